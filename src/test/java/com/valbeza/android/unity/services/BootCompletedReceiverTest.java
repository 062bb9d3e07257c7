/*
 * Follows the boot chain in two hops: a BOOT_COMPLETED broadcast must start AlramService, and
 * starting that service must open SplashActivity in a new task.
 */
package com.valbeza.android.unity.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.valbeza.android.unity.ui.activities.startup.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BootCompletedReceiverTest {

    @Test
    public void bootBroadcastStartsAlramServiceWhichOpensTheSplash() {
        Application app = RuntimeEnvironment.getApplication();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcasts are delivered on the main looper, so it is run idle before the started
        // service is read.
        ShadowLooper.idleMainLooper();

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AlramService.class.getName(), service.getComponent().getClassName());

        // The service is built from the recorded intent and given one start with flags 0 and start
        // id 1, as the system would.
        Robolectric.buildService(AlramService.class, service).create().startCommand(0, 1);
        Intent activity = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), activity.getComponent().getClassName());
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a service
        // rather than from an activity.
        assertTrue((activity.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
