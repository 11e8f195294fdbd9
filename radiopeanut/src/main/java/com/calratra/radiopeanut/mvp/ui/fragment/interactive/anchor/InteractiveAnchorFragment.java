/*
 * Shows a three-column grid of anchors loaded page by page, with a banner carousel and dot
 * indicator above it that are rebuilt on each first-page load. handleMessage receives every
 * presenter reply and routes it by arg1, which matches the number passed to Message.obtain when
 * the request was sent. Tapping the follow button flips the follow state through the presenter;
 * unfollowing asks for confirmation first. Tapping a live anchor runs a chain of calls:
 * getLastLiveByHost, then case 8, then reqData, then case 100, then enterRoom. Each step relies on
 * userId and lastLiveInfo stored by the earlier one, and isLoading blocks a second chain until a
 * final branch clears it. Tapping an anchor who is not live opens their personal home page.
 */
package com.calratra.radiopeanut.mvp.ui.fragment.interactive.anchor;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.base.ui.fragment.BaseStateRefreshLoadingFragment;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.LastLiveInfo;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.FocusImage;
import com.calratra.radiopeanut.mvp.modle.interaction.InteractiveAnchorEntity;
import com.calratra.radiopeanut.mvp.presenter.InteractivePresent;
import com.calratra.radiopeanut.mvp.ui.activity.LiveWebActivity;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.FocusImageAdapter;
import com.calratra.radiopeanut.mvp.ui.adapter.InteractiveAnchorAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBNetLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivityForLiver;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchNetLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.RoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.AutoScrollViewPager;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

/**
 *  主播榜
 */

public class InteractiveAnchorFragment extends BaseStateRefreshLoadingFragment<AnchorEntity, InteractivePresent> {

    @BindView(R.id.viewpager_header)
    AutoScrollViewPager foucsPager;

    @BindView(R.id.ll_round_points)
    MagicIndicator magicPoint;

    @BindView(R.id.rl_focus_root)
    RelativeLayout rlFocusRoot;

    /**
     * Tracking parameters for this page; the source is attached to every follow, enter and banner
     * event and passed as a bundle to launched screens.
     */
    private final PageTrackParams mPageParams = PageTrackParams.getParams(41);
    private FocusImageAdapter focusImageAdapter;
    /**
     * Latest page response; kept so that onFragmentPause can clear exposure records for its
     * banners.
     */
    private InteractiveAnchorEntity mEntity;
    /**
     * True while a live-room entry chain is running; every branch that ends the chain sets it back
     * to false.
     */
    private boolean isLoading;
    /**
     * Id of the last tapped anchor; case 8 uses it to open the home page when the host has no live
     * session.
     */
    private long userId;
    /**
     * Set in case 8 and read later by case 100 and enterRoom, so those must not run before case 8
     * has stored it.
     */
    LastLiveInfo lastLiveInfo;
    /**
     * Set in enterRoom to "network" or "" from lastLiveInfo.type and passed only to the FM live
     * launches.
     */
    private String msg;
    @Override
    protected void initView() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaches the page tracking parameters to the root view so tracking code can find them
        // from any child view.
        TrackParamUtil.setTrackNode(view, mPageParams);
    }



    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected MultiItemTypeAdapter<AnchorEntity> getAdapter() {
        return new InteractiveAnchorAdapter(mContext, mItems);
    }

    @Override
    protected void loadData(int currPage) {
        // The reply comes back through handleMessage under case 11, which decides whether to
        // replace or append items.
        getPresenter().getAnchorList(Message.obtain(this), currPage);
    }

    @Override
    public InteractivePresent obtainPresenter() {
        return new InteractivePresent(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        InteractiveTracker.clearTopicBannerExpose(mEntity != null ? mEntity.getBanner() : null);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_anchor_home;
    }

    @Override
    public void handleMessage(Message message) {
        // Treats what == 1001 as success in cases 11 and 10; cases 8 and 100 read message.obj
        // without checking it.
        switch (message.arg1) {
            case 11:
                if (1001 == message.what) {
                    mEntity = (InteractiveAnchorEntity) message.obj;
                    // Page 1 replaces the list and rebuilds the banner, so a pull-to-refresh
                    // resets both; later pages only append.
                    if (mCurrPage == 1) {
                        mItems.clear();
                        initHeaderBanner(mEntity.getBanner());
                    }

                    if (CommonUtil.isNotEmpty(mEntity.getData()))
                        mItems.addAll(mEntity.getData());
                    // Passes true as the first argument even when a page is empty;
                    // CommonUtil.isPageMore decides whether more pages can load.
                    loadingComplete(true, CommonUtil.isPageMore(mEntity.getData()));
                } else {
                    loadingComplete(false, false);
                }
                break;
            case 10:
                // On success, flips the remembered item's flag locally and redraws only its cell.
                // indexOf finds the cell's position from the item kept by requestAttentionClick.
                if (message.what == 1001 && selectItem != null) {
                    selectItem.setFollow(!selectItem.isFollow());
                    mAdapter.notifyItemChanged(mItems.indexOf(selectItem));
                } else {
                    // On failure, message.obj is shown as toast text.
                    shortToast((String) message.obj);
                }
                break;
            case 8:
                lastLiveInfo = (LastLiveInfo) message.obj;
                // A live_id above zero starts the room-entry request. Otherwise the chain ends by
                // releasing the loading state and opening the anchor's home page without tracking
                // extras.
                if (lastLiveInfo != null && lastLiveInfo.live_id > 0) {
                    reqData(lastLiveInfo.live_id + "");
                } else {
                    isLoading = false;
                    hideLoading();
                    PersonHomeActivity.launch(getActivity(), userId, null);
                }
                break;
            case 100:
                EnterLiveInfo info = (EnterLiveInfo) message.obj;
                // Users not logged in to the app get the web player. Anchor nicknames are each
                // followed by "、", so anchors A and B give "A、B、", with the trailing separator
                // kept.
                if (!LoginManager.getInstance().isLoginValid()) {
                    StringBuffer sb = new StringBuffer();
                    if (info.anchor != null && info.anchor.size() > 0) {
                        for (AnchorInfo ai : info.anchor) {
                            sb.append(ai.nickname + "、");
                        }
                    }
                    isLoading = false;
                    hideLoading();
                    LiveWebActivity.launch(mContext, info.h5_ur, info.title, info.live_id + "", info.bsid, info.cover, info.bs_stream, info.bs_stream_backup, sb.toString());
                } else {
                    String playUrl = "";
                    boolean isVideo = false;
                    // An id of zero or less takes the network-live path, which uses play_url and
                    // is video only when type is "video". Otherwise it is an FM programme:
                    // stream_status 2 plays play_url as video, and any other status plays
                    // bs_stream_backup as audio.
                    if (lastLiveInfo.id <= 0) {
                        playUrl = info.play_url;
                        if ("video".equals(info.type)) isVideo = true;
                    } else {
                        if (info.stream_status != 2) {
                            isVideo = false;
                            playUrl = info.bs_stream_backup;
                        } else {
                            playUrl = info.play_url;
                            isVideo = true;
                        }
                    }

                    enterRoom(info, playUrl, isVideo);
                }
                break;
        }
    }

    private void reqData(String liveId) {
        Message message = Message.obtain(this, 100);
        CommonParam param = new CommonParam();
        param.put("live_id", liveId);
        // is_login is sent as 1 only when the app login is not valid.
        if (!LoginManager.getInstance().isLoginValid()) {
            param.put("is_login", 1);
        }
        mPresenter.enterLiveRoomNew(message, param);
    }

    /**
     * Item whose follow request is pending; case 10 flips and redraws this item when the reply
     * arrives.
     */
    private AnchorEntity selectItem;

    private void requestAttentionClick(AnchorEntity item) {
        selectItem = item;
        CommonParam param = new CommonParam();
        param.put("f_uid", item.getId());
        InteractiveTracker.trackUserFollowClick(mPageParams.getSource(), item);
        // Asks for the opposite of the current state, so the local flag is flipped only after the
        // server reports success.
        getPresenter().onAttentionClick(Message.obtain(this, 10), param, !item.isFollow());
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, AnchorEntity item, int position) {
        super.onItemClick(view, viewHolder, item, position);
        // Debounces rapid taps before any branch runs.
        if (beFastClick()) return;
        if (view.getId() == R.id.ll_attention) {
            if (LoginManager.getInstance().isLoginValid()) {
                // Following an anchor opens a dialog. The request is sent only from onCancle, the
                // button given the text "确定"; onSure does nothing.
                if (item.isFollow()) {
                    TipsDialog dialog = new TipsDialog.Builder(mContext)
                            .setSwitch(true)
                            .setContent("是否取消关注?")
                            .setConfirmText("取消")
                            .setCancleText("确定")
                            .build();
                    dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                        @Override
                        public void onSure() {

                        }

                        @Override
                        public void onCancle() {
                            requestAttentionClick(item);
                        }
                    });
                    dialog.show();

                } else {
                    requestAttentionClick(item);
                }
            } else {
                // Users not logged in are sent to the login screen instead of toggling follow.
                LoginActivity.launch(mContext);
            }
        } else {
            userId = item.getId();
            if(item.isIs_live()){
                // Drops taps while an entry chain is running, so one tap produces only one room
                // launch.
                if (isLoading) return;
                isLoading = true;
                showLoading();
                CommonParam param = new CommonParam();
                param.put("userid", item.getId());
                mPresenter.getLastLiveByHost(Message.obtain(this, 8), param);
            }else {
                // Not live: clears any loading state, tracks the entry and opens the home page
                // with the tracking bundle.
                hideLoading();
                isLoading = false;
                InteractiveTracker.trackUserEnter(mPageParams.getSource(),item);
                PersonHomeActivity.launch(requireContext(), item.getId(), mPageParams.toBundle());
            }
        }
    }

    private void initHeaderBanner(List<FocusImage> mImageTopicBanners) {
        // An empty or missing banner list hides the whole header area.
        if (CommonUtil.isEmpty(mImageTopicBanners)){
            rlFocusRoot.setVisibility(View.GONE);
            return;
        }
        // Height keeps a 343:146 ratio against the screen width less 32dp. With a 1080px screen
        // and 32dp = 96px, that gives 984 * 146 / 343 = 418px, while the pager's width is the full
        // 1080px.
        int  screenWith =  PixelUtil.getScreenWidth(BaseApp.getInstance()) - PixelUtil.dp2px(32);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(PixelUtil.getScreenWidth(BaseApp.getInstance()), screenWith * 146 / 343);
        foucsPager.setLayoutParams(layoutParams);
        foucsPager.setScrollTime(4000);

        focusImageAdapter = new FocusImageAdapter(getActivity());
        foucsPager.setAdapter(focusImageAdapter);
        focusImageAdapter.setList(mImageTopicBanners);
        // One banner does not scroll and starts at 0. Several banners start at size * 10000; for 3
        // banners that is 30000, which modulo 3 is 0, so the first dot is selected and the user
        // can still swipe backwards.
        if (mImageTopicBanners.size() == 1) {
            foucsPager.setIsScroll(false);
            foucsPager.setAdapter(focusImageAdapter, 0);
        } else {
            foucsPager.setIsScroll(true);
            foucsPager.setAdapter(focusImageAdapter, mImageTopicBanners.size() * 10000);
        }

        focusImageAdapter.setOnItemClickListener((item, position) -> {
            if (beFastClick()) return;
            // Each tap is tracked and then opened through CardManager with type 1, using the
            // banner's BaseContent and the page bundle.
            BaseContent baseContent = item.buildBaseContent();
            InteractiveTracker.trackTopicBannerClick(mPageParams.getSource(),item, baseContent, position);
            CardManager.launchTypeActivity(mContext, 1, baseContent, mPageParams.toBundle());
        });
        initMagicIndicator1(mImageTopicBanners.size());

        // The pager reports virtual positions, so each callback takes them modulo the real banner
        // count before passing them to the indicator; position 30004 with 3 banners lights dot 1.
        foucsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                if (magicPoint != null) magicPoint.onPageScrolled(i % focusImageAdapter.getDataSize(), v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                if (magicPoint != null) magicPoint.onPageSelected(i % focusImageAdapter.getDataSize());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                if (magicPoint != null) magicPoint.onPageScrollStateChanged(i);
            }
        });
    }

    /**
     * Draws one dot per banner, with the selected dot in the theme yellow and the others in
     * translucent grey; tapping a dot sets the pager's current item to that dot's index.
     */
    private void initMagicIndicator1(int count) {
        CircleNavigator circleNavigator = new CircleNavigator(mContext);
        circleNavigator.setCircleCount(count);
        circleNavigator.setCircleColor(getResources().getColor(R.color.color_yellow));
        circleNavigator.setStrokeWidth(0);
        circleNavigator.setNormalCircleColor(0x99CCCCCC);
        circleNavigator.setCircleSpacing(PixelUtil.dp2px(4));
        circleNavigator.setCircleClickListener(index -> foucsPager.setCurrentItem(index));
        magicPoint.setNavigator(circleNavigator);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Lays the anchors out in three columns.
        return new GridLayoutManager(mContext, 3);
    }
    /**
     * Registers the room with MLVBLiveRoom, then makes sure the live SDK login is valid before
     * launching. Net lives (lastLiveInfo.id == 0) open the host screen for celebrity anchors and
     * otherwise open the watch screen and save the live as recently watched. FM lives open the
     * watch screen when role is 2 and the liver variant otherwise.
     */
    private void enterRoom(EnterLiveInfo info, String playUrl, boolean isVideo) {
        if(lastLiveInfo.type == 4) {
            msg = "network";
        } else {
            msg = "";
        }

        StringBuffer sb = new StringBuffer();
        if (info.anchor != null && info.anchor.size() > 0) {
            for (AnchorInfo ai : info.anchor) {
                sb.append(ai.nickname + "、");
            }
        }
        RoomInfo roomInfo = new RoomInfo();
        // mixedPlayURL is set only for video; audio rooms leave it unset.
        if (isVideo) {
            roomInfo.mixedPlayURL = playUrl;
        }
        roomInfo.roomID = info.room_id;
        roomInfo.roomCreator = info.live_id;
        MLVBLiveRoom.sharedInstance(getActivity()).addRoom(roomInfo);

        // When the live SDK is already logged in, it launches at once; otherwise it logs in first
        // and repeats the same choice of screen in onSuccess.
        if (YDZBLoginManager.getInstance().isLoginValid()) {
            // Copies the app user's nickname into the live SDK session when the two differ.
            if (!YDZBLoginManager.getInstance().userInfo.nickname.equals(LoginManager.getInstance().getUser().nickname)) {
                YDZBLoginManager.getInstance().setNickName(LoginManager.getInstance().getUser().nickname);
            }

            if (lastLiveInfo.id == 0) {
                if (info.is_cele_anchor == 1){
                    YDZBNetLiveActivity.launch(getActivity(), lastLiveInfo.show_name, info.cover, info.share_url,  0, info.push_url, info.live_id, info.room_id, info.coin, isVideo?"video":"voice");
                }else {
                    YDZBWatchNetLiveActivity.launch(getActivity(), playUrl, 0, info.notice, "", info.like_count, info.viewer_count, info.room_id, info.cover, "", lastLiveInfo.show_name, info.live_id, isVideo, false, "", info.share_url,"");
                    // 记录最近收听或收看的直播
                    DaoUtils.getDbNetLiveManager().insertRadioModel(AppUtil.copyNetInfo(info));
                }
            } else {
                if (info.role == 2) {
                    // Removes the final "、" from the anchor names, so "A、B、" becomes "A、B"; an
                    // empty list passes "".
                    YDZBWatchFMLiveActivity.launch(getActivity(), playUrl, lastLiveInfo.id, info.notice, lastLiveInfo.name, info.like_count, info.viewer_count, info.room_id, lastLiveInfo.img, info.bs_stream, lastLiveInfo.show_name, info.live_id, isVideo, false, msg, sb.length() > 0 ? sb.deleteCharAt(sb.length() - 1).toString() : "", info.title );
                } else {
                    YDZBWatchFMLiveActivityForLiver.launch(getActivity(), playUrl, lastLiveInfo.id, info.notice, lastLiveInfo.name, info.like_count, info.viewer_count, info.room_id, lastLiveInfo.img, info.bs_stream, lastLiveInfo.show_name, info.live_id, isVideo, false, msg, sb.length() > 0 ? sb.deleteCharAt(sb.length() - 1).toString() : "", info.title );
                }
            }
            // Ends the entry chain so the next tap on a live anchor is accepted.
            hideLoading();
            isLoading = false;
        } else {
            YDZBLoginManager.getInstance().login(new YDZBLoginManager.OnLoginListener() {
                @Override
                public void onSuccess() {
                    hideLoading();
                    isLoading = false;
                    if (lastLiveInfo.id == 0) {
                        if (info.is_cele_anchor == 1){
                            YDZBNetLiveActivity.launch(getActivity(), lastLiveInfo.show_name, info.cover,   info.share_url, 0, info.push_url,  info.live_id,  info.room_id, info.coin, isVideo?"video":"voice");
                        }else {
                            YDZBWatchNetLiveActivity.launch(getActivity(), playUrl, 0, info.notice, "", info.like_count, info.viewer_count,  info.room_id,  info.cover, "", lastLiveInfo.show_name,  info.live_id, isVideo,  false, "", info.share_url,"");
                            // 记录最近收听或收看的直播
                            DaoUtils.getDbNetLiveManager().insertRadioModel(AppUtil.copyNetInfo(info));
                        }
                    } else {
                        if (info.role == 2) {
                            YDZBWatchFMLiveActivity.launch(getActivity(), playUrl, lastLiveInfo.id, info.notice, lastLiveInfo.show_name,  info.like_count, info.viewer_count,  info.room_id, lastLiveInfo.img, info.bs_stream,  lastLiveInfo.show_name,  info.live_id,  isVideo, false, msg, sb.length() > 0 ? sb.deleteCharAt(sb.length() - 1).toString() : "", info.title);
                        } else {
                            YDZBWatchFMLiveActivityForLiver.launch(getActivity(), playUrl, lastLiveInfo.id, info.notice, lastLiveInfo.show_name,  info.like_count, info.viewer_count,  info.room_id, lastLiveInfo.img, info.bs_stream,  lastLiveInfo.show_name,  info.live_id,  isVideo, false, msg, sb.length() > 0 ? sb.deleteCharAt(sb.length() - 1).toString() : "", info.title);
                        }
                    }
                }

                @Override
                public void onFailed() {
                    // A failed live SDK login ends the chain and shows a toast asking the user to
                    // try again later.
                    hideLoading();
                    isLoading = false;
                    shortToast("网络不太稳定进入失败，稍后请重新尝试。");
                }
            });

        }

    }
}
