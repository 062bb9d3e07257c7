/*
 * Drives the app's launch flow on Robolectric and checks where each screen hands off. On a first
 * launch the splash screen leads to the Azan choice screen, and that screen's save leads to the
 * tabbed main screen. The Azan choices saved in the first test also decide where the second splash
 * goes, so its steps must run in the order written. `started` polls for an activity started by a
 * splash that hands off late. The second test feeds the splash an empty permission result.
 */
package com.valbeza.android.unity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.ui.activities.main.AzanSettingActivity;
import com.valbeza.android.unity.ui.activities.main.MainActivity;
import com.valbeza.android.unity.ui.activities.startup.SplashActivity;
import com.valbeza.android.unity.utility.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Polls up to 100 times, 50 ms apart, so a hand-off gets about five seconds. Each round that
     * finds nothing drains the main looper before sleeping. If nothing is started, it fails with
     * an AssertionError instead of returning null.
     */
    private static Intent started(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) { // SplashActivity waits 2 s on a thread of its own
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) return intent;
            // Runs work posted back to the main thread, so a start queued from the splash's own
            // thread is recorded before the next check.
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        throw new AssertionError("nothing started");
    }

    @Test
    public void firstStartAsksTheAzanChoiceThenOpensTheHomeTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With these granted, the splash goes on to its hand-off rather than waiting on a
        // permission result, which the second test covers.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent next = started(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(AzanSettingActivity.class.getName(), next.getComponent().getClassName());

        AzanSettingActivity setting = Robolectric.buildActivity(AzanSettingActivity.class, next).setup().get();
        // The asserts below show Fajr stored as "1" and Asr as "0", so this one click turns off a
        // box that starts checked.
        setting.findViewById(R.id.checkBox_azan_asr).performClick();
        setting.findViewById(R.id.button_azan_save).performClick();
        assertEquals("1", SharedPreferenceUtil.getSharedvalueString("azanfajr", app));
        assertEquals("0", SharedPreferenceUtil.getSharedvalueString("azanasar", app));
        // The save starts MainActivity at once, so a single read is enough here and no polling is
        // needed.
        next = shadowOf(setting).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        // Lets posted work fill the tabs' views before they are read.
        ShadowLooper.idleMainLooper();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("Home", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        for (int id : new int[]{R.id.fajr_time, R.id.dhur_time, R.id.asar_time, R.id.mgrib_time, R.id.isha_time}) {
            // Each prayer time must read like "05:10 pm": two-digit hour and minute, then a
            // lowercase am or pm.
            assertTrue(((TextView) main.findViewById(id)).getText().toString().matches("\\d\\d:\\d\\d [ap]m"));
        }
        // Switching to the diary moves the pager to TAB_DIARY.
        main.loadDiary();
        assertEquals(MainActivity.TAB_DIARY, pager.getCurrentItem());

        // the next start goes straight to the tabs; Back twice closes them
        next = started(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // The Azan choice is now stored, so this splash skips the choice screen.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        main.onBackPressed();
        // The first Back keeps the screen open, and only the second one finishes it.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Request code 1 with empty arrays must make the splash finish rather than wait.
     */
    @Test
    public void permissionRequestEndedWithoutAnswersClosesTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The system hands back empty arrays when the request dialog is interrupted.
        splash.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertTrue(splash.isFinishing());
    }
}
