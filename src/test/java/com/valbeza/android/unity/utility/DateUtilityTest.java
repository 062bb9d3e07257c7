/*
 * Pins DateUtility's outputs to fixed dates: month length and rows for the planner's month list,
 * day and month steps across month and year ends, and Umm al-Qura Hijri and weekday labels. The
 * helpers date and key build dates and read them back in dd-MM-yyyy, in the default zone.
 */
package com.valbeza.android.unity.utility;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The formats PlannerActivity, PlannerAdapter and the calendar read back, and the day and month steps.
 */
@RunWith(RobolectricTestRunner.class)
public class DateUtilityTest {

    private static Date date(String ddMMyyyy) throws Exception {
        return new SimpleDateFormat("dd-MM-yyyy").parse(ddMMyyyy);
    }

    private static String key(Date date) {
        return new SimpleDateFormat("dd-MM-yyyy").format(date);
    }

    @Test
    public void monthRowsAreTheDaysOfTheShownMonth() throws Exception {
        Date shown = date("17-02-2024");
        // 2024 is a leap year, so February has 29 days and its last row is index 28.
        assertEquals(29, DateUtility.getmaxDay(shown));
        assertEquals(31, DateUtility.getmaxDay(date("02-12-2023")));
        assertEquals("2", DateUtility.getCurrentMonth(shown));
        // row i is day i+1, in the two forms the planner parses
        assertEquals("01-Feb-2024", DateUtility.getEachDay(shown, 0));
        assertEquals("29-Feb-2024", DateUtility.getEachDay(shown, 28));
        assertEquals("05-02-2024", DateUtility.getEachDays(shown, 4));
        // The dd-MMM-yyyy form of row 4 parses back to the same day as the dd-MM-yyyy form.
        Date parsed = new SimpleDateFormat("dd-MMM-yyyy").parse(DateUtility.getEachDay(shown, 4));
        assertEquals("05-02-2024", key(parsed));
        assertEquals("Sun", DateUtility.getDaymonth(date("04-02-2024")));
        assertEquals("Fri", DateUtility.getDaymonth(date("09-02-2024")));
    }

    @Test
    public void dayAndMonthStepsCrossMonthAndYearEnds() throws Exception {
        assertEquals("01-01-2025", key(DateUtility.getNextDate(date("31-12-2024"))));
        assertEquals("29-02-2024", key(DateUtility.getLastDate(date("01-03-2024"))));
        // 31 January has no match in February, so the step lands on its last day, the 29th in
        // 2024.
        assertEquals("29-02-2024", key(DateUtility.getNextMonthDate(date("31-01-2024"))));
        assertEquals("15-01-2025", key(DateUtility.getNextMonthDate(date("15-12-2024"))));
        assertEquals("15-12-2024", key(DateUtility.getLastMonthDate(date("15-01-2025"))));
        // Months are counted from 1, so January reads "1".
        assertEquals("1", DateUtility.getCurrentMonth(DateUtility.getNextMonthDate(date("15-12-2024"))));
    }

    @Test
    public void hijriLabelsFollowTheUmmAlQuraCalendar() throws Exception {
        // 11 March 2024 is 1 Ramadan 1445. The String overload takes yyyy-MM-dd, and the next and
        // last steps reach the same day from either side.
        assertEquals("1 Ramadan 1445", DateUtility.getHijiriDate(date("11-03-2024")));
        assertEquals("1 Ramadan 1445", DateUtility.getHijiriDate("2024-03-11"));
        assertEquals("1 Ramadan 1445", DateUtility.getNextHijiriDate(date("10-03-2024")));
        assertEquals("1 Ramadan 1445", DateUtility.getLastHijiriDate(date("12-03-2024")));
        // March 2024 runs from Shaban into Ramadan, and the label names both.
        assertEquals("Shaban - Ramadan 1445", DateUtility.getCalHijiriMonth(date("20-03-2024")));
        assertEquals("Monday 11", DateUtility.getDay(date("11-03-2024")));
        assertEquals("March 2024", DateUtility.getDayMonth(date("11-03-2024")));
        assertEquals("Tuesday 12", DateUtility.getNextDay(date("11-03-2024")));
        assertEquals("February 2024", DateUtility.getLastDayMonth(date("01-03-2024")));
        assertEquals(DateUtility.getDay(new Date()), DateUtility.getCurrentDay(DateUtility.getCurrentDateTimeUtc()));
    }
}
