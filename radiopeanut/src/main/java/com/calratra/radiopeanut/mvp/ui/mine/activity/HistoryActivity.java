/*
 * Shows the user's playback history as five swipeable pages (audio, video, radio, live, news),
 * each a fragment in a ViewPager, with a MagicIndicator tab strip bound to the pager. The tab
 * titles and the fragment list are built in the same order, and the delete handler casts fragments
 * by the same indices, so all three must stay aligned. The delete button opens a confirmation
 * dialog worded for the current page, and its deleting callback clears that page's stored history
 * and tells the fragment to update. A view bound as container is made visible when playback is
 * already running at start or when a MetaChangedEvent arrives.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.event.MetaChangedEvent;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.MusicHistoryFragment;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.NetLiveHistoryFragment;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.NewsHistoryFragment;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.RadioHistoryFragment;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.VideoHistoryFragment;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.calratra.radiopeanut.widget.magic.SimplePagerTitleImageView;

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

public class HistoryActivity extends BaseActivity<PersonPresenter> {


    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.fragment)
    View container;
    /**
     * Pages in tab order: indices 0 to 4 must match both the titles built in initData and the
     * casts in delete.
     */
    ArrayList<BaseFragment> mFragments;

    @Override
    public void initData(Bundle savedInstanceState) {

        // Tab labels for audio, video, radio, live and news, in the same order as mFragments.
        List<String> mDataList = new ArrayList<>();
        mDataList.add("音频");
        mDataList.add("视频");
        mDataList.add("电台");
        mDataList.add("直播");
        mDataList.add("资讯");

        mFragments = new ArrayList<>();
        mFragments.add(new MusicHistoryFragment());
        mFragments.add(new VideoHistoryFragment());
        mFragments.add(new RadioHistoryFragment());
        mFragments.add(new NetLiveHistoryFragment());
        mFragments.add(new NewsHistoryFragment());


        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(adapter);
        initMagicIndicator(mDataList);
        // This is checked only once, here; if nothing is playing, the view keeps its layout
        // visibility until onEvent shows it.
        if(PlayManager.isPlaying()) container.setVisibility(View.VISIBLE);
    }
    @Subscriber
    public void onEvent(MetaChangedEvent event) {
        // The null check covers events that arrive after the view binding's unbind has set
        // container to null; once visible, the view is never hidden here.
        if(container!=null&&container.getVisibility()!=View.VISIBLE)
            container.setVisibility(View.VISIBLE);
    }
    @OnClick(R.id.back)
    public void back(){
        finish();
    }

    @OnClick(R.id.delete_btn)
    public void delete(){
        String content;

        // Any index other than 0 to 3, which in practice is 4, falls through to the news wording.
        if(viewPager.getCurrentItem()==0)
            content = "确认清空全部音频历史记录？";
        else if(viewPager.getCurrentItem()==1)
            content = "确认清空全部视频历史记录？";
        else if(viewPager.getCurrentItem()==2)
            content = "确认清空全部电台历史记录？";
        else if(viewPager.getCurrentItem()==3)
            content = "确认清空全部直播历史记录？";
        else
            content = "确认清空全部资讯历史记录？";

        // The confirm label is passed through setCancleText and the cancel label through
        // setConfirmText, so the listener below does its deleting in onCancle and leaves onSure
        // empty.
        TipsDialog dialog = new TipsDialog.Builder(this)
                .setContent(content)
                .setCancleText("确认")
                .setConfirmText("取消")
                .build();
        dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancle() {
                // The page is read when the button is pressed, and each branch deletes rows for
                // the logged-in user's id, so getUser() must return a user. It then calls
                // updateDate on that page's fragment.
                if(viewPager.getCurrentItem()==0){
                    DaoUtils.getDbMusicManager().deleteHistoryByUserId(LoginManager.getInstance().getUser().id);
                    ((MusicHistoryFragment)mFragments.get(0)).updateDate();
                }else if(viewPager.getCurrentItem()==1){
                    DaoUtils.getDbVideoManager().deleteHistoryByUserId(LoginManager.getInstance().getUser().id);
                    ((VideoHistoryFragment)mFragments.get(1)).updateDate();
                }else if(viewPager.getCurrentItem()==2){
                    DaoUtils.getDbRaidoManager().deleteHistoryByUserId(LoginManager.getInstance().getUser().id);
                    ((RadioHistoryFragment)mFragments.get(2)).updateDate();
                }else if(viewPager.getCurrentItem()==3){
                    // Live history is cleared with deleteHistory, which takes no user id, unlike
                    // the other four branches.
                    DaoUtils.getDbNetLiveManager().deleteHistory();
                    ((NetLiveHistoryFragment)mFragments.get(3)).updateDate();
                }else{
                    DaoUtils.getDbCardManager().deleteHistoryByUserId(LoginManager.getInstance().getUser().id);
                    ((NewsHistoryFragment)mFragments.get(4)).updateDate();
                }
            }
        });
        dialog.show();
    }

    private void initMagicIndicator(List<String> mDataList) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.disChildView(true);
        commonNavigator.setRightPadding(PixelUtil.dp2px(8));    //设置导航的填充间距
        commonNavigator.setLeftPadding(PixelUtil.dp2px(8));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields zero tabs instead of a NullPointerException.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleImageView simplePagerTitleView = new SimplePagerTitleImageView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the click to the tracker, then switches to the page at the index
                        // this title was created for.
                        Tracker.onClick(v);
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 28dp width set below instead of the
                // title's width. The 100dp radius exceeds half the 4dp height, so both ends come
                // out fully rounded.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 28));
                indicator.setRoundRadius(UIUtil.dip2px(context, 100));
                indicator.setColors(Color.parseColor("#FFAF00"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards pager scrolls and page changes to the indicator, so swipes and tab taps
        // stay in sync.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    /**
     * Nothing in this screen calls the presenter, so presenter messages are ignored.
     */
    @Override
    public void handleMessage(@NonNull Message msg) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_myhistory;
    }

    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public boolean useEventBus() {
        // Opts this activity into the event bus, which onEvent relies on to receive
        // MetaChangedEvent.
        return true;
    }

    @Override
    public boolean useFragment() {
        return true;
    }
}
