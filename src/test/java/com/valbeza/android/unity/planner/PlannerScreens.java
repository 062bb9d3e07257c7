package com.valbeza.android.unity.planner;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valbeza.android.unity.manager.database.DataHelper;
import com.valbeza.android.unity.manager.database.DatabaseManager;
import com.valbeza.android.unity.ui.domain.SegmentPlanner;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** What the planner tests share: the database opened as SplashActivity opens it, and screen reads. */
abstract class PlannerScreens {

    @Before
    public void openDatabase() throws Exception {
        DataHelper h = new DataHelper(RuntimeEnvironment.getApplication());
        h.createDataBase();
        h.openDataBase();
        h.getQueryhelper();
    }

    /** Runs the main looper past the next frames, so lists lay out their rows. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Stores a monthly entry as PlannerActivity's dialog does ("hh:mm AM/PM" and "H.mm" times). */
    static void store(String name, String date, String time, String actual) {
        ArrayList<SegmentPlanner> list = new ArrayList<>();
        list.add(new SegmentPlanner(name, date, time, "Asr", "Y", "N", "N", "N", actual, "n", "0"));
        DatabaseManager.setSegmentPlanner(list);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
