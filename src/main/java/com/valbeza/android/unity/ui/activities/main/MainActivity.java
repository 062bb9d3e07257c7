/*
 * Hosts the five main tabs, wiring a FragmentPagerAdapter to the ViewPager and TabLayout. The TAB_
 * constants index both the tab titles and the fragment getItem builds, and loadDiary lets a
 * fragment switch the pager to the diary. Back goes through the static exit flag.
 */
package com.valbeza.android.unity.ui.activities.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.services.AppRater;
import com.valbeza.android.unity.ui.fragments.BlogFragment;
import com.valbeza.android.unity.ui.fragments.CalenderFragment;
import com.valbeza.android.unity.ui.fragments.DiaryFragment;
import com.valbeza.android.unity.ui.fragments.HomeFragment;
import com.valbeza.android.unity.ui.fragments.SettingsFragment;
import com.valbeza.android.unity.ui.interfaces.CallBackFragment;

/**
 * The main screen: the tabs Home, Calendar, Diary, Blog and Settings in a ViewPager. The pager's
 * FragmentPagerAdapter tells each fragment through setUserVisibleHint when its page is shown.
 * Back shows AppRater's prompt or toast first, which sets exit, and the next Back closes.
 */
public class MainActivity extends AppCompatActivity implements CallBackFragment {

    public static final int TAB_HOME = 0;
    public static final int TAB_CALENDAR = 1;
    public static final int TAB_DIARY = 2;
    public static final int TAB_BLOG = 3;
    public static final int TAB_SETTINGS = 4;

    /**
     * Static, so it outlives one MainActivity; onCreate clears it, or a new main screen would
     * close on its first Back.
     */
    public static boolean exit = false;

    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        exit = false;
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void loadDiary() {
        // Moving the pager makes the diary's page visible, and DiaryFragment answers
        // setUserVisibleHint by redrawing for its current date.
        mViewPager.setCurrentItem(TAB_DIARY);
    }

    @Override
    public void onBackPressed() {
        if (exit) {
            finish();
        } else {
            AppRater.app_launched(this);
        }
    }

    private class TabAdapter extends FragmentPagerAdapter {

        /**
         * The order must match the TAB_ constants, and its length is the tab count.
         */
        private final int[] mTitles = {R.string.tab_home, R.string.tab_calendar, R.string.tab_diary,
                R.string.tab_blog, R.string.tab_settings};

        TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position;
            // TAB_HOME (0) falls to default.
            switch (position) {
                case TAB_CALENDAR:
                    return new CalenderFragment();
                case TAB_DIARY:
                    return new DiaryFragment();
                case TAB_BLOG:
                    return new BlogFragment();
                case TAB_SETTINGS:
                    return new SettingsFragment();
                default:
                    return new HomeFragment();
            }
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(mTitles[position]);
        }
    }
}
