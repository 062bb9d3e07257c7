package com.valbeza.android.unity.planner;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.manager.database.DatabaseManager;
import com.valbeza.android.unity.ui.adapter.YearlyMonthAdapter;
import com.valbeza.android.unity.ui.domain.YearlyMonth;
import com.valbeza.android.unity.ui.domain.YearlyPlanners;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class YearlyMonthsTest extends PlannerScreens {

    @Test
    public void monthShowsItsEntriesOrNoEntry() {
        ArrayList<YearlyPlanners> entries = new ArrayList<>();
        entries.add(new YearlyPlanners("Eid visit", "03/20/2027", "3", "2027"));
        DatabaseManager.setYearlyPlanners(entries);

        ArrayList<YearlyMonth> months = new ArrayList<>();
        months.add(new YearlyMonth("March", "", "3", "2027"));
        months.add(new YearlyMonth("April", "", "4", "2027"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(host);
        list.setAdapter(new YearlyMonthAdapter(months, host));
        host.setContentView(list);
        settle();

        View march = list.getChildAt(0);
        assertEquals("March", text(march, R.id.textView_yr_month));
        View marchEntry = ((ListView) march.findViewById(R.id.yrprl)).getChildAt(0);
        assertEquals("Eid visit", text(marchEntry, R.id.textView_sub_name));
        assertEquals("03/20/2027", text(marchEntry, R.id.textView_item_sub_date));
        View april = list.getChildAt(1);
        assertEquals("April", text(april, R.id.textView_yr_month));
        assertEquals("No Entry!", text(((ListView) april.findViewById(R.id.yrprl)).getChildAt(0), R.id.textView_sub_name));
    }
}
