package com.valbeza.android.unity.ui.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.ui.adapter.CustomGrid;

/**
 * The life-time planner: one row per decade of life (CustomGrid), each with a grid of its ten
 * years where a year's entry is added or edited. The grid restarts this activity with CLEAR_TOP
 * after a save, so the list is rebuilt from the stored entries.
 */
public class LiftTimeActivity extends ParentActivity {

    private ListView mLvLifetime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lift_time);
        setupToolbar(true);
        setTitle(R.string.planner_lifetime);

        mLvLifetime = (ListView) findViewById(R.id.lv_lifetime);
        // The activity itself is the context: the year cells open their dialog and restart this
        // screen through it.
        mLvLifetime.setAdapter(new CustomGrid(this,
                getResources().getStringArray(R.array.lifetime_descriptions),
                getResources().getStringArray(R.array.lifetime_stages)));
    }
}
