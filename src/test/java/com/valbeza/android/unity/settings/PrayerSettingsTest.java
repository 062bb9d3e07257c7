/*
 * Checks that the prayer settings screen and the prayer time computation share their stored
 * preferences. A helper picks spinner positions and the Fajr azan box, saves, then hosts
 * HomeFragment in a bare activity and feeds it a Makkah location, returning the segment times that
 * DatabaseManager then holds. Comparing two such runs shows that the stored calculation and
 * juristic methods change the times. A second test stores values directly and checks that the
 * screen selects them. The default time zone is pinned for each test and restored afterwards.
 */
package com.valbeza.android.unity.settings;

import android.location.Location;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.manager.database.DataHelper;
import com.valbeza.android.unity.manager.database.DatabaseManager;
import com.valbeza.android.unity.ui.activities.AppSettingsActivity;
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
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrayerSettingsTest {

    /**
     * Captured when the test instance is built, before setUp changes the default, so that tearDown
     * can put it back.
     */
    private final TimeZone mDefaultZone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        // UTC+3 is Makkah's offset, and fixing it gives anything that reads the default zone the
        // same value on every machine.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"));
        // The database is created and opened before any screen reads or writes it.
        DataHelper helper = new DataHelper(RuntimeEnvironment.getApplication());
        helper.createDataBase();
        helper.openDataBase();
        helper.getQueryhelper();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(mDefaultZone);
    }

    /** Picks the methods on the settings screen, saves, and computes the home tab's times for Makkah. */
    private List<Segment> timesAfterSaving(int calculation, int juristic, boolean fajrAzan) {
        AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        ((Spinner) settings.findViewById(R.id.spinner_calculation)).setSelection(calculation);
        ((Spinner) settings.findViewById(R.id.spinner_juristic)).setSelection(juristic);
        ((CheckBox) settings.findViewById(R.id.checkBox_azan_fajr)).setChecked(fajrAzan);
        settings.findViewById(R.id.btn_settings_save).performClick();
        // The screen finishes once the save button has run.
        assertTrue(settings.isFinishing());

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        home.setUserVisibleHint(true);
        // commitNow attaches the fragment synchronously, so its views exist before the looper is
        // idled.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        ShadowLooper.idleMainLooper();
        Location makkah = new Location("fused");
        makkah.setLatitude(21.4225);
        makkah.setLongitude(39.8262);
        // The location is handed straight to the fragment, so no location service is involved; the
        // resulting times are then read back from DatabaseManager.
        home.onLocationChanged(makkah);
        return DatabaseManager.getSegmentTime();
    }

    private static int minutes(Segment segment) throws Exception {
        // Each time is parsed as a bare clock time in UTC, so epoch milliseconds divided by 60000
        // give minutes since midnight: 07:30 PM gives 19 × 60 + 30 = 1170.
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return (int) (format.parse(segment.getSeg_time()).getTime() / 60000L);
    }

    @Test
    public void savedSettingsAreReadByThePrayerTimeComputation() throws Exception {
        // Karachi (index 0) with Shafii (0), then Makkah (4) with Hanafi (1)
        List<Segment> karachi = timesAfterSaving(0, 0, true);
        assertEquals("Karachi", SharedPreferenceUtil.getSharedvalueString("calculationnamaz", RuntimeEnvironment.getApplication()));
        List<Segment> makkah = timesAfterSaving(4, 1, false);
        assertEquals("Hanafi", SharedPreferenceUtil.getSharedvalueString("juristicnamaz", RuntimeEnvironment.getApplication()));
        assertEquals("0", SharedPreferenceUtil.getSharedvalueString("azanfajr", RuntimeEnvironment.getApplication()));

        // Hanafi's Asr comes when shadows are twice as long: well after Shafii's
        assertTrue(minutes(makkah.get(2)) - minutes(karachi.get(2)) > 30);
        // Makkah's Isha is 90 minutes after Maghrib; Karachi's is set by an 18 degree angle
        assertEquals(90, minutes(makkah.get(4)) - minutes(makkah.get(3)));
        assertTrue(minutes(karachi.get(4)) - minutes(karachi.get(3)) < 90);
    }

    @Test
    public void settingsScreenShowsWhatIsStored() {
        SharedPreferenceUtil.setSharedvalueString("calculationnamaz", "Egypt", RuntimeEnvironment.getApplication());
        SharedPreferenceUtil.setSharedvalueString("azanasar", "0", RuntimeEnvironment.getApplication());
        AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        // getSelectedItem returns the spinner's entry text, so a stored name must select the row
        // that reads the same.
        assertEquals("Egypt", ((Spinner) settings.findViewById(R.id.spinner_calculation)).getSelectedItem());
        // nothing stored: HomeFragment's fallback, and the azan on as AlramReceiver counts it
        assertEquals("Shafii", ((Spinner) settings.findViewById(R.id.spinner_juristic)).getSelectedItem());
        assertFalse(((CheckBox) settings.findViewById(R.id.checkBox_azan_asr)).isChecked());
        assertTrue(((CheckBox) settings.findViewById(R.id.checkBox_azan_isha)).isChecked());
    }
}
