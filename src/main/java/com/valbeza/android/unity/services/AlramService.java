/*
 * Each time onStart runs, opens the splash screen in a new task; it is started on boot and by the
 * alarm set below. It returns no binder, so it can only be started. The private helper takes the
 * current time in a fixed GMT+5:30 zone and asks the database for the next prayer segment. It
 * saves that segment's name and time to preferences, then arms a wakeup alarm that restarts this
 * service at that time.
 */
package com.valbeza.android.unity.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.valbeza.android.unity.manager.database.DatabaseManager;
import com.valbeza.android.unity.ui.activities.startup.SplashActivity;
import com.valbeza.android.unity.ui.domain.Segment;
import com.valbeza.android.unity.utility.DateUtility;
import com.valbeza.android.unity.utility.SharedPreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AlramService extends Service {

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        try {

            Intent intent2 = new Intent(this, SplashActivity.class);
            // Starting an activity from a service needs NEW_TASK; MULTIPLE_TASK lets a fresh task
            // be created even if one for the splash screen already exists.
            intent2.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent2);
        } catch (Exception e) {


        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    // Not used
    private void setAzaanTime() {

        // "HH" gives hours 0 to 23, so 14:05 formats as "14.05" and is read as the float 14.05 to
        // compare with segment times; 00:30 formats as 00.30.
        SimpleDateFormat date = new SimpleDateFormat("HH.mm", Locale.US);
        // The lookup uses a fixed GMT+5:30 offset, not the device's zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
        String s = date.format(calendar.getTime());
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        List<Segment> segment = databaseManager.getnextSegment(Float.parseFloat(s));
        if (segment != null && segment.size() > 0) {

            // Splits a stored time such as "05.07" into an hour part and a minute part.
            String[] seg_convert = segment.get(0).getSeg_convert().split("\\.");
            int hour = Integer.parseInt(seg_convert[0]);
            // For a part such as "05", only the second character is parsed, giving 5.
            if (seg_convert[0].startsWith("0")) {
                hour = Integer.parseInt(seg_convert[0].substring(1, 2));
            }
            int minute = Integer.parseInt(seg_convert[1]);
            if (seg_convert[1].startsWith("0")) {
                minute = Integer.parseInt(seg_convert[1].substring(1, 2));
            }
            // Reschedules when the name or the time differs from the saved next prayer, so the
            // same prayer is not stored and armed again.
            if (!(segment.get(0).getName().equalsIgnoreCase(SharedPreferenceUtil.getSharedvalueString("next_prayer", AlramService.this))) ||
                    !(segment.get(0).getSeg_convert().equalsIgnoreCase(SharedPreferenceUtil.getSharedvalueString("next_prayer_time", AlramService.this)))) {
                SharedPreferenceUtil.setSharedvalueString("next_prayer", segment.get(0).getName(), AlramService.this);
                SharedPreferenceUtil.setSharedvalueString("next_prayer_time", segment.get(0).getSeg_convert(), AlramService.this);
                Date nextDate;
                // For a fajr already passed today the alarm date is tomorrow; every other prayer
                // keeps today's date.
                if (segment.get(0).getName().equalsIgnoreCase("fajr") && Float.parseFloat(segment.get(0).getSeg_convert()) <= Float.parseFloat(s)) {
                    nextDate = DateUtility.getNextDate(DateUtility.getCurrentDate());
                } else {
                    nextDate = new Date();
                }

                // Stops the running instance before the new alarm is armed.
                AlramService.this.stopService(new Intent(AlramService.this, AlramService.class));
                // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for
                // this service, so only one prayer alarm stays armed.
                PendingIntent alarmIntent = PendingIntent.getService(AlramService.this, 0, new Intent(AlramService.this, AlramService.class), PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager alarmManager = (AlarmManager) AlramService.this.getSystemService(ALARM_SERVICE);

                // Combines the chosen date with the segment's hour and minute at second zero; for
                // example "13.30" gives 13:30:00 on that date.
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(nextDate);
                calendar1.set(Calendar.HOUR_OF_DAY, hour);
                calendar1.set(Calendar.MINUTE, minute);
                calendar1.set(Calendar.SECOND, 0);

                // RTC_WAKEUP wakes the device at that wall-clock time to start this service again.
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), alarmIntent);
            }
        }
    }


}
