/*
 * Uploads locally stored segment points to the server and records the id the server assigns to
 * each. onCreate asks DatabaseManager for the pending segment details, queues their detail ids in
 * detailIds and sends one GET request per row. Each successful reply is paired with the oldest
 * queued detail id. Once every queued id has been answered, or when there was nothing to send, the
 * screen closes and opens getAllPlannerActivity. The user id in each request comes from the
 * "androidid" preference that the login and registration screens store.
 */
package com.valbeza.android.unity.ui.activities.sync;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.valbeza.android.unity.R;
import com.valbeza.android.unity.constants.Constants;
import com.valbeza.android.unity.manager.database.DatabaseManager;
import com.valbeza.android.unity.ui.activities.ParentActivity;
import com.valbeza.android.unity.ui.domain.Segment;
import com.valbeza.android.unity.ui.domain.SegmentDetail;
import com.valbeza.android.unity.ui.domain.SegmentPlanner;
import com.valbeza.android.unity.utility.SharedPreferenceUtil;
import com.valbeza.android.unity.volley.VolleyCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifTextView;

public class InsertPointActivity extends ParentActivity  implements VolleyCallback {
    RequestQueue requestQueue;
    private HashMap<String, Object> mExtras;
    TextView email;
    ProgressBar prog;
    List<Segment> data;

    GifTextView success;
    TextView sync_status;
    private int detailsid = 0;
    /**
     * Queue of detail ids waiting for a reply. onCreate fills it in request order and
     * volleyOnSuccess drains it from the front.
     */
    private ArrayList<String> detailIds = new ArrayList<String>();

    private static  ArrayList<SegmentDetail> detail;
    private static  ArrayList<SegmentPlanner> planner;
    private static String androidid;
    private AppCompatActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        androidid= SharedPreferenceUtil.getSharedvalueString("androidid", getApplicationContext());

        detail=new ArrayList<SegmentDetail>();
        planner=new ArrayList<SegmentPlanner>();

        initialize(InsertPointActivity.this, this);
        mExtras = new HashMap<String, Object>();

        showProgress("Insert Point");
        DatabaseManager.getInstance().UpdateSegmentByreference();
        List<SegmentDetail> data=DatabaseManager.getInstance().getSegmentByreferance();
        // When there are no pending rows, no request is sent and so no callback would ever move
        // the user on, which is why navigation happens directly here.
        if ((data == null) || (data.size() == 0)) {
            dismissAlert();
            Intent intent = new Intent(getApplicationContext(), getAllPlannerActivity.class);
            finish();

            startActivity(intent);

        }else {

            for (int i = 0; i < data.size(); i++) {

                String id = data.get(i).getReferenceId();
                String segmentdate = data.get(i).getSegment_date();
                String segname = data.get(i).getSegment_name().trim();
                // Ids are queued in the same order as the requests below. volleyOnSuccess removes
                // from index 0, so it assumes replies come back in that order.
                detailIds.add("" + data.get(i).getDetail_id());


                detailsid = data.get(i).getDetail_id();

                // map local segment names to the names the server expects
                if (segname.equalsIgnoreCase("Magrib") || segname.equals("Magrib")) {
                    segname = "maghrib";
                } else if (segname.equalsIgnoreCase("Fajar") || segname.equals("Fajar")) {
                    segname = "fajr";
                } else if (segname.equalsIgnoreCase("Zuhur") || segname.equals("Zuhur")) {
                    segname = "dhuhr";
                }


                String point = data.get(i).getPoint();


                // Only the segment name is normalised before it goes into the query. For example,
                // a row named " Fajar " is trimmed and mapped, so the request carries
                // segment=fajr.
                establishConnection(Request.Method.GET, Constants.APP_SERVER_URL + "/api/v1/planner/daily_point_insert?android_userid=" + androidid + "&date=" + segmentdate +
                        "&segment=" + segname + "&point=" + point, null);


            }

        }

    }

    @Override
    public void volleyOnSuccess() {
        // Nothing is done until the extras map holds an entry.
        if (!mExtras.isEmpty()) {

            dismissAlert();

            String response = (String) mExtras.get(getResources().getString(R.string.string_server_response));
            if (response != null) {
                Log.e("response", "" + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONObject obj1 = obj.getJSONObject("data");

                    String id = obj1.getString("id");


                    // remove(0) both takes the oldest queued detail id and dequeues it. With ids
                    // [5, 7], the first reply's id is stored against row 5 and detailIds becomes
                    // [7].
                    DatabaseManager.getInstance().updatesegmentReferanceId(detailIds.remove(0), id);

                } catch (JSONException e) {
                    // no id in the answer: the row keeps reference '0' and is sent again next sync
                    detailIds.remove(0);
                }
                // Leaving only when the queue is empty means the screen waits for a reply to every
                // request sent in onCreate.
                if (detailIds.isEmpty()) {
                    Intent intent = new Intent(getApplicationContext(), getAllPlannerActivity.class);
                    finish();

                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Errors leave detailIds untouched, so after a failed request the queue never empties and
     * volleyOnSuccess never reaches the move to getAllPlannerActivity.
     */
    @Override
    public void volleyOnError() {
        dismissAlert();
    }

    @Override
    public HashMap<String, Object> getExtras() {
        return mExtras;
    }

    public static int getpoint=0,insertpoint=0;
}
