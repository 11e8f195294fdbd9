package com.calratra.radiopeanut.base.ui.fragment;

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
 * Fragment with a sliding tab strip (pre_tab_layout) over a pager (pre_pager); the subclass fills
 * mItems in getData and calls initPager. onVisible runs each time the fragment is shown.
 */
public abstract class BaseTabFragment<T extends ITabPager, P extends IPresenter> extends BaseNewFragment<P> implements ITabContent {

    protected List<T> mItems = new ArrayList<>();
    protected ViewPager mPager;
    protected PagerAdapter mAdapter;
    protected PagerSlidingTabStrip mTabLayout;
    /** The tab last selected; the subclass keeps it. */
    protected int selectedIndex;

    @Override
    public void initParent() {
        super.initParent();
        mTabLayout = getView(R.id.pre_tab_layout);
        mPager = getView(R.id.pre_pager);
        getData();
    }

    protected void initPager() {
        if (mItems == null || mItems.isEmpty()) {
            return;
        }
        mAdapter = new TabPagerAdapter<T>(getChildFragmentManager(), mItems, this);
        mPager.setAdapter(mAdapter);
        mTabLayout.setTabAddWay(getItemAddWay());
        initTabView();
        mTabLayout.setViewPager(mPager);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                BaseTabFragment.this.onPageSelected(position);
            }
        });
    }

    /** How the tabs share the strip. */
    protected PagerSlidingTabStrip.TabAddWay getItemAddWay() {
        return PagerSlidingTabStrip.TabAddWay.ITEM_MATCH;
    }

    /** The subclass may restyle the strip before the tabs are made. */
    protected void initTabView() {
    }

    public void onPageSelected(int position) {
    }

    /** The fragment has come into view. */
    protected void onVisible() {
    }

    /** Shown on resume too: a hint set before it, a plain add, or a return from another screen. */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        }
    }

    protected abstract void getData();
}
