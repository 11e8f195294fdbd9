/*
 * Plays one video with the Tencent VOD player and shows an album header and a list of recommended
 * videos below it. The launchActivity helpers pack the content id, the video id and the sort order
 * into the intent. initData reads them, builds the header and the player, then calls loadData. The
 * presenter answers through handleMessage, which branches on arg1: 100 for the detail, 101 and 102
 * for the album subscription, 103 and 104 for following a user, and 105 for the neighbouring
 * video. onPlayEvent drives the controls and prefetches the next album video at 80% of the clip.
 * At the end of a clip it switches to that video, and refreshVideo makes the following detail
 * reply update the screen in place. Shaking the phone hands orientation to the sensor, and
 * onDestroy saves the watched fraction locally before it releases the player and resumes any audio
 * it paused.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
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
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.markmjw.platform.ShareModel;
import cn.markmjw.platform.util.GsonUtil;

import com.badoo.mobile.util.WeakHandler;
import com.gyf.immersionbar.ImmersionBar;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.index.util.IndexTracker;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.ShareManager;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.modle.info.NextVideo;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;
import com.calratra.radiopeanut.mvp.modle.info.detail.Video;
import com.calratra.radiopeanut.mvp.modle.info.detail.VideoDetail;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ReportActivity;
import com.calratra.radiopeanut.mvp.ui.first.adapter.UserAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.VertVIdeoAdapter;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import com.calratra.radiopeanut.widget.dialog.SpeedDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Calendar;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.NetworkUtil;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

/**
 * 视频详情
 */

public class VideoDetailActivity extends CommonBottomActivity implements ITXVodPlayListener, BaseQuickAdapter.RequestLoadMoreListener, SensorEventListener, BaseQuickAdapter.OnItemChildClickListener, VertVIdeoAdapter.ClickItemListener {

    @BindView(R.id.video_view)
    TXCloudVideoView videoView;
    @BindView(R.id.view_main)
    RecyclerView recyclerView;
    @BindView(R.id.vw_image)
    ImageView coverImg;
    @BindView(R.id.video_view_shadow)
    RelativeLayout videoViewShadow;
    @BindView(R.id.tipsTv)
    TextView tipsTv;
    /**
     * This view shows the current playback position. The seek bar listener and each progress event
     * both write mm:ss text into it.
     */
    @BindView(R.id.playDuration)
    TextView playCurrentPosition;
    @BindView(R.id.progress)
    SeekBar mSeekBar;
    @BindView(R.id.playStatus)
    ImageView playStatus;
    @BindView(R.id.iv_fullscreen)
    ImageView fullscreenImg;
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.playerBottomLayout)
    LinearLayout playerBottomLayout;
    @BindView(R.id.videoDuration)
    TextView videoDuration;
    @BindView(R.id.load_progress)
    ProgressBar loadProgress;
    /**
     * Full-screen loading view. It is hidden when the detail reply arrives, whether the request
     * succeeded or failed.
     */
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.toolBar)
    View toolBar;
    /**
     * Prompt that appears on mobile data when the first frame arrives. Its text is the clip size
     * followed by "看视频", and tapping it resumes playback.
     */
    @BindView(R.id.playTv)
    TextView playTv;
    // 关注布局
    RoundedImageView headImg;
    /**
     * The header views from here down carry no BindView. initHeader looks them up in the inflated
     * list header, so they stay null until initData has called it.
     */
    TextView attentionTv;
    TextView albumNameTv;
    TextView titleTv;
    TextView subtitleTv;
    TextView viewsTv;
    RecyclerView userRv;
    View tip1;
    View albumLayout;
    View rootLayout;
    View userLayout;
    TextView tip;

    @BindView(R.id.video_lock_icon)
    ImageView mLandscapeLock;
    /**
     * When true, changeOrientation ignores a switch back to portrait, and resetHideDelayed keeps
     * the fullscreen button hidden in landscape.
     */
    private boolean mIsLandscapeLocked;

    /**
     * Adapter for the recommended videos. It also hosts the album header, and clicks on its items
     * arrive in itemClick.
     */
    private VertVIdeoAdapter adapter;
    /**
     * Content id from the "extra_id" extra. It is sent with every detail, next-video and
     * viewing-time request, and initData closes the screen when it is empty or "0".
     */
    private String cid;
    /**
     * Video id from the "intent_extra_type" extra. Empty means a single video. For an album it is
     * replaced by each next video's id as playback advances.
     */
    private String id;
    /**
     * Time the screen opened, in whole seconds. onDestroy subtracts it from the current time to
     * get the viewing time.
     */
    private long firstTime;

    /**
     * Album subscription state, where 1 means subscribed. It is set from the first detail reply
     * and then flipped by the 101 and 102 replies.
     */
    private int follow;

    /**
     * Adapter for the list of anchors in the header. setHeader rebuilds it on each full detail
     * load.
     */
    UserAdapter userAdapter;

    /**
     * Player instance. initPlayer replaces it, and back and onDestroy set it to null, so callbacks
     * check for null first.
     */
    private TXVodPlayer mPlayer;
    private TXPhoneStateListener mPhoneListener = null;
    /**
     * Handler for the delayed tasks that hide the controls. resetHideDelayed clears its pending
     * tasks before posting a new one, and onDestroy clears them all.
     */
    private WeakHandler weakHandler;
    /**
     * Set when a new clip or resolution begins. The next progress event reads it once to set the
     * duration label and the seek bar maximum.
     */
    private boolean isFirst;
    /**
     * True after PLAY_END and false again at the first frame. Every trackVideoPlay call passes it
     * along.
     */
    private boolean finish;
    /**
     * True while the user or autoplay wants the video running. Together with the player reporting
     * not playing, it counts progress ticks toward a player rebuild.
     */
    private boolean start;
    /**
     * Set by onStop when it paused running playback. Player events are ignored while it is set,
     * and onResume resumes playback and then clears it.
     */
    private boolean autoPause;
    /**
     * Sort order from the "extra_type" extra. reqNextVideo asks for the next video when it is 0
     * and the previous one otherwise.
     */
    private int sort;
    /**
     * Set when a clip ended before the neighbouring video had been fetched. The 105 reply then
     * starts that video right away.
     */
    private boolean playEnd;
    /**
     * Guards reqNextVideo so that progress ticks past 80% send at most one request. The end event
     * and any failed request clear it.
     */
    private boolean isReqNextVideo;
    /**
     * Neighbouring album video from the last 105 reply. It is null until fetched, and also after
     * the album runs out or a fetch fails.
     */
    Video nextVideo;
    /**
     * Id of the clip now playing. onDestroy compares it with nextVideo to decide which local
     * record gets the watched fraction.
     */
    private long playingId;
    private float persent;
    /**
     * Detail of the current album or single video. The header, the share dialog, the trackers and
     * the saved progress all read it, so anything that uses it has to wait for the first 100
     * reply.
     */
    VideoDetail videoDetail;
    /**
     * True when this screen paused audio that was already playing. onDestroy then resumes that
     * audio once.
     */
    private boolean isPlay;
    /**
     * Last start reason, either autoplay or a user tap. The trackers derive the play type from
     * whether it still equals the autoplay string.
     */
    private String playType = "系统自动播放";
    private final PageTrackParams mPageParams = PageTrackParams.getParams(10);
    /**
     * Portrait or 0. changeOrientation sets it, and back reads it to decide between rotating to
     * portrait and closing the screen.
     */
    private int curOrientation = Configuration.ORIENTATION_PORTRAIT;
    private boolean isLandscape;
    /**
     * Set at PLAY_EVT_VOD_PLAY_PREPARED. Until then, tapping the video area does not toggle the
     * controls.
     */
    private boolean isPrepared;
    /**
     * Playback rate picked in the speed dialog. It is 0 until a rate is picked, so the first time
     * the dialog opens it receives "0.0X".
     */
    private float speed;

    //摇一摇
    private SensorManager sensorManager;
    private final static int SENSOR_SHAKE = 2;//摇晃监测阈值，值越大需要越大的力气来摇晃手机
    /**
     * Previous accelerometer reading, truncated to ints. All three start at 0, so the first
     * reading is compared against zeros. An upright phone with about 9 on y passes the threshold
     * on its very first event.
     */
    private int mX, mY, mZ;
    private Calendar mCalendar;
    /**
     * Seconds timestamp of the last shake that counted. It starts at 0, so the first shake is
     * never blocked by the two-second gap.
     */
    private long lastTimeStamp = 0;

    /**
     * Starts the screen for an album video. The content id goes in "extra_id", the video id in
     * "intent_extra_type" and the sort order in "extra_type", which are the keys initData reads.
     */
    public static void launchActivity(Context context, String cid, String id, int sort) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("extra_id", cid);
        intent.putExtra("intent_extra_type", id);
        intent.putExtra("extra_type", sort);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, but also passes a start position in milliseconds under
     * "extra_stringinfo". The first progress event seeks to it.
     */
    public static void launchActivity(Context context, String cid, String id, long videoPosition, int sort) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("extra_id", cid);
        intent.putExtra("intent_extra_type", id);
        intent.putExtra("extra_stringinfo", videoPosition);
        intent.putExtra("extra_type", sort);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with only a content id. id is then empty, so initData takes the
     * single-video path and sort falls back to 0.
     */
    public static void launchActivity(Context context, String cid) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("extra_id", cid);
        context.startActivity(intent);
    }

    /**
     * Fetches the sensor manager here so that onResume can register the accelerometer listener.
     * The return value is the layout to inflate.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE); //监听摇动
        return R.layout.activity_video_detail;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registers this screen's tracking parameters before anything is tracked.
        TrackParamUtil.setTrackNode(this, mPageParams);
        // Keeps the screen on while the video plays. A failed detail or next-video request clears
        // this flag again, and so does onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // An empty cid or "0" has no content to load, so the screen closes before any player or
        // request is created.
        cid = getIntent().getStringExtra("extra_id");
        if (TextUtils.isEmpty(cid) || cid.equals("0")) {
            finish();
            return;
        }
        firstTime = System.currentTimeMillis() / 1000;
        sort = getIntent().getIntExtra("extra_type", 0);

        // Audio that is already playing is paused for the video. isPlay records this so onDestroy
        // can resume it.
        if (PlayManager.isPlaying()) {
            PlayManager.playPause();
            isPlay = true;
        }

        // Start position in milliseconds. It is 0 when the extra is absent, and the seek on the
        // first progress tick only runs for values above 0.
        videoPosition = getIntent().getLongExtra("extra_stringinfo", 0);
        // shareType and contentType belong to the base activity. The report option in the share
        // dialog turns contentType 3 into report type 13.
        shareType = 2;
        contentType = 3;// 用于反馈

        id = getIntent().getStringExtra("intent_extra_type");

        adapter = new VertVIdeoAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setClickItemListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        // The header has to be inflated here, before loadData, because the detail reply writes
        // into the views that initHeader looks up.
        adapter.addHeaderView(initHeader());

        initClick();

        // The handler and the player must exist before loadData. The detail reply calls
        // updateView, which starts playback on mPlayer.
        weakHandler = new WeakHandler();
        initPlayer();
        loadData();
        // An empty id means a single video with no album, so the album row is hidden. Otherwise
        // the like, collect and share types for the album video are set.
        if (TextUtils.isEmpty(id)) {
            albumLayout.setVisibility(View.GONE);
        } else {
            contentId = cid;
            likeType = 24;//视频like
            collectType = 52;//视频收藏
            addShare = 101;
        }
    }

    /**
     * Inflates the list header with no parent and keeps references to its child views in the
     * fields above. setHeader and setColor fill them in later.
     */
    private View initHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.recycle_header_video, null);
        headImg = view.findViewById(R.id.headImg);
        attentionTv = view.findViewById(R.id.attentionTv);
        albumNameTv = view.findViewById(R.id.albumNameTv);
        titleTv = view.findViewById(R.id.titleTv);
        subtitleTv = view.findViewById(R.id.videoNameTv);
        viewsTv = view.findViewById(R.id.viewsTv);
        userRv = view.findViewById(R.id.userRv);
        tip1 = view.findViewById(R.id.tip1);
        albumLayout = view.findViewById(R.id.albumLayout);
        rootLayout = view.findViewById(R.id.rootLayout);
        userLayout = view.findViewById(R.id.userLayout);
        tip = view.findViewById(R.id.tip);
        return view;
    }

    /**
     * Fills the header from a full detail reply. It does nothing when the detail is null.
     */
    private void setHeader(VideoDetail videoDetail) {
        if (videoDetail == null)
            return;
        videoDetail.color = "#FFFFFF";
        titleTv.setText(videoDetail.video.title);
        // View count label, for example 1200 shows as "1200次播放".
        viewsTv.setText(videoDetail.video.views + "次播放");
        subtitleTv.setText(videoDetail.subtitle);
        // Both the avatar and the album name open the album screen for the current cid.
        headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoAlbumActivity.launch(VideoDetailActivity.this, cid, 0, 0);
            }
        });
        albumNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoAlbumActivity.launch(VideoDetailActivity.this, cid, 0, 0);
            }
        });
        // The colour was forced to white a few lines above, so the header background is always
        // white here.
        rootLayout.setBackgroundColor(Color.parseColor(videoDetail.color));
        imageManager.ShowImage(videoDetail.image, headImg);
        albumNameTv.setText(videoDetail.title);
        // The initial button state comes from the reply. handleMessage has already copied
        // is_follow into follow, which the click handler reads.
        if (videoDetail.is_follow == 1) {
            attentionTv.setBackgroundResource(R.drawable.bg_attentioned);

            attentionTv.setTextColor(Color.parseColor("#80A7a7a7"));
            attentionTv.setText("已订阅");
        } else {
            attentionTv.setBackgroundResource(R.drawable.bg_unattention);
            attentionTv.setTextColor(Color.parseColor("#FFFFFF"));
            attentionTv.setText("+ 订阅");
        }
        // When the user is not logged in, the login screen opens and no request is sent.
        attentionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LoginManager.getInstance().isLoginValid()) {
                    LoginActivity.launch(VideoDetailActivity.this);
                    return;
                }
                // Both subscribe and unsubscribe send the album cid. The subscribe request also
                // sends type 2, and its reply is tagged 101, while the unsubscribe reply is tagged
                // 102.
                CommonParam param = new CommonParam();
                param.put("cid", cid);
                // follow, not videoDetail.is_follow, holds the current state, because the 101 and
                // 102 replies update it. The dialog's "取消" button is wired to onCancle, which does
                // the unsubscribe.
                if (follow == 1) {
                    TipsDialog tipsDialog = new TipsDialog.Builder(VideoDetailActivity.this).setSwitch(true).setContent("是否取消订阅?").setConfirmText("取消").setCancleText("确定").build();
                    tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                        @Override
                        public void onSure() {

                        }

                        @Override
                        public void onCancle() {
                            mPresenter.removeAlbumSub(Message.obtain(VideoDetailActivity.this, 102), param);
                            try {
                                BytedanceTracker.trackContentSubs("取消订阅", videoDetail.title, String.valueOf(videoDetail.id), Constants.TRACK_CONTENT_TYPE, BytedanceTrackerUtil.convertUserAnchorNameString(videoDetail.anchor), BytedanceTrackerUtil.convertUserAnchorNameString(videoDetail.anchor)
                                        , "", TinyPref.getInstance().getString("pre_main_tab_click"), TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
                            } catch (Exception e) {
                            }
                        }
                    });
                    tipsDialog.show();

                } else {
                    param.put("type", 2);
                    mPresenter.addAlbumSub(Message.obtain(VideoDetailActivity.this, 101), param);
                    // The request is sent before tracking, and tracking exceptions are swallowed,
                    // so a failure while building the event cannot stop the subscribe.
                    try {
                        BytedanceTracker.trackContentSubs("订阅", videoDetail.title, String.valueOf(videoDetail.id), Constants.TRACK_CONTENT_TYPE, BytedanceTrackerUtil.convertUserAnchorNameString(videoDetail.anchor), BytedanceTrackerUtil.convertUserAnchorNameString(videoDetail.anchor)
                                , "", TinyPref.getInstance().getString("pre_main_tab_click"), TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
                    } catch (Exception e) {
                    }
                }
            }
        });


        userRv.setLayoutManager(new LinearLayoutManager(this));
        userRv.setHasFixedSize(true);
        // Nested scrolling is off so that the anchor list lays out fully inside the header of the
        // outer list.
        userRv.setNestedScrollingEnabled(false);
        // The white colour set just above always selects UserAdapter(1).
        if (videoDetail.color_type == 7 || TextUtils.isEmpty(videoDetail.color) || videoDetail.color.equals("#FFFFFF"))
            userAdapter = new UserAdapter(1);
        else
            userAdapter = new UserAdapter();
        // This activity handles the follow button on each anchor row in onItemChildClick.
        userAdapter.setOnItemChildClickListener(this);
        userRv.setAdapter(userAdapter);
        userAdapter.setNewData(videoDetail.anchor);
        // The anchor block is hidden when the reply has no anchors, whether the list is null or
        // empty.
        if (videoDetail.anchor == null || videoDetail.anchor.isEmpty()) {
            userLayout.setVisibility(View.GONE);
        } else {
            userLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initClick() {

        fullscreenImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This compares a Configuration orientation with an ActivityInfo constant. Both
                // have the value 1 for portrait, so the check holds.
                if (getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    VideoDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    VideoDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });

        // Taps on the video area only toggle the controls after the player has prepared.
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPrepared) {
                    return;
                }
                resetHideDelayed();
            }
        });

        // The on-screen back arrow follows the same path as the system back key, so in landscape
        // it first returns to portrait.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progress is in milliseconds. It is shown as mm:ss, so 125000 shows 02:05.
                int value = progress / 1000;
                playCurrentPosition.setText(String.format("%02d:%02d", value / 60, value % 60));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops progress events from moving the bar while the finger is on it.
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mPlayer != null) {
                    // TXVodPlayer.seek takes seconds. The seek bar holds milliseconds.
                    mPlayer.seek(seekBar.getProgress() / 1000f);
                }
                // Progress updates stay blocked for 500 ms after release so that stale positions
                // from before the seek do not move the bar back.
                mSeekBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mStartSeek = false;
                    }
                }, 500);
            }
        });

        // The share dialog needs the loaded detail, so taps before the first detail reply are
        // ignored.
        findViewById(R.id.moreImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoDetail == null)
                    return;
                showShareDialog(videoDetail.title, videoDetail.image, videoDetail.desc, videoDetail.share_url);
            }
        });
    }


    /**
     * Requests the detail and tags the reply with arg1 100. A single video sends only cid, and an
     * album video also sends the current id. After a switch to the next video this is called again
     * with the new id.
     */
    private void loadData() {
        Message message = Message.obtain(VideoDetailActivity.this);
        message.arg1 = 100;
        CommonParam param = new CommonParam();
        param.put("cid", cid);
        if (TextUtils.isEmpty(id)) {
            mPresenter.getVideoDetial(message, param);
        } else {
            param.put("id", id);
            mPresenter.getAlbumVideoDetial(message, param);
        }
    }

    /**
     * onPause runs before onStop pauses the player, so playback is still running here and a stop
     * event is reported. Its reason comes from videoStopStatus: 0 by default, 1 after back and 2
     * after a recommended item was clicked.
     */
    @Override
    protected void onPause() {
        AliQtTracker.onPageEnd("hs_play_page");
        super.onPause();
        if (null != mPlayer && mPlayer.isPlaying()) {
            if (videoStopStatus == 0) {
                BytedanceTrackerUtil.videoStop("系统自动停止");
            } else if (videoStopStatus == 1) {
                BytedanceTrackerUtil.videoStop("主动退出");
            } else {
                BytedanceTrackerUtil.videoStop("切换节目");
            }

            AliTrackerHelper.trackVideoPlay("", 0, 0, finish, mPlayer.getDuration(), AliTrackerHelper.getPlayType("系统自动播放".equals(playType)));
        }
    }

    /**
     * Besides resuming playback, this registers the accelerometer at UI rate every time the screen
     * comes to the front. onStop unregisters it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Constants.TRACK_CONTENT_TYPE = "视频";
        AliQtTracker.onPageStart("hs_play_page");
        boolean isFirstTipShow = TinyPref.getInstance().getBoolean("pre_key_videoitem", false);
        // On mobile data without the warning accepted, a resumed screen stays paused. Otherwise
        // playback that onStop paused is resumed.
        if (!NetworkUtil.isWifiConnected(this) && !isFirstTipShow) {
            if (null != mPlayer) {
                mPlayer.pause();
                videoView.onPause();
                playStatus.setImageResource(R.mipmap.icons_play_big);
                BytedanceTrackerUtil.videoStop("系统自动停止");
                AliTrackerHelper.trackVideoPlay("", 0, 0, finish, mPlayer.getDuration(), AliTrackerHelper.getPlayType("系统自动播放".equals(playType)));
            }
        } else {
            if (mPlayer != null && autoPause) {
                playStatus.setImageResource(R.mipmap.icons_suspend);
                mPlayer.resume();
                videoView.onResume();
                playType = "系统自动播放";
                BytedanceTrackerUtil.videoStart(videoDetail, "系统自动播放");
            }
        }
        // autoPause is cleared in both branches so that onPlayEvent handles player events again.
        autoPause = false;

        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onStop() {
        super.onStop();
        sensorManager.unregisterListener(this);
        // Only playback that was running is marked autoPause, so onResume restarts only what the
        // app itself paused.
        if (mPlayer != null && mPlayer.isPlaying()) {
            autoPause = true;
            mPlayer.pause();
            if (videoView != null) {
                videoView.onPause();
            }
        }
    }

    /**
     * Reports a page view. A contentid above 0 in the reply counts as an album video, and any
     * other value as a single video. This runs before the single-video path overwrites contentid
     * with -1.
     */
    private void trackPlayPage(VideoDetail videoDetail) {
        String contentType = videoDetail.video.contentid > 0 ? "专辑视频" : "单视频";
        AliQtTracker.trackPlayPage(TinyPref.getInstance().getString("pre_last_activity"), id,
                videoDetail.title, videoDetail.video.id + "", videoDetail.video.title, contentType,
                TinyPref.getInstance().getString("pre_homepage_top_tab_click_lv2"));
    }

    /**
     * what 1001 is the success path and is split by the request tag in arg1. Any other what means
     * a request failed.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1001) {
            if (msg.arg1 == 100) {
                // This is a refresh after moving to the next album video. Only the fields tied to
                // the video are copied into the existing detail, and the header, list and colours
                // are left as they were. this.videoDetail and nextVideo must already be set on
                // this path.
                if (refreshVideo) {
                    refreshVideo = false;
                    VideoDetail videoDetail = (VideoDetail) msg.obj;
                    trackPlayPage(videoDetail);
                    // id already holds the next video's id, set at the switch, so the detail is
                    // keyed on the new entry.
                    videoDetail.id = Long.valueOf(id);
                    // 刷新视频
                    videoDetail.desc = videoDetail.video.title;
                    collectId = (int) videoDetail.video.id;

                    this.videoDetail.id = nextVideo.id;
                    this.videoDetail.desc = videoDetail.video.title;
                    this.videoDetail.subtitle = videoDetail.subtitle;
                    // The current detail takes over the new video object, so the progress save in
                    // onDestroy and later shares read the new clip.
                    this.videoDetail.video = videoDetail.video;
                    setDetail(videoDetail);
                    collectId = (int) this.videoDetail.video.id;
                    this.videoDetail.xcx_url = videoDetail.xcx_url;
                    return;
                }
                // First full load. Everything below replaces the detail and rebuilds the header
                // and the list.
                loading.setVisibility(View.GONE);
                videoDetail = (VideoDetail) msg.obj;
                trackPlayPage(videoDetail);
                // The colour is forced to white before setColor and setHeader, so both take their
                // light-theme branch.
                videoDetail.color = "#FFFFFF";

                setColor(videoDetail.color_type, videoDetail.color);
                // For an album video, collectId is the video id. For a single video, the
                // album-level fields are copied into the video so that the local database and the
                // trackers see one uniform Video record, and contentid -1 marks it as not part of
                // an album.
                if (!TextUtils.isEmpty(id)) {
                    collectId = (int) videoDetail.video.id;
                    videoDetail.id = Long.valueOf(id);
                    videoDetail.video.albumName = videoDetail.title;
                } else {
                    // Integer.valueOf throws if cid is not numeric. initData has already rejected
                    // an empty cid and "0" only.
                    collectId = Integer.valueOf(cid);
                    collectType = 4;
                    videoDetail.video.id = videoDetail.id;
                    videoDetail.video.contentid = -1;
                    videoDetail.video.albumName = cid + "";
                    videoDetail.video.title = videoDetail.title;
                    videoDetail.video.views = videoDetail.views;
                    videoDetail.video.video_image = videoDetail.image;
                }
                // The video is stored locally so that onDestroy can later look it up by id and
                // contentid and save the watched fraction.
                DaoUtils.getDbVideoManager().insertVideoModel(videoDetail.video);
                // Copies the subscription state that the header's click handler reads.
                follow = videoDetail.is_follow;

                videoDetail.type = 4;
                videoDetail.desc = videoDetail.video.title;
                // Passes the detail to the base activity as mBaseDetail, which the share dialog
                // uses for favourite, like, report and poster data.
                setBaseDetail(videoDetail);
                if (videoDetail != null && videoDetail.video != null) {
                    playingId = videoDetail.video.id;
                    // Playback starts only when the reply carries a video object.
                    updateView(videoDetail.video.video);
                }
                setHeader(videoDetail);

                adapter.setNewData(videoDetail.recommend);

                // onLoadMoreRequested does nothing, so the list is marked complete right after the
                // recommendations are set.
                adapter.loadMoreEnd();
            } else if (msg.arg1 == 105) {
                // Reply to reqNextVideo. If playback already ended and is waiting (playEnd), the
                // fetched video is started here. A reply with no video marks the album as
                // finished.
                NextVideo nextVideo = (NextVideo) msg.obj;
                if (nextVideo != null && nextVideo.video != null) {
                    this.nextVideo = nextVideo.video;
                    // The fetched video carries no album name, so it takes the current album title
                    // before it is stored locally.
                    this.nextVideo.albumName = videoDetail.title;
                    DaoUtils.getDbVideoManager().insertVideoModel(this.nextVideo);
                    if (playEnd) {
                        playEnd = false;
                        isReqNextVideo = false;
                        // The switch happens only while the player is idle after the end. If
                        // something restarted playback in the meantime, the fetched video waits
                        // for the next PLAY_END.
                        if (mPlayer != null && !mPlayer.isPlaying()) {
                            if (!TextUtils.isEmpty(this.nextVideo.video)) {
                                BytedanceTrackerUtil.videoStop("切换节目");
                                id = this.nextVideo.id + "";
                                titleTv.setText(this.nextVideo.title);
                                viewsTv.setText(this.nextVideo.views + "次播放");
                                isFirst = true;
                                mStartSeek = true;
                                refreshVideo = true;
                                playingId = this.nextVideo.id;
                                mPlayer.startPlay(this.nextVideo.video);
                                mPlayer.resume();
                                loadData();
                            } else {
                                weakHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        playerBottomLayout.setVisibility(View.GONE);
                                        playStatus.setVisibility(View.GONE);
                                    }
                                }, 5000);
                                playerBottomLayout.setVisibility(View.VISIBLE);
                                playStatus.setVisibility(View.VISIBLE);
                                playStatus.setImageResource(R.mipmap.icons_play_big);
                                mPlayer.pause();
                                mPlayer.seek(0);
                            }
                        }
                    }
                } else {
                    videoEnd = true;
                    this.nextVideo = null;
                }
            } else if (msg.arg1 == 101) {
                // The new subscription state is broadcast on the event bus as "1" under tag "15"
                // so that other screens can update. Unsubscribing posts "0".
                EventBusManager.getInstance().post("1", "15");
                follow = 1;
                attentionTv.setBackgroundResource(R.drawable.bg_attentioned);
                attentionTv.setTextColor(Color.parseColor("#80A7a7a7"));
                attentionTv.setText("已订阅");
                try {
                    AliQtTracker.trackVppSubscribeClick(AliQtTracker.getSourceDesc(mPageParams.getSource()), String.valueOf(videoDetail.id),
                            videoDetail.video.title, cid, videoDetail.video.albumName, AliTrackerHelper.getSubContentType(2));
                } catch (Exception e) {
                }
            } else if (msg.arg1 == 102) {
                EventBusManager.getInstance().post("0", "15");
                follow = 0;
                attentionTv.setBackgroundResource(R.drawable.bg_unattention);
                attentionTv.setTextColor(Color.parseColor("#FFFFFF"));
                attentionTv.setText("+ 订阅");
            } else if (msg.arg1 == 103 || msg.arg1 == 104) {
                // The row index is broadcast under tag "12" before the row's follow flag is
                // flipped locally.
                EventBusManager.getInstance().post(position + "", "12");
                // position is the row saved in onItemChildClick. If another follow tap changes it
                // before this reply arrives, the wrong row is toggled.
                UserBean userBean = userAdapter.getItem(position);
                if (userBean.is_follow == 1) {
                    userBean.is_follow = 0;
                } else {
                    userBean.is_follow = 1;
                }
                // Only the changed row is redrawn.
                userAdapter.notifyItemChanged(position);
            }
        } else {
            // Any failed request clears the pending next-video flag so a later progress tick can
            // retry. A failed detail or next-video load also stops keeping the screen on.
            isReqNextVideo = false;
            if (msg.arg1 == 100) {
                loading.setVisibility(View.GONE);
            }
            if (msg.arg1 == 105) {
                videoEnd = true;
                nextVideo = null;
            }
            // Requests tagged 101 to 104 only reset the next-video guard on failure. The screen
            // stays kept on.
            if (msg.arg1 == 105 || msg.arg1 == 100) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    /**
     * Shows the shade over the video, hides the cover and any error text, and starts the URL.
     * Autoplay plus the PREPARED event begin playback, and the icon switches to pause right away.
     */
    private void updateView(String video) {
        videoViewShadow.setVisibility(View.VISIBLE);
        coverImg.setVisibility(View.GONE);
        tipsTv.setVisibility(View.GONE);
        tipsTv.setVisibility(View.GONE);
        mPlayer.startPlay(video);
        playStatus.setImageResource(R.mipmap.icons_suspend);

        // Marks playback as wanted, which arms the stall check in the progress handler.
        start = true;
        playType = "系统自动播放";
        BytedanceTrackerUtil.videoStart(videoDetail, "系统自动播放");
    }

    /**
     * Start position in milliseconds from the launch intent.
     */
    long videoPosition;

    /**
     * This toggles the controls. Showing them restarts a 5 s auto-hide timer and clears any
     * earlier pending hide. The fullscreen button appears in portrait, or in landscape when not
     * locked.
     */
    private void resetHideDelayed() {
        if (playerBottomLayout.getVisibility() == View.VISIBLE) {
            playerBottomLayout.setVisibility(View.GONE);
            playStatus.setVisibility(View.GONE);
            mLandscapeLock.setVisibility(View.GONE);
            fullscreenImg.setVisibility(View.INVISIBLE);
        } else {
            playerBottomLayout.setVisibility(View.VISIBLE);
            playStatus.setVisibility(View.VISIBLE);
            if (!mIsLandscapeLocked && isLandscape) {
                fullscreenImg.setVisibility(View.VISIBLE);
            }
            if (!isLandscape) {
                fullscreenImg.setVisibility(View.VISIBLE);
            }
            if (isLandscape) {
                mLandscapeLock.setVisibility(View.VISIBLE);
            }

            weakHandler.removeCallbacksAndMessages(null);
            weakHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playerBottomLayout.setVisibility(View.GONE);
                    playStatus.setVisibility(View.GONE);
                }
            }, 5000);
        }
    }

    /**
     * Creates the player and binds it to the video view and the call listener. It runs once from
     * initData and again when the stall check rebuilds the player.
     */
    private void initPlayer() {
        mPlayer = new TXVodPlayer(this);
        // The picture is rendered upright, scaled to fit the view at its original aspect ratio.
        mPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        mPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        // Every player event comes back to onPlayEvent on this activity.
        mPlayer.setVodListener(this);
        TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
        // A cache item count of 0 turns off the player's local cache.
        mPlayConfig.setMaxCacheItems(0);
        mPlayer.setConfig(mPlayConfig);

        // Autoplay is on, and the PREPARED event resumes playback as well.
        mPlayer.setAutoPlay(true);
        mPlayer.setPlayerView(videoView);
        // The listener pauses playback during calls. It holds the player weakly and uses the
        // application context so that it cannot keep this activity alive.
        mPhoneListener = new TXPhoneStateListener(this, mPlayer);
        mPhoneListener.startListen();

        // The centre button toggles playback. A pause is reported as a user stop and a resume as a
        // user start, and start records the choice for the stall check.
        playStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    start = false;
                    playStatus.setImageResource(R.mipmap.icons_play_big);
                    BytedanceTrackerUtil.videoStop("主动停止");
                    AliTrackerHelper.trackVideoPlay("", 0, 0, finish, mPlayer.getDuration(), AliTrackerHelper.getPlayType("系统自动播放".equals(playType)));
                } else {
                    start = true;
                    playStatus.setImageResource(R.mipmap.icons_suspend);
                    mPlayer.resume();
                    playType = "主动播放";
                    BytedanceTrackerUtil.videoStart(videoDetail, playType);
                }
            }
        });
    }

    /**
     * Set when the album has no further video or the fetch failed. PLAY_END then only rewinds and
     * pauses.
     */
    private boolean videoEnd;
    /**
     * Set when a next video starts. The following 100 reply takes the in-place update path in
     * handleMessage and clears the flag there.
     */
    private boolean refreshVideo;

    /**
     * Progress ticks seen while the player was not playing even though start was set.
     */
    private int count;
    /**
     * Blocks progress updates to the bar. A drag sets it, and so does a switch to the next video.
     * The seek release clears it after 500 ms, and a resolution change clears it at once.
     */
    private boolean mStartSeek;

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
        // Events are ignored once the activity is stopped with playback paused (autoPause), or
        // while it is finishing. onResume clears autoPause.
        if (mPlayer == null || isFinishing() || autoPause) {
            return;
        }
        // A new resolution also arrives at the start of each new stream. It clears the seek block
        // and forces the duration and maximum to be set again.
        if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {
            mStartSeek = false;
            isFirst = true;
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            isReqNextVideo = false;
            finish = true;
            BytedanceTrackerUtil.videoStop("播放完毕");
            AliTrackerHelper.trackVideoPlay("", 0, 0, finish, mPlayer.getDuration(), AliTrackerHelper.getPlayType("系统自动播放".equals(playType)));
            // An empty id means this is a single video with no album sequence, so there is nothing
            // to advance to.
            if (TextUtils.isEmpty(id) || videoEnd) {
                weakHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playerBottomLayout.setVisibility(View.GONE);
                        playStatus.setVisibility(View.GONE);
                    }
                }, 5000);
                playerBottomLayout.setVisibility(View.VISIBLE);
                playStatus.setVisibility(View.VISIBLE);
                playStatus.setImageResource(R.mipmap.icons_play_big);
                mPlayer.pause();
                mPlayer.seek(0);
                return;
            }
            if (nextVideo != null) {
                BytedanceTrackerUtil.videoStop("切换节目");
                // id moves to the next video now, so the loadData call below and later next-video
                // requests are keyed on the new entry.
                id = nextVideo.id + "";
                titleTv.setText(nextVideo.title);
                viewsTv.setText(nextVideo.views + "次播放");
                if (!TextUtils.isEmpty(nextVideo.video)) {
                    isFirst = true;
                    mStartSeek = true;
                    // refreshVideo makes the 100 reply that loadData triggers update the current
                    // detail in place instead of rebuilding the header and list.
                    refreshVideo = true;
                    playingId = nextVideo.id;
                    mPlayer.startPlay(nextVideo.video);
                    mPlayer.resume();
                    loadData();
                } else {
                    weakHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playerBottomLayout.setVisibility(View.GONE);
                            playStatus.setVisibility(View.GONE);
                        }
                    }, 5000);
                    playerBottomLayout.setVisibility(View.VISIBLE);
                    playStatus.setVisibility(View.VISIBLE);
                    playStatus.setImageResource(R.mipmap.icons_play_big);
                    mPlayer.pause();
                    mPlayer.seek(0);
                }
                return;
            }
            // The next video has not been fetched yet. playEnd tells the 105 reply to start it as
            // soon as it arrives, and reqNextVideo sends the request unless one is already
            // pending.
            playEnd = true;
            reqNextVideo();
        } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            finish = false;
            // If all activities are in the background when the first frame arrives, playback is
            // held paused.
            if (mPhoneListener != null && mPhoneListener.isInBackground()) {
                mPlayer.pause();
            }
            boolean isFirstTipShow = TinyPref.getInstance().getBoolean("pre_key_videoitem", false);
            // 非WiFi时暂停并提示流量大小
            if (!NetworkUtil.isWifiConnected(this) && !isFirstTipShow) {
                mPlayer.pause();
                // The prompt shows the size of the fetched next video if there is one, and
                // otherwise the size of the current one. Both sizes come from the vid field.
                if (nextVideo != null && !TextUtils.isEmpty(nextVideo.vid)) {
                    playTv.setText(FileUtil.toFileSizeM(nextVideo.vid) + "看视频");
                } else if (!TextUtils.isEmpty(videoDetail.video.vid)) {
                    playTv.setText(FileUtil.toFileSizeM(videoDetail.video.vid) + "看视频");
                }
                playTv.setVisibility(View.VISIBLE);
                playTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playType = "主动播放";
                        BytedanceTrackerUtil.videoStart(videoDetail, playType);
                        mPlayer.resume();
                        playTv.setVisibility(View.GONE);
                        TinyPref.getInstance().putBoolean("pre_key_item_first_tip", true);
                    }
                });
            }
        } else if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
            // PREPARED is when the cover shade and the controls are hidden and playback resumes.
            isPrepared = true;
            videoViewShadow.setVisibility(View.GONE);
            playerBottomLayout.setVisibility(View.GONE);
            playStatus.setVisibility(View.GONE);
            mPlayer.resume();
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            // send stat duration
            videoDetail.video.playtime = String.valueOf(mPlayer.getDuration());
            // The duration is recorded on the detail, and the whole detail is serialized into a
            // shared static for other screens.
            Constants.video_detail_info_json = GsonUtil.toJson(videoDetail);
            if (mPhoneListener != null && mPhoneListener.isInBackground()) {
                mPlayer.pause();
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            // While a drag, a seek or a switch to the next video is in flight, progress events are
            // dropped so the bar does not jump back under the finger or show the old clip's
            // position.
            if (mStartSeek) {
                return;
            }
            // Both values are milliseconds, the same unit as the seek bar.
            int progress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
            int duration = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);
            if (!mPlayer.isPlaying() && start) {
                // The tenth progress tick seen while the player reports not playing even though
                // start is set tears the player down and rebuilds it on the same URL. count is
                // never reset, so this rebuild can happen at most once per activity.
                if (++count == 10) {
                    mPlayer.stopPlay(true);
                    videoView.onPause();
                    initPlayer();
                    updateView(videoDetail.video.video);
                }
            }

            // isFirst is set on a resolution change and whenever a next video starts. The first
            // progress tick after that sets the total-time label and the seek bar maximum, and
            // applies any start position from the launch intent.
            if (isFirst) {
                isFirst = false;
                videoDuration.setText(millsecondsToMinuteSecondStr(duration));
                mSeekBar.setMax(duration);
                if (videoPosition > 0) {
                    // videoPosition arrives in milliseconds and seek takes seconds, so 90500
                    // becomes 90. Integer division drops the remainder.
                    mPlayer.seek(videoPosition / 1000);
                }
            }
            // The position label is set on every tick. For example, 125000 ms shows 02:05.
            playCurrentPosition.setText(String.format("%02d:%02d", progress / 1000 / 60, progress / 1000 % 60));

            if (null != mSeekBar) {
                mSeekBar.setProgress(progress);
            }

            // Once playback passes 80% of the duration, the neighbouring album video is fetched
            // ahead of time. For example, with a 100000 ms clip the fetch starts after 80000 ms.
            // reqNextVideo drops repeat calls while a request is pending.
            if (progress > (int) ((float) duration * 0.8F) && !TextUtils.isEmpty(id)) {
                reqNextVideo();
            }
        } else if (event < 0) {
            this.videoViewShadow.setVisibility(View.GONE);
            tipsTv.setVisibility(View.VISIBLE);
            tipsTv.setText("链接错误，播放失败");
        }
    }

    /**
     * Network status reports from the player are not used.
     */
    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    /**
     * This converts milliseconds to mm:ss, so 65000 gives 01:05. Minutes are not limited to two
     * digits, so 6000000 gives 100:00.
     */
    public String millsecondsToMinuteSecondStr(int mills) {
        int totalSeconds = mills / 1000;
        int minutes = totalSeconds / 60;
        // The seconds are the remainder after whole minutes. 65000 ms gives 65 s, which is 1
        // minute and 5 seconds.
        int seconds = totalSeconds - minutes * 60;
        String result = "";
        if (minutes < 10) {
            result += "0" + minutes + ":";
        } else {
            result += minutes + ":";
        }
        if (seconds < 10) {
            result += "0" + seconds;
        } else {
            result += seconds;
        }
        return result;
    }

    private void back() {
        // In landscape, back first returns to portrait. In portrait, the player and the views are
        // released before finish. The call listener is removed here but its lifecycle callbacks
        // are not.
        if (curOrientation == Configuration.ORIENTATION_PORTRAIT) {
            videoStopStatus = 1;

            if (videoView != null) {
                videoView.onDestroy();
                videoView = null;
            }

            if (mPlayer != null) {
                mPlayer.stopPlay(true);
                mPlayer = null;
            }

            if (mPhoneListener != null) {
                TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
                tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
                mPhoneListener = null;
            }
            finish();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation that is not landscape is treated as portrait.
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeOrientation(true);
        } else {
            changeOrientation(false);
        }
    }

    /**
     * Switches the page between a fullscreen landscape layout and the portrait layout with the
     * toolbar and the bottom bar. Both branches keep FLAG_KEEP_SCREEN_ON set.
     */
    private void changeOrientation(boolean isLandscape) {
        // While landscape is locked, a change to portrait is ignored and the landscape layout
        // stays.
        if (!isLandscape) {
            if (mIsLandscapeLocked) {
                return;
            }
        }
        this.isLandscape = isLandscape;
        if (isLandscape) {
            toolBar.setVisibility(View.GONE);
            mPageBottomBar.setVisibility(View.GONE);
            // curOrientation 0 marks landscape, so back() treats any value other than portrait as
            // "rotate first".
            curOrientation = 0;
            // FLAG_FORCE_NOT_FULLSCREEN has to be removed first, or the fullscreen flag added next
            // would have no effect.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // In landscape the player container fills the whole window.
            RelativeLayout.LayoutParams lllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            top.setLayoutParams(lllp);
            fullscreenImg.setImageResource(R.mipmap.hdzb_exit_fullscreen);
            mLandscapeLock.setVisibility(View.VISIBLE);
            fullscreenImg.setVisibility(View.VISIBLE);
        } else {
            fullscreenImg.setImageResource(R.mipmap.hdzb_fullscreen_icon);
            toolBar.setVisibility(View.VISIBLE);
            mPageBottomBar.setVisibility(View.VISIBLE);
            curOrientation = Configuration.ORIENTATION_PORTRAIT;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // In portrait the player container goes back to a 220 dp strip below the title bar.
            RelativeLayout.LayoutParams lllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    PixelUtil.dp2px(220));
            lllp.addRule(RelativeLayout.BELOW, R.id.titleBar);
            top.setLayoutParams(lllp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mLandscapeLock.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor arg0, int arg1) {

    }

    /**
     * A shake hands orientation to the sensor, so the screen then turns with the device instead of
     * staying fixed in the orientation that the fullscreen button requested.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The readings are truncated to ints, so a change must be larger than SENSOR_SHAKE
            // (above 2 m/s² on one axis) to count. Shakes are counted at most once every two whole
            // seconds.
            int x = (int) event.values[SensorManager.DATA_X];
            int y = (int) event.values[SensorManager.DATA_Y];
            int z = (int) event.values[SensorManager.DATA_Z];
            mCalendar = Calendar.getInstance();
            long stamp = mCalendar.getTimeInMillis() / 1000l;
            int px = Math.abs(mX - x);
            int py = Math.abs(mY - y);
            int pz = Math.abs(mZ - z);
            int maxValue = getMaxValue(px, py, pz);
            // For example, x moving from 0 to 5 gives 5, which is above 2. Because stamp counts
            // whole seconds, the gap test needs the stamp to have advanced by at least 2.
            if (maxValue > SENSOR_SHAKE && (stamp - lastTimeStamp) > 1) {
                lastTimeStamp = stamp;
                // 摇动时
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
            mX = x;
            mY = y;
            mZ = z;
        }
    }

    /**
     * This returns the strictly largest value. If the two highest values are tied it returns 0, so
     * a tied reading never triggers a shake.
     */
    private int getMaxValue(int x, int y, int z) {
        int value = 0;
        if (x > y && x > z) {
            value = x;
        } else if (y > x && y > z) {
            value = y;
        } else if (z > x && z > y) {
            value = z;
        }
        return value;
    }

    /**
     * Messages from the presenter are not shown on this screen.
     */
    @Override
    public void showMessage(String message) {

    }

    /**
     * Paging is not used. The list is marked complete as soon as the recommendations arrive.
     */
    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * Only the follow button on an anchor row is handled. The row index is saved for the 103 or
     * 104 reply.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.attentionTv) {
            this.position = position;
            followChange(userAdapter.getItem(position));
        }
    }

    /**
     * Anchor row whose follow button was tapped last. handleMessage reads it when the follow reply
     * arrives.
     */
    private int position;

    /**
     * Follows or unfollows an anchor by user id and asks for a report with need_report 1. A follow
     * sends the request at once, with its reply tagged 103. An unfollow first asks in a dialog,
     * where the action is wired to onCancle, and its reply is tagged 104. A null bean or a
     * logged-out user sends nothing.
     */
    private void followChange(UserBean userBean) {
        if (userBean == null)
            return;
        if (!LoginManager.getInstance().isLoginValid()) {
            LoginActivity.launch(this);
            return;
        }
        CommonParam param = new CommonParam();
        param.put("f_uid", userBean.id);
        param.put("need_report", 1);
        if (userBean.is_follow == 1) {
            TipsDialog tipsDialog = new TipsDialog.Builder(this).setSwitch(true).setCancleText("确认").setConfirmText("取消").setContent("是否取消关注？").build();
            tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onSure() {

                }

                @Override
                public void onCancle() {
                    IndexTracker.trackUserFollowClick(mPageParams.getSource(), userBean, videoDetail);
                    mPresenter.delAttention(Message.obtain(VideoDetailActivity.this, 104), param);
                }
            });
            tipsDialog.show();
        } else {
            IndexTracker.trackUserFollowClick(mPageParams.getSource(), userBean, videoDetail);
            mPresenter.addAttention(Message.obtain(VideoDetailActivity.this, 103), param);
        }
    }

    private int videoStopStatus;//播放器状态 0 自动停止 1主动退出 2切换节目

    /**
     * A tap on a recommended item while the video plays records reason 2, so the stop reported in
     * onPause counts as a switch of programme. The catch covers a player that has already been
     * released.
     */
    @Override
    public void itemClick(BaseContent content) {
        try {
            if (mPlayer.isPlaying()) {
                videoStopStatus = 2;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Asks for the neighbouring album video and tags the reply 105. The request carries cid and
     * the current id, so it moves along the album as id advances.
     */
    private void reqNextVideo() {
        // 按排序获取下一个或上一个视频
        if (isReqNextVideo) {
            return;
        }
        isReqNextVideo = true;
        Message message = Message.obtain(this);
        message.arg1 = 105;
        CommonParam param = new CommonParam();
        param.put("cid", cid);
        param.put("id", id);
        if (sort == 0)
            mPresenter.getNextVideo(message, param);
        else
            mPresenter.getPreVideo(message, param);
    }

    @Override
    protected void onDestroy() {
        // Viewing time is reported only for album videos that were watched for more than 5
        // seconds.
        if (System.currentTimeMillis() / 1000 - firstTime > 5 && !TextUtils.isEmpty(id)) {
            // The presenter can be missing during teardown, so one is obtained just to send the
            // viewing time.
            if (mPresenter == null)
                mPresenter = obtainPresenter();
            CommonParam param = new CommonParam();
            param.put("cid", cid);
            param.put("videoid", id);
            // Whole seconds on screen. For example, opened at 1000 s and closed at 1012 s sends
            // 12, while anything up to 5 seconds sends nothing.
            param.put("scend", System.currentTimeMillis() / 1000 - firstTime);
            mPresenter.addVideoTime(Message.obtain(this), param);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The watched fraction is saved to the local record of whichever video was playing last.
        // The value is capped at 1 and formatted like "45.00%". The seek bar maximum is 0 until
        // the first progress event.
        if (nextVideo != null && playingId == nextVideo.id && LoginManager.getInstance().isLoginValid()) {
            Video video = DaoUtils.getDbVideoManager().queryData(nextVideo.id, nextVideo.contentid);
            // For example, a bar at 45000 of 100000 gives 0.45, which is formatted as "45.00%".
            // The raw position in milliseconds is stored in sort, and the updated record is posted
            // on the event bus.
            float progress = mSeekBar.getProgress() * 1.0f / mSeekBar.getMax();
            if (progress > 1)
                progress = 1;
            persent = progress;
            video.persent = new DecimalFormat("0.00%").format(persent);
            video.sort = mSeekBar.getProgress();
            DaoUtils.getDbVideoManager().updateVideoModel(video);
            EventBusManager.getInstance().post(video);
        } else if (videoDetail != null && LoginManager.getInstance().isLoginValid()) {
            Video video = DaoUtils.getDbVideoManager().queryData(videoDetail.video.id, videoDetail.video.contentid);
            float progress = mSeekBar.getProgress() * 1.0f / mSeekBar.getMax();
            if (progress > 1)
                progress = 1;
            persent = progress;
            String percent = new DecimalFormat("0.00%").format(persent);
            video.sort = mSeekBar.getProgress();
            video.persent = percent;
            DaoUtils.getDbVideoManager().updateVideoModel(video);
            EventBusManager.getInstance().post(video);
        }

        if (videoView != null) {
            videoView.onDestroy();
            videoView = null;
        }

        if (mPlayer != null) {
            mPlayer.stopPlay(true);
            mPlayer = null;
        }

        // Stopping the call listener also removes its activity lifecycle registration, which back
        // leaves in place.
        if (mPhoneListener != null) {
            mPhoneListener.stopListen();
            mPhoneListener = null;
        }
        // Audio that this screen paused in initData is resumed.
        if (isPlay) {
            isPlay = false;
            PlayManager.playPause();
        }

        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    /**
     * Lays the status bar over the toolbar with dark icons and a black navigation bar, and pans
     * the window for the soft keyboard.
     */
    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.setTitleBar(this, toolBar);//解决状态栏和布局重叠问题
        mImmersionBar.keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)  //单独指定软键盘模式
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.black)
                .init();
    }

    /**
     * Light theme for a white or empty colour or colour type 7: dark album name and tip text on a
     * white toolbar. The only call in this file comes after the colour is forced to white, so it
     * takes this branch.
     */
    private void setColor(int colorType, String color) {
        if (colorType == 7 || TextUtils.isEmpty(color) || color.equals("#FFFFFF")) {
            albumNameTv.setTextColor(0xFF222222);
            tip.setTextColor(0xFF222222);
            toolBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            toolBar.setBackgroundColor(Color.parseColor(color));
        }
    }

    @Override
    protected void showShareDialog(String pTitle, String image, String content, String shareUrl) {
        // The dialog is created once with mode 4 and reused. Later opens only refresh its
        // favourite and like state from mBaseDetail.
        if (mShareDialog == null) {
            mShareDialog = ShareDialog.create(this, 4,
                    mBaseDetail.is_faved, mBaseDetail.is_love);
        } else {
            mShareDialog.setStatus(mBaseDetail.is_faved, mBaseDetail.is_love);
        }
        // 标题或内容为空时用另一项补齐
        String shareDesc;
        String shareTitle;
        // An empty or single-space title or description is filled from the other. When both are
        // present, the title goes to the description and the description to the title.
        if (!" ".equalsIgnoreCase(content) && !TextUtils.isEmpty(content) || TextUtils.isEmpty(pTitle)) {
            if (TextUtils.isEmpty(content) || !" ".equalsIgnoreCase(pTitle) && !TextUtils.isEmpty(pTitle)) {
                shareDesc = pTitle;
                shareTitle = content;
            } else {
                shareDesc = content;
                shareTitle = content;
            }
        } else {
            shareDesc = pTitle;
            shareTitle = pTitle;
        }
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platform) {
                mShareDialog.dismiss();
                if (platform.equals("collect")) {
                    // 收藏,取消收藏
                    collectClick();
                } else if (platform.equals("like")) {
                    // 点赞,取消点赞
                    likeClick();
                } else if (platform.equals("speed")) {
                    // 变速
                    SpeedDialog dialog = SpeedDialog.create(VideoDetailActivity.this, speed + "X");
                    dialog.setOnClickSettingSpeedListener(new SpeedDialog.OnClickSettingSpeedListener() {
                        @Override
                        public void onClick(float speed) {
                            VideoDetailActivity.this.speed = speed;
                            mPlayer.setRate(speed);
                        }
                    });
                    dialog.show();
                } else if (platform.equals("report")) {
                    if (LoginManager.getInstance().isLoginValid()) {
                        // contentType is set to 3 in initData, so this screen reports with type 13
                        // on the detail id.
                        if (contentType == 3) {
                            ReportActivity.launch(VideoDetailActivity.this, 13, mBaseDetail.id + "");
                        } else
                            ReportActivity.launch(VideoDetailActivity.this, 2, mBaseDetail.id + "");
                    } else {
                        LoginActivity.launch(VideoDetailActivity.this);
                    }
                } else {
                    // The share URL is rewritten for the chosen platform. The WeChat, QQ, Qzone,
                    // copy and poster options use the rewritten URL, while Weibo appends the
                    // original URL to its text.
                    String rShareUrl = IndexTracker.convertShareUrl(shareUrl, platform, mBaseDetail);
                    IndexTracker.trackShareIconClick(mPageParams.getSource(), mBaseDetail, platform);
                    ShareManager mShareManager = new ShareManager(VideoDetailActivity.this);
                    mShareManager.setShareContentProvider(new IShareContentProvider() {
                        @Override
                        public ShareModel getWeiboShareModel() {
                            ShareModel model = new ShareModel();
                            model.setText(shareDesc + shareUrl);
                            model.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDesc))
                                model.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                            model.setImageUrl(image);
                            model.setImageUri("");
                            return model;
                        }

                        @Override
                        public ShareModel getWeChatShareModel() {
                            ShareModel model = new ShareModel();
                            model.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDesc))
                                model.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                            model.setShareUrl(rShareUrl);
                            // WeChat uses the dedicated share image when the detail has one, and
                            // the general image otherwise.
                            if (TextUtils.isEmpty(videoDetail.share_image))
                                model.setImageUrl(image);
                            else
                                model.setImageUrl(videoDetail.share_image);
                            model.setXcxUrl(videoDetail.xcx_url);
                            model.setImageUri("");
                            return model;
                        }

                        @Override
                        public ShareModel getQQShareModel() {
                            ShareModel model = new ShareModel();
                            model.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDesc))
                                model.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                            model.setShareUrl(rShareUrl);
                            model.setImageUrl(image);
                            model.setImageUri("");
                            return model;
                        }

                        @Override
                        public ShareModel getQzoneShareModel() {
                            ShareModel model = new ShareModel();
                            model.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDesc))
                                model.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                            model.setShareUrl(rShareUrl);
                            model.setImageUrl(image);
                            model.setImageUri("");
                            return model;
                        }

                        @Override
                        public String copy() {
                            return rShareUrl;
                        }

                        @Override
                        public ShareModel generatePoster() {
                            ShareModel model = new ShareModel();
                            model.setShareUrl(rShareUrl);
                            model.setImageUri(image);
                            model.setDescription(shareDesc);
                            model.model = mBaseDetail.type;
                            // The poster title carries the subtitle after an "fs=" marker.
                            model.setTitle(shareTitle + "fs=" + videoDetail.subtitle);
                            return model;
                        }
                    });
                    mShareManager.shareTo(platform);
                }
            }
        });
        mShareDialog.show();
    }

    /**
     * Back goes through back(), so in landscape it rotates to portrait instead of leaving the
     * screen.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * activityCount rises on every app activity resume and falls on every stop. A value below 0 is
     * treated as background. A call ending resumes playback only when the count is not negative.
     */
    static class TXPhoneStateListener extends PhoneStateListener implements Application.ActivityLifecycleCallbacks {
        /**
         * The player is held weakly, so a released player is simply skipped in the call callbacks.
         */
        WeakReference<TXVodPlayer> mPlayer;
        Context mContext;
        /**
         * Starts at 0 when the listener is created. Only resumes and stops seen after startListen
         * are counted.
         */
        int activityCount;

        public TXPhoneStateListener(Context context, TXVodPlayer player) {
            this.mPlayer = new WeakReference<>(player);
            this.mContext = context.getApplicationContext();
        }

        /**
         * Listens for call state changes and registers for activity lifecycle callbacks on the
         * application. stopListen must undo both.
         */
        public void startListen() {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Service.TELEPHONY_SERVICE);
            tm.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
            BaseApplication.getInstance().registerActivityLifecycleCallbacks(this);
        }

        public void stopListen() {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Service.TELEPHONY_SERVICE);
            tm.listen(this, PhoneStateListener.LISTEN_NONE);
            BaseApplication.getInstance().unregisterActivityLifecycleCallbacks(this);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            TXVodPlayer player = mPlayer.get();
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (null != player && activityCount >= 0) {
                        player.resume();
                    }
                    break;

                case TelephonyManager.CALL_STATE_RINGING:
                    if (null != player) {
                        player.pause();
                    }
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (null != player) {
                        player.pause();
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            activityCount++;
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        /**
         * True only when more stops than resumes have been seen since registration. The
         * first-frame and play-begin events check it to hold playback.
         */
        boolean isInBackground() {
            return activityCount < 0;
        }
    }
}
