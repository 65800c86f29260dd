/*
 * Supplies the pages for a ViewPager: position 0 is a StopwatchFragment and every other position
 * is a TimerFragment. The page titles and the page count come from the constructor. getItem makes
 * a new fragment each time the pager needs that page. getPageTitle indexes Titles directly, so the
 * array must hold an entry for every position below the tab count.
 */
package com.melsarix.gymworkout.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melsarix.gymworkout.stopwatch.StopwatchFragment;
import com.melsarix.gymworkout.timer.TimerFragment;

public class TimerPagerAdapter extends FragmentStatePagerAdapter {

    int NumbOfTabs;
    CharSequence Titles[];

    public TimerPagerAdapter(FragmentManager fm, CharSequence mTitles[],int mNumbOfTabs) {
        super(fm);
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if(position == 0) {
            fragment = new StopwatchFragment();
        } else {
            fragment = new TimerFragment();
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
