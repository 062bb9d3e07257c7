/*
 * Exercises DatabaseManager's static reads and writes on the tables that DataHelper prepares.
 * Before each test, `openDatabase` readies the database. The helpers `storeDay` and `planner`
 * build prayer-segment and monthly planner rows with fixed fields. The tests cover next and
 * current prayer lookup with wrap-around past midnight, daily salah points, planner lookup by
 * date, and the reference-id flow that tells pending rows from ones a server knows. They also
 * cover monthly graph totals and round trips for blogs, Islamic events and yearly plans.
 */
package com.valbeza.android.unity.manager.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valbeza.android.unity.ui.domain.IslamicEvents;
import com.valbeza.android.unity.ui.domain.Segment;
import com.valbeza.android.unity.ui.domain.SegmentDetail;
import com.valbeza.android.unity.ui.domain.SegmentPlanner;
import com.valbeza.android.unity.ui.domain.YearlyPlanners;
import com.valbeza.android.unity.ui.model.Blog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * DatabaseManager's queries on the schema DataHelper creates, opened as SplashActivity opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    /**
     * Runs before every test, so each test's DatabaseManager calls find the tables ready. The
     * create, open and query-helper steps keep this order.
     */
    @Before
    public void openDatabase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DataHelper helper = new DataHelper(context);
        helper.createDataBase();
        helper.openDataBase();
        helper.getQueryhelper();
    }

    private static void storeDay() {
        // As HomeFragment stores them: PrayTime names in order, prayer_conver "kk.mm".
        DatabaseManager.setSegmentTime(new ArrayList<>(Arrays.asList(
                new Segment("Fajr", "05:10 am", "05.10"), new Segment("Dhuhr", "12:30 pm", "12.30"),
                new Segment("Asr", "04:05 pm", "16.05"), new Segment("Maghrib", "06:45 pm", "18.45"),
                new Segment("Isha", "08:10 pm", "20.10"))));
    }

    /**
     * Only the name, date, monthly flag and reference id vary. Every row gets time "09:00 AM",
     * segment "Fajr", actual time "9.00" and sync flag "n".
     */
    private static SegmentPlanner planner(String name, String date, String monthly, String referanceid) {
        return new SegmentPlanner(name, date, "09:00 AM", "Fajr", monthly, "N", "N", "N", "9.00", "n", referanceid);
    }

    @Test
    public void nextAndCurrentSegmentWrapAroundTheDay() {
        storeDay();
        // 13.0 lies between Dhuhr (12.30) and Asr (16.05), so the next prayer is Asr and the
        // current one, checked below, is Dhuhr.
        assertEquals("Asr", DatabaseManager.getnextSegment(13.0f).get(0).getName());
        // 9.05 falls after Fajr (5.10) and before Dhuhr (12.30).
        assertEquals("Dhuhr", DatabaseManager.getnextSegment(9.05f).get(0).getName());
        assertEquals("Dhuhr", DatabaseManager.getcurrentSegment(13.0f).get(0).getName());
        // 19.5 is past Maghrib (18.45) but not yet Isha (20.10).
        assertEquals("Maghrib", DatabaseManager.getcurrentSegment(19.5f).get(0).getName());
        // after Isha the next one is tomorrow's Fajr; before Fajr the current one is last night's Isha
        assertEquals("Fajr", DatabaseManager.getnextSegment(21.0f).get(0).getName());
        assertEquals("Isha", DatabaseManager.getcurrentSegment(4.0f).get(0).getName());
        // Rows come back in the order they were stored, each with its display time and its
        // converted time.
        List<Segment> all = DatabaseManager.getSegmentTime();
        assertEquals(5, all.size());
        assertEquals("Maghrib", all.get(3).getName());
        assertEquals("18.45", all.get(3).getSeg_convert());
        assertEquals("06:45 pm", all.get(3).getSeg_time());
    }

    @Test
    public void segmentCheckFindsTheSalahOfThatDayOnly() {
        // The arguments are time, point, date, name, sync flag and reference id, matching the
        // getters asserted below.
        DatabaseManager.setSegment("5:12:0", "27", "04-03-2024", "Asr", "n", "0");
        DatabaseManager.setSegment("5:40:0", "1", "05-03-2024", "Asr", "n", "0");
        DatabaseManager.setSegment("19:2:0", "27", "04-03-2024", "Magrib", "n", "0");
        // Both the date and the name must match, so the Asr row of 05-03 and the Magrib row of
        // 04-03 are left out.
        List<SegmentDetail> found = DatabaseManager.getSegmentCheck("04-03-2024", "Asr");
        assertEquals(1, found.size());
        assertEquals("27", found.get(0).getPoint());
        assertEquals("5:12:0", found.get(0).getSegment_time());
        assertEquals("0", found.get(0).getReferenceId());
        // A day with no such salah gives an empty list, not null.
        assertTrue(DatabaseManager.getSegmentCheck("04-03-2024", "Isha").isEmpty());
    }

    @Test
    public void plannerByDateTakesMonthlyEntriesOfThatDay() {
        DatabaseManager.setSegmentPlanner(new ArrayList<>(Arrays.asList(
                planner("Visit.", "07-03-2024", "Y", "0"), planner("Read.", "07-03-2024", "N", "0"),
                planner("Call.", "08-03-2024", "Y", "0"))));
        // Only "Visit." counts: "Read." is not monthly, and "Call." is on another day.
        List<SegmentPlanner> day = DatabaseManager.getplannerByDate("07-03-2024");
        assertEquals(1, day.size());
        assertEquals("Visit.", day.get(0).getName());
        assertEquals("9.00", day.get(0).getActualDateTime());
        // Dates are matched as stored text, so without the leading zero nothing is found.
        assertTrue(DatabaseManager.getplannerByDate("7-03-2024").isEmpty());
    }

    @Test
    public void uploadedRowsGetTheirIdAndDownloadsReplaceThem() {
        // local rows wait with referanceid '0'; a downloaded row carries "100"
        DatabaseManager.setSegment("5:12:0", "27", "04-03-2024", "Fajar", "n", "0");
        DatabaseManager.setSegment("13:1:0", "1", "04-03-2024", "Zuhur", "n", "0");
        DatabaseManager.setSegment("5.10", "27", "03-03-2024", "Fajar", "n", "100");
        // Only the two rows with reference id "0" are pending upload; the downloaded row with
        // "100" is not.
        List<SegmentDetail> toUpload = DatabaseManager.getSegmentByreferance();
        assertEquals(2, toUpload.size());
        // Giving the first pending row its server id "55" takes it off the pending list.
        DatabaseManager.getInstance().updatesegmentReferanceId(String.valueOf(toUpload.get(0).getDetail_id()), "55");
        assertEquals(1, DatabaseManager.getSegmentByreferance().size());

        // With this data, the update and delete together remove both Fajar rows that carry a
        // nonzero id. The unsent Zuhur row stays, still marked "n".
        DatabaseManager.UpdateSegmentByreference();
        DatabaseManager.getInstance().deleteSegmentPoint();
        List<SegmentDetail> left = DatabaseManager.getSegment();
        assertEquals(1, left.size());
        assertEquals("Zuhur", left.get(0).getSegment_name());
        assertEquals("n", left.get(0).getIsSync());

        DatabaseManager.setSegmentPlanner(new ArrayList<>(Arrays.asList(
                planner("Local.", "07-03-2024", "Y", "0"), planner("Server.", "07-03-2024", "Y", "812"))));
        // The same pair for planners drops "Server." (812) and keeps "Local." (0), which then
        // counts as the one pending planner.
        DatabaseManager.UpdatePlannerByreference();
        DatabaseManager.getInstance().deletePlanner();
        List<SegmentPlanner> kept = DatabaseManager.getplannerByDate("07-03-2024");
        assertEquals(1, kept.size());
        assertEquals("Local.", kept.get(0).getName());
        assertEquals(1, DatabaseManager.getSegmentPlannerByReferance().size());
    }

    @Test
    public void syncedPointsAreListedAndAnUpdateKeepsToItsOwnRow() {
        DatabaseManager.setSegment("5:12:0", "27", "04-03-2024", "Fajar", "n", "55");
        DatabaseManager.setSegment("13:1:0", "1", "04-03-2024", "Zuhur", "n", "0");
        // The update alone marks the row with id "55" as synced, so only Fajar is listed.
        DatabaseManager.UpdateSegmentByreference();
        List<SegmentDetail> synced = DatabaseManager.getSegmentSyncYes();
        assertEquals(1, synced.size());
        assertEquals("Fajar", synced.get(0).getSegment_name());

        // a new point for Zuhur leaves the Fajar row of the same date as it was
        SegmentDetail zuhur = DatabaseManager.getSegmentCheck("04-03-2024", "Zuhur").get(0);
        zuhur.setPoint("5");
        // The Zuhur change must not spill onto the Fajar row of the same date, which keeps 27.
        DatabaseManager.updateSegmentList(new ArrayList<>(Arrays.asList(zuhur)));
        assertEquals("5", DatabaseManager.getSegmentCheck("04-03-2024", "Zuhur").get(0).getPoint());
        List<SegmentDetail> fajar = DatabaseManager.getSegmentCheck("04-03-2024", "Fajar");
        assertEquals(1, fajar.size());
        assertEquals("27", fajar.get(0).getPoint());
    }

    @Test
    public void graphTotalsTheDayInThisMonthOfThisYear() {
        Calendar now = Calendar.getInstance();
        String month = new SimpleDateFormat("MM-yyyy").format(now.getTime());
        // Rows fall on the 7th of the current month. The third row is in April of last year, so
        // the year check excludes it even when this month is April.
        DatabaseManager.setSegment("5:12:0", "3", "07-" + month, "Fajar", "n", "0");
        DatabaseManager.setSegment("13:1:0", "5", "07-" + month, "Zuhur", "n", "0");
        DatabaseManager.setSegment("5:12:0", "20", "07-04-" + (now.get(Calendar.YEAR) - 1), "Fajar", "n", "0");
        List<SegmentDetail> day = DatabaseManager.getAllSegmentforgraph("07");
        assertEquals(1, day.size());
        // The points of the two rows on that day add up: 3 + 5 = 8. The date comes back as just
        // the day, "07".
        assertEquals("8", day.get(0).getPoint());
        assertEquals("07", day.get(0).getSegment_date());
    }

    @Test
    public void everyOtherTableReadsBackWhatIsStored() {
        Blog blog = new Blog();
        blog.setBlogTitle("Title");
        blog.setBlogContent("<p>Text</p>");
        blog.setCreatedAt("2024-03-07");
        blog.setBlogImage("http://img.example/a.png");
        DatabaseManager.setBlog(Arrays.asList(blog));
        Blog read = DatabaseManager.getBlog().get(0);
        assertEquals("Title", read.getBlogTitle());
        assertEquals("http://img.example/a.png", read.getBlogImage());

        IslamicEvents event = new IslamicEvents();
        event.setName("Ramadan");
        event.setEventDate("2024-03-11");
        DatabaseManager.setIslamicEvent(Arrays.asList(event));
        assertEquals("2024-03-11", DatabaseManager.getIslamicEvents().get(0).getEventDate());
        // The delete returns how many events it removed: the one stored.
        assertEquals(1, DatabaseManager.deleteCalenderEvent());

        DatabaseManager.setYearlyPlanner("Hajj", "2030");
        // Id 1 is the first yearly row inserted, "Hajj".
        DatabaseManager.getInstance().updateYearlyPlanner(1, "Umrah");
        assertEquals("Umrah", DatabaseManager.getYearlyPlanner().get(0).getName());

        DatabaseManager.setYearlyPlanners(new ArrayList<>(Arrays.asList(
                new YearlyPlanners("Trip", "03/15/2025", "3", "2025"))));
        assertEquals("03/15/2025", DatabaseManager.getyplannerBymon("3", "2025").get(0).getPdate());
        // The month is compared as text, so "3" finds the trip and "03" does not.
        assertTrue(DatabaseManager.getyplannerBymon("03", "2025").isEmpty());

        DatabaseManager.setSegmentPlanner(new ArrayList<>(Arrays.asList(planner("Visit.", "07-03-2024", "Y", "0"))));
        // The first planner row stored gets id "1".
        assertEquals("Visit.", DatabaseManager.getplannerByid("1").get(0).getName());
        assertTrue(DatabaseManager.checkDb());
    }
}
