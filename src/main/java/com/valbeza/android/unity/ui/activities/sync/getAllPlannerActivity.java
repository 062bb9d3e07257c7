/*
 * Downloads the device's planner entries as a standalone step and then moves on to
 * InsertPlannerActivity. onCreate calls initialize with this activity as both arguments, calls
 * showProgress, and starts a GET through establishConnection. The outcome comes back through the
 * VolleyCallback methods, and volleyOnSuccess reads the response text from the mExtras map that
 * getExtras exposes. Each entry is converted the same way as in SyncActivity.getAllPlanner: the
 * date is reversed, the 12-hour time becomes "H.mm", and the segment is looked up.
 */
package com.valbeza.android.unity.ui.activities.sync;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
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
import com.valbeza.android.unity.ui.domain.SegmentPlannerRersponse;
import com.valbeza.android.unity.utility.SharedPreferenceUtil;
import com.valbeza.android.unity.volley.VolleyCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class getAllPlannerActivity extends ParentActivity implements VolleyCallback {
    RequestQueue requestQueue;
    private static  ArrayList<SegmentDetail> detail;
    public static int getpoint,insertpoint;
    private static String androidid;
    /**
     * Static buffer that onCreate resets. Every converted entry is added to it, and the full list
     * is saved in one call.
     */
    private static  ArrayList<SegmentPlanner> planner;
    TextView sync_status;
    ProgressBar prog;
    List<Segment> data;
    TextView email;
    private int plnerid=0;
    private AppCompatActivity mActivity;
    private HashMap<String, Object> mExtras;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_all_planner);
        androidid = SharedPreferenceUtil.getSharedvalueString("androidid",getApplicationContext());
        detail = new ArrayList<>();
        planner=new ArrayList<>();
        initialize(this,this);
        // Created before the request starts, so getExtras hands out this map and volleyOnSuccess
        // reads the reply from it.
        mExtras = new HashMap<String, Object>();
        showProgress("get Planner");
        DatabaseManager.getInstance().UpdatePlannerByreference();
        String getAllPlannerUrl = Constants.PLANNER_SYNC_URL + "/api/v1/planner/daily_planner_getall?android_userid="+androidid ;

        establishConnection(Request.Method.GET, getAllPlannerUrl,null);

    }
    @Override
    public void volleyOnSuccess() {
        // If nothing was placed in the map, nothing happens: dismissAlert is not called and no
        // screen follows.
        if (!mExtras.isEmpty()) {
            dismissAlert();
            String str = (String) mExtras.get(getResources().getString(R.string.string_server_response));
           if(str!=null)
           {

                String res=str.toString();
                Log.e("response",res);
               // Both branches end by opening InsertPlannerActivity; only this one saves nothing.
               if(res.equalsIgnoreCase("{\"response_code\":3,\"message\":\"No records found\"}"))
               {
                   Intent intent = new Intent(getApplicationContext(), InsertPlannerActivity.class);
                   finish();
                   startActivity(intent);
               }else {
                   SegmentPlannerRersponse bean = new Gson().fromJson(res, SegmentPlannerRersponse.class);
                   for (SegmentPlanner p : bean.getData()) {
                       String date = p.getPlannerdate();
                       String[] SegDate = date.split("-");
                       // Same conversions as in SyncActivity: the date parts are reversed, and
                       // e.g. "07:20 PM" becomes 7+12 = "19.20".
                       String newDate = SegDate[2] + "-" + SegDate[1] + "-" + SegDate[0];
                       String time = p.getPlannertime();
                       // "hh:mm AM/PM" to 24-hour "H.mm"
                       String[] amtime = time.split(":");
                       String[] AM = amtime[1].split(" ");
                       String actTime = "";
                       String referenceid = p.getReferanceid();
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
                               int i = Integer.parseInt(st) + 12;
                               actTime = i + "." + AM[0];
                           }

                       }
                       String note = p.getName();
                       String isMonthly = p.getIsmonthly();
                       String daily = p.getRepeatdialy();
                       String weekly = p.getRepeatweekly();
                       String monthly = p.getRepeatmonthly();

                       // Joining with "" + turns a null reference id into the text "null".
                       planner.add(new SegmentPlanner(note, newDate, time, getSegmentAt(actTime), isMonthly, daily, weekly, monthly, actTime, "n", "" + referenceid));

                   }
                   // Entries are saved before deletePlanner runs, and only then does the next
                   // screen open.
                   DatabaseManager.getInstance().setSegmentPlanner(planner);
                   DatabaseManager.getInstance().deletePlanner();
                   Intent intent = new Intent(getApplicationContext(), InsertPlannerActivity.class);
                   finish();
                   startActivity(intent);
               }

           }
        }
    }

    @Override
    public void volleyOnError() {
        // On error only dismissAlert runs; the activity stays open and no next screen is started.
        dismissAlert();
    }

    @Override
    public HashMap<String, Object> getExtras() {
        return mExtras;
    }

    /**
     * Same lookup as SyncActivity.getSegmentAt: "19.20" is parsed to 19.2f, and the first matching
     * segment name is returned, or "" when there is none. It also hides prog whenever that view is
     * set.
     */
    public String getSegmentAt(String time)
    {
        if (prog != null) {
            prog.setVisibility(View.GONE);
        }
        data = DatabaseManager.getInstance().getcurrentSegment(Float.parseFloat(time));
        if(data != null && data.size() > 0)
        {
            return data.get(0).getName();
        }
        return "";

    }

}
