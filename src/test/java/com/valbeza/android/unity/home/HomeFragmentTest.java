/*
 * Exercises HomeFragment inside MainActivity. A location fix passed to onLocationChanged computes
 * the day's prayer times, stores them as Segment rows and shows them in labels and on the sun
 * dial. It also arms an AlarmManager alarm for AlramReceiver at the next prayer and records that
 * prayer's name. Each test sets the JVM default time zone to control the local clock, and tearDown
 * restores it. startHome builds MainActivity, idles the looper and keeps its HomeFragment, and
 * setMaghrib replaces the stored rows with a fixed day so the salah checkbox tests can choose
 * which side of Maghrib the clock is on.
 */
package com.valbeza.android.unity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.manager.database.DataHelper;
import com.valbeza.android.unity.manager.database.DatabaseManager;
import com.valbeza.android.unity.services.AlramReceiver;
import com.valbeza.android.unity.ui.activities.main.MainActivity;
import com.valbeza.android.unity.ui.domain.Segment;
import com.valbeza.android.unity.ui.fragments.HomeFragment;
import com.valbeza.android.unity.utility.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Milliseconds per minute, hour and day.
     */
    private static final long MINUTE = 60000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;
    /**
     * Captured when JUnit creates the instance for a test, before that test changes the zone, so
     * tearDown can put it back.
     */
    private final TimeZone mDefaultZone = TimeZone.getDefault();
    private Context mContext;
    private HomeFragment mHome;

    @Before
    public void setUp() throws Exception {
        mContext = RuntimeEnvironment.getApplication();
        DataHelper helper = new DataHelper(mContext);
        helper.createDataBase();
        helper.openDataBase();
        helper.getQueryhelper();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(mDefaultZone);
    }

    private MainActivity startHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Keeps the HomeFragment among the attached fragments; the tests call it directly.
            if (fragment instanceof HomeFragment) mHome = (HomeFragment) fragment;
        }
        return main;
    }

    private static Location fix(double lat, double lng) {
        Location location = new Location("fused");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    /**
     * Parsing "hh:mm a" in UTC on the epoch day makes the milliseconds equal the time of day, so
     * "01:30 PM" gives 13 * 60 + 30 = 810 minutes.
     */
    private static int minutes(String time) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return (int) (format.parse(time).getTime() / MINUTE);
    }

    private String text(MainActivity host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void locationFixFillsSegmentsLabelsAndArmsTheNextAzan() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"));
        MainActivity host = startHome();
        // Clears the alarms armed during startHome, so the next scheduled alarm checked below is
        // the one the fix arms.
        alarms().getScheduledAlarms().clear();
        // A name that no prayer has, so the final assertion shows that the fix wrote the name.
        SharedPreferenceUtil.setSharedvalueString("next_prayer", "error", mContext);

        mHome.onLocationChanged(fix(21.4225, 39.8262));

        assertEquals("21.4225", SharedPreferenceUtil.getSharedvalueString("my_latitude", mContext));
        List<Segment> rows = DatabaseManager.getSegmentTime();
        List<String> names = new ArrayList<>();
        for (Segment row : rows) names.add(row.getName());
        assertEquals(Arrays.asList("Fajr", "Dhuhr", "Asr", "Maghrib", "Isha"), names);
        int[] labels = {R.id.fajr_time, R.id.dhur_time, R.id.asar_time, R.id.mgrib_time, R.id.isha_time};
        for (int i = 0; i < 5; i++) {
            assertEquals(rows.get(i).getSeg_time(), text(host, labels[i]));
            // Each label matches its stored row, and the times increase strictly from Fajr to
            // Isha.
            if (i > 0) assertTrue(minutes(rows.get(i).getSeg_time()) > minutes(rows.get(i - 1).getSeg_time()));
        }
        // Makkah at UTC+3: noon prayer a little after 12:00
        int dhuhr = minutes(rows.get(1).getSeg_time());
        assertTrue(rows.get(1).getSeg_time(), dhuhr > 12 * 60 && dhuhr < 12 * 60 + 40);
        // the sun marker stands at sunrise on the dial, as the prayer markers do at theirs
        int rise = minutes(text(host, R.id.risetime));
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        // The dial uses 15 degrees per hour plus a share of the minutes, turned by 180: sunrise at
        // 06:20 is 380 minutes, giving 6 * 15 + 20 * 15 / 60 + 180 = 275. The 1100 ms idle lets
        // the delayed rotation run first.
        assertEquals(rise / 60 * 15 + rise % 60 * 15 / 60 + 180, host.findViewById(R.id.arrow_sun).getRotation(), 0);

        // armed for the first prayer after now, or tomorrow's Fajr
        Calendar now = Calendar.getInstance();
        // "HH.mm" read as a float orders like the time because minutes always have two digits, so
        // 14.05 is less than 14.50.
        float clock = Float.parseFloat(new SimpleDateFormat("HH.mm").format(now.getTime()));
        // Defaults to tomorrow's Fajr; the loop switches to today for the first row later than the
        // clock.
        Segment next = rows.get(0);
        Calendar expected = (Calendar) now.clone();
        expected.add(Calendar.DATE, 1);
        for (Segment row : rows) {
            if (Float.parseFloat(row.getSeg_convert()) > clock) {
                next = row;
                expected = (Calendar) now.clone();
                break;
            }
        }
        String[] hm = next.getSeg_convert().split("\\.");
        expected.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        expected.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        expected.set(Calendar.SECOND, 0);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        // Compared to the second, because the expected calendar keeps the current milliseconds.
        assertEquals(expected.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);
        assertEquals(AlramReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(next.getName(), SharedPreferenceUtil.getSharedvalueString("next_prayer", mContext));
    }

    @Test
    @Config(qualifiers = "ar")
    public void deviceWithArabicDigitsStoresItsTimesAndArmsTheAzan() throws Exception {
        startHome();
        alarms().getScheduledAlarms().clear();
        mHome.onLocationChanged(fix(21.4225, 39.8262));
        List<Segment> rows = DatabaseManager.getSegmentTime();
        assertEquals(5, rows.size());
        // The stored conversion must use ASCII digits in "HH.mm" form even under an Arabic locale.
        assertTrue(rows.get(1).getSeg_convert(), rows.get(1).getSeg_convert().matches("[0-9]{2}\\.[0-9]{2}"));
        assertEquals(AlramReceiver.class.getName(), shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void zoneOffsetWestOfUtcEastAt10AndAtUtcGivesNoonDhuhrOnTheZoneMeridian() throws Exception {
        MainActivity host = startHome();
        for (int offset : new int[]{-5, 10, 0}) {
            // "%+03d" gives "GMT-05:00", "GMT+10:00" and "GMT+00:00". The longitude offset * 15
            // puts the place on that zone's meridian, so Dhuhr falls near noon within the equation
            // of time.
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
            mHome.onLocationChanged(fix(0.5, offset * 15));
            int dhuhr = minutes(text(host, R.id.dhur_time));
            assertTrue(offset + ": " + dhuhr, dhuhr > 11 * 60 + 40 && dhuhr < 12 * 60 + 25);
        }
    }

    @Test
    public void fajrStillAheadAfterMidnightIsArmedForTodayWhenOnlyItsTimeChanged() throws Exception {
        long now = System.currentTimeMillis();
        // The zone offset that makes the local clock read 00:30, cut to whole minutes. With now at
        // 22:00 UTC, 00:30 minus 22:00 wraps to 2 h 30, which the format below turns into
        // "GMT+02:30". An offset over 12 hours is moved back a day to stay within -12 to +12.
        long offset = ((30 * MINUTE - now % DAY) % DAY + DAY) % DAY / MINUTE * MINUTE;
        if (offset > 12 * HOUR) offset -= DAY;
        // the clock reads 00:30
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / HOUR, Math.abs(offset) % HOUR / MINUTE)));
        MainActivity host = startHome();
        // A stored Fajr at 00.01 lies before 00:30, yet the newly computed Fajr is still ahead
        // today, so the alarm must not go to tomorrow.
        SharedPreferenceUtil.setSharedvalueString("next_prayer", "Fajr", mContext);
        SharedPreferenceUtil.setSharedvalueString("next_prayer_time", "00.01", mContext);
        alarms().getScheduledAlarms().clear();

        // Longitude on the zone's meridian: 2.5 hours of offset gives 37.5 degrees.
        mHome.onLocationChanged(fix(0.5, offset * 15.0 / HOUR));

        Segment fajr = DatabaseManager.getSegmentTime().get(0);
        Calendar alarm = Calendar.getInstance();
        alarm.setTimeInMillis(alarms().getNextScheduledAlarm().getTriggerAtMs());
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.DAY_OF_YEAR), alarm.get(Calendar.DAY_OF_YEAR));
        // The alarm time, formatted as "kk.mm", must equal Fajr's stored conversion.
        assertEquals(fajr.getSeg_convert(), new SimpleDateFormat("kk.mm").format(alarm.getTime()));
    }

    @Test
    public void salahLoggedFromItsCheckboxUnderThePrayerDay() throws Exception {
        // the clock reads 18:10 on the nearest 1st of a month
        LocalDate first = LocalDate.now(ZoneOffset.UTC).plusDays(16).withDayOfMonth(1);
        // The offset stays well inside int range: 16 days is 1,382,400,000 ms, below
        // 2,147,483,647.
        long offset = first.atTime(18, 10).toEpochSecond(ZoneOffset.UTC) * 1000 - System.currentTimeMillis();
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "GMT")); // java.time's views don't matter here
        SharedPreferenceUtil.setSharedvalueString("my_latitude", "9.9985", mContext);
        SharedPreferenceUtil.setSharedvalueString("my_longitude", "76.2971", mContext);
        MainActivity host = startHome();
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd-MM-yyyy");

        // 18:10 comes before this Maghrib, so the logged salah counts for the previous day's date.
        setMaghrib("18.45"); // Maghrib later this hour: the salah belongs to the previous day
        CheckBox magrib = (CheckBox) host.findViewById(R.id.checkBox_magrib);
        magrib.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radioButton_imam).performClick();
        dialog.findViewById(R.id.button_savesegment).performClick();
        // Choosing the imam option stores point "1" under the previous day, and the checkbox stays
        // checked and disabled.
        assertEquals("1", DatabaseManager.getSegmentCheck(first.minusDays(1).format(day), "Magrib").get(0).getPoint());
        assertTrue(magrib.isChecked());
        assertFalse(magrib.isEnabled());

        setMaghrib("18.05"); // Maghrib passed: today's date
        host.findViewById(R.id.checkBox_isha).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Saving with no option chosen keeps the dialog open and adds no row.
        dialog.findViewById(R.id.button_savesegment).performClick(); // nothing chosen yet
        assertTrue(dialog.isShowing());
        assertEquals(1, DatabaseManager.getSegment().size());
        dialog.findViewById(R.id.radioButton_indi).performClick();
        dialog.findViewById(R.id.button_savesegment).performClick();
        // The individual option stores point "27" under today's date, and the dialog closes.
        assertEquals("27", DatabaseManager.getSegmentCheck(first.format(day), "Isha").get(0).getPoint());
        assertFalse(dialog.isShowing());
    }

    /**
     * Replaces every stored row with a fixed day in which only Maghrib varies; each Segment takes
     * the same string for both of its times.
     */
    private static void setMaghrib(String time) {
        String[] times = {"05.00", "12.30", "15.45", time, "20.00"};
        String[] names = {"Fajr", "Dhuhr", "Asr", "Maghrib", "Isha"};
        DatabaseManager.deleteSegment();
        ArrayList<Segment> rows = new ArrayList<>();
        for (int i = 0; i < 5; i++) rows.add(new Segment(names[i], times[i], times[i]));
        DatabaseManager.setSegmentTime(rows);
    }
}
