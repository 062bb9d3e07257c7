/*
 * Lists planner tasks with the same row_task layout and the same three row kinds as the diary
 * list, but with no footer and no header coloring. Heading and notifier rows fill the header
 * strip; any other row fills its nested RecyclerView with a new PlannerAdapter over that task's
 * subtasks. The row count equals the list size, and the last task is collapsed rather than shown.
 */
package com.valbeza.android.unity.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.ui.model.TaskModel;

import java.util.ArrayList;

public class TaskPlannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    /**
     * Holds the last holder bound; each bind replaces it before use, so it is only meaningful
     * within one onBindViewHolder call.
     */
    private ViewHolder viewHolder;
    private final ArrayList<TaskModel> mTaskList;

    /**
     * Constructor for this class
     *
     * @param mContext  context of the activity
     * @param mTaskList list of tasks
     */
    public TaskPlannerAdapter(Context mContext, ArrayList<TaskModel> mTaskList) {
        this.mContext = mContext;
        this.mTaskList = mTaskList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // There is a single view type, so every holder is created from row_task.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_task, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {

            viewHolder = (ViewHolder) h;
            TaskModel task = mTaskList.get(position);
            // Uses the bind position, not getAdapterPosition: with 3 tasks, positions 0 and 1 are
            // shown and position 2 is collapsed with both sections gone.
            if (position < mTaskList.size() -1) {
                viewHolder.mLLHeader.setVisibility(View.VISIBLE);
                viewHolder.mLLContent.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mLLHeader.setVisibility(View.GONE);
                viewHolder.mLLContent.setVisibility(View.GONE);
                return;
            }
            // The header background is not set in either header branch, so it keeps whatever
            // row_task or the row's earlier use gave it.
            if (task.ismIsHeading()) {
                viewHolder.mLLHeader.setVisibility(View.VISIBLE);
                viewHolder.mLLContent.setVisibility(View.GONE);
                viewHolder.mTvHeading.setVisibility(View.VISIBLE);
                viewHolder.mTvSubHeading.setVisibility(View.VISIBLE);
                viewHolder.mTvHeading.setText(task.getmHeading());
                viewHolder.mTvSubHeading.setText(task.getmSubHeading());
                viewHolder.mpoint.setText(task.getmPoint());
            } else if (task.ismIsNotifier()) {
                viewHolder.mLLHeader.setVisibility(View.VISIBLE);
                viewHolder.mLLContent.setVisibility(View.GONE);
                viewHolder.mTvHeading.setVisibility(View.GONE);
                viewHolder.mTvSubHeading.setVisibility(View.VISIBLE);

                viewHolder.mTvSubHeading.setText(task.getmSubHeading());
                viewHolder.mpoint.setText(task.getmPoint());
            } else {
                // Content rows leave the hour text untouched, so it keeps the layout's text or the
                // one from an earlier bind.
                viewHolder.mLLHeader.setVisibility(View.GONE);
                viewHolder.mLLContent.setVisibility(View.VISIBLE);
                viewHolder.mTvHeading.setVisibility(View.GONE);
                viewHolder.mTvSubHeading.setVisibility(View.GONE);

                // A new PlannerAdapter and layout manager are made on each bind, and the task's
                // subtask list is handed to it by reference.
                PlannerAdapter adapter = new PlannerAdapter(mContext, task.getmSubTaskList());
                LinearLayoutManager manager = new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false);

                viewHolder.mRvTask.setLayoutManager(manager);
                viewHolder.mRvTask.setAdapter(adapter);
            }

    }


    @Override
    public int getItemCount() {
        // No extra row is added, unlike the footer row of the diary adapter.
        return mTaskList.size();
    }




    /**
     * This class represents a {@link RecyclerView.ViewHolder}
     * that holds the view for each task item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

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
    }
}
