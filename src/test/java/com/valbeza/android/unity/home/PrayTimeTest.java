/*
 * Checks PrayTime for one place and date by comparing runs that differ in a single setting: the
 * zone offset, the tune minutes, the Asr rule or the calculation method. minutes sets up a
 * PrayTime with the given method and Asr rule, a 12-hour format, the angle-based high-latitude
 * rule and the tune offsets. It then checks that each returned string has the "hh:mm am" form and
 * turns it into minutes after midnight.
 */
package com.valbeza.android.unity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valbeza.android.unity.utility.PrayTime;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * PrayTime as HomeFragment sets it up: names and "hh:mm am" format, the zone offset, the minute
 * offsets of tune(), Asr and the method's angles. Kochi, 1 March 2026.
 */
public class PrayTimeTest {

    private static List<Integer> minutes(int method, int asr, int[] tune, double zone) {
        PrayTime prayers = new PrayTime();
        prayers.setCalcMethod(method);
        prayers.setAsrJuristic(asr);
        prayers.setTimeFormat(prayers.Time12);
        prayers.setAdjustHighLats(prayers.AngleBased);
        prayers.tune(tune);
        // GregorianCalendar months start at 0, so 2 is the third month.
        ArrayList<String> times = prayers.getPrayerTimes(new GregorianCalendar(2026, 2, 1), 9.9985, 76.2971, zone);
        List<Integer> result = new ArrayList<>();
        for (String time : times) {
            assertTrue(time, time.matches("(0\\d|1[0-2]):[0-5]\\d (am|pm)"));
            // "% 12" turns 12 into 0 before the pm shift, so "12:15 pm" is 735 minutes and "12:15
            // am" is 15.
            int hours = Integer.parseInt(time.substring(0, 2)) % 12 + (time.endsWith("pm") ? 12 : 0);
            result.add(hours * 60 + Integer.parseInt(time.substring(3, 5)));
        }
        return result;
    }

    @Test
    public void timesInOrderForTheZoneWithTuneAsrAndMethodRules() {
        PrayTime p = new PrayTime();
        assertEquals(Arrays.asList("Fajr", "Sunrise", "Dhuhr", "Asr", "Sunset", "Maghrib", "Isha"), p.getTimeNames());
        int[] none = new int[7];
        List<Integer> karachi = minutes(p.Karachi, p.Shafii, none, 5.5);
        // The seven times never go backwards through the day.
        for (int i = 1; i < 7; i++) assertTrue(karachi.get(i) >= karachi.get(i - 1));
        int dhuhr = karachi.get(2);
        assertTrue("Dhuhr " + dhuhr, dhuhr > 12 * 60 + 20 && dhuhr < 12 * 60 + 45);
        assertEquals(karachi.get(4), karachi.get(5)); // Maghrib at sunset

        // the same instants shown 2.5 hours further west
        List<Integer> west = minutes(p.Karachi, p.Shafii, none, 3);
        // Moving the zone from 5.5 to 3 shows each time 150 minutes earlier.
        for (int i = 0; i < 7; i++) assertEquals(karachi.get(i) - 150, (int) west.get(i));

        List<Integer> tuned = minutes(p.Karachi, p.Shafii, new int[]{1, 2, 3, 4, 5, 6, 7}, 5.5);
        // tune adds its i-th value in minutes to the i-th time, here i + 1.
        for (int i = 0; i < 7; i++) assertEquals(karachi.get(i) + i + 1, (int) tuned.get(i));

        // The Hanafi Asr is more than half an hour later than the Shafii one.
        assertTrue(minutes(p.Karachi, p.Hanafi, none, 5.5).get(3) > karachi.get(3) + 30);
        assertTrue(minutes(p.ISNA, p.Shafii, none, 5.5).get(0) > karachi.get(0)); // 15 against 18 degrees
        List<Integer> jafari = minutes(p.Jafari, p.Shafii, none, 5.5);
        // Under Jafari, Maghrib comes more than 10 minutes after sunset instead of at it.
        assertTrue(jafari.get(5) > jafari.get(4) + 10); // Maghrib 4 degrees below the horizon
    }
}
