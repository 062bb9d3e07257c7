/*
 * Checks how DiaryFragment groups planner entries into Islamic days that begin at Maghrib. setUp
 * stores three segments and eight planner entries on the 10th of the current month, the 11th and
 * the 12th. storePrayerTimes sets Maghrib to 18:30, the point from which entry hours are counted.
 * One test taps the 10th in CompactCalendarView on the calendar tab and reads the diary's visible
 * texts in layout order. The other sets the static mCurrentDate and calls the static
 * buildDiaryRows directly.
 */
package com.valbeza.android.unity.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.valbeza.android.unity.R;
import com.valbeza.android.unity.constants.Constants;
import com.valbeza.android.unity.manager.database.DataHelper;
import com.valbeza.android.unity.manager.database.DatabaseManager;
import com.valbeza.android.unity.ui.activities.main.MainActivity;
import com.valbeza.android.unity.ui.domain.Segment;
import com.valbeza.android.unity.ui.domain.SegmentPlanner;
import com.valbeza.android.unity.ui.model.TaskModel;
import com.valbeza.android.unity.utility.DateUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The 360×1600 dp screen matches the size at which the first test measures the diary, so all of
 * its rows can be laid out and read in a single pass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DiaryFragmentTest {

    private StubServer server;
    private Calendar day;
    private String date, next;

    @Before
    public void setUp() throws Exception {
        DataHelper h = new DataHelper(RuntimeEnvironment.getApplication());
        h.createDataBase();
        h.openDataBase();
        h.getQueryhelper();
        server = StubServer.start();
        Constants.EVENTS_SERVER_URL = server.baseUrl();

        // The 10th of this month: its night and the day after, with entries around them.
        day = Calendar.getInstance();
        // Every month has a 10th, and the 11th and 12th stay in the same month, so none of the
        // three dates rolls over.
        day.set(Calendar.DAY_OF_MONTH, 10);
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        date = f.format(day.getTime());
        Calendar c = (Calendar) day.clone();
        c.add(Calendar.DAY_OF_MONTH, 1);
        next = f.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, 1);
        String after = f.format(c.getTime());

        DatabaseManager.setSegment("18:40:0", "27", date, "Magrib", "n", "0");
        DatabaseManager.setSegment("5:20:0", "1", date, "Fajar", "n", "0");
        DatabaseManager.setSegment("12:40:0", "27", next, "Zuhur", "n", "0");
        // The 10th's diary should keep only the entries from its 18:30 Maghrib to the next one.
        // "Last night" (02:00 on the 10th), "Next evening" (18:50 on the 11th) and "Later dhuhr"
        // (on the 12th) fall outside that span.
        DatabaseManager.setSegmentPlanner(new ArrayList<>(Arrays.asList(
                planner("Read Quran", date, "06:45 PM", "Maghrib", "18.45"),
                planner("Family dinner", date, "08:10 PM", "Isha", "20.10"),
                planner("Tahajjud", next, "01:10 AM", "Isha", "1.10"),
                planner("Morning walk", next, "05:50 AM", "Fajr", "5.50"),
                planner("Office work", next, "01:30 PM", "Dhuhr", "13.30"),
                planner("Last night", date, "02:00 AM", "Isha", "2.00"),
                planner("Next evening", next, "06:50 PM", "Maghrib", "18.50"),
                planner("Later dhuhr", after, "01:00 PM", "Dhuhr", "13.00"))));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Prayer times with Maghrib at 18:30 (the home tab computes its own when MainActivity starts).
     */
    private static void storePrayerTimes() {
        // Segments are deleted first so that only these five prayer times are stored.
        DatabaseManager.deleteSegment();
        DatabaseManager.setSegmentTime(new ArrayList<>(Arrays.asList(new Segment("Fajr", "05:10 am", "5.10"),
                new Segment("Dhuhr", "12:20 pm", "12.20"), new Segment("Asr", "03:40 pm", "15.40"),
                new Segment("Maghrib", "06:30 pm", "18.30"), new Segment("Isha", "07:50 pm", "19.50"))));
    }

    private static SegmentPlanner planner(String name, String date, String time, String segment, String actual) {
        // Only name, date, time, segment and the actual time differ between entries; the remaining
        // arguments are the same for all of them.
        return new SegmentPlanner(name, date, time, segment, "N", "N", "N", "N", actual, "n", "0");
    }

    @Test
    public void tappedCalendarDayOpensTheDiaryOfThatDate() throws Exception {
        MainActivity activity = CalenderFragmentTest.start();
        // Waiting for the event list lets the calendar tab finish loading before the tap.
        CalenderFragmentTest.waitForList(activity, 10);
        storePrayerTimes();
        tapDay((CompactCalendarView) activity.findViewById(R.id.compactcalendar_view), day);
        ShadowLooper.idleMainLooper();

        assertEquals(MainActivity.TAB_DIARY, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        DiaryFragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DiaryFragment) shown = (DiaryFragment) fragment;
        }
        // The tap sets the static mCurrentDate to the tapped day.
        assertEquals(date, new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(DiaryFragment.mCurrentDate));
        View root = shown.getView();
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 1600);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        // Texts before "NIGHT" belong to other views and are cut off. The total of 28 is the sum
        // of the points shown: Maghrib 27, Isha 0, Fajr 1, Dhuhr 0 and Asr 0.
        assertEquals(Arrays.asList("NIGHT", "Maghrib", "27", "1", "Read Quran", "06:45 PM",
                "Isha", "0", "2", "Family dinner", "08:10 PM", "7", "Tahajjud", "01:10 AM",
                DateUtility.getDay(nextDay()), "Day", "Fajr", "1", "12", "Morning walk", "05:50 AM", "Dhuhr", "0",
                "20", "Office work", "01:30 PM", "Asr", "0", "Total points", "28"),
                texts.subList(texts.indexOf("NIGHT"), texts.size()));
    }

    @Test
    public void diaryRowsFollowTheIslamicDay() {
        storePrayerTimes();
        DiaryFragment.mCurrentDate = day.getTime();
        ArrayList<TaskModel> rows = DiaryFragment.buildDiaryRows();
        // Hours count from Maghrib (18:30): 18:45 is hour 1, 01:10 hour 7, 05:50 hour 12, 13:30 hour 20.
        List<String> hours = new ArrayList<>();
        for (TaskModel row : rows) {
            // Heading and notifier rows are skipped, leaving only entries. Each entry's hour is
            // the number of whole hours since Maghrib plus one: 20:10 is 1 h 40 min after 18:30,
            // which gives hour 2.
            if (!row.ismIsHeading() && !row.ismIsNotifier()) {
                hours.add(row.getmIslamicHrs() + " " + row.getmSubTaskList().get(0).getmSegment());
            }
        }
        assertEquals(Arrays.asList("1 Read Quran", "2 Family dinner", "7 Tahajjud", "12 Morning walk",
                "20 Office work"), hours);
        // The last row has an empty sub-heading.
        assertTrue(rows.get(rows.size() - 1).getmSubHeading().isEmpty());

        // The next day's diary: its own Maghrib entry, and not the night before's.
        DiaryFragment.mCurrentDate = nextDay();
        rows = DiaryFragment.buildDiaryRows();
        // The third row is the 11th's own Maghrib entry at 18:50. It is 20 minutes after 18:30, so
        // it is hour 1.
        assertEquals("Next evening", rows.get(2).getmSubTaskList().get(0).getmSegment());
        assertEquals("1", rows.get(2).getmIslamicHrs());
        // Tahajjud at 01:10 on the 11th belongs to the 10th's night, so it must not appear in the
        // 11th's rows.
        for (TaskModel row : rows) {
            assertFalse(row.getmSubTaskList() != null && row.getmSubTaskList().get(0).getmSegment().equals("Tahajjud"));
        }
    }

    private Date nextDay() {
        Calendar c = (Calendar) day.clone();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views are skipped along with their children, and empty texts are left out, so the
        // list holds only text that is actually shown.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Taps the day's cell: row 0 holds the weekday names, weeks start on Monday (the view's default).
     */
    static void tapDay(CompactCalendarView calendar, Calendar day) {
        // Drawing once sets the cell offsets the view measures taps against.
        calendar.draw(new Canvas(Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888)));
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The cell index is the Monday-based weekday of the 1st plus the day minus one. If the 1st
        // is a Wednesday, (4 − 2 + 7) % 7 = 2, so the 10th is index 11: column 11 % 7 = 4 and grid
        // row 11 / 7 + 1 = 2, one row below the weekday names.
        int index = (first.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7 + day.get(Calendar.DAY_OF_MONTH) - 1;
        float width = calendar.getWidth() / 7f;
        float height = calendar.getHeightPerDay();
        // The tap lands at the centre of the cell.
        float x = (index % 7) * width + width / 2;
        float y = (index / 7 + 1) * height + height / 2;
        long t = SystemClock.uptimeMillis();
        // A DOWN followed 50 ms later by an UP at the same point is read as a tap, not a swipe.
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
