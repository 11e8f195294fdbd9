/*
 * Base for screens that show a row of tab titles above a ViewPager, one page per entry in mItems.
 * initHeaderView looks up the indicator and pager views and then calls getData. Once mItems holds
 * items, initPager builds the pager adapter and a CommonNavigator whose titles come from each
 * item's getTitle. Tapping a title selects that page, and each page selection animates the
 * indicator through a FragmentContainerHelper and rebuilds the titles. Subclasses change the
 * indicator, adapter and title colors by overriding the protected hooks.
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

public abstract class BaseMagicTabActivity<T extends ITabPager, P extends IPresenter> extends BaseSwipeBackActivity<P> implements ITabContent {
    /**
     * Tab items in display order: entry i supplies the i-th title and, through the default
     * adapter, the i-th page. It must be filled before initPager runs.
     */
    protected List<T> mItems = new ArrayList<>();
    protected ViewPager mPager;
    protected PagerAdapter mAdapter;
    protected MagicIndicator magicIndicator;
    protected CommonNavigator commonNavigator;

    @Override
    protected void initHeaderView(Bundle savedInstanceState) {
        // Both views are looked up before getData, because initPager dereferences mPager and
        // magicIndicator without a null check.
        magicIndicator = getView(R.id.pre_tab_layout);
        mPager = getView(R.id.pre_pager);
        getData();
    }


    protected void initPager() {
        // With a null or empty list nothing is built: the pager gets no adapter and the indicator
        // gets no navigator.
        if (mItems == null || mItems.size() == 0) return;
        mAdapter = getPagerAdapter();
        mPager.setAdapter(mAdapter);


        commonNavigator = new CommonNavigator(this);
        CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The navigator reads the count from mItems at each call rather than from a stored
                // copy.
                return mItems.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends between the normal and selected colors set
                // just below as the pager scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                setTabTextColor(simplePagerTitleView);
                simplePagerTitleView.setText(mItems.get(index).getTitle());
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        // index is captured per title, so tapping the third title selects page 2.
                        mPager.setCurrentItem(index);
                    }
                });
                simplePagerTitleView.setPadding(PixelUtil.dp2px(12), 0, PixelUtil.dp2px(12), 0);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Delegating here lets a subclass replace the indicator by overriding
                // getMyIndicator alone.
                return getMyIndicator(context);
            }

            //均分
            @Override
            public float getTitleWeight(Context context, int index) {
                // Every index gets the same weight, so no tab is given more room than another.
                return 1f;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        //中间默认分隔线
        commonNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        // The overshoot tension of 2.0 and the 300 ms duration control how the indicator springs
        // past the newly selected tab and settles on it.
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
                // Rebuilds the title views after each selection so they match the new current
                // page.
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
        // Hands the adapter the shared item list together with this activity as the ITabContent.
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
     * Called by initHeaderView after both views are found; initPager can be called only from here
     * or later.
     */
    protected abstract void getData();
}
