/*
 * Checks ClockWidget under Robolectric's ShadowAppWidgetManager. The widget draws its dial into a
 * bitmap on iv_clock, shows the date and opens SplashActivity when tapped. StoredDay.store runs
 * before each test, and forgetDatabase before a broadcast makes each path (update, options change
 * and time set) open the database on its own before drawing. Other tests cover an Arabic-locale
 * device and the yellow night arc between Isha and Fajr. send delivers broadcasts and then idles
 * the main looper, so the assertions see the views that were sent last.
 */
package com.valbeza.android.unity.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.ui.activities.startup.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ClockWidgetTest {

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
    public void placedWidgetDrawsTheDialShowsTheDateAndOpensTheSplash() {
        // Creating the widget runs the provider's update for the new id, so a dial is already
        // present.
        int id = mWidgets.createWidget(ClockWidget.class, R.layout.clock_widget);

        View widget = mWidgets.getViewFor(id);
        assertDialDrawn(widget);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.textClock).getVisibility());
        // The "y-M-d" pattern puts no leading zeros on month and day, matching the widget's text.
        assertEquals(new SimpleDateFormat("y-M-d").format(new Date()),
                ((TextView) widget.findViewById(R.id.textView_widget_clock)).getText().toString());

        // The views ClockWidget.onReceive sent last keep the tap action.
        widget.findViewById(R.id.iv_clock).performClick();
        // The tap's intent is started through the application, so the started activity is read
        // from the app's shadow.
        Intent started = shadowOf(mApp).getNextStartedActivity();
        assertNotNull("the tap opened nothing", started);
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void updateResizeAndTimeSetInAFreshProcessOpenTheDatabaseAndDraw() {
        int id = mWidgets.createWidget(ClockWidget.class, R.layout.clock_widget);

        StoredDay.forgetDatabase();
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(mApp, ClockWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        assertDialDrawn(mWidgets.getViewFor(id));

        // The widget is resized first: ClockWidget.onReceive opens the database and draws.
        StoredDay.forgetDatabase();
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED).setClass(mApp, ClockWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        assertDialDrawn(mWidgets.getViewFor(id));

        // The clock is set: WidgetUpdateReceiver redraws the dial.
        StoredDay.forgetDatabase();
        send(new Intent(Intent.ACTION_TIME_CHANGED));
        assertDialDrawn(mWidgets.getViewFor(id));
    }

    @Test
    @Config(qualifiers = "ar")
    public void deviceWithArabicDigitsStillGetsTheDial() {
        int id = mWidgets.createWidget(ClockWidget.class, R.layout.clock_widget);
        assertDialDrawn(mWidgets.getViewFor(id));

        send(new Intent(Intent.ACTION_TIME_CHANGED));
        assertDialDrawn(mWidgets.getViewFor(id));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void afterAnIshaBefore18TheNightUntilFajrIsHighlighted() throws Exception {
        StoredDay.store(mApp, StoredDay.WINTER);
        // It is 20:xx: Isha (17:20) has passed, Fajr (06:30) is next.
        TimeZone zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset is (32 − h) % 24 − 12 hours, where h is the current UTC hour, so the local
        // hour is always 20. For example, h = 3 gives 5 − 12 = −7 (GMT-07:00, 3 − 7 = −4, which is
        // 20), and h = 15 gives 17 − 12 = +5 (GMT+05:00, 20).
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", (32 - utcHour) % 24 - 12)));
        try {
            int id = mWidgets.createWidget(ClockWidget.class, R.layout.clock_widget);
            assertNightHighlighted(mWidgets.getViewFor(id));
            // WidgetUpdateReceiver draws the same dial when the clock is set.
            send(new Intent(Intent.ACTION_TIME_CHANGED));
            assertNightHighlighted(mWidgets.getViewFor(id));
        } finally {
            // The default time zone is JVM-wide, so it is restored even when an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    private void send(Intent intent) {
        mApp.sendBroadcast(intent);
        // Idling the main looper runs the receivers before the caller reads the widget's views.
        ShadowLooper.idleMainLooper();
    }

    private static void assertNightHighlighted(View widget) {
        ImageView dial = widget.findViewById(R.id.iv_clock);
        Bitmap picture = ((BitmapDrawable) dial.getDrawable()).getBitmap();
        // The bitmap is 10 px narrower than the outer size, so c is half of the outer size. For a
        // 190 px bitmap, c = 100 and the samples are at (100, 150) and (100, 50).
        int c = (picture.getWidth() + 10) / 2;
        // Midnight lies between Isha at 17:20 and Fajr at 06:30, so it is inside the highlighted
        // night, while noon is outside it.
        assertEquals(Color.YELLOW, picture.getPixel(c, c + c / 2)); // midnight, at the bottom
        assertEquals(Color.WHITE, picture.getPixel(c, c - c / 2)); // noon, at the top
    }

    private void assertDialDrawn(View widget) {
        ImageView dial = widget.findViewById(R.id.iv_clock);
        assertEquals(View.VISIBLE, dial.getVisibility());
        assertTrue(dial.getDrawable() instanceof BitmapDrawable);
        // The dial's bitmap is expected to be exactly the outer widget dimension, in pixels at
        // this density, minus 10.
        int side = (int) mApp.getResources().getDimension(R.dimen.clock_widget_width_outer) - 10;
        assertEquals(side, ((BitmapDrawable) dial.getDrawable()).getBitmap().getWidth());
    }
}
