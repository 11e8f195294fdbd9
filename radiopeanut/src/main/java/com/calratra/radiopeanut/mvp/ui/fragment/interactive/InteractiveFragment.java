/*
 * Hosts the interactive screen: four titled tabs in a ViewPager, with a MagicIndicator title bar,
 * search and QR-scan buttons, and a step-by-step overlay guide that highlights the tab titles.
 * getData fills mItems and calls initPager. initPager builds the pager adapter and the indicator,
 * and caches each title view in viewsList for showStepNext to use. Page selection, InteractEvent
 * messages and visibility changes keep selectedIndex, TinyPref keys and the live child fragment's
 * isShow flag in step. The fragment registers with EventBusManager in initView and unregisters in
 * onDestroy.
 */
package com.calratra.radiopeanut.mvp.ui.fragment.interactive;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.ui.entity.TabPagerEntity;
import com.calratra.radiopeanut.base.ui.fragment.BaseMagicTabFragment;
import com.calratra.radiopeanut.event.InteractEvent;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.SearchActivity;
import com.calratra.radiopeanut.mvp.ui.activity.qr.CaptureActivity;
import com.calratra.radiopeanut.mvp.ui.fragment.interactive.active.InteractiveActiveFragment;
import com.calratra.radiopeanut.mvp.ui.fragment.interactive.anchor.InteractiveAnchorFragment;
import com.calratra.radiopeanut.mvp.ui.fragment.interactive.live.InteractiveLiveFragment;
import com.calratra.radiopeanut.util.guide.SmartGuide;
import com.calratra.radiopeanut.util.guide.clip.ViewRectClip;
import com.calratra.radiopeanut.util.guide.face.IntroPanel;
import com.calratra.radiopeanut.util.guide.layer.GuidView;
import com.calratra.radiopeanut.util.guide.util.SmartUtils;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.simple.eventbus.Subscriber;

/**
 * Tab fragment whose four pages are built by getContent and whose titles come from mItems.
 */
public class InteractiveFragment extends BaseMagicTabFragment<TabPagerEntity, IndexPresent> {

    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * The tab order set here fixes the indexes used by getContent, getSearchPos, onVPITtemvent and
     * showStepNext. Setting the offscreen limit to Integer.MAX_VALUE keeps every child fragment
     * attached, so findLiveFragment and setUserVisibleHint can reach them through the child
     * fragment manager. The created flag is raised last, after the pager exists.
     */
    @Override
    protected void getData() {
        mItems.add(new TabPagerEntity("直播"));
        mItems.add(new TabPagerEntity("话题"));
        mItems.add(new TabPagerEntity("活动"));
        mItems.add(new TabPagerEntity("主播"));

        mPager.setOffscreenPageLimit(Integer.MAX_VALUE);

        initPager();

        created = true;
    }

    @Override
    protected void initPager() {
        // With no tabs there is nothing to page, so neither the adapter nor the indicator is
        // built.
        if (mItems == null || mItems.size() == 0) {
            return;
        }


        // Emptying the cache first means the first getTitleView pass appends, so viewsList index i
        // matches tab i.
        viewsList.clear();

        mAdapter = getPagerAdapter();
        mPager.setAdapter(mAdapter);


        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mItems.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                int currentPos = mPager.getCurrentItem();
                    SimplePagerTitleView title = new ColorTransitionPagerTitleView(context);
                    setTabTextColor(title);

                    title.setText(mItems.get(index).getTitle());
                    title.setTextSize(20);
                    title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    title.setSelectedColor(0xff222222);
                    title.setNormalColor(0xff222222);

                    // A tap on a title jumps the pager to that index, which in turn fires
                    // onPageSelected.
                    title.setOnClickListener(v -> {
                        Tracker.onClick(v);
                        mPager.setCurrentItem(index);
                    });
                    title.setPadding(PixelUtil.dp2px(10), 0, PixelUtil.dp2px(10), 0);

                    // Replace the cached title view on rebuild, otherwise append it
                    if (viewsList.size() == mItems.size()) {
                        viewsList.set(index, title);
                    } else {
                        viewsList.add(title);
                    }

                    return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return getMyIndicator(context);
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout linearLayout = commonNavigator.getTitleContainer();
        // FragmentContainerHelper drives the indicator's selection animation with an overshoot
        // interpolator over 300 ms.
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        mFragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        mFragmentContainerHelper.setDuration(300);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                mFragmentContainerHelper.handlePageSelected(position);
                navigatorAdapter.notifyDataSetChanged();
                InteractiveTracker.trackTopTabClick(mItems.get(position).getTitle());
                TinyPref.getInstance().putString("pre_homepage_top_tab_click", mItems.get(position).getTitle());
                selectedIndex = position;

                // getContent returns a new fragment on every call, so the flag is set on the
                // live fragment attached to the pager.
                if (position == 0) {
                    InteractiveLiveFragment live = findLiveFragment();
                    if (live != null) {
                        live.isShow = true;
                    }
                }
                if (position == 1) {
                    Constants.TRACK_CONTENT_TYPE = "话题";
                }
            }
        });

    }


    @Override
    protected void initView() {
        EventBusManager.getInstance().register(this);
        rootView.setPadding(0, ImmersionBar.getStatusBarHeight(getActivity()), 0, 0);
    }

    @Override
    protected void setSelectedTextSize(SimplePagerTitleView simplePagerTitleView) {

    }

    /**
     * childPos is 1-based, so the pager index is childPos - 1. For example, childPos 3 selects
     * index 2. Leaving the first tab clears the live fragment's isShow. When childPos is 3 and
     * grandPos is non-zero, grandPos is posted as a string with tag "66" after 500 ms, which gives
     * the newly shown page time to attach.
     */
    @Subscriber
    public void onVPITtemvent(InteractEvent event) {
        if (event.childPos != 1) {
            InteractiveLiveFragment live = findLiveFragment();
            if (live != null) {
                live.isShow = false;
            }
        }
        mPager.setCurrentItem(event.childPos - 1, false);
        if (event.grandPos != 0 && event.childPos == 3) {
            mPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBusManager.getInstance().post(event.grandPos + "", "66");
                }
            }, 500);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_interactivce;
    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public IndexPresent obtainPresenter() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public Fragment getContent(int position) {
        switch (position) {
            case 0:
                return new InteractiveLiveFragment();
            case 1:
                return new InteractiveTopicFragment();
            case 2:
                return new InteractiveActiveFragment();
            case 3:
                return new InteractiveAnchorFragment();
            default:
                return new InteractiveLiveFragment();
        }
    }

    @Override
    protected IPagerIndicator getMyIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 4));

        indicator.setLineWidth(UIUtil.dip2px(context, 20));
        indicator.setRoundRadius(UIUtil.dip2px(context, 100));

        indicator.setColors(Color.parseColor("#FFAF00"));
        return indicator;
    }

    @OnClick({R.id.tv_search, R.id.img_scan})
    public void onViewClicked(View view) {
        if (beFastClick()) return;
        switch (view.getId()) {
            case R.id.tv_search:
                BytedanceTracker.trackSearchClick("互动");
                AliQtTracker.trackSearchClick("互动");
                SearchActivity.launchActivity(getActivity(), getSearchPos(selectedIndex));
                break;
            case R.id.img_scan:
                if (Build.VERSION.SDK_INT > 22) {
                    int check = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
                    if (check != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
                    } else {
                        CaptureActivity.launch(mContext);
                    }
                } else {
                    CaptureActivity.launch(mContext);
                }
                break;
        }

    }

    /**
     * Set at the end of getData. Until then setUserVisibleHint skips touching child fragments.
     */
    private boolean created;

    /**
     * Searches the attached children by type, because getContent's instances are not kept. Returns
     * null before the pager has attached one.
     */
    private InteractiveLiveFragment findLiveFragment() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof InteractiveLiveFragment) {
                return (InteractiveLiveFragment) fragment;
            }
        }
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (created) {
            if (!isVisibleToUser) {
                List<Fragment> childFragments = getChildFragmentManager().getFragments();
                for (Fragment fragment : childFragments) {
                    if (fragment.isAdded() && fragment instanceof InteractiveTopicFragment) {
                        fragment.setUserVisibleHint(false);
                    }
                }
            }
        }
        if (isVisibleToUser) {
            if (mItems != null && mItems.size() > 0) {
                TinyPref.getInstance().putString("pre_main_tab_click", "互动");
                TinyPref.getInstance().putString("pre_homepage_top_tab_click", mItems.get(selectedIndex).getTitle());
            }
            ImmersionBar.with(this)
                    .navigationBarColor(R.color.black)
                    .keyboardEnable(true)
                    .statusBarDarkFont(true).init();

        }
    }

    /**
     * Title views indexed by tab position, filled by getTitleView. showStepNext reads them, so
     * they must be built before a guide step runs.
     */
    protected List<SimplePagerTitleView> viewsList = new ArrayList();

    /**
     * Draws one guide layer that clips around the title at index pos and places image res below
     * it, shifted by offsetx dp. Clicking the intro advances the sequence: "interactive2" leads to
     * "interactive3" on tab 2, "interactive4" dismisses the guide, and any other name, including
     * "interactive3", leads to "interactive4" on tab 3. Each step clears the previous layers
     * first.
     */
    public void showStepNext(SmartGuide smartGuide, String layerName, int pos, final int res, int offsetx) {
        Log.e("tag", "-------------views " + viewsList.size());
        smartGuide.clearLayers();

        smartGuide.newLayer(layerName)
                .buildViewRectClip(new SmartGuide.ClipPositionBuilder<ViewRectClip>() {
                    @Override
                    public ViewRectClip buildTarget() {
                        return ViewRectClip.newClipPos()
                                .setDstView(viewsList.get(pos))
                                .setPadding(SmartUtils.dip2px(BaseApp.getInstance(), -5f))
                                .clipRadius(SmartUtils.dip2px(BaseApp.getInstance(), 6f));
                    }
                }).buildIntroPanel(new SmartGuide.IntroPanelBuilder() {
            @Override
            public IntroPanel buildFacePanel() {
                return IntroPanel.newIntroPanel(BaseApp.getInstance())
                        .setIntroBmp(res)
                        .setAlign(SmartGuide.AlignX.ALIGN_LEFT, SmartGuide.AlignY.ALIGN_BOTTOM)
                        .setSize(SmartUtils.dip2px(BaseApp.getInstance(), 207), SmartUtils.dip2px(BaseApp.getInstance(), 138))
                        .setOffset(SmartUtils.dip2px(BaseApp.getInstance(), offsetx), SmartUtils.dip2px(BaseApp.getInstance(), 8));
            }
        })
                .setOnGuidClickListener(new SmartGuide.OnGuidClickListener() {
                    @Override
                    public void introClicked(SmartGuide guide, GuidView view, String name) {
                        if (name.equals("interactive4")) {
                            guide.dismiss();
                        } else if (name.equals("interactive2")) {
                            showStepNext(guide, "interactive3", 2, R.mipmap.icon_inter_float4, -120);
                        } else {
                            showStepNext(guide, "interactive4", 3, R.mipmap.icon_inter_float3, -120);
                        }
                    }

                    @Override
                    public void clipClicked(SmartGuide guide, GuidView view, String name) {
                    }

                    @Override
                    public boolean emptyErrorClicked(SmartGuide guide) {
                        return false;
                    }
                }).show();
    }

    /**
     * Maps the tab index to a base value and returns it minus one. For example, index 1 gives 6,
     * so 5 is returned. Index 3 keeps the initial 3 and returns 2, and any index outside 0 to 3
     * returns 0.
     */
    private int getSearchPos(int selectedIndex) {
        int pos = 3;
        switch (selectedIndex) {
            case 0:
                pos = 2;
                break;
            case 1:
                pos = 6;
                break;
            case 2:
                pos = 8;
                break;
            case 3:
                break;
            default:
                pos = 1;
                break;
        }
        return pos - 1;
    }
}
