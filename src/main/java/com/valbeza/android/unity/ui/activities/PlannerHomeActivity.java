/*
 * Menu screen for the three planners. Each button starts its planner activity with no extras and
 * leaves this screen on the back stack, so pressing back returns here. It makes no network
 * request, so it never calls initialize.
 */
package com.valbeza.android.unity.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.ui.activities.main.PlannerActivity;

/**
 * Entry to the planners from the settings row: opens the monthly planner (PlannerActivity) and the
 * life-time planner (LiftTimeActivity) and the yearly planner (YearlyPlannerActivity).
 */
public class PlannerHomeActivity extends ParentActivity {

    /**
     * Each button is bound to one planner activity in onCreate.
     */
    private Button mBtnMonthly, mBtnLifetime, mBtnYearly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planner_home);
        setupToolbar(true);
        setTitle(R.string.planner_home_title);

        mBtnMonthly = (Button) findViewById(R.id.button_monthly_planner);
        mBtnLifetime = (Button) findViewById(R.id.button_lifetime_planner);
        mBtnYearly = (Button) findViewById(R.id.button_yearly_planner);
        // Monthly planner, handled by the PlannerActivity class in the main package.
        mBtnMonthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PlannerHomeActivity.this, PlannerActivity.class));
            }
        });
        // Life-time planner by decade. That screen restarts itself after a save, which leaves this
        // screen in place below it.
        mBtnLifetime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PlannerHomeActivity.this, LiftTimeActivity.class));
            }
        });
        // Yearly planner.
        mBtnYearly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PlannerHomeActivity.this, YearlyPlannerActivity.class));
            }
        });
    }
}
