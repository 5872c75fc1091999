/*
 * Pages come from the two lists passed to the constructor, which are stored by reference and not
 * copied.
 */
package com.lanrolor.base.fragment.detail_page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 商品详情的分页：每页一个 Fragment，标题一一对应。
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * The fragment list alone decides the page count; titles must have at least as many entries,
     * or getPageTitle throws for the missing positions.
     */
    private final List<? extends Fragment> mFragments;
    private final List<String> mTitles;

    public MyFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for an item only when the FragmentManager holds no fragment
        // for that position yet, so later edits to the list do not replace a page that already
        // exists.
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
