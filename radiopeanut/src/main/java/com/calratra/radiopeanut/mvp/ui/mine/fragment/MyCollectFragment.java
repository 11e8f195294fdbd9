/*
 * Builds a tabbed screen of seven child pages: a ViewPager filled with child fragments and a
 * MagicIndicator title strip above it. onActivityCreated makes a title list and a fragment list
 * that pair up by index and gives the fragments to a MainPagerAdapter. initMagicIndicator then
 * makes one clickable title per string and binds the strip to the pager, so swipes and taps stay
 * in step. onViewCreated attaches this page's tracking parameters.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.magic.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.PixelUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class MyCollectFragment extends BaseFragment {
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    //Track
    private final PageTrackParams mPageParams = PageTrackParams.getParams(34);

    @Override
    public View initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_mycollect, viewGroup, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //跟踪节点
        TrackParamUtil.setTrackNode(this, mPageParams);
    }

    @Override
    public void setData(Object data) {
    }

    @Override
    public void initData() {

    }

    @Override
    public IPresenter obtainPresenter() {
        // No presenter: this container only arranges the child pages and loads nothing itself.
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tab titles; each string's position must match the fragment at the same index below,
        // since the pager and the indicator share one index space.
        List<String> mDataList = new ArrayList<>();
        mDataList.add("音频");
        mDataList.add("视频");
        mDataList.add("电台");
        mDataList.add("活动");
        mDataList.add("资讯");
        mDataList.add("帖子");
        mDataList.add("拍客");

        // The first two pages reuse one fragment class with different type arguments. The last
        // page needs the current user's id, so LoginManager must hold a user when this runs.
        ArrayList<BaseFragment> fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(MyCollectMedimFragment.newInstance(51));
        fragmentArrayList.add(MyCollectMedimFragment.newInstance(52));
        fragmentArrayList.add(new MyCollectRadioStationFragment());
        fragmentArrayList.add(MyCollectActionFragment.newInstance());
        fragmentArrayList.add(MyCollectNewsFragment.newInstance());
        fragmentArrayList.add(new MyCollectPosterFragment());
        fragmentArrayList.add(MyShortVideoFragment.newInstance(3, LoginManager.getInstance().getUser().id));

        // The child fragment manager nests the pages in this fragment's lifecycle.
        MainPagerAdapter adapter = new MainPagerAdapter(getChildFragmentManager(), fragmentArrayList);
        viewPager.setAdapter(adapter);
        // A limit of 7 covers the at most 6 neighbours any page has, so all seven fragments stay
        // alive and keep their loaded lists when the user swipes away.
        viewPager.setOffscreenPageLimit(mDataList.size());

        initMagicIndicator(mDataList);
    }

    //init magicIndicator
    private void initMagicIndicator(final List<String> mDataList) {
        // Left padding is 11dp and right padding is 60dp around the scrolling title row.
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(true);
        commonNavigator.setRightPadding(PixelUtil.dp2px(60));
        commonNavigator.setLeftPadding(PixelUtil.dp2px(11));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 for a null list; here the list always holds the seven titles built in
                // onActivityCreated.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(16);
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
                // MODE_EXACTLY draws the line at the fixed 28dp width set below instead of sizing
                // it to the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 28));
                indicator.setRoundRadius(UIUtil.dip2px(context, 100));
                indicator.setColors(Color.parseColor("#FFAF00"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Feeds the pager's scroll and selection into the indicator so swipes move the highlight;
        // taps go the other way through setCurrentItem.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
