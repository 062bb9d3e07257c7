/*
 * Walks MainActivity's Back handling across two launches on one application: the first launch
 * gives the exit toast and then closes, and the second asks for a rating. The rating dialog is
 * then tried where no app can open the store link. Its remind button is checked to close the
 * dialog and record a count in the apprater preferences.
 */
package com.valbeza.android.unity.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.manager.database.DataHelper;
import com.valbeza.android.unity.ui.activities.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    @Test
    public void backOnALaterVisitAsksForARatingWhichSurvivesADeviceWithoutAStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataHelper h = new DataHelper(app);
        // The database is created and then opened, in this order, before any MainActivity is
        // built.
        h.createDataBase();
        h.openDataBase();
        h.getQueryhelper();

        // First Back: the exit toast; the next Back closes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertEquals("Press Back again to Exit.", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // The main screen opened again: Back asks for a rating.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing() && rate.findViewById(R.id.rateus) != null);

        // No app handles market://: the dialog says so and stays for its other buttons.
        shadowOf(app).checkActivities(true);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity resolves, so this click takes the dialog's no-store path.
        rate.findViewById(R.id.rateus).performClick();
        assertEquals("No app can open the store.", ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.remaindme).performClick();
        assertFalse(rate.isShowing());
        // The preferences belong to the application, so the value the dialog wrote is read back
        // here; 0 is only the fallback when the key is missing.
        assertEquals(2, app.getSharedPreferences("apprater", Context.MODE_PRIVATE).getInt("numberofdays", 0));
    }
}
