/*
 * Shows one row per YearlyMonth, each with a nested ListView of that month's yearly planners, read
 * from DatabaseManager on every getView. The nested list is sized at 120 pixels per entry, and a
 * month with no planners gets a single "No Entry!" placeholder row.
 */
package com.valbeza.android.unity.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.manager.database.DatabaseManager;
import com.valbeza.android.unity.ui.domain.YearlyMonth;
import com.valbeza.android.unity.ui.domain.YearlyPlanners;

import java.util.ArrayList;

public class YearlyMonthAdapter extends BaseAdapter {
    private ArrayList<YearlyMonth> dataSet;
    Context mContext;
    /**
     * Holds the YearlSubadapter made by the latest getView; each row's list keeps its own adapter
     * through setAdapter.
     */
    YearlSubadapter adapter1;

    // View lookup cache
    private static class ViewHolder {
        TextView name;
        ListView sublist;
    }

    public YearlyMonthAdapter(ArrayList<YearlyMonth> data, Context context) {
        this.dataSet = data;
        this.mContext=context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder; // view lookup cache stored in tag

        final View result;

        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.yearlymonth, parent, false);

            viewHolder.sublist = (ListView) convertView.findViewById(R.id.yrprl);
            viewHolder.name = (TextView) convertView.findViewById(R.id.textView_yr_month);

            result=convertView;

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result=convertView;
        }

        viewHolder.name.setText(dataSet.get(position).getName());
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        // The query runs on every getView call, including when a recycled row is rebound during
        // scrolling.
        ArrayList<YearlyPlanners> year = databaseManager.getyplannerBymon(dataSet.get(position).getYmonth(),dataSet.get(position).getPYer());
        int size = year.size();
        if(size != 0) {
            // The height is in pixels, not dp: a month with 3 planners gets a 360-pixel list.
            viewHolder.sublist.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT
                    , size * 120));
            adapter1 = new YearlSubadapter(year, mContext);
            viewHolder.sublist.setAdapter(adapter1);
        }else {
            // The placeholder is added to the list the query returned, then shows as one 120-pixel
            // row.
            year.add(new YearlyPlanners("No Entry!","No Entry!","No Entry!","No Entry!"));
            viewHolder.sublist.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 120));
            adapter1 = new YearlSubadapter(year, mContext);
            viewHolder.sublist.setAdapter(adapter1);
        }
        return result;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id.
        return -1;
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed as an Integer, not the YearlyMonth at that position.
        return i;
    }
}
