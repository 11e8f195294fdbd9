/*
 * Serves a list of BaseFragment pages to a FragmentFrameLayout by index. The setFragments overload
 * that takes a layout calls instantFragment for every index in order, while update calls it only
 * for index 0. getCount and getItem read whatever list was last set.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calratra.radiopeanut.widget.FragmentFrameLayout;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;

public class ListPagerAdapter extends FragmentFrameLayout.Adapter {

    public List<BaseFragment> fragments = new ArrayList<>();

    public ListPagerAdapter(FragmentManager fm) {
        super(fm);

    }

    /**
     * Keeps the caller's list reference without any instantFragment call, so the caller's later
     * changes to the list change getCount.
     */
    public void setFragments(List<BaseFragment> fragments) {
        this.fragments = fragments;
    }
    public void setFragments(List<BaseFragment> fragments,FragmentFrameLayout flLayout) {
        this.fragments = fragments;
        for (int i =0;i<fragments.size();i++){
            instantFragment(flLayout, i);
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
    public void update(FragmentFrameLayout flLayout){
        Log.e("tag","-------------instant");
        instantFragment(flLayout,0);
    }

}
