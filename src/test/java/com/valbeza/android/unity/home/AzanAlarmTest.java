/*
 * Checks the azan alarm path: the broadcast to AlramReceiver opens AzanRingerActivity only when
 * the stored flag for the prayer is "1", and the ringer plays until its Stop button is pressed.
 * alarmFor stores next_prayer and the azanasar flag, sends the broadcast with a Ringtone extra,
 * runs the main looper and returns the activity started, or null when none was.
 */
package com.valbeza.android.unity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.app.AppController;
import com.valbeza.android.unity.services.AlramReceiver;
import com.valbeza.android.unity.ui.activities.AzanRingerActivity;
import com.valbeza.android.unity.utility.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AzanAlarmTest {

    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // ShadowMediaPlayer needs media info for any data source; 60000 ms of length and no
        // preparation delay let playback start inside the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private Intent alarmFor(String prayer, String azan) {
        SharedPreferenceUtil.setSharedvalueString("next_prayer", prayer, mApp);
        SharedPreferenceUtil.setSharedvalueString("azanasar", azan, mApp);
        // the broadcast HomeFragment arms
        mApp.sendBroadcast(new Intent(mApp, AlramReceiver.class)
                .putExtra("Ringtone", mApp.getResources().getResourceName(R.raw.azan)));
        // Runs the receiver so any activity it starts is recorded before the lookup.
        ShadowLooper.idleMainLooper();
        return shadowOf(mApp).getNextStartedActivity();
    }

    @Test
    public void alarmOpensTheRingerForAnEnabledPrayerWhichPlaysUntilStop() {
        Intent started = alarmFor("Asr", "1");
        assertEquals(AzanRingerActivity.class.getName(), started.getComponent().getClassName());
        // The ringtone is passed on as the resource name that alarmFor put into the broadcast.
        assertEquals("com.valbeza.android.unity:raw/azan", started.getStringExtra("Ringtone"));

        AzanRingerActivity ringer = Robolectric.buildActivity(AzanRingerActivity.class, started).setup().get();
        assertEquals("Asr", ((TextView) ringer.findViewById(R.id.textView_azan_prayer)).getText().toString());
        assertTrue(AppController.mp.isPlaying());

        ringer.findViewById(R.id.button_azan_stop).performClick();
        // Stop leaves the shared player in AppController null and finishes the ringer.
        assertNull(AppController.mp);
        assertTrue(ringer.isFinishing());
    }

    @Test
    public void alarmOpensNothingForADisabledPrayer() {
        // With the flag at "0" the receiver starts no activity.
        assertNull(alarmFor("Asr", "0"));
    }
}
