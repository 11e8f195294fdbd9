/*
 * Shows the user's wallet as a two-page ViewPager, MyScoreFragment then MyBeansFragment, under a
 * MagicIndicator tab strip, and is opened through the launch overloads. launch puts a start page
 * index and an optional tracking Bundle into the intent. initData reads both back, styles the
 * window, sets up the adapter and indicator, and then selects the requested page. onResume and
 * onPause bracket each visible period with page start and end events, labelled with the source
 * taken from the tracking Bundle, and setTitleBarRight lets callers set the text of redStatusTv.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.MyBeansFragment;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.MyScoreFragment;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.magic.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IPresenter;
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

public class MyWalletActivity extends BaseActivity {


    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    ArrayList<BaseFragment> fragments;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private int pos;

    private String[] titles;
    /**
     * Referrer tracking parameters, built from the launch Bundle in initData and read on every
     * onResume.
     */
    private PageTrackParams mReferParams;
    @BindView(R.id.redStatusTv)
    TextView redStatusTv;
    CommonNavigatorAdapter navigatorAdapter;


    public static void launch(Context from) {
        // Defaults to the first page and no tracking Bundle.
        launch(from, 0);
    }

    public static void launch(Context from, int type) {
        // Same as the three-argument form, with a null tracking Bundle.
        launch(from, type, null);
    }

    public static void launch(Context from, int type, Bundle trackBundle) {
        Intent intent = new Intent(from, MyWalletActivity.class);
        // type becomes the start page index: 0 opens MyScoreFragment and 1 opens MyBeansFragment.
        intent.putExtra("extra_type", type);
        // The Bundle may be null; it travels under the intent_extra_type key and is read back with
        // getBundleExtra.
        intent.putExtra("intent_extra_type", trackBundle);
        from.startActivity(intent);
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        // Lets the layout extend under the status bar and asks for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        pos = getIntent().getIntExtra("extra_type", 0);
        Bundle bundle = getIntent().getBundleExtra("intent_extra_type");
        mReferParams = PageTrackParams.getParams(bundle);
        List<String> mDataList = new ArrayList<>();

        fragments = new ArrayList<>();

        // Fragments and titles are added in the same order, so index i pairs fragments[i] with
        // mDataList[i].
        fragments.add(new MyScoreFragment());
        fragments.add(new MyBeansFragment());
        mDataList.add("积分");
        mDataList.add("花生币");
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments, mDataList);
        viewPager.setAdapter(mainPagerAdapter);
        initMagicIndicator(mDataList);
        // Runs after the adapter and indicator are set, so the requested page applies to a
        // populated pager; ViewPager clamps an out-of-range index to the last page, so a type of 5
        // shows the second tab.
        viewPager.setCurrentItem(pos);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Start and end use the same page name string; the start fires after super.onResume and
        // the end before super.onPause, bracketing each visible period.
        AliQtTracker.onPageStart("hs_my_wallet_page");
        // Also logs one wallet page view per resume, labelled with the launch source.
        AliQtTracker.trackMyWalletPage(
                AliQtTracker.getSourceDesc(mReferParams.getSource()));
    }

    @Override
    protected void onPause() {
        AliQtTracker.onPageEnd("hs_my_wallet_page");
        super.onPause();
    }

    private void initMagicIndicator(final List<String> mDataList) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.disChildView(true);
        commonNavigator.setRightPadding(PixelUtil.dp2px(8));
        commonNavigator.setLeftPadding(PixelUtil.dp2px(8));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields zero tabs.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the tap to the tracker, then switches to the page at the
                        // captured index.
                        Tracker.onClick(view);
                        viewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT sizes the 4dp line to the selected title's content width
                // instead of a fixed width.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setRoundRadius(UIUtil.dip2px(context, 100));
                indicator.setColors(Color.parseColor("#FFAF00"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public boolean useFragment() {
        return true;
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * Works only while the views are bound, since unbind sets redStatusTv to null.
     */
    public void setTitleBarRight(String str) {
        redStatusTv.setText(str);
    }
}
