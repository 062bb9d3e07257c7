package com.valbeza.android.unity.ui.fragments;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.ui.interfaces.CallBackFragment;

/**
 * Test-only host: shows CalenderFragment and, on loadDiary(), the DiaryFragment, as MainActivity
 * does with its tabs.
 */
public class CalenderHostActivity extends AppCompatActivity implements CallBackFragment {

    static final int CONTAINER = 0x7f0f0001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(CONTAINER);
        setContentView(frame);
        getSupportFragmentManager().beginTransaction().add(CONTAINER, new CalenderFragment()).commitNow();
    }

    @Override
    public void loadDiary() {
        getSupportFragmentManager().beginTransaction().replace(CONTAINER, new DiaryFragment()).commitNow();
    }
}
