package com.valbeza.android.unity.planner;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valbeza.android.unity.manager.database.DataHelper;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** What the planner tests share: the database opened as SplashActivity opens it, and screen reads. */
final class PlannerScreens {

    static void openDatabase(Context ctx) throws Exception {
        DataHelper h = new DataHelper(ctx);
        h.createDataBase();
        h.openDataBase();
        h.getQueryhelper();
    }

    /** Runs the main looper past the next frames, so lists lay out their rows. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
