/*
 * Lays out a diary as TaskModel rows plus one closing footer row with the total points. Each task
 * row is a heading, a notifier line or a content block whose nested RecyclerView gets its own
 * SubTaskAdapter. The footer shows a static total stored by setTotalPoint; before each footer bind
 * the adapter calls DiaryFragment.buildDiaryRows(), so whatever that call stores through
 * setTotalPoint is what the footer shows. The last task in the list is bound but kept hidden.
 */
package com.valbeza.android.unity.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.ui.fragments.DiaryFragment;
import com.valbeza.android.unity.ui.model.TaskModel;

import java.util.ArrayList;

/**
 * This class is the adapter that powers up the display of diary
 * in {@link DiaryFragment}.
 */
public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values returned by getItemViewType and checked in onCreateViewHolder to choose the row
     * layout.
     */
    public static int VIEW_TYPE_ENTRY = 1;
    public static int VIEW_TYPE_FOOTER = 2;
    private final Context mContext;
    private final ArrayList<TaskModel> mTaskList;

    /**
     * Constructor for this class
     *
     * @param mContext  context of the activity
     * @param mTaskList list of tasks
     */
    public TaskAdapter(Context mContext, ArrayList<TaskModel> mTaskList) {
        this.mContext = mContext;
        this.mTaskList = mTaskList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ENTRY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_task, parent, false);
            return new ViewHolder(view);
        }
        if (viewType == VIEW_TYPE_FOOTER) {
            View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_diary_footer, parent, false);
            return new FooterViewHolder(view2);
        }

        // getItemViewType yields only the two types above, so rows of this adapter do not reach
        // this null.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer always takes the final position, one past the tasks: with 4 tasks the count
        // is 5, positions 0 to 3 are entries and 4 is the footer.
        return (position == getItemCount() - 1) ? VIEW_TYPE_FOOTER : VIEW_TYPE_ENTRY;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        // Only the footer type creates a FooterViewHolder, so the else branch casts without a
        // check.
        if (h instanceof ViewHolder) {
            ViewHolder holder = ((ViewHolder) h);
            TaskModel task = mTaskList.get(position);
            holder.bind(task);
        } else {
            FooterViewHolder holder = ((FooterViewHolder) h);

            // Runs before every footer bind, so any total that buildDiaryRows stores with
            // setTotalPoint is in place when bind reads it.
            DiaryFragment.buildDiaryRows();
            holder.bind();
        }
    }



    @Override
    public int getItemCount() {
        // The added 1 is the footer row.
        return mTaskList.size() + 1;
    }



    /**
     * Static, so one value is shared by every TaskAdapter and outlives any single adapter; it
     * reads 0 until setTotalPoint is first called.
     */
    private static int totalPoint;
    public static void setTotalPoint(int tp) {
        totalPoint = tp;
    }

    /**
     * This class represents a {@link android.support.v7.widget.RecyclerView.ViewHolder}
     * that holds the view for each diary segment.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        protected final TextView mTvIHrs;
        protected final RecyclerView mRvTask;
        protected final TextView mpoint;
        protected final TextView mTvHeading;
        protected final TextView mTvSubHeading;
        protected final LinearLayout mLLHeader;
        protected final LinearLayout mLLContent;

        public ViewHolder(View itemView) {
            super(itemView);

            mLLHeader = (LinearLayout) itemView.findViewById(R.id.ll_header);
            mLLContent = (LinearLayout) itemView.findViewById(R.id.ll_content);
            mTvIHrs = (TextView) itemView.findViewById(R.id.tv_islamic_hr);
            mTvHeading = (TextView) itemView.findViewById(R.id.tv_heading);
            mTvSubHeading = (TextView) itemView.findViewById(R.id.tv_subheading);
            mRvTask = (RecyclerView) itemView.findViewById(R.id.rv_subtask);
            mpoint=(TextView)itemView.findViewById(R.id.textView_segmentpoint);
        }

        public void bind(TaskModel task){
            // Only tasks before the last one are shown: with 4 tasks, positions 0 to 2 are laid
            // out and the task at position 3 is collapsed with both sections gone. Both sections
            // are made visible first and then narrowed by the branches below.
            if (getAdapterPosition() < mTaskList.size() -1) {
                mLLHeader.setVisibility(View.VISIBLE);
                mLLContent.setVisibility(View.VISIBLE);
            } else {
                mLLHeader.setVisibility(View.GONE);
                mLLContent.setVisibility(View.GONE);
                return;
            }
            if (task.ismIsHeading()) {
                mLLHeader.setVisibility(View.VISIBLE);
                mLLContent.setVisibility(View.GONE);
                mTvHeading.setVisibility(View.VISIBLE);
                mTvSubHeading.setVisibility(View.VISIBLE);
                mTvHeading.setText(task.getmHeading());
                mTvSubHeading.setText(task.getmSubHeading());
                mpoint.setText(task.getmPoint());
                // The header is set to white only for "NIGHT" or "Day"; any other gets back the
                // header color of row_task, so a recycled header does not keep its old background.
                // A null subheading throws here.
                if (task.getmSubHeading().equalsIgnoreCase("NIGHT") || task.getmSubHeading().equalsIgnoreCase("Day"))
                {
                    mLLHeader.setBackgroundColor(Color.WHITE);

                } else {
                    mLLHeader.setBackgroundColor(Color.parseColor("#E8F5E9"));
                }


            } else if (task.ismIsNotifier()) {
                // Notifier rows reuse the header strip but hide the heading text, leaving only the
                // subheading and the points.
                mLLHeader.setVisibility(View.VISIBLE);
                mLLContent.setVisibility(View.GONE);
                mTvHeading.setVisibility(View.GONE);
                mTvSubHeading.setVisibility(View.VISIBLE);

                mTvSubHeading.setText(task.getmSubHeading());
                mpoint.setText(task.getmPoint());
                if (task.getmSubHeading().equalsIgnoreCase("NIGHT") || task.getmSubHeading().equalsIgnoreCase("Day"))
                {
                    mLLHeader.setBackgroundColor(Color.WHITE);
                } else {
                    mLLHeader.setBackgroundColor(Color.parseColor("#E8F5E9"));
                }
            } else {
                mLLHeader.setVisibility(View.GONE);
                mLLContent.setVisibility(View.VISIBLE);
                mTvHeading.setVisibility(View.GONE);
                mTvSubHeading.setVisibility(View.GONE);
                // The hour column shows the raw string, and the same string is parsed on the next
                // line.
                mTvIHrs.setText(task.getmIslamicHrs());
                // The hour string must be an integer or parseInt throws NumberFormatException;
                // hours up to 12 get the night color, so "12" is tinted and "13" is white.
                mLLContent.setBackgroundColor(Integer.parseInt(task.getmIslamicHrs())<=12 ? mContext.getResources().getColor(R.color.night_color) : Color.WHITE);
                // A new SubTaskAdapter and layout manager are made on every bind; the full task
                // list is passed along with the row's own subtasks.
                SubTaskAdapter adapter = new SubTaskAdapter(mContext, task.getmSubTaskList(), mTaskList);
                LinearLayoutManager manager = new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false);

                mRvTask.setLayoutManager(manager);
                mRvTask.setAdapter(adapter);
            }
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView tv_total_point;
        public FooterViewHolder(View itemView) {
            super(itemView);
            tv_total_point = (TextView) itemView.findViewById(R.id.tv_total_point);
        }

        public void bind(){
            // Appending "" turns the int into its decimal text, since setText with an int would be
            // taken as a string resource id.
            tv_total_point.setText(totalPoint + "");
        }
    }
}
