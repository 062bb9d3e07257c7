/*
 * Drives MainActivity's calendar tab against a StubServer that takes the place of the events
 * server. Events fetched from EVENTS_SERVER_URL are stored through DatabaseManager and listed.
 * When the server is stopped or answers with a JSON error, the list is filled from the stored rows
 * instead. setUp opens the database and deletes stored events, so each test starts with none.
 * Other tests check that the day arrows keep the header and CompactCalendarView's month in step,
 * that fewer than four stored segments leave the header on today, and that events still reach the
 * database when the activity is destroyed before its delayed load. DiaryFragmentTest reuses start
 * and waitForList.
 */
package com.valbeza.android.unity.ui.fragments;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;


import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.valbeza.android.unity.R;
import com.valbeza.android.unity.constants.Constants;
import com.valbeza.android.unity.manager.database.DataHelper;
import com.valbeza.android.unity.manager.database.DatabaseManager;
import com.valbeza.android.unity.ui.activities.main.MainActivity;
import com.valbeza.android.unity.ui.domain.IslamicEvents;
import com.valbeza.android.unity.ui.domain.Segment;
import com.valbeza.android.unity.utility.DateUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class CalenderFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        DataHelper h = new DataHelper(RuntimeEnvironment.getApplication());
        h.createDataBase();
        h.openDataBase();
        h.getQueryhelper();
        // Stored events are deleted so that the counts asserted below come only from this test's
        // own fetch or inserts.
        DatabaseManager.deleteCalenderEvent();
        server = StubServer.start();
        // The URL is static and is set again by each setUp; jsonErrorBodyListsStoredEvents changes
        // it to a path under /broken.
        Constants.EVENTS_SERVER_URL = server.baseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * MainActivity turned to its calendar tab.
     */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(MainActivity.TAB_CALENDAR);
        // Idling the main looper runs the work posted by the page change, so the calendar
        // fragment's views exist before callers look them up.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static ListAdapter waitForList(MainActivity activity, int count) throws InterruptedException {
        ListView list = (ListView) activity.findViewById(R.id.listcalender);
        // Waits until an adapter exists and holds at least count items, for up to 400 × 50 ms ≈ 20
        // s. It returns whatever is shown by then, so callers assert the exact count themselves.
        for (int i = 0; i < 400 && (list.getAdapter() == null || list.getAdapter().getCount() < count); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNotNull("no list shown", list.getAdapter());
        return list.getAdapter();
    }

    @Test
    public void eventsFetchedAndListedThenListedFromDatabaseWithServerStopped() throws Exception {
        ListAdapter adapter = waitForList(start(), 10);
        assertEquals(10, adapter.getCount());
        assertEquals(10, DatabaseManager.getIslamicEvents().size());
        TextView name = (TextView) adapter.getView(0, null, null).findViewById(R.id.tv_event_name);
        assertEquals("Islamic New Year", name.getText().toString());
        TextView hijri = (TextView) adapter.getView(0, null, null).findViewById(R.id.tv_date_arabic);
        // The expected Hijri text comes from the same DateUtility call applied to the first
        // event's Gregorian date, so the test does not depend on how that conversion formats.
        assertEquals(DateUtility.getHijiriDate("2026-06-16"), hijri.getText().toString());

        // With the server stopped, the second start can only get its ten rows from what the first
        // fetch stored.
        server.stop();
        adapter = waitForList(start(), 10);
        assertEquals(10, adapter.getCount());
        assertEquals("Eid al-Adha", ((IslamicEvents) adapter.getItem(9)).getName());
    }

    @Test
    public void jsonErrorBodyListsStoredEvents() throws Exception {
        IslamicEvents stored = new IslamicEvents();
        stored.setName("Eid al-Fitr");
        stored.setEventDate("2027-03-09");
        DatabaseManager.setIslamicEvent(Collections.singletonList(stored));
        // The stub's HttpServer gets a context that answers 500 with a JSON body. Because the app
        // requests /api/v1/isldate under the base URL, the /broken prefix below sends that request
        // here.
        server.http().createContext("/broken/api/v1/isldate", exchange ->
                StubServer.send(exchange, 500, "application/json",
                        "{\"response_code\":500,\"message\":\"down\"}".getBytes(StandardCharsets.UTF_8)));
        Constants.EVENTS_SERVER_URL = server.baseUrl() + "/broken";

        // Only the single row inserted above is stored, so the error reply leaves a list of one.
        ListAdapter adapter = waitForList(start(), 1);
        assertEquals(1, adapter.getCount());
        assertEquals("Eid al-Fitr", ((IslamicEvents) adapter.getItem(0)).getName());
    }

    @Test
    public void arrowsStepTheDayWithTheCalendarAndSwipeMovesTheHeader() {
        MainActivity activity = start();
        ImageView last = (ImageView) activity.findViewById(R.id.iv_last);
        ImageView next = (ImageView) activity.findViewById(R.id.iv_next);
        TextView day = (TextView) activity.findViewById(R.id.tv_dateday);
        TextView month = (TextView) activity.findViewById(R.id.tv_datemonth);
        CompactCalendarView calendar = (CompactCalendarView) activity.findViewById(R.id.compactcalendar_view);

        // The fragment starts on today, or on tomorrow once Maghrib has passed; step back to the
        // last day of the previous month: the calendar must turn to that month with the header.
        Calendar c = Calendar.getInstance();
        if (!day.getText().toString().equals(DateUtility.getDay(c.getTime()))) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Stepping back as many days as the day of the month lands on the last day of the previous
        // month. For example, from the 14th, 14 clicks reach the 28th–31st of the month before.
        int days = c.get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < days; i++) {
            last.performClick();
        }
        c.add(Calendar.DAY_OF_MONTH, -days);
        assertEquals(DateUtility.getDay(c.getTime()), day.getText().toString());
        assertEquals(DateUtility.getDayMonth(c.getTime()), month.getText().toString());
        // Months are compared as year × 12 + month, so a step from January back to December also
        // checks the year.
        assertEquals(month(c.getTime()), month(calendar.getFirstDayOfCurrentMonth()));

        // One step forward returns to the 1st of the starting month, and the calendar view must
        // turn back with it.
        next.performClick();
        c.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(DateUtility.getDay(c.getTime()), day.getText().toString());
        assertEquals(month(c.getTime()), month(calendar.getFirstDayOfCurrentMonth()));

        calendar.scrollRight();
        ShadowLooper.idleMainLooper();
        // c is on the 1st here, so adding a month never clamps the day, and the header must show
        // the 1st of the next month.
        c.add(Calendar.MONTH, 1);
        assertEquals(DateUtility.getDayMonth(c.getTime()), month.getText().toString());
        assertEquals(DateUtility.getDay(c.getTime()), day.getText().toString());
    }

    @Test
    public void fewerThanFourStoredSegmentsLeaveTheHeaderOnToday() {
        MainActivity activity = start();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(MainActivity.TAB_BLOG, false); // the calendar page is let go
        ShadowLooper.idleMainLooper();
        ArrayList<Segment> rows = new ArrayList<>();
        // Only three segments, each at 01:00 am, are stored, which is fewer than the four the test
        // name refers to.
        for (String name : new String[]{"Fajr", "Dhuhr", "Asr"}) rows.add(new Segment(name, "01:00 am", "1.00"));
        // Existing segments are deleted first so that exactly these three are stored.
        DatabaseManager.deleteSegment();
        DatabaseManager.setSegmentTime(rows);
        pager.setCurrentItem(MainActivity.TAB_CALENDAR, false); // and made again
        ShadowLooper.idleMainLooper();
        TextView day = (TextView) activity.findViewById(R.id.tv_dateday);
        assertEquals(DateUtility.getDay(new Date()), day.getText().toString());
    }

    @Test
    public void closedBeforeItsDelayAndItsEventsArriveNothingBreaks() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) main.get().findViewById(R.id.viewpager)).setCurrentItem(MainActivity.TAB_CALENDAR);
        // The activity is torn down right after switching tabs, before the calendar's delayed load
        // has run.
        main.pause().stop().destroy();
        for (int i = 0; i < 30; i++) { // the delayed load, then the replies of both requests
            // Each round moves the looper clock on by 100 ms so that delayed runnables fire; 30
            // rounds cover 3 s of looper time plus real time for the HTTP replies.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // All ten events were stored even though the activity was already destroyed.
        assertEquals(10, DatabaseManager.getIslamicEvents().size());
    }

    /**
     * Collapses a date to a single month index, year × 12 + month, so that dates in different
     * years compare correctly.
     */
    private static int month(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH);
    }
}
