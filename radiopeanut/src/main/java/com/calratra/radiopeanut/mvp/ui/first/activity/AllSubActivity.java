/*
 * Shows all subscription categories as tabs over a ViewPager. initData attaches an empty
 * SubPagerAdapter, shows the loading state and asks IndexPresent for the category list. The reply
 * arrives in handleMessage with code 1001. It builds one NewSubscribeItemFragment per category,
 * creates the tab strip and fills the adapter. Tab strip and pager are bound together, so tapping
 * a title moves the pager and swiping moves the indicator.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.mvp.modle.info.AllSub;
import com.calratra.radiopeanut.mvp.modle.info.SubType;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.adapter.SubPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.first.fragment.NewSubscribeItemFragment;
import com.calratra.radiopeanut.widget.magic.SimpleSizePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 所有订阅
 */
public class AllSubActivity extends BaseActivity<IndexPresent> {
    /**
     * Both views are assigned by the matching view binding class when the activity binds.
     */
    @BindView(R.id.pager_tab)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    SubPagerAdapter adapter;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_allsub;
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The pager gets its adapter before any data exists. It is filled and notified once the
        // category list arrives.
        adapter = new SubPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The loading state stays until a 1001 reply calls stateMain. No other message code is
        // handled.
        stateLoading();
        mPresenter.getAllSub(Message.obtain(this), new CommonParam());

    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 1001: {
                stateMain();
                AllSub allSub = (AllSub) msg.obj;
                // The offscreen limit equals the category count, so every page stays alive. With 5
                // categories, all 5 fragments survive tab switches instead of being recreated.
                viewPager.setOffscreenPageLimit(allSub.category.size());
                List<String> titles = new ArrayList<>();
                List<BaseFragment> fragments = new ArrayList<>();
                // Titles and fragments are appended in the same loop, so index i of each list
                // refers to the same category.
                for (SubType type : allSub.category) {
                    fragments.add(NewSubscribeItemFragment.newInstance(type.catid));
                    titles.add(type.name);
                }
                // The indicator and the adapter receive the same title list, keeping tab labels
                // and page titles in step.
                initMagicIndicator(titles);
                adapter.setTitles(titles);
                adapter.setChannelFragments(fragments);
                // Runs after both lists are set, so the pager rebuilds with matching titles and
                // fragments.
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void initMagicIndicator(final List<String> mDataList) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.disChildView(true);
        // 4dp of padding at each end of the scrolling tab strip.
        commonNavigator.setRightPadding(PixelUtil.dp2px(4));
        commonNavigator.setLeftPadding(PixelUtil.dp2px(4));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields zero tabs rather than failing.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimpleSizePagerTitleView simplePagerTitleView = new SimpleSizePagerTitleView(context);
                // Each title gets 16dp of horizontal padding, which sets the tab's touch width
                // around the text.
                simplePagerTitleView.setPadding(PixelUtil.dp2px(16), 0, PixelUtil.dp2px(16), 0);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        // Each listener keeps its own index, so a tap jumps straight to that page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 28dp line whatever the title width. The 100dp radius
                // exceeds half the 4dp height, so the line ends are fully rounded.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 28));
                indicator.setRoundRadius(UIUtil.dip2px(context, 100));
                indicator.setColors(Color.parseColor("#FFAF00"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding comes after the navigator is set, so the indicator follows page scrolls and
        // selections.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
