/*
 * Shows a recorded broadcast room: the recording's audio plays through the shared PlayManager,
 * while the screen carries its hosts, comment stream, likes, gift animations, topic posts, goods
 * and sharing. launch passes a room id, an fm id, a title and a live flag; initData reads them,
 * wires the controls and asks the presenter for the room's review info. Presenter replies come
 * back to handleMessage, keyed by the request code in arg1, with what 1001 marking success. The
 * review-info reply fills info, mPlayUrl and mFmId, which the other handlers read, then starts
 * playback and the comment list. Progress arrives through onProgressUpdate and event-bus events,
 * gift animations pass one at a time through mRewardHandler's queue, and leaving goes through the
 * mExit button, which reports the like count before the screen finishes.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.markmjw.platform.ShareModel;
import cn.markmjw.platform.util.GsonUtil;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.applog.tracker.Tracker;
import com.google.gson.JsonObject;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.app.GlobalVariable;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.event.FollowEvent;
import com.calratra.radiopeanut.event.MetaChangedEvent;
import com.calratra.radiopeanut.event.RecordEvent;
import com.calratra.radiopeanut.event.RewardEvent;
import com.calratra.radiopeanut.event.StatusChangedEvent;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.ShareManager;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.manager.provider.QQUiListener;
import com.calratra.radiopeanut.mvp.modle.UploadImageEntity;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicDetailEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.modle.reward.Gift;
import com.calratra.radiopeanut.mvp.modle.reward.RewardMessage;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ReportActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ShopWebActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.ChooseImageOrTakePhotoActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.SendPosterActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.LiveMessageListAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.VertHostAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.ReviewComment;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleResponseEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GoodList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Goods;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.UserBeansCount;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.LiveUserSettingDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.im.TCChatEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCFrequeControl;
import com.calratra.radiopeanut.player.MusicPlayerService;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.player.playback.PlayProgressListener;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.Utils;
import com.calratra.radiopeanut.util.luban.CompressionPredicate;
import com.calratra.radiopeanut.util.luban.Luban;
import com.calratra.radiopeanut.util.luban.OnCompressListener;
import com.calratra.radiopeanut.util.luban.OnRenameListener;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.ShareType;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.AutoScrollVerticalViewPager;
import com.calratra.radiopeanut.widget.CommentPopWindow;
import com.calratra.radiopeanut.widget.FlutteringLayout;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.ShowPrograwWindow;
import com.calratra.radiopeanut.widget.SignSeekBar;
import com.calratra.radiopeanut.widget.TopicListPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.DialogLoading;
import com.calratra.radiopeanut.widget.dialog.PosterTypeDialog;
import com.calratra.radiopeanut.widget.dialog.RewardDialog;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import com.calratra.radiopeanut.widget.dialog.SpeedDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.calratra.radiopeanut.widget.dialog.TopicDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.Subscriber;

import timber.log.Timber;

/**
 * @description 直播间
 */
public class YDZBPlayRecordActivity extends BaseActivity<YDZBPresenter>
        implements PlayProgressListener, CommentDialog.CommentClickListener
        , ShopPopWindow.ShopItemListener , SendMessageDialog.OnSendClickedListener {

    /**
     * Starts the screen for one room. liveId must be a numeric string, because it is later parsed
     * with Integer.valueOf and Long.valueOf. hostUserId is stored under KEY_HOST_USER_ID and read
     * back as mFmId, and isLive picks which exit path the close button takes. No extra_type is put
     * here, so type reads as 0.
     */
    public static void launch(Context context, String liveId, int hostUserId, String titile, boolean isLive) {
        Intent intent = new Intent(context, YDZBPlayRecordActivity.class);
        intent.putExtra("extra_id", liveId);
        intent.putExtra(KEY_HOST_USER_ID, hostUserId);
        intent.putExtra(KEY_TITLE, titile);
        intent.putExtra("isLive", isLive);
        context.startActivity(intent);
    }

    /**
     * Same as the other launch, plus an extra_type value that initData copies into type.
     */
    public static void launch(Context context, String liveId, int hostUserId, String titile, boolean isLive, int type) {
        Intent intent = new Intent(context, YDZBPlayRecordActivity.class);
        intent.putExtra("extra_id", liveId);
        intent.putExtra(KEY_HOST_USER_ID, hostUserId);
        intent.putExtra(KEY_TITLE, titile);
        intent.putExtra("isLive", isLive);
        intent.putExtra("extra_type", type);
        context.startActivity(intent);
    }


    @BindView(R.id.live_members_count)
    TextView mMemberCountText;
    @BindView(R.id.live_praise_count)
    TextView mPraiseCountText;
    @BindView(R.id.total_time)
    TextView mTotalTime;
    @BindView(R.id.list_view)
    ListView mListViewMsgItems;
    @BindView(R.id.ownClikHeart)
    FlutteringLayout clcikHeart;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.video_view)
    TXCloudVideoView mVideoView;
    @BindView(R.id.exit_room)
    View mExit;
    @BindView(R.id.play_icon)
    ImageView mPlay;
    @BindView(R.id.played_time)
    TextView mPlayedTimeText;
    @BindView(R.id.bottom_container)
    View mBottomContainer;
    @BindView(R.id.play_seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.signSeekBar)
    SignSeekBar signSeekBar;
    @BindView(R.id.hdzb_reward)
    View mToReward;

    /**
     * Of these keys, launch writes KEY_HOST_USER_ID and KEY_TITLE; the value under
     * KEY_HOST_USER_ID is read back as the fm id, not as a user id.
     */
    private static final String KEY_HOST_USER_ID = "HOST_USER_ID";
    private static final String KEY_PLAY_URL = "PLAY_URL";
    private static final String KEY_NICKNAME = "NICKNAME";
    private static final String KEY_AVATAR = "AVATAR";
    private static final String KEY_MEMBER_COUNT = "MEMBER_COUNT";
    private static final String KEY_PRAISE_COUNT = "PRAISE_COUNT";
    private static final String KEY_GENDER = "GENDER";
    private static final String KEY_IS_FOLLOW = "IS_FOLLOW";
    private static final String KEY_COVER_URL = "COVER_URL";
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_SHARE_URL = "SHARE_URL";
    private static final String KEY_ID = "ID";
    private static final String FILE_TYPE = "FILE_TYPE";

    /**
     * Request codes travel to the presenter in a Message's arg1, and the presenter's reply returns
     * to handleMessage with the same arg1, so each code selects one branch there.
     */
    private static final int ADD_ATTENTION = 272;
    private static final int GET_BEANS_COUNT = 273;
    private static final int GET_REVIEWINFO = 274;
    private static final int GET_COMMENTLIST = 275;
    private static final int ADD_COMMENT = 276;
    private static final int EXIT_ROOM = 277;
    private static final int CHANGE_COLLECT = 278;//收藏
    private static final int CHANGE_SUB = 279;//订阅
    private static final int GET_TOPICLIST = 280;
    private static final int ADD_COMMENTLIKE = 281;
    private static final int ADD_POSTCOMMENT = 288;
    private static final int GET_GOODS = 289;
    private static final int GET_TOPIC_COMMENTLIST = 290;
    private static final int ADD_COMMNTLIKE = 291;
    private static final int GET_TOPIC_EDTIAL = 292;
    private static final int CROP_IMAGE = 295;
    private static final int ADD_IMAGE = 294;

    /**
     * These codes are only read from mRewardHandler's arg1, so they don't clash with the presenter
     * codes of the same value that handleMessage(Message) reads.
     */
    private static final int FINISH_REWARD1 = 277;
    private static final int NEW_REWARD1 = 276;
    /**
     * 打赏队列
     */
    private Queue<RewardMessage> mGiftList = new LinkedList<>();
    /**
     * UI主线程Handler。
     */
    private Handler mRewardHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // This Handler is built on the looper of the thread that constructs the activity, the
            // main thread, so the gift queue and isinAnim are read and written only there, one
            // message at a time.
            switch (msg.arg1) {
                // Sent when a gift's fade-out ends; the next queued gift is taken from the head
                // of the queue and played at once.
                case FINISH_REWARD1://到时间了，判断队列里是否还有礼物 有的话就播放
                    if (mGiftList.isEmpty()) {
                    } else {
                        RewardMessage message = mGiftList.poll();
                        if (message != null) {
                            // isOwn carries the GIF flag set by ifGift, and showImg takes it as
                            // its isGif argument.
                            showImg(message.isOwn, message.time, message.image);
                        }
                    }
                    break;
                case NEW_REWARD1:
                    RewardMessage img = (RewardMessage) msg.obj;
                    // A new gift goes to the queue while an animation runs or others are already
                    // waiting, so gifts play one at a time and in arrival order.
                    if (isinAnim || mGiftList.size() > 0) {
                        mGiftList.add(img);
                    } else {
                        // With nothing playing and nothing waiting, the gift starts at once and
                        // never enters the queue.
                        showImg(img.isOwn, img.time, img.image);
                    }
                    break;
            }
        }
    };
    private String mLiveId; // 直播间ID，在初始化时获取
    CommentPopWindow commentPopWindow;

    private String mAvatarUrl; // 头像
    private String mNickname; // 昵称
    private String mCoverUrl;
    private String mShareUrl;
    private String mHostUid;
    private int mPraiseCount;
    private int mMemberCount;
    @BindView(R.id.send_message)
    TextView mSendMessage;

    /**
     * Room data from the last successful GET_REVIEWINFO reply. It is null until that reply; the
     * reward button checks for that, while share, collect, subscribe and playback read its fields
     * directly once the reply has come.
     */
    EnterLiveInfo info;
    /**
     * Parent comment for a reply. showCommentView(Comment) and the like handler set it,
     * showCommentView() clears it, and sendComment reads it for quote tracking.
     */
    Comment comment;


    /**
     * A vod player from the Tencent SDK. The recording itself is started through PlayManager in
     * startPlayMusic; this object is the one onResume, onPause, onDestroy and the phone listener
     * act on.
     */
    private TXVodPlayer mTXVodPlayer;            // SDK 播放器对象
    private TXVodPlayConfig mTXConfig = new TXVodPlayConfig();

    private boolean mIsPause = false;               // 是否处于 onPause 状态
    private boolean mIsPlayEnd = false;        // 是否处于播放结束状态
    private boolean mIsFollow = false;          // 是否已关注主播
    private String mGenderStr = "";             // 主播性别
    private int mLastSecond = 0;
    private String mPlayUrl;
    private int mFmId;
    private String fmName;
    @BindView(R.id.collectTv)
    ImageView collectImg;
    @BindView(R.id.subTv)
    ImageView subImg;
    @BindView(R.id.host_info_container)
    AutoScrollVerticalViewPager verticalViewPager;
    @BindView(R.id.topicLayout)
    View topicLayout;
    @BindView(R.id.topicTv)
    TextView topicTv;
    @BindView(R.id.hdzb_praise)
    View mPraise;
    @BindView(R.id.hdzb_praise1)
    View parise1;
    @BindView(R.id.hdzb_share)
    View shopItem;
    @BindView(R.id.unlink_bottom_view_container)
    View tip;
    @BindView(R.id.bottom_area)
    View tip1;
    @BindView(R.id.tip2)
    View tip2;
    @BindView(R.id.blocking)
    View bloking;
    @BindView(R.id.animImg)
    ImageView animImg;
    @BindView(R.id.hdzb_link_mic)
    View lookRecrod;
    /**
     * isFollow mirrors info.is_faved and drives the collect icon; isSub mirrors info.is_subscribe
     * and drives the subscribe icon. Both are 1 when set and are flipped locally when a change
     * request succeeds.
     */
    private int isFollow;
    private int isSub;
    private String mTitle;
    /**
     * isClear is true while clearScreen has hidden the overlay; both settings dialogs toggle it
     * together with showScreen or clearScreen.
     */
    private boolean isClear;
    private boolean isRefresh;
    /**
     * isinAnim is true from the start of a gift's bounce-in until its fade-out ends, and
     * mRewardHandler queues new gifts while it is set.
     */
    private boolean isinAnim;
    private int fileType;

    // 页面埋点参数
    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);


    @Override
    public int initView(Bundle savedInstanceState) {
        // Keeps the display awake while this window is visible, so the screen does not sleep
        // during playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The progress listener is registered here, before the layout is bound, and removed in
        // onDestroy, so onProgressUpdate reaches this screen for its whole life.
        MusicPlayerService.addProgressListener(this);
        return R.layout.activity_ydzbplay_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        TrackParamUtil.setTrackNode(this, mPageParams);
        bloking.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        // Double taps on the heartclick view add flying hearts and, within a rate limit, likes.
        GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTapEvent(MotionEvent event) {
                final float curX = event.getRawX();
                final float curY = event.getRawY();
                // Raw coordinates are screen positions, so each heart starts under the finger
                // whatever the view's offset.
                clcikHeart.setmStartPointF(new PointF(curX, curY));
                clcikHeart.addHeart();
                // Likes from double taps are limited by TCFrequeControl (init 4, 1). Hearts always
                // fly, but only allowed taps raise the counters. likeCount is sent on exit and
                // then reset.
                if (mLikeFrequeControl == null) {
                    mLikeFrequeControl = new TCFrequeControl();
                    mLikeFrequeControl.init(4, 1);
                }
                if (mLikeFrequeControl.canTrigger()) {
                    heartCount++;
                    likeCount++;
                    mPraiseCountText.setText(formatHeartCount(heartCount));
                    InteractiveTracker.trackLikeClick(mPageParams.getSource(), info);
                }
                return super.onDoubleTapEvent(event);
            }

            @Override
            public boolean onContextClick(MotionEvent ev) {
                return super.onContextClick(ev);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown is required, or GestureDetector never sees the second
                // tap.
                return true;
            }
        });
        findViewById(R.id.heartclick).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the view is handed to the detector, and its result is returned,
                // so the view consumes the gesture once onDown has returned true.
                return gestureDetector.onTouchEvent(event);
            }
        });
        mImageManager = new ImageManager(this);
        // Missing extras fall back to null for the id and title, 0 for the fm id and type, and
        // false for the live flag, so an Intent without them takes the recording branch of the
        // exit button.
        mLiveId = getIntent().getStringExtra("extra_id");
        mFmId = getIntent().getIntExtra(KEY_HOST_USER_ID, 0);
        fmName = getIntent().getStringExtra(KEY_TITLE);
        inLive = getIntent().getBooleanExtra("isLive", false);
        type = getIntent().getIntExtra("extra_type", 0);
        // Start time of this visit in milliseconds, read again in onDestroy.
        mStartPlayPts = System.currentTimeMillis();
        // The exit flag makes repeated taps and the onBackPressed call from the exit reply return
        // at once. For a recording, "minimize" keeps audio playing and "end" pauses it through
        // startPlayMusic with isPlay false.
        mExit.setOnClickListener((v) -> {
            Tracker.onClick(v);
            if (exit) return;
            if (!inLive) {
                TipsDialog dialog = new TipsDialog.Builder(YDZBPlayRecordActivity.this)
                        .setContent("请确认是否结束当前栏目回听？")
                        .setConfirmText("最小化")
                        .setCancleText("结束")
                        .build();
                dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                    @Override
                    public void onSure() {
                        isPlay = true;
                        exit = true;
                        Constants.live_room_stop_type = "主动停止";
                        exitRoom();
                        finish();
                    }

                    @Override
                    public void onCancle() {
                        isPlay = false;
                        exit = true;
                        Constants.live_room_stop_type = "主动停止";
                        exitRoom();
                        startPlayMusic();
                        finish();
                    }
                });
                dialog.show();
            } else {
                // The live branch pauses the shared player and sets exit before posting the "39"
                // event, so this screen's own subscriber for that tag returns without restarting
                // playback.
                if (PlayManager.isPlaying())
                    PlayManager.playPause();
                isPlay = false;
                exit = true;
                Constants.live_room_stop_type = "主动停止";
                EventBusManager.getInstance().post("39", "39");
                exitRoom();
                finish();
            }
        });
        lookRecrod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The room title is passed as both share title and description, with the cover as
                // image and the room's share_url as link, so info must already be loaded.
                showShareDialog(info.title, info.cover, info.title, info.share_url);
            }
        });
        // The reward button shows only when the global reward config exists and its radio_review
        // switch is 1.
        if (GlobalVariable.REWARD_CONFIG_INFO != null && GlobalVariable.REWARD_CONFIG_INFO.radio_review.on == 1) {
            mToReward.setVisibility(View.VISIBLE);
        } else {
            mToReward.setVisibility(View.GONE);
        }
        mToReward.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (info == null) return;
            // The reward option is picked from the coin and score switches, 1 for both, 2 for coin
            // only and 3 for score only. Nothing opens when both are off. mLiveId must be numeric.
            if (GlobalVariable.REWARD_CONFIG_INFO.radio_review.coin == 1 && GlobalVariable.REWARD_CONFIG_INFO.radio_review.score == 1) {
                // The dialog also gets the host list held by vertHostAdapter and this page's
                // tracking parameters; the three branches differ only in their last argument.
                RewardDialog dialog1 = RewardDialog.newInstance(false, 2, 0, Integer.valueOf(mLiveId), 1);
                dialog1.setData(vertHostAdapter.getList());
                dialog1.setPageTrackParams(mPageParams);
                dialog1.show(getSupportFragmentManager(), "ydzb_reward");
            } else if (GlobalVariable.REWARD_CONFIG_INFO.radio_review.coin == 1) {
                RewardDialog dialog1 = RewardDialog.newInstance(false, 2, 0, Integer.valueOf(mLiveId), 2);
                dialog1.setData(vertHostAdapter.getList());
                dialog1.setPageTrackParams(mPageParams);
                dialog1.show(getSupportFragmentManager(), "ydzb_reward");
            } else if (GlobalVariable.REWARD_CONFIG_INFO.radio_review.score == 1) {
                RewardDialog dialog1 = RewardDialog.newInstance(false, 2, 0, Integer.valueOf(mLiveId), 3);
                dialog1.setData(vertHostAdapter.getList());
                dialog1.setPageTrackParams(mPageParams);
                dialog1.show(getSupportFragmentManager(), "ydzb_reward");
            }
        });
        signSeekBar.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUserTouch) {
            }

            // SignSeekBar progress is a percentage. For example, 50 on a 3,600,000 ms track seeks
            // to 1,800,000 ms. The seek is skipped while the duration is still 0.
            @Override
            public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {
                if (PlayManager.getDuration() != 0)
                    PlayManager.seekTo(progress * PlayManager.getDuration() / 100);
            }

            @Override
            public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUserTouch) {


            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The seek bar counts whole seconds, shown as hours, minutes and seconds. For
                // example, 3725 gives 01:02:05.
                if (mPlayedTimeText != null)
                    mPlayedTimeText.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", i / 3600, (i % 3600) / 60, i % 60));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Tracker.onStopTrackingTouch(seekBar);
                // mSeekBar's range is in whole seconds, set in onProgressUpdate, so the progress
                // is scaled to milliseconds for seekTo.
                if (PlayManager.getDuration() != 0)
                    PlayManager.seekTo(seekBar.getProgress() * 1000);
            }
        });
        // Tapping the video swaps the bottom bar and the reward button: hiding the bar shows the
        // reward button if the config allows it, and showing the bar hides the reward button.
        mVideoView.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (mBottomContainer.getVisibility() == View.VISIBLE) {
                mBottomContainer.setVisibility(View.INVISIBLE);
                mToReward.setVisibility(GlobalVariable.REWARD_CONFIG_INFO != null && GlobalVariable.REWARD_CONFIG_INFO.radio_review.on == 1 ? View.VISIBLE : View.GONE);
            } else {
                mBottomContainer.setVisibility(View.VISIBLE);
                mToReward.setVisibility(View.INVISIBLE);
            }
        });
        mSendMessage.setOnClickListener(v -> {
            Tracker.onClick(v);
            // This activity is both the context and the listener, so sent text arrives in
            // onSendClicked and image requests in onChooseImage.
            new SendMessageDialog(this, this, 50).show();
        });
        mPlay.setOnClickListener(v -> {
            Tracker.onClick(v);
            // The icon is set for the state after the toggle: while playing it gets the paused
            // icon, otherwise the playing icon, and playPause below then flips the shared player.
            if (PlayManager.isPlaying()) {
                mPlay.setImageResource(R.mipmap.icon_play_pause);
                BytedanceTrackerUtil.zbDianTaiStop("主动停止");
            } else {
                playType = "主动播放";
                Constants.music_detail_auto_start_or_handle = "主动播放";
                mPlay.setImageResource(R.mipmap.icons_suspend);
                BytedanceTrackerUtil.zbDianTaiStart("回放", "主动播放");
            }
            PlayManager.playPause();
        });
        mTXVodPlayer = new TXVodPlayer(this);
        vertHostAdapter = new VertHostAdapter(this, 2);
        vertHostAdapter.setOnFollowListener(new VertHostAdapter.onFollowListener() {
            @Override
            public void follow(AnchorInfo anchorInfo, int pos) {
                // Fast repeat taps are ignored. The tapped position and user id are kept, so the
                // ADD_ATTENTION reply can post a FollowEvent naming them.
                if (isFastClick())
                    return;
                followPos = pos;
                followId = anchorInfo.userid;
                addFollow(anchorInfo.userid);
                InteractiveTracker.trackUserFollowClick(15, anchorInfo, info);
            }
        });
        verticalViewPager.setAdapter(vertHostAdapter);
        // initPhoneListener must run after mTXVodPlayer is created, because the listener takes its
        // weak reference to the player when it is constructed.
        initPhoneListener();
        // The loading dialog stays up until the first presenter reply, since handleMessage hides
        // it for every reply.
        showLoading("加载中…");
        reqReviewInfo();
        // The adapter is given mMessageList; handleMessage changes that list and then calls
        // notifyDataSetChanged on this adapter.
        mMessageListAdapter = new LiveMessageListAdapter();
        mMessageListAdapter.setIsRecord(true);
        mMessageListAdapter.setList(mMessageList);
        mListViewMsgItems.setAdapter(mMessageListAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down refresh starts the comment list over at page 1 with maxid 0; the
                // reply then clears mMessageList and fills it again.
                mPage = 1;
                maxid = 0;
                getCommentlist();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page and sends the maxid kept from the previous
                // reply.
                mPage++;
                getCommentlist();
            }
        });
        collectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                changeCollect();
            }
        });
        subImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                changeSub();
            }
        });
        mPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The settings dialog is told whether the screen is cleared. Choice 1 opens the
                // program window for the current fm id and name, and choice 2 flips between the
                // cleared and the full screen.
                LiveUserSettingDialog dialog = LiveUserSettingDialog.create(YDZBPlayRecordActivity.this);
                dialog.setType(isClear ? 1 : 0);
                dialog.initData(new LiveUserSettingDialog.OnClickSexListener() {
                    @Override
                    public void onClick(int type) {
                        dialog.dismiss();
                        if (type == 1) {
                            ShowPrograwWindow window = ShowPrograwWindow.newInstance(mFmId, fmName, 3);
                            window.show(getSupportFragmentManager(), "ydzb_reward");
                        } else if (type == 2) {
                            if (isClear) {
                                showScreen();
                                isClear = false;
                            } else {
                                isClear = true;
                                clearScreen();
                            }
                        }
                    }
                });
                dialog.show();
            }
        });
        parise1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Offers the same choices as the other settings button, but the dialog always gets
                // type 1 and an extra 0 argument.
                LiveUserSettingDialog dialog = LiveUserSettingDialog.create(YDZBPlayRecordActivity.this);
                dialog.setType(1);
                dialog.initData(new LiveUserSettingDialog.OnClickSexListener() {
                    @Override
                    public void onClick(int type) {
                        dialog.dismiss();
                        if (type == 1) {
                            ShowPrograwWindow window = ShowPrograwWindow.newInstance(mFmId, fmName, 3);
                            window.show(getSupportFragmentManager(), "ydzb_program");
                        } else if (type == 2) {
                            if (isClear) {
                                showScreen();
                                isClear = false;
                            } else {
                                isClear = true;
                                clearScreen();
                            }
                        }
                    }
                }, 0);
                dialog.show();
            }
        });
        mTotalTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                SpeedDialog dialog = SpeedDialog.create(YDZBPlayRecordActivity.this);
                dialog.setOnClickSettingSpeedListener(new SpeedDialog.OnClickSettingSpeedListener() {
                    @Override
                    public void onClick(float speed) {
                        // The picked speed is saved under the key read at the end of initData, so
                        // it is applied again on the next open; it is also shown on the label and
                        // set on the player.
                        SPUtils.putAnyCommit("foshan_key_speed_music", speed);
                        mTotalTime.setText(speed + "X");
                        PlayManager.setSpeed(speed);
                    }
                });
                dialog.show();
            }
        });
        // The saved playback speed defaults to 1.0 and is applied to the player on every open. The
        // label is changed only for a speed other than 1.
        float speed = (float) SPUtils.getAnyByKey("foshan_key_speed_music", 1.0f);
        PlayManager.setSpeed(speed);
        if (speed != 1) {
            mTotalTime.setText(speed + "x");
        }
    }

    private void showPop() {
        View v = getLayoutInflater().inflate(R.layout.layout_popupwindow, null);
        v.findViewById(R.id.time1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                PlayManager.setSpeed(1.5f);
                mTotalTime.setText("1.5x");
            }
        });
        v.findViewById(R.id.time2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                PlayManager.setSpeed(1.25f);
                mTotalTime.setText("1.25x");
            }
        });
        v.findViewById(R.id.time3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                PlayManager.setSpeed(1f);
                mTotalTime.setText("1.0x");
            }
        });
        v.findViewById(R.id.time4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                PlayManager.setSpeed(0.75f);
                mTotalTime.setText("0.75x");
            }
        });
        // The popup is centered over mTotalTime and shifted right by 8 dp. Its size comes from an
        // unbounded measure, since the view is not laid out yet.
        PopupWindow window = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.measure(0, 0);
        int w = v.getMeasuredWidth();
        int h = v.getMeasuredHeight();
        int[] location = new int[2];
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        mTotalTime.getLocationOnScreen(location);
        window.showAtLocation(mTotalTime, Gravity.NO_GRAVITY, location[0] + mTotalTime.getWidth() / 2 - w / 2 + PixelUtil.dp2px(8), location[1] - h);
    }

    /**
     * Brings back the overlay that clearScreen hid, also shows tip, and hides parise1.
     */
    private void showScreen() {
        mListViewMsgItems.setVisibility(View.VISIBLE);
        verticalViewPager.setVisibility(View.VISIBLE);
        collectImg.setVisibility(View.VISIBLE);
        subImg.setVisibility(View.VISIBLE);
        tip.setVisibility(View.VISIBLE);
        tip1.setVisibility(View.VISIBLE);
        tip2.setVisibility(View.VISIBLE);
        mBottomContainer.setVisibility(View.VISIBLE);
        parise1.setVisibility(View.GONE);
        mSendMessage.setVisibility(View.VISIBLE);
    }

    /**
     * The message list and send button go INVISIBLE, so they keep their space in the layout, while
     * the other overlay views go GONE.
     */
    private void clearScreen() {
        mListViewMsgItems.setVisibility(View.INVISIBLE);
        verticalViewPager.setVisibility(View.GONE);
        collectImg.setVisibility(View.GONE);
        subImg.setVisibility(View.GONE);
        tip2.setVisibility(View.GONE);
        mBottomContainer.setVisibility(View.GONE);
        tip1.setVisibility(View.GONE);
        mSendMessage.setVisibility(View.INVISIBLE);
    }

    /**
     * Subscribes to or unsubscribes from the room's column. A user who is not logged in is sent to
     * login and nothing else happens. Unsubscribing asks first; the request runs from onCancle,
     * the callback of the button given setCancleText, while onSure does nothing. The icon changes
     * only when the CHANGE_SUB reply succeeds.
     */
    private void changeSub() {
        if (!LoginManager.getInstance().isLoginValid()) {
            LoginActivity.launch(this);
            return;
        }
        CommonParam param = new CommonParam();
        param.put("rid", info.column_id);
        param.put("type", 1);
        if (isSub == 1) {
            TipsDialog dialog = new TipsDialog.Builder(this)
                    .setSwitch(true)
                    .setContent("是否取消订阅?")
                    .setConfirmText("取消")
                    .setCancleText("确定")
                    .build();
            dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onSure() {

                }

                @Override
                public void onCancle() {
                    mPresenter.removeSub(Message.obtain(YDZBPlayRecordActivity.this, CHANGE_SUB), param);
                    try {
                        // Tracking errors are caught and dropped, so they cannot undo or block the
                        // request already sent.
                        BytedanceTracker.trackContentSubs("取消订阅", info.title,
                                info.live_id, Constants.TRACK_CONTENT_TYPE, BytedanceTrackerUtil.convertAnchorNameString(info.anchor),
                                BytedanceTrackerUtil.convertAnchorIdString(info.anchor), info.publish_time, TinyPref.getInstance().getString("pre_main_tab_click"),
                                TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
                    } catch (Exception e) {
                    }
                }
            });
            dialog.show();
        } else {
            mPresenter.addSub(Message.obtain(this, CHANGE_SUB), param);
            try {
                BytedanceTracker.trackContentSubs("订阅", info.title,
                        info.live_id, Constants.TRACK_CONTENT_TYPE, BytedanceTrackerUtil.convertAnchorNameString(info.anchor),
                        BytedanceTrackerUtil.convertAnchorIdString(info.anchor), info.publish_time, TinyPref.getInstance().getString("pre_main_tab_click"),
                        TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Adds or removes a collection of the room's bsid, with the same login check and confirm
     * layout as changeSub, so removal runs from onCancle. Tracking is sent in both directions, and
     * the icon flips only on a successful CHANGE_COLLECT reply.
     */
    private void changeCollect() {
        if (!LoginManager.getInstance().isLoginValid()) {
            LoginActivity.launch(this);
            return;
        }
        CommonParam param = new CommonParam();
        param.put("cid", info.bsid);
        param.put("type", 53);
        if (isFollow == 1) {
            TipsDialog dialog = new TipsDialog.Builder(this)
                    .setContent("是否取消收藏?")
                    .setConfirmText("取消")
                    .setCancleText("确定")
                    .build();
            dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onSure() {

                }

                @Override
                public void onCancle() {
                    mPresenter.delCollect(Message.obtain(YDZBPlayRecordActivity.this, CHANGE_COLLECT), param);
                    InteractiveTracker.trackCollectionClick(mPageParams.getSource(), info);
                }
            });
            dialog.show();
        } else {
            mPresenter.addCollect(Message.obtain(this, CHANGE_COLLECT), param);
            InteractiveTracker.trackCollectionClick(mPageParams.getSource(), info);
        }
    }

    /**
     * Reports leaving the room with the number of likes counted on this visit. The EXIT_ROOM reply
     * resets likeCount, so the next report starts from 0.
     */
    private void exitRoom() {
        CommonParam param = new CommonParam();
        param.put("id", mLiveId);
        param.put("like", likeCount);
        mPresenter.exitRecord(Message.obtain(this, EXIT_ROOM), param);
    }


    /**
     * Page of the post's comment list; reqComments resets it to 1 on refresh and the popup's
     * loadMore raises it.
     */
    private int commentPage = 1;

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Likes counted since the last exit report or review-info reply; exitRoom sends it.
     */
    private int likeCount;

    @Subscriber
    public void onEvent(MetaChangedEvent event) {
        setDuration = true;
    }

    /**
     * Track length in milliseconds, copied from PlayManager when the player is prepared.
     */
    private int duration;

    @Subscriber
    public void onEvent(StatusChangedEvent event) {
        // setDuration is set by the first MetaChangedEvent. Status events before that do not touch
        // the duration or the play button.
        if (setDuration) {
            if (event.isPrepared()) {
                mPlay.setClickable(true);
                // The prepared duration is written back into the saved JSON copy of the Music,
                // which startPlayMusic stored without a time.
                duration = PlayManager.getDuration();
                signSeekBar.setDuration(PlayManager.getDuration());
                if (!TextUtils.isEmpty(Constants.zhibo_music_detail_info_json)) {
                    Music music = GsonUtil.fromJson(Constants.zhibo_music_detail_info_json, Music.class);
                    music.time = duration;
                    Constants.zhibo_music_detail_info_json = GsonUtil.toJson(music);
                }
            }
        }
        Log.e("tag", "---------------------duration " + PlayManager.getDuration() + " ");
    }

    private int type;

    @Subscriber
    public void onEvent(RecordEvent event) {
        // An event for the room already open is ignored. Type 1 closes this screen. Any other type
        // reports the exit of the current room and then reloads this activity for the new liveId.
        if (mLiveId.equals(event.liveId)) return;
        if (event.type == 1) {
            finish();
        } else {
            Constants.live_room_stop_type = "系统自动停止";
            // exitRoom runs while mLiveId still holds the old room, so the like count is reported
            // for the room being left; the new id is stored only afterwards.
            exitRoom();
            if (PlayManager.isPlaying())
                PlayManager.playPause();
            mLiveId = event.liveId;
            mFmId = event.fmid;
            fmName = event.fmName;
            mPage = 1;
            maxid = 0;
            // isFirst is set again so the next progress update sets mSeekBar's max for the new
            // recording.
            isFirst = true;
            signSeekBar.setProgress(0, 0);
            showLoading();
            // Clearing mPlayUrl lets the GET_REVIEWINFO reply take the new room's play_url and
            // start playback. With a url already set, that reply skips playback.
            mPlayUrl = "";
            reqReviewInfo();
        }
    }


    /**
     * With clearLastStatus true the vod listener is removed and the player stopped; with false
     * only mPlaying is cleared.
     */
    private void stopPlay(boolean clearLastStatus) {
        if (mTXVodPlayer != null) {
            if (clearLastStatus) {
                mTXVodPlayer.setVodListener(null);
                mTXVodPlayer.stopPlay(clearLastStatus);
            }
            mPlaying = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Constants.TRACK_CONTENT_TYPE = "电台直播";
        // The vod player is resumed unless mIsPause is set.
        if (!mIsPause) {
            if (mTXVodPlayer != null) {
                mTXVodPlayer.resume();
            }
        }
        AliQtTracker.onPageStart("hs_live_room_detail_page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the vod player is paused here; the shared PlayManager is not touched, so the
        // recording's audio keeps its own state while the screen is in the background.
        if (mTXVodPlayer != null) {
            mTXVodPlayer.pause();
        }
        AliQtTracker.onPageEnd("hs_live_room_detail_page");
    }

    /**
     * The progress listener is removed and the player stopped before release. The phone listener
     * is unregistered so the TelephonyManager stops calling into this screen.
     */
    @Override
    protected void onDestroy() {
        MusicPlayerService.removeProgressListener(this);
        stopPlay(true);
        // The field is cleared after stopping; the phone listener holds the player only weakly, so
        // nothing here keeps it alive.
        mTXVodPlayer = null;
        //关闭电话监听
        unInitPhoneListener();
        super.onDestroy();
        long s = System.currentTimeMillis() - mStartPlayPts;
        int ts = (int) (s / 1000);
    }

    @Override
    public YDZBPresenter obtainPresenter() {
        // Builds the presenter from the app component; reqReviewInfo and getCommentlist also call
        // this when mPresenter is still null.
        return new YDZBPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String msg) {
        shortToast(msg);
    }

    private LiveMessageListAdapter mMessageListAdapter;
    private TCFrequeControl mLikeFrequeControl;
    CommentDialog mCommentDlg;
    private ShareDialog mShareDialog;
    private List<TCChatEntity> mMessageList = new ArrayList<TCChatEntity>();
    private ArrayList<TCChatEntity> mTmpChatList = new ArrayList<TCChatEntity>();
    private boolean mBoolNeedRefresh;
    private boolean mBoolRefreshLock;
    // 是否正在请求评论列表
    private boolean mIsReqFirst;
    private ImageManager mImageManager;
    private int mPage = 1;
    VertHostAdapter vertHostAdapter;
    private String shopUserId = "";
    private int mListPage = 1;
    private boolean isFirst = true;
    private long mTrackingTouchTS;
    private long mStartPlayPts;
    private boolean mStartSeek;
    private PhoneStateListener mPhoneListener = null;
    private String playType = "系统自动播放";
    private Boolean finish = false;
    private boolean isPlay = true;
    private boolean exit;

    private int maxid;

    private void reqUserBeansCount() {
        Message msg = Message.obtain(this);
        msg.arg1 = GET_BEANS_COUNT;
        CommonParam param = new CommonParam();
        param.put("host_userid", mHostUid);
    }

    /**
     * The presenter is created if it is missing, since this can run from an event before it is
     * set.
     */
    private void reqReviewInfo() {
        CommonParam param = new CommonParam();
        param.put("id", mLiveId);
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }
        mPresenter.enterReviewRoomInfo(Message.obtain(this, GET_REVIEWINFO), param);
    }

    /**
     * Requests one page of the room's comment stream. maxid is 0 on the first or a refreshed page
     * and otherwise the max_id from the last reply, and mPage picks the page.
     */
    private void getCommentlist() {
        CommonParam param = new CommonParam();
        param.put("id", mLiveId);
        param.put("max_id", maxid);
        param.put("page", mPage);
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }
        mPresenter.getNoticeList(Message.obtain(this, GET_COMMENTLIST), param);
    }

    /**
     * Follows a host with need_report set to 1; the reply marks mIsFollow and posts a FollowEvent
     * with the saved position and id.
     */
    private void addFollow(String uid) {
        Message msg = Message.obtain(this);
        msg.arg1 = ADD_ATTENTION;
        CommonParam param = new CommonParam();
        param.put("f_uid", uid);
        param.put("need_report", 1);
        mPresenter.followAnchor(msg, param);
    }

    /**
     * Posts a comment of type 13 on this room; the ADD_COMMENT reply reloads the first page of the
     * stream.
     */
    private void addComment(String content) {
        CommonParam param = new CommonParam();
        param.put("type", 13);
        param.put("cid", mLiveId);
        param.put("content", content);
        mPresenter.addComment(Message.obtain(this, ADD_COMMENT), param);
    }

    /**
     * Same as addComment(String) with a caller-chosen type; the image upload path passes 23.
     */
    private void addComment(String content, int type) {
        CommonParam param = new CommonParam();
        param.put("type", type);
        param.put("cid", mLiveId);
        param.put("content", content);
        mPresenter.addComment(Message.obtain(this, ADD_COMMENT), param);
    }

    private boolean mPlaying;
    private boolean setDuration;

    private void startPlayMusic() {
        // Nothing plays until both the room id and its play url are known, and the url is only set
        // from a review-info reply.
        if (TextUtils.isEmpty(mLiveId)) {
            return;
        }
        if (TextUtils.isEmpty(mPlayUrl)) {
            return;
        }
        // When isPlay is false, startPlayMusic only pauses the shared player. The "end" choice in
        // the exit dialog uses this, so the recording stops rather than keeps playing after the
        // activity closes.
        if (!isPlay) {
            if (PlayManager.isPlaying())
                PlayManager.playPause();
            return;
        }
        // If the player already holds this recording (type 7 with the same id and contentid), it
        // only resumes, or rewinds to 0 when at the end, instead of starting it again.
        Music music1 = PlayManager.getPlayingMusic();
        if (music1 != null && ("" + music1.id).equals(mLiveId) && music1.type == 7 && music1.contentid == mFmId) {
            if (PlayManager.isPause()) {
                PlayManager.playPause();
            } else {
                if (PlayManager.getCurrentPosition() >= PlayManager.getDuration()) {
                    PlayManager.seekTo(0);
                }
            }
            Log.e("tag", "-------------PlayM " + PlayManager.getDuration() + " " + PlayManager.getCurrentPosition());
            return;
        }

        // A new Music is built for this room using the title from info, so the review-info reply
        // must have arrived; the GET_REVIEWINFO branch calls this only after setting info.
        Music music = new Music();
        music.image = mCoverUrl;
        music.type = 7;
        // mLiveId must be numeric here. Long.valueOf throws on any other value.
        music.id = Long.valueOf(mLiveId);
        music.url = mPlayUrl;
        music.title = info.title;
        music.contentid = mFmId;
        // The database row id is kept in music.persent, so the playback record can later be
        // matched to this row.
        long id = DaoUtils.getDbBackRadioManager().insertMusicModel(AppUtil.copyBackMusic(music));
        music.persent = id + "";
        music.audioType = 2;
        music.albumName = fmName;
        music.start_play_time = System.currentTimeMillis();
        // Whatever the shared player is playing is paused before the new recording starts.
        if (PlayManager.isPlaying())
            PlayManager.playPause();
        BytedanceTrackerUtil.saveMusicDetail(null, null);
        // This JSON is read back in onEvent(StatusChangedEvent) to fill in the real duration once
        // the player is prepared.
        Constants.zhibo_music_detail_info_json = GsonUtil.toJson(music);
        // From here the shared player owns playback; this screen follows it through the registered
        // progress listener and the status events.
        PlayManager.playOnline(music);
    }

    private int followPos;
    private String followId;
    private int heartCount;
    private TopicItem curTopic;
    private boolean liveShare;
    private boolean inLive;

    /**
     * Called by MusicPlayerService with positions in milliseconds. signSeekBar gets a percentage,
     * and mSeekBar gets whole seconds.
     */
    @Override
    public void onProgressUpdate(long currentMs, long totalMs) {
        // The first nonzero total fills in the duration on signSeekBar if StatusChangedEvent has
        // not set it yet.
        if (signSeekBar.getDuration() <= 0) {
            signSeekBar.setDuration((int) totalMs);
        }
        if (mSeekBar != null)
            mSeekBar.setProgress((int) (currentMs / 1000));
        // signSeekBar gets the percentage and the raw position. For example, 900,000 ms of
        // 3,600,000 ms gives 25.
        if (signSeekBar != null)
            signSeekBar.setProgress((currentMs * 100f) / totalMs, (int) currentMs);
        if (mSeekBar != null) {
            // The max is set only once per recording, on the first update with a known total. For
            // example, 5,400,000 ms gives a max of 5400 s.
            if (isFirst && totalMs != 0) {
                isFirst = false;
                mSeekBar.setMax((int) totalMs / 1000);
                int totalTime = (int) (totalMs / 1000);
            }

        }
    }

    private int commentTourist;
    private long postId;
    private int postPos;
    TopicListPopWindow topicListPopWindow;

    private ShopPopWindow mShopPopWindow;


    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    private final int CHOOSE_PIC = 100;
    /**
     * Images from the last pick; cropIndex points at the one being uploaded.
     */
    private List<UploadImageEntity> uploadImageEntities;
    private int cropIndex;
    private Uri cropUri;

    /**
     * Called through ShopPopWindow's item listener; it reloads the goods list.
     */
    @Override
    public void refresh() {
        reqGoods();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the exit button, so it gets the same confirm dialog and exit report.
        mExit.performClick();
    }

    private void initPhoneListener() {
        // The listener keeps only a weak reference to the current mTXVodPlayer. TelephonyManager
        // comes from the application context, and LISTEN_CALL_STATE asks for call-state changes
        // only.
        mPhoneListener = new TXPhoneStateListener(mTXVodPlayer);
        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void unInitPhoneListener() {
        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // LISTEN_NONE with the same listener object stops its callbacks; the field is then
        // dropped.
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        mPhoneListener = null;
    }

    /**
     * Holds the player weakly, so a registered listener does not keep it alive. The player is
     * muted while a call rings or is active and unmuted when the line is idle.
     */
    private static class TXPhoneStateListener extends PhoneStateListener {
        WeakReference<TXVodPlayer> mPlayer;

        public TXPhoneStateListener(TXVodPlayer player) {
            mPlayer = new WeakReference<TXVodPlayer>(player);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            TXVodPlayer player = mPlayer.get();

            switch (state) {
                //电话等待接听
                case TelephonyManager.CALL_STATE_RINGING:
                    if (player != null) {
                        player.setMute(true);
                    }
                    break;
                //电话接听
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (player != null) {
                        player.setMute(true);
                    }
                    break;
                //电话挂机
                case TelephonyManager.CALL_STATE_IDLE:
                    if (player != null) {
                        player.setMute(false);
                    }
                    break;
            }
        }
    }

    /**
     * @param count 小于10000直接显示，否则以“万”为单位显示
     */
    public String formatMemberCount(int count) {
        // For example, 9,999 is shown as 9999, and 25,000 passes 2.5 to the hdzb_members_count
        // format string.
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(getResources().getString(R.string.hdzb_members_count),
                count * 1f / 10000);
    }

    /**
     * @param count 小于1000000直接显示，否则以“万”为单位显示
     */
    public String formatHeartCount(int count) {
        // The cut-off is 1,000,000, but the value passed is still count divided by 10,000. For
        // example, 1,500,000 passes 150.0 to the same format string.
        if (count < 1000000) {
            return String.valueOf(count);
        }
        return String.format(getResources().getString(R.string.hdzb_members_count),
                count * 1f / 10000);
    }

    protected void showShareDialog(String shareTitle, String shareImage, String shareDesc, final String shareUrl) {
        // The share dialog is made once and reused; liveShare is set so the next share event on
        // tag "17" posts one share count.
        if (mShareDialog == null) {
            mShareDialog = ShareDialog.create(this, 2, 0, 0);
        }
        liveShare = true;
        Timber.e("showShareDialog:" + shareTitle + "," + shareDesc + "," + shareImage + "," + shareUrl);
        // 标题和描述有一个为空时，互相补全
        if ((" ".equalsIgnoreCase(shareDesc) || TextUtils.isEmpty(shareDesc)) &&
                !TextUtils.isEmpty(shareTitle)) {
            // For example, title "Room" with a description of a single space gives both as "Room".
            shareDesc = shareTitle;
        } else if (!TextUtils.isEmpty(shareDesc)
                && (" ".equalsIgnoreCase(shareTitle) || TextUtils.isEmpty(shareTitle))) {
            shareTitle = shareDesc;
        }
        final String image = shareImage;
        final String shareTitle1 = shareTitle;
        final String shareDesc1 = shareDesc;
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platform) {
                mShareDialog.dismiss();
                // The report entry needs a login and opens ReportActivity for this room instead of
                // sharing.
                if (platform.equals("report")) {
                    if (LoginManager.getInstance().isLoginValid()) {
                        ReportActivity.launch(YDZBPlayRecordActivity.this, 16, mLiveId);
                    } else {
                        LoginActivity.launch(YDZBPlayRecordActivity.this);
                    }
                    return;
                }
                // The link is turned into a per-platform url for tracking, and that url is what
                // the share models and copy use.
                String mShareUrl = InteractiveTracker.convertShareUrl(shareUrl, ShareType.TYPE_RADIO, platform, info);
                InteractiveTracker.trackShareIconClick(mPageParams.getSource(), info, platform);
                ShareManager shareManager = new ShareManager(YDZBPlayRecordActivity.this);
                shareManager.setShareContentProvider(new IShareContentProvider() {
                    @Override
                    public ShareModel getWeiboShareModel() {
                        // 微博分享的文案
                        ShareModel wbShareModel = new ShareModel();
                        // This text joins the description with the raw shareUrl, not the converted
                        // mShareUrl.
                        wbShareModel.setText(shareDesc1 + shareUrl);
                        wbShareModel.setTitle(shareTitle1);
                        // Descriptions are cut to at most 140 characters. For example, a
                        // 200-character text keeps its first 140.
                        if (!TextUtils.isEmpty(shareDesc1))
                            wbShareModel.setDescription(shareDesc1.substring(0, Math.min(shareDesc1.length(), 140)));
                        wbShareModel.setImageUri(image);
                        wbShareModel.setImageUri("");
                        return wbShareModel;
                    }

                    @Override
                    public ShareModel getWeChatShareModel() {
                        // 微信分享的文案
                        ShareModel wxShareModel = new ShareModel();
                        wxShareModel.setTitle(shareTitle1);
                        if (!TextUtils.isEmpty(shareDesc1))
                            wxShareModel.setDescription(shareDesc1.substring(0, Math.min(shareDesc1.length(), 140)));
                        wxShareModel.setShareUrl(mShareUrl);
                        wxShareModel.setImageUri(image);
                        wxShareModel.setImageUri("");
                        // WeChat prefers the room's own share_image and falls back to the passed
                        // image.
                        if (TextUtils.isEmpty(info.share_image)) {
                            wxShareModel.setImageUrl(image);
                        } else {
                            wxShareModel.setImageUrl(info.share_image);
                        }
                        wxShareModel.setXcxUrl(info.xcx_url);
                        return wxShareModel;
                    }

                    @Override
                    public ShareModel getQQShareModel() {
                        ShareModel qqShareModel = new ShareModel();
                        qqShareModel.setTitle(shareTitle1);
                        if (!TextUtils.isEmpty(shareDesc1))
                            qqShareModel.setDescription(shareDesc1.substring(0, Math.min(shareDesc1.length(), 140)));
                        qqShareModel.setShareUrl(mShareUrl);
                        qqShareModel.setImageUri(image);
                        qqShareModel.setImageUri("");
                        return qqShareModel;
                    }

                    @Override
                    public ShareModel getQzoneShareModel() {
                        ShareModel qzoneShareModel = new ShareModel();
                        qzoneShareModel.setTitle(shareTitle1);
                        if (!TextUtils.isEmpty(shareDesc1))
                            qzoneShareModel.setDescription(shareDesc1.substring(0, Math.min(shareDesc1.length(), 140)));
                        qzoneShareModel.setShareUrl(mShareUrl);
                        qzoneShareModel.setImageUri(image);
                        qzoneShareModel.setImageUri("");
                        return qzoneShareModel;
                    }

                    @Override
                    public String copy() {
                        return mShareUrl;
                    }

                    @Override
                    public ShareModel generatePoster() {
                        ShareModel model = new ShareModel();
                        // The poster title carries the room time appended in the form time=(...).
                        model.setTitle(shareTitle1 + "time=(" + info.time + ")");
                        model.setShareUrl(mShareUrl);
                        model.setImageUri(image);
                        model.model = 15;
                        return model;
                    }
                });
                shareManager.shareTo(platform);
            }
        });
        mShareDialog.show();
    }

    DialogLoading loading;

    @Override
    public void showLoading() {
        // Unlike showLoading(String), this replaces the text even when the dialog is already
        // showing. Back while loading runs onBackPressed, which goes through the exit button.
        if (loading == null) loading = new DialogLoading(this);
        loading.setBackRunnable(() -> onBackPressed());
        loading.setLoadingText("处理中");
        loading.show();
    }

    @Override
    public void showLoading(String loadingTip) {
        if (loading == null) loading = new DialogLoading(this);
        // A dialog that is already showing is left as is, so its text is not replaced.
        if (loading.isShowing()) return;
        loading.setBackRunnable(() -> onBackPressed());
        loading.setLoadingText(loadingTip);
        loading.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing before any loading dialog exists or when it is already hidden.
        if (loading == null) return;
        if (loading.isShowing()) loading.cancel();
    }

    PosterTypeDialog posterTypeDialog;

    /**
     * The share count is posted once per opened share dialog. Cancelling (tag "64") clears the
     * flag, so no count is sent.
     */
    @Subscriber(tag = "17")
    public void onShareEvent(String s) {
        if (liveShare) {
            CommonParam param = new CommonParam();
            param.put("id", mLiveId);
            param.put("type", 2);
            Message msg = Message.obtain(this);
            mPresenter.addShareCount(msg, param);
            liveShare = false;
        }
    }

    @Subscriber(tag = "64")
    public void onShareCancleEvent(String s) {
        liveShare = false;
    }

    /**
     * A gift id is read from the text after "foshan=". For example, "...foshan=12" looks up id 12.
     * The locally saved gift list is used first, and the network copy only when the local one is
     * empty. A non-numeric tail throws NumberFormatException.
     */
    private void ifGift(String content) {
        if (content.contains("foshan=")) {
            int giftId = Integer.valueOf(content.split("foshan=")[1]);
            String localGift = SPUtils.getAnyByKey("foshan_local_gift", "");
            List<Gift> gifts = null;
            if (!TextUtils.isEmpty(localGift)) {
                gifts = JSON.parseArray(localGift, Gift.class);
            } else {
                String netGift = SPUtils.getAnyByKey("foshan_net_gift", "");
                if (!TextUtils.isEmpty(netGift)) {
                    gifts = JSON.parseArray(netGift, Gift.class);
                }
            }
            Gift gift = null;
            if (gifts != null) {
                for (Gift item : gifts) {
                    if (item != null && item.id == giftId) {
                        gift = item;
                        break;
                    }
                }
            }
            // Nothing is shown when no gift matches the id or its gif field is empty.
            if (gift != null && !TextUtils.isEmpty(gift.gif)) {
                // animImg is made visible before the gift is queued; each gift is hidden again by
                // its fade-out to alpha 0.
                animImg.setVisibility(View.VISIBLE);
                // Gift images ending in "gif" take the GIF path, whose hold time comes from the
                // frames. All others are held for 2000 ms.
                if (gift.gif.endsWith("gif")) {
                    handleRewardMsgNew(gift.gif, 2000, true);
                } else {
                    handleRewardMsgNew(gift.gif, 2000, false);
                }
            }
        }
    }

    @Subscriber
    public void onEvent(RewardEvent event) {
        // Only rewards with giftPlace 2 trigger a bean-count request.
        if (event.giftPlace == 2) {
            reqUserBeansCount();
        }
        // The posted comment carries the count followed by "x" before the marker. The local
        // animation call leaves the count out, so the text after "foshan=" is only the id.
        addComment("打赏主播" + event.nickName + event.giftName + event.giftCount + "xfoshan=" + event.id);
        ifGift("打赏主播" + event.nickName + event.giftName + "foshan=" + event.id);
    }

    /**
     * Every gift animation goes through this handler message, so the queue in mRewardHandler
     * decides whether it plays now or waits.
     */
    protected void handleRewardMsgNew(String image, int time, boolean isOwn) {
        android.os.Message msg = mRewardHandler.obtainMessage();
        RewardMessage rewardMessage = new RewardMessage();
        rewardMessage.image = image;
        rewardMessage.time = time;
        rewardMessage.isOwn = isOwn;
        msg.obj = rewardMessage;
        msg.arg1 = NEW_REWARD1;
        mRewardHandler.sendMessage(msg);
    }

    // 礼物放大出现，停留delay毫秒后缩小消失，再通知播放队列里的下一个
    private void startAnim(boolean isGif, int delay, String img) {
        // Each stage lasts 1000 ms: scale 0.2 to 1 and alpha 0 to 1 with a bounce, then the hold,
        // then back to 0.2 and 0. For example, a delay of 2000 keeps one gift on screen for about
        // 4000 ms.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.2f, 1f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.2f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(animImg, scaleX, scaleY, alpha);
        animator.setDuration(1000);
        animator.setInterpolator(new BounceInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isinAnim = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A GIF is loaded again only after the bounce-in ends, so its single play lines up
                // with the hold time taken from its frame delays.
                if (isGif) {
                    mImageManager.ShowImage(img, animImg);
                }
                // The hold runs on animImg's message queue, so the fade-out starts on the main
                // thread after delay milliseconds.
                animImg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fade-out starts from the view's current scale and alpha, so there is
                        // no jump if the bounce-in has not quite settled.
                        PropertyValuesHolder outScaleX = PropertyValuesHolder.ofFloat("scaleX", animImg.getScaleX(), 0.2f);
                        PropertyValuesHolder outScaleY = PropertyValuesHolder.ofFloat("scaleY", animImg.getScaleY(), 0.2f);
                        PropertyValuesHolder outAlpha = PropertyValuesHolder.ofFloat("alpha", animImg.getAlpha(), 0f);
                        ObjectAnimator outAnimator = ObjectAnimator.ofPropertyValuesHolder(animImg, outScaleX, outScaleY, outAlpha);
                        outAnimator.setDuration(1000);
                        outAnimator.start();
                        outAnimator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Clearing isinAnim before posting FINISH_REWARD1 lets the next
                                // gift play at once when the queue is empty.
                                isinAnim = false;
                                android.os.Message msg = mRewardHandler.obtainMessage();
                                msg.arg1 = FINISH_REWARD1;
                                mRewardHandler.sendMessage(msg);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }

                            @Override
                            public void onAnimationStart(Animator animation) {

                            }
                        });
                    }
                }, delay);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * For a GIF, the hold time is the sum of its frame delays, so the argument time is not used.
     * Other images use the given time.
     */
    private void showImg(boolean isGif, int time, String img) {
        if (isGif) {
            // Loading as a GIF gives the listener a GifDrawable whose frames can be counted before
            // the animation starts.
            Glide.with(this).asGif().load(img).listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    try {
                        // 反射取出每一帧的时长，累加得到gif播放一遍的总时长
                        Field stateField = GifDrawable.class.getDeclaredField("state");
                        stateField.setAccessible(true);
                        Field frameLoaderField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState")
                                .getDeclaredField("frameLoader");
                        frameLoaderField.setAccessible(true);
                        Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader")
                                .getDeclaredField("gifDecoder");
                        gifDecoderField.setAccessible(true);
                        Class<?> gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                        Object gifDecoder = gifDecoderField.get(frameLoaderField.get(stateField.get(resource)));
                        Method getDelay = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                        getDelay.setAccessible(true);
                        // A loop count of 1 makes the GIF play once, so the summed delay is the
                        // length of the whole display. For example, 20 frames of 100 ms give a
                        // 2000 ms hold.
                        resource.setLoopCount(1);
                        int frameCount = resource.getFrameCount();
                        int totalDelay = 0;
                        for (int i = 0; i < frameCount; i++) {
                            totalDelay += (Integer) getDelay.invoke(gifDecoder, i);
                        }
                        startAnim(true, totalDelay, img);
                    } catch (NoSuchFieldException | ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                    }
                    // Returning false lets Glide still put the GIF into animImg.
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    return false;
                }
            }).into(animImg);
        } else {
            // A still image is loaded into animImg and its animation starts at once with the given
            // hold time.
            mImageManager.ShowImage(img, animImg);
            startAnim(isGif, time, img);
        }
    }

    /**
     * "1" pauses the shared player. Any other value resumes it if it is paused. A non-numeric
     * value throws.
     */
    @Subscriber(tag = "21")
    public void onPlayPostEvent(String s) {
        if (Integer.valueOf(s) == 1) {
            if (PlayManager.isPlaying())
                PlayManager.playPause();
        } else if (!PlayManager.isPlaying()) {
            PlayManager.playPause();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    @Override
    public void changeShopStatus() {

    }

    @Override
    public void recommend(Goods goods) {

    }

    @Override
    public void loadMore() {

    }

    /**
     * Requests the goods list for the shop host and this room; shopUserId is empty until a
     * review-info reply with is_open_goods 1 fills it.
     */
    private void reqGoods() {
        Message message = Message.obtain(this);
        message.arg1 = GET_GOODS;
        CommonParam param = new CommonParam();
        param.put("host_userid", shopUserId);
        param.put("live_id", mLiveId);
        mPresenter.goodslist(message, param);
    }

    //外链跳领劵页
    @Override
    public void onItemClick(Goods goods) {
        if (isFastClick())
            return;
        // Links to these shop hosts go to an outside app through ACTION_VIEW. Others open in
        // ShopWebActivity.
        if (goods.link.contains("taobao.com") || goods.link.contains("jd.com") || goods.link.contains("tmall.com")) {
            gotoShop(goods.link);
        } else {
            ShopWebActivity.launch(this, goods.link, goods.title, false);
        }
    }

    /**
     * 外链至淘宝、京东
     */
    public void gotoShop(String url) {
        try {
            // If no app can handle the link, the exception is swallowed and nothing happens.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    @Override
    public void handleMessage(Message msg) {
        // The exit-room reply resets the like counter whatever its status. If the user chose to
        // leave, onBackPressed runs mExit again, and the exit flag makes it return at once.
        if (msg.arg1 == EXIT_ROOM) {
            likeCount = 0;
            if (exit) {
                onBackPressed();
            }
        }
        // These run for every reply, success or failure, so pull-to-refresh and the loading dialog
        // end after any reply.
        refreshLayout.finishRefresh();
        hideLoading();
        // what 1001 marks a successful reply; any other value goes to the failure branch at the
        // end.
        if (1001 == msg.what) {
            if (ADD_ATTENTION == msg.arg1) {
                mIsFollow = true;
                EventBusManager.getInstance().post(new FollowEvent(followPos, followId));
            } else if (GET_BEANS_COUNT == msg.arg1) {
                UserBeansCount count = (UserBeansCount) msg.obj;
            } else if (GET_REVIEWINFO == msg.arg1) {
                // A room's reply resets the like counter and replaces info, then requests a
                // comment page with the current mPage and maxid.
                likeCount = 0;
                info = (EnterLiveInfo) msg.obj;
                hideLoading();
                getCommentlist();
                mCoverUrl = info.cover;
                // Playback starts only on the first review-info reply for a room. Later replies
                // keep the url that is already set.
                if (TextUtils.isEmpty(mPlayUrl)) {
                    mPlayUrl = info.play_url;
                    startPlayMusic();
                }
                isFollow = info.is_faved;
                isSub = info.is_subscribe;
                // The collect and subscribe icons follow the flags from the reply.
                if (isFollow == 1)
                    collectImg.setImageResource(R.mipmap.icon_collect);
                else collectImg.setImageResource(R.mipmap.icon_uncollect);
                if (isSub == 1)
                    subImg.setImageResource(R.mipmap.icon_hadsub);
                else subImg.setImageResource(R.mipmap.icon_unsub);
                // The host pager gets this room's id and anchor list, and scrolling is turned on
                // when there is more than one anchor.
                vertHostAdapter.setLiveId(mLiveId);
                vertHostAdapter.setList(info.anchor);
                if (info.anchor != null && info.anchor.size() > 1) {
                    verticalViewPager.setIsScroll(true);
                }
                try {
                    // Counts up to 1,000,000 are shown as they come. Larger ones are shown in
                    // units of 万 with at most two decimals. For example, 1,234,567 shows as
                    // 123.46万. A non-numeric value falls back to the raw text.
                    if (Integer.valueOf(info.viewer_count) <= 1000000) {
                        mMemberCountText.setText(info.viewer_count);
                    } else {
                        DecimalFormat format = new DecimalFormat("0.##");
                        double d = Integer.valueOf(info.viewer_count);
                        double all = (d * 1.0) / 10000;
                        String count = format.format(all);
                        mMemberCountText.setText(count + "万");
                    }
                } catch (Exception e) {
                    mMemberCountText.setText(info.viewer_count);
                }

                // heartCount starts from the server's like count, and allowed double taps add to
                // it locally.
                heartCount = info.like_count;
                mPraiseCountText.setText(formatHeartCount(info.like_count));
                // The goods button shows when the room opens goods, and the host id is kept for
                // reqGoods.
                if (info.is_open_goods == 1) {
                    shopItem.setVisibility(View.VISIBLE);
                    shopUserId = info.open_goods_anchor_userid;
                    shopItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tracker.onClick(v);
                            if (isFastClick())
                                return;
                            reqGoods();
                        }
                    });
                } else {
                    shopItem.setVisibility(View.GONE);
                }
                // A missing topic or a topic id of 0 hides the topic row; otherwise the row opens
                // a TopicDialog for curTopic.
                if (info.topic == null || info.topic.id == 0) {
                    topicLayout.setVisibility(View.GONE);
                } else {
                    topicLayout.setVisibility(View.VISIBLE);
                    topicTv.setText(info.topic.title);
                    curTopic = info.topic;
                    topicLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tracker.onClick(v);
                            TopicDialog dialog = TopicDialog.newInstance(curTopic.id, mLiveId);
                            dialog.setPageTrackParams(mPageParams);
                            dialog.show(getSupportFragmentManager(), "topic_fm");
                        }
                    });
                }
                // bsid must be numeric. Otherwise Integer.valueOf throws out of handleMessage.
                mFmId = Integer.valueOf(info.bsid);
                fmName = info.bs_name;
                // The tracking source is the last activity, replaced by the last main tab when it
                // equals AliQtTracker.getSourceDesc(6).
                String source = TinyPref.getInstance().getString("pre_last_activity");
                if (AliQtTracker.getSourceDesc(6).equals(source)) {
                    source = TinyPref.getInstance().getString("pre_ali_main_tab_click");
                }
                AliQtTracker.trackLiveRoomDetailPage(source, info.bsid, info.bs_name, info.live_id, info.title, AliTrackerHelper.getVideoType(2), AliTrackerHelper.getPlayStatus(2));
            } else if (msg.arg1 == GET_COMMENTLIST) {
                ReviewComment commentList = (ReviewComment) msg.obj;
                if (commentList.anchor_is_change == 1) {
                    vertHostAdapter.notifyDataSetChanged();
                }
                // maxid takes each reply's max_id, so the next page request continues from it.
                maxid = commentList.max_id;
                // isRefresh marks a reload after posting a comment, and the new page is put in
                // front of the list. Otherwise page 1 replaces the list and later pages are
                // appended.
                if (isRefresh) {
                    isRefresh = false;
                    mMessageList.addAll(0, commentList.data);
                    mMessageListAdapter.notifyDataSetChanged();
                } else {
                    if (mPage == 1) {
                        maxid = commentList.max_id;
                        mMessageList.clear();
                        refreshLayout.setNoMoreData(false);
                        refreshLayout.setEnableLoadMore(true);
                    }
                    mMessageList.addAll(commentList.data);
                    mMessageListAdapter.notifyDataSetChanged();
                    if (commentList.data != null && commentList.data.size() > 0) {
                        refreshLayout.finishLoadMore();
                    } else {
                        // An empty page ends load-more. Disabling is posted 100 ms later so the
                        // no-more-data footer state is applied first.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        refreshLayout.postDelayed(() -> refreshLayout.setEnableLoadMore(false), 100);
                    }
                }
            } else if (msg.arg1 == ADD_COMMENT) {
                // isRefresh is set after the request is sent. This relies on the reply arriving
                // later on the main thread.
                mPage = 1;
                getCommentlist();
                isRefresh = true;
            } else if (msg.arg1 == CHANGE_COLLECT) {
                // The reply carries no new state, so the collect flag is flipped locally on
                // success. It stays correct only while each request matches the flag at the time
                // it was sent.
                if (isFollow == 1) {
                    isFollow = 0;
                    collectImg.setImageResource(R.mipmap.icon_uncollect);
                } else {
                    isFollow = 1;
                    collectImg.setImageResource(R.mipmap.icon_collect);
                }
                info.is_faved = isFollow;
            } else if (msg.arg1 == CHANGE_SUB) {
                // The subscribe flag is also flipped locally on success. Tracking runs only when
                // subscribing.
                if (isSub == 1) {
                    isSub = 0;
                    subImg.setImageResource(R.mipmap.icon_unsub);
                } else {
                    isSub = 1;
                    subImg.setImageResource(R.mipmap.icon_hadsub);
                    try {
                        AliQtTracker.trackVppSubscribeClick(AliQtTracker.getSourceDesc(mPageParams.getSource()), info.live_id, info.title, info.bsid,
                                !TextUtils.isEmpty(mTitle) && !"null".equals(mTitle) ? mTitle : "", AliTrackerHelper.getSubContentType(3));
                    } catch (Exception e) {
                    }
                }
            } else if (msg.arg1 == GET_TOPICLIST) {//列表
                CircleResponseEntity dataBean = (CircleResponseEntity) msg.obj;
                // Page 1 opens or refills the topic popup, and later pages are added only while it
                // is showing.
                if (mListPage == 1) {
                    showTopicListPop(dataBean.getPosts());
                } else {
                    if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                        topicListPopWindow.addData(dataBean.getPosts());
                    }
                }
            } else if (msg.arg1 == ADD_POSTCOMMENT) {
                // Both post updates use postPos and postId, saved when the popup reported the
                // action.
                if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                    topicListPopWindow.updateComment(postPos, postId);
                }
            } else if (msg.arg1 == ADD_COMMENTLIKE) {
                if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                    topicListPopWindow.updateLike(postPos, postId);
                }
            } else if (msg.arg1 == GET_GOODS) {
                // The shop popup is reused. If it is already showing, only its data is replaced.
                // Otherwise it is opened and the window is dimmed to 0.6 until it is dismissed.
                GoodList data = (GoodList) msg.obj;
                if (mShopPopWindow != null && mShopPopWindow.isShowing()) {
                    mShopPopWindow.setData(data, mHostUid);
                } else {
                    if (mShopPopWindow == null)
                        mShopPopWindow = new ShopPopWindow(this, false);
                    mShopPopWindow.setShopItemListener(this);
                    mShopPopWindow.setData(data, mHostUid);
                    mShopPopWindow.showAtLocation(signSeekBar, Gravity.BOTTOM, 0, 0);
                    bgAlpha(0.6f);
                    mShopPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            bgAlpha(1f);
                        }
                    });
                }
            } else if (msg.arg1 == GET_TOPIC_COMMENTLIST) {
                mIsReqFirst = false;
                // The comment list is cached in commentList so showCommentPoPwindow can open at
                // once with it. Page 1 replaces the popup data, and later pages are appended.
                commentList = (CommentList) msg.obj;
                if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    if (commentPage == 1) {
                        commentPopWindow.setData(commentList);
                    } else {
                        commentPopWindow.addData(commentList);
                    }
                } else {
                    showCommentPoPwindow();

                }
            } else if (msg.arg1 == ADD_COMMNTLIKE) {
                if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    // arg2 holds the list position set when the like was sent, and obj a text
                    // shown as a toast.
                    commentPopWindow.updateLike(msg.arg2);
                }
                shortToast((String) msg.obj);
            } else if (msg.arg1 == GET_TOPIC_EDTIAL) {//话题详情，刷新帖子列表
                // After topic details arrive, the post list is fetched again from page 1 with the
                // updated view count.
                TopicDetailEntity dataBean = (TopicDetailEntity) msg.obj;
                curTopic.views = dataBean.views;
                mListPage = 1;
                mPresenter.getTopicDetailList(Message.obtain(this, GET_TOPICLIST), curTopic.id, mListPage);
            } else if (msg.arg1 == CROP_IMAGE) {
                if (cropUri == null)
                    return;
                // Only the entity at cropIndex is updated. This relies on cropUri being set by
                // startCrop first.
                UploadImageEntity entity = uploadImageEntities.get(cropIndex);
                entity.setUrl(cropUri.getPath());
                entity.setNeedCrop(false);
                uploadImage();
            } else if (msg.arg1 == ADD_IMAGE) {
                hideLoading();
                UploadResult data1 = (UploadResult) msg.obj;
                JsonObject json = new JsonObject();
                json.addProperty("image", data1.getUrl());
                json.addProperty("image_height", data1.getHeight());
                json.addProperty("image_width", data1.getWidth());
                // An uploaded image is posted as a type 23 comment whose content is a JSON object
                // with the image url, height and width.
                addComment(json.toString(), 23);
                InteractiveTracker.trackSubmitComment(mPageParams.getSource(), info, data1.getUrl());
            }
        } else {
            mIsReqFirst = false;
            hideLoading();
            // If loading the review info fails, the screen closes after 500 ms, since there is
            // nothing to play.
            if (msg.arg1 == GET_REVIEWINFO) {
                subImg.postDelayed(() -> {
                    finish();
                }, 500);
            }
        }
    }

    /**
     * Sets the whole window's alpha; 0.6 dims the screen behind a popup and 1 restores it.
     */
    private void bgAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }


    /**
     * The popup is made once; each call refreshes its data with the current topic's title, intro
     * and views and sets a new listener. Each callback dismisses the popup if curTopic has become
     * null.
     */
    private void showTopicListPop(List<CircleEntity> dataBean) {
        if (topicListPopWindow == null) {
            topicListPopWindow = new TopicListPopWindow(this);
        }
        topicListPopWindow.setData(dataBean, curTopic.title, curTopic.intro, curTopic.views);
        topicListPopWindow.setTopicListListener(new TopicListPopWindow.setTopicListListener() {
            @Override
            public void loadMore() {
                if (curTopic == null) {
                    topicListPopWindow.dismiss();
                    return;
                }
                mListPage++;
                mPresenter.getTopicDetailList(Message.obtain(YDZBPlayRecordActivity.this, GET_TOPICLIST), curTopic.id, mListPage);
            }

            @Override
            public void addPost() {
                if (curTopic == null) {
                    topicListPopWindow.dismiss();
                    return;
                }
                TopicEntity entity = new TopicEntity();
                entity.setId(curTopic.id);
                entity.setTitle(curTopic.title);
                if (LoginManager.getInstance().isLoginValid()) {
                    SendPosterActivity.launch(YDZBPlayRecordActivity.this, entity, 0, mLiveId);
                } else {
                    LoginActivity.launch(YDZBPlayRecordActivity.this);
                }
            }

            @Override
            public void refresh() {
                if (curTopic == null) {
                    topicListPopWindow.dismiss();
                    return;
                }
                mListPage = 1;
                mPresenter.getTopicDetailList(Message.obtain(YDZBPlayRecordActivity.this, GET_TOPICLIST), curTopic.id, mListPage);
            }

            @Override
            public void sendComment(long pId, int pos, int isLogin) {
                // The post id and position are stored for the comment popup and later reply
                // updates, and isLogin is kept as commentTourist.
                postId = pId;
                postPos = pos;
                commentTourist = isLogin;
                // Loads page 1 of the post's comments with pcount 20; the reply opens the comment
                // popup.
                reqComments(true, 20L);
            }

            @Override
            public void addLike(long cid, int pos) {
                // The liked post is remembered so the ADD_COMMENTLIKE reply can update the right
                // row.
                postId = cid;
                postPos = pos;
                CommonParam param = new CommonParam();
                param.put("cid", cid);
                param.put("type", 4);//3普通评论4帖子
                mPresenter.addLike(Message.obtain(YDZBPlayRecordActivity.this, ADD_COMMENTLIKE), param);
            }
        });
        topicListPopWindow.showAtLocation(mBottomContainer, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onSendClicked(String content) {
        // Text from the send dialog goes to this room as a type 13 comment.
        addComment(content);
        InteractiveTracker.trackSubmitComment(mPageParams.getSource(), info, content);
    }
    @Override
    public void onChooseImage() {
        // Opens the image picker; the result comes back in onActivityResult under CHOOSE_PIC.
        onViewClicked();
    }

    /**
     * Replies go to the post stored in postId as type 1 comments. Tracking for a quoted comment
     * reads the comment kept by showCommentView.
     */
    @Override
    public void sendComment(String content, long id) {
        CommonParam param = new CommonParam();
        param.put("cid", "" + postId);
        param.put("content", "" + content);
        param.put("type", 1);//1普通评论13直播评论
        mPresenter.sendComment(Message.obtain(this, ADD_POSTCOMMENT), param);
        try {
            String trackType = "直接评论";
            String target_id = "";
            String target_content = "";
            String target_nickname = "";
            if (id > 0) {
                trackType = "引用评论";
                // With a positive id, the quoted comment is the one stored in comment; an
                // exception here is printed and dropped after the request has already been sent.
                target_id = String.valueOf(comment.id);
                target_content = comment.content;
                target_nickname = String.valueOf(comment.user.userid);
            }
            BytedanceTrackerUtil.sendSortComment(trackType, content, "", target_id, target_content, target_nickname);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tag "39" restarts playback unless this screen is closing or the user has chosen to exit. The
     * live-exit path posts this same tag before it finishes.
     */
    @Subscriber(tag = "39")
    public void onEvent(String s) {
        if (!isFinishing() && !isDestroyed() && !exit) {
            startPlayMusic();
        }
    }

    /**
     * Opens the comment dialog for the current post with parent id -1; nothing opens without a
     * topic.
     */
    protected void showCommentView() {
        if (curTopic == null) return;
        if (mCommentDlg == null)
            mCommentDlg = CommentDialog.create(this);
        // A null comment means a top-level comment on the post. showCommentView(Comment) sets the
        // parent for a reply.
        comment = null;
        mCommentDlg.initData(postId, -1L, 1, 0);
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }

    CommentList commentList;

    /**
     * Shows the post's comments. The popup is made once, and its listeners are set again on every
     * call. With no cached list it shows loading and requests page 1; the GET_TOPIC_COMMENTLIST
     * reply stores the list and, as the popup is not showing yet, calls this method again, which
     * then opens it with the data and dims the window.
     */
    private void showCommentPoPwindow() {
        if (commentPopWindow == null) {
            commentPopWindow = new CommentPopWindow(this, mPageParams.toBundle());
        }
        commentPopWindow.setCommentItemListener(new CommentPopWindow.CommentItemListener() {

            @Override
            public void onItemClick(Comment comment1) {
                // Guests may comment without logging in only when the popup reported
                // commentTourist 1.
                if (!LoginManager.getInstance().isLoginValid() && commentTourist != 1) {
                    LoginActivity.launch(YDZBPlayRecordActivity.this, new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(Context activity) {
                            showCommentView(comment1);
                        }
                    });
                } else {
                    showCommentView(comment1);
                }

            }

            @Override
            public void onBottomClick() {
                if (!LoginManager.getInstance().isLoginValid() && commentTourist != 1) {
                    LoginActivity.launch(YDZBPlayRecordActivity.this, new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(Context activity) {
                            showCommentView();
                        }
                    });
                } else {
                    showCommentView();
                }
            }

            @Override
            public void loadMore() {
                // Load-more raises commentPage and asks for that page; the reply appends it while
                // the popup is showing.
                commentPage++;
                reqComments(false, 20L);
            }

            @Override
            public void like(int pos, int cid) {
                CommonParam param = new CommonParam();
                param.put("cid", cid);
                param.put("type", 3);
                Message msg = Message.obtain(YDZBPlayRecordActivity.this);
                msg.arg2 = pos;//3普通评论4帖子
                msg.arg1 = ADD_COMMNTLIKE;
                mPresenter.addLike(msg, param);
                try {
                    // Tracking reads the comment at pos from the cached list and its first quoted
                    // child, if any. A getLikeStatus of 0 is tracked as a like and anything else
                    // as an unlike; errors are dropped.
                    comment = commentList.data.get(pos);
                    String tag_id = "";
                    String tag_content = "";
                    String tag_create_time = "";
                    String quote_id = "";
                    String quote_content = "";
                    String nickname = "";
                    if (comment != null) {
                        tag_id = String.valueOf(comment.id);
                        tag_content = comment.content;
                        tag_create_time = comment.create_time;
                        List<Comment> comment1 = comment.comment;
                        if (comment1 != null && comment1.size() > 0) {
                            quote_id = String.valueOf(comment1.get(0).id);
                            quote_content = comment1.get(0).content;
                            nickname = String.valueOf(comment1.get(0).user.userid);
                        }
                    }
                    BytedanceTrackerUtil.likeSortComment(commentPopWindow.getLikeStatus(pos) == 0 ? "点赞" : "取消点赞", tag_create_time, tag_content, tag_id, quote_id, quote_content, nickname);
                } catch (Exception e) {

                }
            }

            @Override
            public void onRefresh() {
                commentPage = 1;
                reqComments(true, 20L);
            }
        });
        commentPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
        if (commentList == null) {
            showLoading();
            reqComments(true, 20L);
        } else {
            commentPopWindow.setData(commentList);
            commentPopWindow.showAtLocation(mBottomContainer, Gravity.BOTTOM, 0, 0);
            bgAlpha(0.6f);

        }
    }

    /**
     * mIsReqFirst allows one comment-list request at a time. It is cleared on any reply, success
     * or failure. postId must be positive.
     */
    private void reqComments(boolean refresh, long pcount) {
        if (postId <= 0 || mIsReqFirst) {
            return;
        }
        mIsReqFirst = true;
        CommonParam param = new CommonParam();
        // Page is sent as a string; refresh forces page 1 and also resets commentPage.
        param.put("cid", postId);
        if (refresh) {
            commentPage = 1;
            param.put("page", "1");
        } else {
            param.put("page", "" + commentPage);
        }
        param.put("type", "1");
        param.put("pcount", "" + pcount);
        Message msg = Message.obtain(this);
        msg.arg1 = GET_TOPIC_COMMENTLIST;
        mPresenter.getCommentList(msg, param);
    }


    /**
     * Opens the reply dialog for parentComment, passing its id and author name, and keeps it in
     * comment for tracking.
     */
    protected void showCommentView(Comment parentComment) {
        if (curTopic == null) return;
        if (mCommentDlg == null)
            mCommentDlg = CommentDialog.create(this);
        this.comment = parentComment;
        mCommentDlg.initData(postId, parentComment.id, parentComment.user.name, 1, 0);
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }

    private String getPath() {
        // Compressed images go to an fm/image folder under external storage; mkdirs creates it
        // when missing.
        String path = FileUtil.EXTERNAL_STORAGE + "/fm/image/";
        File file = new File(path);
        file.mkdirs();
        return path;
    }

    public void onViewClicked() {
        ChooseImageOrTakePhotoActivity.launchForResult(this, null, CHOOSE_PIC, "发送", 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first passed to the Tencent SDK with the shared QQUiListener, so share
        // callbacks are delivered whatever the request code.
        Tencent.onActivityResultData(requestCode, resultCode, data, QQUiListener.getStance());
        if (resultCode == RESULT_OK) {
            if (requestCode == CHOOSE_PIC) {
                // The picker returns paths under "images". Each one is marked for cropping and
                // processed from index 0.
                ArrayList<String> mDataSet = data.getStringArrayListExtra("images");
                if (uploadImageEntities == null) {
                    uploadImageEntities = new ArrayList<>();
                }
                // The list is cleared on each pick, so only the latest selection is uploaded.
                uploadImageEntities.clear();
                if (CommonUtil.isNotEmpty(mDataSet)) {
                    for (String image : mDataSet) {
                        UploadImageEntity uploadImageEntity = new UploadImageEntity(image);
                        uploadImageEntity.setNeedCrop(true);
                        uploadImageEntities.add(uploadImageEntity);
                    }
                    cropIndex = 0;
                    startCrop(cropIndex);
                }
            }
        }
    }

    /**
     * An index past the end means all images are done, and the file of the last entry is deleted.
     * An empty list would throw here, but onActivityResult only calls this with a non-empty list.
     */
    private synchronized void startCrop(int position) {
        if (position >= uploadImageEntities.size()) {//处理完成后删除最后一张图片
            File file = new File(uploadImageEntities.get(uploadImageEntities.size() - 1).getUrl());
            if (file.exists()) {
                file.delete();
            }
            return;
        }
        // cropUri gets a new empty file named after the user id, and uploadImage then compresses
        // and sends the entity at cropIndex.
        showLoading(String.format("发送中"));
        cropUri = createCoverUri("_crop", true);
        uploadImage();
    }

    /**
     * @param suffix 文件名后缀
     * @param isFile 为true时返回文件Uri
     */
    private Uri createCoverUri(String suffix, boolean isFile) {
        // Any file with that name is deleted and made again empty. An IOException is printed and a
        // Uri is still returned; isFile true gives a file Uri, false one from
        // Utils.getUriFromFile.
        File imgFile = FileUtil.createFile(8, LoginManager.getInstance().getUser().id + suffix + ".jpg");
        try {
            if (imgFile.exists())
                imgFile.delete();
            imgFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (isFile) {
            return Uri.fromFile(imgFile);
        } else {
            return Utils.getUriFromFile(this, imgFile);
        }
    }

    /**
     * Compresses the image at cropIndex, except GIFs and empty paths, which the filter skips, and
     * uploads the result as multipart form data with the session id.
     */
    private void uploadImage() {
        Luban.with(this)
                .load(uploadImageEntities.get(cropIndex).getUrl())
                .ignoreBy(Constants.DEFAULT_SIZE)
                .setTargetDir(getPath())
                .setFocusAlpha(false)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        // The output name is the MD5 of the source path in base 32, so the same
                        // source always maps to the same compressed file name.
                        try {
                            MessageDigest md = MessageDigest.getInstance("MD5");
                            md.update(filePath.getBytes());
                            BigInteger a = new BigInteger(1, md.digest());
                            return a.toString(32);
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                        return "";
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("sendposter", file.getAbsolutePath());
                        // The form has three parts in this order: pic_name, the compressed file
                        // under Filedata with its own name, and the session id.
                        MultipartBody.Part pic_nameFile = MultipartBody.Part.createFormData("pic_name", "Filedata");
                        MultipartBody.Part fileNameFile = MultipartBody.Part.createFormData("sessionid", LoginManager.getInstance().getUserSession());
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        MultipartBody.Part datasFile = MultipartBody.Part.createFormData("Filedata", file.getName(), requestBody);
                        List<MultipartBody.Part> parts = new ArrayList<>();
                        parts.add(pic_nameFile);
                        parts.add(datasFile);
                        parts.add(fileNameFile);
                        Message message = Message.obtain(YDZBPlayRecordActivity.this, ADD_IMAGE);
                        // arg2 2 goes with the upload message to the presenter.
                        message.arg2 = 2;
                        // The ADD_IMAGE reply posts the uploaded image as a comment on this room.
                        mPresenter.upLoadImage(message, parts);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }

}
