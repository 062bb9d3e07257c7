/*
 * Builds a menu screen whose rows each open another activity, plus a quote line filled in from a
 * server. When the host activity is created, onActivityCreated passes the activity and this
 * fragment to the parent's initialize, then initializeComponents creates the extras map, looks up
 * the rows, gives each row its own click listener and calls getQuote. getQuote waits 600 ms, then
 * either starts a GET for a quote or shows a connection error. volleyOnSuccess reads a response
 * body out of mExtras, the same map getExtras returns, parses it with Gson and writes it into the
 * quote TextView.
 */
package com.valbeza.android.unity.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.valbeza.android.unity.R;
import com.valbeza.android.unity.constants.Constants;
import com.valbeza.android.unity.ui.activities.AppSettingsActivity;
import com.valbeza.android.unity.ui.activities.CompassActivity;
import com.valbeza.android.unity.ui.activities.NearActivity;
import com.valbeza.android.unity.ui.activities.PlannerHomeActivity;
import com.valbeza.android.unity.ui.activities.QuranActivity;
import com.valbeza.android.unity.ui.activities.RadioActivity;
import com.valbeza.android.unity.ui.activities.WebViewActivity;
import com.valbeza.android.unity.ui.activities.main.AboutActivity;
import com.valbeza.android.unity.ui.activities.main.PrincipleActivity;
import com.valbeza.android.unity.ui.activities.main.feedbackActivity;
import com.valbeza.android.unity.ui.activities.sync.LoginActivity;
import com.valbeza.android.unity.ui.activities.sync.SyncActivity;
import com.valbeza.android.unity.ui.model.Qoute;
import com.valbeza.android.unity.utility.SharedPreferenceUtil;
import com.valbeza.android.unity.volley.VolleyCallback;

import java.util.HashMap;

/**
 * Acts as its own VolleyCallback: initialize is handed this fragment, and getExtras exposes the
 * map that volleyOnSuccess reads.
 */
public class SettingsFragment extends ParentFragment implements VolleyCallback {

    /**
     * Host activity captured in onAttach; getQuote does nothing while it is still null.
     */
    private Activity mActivity;
    /**
     * Created in initializeComponents; volleyOnSuccess looks up the server response in it, so it
     * has to exist before any reply is handled.
     */
    private HashMap<String, Object> mExtras;
    private static int quote = 1;
    /**
     * Menu rows, found in initializeComponents through the activity's view hierarchy, where each
     * assigned row gets a click listener.
     */
    RelativeLayout principle,azan,compass,quran,rating,about,radio,masjid,halal,sync,planner,shareapp,failure,help,living,tempfeed,hint;
    private boolean mIdVisible = false;
    private boolean mIsContentLoaded = false;
    private TextView mTvQoute;
    private View rootview;
    int count = 0;
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host context must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; container here only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_settings, container, false);
        return root;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers the activity and this fragment with the parent's initialize before
        // initializeComponents wires the views and asks for a quote.
        initialize(mActivity, SettingsFragment.this);
        initializeComponents();
    }


    /**
     * Must run after onCreateView: the three web-page rows are found through getView(), which is
     * null until a view has been returned there.
     */
    public void initializeComponents() {

        // Made before getQuote runs, so the map is in place when volleyOnSuccess reads it.
        mExtras = new HashMap<>();
        mTvQoute = (TextView) getActivity().findViewById(R.id.textView_seting_quote);
        about = (RelativeLayout) getActivity().findViewById(R.id.realative_about);
        principle =(RelativeLayout) getActivity(). findViewById(R.id.relativeprinciple);
        azan =(RelativeLayout) getActivity().findViewById(R.id.realative_azan);
        compass =(RelativeLayout) getActivity(). findViewById(R.id.relativecompass);
        masjid =(RelativeLayout) getActivity().findViewById(R.id.rl_masjid);
        halal =(RelativeLayout) getActivity().findViewById(R.id.rl_halal);
        planner =(RelativeLayout) getActivity().findViewById(R.id.rl_planner);
        sync =(RelativeLayout) getActivity().findViewById(R.id.rl_sync);
        quran =(RelativeLayout) getActivity().findViewById(R.id.rl_quran);
        radio =(RelativeLayout) getActivity().findViewById(R.id.rl_radio);
        rating =(RelativeLayout) getActivity().findViewById(R.id.rl_rating);
        help =(RelativeLayout) getActivity().findViewById(R.id.rl_help);
        shareapp =(RelativeLayout) getActivity().findViewById(R.id.shareapp);
        // Called before the listeners are set, but the request only goes out 600 ms later, by
        // which time mTvQoute is already bound.
        getQuote();
        radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RadioActivity.class);
                startActivity(intent);
            }
        });
        rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), feedbackActivity.class);
                startActivity(intent);
            }
        });

        quran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), QuranActivity.class);
                startActivity(intent);
            }
        });

        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
            }
        });
        principle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), PrincipleActivity.class);
                startActivity(intent);
            }
        });


        azan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), AppSettingsActivity.class);
                startActivity(intent);
            }
        });

        compass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the device feature list for a compass. Without one, the compass screen is
                // not opened and showError reports it instead.
                boolean mSensorExist = getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
                if (mSensorExist) {
                    Intent intent = new Intent(getActivity(), CompassActivity.class);
                    startActivity(intent);
                } else {
                    showError("No Compass Sensor", "No compass sensor present", getActivity());
                }
            }
        });
        masjid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), NearActivity.class);
                // masjid and halal both open NearActivity, and only this "type" extra differs: 0
                // here, 1 for halal.
                intent.putExtra("type",0);
                startActivity(intent);
            }
        });
        halal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), NearActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });
        planner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), PlannerHomeActivity.class);
                startActivity(intent);
            }
        });
        sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A stored "islogin" value equal to "error", in any letter case, opens
                // LoginActivity. Any other value opens SyncActivity.
                String logedin = SharedPreferenceUtil.getSharedvalueString("islogin", getActivity());
                if(logedin.equalsIgnoreCase("error")||logedin.equals("error")){
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                else{
                    Intent intent = new Intent(getActivity(), SyncActivity.class);
                    startActivity(intent);
                }
            }
        });

        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_VIEW with an http Uri lets the system pick an app that handles web links,
                // usually a browser.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://sample-app.example/app/help"));
                startActivity(intent);
            }
        });

        shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store link is built from the running package name, so it follows whatever
                // package id the app is installed under.
                String shareBody = "https://play.google.com/store/apps/details?id="+getActivity().getPackageName();
                Intent intent = new Intent( Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "APP NAME (Open it in Google Play Store to Download the Application)");
                intent.putExtra(Intent.EXTRA_TEXT,shareBody);
                // createChooser makes the system show the app picker each time instead of reusing
                // a default share target.
                startActivity(Intent.createChooser(intent, "Share via"));
            }
        });

        // These three rows share one listener, which tells them apart by view id.
        getView().findViewById(R.id.ll_reasons_for_failure).setOnClickListener(webpagerClickListners);
        getView().findViewById(R.id.ll_solution_for_failure).setOnClickListener(webpagerClickListners);
        getView().findViewById(R.id.ll_useful_hints).setOnClickListener(webpagerClickListners);

    }

    /**
     * Maps the clicked row's id to the name of an HTML file and passes that name to
     * WebViewActivity as "web_page_name".
     */
    View.OnClickListener webpagerClickListners = new View.OnClickListener() {


        // A field of the listener, not a local, so it keeps the name set by the most recent
        // matching click.
        String htmlName;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_reasons_for_failure:
                    htmlName = "11 REASONS FOR FAILURE IN LIFE.html";
                    break;
                case R.id.ll_solution_for_failure:
                    htmlName = "11 ISLAMIC SOLUTIONS FOR REASONS OF FAILURE IN LIFE.html";
                    break;
                case R.id.ll_useful_hints:
                    htmlName = "USEFUL HINTS FOR SUCCESSFUL ISLAMIC LIVING.html";
                    break;


            }
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("web_page_name", htmlName);
            startActivity(intent);
        }
    };


    /**
     * Does nothing until onAttach has set mActivity. Otherwise it posts a task that runs 600 ms
     * later and either sends a GET to Constants.QUOTE_SERVER_URL followed by "/api/v1/quote" or
     * reports that there is no connection.
     */
    public void getQuote(){
        if (mActivity != null) {
            initialize(mActivity, SettingsFragment.this);
            // new Handler() binds to the calling thread's Looper. This is called from
            // onActivityCreated on the UI thread, so the delayed task may touch views.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {

                    // Nothing is asked for once the fragment has left its activity.
                    if (getActivity() == null) return;
                    if (isConnectingToInternet()) {
                        mIsContentLoaded = true;
                    establishConnection(Request.Method.GET, Constants.QUOTE_SERVER_URL + "/api/v1/quote", null);
                     } else {
                        showError("Connection", "No internet Connection Available", getActivity());
                    }

                }
            }, 600);
        }


    }






    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only forwards to the base class; the visibility flag changes nothing else here.
        super.setUserVisibleHint(isVisibleToUser);

    }




    @Override
    public void volleyOnSuccess() {

            if (!mExtras.isEmpty()) {

                // The key is read from the R.string.string_server_response resource when this
                // runs; a body stored under any other key leaves response null.
                String response = (String) mExtras.get(getResources().getString(R.string.string_server_response));

                if (response != null) {
                    // Logged at error level under the tag "response".
                    Log.e("response", response);
                    Gson gson = new Gson();
                    Qoute quote = null;
                    // Gson maps the JSON onto Qoute. A body that is not a JSON object never gets
                    // here: the request hands it to volleyOnError.
                    quote = gson.fromJson(response, Qoute.class);
                    // Gson.fromJson returns null for an empty string, and this check covers that
                    // case.
                    if (quote != null) {
                    mTvQoute.setText("\"" + quote.getQuote() + "\"");

                }

                }
            }

    }


    @Override
    public void volleyOnError() {

    }

    @Override
    public HashMap<String, Object> getExtras() {
        return mExtras;
    }
}
