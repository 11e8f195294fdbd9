/*
 * Builds a three-tab prize screen on BaseMagicTabActivity, with tabs 未领取, 已领取 and 已过期. getData
 * fills mItems with the tab entries, lets every page stay alive, and then calls initPager. The
 * base class asks getContent for each position, and each call returns
 * LotteryFragment.getInstance(position). No presenter is created and handleMessage is empty, so
 * loading happens inside the fragments. The indicator and text-size hooks style the tab strip.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.activity.BaseMagicTabActivity;
import com.calratra.radiopeanut.base.ui.entity.TabPagerEntity;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.LotteryFragment;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.PixelUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * @describe 我的奖品列表
 */
public class MyAwardListActivity extends BaseMagicTabActivity<TabPagerEntity, IndexPresent> {
    @Override
    protected void getData() {
        // Tab order sets the positions 0, 1 and 2 that getContent passes to LotteryFragment.
        mItems.add(new TabPagerEntity("未领取"));
        mItems.add(new TabPagerEntity("已领取"));
        mItems.add(new TabPagerEntity("已过期"));

        // With an unbounded offscreen limit, ViewPager never destroys the three pages, so
        // switching tabs keeps each fragment's state.
        mPager.setOffscreenPageLimit(Integer.MAX_VALUE);
        // Called after the tabs are added, so the pager is set up with all three entries.
        initPager();
    }

    @Override
    public IndexPresent obtainPresenter() {
        // No presenter is used; anything that calls getPresenter() on this screen gets null.
        return null;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {

    }

    @Override
    public Fragment getContent(int position) {
        return LotteryFragment.getInstance(position);
    }

    @Override
    protected void setTabTextColor(SimplePagerTitleView simplePagerTitleView) {

    }

    @Override
    protected void setSelectedTextSize(SimplePagerTitleView simplePagerTitleView) {
        // Selected and normal sizes are both 16sp, so selecting a tab does not change its text
        // size.
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    @Override
    protected void setNormalTextSize(SimplePagerTitleView simplePagerTitleView) {
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    @Override
    protected IPagerIndicator getMyIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // MODE_EXACTLY keeps the line at 36dp; a 2dp radius on a 4dp line gives round ends.
        linePagerIndicator.setLineWidth(PixelUtil.dp2px(36));
        linePagerIndicator.setColors(getResources().getColor(R.color.indicator_color_yellow));
        linePagerIndicator.setLineHeight(PixelUtil.dp2px(4));
        linePagerIndicator.setRoundRadius(PixelUtil.dp2px(2));
        return linePagerIndicator;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_lottery;
    }

    @Override
    public String getTitleText() {
        return "我的抽奖";
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    @Override
    protected boolean needImmersionBar() {
        return true;
    }
}
