package com.valbeza.android.unity.manager.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valbeza.android.unity.ui.domain.Events;
import com.valbeza.android.unity.ui.domain.IslamicEvents;
import com.valbeza.android.unity.ui.domain.Segment;
import com.valbeza.android.unity.ui.domain.SegmentDetail;
import com.valbeza.android.unity.ui.domain.SegmentPlanner;
import com.valbeza.android.unity.ui.domain.YearlyPlanner;
import com.valbeza.android.unity.ui.domain.YearlyPlanners;
import com.valbeza.android.unity.ui.model.Blog;

import java.util.ArrayList;
import java.util.List;

/**
 * All state lives in static fields, so instances differ only as handles for the few instance
 * methods, which act on the same shared database as the static ones.
 */
public class DatabaseManager {


    /**
     * The one database handle used by every method here, static and instance alike. It is set only
     * by the constructor, and each new construction replaces it for all callers.
     */
    static SQLiteDatabase db;

    static String sunrisetime;

    public static final String PRAYER_TIME = "prayer_time";
    /**
     * Last instance built. getInstance hands it out so callers can reach the instance methods,
     * such as the deletes and the reference updates.
     */
    static DatabaseManager databasequeryhelper;

    /**
     * Stores itself and the database in the static fields; the context is not kept. It must run
     * before any other method, because all but getSegmentTime and checkDb dereference db without a
     * null check and throw a NullPointerException until then.
     */
    public DatabaseManager(Context context, SQLiteDatabase database) {
        databasequeryhelper = this;
        db = database;
    }

    /**
     * Returns null until the constructor has run at least once, and the most recently built
     * instance after that.
     */
    public static DatabaseManager getInstance() {
        return databasequeryhelper;
    }

    public static void printall() {
        db.rawQuery("select * from date_seg", null).close();
    }


    /**
     * Inserts one events row per item, in list order, without checking for rows already present,
     * so passing the same list twice stores every event twice. event_id is not written, so the
     * table supplies it. SQLiteDatabase.insert reports a failure by returning -1 rather than
     * throwing, and that result is ignored, so a row that fails is skipped while the rest still go
     * in.
     */
    public static void setEvent(ArrayList<Events> events) {
        for (int i = 0; i < events.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("event_heading", events.get(i).getEvent_heading());
            values.put("event_content", events.get(i).getEvent_content());
            values.put("posted_date", events.get(i).getPosted_date());
            values.put("posted_time", events.get(i).getPosted_time());
            values.put("event_serverid", events.get(i).getEvent_serverid());
            db.insert("events", null, values);

        }
    }

    /**
     * Maps every blog row to a Blog in the order the query returns them; an empty table gives an
     * empty list.
     */
    public static ArrayList<Blog> getBlog() {
        ArrayList<Blog> blog = new ArrayList<>();
        Cursor c = db.rawQuery("Select * from blog", null);
        if (c != null) {
            while (c.moveToNext()) {
                Blog t = new Blog();

                t.setBlogTitle(c.getString(c.getColumnIndex("blog_heading")));
                t.setBlogContent(c.getString(c.getColumnIndex("blog_content")));
                t.setCreatedAt(c.getString(c.getColumnIndex("posted_date")));
                // blog_author holds what setBlog wrote from getBlogImage, so the value comes back
                // into the same field it was taken from.
                t.setBlogImage(c.getString(c.getColumnIndex("blog_author")));
                blog.add(t);

            }
        }

        c.close();
        return blog;
    }

    public static void setBlog(List<Blog> blog) {
        int size = blog.size();
        // The query only tests whether any row exists; the ids themselves are never read.
        Cursor c = db.rawQuery("Select blog_id from blog ", null);
        if (c != null) {
            // only fill the table when it is still empty
            if (!c.moveToFirst()) {
                for (int i = 0; i < size; i++) {
                    ContentValues values = new ContentValues();
                    values.put("blog_heading", blog.get(i).getBlogTitle());
                    values.put("blog_content", blog.get(i).getBlogContent());
                    values.put("posted_date", blog.get(i).getCreatedAt());
                    values.put("blog_author", blog.get(i).getBlogImage());
                    db.insert("blog", null, values);
                }
            }
            // The probe cursor is closed whether or not anything was inserted. When the table
            // already had rows, no item of the list is stored, so newer posts neither replace nor
            // join the stored ones.
            c.close();
        }
    }


    /**
     * Reads every events row. event_id goes through getColumnIndexOrThrow, so a table without that
     * column raises IllegalArgumentException instead of yielding a -1 index.
     */
    public static ArrayList<Events> getEvents() {
        ArrayList<Events> event = new ArrayList<>();

        Cursor c = db.rawQuery("Select * from events", null);

        if (c != null) {
            while (c.moveToNext()) {
                Events t = new Events();
                t.setEvent_id(c.getInt(c.getColumnIndexOrThrow("event_id")));
                t.setEvent_heading(c.getString(c.getColumnIndex("event_heading")));
                t.setEvent_content(c.getString(c.getColumnIndex("event_content")));
                t.setPosted_date(c.getString(c.getColumnIndex("posted_date")));
                t.setPosted_time(c.getString(c.getColumnIndex("posted_time")));
                t.setEvent_serverid(c.getString(c.getColumnIndex("event_serverid")));
                event.add(t);
            }
        }
        c.close();
        return event;
    }

    /**
     * Returns every segmentDetails row with all seven columns, including referanceid; an empty
     * table gives an empty list.
     */
    public static ArrayList<SegmentDetail> getSegment() {
        ArrayList<SegmentDetail> detail = new ArrayList<>();

        Cursor c = db.rawQuery("Select * from segmentDetails", null);

        if (c != null) {
            while (c.moveToNext()) {
                SegmentDetail d = new SegmentDetail();
                d.setDetail_id(c.getInt(c.getColumnIndexOrThrow("detailsId")));
                d.setSegment_time(c.getString(c.getColumnIndex("segmenttime")));
                d.setPoint(c.getString(c.getColumnIndex("point")));
                d.setSegment_date(c.getString(c.getColumnIndex("segmentdate")));
                d.setSegment_name(c.getString(c.getColumnIndex("segment_name")));
                d.setIsSync(c.getString(c.getColumnIndex("is_sync")));
                d.setReferenceId(c.getString(c.getColumnIndex("referanceid")));
                detail.add(d);
            }
        }
        c.close();
        return detail;
    }


    /**
     * Inserts one point row from separate values. sunc is stored as is_sync, so passing "y" makes
     * the row visible to getSegmentSyncYes at once and open to deletion by deleteSegmentPoint.
     * detailsId is left to the table.
     */
    public static void setSegment(String segTime, String points, String segDate, String segName, String sunc, String referId) {
        ContentValues values = new ContentValues();
        values.put("segmenttime", segTime);
        values.put("point", points);
        values.put("segmentdate", segDate);
        values.put("segment_name", segName);
        values.put("is_sync", sunc);
        values.put("referanceid", referId);
        db.insert("segmentDetails", null, values);
    }
    /**
     * Bulk form of setSegment, with one insert per item. Each item's detail id is ignored, so the
     * copies get new detailsId values from the table, and rows with the same content are
     * duplicated rather than merged.
     */
    public static void setSegmentList(ArrayList<SegmentDetail> list) {

        int size = list.size();
        for (int i = 0; i < size; i++) {
            ContentValues values = new ContentValues();
            values.put("segmenttime", list.get(i).getSegment_time());
            values.put("point", list.get(i).getPoint());
            values.put("segmentdate", list.get(i).getSegment_date());
            values.put("segment_name", list.get(i).getSegment_name());
            values.put("is_sync", list.get(i).getIsSync());
            values.put("referanceid", list.get(i).getReferenceId());
            db.insert("segmentDetails", null, values);

        }

    }

    /**
     * Writes each item back over the row it came from, so items must carry the detailsId read by
     * getSegment or a similar query. All six data columns are replaced, including is_sync and
     * referanceid.
     */
    public static void updateSegmentList(ArrayList<SegmentDetail> list) {
        Log.e("list", "size" + list.size());

        int size = list.size();
        Log.e("sizeeeeeeeeeeee", "asssssssssssssa" + size);
        for (int i = 0; i < size; i++) {
            ContentValues values = new ContentValues();
            values.put("segmenttime", list.get(i).getSegment_time());
            values.put("point", list.get(i).getPoint());
            values.put("segmentdate", list.get(i).getSegment_date());
            values.put("segment_name", list.get(i).getSegment_name());
            values.put("is_sync", list.get(i).getIsSync());
            values.put("referanceid", list.get(i).getReferenceId());
            // Matches the row by its detailsId, so only the row the item was read from receives
            // its values. Where no row has the id, nothing is updated and nothing is inserted. The
            // sts value is the number of rows changed.
            long sts = db.update("segmentDetails", values, "detailsId=?", new String[]{String.valueOf(list.get(i).getDetail_id())});
            Log.e("update", "sts" + sts);
        }

    }

    /**
     * Like getSegment, but referanceid is not read, so the items keep whatever reference id a new
     * SegmentDetail starts with. Passing them to updateSegmentList would write that value into
     * referanceid.
     */
    public static ArrayList<SegmentDetail> getAllSegment() {

        ArrayList<SegmentDetail> arraylists = new ArrayList<>();
        Cursor cur = db.rawQuery("select * from segmentDetails ", null);

        if (cur != null) {
            while (cur.moveToNext()) {
                SegmentDetail d = new SegmentDetail();
                d.setDetail_id(cur.getInt(cur.getColumnIndexOrThrow("detailsId")));
                d.setSegment_time(cur.getString(cur.getColumnIndex("segmenttime")));
                d.setPoint(cur.getString(cur.getColumnIndex("point")));
                d.setSegment_date(cur.getString(cur.getColumnIndex("segmentdate")));
                d.setSegment_name(cur.getString(cur.getColumnIndex("segment_name")));
                d.setIsSync(cur.getString(cur.getColumnIndex("is_sync")));
                arraylists.add(d);
            }
        }
        cur.close();
        return arraylists;

    }

    /**
     * Both arguments are matched as exact text. String.valueOf turns a null argument into the text
     * "null" instead of a null bind argument, which rawQuery would reject. An empty list means no
     * row has that date and that name.
     */
    public static ArrayList<SegmentDetail> getSegmentCheck(String date, String name) {
        ArrayList<SegmentDetail> arraylists = new ArrayList<>();
        Cursor cur = db.rawQuery("select * from segmentDetails Where segmentdate = ? and segment_name = ?",
                new String[]{String.valueOf(date), String.valueOf(name)});

        if (cur != null) {
            while (cur.moveToNext()) {
                SegmentDetail d = new SegmentDetail();
                d.setDetail_id(cur.getInt(cur.getColumnIndexOrThrow("detailsId")));
                d.setSegment_time(cur.getString(cur.getColumnIndex("segmenttime")));
                d.setPoint(cur.getString(cur.getColumnIndex("point")));
                d.setSegment_date(cur.getString(cur.getColumnIndex("segmentdate")));
                d.setSegment_name(cur.getString(cur.getColumnIndex("segment_name")));
                d.setIsSync(cur.getString(cur.getColumnIndex("is_sync")));
                d.setReferenceId(cur.getString(cur.getColumnIndex("referanceid")));
                arraylists.add(d);
            }
        }
        cur.close();
        return arraylists;

    }

    /**
     * Sets is_sync to 'y' on every point row whose referanceid is not '0'. A row whose referanceid
     * is NULL is left alone as well, since NULL != '0' is not true in SQL. Run after new rows have
     * had their reference replaced, it flags those rows along with any that already carried a
     * reference.
     */
    public static void UpdateSegmentByreference() {
        db.execSQL("update segmentDetails set is_sync = 'y' where referanceid != '0'");
    }

    /**
     * Same rule for segmentplanner, whose flag column is issync instead of is_sync.
     */
    public static void UpdatePlannerByreference() {
        db.execSQL("update segmentplanner set issync = 'y' where referanceid != '0'");
    }

    /**
     * Updates segmentplanner rows matched by plannerId, rewriting all listed columns from each
     * item. An item with no matching id changes nothing.
     */
    public static void UpdatePlannerById(ArrayList<SegmentPlanner> plannerlist) {
        int g = plannerlist.size();

        for (int h = 0; h < g; h++) {
            ContentValues values = new ContentValues();
            // plannerId is written back with the same value it is matched on, so the key never
            // changes. issync and referanceid are absent from the values, so those columns keep
            // what is stored.
            values.put("plannerId", plannerlist.get(h).getPlannerId());
            values.put("name", plannerlist.get(h).getName());
            values.put("plannerdate", plannerlist.get(h).getPlannerdate());
            values.put("plannertime", plannerlist.get(h).getPlannertime());
            values.put("plannersegment", plannerlist.get(h).getPlannersegment());
            values.put("ismonthly", plannerlist.get(h).getIsmonthly());
            values.put("repeatdialy", plannerlist.get(h).getRepeatdialy());
            values.put("repeatmonthly", plannerlist.get(h).getRepeatmonthly());
            values.put("repeatweekly", plannerlist.get(h).getRepeatweekly());
            values.put("actualdatetime", plannerlist.get(h).getActualDateTime());
            // The changed-row count that update returns is ignored here; zero would mean no
            // planner had the id.
            db.update("segmentplanner", values, "plannerId=?", new String[]{String.valueOf(plannerlist.get(h).getPlannerId())});
        }
    }

    /**
     * Reads the rows flagged as synced. referanceid is not copied into the items.
     */
    public static ArrayList<SegmentDetail> getSegmentSyncYes() {
        ArrayList<SegmentDetail> arraylists = new ArrayList<>();
        // Matches the lowercase 'y' written by UpdateSegmentByreference. SQLite's '=' is
        // case-sensitive for text.
        Cursor cur = db.rawQuery("select * from segmentDetails Where is_sync = 'y'", null);

        if (cur != null) {
            while (cur.moveToNext()) {
                SegmentDetail d = new SegmentDetail();
                d.setDetail_id(cur.getInt(cur.getColumnIndexOrThrow("detailsId")));
                d.setSegment_time(cur.getString(cur.getColumnIndex("segmenttime")));
                d.setPoint(cur.getString(cur.getColumnIndex("point")));
                d.setSegment_date(cur.getString(cur.getColumnIndex("segmentdate")));
                d.setSegment_name(cur.getString(cur.getColumnIndex("segment_name")));
                d.setIsSync(cur.getString(cur.getColumnIndex("is_sync")));

                arraylists.add(d);
            }
        }
        cur.close();
        return arraylists;

    }

    /**
     * Rows whose referanceid is still the text '0', that is, rows that updatesegmentReferanceId
     * has not yet given a reference. A NULL referanceid does not match.
     */
    public static ArrayList<SegmentDetail> getSegmentByreferance() {
        ArrayList<SegmentDetail> arraylists = new ArrayList<>();
        Cursor cur = db.rawQuery("select * from segmentDetails Where referanceid ='0'", null);

        if (cur != null) {
            while (cur.moveToNext()) {
                SegmentDetail d = new SegmentDetail();
                d.setDetail_id(cur.getInt(cur.getColumnIndexOrThrow("detailsId")));
                d.setSegment_time(cur.getString(cur.getColumnIndex("segmenttime")));
                d.setPoint(cur.getString(cur.getColumnIndex("point")));
                d.setSegment_date(cur.getString(cur.getColumnIndex("segmentdate")));
                d.setSegment_name(cur.getString(cur.getColumnIndex("segment_name")));
                d.setIsSync(cur.getString(cur.getColumnIndex("is_sync")));
                d.setReferenceId(cur.getString(cur.getColumnIndex("referanceid")));
                arraylists.add(d);
            }
        }
        cur.close();
        return arraylists;

    }

    /**
     * The only reader that tolerates a missing database: before the constructor has run it returns
     * an empty list instead of throwing. No ORDER BY is given, so rows come back in SQLite's scan
     * order.
     */
    public static ArrayList<Segment> getSegmentTime() {

        ArrayList<Segment> seg = new ArrayList<>();
        if (db != null) {
            Cursor c = db.rawQuery("Select * from segment", null);
            if (c != null) {
                while (c.moveToNext()) {
                    Segment t = new Segment();
                    t.setSegmentId(c.getInt(c.getColumnIndexOrThrow("segment_id")));
                    t.setName(c.getString(c.getColumnIndex("name")));
                    t.setSeg_time(c.getString(c.getColumnIndex(PRAYER_TIME)));
                    t.setSeg_convert(c.getString(c.getColumnIndex("prayer_conver")));
                    seg.add(t);
                }
                c.close();
            }
        }
        return seg;
    }

    /**
     * Appends one segment row per item in list order and keeps the existing rows. To replace the
     * stored times rather than add to them, deleteSegment has to run first.
     */
    public static void setSegmentTime(ArrayList<Segment> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ContentValues values = new ContentValues();
            values.put("name", list.get(i).getName());
            values.put(PRAYER_TIME, list.get(i).getSeg_time());
            values.put("prayer_conver", list.get(i).getSeg_convert());
            db.insert("segment", null, values);
        }

    }

    /**
     * Instance method on the shared static db, reached through getInstance or a new instance. It
     * removes only the point rows flagged 'y', so rows still holding reference '0' survive.
     */
    public void deleteSegmentPoint() {
        db.execSQL("delete from segmentDetails where is_sync = 'y'");
    }

    /**
     * Same as deleteSegmentPoint, for planners flagged through issync.
     */
    public void deletePlanner() {

        db.execSQL("delete from segmentplanner where issync= 'y'");
    }

    /**
     * The where clause "1" is true for every row. Unlike a null clause, it makes
     * SQLiteDatabase.delete return the number of rows removed.
     */
    public static int deleteSegment() {
        return db.delete("segment", "1", null);
    }

    /**
     * Empties islamicEvent the same way and returns how many rows were removed.
     */
    public static int deleteCalenderEvent() {
        return db.delete("islamicEvent", "1", null);
    }

    /**
     * Gives one point row its reference, with both values bound as text. A null refId becomes the
     * string "null", which differs from '0' and so counts as a reference for
     * UpdateSegmentByreference.
     */
    public void updatesegmentReferanceId(String detailId, String refId) {
        db.execSQL("update segmentDetails set referanceid = ? Where detailsId = ?",
                new Object[]{String.valueOf(refId), String.valueOf(detailId)});
    }


    /**
     * Finds the segment after a moment given as a number on the same scale as prayer_conver. The
     * float is written into the SQL as quoted text, so 13.5f becomes '13.5'. Because the CAST
     * gives the left side numeric affinity, SQLite converts that literal to a number before
     * comparing.
     */
    public static ArrayList<Segment> getnextSegment(Float time) {
        ArrayList<Segment> seg = new ArrayList<>();

        // With no ORDER BY, which of the later segments LIMIT 1 yields is left to SQLite's scan
        // order, not to the prayer_conver value.
        Cursor c = db.rawQuery("Select * from segment where CAST(prayer_conver AS FLOAT) > '" + time + "' LIMIT 1 ", null);

        if (c != null && c.moveToFirst()) {
            Segment t = new Segment();
            t.setSegmentId(c.getInt(c.getColumnIndexOrThrow("segment_id")));
            t.setName(c.getString(c.getColumnIndex("name")));
            t.setSeg_time(c.getString(c.getColumnIndex(PRAYER_TIME)));
            t.setSeg_convert(c.getString(c.getColumnIndex("prayer_conver")));
            seg.add(t);
        }
        c.close();
        // no later segment today: wrap around to the first one
        if (seg.size() <= 0) {
            c = db.rawQuery("Select * from segment LIMIT 1 ", null);
            if (c != null && c.moveToFirst()) {
                Segment t = new Segment();
                t.setSegmentId(c.getInt(c.getColumnIndexOrThrow("segment_id")));
                t.setName(c.getString(c.getColumnIndex("name")));
                t.setSeg_time(c.getString(c.getColumnIndex(PRAYER_TIME)));
                t.setSeg_convert(c.getString(c.getColumnIndex("prayer_conver")));
                seg.add(t);
            }
            c.close();
        }

        // The list holds one segment, and is empty only when the segment table is empty.
        return seg;
    }

    /**
     * Picks the segment in progress: among the segments whose prayer_conver is below time, the one
     * with the highest segment_id. For example, with ids 1 to 5 at 5.0, 12.5, 16.0, 19.0 and 20.5
     * and a time of 17.0, ids 1 to 3 qualify and id 3 is returned.
     */
    public static ArrayList<Segment> getcurrentSegment(Float time) {

        ArrayList<Segment> seg = new ArrayList<>();
        Cursor c = db.rawQuery("Select * from segment where CAST(prayer_conver AS FLOAT) < '" + time + "' order by segment_id DESC LIMIT 1", null);
        Log.e("currenttime", "" + time);
        if (c != null && c.moveToFirst()) {
            Segment t = new Segment();
            t.setSegmentId(c.getInt(c.getColumnIndexOrThrow("segment_id")));
            t.setName(c.getString(c.getColumnIndex("name")));
            t.setSeg_time(c.getString(c.getColumnIndex(PRAYER_TIME)));
            t.setSeg_convert(c.getString(c.getColumnIndex("prayer_conver")));
            seg.add(t);
        }
        c.close();
        // before the first segment of the day: fall back to the last one
        if (seg.size() <= 0) {
            // This takes the highest segment_id overall. In the example above, a time of 4.0 finds
            // nothing below it and gets id 5 at 20.5.
            c = db.rawQuery("Select * from segment order by segment_id DESC LIMIT 1 ", null);
            Log.e("mmmnmmmn", "mmmmmm");
            if (c != null && c.moveToFirst()) {
                Segment t = new Segment();
                t.setSegmentId(c.getInt(c.getColumnIndexOrThrow("segment_id")));
                t.setName(c.getString(c.getColumnIndex("name")));
                t.setSeg_time(c.getString(c.getColumnIndex(PRAYER_TIME)));
                t.setSeg_convert(c.getString(c.getColumnIndex("prayer_conver")));
                seg.add(t);
            }
            c.close();
        }
        // As in getnextSegment, the result has one item unless the table is empty.
        return seg;
    }

    /**
     * Reads every islamicEvent row, keeping only name and eventdate.
     */
    public static ArrayList<IslamicEvents> getIslamicEvents() {
        ArrayList<IslamicEvents> islamicEvents = new ArrayList<>();
        Cursor c = db.rawQuery("Select * from islamicEvent", null);
        if (c != null) {
            while (c.moveToNext()) {
                IslamicEvents i = new IslamicEvents();
                i.setName(c.getString(c.getColumnIndex("name")));
                i.setEventDate(c.getString(c.getColumnIndex("eventdate")));
                islamicEvents.add(i);
            }

        }

        c.close();
        return islamicEvents;
    }

    /**
     * Appends rows without clearing the table; deleteCalenderEvent is the method that empties it.
     */
    public static void setIslamicEvent(List<IslamicEvents> islamicEvents) {

        int size = islamicEvents.size();
        for (int i = 0; i < size; i++) {
            ContentValues values = new ContentValues();
            values.put("name", islamicEvents.get(i).getName());
            values.put("eventdate", islamicEvents.get(i).getEventDate());
            db.insert("islamicEvent", null, values);
        }
    }

    /**
     * Every planner row, unfiltered. issync and referanceid are not read into the items.
     */
    public static ArrayList<SegmentPlanner> getSegmentPlanner() {
        ArrayList<SegmentPlanner> planner = new ArrayList<>();
        Cursor cur = db.rawQuery("Select * from segmentplanner", null);

        if (cur != null) {

            while (cur.moveToNext()) {
                SegmentPlanner p = new SegmentPlanner();
                p.setPlannerId(cur.getInt(cur.getColumnIndex("plannerId")));
                p.setName(cur.getString(cur.getColumnIndex("name")));
                p.setPlannerdate(cur.getString(cur.getColumnIndex("plannerdate")));
                p.setPlannertime(cur.getString(cur.getColumnIndex("plannertime")));
                p.setPlannersegment(cur.getString(cur.getColumnIndex("plannersegment")));
                p.setIsmonthly(cur.getString(cur.getColumnIndex("ismonthly")));
                p.setRepeatdialy(cur.getString(cur.getColumnIndex("repeatdialy")));
                p.setRepeatmonthly(cur.getString(cur.getColumnIndex("repeatmonthly")));
                p.setRepeatweekly(cur.getString(cur.getColumnIndex("repeatweekly")));
                p.setActualDateTime(cur.getString(cur.getColumnIndex("actualdatetime")));
                planner.add(p);
            }
        }
        cur.close();
        return planner;
    }

    /**
     * Inserts each planner together with its issync and referanceid, the columns the sync queries
     * later test against 'y' and '0'. plannerId is not written, so the table assigns it.
     */
    public static void setSegmentPlanner(ArrayList<SegmentPlanner> planners) {
        int size = planners.size();
        for (int i = 0; i < size; i++) {
            ContentValues values = new ContentValues();
            values.put("name", planners.get(i).getName());
            values.put("plannerdate", planners.get(i).getPlannerdate());
            values.put("plannertime", planners.get(i).getPlannertime());
            values.put("plannersegment", planners.get(i).getPlannersegment());
            values.put("ismonthly", planners.get(i).getIsmonthly());
            values.put("repeatdialy", planners.get(i).getRepeatdialy());
            values.put("repeatmonthly", planners.get(i).getRepeatmonthly());
            values.put("repeatweekly", planners.get(i).getRepeatweekly());
            values.put("actualdatetime", planners.get(i).getActualDateTime());
            values.put("issync", planners.get(i).getIsSync());
            values.put("referanceid", planners.get(i).getReferanceid());
            db.insert("segmentplanner", null, values);
        }
    }


    // planners for a segment on a date: monthly by month, weekly by weekday, daily, or exactly on that date
    public static ArrayList<SegmentPlanner> getSegmentByName(String segmentName, String date) {
        // The queries read dates as day-month-year text with '-' separators. The monthly branch
        // compares characters 4 and 5, so a planner dated "15-04-2024" matches any April date such
        // as "07-04-2024". The weekly branch rebuilds each date as year-month-day so that
        // strftime('%w') can give its weekday, 0 standing for Sunday. For a 10-character date, the
        // day is its first n characters, n being the count of '-' signs, so "07-04-2024" becomes
        // "2024-04-07", a Sunday. A shorter date such as "7-04-2024" is read with the year from
        // character 6, the month from character 3 and a day of n-1 characters.
        ArrayList<SegmentPlanner> arraylists = new ArrayList<>();

        // The four SELECTs share numbered parameters, ?1 for the date and ?2 for the segment name,
        // so the two bound strings serve every branch; the array order must stay date, then name.
        // UNION drops rows that match more than one branch, so a planner that repeats daily and
        // also falls on the date appears once. The final ORDER BY sorts the combined rows by
        // plannertime as text.
        Cursor cur = db.rawQuery("select * from segmentplanner where repeatmonthly='Y' and substr(plannerdate,4,  2  )=substr(?1,4,  2  ) and plannersegment = ?2 Union select * from segmentplanner where repeatweekly='Y'  and  strftime('%w', case when length(plannerdate)<10 then substr(plannerdate, 6  ,4)|| '-'||substr(plannerdate,3,  2  )|| '-'|| substr(plannerdate, 1, length(plannerdate) - length(replace(plannerdate, '-', ''))-1) else substr(plannerdate, 7  ,4)|| '-'||substr(plannerdate,4,  2  )|| '-'|| substr(plannerdate, 1, length(plannerdate) - length(replace(plannerdate, '-', ''))) End ) =strftime('%w', case when length(?1)<10 then substr(?1, 6  ,4)|| '-'||substr(?1,3,  2  )|| '-'|| substr(?1, 1, length(?1) - length(replace(?1, '-', ''))-1) else substr(?1, 7  ,4)|| '-'||substr(?1,4,  2  )|| '-'|| substr(?1, 1, length(?1) - length(replace(?1, '-', ''))) End ) and plannersegment = ?2 Union select * from segmentplanner where repeatdialy='Y'  and plannersegment = ?2 Union Select * from segmentplanner WHERE plannersegment = ?2 AND plannerdate = ?1 ORDER BY plannertime asc",
                new String[]{String.valueOf(date), String.valueOf(segmentName)});
        if (cur != null) {
            while (cur.moveToNext()) {
                SegmentPlanner planner = new SegmentPlanner();
                planner.setPlannerId(cur.getInt(cur.getColumnIndex("plannerId")));
                planner.setName(cur.getString(cur.getColumnIndex("name")));
                planner.setPlannerdate(cur.getString(cur.getColumnIndex("plannerdate")));
                planner.setPlannertime(cur.getString(cur.getColumnIndex("plannertime")));
                planner.setPlannersegment(cur.getString(cur.getColumnIndex("plannersegment")));
                planner.setIsmonthly(cur.getString(cur.getColumnIndex("ismonthly")));
                planner.setRepeatdialy(cur.getString(cur.getColumnIndex("repeatdialy")));
                planner.setRepeatmonthly(cur.getString(cur.getColumnIndex("repeatmonthly")));
                planner.setRepeatweekly(cur.getString(cur.getColumnIndex("repeatweekly")));
                planner.setActualDateTime(cur.getString(cur.getColumnIndex("actualdatetime")));
                arraylists.add(planner);

            }
        }
        cur.close();
        return arraylists;
    }

    /**
     * Isha planners for the date, found by the same four branches as getSegmentByName and kept
     * only when actualdatetime is numerically greater than time. The segment name is fixed in the
     * SQL, and only the date is bound, as ?1.
     */
    public static ArrayList<SegmentPlanner> getSegmentByIshawithoutMidnight(Float time, String date) {
        ArrayList<SegmentPlanner> arraylists = new ArrayList<>();
        // time is concatenated four times, once per branch, because each SELECT of the UNION needs
        // its own filter. It is compared numerically in the same way as in getnextSegment.
        Cursor cur = db.rawQuery("select * from segmentplanner where repeatmonthly='Y' and substr(plannerdate,4,  2  )=substr(?1,4,  2  )" +
                " and plannersegment = 'Isha' and CAST(actualdatetime AS FLOAT)>'" + time + "'" +
                "  Union select * from segmentplanner where repeatweekly='Y' and  strftime('%w', " +
                "case when length(plannerdate)<10 then substr(plannerdate, 6  ,4)|| '-'||substr(plannerdate,3,  2  )|| '-'|| substr(plannerdate, 1, length(plannerdate)" +
                " - length(replace(plannerdate, '-', ''))-1) else substr(plannerdate, 7  ,4)|| '-'||substr(plannerdate,4,  2  )|| '-'|| substr(plannerdate, 1, length(plannerdate) - length(replace(plannerdate, '-', ''))) End )" +
                " =strftime('%w', case when length(?1)<10 then substr(?1, 6  ,4)|| '-'||substr(?1,3,  2  )|| '-'|| substr(?1, 1, length(?1) - length(replace(?1, '-', ''))-1) " +
                "else substr(?1, 7  ,4)|| '-'||substr(?1,4,  2  )|| '-'|| substr(?1, 1, length(?1) - length(replace(?1, '-', ''))) End )" +
                " and plannersegment = 'Isha' and CAST(actualdatetime AS FLOAT)>'" + time + "' Union select * from segmentplanner where repeatdialy='Y'  and plannersegment = 'Isha' and " +
                " CAST(actualdatetime AS FLOAT)>'" + time + "' UNION  Select * from segmentplanner WHERE plannersegment = 'Isha' and " +
                " CAST(actualdatetime AS FLOAT)>'" + time + "' AND plannerdate = ?1 ORDER BY plannertime asc", new String[]{String.valueOf(date)});
        if (cur != null) {
            while (cur.moveToNext()) {
                SegmentPlanner planner = new SegmentPlanner();
                planner.setPlannerId(cur.getInt(cur.getColumnIndex("plannerId")));
                planner.setName(cur.getString(cur.getColumnIndex("name")));
                planner.setPlannerdate(cur.getString(cur.getColumnIndex("plannerdate")));
                planner.setPlannertime(cur.getString(cur.getColumnIndex("plannertime")));
                planner.setPlannersegment(cur.getString(cur.getColumnIndex("plannersegment")));
                planner.setIsmonthly(cur.getString(cur.getColumnIndex("ismonthly")));
                planner.setRepeatdialy(cur.getString(cur.getColumnIndex("repeatdialy")));
                planner.setRepeatmonthly(cur.getString(cur.getColumnIndex("repeatmonthly")));
                planner.setRepeatweekly(cur.getString(cur.getColumnIndex("repeatweekly")));
                planner.setActualDateTime(cur.getString(cur.getColumnIndex("actualdatetime")));
                arraylists.add(planner);

            }
        }
        cur.close();
        return arraylists;
    }

    /**
     * Mirror of getSegmentByIshawithoutMidnight with the test reversed: Isha planners whose
     * actualdatetime is below time. Casting as double here and as FLOAT there both give REAL
     * affinity, so the two methods compare alike. A planner whose actualdatetime equals time falls
     * in neither.
     */
    public static ArrayList<SegmentPlanner> getSegmentByMidnight(Float time, String date) {
        ArrayList<SegmentPlanner> arraylists = new ArrayList<>();
        // The pieces are joined without spaces in places. ")" followed by "and" still tokenizes,
        // and "'-'|" followed by "|substr" forms the || concatenation operator only once the
        // strings are joined, so any new split there must keep both bars.
        String query = "select * from segmentplanner where repeatmonthly='Y' and substr(plannerdate,4,  2  )=substr(?1,4,  2  )" +
                "and plannersegment = 'Isha' and cast( actualdatetime as double)<'" + time + "'" +
                "  Union select * from segmentplanner where repeatweekly='Y' and  strftime('%w', " +
                "case when length(plannerdate)<10 then substr(plannerdate, 6  ,4)|| '-'||substr(plannerdate,3,  2  )|| '-'|| " +
                "substr(plannerdate, 1, length(plannerdate) - length(replace(plannerdate, '-', ''))-1) else substr(plannerdate, 7  ,4)|| '-'|" +
                "|substr(plannerdate,4,  2  )|| '-'|| substr(plannerdate, 1, length(plannerdate) - length(replace(plannerdate, '-', ''))) End )" +
                " =strftime('%w', case when length(?1)<10 then substr(?1, 6  ,4)|| '-'||" +
                "substr(?1,3,  2  )|| '-'|| substr(?1, 1, length(?1) - length(replace(?1, '-', ''))-1) " +
                "else substr(?1, 7  ,4)|| '-'||substr(?1,4,  2  )|| '-'|| substr(?1, 1, length(?1) - length(replace(?1, '-', ''))) End )" +
                " and plannersegment = 'Isha' and cast( actualdatetime as double)<'" + time + "'" +
                " Union select * from segmentplanner where repeatdialy='Y'  and plannersegment = 'Isha' and " +
                "cast( actualdatetime as double)<'" + time + "' UNION  Select * from segmentplanner WHERE plannersegment = 'Isha' and " +
                " cast( actualdatetime as double)<'" + time + "' AND plannerdate = ?1 ORDER BY plannertime asc";
        Cursor cur = db.rawQuery(query, new String[]{String.valueOf(date)});
        if (cur != null) {
            while (cur.moveToNext()) {
                SegmentPlanner planner = new SegmentPlanner();
                planner.setPlannerId(cur.getInt(cur.getColumnIndex("plannerId")));
                planner.setName(cur.getString(cur.getColumnIndex("name")));
                planner.setPlannerdate(cur.getString(cur.getColumnIndex("plannerdate")));
                planner.setPlannertime(cur.getString(cur.getColumnIndex("plannertime")));
                planner.setPlannersegment(cur.getString(cur.getColumnIndex("plannersegment")));
                planner.setIsmonthly(cur.getString(cur.getColumnIndex("ismonthly")));
                planner.setRepeatdialy(cur.getString(cur.getColumnIndex("repeatdialy")));
                planner.setRepeatmonthly(cur.getString(cur.getColumnIndex("repeatmonthly")));
                planner.setRepeatweekly(cur.getString(cur.getColumnIndex("repeatweekly")));
                planner.setActualDateTime(cur.getString(cur.getColumnIndex("actualdatetime")));
                arraylists.add(planner);

            }
        }
        cur.close();
        return arraylists;
    }


    /**
     * Fajar planners for the date whose actualdatetime is below time. The name must equal 'Fajar'
     * exactly, because '=' on text is case-sensitive in SQLite.
     */
    public static ArrayList<SegmentPlanner> getSegmentByFajrwithoutMng(Float time, String date) {
        ArrayList<SegmentPlanner> arraylists = new ArrayList<>();
        Log.e("databasesunrise", "rdff");
        Cursor cur = db.rawQuery("select * from segmentplanner where repeatmonthly='Y' and substr(plannerdate,4,  2  )=substr(?1,4,  2  )" +
                "and plannersegment = 'Fajar' and cast( actualdatetime as double)<'" + time + "'" +
                "  Union select * from segmentplanner where repeatweekly='Y' and  strftime('%w', case when length(plannerdate)<10 then" +
                " substr(plannerdate, 6  ,4)|| '-'||substr(plannerdate,3,  2  )|| '-'|| substr(plannerdate, 1, length(plannerdate) -" +
                " length(replace(plannerdate, '-', ''))-1) else substr(plannerdate, 7  ,4)|| '-'||substr(plannerdate,4,  2  )|| " +
                "'-'|| substr(plannerdate, 1, length(plannerdate) - length(replace(plannerdate, '-', ''))) End )" +
                " =strftime('%w', case when length(?1)<10 then substr(?1, 6  ,4)|| '-'||substr(?1,3,  2  )|| " +
                "'-'|| substr(?1, 1, length(?1) - length(replace(?1, '-', ''))-1) else substr(?1, 7  ,4)|| '-'||" +
                "substr(?1,4,  2  )|| '-'|| substr(?1, 1, length(?1) - length(replace(?1, '-', ''))) End )" +
                " and plannersegment = 'Fajar' and cast( actualdatetime as double)<'" + time + "' Union select * from segmentplanner where repeatdialy='Y'  and " +
                "plannersegment = 'Fajar' and cast( actualdatetime as double)<'" + time + "'" +
                " UNION  Select * from segmentplanner WHERE plannersegment = 'Fajar' and " +
                " cast( actualdatetime as double)<'" + time + "' AND plannerdate = ?1" +
                " ORDER BY plannertime asc", new String[]{String.valueOf(date)});
        if (cur != null) {
            while (cur.moveToNext()) {
                SegmentPlanner planner = new SegmentPlanner();
                planner.setPlannerId(cur.getInt(cur.getColumnIndex("plannerId")));
                planner.setName(cur.getString(cur.getColumnIndex("name")));
                planner.setPlannerdate(cur.getString(cur.getColumnIndex("plannerdate")));
                planner.setPlannertime(cur.getString(cur.getColumnIndex("plannertime")));
                planner.setPlannersegment(cur.getString(cur.getColumnIndex("plannersegment")));
                planner.setIsmonthly(cur.getString(cur.getColumnIndex("ismonthly")));
                planner.setRepeatdialy(cur.getString(cur.getColumnIndex("repeatdialy")));
                planner.setRepeatmonthly(cur.getString(cur.getColumnIndex("repeatmonthly")));
                planner.setRepeatweekly(cur.getString(cur.getColumnIndex("repeatweekly")));
                planner.setActualDateTime(cur.getString(cur.getColumnIndex("actualdatetime")));
                arraylists.add(planner);

            }
        }
        cur.close();
        return arraylists;
    }

    /**
     * Fajar planners above threshold. This method and getSegmentByFajrwithoutMng split the same
     * candidate set at one number, and a planner exactly at threshold is in neither.
     */
    public static ArrayList<SegmentPlanner> getSegmentByMngtime(Float threshold, String date) {
        ArrayList<SegmentPlanner> arraylists = new ArrayList<>();
        // The date is bound once as ?1 and reused by every branch, while threshold is inserted as
        // quoted text into each of the four branches.
        Cursor cur = db.rawQuery("select * from segmentplanner where repeatmonthly='Y' and substr(plannerdate,4,  2  )=substr(?1,4,  2  ) and plannersegment = 'Fajar' and CAST(actualdatetime AS FLOAT)>'" + threshold + "'  Union select * from segmentplanner where repeatweekly='Y' and  strftime('%w', case when length(plannerdate)<10 then substr(plannerdate, 6  ,4)|| '-'||substr(plannerdate,3,  2  )|| '-'|| substr(plannerdate, 1, length(plannerdate) - length(replace(plannerdate, '-', ''))-1) else substr(plannerdate, 7  ,4)|| '-'||substr(plannerdate,4,  2  )|| '-'|| substr(plannerdate, 1, length(plannerdate) - length(replace(plannerdate, '-', ''))) End ) =strftime('%w', case when length(?1)<10 then substr(?1, 6  ,4)|| '-'||substr(?1,3,  2  )|| '-'|| substr(?1, 1, length(?1) - length(replace(?1, '-', ''))-1) else substr(?1, 7  ,4)|| '-'||substr(?1,4,  2  )|| '-'|| substr(?1, 1, length(?1) - length(replace(?1, '-', ''))) End ) and plannersegment = 'Fajar' and CAST(actualdatetime AS FLOAT)>'" + threshold + "' Union select * from segmentplanner where repeatdialy='Y'  and plannersegment = 'Fajar' and  CAST(actualdatetime AS FLOAT)>'" + threshold + "' UNION  Select * from segmentplanner WHERE plannersegment = 'Fajar' and  CAST(actualdatetime AS FLOAT)>'" + threshold + "' AND plannerdate = ?1 ORDER BY plannertime asc",
                new String[]{String.valueOf(date)});
        if (cur != null) {
            while (cur.moveToNext()) {
                SegmentPlanner planner = new SegmentPlanner();
                planner.setPlannerId(cur.getInt(cur.getColumnIndex("plannerId")));
                planner.setName(cur.getString(cur.getColumnIndex("name")));
                planner.setPlannerdate(cur.getString(cur.getColumnIndex("plannerdate")));
                planner.setPlannertime(cur.getString(cur.getColumnIndex("plannertime")));
                planner.setPlannersegment(cur.getString(cur.getColumnIndex("plannersegment")));
                planner.setIsmonthly(cur.getString(cur.getColumnIndex("ismonthly")));
                planner.setRepeatdialy(cur.getString(cur.getColumnIndex("repeatdialy")));
                planner.setRepeatmonthly(cur.getString(cur.getColumnIndex("repeatmonthly")));
                planner.setRepeatweekly(cur.getString(cur.getColumnIndex("repeatweekly")));
                planner.setActualDateTime(cur.getString(cur.getColumnIndex("actualdatetime")));
                arraylists.add(planner);

            }
        }
        cur.close();
        return arraylists;
    }

    /**
     * True once a constructor call has stored a non-null database.
     */
    public static boolean checkDb() {
        return (db != null);
    }

    /**
     * Planners flagged as synced. The 'y' must be lowercase to match what UpdatePlannerByreference
     * writes, while the repeat flags elsewhere use uppercase 'Y'.
     */
    public static ArrayList<SegmentPlanner> getSegmentIsSync() {
        ArrayList<SegmentPlanner> arraylists = new ArrayList<>();

        Cursor cur = db.rawQuery("Select * from segmentplanner WHERE issync = 'y'", null);
        if (cur != null) {
            while (cur.moveToNext()) {
                SegmentPlanner planner = new SegmentPlanner();
                planner.setPlannerId(cur.getInt(cur.getColumnIndex("plannerId")));
                planner.setName(cur.getString(cur.getColumnIndex("name")));
                planner.setPlannerdate(cur.getString(cur.getColumnIndex("plannerdate")));
                planner.setPlannertime(cur.getString(cur.getColumnIndex("plannertime")));
                planner.setPlannersegment(cur.getString(cur.getColumnIndex("plannersegment")));
                planner.setIsmonthly(cur.getString(cur.getColumnIndex("ismonthly")));
                planner.setRepeatdialy(cur.getString(cur.getColumnIndex("repeatdialy")));
                planner.setRepeatmonthly(cur.getString(cur.getColumnIndex("repeatmonthly")));
                planner.setRepeatweekly(cur.getString(cur.getColumnIndex("repeatweekly")));
                planner.setActualDateTime(cur.getString(cur.getColumnIndex("actualdatetime")));
                arraylists.add(planner);
            }
        }
        cur.close();
        return arraylists;
    }

    /**
     * Planners whose referanceid is still '0'. updatePlannerReferanceId is what moves a row out of
     * this set.
     */
    public static ArrayList<SegmentPlanner> getSegmentPlannerByReferance() {

        ArrayList<SegmentPlanner> arraylists = new ArrayList<>();

        Cursor cur = db.rawQuery("Select * from segmentplanner WHERE referanceid = '0'", null);
        if (cur != null) {
            while (cur.moveToNext()) {
                SegmentPlanner planner = new SegmentPlanner();
                planner.setPlannerId(cur.getInt(cur.getColumnIndex("plannerId")));
                planner.setName(cur.getString(cur.getColumnIndex("name")));
                planner.setPlannerdate(cur.getString(cur.getColumnIndex("plannerdate")));
                planner.setPlannertime(cur.getString(cur.getColumnIndex("plannertime")));
                planner.setPlannersegment(cur.getString(cur.getColumnIndex("plannersegment")));
                planner.setIsmonthly(cur.getString(cur.getColumnIndex("ismonthly")));
                planner.setRepeatdialy(cur.getString(cur.getColumnIndex("repeatdialy")));
                planner.setRepeatmonthly(cur.getString(cur.getColumnIndex("repeatmonthly")));
                planner.setRepeatweekly(cur.getString(cur.getColumnIndex("repeatweekly")));
                planner.setActualDateTime(cur.getString(cur.getColumnIndex("actualdatetime")));
                arraylists.add(planner);
            }
        }
        cur.close();
        return arraylists;

    }

    /**
     * The id is bound as text. At most one item is expected when plannerId is unique, but every
     * matching row is returned.
     */
    public static ArrayList<SegmentPlanner> getplannerByid(String id) {
        ArrayList<SegmentPlanner> arraylists = new ArrayList<>();
        Cursor cur = db.rawQuery("Select * from segmentplanner WHERE plannerId = ?", new String[]{String.valueOf(id)});

        if (cur != null) {
            while (cur.moveToNext()) {
                SegmentPlanner planner = new SegmentPlanner();
                planner.setPlannerId(cur.getInt(cur.getColumnIndex("plannerId")));
                planner.setName(cur.getString(cur.getColumnIndex("name")));
                planner.setPlannerdate(cur.getString(cur.getColumnIndex("plannerdate")));
                planner.setPlannertime(cur.getString(cur.getColumnIndex("plannertime")));
                planner.setPlannersegment(cur.getString(cur.getColumnIndex("plannersegment")));
                planner.setIsmonthly(cur.getString(cur.getColumnIndex("ismonthly")));
                planner.setRepeatdialy(cur.getString(cur.getColumnIndex("repeatdialy")));
                planner.setRepeatmonthly(cur.getString(cur.getColumnIndex("repeatmonthly")));
                planner.setRepeatweekly(cur.getString(cur.getColumnIndex("repeatweekly")));
                planner.setActualDateTime(cur.getString(cur.getColumnIndex("actualdatetime")));
                arraylists.add(planner);
            }
        }
        cur.close();
        return arraylists;
    }


    /**
     * Same as UpdatePlannerById, except that plannerdate is left unchanged.
     */
    public static void UpdateSegmentPlanner(ArrayList<SegmentPlanner> plannerlist) {
        int size = plannerlist.size();
        for (int h = 0; h < size; h++) {
            ContentValues values = new ContentValues();
            // As in UpdatePlannerById, issync and referanceid are not written, and the changed-row
            // count is discarded.
            values.put("plannerId", plannerlist.get(h).getPlannerId());
            values.put("name", plannerlist.get(h).getName());
            values.put("plannertime", plannerlist.get(h).getPlannertime());
            values.put("plannersegment", plannerlist.get(h).getPlannersegment());
            values.put("ismonthly", plannerlist.get(h).getIsmonthly());
            values.put("repeatdialy", plannerlist.get(h).getRepeatdialy());
            values.put("repeatmonthly", plannerlist.get(h).getRepeatmonthly());
            values.put("repeatweekly", plannerlist.get(h).getRepeatweekly());
            values.put("actualdatetime", plannerlist.get(h).getActualDateTime());
            db.update("segmentplanner", values, "plannerId=?", new String[]{String.valueOf(plannerlist.get(h).getPlannerId())});
        }
    }

    /**
     * Planners scheduled exactly on the date with actualdatetime above time. There are no repeat
     * branches, so daily, weekly and monthly planners stored under other dates are not returned.
     * The float is inserted unquoted, so 13.5f gives "> 13.5".
     */
    public static ArrayList<SegmentPlanner> nextSegmentPlanner(String date, float time) {
        ArrayList<SegmentPlanner> arraylists = new ArrayList<>();
        Cursor cur = db.rawQuery("Select * from segmentplanner where CAST(actualdatetime AS FLOAT) > " + time + " AND plannerdate = ?",
                new String[]{String.valueOf(date)});
        if (cur != null) {
            while (cur.moveToNext()) {
                SegmentPlanner planner = new SegmentPlanner();
                planner.setPlannerId(cur.getInt(cur.getColumnIndex("plannerId")));
                planner.setName(cur.getString(cur.getColumnIndex("name")));
                planner.setPlannerdate(cur.getString(cur.getColumnIndex("plannerdate")));
                planner.setPlannertime(cur.getString(cur.getColumnIndex("plannertime")));
                planner.setPlannersegment(cur.getString(cur.getColumnIndex("plannersegment")));
                planner.setIsmonthly(cur.getString(cur.getColumnIndex("ismonthly")));
                planner.setRepeatdialy(cur.getString(cur.getColumnIndex("repeatdialy")));
                planner.setRepeatmonthly(cur.getString(cur.getColumnIndex("repeatmonthly")));
                planner.setRepeatweekly(cur.getString(cur.getColumnIndex("repeatweekly")));
                planner.setActualDateTime(cur.getString(cur.getColumnIndex("actualdatetime")));
                arraylists.add(planner);
            }
        }
        cur.close();
        return arraylists;
    }

    /**
     * Planners on the exact date whose ismonthly flag is the uppercase 'Y'.
     */
    public static ArrayList<SegmentPlanner> getplannerByDate(String date) {
        ArrayList<SegmentPlanner> arraylists = new ArrayList<>();
        Cursor cur = db.rawQuery("Select * from segmentplanner WHERE ismonthly = 'Y' AND  plannerdate = ?", new String[]{String.valueOf(date)});

        if (cur != null) {
            while (cur.moveToNext()) {
                SegmentPlanner planner = new SegmentPlanner();
                planner.setPlannerId(cur.getInt(cur.getColumnIndex("plannerId")));
                planner.setName(cur.getString(cur.getColumnIndex("name")));
                planner.setPlannerdate(cur.getString(cur.getColumnIndex("plannerdate")));
                planner.setPlannertime(cur.getString(cur.getColumnIndex("plannertime")));
                planner.setPlannersegment(cur.getString(cur.getColumnIndex("plannersegment")));
                planner.setIsmonthly(cur.getString(cur.getColumnIndex("ismonthly")));
                planner.setRepeatdialy(cur.getString(cur.getColumnIndex("repeatdialy")));
                planner.setRepeatmonthly(cur.getString(cur.getColumnIndex("repeatmonthly")));
                planner.setRepeatweekly(cur.getString(cur.getColumnIndex("repeatweekly")));
                planner.setActualDateTime(cur.getString(cur.getColumnIndex("actualdatetime")));
                arraylists.add(planner);
            }
        }
        cur.close();
        return arraylists;
    }

    /**
     * Inserts a single yearlyplanner row; plannerid is left for the table to assign.
     */
    public static void setYearlyPlanner(String name, String yearplanner) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("yearplanner", yearplanner);
        db.insert("yearlyplanner", null, values);
    }

    /**
     * Every yearlyplanner row, in scan order.
     */
    public static ArrayList<YearlyPlanner> getYearlyPlanner() {
        ArrayList<YearlyPlanner> planners = new ArrayList<>();
        Cursor cur = db.rawQuery("Select * from yearlyplanner", null);

        if (cur != null) {
            while (cur.moveToNext()) {
                YearlyPlanner yp = new YearlyPlanner();
                yp.setPlannerId(cur.getInt(cur.getColumnIndex("plannerid")));
                yp.setName(cur.getString(cur.getColumnIndex("name")));
                yp.setYearplanner(cur.getString(cur.getColumnIndex("yearplanner")));
                planners.add(yp);
            }
        }
        cur.close();
        return planners;
    }

    /**
     * Renames one yearly planner. id is bound as an Integer, while name goes through
     * String.valueOf, so a null name is stored as "null".
     */
    public void updateYearlyPlanner(int id, String name) {
        db.execSQL("update yearlyplanner set name = ? Where plannerid = ?", new Object[]{String.valueOf(name), id});
    }

    /**
     * Stores a planner's reference, after which UpdatePlannerByreference can flag it. A null refId
     * is stored as "null", as in updatesegmentReferanceId.
     */
    public void updatePlannerReferanceId(String id, String refId) {
        db.execSQL("update segmentplanner set referanceid = ? Where plannerId = ?",
                new Object[]{String.valueOf(refId), String.valueOf(id)});
    }

    /**
     * Renames planners whose stored name is oldName followed by a dot. With oldName "Fast" and
     * newName "Feast", rows named "Fast." become "Feast", without the dot, and rows named "Fast"
     * are left alone.
     */
    public void updatePlannermonthly(String oldName, String newName) {
        db.execSQL("update segmentplanner set name = ? Where name = ?",
                new Object[]{String.valueOf(newName), oldName + "."});
    }


    public static ArrayList<SegmentDetail> getAllSegmentforgraph(String datee) {
        ArrayList<SegmentDetail> arraylists = new ArrayList<>();
        // Adds up the points per day for rows whose month and year, characters 4 to 10 of
        // segmentdate, are the current ones of the device's clock. The day part, the first two
        // characters, must equal datee. For example, in April 2024, rows "07-04-2024" with point
        // "3" and "07-04-2024" with point "5", and datee "07", give one row with totals 8 and date
        // "07". When no row matches, the list comes back empty.
        Cursor cur = db.rawQuery("select sum(cast(point as int)) totals,substr(segmentdate,1,  2  )" +
                " as date    from segmentDetails  where substr(segmentdate,4,  7  )=strftime('%m-%Y', 'now', 'localtime') and  substr(segmentdate,1,  2  )=?  group by " +
                " substr(segmentdate,1,  2  ) ", new String[]{String.valueOf(datee)});

        if (cur != null) {
            while (cur.moveToNext()) {
                SegmentDetail d = new SegmentDetail();
                // sum() yields an integer, read here as its decimal text, so 8 comes back as "8".
                // A point with no leading digits casts to 0 and adds nothing to the total.
                d.setPoint(cur.getString(cur.getColumnIndex("totals")));
                d.setSegment_date(cur.getString(cur.getColumnIndex("date")));

                arraylists.add(d);
            }
        }
        cur.close();
        return arraylists;
    }

    /**
     * Appends one Yearlypalnners row per item. getMon goes to monthplanner and getYr to
     * yearplanner, the two columns that getyplannerBymon filters on.
     */
    public static void setYearlyPlanners(ArrayList<YearlyPlanners> yearlyPlanners) {

        int size = yearlyPlanners.size();

        for (int i = 0; i < size; i++) {
            ContentValues values = new ContentValues();
            values.put("name", yearlyPlanners.get(i).getName());
            values.put("pdate", yearlyPlanners.get(i).getPdate());
            values.put("monthplanner", yearlyPlanners.get(i).getMon());
            values.put("yearplanner", yearlyPlanners.get(i).getYr());

            db.insert("Yearlypalnners", null, values);

        }
    }

    /**
     * Both values are compared as exact text, so "4" and "04" count as different months here.
     */
    public static ArrayList<YearlyPlanners> getyplannerBymon(String mon, String year) {

        ArrayList<YearlyPlanners> planner = new ArrayList<>();

        Cursor cur = db.rawQuery("Select * from Yearlypalnners WHERE monthplanner = ? AND yearplanner = ?",
                new String[]{String.valueOf(mon), String.valueOf(year)});
        if (cur != null) {
            while (cur.moveToNext()) {
                YearlyPlanners plnrs = new YearlyPlanners();
                plnrs.setId(cur.getInt(cur.getColumnIndex("plannerid")));
                plnrs.setName(cur.getString(cur.getColumnIndex("name")));
                plnrs.setPdate(cur.getString(cur.getColumnIndex("pdate")));
                plnrs.setYr(cur.getString(cur.getColumnIndex("yearplanner")));
                plnrs.setMon(cur.getString(cur.getColumnIndex("monthplanner")));
                planner.add(plnrs);
            }
        }
        cur.close();
        return planner;
    }

}
