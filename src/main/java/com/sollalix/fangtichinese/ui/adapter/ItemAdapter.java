/*
 * Pager adapter that serves fragments from an ordered list filled by addFrag and emptied by
 * cleanFrag. Because getItemPosition always reports POSITION_NONE, notifyDataSetChanged makes the
 * pager drop and recreate every page. That lets a cleared and refilled list replace the pages
 * already shown.
 */
package com.sollalix.fangtichinese.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends FragmentStatePagerAdapter {
    Context context;
    private final List<Fragment> mFragmentList = new ArrayList<>();

    public ItemAdapter(FragmentManager fm) {
        super(fm);
        notifyDataSetChanged();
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

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void addFrag(Fragment fragment) {
        mFragmentList.add(fragment);
    }

    public void cleanFrag() {
        mFragmentList.clear();
    }

}
