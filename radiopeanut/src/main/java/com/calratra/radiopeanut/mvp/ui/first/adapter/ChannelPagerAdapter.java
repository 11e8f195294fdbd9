/*
 * Supplies a ViewPager with channel fragments plus parallel lists of titles, big titles and normal
 * and selected image strings, all read by the same position. The fragment list is held by
 * reference, while the text and image lists are copied into lists the adapter owns. Every
 * notifyDataSetChanged makes the pager drop and rebuild its pages, because each fragment reports
 * POSITION_NONE.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.calratra.radiopeanut.mvp.ui.first.fragment.BaseChannelFragment;

import java.util.ArrayList;
import java.util.List;

public class ChannelPagerAdapter extends FragmentStatePagerAdapter {
    private List<BaseChannelFragment> mFragments = new ArrayList<>();
    protected List<String> mTitles = new ArrayList<>();
    protected List<String> mBigTitles = new ArrayList<>();
    protected List<String> mNormalImages = new ArrayList<>();
    protected List<String> mSelectImages = new ArrayList<>();

    public ChannelPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Keeps the caller's list itself, so clear() later empties that same list. Passing null gives
     * a count of zero.
     */
    public void setChannelFragments(List<BaseChannelFragment> fragments) {
        mFragments = fragments;
    }

    /**
     * Copies into the owned list, and null or empty input leaves it empty. There must be an entry
     * for each fragment position, or getPageTitle throws.
     */
    public void setTitles(List<String> titles) {
        mTitles.clear();
        if (titles != null && !titles.isEmpty()) {
            mTitles.addAll(titles);
        }
    }

    /**
     * Same copy rule as setTitles. getPageBigTitle needs one entry per position.
     */
    public void setBigTitles(List<String> titles) {
        mBigTitles.clear();
        if (titles != null && !titles.isEmpty()) {
            mBigTitles.addAll(titles);
        }
    }

    /**
     * Same copy rule. Each entry is read back by getNormalImage at the matching position.
     */
    public void setNormalImages(List<String> titles) {
        mNormalImages.clear();
        if (titles != null && !titles.isEmpty()) {
            mNormalImages.addAll(titles);
        }
    }

    public void setSelectImages(List<String> titles) {
        mSelectImages.clear();
        if (titles != null && !titles.isEmpty()) {
            mSelectImages.addAll(titles);
        }
    }

    /**
     * The image lists are left as they are. The notify call makes the pager drop every page.
     */
    public void clear() {
        mFragments.clear();
        mTitles.clear();
        mBigTitles.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public BaseChannelFragment getItem(int position) {
        // Returns null for a null or empty list. Otherwise position must be within range.
        if (mFragments == null || mFragments.isEmpty()) {
            return null;
        } else {
            return mFragments.get(position);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    public CharSequence getPageBigTitle(int position) {
        return mBigTitles.get(position);
    }

    public String getNormalImage(int position) {
        return mNormalImages.get(position);
    }

    public String getSelectImage(int position) {
        return mSelectImages.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Telling the pager no fragment keeps its position makes it recreate pages after each data
        // change.
        return PagerAdapter.POSITION_NONE;
    }
}
