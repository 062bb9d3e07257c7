/*
 * Decides whether to open the azan ringing screen when an alarm broadcast arrives. It reads the
 * name of the upcoming prayer from the "next_prayer" preference, then reads that prayer's own
 * on/off preference. A stored value of "1" or "error" counts as enabled. When the prayer is
 * enabled, it launches AzanRingerActivity in a new task and passes on every extra of the incoming
 * intent.
 */
package com.valbeza.android.unity.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valbeza.android.unity.ui.activities.AzanRingerActivity;
import com.valbeza.android.unity.utility.SharedPreferenceUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class AlramReceiver extends BroadcastReceiver {

    static DateFormat date = new SimpleDateFormat("kk.mm");
    DateFormat df = new SimpleDateFormat("hh:mm:ss");

    @Override
    public void onReceive(Context mContext, Intent intent) {

        try {

            // Stays false for any prayer name not matched below, so no screen opens.
            Boolean playAzan = false;
            String sharedvalueString = SharedPreferenceUtil.getSharedvalueString("next_prayer", mContext);
            // Each branch maps one prayer name, ignoring case, to its own preference key; the keys
            // (azanfajr, azanasar, azanmagrib, azanisha, azandhur) must stay as spelled to read
            // the stored settings.
            if (sharedvalueString.equalsIgnoreCase("Fajr")) {
                if (SharedPreferenceUtil.getSharedvalueString("azanfajr", mContext).equalsIgnoreCase("1") ||
                        SharedPreferenceUtil.getSharedvalueString("azanfajr", mContext).equalsIgnoreCase("error")) {
                    playAzan = true;
                } else {

                    playAzan = false;
                }
            } else if (sharedvalueString.equalsIgnoreCase("Asr")) {
                if (SharedPreferenceUtil.getSharedvalueString("azanasar", mContext).equalsIgnoreCase("1") ||
                        SharedPreferenceUtil.getSharedvalueString("azanasar", mContext).equalsIgnoreCase("error")) {
                    playAzan = true;
                } else {
                    playAzan = false;
                }
            } else if (sharedvalueString.equalsIgnoreCase("Maghrib")) {
                if (SharedPreferenceUtil.getSharedvalueString("azanmagrib", mContext).equalsIgnoreCase("1") ||
                        SharedPreferenceUtil.getSharedvalueString("azanmagrib", mContext).equalsIgnoreCase("error")) {
                    playAzan = true;
                } else {
                    playAzan = false;
                }
            } else if (sharedvalueString.equalsIgnoreCase("Isha")) {
                if (SharedPreferenceUtil.getSharedvalueString("azanisha", mContext).equalsIgnoreCase("1") ||
                        SharedPreferenceUtil.getSharedvalueString("azanisha", mContext).equalsIgnoreCase("error")) {
                    playAzan = true;
                } else {
                    playAzan = false;
                }
            } else if (sharedvalueString.equalsIgnoreCase("Dhuhr")) {
                if (SharedPreferenceUtil.getSharedvalueString("azandhur", mContext).equalsIgnoreCase("1") ||
                        SharedPreferenceUtil.getSharedvalueString("azandhur", mContext).equalsIgnoreCase("error")) {
                    playAzan = true;
                } else {

                    playAzan = false;
                }
            }

            if (playAzan) {
                Intent azaanRingerIntent = new Intent(mContext, AzanRingerActivity.class);
                // NEW_TASK is required because a receiver's context is not an Activity and cannot
                // start one otherwise.
                azaanRingerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Copies the alarm intent's extras so the ringer screen gets the same data the
                // alarm carried.
                azaanRingerIntent.putExtras(intent);
                mContext.startActivity(azaanRingerIntent);
            }

        } catch (Exception e) {
            // Any exception is only printed, so a failure here leaves the alarm without a ringing
            // screen.
            e.printStackTrace();
        }


    }
}
