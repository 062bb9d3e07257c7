package com.valbeza.android.unity.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.manager.database.DataHelper;
import com.valbeza.android.unity.manager.database.DatabaseManager;
import com.valbeza.android.unity.ui.activities.startup.SplashActivity;
import com.valbeza.android.unity.ui.domain.Segment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** The two home-screen widgets and the redraw receiver, driven by their system broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /** The day's prayer times as HomeFragment stores them: name, "hh:mm a", "kk.mm". */
    private static final String[][] TIMES = {
            {"Fajr", "05:10 AM", "05.10"}, {"Dhuhr", "12:30 PM", "12.30"},
            {"Asr", "03:45 PM", "15.45"}, {"Maghrib", "06:20 PM", "18.20"},
            {"Isha", "07:50 PM", "19.50"}};

    private Application mApp;
    private ShadowAppWidgetManager mWidgets;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        DataHelper h = new DataHelper(mApp);
        h.createDataBase();
        h.openDataBase();
        h.getQueryhelper();
        DatabaseManager.deleteSegment();
        ArrayList<Segment> list = new ArrayList<>();
        for (String[] t : TIMES) {
            list.add(new Segment(t[0], t[1], t[2]));
        }
        DatabaseManager.setSegmentTime(list);
        mWidgets = shadowOf(AppWidgetManager.getInstance(mApp));
        // Each update then shows only the views it sent, as after a launcher restart.
        mWidgets.setAlwaysRecreateViewsDuringUpdate(true);
    }

    @Test
    public void clockWidgetDrawsTheDialShowsTheDateAndOpensTheSplash() {
        int id = mWidgets.createWidget(ClockWidget.class, R.layout.clock_widget);

        View widget = mWidgets.getViewFor(id);
        assertDialDrawn(widget);
        assertEquals(new SimpleDateFormat("y-M-d").format(new Date()),
                text(widget, R.id.textView_widget_clock));
        assertEquals(View.VISIBLE, widget.findViewById(R.id.textClock).getVisibility());

        // The views ClockWidget.onReceive sent last still carry the tap action.
        widget.findViewById(R.id.iv_clock).performClick();
        Intent started = shadowOf(mApp).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void unityWidgetShowsTheFivePrayerTimesAndTheSegments() {
        int id = mWidgets.createWidget(UnityAppWidget.class, R.layout.unity_app_widget);

        View widget = mWidgets.getViewFor(id);
        assertUnityTexts(widget);
    }

    @Test
    public void updatesInAFreshProcessOpenTheDatabaseAndDraw() {
        int clock = mWidgets.createWidget(ClockWidget.class, R.layout.clock_widget);
        int unity = mWidgets.createWidget(UnityAppWidget.class, R.layout.unity_app_widget);
        int[] ids = {clock, unity};

        forgetDatabase();
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(mApp, UnityAppWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
        assertUnityTexts(mWidgets.getViewFor(unity));

        forgetDatabase();
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(mApp, ClockWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
        assertDialDrawn(mWidgets.getViewFor(clock));

        // The clock is set: WidgetUpdateReceiver redraws the dial.
        forgetDatabase();
        send(new Intent(Intent.ACTION_TIME_CHANGED));
        assertDialDrawn(mWidgets.getViewFor(clock));
    }

    private void send(Intent intent) {
        mApp.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    /** A new process: the database file stays, nothing has opened it yet. */
    private static void forgetDatabase() {
        SQLiteDatabase db = ReflectionHelpers.getStaticField(DatabaseManager.class, "db");
        db.close();
        ReflectionHelpers.setStaticField(DatabaseManager.class, "db", null);
        ReflectionHelpers.setStaticField(DatabaseManager.class, "databasequeryhelper", null);
    }

    private void assertDialDrawn(View widget) {
        ImageView dial = widget.findViewById(R.id.iv_clock);
        assertEquals(View.VISIBLE, dial.getVisibility());
        assertTrue(dial.getDrawable() instanceof BitmapDrawable);
        int side = (int) mApp.getResources().getDimension(R.dimen.clock_widget_width_outer) - 10;
        assertEquals(side, ((BitmapDrawable) dial.getDrawable()).getBitmap().getWidth());
    }

    private static void assertUnityTexts(View widget) {
        assertEquals("05:10 AM", text(widget, R.id.appwidget_text_fajr));
        assertEquals("12:30 PM", text(widget, R.id.appwidget_text_zhur));
        assertEquals("03:45 PM", text(widget, R.id.appwidget_text_asar));
        assertEquals("06:20 PM", text(widget, R.id.appwidget_text_a));
        assertEquals("07:50 PM", text(widget, R.id.appwidget_text_isha));
        // Current: the last time before now, else Isha; next: the first after now, else Fajr.
        float now = Float.parseFloat(new SimpleDateFormat("HH.mm").format(new Date()));
        String current = "Isha";
        String next = null;
        for (String[] t : TIMES) {
            if (Float.parseFloat(t[2]) < now) {
                current = t[0];
            } else if (next == null && Float.parseFloat(t[2]) > now) {
                next = t[0];
            }
        }
        assertEquals("Current Segment: " + current, text(widget, R.id.textView_currentsegment));
        assertEquals("Next Segment: " + (next == null ? "Fajr" : next),
                text(widget, R.id.textView_nextsegment));
    }

    private static String text(View widget, int id) {
        TextView view = widget.findViewById(id);
        assertNotNull(view);
        return view.getText().toString();
    }
}
