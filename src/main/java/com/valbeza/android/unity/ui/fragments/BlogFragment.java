/*
 * Shows blog entries in a RecyclerView and loads them when the page becomes visible. After a 600
 * ms delay, it reuses the list already read from the database, requests the blog API when online,
 * or falls back to the locally stored entries when offline. A successful reply comes back through
 * volleyOnSuccess, which reads the raw response from the mExtras map handed out by getExtras. It
 * then decodes the response with Gson, stores it through DatabaseManager and displays it.
 */
package com.valbeza.android.unity.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.valbeza.android.unity.R;
import com.valbeza.android.unity.constants.Constants;
import com.valbeza.android.unity.manager.database.DatabaseManager;
import com.valbeza.android.unity.ui.adapter.BlogAdapter;
import com.valbeza.android.unity.ui.model.Blog;
import com.valbeza.android.unity.ui.model.BlogResponse;
import com.valbeza.android.unity.volley.VolleyCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BlogFragment extends ParentFragment implements VolleyCallback {

    int count = 0;
    private View rootview ;
    private Activity mActivity;
    private RecyclerView mRecyclerView;
    private FrameLayout mFlProgress;
    private HashMap<String, Object> mExtras;

    private boolean mIdVisible = false;
    private boolean mIsContentLoaded = false;
    private BlogAdapter adapter;
    /**
     * Starts empty and is filled only in volleyOnSuccess; once it is non-empty, later visits show
     * it without another request.
     */
    private List<Blog> data = new ArrayList<Blog>();
    private ArrayList<Blog> blog_list;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview= inflater.inflate(R.layout.fragment_blog, container, false);
        return rootview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize(mActivity, this);
        // onActivityCreated runs after onCreateView, so rootview exists when initializeComponents
        // looks up views in it.
        initializeComponents();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) context;
        // A page already shown when it is attached was told so while it had no activity.
        if (getUserVisibleHint()) setUserVisibleHint(true);
    }

    public void initializeComponents() {
        // mExtras is created only here, so volleyOnSuccess and getExtras depend on
        // onActivityCreated having run first.
        mExtras = new HashMap<>();

        mRecyclerView = (RecyclerView) rootview.findViewById(R.id.recycler_view);

        mFlProgress = (FrameLayout) rootview.findViewById(R.id.flProgress);

        mFlProgress.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.indexOfChild(v);

            }
        });


    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        mIdVisible = isVisibleToUser;

        // The hint can arrive before the fragment is attached; in that case this block is skipped
        // and onAttach calls setUserVisibleHint again.
        if (getActivity() != null) {

            initialize(mActivity, this);


            if (isVisibleToUser) {

                // The 600 ms delay gives onActivityCreated time to create mRecyclerView and
                // mFlProgress first. If the fragment has left its activity by then, nothing is
                // loaded.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        // A cached, non-empty list is shown as it is, with no progress indicator
                        // and no request.
                        if (data != null && data.size() != 0){
                            mRecyclerView.setAdapter(new BlogAdapter(getActivity().getApplicationContext(), data));

                        }else {

                            if (isConnectingToInternet()) {
                                mFlProgress.setVisibility(View.VISIBLE);
                                mIsContentLoaded = true;
                                Log.e("visibilwwwwwwww", "ewfd");
                                establishConnection(Request.Method.GET, Constants.BLOG_SERVER_URL + "/api/v1/blog", null);


                            } else {

                                // offline: show the blog entries stored locally
                                DatabaseManager.getInstance();
                                // This list may be empty; data is left unchanged, so the next time
                                // the page becomes visible it tries the network again.
                                ArrayList<Blog> blogList = DatabaseManager.getBlog();
                                mRecyclerView.setAdapter(new BlogAdapter(getActivity().getApplicationContext(), blogList));

                            }
                        }
                    }
                },600);
            }
        }
    }

    @Override
    public void volleyOnSuccess() {
        Log.e("sadfsg", "fngf");
        mFlProgress.setVisibility(View.GONE);
        // With no extras there is nothing to read, and the list is left as it was.
        if(!mExtras.isEmpty()) {
            String serverResponse = (String) mExtras.get(getResources().getString(R.string.string_server_response));

            if(serverResponse != null) {
                Log.e("response", serverResponse);
                Gson gson = new Gson();
                // Gson returns null for an empty body and throws JsonSyntaxException for malformed
                // JSON, which is not caught here.
                BlogResponse blogResponse = gson.fromJson(serverResponse, BlogResponse.class);

                if(blogResponse != null){
                    if (blogResponse.getData().size() > 0){
                        List<Blog> lstDetails = blogResponse.getData();


                        DatabaseManager.getInstance();
                        // The entries are stored first and then read back, so data holds the
                        // database copy that later visits reuse, while the adapter gets the
                        // decoded list.
                        DatabaseManager.setBlog(lstDetails);
                        DatabaseManager.getInstance();
                        data = DatabaseManager.getBlog();
                        mRecyclerView.setAdapter(new BlogAdapter(getActivity().getApplicationContext(), lstDetails));
                    }
                }
            }
        }

    }

    @Override
    public void volleyOnError() {
        Log.e("errrrrrrrrrrrrrrrp", "vxcv");
        // Only the progress indicator is cleared; data stays as it was, so an empty list leads to
        // a fresh request the next time the page becomes visible.
        mFlProgress.setVisibility(View.GONE);
    }

    @Override
    public HashMap<String, Object> getExtras() {
        // Returns the same map that volleyOnSuccess reads, so an entry put into it under the
        // server-response key is what gets decoded there.
        return mExtras;
    }
}
