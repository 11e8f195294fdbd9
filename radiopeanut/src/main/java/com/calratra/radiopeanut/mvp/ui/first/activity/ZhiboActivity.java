/*
 * Shows one event live-broadcast room, identified by the id given to launch, and drives its video
 * player, tabbed content, host carousel, reservation button, prize draws, red envelopes and gift
 * animations. initData parses the intent, wires the views and calls reqVideos. The presenter's
 * replies arrive in handleMessage, routed mainly by their arg1 tag. The first detail reply builds
 * the tabs, starts playback through startPlay and livePlay, and starts a 10-second polling loop
 * that refreshes draw, envelope, gift and viewer state. A TXLivePlayer plays the room stream in
 * the main view, while playFragmentVideo switches to a second TXVodPlayer in a floating layout;
 * each player's event callback updates its seek bar, time labels and tracking fields such as
 * duration, finish and liveStatus. Orientation, full-screen and landscape-lock flags are read by
 * back() and the overridden setRequestedOrientation, and onDestroy clears pending handler work
 * before it releases both players.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.markmjw.platform.ShareModel;
import cn.markmjw.platform.util.GsonUtil;

import com.alibaba.fastjson.JSON;
import com.badoo.mobile.util.WeakHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.app.GlobalVariable;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.event.FollowEvent;
import com.calratra.radiopeanut.event.RewardEvent;
import com.calratra.radiopeanut.index.util.IndexTracker;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.ShareManager;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.mvp.modle.Item;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.info.NewsMsg;
import com.calratra.radiopeanut.mvp.modle.info.detail.ZhiboDetail;
import com.calratra.radiopeanut.mvp.modle.reward.Gift;
import com.calratra.radiopeanut.mvp.modle.reward.RewardMessage;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ReportActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.VertUserAdapter;
import com.calratra.radiopeanut.mvp.ui.first.fragment.CommentListFragment;
import com.calratra.radiopeanut.mvp.ui.first.fragment.ShopListFragment;
import com.calratra.radiopeanut.mvp.ui.first.fragment.ZhiBriefFragment;
import com.calratra.radiopeanut.mvp.ui.first.fragment.ZhiboNewsFragment;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.RedAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.VertHostAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.RedList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrawResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrwaInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopesResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.DrawDialog;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.AutoScrollVerticalViewPager;
import com.calratra.radiopeanut.widget.TitleBar;
import com.calratra.radiopeanut.widget.dialog.NewsSettingDialog;
import com.calratra.radiopeanut.widget.dialog.RewardDialog;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.calratra.radiopeanut.widget.magic.SimpleSizePagerTitleView;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.NetworkUtil;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.simple.eventbus.Subscriber;

/**
 * The activity is its own accelerometer listener (registered in onResume, unregistered in onStop),
 * its own TXLivePlayer listener (set in startPlay through setPlayListener(this)), and its own
 * load-more listener, whose only effect is to advance mPage for the next reqVideos call.
 */
public class ZhiboActivity extends CommonBottomActivity implements SensorEventListener, ITXLivePlayListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Second player, used only for clips played in the floating layout. playFragmentVideo creates
     * it on first use and reuses it on later calls, and onDestroy stops it and clears the
     * reference.
     */
    private TXVodPlayer mPlayer;
    /**
     * True from the moment the user touches either seek bar until 500 ms after release. While it
     * is set, both players' progress events return early, so incoming progress does not move the
     * thumb the user is dragging.
     */
    private boolean mStartSeek = false;
    private boolean mHasPlayed = false;
    private boolean mIsPlayFragmentVideo = false;
    /**
     * Records that PlayManager was playing when the room opened and was paused by initData, so
     * that onDestroy can toggle it back on.
     */
    private boolean isPlay;
    /**
     * Tracking parameters for this page, also handed to RewardDialog and read for the source in
     * every AliQtTracker call.
     */
    private final PageTrackParams mPageParams = PageTrackParams.getParams(15);
    private int currPosition;
    private Calendar mCalendar;
    private int mX;
    private int mY;
    private int mZ;

    @BindView(R.id.autoVp)
    AutoScrollVerticalViewPager autoVp;
    @BindView(R.id.animImg)
    ImageView animImg;
    @BindView(R.id.drwaImg)
    View drawImg;
    @BindView(R.id.give_envelope_btn)
    View redBtn;

    private SensorManager sensorManager;
    /**
     * Entry time in whole seconds, set once in initData. onStop subtracts it from the current time
     * to report viewing length, so each report counts from this first entry.
     */
    private long firstTime;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Handler used only for the floating panel's five-second auto-hide;
     * removeCallbacksAndMessages(null) on it cancels a pending hide before a new one is scheduled.
     */
    private WeakHandler weakHandler = new WeakHandler();
    ArrayList<BaseFragment> mFragments;
    @BindView(R.id.tipsTv)
    TextView tipsTv;
    @BindView(R.id.vw_image)
    ImageView mImageView;
    @BindView(R.id.partner_num)
    TextView mPartnerNum;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.rl_add_coin)
    RelativeLayout mCoin;
    @BindView(R.id.video_view)
    TXCloudVideoView mVideoView;
    @BindView(R.id.view_main)
    View rlBelow;
    @BindView(R.id.video_container)
    ViewGroup mVideoContainer;
    @BindView(R.id.video_view_shadow1)
    View shadow1;
    @BindView(R.id.ll_player)
    View mLayoutPlayer;

    @BindView(R.id.videoView)
    TXCloudVideoView mVideoView1;

    @BindView(R.id.closeImg)
    View closeImg;
    @BindView(R.id.video_view_shadow)
    View mVideoViewShadow;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.backImg)
    View backImg;
    @BindView(R.id.progress)
    SeekBar mSeekBar;
    @BindView(R.id.progress1)
    SeekBar mSeekBar1;
    @BindView(R.id.iv_fullscreen)
    ImageView fullscreenImg;
    private boolean isinAnim;
    @BindView(R.id.videoDuration)
    TextView videoDuration;

    @BindView(R.id.videoDuration1)
    TextView videoDuration1;

    @BindView(R.id.video_lock_icon)
    ImageView mLandscapeLock;

    //当前播放秒数
    @BindView(R.id.playDuration)
    TextView playCurrentPosition;
    @BindView(R.id.playDuration1)
    TextView playCurrentPosition1;

    @BindView(R.id.ll_parent)
    ViewGroup rlParent;
    @BindView(R.id.playerBottomLayout)
    View playerBottomLayout;
    @BindView(R.id.playerBottomLayout1)
    View playerBottomLayout1;
    @BindView(R.id.playStatus)
    ImageView playStatus;
    @BindView(R.id.playStatus1)
    ImageView playStatus1;
    @BindView(R.id.icon_reward)
    View mReward;
    @BindView(R.id.moreImg)
    ImageView moreImg;
    NewsSettingDialog mNewsSettingDialog;

    @BindView(R.id.numTv)
    TextView numTv;
    @BindView(R.id.subTv)
    TextView subTv;
    @BindView(R.id.subLayout)
    View subLayout;
    @BindView(R.id.uservp)
    AutoScrollVerticalViewPager uservp;

    VertHostAdapter vertHostAdapter;
    VertUserAdapter vertUserAdapter;

    /**
     * Sent as the "id" parameter of every polling request built in autoReqMessage.
     */
    private int mMaxId;
    long mCid;
    /**
     * Play state handed to AliTrackerHelper.getPlayStatus: startPlay sets 3 for a live stream, 2
     * for a replay and 1 for a preview, and the end-of-playback branch of onPlayEvent sets it to
     * 2.
     */
    private int liveStatus;
    private boolean isLandscape;
    private boolean isPrepared;
    /**
     * Seconds left on the reservation countdown; the updateTime runnable decrements it once a
     * second.
     */
    private int mTime;
    /**
     * Handler for the polling runnable mAutoRefreshRunnable; onDestroy clears it first so no poll
     * fires after the screen goes away.
     */
    private WeakHandler mHandler = new WeakHandler();
    private Runnable mRunnable;
    /**
     * True until the first detail reply builds the page. The countdown sets it back to true when
     * it expires, so the next reply rebuilds everything.
     */
    private boolean loadFirst = true;
    private Runnable mAutoRefreshRunnable;
    private String mRequestId;
    ZhiboDetail mZhiboDetail;
    private int mPage = 1;
    /**
     * Set by a RewardEvent. It makes reqVideos ask for page 1 and makes the next detail reply
     * update only the anchors, draw, envelope and reservation state before it returns.
     */
    private boolean rewardRefresh;
    private boolean showDanmakuFirst = true;
    /**
     * Guards updateAutoRefreshTime so that repeated detail replies start only one polling chain.
     */
    private boolean isFrst = true;
    private long lastTimeStamp = 0;
    private WeakHandler mWeakHandler;

    /**
     * While true, changeOrientation ignores a switch to portrait and setRequestedOrientation
     * always requests landscape.
     */
    private boolean mIsLandscapeLocked;

    private static final String KEY_REQUEST_ID = "REQUEST_ID";

    private int anchorPos;
    @Override
    public int initView(Bundle savedInstanceState) {
        // The sensor manager is fetched here because onResume registers against it; the returned
        // id is the layout this activity inflates.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        return R.layout.activity_zhibo;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the caller pass a non-activity Context. The id travels as
     * "extra_id" and is read back by parseIntent.
     */
    public static void launch(Context context, long commentId) {
        Bundle bundle = new Bundle();
        bundle.putLong("extra_id", commentId);
        Intent intent = new Intent(context, ZhiboActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as the other launch, but also stores a request id under KEY_REQUEST_ID; parseIntent
     * passes it to setRequestId, and reqVideos sends it as "request_id".
     */
    public static void launch(Context context, long commentId, String requestId) {
        Bundle bundle = new Bundle();
        bundle.putLong("extra_id", commentId);
        bundle.putString(KEY_REQUEST_ID, requestId);
        Intent intent = new Intent(context, ZhiboActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private PhoneStateListener mPhoneListener = null;

    /**
     * Mutes the VOD player while a call is ringing or off-hook and unmutes it when the line is
     * idle. The player is held through a WeakReference so this listener does not keep it alive,
     * which is why each branch checks for null after get().
     */
    static class TXPhoneStateListener extends PhoneStateListener {
        WeakReference<TXVodPlayer> mPlayer;

        public TXPhoneStateListener(TXVodPlayer player) {
            mPlayer = new WeakReference<>(player);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            TXVodPlayer player = mPlayer.get();
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    if (player != null) {
                        player.setMute(true);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (player != null) {
                        player.setMute(true);
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    if (player != null) {
                        player.setMute(false);
                    }
                    break;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Sets the global content-type label that tracking code reads while this page is in front.
        Constants.TRACK_CONTENT_TYPE = "活动直播";
        boolean prefAutoPlay = (boolean) TinyPref.getInstance().getBoolean("pre_key_videoitem", false);
        // Playback resumes only on Wi-Fi or when the user has turned on auto-play in preferences;
        // on any other network the live player and its view are paused instead.
        if (NetworkUtil.isWifiConnected(this) || prefAutoPlay) {
            if (mLivePlayer != null) {
                mLivePlayer.resume();
                mVideoView.onResume();
                if (mZhiboDetail != null || !TextUtils.isEmpty(mZhiboDetail.live) || !TextUtils.isEmpty(mZhiboDetail.review) || !TextUtils.isEmpty(mZhiboDetail.preview)) {
                    BytedanceTrackerUtil.zbActivityStart(mZhiboDetail, play_type, "系统自动播放");
                }
            }
        } else {
            if (mLivePlayer != null) {
                mLivePlayer.pause();
                mVideoView.onPause();
            }
        }
        // Registered at UI rate on every resume and paired with unregisterListener in onStop, so
        // the listener is attached only while the screen is visible.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        AliQtTracker.onPageStart("hs_live_room_detail_page");
    }

    @OnClick({R.id.give_envelope_btn, R.id.drwaImg})
    public void onViewClick(View v) {
        // Both the draw and the envelope buttons need a logged-in user; otherwise the login screen
        // opens and nothing else happens.
        if (!LoginManager.getInstance().isLoginValid()) {
            LoginActivity.launch(this);
            return;
        }

        switch (v.getId()) {
            case R.id.drwaImg:
                if (isFastClick()){
                    return;
                }
                // The draw button stays disabled until the GET_DRAW_INFO reply in handleMessage
                // re-enables it. showDialog tells that reply to open the draw dialog, so one tap
                // gives one request and one dialog.
                drawImg.setClickable(false);
                showDialog = true;
                getDrawInfo();
                break;
            case R.id.give_envelope_btn:
                // With no envelope state cached, the state is fetched first and showEvlopeDialog
                // asks the reply to open the grab dialog. With cached state, state 1 opens the
                // grab dialog directly and any other state loads the list of receivers.
                if (evlopeInfo == null) {
                    showEvlopeDialog = true;
                    getRedInfo();
                    return;
                } else {
                    if (evlopeInfo.state == 1) {
                        showGetEnvelopeDialog("", "", evlopeInfo.tip_msg);
                    } else {
                        getRedList();
                    }
                }
                // The welfare click is tracked only when envelope state was already cached; the
                // fetch branch above returns before this point.
                AliQtTracker.trackLrdpWelfareClick(AliQtTracker.getSourceDesc(mPageParams.getSource()), String.valueOf(mZhiboDetail.id),
                        mZhiboDetail.title, String.valueOf(mZhiboDetail.id), mZhiboDetail.title,
                        AliTrackerHelper.getPlayStatus(liveStatus));
                break;
        }
    }

    @OnClick(R.id.sub)
    public void sub() {
        // A fast repeat tap is dropped, and a logged-out user is sent to login before any
        // reservation request is built.
        if (isFastClick()){
            return;
        }
        if (!LoginManager.getInstance().isLoginValid()) {
            LoginActivity.launch(this);
            return;
        }

        // isAppo comes from the first detail reply and is flipped by the reply tagged 103. When it
        // is 1, the user must confirm before the reservation is cancelled.
        if (isAppo == 1) {
            TipsDialog dialog = new TipsDialog.Builder(this).setContent("确认取消预约？").setCancleText("确定").setConfirmText("取消").build();
            dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onSure() {

                }

                @Override
                public void onCancle() {
                    CommonParam param = new CommonParam();
                    param.put("contentid", mCid);
                    param.put("registrationid", TinyPref.getInstance().getString("foshan_key_jiguang_registerid"));
                    mPresenter.subLive(Message.obtain(ZhiboActivity.this, 103), param);
                }
            });
            dialog.show();
        } else { //预约
            CommonParam param = new CommonParam();
            param.put("contentid", mCid);
            param.put("registrationid", TinyPref.getInstance().getString("foshan_key_jiguang_registerid"));
            mPresenter.subLive(Message.obtain(this, 103), param);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        sensorManager.unregisterListener(this);
        // A visit counts only after more than 5 seconds. For example, entry at 1000 s and stop at
        // 1012 s sends scend 12 with type 2 for this content id.
        if (System.currentTimeMillis() / 1000 - firstTime > 5) { //观看时长统计
            if (mPresenter == null) {
                // The presenter may already be gone at this point in the lifecycle, so a new one
                // is obtained before the request is sent.
                mPresenter = obtainPresenter();
            }
            CommonParam param = new CommonParam();
            param.put("cid", mCid);
            param.put("type", 2);
            param.put("scend", System.currentTimeMillis() / 1000 - firstTime);
            mPresenter.addVideoTime(Message.obtain(this), param);
        }
    }

    private int mPlayType;
    private TXLivePlayer mLivePlayer;
    private int duration;
    private int videoStopStatus = 0;//播放停止状态。0系统自动停止，1主动停止，2主动退出
    private boolean isFirst = true;//是否是第一次走onPlayEvent
    private String play_type = "";//播放类型

    @Override
    protected void onPause() {
        super.onPause();
        if (mLivePlayer != null && mLivePlayer.isPlaying()) {
            if (mZhiboDetail != null || !TextUtils.isEmpty(mZhiboDetail.live) || !TextUtils.isEmpty(mZhiboDetail.review) || !TextUtils.isEmpty(mZhiboDetail.preview)) {
                // videoStopStatus picks the stop reason: back() sets 1 when it closes the floating
                // player and 2 when it leaves the room, and any other pause keeps 0.
                if (videoStopStatus == 0) {
                    BytedanceTrackerUtil.zbActivityStop(mZhiboDetail, duration, play_type, "系统自动停止");
                } else if (videoStopStatus == 1) {
                    BytedanceTrackerUtil.zbActivityStop(mZhiboDetail, duration, play_type, "主动停止");
                } else {
                    BytedanceTrackerUtil.zbActivityStop(mZhiboDetail, duration, play_type, "主动退出");
                }
                //播放器关闭播放
                AliQtTracker.trackVideoPlay(AliQtTracker.getSourceDesc(mPageParams.getSource()), "", String.valueOf(mZhiboDetail.id), mZhiboDetail.title, "", "",
                        AliTrackerHelper.getVideoType(3), AliTrackerHelper.getPlayStatus(liveStatus),
                        AliTrackerHelper.getTotalTimeSecond(duration), AliTrackerHelper.getPlayTime(mZhiboDetail.start_play_time),
                        finish, AliTrackerHelper.getPlayType(isAutoPlay));
            }
            if (mVideoView != null) {
                mVideoView.onPause();
            }
            mLivePlayer.pause();
            // After pausing, the play button in the floating layout is shown while the main
            // layout's play button is hidden, depending on which player area is active.
            if (isFloat) {
                playStatus1.setVisibility(View.VISIBLE);
            } else {
                playStatus.setVisibility(View.GONE);
            }
        }
        if (mPlayer != null && mPlayer.isPlaying()) {
            if (mVideoView1 != null) {
                mVideoView1.onPause();
            }
            mPlayer.pause();
            if (isFloat) {
                playStatus1.setVisibility(View.VISIBLE);
            } else {
                playStatus.setVisibility(View.GONE);
            }
        }
        AliQtTracker.onPageEnd("hs_live_room_detail_page");
    }


    protected int CurOrientation = Configuration.ORIENTATION_PORTRAIT;


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        //阿里云埋点
        TrackParamUtil.setTrackNode(this, mPageParams);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!parseIntent()) { //解析错误
            finish();
            return;
        }

        firstTime = System.currentTimeMillis() / 1000;
        initViews();
        backImg.setVisibility(View.GONE);
        moreImg.setVisibility(View.GONE);
        if (mPhoneListener != null) {
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
            mPhoneListener = null;
        }


        mReward.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (LoginManager.getInstance().isLoginValid()) {
                if (mZhiboDetail != null) {
                    // The RewardDialog mode comes from the global reward config: coin and score
                    // both on gives 1, coin only gives 2, score only gives 3. With neither on, no
                    // dialog opens. The dialog gets the current anchor list from vertHostAdapter.
                    if (GlobalVariable.REWARD_CONFIG_INFO.acvitity_live_broadcast.coin == 1 && GlobalVariable.REWARD_CONFIG_INFO.acvitity_live_broadcast.score == 1) {
                        RewardDialog dialog = RewardDialog.newInstance(false, 7, 0, (int) mZhiboDetail.id, 1);
                        dialog.setData(vertHostAdapter.getList());
                        dialog.setPageTrackParams(mPageParams);
                        dialog.show(getSupportFragmentManager(), "zhibo_reward");
                    } else if (GlobalVariable.REWARD_CONFIG_INFO.acvitity_live_broadcast.coin == 1) {
                        RewardDialog dialog = RewardDialog.newInstance(false, 7, 0, (int) mZhiboDetail.id, 2);
                        dialog.setData(vertHostAdapter.getList());
                        dialog.setPageTrackParams(mPageParams);
                        dialog.show(getSupportFragmentManager(), "zhibo_reward");
                    } else if (GlobalVariable.REWARD_CONFIG_INFO.acvitity_live_broadcast.score == 1) {
                        RewardDialog dialog = RewardDialog.newInstance(false, 7, 0, (int) mZhiboDetail.id, 3);
                        dialog.setData(vertHostAdapter.getList());
                        dialog.setPageTrackParams(mPageParams);
                        dialog.show(getSupportFragmentManager(), "zhibo_reward");
                    }
                }
            } else {
                LoginActivity.launch(this);
            }
        });


        TitleBar.Action bottomAction = new TitleBar.ImageAction(R.mipmap.icon_detail_more) {
            @Override
            public void performAction(View view) {
                // The more button does nothing until the first detail reply has filled
                // mZhiboDetail. In the settings dialog, only option type 3 is handled, and it
                // opens the share dialog with the room's title, image, description and share URL.
                if (mZhiboDetail == null)
                    return;
                if (mNewsSettingDialog == null) {
                    mNewsSettingDialog = NewsSettingDialog.create(ZhiboActivity.this, 1);
                }
                mNewsSettingDialog.initData(mZhiboDetail.id, new NewsSettingDialog.OnClickSettingFontListener() {
                    @Override
                    public void onClick(int type) {
                        if (type == 3) {

                            if (mZhiboDetail == null)
                                return;
                            showShareDialog(mZhiboDetail.title, mZhiboDetail.image, mZhiboDetail.desc, mZhiboDetail.share_url);

                        }
                    }
                });
                mNewsSettingDialog.show();
            }
        };
        titleBar.addAction(bottomAction);

        // Both time labels start at 00:00 until the first progress event reports the real
        // duration.
        String stringForTime = millsecondsToMinuteSecondStr(0);
        playCurrentPosition.setText(stringForTime);
        videoDuration.setText(stringForTime);

        // initScreenVideo runs after initViews, so the listeners it sets on rlParent and mCoin
        // replace the ones initViews set.
        initScreenVideo();
        reqVideos();


        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For a live stream (status 2) the current-position label is left showing its live
                // text rather than a time.
                if (mZhiboDetail.status != 2) {
                    playCurrentPosition.setText(String.format("%02d:%02d", progress / 1000 / 60, progress / 1000 % 60));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Tracker.onStopTrackingTouch(seekBar);
                if (mLivePlayer != null) {
                    // Seek bar progress is in milliseconds and seek takes seconds. For example,
                    // progress 65000 seeks to 65.
                    mLivePlayer.seek(seekBar.getProgress() / 1000);
                }
                // mStartSeek is cleared 500 ms after release rather than at once, so a progress
                // event queued before the seek lands cannot pull the thumb back.
                WeakHandler mWeakHandler = new WeakHandler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        mStartSeek = false;
                    }
                };
                mWeakHandler.postDelayed(runnable, 500);
            }
        });

        mSeekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The floating seek bar formats its position the same way as the main one: 125000
                // ms shows as 02:05.
                playCurrentPosition1.setText(String.format("%02d:%02d", progress / 1000 / 60, progress / 1000 % 60));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Tracker.onStopTrackingTouch(seekBar);
                if (mPlayer != null) {
                    mPlayer.seek(seekBar.getProgress() / 1000);
                }
                WeakHandler mWeakHandler = new WeakHandler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        mStartSeek = false;
                    }
                };
                mWeakHandler.postDelayed(runnable, 500);
            }
        });
        mLandscapeLock.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Locking hides the full-screen and back buttons so the user cannot leave landscape
            // from the controls; unlocking shows them again.
            if (mIsLandscapeLocked) {
                mIsLandscapeLocked = false;
                fullscreenImg.setVisibility(View.VISIBLE);
                backImg.setVisibility(View.VISIBLE);
            } else {
                mIsLandscapeLocked = true;
                fullscreenImg.setVisibility(View.INVISIBLE);
                backImg.setVisibility(View.GONE);
            }
        });

        vertHostAdapter = new VertHostAdapter(this, 7);
        autoVp.setAdapter(vertHostAdapter);
        // The host carousel is tied to this room's id before any anchors arrive; the detail
        // replies fill both carousels later.
        vertHostAdapter.setLiveId(mCid+"", true);

        vertUserAdapter = new VertUserAdapter(this);
        uservp.setAdapter(vertUserAdapter);
        // The position of the tapped anchor is stored so the follow reply can post a FollowEvent
        // that names the changed row.
        vertUserAdapter.setOnFollowListener(new VertUserAdapter.onFollowListener() {
            @Override
            public void follow(AnchorInfo user, int position) {
                anchorPos = position;
                followAnchorChange(user);
            }
        });
        uservp.setVisibility(View.GONE);

        // Any audio playing through PlayManager is paused so it does not overlap the room's video;
        // isPlay remembers to restore it.
        if (PlayManager.isPlaying()) {
            this.isPlay = true;
            PlayManager.playPause();
        }


    }

    private String userId;
    private void followAnchorChange(AnchorInfo user){
        // A null anchor is ignored. Otherwise userId is stored before the request so the 101 or
        // 102 reply can post a FollowEvent for this user.
        if (user == null){
            return;
        }
        userId = user.userid;
        CommonParam param = new CommonParam();
        param.put("f_uid", user.userid);
        param.put("need_report", 1);

        // is_follow 1 means already followed, so the user must confirm before the unfollow request
        // tagged 101 is sent; otherwise a follow request tagged 102 goes out at once. Both paths
        // are tracked with page code 15.
        if (user.is_follow == 1) {
            TipsDialog dialog = new TipsDialog.Builder(this).setSwitch(true).setCancleText("确认").setConfirmText("取消").setContent("是否取消关注？").build();
            dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onSure() {

                }

                @Override
                public void onCancle() {
                    InteractiveTracker.trackUserFollowClick(15, user, mZhiboDetail);
                    mPresenter.deleteFollowAnchor(Message.obtain(ZhiboActivity.this, 101), param);
                }
            });
            dialog.show();
        } else { //关注
            InteractiveTracker.trackUserFollowClick(15, user, mZhiboDetail);
            mPresenter.followAnchor(Message.obtain(this, 102), param);
        }


    }


    private void setVpData(List<Item> dateList) {
        // A null or empty tab list leaves the pager and indicator untouched. Each item adds its
        // title, and ids 1 to 4 map to news, comments, brief and shop fragments; an item with any
        // other id adds a title but no fragment.
        if (dateList != null && dateList.size() > 0) {
            List<String> mDataList = new ArrayList<>();
            mFragments = new ArrayList<>();
            for (Item item : dateList) {
                mDataList.add(item.title);
                if (item.id == 1) { //资讯
                    mFragments.add(ZhiboNewsFragment.newInstance(mCid));
                } else if (item.id == 2) {
                    mFragments.add(CommentListFragment.newInstance(mCid + "", 2, true));
                } else if (item.id == 3) {
                    // The brief tab is built from mZhiboDetail.content, so this must run after
                    // mZhiboDetail is set from the reply.
                    mFragments.add(ZhiBriefFragment.newInstance(mZhiboDetail.content));
                }else if (item.id == 4) {
                    mFragments.add(ShopListFragment.newInstance(mCid + ""));
                }
            }
            MainPagerAdapter mAdapter = new MainPagerAdapter(getSupportFragmentManager(), mFragments);
            viewPager.setAdapter(mAdapter);
            // The offscreen limit equals the tab count, so every tab's fragment stays alive and
            // polling can push new messages into the news fragment when it is not shown.
            viewPager.setOffscreenPageLimit(mDataList.size());
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The user carousel is hidden on the first tab and shown on every other tab.
                    if (position == 0){
                        uservp.setVisibility(View.GONE);
                    } else {
                        uservp.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            initMagicIndicator(mDataList);
        }

    }

    private void initMagicIndicator(List<String> mDataList) {
        // Builds the tab strip from the titles: each title view switches the pager when tapped,
        // and ViewPagerHelper.bind keeps the strip and the pager in step when the user swipes.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setPadding(PixelUtil.dp2px(8), 0, PixelUtil.dp2px(8), 0);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimpleSizePagerTitleView simplePagerTitleView = new SimpleSizePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setUnSelectColor("#646464");
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tracker.onClick(view);
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The indicator is a 4 dp rounded line in a single colour under the selected
                // title.
                indicator.setMode(0);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setRoundRadius(UIUtil.dip2px(context, 100));
                indicator.setColors(Color.parseColor("#FFAF00"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    /**
     * 毫秒转化为 分:秒
     */

    public String millsecondsToMinuteSecondStr(int millisecond) {
        // Whole seconds come from integer division, so fractions are dropped. For example, 125000
        // ms gives 125 s, minute 2 and second 5, and returns 02:05; minutes of 100 or more print
        // in full, as in 100:00.
        int second = millisecond / 1000;
        int minute = second / 60;
        second -= minute * 60;
        String minuteStr = "";
        String secondStr = "";
        if (minute < 10) {
            minuteStr = "0" + minute + ":";
        } else {
            minuteStr = minute + ":";
        }
        if (second < 10) {
            secondStr = "0" + second;
        } else {
            secondStr = second + "";
        }
        return minuteStr + secondStr;
    }

    /**
     * 秒转化为 时:分:秒
     */

    public String millsecondsToMinuteSecondStr1(int second) {
        // Takes a count of seconds. Zero or less returns 00:00:00. The hour part appears only when
        // it is non-zero, so 3725 gives 01:02:05 while 1002 gives 16:42.
        if (second <= 0) {
            return "00:00:00";
        }
        String hourStr = "";
        int hour = second / 60 / 60;
        int minute = (second - hour * 60 * 60) / 60;
        second = second - hour * 60 * 60 - minute * 60;
        if (hour != 0) {
            if (hour < 10) {
                hourStr = "0" + hour + ":";
            } else {
                hourStr = hour + ":";
            }
        }
        String minuteStr = "";
        String secondStr = "";
        if (minute <= 0) {
            minuteStr = "00:";
        } else if (minute < 10) {
            minuteStr = "0" + minute + ":";
        } else {
            minuteStr = minute + ":";
        }
        if (second < 10) {
            secondStr = "0" + second;
        } else {
            secondStr = second + "";
        }
        return hourStr + minuteStr + secondStr;
    }

    @Override
    protected void onDestroy() {
        // Pending polling and panel-hide work is cancelled first so no runnable touches views or
        // players after they are released.
        mHandler.removeCallbacksAndMessages(null);
        // Resumes the audio that initData paused.
        if (isPlay) {
            PlayManager.playPause();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (vertUserAdapter != null){
            vertUserAdapter.destory();
        }
        showDanmaku = false;
        if (mWeakHandler != null) {
            mWeakHandler.removeCallbacksAndMessages(null);
            mRunnable = null;
            mWeakHandler = null;
        }
        // The players are stopped after super.onDestroy, with true passed to stopPlay, and their
        // references are cleared so later callbacks find null.
        super.onDestroy();
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true); // true 代表清除最后一帧画面
            mLivePlayer = null;
        }
        if (mPlayer != null) {
            mPlayer.stopPlay(true);
            mPlayer = null;
        }

        if (mVideoView != null) {
            mVideoView.onDestroy();
            mVideoView = null;
        }
        if (mVideoView1 != null) {
            mVideoView1.onDestroy();
            mVideoView1 = null;
        }
        if (mPhoneListener != null) {
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
            mPhoneListener = null;
        }
    }

    public String getZhiboTitle() {
        return mTitle;
    }

    public ZhiboDetail getZhiboDetail() {
        return mZhiboDetail;
    }

    String mTitle;

    private boolean parseIntent() {
        // Without extras, or without "extra_id", there is no room to show. Long.MIN_VALUE stands
        // for "absent", so any real id, including 0 or a negative, counts as valid.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
            return false;
        mCid = bundle.getLong("extra_id", Long.MIN_VALUE);
        mRequestId = bundle.getString(KEY_REQUEST_ID);
        if (!TextUtils.isEmpty(mRequestId)) {
            setRequestId(mRequestId);
        }
        return Long.MIN_VALUE != mCid;
    }

    private void initScreenVideo() {
        // A tap on the player area toggles the controls, but only after playback is prepared;
        // before that, taps are ignored.
        rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (!isPrepared) {
                    return;
                }
                resetHideDelayed();
            }
        });

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                onBackPressed();
            }
        });

        // This listener replaces the one initViews set, so a tap here calls addScore without the
        // login check that one had.
        mCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                addScore();
            }

        });

    }


    private void reqVideos() {
        // Detail requests are tagged 100 in arg1, which handleMessage uses to pick the detail
        // branch.
        Message message = Message.obtain(this);
        message.arg1 = 100;
        CommonParam param = new CommonParam();
        param.put("cid", mCid + "");
        // A reward-triggered refresh always asks for page 1; otherwise the page advanced by
        // onLoadMoreRequested is used.
        if (rewardRefresh) {
            param.put("page", "1");
        } else {
            param.put("page", mPage + "");
        }
        if (!TextUtils.isEmpty(mRequestId)) {
            param.put("request_id", mRequestId);
        }
        param.put("request_times", 1);
        mPresenter.getLiveData(message, param);
    }

    private boolean updateTime;

    private void updateView() {
        // Does nothing until the detail has loaded. The detail is serialized to a global JSON
        // string for other code to read, and the cover image is shown only when the detail has an
        // image.
        if (mZhiboDetail == null) {
            return;
        }
        Constants.activity_info_json = GsonUtil.toJson(mZhiboDetail);
        if (TextUtils.isEmpty(mZhiboDetail.image)) { //无图片
            mImageView.setVisibility(View.GONE);
            tipsTv.setVisibility(View.GONE);
        } else {
            mImageView.setVisibility(View.VISIBLE);
            tipsTv.setVisibility(View.GONE);
            imageManager.ShowImage(mZhiboDetail.head_iamge, mImageView);
        }
        startPlay();
        // The reward button shows only when the reward config exists, the live-broadcast reward
        // switch is 1, and the room has at least one anchor.
        if (GlobalVariable.REWARD_CONFIG_INFO != null && GlobalVariable.REWARD_CONFIG_INFO.acvitity_live_broadcast.on == 1 && mZhiboDetail.anchor != null && mZhiboDetail.anchor.size() > 0) {
            mReward.setVisibility(View.VISIBLE);
        } else {
            mReward.setVisibility(View.GONE);
        }
    }

    private void startPlay() {
        // The live player is created once with its listener, config, auto-play and view; a later
        // call pauses the existing player before the source for the current status is started.
        if (mLivePlayer == null) {
            mLivePlayer = new TXLivePlayer(this);
            mLivePlayer.setRenderRotation(0);
            mLivePlayer.setRenderMode(1);
            mLivePlayer.setPlayListener(this);

            TXLivePlayConfig config = new TXLivePlayConfig();
            mLivePlayer.setConfig(config);

            mLivePlayer.setAutoPlay(true);

            mLivePlayer.setPlayerView(mVideoView);
        } else {
            mLivePlayer.pause();
        }
        // status picks the source: 2 plays live, 3 plays review, 1 plays preview. When the
        // matching URL is empty, the video view and its shadow are hidden and nothing is played.
        // Each branch also sets play_type and liveStatus for tracking.
        if (mZhiboDetail.status == 2) { //直播
            play_type = "直播";
            liveStatus = 3;
            if (!TextUtils.isEmpty(mZhiboDetail.live)) {
                mImageView.setVisibility(View.GONE);
                initDanmakuView();
                livePlay(mZhiboDetail.live);
                videoDuration.setVisibility(View.GONE);
                playCurrentPosition.setText("正在直播");
                BytedanceTrackerUtil.zbActivityStart(mZhiboDetail, play_type, "系统自动播放");
            } else {
                mVideoView.setVisibility(View.GONE);
                mVideoViewShadow.setVisibility(View.GONE);
            }
        } else if (mZhiboDetail.status == 3) { //回放
            play_type = "回放";
            liveStatus = 2;
            if (!TextUtils.isEmpty(mZhiboDetail.review)) {
                mVideoContainer.setVisibility(View.VISIBLE);
                mImageView.setVisibility(View.GONE);
                livePlay(mZhiboDetail.review);
                BytedanceTrackerUtil.zbActivityStart(mZhiboDetail, play_type, "系统自动播放");
            } else {
                mVideoView.setVisibility(View.GONE);
                mVideoViewShadow.setVisibility(View.GONE);
            }
        } else if (mZhiboDetail.status == 1) { //预告
            liveStatus = 1;
            play_type = "回放";
            if (TextUtils.isEmpty(mZhiboDetail.preview)) {
                mVideoView.setVisibility(View.GONE);
                mVideoViewShadow.setVisibility(View.GONE);
            } else {
                mVideoContainer.setVisibility(View.VISIBLE);
                mImageView.setVisibility(View.GONE);
                livePlay(mZhiboDetail.preview);
                BytedanceTrackerUtil.zbActivityStart(mZhiboDetail, play_type, "系统自动播放");
            }
        }


        //直播室页面展示埋点
        String lastActivityName = TinyPref.getInstance().getString("pre_last_activity");
        // If the recorded previous page equals the source label for code 6, the tracked origin is
        // taken from the last main-tab click instead.
        String source = AliQtTracker.getSourceDesc(6);
        if (source.equals(lastActivityName)){
            lastActivityName = TinyPref.getInstance().getString("pre_ali_main_tab_click");
        }
        AliQtTracker.trackLiveRoomDetailPage(lastActivityName, String.valueOf(mZhiboDetail.id),
                mZhiboDetail.title,String.valueOf(mZhiboDetail.id),
                mZhiboDetail.title,AliTrackerHelper.getVideoType(3),AliTrackerHelper.getPlayStatus(liveStatus));

    }

    private boolean isAutoPlay = true;//是否是进入直播间系统自动播放的
    private void livePlay(String prePath) {
        if (prePath.startsWith("rtmp://")) {
            mPlayType = 0;
        } else if ((prePath.startsWith("http://") || prePath.startsWith("https://")) && prePath.contains(".flv")) {
            mPlayType = 1;
        } else if ((prePath.startsWith("http://") || prePath.startsWith("https://")) && prePath.contains(".mp4")) {
            mPlayType = 4;
        } else {
            mPlayType = 3;
        }
        // Here the first-tip flag defaults to false, so the first start on a non-Wi-Fi network
        // takes the toast path.
        boolean prefAutoPlay = TinyPref.getInstance().getBoolean("pre_key_videoitem", false);
        boolean prefTip = (boolean) TinyPref.getInstance().getBoolean("pre_key_item_first_tip", false);
        mImageView.setVisibility(View.GONE);
        tipsTv.setVisibility(View.GONE);
        // Playback starts at once on Wi-Fi or with auto-play turned on, and the play button
        // switches to its pause icon.
        if (NetworkUtil.isWifiConnected(this) || prefAutoPlay) {
            mImageView.setVisibility(View.GONE);
            tipsTv.setVisibility(View.GONE);
            mLivePlayer.startPlay(prePath, mPlayType); // result返回值：0 success;
            playStatus.setImageResource(R.mipmap.icons_suspend);
        } else {
            // On the first non-Wi-Fi start, the tip flag is saved and a data-usage toast is shown
            // without starting playback. Once the flag is set, a TipsDialog is built whose
            // onCancle starts playback.
            if (!prefTip) {
                TinyPref.getInstance().putBoolean("pre_key_item_first_tip",true);
                shortToast("当前为非Wi-Fi环境，请注意流量消耗");
            } else {
                TipsDialog dialog = new TipsDialog.Builder(this).setCancleText("土豪随意")
                        .setConfirmText("暂停播放").setContent("当前为非WIFI网络，可在设置中关闭自动播放").build();
                dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                    @Override
                    public void onSure() {
                        mImageView.setVisibility(View.VISIBLE);
                        tipsTv.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCancle() {
                        TinyPref.getInstance().putBoolean("pre_key_item_first_tip",true);
                        mImageView.setVisibility(View.GONE);
                        tipsTv.setVisibility(View.GONE);
                        mLivePlayer.startPlay(prePath, mPlayType); // result返回值：0 success;
                        playStatus.setImageResource(R.mipmap.icons_suspend);
                    }
                });
            }

        }
    }

    private void updateBottomView() {
        // The coin button is shown only when the detail carries a score object; the shared bottom
        // bar then refreshes from the same detail.
        if (mZhiboDetail.score != null) {
            mCoin.setVisibility(View.VISIBLE);

        } else {
            mCoin.setVisibility(View.GONE);
        }
        mPageBottomBar.updateView(mZhiboDetail);


    }

    private int SmallPlayH = 0;

    private void getSmallPlayHeight() {
        // Computed once and cached in SmallPlayH. Width and height are swapped so width is the
        // shorter side, giving the same result in either orientation.
        if (SmallPlayH != 0)
            return;
        Display mDisplay = getWindowManager().getDefaultDisplay();
        int width = mDisplay.getWidth();
        int height = mDisplay.getHeight();
        if (width > height) {
            int temp = width;
            width = height;
            height = temp;
        }
        // For a 1080 by 1920 display this is 1080 * 1080 / 1920 = 607 in integer division, plus 20
        // dp in pixels.
        SmallPlayH = (width * width / height + PixelUtil.dp2px(20));
    }


    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Only landscape counts as landscape; any other orientation is handled as portrait.
        boolean isLand = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        changeOrientation(isLand);
    }

    private boolean showDialog;

    private void changeOrientation(boolean isLand) {
        // While landscape is locked, a portrait configuration is ignored entirely, so the layout
        // and isLandscape stay as they were.
        if (!isLand && mIsLandscapeLocked) {
            return;
        }
        isLandscape = isLand;
        if (rlParent == null) {
            return;
        }

        if (isLand) {
            // CurOrientation is 0 in landscape; other code compares it only against
            // ORIENTATION_PORTRAIT, so any other value reads as not portrait.
            CurOrientation = 0;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            // In landscape the player fills the window, the title, content area and bottom bar are
            // hidden, and the back, lock and full-screen controls are shown.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rlParent.setLayoutParams(params);
            rlBelow.setVisibility(View.GONE);
            titleBar.setVisibility(View.GONE);
            mPageBottomBar.setVisibility(View.GONE);

            colseDualScreen = false;
            if (backImg != null) {
                backImg.setVisibility(View.VISIBLE);
            }
            mLandscapeLock.setVisibility(View.VISIBLE);
            fullscreenImg.setVisibility(View.VISIBLE);
        } else {
            CurOrientation = Configuration.ORIENTATION_PORTRAIT;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            if (SmallPlayH == 0) {
                getSmallPlayHeight();
            }
            // In portrait the player returns to a fixed 220 dp height placed below the title
            // layout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, PixelUtil.dp2px(220));
            params.addRule(RelativeLayout.BELOW, R.id.titleLayout);
            rlParent.setLayoutParams(params);
            mPageBottomBar.setVisibility(View.VISIBLE);

            rlBelow.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.VISIBLE);
            if (mVideoView != null) {
                colseDualScreen = true;
            }
            if (backImg != null) {
                backImg.setVisibility(View.GONE);
            }
            mLandscapeLock.setVisibility(View.GONE);
        }
    }


    private void back() {
        // Each exit path sets the stop reason that onPause reports: 0 by default, 1 when the
        // floating player is closed, and 2 when the room is left.
        videoStopStatus = 0;
        // In the floating state, back closes the floating player in portrait; in landscape it
        // first rotates to portrait, so a second back is needed to close it.
        if (isFloat) { //小窗状态
            if (CurOrientation == Configuration.ORIENTATION_PORTRAIT) {
                videoStopStatus = 1;
                isFloat = false;
                if (mVideoView1 != null) {
                    mVideoView1.onPause();
                }
                if (mPlayer != null) {
                    mPlayer.pause();
                }
                mLayoutPlayer.setVisibility(View.GONE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else { //正常状态
            // Rooms with live_screen 1 use in-place full screen: back leaves full screen first,
            // and only a back from normal size destroys the video view, stops phone listening and
            // finishes.
            if (mZhiboDetail != null && mZhiboDetail.live_screen == 1) {
                if (isFull) {
                    changeScreen();
                } else {
                    videoStopStatus = 2;
                    if (mVideoView != null) {
                        mVideoView.onDestroy();
                        mVideoView = null;
                    }
                    if (mPhoneListener != null) {
                        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
                        mPhoneListener = null;
                    }

                    finish();
                    return;
                }
            } else {
                // Other rooms use rotation: back in portrait leaves the room, and back in
                // landscape requests portrait.
                if (CurOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    videoStopStatus = 2;
                    if (mVideoView != null) {
                        mVideoView.onDestroy();
                        mVideoView = null;
                    }
                    if (mPhoneListener != null) {
                        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
                        mPhoneListener = null;
                    }
                    finish();
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }

        }

    }


    @Override
    public void onBackPressed() {
        back();
    }

    private boolean floatFirst;
    private boolean isFloat;

    public void playFragmentVideo(String mVideoPath) {
        // Switching to the floating player sets isFloat and floatFirst, resets both floating time
        // labels, and wires the floating panel and close button to the same toggle and back logic
        // as the main player.
        isFloat = true;
        floatFirst = true;
        mLayoutPlayer.setVisibility(View.VISIBLE);
        playCurrentPosition1.setText(millsecondsToMinuteSecondStr(0));
        videoDuration1.setText(millsecondsToMinuteSecondStr(0));
        mLayoutPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (!isPrepared) {
                    return;
                }
                resetHideDelayed();
            }
        });

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                back();
            }
        });

        // The live stream is paused and its play button shows the play icon, so only the floating
        // clip plays.
        mLivePlayer.pause();
        mVideoView.onPause();
        playStatus.setImageResource(R.mipmap.icons_play_big);
        // The VOD player and its listener are created only once; each later call just starts the
        // new path on the same player.
        if (mPlayer == null) {
            mPlayer = new TXVodPlayer(this);
            mPlayer.setRenderRotation(0);
            mPlayer.setRenderMode(1);
            mPlayer.setVodListener(new ITXVodPlayListener() {
                @Override
                public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                    // Events are ignored while the floating layout is hidden, so a clip ended or
                    // closed by back() does not change the screen.
                    if (mLayoutPlayer == null || mLayoutPlayer.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    if (event == 2009) {
                        int width = param.getInt("EVT_PARAM1");
                        int height = param.getInt("EVT_PARAM2");
                        // The render mode depends on shape: height * 9 > width * 12 means taller
                        // than 4:3. For example, 720 by 1280 gives 11520 > 8640 and selects mode
                        // 0, while 1280 by 720 gives 6480 > 15360, which is false, and selects
                        // mode 1.
                        if (height * 9 > width * 12) {
                            mPlayer.setRenderMode(0);
                        } else {
                            mPlayer.setRenderMode(1);
                        }
                    } else if (event == 2006) {
                        // When a floating clip ends, the floating layout closes and restart is
                        // set, so the next tap on the floating play button calls startPlay.
                        if (isFloat) {
                            isFloat = false;
                            mLayoutPlayer.setVisibility(View.GONE);
                            restart = true;
                        } else {
                            playStatus1.setImageResource(R.mipmap.icon_play_pause);
                        }
                    } else if (event == 2003) {
                        isPrepared = true;
                        mVideoViewShadow.setVisibility(View.GONE);
                        playerBottomLayout.setVisibility(View.GONE);
                        playStatus.setVisibility(View.GONE);
                        playCurrentPosition.setVisibility(View.GONE);

                        boolean prefAutoPlay = (boolean) TinyPref.getInstance().getBoolean("pre_key_videoitem", false);
                        // Unlike livePlay, the first-tip flag defaults to true here, so without a
                        // stored value playback resumes without asking.
                        boolean prefTip = (boolean) TinyPref.getInstance().getBoolean("pre_key_item_first_tip", true);
                        if (NetworkUtil.isWifiConnected(ZhiboActivity.this) || prefAutoPlay) {
                            mPlayer.resume();
                        } else {
                            if (prefTip) { //已弹过
                                mImageView.setVisibility(View.GONE);
                                tipsTv.setVisibility(View.GONE);
                                mPlayer.resume();
                                playStatus1.setImageResource(R.mipmap.icons_suspend);
                            } else {
                                TipsDialog dialog = new TipsDialog.Builder(ZhiboActivity.this).setCancleText("土豪随意")
                                        .setConfirmText("暂停播放").setContent("当前为非WIFI网络，可在设置中关闭自动播放").build();
                                dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                                    @Override
                                    public void onSure() {
                                        mImageView.setVisibility(View.VISIBLE);
                                        tipsTv.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onCancle() {
                                        TinyPref.getInstance().putBoolean("pre_key_item_first_tip", true);
                                        mImageView.setVisibility(View.GONE);
                                        tipsTv.setVisibility(View.GONE);
                                        mPlayer.resume();
                                        playStatus1.setImageResource(R.mipmap.icons_suspend);
                                    }
                                });
                                dialog.show();
                            }

                        }
                    } else if (event == 2013) {
                        mPlayer.resume();
                    } else if (event == 2005) { //播放进度
                        // Progress is ignored while the user is dragging, and for a live room
                        // outside the floating state.
                        if (mStartSeek) {
                            return;
                        }
                        if (mZhiboDetail.status == 2 && !isFloat) { //直播就不动，显示正在直播
                            return;
                        }
                        int progress = param.getInt("EVT_PLAY_PROGRESS_MS");
                        int duration = param.getInt("EVT_PLAY_DURATION_MS");
                        // isFirst is shared with the live player's callback, so whichever player
                        // reports progress first consumes it; later floating clips rely on
                        // floatFirst to set their duration once.
                        if (isFirst) {
                            isFirst = false;
                            videoDuration.setText(String.format("%02d:%02d", duration / 1000 / 60, duration / 1000 % 60));
                            mSeekBar1.setMax(duration);
                        } else if (floatFirst) {
                            floatFirst = false;
                            videoDuration1.setText(millsecondsToMinuteSecondStr(duration));
                            mSeekBar1.setMax(duration);
                        }
                        playCurrentPosition1.setText(String.format("%02d:%02d", progress / 1000 / 60, progress / 1000 % 60));
                        if (mSeekBar1 != null) {
                            mSeekBar1.setProgress(progress);
                        }
                        // In the floating state the position label is rewritten with the same
                        // mm:ss format and the floating seek bar is set again.
                        if (isFloat) {
                            playCurrentPosition1.setText(millsecondsToMinuteSecondStr(progress));
                            mSeekBar1.setProgress(progress);
                        }

                    } else if (event == 2004) {
                        if (isFloat) {
                            shadow1.setVisibility(View.GONE);
                        } else {
                            mVideoViewShadow.setVisibility(View.GONE);
                            mImageView.setVisibility(View.GONE);
                        }
                    } else if (event < 0) {

                        // Any negative event is treated as a play failure and shows an error text
                        // over the player.
                        tipsTv.setVisibility(View.VISIBLE);
                        tipsTv.setText("链接错误，播放失败");
                        shadow1.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

                }
            });
            TXVodPlayConfig config = new TXVodPlayConfig();
            mPlayer.setConfig(config);
            mPlayer.setAutoPlay(true);
            mPlayer.setPlayerView(mVideoView1);
        }
        // Starting a new path on the existing player replaces the clip that was playing.
        mPlayer.startPlay(mVideoPath);
    }

    private boolean restart;

    private void resetHideDelayed() {
        // In the floating state each tap toggles the floating controls. Showing them cancels any
        // pending hide and schedules a new hide after 5000 ms.
        if (isFloat) {
            if (playerBottomLayout1.getVisibility() == View.VISIBLE) {
                playerBottomLayout1.setVisibility(View.GONE);
                playStatus1.setVisibility(View.GONE);
            } else {
                playerBottomLayout1.setVisibility(View.VISIBLE);
                playStatus1.setVisibility(View.VISIBLE);
                weakHandler.removeCallbacksAndMessages(null);
                weakHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playerBottomLayout1.setVisibility(View.GONE);
                        playStatus1.setVisibility(View.GONE);
                    }
                }, 5000);
            }
            playStatus1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    // After a floating clip has ended, the button restarts the room's main
                    // playback through startPlay instead of resuming the finished clip.
                    if (restart) {
                        restart = false;

                        startPlay();
                    } else {
                        if (mPlayer.isPlaying()) {
                            mPlayer.pause();
                            playStatus1.setImageResource(R.mipmap.icon_play_pause);
                        } else {
                            playStatus1.setImageResource(R.mipmap.icons_suspend);
                            mPlayer.resume();
                        }
                    }

                }
            });
        } else {
            // 面板状态
            if (playerBottomLayout.getVisibility() == View.VISIBLE) {
                // 面板升起：隐藏控制面板
                playerBottomLayout.setVisibility(View.GONE);
                playStatus.setVisibility(View.GONE);
                if (isLandscape) {
                    backImg.setVisibility(View.GONE);
                    fullscreenImg.setVisibility(View.INVISIBLE);
                    mLandscapeLock.setVisibility(View.GONE);
                }
            } else {
                // 面板隐藏：显示控制面板
                if (isLandscape) {
                    // In landscape the back and full-screen buttons come back only when the screen
                    // is not locked, while the lock icon itself is always shown so the user can
                    // unlock.
                    if (!mIsLandscapeLocked) {
                        backImg.setVisibility(View.VISIBLE);
                        fullscreenImg.setVisibility(View.VISIBLE);
                    }
                    mLandscapeLock.setVisibility(View.VISIBLE);
                } else {
                    backImg.setVisibility(View.GONE);
                    mLandscapeLock.setVisibility(View.GONE);
                    fullscreenImg.setVisibility(View.VISIBLE);
                }
                playerBottomLayout.setVisibility(View.VISIBLE);
                playStatus.setVisibility(View.VISIBLE);
                // Outside the floating state the controls get no auto-hide: pending hides are
                // cancelled and the panel stays until the next tap.
                weakHandler.removeCallbacksAndMessages(null);
            }
            playStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    // Pausing tracks a user stop with the current duration. Resuming follows the
                    // network rules: Wi-Fi, auto-play or an already shown tip resume at once;
                    // otherwise the tip dialog decides. Any user resume clears isAutoPlay so later
                    // tracking reports a manual play.
                    if (mLivePlayer.isPlaying()) {
                        mLivePlayer.pause();
                        playStatus.setImageResource(R.mipmap.icons_play_big);
                        BytedanceTrackerUtil.zbActivityStop(mZhiboDetail, duration, play_type, "主动停止");
                        //主动停止播放
                        AliQtTracker.trackVideoPlay(AliQtTracker.getSourceDesc(mPageParams.getSource()), "", String.valueOf(mZhiboDetail.id), mZhiboDetail.title, "", "",
                                AliTrackerHelper.getVideoType(3), AliTrackerHelper.getPlayStatus(liveStatus),
                                AliTrackerHelper.getTotalTimeSecond(duration), AliTrackerHelper.getPlayTime(mZhiboDetail.start_play_time),
                                finish, AliTrackerHelper.getPlayType(isAutoPlay));
                    } else {
                        boolean prefAutoPlay = (boolean) TinyPref.getInstance().getBoolean("pre_key_videoitem", false);
                        boolean prefTip = (boolean) TinyPref.getInstance().getBoolean("pre_key_item_first_tip", true);
                        if (NetworkUtil.isWifiConnected(ZhiboActivity.this) || prefAutoPlay) {
                            playStatus.setImageResource(R.mipmap.icons_suspend);
                            isAutoPlay = false;
                            BytedanceTrackerUtil.zbActivityStart(mZhiboDetail, play_type, "主动播放");
                            mLivePlayer.resume();
                        } else {
                            if (prefTip) { //已弹过
                                mImageView.setVisibility(View.GONE);
                                tipsTv.setVisibility(View.GONE);
                                playStatus.setImageResource(R.mipmap.icons_suspend);
                                isAutoPlay = false;
                                BytedanceTrackerUtil.zbActivityStart(mZhiboDetail, play_type, "主动播放");
                                mLivePlayer.resume();
                            } else {
                                TipsDialog dialog = new TipsDialog.Builder(ZhiboActivity.this).setCancleText("土豪随意")
                                        .setConfirmText("暂停播放").setContent("当前为非WIFI网络，可在设置中关闭自动播放").build();
                                // The dialog cannot be dismissed by tapping outside, so the user
                                // must pick pause or continue.
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                                    @Override
                                    public void onSure() {
                                        tipsTv.setVisibility(View.VISIBLE);
                                        mImageView.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onCancle() {
                                        TinyPref.getInstance().putBoolean("pre_key_item_first_tip", true);
                                        mImageView.setVisibility(View.GONE);
                                        tipsTv.setVisibility(View.GONE);
                                        isAutoPlay = false;
                                        BytedanceTrackerUtil.zbActivityStart(mZhiboDetail, play_type, "主动播放");
                                        mLivePlayer.resume();

                                        playStatus.setImageResource(R.mipmap.icons_suspend);
                                    }
                                });
                                dialog.show();
                            }

                        }

                    }
                }
            });
            fullscreenImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Tracker.onClick(v);
                    // For live_screen 0 the button rotates the screen by requesting the opposite
                    // orientation; for other rooms it enlarges or restores the player in place
                    // through changeScreen.
                    if (mZhiboDetail.live_screen == 0) {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    } else {
                        changeScreen();
                    }

                }
            });

        }

    }

    private boolean isFull;

    private void changeScreen() {
        // Toggles isFull: entering full screen stretches the player to the whole window and hides
        // the title, content and bottom bar; leaving restores the 220 dp layout below the title,
        // the same as portrait in changeOrientation.
        if (!isFull) { //全屏
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rlParent.setLayoutParams(params);
            rlBelow.setVisibility(View.GONE);
            titleBar.setVisibility(View.GONE);
            mPageBottomBar.setVisibility(View.GONE);
            isFull = true;
        } else {
            isFull = false;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, PixelUtil.dp2px(220));
            params.addRule(RelativeLayout.BELOW, R.id.titleLayout);
            rlParent.setLayoutParams(params);
            mPageBottomBar.setVisibility(View.VISIBLE);

            rlBelow.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.VISIBLE);
            if (mVideoView != null) {
                colseDualScreen = true;
            }
            if (backImg != null) {
                backImg.setVisibility(View.GONE);
            }
            mLandscapeLock.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // While landscape is locked, every orientation request, including those from back() and
        // the full-screen button, becomes a request for landscape.
        if (mIsLandscapeLocked) {
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }

    }

    /**
     * Set false on entering landscape and true when returning to portrait or leaving full screen
     * while mVideoView exists.
     */
    private boolean colseDualScreen = false;


    private void initViews() {
        // Taps on the player area toggle the controls once playback is prepared; initScreenVideo
        // later sets an equivalent listener on the same view.
        rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (!isPrepared) {
                    return;
                }
                resetHideDelayed();
            }
        });

        mVideoViewShadow.setVisibility(View.VISIBLE);
        // initData installs another listener on mSeekBar after this call, and that later one
        // replaces this one.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mZhiboDetail.status != 2) {
                    playCurrentPosition.setText(String.format("%02d:%02d", progress / 1000 / 60, progress / 1000 % 60));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Tracker.onStopTrackingTouch(seekBar);
                WeakHandler mWeakHandler = new WeakHandler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        mStartSeek = false;
                    }
                };
                mWeakHandler.postDelayed(runnable, 500);
            }
        });
        mCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // LoginManager is fetched on first tap if it was not set before. This listener is
                // replaced when initScreenVideo sets its own on mCoin.
                if (loginManager == null) {
                    loginManager = LoginManager.getInstance();
                }

                if (loginManager.isLoginValid()) {
                    addScore();
                }
            }

        });
    }

    /**
     * Message count seen at the last detail load; each poll compares its sum against it to count
     * new messages.
     */
    private int oldSum;

    public void setOldSum(int sum) {
        this.oldSum = sum;
    }

    /**
     * message回调处理
     *
     * @param message 处理于回调相关值
     */
    @Override
    public void handleMessage(Message message) {
        // The envelope-grab reply is matched on arg1 alone; every other reply is handled only when
        // what equals 1001, and the final else only keeps polling going.
        super.handleMessage(message);
        Log.e("tag", "-------------message " + message.arg1 + " " + message.what);

        if (message.arg1 == 1002) {
            hideLoading();
            // After a grab, the envelope state is fetched again and the envelope button is enabled
            // again, so the next tap sees the new state.
            getRedInfo();
            redBtn.setClickable(true);
            RedEnvelopesResult result = (RedEnvelopesResult) message.obj;
            // A success is tracked only for a non-empty amount and a positive count; the amount is
            // parsed as a whole number.
            if (!TextUtils.isEmpty(result.amount) && result.times > 0) {
                AliQtTracker.trackLrdpWelfareGetSuccess(AliQtTracker.getSourceDesc(mPageParams.getSource()), String.valueOf(mZhiboDetail.id),
                        mZhiboDetail.title, String.valueOf(mZhiboDetail.id), mZhiboDetail.title,
                        AliTrackerHelper.getPlayStatus(liveStatus), Integer.parseInt(result.amount));
            }
        } else if (message.what == 1001) {

            if (message.arg1 == 100) {

                // The detail reply carries the current message count in arg2, which becomes the
                // baseline for polling.
                oldSum = message.arg2;

                if (isFrst) {
                    isFrst = false;

                    updateAutoRefreshTime();
                }

                // A reward refresh updates only the anchor carousels, draw and envelope buttons,
                // reward info and reservation block, then returns without touching the player or
                // tabs.
                if (rewardRefresh) {
                    rewardRefresh = false;
                    ZhiboDetail zhiboDetail = (ZhiboDetail) ((ResponseBase) message.obj).data;
                    vertHostAdapter.setList(zhiboDetail.anchor);
                    vertUserAdapter.setList(zhiboDetail.anchor);
                    // The carousels scroll only when there are at least two anchors.
                    if (zhiboDetail.anchor.size() > 1) {
                        autoVp.setIsScroll(true);
                        uservp.setIsScroll(true);
                    }
                    // A draw shows only when is_draw is 1 and the draw id is positive. A different
                    // id from the stored one sets isDrawRefresh, so the next draw dialog reloads
                    // its data.
                    if (zhiboDetail.is_draw == 1 && zhiboDetail.draw_id > 0) {
                        if (drawId != zhiboDetail.draw_id){
                            isDrawRefresh = true;
                        }
                        drawId = zhiboDetail.draw_id;
                        drawImg.setVisibility(View.VISIBLE);
                    } else {
                        drawImg.setVisibility(View.GONE);
                    }

                    if (zhiboDetail.red_id > 0) {
                        mRedId = zhiboDetail.red_id;
                        redBtn.setVisibility(View.VISIBLE);
                    } else {
                        redBtn.setVisibility(View.GONE);
                        evlopeInfo = null;
                    }
                    setRewardInfo(zhiboDetail.reward);
                    numTv.setText(zhiboDetail.apponum + "人已预约");
                    long time = ((ResponseBase) message.obj).system_time;
                    // The reservation block shows while live_time is still later than the server
                    // time in the reply; otherwise the host carousel takes its place.
                    if (zhiboDetail.live_time - time > 0) { //预约中
                        subLayout.setVisibility(View.VISIBLE);
                        autoVp.setVisibility(View.GONE);
                        if (zhiboDetail.isappo == 1) { //已预约
                            subTv.setText("预约成功");
                            subTv.setTextColor(0xFFCCCCCC);
                            subTv.setBackgroundResource(R.drawable.shape_white_r100);
                        } else { //去预约
                            subTv.setText("开始预约");
                            subTv.setTextColor(0xFFFFFFFF);
                            subTv.setBackgroundResource(R.drawable.bg_unattention);
                        }
                    } else {
                        subLayout.setVisibility(View.GONE);
                        autoVp.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                // The first reply builds the page once: it stores the detail, sets the draw,
                // envelope and reservation state, fills the carousels and tabs, and then updates
                // the bottom bar and player.
                if (loadFirst) {
                    loadFirst = false;
                    stateMain();
                    mZhiboDetail = (ZhiboDetail) ((ResponseBase) message.obj).data;
                    // A replay whose stored duration is 0 is marked, and the first progress event
                    // later sends the measured duration to the server.
                    if (mZhiboDetail.status == 3 && mZhiboDetail.duration == 0) {
                        updateTime = true;
                    }
                    if (mZhiboDetail.is_draw == 1 && mZhiboDetail.draw_id > 0) {
                        if (drawId != mZhiboDetail.draw_id){
                            isDrawRefresh = true;
                        }
                        drawId = mZhiboDetail.draw_id;
                        drawImg.setVisibility(View.VISIBLE);
                    } else {
                        drawImg.setVisibility(View.GONE);
                    }

                    if (mZhiboDetail.red_id > 0) {
                        mRedId = mZhiboDetail.red_id;
                        redBtn.setVisibility(View.VISIBLE);
                    } else {
                        redBtn.setVisibility(View.GONE);
                        evlopeInfo = null;
                    }
                    long time = ((ResponseBase) message.obj).system_time;
                    titleBar.setTitle(mZhiboDetail.title);
                    isAppo = mZhiboDetail.isappo;
                    numTv.setText(mZhiboDetail.apponum + "人已预约");

                    if (mZhiboDetail.status == 1) {
                        subLayout.setVisibility(View.VISIBLE);
                        autoVp.setVisibility(View.GONE);
                        if (mZhiboDetail.isappo == 1) { //已预约
                            subTv.setText("预约成功");
                            subTv.setTextColor(0xFFCCCCCC);
                            subTv.setBackgroundResource(R.drawable.shape_white_r100);
                        } else { //去预约
                            subTv.setText("开始预约");
                            subTv.setTextColor(0xFFFFFFFF);
                            subTv.setBackgroundResource(R.drawable.bg_unattention);
                        }
                    } else {
                        subLayout.setVisibility(View.GONE);
                        autoVp.setVisibility(View.VISIBLE);
                    }
                    vertHostAdapter.setList(mZhiboDetail.anchor);
                    vertUserAdapter.setList(mZhiboDetail.anchor);
                    if (mZhiboDetail.anchor != null && mZhiboDetail.anchor.size() > 1) {
                        autoVp.setIsScroll(true);
                        uservp.setIsScroll(true);
                    }
                    setVpData(mZhiboDetail.show_type);
                    // The type is set to 6 before the detail is passed to the shared base so the
                    // base screen treats it with that content type.
                    mZhiboDetail.type = 6;
                    setBaseDetail(mZhiboDetail);


                    updateBottomView();
                    updateView();

                    if (!TextUtils.isEmpty(mZhiboDetail.view_content)) {
                        shortToast(mZhiboDetail.view_content);
                    }
                    // When the start time is still ahead of the server time, the countdown starts;
                    // the timer label is shown only for status 1.
                    if (mZhiboDetail.live_time - time > 0) { //预约中
                        if (mZhiboDetail.status == 1) {
                            timeTv.setVisibility(View.VISIBLE);
                        } else {
                            timeTv.setVisibility(View.GONE);
                            mPartnerNum.setVisibility(View.VISIBLE);
                            mPartnerNum.setText(mZhiboDetail.partner_num + "人参与");
                        }
                        // Two extra seconds are added to the gap. For example, a start 1000 s
                        // after the server time gives mTime 1002, shown as 16:42.
                        mTime = (int) (mZhiboDetail.live_time - time) + 2;
                        timeTv.setText("倒计时：" + millsecondsToMinuteSecondStr1(mTime));
                        updateTime();
                        mPartnerNum.setVisibility(View.GONE);
                    } else {
                        timeTv.setVisibility(View.GONE);
                        mPartnerNum.setVisibility(View.VISIBLE);
                        mPartnerNum.setText(mZhiboDetail.partner_num + "人参与");
                    }
                    setRewardInfo(mZhiboDetail.reward);

                } else {
                    // Later detail replies only replace the detail and refresh the reservation
                    // count and block. Here the device clock, not the server time, decides whether
                    // the start is still ahead.
                    mZhiboDetail = (ZhiboDetail) ((ResponseBase) message.obj).data;
                    numTv.setText(mZhiboDetail.apponum + "人已预约");
                    if (mZhiboDetail.live_time - System.currentTimeMillis() / 1000 > 0) { //预约中
                        subLayout.setVisibility(View.VISIBLE);
                        autoVp.setVisibility(View.GONE);
                        if (mZhiboDetail.isappo == 1) { //已预约
                            subTv.setText("预约成功");
                            subTv.setTextColor(0xFFCCCCCC);
                            subTv.setBackgroundResource(R.drawable.shape_white_r100);
                        } else { //去预约
                            subTv.setText("开始预约");
                            subTv.setTextColor(0xFFFFFFFF);
                            subTv.setBackgroundResource(R.drawable.bg_unattention);
                        }
                    } else {
                        subLayout.setVisibility(View.GONE);
                        autoVp.setVisibility(View.VISIBLE);
                    }
                }

            } else if (message.arg1 == 101 || message.arg1 == 102){ //取消关注、关注
                // Only a follow shows a toast; both follow and unfollow post a FollowEvent with
                // the stored position and user id.
                if (message.arg1 == 102){
                    shortToast("关注成功");
                }
                EventBusManager.getInstance().post(new FollowEvent(anchorPos, userId));
            } else if (message.arg1 == 103) { //预约或取消预约
                // The reservation toggles locally from isAppo: the label, colours and count flip
                // one way or the other, and a new reservation also shows a reminder dialog. The
                // button is disabled for one second to absorb repeat taps.
                subTv.setClickable(false);
                if (isAppo == 1) {
                    isAppo = 0;
                    subTv.setText("开始预约");
                    subTv.setTextColor(0xFFFFFFFF);
                    subTv.setBackgroundResource(R.drawable.bg_unattention);
                    mZhiboDetail.apponum -= 1;
                } else {
                    isAppo = 1;
                    subTv.setText("预约成功");
                    subTv.setTextColor(0xFFCCCCCC);
                    subTv.setBackgroundResource(R.drawable.shape_white_r100);
                    new TipsDialog.Builder(this).setContent("您已预约成功，开播前10分钟将收到提醒通知").setCancleText("确定").isShowSure(false).build().show();
                    mZhiboDetail.apponum += 1;
                }
                numTv.setText(mZhiboDetail.apponum + "人已预约");
                subTv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        subTv.setClickable(true);
                    }
                }, 1000);
            } else if (message.arg1 == 12) {

            } else if (message.arg1 == 1001) {

                // Polling reply. The next poll is scheduled before the null check, so one empty
                // reply does not stop the 10-second loop.
                NewsMsg newsMsg = (NewsMsg) message.obj;
                mHandler.postDelayed(mAutoRefreshRunnable, mRefreshTime * 1000);
                if (newsMsg == null) return;

                // With no active draw, the stored draw id drops to 0 and an open draw dialog's
                // user list is cleared.
                if (newsMsg.is_draw == 1 && newsMsg.draw_id > 0) {
                    if (drawId != newsMsg.draw_id){
                        isDrawRefresh = true;
                    }
                    drawId = newsMsg.draw_id;
                    drawImg.setVisibility(View.VISIBLE);
                } else {
                    //没有抽奖
                    drawImg.setVisibility(View.GONE);
                    drawId = 0;
                    if (drawDialog != null) {
                        drawDialog.setUserList(null, drawPage);
                    }
                }
                // With no envelope id, the button hides and the cached state is dropped, so a
                // later envelope starts from a fresh fetch.
                if (newsMsg.red_id > 0) {
                    mRedId = newsMsg.red_id;
                    redBtn.setVisibility(View.VISIBLE);
                } else {
                    redBtn.setVisibility(View.GONE);
                    evlopeInfo = null;
                }

                // Each gift from the reply is queued for animation with its id prefixed the way
                // ifGift expects.
                if (newsMsg.reward_gift_img != null && newsMsg.reward_gift_img.size() > 0) {
                    for (Gift gift : newsMsg.reward_gift_img) {
                        ifGift("foshan=" + gift.id, gift.gif);
                    }
                }
                updatePersonNum(newsMsg.views);
                // New messages are the difference from the baseline. For example, oldSum 40 and
                // sum 43 hand 3 to the news fragment, but only when the first tab is that
                // fragment.
                if (newsMsg.sum - oldSum > 0 && mFragments.get(0) instanceof ZhiboNewsFragment) {
                    ((ZhiboNewsFragment) mFragments.get(0)).setMsg(newsMsg.msg, newsMsg.sum - oldSum);
                }
            } else if (1003 == message.arg1){ //抽奖 是否中奖结果
                // A shown draw dialog gets the result. chou then becomes 2 on a win or 3
                // otherwise, and the winners list is reloaded from page 1.
                DrawResult result = (DrawResult) message.obj;
                if (drawDialog != null && drawDialog.isShowing()){
                    drawDialog.setResult(result.is_win, result.prize);
                }
                if (result.is_win == 1){
                    drwazInfo.chou = 2;
                } else {
                    drwazInfo.chou = 3;
                }
                drawPage = 1;
                getDrawist();
            } else if (1004 == message.arg1){ //点击抽奖 信息
                // The draw info reply re-enables the draw button. The dialog opens only when the
                // tap asked for it, and isDrawRefresh is consumed once it has been passed to the
                // dialog.
                this.drwazInfo = (DrwaInfo) message.obj;
                drawImg.setClickable(true);
                if (showDialog){
                    showDialog = false;
                    if( drawDialog == null ) {
                        drawDialog = DrawDialog.create(this);
                    }
                    drawDialog.setListener(new DrawDialog.OnDrawClickListener() {
                        @Override
                        public void draw() {
                            getDraw();
                        }

                        @Override
                        public void drawMore() {
                            drawPage ++;
                            getDrawist();
                        }
                    });
                    drawDialog.initData(drwazInfo, isDrawRefresh);
                    drawDialog.show();
                    if (isDrawRefresh){
                        isDrawRefresh = false;
                    }
                }
                // When chou is not 1, the winners list is loaded from page 1.
                if (drwazInfo.chou != 1){
                    drawPage = 1;
                    getDrawist();
                }
            } else if (GET_DRAW_USERS == message.arg1){
                // The reply's max_id is kept so later pages can be requested against the same
                // list.
                ResponseBase respon = (ResponseBase) message.obj;
                drawMaxId = respon.max_id;
                if (drawDialog != null && drawDialog.isShowing()){
                    drawDialog.setUserList(respon, drawPage);
                }
            } else if (GET_RED_INFO == message.arg1){ //红包状态
                // With a password set and the envelope grabbable, the grab request goes out at
                // once. Without one, a tap that asked for the dialog opens the grab dialog, and
                // every other case loads the receivers list. The dialog request is cleared either
                // way.
                evlopeInfo = (RedEnvelopeInfo) message.obj;
                if (!TextUtils.isEmpty(redContent) && evlopeInfo.state == 1){ //有口令，并且可以领取
                    getRedEnvelope();
                } else if (showEvlopeDialog && evlopeInfo.state == 1){
                    showGetEnvelopeDialog("", "", evlopeInfo.tip_msg);
                } else {
                    getRedList();
                }
                showEvlopeDialog = false;
            } else if (GET_EVLOPE_INFO == message.arg1){

                RedList info = (RedList)message.obj;

                // The envelope list reply opens the receivers dialog with its counts and entries.
                showEnvelopeListDialog(info);
            }
        } else {
            // On a reply without what 1001, a failed poll still re-arms the polling runnable so
            // polling keeps running.
            if (message.arg1 == 1001) {
                mHandler.postDelayed(mAutoRefreshRunnable, mRefreshTime * 1000);
            }
        }
    }

    @Subscriber
    public void onEvent(RewardEvent event) {
        // A reward elsewhere triggers a page-1 detail reload that refreshes only the
        // reward-related parts.
        rewardRefresh = true;
        reqVideos();
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // Events arriving while the activity is finishing are dropped, because the views they
        // touch may be going away.
        if (isFinishing()) {
            return;
        }
        if (event == 2009) {
            param.getInt("EVT_PARAM1");
            param.getInt("EVT_PARAM2");
        } else if (event == 2006) {
            // At the end of the stream the screen may sleep again and the play button shows the
            // play icon.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            playStatus.setImageResource(R.mipmap.icons_play_big);
        } else if (event == 2003) {
            // Once prepared, the shadow and controls hide and taps may toggle the controls.
            // Playback resumes on Wi-Fi, with auto-play on, or once the tip flag is set; otherwise
            // a tip dialog asks first.
            isPrepared = true;
            mVideoViewShadow.setVisibility(View.GONE);
            playerBottomLayout.setVisibility(View.GONE);
            playStatus.setVisibility(View.GONE);
            boolean prefAutoPlay = (boolean) TinyPref.getInstance().getBoolean("pre_key_videoitem", false);
            boolean prefTip = (boolean) TinyPref.getInstance().getBoolean("pre_key_item_first_tip", true);
            if (NetworkUtil.isWifiConnected(ZhiboActivity.this) || prefAutoPlay) {
                mImageView.setVisibility(View.GONE);
                mLivePlayer.resume();
            } else {
                if (prefTip) { //已弹过
                    mImageView.setVisibility(View.GONE);
                    mLivePlayer.resume();
                } else {
                    TipsDialog dialog = new TipsDialog.Builder(ZhiboActivity.this).setCancleText("土豪随意")
                            .setConfirmText("暂停播放").setContent("当前为非WIFI网络，可在设置中关闭自动播放").build();
                    dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                        @Override
                        public void onSure() {
                            mImageView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onCancle() {
                            TinyPref.getInstance().putBoolean("pre_key_item_first_tip", true);
                            mImageView.setVisibility(View.GONE);
                            mLivePlayer.resume();

                        }
                    });
                    dialog.show();
                }

            }
        } else if (event == 2013) {
            mImageView.setVisibility(View.GONE);
        } else if (event == 2005) { //播放进度
            if (mStartSeek){
                return;
            }

            int progress = param.getInt("EVT_PLAY_PROGRESS_MS");
            // The duration is kept in a field because the stop and finish tracking calls report
            // it.
            duration = param.getInt("EVT_PLAY_DURATION_MS");
            if (isFirst) {
                isFirst = false;
                // The first progress event sets up the duration display: a live room hides the
                // seek bar and duration and shows its live text, and other rooms show mm:ss and
                // size the seek bar in milliseconds.
                if (mZhiboDetail.status == 2) {
                    videoDuration.setVisibility(View.INVISIBLE);
                    mSeekBar.setVisibility(View.INVISIBLE);
                    playCurrentPosition.setText("正在直播");
                } else {
                    videoDuration.setText(String.format("%02d:%02d", duration / 1000 / 60, duration / 1000 % 60));
                    mSeekBar.setMax(duration);
                }
                Log.e("tag","-------------------mZhibo " + mZhiboDetail.status +" "+mZhiboDetail.duration);
                // For a replay with no stored duration, the formatted label is sent to the server.
                // For example, 754000 ms is sent as 12:34.
                if (mZhiboDetail.status == 3 && mZhiboDetail.duration == 0) {
                    CommonParam param1 = new CommonParam();
                    param1.put("cid", mCid);
                    param1.put("duration", videoDuration.getText().toString());
                    mPresenter.updateTime(Message.obtain(this), param1);
                }
            }
            if (mSeekBar != null) {
                mSeekBar.setProgress(progress);
            }
            if (mZhiboDetail.status != 2) {
                playCurrentPosition.setText(millsecondsToMinuteSecondStr(progress));
            }
            mSeekBar.setProgress(progress);
            // The end is detected when progress equals duration. finish makes it report once, and
            // the event 2004 branch resets finish for the next play.
            if (progress == duration && !finish) {
                BytedanceTrackerUtil.zbActivityStop(mZhiboDetail, duration, play_type, "播放完毕");
                finish = true;
                liveStatus = 2;
                //播放器关闭播放
                AliQtTracker.trackVideoPlay(AliQtTracker.getSourceDesc(mPageParams.getSource()), "", String.valueOf(mZhiboDetail.id), mZhiboDetail.title, "", "",
                        AliTrackerHelper.getVideoType(3), AliTrackerHelper.getPlayStatus(liveStatus),
                        AliTrackerHelper.getTotalTimeSecond(duration), AliTrackerHelper.getPlayTime(mZhiboDetail.start_play_time),
                        finish, AliTrackerHelper.getPlayType(isAutoPlay));
            }
        } else if (event == 2004) {
            // The play start time is recorded here and passed to the tracking calls through
            // getPlayTime.
            finish = false;
            mZhiboDetail.start_play_time = System.currentTimeMillis();
            if (mVideoViewShadow != null) {
                mVideoViewShadow.setVisibility(View.GONE);
                mImageView.setVisibility(View.GONE);
            }
        } else if (event < 0) {
            tipsTv.setVisibility(View.VISIBLE);
            tipsTv.setText("链接错误，播放失败");
            mVideoViewShadow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Only advances the page number; the next reqVideos uses it unless a reward refresh forces
        // page 1.
        mPage++;
    }

    public void updateComment(long commentNum) {
        mPageBottomBar.updateCommentsNum("" + commentNum);
    }

    public void updatePersonNum(String views) {
        try {
            // The count only goes up. For example, views "120" with partner_num 100 shows 120人参与,
            // while a non-numeric value is ignored by the empty catch.
            if (Integer.valueOf(views) > mZhiboDetail.partner_num) {
                mPartnerNum.setText(views + "人参与");
            }
        } catch (Exception e) {
        }
    }

    private void updateTime() {
        // A fresh handler and runnable are built for each countdown. onDestroy clears them through
        // mWeakHandler, and the runnable also stops when the activity is finishing.
        mWeakHandler = new WeakHandler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // The runnable ticks while mTime is 0 or more. With mTime 2 it shows 1, then 0,
                // then 00:00:00, and the fourth run hides the timer, resets loadFirst and mPage,
                // and reloads the whole room.
                if (mTime >= 0) {
                    mTime -= 1;
                    timeTv.setText("倒计时：" + millsecondsToMinuteSecondStr1(mTime));
                    mWeakHandler.postDelayed(mRunnable, 1000);

                } else {
                    timeTv.setVisibility(View.GONE);
                    mTime = -1;
                    loadFirst = true;
                    mPage = 1;
                    reqVideos();
                }
            }
        };
        mWeakHandler.postDelayed(mRunnable, 1000);
    }

    @Override
    protected void sendCommentSuccess(String id) {
        super.sendCommentSuccess(id);
    }

    public void ifGift(String sendGiftContent, String giftUrl) {
        // The gift id is the text after "foshan=" and must be numeric. The gift is looked up in
        // the locally cached gift list; if it is missing or has no animation, a bare gift with the
        // given URL is used instead.
        if (sendGiftContent.contains("foshan=")) {
            String giftId = sendGiftContent.split("foshan=")[1];
            int giftIdInt = Integer.valueOf(giftId);
            Gift gift = null;
            String giftListStrL = SPUtils.getAnyByKey("foshan_local_gift", "");
            if (!TextUtils.isEmpty(giftListStrL)) {
                List<Gift> giftList = JSON.parseArray(giftListStrL, Gift.class);
                for (Gift gift1 : giftList) {
                    if (gift1 != null && gift1.id == giftIdInt) {
                        gift = gift1;
                        break;
                    }
                }
                if (gift == null || TextUtils.isEmpty(gift.gif)) {
                    gift = new Gift();
                    gift.gif = giftUrl; //有可能较新，没有给到名称等信息
                }

            } else { //没有本地信息
                gift = new Gift();
                gift.gif = giftUrl; //有可能较新，没有给到名称等信息
            }
            if (gift != null && !TextUtils.isEmpty(gift.gif)) {
                animImg.setVisibility(View.VISIBLE);
                // A URL ending in gif goes through the GIF path, whose on-screen time comes from
                // the frames; anything else is treated as a still image and held for 2000 ms.
                if (gift.gif.endsWith("gif")) { //gif
                    handleRewardMsgNew(gift.gif, delay, true);

                } else { //png
                    handleRewardMsgNew(gift.gif, 2000, false);
                }
            }
        }
    }

    public void setCommentList(CommentList commentList) {
        this.commentList = commentList;
    }

    private void updateAutoRefreshTime() {
        // Builds the polling runnable and schedules the first poll; the reply handling in
        // handleMessage schedules each later one, so only one poll is pending at a time.
        mAutoRefreshRunnable = new Runnable() {
            @Override
            public void run() {
                autoReqMessage();
            }
        };
        mHandler.postDelayed(mAutoRefreshRunnable, mRefreshTime * 1000);
    }

    /**
     * Polling interval in seconds; it is multiplied by 1000 for postDelayed, giving 10000 ms.
     */
    private int mRefreshTime = 10;

    private void autoReqMessage() {
        //定时轮询直播间状态
        CommonParam param = new CommonParam();
        // Nothing is sent when the presenter is gone; in that case no reply arrives to schedule
        // the next poll, so polling stops.
        param.put("cid", mCid + "");
        param.put("id", mMaxId + "");
        if (mPresenter == null)
            return;

        mPresenter.getLiveSize(Message.obtain(this, 1001), param);

    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    @Override
    public void onNetStatus(Bundle bundle) {

    }


    private boolean showDanmaku;
    private boolean finish;


    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    public void addCommentList(CommentList commentList) {
    }

    private void addDanmaku(String reward, boolean isLive) {

    }

    private void generateSomeDanmaku() {

    }

    private int getMaxValue(int a, int b, int c) {
        // Returns the strictly largest of the three values and 0 when the largest is shared. For
        // example, (3, 3, 1) matches no branch and returns 0.
        int max = 0;
        if (a > b && a > c) {
            max = a;
        } else if (b > a && b > c) {
            max = b;
        } else if (c > a && c > b) {
            max = c;
        }
        return max;
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    private void initDanmakuView() {

    }

    private void setRewardInfo(List<String> reward) {

    }

    @Override
    public boolean useFragment() {
        return true; //使用Fragment，updateFragment
    }

    private int isAppo; //是否预约

    private View mGetEnvelopeBtn = null;

    private TextView mAttentionTips = null;

    private TextView mGetEnvelopeTips = null;

    private TextView mGetCount = null;

    private ImageView mGetEnvelopeAddAttention = null;

    /**
     * Cached envelope state from the last info reply. It is cleared when the envelope disappears
     * or a grab starts, so the next tap fetches it again.
     */
    private RedEnvelopeInfo evlopeInfo;

    private int mRedId;

    /**
     * Current draw id. Polling and detail replies compare it with the incoming id to decide
     * whether the draw dialog must refresh.
     */
    private int drawId;

    private DrawDialog drawDialog;

    private boolean showEvlopeDialog;

    private DrwaInfo drwazInfo;

    private int drawPage = 1;

    /**
     * arg1 tags for the draw and envelope requests; handleMessage matches replies on the same
     * values.
     */
    private final static int GET_RED_ENVELOPE = 1002;

    private final static int GET_DRAW = 1003;
    private final static int GET_DRAW_INFO = 1004;
    private final static int GET_RED_INFO = 1005;
    private final static int GET_DRAW_USERS = 1006;
    private final static int GET_EVLOPE_INFO = 1007;

    /**
     * Passed to the next draw dialog so it reloads for a new draw, then cleared.
     */
    private boolean isDrawRefresh;

    /**
     * When not empty it acts as an envelope password: the grab request sends it as content, and
     * both dialogs show it in place of the tip message.
     */
    private String redContent;

    private void getDrawInfo(){
        // Requests the draw's info for this room tagged GET_DRAW_INFO; the reply opens the dialog
        // and may load winners.
        Message m = Message.obtain(this);
        m.arg1 = GET_DRAW_INFO;
        CommonParam param = new CommonParam();
        param.put("draw_id", drawId);
        param.put("live_id", mZhiboDetail.id);
        mPresenter.getDrawInfo(m, param);
    }

    private void getDraw(){
        Message m = Message.obtain(this);
        m.arg1 = GET_DRAW;
        CommonParam param = new CommonParam();
        param.put("draw_id", drawId);
        param.put("live_id", mZhiboDetail.id);
        mPresenter.draw(m, param);
    }

    private int drawMaxId;//用来判断是否可以加载更多

    private void getDrawist(){
        Message m = Message.obtain(this);
        m.arg1 = GET_DRAW_USERS;
        CommonParam param = new CommonParam();
        param.put("draw_id", drawId);
        param.put("page", drawPage);
        // max_id is added only for page 2 onward and only after a list reply has supplied one. For
        // example, page 2 with drawMaxId 500 sends max_id 500.
        if (drawMaxId > 0 && drawPage > 1){
            param.put("max_id", drawMaxId);
        }
        mPresenter.getDrawUsers(m, param);
    }

    private void getRedInfo(){
        // A loading indicator is shown before the info request goes out.
        showLoading();
        Message m = Message.obtain(this);
        m.arg1 = GET_RED_INFO;
        CommonParam param = new CommonParam();
        param.put("red_id", mRedId);
        param.put("cid", mZhiboDetail.id);
        mPresenter.getRedInfo(m, param);
    }

    private void getRedList(){
        // With no envelope id there is nothing to list, so no request is made.
        if (mRedId <= 0){
            return;
        }
        Message m = Message.obtain(this);
        m.arg1 = GET_EVLOPE_INFO;
        CommonParam param = new CommonParam();
        param.put("red_id", mRedId);
        mPresenter.getRedList(m, param);
    }

    private void getRedEnvelope(){

        // Without an envelope id or a presenter, the grab is skipped and the dialog view
        // references kept for it are released.
        if (mRedId <= 0 || mPresenter == null){
            mGetEnvelopeBtn = null;
            mAttentionTips = null;
            mGetCount = null;
            mGetEnvelopeTips = null;

            return;
        }

        Log.e("tag","-----------------请求接口 " + mRedId);

        showLoading();
        Message m = Message.obtain(this);
        m.arg1 = GET_RED_ENVELOPE;
        CommonParam param = new CommonParam();
        param.put("red_id", mRedId);
        if (!TextUtils.isEmpty(redContent)){
            param.put("content", redContent);
        }
        mPresenter.getRedEnvelopes(m, param);
    }

    @Override
    protected void showShareDialog(String title, String image, String desc, final String shareUrl) {
        // The share dialog is created once and on later opens only has its favourite and like
        // state refreshed from the base detail.
        if (mShareDialog == null){
            mShareDialog = ShareDialog.create(this, shareType, mBaseDetail.is_faved, mBaseDetail.is_love);
        } else {
            mShareDialog.setStatus(mBaseDetail.is_faved, mBaseDetail.is_love);
        }
        String tempDesc = desc;
        // A description that is empty or a single space takes the title when one exists. A real
        // description with an empty or single-space title gets the app name as title.
        if (" ".equalsIgnoreCase(tempDesc) || TextUtils.isEmpty(tempDesc)) {
            if (!TextUtils.isEmpty(title)) {
                tempDesc = title;
                title = tempDesc;
            } else if (!TextUtils.isEmpty(tempDesc)) {
                title = getString(R.string.app_name);
            }
        } else if ((" ".equalsIgnoreCase(title) || TextUtils.isEmpty(title))
                && !TextUtils.isEmpty(tempDesc)) {
            title = getString(R.string.app_name);
        }
        final String tempDesc1 = tempDesc, tempTitle = title;
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platformName) {
                mShareDialog.dismiss();
                // collect, like and report are handled locally; any other platform name goes
                // through ShareManager with a tracked, converted URL.
                if (platformName.equals("collect")) {
                    collectClick();
                } else if (platformName.equals("like")) {
                    likeClick();
                } else if (platformName.equals("report")) {
                    if (LoginManager.getInstance().isLoginValid()) {
                        // Reports for content type 3 use report type 13; everything else uses type
                        // 2, and a logged-out user goes to login instead.
                        if (contentType == 3) {
                            ReportActivity.launch(ZhiboActivity.this, 13, mBaseDetail.id + "");
                        } else {
                            ReportActivity.launch(ZhiboActivity.this, 2, mBaseDetail.id + "");
                        }
                    } else {
                        LoginActivity.launch(ZhiboActivity.this);
                    }
                } else {
                    final String convertShareUrl = IndexTracker.convertShareUrl(shareUrl, platformName,mBaseDetail);
                    IndexTracker.trackShareIconClick(mPageParams.getSource(),mBaseDetail,platformName);
                    ShareManager shareManager = new ShareManager(ZhiboActivity.this);
                    shareManager.setShareContentProvider(new IShareContentProvider() {
                        @Override
                        public ShareModel getWeiboShareModel() {
                            ShareModel weiboModel = new ShareModel();
                            weiboModel.setText(tempDesc1 + shareUrl);
                            weiboModel.setTitle(tempTitle);
                            if (!TextUtils.isEmpty(tempDesc1)) {
                                // Descriptions are cut to at most 140 characters; for example, a
                                // 200-character text keeps its first 140.
                                weiboModel.setDescription(tempDesc1.substring(0, Math.min(tempDesc1.length(), 140))); //描述信息
                            }
                            weiboModel.setImageUrl(image);
                            weiboModel.setImageUri("");
                            return weiboModel;
                        }

                        @Override
                        public ShareModel getWeChatShareModel() {
                            ShareModel weiboModel = new ShareModel();
                            weiboModel.setTitle(tempTitle);
                            if (!TextUtils.isEmpty(tempDesc1)) {
                                weiboModel.setDescription(tempDesc1.substring(0, Math.min(tempDesc1.length(), 140))); //描述信息
                            }
                            weiboModel.setShareUrl(convertShareUrl);
                            // The WeChat share prefers the dedicated share image and falls back to
                            // the page image, and it also carries the mini-program URL.
                            if (!TextUtils.isEmpty(mBaseDetail.share_image)) {
                                weiboModel.setImageUrl(mBaseDetail.share_image);
                            } else {
                                weiboModel.setImageUrl(image);
                            }
                            weiboModel.setXcxUrl(mBaseDetail.xcx_url);
                            weiboModel.setImageUri("");
                            return weiboModel;
                        }

                        @Override
                        public ShareModel getQQShareModel() {
                            ShareModel weiboModel = new ShareModel();
                            weiboModel.setTitle(tempTitle);
                            if (!TextUtils.isEmpty(tempDesc1)) {
                                weiboModel.setDescription(tempDesc1.substring(0, Math.min(tempDesc1.length(), 140))); //描述信息
                            }
                            weiboModel.setShareUrl(convertShareUrl);
                            weiboModel.setImageUrl(image);
                            weiboModel.setImageUri("");
                            return weiboModel;
                        }

                        @Override
                        public ShareModel getQzoneShareModel() {
                            ShareModel weiboModel = new ShareModel();
                            weiboModel.setTitle(tempTitle);
                            if (!TextUtils.isEmpty(tempDesc1)) {
                                weiboModel.setDescription(tempDesc1.substring(0, Math.min(tempDesc1.length(), 140))); //描述信息
                            }
                            weiboModel.setShareUrl(convertShareUrl);
                            weiboModel.setImageUrl(image);
                            weiboModel.setImageUri("");
                            return weiboModel;
                        }

                        @Override
                        public String copy(){
                            return convertShareUrl;
                        }

                        @Override
                        public ShareModel generatePoster() { //生成海报
                            ShareModel shareModel = new ShareModel();
                            shareModel.setShareUrl(convertShareUrl);
                            shareModel.setImageUri(image);
                            shareModel.setDescription(tempDesc1);
                            shareModel.model = mBaseDetail.type;
                            if (mBaseDetail.type == 4) {
                                shareModel.setTitle(tempTitle);
                            } else {
                                shareModel.setTitle(tempTitle);
                            }
                            return shareModel;
                        }
                    });
                    shareManager.shareTo(platformName);
                }
            }
        });
        mShareDialog.show();
    }

    @Override
    public void likeClick() {
        super.likeClick();
    }


    private void showGetEnvelopeDialog(String title, String amount, String tipMsg) {

        // Builds the envelope grab dialog from its own layout. Only the tip text is filled in, and
        // a password envelope also swaps the button image.
        Dialog dialog = new Dialog(this, R.style.video_dialog);
        dialog.setContentView(R.layout.dialog_ydzb_get_red_envelope);
        Window window1 = dialog.getWindow();
        WindowManager.LayoutParams params = window1.getAttributes();
        params.gravity = Gravity.CENTER;
        int screenWidth = PixelUtil.getScreenWidth(this);
        params.width = screenWidth;
        // The height keeps a 335:381 ratio plus 40 dp. For example, a 1080 px wide screen gives
        // 1080 * 381 / 335 = 1228 px plus 40 dp.
        params.height = (int) (screenWidth * 381f / 335) + PixelUtil.dp2px(40);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView getBtn = dialog.findViewById(R.id.get_envelope_btn);

        TextView attentionTips = dialog.findViewById(R.id.attention_tips);
        attentionTips.setVisibility(View.GONE);

        TextView getCount = dialog.findViewById(R.id.get_count);

        View countLayout = dialog.findViewById(R.id.red_container);
        countLayout.setVisibility(View.GONE);

        TextView getEnvelopeTips = dialog.findViewById(R.id.get_envelope_tips1);
        getEnvelopeTips.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(redContent)){//非红包口令
            getEnvelopeTips.setText(tipMsg);
        } else {
            getEnvelopeTips.setText(redContent);
            getBtn.setImageResource(R.mipmap.icon_red_password);
        }

        ImageView getEnvelopeAddAttention = dialog.findViewById(R.id.get_envelope_add_attention);
        getEnvelopeAddAttention.setVisibility(View.GONE);

        // With state 2 the method returns before any click is wired, so the dialog is not shown.
        if (evlopeInfo.state == 2){ //已领取
            return;
        }
        getBtn.setOnClickListener(v ->
        {
            Tracker.onClick(v);
            // For a password envelope the button only closes the dialog, since the grab request
            // was already sent when the state arrived.
            if (!TextUtils.isEmpty(redContent)){
                dialog.dismiss();
                return;
            }
            // The cached state is dropped and the button disabled before the grab, so a second tap
            // cannot send another request; the views are kept for the reply.
            evlopeInfo = null;
            getBtn.setClickable(false);
            mGetEnvelopeBtn = getBtn;
            mGetCount = getCount;
            mGetEnvelopeTips = getEnvelopeTips;
            getRedEnvelope();
            Log.e("tag","----------------------getRedEnvelope");
            dialog.dismiss();
        });

        dialog.findViewById(R.id.close_envelope).setOnClickListener(v -> {
            Tracker.onClick(v);
            dialog.dismiss();
        });

        dialog.show();
    }

    private void showEnvelopeListDialog(RedList redList){
        Dialog dialog = new Dialog(this, R.style.video_dialog);
        dialog.setContentView(R.layout.dialog_ydzb_get_redenvelope_list);
        Window window1 = dialog.getWindow();
        WindowManager.LayoutParams params = window1.getAttributes();
        params.gravity = Gravity.CENTER;
        int screenWidth = PixelUtil.getScreenWidth(this);
        params.width = screenWidth;
        params.height = (int) (screenWidth * 381f / 335) + PixelUtil.dp2px(40);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setAttributes(params);

        View rootLayout = dialog.findViewById(R.id.rootLayout);
        View headLayout = dialog.findViewById(R.id.headLayout);
        headLayout.setVisibility(View.INVISIBLE);
        dialog.findViewById(R.id.headLayout1).setVisibility(View.VISIBLE);

        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams)rootLayout.getLayoutParams();
        params2.height = (int) (PixelUtil.getScreenWidth( this) * 381f / 335);

        TextView redResult = dialog.findViewById(R.id.redResult1);
        TextView name = dialog.findViewById(R.id.redStatusTv);
        TextView tipText = dialog.findViewById(R.id.get_envelope_tips1);

        // The amount must be numeric. A positive amount shows with 积分 for list type 1 and 花生币
        // otherwise; zero or less shows the sold-out text.
        if (Integer.valueOf(evlopeInfo.amount) > 0){
            String typeUnit = redList.type == 1 ? "积分" : "花生币";
            redResult.setText(evlopeInfo.amount+ typeUnit);
        } else {
            redResult.setText("手慢了，红包派完了");
        }
        // The header shows received against total, for example 领取了3/10个.
        name.setText("领取了" + redList.receive_num +"/" + redList.total + "个");
        if (TextUtils.isEmpty(redContent)){ //非红包口令
            tipText.setText(evlopeInfo.tip_msg);
        } else {
            tipText.setText(redContent);
        }

        RecyclerView redRv = dialog.findViewById(R.id.redRv);
        RedAdapter redAdapter = new RedAdapter();
        redAdapter.setType(redList.type);
        redRv.setLayoutManager(new LinearLayoutManager(this));
        redRv.setAdapter(redAdapter);
        redAdapter.setNewData(redList.list);

        dialog.findViewById(R.id.close_envelope).setOnClickListener(v -> {
            Tracker.onClick(v);
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * On-screen hold time in milliseconds passed with GIF gifts; the GIF path computes its own
     * time from the frames.
     */
    int delay = 3000;

    private static final int FINISH_REWARD1 = 277;//动画执行完毕

    /**
     * Gifts that arrive while one is animating wait here in arrival order.
     */
    private Queue<RewardMessage> mGiftList = new LinkedList<>();

    private static final int NEW_REWARD1 = 276;

    /**
     * Runs on the main thread and serializes gift animations. NEW_REWARD1 shows a gift at once
     * only when nothing is animating and nothing is queued, otherwise appends it; FINISH_REWARD1
     * takes the head of the queue and posts it again through handleRewardMsgNew.
     */
    private Handler mRewardHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message message2) {
            final int what = message2.arg1;
            switch (what) {
                case NEW_REWARD1: //新的
                    RewardMessage obj = (RewardMessage) message2.obj;
                    if (isinAnim || mGiftList.size() > 0) {// 如果正在执行列表里就插入到集合中去
                        mGiftList.add(obj);
                    } else {
                        showImg(obj.isOwn, obj.time, obj.image);
                    }
                    break;
                case FINISH_REWARD1: //结束
                    if (!mGiftList.isEmpty()) {// 判断集合不为空
                        RewardMessage pop = mGiftList.poll();
                        if (pop != null)
                            handleRewardMsgNew(pop.image, pop.time, pop.isOwn);
                    }
                    break;
            }
        }
    };

    private void handleRewardMsgNew(String image, int time, boolean isOwn) {
        // Wraps the gift in a RewardMessage tagged NEW_REWARD1, so every gift, new or dequeued,
        // goes through the same handler path.
        android.os.Message msg = mRewardHandler.obtainMessage();
        RewardMessage msg2 = new RewardMessage();
        msg2.image = image;
        msg2.time = time;
        msg2.isOwn = isOwn;
        msg.obj = msg2;
        msg.arg1 = NEW_REWARD1;
        mRewardHandler.sendMessage(msg);
    }

    private void showImg(boolean isOwn, final int maxTime, String imgUrl) {
        // The flag passed as isOwn selects the GIF path, where the hold time is the GIF's own
        // single-loop length; otherwise the image is loaded as a still and held for maxTime.
        if (isOwn) { //gif
            Glide.with(this).asGif().load(imgUrl).listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Glide exposes no per-frame delays, so its private fields are read by name.
                    // If any lookup fails, the exception is swallowed and startAnim is not called
                    // for this gift.
                    try {
                        //通过反射取得GifDecoder，用于计算每帧的延时
                        Field field1 = GifDrawable.class.getDeclaredField("state");
                        field1.setAccessible(true);
                        Field field2 = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState")
                                .getDeclaredField("frameLoader");
                        field2.setAccessible(true);
                        Field field3 = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader")
                                .getDeclaredField("gifDecoder");
                        field3.setAccessible(true);
                        Class<?> class1 = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                        Object object1 = field1.get(resource);
                        Object object2 = field2.get(object1);
                        Object object3 = field3.get(object2);
                        Method getDelay = class1.getDeclaredMethod("getDelay", int.class);
                        getDelay.setAccessible(true);
                        //获得总帧数
                        resource.setLoopCount(1);
                        int frameCount = resource.getFrameCount();
                        //计算每帧数之和 就是显示一次gif的时间 我们用作动画消失的时间
                        int time = 0;
                        for (int i = 0; i < frameCount; i++) {
                            Integer delay = (Integer) getDelay.invoke(object3, i);
                            time += delay;
                        }
                        startAnim(true, time, imgUrl);
                    } catch (NoSuchFieldException | ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                    }
                    return false;
                }
            }).into(animImg);
        } else {//png
            imageManager.ShowImage(imgUrl, animImg);
            startAnim(isOwn, maxTime, imgUrl);
        }

    }

    private void startAnim(boolean isOwn, int maxTime, String imgUrl) {
        // The gift grows from 20% to full size while fading in over 1000 ms with a bounce. It then
        // stays for maxTime and shrinks back to 20% while fading out over another 1000 ms.
        PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("scaleX", 0.2f, 1f); //宽度0.2 - 1
        PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f); //透明度0 - 1
        PropertyValuesHolder pvh3 = PropertyValuesHolder.ofFloat("scaleY", 0.2f, 1f); //高度0.2 - 1
        ObjectAnimator oa = ObjectAnimator
                .ofPropertyValuesHolder(animImg, pvh1, pvh3, pvh2)
                .setDuration(1000);
        oa.setInterpolator(new BounceInterpolator()); //回弹效果
        oa.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isinAnim = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Each stage checks whether the activity is finishing or destroyed, so no
                // animation or queue message is started after the screen goes away.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                animImg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("scaleX", animImg.getScaleX(), 0.2f);
                        PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("scaleY", animImg.getScaleY(), 0.2f);
                        PropertyValuesHolder pvh3 = PropertyValuesHolder.ofFloat("alpha", animImg.getAlpha(), 0f);
                        ObjectAnimator oa = ObjectAnimator
                                .ofPropertyValuesHolder(animImg, pvh1, pvh2, pvh3)
                                .setDuration(1000);
                        oa.start();
                        oa.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                if (isFinishing() || isDestroyed()) {
                                    return;
                                }
                                // Only after the fade-out ends is the busy flag cleared and
                                // FINISH_REWARD1 sent, so the next queued gift cannot overlap this
                                // one.
                                isinAnim = false;
                                android.os.Message msg = mRewardHandler.obtainMessage();
                                msg.arg1 = FINISH_REWARD1;
                                mRewardHandler.sendMessage(msg);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });

                    }
                }, maxTime); //等待时间
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // If the activity is already closing, the entry animation never starts, so isinAnim stays
        // unchanged.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        oa.start();
    }
}
