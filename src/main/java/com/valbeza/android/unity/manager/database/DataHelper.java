package com.valbeza.android.unity.manager.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * Creates and opens the app's SQLite database with the tables DatabaseManager queries (column
 * names spelled exactly as its queries spell them), and publishes the DatabaseManager over it.
 */
public class DataHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "unity.db";
    private static final int DB_VERSION = 1;

    private final Context mContext;
    private SQLiteDatabase mDataBase;

    public DataHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.mContext = context;
    }

    /**
     * Creates the database file and its tables when they do not exist yet.
     */
    public void createDataBase() throws IOException {
        try {
            getWritableDatabase();
        } catch (SQLException e) {
            throw new IOException("Unable to create database", e);
        }
    }

    public void openDataBase() throws SQLException {
        mDataBase = getWritableDatabase();
    }

    /**
     * Constructs the DatabaseManager, which makes itself and the open database the ones its
     * static methods use.
     */
    public DatabaseManager getQueryhelper() {
        if (mDataBase == null) {
            openDataBase();
        }
        return new DatabaseManager(mContext, mDataBase);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE blog (blog_id INTEGER PRIMARY KEY AUTOINCREMENT, blog_heading TEXT,"
                + " blog_content TEXT, posted_date TEXT, blog_author TEXT)");
        db.execSQL("CREATE TABLE events (event_id INTEGER PRIMARY KEY AUTOINCREMENT, event_heading TEXT,"
                + " event_content TEXT, posted_date TEXT, posted_time TEXT, event_serverid TEXT)");
        db.execSQL("CREATE TABLE segmentDetails (detailsId INTEGER PRIMARY KEY AUTOINCREMENT, segmenttime TEXT,"
                + " point TEXT, segmentdate TEXT, segment_name TEXT, is_sync TEXT, referanceid TEXT)");
        db.execSQL("CREATE TABLE segment (segment_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                + " prayer_time TEXT, prayer_conver TEXT)");
        db.execSQL("CREATE TABLE islamicEvent (name TEXT, eventdate TEXT)");
        db.execSQL("CREATE TABLE segmentplanner (plannerId INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                + " plannerdate TEXT, plannertime TEXT, plannersegment TEXT, ismonthly TEXT, repeatdialy TEXT,"
                + " repeatmonthly TEXT, repeatweekly TEXT, actualdatetime TEXT, issync TEXT, referanceid TEXT)");
        db.execSQL("CREATE TABLE yearlyplanner (plannerid INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, yearplanner TEXT)");
        db.execSQL("CREATE TABLE Yearlypalnners (plannerid INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, pdate TEXT,"
                + " monthplanner TEXT, yearplanner TEXT)");
        // Only read by printall ("select * from date_seg"), which names no column.
        db.execSQL("CREATE TABLE date_seg (id INTEGER PRIMARY KEY AUTOINCREMENT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
