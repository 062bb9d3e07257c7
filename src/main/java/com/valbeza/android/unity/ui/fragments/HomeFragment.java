/*
 * Shows a prayer-time home screen: a 24-hour dial with a moving hand and markers for five prayers
 * and sunrise, labels with the day's times, checkboxes that record a performed prayer, and buttons
 * that open nearby-place and qibla screens. Coordinates come from saved preferences or from a
 * LocationFetcher whose callbacks land in this class. Either way the same sequence follows.
 * getPrayTime recomputes the times and rewrites the stored segments, setAzaanTime arms the next
 * azaan alarm, then setHand, getDate and setTime draw from those stored segments, so getPrayTime
 * must come first. Checkbox state comes from checkSegment, which treats any time before today's
 * Maghrib as belonging to the previous day; the question dialog saves a record and calls
 * checkSegment again. A receiver registered in onActivityCreated and removed in onDestroyView
 * recomputes everything after a clock or time-zone change.
 */
package com.valbeza.android.unity.ui.fragments;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.common.GoogleApiAvailability;
import com.valbeza.android.unity.R;
import com.valbeza.android.unity.locationutility.LocationConstants;
import com.valbeza.android.unity.locationutility.callback.ILocationFetcherCallback;
import com.valbeza.android.unity.locationutility.locationhelper.LocationFetcher;
import com.valbeza.android.unity.manager.database.DatabaseManager;
import com.valbeza.android.unity.services.AlramReceiver;
import com.valbeza.android.unity.services.AlramService;
import com.valbeza.android.unity.services.PlannerReceiver;
import com.valbeza.android.unity.ui.activities.CompassActivity;
import com.valbeza.android.unity.ui.activities.NearActivity;
import com.valbeza.android.unity.ui.domain.Segment;
import com.valbeza.android.unity.ui.domain.SegmentDetail;
import com.valbeza.android.unity.ui.domain.SegmentPlanner;
import com.valbeza.android.unity.utility.DateUtility;
import com.valbeza.android.unity.utility.PrayTime;
import com.valbeza.android.unity.utility.SharedPreferenceUtil;
import com.valbeza.android.unity.utility.TimeHighlighterView;
import com.valbeza.android.unity.utility.TimeScheduleView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@SuppressWarnings("deprecation")
public class HomeFragment extends ParentFragment implements ILocationFetcherCallback, LocationConstants {
    public static Date mCurrentDate;
    static int type;
    int pendingAlarms;
    /**
     * Set to the display width in pixels by getTimeScheduleView and getHighlightView, and used to
     * size the dial overlays.
     */
    float mClockWidth;
    float mScreenWidth;
    float[] mClockStart = new float[2];
    /**
     * Dial angles in degrees, set by setHand at 15 per hour plus a 180 offset and read by both
     * overlay views. Values can exceed 360, as with 475 for 19:40.
     */
    float ishaangle, fajarangle, dhurangle, asarangle, margribangle, sunangle = 0.0f, rotateAngle;
    /**
     * Mirrors setUserVisibleHint; every location callback does nothing while this is false.
     */
    boolean isVisible = false;
    DateFormat df = new SimpleDateFormat("hh:mm:ss");
    int segmentIndex, dayOffset, magribSet, fajrIndex;
    private ArrayList<Segment> segment_list;
    /**
     * localTime holds the last time string built by setAzaanTime ("HH.mm") or nextPlanner
     * ("kk.mm"); adate holds nextPlanner's dd-MM-yyyy date.
     */
    private String adate, localTime;
    private ImageView mIvClock;
    private RelativeLayout mRlClock;
    private TextView rtym, zhur, settym, asar_time, magrib, isha, fajar, current_date;
    private TextView sunrs, sunst;
    /**
     * Reset to empty each time a dialog opens; the save button ignores clicks until a radio choice
     * sets it.
     */
    private String point = ""; // For imam, individual
    private CheckBox margrib, isa, subih, luhar, asar, sample;
    /**
     * Zero-padded two-digit day and month that nextPlanner builds into adate.
     */
    private String newdate, newmonth;
    private AppCompatActivity mActivity;
    private HashMap<String, Object> mExtras;
    private ArrayList<SegmentDetail> seg_list;
    /**
     * Upcoming segments from the last getHighlightView call; overwritten on each call.
     */
    private List<Segment> data;
    /**
     * Created only when no coordinates are saved; its results arrive through the
     * ILocationFetcherCallback methods below.
     */
    private LocationFetcher mlf;
    /**
     * Last fix from onLocationChanged; the time-change receiver recomputes only while this is
     * non-null.
     */
    private Location mLocation = null;
    /**
     * Replaced by saved coordinates, by a location fix, or by the fixed pair in
     * onPlayserviceMissing before getPrayTime reads them.
     */
    private double mLatitude = 9.9816358;
    private double mLongitude = 76.2998842;
    private Button masjid, restaurnt, quibla;

    /**
     * Only inflates the layout; all views are looked up later in onActivityCreated, through the
     * activity rather than this fragment's root view.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        return view;
    }

    /**
     * Wires the buttons, checkboxes and dial views, computes or requests prayer times, arms the
     * planner alarm and registers the time-change receiver. The steps run in that order because
     * the listeners and the first render need the views found here.
     */
    public void onActivityCreated(Bundle savedInstanceState) {


        super.onActivityCreated(savedInstanceState);


        // Looked up from the activity's view tree, so these ids must resolve there once the
        // fragment view is attached.
        masjid = (Button) getActivity().findViewById(R.id.masjd);
        restaurnt = (Button) getActivity().findViewById(R.id.restaurent);
        quibla = (Button) getActivity().findViewById(R.id.quibla);

        masjid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The int extra "type" is the only thing that tells NearActivity which button
                // opened it: 0 here, 1 for the restaurant button.
                Intent myIntent = new Intent(getActivity(), NearActivity.class);
                myIntent.putExtra("type", 0);
                startActivity(myIntent);
            }
        });

        restaurnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getActivity(), NearActivity.class);
                myIntent.putExtra("type", 1);
                startActivity(myIntent);
            }
        });
        quibla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The compass screen opens only when the device reports the compass sensor
                // feature; otherwise showError, inherited from the parent fragment, reports it.
                PackageManager pm = getActivity().getPackageManager();
                if (pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
                    Intent myIntent = new Intent(getActivity(), CompassActivity.class);
                    startActivity(myIntent);
                } else {
                    showError("No Compass Sensor", "No compass sensor present", getActivity());
                }
            }
        });


        // Tick broadcasts also reach the receiver, but its onReceive acts only on clock-set and
        // zone changes.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);


        seg_list = new ArrayList<SegmentDetail>();
        mIvClock = (ImageView) getActivity().findViewById(R.id.iv_clock);
        mRlClock = (RelativeLayout) getActivity().findViewById(R.id.rl_clock);


        // Runs before every draw pass, not once; returning true lets each draw proceed.
        ViewTreeObserver vto = mIvClock.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mScreenWidth = mIvClock.getWidth();
                mClockStart[0] = mIvClock.getX();
                mClockStart[1] = mIvClock.getY();

                return true;
            }
        });


        margrib = (CheckBox) getActivity().findViewById(R.id.checkBox_magrib);
        isa = (CheckBox) getActivity().findViewById(R.id.checkBox_isha);
        subih = (CheckBox) getActivity().findViewById(R.id.checkBox_fajar);
        luhar = (CheckBox) getActivity().findViewById(R.id.checkBox_dhur);
        asar = (CheckBox) getActivity().findViewById(R.id.checkBox_asar);
        current_date = (TextView) getActivity().findViewById(R.id.textView_currentdate);
        magrib = (TextView) getActivity().findViewById(R.id.mgrib_time);
        isha = (TextView) getActivity().findViewById(R.id.isha_time);
        fajar = (TextView) getActivity().findViewById(R.id.fajr_time);
        zhur = (TextView) getActivity().findViewById(R.id.dhur_time);
        sunrs = (TextView) getActivity().findViewById(R.id.sunrise);
        sunst = (TextView) getActivity().findViewById(R.id.sunset);
        rtym = (TextView) getActivity().findViewById(R.id.risetime);
        settym = (TextView) getActivity().findViewById(R.id.settym);
        asar_time = (TextView) getActivity().findViewById(R.id.asar_time);
        // Runs before the checkbox listeners are attached, so the boxes it checks from stored
        // records do not open the dialog. A later call that changes a box from unchecked to
        // checked does fire its listener.
        checkSegment();
        // Ask for the performed salah when a segment gets checked.


        margrib.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Reacts only when the box becomes checked, so unchecking by the cancel button or
                // by checkSegment opens nothing.
                if (buttonView.isChecked()) {
                    // The name passed here becomes the stored record name and must equal the one
                    // checkSegment queries for this box. These names ("Magrib", "Fajar", "Zuhur")
                    // differ from the computed segment names such as "Maghrib".
                    QuestionDialogue("PERFORMED SALAH", "Magrib");
                    magribSet = 1;

                }

            }
        });
        isa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (buttonView.isChecked()) {
                    QuestionDialogue("PERFORMED SALAH", "Isha");
                }

            }
        });
        subih.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (buttonView.isChecked()) {

                    QuestionDialogue("PERFORMED SALAH", "Fajar");

                }

            }
        });
        luhar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (buttonView.isChecked()) {
                    QuestionDialogue("PERFORMED SALAH", "Zuhur");
                }

            }
        });
        asar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (buttonView.isChecked()) {
                    QuestionDialogue("PERFORMED SALAH", "Asr");
                }

            }
        });


        // Saved coordinates count as absent when either key reads back as "error". In that case
        // the fetcher's onLocationChanged later runs the same five calls.
        if (!SharedPreferenceUtil.getSharedvalueString(MY_LATITUDE, getActivity()).equalsIgnoreCase("error") &&
                !SharedPreferenceUtil.getSharedvalueString(MY_LONGITUDE, getActivity()).equalsIgnoreCase("error")) {
            // parseDouble throws NumberFormatException if a saved value is not numeric.
            mLatitude = Double.parseDouble(SharedPreferenceUtil.getSharedvalueString(MY_LATITUDE, getActivity()));
            mLongitude = Double.parseDouble(SharedPreferenceUtil.getSharedvalueString(MY_LONGITUDE, getActivity()));
            // getPrayTime must run before the others because it replaces the segment rows that
            // they read.
            getPrayTime();
            setAzaanTime();
            setHand();
            getDate();
            setTime();
        } else {
            mlf = new LocationFetcher(getActivity(), this);
            mlf.start();
        }

        // Runs on both paths from whatever segments the database already holds. When there are
        // fewer than five, setHand and setTime change nothing.
        setHand();
        getDate();
        setTime();
        checkSegment();
        // Arms the planner alarm independently of the location path.
        nextPlanner();

        // Paired with unregisterReceiver in onDestroyView. Each view creation registers once, and
        // each view destruction unregisters once.
        getActivity().registerReceiver(m_timeChangedReceiver, filter);


    }

    /**
     * Converts the five stored prayer times and the saved sunrise into dial angles, animates the
     * hand and markers to them, then rebuilds both overlays from the new angles. Every stored
     * value must be "hours.minutes" with a dot, or the split index fails. Nothing happens when
     * fewer than five segments are stored.
     */
    private void setHand() {
        ImageView handImage, arrowMagrib, arrowIsha, arrowFajar, arrowDhur, arrowAsar, arrowSun;
        handImage = (ImageView) getActivity().findViewById(R.id.iv_hand);
        arrowMagrib = (ImageView) getActivity().findViewById(R.id.arrow_magrib);
        arrowIsha = (ImageView) getActivity().findViewById(R.id.arrow_isha);
        arrowFajar = (ImageView) getActivity().findViewById(R.id.arrow_fajar);
        arrowDhur = (ImageView) getActivity().findViewById(R.id.arrow_dhur);
        arrowAsar = (ImageView) getActivity().findViewById(R.id.arrow_asar);
        arrowSun = (ImageView) getActivity().findViewById(R.id.arrow_sun);


        Calendar cal = Calendar.getInstance();
        Date time = cal.getTime();


        DateFormat converTime = new SimpleDateFormat("kk:mm");
        converTime.setTimeZone(cal.getTimeZone());
        String currenttime = converTime.format(time);

        String setrise;
        DatabaseManager.getInstance();
        List<Segment> seg = DatabaseManager.getSegmentTime();


        // Indexes 0 to 4 are read as Fajr, Dhuhr, Asr, Maghrib and Isha, the order in which
        // getPrayTime inserts them. getSegmentTime must return rows in that order.
        if (seg != null && seg.size() > 4) {
            // Written by getPrayTime in "kk.mm" form, for example "6.05".
            setrise = SharedPreferenceUtil.getSharedvalueString("sunrise_two", getActivity());
            String[] parts;


            parts = setrise.split("\\."); // escape .


            String first = parts[0];
            String last = parts[1];


            String[] parts1;
            parts1 = seg.get(0).getSeg_convert().split("\\.");
            // escape .
            String fajarhrs = parts1[0];
            String fajarmint = parts1[1];

            String[] parts2;
            parts2 = seg.get(1).getSeg_convert().split("\\.");
            String dhurhrs = parts2[0];
            String dhurmint = parts2[1];


            String[] parts3;
            parts3 = seg.get(2).getSeg_convert().split("\\."); // escape .
            String asarhrs = parts3[0];
            String asarmint = parts3[1];


            String[] parts4;
            parts4 = seg.get(3).getSeg_convert().split("\\."); // escape .
            String magribhrs = parts4[0];
            String magribmint = parts4[1];


            String[] parts5;
            parts5 = seg.get(4).getSeg_convert().split("\\."); // escape .
            String ishahrs = parts5[0];
            String ishamint = parts5[1];


            // hrs runs 0 to 23; the deprecated Date getters are why the class suppresses
            // deprecation warnings.
            int hrs = cal.getTime().getHours();
            int mintt = cal.getTime().getMinutes();
            int secto = cal.get(Calendar.SECOND);

            // 15 degrees per hour on the 24 hour dial
            if (hrs > 0) {

                // The minute term uses integer division, so the hand steps one degree every four
                // minutes. For example, 13:30 gives 195 + 450/60 = 195 + 7, plus 180, for 382.
                rotateAngle = (hrs * 15) + ((mintt * 15) / 60) + 180;

                // Same formula as the hand. For example, an Isha of "19.40" gives 285 + 10 + 180 =
                // 475, which a view shows as 115 degrees.
                margribangle = (Integer.parseInt(magribhrs) * 15) + ((Integer.parseInt(magribmint) * 15) / 60) + 180;

                ishaangle = (Integer.parseInt(ishahrs) * 15) + ((Integer.parseInt(ishamint) * 15) / 60) + 180;

                fajarangle = (Integer.parseInt(fajarhrs) * 15) + ((Integer.parseInt(fajarmint) * 15) / 60) + 180;

                dhurangle = (Integer.parseInt(dhurhrs) * 15) + ((Integer.parseInt(dhurmint) * 15) / 60) + 180;

                asarangle = (Integer.parseInt(asarhrs) * 15) + ((Integer.parseInt(asarmint) * 15) / 60) + 180;
                // The sun marker uses the same scale and 180 offset as the prayer markers. For
                // example, "6.05" gives 90 + 1 + 180 = 271.
                sunangle = (Integer.parseInt(first) * 15) + ((Integer.parseInt(last) * 15) / 60) + 180;
            } // midnight
            else {
                // During hour 0 the hand is pinned at 183 instead of the formula's 180 to 194. The
                // marker angles are computed the same way in both branches.
                rotateAngle = 183;
                margribangle = (Integer.parseInt(magribhrs) * 15) + ((Integer.parseInt(magribmint) * 15) / 60) + 180;

                ishaangle = (Integer.parseInt(ishahrs) * 15) + ((Integer.parseInt(ishamint) * 15) / 60) + 180;
                fajarangle = (Integer.parseInt(fajarhrs) * 15) + ((Integer.parseInt(fajarmint) * 15) / 60) + 180;

                dhurangle = (Integer.parseInt(dhurhrs) * 15) + ((Integer.parseInt(dhurmint) * 15) / 60) + 180;
                asarangle = (Integer.parseInt(asarhrs) * 15) + ((Integer.parseInt(asarmint) * 15) / 60) + 180;
                sunangle = (Integer.parseInt(first) * 15) + ((Integer.parseInt(last) * 15) / 60) + 180;

            }
            // Each animation runs numerically from the view's current rotation to the target over
            // one second. A target above 360 therefore turns past a full circle instead of taking
            // the short way.
            handImage.animate().rotation(rotateAngle).setDuration(1000);
            arrowMagrib.animate().rotation(margribangle).setDuration(1000);
            arrowIsha.animate().rotation(ishaangle).setDuration(1000);
            arrowFajar.animate().rotation(fajarangle).setDuration(1000);
            arrowDhur.animate().rotation(dhurangle).setDuration(1000);
            arrowAsar.animate().rotation(asarangle).setDuration(1000);
            arrowSun.animate().rotation(sunangle).setDuration(1000);


            Log.e("sunnnnnnnnnn", "" + sunangle);

            // Both overlays are built after the angles, since they read the angle fields.
            getTimeScheduleView();
            getHighlightView();
        }


    }


    /**
     * Reparses a "H.mm" string and reformats it as a "K:mm" 0-to-11 hour without AM or PM, so
     * "13.05" becomes "1:05". On any parse failure it returns the initial literal.
     */
    public String conversion(String s) {
        Date d = null;
        String screenFormatted = "ghjkl";
        try {
            d = new SimpleDateFormat("H.mm").parse(s);
            screenFormatted = new SimpleDateFormat("K:mm").format(d);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return screenFormatted;


    }

    /**
     * Asks how the prayer was performed and records it. Cancel unchecks the matching box so it can
     * be tried again. Save stores the record under the Maghrib-based date and re-runs
     * checkSegment, which then checks and disables that box.
     */
    private void QuestionDialogue(String questnName, final String SegmentName) {
        final Dialog dialog1 = new Dialog(getActivity());
        dialog1.setContentView(R.layout.questiondialogue);
        final RadioGroup groupSegment = (RadioGroup) dialog1.findViewById(R.id.radioGroup_segment);
        final TextView segName = (TextView) dialog1.findViewById(R.id.textView_segment);
        final RadioButton radioIndi = (RadioButton) dialog1.findViewById(R.id.radioButton_indi);
        final RadioButton radioImam = (RadioButton) dialog1.findViewById(R.id.radioButton_imam);
        final RadioButton radioQuallh = (RadioButton) dialog1.findViewById(R.id.radioButton_quallh);
        final Button saveSegment = (Button) dialog1.findViewById(R.id.button_savesegment);
        Button dialougeCancel = (Button) dialog1.findViewById(R.id.button_cancel);
        segName.setText(questnName);
        // Clears any choice left from an earlier dialog, so save stays blocked until a radio
        // button is picked here.
        point = "";


        // Each radio id maps to a fixed point string; any id other than the first two gives "0".
        groupSegment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioButton_indi) {
                    point = "27";
                } else if (checkedId == R.id.radioButton_imam) {
                    point = "1";
                } else {
                    point = "0";
                }
            }
        });
        dialougeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches SegmentName case-insensitively, so "Asr" reaches this branch. Unchecking
                // does not reopen the dialog because the listeners act only on checking.
                if (SegmentName.equalsIgnoreCase("ASR")) {
                    asar.setChecked(false);

                } else if (SegmentName.equalsIgnoreCase("Zuhur")) {
                    luhar.setChecked(false);
                } else if (SegmentName.equalsIgnoreCase("Fajar")) {
                    subih.setChecked(false);
                } else if (SegmentName.equalsIgnoreCase("Isha")) {
                    isa.setChecked(false);
                } else if (SegmentName.equalsIgnoreCase("Magrib")) {
                    margrib.setChecked(false);
                }
                dialog1.dismiss();
            }
        });

        saveSegment.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unused")
            @Override
            public void onClick(View v) {
                // Clicks before a choice are ignored and the dialog stays open.
                if (!point.equalsIgnoreCase("")) {
                    String currenttime, newdate, newmonth, newSelectedTime, selectedDate = "";

                    DateFormat converTime = new SimpleDateFormat("kk.mm");
                    Calendar c1 = Calendar.getInstance();
                    int month = c1.get(Calendar.MONTH) + 1;

                    // Padding gives "05" for day 5 and "03" for month 3, which matches the
                    // dd-MM-yyyy string the other branch formats.
                    if (c1.get(Calendar.DAY_OF_MONTH) < 10)
                        newdate = "0" + c1.get(Calendar.DAY_OF_MONTH);
                    else
                        newdate = "" + c1.get(Calendar.DAY_OF_MONTH);

                    if (month < 10)
                        newmonth = "0" + month;
                    else
                        newmonth = "" + month;

                    // The fields are not padded, so 9:05:07 is stored as "9:5:7".
                    newSelectedTime = c1.get(Calendar.HOUR_OF_DAY) + ":" + c1.get(Calendar.MINUTE) + ":" + c1.get(Calendar.SECOND);
                    Calendar c2 = Calendar.getInstance();
                    Date time = c2.getTime();
                    currenttime = converTime.format(time);
                    String[] parts3;

                    DatabaseManager.getInstance();
                    List<Segment> seg = DatabaseManager.getSegmentTime();
                    // With fewer than four segments, selectedDate keeps its empty initial value.
                    if (seg != null && seg.size() > 3) {
                        parts3 = seg.get(3).getSeg_convert().split("\\."); // escape .
                        String magribhrs = parts3[0];
                        String magribmint = parts3[1];
                        int hrs = c2.getTime().getHours();
                        int mintt = c2.getTime().getMinutes();
                        int getMagribTime = Integer.parseInt(magribhrs);
                        int getMagribminTime = Integer.parseInt(magribmint);
                        // Before maghrib the salah still belongs to the previous day
                        if (hrs < getMagribTime || (hrs == getMagribTime && mintt < getMagribminTime)) {
                            // Same rule as checkSegment. With Maghrib at "18.35", a save at 05:00
                            // is dated yesterday and a save at 19:00 is dated today.
                            c1.add(Calendar.DATE, -1);
                            selectedDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(c1.getTime());

                        } else {
                            selectedDate = newdate + "-" + newmonth + "-" + c1.get(Calendar.YEAR);
                        }

                    }

                    DatabaseManager.getInstance();
                    DatabaseManager.setSegment(newSelectedTime, point, selectedDate, SegmentName, "n", "0");
                    // Re-reading records for the same Maghrib-based date checks and disables the
                    // box just saved.
                    checkSegment();
                    dialog1.dismiss();
                }
            }
        });

        dialog1.show();

    }

    /**
     * Returns null when the fragment has no view. Otherwise it centers the clock container at four
     * fifths of the screen width, square, fills it with the clock image, and passes the five
     * prayer angles, each less 90, to the schedule view.
     */
    public final TimeScheduleView getTimeScheduleView() {
        final TimeScheduleView islamicTimeView;
        View rootView = super.getView();
        if (rootView != null) {
            mRlClock.setVisibility(View.VISIBLE);
            islamicTimeView = (TimeScheduleView) rootView.findViewById(R.id.time_schedule_view);

            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int height = metrics.heightPixels;
            mClockWidth = metrics.widthPixels;

            // For a width of 1080 px, the container becomes 1080 - 216 = 864 px square.
            RelativeLayout.LayoutParams layoutParamsClock = new RelativeLayout.LayoutParams((int) mClockWidth - (int) (mClockWidth / 5), (int) mClockWidth - (int) (mClockWidth / 5));
            layoutParamsClock.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            mRlClock.setLayoutParams(layoutParamsClock);

            RelativeLayout.LayoutParams layoutParamsISV = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mIvClock.setLayoutParams(layoutParamsISV);

            // The schedule view itself gets the full screen width, while the clock container gets
            // four fifths.
            islamicTimeView.setLayoutParams(new RelativeLayout.LayoutParams((int) mClockWidth, (int) mClockWidth));

            islamicTimeView.setData(margribangle - 90, ishaangle - 90, fajarangle - 90, dhurangle - 90, asarangle - 90, mClockWidth);


        } else {
            islamicTimeView = null;
        }
        return islamicTimeView;
    }

    /**
     * Highlights the span between the next prayer's marker and the one before it. It returns null
     * when the fragment has no view, and leaves the view untouched when no next segment is found
     * or its name matches none of the five.
     */
    public TimeHighlighterView getHighlightView() {
        final TimeHighlighterView islamicTimeView;
        View rootView = super.getView();
        // kk counts hours 1 to 24, so 00:30 becomes "24.30" here, while setAzaanTime's HH pattern
        // gives "00.30". getnextSegment therefore receives different values in the first hour.
        SimpleDateFormat converTime = new SimpleDateFormat("kk.mm", Locale.US);
        if (rootView != null) {
            islamicTimeView = (TimeHighlighterView) rootView.findViewById(R.id.time_highlight_view);

            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int height = metrics.heightPixels;
            mClockWidth = metrics.widthPixels;

            RelativeLayout.LayoutParams layoutParamsClock = new RelativeLayout.LayoutParams((int) mClockWidth - (int) (mClockWidth / 5), (int) mClockWidth - (int) (mClockWidth / 5));
            layoutParamsClock.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            islamicTimeView.setLayoutParams(new RelativeLayout.LayoutParams((int) mClockWidth, (int) mClockWidth));

            String localTime = converTime.format(Calendar.getInstance().getTime());
            DatabaseManager.getInstance();
            data = DatabaseManager.getnextSegment(Float.parseFloat(localTime));
            if (data != null && data.size() > 0) {
                // These are the computed names from PrayTime ("Fajr", "Dhuhr"), not the names
                // stored by the checkboxes.
                if (data.get(0).getName().equalsIgnoreCase("Fajr")) {
                    float fajar = fajarangle;
                    float isha = ishaangle;
                    // Angles above 360 are brought into one turn so the sweep goes forward from
                    // Isha. With Isha at 475 (115) and Fajr at 255, the sweep is 140, which is 9 h
                    // 20 min.
                    if (fajar > 360.0f)
                        fajar = fajar - 360.0f;
                    if (ishaangle > 360.0f)
                        isha = ishaangle - 360.0f;
                    islamicTimeView.setData(isha - 90, fajar - isha, mClockWidth);


                } else if (data.get(0).getName().equalsIgnoreCase("Dhuhr")) {
                    // The sweep runs back to the previous prayer and is negative. With Dhuhr at
                    // 365 and Fajr at 255, it is -110, which is 7 h 20 min.
                    islamicTimeView.setData(dhurangle - 90, (fajarangle - 90) - (dhurangle - 90), mClockWidth);
                } else if (data.get(0).getName().equalsIgnoreCase("Asr")) {
                    islamicTimeView.setData(asarangle - 90, (dhurangle - 90) - (asarangle - 90), mClockWidth);
                } else if (data.get(0).getName().equalsIgnoreCase("Maghrib")) {
                    islamicTimeView.setData(margribangle - 90, (asarangle - 90) - (margribangle - 90), mClockWidth);
                } else if (data.get(0).getName().equalsIgnoreCase("Isha")) {
                    islamicTimeView.setData(ishaangle - 90, (margribangle - 90) - (ishaangle - 90), mClockWidth);
                }


            }


        } else {
            islamicTimeView = null;
        }
        return islamicTimeView;
    }

    /**
     * Shows today's date with the default locale's short month name.
     */
    public void getDate() {

        Calendar c = Calendar.getInstance();
        Date time = c.getTime();
        String formattedDate = new SimpleDateFormat("dd-MMM-yyyy").format(time);

        current_date.setText(formattedDate);


    }

    // Set time from calculation


    public void setTime() {
        // seg_time holds PrayTime's 12-hour string, so the labels show values like "05:12 pm".
        // With fewer than five segments, the labels keep their old text.
        DatabaseManager.getInstance();
        ArrayList<Segment> segments = DatabaseManager.getSegmentTime();
        if (segments != null && segments.size() > 4) {
            fajar.setText(segments.get(0).getSeg_time());
            zhur.setText(segments.get(1).getSeg_time());
            asar_time.setText(segments.get(2).getSeg_time());
            magrib.setText(segments.get(3).getSeg_time());
            isha.setText(segments.get(4).getSeg_time());
            // The sunset label reuses Maghrib's time at index 3.
            settym.setText(segments.get(3).getSeg_time());
        }
    }

    /**
     * method for checking the segment events.checking the segment is available on DB.
     * based on the segment events Check Box will enable or disable
     */
    public void checkSegment() {
        SimpleDateFormat converTime = new SimpleDateFormat("kk.mm");
        String month1, date, month, newDate = "";
        // Builds the record date with the same Maghrib rule as the dialog's save button, so both
        // sides look up the same day.
        Calendar c1 = Calendar.getInstance();
        int month3 = c1.get(Calendar.MONTH) + 1;
        if (c1.get(Calendar.DAY_OF_MONTH) < 10)
            date = "0" + c1.get(Calendar.DAY_OF_MONTH);
        else
            date = "" + c1.get(Calendar.DAY_OF_MONTH);

        if (month3 < 10)
            month1 = "0" + month3;
        else
            month1 = "" + month3;

        String[] parts3;
        DatabaseManager.getInstance();
        List<Segment> seg = DatabaseManager.getSegmentTime();
        // With fewer than four segments, newDate stays empty for every query below.
        if (seg != null && seg.size() > 3) {
            parts3 = seg.get(3).getSeg_convert().split("\\.");
            String magribhrs = parts3[0]; // escape .
            String magribmint = parts3[1];
            Calendar c2 = Calendar.getInstance();
            int hrs = c2.getTime().getHours();
            int mintt = c2.getTime().getMinutes();
            int getMagribTime = Integer.parseInt(magribhrs);
            int getMagribminTime = Integer.parseInt(magribmint);
            float currentTime = Float.parseFloat(hrs + "." + mintt);
            float magribTime = Float.parseFloat(getMagribTime + "." + getMagribminTime);
            // At 18:34 with Maghrib "18.35", hrs equals 18 and 34 is less than 35, so the previous
            // day is used.
            if (hrs < getMagribTime || (hrs == getMagribTime && mintt < getMagribminTime)) {
                c1.add(Calendar.DATE, -1);
                newDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(c1.getTime());
            } else {
                newDate = date + "-" + month1 + "-" + c1.get(Calendar.YEAR);
            }
        }

        DatabaseManager.getInstance();
        // No record enables and clears the box. Any record checks and disables it, which limits
        // each prayer to one record per Maghrib-based day. getSegmentCheck must not return null.
        ArrayList<SegmentDetail> segments = DatabaseManager.getSegmentCheck(newDate, "Asr");
        if (segments.size() == 0) {
            asar.setEnabled(true);
            asar.setChecked(false);


        } else {
            asar.setEnabled(false);
            asar.setChecked(true);

        }
        DatabaseManager.getInstance();
        segments = DatabaseManager.getSegmentCheck(newDate, "Magrib");
        if (segments.size() == 0) {
            margrib.setEnabled(true);
            margrib.setChecked(false);


        } else {

            margrib.setEnabled(false);
            margrib.setChecked(true);
        }
        DatabaseManager.getInstance();
        segments = DatabaseManager.getSegmentCheck(newDate, "Isha");
        if (segments.size() == 0) {
            isa.setEnabled(true);
            isa.setChecked(false);


        } else {
            isa.setChecked(true);
            isa.setEnabled(false);

        }

        DatabaseManager.getInstance();
        segments = DatabaseManager.getSegmentCheck(newDate, "Fajar");
        if (segments.size() == 0) {
            subih.setEnabled(true);
            subih.setChecked(false);


        } else {
            subih.setChecked(true);
            subih.setEnabled(false);
        }

        DatabaseManager.getInstance();
        segments = DatabaseManager.getSegmentCheck(newDate, "Zuhur");
        if (segments.size() == 0) {
            luhar.setEnabled(true);
            luhar.setChecked(false);

        } else {
            luhar.setChecked(true);
            luhar.setEnabled(false);
        }

    }

    /**
     * Keeps the fix and saves its coordinates, so the next onActivityCreated uses them without
     * fetching, then recomputes everything. Fixes are ignored while the fragment is not visible.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (isVisible) {
            mLocation = location;
            if (mLocation != null) {
                // A fix whose latitude is exactly 0 is skipped, and no recomputation happens for
                // it.
                if (mLocation.getLatitude() != 0) {
                    mLatitude = mLocation.getLatitude();
                    mLongitude = mLocation.getLongitude();
                    SharedPreferenceUtil.setSharedvalueString(MY_LATITUDE, "" + mLatitude, getActivity());
                    SharedPreferenceUtil.setSharedvalueString(MY_LONGITUDE, "" + mLongitude, getActivity());
                    SharedPreferenceUtil.setSharedvalueString(MY_LATITUDE, "" + mLatitude, getActivity());
                    SharedPreferenceUtil.setSharedvalueString(MY_LONGITUDE, "" + mLongitude, getActivity());
                    getPrayTime();
                    setAzaanTime();
                    setHand();
                    getDate();
                    setTime();
                }
            }
        }
    }


    /**
     * Only alerts the user. Times are not recomputed, so the dial keeps whatever segments are
     * already stored.
     */
    @Override
    public void onPermissionMissing() {
        if (isVisible) {
            final SweetAlertDialog mAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("Permission Missing")
                    .setContentText("Permission to access location is not enabled");
            mAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }
                }
            });
            mAlertDialog.show();
        }
    }

    /**
     * Shows Google Play services' own resolution dialog when the error is user-resolvable, using
     * request code 9000. It then computes times from fixed coordinates without saving them to
     * preferences.
     */
    @Override
    public void onPlayserviceMissing(int resultCode) {
        if (isVisible) {
            GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
            if (googleAPI.isUserResolvableError(resultCode)) {
                googleAPI.getErrorDialog(getActivity(), resultCode, 9000).show();
            }
            mLatitude = 9.9985;
            mLongitude = 76.2971;
            getPrayTime();
            setAzaanTime();
            setHand();
            getDate();
            setTime();
        }
    }

    /**
     * Only alerts the user. No times are recomputed and the fetcher is not restarted here.
     */
    @Override
    public void onGpsDisabled() {
        if (isVisible) {
            final SweetAlertDialog mAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("GPS Error")
                    .setContentText("Please turn on the GPS");
            mAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }
                }
            });
            mAlertDialog.show();
        }
    }

    /**
     * Configures PrayTime from saved preferences, computes today's times for the current
     * coordinates and zone, and replaces every stored segment with the result. It also stores
     * sunrise in three preference forms for the dial and labels.
     */
    public void getPrayTime() {
        DateFormat outPutFormat = new SimpleDateFormat("kk.mm", Locale.US);
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a", Locale.US);
        PrayTime prayers = new PrayTime();

        // A missing value ("error") or "Karachi" selects Karachi. A value matching none of the
        // listed names leaves PrayTime's own default method.
        if (SharedPreferenceUtil.getSharedvalueString("calculationnamaz", getActivity().getApplicationContext()).equalsIgnoreCase("error") ||
                SharedPreferenceUtil.getSharedvalueString("calculationnamaz", getActivity().getApplicationContext()).equalsIgnoreCase("Karachi")) {

            prayers.setCalcMethod(prayers.Karachi);
        } else {
            if (SharedPreferenceUtil.getSharedvalueString("calculationnamaz", getActivity().getApplicationContext()).equalsIgnoreCase("Jafari")) {

                prayers.setCalcMethod(prayers.Jafari);
            } else if (SharedPreferenceUtil.getSharedvalueString("calculationnamaz", getActivity().getApplicationContext()).equalsIgnoreCase("ISNA")) {


                prayers.setCalcMethod(prayers.ISNA);
            } else if (SharedPreferenceUtil.getSharedvalueString("calculationnamaz", getActivity().getApplicationContext()).equalsIgnoreCase("MWL")) {


                prayers.setCalcMethod(prayers.MWL);
            } else if (SharedPreferenceUtil.getSharedvalueString("calculationnamaz", getActivity().getApplicationContext()).equalsIgnoreCase("Makkah")) {

                prayers.setCalcMethod(prayers.Makkah);
            } else if (SharedPreferenceUtil.getSharedvalueString("calculationnamaz", getActivity().getApplicationContext()).equalsIgnoreCase("Egypt")) {


                prayers.setCalcMethod(prayers.Egypt);
            } else if (SharedPreferenceUtil.getSharedvalueString("calculationnamaz", getActivity().getApplicationContext()).equalsIgnoreCase("Tehran")) {

                prayers.setCalcMethod(prayers.Tehran);
            }

        }
        // The same scheme applies to the juristic setting: missing or "Shafii" selects Shafii,
        // "Hanafi" selects Hanafi, and anything else leaves the default.
        if (SharedPreferenceUtil.getSharedvalueString("juristicnamaz", getActivity().getApplicationContext()).equalsIgnoreCase("error") ||
                SharedPreferenceUtil.getSharedvalueString("juristicnamaz", getActivity().getApplicationContext()).equalsIgnoreCase("Shafii")) {

            prayers.setAsrJuristic(prayers.Shafii);
        } else if (SharedPreferenceUtil.getSharedvalueString("juristicnamaz", getActivity().getApplicationContext()).equalsIgnoreCase("Hanafi")) {
            prayers.setAsrJuristic(prayers.Hanafi);

        }
        prayers.setTimeFormat(prayers.Time12);
        prayers.setAdjustHighLats(prayers.AngleBased);
        // All zero, so no per-time manual adjustment is applied.
        int[] offsets = {0, 0, 0, 0, 0, 0, 0};
        prayers.tune(offsets);

        Date now = new Date();
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);

        // getOffset at this instant includes daylight saving, so the result follows today's actual
        // offset.
        int offsets2 = timeZone.getOffset(calendar.getTimeInMillis());

        // The zone's offset now, in hours east of UTC (negative west of it), e.g. +05:30 gives 5.5.
        double time_d = offsets2 / (60.0 * 60 * 1000);

        ArrayList<String> prayerTimes = prayers.getPrayerTimes
                (calendar,
                        mLatitude, mLongitude, time_d);
        ArrayList<String> prayerNames = prayers.getTimeNames();
        // Old rows are deleted only when new times exist; each entry is then inserted one at a
        // time.
        if (prayerTimes.size() > 0) {
            DatabaseManager.getInstance();
            DatabaseManager.deleteSegment();
            for (int i = 0; i < prayerTimes.size(); i++) {
                try {
                    // Converts PrayTime's "hh:mm a" string to "kk.mm", so "1:05 pm" becomes
                    // "13.05". A value that fails to parse is logged and skipped, together with
                    // the label update in the same try.
                    String newTime = outPutFormat.format(formatter.parse(prayerTimes.get(i)));
                    // Sunrise and sunset are not stored as segments. Only sunrise is kept, under
                    // the "sunrise_two" key that the sun marker reads.
                    if (!prayerNames.get(i).equalsIgnoreCase("Sunrise") && !prayerNames.get(i).equalsIgnoreCase("Sunset")) {
                        // Each prayer is inserted as its own one-element list.
                        segment_list = new ArrayList<Segment>();
                        segment_list.add(new Segment(prayerNames.get(i), prayerTimes.get(i), newTime));
                        DatabaseManager.getInstance();
                        DatabaseManager.setSegmentTime(segment_list);
                    } else if (prayerNames.get(i).equalsIgnoreCase("Sunrise")) {
                        SharedPreferenceUtil.setSharedvalueString("sunrise_two", newTime, getActivity());

                    }

                    // Index 1 is treated as sunrise. The label and the "sunrise_two1" key are
                    // rewritten on every pass of the loop.
                    rtym.setText("" + prayerTimes.get(1));
                    Log.e("sunrise", ";;;" + prayerTimes.get(1));
                    SharedPreferenceUtil.setSharedvalueString("sunrise_two1", "" + prayerTimes.get(1), getActivity());
                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }

        }

        SharedPreferenceUtil.setSharedvalueString("sunrise_two1", prayerTimes.get(1), getActivity());
        Log.e("setvalueget", "" + SharedPreferenceUtil.getSharedvalueString("sunrise_two1", getActivity()));
        Log.e("hjhhhhhh", "" + prayerTimes.get(1));

        // sunrise_two1 keeps the 12-hour string. sunrise_two2 keeps its time part with ':'
        // replaced by '.', so "6:05 am" becomes "6.05".
        String[] parts = SharedPreferenceUtil.getSharedvalueString("sunrise_two1", getActivity()).split("\\s+");
        Log.e("sjkkkk", "" + parts[0]);
        parts[0] = parts[0].replace(':', '.');
        Log.e("afterreplace", "fhjk" + parts[0]);
        SharedPreferenceUtil.setSharedvalueString("sunrise_two2", parts[0], getActivity());
        Log.e("finalllll", "" + SharedPreferenceUtil.getSharedvalueString("sunrise_two2", getActivity()));


    }

    /**
     * Fetches the next azaan time (based on the segment time) and sets the azaan alarm for it.
     */
    @SuppressWarnings("deprecation")
    private void setAzaanTime() {
        // The current time is written as an "HH.mm" float, for example 17:05 becomes 17.05 and 00:30
        // becomes 0.30, and getnextSegment() uses it to pick the upcoming prayer.
        localTime = new SimpleDateFormat("HH.mm", Locale.US).format(Calendar.getInstance().getTime());
        DatabaseManager.getInstance();
        List<Segment> data = DatabaseManager.getnextSegment(Float.parseFloat(localTime));
        if (data != null && data.size() > 0) {
            String[] parts1;
            // The split expects a "kk.mm" value such as "15.40", giving hour 15 and minute 40.
            parts1 = data.get(0).getSeg_convert().split("\\.");
            String nexthrs = parts1[0]; // escape .
            String nextmint = parts1[1];
            int hrs = Integer.parseInt(nexthrs);
            if (nexthrs.startsWith("0")) {
                hrs = Integer.parseInt(nexthrs.substring(1, 2));
            }
            int mintt = Integer.parseInt(nextmint);
            if (nextmint.startsWith("0")) {
                mintt = Integer.parseInt(nextmint.substring(1, 2));
            }
            // The alarm is rescheduled when the prayer name or its time differs from the ones
            // already saved. Repeated calls for the same upcoming prayer do not re-arm it.
            if (!data.get(0).getName().equalsIgnoreCase(SharedPreferenceUtil.getSharedvalueString
                    ("next_prayer", getActivity())) ||
                    !data.get(0).getSeg_convert().equalsIgnoreCase(SharedPreferenceUtil.getSharedvalueString("next_prayer_time", getActivity()))) {
                SharedPreferenceUtil.setSharedvalueString("next_prayer", data.get(0).getName(), getActivity());
                SharedPreferenceUtil.setSharedvalueString("next_prayer_time", data.get(0).getSeg_convert(), getActivity());
                // Starts as the current moment; only the hour, minute and second are replaced
                // below.
                Date date = new Date();
                // When the next prayer is Fajr and today's Fajr has passed, the alarm date is moved
                // to tomorrow.
                if (data.get(0).getName().equalsIgnoreCase("fajr") && Float.parseFloat(data.get(0).getSeg_convert()) <= Float.parseFloat(localTime)) {
                    date = DateUtility.getNextDate(DateUtility.getCurrentDate());
                }
                // Stops any running alarm service before the new alarm is armed.
                getActivity().stopService(new Intent(getActivity(), AlramService.class));
                Intent intent = new Intent(getActivity(), AlramReceiver.class);
                // The extra carries the resource's full name string, not its id.
                intent.putExtra("Ringtone", "" + getResources().getResourceName(R.raw.azan));
                // Request code 0 with FLAG_CANCEL_CURRENT replaces any azaan alarm still pending,
                // so only one is scheduled at a time.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // For a next Asr of "15.40", the alarm is set for 15:40:00 on the chosen date.
                cal.set(Calendar.HOUR_OF_DAY, hrs);
                cal.set(Calendar.MINUTE, mintt);
                cal.set(Calendar.SECOND, 0);
                alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
            }
        }
    }


    /**
     * Called by the pager as the page gains or loses visibility; the location callbacks read the
     * flag this sets.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
    }

    /**
     * Finds today's planner entries at or after the current "kk.mm" time, picks the earliest, and
     * arms an alarm for it. nextSegmentPlanner must return a list, which may be empty; if it is
     * empty, no alarm is set.
     */
    public void nextPlanner() {
        localTime = new SimpleDateFormat("kk.mm", Locale.US).format(Calendar.getInstance().getTime());
        Calendar c1 = Calendar.getInstance();
        int month = c1.get(Calendar.MONTH) + 1;

        if (c1.get(Calendar.DAY_OF_MONTH) < 10)
            newdate = "0" + c1.get(Calendar.DAY_OF_MONTH);
        else
            newdate = "" + c1.get(Calendar.DAY_OF_MONTH);

        if (month < 10)
            newmonth = "0" + month;
        else
            newmonth = "" + month;

        adate = newdate + "-" + newmonth + "-" + c1.get(Calendar.YEAR);


        DatabaseManager.getInstance();
        // Uses the unpadded float of the current time, so 09:05 is passed as 9.05.
        List<SegmentPlanner> next = DatabaseManager.nextSegmentPlanner(adate, Float.parseFloat(localTime));
        // The planner alarm is armed for the earliest of today's entries still ahead; its
        // "H.mm" time gives the hour and minute.
        SegmentPlanner entry = null;
        for (SegmentPlanner p : next) {
            if (entry == null || Float.parseFloat(p.getActualDateTime()) < Float.parseFloat(entry.getActualDateTime()))
                entry = p;
        }
        if (entry != null) {
            String[] hm = entry.getActualDateTime().split("\\.");
            Calendar cal = Calendar.getInstance();
            // The alarm is always for today. An entry time of "9.30" becomes 09:30:00.
            cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
            cal.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
            cal.set(Calendar.SECOND, 0);
            Intent intent = new Intent(getActivity(), PlannerReceiver.class);
            intent.putExtra("data", entry.getName());
            intent.putExtra("alram", "Y");
            // Request code 1 with FLAG_CANCEL_CURRENT keeps one planner alarm pending, apart from
            // the azaan alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        }
    }


    /**
     * Adds nothing to the parent's pause handling. The receiver stays registered until
     * onDestroyView.
     */
    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Unregistering here matches the registration in onActivityCreated. Registering again when the
     * view is recreated would otherwise leave two copies of the receiver.
     */
    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(m_timeChangedReceiver);
        super.onDestroyView();
    }

    /**
     * Queues one short toast for each started 2000 ms of msgTime, then cancels the last one
     * created once msgTime has elapsed. For example, 5000 shows three toasts, and 0 shows none.
     */
    public void toast(int msgTime, String msg) {
        int duration = Toast.LENGTH_SHORT;
        final Toast[] toasts = new Toast[1];
        Handler handler = null;

        // Only the first pass creates the handler, so exactly one cancel is posted.
        for (int i = 0; i < msgTime; i += 2000) {
            toasts[0] = Toast.makeText(getActivity(), msg, duration);
            toasts[0].show();
            if (handler == null) {
                handler = new Handler();
                // toasts[0] holds the last toast made in the loop when this runs, so that toast is
                // the one cancelled.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        toasts[0].cancel();
                    }
                }, msgTime);
            }
        }
    }

    /**
     * Recomputes times and alarms after the clock or time zone changes, but only while a location
     * fix with non-zero latitude is held. When coordinates came only from preferences, nothing is
     * recomputed.
     */
    private final BroadcastReceiver m_timeChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Actions other than these two, including the minute ticks, pass through without
            // effect.
            if (action.equals(Intent.ACTION_TIME_CHANGED) || action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                if (mLocation != null) {
                    if (mLocation.getLatitude() != 0) {
                        mLatitude = mLocation.getLatitude();
                        mLongitude = mLocation.getLongitude();
                        SharedPreferenceUtil.setSharedvalueString(MY_LATITUDE, "" + mLatitude, getActivity());
                        SharedPreferenceUtil.setSharedvalueString(MY_LONGITUDE, "" + mLongitude, getActivity());
                        getPrayTime();
                        setAzaanTime();
                        setHand();
                        getDate();
                        setTime();
                    }
                }
            }
        }
    };
}
