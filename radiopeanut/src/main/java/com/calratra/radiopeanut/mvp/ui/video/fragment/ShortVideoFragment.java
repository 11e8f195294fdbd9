/*
 * Drives the short-video screen: a three-page ViewPager of child fragments with a MagicIndicator
 * tab bar above it, a search button and a publish button. initData builds the pages and titles,
 * then initMagicIndicator4 wires the tab strip and the page-change listener. That listener handles
 * per-page analytics, the login gate on page 1, the search icon style and the play page's selected
 * state. The tab click handlers, onResume and setUserVisibleHint ask the host MainActivity to
 * change its background for the current page. nowPosition and mLaseSelectedPosition are shared by
 * the listener, the tab click handlers and the lifecycle callbacks, and event-bus subscribers can
 * switch pages from outside.
 */
package com.calratra.radiopeanut.mvp.ui.video.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.event.PublisedVideoEvent;
import com.calratra.radiopeanut.event.VideoFragmentSwithEvent;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.MainActivity;
import com.calratra.radiopeanut.mvp.ui.activity.SearchActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.tcvideo.dialog.VideoChooseDialog;
import com.calratra.radiopeanut.shortvideo.util.ShortVideoTracker;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.widget.dialog.ShareShortVideoDialog;

import java.util.ArrayList;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.simple.eventbus.Subscriber;

public class ShortVideoFragment extends BaseFragment {

    /**
     * Tab titles, indexed the same as fragments; the indicator's count and the tracked tab names
     * are read from it, so it must be filled before initMagicIndicator4 runs.
     */
    private String []titles;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.search_video)
    ImageView mSearch;
    /**
     * Child pages in pager order; index 0 is a ShortVideoPlayFragment, which later code casts to,
     * and index 1 is the page that requires a login.
     */
    ArrayList<BaseFragment> fragments;
    ShareShortVideoDialog mShareDialog;
    CommonNavigatorAdapter navigatorAdapter;
    MainPagerAdapter adapter;
    /**
     * Last selected page other than 1; a failed login for page 1 sends the pager back here.
     */
    private int mLaseSelectedPosition = 0;

    /**
     * Page currently reported to analytics; onPageSelected updates it, while resume, pause and
     * setUserVisibleHint read it.
     */
    private int nowPosition = 0;
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the
        // layout root here.
        return inflater.inflate(R.layout.fragment_shortvideo, null);
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void initData() {
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                BytedanceTracker.trackSearchClick("拍客");
                AliQtTracker.trackSearchClick( "拍客");
                // Search clicks are tracked under this screen's name before SearchActivity is
                // launched with the fixed value 11.
                SearchActivity.launchActivity(mContext,11);
            }
        });
        fragments = new ArrayList<>();
        fragments.add(new ShortVideoPlayFragment());
        fragments.add(new SubscribeVideoFragment());
        fragments.add(new ShowVideoFragment());
        // Titles must stay in the same order as the fragments added above.
        titles=new String[]{"推荐","订阅","全部"};
        adapter = new MainPagerAdapter(getChildFragmentManager(),fragments,titles);
        viewPager.setAdapter(adapter);
        // With three pages a limit of 2 keeps every page attached, so switching tabs does not
        // recreate a child fragment.
        viewPager.setOffscreenPageLimit(2);
        // Must come after titles and the adapter are set, because the navigator reads
        // titles.length and the pager's current item.
        initMagicIndicator4();
    }

    @Override
    public void onFragmentResume() {
        // Paired with onPageEnd in onFragmentPause, both using the page code of nowPosition.
        AliQtTracker.onPageStart(getPageCode(nowPosition));
    }

    @Override
    public void onFragmentPause() {
        AliQtTracker.onPageEnd(getPageCode(nowPosition));
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }
    /**
     * Event tag "54" jumps back to the first page; the check skips a redundant setCurrentItem when
     * it is already showing.
     */
    @Subscriber(tag = "54")
    public void onToPaike(String action){
        if(viewPager.getCurrentItem()!=0){
            viewPager.setCurrentItem(0);
        }
    }


    protected void setTabTextColor(SimplePagerTitleView simpleTitleView, int position) {
        // The first page uses opaque white text and other pages dark grey; normal and selected
        // colors are equal, so the title does not fade when it becomes selected.
        if(position==0){
            simpleTitleView.setNormalColor(0xffffffff);
            simpleTitleView.setSelectedColor(0xffffffff);
        }else{
            simpleTitleView.setNormalColor(0xff222222);
            simpleTitleView.setSelectedColor(0xff222222);
        }
    }

    /**
     * Selected style is 24sp bold; setNormalTextSize restores 16sp regular.
     */
    protected void setSelectedTextSize(SimplePagerTitleView simpleTitleView) {
        simpleTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        simpleTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is non-null only after initData, so resumes before setup are skipped; otherwise
        // the host activity recolors its background for the current page.
        if (null != adapter) {
            if(isVisible()){
                ((MainActivity)getActivity()).setBg(viewPager.getCurrentItem());
            }
        }
    }
    protected void setNormalTextSize(SimplePagerTitleView simpleTitleView) {
        simpleTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        simpleTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }


    /**
     *  顶部标签栏与ViewPager联动
     */
    private void initMagicIndicator4() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                // Title views are rebuilt on every notifyDataSetChanged from onPageSelected, so
                // their colors follow the page that is current at rebuild time.
                int currentItem = viewPager.getCurrentItem();

                // The current tab takes fixed colors from setTabTextColor; the other tabs fade to
                // the indicator color when selected.
                if (index==currentItem){//已经选中状态
                    SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                    setTabTextColor(simplePagerTitleView,currentItem);
                    simplePagerTitleView.setText(titles[index]);
                    simplePagerTitleView.setTextSize(16);
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tracker.onClick(v);
                            // Page 1 needs a valid login: when there is none, the login screen
                            // opens and the pager moves there only on success, otherwise it goes
                            // back to mLaseSelectedPosition.
                            if (index==1){
                                if (!LoginManager.getInstance().isLoginValid()) {
                                    LoginActivity.launch(getActivity(), new LoginManager.DefaultListener() {
                                        @Override
                                        public void onSuccess(Context context) {
                                            viewPager.setCurrentItem(index);
                                        }

                                        @Override
                                        public void onFailed() {
                                            viewPager.setCurrentItem(mLaseSelectedPosition);
                                        }
                                    });
                                    // Returning here skips the immediate switch; the login
                                    // listener picks the page later.
                                    return;
                                }
                                viewPager.setCurrentItem(index);
                            }else {
                                viewPager.setCurrentItem(index);
                            }
                        }
                    });
                    simplePagerTitleView.setPadding(PixelUtil.dp2px(10),0,PixelUtil.dp2px(10),0);
                    return simplePagerTitleView;
                }else {//未选中状态
                    SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                    // Inactive titles are white over page 0 and dark grey elsewhere; either way
                    // they change to the indicator color when selected.
                    if(currentItem==0){
                        simplePagerTitleView.setNormalColor(0xffffffff);
                        simplePagerTitleView.setSelectedColor(0xffFFAF00);
                    }else{
                        simplePagerTitleView.setNormalColor(0xff222222);
                        simplePagerTitleView.setSelectedColor(0xffFFAF00);
                    }
                    simplePagerTitleView.setText(titles[index]);
                    simplePagerTitleView.setTextSize(16);
                    simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tracker.onClick(v);
                            if (index==1){
                                if (!LoginManager.getInstance().isLoginValid()) {
                                    LoginActivity.launch(getActivity(), new LoginManager.DefaultListener() {
                                        @Override
                                        public void onSuccess(Context context) {
                                            viewPager.setCurrentItem(index);
                                            ((MainActivity)getActivity()).setBg(1);
                                        }

                                        @Override
                                        public void onFailed() {
                                            viewPager.setCurrentItem(mLaseSelectedPosition);
                                            ((MainActivity)getActivity()).setBg(1);
                                        }
                                    });
                                    return;
                                }
                                viewPager.setCurrentItem(index);
                                ((MainActivity)getActivity()).setBg(1);
                            }else {
                                // Other tabs pass their own index, so the activity background
                                // matches the page chosen.
                                viewPager.setCurrentItem(index);
                                ((MainActivity)getActivity()).setBg(index);
                            }
                        }
                    });
                    simplePagerTitleView.setPadding(PixelUtil.dp2px(10),0,PixelUtil.dp2px(10),0);
                    return simplePagerTitleView;
                }
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 28dp width rather than the title width;
                // the 100dp radius is more than half of the 4dp height, so both ends come out
                // fully rounded.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 28));
                indicator.setRoundRadius(UIUtil.dip2px(context, 100));
                indicator.setColors(Color.parseColor("#FFAF00"));
                return indicator;
            }

            @Override
            public int getCount() {
                // Tab count comes from titles, which has the same length as fragments.
                return titles.length;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Equal weights give every title the same share of the bar's width.
                return 1.0f;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Shows dividers between titles only, not at the ends.
        commonNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Animates the indicator to each new page over 300ms with an overshoot; the listener feeds
        // it through handlePageSelected.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageSelected(int position) {
                // The old page is closed before the new one opens; for example, swiping from 0 to
                // 2 ends hs_video_page and then starts hs_video_all_page.
                AliQtTracker.onPageEnd(getPageCode(nowPosition));
                nowPosition = position;
                AliQtTracker.onPageStart(getPageCode(nowPosition));

                // Example: when logged out, swiping from 0 to 1 opens the login screen while
                // mLaseSelectedPosition stays 0, because the update at the end skips page 1; on
                // failure the pager returns to 0, which runs this listener again with position 0.
                if (position==1){
                    if (!LoginManager.getInstance().isLoginValid()) {
                            LoginActivity.launch(getActivity(), new LoginManager.DefaultListener() {
                                @Override
                                public void onSuccess(Context context) {
                                    viewPager.setCurrentItem(position);
                                }

                                @Override
                                public void onFailed() {
                                    viewPager.setCurrentItem(mLaseSelectedPosition);
                                }
                            });
                        } else {
                            viewPager.setCurrentItem(position);
                        }
                    }

                ShortVideoTracker.trackTopTabClick(titles[position]);
                fragmentContainerHelper.handlePageSelected(position);
                // Tells subscribers whether the first page is now the one shown.
                EventBusManager.getInstance().post(new VideoFragmentSwithEvent(position==0));
                // Rebuilds the titles so getTitleView recolors them for the new current item.
                navigatorAdapter.notifyDataSetChanged();

                // The icon and play state change only while this fragment is on screen: page 0
                // gets the white icon with no padding and a selected play page, while other pages
                // get the black icon with 4dp padding and an unselected play page.
                if (isVisible() && isFragmentVisible()){
                    if (position==0){
                        mSearch.setImageResource(R.mipmap.icon_video_search_white);
                        mSearch.setPadding(0, 0, 0, 0);

                        if (fragments != null && !fragments.isEmpty() && fragments.get(0) instanceof ShortVideoPlayFragment) {
                            ((ShortVideoPlayFragment) fragments.get(0)).setSelected(true);
                        }

                    }else {
                        mSearch.setImageResource(R.mipmap.icon_video_search_black);
                        mSearch.setPadding(PixelUtil.dp2px(4), PixelUtil.dp2px(4), PixelUtil.dp2px(4), PixelUtil.dp2px(4));
                        if (fragments != null && !fragments.isEmpty() && fragments.get(0) instanceof ShortVideoPlayFragment) {
                            ((ShortVideoPlayFragment) fragments.get(0)).setSelected(false);
                        }


                    }
                }

                //记录最近一个非订阅页的位置，登录失败时回退
                if (position!=1){
                    mLaseSelectedPosition = position;
                }

            }

        });

    }
    @OnClick({R.id.sendVideoTv})
    public void sendVideo(){
        // Publishing needs a valid login; otherwise the login screen opens with no callback, so
        // the chooser dialog does not open by itself after a successful login.
        if (LoginManager.getInstance().isLoginValid()) {
            VideoChooseDialog.create((BaseActivity) getActivity()).show();
        } else {
            LoginActivity.launch(getActivity());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // fragments stays null until initData, so visibility changes before setup are ignored.
        if (null!=fragments&&fragments.size()>0){
            int currentIndex = viewPager.getCurrentItem();
            if (isVisibleToUser) {
                // Visibility is forwarded only to the child at the current page.
                if (currentIndex < fragments.size()){
                    fragments.get(currentIndex).setUserVisibleHint(true);
                }
                ((MainActivity)getActivity()).setBg(viewPager.getCurrentItem());
                if (titles!=null&&titles.length>0){
                    if (isVisibleToUser){
                        // Each time the screen becomes visible, it stores this screen's name and
                        // the current top tab title under fixed preference keys.
                        TinyPref.getInstance().putString("pre_main_tab_click","拍客");
                        TinyPref.getInstance().putString("pre_homepage_top_tab_click",titles[nowPosition]);
                    }
                }
            }else {
                if (currentIndex < fragments.size()){
                    fragments.get(currentIndex).setUserVisibleHint(false);
                }
            }
        }
    }

    @Subscriber
    public void onEvent(PublisedVideoEvent event){
        // Both are set only after setup, so a publish event that arrives earlier is ignored; after
        // a publish the pager shows page 2 and the play page is marked unselected.
        if (viewPager!=null&&navigatorAdapter!=null){
            viewPager.setCurrentItem(2);
            if (fragments != null && !fragments.isEmpty() && fragments.get(0) instanceof ShortVideoPlayFragment) {
                ((ShortVideoPlayFragment) fragments.get(0)).setSelected(false);
            }
        }
    }

    /**
     * Maps pager positions to analytics page codes; any other position gives an empty code.
     */
    private String getPageCode(int position) {
        switch (position) {
            case 0:
                return "hs_video_page";
            case 1:
                return "hs_video_subscribe_page";
            case 2:
                return "hs_video_all_page";
            default:
                return "";
        }
    }

}
