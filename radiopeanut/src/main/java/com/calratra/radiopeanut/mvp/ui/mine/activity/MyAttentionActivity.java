/*
 * Builds a two-tab follow list: the first page is UserListFragment.getInstance(1) titled 主播, and
 * the second is getInstance(0) titled 用户. initData puts the fragments in a ViewPager, then
 * initMagicIndicator builds a title strip from the same title list. Both lists hold the pages in
 * the same order, so index i means the same page in each. ViewPagerHelper.bind keeps the strip in
 * step with swipes, and title taps move the pager. handleMessage and showMessage are empty, so
 * presenter replies and messages have no effect here.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.UserListFragment;
import com.calratra.radiopeanut.widget.magic.SimplePagerTitleView;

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

public class MyAttentionActivity extends BaseActivity<PersonPresenter> {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;


    @Override
    public void initData(Bundle bundle) {
        // Titles are added in the same order as fragmentList below; reordering one list without
        // the other would label pages wrongly.
        List<String> channelList = new ArrayList<>();
        channelList.add("主播");
        channelList.add("用户");

        ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        fragmentList.add(UserListFragment.getInstance(1));
        fragmentList.add(UserListFragment.getInstance(0));

        // MainPagerAdapter receives the fragment list as built; the pager's page count comes from
        // it, while the tab count comes from channelList.
        MainPagerAdapter mAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(mAdapter);
        initMagicIndicator(channelList);

    }

    private void initMagicIndicator(List<String> mDataList) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.disChildView(true);
        // Pads the title strip by 8dp on each side.
        commonNavigator.setRightPadding(PixelUtil.dp2px(8));
        commonNavigator.setLeftPadding(PixelUtil.dp2px(8));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null list yields zero tabs instead of a NullPointerException.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // index runs from 0 to getCount() - 1, so get(index) stays within the list.
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click is reported to the tracker before the page switch.
                        Tracker.onClick(v);
                        // index is final and captured per title, so each title selects its own
                        // page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 28dp width instead of the title's
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 28));
                // A 100dp radius far exceeds the 4dp height, so the line's ends are fully round.
                indicator.setRoundRadius(UIUtil.dip2px(context, 100));
                indicator.setColors(Color.parseColor("#FFAF00"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Without this bind, swiping pages would not move the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(@NonNull Message msg) {

    }


    @Override
    public void showMessage(String message) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_myattention;
    }

    @Override
    public boolean useFragment() {
        return true;
    }
}
