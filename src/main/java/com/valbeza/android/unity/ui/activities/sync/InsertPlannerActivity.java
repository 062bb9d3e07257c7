/*
 * Uploads locally stored planner entries to the planner service and saves the id the server
 * returns on each local row. onCreate fetches the entries from getSegmentPlannerByReferance and
 * sends one GET request per entry, queuing each planner id in plnerid in send order. Each
 * successful reply removes the oldest queued id and passes it, with the returned id, to
 * updatePlannerReferanceId. MainActivity opens when the queue is empty. An empty or null entry
 * list opens MainActivity without sending anything.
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
import com.valbeza.android.unity.ui.activities.main.MainActivity;
import com.valbeza.android.unity.ui.domain.Segment;
import com.valbeza.android.unity.ui.domain.SegmentDetail;
import com.valbeza.android.unity.ui.domain.SegmentPlanner;
import com.valbeza.android.unity.utility.SharedPreferenceUtil;
import com.valbeza.android.unity.volley.VolleyCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InsertPlannerActivity extends ParentActivity implements VolleyCallback {

    private static ArrayList<SegmentPlanner> planner;
    private static ArrayList<SegmentDetail> detail;
    private static String androidid;
    List<Segment> data;
    TextView email;
    ProgressBar prog;
    TextView sync_status;

    RequestQueue requestQueue;
    public static int insertpoint = 0;
    public static int getpoint = 0;
    private AppCompatActivity mActivity;
    private HashMap<String, Object> mExtras;
    /**
     * Used as a first-in, first-out queue, so each reply is matched to the earliest outstanding
     * entry; the pairing relies on replies arriving in send order.
     */
    private ArrayList<Integer> plnerid = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_planner);


        androidid = SharedPreferenceUtil.getSharedvalueString("androidid", getApplicationContext());
        // These static lists are reset on every creation; the list read below is a local variable
        // of the same name, not the static field.
        detail = new ArrayList<SegmentDetail>();
        planner = new ArrayList<SegmentPlanner>();

        initialize(this, this);
        mExtras = new HashMap<String, Object>();

        showProgress("Insert Planner");


        DatabaseManager.getInstance();
        final List<SegmentPlanner> planner = DatabaseManager.getSegmentPlannerByReferance();

        // No request is sent in this case, so volleyOnSuccess never runs.
        if (planner == null || planner.size() == 0) {
            dismissAlert();
            Intent mIntent = new Intent(getApplicationContext(), MainActivity.class);
            finish();
            startActivity(mIntent);


        } else {
            for (int count = 0; count < planner.size(); count++) {
                String time = planner.get(count).getPlannerdate();
                // The date parts are reversed as in GetAllPointActivity, so "a-b-c" becomes
                // "c-b-a".
                String[] segment_date = time.split("-");
                final String newDate = segment_date[2] + "-" + segment_date[1] + "-" + segment_date[0];

                final String actualtime = planner.get(count).getActualDateTime();
                final String segment = planner.get(count).getPlannersegment();
                final String description = planner.get(count).getName();
                final String is_Monthly = planner.get(count).getIsmonthly();
                final String repeatdialy = planner.get(count).getRepeatdialy();
                final String repeatmonthly = planner.get(count).getRepeatmonthly();
                final String repeatweekly = planner.get(count).getRepeatweekly();
                // The id is queued before its request is issued, so queue order matches send order
                // even if a reply comes back quickly.
                plnerid.add(planner.get(count).getPlannerId());



                // Only the description passes through encodeParam; the date, time, segment and
                // flag values go into the URL as they are.
                establishConnection(Request.Method.GET, Constants.PLANNER_SERVICE_URL + "/api/v1/planner/daily_planner_insert?android_userid=" + androidid + "&date=" + newDate + "&time=" + actualtime + "&segment=" +
                        segment + "&event_text=" + encodeParam(description) + "&is_monthly=" + is_Monthly
                        + "&repeatdaily=" + repeatdialy + "&repeat_weekly=" + repeatweekly + "&repeat_monthly=" + repeatmonthly, null);


            }


        }

    }

    // user-entered text must not be able to add or alter query parameters
    private static String encodeParam(String value) {
        // A null description is sent as the literal text "null". URLEncoder turns "a&b=c" into
        // "a%26b%3Dc" and spaces into "+". Every Java platform must support UTF-8, so the fallback
        // that returns the raw value is not expected to run.
        if (value == null) {
            return "null";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    @Override
    public void volleyOnSuccess() {
        // An empty map means no reply to process, so nothing is dequeued and the dialog stays up.
        if (!mExtras.isEmpty()) {
            dismissAlert();
            String response = (String) mExtras.get(getResources().getString(R.string.string_server_response));
            if (response != null) {
                Log.e("response", response);

                try {
                    // The reply must look like {"data":{"id":...}}. getString also accepts a
                    // numeric id and returns it as text.
                    JSONObject jsonObject = new JSONObject(response);

                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    String data=dataObj.getString("id");

                    // remove(0) takes the earliest queued planner id, and the empty-string
                    // concatenation turns it into text for the update.
                    DatabaseManager.getInstance().updatePlannerReferanceId(""+plnerid.remove(0),data);

                } catch (JSONException je) {
                    // no id in the answer: the row keeps reference '0' and is sent again next sync
                    plnerid.remove(0);
                }
                // volleyOnError removes nothing from the queue, so this navigation happens only
                // after every request has produced a successful reply with a non-null response.
                if (plnerid.isEmpty()) {
                    Intent mIntent = new Intent(getApplicationContext(), MainActivity.class);
                    finish();
                    startActivity(mIntent);
                }


            }
        }

    }

    /**
     * Only the dialog is closed; the activity stays open and no request is resent.
     */
    @Override
    public void volleyOnError() {
        dismissAlert();
    }

    @Override
    public HashMap<String, Object> getExtras() {
        return mExtras;
    }
}
