/*
 * Runs the host's side of a live broadcast room: it pushes the local stream through MLVBLiveRoom,
 * invites other users to link in, and layers topics, prize draws, red envelopes, a goods shop,
 * comments and gift animations over the room. Each server call goes through YDZBPresenter with a
 * Message whose arg1 names the request, and every reply comes back through handleMessage, where
 * what 1001 selects the success branch and arg1 picks the case. Room events arrive through the
 * IMLVBLiveRoomListener callbacks, and custom room messages are dispatched by their numeric cmd.
 * initData reads the launch extras and then calls initView, which reports room entry and starts
 * publishing; a successful createRoom starts the one-second wall clock and the ten-second
 * heartbeat, whose replies refresh counts, ads, topic, shop state and server orders. onDestroy
 * cancels the timers, unregisters the receiver and clears the reward handler.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.RewardConfig;
import com.calratra.radiopeanut.mvp.modle.UploadImageEntity;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.modle.reward.RewardMessage;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.ImgAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.LiveMessageListAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.VertHostAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.DrawInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.TCSimpleUserInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrwaInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GoodList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Goods;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.DrawDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.NetTipsDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.im.TCChatEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.widget.HeartLayout;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.AutoScrollVerticalViewPager;
import com.calratra.radiopeanut.widget.AutoScrollViewPager;
import com.calratra.radiopeanut.widget.CommentPopWindow;
import com.calratra.radiopeanut.widget.DrawListPopWindow;
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.TopicListPopWindow;
import com.calratra.radiopeanut.widget.TopicPopWindow;
import com.calratra.radiopeanut.widget.dialog.AddTopicDialog;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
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

import net.lucode.hackware.magicindicator.MagicIndicator;
import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import butterknife.OnClick;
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
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.event.FollowEvent;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.ShareManager;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.manager.provider.QQUiListener;
import com.calratra.radiopeanut.mvp.modle.LiveState;
import com.calratra.radiopeanut.mvp.modle.ShopUrl;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicDetailEntity;
import com.calratra.radiopeanut.mvp.modle.reward.Gift;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.MainActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ShopWebActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.ChooseImageOrTakePhotoActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.RedAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.common.net.TCHTTPMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.common.utils.TCUtils;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AudienceInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.ImgInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AdvInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.DrawStatus;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.FMHeartInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.RedList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.RedStatus;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.TopicInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleResponseEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GetEnvelopeConfig;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GiveRedEnvelopeResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.LianMaiList;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.LinkMemberDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.LiveSettingDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.OnlineUserDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.event.RefreshEvent;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoView;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceView;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.TCUserMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.mvp.ui.ydzb.utils.SimleTextWatcher;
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
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.ShareType;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.dialog.CommonTipsDialog;
import com.calratra.radiopeanut.widget.dialog.RechargeDialog;
import com.calratra.radiopeanut.widget.dialog.RedEvlopeSettingDialog;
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
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.NetworkUtil;
import me.jessyan.art.utils.PixelUtil;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;
import timber.log.Timber;

/**
 * Host-side live room screen. It pushes the stream through the shared MLVBLiveRoom and manages the
 * ad carousel, the goods popup, prize draws and the message list.
 * <p>
 * Host-side screen for an audio or video live room. It owns the MLVBLiveRoom session and drives
 * topic, draw, red-envelope and shop actions through the presenter. Each request carries a Message
 * whose arg1 tells the responses apart.
 * <p>
 * Live-room screen that joins the room as a listener of link-mic anchors. Its state is kept in
 * step by the IMLVBLiveRoomListener callbacks, and its heartbeat and timers are torn down in
 * onDestroy.
 * <p>
 * Live room screen for radio (FM) broadcasts. It holds the red envelope dialogs and the topic
 * popup, and reports share counts.
 */
public class YDZBFMLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener,ShopPopWindow.ShopItemListener,
        CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {

    @BindView(com.calratra.radiopeanut.R.id.contentView)
    View contentView;

    /**
     * Shows the heartbeat's views count; values above 1,000,000 are written in units of ten
     * thousand with up to two decimals.
     */
    @BindView(com.calratra.radiopeanut.R.id.live_members_count)
    TextView tvMembers;
    /**
     * Plays the red.svga and draw.svga asset animations from loadAnimation; it is hidden again at
     * the first repeat or on a parse error.
     */
    @BindView(com.calratra.radiopeanut.R.id.svgaImg)
    SVGAImageView svgaImg;
    @BindView(com.calratra.radiopeanut.R.id.rightmenu)
    View rightMenu;
    //直播标题
    private String mTitle;
    /**
     * Shared instance from MLVBLiveRoom.sharedInstance, set in initData before initView runs;
     * every push, mute, link and room message call goes through it, and onDestroy detaches this
     * screen as its listener.
     */
    protected MLVBLiveRoom mLiveRoom;
    /**
     * Goods list from the GET_MYGOODS reply. Null means not loaded: showPoPwindow then requests it
     * instead of opening, and the popup's dismiss listener sets it back to null, so every opening
     * loads a fresh list.
     */
    private GoodList myGoodList;
    //要上传裁剪的图片
    private List<UploadImageEntity> uploadImageEntities;
    /**
     * Topic page most recently returned for GET_TOPIC; while it is null, showTopicPop fetches page
     * 1 first and opens once that reply arrives.
     */
    List<TopicEntity> items;
    private RewardConfig rewardConfig;

    /**
     * Id of the topic reported by the latest heartbeat; it changes only when the heartbeat carries
     * a topic with a nonzero id, and it is sent as topic_id when a new topic is added.
     */
    private int topicId;
    /**
     * Search text from the topic popup; sent as keyword only when non-empty, and kept for later
     * pages and refreshes until another search replaces it.
     */
    private String keyWord;
    private TopicPopWindow topicPopWindow;
    /**
     * max_id from the last draw-participant reply; getDrawist sends it only for page 2 onward and
     * only while it is positive.
     */
    private int drawMaxId;
    /**
     * Current draw id from the heartbeat; 0 means none is known yet, which makes getDrawInfo and
     * getDrawist show a wait toast instead of sending a request.
     */
    private int drawId;
    /**
     * Guard for reqComments: set when a comment request goes out and cleared by the
     * GET_TOPIC_COMMENTLIST reply or by any failure reply, so only one comment request is pending
     * at a time.
     */
    private boolean mIsReqFirst;
    /**
     * 分享
     */
    private boolean liveShare;
    /**
     * Set by showTopicPop when it has to fetch topics first; the page-1 GET_TOPIC reply then opens
     * the popup and clears the flag.
     */
    private boolean showPop;
    /**
     * Created on the first share tap and reused; its platform listener is replaced on every
     * showShareDialog call.
     */
    private ShareDialog mShareDialog;
    private static final int TIMEOUT_INVITE = 2;
    private static final int MINFRESHINTERVAL = 500;  //Millisecond
    //上报在线心跳
    private static final int HEARTBEAT_INTERVAL = 10000;  //Millisecond
    //更新直播时间
    private static final int UPDAT_WALL_TIME_TIMER_TASK = 1;
    /**
     * The constants from here are arg1 codes that pair each presenter request with its branch in
     * handleMessage or mRewardHandler. Several values appear twice (272, 273, 276 and 277), and
     * handleMessage matches some cases by the literal number, so changing one value means checking
     * every name and literal that shares it.
     */
    private static final int REPORT_CREATE_ROOM = 272;
    private static final int REPORT_CLOSE_ROOM = 273;
    private static final int NEW_REWARD = 272;
    private static final int SHOW_REWARD_FINISH = 273;
    private static final int SEND_HEARTBEAT = 274;
    private static final int OPEN_SHOPPING = 277;//開通購物車
    /**
     * arg1 on mRewardHandler for a reward to show or queue; 276 is also GIVE_RED_ENVELOPE, but
     * that one travels through handleMessage, not this handler.
     */
    private static final int NEW_REWARD1 = 276;//打賞
    /**
     * Posted to mRewardHandler when a gift's exit animation ends, so the next queued gift can be
     * shown.
     */
    private static final int FINISH_REWARD1 = 277;//打賞回調
    private static final int RED_MODL_NORMAL = 1;//手慢無
    private static final int RED_MODL_LUCKY = 2;//拼運氣
    private static final int RED_TYPE_SCORE = 1;//赠送福币
    private static final int RED_TYPE_BEANS = 2;//赠送花生豆
    private static final int RED_TYPE_SCORE_PASSWORD = 3;//赠送福币
    private static final int RED_TYPE_BEANS_PASSWORD = 4;//赠送花生豆
    private static final int GET_ENVELOPE_CONFIG = 275;//红包充值配置
    private static final int GIVE_RED_ENVELOPE = 276;//发红包
    private static final int CHECK_RED_STATUS = 289;//是否可以打开红包
    private static final int CLOSE_REDEVELOPE = 290;//红包已领取完成
    private static final int GET_TOPICINFO = 291;//获取这是话题列表
    private static final int ADD_TOPIC = 292;//添加话题
    private static final int CLOST_TOPIC = 293;//关闭话题
    private static final int PUBLISH_TOPIC = 294;//发布话题
    private static final int GET_MYGOODS = 295;
    private static final int OPEN_DRAW = 296;//开奖
    private static final int CLOSE_DRAW = 297;//开奖结束
    private static final int SWITCH_DRAW = 281;
    private static final int ENTER_ROOM = 279;//进入房间
    private static final int EXIT_ROOM = 280;//退出房间
    private static final int ADDSHARE = 278;//分享
    private static final int GET_TOPIC = 288;
    private static final int GET_DRAW_USERS = 329;
    /**
     * Same value as the what that the delayed message-list task posts to mHandler.
     */
    private static final int REFRESH_LISTVIEW = 5;
    private static final int ADD_COMMENTLIKE = 309;
    private static final int ADD_ATTENTION = 306;
    private static final int RECOMMEND_GOOD = 307;
    private static final int GET_TOPICLIST = 308;
    private static final int ADD_COMMENT = 310;
    private static final int ADD_COMMNTLIKE = 338;
    private static final int GET_RED_INFO = 311;
    private static final int GET_EVLOPE_INFO = 312;
    private static final int GET_DRAW_INFO = 313;
    private static final int GET_DRAWLIST = 304;
    private static final int GET_TOPIC_COMMENTLIST = 337;
    private static final int GET_TOPIC_EDTIAL = 339;
    private static final int ADD_IMAGE = 340;
    private static final int CROP_IMAGE = 341;
    private static final int DESOTRY_ROOM = 342;
    private static final int GET_DRAWSTATUS = 305;
    /**
     * Flag read by doRefreshListView: true while mTmpChatList holds entries not yet moved into the
     * shown list.
     */
    private boolean mBoolNeedRefresh;   //是否需要刷新
    private boolean mBoolRefreshLock;   //刷新锁定
    private static final int REQ_SHOP_URL = 336;
    /**
     * Read by the summary dialog and by handleMemberQuitMsg; nothing in this class changes it from
     * 0.
     */
    protected int mCurrentMemberCount = 0;
    /**
     * Like count. Set from the enter-room reply, raised but never lowered to the heartbeat's
     * like_count, and incremented once per praise message (cmd 4).
     */
    protected int mHeartCount = 0;
    /**
     * Volatile because the room state is checked from timer and callback threads as well as the UI
     * thread, and each must see the latest write.
     * <p>
     * Marked volatile so a write is visible to any thread that later reads it.
     */
    //是否在房间中
    private volatile boolean bInAvRoom;
    /**
     * Pending delayed refresh of the message list; doRefreshListView cancels it before scheduling
     * a new one, so at most one such task waits on mTimer.
     */
    private TimerTask mTimerTask;
    /**
     * Heartbeat task scheduled on mHeartbeatTimer by startHeartbeat; it only hops to the UI thread
     * to call sendHeartbeat.
     */
    private TimerTask mHeartbeatTask;
    @BindView(com.calratra.radiopeanut.R.id.noticeTv)
    TextView noticeTv;
    /**
     * Shows gift images; startAnim grows and fades it in, holds it for the gift's delay, then
     * shrinks and fades it out.
     */
    @BindView(com.calratra.radiopeanut.R.id.animImg)
    ImageView animImg;
    /**
     * Built with the application instance rather than the activity, so the manager can outlive
     * this screen without holding on to it.
     */
    //图片加载
    ImageManager mImageManager = new ImageManager(BaseApp.getInstance());

    /**
     * Candidates for the link-member dialog. The on-line anchor reply replaces its content,
     * reusing the entry from mLinkedMemebers for a user already linked so that entry's link status
     * carries over; member-join messages append to it.
     */
    private List<TCSimpleUserInfo> mMemberList = new ArrayList<>();
    /**
     * Lookup companion to mMemberList. The two must be updated together or counts and lookups
     * drift apart.
     * <p>
     * Room members keyed by user id. When an entry exists, its nickname is preferred over the
     * anchor's own userName in voice mode.
     */
    private HashMap<String, TCSimpleUserInfo> mMemberMap = new HashMap<>();
    /**
     * Link requests received from anchors; each is recorded and then refused. Entries leave it on
     * cmd 6 and when the member quits; removal by a fresh TCSimpleUserInfo holding only the user
     * id depends on how that class defines equality.
     */
    private List<TCSimpleUserInfo> mLinkRequest = new ArrayList<>();
    /**
     * Keyed by string, so a member linked twice under the same key replaces the earlier entry
     * rather than being added again.
     * <p>
     * Linked members keyed by string id; the same map is handed to the online user dialog.
     */
    private HashMap<String, TCSimpleUserInfo> mLinkedMemebers = new HashMap<>();
    //消息队列
    private List<TCChatEntity> mMessageList = new ArrayList<>();
    /**
     * Messages waiting to be moved into mMessageList. New entries land here first and
     * doRefreshListView flushes them in one batch; its size drives the new-message badge.
     */
    private ArrayList<TCChatEntity> mTmpChatList = new ArrayList<>();
    /**
     * Reply of the enter-room request. Null until that reply arrives; showShareDialog returns
     * while it is null, and tracking, share models and ad reports read its fields.
     */
    EnterLiveInfo enterRoomInfo;
    /**
     * Runs the delayed message-list refresh; cancelled and set to null in onDestroy.
     */
    private Timer mTimer = new Timer();
    /**
     * Kept apart from mTimer, so that cancelling the wall-clock timer does not stop the heartbeat,
     * and the other way round.
     */
    // 定时发送心跳的timer
    private Timer mHeartbeatTimer = new Timer();
    private int mIntimacyNum;
    /**
     * Mute state shared by both mic buttons; it is reapplied to the room whenever a remote stream
     * begins or an anchor leaves, so the host's choice holds across link changes.
     */
    private boolean mIsMicOn = true;
    //标志位
    //是音频还是视频直播
    // 是否是视频互动直播
    private boolean mIsVideo = true;
    /**
     * Name for the host's own messages; other code compares against the same literal '我', so the
     * two must stay equal.
     */
    private static final String SELF_MESSAGE_NAME = "我";
    private boolean mIsNotShowSummary = false;
    //推流地址
    private String mPushUrl;
    /**
     * Empty until the enter-room reply supplies share_url; showShareDialog returns without showing
     * anything while it is empty.
     */
    private String mShareUrl = "";

    /**
     * Dot indicator for the ad carousel, rebuilt by initMagicIndicator whenever a heartbeat
     * carries ads.
     */
    @BindView(com.calratra.radiopeanut.R.id.ll_round_points)
    MagicIndicator indicator;

    /**
     * Anchor pager adapter built in the enter-room reply; a heartbeat with anchor_is_change 1
     * replaces its list, and onDestroy calls its destory method.
     */
    private VertHostAdapter vertHostAdapter;
    // 主播id
    private String mUserId;
    private String mNickName;
    private String mAvatarPicUrl;
    //封面地址
    private String mCoverPicUrl;
    private int mLiveVideoQuality = 2;
    //房间号
    private String mRoomId;
    //直播ID
    private String mLiveId;
    //直播类型，默认 video
    private String mLiveType = "video";
    //地址
    private String mLocation;

    // 点击后暂存
    Comment comment;
    CommentList commentList;
    //评论
    CommentDialog mCommentDlg;
    /**
     * SendMessageDialog built on the first tap of the send button and reused afterwards; it
     * reports back through onSendClicked and onChooseImage.
     */
    Dialog dialog;
    /**
     * video_quality extra; 1 keeps portrait and any other value turns on landscape mode and shows
     * the rotation tip.
     */
    int screen;
    private ObjectAnimator mObjAnim;
    /**
     * Checked by mRewardHandler. While true, incoming rewards are queued rather than shown.
     * <p>
     * Set while an entrance animation has started and before its exit animation has ended.
     */
    private boolean isinAnim;
    /**
     * Id of the goods item being explained; 0 means none. Tapping the same item again asks to
     * cancel and then sends goods_id 0.
     */
    private int shopRecommendId;
    /**
     * Viewer count from the enter-room reply, stored as text.
     */
    private String mCurrentAudienceCount;
    // 页面埋点参数
    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);
    // 微连麦播放观众列表
    ///管理多个播放的View
    // 音频连麦的View管理组件
    private TCVoiceViewMgr mPlayerVoiceViewList;
    /**
     * Anchors currently linked. The null checks in onAnchorEnter skip tracking while this is
     * unset, yet onDoAnchorExit and both kick-out methods call it without a check.
     */
    //正在播放的主播用户列表
    private List<AnchorInfo> mPusherList;
    /**
     * Red-envelope text from the heartbeat; empty when no envelope is active. The envelope list
     * dialog shows it in preference to the envelope's own tip_msg.
     */
    private String redContent;
    //直播间红包
    //红包id
    private int mRedId;
    private int mBeansCount;
    /**
     * next, open, openDraw and drawPage start at 0 or 1 and act as paging or state values for draw
     * requests.
     * <p>
     * Counts room-state retries after status 3; the check allows two.
     */
    private int next = 0;
    /**
     * 1 means the shop is closed and the next toggle opens it; 0 means it is open.
     * <p>
     * Sent as-is to the goods switch request; 1 means the shop is turned on.
     */
    //是否开启商品
    private int open = 1;
    /**
     * 0 when the draw confirmation should close the current draw, 1 when it should open the draw
     * list to start or replace one; set from the GET_DRAWSTATUS reply, where state 1 gives 0.
     */
    private int openDraw = 1;
    /**
     * Page of draw participants; reset to 1 each time the draw dialog opens from details or the
     * view choice, and incremented by drawMore.
     */
    private int drawPage = 1;
    /**
     * Created once and reused for both draw details and participant pages.
     */
    private DrawDialog drawDialog;
    TopicListPopWindow topicListPopWindow;
    /**
     * Set by a heartbeat login_order; quitRoomComplete then opens MainActivity before finishing.
     */
    private boolean mIsLoginByOtherDevice = false;
    private boolean mPendingRequest;
    /**
     * Envelope details from GET_RED_INFO; read by the envelope list dialog, which the follow-up
     * getRedList reply opens.
     */
    private RedEnvelopeInfo evlopeInfo;
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter intentFilter;
    private DrawListPopWindow drawListPopWindow;
    /**
     * Draw details from GET_DRAW_INFO; cleared when a heartbeat reports no draw.
     */
    private DrwaInfo drwazInfo;
    /**
     * New list filled from each GET_DRAWLIST reply and handed to the draw popup.
     */
    private List<DrawInfo> drawInfos;
    /**
     * Page of topic posts; page 1 opens the post popup with fresh data, higher pages append while
     * it is showing.
     */
    private int mListPage;
    /**
     * Shared busy flag for the goods and draw requests: those methods return at once while it is
     * set, and handleMessage clears it for every reply, success or failure, so any reply unlocks
     * all of them.
     */
    private boolean isLoading;
    /**
     * hh:mm:ss text of the elapsed live time, rewritten every second by updateWallTime and shown
     * in the summary dialog.
     */
    private String formatTime;
    private AddTopicDialog addTopicDialog;
    /**
     * Network warning shared by the failed-heartbeat branch and the connectivity receiver; a
     * successful heartbeat or a reconnect dismisses it.
     */
    private NetTipsDialog tipsDialog;
    //评论
    private TopicItem curTopic;
    ShopPopWindow mShopPopWindow;
    /**
     * User id of the anchor whose shop is open, from the heartbeat; empty or '0' means no shop is
     * open, and a match with the logged-in user means this host owns it.
     */
    private String shopUserId;
    private int postPos;
    // 游客评论
    private int commentTourist;
    /**
     * Post whose comments are viewed, liked or replied to; reqComments sends nothing while it is 0
     * or less.
     */
    private long postId;
    private int likeCount;
    // 播放观众列表
    ///管理多个播放的View
    // 视频连麦的View管理组件
    private TCVideoViewMgr mPlayerVideoViewList;
    CommentPopWindow commentPopWindow;
    /**
     * Saved before a follow request so the ADD_ATTENTION reply can post a FollowEvent with the
     * same id and position.
     */
    private String followId;
    /**
     * Pager position of the anchor being followed, paired with followId.
     */
    private int  followPos;
    /**
     * Item the heartbeat marks as recommended; links on three marketplace domains open directly,
     * any other link is first resolved through REQ_SHOP_URL.
     */
    private Goods recommendGood;
    /**
     * Index into uploadImageEntities of the image being uploaded; onActivityResult resets it to 0.
     */
    private int cropIndex;
    /**
     * File uri prepared by startCrop; the CROP_IMAGE branch returns early while it is null.
     */
    private Uri cropUri;

    PosterTypeDialog posterTypeDialog;
    @BindView(com.calratra.radiopeanut.R.id.tipsTv)
    View tipsTv;
    @BindView(com.calratra.radiopeanut.R.id.topicTv)
    TextView topicTv;
    @BindView(com.calratra.radiopeanut.R.id.recommednShoplayout)
    View recommednShoplayout;
    @BindView(com.calratra.radiopeanut.R.id.shopStatusTv)
    TextView shopStatusTv;
    @BindView(com.calratra.radiopeanut.R.id.isopenshop)
    ImageView mGetShop;
    @BindView(com.calratra.radiopeanut.R.id.get_draw_icon)
    ImageView mGetDraw;
    @BindView(com.calratra.radiopeanut.R.id.get_envelope_icon)
    ImageView mGetEnvelope;
    @BindView(com.calratra.radiopeanut.R.id.give_envelope_btn)
    View mGiveEnvelopeBtn;
    @BindView(com.calratra.radiopeanut.R.id.recommendImg)
    RoundedImageView recommendImg;
    @BindView(com.calratra.radiopeanut.R.id.recommendTv)
    TextView recommendTv;
    /**
     * Created on the first heartbeat that carries ads; afterwards its list is replaced only when
     * adv_is_change is 1.
     */
    private ImgAdapter imgAdapter;
    /**
     * Kept so initMagicIndicator can remove the previous page listener before adding a new one;
     * without that, every heartbeat with ads would stack one more listener on the pager.
     */
    private ViewPager.OnPageChangeListener mAdvPageListener;
    @BindView(com.calratra.radiopeanut.R.id.text)
    TextView numTv;
    @BindView(com.calratra.radiopeanut.R.id.advLayout)
    View advLayout;
    /**
     * Ad carousel; its postDelayed is also used to schedule the room-state retries and the IM
     * group rejoin.
     */
    @BindView(com.calratra.radiopeanut.R.id.advVp)
    AutoScrollViewPager advVp;
    /**
     * Anchor pager; scrolling is enabled only while more than one anchor is listed.
     */
    @BindView(com.calratra.radiopeanut.R.id.host_info_container)
    AutoScrollVerticalViewPager verticalViewPager;
    @BindView(com.calratra.radiopeanut.R.id.bottom_area)
    View mBottomArea;
    @BindView(com.calratra.radiopeanut.R.id.shoplayout)
    View shoplayout;
    @BindView(com.calratra.radiopeanut.R.id.drwaImg)
    View drwaImg;
    /**
     * Bound to hdzb_praise, but its click opens the live settings dialog (beauty or link invite).
     */
    @BindView(com.calratra.radiopeanut.R.id.hdzb_praise)
    View mPraise;
    /**
     * Task that advances mSecond; created together with mVideoTimer in onCreateRoomSuccess.
     */
    private VideoTimerTask mVideoTimerTask;
    /**
     * Daemon timer ticking once a second from room creation; cancelled when the room is quit or
     * the screen is destroyed.
     */
    private Timer mVideoTimer;
    //主播预览、回放 view
    @BindView(com.calratra.radiopeanut.R.id.anchor_video_view)
    TXCloudVideoView mVideoView;

    @BindView(com.calratra.radiopeanut.R.id.unlink_bottom_view_container)
    View mBottomViewContainer;                //连麦前的底部view容器
    @BindView(com.calratra.radiopeanut.R.id.link_bottom_view_container)
    View mLinkBottomViewContainer;            //连麦后的底部view容器
    @BindView(com.calratra.radiopeanut.R.id.voice_link_bottom_view_container)//听
    View mVoiceLinkBottomView;
    @BindView(com.calratra.radiopeanut.R.id.video_link_bottom_view_container)//看
    View mVideoLinkBottomView;
    @BindView(com.calratra.radiopeanut.R.id.voice_bottom_btn_container)
    View voiceContainer;
    @BindView(com.calratra.radiopeanut.R.id.send_message)
    TextView mSendMessage;
    @BindView(com.calratra.radiopeanut.R.id.voice_link_send_message)
    TextView mVoiceLinkSend;
    @BindView(com.calratra.radiopeanut.R.id.voice_link_share)
    ImageView mVoiceLinkShare;

    @BindView(com.calratra.radiopeanut.R.id.exit_room)
    View mExitRoom;
    @BindView(com.calratra.radiopeanut.R.id.hdzb_share)
    View mShare;
    /**
     * Bound to the view named hdzb_reward, but its click switches the camera.
     */
    @BindView(com.calratra.radiopeanut.R.id.hdzb_reward)
    View mSwitchCamera;
    /**
     * Bound to hdzb_link_mic; its click toggles mute for the video layout.
     */
    @BindView(com.calratra.radiopeanut.R.id.hdzb_link_mic)
    ImageView mSwitchMic;
    /**
     * Mic toggle of the voice layout; it shares mIsMicOn with mSwitchMic but updates only its own
     * icon.
     */
    @BindView(com.calratra.radiopeanut.R.id.voice_link_switch_mic)
    ImageView mVoiceSwitchMic;
    @BindView(com.calratra.radiopeanut.R.id.live_praise_count)
    TextView mPraiseCount;
    @BindView(com.calratra.radiopeanut.R.id.intimacy_container)
    View mIntimacyContainer;
    @BindView(com.calratra.radiopeanut.R.id.intimacy_count)
    TextView mIntimacyCount;
    @BindView(com.calratra.radiopeanut.R.id.newest_message_container)
    View mNewestMessageContainer;
    @BindView(com.calratra.radiopeanut.R.id.message_sender_name)
    TextView mMessageSender;
    @BindView(com.calratra.radiopeanut.R.id.message_content)
    TextView mMessageContent;
    @BindView(com.calratra.radiopeanut.R.id.member_count_container)
    View mMemberCountContainer;
    @BindView(com.calratra.radiopeanut.R.id.exit_fullscreen)
    View mExitFullscreen;
    @BindView(com.calratra.radiopeanut.R.id.link_fullscreen)
    View mLinkFullscreen;
    @BindView(com.calratra.radiopeanut.R.id.link_exit)
    View mLinkExit;
    @BindView(com.calratra.radiopeanut.R.id.link_share)
    View mLinkShare;
    @BindView(com.calratra.radiopeanut.R.id.link_beauty)
    View mLinkBeauty;
    @BindView(com.calratra.radiopeanut.R.id.link_switch_mic)
    ImageView mLinkSwitchMic;
    @BindView(com.calratra.radiopeanut.R.id.link_switch_camera)
    View mLinkSwitchCamera;
    @BindView(com.calratra.radiopeanut.R.id.link_send_message)
    View mLinkSendMessage;
    @BindView(com.calratra.radiopeanut.R.id.link_praise)
    View mLinkPraise;
    @BindView(com.calratra.radiopeanut.R.id.voice_live_cover)
    ImageView mVoiceLiveCover;

    @BindView(com.calratra.radiopeanut.R.id.list_view)
    ListView mListViewMsgItems;
    @BindView(com.calratra.radiopeanut.R.id.heart_layout)
    HeartLayout mHeartLayout;
    @BindView(com.calratra.radiopeanut.R.id.reward_text)
    TextView mRewardText;

    private int mMicVoluem;

    //消息适配器
    private LiveMessageListAdapter mMessageListAdapter;

    /**
     * Used only to measure the reward text width for the slide-in distance.
     */
    private Paint mPaint = new Paint();
    private Queue<RewardMessage> mRewardQueue = new LinkedList<>();
    /**
     * FIFO of gifts waiting while an animation runs; it is read and written only inside
     * mRewardHandler.
     */
    private Queue<RewardMessage> mGiftList = new LinkedList<>();
    private boolean mIsAnimFinished = true;

    /**
     * Serialises gift display. arg1 276 shows the gift at once or queues it, and arg1 277, posted
     * when an exit animation ends, shows the next queued gift. The handler binds to the thread
     * that constructs the activity, so queue work runs there.
     */
    private Handler mRewardHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case NEW_REWARD1:
                    RewardMessage rewardMessage= (RewardMessage) msg.obj;
                    //如果是在动画，先将动画放到list里，完成后再显示
                    if (isinAnim||mGiftList.size()>0) {
                        // Queueing while the list is non-empty, not only while animating, keeps
                        // arrival order: a new gift never jumps ahead of gifts already waiting.
                        mGiftList.add(rewardMessage);
                    } else {
                        // isOwn carries the GIF flag from handleRewardMsgNew, so true takes the
                        // GIF path of showImg.
                        showImg(rewardMessage.isOwn,rewardMessage.time,rewardMessage.image);
                    }

                    break;
                case FINISH_REWARD1:

                    // An empty queue ends the chain; the next incoming gift then shows at once
                    // because isinAnim was cleared before this message was sent.
                    if(mGiftList.size()>0){
                        RewardMessage poll = mGiftList.poll();
                        if(poll!=null) {
                            // Shown directly, with the same isOwn, time, image order as showImg
                            // above, so the reward is not queued again behind the others.
                            showImg(poll.isOwn, poll.time, poll.image);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 计时秒数
     */
    private long mSecond = 0L;

    // what 1 刷新计时，what 5 刷新消息列表
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            int what = message.what;
            // Any what value other than 1 or 5 is ignored. Returning false lets the handler's own
            // handleMessage run too.
            // what 1 updates the elapsed live time and what 5 refreshes the message list. Every
            // other code is ignored. Returning false leaves the message to any further handling.
            if (what != 1) {
                if (what == 5) {
                    doRefreshListView();
                }
            } else {
                // Only rewrites formatTime; nothing on screen shows it until the summary dialog
                // reads it.
                updateWallTime();
            }
            return false;
        }
    });

    /**
     * Kept so repeated back presses reuse a finish dialog that is already showing instead of
     * stacking another.
     */
    private Dialog mFinishDialog = null;
    // 美颜相关 Start
    private int mBeautyRate = 3;
    /**
     * Whitening level; with mBeautyRate it seeds the beauty sliders, and each slider change sends
     * both values to setBeautyStyle.
     */
    private int mWhiteRate = 5;
    /**
     * 红包
     * <p>
     * Envelope currency type read by both dialogs. Values 2 and 4 select 花生币; all others select
     * 积分.
     */
    private int mRedType = 2;
    //红包种类 1普通 2手气
    private int mRedModl = 2;
    /**
     * Send button of the envelope form awaiting a reply; the failure reply makes it clickable
     * again and both replies drop the reference.
     */
    private View mSendEnvelope = null;
    /**
     * Envelope form awaiting a reply; dismissed and dropped on success or failure.
     */
    private Dialog mGiveEnvelopeDialog = null;
    /**
     * True between onStop and onResume; praise messages then count the like without the
     * floating-heart animation.
     */
    private boolean mIsStop = false;
    /**
     * Page of the topic list used by getTopicData; page 1 replaces the popup data and later pages
     * append.
     */
    private int mPage = 1;
    //打赏时间间隔
    int delay = 3000;
    //评论页数
    private int commentPage = 1;
    /**
     * Same value as the literal request code 100 used by onViewClicked and onActivityResult.
     */
    private final int CHOOSE_PIC = 100;

    /**
     * Runs before the layout is set: pauses any playback from the app's player so it does not mix
     * with the broadcast, keeps the screen on, and returns the layout id to the base class.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        if (PlayManager.isPlaying()) {
            PlayManager.playPause();
        }
        canGray = false;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_ydzbfmlive1;
    }

    /**
     * Wires the buttons and creates the link-view manager for the current mode. It relies on
     * initData having set mLiveRoom and mIsVideo, and it ends by reporting room entry and starting
     * the push.
     */
    protected void initView() {
        //设置 log 的 margin
        mVideoView.setLogMargin(10, 10, 45, 55);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // 观众发消息
        mSendMessage.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Built on the first tap with 50 as its limit argument and reused afterwards.
            if (dialog == null) {
                dialog = new SendMessageDialog(this, this, 50);
            }
            dialog.show();
        });

        // 切换摄像头
        mSwitchCamera.setOnClickListener(v -> {
            Tracker.onClick(v);
            mLiveRoom.switchCamera();
        });

        // 麦克风开关
        mSwitchMic.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Mute goes to the room first, then the icon and mIsMicOn follow, so the flag always
            // matches what was last sent.
            if (mIsMicOn) {
                mLiveRoom.setMute(true);
                mSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_closed_icon);
                mIsMicOn = false;
            } else {
                mLiveRoom.setMute(false);
                mSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_icon);
                mIsMicOn = true;
            }
        });

        mVoiceSwitchMic.setOnClickListener(v ->{
            Tracker.onClick(v);
            if (mIsMicOn) {
                mLiveRoom.setMute(true);
                mVoiceSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_closed_icon);
                mIsMicOn = false;
            } else {
                mLiveRoom.setMute(false);
                mVoiceSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_icon);
                mIsMicOn = true;
            }
        });

        //点击红包弹键
        mGiveEnvelopeBtn.setOnClickListener(v -> {
            Tracker.onClick(v);
            // The status check decides whether tapping offers a new envelope, a replacement or a
            // close, through the CHECK_RED_STATUS reply.
            checkRedEnvelope();

        });

        mShare.setOnClickListener(v -> {
            Tracker.onClick(v);
            // mTitle is passed as both title and description, but showShareDialog replaces both
            // with the enter-room reply's title and share_subtitle.
            showShareDialog(mTitle, mCoverPicUrl, mTitle, mShareUrl);
        });

        // 退出全屏
        mExitFullscreen.setOnClickListener(v -> {
            Tracker.onClick(v);
            switchFullscreen(false);
        });

        // 退出房间
        mExitRoom.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Goes through the same path as the back key, so a live room asks for confirmation
            // before closing.
            onBackPressed();
        });

        // 初始化视频播放窗口
        if (mIsVideo) {
            // Only one of the two managers is created, chosen by mIsVideo, and the link helpers
            // branch the same way. A kick from a link view opens the unlink confirmation with the
            // member's nickname when known, otherwise an empty name that the dialog replaces with
            // the user id.
            mPlayerVideoViewList = new TCVideoViewMgr(this, new TCVideoView.OnRoomViewListener() {
                @Override
                public void onKickUser(String userId) {
                    TCSimpleUserInfo simpleUserInfo = mMemberMap.get(userId);
                    createUnlinkConfirmDialog(userId, simpleUserInfo == null ? "" : simpleUserInfo.nickname).show();
                }
            });
        } else {
            mPlayerVoiceViewList = new TCVoiceViewMgr(this, new TCVideoView.OnRoomViewListener() {
                @Override
                public void onKickUser(String userId) {
                    TCSimpleUserInfo simpleUserInfo = mMemberMap.get(userId);
                    createUnlinkConfirmDialog(userId, simpleUserInfo == null ? "" : simpleUserInfo.nickname).show();
                }
            });
        }
        if (!mIsVideo) {
            mVoiceLiveCover.setVisibility(View.VISIBLE);
        }
        // Entry is reported before publishing starts; its reply creates the message adapter, the
        // anchor pager and the share url.
        reportEnterRoom();
        startPublish();
        mPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                final LiveSettingDialog dialog = LiveSettingDialog.create(YDZBFMLiveActivity.this);
                dialog.initData(new LiveSettingDialog.OnClickSexListener() {
                    @Override
                    public void onClick(int sex) {
                        // Choice 1 opens the beauty sliders; choice 2 asks the server for on-line
                        // anchors, whose reply opens the link-member dialog when the list is not
                        // empty.
                        if (sex == 1) {
                            dialog.dismiss();
                            showBeautyDialog();
                        } else if (sex == 2) {
                            dialog.dismiss();
                            reqData();
                        }

                    }
                });
                dialog.show();
            }
        });

        recommednShoplayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // isFastClick comes from the base class and drops rapid repeat taps.
                if (isFastClick()) {
                    return;
                }
                if (recommendGood != null) {
                    // Links on these three marketplace domains are opened directly with a VIEW
                    // intent; any other link is first exchanged for a shop URL through
                    // REQ_SHOP_URL, whose reply opens ShopWebActivity.
                    if (recommendGood.link.contains("taobao.com") || recommendGood.link.contains("jd.com") || recommendGood.link.contains("tmall.com")) {
                        gotoShop(recommendGood.link);
                    } else {
                        reqShopUrl(recommendGood.link);
                    }
                }
            }
        });
    }

    /**
     * Reads the launch extras, registers the connectivity receiver, obtains the shared room and
     * then calls initView; the order matters because initView uses mLiveRoom, mIsVideo and the
     * bound bottom views.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        TrackParamUtil.setTrackNode(this, mPageParams);

        //设定导航栏的颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        // The shared SVGA parser is initialised here because loadAnimation later uses the same
        // shared instance.
        SVGAParser.Companion.shareParser().init(this);

        intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChangeReceiver = new NetworkChangeReceiver();
        // Registered here and unregistered in onDestroy; the receiver shows or hides tipsDialog as
        // connectivity changes.
        registerReceiver(networkChangeReceiver, intentFilter);

        Intent intent = getIntent();
        mPushUrl = intent.getStringExtra("push_url");
        mUserId = intent.getStringExtra("user_id");
        mTitle = intent.getStringExtra("room_title");
        mCoverPicUrl = intent.getStringExtra("cover_pic");
        mAvatarPicUrl = intent.getStringExtra("user_headpic");
        mNickName = intent.getStringExtra("user_nick");
        mLocation = intent.getStringExtra("user_location");
        mRoomId = intent.getStringExtra("room_id");
        mLiveId = intent.getStringExtra("live_id");
        // An empty location is replaced with fixed text before it goes into the room info.
        if (TextUtils.isEmpty(mLocation)) {
            mLocation = "\u4e0d\u663e\u793a\u5730\u7406\u4f4d\u7f6e";
        }
        mLiveType = intent.getStringExtra("live_type");
        // live_type is read above, but the mode is set to video here regardless, so the voice
        // branches elsewhere are reached only if this assignment changes.
        mIsVideo = true;
        mBottomViewContainer.setVisibility(View.VISIBLE);
        voiceContainer.setVisibility(View.GONE);

        mLiveRoom = MLVBLiveRoom.sharedInstance(this);
        mLiveRoom.setLiveVideoQuality(mLiveVideoQuality);

        mPusherList = new ArrayList<>();
        initView();

        // Falls back to the user id so the room profile has a name when none was passed.
        if (TextUtils.isEmpty(mNickName)) {
            mNickName = mUserId;
        }
        mLiveRoom.setSelfProfile(mNickName, mAvatarPicUrl);
        //横竖屏的初始化

        screen = intent.getIntExtra("video_quality", 1);
        // Any video_quality other than 1 selects landscape and shows a tip dialog rotated by 90
        // degrees.
        if (screen != 1) {
            mLiveRoom.setIsLandscape(true);
            showLandscapeDialog();
        } else {
            mLiveRoom.setIsLandscape(false);

        }

        shoplayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 记录插桩方法
                Tracker.onClick(v);
                showPoPwindow();

            }
        });
        drwaImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                checkDrawStatus();
            }
        });


        mListViewMsgItems.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
                // Reaching the last row while the new-message badge is visible hides it and
                // flushes waiting messages, just as tapping the badge would.
                if (mMessageListAdapter != null && mListViewMsgItems.getLastVisiblePosition() >= mMessageListAdapter.getCount() - 1) {
                    if (numTv.getVisibility() == View.VISIBLE) {
                        numTv.setVisibility(View.GONE);
                        doRefreshListView();
                    }
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the tracking content type that Constants holds for the whole app, and re-enables
        // heart animations for praise messages.
        Constants.TRACK_CONTENT_TYPE = "电台直播";
        mIsStop = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsStop = true;
    }

    @Override
    protected void onDestroy() {
        // Releases in order: pager adapter, room listener, receiver, link views, the three timers
        // and finally pending reward messages. Leaving the room itself is done by stopPublish from
        // the exit dialogs, not here.
        super.onDestroy();


        if (vertHostAdapter != null){
            vertHostAdapter.destory();
        }
        if (mLiveRoom != null) {
            // Detaching first stops room callbacks from reaching views and managers released
            // below.
            mLiveRoom.setListener(null);
        }
        if ( networkChangeReceiver != null ){
            unregisterReceiver(networkChangeReceiver);
        }

        if (mPlayerVoiceViewList != null) {
            mPlayerVoiceViewList.recycleVideoView();
            mPlayerVoiceViewList = null;
        }

        if (mPlayerVideoViewList != null) {
            mPlayerVideoViewList.recycleVideoView();
            mPlayerVideoViewList = null;
        }

        if (mHeartbeatTimer != null) {
            mHeartbeatTimer.cancel();
            mHeartbeatTimer = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mVideoTimer != null) {
            mVideoTimer.cancel();
            mVideoTimer = null;
        }


        // Removing pending messages drops any queued gift; the handler reference is then set to
        // null.
        if (mRewardHandler != null) {
            mRewardHandler.removeCallbacksAndMessages(null);
            mRewardHandler = null;
        }


    }

    /**
     * Starts this screen with the room data as extras; user id, nickname and avatar come from
     * TCUserMgr, not from the caller. share_url and beans_count are put in the intent but initData
     * does not read them.
     */
    public static void launch(Context context, String roomTitle, String coverPic, String shareUrl, int videoquality, String pushUrl, String liveId, String roomId, int needBeans, String liveType) {
        Intent intent = new Intent(context, YDZBFMLiveActivity.class);
        intent.putExtra("room_title", roomTitle);
        intent.putExtra("user_id", TCUserMgr.getInstance().getUserId());
        intent.putExtra("user_nick", TCUserMgr.getInstance().getNickname());
        intent.putExtra("user_headpic", TCUserMgr.getInstance().getAvatar());
        intent.putExtra("cover_pic", coverPic);
        intent.putExtra("video_quality", videoquality);
        intent.putExtra("live_type", liveType);
        intent.putExtra("push_url", pushUrl);
        intent.putExtra("share_url", shareUrl);
        intent.putExtra("live_id", liveId);
        intent.putExtra("room_id", roomId);
        intent.putExtra("beans_count", needBeans);
        context.startActivity(intent);
    }

    /**
     * Same as the other overload minus live_type, so initData reads null for that extra.
     */
    public static void launch(Context context, String roomTitle, String coverPic, String shareUrl, int videoquality, String pushUrl, String liveId, String roomId, int needBeans) {
        Intent intent = new Intent(context, YDZBFMLiveActivity.class);
        intent.putExtra("room_title", roomTitle);
        intent.putExtra("user_id", TCUserMgr.getInstance().getUserId());
        intent.putExtra("user_nick", TCUserMgr.getInstance().getNickname());
        intent.putExtra("user_headpic", TCUserMgr.getInstance().getAvatar());
        intent.putExtra("cover_pic", coverPic);
        intent.putExtra("video_quality", videoquality);
        intent.putExtra("push_url", pushUrl);
        intent.putExtra("share_url", shareUrl);
        intent.putExtra("live_id", liveId);
        intent.putExtra("room_id", roomId);
        intent.putExtra("beans_count", needBeans);
        context.startActivity(intent);
    }

    /**
     * Builds the dot indicator for the ad carousel and links it to the pager. A null or empty list
     * leaves everything unchanged and a single ad hides the dots; otherwise pager positions are
     * reduced modulo size, so position 5 with 3 ads marks dot 2.
     */
    private void initMagicIndicator(List<AdvInfo> adv) {
        if (adv == null || adv.size() == 0) {
            return;
        }
        final int size = adv.size();
        if (size == 1) {
            indicator.setVisibility(View.GONE);
            return;
        }
        indicator.removeAllViews();
        indicator.setVisibility(View.VISIBLE);
        CircleNavigator circleNavigator = new CircleNavigator(this);
        circleNavigator.setCircleCount(size);
        circleNavigator.setCircleColor(getResources().getColor(R.color.color_yellow));
        circleNavigator.setStrokeWidth(0);
        // 0x99cccccc is ARGB grey with 0x99 alpha for unselected dots.
        circleNavigator.setNormalCircleColor(0x99cccccc);
        circleNavigator.setCircleSpacing(PixelUtil.dp2px(4f));
        circleNavigator.setCircleClickListener(index -> advVp.setCurrentItem(index));
        indicator.setNavigator(circleNavigator);
        // The previous listener captured the old size and list, so it must go before the new one
        // is added.
        if (mAdvPageListener != null) {
            advVp.removeOnPageChangeListener(mAdvPageListener);
        }
        advVp.addOnPageChangeListener(mAdvPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicator != null) {
                    indicator.onPageScrolled(position % size, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.onPageSelected(position % size);
                }
                // Each ad is reported once: the isExposed flag on the item stops repeats. Any
                // exception here, such as a position outside the list or a null enterRoomInfo, is
                // swallowed so tracking never interrupts paging.
                try {
                    if (advLayout.getVisibility() == View.VISIBLE && !adv.get(position).isExposed) {
                        AliQtTracker.trackLrdpAdExpose(AliQtTracker.getSourceDesc(mPageParams.getSource()), enterRoomInfo.bsid, enterRoomInfo.bs_name, enterRoomInfo.live_id,
                                enterRoomInfo.title, AliTrackerHelper.getPlayStatus(3), adv.get(position).id, "");
                        adv.get(position).isExposed = true;
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (indicator != null) {
                    indicator.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * Asks for on-line anchors of this live; arg1 1 routes the reply to the branch that rebuilds
     * mMemberList and opens the invite dialog.
     */
    private void reqData() {
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 1;
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);
        mPresenter.getOnLineAnchor(message, param);

    }

    /**
     * Built without a confirm button, and rotated by 90 degrees to match the landscape push.
     */
    private void showLandscapeDialog() {
        TipsDialog dialog = new TipsDialog.Builder(this).setContent("\u60a8\u5f53\u524d\u9009\u62e9\u7684\u662f\u6a2a\u5c4f\u76f4\u64ad\uff0c\u5728\u76f4\u64ad\u8fc7\u7a0b\u4e2d\u8bf7\u4fdd\u6301HOME\u952e\u5728\u53f3\u4fa7")
                .isShowSure(false).setCancleText("\u77e5\u9053\u4e86").build();
        dialog.setRotate(90);
        dialog.show();
    }

    /**
     * Opens the draw list popup with drawInfos and dims the window to 0.6 until dismissed.
     * Choosing an item closes the popup and starts that draw; refresh refetches the list, whose
     * reply updates this popup in place while it shows.
     */
    private void showDrawPop() {
        if (drawListPopWindow == null) {
            drawListPopWindow = new DrawListPopWindow(this);
        }
        drawListPopWindow.setDrawItemListener(new DrawListPopWindow.DrawItemListener() {
            @Override
            public void submit(DrawInfo data) {
                drawListPopWindow.dismiss();
                openDraw(data.id + "");
            }

            @Override
            public void refresh() {
                getDrawList();
            }
        });
        drawListPopWindow.setData(drawInfos);
        drawListPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
        bgAlpha(0.6f);
        drawListPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
    }

    /**
     * Confirms before acting on a draw: with openDraw 0 it closes the current draw, otherwise it
     * opens the draw list to start a new one. The dialog's cancel-side button carries the confirm
     * action, so onCancle does the work and onSure does nothing.
     */
    private void showDrawDialog() {
        String content = "\u5176\u4ed6\u4e3b\u64ad\u6b63\u5728\u53d1\u62bd\u5956\uff0c\u786e\u8ba4\u8981\u7ee7\u7eed\u53d1\u5e03\u62bd\u5956\u66ff\u6362\u6389TA\u7684\u62bd\u5956\u5417\uff1f";
        if (openDraw == 0) {
            content = "\u786e\u8ba4\u5173\u95ed\u5f53\u524d\u62bd\u5956\uff1f";
        }
        TipsDialog dialog = new TipsDialog.Builder(this).setContent(content).setConfirmText("\u53d6\u6d88").setCancleText("\u786e\u8ba4").build();
        dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onCancle() {
                if (openDraw == 0) {
                    closeDraw();
                } else {
                    showDrawPop();
                }
            }

            @Override
            public void onSure() {

            }
        });
        dialog.show();


    }

    /**
     * 获取我的商品列表
     */
    private void reqMyGoods() {
        // Skipped while isLoading is set. The reply refreshes the shop popup when showing,
        // otherwise opens it.
        if (isLoading) {
            return;
        }
        isLoading = true;
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = GET_MYGOODS;
        CommonParam param = new CommonParam();

        param.put("host_userid", LoginManager.getInstance().getUser().id);
        param.put("live_id", mLiveId);
        mPresenter.goodslist(message, param);
    }

    /**
     * 获取当前抽奖状态
     */
    private void checkDrawStatus() {
        // The reply decides the next step: state 0 fetches the draw list, state 1 offers closing
        // and any other state offers replacing, each alongside viewing.
        if (isLoading) {
            return;
        }
        isLoading = true;
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = GET_DRAWSTATUS;
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);
        mPresenter.checkDrawStatus(message, param);
    }

    /**
     * 获取抽奖列表
     */
    private void getDrawList() {
        // The reply stores a new drawInfos and either refreshes the showing popup or opens it.
        if (isLoading) {
            return;
        }
        isLoading = true;
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = GET_DRAWLIST;
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);
        mPresenter.drawList(message, param);
    }

    /**
     * 关闭抽奖
     */
    private void closeDraw() {
        // Called only after the close confirmation; nothing in handleMessage acts on CLOSE_DRAW
        // beyond the shared isLoading reset.
        if (isLoading) {
            return;
        }
        isLoading = true;
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = CLOSE_DRAW;
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);
        mPresenter.closeDraw(message, param);
    }

    /**
     * 开始抽奖
     */
    private void openDraw(String itemId) {
        // The id comes from the chosen list item; the OPEN_DRAW reply announces the draw to the
        // room with cmd 13.
        if (isLoading) {
            return;
        }
        isLoading = true;
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = OPEN_DRAW;
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);
        param.put("id", itemId);
        mPresenter.openDraw(message, param);
    }

    /**
     * Opens the goods popup once the list is loaded; the first tap only starts the load, and the
     * GET_MYGOODS reply comes back here to open it. The window is dimmed to 0.6 until dismissal.
     */
    private void showPoPwindow() {
        if (myGoodList == null) {
            shortToast("\u6b63\u5728\u52a0\u8f7d\u5546\u54c1\u4fe1\u606f\uff0c\u8bf7\u7a0d\u7b49...");
            reqMyGoods();
            return;
        }
        if (mShopPopWindow == null) {
            mShopPopWindow = new ShopPopWindow(this, true);
        }
        mShopPopWindow.setShopItemListener(this);
        mShopPopWindow.setData(myGoodList, shopUserId);
        mShopPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
        bgAlpha(0.6f);
        mShopPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
                // Clearing the list on dismiss forces a fresh load on the next open.
                myGoodList = null;
            }
        });

    }

    /**
     * Sets the alpha of the whole activity window: 0.6 while a popup is shown and 1 after; every
     * popup that dims must restore 1 in its dismiss listener.
     */
    private void bgAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        //窗口透明度，取值范围 0.0f-1.0f，值越小越透明
        getWindow().setAttributes(lp);
    }

    /**
     * is_login 1 is added only when the current login is not valid.
     */
    private void reportEnterRoom() {
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = ENTER_ROOM;
        CommonParam param=new CommonParam();
        param.put("live_id",mLiveId);
        if (!LoginManager.getInstance().isLoginValid()) {
            param.put("is_login",1);
        }
        mPresenter.enterLiveRoomNew(msg, param);
    }

    /**
     * Topic button: the GET_TOPICINFO reply opens the topic picker when no topic is set, otherwise
     * offers close or replace plus view.
     */
    @OnClick({R.id.tv_topic})
    public void chooseTopic() {
        getTopicInfo();
    }

    /**
     * Marks an item for explanation. A different item sends its id; tapping the current one asks
     * to cancel, and confirming resets shopRecommendId to 0 before sending goods_id 0. The id
     * changes locally before the server answers, and the reply only passes it to the popup.
     */
    @Override
    public void recommend(Goods comment) {
        if (comment != null) {
            if (shopRecommendId != comment.id) {
                shopRecommendId = comment.id;
                me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
                msg.arg1 = RECOMMEND_GOOD;
                CommonParam param = new CommonParam();
                param.put("live_id", mLiveId);
                param.put("goods_id", comment.id);
                mPresenter.recommednGood(msg, param);
            } else {
                TipsDialog dialog = new TipsDialog.Builder(this)
                        .setContent("是否确认取消讲解")
                        .setConfirmText("否")
                        .setCancleText("是")
                        .build();
                dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                    @Override
                    public void onSure() {

                    }

                    @Override
                    public void onCancle() {
                        shopRecommendId = 0;
                        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(YDZBFMLiveActivity.this);
                        msg.arg1 = RECOMMEND_GOOD;
                        CommonParam param = new CommonParam();
                        param.put("live_id", mLiveId);
                        param.put("goods_id", 0);
                        mPresenter.recommednGood(msg, param);
                    }
                });
                dialog.show();
            }
        }
    }

    // 切换全屏和非全屏
    private void switchFullscreen(boolean fullscreen) {
        // Called only with false in this class; mExitRoom stays visible in both states.
        if (fullscreen) {
            mExitFullscreen.setVisibility(View.VISIBLE);
            shoplayout.setVisibility(View.GONE);
            mHeartLayout.setVisibility(View.INVISIBLE);
            mExitRoom.setVisibility(View.VISIBLE);
            mBottomArea.setVisibility(View.INVISIBLE);
            mMemberCountContainer.setVisibility(View.INVISIBLE);
            mGiveEnvelopeBtn.setVisibility(View.INVISIBLE);
        } else {
            mExitFullscreen.setVisibility(View.INVISIBLE);
            mGiveEnvelopeBtn.setVisibility(View.VISIBLE);
            shoplayout.setVisibility(View.VISIBLE);
            mExitRoom.setVisibility(View.VISIBLE);
            shoplayout.setVisibility(View.VISIBLE);
            mMemberCountContainer.setVisibility(View.VISIBLE);
            mBottomArea.setVisibility(View.VISIBLE);
        }
    }

    // 发送弹幕消息
    private void sendText(String content) {
        // Rejects blank input and text over 160 UTF-8 bytes; a Chinese character usually takes 3
        // bytes, so about 53 of them fit. The text is listed locally as '我' before sending, so a
        // send error leaves it in the list and only logs.
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim()) ) {
            try {
                byte[] strBytes = content.getBytes("utf8");
                int msglen = strBytes.length;
                if (msglen > 160) {
                    Toast.makeText(this, "请输入内容",Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }

            refreshText(content, "我");
            InteractiveTracker.trackSubmitComment(mPageParams.getSource(),enterRoomInfo,content);
            mLiveRoom.sendRoomTextMsg(content, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    Log.d(TAG, "sendRoomTextMsg error: " + "errCode=" + errCode + ",errInfo=" + errInfo);
                }

                @Override
                public void onSuccess() {
                    Log.d(TAG, "sendRoomTextMsg success:");
                }
            });
        }
    }

    public void refreshText(String text, String name) {
        // Null text is dropped; other text enters the list as type 0, while image messages use
        // type 1.
        if (text != null) {
            refreshTextListView(name, text, 0);
        }
    }

    public void refreshTextListView(String name, String text, int type) {
        // Drops a message from anyone but '我' when it repeats the sender and text of the last
        // pending or last shown entry within 500 ms. Example: the same greeting from one user at t
        // and t+300 ms is listed once; at t+600 ms it is listed again. Own messages are never
        // filtered.
        long time = System.currentTimeMillis();

        //过滤短时间内的相同消息
        if (!"我".equals(name)) {
            if (!mTmpChatList.isEmpty()) {
                TCChatEntity entity = mTmpChatList.get(mTmpChatList.size() - 1);
                if ((time - entity.time) < 500 && name.equals(entity.getSenderName()) && text.equals(entity.getContent())) {
                    return;
                }
            }
            if (!mMessageList.isEmpty()) {
                TCChatEntity entity = mMessageList.get(mMessageList.size() - 1);
                if ((time - entity.time) < 500 && name.equals(entity.getSenderName()) && text.equals(entity.getContent())) {
                    return;
                }
            }
        }

        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(name);
        entity.setContent(text);
        entity.setType(type);
        entity.time = time;

        notifyRefreshListView(entity);
        mListViewMsgItems.setVisibility(View.VISIBLE);
        Log.d(TAG, "refreshTextListView height " + mListViewMsgItems.getHeight());
    }

    private void notifyRefreshListView(TCChatEntity entity) {
        // Queues the entry, then refreshes at once when the list shows its last row and no refresh
        // lock is held, with 'foshan=' entries bypassing the lock; when the user has scrolled up
        // it shows a count badge instead. Before the adapter exists the entry just waits in
        // mTmpChatList.
        mBoolNeedRefresh = true;

        mTmpChatList.add(entity);
        if (mMessageListAdapter == null) {
            return;
        }
        // 当前在最后一项，不锁屏刷新
        if ((mListViewMsgItems.getLastVisiblePosition() == (mMessageListAdapter.getCount() - 1))
                && (!mBoolRefreshLock || entity.getContent().contains("foshan="))) {
            if (mListViewMsgItems.getLastVisiblePosition() == (mMessageListAdapter.getCount() - 1)) {
                numTv.setVisibility(View.GONE);
            }
            doRefreshListView();
        } else if (mListViewMsgItems.getLastVisiblePosition() < (mMessageListAdapter.getCount() - 1)) {
            numTv.setVisibility(View.VISIBLE);
            // Counts above 99 are capped: 120 pending shows '99+条新消息', 12 shows '12条新消息'.
            if (mTmpChatList.size() > 99) {
                numTv.setText("99+条新消息");
            } else {
                numTv.setText(mTmpChatList.size()+"条新消息");
            }
            // The listener is set again on every queued message; tapping flushes all pending
            // entries and hides the badge.
            numTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    doRefreshListView();
                    numTv.setVisibility(View.GONE);
                }
            });
        }
    }

    private void doRefreshListView() {
        // 刷新消息列表
        if (mBoolNeedRefresh) {
            // Flushes pending messages and holds a 500 ms lock: the task's what 5 calls back here,
            // flushing again if more arrived, otherwise releasing the lock. During a burst the
            // list is redrawn about once every 500 ms.
            mBoolRefreshLock = true;
            mBoolNeedRefresh = false;
            mMessageList.addAll(mTmpChatList);
            mTmpChatList.clear();
            mMessageListAdapter.notifyDataSetChanged();
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Log.v(TAG, "doRefreshListView->task enter with need:" + mBoolNeedRefresh);
                    // The task runs on the timer thread, so it only posts to mHandler instead of
                    // touching the list.
                    mHandler.sendEmptyMessage(5);
                }
            };
            mTimer.schedule(mTimerTask, 500);
        } else {
            mBoolRefreshLock = false;
        }
    }

    //获取红包列表
    private void getRedList(){
        // Sent after GET_RED_INFO stored evlopeInfo; the GET_EVLOPE_INFO reply opens the envelope
        // list dialog, which reads both.
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = GET_EVLOPE_INFO;
        CommonParam param = new CommonParam();
        param.put("red_id", mRedId);
        mPresenter.getRedList(msg, param);
    }

    @Override
    public YDZBPresenter obtainPresenter() {
        // Built from the app component so the presenter shares the app-wide dependencies.
        return new YDZBPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        shortToast(message);
    }

    //直接关注
    private void addFollow(String f_uid) {
        // need_report 1 is sent with every follow from this screen.
        followId = f_uid;
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = ADD_ATTENTION;
        CommonParam param = new CommonParam();
        param.put("f_uid", f_uid);
        param.put("need_report", 1);
        mPresenter.followAnchor(msg, param);
    }

    @Override
    public void handleMessage(me.jessyan.art.mvp.Message message) {
        // Every presenter reply lands here. isLoading is cleared and loading hidden first, so any
        // reply, success or failure, releases the goods and draw guards. what 1001 selects the
        // success branch and arg1 picks the case.
        isLoading = false;
        hideLoading();
        if (1001 == message.what) {

            if (message.arg1 == 1) {
                List<LianMaiList> lianMaiLists = (List<LianMaiList>) message.obj;
                // An empty or null list leaves mMemberList as it was and opens no dialog.
                if (lianMaiLists != null && lianMaiLists.size() > 0) {
                    mMemberList.clear();
                    for (LianMaiList list : lianMaiLists) {
                        // A user already linked keeps their existing entry, so their link status
                        // survives the rebuild.
                        if (mLinkedMemebers.containsKey(list.uid_info.userid)) {
                            mMemberList.add(mLinkedMemebers.get(list.uid_info.userid));
                        } else {
                            mMemberList.add(list.uid_info);
                        }
                    }
                    inveteLianmai();
                }
            } else if (message.arg1 == ENTER_ROOM) {
                enterRoomInfo = (EnterLiveInfo) message.obj;

                // The adapter is created only now, so messages received earlier waited in
                // mTmpChatList; the room notice becomes the first row.
                mMessageListAdapter = new LiveMessageListAdapter();
                TCChatEntity entity = new TCChatEntity();
                entity.setContent(enterRoomInfo.notice);
                mMessageList.add(entity);
                mMessageListAdapter.setList(mMessageList);
                mListViewMsgItems.setAdapter(mMessageListAdapter);
                mShareUrl = enterRoomInfo.share_url;
                //改变直播主方法
                vertHostAdapter = new VertHostAdapter(this, 1);
                vertHostAdapter.setLiveId(mLiveId);
                vertHostAdapter.setCanJumpHome(false);
                vertHostAdapter.setOnFollowListener(new VertHostAdapter.onFollowListener() {
                    @Override
                    public void follow(com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo info, int pos) {
                        followPos = pos;
                        addFollow(info.userid);
                        InteractiveTracker.trackUserFollowClick(15, info, enterRoomInfo);
                    }
                });
                verticalViewPager.setAdapter(vertHostAdapter);
                vertHostAdapter.setList(enterRoomInfo.anchor);
                if (enterRoomInfo.anchor != null && enterRoomInfo.anchor.size() > 1) {
                    //多于一个主播时才允许滚动
                    verticalViewPager.setIsScroll(true);
                }


                // Seeds the like count that heartbeats and praise messages later raise.
                mHeartCount = enterRoomInfo.like_count;
                if (mPraiseCount != null) {
                    mPraiseCount.setText(formatHeartCount(mHeartCount));
                }
                mCurrentAudienceCount = "" + enterRoomInfo.viewer_count;

            } else if (message.arg1 == 272) {
            } else if (message.arg1 == SEND_HEARTBEAT) {
                //心跳状态信息
                if (tipsDialog != null && tipsDialog.isShowing()) {
                    // A heartbeat reply means the network is back, so a showing network warning is
                    // closed.
                    tipsDialog.dismiss();
                }
                // Heartbeat reply, every 10 s: it drives envelope text, draw id, shop owner,
                // counts, server orders, anchors, topic, recommended goods, ads and envelope id,
                // so each of these stays as it is until the next successful beat.
                FMHeartInfo infos = (FMHeartInfo) message.obj;
                // Envelope text is kept only when is_red is 1 and an envelope id is present;
                // otherwise it is cleared.
                if (infos.is_red == 1 && infos.red_envelope > 0) {
                    //当前直播间有红包
                    redContent = infos.red_content;
                } else {
                    redContent = "";
                }
                if (infos.draw != 0) {
                    //当前直播间有抽取
                    drawId = infos.draw;
                } else {
                    drawId = 0;
                    drwazInfo = null;
                }
                shopUserId = infos.open_goods_anchor_userid;
                // Views above 1,000,000 are shown in ten-thousands: 1,234,567 gives '123.46万'; up
                // to 1,000,000 the plain number is shown.
                if (infos.views > 1000000L) {
                    DecimalFormat acommaNum = new DecimalFormat("0.##");
                    double n1 = infos.views;
                    String acommaNumStr = acommaNum.format(n1 * 1.0 / 10000);

                    tvMembers.setText(acommaNumStr + "万");
                } else {
                    tvMembers.
                            setText("" + infos.views);
                }
                // The like count only rises here, so local praises counted since the last beat are
                // not undone by a lower server value.
                if (mHeartCount < infos.like_count) {
                    mHeartCount = infos.like_count;
                    mPraiseCount.setText(formatHeartCount(mHeartCount));
                }


                    /*
                     * colse_order  1 关闭直播间
                     * login_order  1 强制下线
                     * duanmai_order 1 断开连麦
                     * */
                if (infos.colse_order == 1) {
                    // First of three orders, checked as close, forced logout, then link cut; only
                    // the first one set acts on this beat, and the first two leave the room
                    // through stopPublish.
                    shortToast("直播间已关闭");
                    mIsNotShowSummary = true;
                    stopPublish();
                } else if (infos.login_order == 1) {
                    mIsLoginByOtherDevice = true;
                    shortToast("你的账号已在其他设备登录");
                    mIsNotShowSummary = true;
                    stopPublish();
                } else if (infos.duanmai_order == 1) {
                    shortToast("管理员断开连麦");
                    if (mLinkedMemebers != null && !mLinkedMemebers.isEmpty()) {
                        // Iterates over a clone because onAnchorExit removes entries from
                        // mLinkedMemebers during the loop.
                        Map<String, TCSimpleUserInfo> clone = (Map<String, TCSimpleUserInfo>) mLinkedMemebers.clone();
                        for (String userId : clone.keySet()) {
                            TCSimpleUserInfo userInfo = clone.get(userId);
                            if (userInfo == null || userInfo.userid == null) continue;

                            boolean hasLeft = false;
                            // A linked user who is pushing leaves through onAnchorExit; one who
                            // never started only has the placeholder view recycled.
                            for (AnchorInfo pusher : mPusherList) {
                                if (userInfo.userid.equalsIgnoreCase(pusher.userID)) {
                                    onAnchorExit(pusher);
                                    hasLeft = true;
                                    break;
                                }
                            }
                            if (!hasLeft) {
                                recycleLinkView(userInfo.userid);
                            }


                            TCSimpleUserInfo tcSimpleUserInfo = mMemberMap.get(userInfo.userid);
                            if (tcSimpleUserInfo != null) {
                                tcSimpleUserInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                            }
                            mLiveRoom.kickoutJoinAnchor(userInfo.userid);
                        }
                    }
                }
                if (infos.anchor_is_change == 1) {

                    // anchor_is_change 1 replaces the pager list and scrolling is re-evaluated for
                    // the new count.
                    vertHostAdapter.setList(infos.anchor);
                    if (infos.anchor != null && infos.anchor.size() > 1) {
                        //多于一个主播时才允许滚动
                        verticalViewPager.setIsScroll(true);
                    } else {
                        verticalViewPager.setIsScroll(false);
                    }
                }

                // No topic or id 0 resets the topic strip to its prompt; topicId keeps its
                // previous value in that case.
                if (infos.topic == null || infos.topic.id == 0) {
                    tipsTv.setVisibility(View.GONE);
                    topicTv.setText("点击发布话题");
                } else {
                    tipsTv.setVisibility(View.VISIBLE);
                    topicTv.setText(infos.topic.title);
                    topicId = infos.topic.id;
                }
                // Stored even when null, so later topic viewers and the post popup see that no
                // topic is active.
                curTopic = infos.topic;
                //商城
                if (infos.is_open_goods == 1) {
                    // '已开启' is shown only when the shop is open and owned by this host; another
                    // anchor's open shop shows '未开启' here.
                    if (LoginManager.getInstance().getUser().id.equals(shopUserId)) {
                        shopStatusTv.setText("已开启");
                    } else {
                        shopStatusTv.setText("未开启");
                    }
                } else {
                    shopStatusTv.setText("未开启");
                }
                // An item with id above 0 shows the recommended-goods strip; otherwise the strip
                // hides but the item stays stored.
                recommendGood = infos.anchor_recommend_goods;
                if (infos.anchor_recommend_goods != null && infos.anchor_recommend_goods.id > 0) {
                    recommednShoplayout.setVisibility(View.VISIBLE);
                    mImageManager.ShowImage(infos.anchor_recommend_goods.image, recommendImg);
                } else {
                    recommednShoplayout.setVisibility(View.GONE);
                }
                if (infos.adv != null && infos.adv.size() > 0) {
                    advLayout.setVisibility(View.VISIBLE);

                    // The adapter is built once; later lists replace its data only when
                    // adv_is_change is 1, while the indicator is rebuilt on every beat with ads.
                    if (imgAdapter == null) {
                        imgAdapter = new ImgAdapter(this);
                        imgAdapter.setAdClickListener(this);
                        advVp.setAdapter(imgAdapter);
                        imgAdapter.setList(infos.adv);
                    } else {
                        if (infos.adv_is_change == 1) {
                            imgAdapter.setList(infos.adv);
                        }
                    }
                    initMagicIndicator(infos.adv);
                    if (infos.adv.size() > 1) {
                        advVp.setIsScroll(true);
                    } else {
                        advVp.setIsScroll(false);
                    }
                    //广告位曝光
                    try {
                        // The first ad is reported here because the page listener only fires on
                        // later page changes, not for the page shown at start.
                        if (infos.adv.size()>0&&!infos.adv.get(0).isExposed) {
                            AliQtTracker.trackLrdpAdExpose(AliQtTracker.getSourceDesc(mPageParams.getSource()),
                                    enterRoomInfo.bsid, enterRoomInfo.bs_name, enterRoomInfo.live_id, enterRoomInfo.title,
                                    AliTrackerHelper.getPlayStatus(3), infos.adv.get(0).id, "");
                            infos.adv.get(0).isExposed = true;
                        }

                    } catch (Exception e) {

                    }
                } else {
                    advLayout.setVisibility(View.GONE);
                }
                // Refreshed on every beat, so getRedInfo asks about the envelope the server
                // currently reports.
                mRedId = infos.red_envelope;
            } else if (message.arg1 == GET_ENVELOPE_CONFIG) {
                // The reply carries balances and limits; the type chooser passes it on to
                // whichever envelope form is picked.
                hideLoading();
                GetEnvelopeConfig config = (GetEnvelopeConfig) message.obj;
                showRedEvelopeTypeDialog(config);
            } else if (message.arg1 == 276) {
                // 276 here is GIVE_RED_ENVELOPE; the success branch closes the form and announces
                // the envelope to the room.
                hideLoading();
                GiveRedEnvelopeResult result = (GiveRedEnvelopeResult) message.obj;

                // A blank error_msg means success; a non-blank one is shown instead of the success
                // toast.
                if (TextUtils.isEmpty(result.error_msg) || TextUtils.isEmpty(result.error_msg.trim())) {
                    shortToast("红包发送成功");
                } else {
                    shortToast(result.error_msg);
                }
                if (mGiveEnvelopeDialog != null) {
                    mGiveEnvelopeDialog.dismiss();
                    mGiveEnvelopeDialog = null;
                }
                if (mSendEnvelope != null) {
                    mSendEnvelope = null;
                }
                // cmd 11 with the envelope id tells audiences a new envelope exists; red.svga
                // plays here only after the send succeeds.
                JsonObject msgJson = new JsonObject();
                msgJson.addProperty("redId", result.id);
                mLiveRoom.sendRoomCustomMsg(String.valueOf(11), msgJson.toString(), new SendRoomCustomMsgCallback() {
                    @Override
                    public void onSuccess() {
                        loadAnimation("red.svga");

                    }

                    @Override
                    public void onError(int errCode, String errInfo) {

                    }
                });
            } else if (277 == message.arg1) {
                // 277 is the shop switch reply. open still holds the value that was sent, so it is
                // flipped here: a sent 1 becomes 0 and records this host as owner, a sent 0
                // becomes 1 and clears the owner.
                if (mShopPopWindow != null && mShopPopWindow.isShowing()) {
                    mShopPopWindow.setData(open);
                }
                if (open == 1) {
                    open = 0;
                    shopUserId = LoginManager.getInstance().getUser().id;
                    shopStatusTv.setText("已开启");
                } else {
                    shopUserId = "";
                    open = 1;
                    shopStatusTv.setText("未开启");
                }
            } else if (GET_TOPIC == message.arg1) {
                // Only page 1 can open the popup, when showPop asked for it, or replace its data;
                // later pages append to a showing popup.
                items = (List<TopicEntity>) message.obj;
                if (mPage == 1) {
                    if (showPop) {
                        showTopicPop();
                        showPop = false;
                        return;
                    }
                    if (topicPopWindow != null && topicPopWindow.isShowing()) {
                        topicPopWindow.setData(items);
                    }
                } else {
                    if (topicPopWindow != null && topicPopWindow.isShowing()) {
                        topicPopWindow.addData(items);
                    }
                }

            } else if (CHECK_RED_STATUS == message.arg1) {
                // state 1 means no envelope and goes straight to the config step; 2 offers
                // replacing, 3 offers closing, each alongside viewing; other states do nothing.
                RedStatus redStatus = (RedStatus) message.obj;
                if (redStatus.state == 1) {
                    getEnvelopeConfig();
                } else if (redStatus.state == 2) {
                    showChooseRedDialog(1);
                } else if (redStatus.state == 3) {
                    showChooseRedDialog(0);
                }

            } else if (GET_TOPICINFO == message.arg1) {
                // An empty or '0' topic_id opens the picker; otherwise status 1 offers closing and
                // any other status offers replacing, each alongside viewing.
                TopicInfo topicInfo = (TopicInfo) message.obj;
                if (TextUtils.isEmpty(topicInfo.topic_id) || "0".equals(topicInfo.topic_id)) {
                    showTopicPop();
                } else {
                    if (topicInfo.status == 1) {
                        showChooseDialog("" + topicInfo.topic_id, 0);
                    } else {
                        showChooseDialog("" + topicInfo.topic_id, 1);
                    }
                }
            } else if (ADD_TOPIC == message.arg1) {
                // After a topic is added the list is refetched with the current page and keyword.
                getTopicData();

                mGiveEnvelopeBtn.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 100);


            } else if (PUBLISH_TOPIC == message.arg1) {
                if (topicPopWindow != null && topicPopWindow.isShowing()) {
                    topicPopWindow.dismiss();
                }

                // The toast tells the host that a new topic takes 10 to 20 seconds to become
                // viewable.
                longToast("正在与观众同步数据，刚发布的话题需要等待10-20秒钟后才能查看");
            } else if (GET_MYGOODS == message.arg1) {
                // Either refreshes the showing goods popup or opens it; showPoPwindow finds the
                // list loaded this time.
                myGoodList = (GoodList) message.obj;

                if (mShopPopWindow != null && mShopPopWindow.isShowing()) {
                    mShopPopWindow.setData(myGoodList, shopUserId);
                } else {
                    showPoPwindow();
                }
            } else if (GET_DRAWSTATUS == message.arg1) {
                DrawStatus drawStatus = (DrawStatus) message.obj;

                // State 0 means no draw is running, so the host goes straight to choosing one.
                if (drawStatus.state == 0) {
                    openDraw = 1;
                    getDrawList();
                } else {
                    if (drawStatus.state == 1) {
                        openDraw = 0;
                    } else {
                        openDraw = 1;
                    }
                    showChooseDrawDialog(drawStatus.state);
                }
            } else if (message.arg1 == GET_DRAWLIST) {
                // A new list on every reply, filled from the reply's collection.
                drawInfos = new ArrayList<>();
                drawInfos.addAll((Collection<? extends DrawInfo>) message.obj);


                if (drawListPopWindow != null && drawListPopWindow.isShowing()) {
                    drawListPopWindow.setData(drawInfos);
                } else {
                    showDrawPop();
                }
            } else if (ADD_ATTENTION == message.arg1) {
                // The event carries the saved position and id so listeners can update that
                // anchor's follow button.
                EventBusManager.getInstance().post(new FollowEvent(followPos, followId));
            } else if (message.arg1 == RECOMMEND_GOOD) {
                // Only refreshes the popup's highlight; shopRecommendId was already changed before
                // the request.
                if (mShopPopWindow != null && mShopPopWindow.isShowing()) {
                    mShopPopWindow.setRecommendId(shopRecommendId);
                }
            } else if (message.arg1 == GET_TOPICLIST) {
                CircleResponseEntity responseEntity = (CircleResponseEntity) message.obj;

                // Page 1 opens the post popup headed by curTopic; later pages append only while it
                // is showing.
                if (mListPage == 1) {

                    showTopicListPop(responseEntity.getPosts());
                } else {
                    if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                        topicListPopWindow.addData(responseEntity.getPosts());
                    }

                }
            } else if (message.arg1 == ADD_COMMENT) {
                // reqComments(true, 20) reloads page 1 of the open comment list so the new comment
                // appears.
                if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                    topicListPopWindow.updateComment(postPos, postId);
                }
                if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    reqComments(true, 20L);
                }
            } else if (message.arg1 == ADD_COMMENTLIKE) {
                // Updates the like shown on the post at postPos after a successful like.
                if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                    topicListPopWindow.updateLike(postPos, postId);
                }
            } else if (GET_RED_INFO == message.arg1) {
                evlopeInfo = (RedEnvelopeInfo) message.obj;
                getRedList();
            } else if (GET_EVLOPE_INFO == message.arg1) {
                RedList redList = (RedList) message.obj;
                showEnvelopeListDialog(redList);
            } else if (message.arg1 == GET_DRAW_INFO) {
                // Shows the draw details and immediately requests page 1 of participants; drawPage
                // is reset after the dialog shows, so drawMore continues from page 2.
                drwazInfo = (DrwaInfo) message.obj;
                if (drawDialog == null) {
                    drawDialog = DrawDialog.create(this);
                }
                drawDialog.setliver(true);
                drawDialog.setListener(new DrawDialog.OnDrawClickListener() {
                    @Override
                    public void draw() {

                    }

                    @Override
                    public void drawMore() {
                        drawPage++;
                        getDrawist();
                    }
                });
                drawDialog.initData(drwazInfo);
                drawDialog.show();
                drawPage = 1;
                getDrawist();

            } else if (message.arg1 == GET_DRAW_USERS) {
                ResponseBase result = (ResponseBase) message.obj;
                // max_id is stored for later pages. With no dialog yet one is created, shown and
                // filled; otherwise the users are set and a hidden dialog is shown again.
                drawMaxId = result.max_id;
                if (drawDialog == null) {
                    drawDialog = DrawDialog.create(this);
                    drawDialog.setliver(true);
                    drawDialog.setListener(new DrawDialog.OnDrawClickListener() {
                        @Override
                        public void draw() {
                        }

                        @Override
                        public void drawMore() {
                            drawPage++;
                            getDrawist();
                        }
                    });
                    drawDialog.show();
                    drawDialog.setUserList(result, drawPage);
                } else {
                    if (drawDialog != null && drawDialog.isShowing()) {
                        drawDialog.setUserList(result, drawPage);
                    } else {
                        if (drawDialog != null) {
                            drawDialog.setUserList(result, drawPage);
                            drawDialog.show();
                        }
                    }
                }


            } else if (OPEN_DRAW == message.arg1) {
                // cmd 13 with an empty body tells audiences a draw started; draw.svga plays after
                // the send succeeds.
                mLiveRoom.sendRoomCustomMsg(String.valueOf(13), "", new SendRoomCustomMsgCallback() {
                    @Override
                    public void onSuccess() {
                        loadAnimation("draw.svga");
                    }

                    @Override
                    public void onError(int errCode, String errInfo) {

                    }
                });
            } else if (REQ_SHOP_URL == message.arg1) {
                ShopUrl url = (ShopUrl) message.obj;
                // Opens the resolved url in the in-app shop page.
                ShopWebActivity.launch(this, url.url, "", false);
            } else if (GET_TOPIC_COMMENTLIST == message.arg1) {
                // Clearing the guard lets the next reqComments go out.
                mIsReqFirst = false;
                CommentList commentList1 = (CommentList) message.obj;
                commentList = commentList1;
                if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    // commentPage 1 replaces the popup's data, later pages append; with no popup
                    // showing, the list is opened from this reply.
                    if (commentPage == 1) {
                        commentPopWindow.setData(commentList1);
                    } else {
                        commentPopWindow.addData(commentList1);
                    }
                } else {
                    showCommentPoPwindow();
                }
            } else if (message.arg1 == ADD_COMMNTLIKE) {
                if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    // arg2 carries the liked row's position set in like(); the toast shows the
                    // reply's message.
                    commentPopWindow.updateLike(message.arg2);
                }
                shortToast((String) message.obj);
            } else if (message.arg1 == GET_TOPIC_EDTIAL) {
                // Updates the views count on curTopic, then fetches page 1 of its posts; the
                // GET_TOPICLIST reply opens the popup.
                TopicDetailEntity entity = (TopicDetailEntity) message.obj;
                curTopic.views = entity.views;
                mListPage = 1;
                mPresenter.getTopicDetailList(me.jessyan.art.mvp.Message.obtain(this, GET_TOPICLIST), curTopic.id, mListPage);
            } else if (message.arg1 == CROP_IMAGE) {
                // Points the current upload entry at the crop output and uploads it with cropping
                // turned off.
                if (cropUri == null) {
                    return;
                }
                UploadImageEntity entity = uploadImageEntities.get(cropIndex);
                entity.setUrl(cropUri.getPath());
                entity.setNeedCrop(false);
                uploadImage();
            } else if (message.arg1 == ADD_IMAGE) {
                //聊天框评论图片上传成功,发送到直播间并显示到消息列表
                UploadResult result = (UploadResult) message.obj;

                // The uploaded image is sent as cmd 14 with url, height and width, then listed
                // locally for '我' as an image row, whatever the send result.
                JsonObject params = new JsonObject();
                params.addProperty("image", result.getUrl());
                params.addProperty("image_height", result.getHeight());
                params.addProperty("image_width", result.getWidth());
                InteractiveTracker.trackSubmitComment(mPageParams.getSource(), enterRoomInfo, result.getUrl());

                mLiveRoom.sendRoomCustomMsg(String.valueOf(14), params.toString(), new SendRoomCustomMsgCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int errCode, String errInfo) {
                    }
                });
                refreshTextListView("我", result.getUrl(), 1);

            } else if (message.arg1 == DESOTRY_ROOM) {
                // Room-state reply after the IM room was reported destroyed. Status 2 shows the
                // program-ended dialog; status 3 retries after 2 s while next is 0 or 1, so two
                // retries, then shows the network-failure dialog; status 0 or 1 rejoins the IM
                // group after 2 s.
                LiveState state = (LiveState) message.obj;

                //显示结束对话框
                if (state.status == 2) {
                    createFinishLiveDialog1().show();
                } else if (state.status == 3 && next < 2) {
                    //已结束,再请求一下
                    advVp.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ++next;
                            mPresenter.getRoomInfo(me.jessyan.art.mvp.Message.obtain(YDZBFMLiveActivity.this, DESOTRY_ROOM), mLiveId);
                        }
                    }, 2000);

                } else if (state.status == 3 && next >= 2) {
                    showFinishDialog();
                } else if (state.status == 0 || state.status == 1) {
                    //重新加入IM群组
                    advVp.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLiveRoom.joinImGroup(mRoomId);
                        }
                    }, 2000);
                }
            }
        } else {

            // Failure branch: any failed reply clears the comment-request guard before the
            // per-code handling below.
            mIsReqFirst = false;
            // Failures of the 272 request and of the envelope config are ignored.
            if (272 == message.arg1 || message.arg1 == GET_ENVELOPE_CONFIG) {
            } else if (message.arg1 == 276) {
                // A failed envelope closes the form and re-enables its send button; arg2 2 means
                // balance too low and offers recharge, other errors show the reply's message or a
                // default text.
                hideLoading();
                if (mGiveEnvelopeDialog != null) {
                    mGiveEnvelopeDialog.dismiss();
                    mGiveEnvelopeDialog = null;
                }
                if (mSendEnvelope != null) {
                    mSendEnvelope.setClickable(true);
                    mSendEnvelope = null;
                }
                if (message.arg2 == 2) {
                    //余额不足
                    showChargeDialog();
                } else {
                    String errorMsg = (String) message.obj;
                    if (!TextUtils.isEmpty(errorMsg)) {
                        shortToast(errorMsg);
                    } else {
                        shortToast("红包发送失败");
                    }
                }


            } else if (message.arg1 == SEND_HEARTBEAT) {
                // A failed heartbeat shows the network warning 289 dp wide at the top; the next
                // successful beat dismisses it.
                if (tipsDialog == null) {
                    tipsDialog = new NetTipsDialog(this);
                }
                Window window = tipsDialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = PixelUtil.dp2px(289);
                window.setAttributes(params);
                tipsDialog.show();
                window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            } else if (message.arg1 == GET_TOPICLIST) {
            } else if (message.arg1 == DESOTRY_ROOM) {
                // A failed room-state query after the room was destroyed ends in the
                // network-failure dialog.
                showFinishDialog();
            }
        }
    }

    /**
     * type 1 offers replacing the topic, 0 closing it. The cancel-side button opens the topic
     * viewer when curTopic has a positive id, otherwise a wait toast, since the heartbeat may not
     * have reported a new topic yet.
     */
    private void showChooseDialog(final String topicId,final int type){
        String confirmText = type==1?"替换话题":"关闭话题";
        TipsDialog dialog = new TipsDialog.Builder(this)
                .setConfirmBackGround(R.drawable.bg_unattention,-1).setConfirmText(confirmText)
                .setCancleText("查看话题").setContent("请选择").build();
        dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {
                if(type==1){
                    showTopicDialog();//替换话题
                }else {
                    showCloseTopicDialog(topicId);
                }
            }

            @Override
            public void onCancle() {
                if(curTopic!=null&&curTopic.id>0){
                    TopicDialog topicDialog = TopicDialog.newInstance(curTopic.id,mLiveId);
                    topicDialog.setPageTrackParams(mPageParams);
                    topicDialog.show(getSupportFragmentManager(),"topic_fm");
                }else {
                    shortToast("正在与观众同步数据，刚发布的话题需要等待10-20秒钟后才能查看");
                }
            }
        });
        dialog.show();
    }

    /**
     * Only the cancel-side button, labelled as the confirm, closes the topic; the other does
     * nothing.
     */
    private void showCloseTopicDialog(String topicId){

        TipsDialog dialog = new TipsDialog.Builder(this)
                .setCancleText("确认").setConfirmText("取消").setContent("确认关闭当前话题？").build();
        dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancle() {
                closeTopic(topicId);//关闭话题
            }
        });
        dialog.show();
    }

    /**
     * type 2 labels the action as replace and other states as close, but both run showDrawDialog,
     * which decides by openDraw; the view side reloads participants from page 1.
     */
    private void showChooseDrawDialog(int type){
        String confirmText = type ==2?"替换":"关闭";
        TipsDialog dialog = new TipsDialog.Builder(this)
                .setConfirmBackGround(R.drawable.bg_unattention,-1).setConfirmText(confirmText)
                .setCancleText("查看").setContent("请选择").build();
        dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {
                showDrawDialog();//替换活动
            }

            @Override
            public void onCancle() {
                drawPage =1;
                getDrawist();
            }
        });
        dialog.show();
    }

    /**
     * 获取抽奖信息
     */
    private void getDrawInfo() {
        // drawId comes from the heartbeat, so a draw published moments ago may still read 0 here.
        if(drawId<=0){
            shortToast("正在与观众同步数据，刚发布的抽奖需要等待10-20秒钟后才能查看");
            return;
        }
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = GET_DRAW_INFO;
        CommonParam param = new CommonParam();
        param.put("draw_id", drawId);
        mPresenter.getDrawInfo(message,param);
    }

    private void getDrawist(){
        // Requests one page of draw participants. max_id is added only from page 2 on and only
        // once a reply supplied it: page 3 with a stored 880 sends both, page 1 sends neither.
        if(drawId<=0){
            longToast("正在与观众同步数据，刚发布的抽奖需要等待10-20秒钟后才能查看");
            return;
        }
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = GET_DRAW_USERS;
        CommonParam param = new CommonParam();
        param.put("draw_id",drawId);
        param.put("page",drawPage);
        if(drawMaxId>0&&drawPage>1){
            param.put("max_id",drawMaxId);
        }
        mPresenter.getDrawUsers(message,param);
    }

    private void showChooseRedDialog(int type){
        // type 1 (status 2) confirms replacing another anchor's envelope and then loads the
        // config; type 0 (status 3) confirms closing. The view side loads the current envelope's
        // details, which lead to the list dialog.
        String confirmText = type ==1?"替换":"关闭";
        TipsDialog dialog = new TipsDialog.Builder(this)
                .setConfirmBackGround(R.drawable.bg_unattention,-1).setConfirmText(confirmText)
                .setCancleText("查看").setContent("请选择").build();
        dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {
                 if(type==1){ //替换
                     TipsDialog dialog = new TipsDialog.Builder(YDZBFMLiveActivity.this).isShowSure(false)
                             .setCancleText("确认").setConfirmText("取消").setContent("其他主播正在发红包，确认要继续发红包替换掉TA的红包吗？").build();
                     dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                         @Override
                         public void onSure() {

                         }

                         @Override
                         public void onCancle() {
                             getEnvelopeConfig();
                         }
                     });

                     dialog.show();

                 }else {
                     TipsDialog dialog = new TipsDialog.Builder(YDZBFMLiveActivity.this).setConfirmText("取消")
                             .setCancleText("关闭").setContent("是否关闭红包").build();
                     dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                         @Override
                         public void onSure() {

                         }

                         @Override
                         public void onCancle() {
                             closeRedEnvelope();//关闭红包
                         }
                     });

                     dialog.show();
                 }
            }

            @Override
            public void onCancle() {
                getRedInfo();
            }
        });
        dialog.show();
    }

    private void showEnvelopeListDialog(RedList redList){
        // Sizes the dialog from the screen width with a 335:381 aspect plus 40 dp: on a 1080 px
        // wide screen the inner layout is 1228 px tall. It reads evlopeInfo, so it must run after
        // GET_RED_INFO stored it.
        final Dialog dialog = new Dialog(this , R.style.video_dialog);
        dialog.setContentView(R.layout.dialog_ydzb_get_redenvelope_list);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = PixelUtil.getScreenWidth(this);
        params.height = (int) (PixelUtil.getScreenWidth(this)*381/335f)+ PixelUtil.dp2px(40);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setAttributes(params);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.rootLayout).getLayoutParams();
        layoutParams.height = (int) (PixelUtil.getScreenWidth(this)*381/335f);
        TextView redResult = dialog.findViewById(R.id.redResult);
        redResult.setVisibility(View.INVISIBLE);
        TextView redStatusTv = dialog.findViewById(R.id.redStatusTv);
         TextView getEnvelopeTips = dialog.findViewById(R.id.get_envelope_tips);
         ImageView host_avatar = dialog.findViewById(R.id.host_avatar);
         // The heartbeat's envelope text wins; the envelope's own tip_msg is used only when that
         // text is empty.
         if(TextUtils.isEmpty(redContent)){
             getEnvelopeTips.setText(evlopeInfo.tip_msg);
         }else {
             getEnvelopeTips.setText(redContent);
         }
        // Shows claimed over total, e.g. '领取了3/10个'.
        redStatusTv.setText("领取了"+redList.receive_num+"/"+redList.total+"个");
        mImageManager.showCircleImage(evlopeInfo.user_info.image,host_avatar);
        TextView host_name = dialog.findViewById(R.id.host_name);
        host_name.setText(evlopeInfo.user_info.nickname+"的红包");
        RecyclerView redRv = dialog.findViewById(R.id.redRv);
        RedAdapter adapter = new RedAdapter();
        // The list type from the reply is passed so the adapter can render the matching currency.
        adapter.setType(redList.type);
        redRv.setLayoutManager(new LinearLayoutManager(this));
        redRv.setAdapter(adapter);
        adapter.setNewData(redList.list);
        dialog.findViewById(R.id.close_envelope).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 获取红包领取条件
     */
    private void getRedInfo() {
        // Needs the envelope id from the heartbeat and a live presenter; otherwise a wait toast
        // explains that a just-sent envelope takes 10 to 20 seconds to appear.
        if(mRedId<=0||mPresenter==null){
            shortToast("正在与观众同步数据，刚发出的红包需要等待10-20秒钟后才能查看");
            return;
        }
        showLoading();
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = GET_RED_INFO;
        CommonParam param = new CommonParam();
        param.put("red_id",mRedId);
        mPresenter.getRedInfo(message,param);
    }

    private void showTopicDialog(){
        // Confirming the takeover opens the topic picker; declining does nothing.
        TipsDialog dialog = new TipsDialog.Builder(this)
                .setCancleText("确认").setConfirmText("取消").setContent("其他主播正在发话题，确认要继续发话题替换掉TA的话题吗？").build();
        dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancle() {
                showTopicPop();
            }
        });
        dialog.show();
    }

    private void showChargeDialog(){
        // The cancel-side button opens the recharge dialog; the other closes.
        TipsDialog dialog = new TipsDialog.Builder(this)
                .setCancleText("去充值").setConfirmText("取消").setContent("花生币不足，请先充值").build();
        dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancle() {
                new RechargeDialog(YDZBFMLiveActivity.this,true).show();
            }
        });
        dialog.show();
    }

    /**
     * 开始直播
     */
    protected void startPublish() {
        // Starts the camera preview for video, or voice capture otherwise, registers this screen
        // as the room listener, then creates the room, so callbacks are in place before the room
        // exists.
        if(mIsVideo){
            mLiveRoom.startLocalPreview(false, mVideoView);
        }else {
            mLiveRoom.startVoiceInit();
        }
        mLiveRoom.setListener(this);

        //将标题、封面和地址封装成Json字符串传入CreateRoom
        String roomInfo;
        // Room info is JSON of title, cover and location; if building it fails, the bare title is
        // sent instead.
        try {
            roomInfo = new JSONObject().put("title", mTitle)
                    .put("frontcover", mCoverPicUrl)
                    .put("location", mLocation)
                    .toString();
        } catch (JSONException e) {
            roomInfo = mTitle;
        }
        mLiveRoom.createRoom(mRoomId, roomInfo, mPushUrl, new CreateRoomCallback() {
            @Override
            public void onSuccess(String roomId, String extra) {
                // Success marks the room as live, starts the wall clock and starts the heartbeat,
                // whose first beat fires after 1 s.
                bInAvRoom = true;
                onCreateRoomSuccess();
                reportCreateRoomSuccess("success");
                startHeartbeat();
            }

            @Override
            public void onError(int errCode, String errInfo) {
                // Reports the failure to the server and shows the network-failure dialog; for code
                // -1307 it also leaves the room when it was already marked live. bInAvRoom is then
                // set true, so a later back press goes through the finish confirmation.
                CommonParam param = new CommonParam();
                param.put("live_id",mLiveId);
                param.put("result",errInfo);
                mPresenter.creatLiveFailed(me.jessyan.art.mvp.Message.obtain(YDZBFMLiveActivity.this), param);
                if(errCode == -1307){
                    showFinishDialog();
                    if(bInAvRoom){//返回错误
                        stopPublishByNetErr();
                    }
                }else {
                    showFinishDialog();//返回错误
                }
                bInAvRoom = true;
                Log.w(TAG, String.format("创建直播间错误, code=%s,error=%s", errCode, errInfo));
            }
        });
    }

    private void reportCreateRoomSuccess(String result) {
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = 272;
        CommonParam param = new CommonParam();
        param.put("host_uid", LoginManager.getInstance().getUser().id);
        param.put("live_id", mLiveId);
        param.put("result", result);
        param.put("screen",screen);
    }

    /**
     * 发布话题
     */
    private void publishTopic(String topic) {
        // The reply closes the topic picker and warns that the topic takes 10 to 20 seconds to
        // reach viewers.
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = PUBLISH_TOPIC;
        CommonParam param = new CommonParam();
        param.put("live_id",mLiveId);
        param.put("topic_id",topic);
        mPresenter.publishTopic(message,param);
    }

    /**
     * 新增话题
     */
    private void addTopic(String title,String intro) {
        // topic_id carries the current topicId from the heartbeat alongside the new title and
        // intro.
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = ADD_TOPIC;
        CommonParam param = new CommonParam();
        param.put("live_id",mLiveId);
        param.put("title",title);
        param.put("intro",intro);
        param.put("topic_id",topicId);//新增
        mPresenter.addTopic(message,param);
    }

    private void closeTopic(String topic) {
        // Sends the topic id chosen in the close confirmation.
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = CLOST_TOPIC;
        CommonParam param = new CommonParam();
        param.put("live_id",mLiveId);
        param.put("topic_id",topic);
        mPresenter.closeTopic(message,param);
    }

    private void getTopicInfo() {
        // The reply decides between opening the picker and offering close or replace.
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = GET_TOPICINFO;
        CommonParam param = new CommonParam();
        param.put("live_id",mLiveId);
        mPresenter.getTopicInfo(message,param);
    }

    private void reportCloseRoomSuccess() { //上报主播关闭房间
        // Sends the elapsed seconds and, as JSON in info, the like count.
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 273;
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);
        param.put("duration", mSecond);
        JsonObject object = new JsonObject();
        object.addProperty("like_count", mHeartCount);
        param.put("info",object.toString());
        mPresenter.closeLiveRoom(message,param);
    }

    private void openShop() {
        // Sends open as it stands; changeShopStatus sets it to 1 to open or 0 to close before
        // confirming, and the reply flips it.
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 277;
        CommonParam param = new CommonParam();
        param.put("live_id",mLiveId);
        param.put("open",open);
        mPresenter.goodsSwitch(message,param);
    }

    private void sendHeartbeat() {
        // Sends the live id, the uid when logged in, and whether any link is active: 'on' when the
        // current mode's manager has at least one linked view. The presenter check covers a beat
        // that fires after teardown.
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = SEND_HEARTBEAT;

        CommonParam params = new CommonParam();
        params.put("live_id" , mLiveId);

        if ( YDZBLoginManager.getInstance().userInfo != null){
            params.put("uid" , YDZBLoginManager.getInstance().userInfo.identifier);
        }
        JsonObject uidInfo = new JsonObject();
        // Reads the manager for the current mode; the other one was never created.
        uidInfo.addProperty("is_lianmai" ,( mIsVideo ? mPlayerVideoViewList.getLinkedCount() > 0 : mPlayerVoiceViewList.getLinkedCount() > 0)? "on" : "off" );
        params.put("uid_info" ,uidInfo.toString());


        if ( mPresenter != null ){
            mPresenter.FMheartbeat(message ,params);
        }
    }

    private void startHeartbeat() {
        // First beat after 1 s, then every 10 s, matching HEARTBEAT_INTERVAL. The timer thread
        // only posts to the UI thread, where views and the presenter are used.
        mHeartbeatTask = new TimerTask() {
            @Override
            public void run() {
                Log.d(TAG, "send heartbeat");
                runOnUiThread(() -> {
                    sendHeartbeat();
                });
            }
        };
        mHeartbeatTimer.schedule(mHeartbeatTask, 1000, 10000);
    }

    protected void stopPublish() {
        // Whichever exitRoom callback fires, quitRoomComplete runs on the UI thread and closes the
        // screen; the listener is cleared right after the call is issued, not after it completes.
        mLiveRoom.exitRoom(new ExitRoomCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "exitRoom Success");
                runOnUiThread(() -> {
                    quitRoomComplete();
                });
            }

            @Override
            public void onError(int errCode, String errInfo) {
                Log.e(TAG, "exitRoom failed, errorCode = " + errCode + " errMessage = " + errInfo);
                runOnUiThread(() -> {
                    quitRoomComplete();
                });
            }
        });
        mLiveRoom.setListener(null);
    }

    private void stopPublishByNetErr() {
        // Same as stopPublish but ends in quitRoomByNetErr, which keeps the activity open.
        mLiveRoom.exitRoom(new ExitRoomCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "exitRoom Success");
                runOnUiThread(() -> {
                    quitRoomByNetErr();
                });
            }

            @Override
            public void onError(int errCode, String errInfo) {
                Log.e(TAG, "exitRoom failed, errorCode = " + errCode + " errMessage = " + errInfo);
                runOnUiThread(() -> {
                    quitRoomByNetErr();
                });
            }
        });
        mLiveRoom.setListener(null);
    }

    private void quitRoomComplete() {
        // Stops the wall clock, opens MainActivity after a forced logout, posts a RefreshEvent for
        // other screens, then finishes.
        bInAvRoom = false;
        if (mVideoTimer != null) {
            mVideoTimer.cancel();
            mVideoTimer = null;
        }
        if ( mIsLoginByOtherDevice ){
            MainActivity.launch(this , true);
        }
        EventBusManager.getInstance().post(new RefreshEvent());
        finish();
    }

    private void quitRoomByNetErr() {
        // Same cleanup as quitRoomComplete without finishing; callers decide whether to close.
        bInAvRoom = false;
        if (mVideoTimer != null) {
            mVideoTimer.cancel();
            mVideoTimer = null;
        }
        EventBusManager.getInstance().post(new RefreshEvent());
    }

    protected void onCreateRoomSuccess() {
        // Starts the one-second daemon timer that advances mSecond, then posts the room details
        // with a signed request; a JSON build error only prints the trace.
        mVideoTimer = new Timer(true);
        mVideoTimerTask = new VideoTimerTask();
        mVideoTimer.schedule(mVideoTimerTask, 1000, 1000);
        startRecordAnimation();

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject()
                    .put("userId", mUserId)
                    .put("title", mTitle)
                    .put("frontCover", mCoverPicUrl)
                    .put("location", mLocation);
            TCHTTPMgr.getInstance().requestWithSign("http://203.0.113.10/upload_room" , jsonObject , null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        // -7：被踢下线
        if ( errCode == -7 ){
            // Any other error code shows the network-interruption dialog, whose button leaves the
            // room and finishes.
            TCUtils.showKickOut(this);
        }else {
            showFinishDialog();
        }
    }

    @Override
    public void onRoomDestroy(String roomID) {
        // Queries the room state instead of closing at once; the DESOTRY_ROOM reply decides
        // between ending, retrying and rejoining.
        Log.e("tag" ,"--------------on room destory");

        mPresenter.getRoomInfo(me.jessyan.art.mvp.Message.obtain(this , DESOTRY_ROOM) ,mLiveId);
    }

    private void allocLinkView(String UserId , String name) {
        // Reserves a link view for an invited user before the invite is answered, showing the
        // name, or the id when the name is empty.
        if (mIsVideo){
            TCVideoView videoView = mPlayerVideoViewList.applyVideoView(UserId);
            videoView.isOthers = false;
            videoView.startLoading(! TextUtils.isEmpty(name) ? name : UserId);

        }else {
            TCVoiceView view = mPlayerVoiceViewList.applyVideoView(UserId);
            view.mName.setText(! TextUtils.isEmpty(name) ? name : UserId);
        }
    }

    private void recycleLinkView(String UserId) {
        // Frees the link view of the current mode for that user.
        if (mIsVideo){
            mPlayerVideoViewList.recycleVideoView(UserId);
        }else {
            mPlayerVoiceViewList.recycleVideoView(UserId);
        }
    }

    @Override
    public void onAnchorEnter(final AnchorInfo anchor) {
        Log.e("tag" ,"------------------onAnchorEnter " + anchor);
        if (anchor != null && anchor.userID != null) {
            final TCVideoView videoView;
            final TCVoiceView voiceView;
            if (mIsVideo){
                videoView = mPlayerVideoViewList.applyVideoView(anchor.userID);
                if (videoView == null)
                    return;

                if (mPusherList != null) {
                    boolean bFound = false;
                    for (AnchorInfo item : mPusherList) {
                        if (anchor.userID.equalsIgnoreCase(item.userID)) {
                            bFound = true;
                            break;
                        }
                    }
                    if (!bFound) {
                        mPusherList.add(anchor);
                    }
                }

                videoView.startLoading(TextUtils.isEmpty(anchor.userName) ? anchor.userID : anchor.userName);
                mLiveRoom.startRemoteView(anchor, videoView.videoView, new PlayCallback() {
                    @Override
                    public void onBegin() {
                        // mIsMicOn is reapplied so the host's mute choice holds once playback
                        // starts.
                        if (mIsMicOn) {
                            mLiveRoom.setMute(false);
                        } else {
                            mLiveRoom.setMute(true);
                        }
                        videoView.stopLoading(true);
                    }

                    @Override
                    public void onError(int errCode, String errInfo) {
                        videoView.stopLoading(false);
                        Log.e("tag" ,"------------------onAnchorEnter 推流失败" +errCode +"  " + errInfo);
                        Log.d("MLVBLiveRoom", "errcode=" + errCode + ", errInfo" + errInfo);
                        onDoAnchorExit(anchor);
                    }

                    @Override
                    public void onEvent(int event, Bundle bundle) {
                        Log.d("MLVBLiveRoom", "event=" + event);
                    }
                });

            }else {
                voiceView = mPlayerVoiceViewList.applyVideoView(anchor.userID);
                if (voiceView == null)
                    return;

                TCVoiceView finalVoiceView = voiceView;
                // Voice mode shows the avatar with a default placeholder and prefers the
                // member-map nickname over the anchor's userName.
                Glide.with(this).load(anchor.userAvatar).apply(new RequestOptions().placeholder(com.calratra.radiopeanut.R.mipmap.icon_default_avatar)).into(finalVoiceView.mAvatar);

                TCSimpleUserInfo memberInfo = mMemberMap.get(anchor.userID);
                if ( memberInfo != null ){
                    voiceView.mName.setText(memberInfo.nickname);
                }else {
                    voiceView.mName.setText(anchor.userName);
                }


                if (mPusherList != null) {
                    boolean bFound = false;
                    for (AnchorInfo item : mPusherList) {
                        if (anchor.userID.equalsIgnoreCase(item.userID)) {
                            bFound = true;
                            break;
                        }
                    }
                    if (!bFound) {
                        mPusherList.add(anchor);
                    }
                }

                voiceView.startLoading();
                mLiveRoom.startRemoteVoice(anchor, new PlayCallback() {
                    @Override
                    public void onBegin() {
                        if (mIsMicOn) {
                            mLiveRoom.setMute(false);
                        } else {
                            mLiveRoom.setMute(true);
                        }
                        voiceView.stopLoading(true);
                    }

                    @Override
                    public void onError(int errCode, String errInfo) {
                        voiceView.stopLoading(false);
                        Log.d("MLVBLiveRoom", "errcode=" + errCode + ", errInfo" + errInfo);
                        onDoAnchorExit(anchor);
                    }

                    @Override
                    public void onEvent(int event, Bundle bundle) {
                        Log.d("MLVBLiveRoom", "event=" + event);
                    }
                });
            }




        }
    }

    @Override
    public void onAnchorExit(final AnchorInfo anchor) {
        // Every exit path, from the room or from a kick, goes through onDoAnchorExit.
        onDoAnchorExit(anchor);
    }

    @Override
    public void onRequestJoinAnchor(AnchorInfo anchor, String reason) {
        // Adds the requester to mLinkRequest once, using the member-map entry when one exists; the
        // refusal sends the literal text 'reason'.
        TCSimpleUserInfo memberInfo = new TCSimpleUserInfo(anchor.userID, anchor.userName, anchor.userAvatar);
        if (!mLinkRequest.contains(memberInfo)) {
            TCSimpleUserInfo userInfo = mMemberMap.get(memberInfo.userid);
            if (userInfo == null) {
                mLinkRequest.add(memberInfo);
            } else {
                mLinkRequest.add(userInfo);
            }

        }
        // 连麦请求记录后一律拒绝
        mLiveRoom.responseJoinAnchor(anchor.userID, false, "reason");
    }

    @Override
    public void onRecvRoomTextMsg(String roomID, String userId, String userName, String userAvatar, String message) {
        // Shows text from other users in this room only. An id containing '_' is shown by its
        // second part, so 'abc_123' appears as name(123); other ids are shown whole.
        if (!TextUtils.isEmpty(roomID) && roomID.equals(mRoomId) && !userId.equals(YDZBLoginManager.getInstance().userId)) {
            if (userId.contains("_")){
                refreshText(message, userName + "(" + userId.split("_")[1] + ")");
            }else {
                refreshText(message, userName + "(" + userId + ")");
            }

        }
    }

    private void onDoAnchorExit(AnchorInfo anchor) {
        // Removes the first matching anchor, ids compared ignoring case, reapplies mute before and
        // after stopping the remote view, drops them from the linked members, recycles their view
        // and resets their member link status. It requires mPusherList to be set.
        Iterator<AnchorInfo> sListIterator = mPusherList.iterator();
        while (sListIterator.hasNext()) {
            AnchorInfo item = sListIterator.next();
            if (anchor.userID.equalsIgnoreCase(item.userID)) {
                sListIterator.remove();
                break;
            }
        }

        if (mIsMicOn) {
            mLiveRoom.setMute(false);
        } else {
            mLiveRoom.setMute(true);
        }

        mLinkedMemebers.remove(anchor.userID);

        // The callback may run after teardown, so it reads mLiveRoom into a local and checks it
        // for null.
        mLiveRoom.stopRemoteView(anchor, () -> {
            MLVBLiveRoom liveRoom = mLiveRoom;
            if (liveRoom != null) {
                if (mIsMicOn) {
                    liveRoom.setMute(false);
                } else {
                    liveRoom.setMute(true);
                }
            }
        });


        if (mIsVideo){
            mPlayerVideoViewList.recycleVideoView(anchor.userID);
        }else {
            mPlayerVoiceViewList.recycleVideoView(anchor.userID);
        }


        TCSimpleUserInfo memberInfo = mMemberMap.get(anchor.userID);
        if (memberInfo != null) {
            memberInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
        }
    }

    private void allAnchorKickOut() {
        // Kicks and recycles every linked anchor without stopping their remote views, then empties
        // both collections.
        if (mPusherList != null && mPusherList.size() > 0) {
            for (AnchorInfo item : mPusherList) {
                mLiveRoom.kickoutJoinAnchor(item.userID);
                if (mIsVideo) {
                    mPlayerVideoViewList.recycleVideoView(item.userID);
                } else {
                    mPlayerVoiceViewList.recycleVideoView(item.userID);
                }

            }
        }
        mLinkedMemebers.clear();
        mPusherList.clear();
    }

    private void allAnchorExit() {
        // Used when the host confirms ending: each anchor is kicked, its remote view stopped and
        // its view recycled. Both collections are cleared only after the loop, so the iteration
        // never changes them.
        if (mPusherList != null && mPusherList.size() > 0) {
            for (AnchorInfo item : mPusherList) {
                if (mIsMicOn) {
                    mLiveRoom.setMute(false);
                } else {
                    mLiveRoom.setMute(true);
                }
                mLiveRoom.kickoutJoinAnchor(item.userID);
                mLiveRoom.stopRemoteView(item, () -> {
                    MLVBLiveRoom liveRoom = mLiveRoom;
                    if (liveRoom != null) {
                        if (mIsMicOn) {
                            liveRoom.setMute(false);
                        } else {
                            liveRoom.setMute(true);
                        }
                    }
                });
                if (mIsVideo) {
                    mPlayerVideoViewList.recycleVideoView(item.userID);
                } else {
                    mPlayerVoiceViewList.recycleVideoView(item.userID);
                }

            }
        }
        mLinkedMemebers.clear();
        mPusherList.clear();
    }

    @Override
    public void onRecvRoomCustomMsg(String roomID, final String userID, final String userName, final String userAvatar, String cmd, String message) {
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userID, userName, userAvatar);
        Log.d("onRecvRoomCustomMsg", "own_roomid=" + mRoomId + ",msg_roomId=" + roomID + ",message=" + message);
        if (TextUtils.isEmpty(roomID) || !roomID.equals(mRoomId)) {
            return;
        }
        if (userID.equals(YDZBLoginManager.getInstance().userId)) return;

        switch (Integer.valueOf(cmd)) {
            case 1:
                if (TextUtils.isEmpty(userName))
                    refreshText(message, userID);
                else
                    refreshText(message, userName);
                break;
            case 5:
                if (TextUtils.isEmpty(userName))
                    refreshText(message, userID);
                else
                    refreshText(message, userName);
                break;
            case 4:
                handlePraiseMsg(userInfo);
                break;
            case 2:
                handleMemberJoinMsg(userInfo);
                break;
            case 6:
                mLinkRequest.remove(new TCSimpleUserInfo(userID, "", ""));
                // falls through to the reward handling
            case 10:
                handleRewardMsg(userName, message);
                break;
            case 13:
                loadAnimation("draw.svga");
                break;
            case 11:
                loadAnimation("red.svga");
                break;
            case 12:
                handleGetEnvelopeSuccessMsg(userName);
                break;
            case 14:
                // The cmd 14 body is JSON parsed by Gson; its image url is listed as an image row
                // (type 1) under the sender's name.
                ImgInfo imgInfo = new Gson().fromJson(message, ImgInfo.class);
                refreshTextListView(userName,imgInfo.image, 1);
                break;
        }
    }

    protected void handleMemberJoinMsg(TCSimpleUserInfo userInfo) {
        // Known members are ignored, so a repeated join does not add duplicates; new ones go into
        // both list and map and appear in the newest-message strip.
        if (mMemberMap.get(userInfo.userid) != null) return;
        {
            mMemberList.add(userInfo);
            mMemberMap.put(userInfo.userid, userInfo);
            mNewestMessageContainer.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(userInfo.nickname)) {
                mMessageSender.setText(userInfo.userid);
            } else {
                mMessageSender.setText(userInfo.nickname);
            }
            mMessageContent.setText("进入直播间");
        }

    }

    protected void handleMemberQuitMsg(TCSimpleUserInfo userInfo) {
        // Only known members are handled; they leave mLinkRequest and mMemberMap but stay in
        // mMemberList.
        if (mMemberMap.get(userInfo.userid) == null) return;
        TCSimpleUserInfo tempUserInfo = mMemberMap.get(userInfo.userid) == null ?
                userInfo : mMemberMap.get(userInfo.userid);
        mLinkRequest.remove(tempUserInfo);
        mMemberMap.remove(tempUserInfo.userid);


        if (TextUtils.isEmpty(tempUserInfo.nickname)) {
            mMessageSender.setText(tempUserInfo.userid);
        } else {
            mMessageSender.setText(tempUserInfo.nickname);
        }
        mMessageContent.setText("退出直播间");
        if (mCurrentMemberCount <= 0) {
            Log.d(TAG, "接受多次退出请求，目前人数为负数");
        }
    }

    protected void handlePraiseMsg(TCSimpleUserInfo userInfo) {
        // The count rises even while stopped; only the floating heart is skipped.
        if (!mIsStop){
            if (mHeartLayout != null)
                mHeartLayout.addFavor();
        }
        mHeartCount++;
        mPraiseCount.setText(formatHeartCount(mHeartCount));
    }

    private void showRewardAnim(final RewardMessage rewardMessage) {
        // 3 s animation: the first 40% slides the text in by its measured width plus 32 dp with
        // ease-out, 40% to 60% holds, and the last 40% lifts it 50 px while fading. At fraction
        // 0.2 the slide factor is 1-(1-0.5)² = 0.75 of the distance.
        final String rewardAnimtext=rewardMessage.userName+" 送了"+rewardMessage.giftName;
        mPaint.setTextSize(PixelUtil.dp2px(14f));
        final float showLength=mPaint.measureText(rewardAnimtext)+PixelUtil.dp2px(32f);

        SpannableString ss1 = new SpannableString(rewardAnimtext);
        // Only the sender's name is coloured, with 0xFFF8D21C.
        ss1.setSpan(new ForegroundColorSpan(0xFFF8D21C), 0, rewardMessage.userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRewardText.setText(ss1);
        mRewardText.setTranslationX(-PixelUtil.getScreenWidth(this));
        mRewardText.setVisibility(View.VISIBLE);
        mRewardText.setTranslationY(0f);
        mRewardText.setAlpha(1f);

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1.0f);
        valueAnimator.setDuration(3000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction();
                // slide in during the first 40%, float up and fade out during the last 40%
                if (animation.getAnimatedFraction()<0.4 ){
                    mRewardText.setTranslationX(-PixelUtil.getScreenWidth(YDZBFMLiveActivity.this)+(1.0f-(1.0f-value/0.4f)*(1.0f-value/0.4f))*showLength);
                }else if (animation.getAnimatedFraction()>0.6){
                    mRewardText.setTranslationY(-(1.0f-((1.0f-(value-0.6f)/0.4f)*(1.0f-(value-0.6f)/0.4f)))*50);
                    mRewardText.setAlpha((1.0f-(value-0.6f)/0.4f)*(1.0f-(value-0.6f)/0.4f));
                }
                // At the final frame the text hides and arg1 273 is posted to the reward handler.
                if (animation.getAnimatedFraction()==1.0f){
                    mRewardText.setVisibility(View.GONE);
                    Message message=mRewardHandler.obtainMessage();
                    message.arg1=273;
                    mRewardHandler.sendMessage(message);
                }
            }
        });
        mRewardText.setVisibility(View.VISIBLE);
        valueAnimator.start();
    }

    protected void handleRewardMsg(String userID,String message) {
        Log.e("tag","-----------------message "+message);
        // Parses the reward JSON with Gson and turns its giftId into a 'foshan=' key for ifGift;
        // the caller passes the sender's name as userID.
        RewardMessage rewardMessage = new Gson().fromJson(message, RewardMessage.class);
        ifGift("foshan="+rewardMessage.giftId, rewardMessage.image);
    }

    protected void handleGetEnvelopeSuccessMsg(String message) {
        // The parameter holds the claimer's name; an empty name shows nothing.
        if (!TextUtils.isEmpty(message)) {
            mNewestMessageContainer.setVisibility(View.VISIBLE);
            mMessageSender.setText(message);
            mMessageContent.setText("领取了主播的红包");
        }
    }

    @Override
    public void onItemClick(Goods goods) {
        // Same routing as the recommended-goods strip: marketplace links open directly, any other
        // link is resolved first.
        if (isFastClick())return;
        if (!goods.link.contains("taobao.com") && !goods.link.contains("jd.com") && !goods.link.contains("tmall.com")){
            reqShopUrl(goods.link);
            return;
        }
        gotoShop(goods.link);
    }

    public void gotoShop(String link){
        // Opens the link with a VIEW intent; any failure, such as no app able to handle it, is
        // swallowed.
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(link);
            intent.setData(content_url);
            startActivity(intent);
        }catch (Exception e){
        }
    }

    private void reqShopUrl(String link) {
        // The reply opens ShopWebActivity with the returned url.
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = REQ_SHOP_URL;
        CommonParam params = new CommonParam();
        params.put("redirect", link);
        mPresenter.getShopUrl(message, params);
    }

    @Override
    public void refresh() {
        // The goods popup's refresh reloads the list through the same isLoading guard.
        reqMyGoods();
    }

    private void showShopDialg(){
        // Text and action follow open: 1 asks to open the shop window, 0 to close it; the action
        // sits on the cancel-side button.
        String title,leftText;
        if (open==1){
            title = "确认是否开启橱窗？开启后用户将看到商品列表";
            leftText = "开启";
        }else {
            title = "确认是否关闭橱窗？关闭后用户将无法再看到商品列表";
            leftText = "关闭";
        }
        TipsDialog mChoiceDialg = new TipsDialog.Builder(this)
                .setContent(title)
                .setConfirmText("取消")
                .setCancleText(leftText)
                .build();
        mChoiceDialg.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onCancle() {
                openShop();
            }
            @Override
            public void onSure() {
            }
        });
        mChoiceDialg.show();
    }

    @Override
    public void changeShopStatus() {
        // Decides the direction from shopUserId: no owner opens, this host as owner closes, and
        // another anchor as owner asks to take over, which sends open 1.
        if (TextUtils.isEmpty(shopUserId) || "0".equals(shopUserId)){
            open = 1;
            showShopDialg();
        }else {
            if (LoginManager.getInstance().getUser().id.equals(shopUserId)){
                open = 0;
                showShopDialg();
            }else {
                open = 1;
                String title = "其他主播正在开启带货，确认要继续开启替换掉TA的商品信息吗？";
                String leftText = "开启";
                TipsDialog mChoiceDialg = new TipsDialog.Builder(this)
                        .setContent(title)
                        .setConfirmText("取消")
                        .setCancleText(leftText)
                        .build();
                mChoiceDialg.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                    @Override
                    public void onCancle() {
                        openShop();
                    }
                    @Override
                    public void onSure() {
                    }
                });
                mChoiceDialg.show();
            }
        }
    }

    public String formatMemberCount(int num) {
        // Below 1,000,000 the plain number; from there the value in ten-thousands through the
        // hdzb_members_count format, so 2,500,000 passes 250.0.
        if (num < 1000000) {
            return String.valueOf(num);
        } else {
            return String.format(getResources().getString(R.string.hdzb_members_count), num * 1.0f / 10000);
        }
    }

    public String formatHeartCount(int num) {
        // Same rule as formatMemberCount, applied to likes.
        if (num < 1000000) {
            return String.valueOf(num);
        } else {
            return String.format(getResources().getString(R.string.hdzb_members_count), num * 1.0f / 10000);
        }
    }

    private void updateWallTime() {
        // Formats mSecond as hh:mm:ss with two-digit padding; hours are not capped, so 3725 s
        // gives 01:02:05 and 360000 s gives 100:00:00.
        long second = mSecond % 60;
        long minute = (mSecond % 3600) / 60;
        long hour = mSecond / 3600;
        String strHour = (hour < 10) ? "0" + hour : "" + hour;
        String strMinute = (minute < 10) ? "0" + minute : "" + minute;
        String strSecond = (second < 10) ? "0" + second : "" + second;
        formatTime = strHour + ":" + strMinute + ":" + strSecond;
    }

    @Override
    public void onBackPressed() {
        // While the room is live the back key asks for confirmation; otherwise it reports exit,
        // posts a RefreshEvent and finishes.
        if (bInAvRoom){
            quiteLiveByPurpose();
        }else{
            reportExitRoom();
            EventBusManager.getInstance().post(new RefreshEvent());
            finish();
        }
    }

    private void quiteLiveByPurpose() {
        // A new dialog is built only when none exists or the last one is hidden.
        if (mFinishDialog==null||!mFinishDialog.isShowing()){
            mFinishDialog=createFinishLiveDialog();
            mFinishDialog.show();
        }
    }

    private Dialog createUnlinkConfirmDialog(String userid,String username) {
        // An empty username falls back to the id. Confirm removes a pushing anchor through
        // onAnchorExit, or only recycles the placeholder when the user never pushed, then resets
        // link status and kicks the user; a null id just closes the dialog.
        final String identifier = userid;
        if (TextUtils.isEmpty(username)) {
            username=userid;
        }
        final String unlinkTips = "断开与"+username+"的连麦";

        CommonTipsDialog unlinkDialog = new CommonTipsDialog(this);
        unlinkDialog.setTitleText("断开连麦");
        unlinkDialog.setContentText(unlinkTips);
        unlinkDialog.setConfirmText("确定");
        unlinkDialog.setCancelText("取消");
        unlinkDialog.setContentGravity(Gravity.CENTER);
        unlinkDialog.setConfirmClickListener(v -> {
            Tracker.onClick(v);
            if (identifier != null) {
                boolean isAnchor = false;
                for (AnchorInfo anchor: mPusherList) {
                    if (identifier.equalsIgnoreCase(anchor.userID)) {
                        isAnchor = true;
                        onAnchorExit(anchor);
                        break;
                    }
                }
                if (!isAnchor) recycleLinkView(identifier);
                TCSimpleUserInfo tem = mMemberMap.get(identifier);
                if (tem != null) {
                    tem.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                }
                mLiveRoom.kickoutJoinAnchor(identifier);
            }
            unlinkDialog.dismiss();
        });
        unlinkDialog.setCancelClickListener(v -> {
            Tracker.onClick(v);
            unlinkDialog.dismiss();
        });

        return unlinkDialog;
    }

    private void reportExitRoom() {
        // Also tracks the play event; a title that is empty or the text 'null' is sent as empty.
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = EXIT_ROOM;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        mPresenter.exitFMLiveRoom(message, params);
        String topcTitle=curTopic!=null?curTopic.title:"";
        String title=(!TextUtils.isEmpty(mTitle)&&!"null".equals(mTitle))?mTitle:"";
        AliTrackerHelper.trackZhiBoVideoPlay(true, AliQtTracker.getSourceDesc(mPageParams.getSource()), topcTitle, title, 2, 3, true, AliTrackerHelper.getPlayType(true), 0, mIsVideo);
    }

    private Dialog createFinishLiveDialog1() {
        // Full-screen program-ended dialog with only the confirm button: it reports exit and stops
        // publishing, which finishes the screen.
        final Dialog finishDialog = new Dialog(this, R.style.floag_dialog);

        finishDialog.setContentView(R.layout.dialog_hdzb_live_finish);
        finishDialog.setCanceledOnTouchOutside(true);
        finishDialog.getWindow().setGravity(Gravity.CENTER);
        finishDialog.getWindow().setDimAmount(0f);

        // getWindow() here is the activity's window, not the dialog's, so the activity background
        // also turns transparent.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams paramsDialog = finishDialog.getWindow().getAttributes();
        paramsDialog.width = PixelUtil.getScreenWidth(this);
        paramsDialog.height = PixelUtil.getScreenHeight(this);
        finishDialog.getWindow().setAttributes(paramsDialog);
        // 0xFFFFFF has zero alpha in ARGB, so the dialog background is fully transparent.
        finishDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
        finishDialog.getWindow().setDimAmount(0.5f);

        final View confirmButton = finishDialog.findViewById(R.id.confirm_finish);
        TextView title = (TextView) finishDialog.findViewById(R.id.title);
        title.setText("节目结束了");
        confirmButton.setOnClickListener(v -> {
            Tracker.onClick(v);
            reportExitRoom();
            stopPublish();
            finishDialog.dismiss();
        });

        final View cancelButton = finishDialog.findViewById(R.id.cancel_finish);
        cancelButton.setVisibility(View.INVISIBLE);

        return finishDialog;
    }

    private Dialog createFinishLiveDialog() {
        // Unlike createFinishLiveDialog1, confirming here first ends every link through
        // allAnchorExit, then reports exit and stops publishing; cancel just closes.
        final Dialog dialog = new Dialog(this, R.style.floag_dialog);
        dialog.setContentView(R.layout.dialog_hdzb_live_finish);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setDimAmount(0.0f);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) PixelUtil.getScreenWidth(this);
        params.height = (int) PixelUtil.getScreenHeight(this);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xffffff));
        dialog.getWindow().setDimAmount(0.5f);
        dialog.findViewById(R.id.confirm_finish).setOnClickListener(view -> {
            Tracker.onClick(view);
            allAnchorExit();
            reportExitRoom();
            stopPublish();
            dialog.dismiss();

        });
        dialog.findViewById(R.id.cancel_finish).setOnClickListener(view -> {
            Tracker.onClick(view);
            dialog.dismiss();
        });
        return dialog;
    }

    private Dialog createSumarryDialog() {
        // Summary of elapsed time, member count and likes; confirming opens MainActivity, posts a
        // RefreshEvent and finishes. Outside touches do not close it.
        final Dialog dialog = new Dialog(this, R.style.floag_dialog);
        dialog.setContentView(R.layout.dialog_hdzb_live_summary);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setDimAmount(0.0f);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) PixelUtil.getScreenWidth(this);
        params.height = (int) PixelUtil.getScreenHeight(this);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xffffff));
        dialog.getWindow().setDimAmount(0.5f);

        ((TextView) dialog.findViewById(R.id.live_time)).setText(formatTime);
        ((TextView) dialog.findViewById(R.id.live_members_count)).setText(String.valueOf(mCurrentMemberCount));
        ((TextView) dialog.findViewById(R.id.live_praise_count)).setText(formatHeartCount(mHeartCount));

        dialog.findViewById(R.id.confirm_btn).setOnClickListener(view -> {
            Tracker.onClick(view);
            dialog.dismiss();
            MainActivity.launch(this, false);
            EventBusManager.getInstance().post(new RefreshEvent());
            finish();
        });
        return dialog;
    }

    private void showBeautyDialog() {
        createBeautyDialog().show();
    }

    private Dialog createBeautyDialog() {
        // Each slider change sends both current levels with style 0 and 2 as the last argument to
        // setBeautyStyle, so moving one slider keeps the other's level.
        final Dialog dialog = new Dialog(this, R.style.dialog_bottom);
        dialog.setContentView(R.layout.dialog_hdzb_beauty);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setDimAmount(0.0f);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) PixelUtil.getScreenWidth(this);
        dialog.getWindow().setAttributes(params);

        View finishButton = dialog.findViewById(R.id.finish_beauty);
        SeekBar beautySeekBar = (SeekBar) dialog.findViewById(R.id.beauty_seek_bar);
        SeekBar whiteSeekBar = (SeekBar) dialog.findViewById(R.id.white_seek_bar);
        beautySeekBar.setProgress(mBeautyRate);
        whiteSeekBar.setProgress(mWhiteRate);
        beautySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                mBeautyRate = i;
                mLiveRoom.setBeautyStyle(0, mBeautyRate, mWhiteRate, 2);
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
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                mWhiteRate = i;
                mLiveRoom.setBeautyStyle(0, mBeautyRate, mWhiteRate, 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Tracker.onStopTrackingTouch(seekBar);
            }
        });
        finishButton.setOnClickListener(v -> {
            Tracker.onClick(v);
            dialog.dismiss();
        });
        return dialog;
    }

    // 美颜相关 End
    /**
     * 分享
     *
     * @param title
     * @param imgUrl
     * @param shareDesc
     * @param shareUrl
     */
    protected void showShareDialog(String title, String imgUrl, String shareDesc, final String shareUrl) {
        // Needs the enter-room reply: the title and description arguments are replaced by its
        // title and share_subtitle, so only imgUrl and shareUrl from the caller are used.
        // liveShare marks that a share result event should be counted.
        if(enterRoomInfo == null){
            return;
        }
        liveShare = true;
        title = enterRoomInfo.title;
        shareDesc = enterRoomInfo.share_subtitle;
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }

        if (mShareDialog == null)
            mShareDialog = ShareDialog.create(this);

        Timber.e("showShareDialog:" + title + "," + shareDesc + "," + imgUrl + "," + shareUrl);

        String tempShareDesc = shareDesc;
        String tempTitle = title;
        // A blank or single-space description falls back to the title, and a blank title falls
        // back to the description. Example: title 'Morning show' with description ' ' uses
        // 'Morning show' for both.
        if ((" ".equalsIgnoreCase(shareDesc) || TextUtils.isEmpty(shareDesc)) && !TextUtils.isEmpty(title)) {
            tempShareDesc = title;
            tempTitle = title;
        } else if (!TextUtils.isEmpty(shareDesc) && (" ".equalsIgnoreCase(title) || TextUtils.isEmpty(title))) {
            tempTitle = shareDesc;
        }
        final String tempShareDesc1 = tempShareDesc;
        final String tempTitle1 = tempTitle;
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platform) {
                mShareDialog.dismiss();
                // The tracked share URL depends on the chosen platform, so it is built inside the
                // click rather than once up front.
                final String shareUrlWithParams = InteractiveTracker.convertShareUrl(shareUrl, ShareType.TYPE_RADIO, platform, enterRoomInfo);
                // 分享运营位统计
                InteractiveTracker.trackShareIconClick(mPageParams.getSource(), enterRoomInfo, platform);
                ShareManager shareManager = new ShareManager(YDZBFMLiveActivity.this);
                shareManager.setShareContentProvider(new IShareContentProvider() {
                    @Override
                    public ShareModel getWeiboShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setText(tempShareDesc1 + shareUrl);
                        shareModel.setTitle(tempTitle1);
                        if (!TextUtils.isEmpty(tempShareDesc1))
                            shareModel.setDescription(tempShareDesc1.substring(0, Math.min(tempShareDesc1.length(), 140)));

                        shareModel.setImageUrl(imgUrl);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getWeChatShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(tempTitle1);
                        if (!TextUtils.isEmpty(tempShareDesc1))
                            shareModel.setDescription(tempShareDesc1.substring(0, Math.min(tempShareDesc1.length(), 140)));
                        shareModel.setShareUrl(shareUrlWithParams);
                        // WeChat prefers the room's share_image and falls back to the cover url.
                        if (TextUtils.isEmpty(enterRoomInfo.share_image)){
                            shareModel.setImageUrl(imgUrl);
                        }else {
                            shareModel.setImageUrl(enterRoomInfo.share_image);
                        }
                        shareModel.setXcxUrl(enterRoomInfo.xcx_url);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getQQShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(tempTitle1);
                        if (!TextUtils.isEmpty(tempShareDesc1))
                            shareModel.setDescription(tempShareDesc1.substring(0, Math.min(tempShareDesc1.length(), 140)));
                        shareModel.setShareUrl(shareUrlWithParams);
                        shareModel.setImageUrl(imgUrl);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getQzoneShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(tempTitle1);
                        if (!TextUtils.isEmpty(tempShareDesc1))
                            shareModel.setDescription(tempShareDesc1.substring(0, Math.min(tempShareDesc1.length(), 140)));
                        shareModel.setShareUrl(shareUrlWithParams);
                        shareModel.setImageUrl(imgUrl);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public String copy() {
                        return shareUrlWithParams;
                    }

                    @Override
                    public ShareModel generatePoster() {
                        ShareModel shareModel = new ShareModel();
                        // The poster title carries the room time as 'time=(...)' after the title
                        // text.
                        shareModel.setTitle(tempTitle1 + "time=("+enterRoomInfo.time+")");
                        shareModel.setShareUrl(shareUrlWithParams);
                        shareModel.setImageUri(imgUrl);
                        shareModel.model = 15;
                        return shareModel;
                    }
                });
                shareManager.shareTo(platform);
            }
        });
        mShareDialog.show();
    }

    private void addShare() {
        // Reports a share of this live with type 200.
        CommonParam params = new CommonParam();
        params.put("cid", mLiveId);
        params.put("type", 200);
        mPresenter.addNewsShare(me.jessyan.art.mvp.Message.obtain(this), params);
    }

    private void showFinishDialog() {
        // Non-cancelable network-failure dialog; its button runs both exit paths and finishes, so
        // the screen closes even though quitRoomByNetErr alone would not.
        Dialog dialog = new Dialog(this, R.style.video_dialog);
        dialog.setContentView(R.layout.dialog_finish_live);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tipsText = dialog.findViewById(R.id.tips_text);
        TextView confirmText = dialog.findViewById(R.id.confirm_text);
        tipsText.setText("网络信号中断，请检查您的网络连接。");
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                stopPublish();
                stopPublishByNetErr();
                finish();
            }
        });
        dialog.show();
    }

    private void showOnlineUserDialog() {
        // Passes the linked-members map to the online user dialog for this live and host.
        OnlineUserDialog dialog = new OnlineUserDialog(this, mLiveId, LoginManager.getInstance().getUser().id, true);
        dialog.setData(mLinkedMemebers);
        dialog.show(getSupportFragmentManager(), "online");
    }

    /**
     * 获取红包相关信息
     *
     */
    private void getEnvelopeConfig() {
        // Loads envelope config for this host; the reply opens the envelope type chooser.
        if (mPresenter == null) return;
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = GET_ENVELOPE_CONFIG;
        CommonParam params = new CommonParam();
        params.put("host_userid", LoginManager.getInstance().getUser().id);
        showLoading();
        mPresenter.getRedEnvelopeConfig(msg, params);
    }

    private void checkRedEnvelope() {
        // The CHECK_RED_STATUS reply decides between a new envelope, a replacement and a close.
        if (mPresenter == null) return;
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = CHECK_RED_STATUS;
        CommonParam params = new CommonParam();
        params.put("host_userid", LoginManager.getInstance().getUser().id);
        params.put("live_id", mLiveId);
        showLoading();
        mPresenter.checkRedEnvelope(msg, params);
    }

    private void closeRedEnvelope() {
        // Only the shared isLoading reset and hidden loading follow this request in handleMessage.
        if (mPresenter == null) return;
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = CLOSE_REDEVELOPE;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        showLoading();
        mPresenter.closeRedEnvelope(msg, params);
    }

    /**
     * 发红包
     */
    private void giveRedEnvelope(String num, String money, String tipStr) {
        // Maps mRedType onto the request: types 1 and 3 send type 1, 2 and 4 send type 2; 3 and 4
        // are password envelopes whose text goes as content with is_password 1, otherwise the text
        // goes as tip_msg when present. amount and total_amount both get the first argument and
        // total the second; callers pass the amount field first and the count field second.
        if (mPresenter == null) {
            if (mGiveEnvelopeDialog != null) {
                mGiveEnvelopeDialog = null;
            }

            if (mSendEnvelope != null) {
                mSendEnvelope.setClickable(true);
                mSendEnvelope = null;
            }
            return;
        }
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = 276;
        CommonParam params = new CommonParam();
        if (mRedType == 3 || mRedType == 1) {
            params.put("type", 1);
        } else {
            params.put("type", 2);
        }
        if (mRedType == 3 || mRedType == 4) {
            params.put("content", tipStr);
            params.put("is_password", 1);
        } else if (!TextUtils.isEmpty(tipStr)) {
            params.put("tip_msg", tipStr);
            params.put("is_password", 0);
        } else {
            params.put("is_password", 0);
        }
        params.put("amount", num);
        params.put("total", money);
        params.put("live_id", mLiveId);
        params.put("grab_type", mRedModl);
        params.put("total_amount", num);
        showLoading();
        mPresenter.giveRedEnvelopes(msg, params);
    }

    /**
     * 红包样式选择框
     *
     * @param getEnvelopeConfigInfo 红包接口返回信息
     */
    private void showRedEvelopeTypeDialog(final GetEnvelopeConfig getEnvelopeConfigInfo) {
        // The chosen type is stored in mRedType; 3 and 4 open the password form, others the plain
        // form.
        RedEvlopeSettingDialog dimalog = RedEvlopeSettingDialog.create(this);
        dimalog.initData(new RedEvlopeSettingDialog.OnClickRedListener() {
            @Override
            public void onClick(int type) {
                mRedType = type;
                if (mRedType == 3 || mRedType == 4) {
                    showPasswordRedEnvelopeDialog(getEnvelopeConfigInfo);
                } else {
                    showGiveRedEnvelopeDialog(getEnvelopeConfigInfo);
                }
            }
        });
        dimalog.show();
    }

    private void showPasswordRedEnvelopeDialog(GetEnvelopeConfig config) {
        // Password envelope form. The send button is marked selected only when amount, count and
        // text are all non-empty.
        Dialog dialog = new Dialog(YDZBFMLiveActivity.this, R.style.video_dialog);

        dialog.setContentView(R.layout.dialog_ydzb_give_red_envelope_new1);
        android.view.WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = PixelUtil.getScreenWidth(YDZBFMLiveActivity.this);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        EditText amount = dialog.findViewById(R.id.envelope_amount_input);
        EditText counts = dialog.findViewById(R.id.envelope_count_input);
        EditText contentEt = dialog.findViewById(R.id.contentEt);
        View send = dialog.findViewById(R.id.send_envelope);



        amount.addTextChangedListener(new SimleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Removes one leading zero per change, and the edit itself fires afterTextChanged
                // again, so '007' ends as '7' and a lone '0' becomes empty.
                if("0".equals(s.toString())){
                    s.delete(0,1);
                }else {
                    if(s.length()>1){
                        if(s.charAt(0)=='0'){
                            s.delete(0,1);
                        }
                    }
                }
                if(TextUtils.isEmpty(s)||TextUtils.isEmpty(contentEt.getText().toString().trim())||TextUtils.isEmpty(counts.getText().toString().trim())){
                    send.setSelected(false);
                }else {
                    send.setSelected(true);
                }
            }
        });


        counts.addTextChangedListener(new SimleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if("0".equals(s.toString())){
                    s.delete(0,1);
                }else {
                    if(s.length()>1){
                        if(s.charAt(0)=='0'){
                            s.delete(0,1);
                        }
                    }
                }
                if(TextUtils.isEmpty(s)||TextUtils.isEmpty(contentEt.getText().toString().trim())||TextUtils.isEmpty(amount.getText().toString().trim())){
                    send.setSelected(false);
                }else {
                    send.setSelected(true);
                }
            }
        });

        contentEt.addTextChangedListener(new SimleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if(TextUtils.isEmpty(s)||TextUtils.isEmpty(counts.getText().toString().trim())||TextUtils.isEmpty(amount.getText().toString().trim())){
                    send.setSelected(false);
                }else {
                    send.setSelected(true);
                }
            }
        });

        View closeView = dialog.findViewById(R.id.envelope_close);
        closeView.setOnClickListener(t -> {
            Tracker.onClick(t);
            dialog.dismiss();
        });
        TextView type = dialog.findViewById(R.id.envelope_type_text);
        TextView remain_count = dialog.findViewById(R.id.remain_count);
        TextView give_envelope_tips = dialog.findViewById(R.id.give_envelope_tips);
        TextView tipsTv = dialog.findViewById(R.id.tipsTv);
        TextView amountType = dialog.findViewById(R.id.amountType);
        TextView envelope_type = dialog.findViewById(R.id.envelope_type);

        // Toggles between normal (1) and lucky (2); the amount label follows, as normal asks for a
        // per-envelope amount and lucky for a total.
        envelope_type.setOnClickListener(t->{
            Tracker.onClick(t);
            if (mRedModl == 1) {
                mRedModl = 2;
                envelope_type.setText("改为普通红包");
                tipsTv.setText("当前为手气红包，");
                amountType.setText("总金额");
            } else {
                mRedModl = 1;
                amountType.setText("单个金额");
                envelope_type.setText("改为手气红包");
                tipsTv.setText("当前为普通红包，");
            }
        });

        if (mRedModl == 1) {
            amountType.setText("单个金额");
            envelope_type.setText("改为手气红包");
            tipsTv.setText("当前为普通红包，");
        } else {
            envelope_type.setText("改为普通红包");
            tipsTv.setText("当前为手气红包，");
            amountType.setText("总金额");
        }

        give_envelope_tips.setText(config.msg);

        // Types 2 and 4 show the coin balance, the others the score balance.
        if (mRedType == 2 || mRedType == 4) {
            remain_count.setText("当前剩余花生币：" + config.coin_num);
            type.setText("花生币");
        } else {
            remain_count.setText("当前剩余积分：" + config.score);
            type.setText("积分");
        }







        send.setOnClickListener(t -> {
            Tracker.onClick(t);
            // The button is disabled while checking; with valid input the dialog and button are
            // stored for the reply and the button is re-enabled 200 ms later, otherwise at once.
            send.setClickable(false);
            if (checkArgs(amount, counts, config)) {
                mSendEnvelope = send;
                mGiveEnvelopeDialog = dialog;
                giveRedEnvelope(amount.getEditableText().toString(), counts.getEditableText().toString(),contentEt.getText().toString().trim());
                closeView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        send.setClickable(true);
                    }
                },200);
            } else {
                send.setClickable(true);
            }
        });
        dialog.show();
    }

    private void showGiveRedEnvelopeDialog(GetEnvelopeConfig config) {
        // Plain envelope form; it always opens in lucky mode (mRedModl 2). Its send button is not
        // marked selected as fields fill, and after a send it stays disabled until the failure
        // reply re-enables it.
        mRedModl = 2;
        Dialog dialog = new Dialog(YDZBFMLiveActivity.this, R.style.video_dialog);

        dialog.setContentView(R.layout.dialog_ydzb_give_red_envelope_new);
        android.view.WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = PixelUtil.getScreenWidth(YDZBFMLiveActivity.this);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);




        EditText amount = dialog.findViewById(R.id.envelope_amount_input);
        amount.addTextChangedListener(new SimleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if("0".equals(s.toString())){
                    s.delete(0,1);
                }else {
                    if(s.length()>1){
                        if(s.charAt(0)=='0'){
                            s.delete(0,1);
                        }
                    }
                }

            }
        });

        EditText counts = dialog.findViewById(R.id.envelope_count_input);
        counts.addTextChangedListener(new SimleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if("0".equals(s.toString())){
                    s.delete(0,1);
                }else {
                    if(s.length()>1){
                        if(s.charAt(0)=='0'){
                            s.delete(0,1);
                        }
                    }
                }
            }
        });

        EditText contentEt = dialog.findViewById(R.id.contentEt);



        TextView type = dialog.findViewById(R.id.envelope_type_text);
        TextView remain_count = dialog.findViewById(R.id.remain_count);
        TextView give_envelope_tips = dialog.findViewById(R.id.give_envelope_tips);
        give_envelope_tips.setText(config.msg);

        if (mRedType == 2 || mRedType == 4) {
            type.setText("花生币");
            remain_count.setText("当前剩余花生币：" + config.coin_num);
        } else {
            remain_count.setText("当前剩余积分：" + config.score);
            type.setText("积分");
        }

        View closeView = dialog.findViewById(R.id.envelope_close);
        closeView.setOnClickListener(v -> {
            Tracker.onClick(v);
            dialog.dismiss();
        });
        TextView envelope_type = dialog.findViewById(R.id.envelope_type);
        TextView tipsTv = dialog.findViewById(R.id.tipsTv);
        TextView amountType = dialog.findViewById(R.id.amountType);
        give_envelope_tips.setText(config.msg);
        if (mRedModl == 1) {
            amountType.setText("单个金额");
            envelope_type.setText("改为手气红包");
            tipsTv.setText("当前为普通红包，");
        } else {
            envelope_type.setText("改为普通红包");
            tipsTv.setText("当前为手气红包，");
            amountType.setText("总金额");
        }

        // Only types 1 and 2 reach this form, so this repeats the balance chosen above.
        if (mRedType == 2) {
            remain_count.setText("当前剩余花生币：" + config.coin_num);
            type.setText("花生币");
        } else {
            remain_count.setText("当前剩余积分：" + config.score);
            type.setText("积分");
        }
        envelope_type.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (mRedModl == 1) {
                mRedModl = 2;
                envelope_type.setText("改为普通红包");
                tipsTv.setText("当前为手气红包，");
                amountType.setText("总金额");
            } else {
                mRedModl = 1;
                amountType.setText("单个金额");
                envelope_type.setText("改为手气红包");
                tipsTv.setText("当前为普通红包，");
            }
        });
        View send;
        (send = dialog.findViewById(R.id.send_envelope)).setOnClickListener(v -> {
            Tracker.onClick(v);
            send.setClickable(false);
            if (checkArgs(amount, counts, config)) {
                mSendEnvelope = send;
                mGiveEnvelopeDialog = dialog;
                giveRedEnvelope(amount.getEditableText().toString(), counts.getEditableText().toString(),contentEt.getText().toString().trim());
            } else {
                send.setClickable(true);
            }
        });
        dialog.show();
    }

    private boolean checkArgs(EditText amount, EditText counts, GetEnvelopeConfig config) {
        // Requires both fields, each a positive int, with at most config.max_num envelopes. With
        // max_num 100: amount '50' and count '120' fails with the maximum toast; amount
        // '99999999999' overflows int and fails as a wrong amount.
        if (TextUtils.isEmpty(amount.getEditableText())) {
            shortToast("请先填写金额");
            return false;
        }
        if (TextUtils.isEmpty(counts.getEditableText())) {
            shortToast("请先填写红包个数");
            return false;
        }
        int amountValue = 0;
        String amountText = amount.getEditableText().toString();
        try {
            amountValue = Integer.valueOf(amountText);
        } catch (NumberFormatException e) {
            shortToast("请填写正确的金额");
            return false;
        }
        if (amountValue <= 0) {
            shortToast("请填写正确的金额");
            return false;
        }
        int countValue = 0;
        String countText = counts.getEditableText().toString();
        try {
            countValue = Integer.valueOf(countText);
        } catch (NumberFormatException e) {
            shortToast("请填写正确的红包个数");
            return false;
        }
        if (countValue <= 0) {
            shortToast("请填写正确的红包个数");
            return false;
        }
        if (countValue > config.max_num) {
            shortToast("红包个数最多" + config.max_num + "个");
            return false;
        }
        return true;
    }

    @Subscriber(tag = "17")
    public void onShareEvent(String event) {
        // The share result arrives on the event bus with tag '17'; one share is counted per opened
        // dialog, because liveShare is cleared right after.
        if (liveShare) {
            CommonParam param = new CommonParam();
            param.put("id", mLiveId);
            param.put("type", 1);
            me.jessyan.art.mvp.Message  message = me.jessyan.art.mvp.Message.obtain(this);
            message.arg1 = ADDSHARE;
            mPresenter.addShareCount(message, param);
            liveShare = false;
        }


    }

    @Subscriber(tag = "64")
    public void onShareCancleEvent(String event) {
        // A cancelled share clears the flag so a later result event is not counted.
        liveShare = false;
    }

    private void getTopicData() {
        // Sends page and, when set, keyword; the reply is routed by GET_TOPIC.
        CommonParam commonParam = new CommonParam();
        if (!TextUtils.isEmpty(keyWord)) {
            commonParam.put("keyword", keyWord);
        }
        commonParam.put("page", mPage);
        mPresenter.getTopicListInLive(me.jessyan.art.mvp.Message.obtain(this, GET_TOPIC), commonParam);
    }

    private void showTopicPop() {
        // Without a topic list it fetches page 1 and lets the reply call this method again; with
        // one it shows the popup. loadMore, search and refresh set mPage and keyWord before
        // refetching; search and refresh return to page 1, and refresh keeps the keyword.
        if (items == null) {
            mPage = 1;
            showPop = true;
            getTopicData();
            return;
        }
        showPop = false;
        if (topicPopWindow == null) {
            topicPopWindow = new TopicPopWindow(this);
        }
        topicPopWindow.setData(items);
        topicPopWindow.setTopicItemListener(new TopicPopWindow.TopicItemListener() {
            @Override
            public void loadMore() {
                mPage++;
                getTopicData();
            }

            @Override
            public void search(String keyword) {
                mPage = 1;
                keyWord = keyword;
                getTopicData();
            }

            @Override
            public void addTopic() {
                if (addTopicDialog == null) {
                    addTopicDialog = AddTopicDialog.create(YDZBFMLiveActivity.this);
                }
                addTopicDialog.setListener(new AddTopicDialog.addTopicClickListener() {
                    @Override
                    public void addTopic(String title, String describe) {
                        // Calls the activity's addTopic, since the listener's own method has the
                        // same name.
                        YDZBFMLiveActivity.this.addTopic(title, describe);
                        addTopicDialog.dismiss();
                    }
                });
                addTopicDialog.show();
            }

            @Override
            public void publishTopic(TopicEntity entity) {
                YDZBFMLiveActivity.this.publishTopic(entity.getId() + "");
            }

            @Override
            public void refresh() {
                mPage = 1;
                getTopicData();
            }
        });
        topicPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
    }

    private void ifGift(String content, String image) {
        // Looks up the gift id after 'foshan=' in the gift list stored as JSON in preferences; a
        // missing entry or empty gif falls back to the message's image. A non-numeric id throws
        // from Integer.valueOf.
        if (content.contains("foshan=")) {
            String[] s = content.split("foshan=");
            int foshanInt = Integer.valueOf(s[1]);
            String localGifts = SPUtils.getAnyByKey("foshan_local_gift", "");
            Gift gift = null;
            if (!TextUtils.isEmpty(localGifts)) {
                List<Gift> localGiftList = JSON.parseArray(localGifts, Gift.class);
                for (Gift anwserResult : localGiftList) {
                    if (anwserResult != null) {
                        if (anwserResult.id == foshanInt) {
                            gift = anwserResult;
                            break;
                        }
                    }
                }
                if (gift == null || TextUtils.isEmpty(gift.gif)) {
                    gift = new Gift();
                    gift.gif = image;
                    gift.id = foshanInt;
                }
            } else {
                gift = new Gift();
                gift.gif = image;
                gift.id = foshanInt;
            }

            if (gift != null && !TextUtils.isEmpty(gift.gif)) {
                animImg.setVisibility(View.VISIBLE);
                // For a url ending in 'gif' the GIF's own frame delays set how long it stays, not
                // the 3000 passed here; other images stay 2000 ms.
                if (gift.gif.endsWith("gif")) {
                    handleRewardMsgNew(gift.gif, delay, true);
                } else {
                    handleRewardMsgNew(gift.gif, 2000, false);
                }
            }
        }
    }

    //奖励处理
    protected void handleRewardMsgNew(String userImg, int times, boolean isgif) {
        // Wraps the image, hold time and GIF flag in a RewardMessage and posts it as 276, so
        // showing or queueing happens on the handler's thread.
        Message message = mRewardHandler.obtainMessage();

        RewardMessage rewardMessage = new RewardMessage();
        rewardMessage.image = userImg;
        rewardMessage.time = times;
        rewardMessage.isOwn = isgif;

        message.obj = rewardMessage;
        message.arg1 = 276;
        mRewardHandler.sendMessage(message);
    }

    private void startAnim(final boolean in, int delay, final String url) {
        // Grows animImg from 0.2 scale and 0 alpha over 1 s with a bounce, holds it for delay ms,
        // then shrinks it back over 1 s. isinAnim is true from the grow's start to the shrink's
        // end, which posts 277 to show the next gift; each stage checks isFinishing and
        // isDestroyed first.
        if (isFinishing() || isDestroyed())
            return;

        //1、构造动画变化的属性（如：控件的缩放、移动、旋转、透明度等）
        PropertyValuesHolder pv1 = PropertyValuesHolder.ofFloat("scaleX", 0.2f, 1f);
        PropertyValuesHolder pv2 = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1f);
        PropertyValuesHolder pv3 = PropertyValuesHolder.ofFloat("scaleY", 0.2f, 1f);
        //2.1、将属性添加给动画
        ObjectAnimator ob = ObjectAnimator.ofPropertyValuesHolder(animImg, pv1, pv3, pv2);
        //2.2、设置动画的时长
        ob.setDuration(1000);
        ob.setInterpolator(new BounceInterpolator());
        ob.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                //开始动画时执行动作
                isinAnim = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                //结束动画时执行动作
                if (isFinishing() || isDestroyed())
                    return;
                if (in) {
                    // On the GIF path the image is loaded into animImg again through mImageManager
                    // once the grow ends.
                    mImageManager.ShowImage(url, animImg);
                }
                animImg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || isDestroyed())
                            return;
                        PropertyValuesHolder pv1 = PropertyValuesHolder.ofFloat("scaleX", animImg.getScaleX(), 0.2f);//缩小为原来的0.2倍
                        PropertyValuesHolder pv3 = PropertyValuesHolder.ofFloat("scaleY", animImg.getScaleY(), 0.2f);//缩小为原来的0.2倍
                        PropertyValuesHolder pv2 = PropertyValuesHolder.ofFloat("alpha", animImg.getAlpha(), 0.0f);//透明度
                        ObjectAnimator ob = ObjectAnimator.ofPropertyValuesHolder(animImg, pv1, pv3, pv2);
                        ob.setDuration(1000);
                        ob.start();
                        ob.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                if (isFinishing() || isDestroyed())
                                    return;
                                isinAnim = false;

                                Message mesg = mRewardHandler.obtainMessage();
                                mesg.arg1 = 277;
                                mRewardHandler.sendMessage(mesg);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                    }
                }, delay);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        //3、启动动画
        if (isFinishing() || isDestroyed())
            return;
        ob.start();
    }

    private void showImg(final boolean in, int delay, String iconUrl) {
        // GIF path: loads with Glide, reads each frame's delay from Glide's private GIF decoder by
        // reflection, plays one loop and starts the animation with the summed delay, so 20 frames
        // of 100 ms hold it for 2000 ms. Other images load through mImageManager and use the given
        // delay.
        if (in) {
            Glide.with(this).asGif().load(iconUrl)
                    .listener(new RequestListener<GifDrawable>() {

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            try {
                                // 通过反射获取到gif图片的播放数据
                                Field fState = GifDrawable.class.getDeclaredField("state");
                                fState.setAccessible(true);

                                Field fFrameLoader = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                                fFrameLoader.setAccessible(true);
                                Field fGifDecoder = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                                fGifDecoder.setAccessible(true);

                                Class cGifDecoder = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");

                                Object state = fState.get(resource);
                                Object frameLoader = fFrameLoader.get(state);
                                Object gifDecoder = fGifDecoder.get(frameLoader);

                                Method getDelay = cGifDecoder.getDeclaredMethod("getDelay", int.class);
                                getDelay.setAccessible(true);
                                // One loop is set so the held time covers a single pass of the
                                // frames summed below.
                                resource.setLoopCount(1);
                                int loopCount = resource.getFrameCount();
                                int totalDelay = 0;
                                for (int i = 0; i < loopCount; i++) {
                                    totalDelay += (int) getDelay.invoke(gifDecoder, i);//  计算每帧的间隔时间
                                }
                                startAnim(true, totalDelay, iconUrl);
                            } catch (NoSuchFieldException e) {
                            } catch (ClassNotFoundException e) {
                            } catch (IllegalAccessException e) {
                            } catch (NoSuchMethodException e) {
                            } catch (InvocationTargetException e) {
                            }
                            return false;
                        }
                    }).into(animImg);
        } else {
            mImageManager.ShowImage(iconUrl, animImg);
            startAnim(in, delay, iconUrl);
        }
    }

    private void inveteLianmai() {
        // Opens the link-member dialog over mMemberList with the already linked users, or null
        // when none. Linking records the user and reserves a view before the invite so it shows at
        // once; accept marks LINKING, reject recycles the view, timeout or error recycle and kick
        // only if the view still exists, and every outcome except accept removes the user from
        // mLinkedMemebers.
        Collection<TCSimpleUserInfo> values = mLinkedMemebers.values();
        ArrayList<TCSimpleUserInfo> linkMembers = null;
        if (mLinkedMemebers.size() > 0) {
            linkMembers = new ArrayList<>(values);
        }
        LinkMemberDialog linkMemberDialog = new LinkMemberDialog(this,mMemberList, true, new LinkMemberDialog.LinkMicOprate() {
            @Override
            public void link(final TCSimpleUserInfo userInfo) {
                mLinkedMemebers.put(userInfo.userid, userInfo);
                allocLinkView(userInfo.userid,userInfo.nickname);
                mLiveRoom.requestJoinAnchor("host_invite", userInfo.userid, new RequestJoinAnchorCallback() {
                    @Override
                    public void onAccept() {
                        userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_LINKING;
                        shortToast("同意连麦");
                        mLinkedMemebers.put(userInfo.userid, userInfo);
                    }

                    @Override
                    public void onReject(String reason) {
                        userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                        recycleLinkView(userInfo.userid);
                        shortToast("拒绝连麦");
                        mLinkedMemebers.remove(userInfo.userid);
                    }

                    @Override
                    public void onTimeOut() {
                        boolean isActive;
                        if (mIsVideo) {
                            isActive = (mPlayerVideoViewList.getVideoView(userInfo.userid) != null);
                        } else {
                            isActive = (mPlayerVoiceViewList.getVideoView(userInfo.userid) != null);
                        }
                        if (isActive) {
                            userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                            recycleLinkView(userInfo.userid);
                            shortToast("观众未接受邀请，取消连麦");
                            mLiveRoom.kickoutJoinAnchor(userInfo.userid);
                        }
                        mLinkedMemebers.remove(userInfo.userid);
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        boolean isActive;
                        if (mIsVideo) {
                            isActive = (mPlayerVideoViewList.getVideoView(userInfo.userid) != null);
                        } else {
                            isActive = (mPlayerVoiceViewList.getVideoView(userInfo.userid) != null);
                        }
                        if (isActive) {
                            userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                            recycleLinkView(userInfo.userid);
                            shortToast("未知错误");
                            mLiveRoom.kickoutJoinAnchor(userInfo.userid);
                        }
                        mLinkedMemebers.remove(userInfo.userid);
                    }
                });
            }

            @Override
            public void unlink(TCSimpleUserInfo simpleUserInfo) {
                if (simpleUserInfo != null) {
                    // 直接踢掉了，将要退房的用户动画隐藏
                    for (AnchorInfo item : mPusherList) {
                        // A pushing user leaves through onAnchorExit; the kick is sent either way.
                        if (simpleUserInfo.userid.equalsIgnoreCase(item.userID)) {
                            onAnchorExit(item);
                            break;
                        }
                    }
                    simpleUserInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                    mLiveRoom.kickoutJoinAnchor(simpleUserInfo.userid);
                }
            }
        }
                ,linkMembers
        );
        linkMemberDialog.show();
    }

    private void showTopicListPop(List<CircleEntity> data) {

        // Needs curTopic for the header; loadMore and refresh close the popup if curTopic became
        // null meanwhile. Posting is refused while pushing, and sendComment stores the post and
        // loads its comments.
        if (topicListPopWindow == null) {
            topicListPopWindow = new TopicListPopWindow(this);
        }
        topicListPopWindow.setData(data, curTopic.title, curTopic.intro, curTopic.views);
        topicListPopWindow.setTopicListListener(new TopicListPopWindow.setTopicListListener() {
            @Override
            public void loadMore() {
                if (curTopic == null) {
                    topicListPopWindow.dismiss();
                    return;
                }
                mListPage++;
                mPresenter.getTopicDetailList(me.jessyan.art.mvp.Message.obtain(YDZBFMLiveActivity.this, GET_TOPICLIST), curTopic.id, mListPage);
            }

            @Override
            public void addPost() {
                new TipsDialog.Builder(YDZBFMLiveActivity.this)
                        .setContent("您当前正在推流，无法发贴")
                        .setCancleText("确认")
                        .isShowSure(false)
                        .build().show();
            }

            @Override
            public void refresh() {
                if (curTopic == null) {
                    topicListPopWindow.dismiss();
                    return;
                }
                mListPage = 1;
                mPresenter.getTopicDetailList(me.jessyan.art.mvp.Message.obtain(YDZBFMLiveActivity.this, GET_TOPICLIST), curTopic.id, mListPage);
            }

            @Override
            public void sendComment(long id, int mPostPos, int tourist) {
                postId = id;
                postPos = mPostPos;
                commentTourist = tourist;
                // 20 is sent as pcount; the true flag forces page 1.
                reqComments(true, 20);
            }

            @Override
            public void addLike(long id, int mPostPos) {
                postId = id;
                postPos = mPostPos;
                CommonParam commonParam = new CommonParam();
                commonParam.put("cid", id);
                // type 4 likes a post here, while comment likes use type 3.
                commonParam.put("type", 4);
                mPresenter.addLike(me.jessyan.art.mvp.Message.obtain(YDZBFMLiveActivity.this, ADD_COMMENTLIKE), commonParam);
            }
        });
        topicListPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
    }

    protected void showCommentView() {

        // Opens the reply box for the post itself; comment is cleared so tracking treats the send
        // as a direct comment.
        if (curTopic == null) {
            return;
        }
        if (mCommentDlg == null)
            mCommentDlg = CommentDialog.create(this);
        comment = null;
        mCommentDlg.initData(postId, -1, 1, 0);
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }

    @Override
    public void sendComment(String content, long commentId) {
        // Posts to postId with type 1; the ADD_COMMENT reply updates the post and reloads the open
        // list. Tracking reads the saved comment when commentId is positive, and any tracking
        // error is caught.
        CommonParam commonParam = new CommonParam();
        commonParam.put("cid", "" + postId);
        commonParam.put("content", "" + content);
        commonParam.put("type", 1);
        mPresenter.sendComment(me.jessyan.art.mvp.Message.obtain(this, ADD_COMMENT), commonParam);

        try {
            String actionType = "直接评论";
            String talkId = "";
            String talkContent = "";
            String talkUserId = "";
            if (commentId > 0) {
                actionType = "引用评论";
                talkId = String.valueOf(comment.id);
                talkContent = comment.content;
                talkUserId = String.valueOf(comment.user.userid);
            }


            BytedanceTrackerUtil.sendSortComment(actionType, content, "", talkId, talkContent, talkUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载svg动画
     */
    private void loadAnimation(String name) {
        // Plays an SVGA asset with two loops but hides the view at the first repeat, so one pass
        // is seen. The shared parser decodes at a 100x100 frame size; a decode error hides the
        // view.
        if (isFinishing()) {
            return;
        }
        svgaImg.setVisibility(View.VISIBLE);
        svgaImg.setBackgroundColor(Color.TRANSPARENT);
        svgaImg.setLoops(2);
        svgaImg.setCallback(new SVGACallback() {
            @Override
            public void onStep(int i, double v) {
            }


            @Override
            public void onFinished() {
            }

            @Override
            public void onRepeat() {
                svgaImg.setVisibility(View.GONE);

            }

            @Override
            public void onPause() {
            }
        });
        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.setFrameSize(100, 100);
        parser.decodeFromAssets(name, new SVGAParser.ParseCompletion() {

            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                svgaImg.setVideoItem(svgaVideoEntity);
                svgaImg.stepToFrame(0, true);

            }

            @Override
            public void onError() {
                svgaImg.setVisibility(View.GONE);
            }
        });
    }

    //  ===================================================评论==============================================
    /**
     * 显示评论列表popWindow
     */
    private void showCommentPoPwindow() {
        // Reuses one popup. Without a loaded commentList it only shows loading and requests
        // comments; the reply calls this method again, which then shows the popup. Guests go to
        // login first unless commentTourist is 1.
        if (commentPopWindow == null) {
            commentPopWindow = new CommentPopWindow(this, mPageParams.toBundle());
        }
        commentPopWindow.setCommentItemListener(new CommentPopWindow.CommentItemListener() {
            @Override
            public void onItemClick(Comment comment) {
                if (!LoginManager.getInstance().isLoginValid() && commentTourist != 1) {
                    LoginActivity.launch(YDZBFMLiveActivity.this, new LoginManager.DefaultListener() {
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
                    LoginActivity.launch(YDZBFMLiveActivity.this, new LoginManager.DefaultListener() {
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
                // Next page is requested without the refresh flag, so commentPage is sent as it
                // stands.
                commentPage++;
                reqComments(false, 20);
            }

            /**
             * 点赞
             * @param pos 点赞的位置
             * @param id 点赞的评论id
             */
            @Override
            public void like(int pos, int id) {
                // Sends a type 3 like with the row position in arg2 for the reply, then tracks
                // like or unlike from the popup's current state; the first sub-comment, when
                // present, fills the repost fields. Any tracking error is swallowed.
                CommonParam commonParam = new CommonParam();
                commonParam.put("cid", id);
                commonParam.put("type", 3);
                me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(YDZBFMLiveActivity.this);
                message.arg2 = pos;
                message.arg1 = ADD_COMMNTLIKE;
                mPresenter.addLike(message, commonParam);

                try {
                    comment = commentList.data.get(pos);
                    String post_content = "";
                    String post_id = "";
                    String create_time = "";
                    String repost_post_id = "";
                    String repost_post_content = "";
                    String repost_user_id = "";
                    if (comment != null) {
                        post_id = String.valueOf(comment.id);
                        post_content = comment.content;
                        create_time = comment.create_time;

                        List<Comment> comments = comment.comment;
                        if (comments != null && comments.size() > 0) {
                            repost_post_id = String.valueOf(comments.get(0).id);
                            repost_post_content = comments.get(0).content;
                            repost_user_id = String.valueOf(comments.get(0).user.userid);
                        }
                    }
                    BytedanceTrackerUtil.likeSortComment(commentPopWindow.getLikeStatus(pos) == 0 ? "点赞" : "取消点赞", create_time, post_content, post_id, repost_post_id, repost_post_content, repost_user_id);

                } catch (Exception e) {
                }
            }

            @Override
            public void onRefresh() {
                // Page 1 again, through the same single-request guard.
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
        if (commentList == null) {
            showLoading();
            reqComments(true, 20);
        } else {
            commentPopWindow.setData(commentList);
            commentPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
            bgAlpha(0.6f);
        }
    }

    private void reqComments(boolean isRef, long pcount) {
        // One request at a time: it returns while postId is unset or a request is pending, and the
        // reply clears the guard. isRef forces page 1 and resets commentPage; after two loadMore
        // calls page '3' is sent.
        if (postId > 0 && !mIsReqFirst) {
            mIsReqFirst = true;
        } else {
            return;
        }
        CommonParam commonParam = new CommonParam();
        commonParam.put("cid", postId);
        if (isRef) {
            commentPage = 1;
            commonParam.put("page", "1");
        } else {
            commonParam.put("page", commentPage + "");
        }
        commonParam.put("type", "1");
        commonParam.put("pcount", "" + pcount);
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = GET_TOPIC_COMMENTLIST;
        mPresenter.getCommentList(message, commonParam);
    }

    /**
     * 显示评论弹窗
     */
    protected void showCommentView(Comment comment) {
        // Reply to a comment: it is stored so sendComment can track the quoted content, and the
        // box is prefilled with its id and author name.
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

    /**
     * 获取上传截图路径
     */
    private String getPath() {
        // Creates the image folder under external storage if missing and returns it with a
        // trailing slash.
        String dirPath = FileUtil.EXTERNAL_STORAGE + "/fm/image/";
        File dir = new File(dirPath);
        dir.mkdirs();
        return dirPath;
    }

    /**
     * 上传图片
     */
    private void uploadImage() {
        // Compresses the current entry with Luban into getPath, skipping GIFs and ignoring sizes
        // up to Constants.DEFAULT_SIZE; output names are the MD5 of the source path in base 32.
        // The result goes up as multipart with pic_name, Filedata and sessionid, and the ADD_IMAGE
        // reply posts it to the room.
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
                        try {
                            // A missing MD5 provider yields an empty name.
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


                        MultipartBody.Part pic_name = MultipartBody.Part.createFormData("pic_name", "Filedata");
                        MultipartBody.Part sessionId = MultipartBody.Part.createFormData("sessionid", LoginManager.getInstance().getUserSession());
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("Filedata", file.getName(), requestBody);
                        List<MultipartBody.Part> parts = new ArrayList<>();
                        parts.add(pic_name);
                        parts.add(body);
                        parts.add(sessionId);
                        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(YDZBFMLiveActivity.this, ADD_IMAGE);
                        mPresenter.upLoadImage(message, parts);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }

    public void onViewClicked() {
        // Opens the picker for one image with request code 100 and the send label.
        ChooseImageOrTakePhotoActivity.launchForResult(this, null, 100, "发送", 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the share listener first, then handles picker code 100:
        // uploadImageEntities is rebuilt from the chosen paths and the work starts at index 0.
        super.onActivityResult(requestCode, resultCode, data);
        // 成功分享回调
        Tencent.onActivityResultData(requestCode, resultCode, data, QQUiListener.getStance());
        if (resultCode == RESULT_OK && requestCode == 100) {
            //图册选择返回
            ArrayList<String> images = data.getStringArrayListExtra("images");
            if (uploadImageEntities == null) {
                uploadImageEntities = new ArrayList<>();
            }
            uploadImageEntities.clear();
            if (CommonUtil.isNotEmpty(images)) {
                for (String url : images) {
                    UploadImageEntity entity = new UploadImageEntity(url);
                    entity.setNeedCrop(true);
                    uploadImageEntities.add(entity);
                }
                cropIndex = 0;

                startCrop(cropIndex);
            }
        }
    }

    /**
     * 开始裁剪
     */
    private synchronized void startCrop(int index) {
        // Past the last index it deletes the last entry's file and stops; otherwise it shows the
        // sending state, prepares cropUri and uploads the entry at cropIndex.
        if (index >= uploadImageEntities.size()) {
            File file = new File(uploadImageEntities.get(uploadImageEntities.size() - 1).getUrl());
            if (file.exists()) {
                file.delete();
            }
            return;
        }
        showLoading(String.format("发送中"));
        cropUri = createCoverUri("_crop", true);
        uploadImage();

    }

    private Uri createCoverUri(String name, boolean isImg) {
        // Recreates an empty file named from the user id plus the suffix; isImg true returns a
        // file: uri, false a uri from Utils.getUriFromFile.
        File file = FileUtil.createFile(8, LoginManager.getInstance().getUser().id + name + ".jpg");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (isImg) {
            return Uri.fromFile(file);
        } else {
            return Utils.getUriFromFile(this, file);
        }
    }

    @Override
    public boolean useFragment() {
        // Tells the base class this screen hosts fragments, such as the topic and online-user
        // dialogs.
        return true;
    }

    @Override
    public boolean useEventBus() {
        // Required for the share-event subscribers above to receive events.
        return true;
    }

    // 发送文字
    @Override
    public void onSendClicked(String text) {
        // Text from the send dialog goes through the byte-length check in sendText.
        sendText(text);
    }

    // 发送图片
    @Override
    public void onChooseImage() {
        // The image option of the send dialog opens the picker.
        onViewClicked();
    }

    @Override
    public void clickAd(AdvInfo advInfo) {
        // Tracks ad clicks with the room data, so it needs enterRoomInfo loaded.
        AliQtTracker.trackLrdpAdClick(
                AliQtTracker.getSourceDesc(mPageParams.getSource())
                , enterRoomInfo.bsid, enterRoomInfo.bs_name
                , enterRoomInfo.live_id, enterRoomInfo.title
                , AliTrackerHelper.getPlayStatus(3)
                , advInfo.id, "");
    }

    /**
     * The listener callbacks from here on do nothing: warnings, debug logs, PK, kick-out, video
     * change and audience enter or exit are ignored by this screen.
     */
    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {

    }

    @Override
    public void onDebugLog(String log) {

    }

    @Override
    public void onQuitRoomPK(AnchorInfo anchorInfo) {

    }

    @Override
    public void onRequestRoomPK(AnchorInfo anchorInfo) {

    }

    @Override
    public void onKickoutJoinAnchor() {

    }

    @Override
    public void onVideoChange(int type) {

    }

    @Override
    public void onAudienceEnter(AudienceInfo userInfo) {

    }

    @Override
    public void onAudienceExit(AudienceInfo userInfo) {

    }

    /**
     * Empty implementation of the interface's loadMore.
     */
    @Override
    public void loadMore() {

    }

    private void startRecordAnimation() {
    }

    /* Task实现 */
    private class VideoTimerTask extends TimerTask {
        /**
         * Runs on the timer thread once a second: it increments mSecond there and sends what 1 to
         * mHandler so the time is formatted on the UI thread.
         */
        @Override
        public void run() {
            Log.i(TAG, "timeTask ");
            ++mSecond;
            mHandler.sendEmptyMessage(UPDAT_WALL_TIME_TIMER_TASK);
        }
    }

    /**
     * Reacts to connectivity broadcasts: offline shows the full-width network warning at the top
     * unless the screen is finishing; back online hides it.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        private static final String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(ANDROID_NET_CHANGE_ACTION)) {
                if (!NetworkUtil.isConnected()) {
                    if (tipsDialog == null) {
                        tipsDialog = new NetTipsDialog(YDZBFMLiveActivity.this);
                    }

                    Window window = tipsDialog.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = PixelUtil.getScreenWidth(YDZBFMLiveActivity.this);
                    window.setAttributes(lp);
                    if (!isFinishing())
                        tipsDialog.show();
                    window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                } else {
                    if (tipsDialog != null && tipsDialog.isShowing()) {
                        tipsDialog.dismiss();
                    }
                }
            }
        }
    }

}
