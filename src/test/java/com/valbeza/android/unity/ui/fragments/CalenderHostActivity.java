package com.valbeza.android.unity.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.ui.interfaces.CallBackFragment;

/**
 * Test-only host, as MainActivity hosts its tabs: CalenderFragment and DiaryFragment in a ViewPager
 * with a FragmentPagerAdapter; loadDiary() turns to the diary page.
 */
public class CalenderHostActivity extends AppCompatActivity implements CallBackFragment {

    static final int PAGER = 0x7f0f0001;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        mViewPager = new ViewPager(this);
        mViewPager.setId(PAGER);
        setContentView(mViewPager);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new CalenderFragment() : new DiaryFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
    }

    @Override
    public void loadDiary() {
        mViewPager.setCurrentItem(1);
    }

    /**
     * The diary when its page is the one shown, else null.
     */
    DiaryFragment diary() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DiaryFragment && mViewPager.getCurrentItem() == 1) {
                return (DiaryFragment) fragment;
            }
        }
        return null;
    }
}
