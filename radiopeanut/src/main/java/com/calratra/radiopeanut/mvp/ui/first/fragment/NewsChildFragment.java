/*
 * Shows one channel's content feed in a pull-to-refresh list and pages it in through the
 * presenter. Every reply comes back through handleMessage, routed by the tag (arg1) the request
 * was sent with. A single vod player and a single live player are created lazily. On scroll-idle
 * or tap, the code picks a fully visible video cell in the list or in a nested horizontal list,
 * then posts a delayed PlayRunnable that ends in startPlayLogic. Shared fields such as playPos,
 * playpos1, coverImg, playIcon and loading carry the picked cell between these steps. Ad and host
 * taps chain requests (tag 8 or 9, then 10) that end in enterRoom, which opens a live room screen.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.markmjw.platform.util.GsonUtil;

import com.badoo.mobile.util.WeakHandler;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.event.FollowEvent;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.LastLiveInfo;
import com.calratra.radiopeanut.mvp.modle.info.BaseCard;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.modle.info.Channel;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;
import com.calratra.radiopeanut.mvp.modle.radio.NextLive;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LiveWebActivity;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.ChannelItemActivity;
import com.calratra.radiopeanut.mvp.ui.first.adapter.BigVideoAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.MutilContentAdapter;
import com.calratra.radiopeanut.mvp.ui.mine.activity.SettingActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBNetLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivityForLiver;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchNetLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.RoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.MaintainHelper;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.calratra.radiopeanut.widget.dialog.TipsTouchDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.NetworkUtil;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

import org.simple.eventbus.Subscriber;

/**
 * 资讯频道的内容界面
 */
public class NewsChildFragment extends BaseChannelFragment<IndexPresent> implements IView, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, ITXVodPlayListener {
    /**
     * Argument keys written by newInstance. getChannelId reads the id key, and initData reads the
     * channel key.
     */
    public static final String EXTRA_CHANNEL = "extra_channel";
    public static final String EXTRA_CHANNEL_ID = "extra_channel_id";
    /**
     * Page size, sent as pcount with every channel list request.
     */
    public static final int COUNT = 8;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_main)
    SmartRefreshLayout refreshLayout;
    private MutilContentAdapter mAdapter;
    /**
     * Current page number. Refresh and the first load set it to 1, onLoadMoreRequested adds one
     * before requesting, and a failed later page takes one back off.
     */
    private int mPage = 1;
    private Channel mChannel;
    /**
     * Sent as max_id only for pages after the first, and only when positive. Every page-1 request
     * sets it back to 0.
     */
    private int mMaxId = 0;
    /**
     * Id of the last card of a page when that card carries end_last 1 and is_page 1. A non-empty
     * value enables the one-shot scroll load in onScrolled and is sent as id by loadMore. Refresh
     * clears it.
     */
    private String lastId;
    /**
     * Type of that same last card. While it is above 0, load-more goes to loadMore (the sub list,
     * tag 3) instead of reqListMore (the next channel page, tag 2). Refresh resets it to 0.
     */
    private int lastType;
    /**
     * Taken from arg2 of a page reply. When positive it goes to the adapter's setNum and to
     * loadMore as adv_num.
     */
    private int avdNum;
    /**
     * Adapter positions of the first and last visible rows, recomputed on every scroll state
     * change. clickPlay and playVideo scan exactly this window.
     */
    private int firstVisibleItem;
    private int lastVisibleItem;
    /**
     * visibleCount is the size of the outer visible window. visibleCount1 is set to the nested
     * adapter's full item count, not its visible count.
     */
    private int visibleCount, visibleCount1;
    /**
     * manager lays out the outer list. layoutManager belongs to whichever nested list was last
     * picked for playback.
     */
    LinearLayoutManager manager;
    LinearLayoutManager layoutManager;
    /**
     * Screen bounds for a playing cell; a cell outside them makes the scroll listener pick again.
     * Only playBottom is assigned here, in initData, so playTop keeps its default of 0.
     */
    int playTop, playBottom;
    /**
     * Minimum visible height, in pixels, a nested video list needs before playVideo hands it to
     * playVideo1. It is computed once in initData.
     */
    private int height1;
    /**
     * Set when the feed ends on a type 15 card. From then on, onScrolled posts the "24"/"25"
     * events instead of its one-shot page load.
     */
    private boolean sholudControl;
    /**
     * Banner page last selected while the banner was showing. It indexes firstCard.content for the
     * parent tint, and showWifiDialog also reads it.
     */
    private int curPos;
    BigVideoAdapter childAdapter;
    /**
     * Outer adapter position of the card chosen for playback. startPlayLogic and onLiveEvent read
     * the card back through it.
     */
    private int playPos;
    /**
     * True when the first card with content on page 1 is type 15. It keeps pull-to-refresh enabled
     * at any scroll position and turns off the sholudControl events.
     */
    private boolean isFirstisItem;

    /**
     * Position, inside the nested list of a type 19 card, of the video chosen for playback.
     */
    private int playpos1;
    private View loading;
    /**
     * Index into a type 24 card's content that selects the live or review URL. onLiveEvent changes
     * it.
     */
    private int innerPos;
    /**
     * Views of the banner's own video: its container, render view and loading spinner. They are
     * looked up again on each settled banner page that has a video.
     */
    View videoLayout;
    TXCloudVideoView videoView;
    View loadView;

    /**
     * The single pending or last-run play task. Each new pick cancels the old one before posting
     * its own, so at most one delayed start is queued.
     */
    private PlayRunnable runnable;
    private WeakHandler playHandler = new WeakHandler();

    /**
     * Set in onPause and cleared in onResume. While set, each progress event pauses the players
     * again.
     */
    private boolean isPause;
    /**
     * 是否是直播
     */
    public boolean isLive;


    /**
     * Starts true and is applied to both players on every initPlayer call. It also decides whether
     * the mute icon shows after a video is prepared.
     */
    private boolean muteFlag = true;

    /**
     * Only one of anchorPos and userPos is meaningful at a time; the click that sets one sets the
     * other to -1. handleMessage sends anchorPos in a FollowEvent and posts userPos on tag "15".
     */
    private int anchorPos;
    private BaseCard firstCard;
    /**
     * Host id from the last follow or host click. handleMessage falls back to that host's profile
     * screen when live entry fails.
     */
    private String userId;
    /**
     * Guards the live-room entry chain so repeated taps start no second request. Every exit path
     * of the chain and enterRoom clears it.
     */
    private boolean isLoading;
    /**
     * Room source data for enterRoom. Tag 8 replaces it with the server reply, and onAdvClick
     * builds it from the ad.
     */
    private LastLiveInfo lastLiveInfo;


    /**
     * Allows the scroll-triggered load of page 2 to happen once per refresh. onRefresh sets it
     * back to true.
     */
    private boolean firstLodaMore = true;
    /**
     * Whether the banner row is on screen. onScrolled changes it; it is saved in
     * onSaveInstanceState and restored in initView(inflater, ...).
     */
    private boolean show = true;
    private int userPos;
    ImageManager imageManager;
    private int lastVisibleItem1;
    /**
     * Render view of the cell picked for list playback. The PlayRunnable constructor sets it; it
     * is cleared when nothing is playable.
     */
    private TXCloudVideoView playerView;
    private TXVodPlayer mPlayer;
    TXLivePlayer mLivePlayer;
    private ImageView coverImg, imgMute, playIcon;

    /**
     * bannerPlay is true while the vod player is showing the banner video rather than a list cell.
     * startPlayLogic and showWifiDialog then play firstCard.content at bannerPos.
     */
    private boolean bannerPlay;
    private int bannerPos;
    /**
     * bs_type of the last tapped ad.
     */
    String bsType;

    /**
     * Only one maintenance dialog is kept. It is dismissed before a new check and again in
     * onDestroyView.
     */
    private Dialog mLivingMaintainDialog; // 直播维护弹窗

    public NewsChildFragment() {
    }

    /**
     * 创建频道Fragment实例
     *
     * @param channel Channel
     * @return NewsChildFragment
     */
    public static NewsChildFragment newInstance(Channel channel) {
        // The id is stored as well as the parcelable channel, so getChannelId can answer from the
        // arguments before initData has read mChannel.
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_CHANNEL_ID, channel.getId());
        bundle.putParcelable(EXTRA_CHANNEL, channel);
        NewsChildFragment fragment = new NewsChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Follows or unfollows a host. Following (is_follow not 1) is sent at once as tag 5.
     * Unfollowing first asks in a dialog; there the cancel side is labelled 确认, and the tag 4
     * request goes out from onCancle while onSure does nothing. handleMessage answers both tags
     * with a FollowEvent carrying anchorPos and userId.
     */
    private void followAnchorChange(String uid, int is_follow) {

        userId = uid;
        CommonParam params = new CommonParam();
        params.put("f_uid", uid);
        // need_report is sent as 1 on both follow and unfollow.
        params.put("need_report", 1);

        if (is_follow == 1) {

            TipsDialog d = new TipsDialog.Builder(getActivity()).setSwitch(true).setCancleText("确认").setConfirmText("取消").
                    setContent("是否取消关注？").build();

            d.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onSure() {


                }

                @Override
                public void onCancle() {
                    mPresenter.deleteFollowAnchor(Message.obtain(NewsChildFragment.this, 4), params);

                }
            });
            d.show();
        } else {

            mPresenter.followAnchor(Message.obtain(this, 5), params);
        }

    }


    /**
     * Same confirm pattern for album subscription. The unsubscribe is sent from onCancle as tag 6,
     * and a new subscription goes out at once as tag 7 with type 1 added. handleMessage answers
     * both tags by posting userPos on tag "15".
     */
    private void subChange(String cid, int is_follow) {

        CommonParam params = new CommonParam();
        params.put("cid", cid);


        if (is_follow == 1) {

            TipsDialog d = new TipsDialog.Builder(getActivity()).setSwitch(true).setCancleText("确认").setConfirmText("取消").
                    setContent("是否取消订阅？").build();

            d.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onSure() {


                }

                @Override
                public void onCancle() {

                    mPresenter.removeAlbumSub(Message.obtain(NewsChildFragment.this, 6), params);

                }
            });
            d.show();

        } else {


            params.put("type", 1);

            mPresenter.addAlbumSub(Message.obtain(this, 7), params);
        }

    }

    /**
     * Uses the parsed channel once initData has set it. Before that it reads the id argument, and
     * if that key is missing it falls back to this instance's hashCode.
     */
    @Override
    public int getChannelId() {
        if (mChannel != null)
            return mChannel.getId();
        else
            return getArguments().getInt(EXTRA_CHANNEL_ID, hashCode());
    }


    /**
     * Builds the outer list and wires the adapter's callbacks. The order matters: listeners,
     * preload count, fragment and empty view are set before setAdapter, and the page listener is
     * attached after it.
     */
    public void initView() {

        manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new MutilContentAdapter();
        mAdapter.setOnItemChildClickListener(new MutilContentAdapter.onItemChildClickListener() {
            @Override
            public void onSubClick(int pos, final BaseContent noticeModel) {

                // Drops a tap that comes too soon after the last one, so one gesture starts at
                // most one follow request.
                if (isFastClick()) return;

                // A user who is not logged in goes to the login screen and no request is sent.
                if (LoginManager.getInstance().isLoginValid()) {
                    userPos = pos;
                    anchorPos = -1;
                    subChange("" + noticeModel.id, noticeModel.is_follow);

                } else {


                    LoginActivity.launch(getActivity());
                }


            }

            @Override
            public void onAnchorChildClick(final UserBean userBean, int pos) {

                if (isFastClick()) return;


                if (LoginManager.getInstance().isLoginValid()) {
                    anchorPos = pos;
                    userPos = -1;

                    followAnchorChange(userBean.id, userBean.is_follow);
                } else {
                    LoginActivity.launch(getActivity());
                }

            }

            // A host who is live starts the chain tag 8 (latest live by host), then tag 10 (room
            // info), then enterRoom. A host who is not live opens the profile screen at once.
            // Long.valueOf throws on an id that is not numeric.
            @Override
            public void onAnchorClick(UserBean banner) {

                userId = banner.id;
                if (banner.is_live == 1) {

                    // isLoading blocks a second tap until handleMessage or enterRoom clears it.
                    if (isLoading) return;
                    isLoading = true;
                    CommonParam params = new CommonParam();
                    params.put("userid", banner.id);


                    mPresenter.getLastLiveByHost(Message.obtain(NewsChildFragment.this, 8), params);
                } else {
                    isLoading = false;
                    PersonHomeActivity.launch(getActivity(), Long.valueOf(banner.id), null);
                }
            }

            @Override
            public void onAdvClick(BaseCard banner) {

                bsType = banner.bs_type;
                // An ad names no host: an FM or network room is the station's (bs_id), a video or
                // voice room has none (id 0), and either way tag 10 reads this, not a host's.
                lastLiveInfo = new LastLiveInfo();
                lastLiveInfo.id = "fm".equals(bsType) || "network".equals(bsType) ? banner.bs_id : 0;
                // Video and voice ads go straight to tag 10 with the ad's cid as the live id. FM
                // and network ads first ask for the station's latest live by bs_id (tag 9). Any
                // other bs_type only sets lastLiveInfo and requests nothing.
                if ("video".equals(bsType)) {

                    reqData("" + banner.cid);


                } else if ("voice".equals(bsType)) {
                    reqData("" + banner.cid);


                } else if ("fm".equals(bsType)) {

                    getlastid("" + banner.bs_id);

                } else if ("network".equals(bsType)) {

                    getlastid("" + banner.bs_id);

                }

            }

            @Override
            public void onChildClick(int pos) {
                clickPlay(pos);
            }
        });
        // Returns true when a maintenance dialog was shown, which lets the adapter decline the
        // tap. Any older dialog is dismissed first, so two never stack.
        mAdapter.setMaintainListener(new MaintainHelper.OnNeedMaintainListener() {
            @Override
            public boolean checkNeedMaintain() {

                // 直播运营中检查
                if (mLivingMaintainDialog != null) {
                    mLivingMaintainDialog.dismiss();
                }
                mLivingMaintainDialog = MaintainHelper.checkAndGetLivingMaintainDialog(requireActivity());
                if (mLivingMaintainDialog != null) {
                    mLivingMaintainDialog.show();
                }
                return mLivingMaintainDialog != null;
            }
        });
        // Asks for the next page when one row remains below the visible area.
        mAdapter.setPreLoadNumber(1);
        mAdapter.setFragment(this);

        mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, null));
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Banner paging callbacks. onPageSelected tints the parent, and onPageScrolled starts or
        // stops the banner's own video.
        mAdapter.setListener(new MutilContentAdapter.onPageSelectListener() {

            @Override
            public void onPageSelected(int position) {
                // Only a type 1 first card tints the parent, and only while the banner is on
                // screen and the fragment is visible. A position past the content list is ignored.
                if (firstCard == null || firstCard.type != 1) return;
                if (!show) return;
                if (!isFragmentVisible()) return;
                curPos = position;
                if (position >= firstCard.content.size()) return;
                BaseContent content = firstCard.content.get(position);
                // A page with is_color 1 passes its colours to the parent; any other page resets
                // the parent to white and colour depth 0.
                if (content.is_color == 1) {
                    ((IndexFragment) getParentFragment()).changeColor(content.color, content.color);
                    ((IndexFragment) getParentFragment()).changeColor(content.color_depth);

                } else {
                    ((IndexFragment) getParentFragment()).changeColor("#ffffff", "#ffffff");
                    ((IndexFragment) getParentFragment()).changeColor(0);

                }


            }

            @Override
            public void onPageScrolled(int position, float v, int i1) {

                // When both preferences are false the banner video stays hidden. Both keys default
                // to true, so a missing value counts as enabled.
                if (!TinyPref.getInstance().getBoolean("pre_key_app_first_start", true) && !TinyPref.getInstance().getBoolean("pre_key_videolist",
                        true)) {
                    if (videoLayout != null) {

                        videoLayout.setVisibility(View.GONE);
                    }
                    return;
                }

                // Acts only when the third argument is 0, the adapter reports this position as its
                // current page, and firstCard exists. Any positive third argument just hides the
                // video container.
                if (i1 == 0 && mAdapter.getCurrentPage() == position && firstCard != null) {

                    String url = firstCard.content.get(position).video_url;
                    if (!TextUtils.isEmpty(url)) {
                        // The banner is the first data row, which sits after the header views.
                        View view = manager.findViewByPosition(mAdapter.getHeaderLayoutCount() + 0);
                        if (view != null) {
                            videoLayout = view.findViewById(R.id.videoLayout);
                            videoView = view.findViewById(R.id.jz_video);

                            loadView = view.findViewById(R.id.load_progress);


                            if (videoView != null) {

                                // The adapter is stopped while the banner video plays; every path
                                // that ends banner playback calls start again.
                                mAdapter.stop();


                                initPlayer();
                                bannerPlay = true;
                                bannerPos = position;
                                videoView.setBackgroundColor(Color.BLACK);
                                mPlayer.setPlayerView(videoView);
                                // On the very first start over wifi, the flag is cleared and the
                                // wifi dialog shows instead of playback. Its cancel button starts
                                // the video later.
                                if (TinyPref.getInstance().getBoolean("pre_key_app_first_start", true) && NetworkUtil.isWifiConnected(getActivity())) {
                                    TinyPref.getInstance().putBoolean("pre_key_app_first_start", false);
                                    showWifiDialog(videoView, getActivity());

                                } else {

                                    videoLayout.setVisibility(View.VISIBLE);
                                    mPlayer.startPlay(firstCard.content.get(position).video_url);

                                }
                            }
                        } else {
                            if (videoLayout != null) {

                                videoLayout.setVisibility(View.GONE);
                            }
                            mAdapter.start();
                        }
                    } else {
                        mAdapter.start();

                        if (bannerPlay && mPlayer != null && mPlayer.isPlaying()) {
                            mPlayer.seek(0);

                            mPlayer.pause();
                            if (videoLayout != null) {

                                videoLayout.setVisibility(View.GONE);
                            }
                        }
                        bannerPlay = false;
                    }

                } else if (i1 > 0) {
                    if (videoLayout != null) {

                        videoLayout.setVisibility(View.GONE);
                    }
                }

            }
        });
    }


    /**
     * Clears hasExpose on every content item so each counts as not yet exposed. Any exception,
     * such as a card whose content list is null, is only printed, and the super call still runs.
     */
    @Override
    public void onFragmentPause() {//fragment暂停
        //刷新曝光状态
        try {
            for (BaseCard card : mAdapter.getData()) {
                for (BaseContent content : card.content) {
                    content.hasExpose = false;
                }
            }
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onFragmentPause();
    }

    @Override
    public void onDestroyView() {
        // Teardown order matters: the players stop first, then the pending PlayRunnable loses its
        // view and every queued post is removed, so no delayed start touches a destroyed view.
        firstCard = null;
        mRecyclerView = null;
        if (mPlayer != null) {
            mPlayer.stopPlay(true);
        }
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
        }
        if (runnable != null) {
            runnable.gsyBaseVideoPlayer = null;
        }
        if (playHandler != null) {
            playHandler.removeCallbacksAndMessages(null);
            runnable = null;
        }
        if (mLivingMaintainDialog != null) {
            mLivingMaintainDialog.dismiss();
            mLivingMaintainDialog = null;
        }
        super.onDestroyView();
    }

    /**
     * Pull-to-refresh resets the paging state and requests page 1 as tag 2. Because mPage is 1
     * here, max_id is never sent and mMaxId is reset to 0. A missing presenter is created first.
     */
    @Override
    public void onRefresh() {//下拉刷新

        lastId = "";
        lastType = 0;
        firstLodaMore = true;
        if (mPresenter != null) {

            mPage = 1;
            CommonParam params = new CommonParam();
            params.put("chan_id", "" + getChannelId());
            params.put("page", "" + mPage);
            params.put("pcount", "" + COUNT);
            if (mPage > 1) {
                if (mMaxId > 0) {
                    params.put("max_id", mMaxId);
                }
            } else if (mPage == 1) {
                mMaxId = 0;
            }
            mPresenter.reqChannleItemList(Message.obtain(this, 2), params);
        } else {
            mPresenter = obtainPresenter();
            mPage = 1;
            CommonParam params = new CommonParam();
            params.put("chan_id", "" + getChannelId());
            params.put("page", "" + mPage);
            params.put("pcount", "" + COUNT);
            if (mPage > 1) {
                if (mMaxId > 0) {
                    params.put("max_id", mMaxId);
                }
            } else if (mPage == 1) {
                mMaxId = 0;
            }
            mPresenter.reqChannleItemList(Message.obtain(this, 2), params);
        }
    }

    /**
     * Restores banner state, but only when the parent is IndexFragment. firstCard is rebuilt from
     * the saved JSON so initData can tint the parent before fresh data arrives.
     */
    @Override
    public View initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (bundle != null) {
            if (getParentFragment() != null && getParentFragment() instanceof IndexFragment) {
                show = bundle.getBoolean("isshow");
                String str = bundle.getString("firstdata");
                if (!TextUtils.isEmpty(str)) {
                    firstCard = GsonUtil.fromJson(str, BaseCard.class);
                }
            }


        }
        return layoutInflater.inflate(R.layout.fragment_news_child, viewGroup, false);
    }

    /**
     * Only when the host is ChannelItemActivity are initData and the players started from here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof ChannelItemActivity) {
            initData();
            initPlayer();
        }
    }

    /**
     * Runs setup in a fixed order: refresh listener, restored tint, list and adapter, channel
     * argument, page 1 request as tag 2, scroll listener, then VIP tracking.
     */
    @Override
    public void initData() {

        super.initData();
        // Example: a 1080 px wide screen with 40 dp equal to 120 px gives (1080 - 120) * 0.56 =
        // 537.6, which rounds up to 538.
        height1 = (int) Math.ceil(((PixelUtil.getScreenWidth(BaseApplication.getInstance()) - PixelUtil.dp2px(40)) * 0.56f));
        // Half the screen height plus 180 dp. Example: 1920 px high at 3 px per dp gives 960 + 540
        // = 1500.
        playBottom = PixelUtil.getScreenHeight(getActivity()) / 2 + PixelUtil.dp2px(180);
        initRefresh();

        if (firstCard != null) {
            setChange();
        }
        imageManager = new ImageManager(getActivity());

        initView();

        // mChannel is read before the first request, so getChannelId answers from the parsed
        // channel from then on.
        mChannel = getArguments().getParcelable(EXTRA_CHANNEL);

        if (mChannel != null) {
            // Page tracking starts only for the channel whose name equals this literal; onPause
            // ends it.
            if (mChannel.getName() != null && "VIP专区".equals(mChannel.getName()))
                AliQtTracker.onPageStart("hs_vip_page");
        }

        mPage = 1;
        stateLoading();
        CommonParam params = new CommonParam();
        params.put("chan_id", "" + getChannelId());
        params.put("page", "" + mPage);
        params.put("pcount", "" + COUNT);
        if (mPage > 1) {
            if (mMaxId > 0) {
                params.put("max_id", mMaxId);
            }
        } else if (mPage == 1) {
            mMaxId = 0;
        }
        mPresenter.reqChannleItemList(Message.obtain(this, 2), params);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Parsed as (not dragging and not idle) or isFirstisItem. While the list settles,
                // or when isFirstisItem is true, refresh stays enabled. While dragging or idle, it
                // is enabled only if row 0 is the first visible row.
                if (newState != RecyclerView.SCROLL_STATE_DRAGGING && newState != RecyclerView.SCROLL_STATE_IDLE || isFirstisItem) {
                    if (refreshLayout != null) {

                        refreshLayout.setEnableRefresh(true);
                    }
                } else {
                    if (manager.findFirstVisibleItemPosition() == 0) {
                        if (refreshLayout != null) {

                            refreshLayout.setEnableRefresh(true);
                        }
                    } else {
                        if (refreshLayout != null) {

                            refreshLayout.setEnableRefresh(false);
                        }

                    }

                }

                // Example: first visible 3 and last visible 5 give visibleCount 3, so the play
                // scans cover positions 3, 4 and 5.
                firstVisibleItem = manager.findFirstVisibleItemPosition();
                lastVisibleItem = manager.findLastVisibleItemPosition();
                visibleCount = lastVisibleItem - firstVisibleItem + 1;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    if (videoView != null) {

                        int[] location = new int[2];
                        videoView.getLocationOnScreen(location);
                        // Stops the banner when its height minus its top y is 110 or more.
                        // Example: height 540 with top at 400 gives 140, so playback stops; with
                        // top at 480 it gives 60, so playback continues or starts.
                        if ((videoView.getHeight() - location[1]) >= 110) {
                            Log.e("tag", "--------banner videoview height " + (videoView.getHeight() - location[1]));
                            if (videoLayout != null) {

                                videoLayout.setVisibility(View.GONE);
                            }
                            bannerPlay = false;
                            if (mPlayer.isPlaying()) {

                                mPlayer.pause();


                            }
                            // Half a second later the adapter is restarted and the player paused
                            // again, unless banner playback began again in the meantime.
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (bannerPlay) {
                                        return;
                                    }
                                    if (mAdapter != null) {
                                        mAdapter.start();
                                    }
                                    mPlayer.pause();
                                }
                            }, 500);
                        } else if (!mPlayer.isPlaying()) {
                            mPlayer.setPlayerView(videoView);

                            if (TinyPref.getInstance().getBoolean("pre_key_app_first_start", true) && NetworkUtil.isWifiConnected(getActivity())) {
                                TinyPref.getInstance().putBoolean("pre_key_app_first_start", false);
                                showWifiDialog(videoView, getActivity());
                                return;

                            } else {
                                bannerPlay = true;
                                videoLayout.setVisibility(View.VISIBLE);
                                mPlayer.startPlay(firstCard.content.get(bannerPos).video_url);
                                mAdapter.stop();

                                if (videoLayout != null) {
                                    videoLayout.setVisibility(View.VISIBLE);
                                }
                                if (loadView != null) {
                                    loadView.setVisibility(View.GONE);
                                }

                            }
                        }


                    }
                    // List autoplay runs only when the list video preference is on, which is the
                    // default, and the device is on wifi.
                    if (TinyPref.getInstance().getBoolean("pre_key_videolist", true) && NetworkUtil.isWifiConnected(getActivity())) {


                        if (playerView != null && mPlayer != null && mPlayer.isPlaying()) {

                            int[] location = new int[2];
                            playerView.getLocationOnScreen(location);
                            int center = playerView.getHeight() / 2 + location[1];


                            // The left side works out to the cell's top minus half its height.
                            // Example: height 300 and top 500 give center 650, and 650 - 300 =
                            // 350; with playTop at 0 and playBottom at 1500, the cell keeps
                            // playing.
                            if (center - playerView.getHeight() / 2 * 2 < playTop || center > playBottom) {
                                playVideo();

                            }
                        } else {
                            playVideo();
                        }

                    }
                }


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The parent's arc and tint change only when the banner crosses into or out of
                // view, so the parent is called on transitions and not on every scroll pixel.
                if (getUserVisibleHint() && firstCard != null && firstCard.type == 1 && firstCard.content != null && firstCard.content.size() > 0) {
                    if (manager.findFirstVisibleItemPosition() == 0) {
                        if (!show) {
                            ((IndexFragment) getParentFragment()).setArcVisible(View.VISIBLE);
                            ((IndexFragment) getParentFragment()).changeColor(firstCard.content.get(curPos).color, firstCard.content.get(0).color);
                            ((IndexFragment) getParentFragment()).changeColor(firstCard.content.get(curPos).color_depth);
                        }
                        show = true;
                    } else {
                        if (show) {
                            ((IndexFragment) getParentFragment()).setArcVisible(View.GONE);
                            ((IndexFragment) getParentFragment()).changeColor(0);
                        }
                        show = false;
                    }
                }


                // When the feed ends on type 15, every scroll posts "24" if the last row is fully
                // visible and "25" otherwise, each after 50 ms.
                if (sholudControl && !isFirstisItem) {

                    if (manager.findLastCompletelyVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                        mRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBusManager.getInstance().post("24", "24");

                            }
                        }, 50);

                    } else {
                        mRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBusManager.getInstance().post("25", "25");

                            }
                        }, 50);

                    }
                } else {

                    // Loads page 2 once, and only after a page left lastId set. It fires when the
                    // first visible position equals item count minus 2; with 10 items, that is
                    // when position 8 becomes the first visible row.
                    if (firstLodaMore && manager.findFirstVisibleItemPosition() == mAdapter.getItemCount() - 2 && !TextUtils.isEmpty(lastId)) {
                        firstLodaMore = false;
                        mPage = 2;
                        loadMore();
                    }

                }
            }

        });
        // Reports the VIP page together with the last clicked top tab from preferences; an empty
        // string is used when none was saved.
        if (mChannel != null && mChannel.getName() != null && "VIP专区".equals
                (mChannel.getName())) {
            AliQtTracker.trackVipPage(TinyPref.getInstance().getString("pre_homepage_last_top_tab_click", ""));
        }
    }

    /**
     * Handles a tap on a nested video at pos. It pauses current playback, restores the old cell's
     * cover and icons, then takes the first type 19 row in the visible window. If the tapped cell
     * is fully visible, a PlayRunnable is posted after 400 ms; if not, playback stops. The method
     * returns after that first type 19 row even when nothing was scheduled.
     */
    private void clickPlay(int pos) {
        if (mPlayer != null && mPlayer.isPlaying()) {

            Log.e("tag", "----------------onplay  8");

            mPlayer.pause();
        }
        playpos1 = pos;

        if (coverImg != null)

        {
            coverImg.setVisibility(View.VISIBLE);
        }

        if (playIcon != null)

        {

            playIcon.setVisibility(View.VISIBLE);
        }

        if (loading != null)

        {

            loading.setVisibility(View.VISIBLE);
        }

        if (imgMute != null)

        {

            imgMute.setVisibility(View.GONE);
        }
        Log.e("tag", "--------------clcik pos" + pos);
        for (int i = 0; i < visibleCount; i++) {


            // The adapter index leaves out the header views, so the layout position adds
            // getHeaderLayoutCount to find the row's view.
            BaseCard card1 = mAdapter.getItem(firstVisibleItem + i);
            if (card1 != null && card1.type == 19) {

                View view = manager.findViewByPosition(firstVisibleItem + i + mAdapter.getHeaderLayoutCount());
                if (view != null) {

                    RecyclerView recycler = view.findViewById(R.id.recyclerView);
                    if (recycler != null) {
                        playPos = firstVisibleItem + i;
                        childAdapter = (BigVideoAdapter) recycler.getAdapter();
                        layoutManager = (LinearLayoutManager) recycler.getLayoutManager();

                        visibleCount1 = childAdapter.getData().size();


                        BaseContent card = childAdapter.getItem(pos);
                        if (card != null && !TextUtils.isEmpty(card.video_url)) {
                            View view1 = layoutManager.findViewByPosition(pos);
                            // A tapped cell whose view is not laid out ends the whole method, so
                            // no other row is tried.
                            if (view1 == null) {

                                return;
                            }
                            TXCloudVideoView playerCell = view1.findViewById(R.id.jz_video);

                            ImageView ivPlayImage = view1.findViewById(R.id.showImg);

                            ImageView playIcon = view1.findViewById(R.id.playIcon);
                            View loading = view1.findViewById(R.id.load_progress);

                            if (playerCell == null) {
                                continue;
                            }

                            loading.setVisibility(View.VISIBLE);
                            Rect local = new Rect();
                            playerCell.getLocalVisibleRect(local);
                            int totalHeight = playerCell.getHeight();
                            // The cell counts as on screen only when its visible rect covers its
                            // full height. Example: height 300 with visible top 0 and bottom 300
                            // passes; a visible top of 40 fails.
                            boolean isInScreen = local.top == 0 && local.bottom == totalHeight;
                            if (isInScreen) {
                                this.coverImg = ivPlayImage;
                                this.playIcon = playIcon;
                                this.loading = loading;
                                if (runnable != null) {
                                    if (runnable.gsyBaseVideoPlayer != null && mPlayer != null) {
                                        // Tapping the cell that is already playing changes
                                        // nothing.
                                        if (runnable.gsyBaseVideoPlayer == playerCell && mPlayer.isPlaying()) {
                                            return;
                                        }
                                        // The same cell while paused is resumed with its cover
                                        // hidden. A fresh runnable is still posted below and goes
                                        // through startPlayLogic.
                                        if (runnable.gsyBaseVideoPlayer == playerCell) {
                                            if (coverImg != null) {

                                                coverImg.setVisibility(View.GONE);
                                            }
                                            if (playIcon != null) {

                                                playIcon.setVisibility(View.GONE);
                                            }

                                            if (loading != null) {

                                                loading.setVisibility(View.VISIBLE);
                                            }

                                            mPlayer.resume();
                                        }
                                    }

                                    // The older pending start is cancelled so only the newest pick
                                    // can play.
                                    playHandler.removeCallbacks(runnable);

                                    runnable = null;

                                }

                                runnable = new PlayRunnable(playerCell);
                                playHandler.postDelayed(runnable, 400);
                            } else {
                                // A partly visible cell clears playerView and pauses whichever
                                // player is running. If neither is playing, the pending runnable
                                // is cancelled instead.
                                playerView = null;

                                if (this.playIcon != null) {
                                    this.playIcon.setVisibility(View.GONE);
                                }
                                if (mPlayer != null && mPlayer.isPlaying()) {

                                    Log.e("tag", "----------------onplay  9");
                                    mPlayer.pause();
                                } else if (mLivePlayer != null && mLivePlayer.isPlaying()) {
                                    mLivePlayer.pause();
                                } else {

                                    if (runnable != null) {
                                        runnable.gsyBaseVideoPlayer = null;
                                        playHandler.removeCallbacks(runnable);
                                        runnable = null;
                                    }

                                }

                            }
                        }

                    }
                    return;
                }


            }

        }
    }

    /**
     * Autoplay pick over the visible window; the first match wins. A type 24 card needs its cell
     * fully visible. A type 19 row needs at least height1 px of its nested list visible and is
     * handed to playVideo1. A match schedules a start after 400 ms; no match pauses or cancels
     * playback.
     */
    void playVideo() {
        // The previously picked cell's cover and icons are restored before a new cell is chosen.
        if (coverImg != null) {

            coverImg.setVisibility(View.VISIBLE);
        }
        if (playIcon != null) {

            playIcon.setVisibility(View.VISIBLE);
        }

        if (loading != null) {

            loading.setVisibility(View.VISIBLE);
        }

        if (imgMute != null) {

            imgMute.setVisibility(View.GONE);
        }
        TXCloudVideoView playerCell = null;

        boolean isInScreen1 = false;
        for (int i = 0; i < visibleCount; i++) {
            BaseCard card1 = mAdapter.getItem(firstVisibleItem + i);
            if (card1 != null && card1.type == 24) {

                View view = manager.findViewByPosition(firstVisibleItem + i + mAdapter.getHeaderLayoutCount());
                if (view != null) {

                    playerCell = view.findViewById(R.id.jz_video);
                    ImageView playBigImg = view.findViewById(R.id.big_img);

                    ImageView playIcon = view.findViewById(R.id.playIcon);
                    View loading = view.findViewById(R.id.load_progress);
                    if (playerCell != null) {
                        Rect local = new Rect();
                        playerCell.getLocalVisibleRect(local);
                        int totalHeight = playerCell.getHeight();
                        boolean isInScreen = local.top == 0 && local.bottom == totalHeight;

                        if (isInScreen) {
                            playPos = i + firstVisibleItem;
                            this.coverImg = playBigImg;
                            this.playIcon = playIcon;
                            this.loading = loading;
                            // The new cell loses its cover at once and shows loading until the
                            // prepared event hides it.
                            playBigImg.setVisibility(View.GONE);
                            this.playIcon.setVisibility(View.GONE);
                            this.loading.setVisibility(View.VISIBLE);
                            isInScreen1 = true;
                            break;
                        }
                    }
                }

            } else if (card1 != null && card1.type == 19) {


                View view = manager.findViewByPosition(firstVisibleItem + i + mAdapter.getHeaderLayoutCount());


                if (view != null) {
                    RecyclerView recycler = view.findViewById(R.id.recyclerView);
                    Rect local = new Rect();
                    recycler.getLocalVisibleRect(local);
                    Log.e("tag", "--------------???? local " + local.bottom + " " + local.top + " " + recycler.getHeight());
                    // The visible height is bottom minus top of the visible rect. Example: with
                    // height1 at 538, a nested list showing rows 0 to 600 qualifies.
                    if (Math.abs(local.top - local.bottom) >= height1 && recycler != null) {

                        playPos = i + firstVisibleItem;
                        childAdapter = (BigVideoAdapter) recycler.getAdapter();
                        layoutManager = (LinearLayoutManager) recycler.getLayoutManager();

                        visibleCount1 = childAdapter.getData().size();
                        playVideo1();
                        return;


                    }
                }
            }
        }
        if (playerCell != null && isInScreen1) {

            // As in clickPlay: the same cell already playing returns at once, the same cell paused
            // is resumed, and any older runnable is cancelled before the new one is posted.
            if (runnable != null) {
                if (runnable.gsyBaseVideoPlayer != null && mPlayer != null) {
                    if (runnable.gsyBaseVideoPlayer == playerCell && mPlayer.isPlaying()) {
                        return;
                    }
                    if (runnable.gsyBaseVideoPlayer == playerCell) {

                        mPlayer.resume();
                    }
                }

                playHandler.removeCallbacks(runnable);

                runnable = null;

            }

            runnable = new PlayRunnable(playerCell);
            playHandler.postDelayed(runnable, 400);
        } else {
            // Nothing qualifies: playerView is cleared and the running player is paused. If
            // neither player runs, the pending start is cancelled.
            playerView = null;

            if (playIcon != null) {
                playIcon.setVisibility(View.GONE);
            }
            if (mPlayer != null && mPlayer.isPlaying()) {

                Log.e("tag", "----------------onplay  10");

                mPlayer.pause();


            } else if (mLivePlayer != null && mLivePlayer.isPlaying()) {
                mLivePlayer.pause();
            } else {

                if (runnable != null) {
                    runnable.gsyBaseVideoPlayer = null;
                    playHandler.removeCallbacks(runnable);
                    runnable = null;
                }

            }


        }


    }

    /**
     * Picks a video inside the chosen nested list. It walks indexes 0 to visibleCount1 - 1 and
     * skips items with no URL, no laid-out view, or a top above 100 px on screen. The first fully
     * visible cell becomes playpos1 and gets a PlayRunnable after 400 ms.
     */
    void playVideo1() {
        if (coverImg != null) {

            coverImg.setVisibility(View.VISIBLE);
        }
        if (playIcon != null) {

            playIcon.setVisibility(View.VISIBLE);
        }

        if (loading != null) {

            loading.setVisibility(View.VISIBLE);
        }

        if (imgMute != null) {

            imgMute.setVisibility(View.GONE);
        }
        TXCloudVideoView videoCell1 = null;
        Log.e("tag", "--------------???? visibleCount1" + visibleCount1);
        boolean isInScreen1 = false;
        for (int x = 0; x < visibleCount1; x++) {

            BaseContent card2 = childAdapter.getItem(x);
            Log.e("tag", "--------------???? item " + card2.video_url);
            if (card2 != null && !TextUtils.isEmpty(card2.video_url)) {
                View view1 = layoutManager.findViewByPosition(x);
                if (view1 == null) {

                    continue;
                }
                int[] location = new int[2];
                view1.getLocationOnScreen(location);
                Log.e("tag", "--------------???? item child" + location[0] + " " + location[1]);
                // Example: an item whose top is at y 80 is skipped, while one at y 350 is
                // examined.
                if (location[1] < 100) {

                    continue;
                }


                videoCell1 = view1.findViewById(R.id.jz_video);


                ImageView ivPlayImage1 = view1.findViewById(R.id.showImg);

                ImageView playIcon1 = view1.findViewById(R.id.playIcon);
                View loading1 = view1.findViewById(R.id.load_progress);


                if (videoCell1 != null) {
                    loading1.setVisibility(View.VISIBLE);
                    Rect local = new Rect();
                    videoCell1.getLocalVisibleRect(local);
                    int totalHeight = videoCell1.getHeight();
                    boolean isInScreen = local.top == 0 && local.bottom == totalHeight;

                    if (isInScreen) {
                        playpos1 = x;
                        this.coverImg = ivPlayImage1;
                        this.playIcon = playIcon1;
                        this.loading = loading1;

                        isInScreen1 = true;
                        break;
                    }
                }
            }


        }
        if (videoCell1 != null && isInScreen1) {

            if (runnable != null) {
                // The cell already playing is left alone; any other pending start is cancelled and
                // replaced.
                if (runnable.gsyBaseVideoPlayer == videoCell1 && mPlayer != null && mPlayer.isPlaying()) {
                    return;
                }

                playHandler.removeCallbacks(runnable);

                runnable = null;

            }

            runnable = new PlayRunnable(videoCell1);
            Log.e("tag", "--------------???? item runnable ");
            playHandler.postDelayed(runnable, 400);
        } else {
            // With no fully visible cell, playback pauses, but a pending runnable stays queued
            // here.
            playerView = null;

            if (playIcon != null) {
                playIcon.setVisibility(View.GONE);
            }
            if (mPlayer != null && mPlayer.isPlaying()) {

                Log.e("tag", "--------------???? item runnable 10");

                mPlayer.pause();


            } else if (mLivePlayer != null && mLivePlayer.isPlaying()) {
                mLivePlayer.pause();
            }


        }


    }


    /**
     * Runs on every vod player event. When the list video preference is off or wifi is gone, it
     * first pauses both players and restores the overlays, then still dispatches the event below.
     */
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {


        boolean car = TinyPref.getInstance().getBoolean("pre_key_videolist", true);
        // Events that arrive after the fragment has left its activity are ignored.
        if (getActivity() == null) return;
        if (!car || !NetworkUtil.isWifiConnected(getActivity())) {
            if (playerView != null) {
                playerView.onPause();
            }
            if (mPlayer != null) {
                mPlayer.pause();

            }
            if (mLivePlayer != null) {
                mLivePlayer.pause();

            }

            if (coverImg != null)

            {
                coverImg.setVisibility(View.VISIBLE);
            }

            if (playIcon != null)

            {

                playIcon.setVisibility(View.VISIBLE);
            }

            if (loading != null)

            {

                loading.setVisibility(View.VISIBLE);
            }
        }

        // The codes are the player's event ids, named by the comments beside them. Negative codes
        // fall through to default as failures.
        switch (event) {

            case 2009: // 分辨率改变
            case 2003: // 首帧画面
                break;

            case 2006: // 播放结束

                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // A finished banner video hides its container and restarts the adapter. A finished
                // list video is rewound to 0 and shows its cover and play icon again.
                if (bannerPlay) {


                    if (videoLayout != null) {

                        videoLayout.setVisibility(View.GONE);
                    }

                    mAdapter.start();
                    bannerPlay = false;
                } else {


                    if (mPlayer != null) {
                        mPlayer.seek(0);
                    }
                    if (coverImg != null)

                    {
                        coverImg.setVisibility(View.VISIBLE);
                    }

                    if (playIcon != null)

                    {

                        playIcon.setVisibility(View.VISIBLE);
                    }

                    if (loading != null)

                    {

                        loading.setVisibility(View.VISIBLE);
                    }
                    if (playIcon != null) {
                        playIcon.setVisibility(View.VISIBLE);
                    }
                }


                break;
            case 2013: // 点播准备完成
                // The overlays are hidden after 500 ms through whichever view is still set:
                // coverImg first, then loadView. The mute icon shows only while muted.
                if (coverImg != null) {

                    coverImg.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (coverImg != null)

                            {
                                coverImg.setVisibility(View.GONE);
                            }

                            if (playIcon != null)

                            {

                                playIcon.setVisibility(View.GONE);
                            }

                            if (loading != null)

                            {

                                loading.setVisibility(View.GONE);
                            }

                            if (loadView != null)

                            {

                                loadView.setVisibility(View.GONE);
                            }

                            if (imgMute != null)

                            {

                                imgMute.setVisibility(muteFlag ? View.VISIBLE : View.GONE);
                            }
                        }
                    }, 500);
                } else if (loadView != null) {
                    loadView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (coverImg != null)

                            {
                                coverImg.setVisibility(View.GONE);
                            }

                            if (playIcon != null)

                            {

                                playIcon.setVisibility(View.GONE);
                            }

                            if (loading != null)

                            {

                                loading.setVisibility(View.GONE);
                            }

                            if (loadView != null)

                            {

                                loadView.setVisibility(View.GONE);
                            }

                            if (imgMute != null)

                            {

                                imgMute.setVisibility(muteFlag ? View.VISIBLE : View.GONE);
                            }
                        }
                    }, 500);
                }
                // With autoplay off, startPlay only prepares the stream, so resume on the prepared
                // event is what starts playback. The screen is also kept on while it plays.
                if (mPlayer != null) {
                    mPlayer.resume();
                }

                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case 2005: // 播放进度
                // Progress that continues after onPause is stopped at the next progress event.
                if (isPause) {
                    if (playerView != null) {
                        playerView.onPause();
                    }
                    if (mPlayer != null) {
                        Log.e("tag", "----------------onplay  1");
                        mPlayer.pause();
                    }
                    if (mLivePlayer != null) {
                        mLivePlayer.pause();
                    }
                }
                break;
            default:
                // On a playback failure the cover, play icon and loading view are shown again.
                if (event < 0) {
                    //播放失败
                    if (coverImg != null)

                    {
                        coverImg.setVisibility(View.VISIBLE);
                        int type = mAdapter.getItem(playPos).adv_type;
                    }

                    if (playIcon != null)

                    {

                        playIcon.setVisibility(View.VISIBLE);
                    }

                    if (loading != null)

                    {

                        loading.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }


    }

    /**
     * Starts the picked video in a PlayRunnable. It returns early when the row, the banner, the
     * type 24 live/review URLs and the nested item all lack a URL. It shows the first-start wifi
     * dialog, or stops if list video is turned off. Otherwise it attaches the view to the matching
     * player and starts the URL chosen by priority.
     */
    private void startPlayLogic(TXCloudVideoView playerCell, Context context) {

        BaseCard card = mAdapter.getItem(playPos);
        BaseContent card1 = null;

        if (card.type == 19 && childAdapter != null) {
            card1 = childAdapter.getItem(playpos1);

        }

        if (card == null || TextUtils.isEmpty(card.video_url)) {

            // All four nested checks must hold before it returns; any single usable URL lets
            // playback go on.
            if (firstCard == null || TextUtils.isEmpty(firstCard.content.get(bannerPos).video_url)) {
                if (card == null || card.type == 24 && TextUtils.isEmpty(card.content.get(innerPos).live) && TextUtils.isEmpty(card.content.get(innerPos).review)) {

                    if (card1 == null || TextUtils.isEmpty(card1.video_url)) {
                        return;

                    }


                }
            }
        }


        // The first start on wifi only shows the dialog; the dialog's cancel path starts the video
        // instead.
        if (TinyPref.getInstance().getBoolean("pre_key_app_first_start", true) && NetworkUtil.isWifiConnected(getActivity())) {
            TinyPref.getInstance().putBoolean("pre_key_app_first_start", false);
            showWifiDialog(playerCell, context);

            return;


        } else {
            boolean car = TinyPref.getInstance().getBoolean("pre_key_videolist", true);

            if (!car) {
                if (videoLayout != null) {

                    videoLayout.setVisibility(View.GONE);
                }

                return;
            }


            // The players are created on demand, so a call that comes before onActivityCreated
            // still finds them.
            initPlayer();

            //设置view
            if (playerCell != null) {
                playerCell.setBackgroundColor(Color.BLACK);
                // Type 24 cards render through the live player; everything else uses the vod
                // player.
                if (card.type == 24) {
                    mLivePlayer.setPlayerView(playerCell);

                } else {

                    mPlayer.setPlayerView(playerCell);
                }

            }

            if (coverImg != null)

            {
                coverImg.setVisibility(View.GONE);
            }

            if (playIcon != null)

            {

                playIcon.setVisibility(View.GONE);
            }

            if (loading != null)

            {

                loading.setVisibility(View.VISIBLE);
            }
            //开始播放
            if (bannerPlay) {
                mPlayer.startPlay(firstCard.content.get(bannerPos).video_url);
            } else if (card.type == 24) {
                if (!TextUtils.isEmpty(card.content.get(innerPos).live)) {

                    // Live and review streams always start muted.
                    mLivePlayer.setMute(true);
                    mLivePlayer.startPlay(card.content.get(innerPos).live, getPlayType(card.content.get(innerPos).live));
                } else if (!TextUtils.isEmpty(card.content.get(innerPos).review)) {
                    mLivePlayer.setMute(true);
                    mLivePlayer.startPlay(card.content.get(innerPos).review, getPlayType(card.content.get(innerPos).review));

                } else {
                    if (coverImg != null)

                    {
                        coverImg.setVisibility(View.VISIBLE);
                    }

                    if (playIcon != null)

                    {

                        playIcon.setVisibility(View.VISIBLE);
                    }

                    if (loading != null)

                    {

                        loading.setVisibility(View.VISIBLE);
                    }
                }
            } else if (mAdapter.getItem(playPos).adv_type == 3) {

                mPlayer.startPlay(mAdapter.getItem(playPos).video_url);
            } else if (card.type == 19) {
                mPlayer.startPlay(card.content.get(playpos1).video_url);
            } else {
                mPlayer.startPlay(mAdapter.getItem(playPos).url);
            }

        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {

    }

    /**
     * Checked in order, so a URL holding both .flv and .mp4 maps to 1. Example: an https URL
     * ending in /a.flv?t=1 gives 1, while a URL with no listed prefix gives 3.
     */
    public int getPlayType(String liveUrl) {
        // 通过URL判断播放类型
        int livePlayType;
        if (liveUrl.startsWith("rtmp://")) {
            livePlayType = 0; // rtmp
        } else if ((liveUrl.startsWith("http://") || liveUrl.startsWith("https://")) && liveUrl.contains(".flv")) {
            livePlayType = 1; // flv
        } else if ((liveUrl.startsWith("http://") || liveUrl.startsWith("https://")) && liveUrl.contains(".mp4")) {
            livePlayType = 4; // mp4
        } else {
            livePlayType = 3;
        }
        return livePlayType;


    }


    /**
     * Switches the type 24 live stream to another content index. The message is that index in
     * decimal; Integer.valueOf throws on anything else. It acts only while a list cell, not the
     * banner, holds playback, and it ignores the index already playing.
     */
    @Subscriber(tag = "60")
    public void onLiveEvent(String message) {
        if (mPlayer != null && playerView != null && !bannerPlay) {
            if (("" + innerPos).equals(message)) {
                return;
            }

            // The old stream is stopped and the view cleared before the new index's live or review
            // URL starts, muted.
            mLivePlayer.stopPlay(true);


            if (loading != null)

            {

                loading.setVisibility(View.VISIBLE);
            }
            playerView.setBackgroundColor(Color.BLACK);
            mLivePlayer.setPlayerView(playerView);
            BaseCard card = mAdapter.getItem(playPos);
            innerPos = Integer.valueOf(message);
            if (!TextUtils.isEmpty(card.content.get(innerPos).live)) {
                mLivePlayer.setMute(true);
                mLivePlayer.startPlay(card.content.get(innerPos).live, getPlayType(card.content.get(innerPos).live));
            } else if (!TextUtils.isEmpty(card.content.get(innerPos).review)) {
                mLivePlayer.setMute(true);
                mLivePlayer.startPlay(card.content.get(innerPos).review, getPlayType(card.content.get(innerPos).review));

            } else {
                if (coverImg != null)

                {
                    coverImg.setVisibility(View.VISIBLE);
                }

                if (playIcon != null)

                {

                    playIcon.setVisibility(View.VISIBLE);
                }

                if (loading != null)

                {

                    loading.setVisibility(View.VISIBLE);
                }
            }

        }


    }


    /**
     * Creates each player once. The vod player gets this fragment as its listener and autoplay
     * off, so startPlay waits for the prepared event. The mute state is then applied to both
     * players on every call, including later ones.
     */
    private void initPlayer() {
        if (mPlayer == null) {
            mPlayer = new TXVodPlayer(getActivity());
            mPlayer.setRenderRotation(0);
            mPlayer.setRenderMode(1);

            mPlayer.setMute(muteFlag);
            mPlayer.setVodListener(this);

            mPlayer.enableHardwareDecode(true);
            TXVodPlayConfig config = new TXVodPlayConfig();
            mPlayer.setConfig(config);
            mPlayer.setAutoPlay(false);


        }
        if (mLivePlayer == null) {
            mLivePlayer = new TXLivePlayer(getActivity());


            mLivePlayer.setMute(muteFlag);
            mLivePlayer.enableHardwareDecode(true);
            mLivePlayer.setPlayListener(new ITXLivePlayListener() {
                @Override
                public void onPlayEvent(int event, Bundle param) {
                    // The live listener applies the current mute state again on every event, then
                    // pauses everything when list video is off or wifi is lost.
                    mLivePlayer.setMute(muteFlag);


                    boolean car = TinyPref.getInstance().getBoolean("pre_key_videolist", true);
                    if (getActivity() == null) return;
                    if (!car || !NetworkUtil.isWifiConnected(getActivity())) {
                        if (playerView != null) {
                            playerView.onPause();
                        }
                        if (mPlayer != null) {
                            Log.e("tag", "----------------onplay  3");

                            mPlayer.pause();

                        }
                        if (mLivePlayer != null) {
                            mLivePlayer.pause();

                        }

                        if (coverImg != null)

                        {
                            coverImg.setVisibility(View.VISIBLE);
                        }

                        if (playIcon != null)

                        {

                            playIcon.setVisibility(View.VISIBLE);
                        }

                        if (loading != null)

                        {

                            loading.setVisibility(View.VISIBLE);
                        }
                    }


                }

                @Override
                public void onNetStatus(Bundle status) {

                }
            });


        }
        mLivePlayer.setMute(muteFlag);
        mPlayer.setMute(muteFlag);
    }

    /**
     * Confirmation dialog shown before the first wifi playback. onSure hides the banner video and
     * opens the settings screen. onCancle attaches the view and starts the banner URL at bannerPos
     * while bannerPlay, or otherwise the video_url of the adapter item at curPos.
     */
    private void showWifiDialog(TXCloudVideoView playerView, Context context) {

        TipsTouchDialog dialog = TipsTouchDialog.create(getActivity());

        dialog.setOnDialogClick(new TipsTouchDialog.OnDialogClickListener() {
            @Override
            public void onSure() {


                if (videoLayout != null) {

                    videoLayout.setVisibility(View.GONE);
                }

                startActivity(new Intent(getActivity(), SettingActivity.class));

            }

            @Override
            public void onCancle() {

                if (playerView != null && mPlayer != null) {

                    mPlayer.setPlayerView(playerView);
                }

                if (coverImg != null)

                {
                    coverImg.setVisibility(View.GONE);
                }

                if (playIcon != null)

                {

                    playIcon.setVisibility(View.GONE);
                }

                if (loading != null)

                {

                    loading.setVisibility(View.VISIBLE);
                }

                if (loadView != null)

                {

                    loadView.setVisibility(View.VISIBLE);
                }

                if (videoLayout != null) {

                    videoLayout.setVisibility(View.VISIBLE);
                }

                if (mPlayer != null && mAdapter != null) {
                    if (bannerPlay) {
                        mPlayer.startPlay(firstCard.content.get(bannerPos).video_url);
                    } else {
                        if (mAdapter.getItem(curPos) != null) {

                            mPlayer.startPlay(mAdapter.getItem(curPos).video_url);
                        }
                    }
                }


            }
        });
        dialog.show();


    }

    /**
     * Delayed start for one picked render view. The constructor makes that view the current
     * playerView at once, before the 400 ms delay ends. When run finds its view cleared, as
     * onDestroyView and the cancel paths do, it only shows the cover.
     */
    private class PlayRunnable implements Runnable {
        TXCloudVideoView gsyBaseVideoPlayer;

        public PlayRunnable(TXCloudVideoView gsyBaseVideoPlayer) {
            this.gsyBaseVideoPlayer = gsyBaseVideoPlayer;

            playerView = gsyBaseVideoPlayer;
            Log.e("tag", "-------------clcik  playrunnalbe");
        }

        @Override
        public void run() {
            Log.e("tag", "-------------clcik inposition" + false);
            if (gsyBaseVideoPlayer != null) {


                int[] location = new int[2];

                gsyBaseVideoPlayer.getLocationOnScreen(location);
                Log.e("tag", "-------------clcik visiblecount playscreen " + location[0] + "   " + location[1] + "  " + gsyBaseVideoPlayer.getHeight() / 2);

                startPlayLogic(gsyBaseVideoPlayer, gsyBaseVideoPlayer.getContext());

            } else {

                if (coverImg != null) {
                    coverImg.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Asks for the station's latest live by bsid as tag 9, with the loading overlay shown.
     * isLoading drops a call that comes while another entry is pending.
     */
    private void getlastid(String bs_id) {
        if (isLoading) return;
        isLoading = true;
        showLoading();
        CommonParam params = new CommonParam();
        params.put("bsid", bs_id);

        mPresenter.getLastLive(Message.obtain(this, 9), params);


    }


    /**
     * Room info request, tag 10; its reply goes to enterRoom or, for a user who is not logged in,
     * to the web live page. is_login 1 is added only when the user is not logged in.
     */
    private void reqData(String liveId) {


        Message message = Message.obtain(this, 10);
        CommonParam params = new CommonParam();
        params.put("live_id", liveId);


        if (!LoginManager.getInstance().isLoginValid()) {
            params.put("is_login", 1);
        }
        // 获取直播间信息
        mPresenter.enterLiveRoomNew(message, params);

    }

    /**
     * Registers the room, then opens the matching live screen. A lastLiveInfo id of 0 means a
     * network room: a celebrity anchor goes to the push screen, and anyone else goes to the watch
     * screen and is recorded in the local database. Any other id opens the FM watch screen for
     * role 2 and the host version otherwise. Without a valid live-room login, it logs in first and
     * launches on success.
     */
    private void enterRoom(EnterLiveInfo enterLiveInfo, String rtmpVideoUrl, boolean isVideo) {


        // Anchor nicknames are joined, each followed by "、". The FM launches below drop the last
        // character when there is one.
        StringBuffer buffer = new StringBuffer();
        if (enterLiveInfo.anchor != null && enterLiveInfo.anchor.size() > 0) {
            for (AnchorInfo anchorInfo : enterLiveInfo.anchor) {

                buffer.append(anchorInfo.nickname + "、");
            }
        }

        // msg becomes the extra argument of the FM launches: "network" for type 4 and empty
        // otherwise.
        if (lastLiveInfo.type == 4) {
            msg = "network";
        } else {
            msg = "";
        }

        RoomInfo roomInfo = new RoomInfo();
        // Only video rooms get a mixed play URL; audio rooms register without one.
        if (isVideo)
            roomInfo.mixedPlayURL = rtmpVideoUrl;
        roomInfo.roomID = enterLiveInfo.room_id;
        roomInfo.roomCreator = enterLiveInfo.live_id;
        MLVBLiveRoom.sharedInstance(getActivity()).addRoom(roomInfo);
        //  登录ydzb 用户信息
        if (YDZBLoginManager.getInstance().isLoginValid()) {
            // The live-room nickname is brought in line with the app user's nickname before
            // entering.
            if (!YDZBLoginManager.getInstance().userInfo.nickname.equals(LoginManager.getInstance().getUser().nickname)) {


                YDZBLoginManager.getInstance().setNickName(LoginManager.getInstance().getUser().nickname);
            }

            int id = lastLiveInfo.id;
            if (id == 0) {


                if (enterLiveInfo.is_cele_anchor == 1) {

                    YDZBNetLiveActivity.launch(getActivity(), lastLiveInfo.show_name, enterLiveInfo.cover, enterLiveInfo.share_url, 0,
                            enterLiveInfo.push_url, enterLiveInfo.live_id, enterLiveInfo.room_id, enterLiveInfo.coin, (isVideo ? "video" : "voice"));


                } else {

                    YDZBWatchNetLiveActivity.launch(getActivity(), rtmpVideoUrl, 0, enterLiveInfo.notice, "",
                            enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, enterLiveInfo.cover, "", lastLiveInfo.show_name, enterLiveInfo.live_id, isVideo, false, "", enterLiveInfo.share_url, "");


                    // 插入数据库
                    DaoUtils.getDbNetLiveManager().insertRadioModel(AppUtil.copyNetInfo(enterLiveInfo));
                }

            } else if (enterLiveInfo.role == 2) {
                YDZBWatchFMLiveActivity.launch(getActivity(), rtmpVideoUrl, lastLiveInfo.id, enterLiveInfo.notice,
                        lastLiveInfo.name,
                        enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, lastLiveInfo.img,
                        enterLiveInfo.bs_stream, lastLiveInfo.show_name, enterLiveInfo.live_id, isVideo,
                        false, msg, (buffer.length() > 0 ? buffer.deleteCharAt(buffer.length() - 1).toString() : ""), enterLiveInfo.title);


            } else {


                YDZBWatchFMLiveActivityForLiver.launch(getActivity(), rtmpVideoUrl, lastLiveInfo.id, enterLiveInfo.notice,
                        lastLiveInfo.name,
                        enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, lastLiveInfo.img,
                        enterLiveInfo.bs_stream, lastLiveInfo.show_name, enterLiveInfo.live_id, isVideo,
                        false, msg, (buffer.length() > 0 ? buffer.deleteCharAt(buffer.length() - 1).toString() : ""), enterLiveInfo.title);
            }
            hideLoading();
            isLoading = false;
        } else {


            // Login runs asynchronously, so both of its callbacks clear isLoading and the overlay
            // themselves; a failed login shows a toast and opens nothing.
            YDZBLoginManager.getInstance().login(new YDZBLoginManager.OnLoginListener() {
                @Override
                public void onSuccess() {
                    hideLoading();
                    isLoading = false;
                    if (lastLiveInfo.id == 0) {
                        if (enterLiveInfo.is_cele_anchor == 1) {

                            YDZBNetLiveActivity.launch(getActivity(), lastLiveInfo.show_name, enterLiveInfo.cover, enterLiveInfo.share_url, 0,
                                    enterLiveInfo.push_url, enterLiveInfo.live_id, enterLiveInfo.room_id, enterLiveInfo.coin, (isVideo ? "video" : "voice"));
                        } else {

                            YDZBWatchNetLiveActivity.launch(getActivity(), rtmpVideoUrl, 0, enterLiveInfo.notice,
                                    "", enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, enterLiveInfo.cover, "", lastLiveInfo.show_name, enterLiveInfo.live_id, isVideo,
                                    false, "", enterLiveInfo.share_url, "");
                            // 插入数据库
                            DaoUtils.getDbNetLiveManager().insertRadioModel(AppUtil.copyNetInfo(enterLiveInfo));
                        }


                    } else if (enterLiveInfo.role == 2) {
                        YDZBWatchFMLiveActivity.launch(getActivity(), rtmpVideoUrl, lastLiveInfo.id, enterLiveInfo.notice,
                                lastLiveInfo.show_name,
                                enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id,
                                lastLiveInfo.img, enterLiveInfo.bs_stream, lastLiveInfo.show_name, enterLiveInfo.live_id, isVideo,
                                false, msg, (buffer.length() > 0 ? buffer.deleteCharAt(buffer.length() - 1).toString() : ""), enterLiveInfo.title);

                    } else {


                        YDZBWatchFMLiveActivityForLiver.launch(getActivity(), rtmpVideoUrl, lastLiveInfo.id, enterLiveInfo.notice,
                                lastLiveInfo.show_name,
                                enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id,
                                lastLiveInfo.img, enterLiveInfo.bs_stream, lastLiveInfo.show_name, enterLiveInfo.live_id, isVideo,
                                false, msg, (buffer.length() > 0 ? buffer.deleteCharAt(buffer.length() - 1).toString() : ""), enterLiveInfo.title);
                    }
                }

                @Override
                public void onFailed() {
                    hideLoading();
                    isLoading = false;
                    shortToast("网络不太稳定进入失败，稍后请重新尝试。");
                }
            });
        }

        // The overlay and isLoading are also cleared 500 ms later on every path, even while an
        // async login is still pending.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoading = false;
                hideLoading();
            }
        }, 500);
        return;

    }


    /**
     * 初始化刷新
     */
    private void initRefresh() {
        // The refresh layout's pull gesture goes through the same onRefresh that resets the paging
        // state.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                NewsChildFragment.this.onRefresh();
            }
        });
    }

    /**
     * 结束刷新
     */
    private void finishRefresh() {
        // The null check covers calls that come after the view is gone.
        if (refreshLayout != null)
            refreshLayout.finishRefresh();
    }


    @Override
    public IndexPresent obtainPresenter() {
        IndexPresent present = new IndexPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
        return present;
    }

    /**
     * Data pushed from outside is ignored; the call only runs isPrepared.
     */
    @Override
    public void setData(Object data) {
        isPrepared();
    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * Single entry point for every presenter reply, routed by arg1 (2 page, 3 sub list, 4/5
     * follow, 6/7 subscribe, 8 host live, 9 station live, 10 room). A what of 1001 takes the reply
     * branch, and any other what takes the failure branch.
     */
    @Override
    public void handleMessage(Message message) {

        // On page 1 any reply, success or failure, stops the refresh spinner.
        if (mPage == 1) {
            finishRefresh();
        }
        if (message.what == 1001) {
            if (message.arg1 == 2) {
                avdNum = message.arg2;
                List<BaseCard> newlist = (List<BaseCard>) message.obj;
                for (BaseCard card : newlist) {
                    Log.e("tag", "-----------basecard " + card.type);

                }
                // A non-empty first page replaces the data and makes its first card the banner
                // candidate. A later page is appended.
                if (newlist != null && newlist.size() > 0) {
                    if (mPage == 1) {
                        stateMain();
                        if (getParentFragment() != null) {
                            // The parent is tinted from the first banner item only when the
                            // fragment is visible and the card is type 1 with content; otherwise
                            // the arc is hidden and the colour reset.
                            firstCard = newlist.get(0);
                            if (getUserVisibleHint() && firstCard.type == 1 && firstCard.content != null && firstCard.content.size() > 0) {
                                ((IndexFragment) getParentFragment()).setArcVisible(View.VISIBLE);
                                ((IndexFragment) getParentFragment()).changeColor(firstCard.content.get(0).color, newlist.get(0).content.get(0).color);
                                ((IndexFragment) getParentFragment()).changeColor(firstCard.content.get(0).color_depth);

                            } else {

                                ((IndexFragment) getParentFragment()).setArcVisible(View.GONE);
                                ((IndexFragment) getParentFragment()).changeColor(0);
                            }
                        }
                        mAdapter.setNewData(newlist);
                        if (avdNum > 0) {
                            mAdapter.setNum(avdNum, getChannelId());
                        }


                        // Only the first card that has content decides isFirstisItem. Example: an
                        // empty type 3 card followed by a type 15 card with content gives true.
                        for (BaseCard card : newlist) {
                            if (card.content != null && card.content.size() > 0) {

                                if (card.content != null && card.content.size() > 0 && card.type == 15) {
                                    isFirstisItem = true;
                                } else {

                                    isFirstisItem = false;
                                }
                                break;
                            }

                        }
                        // A feed that starts with type 15 posts "24" after 100 ms, once the new
                        // rows are laid out.
                        if (isFirstisItem) {
                            mRecyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBusManager.getInstance().post("24", "24");

                                }
                            }, 100);

                        }

                    } else {

                        mAdapter.addData(newlist);
                        if (avdNum > 0) {
                            mAdapter.setNum(avdNum, getChannelId());
                        }
                    }
                } else {
                    if (mPage == 1) {
                        stateMain();
                        // An empty first page clears the list so the empty view shows.
                        mAdapter.setNewData(new ArrayList<BaseCard>());
                    }
                }
                // The last card decides paging. With end_last 1: a type 15 card ends load-more and
                // sets sholudControl; an is_page 1 card stores lastId and lastType for the sub
                // list; any other card ends load-more. Without end_last 1, more pages remain.
                if (newlist != null && newlist.size() > 0) {
                    if (newlist.get(newlist.size() - 1).end_last == 1) {
                        if (newlist.get(newlist.size() - 1).type == 15) {

                            sholudControl = true;
                            mAdapter.loadMoreEnd(true);

                        } else if (newlist.get(newlist.size() - 1).is_page == 1) {
                            lastId = "" + newlist.get(newlist.size() - 1).id;
                            lastType = newlist.get(newlist.size() - 1).type;
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    } else {
                        mAdapter.loadMoreComplete();
                    }

                } else {

                    // An empty reply ends load-more. If the list already ends with a type 15 card,
                    // it also sets sholudControl.
                    if (mAdapter.getData().size() > 0 && mAdapter.getItem(mAdapter.getData().size() - 1).type == 15) {

                        sholudControl = true;
                        mAdapter.loadMoreEnd(true);
                    } else {


                        if (newlist != null && newlist.size() > 0 && newlist.get(newlist.size() - 1).is_page == 1) {
                            lastId = "" + mAdapter.getItem(mAdapter.getData().size() - 1).id;
                            lastType = mAdapter.getItem(mAdapter.getData().size() - 1).type;


                        } else {

                            mAdapter.loadMoreEnd();
                        }

                    }
                }


            } else if (message.arg1 == 3) {
                // The sub list is merged under lastType. An empty or null reply ends load-more.
                List<BaseContent> contents = (List<BaseContent>) message.obj;

                mAdapter.addItemData(lastType, contents);
                if (contents != null && contents.size() > 0) {
                    mAdapter.loadMoreComplete();

                } else {

                    mAdapter.loadMoreEnd();

                }


            } else if (message.arg1 == 4 || message.arg1 == 5) {
                // Only a new follow (tag 5) shows the toast; both follow and unfollow send the
                // FollowEvent.
                if (message.arg1 == 5) {

                    shortToast("关注成功");
                }
                FollowEvent event = new FollowEvent(anchorPos, userId);
                EventBusManager.getInstance().post(event);
            } else if (message.arg1 == 6 || message.arg1 == 7) {
                EventBusManager.getInstance().post(userPos + "", "15");

            } else if (message.arg1 == 8) {

                // Tag 8: a live_id above 0 continues to room info (tag 10); otherwise the host's
                // profile opens.
                lastLiveInfo = (LastLiveInfo) message.obj;
                if (lastLiveInfo != null && lastLiveInfo.live_id > 0) {

                    reqData(lastLiveInfo.live_id + "");
                } else {

                    isLoading = false;
                    PersonHomeActivity.launch(getActivity(), Long.valueOf(userId), null);

                }
            }

            if (message.arg1 == 9) {
                NextLive nextLive = (NextLive) message.obj;
                // live_id arrives as a string and is parsed here, so a value that is not numeric
                // throws. A value of 0 or less pauses the app's audio player and shows "no live".
                if (Integer.valueOf(nextLive.live_id) <= 0) {

                    isLoading = false;

                    if (PlayManager.isPlaying()) {
                        PlayManager.playPause();

                    }
                    hideLoading();
                    shortToast("暂无直播");
                    return;
                } else {


                    reqData(nextLive.live_id);
                }


            } else if (message.arg1 == 10) {

                EnterLiveInfo enterLiveInfo = (EnterLiveInfo) message.obj;

                // A user who is not logged in gets the web live page instead of the room. Here the
                // anchor names keep their trailing "、".
                if (!LoginManager.getInstance().isLoginValid()) {

                    StringBuffer buffer = new StringBuffer();
                    if (enterLiveInfo.anchor != null && enterLiveInfo.anchor.size() > 0) {
                        for (AnchorInfo anchorInfo : enterLiveInfo.anchor) {

                            buffer.append(anchorInfo.nickname + "、");
                        }
                    }
                    LiveWebActivity.launch(getActivity(), enterLiveInfo.h5_ur, enterLiveInfo.title,
                            enterLiveInfo.live_id + "", enterLiveInfo.bsid,
                            enterLiveInfo.cover, enterLiveInfo.bs_stream, enterLiveInfo.bs_stream_backup, buffer.toString());
                    hideLoading();

                    isLoading = false;
                    return;
                }

                String liveUrl;
                boolean isVideo;
                // lastLiveInfo from tag 8 or the ad decides the stream. An id of 0 or less uses
                // play_url, and the video flag follows the room type. Otherwise a stream_status of
                // 2 plays play_url as video, and any other status plays the backup stream as audio
                // only.
                if (lastLiveInfo.id <= 0) {

                    liveUrl = enterLiveInfo.play_url;
                    isVideo = "video".equals(enterLiveInfo.type);

                } else {

                    if (enterLiveInfo.stream_status == 2) {
                        liveUrl = enterLiveInfo.play_url;
                        isVideo = true;
                    } else {

                        liveUrl = enterLiveInfo.bs_stream_backup;

                        isVideo = false;
                    }

                }
                enterRoom(enterLiveInfo, liveUrl, isVideo);


            }


        } else {


            // Failure branch: the loading state is cleared for every tag before the per-tag
            // handling.
            isLoading = false;
            hideLoading();
            // A failed first page shows the error state with a retry button that repeats the
            // page-1 request. A failed later page rolls the page counter back and marks load-more
            // as failed.
            if (message.arg1 == 2 || message.arg1 == 3) {
                if (mPage == 1) {
                    stateError();
                    showRefresh().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tracker.onClick(v);
                            mPage = 1;
                            stateLoading();
                            CommonParam params = new CommonParam();
                            params.put("chan_id", "" + getChannelId());
                            params.put("page", "" + mPage);
                            params.put("pcount", "" + COUNT);
                            if (mPage > 1) {
                                if (mMaxId > 0) {
                                    params.put("max_id", mMaxId);
                                }
                            } else if (mPage == 1) {
                                mMaxId = 0;
                            }
                            mPresenter.reqChannleItemList(Message.obtain(NewsChildFragment.this, 2), params);

                        }
                    });

                    return;
                }
                // Example: a failed request for page 3 sets mPage back to 2, so the next load-more
                // asks for page 3 again.
                mPage--;
                mAdapter.loadMoreFail();

            } else if (message.arg1 == 8 || message.arg1 == 10) {

                // A failed host or room lookup falls back to the host profile, but only when a
                // host id was recorded.
                if (!TextUtils.isEmpty(userId)) {
                    PersonHomeActivity.launch(getActivity(), Long.valueOf(userId), null);
                }

            } else if (message.arg1 == 5) {
                // A failed follow still posts a FollowEvent with the same position and id.
                FollowEvent event = new FollowEvent(anchorPos, userId);
                EventBusManager.getInstance().post(event);
            }

        }
    }

    /**
     * Extra argument passed to the FM room launches; enterRoom sets it before it launches
     * anything.
     */
    String msg = "";


    /**
     * Requests the next slice of the sub list as tag 3, using lastId and the current page. adv_num
     * and chan_id are added only when avdNum is positive.
     */
    private void loadMore() {

        Message message = Message.obtain(this);
        message.arg1 = 3;
        CommonParam params = new CommonParam();
        params.put("id", lastId);
        params.put("page", mPage);
        if (avdNum > 0) {
            params.put("adv_num", avdNum);
            params.put("chan_id", getChannelId());
        }
        mPresenter.getChannleSubList(message, params);
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * mPage goes up before the request, so a failure in handleMessage takes it back down.
     */
    @Override
    public void onLoadMoreRequested() {
        mPage++;
        if (lastType > 0) {
            loadMore();
        } else {
            reqListMore();

        }
    }

    /**
     * Next channel page as tag 2. Because mPage is above 1 here, max_id is sent when mMaxId is
     * positive.
     */
    private void reqListMore() {
        CommonParam params = new CommonParam();
        params.put("chan_id", "" + getChannelId());
        params.put("page", "" + mPage);
        params.put("pcount", "" + COUNT);
        if (mPage > 1) {
            if (mMaxId > 0) {
                params.put("max_id", mMaxId);
            }
        } else if (mPage == 1) {
            mMaxId = 0;
        }
        mPresenter.reqChannleItemList(Message.obtain(this, 2), params);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }


    /**
     * Stops the adapter, marks the fragment paused, and pauses whichever player is playing. isLive
     * records which one it was so onResume resumes the right player. VIP page tracking ends here.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mChannel != null) {
            if (mChannel.getName() != null && "VIP专区".equals(mChannel.getName()))
                AliQtTracker.onPageEnd("hs_vip_page");
        }
        if (mAdapter != null) {
            mAdapter.stop();

        }
        isPause = true;
        if (playerView != null) {

            playerView.onPause();
        }
        if (mPlayer != null && mPlayer.isPlaying()) {
            isLive = false;
            Log.e("tag", "----------------onplay  4");

            mPlayer.pause();
        }

        if (mLivePlayer != null && mLivePlayer.isPlaying()) {
            isLive = true;
            mLivePlayer.pause();
        }

    }

    /**
     * The adapter runs only while the fragment is visible and the banner has more than one page.
     * It needs an adapter, an activity and a parent before it acts at all.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (mAdapter != null && getActivity() != null && getParentFragment() != null)
            if (isVisibleToUser && firstCard != null && firstCard.content != null && firstCard.content.size() > 1) {
                mAdapter.start();
            } else {
                mAdapter.stop();
            }

    }

    /**
     * Resumes playback only for a visible fragment that still has a picked view. The vod player
     * must exist even when the live player is the one resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        isPause = false;

        if (getUserVisibleHint()) {

            if (playerView != null) {
                playerView.onResume();
            }
            if (mPlayer != null) {
                if (playerView != null) {
                    if (isLive) {
                        mLivePlayer.setMute(muteFlag);
                        mLivePlayer.resume();
                    } else {
                        mPlayer.resume();
                    }

                }

            }


        }
        // The adapter restarts whenever the banner has more than one page, even when the fragment
        // is not visible.
        if (mAdapter != null) {
            if (firstCard != null && firstCard.content != null && firstCard.content.size() > 1) {
                mAdapter.start();

            }
        }
    }

    /**
     * Same rule as setUserVisibleHint, with hidden taking the place of visible and no activity
     * check.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (mAdapter != null && getParentFragment() != null)
            if (!hidden && firstCard != null && firstCard.content != null && firstCard.content.size() > 1) {
                mAdapter.start();
            } else {
                mAdapter.stop();
            }

    }

    /**
     * Tints the parent from firstCard. A type 1 banner on screen uses the current page's colour
     * and depth; every other case hides the arc and resets the colour. Nothing happens without a
     * parent.
     */
    public void setChange() {

        if (getParentFragment() == null) return;
        if (getUserVisibleHint() && firstCard != null && firstCard.content != null && firstCard.content.size() > 0) {
            if (firstCard.type == 1 && show) {
                ((IndexFragment) getParentFragment()).setArcVisible(View.VISIBLE);
                ((IndexFragment) getParentFragment()).changeColor(firstCard.content.get(curPos).color, firstCard.content.get(0).color);
                ((IndexFragment) getParentFragment()).changeColor(firstCard.content.get(curPos).color_depth);
            } else {

                ((IndexFragment) getParentFragment()).setArcVisible(View.GONE);
                ((IndexFragment) getParentFragment()).changeColor(0);
            }


        } else {
            ((IndexFragment) getParentFragment()).setArcVisible(View.GONE);
            ((IndexFragment) getParentFragment()).changeColor(0);
        }
    }

    /**
     * Applies the banner rule on request from outside: run the adapter only when visible and the
     * banner has more than one page, otherwise stop it.
     */
    public void setAdapterCanRun(boolean isVisible) {
        if (mAdapter != null) {
            if (isVisible && firstCard != null && firstCard.content != null && firstCard.content.size() > 1) {
                mAdapter.start();

            } else {
                mAdapter.stop();
            }
        }
    }

    /**
     * Saves the banner card as JSON along with show, and only when a banner card exists.
     * initView(inflater, ...) reads both back when the parent is IndexFragment.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (firstCard != null) {
            outState.putBoolean("isshow", show);
            outState.putString("firstdata", GsonUtil.toJson(firstCard));
        }
        super.onSaveInstanceState(outState);
    }


}
