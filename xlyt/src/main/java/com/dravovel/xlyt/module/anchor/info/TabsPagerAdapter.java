/*
 * Serves a fixed list of fragments to a ViewPager, with titles taken by index from a parallel
 * list. The two lists must stay aligned: getCount follows fragments, so nameList needs at least as
 * many entries, or getPageTitle throws on the extra pages.
 */
package com.dravovel.xlyt.module.anchor.info;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Tab pager of titled fragments, shared by the fan list, the anchor page and the ranking screens.
 */
public class TabsPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Title for the fragment at the same index in fragments. Both lists are held by reference, so
     * changing either one changes what the pager shows after the next notifyDataSetChanged.
     */
    private List<String> nameList;
    private List<Fragment> fragments;
    FragmentManager fm;

    public TabsPagerAdapter(FragmentManager fm, List<String> nameList, List<Fragment> fragments) {
        super(fm);
        this.fm = fm;
        this.nameList = nameList;
        this.fragments = fragments;
    }

    /**
     * Left empty so saved state is never restored; the pager always uses the fragments built
     * in InitView.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return nameList.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * POSITION_NONE makes the pager rebuild every page whenever notifyDataSetChanged is
     * called.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
