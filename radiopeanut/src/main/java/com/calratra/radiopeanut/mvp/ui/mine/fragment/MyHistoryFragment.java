/*
 * Builds a five-tab history screen: a ViewPager of child history fragments under a MagicIndicator
 * tab strip. onActivityCreated fills the title list, creates the child fragments, gives them to a
 * pager adapter and then wires the tab strip to the pager. delete() is called from outside; it
 * asks for confirmation and then clears the stored history of the tab now showing and tells that
 * child fragment to reload. delete() depends on mFragments, so it must only run after
 * onActivityCreated.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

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
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.TinyPref;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Tabbed history screen with five tabs. The indexes of data, mFragments and the branches in
 * delete() must stay in step.
 */
public class MyHistoryFragment extends BaseFragment {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;


    /**
     * Tab titles in page order: audio, video, radio, live, news.
     */
    List<String> data = new ArrayList<>();//标题数据
    String topTitle = "音频";


    /**
     * Null until initFragment runs. delete() casts entries by position, so the order here must
     * match the titles in data.
     */
    ArrayList<BaseFragment> mFragments;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the base class takes the returned view and the container
        // attaches it.
        return inflater.inflate(R.layout.fragment_myhistory, container, false);
    }

    /**
     * Setup waits until here because the bound views must exist before the pager and the indicator
     * are configured.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The titles are rebuilt each time onActivityCreated runs, so the list always holds five.
        data.clear();
        data.add("音频");
        data.add("视频");
        data.add("电台");
        data.add("直播");
        data.add("资讯");

        initFragment();

        // The child fragment manager makes the pages children of this fragment rather than of the
        // host activity.
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getChildFragmentManager(), mFragments);
        viewPager.setAdapter(mainPagerAdapter);

        // The tab strip takes its titles from the same data list, so there is one tab for each of
        // the five titles.
        initMagicIndicator(data);
    }

    /**
     * A new list is built on each call, so running onActivityCreated again replaces the pages
     * instead of adding to them.
     */
    private void initFragment() {
        mFragments = new ArrayList<>();
        mFragments.add(new MusicHistoryFragment());
        mFragments.add(new VideoHistoryFragment());
        mFragments.add(new RadioHistoryFragment());
        mFragments.add(new NetLiveHistoryFragment());
        mFragments.add(new NewsHistoryFragment());
    }

    /**
     * The prompt text is chosen from the page showing when the dialog opens.
     */
    public void delete() {

        //清空历史
        String text = "";
        // Any index from 4 up falls to the news text.
        if (viewPager.getCurrentItem() == 0) {
            text = "确认清空全部音频历史记录？";
        }else if (viewPager.getCurrentItem() == 1) {
            text = "确认清空全部视频历史记录？";
        }else if (viewPager.getCurrentItem() == 2) {
            text = "确认清空全部电台历史记录？";
        }else if (viewPager.getCurrentItem() == 3) {
            text = "确认清空全部直播历史记录？";
        }else {
            text = "确认清空全部资讯历史记录？";
        }
        // The cancel button is labelled "确认" and the confirm button "取消", so onCancle is the
        // callback that clears history.
        TipsDialog tipsDialog = new TipsDialog.Builder(getActivity())
                .setContent(text)
                .setCancleText("确认").setConfirmText("取消").build();
        tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            // The current page is read again when the button is tapped. The live tab is cleared
            // without a user id; the other tabs are cleared by the logged-in user's id.
            @Override
            public void onCancle() {
                // Each branch deletes that tab's stored history and then refreshes the matching
                // child fragment. The casts rely on the order set in initFragment.
                if (viewPager.getCurrentItem() == 0) {
                    // getUser() is dereferenced directly, so a logged-in user is required here.
                    DaoUtils.getDbMusicManager().deleteHistoryByUserId(LoginManager.getInstance().getUser().id);
                    ((MusicHistoryFragment)mFragments.get(0)).updateDate();
                } else if(viewPager.getCurrentItem() == 1) {
                    DaoUtils.getDbVideoManager().deleteHistoryByUserId(LoginManager.getInstance().getUser().id);
                    ((VideoHistoryFragment)mFragments.get(1)).updateDate();
                } else if (viewPager.getCurrentItem() == 2) {
                    //电台
                    DaoUtils.getDbRaidoManager().deleteHistoryByUserId(LoginManager.getInstance().getUser().id);
                    ((RadioHistoryFragment)mFragments.get(2)).updateDate();
                } else if (viewPager.getCurrentItem() == 3) {
                    //直播
                    DaoUtils.getDbNetLiveManager().deleteHistory();
                    ((NetLiveHistoryFragment)mFragments.get(3)).updateDate();
                } else {
                    //资讯
                    DaoUtils.getDbCardManager().deleteHistoryByUserId(LoginManager.getInstance().getUser().id);
                    ((NewsHistoryFragment)mFragments.get(4)).updateDate();
                }

            }

            // The button labelled "取消" leads here and clears nothing.
            @Override
            public void onSure() {

            }
        });
        tipsDialog.show();
    }




    private void initMagicIndicator(List<String> mDataList) {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the five titles across the full width instead of letting them
        // scroll.
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null title list gives zero tabs, so getTitleView is never asked for an index.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // index runs from 0 to getCount() - 1, so get(index) stays in range.
                colorTransitionPagerTitleView.setText(mDataList.get(index));
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        // The pager changes page first, and then the tap is recorded for tracking
                        // and stored in preferences.
                        viewPager.setCurrentItem(index);
                        AliQtTracker.trackMlpButtonClick(mDataList.get(index));
                        // Records the parent tab and the clicked sub-tab title as the last tab
                        // clicks.
                        TinyPref.getInstance().putString("pre_main_tab_click", "我听");
                        // data is the same list object that was passed in as mDataList, so this
                        // stores the title of the tapped tab.
                        TinyPref.getInstance().putString("pre_homepage_top_tab_click", data.get(index));
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below rather than at the
                // width of the title.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 4));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 28));
                // A large radius makes the 4dp by 28dp line fully rounded.
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 100));
                linePagerIndicator.setColors(Color.parseColor("#FFAF00"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator and the pager in step both ways: swiping moves the line, and tapping
        // a title moves the pager.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }


    /**
     * The presenter is built from the app component of the host activity. No presenter messages
     * are handled here.
     */
    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void initData() {

    }
}
