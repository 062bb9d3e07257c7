package com.valbeza.android.unity.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.manager.database.DatabaseManager;
import com.valbeza.android.unity.ui.activities.main.PlannerActivity;
import com.valbeza.android.unity.ui.domain.SegmentPlanner;
import com.valbeza.android.unity.utility.SharedPreferenceUtil;

import java.util.ArrayList;

/**
 * Opened by a tapped day of the monthly planner (PlannerAdapter), which leaves the day's merged
 * entry text under "plannerdata" and its ids under "plannerid" ("4,9,"; "1" with an empty text for
 * a day without entries). Each entry is read with getplannerByid and shown with its text and time
 * ("hh:mm AM/PM"); Save writes the changed entry with UpdateSegmentPlanner and returns to the
 * monthly planner.
 */
public class UpdatePlannerActivity extends ParentActivity {

    private TextView mTvDate;
    private LinearLayout mLlEntries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_planner);
        setupToolbar(true);
        setTitle(R.string.planner_update_title);

        mTvDate = (TextView) findViewById(R.id.tv_update_date);
        mLlEntries = (LinearLayout) findViewById(R.id.ll_update_entries);

        String plannerdata = SharedPreferenceUtil.getSharedvalueString("plannerdata", this);
        String plannerid = SharedPreferenceUtil.getSharedvalueString("plannerid", this);
        // A day without entries has an empty text; its id "1" is only a placeholder.
        if (plannerdata.trim().equals("") || plannerdata.equals("error")) {
            return;
        }
        for (String id : plannerid.split(",")) {
            if (id.trim().equals("")) {
                continue;
            }
            DatabaseManager.getInstance();
            for (SegmentPlanner planner : DatabaseManager.getplannerByid(id.trim())) {
                mTvDate.setText(planner.getPlannerdate());
                addEntry(planner);
            }
        }
    }

    /**
     * One row per entry: its text, its time as hour, minute and AM/PM, and a Save button.
     */
    private void addEntry(final SegmentPlanner planner) {
        View row = LayoutInflater.from(this).inflate(R.layout.update_planner_row, mLlEntries, false);
        final EditText name = (EditText) row.findViewById(R.id.editText_update_name);
        final Spinner hour = (Spinner) row.findViewById(R.id.spinner_hour);
        final Spinner minute = (Spinner) row.findViewById(R.id.spinner_minute);
        final Spinner zone = (Spinner) row.findViewById(R.id.spinner_zone);
        Button save = (Button) row.findViewById(R.id.button_update_save);

        ArrayList<String> minutes = new ArrayList<>();
        for (int m = 0; m < 60; m++) {
            minutes.add(String.format("%02d", m));
        }
        ArrayAdapter<String> minuteAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, minutes);
        minuteAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        minute.setAdapter(minuteAdapter);

        name.setText(planner.getName());
        // The stored time reads "hh:mm AM" or "hh:mm PM".
        String[] time = (planner.getPlannertime() + "").split("[: ]");
        if (time.length == 3) {
            selectItem(hour, time[0]);
            selectItem(minute, time[1]);
            selectItem(zone, time[2]);
        }

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hh = hour.getSelectedItem().toString();
                String mm = minute.getSelectedItem().toString();
                String ampm = zone.getSelectedItem().toString();
                // "hh:mm AM/PM" to the 24-hour "H.mm" of actualdatetime: "12:15 AM" gives "0.15",
                // "07:30 PM" gives "19.30".
                int h24 = Integer.parseInt(hh) % 12 + (ampm.equalsIgnoreCase("PM") ? 12 : 0);
                planner.setName(name.getText().toString());
                planner.setPlannertime(hh + ":" + mm + " " + ampm);
                planner.setActualDateTime(h24 + "." + mm);
                ArrayList<SegmentPlanner> list = new ArrayList<>();
                list.add(planner);
                DatabaseManager.getInstance();
                DatabaseManager.UpdateSegmentPlanner(list);

                Intent intent = new Intent(UpdatePlannerActivity.this, PlannerActivity.class);
                startActivity(intent);
                finish();
            }
        });
        mLlEntries.addView(row);
    }

    private static void selectItem(Spinner spinner, String value) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(value)) {
                spinner.setSelection(i);
                return;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Opened with CLEAR_TASK, so nothing lies beneath: up leads back to the month.
            startActivity(new Intent(this, PlannerActivity.class));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
