package com.valbeza.android.unity.planner;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.manager.database.DatabaseManager;
import com.valbeza.android.unity.services.PlannerReceiver;
import com.valbeza.android.unity.ui.domain.SegmentPlanner;
import com.valbeza.android.unity.ui.fragments.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlannerAlarmTest {

    /** Shows HomeFragment as the main screen's first tab shows it. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(View.generateViewId());
            setContentView(frame);
            HomeFragment home = new HomeFragment();
            home.setUserVisibleHint(true);
            getSupportFragmentManager().beginTransaction().add(frame.getId(), home).commitNow();
        }
    }

    private final TimeZone mZone = TimeZone.getDefault();
    private Context ctx;
    private MediaPlayer mPlayer;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        PlannerScreens.openDatabase(ctx);
        // A zone where it is now 12:xx, so that 13.30 is still ahead today and 10.00 is past.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(new SimpleTimeZone((12 - utcHour) * 3600000, "Noon"));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayer = player);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(mZone);
    }

    @Test
    public void nextEntryOfTodayIsArmedAndNotifies() {
        Calendar now = Calendar.getInstance();
        String today = String.format("%1$td-%1$tm-%1$tY", now);
        ArrayList<SegmentPlanner> list = new ArrayList<>();
        list.add(new SegmentPlanner("Evening class.", today, "06:15 PM", "Maghrib", "Y", "N", "N", "N", "18.15", "n", "0"));
        list.add(new SegmentPlanner("Lunch with family.", today, "01:30 PM", "Dhuhr", "Y", "N", "N", "N", "13.30", "n", "0"));
        list.add(new SegmentPlanner("Morning walk.", today, "10:00 AM", "Fajr", "Y", "N", "N", "N", "10.00", "n", "0"));
        DatabaseManager.setSegmentPlanner(list);

        Robolectric.buildActivity(Host.class).setup();
        PlannerScreens.settle();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm planner = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent sent = shadowOf(alarm.operation).getSavedIntent();
            if (sent.getComponent().getClassName().equals(PlannerReceiver.class.getName())) {
                planner = alarm;
            }
        }
        assertNotNull(planner);
        Calendar at = (Calendar) now.clone();
        at.set(Calendar.HOUR_OF_DAY, 13);
        at.set(Calendar.MINUTE, 30);
        at.set(Calendar.SECOND, 0);
        assertEquals(at.getTimeInMillis() / 1000, planner.getTriggerAtMs() / 1000);
        Intent sent = shadowOf(planner.operation).getSavedIntent();
        assertEquals("Lunch with family.", sent.getStringExtra("data"));
        assertEquals("Y", sent.getStringExtra("alram"));

        alarms.fireAlarm(planner);
        PlannerScreens.settle();
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getNotification(0);
        assertEquals("Lunch with family.", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(2000, shadowOf((Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(mPlayer.isPlaying());
    }
}
