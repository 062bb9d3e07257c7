/*
 * Starts AlramService whenever this receiver gets a broadcast; that service then opens the splash
 * screen in a new task.
 */
package com.valbeza.android.unity.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompletedReceiver extends BroadcastReceiver {
    public BootCompletedReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

       Intent intent1 = new Intent(context, AlramService.class);

        context.startService(intent1);
    }
}
