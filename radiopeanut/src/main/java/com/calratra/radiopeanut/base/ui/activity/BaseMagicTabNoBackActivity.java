/*
 * Tab-and-pager screen base with the same layout as BaseMagicTabActivity, but built on
 * BaseNewActivity, whose onCreate calls initHeaderView last, after layout binding, the header and
 * initData. initHeaderView finds the indicator and the pager and then calls getData, and initPager
 * turns mItems into a pager adapter plus a CommonNavigator row of titles. A title tap moves the
 * pager, and each page change animates the indicator and rebuilds the titles. The indicator, the
 * adapter and the title colors are protected hooks for subclasses.
 */
package com.calratra.radiopeanut.base.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.adapter.TabPagerAdapter;
import com.calratra.radiopeanut.base.ui.utils.ITabContent;
import com.calratra.radiopeanut.base.ui.utils.ITabPager;
import com.calratra.radiopeanut.base.ui.view.ImagePagerIndicator;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.PixelUtil;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public abstract class BaseMagicTabNoBackActivity<T extends ITabPager, P extends IPresenter> extends BaseNewActivity<P> implements ITabContent {

    /**
     * Entry i gives the i-th tab title and, through the default adapter, the i-th page. initPager
     * builds nothing while this is null or empty.
     */
    protected List<T> mItems = new ArrayList<>();
    protected ViewPager mPager;
    protected PagerAdapter mAdapter;
    protected MagicIndicator magicIndicator;
    protected CommonNavigator commonNavigator;


    @Override
    protected void initHeaderView(Bundle savedInstanceState) {
        // The views must exist before getData, since initPager uses mPager and magicIndicator
        // without null checks.
        magicIndicator = getView(R.id.pre_tab_layout);
        mPager = getView(R.id.pre_pager);
        getData();
    }


    /**
     * Kept empty because BaseNewActivity.onCreate runs initData before initHeaderView; this class
     * does its set-up later, in initHeaderView.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }


    protected void initPager() {
        // Returns early with no adapter and no navigator when there is nothing to show.
        if (mItems == null || mItems.size() == 0) return;
        mAdapter = getPagerAdapter();
        mPager.setAdapter(mAdapter);

        commonNavigator = new CommonNavigator(this);
        CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count is read from mItems each time the navigator asks.
                return mItems.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // This title view fades between the normal and selected colors from
                // setTabTextColor during a scroll.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                setTabTextColor(simplePagerTitleView);
                simplePagerTitleView.setText(mItems.get(index).getTitle());
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        // The final index captured here ties each title to its own page.
                        mPager.setCurrentItem(index);
                    }
                });
                simplePagerTitleView.setPadding(PixelUtil.dp2px(12), 0, PixelUtil.dp2px(12), 0);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Indirection so that overriding getMyIndicator is enough to change the indicator.
                return getMyIndicator(context);
            }

            //均分
            @Override
            public float getTitleWeight(Context context, int index) {
                // Returns 1 for every index, so all tabs are weighted equally.
                return 1f;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        //中间默认分隔线
        commonNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        // The overshoot tension of 2.0 over 300 ms makes the indicator pass the target tab
        // slightly before it settles.
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
                // Rebuilds the titles so their state follows the newly selected page.
                navigatorAdapter.notifyDataSetChanged();
            }
        });
    }


    //重写修改样式
    protected IPagerIndicator getMyIndicator(Context context) {
        ImagePagerIndicator indicator = new ImagePagerIndicator(context);
        return indicator;
    }





    protected PagerAdapter getPagerAdapter() {
        // Passes the shared mItems and this activity, as ITabContent, to the adapter.
        return new TabPagerAdapter<T>(getSupportFragmentManager(), mItems, this);
    }


    /**
     * 设置文字样式
     *
     * @param view
     */
    protected void setTabTextColor(SimplePagerTitleView view) {
        view.setNormalColor(0xff646464);
        view.setSelectedColor(0xffffaf00);
    }

    //可改底部文字
    protected void setNormalTextSize(SimplePagerTitleView view) {

    }

    protected void setSelectedTextSize(SimplePagerTitleView view) {

    }


    /**
     * Called from initHeaderView once the views are found; initPager belongs here or after.
     */
    protected abstract void getData();

}
