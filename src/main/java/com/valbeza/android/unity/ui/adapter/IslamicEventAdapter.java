/*
 * Shows IslamicEvents in list rows, each with the event name, its date string as stored, and that
 * date converted by DateUtility.getHijiriDate. ArrayAdapter holds the items and supplies the
 * count, while each row's TextViews are cached in a ViewHolder kept in the view's tag.
 */
package com.valbeza.android.unity.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.ui.domain.IslamicEvents;
import com.valbeza.android.unity.utility.DateUtility;

import java.util.ArrayList;

public class IslamicEventAdapter extends ArrayAdapter<IslamicEvents> {

    private ArrayList<IslamicEvents> dataSet;
    Context mContext;

    private int lastPosition = -1;

    // View lookup cache
    private static class ViewHolder {
        TextView tv_event_name, tv_date_arabic,tv_date;
    }

    public IslamicEventAdapter(ArrayList<IslamicEvents> data, Context context) {
        super(context, R.layout.row_events, data);
        this.dataSet = data;
        this.mContext = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Get the data item for this position
        IslamicEvents dataModel = getItem(position);


        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        final View result;

        // Both branches point result at convertView; the else branch casts the tag set here, so it
        // assumes every recycled row was built by this method.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.row_events,null);
            viewHolder.tv_date_arabic = (TextView) convertView.findViewById(R.id.tv_date_arabic);
            viewHolder.tv_event_name = (TextView) convertView.findViewById(R.id.tv_event_name);
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            result=convertView;
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result=convertView;
        }

        viewHolder.tv_event_name.setText(dataModel.getName());

        // Both date fields come from the same getEventDate value: one shows it as stored, the
        // other shows it after getHijiriDate.
        viewHolder.tv_date_arabic.setText(DateUtility.getHijiriDate(dataModel.getEventDate()));
        viewHolder.tv_date.setText(dataModel.getEventDate());

        return result;
    }
}
