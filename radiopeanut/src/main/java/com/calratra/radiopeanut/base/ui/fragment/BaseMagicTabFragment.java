/*
 * Builds a tabbed fragment around a MagicIndicator. initParent finds the tab row and pager and
 * calls the subclass's getData, which fills mItems and calls initPager. initPager sets the pager's
 * adapter from getPagerAdapter and builds a CommonNavigator that makes a title view per item and
 * the indicator from getMyIndicator. It then wires pager changes back to the tab row. Subclasses
 * restyle through setTabTextColor, setSelectedTextSize, getMyIndicator and getPagerAdapter.
 */
package com.calratra.radiopeanut.base.ui.fragment;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.adapter.TabPagerAdapter;
import com.calratra.radiopeanut.base.ui.utils.ITabContent;
import com.calratra.radiopeanut.base.ui.utils.ITabPager;
import com.calratra.radiopeanut.base.ui.view.ImagePagerIndicator;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.PixelUtil;

/**
 * Fragment with a MagicIndicator tab row (pre_tab_layout) over a pager (pre_pager); the subclass
 * fills mItems in getData and calls initPager. Pages come from getContent.
 */
public abstract class BaseMagicTabFragment<T extends ITabPager, P extends IPresenter> extends BaseNewFragment<P> implements ITabContent {

    protected List<T> mItems = new ArrayList<>();
    protected ViewPager mPager;
    protected PagerAdapter mAdapter;
    protected MagicIndicator magicIndicator;
    protected CommonNavigator commonNavigator;
    /** The tab last selected; the subclass keeps it. */
    protected int selectedIndex;

    @Override
    public void initParent() {
        super.initParent();
        magicIndicator = getView(R.id.pre_tab_layout);
        mPager = getView(R.id.pre_pager);
        getData();
    }

    protected void initPager() {
        // With no items nothing is built, so initPager can be called again once data arrives.
        if (mItems == null || mItems.isEmpty()) {
            return;
        }
        mAdapter = getPagerAdapter();
        mPager.setAdapter(mAdapter);
        commonNavigator = new CommonNavigator(getActivity());
        final CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Read at each refresh, so the tab count follows mItems.
                return mItems.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends between the normal and selected colours as
                // the page scrolls.
                SimplePagerTitleView title = new ColorTransitionPagerTitleView(context);
                setTabTextColor(title);
                title.setText(mItems.get(index).getTitle());
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                // Titles are rebuilt on every page change, so only the current page's title gets
                // the selected size.
                if (mPager.getCurrentItem() == index) {
                    setSelectedTextSize(title);
                }
                // A tap moves the pager, which runs onPageSelected below and updates the tab row.
                title.setOnClickListener(v -> mPager.setCurrentItem(index));
                title.setPadding(PixelUtil.dp2px(12), 0, PixelUtil.dp2px(12), 0);
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return getMyIndicator(context);
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // In this code, the indicator follows the pager only through this helper and the listener
        // below. The helper animates the indicator to the newly selected tab.
        final FragmentContainerHelper helper = new FragmentContainerHelper(magicIndicator);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                helper.handlePageSelected(position);
                // Rebuilding the titles lets getTitleView give the selected size to the new
                // current tab and drop it from the old one.
                navigatorAdapter.notifyDataSetChanged();
            }
        });
    }

    protected IPagerIndicator getMyIndicator(Context context) {
        return new ImagePagerIndicator(context);
    }

    protected PagerAdapter getPagerAdapter() {
        // The child fragment manager is used because the pages live inside this fragment.
        return new TabPagerAdapter<T>(getChildFragmentManager(), mItems, this);
    }

    /**
     * Sets the normal and selected title colours as ARGB ints; subclasses override it to restyle.
     */
    protected void setTabTextColor(SimplePagerTitleView view) {
        view.setNormalColor(0xff646464);
        view.setSelectedColor(0xffffaf00);
    }

    /** The subclass may enlarge the selected title. */
    protected void setSelectedTextSize(SimplePagerTitleView view) {
    }

    protected abstract void getData();
}
