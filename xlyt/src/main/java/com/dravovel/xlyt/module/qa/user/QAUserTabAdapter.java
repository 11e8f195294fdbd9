/*
 * Supplies two pager pages titled from the tabs array: position 0 creates a new question-list
 * fragment and position 1 a new watch fragment. getCount returns the array length, 2, so getItem
 * and getPageTitle are only asked for positions 0 and 1.
 */
package com.dravovel.xlyt.module.qa.user;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class QAUserTabAdapter extends FragmentStatePagerAdapter {
    private String[] tabs = {"我问", "围观"};

    public QAUserTabAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return QAUserQuestionFragment.getInstance();
        } else if (position == 1) {
            return QAUserWatchFragment.getInstance();
        }
        return null;
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position];
    }
}
