/*
 * Application subclass that starts Crashlytics through Fabric at launch, publishes itself as a
 * static instance, and holds one shared MediaPlayer for the bundled azan sound. playAzan creates
 * the player on first use from that instance, so onCreate must have run first; stopAzan tears it
 * down.
 */
package com.valbeza.android.unity.app;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.valbeza.android.unity.R;

import io.fabric.sdk.android.Fabric;

public class AppController extends MultiDexApplication {


    public static AppController mInstance;
    public static MediaPlayer mp = null;


    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        mInstance = this;
    }

    public static AppController getInstance() {
        return mInstance;
    }

    public static void playAzan(Context context) {
        try {
            if (mp == null) {
                mp = MediaPlayer.create(AppController.getInstance(), R.raw.azan);
            }

            if (!mp.isPlaying()) mp.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopAzan() {
        if (mp == null)
            return;

        // Only a playing player is stopped and released; an idle one stays in mp, and the next
        // playAzan starts it again.
        if (mp.isPlaying()) {
            mp.stop();
            mp.reset();
            mp.release();
            mp = null;
        }
    }

}
