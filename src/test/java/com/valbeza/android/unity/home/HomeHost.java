package com.valbeza.android.unity.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.ui.fragments.HomeFragment;

/**
 * Test host for HomeFragment alone, shown as MainActivity's pager shows its current page
 * (setUserVisibleHint(true)).
 */
public class HomeHost extends AppCompatActivity {

    HomeFragment home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.viewpager);
        setContentView(frame);
        home = new HomeFragment();
        home.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction().add(R.id.viewpager, home).commitNow();
    }
}
