package com.valbeza.android.unity.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date steps and labels for the planner, calendar and alarm screens. Hijri dates come from the
 * JDK's java.time.chrono.HijrahDate (Umm al-Qura calendar).
 */
public class DateUtility {

    private static final String[] HIJRI_MONTHS = {"Muharram", "Safar", "Rabi al-Awwal",
            "Rabi al-Thani", "Jumada al-Awwal", "Jumada al-Thani", "Rajab", "Shaban", "Ramadan",
            "Shawwal", "Dhul Qadah", "Dhul Hijjah"};

    public static Date getCurrentDate() {
        return new Date();
    }

    public static Date getNextDate(Date date) {
        return addField(date, Calendar.DAY_OF_MONTH, 1);
    }

    public static Date getLastDate(Date date) {
        return addField(date, Calendar.DAY_OF_MONTH, -1);
    }

    public static Date getNextMonthDate(Date date) {
        return addField(date, Calendar.MONTH, 1);
    }

    public static Date getLastMonthDate(Date date) {
        return addField(date, Calendar.MONTH, -1);
    }

    /**
     * The number of days of the date's month.
     */
    public static int getmaxDay(Date date) {
        return toCalendar(date).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The month of the date, "1" to "12".
     */
    public static String getCurrentMonth(Date date) {
        return String.valueOf(toCalendar(date).get(Calendar.MONTH) + 1);
    }

    /**
     * Day i+1 of the date's month as "dd-MMM-yyyy" (e.g. "05-Mar-2017"); read back by PlannerAdapter.
     */
    public static String getEachDay(Date date, int i) {
        return new SimpleDateFormat("dd-MMM-yyyy").format(dayOfMonth(date, i));
    }

    /**
     * Day i+1 of the date's month as "dd-MM-yyyy", the date key of the planner table.
     */
    public static String getEachDays(Date date, int i) {
        return new SimpleDateFormat("dd-MM-yyyy").format(dayOfMonth(date, i));
    }

    /**
     * The short English weekday, "Sun" to "Sat".
     */
    public static String getDaymonth(Date date) {
        return new SimpleDateFormat("EEE", Locale.ENGLISH).format(date);
    }

    /**
     * The day label of the calendar header, e.g. "Friday 05".
     */
    public static String getDay(Date date) {
        return new SimpleDateFormat("EEEE dd", Locale.ENGLISH).format(date);
    }

    /**
     * The month label of the calendar header, e.g. "March 2017".
     */
    public static String getDayMonth(Date date) {
        return new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(date);
    }

    /**
     * The Hijri date of the day, e.g. "6 Jumada al-Thani 1438".
     */
    public static String getHijiriDate(Date date) {
        HijrahDate hijrah = HijrahDate.from(toLocalDate(date));
        return hijrah.get(ChronoField.DAY_OF_MONTH) + " "
                + HIJRI_MONTHS[hijrah.get(ChronoField.MONTH_OF_YEAR) - 1] + " "
                + hijrah.get(ChronoField.YEAR);
    }

    /**
     * The Hijri date of a "yyyy-MM-dd" date text (the events server's format); a text in another
     * format is given back unchanged.
     */
    public static String getHijiriDate(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            format.setLenient(false);
            return getHijiriDate(format.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * The Hijri month(s) the date's Gregorian month spans, e.g. "Jumada al-Awwal - Jumada al-Thani 1438".
     */
    public static String getCalHijiriMonth(Date date) {
        LocalDate first = toLocalDate(date).withDayOfMonth(1);
        HijrahDate start = HijrahDate.from(first);
        HijrahDate end = HijrahDate.from(first.withDayOfMonth(first.lengthOfMonth()));
        String startMonth = HIJRI_MONTHS[start.get(ChronoField.MONTH_OF_YEAR) - 1];
        String endMonth = HIJRI_MONTHS[end.get(ChronoField.MONTH_OF_YEAR) - 1];
        if (start.get(ChronoField.YEAR) != end.get(ChronoField.YEAR)) {
            return startMonth + " " + start.get(ChronoField.YEAR) + " - " + endMonth + " " + end.get(ChronoField.YEAR);
        }
        if (startMonth.equals(endMonth)) {
            return startMonth + " " + end.get(ChronoField.YEAR);
        }
        return startMonth + " - " + endMonth + " " + end.get(ChronoField.YEAR);
    }

    public static String getNextDay(Date date) {
        return getDay(getNextDate(date));
    }

    public static String getNextDayMonth(Date date) {
        return getDayMonth(getNextDate(date));
    }

    public static String getNextHijiriDate(Date date) {
        return getHijiriDate(getNextDate(date));
    }

    public static String getLastDay(Date date) {
        return getDay(getLastDate(date));
    }

    public static String getLastDayMonth(Date date) {
        return getDayMonth(getLastDate(date));
    }

    public static String getLastHijiriDate(Date date) {
        return getHijiriDate(getLastDate(date));
    }

    /**
     * Now, as a UTC date-time text "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentDateTimeUtc() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /**
     * The day label (as getDay) of a UTC date-time text from getCurrentDateTimeUtc, in the local
     * time zone.
     */
    public static String getCurrentDay(String utcDateTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return getDay(format.parse(utcDateTime));
        } catch (ParseException e) {
            return getDay(new Date());
        }
    }

    public static String getCurrentDayMonth() {
        return getDayMonth(new Date());
    }

    public static String getCurrentHijiriDate() {
        return getHijiriDate(new Date());
    }

    private static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    private static Date addField(Date date, int field, int amount) {
        Calendar calendar = toCalendar(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    private static Date dayOfMonth(Date date, int i) {
        Calendar calendar = toCalendar(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, i);
        return calendar.getTime();
    }

    private static LocalDate toLocalDate(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
