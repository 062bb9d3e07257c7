/*
 * Checks that showing the Home tab again arms an alarm for the next monthly entry of today, aimed
 * at PlannerReceiver. Firing that alarm must post a notification, vibrate and play sound. `setUp`
 * shifts the default time zone so local time is 12:xx, which makes 13.30 the next entry and 10.00
 * past whatever the real hour. `tearDown` restores the zone. The media shadows give every source a
 * length and record the player that gets created.
 */
package com.valbeza.android.unity.planner;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.services.PlannerReceiver;
import com.valbeza.android.unity.ui.activities.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlannerAlarmTest extends PlannerScreens {

    /**
     * Captured when the test object is built, so `tearDown` can put the real zone back.
     */
    private final TimeZone mZone = TimeZone.getDefault();
    private Context ctx;
    /**
     * Set by the create listener; the last player created is the one checked for playing.
     */
    private MediaPlayer mPlayer;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // ShadowAlarmManager puts back, after each test, the zone it saw when first loaded:
        // load it before the zone changes to one where it is now 12:xx (13.30 ahead, 10.00 past).
        ShadowAlarmManager.reset();
        // For example, UTC hour 7 gives "GMT+05:00" and hour 20 gives "GMT-08:00", both making
        // local time 12:xx. Hours 0 to 23 map to offsets +12 to -11.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)));
        // Every source reports 1000 ms, so the shadow player can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayer = player);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(mZone);
    }

    @Test
    public void nextEntryOfTodayIsArmedAndNotifies() {
        // Stored while the main screen shows Settings; the Home tab shown again looks for the next
        // entry. The pager turns without its page animation, which frames drawn on a device end.
        ViewPager pager = (ViewPager) Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.viewpager);
        // The entries below are stored while another tab shows, so returning to Home is what
        // triggers the lookup.
        pager.setCurrentItem(MainActivity.TAB_SETTINGS, false);
        settle();
        Calendar now = Calendar.getInstance();
        // Today's date as dd-MM-yyyy, the format the planner rows use.
        String today = String.format("%1$td-%1$tm-%1$tY", now);
        // Stored out of time order. At 12:xx the next entry is lunch at 13.30: morning is past,
        // and evening comes later.
        store("Evening class.", today, "06:15 PM", "18.15");
        store("Lunch with family.", today, "01:30 PM", "13.30");
        store("Morning walk.", today, "10:00 AM", "10.00");

        pager.setCurrentItem(MainActivity.TAB_HOME, false);
        settle();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm planner = null;
        // Other alarms may be scheduled too, so the one whose intent targets PlannerReceiver is
        // picked out.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(PlannerReceiver.class.getName()))
                planner = alarm;
        }
        assertNotNull(planner);
        now.set(Calendar.HOUR_OF_DAY, 13);
        now.set(Calendar.MINUTE, 30);
        now.set(Calendar.SECOND, 0);
        // Compared in whole seconds against 13:30:00 today.
        assertEquals(now.getTimeInMillis() / 1000, planner.getTriggerAtMs() / 1000);
        Intent sent = shadowOf(planner.operation).getSavedIntent();
        assertEquals("Lunch with family.", sent.getStringExtra("data"));
        // The receiver gets the entry text under "data" and the flag "Y" under "alram".
        assertEquals("Y", sent.getStringExtra("alram"));

        alarms.fireAlarm(planner);
        settle();
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Firing shows notification 0 with the entry text, a 2000 ms vibration, and a playing
        // player.
        Notification shown = shadowOf(nm).getNotification(0);
        assertEquals("Lunch with family.", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(2000, shadowOf((Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(mPlayer.isPlaying());
    }
}
