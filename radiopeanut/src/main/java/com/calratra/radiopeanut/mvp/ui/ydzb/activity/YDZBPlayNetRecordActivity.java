/*
 * Plays back a recorded live session with the Tencent VOD player and layers the replay's social
 * features on top: paged comments, anchor follow, gifts, topic posts with their own comments,
 * goods, sharing and image comments. Each server call goes through YDZBPresenter with a Message
 * whose arg1 names the request. The reply comes back into handleMessage, where what 1001 selects
 * the result branches and arg1 picks the branch that updates views and fields. Playback starts
 * from initData when a play URL was passed in, or from the review-info reply otherwise. Gift
 * animations run one at a time through a handler and a queue, and shared fields such as info,
 * curTopic, postId and postPos tie a request to the branch that consumes its reply.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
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
import android.widget.RelativeLayout;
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
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.event.FollowEvent;
import com.calratra.radiopeanut.event.RewardEvent;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.ShareManager;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.mvp.modle.ShopUrl;
import com.calratra.radiopeanut.mvp.modle.UploadImageEntity;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.info.NetLiveInfo;
import com.calratra.radiopeanut.mvp.modle.interaction.LetterSettingEntity;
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
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.player.playback.PlayProgressListener;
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
import com.calratra.radiopeanut.widget.SignSeekBar;
import com.calratra.radiopeanut.widget.TopicListPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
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
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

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
import java.util.Iterator;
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
 * 直播回顾播放页
 */

public class YDZBPlayNetRecordActivity extends BaseActivity<YDZBPresenter> implements PlayProgressListener, CommentDialog.CommentClickListener, ShopPopWindow.ShopItemListener, SendMessageDialog.OnSendClickedListener {
    /**
     * The two reward codes travel only through mRewardHandler, while the request codes below are
     * matched in handleMessage, so NEW_REWARD1 and FINISH_REWARD1 can share values with
     * ADD_COMMENT and EXIT_ROOM without the two dispatchers ever seeing each other's messages.
     */
    private static final int NEW_REWARD1 = 276;
    private static final int FINISH_REWARD1 = 277;
    /**
     * Each code tags a presenter request, and handleMessage compares it with message.arg1 to route
     * the reply to the right branch.
     */
    private static final int GET_REVIEWINFO = 274;
    private static final int ADD_ATTENTION = 272;
    private static final int GET_BEANS_COUNT = 273;
    private static final int ADD_COMMENT = 276;
    private static final int CHANGE_COLLECT = 278;
    private static final int EXIT_ROOM = 277;
    private static final int CHANGE_SUB = 279;
    private static final int GET_COMMENTLIST = 275;
    private static final int GET_TOPICLIST = 280;
    private static final int ADD_COMMENTLIKE = 281;
    private static final int ADD_POSTCOMMENT = 288;
    private static final int GET_GOODS = 289;
    private static final int GET_TOPIC_COMMENTLIST = 290;
    private static final int ADD_COMMNTLIKE = 291;
    private static final int REQ_SHOP_URL = 292;
    private static final int GET_TOPIC_EDTIAL = 293;
    private static final int ADD_IMAGE = 294;
    private static final int CROP_IMAGE = 295;


    /**
     * Intent extra keys. launch writes the play URL, file type, host user id and the optional pid
     * under these names, while the live id itself goes under the literal key extra_id.
     */
    private static final String KEY_ID = "ID";
    private static final String KEY_COVER_URL = "COVER_URL";
    private static final String KEY_SHARE_URL = "SHARE_URL";
    private static final String FILE_TYPE = "FILE_TYPE";
    private static final String KEY_PLAY_URL = "PLAY_URL";
    private static final String KEY_HOST_USER_ID = "HOST_USER_ID";
    private static final String KEY_AVATAR = "AVATAR";
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_NICKNAME = "NICKNAME";
    private static final String KEY_GENDER = "GENDER";
    private static final String KEY_PRAISE_COUNT = "PRAISE_COUNT";
    private static final String KEY_MEMBER_COUNT = "MEMBER_COUNT";
    private static final String KEY_IS_FOLLOW = "IS_FOLLOW";
    private static final String TAG = YDZBPlayNetRecordActivity.class.getSimpleName();

    /**
     * Created on the first share and reused for later ones.
     */
    private ShareDialog mShareDialog;
    private boolean mBoolNeedRefresh;
    private boolean mBoolRefreshLock;

    /**
     * Opens the replay for live id id. playUrl may be empty, in which case the play URL from the
     * review info is used once it arrives. isVideo is stored under FILE_TYPE and read back with a
     * default of true.
     */
    public static void launch(Context context
            , String id
            , String playUrl
            , String hostuid
            , boolean isVideo) {
        Intent intent = new Intent(context, YDZBPlayNetRecordActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra(KEY_PLAY_URL, playUrl);
        intent.putExtra(FILE_TYPE, isVideo);
        intent.putExtra(KEY_HOST_USER_ID, hostuid);
        context.startActivity(intent);
    }

    /**
     * Same as the four-argument launch, plus pid under KEY_ID. When that id is present, the
     * review-info reply rewrites the matching local history record so that it points at this live
     * id and play URL.
     */
    public static void launch(Context context
            , String id
            , String playUrl
            , String hostuid
            , boolean isVideo

            , String pid) {
        Intent intent = new Intent(context, YDZBPlayNetRecordActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra(KEY_PLAY_URL, playUrl);
        intent.putExtra(FILE_TYPE, isVideo);
        intent.putExtra(KEY_HOST_USER_ID, hostuid);
        intent.putExtra(KEY_ID, pid);
        context.startActivity(intent);
    }

    @BindView(R.id.collectTv)
    ImageView collectImg;
    @BindView(R.id.subTv)
    ImageView subImg;

    /**
     * 订阅
     */
    private void changeSub() {
        // Logged-out users are sent to login and nothing else happens. Otherwise the request
        // targets the replay's column (info.column_id, type 1), so the review info must already be
        // loaded. Removal asks first and is wired to the dialog's onCancle callback, whose button
        // text is set with setCancleText. Adding is sent at once. The local isSub value and the
        // icon flip only in the CHANGE_SUB reply.
        if (!LoginManager.getInstance().isLoginValid()) {
            LoginActivity.launch(this);
        } else {
            CommonParam commonParam = new CommonParam();
            commonParam.put("rid", info.column_id);
            commonParam.put("type", 1);
            if (isSub == 1) {
                TipsDialog.Builder mBuilder = new TipsDialog.Builder(this);
                TipsDialog mTipsDialog = mBuilder
                        .setSwitch(true)
                        .setContent("是否取消订阅?")
                        .setConfirmText("取消")
                        .setCancleText("确定")
                        .build();
                mTipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {

                    @Override
                    public void onSure() {

                    }

                    @Override
                    public void onCancle() {
                        mPresenter.removeSub(Message.obtain(YDZBPlayNetRecordActivity.this, CHANGE_SUB), commonParam);
                        // The tracker call sits in try/catch so a failure while building its
                        // arguments cannot undo the request that was already sent.
                        try {
                            BytedanceTracker.trackContentSubs("取消订阅", info.title, info.live_id, Constants.TRACK_CONTENT_TYPE, BytedanceTrackerUtil.convertAnchorNameString(info.anchor), BytedanceTrackerUtil.convertAnchorIdString(info.anchor), info.publish_time, TinyPref.getInstance().getString("pre_main_tab_click")
                                    , TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
                        } catch (Exception e) {
                        }

                    }
                });
                mTipsDialog.show();
            } else {
                mPresenter.addSub(Message.obtain(YDZBPlayNetRecordActivity.this, CHANGE_SUB), commonParam);
                try {
                    BytedanceTracker.trackContentSubs("订阅", info.title, info.live_id, Constants.TRACK_CONTENT_TYPE, BytedanceTrackerUtil.convertAnchorNameString(info.anchor), BytedanceTrackerUtil.convertAnchorIdString(info.anchor), info.publish_time, TinyPref.getInstance().getString("pre_main_tab_click")
                            , TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 收藏
     */
    private void changeCollect() {
        // Follows the same pattern as changeSub for favourites: cid is info.bsid with type 53,
        // removal is confirmed through onCancle, and isFollow and the icon flip in the
        // CHANGE_COLLECT reply.
        if (!LoginManager.getInstance().isLoginValid()) {
            LoginActivity.launch(this);
        } else {
            CommonParam commonParam = new CommonParam();
            commonParam.put("cid", info.bsid);
            commonParam.put("type", 53);
            if (isFollow == 1) {
                TipsDialog.Builder mBuilder = new TipsDialog.Builder(this);
                TipsDialog mTipsDialog = mBuilder
                        .setContent("是否取消收藏?")
                        .setConfirmText("取消")
                        .setCancleText("确定")
                        .build();
                mTipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {

                    @Override
                    public void onSure() {

                    }

                    @Override
                    public void onCancle() {
                        mPresenter.delCollect(Message.obtain(YDZBPlayNetRecordActivity.this, CHANGE_COLLECT), commonParam);
                    }
                });
                mTipsDialog.show();
            } else {
                mPresenter.addCollect(Message.obtain(YDZBPlayNetRecordActivity.this, CHANGE_COLLECT), commonParam);
            }
        }
    }

    @BindView(R.id.play_icon)
    ImageView mPlay;
    @BindView(R.id.total_time)
    TextView mTotalTime;

    @BindView(R.id.play_seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.played_time)
    TextView mPlayedTimeText;
    @BindView(R.id.live_members_count)
    TextView mMemberCountText;
    @BindView(R.id.live_praise_count)
    TextView mPraiseCountText;
    @BindView(R.id.bottom_container)
    View mBottomContainer;
    @BindView(R.id.animImg)
    ImageView animImg;
    @BindView(R.id.video_view)
    TXCloudVideoView mVideoView;
    @BindView(R.id.ownClikHeart)
    FlutteringLayout clcikHeart;
    @BindView(R.id.hdzb_link_mic)
    View lookRecrod;
    @BindView(R.id.exit_room)
    View mExit;
    @BindView(R.id.list_view)
    ListView mListViewMsgItems;
    @BindView(R.id.hdzb_praise)
    View mPraise;
    @BindView(R.id.send_message)
    TextView mSendMessage;
    @BindView(R.id.hdzb_reward)
    View mToReward;
    @BindView(R.id.hdzb_praise1)
    View parise1;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.hdzb_share)
    View shopItem;
    @BindView(R.id.signSeekBar)
    SignSeekBar signSeekBar;
    @BindView(R.id.unlink_bottom_view_container)
    View tip;
    @BindView(R.id.bottom_area)
    View tip1;
    @BindView(R.id.tip2)
    View tip2;
    @BindView(R.id.host_info_container)
    AutoScrollVerticalViewPager verticalViewPager;
    @BindView(R.id.voice_live_cover)
    View voiceImg;
    /**
     * Pages through the anchors of the review. Its list is also handed to RewardDialog so that a
     * gift can target one of them.
     */
    VertHostAdapter vertHostAdapter;
    /**
     * Created on the first double tap and then kept, so the rate limit spans the whole session.
     */
    private TCFrequeControl mLikeFrequeControl;
    private ShopPopWindow mShopPopWindow;
    private TXVodPlayConfig mTXConfig = new TXVodPlayConfig();
    private TXVodPlayer mTXVodPlayer;
    /**
     * Set only when the user pauses. onResume leaves the player paused while it is set, and
     * exitRoom skips its stop tracking.
     */
    private boolean mIsPause = false;
    /**
     * Set once PLAY_EVT_PLAY_END has been handled. It keeps the end event from being handled twice
     * and makes the play button restart from zero.
     */
    private boolean mIsPlayEnd = false;
    private boolean mIsFollow = false;
    private String mGenderStr = "";
    private String mPlayUrl;

    private String mShareUrl;
    private String mCoverUrl;
    private String mAvatarUrl;
    private String mNickname;
    private ImageManager mImageManager;
    /**
     * Wall-clock time in milliseconds when the page opened. onDestroy derives the stay length in
     * seconds from it.
     */
    private long mStartPlayPts;
    /**
     * Last seek target in seconds, written by both seek bars.
     */
    private int mLastSecond = 0;
    /**
     * Total length in seconds, taken from the first progress event that reports it and kept after
     * that. It is zero until then, which is why the percent bar checks it before dividing.
     */
    int duration;
    /**
     * Set when the user confirms leaving. onBackPressed and the EXIT_ROOM reply read it.
     */
    private boolean exit;
    /**
     * True while the overlays are cleared. Both settings sheets flip it.
     */
    private boolean isClear;
    /**
     * Set after a comment is posted, so that the next comment-list reply replaces the list instead
     * of appending to it.
     */
    private boolean isRefresh;
    private boolean mPlaying;
    /**
     * Starts as the automatic-play label and switches to the manual one when the user resumes.
     * Trackers compare it with the automatic label to choose the play type.
     */
    private String playType = "系统自动播放";
    /**
     * Set to true only for the end-of-play tracker call and reset right after. Because of this,
     * exitRoom still reports a stop if the user leaves later.
     */
    private Boolean finish = false;

    /**
     * Page tracking parameters obtained with 38. Its source feeds most tracker calls, and its
     * bundle is passed to the comment pop-up.
     */
    private final PageTrackParams mPageParams = PageTrackParams.getParams(38);

    /**
     * Live id read from extra_id and sent with almost every request. The reward dialog converts it
     * with Integer.valueOf, so it must be numeric there.
     */
    private String mLiveId;

    // 礼物动画队列
    private Queue<RewardMessage> mGiftList = new LinkedList<>();
    /**
     * True from the start of a gift's show animation until its hide animation ends. While it is
     * set, new gifts wait in mGiftList.
     */
    private boolean isinAnim;
    /**
     * Serialises the gift animations. A new gift plays at once only when nothing is animating and
     * the queue is empty; otherwise it is queued. Each FINISH_REWARD1 pulls the oldest item and
     * plays it directly.
     */
    private Handler mRewardHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.arg1 == NEW_REWARD1) {
                RewardMessage rewardMessage = (RewardMessage) msg.obj;
                // A non-empty queue also forces queuing, so a new gift never overtakes gifts that
                // are already waiting.
                if (!isinAnim && mGiftList.size() <= 0) {
                    showImg(rewardMessage.isOwn, rewardMessage.time, rewardMessage.image);
                } else {
                    mGiftList.add(rewardMessage);
                }
            } else if (msg.arg1 == FINISH_REWARD1 && !mGiftList.isEmpty()) {
                // Only one gift is taken per finish message. The next finish message pulls the one
                // after it, and so on until the queue is empty.
                RewardMessage next = mGiftList.poll();
                if (next != null) {
                    showImg(next.isOwn, next.time, next.image);
                }
            }
        }
    };


    @Override
    public int initView(Bundle savedInstanceState) {
        // Keeps the screen awake while this window is shown, so a long replay does not dim or
        // lock.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_ydzbplay_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        TrackParamUtil.setTrackNode(this, mPageParams);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        // If the app's own audio player is playing, it is paused and isPlaying records that.
        // onDestroy resumes it only in that case.
        if (PlayManager.isPlaying()) {
            isPlaying = true;
            PlayManager.playPause();
        }

        // A double tap on the heartclick overlay always spawns a heart at the raw touch point.
        // Only taps that the frequency gate lets through raise heartCount, which is shown, and
        // likeCount, which exitRoom reports.
        GestureDetector mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {

                float x = e.getRawX();
                float y = e.getRawY();

                clcikHeart.setmStartPointF(new PointF(x, y));
                clcikHeart.addHeart();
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

                return super.onDoubleTapEvent(e);
            }

            @Override
            public boolean onContextClick(MotionEvent e) {
                return super.onContextClick(e);
            }

            // Returning true from onDown claims the gesture. Otherwise the touch listener would
            // return false for ACTION_DOWN, the view would stop receiving the rest of the
            // sequence, and double taps would never be detected.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

        });
        findViewById(R.id.heartclick).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });

        mImageManager = new ImageManager(this);

        // Reads the launch extras. isVideo defaults to true when FILE_TYPE is absent, and id stays
        // null when the shorter launch was used, which skips the history update later.
        mLiveId = getIntent().getStringExtra("extra_id");
        mPlayUrl = getIntent().getStringExtra(KEY_PLAY_URL);
        isVideo = getIntent().getBooleanExtra(FILE_TYPE, true);
        mHostUid = getIntent().getStringExtra(KEY_HOST_USER_ID);
        id = getIntent().getStringExtra(KEY_ID);

        mStartPlayPts = System.currentTimeMillis();

        // Both dialog buttons do the same thing: mark the stop as user-initiated, set exit, report
        // the stay through exitRoom and close the page.
        mExit.setOnClickListener(v -> {
            TipsDialog.Builder mBuilder = new TipsDialog.Builder(this);
            TipsDialog finalMTipsDialog = mBuilder.setContent("请确认是否关闭当前直播回顾？").setCancleText("关闭").
                    isShowSure(false).
                    build();
            finalMTipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {

                @Override
                public void onSure() {
                    finalMTipsDialog.dismiss();
                    Constants.net_live_room_stop_type = "主动停止";
                    exit = true;
                    exitRoom();
                    finish();


                }

                @Override
                public void onCancle() {
                    finalMTipsDialog.dismiss();
                    Constants.net_live_room_stop_type = "主动停止";
                    exit = true;
                    exitRoom();

                    finish();
                }
            });
            finalMTipsDialog.show();
        });

        lookRecrod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares with the review title as both title and description. info is read
                // directly, so the review info must have arrived.
                showShareDialog(info.title, info.cover, info.title, info.share_url);
            }
        });
        // The reward entry is shown only when the reward config exists and its replay switch is
        // on. The click handler reads that config again and ignores the tap when it is absent.
        if (GlobalVariable.REWARD_CONFIG_INFO != null && GlobalVariable.REWARD_CONFIG_INFO.celebrity_radio_review.on == 1) {
            mToReward.setVisibility(View.VISIBLE);
        } else {
            mToReward.setVisibility(View.GONE);
        }
        // The dialog mode comes from the config's coin and score switches: both on gives 1, coin
        // only gives 2, score only gives 3, and neither opens nothing. mLiveId must parse as an
        // integer here.
        mToReward.setOnClickListener(v -> {
            if (info == null || GlobalVariable.REWARD_CONFIG_INFO == null) {
                return;
            }
            if (GlobalVariable.REWARD_CONFIG_INFO.celebrity_radio_review.coin == 1 && GlobalVariable.REWARD_CONFIG_INFO.celebrity_radio_review.score == 1) {

                RewardDialog menuDialog = RewardDialog.newInstance(false, 2, 0, Integer.valueOf(mLiveId), 1);
                menuDialog.setData(vertHostAdapter.getList());
                menuDialog.setPageTrackParams(mPageParams);
                menuDialog.show(getSupportFragmentManager(), "ydzb_reward");
            } else if (GlobalVariable.REWARD_CONFIG_INFO.celebrity_radio_review.coin == 1) {
                RewardDialog menuDialog = RewardDialog.newInstance(false, 2, 0, Integer.valueOf(mLiveId), 2);
                menuDialog.setData(vertHostAdapter.getList());
                menuDialog.setPageTrackParams(mPageParams);
                menuDialog.show(getSupportFragmentManager(), "ydzb_reward");
            } else if (GlobalVariable.REWARD_CONFIG_INFO.celebrity_radio_review.score == 1) {

                RewardDialog menuDialog = RewardDialog.newInstance(false, 2, 0, Integer.valueOf(mLiveId), 3);
                menuDialog.setData(vertHostAdapter.getList());
                menuDialog.setPageTrackParams(mPageParams);
                menuDialog.show(getSupportFragmentManager(), "ydzb_reward");
            }

        });

        signSeekBar.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {
                // The bar works in percent, so the target second is duration * progress / 100,
                // multiplying first so that integer division does not drop to zero. With duration
                // 600 and progress 25 the player seeks to 150. Stamping mTrackingTouchTS makes
                // progress events in the next 500 ms be ignored, so the thumb does not jump back.
                mTXVodPlayer.seek(duration * progress / 100);
                mLastSecond = (progress * duration / 100);
                mTrackingTouchTS = System.currentTimeMillis();
                mStartSeek = false;
            }

            @Override
            public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
        // This bar's progress is in seconds, matching the player's progress value and the max set
        // in onProgressUpdate. While dragging, the label shows the chosen second as hh:mm:ss, so
        // 3725 reads 01:02:05.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //移动滑动条中时，记录开始时间
                if (mPlayedTimeText != null) {
                    //若是拖动SeekBar移动时，TextView显示的时间为当前选择时间
                    mPlayedTimeText.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", progress / 3600, (progress % 3600) / 60, progress % 60));
                }
            }

            // mStartSeek stops player progress events from moving either bar while the finger is
            // down.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //移动滑动条的起点
                mStartSeek = true;

            }

            // Seeks straight to the chosen second, then stamps the time and releases the lock, in
            // the same way as the percent bar.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //移动滑动条的终点
                mTXVodPlayer.seek(seekBar.getProgress());
                mLastSecond = seekBar.getProgress();
                mTrackingTouchTS = System.currentTimeMillis();
                mStartSeek = false;
            }
        });
        // Toggles between the playback controls and the reward button, so after each tap only one
        // of the two is visible.
        mVideoView.setOnClickListener(view -> {
            if (mBottomContainer.getVisibility() == View.VISIBLE) {
                mBottomContainer.setVisibility(View.INVISIBLE);
                mToReward.setVisibility(View.VISIBLE);
            } else {
                mBottomContainer.setVisibility(View.VISIBLE);
                mToReward.setVisibility(View.INVISIBLE);
            }
        });
        mSendMessage.setOnClickListener(view -> {
            // Sent text comes back through onSendClicked, and the image option through
            // onChooseImage.
            SendMessageDialog sendMessageDialog = new SendMessageDialog(this, this, 50);
            sendMessageDialog.show();
        });
        mPlay.setOnClickListener(view -> {
            // The end handler calls stopPlay(false), which leaves the player's stream in place.
            // Rewinding to zero and resuming therefore replays the video from the start.
            if (mIsPlayEnd) {
                mTXVodPlayer.seek(0);
                mTXVodPlayer.resume();
                mIsPlayEnd = false;
                mIsPause = false;
                mPlay.setImageResource(R.mipmap.icons_suspend);
                BytedanceTrackerUtil.zbNetStart("回放", "主动播放");
            } else if (mIsPause) {
                if (null != mTXVodPlayer) {
                    mTXVodPlayer.resume();
                    mIsPause = false;
                    mPlay.setImageResource(R.mipmap.icons_suspend);
                    playType = "主动播放";
                    Constants.music_detail_auto_start_or_handle = "主动播放";
                    BytedanceTrackerUtil.zbNetStart("回放", "主动播放");
                }
            } else {
                // Pausing logs a stop to both trackers. The topic and title fall back to empty
                // text when no topic is set or when the title is missing or equals the literal
                // "null".
                if (null != mTXVodPlayer) {
                    mTXVodPlayer.pause();

                    mIsPause = true;
                    mPlay.setImageResource(R.mipmap.icon_play_pause);
                    BytedanceTrackerUtil.zbNetStop("主动停止");
                    String topic = curTopic != null ? curTopic.title : "";
                    AliTrackerHelper.trackZhiBoVideoPlay(false, AliQtTracker.getSourceDesc(mPageParams.getSource()), topic, (!TextUtils.isEmpty(mTitle)) && !"null".equals(mTitle) ? mTitle : "", 2, 2, finish, AliTrackerHelper.getPlayType("系统自动播放".equals(playType)), (int) mTXVodPlayer.getDuration(), true);
                }
            }
        });
        // The player must exist before initPhoneListener runs, because that listener keeps only a
        // weak reference to it, and before startPlay is called.
        mTXVodPlayer = new TXVodPlayer(this);
        vertHostAdapter = new VertHostAdapter(this, 2);
        vertHostAdapter.setOnFollowListener(new VertHostAdapter.onFollowListener() {
            @Override
            public void follow(AnchorInfo anchor, int position) {

                // Fast repeated taps are dropped by isFastClick before the follow request is sent.
                if (isFastClick()) {
                    return;
                }
                addFollow(anchor.userid);
                InteractiveTracker.trackUserFollowClick(15, anchor, info);
            }
        });
        verticalViewPager.setAdapter(vertHostAdapter);

        initPhoneListener();

        // The loading state lasts until the first video frame or the review-info reply hides it.
        // If a URL came with the launch, playback starts now alongside the info request; otherwise
        // the GET_REVIEWINFO reply starts it.
        showLoading("加载中…");
        reqReviewInfo();
        if (!TextUtils.isEmpty(mPlayUrl)) {

            startPlay();
        }

        mMessageListAdapter = new LiveMessageListAdapter();
        mMessageListAdapter.setIsRecord(true);
        mMessageListAdapter.setList(mMessageList);
        mListViewMsgItems.setAdapter(mMessageListAdapter);
        // Pull-to-refresh resets both the page and max_id, so page 1 is fetched from scratch. Load
        // more keeps the max_id returned by the last reply and only advances the page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                maxid = 0;
                getCommentlist();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPage += 1;
                getCommentlist();
            }
        });
        // These clicks only report to the click tracker. Both icons start hidden, a few statements
        // below.
        collectImg.setOnClickListener(view -> Tracker.onClick(view));

        subImg.setOnClickListener(view -> Tracker.onClick(view));
        // Opens the settings sheet with type 1 when the screen is cleared and 0 otherwise. Choice
        // 1 shares, and does nothing until info has arrived. Choice 2 toggles between the cleared
        // and the full overlay.
        mPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveUserSettingDialog            dialog               = LiveUserSettingDialog.create(YDZBPlayNetRecordActivity.this);
                dialog.setType(isClear ? 1 : 0);
                dialog.initData(new LiveUserSettingDialog.OnClickSexListener() {
                    @Override
                    public void onClick(int type) {
                        dialog.dismiss();
                        if (type == 1) {
                            if (info==null){
                                return;
                            }
                            showShareDialog(info.title, info.cover, info.title, info.share_url);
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
                }, -1);
                dialog.show();
            }
        });
        // Opens the same sheet, but always with type 1. showScreen hides this entry again.
        parise1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LiveUserSettingDialog            dialog               = LiveUserSettingDialog.create(YDZBPlayNetRecordActivity.this);
                dialog.setType(1);
                dialog.initData(new LiveUserSettingDialog.OnClickSexListener() {
                    @Override
                    public void onClick(int type) {
                        dialog.dismiss();
                        if (type == 1) {

                            if (info==null){
                                return;
                            }
                            showShareDialog(info.title, info.cover, info.title, info.share_url);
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
                }, -1);
                dialog.show();
            }


        });

        collectImg.setVisibility(View.INVISIBLE);
        subImg.setVisibility(View.INVISIBLE);
        shopItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFastClick()) {
                    return;
                }
                reqGoods();
            }
        });
        // The total-time label doubles as the speed control. The dialog receives the current text,
        // and a chosen speed both changes the player rate and replaces the label, for example with
        // 1.5X.
        mTotalTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpeedDialog settingFragment = SpeedDialog.create(YDZBPlayNetRecordActivity.this, mTotalTime.getText().toString());
                settingFragment.setOnClickSettingSpeedListener(new SpeedDialog.OnClickSettingSpeedListener() {
                    @Override
                    public void onClick(float speed) {
                        mTotalTime.setText(speed + "X");
                        mTXVodPlayer.setRate(speed);
                    }
                });
                settingFragment.show();
            }
        });
    }

    /**
     * Builds a popup with four fixed rates (1.5, 1.25, 1.0 and 0.75) that set the player rate and
     * the label. The content is measured with unspecified specs so its size is known before
     * showing. It is then centred over mTotalTime, shifted right by 8 dp and raised by its own
     * height so it sits just above the label. The background drawable, outside touch and focus let
     * a tap elsewhere dismiss it.
     */
    private void showPop() {
        View contenView = getLayoutInflater().inflate(R.layout.layout_popupwindow, null);
        contenView.findViewById(R.id.time1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTXVodPlayer.setRate(1.5f);
                mTotalTime.setText("1.5x");
            }
        });
        contenView.findViewById(R.id.time2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTXVodPlayer.setRate(1.25f);
                mTotalTime.setText("1.25x");
            }
        });
        contenView.findViewById(R.id.time3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTXVodPlayer.setRate(1f);
                mTotalTime.setText("1.0x");
            }
        });
        contenView.findViewById(R.id.time4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTXVodPlayer.setRate(0.75f);
                mTotalTime.setText("0.75x");
            }
        });
        PopupWindow window = new PopupWindow(contenView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contenView.measure(0, 0);
        int w = contenView.getMeasuredWidth();
        int h = contenView.getMeasuredHeight();
        int[] location1 = new int[2];
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);

        window.setFocusable(true);
        mTotalTime.getLocationOnScreen(location1);
        window.showAtLocation(mTotalTime,
                Gravity.NO_GRAVITY,
                location1[0] + mTotalTime.getWidth() / 2 - w / 2 + PixelUtil.dp2px(8),
                location1[1] - h
        );

    }

    /**
     * Attaches the player to the video view, installs the event listener and starts the URL with
     * auto play on. It is called from initData or from the review-info reply, but the reply calls
     * it only when mPlayUrl was still empty.
     */
    private void startPlay() {
        mTXVodPlayer.setPlayerView(mVideoView);

        mTXVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle bundle) {
                // Progress is treated as whole seconds. While the user drags, events are dropped.
                // Every accepted event restamps mTrackingTouchTS, and any event within 500 ms of
                // the last stamp or of a seek release is skipped, which also throttles updates.
                // With duration 600 and progress 150, the percent bar gets 25 and 150000 ms.
                if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                    if (mStartSeek) {
                        return;
                    }
                    int progress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
                    if (duration == 0) {
                        duration = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION);
                    }
                    long curTS = System.currentTimeMillis();
                    if (signSeekBar!=null) {
                        // The duration is given to the bar in milliseconds and is set on each
                        // event, before the throttle.
                        signSeekBar.setDuration(duration * 1000);
                    }
                    // 避免滑动进度条松开的时候，存在经度条跳动问题（1s以内）
                    if (Math.abs(curTS - mTrackingTouchTS) < 500) {
                        return;
                    }
                    mTrackingTouchTS = curTS;

                    if (mSeekBar != null) {
                        mSeekBar.setProgress(progress);
                    }
                    if (signSeekBar!=null && duration > 0) {
                        signSeekBar.setProgress((100 * progress)/duration,progress*1000);
                    }
                    if (mPlayedTimeText != null) {
                        mPlayedTimeText.setText(String.format(Locale.CHINA, "%02d:%02d:%02d",
                                progress / 3600, (progress % 3600) / 60, progress % 60));
                    }
                } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                    // 断网事件不提示
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    // Both mIsPlayEnd and the pause flag are updated before tracking, so the play
                    // button knows to restart from zero.
                    if (mIsPlayEnd) {
                        return;
                    }
                    stopPlay(false);
                    mIsPause = false;
                    mIsPlayEnd = true;
                    mPlay.setImageResource(R.mipmap.icon_play_pause);
                    BytedanceTrackerUtil.zbNetStop("播放完毕");
                    // finish is true only for this tracker call and is cleared right after it.
                    finish = true;
                    String b = curTopic != null ? curTopic.title : "";
                    AliTrackerHelper.trackZhiBoVideoPlay(false, AliQtTracker.getSourceDesc(mPageParams.getSource()), b, (!TextUtils.isEmpty(mTitle)) && !"null".equals(mTitle) ? mTitle : "", 4, 2, finish, AliTrackerHelper.getPlayType("系统自动播放".equals(playType)), (int) mTXVodPlayer.getDuration(), true);
                    finish = false;
                } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {

                    // The first decoded frame ends the loading state. If cached room-info JSON
                    // exists in Constants, it is rewritten with the player's duration as its time
                    // field. Parse errors are ignored so playback is not affected.
                    hideLoading();

                    try {
                        if (!TextUtils.isEmpty(Constants.net_live_room_info_json)) {
                            EnterLiveInfo enterLiveInfo = GsonUtil.fromJson(Constants.net_live_room_info_json, EnterLiveInfo.class);
                            enterLiveInfo.time = String.valueOf(mTXVodPlayer.getDuration());
                            Constants.net_live_room_info_json = GsonUtil.toJson(enterLiveInfo);
                        }
                    } catch (Exception e) {
                    }
                } else if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {
                    // Tall video, with height over width above 1.3, fills the screen: 720x1280
                    // gives 1.78. Wider video such as 1280x720 (0.56) keeps its ratio inside a
                    // full-width box placed 210 dp from the top, whose height is the raw video
                    // height in pixels. Zero dimensions skip this choice, but the rotation is
                    // still set.
                    int mVideoWidth = bundle.getInt(TXLiveConstants.EVT_PARAM1, 0);
                    int mVideoHeight = bundle.getInt(TXLiveConstants.EVT_PARAM2, 0);
                    mTXVodPlayer.setRenderRotation(1);
                    if (mVideoWidth > 0 && mVideoHeight > 0) {
                        float heightPerWidth = (float) mVideoHeight / mVideoWidth;
                        if (heightPerWidth > 1.3f) {
                            mTXVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
                        } else {
                            mTXVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
                            RelativeLayout.LayoutParams text2Params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            text2Params.topMargin = PixelUtil.dp2px(210);
                            text2Params.width = PixelUtil.getScreenWidth(BaseApp.getInstance());
                            text2Params.height = mVideoHeight;
                            mVideoView.setLayoutParams(text2Params);
                        }
                    }
                } else if (event < 0) {

                    // Negative events are errors. They show a toast and end the loading state.
                    shortToast("加载失败");
                    hideLoading();
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {

            }
        });
        mTXVodPlayer.setConfig(mTXConfig);
        mTXVodPlayer.setAutoPlay(true);
        final int result = mTXVodPlayer.startPlay(mPlayUrl);
        // startPlay returns 0 on success. A non-zero result is only logged here, and -1 gets its
        // own log message.
        if (result != 0) {
            Intent rstData = new Intent();
            if (-1 == result) {
                Log.d(TAG, "非腾讯云链接，若要放开限制请联系腾讯云商务团队");
                rstData.putExtra("activity_result", "非腾讯云链接，若要放开限制请联系腾讯云商务团队");
            } else {
                Log.d(TAG, "视频流播放失败，Error:" + "");
                rstData.putExtra("activity_result", "非腾讯云链接，若要放开限制请联系腾讯云商务团队");
            }
        }
    }

    /**
     * Restores what clearScreen hid and also shows the exit button and the tips. collect and sub
     * go back to INVISIBLE, their initial state, and parise1 is hidden.
     */
    private void showScreen() {

        mListViewMsgItems.setVisibility(View.VISIBLE);
        verticalViewPager.setVisibility(View.VISIBLE);
        collectImg.setVisibility(View.INVISIBLE);
        subImg.setVisibility(View.INVISIBLE);

        mExit.setVisibility(View.VISIBLE);
        tip.setVisibility(View.VISIBLE);
        tip1.setVisibility(View.VISIBLE);
        tip2.setVisibility(View.VISIBLE);
        mBottomContainer.setVisibility(View.VISIBLE);
        mSendMessage.setVisibility(View.VISIBLE);

        parise1.setVisibility(View.GONE);
    }

    /**
     * Hides the comments, the anchor pager, the bottom controls and the send button. mExit and tip
     * are left as they are.
     */
    private void clearScreen() {
        tip2.setVisibility(View.GONE);
        mBottomContainer.setVisibility(View.GONE);
        tip1.setVisibility(View.GONE);
        mListViewMsgItems.setVisibility(View.INVISIBLE);
        verticalViewPager.setVisibility(View.GONE);
        collectImg.setVisibility(View.GONE);
        subImg.setVisibility(View.GONE);
        mSendMessage.setVisibility(View.INVISIBLE);
    }

    /**
     * Reports leaving with the live id and likeCount, the number of double-tap likes that passed
     * the gate. A play-stop is tracked only when the play neither just ended nor was paused by the
     * user, since the end and pause paths already track their own stop.
     */
    private void exitRoom() {

        CommonParam commonParam = new CommonParam();
        commonParam.put("id", mLiveId);
        commonParam.put("like", likeCount);
        mPresenter.exitRecord(Message.obtain(this, EXIT_ROOM), commonParam);

        if (!finish && !mIsPause) {
            String b = curTopic != null ? curTopic.title : "";
            AliTrackerHelper.trackZhiBoVideoPlay(false, AliQtTracker.getSourceDesc(mPageParams.getSource()), b, (!TextUtils.isEmpty(mTitle)) && !"null".equals(mTitle) ? mTitle : "", 4, 2, finish, AliTrackerHelper.getPlayType("系统自动播放".equals(playType)), (int) mTXVodPlayer.getDuration(), true);
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * With true, it detaches the listener and stops the stream, clearing the last frame. With
     * false, only the mPlaying flag is cleared and the player is left as it is.
     */
    private void stopPlay(boolean clearLastFrame) {
        if (null != mTXVodPlayer) {
            if (clearLastFrame) {
                mTXVodPlayer.setVodListener(null);

                mTXVodPlayer.stopPlay(clearLastFrame);
            }
            mPlaying = false;
        }
    }

    /**
     * Resumes the player unless the user paused it, so returning from another screen keeps a
     * manual pause.
     */
    @Override
    protected void onResume() {

        super.onResume();
        Constants.TRACK_CONTENT_TYPE = "网红直播";
        if (!mIsPause) {
            if (mTXVodPlayer != null) {
                mTXVodPlayer.resume();
            }
        }
        AliQtTracker.onPageStart("hs_live_room_detail_page");
    }

    /**
     * Always pauses the player without touching mIsPause. This is how onResume tells a lifecycle
     * pause from a user pause.
     */
    @Override
    protected void onPause() {

        super.onPause();
        if (mTXVodPlayer != null) {
            mTXVodPlayer.pause();
        }
        AliQtTracker.onPageEnd("hs_live_room_detail_page");

    }

    @Override
    protected void onDestroy() {
        // The player is stopped and released before the phone listener is removed. The app's audio
        // is resumed only if this page paused it and it is still paused.
        stopPlay(true);
        mTXVodPlayer = null;
        unInitPhoneListener();
        if (PlayManager.isPause() && isPlaying) {
            PlayManager.playPause();
        }
        super.onDestroy();
        long recordDur = (System.currentTimeMillis() - mStartPlayPts) / 1000;
    }

    @Override
    public YDZBPresenter obtainPresenter() {
        return new YDZBPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        shortToast(message);
    }

    /**
     * Asks for the bean count of the host. It is called after a gift from place 2.
     */
    private void reqUserBeansCount() {
        Message message = Message.obtain(this);
        message.arg1 = GET_BEANS_COUNT;
        CommonParam commonParam = new CommonParam();
        commonParam.put("host_userid", mHostUid);
        if (mPresenter != null) {
            mPresenter.getUserBeansCount(message, commonParam);
        }
    }

    /**
     * Creates the presenter on demand so the request is never sent through a null presenter.
     */
    private void reqReviewInfo() {
        CommonParam      commonParam = new CommonParam();
        commonParam.put("id", mLiveId);
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }
        mPresenter.enterReviewRoomInfo(Message.obtain(this, GET_REVIEWINFO), commonParam);
    }

    /**
     * Sends the page and max_id. Page 1 with max_id 0 starts over, and later pages carry the
     * max_id from the previous reply.
     */
    private void getCommentlist() {
        CommonParam commonParam = new CommonParam();
        commonParam.put("id", mLiveId);
        commonParam.put("max_id", maxid);
        commonParam.put("page", mPage);
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }
        mPresenter.getNoticeList(Message.obtain(this, GET_COMMENTLIST), commonParam);

    }


    /**
     * Review info from the GET_REVIEWINFO reply. It is null until then, and many click handlers
     * and trackers read it directly.
     */
    EnterLiveInfo info;
    /**
     * isFollow holds the favourite state and isSub the subscription state, both as 1 or 0 from the
     * review info. mIsFollow is separate and tracks the anchor follow.
     */
    private int isFollow, isSub;

    /**
     * Lets onProgressUpdate set the seek bar max and the total label only once.
     */
    private boolean isFirst = true;

    @Override
    public void handleMessage(Message message) {
        // EXIT_ROOM is checked before the result code, so onBackPressed runs whenever exit is set,
        // whatever the reply reports. Every reply also ends a pending pull-to-refresh.
        if (message.arg1 == EXIT_ROOM) {
            if (exit) {
                onBackPressed();
            }
        }
        refreshLayout.finishRefresh();
        // what 1001 selects the result branches below. Any other value falls through to the
        // failure branch at the end.
        if (1001 == message.what) {
            // The follow succeeded: the local flag is set and a FollowEvent with the host id is
            // posted on the event bus.
            if (ADD_ATTENTION == message.arg1) {
                mIsFollow = true;
                EventBusManager.getInstance().post(new FollowEvent(0, mHostUid));
            } else if (GET_BEANS_COUNT == message.arg1) {
                UserBeansCount data = (UserBeansCount) message.obj;

            } else if (REQ_SHOP_URL == message.arg1) {
                // The server-resolved URL for a goods link outside the listed marketplaces opens
                // in the in-app web page.
                ShopUrl shopUrl = (ShopUrl) message.obj;
                ShopWebActivity.launch(YDZBPlayNetRecordActivity.this, shopUrl.url, "", false);
            } else if (GET_REVIEWINFO == message.arg1) {
                // likeCount restarts at zero because the server's like_count becomes the new base
                // for heartCount.
                likeCount = 0;
                info = (EnterLiveInfo) message.obj;
                int orientation = info.screen;
                // This runs only when the page was launched with a pid. The history record found
                // by it (queried with 1) is pointed at this live id and play URL with type 2. The
                // queried record must exist, because its setters are called directly.
                if (!TextUtils.isEmpty(id)) {
                    NetLiveInfo mNetLiveInfo = DaoUtils.getDbNetLiveManager().queryData(id, 1);
                    mNetLiveInfo.setId(mLiveId);
                    mNetLiveInfo.setUrl(info.play_url);
                    mNetLiveInfo.setType(2);
                    DaoUtils.getDbNetLiveManager().updateHistoryfModel(mNetLiveInfo);
                }
                // The first anchor becomes the host for goods and bean requests, so anchor must
                // contain at least one entry.
                mHostUid = info.anchor.get(0).userid;

                hideLoading();

                getCommentlist();

                // Play starts here only if no URL came with the launch, so startPlay is not called
                // twice.
                if (TextUtils.isEmpty(mPlayUrl)) {
                    mPlayUrl = info.play_url;
                    startPlay();
                }
                mCoverUrl = info.cover;
                isFollow = info.is_faved;
                isSub = info.is_subscribe;
                if (isFollow == 1) {
                    collectImg.setImageResource(R.mipmap.icon_collect);
                } else {
                    collectImg.setImageResource(R.mipmap.icon_uncollect);
                }
                if (isSub == 1) {
                    subImg.setImageResource(R.mipmap.icon_hadsub);
                } else {
                    subImg.setImageResource(R.mipmap.icon_unsub);
                }

                vertHostAdapter.setLiveId(mLiveId);
                vertHostAdapter.setList(info.anchor);
                // Vertical auto-scroll is turned on only when there is more than one anchor.
                if (info.anchor != null && info.anchor.size() > 1) {
                    verticalViewPager.setIsScroll(true);
                }
                try {
                    // Counts above 1,000,000 are shown in units of 10,000 with up to two decimals,
                    // so 1234567 becomes 123.46万. A count that is not numeric throws, and the raw
                    // text is shown instead.
                    if (Integer.valueOf(info.viewer_count) > 1000000) {
                        DecimalFormat df = new DecimalFormat("0.##");
                        double tx = Integer.valueOf(info.viewer_count);
                        double d = (tx * 1.0) / 10000;
                        String s1 = df.format(d);
                        mMemberCountText.setText(s1 + "万");
                    } else {
                        mMemberCountText.setText(info.viewer_count);
                    }
                } catch (Exception e) {
                    mMemberCountText.setText(info.viewer_count);
                }

                // The displayed heart count now starts from the server's value, and double taps
                // add to it.
                heartCount = info.like_count;
                mPraiseCountText.setText(formatHeartCount(info.like_count));

                if (info.is_open_goods == 1) {
                    shopItem.setVisibility(View.VISIBLE);
                } else {
                    shopItem.setVisibility(View.GONE);
                }
                // A topic with id 0 counts as no topic. curTopic is set only here, and the topic,
                // poster and comment features return early while it is null.
                if (info.topic != null && info.topic.id != 0) {
                    topicLayout.setVisibility(View.VISIBLE);
                    topicTv.setText(info.topic.title);
                    curTopic = info.topic;
                    topicLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            TopicDialog menuDialog = TopicDialog.newInstance(curTopic.id, mLiveId);
                            menuDialog.setPageTrackParams(mPageParams);
                            menuDialog.show(getSupportFragmentManager(), "topic_fm");
                        }

                    });
                } else {
                    topicLayout.setVisibility(View.GONE);
                }
                // If the previous page matches source 6, the main tab saved in preferences is
                // reported as the source instead.
                String pre_last_activity = TinyPref.getInstance().getString("pre_last_activity");
                AliQtTracker.trackLiveRoomDetailPage(AliQtTracker.getSourceDesc(6).equals(pre_last_activity) ? TinyPref.getInstance().getString("pre_ali_main_tab_click") : pre_last_activity
                        , info.live_id, info.title, info.live_id, info.title, AliTrackerHelper.getVideoType(4), AliTrackerHelper.getPlayStatus(2)
                );

            } else if (message.arg1 == GET_COMMENTLIST) {
                ReviewComment reviewComment = (ReviewComment) message.obj;
                // When anchor_is_change is 1, the anchor pager is redrawn with its current list.
                if (reviewComment.anchor_is_change == 1) {
                    vertHostAdapter.notifyDataSetChanged();
                }
                maxid = reviewComment.max_id;

                Log.e("tag", "------------------mpage" + mPage + "  " + mMessageList.size() + "  isRefresh " + isRefresh);
                // After sending a comment, the first page (with the new message) replaces the list,
                // so its rows are not shown twice, and the refresh flags stop there.
                if (isRefresh) {
                    isRefresh = false;
                    mMessageList.clear();
                    mMessageList.addAll(0, reviewComment.data);

                    mMessageListAdapter.notifyDataSetChanged();
                    return;
                }
                // Page 1, from a refresh or the first load, replaces the list; later pages are
                // appended.
                if (mPage == 1) {
                    maxid = reviewComment.max_id;
                    mMessageList.clear();
                }

                mMessageList.addAll(reviewComment.data);

                mMessageListAdapter.notifyDataSetChanged();
                // An empty page ends paging: no-more-data is shown, and load more is turned off
                // after a 100 ms delay.
                if (reviewComment.data != null && reviewComment.data.size() > 0) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }, 100);

                }


            } else if (message.arg1 == ADD_COMMENT) {

                // After a comment is posted, page 1 is fetched again, and isRefresh makes that
                // reply replace the list.
                hideLoading();
                mPage = 1;
                getCommentlist();
                isRefresh = true;
            } else if (message.arg1 == CHANGE_COLLECT) {
                // The request went the opposite way of the old state, so a successful reply simply
                // flips the flag and the icon.
                if (isFollow == 1) {
                    isFollow = 0;
                    collectImg.setImageResource(R.mipmap.icon_uncollect);
                } else {
                    isFollow = 1;
                    collectImg.setImageResource(R.mipmap.icon_collect);
                }
            } else if (message.arg1 == CHANGE_SUB) {
                if (isSub == 1) {
                    isSub = 0;
                    subImg.setImageResource(R.mipmap.icon_unsub);
                } else {
                    isSub = 1;
                    subImg.setImageResource(R.mipmap.icon_hadsub);
                    // Only becoming subscribed is sent to this tracker.
                    try {
                        AliQtTracker.trackVppSubscribeClick(AliQtTracker.getSourceDesc(mPageParams.getSource()), info.live_id, info.title, info.bsid, (!TextUtils.isEmpty(mTitle)) && !"null".equals(mTitle) ? mTitle : "", AliTrackerHelper.getSubContentType(3));
                    } catch (Exception e) {
                    }
                }
            } else if (message.arg1 == GET_TOPICLIST) {
                // Page 1 opens or refreshes the topic pop-up with its posts. Later pages are
                // appended only while the pop-up is still showing.
                CircleResponseEntity circleResponseEntity = (CircleResponseEntity) message.obj;
                if (mListPage == 1) {
                    showTopicListPop(circleResponseEntity.getPosts());
                } else if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                    topicListPopWindow.addData(circleResponseEntity.getPosts());
                }

            } else if (message.arg1 == ADD_POSTCOMMENT) {
                // postPos and postId were saved when the comment or like began, so they must not
                // change before this reply arrives.
                if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                    topicListPopWindow.updateComment(postPos, postId);
                }
            } else if (message.arg1 == ADD_COMMENTLIKE) {
                if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                    topicListPopWindow.updateLike(postPos, postId);
                }

            } else if (message.arg1 == GET_GOODS) {
                GoodList goodList = (GoodList) message.obj;

                // An open goods pop-up is refilled in place. Otherwise it is created once, shown
                // at the bottom, and the window is dimmed until it closes.
                if (mShopPopWindow != null && mShopPopWindow.isShowing()) {

                    mShopPopWindow.setData(goodList, mHostUid);

                } else {
                    if (mShopPopWindow == null) {
                        mShopPopWindow = new ShopPopWindow(this, false);
                    }
                    mShopPopWindow.setShopItemListener(this);
                    mShopPopWindow.setData(goodList, mHostUid);
                    mShopPopWindow.showAtLocation(signSeekBar, Gravity.BOTTOM, 0, 0);
                    bgAlpha(0.6f);
                    mShopPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            bgAlpha(1.0f);
                        }
                    });
                }
            } else if (message.arg1 == GET_TOPIC_COMMENTLIST) {

                // Clears the lock that reqComments set. The open pop-up is filled, replacing on
                // page 1 and appending after that; if it is not open, it is opened now.
                // showCommentPoPwindow then finds commentList set and shows it at once.
                mIsReqFirst = false;

                commentList = (CommentList) message.obj;

                if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    if (commentPage == 1) {
                        commentPopWindow.setData(commentList);
                    } else {
                        commentPopWindow.addData(commentList);
                    }
                } else {
                    showCommentPoPwindow();
                }


            } else if (message.arg1 == ADD_COMMNTLIKE) {
                // arg2 carries the position set in like(), and obj carries the server's message
                // text, which is shown as a toast.
                if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    commentPopWindow.updateLike(message.arg2);
                }

                shortToast((String) message.obj);
            } else if (message.arg1 == GET_TOPIC_EDTIAL) {
                // Topic detail only refreshes the view count on curTopic, then loads page 1 of its
                // posts, whose reply opens the pop-up.
                TopicDetailEntity topicDetailEntity = (TopicDetailEntity) message.obj;
                curTopic.views = topicDetailEntity.views;
                mListPage = 1;
                mPresenter.getTopicDetailList(Message.obtain(this, GET_TOPICLIST), curTopic.id, mListPage);
            } else if (message.arg1 == CROP_IMAGE) {
                // A missing crop target stops the send and ends the loading state. Otherwise the
                // cropped file replaces the entry's path, is marked as done, and goes through
                // uploadImage.
                if (cropUri == null) {
                    hideLoading();
                    return;
                }


                UploadImageEntity uploadImageEntity = uploadImageEntities.get(cropIndex);
                uploadImageEntity.setUrl(cropUri.getPath());
                uploadImageEntity.setNeedCrop(false);
                uploadImage();
            } else if (message.arg1 == ADD_IMAGE) {
                // The uploaded URL and size are wrapped in JSON with the image, image_height and
                // image_width keys and posted as an image comment.
                UploadResult uploadResult = (UploadResult) message.obj;


                JsonObject imageJsonObject = new JsonObject();
                imageJsonObject.addProperty("image", uploadResult.getUrl());
                imageJsonObject.addProperty("image_height", uploadResult.getHeight());
                imageJsonObject.addProperty("image_width", uploadResult.getWidth());
                addComment(imageJsonObject.toString(), 23);
                InteractiveTracker.trackSubmitComment(mPageParams.getSource(), info, uploadResult.getUrl());

            }

        } else {
            // A failed reply clears the comment-request lock and the loading state. A failed
            // review-info load closes the page, since nothing can be shown without it.
            mIsReqFirst = false;

            hideLoading();
            if (message.arg1 == GET_REVIEWINFO) {

                finish();
            }
        }
    }

    /**
     * Dims the window to 0.6 or restores it to 1.0 while a bottom pop-up is open.
     */
    private void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Requests the host's goods for this live session. The reply either fills the open shop pop-up
     * or opens it.
     */
    private void reqGoods() {
        Message message = Message.obtain(this);
        message.arg1 = GET_GOODS;
        CommonParam commonParam = new CommonParam();
        commonParam.put("host_userid", mHostUid);
        commonParam.put("live_id", mLiveId);
        mPresenter.goodslist(message, commonParam);
    }

    // 话题弹窗
    TopicListPopWindow topicListPopWindow;
    @BindView(R.id.topicLayout)
    View topicLayout;
    @BindView(R.id.topicTv)
    TextView topicTv;
    /**
     * Page of topic posts, reset to 1 by refresh or topic detail and advanced by load more.
     */
    private int mListPage = 1;

    /**
     * curTopic must be set. The pop-up is created once and reused, but its listener is replaced on
     * each call. The callbacks dismiss the pop-up if curTopic has since become null.
     */
    private void showTopicListPop(List<CircleEntity> list) {
        if (topicListPopWindow == null) {
            topicListPopWindow = new TopicListPopWindow(this);

        }
        topicListPopWindow.setData(list, this.curTopic.title, this.curTopic.intro, this.curTopic.views);
        topicListPopWindow.setTopicListListener(new TopicListPopWindow.setTopicListListener() {
            @Override
            public void loadMore() {
                if (curTopic == null) {
                    topicListPopWindow.dismiss();
                    return;
                }

                mListPage++;
                mPresenter.getTopicDetailList(Message.obtain(YDZBPlayNetRecordActivity.this, GET_TOPICLIST), curTopic.id, mListPage);
            }

            @Override
            public void addPost() {
                if (curTopic == null) {
                    topicListPopWindow.dismiss();
                    return;
                }
                TopicEntity topicEntity = new TopicEntity();
                topicEntity.setId(curTopic.id);
                topicEntity.setTitle(curTopic.title);
                if (LoginManager.getInstance().isLoginValid()) {
                    SendPosterActivity.launch(YDZBPlayNetRecordActivity.this, topicEntity, 0, mLiveId);

                } else {
                    LoginActivity.launch(YDZBPlayNetRecordActivity.this);
                }
            }

            @Override
            public void refresh() {
                if (curTopic == null) {
                    topicListPopWindow.dismiss();
                    return;
                }
                mListPage = 1;
                mPresenter.getTopicDetailList(Message.obtain(YDZBPlayNetRecordActivity.this, GET_TOPICLIST), curTopic.id, mListPage);
            }

            // Only records which post and row the comment targets. The text arrives later through
            // sendComment from the comment dialog, and the reply updates that row.
            @Override
            public void sendComment(long cid, int position, int type) {

                postId = cid;
                postPos = position;
                showCommentView();


            }

            // A like on a topic post uses type 4. The ADD_COMMENTLIKE reply updates the row saved
            // in postPos.
            @Override
            public void addLike(long cid, int position) {

                postId = cid;
                postPos = position;
                CommonParam commonParam = new CommonParam();
                commonParam.put("cid", cid);
                commonParam.put("type", 4);
                mPresenter.addLike(Message.obtain(YDZBPlayNetRecordActivity.this, ADD_COMMENTLIKE), commonParam);
            }
        });
        topicListPopWindow.showAtLocation(mBottomContainer,
                Gravity.BOTTOM, 0, 0);
    }


    /**
     * Posts a text comment of type 13 on the live id, and the ADD_COMMENT reply reloads page 1.
     * Gift notices built in onEvent are sent through here too.
     */
    private void addComment(String text) {
        CommonParam commonParam = new CommonParam();
        commonParam.put("type", 13);
        commonParam.put("cid", mLiveId);
        commonParam.put("content", text);
        mPresenter.addComment(Message.obtain(this, ADD_COMMENT), commonParam);
    }

    /**
     * Posts content as type 23 on the live id. It is used for the image JSON built in the
     * ADD_IMAGE branch.
     */
    private void addComment(String text, int type) {
        CommonParam commonParam = new CommonParam();
        commonParam.put("type", 23);
        commonParam.put("cid", mLiveId);
        commonParam.put("content", text);
        mPresenter.addComment(Message.obtain(this, ADD_COMMENT), commonParam);
    }

    private int commentTourist;    // 游客是否可以评论 1==游客可评论： 0==游客不可评论

    /**
     * 添加关注
     */
    private void addFollow(String uid) {
        // The ADD_ATTENTION reply sets mIsFollow and posts a FollowEvent for the host id.
        Message message = Message.obtain(this);
        message.arg1 = ADD_ATTENTION;
        CommonParam commonParam = new CommonParam();
        commonParam.put("f_uid", uid);
        commonParam.put("need_report", 1);
        mPresenter.followAnchor(message, commonParam);
    }

    private String mTitle;
    private String mHostUid;
    private int mMemberCount;
    private int mPraiseCount;

    /**
     * Lock for reqComments. It is set when a topic-comment request goes out and cleared by its
     * reply or by any failed reply.
     */
    private boolean mIsReqFirst;

    /**
     * True between touch-down and release on mSeekBar. While it is set, player progress is
     * ignored.
     */
    private boolean mStartSeek;
    /**
     * Time of the last accepted progress update or seek release. Events within 500 ms of it are
     * skipped.
     */
    private long mTrackingTouchTS;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    /**
     * Receives millisecond positions from the app player listener. The seek bar gets whole
     * seconds. On the first call with a known total, the max and the total label are set once:
     * 3725000 ms gives a max of 3725 and the text 01:02:05.
     */
    @Override
    public void onProgressUpdate(long currentTimeMillis, long totalTimeMillis) {
        if (this.mSeekBar != null) {
            this.mSeekBar.setProgress((int) (currentTimeMillis / 1000));
        }
        if (signSeekBar!=null) {
            signSeekBar.setProgress(100 * (currentTimeMillis * 1000f) / totalTimeMillis, (int) currentTimeMillis);
        }
        if (this.mSeekBar != null && isFirst && totalTimeMillis != 0) {
            isFirst = false;
            this.mSeekBar.setMax((int) totalTimeMillis / 1000);
            totalTimeMillis /= 1000;

            mTotalTime.setText(String.format(Locale.CHINA, "%02d:%02d:%02d",
                    totalTimeMillis / 3600, (totalTimeMillis % 3600) / 60, totalTimeMillis % 60));
        }

    }

    private LiveMessageListAdapter mMessageListAdapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private List<TCChatEntity> mMessageList = new ArrayList<TCChatEntity>();
    private ArrayList<TCChatEntity> mTmpChatList = new ArrayList<>();

    /**
     * max_id from the latest comment page, sent back with later pages and reset to 0 by
     * pull-to-refresh.
     */
    private int maxid;

    private int mPage = 1;
    /**
     * True when the app's audio player was paused on entry. onDestroy uses it to resume that
     * player.
     */
    private boolean isPlaying;

    /**
     * 电话监听
     */
    private PhoneStateListener mPhoneListener = null;

    /**
     * Links on the listed marketplace domains open directly through ACTION_VIEW. Any other link is
     * first resolved by the server with REQ_SHOP_URL and then opened in the in-app web page.
     */
    @Override
    public void onItemClick(Goods item) {

        if (isFastClick()) {
            return;
        }

        if (item.link.contains("taobao.com") || item.link.contains("jd.com") || item.link.contains("tmall.com")) {
            gotoShop(item.link);
        } else {
            reqShopUrl(item.link);
        }
    }

    public void gotoShop(String url) {

        // Errors such as having no app that can handle the URL are swallowed, and the user stays
        // on this page.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri toUri = Uri.parse(url);
            intent.setData(toUri);
            startActivity(intent);
        } catch (Exception e) {


        }

    }

    private void reqShopUrl(String url) {
        Message message = Message.obtain(this);
        message.arg1 = REQ_SHOP_URL;
        CommonParam commonParam = new CommonParam();
        commonParam.put("redirect", url);
        mPresenter.getShopUrl(message, commonParam);
    }

    @Override
    public void changeShopStatus() {

    }

    @Override
    public void loadMore() {

    }

    @Override
    public void recommend(Goods info) {

    }

    /**
     * Pull-to-refresh in the goods pop-up reloads the same list, and the reply updates the open
     * pop-up in place.
     */
    @Override
    public void refresh() {
        reqGoods();
    }

    /**
     * Mutes the player while a call rings or is active, and unmutes it when the line goes idle. It
     * holds the player weakly, so the telephony registration does not keep the player alive, and
     * it does nothing once the player is gone.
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
                case TelephonyManager.CALL_STATE_IDLE:
                    if (player != null) {
                        player.setMute(false);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (player != null) {
                        player.setMute(true);
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    if (player != null) {
                        player.setMute(true);
                    }
                    break;
            }
        }
    }

    /**
     * Must run after mTXVodPlayer is created; otherwise the weak reference holds null and calls
     * never mute playback. unInitPhoneListener removes the listener in onDestroy.
     */
    private void initPhoneListener() {
        mPhoneListener = new TXPhoneStateListener(mTXVodPlayer);
        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void unInitPhoneListener() {
        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        mPhoneListener = null;
    }

    /**
     * Below 10,000 the exact number is shown. Otherwise count/10000 as a float fills the
     * hdzb_members_count format, so 25000 passes 2.5.
     */
    public String formatMemberCount(int count) {
        if (count < 10000)
            return String.valueOf(count);
        return String.format(getResources().getString(R.string.hdzb_members_count), count * 1.0f / 10000);
    }

    /**
     * Formats like formatMemberCount, but switches at 1,000,000. For example, 2500000 passes 250.0
     * to the format.
     */
    public String formatHeartCount(int count) {
        if (count < 1000000)
            return String.valueOf(count);
        return String.format(getResources().getString(R.string.hdzb_members_count), count * 1.0f / 10000);
    }

    private int heartCount; // 点赞数量
    private int likeCount; // 上报点赞数量
    /**
     * pid from the longer launch, or null otherwise. When it is null, the history update is
     * skipped.
     */
    private String id;
    private boolean isVideo;


    /**
     * Opens the reused share dialog. liveShare is set so that a following share-success event
     * reports one share count.
     */
    protected void showShareDialog(final String title, final String image, final String description, final String shareUrl) {
        if (mShareDialog == null) {
            mShareDialog = ShareDialog.create(this, 2, 0, 0);
        }

        liveShare = true;
        Timber.e("showShareDialog:" + title + "," + description + "," + image + "," + shareUrl);
        final String shDescription, shTitle;
        if (" ".equalsIgnoreCase(description) || TextUtils.isEmpty(description)) { // 描述为空或为空格时优先用标题代替
            if (!TextUtils.isEmpty(title)) {
                shDescription = title;
                shTitle = title;
            } else if (TextUtils.isEmpty(description)) {
                shDescription = description;
                shTitle = title;
            } else {
                shDescription = description;
                shTitle = description;
            }
        } else if (" ".equalsIgnoreCase(title) || TextUtils.isEmpty(title)) {
            shDescription = description;
            shTitle = description;
        } else {
            shDescription = description;
            shTitle = title;
        }


        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platform) {
                mShareDialog.dismiss();
                // Report needs a login. It opens the report page for this live id and skips
                // sharing.
                if (platform.equals("report")) {
                    if (LoginManager.getInstance().isLoginValid()) {
                        ReportActivity.launch(YDZBPlayNetRecordActivity.this, 17, mLiveId);
                    } else {
                        LoginActivity.launch(YDZBPlayNetRecordActivity.this);
                    }
                    return;
                }
                // Every other platform gets a URL converted for it and a share-click event before
                // the share starts.
                final String convShareUrl = InteractiveTracker.convertShareUrl(shareUrl, ShareType.TYPE_CELEBRITY_LIVE, platform, info);
                InteractiveTracker.trackShareIconClick(mPageParams.getSource(), info, platform);
                ShareManager shareManager = new ShareManager(YDZBPlayNetRecordActivity.this);
                shareManager.setShareContentProvider(new IShareContentProvider() {
                    @Override
                    public ShareModel getWeiboShareModel() {
                        ShareModel shareModel = new ShareModel();
                        // Weibo carries the link inside its text, as the description followed by
                        // the shareUrl argument.
                        shareModel.setText(shDescription + shareUrl);
                        shareModel.setTitle(shTitle);
                        if (!TextUtils.isEmpty(shDescription)) {
                            // Descriptions are cut to at most 140 characters; shorter ones pass
                            // unchanged.
                            shareModel.setDescription(shDescription.substring(0, Math.min(shDescription.length(), 140)));
                        }
                        shareModel.setImageUrl(image);

                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getWeChatShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shTitle);
                        if (!TextUtils.isEmpty(shDescription)) {
                            shareModel.setDescription(shDescription.substring(0, Math.min(shDescription.length(), 140)));
                        }
                        shareModel.setShareUrl(convShareUrl);
                        shareModel.setImageUrl(image);
                        // WeChat additionally receives info.xcx_url.
                        shareModel.setXcxUrl(info.xcx_url);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getQQShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shTitle);
                        if (!TextUtils.isEmpty(shDescription)) {
                            shareModel.setDescription(shDescription.substring(0, Math.min(shDescription.length(), 140)));
                        }
                        shareModel.setShareUrl(convShareUrl);
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getQzoneShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shTitle);
                        if (!TextUtils.isEmpty(shDescription)) {
                            shareModel.setDescription(shDescription.substring(0, Math.min(shDescription.length(), 140)));
                        }
                        shareModel.setShareUrl(convShareUrl);
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public String copy() {
                        return convShareUrl;
                    }

                    @Override
                    public ShareModel generatePoster() {
                        // The poster uses the image as its URI and sets model 4.
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shTitle);
                        shareModel.setShareUrl(convShareUrl);
                        shareModel.setImageUri(image);
                        shareModel.model = 4;
                        return shareModel;
                    }
                });

                shareManager.shareTo(platform);
            }
        });
        mShareDialog.show();
    }

    /**
     * Never calls super. Until exit is set, Back opens the exit confirmation; after that it does
     * nothing, and leaving happens through finish() in that dialog.
     */
    @Override
    public void onBackPressed() {

        if (!exit) {

            mExit.performClick();
        }


    }

    private boolean liveShare;
    CommentDialog mCommentDlg;

    @Subscriber(tag = "17")
    public void onShareEvent(String data) {
        // Share success arrives on tag 17. Only a share started from this page, marked by
        // liveShare, reports one count. The flag is then cleared so a repeated event is not
        // counted again.
        if (topicListPopWindow != null) {
            Log.e("tag", "---------------topic " + topicListPopWindow.isShowing());
        }
        if (liveShare) {
            CommonParam commonParam = new CommonParam();
            commonParam.put("id", mLiveId);
            commonParam.put("type", 2);
            Message message = Message.obtain(this);
            mPresenter.addShareCount(message, commonParam);
            liveShare = false;
        }
    }

    @Subscriber(tag = "64")
    public void onShareCancleEvent(String data) {
        // A cancelled share clears the flag, so a later stray success event reports nothing.
        liveShare = false;
    }

    // 根据打赏内容中的礼物 id 查找本地或网络礼物配置并播放礼物动画
    private void ifGift(String text) {
        // The gift id is whatever follows the first foshan= marker, and it must be an integer. The
        // locally stored gift list takes priority over the network one; if neither exists, nothing
        // plays.
        if (text.contains("foshan=")) {
            int giftId = Integer.valueOf(text.split("foshan=")[1]);
            String localGift = SPUtils.getAnyByKey("foshan_local_gift", "");
            Gift gift = null;
            String giftJson = null;
            if (!TextUtils.isEmpty(localGift)) {
                giftJson = localGift;
            } else {
                String netGift = SPUtils.getAnyByKey("foshan_net_gift", "");
                if (!TextUtils.isEmpty(netGift)) {
                    giftJson = netGift;
                }
            }
            if (giftJson != null) {
                // Linear search by id; the first matching gift is used.
                Iterator iterator = JSON.parseArray(giftJson, Gift.class).iterator();
                while (iterator.hasNext()) {
                    Gift item = (Gift) iterator.next();
                    if (item != null && item.id == giftId) {
                        gift = item;
                        break;
                    }
                }
            }
            if (gift != null && !TextUtils.isEmpty(gift.gif)) {
                animImg.setVisibility(View.VISIBLE);
                if (gift != null && !TextUtils.isEmpty(gift.gif)) {
                    animImg.setVisibility(View.VISIBLE);
                    // A URL ending in gif passes true. handleRewardMsgNew stores that flag as
                    // isOwn, and the handler passes it to showImg as isGif. Both kinds get a 2000
                    // ms hold, which a GIF later replaces with its own length.
                    if (gift.gif.endsWith("gif")) {
                        handleRewardMsgNew(gift.gif, 2000, true);
                    } else {
                        handleRewardMsgNew(gift.gif, 2000, false);
                    }
                }
            }
        }
    }

    @Subscriber
    public void onEvent(RewardEvent event) {
        // A gift from place 2 refreshes the bean count. The gift is posted as a comment ending in
        // xfoshan=<id> and replayed locally with foshan=<id>. With nickName A, giftName B, count 3
        // and id 7, the texts are 打赏主播AB3xfoshan=7 and 打赏主播ABfoshan=7, and ifGift reads 7 from the
        // second.
        if (event.giftPlace == 2) {
            reqUserBeansCount();
        }
        addComment("打赏主播" + event.nickName + event.giftName + event.giftCount + "xfoshan=" + event.id);
        ifGift("打赏主播" + event.nickName + event.giftName + "foshan=" + event.id);
    }

    /**
     * Wraps the gift in a NEW_REWARD1 message, so showing or queuing happens on the handler's
     * thread, in arrival order.
     */
    protected void handleRewardMsgNew(String image, int time, boolean isOwn) {
        android.os.Message message = mRewardHandler.obtainMessage();
        RewardMessage rewardMessage = new RewardMessage();
        rewardMessage.image = image;
        rewardMessage.time = time;
        rewardMessage.isOwn = isOwn;
        message.obj = rewardMessage;
        message.arg1 = NEW_REWARD1;
        mRewardHandler.sendMessage(message);
    }

    /**
     * Runs one gift: a 1000 ms bounce in from 20% scale and transparent, a hold of delay ms, then
     * a 1000 ms shrink and fade back to 20% and transparent. A static gift with delay 2000
     * therefore takes about 4000 ms. The final end clears isinAnim and sends FINISH_REWARD1 so the
     * next queued gift plays.
     */
    private void startAnim(boolean isGif, int delay, String img) {
        PropertyValuesHolder scaleXIn = PropertyValuesHolder.ofFloat("scaleX", 0.2f, 1.0f);
        PropertyValuesHolder alphaIn = PropertyValuesHolder.ofFloat("alpha", 0f, 1.0f);
        PropertyValuesHolder scaleYIn = PropertyValuesHolder.ofFloat("scaleY", 0.2f, 1.0f);
        ObjectAnimator showAnimator = ObjectAnimator.ofPropertyValuesHolder(animImg, scaleXIn, scaleYIn, alphaIn);
        showAnimator.setDuration(1000);
        showAnimator.setInterpolator(new BounceInterpolator());
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isinAnim = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isGif) {
                    // For a GIF, the image is loaded again through ImageManager once the bounce
                    // ends.
                    mImageManager.ShowImage(img, animImg);
                }
                animImg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the page is finishing when the hold ends, the hide animation and its
                        // finish message are both skipped.
                        if (!isFinishing() && !isDestroyed()) {
                            // The hide starts from the view's current scale and alpha rather than
                            // from fixed values.
                            PropertyValuesHolder scaleXOut = PropertyValuesHolder.ofFloat("scaleX", animImg.getScaleX(), 0.2f);
                            PropertyValuesHolder scaleYOut = PropertyValuesHolder.ofFloat("scaleY", animImg.getScaleY(), 0.2f);
                            PropertyValuesHolder alphaOut = PropertyValuesHolder.ofFloat("alpha", animImg.getAlpha(), 0f);
                            ObjectAnimator hideAnimator = ObjectAnimator.ofPropertyValuesHolder(animImg, scaleXOut, scaleYOut, alphaOut);
                            hideAnimator.setDuration(1000);
                            hideAnimator.start();
                            hideAnimator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    isinAnim = false;
                                    android.os.Message message = mRewardHandler.obtainMessage();
                                    message.arg1 = FINISH_REWARD1;
                                    mRewardHandler.sendMessage(message);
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
        showAnimator.start();
    }

    /**
     * A GIF loads through Glide and starts the animation only when ready, with a hold equal to one
     * loop of the GIF. Other images load through ImageManager and start at once with the given
     * time.
     */
    private void showImg(boolean isGif, int time, String img) {
        if (isGif) {
            Glide.with(this).asGif().load(img).listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    try {
                        // 通过反射累加每一帧的延时，得到 GIF 播放一次的总时长
                        Field stateField = GifDrawable.class.getDeclaredField("state");
                        stateField.setAccessible(true);
                        Field frameLoaderField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                        frameLoaderField.setAccessible(true);
                        Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                        gifDecoderField.setAccessible(true);
                        Class<?> gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                        Object gifDecoder = gifDecoderField.get(frameLoaderField.get(stateField.get(resource)));
                        Method getDelay = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                        getDelay.setAccessible(true);
                        // A loop count of 1 makes the GIF play once, matching the hold summed from
                        // its frames. For example, 20 frames of 100 ms give 2000 ms.
                        resource.setLoopCount(1);
                        int frameCount = resource.getFrameCount();
                        int totalDelay = 0;
                        for (int i = 0; i < frameCount; i++) {
                            totalDelay += (Integer) getDelay.invoke(gifDecoder, i);
                        }
                        startAnim(true, totalDelay, img);
                    } catch (NoSuchFieldException | ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                    }
                    // Returning false lets Glide still put the drawable into animImg.
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    return false;
                }
            }).into(animImg);
        } else {
            mImageManager.ShowImage(img, animImg);
            startAnim(isGif, time, img);
        }
    }

    @Subscriber(tag = "21")
    public void onPlayPostEvent(String progress) {
        // Tag 21 carries 1 to pause the app's audio player and any other integer to resume it.
        // Each call acts only when the player is in the opposite state, so repeated events change
        // nothing. Text that is not numeric throws.
        int progress_ = Integer.valueOf(progress);
        if (progress_ == 1) {
            if (PlayManager.isPlaying()) {

                PlayManager.playPause();
            }
        } else {
            if (!PlayManager.isPlaying()) {

                PlayManager.playPause();
            }
        }


    }


    /**
     * Comment being replied to. showCommentView(Comment) sets it, showCommentView() clears it, and
     * like() also overwrites it for tracking.
     */
    Comment comment;

    @Override
    public void sendComment(String text, long replyId) {
        // Posts to the topic post saved in postId, so the comment dialog must have been opened
        // through showCommentView. The reply updates row postPos. For tracking, a replyId above 0
        // marks a quoted reply and reads the quoted comment from the comment field.
        CommonParam commonParam = new CommonParam();
        commonParam.put("cid", "" + postId);
        commonParam.put("content", "" + text);
        commonParam.put("type", 1);
        mPresenter.sendComment(Message.obtain(this, ADD_POSTCOMMENT), commonParam);
        try {
            String sendComment = "直接评论";
            String comment_id = "";
            String comment_content = "";
            String comment_user_id = "";
            if (replyId > 0) {
                sendComment = "引用评论";
                comment_id = String.valueOf(comment.id);
                comment_content = comment.content;
                comment_user_id = String.valueOf(comment.user.userid);
            }
            BytedanceTrackerUtil.sendSortComment(sendComment, text, "", comment_id, comment_content, comment_user_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    protected void showCommentView() {
        // Opens the dialog for a new comment on postId and clears comment, so tracking treats it
        // as a direct comment.
        if (curTopic == null) {
            return;
        }
        if (mCommentDlg == null) {
            mCommentDlg = CommentDialog.create(this);
        }
        comment = null;
        mCommentDlg.initData(postId, -1, 1, 0);
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }

    protected void showCommentView(Comment comment) {
        // Reply form: stores the comment for tracking and passes its id and author name to the
        // dialog.
        if (curTopic == null) {
            return;
        }
        if (mCommentDlg == null) {
            mCommentDlg = CommentDialog.create(this);
        }
        this.comment = comment;
        mCommentDlg.initData(postId, comment.id, comment.user.name, 1, 0);
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }

    // 话题详情弹窗
    private TopicItem curTopic;


    /**
     * Last page of topic comments. It is null until the first reply, which decides whether
     * showCommentPoPwindow requests data or shows it.
     */
    CommentList commentList;

    /**
     * 评论弹窗
     */
    CommentPopWindow commentPopWindow;

    /**
     * On the first call commentList is null, so only page 1 is requested. The reply re-enters
     * here, then shows the pop-up with the data and dims the window. The listener is replaced on
     * each call.
     */
    private void showCommentPoPwindow() {
        if (commentPopWindow == null) {
            commentPopWindow = new CommentPopWindow(this, mPageParams.toBundle());

        }
        commentPopWindow.setCommentItemListener(new CommentPopWindow.CommentItemListener() {
            @Override
            public void onItemClick(Comment comment) {

                // 游客是否可以进行频道评论

                if (!LoginManager.getInstance().isLoginValid() && commentTourist != 1) {
                    // Guests must log in unless commentTourist is 1. After a successful login, the
                    // same comment dialog opens.
                    LoginActivity.launch(YDZBPlayNetRecordActivity.this, new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(Context ctx) {
                            showCommentView(comment);
                        }
                    });
                    return;
                }
                showCommentView(comment);
            }

            @Override
            public void onBottomClick() {
                if (!LoginManager.getInstance().isLoginValid() && commentTourist != 1) {
                    LoginActivity.launch(YDZBPlayNetRecordActivity.this, new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(Context ctx) {
                            showCommentView();
                        }
                    });
                    return;
                }
                showCommentView();
            }

            @Override
            public void loadMore() {
                commentPage++;
                reqComments(false, 20);
            }

            @Override
            public void like(int pos, int id) {

                CommonParam commonParam = new CommonParam();
                commonParam.put("cid", id);
                commonParam.put("type", 3);
                Message message = Message.obtain(YDZBPlayNetRecordActivity.this);
                message.arg2 = pos;
                message.arg1 = ADD_COMMNTLIKE;
                mPresenter.addLike(message, commonParam);
                try {
                    comment = commentList.data.get(pos);
                    String content_id = "";
                    String content_title = "";
                    String sources = "";
                    // The label comes from the like status before the reply changes it: status 0
                    // is tracked as a like, and anything else as an unlike.
                    String type = commentPopWindow.getLikeStatus(pos) == 0 ? "点赞" : "取消点赞";
                    String comment_id = "";
                    String comment_content = "";
                    String comment_user_id = "";
                    if (comment != null) {
                        comment_id = String.valueOf(comment.id);
                        comment_content = comment.content;
                        sources = comment.create_time;
                        List<Comment> list = comment.comment;
                        if (list != null && list.size() > 0) {
                            content_id = String.valueOf(list.get(0).id);
                            content_title = list.get(0).content;
                            comment_user_id = String.valueOf(list.get(0).user.userid);
                        }
                    }
                    BytedanceTrackerUtil.likeSortComment(type, sources, comment_content, comment_id, content_id, content_title, comment_user_id);
                } catch (Exception e) {
                }
            }

            @Override
            public void onRefresh() {
                commentPage = 1;
                reqComments(true, 20);
            }
        });
        commentPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1.0f);
            }
        });
        if (commentList == null) {
            showLoading();
            reqComments(true, 20);
        } else {
            commentPopWindow.setData(commentList);
            commentPopWindow.showAtLocation(mBottomContainer, Gravity.BOTTOM, 0, 0);
            bgAlpha(0.6f);
        }
    }

    /**
     * Post id and row of the current topic post. They are saved when a comment or like starts and
     * read when its reply arrives.
     */
    private long postId;
    private int postPos;
    /**
     * Page for the comment pop-up. It is advanced by load more and reset to 1 by refresh or by a
     * new request.
     */
    private int commentPage = 1;

    private void reqComments(boolean isNew, long pcount) {
        // Sends nothing without a saved post id or while a request is still pending, so at most
        // one topic-comment request is in flight. isNew forces page 1 and resets commentPage;
        // otherwise the current commentPage is sent. All values are sent as strings.
        if (postId > 0 && !mIsReqFirst) {
            mIsReqFirst = true;
            CommonParam commonParam = new CommonParam();
            commonParam.put("cid", postId);
            if (isNew) {
                commentPage = 1;
                commonParam.put("page", "1");
            } else {
                commonParam.put("page", "" + commentPage);
            }
            commonParam.put("type", "1");
            commonParam.put("pcount", "" + pcount);
            Message message = Message.obtain(this);
            message.arg1 = GET_TOPIC_COMMENTLIST;
            mPresenter.getCommentList(message, commonParam);
        }
    }

    PosterTypeDialog posterTypeDialog;

    /**
     * Makes sure the fm/image directory under external storage exists and returns it with a
     * trailing slash, for use as the compression output folder.
     */
    private String getPath() {
        String path = FileUtil.EXTERNAL_STORAGE + "/fm/image/";
        File file = new File(path);
        file.mkdirs();// 创建文件夹
        return path;
    }

    private void uploadImage() {
        // Compresses the image at cropIndex into getPath, with GIFs and empty paths excluded by
        // the filter. Output files are named by the MD5 of the source path in base 32, or an empty
        // name when MD5 is unavailable. On success the file is uploaded as a multipart form with
        // pic_name, Filedata and the session id, and the ADD_IMAGE reply posts it as an image
        // comment.
        Luban.with(this).load(uploadImageEntities.get(cropIndex).getUrl()).ignoreBy(Constants.DEFAULT_SIZE).setTargetDir(getPath()).setFocusAlpha(false).filter(new CompressionPredicate() {

            @Override
            public boolean apply(String path) {
                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
            }
        }).setRenameListener(new OnRenameListener() {
            @Override
            public String rename(String filePath) {
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                    messageDigest.update(filePath.getBytes());
                    // Signum 1 makes the BigInteger non-negative, so the name never starts with a
                    // minus sign.
                    return new BigInteger(1, messageDigest.digest()).toString(32);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                return "";
            }
        }).setCompressListener(new OnCompressListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {

                Log.e("sendposter", file.getAbsolutePath());
                MultipartBody.Part namePart = MultipartBody.Part.createFormData("pic_name", "Filedata");
                MultipartBody.Part sessionidPart = MultipartBody.Part.createFormData("sessionid", LoginManager.getInstance().getUserSession());
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part partBody = MultipartBody.Part.createFormData("Filedata", file.getName(), requestBody);

                List<MultipartBody.Part> partList = new ArrayList<>();
                partList.add(namePart);
                partList.add(partBody);
                partList.add(sessionidPart);
                Message message = Message.obtain(YDZBPlayNetRecordActivity.this, ADD_IMAGE);
                message.arg2 = 2;
                mPresenter.upLoadImage(message, partList);

            }

            @Override
            public void onError(Throwable e) {

            }
        }).launch();
    }

    /**
     * Index into uploadImageEntities read by uploadImage and by the crop reply.
     */
    private int cropIndex;

    public void onViewClicked() {
        // Opens the picker for a result with request code 100, which matches CHOOSE_PIC in
        // onActivityResult.
        ChooseImageOrTakePhotoActivity.launchForResult(this, null, 100, "发送", 1);
    }

    /**
     * Images picked in the last selection. The list is created once and cleared on each new pick.
     */
    private List<UploadImageEntity> uploadImageEntities;


    private final int CHOOSE_PIC = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with CHOOSE_PIC is handled. The paths under images replace
        // uploadImageEntities, each marked as needing a crop, and uploadImage starts with the
        // entry at cropIndex. Without paths, the list is left empty and nothing is uploaded.
        if (resultCode == RESULT_OK) {
            if (requestCode == CHOOSE_PIC) {
                ArrayList<String> paths = data.getStringArrayListExtra("images");
                if (uploadImageEntities == null) {
                    uploadImageEntities = new ArrayList<>();
                }
                uploadImageEntities.clear();
                if (CommonUtil.isNotEmpty(paths)) {
                    for (String url : paths) {
                        UploadImageEntity uploadImageEntity = new UploadImageEntity(url);
                        uploadImageEntity.setNeedCrop(true);
                        uploadImageEntities.add(uploadImageEntity);
                    }

                    uploadImage();
                }
            }
        }

    }

    private void startCrop(int index) {

        // An index past the end deletes the file of the last entry and returns. Otherwise the
        // entry is cropped into a fresh file Uri, and the CROP_IMAGE reply stores the result and
        // uploads it.
        if (index >= uploadImageEntities.size()) {

            File file = new File(uploadImageEntities.get(uploadImageEntities.size() - 1).getUrl());
            if (file.exists()) {
                file.delete();
            }
            return;
        }
        showLoading(String.format("发送中"));
        cropUri = createCoverUri("_crop", true);
        mPresenter.cropImage(Message.obtain(this, CROP_IMAGE)
                , Uri.fromFile(new File(uploadImageEntities.get(index).getUrl())), cropUri, getContentResolver(), new LetterSettingEntity());

    }

    /**
     * Target of the current crop. The CROP_IMAGE reply reads it and stops the send when it is
     * null.
     */
    private Uri cropUri;


    private Uri createCoverUri(String name, boolean Filerul) {

        // Recreates an empty file named from the user id plus name and .jpg, so a logged-in user
        // is needed for the id. When Filerul is true a file Uri is returned; when false,
        // Utils.getUriFromFile builds the Uri.
        File tempFile = FileUtil.createFile(8, LoginManager.getInstance().getUser().id + name + ".jpg");
        try {
            if (tempFile.exists()) {
                tempFile.delete();
            }
            tempFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Filerul) {
            return Uri.fromFile(tempFile);
        } else {
            return Utils.getUriFromFile(this, tempFile);
        }
    }

    // ----- 消息发送 ----- //
    @Override
    public void onSendClicked(String text) {
        // Typed text is posted as a type 13 comment on the live id and tracked with the same text.
        addComment(text);
        InteractiveTracker.trackSubmitComment(mPageParams.getSource(), info, text);
    }

    @Override
    public void onChooseImage() {
        // The image option in the send dialog opens the picker, and its result goes through
        // onActivityResult.
        onViewClicked();
    }
}
