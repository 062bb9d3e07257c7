/*
 * Base class for sync tests. Before each test it starts a fresh StubServer, points the three sync
 * URLs in Constants at it and opens the app database through DataHelper, keeping the writable
 * handle in mDb for subclasses. After each test it stops the server and resets SyncHandler.sClock
 * to the system clock, so a test may swap that clock without affecting later ones. Subclasses use
 * waitFor to pump the main looper until an asynchronous result shows up, waitForNext to catch the
 * activity started next, rows to read query results as strings, and server to fetch raw text from
 * the stub.
 */
package com.valbeza.android.unity.sync;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valbeza.android.unity.constants.Constants;
import com.valbeza.android.unity.manager.database.DataHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;
import stubserver.SyncHandler;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the server stand-in, points the sync servers at it and opens the database as SplashActivity does. */
public abstract class SyncTestSupport {

    protected StubServer mServer;
    protected Context mContext;
    protected SQLiteDatabase mDb;

    @Before
    public void setUpServerAndDatabase() throws Exception {
        mServer = StubServer.start();
        // These Constants fields are static, so the assignments outlast the test until the next
        // setUp overwrites them with the new server's address.
        Constants.APP_SERVER_URL = mServer.baseUrl();
        Constants.PLANNER_SERVICE_URL = mServer.baseUrl();
        Constants.PLANNER_SYNC_URL = mServer.baseUrl();
        mContext = RuntimeEnvironment.getApplication();
        openDatabase();
    }

    @After
    public void tearDownServer() {
        mServer.stop();
        SyncHandler.sClock = java.time.Clock.systemDefaultZone();
    }

    protected void openDatabase() throws Exception {
        DataHelper h = new DataHelper(mContext);
        // getWritableDatabase is called only after the helper has created, opened and prepared its
        // query helper, so mDb refers to the database those steps produced.
        h.createDataBase();
        h.openDataBase();
        h.getQueryhelper();
        mDb = h.getWritableDatabase();
    }

    /** Waits, running the main looper, until the condition holds (at most 20 s). */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // 400 rounds with a 50 ms sleep give the 20 s limit. The looper is idled before each check
        // so that callbacks posted by the code under test run before the condition is evaluated.
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until the activity has started another one and answers that intent. */
    protected static Intent waitForNext(Activity activity) throws Exception {
        // A lambda can capture only effectively final locals, so the one-element array carries the
        // intent that the polling lambda finds out to the caller.
        final Intent[] next = new Intent[1];
        waitFor("the next activity of " + activity.getClass().getSimpleName(), () -> {
            next[0] = shadowOf(activity).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    protected List<String[]> rows(String sql) {
        List<String[]> rows = new ArrayList<>();
        // try-with-resources closes the cursor even when reading a row throws.
        try (Cursor c = mDb.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                String[] row = new String[c.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    // Every column is read with getString, so numbers come back as text and a NULL
                    // column comes back as null.
                    row[i] = c.getString(i);
                }
                rows.add(row);
            }
        }
        return rows;
    }

    protected String server(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(mServer.baseUrl() + pathAndQuery).openStream()) {
            // The whole body is decoded as UTF-8; an HTTP error status makes openStream throw an
            // IOException instead of returning the body.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
