/*
 * Checks that the prayer-time widget shows the five stored times and the current and next segment
 * in three cases: placed fresh, placed under the Arabic locale qualifier, and updated by broadcast
 * after the database handle is dropped. setUp stores StoredDay.TIMES before any widget exists. It
 * also makes the shadow manager rebuild views on every update, so each update must set every text
 * itself. All three tests end in assertTexts.
 */
package com.valbeza.android.unity.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valbeza.android.unity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UnityAppWidgetTest {

    private Application mApp;
    private ShadowAppWidgetManager mWidgets;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        StoredDay.store(mApp);
        mWidgets = shadowOf(AppWidgetManager.getInstance(mApp));
        // Each update then shows only the views it sent, as after a launcher restart.
        mWidgets.setAlwaysRecreateViewsDuringUpdate(true);
    }

    @Test
    public void placedWidgetShowsTheFivePrayerTimesAndTheSegments() {
        int id = mWidgets.createWidget(UnityAppWidget.class, R.layout.unity_app_widget);

        assertTexts(mWidgets.getViewFor(id));
    }

    @Test
    @Config(qualifiers = "ar")
    public void placedWidgetOnADeviceWithArabicDigitsShowsTheTimes() {
        int id = mWidgets.createWidget(UnityAppWidget.class, R.layout.unity_app_widget);

        assertTexts(mWidgets.getViewFor(id));
    }

    @Test
    public void updateInAFreshProcessOpensTheDatabase() {
        int id = mWidgets.createWidget(UnityAppWidget.class, R.layout.unity_app_widget);
        // Dropped after the first draw, so the update below must open the database itself before
        // it reads the times.
        StoredDay.forgetDatabase();

        mApp.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setClass(mApp, UnityAppWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        // Runs the queued broadcast, so the widget has sent its views before they are read.
        ShadowLooper.idleMainLooper();

        assertTexts(mWidgets.getViewFor(id));
    }

    private static void assertTexts(View widget) {
        assertEquals("05:10 AM", text(widget, R.id.appwidget_text_fajr));
        assertEquals("12:30 PM", text(widget, R.id.appwidget_text_zhur));
        assertEquals("03:45 PM", text(widget, R.id.appwidget_text_asar));
        assertEquals("06:20 PM", text(widget, R.id.appwidget_text_a));
        assertEquals("07:50 PM", text(widget, R.id.appwidget_text_isha));
        // Current: the last time before now, else Isha; next: the first after now, else Fajr.
        float now = Float.parseFloat(new SimpleDateFormat("HH.mm", Locale.US).format(new Date()));
        String current = "Isha";
        String next = "Fajr";
        // Walking back from Isha leaves the earliest time after now: at 13.05, next becomes Isha,
        // then Maghrib, then Asr, and Dhuhr is skipped; after 19.50 it stays Fajr.
        for (int i = StoredDay.TIMES.length - 1; i >= 0; i--) {
            if (Float.parseFloat(StoredDay.TIMES[i][2]) > now) {
                next = StoredDay.TIMES[i][0];
            }
        }
        // Walking forward leaves the latest time before now: at 13.05, current becomes Fajr, then
        // Dhuhr; before 05.10 it stays Isha. A time equal to now is neither current nor next.
        for (String[] t : StoredDay.TIMES) {
            if (Float.parseFloat(t[2]) < now) {
                current = t[0];
            }
        }
        assertEquals("Current Segment: " + current, text(widget, R.id.textView_currentsegment));
        assertEquals("Next Segment: " + next, text(widget, R.id.textView_nextsegment));
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
