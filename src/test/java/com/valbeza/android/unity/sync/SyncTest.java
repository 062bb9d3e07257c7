/*
 * Checks two-way sync of prayer points and planner entries with a stub server whose clock is fixed
 * per test. Rows are inserted locally with reference id 0 and not yet synced, then SyncActivity or
 * the chain of step activities in runSteps sends them. The tests compare local reference ids with
 * the ids the server lists, download again into a fresh database, and check that a second sync
 * sends nothing twice. Login is done by registering straight with the server, and rows and
 * serverIds read the two sides for comparison.
 */
package com.valbeza.android.unity.sync;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.valbeza.android.unity.R;
import com.valbeza.android.unity.manager.database.DatabaseManager;
import com.valbeza.android.unity.ui.activities.main.MainActivity;
import com.valbeza.android.unity.ui.activities.sync.GetAllPointActivity;
import com.valbeza.android.unity.ui.activities.sync.SyncActivity;
import com.valbeza.android.unity.ui.domain.SegmentPlanner;
import com.valbeza.android.unity.utility.SharedPreferenceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.SyncHandler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SyncTest extends SyncTestSupport {

    /**
     * referanceid is the last column, index 5 of each row returned here; in PLANNERS it is index
     * 10.
     */
    private static final String POINTS = "select segmenttime, point, segmentdate, segment_name, is_sync, referanceid from segmentDetails";
    private static final String PLANNERS = "select name, plannerdate, plannertime, plannersegment, ismonthly, repeatdialy, repeatweekly,"
            + " repeatmonthly, actualdatetime, issync, referanceid from segmentplanner";

    @Test
    public void syncUploadsThenDownloadsOnAFreshDatabase() throws Exception {
        logIn("yusuf@mail.example");
        // The server stamps synced points from this fixed clock, which is why the downloaded point
        // reads 19.45 below.
        SyncHandler.sClock = Clock.fixed(Instant.parse("2026-12-18T19:45:00Z"), ZoneOffset.UTC);
        // a salah logged on the home screen and a planner entry, neither sent yet
        DatabaseManager.setSegment("19:44:10", "10", "18-12-2026", "Fajar", "n", "0");
        addPlanner(new SegmentPlanner("Visit parents.", "18-12-2026", "12:10 AM", "Asr", "Y", "Y", "N", "N", "0.10", "n", "0"));

        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class).setup().get();
        assertEquals("Currently yusuf@mail.example Connected", ((TextView) sync.findViewById(R.id.textVie_email)).getText().toString());
        // A reference id other than 0 marks a row the server has accepted.
        waitFor("the reference ids", () -> !"0".equals(rows(POINTS + " where detailsId = 1").get(0)[5])
                && !"0".equals(rows(PLANNERS + " where plannerId = 1").get(0)[10]));
        // The server lists exactly one point and one planner for this user, and their ids are the
        // ones stored locally.
        assertEquals(serverIds("daily_point_getall"), Arrays.asList(rows(POINTS + " where detailsId = 1").get(0)[5]));
        assertEquals(serverIds("daily_planner_getall"), Arrays.asList(rows(PLANNERS + " where plannerId = 1").get(0)[10]));
        String plannerId = serverIds("daily_planner_getall").get(0);

        // a fresh database downloads them back
        String name = new File(mDb.getPath()).getName();
        // The database is closed before its file is deleted, then openDatabase builds an empty one
        // for the download.
        mDb.close();
        mContext.deleteDatabase(name);
        openDatabase();
        // A second sync screen on the empty database pulls both rows back.
        Robolectric.buildActivity(SyncActivity.class).setup();
        waitFor("the downloads", () -> rows(POINTS).size() == 1 && rows(PLANNERS).size() == 1);
        assertArrayEquals(new String[]{"19.45", "10", "18-12-2026", "Fajar", "n", "100"}, rows(POINTS).get(0));
        // The planner comes back with an empty segment, and its reference id is the server id
        // recorded before the delete.
        assertArrayEquals(new String[]{"Visit parents.", "18-12-2026", "12:10 AM", "", "Y", "Y", "N", "N", "0.10", "n", plannerId},
                rows(PLANNERS).get(0));
    }

    @Test
    public void stepActivitiesGiveEachRowItsOwnIdAndSendNothingTwice() throws Exception {
        logIn("maryam@mail.example");
        SyncHandler.sClock = Clock.fixed(Instant.parse("2026-12-18T07:05:00Z"), ZoneOffset.UTC);
        DatabaseManager.setSegment("6:1:0", "10", "17-12-2026", "Zuhur", "n", "0");
        DatabaseManager.setSegment("19:2:0", "5", "18-12-2026", "Magrib", "n", "0");
        addPlanner(new SegmentPlanner("Read.", "18-12-2026", "07:30 PM", "Isha", "N", "Y", "N", "N", "19.30", "n", "0"));
        addPlanner(new SegmentPlanner("Fast.", "01-01-2027", "09:05 AM", "Fajr", "N", "N", "N", "Y", "9.05", "n", "0"));

        runSteps();
        Set<String> pointIds = new HashSet<>();
        for (String[] row : rows(POINTS)) {
            pointIds.add(row[5]);
        }
        Set<String> plannerIds = new HashSet<>();
        for (String[] row : rows(PLANNERS)) {
            plannerIds.add(row[10]);
        }
        // Equal sets mean that the two local rows got two different ids, each known to the server.
        assertEquals(new HashSet<>(serverIds("daily_point_getall")), pointIds);
        assertEquals(new HashSet<>(serverIds("daily_planner_getall")), plannerIds);

        // a second sync sends nothing again and replaces the rows with the server's
        runSteps();
        // Still two of each on the server: rows that already have an id are not uploaded again.
        assertEquals(2, serverIds("daily_point_getall").size());
        assertEquals(2, serverIds("daily_planner_getall").size());
        // After the second download every point carries the server's time 07.05, the flag y and
        // 100, and a planner time sent as 9.05 comes back as 09.05.
        assertEquals(Arrays.asList("07.05|10|17-12-2026|Zuhur|y|100", "07.05|5|18-12-2026|Magrib|y|100"), sorted(POINTS));
        assertEquals(Arrays.asList("Fast.|01-01-2027|09:05 AM||N|N|N|Y|09.05|n",
                "Read.|18-12-2026|07:30 PM||N|Y|N|N|19.30|n"), sorted(PLANNERS.replace(", referanceid", "")));
    }

    @Test
    public void syncOfTwoPlannersOpensMainOnceOnTheSharedQueue() throws Exception {
        logIn("hafsa@mail.example");
        addPlanner(new SegmentPlanner("Read.", "18-12-2026", "07:30 PM", "Isha", "N", "Y", "N", "N", "19.30", "n", "0"));
        addPlanner(new SegmentPlanner("Fast.", "01-01-2027", "09:05 AM", "Fajr", "N", "N", "N", "Y", "9.05", "n", "0"));
        long dispatchers = dispatchers();

        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class).setup().get();
        // no request queue (four network threads each) of its own per record
        assertTrue(dispatchers() - dispatchers <= 4);
        waitFor("the planner ids", () -> rows(PLANNERS + " where referanceid = '0'").isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(sync).getNextStartedActivity().getComponent().getClassName());
        // A second started activity would mean the main screen was opened once per record.
        assertNull(shadowOf(sync).getNextStartedActivity());
    }

    private static long dispatchers() {
        // Counts live Volley dispatcher threads across the whole JVM, so callers compare before
        // and after rather than an absolute number.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** GetAllPointActivity, InsertPointActivity, getAllPlannerActivity, InsertPlannerActivity, then MainActivity. */
    private void runSteps() throws Exception {
        Intent intent = new Intent(mContext, GetAllPointActivity.class);
        // Each step is built from the intent the previous one started, and its class is read from
        // that intent's component.
        for (int step = 0; step < 4; step++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            intent = waitForNext(Robolectric.buildActivity(type, intent).setup().get());
        }
        // After four steps the chain must hand over to the main screen.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }

    private void logIn(String email) throws Exception {
        // Registers straight with the server, skipping the sign-in screens, and stores the
        // returned user id the way a login would.
        JSONObject answer = new JSONObject(server("/api/v1/auth/registration?email=" + email + "&password=pw&name=A"));
        SharedPreferenceUtil.setSharedvalueString("emailaddress", email, mContext);
        SharedPreferenceUtil.setSharedvalueString("androidid", answer.getJSONObject("data").getString("android_userid"), mContext);
        SharedPreferenceUtil.setSharedvalueString("islogin", "true", mContext);
    }

    private void addPlanner(SegmentPlanner planner) {
        // setSegmentPlanner takes a list, so the single entry is wrapped in a mutable ArrayList.
        DatabaseManager.getInstance().setSegmentPlanner(new ArrayList<>(Arrays.asList(planner)));
    }

    private List<String> serverIds(String getAll) throws Exception {
        List<String> ids = new ArrayList<>();
        String userId = SharedPreferenceUtil.getSharedvalueString("androidid", mContext);
        JSONObject answer = new JSONObject(server("/api/v1/planner/" + getAll + "?android_userid=" + userId));
        // An answer without data yields an empty list; otherwise each item's id is collected in
        // the server's order.
        for (int i = 0; answer.has("data") && i < answer.getJSONArray("data").length(); i++) {
            ids.add(answer.getJSONArray("data").getJSONObject(i).getString("id"));
        }
        return ids;
    }

    private List<String> sorted(String sql) {
        List<String> lines = new ArrayList<>();
        for (String[] row : rows(sql)) {
            lines.add(String.join("|", row));
        }
        // Sorting with null uses natural order, so the comparison does not depend on the order of
        // rows in the table.
        lines.sort(null);
        return lines;
    }
}
