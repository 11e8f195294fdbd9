/*
 * Builds a ranking screen with four tabs above a ViewPager. The factory methods pack a live id, a
 * host id, a type and optionally a live flag into the argument bundle. initVariables reads them
 * back, and initData then picks the page fragments by type, wraps them in an adapter and hands the
 * tab titles to initMagicIndicator. That method builds a tab strip whose title clicks move the
 * pager, and binds strip and pager so swipes and clicks stay in step. initData uses the bound
 * magicIndicator and viewPager fields, so the views must be bound before it runs.
 */
package com.calratra.radiopeanut.mvp.ui.second.fragment;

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
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.PixelUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

public class AnchorRankFragment extends SimpleFragment<YDZBPresenter> {


    /**
     * Read from the arguments in initVariables and passed unchanged to every RankListFragment
     * page.
     */
    String liveId, hostId;
    /**
     * Chooses the page kind: 3 selects PraiseRankFragment pages and any other value selects
     * RankListFragment pages; it is 1 when the argument is missing.
     */
    private int type;
    /**
     * Stays false unless the four-argument factory set it, because Bundle.getBoolean returns false
     * for a missing key.
     */
    private boolean isLive;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Leaves out the live flag, so this fragment later reads isLive as false.
     */
    public static AnchorRankFragment newInstance(String liveId, String hostId, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", liveId);
        bundle.putString("hostId", hostId);
        bundle.putInt("extra_type", type);
        AnchorRankFragment fragment = new AnchorRankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses the same keys as the three-argument overload plus the live flag; every key here must
     * match the one read in initVariables.
     */
    public static AnchorRankFragment newInstance(String liveId, String hostId, int type,boolean isLive) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", liveId);
        bundle.putString("hostId", hostId);
        bundle.putInt("extra_type", type);
        bundle.putBoolean("extra_booleninfo",isLive);
        AnchorRankFragment fragment = new AnchorRankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        liveId = bundle.getString("extra_id");
        hostId = bundle.getString("hostId");
        type = bundle.getInt("extra_type", 1);
        isLive = bundle.getBoolean("extra_booleninfo");
    }

    @Override
    public void initData() {
        List<String> titles = new ArrayList<>();
        titles.add("总");
        titles.add("月");
        titles.add("周");
        titles.add("日");

        ArrayList<BaseFragment> fragments = new ArrayList<>();
        // Page i is shown under titles.get(i), so the four fragments must stay in the same order
        // as the four titles; both branches pass the codes 0, 3, 2, 1 in that order.
        if (type==3){
            fragments.add(PraiseRankFragment.newInstance(0,isLive));
            fragments.add(PraiseRankFragment.newInstance(3,isLive));
            fragments.add(PraiseRankFragment.newInstance(2,isLive));
            fragments.add(PraiseRankFragment.newInstance(1,isLive));
        }else {
            // The third argument is fixed at 3 for every page; only the last argument differs
            // between pages.
            fragments.add(RankListFragment.newInstance(liveId, hostId, 3, type, 0));
            fragments.add(RankListFragment.newInstance(liveId, hostId, 3, type,  3));
            fragments.add(RankListFragment.newInstance(liveId, hostId, 3, type, 2));
            fragments.add(RankListFragment.newInstance(liveId, hostId, 3, type, 1));
        }
        // getChildFragmentManager ties the page fragments to this fragment's lifecycle rather than
        // to the activity's.
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(mainPagerAdapter);
        // With four pages, a limit of 4 keeps every page alive once created, so switching tabs
        // never rebuilds one.
        viewPager.setOffscreenPageLimit(4);
        initMagicIndicator(titles);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * The list size sets the tab count, and each index doubles as the pager page that its tab
     * selects.
     */
    private void initMagicIndicator(List<String> mDataList) {
        magicIndicator.setBackgroundResource(R.drawable.hdzb_ranktab_bg);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields zero tabs instead of an exception.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mDataList.get(index));
                clipPagerTitleView.setTextColor(Color.parseColor("#FFFFFF"));
                clipPagerTitleView.setClipColor(Color.WHITE);
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the click to the analytics tracker before the page changes.
                        Tracker.onClick(v);
                        // Jumps to the page with the tab's own index, which relies on titles and
                        // fragments sharing one order.
                        viewPager.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(clipPagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMargin(0);
                indicator.setLineHeight(context.getResources().getDimension(R.dimen.common_navigator_height));
                // The radius is converted from dp to pixels because the indicator draws in pixels.
                indicator.setRoundRadius(PixelUtil.dp2px(100));
                indicator.setColors(Color.parseColor("#FFD90E"));
                return indicator;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes page swipes update the strip; without it, tab clicks would be the only
        // link between strip and pager.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_anchorrank, container, false);
    }

    @Override
    public YDZBPresenter obtainPresenter() {
        return null;
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }

}
