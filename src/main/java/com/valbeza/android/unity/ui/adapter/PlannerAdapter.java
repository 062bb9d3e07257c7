/*
 * Shows one row per SubTaskModel in the list given to the constructor, which is kept by reference,
 * so its size sets the row count. Each bind colors the row by its day name, reformats the stored
 * date and adds the Hijri date from DateUtility, then wires a tap on the segment text. The tap
 * stores that row's segment and planner id in shared preferences under "plannerdata" and
 * "plannerid", then starts UpdatePlannerActivity, which is left to read them from there.
 */
package com.valbeza.android.unity.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.ui.activities.UpdatePlannerActivity;
import com.valbeza.android.unity.ui.domain.Segment;
import com.valbeza.android.unity.ui.domain.SegmentPlanner;
import com.valbeza.android.unity.ui.model.SubTaskModel;
import com.valbeza.android.unity.utility.DateUtility;
import com.valbeza.android.unity.utility.SharedPreferenceUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter listing planner entries; tapping a segment opens {@link UpdatePlannerActivity}.
 */

public class PlannerAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context mContext;

    private String pmonth = "N";
    int pid;
    int index;

    private String plnerId;
    private ArrayList<SegmentPlanner> planner_list;
    private ArrayList<SubTaskModel> mSubTaskList;

    Spinner min_spin, zone_spin, hour_spin;
    EditText desc;

    private String rmon = "N";
    private String rwek = "N";
    private String rda = "N";
    private String minstring;

    private String zonestring;
    private String houstring;


    /**
     * Holds the last holder passed to onBindViewHolder; each bind overwrites it, so it refers to
     * one row at a time.
     */
    ViewholderSubTask mViewHolder;

    private CheckBox pmonthly, rdialy, rweek, rmonth;
    List<Segment> data;
    /**
     * Constructor for this class
     *
     * @param mContext     context of the activity
     * @param mSubTaskList list of subtask
     */
    public PlannerAdapter(Context mContext, ArrayList<SubTaskModel> mSubTaskList) {
        this.mContext = mContext;
        this.mSubTaskList = mSubTaskList;
        planner_list = new ArrayList<>();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.planneradapter, parent, false);
        return new ViewholderSubTask(view);
    }

    @SuppressWarnings("Deprecated")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder creates only ViewholderSubTask; a null
        // getDays() on the model read next throws in the day check below.
        mViewHolder = (ViewholderSubTask) holder;
        SubTaskModel mSubTaskModel = mSubTaskList.get(position);
        // "Sun" and "Fri" rows get their color; other rows are cleared, so a recycled holder does
        // not keep the color of the row it showed before.
        if (mSubTaskModel.getDays().equalsIgnoreCase("Sun") || mSubTaskModel.getDays().equalsIgnoreCase("Fri")) {
            String color = mSubTaskModel.getDays().equalsIgnoreCase("Sun") ? "#FFEBF0" : "#E9FFD9";
            int colorAsInt = Color.parseColor(color);
            mViewHolder.change.setBackgroundColor(colorAsInt);
        } else {
            mViewHolder.change.setBackgroundColor(Color.TRANSPARENT);
        }


        // The segment text color is set on every bind, so recycled rows get it too.
        mViewHolder.mTvSegment.setTextColor(mContext.getResources().getColor(R.color.caldroid_black));
        try {
            // Both formats use the device's default locale, so the month abbreviation in the
            // stored value must match that locale's names to parse, and the shown weekday and
            // month follow it as well.
            DateFormat baseFormat = new SimpleDateFormat("dd-MMM-yyyy");
            DateFormat toFormat = new SimpleDateFormat("EEE, dd MMM");
            // A value in dd-MMM-yyyy form is shown as weekday, day and month abbreviation with the
            // year dropped; any other value raises ParseException below.
            Date date = baseFormat.parse(mSubTaskModel.getmLocalHrs());
            mViewHolder.mTvLHrs.setText(toFormat.format(date));
            mViewHolder.tv_arabic_date.setText(DateUtility.getHijiriDate(date));
        } catch (ParseException e) {
            e.printStackTrace();
            mViewHolder.mTvLHrs.setText(mSubTaskModel.getmLocalHrs());
            mViewHolder.tv_arabic_date.setText(null);
        }
        mViewHolder.mTvSegment.setText(mSubTaskList.get(position).getmSegment());
        // position is captured at bind time; the listener reads the list at that index when
        // tapped, not the model read above.
        mViewHolder.mTvSegment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSubTaskList.get(position).getPlannerid();
                    Intent in = new Intent(mContext, UpdatePlannerActivity.class);
                    // Concatenating with "" turns a null segment or id into the text "null" rather
                    // than storing null.
                    SharedPreferenceUtil.setSharedvalueString("plannerdata",mSubTaskList.get(position).getmSegment() + "", mContext);
                    SharedPreferenceUtil.setSharedvalueString("plannerid",mSubTaskList.get(position).getPlannerid() + "", mContext);
                    // Together with NEW_TASK, CLEAR_TASK empties the current task before the
                    // activity starts, so Back does not return to this list.
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(in);
                }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so changes to it show only after a notify call on
        // this adapter.
        return mSubTaskList.size();
    }

    /**
     * This class represents a {@link android.support.v7.widget.RecyclerView.ViewHolder}
     * that holds the view for each subtask item.
     */
    public static class ViewholderSubTask extends RecyclerView.ViewHolder{
        View view_divider;
        TextView mTvSegment,mTvLHrs,tv_arabic_date;
        LinearLayout change;
        /**
         * Constructor for this class
         *
         * @param itemView root/parent view of each entry
         */
        public ViewholderSubTask(View itemView) {
            super(itemView);
            // A lookup returns null if its id is missing from the planneradapter layout, and
            // binding then throws on that field.
            mTvLHrs = (TextView) itemView.findViewById(R.id.tv_local_hr_pl);
            tv_arabic_date = (TextView) itemView.findViewById(R.id.tv_arabic_date);
            change = (LinearLayout) itemView.findViewById(R.id.changecolor);

            mTvSegment = (TextView) itemView.findViewById(R.id.tv_segment_pl);
            view_divider = itemView.findViewById(R.id.view_divider);
        }
    }
}
