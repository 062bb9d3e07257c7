/*
 * Backs a list with one row per entry in descriptions; each row shows a decade label, a stage, an
 * HTML description and a nested GridView. The constructor seeds 100 planner rows the first time
 * the "isinsert" preference reads "error", fills numbers with "0" to "99", then loads planner from
 * DatabaseManager. getView passes numbers, planner and the row position to a new
 * LfeTimegridAdapter for each row.
 */
package com.valbeza.android.unity.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.manager.database.DatabaseManager;
import com.valbeza.android.unity.ui.domain.YearlyPlanner;
import com.valbeza.android.unity.utility.SharedPreferenceUtil;

import java.util.ArrayList;

public class CustomGrid extends BaseAdapter {

    private Context mContext;
    private final String[] descriptions;
    private final String[] stages;
    private static int pos;
    private final String[] numbers = new String[101];
    int number = 0;
    private ArrayList<YearlyPlanner> planner;

    /**
     * stages needs at least as many entries as descriptions, because getCount uses
     * descriptions.length and getView indexes stages with the same position.
     */
    public CustomGrid(Context c, String[] descriptions, String[] stages) {
        mContext = c;
        this.descriptions = descriptions;
        this.stages = stages;

        planner = new ArrayList<>();

        // check if it is inserted
        if (SharedPreferenceUtil.getSharedvalueString("isinsert", mContext).equalsIgnoreCase("error")
                || SharedPreferenceUtil.getSharedvalueString("isinsert", mContext).equals("error")) {
            // this is the first opening of the app , this is a first time user, so insert the data into the db
            insertPlanner();
        }

        // load the numbers
        insert();

        // fill the data set here
        planner = DatabaseManager.getInstance().getYearlyPlanner();
    }

    @Override
    public int getCount() {
        return descriptions.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Only the last row gets id 1; every other row shares id 0.
        if (position == getCount() - 1) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final TextView textView_stage;
        final GridView lifetime;
        final TextView decade;
        final TextView textView_decade;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listrow, null);
        }

        textView_stage = (TextView) convertView.findViewById(R.id.textView_stage);

        textView_decade = (TextView) convertView.findViewById(R.id.textView_decade); // this is the description of the stage
        decade = (TextView) convertView.findViewById(R.id.tv_decade);
        lifetime = (GridView) convertView.findViewById(R.id.lifetime); // this is the year ,in the table

        // Positions start at zero, so row 0 is labelled "Decade 1".
        decade.setText("Decade " + (position + 1));
        textView_stage.setText(stages[position]);
        textView_decade.setText(Html.fromHtml(descriptions[position]));

        // A new inner adapter is built on every getView call, including when convertView is
        // recycled.
        lifetime.setAdapter(new LfeTimegridAdapter(mContext, numbers, planner, position));

        return convertView;
    }

    public void insertPlanner() {
        // number of entries : 100
        for (int i = 0; i < 100; i++) {
            DatabaseManager.getInstance().setYearlyPlanner("", i + "");
        }

        // Saving "inserted" makes the constructor's check fail on later constructions, so the 100
        // rows are written only once.
        SharedPreferenceUtil.setSharedvalueString("isinsert", "inserted", mContext);
    }

    /**
     * Call once per instance: number is a field that starts at 0 and is bumped for every i except
     * 0, giving numbers[i] = i (numbers[5] = "5"); a second call would restart the array at "99".
     */
    public void insert() {
        for (int i = 0; i < 100; i++) {

            if (i != 0) {
                number++;
            }

            numbers[i] = number + "";
        }
    }

}
