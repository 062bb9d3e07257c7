/*
 * Shows one calendar month of planner entries as a list, lets the user step between months, and
 * lets them add an entry for a chosen date. initializeComponents stores the current date in static
 * state and wires the buttons. It then calls monthList to refresh the header labels and
 * setListAdapter to rebuild the rows. The next and previous arrows move mCurrentDate and the month
 * counter together, then repeat that same pair of calls. setListAdapter gets its rows from
 * buildMonthRows, which queries DatabaseManager once per day and folds each day's entries into a
 * single row. Adding goes through showDialogue, whose date label is filled through onCreateDialog
 * and updateDisplay; saving writes to DatabaseManager before the list is rebuilt.
 */
package com.valbeza.android.unity.ui.activities.main;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.valbeza.android.unity.R;
import com.valbeza.android.unity.customui.CustomeLinearLayoutManager;
import com.valbeza.android.unity.manager.database.DatabaseManager;
import com.valbeza.android.unity.ui.adapter.MonthlyTaskAdapter;
import com.valbeza.android.unity.ui.domain.SegmentPlanner;
import com.valbeza.android.unity.ui.model.MonthlyTaskModel;
import com.valbeza.android.unity.ui.model.SubTaskModel;
import com.valbeza.android.unity.utility.DateUtility;

import io.fabric.sdk.android.Fabric;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Much of the state here is held in static fields (the list view, the anchor date, the day bound
 * and the month counter). Every instance and the static buildMonthRows therefore read and write the
 * same values, and whichever instance last ran initializeComponents decides what they hold.
 */
public class PlannerActivity extends AppCompatActivity {
    /**
     * Static so buildMonthRows's callers and other code reach the same list view. setListAdapter
     * replaces both its adapter and its layout manager on every refresh, so nothing attached to
     * the old adapter survives a refresh.
     */
    public static RecyclerView mRvTask;
    private ImageView mIvNext, mIvLast;
    private TextView mTvDateMonth, mTvDateHijiri;
    /**
     * Key passed to showDialog when the date label is tapped and matched in onCreateDialog. For a
     * managed dialog the Activity calls onCreateDialog only the first time an id is shown and
     * reuses that dialog afterwards.
     */
    static final int DATE_DIALOG_ID = 0;
    /**
     * Anchor date for the month on screen. buildMonthRows derives every day of the list from it by
     * offset, monthList derives the day bound and the hijri label from it, and the arrow listeners
     * replace it with the next or previous month's date.
     */
    public static Date mCurrentDate;
    /**
     * Pieces of mCurrentDate's Date.toString text split on runs of whitespace. That text is laid
     * out as weekday, month, day, time, zone, year, so index 5 holds the year that monthList
     * appends to the month name.
     */
    String[] splitStr;
    /**
     * Upper bound for the day loop in buildMonthRows, refreshed by monthList from mCurrentDate. The
     * loop runs from 0 up to and including this value, so a value of 30 yields 31 rows.
     */
    private static int maxDay = 0;
    /**
     * Month number that selects the header name in monthList. It is not derived from mCurrentDate
     * on each refresh; only the arrow listeners keep the two in step, wrapping 12 to 1 going
     * forward and 1 to 12 going back.
     */
    private static int month = 1;
    /**
     * Buffer handed to DatabaseManager.setSegmentPlanner. The save button adds one entry, saves,
     * refreshes and then clears it, so between saves the list is empty and an earlier entry is
     * never passed a second time.
     */
    private ArrayList<SegmentPlanner> planner_list;
    Toolbar toolbar;
    /**
     * Date label of the add dialog that was opened most recently. updateDisplay writes the picked
     * date into it, and the save button reads it back as the entry's date string.
     */
    TextView selectdate;
    public static AppCompatActivity mActivity;
    /**
     * Floating button that opens the add dialog; it is wired in initializeComponents.
     */
    FloatingActionButton add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, including the lookups inside
        // initializeComponents.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planner);
        // Initialise Crashlytics
        Fabric.with(this, new Crashlytics());
        // The toolbar becomes the action bar so that the up arrow enabled below is delivered as a
        // menu item.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow's tap arrives in onOptionsItemSelected with the id android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mActivity = new PlannerActivity();
        // initializeComponents overwrites this right away with the month parsed from the current
        // date, so the header starts on the real month rather than January.
        month = 1;
        // This call already builds the header and the first set of rows, so all static date state
        // is ready once it returns.
        initializeComponents();
        // Created after initializeComponents has run. That is sufficient because planner_list is
        // only touched by the save button, which the user can press only after the dialog opens.
        planner_list = new ArrayList<SegmentPlanner>();
        // Seeds the date picker with today's date. pMonth keeps Calendar's 0-based month, which
        // matches what DatePickerDialog expects. These values are read only when onCreateDialog
        // builds the picker, after a user tap, so assigning them at the end of onCreate is early
        // enough.
        final Calendar c = Calendar.getInstance();
        pYear = c.get(Calendar.YEAR);
        pMonth = c.get(Calendar.MONTH);
        pDay = c.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home id is handled. Every other item, and the home item after finish() is
        // called, is still passed to the superclass, and the method returns the superclass's
        // answer.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Closes this screen and returns to whatever activity lies beneath it on the back
                // stack.
                finish();

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Order matters here. Views are looked up first, then the date state (mCurrentDate, splitStr,
     * maxDay, month) is set, and only then are monthList and setListAdapter run, because both read
     * that state and the views.
     */
    private void initializeComponents() {
        mRvTask = (RecyclerView) findViewById(R.id.rv_task_pl);
        mTvDateMonth = (TextView) findViewById(R.id.tv_datemonth);
        mTvDateHijiri = (TextView) findViewById(R.id.tv_hijiri_date);
        mIvNext = (ImageView) findViewById(R.id.iv_next);
        mIvLast = (ImageView) findViewById(R.id.iv_last);
        // Starting point for both the month navigation and the per-day offsets used in
        // buildMonthRows.
        mCurrentDate = DateUtility.getCurrentDate();
        // Taken here from the starting date; monthList takes it again after the arrows move.
        splitStr = (mCurrentDate + "").split("\\s+");
        // Set here as well as in monthList so that the bound is already valid if anything reads it
        // before the first monthList call.
        maxDay = DateUtility.getmaxDay(mCurrentDate);
        // Integer.parseInt throws NumberFormatException if getCurrentMonth returns anything other
        // than plain digits. monthList only has names for 1 through 12; any other value leaves the
        // header text as it was.
        month = Integer.parseInt(DateUtility.getCurrentMonth(mCurrentDate));
        add = (FloatingActionButton) findViewById(R.id.add_diary_mon);
        // The add button passes this activity to showDialogue so that the dialog is owned by this
        // screen's window.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialogue(PlannerActivity.this);
            }
        });

        // monthList comes before setListAdapter because monthList recomputes maxDay, which bounds
        // the rows that buildMonthRows builds.
        monthList();
        setListAdapter();
        // Next arrow. mCurrentDate and month are advanced together so that the rows and the header
        // name keep describing the same month.
        mIvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the anchor forward before the refresh calls below, since both monthList
                // and buildMonthRows read it.
                mCurrentDate = DateUtility.getNextMonthDate(mCurrentDate);
                // Wraps at the year boundary: month 12 becomes 1, and month 5 becomes 6. The year
                // text in the header follows in monthList.
                if (month == 12) {
                    month = 1;
                } else
                    month = month + 1;
                // Recomputes maxDay for the new month before the rows are rebuilt, so the loop
                // covers that month's length.
                monthList();
                setListAdapter();
            }
        });
        // Previous arrow; this mirrors the next arrow step for step.
        mIvLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentDate = DateUtility.getLastMonthDate(mCurrentDate);
                // Wraps at the year boundary the other way: month 1 becomes 12, and month 5
                // becomes 4.
                if (month == 1) {
                    month = 12;
                } else
                    month = month - 1;
                monthList();
                setListAdapter();
            }
        });
    }

    /**
     * Builds the list rows for the month anchored at mCurrentDate. It returns one MonthlyTaskModel
     * per offset from 0 through maxDay. For offsets 0 to 30, each row carries exactly one
     * SubTaskModel whose text merges all stored entries for that day. It is static and reads only
     * static fields, so it depends on mCurrentDate and maxDay already being set, which
     * initializeComponents and monthList guarantee before setListAdapter calls it.
     */
    public static ArrayList<MonthlyTaskModel> buildMonthRows() {
        // The result list is ordered by day offset, so row n describes day offset n from
        // mCurrentDate.
        ArrayList<MonthlyTaskModel> list = new ArrayList<>();
        // Every branch below replaces this with a fresh list before filling it, so two rows never
        // share one sub-list.
        ArrayList<SubTaskModel> sublist = new ArrayList<>();
        // Declared outside the loop, so if one day's date string fails to parse, that day reuses
        // the previous day's labels, or these empty strings on offset 0.
        String daymonth = "", hijiridate = "";
        // The bound is inclusive. With maxDay 30 the loop visits offsets 0 to 30, giving 31 rows;
        // with maxDay 27 it stops at offset 27.
        for (int i = 0; i <= maxDay; i++) {
            MonthlyTaskModel item = new MonthlyTaskModel();
            // This one string is stored in both the mIslamicHrs field of the row and the mLocalHrs
            // field of its SubTaskModel.
            String date = DateUtility.getEachDay(mCurrentDate, i);
            // This string serves two purposes: it is parsed just below, and it is the exact key
            // for the database lookup. The lookup therefore matches stored entries by identical
            // date text.
            String maindatestring = DateUtility.getEachDays(mCurrentDate, i);
            // Stays null if parsing fails; nothing after the catch block reads it.
            Date maindate = null;
            try {
                // Expects day-month-year with dashes, the same shape that updateDisplay writes
                // into the add dialog's date label. A new formatter is made on each pass.
                maindate = new SimpleDateFormat("dd-MM-yyyy").parse(maindatestring);
                // Both labels are derived from the parsed Date and not from the raw string, so
                // they are refreshed only when parsing succeeds.
                daymonth = DateUtility.getDaymonth(maindate);
                hijiridate = DateUtility.getHijiriDate(maindate);
            } catch (ParseException e) {
                // A failed parse is only printed. The loop continues, and the row is still built
                // and added with whatever labels are left over.
                e.printStackTrace();
            }
            // Offsets 0 through 30 each have their own branch. Every branch runs the same lookup
            // and builds its row the same way; they differ only in the order in which setters are
            // called, and offset 0 uses a for-each loop instead of an index loop.
            if (i == 0) {
                DatabaseManager.getInstance();
                // One query per day, so a full refresh issues maxDay + 1 queries. These run on
                // whatever thread calls setListAdapter, which here is the main thread, from
                // onCreate and from click listeners.
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                // Taken exactly when the day has no stored entries, since a size of zero satisfies
                // both tests.
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    // An empty heading together with the false flag below marks every row built
                    // here as an ordinary day row; no heading rows are produced.
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    // The done flag is always false here. It is not read from any stored entry, so
                    // a refresh shows every day as not done.
                    model.setmIsDone(false);
                    model.setDays(daymonth);
                    // An empty segment text gives the row for a day without entries no entry
                    // lines.
                    model.setmSegment("");
                    // Days without entries get the fixed planner id "1" instead of an empty
                    // string.
                    model.setPlannerid("1");
                    model.setmArabicday(hijiridate);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    // The row holds a single-element list whatever the outcome of the lookup.
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmArabicday(hijiridate);
                    model.setmIsDone(false);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    // Builds both strings in query order. Example: entries named A and B with ids
                    // 4 and 9 give the text A, CR, space, LF, B, CR, space, LF, and the id string
                    // "4,9,".
                    for (SegmentPlanner segment : plannerlst) {
                        // The separator is a carriage return, a space and a line feed, and it
                        // follows every name, including the last one, so the text always ends with
                        // it.
                        str = str + segment.getName() + "\r \n";
                        // Every id is followed by a comma, including the last, so the string
                        // always ends with one.
                        plannerid = plannerid + segment.getPlannerId() + ",";
                        // Called on every pass, so the stored id string grows one id at a time.
                        // The value that remains is the one set after the last entry, which is the
                        // full comma-joined list.
                        model.setPlannerid(plannerid);
                    }
                    // Set once after the loop, so the model receives the complete merged text.
                    model.setmSegment(str);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            } else if (i == 1) {
                DatabaseManager.getInstance();
                // Each branch queries with that day's own date string. A branch never reuses the
                // previous day's result list.
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setDays(daymonth);
                    model.setmSegment("");
                    model.setPlannerid("1");
                    model.setmArabicday(hijiridate);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    // Goes by index over the query result. The list is not modified during the
                    // loop, so every entry is visited once, in order.
                    for (int p = 0; p < plannerlst.size(); p++) {
                        str = str + plannerlst.get(p).getName() + "\r \n";
                        plannerid = plannerid + plannerlst.get(p).getPlannerId() + ",";
                        model.setPlannerid(plannerid);
                    }
                    // Like the other branches, this stores text that ends with the separator.
                    // Callers that split the text will see a trailing empty piece.
                    model.setmSegment(str);


                    model.setmLocalHrs(date);
                    // Set after the segment here, whereas offset 0 sets it before. Each field is
                    // written once either way.
                    model.setmArabicday(hijiridate);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            } else if (i == 2) {
                DatabaseManager.getInstance();
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setDays(daymonth);
                    model.setmSegment("");
                    model.setPlannerid("1");
                    model.setmArabicday(hijiridate);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    // Here the hijri label is set before the days text; the set of fields written
                    // is the same as in the other branches.
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    for (int p = 0; p < plannerlst.size(); p++) {

                        str = str + plannerlst.get(p).getName() + "\r \n";
                        plannerid = plannerid + plannerlst.get(p).getPlannerId() + ",";
                        model.setPlannerid(plannerid);
                    }
                    model.setmSegment(str);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            } else if (i == 3) {
                DatabaseManager.getInstance();
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setDays(daymonth);
                    model.setmSegment("");
                    model.setPlannerid("1");
                    model.setmArabicday(hijiridate);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    // As in every branch, done is false even when entries exist; completion state
                    // from the database is not reflected in these rows.
                    model.setmIsDone(false);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    for (int p = 0; p < plannerlst.size(); p++) {

                        str = str + plannerlst.get(p).getName() + "\r \n";
                        plannerid = plannerid + plannerlst.get(p).getPlannerId() + ",";
                        model.setPlannerid(plannerid);
                    }
                    model.setmSegment(str);
                    model.setmArabicday(hijiridate);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            } else if (i == 4) {
                DatabaseManager.getInstance();
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setDays(daymonth);
                    model.setmSegment("");
                    model.setPlannerid("1");
                    model.setmArabicday(hijiridate);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    for (int p = 0; p < plannerlst.size(); p++) {

                        // String concatenation in this loop copies the whole text on each pass.
                        // That only matters if a single day holds a very large number of entries.
                        str = str + plannerlst.get(p).getName() + "\r \n";
                        plannerid = plannerid + plannerlst.get(p).getPlannerId() + ",";
                        model.setPlannerid(plannerid);
                    }
                    model.setmSegment(str);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            } else if (i == 5) {
                DatabaseManager.getInstance();
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    // The heading flag stays false for all rows, both those with entries and those
                    // without.
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setDays(daymonth);
                    model.setmSegment("");
                    model.setPlannerid("1");
                    model.setmArabicday(hijiridate);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    for (int p = 0; p < plannerlst.size(); p++) {

                        str = str + plannerlst.get(p).getName() + "\r \n";
                        plannerid = plannerid + plannerlst.get(p).getPlannerId() + ",";
                        model.setPlannerid(plannerid);
                    }
                    model.setmSegment(str);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            } else if (i == 6) {
                DatabaseManager.getInstance();
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    // Uses the day label computed for this offset, or carried over from the
                    // previous offset if this day's date failed to parse.
                    model.setDays(daymonth);
                    model.setmSegment("");
                    model.setPlannerid("1");
                    model.setmArabicday(hijiridate);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    for (int p = 0; p < plannerlst.size(); p++) {

                        str = str + plannerlst.get(p).getName() + "\r \n";
                        plannerid = plannerid + plannerlst.get(p).getPlannerId() + ",";
                        model.setPlannerid(plannerid);
                    }
                    model.setmSegment(str);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            } else if (i == 7) {
                DatabaseManager.getInstance();
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setDays(daymonth);
                    model.setmSegment("");
                    // The placeholder id "1" is the same for every empty day, so it cannot tell
                    // empty days apart.
                    model.setPlannerid("1");
                    model.setmArabicday(hijiridate);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    for (int p = 0; p < plannerlst.size(); p++) {

                        str = str + plannerlst.get(p).getName() + "\r \n";
                        plannerid = plannerid + plannerlst.get(p).getPlannerId() + ",";
                        model.setPlannerid(plannerid);
                    }
                    model.setmSegment(str);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            } else if (i == 8) {
                DatabaseManager.getInstance();
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setDays(daymonth);
                    model.setmSegment("");
                    model.setPlannerid("1");
                    model.setmArabicday(hijiridate);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    for (int p = 0; p < plannerlst.size(); p++) {

                        str = str + plannerlst.get(p).getName() + "\r \n";
                        plannerid = plannerid + plannerlst.get(p).getPlannerId() + ",";
                        model.setPlannerid(plannerid);
                    }
                    model.setmSegment(str);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            } else if (i == 9) {
                DatabaseManager.getInstance();
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setDays(daymonth);
                    model.setmSegment("");
                    model.setPlannerid("1");
                    model.setmArabicday(hijiridate);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    for (int p = 0; p < plannerlst.size(); p++) {

                        str = str + plannerlst.get(p).getName() + "\r \n";
                        plannerid = plannerid + plannerlst.get(p).getPlannerId() + ",";
                        model.setPlannerid(plannerid);
                    }
                    model.setmSegment(str);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            } else if (i == 10) {
                DatabaseManager.getInstance();
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setDays(daymonth);
                    model.setmSegment("");
                    model.setPlannerid("1");
                    model.setmArabicday(hijiridate);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    for (int p = 0; p < plannerlst.size(); p++) {

                        str = str + plannerlst.get(p).getName() + "\r \n";
                        plannerid = plannerid + plannerlst.get(p).getPlannerId() + ",";
                        model.setPlannerid(plannerid);
                    }
                    model.setmSegment(str);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            } else if (i == 11) {
                DatabaseManager.getInstance();
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setDays(daymonth);
                    model.setmSegment("");
                    model.setPlannerid("1");
                    model.setmArabicday(hijiridate);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    for (int p = 0; p < plannerlst.size(); p++) {

                        str = str + plannerlst.get(p).getName() + "\r \n";
                        plannerid = plannerid + plannerlst.get(p).getPlannerId() + ",";
                        model.setPlannerid(plannerid);
                    }
                    model.setmSegment(str);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            } else if (i == 12) {
                DatabaseManager.getInstance();
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setDays(daymonth);
                    model.setmSegment("");
                    model.setPlannerid("1");
                    model.setmArabicday(hijiridate);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    for (int p = 0; p < plannerlst.size(); p++) {

                        str = str + plannerlst.get(p).getName() + "\r \n";
                        plannerid = plannerid + plannerlst.get(p).getPlannerId() + ",";
                        model.setPlannerid(plannerid);
                    }
                    model.setmSegment(str);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            } else if (i == 13) {
                DatabaseManager.getInstance();
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setDays(daymonth);
                    model.setmSegment("");
                    model.setPlannerid("1");
                    model.setmArabicday(hijiridate);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    for (int p = 0; p < plannerlst.size(); p++) {

                        str = str + plannerlst.get(p).getName() + "\r \n";
                        plannerid = plannerid + plannerlst.get(p).getPlannerId() + ",";
                        model.setPlannerid(plannerid);
                    }
                    model.setmSegment(str);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            } else if (i == 14) {
                DatabaseManager.getInstance();
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setDays(daymonth);
                    model.setmSegment("");
                    model.setPlannerid("1");
                    model.setmArabicday(hijiridate);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    for (int p = 0; p < plannerlst.size(); p++) {

                        str = str + plannerlst.get(p).getName() + "\r \n";
                        plannerid = plannerid + plannerlst.get(p).getPlannerId() + ",";
                        model.setPlannerid(plannerid);
                    }
                    model.setmSegment(str);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            } else if (i == 15) {
                DatabaseManager.getInstance();
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setDays(daymonth);
                    model.setmSegment("");
                    model.setPlannerid("1");
                    model.setmArabicday(hijiridate);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    for (int p = 0; p < plannerlst.size(); p++) {

                        str = str + plannerlst.get(p).getName() + "\r \n";
                        plannerid = plannerid + plannerlst.get(p).getPlannerId() + ",";
                        model.setPlannerid(plannerid);
                    }
                    model.setmSegment(str);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            } else if (i == 16) {
                DatabaseManager.getInstance();
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setDays(daymonth);
                    model.setmSegment("");
                    model.setPlannerid("1");
                    model.setmArabicday(hijiridate);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    for (int p = 0; p < plannerlst.size(); p++) {

                        str = str + plannerlst.get(p).getName() + "\r \n";
                        plannerid = plannerid + plannerlst.get(p).getPlannerId() + ",";
                        model.setPlannerid(plannerid);
                    }
                    model.setmSegment(str);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            } else if (i == 17) {
                DatabaseManager.getInstance();
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setDays(daymonth);
                    model.setmSegment("");
                    model.setPlannerid("1");
                    model.setmArabicday(hijiridate);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    for (int p = 0; p < plannerlst.size(); p++) {

                        str = str + plannerlst.get(p).getName() + "\r \n";
                        plannerid = plannerid + plannerlst.get(p).getPlannerId() + ",";
                        model.setPlannerid(plannerid);
                    }
                    model.setmSegment(str);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            } else if (i == 18) {
                DatabaseManager.getInstance();
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setDays(daymonth);
                    model.setmSegment("");
                    model.setPlannerid("1");
                    model.setmArabicday(hijiridate);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    for (int p = 0; p < plannerlst.size(); p++) {

                        str = str + plannerlst.get(p).getName() + "\r \n";
                        plannerid = plannerid + plannerlst.get(p).getPlannerId() + ",";
                        model.setPlannerid(plannerid);
                    }
                    model.setmSegment(str);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            } else if (i == 19) {
                DatabaseManager.getInstance();
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setDays(daymonth);
                    model.setmSegment("");
                    model.setPlannerid("1");
                    model.setmArabicday(hijiridate);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    for (int p = 0; p < plannerlst.size(); p++) {

                        str = str + plannerlst.get(p).getName() + "\r \n";
                        plannerid = plannerid + plannerlst.get(p).getPlannerId() + ",";
                        model.setPlannerid(plannerid);
                    }
                    model.setmSegment(str);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            } else if (i == 20) {
                DatabaseManager.getInstance();
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setDays(daymonth);
                    model.setmSegment("");
                    model.setPlannerid("1");
                    model.setmArabicday(hijiridate);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    for (int p = 0; p < plannerlst.size(); p++) {

                        str = str + plannerlst.get(p).getName() + "\r \n";
                        plannerid = plannerid + plannerlst.get(p).getPlannerId() + ",";
                        model.setPlannerid(plannerid);
                    }
                    model.setmSegment(str);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            } else if (i == 21) {
                DatabaseManager.getInstance();
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setDays(daymonth);
                    model.setmSegment("");
                    model.setPlannerid("1");
                    model.setmArabicday(hijiridate);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    for (int p = 0; p < plannerlst.size(); p++) {

                        str = str + plannerlst.get(p).getName() + "\r \n";
                        plannerid = plannerid + plannerlst.get(p).getPlannerId() + ",";
                        model.setPlannerid(plannerid);
                    }
                    model.setmSegment(str);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            } else if (i == 22) {
                DatabaseManager.getInstance();
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    model.setmSegment("");
                    model.setPlannerid("1");
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    for (int p = 0; p < plannerlst.size(); p++) {

                        str = str + plannerlst.get(p).getName() + "\r \n";
                        plannerid = plannerid + plannerlst.get(p).getPlannerId() + ",";
                        model.setPlannerid(plannerid);
                    }
                    model.setmSegment(str);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            } else if (i == 23) {
                DatabaseManager.getInstance();
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    model.setmSegment("");
                    model.setPlannerid("1");
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    for (int p = 0; p < plannerlst.size(); p++) {

                        str = str + plannerlst.get(p).getName() + "\r \n";
                        plannerid = plannerid + plannerlst.get(p).getPlannerId() + ",";
                        model.setPlannerid(plannerid);
                    }
                    model.setmSegment(str);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            } else if (i == 24) {
                DatabaseManager.getInstance();
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    model.setmSegment("");
                    model.setPlannerid("1");
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    for (int p = 0; p < plannerlst.size(); p++) {

                        str = str + plannerlst.get(p).getName() + "\r \n";
                        plannerid = plannerid + plannerlst.get(p).getPlannerId() + ",";
                        model.setPlannerid(plannerid);
                    }
                    model.setmSegment(str);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            } else if (i == 25) {
                DatabaseManager.getInstance();
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setDays(daymonth);
                    model.setmSegment("");
                    model.setPlannerid("1");
                    model.setmArabicday(hijiridate);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    for (int p = 0; p < plannerlst.size(); p++) {

                        str = str + plannerlst.get(p).getName() + "\r \n";
                        plannerid = plannerid + plannerlst.get(p).getPlannerId() + ",";
                        model.setPlannerid(plannerid);
                    }
                    model.setmSegment(str);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            } else if (i == 26) {
                DatabaseManager.getInstance();
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    model.setmSegment("");
                    model.setPlannerid("1");
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    for (int p = 0; p < plannerlst.size(); p++) {

                        str = str + plannerlst.get(p).getName() + "\r \n";
                        plannerid = plannerid + plannerlst.get(p).getPlannerId() + ",";
                        model.setPlannerid(plannerid);
                    }
                    model.setmSegment(str);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            } else if (i == 27) {
                DatabaseManager.getInstance();
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    model.setmSegment("");
                    model.setPlannerid("1");
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    for (int p = 0; p < plannerlst.size(); p++) {

                        str = str + plannerlst.get(p).getName() + "\r \n";
                        plannerid = plannerid + plannerlst.get(p).getPlannerId() + ",";
                        model.setPlannerid(plannerid);
                    }
                    model.setmSegment(str);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            } else if (i == 28) {
                DatabaseManager.getInstance();
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    model.setmSegment("");
                    model.setPlannerid("1");
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    for (int p = 0; p < plannerlst.size(); p++) {

                        str = str + plannerlst.get(p).getName() + "\r \n";
                        plannerid = plannerid + plannerlst.get(p).getPlannerId() + ",";
                        model.setPlannerid(plannerid);
                    }
                    model.setmSegment(str);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            } else if (i == 29) {
                DatabaseManager.getInstance();
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    model.setmSegment("");
                    model.setPlannerid("1");
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    for (int p = 0; p < plannerlst.size(); p++) {

                        str = str + plannerlst.get(p).getName() + "\r \n";
                        plannerid = plannerid + plannerlst.get(p).getPlannerId() + ",";
                        model.setPlannerid(plannerid);
                    }
                    model.setmSegment(str);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            } else if (i == 30) {
                DatabaseManager.getInstance();
                List<SegmentPlanner> plannerlst = DatabaseManager.getplannerByDate(maindatestring);
                if (plannerlst.size() == 0 && plannerlst.size() <= 0) {
                    sublist = new ArrayList<>();
                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    model.setmSegment("");
                    model.setPlannerid("1");
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                } else {
                    sublist = new ArrayList<>();

                    item.setmHeading("");
                    item.setmIslamicHrs(date);
                    item.setmIsHeading(false);
                    SubTaskModel model = new SubTaskModel();
                    model.setmIsDone(false);
                    model.setmArabicday(hijiridate);
                    model.setDays(daymonth);
                    String str = "";
                    String plannerid = "";

                    for (int p = 0; p < plannerlst.size(); p++) {

                        str = str + plannerlst.get(p).getName() + "\r \n";
                        plannerid = plannerid + plannerlst.get(p).getPlannerId() + ",";
                        model.setPlannerid(plannerid);
                    }
                    model.setmSegment(str);
                    model.setmLocalHrs(date);
                    sublist.add(model);
                    item.setmSubTaskList(sublist);
                }
            }
            // Added on every pass, whether or not a branch ran, so the list size is always maxDay
            // + 1.
            list.add(item);
        }
        // A new list is returned on each call; setListAdapter hands it straight to a new adapter.
        return list;
    }

    /**
     * Opens the add-entry dialog. act only owns the Dialog; the alert and the date picker are tied
     * to this activity directly. Each call inflates a new dialog and points selectdate at that
     * dialog's label, so updateDisplay always writes into the dialog opened most recently.
     */
    public void showDialogue(AppCompatActivity act) {
        // A new Dialog on every tap, so text typed earlier does not carry over once a dialog is
        // dismissed.
        final Dialog myDialog = new Dialog(act);
        myDialog.setContentView(R.layout.custom);
        selectdate = (TextView) myDialog.findViewById(R.id.textView_selecteddate);
        Button btn_ok = (Button) myDialog.findViewById(R.id.button_addplanner_mon);
        // Final so that the click handler below can read the typed text when Save is pressed.
        final EditText plannertxt = (EditText) myDialog.findViewById(R.id.editText_plannertext_mon);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are read when the button is pressed, not when the dialog opens, so
                // the latest text and picked date are used.
                String plantxt = plannertxt.getText().toString();
                String plandate = selectdate.getText().toString();
                // The save proceeds only when the label no longer reads Select Date, case ignored.
                // Only updateDisplay changes the label, so a date must be picked through the
                // picker first.
                if (plandate.equalsIgnoreCase("Select Date")) {
                    AlertDialog.Builder altdial = new AlertDialog.Builder(PlannerActivity.this);
                    // Not cancellable, so it closes only through its ok button. The add dialog
                    // stays open underneath.
                    altdial.setTitle("Unity Peace").setMessage("Select a date").setCancelable(false).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    // The typed text is saved with a period appended, and the date is the label
                    // text in day-month-year form. The remaining constructor arguments are fixed
                    // literals that are the same for every entry added here. Empty typed text is
                    // not rejected; it is saved as just the period.
                    planner_list.add(new SegmentPlanner(plantxt + ".", plandate, "01:00 AM", "Asr", "Y", "N", "N", "N", "1.00", "n", "0"));
                    DatabaseManager.getInstance();
                    // Passes the one-entry buffer to the database layer before the rows are
                    // rebuilt.
                    DatabaseManager.setSegmentPlanner(planner_list);
                    // Runs after the write, so the per-day queries in buildMonthRows see whatever
                    // setSegmentPlanner stored. It rebuilds the month still shown, so an entry
                    // dated in another month shows up only after navigating there.
                    setListAdapter();
                    // Cleared only after the save and the refresh, so the next save passes only
                    // its own entry.
                    planner_list.clear();
                    // The dialog is dismissed only on a successful save. The missing-date path
                    // leaves it open so the user can pick a date and try again.
                    myDialog.dismiss();
                }
            }
        });
        // Tapping the date label opens the managed date picker rather than a picker owned by this
        // dialog.
        selectdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onCreateDialog runs only on the first request for this id. Later taps reopen the
                // same picker, still showing the date it last held.
                showDialog(DATE_DIALOG_ID);
            }

        });
        // Shown right away. A later tap on the add button creates a separate dialog and takes over
        // selectdate.
        myDialog.show();
    }

    // /for date picker script/////
    private int pYear;
    /**
     * 0-based month as DatePicker reports it, so 0 is January. updateDisplay adds 1 before showing
     * it.
     */
    private int pMonth;
    /**
     * Day of the month as picked; both onCreate and the picker listener write it.
     */
    private int pDay;

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                // The picker starts at the values of pYear, pMonth and pDay at the moment it is
                // created; since the dialog is reused, later changes to those fields do not move
                // it.
                return new DatePickerDialog(this, pDateSetListener, pYear, pMonth, pDay);
        }
        return null;
    }

    /**
     * Receives the date the user confirms in the picker.
     */
    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The choice is stored in the fields first so that updateDisplay and any later
            // recreation of the picker use it.
            pYear = year;
            pMonth = monthOfYear;
            pDay = dayOfMonth;
            // Writes the new date into the label of the add dialog that is currently referenced.
            updateDisplay();
        }
    };

    /**
     * Formats the stored picker date as two-digit day, two-digit month and year, separated by
     * dashes. Example: day 5 and month index 2 give 05-03- followed by the year. The local
     * variable month shadows the static field of the same name, so the header counter is not
     * affected.
     */
    private void updateDisplay() {
        String date = String.valueOf(pDay);
        String month = String.valueOf(pMonth + 1);
        // Pads with a zero only below 10. Day 5 becomes 05, while day 12 stays as it is.
        date = (pDay < 10) ? "0" + pDay : date;
        // Pads after converting the 0-based index. Index 8 becomes 9 and is shown as 09; index 9
        // becomes 10 and is shown unpadded.
        month = (pMonth + 1 < 10) ? "0" + (pMonth + 1) : month;
        selectdate.setText(
                new StringBuilder()
                        .append(date).append("-")
                        .append(month).append("-")
                        .append(pYear));
    }

    /**
     * Refreshes the header for mCurrentDate and recomputes maxDay. It must run after mCurrentDate
     * changes and before setListAdapter, because buildMonthRows uses maxDay as its loop bound.
     */
    public void monthList() {
        maxDay = DateUtility.getmaxDay(mCurrentDate);
        splitStr = (mCurrentDate + "").split("\\s+");
        // The hijri line is recomputed from mCurrentDate, so like the year in the main header it
        // follows the arrows.
        mTvDateHijiri.setText(DateUtility.getCalHijiriMonth(mCurrentDate));
        // The name comes from the month counter and the year from splitStr[5], taken above from
        // mCurrentDate. Example: with month 3 the label reads MARCH followed by that
        // stored year. A month value outside 1 to 12 matches no branch and leaves the previous
        // label.
        if (month == 1)
            mTvDateMonth.setText("JANUARY - " + splitStr[5]);
        else if (month == 2)
            mTvDateMonth.setText("FEBRUARY - " + splitStr[5]);
        else if (month == 3)
            mTvDateMonth.setText("MARCH - " + splitStr[5]);
        else if (month == 4)
            mTvDateMonth.setText("APRIL - " + splitStr[5]);
        else if (month == 5)
            mTvDateMonth.setText("MAY - " + splitStr[5]);
        else if (month == 6)
            mTvDateMonth.setText("JUNE - " + splitStr[5]);
        else if (month == 7)
            mTvDateMonth.setText("JULY - " + splitStr[5]);
        else if (month == 8)
            mTvDateMonth.setText("AUGUST - " + splitStr[5]);
        else if (month == 9)
            mTvDateMonth.setText("SEPTEMBER - " + splitStr[5]);
        else if (month == 10)
            mTvDateMonth.setText("OCTOBER - " + splitStr[5]);
        else if (month == 11)
            mTvDateMonth.setText("NOVEMBER - " + splitStr[5]);
        else if (month == 12)
            mTvDateMonth.setText("DECEMBER - " + splitStr[5]);
    }

    /**
     * Rebuilds the visible list from scratch by calling buildMonthRows. It therefore reflects the
     * current mCurrentDate, maxDay and database contents, and it runs every per-day query
     * synchronously.
     */
    public void setListAdapter() {
        // The adapter gets the application context rather than the activity, together with the
        // freshly built row list.
        MonthlyTaskAdapter adapter = new MonthlyTaskAdapter(getApplicationContext(), buildMonthRows());
        new CustomeLinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        // Swapping in a new adapter replaces all rows at once rather than updating individual
        // ones.
        mRvTask.setAdapter(adapter);
        // A vertical LinearLayoutManager is attached after the adapter, replacing the manager set
        // on the previous refresh.
        mRvTask.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }
}
