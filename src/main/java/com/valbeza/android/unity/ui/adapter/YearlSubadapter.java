package com.valbeza.android.unity.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.ui.domain.YearlyPlanners;
import com.valbeza.android.unity.utility.DateUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * This adapter lists the yearly planner entries for one month. Each row shows the name and the raw
 * pdate string.
 */
public class YearlSubadapter extends ArrayAdapter<YearlyPlanners> {
    private ArrayList<YearlyPlanners> dataSet;
    Context mContext;
    /**
     * The toast shown last, by any month's list; a newly bound row replaces it instead of queueing
     * behind it.
     */
    private static Toast mToast;

    // View lookup cache
    private static class ViewHolder {
        TextView name;

        TextView date;

    }

    public YearlSubadapter(ArrayList<YearlyPlanners> data, Context context) {
        super(context, R.layout.item_sub_yr, data);
        this.dataSet = data;
        this.mContext=context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        YearlyPlanners plannerDO = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        final View result;

        // An inflated row stores its ViewHolder as its tag, so a recycled convertView can skip
        // findViewById.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_sub_yr, parent, false);
            viewHolder.name = (TextView) convertView.findViewById(R.id.textView_sub_name);
            viewHolder.date = (TextView) convertView.findViewById(R.id.textView_item_sub_date);

            result=convertView;

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result=convertView;
        }

        String strDate="";
        try {
            viewHolder.name.setText(plannerDO.getName());
            viewHolder.date.setText(plannerDO.getPdate());
            // pdate must be in "MM/dd/yyyy" form, such as "03/15/2017". The "No Entry!"
            // placeholder cannot be parsed, so it lands in the catch block and only its text is
            // shown.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            Date date = sdf.parse(plannerDO.getPdate());
            strDate = DateUtility.getLastHijiriDate(date);
            // A long toast appears every time a row is bound, including rebinds while scrolling;
            // it takes the place of the one before.
            if (mToast != null) mToast.cancel();
            mToast = Toast.makeText(mContext.getApplicationContext(), strDate+"", Toast.LENGTH_LONG);
            mToast.show();

        }catch (ParseException e1)
        { e1.printStackTrace();}

        return result;
    }

}
