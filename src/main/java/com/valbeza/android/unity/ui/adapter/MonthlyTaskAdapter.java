/*
 * Shows monthly task items in a RecyclerView, binding each one as a heading, a notifier or a block
 * of sub-tasks. onCreateViewHolder inflates monthlyitem, and ViewHolder looks up its views once
 * per holder. onBindViewHolder uses the item's flags to choose which sections are visible, and for
 * sub-task items it gives the row's nested RecyclerView its own PlannerAdapter. The last item of
 * the list is bound with both sections hidden.
 */
package com.valbeza.android.unity.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.ui.model.MonthlyTaskModel;

import java.util.ArrayList;

public class MonthlyTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and read for size and items on every bind, so changes need a notify call
     * on this adapter before they are shown.
     */
    private final ArrayList<MonthlyTaskModel> mTaskList;
    /**
     * Holds only the holder from the most recent bind and is overwritten on each call, so it does
     * not point to any particular row.
     */
    private ViewHolder viewHolder;
    private final Context mContext;

    public MonthlyTaskAdapter(Context mContext, ArrayList<MonthlyTaskModel> mTaskList)
    {
        this.mContext = mContext;
        this.mTaskList = mTaskList;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the layout params from the XML still
        // apply while the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.monthlyitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        viewHolder = (ViewHolder) holder;
        MonthlyTaskModel obj = mTaskList.get(position);
        // Only positions before the last are filled: with five items, indices 0–3 show content and
        // index 4 shows neither section.
        if(position < mTaskList.size()-1)
        {
            // Both sections are made visible first and each branch then hides what it does not
            // use, so a recycled holder drops the visibility left by its previous item.
            viewHolder.mLLHeader.setVisibility(View.VISIBLE);
            viewHolder.mLLContent.setVisibility(View.VISIBLE);
            // Header visible or Content Visibility
            if(obj.ismIsHeading())
            {
                // The heading flag is tested before the notifier flag, so an item with both flags
                // set binds as a heading.
                viewHolder.mLLHeader.setVisibility(View.VISIBLE);
                viewHolder.mLLContent.setVisibility(View.GONE);
                viewHolder.mTvHeading.setVisibility(View.VISIBLE);
                viewHolder.mTvSubHeading.setVisibility(View.VISIBLE);
                viewHolder.mTvHeading.setText(obj.getmHeading());
                viewHolder.mTvSubHeading.setText(obj.getmSubHeading());
                viewHolder.mpoint.setText(obj.getmPoint());
            }
            else if(obj.ismIsNotifier())
            {
                // A notifier uses the same header section but hides the heading line.
                viewHolder.mLLHeader.setVisibility(View.VISIBLE);
                viewHolder.mLLContent.setVisibility(View.GONE);
                viewHolder.mTvHeading.setVisibility(View.GONE);
                viewHolder.mTvSubHeading.setVisibility(View.VISIBLE);
                viewHolder.mTvSubHeading.setText(obj.getmSubHeading());
                viewHolder.mpoint.setText(obj.getmPoint());
            }
            else
            {
                viewHolder.mLLHeader.setVisibility(View.GONE);
                viewHolder.mLLContent.setVisibility(View.VISIBLE);
                viewHolder.mTvHeading.setVisibility(View.GONE);
                viewHolder.mTvSubHeading.setVisibility(View.GONE);
                // A new PlannerAdapter and LinearLayoutManager are created on every bind of a
                // sub-task item.
                PlannerAdapter adapter = new PlannerAdapter(mContext,obj.getmSubTaskList());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                viewHolder.mRvTask.setLayoutManager(linearLayoutManager);
                viewHolder.mRvTask.setAdapter(adapter);
            }
        }
        else
        {
            // Complete Contents Invisibled or GONE
            viewHolder.mLLHeader.setVisibility(View.GONE);
            viewHolder.mLLContent.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // Includes the last item, which is bound as an empty row.
        return mTaskList.size();
    }

    /**
     * Looks up each view once when the holder is created, so binding only sets text and
     * visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        protected final LinearLayout mLLHeader;
    	protected final LinearLayout mLLContent;
        protected final TextView mTvIHrs,mTvHeading,mTvSubHeading,mpoint;
    	protected final RecyclerView mRvTask;

        public ViewHolder(View convertView) {
            super(convertView);
            mLLHeader = (LinearLayout) convertView.findViewById(R.id.ll_header);
        	mLLContent = (LinearLayout) convertView.findViewById(R.id.ll_content);
            mTvIHrs = (TextView) convertView.findViewById(R.id.tv_islamic_hr);
            mTvHeading = (TextView) convertView.findViewById(R.id.tv_heading);
            mTvSubHeading = (TextView) convertView.findViewById(R.id.tv_subheading);
        	mRvTask = (RecyclerView) convertView.findViewById(R.id.rv_subtask);
        	mpoint = (TextView) convertView.findViewById(R.id.textView_segmentpoint);


        }
    }
}
