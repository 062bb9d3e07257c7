/*
 * Drives the yearly planner from the planner home screen: entries are typed and dated through the
 * add dialog and its date picker, then read back from the twelve-row month list through its
 * adapters. The helper add enters one entry through the dialogs and leaves the app to store it.
 * The helper month reduces a row to one string of the month name, the first entry's text and the
 * first entry's date, so each check is a single comparison. The last check counts toasts that were
 * not cancelled, to show that only one is left pending.
 */
package com.valbeza.android.unity.planner;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.ui.activities.PlannerHomeActivity;
import com.valbeza.android.unity.ui.activities.YearlyPlannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YearlyPlannerTest extends PlannerScreens {

    /** Adds an entry through the + button's dialog, with the day picked in its date picker. */
    private static void add(YearlyPlannerActivity yearly, String text, int year, int month, int day) {
        yearly.findViewById(R.id.add_yearly).performClick();
        // The add dialog is kept in a local because the date picker opened next becomes the latest
        // dialog.
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.editText_plannertext_mon)).setText(text);
        add.findViewById(R.id.textView_selecteddate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here: Calendar.MARCH is 2, which the list later shows as 03.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        add.findViewById(R.id.button_addplanner_mon).performClick();
    }

    /** The month's row: its name, then its first entry's text and date. */
    private static String month(ListView list, int month) {
        // Passing null builds the row fresh rather than reusing a view; the position is the
        // zero-based month, so 2 is March.
        View row = list.getAdapter().getView(month, null, list);
        ListView entries = (ListView) row.findViewById(R.id.yrprl);
        // Position 0 is the month's first entry; a month with nothing stored still yields a row,
        // which reads No Entry! for both text and date.
        View first = entries.getAdapter().getView(0, null, entries);
        return text(row, R.id.textView_yr_month) + " " + text(first, R.id.textView_sub_name) + " "
                + text(first, R.id.textView_item_sub_date);
    }

    @Test
    public void entriesAddedAreListedUnderTheirMonths() {
        PlannerHomeActivity home = Robolectric.buildActivity(PlannerHomeActivity.class).setup().get();
        home.findViewById(R.id.button_yearly_planner).performClick();
        // The click only records the intent; the yearly screen is then built from that same
        // intent, as the system would start it.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(YearlyPlannerActivity.class.getName(), started.getComponent().getClassName());
        YearlyPlannerActivity yearly = Robolectric.buildActivity(YearlyPlannerActivity.class, started).setup().get();

        // The expected dates below are built from this same year in month/day/year form, so March
        // 20 reads 03/20 followed by the year.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        add(yearly, "Eid visit", year, Calendar.MARCH, 20);
        add(yearly, "Umrah", year, Calendar.OCTOBER, 5);
        // An empty text is not stored, as in the life-time planner.
        add(yearly, "", year, Calendar.APRIL, 1);
        settle();

        ListView list = (ListView) yearly.findViewById(R.id.lv_yearly);
        // One row per month, whatever has been stored.
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("March Eid visit 03/20/" + year, month(list, 2));
        assertEquals("October Umrah 10/05/" + year, month(list, 9));
        assertEquals("April No Entry! No Entry!", month(list, 3));
        // Each bound entry shows its toast in place of the one before, so they do not queue up.
        int pending = 0;
        // getShownToasts keeps every toast shown during the test, so cancelled ones are filtered
        // out to count only those still showing or waiting.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (!shadowOf(toast).isCancelled()) pending++;
        }
        assertEquals(1, pending);
    }
}
