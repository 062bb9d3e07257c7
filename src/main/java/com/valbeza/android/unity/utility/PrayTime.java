package com.valbeza.android.unity.utility;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.HighLatitudeRule;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerAdjustments;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.batoulapps.adhan.data.TimeComponents;
import com.batoulapps.adhan.internal.SolarTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

/**
 * Prayer times of one day for a place, as HomeFragment reads them: seven times in the order
 * Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha, formatted for a time-zone offset in hours.
 * The astronomy is done by the Adhan library (com.batoulapps.adhan); this class maps the method,
 * Asr and high-latitude settings onto it, applies the minute offsets of tune() and formats.
 */
public class PrayTime {

    // Calculation methods
    public int Jafari = 0;    // Ithna Ashari: Fajr 16, Isha 14, Maghrib 4 degrees
    public int Karachi = 1;   // University of Islamic Sciences, Karachi
    public int ISNA = 2;      // Islamic Society of North America
    public int MWL = 3;       // Muslim World League
    public int Makkah = 4;    // Umm al-Qura, Makkah
    public int Egypt = 5;     // Egyptian General Authority of Survey
    public int Tehran = 7;    // Institute of Geophysics, Tehran: Fajr 17.7, Isha 14, Maghrib 4.5

    // Asr juristic methods
    public int Shafii = 0;    // shadow of an object equals its length
    public int Hanafi = 1;    // shadow is twice the length

    // Time formats
    public int Time12 = 1;    // "hh:mm am"; any other format gives "HH:mm"

    // Adjusting method for higher latitudes
    public int AngleBased = 3;

    private static final String INVALID_TIME = "-----";

    private int mCalcMethod = Jafari;
    private int mAsrJuristic = Shafii;
    private int mTimeFormat = 0;
    private int mAdjustHighLats = 0;
    private int[] mOffsets = new int[7];
    private final ArrayList<String> mTimeNames = new ArrayList<>(Arrays.asList(
            "Fajr", "Sunrise", "Dhuhr", "Asr", "Sunset", "Maghrib", "Isha"));

    public void setCalcMethod(int calcMethod) {
        mCalcMethod = calcMethod;
    }

    public void setAsrJuristic(int asrJuristic) {
        mAsrJuristic = asrJuristic;
    }

    public void setTimeFormat(int timeFormat) {
        mTimeFormat = timeFormat;
    }

    public void setAdjustHighLats(int adjustHighLats) {
        mAdjustHighLats = adjustHighLats;
    }

    /**
     * Minute offsets added to each time, in the order of getTimeNames().
     */
    public void tune(int[] offsets) {
        mOffsets = Arrays.copyOf(offsets, 7);
    }

    public ArrayList<String> getTimeNames() {
        return mTimeNames;
    }

    /**
     * The times of the calendar's day (its year, month and day fields) at latitude/longitude,
     * shown in a zone timeZone hours east of UTC (negative west of it).
     */
    public ArrayList<String> getPrayerTimes(Calendar date, double latitude, double longitude, double timeZone) {
        DateComponents day = new DateComponents(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
                date.get(Calendar.DAY_OF_MONTH));
        Coordinates place = new Coordinates(latitude, longitude);
        CalculationParameters params = parameters();
        // tune() order: Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha
        params.adjustments = new PrayerAdjustments(mOffsets[0], mOffsets[1], mOffsets[2], mOffsets[3],
                mOffsets[5], mOffsets[6]);
        PrayerTimes times = new PrayerTimes(place, day, params);

        Date sunset = null;
        Date maghrib = times.maghrib;
        if (maghrib != null) {
            sunset = addMinutes(maghrib, mOffsets[4] - mOffsets[5]);
            double maghribAngle = mCalcMethod == Jafari ? 4 : mCalcMethod == Tehran ? 4.5 : 0;
            if (maghribAngle > 0) {
                double hours = new SolarTime(day, place).hourAngle(-maghribAngle, true);
                maghrib = Double.isNaN(hours) || Double.isInfinite(hours) ? null
                        : addMinutes(TimeComponents.fromDouble(hours).dateComponents(day), mOffsets[5]);
            }
        }

        SimpleDateFormat format = mTimeFormat == Time12
                ? new SimpleDateFormat("hh:mm a", Locale.US) : new SimpleDateFormat("HH:mm", Locale.US);
        format.setTimeZone(new SimpleTimeZone((int) Math.round(timeZone * 60 * 60 * 1000), "prayer"));
        Date[] all = {times.fajr, times.sunrise, times.dhuhr, times.asr, sunset, maghrib, times.isha};
        ArrayList<String> result = new ArrayList<>();
        for (Date time : all) {
            result.add(time == null ? INVALID_TIME : format.format(roundToMinute(time)).toLowerCase(Locale.US));
        }
        return result;
    }

    private CalculationParameters parameters() {
        CalculationParameters params;
        if (mCalcMethod == Karachi) {
            params = CalculationMethod.KARACHI.getParameters();
        } else if (mCalcMethod == ISNA) {
            params = CalculationMethod.NORTH_AMERICA.getParameters();
        } else if (mCalcMethod == MWL) {
            params = CalculationMethod.MUSLIM_WORLD_LEAGUE.getParameters();
        } else if (mCalcMethod == Makkah) {
            params = CalculationMethod.UMM_AL_QURA.getParameters();
        } else if (mCalcMethod == Egypt) {
            params = CalculationMethod.EGYPTIAN.getParameters();
        } else if (mCalcMethod == Tehran) {
            params = new CalculationParameters(17.7, 14.0);
        } else {
            params = new CalculationParameters(16.0, 14.0);
        }
        params.madhab = mAsrJuristic == Hanafi ? Madhab.HANAFI : Madhab.SHAFI;
        params.highLatitudeRule = mAdjustHighLats == AngleBased
                ? HighLatitudeRule.TWILIGHT_ANGLE : HighLatitudeRule.MIDDLE_OF_THE_NIGHT;
        return params;
    }

    private static Date addMinutes(Date date, int minutes) {
        return new Date(date.getTime() + minutes * 60000L);
    }

    private static Date roundToMinute(Date date) {
        return new Date((date.getTime() + 30000L) / 60000L * 60000L);
    }
}
