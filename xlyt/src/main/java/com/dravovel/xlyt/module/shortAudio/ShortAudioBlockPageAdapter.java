/*
 * Pages through short-audio cards, building one ShortAudioBlockFragment per bean up front and
 * serving them by position. Each fragment gets a delete listener that removes it and its bean from
 * the adapter's lists, calls notifyDataSetChanged and forwards onDelete to the adapter's own
 * Listener. getItemPosition always returns POSITION_NONE, so each notifyDataSetChanged makes the
 * pager discard and recreate every page, which lets a removal shift later pages left.
 */
package com.dravovel.xlyt.module.shortAudio;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dravovel.xlyt.Api.shortAudio.ShortAudioBean;

import java.util.ArrayList;
import java.util.List;

public class ShortAudioBlockPageAdapter extends FragmentStatePagerAdapter {

    private List<ShortAudioBlockFragment> mFragmentList = new ArrayList<>();
    private List<ShortAudioBean> mList=new ArrayList<>();
    private Listener mListener;
    private int deleteCount=0;

    public ShortAudioBlockPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public ShortAudioBlockPageAdapter(FragmentManager fm, Context context, List<ShortAudioBean> dataList, Listener listener) {
        super(fm);
        // The caller's list is kept by reference and also handed to each fragment as its play
        // queue, so removals here show up in the caller's list too.
        this.mList = dataList;
        deleteCount=0;
        mListener = listener;
        for (int i = 0; i < dataList.size(); i++) {
            final ShortAudioBlockFragment shortAudioBlockFragment = new ShortAudioBlockFragment();
            final ShortAudioBean shortAudioBean = mList.get(i);
            shortAudioBlockFragment.setData(mList,shortAudioBean);
            shortAudioBlockFragment.setListener(new ShortAudioBlockFragment.Listener() {
                @Override
                public void onDelete() {
                    // For example, with three cards, deleting the second leaves two fragments;
                    // getCount drops to 2 and the third card moves to position 1.
                    mFragmentList.remove(shortAudioBlockFragment);
                    mList.remove(shortAudioBean);
                    notifyDataSetChanged();
                    if (mListener != null) {
                        mListener.onDelete();
                    }
                }
            });
            mFragmentList.add(shortAudioBlockFragment);
        }
    }

    /**
     * Appends one fragment per given bean, each sharing mList as its queue. No notify is made
     * here, so the caller must call notifyDataSetChanged for the new pages to appear.
     */
    public void addAll(List<ShortAudioBean> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            final ShortAudioBlockFragment shortAudioBlockFragment = new ShortAudioBlockFragment();
            final ShortAudioBean shortAudioBean = dataList.get(i);
            shortAudioBlockFragment.setData(mList,shortAudioBean);
            shortAudioBlockFragment.setListener(new ShortAudioBlockFragment.Listener() {
                @Override
                public void onDelete() {
                    mFragmentList.remove(shortAudioBlockFragment);
                    mList.remove(shortAudioBean);
                    notifyDataSetChanged();
                    if (mListener != null) {
                        mListener.onDelete();
                    }
                }
            });
            mFragmentList.add(shortAudioBlockFragment);
        }
    }

    public List<ShortAudioBlockFragment> getFragmentList(){
        return  mFragmentList;
    }

    public List<ShortAudioBean> getList() {
        return mList;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance instead of a new one, so a page the pager recreates keeps
        // its bean and listener.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list, not mList.
        return mFragmentList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    public interface Listener {
        void onDelete();
    }
}
