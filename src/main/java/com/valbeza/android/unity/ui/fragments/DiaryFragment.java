package com.valbeza.android.unity.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.manager.database.DatabaseManager;
import com.valbeza.android.unity.ui.adapter.TaskAdapter;
import com.valbeza.android.unity.ui.domain.Segment;
import com.valbeza.android.unity.ui.domain.SegmentDetail;
import com.valbeza.android.unity.ui.domain.SegmentPlanner;
import com.valbeza.android.unity.ui.model.SubTaskModel;
import com.valbeza.android.unity.ui.model.TaskModel;
import com.valbeza.android.unity.utility.DateUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The diary of one Islamic day: the night from Maghrib of mCurrentDate and the day that follows,
 * up to Asr. It lists the five salah with the point logged for each, the planner entries of each
 * salah's period by hour of the Islamic day, and the day's total points in the footer.
 */
public class DiaryFragment extends ParentFragment {

    /**
     * The day the diary shows: today until a day is tapped in the calendar, which sets it before
     * asking the activity to load the diary.
     */
    public static Date mCurrentDate = DateUtility.getCurrentDate();

    /**
     * The five salah of an Islamic day in order, Maghrib first: the name in the segment and planner
     * tables, and the name the salah log (segmentDetails) uses.
     */
    private static final String[][] SEGMENTS = {{"Maghrib", "Magrib"}, {"Isha", "Isha"},
            {"Fajr", "Fajar"}, {"Dhuhr", "Zuhur"}, {"Asr", "Asr"}};

    /**
     * Isha entries before noon are the ones past midnight, which belong to the night before.
     */
    private static final float MIDNIGHT_SPLIT = 12f;

    private View rootView;
    private Activity mActivity;
    private RecyclerView mRvDiary;
    private TextView mTvDate, mTvHijri;

    public DiaryFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_diary, container, false);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initialize(mActivity, null);
        mTvDate = (TextView) rootView.findViewById(R.id.tv_diary_date);
        mTvHijri = (TextView) rootView.findViewById(R.id.tv_diary_hijri);
        mRvDiary = (RecyclerView) rootView.findViewById(R.id.rv_diary);
        mRvDiary.setLayoutManager(new LinearLayoutManager(mActivity));
        showDiary();
    }

    /**
     * The tab becomes visible, for instance after a calendar day was tapped: show mCurrentDate.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && mRvDiary != null) {
            showDiary();
        }
    }

    private void showDiary() {
        mTvDate.setText(DateUtility.getDay(mCurrentDate) + ", " + DateUtility.getDayMonth(mCurrentDate));
        mTvHijri.setText(DateUtility.getHijiriDate(mCurrentDate));
        mRvDiary.setAdapter(new TaskAdapter(mActivity, buildDiaryRows()));
    }

    /**
     * Builds the rows of the diary for mCurrentDate and sets the day's total points on TaskAdapter.
     * Rows: a "NIGHT" heading, Maghrib and Isha, a "Day" heading, Fajr, Dhuhr and Asr; each salah
     * is a notifier row with its logged point, followed by one content row per Islamic hour holding
     * that salah's planner entries. The last row is an empty spacer, which TaskAdapter hides.
     */
    public static ArrayList<TaskModel> buildDiaryRows() {
        ArrayList<TaskModel> list = new ArrayList<>();
        Date nextDate = DateUtility.getNextDate(mCurrentDate);
        // The salah log and the planner table key their rows by "dd-MM-yyyy".
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        String date = format.format(mCurrentDate);
        String next = format.format(nextDate);
        int maghrib = getMaghribMinutes();
        int total = 0;

        DatabaseManager.getInstance();
        for (int i = 0; i < SEGMENTS.length; i++) {
            if (i == 0) {
                list.add(heading(DateUtility.getDay(mCurrentDate), "NIGHT"));
            } else if (i == 2) {
                list.add(heading(DateUtility.getDay(nextDate), "Day"));
            }

            // The salah of the whole Islamic day are logged under the date its night starts on.
            String point = "0";
            ArrayList<SegmentDetail> details = DatabaseManager.getSegmentCheck(date, SEGMENTS[i][1]);
            if (details.size() > 0) {
                point = details.get(0).getPoint();
            }
            total += Integer.parseInt(point);
            TaskModel notifier = new TaskModel();
            notifier.setmIsNotifier(true);
            notifier.setmSubHeading(SEGMENTS[i][0]);
            notifier.setmPoint(point);
            list.add(notifier);

            List<SegmentPlanner> planners = new ArrayList<>();
            if (i == 0) {
                planners.addAll(DatabaseManager.getSegmentByName(SEGMENTS[i][0], date));
            } else if (i == 1) {
                // Isha runs past midnight: the evening entries of this date, then the ones after
                // midnight of the next date.
                planners.addAll(DatabaseManager.getSegmentByIshawithoutMidnight(MIDNIGHT_SPLIT, date));
                planners.addAll(DatabaseManager.getSegmentByMidnight(MIDNIGHT_SPLIT, next));
            } else {
                planners.addAll(DatabaseManager.getSegmentByName(SEGMENTS[i][0], next));
            }
            list.addAll(hourRows(planners, maghrib));
        }

        TaskModel spacer = new TaskModel();
        spacer.setmIsNotifier(true);
        spacer.setmSubHeading("");
        spacer.setmPoint("");
        list.add(spacer);

        TaskAdapter.setTotalPoint(total);
        return list;
    }

    private static TaskModel heading(String heading, String subHeading) {
        TaskModel item = new TaskModel();
        item.setmIsHeading(true);
        item.setmHeading(heading);
        item.setmSubHeading(subHeading);
        item.setmPoint("");
        return item;
    }

    /**
     * One content row per hour of the Islamic day (1 from Maghrib on, up to 12 is night) that holds
     * entries, in the order of their time, each entry with its text and local time.
     */
    private static ArrayList<TaskModel> hourRows(List<SegmentPlanner> planners, final int maghrib) {
        Collections.sort(planners, new Comparator<SegmentPlanner>() {
            @Override
            public int compare(SegmentPlanner a, SegmentPlanner b) {
                return sinceMaghrib(a, maghrib) - sinceMaghrib(b, maghrib);
            }
        });
        ArrayList<TaskModel> rows = new ArrayList<>();
        TaskModel row = null;
        for (SegmentPlanner planner : planners) {
            String hour = String.valueOf(sinceMaghrib(planner, maghrib) / 60 + 1);
            if (row == null || !row.getmIslamicHrs().equals(hour)) {
                row = new TaskModel();
                row.setmIslamicHrs(hour);
                row.setmSubTaskList(new ArrayList<SubTaskModel>());
                rows.add(row);
            }
            SubTaskModel model = new SubTaskModel();
            model.setPlannerid(String.valueOf(planner.getPlannerId()));
            model.setmSegment(planner.getName());
            model.setmLocalHrs(planner.getPlannertime());
            model.setmIsDone(false);
            row.getmSubTaskList().add(model);
        }
        return rows;
    }

    /**
     * Minutes from Maghrib to the entry's time ("H.mm"), 0 to 1439.
     */
    private static int sinceMaghrib(SegmentPlanner planner, int maghrib) {
        return (toMinutes(planner.getActualDateTime()) - maghrib + 1440) % 1440;
    }

    /**
     * Maghrib's time of the segment table ("kk.mm") in minutes; 18:00 until prayer times exist.
     */
    private static int getMaghribMinutes() {
        for (Segment segment : DatabaseManager.getSegmentTime()) {
            if (segment.getName().equals("Maghrib")) {
                return toMinutes(segment.getSeg_convert());
            }
        }
        return 18 * 60;
    }

    private static int toMinutes(String time) {
        String[] parts = time.split("\\.");
        return Integer.parseInt(parts[0]) * 60 + (parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
    }
}
