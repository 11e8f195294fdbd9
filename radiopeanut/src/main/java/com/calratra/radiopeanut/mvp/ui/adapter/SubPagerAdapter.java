/*
 * Feeds a view pager with a caller-supplied fragment list and matching tab titles.
 * setChannelFragments keeps the given list itself, while setTitles copies the titles into the
 * adapter's own list. clear empties both lists and refreshes. Because getItemPosition returns
 * POSITION_NONE, the pager drops and recreates its pages on every notifyDataSetChanged.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;

public class SubPagerAdapter extends FragmentStatePagerAdapter{

    private List<BaseFragment> mFragments = new ArrayList<>();
    protected List<String> mTitles = new ArrayList<>();

    public SubPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setChannelFragments(List<BaseFragment> fragments) {
        // The list is held by reference, so clear() later empties the caller's list as well.
        mFragments = fragments;
    }

    public void setTitles(List<String> titles) {
        mTitles.clear();
        if (titles != null && !titles.isEmpty()) {
            mTitles.addAll(titles);
        }
    }

    public void clear() {
        mFragments.clear();
        mTitles.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public BaseFragment getItem(int position) {
        return (mFragments != null && !mFragments.isEmpty()) ? mFragments.get(position) : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are looked up by page index, so the title list needs at least getCount() entries.
        return mTitles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }



}
