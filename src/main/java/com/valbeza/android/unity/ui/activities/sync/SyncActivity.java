/*
 * Synchronises the local daily points and planner entries with the remote planner service as soon
 * as the screen opens. onCreate reads the stored device id, then queues four Volley requests in
 * turn: download all points, upload the points returned by getSegmentByreferance, download all
 * planner entries, and upload each local planner entry. Downloads convert server dates and 12-hour
 * times into the local formats and write rows through DatabaseManager. Uploads store the id the
 * server returns back on the local row. MainActivity opens once every planner upload has been
 * answered, and the point requests and downloads are not waited for.
 */
package com.valbeza.android.unity.ui.activities.sync;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.valbeza.android.unity.R;
import com.valbeza.android.unity.constants.Constants;
import com.valbeza.android.unity.manager.database.DatabaseManager;
import com.valbeza.android.unity.ui.activities.ParentActivity;
import com.valbeza.android.unity.ui.activities.main.MainActivity;
import com.valbeza.android.unity.ui.domain.Segment;
import com.valbeza.android.unity.ui.domain.SegmentDetail;
import com.valbeza.android.unity.ui.domain.SegmentPlanner;
import com.valbeza.android.unity.ui.domain.SegmentPlannerRersponse;
import com.valbeza.android.unity.ui.domain.SegmentResponse;
import com.valbeza.android.unity.utility.SharedPreferenceUtil;
import com.valbeza.android.unity.volley.CustomVolleyRequestQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifTextView;

public class SyncActivity extends ParentActivity {

    RequestQueue requestQueue;
    private static  ArrayList<SegmentDetail> detail;
    public static int getpoint,insertpoint;
    /**
     * Device user id read in onCreate and appended as android_userid to every request URL, so it
     * must be set before any of the four sync methods runs.
     */
    private static String androidid;
    /**
     * Collects converted download rows. onCreate resets it so each sync starts empty, and
     * setSegmentPlanner receives the whole accumulated list.
     */
    private static  ArrayList<SegmentPlanner> planner;
    TextView sync_status;
    List<Segment> data;
    TextView email;
    GifTextView success;
    private AppCompatActivity mActivity;
    private HashMap<String, Object> mExtras;
    /** Planner uploads not yet answered; MainActivity opens when the last one is. */
    private int mUploads;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync);
        setupToolbar(true);
        email=findViewById(R.id.textVie_email);
      String  currrentUser= SharedPreferenceUtil.getSharedvalueString("emailaddress",getApplicationContext());
        email.setText("Currently "+currrentUser+" Connected");
        // Shared queue from CustomVolleyRequestQueue. Requests added to it run asynchronously, so
        // onCreate returns before any response arrives.
        requestQueue = CustomVolleyRequestQueue.getInstance(this).getRequestQueue();
        androidid =SharedPreferenceUtil.getSharedvalueString("androidid",getApplicationContext());
        detail = new ArrayList<>();
        planner=new ArrayList<>();
        // These four calls only queue work, so their replies can arrive in any order and a
        // download may overlap the matching upload. Only insertPlanner's upload count decides when
        // the screen moves on.
        getAllPoint();
        insertPoint();
        getAllPlanner();
        insertPlanner();


    }
    /**
     * Downloads every stored point for this device and writes each one locally through setSegment,
     * with the flags "n" and "100". A body equal to the "No records found" reply is skipped; any
     * other body must parse as a SegmentResponse.
     */
    public void getAllPoint()
    {
        DatabaseManager.getInstance().UpdateSegmentByreference();
        DatabaseManager.getInstance().getSegment();
        String getPointUrl = Constants.PLANNER_SYNC_URL + "/api/v1/planner/daily_point_getall?android_userid=" + androidid;
        StringRequest stringRequest = new StringRequest(getPointUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("TAG",response);
                if(response!=null)
                {

                    String res=response.toString();
                    Log.e("response",res);
                    // Only this exact text, compared ignoring case, means there are no points. The
                    // same reply with different spacing or field order goes to Gson instead.
                    if(!res.equalsIgnoreCase("{\"response_code\":3,\"message\":\"No records found\"}")) {
                        SegmentResponse bean =new Gson().fromJson(res,SegmentResponse.class);

                        for (SegmentDetail p : bean.getData()) {
                            String date = p.getSegment_date();
                            // The three dash-separated parts are reversed, so "a-b-c" becomes
                            // "c-b-a". A date with fewer than three parts throws
                            // ArrayIndexOutOfBoundsException inside the listener.
                            String[] SegDate = date.split("-");
                            String newDate = SegDate[2] + "-" + SegDate[1] + "-" + SegDate[0];
                            String time = p.getSegment_time();
                            // "hh:mm AM/PM" to 24-hour "H.mm"
                            String[] amtime = time.split(":");
                            String[] AM = amtime[1].split(" ");
                            String actTime = "";
                            // Worked cases: "03:45 PM" splits into ["03","45 PM"] and then
                            // ["45","PM"], giving 3+12 = "15.45". "12:10 AM" gives "0.10", "12:30
                            // PM" stays "12.30", and "09:05 AM" keeps its leading zero as "09.05".
                            if (AM[1].equalsIgnoreCase("AM")) {
                                if (amtime[0].equalsIgnoreCase("12") || amtime[0].equals("12")) {
                                    actTime = "0" + "." + AM[0];

                                } else {
                                    actTime = amtime[0] + "." + AM[0];
                                }

                            } else {
                                if (amtime[0].equalsIgnoreCase("12") || amtime[0].equals("12")) {
                                    actTime = "12" + "." + AM[0];
                                } else {
                                    String st = amtime[0];
                                    // An hour that isn't an integer throws NumberFormatException
                                    // here.
                                    int i = Integer.parseInt(st) + 12;
                                    actTime = i + "." + AM[0];
                                }

                            }
                            String point = p.getPoint();
                            String name = p.getSegment_name();
                            // Server names are matched ignoring case and renamed to the local
                            // spellings, e.g. "DHUHR" becomes "Zuhur". A name outside these five
                            // is stored as received.
                            if (name.equalsIgnoreCase("maghrib") || name.equals("maghrib")) {
                                name = "Magrib";
                            } else if (name.equalsIgnoreCase("asr") || name.equals("asr")) {
                                name = "Asr";
                            } else if (name.equalsIgnoreCase("dhuhr") || name.equals("dhuhr")) {
                                name = "Zuhur";
                            } else if (name.equalsIgnoreCase("fajr") || name.equals("fajr")) {
                                name = "Fajar";
                            } else if (name.equalsIgnoreCase("isha") || name.equals("isha")) {
                                name = "Isha";
                            }
                            // The stored time is the converted "H.mm" string and the date is the
                            // reversed one.
                            DatabaseManager.getInstance().setSegment(actTime, point, newDate, name, "n", "100");
                        }

                        DatabaseManager.getInstance().deleteSegmentPoint();
                        Log.d("afterdelete",DatabaseManager.getInstance().getSegment().toString());

                    }

                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed download only shows the Volley message; nothing is written and no retry
                // is queued.
                Toast.makeText(SyncActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(stringRequest);

    }
    /**
     * Sends each row from getSegmentByreferance as its own GET to daily_point_insert, carrying the
     * stored date, the point and the server-side segment name. Each reply's data.id is recorded as
     * that row's reference id. Nothing here waits for those replies.
     */
    public void insertPoint()
    {
        List<SegmentDetail> data=DatabaseManager.getInstance().getSegmentByreferance();
        Log.d("insert",data.toString());

        if(data.size()>=1) {

            for (int j = 0; j < data.size(); j++) {
                data.get(j).getReferenceId();
                String date = data.get(j).getSegment_date();
                String point = data.get(j).getPoint();
                String segment = data.get(j).getSegment_name().trim();
                // Copied into a final local so each listener keeps its own row id after the loop
                // has moved on.
                final int detailsid= data.get(j).getDetail_id();
                // Reverses the download mapping only for the three names whose local spelling
                // differs. "Asr", "Isha" and any other name are sent exactly as stored, case
                // included.
                if (segment.equalsIgnoreCase("Magrib") || segment.equals("Magrib")) {
                    segment="maghrib";
                } else if (segment.equalsIgnoreCase("Fajar") || segment.equals("Fajar")) {
                    segment="fajr";
                } else if (segment.equalsIgnoreCase("Zuhur") || segment.equals("Zuhur")) {
                    segment="dhuhr";
                }
                // Values are appended without URL encoding, so a space or '&' in the date, segment
                // or point changes the query.
                String addDailyPointUrl = Constants.PLANNER_SYNC_URL + "/api/v1/planner/daily_point_insert?android_userid=" + androidid + "&date=" + date + "&segment=" + segment + "&point=" + point;


                StringRequest stringRequest = new StringRequest(addDailyPointUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("TAG", response);
                        if (response != null) {
                            String res = response.toString();
                            Log.e("response",res);

                            try {
                                // The reply must be an object whose "data" object holds "id".
                                // Otherwise the JSONException is printed and the row is not
                                // updated.
                                JSONObject obj = new JSONObject(res);
                                JSONObject dataObj = obj.getJSONObject("data");
                                String id = dataObj.getString("id");
                                DatabaseManager.getInstance().updatesegmentReferanceId(""+detailsid,id);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(SyncActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
                requestQueue.add(stringRequest);
            }
        }

        Log.d("insert",DatabaseManager.getInstance().getSegment().toString());

    }
    /**
     * Downloads all planner entries and converts each into a SegmentPlanner. Each one gets the
     * reversed date, the raw server time, the converted "H.mm" time and the segment found for that
     * time. The whole batch is saved with one setSegmentPlanner call, followed by deletePlanner.
     */
    public void getAllPlanner(){
        DatabaseManager.getInstance().UpdatePlannerByreference();
        String getAllPlannerUrl = Constants.PLANNER_SYNC_URL + "/api/v1/planner/daily_planner_getall?android_userid=" + androidid;
        StringRequest stringRequest = new StringRequest(getAllPlannerUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("TAG",response);
                if(response!=null) {
                    String res = response.toString();
                    Log.e("response", res);
                    // A "No records found" reply falls into this empty branch and leaves the local
                    // planner untouched.
                    if (res.equalsIgnoreCase("{\"response_code\":3,\"message\":\"No records found\"}")) {

                    } else {
                        SegmentPlannerRersponse bean =new Gson().fromJson(res,SegmentPlannerRersponse.class);
                        for (SegmentPlanner p : bean.getData()) {
                            String date=p.getPlannerdate();
                            String[] SegDate=date.split("-");
                            String newDate=SegDate[2] +"-"+SegDate[1]+"-"+SegDate[0];
                            String time=p.getPlannertime();
                            // "hh:mm AM/PM" to 24-hour "H.mm"
                            String[] amtime = time.split(":");
                            String[] AM = amtime[1].split(" ");
                            String actTime="";
                            // Later joined as "" + referenceid, so a null id is stored as the text
                            // "null".
                            String referenceid=p.getReferanceid();
                            if (AM[1].equalsIgnoreCase("AM")) {
                                if (amtime[0].equalsIgnoreCase("12") || amtime[0].equals("12")) {
                                    actTime = "0" + "." + AM[0];

                                } else {
                                    actTime = amtime[0] + "." + AM[0];
                                }

                            } else {
                                if(amtime[0].equalsIgnoreCase("12") || amtime[0].equals("12"))
                                {
                                    actTime = "12" + "." + AM[0];
                                }else
                                {
                                    String st = amtime[0];
                                    int i = Integer.parseInt(st) + 12;
                                    actTime = i + "." + AM[0];
                                }

                            }
                            String note=p.getName();
                            String isMonthly=p.getIsmonthly();
                            String daily=p.getRepeatdialy();
                            String weekly=p.getRepeatweekly();
                            String monthly=p.getRepeatmonthly();

                            // Argument order: name, reversed date, raw time, segment, the four
                            // repeat flags, the "H.mm" time, "n", then the reference id.
                            planner.add(new SegmentPlanner(note, newDate, time, getSegmentAt(actTime),isMonthly,daily,weekly,monthly, actTime, "n",""+referenceid));

                        }
                        DatabaseManager.getInstance().setSegmentPlanner(planner);
                        DatabaseManager.getInstance().deletePlanner();



                    }
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(SyncActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(stringRequest);
    }
    /**
     * Parses the "H.mm" string as a float, e.g. "15.45" becomes 15.45f, and asks getcurrentSegment
     * for the segments at that value. It returns the first one's name, or "" when the result is
     * null or empty. The list is also kept in the data field, and a non-numeric string throws
     * NumberFormatException.
     */
    public String getSegmentAt(String time)
    {
        data = DatabaseManager.getInstance().getcurrentSegment(Float.parseFloat(time));
        if(data != null && data.size() > 0)
        {
            return data.get(0).getName();
        }
        return "";

    }
    /**
     * Uploads each local planner entry. Navigation to MainActivity happens once every upload has
     * been answered, or right away if there is nothing to send.
     */
    public void insertPlanner(){
        List<SegmentPlanner> data=DatabaseManager.getInstance().getSegmentPlannerByReferance();
        if(data.size()>=1) {
            // The counter is set before the first request is queued. Volley delivers replies on
            // the main thread, after this loop has finished, so no reply can decrement it early.
            mUploads = data.size();
            for (int j = 0; j < data.size(); j++) {
                String date = data.get(j).getPlannerdate();
                String[] SegDate=date.split("-");
                // Unlike insertPoint, the stored date is reversed before it is sent.
                String newDate=SegDate[2] +"-"+SegDate[1]+"-"+SegDate[0];
                String actualTime = data.get(j).getActualDateTime();
                String segment=data.get(j).getPlannersegment();
                String event=data.get(j).getName();
                String monthly=data.get(j).getIsmonthly();
                String daily=data.get(j).getRepeatdialy();
                String weekly=data.get(j).getRepeatweekly();
                String repeatMonthly=data.get(j).getRepeatmonthly();
                // Final copy so each listener updates its own planner row.
                final int plnerid = data.get(j).getPlannerId();
                // Only the event text goes through Uri.encode, so "Read & rest" arrives as one
                // value. The other fields are appended raw.
                String addDailyPlannerUrl = Constants.PLANNER_SYNC_URL + "/api/v1/planner/daily_planner_insert?android_userid=" + androidid + "&date=" + newDate+"&time="+actualTime+"&segment="+segment+ "&event_text=" +Uri.encode(event)+"&is_monthly="+monthly+"&repeatdaily="+daily+"&repeat_weekly="+weekly+"&repeat_monthly="+repeatMonthly ;
                StringRequest stringRequest = new StringRequest(addDailyPlannerUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("TAG", response);

                        if (response != null) {
                            String res = response.toString();
                            Log.e("response", res);
                            try {
                                JSONObject obj = new JSONObject(res);
                                JSONObject dataObj = obj.getJSONObject("data");
                                String id = dataObj.getString("id");
                                DatabaseManager.getInstance().updatePlannerReferanceId("" + plnerid, id);
                            }catch(JSONException e){
                                e.printStackTrace();
                            }


                        }
                        // Called whether or not an id was parsed, so a malformed reply still
                        // counts toward the total.
                        uploadAnswered();
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(SyncActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        // Errors count as answers too; otherwise one failed request would keep
                        // this screen open for good.
                        uploadAnswered();
                    }
                });
                requestQueue.add(stringRequest);
            }
        }else
        {
            // With nothing to upload, MainActivity opens at once, possibly before the other three
            // requests have replied.
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            finish();
            startActivity(intent);
        }
    }

    /**
     * Counts one planner upload as answered, with or without an id, and opens MainActivity once
     * the last one is. An entry that got no id keeps reference '0' and is sent again next sync.
     */
    private void uploadAnswered() {
        // Predecrement: with three uploads, the replies take the counter to 2, 1 and then 0, and
        // only the third one starts MainActivity.
        if (--mUploads == 0) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            finish();
            startActivity(intent);
        }
    }
}
