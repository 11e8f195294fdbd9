/*
 * Hosts two child pages, SubItemFragment and SubMusicItemFragment, both built for the id read from
 * the arguments, in a ViewPager with a MagicIndicator title strip above it. Once the activity is
 * created, it sets up the pager adapter, builds the titles, sends a hot-subscription request
 * through the presenter and listens for page changes. The navigator's title views are kept in a
 * list so that a page selection, from a swipe or a title tap, can swap their backgrounds.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class NewSubscribeItemFragment extends BaseChannelFragment<IndexPresent> {


    public static final String EXTRA_CHANNEL_ID = "extra_channel_id";
    public static final String EXTRA_CHANNEL = "extra_channel";

    @BindView(R.id.pre_pager)
    ViewPager viewPager;
    @BindView(R.id.pager_tab)
    MagicIndicator magicIndicator;
    /**
     * Filled by the navigator adapter as it creates each title; change treats a view's position in
     * this list as the page it stands for.
     */
    List<SimplePagerTitleView> simplePagerTitleViews;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_subscribeitem, null);
    }

    /**
     * Sends an empty parameter set; the Message carries this fragment as its target, and replies
     * are handled in handleMessage.
     */
    private void reqData() {
        CommonParam params = new CommonParam();
        mPresenter.getHotSubscribe(Message.obtain(this),params);
    }


    /**
     * Set from the "extra_id" argument in initVariables and passed to both child pages.
     */
    private int id;

    /**
     * Stores the id under "extra_id", the key initVariables reads back; the EXTRA_CHANNEL
     * constants above are not used for it.
     */
    public static NewSubscribeItemFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("extra_id", id);
        NewSubscribeItemFragment fragment = new NewSubscribeItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVariables(Bundle arguments) {
        super.initVariables(arguments);
        id = arguments.getInt("extra_id");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ArrayList<BaseFragment> fragments = new ArrayList<>();

        // The page order here must match the title order given to initMagicIndicator, because a
        // title's index is the page it selects.
        fragments.add(SubItemFragment.newInstance(id));
        fragments.add(SubMusicItemFragment.newInstance(id));
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getChildFragmentManager(),fragments);
        viewPager.setAdapter(mainPagerAdapter);
        // initMagicIndicator runs before the listener below is added, so the title list that
        // change walks already exists when a page is selected.
        initMagicIndicator(new String[]{"文章","单曲"});
        reqData();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the title backgrounds in step with the page, whether the page changed by a
                // swipe or by a title tap.
                change(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        Log.e("tag", "----------???你的问题");
    }

    @Override
    public void setData(Object data) {

    }

    /**
     * Gives the selected background to the title at position and the plain one to every other
     * title; for example, position 1 with two titles sets title 0 to bg_indicator and title 1 to
     * bg_indicator_select.
     */
    private void change(int position) {
        for (int i = 0; i < simplePagerTitleViews.size(); i++) {
            SimplePagerTitleView simplePagerTitleView = simplePagerTitleViews.get(i);
            if (i == position) {
                simplePagerTitleView.setBackgroundResource(R.drawable.bg_indicator_select);
            } else {
                simplePagerTitleView.setBackgroundResource(R.drawable.bg_indicator);
            }
        }
    }

    /**
     * Starts a fresh title list, then a CommonNavigator with 12dp side padding and a 4dp margin
     * whose adapter draws one title per entry of mDataList.
     */
    private void initMagicIndicator(String[] mDataList) {
        simplePagerTitleViews = new ArrayList<>();
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setRightPadding(PixelUtil.dp2px(12));
        commonNavigator.setLeftPadding(PixelUtil.dp2px(12));
        commonNavigator.setMargin(PixelUtil.dp2px(4));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null array gives no titles rather than a crash.
                return mDataList == null ? 0 : mDataList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList[index]);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setPadding(PixelUtil.dp2px(8), 0, PixelUtil.dp2px(8), 0);
                // Title 0 starts with the selected background because the pager opens on page 0
                // and change only runs on later selections.
                if (index == 0) {
                    simplePagerTitleView.setBackgroundResource(R.drawable.bg_indicator_select);
                } else {
                    simplePagerTitleView.setBackgroundResource(R.drawable.bg_indicator);
                }
                // The navigator switches between these two text colours as pages change; the
                // backgrounds are switched separately by change.
                simplePagerTitleView.setNormalColor(Color.parseColor("#222222"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        // Moving the pager to another page fires onPageSelected, which updates the
                        // backgrounds.
                        viewPager.setCurrentItem(index);
                    }
                });
                // Recording each created view here is what lets change reach the titles later.
                simplePagerTitleViews.add(simplePagerTitleView);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 22));
                indicator.setRoundRadius(UIUtil.dip2px(context, 100));
                indicator.setColors(Color.parseColor("#F79200"));
                return null;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the navigator
        // follows the current page.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001) {
            int configPosition = msg.arg1;
        }
    }

    @Override
    public int getChannelId() {
        return 0;
    }

    @Override
    public void onRefresh() {

    }




}
