/*
 * Supplies a fixed number of tab pages to a ViewPager. It asks the listener for each page's
 * fragment and reads each title by position. count, not the size of titles, decides how many tabs
 * exist.
 */
package com.dravovel.xlyt.module.single.test;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * A pager of a fixed number of tabs; the screen hands out each tab's fragment through
 * TabPagerListener, and the titles name the tabs.
 */
public class CommonTabPagerAdapter extends FragmentPagerAdapter {

    public interface TabPagerListener {
        Fragment getFragment(int position);
    }

    private final int count;
    private final List<String> titles;
    /**
     * Must be set before the pager first asks for a page, or getItem has nothing to call.
     */
    private TabPagerListener listener;

    public CommonTabPagerAdapter(FragmentManager fm, int count, List<String> titles, Context context) {
        super(fm);
        this.count = count;
        this.titles = titles;
    }

    public void setListener(TabPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet.
        return listener.getFragment(position);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least count entries.
        return titles.get(position);
    }
}
