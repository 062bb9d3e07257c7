/*
 * Drives the lifetime planner: a list of decades, each holding a grid of ten year cells. `save`
 * taps a year's Add/Edit, checks what the dialog opens with, types an entry and saves it. It
 * returns the intent the screen starts to reload itself. Each test rebuilds the screen from that
 * intent to see what was stored. The fixed 360×800 dp screen gives the lists a known size for
 * laying out the rows that `getChildAt` reads.
 */
package com.valbeza.android.unity.planner;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.manager.database.DatabaseManager;
import com.valbeza.android.unity.ui.activities.LiftTimeActivity;
import com.valbeza.android.unity.ui.activities.PlannerHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class LifeTimePlannerTest extends PlannerScreens {

    /**
     * Settles the looper so rows are laid out, then picks a decade row and a year inside its grid.
     * With decade 1 and year 3 this is the cell for year 13. `getChildAt` only reaches views
     * already laid out.
     */
    private static View cell(LiftTimeActivity screen, int decade, int year) {
        settle();
        ListView decades = screen.findViewById(R.id.lv_lifetime);
        GridView years = decades.getChildAt(decade).findViewById(R.id.lifetime);
        assertEquals(10, years.getAdapter().getCount());
        return years.getChildAt(year);
    }

    /** Taps Add/Edit of a year, checks the dialog's prefill, saves the text; returns the restart. */
    private static Intent save(LiftTimeActivity screen, int decade, int year, String prefill, String entry) {
        cell(screen, decade, year).findViewById(R.id.textView_add_row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText text = dialog.findViewById(R.id.editText_yplan);
        // The prefill is checked before typing, so a dialog opening with another year's entry
        // fails here.
        assertEquals(prefill, text.getText().toString());
        text.setText(entry);
        dialog.findViewById(R.id.button_add_yplan).performClick();
        // Saving restarts LiftTimeActivity rather than refreshing it in place.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void yearOfADecadeGetsItsEntry() {
        PlannerHomeActivity home = Robolectric.buildActivity(PlannerHomeActivity.class).setup().get();
        home.findViewById(R.id.button_lifetime_planner).performClick();
        LiftTimeActivity screen = Robolectric.buildActivity(LiftTimeActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        for (int y = 0; y < 10; y++) {
            // Decade 1 labels its cells 10 to 19.
            assertEquals("1" + y, text(cell(screen, 1, y), R.id.grid_text));
        }

        Intent restart = save(screen, 1, 3, "", "Hajj");
        assertEquals(LiftTimeActivity.class.getName(), restart.getComponent().getClassName());
        // Year 13's entry is read at index 13, so this relies on the list position matching the
        // year number.
        assertEquals("Hajj", DatabaseManager.getYearlyPlanner().get(13).getName());

        LiftTimeActivity again = Robolectric.buildActivity(LiftTimeActivity.class, restart).setup().get();
        View year13 = cell(again, 1, 3);
        // Once a year holds an entry, its button reads "Edit" and the cell shows the text.
        assertEquals("Edit", text(year13, R.id.textView_add_row));
        assertEquals("Hajj", text(year13, R.id.textView_list_row));
    }

    @Test
    public void eachYearCellReadsAndPrefillsItsOwnEntry() {
        LiftTimeActivity screen = Robolectric.buildActivity(LiftTimeActivity.class).setup().get();
        // Year 3 is saved in decade 0, and the screen is rebuilt from the restart it returns.
        screen = Robolectric.buildActivity(LiftTimeActivity.class, save(screen, 0, 3, "", "School")).setup().get();
        // Decade 0: year 3 holds the entry, year 2 does not.
        assertEquals("Edit", text(cell(screen, 0, 3), R.id.textView_add_row));
        assertEquals("School", text(cell(screen, 0, 3), R.id.textView_list_row));
        assertEquals("Add", text(cell(screen, 0, 2), R.id.textView_add_row));
        // Year 13 of the next decade opens empty, not with year 3's entry.
        save(screen, 1, 3, "", "Work");
        // Years 3 and 13 keep separate rows, one entry each.
        assertEquals("School", DatabaseManager.getYearlyPlanner().get(3).getName());
        assertEquals("Work", DatabaseManager.getYearlyPlanner().get(13).getName());
    }
}
