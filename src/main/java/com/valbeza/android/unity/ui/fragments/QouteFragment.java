/*
 * Shows one quote in a TextView, filled from a Volley reply parsed with Gson into a Qoute.
 * onActivityCreated registers this fragment as the parent's Volley callback; the inherited
 * listener stores the reply string in mExtras, volleyOnSuccess closes any dialog and shows the
 * quote, and volleyOnError turns an open progress dialog into an error dialog.
 */
package com.valbeza.android.unity.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valbeza.android.unity.R;
import com.valbeza.android.unity.ui.enums.FragmentTransactionEnum;
import com.valbeza.android.unity.ui.model.Qoute;
import com.valbeza.android.unity.volley.VolleyCallback;

import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 */
public class QouteFragment extends ParentFragment implements VolleyCallback {


    private View rootview;
    TextView mTvQoute;


    /**
     * Receives the reply string under the string_server_response key; created in
     * initializeComponents.
     */
    HashMap<String,Object> mExtras;
    int counter = 0;

    private boolean mIdVisible = false;
    private boolean mIsContentLoaded = false;

    public QouteFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootview=inflater.inflate(R.layout.fragment_qoute, container, false);
        return rootview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initialize(getActivity(),this);
        initializeComponents();

    }

    public void initializeComponents(){

        mExtras = new HashMap<>();

        // The text view is looked up through the activity's view hierarchy rather than rootview.
        mTvQoute = (TextView)getActivity().findViewById(R.id.tv_qoute);



    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The hint is only recorded; it does not start a load.
        mIdVisible = isVisibleToUser;


    }


    @Override
    public void volleyOnSuccess() {
        // Closes a showing progress dialog before the reply is read.
        dismissAlert();

        if(!mExtras.isEmpty()){

            String responseObject = (String)mExtras.get(getResources().getString(R.string.string_server_response));
            if(responseObject != null){

                Log.e("response",responseObject);
                Gson gson = new Gson();
                Qoute qoute = gson.fromJson(responseObject,Qoute.class);
                if(qoute != null){

                    mTvQoute.setText(qoute.getQuote());
                }

            }
        }



    }

    @Override
    public void volleyOnError() {

        // Has an effect only while a progress dialog is showing; OK then closes it without a
        // transaction.
        dismissProgressWithFailure("Error in fetching data", FragmentTransactionEnum.NONE);
    }


    @Override
    public HashMap<String, Object> getExtras() {

        return mExtras;
    }







}
