/*
 * Stores an entry on the 1st of this month, taps its row on the monthly screen and checks that
 * UpdatePlannerActivity opens with that entry. The name and time are then changed through the text
 * field and spinners, and saved. The test checks the same row, looked up by id, for both time
 * formats. It then rebuilds the month screen from the intent the save starts and checks the new
 * name on the 1st.
 */
package com.valbeza.android.unity.planner;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.manager.database.DatabaseManager;
import com.valbeza.android.unity.ui.activities.UpdatePlannerActivity;
import com.valbeza.android.unity.ui.activities.main.PlannerActivity;
import com.valbeza.android.unity.ui.domain.SegmentPlanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdatePlannerTest extends PlannerScreens {

    @Test
    public void tappedDayEntryIsChangedAndShownInTheMonth() {
        Calendar now = Calendar.getInstance();
        String day = String.format("01-%02d-%d", now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR));
        store("Visit uncle.", day, "01:00 AM", "0.10");
        // The id is kept so the edited row can be read back after the update.
        int id = DatabaseManager.getplannerByDate(day).get(0).getPlannerId();

        PlannerActivity planner = Robolectric.buildActivity(PlannerActivity.class).setup().get();
        MonthlyPlannerTest.dayRow(planner, 0).findViewById(R.id.tv_segment_pl).performClick();
        // The tap's start is read from the application's shadow, not the screen's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UpdatePlannerActivity.class.getName(), started.getComponent().getClassName());

        UpdatePlannerActivity update = Robolectric.buildActivity(UpdatePlannerActivity.class, started).setup().get();
        View root = update.findViewById(R.id.ll_update_entries);
        assertEquals(day, text(update.findViewById(android.R.id.content), R.id.tv_update_date));
        EditText name = root.findViewById(R.id.editText_update_name);
        assertEquals("Visit uncle.", name.getText().toString());
        name.setText("Visit aunt.");
        ((Spinner) root.findViewById(R.id.spinner_hour)).setSelection(6);     // 07
        ((Spinner) root.findViewById(R.id.spinner_minute)).setSelection(30);  // 30
        ((Spinner) root.findViewById(R.id.spinner_zone)).setSelection(1);     // PM
        // The positions chosen above stand for 07, 30 and PM.
        root.findViewById(R.id.button_update_save).performClick();

        SegmentPlanner saved = DatabaseManager.getplannerByid("" + id).get(0);
        assertEquals("Visit aunt.", saved.getName());
        // 7:30 PM is stored both as "07:30 PM" and in 24-hour form as "19.30".
        assertEquals("07:30 PM", saved.getPlannertime());
        assertEquals("19.30", saved.getActualDateTime());

        // Saving returns to the monthly screen by starting PlannerActivity.
        Intent back = shadowOf(update).getNextStartedActivity();
        assertEquals(PlannerActivity.class.getName(), back.getComponent().getClassName());
        PlannerActivity month = Robolectric.buildActivity(PlannerActivity.class, back).setup().get();
        assertEquals("Visit aunt.", text(MonthlyPlannerTest.dayRow(month, 0), R.id.tv_segment_pl).trim());
    }
}
