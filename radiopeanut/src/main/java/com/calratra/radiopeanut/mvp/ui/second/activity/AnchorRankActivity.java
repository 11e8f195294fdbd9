/*
 * Shows three ranking lists as swipeable pages under a tab bar. A caller starts it through one of
 * the launchActivity overloads, which put the starting tab index and an optional live flag into
 * the intent. initData reads both values, builds one AnchorRankFragment per tab and attaches the
 * fragments to the ViewPager. It then builds the tab bar in initMagicIndicator, binds it to the
 * pager and jumps to the requested tab. onResume and onPause report page start and page end to the
 * tracker under one page name.
 */
package com.calratra.radiopeanut.mvp.ui.second.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.second.fragment.AnchorRankFragment;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.magic.BoldPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.PixelUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class AnchorRankActivity extends BaseActivity<YDZBPresenter> {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private ArrayList<BaseFragment> mFragments;
    private boolean isLive;
    private int pos;

    /**
     * Tracking parameters made once per instance; initData registers them on this activity before
     * it does anything else.
     */
    private final PageTrackParams mPageParams= PageTrackParams.getParams(8);


    /**
     * Starts the activity without the live flag, so initData reads extra_booleninfo as false. type
     * is the zero-based tab to open. REORDER_TO_FRONT brings a running instance of this activity
     * to the front of its task instead of starting another.
     */
    public static void launchActivity(Context context, int type) {
        Intent intent = new Intent(context, AnchorRankActivity.class);
        intent.putExtra("extra_type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument form, but also passes isLive, which all three fragments receive.
     */
    public static void launchActivity(Context context, int type,boolean isLive) {
        Intent intent = new Intent(context, AnchorRankActivity.class);
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_booleninfo", isLive);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }


    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        TrackParamUtil.setTrackNode(this,mPageParams);
        // pos defaults to 0, the first tab. ViewPager clamps out-of-range values, so type 5 opens
        // the last of the three tabs and -1 opens the first.
        pos = getIntent().getIntExtra("extra_type", 0);
        isLive = getIntent().getBooleanExtra("extra_booleninfo", false);
        // Titles by tab position. Entry i must match fragment i below, which is created with rank
        // type i + 1.
        List<String> list = new ArrayList<>();
        list.add("花生币排行榜");
        list.add("积分排行榜");
        list.add("栏目点赞榜");

        mFragments = new ArrayList<>();
        mFragments.add(AnchorRankFragment.newInstance("", "", 1, isLive));
        mFragments.add(AnchorRankFragment.newInstance("", "", 2, isLive));
        mFragments.add(AnchorRankFragment.newInstance("", "", 3, isLive));
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(adapter);
        // Keeps one page on each side alive; with three pages, the middle page keeps both of its
        // neighbours.
        viewPager.setOffscreenPageLimit(1);
        // The indicator is bound after the adapter is set, and the first page is chosen after
        // binding, so the tab bar shows the starting tab.
        initMagicIndicator(list);
        // false jumps straight to the page without the scroll animation.
        viewPager.setCurrentItem(pos, false);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_anchor_rewardrank;
    }

    @Override
    public boolean useFragment() {
        return true;
    }


    @Override
    protected void onResume() {
        // Paired with onPageEnd in onPause under the same page name, so each time the page is
        // visible counts as one tracked interval.
        AliQtTracker.onPageStart("hs_ranking_list_page");
        super.onResume();
    }

    /**
     * Builds one tab per title in mDataList. Tapping the tab at an index selects the same index in
     * viewPager, and ViewPagerHelper.bind feeds page scrolls and selections back to the indicator
     * so the two stay in step.
     */
    private void initMagicIndicator(final List<String> mDataList) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null list yields no tabs instead of throwing.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BoldPagerTitleView simplePagerTitleView = new BoldPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setTextColor("#FFFFFF");
                simplePagerTitleView.setBold(true);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tracker.onClick(view);
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(0);
                // The line is inset 22dp, is 4dp high with rounded ends, and is drawn white like
                // the titles.
                indicator.setMargin(PixelUtil.dp2px(22));
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setRoundRadius(UIUtil.dip2px(context, 100));
                indicator.setColors(Color.parseColor("#FFFFFF"));
                return indicator;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void onPause() {
        AliQtTracker.onPageEnd("hs_ranking_list_page");
        super.onPause();
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public YDZBPresenter obtainPresenter() {
        // No presenter is made; nothing in this activity calls mPresenter.
        return null;
    }


}
