/*
 * Broadcast receiver whose only action on any intent is to write one error-level log line; it
 * keeps no state and starts nothing.
 */
package com.valbeza.android.unity.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;

public class UninstallIntentReceiver extends BroadcastReceiver {
    MediaPlayer mp;
    @Override
    public void onReceive(Context context, Intent intent) {

        try {

            Log.e("Uninstall get called", "i am uninstalling my app ");
        }catch (Exception e) {
        }

    }



}
