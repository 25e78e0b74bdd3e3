/*
 * Serves a fixed list of fragments to a ViewPager through FragmentPagerAdapter, and takes each
 * page's title from the same index of a parallel array.
 */
package com.sollalix.fangtichinese.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of fixed fragments with their tab titles (fragment i has title i).
 */
public class TabLayoutAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> mFragments;
    private final String[] mTitles;

    public TabLayoutAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Missing titles give null rather than an exception: a null array, or 3 titles for 4
        // fragments, leaves position 3 untitled.
        return mTitles != null && position < mTitles.length ? mTitles[position] : null;
    }
}
