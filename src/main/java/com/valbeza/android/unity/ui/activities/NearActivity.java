/*
 * Lists places of one type near the device. onCreate reads the type extra, takes a GPS fix and
 * sends one GET to the places server through ParentActivity. ParentActivity stores the reply text
 * in mExtras and calls volleyOnSuccess or volleyOnError. On success the "results" array is parsed
 * with Gson into Result objects, sorted by straight-line distance from the fix and given to
 * NearestAdapter. Without a fix no request is sent and a no-location message is shown.
 */
package com.valbeza.android.unity.ui.activities;

import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbeza.android.unity.R;
import com.valbeza.android.unity.constants.Constants;
import com.valbeza.android.unity.locationutility.placemodel.Result;
import com.valbeza.android.unity.ui.adapter.NearestAdapter;
import com.valbeza.android.unity.utility.GPSTracker;
import com.valbeza.android.unity.volley.VolleyCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Nearby masjids (extra "type" 0) or halal restaurants (type 1): asks the places server for the
 * places of that type around the device's location and lists them nearest first.
 */
public class NearActivity extends ParentActivity implements VolleyCallback {

    /** Search radius in metres. */
    public static final int RADIUS = 5000;

    /**
     * Reply buffer shared with ParentActivity, which writes the response or the error text under
     * the string_server_response key.
     */
    private HashMap<String, Object> mExtras;
    private RecyclerView mRvNearest;
    private TextView mTvEmpty;
    private int mType;
    private double mLatitude, mLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near);

        setupToolbar(true);
        // Must run before establishConnection, because ParentActivity forwards replies to the
        // callback set here and builds its queue and dialog from this activity.
        initialize(NearActivity.this, this);

        mExtras = new HashMap<String, Object>();
        // A missing extra defaults to 0, so the screen then searches for masjids.
        mType = getIntent().getIntExtra("type", 0);
        setTitle(mType == 0 ? R.string.near_title_masjid : R.string.near_title_restaurant);

        mRvNearest = (RecyclerView) findViewById(R.id.rvNearest);
        mRvNearest.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mTvEmpty = (TextView) findViewById(R.id.tvEmpty);

        GPSTracker gps = new GPSTracker(this);
        if (gps.canGetLocation()) {
            mLatitude = gps.getLatitude();
            mLongitude = gps.getLongitude();
            showProgress("Loading");
            // The query carries the fix as "lat,lng", the radius in metres and the place type
            // chosen from mType.
            establishConnection(Request.Method.GET, Constants.PLACES_SERVER_URL + "/place/nearbysearch/json?location="
                    + mLatitude + "," + mLongitude + "&radius=" + RADIUS + "&type=" + (mType == 0 ? "mosque" : "halal_restaurant"), null);
        } else {
            mTvEmpty.setText(R.string.near_no_location);
        }
    }

    @Override
    public void volleyOnSuccess() {
        dismissAlert();
        // Reads the body ParentActivity put under this key before calling this method.
        String response = (String) mExtras.get(getResources().getString(R.string.string_server_response));
        List<Result> results = new ArrayList<Result>();
        // If the body is not JSON or has no "results" array, the exception is logged and the list
        // stays empty, so "none found" is shown.
        try {
            JSONArray array = new JSONObject(response).getJSONArray("results");
            results = new Gson().fromJson(array.toString(), new TypeToken<List<Result>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Nearest first
        Collections.sort(results, new Comparator<Result>() {
            @Override
            public int compare(Result a, Result b) {
                return Float.compare(distanceTo(a), distanceTo(b));
            }
        });

        // The empty-state view is shown only when there are no results. Otherwise it is hidden and
        // the list fills the screen.
        mTvEmpty.setText(results.isEmpty() ? getString(R.string.near_none_found) : "");
        mTvEmpty.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
        mRvNearest.setAdapter(new NearestAdapter(this, mLatitude, mLongitude, results, mType, mType == 0 ? "Masjid" : "Restaurant"));
    }

    @Override
    public void volleyOnError() {
        dismissAlert();
        // Shows the text ParentActivity.onErrorResponse built, such as "404 error page not found".
        mTvEmpty.setText((String) mExtras.get(getResources().getString(R.string.string_server_response)));
    }

    @Override
    public HashMap<String, Object> getExtras() {
        return mExtras;
    }

    /**
     * Location.distanceBetween writes the distance in metres into element 0 of the array it is
     * given.
     */
    private float distanceTo(Result place) {
        float[] metres = new float[1];
        Location.distanceBetween(mLatitude, mLongitude, place.getGeometry().getLocation().getLat(),
                place.getGeometry().getLocation().getLng(), metres);
        return metres[0];
    }
}
