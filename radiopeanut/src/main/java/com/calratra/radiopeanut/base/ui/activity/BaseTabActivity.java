/*
 * Builds a tabbed activity screen. initHeaderView finds the tab strip and the pager, then calls
 * the subclass's getData. getData fills mItems and calls initPager, either right away or after a
 * load. initPager backs the pager with a TabPagerAdapter on the activity's fragment manager, so
 * each page comes from this screen's getContent, and then binds the strip to the pager.
 */
package com.calratra.radiopeanut.base.ui.activity;

import android.os.Bundle;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.adapter.TabPagerAdapter;
import com.calratra.radiopeanut.base.ui.utils.ITabContent;
import com.calratra.radiopeanut.base.ui.utils.ITabPager;
import com.calratra.radiopeanut.base.ui.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;

/**
 * Screen with a sliding tab strip (pre_tab_layout) over a pager (pre_pager); the subclass fills
 * mItems in getData and calls initPager.
 */
public abstract class BaseTabActivity<T extends ITabPager, P extends IPresenter> extends BaseSwipeBackActivity<P> implements ITabContent {

    protected List<T> mItems = new ArrayList<>();
    protected ViewPager mPager;
    protected PagerAdapter mAdapter;
    protected PagerSlidingTabStrip mTabLayout;

    @Override
    protected void initHeaderView(Bundle savedInstanceState) {
        mTabLayout = getView(R.id.pre_tab_layout);
        mPager = getView(R.id.pre_pager);
        getData();
    }

    protected void initPager() {
        // With no items nothing is set up, so the strip and pager stay empty until initPager is
        // called again with data.
        if (mItems == null || mItems.isEmpty()) {
            return;
        }
        mAdapter = new TabPagerAdapter<T>(getSupportFragmentManager(), mItems, this);
        mPager.setAdapter(mAdapter);
        // setViewPager makes the tabs from the pager's adapter, so the adapter and the add way
        // must both be in place before it runs.
        mTabLayout.setTabAddWay(getItemAddWay());
        mTabLayout.setViewPager(mPager);
    }

    /**
     * Subclasses override this to change how tabs share the strip; the default is ITEM_MATCH.
     */
    protected PagerSlidingTabStrip.TabAddWay getItemAddWay() {
        return PagerSlidingTabStrip.TabAddWay.ITEM_MATCH;
    }

    protected abstract void getData();
}
