/*
 * Shows two reward ranking lists for one live session as swipeable pages under a tab strip.
 * newInstance packs the live id, host id, type and item type into arguments, initVariables reads
 * them back, and initData builds one RankListFragment per page and hands the titles to
 * initMagicIndicator. The indicator and the ViewPager are linked both ways: tapping a title moves
 * the pager, and swiping the pager drives the indicator. The MVP callbacks here do nothing.
 */
package com.calratra.radiopeanut.mvp.ui.second.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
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

public class RewardRankFragment extends SimpleFragment<YDZBPresenter> {
   /**
    * Live and host ids forwarded unchanged to both rank lists; they are null when the matching
    * argument is missing.
    */
   String liveId;
    String hostId;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * type falls back to 1 when its argument is missing, while itemType falls back to 0; both are
     * passed unchanged to each RankListFragment.
     */
    private int type;
    private int itemType;

    /**
     * The keys written here must match those read in initVariables; renaming one side silently
     * yields null or default values on the other.
     */
    public static RewardRankFragment newInstance(String id,String hostId,int type,int itemtype) {
        Bundle args = new Bundle();
        args.putString("extra_id",id);
        args.putString("hostId",hostId);
        args.putInt("extra_type",type);
        args.putInt("itemType",itemtype);
        RewardRankFragment fragment = new RewardRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        liveId=savedInstanceState.getString("extra_id");
        hostId=savedInstanceState.getString("hostId");
        type=savedInstanceState.getInt("extra_type",1);
        itemType=savedInstanceState.getInt("itemType");
    }

    @Override
    public void initData() {
        // Titles and fragments are addressed by the same page index, so the two lists must keep
        // the same order and length.
        List<String>titles=new ArrayList<>();
        titles.add("花生币打赏榜");
        titles.add("积分打赏榜");
        ArrayList<BaseFragment>fragments=new ArrayList<>();
        // Only the fourth argument differs between the pages, 1 for the first tab and 2 for the
        // second, and it selects which ranking that page shows.
        fragments.add(RankListFragment.newInstance(liveId,hostId,type,1,itemType));
        fragments.add(RankListFragment.newInstance(liveId,hostId,type,2,itemType));
        MainPagerAdapter adapter = new MainPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 1 keeps the other page alive, so switching tabs does not
        // rebuild either list.
        viewPager.setOffscreenPageLimit(1);
        initMagicIndicator(titles);
    }
    private void initMagicIndicator(final List<String> mDataList) {

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(true);
        commonNavigator.setRightPadding(PixelUtil.dp2px(8));
        commonNavigator.setLeftPadding(PixelUtil.dp2px(8));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null title list yields no tabs rather than a crash.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                BoldPagerTitleView simplePagerTitleView= new BoldPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setBold(true);
                simplePagerTitleView.setTextColor("#ffffff");
                // Tapping a title reports the click to Tracker and then moves the pager to that
                // title's index; the indicator follows through the binding set up below.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MATCH_EDGE sizes the line to the title's width, and the 22dp margin trims that
                // on each side; the 100dp radius is far above the 4dp line height, so the ends
                // come out fully rounded.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setMargin(UIUtil.dip2px(context, 22));
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setRoundRadius(UIUtil.dip2px(context, 100));
                indicator.setColors(Color.parseColor("#FFFFFF"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator; without it the tab
        // line would not follow swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false uses the container only for layout params and leaves attaching the view to
        // the fragment framework.
        return inflater.inflate(R.layout.fragment_rewardrank,container,false);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public YDZBPresenter obtainPresenter() {
        return null;
    }

    @Override
    public void setData(Object data) {

    }
}
