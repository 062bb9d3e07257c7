/*
 * Each call either shows a rate-the-app dialog or shows a "press Back again to exit" toast. The
 * choice depends on a launch count, a first-launch timestamp and a day interval kept in the
 * "apprater" preferences. Once the interval has passed since the first launch, the dialog is shown
 * and the count and timestamp are reset. Each dialog button stores how many days to wait before
 * the next prompt.
 */
package com.valbeza.android.unity.services;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.ui.activities.main.MainActivity;

// SharedPreferences hold the launch info and the number of days before the rating dialog is shown again

public class AppRater {
    /**
     * Replaced by the stored "numberofdays" on every app_launched call; it reads 0 when nothing is
     * stored.
     */
    private static int DAYS_UNTIL_PROMPT = 7;

    private final static int LAUNCHES_UNTIL_PROMPT = 1;
    private static final String APP_TITLE = "Unity Peace";
    /**
     * Package name used to build the store link in the rate action.
     */
    private static final String APP_PNAME = "com.valbeza.android.unity";

    public static void app_launched(Context mContext) {
        System.out.println("came insideeeeeeeeee ");

        SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Read launch counter; this call counts for the next one
        long launch_count = prefs.getLong("launch_count", 0);
        editor.putLong("launch_count", launch_count + 1);

        // A value of 0 makes the dialog due as soon as the launch count qualifies.
        DAYS_UNTIL_PROMPT = prefs.getInt("numberofdays", 0);
        System.out.println("came insideeeeeeeeee launch_count " + launch_count);
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        System.out.println("came insideeeeeeeeee date_firstLaunch " + date_firstLaunch);
        // Get date of first launch
        if (date_firstLaunch == 0) {
            // The first call records the current time as the start of the waiting period.
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // The 24L literal keeps the arithmetic in long; for example 30 days is 2,592,000,000
            // ms, which would overflow an int.
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000)) {


                showRateDialog(mContext, editor);
                // Resetting both values restarts the wait, so the next call records a fresh
                // first-launch time.
                editor.putLong("launch_count", 0);
                editor.putLong("date_firstlaunch", 0);
                editor.commit();
            } else {
                Toast.makeText(mContext, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
                // Sets the shared exit flag, as the toast announces that a second Back press
                // exits.
                MainActivity.exit = true;
            }
        } else {
            Toast.makeText(mContext, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
            MainActivity.exit = true;
        }


        editor.commit();
    }


    /**
     * The editor belongs to the "apprater" preferences, so each button's choice sets the interval
     * that the next app_launched reads.
     */
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        // The dialog path also sets the exit flag, matching the toast paths.
        MainActivity.exit = true;
        final Dialog dialog = new Dialog(mContext);
        dialog.setTitle("Rate " + APP_TITLE);
        dialog.setContentView(R.layout.dialogue_for_rating);
        // Not cancelable, so the dialog can only be closed through one of its three actions.
        dialog.setCancelable(false);
        TextView rateus = (TextView) dialog.findViewById(R.id.rateus);
        rateus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the store page through the market scheme; if no installed app handles that
                // URI, a toast says so and the dialog stays for its other two actions.
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + APP_PNAME)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "No app can open the store.", Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                editor.putInt("numberofdays", 30);//set the days to show a dialog again
                editor.commit();
            }
        });
        TextView remaindme = (TextView) dialog.findViewById(R.id.remaindme);
        remaindme.setText("Remind me later");
        remaindme.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // "Remind me later" shortens the wait to 2 days, counted from the next recorded
                // first launch.
                editor.putInt("numberofdays", 2);
                editor.commit();
                dialog.dismiss();
            }
        });

        TextView nothanks = (TextView) dialog.findViewById(R.id.nothanks);
        nothanks.setText("No, thanks");
        nothanks.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (editor != null) {

                    // Stores a "dontshowagain" flag along with a 7-day interval.
                    editor.putBoolean("dontshowagain", true);
                    editor.putInt("numberofdays", 7);
                    editor.commit();
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
