/*
 * Downloads the user's saved daily points from the planner service and stores them in the local
 * database, then continues to InsertPointActivity. onCreate reads the "androidid" preference,
 * shows progress, calls UpdateSegmentByreference and sends one GET request. volleyOnSuccess reads
 * the server reply as a string from the map that getExtras hands out. Each record gets its date
 * and time reformatted and its segment name mapped before DatabaseManager.setSegment stores it,
 * and then deleteSegmentPoint is called once. An exact "No records found" reply skips storing and
 * goes straight on.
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
import com.google.gson.Gson;
import com.valbeza.android.unity.R;
import com.valbeza.android.unity.constants.Constants;
import com.valbeza.android.unity.manager.database.DatabaseManager;
import com.valbeza.android.unity.ui.activities.ParentActivity;
import com.valbeza.android.unity.ui.domain.Segment;
import com.valbeza.android.unity.ui.domain.SegmentDetail;
import com.valbeza.android.unity.ui.domain.SegmentPlanner;
import com.valbeza.android.unity.ui.domain.SegmentResponse;
import com.valbeza.android.unity.utility.SharedPreferenceUtil;
import com.valbeza.android.unity.volley.VolleyCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetAllPointActivity extends ParentActivity implements VolleyCallback {
    private static ArrayList<SegmentPlanner> planner;
    private static ArrayList<SegmentDetail> detail;
    private static String androidid;
    TextView email;
    ProgressBar prog;
    TextView sync_status;
    List<Segment> data;

    RequestQueue requestQueue;
    public static int insertpoint = 0;
    public static int getpoint = 0;
    private AppCompatActivity mActivity;
    private HashMap<String, Object> mExtras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_all_point);


        androidid = SharedPreferenceUtil.getSharedvalueString("androidid", getApplicationContext());


        initialize(this, this);
        // The map is created before establishConnection below, so getExtras never hands out null
        // once the request is in flight.
        mExtras = new HashMap<String, Object>();

        showProgress("Fetching GetAll Point");

        DatabaseManager.getInstance();
        DatabaseManager.UpdateSegmentByreference();

        // The android id goes into the query string as stored, without URL encoding.
        establishConnection(Request.Method.GET, Constants.PLANNER_SERVICE_URL + "/api/v1/planner/daily_point_getall?android_userid=" + androidid, null);


    }

    @Override
    public void volleyOnSuccess() {
        // With an empty map the callback does nothing, not even dismissing the progress dialog.
        if (!mExtras.isEmpty()) {
            dismissAlert();
            String response = (String) mExtras.get(getResources().getString(R.string.string_server_response));

            if (response != null) {

                // This is an exact text match, so a reply with other spacing or field order falls
                // into the parsing branch. Both branches call finish before starting
                // InsertPointActivity.
                if (response.equalsIgnoreCase("{\"response_code\":3,\"message\":\"No records found\"}")) {
                    Intent mIntent = new Intent(getApplicationContext(), InsertPointActivity.class);
                    finish();
                    startActivity(mIntent);


                } else {

                    Log.e("response", response);
                    SegmentResponse bean = new Gson().fromJson(response, SegmentResponse.class);

                    for (SegmentDetail d : bean.getData()) {
                        String time = d.getSegment_date();
                        // The date is split on dashes and its three parts reversed, so "a-b-c"
                        // becomes "c-b-a"; fewer than three parts throws
                        // ArrayIndexOutOfBoundsException.
                        String[] segment_date = time.split("-");
                        final String newDate = segment_date[2] + "-" + segment_date[1] + "-" + segment_date[0];


                        String st = d.getSegment_time();
                        // For "07:30 PM", a is ["07", "30 PM"] and b is ["30", "PM"]; a time
                        // without a space before AM/PM makes b[1] throw.
                        final String a[] = st.split(":");
                        String b[] = a[1].split(" ");

                        // convert "hh:mm AM/PM" into a 24-hour "h.mm" value
                        String actualtime;

                        // Worked cases: "12:15 AM" gives "0.15", "09:45 AM" keeps its leading zero
                        // as "09.45", "12:05 PM" gives "12.05", and "07:30 PM" gives 7 + 12 =
                        // "19.30".
                        if (b[1].equalsIgnoreCase("AM")) {
                            if (a[0].equalsIgnoreCase("12") || a[0].equals("12")) {

                                a[0] = "0";
                                actualtime = a[0] + "." + b[0];
                            } else
                                actualtime = a[0] + "." + b[0];
                        } else {
                            if (a[0].equalsIgnoreCase("12") || a[0].equals("12"))
                                actualtime = 12 + "." + b[0];
                            else {
                                // parseInt tolerates the leading zero, so "07" becomes 7; a
                                // non-numeric hour throws NumberFormatException.
                                int intnum = Integer.parseInt(a[0]);
                                intnum = intnum + 12;
                                String intvalue = "" + intnum;
                                actualtime = intvalue + "." + b[0];
                            }
                        }

                        String point = d.getPoint();
                        String segment = d.getSegment_name();


                        // The equalsIgnoreCase test already covers the equals test. Names outside
                        // these five pass through unchanged.
                        if (segment.equalsIgnoreCase("maghrib") || segment.equals("maghrib"))
                            segment = "Magrib";
                        else if (segment.equalsIgnoreCase("asr") || segment.equals("asr"))
                            segment = "Asr";
                        else if (segment.equalsIgnoreCase("dhuhr") || segment.equals("dhuhr"))
                            segment = "Zuhur";
                        else if (segment.equalsIgnoreCase("fajr") || segment.equals("fajr"))
                            segment = "Fajar";
                        else if (segment.equalsIgnoreCase("isha") || segment.equals("isha"))
                            segment = "Isha";

                        DatabaseManager.getInstance();
                        // Each record is stored with the fixed values "n" and "100" alongside its
                        // converted fields.
                        DatabaseManager.setSegment(actualtime, point, newDate, segment, "n","100");

                    }


                    // Runs once, after every record in the reply has been stored.
                    DatabaseManager.getInstance().deleteSegmentPoint();

                    Intent mIntent = new Intent(getApplicationContext(), InsertPointActivity.class);
                    finish();
                    startActivity(mIntent);


                }
            }
        }

    }

    /**
     * On error only the dialog is closed; the activity stays open and nothing is retried.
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
