/*
 * Serves a list of fragments, with optional titles, to a view pager through
 * FragmentStatePagerAdapter.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.art.base.BaseFragment;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> fragmentList = new ArrayList<BaseFragment>();
    private List<String> names;

    public MainPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public MainPagerAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments) {
        super(fragmentManager);
        init(fragments);
    }

    public MainPagerAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments, String[] names) {
        super(fragmentManager);
        init(fragments);
        // Titles are copied into the adapter's own list, matched to fragments by index.
        this.names = new ArrayList<>();
        this.names.addAll(Arrays.asList(names));
    }

    public MainPagerAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments, List<String> names) {
        super(fragmentManager);
        init(fragments);
        this.names = new ArrayList<>();
        this.names.addAll(names);
    }

    /**
     * A null or empty list leaves the current fragments in place; otherwise it replaces them all.
     */
    public void init(List<BaseFragment> fragments) {
        if (fragments != null && !fragments.isEmpty()) {
            fragmentList.clear();
            fragmentList.addAll(fragments);
        }
    }

    @Override
    public BaseFragment getItem(int i) {
        // An index past the end of the list returns null.
        if (fragmentList != null && i < fragmentList.size()) {
            return fragmentList.get(i);
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Once titles are set, each position needs one; a shorter title list throws
        // IndexOutOfBoundsException.
        if (names != null)
            return names.get(position);
        return super.getPageTitle(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks each page as changed so notifyDataSetChanged rebuilds the pages after init
        // replaces the list.
        return POSITION_NONE;
    }

}
