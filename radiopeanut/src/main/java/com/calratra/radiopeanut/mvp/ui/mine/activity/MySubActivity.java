/*
 * Shows the user's subscriptions in a three-page ViewPager under a MagicIndicator tab strip, and
 * reveals a player container view once playback is active. initData pairs three titles with three
 * fragments by index, attaches the fragments through MainPagerAdapter and then builds the
 * indicator. initMagicIndicator binds the strip to the pager, so taps change the page and swipes
 * move the indicator. The container becomes visible either at startup when PlayManager reports
 * playback, or later when a MetaChangedEvent arrives on the event bus that useEventBus turns on.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.event.MetaChangedEvent;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.MySubFmFragment;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.MySubMedimFragment;
import com.calratra.radiopeanut.player.PlayManager;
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

import org.simple.eventbus.Subscriber;

public class MySubActivity extends BaseActivity<PersonPresenter> {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    /**
     * Bound to the fragment id; this class only ever makes it visible and never hides it again.
     */
    @BindView(R.id.fragment)
    View container;

    int isRed;

    @Override
    public void initData(Bundle savedInstanceState) {
        isRed = getIntent().getIntExtra("extra_type", 0);
        List<String> mDataList = new ArrayList<>();
        mDataList.add("栏目");
        mDataList.add("音频");
        mDataList.add("视频");
        ArrayList<BaseFragment> mFragments = new ArrayList<>();
        MySubFmFragment mySubFmFragment = new MySubFmFragment();
        // Titles and fragments match by list index: index 0 is MySubFmFragment, index 1 is built
        // with 1 and index 2 with 2, lining up with the second and third titles.
        MySubMedimFragment mySubAudioFragment = MySubMedimFragment.newInstance(1);
        MySubMedimFragment mySubVideoFragment = MySubMedimFragment.newInstance(2);
        mFragments.add(mySubFmFragment);
        mFragments.add(mySubAudioFragment);
        mFragments.add(mySubVideoFragment);
        // The adapter gets no title list here; the tab labels come only from mDataList through the
        // indicator.
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(mainPagerAdapter);
        // Runs after setAdapter, so the pager being bound already holds the three fragments.
        initMagicIndicator(mDataList);
        // Covers playback that was already running when this screen opened; later changes arrive
        // through onEvent.
        if (PlayManager.isPlaying()) {
            container.setVisibility(View.VISIBLE);
        }
    }

    @Subscriber
    public void onEvent(MetaChangedEvent event) {
        // The null check covers events delivered after unbind has cleared the field, and the
        // visibility check skips a redundant set when the view is already shown.
        if (container != null && container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
    }

    private void initMagicIndicator(final List<String> mDataList) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.disChildView(true);
        // Adds 8dp of padding on both sides of the tab row.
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
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the tap to the analytics tracker before switching pages.
                        Tracker.onClick(view);
                        // index is captured per title, so each title jumps to its own page.
                        viewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 28dp line under the selected title whatever the
                // title's width; the 100dp radius exceeds half the 4dp height, so the line's ends
                // are rounded.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 28));
                indicator.setRoundRadius(UIUtil.dip2px(context, 100));
                indicator.setColors(Color.parseColor("#FFAF00"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator in step with pager scrolling and page selection.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_mysub;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public boolean useFragment() {
        return true;
    }
}
