/*
 * Shows a date header (Gregorian day, month and Hijri date) above a month calendar and a list of
 * Islamic events. The header follows mCurrentDate, which the arrow buttons, day taps and month
 * scrolls change. A day tap also hands the date to DiaryFragment through a static field and asks
 * the host activity, as a CallBackFragment, to load the diary. On setup the header starts at today
 * and moves on a day once the clock passes the fourth stored segment time. Events are fetched with
 * AsyncHttpClient, and a reply with events replaces the stored ones; failures and empty replies
 * list what the database already holds.
 */
package com.valbeza.android.unity.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.valbeza.android.unity.R;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.valbeza.android.unity.constants.Constants;
import com.valbeza.android.unity.manager.database.DatabaseManager;
import com.valbeza.android.unity.ui.adapter.IslamicEventAdapter;
import com.valbeza.android.unity.ui.domain.IslamicEvents;
import com.valbeza.android.unity.ui.domain.IslamicEventsResponse;
import com.valbeza.android.unity.ui.domain.Segment;
import com.valbeza.android.unity.ui.interfaces.CallBackFragment;
import com.valbeza.android.unity.utility.DateUtility;
import com.valbeza.android.unity.utility.SharedPreferenceUtil;
import com.valbeza.android.unity.volley.VolleyCallback;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class CalenderFragment extends ParentFragment implements VolleyCallback, View.OnClickListener   {


    private ImageView mIvLast,mIvNext;
    private TextView mTvDateDay,mTvDateMonth,mTvDateHijiri;
    private LinearLayout mLlMain;
    private FrameLayout mFlProgress;

    /**
     * The date the header shows and the arrows step from; after the segment-time rule it can be
     * one day past the date the calendar was positioned on.
     */
    private Date mCurrentDate;
    private CompactCalendarView compactCalendarView;


    private View rootView;
    /**
     * Holds the reply the inherited Volley listener stores under the string_server_response key;
     * it is created in initializeComponents, which has to run before any Volley reply is handled.
     */
    HashMap<String,Object> mExtras;
    int counter = 0;
    private AppCompatActivity mActivity;
    private ArrayList<IslamicEvents> data=new ArrayList<>();
    private ListView lEvents;
    ScrollView sv;

    /**
     * Records the last visibility hint.
     */
    private boolean mIdVisible = false;

    private boolean mIsContentLoaded = false;

    public CalenderFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is not attached here because the fragment manager adds the returned view to the
        // container itself.
        rootView=inflater.inflate(R.layout.fragment_calender, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initialize stores the activity and this fragment as the Volley callback in
        // ParentFragment, which isConnectingToInternet and the Volley replies rely on; views are
        // looked up afterwards because rootView exists only after onCreateView.
        super.onActivityCreated(savedInstanceState);

        initialize(getActivity(),this);
        initializeComponents();
    }



    private void initializeComponents() {

        mExtras = new HashMap<>();

        mTvDateDay = (TextView) rootView.findViewById(R.id.tv_dateday);
        mTvDateMonth = (TextView) rootView.findViewById(R.id.tv_datemonth);
        mTvDateHijiri = (TextView) rootView.findViewById(R.id.tv_hijiri_date);
        mIvNext = (ImageView) rootView.findViewById(R.id.iv_next);
        mIvLast = (ImageView) rootView.findViewById(R.id.iv_last);
        lEvents = (ListView)rootView.findViewById(R.id.listcalender);
        sv = (ScrollView)rootView.findViewById(R.id.calscroll);
        // Removes the overscroll edge effect at the ends of the scroll view.
        sv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mLlMain = (LinearLayout)rootView.findViewById(R.id.llMain);



        compactCalendarView = (CompactCalendarView)rootView.findViewById(R.id.compactcalendar_view);


        mIvNext .setOnClickListener(this);
        mIvLast.setOnClickListener(this);


        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {


                mTvDateDay.setText(DateUtility.getDay(dateClicked));
                mTvDateMonth.setText(DateUtility.getDayMonth(dateClicked));
                mTvDateHijiri.setText(DateUtility.getHijiriDate(dateClicked));
                mCurrentDate = dateClicked;

                // A shared-preference flag, "cal_selected_date" set to "yes", records that a date
                // was picked on this calendar.
                SharedPreferenceUtil.setSharedvalueString("cal_selected_date","yes",getActivity());
                // The tapped date is passed through a static field, and the cast needs the host
                // activity to implement CallBackFragment, otherwise it throws ClassCastException.
                DiaryFragment.mCurrentDate = mCurrentDate;
               ((CallBackFragment)getActivity()).loadDiary();


            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {


                mTvDateDay.setText(DateUtility.getDay(firstDayOfNewMonth));
                mTvDateMonth.setText(DateUtility.getDayMonth(firstDayOfNewMonth));
                mTvDateHijiri.setText(DateUtility.getHijiriDate(firstDayOfNewMonth));
                // Making the first day of the new month current means the arrows then step from
                // that day.
                mCurrentDate = firstDayOfNewMonth;

            }
        });



        // set initial date of day
        mCurrentDate = DateUtility.getCurrentDate();
        // The header is filled from DateUtility's current-date helpers, not from mCurrentDate.
        setDateHeader();

        // once the time of the fourth segment has passed, the day header moves on to the next day
        DatabaseManager.getInstance();
        List<Segment> segment = DatabaseManager.getSegmentTime();
        if (segment != null && segment.size() > 3) {
            // Only the entry at index 3 is read, so lists with fewer than four entries are skipped.
            Segment segment1 = segment.get(3);
            String time = segment1.getSeg_convert();
            // The stored time is split on dots into hour and minute; with "18.45" at 19:10, 18 <
            // 19 moves the header on, at 18:50 the hours match and 45 < 50 moves it on, and at
            // 18:45 neither test holds, so today stays.
            String[] segment_time = time.split("\\.");
            Calendar calendar = Calendar.getInstance();
            // Hour and minute come from the device's local clock.
            int hour = calendar.getTime().getHours();
            int minute = calendar.getTime().getMinutes();
            if (Integer.parseInt(segment_time[0]) < hour) {
                mTvDateDay.setText(DateUtility.getNextDay(mCurrentDate));
                mTvDateMonth.setText(DateUtility.getNextDayMonth(mCurrentDate));
                mTvDateHijiri.setText(DateUtility.getNextHijiriDate(mCurrentDate));
                // The calendar is positioned on the date before it is advanced.
                compactCalendarView.setCurrentDate(mCurrentDate);
                mCurrentDate = DateUtility.getNextDate(mCurrentDate);
            } else if (Integer.parseInt(segment_time[0]) == hour) {
                if (Integer.parseInt(segment_time[1]) < minute) {
                    mTvDateDay.setText(DateUtility.getNextDay(mCurrentDate));
                    mTvDateMonth.setText(DateUtility.getNextDayMonth(mCurrentDate));
                    mTvDateHijiri.setText(DateUtility.getNextHijiriDate(mCurrentDate));
                    compactCalendarView.setCurrentDate(mCurrentDate);
                    mCurrentDate = DateUtility.getNextDate(mCurrentDate);
                }
            }
        }

        // The fetch starts whether or not a network is present; its failure handlers fall back to
        // stored events.
        getEvents();

    }


    private void setDateHeader() {

        // The day text is taken from the current UTC date-time, while month and Hijri text use the
        // current-date helpers.
        mTvDateDay.setText(DateUtility.getCurrentDay(DateUtility.getCurrentDateTimeUtc()));
        mTvDateMonth.setText(DateUtility.getCurrentDayMonth());
        mTvDateHijiri.setText(DateUtility.getCurrentHijiriDate());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is cast to AppCompatActivity, so a host of another type throws
        // ClassCastException here.
        mActivity = (AppCompatActivity) context;
    }


    /**
     * Each arrow sets the header to the neighbour of mCurrentDate, shifts mCurrentDate by one day,
     * then positions the calendar on it, so the header, field and calendar agree.
     */
    @Override
    public void onClick(View v) {

        // Views other than the two arrows fall through the switch unchanged.
        switch (v.getId()) {

            case R.id.iv_next:
                mTvDateDay.setText(DateUtility.getNextDay(mCurrentDate));
                mTvDateMonth.setText(DateUtility.getNextDayMonth(mCurrentDate));
                mTvDateHijiri.setText(DateUtility.getNextHijiriDate(mCurrentDate));
                mCurrentDate = DateUtility.getNextDate(mCurrentDate);
                compactCalendarView.setCurrentDate(mCurrentDate);

                break;
            case R.id.iv_last:

                mTvDateDay.setText(DateUtility.getLastDay(mCurrentDate));
                mTvDateMonth.setText(DateUtility.getLastDayMonth(mCurrentDate));
                mTvDateHijiri.setText(DateUtility.getLastHijiriDate(mCurrentDate));
                mCurrentDate = DateUtility.getLastDate(mCurrentDate);
                compactCalendarView.setCurrentDate(mCurrentDate);
                break;
        }

    }


    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        mIdVisible = isVisibleToUser;


        // The hint can arrive while the fragment has no activity; then nothing loads here and
        // onActivityCreated performs the first fetch.
        if(getActivity() != null){

            // The activity and callback are stored again in case the hint comes before
            // onActivityCreated.
            initialize(getActivity(), this);

             if(isVisibleToUser){

                 // The Handler posts to the calling thread's looper; after 600 ms connectivity is
                 // checked at run time, and visibility is not checked again.
                 final Handler handler = new Handler();
                 handler.postDelayed(new Runnable() {
                     @Override
                     public void run() {
                         if (isConnectingToInternet()) {
                             Log.e("date","sdfsdfdsf");
                             mIsContentLoaded = true;
                             getEvents();

                         } else {

                             Log.e("date1111","sdfsdfdsf");
                           loadDataFromDatabase();

                         }
                     }
                 },600);



            }

        }



    }

    @Override
    public void volleyOnSuccess() {

        Log.e("calender","sssssssssss");
        // Reads the string ParentFragment.onResponse stored in mExtras and parses it with Gson
        // into IslamicEventsResponse.
        if (!mExtras.isEmpty()) {

            String responseObject = (String) mExtras.get(getResources().getString(R.string.string_server_response));
            if (responseObject != null) {

                Log.e("response", responseObject);
                Gson gson = new Gson();
                IslamicEventsResponse eventsResponse = gson.fromJson(responseObject, IslamicEventsResponse.class);

                DatabaseManager.getInstance();
                // Here stored events are cleared before the size check, unlike getEvents, so a
                // reply with no events leaves the table empty and the list is not reloaded.
                DatabaseManager.deleteCalenderEvent();

                if(eventsResponse != null && eventsResponse.getData().size() > 0){

                    List<IslamicEvents> events = eventsResponse.getData();

                    DatabaseManager.getInstance();
                    DatabaseManager.setIslamicEvent(events);

                    // Keeps the list from taking focus.
                    lEvents.setFocusable(false);

                    loadDataFromDatabase();

                }

            }
        }
    }

    /**
     * Builds a new adapter from every stored event on each call, replacing the list's previous
     * adapter.
     */
    private void loadDataFromDatabase() {

        // A reply or delayed load that arrives after the fragment has left its activity is dropped.
        if (getActivity() == null) return;
        DatabaseManager.getInstance();
        ArrayList<IslamicEvents> all=DatabaseManager.getIslamicEvents();
        IslamicEventAdapter adapter=new IslamicEventAdapter(all,getActivity());
        lEvents.setAdapter(adapter);


    }

    @Override
    public void volleyOnError() {

        Log.e("calender","error");

        // The error text ParentFragment put into mExtras is not read; only stored events are
        // shown.
        loadDataFromDatabase();

    }

    @Override
    public HashMap<String, Object> getExtras() {

        // Returns the same map ParentFragment writes replies into, so both sides share it.
        return mExtras;
    }


    public void getEvents(){

        // A new client is made on each call.
        AsyncHttpClient client = new AsyncHttpClient();

        // A GET to the events server's isldate path with no request parameters.
        client.get(Constants.EVENTS_SERVER_URL + "/api/v1/isldate",null,new JsonHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                // A null reply leaves the list untouched.
                if(response != null) {

                    Gson gson = new Gson();
                    // The JSONObject is turned back into JSON text so Gson can map it onto
                    // IslamicEventsResponse.
                    IslamicEventsResponse eventsResponse = gson.fromJson(String.valueOf(response), IslamicEventsResponse.class);


                    DatabaseManager.getInstance();

                    if (eventsResponse != null && eventsResponse.getData() != null && eventsResponse.getData().size() > 0) {

                        // The old events are removed only when the response has events;
                        // otherwise the stored ones are listed.
                        DatabaseManager.deleteCalenderEvent();
                        List<IslamicEvents> events = eventsResponse.getData();

                        DatabaseManager.getInstance();
                        DatabaseManager.setIslamicEvent(events);

                        lEvents.setFocusable(false);

                        loadDataFromDatabase();

                    } else {
                        loadDataFromDatabase();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                // A reply whose body is not JSON ends here and shows stored events.
                loadDataFromDatabase();
            }

            // No body (no network) or a JSON error body comes through these forms.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                loadDataFromDatabase();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                loadDataFromDatabase();
            }
        });



    }



}
