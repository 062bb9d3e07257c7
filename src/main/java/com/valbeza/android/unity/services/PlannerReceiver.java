/*
 * Turns a planner alarm broadcast into a notification that opens MainActivity and a two-second
 * vibration. When the "alram" extra is "Y", it also plays an alarm sound. Both the "data" and
 * "alram" extras must be present, because a missing one throws inside the try block. When that
 * happens, nothing is shown or played.
 */
package com.valbeza.android.unity.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.ui.activities.main.MainActivity;

public class PlannerReceiver extends BroadcastReceiver {
    MediaPlayer mp;
    @Override
    public void onReceive(Context context, Intent intent) {


        try {

            Bundle extras = intent.getExtras();
            // The "data" extra becomes the notification's text.
            String event = extras.get("data")
                    .toString();
            String alram = extras.get("alram")
                    .toString();

            // Intent opened from the notification
            Intent resultIntent = new Intent(context,
                    MainActivity.class);

            // Builds a back stack from MainActivity's declared parent, so tapping the notification
            // gives normal Back navigation.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

            stackBuilder.addParentStack(MainActivity.class);

            stackBuilder.addNextIntent(resultIntent);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across alarms and
            // updates it in place.
            PendingIntent resultPendingIntent = stackBuilder
                    .getPendingIntent(0,
                            PendingIntent.FLAG_UPDATE_CURRENT);


            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    context);

            Notification notification = builder
                    .setContentTitle(
                            "Unity ")
                    .setContentText(event).setTicker("Planner").setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(resultPendingIntent).build();


            builder.setAutoCancel(true);
            // FLAG_AUTO_CANCEL removes the notification when it is tapped; FLAG_INSISTENT keeps
            // its alert repeating until the user responds.
            notification.flags = Notification.FLAG_AUTO_CANCEL
                    | Notification.FLAG_INSISTENT;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed ID 0 means each new planner alarm replaces the previous notification.
            notificationManager.notify(0, notification);

            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
// Vibrate for 2000 milliseconds
            v.vibrate(2000);


            // The match ignores case, so "y" also plays the sound.
            if(alram.equalsIgnoreCase("Y")||alram.equals("Y")){
                // MediaPlayer.create returns a prepared player, so start() can follow at once; the
                // player is kept in the receiver's field and released once the sound has played.
                mp=MediaPlayer.create(context, R.raw.alarm);
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                mp.start();

            }
        }catch (Exception e) {
        }

    }

}
