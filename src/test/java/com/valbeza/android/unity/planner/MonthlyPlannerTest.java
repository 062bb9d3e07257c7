/*
 * Drives the monthly planner screen, opened from the planner home. The first test adds an entry
 * through the dialog: saving without a date raises an alert, and then a date is picked. The second
 * test moves the month arrows across the year boundary. `dayRow` reads one day's row by adapter
 * position once the looper has settled. Entries are checked both in DatabaseManager and in the
 * rows shown.
 */
package com.valbeza.android.unity.planner;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.manager.database.DatabaseManager;
import com.valbeza.android.unity.ui.activities.PlannerHomeActivity;
import com.valbeza.android.unity.ui.activities.main.PlannerActivity;
import com.valbeza.android.unity.ui.domain.SegmentPlanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MonthlyPlannerTest extends PlannerScreens {

    /** Day row of the month on screen (row 0 is the 1st). */
    static View dayRow(PlannerActivity planner, int row) {
        // Settling first lets the RecyclerView bind its rows; before that, the holder lookup can
        // give null.
        settle();
        RecyclerView rv = planner.findViewById(R.id.rv_task_pl);
        return rv.findViewHolderForAdapterPosition(row).itemView;
    }

    @Test
    public void entryAddedForPickedDateShowsOnItsDay() {
        PlannerHomeActivity home = Robolectric.buildActivity(PlannerHomeActivity.class).setup().get();
        home.findViewById(R.id.button_monthly_planner).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(PlannerActivity.class.getName(), started.getComponent().getClassName());
        PlannerActivity planner = Robolectric.buildActivity(PlannerActivity.class, started).setup().get();

        planner.findViewById(R.id.add_diary_mon).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.editText_plannertext_mon)).setText("Visit uncle");
        // No date picked yet: the alert asks for one and nothing is saved.
        add.findViewById(R.id.button_addplanner_mon).performClick();
        // The alert is now the newest dialog, and its message is read from its window.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Select a date", text(alert.getWindow().getDecorView(), android.R.id.message));
        // Only the alert closes; the add dialog stays open for the date.
        alert.dismiss();

        Calendar now = Calendar.getInstance();
        add.findViewById(R.id.textView_selecteddate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Picks the 1st of the current month, so the entry lands on row 0.
        picker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Expected as dd-MM-yyyy, for example "01-03-2024" in March 2024.
        String day = String.format("01-%02d-%d", now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR));
        assertEquals(day, text(add.getWindow().getDecorView(), R.id.textView_selecteddate));
        add.findViewById(R.id.button_addplanner_mon).performClick();

        // The stored name gains a trailing period: "Visit uncle" is saved as "Visit uncle.".
        SegmentPlanner saved = DatabaseManager.getplannerByDate(day).get(0);
        assertEquals("Visit uncle.", saved.getName());
        // The alarm and the sync read the 24-hour "H.mm" value: it says the shown time.
        assertEquals(saved.getPlannertime(), LocalTime.parse(saved.getActualDateTime(), DateTimeFormatter.ofPattern("H.mm"))
                .format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US)));
        // Row 0 shows the saved name, compared after trimming whitespace.
        assertEquals("Visit uncle.", text(dayRow(planner, 0), R.id.tv_segment_pl).trim());
    }

    @Test
    public void arrowsCrossTheYearWithItsYearAndDays() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The entry sits on January 1st of next year, so only crossing the year shows it.
        store("New year plan.", "01-01-" + (year + 1), "01:00 AM", "0.10");

        PlannerActivity planner = Robolectric.buildActivity(PlannerActivity.class).setup().get();
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // One click per month from the current one through December. For example, in March (3) ten
        // clicks reach January of next year.
        for (int i = month; i <= 12; i++) {
            planner.findViewById(R.id.iv_next).performClick();
        }
        View screen = planner.findViewById(android.R.id.content);
        // The header shows the month in capitals and the year, as "JANUARY - 2025".
        assertEquals("JANUARY - " + (year + 1), text(screen, R.id.tv_datemonth));
        assertEquals("New year plan.", text(dayRow(planner, 0), R.id.tv_segment_pl).trim());

        // One step back lands on December of this year, whose 1st has no entry.
        planner.findViewById(R.id.iv_last).performClick();
        assertEquals("DECEMBER - " + year, text(screen, R.id.tv_datemonth));
        assertEquals("", text(dayRow(planner, 0), R.id.tv_segment_pl).trim());
    }
}
