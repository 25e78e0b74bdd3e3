/*
 * Pager adapter that serves fragments from an ordered list, filled through addFrag and emptied
 * through cleanFrag. The page count is the list size.
 */
package com.sollalix.fangtichinese.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExamItemAdapter extends FragmentStatePagerAdapter {
    Context context;
    private final List<Fragment> mFragmentList = new ArrayList<>();

    public ExamItemAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment getItem(int position) {
        // A position past the end of the list returns null instead of throwing.
        return mFragmentList.size() > position ? mFragmentList.get(position) : null;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    public void addFrag(Fragment fragment) {
        mFragmentList.add(fragment);
    }

    /**
     * A ViewPager expects notifyDataSetChanged after the count changes, so callers make that call
     * after clearing or adding.
     */
    public void cleanFrag() {
        mFragmentList.clear();
    }
}
