package com.valbeza.android.unity.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.ui.model.SubTaskModel;
import com.valbeza.android.unity.ui.model.TaskModel;

import java.util.ArrayList;

/**
 * Lists the entries of one diary hour: each entry's text and its local time. Nested inside a
 * {@link TaskAdapter} content row.
 */
public class SubTaskAdapter extends RecyclerView.Adapter<SubTaskAdapter.ViewholderSubTask> {

    private final Context mContext;
    private final ArrayList<SubTaskModel> mSubTaskList;
    private final ArrayList<TaskModel> mTaskList;

    /**
     * Constructor for this class
     *
     * @param mContext     context of the activity
     * @param mSubTaskList entries of this diary hour
     * @param mTaskList    all rows of the diary
     */
    public SubTaskAdapter(Context mContext, ArrayList<SubTaskModel> mSubTaskList, ArrayList<TaskModel> mTaskList) {
        this.mContext = mContext;
        this.mSubTaskList = mSubTaskList;
        this.mTaskList = mTaskList;
    }

    @Override
    public ViewholderSubTask onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sub_task, parent, false);
        return new ViewholderSubTask(view);
    }

    @Override
    public void onBindViewHolder(ViewholderSubTask holder, int position) {
        SubTaskModel subTask = mSubTaskList.get(position);
        holder.mTvSegment.setText(subTask.getmSegment());
        holder.mTvLHrs.setText(subTask.getmLocalHrs());
    }

    @Override
    public int getItemCount() {
        return mSubTaskList.size();
    }

    /**
     * Holds the views of one diary entry.
     */
    public static class ViewholderSubTask extends RecyclerView.ViewHolder {
        TextView mTvSegment, mTvLHrs;

        public ViewholderSubTask(View itemView) {
            super(itemView);
            mTvSegment = (TextView) itemView.findViewById(R.id.tv_sub_task);
            mTvLHrs = (TextView) itemView.findViewById(R.id.tv_sub_time);
        }
    }
}
