/*
 * Lists the twelve months of the current year and adds dated entries through a dialog. onCreate
 * reads the year once, wires the add button and builds the month rows. The dialog's day picker and
 * its save button share one Calendar, so the day picked is the one stored. Saving writes one
 * YearlyPlanners row through DatabaseManager, then sets a new adapter so the list is drawn again
 * from fresh rows.
 */
package com.valbeza.android.unity.ui.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.manager.database.DatabaseManager;
import com.valbeza.android.unity.ui.adapter.YearlyMonthAdapter;
import com.valbeza.android.unity.ui.domain.YearlyMonth;
import com.valbeza.android.unity.ui.domain.YearlyPlanners;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The yearly planner: a row per month of the current year (YearlyMonthAdapter) with that month's
 * entries. The add dialog is the monthly planner's: a text and a picked day, stored with pdate
 * "MM/dd/yyyy" and month and year as the rows query them ("3", "2027").
 */
public class YearlyPlannerActivity extends ParentActivity {

    private ListView mLvYearly;
    private int mYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yearly_planner);
        setupToolbar(true);
        setTitle(R.string.planner_yearly);

        // The year is read only here, so a screen left open past New Year keeps showing the old
        // year's months.
        mYear = Calendar.getInstance().get(Calendar.YEAR);
        mLvYearly = (ListView) findViewById(R.id.lv_yearly);
        findViewById(R.id.add_yearly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogue();
            }
        });
        setListAdapter();
    }

    private void setListAdapter() {
        ArrayList<YearlyMonth> months = new ArrayList<>();
        // getMonths returns thirteen names, the last empty for the Gregorian calendar, so the loop
        // takes only the first twelve; the names follow the device's default locale.
        String[] names = new DateFormatSymbols().getMonths();
        for (int i = 0; i < 12; i++) {
            // The index is 0-based and the stored month is 1-based: i = 2 gives "March" with month
            // "3".
            months.add(new YearlyMonth(names[i], "", String.valueOf(i + 1), String.valueOf(mYear)));
        }
        mLvYearly.setAdapter(new YearlyMonthAdapter(months, this));
    }

    private void showDialogue() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom);
        final TextView selectdate = (TextView) dialog.findViewById(R.id.textView_selecteddate);
        final EditText text = (EditText) dialog.findViewById(R.id.editText_plannertext_mon);
        // Starts at today, so the picker opens on today until a day has been picked.
        final Calendar picked = Calendar.getInstance();
        selectdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(YearlyPlannerActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker's month is 0-based like Calendar's, so it is set as is and
                        // gets + 1 only when stored: 5 March 2027 gives monthOfYear 2, mon "3" and
                        // pdate "03/05/2027".
                        picked.set(year, monthOfYear, dayOfMonth);
                        // Locale.US keeps the digits and separators of "MM/dd/yyyy" the same
                        // whatever the device's language.
                        selectdate.setText(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(picked.getTime()));
                    }
                }, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        dialog.findViewById(R.id.button_addplanner_mon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label still reads the planner_select_date text only while no day has been
                // picked, so this blocks saving without a date.
                if (selectdate.getText().toString().equalsIgnoreCase(getString(R.string.planner_select_date))) {
                    new AlertDialog.Builder(YearlyPlannerActivity.this).setTitle("Unity Peace")
                            .setMessage("Select a date").setPositiveButton("ok", null).show();
                    return;
                }
                // As in the life-time planner, an empty text is not stored and the dialog closes.
                String name = text.getText().toString();
                if (!name.equals("")) {
                    ArrayList<YearlyPlanners> entries = new ArrayList<>();
                    entries.add(new YearlyPlanners(name, selectdate.getText().toString(),
                            String.valueOf(picked.get(Calendar.MONTH) + 1), String.valueOf(picked.get(Calendar.YEAR))));
                    DatabaseManager.setYearlyPlanners(entries);
                    // A new adapter redraws every month, including the one that just got an entry.
                    setListAdapter();
                }
                // Runs both after storing and for an empty text, so Add always closes the dialog
                // once a date is set.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
