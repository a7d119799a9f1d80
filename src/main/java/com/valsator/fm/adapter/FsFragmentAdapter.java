/*
 * Supplies a view pager with fragments and tab titles that callers register one pair at a time
 * through addFragment. Position i maps to the i-th fragment and the i-th title.
 */
package com.valsator.fm.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, each with its tab title.
 */
public class FsFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Always the same length as mTitles, because addFragment appends to both, so getItem and
     * getPageTitle can index them with one position.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public FsFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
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
        return mTitles.get(position);
    }
}
