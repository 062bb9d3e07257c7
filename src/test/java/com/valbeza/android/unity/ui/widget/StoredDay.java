package com.valbeza.android.unity.ui.widget;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valbeza.android.unity.manager.database.DataHelper;
import com.valbeza.android.unity.manager.database.DatabaseManager;
import com.valbeza.android.unity.ui.domain.Segment;

import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;

/** The widget tests' day: the database opened as SplashActivity opens it, with five prayer times. */
final class StoredDay {

    /** The day's prayer times as HomeFragment stores them: name, "hh:mm a", "kk.mm". */
    static final String[][] TIMES = {
            {"Fajr", "05:10 AM", "05.10"}, {"Dhuhr", "12:30 PM", "12.30"},
            {"Asr", "03:45 PM", "15.45"}, {"Maghrib", "06:20 PM", "18.20"},
            {"Isha", "07:50 PM", "19.50"}};

    /** A winter day far north: Isha before 18:00. */
    static final String[][] WINTER = {
            {"Fajr", "06:30 AM", "06.30"}, {"Dhuhr", "11:30 AM", "11.30"},
            {"Asr", "02:00 PM", "14.00"}, {"Maghrib", "04:00 PM", "16.00"},
            {"Isha", "05:20 PM", "17.20"}};

    private StoredDay() {
    }

    static void store(Context context) throws IOException {
        store(context, TIMES);
    }

    static void store(Context context, String[][] times) throws IOException {
        DataHelper h = new DataHelper(context);
        h.createDataBase();
        h.openDataBase();
        h.getQueryhelper();
        DatabaseManager.deleteSegment();
        ArrayList<Segment> list = new ArrayList<>();
        for (String[] t : times) {
            list.add(new Segment(t[0], t[1], t[2]));
        }
        DatabaseManager.setSegmentTime(list);
    }

    /** As in a new process: the database file stays, nothing has opened it yet. */
    static void forgetDatabase() {
        SQLiteDatabase db = ReflectionHelpers.getStaticField(DatabaseManager.class, "db");
        db.close();
        ReflectionHelpers.setStaticField(DatabaseManager.class, "db", null);
        ReflectionHelpers.setStaticField(DatabaseManager.class, "databasequeryhelper", null);
    }
}
