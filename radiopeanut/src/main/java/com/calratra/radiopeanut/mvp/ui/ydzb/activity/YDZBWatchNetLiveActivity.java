/*
 * Runs the viewer side of a hosted live room. It reads the room from the launch intent, registers
 * and enters it through MLVBLiveRoom, and then drives the page from two feeds: the room's text and
 * custom messages, and the presenter replies that handleMessage routes by their arg1 code. A
 * heartbeat, started once the entry report succeeds, refreshes counts, the draw, goods, red
 * envelope, notice and topic every ten seconds. Two main-thread handlers pass gift, banner, notice
 * and chat-list updates through queues. Link-mic state moves through mIsBeingLinkMic, isLink and
 * changeCtrlView, and leaving the room goes through stopPlay, whose exit callback finishes the
 * activity.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.app.Dialog;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import com.badoo.mobile.util.WeakHandler;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.UploadImageEntity;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.info.DrawTask;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.modle.reward.RewardMessage;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.ImgAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.IntimacyTaskAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.LiveMessageListAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.VertHostAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrwaInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GoodList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Goods;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Notice;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.DrawDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.NetTipsDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.im.TCChatEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCFrequeControl;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.widget.HeartLayout;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.AutoScrollVerticalViewPager;
import com.calratra.radiopeanut.widget.AutoScrollViewPager;
import com.calratra.radiopeanut.widget.CommentPopWindow;
import com.calratra.radiopeanut.widget.DrawPopWindow;
import com.calratra.radiopeanut.widget.FlutteringLayout;
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.TopicListPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.CommonTipsDialog;
import com.calratra.radiopeanut.widget.dialog.PosterTypeDialog;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import cn.markmjw.platform.ShareModel;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.app.GlobalVariable;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.event.AttentionEvent;
import com.calratra.radiopeanut.event.FollowEvent;
import com.calratra.radiopeanut.event.RewardEvent;
import com.calratra.radiopeanut.event.ToHomePageEvent;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.ShareManager;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.manager.provider.QQUiListener;
import com.calratra.radiopeanut.mvp.modle.ShopUrl;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.modle.interaction.LetterSettingEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicDetailEntity;
import com.calratra.radiopeanut.mvp.modle.reward.Gift;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.MainActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ReportActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ShopWebActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.ChooseImageOrTakePhotoActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.SendPosterActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.RedAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AudienceInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.ImgInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.RoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.TCSimpleUserInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.TCVideoInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.RedList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleResponseEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrawResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.HeartbeatInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.IntimacyTask;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopesResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.LiveUserSettingDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.OnlineUserDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.event.RefreshEvent;
import com.calratra.radiopeanut.mvp.ui.ydzb.im.IMMessageMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoView;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceView;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.TCUserMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.CommonUtil;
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
import com.calratra.radiopeanut.util.tracker.ShareType;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.dialog.RewardDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.calratra.radiopeanut.widget.dialog.TopicDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.tauth.Tencent;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.simple.eventbus.Subscriber;
import timber.log.Timber;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.MODIFY_AUDIO_SETTINGS;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WAKE_LOCK;

/**
 * 观看网络直播
 * <p>
 * 观看直播 大厅的直播间
 * <p>
 * Viewer-side screen for a network live room: it handles link-mic invite, request and unlink
 * dialogs, the beauty panel, and the live-finished dialog, and it receives live-room, shop,
 * comment and send-message callbacks.
 */
public class YDZBWatchNetLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener {

    @BindView(R.id.tip)
    View tip;

    @BindView(R.id.live_members_count)
    TextView tvMembers;//观众人数
    @BindView(R.id.list_view)
    ListView mListViewMsgItems;//主播评论
    @BindView(R.id.bottom_area)
    View mBottomArea;
    @BindView(R.id.newest_message_container)
    View mNewestMessageContainer;
    @BindView(R.id.message_sender_name)
    TextView mMessageSender;
    @BindView(R.id.message_content)
    TextView mMessageContent;
    @BindView(R.id.anchor_video_view)
    TXCloudVideoView mTXCloudVideoView;//视频view
    /* 点赞相关 */
    // 点赞动画布局
    @BindView(R.id.heart_layout)
    HeartLayout mHeartLayout;
    @BindView(R.id.member_count_container)
    View mMemberCountContainer;
    @BindView(R.id.exit_room)
    View mExitRoom;//退出

    /**
     * Target of the gift animation: showImg loads the gift picture into it, and startAnim scales
     * and fades it in, holds it, then shrinks and fades it out.
     */
    @BindView(R.id.animImg)
    ImageView animImg;

    @BindView(R.id.host_info_container)
    AutoScrollVerticalViewPager verticalViewPager;

    @BindView(R.id.hdzb_praise)
    View mPraise;//点赞

    @BindView(R.id.link_exit)
    View mLinkExit;

    @BindView(R.id.send_message)
    TextView mSendMessage;//发消息

    @BindView(R.id.hdzb_reward)
    View mReward;//打赏

    @BindView(R.id.give_envelope_btn)
    View mGetEnvelope;//发红包

    @BindView(R.id.hdzb_share)
    View mGetShop;

    @BindView(R.id.drwaImg)
    View mGetDraw;//领取抽奖

    @BindView(R.id.advLayout)
    View advLayout;

    /**
     * Shown only in video rooms; initData makes it INVISIBLE for voice rooms.
     */
    @BindView(R.id.view)
    View blockView;

    @BindView(R.id.advVp)
    AutoScrollViewPager advVp;

    @BindView(R.id.contentView)
    View contentView;

    @BindView(R.id.link_send_message)
    View mLinkSendMessage;

    @BindView(R.id.collectTv)
    ImageView collectImg;

    @BindView(R.id.topicLayout)
    View topicLayout;

    @BindView(R.id.topicTv)
    TextView topicTv;

    @BindView(R.id.subTv)
    ImageView subImg;

    /**
     * Full-screen touch layer. initData routes its touches through a GestureDetector, so
     * horizontal swipes toggle the cleared overlay and double taps float a heart from the tap
     * point and may count a like.
     */
    @BindView(R.id.ownClikHeart)
    FlutteringLayout clcikHeart;

    /**
     * Notice bar; each notice stays for 20 seconds before the next queued one replaces it or the
     * bar hides.
     */
    @BindView(R.id.noticeTv)
    TextView noticeTv;

    @BindView(R.id.hdzb_praise1)
    View parise1;

    /**
     * Shows mHeartCount through formatHeartCount, so values of a million and above switch to the
     * resource's ten-thousand format.
     */
    @BindView(R.id.live_praise_count)
    TextView mPraiseCount;

    /**
     * Banner for other viewers' and own gifts; showRewardAnim slides the text in, holds it, then
     * lifts and fades it out.
     */
    @BindView(R.id.reward_text)
    TextView mRewardText;

    /**
     * Unread badge, shown when chat arrives while the list is scrolled up. Tapping it, or
     * scrolling back to the last row, flushes the waiting entries.
     */
    @BindView(R.id.text)
    TextView numTv;

    @BindView(R.id.subLayout)
    View subLayout;

    @BindView(R.id.rightmenu)
    View rightMenu;

    /**
     * Full-screen SVGA player used by loadAnimation for the envelope and draw effects; it hides
     * itself after the first loop.
     */
    @BindView(R.id.svgaImg)
    SVGAImageView svgaImg;

    @BindView(R.id.recommendImg)
    RoundedImageView recommendImg;

    @BindView(R.id.recommednShoplayout)
    View recommednShoplayout;

    @BindView(R.id.recommendTv)
    TextView recommendTv;

    @BindView(R.id.hdzb_link_mic)
    View lookRecrod;

    @BindView(R.id.intimacy_container)
    View mIntimacyContainer;

    @BindView(R.id.intimacy_count)
    TextView mIntimacyCount;

    /**
     * The same literal is the sender name refreshTextListView checks to skip duplicate filtering
     * for the user's own lines.
     */
    private static final String SELF_MESSAGE_NAME = "我";
    /**
     * Equals the 500 ms used as the duplicate window in refreshTextListView and as the list
     * refresh delay in doRefreshListView, both of which write the value as a literal.
     */
    private static final int MINFRESHINTERVAL = 500;
    /**
     * Codes carried in msg.what for mHandler: 1 runs updateWallTime and 5 runs doRefreshListView;
     * the refresh timer posts the literal 5.
     */
    private static final int UPDAT_WALL_TIME_TIMER_TASK = 1;
    private static final int REFRESH_LISTVIEW = 5;
    /**
     * These codes travel in msg.arg1 of mRewardHandler, not in what. 273 advances the banner
     * queue, 274 and 275 show and hide notices, and 276 queues a gift picture. The code that plays
     * the next gift, 277, is declared below as FINISH_REWARD1.
     */
    private static final int NEW_REWARD = 272;
    private static final int SHOW_REWARD_FINISH = 273;
    private static final int SHOW_NOTICE = 274;
    private static final int HIDE_NOTICE = 275;
    private static final int NEW_REWARD1 = 276;
    /**
     * Same value as the arg1 reqIntimacyTask sets; handleMessage matches it as the literal 277.
     */
    private static final int REQ_INTIMACY_TASK = 277;

    /**
     * The request codes below are a separate numbering. ENTER_ROOM, EXIT_ROOM, CHECK_LINK,
     * FINISH_REWARD1 and ADD_ATTENTION reuse the values of the reward and notice codes above, so a
     * switch must never mix the two groups.
     */
    //抽奖任务列表
    public List<DrawTask> drawTasks;
    /**
     * Presenter reply codes. Each request stores one in Message.arg1 and handleMessage branches on
     * it, mostly through these constants. Codes 272 to 277 are matched as literals: 272 entry
     * report, 273 exit report, 274 heartbeat, 275 follow, 276 link check and 277 intimacy tasks.
     */
    private static final int REQ_SHOP_URL = 288;
    private static final int GET_EVLOPE_INFO = 289;
    private static final int ENTER_ROOM = 272;
    private static final int EXIT_ROOM = 273;
    /**
     * Used only as the mRewardHandler case that plays the next waiting gift; startAnim sends the
     * literal 277 for it.
     */
    private static final int FINISH_REWARD1 = 277;
    private static final int CHECK_LINK = 276;
    private static final int GET_RED_ENVELOPE = 278;
    private static final int GET_DRAW = 279;
    private static final int GET_DRAW_INFO = 280;
    private static final int GET_GOODS = 281;
    private static final int ADD_ATTENTION = 275;
    private static final int ADDSHARE = 290;
    private static final int GET_BEANS_COUNT = 291;
    private static final int GET_RED_INFO = 292;
    private static final int GET_TOPICLIST = 293;
    private static final int NEXT_ROOM = 294;
    private static final int CHANGE_COLLECT = 296;
    private static final int CHANGE_SUB = 297;
    private static final int GET_TOPIC_COMMENTLIST = 307;
    private static final int ADD_COMMENT = 304;
    private static final int ADD_COMMENTLIKE = 305;
    private static final int ADD_COMMNTLIKE = 308;
    private static final int GET_DRAW_USERS = 309;
    private static final int GET_TOPIC_EDTIAL = 310;
    private static final int TASK_REPORT = 320;
    private static final int ADD_IMAGE = 311;
    private static final int CROP_IMAGE = 312;
    private static final int GET_USERTASK = 313;

    //是否有任务抽奖
    //是否开启任务 0否 1是
    private int drawTask;

    /**
     * Comment being replied to. showCommentView(Comment) sets it, showCommentView() clears it, and
     * sendComment reads its id, content and author for tracking when parentId is positive.
     */
    Comment comment;
    /**
     * Latest page of the comment list; the popup's like handler indexes into its data by row
     * position.
     */
    CommentList commentList;
    /**
     * Cached details of the current red envelope. Null means not fetched yet, so taps call
     * getRedInfo first. It is dropped when the envelope id changes and before each open attempt.
     */
    private RedEnvelopeInfo evlopeInfo;
    /**
     * Likes given by double tap during this visit, sent as like in reportExitRoom. mHeartCount is
     * the room total shown on screen.
     */
    private int likeCount = 0;
    private boolean mIsFirstHeartbeat = true;
    /**
     * Ten seconds, the same period startHeartbeat passes to the timer as the literal 10000.
     */
    private static final int HEARTBEAT_INTERVAL = 10 * 1000;
    private static final int SEND_HEARTBEAT = 274;
    private static final int TIMEOUT_INVITE = 2;
    private ImgAdapter imgAdapter;
    /**
     * Pager of the room's hosts. It is filled from the entry reply and replaced when a heartbeat
     * reports a host change, and its list also feeds the reward dialog.
     */
    private VertHostAdapter vertHostAdapter;

    @BindView(R.id.link_bottom_view_container)
    View mLinkBottomViewContainer;
    @BindView(R.id.link_share)
    View mLinkShare;
    @BindView(R.id.link_beauty)
    View mLinkBeauty;
    @BindView(R.id.link_praise)
    View mLinkPraise;

    @BindView(R.id.exit_fullscreen)
    View mExitFullscreen;
    @BindView(R.id.link_fullscreen)
    View mLinkFullscreen;
    @BindView(R.id.link_switch_camera)
    View mLinkSwitchCamera;
    @BindView(R.id.link_switch_mic)
    ImageView mLinkSwitchMic;

    @BindView(R.id.video_link_bottom_view_container)
    View mVideoLinkBottomView;
    @BindView(R.id.voice_live_cover)
    ImageView mVoiceLiveCover;
    @BindView(R.id.voice_link_send_message)
    TextView mVoiceLinkSend;
    @BindView(R.id.voice_link_share)
    ImageView mVoiceLinkShare;
    @BindView(R.id.voice_link_switch_mic)
    ImageView mVoiceSwitchMic;
    @BindView(R.id.voice_link_bottom_view_container)
    View mVoiceLinkBottomView;
    //底部容器
    @BindView(R.id.unlink_bottom_view_container)
    View mBottomViewContainer;

    PosterTypeDialog posterTypeDialog;
    /**
     * User id of the last follow request made through addFollow. FollowEvent carries it, together
     * with followPos, once a 275 reply succeeds.
     */
    private String followId;

    /**
     * Subscription state, 1 when subscribed. It is loaded from is_subscribe in the entry reply and
     * flipped by each successful CHANGE_SUB reply.
     */
    private int isSub;

    private String mHostUserId = "";

    /**
     * Value handed over by the topic popup for the selected post; 1 lets comment actions skip the
     * login prompt.
     */
    private int commentTourist;

    /**
     * True while the link-mic controls are active. changeCtrlView sets it on the UI thread, and
     * clearScreen, showScreen and the network receiver read it.
     */
    boolean isLink = false;

    /**
     * Current draw details; null forces the draw button to fetch them. A GET_DRAW reply sets chou
     * to 2 on a win and 3 otherwise, and a heartbeat reporting a new draw id resets the field to
     * null.
     */
    DrwaInfo drwazInfo;

    /**
     * Host's recommended item from the last heartbeat; the recommendation strip opens its link.
     */
    private Goods recommendGood;

    /**
     * Reply to the entry report, null until it arrives; sharing and rewarding return early before
     * then. Trackers, the share text and the first host id are read from it.
     */
    EnterLiveInfo enterRoomInfo;

    /**
     * Goods shown in the shop popup. The popup's dismiss listener clears it, so the next opening
     * loads a fresh list.
     */
    GoodList goodList;

    CommentDialog mCommentDlg;

    /**
     * 播放地址
     */
    String playUrl;

    /**
     * Topic from the latest heartbeat, null when there is none; topic actions return or close
     * their popup when it is null.
     */
    private TopicItem curTopic;

    /**
     * Index into uploadImageEntities of the image being compressed or cropped; it starts at 0.
     */
    private int cropIndex;

    //抽奖信息id
    private int drawId;

    /**
     * max_id returned with the last page of draw winners; later pages send it back so paging
     * continues from it.
     */
    private int drawMaxId;

    private DrawPopWindow drawPopWindow;

    /**
     * True from the start of a gift picture's entry animation until its exit animation ends;
     * NEW_REWARD1 queues gifts while it is set.
     */
    private boolean isinAnim;

    /**
     * True while noticeTv shows a notice; new notices are queued instead of replacing the current
     * one.
     */
    private boolean noticeInShow;

    /**
     * Password of a password red envelope, taken from the heartbeat, and empty otherwise. When it
     * is set, opening the envelope means sending exactly this text in chat.
     */
    private String redContent;

    /**
     * Chat input dialog shared by all send buttons and by the envelope password flow; it is
     * created once, with this activity as listener and 50 as its third argument.
     */
    private SendMessageDialog sendTxtdialog;

    /**
     * True when the app's audio player was playing on entry. initData pauses it, and the exit
     * paths call playPause again to resume it.
     */
    private boolean shouldPlay;

    /**
     * Whether showScreen may bring the ad layout back.
     */
    private boolean showAdv;

    private ImageManager mImageManager = new ImageManager();
    /**
     * Only one of these two managers is created in initData, chosen by mIsVideo; link code
     * branches on mIsVideo before touching either.
     */
    private TCVideoViewMgr mVideoViewMgr;
    private TCVoiceViewMgr mVoiceViewMgr;
    /**
     * Anchors currently on stage; onDoAnchorExit removes one by user id.
     */
    private List<AnchorInfo> mPusherList = new ArrayList<>();
    private IntimacyTaskAdapter.OnViewClickListener mViewClickListener;
    private WeakHandler mWeakHandler;
    // 云直播及连麦模块
    private MLVBLiveRoom mLiveRoom;

    /**
     * 当前直播ID
     */
    private String mLiveId;                     // 房间号id
    private String mCurrentAudienceCount = "0";//观众人数
    /**
     * Rate gate for likes, created on the first like with init(4, 1). Only likes it lets through
     * are counted and broadcast.
     */
    private TCFrequeControl mLikeFrequeControl;

    /**
     * 视频连麦成员管理
     **/
    // 标识是否正在连麦
    private boolean mIsBeingLinkMic;
    /**
     * In-flight flag for the comment list. reqComments sets it, and a comment-list success or any
     * failed reply clears it, so only one list request is pending at a time.
     */
    private boolean mIsReqFirst = false;
    /**
     * Guards startPlay and stopPlay. It is set right after enterRoom is called and cleared right
     * after exitRoom is called, before either callback runs.
     */
    private boolean mPlaying = false;
    /**
     * The heartbeat also checks it so that goods are not hidden while the popup is open.
     */
    ShopPopWindow mShopPopWindow;
    TopicListPopWindow topicListPopWindow;
    //是否显示购物袋
    private boolean isShowShop;

    //房间主播id
    private String mPusherId;
    private String mPusherNickname;
    /**
     * Collect state, 1 when collected. It is loaded from is_faved in the entry reply and flipped
     * by each successful CHANGE_COLLECT reply.
     */
    private int isFollow;

    /**
     * 房间ID
     */
    private String mGroupId = "";
    //用户Id
    private String mUserId = "";
    //用户昵称
    private String mNickname = "";
    private String mAvatarUrl = "";
    private String mFileId = "";
    private String notice = "";
    private String mTimeStamp = "";
    private String mCoverUrl = "";
    private String mTitle = "";
    /**
     * From the is_video extra, default true; it picks the video or voice link views, controls and
     * view manager.
     */
    private boolean mIsVideo = true;

    private String shopUserId = "";
    private String redUserId = "";

    /**
     * Whether the viewer follows the host. It comes from is_follow and is set true by any
     * successful 275 reply; the envelope dialog shows the followed icon when it is true.
     */
    private boolean mIsFollow = false;

    private CommonTipsDialog mConfirmRequestLinkDialod;

    /**
     * Gift pictures waiting while another one animates; FINISH_REWARD1 takes them in arrival
     * order.
     */
    private Queue<RewardMessage> mGiftList = new LinkedList<>();
    /**
     * 消息相关
     */
    // 消息列表
    private List<TCChatEntity> mMessageList = new ArrayList<>();//评论列表
    /**
     * Chat entries received but not yet in mMessageList; doRefreshListView moves them over in one
     * batch.
     */
    private ArrayList<TCChatEntity> mTmpChatList = new ArrayList<>();
    private LiveMessageListAdapter mMessageListAdapter;

    /* 直播时长计时 */
    private Timer mTimer = new Timer();
    /**
     * The single pending list refresh; doRefreshListView cancels it before arming a new one, so at
     * most one is scheduled.
     */
    private TimerTask mTimerTask;
    private Runnable mRunnable;
    /**
     * Main-thread handler for what-coded messages; timer threads post to it instead of touching
     * views.
     */
    private Handler mHandler;

    private long mSecond = 0;
    // 点赞的次数
    private long mHeartCount;
    /**
     * Set when a batch has just been flushed, and cleared when the 500 ms follow-up finds nothing
     * new. While it is set, new non-gift entries wait for the timer.
     */
    private boolean mBoolRefreshLock;
    /**
     * Set when an entry waits in mTmpChatList; doRefreshListView flushes only when it is set.
     */
    private boolean mBoolNeedRefresh;

    /**
     * Set when a heartbeat carries login_order; the exit callbacks then relaunch the main screen.
     */
    private boolean mIsLoginByOtherDevice = false;

    /**
     * Runs the heartbeat off the main thread, with each tick hopping back through runOnUiThread.
     * onDestroy cancels it and sets it to null.
     */
    private Timer mHeartbeatTimer = new Timer();
    private TimerTask mHeartbeatTask;
    private ShareDialog mShareDialog;
    /**
     * Mic toggle state shared by the video and voice link bars: on maps to a mixing volume of 100,
     * off to 0.
     */
    private boolean mIsMicOn = true;
    /**
     * Slider positions kept between beauty dialogs; both values are sent together on every change.
     */
    private int mBeautyRate = 3;
    private int mWhiteRate = 5;

    private boolean mIsRequestLink = false;

    /**
     * True until the first draw-info reply or failure. That first reply may open the task popup
     * instead of the draw dialog, and later draw taps in task mode skip the request.
     */
    private boolean isGetDrawFirst = true;

    //抽奖用户列表页数
    private int drawPage = 1;

    /**
     * Lets the first task-mode heartbeat fetch the user's finished tasks, once per visit.
     */
    private boolean isDrawFirst = true;

    /**
     * This holds task state keyed by the task's integer id, so a repeated id overwrites the
     * earlier entry.
     */
    //奖品任务
    //未完成的任务列表
    HashMap<Integer, DrawTask> taskStatus = new HashMap<>();

    private String mGenderStr = "";

    /**
     * Intimacy value shown at the top of the task dialog.
     */
    private int mIntimacyNum;
    /**
     * Trackers compare this with its initial text to pick the automatic-play type.
     */
    private String playType = "系统自动播放";
    private int mFmId;
    /**
     * Row of the host card whose follow button was pressed, sent back in FollowEvent.
     */
    private int followPos;
    private int postPos;
    /**
     * Post targeted by the topic popup's comment and like actions; reqComments returns while it is
     * 0 or less.
     */
    private long postId;
    //直播间分享链接
    private String mShareUrl;

    /**
     * Likes counted toward the like task of the current draw; reset after that task's report
     * succeeds.
     */
    private int drawLikeCount;

    /**
     * Set by getNextLive; trackers read it as the played-to-end flag, and welfare trackers map it
     * to a play status.
     */
    private Boolean finish = false;
    private final PageTrackParams mPageParams = PageTrackParams.getParams(38);

    /**
     * Topic list page: page 1 replaces the popup content and higher pages append to it.
     */
    private int mListPage = 1;

    /**
     * 更新当前播放时间
     */
    private String formatTime;

    /**
     * When true, changeCtrlView shows the bars as INVISIBLE rather than VISIBLE.
     */
    boolean isFullscreen = false;
    private boolean isPlay = true;
    /**
     * True while the overlay is hidden. Swipes, the fullscreen buttons and the settings sheet
     * toggle it, and heartbeat updates keep the draw and envelope buttons hidden while it is set.
     */
    private boolean isClear;

    private int nowStatus;

    /**
     * Set when a chat send matched the envelope password but no envelope details were cached; the
     * next GET_RED_INFO reply then opens the envelope instead of showing a dialog.
     */
    private boolean inPut;

    private List<UploadImageEntity> uploadImageEntities;

    /**
     * Crop target file; the CROP_IMAGE reply reads its path.
     */
    private Uri cropUri;

    private NetTipsDialog tipsDialog;

    /**
     * Asks the next GET_DRAW_INFO reply to open the draw dialog. The draw button and the task
     * popup set it, and it is cleared when the dialog opens.
     */
    private boolean showDialog;

    /**
     * Blocks a second goods request. Any presenter reply clears it, because handleMessage resets
     * it first.
     */
    private boolean isLoading;

    private String fmName;

    Dialog dialog;

    //当前任务
    private int nowTask = -1;

    /**
     * Asks the next GET_RED_INFO reply to show the grab dialog; it is cleared after every such
     * reply.
     */
    private boolean showEvlopeDialog;

    CommentPopWindow commentPopWindow;

    /* 是否在直播房间内 */
    private boolean bInAvRoom;

    DrawDialog drawDialog;

    /**
     * Set when the heartbeat reports a new draw id; the next DrawDialog.initData receives true
     * once, and then it is cleared.
     */
    private boolean isDrawRefresh;

    private int mTime;
    String noticeId;

    /**
     * Set when this screen opens the share sheet. The share-done event then reports one share and
     * clears it, and the share-cancel event only clears it.
     */
    private boolean liveShare;
    private List<com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo> data = new ArrayList<>();

    /**
     * Same value as the request code checkPermission passes as a literal.
     */
    private final int REQUEST_PHONE_PERMISSIONS = 4097;

    /**
     * Used only to measure the banner text width in showRewardAnim.
     */
    private Paint mPaint;
    /**
     * Banner queues; SHOW_REWARD_FINISH drains the own-gift queue before this one.
     */
    private Queue<RewardMessage> mRewardQueue;
    private Queue<RewardMessage> mOwnRewardQueue;
    /**
     * Notices waiting while one is on screen; HIDE_NOTICE takes them in order.
     */
    private Queue<Notice> mNoticeQueue;
    /**
     * Set true when both banner queues run empty.
     */
    private boolean mIsAnimFinished;
    /**
     * Main-thread handler keyed by arg1 for banners, notices and gift pictures. onDestroy removes
     * its messages and nulls it, so the animation callbacks check isFinishing or isDestroyed
     * before using it.
     */
    private Handler mRewardHandler;
    /**
     * 弹出加入连麦确认对话框
     */
    private CommonTipsDialog mInviteLinkDialog;
    private CommonTipsDialog mUnlinkDialog;
    /**
     * Id of the current red envelope as text, empty when there is none; showScreen restores the
     * envelope button only when it is non-empty.
     */
    private String mRedId;
    /**
     * Views of the open envelope dialog, held only between a tap and the presenter reply so the
     * reply can update them; each one is set to null after use.
     */
    private View mGetEnvelopeBtn;
    private TextView mAttentionTips;
    private TextView mGetCount;
    private TextView mGetEnvelopeTips;
    private ImageView mGetEnvelopeAddAttention;
    //记录页面是否已执行onStop
    private boolean mIsStop;
    /**
     * ifGift passes this hold time for GIF gifts, but showImg's GIF path times the hold from the
     * file's own frame delays.
     */
    int delay;
    int index;
    // 评论页
    private int commentPage;
    /**
     * Assigned 100 in the constructor, the same request code onViewClicked and onActivityResult
     * use.
     */
    private final int CHOOSE_PIC;

    /**
     * Builds the queues, the two handlers and the defaults. The system creates activities on the
     * main thread, so both handlers bind to the main looper and deliver there.
     */
    public YDZBWatchNetLiveActivity() {
        mPaint = new Paint();
        mRewardQueue = new LinkedList<>();
        mOwnRewardQueue = new LinkedList<>();
        mNoticeQueue = new LinkedList<>();
        mIsAnimFinished = true;
        // dispatches on arg1: reward animation queue, notice queue and gift image queue
        mRewardHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.arg1) {
                    // Called when a banner ends: own gifts are shown before other viewers' gifts,
                    // one banner at a time.
                    case SHOW_REWARD_FINISH: {
                        // own rewards are shown before the others
                        if (!mOwnRewardQueue.isEmpty()) {
                            RewardMessage rewardMessage = mOwnRewardQueue.poll();
                            if (rewardMessage != null) {
                                showRewardAnim(rewardMessage);
                            }
                            break;
                        }
                        // Then other viewers' banners. When both queues are empty the chain stops
                        // and mIsAnimFinished marks it idle.
                        if (!mRewardQueue.isEmpty()) {
                            RewardMessage rewardMessage = mRewardQueue.poll();
                            if (rewardMessage != null) {
                                showRewardAnim(rewardMessage);
                            }
                            break;
                        }
                        mIsAnimFinished = true;
                        break;
                    }
                    // Shows the notice at once if none is up; otherwise it is queued unless the
                    // queue already contains it.
                    case SHOW_NOTICE: {
                        Notice obj = (Notice) msg.obj;
                        if (!noticeInShow) {
                            noticeInShow = true;
                            showNotice(obj.notice);
                            break;
                        }
                        if (!mNoticeQueue.contains(obj)) {
                            mNoticeQueue.add(obj);
                        }
                        break;
                    }
                    // Arrives 20 seconds after a notice appears. It shows the next queued notice
                    // in its place, or hides the bar and clears noticeInShow.
                    case HIDE_NOTICE: {
                        if (!mNoticeQueue.isEmpty()) {
                            Notice nextNotice = mNoticeQueue.poll();
                            if (nextNotice != null) {
                                showNotice(nextNotice.notice);
                                break;
                            }
                            noticeInShow = false;
                            noticeTv.setVisibility(View.GONE);
                            break;
                        }
                        noticeInShow = false;
                        noticeTv.setVisibility(View.GONE);
                        break;
                    }
                    // Plays the gift picture only when nothing animates and nothing waits, which
                    // keeps gifts in arrival order. The isOwn field is passed to showImg as its
                    // GIF flag.
                    case NEW_REWARD1: {
                        RewardMessage obj = (RewardMessage) msg.obj;
                        if (!isinAnim && mGiftList.size() <= 0) {
                            showImg(obj.isOwn, obj.time, obj.image);
                            break;
                        }
                        mGiftList.add(obj);
                        break;
                    }
                    // Sent when a gift's exit animation ends; it reposts the next waiting gift
                    // through handleRewardMsgNew as a new NEW_REWARD1 message.
                    case FINISH_REWARD1:
                        if (!mGiftList.isEmpty()) {
                            RewardMessage rewardMessage = mGiftList.poll();
                            if (rewardMessage != null) {
                                handleRewardMsgNew(rewardMessage.image, rewardMessage.time, rewardMessage.isOwn);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // Returning false also lets the Handler's own handleMessage run, which does nothing by
        // default.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case UPDAT_WALL_TIME_TIMER_TASK:
                        updateWallTime();
                        break;
                    case REFRESH_LISTVIEW:
                        doRefreshListView();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        mInviteLinkDialog = null;
        mUnlinkDialog = null;
        mConfirmRequestLinkDialod = null;
        mRedId = "";
        mGetEnvelopeBtn = null;
        mAttentionTips = null;
        mGetCount = null;
        mGetEnvelopeTips = null;
        mGetEnvelopeAddAttention = null;
        mIsStop = false;
        delay = 3000;
        index = 0;
        commentPage = 1;
        CHOOSE_PIC = 100;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_ydzbwatch_fmlive;
    }

	/**
	 * Wires every button of the live overlay and seeds the chat list. initData calls it after
	 * parsing the intent and setting up the host pager, so mIsVideo, notice and mHeartCount
	 * already hold the intent values.
	 */
	private void initView() {
		// Video and voice rooms each have their own link bar; only the matching one is shown.
		if (mIsVideo) {
			mVideoLinkBottomView.setVisibility(View.VISIBLE);
			mVoiceLinkBottomView.setVisibility(View.GONE);
		} else {
			mVideoLinkBottomView.setVisibility(View.GONE);
			mVoiceLinkBottomView.setVisibility(View.VISIBLE);
		}

		// Opens the share sheet, passing the room title and cover.
		mPraise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
				showShareDialog(mTitle, mCoverUrl, mTitle, mShareUrl);
			}
		});
		// Opens the settings sheet with type 1: option 1 shares, and option 2 toggles the cleared
		// overlay.
		parise1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
				LiveUserSettingDialog dialog = LiveUserSettingDialog.create(YDZBWatchNetLiveActivity.this);
				dialog.setType(1);
				dialog.initData(new LiveUserSettingDialog.OnClickSexListener() {
					@Override
					public void onClick(int sex) {
						dialog.dismiss();
						if (sex == 1) {
							showShareDialog(mTitle, mCoverUrl, mTitle, mShareUrl);
						} else if (sex == 2) {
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
		if (!mIsVideo) {
			mVoiceLiveCover.setVisibility(View.VISIBLE);
		}

		// The tips dialog's confirm text is 取消 and its cancel text is 退出, so onSure only closes
		// the dialog while onCancle performs the exit.
		mExitRoom.setOnClickListener(v -> {
			Tracker.onClick(v);
			TipsDialog tipsDialog = new TipsDialog.Builder(this).setContent("退出直播间将无法继续观看，你确定要退出吗？").setConfirmText("取消")
					.setCancleText("退出").build();
			tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
				@Override
				public void onSure() {
					tipsDialog.dismiss();
				}

				@Override
				public void onCancle() {
					isPlay = false;
					// Inside the room, leaving goes through stopPlay, whose exit callback finishes
					// the activity. Before entry succeeds there is nothing to exit, so the code
					// resumes outside audio and finishes directly.
					if (bInAvRoom) {
						quiteLiveByPurpose();
					} else {
						//播声音
						if (shouldPlay) {
							PlayManager.playPause();
						}

						EventBusManager.getInstance().post(new RefreshEvent());

						finish();
					}

					Constants.live_room_stop_type = "主动停止";
				}
			});
			tipsDialog.show();
		});

		// Three send buttons open the same lazily created input dialog, whose send callback is
		// onSendClicked.
		mSendMessage.setOnClickListener(v -> {
			Tracker.onClick(v);
			if (sendTxtdialog == null) {
				sendTxtdialog = new SendMessageDialog(this, this, 50);
			}
			sendTxtdialog.show();
		});

		mLinkSendMessage.setOnClickListener(v -> {
			Tracker.onClick(v);
			if (sendTxtdialog == null) {
				sendTxtdialog = new SendMessageDialog(this, this, 50);
			}
			sendTxtdialog.show();
		});

		mVoiceLinkSend.setOnClickListener(v -> {
			Tracker.onClick(v);
			if (sendTxtdialog == null) {
				sendTxtdialog = new SendMessageDialog(this, this, 50);
			}
			sendTxtdialog.show();
		});

		mLinkSwitchCamera.setOnClickListener(v -> {
			Tracker.onClick(v);
			mLiveRoom.switchCamera();
		});

		// Shares mIsMicOn with the voice-room toggle below: 0 mutes the mic in the mix without
		// stopping capture, and 100 restores it.
		mLinkSwitchMic.setOnClickListener(v -> {
			Tracker.onClick(v);
			if (mIsMicOn) {
				mLiveRoom.setMicVolumeOnMixing(0);
				mLinkSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_closed_icon);
				mIsMicOn = false;
			} else {
				mLiveRoom.setMicVolumeOnMixing(100);
				mLinkSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_icon);
				mIsMicOn = true;
			}
		});

		mVoiceSwitchMic.setOnClickListener(v -> {
			Tracker.onClick(v);
			if (mIsMicOn) {
				mLiveRoom.setMicVolumeOnMixing(0);
				mVoiceSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_closed_icon);
				mIsMicOn = false;
			} else {
				mLiveRoom.setMicVolumeOnMixing(100);
				mVoiceSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_icon);
				mIsMicOn = true;
			}
		});

		mLinkBeauty.setOnClickListener(v -> {
			Tracker.onClick(v);
			showBeautyDialog();
		});

		// Leaves the link and restores the normal bar. startPlay returns at once here, because
		// mPlaying stays true while linked, so the room is not entered again.
		mLinkExit.setOnClickListener(v -> {
			Tracker.onClick(v);
			stopLinkMic();
			startPlay();
			mBottomViewContainer.setVisibility(View.VISIBLE);
			mLinkBottomViewContainer.setVisibility(View.GONE);
		});

		// Shows the loader until the 277 reply arrives, which hides it and opens the task dialog.
		mIntimacyContainer.setOnClickListener(v -> {
			Tracker.onClick(v);
			showLoading();
			reqIntimacyTask();
		});

		// The reward button is visible only when the reward config exists and its on flag equals
		// 1.
		if (GlobalVariable.REWARD_CONFIG_INFO != null&&GlobalVariable.REWARD_CONFIG_INFO.celebrity_live_broadcast.on==1){
			mReward.setVisibility(View.VISIBLE);
		}else {
			mReward.setVisibility(View.GONE);
		}

		mReward.setOnClickListener(v -> {
			Tracker.onClick(v);
			// Needs the entry reply and the reward config, and mLiveId must parse as an integer
			// for RewardDialog.
			if (enterRoomInfo == null || GlobalVariable.REWARD_CONFIG_INFO == null) return;

			// The dialog's last argument comes from the two config flags: 1 when coin and score
			// are both on, 2 for coin only and 3 for score only. With neither flag on, nothing
			// opens.
			if (GlobalVariable.REWARD_CONFIG_INFO.celebrity_live_broadcast.coin == 1 && GlobalVariable.REWARD_CONFIG_INFO.celebrity_live_broadcast.score == 1) {
				RewardDialog dialog = RewardDialog.newInstance(false, 1, 0, Integer.valueOf(mLiveId), 1);
				dialog.setData(vertHostAdapter.getList());
				dialog.setPageTrackParams(mPageParams);
				dialog.show(getSupportFragmentManager(), "ydzb_reward");
			} else if (GlobalVariable.REWARD_CONFIG_INFO.celebrity_live_broadcast.coin == 1) {
				RewardDialog dialog = RewardDialog.newInstance(false, 1, 0, Integer.valueOf(mLiveId), 2);
				dialog.setData(vertHostAdapter.getList());
				dialog.setPageTrackParams(mPageParams);
				dialog.show(getSupportFragmentManager(), "ydzb_reward");
			}else if (GlobalVariable.REWARD_CONFIG_INFO.celebrity_live_broadcast.score == 1) {
				RewardDialog dialog = RewardDialog.newInstance(false, 1, 0, Integer.valueOf(mLiveId), 3);
				dialog.setData(vertHostAdapter.getList());
				dialog.setPageTrackParams(mPageParams);
				dialog.show(getSupportFragmentManager(), "ydzb_reward");
			}
		});

		// The chat list starts with one entry holding notice, which parseIntent filled from
		// pusher_name, or the adapter's system text when that is empty.
		mMessageListAdapter = new LiveMessageListAdapter();

		TCChatEntity entity = new TCChatEntity();
		if (TextUtils.isEmpty(notice)) {
			notice = LiveMessageListAdapter.SYSTEM_MSG;
		}

		entity.setContent(notice);

		mMessageList.add(entity);

		mMessageListAdapter.setList(mMessageList);

		mListViewMsgItems.setAdapter(mMessageListAdapter);

		// Shows the intent's like count until the entry reply replaces it.
		mPraiseCount.setText(formatHeartCount((int) mHeartCount));

		// Like button of the link bar. The heart animates on each tap unless the activity has
		// stopped, but only taps passed by mLikeFrequeControl raise mHeartCount and broadcast
		// custom type 4. Unlike the double tap, it neither refreshes mPraiseCount nor counts
		// toward likeCount or the like task.
		mLinkPraise.setOnClickListener(v -> {
			Tracker.onClick(v);
			if (!mIsStop)
				if (mHeartLayout != null)
					mHeartLayout.addFavorForced();

			if (mLikeFrequeControl == null) {
				mLikeFrequeControl = new TCFrequeControl();
				mLikeFrequeControl.init(4, 1);
			}
			if (mLikeFrequeControl.canTrigger()) {
				mHeartCount += 1;
				mLiveRoom.sendRoomCustomMsg(String.valueOf(4), "", null);
				InteractiveTracker.trackLikeClick(mPageParams.getSource(), enterRoomInfo);
			}
		});

		mLinkShare.setOnClickListener(v -> {
			Tracker.onClick(v);
			showShareDialog(mTitle, mCoverUrl, mTitle, mShareUrl);
		});

		mVoiceLinkShare.setOnClickListener(v -> {
			Tracker.onClick(v);
			showShareDialog(mTitle, mCoverUrl, mTitle, mShareUrl);
		});

		if (!mIsVideo) {
			mVoiceLiveCover.setVisibility(View.VISIBLE);
		}
		mLinkFullscreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Tracker.onClick(view);
				isClear = true;
				clearScreen();
			}
		});
		mExitFullscreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
				isClear = false;
				showScreen();
			}
		});
		// Opens the settings sheet with type 1 while cleared and 0 otherwise; option 2 toggles the
		// overlay.
		lookRecrod.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
				if (isFastClick()) return;
				LiveUserSettingDialog dialog = LiveUserSettingDialog.create(YDZBWatchNetLiveActivity.this);
				dialog.setType(isClear ? 1 : 0);
				dialog.initData(new LiveUserSettingDialog.OnClickSexListener() {
					@Override
					public void onClick(int sex) {
						dialog.dismiss();
						if (sex == 2) {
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
		//设置log文字的margin值
		mTXCloudVideoView.setLogMargin(10, 10, 45, 55);

		// With no draw details yet, or chou equal to 1, the button disables itself and fetches
		// details with showDialog set, so the reply opens the dialog; handleMessage re-enables it
		// on any reply. Otherwise the dialog opens at once and winners reload from page 1.
		mGetDraw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
				if (isFastClick()) return;
				if (drwazInfo == null || drwazInfo.chou == 1) {
					mGetDraw.setClickable(false);
					showDialog = true;
					getDrawInfo();
				} else {
					if (drawDialog == null) {
						drawDialog = DrawDialog.create(YDZBWatchNetLiveActivity.this);
					}
					drawDialog.setListener(new DrawDialog.OnDrawClickListener() {
						@Override
						public void draw() {
							getDraw();
						}

						@Override
						public void drawMore() {
							drawPage += 1;
							getDrawist();
						}
					});
					drawDialog.initData(drwazInfo, isDrawRefresh);
					drawDialog.show();
					if (isDrawRefresh) isDrawRefresh = false;
					drawPage = 1;
					getDrawist();
				}

			}
		});

		mGetShop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
				if (isFastClick()) return;
				reqGoods();
			}
		});

		topicLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
				if (isFastClick()) return;

				// Does nothing until a heartbeat has delivered a topic.
				if (null != curTopic) {
					TopicDialog dialog = TopicDialog.newInstance(curTopic.id, mLiveId);
					dialog.setPageTrackParams(mPageParams);
					dialog.setPageTrackParams(mPageParams);
					dialog.show(getSupportFragmentManager(), "topic_fm");
				}

			}
		});
		// Only reports the click; initData hides this icon.
		collectImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
			}
		});
		subImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);

			}
		});

		// Links on the three listed shop domains open in an outside app through gotoShop. Other
		// links are resolved by the server into an in-app web page.
		recommednShoplayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
				if (isFastClick()) return;
				if (recommendGood == null) return;
				if (recommendGood.link.contains("taobao.com") || recommendGood.link.contains("jd.com") || recommendGood.link.contains("tmall.com")) {
					gotoShop(recommendGood.link);
				} else {
					reqShopUrl(recommendGood.link);
				}
			}
		});
	}

    /**
     * Sets the page up in order: pause outside audio, gestures, intent parsing, room registration,
     * the view manager for the room kind, the host pager, the overlay wiring and finally
     * startPlay. startPlay needs mGroupId and mLiveRoom from the earlier steps.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        TrackParamUtil.setTrackNode(this, mPageParams);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setNavigationBarColor(Color.BLACK);
        }

        // Remembers that outside audio was playing, so the exit paths can resume it with the same
        // toggle.
        if (PlayManager.isPlaying()) {
            shouldPlay = true;
            PlayManager.playPause();
        }
        GestureDetector gesturedetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so a positive value means the
                // finger moved left. A leftward drag of more than 30 px restores the overlay and a
                // rightward one hides it; mostly vertical drags are ignored.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    if (distanceX > 30) {
                        if (isClear) {
                            showScreen();
                            isClear = false;
                        }
                    } else if (distanceX < -30) {
                        if (!isClear) {
                            clearScreen();
                            isClear = true;
                        }
                    }
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                float clickX = e.getRawX();
                float clickY = e.getRawY();
                PointF pointF = new PointF(clickX, clickY);
                clcikHeart.setmStartPointF(pointF);
                clcikHeart.addHeart();
                if (mLikeFrequeControl == null) {
                    mLikeFrequeControl = new TCFrequeControl();
                    mLikeFrequeControl.init(4, 1);
                }
                if (mLikeFrequeControl.canTrigger()) {
                    ++mHeartCount;
                    ++likeCount;

                    // Type 1 in taskStatus is the like task. Once drawLikeCount reaches its like
                    // threshold it is marked done and reported, with nowTask recording it in case
                    // the report fails. For example, with like equal to 10, the tenth counted like
                    // reports it.
                    if (taskStatus != null && taskStatus.keySet().contains(1)) {
                        if (taskStatus.get(1).status == 0) {
                            drawLikeCount++;
                            if (drawLikeCount >= taskStatus.get(1).like) {
                                taskStatus.get(1).status = 1;
                                nowTask = 1;
                                CommonParam param = new CommonParam();
                                param.put("live_id", mLiveId);
                                param.put("draw_id", drawId);
                                param.put("type", 1);
                                mPresenter.reportTask(me.jessyan.art.mvp.Message.obtain(YDZBWatchNetLiveActivity.this, TASK_REPORT), param);
                            }
                        }
                    }
                    mPraiseCount.setText(formatHeartCount((int) mHeartCount));
                    mLiveRoom.sendRoomCustomMsg(String.valueOf(4), "", null);

                    InteractiveTracker.trackLikeClick(mPageParams.getSource(), enterRoomInfo);
                }
                return super.onDoubleTapEvent(e);
            }

            @Override
            public boolean onContextClick(MotionEvent e) {
                return super.onContextClick(e);
            }

            // Returning true for the down event keeps the detector receiving the rest of the
            // gesture; without it, scrolls and double taps would not be detected.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        });
        clcikHeart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gesturedetector.onTouchEvent(event);
            }
        });
        // The subscribe area stays hidden and inert on this screen.
        subLayout.setVisibility(View.INVISIBLE);
        subLayout.setClickable(false);

        // The intent must be parsed before the room is registered and entered, because both read
        // its extras.
        parseIntent();
        parseAndAddRoomInfo();

        mLiveRoom = MLVBLiveRoom.sharedInstance(this);

        // Each manager's kick callback opens the unlink confirmation.
        if (mIsVideo) {
            blockView.setVisibility(View.VISIBLE);
            mVideoViewMgr = new TCVideoViewMgr(this, new TCVideoView.OnRoomViewListener() {
                @Override
                public void onKickUser(String id) {
                    showUnlinkConfirmDialog();
                }
            });
        } else {
            blockView.setVisibility(View.INVISIBLE);
            mVoiceViewMgr = new TCVoiceViewMgr(this, new TCVideoView.OnRoomViewListener() {
                @Override
                public void onKickUser(String id) {
                    showUnlinkConfirmDialog();
                }
            });
        }

        // Follow taps on a host card remember the row for FollowEvent and send the follow request.
        vertHostAdapter = new VertHostAdapter(this, 1);
        vertHostAdapter.setOnFollowListener(new VertHostAdapter.onFollowListener() {
            @Override
            public void follow(com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo info, int pos) {
                followPos = pos;
                addFollow(info.userid);

                InteractiveTracker.trackUserFollowClick(15, info, enterRoomInfo);
            }
        });
        verticalViewPager.setAdapter(vertHostAdapter);

        initView();
        if (!mIsVideo) {
            mVoiceLiveCover.setVisibility(View.VISIBLE);
        }
        startPlay();
        subImg.setVisibility(View.INVISIBLE);
        collectImg.setVisibility(View.INVISIBLE);
        SVGAParser.Companion.shareParser().init(this);
        // Flushes waiting chat when the user scrolls back to the last row while the unread badge
        // is visible.
        mListViewMsgItems.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 滑到列表底部且未读提示可见时，隐藏提示并刷新列表
                if (mMessageListAdapter != null && (mListViewMsgItems.getLastVisiblePosition() >= (mMessageListAdapter.getCount() - 1)) && numTv.getVisibility() == View.VISIBLE) {
                    numTv.setVisibility(View.GONE);
                    doRefreshListView();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Constants.TRACK_CONTENT_TYPE = "网红直播";
        AliQtTracker.onPageStart("hs_live_room_detail_page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AliQtTracker.onPageEnd("hs_live_room_detail_page");
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsStop = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup order: drop pending animation messages and null the handler, release the view
        // managers, cancel both timers, then call stopPlay and stopLinkMic. Both calls return at
        // once when the viewer is not playing or not linked.
        if (vertHostAdapter != null) {
            vertHostAdapter.destory();
        }
        mTmpChatList.clear();
        mMessageList.clear();
        if (mRewardHandler != null) {
            mRewardHandler.removeCallbacksAndMessages(null);
        }

        mRewardHandler = null;

        if (mVideoViewMgr != null) {
            mVideoViewMgr.recycleVideoView();
            mVideoViewMgr = null;
        }
        if (mVoiceViewMgr != null) {
            mVoiceViewMgr.recycleVideoView();
            mVoiceViewMgr = null;
        }
        if (mHeartbeatTimer != null) {
            mHeartbeatTimer.cancel();
            mHeartbeatTimer = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mWeakHandler != null && mRunnable != null) {
            mWeakHandler.removeCallbacks(mRunnable);
        }
        mRunnable = null;
        mWeakHandler = null;
        stopPlay();
        stopLinkMic();
    }

    /**
     * Starts the screen from a video info object; pusher_name falls back to the user id when the
     * nickname is empty. This overload puts no live_id, is_video or share_url extras, so
     * parseIntent gets defaults for them: true for is_video and null for the strings.
     */
    public static void launch(Context context, TCVideoInfo info, int index) {
        Intent intent = new Intent(context, YDZBWatchNetLiveActivity.class);
        intent.putExtra("play_url", info.playUrl);
        intent.putExtra("pusher_id", info.userId != null ? info.userId : "");
        intent.putExtra("pusher_name", TextUtils.isEmpty(info.nickname) ? info.userId : info.nickname);
        intent.putExtra("pusher_avatar", info.avatar);
        intent.putExtra("heart_count", "" + info.likeCount);
        intent.putExtra("member_count", info.viewerCount);
        intent.putExtra("group_id", info.groupId);
        intent.putExtra("play_type", info.livePlay);
        intent.putExtra("file_id", info.fileId != null ? info.fileId : "");
        intent.putExtra("cover_pic", info.frontCover);
        intent.putExtra("timestamp", info.createTime);
        intent.putExtra("room_title", info.title);
        context.startActivity(intent);
    }

    /**
     * Puts every extra parseIntent reads. heart_count goes in as text because parseIntent decodes
     * it with Long.decode.
     */
    public static void launch(Context context, String playUrl, int userId, String nickname, String avatar, int likeCount,
                              String viewerCount, String groupId, String frontCover, String createTime, String title, String liveId, boolean isVideo,
                              boolean isFollow, String user_id, String share_url,
                              String gender) {
        Intent intent = new Intent(context, YDZBWatchNetLiveActivity.class);
        intent.putExtra("play_url", playUrl);
        intent.putExtra("pusher_id", userId);
        intent.putExtra("pusher_name", nickname);
        intent.putExtra("pusher_avatar", avatar);
        intent.putExtra("heart_count", String.valueOf(likeCount));
        intent.putExtra("member_count", viewerCount);
        intent.putExtra("group_id", groupId);
        intent.putExtra("play_type", true);
        intent.putExtra("file_id", "");
        intent.putExtra("cover_pic", frontCover);
        intent.putExtra("timestamp", createTime);
        intent.putExtra("room_title", title);
        intent.putExtra("live_id", liveId);
        intent.putExtra("is_video", isVideo);
        intent.putExtra("is_follow", isFollow);
        intent.putExtra("host_user_id", user_id);
        intent.putExtra("share_url", share_url);
        intent.putExtra("gender", gender);
        context.startActivity(intent);
    }

    /**
     * Sends a follow request for uid under code 275, like addFollow but without recording
     * followId.
     */
    private void addSub(String uid) {
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 275;

        CommonParam param = new CommonParam();
        param.put("f_uid", uid);
        param.put("need_report", 1);

        mPresenter.followAnchor(message, param);
    }

    //播放view clear
    private void clearScreen() {
        // Hides the overlay. When linked, the link controls and the exit-fullscreen button stay
        // visible, so a linked viewer can still act on the link.
        mListViewMsgItems.setVisibility(View.INVISIBLE);
        verticalViewPager.setVisibility(View.GONE);
        tip.setVisibility(View.GONE);
        mBottomArea.setVisibility(View.GONE);
        mGetDraw.setVisibility(View.GONE);
        mGetEnvelope.setVisibility(View.GONE);
        advLayout.setVisibility(View.GONE);
        mSendMessage.setVisibility(View.INVISIBLE);
        topicLayout.setVisibility(View.INVISIBLE);

        mVideoLinkBottomView.setVisibility(View.GONE);
        mVoiceLinkBottomView.setVisibility(View.GONE);
        if (isLink) {
            mLinkBottomViewContainer.setVisibility(View.VISIBLE);
            mExitFullscreen.setVisibility(View.VISIBLE);
        } else {
            mLinkBottomViewContainer.setVisibility(View.GONE);
        }
    }

    //播放view show
    private void showScreen() {
        // Restores the overlay. Parts that depend on live state come back only while still valid:
        // the topic with curTopic, the draw button with drawId above 0, the envelope with a
        // non-empty mRedId and ads with showAdv.
        if (curTopic != null)
            topicLayout.setVisibility(View.VISIBLE);
        mListViewMsgItems.setVisibility(View.VISIBLE);
        verticalViewPager.setVisibility(View.VISIBLE);
        tip.setVisibility(View.VISIBLE);
        mBottomArea.setVisibility(View.VISIBLE);
        parise1.setVisibility(View.GONE);

        if (drawId > 0)
            mGetDraw.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(mRedId))
            mGetEnvelope.setVisibility(View.VISIBLE);
        if (showAdv)
            advLayout.setVisibility(View.VISIBLE);
        mSendMessage.setVisibility(View.VISIBLE);
        mExitFullscreen.setVisibility(View.GONE);
        if (isLink) {
            mLinkBottomViewContainer.setVisibility(View.VISIBLE);
            if (mIsVideo) {
                mVideoLinkBottomView.setVisibility(View.VISIBLE);
            } else {
                mVoiceLinkBottomView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Registers the room with the shared MLVBLiveRoom under group_id, with play_url as its mixed
     * play URL and live_id as creator. initData runs this before startPlay calls enterRoom with
     * the same group id.
     */
    private void parseAndAddRoomInfo() {
        playUrl = getIntent().getStringExtra("play_url");
        String groupId = getIntent().getStringExtra("group_id");
        String creator = getIntent().getStringExtra("live_id");

        String mixedPlayUrl = playUrl;

        RoomInfo info = new RoomInfo();
        info.mixedPlayURL = mixedPlayUrl;
        info.roomID = groupId;
        info.roomCreator = creator;
        MLVBLiveRoom.sharedInstance(this).addRoom(info);
    }

    /**
     * Records followId for the FollowEvent posted when the 275 reply succeeds; need_report is sent
     * as 1.
     */
    private void addFollow(String userId) {
        followId = userId;
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = 275;

        CommonParam param = new CommonParam();
        param.put("f_uid", userId);
        param.put("need_report", 1);

        mPresenter.followAnchor(msg, param);
    }

    /**
     * Copies the launch extras into fields; missing string extras come back as null, and booleans
     * fall back to the defaults given here.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        mFmId = intent.getIntExtra("pusher_id", 0);
        mGroupId = intent.getStringExtra("group_id");
        notice = intent.getStringExtra("pusher_name");
        fmName = intent.getStringExtra("pusher_avatar");
        String tempHeartCount = intent.getStringExtra("heart_count");
        // heart_count must be present and numeric: Long.decode throws on null or other text, and
        // it reads a leading 0 as octal, so "010" gives 8.
        mHeartCount = Long.decode(tempHeartCount);
        mFileId = intent.getStringExtra("file_id");
        mTimeStamp = intent.getStringExtra("timestamp");
        mTitle = intent.getStringExtra("room_title");

        // The viewer's own id, nickname and avatar come from TCUserMgr; the nickname falls back to
        // the user id when empty.
        mUserId = TCUserMgr.getInstance().getUserId();
        mNickname = TCUserMgr.getInstance().getNickname();
        mAvatarUrl = TCUserMgr.getInstance().getAvatar();
        mCoverUrl = getIntent().getStringExtra("cover_pic");
        mLiveId = getIntent().getStringExtra("live_id");
        mIsVideo = getIntent().getBooleanExtra("is_video", true);
        mIsFollow = getIntent().getBooleanExtra("is_follow", false);
        mHostUserId = getIntent().getStringExtra("host_user_id");
        mShareUrl = getIntent().getStringExtra("share_url");

        mGenderStr = getIntent().getStringExtra("gender");
        if (TextUtils.isEmpty(mNickname))
            mNickname = mUserId;

    }

    @Override
    public YDZBPresenter obtainPresenter() {
        return new YDZBPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * Enters the room once per play session; the mPlaying guard turns repeat calls into no-ops.
     * The listener is attached before entering so room messages reach this activity.
     */
    private void startPlay() {
        if (mPlaying) return;

        mLiveRoom.setSelfProfile(mNickname, mAvatarUrl);

        //设置播放监听
        mLiveRoom.setListener(this);
        //加入房间播放视频
        mLiveRoom.enterRoom(mGroupId, mTXCloudVideoView, new IMLVBLiveRoomListener.EnterRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                Log.d(TAG, "加入房间失败，errCode=" + errCode + ".errInfo=" + errInfo);
                // Any entry failure backs out of the screen; code 10010 first shows the live-ended
                // toast and asks the list to refresh.
                if (errCode == 10010) {
                    shortToast("直播已结束");
                    EventBusManager.getInstance().post(new RefreshEvent());
                    onBackPressed();
                } else {
                    onBackPressed();
                }
                if (isLink) {//加入房间失败时，停止连麦
                    stopLinkMic();
                    changeCtrlView(false);
                }
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "加入房间成功");
                // On success the viewer broadcasts custom type 2, which other viewers show as a
                // join, and then reports entry; the reply to that report starts the heartbeat.
                bInAvRoom = true;
                mLiveRoom.sendRoomCustomMsg(String.valueOf(2), "", null);
                reportEnterRoom();
            }
        });
        // Set as soon as enterRoom is called rather than on success, so a second call while
        // entering is ignored.
        mPlaying = true;
    }

    /**
     * 停止播放并退出房间
     */
    private void stopPlay() {
        // Returns when not playing. Otherwise it broadcasts custom type 3 and leaves; both exit
        // callbacks run the same teardown, so the activity finishes whether exitRoom succeeds or
        // fails.
        if (!mPlaying) return;

        if (mLiveRoom == null) return;

        mLiveRoom.sendRoomCustomMsg(String.valueOf(3), "", null);
        mLiveRoom.exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                hideLoading();
                reportExitRoom();
                if (mIsLoginByOtherDevice) {
                    MainActivity.launch(YDZBWatchNetLiveActivity.this, true);
                }
                if (shouldPlay) {
                    PlayManager.playPause();
                }
                EventBusManager.getInstance().post(new RefreshEvent());
                YDZBWatchNetLiveActivity.this.finish();
            }

            @Override
            public void onSuccess() {
                hideLoading();
                reportExitRoom();
                if (mIsLoginByOtherDevice) {
                    MainActivity.launch(YDZBWatchNetLiveActivity.this, true);
                }
                if (shouldPlay) {
                    PlayManager.playPause();
                }
                EventBusManager.getInstance().post(new RefreshEvent());
                YDZBWatchNetLiveActivity.this.finish();
            }
        });
        // Cleared, and the listener removed, right away, so no room callbacks arrive during or
        // after the exit.
        mPlaying = false;
        // 清除播放监听
        mLiveRoom.setListener(null);
    }

    /**
     * 上报进入直播间
     */
    private void reportEnterRoom() {
        // Sends the live id and, only when the login is not valid, is_login as 1. The 272 reply
        // fills enterRoomInfo and starts the heartbeat, and a failed reply leaves the room.
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 272;
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);
        if (!LoginManager.getInstance().isLoginValid()) param.put("is_login", 1);
        mPresenter.enterLiveRoomNew(message, param);

    }

    /**
     * 上报退出直播间
     */
    private void reportExitRoom() {
        // Sends likeCount, the double-tap likes of this visit, and then records a play event;
        // finish tells the tracker whether getNextLive ran.
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 273;
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);
        param.put("like", likeCount);
        mPresenter.exitLiveRoom(message, param);
        String topName = curTopic != null ? curTopic.title : "";
        String roomName = !TextUtils.isEmpty(mTitle) && !"null".equals(mTitle) ? mTitle : "";
        AliTrackerHelper.trackZhiBoVideoPlay(false, AliQtTracker.getSourceDesc(mPageParams.getSource()), topName, roomName,
                4, 3, finish, AliTrackerHelper.getPlayType("系统自动播放".equals(playType)), 0, mIsVideo);
    }

    /**
     * The first beat comes one second after the entry reply, then every 10 seconds. The timer
     * thread only posts to the UI thread, where the request is built, so fields are read on the
     * main thread.
     */
    private void startHeartbeat() {
        mHeartbeatTask = new TimerTask() {
            public void run() {
                Log.d(TAG, "send heartbeat");
                runOnUiThread(() -> {
                    if (mIsFirstHeartbeat) {
                        mIsFirstHeartbeat = false;
                    }
                    sendHeartbeat();
                });
            }
        };

        mHeartbeatTimer.schedule(mHeartbeatTask, 1000, 10000);
    }

    /**
     * Returns quietly when the login manager has no instance. uid_info carries is_lianmai from
     * mIsBeingLinkMic, for example {"is_lianmai":"on"} while linked.
     */
    private void sendHeartbeat() {
        if (YDZBLoginManager.getInstance() == null) {
            return;
        }
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 274;
        CommonParam commonParam = new CommonParam();
        commonParam.put("live_id", mLiveId);
        commonParam.put("uid", YDZBLoginManager.getInstance().userInfo.identifier);
        JsonObject uidInfoJsonObject = new JsonObject();
        uidInfoJsonObject.addProperty("is_lianmai", mIsBeingLinkMic ? "on" : "off");
        commonParam.put("uid_info", uidInfoJsonObject.toString());
        if (mPresenter != null) mPresenter.heartbeat(message, commonParam);

    }

    private void reqIntimacyTask() {
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 277;
        CommonParam commonParam = new CommonParam();
        commonParam.put("live_id", mLiveId);
        mPresenter.getIntimacyTask(message, commonParam);
    }

    //检查上麦时候还有名额
    private void checkLink() {
        // The 276 reply hides the loader; success opens the request dialog and failure shows the
        // server text or a level hint.
        showLoading("处理中");
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 276;
        CommonParam commonParam = new CommonParam();
        mPresenter.checkLink(message, commonParam);
    }

    /**
     * The GET_DRAW reply shows the result in the open dialog, updates chou and reloads winners
     * from page 1.
     */
    private void getDraw() {
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = GET_DRAW;
        CommonParam commonParam = new CommonParam();
        commonParam.put("draw_id", drawId);
        mPresenter.draw(message, commonParam);
    }

    /**
     * In task mode after the first reply, the cached task list is enough, so the task popup opens
     * without a request.
     */
    private void getDrawInfo() {
        if ((drawTask == 1) && drawTasks != null && drawTasks.size() > 0 && !isGetDrawFirst) {
            mGetDraw.setClickable(true);
            showDrawListPoPwindow();
            return;
        }
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = GET_DRAW_INFO;
        CommonParam commonParam = new CommonParam();
        commonParam.put("draw_id", drawId);
        mPresenter.getDrawInfo(message, commonParam);
    }

    /**
     * max_id is added only from page 2 on and only when an earlier page returned a positive value,
     * so page 1 never sends it.
     */
    private void getDrawist() {
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = GET_DRAW_USERS;
        CommonParam commonParam = new CommonParam();
        commonParam.put("draw_id", drawId);
        commonParam.put("page", drawPage);
        if (drawMaxId > 0 && drawPage > 1)
            commonParam.put("max_id", drawMaxId);
        mPresenter.getDrawUsers(message, commonParam);
    }

    /**
     * Without an envelope id or presenter, drops any held dialog views and returns. The
     * GET_RED_INFO reply then opens the envelope, shows the grab dialog or shows the list.
     */
    private void getRedInfo() {
        if (TextUtils.isEmpty(mRedId) || mPresenter == null) {
            mGetEnvelopeBtn = null;
            mAttentionTips = null;
            mGetCount = null;
            mGetEnvelopeTips = null;
            return;
        }
        showLoading();
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = GET_RED_INFO;
        CommonParam param = new CommonParam();
        param.put("red_id", mRedId);
        mPresenter.getRedInfo(msg, param);
    }

    /**
     * 拆红包
     */
    private void getRedEnvelope() {
        // Opens the envelope for the host in mHostUserId. For password envelopes the password goes
        // along as content. It returns early like getRedInfo.
        if (TextUtils.isEmpty(mRedId) || mPresenter == null) {
            mGetEnvelopeBtn = null;
            mAttentionTips = null;
            mGetCount = null;
            mGetEnvelopeTips = null;
            return;
        }
        showLoading();
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = GET_RED_ENVELOPE;
        CommonParam param = new CommonParam();
        param.put("red_id", mRedId);
        param.put("host_userid", mHostUserId);
        if (!TextUtils.isEmpty(redContent)) {
            param.put("content", redContent);
        }
        mPresenter.getRedEnvelopes(msg, param);
    }

    /**
     * 发送文字
     *
     * @param text 内容
     */
    private void sendText(final String text) {
        // Blank or whitespace-only text is dropped.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return;
        }
        try {
            // The limit is 160 UTF-8 bytes, not characters. Most CJK characters take 3 bytes, so
            // 53 of them (159 bytes) pass and 54 (162 bytes) are rejected.
            if (text.getBytes("utf8").length > 160) {
                Toast.makeText(YDZBWatchNetLiveActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        // Shown locally as 我 before sending, so the line appears even if the send fails.
        refreshText(text, "我");
        mLiveRoom.sendRoomTextMsg(text, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                Log.d(TAG, "sendRoomTextMsg error:");
                // A chat line equal to the envelope password, compared exactly with no trimming,
                // opens the envelope: fetch details first when none are cached, open when state is
                // 1, otherwise show the list. The error path runs the same checks as the success
                // path.
                if (!TextUtils.isEmpty(redContent) && redContent.equals(text)) {
                    //判断红包状态  失败的时候，如果拿不到红包信息
                    if (evlopeInfo == null) {
                        showEvlopeDialog = true;
                        getRedInfo();
                        inPut = true;
                        return;
                    } else if (evlopeInfo.state == 1) {//未拆
                        getRedEnvelope();
                    } else {//已拆
                        getRedList();
                    }
                }
                // Type 2 in taskStatus is the comment task. It completes when the trimmed text
                // equals the task content; for example, content 好 matches the input " 好 ".
                if (taskStatus.keySet().contains(2) && taskStatus.get(2).status == 0 && taskStatus.get(2).content.equals(text.trim())) {
                    taskStatus.get(2).status = 1;
                    nowTask = 2;
                    CommonParam param = new CommonParam();
                    param.put("live_id", mLiveId);
                    param.put("draw_id", drawId);
                    param.put("type", 2);
                    mPresenter.reportTask(me.jessyan.art.mvp.Message.obtain(YDZBWatchNetLiveActivity.this, TASK_REPORT), param);
                }

            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "sendRoomTextMsg success:");
                if (!TextUtils.isEmpty(redContent) && redContent.equals(text)) {
                    if (evlopeInfo == null) {
                        showEvlopeDialog = true;
                        getRedInfo();
                        inPut = true;
                        return;
                    } else if (evlopeInfo.state == 1) {//未拆
                        getRedEnvelope();
                    } else {
                        getRedList();
                    }
                }
                if (taskStatus.keySet().contains(2) && taskStatus.get(2).status == 0 && taskStatus.get(2).content.equals(text.trim())) {
                    taskStatus.get(2).status = 1;
                    nowTask = 2;
                    CommonParam param = new CommonParam();
                    param.put("live_id", mLiveId);
                    param.put("draw_id", drawId);
                    param.put("type", 2);
                    mPresenter.reportTask(me.jessyan.art.mvp.Message.obtain(YDZBWatchNetLiveActivity.this, TASK_REPORT), param);
                }

            }
        });
    }

    /**
     * 刷新文本信息列表
     *
     * @param text
     * @param name
     */
    public void refreshText(String text, String name) {
        // Null text is ignored; otherwise the line is added as a plain text entry of type 0.
        if (text != null) {
            refreshTextListView(name, text, 0);
        }
    }

    /**
     * Reads the gift id after the marker foshan= and plays that gift's picture; for example,
     * "打赏主播A花2xfoshan=7" gives id 7. Texts without the marker and non-numeric ids do nothing.
     */
    private void ifGift(String text, String name) {
        if (text.contains("foshan=")) {
            String[] parts = text.split("foshan=");
            if (parts.length < 2) {
                return;
            }
            int id;
            try {
                id = Integer.valueOf(parts[1]);
            } catch (NumberFormatException e) {
                return;
            }
            // The locally stored gift list is searched first, and the network list only when the
            // local one is empty, so an id missing from a non-empty local list finds nothing.
            String json = SPUtils.getAnyByKey("foshan_local_gift", "");
            Gift gift = null;
            if (!TextUtils.isEmpty(json)) {
                List<Gift> gifts = JSON.parseArray(json, Gift.class);
                for (Gift gift1 : gifts) {
                    if (gift1 != null && gift1.id == id) {
                        gift = gift1;
                        break;
                    }
                }
            } else {
                String json1 = SPUtils.getAnyByKey("foshan_net_gift", "");
                if (!TextUtils.isEmpty(json1)) {
                    List<Gift> gifts = JSON.parseArray(json1, Gift.class);
                    for (Gift gift1 : gifts) {
                        if (gift1 != null && gift1.id == id) {
                            gift = gift1;
                            break;
                        }
                    }
                }

            }
            // Files ending in gif take the GIF path, which is timed by their frames; other
            // pictures hold for 2000 ms. The boolean becomes showImg's GIF flag.
            if (gift != null&&!TextUtils.isEmpty(gift.gif)) {
                animImg.setVisibility(View.VISIBLE);
                if (gift.gif.endsWith("gif"))
                handleRewardMsgNew(gift.gif, delay, true);
                else
                    handleRewardMsgNew(gift.gif, 2000, false);
            }
        }
    }

    /**
     * Requires login and the entry reply. It subscribes to the column or, after confirmation,
     * unsubscribes; the dialog's cancel text is 确定, so onCancle performs the removal. The icon
     * flips only when CHANGE_SUB succeeds.
     */
    private void changeSub() {
        if (!LoginManager.getInstance().isLoginValid()) {//未登录，跳转到登录页
            LoginActivity.launch(this);
            return;
        }
        CommonParam commonParam = new CommonParam();
        commonParam.put("rid", enterRoomInfo.column_id);
        commonParam.put("type", 1);
        if (isSub == 1) {//已订阅，再次点击，取消订阅
            Dialog dialog = new TipsDialog.Builder(this).setSwitch(true).setContent("是否取消订阅?").setConfirmText("取消").setCancleText("确定").build();
            ((TipsDialog) (dialog)).setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onCancle() {
                    mPresenter.removeSub(me.jessyan.art.mvp.Message.obtain(YDZBWatchNetLiveActivity.this, CHANGE_SUB), commonParam);
                    try {
                        BytedanceTracker.trackContentSubs("取消订阅", enterRoomInfo.title, enterRoomInfo.live_id, Constants.TRACK_CONTENT_TYPE, BytedanceTrackerUtil.convertAnchorNameString(enterRoomInfo.anchor), BytedanceTrackerUtil.convertAnchorIdString(enterRoomInfo.anchor), enterRoomInfo.publish_time, TinyPref.getInstance().getString("pre_main_tab_click"), TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onSure() {

                }
            });

            ((TipsDialog) (dialog)).show();
        } else {//未订阅，再次点击，添加订阅
            mPresenter.addSub(me.jessyan.art.mvp.Message.obtain(this, CHANGE_SUB), commonParam);

            try {
                BytedanceTracker.trackContentSubs("订阅", enterRoomInfo.title, enterRoomInfo.live_id, Constants.TRACK_CONTENT_TYPE, BytedanceTrackerUtil.convertAnchorNameString(enterRoomInfo.anchor), BytedanceTrackerUtil.convertAnchorIdString(enterRoomInfo.anchor), enterRoomInfo.publish_time, TinyPref.getInstance().getString("pre_main_tab_click"), TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
            } catch (Exception e) {

            }
        }
    }

    /**
     * 刷新消息列表
     *
     * @param senderName 发送者的名字
     * @param content    发送的内容
     */
    public void refreshTextListView(String senderName, String content, int type) {
        TCChatEntity entity;
        long currentTime = System.currentTimeMillis();

        // Lines from others are dropped when the same sender and content already sits last in the
        // pending or shown list less than 500 ms ago, which filters repeated arrivals. The user's
        // own lines, sent as 我, skip this check.
        if (!"我".equals(senderName)) {
            if (!mTmpChatList.isEmpty()) {
                entity = mTmpChatList.get(mTmpChatList.size() - 1);
                if (currentTime - entity.time < 500
                        && senderName.equals(entity.getSenderName())
                        && content.equals(entity.getContent())) {
                    return;
                }
            }
            if (!mMessageList.isEmpty()) {
                entity = mMessageList.get(mMessageList.size() - 1);
                if (currentTime - entity.time < 500
                        && senderName.equals(entity.getSenderName())
                        && content.equals(entity.getContent())) {
                    return;
                }
            }
        }

        // Stamped with the current time so that later arrivals can be compared against it.
        entity = new TCChatEntity();
        entity.setSenderName(senderName);
        entity.setContent(content);
        entity.setType(type);
        entity.time = currentTime;

        notifyRefreshListView(entity);
        mListViewMsgItems.setVisibility(View.VISIBLE);
        Log.d(TAG, "refreshTextListView height " + mListViewMsgItems.getHeight());
    }

    /**
     * 通知刷新列表
     */
    private void notifyRefreshListView(TCChatEntity entity) {
        // Queues the entry, then defers it or flushes now. It defers when the list is not on its
        // last row, or when a flush happened within the last 500 ms and the line has no foshan=
        // marker. While scrolled up, the badge counts waiting entries: 120 show as 99+条新消息 and 5
        // as 5条新消息.
        mBoolNeedRefresh = true;
        mTmpChatList.add(entity);
        if (mListViewMsgItems.getLastVisiblePosition() != (mMessageListAdapter.getCount() - 1)
                || (mBoolRefreshLock
                && !entity.getContent().contains("foshan="))) {
            if (mListViewMsgItems.getLastVisiblePosition() < (mMessageListAdapter.getCount() - 1)) {
                numTv.setVisibility(View.VISIBLE);
                if (mTmpChatList.size() > 99) {
                    numTv.setText("99+条新消息");
                } else {
                    numTv.setText(mTmpChatList.size() + "条新消息");
                }
                numTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tracker.onClick(view);
                        doRefreshListView();
                        numTv.setVisibility(View.GONE);
                    }
                });
            }
        } else {
            if (mListViewMsgItems.getLastVisiblePosition() == (mMessageListAdapter.getCount() - 1)) {
                numTv.setVisibility(View.GONE);
            }
            // At the bottom and not locked: show the entry immediately.
            doRefreshListView();
        }

    }

    /**
     * 刷新消息列表
     */
    private void doRefreshListView() {
        // Flushes in batches by moving pending entries and arming a 500 ms timer that posts
        // REFRESH_LISTVIEW back here. If more have arrived by then, they flush and the timer
        // re-arms; otherwise the lock drops. Three lines within 200 ms thus show as one immediate
        // line and a batch of two at 500 ms.
        if (mBoolNeedRefresh) {
            mBoolRefreshLock = true;
            mBoolNeedRefresh = false;
            mMessageList.addAll(mTmpChatList);
            mTmpChatList.clear();
            mMessageListAdapter.notifyDataSetChanged();
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
            // Runs on the Timer thread, so it only posts to mHandler, which updates views on the
            // main thread.
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Log.v(TAG, "doRefreshListView->task enter with need:" + mBoolNeedRefresh);
                    // 5: message for the handler to refresh the list again
                    mHandler.sendEmptyMessage(5);
                }
            };
            mTimer.schedule(mTimerTask, 500);
        } else {
            mBoolRefreshLock = false;
        }
    }

    /**
     * Does nothing unless linked. Flags and controls reset before quitting, then only the local
     * side for the room kind is released: the camera preview and video views, or this user's voice
     * view.
     */
    private void stopLinkMic() {
        if (!mIsBeingLinkMic) return;

        mIsBeingLinkMic = false;
        changeCtrlView(false);
        mLiveRoom.quitJoinAnchor(new IMLVBLiveRoomListener.QuitAnchorCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess() {
            }
        });
        if (mIsVideo) {//视频连麦
            mLiveRoom.stopLocalPreview();
            if (null != mVideoViewMgr) {
                mVideoViewMgr.recycleVideoView();
            }
        } else {//语音连麦
            if (null != mVoiceViewMgr) {
                mVoiceViewMgr.recycleVideoView(mUserId);
            }
        }
    }

    /**
     * Puts the viewer on stage. Video rooms take a video view marked as the viewer's own, show its
     * kick button and start the camera preview in it; voice rooms fill the first voice view with
     * the viewer's avatar and name and start voice capture. joinAnchor is called with empty
     * callbacks.
     */
    private void joinPusher() {
        if (mIsVideo) {
            TCVideoView videoView = mVideoViewMgr.applyVideoView(mUserId);
            videoView.isOthers = false;//标记为自己
            videoView.setUsed(true);
            videoView.userID = mUserId;
            videoView.mWaitContainer.setVisibility(View.GONE);
            videoView.kickButton.setVisibility(View.VISIBLE);
            videoView.loadingBkg.setVisibility(View.GONE);
            videoView.setKickButtonListener();
            mLiveRoom.startLocalPreview(true, videoView.videoView);
        } else {
            TCVoiceView voiceView = mVoiceViewMgr.getFirstRoomView();
            voiceView.isOthers = false;
            voiceView.setUsed(true);
            voiceView.userID = mUserId;
            // Glide rejects loads for destroyed activities, so the avatar is skipped while the
            // activity is finishing.
            if (!isFinishing()) {
                Glide.with(this).load(mAvatarUrl).apply(new RequestOptions().placeholder(R.mipmap.icon_default_avatar)).into(voiceView.mAvatar);
            }
            voiceView.mName.setText(mNickname);
            mLiveRoom.startVoiceInit();
        }
        mLiveRoom.joinAnchor(new IMLVBLiveRoomListener.JoinAnchorCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    @Override
    public void showMessage(String message) {
        shortToast(message);
    }

    /**
     * Needs curTopic for the header text. The listeners re-check it, since a heartbeat can clear
     * it while the popup is open; refresh resets mListPage to 1 and loadMore adds one.
     */
    private void showTopicListPop(List<CircleEntity> dataList) {
        if (topicListPopWindow == null) {
            topicListPopWindow = new TopicListPopWindow(this);
        }
        topicListPopWindow.setData(dataList, curTopic.title, curTopic.intro, curTopic.views);
        topicListPopWindow.setTopicListListener(new TopicListPopWindow.setTopicListListener() {
            @Override
            public void loadMore() {
                if (curTopic == null) {
                    topicListPopWindow.dismiss();
                    return;
                }
                mListPage++;
                mPresenter.getTopicDetailList(me.jessyan.art.mvp.Message.obtain(YDZBWatchNetLiveActivity.this, GET_TOPICLIST), curTopic.id, mListPage);
            }

            @Override
            public void addPost() {
                //用户点击进入发帖
                if (isFastClick()) return;
                if (curTopic == null) {
                    topicListPopWindow.dismiss();
                    return;
                }
                TopicEntity topicEntity = new TopicEntity();
                topicEntity.setId(curTopic.id);
                topicEntity.setTitle(curTopic.title);

                if (LoginManager.getInstance().isLoginValid()) {
                    SendPosterActivity.launch(YDZBWatchNetLiveActivity.this, topicEntity, 0, mLiveId);
                } else {
                    LoginActivity.launch(YDZBWatchNetLiveActivity.this);
                }
            }

            @Override
            public void refresh() {
                if (curTopic == null) {
                    topicListPopWindow.dismiss();
                    return;
                }
                mListPage = 1;
                mPresenter.getTopicDetailList(me.jessyan.art.mvp.Message.obtain(YDZBWatchNetLiveActivity.this, GET_TOPICLIST), curTopic.id, mListPage);
            }

            @Override
            public void sendComment(long postId, int position, int isTourist) {
                // Remembers the post and row, then opens its comments through reqComments, whose
                // reply shows the comment popup.
                YDZBWatchNetLiveActivity.this.postId = postId;
                postPos = position;
                commentTourist = isTourist;
                reqComments(true, 20L);
            }

            @Override
            public void addLike(long postId, int position) {
                // Post likes use type 4; comment likes in the comment popup use type 3.
                YDZBWatchNetLiveActivity.this.postId = postId;
                postPos = position;
                CommonParam commonParam = new CommonParam();
                commonParam.put("cid", postId);
                commonParam.put("type", 4);
                mPresenter.addLike(me.jessyan.art.mvp.Message.obtain(YDZBWatchNetLiveActivity.this, ADD_COMMENTLIKE), commonParam);
            }
        });
        topicListPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
    }

    protected void showCommentView() {
        // Opens a top-level comment on postId with parent -1 and clears comment, so tracking
        // records it as a direct comment.
        if (null == curTopic) {
            return;
        }
        if (mCommentDlg == null) {
            mCommentDlg = CommentDialog.create(this);
        }
        comment = null;
        mCommentDlg.initData(postId, -1L, 1, 0);
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }

    private void changeCollect() {
        // Requires login. It collects the room's bsid with type 53 or, after confirmation, removes
        // it; as in changeSub, the 确定 button calls onCancle. The icon flips only on a
        // CHANGE_COLLECT reply.
        if (!LoginManager.getInstance().isLoginValid()) {//未登录，跳转到登录页
            LoginActivity.launch(this);
            return;
        }
        CommonParam commonParam = new CommonParam();
        commonParam.put("cid", enterRoomInfo.bsid);
        commonParam.put("type", 53);
        if (isFollow == 1) {//已收藏，再次点击，取消收藏
            Dialog dialog = new TipsDialog.Builder(this).setContent("是否取消收藏?").setConfirmText("取消").setCancleText("确定").build();
            ((TipsDialog) (dialog)).setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onCancle() {
                    mPresenter.delCollect(me.jessyan.art.mvp.Message.obtain(YDZBWatchNetLiveActivity.this, CHANGE_COLLECT), commonParam);
                }

                @Override
                public void onSure() {

                }
            });

            ((TipsDialog) (dialog)).show();
        } else {//未收藏，再次点击，添加收藏
            mPresenter.addCollect(me.jessyan.art.mvp.Message.obtain(this, CHANGE_COLLECT), commonParam);
        }
    }

    private void getUserTask() {
        // The GET_USERTASK reply marks the cached draw tasks the user has already finished.
        CommonParam commonParam = new CommonParam();
        commonParam.put("live_id", mLiveId);
        commonParam.put("draw_id", drawId);
        mPresenter.getUserTask(me.jessyan.art.mvp.Message.obtain(YDZBWatchNetLiveActivity.this, GET_USERTASK), commonParam);
    }

    /**
     * 收到消息
     *
     * @param message
     */
    @Override
    public void handleMessage(me.jessyan.art.mvp.Message message) {
        // Every reply first clears isLoading, re-enables the draw button and hides the loader,
        // whatever its code.
        isLoading = false;
        mGetDraw.setClickable(true);
        hideLoading();
        // what equal to 1001 takes the success branch; any other value goes to the failure branch
        // below, where only some codes react.
        if (1001 == message.what) {
            if (272 == message.arg1) {
                // The heartbeat starts only after the entry report succeeds.
                startHeartbeat();
                enterRoomInfo = (EnterLiveInfo) message.obj;
                mShareUrl = enterRoomInfo.share_url;
                isFollow = enterRoomInfo.is_faved;
                isSub = enterRoomInfo.is_subscribe;
                //请求成功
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
                vertHostAdapter.setList(enterRoomInfo.anchor);
                // Vertical paging between hosts is enabled only when there is more than one host.
                if (enterRoomInfo.anchor != null && enterRoomInfo.anchor.size() > 1) {
                    verticalViewPager.setIsScroll(true);
                }

                data.addAll(enterRoomInfo.anchor);
                mHeartCount = enterRoomInfo.like_count;
                mCurrentAudienceCount = enterRoomInfo.viewer_count + "";

                if (!TextUtils.isEmpty(mNickname)) {
                    mMessageSender.setText(mNickname);
                } else {
                    mMessageSender.setText(mUserId);
                }
                mMessageContent.setText("进入直播间");

                if (mPraiseCount != null) {
                    mPraiseCount.setText(formatHeartCount((int) mHeartCount));
                }
                nowStatus = enterRoomInfo.stream_status;
                // The first host becomes mHostUserId for envelopes, goods and the homepage link,
                // so the reply must carry at least one host.
                mHostUserId = enterRoomInfo.anchor.get(0).userid;

                String source = TinyPref.getInstance().getString("pre_last_activity");
                AliQtTracker.trackLiveRoomDetailPage(AliQtTracker.getSourceDesc(6).equals(source) ? TinyPref.getInstance().getString("pre_ali_main_tab_click") : source, enterRoomInfo.live_id, enterRoomInfo.title, enterRoomInfo.live_id, enterRoomInfo.title,
                        AliTrackerHelper.getVideoType(4), AliTrackerHelper.getPlayStatus(3));
            } else if (274 == message.arg1) {
                // Heartbeat reply: refreshes every live element of the page from one response.
                HeartbeatInfo info = (HeartbeatInfo) message.obj;

                // A host change refills the pager from the heartbeat's host list.
                if (info.anchor_is_change == 1) {//主播变更
                    data.clear();
                    data.addAll(enterRoomInfo.anchor);
                    vertHostAdapter.setList(info.anchor);
                }

                // Over a million viewers are shown in units of ten thousand with up to two
                // decimals, so 1234567 becomes 123.46万.
                if (info.views > 1000000) {
                    DecimalFormat format = new DecimalFormat("0.##");
                    String count = format.format(info.views * 1.0 / 10000);
                    tvMembers.setText(count + "万");
                } else {
                    tvMembers.setText(info.views + "");
                }

                // Only raises the shown total, so local likes the server has not counted yet are
                // not rolled back.
                if (mHeartCount < info.like_count) {
                    mHeartCount = info.like_count;
                    mPraiseCount.setText(formatHeartCount((int) mHeartCount));
                }
                // Orders are checked in this priority: kick, then link end, then login elsewhere;
                // only the first one set takes effect.
                if (info.kick_order == 1) {//被踢出了房间
                    shortToast("对不起，您无法观看直播");
                    quiteLiveByPurpose();
                } else if (info.duanmai_order == 1) {//主播断开连麦
                    shortToast("连麦已结束");
                    stopLinkMic();
                } else if (info.login_order == 1) {//账号在其他设备登录
                    mIsLoginByOtherDevice = true;
                    shortToast("你的账号已在其他设备登录");
                    quiteLiveByPurpose();
                }

                if (info.draw != 0) {
                    // A new draw id drops cached details, marks the dialog for refresh and, in
                    // task mode, loads the tasks into taskStatus keyed by task type.
                    if (drawId != info.draw) {
                        drwazInfo = null;
                        isDrawRefresh = true;
                        drawId = info.draw;
                        if (info.draw_task == 1) {
                            this.drawTasks = info.task;
                            for (DrawTask task : this.drawTasks) {
                                taskStatus.put(task.type, task);
                            }
                        }
                    }
                    drawTask = info.draw_task;
                    // The user's finished tasks are fetched once per visit, on the first task-mode
                    // beat.
                    if (drawTask == 1 && isDrawFirst) {
                        isDrawFirst = false;
                        getUserTask();
                    }
                    if (!isClear) {
                        mGetDraw.setVisibility(View.VISIBLE);
                    }
                } else {
                    // No draw: hide the button and forget all draw and task state.
                    mGetDraw.setVisibility(View.GONE);
                    drwazInfo = null;
                    drawTask = 0;
                    drawTasks = null;
                    taskStatus.clear();
                }

                // The shop button follows is_open_goods.
                if (info.is_open_goods == 1) {
                    mGetShop.setVisibility(View.VISIBLE);
                    isShowShop = true;
                } else {
                    if (mShopPopWindow == null || !mShopPopWindow.isShowing()) {
                        mGetShop.setVisibility(View.GONE);
                        isShowShop = false;
                    } else {
                        // While the shop popup is open, closing it is all this beat does: the
                        // return skips the envelope, notice, topic and recommendation updates
                        // until the next beat.
                        mShopPopWindow.dismiss();
                        return;
                    }
                }
                // The same envelope id keeps the cached details, and a new positive id drops them.
                // Otherwise, including whenever the screen is cleared, the envelope is forgotten
                // and its button hidden.
                if (mRedId.equals("" + info.red_envelope) && !isClear) {
                    mGetEnvelope.setVisibility(View.VISIBLE);
                    handleEnvelopeMsg1("" + info.red_envelope);
                } else if (info.red_envelope > 0 && !isClear) {
                    mGetEnvelope.setVisibility(View.VISIBLE);
                    evlopeInfo = null;
                    handleEnvelopeMsg1("" + info.red_envelope);
                } else {
                    mRedId = "";
                    evlopeInfo = null;
                    mGetEnvelope.setVisibility(View.GONE);
                }
                // Non-empty notices go through the notice queue, so an unchanged notice shown
                // again every beat is filtered only by the queue's contains check.
                if (!TextUtils.isEmpty(info.notice)) {
                    handleNoticedMsg(info.notice_id, info.notice);
                }
                noticeId = info.notice_id;
                // A topic with a title shows the topic strip; otherwise curTopic is cleared.
                if (info.topic != null && !TextUtils.isEmpty(info.topic.title)) {
                    topicLayout.setVisibility(View.VISIBLE);
                    curTopic = info.topic;
                    topicTv.setText(info.topic.title);
                } else {
                    topicLayout.setVisibility(View.INVISIBLE);
                    curTopic = null;
                }
                // The strip shows only for an item with a positive id.
                recommendGood = info.anchor_recommend_goods;
                if (info.anchor_recommend_goods != null && info.anchor_recommend_goods.id > 0) {
                    recommednShoplayout.setVisibility(View.VISIBLE);
                    mImageManager.ShowImage(info.anchor_recommend_goods.image, recommendImg);
                } else {
                    recommednShoplayout.setVisibility(View.GONE);
                }
                // A password applies only while a red envelope is active.
                if (info.is_red == 1 && info.red_envelope > 0) {
                    redContent = info.red_content;
                } else {
                    redContent = "";
                }

            } else if (275 == message.arg1) {
                // Any successful 275 reply, from a host card or the envelope dialog, marks the
                // host as followed and posts FollowEvent with the last followPos and followId.
                mIsFollow = true;
                EventBusManager.getInstance().post(new FollowEvent(followPos, followId));
            } else if (276 == message.arg1) {//连麦
                hideLoading();
                showConfirmRequestLinkDialog();
            } else if (277 == message.arg1) {
                // The reply's data list feeds the intimacy task dialog.
                List tasks = (List) ((ResponseBase) message.obj).data;
                hideLoading();
                showTaskDialog(tasks);
            } else if (GET_RED_ENVELOPE == message.arg1) {
                hideLoading();
                RedEnvelopesResult r = (RedEnvelopesResult) message.obj;
                // Success needs an amount and a positive times. The open button and follow tip
                // hide, the amount shows with 积分 when type is 1 and 花生币 otherwise, everyone gets
                // custom type 12, and details are fetched again. times 0 means all were taken; any
                // other result shows the list.
                if (!TextUtils.isEmpty(r.amount) && r.times > 0) {
                    if (mGetEnvelopeBtn != null) {
                        mGetEnvelopeBtn.setVisibility(View.GONE);
                        mGetEnvelopeBtn = null;
                    }

                    if (mAttentionTips != null) {
                        mAttentionTips.setVisibility(View.GONE);
                        mAttentionTips = null;
                    }

                    if (mGetCount != null) {
                        mGetCount.setVisibility(View.VISIBLE);
                        mGetCount.setText(r.amount + (r.type == 1 ? "积分" : "花生币"));
                        mGetCount = null;
                    }

                    if (mGetEnvelopeTips != null) {
                        mGetEnvelopeTips.setVisibility(View.VISIBLE);
                        mGetEnvelopeTips = null;
                    }
                    handleGetEnvelopeSuccessMsg(mNickname);

                    // Other viewers show the getter's name in the newest-message strip when this
                    // custom type arrives.
                    mLiveRoom.sendRoomCustomMsg(String.valueOf(12), "", new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
                        @Override
                        public void onError(int i, String s) {

                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
                    getRedInfo();
                    AliQtTracker.trackLrdpWelfareGetSuccess(AliQtTracker.getSourceDesc(mPageParams.getSource()), enterRoomInfo.bsid, enterRoomInfo.bs_name, enterRoomInfo.live_id, enterRoomInfo.title,
                            AliTrackerHelper.getPlayStatus(finish ? 2 : 3), Integer.parseInt(r.amount));
                } else if (r.times == 0) {
                    if (mGetEnvelopeBtn != null) {
                        mGetEnvelopeBtn.setVisibility(View.GONE);
                        mGetEnvelopeBtn = null;
                    }

                    if (mAttentionTips != null) {
                        mAttentionTips.setVisibility(View.VISIBLE);
                        mAttentionTips = null;
                    }

                    if (mGetCount != null) {
                        mGetCount = null;
                    }

                    if (mGetEnvelopeTips != null) {
                        mGetEnvelopeTips.setVisibility(View.VISIBLE);
                        mGetEnvelopeTips.setText("来晚了，红包派完了");
                        mGetEnvelopeTips = null;
                    }
                    getRedList();
                } else {
                    if (mGetEnvelopeBtn != null) {
                        mGetEnvelopeBtn.setVisibility(View.GONE);
                        mGetEnvelopeBtn = null;
                    }

                    if (mAttentionTips != null) {
                        mAttentionTips.setVisibility(View.VISIBLE);
                        mAttentionTips = null;
                    }

                    if (mGetCount != null) {
                        mGetCount = null;
                    }
                    getRedList();
                }
            } else if (GET_DRAW_INFO == message.arg1) {
                // On the first reply in task mode with chou 1, the task popup replaces the draw
                // dialog. Otherwise the dialog opens only when showDialog asked for it, and
                // winners load whenever chou is not 1.
                drwazInfo = (DrwaInfo) message.obj;

                if (drawTask == 1 && drawTasks != null && drawTasks.size() > 0 && isGetDrawFirst) {
                    if (drwazInfo.chou == 1) {
                        isGetDrawFirst = false;
                        mGetDraw.setClickable(true);
                        showDrawListPoPwindow();
                        return;
                    }
                }
                isGetDrawFirst = false;
                if (showDialog) {
                    showDialog = false;
                    if (drawDialog == null) {
                        drawDialog = DrawDialog.create(this);
                    }
                    drawDialog.setListener(new DrawDialog.OnDrawClickListener() {
                        @Override
                        public void draw() {
                            getDraw();
                        }

                        @Override
                        public void drawMore() {
                            drawPage++;
                            getDrawist();
                        }
                    });
                    drawDialog.initData(drwazInfo, isDrawRefresh);
                    drawDialog.show();
                    if (isDrawRefresh) {
                        isDrawRefresh = false;
                    }
                }
                if (drwazInfo.chou != 1) {
                    drawPage = 1;
                    getDrawist();
                }
            } else if (GET_DRAW == message.arg1) {//抽奖结果
                // Shows the result only in an open dialog, but always records win as chou 2 and
                // loss as chou 3, then reloads winners.
                DrawResult result = (DrawResult) message.obj;
                if (drawDialog != null && drawDialog.isShowing()) {
                    drawDialog.setResult(result.is_win, result.prize);
                    drwazInfo.prize = result.prize;
                }
                if (result.is_win == 1) {
                    drwazInfo.chou = 2;
                } else {
                    drwazInfo.chou = 3;
                }
                drawPage = 1;
                getDrawist();
            } else if (GET_GOODS == message.arg1) {
                // An open popup just gets the new list; otherwise one is created, shown at the
                // bottom with the window dimmed to 0.6, and its dismiss undims and drops the list.
                goodList = (GoodList) message.obj;
                if (mShopPopWindow != null && mShopPopWindow.isShowing()) {
                    mShopPopWindow.setData(goodList, shopUserId);
                    return;
                }
                if (mShopPopWindow == null) {
                    mShopPopWindow = new ShopPopWindow(this, false);
                }
                mShopPopWindow.setShopItemListener(this);
                mShopPopWindow.setData(goodList, shopUserId);
                mShopPopWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
                bgAlpha(0.6f);
                mShopPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        bgAlpha(1f);
                        goodList = null;
                    }
                });
            } else if (GET_EVLOPE_INFO == message.arg1) {
                showEnvelopeListDialog((RedList) message.obj);
            } else if (GET_RED_INFO == message.arg1) {
                // Routing: a password envelope sent from chat (inPut) with state 1 opens now; a
                // tap asking for the dialog with state 1 shows the grab dialog; anything else
                // shows the list.
                evlopeInfo = (RedEnvelopeInfo) message.obj;
                if (!TextUtils.isEmpty(redContent) && evlopeInfo.state == 1 && inPut) {
                    inPut = false;
                    getRedEnvelope();
                } else if (showEvlopeDialog && evlopeInfo.state == 1) {
                    showGetEnvelopeDialog(evlopeInfo.user_info.image, evlopeInfo.user_info.nickname, evlopeInfo.tip_msg);
                } else {
                    getRedList();
                }
                showEvlopeDialog = false;
            } else if (message.arg1 == GET_TOPICLIST) {//话题列表
                // Page 1 opens or refills the popup; later pages append only while it is showing.
                CircleResponseEntity e = (CircleResponseEntity) message.obj;
                if (mListPage == 1) {
                    showTopicListPop(e.getPosts());
                } else if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                    topicListPopWindow.addData(e.getPosts());
                }
            } else if (message.arg1 == CHANGE_COLLECT) {
                if (isFollow == 1) {
                    isFollow = 0;
                    collectImg.setImageResource(R.mipmap.icon_uncollect);
                } else {
                    isFollow = 1;
                    collectImg.setImageResource(R.mipmap.icon_collect);
                }
            } else if (message.arg1 == CHANGE_SUB) {//订阅接口返回
                if (isSub == 1) {
                    isSub = 0;
                    subImg.setImageResource(R.mipmap.icon_unsub);
                } else {
                    isSub = 1;
                    subImg.setImageResource(R.mipmap.icon_hadsub);
                    try {
                        String top = "";
                        AliQtTracker.trackVppSubscribeClick(AliQtTracker.getSourceDesc(mPageParams.getSource()), enterRoomInfo.live_id, enterRoomInfo.title, enterRoomInfo.bsid,
                                TextUtils.isEmpty(mTitle) || "null".equals(mTitle) ? top : mTitle, AliTrackerHelper.getSubContentType(3));
                    } catch (Exception e) {
                    }
                }
            } else if (message.arg1 == ADD_COMMENT) {
                // After a new comment, the topic popup updates the post's comment count and an
                // open comment popup reloads from page 1.
                if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                    topicListPopWindow.updateComment(postPos, postId);
                }
                if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    reqComments(true, 20);
                }
            } else if (message.arg1 == ADD_COMMENTLIKE) {//点赞
                if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                    topicListPopWindow.updateLike(postPos, postId);
                }
            } else if (message.arg1 == REQ_SHOP_URL) {//商品详情h5页
                ShopUrl url = (ShopUrl) message.obj;
                ShopWebActivity.launch(YDZBWatchNetLiveActivity.this, url.url, "", false);
            } else if (message.arg1 == GET_TOPIC_COMMENTLIST) {//评论列表
                // An open comment popup gets page 1 as a replacement or later pages appended;
                // otherwise the popup is created.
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
            } else if (message.arg1 == ADD_COMMNTLIKE) {//评论点赞
                // arg2 carries the liked row back from the request, and obj is the message text to
                // show.
                if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    commentPopWindow.updateLike(message.arg2);
                }
                shortToast((String) message.obj);
            } else if (message.arg1 == GET_DRAW_USERS) {
                // Keeps the reply's max_id for the next page, even when the dialog is closed.
                ResponseBase response = (ResponseBase) message.obj;
                drawMaxId = response.max_id;
                if (drawDialog != null && drawDialog.isShowing()) {
                    drawDialog.setUserList(response, drawPage);
                }
            } else if (message.arg1 == GET_TOPIC_EDTIAL) {
                // curTopic must still be set; the views count is updated and the post list reloads
                // from page 1.
                TopicDetailEntity te = (TopicDetailEntity) message.obj;
                curTopic.views = te.views;
                mListPage = 1;
                mPresenter.getTopicDetailList(me.jessyan.art.mvp.Message.obtain(this, GET_TOPICLIST), curTopic.id, mListPage);
            } else if (message.arg1 == CROP_IMAGE) {//上传图片
                // Replaces the picked image with its cropped file and uploads it.
                if (cropUri == null) return;
                UploadImageEntity entity = uploadImageEntities.get(cropIndex);
                entity.setUrl(cropUri.getPath());
                entity.setNeedCrop(false);
                uploadImage();
            } else if (message.arg1 == ADD_IMAGE) {//上传图片
                // Broadcasts the uploaded image as custom type 14 with image, image_height and
                // image_width, then shows it locally as an image line of type 1; receivers parse
                // the same JSON into ImgInfo.
                UploadResult result = (UploadResult) message.obj;
                JsonObject object = new JsonObject();
                object.addProperty("image", result.getUrl());
                object.addProperty("image_height", result.getHeight());
                object.addProperty("image_width", result.getWidth());
                InteractiveTracker.trackSubmitComment(mPageParams.getSource(), enterRoomInfo, result.getUrl());
                mLiveRoom.sendRoomCustomMsg(String.valueOf(14), object.toString(), new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
                refreshTextListView("我", result.getUrl(), 1);
            } else if (message.arg1 == GET_USERTASK) {
                // Marks each cached draw task found in the reply as done; matching uses
                // List.contains, so it depends on how DrawTask compares.
                List tasks = (List) message.obj;
                if (drawTasks != null) {
                    DrawTask task;
                    for (int i = 0; i < drawTasks.size(); i++) {
                        task = drawTasks.get(i);
                        if (tasks.contains(task)) {
                            task.status = 1;
                            drawTasks.set(i, task);
                        }
                    }
                }
            } else if (message.arg1 == TASK_REPORT) {
                // A successful report resets drawLikeCount for the like task and marks every
                // cached draw task of that type as done.
                DrawTask task;
                if (nowTask == 1) {
                    drawLikeCount = 0;
                }
                for (int i = 0; i < drawTasks.size(); i++) {
                    task = drawTasks.get(i);
                    if (nowTask == task.type) {
                        task.status = 1;
                        drawTasks.set(i, task);
                    }
                }
            }
        } else {
            // Any failure also frees the comment-list request slot.
            mIsReqFirst = false;
            // A failed draw-info request closes the dialog and, in task mode, falls back to the
            // task popup.
            if (message.arg1 == GET_DRAW_INFO) {
                isGetDrawFirst = false;
                if (drawDialog != null && drawDialog.isShowing()) {
                    drawDialog.dismiss();
                }
                if (drawTask == 1 && drawTasks != null && drawTasks.size() > 0) {
                    mGetDraw.setClickable(true);
                    showDrawListPoPwindow();
                }
            } else if (message.arg1 == TASK_REPORT) {
                // A failed task report reopens the task noted in nowTask, so it can be completed
                // again.
                if (nowTask >= 0) {
                    taskStatus.get(nowTask).status = 0;
                }
                nowTask = -1;
            } else if (272 == message.arg1) {
                // A failed entry report shows the server text, if any, and leaves the room.
                String errorMsg = (String) message.obj;
                if (!TextUtils.isEmpty(errorMsg)) {
                    shortToast(errorMsg);
                }
                quiteLiveByPurpose();
            } else if (276 == message.arg1) {//连麦
                hideLoading();
                String errorMsg = (String) message.obj;
                if (!TextUtils.isEmpty(errorMsg)) {
                    shortToast(errorMsg);
                } else {
                    shortToast("您还未达到申请连麦等级");
                }
            } else if (277 == message.arg1) {
                hideLoading();
            } else if (GET_RED_ENVELOPE == message.arg1) {
                hideLoading();
                // Re-enables the open button of the dialog that made the request, then shows the
                // server text or a network error.
                if (mGetEnvelopeBtn != null) {
                    mGetEnvelopeBtn.setClickable(true);
                    mGetEnvelopeBtn = null;
                }
                String errorMsg = (String) message.obj;
                if (!TextUtils.isEmpty(errorMsg) && !TextUtils.isEmpty(errorMsg.trim())) {
                    shortToast(errorMsg);
                } else {
                    shortToast("网络错误");
                }
            } else if (275 == message.arg1) {
                // Re-enables the follow button in the envelope dialog after a failed follow.
                if (mGetEnvelopeAddAttention != null) {
                    mGetEnvelopeAddAttention.setClickable(true);
                    mGetEnvelopeAddAttention = null;
                }
            } else if (message.arg1 == NEXT_ROOM) {
                // A failed next-room request closes the screen after asking the list to refresh.
                EventBusManager.getInstance().post(new RefreshEvent());
                finish();
            } else if (message.arg1 == 274) {
                // A failed heartbeat while linked drops the link.
                if (isLink) {//断麦
                    stopLinkMic();
                    changeCtrlView(false);
                }
            }
        }
    }

    public void gotoShop(String url) {
        // Opens the link in whatever app handles ACTION_VIEW; failures, such as having no handler,
        // are swallowed.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        // Only -2301 is handled: playback restarts in the same view with the stored playUrl.
        switch (errCode) {
            case -2301:
                mLiveRoom.restartPlay(mTXCloudVideoView, playUrl);
                break;
        }
    }

    @Override
    public void onRoomDestroy(String roomId) {
        // The host closed the room: the link ends and the finish dialog offers leaving or visiting
        // the host's homepage.
        stopLinkMic();
        Dialog liveFinishDialog = createLiveFinishDialog();
        liveFinishDialog.show();
    }

    @Override
    public void onAnchorExit(AnchorInfo anchorInfo) {
        onDoAnchorExit(anchorInfo);
    }

    @Override
    public void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason) {
        // member_request is answered yes at once and puts the viewer on stage; any other reason
        // asks the viewer first. mPusherId is kept for the response.
        mPusherId = anchorInfo.userID;
        if ("member_request".equals(reason)) {
            mIsBeingLinkMic = true;
            mLiveRoom.responseJoinAnchor(mPusherId + "", true, "reason");
            joinPusher();
            changeCtrlView(true);
        } else {
            showInviteDialog();
        }
    }

    /**
     * Below Android M, install-time grants suffice and it returns true. Otherwise it asks for all
     * missing permissions at once and returns false, and callers return with their dialog still
     * open, so the action runs on a later tap.
     */
    private boolean checkPermission() {
        List<String> permissions = new ArrayList<>();

        // 需要使用到的功能所对应的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(CAMERA);
            }

            if (checkSelfPermission(RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(RECORD_AUDIO);
            }

            if (checkSelfPermission(WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(WAKE_LOCK);
            }

            if (checkSelfPermission(MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(MODIFY_AUDIO_SETTINGS);
            }

            if (permissions.size() != 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]),
                        4097);
                return false;
            }
        }

        return true;
    }

    // 连麦被结束
    @Override
    public void onKickoutJoinAnchor() {
        // When the invite dialog is still up, the kick only closes it; otherwise the link ends.
        if (mInviteLinkDialog != null && mInviteLinkDialog.isShowing()) {
            //若当前正在弹出和主播连麦的申请对话框，关闭此对话框
            mInviteLinkDialog.dismiss();
            mInviteLinkDialog = null;
        } else {
            shortToast("连麦已结束");
            stopLinkMic();
        }
    }

    /**
     * IMLVBLiveRoomListen.onTextMessage通知
     */
    @Override
    public void onRecvRoomTextMsg(String roomId, String userId, String userName, String userAvatar, String message) {
        // Ignores other rooms and the viewer's own echo, then adds the line through the duplicate
        // filter.
        if (TextUtils.isEmpty(roomId) || !roomId.equals(mGroupId) || userId.equals(YDZBLoginManager.getInstance().userId)) return;
        refreshText(message, userName);
    }

    /**
     * 连麦主播退出
     */
    private void onDoAnchorExit(AnchorInfo anchorInfo) {
        // Drops the anchor from mPusherList, stops its stream and frees its view by user id. The
        // loop breaks right after removing, which keeps the for-each loop from failing on the
        // changed list.
        if (mPusherList != null) {
            for (AnchorInfo item : mPusherList) {
                if (anchorInfo.userID.equalsIgnoreCase(item.userID)) {
                    mPusherList.remove(item);
                    break;
                }
            }
        }
        mLiveRoom.stopRemoteView(anchorInfo, null);

        if (mIsVideo) {
            mVideoViewMgr.recycleVideoView(anchorInfo.userID);
        } else {
            mVoiceViewMgr.recycleVideoView(anchorInfo.userID);
        }
    }

    /**
     * IMLVBLiveRoomListen.onCustomMessage通知
     *
     * @param roomId       房间Id
     * @param userId       userId
     * @param userName     用户名
     * @param userAvatar   用户头像
     * @param cmd          消息类型
     * @param customInfo   消息自定义信息
     */
    @Override
    public void onRecvRoomCustomMsg(String roomId, String userId, String userName, String userAvatar, String cmd, String customInfo) {
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userId, userName, userAvatar);
        Log.d("onRecvRoomCustomMsg", "=========================own_roomid=" + mGroupId + ",msg_roomId=" + roomId + ",message=" + customInfo + " type= " + cmd);
        // Messages for other rooms, and the viewer's own messages, are ignored.
        if (TextUtils.isEmpty(roomId) || !roomId.equals(mGroupId)) return;
        if (userId.equals(YDZBLoginManager.getInstance().userId)) return;

        // cmd must be an integer string, or Integer.valueOf throws. Handled types: 4 like, 2 join,
        // 10 gift, 1 and 5 text, 11 new envelope with its effect, 12 someone opened an envelope,
        // 13 draw effect and 14 image. Others, such as the 3 sent on exit, are ignored.
        int type = Integer.valueOf(cmd);
        switch (type) {
            case 4:
                handlePraiseMsg(userInfo);
                break;
            case 2:
                handleMemberJoinMsg(userInfo);
                break;
            case 10:
                handleRewardMsg(userName, customInfo);
                break;
            case 1:
                refreshText(customInfo, userName);
                break;
            case 5:
                refreshText(customInfo, userName);
                break;
            case 11://红包
                loadAnimation("red.svga");
                handleEnvelopeMsg(customInfo);
                break;
            case 12://有人领了红包
                handleGetEnvelopeSuccessMsg(userName);
                break;
            case 13://大动画
                loadAnimation("draw.svga");
                break;
            case 14:
                ImgInfo imgInfo = new Gson().fromJson(customInfo, ImgInfo.class);
                refreshTextListView(userName, imgInfo.image, 1);
                break;
        }
    }

    /**
     * 画面尺寸变化监听
     * <p>
     * 传入-1时铺满，否则按传入的高度显示
     */
    @Override
    public void onVideoChange(int orientation) {
        // Any value other than -1 becomes the view height in px, with the view placed 210 dp from
        // the top.
        if (orientation == -1) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mTXCloudVideoView.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = PixelUtil.dp2px(210);
            params.height = orientation;
            mTXCloudVideoView.setLayoutParams(params);
        }
    }

    // 有新人进入直播
    protected void handleMemberJoinMsg(TCSimpleUserInfo userInfo) {


        // Shows the newcomer in the newest-message strip, by user id when there is no nickname.
        mNewestMessageContainer.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(userInfo.nickname)) {
            mMessageSender.setText(userInfo.userid);
        } else {
            mMessageSender.setText(userInfo.nickname);
        }

        mMessageContent.setText("进入直播间");
    }

    // 观众退出直播
    protected void handleMemberQuitMsg(TCSimpleUserInfo userInfo) {
        // Same strip, with the leaving text.
        if (TextUtils.isEmpty(userInfo.nickname)) {
            mMessageSender.setText(userInfo.userid);
        } else {
            mMessageSender.setText(userInfo.nickname);
        }

        mMessageContent.setText("退出直播间");

    }

    // 点赞通知
    protected void handlePraiseMsg(TCSimpleUserInfo userInfo) {
        // Counts every remote like without rate gating; the heart animation is skipped while the
        // page is stopped.
        if (!mIsStop && mHeartLayout != null) {
            mHeartLayout.addFavor();
        }
        mHeartCount++;
        mPraiseCount.setText(formatHeartCount((int) mHeartCount));
    }

    // 通知的操作
    private void showNotice(String error) {
        // Each notice stays for 20 seconds: a HIDE_NOTICE message (arg1 275) is queued together
        // with it.
        noticeTv.setVisibility(View.VISIBLE);
        noticeTv.setText(error);
        Message message = mRewardHandler.obtainMessage();
        message.arg1 = 275;
        mRewardHandler.sendMessageDelayed(message, 20000);
    }

    private void showRewardAnim(RewardMessage message) {
        // Banner text is "name 送了gift", with the name in yellow. Over 3000 ms, the first 40% eases
        // it in from off-screen to showLength past the left edge, the middle 20% holds it, and the
        // last 40% lifts it 50 px and fades it. At fraction 0.2, for example, enterTime is 0.5 and
        // the ease factor is 0.75.
        final String strUserNameGift = message.userName + " 送了" + message.giftName;
        mPaint.setTextSize(PixelUtil.dp2px(14));
        final float showLength = mPaint.measureText(strUserNameGift) + PixelUtil.dp2px(32);
        SpannableString styledText = new SpannableString(strUserNameGift);
        styledText.setSpan(new ForegroundColorSpan(0xFFF8D21C), 0, message.userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRewardText.setText(styledText);
        mRewardText.setTranslationX(-PixelUtil.getScreenWidth(this));
        mRewardText.setVisibility(View.VISIBLE);
        mRewardText.setTranslationY(0);
        mRewardText.setAlpha(1);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(3000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float time = animation.getAnimatedFraction();
                if (time < 0.4) {
                    float enterTime = time / 0.4f;
                    mRewardText.setTranslationX((1 - (1 - enterTime) * (1 - enterTime)) * showLength - PixelUtil.getScreenWidth(YDZBWatchNetLiveActivity.this));
                } else if (time > 0.6) {
                    float exitTime = (time - 0.6f) / 0.4f;
                    mRewardText.setTranslationY(-(1 - (1 - exitTime) * (1 - exitTime)) * 50);
                    mRewardText.setAlpha(1 - exitTime * exitTime);
                }
                // At the end it sends SHOW_REWARD_FINISH (arg1 273), so the next queued banner
                // runs.
                if (time == 1) {
                    mRewardText.setVisibility(View.GONE);
                    Message message = mRewardHandler.obtainMessage();
                    message.arg1 = 273;
                    mRewardHandler.sendMessage(message);
                }
            }
        });
        mRewardText.setVisibility(View.VISIBLE);
        animator.start();
    }

    // 公告通知
    protected void handleNoticedMsg(String name, String message) {
        // Wraps the id and text in a Notice and posts SHOW_NOTICE (arg1 274).
        Notice anchorInfo = new Notice();
        anchorInfo.id = name;
        anchorInfo.notice = message;
        Message msg = mRewardHandler.obtainMessage();
        msg.obj = anchorInfo;
        msg.arg1 = 274;
        mRewardHandler.sendMessage(msg);
    }

    protected void handleRewardMsgNew(String image, int time, boolean isOwn) {
        // Posts NEW_REWARD1 (arg1 276); the handler plays the picture now or queues it.
        Message msg = mRewardHandler.obtainMessage();
        RewardMessage anchorInfo = new RewardMessage();
        anchorInfo.image = image;
        anchorInfo.time = time;
        anchorInfo.isOwn = isOwn;
        msg.obj = anchorInfo;
        msg.arg1 = 276;
        mRewardHandler.sendMessage(msg);
    }

    // 打赏礼物
    protected void handleRewardMsg(String name, String message) {
        // Only giftId from the JSON is used, through ifGift, so the animation needs the gift to be
        // in the stored gift lists.
        RewardMessage rewardMessage = new Gson().fromJson(message, RewardMessage.class);
        ifGift("foshan=" + rewardMessage.giftId, rewardMessage.image);
    }

    // 红包通知
    protected void handleEnvelopeMsg(String msg) {
        // A different id replaces mRedId and drops cached details. The click handler then fetches
        // details, shows the grab dialog for state 1, or shows the list otherwise.
        RedEnvelopeInfo info = new Gson().fromJson(msg, RedEnvelopeInfo.class);
        if (!TextUtils.equals(mRedId, info.redId)) {
            mRedId = info.redId;
            evlopeInfo = null;
        }
        if (mGetEnvelope != null) {
            mGetEnvelope.setVisibility(View.VISIBLE);
            mGetEnvelope.setOnClickListener(v -> {
                Tracker.onClick(v);
                if (evlopeInfo == null) {
                    showEvlopeDialog = true;
                    getRedInfo();
                    return;
                } else {
                    if (evlopeInfo.state == 1) {
                        showGetEnvelopeDialog(evlopeInfo.user_info.image, evlopeInfo.user_info.nickname, evlopeInfo.tip_msg);
                    } else {
                        getRedList();
                    }
                }
                AliQtTracker.trackLrdpWelfareClick(AliQtTracker.getSourceDesc(mPageParams.getSource()),
                        enterRoomInfo.bsid, enterRoomInfo.bs_name, enterRoomInfo.live_id, enterRoomInfo.title,
                        AliTrackerHelper.getPlayStatus(finish ? 2 : 3));
            });
        }
    }

    // 红包通知
    protected void handleEnvelopeMsg1(String msg) {
        // Heartbeat variant: it stores the id even while the screen is cleared, but shows and
        // wires the button only when the screen is not cleared.
        mRedId = msg;
        if (TextUtils.isEmpty(mRedId)) return;
        if (isClear) {
            return;
        }
        mGetEnvelope.setVisibility(View.VISIBLE);
        mGetEnvelope.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (evlopeInfo == null) {
                showEvlopeDialog = true;
                getRedInfo();
                return;
            } else {
                if (evlopeInfo.state == 1) {
                    showGetEnvelopeDialog(evlopeInfo.user_info.image, evlopeInfo.user_info.nickname, evlopeInfo.tip_msg);
                } else {
                    getRedList();
                }
            }
            AliQtTracker.trackLrdpWelfareClick(AliQtTracker.getSourceDesc(mPageParams.getSource()),
                    enterRoomInfo.bsid, enterRoomInfo.bs_name, enterRoomInfo.live_id, enterRoomInfo.title,
                    AliTrackerHelper.getPlayStatus(finish ? 2 : 3));
        });
    }

    private void getRedList() {
        // The GET_EVLOPE_INFO reply opens the winners list dialog.
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = GET_EVLOPE_INFO;
        CommonParam param = new CommonParam();
        param.put("red_id", mRedId);
        param.put("host_userid", mHostUserId);
        mPresenter.getRedList(msg, param);
    }

    // 红包领取成功
    protected void handleGetEnvelopeSuccessMsg(String userName) {
        // Names without text are skipped; otherwise the newest-message strip shows the getter.
        if (TextUtils.isEmpty(userName)) return;
        mNewestMessageContainer.setVisibility(View.VISIBLE);
        mMessageSender.setText(userName);
        mMessageContent.setText("领取了主播的红包");

    }

    /**
     * 退出直播
     */
    private void quiteLiveByPurpose() {
        // The loader stays up until an exit callback hides it and finishes the screen.
        showLoading("正在退出...");
        stopPlay();
    }

    @Override
    public void onBackPressed() {
        // Inside the room, back replays the exit button's click, so the confirm dialog shows.
        if (bInAvRoom) {
            mExitRoom.performClick();
        } else {
            EventBusManager.getInstance().post(new RefreshEvent());
            finish();
        }
    }

    private void updateWallTime() {
        String hours;
        String mins;
        String secs;
        // Splits mSecond into parts and pads each to two digits; hours appear only when non-zero.
        // For example, 3725 gives 01:02:05 and 125 gives 02:05.
        long h = mSecond / 3600;
        long m = (mSecond % 3600) / 60;
        long s = (mSecond % 3600) % 60;

        if (h < 10) {
            hours = "0" + h;
        } else {
            hours = h + "";
        }
        if (m < 10) {
            mins = "0" + m;
        } else {
            mins = m + "";
        }
        if (s < 10) {
            secs = "0" + s;
        } else {
            secs = s + "";
        }
        if (hours.equals("00")) {
            formatTime = mins + ":" + secs;
        } else {
            formatTime = hours + ":" + mins + ":" + secs;
        }
    }

    public String formatHeartCount(int count) {
        // Below a million the number is shown as is; from a million on, count / 10000 goes into
        // the resource format, so 1500000 passes 150.0.
        if (count < 1000000) {
            return String.valueOf(count);
        } else {
            return String.format(getResources().getString(R.string.hdzb_members_count), count * 1.f / 10000);
        }
    }

    public void showInviteDialog() {
        // Only one invite dialog at a time. Accepting needs all permissions; without them a
        // request is made and the dialog stays open. Rejecting answers false and closes it.
        if (mInviteLinkDialog != null && mInviteLinkDialog.isShowing()) {
            return;
        }
        mInviteLinkDialog = new CommonTipsDialog(this);
        mInviteLinkDialog
                .setTitleText("邀请连麦")
                .setContentText("主播邀请您连麦，是否同意？")
                .setConfirmText("同意")
                .setCancelText("拒绝")
                .setContentGravity(Gravity.CENTER)
                .setConfirmClickListener(view -> {
                    Tracker.onClick(view);
                    if (!checkPermission()) {
                        return;
                    }
                    mIsBeingLinkMic = true;
                    mLiveRoom.responseJoinAnchor(mPusherId, true, "reason");
                    joinPusher();
                    mInviteLinkDialog.dismiss();
                    mInviteLinkDialog = null;
                    changeCtrlView(true);
                })
                .setCancelClickListener(view -> {
                    Tracker.onClick(view);
                    mIsBeingLinkMic = false;
                    mLiveRoom.responseJoinAnchor(mPusherId, false, "reason");
                    mInviteLinkDialog.dismiss();
                    mInviteLinkDialog = null;
                }).show();
    }

    public void changeCtrlView(boolean link){
        // Posts to the UI thread because it can be called from room callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isLink = link;
                if (link){
                    if (mLinkBottomViewContainer!=null){
                        mLinkBottomViewContainer.setVisibility(isFullscreen?View.INVISIBLE:View.VISIBLE);
                        mBottomViewContainer.setVisibility(View.GONE);
                    }
                }else{
                    if (mLinkBottomViewContainer!=null){
                        mLinkBottomViewContainer.setVisibility(View.GONE);
                        mBottomViewContainer.setVisibility(isFullscreen?View.INVISIBLE:View.VISIBLE);
                        // Leaving the link resets the mic mix to 100 and both mic icons to on.
                        mLiveRoom.setMicVolumeOnMixing(100);
                        mLinkSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_icon);
                        mVoiceSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_icon);
                    }
                }
            }
        });
    }

    private void showUnlinkConfirmDialog() {
        // Opened by the kick button of the viewer's own stage view; confirming ends the link.
        if (mUnlinkDialog != null && mUnlinkDialog.isShowing()) {
            return;
        }
        mUnlinkDialog = new CommonTipsDialog(this);
        mUnlinkDialog.setTitleText("断开连麦")
                .setContentText("断开与主播的连麦")
                .setContentGravity(Gravity.CENTER)
                .setConfirmText("确定").setCancelText("取消")
                .setConfirmClickListener(view -> {
                    Tracker.onClick(view);
                    stopLinkMic();
                    mUnlinkDialog.dismiss();
                    mUnlinkDialog = null;
                })
                .setCancelClickListener(view -> {
                    Tracker.onClick(view);
                    mUnlinkDialog.dismiss();
                    mUnlinkDialog = null;
                }).show();
    }

    private void showConfirmRequestLinkDialog() {
        // Shown after the 276 link check succeeds. Confirming needs all permissions, then sends
        // the join request with empty callbacks.
        if (mConfirmRequestLinkDialod != null && mConfirmRequestLinkDialod.isShowing()) {
            return;
        }
        mConfirmRequestLinkDialod = new CommonTipsDialog(this);
        mConfirmRequestLinkDialod.setTitleText("邀请连麦")
                .setContentText("确定要与主播连麦")
                .setContentGravity(Gravity.CENTER)
                .setConfirmText("申请连麦")
                .setCancelText("取消")
                .setConfirmClickListener(view -> {
                    Tracker.onClick(view);
                    if (!checkPermission()) {
                        return;
                    }
                    mLiveRoom.requestJoinAnchor("reason", mPusherId, new RequestJoinAnchorCallback() {
                        @Override
                        public void onAccept() {

                        }

                        @Override
                        public void onReject(String reason) {

                        }

                        @Override
                        public void onTimeOut() {

                        }

                        @Override
                        public void onError(int errorCode, String errorInfo) {

                        }
                    });
                    // Video rooms reserve the viewer's own view in a waiting state with a cancel
                    // button; voice rooms show no placeholder.
                    if (mIsVideo) {
                        final TCVideoView videoView = mVideoViewMgr.applyVideoView(mUserId);
                        videoView.isOthers = false;
                        videoView.setUsed(true);
                        videoView.videoView.setVisibility(View.GONE);
                        videoView.userID = mUserId;
                        videoView.startLoading("等待主播连麦");
                        videoView.kickButton.setOnClickListener((b) -> {
                            Tracker.onClick(b);
                            if (videoView.mWaitContainer != null) {
                                videoView.mWaitContainer.setVisibility(View.GONE);
                            }
                            videoView.kickButton.setVisibility(View.GONE);
                            videoView.loadingBkg.setVisibility(View.GONE);
                            mVideoViewMgr.recycleVideoView();
                            // Cancelling tells the room by a one-to-one message of the form
                            // {"cmd":"cancel_link","data":{"type":"request","roomID":…,"userID":…,"timestamp":…}}
                            // sent to mLiveId.
                            JsonObject msg = new JsonObject();
                            msg.addProperty("cmd", "cancel_link");
                            JsonObject data = new JsonObject();
                            data.addProperty("type", "request");
                            data.addProperty("roomID", mGroupId);
                            data.addProperty("userID", mUserId);
                            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
                            msg.add("data", data);
                            mLiveRoom.sendC2CCustomMessage(mLiveId, msg.toString(), new IMMessageMgr.Callback() {
                                @Override
                                public void onSuccess(Object... args) {

                                }

                                @Override
                                public void onError(int errCode, String errInfo) {

                                }
                            });
                        });
                        videoView.kickButton.setVisibility(View.VISIBLE);
                    }
                    mConfirmRequestLinkDialod.dismiss();
                    mConfirmRequestLinkDialod = null;
                }).setCancelClickListener(view -> {
                    // Cancel only closes the dialog; the isShowing check still lets a new one open
                    // later.
                    Tracker.onClick(view);
                    mConfirmRequestLinkDialod.dismiss();
                }).show();
    }

    private void showBeautyDialog() {
        Dialog dialog = createBeautyDialog();
        dialog.show();
    }

    private Dialog createBeautyDialog() {
        // Bottom sheet with two sliders that start at the kept rates; dimming is turned off.
        Dialog dialog = new Dialog(this, R.style.dialog_bottom);
        dialog.setContentView(R.layout.dialog_hdzb_beauty);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setDimAmount(0);

        YDZBWatchNetLiveActivity.this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = PixelUtil.getScreenWidth(this);
        dialog.getWindow().setAttributes(lp);
        View finish = dialog.findViewById(R.id.finish_beauty);
        SeekBar beautySeekBar = dialog.findViewById(R.id.beauty_seek_bar);
        SeekBar whiteSeekBar = dialog.findViewById(R.id.white_seek_bar);
        beautySeekBar.setProgress(mBeautyRate);
        whiteSeekBar.setProgress(mWhiteRate);
        beautySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mBeautyRate = i;
                // Both values go out on each change; for example, moving beauty to 7 sends 7
                // together with the current white value of 5.
                mLiveRoom.setBeautyStyle(0, mBeautyRate, mWhiteRate, 2);
                Log.d(TAG,"美颜="+mBeautyRate+",美白="+mWhiteRate);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Tracker.onStopTrackingTouch(seekBar);
            }
        });
        whiteSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mWhiteRate = i;
                mLiveRoom.setBeautyStyle(0, mBeautyRate, mWhiteRate, 2);
                Log.d(TAG,"美颜="+mBeautyRate+",美白="+mWhiteRate);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Tracker.onStopTrackingTouch(seekBar);
            }
        });
        finish.setOnClickListener((b) -> {
            Tracker.onClick(b);
            dialog.dismiss();
        });
        return dialog;
    }

    private void getNextLive(){
        // Marks the play as finished for trackers and asks for the next room; a failed reply
        // finishes the screen.
        CommonParam commonParam=new CommonParam();
        commonParam.put("live_id",mLiveId);
        mPresenter.getNextRoom(me.jessyan.art.mvp.Message.obtain(this,NEXT_ROOM),commonParam);
        Constants.live_room_stop_type="播放完毕";
        finish=true;
        String title = curTopic != null ? curTopic.title : "";
        boolean isAttention = false;
        String name = !TextUtils.isEmpty(mTitle) && !"null".equals(mTitle) ? mTitle : "";
        AliTrackerHelper.trackZhiBoVideoPlay(isAttention, AliQtTracker.getSourceDesc(mPageParams.getSource()),title, name, 4, 2, finish,
                AliTrackerHelper.getPlayType("系统自动播放".equals(playType)), 0,mIsVideo);
    }

    private Dialog createLiveFinishDialog() {
        // Full-screen dialog dimmed to 0.5; the countdown text is hidden.
        final Dialog dialog = new Dialog(this, R.style.floag_dialog);
        dialog.setContentView(R.layout.dialog_live_finish_layout);
        TextView tip_Tv = dialog.findViewById(R.id.tip);
        tip_Tv.setText("直播已结束，请稍后到主播个人主页观看回放");
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setDimAmount(0);

        YDZBWatchNetLiveActivity.this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = PixelUtil.getScreenWidth(this);
        lp.height = PixelUtil.getScreenHeight(this);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
        dialog.getWindow().setDimAmount(0.5f);
        TextView cancel_next = dialog.findViewById(R.id.cancel_next);
        cancel_next.setText("进入TA的个人主页");
        View cancel_finish = dialog.findViewById(R.id.cancel_finish);
        TextView countTv=dialog.findViewById(R.id.countTv);
        countTv.setVisibility(View.GONE);
        cancel_finish.setOnClickListener((b) -> {
            Tracker.onClick(b);
            dialog.dismiss();
            EventBusManager.getInstance().post(new RefreshEvent());
            finish();
        });
        cancel_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if(enterRoomInfo != null && enterRoomInfo.anchor != null && !enterRoomInfo.anchor.isEmpty()) {
                    InteractiveTracker.trackUserEnter(mPageParams.getSource(), enterRoomInfo.anchor.get(0));
                }
                // mHostUserId must parse as a long for the homepage launch.
                PersonHomeActivity.launch(YDZBWatchNetLiveActivity.this, Long.valueOf(mHostUserId), 3, mPageParams.toBundle());
                finish();
            }
        });
        return dialog;
    }

    protected void showShareDialog(String liveCover, String anchorNickName, String anchorSignature, String shareUrl) {
        // Returns until the entry reply exists and when the share URL is empty; the title,
        // subtitle and cover come from the entry reply.
        if(enterRoomInfo==null){
            return;
        }
        // Marks that this screen started a share, so the share-done event reports it once.
        liveShare = true;
        String title = enterRoomInfo.title;
        String subTitle = enterRoomInfo.share_subtitle;
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        if (mShareDialog == null) {
            mShareDialog = ShareDialog.create(this, 2, 0, 0);
        }
        Timber.e("showShareDialog:" + title + "," + subTitle + "," + enterRoomInfo.cover + "," + shareUrl);
        // Title and subtitle fill in for each other: for example, the title 夜谈 with an empty or
        // single-space subtitle shares 夜谈 as both.
        String titleText = title;
        String descText = subTitle;
        String finalImage = enterRoomInfo.cover;
        // 标题与副标题缺一时互相补全
        if ((" ".equalsIgnoreCase(subTitle) || TextUtils.isEmpty(subTitle)) && !TextUtils.isEmpty(title)) {
            descText = titleText;
        } else if (!TextUtils.isEmpty(subTitle) && (" ".equalsIgnoreCase(title) || TextUtils.isEmpty(title))) {
            titleText = descText;
        }
        String shareTitle = titleText;
        String shareDesc = descText;
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platform) {
                mShareDialog.dismiss();
                // The report entry needs login and opens the report screen for this room.
                if (platform.equals("report")) {
                    if (LoginManager.getInstance().isLoginValid()) {
                        ReportActivity.launch(YDZBWatchNetLiveActivity.this, 15, mLiveId);
                    } else {
                        LoginActivity.launch(YDZBWatchNetLiveActivity.this);
                    }

                } else {
                    // Each platform gets its own converted share URL, which every model and the
                    // copy action use.
                    String convertShareUrl = InteractiveTracker.convertShareUrl(shareUrl, ShareType.TYPE_CELEBRITY_LIVE, platform, enterRoomInfo);
                    InteractiveTracker.trackShareIconClick(mPageParams.getSource(),enterRoomInfo,platform);
                    ShareManager mShareManager = new ShareManager(YDZBWatchNetLiveActivity.this);
                    mShareManager.setShareContentProvider(new IShareContentProvider() {

                        @Override
                        public ShareModel getWeiboShareModel() {
                            ShareModel model = new ShareModel();
                            // Descriptions are cut to their first 140 characters.
                            model.setText(shareDesc + shareUrl);
                            model.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDesc))
                                model.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                            model.setImageUrl(finalImage);
                            model.setImageUri("");
                            return model;
                        }
                        @Override
                        public ShareModel getWeChatShareModel() {
                            ShareModel model = new ShareModel();
                            model.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDesc))
                                model.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                            model.setXcxUrl(enterRoomInfo.xcx_url);
                            model.setShareUrl(convertShareUrl);
                            model.setImageUrl(finalImage);
                            model.setImageUri("");
                            return model;
                        }
                        @Override
                        public ShareModel getQQShareModel() {
                            ShareModel model = new ShareModel();
                            model.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDesc))
                                model.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                            model.setShareUrl(convertShareUrl);
                            model.setImageUrl(finalImage);
                            model.setImageUri("");
                            return model;
                        }
                        @Override
                        public ShareModel getQzoneShareModel() {
                            ShareModel model = new ShareModel();
                            model.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDesc))
                                model.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                            model.setShareUrl(convertShareUrl);
                            // This platform takes the cover as an image uri rather than an image
                            // url.
                            model.setImageUri(finalImage);
                            return model;
                        }
                        @Override
                        public String copy() {
                            return convertShareUrl;
                        }
                        @Override
                        public ShareModel generatePoster() {
                            ShareModel model = new ShareModel();
                            model.setTitle(shareTitle);
                            model.setShareUrl(convertShareUrl);
                            model.setImageUri(finalImage);
                            model.model = 15;
                            return model;
                        }
                    });
                    mShareManager.shareTo(platform);
                }
            }
        });

        mShareDialog.show();
    }

    private void addShare() {
        // Reports a share of this room with type 200.
        CommonParam commonParam = new CommonParam();
        commonParam.put("cid", mLiveId);
        commonParam.put("type", 200);
        mPresenter.addNewsShare(me.jessyan.art.mvp.Message.obtain(this), commonParam);
    }

    private void showOnlineUserDialog() {
            // Opens the online user list only when a live id is known.
            if (!TextUtils.isEmpty(mLiveId)) {
                new OnlineUserDialog(YDZBWatchNetLiveActivity.this, mLiveId, LoginManager.getInstance().getUser().id, false).show(getSupportFragmentManager(), "online");
            }
    }

    private void showTaskDialog(List<IntimacyTask> intimacyTasks) {
        // The listener is created once; only its reward entry acts, by pressing the reward button.
        if (mViewClickListener == null) {
            mViewClickListener = new IntimacyTaskAdapter.OnViewClickListener() {

                @Override
                public void onWatchLiveClicked() {

                }

                @Override
                public void onWatchTimeClicked() {

                }

                @Override
                public void onAttentionClicked() {

                }

                @Override
                public void onRewardClicked() {
                    if (mReward != null) {
                        mReward.performClick();
                    }
                }
            };
        }
        Dialog liveDialog = new Dialog(this, R.style.dialog_bottom);
        liveDialog.setContentView(R.layout.dialog_intimacy_task);
        liveDialog.setCanceledOnTouchOutside(true);
        Window window = liveDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = PixelUtil.getScreenWidth(this);
        liveDialog.getWindow().setAttributes(layoutParams);
        liveDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ListView recyclerView = liveDialog.findViewById(R.id.list_view);
        IntimacyTaskAdapter intimacyTaskAdapter = new IntimacyTaskAdapter(intimacyTasks, liveDialog, mViewClickListener);
        recyclerView.setAdapter(intimacyTaskAdapter);
        TextView intimacyNum = liveDialog.findViewById(R.id.intimacy_num);
        intimacyNum.setText(String.valueOf(mIntimacyNum));
        liveDialog.show();

    }

    private List<IntimacyTask> buildTestData() {
        List<IntimacyTask> list = new ArrayList<>();
        list.add(new IntimacyTask());
        list.add(new IntimacyTask());
        list.add(new IntimacyTask());
        return list;
    }

    @Subscriber(tag = "9")
    public void onEvent(String str) {
        // Any string posted with tag 9 closes the screen.
        finish();
    }

    private void showGetEnvelopeDialog(String headImg, String userName, String prompt) {
        Dialog getEnvelopeDialog = new Dialog(YDZBWatchNetLiveActivity.this, R.style.video_dialog);
        getEnvelopeDialog.setContentView(R.layout.dialog_ydzb_get_red_envelope);
        WindowManager.LayoutParams getEnvelopeLP = getEnvelopeDialog.getWindow().getAttributes(); //获取对话框当前的参数值
        getEnvelopeLP.gravity = Gravity.CENTER;
        getEnvelopeLP.width = PixelUtil.getScreenWidth(this);//宽
        // Height keeps a 335 by 381 shape plus 40 dp; for example, a 1080 px width gives 1228 px
        // plus 40 dp.
        getEnvelopeLP.height = (int) (getEnvelopeLP.width * 381f / 335f) + PixelUtil.dp2px(40f);
        getEnvelopeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView mGetEnvelopeBtn = getEnvelopeDialog.findViewById(R.id.get_envelope_btn);
        TextView attentionTips = getEnvelopeDialog.findViewById(R.id.attention_tips);
        TextView getCount = getEnvelopeDialog.findViewById(R.id.get_count);
        TextView getEnvelopeTips = getEnvelopeDialog.findViewById(R.id.get_envelope_tips);
        ImageView mAddAttention = getEnvelopeDialog.findViewById(R.id.host_avatar);
        mImageManager.showCircleImage(headImg, mAddAttention);
        TextView mHostName = getEnvelopeDialog.findViewById(R.id.host_name);
        mHostName.setText(userName + "的红包");
        // Password envelopes show the password as the tip and a password button image.
        if (TextUtils.isEmpty(redContent)) {
            getEnvelopeTips.setText(prompt);
        } else {
            getEnvelopeTips.setText(redContent);
            mGetEnvelopeBtn.setImageResource(R.mipmap.icon_red_password);
        }
        ImageView mGetEnvelopeAddAttention = getEnvelopeDialog.findViewById(R.id.get_envelope_add_attention);
        if (mIsFollow) {
            mGetEnvelopeAddAttention.setImageResource(R.mipmap.icon_get_envelope_already_attention);
        } else {
            // The follow button is wired only when not yet following; it disables itself until the
            // 275 reply.
            mGetEnvelopeAddAttention.setOnClickListener(v -> {
                Tracker.onClick(v);
                this.mGetEnvelopeAddAttention = mGetEnvelopeAddAttention;
                mGetEnvelopeAddAttention.setClickable(false);
                me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
                msg.arg1 = 275;
                CommonParam commonParam = new CommonParam();
                commonParam.put("f_uid", mHostUserId);
                commonParam.put("need_report", 1);
                mPresenter.followAnchor(msg, commonParam);
            });
        }
        // State 2 ends here, before the buttons are wired and before show is called.
        if(evlopeInfo.state == 2){
            return;
        }
        mGetEnvelopeBtn.setOnClickListener(v -> {
            Tracker.onClick(v);
            // With a password, opening means sending it in chat, so the input dialog opens instead
            // and sendText completes the open.
            if(!TextUtils.isEmpty(redContent)){
                if(sendTxtdialog == null){
                    sendTxtdialog = new SendMessageDialog(this, this, 50);
                }
                sendTxtdialog.show();
                getEnvelopeDialog.dismiss();
                return;
            }
            // Drops the cached details and hands the dialog views to the reply handler, which
            // updates them.
            evlopeInfo = null;
            mGetEnvelopeBtn.setClickable(false);
            this.mGetEnvelopeBtn = mGetEnvelopeBtn;
            this.mAttentionTips = attentionTips;
            this.mGetCount = getCount;
            this.mGetEnvelopeTips = getEnvelopeTips;
            getRedEnvelope();
            getEnvelopeDialog.dismiss();
        });
        getEnvelopeDialog.findViewById(R.id.close_envelope).setOnClickListener(v -> {
            Tracker.onClick(v);
            getEnvelopeDialog.dismiss();
        });
        getEnvelopeDialog.show();

    }

    private void showEnvelopeListDialog(RedList redList) {
        // Without cached details, it fetches them first; the reply routes back to the list.
        if (evlopeInfo == null) {
            getRedInfo();
            return;
        }
        Dialog mDrawWinningDialog = new Dialog(YDZBWatchNetLiveActivity.this, R.style.video_dialog);
        mDrawWinningDialog.setContentView(R.layout.dialog_ydzb_get_redenvelope_list);
        WindowManager.LayoutParams redLP = mDrawWinningDialog.getWindow().getAttributes(); //获取对话框当前的参数值
        redLP.gravity = Gravity.CENTER;
        redLP.width = PixelUtil.getScreenWidth(this);//宽
        redLP.height = (int) (redLP.width * 381f / 335f) + PixelUtil.dp2px(40f);
        mDrawWinningDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDrawWinningDialog.getWindow().setAttributes(redLP);

        View rootLayout=mDrawWinningDialog.findViewById(R.id.rootLayout);
        FrameLayout.LayoutParams rootLayoutParams=(FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        rootLayoutParams.height=(int) (PixelUtil.getScreenWidth(this) * 381f / 335f);
        TextView tvRedtResult = mDrawWinningDialog.findViewById(R.id.redResult);
        TextView tvReStatustTv = mDrawWinningDialog.findViewById(R.id.redStatusTv);

        TextView tv = mDrawWinningDialog.findViewById(R.id.get_envelope_tips);
        ImageView addAttention = mDrawWinningDialog.findViewById(R.id.host_avatar);

        // amount must be numeric, since Float.valueOf throws otherwise; zero or less shows the
        // sold-out text.
        if(Float.valueOf(evlopeInfo.amount)>0) {
            String unit="花生币";
            if(redList.type==1){
                unit="积分";
            }
            tvRedtResult.setText(evlopeInfo.amount+unit);
        } else {//领完了
            tvRedtResult.setText("手慢了，红包派完了");
        }

        // Shows taken over total, for example 领取了3/10个.
        tvReStatustTv.setText("领取了"+redList.receive_num+"/"+redList.total+"个");

        mImageManager.showCircleImage(evlopeInfo.user_info.image, addAttention);
        TextView hostName = mDrawWinningDialog.findViewById(R.id.host_name);
        hostName.setText(evlopeInfo.user_info.nickname + "的红包");
        if (TextUtils.isEmpty(redContent)) {
            tv.setText(evlopeInfo.tip_msg);
        } else {
            tv.setText(redContent);
        }
        RecyclerView listView = mDrawWinningDialog.findViewById(R.id.redRv);
        RedAdapter mAdapter = new RedAdapter();
        mAdapter.setType(redList.type);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(mAdapter);
        mAdapter.setNewData(redList.list);

        mDrawWinningDialog.findViewById(R.id.close_envelope).setOnClickListener(v -> {
            Tracker.onClick(v);
            mDrawWinningDialog.dismiss();


        });
        mDrawWinningDialog.show();

    }

    /**
     * 请求商品列表
     */
    private void reqGoods() {
        // Only one goods request at a time; any reply clears the flag.
        if (isLoading) {
            return;
        }
        isLoading = true;
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = GET_GOODS;
        CommonParam commonParam = new CommonParam();
        commonParam.put("host_userid", mHostUserId);
        commonParam.put("live_id", mLiveId);
        mPresenter.goodslist(message, commonParam);
    }

    /**
     * 展示购物popwindow
     */
    private void showPoPwindow() {
        // With no list loaded it requests one, and the reply shows the popup.
        if (goodList == null) {
            shortToast("正在加载商品信息，请稍等...");
            reqGoods();
            return;
        }
        if (mShopPopWindow == null) {
            mShopPopWindow = new ShopPopWindow(this, false);
        }
        mShopPopWindow.setShopItemListener(this);
        mShopPopWindow.setData(goodList, shopUserId);
        mShopPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
        bgAlpha(0.6f);
        mShopPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
                goodList = null;
            }
        });
    }

    private void bgAlpha(float f) {
        // Dims the whole activity window; 0.6 while a popup is open and 1 to restore.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    //遇到Home页面事件调用停止方法
    @Subscriber
    public void onEvent(ToHomePageEvent event) {
        // stopPlay's exit callback finishes the screen.
        stopPlay();
    }

    @Override
    public void onItemClick(Goods goods) {
        // Shop-domain links open outside; others go through reqShopUrl.
        if (isFastClick()) {
            return;
        }
        if (goods.link.contains("taobao.com") || goods.link.contains("jd.com") || goods.link.contains("tmall.com")) {
            gotoShop(goods.link);
            return;
        }
        reqShopUrl(goods.link);
    }

    @Override
    public void refresh() {
        // The popup's refresh reloads the goods list.
        reqGoods();
    }

    private void reqShopUrl(String link) {
        // The REQ_SHOP_URL reply opens the returned URL in the in-app shop page.
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = REQ_SHOP_URL;
        CommonParam commonParam = new CommonParam();
        commonParam.put("redirect", link);
        mPresenter.getShopUrl(message, commonParam);
    }

    @Subscriber(tag = "17")
    public void onShareEvent(String msg) {
        // A share started here counts once; type 4 in taskStatus is the share task, completed by
        // any share event while it is open.
        if(liveShare){
            CommonParam commonParam = new CommonParam();
            commonParam.put("id", mLiveId);
            commonParam.put("type", 1);
            me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
            message.arg1 = ADDSHARE;
            mPresenter.addShareCount(message, commonParam);
            liveShare = false;
        }
        if (taskStatus != null && taskStatus.keySet().contains(4)) {
            if (taskStatus.get(4).status == 0) {
                taskStatus.get(4).status = 1;
                nowTask = 4;
                CommonParam commonParam = new CommonParam();
                commonParam.put("live_id", mLiveId);
                commonParam.put("draw_id", drawId);
                commonParam.put("type", 4);
                mPresenter.reportTask(me.jessyan.art.mvp.Message.obtain(this, TASK_REPORT), commonParam);
            }
        }
    }

    @Subscriber(tag = "64")
    public void onShareCancleEvent(String msg) {
        // A cancelled share is not counted.
        liveShare = false;
    }

    @Subscriber
    public void onEvent(RewardEvent event) {
        // Type 3 in taskStatus is the reward task; it is set to 3 here, which still takes it out
        // of the status-0 checks.
        if(taskStatus != null&&taskStatus.keySet().contains(3)&&taskStatus.get(3).status==0){
            taskStatus.get(3).status =3;
            nowTask = 3;
            CommonParam commonParam = new CommonParam();
            commonParam.put("live_id",mLiveId);
            commonParam.put("draw_id",drawId);
            commonParam.put("type",3);
            mPresenter.reportTask(me.jessyan.art.mvp.Message.obtain(this,TASK_REPORT),commonParam);
        }
        // Gifts from place 2 refresh the viewer's beans count.
        if (event.giftPlace == 2) {
            reqUserBeansCount();
        }
        //礼物自定义消息
        JsonObject giftJson = new JsonObject();
        // Other viewers receive this as custom type 10 and animate the gift through its giftId.
        giftJson.addProperty("giftType", event.giftType);
        giftJson.addProperty("giftName", event.giftName);
        giftJson.addProperty("image", event.giftImg);
        giftJson.addProperty("giftId", event.id);
        giftJson.addProperty("giftCount", event.giftCount);
        mLiveRoom.sendRoomCustomMsg(String.valueOf(10), giftJson.toString(), new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess() {
            }
        });

        //打赏消息
        RewardMessage message = new RewardMessage();
        message.userName = mNickname;
        message.giftType = event.giftType;
        message.giftName = event.giftName;
        message.isOwn = true;
        //打赏文本消息
        ifGift("打赏主播" + event.nickName + event.giftName+"foshan="+event.id, event.giftImg);
        refreshText("打赏主播" + event.nickName + event.giftName + event.giftCount + "x"+"foshan="+event.id, "我");
        mLiveRoom.sendRoomTextMsg("打赏主播" + event.nickName + event.giftName + event.giftCount + "x"+"foshan="+event.id, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "sendRoomTextMsg error:");
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "sendRoomTextMsg success:");
            }
        });
    }

    //显示图片
    private void showImg(boolean isGif, int time, String mTask) {
        // GIFs are timed from their frames; other pictures use the given time.
        if (isGif) {
            Glide.with(this)
                    .asGif()
                    .load(mTask)
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            try {
                                // Reads Glide's private GIF decoder by reflection to get each
                                // frame's delay.
                                Field state = GifDrawable.class.getDeclaredField("state");
                                state.setAccessible(true);

                                Field frameLoader = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                                frameLoader.setAccessible(true);

                                Field gifDecoder = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                                gifDecoder.setAccessible(true);

                                Class gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                                Object gifDecoder1 = gifDecoder.get(frameLoader.get(state.get(resource)));
                                Method getDelay = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                                getDelay.setAccessible(true);
                                // Plays the GIF once, so the summed delays match its run time.
                                resource.setLoopCount(1);
                                // Sums every frame's delay; for example, 20 frames of 100 ms give
                                // a 2000 ms hold.
                                int totalTime = 0;
                                int frameCount = resource.getFrameCount();
                                // 将所有的帧时长相加
                                for (int i = 0; i < frameCount; i++) {
                                    totalTime += (Integer) getDelay.invoke(gifDecoder1, i);
                                }
                                startAnim(true, totalTime, mTask);
                            } catch (NoSuchFieldException | ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                            }
                            return false;
                        }
                    })
                    .into(animImg);
        } else {
            // Still pictures start their animation right away with the given hold time.
            mImageManager.ShowImage(mTask, animImg);
            startAnim(isGif, time, mTask);
        }
    }

    //显示礼物动画
    private void startAnim(boolean isGif, int time, String mTask) {
        //如果是gif 需要播放完了 在走接下来的逻辑
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.2F, 1.0F);
        // Bounces in from 20% scale and zero alpha over 1000 ms, holds for time ms, then shrinks
        // and fades over 1000 ms.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0F, 1.0F);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.2F, 1.0F);
        ObjectAnimator inAnim = ObjectAnimator.ofPropertyValuesHolder(animImg, scaleX, scaleY, alpha);
        inAnim.setDuration(1000);
        inAnim.setInterpolator(new BounceInterpolator());
        inAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Blocks new gifts from playing directly until the exit animation ends.
                isinAnim = true;
            }
            @Override
            public void onAnimationEnd(Animator animator) {
                // The activity may be closing by now; the chain stops then, because onDestroy
                // nulls mRewardHandler.
                if (YDZBWatchNetLiveActivity.this.isFinishing() || YDZBWatchNetLiveActivity.this.isDestroyed()) {
                    return;
                }
                // time is the hold before the exit animation starts.
                animImg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (YDZBWatchNetLiveActivity.this.isFinishing() || YDZBWatchNetLiveActivity.this.isDestroyed()) {
                            return;
                        }
                        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", animImg.getScaleX(), 0.2F);
                        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", animImg.getScaleY(), 0.2F);
                        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", animImg.getAlpha(), 0F);
                        ObjectAnimator outAnim = ObjectAnimator.ofPropertyValuesHolder(animImg, scaleX, scaleY, alpha);
                        outAnim.setDuration(1000);
                        outAnim.start();
                        outAnim.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // Cleared first, then FINISH_REWARD1 (arg1 277) asks for the next
                                // gift.
                                isinAnim = false;
                                if (YDZBWatchNetLiveActivity.this.isFinishing() || YDZBWatchNetLiveActivity.this.isDestroyed()) {
                                    return;
                                }
                                Message message = mRewardHandler.obtainMessage();
                                message.arg1 = 277;
                                mRewardHandler.sendMessage(message);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {
                            }
                        });
                    }
                }, time);
            }
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        inAnim.start();
    }

    //请求用户光豆数量
    private void reqUserBeansCount() {
        // The GET_BEANS_COUNT reply has no branch in handleMessage.
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = GET_BEANS_COUNT;
        CommonParam commonParam = new CommonParam();
        commonParam.put("host_userid", mHostUserId);

        if (mPresenter != null) {
            mPresenter.getUserBeansCount(message, commonParam);
        }
    }

    //评论的发送
    @Override
    public void sendComment(String content, long parentId) {
        // Comments go on postId with type 1; a reply to a comment is tracked as a quote.
        CommonParam commonParam = new CommonParam();
        commonParam.put("cid", "" + postId);
        commonParam.put("content", "" + content);
        commonParam.put("type", 1);
        mPresenter.sendComment(me.jessyan.art.mvp.Message.obtain(this, ADD_COMMENT), commonParam);
        try{
            String replayToComment = "直接评论";
            String replyToCommentId = "";
            String replyToUserId = "";
            String replayToContent = "";
            // A positive parentId needs comment to have been set by showCommentView(Comment).
            if (parentId > 0) {
                replayToComment = "引用评论";
                replyToCommentId = String.valueOf(comment.id);
                replayToContent = comment.content;
                replyToUserId = String.valueOf(comment.user.userid);
            }
            BytedanceTrackerUtil.sendSortComment(replayToComment, content, "", replyToCommentId, replayToContent, replyToUserId);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 视频详情播放状态改变，控制声音
     * @param cur 为 1 时静音
     */
    @Subscriber(tag = "21")
    public void onPlayPostEvent(String cur) {
       // cur must be an integer string; 1 mutes the room audio and anything else unmutes it.
       if (Integer.valueOf(cur) == 1) {
           mLiveRoom.setMute(true);
       } else {
           mLiveRoom.setMute(false);
       }
   }

    private void loadAnimation(String assets) {
        // Skipped while finishing; otherwise the player shows, decodes the asset and starts from
        // frame 0.
        if (isFinishing()) {
            return;
        }
        svgaImg.setVisibility(View.VISIBLE);
        svgaImg.setBackgroundColor(Color.TRANSPARENT);
        // Set to two loops, but onRepeat hides the view, so one loop is visible.
        svgaImg.setLoops(2);//循环次数
        svgaImg.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onRepeat() {
                svgaImg.setVisibility(View.GONE);
            }

            @Override
            public void onStep(int i, double v) {

            }
        });

        SVGAParser parser = SVGAParser.Companion.shareParser();
        // Decodes at a 100 by 100 frame size.
        parser.setFrameSize(100, 100);
        parser.decodeFromAssets(assets, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                svgaImg.setVideoItem(svgaVideoEntity);
                svgaImg.stepToFrame(0, true);// 从0帧开始动画

            }

            @Override
            public void onError() {
                svgaImg.setVisibility(View.GONE);
            }
        });

    }

    private void showCommentPoPwindow() {
        // The popup is created once and its listeners rebuilt each time.
        if (commentPopWindow == null) {
            commentPopWindow = new CommentPopWindow(this, mPageParams.toBundle());
        }
        commentPopWindow.setCommentItemListener(new CommentPopWindow.CommentItemListener() {
            @Override
            public void onItemClick(Comment comment) {
                // Guests may comment only on posts marked with commentTourist 1; otherwise login
                // comes first, then the comment box.
                if (!LoginManager.getInstance().isLoginValid() && commentTourist != 1) {
                    LoginActivity.launch(YDZBWatchNetLiveActivity.this, new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(Context context) {
                            showCommentView(comment);
                        }
                    });
                } else {
                    showCommentView(comment);
                }
            }

            @Override
            public void onBottomClick() {
               if (!LoginManager.getInstance().isLoginValid() && commentTourist != 1) {
                    LoginActivity.launch(YDZBWatchNetLiveActivity.this, new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(Context context) {
                            showCommentView();
                        }
                    });
                } else {
                    showCommentView();
                }
            }

            @Override
            public void loadMore() {
                commentPage++;
                reqComments(false, 20);

            }

            @Override
            public void like(int pos, int id) {
                //点赞
                CommonParam commonParam = new CommonParam();
                commonParam.put("cid", id);
                commonParam.put("type", 3);
                me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(YDZBWatchNetLiveActivity.this);
                // arg2 carries the row, so the like reply updates the right item.
                message.arg2 = pos;
                message.arg1 = ADD_COMMNTLIKE;
                mPresenter.addLike(message, commonParam);
                    try{
                        // Tracking reads the liked comment from the last list by position; errors
                        // there are ignored.
                        comment = commentList.data.get(pos);
                        String commentId = "";
                        String title = "";
                        String pubDate = "";
                        String replayToCommentId = "";
                        String replayToContent = "";
                        String replyToUserId = "";
                        if (comment != null) {
                            commentId = String.valueOf(comment.id);
                            title = comment.content;
                            pubDate = comment.create_time;
                            List<Comment> comment1 = comment.comment;
                            if (comment1 != null && comment1.size() > 0) {
                                replayToCommentId = String.valueOf(comment1.get(0).id);
                                replayToContent = comment1.get(0).content;
                                replyToUserId = String.valueOf(comment1.get(0).user.userid);
                            }
                        }
                        BytedanceTrackerUtil.likeSortComment(commentPopWindow.getLikeStatus(pos) == 0 ? "点赞" : "取消点赞", pubDate, title, commentId, replayToCommentId, replayToContent, replyToUserId);
                    }catch (Exception e){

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
                bgAlpha(1f);
            }
        });

        // With no list loaded, it requests one and the reply shows the popup; otherwise it shows
        // the cached list dimmed.
        if (commentList == null) {
            showLoading();
            reqComments(true, 20);
        } else {
            commentPopWindow.setData(commentList);
            commentPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
            bgAlpha(0.6f);
        }
    }

    //评论列表
    private void reqComments(boolean isPullRefresh, long pcount) {
        // Returns when no post is selected or a request is already pending; a pull refresh always
        // asks for page 1.
        if (postId <= 0) {
            return;
        }
        if (!mIsReqFirst) {
            mIsReqFirst = true;
            CommonParam commonParam = new CommonParam();
            commonParam.put("cid", postId);
            if (isPullRefresh) {
                commentPage = 1;
                commonParam.put("page", "" + 1);
            } else {
                commonParam.put("page", "" + commentPage);
            }
            commonParam.put("type", "1");
            commonParam.put("pcount", "" + pcount);
            me.jessyan.art.mvp.Message mMessage = me.jessyan.art.mvp.Message.obtain(this);
            mMessage.arg1 = GET_TOPIC_COMMENTLIST;
            mPresenter.getCommentList(mMessage, commonParam);
        }


    }

    //我在评论
    protected void showCommentView(Comment comment) {
        // Opens a reply to the given comment, remembering it for sendComment's tracking.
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

    @Override
    public void onSendClicked(String content) {
        // Sends the chat text and records the submission.
        sendText(content);
        InteractiveTracker.trackSubmitComment(mPageParams.getSource(),enterRoomInfo,content);
    }

    @Override
    public void onChooseImage() {
        // The input dialog's image button opens the picker.
        onViewClicked();
    }

    //压缩图片存放目录
    private String getPath() {
        // Creates the directory if needed so compression can write into it.
        String path = FileUtil.EXTERNAL_STORAGE + "/fm/image/";
        new File(path).mkdirs();
        return path;
    }

    private void uploadImage() {
        // Compresses the image at cropIndex with Luban, skipping files under DEFAULT_SIZE, then
        // uploads it.
        Luban.with(this)
                .load(uploadImageEntities.get(cropIndex).getUrl())
                .ignoreBy(Constants.DEFAULT_SIZE)
                .setTargetDir(getPath())
                .setFocusAlpha(false)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // GIFs and empty paths are passed through without compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        try {
                            // Names output files by the MD5 of the source path in base 32, at most
                            // 26 characters, so the same source maps to the same name.
                            MessageDigest md = MessageDigest.getInstance("MD5");
                            md.update(filePath.getBytes());
                            BigInteger bi = new BigInteger(1, md.digest());
                            return bi.toString(32);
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
                        // The multipart form holds pic_name, the file as Filedata and sessionid;
                        // the ADD_IMAGE reply broadcasts the URL.
                        MultipartBody.Part body1 = MultipartBody.Part.createFormData("pic_name", "Filedata");
                        MultipartBody.Part body2 = MultipartBody.Part.createFormData("sessionid", LoginManager.getInstance().getUserSession());
                        //表单类型
                        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("Filedata", file.getName(), fileBody);

                        //将所有的部分添加到列表中
                        List<MultipartBody.Part> parts = new ArrayList<>();
                        parts.add(body1);
                        parts.add(body);
                        parts.add(body2);
                        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(YDZBWatchNetLiveActivity.this, ADD_IMAGE);
                        message.arg2 = 2;
                        mPresenter.upLoadImage(message, parts);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();

    }

    /**
     * 上传图片
     */
    public void onViewClicked() {
        // Opens the image picker with request code 100.
        ChooseImageOrTakePhotoActivity.launchForResult(YDZBWatchNetLiveActivity.this, null, 100, "发送", 1);
    }

    @Subscriber
    public void onEvent(AttentionEvent event) {
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK's result hook gets every result before the result code is checked.
        Tencent.onActivityResultData(requestCode, resultCode, data,
                QQUiListener.getStance());
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                // A new pick replaces the previous list, and upload starts with the entry at
                // cropIndex.
                ArrayList<String> images = data.getStringArrayListExtra("images");
                if (uploadImageEntities == null) {
                    uploadImageEntities = new ArrayList<>();
                }
                uploadImageEntities.clear();
                if (CommonUtil.isNotEmpty(images)) {
                    for (String image : images) {
                        UploadImageEntity entity = new UploadImageEntity(image);
                        entity.setNeedCrop(true);
                        uploadImageEntities.add(entity);
                    }
                    uploadImage();
                }
                break;
        }

    }

    private synchronized void startCrop(int position) {
        // A position past the end deletes the last entry's file and stops; otherwise it crops the
        // entry into a fresh file.
        if (position >= uploadImageEntities.size()) {
            UploadImageEntity u = uploadImageEntities.get(uploadImageEntities.size() - 1);
            File file = new File(u.getUrl());
            if (file.exists()) {
                file.delete();
            }
            return;
        }
        showLoading(String.format("发送中"));
        cropUri = createCoverUri("_crop", true);
        mPresenter.cropImage(me.jessyan.art.mvp.Message.obtain(this, CROP_IMAGE),
                Uri.fromFile(new File(uploadImageEntities.get(position).getUrl())),
                cropUri,
                getContentResolver(),
                new LetterSettingEntity());
    }

    private Uri createCoverUri(String name, boolean fileUri) {
        // Recreates an empty file named by user id plus name; returns a file uri, or Utils' uri
        // when fileUri is false.
        File f = FileUtil.createFile(8, LoginManager.getInstance().getUser().id + name + ".jpg");
        try {
            if (f.exists()) {
                f.delete();
            }
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (fileUri) {
            return Uri.fromFile(f);
        } else {
            return Utils.getUriFromFile(this, f);
        }
    }

    private void showDrawListPoPwindow() {
        // Popup over the bottom bar with the window dimmed to 0.6 until it closes.
        if (drawPopWindow == null) {
            drawPopWindow = new DrawPopWindow(this);
        }
        drawPopWindow.setListener(new DrawPopWindow.DrawListener() {
            @Override
            public void onDraw(int status) {
                // -1 requests the draw info; 2, 3 and 4 open comment, reward and share
                if (status == -1) {
                    showDialog = true;
                    me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(YDZBWatchNetLiveActivity.this);
                    message.arg1 = GET_DRAW_INFO;
                    CommonParam commonParam = new CommonParam();
                    commonParam.put("draw_id", drawId);
                    commonParam.put("live_id", mLiveId);
                    mPresenter.getDrawInfo(message, commonParam);
                } else if (status == 2) {
                    mSendMessage.performClick();
                } else if (status == 3) {
                    mReward.performClick();
                } else if (status == 4) {
                    showShareDialog(mTitle, mCoverUrl, mTitle, mShareUrl);
                }
            }
        });
        // Shows the cached draw tasks with their done states.
        drawPopWindow.setData(drawTasks);
        drawPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
        bgAlpha(.6f);
        drawPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onWarning(int code, String msg, Bundle extraInfo) {

    }

    @Override
    public void onAnchorEnter(AnchorInfo data) {


    }

    @Override
    public void onAudienceEnter(AudienceInfo data) {


    }

    @Override
    public void onAudienceExit(AudienceInfo data) {


    }

    ////////Pk///////////
    @Override
    public void onRequestRoomPK(AnchorInfo host) {

    }

    @Override
    public void onQuitRoomPK(AnchorInfo host) {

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

    @Override
    public void onDebugLog(String s) {

    }

    /**
     * Acts only while linked: shows a top tip 289 dp wide when there is no active network and
     * closes it when a network is available.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isLink) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable()) {
                    //这里做某种网络状态good的判断
                    if (tipsDialog != null && tipsDialog.isShowing()) {
                        tipsDialog.dismiss();
                    }
                } else {
                    if (tipsDialog == null) {
                        tipsDialog = new NetTipsDialog(YDZBWatchNetLiveActivity.this);
                    }
                    Window window = tipsDialog.getWindow();
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    layoutParams.width = PixelUtil.dp2px(289);
                    window.setAttributes(layoutParams);
                    tipsDialog.show();
                    window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                }
            }
        }
    }

}
