/*
 * Runs a live room from the host's side. initData reads the intent and initView wires the
 * controls, then reportEnterRoom and startPublish open the local preview or voice stream and
 * create the room on the shared MLVBLiveRoom. After that a heartbeat goes to the presenter every
 * ten seconds. Each presenter request tags its message with an arg1 code, and handleMessage routes
 * the reply by that code to update counts and the topic, shop, draw and red-envelope state. Room
 * SDK callbacks bring remote anchors, join requests and custom commands. These feed a chat list
 * refreshed in 500 ms batches and gift or SVGA animations that play one at a time.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.UploadImageEntity;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.modle.reward.RewardMessage;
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
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.TCUserMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.widget.HeartLayout;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.AutoScrollVerticalViewPager;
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
import com.opensource.svgaplayer.SVGAParser;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.event.FollowEvent;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.ShareManager;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.mvp.modle.ShopUrl;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.modle.interaction.LetterSettingEntity;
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
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.DrawStatus;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.RedList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.RedStatus;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.TopicInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleResponseEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GetEnvelopeConfig;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GiveRedEnvelopeResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.HeartbeatInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.LianMaiList;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.LinkMemberDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.LiveSettingDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.OnlineUserDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.event.RefreshEvent;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoView;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceView;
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
import com.opensource.svgaplayer.SVGAVideoEntity;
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
import java.util.Set;
import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;
import timber.log.Timber;

/**
 * Live room screen. Presenter results come back through handleMessage, where msg.what picks
 * success or failure and msg.arg1 picks the request kind.
 * <p>
 * Live-room screen for the logged-in user as host: it stops publishing on close, sets beauty
 * levels, shares the room and sends red envelopes with the user's id as host_userid.
 * <p>
 * Live room screen that builds the red envelope dialogs, the topic popup, share counting and gift
 * animations for the room.
 */
public class YDZBNetLiveActivity extends BaseActivity<YDZBPresenter>
        implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener {

    /**
     * Reward-handler code for a finished gift animation. startAnim posts arg1 277 when its
     * fade-out ends, and mRewardHandler then plays the next queued gift. The shop toggle request
     * in openShop is tagged with the same number, but it travels on presenter messages, so the two
     * never meet.
     */
    private static final int OPEN_SHOPPING = 277;

    /**
     * The reply's state picks the next step in handleMessage. State 1 loads the envelope config so
     * a new envelope can be sent, 2 offers replace or view, and 3 offers close or view. Any other
     * state does nothing.
     */
    private static final int CHECK_RED_STATUS = 289;///获取红包状态
    private static final int CLOSE_REDEVELOPE = 290;///添加或关闭红包结果

    /**
     * Tags the goods list request from reqMyGoods. Its reply fills myGoodList and either refreshes
     * the open shop popup or opens it.
     */
    private static final int GET_MYGOODS = 295;

    /**
     * Tags the share counter request that onShareEvent sends once per share started from this
     * screen.
     */
    private static final int ADDSHARE = 278;
    /**
     * Tags a follow request from addFollow. On success a FollowEvent built from followPos and
     * followId is posted on the event bus.
     */
    private static final int ADD_ATTENTION = 306;
    private static final int ADD_COMMENT = 310;
    private static final int ADD_COMMENTLIKE = 309;
    private static final int ADD_COMMNTLIKE = 338;
    /**
     * Tags the image upload. Its reply's URL and size go to the room as custom command 14, and the
     * URL is echoed locally as an image row of type 1.
     */
    private static final int ADD_IMAGE = 340;
    private static final int ADD_TOPIC = 292;
    private static final int CLOSE_DRAW = 297;
    private static final int CLOST_TOPIC = 293;
    /**
     * Tags the crop request. Its reply points the current upload entry at cropUri and uploads it.
     */
    private static final int CROP_IMAGE = 341;
    /**
     * Tags the enter-room report sent from initView. Its reply builds the chat adapter, the host
     * pager and the first like and viewer counts.
     */
    private static final int ENTER_ROOM = 279;
    private static final int EXIT_ROOM = 280;
    private static final int FINISH_REWARD1 = 277;
    /**
     * Tags the draw list request. Its reply replaces drawInfos with a fresh copy and shows or
     * refreshes the draw popup.
     */
    private static final int GET_DRAWLIST = 304;
    /**
     * Tags the draw status check. Its reply sets openDraw and either loads the draw list or offers
     * close/replace or view.
     */
    private static final int GET_DRAWSTATUS = 305;
    private static final int GET_DRAW_INFO = 313;
    private static final int GET_DRAW_USERS = 329;
    /**
     * Tags the envelope config request. Its reply opens the type picker, which leads to one of the
     * two envelope dialogs.
     */
    private static final int GET_ENVELOPE_CONFIG = 275;
    private static final int GET_RED_INFO = 311;
    private static final int GET_TOPIC = 288;
    private static final int GET_TOPICINFO = 291;
    private static final int GET_TOPICLIST = 308;
    private static final int GET_TOPIC_COMMENTLIST = 337;
    private static final int GET_TOPIC_EDTIAL = 339;
    /**
     * Value 276, which giveRedEnvelope and both result branches of handleMessage write as a
     * literal. NEW_REWARD1 has the same value but is read only by mRewardHandler, so the two codes
     * never meet.
     */
    private static final int GIVE_RED_ENVELOPE = 276;
    private static final int MINFRESHINTERVAL = 500;
    private static final int NEW_REWARD1 = 276;
    private static final int OPEN_DRAW = 296;
    private static final int PUBLISH_TOPIC = 294;
    private static final int RECOMMEND_GOOD = 307;
    /**
     * Grab modes held in mRedModl and sent as grab_type. The dialogs label the amount as a
     * per-envelope amount for mode 1 and as a total for mode 2.
     */
    private static final int RED_MODL_LUCKY = 2;
    private static final int RED_MODL_NORMAL = 1;
    /**
     * Envelope types held in mRedType. giveRedEnvelope sends type 1 for 1 and 3 and type 2 for 2
     * and 4. Types 3 and 4 also send is_password 1 with the entered text as content. The dialogs
     * show the coin balance for 2 and 4 and the score balance otherwise.
     */
    private static final int RED_TYPE_BEANS = 2;
    private static final int RED_TYPE_BEANS_PASSWORD = 4;
    private static final int RED_TYPE_SCORE = 1;
    private static final int RED_TYPE_SCORE_PASSWORD = 3;
    private static final int REPORT_CLOSE_ROOM = 273;
    /**
     * Codes 272 and 273 are written as literals in reportCreateRoomSuccess and
     * reportCloseRoomSuccess. A successful reply tagged 272 matches none of handleMessage's
     * routes, because the routing chain starts with 272 != msg.arg1.
     */
    private static final int REPORT_CREATE_ROOM = 272;
    /**
     * Tags the shop link resolution. Its reply opens the returned URL in ShopWebActivity.
     */
    private static final int REQ_SHOP_URL = 336;
    private static final int SHOW_REWARD_FINISH = 273;
    private static final int SWITCH_DRAW = 281;
    private static final int TIMEOUT_INVITE = 2;

    /**
     * 直播子线程消息通信
     */
    private static final int UPDAT_WALL_TIME_TIMER_TASK = 1;
    /**
     * Tags heartbeat requests. A success refreshes viewers, likes, topic, shop, envelope and draw
     * ids. A failure shows the network tips dialog at the top of the screen.
     */
    private static final int SEND_HEARTBEAT = 274;
    private static final int NEW_REWARD = 272;
    /**
     * onViewClicked and onActivityResult use the literal 100 as the image picker request code.
     */
    private final int CHOOSE_PIC = 100;
    /**
     * The refresh task in doRefreshListView posts what 5, and mHandler routes it back to
     * doRefreshListView.
     */
    private static final int REFRESH_LISTVIEW = 5;
    /**
     * sendText and refreshTextListView compare against the same literal. Rows with this sender
     * skip the duplicate filter, so the host's own repeated lines are always shown.
     */
    private static final String SELF_MESSAGE_NAME = "我";

    /**
     * 直播、连麦流程控制
     */
    private NetTipsDialog tipsDialog;
    /**
     * Volatile, so a change made on one thread is seen by other threads without locking.
     * <p>
     * volatile so that a write from an SDK callback thread is seen on the UI thread, and the
     * reverse.
     */
    private volatile boolean bInAvRoom;                    // 标识音视频房间的创建和销毁
    /**
     * startHeartbeat passes the literal 10000 as its period, so heartbeats go out every ten
     * seconds after a one-second start delay.
     */
    private static final int HEARTBEAT_INTERVAL = 10000;
    /**
     * 连麦信息
     * <p>
     * Keyed by user id, so re-linking the same user replaces the earlier entry.
     */
    private HashMap<String, TCSimpleUserInfo> mLinkedMemebers = new HashMap<>();// 已经接受连麦的用户列表

    @BindView(R.id.contentView)
    View contentView;
    /**
     * 视图元素
     */
    //直播视频view
    @BindView(R.id.anchor_video_view)
    TXCloudVideoView mVideoView; // 视频界面

    @BindView(R.id.member_count_container)
    View mMemberCountContainer; // 直播间人数
    /**
     * Shows the viewer count from the enter-room and heartbeat replies. Heartbeat counts above one
     * million switch to units of ten thousand.
     */
    @BindView(R.id.live_members_count)
    TextView tvMembers; // 直播间人数
    @BindView(R.id.voice_live_cover)
    ImageView mVoiceLiveCover;

    @BindView(R.id.exit_room)
    View mExitRoom; // 退出按钮
    @BindView(R.id.exit_fullscreen)
    View mExitFullscreen; // 退出全屏按钮

    // 点赞效果
    @BindView(R.id.heart_layout)
    HeartLayout mHeartLayout; // 点赞显示
    @BindView(R.id.message_sender_name)
    TextView mMessageSender;
    @BindView(R.id.message_content)
    TextView mMessageContent;
    @BindView(R.id.newest_message_container)
    View mNewestMessageContainer;
    @BindView(R.id.live_praise_count)
    TextView mPraiseCount; // 主播点赞数
    /**
     * Target view for gift images. startAnim scales and fades it in, holds it for the gift's time,
     * then scales and fades it out.
     */
    @BindView(R.id.animImg)
    ImageView animImg;
    @BindView(R.id.get_draw_icon)
    ImageView mGetDraw;

    @BindView(R.id.get_envelope_icon)
    ImageView mGetEnvelope;//红包图标
    @BindView(R.id.isopenshop)
    ImageView mGetShop;

    /**
     * 底部消息区
     */
    @BindView(R.id.bottom_area)
    View mBottomArea;
    // 发生文字消息按钮
    @BindView(R.id.send_message)
    TextView mSendMessage;
    // 点赞
    @BindView(R.id.hdzb_praise)
    View mPraise;
    // 切换摄像头按钮
    @BindView(R.id.hdzb_reward)
    View mSwitchCamera;
    //分享
    @BindView(R.id.hdzb_share)
    View mShare;
    //开启/关闭麦克风按钮
    @BindView(R.id.hdzb_link_mic)
    ImageView mSwitchMic;
    //开启/关闭麦克风按钮
    @BindView(R.id.voice_switch_mic)
    ImageView mVoiceSwitchMic1;

    @BindView(R.id.voice_link_share)
    ImageView mVoiceLinkShare;
    @BindView(R.id.voice_link_send_message)
    TextView mVoiceLinkSend;
    //开启/关闭麦克风按钮
    @BindView(R.id.voice_link_switch_mic)
    ImageView mVoiceSwitchMic;
    ///消息列表
    @BindView(R.id.list_view)
    ListView mListViewMsgItems;

    /**
     * 连麦功能
     */
    // 连麦和普通房间不同的UI元素
    @BindView(R.id.link_bottom_view_container)
    View mLinkBottomViewContainer;
    @BindView(R.id.link_beauty)
    View mLinkBeauty;
    @BindView(R.id.link_share)
    View mLinkShare;
    // 连麦和连麦者通用布局
    @BindView(R.id.link_praise)
    View mLinkPraise;
    @BindView(R.id.link_send_message)
    View mLinkSendMessage;
    @BindView(R.id.link_switch_mic)
    ImageView mLinkSwitchMic;
    @BindView(R.id.link_switch_camera)
    View mLinkSwitchCamera;
    @BindView(R.id.link_fullscreen)
    View mLinkFullscreen;
    @BindView(R.id.link_exit)
    View mLinkExit;
    // 视频连麦也右下角的差异布局
    @BindView(R.id.unlink_bottom_view_container)
    View mBottomViewContainer;
    @BindView(R.id.video_link_bottom_view_container)
    View mVideoLinkBottomView;
    @BindView(R.id.voice_link_bottom_view_container)
    View mVoiceLinkBottomView;

    //分享
    @BindView(R.id.voice_share)
    View mVoiceShare;

    @BindView(R.id.voice_bottom_btn_container)
    View voiceContainer;

    /**
     * Starts the envelope flow by checking the room's current envelope state before any dialog
     * opens.
     */
    @BindView(R.id.give_envelope_btn)
    View mGiveEnvelopeBtn;

    @BindView(R.id.intimacy_container)
    View mIntimacyContainer;
    @BindView(R.id.intimacy_count)
    TextView mIntimacyCount;

    //推荐商品
    @BindView(R.id.recommednShoplayout)
    View recommednShoplayout;
    @BindView(R.id.recommendImg)
    RoundedImageView recommendImg;
    @BindView(R.id.recommendTv)
    TextView recommendTv;
    /**
     * Shows the current topic title from the heartbeat, or a prompt to publish one when the
     * heartbeat has no topic.
     */
    @BindView(R.id.topicTv)
    TextView topicTv;
    /**
     * 界面控制变量
     */
    private String mPushUrl;
    /**
     * Room id from the intent. Incoming text and custom messages are handled only when their room
     * id equals this one.
     */
    private String mRoomId;
    /**
     * Overwritten by the video_quality extra (default 2) and passed to setLiveVideoQuality before
     * initView starts publishing.
     */
    private int mLiveVideoQuality = 2;
    //房间总人数
    protected int mCurrentMemberCount = 0;
	/**
	 * Like count shown in mPraiseCount. It starts from the enter-room value and is only ever
	 * raised by heartbeats.
	 */
    //点赞数
    protected int mHeartCount = 0;
    /**
     * Loads avatars, goods images and gift images into views throughout the screen.
     */
    ImageManager mImageManager = new ImageManager(BaseApp.getInstance());
    /**
     * Audience known to this host. Join messages fill it, and the online-anchor reply replaces it.
     * It backs the invite dialogs.
     */
    private List<TCSimpleUserInfo> mMemberList = new ArrayList<TCSimpleUserInfo>();
    /**
     * The same audience keyed by user id, for lookups in join, quit, link and kick handling. A
     * join is recorded only when its id is absent here.
     */
    private HashMap<String, TCSimpleUserInfo> mMemberMap = new HashMap<>();
    /**
     * Join requests kept from onRequestJoinAnchor. They are listed when the host opens the request
     * side of createLinkTypeDialog.
     */
    private List<TCSimpleUserInfo> mLinkRequest = new ArrayList<TCSimpleUserInfo>();// 所有的连麦请求列表
    /**
     * Rows already handed to the chat adapter. It is the adapter's backing list once the
     * enter-room reply arrives.
     */
    private List<TCChatEntity> mMessageList = new ArrayList<TCChatEntity>();
    /**
     * Rows waiting for the next flush. doRefreshListView moves them into mMessageList in one step.
     */
    private ArrayList<TCChatEntity> mTmpChatList = new ArrayList<TCChatEntity>();
    /**
     * Runs the 500 ms chat refresh tasks. It is cancelled and nulled in onDestroy.
     */
    private Timer mTimer = new Timer();
    /**
     * One timer lives for the whole activity. Heartbeat tasks are added to it when a room is
     * created.
     */
    //发送心跳包线程
    private Timer mHeartbeatTimer = new Timer();
    /**
     * The last scheduled refresh task. It is cancelled before a new one is scheduled, so at most
     * one is pending.
     */
    private TimerTask mTimerTask;
    private TimerTask mHeartbeatTask;
    private TCVoiceViewMgr mVoiceViewMgr;
    private TCVideoViewMgr mVideoViewMgr;
    /**
     * initView creates exactly one of these two managers, chosen by mIsVideo. Every later use
     * checks mIsVideo to pick the same one.
     */
    private TCVideoViewMgr mPlayerVideoViewList;
    private TCVoiceViewMgr mPlayerVoiceViewList;
    private LiveMessageListAdapter mMessageListAdapter;

    /**
     * Mic state shared by all three mic buttons. It is reapplied through setMute when a remote
     * stream begins and when an anchor leaves.
     */
    private boolean mIsMicOn = true;
    /**
     * Overwritten from the live_type extra in initData before initView decides which view manager
     * to build.
     */
    private boolean mIsVideo = true;

    private String mTitle;
    private String mCoverPicUrl;
    private String mAvatarPicUrl;
    private String mLiveId;
    private String mUserId;
    private String mNickName;
    private String mLocation;
    private int mBeansCount;
    // 直播间
    protected MLVBLiveRoom mLiveRoom;
    private boolean mIsNotShowSummary = false;
    private String mShareUrl = "";
    /**
     * Page tracking parameters. Its source feeds the share and comment tracking calls and the
     * topic and comment popups.
     */
    private final PageTrackParams mPageParams = PageTrackParams.getParams(38);
    /**
     * Page of posts in the topic list popup. Page 1 rebuilds the popup, and later pages are
     * appended to it.
     */
    private int mListPage;

	/**
	 * Next shop toggle to request: 1 means the next toggle opens the shop, 0 means it closes it.
	 * It is flipped when a 277 result arrives.
	 */
    //1：开启橱窗，0：关闭橱窗
    private int open = 1;
    /**
     * Set from the draw status reply. 0 makes the confirm prompt close the running draw, and 1
     * makes it open the draw list so a draw can replace it.
     */
    private int openDraw = 1;
    /**
     * Hold time in ms for animated gift images in ifGift(text, img). Static images use 2000
     * instead.
     */
    int delay = 3000;
    /**
     * True while a flush is recent. Rows arriving then wait for the refresh timer instead of
     * redrawing the list at once.
     */
    private boolean mBoolRefreshLock;
    /**
     * True when mTmpChatList holds rows not yet flushed. The timer task uses it to decide between
     * flushing again and releasing the lock.
     */
    private boolean mBoolNeedRefresh;
    //是否因为帐号在其他设备上登录而被踢
    private boolean mIsLoginByOtherDevice = false;
    private boolean mPendingRequest;
    /**
     * Keeps reqComments to one request in flight. The comment-list reply and any failed request
     * clear it.
     */
    private boolean mIsReqFirst;
    private int mMicVoluem;
    private int mIntimacyNum;
    private int likeCount;
    /**
     * Elapsed broadcast time as hh:mm:ss. updateWallTime rewrites it every second, and the summary
     * dialog shows it.
     */
    private String formatTime;
    private ObjectAnimator mObjAnim;
    //分享对话框
    private ShareDialog mShareDialog;
    /**
     * Null until the enter-room reply arrives. showShareDialog returns early while it is null, and
     * the tracking calls read ids and titles from it.
     */
    EnterLiveInfo enterRoomInfo;
    /**
     * The send dialog, built on first tap and reused afterwards.
     */
    Dialog dialog;
    /**
     * Orientation flag from the beans_count extra. 2 means landscape, which also shows a rotated
     * tips dialog.
     */
    int screen;
    /**
     * 视频播放列表信息
     * 直播间信息
     * 主播列表
     */
    private String mCurrentAudienceCount;
    /**
     * Remote anchors whose streams are playing. Entries are unique by userID ignoring case and are
     * removed in onDoAnchorExit.
     */
    private List<AnchorInfo> mPusherList;

    /**
     * 礼物队列
     */
    private Paint mPaint = new Paint();

    private Queue<RewardMessage> mRewardQueue = new LinkedList<>();
    /**
     * Gifts waiting while one animation runs. A 277 message on mRewardHandler takes the head of
     * the queue.
     */
    private Queue<RewardMessage> mGiftList = new LinkedList<>();
    @BindView(R.id.reward_text)
    TextView mRewardText;
    private boolean mIsAnimFinished = true;
    /**
     * True from the start of the scale-in animation until the fade-out ends. While it is set, new
     * gifts go to mGiftList.
     */
    private boolean isinAnim;

    /**
     * Serializes gift animations. A 276 message starts showImg at once only when nothing is
     * animating and nothing is queued; otherwise the gift joins mGiftList. The 277 that startAnim
     * posts after each fade-out plays the next queued gift. Example: two gifts arrive while
     * isinAnim is true; both wait and play one after the other as each 277 arrives.
     */
    private Handler mRewardHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case NEW_REWARD1:
                    RewardMessage rewardMessage = (RewardMessage) msg.obj;
                    // The empty-queue check keeps arrival order. While gifts are waiting, a new
                    // one goes to the tail even if no animation is running at that instant.
                    if (!isinAnim && mGiftList.size() <= 0) {
                        showImg(rewardMessage.isOwn, rewardMessage.time, rewardMessage.image);
                    } else {
                        mGiftList.add(rewardMessage);
                    }

                    break;
                case OPEN_SHOPPING:
                    // A 277 with an empty queue just ends the chain. The next gift then starts
                    // directly from the 276 case.
                    if (!mGiftList.isEmpty()) {
                        RewardMessage message = mGiftList.poll();

                        if (message != null) {
                            showImg(message.isOwn, message.time, message.image);
                        }
                    }

                    break;
            }
        }
    };

    /**
     * Written by the timer thread and read by updateWallTime on the handler's thread.
     * <p>
     * Seconds counted by VideoTimerTask.
     */
    private long mSecond = 0; // 直播开播经过的时间（以秒为单位）

    /**
     * Keyed on msg.what. Returning false lets Handler.handleMessage run after the callback as
     * well, which for this plain Handler does nothing.
     * <p>
     * Built with no Looper argument, so messages run on the thread that creates the activity; the
     * timer task posts here instead of touching views itself.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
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

    /**
     * Kept so quiteLiveByPurpose shows at most one finish prompt at a time.
     */
    private Dialog mFinishDialog = null;

    // 美颜对话框
    private int mBeautyRate = 3;
    /**
     * Beauty and whitening levels persist between beauty dialogs, and each slider change sends
     * both of them to setBeautyStyle.
     */
    private int mWhiteRate = 5;

    //弹红包的Dialog
    private Dialog mGiveEnvelopeDialog = null;

    /**
     * Task that counts broadcast seconds. It is created in onCreateRoomSuccess on a daemon timer.
     */
    private VideoTimerTask mVideoTimerTask;
    /**
     * Created on room success. quitRoomComplete, quitRoomByNetErr and onDestroy each cancel it and
     * set it to null, so a second cancel is skipped.
     */
    private Timer mVideoTimer;
    //页面是否已停止
    private boolean mIsStop = false;
    /**
     * 红包相关字段
     */
    //红包提示内容
    private String redContent;
    /**
     * Search keyword for the topic list. getTopicData sends it only when non-empty, and a search
     * resets mPage to 1.
     */
    private String keyWord;
    /**
     * Set when the share dialog opens. onShareEvent counts one share and clears it, and the cancel
     * event clears it without counting.
     */
    private  boolean liveShare = false;
    //发放红包View
    private View mSendEnvelope = null;
    /**
     * Defaults to 2 until a type is picked in the setting dialog.
     */
    // 红包类型
    private int mRedType = 2;
    /**
     * Shared by both envelope dialogs and kept between openings, so a toggle in one dialog carries
     * into the next.
     */
    // 1-普通红包 2-拼手气红包
    private int mRedModl = 1;

    /**
     * Current envelope id from the heartbeat. While it is 0 or less, getRedInfo only shows a wait
     * toast.
     */
    private int mRedId; ///红包id
    //红包领取信息
    private RedEnvelopeInfo evlopeInfo;
    /**
     * Page of the topic picker. 1 replaces the popup data, and higher pages are appended.
     */
    private int mPage = 1;
    /**
     * Page of the comment popup. Refreshes reset it to 1, and loadMore increments it.
     */
    private int commentPage = 1;
    /**
     * Registered in initData and unregistered in onDestroy.
     */
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter intentFilter;//接收网络状态改变

    @BindView(R.id.drwaImg)
    View drwaImg;
    @BindView(R.id.noticeTv)
    TextView noticeTv;
    @BindView(R.id.text)
    TextView numTv;
    @BindView(R.id.svgaImg)
    SVGAImageView svgaImg;
    @BindView(R.id.tipsTv)
    View tipsTv;
    /**
     * Vertical pager of the room's anchors. Scrolling is enabled only when the enter-room reply
     * lists more than one anchor.
     */
    @BindView(R.id.host_info_container)
    AutoScrollVerticalViewPager verticalViewPager;
    /**
     * 主播头像列表
     */
    private VertHostAdapter vertHostAdapter;

    @BindView(R.id.subLayout)
    View subLayout;
    /**
     * Built once and reused. Each showing rebinds its listener and data.
     */
    private DrawListPopWindow drawListPopWindow;
    private TopicPopWindow topicPopWindow;
    private DrawDialog drawDialog;

    @BindView(R.id.shoplayout)
    View shoplayout;
    @BindView(R.id.shopStatusTv)
    TextView shopStatusTv;
    SVGAParser svgaParser;
    ShopPopWindow mShopPopWindow;
    CommentPopWindow commentPopWindow;
    PosterTypeDialog posterTypeDialog;
    TopicListPopWindow topicListPopWindow;
    private AddTopicDialog addTopicDialog;
    CommentDialog mCommentDlg;
    /**
     * Last topic page received. While it is null, showTopicPop fetches first and reopens itself
     * from the reply.
     */
    List<TopicEntity> items;
    Comment comment;
    CommentList commentList;
    /**
     * Topic id from the last heartbeat that carried a topic.
     */
    int topicId;
    /**
     * Topic from the last heartbeat. It may be null, and the topic list, comment and view paths
     * check it before use.
     */
    private TopicItem curTopic;
    /**
     * Set from the topic list's comment action. A value of 1 lets a user who is not logged in
     * comment without the login screen.
     */
    private int commentTourist;
    /**
     * Post whose comments are being read or written. reqComments sends nothing while it is 0 or
     * less.
     */
    private long postId;
    private int postPos;
    /**
     * Anchor being followed and its pager row, kept for the FollowEvent posted when the follow
     * succeeds.
     */
    private String followId;
    private int followPos;
    /**
     * Single-flight guard for the goods and draw requests. handleMessage clears it first thing for
     * every reply, success or failure.
     */
    private boolean isLoading;
    private int shopRecommendId;
    /**
     * Owner of the open shop window. Empty or "0" means no shop is open. It is set to the current
     * user or cleared when a shop toggle succeeds.
     */
    private String shopUserId;
    /**
     * Good that the heartbeat marks as recommended. The banner is shown only when its id is above
     * 0.
     */
    private Goods recommendGood;
    /**
     * Set when showTopicPop has to fetch first. The first-page topic reply then opens the popup
     * and clears it.
     */
    private boolean showPop;
    /**
     * Draw list cached after the first load. showDrawPop reuses it until a refresh replaces it.
     */
    private List<DrawInfo> drawInfos;
    /**
     * Current draw id from the heartbeat. While it is 0 or less, draw info and winner requests
     * only show a wait toast.
     */
    private int drawId;
    /**
     * max_id from the last winners reply. It is sent only for pages after the first.
     */
    private int drawMaxId;
    /**
     * Winners page. It is reset to 1 when a draw is opened for viewing, and drawMore increments
     * it.
     */
    private int drawPage = 1;
    private DrwaInfo drwazInfo;//当前抽中的抽奖
    /**
     * Index into uploadImageEntities used by uploadImage and the crop reply.
     */
    private int cropIndex;//裁剪参数
    private Uri cropUri;
    /**
     * Images picked for sending. onActivityResult clears and refills it on every pick.
     */
    private List<UploadImageEntity> uploadImageEntities;
    /**
     * Goods list for the shop popup. The popup's dismiss listener clears it, so each opening
     * fetches a fresh list.
     */
    private GoodList myGoodList;

    /**
     * Tags the envelope receive list request, the second step after the envelope info reply.
     */
    private static final int GET_EVLOPE_INFO = 312;//获取红包列表

    /**
     * Pauses the app's audio player when it is playing so it does not sound over the broadcast,
     * keeps the screen on, and returns the layout id.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        if (PlayManager.isPlaying()) {
            PlayManager.playPause();
        }
        canGray = false;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,

                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_ydzbfmlive1;
    }

    /**
     * Runs from initData after mIsVideo, mLiveRoom and mPusherList are set, because startPublish
     * and the view manager choice depend on them. It ends by reporting the room entry and starting
     * to publish.
     */
    protected void initView() {
        mVideoView.setLogMargin(10, 10, 45, 55);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The send dialog's callbacks come back through onSendClicked and onChooseImage on this
        // activity.
        mSendMessage.setOnClickListener(v -> {
            if (dialog == null)
                dialog = new SendMessageDialog(this, this, 50);
            dialog.show();
        });
        mSwitchCamera.setOnClickListener(v -> {
            // 切换摄像头
            mLiveRoom.switchCamera();
        });
        // Each mic button flips the shared mIsMicOn, mutes or unmutes the room, and swaps its own
        // icon.
        mSwitchMic.setOnClickListener(v -> {
            //开启/关闭麦克风
            if (mIsMicOn) {
                mLiveRoom.setMute(true);
                ((ImageView) v).setImageResource(R.mipmap.hdzb_switch_mic_closed_icon);
                mIsMicOn = false;
            } else {
                mLiveRoom.setMute(false);
                ((ImageView) v).setImageResource(R.mipmap.hdzb_switch_mic_icon);
                mIsMicOn = true;
            }
        });
        mVoiceSwitchMic1.setOnClickListener(v -> {
            //开启/关闭麦克风
            if (mIsMicOn) {
                mLiveRoom.setMute(true);
                ((ImageView) v).setImageResource(R.mipmap.hdzb_switch_mic_closed_icon);
                mIsMicOn = false;
            } else {
                mLiveRoom.setMute(false);
                ((ImageView) v).setImageResource(R.mipmap.hdzb_switch_mic_icon);
                mIsMicOn = true;
            }
        });
        mVoiceSwitchMic.setOnClickListener(v -> {
            //开启/关闭麦克风
            if (mIsMicOn) {
                mLiveRoom.setMute(true);
                ((ImageView) v).setImageResource(R.mipmap.hdzb_switch_mic_closed_icon);
                mIsMicOn = false;
            } else {
                mLiveRoom.setMute(false);
                ((ImageView) v).setImageResource(R.mipmap.hdzb_switch_mic_icon);
                mIsMicOn = true;
            }
        });

        // Goes through a status check first so an envelope already in the room leads to
        // replace/close choices rather than a fresh send.
        mGiveEnvelopeBtn.setOnClickListener(v -> {
            checkRedEnvelope();
        });
        // mShareUrl stays empty until the enter-room reply sets it, and showShareDialog returns
        // without showing anything while the URL is empty.
        mShare.setOnClickListener(v -> {
            showShareDialog(mTitle,mCoverPicUrl,mTitle,mShareUrl);
        });
        mVoiceShare.setOnClickListener(v -> {
            showShareDialog(mTitle,mCoverPicUrl,mTitle,mShareUrl);
        });

        mExitFullscreen.setOnClickListener(v -> switchFullscreen(false));

        mExitRoom.setOnClickListener(v -> onBackPressed());

        // Only the manager matching the room type is created. Its kick callback opens an unlink
        // prompt named after the member when known, and with an empty name otherwise.
        if (mIsVideo) {
            mPlayerVideoViewList = new TCVideoViewMgr(this, new TCVideoView.OnRoomViewListener() {
                @Override
                public void onKickUser(String userId) {
                    TCSimpleUserInfo userInfo = mMemberMap.get(userId);
                    createUnlinkConfirmDialog(userId, userInfo == null ? "" : userInfo.nickname).show();
                }
            });
        } else {
            mPlayerVoiceViewList = new TCVoiceViewMgr(this, new TCVideoView.OnRoomViewListener() {
                @Override
                public void onKickUser(String userId) {
                    TCSimpleUserInfo userInfo = mMemberMap.get(userId);
                    createUnlinkConfirmDialog(userId, userInfo == null ? "" : userInfo.nickname).show();
                }
            });
        }

        // The enter-room reply creates the chat adapter. Rows that arrive before it are only
        // buffered in mTmpChatList.
        reportEnterRoom();
        startPublish();

        // Opens the settings sheet. Choice 1 opens the beauty dialog, and choice 2 requests the
        // online list, whose reply (arg1 1) opens the invite dialog.
        mPraise.setOnClickListener(v -> {
            LiveSettingDialog dialog = LiveSettingDialog.create(YDZBNetLiveActivity.this, 1);
            dialog.initData(type -> {
                if (type == 1) {
                    dialog.dismiss();
                    showBeautyDialog();
                } else if (type == 2) {
                    dialog.dismiss();
                    reqData();
                }
            });
            dialog.show();
        });

        // Links on three listed marketplace domains open directly through gotoShop. Any other link
        // is first resolved by reqShopUrl and then opened in ShopWebActivity.
        recommednShoplayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick())
                    return;
                if (recommendGood != null) {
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
     * Reads the extras, shows the video or voice controls, and gets the shared MLVBLiveRoom and
     * its quality before calling initView, which starts publishing with these values. It also
     * registers the connectivity receiver that onDestroy unregisters.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        TrackParamUtil.setTrackNode(this, mPageParams);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        subLayout.setVisibility(View.INVISIBLE);
        subLayout.setClickable(false);

        // 绑定网络检测变化
        intentFilter = new IntentFilter();
        // The system connectivity change broadcast. NetworkChangeReceiver shows or dismisses the
        // network tips dialog on it.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChangeReceiver = new NetworkChangeReceiver();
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


        // Replaces an empty location with a fixed text before it goes into the room info JSON.
        if (TextUtils.isEmpty(mLocation)) {
            mLocation = "不显示地理位置";
        }
        mLiveVideoQuality = intent.getIntExtra("video_quality", 2);
        {
            String liveType = intent.getStringExtra("live_type");
            mIsVideo = "video".endsWith(liveType);
        }
        if (mIsVideo) {
            mBottomViewContainer.setVisibility(View.VISIBLE);
            voiceContainer.setVisibility(View.GONE);
        } else {
            mBottomViewContainer.setVisibility(View.GONE);
            voiceContainer.setVisibility(View.VISIBLE);
        }
        if (!mIsVideo) {
            mVoiceLiveCover.setVisibility(View.VISIBLE);
        }

        // The room object is a shared instance, so this screen sets the listener on it in
        // startPublish and clears it again when leaving.
        mLiveRoom = MLVBLiveRoom.sharedInstance(this);

        mLiveRoom.setLiveVideoQuality(mLiveVideoQuality);

        mPusherList = new ArrayList<>();

        initView();

        // A missing nickname falls back to the user id before the profile is set, so chat senders
        // always have a label.
        if (TextUtils.isEmpty(mNickName)) {
            mNickName = mUserId;
        }
        mLiveRoom.setSelfProfile(mNickName, mAvatarPicUrl);


        shoplayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                showPoPwindow();
            }
        });

        // launch stores beansCount under this key, and here it decides landscape (2) or portrait
        // (anything else).
        screen = intent.getIntExtra("beans_count", 1);
        if (screen == 2) {
            mLiveRoom.setIsLandscape(true);
            showLandscapeDialog();
        } else mLiveRoom.setIsLandscape(false);

        drwaImg.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Tracker.onClick(v);
                checkDrawStatus();
            }


        });

        // The shared SVGA parser must be initialised before loadAnimation decodes assets with it.
        SVGAParser.Companion.shareParser().init(this);

        // When the user scrolls to the last row while the unread badge is showing, the badge is
        // hidden and pending rows are flushed.
        mListViewMsgItems.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (mMessageListAdapter != null && mListViewMsgItems.getLastVisiblePosition() >= mMessageListAdapter.getCount() - 1 && numTv.getVisibility() == View.VISIBLE) {
                    numTv.setVisibility(View.GONE);
                    doRefreshListView();
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the stopped flag so incoming likes animate the heart view again.
        mIsStop = false;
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

    /**
     * Unregisters the receiver, recycles the view manager and cancels all three timers so no timer
     * task posts to this activity after it is destroyed. Nulling mRewardHandler makes startAnim's
     * fade-out end skip posting the next gift.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (vertHostAdapter != null) {
            vertHostAdapter.destory();
        }
        if (networkChangeReceiver != null) {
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
        if (mRewardHandler != null) {
            mRewardHandler = null;
        }
    }

    /**
     * Starts the room screen for the current TCUserMgr user. beansCount is stored under
     * beans_count, which initData reads as the orientation flag. initData does not read the
     * share_url extra; the share link comes from the enter-room reply.
     */
    public static void launch(Context context, String title, String cover_pic, String share_url, int video_quality, String push_url, String liveId, String roomId,
                              int beansCount, String live_type) {
        Intent intent = new Intent(context, YDZBNetLiveActivity.class);
        intent.putExtra("room_title", title);
        intent.putExtra("user_id", TCUserMgr.getInstance().getUserId());
        intent.putExtra("user_nick", TCUserMgr.getInstance().getNickname());
        intent.putExtra("user_headpic", TCUserMgr.getInstance().getAvatar());
        intent.putExtra("cover_pic", cover_pic);
        intent.putExtra("video_quality", video_quality);
        intent.putExtra("live_type", live_type);
        intent.putExtra("push_url", push_url);
        intent.putExtra("share_url", share_url);
        intent.putExtra("live_id", liveId);
        intent.putExtra("room_id", roomId);
        intent.putExtra("beans_count", beansCount);
        context.startActivity(intent);
    }

    /**
     * Second step of viewing an envelope. It runs after the info reply stores evlopeInfo, which
     * showEnvelopeListDialog needs alongside the list.
     */
    private void getRedList() {
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = GET_EVLOPE_INFO;
        CommonParam params = new CommonParam();
        params.put("red_id", mRedId);
        mPresenter.getRedList(msg, params);

    }

    /**
     * 获取商品链接
     */
    private void reqShopUrl(String url) {
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = REQ_SHOP_URL;
        CommonParam commonParam = new CommonParam();
        commonParam.put("redirect", url);
        mPresenter.getShopUrl(msg, commonParam);
    }

    /**
     * Shown only for landscape rooms. It is rotated 90 degrees to match how the device is held and
     * has a single acknowledge button.
     */
    private void showLandscapeDialog() {
        TipsDialog.Builder dialog1 = new TipsDialog.Builder(this);
        TipsDialog dialog = dialog1.setContent("您当前选择的是横屏直播，在直播过程中请保持HOME键在右侧").isShowSure(false).setCancleText("知道了").build();
        dialog.setRotate(90);
        dialog.show();

    }

    /**
     * With no cached list it only fetches. The GET_DRAWLIST reply calls back here once the list
     * exists. Submitting a draw dismisses the popup and opens that draw by id.
     */
    private void showDrawPop() {
        if (drawInfos == null) {
            getDrawList();
            return;
        }

        if (drawListPopWindow == null) {
            drawListPopWindow = new DrawListPopWindow(this);
        }

        drawListPopWindow.setDrawItemListener(new DrawListPopWindow.DrawItemListener() {
            @Override
            public void submit(DrawInfo drawInfo) {
                drawListPopWindow.dismiss();
                openDraw("" + drawInfo.id);
            }

            @Override
            public void refresh() {
                getDrawList();
            }
        });
        drawListPopWindow.setData(drawInfos);
        this.drawListPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
        bgAlpha(0.6f);
        this.drawListPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1.0f);
            }
        });
    }

    /**
     * openDraw decides the prompt: 0 asks to close the running draw, and anything else asks to
     * replace another host's draw. As in the other TipsDialog prompts here, the action label is
     * set with setCancleText and the action runs from onCancle, while onSure is empty.
     */
    private void showDrawDialog() {
        String str = null;
        if (openDraw == 0) {
            str = "确认关闭当前抽奖？";
        } else {
            str = "其他主播正在发抽奖，确认要继续发布抽奖替换掉TA的抽奖吗？";
        }
        TipsDialog.Builder dialog1 = new TipsDialog.Builder(this);
        TipsDialog dialog = dialog1.setContent(str).setConfirmText("取消").setCancleText("确认").build();
        dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancle() {
                if (openDraw == 0) {
                    closeDraw();
                } else {
                    showDrawPop();
                }

            }
        });
        dialog.show();
    }

    /**
     * Skipped while isLoading is set. The shop owner sent is the logged-in user.
     */
    private void reqMyGoods() {
        if (isLoading) return;
        isLoading = true;

        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = GET_MYGOODS;
        CommonParam commonParam = new CommonParam();
        commonParam.put("host_userid", LoginManager.getInstance().getUser().id);
        commonParam.put("live_id", mLiveId);
        mPresenter.goodslist(msg, commonParam);
    }

    /**
     * The reply's state sets openDraw and chooses between loading the list and offering
     * close/replace or view.
     */
    private void checkDrawStatus() {
        if (isLoading) return;
        isLoading = true;

        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = GET_DRAWSTATUS;
        CommonParam commonParam = new CommonParam();
        commonParam.put("live_id", mLiveId);
        mPresenter.checkDrawStatus(msg, commonParam);
    }

    private void getDrawList() {
        if (isLoading) return;
        isLoading = true;

        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = GET_DRAWLIST;
        CommonParam commonParam = new CommonParam();
        commonParam.put("live_id", mLiveId);
        mPresenter.drawList(msg, commonParam);
    }

    private void closeDraw() {
        if (isLoading) return;
        isLoading = true;

        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = CLOSE_DRAW;
        CommonParam commonParam = new CommonParam();
        commonParam.put("live_id", mLiveId);
        mPresenter.closeDraw(msg, commonParam);
    }

    /**
     * The OPEN_DRAW reply broadcasts custom command 13 and plays the draw animation here once the
     * broadcast succeeds.
     */
    private void openDraw(String id) {
        if (isLoading) return;
        isLoading = true;

        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = OPEN_DRAW;
        CommonParam commonParam = new CommonParam();
        commonParam.put("live_id", mLiveId);
        commonParam.put("id", id);
        mPresenter.openDraw(msg, commonParam);
    }

    /**
     * A null list means no fetch has completed since the last dismiss. It fetches, and the
     * GET_MYGOODS reply calls back here. The dismiss listener drops the list, so the next opening
     * loads fresh goods.
     */
    private void showPoPwindow() {
        if (myGoodList == null) {
            shortToast("正在加载商品信息，请稍等...");
            reqMyGoods();
            return;
        }
        //创建并显示popWindow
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
                myGoodList = null;
                bgAlpha(1.0f);
            }
        });

    }

    //设置添加屏幕的背景透明度
    private void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        this.getWindow().setAttributes(lp);
    }

    @OnClick(R.id.join_topic_btn)
    public void chooseTopic() {
        getTopicInfo();
    }

    /**
     * is_login is sent as 1 only when the login is not valid.
     */
    private void reportEnterRoom() {
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = ENTER_ROOM;
        CommonParam commonParam = new CommonParam();
        commonParam.put("live_id", mLiveId);

        //未登录状态
        if (!LoginManager.getInstance().isLoginValid()) {
            commonParam.put("is_login", 1);
        }
        mPresenter.enterLiveRoomNew(msg, commonParam);
    }

    /**
     * Uses arg1 1, which handleMessage treats as the online list reply that rebuilds mMemberList
     * and opens the invite dialog.
     */
    private void reqData() {
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 1;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        mPresenter.getOnLineAnchor(message, params);
    }

    /**
     * A good with is_recommend 0 becomes the recommended one. Any other value asks to stop the
     * recommendation, and goods_id 0 is then sent. shopRecommendId records the result so the
     * RECOMMEND_GOOD reply can mark it in the open popup.
     */
    @Override
    public void recommend(Goods recommendGood) {
        if (recommendGood != null) {
            if (recommendGood.is_recommend == 0) {
                shopRecommendId = recommendGood.id;
                me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
                message.arg1 = RECOMMEND_GOOD;
                CommonParam params = new CommonParam();
                params.put("live_id", mLiveId);
                params.put("goods_id", recommendGood.id);
                mPresenter.recommednGood(message, params);
            } else {
                TipsDialog tipsDialog = new TipsDialog.Builder(this).setContent("是否确认取消讲解").setConfirmText("取消").setCancleText("确认").build();
                tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                    @Override
                    public void onSure() {
                    }

                    @Override
                    public void onCancle() {
                        shopRecommendId = 0;
                        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(YDZBNetLiveActivity.this);
                        message.arg1 = RECOMMEND_GOOD;
                        CommonParam params = new CommonParam();
                        params.put("live_id", mLiveId);
                        params.put("goods_id", 0);
                        mPresenter.recommednGood(message, params);
                    }
                });
                tipsDialog.show();
            }
        }
    }

    /**
     * 切換全屏
     *
     * @param fullscreen 全屏
     */
    private void switchFullscreen(boolean fullscreen) {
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
            if (mIsVideo) {
                mBottomViewContainer.setVisibility(View.VISIBLE);
                voiceContainer.setVisibility(View.GONE);
            } else {
                mBottomViewContainer.setVisibility(View.GONE);
                voiceContainer.setVisibility(View.VISIBLE);
            }
            mBottomArea.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Refuses null or blank text and text over 160 UTF-8 bytes. Example: 50 CJK characters take
     * 150 bytes and pass, while 54 take 162 and are refused. The row is shown locally before
     * sending, and onRecvRoomTextMsg skips the host's own id, so the text appears once.
     */
    private void sendText(String strChatMsg) {
        if ((null == strChatMsg) || (TextUtils.isEmpty(strChatMsg)) || (TextUtils.isEmpty(strChatMsg.trim()))) {
            return;
        }
        try {
            if (strChatMsg.getBytes("utf8").length > 160) {
                Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
            return;
        }
        refreshText(strChatMsg, "我");

        mLiveRoom.sendRoomTextMsg(strChatMsg, new SendRoomTextMsgCallback() {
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

    /**
     * Desc 刷新文本消息显示
     *
     * @param text       消息数据
     * @param senderName 发送者
     *                   ：刷新显示
     */
    public void refreshText(String text, String senderName) {
        if (null != text) {
            refreshTextListView(senderName, text, 0);
        }
    }

    /**
     * Reads the number after the gift marker and looks it up in the cached gift list. It falls
     * back to the passed image when there is no cache or no match with an image. An image ending
     * in gif is played with the delay field and the animated path, and anything else is held for
     * 2000 ms.
     */
    private void ifGift(String text, String img) {
        if (text.contains("foshan=")) {
            Gift mGift = null;
            int giftId =
                    Integer.valueOf(text.split("foshan=")[1]);
            String gifts = SPUtils.getAnyByKey("foshan_local_gift", "");
            if (!TextUtils.isEmpty(gifts)) {
                List<Gift> allGifts = JSON.parseArray(gifts, Gift.class);
                for (Gift gift : allGifts) {
                    if (gift != null && gift.id == giftId) {
                        mGift = gift;
                        break;
                    }
                }
                if (mGift == null || TextUtils.isEmpty(mGift.gif)) {
                    mGift = new Gift();
                    mGift.gif = img;
                }
            } else {
                mGift = new Gift();
                mGift.gif = img;
            }
            if (mGift != null && !TextUtils.isEmpty(mGift.gif)) {
                animImg.setVisibility(View.VISIBLE);
                if (mGift.gif.endsWith("gif")) {
                    handleRewardMsgNew(mGift.gif, delay, true);
                } else {
                    handleRewardMsgNew(mGift.gif, 2000, false);
                }
            }
        }
    }

    /**
     * Desc 刷新文本消息列表
     *
     * @param name 发出者
     * @param msg  内容
     * @param type ：刷新显示
     */
    public void refreshTextListView(String name, String msg, int type) {
        long time = System.currentTimeMillis();
        boolean mValid = true; //过滤连续重复消息
        if (!"我".equals(name)) {
            if (!mTmpChatList.isEmpty()) {
                TCChatEntity msgLast = mTmpChatList.get(mTmpChatList.size() - 1);
                if ((time - msgLast.time) < 500 //过滤间隔小于500ms内的重复消息
                        && name.equals(msgLast.getSenderName())
                        && msg.equals(msgLast.getContent())) {
                    mValid = false;
                }
            }

            if (!mMessageList.isEmpty()) {
                TCChatEntity msgLast = mMessageList.get(mMessageList.size() - 1);
                if ((time - msgLast.time) < 500 //过滤间隔小于500ms内的重复消息
                        && name.equals(msgLast.getSenderName())
                        && msg.equals(msgLast.getContent())) {
                    mValid = false;
                }
            }

        }

        if (mValid) {
            TCChatEntity entity = new TCChatEntity();
            entity.setSenderName(name);
            entity.setContent(msg);
            entity.setType(type);
            entity.time = time;

            notifyRefreshListView(entity);
            mListViewMsgItems.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the row to the pending list and redraws right away only when the list is scrolled to
     * the end and no flush is recent, or when the row is a gift marker. Scrolled up, it shows a
     * badge with the pending count, capped as 99+ above 99. With no adapter yet the row just
     * waits.
     */
    private void notifyRefreshListView(TCChatEntity entity) {
        mBoolNeedRefresh = true;
        mTmpChatList.add(entity);
        if (mMessageListAdapter == null) {
            return;
        }

        if ((mListViewMsgItems.getLastVisiblePosition() == (mMessageListAdapter.getCount() - 1))
                && (!mBoolRefreshLock || entity.getContent().contains("foshan="))) {
            if (mListViewMsgItems.getLastVisiblePosition() == (mMessageListAdapter.getCount() - 1)) {
                numTv.setVisibility(View.GONE);
            }
            doRefreshListView();
        } else {
            if (mListViewMsgItems.getLastVisiblePosition() < (mMessageListAdapter.getCount() - 1)) {
                numTv.setVisibility(View.VISIBLE);
                if (mTmpChatList.size() > 99) {
                    numTv.setText("99+条新消息");
                } else {
                    numTv.setText(mTmpChatList.size() + "条新消息");
                }
                numTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doRefreshListView();
                        numTv.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Flushes pending rows, then schedules a 500 ms check that comes back here. Rows that arrived
     * meanwhile are flushed and the check is rescheduled; otherwise the lock is released. Example:
     * rows at 0, 100 and 200 ms show at 0, then together at 500, and at 1000 the lock clears.
     */
    private void doRefreshListView() {
        if (mBoolNeedRefresh) {
            mBoolRefreshLock = true;
            mBoolNeedRefresh = false;

            mMessageList.addAll(mTmpChatList);
            mTmpChatList.clear();

            mMessageListAdapter.notifyDataSetChanged();
            if (null != mTimerTask) {
                mTimerTask.cancel();
            }

            mTimerTask = new TimerTask() {
                public void run() {
                    Log.v(TAG, "doRefreshListView->task enter with need:" + mBoolNeedRefresh);
                    mHandler.sendEmptyMessage(5);
                }
            };
            // The task runs on the timer thread, so it posts to mHandler instead of touching the
            // adapter itself.
            mTimer.schedule(mTimerTask, 500);
        } else {
            mBoolRefreshLock = false;
        }
    }

    @Override
    public YDZBPresenter obtainPresenter() {
        return new YDZBPresenter(ArtUtils.obtainAppComponentFromContext(YDZBNetLiveActivity.this));
    }

    @Override
    public void showMessage(String message) {
        shortToast(message);
    }

    /**
     * Stores the id so the follow reply can post it in the FollowEvent. need_report is always 1.
     */
    private void addFollow(String fid) {
        followId = fid;
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = ADD_ATTENTION;
        CommonParam params = new CommonParam();
        params.put("f_uid", fid);
        params.put("need_report", 1);
        mPresenter.followAnchor(message, params);
    }

	/**
	 * Every presenter reply lands here. isLoading is cleared and the loading view hidden before
	 * routing, so any reply releases the single-flight guard. A what of 1001 takes the success
	 * routes chosen by arg1. Any other what takes the failure routes at the end, which act only
	 * for the envelope send and the heartbeat.
	 */
	@Override
	public void handleMessage(me.jessyan.art.mvp.Message msg) {
		isLoading = false;
		hideLoading();
		if (1001 == msg.what) {
			// Rebuilds the audience from the online list, reusing linked member objects so their
			// link state carries over, then opens the invite dialog. A null or empty list changes
			// nothing.
			if (msg.arg1 == 1) {
				List<LianMaiList> users = (List<LianMaiList>) msg.obj;
				if (users != null && users.size() > 0) {
					mMemberList.clear();
					for (LianMaiList user : users) {
						if (mLinkedMemebers.containsKey(user.uid_info.userid)) {
							mMemberList.add(mLinkedMemebers.get(user.uid_info.userid));
						} else {
							mMemberList.add(user.uid_info);
						}
					}
					inveteLianmai();
				}
			} else if (msg.arg1 == ENTER_ROOM) {
				// The first chat row is the room notice with no sender. Only from here on can
				// notifyRefreshListView reach the adapter.
				enterRoomInfo = (EnterLiveInfo) msg.obj;
				mMessageListAdapter = new LiveMessageListAdapter();
				TCChatEntity entity = new TCChatEntity();
				entity.setContent(enterRoomInfo.notice);
				mMessageList.add(entity);
				mMessageListAdapter.setList(mMessageList);
				mListViewMsgItems.setAdapter(mMessageListAdapter);
				mShareUrl = enterRoomInfo.share_url;
				vertHostAdapter = new VertHostAdapter(this, 1);
				vertHostAdapter.setLiveId(mLiveId);
				vertHostAdapter.setOnFollowListener(new VertHostAdapter.onFollowListener() {
					@Override
					public void follow(com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo info, int position) {
						followPos = position;
						addFollow(info.userid);
						InteractiveTracker.trackUserFollowClick(15, info, enterRoomInfo);
					}
				});
				verticalViewPager.setAdapter(vertHostAdapter);
				vertHostAdapter.setList(enterRoomInfo.anchor);
				if (enterRoomInfo.anchor != null && enterRoomInfo.anchor.size() > 1) {
					verticalViewPager.setIsScroll(true);
				}
				this.mHeartCount = enterRoomInfo.like_count;
				if (mPraiseCount != null) {
					mPraiseCount.setText(formatHeartCount(mHeartCount));
				}
				mCurrentAudienceCount = enterRoomInfo.viewer_count + "";
				tvMembers.setText(enterRoomInfo.viewer_count + "");
				// The tracking source is the last main-tab click when the previous page code
				// equals source description 6, and the previous page code otherwise.
				String fromCode = TinyPref.getInstance().getString("pre_last_activity");
				String desc = AliQtTracker.getSourceDesc(6);
				String str = "";
				if ((desc).equals(fromCode)) {
					str = TinyPref.getInstance()
							.getString("pre_ali_main_tab_click");
				} else {
					str = fromCode;
				}
				String mast = AliTrackerHelper.getVideoType(4);
				String explore = AliTrackerHelper.getPlayStatus(3);
				AliQtTracker.trackLiveRoomDetailPage(str,
						enterRoomInfo.live_id, enterRoomInfo.title, enterRoomInfo.live_id, enterRoomInfo.title,
						mast, explore);
			} else if (272 != msg.arg1) {
				// A heartbeat reply proves the network is back, so the network warning is
				// dismissed.
				if (msg.arg1 == SEND_HEARTBEAT) {
					if (tipsDialog != null && tipsDialog.isShowing()) {
						tipsDialog.dismiss();
					}
					HeartbeatInfo info = (HeartbeatInfo) msg.obj;
					if (info.anchor_is_change == 1) {
						vertHostAdapter.setList(info.anchor);
					}
					// The envelope hint is kept only while the heartbeat reports an open envelope
					// with an id above 0. Otherwise it is cleared and the envelope's own tip is
					// shown.
					if (info.is_red == 1 && info.red_envelope > 0) {
						redContent = info.red_content;
					} else {
						redContent = "";
					}
					// Example: 1,234,567 views becomes 123.4567 and is shown as "123.46" with the
					// ten-thousand unit. Exactly 1,000,000 is still shown in full.
					if (info.views > 1000000) {
						Double d = info.views * 1.0 / 10000;
						DecimalFormat df = new DecimalFormat("0.##");
						tvMembers.setText(df.format(d) + "万");
					} else {
						tvMembers.setText(info.views + "");
					}
					// Like counts only grow here, so a heartbeat lagging behind local like
					// messages cannot lower the shown count.
					if (mHeartCount < info.like_count) {
						mHeartCount = info.like_count;
						mPraiseCount.setText(formatHeartCount(mHeartCount));
					}
					// Order of the checks: a close order wins over a login elsewhere, which wins
					// over an admin link cut. The first two exit the room with the summary
					// suppressed.
					if (info.colse_order == 1) {
						shortToast("直播间已关闭");
						mIsNotShowSummary = true;
						stopPublish();
					} else {
						if (info.login_order == 1) {
							mIsLoginByOtherDevice = true;
							shortToast("你的账号已在其他设备登录");
							mIsNotShowSummary = true;
							stopPublish();
						} else {
							if (info.duanmai_order == 1) {
								shortToast("管理员断开连麦");

								if ((mLinkedMemebers != null && !mLinkedMemebers.isEmpty())) {
									// Iterates a clone because onAnchorExit removes entries from
									// mLinkedMemebers, which would break iteration over the map
									// itself.
									HashMap<String, TCSimpleUserInfo> linkMemberList = (HashMap<String, TCSimpleUserInfo>) mLinkedMemebers.clone();
									Set<String> users = linkMemberList.keySet();
									for (String user : users) {
										TCSimpleUserInfo userinfo = linkMemberList.get(user);
										if (userinfo == null || userinfo.userid == null)
											continue;
										boolean isPushing = false;
										for (AnchorInfo info2 : mPusherList) {
											if (userinfo.userid.equalsIgnoreCase(info2.userID)) {
												onAnchorExit(info2);
												isPushing = true;
												break;
											}
										}
										// A member who never reached the pusher list only has a
										// placeholder window, so that window is recycled directly.
										if (!isPushing) {
											recycleLinkView(userinfo.userid);
										}

										TCSimpleUserInfo member = mMemberMap.get(userinfo.userid);
										if (member != null) {
											member.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
										}
										mLiveRoom.kickoutJoinAnchor(userinfo.userid);
									}
								}
							}
						}

					}
					if (info.topic == null || info.topic.id == 0) {
						tipsTv.setVisibility(View.GONE);
						topicTv.setText("点击发布话题");
					} else {
						tipsTv.setVisibility(View.VISIBLE);
						topicTv.setText(info.topic.title);
						topicId = info.topic.id;
					}
					curTopic = info.topic;
					// Shows open only when the shop owner recorded by this screen is the logged-in
					// user. A shop opened by another host shows as not open here.
					if (info.is_open_goods == 1) {
						if (LoginManager.getInstance().getUser().id.equals(shopUserId)) {
							shopStatusTv.setText("已开启");
						} else {
							shopStatusTv.setText("未开启");
						}
					} else {
						shopStatusTv.setText("未开启");
					}
					recommendGood = info.anchor_recommend_goods;
					if (info.anchor_recommend_goods == null || info.anchor_recommend_goods.id <= 0) {
						recommednShoplayout.setVisibility(View.GONE);

					} else {
						recommednShoplayout.setVisibility(View.VISIBLE);
						mImageManager.ShowImage(info.anchor_recommend_goods.image, recommendImg);

					}

					// Refreshed on every heartbeat. Until the first heartbeat after publishing,
					// the envelope and draw views only show the wait toast.
					mRedId = info.red_envelope;
					drawId = info.draw;
				} else if (msg.arg1 == GET_ENVELOPE_CONFIG) {
					hideLoading();
					showRedEvelopeTypeDialog((GetEnvelopeConfig) msg.obj);
				} else if (msg.arg1 == 276) {
					// A blank error_msg means success, and any other text is shown as is. The
					// dialog is dismissed, then custom command 11 with the envelope id is
					// broadcast. The red animation plays here only after the broadcast succeeds;
					// other clients play it from their own command 11.
					hideLoading();
					GiveRedEnvelopeResult result = (GiveRedEnvelopeResult) msg.obj;
					if ((TextUtils.isEmpty(result.error_msg)) || (TextUtils.isEmpty(result.error_msg.trim()))) {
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
					JsonObject obj = new JsonObject();
					obj.addProperty("redId", result.id);
					mLiveRoom.sendRoomCustomMsg(String.valueOf(11),
							obj.toString(), new SendRoomCustomMsgCallback() {
								@Override
								public void onSuccess() {
									loadAnimation("red.svga");
								}

								@Override
								public void onError(int errCode, String errInfo) {
								}
							});
				} else if (277 == msg.arg1) {
					// Flips the toggle after a successful switch. Example: a request sent with
					// open 1 leaves open 0, the current user as owner, and the status set to open.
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
				} else if (GET_TOPIC == msg.arg1) {
					items = (List<TopicEntity>) msg.obj;

					// The first page opens the popup when showTopicPop was waiting for it, and
					// otherwise replaces the data of an open popup. Later pages append.
					if (mPage == 1) {
						if (showPop) {
							showTopicPop();
							showPop = false;
						} else {
							if (topicPopWindow != null && topicPopWindow.isShowing()) {
								topicPopWindow.setData(items);
							}
						}
					} else {
						if (topicPopWindow != null && topicPopWindow.isShowing()) {
							topicPopWindow.addData(items);
						}
					}
				} else if (CHECK_RED_STATUS == msg.arg1) {
					RedStatus status = (RedStatus) msg.obj;

					if (status.state == 1) {
						getEnvelopeConfig();
					} else if (status.state == 2) {
						showChooseRedDialog(1);
					} else if (status.state == 3) {
						showChooseRedDialog(0);
					}

				} else if (GET_TOPICINFO == msg.arg1) {
					// No topic id, or "0", opens the topic picker. Status 1 offers close or view,
					// and any other status offers replace or view.
					TopicInfo info = (TopicInfo) msg.obj;
					if (TextUtils.isEmpty(info.topic_id) || "0".equals(info.topic_id)) {
						showTopicPop();
					} else {
						if (info.status == 1) {
							showChooseDialog(info.topic_id, 0);
						} else {
							showChooseDialog(info.topic_id, 1);
						}
					}
				} else if (ADD_TOPIC == msg.arg1) {
					// Reloads the topic list at the current page and keyword so the new topic
					// shows.
					getTopicData();
					mGiveEnvelopeBtn.postDelayed(new Runnable() {
						@Override
						public void run() {
						}
					}, 100);
				} else if (PUBLISH_TOPIC == msg.arg1) {
					if (topicPopWindow != null && topicPopWindow.isShowing()) {
						topicPopWindow.dismiss();
					}
					// The heartbeat carries the new topic later, which is why the toast asks the
					// host to wait.
					longToast("正在与观众同步数据，刚发布的话题需要等待10-20秒钟后才能查看");
				} else if (GET_MYGOODS == msg.arg1) {
					myGoodList = (GoodList) msg.obj;
					if (mShopPopWindow != null && mShopPopWindow.isShowing()) {
						mShopPopWindow.setData(myGoodList, shopUserId);
					} else {
						showPoPwindow();
					}
				} else if (GET_DRAWSTATUS == msg.arg1) {
					DrawStatus status = (DrawStatus) msg.obj;

					// State 0 means no draw, so the list opens for publishing. State 1 sets up
					// closing and any other state sets up replacing, both behind a choice prompt.
					if (status.state == 0) {
						openDraw = 1;
						getDrawList();
					} else {
						if (status.state == 1) {
							openDraw = 0;
						} else {
							openDraw = 1;
						}
						showChooseDrawDialog(status.state);
					}

				} else if (msg.arg1 == GET_DRAWLIST) {
					// A fresh copy so the cached list is never the presenter's own collection.
					drawInfos = new ArrayList<>();
					drawInfos.addAll((Collection<DrawInfo>) msg.obj);

					if (drawListPopWindow != null && drawListPopWindow.isShowing()) {
						drawListPopWindow.setData(drawInfos);
					} else {
						showDrawPop();
					}
				} else if (ADD_ATTENTION == msg.arg1) {
					EventBusManager.getInstance().post(new FollowEvent(followPos, followId));
				} else if (msg.arg1 == RECOMMEND_GOOD) {
					if (mShopPopWindow != null && mShopPopWindow.isShowing()) {
						mShopPopWindow.setRecommendId(shopRecommendId);
					}
				} else if (msg.arg1 == GET_RED_INFO) {
					evlopeInfo = (RedEnvelopeInfo) msg.obj;
					getRedList();
				} else if (msg.arg1 == GET_EVLOPE_INFO) {
					RedList redList = (RedList) msg.obj;
					showEnvelopeListDialog(redList);
				} else if (msg.arg1 == GET_DRAW_INFO) {
					// Shows the draw's info and then loads winners from page 1. Its drawMore
					// listener asks for the next page.
					drwazInfo = (DrwaInfo) msg.obj;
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
				} else if (msg.arg1 == GET_DRAW_USERS) {
					ResponseBase userListEntity = (ResponseBase) msg.obj;
					// The first winners reply may arrive with no dialog yet. It then builds one
					// before passing the page along.
					drawMaxId = userListEntity.max_id;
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
						drawDialog.setUserList(userListEntity, drawPage);
					} else {
						if (drawDialog != null && drawDialog.isShowing()) {
							drawDialog.setUserList(userListEntity, drawPage);
						} else {
							if (drawDialog != null) {
								drawDialog.setUserList(userListEntity, drawPage);
								drawDialog.show();
							}
						}
					}
				} else if (msg.arg1 == GET_TOPICLIST) {
					CircleResponseEntity entity = (CircleResponseEntity) msg.obj;

					// Page 1 opens or rebuilds the post list popup, while later pages append only
					// when it is showing.
					if (mListPage == 1) {
						showTopicListPop(entity.getPosts());
					} else {
						if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
							topicListPopWindow.addData(entity.getPosts());
						}
					}
				} else if (msg.arg1 == ADD_COMMENT) {
					// Refreshes the commented post's count in the list and reloads comments in an
					// open comment popup.
					if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
						topicListPopWindow.updateComment(postPos, postId);
					}

					if (commentPopWindow != null && commentPopWindow.isShowing()) {
						reqComments(true, 20L);
					}

				} else if (msg.arg1 == ADD_COMMENTLIKE) {
					if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
						topicListPopWindow.updateLike(postPos, postId);
					}

				} else if (msg.arg1 == OPEN_DRAW) {
					// Broadcasts command 13 with an empty body. The draw animation plays here only
					// after the broadcast succeeds.
					mLiveRoom.sendRoomCustomMsg(String.valueOf(13),
							"", new SendRoomCustomMsgCallback() {
								@Override
								public void onSuccess() {
									loadAnimation("draw.svga");
								}

								@Override
								public void onError(int i, String s) {

								}
							});
				} else if (msg.arg1 == REQ_SHOP_URL) {
					ShopUrl url = (ShopUrl) msg.obj;
					ShopWebActivity.launch(this, url.url, "", false);

				} else if (msg.arg1 == GET_TOPIC_COMMENTLIST) {
					mIsReqFirst = false;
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
						// arg2 carries the row position that like() stored on the request.
						commentPopWindow.updateLike(msg.arg2);
					}
					shortToast((String) msg.obj);
				} else if (msg.arg1 == GET_TOPIC_EDTIAL) {
					TopicDetailEntity topicDetailEntity = (TopicDetailEntity) msg.obj;
					// Copies the view count into curTopic, which showTopicListPop shows, then
					// loads page 1 of posts.
					curTopic.views = topicDetailEntity.views;
					mListPage = 1;
					mPresenter.getTopicDetailList(me.jessyan.art.mvp.Message.obtain(this, GET_TOPICLIST), curTopic.id, mListPage);

				} else if (msg.arg1 == CROP_IMAGE) {
					// Points the current entry at the cropped file, marks it as no longer needing
					// a crop, and uploads it. A null cropUri stops here.
					if (cropUri == null) {
						return;
					}
					UploadImageEntity entity = uploadImageEntities.get(cropIndex);
					entity.setUrl(cropUri.getPath());
					entity.setNeedCrop(false);
					uploadImage();
				} else if (msg.arg1 == ADD_IMAGE) {
					UploadResult entity = (UploadResult) msg.obj;

					// Other clients rebuild the image row from command 14's JSON in
					// onRecvRoomCustomMsg. The local row uses the URL as content with type 1.
					JsonObject obj = new JsonObject();
					obj.addProperty("image", entity.getUrl());
					obj.addProperty("image_height", entity.getHeight());
					obj.addProperty("image_width", entity.getWidth());
					InteractiveTracker.trackSubmitComment(mPageParams.getSource(), enterRoomInfo, entity.getUrl());
					mLiveRoom.sendRoomCustomMsg(String.valueOf(14), obj.toString(), new SendRoomCustomMsgCallback() {
						@Override
						public void onSuccess() {
						}

						@Override
						public void onError(int i, String s) {

						}
					});
					refreshTextListView("我", entity.getUrl(), 1);
				}

			}
		} else {
			// Any failed reply frees reqComments for the next request.
			mIsReqFirst = false;
			if (msg.arg1 == 276) {
				hideLoading();
				if (mGiveEnvelopeDialog != null) {
					mGiveEnvelopeDialog.dismiss();
					mGiveEnvelopeDialog = null;
				}
				if (mSendEnvelope != null) {
					mSendEnvelope.setClickable(true);
					mSendEnvelope = null;
				}
				// arg2 2 marks too few coins and leads to the recharge prompt. Other failures show
				// the server text, or a generic failure toast when it is empty.
				if (msg.arg2 == 2) {
					showChargeDialog();
				} else {
					String result = (String) msg.obj;
					if (!TextUtils.isEmpty(result)) {
						shortToast(result);
					} else {
						shortToast("红包发送失败");
					}
				}
			} else if (msg.arg1 == SEND_HEARTBEAT) {
				// The warning dialog is shared with NetworkChangeReceiver, so a later heartbeat
				// success or a network return dismisses it.
				if (tipsDialog == null) {
					tipsDialog = new NetTipsDialog(this);
				}
				Window dialogWindow = tipsDialog.getWindow();
				WindowManager.LayoutParams p = dialogWindow.getAttributes();
				p.width = PixelUtil.dp2px(289);
				dialogWindow.setAttributes(p);
				tipsDialog.show();
				dialogWindow.setGravity(Gravity.TOP | Gravity.CENTER);
			}

		}
	}

    /**
     * Type 2 labels the left action replace, and anything else labels it close. That action goes
     * to showDrawDialog, which reads openDraw. View loads winners from page 1.
     */
    private void showChooseDrawDialog(int type) {
        String btTitle = "关闭";
        if (type == 2) {
            btTitle = "替换";
        }
        TipsDialog tipsDialog = new TipsDialog.Builder(this)
                .setConfirmBackGround(R.drawable.bg_unattention, Color.WHITE)
                .setConfirmText(btTitle).setCancleText("查看").setContent("请选择").build();
        tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {
                showDrawDialog();
            }

            @Override
            public void onCancle() {
                drawPage = 1;
                getDrawist();
            }
        });
        tipsDialog.show();
    }

    /**
     * Needs a draw id from a heartbeat first.
     */
    private void getDrawInfo() {
        if (drawId <= 0) {
            longToast("正在与观众同步数据，刚发布的抽奖需要等待10-20秒钟后才能查看");
            return;
        }
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = GET_DRAW_INFO;
        CommonParam param = new CommonParam();
        param.put("draw_id", drawId);
        mPresenter.getDrawInfo(msg, param);
    }

    /**
     * max_id is sent only from page 2 on, so later pages follow the snapshot the first page
     * returned. Example: page 1 sends draw_id and page, and page 2 adds the max_id from page 1's
     * reply.
     */
    private void getDrawist() {
        if (drawId <= 0) {
            longToast("正在与观众同步数据，刚发布的抽奖需要等待10-20秒钟后才能查看");
            return;
        }
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = GET_DRAW_USERS;
        CommonParam param = new CommonParam();
        param.put("draw_id", drawId);
        param.put("page", drawPage);
        if (drawMaxId > 0) {
            if (drawPage > 1) {
                param.put("max_id", drawMaxId);
            }
        }
        mPresenter.getDrawUsers(msg, param);
    }

    /**
     * Type 1 offers replacing another host's envelope after a second confirm, which loads the
     * envelope config. Otherwise it offers closing the current envelope. The view choice loads the
     * envelope info and receive list.
     */
    private void showChooseRedDialog(int type) {
        String btTitle = "关闭";
        if (type == 1) {
            btTitle = "替换";
        }
        TipsDialog tipsDialog = new TipsDialog.Builder(this)
                .setConfirmBackGround(R.drawable.bg_unattention, Color.WHITE)
                .setConfirmText(btTitle).setCancleText("查看").setContent("请选择").build();
        tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {
                if (type == 1) {
                    TipsDialog tipsDialog = new TipsDialog.Builder(YDZBNetLiveActivity.this).isShowSure(false)
                            .setCancleText("确认").setConfirmText("取消").setContent("其他主播正在发红包，确认要继续发红包替换掉TA的红包吗？").build();
                    tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                        @Override
                        public void onSure() {

                        }

                        @Override
                        public void onCancle() {
                            getEnvelopeConfig();
                        }
                    });
                    tipsDialog.show();
                } else {
                    TipsDialog tipsDialog = new TipsDialog.Builder(YDZBNetLiveActivity.this).setConfirmText("取消").setCancleText("关闭").setContent("是否关闭红包").build();
                    tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                        @Override
                        public void onSure() {

                        }

                        @Override
                        public void onCancle() {
                            closeRedEnvelope();
                        }
                    });
                    tipsDialog.show();
                }
            }

            @Override
            public void onCancle() {
                getRedInfo();
            }
        });
        tipsDialog.show();
    }

    /**
     * Needs an envelope id from a heartbeat and a presenter. Otherwise it only shows the wait
     * toast.
     */
    private void getRedInfo() {
        if (mRedId <= 0 || mPresenter == null) {
            longToast("正在与观众同步数据，刚发出的红包需要等待10-20秒钟后才能查看");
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
     * Needs evlopeInfo from the info reply. The dialog is as wide as the screen, with a height
     * kept at a 381:335 ratio. Example: a 1080 px screen gives a 1228 px body plus 40 dp for the
     * window. The heartbeat hint wins over the envelope's own tip.
     */
    private void showEnvelopeListDialog(RedList redList) {
        Dialog openEnvelopeDialog = new Dialog(this, R.style.video_dialog);
        openEnvelopeDialog.setContentView(R.layout.dialog_ydzb_get_redenvelope_list);
        WindowManager.LayoutParams params = openEnvelopeDialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = PixelUtil.getScreenWidth(this);
        params.height = (int) (params.width * 381f / 335f) + PixelUtil.dp2px(40f);
        // 设置透明背景
        openEnvelopeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        openEnvelopeDialog.getWindow().setAttributes(params);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) openEnvelopeDialog.findViewById(R.id.rootLayout).getLayoutParams();
        layoutParams2.height = (int) (PixelUtil.getScreenWidth(this) * 381f / 335f);
        ((TextView) openEnvelopeDialog.findViewById(R.id.redResult)).setVisibility(View.INVISIBLE);
        TextView redStatusTv = openEnvelopeDialog.findViewById(R.id.redStatusTv);
        TextView tipTv = openEnvelopeDialog.findViewById(R.id.get_envelope_tips);
        ImageView imageView = openEnvelopeDialog.findViewById(R.id.host_avatar);
        if (!TextUtils.isEmpty(redContent)) {
            tipTv.setText(redContent);
        } else {
            tipTv.setText(evlopeInfo.tip_msg);
        }
        Log.e("tag", "-----------------red " + redContent);
        redStatusTv.setText("领取了" + redList.receive_num + "/" + redList.total + "个");
        mImageManager.showCircleImage(evlopeInfo.user_info.image, imageView);
        TextView nickNameTv = openEnvelopeDialog.findViewById(R.id.host_name);
        nickNameTv.setText(evlopeInfo.user_info.nickname + "的红包");

        RecyclerView redRv = openEnvelopeDialog.findViewById(R.id.redRv);
        RedAdapter adapter = new RedAdapter();
        adapter.setType(redList.type);
        redRv.setLayoutManager(new LinearLayoutManager(this));
        redRv.setAdapter(adapter);
        adapter.setNewData(redList.list);
        openEnvelopeDialog.findViewById(R.id.close_envelope).setOnClickListener(v -> {
            Tracker.onClick(v);
            openEnvelopeDialog.dismiss();
        });
        openEnvelopeDialog.show();
    }

    /**
     * Confirming sends the close request for this topic id. handleMessage has no route for its
     * reply, so the topic text changes with the next heartbeat.
     */
    private void showCloseTopicDialog(String topicId) {
        TipsDialog tipsDialog = new TipsDialog.Builder(this).setCancleText("确认").setConfirmText("取消").setContent("确认关闭当前话题？").build();
        tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancle() {
                closeTopic(topicId);
            }
        });
        tipsDialog.show();
    }

    /**
     * Confirming opens the topic picker so the host can publish a topic that replaces the other
     * host's.
     */
    private void showTopicDialog() {
        TipsDialog tipsDialog = new TipsDialog.Builder(this).setCancleText("确认").setConfirmText("取消").setContent("其他主播正在发话题，确认要继续发话题替换掉TA的话题吗？").build();
        tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancle() {
                showTopicPop();
            }
        });
        tipsDialog.show();
    }

    /**
     * The action label here opens the recharge dialog.
     */
    private void showChargeDialog() {
        TipsDialog tipsDialog = new TipsDialog.Builder(this).setCancleText("去充值").setConfirmText("取消").setContent("花生币不足，请先充值").build();
        tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancle() {
                new RechargeDialog(YDZBNetLiveActivity.this, true).show();
            }
        });
        tipsDialog.show();
    }

    /**
     * The preview or voice engine starts before createRoom, and the listener is set first so room
     * callbacks reach this activity. The room info JSON falls back to the bare title if building
     * it fails. On success the room is marked joined, the seconds timer starts and heartbeats
     * begin.
     */
    protected void startPublish() {
        if (mIsVideo) {
            mLiveRoom.startLocalPreview(false, mVideoView);
        } else {
            mLiveRoom.startVoiceInit();
        }

        mLiveRoom.setListener(this);
        String createRoomInfo;
        try {
            createRoomInfo = new JSONObject()
                    .put("title", mTitle)
                    .put("frontcover", mCoverPicUrl)//封面地址
                    .put("location", mLocation)
                    .toString();
        } catch (JSONException e) {
            createRoomInfo = mTitle;
        }
        mLiveRoom.createRoom(mRoomId, createRoomInfo, mPushUrl, new CreateRoomCallback() {
            @Override
            public void onSuccess(String roomId, String createRoomInfo) {
                bInAvRoom = true;
                onCreateRoomSuccess();
                reportCreateRoomSuccess("success");
                startHeartbeat();
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                CommonParam params = new CommonParam();
                params.put("live_id", mLiveId);
                params.put("result", errorInfo);
                mPresenter.creatLiveFailed(me.jessyan.art.mvp.Message.obtain(YDZBNetLiveActivity.this), params);

                // Error -1307 exits through stopPublishByNetErr only when a room was already
                // joined. Every error shows the network dialog and reports the failure. bInAvRoom
                // ends true either way, so a later back press opens the finish prompt.
                if (errorCode == -1307) {
                    showFinishDialog();
                    if (bInAvRoom) {
                        stopPublishByNetErr();
                    }
                } else {
                    showFinishDialog();
                }
                bInAvRoom = true;
                Log.w(TAG, String.format("创建直播间错误, code=%s,error=%s", errorCode, errorInfo));
            }
        });
    }

    private void reportCreateRoomSuccess(String result) {
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = 272;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        params.put("result", result);
        params.put("screen", screen);
    }

    /**
     * The PUBLISH_TOPIC reply dismisses the picker and tells the host the topic syncs to viewers
     * later.
     */
    private void publishTopic(String id) {
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = PUBLISH_TOPIC;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        params.put("topic_id", id);
        mPresenter.publishTopic(msg, params);
    }

    /**
     * The second argument is sent as intro. The ADD_TOPIC reply reloads the topic list.
     */
    private void addTopic(String topic, String hostName) {
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = ADD_TOPIC;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        params.put("title", topic);
        params.put("intro", hostName);
        mPresenter.addTopic(msg, params);
    }

    private void closeTopic(String topicId) {
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = CLOST_TOPIC;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        params.put("topic_id", topicId);
        mPresenter.closeTopic(msg, params);
    }

    /**
     * Its reply decides between opening the picker and offering close/replace or view.
     */
    private void getTopicInfo() {
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = GET_TOPICINFO;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        mPresenter.getTopicInfo(msg, params);
    }

    /**
     * Sends the elapsed seconds as duration and the like count inside an info JSON string. It can
     * run more than once per exit, from the finish dialog and again from quitRoomComplete.
     */
    private void reportCloseRoomSuccess() {
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = 273;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        params.put("duration", mSecond);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("like_count", mHeartCount);
        params.put("info", jsonObject.toString());
        mPresenter.closeLiveRoom(msg, params);
    }

    /**
     * Sends the current toggle value. The 277 reply flips it and records the owner.
     */
    private void openShop() {
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = 277;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        params.put("open", open);
        mPresenter.goodsSwitch(msg, params);
    }

    /**
     * The link flag is on when the active view manager reports at least one linked window. The
     * request is skipped when there is no presenter.
     */
    private void sendHeartbeat() {
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = SEND_HEARTBEAT;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        params.put("uid", YDZBLoginManager.getInstance().userInfo.identifier);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("is_lianmai", (mIsVideo ? mPlayerVideoViewList.getLinkedCount() : mPlayerVoiceViewList.getLinkedCount()) > 0 ? "on" : "off");
        params.put("uid_info", jsonObject.toString());
        if (mPresenter != null) {
            mPresenter.heartbeat(msg, params);
        }
    }

    /**
     * The timer thread only hops to the UI thread, so presenter calls and view reads stay there.
     */
    private void startHeartbeat() {
        mHeartbeatTask = new TimerTask() {
            @Override
            public void run() {
                Log.d(TAG, "send heartbeat");
                runOnUiThread(() -> sendHeartbeat());
            }
        };
        mHeartbeatTimer.schedule(mHeartbeatTask, 1000, 10000);
    }

    /**
     * The listener is cleared right after exitRoom is called, so no further room events reach this
     * screen. Success and error both finish through quitRoomComplete on the UI thread.
     */
    protected void stopPublish() {
        mLiveRoom.exitRoom(new ExitRoomCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> quitRoomComplete());
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                runOnUiThread(() -> quitRoomComplete());
            }
        });
        mLiveRoom.setListener(null);
    }

    /**
     * Same exit path as stopPublish, but it ends in quitRoomByNetErr, which reports and refreshes
     * without finishing.
     */
    private void stopPublishByNetErr() {
        mLiveRoom.exitRoom(new ExitRoomCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> quitRoomByNetErr());
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                runOnUiThread(() -> quitRoomByNetErr());
            }
        });
        mLiveRoom.setListener(null);
    }

    /**
     * A login on another device reopens the main screen first. The refresh event and finish run in
     * every case.
     */
    private void quitRoomComplete() {
        bInAvRoom = false;
        reportCloseRoomSuccess();
        if (mVideoTimer != null) {
            mVideoTimer.cancel();
            mVideoTimer = null;
        }
        if (mIsLoginByOtherDevice) {
            MainActivity.launch(this, true);
        }
        EventBusManager.getInstance().post(new RefreshEvent());
        finish();
    }

    private void quitRoomByNetErr() {
        bInAvRoom = false;
        reportCloseRoomSuccess();
        if (mVideoTimer != null) {
            mVideoTimer.cancel();
            mVideoTimer = null;
        }
        EventBusManager.getInstance().post(new RefreshEvent());
    }

    /**
     * Daemon timer: the first tick comes after one second, then one per second. The room info
     * request is sent with no callback.
     */
    protected void onCreateRoomSuccess() {
        mVideoTimer = new Timer(true);

        mVideoTimerTask = new VideoTimerTask();
        mVideoTimer.schedule(mVideoTimerTask, 1000, 1000); // 1s一个周期
        startRecordAnimation();
        try {
            JSONObject request = new JSONObject()
                    .put("userId", mUserId)
                    .put("title", mTitle)
                    .put("frontCover", mCoverPicUrl)
                    .put("location", mLocation);
            TCHTTPMgr.getInstance().requestWithSign("http://203.0.113.10/upload_room", request, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Error -7 shows the kick-out flow. Any other room error shows the network dialog, whose
     * button exits and finishes.
     */
    @Override
    public void onError(int errCode, String errInfo, Bundle extraInfo) {
        if (errCode == -7) //异地登录
        {
            TCUtils.showKickOut(YDZBNetLiveActivity.this);
        } else //直播过程出错
        {
            showFinishDialog();
        }
    }

    /**
     * Shows the end-of-show dialog. Its only button reports the close and exits the room.
     */
    @Override
    public void onRoomDestroy(String roomId) {
        createFinishLiveDialog1().show();
    }

    /*申请一个linkmic的小窗口*/
    private void allocLinkView(String userId, String userName) {
        // A placeholder window reserved before the member accepts. It is recycled on reject,
        // timeout or error when it still exists, and the name falls back to the user id.
        if (mIsVideo) {
            TCVideoView videoView = mPlayerVideoViewList.applyVideoView(userId);
            videoView.isOthers = false;
            videoView.startLoading(TextUtils.isEmpty(userName) ? userId : userName);
        } else {
            TCVoiceView videoView = mPlayerVoiceViewList.applyVideoView(userId);
            videoView.mName.setText(TextUtils.isEmpty(userName) ? userId : userName);
        }
    }

    /*释放一个linkmic小窗口*/
    private void recycleLinkView(String userId) {
        // Releases only the window, leaving link state and the pusher list to the callers.
        if (mIsVideo) {
            mPlayerVideoViewList.recycleVideoView(userId);
        } else {
            mPlayerVoiceViewList.recycleVideoView(userId);
        }
    }

    /**
     * Ignores callbacks without a user id, and stops when no window is free. The anchor is added
     * to mPusherList at most once. When the stream begins the host's mute state is reapplied; a
     * play error removes the anchor through onDoAnchorExit.
     */
    @Override
    public void onAnchorEnter(final AnchorInfo pusherInfo) {
        if (null == pusherInfo || null == pusherInfo.userID) {
            return;
        }

        if (mIsVideo) {
            final TCVideoView videoView = mPlayerVideoViewList.applyVideoView(pusherInfo.userID);
            if (null == videoView) {
                return; // 没有可用的小窗口
            }

            if (mPusherList != null) {
                boolean found = false;
                Iterator<AnchorInfo> it = mPusherList.iterator();
                while (it.hasNext()) {
                    AnchorInfo item = it.next();
                    if (pusherInfo.userID.equalsIgnoreCase(item.userID)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    mPusherList.add(pusherInfo);
                }
            }
            videoView.startLoading(TextUtils.isEmpty(pusherInfo.userName) ? pusherInfo.userID : pusherInfo.userName);
            mLiveRoom.startRemoteView(pusherInfo, videoView.videoView, new IMLVBLiveRoomListener.PlayCallback() {
                @Override
                public void onBegin() {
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
                    Log.d("MLVBLiveRoom", "errcode=" + errCode + ", errInfo" + errInfo);
                    YDZBNetLiveActivity.this.onDoAnchorExit(pusherInfo);
                }

                @Override
                public void onEvent(int iEventID, Bundle param) {
                    Log.d("MLVBLiveRoom", "event=" + iEventID);
                }
            });
        } else {
            // Voice rooms show the avatar and prefer the audience nickname from mMemberMap over
            // the anchor's own name.
            final TCVoiceView videoView = mPlayerVoiceViewList.applyVideoView(pusherInfo.userID);
            if (null == videoView) {
                return; // 没有可用的小窗口
            }
            Glide.with(this).load(pusherInfo.userAvatar).apply(new RequestOptions().placeholder(com.calratra.radiopeanut.R.mipmap.icon_default_avatar)).into(videoView.mAvatar);
            TCSimpleUserInfo info = mMemberMap.get(pusherInfo.userID);
            if (info != null) {
                videoView.mName.setText(info.nickname);
            } else {
                videoView.mName.setText(pusherInfo.userName);
            }
            if (mPusherList != null) {
                boolean found = false;
                Iterator<AnchorInfo> it = mPusherList.iterator();
                while (it.hasNext()) {
                    AnchorInfo item = it.next();
                    if (pusherInfo.userID.equalsIgnoreCase(item.userID)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    mPusherList.add(pusherInfo);
                }
            }

            videoView.startLoading();
            mLiveRoom.startRemoteVoice(pusherInfo, new IMLVBLiveRoomListener.PlayCallback() {
                @Override
                public void onBegin() {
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
                    Log.d("MLVBLiveRoom", "errcode=" + errCode + ", errInfo" + errInfo);
                    YDZBNetLiveActivity.this.onDoAnchorExit(pusherInfo);
                }

                @Override
                public void onEvent(int iEventID, Bundle param) {
                    Log.d("MLVBLiveRoom", "event=" + iEventID);
                }
            });
        }
    }

    @Override
    public void onAnchorExit(AnchorInfo pusherInfo) {
        onDoAnchorExit(pusherInfo);
    }

    /**
     * Records the requester once, preferring the richer mMemberMap entry, then answers the request
     * with false at once. The kept entry is what the host later sees in the request list.
     */
    @Override
    public void onRequestJoinAnchor(AnchorInfo pusherInfo, String reason) {
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(pusherInfo.userID, pusherInfo.userName, pusherInfo.userAvatar);
        if (!mLinkRequest.contains(userInfo)) {
            TCSimpleUserInfo info = mMemberMap.get(userInfo.userid);
            if (info == null) {
                mLinkRequest.add(userInfo);
            } else {
                mLinkRequest.add(info);
            }
        }
        mLiveRoom.responseJoinAnchor(pusherInfo.userID, false, "reason");
    }

    //收到直播的文本消息
    @Override
    public void onRecvRoomTextMsg(String roomID, String userId, String userName, String userAvatar, String message) {
        // Drops messages for other rooms and the host's own echo. An id with an underscore shows
        // its second segment; example: user "u_123" named Ann is labeled "Ann(123)".
        if (!TextUtils.isEmpty(roomID) && roomID.equals(mRoomId) && !userId.equals(YDZBLoginManager.getInstance().userId)) {
            if (userId.contains("_")) {
                refreshText(message, userName + "(" + userId.split("_")[1] + ")");
            } else {
                refreshText(message, userName + "(" + userId + ")");
            }
        }
    }

    /**
     * Drops the anchor from the pusher list and the linked map, stops its stream, recycles its
     * window and resets the member's link state. Mute is reapplied before and after the stream
     * stops so the host's choice holds.
     */
    private void onDoAnchorExit(AnchorInfo anchorInfo) {
        if (mPusherList != null) {
            Iterator<AnchorInfo> it = mPusherList.iterator();
            while (it.hasNext()) {
                AnchorInfo item = it.next();
                if (anchorInfo.userID.equalsIgnoreCase(item.userID)) {
                    it.remove();
                    break;
                }
            }
        }
        if (mIsMicOn) {
            mLiveRoom.setMute(false);
        } else {
            mLiveRoom.setMute(true);
        }
        mLinkedMemebers.remove(anchorInfo.userID);
        mLiveRoom.stopRemoteView(anchorInfo, () -> {
            if (mLiveRoom != null) {
                if (mIsMicOn) {
                    mLiveRoom.setMute(false);
                } else {
                    mLiveRoom.setMute(true);
                }
            }
        });

        if (mIsVideo) {
            mPlayerVideoViewList.recycleVideoView(anchorInfo.userID);
        } else {
            mPlayerVoiceViewList.recycleVideoView(anchorInfo.userID);
        }
        TCSimpleUserInfo userInfo = mMemberMap.get(anchorInfo.userID);
        if (userInfo != null) {
            userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
        }
    }

    private void joinPusher() {
        if (mIsVideo) {
            TCVideoView videoView = mVideoViewMgr.applyVideoView(mUserId);
            videoView.isOthers = false;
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
            mLiveRoom.startVoiceInit();
        }
        mLiveRoom.joinAnchor(new IMLVBLiveRoomListener.JoinAnchorCallback() {
            @Override
            public void onError(int errCode, String errInfo) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    //收到直播的广播消息
    @Override
    public void onRecvRoomCustomMsg(String roomId, String userId, String userName, String userAvatar, String cmd, String message) {
        // Commands 1 and 5 add text rows with the name or id as sender; 2 records a join; 4 is a
        // like. 6 and 10 play a gift, and 6 also drops a pending join request; 11 and 13 play the
        // envelope and draw animations; 12 shows an envelope taken; 14 adds an image row. Other
        // rooms and the host's own id are ignored.
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userId, userName, userAvatar);
        Log.d("onRecvRoomCustomMsg", "own_roomid=" + mRoomId + ",msg_roomId=" + roomId + ",message=" + message);
        if (!TextUtils.isEmpty(roomId) && roomId.equals(mRoomId) && !userId.equals(YDZBLoginManager.getInstance().userId)) {
            final int type = Integer.valueOf(cmd);

            switch (type) {
                case 1:
                    if (TextUtils.isEmpty(userName)) {
                        refreshText(message, userId);
                    } else {
                        refreshText(message, userName);
                    }
                    break;

                case 2:
                    handleMemberJoinMsg(userInfo);
                    break;

                case 4:
                    handlePraiseMsg(userInfo);
                    break;

                case 5:
                    if (TextUtils.isEmpty(userName)) {
                        refreshText(message, userId);
                    } else {
                        refreshText(message, userName);
                    }
                    break;

                case 6:
                    // The probe object carries only the id, with empty name and avatar.
                    mLinkRequest.remove(new TCSimpleUserInfo(userId, "", ""));
                    handleRewardMsg(userName, message);
                    break;

                case 10:
                    handleRewardMsg(userName, message);
                    break;

                case 11:
                    loadAnimation("red.svga");

                    break;
                case 12:
                    handleGetEnvelopeSuccessMsg(userName);
                    break;
                case 13:
                    loadAnimation("draw.svga");

                    break;
                case 14:
                    ImgInfo imgInfo = new Gson().fromJson(message, ImgInfo.class);
                    refreshTextListView(userName, imgInfo.image, 1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only the first join per id is recorded and announced. Repeats leave the list and the banner
     * alone.
     */
    protected void handleMemberJoinMsg(TCSimpleUserInfo userInfo) {
        if (mMemberMap.get(userInfo.userid) == null) {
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

    /**
     * Swaps in the stored object before removal so the list and request removals match the same
     * instance that was added.
     */
    protected void handleMemberQuitMsg(TCSimpleUserInfo userInfo) {
        if (mMemberMap.get(userInfo.userid) == null) {
            return;
        }

        if (mMemberMap.get(userInfo.userid) != null) {
            userInfo = mMemberMap.get(userInfo.userid);
        }

        mMemberList.remove(userInfo);

        mLinkRequest.remove(userInfo);

        mMemberMap.remove(userInfo.userid);

        if (TextUtils.isEmpty(userInfo.nickname)) {
            mMessageSender.setText(userInfo.userid);
        } else {
            mMessageSender.setText(userInfo.nickname);
        }
        mMessageContent.setText("退出直播间");

        if (mCurrentMemberCount <= 0) {
            Log.d(TAG, "接受多次退出请求，目前人数为负数");
        }
    }

    /**
     * The heart animation is skipped while stopped, but the count still rises.
     */
    protected void handlePraiseMsg(TCSimpleUserInfo userInfo) {
        if (!mIsStop && mHeartLayout != null) {
            mHeartLayout.addFavor();
        }
        ++mHeartCount;
        mPraiseCount.setText(formatHeartCount(mHeartCount));
    }

    /**
     * Over 3 s, the first 40% slides the text in from off-screen left with an ease-out curve, 40
     * to 60% holds, and the rest lifts it up to 50 px while fading. Example: at fraction 0.2 the x
     * is 0.75 of showLength minus the screen width; at 0.8 it is 37.5 px up at alpha 0.25.
     */
    private void showRewardAnim(RewardMessage message) {
        String msg = message.userName + " 送了" + message.giftName;
        mPaint.setTextSize(PixelUtil.dp2px(14.0f));
        final float showLength = mPaint.measureText(msg) + PixelUtil.dp2px(32.0f);
        SpannableString ss = new SpannableString(msg);
        ss.setSpan(new ForegroundColorSpan(0xfff8d21c), 0, message.userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRewardText.setText(ss);
        mRewardText.setTranslationX(-PixelUtil.getScreenWidth(this));
        mRewardText.setVisibility(View.VISIBLE);
        mRewardText.setTranslationY(0);
        mRewardText.setAlpha(1f);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1.0f);
        valueAnimator.setDuration(3000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                if (fraction < 0.4) {
                    mRewardText.setTranslationX((1 - (1 - fraction / 0.4f) * (1 - fraction / 0.4f)) * showLength - PixelUtil.getScreenWidth(YDZBNetLiveActivity.this));
                } else if (fraction > 0.6) {
                    mRewardText.setTranslationY(- (1 - (1 - (fraction - 0.6f) / 0.4f) * (1 - (fraction - 0.6f) / 0.4f)) * 50);
                    mRewardText.setAlpha((1 - (fraction - 0.6f) / 0.4f) * (1 - (fraction - 0.6f) / 0.4f));
                }

                if (fraction == 1.0f) {
                    mRewardText.setVisibility(View.GONE);
                    Message msg = mRewardHandler.obtainMessage();
                    msg.arg1 = 0x0111;
                    mRewardHandler.sendMessage(msg);
                }
            }
        });
        mRewardText.setVisibility(View.VISIBLE);
        valueAnimator.start();
    }

    /**
     * Counts below 10000 are shown as is. Larger ones are divided by 10000 and formatted with the
     * count string resource; example: 12345 passes 1.2345.
     */
    public String formatMemberCount(final int size){
        if(size < 10000){
            return String.valueOf(size);
        }
        else{
            float hdzbNum = size * 1.0f / 10000;
            return String.format(getResources().getString(R.string.hdzb_members_count), hdzbNum);
        }
    }

    /**
     * 处理收到礼物消息
     */
    protected void handleRewardMsg(String id, String json) {
        // Rebuilds the gift marker from the message's gift id so remote gifts go through the same
        // lookup as ifGift(text, img).
        RewardMessage message = new Gson().fromJson(json, RewardMessage.class);
        ifGift("foshan=" + message.giftId, message.image);

    }

    /**
     * Shows the taker's nickname in the newest-message banner. An empty name shows nothing.
     */
    protected void handleGetEnvelopeSuccessMsg(String nickName) {
        if (!TextUtils.isEmpty(nickName)) {
            mNewestMessageContainer.setVisibility(View.VISIBLE);
            mMessageSender.setText(nickName);
            mMessageContent.setText("领取了主播的红包");
        }
    }

    /**
     * 商品点击事件处理
     */
    @Override
    public void onItemClick(Goods data) {
        // Same split as the recommended banner: the listed marketplace links open directly, and
        // others are resolved by the server first.
        if (isFastClick()) return;

        if (data.link.contains("taobao.com") || data.link.contains("jd.com") || data.link.contains("tmall.com")) {
            gotoShop(data.link);
        } else {
            reqShopUrl(data.link);

        }

    }

    /**
     * 前往商店
     */
    public void gotoShop(String url) {
        // Opens the link with the system view action. Any failure, such as no app to handle it, is
        // swallowed.
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {

        }

    }

    /**
     * ShopWindow 刷新列表
     */
    @Override
    public void refresh() {
        // Refetches the goods. The reply refreshes the popup when it is showing.
        reqMyGoods();
    }

    /**
     * open 1 asks to open the shop window and 0 asks to close it. Confirming sends the current
     * value through openShop.
     */
    private void showShopDialg() {

        String tips;
        String action;
        if (open == 1) {
            tips = "确认是否开启橱窗？开启后用户将看到商品列表";
            action = "开启";
        } else {
            tips = "确认是否关闭橱窗？关闭后用户将无法再看到商品列表";
            action = "关闭";
        }
        TipsDialog tipsDialog = new TipsDialog.Builder(this).setContent(tips)
                .setConfirmText("取消")
                .setCancleText(action)
                .build();
        tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancle() {
                openShop();
            }
        });
        tipsDialog.show();
    }

    /**
     * 橱窗点击事件
     */
    @Override
    public void changeShopStatus() {
        // No owner means opening, and the current user as owner means closing. Another owner leads
        // to a prompt to take the shop over, which sends open 1.
        if (TextUtils.isEmpty(shopUserId) || "0".equals(shopUserId)) {
            open = 1;
            showShopDialg();
        } else if (LoginManager.getInstance().getUser().id.equals(shopUserId)) {//如果打开橱窗的就是当前用户
            open = 0;
            showShopDialg();
        } else {//否则提示已经有主播开启了橱窗
            open = 1;

            TipsDialog tipsDialog = new TipsDialog.Builder(this).setContent("其他主播正在开启带货，确认要继续开启替换掉TA的商品信息吗？")
                    .setConfirmText("取消")
                    .setCancleText("开启")
                    .build();
            tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onSure() {

                }

                @Override
                public void onCancle() {
                    openShop();
                }
            });
            tipsDialog.show();

        }


    }

    /**
     * Counts below one million are shown as is. Above that they are divided by 10000 like member
     * counts; example: 2,500,000 passes 250.0.
     */
    public String formatHeartCount(final int size){
        if(size < 1000000){
            return String.valueOf(size);
        }
        else{
            float hdzbNum = size * 1.0f / 10000;
            return String.format(getResources().getString(R.string.hdzb_members_count), hdzbNum);
        }
    }

    /**
     * Splits mSecond into hours, minutes and seconds, padding each below 10 with a zero. Example:
     * 3725 s gives 1, 2 and 5, shown as 01:02:05.
     */
    private void updateWallTime() {
        // 时、分、秒
        long[] times = {mSecond / 3600, mSecond % 3600 / 60, mSecond % 3600 % 60};

        StringBuilder str = new StringBuilder();

        str.append(times[0] < 10 ? "0" + times[0] : "" + times[0]).append(":");


        str.append(times[1] < 10 ? "0" + times[1] : "" + times[1]).append(":")

                .append(times[2] < 10 ? "0" + times[2] : "" + times[2]);
        formatTime = str.toString();


    }

    /**
     * Inside a room the host must confirm ending the show. Otherwise the close is reported and the
     * screen finishes at once.
     */
    @Override
    public void onBackPressed() {
        if (bInAvRoom) {
            quiteLiveByPurpose();
        } else {
            reportCloseRoomSuccess();
            EventBusManager.getInstance().post(new RefreshEvent());
            finish();
        }
    }

    /**
     * Builds a fresh prompt only when none is showing, so repeated back presses do not stack
     * dialogs.
     */
    private void quiteLiveByPurpose() {
        if (mFinishDialog == null || !mFinishDialog.isShowing()) {
            mFinishDialog = createFinishLiveDialog();
            mFinishDialog.show();
        }
    }

    /**
     * Confirming stops the member's stream through onAnchorExit when they are publishing, or frees
     * only their placeholder window otherwise. It then resets their link state, kicks them and
     * forgets the link.
     */
    private Dialog createUnlinkConfirmDialog(String identifier, String name) {
        String displayName;
        if (!TextUtils.isEmpty(name)) {
            displayName = name;
        } else {
            displayName = identifier;
        }

        CommonTipsDialog dialog = new CommonTipsDialog(this);
        dialog.setTitleText("断开连麦");
        dialog.setContentText("断开与" + displayName + "的连麦");
        dialog.setConfirmText("确定");
        dialog.setCancelText("取消");
        dialog.setContentGravity(Gravity.CENTER);
        dialog.setConfirmClickListener(v -> {
            Tracker.onClick(v);
            if (identifier != null) {
                boolean isPusher = false;
                for (AnchorInfo real : mPusherList) {
                    if (identifier.equalsIgnoreCase(real.userID)) {
                        isPusher = true;
                        onAnchorExit(real);
                        break;
                    }
                }
                if (!isPusher) {
                    recycleLinkView(identifier);
                }


                TCSimpleUserInfo userInfo = mMemberMap.get(identifier);
                if (userInfo != null) {
                    userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                }
                mLiveRoom.kickoutJoinAnchor(identifier);
                mLinkedMemebers.remove(identifier);
            }
            dialog.dismiss();
        });
        dialog.setCancelClickListener(v -> {
            Tracker.onClick(v);
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * Has no cancel button, but a touch outside still closes it without ending the room. The later
     * dim amount of 0.5 replaces the earlier 0.
     */
    private Dialog createFinishLiveDialog1() {
        Dialog dialog = new Dialog(this, R.style.floag_dialog);
        dialog.setContentView(R.layout.dialog_hdzb_live_finish);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setDimAmount(0);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = PixelUtil.getScreenWidth(this);
        lp.height = PixelUtil.getScreenHeight(this);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        dialog.getWindow().setDimAmount(0.5f);
        //这里是对dialog的事件绑定和点击事件设置
        View bt_Finish = dialog.findViewById(R.id.confirm_finish);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText("节目结束了");
        bt_Finish.setOnClickListener(v -> {
            Tracker.onClick(v);
            reportCloseRoomSuccess();

            stopPublish();
            dialog.dismiss();
        });
        dialog.findViewById(R.id.cancel_finish).setVisibility(View.GONE);


        return dialog;
    }

    /**
     * The request side refuses when no one has asked, and it accepts a member only while fewer
     * than three are linked. The invite side refuses when no audience is known.
     */
    private Dialog createLinkTypeDialog() {
        Dialog dialog = new Dialog(this, R.style.dialog_bottom);
        dialog.setContentView(R.layout.dialog_choose_link_type);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);


        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = PixelUtil.getScreenWidth(this);
        dialog.getWindow().setAttributes(lp);
        TextView viewer_requesting = dialog.findViewById(R.id.link_request);
        TextView choose_members = dialog.findViewById(R.id.invite_link);
        TextView cancel_text = dialog.findViewById(R.id.cancel_text);
        viewer_requesting.setOnClickListener(v -> {
            Tracker.onClick(v);

            if (mLinkRequest.isEmpty()) {
                shortToast("没有观众请求连麦");
                return;
            }

            LinkMemberDialog dialog2 = new LinkMemberDialog(this, mLinkRequest, false, new LinkMemberDialog.LinkMicOprate() {
                public void link(TCSimpleUserInfo userInfo){


                    // The limit counts mLinkedMemebers, which grows only when a request is
                    // accepted on this path.
                    if (mLinkedMemebers.size() >= 3) {
                        shortToast("同时最多与三个人连麦");
                        return;
                    }


                    allocLinkView(userInfo.userid, userInfo.nickname);
                    mLiveRoom.requestJoinAnchor("member_request", userInfo.userid, new RequestJoinAnchorCallback() {
                        @Override
                        public void onAccept() {
                            userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_LINKING;
                            mLinkRequest.remove(new TCSimpleUserInfo(userInfo.userid, "", ""));
                            shortToast("同意连麦");
                            mLinkedMemebers.put(userInfo.userid, userInfo);
                        }

                        @Override
                        public void onReject(String reason) {
                            userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                            recycleLinkView(userInfo.userid);
                            shortToast("拒绝连麦");
                        }

                        @Override
                        public void onTimeOut() {
                            boolean exist = false;
                            if (mIsVideo) {
                                if (mPlayerVideoViewList.getVideoView(userInfo.userid) != null) {
                                    exist = true;
                                }
                            } else {
                                if (mPlayerVoiceViewList.getVideoView(userInfo.userid) != null) {
                                    exist = true;
                                }
                            }

                            if (exist) {
                                userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                                recycleLinkView(userInfo.userid);
                                shortToast("观众长时间未接受，取消连麦");
                                mLiveRoom.kickoutJoinAnchor(userInfo.userid);
                            }

                            mLinkedMemebers.remove(userInfo.userid);
                        }

                        @Override
                        public void onError(int errorCode, String errorInfo) {
                            boolean exist = false;
                            if (mIsVideo) {
                                if (mPlayerVideoViewList.getVideoView(userInfo.userid) != null) {
                                    exist = true;
                                }
                            } else {
                                if (mPlayerVoiceViewList.getVideoView(userInfo.userid) != null) {
                                    exist = true;
                                }
                            }
                            if (exist) {
                                userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                                recycleLinkView(userInfo.userid);
                                shortToast("未知错误");
                            }

                            mLiveRoom.kickoutJoinAnchor(userInfo.userid);
                        }
                    });



                }
                public void unlink(TCSimpleUserInfo userInfo) {
                    if (userInfo != null) {
                        for (AnchorInfo real : mPusherList) {
                            if (userInfo.userid.equalsIgnoreCase(real.userID)) {
                                onAnchorExit(real);
                                break;
                            }
                        }
                        userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                        mLiveRoom.kickoutJoinAnchor(userInfo.userid);
                        mLinkedMemebers.remove(userInfo.userid);
                    }
                }
            });
            dialog.dismiss();
            dialog2.show();
        });
        choose_members.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (mMemberList.isEmpty()) {
                shortToast("当前没有观众，无法连麦");
                return;
            }


            LinkMemberDialog dialog2 = new LinkMemberDialog(this, mMemberList, true, new LinkMemberDialog.LinkMicOprate() {
                @Override
                public void link(TCSimpleUserInfo userInfo) {
                    allocLinkView(userInfo.userid, userInfo.nickname);
                    mLiveRoom.requestJoinAnchor("host_invite", userInfo.userid, new RequestJoinAnchorCallback() {
                        @Override
                        public void onAccept() {
                            mLinkedMemebers.put(userInfo.userid, userInfo);
                            userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_LINKING;
                            shortToast("同意连麦");
                        }

                        @Override
                        public void onReject(String reason) {
                            userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                            recycleLinkView(userInfo.userid);
                            shortToast("拒绝连麦");
                        }

                        @Override
                        public void onTimeOut() {
                            boolean exist = false;
                            if (mIsVideo) {
                                if (mPlayerVideoViewList.getVideoView(userInfo.userid) != null) {
                                    exist = true;
                                }
                            } else {
                                if (mPlayerVoiceViewList.getVideoView(userInfo.userid) != null) {
                                    exist = true;
                                }
                            }

                            if (exist) {
                                userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                                recycleLinkView(userInfo.userid);
                                shortToast("观众未接受邀请，取消连麦");
                                mLiveRoom.kickoutJoinAnchor(userInfo.userid);
                            }

                        }

                        @Override
                        public void onError(int errorCode, String errorInfo) {
                            boolean exist = false;
                            if (mIsVideo) {
                                if (mPlayerVideoViewList.getVideoView(userInfo.userid) != null) {
                                    exist = true;
                                }
                            } else {
                                if (mPlayerVoiceViewList.getVideoView(userInfo.userid) != null) {
                                    exist = true;
                                }
                            }
                            if (exist) {
                                userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                                recycleLinkView(userInfo.userid);
                                shortToast("未知错误");
                                mLiveRoom.kickoutJoinAnchor(userInfo.userid);
                            }
                        }
                    });
                }

                @Override
                public void unlink(TCSimpleUserInfo userInfo) {
                    if (userInfo != null) {
                        for (AnchorInfo real : mPusherList) {
                            if (userInfo.userid.equalsIgnoreCase(real.userID)) {
                                onAnchorExit(real);
                                break;
                            }
                        }
                        userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                        mLiveRoom.kickoutJoinAnchor(userInfo.userid);
                        mLinkedMemebers.remove(userInfo.userid);
                    }
                }
            });
            dialog.dismiss();
            dialog2.show();
        });
        cancel_text.setOnClickListener(v -> {
            Tracker.onClick(v);
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * Ending reports the close, then exits through stopPublish, whose callback reports again and
     * finishes.
     */
    private Dialog createFinishLiveDialog() {
        final Dialog dialog = new Dialog(this, R.style.floag_dialog);
        dialog.setContentView(R.layout.dialog_hdzb_live_finish);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setDimAmount(0);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = PixelUtil.getScreenWidth(this);
        lp.height = PixelUtil.getScreenHeight(this);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xffffff));
        dialog.getWindow().setDimAmount(0.5f);

        dialog.findViewById(R.id.confirm_finish).setOnClickListener((it) -> {
            Tracker.onClick(it);
            reportCloseRoomSuccess();
            stopPublish();
            dialog.dismiss();
        });
        dialog.findViewById(R.id.cancel_finish).setOnClickListener((it) -> {
            Tracker.onClick(it);
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * Shows elapsed time, member count and likes. Its button reopens the main screen and finishes.
     */
    private Dialog createSumarryDialog() {
        final Dialog dialog = new Dialog(this, R.style.floag_dialog);
        dialog.setContentView(R.layout.dialog_hdzb_live_summary);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setDimAmount(0);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = PixelUtil.getScreenWidth(this);
        lp.height = PixelUtil.getScreenHeight(this);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xffffff));
        dialog.getWindow().setDimAmount(0.5f);

        ((TextView)dialog.findViewById(R.id.live_time)).setText(formatTime);
        ((TextView)dialog.findViewById(R.id.live_members_count)).setText(String.valueOf(mCurrentMemberCount));
        ((TextView)dialog.findViewById(R.id.live_praise_count)).setText(formatHeartCount(mHeartCount));

        dialog.findViewById(R.id.confirm_btn).setOnClickListener((it) -> {
            Tracker.onClick(it);
            dialog.dismiss();
            MainActivity.launch(this, false);
            EventBusManager.getInstance().post(new RefreshEvent());
            finish();
        });
        return dialog;
    }

    private void showBeautyDialog() {
        Dialog dialog = createBeautyDialog();
        dialog.show();
    }

    /**
     * Slider values go straight to setBeautyStyle with style 0 and a fixed last argument of 2, and
     * they are kept in the fields for the next opening.
     */
    private Dialog createBeautyDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog_bottom);
        dialog.setContentView(R.layout.dialog_hdzb_beauty);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setDimAmount(0);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = PixelUtil.getScreenWidth(this);
        dialog.getWindow().setAttributes(lp);

        View view = dialog.findViewById(R.id.finish_beauty);
        SeekBar beautyBar = (SeekBar) dialog.findViewById(R.id.beauty_seek_bar);
        SeekBar whiteBar = (SeekBar) dialog.findViewById(R.id.white_seek_bar);

        beautyBar.setProgress(mBeautyRate);
        whiteBar.setProgress(mWhiteRate);
        beautyBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mBeautyRate = progress;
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
        whiteBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mWhiteRate = progress;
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
        view.setOnClickListener(it -> {
            Tracker.onClick(it);
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * 显示分享对话框，标题和副标题取自 enterRoomInfo
     *
     * @param title 未使用
     * @param image 显示的图片
     * @param subtitle 未使用
     * @param shareUrl 分享链接，为空时不显示
     */
    protected void showShareDialog(String title, String image, String subtitle, String shareUrl) {
        // liveShare is set before the URL check, so an empty URL leaves it set until a share or
        // cancel event clears it. A blank or single-space description is replaced by the title and
        // the reverse. Descriptions are cut to 140 characters, and one model sends the raw URL
        // while the others send the tracked one.
        if (enterRoomInfo == null) {
            return;
        }
        liveShare = true;
        String shareTitle = enterRoomInfo.title;
        String shareDesc = enterRoomInfo.share_subtitle;
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        if (mShareDialog == null) {
            mShareDialog = ShareDialog.create(this);
        }
        Timber.e("showShareDialog" + ":" + shareTitle+","+shareDesc+","+image+","+shareUrl);
        // 标题或副标题缺失时用另一个代替
        if ((" ".equalsIgnoreCase(shareDesc) || TextUtils.isEmpty(shareDesc)) && !TextUtils.isEmpty(shareTitle)) {
            shareDesc = shareTitle;
        } else if (!TextUtils.isEmpty(shareDesc) && (" ".equalsIgnoreCase(shareTitle) || TextUtils.isEmpty(shareTitle))) {
            shareTitle = shareDesc;
        }

        String finalShareDesc = shareDesc;
        String finalShareTitle = shareTitle;
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platform) {
                mShareDialog.dismiss();
                String url = InteractiveTracker.convertShareUrl(shareUrl, ShareType.TYPE_CELEBRITY_LIVE, platform, enterRoomInfo);

                InteractiveTracker.trackShareIconClick(mPageParams.getSource(), enterRoomInfo, platform);

                ShareManager shareManager = new ShareManager(YDZBNetLiveActivity.this);
                String finalUrl = url;
                shareManager.setShareContentProvider(new IShareContentProvider() {

                    @Override
                    public ShareModel getWeiboShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setText(finalShareDesc + shareUrl);
                        shareModel.setTitle(finalShareTitle);
                        if (!TextUtils.isEmpty(finalShareDesc)) {
                            shareModel.setDescription(finalShareDesc.substring(0, Math.min(finalShareDesc.length(), 140)));
                        }
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getWeChatShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(finalShareTitle);
                        if (!TextUtils.isEmpty(finalShareDesc)) {
                            shareModel.setDescription(finalShareDesc.substring(0, Math.min(finalShareDesc.length(), 140)));
                        }
                        shareModel.setShareUrl(finalUrl);
                        shareModel.setImageUrl(image);
                        shareModel.setXcxUrl(enterRoomInfo.xcx_url);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getQQShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(finalShareTitle);
                        if (!TextUtils.isEmpty(finalShareDesc)) {
                            shareModel.setDescription(finalShareDesc.substring(0, Math.min(finalShareDesc.length(), 140)));
                        }
                        shareModel.setShareUrl(finalUrl);
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");

                        return shareModel;
                    }

                    @Override
                    public ShareModel getQzoneShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(finalShareTitle);
                        if (!TextUtils.isEmpty(finalShareDesc)) {
                            shareModel.setDescription(finalShareDesc.substring(0, Math.min(finalShareDesc.length(), 140)));
                        }
                        shareModel.setShareUrl(finalUrl);
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public String copy() {
                        return finalUrl;
                    }

                    @Override
                    public ShareModel generatePoster() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(finalShareTitle);
                        shareModel.setShareUrl(finalUrl);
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
     * 发起分享请求
     */
    private void addShare() {
        // 调用 share 接口，通知服务器
        CommonParam shareParams = new CommonParam();
        // Counts the share against this live id with type 200.
        shareParams.put("cid", mLiveId);
        shareParams.put("type", 200);
        mPresenter.addNewsShare(me.jessyan.art.mvp.Message.obtain(this), shareParams);
    }

    /**
     * 弹出网络中断提示对话框，点击按钮后退出本页面
     */
    private void showFinishDialog() {
        // Cannot be cancelled. Its button exits the room with no close report and finishes the
        // screen.
        final Dialog dialog = new Dialog(this, R.style.video_dialog);
        dialog.setContentView(R.layout.dialog_finish_live);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.CENTER);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tipTxv = (TextView) dialog.findViewById(R.id.tips_text);
        TextView confirmTxv = (TextView) dialog.findViewById(R.id.confirm_text);

        tipTxv.setText("网络信号中断，请检查您的网络连接。");
        confirmTxv.setOnClickListener(it -> {
            Tracker.onClick(it);
            mLiveRoom.exitRoom(new ExitRoomCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int errorCode, String errorInfo) {
                }
            });
            mLiveRoom.setListener(null);
            finish();
        });
        dialog.show();
    }

    /**
     * Lists online users of this live room for the logged-in user.
     */
    private void showOnlineUserDialog()  {
        OnlineUserDialog dialog = new OnlineUserDialog(this, mLiveId, LoginManager.getInstance().getUser().id, true);
        dialog.show(getSupportFragmentManager(), "online");
    }

    /**
     * The host is the logged-in user. The reply opens the type picker.
     */
    private void getEnvelopeConfig() {
        if (mPresenter == null) {
            return;
        }
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = GET_ENVELOPE_CONFIG;
        CommonParam commonParam = new CommonParam();
        commonParam.put("host_userid", LoginManager.getInstance().getUser().id);
        showLoading();
        mPresenter.getRedEnvelopeConfig(message, commonParam);
    }

    /**
     * Sends the host and live ids. The reply's state decides between a new envelope and
     * replace/close choices.
     */
    private void checkRedEnvelope() {
        if (mPresenter == null) {
            return;
        }
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = CHECK_RED_STATUS;
        CommonParam commonParam = new CommonParam();
        commonParam.put("host_userid", LoginManager.getInstance().getUser().id);
        commonParam.put("live_id", mLiveId);
        showLoading();
        mPresenter.checkRedEnvelope(message, commonParam);
    }

    /**
     * handleMessage has no route for this reply beyond hiding the loading view.
     */
    private void closeRedEnvelope() {
        if (mPresenter == null) {
            return;
        }
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = CLOSE_REDEVELOPE;
        CommonParam commonParam = new CommonParam();
        commonParam.put("live_id", mLiveId);
        showLoading();
        mPresenter.closeRedEnvelope(message, commonParam);
    }

    /**
     * Without a presenter it releases the dialog and button references and stops. Example: type 4
     * with text "abc" sends type 2, content "abc" and is_password 1. amount and total_amount carry
     * the same value, and grab_type comes from mRedModl.
     */
    private void giveRedEnvelope(String price, String cnt, String text) {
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
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 276;
        CommonParam commonParam = new CommonParam();
        if (mRedType == 3 || mRedType == 1) {
            commonParam.put("type", 1);
        } else {
            commonParam.put("type", 2);
        }
        // 类型 3、4 为口令红包
        if (mRedType == 3 || mRedType == 4) {
            commonParam.put("content", text);
            commonParam.put("is_password", 1);
        } else {
            if (!TextUtils.isEmpty(text)) {
                commonParam.put("tip_msg", text);
                commonParam.put("is_password", 0);
            } else {
                commonParam.put("is_password", 0);
            }
        }
        commonParam.put("amount", price);
        commonParam.put("total", cnt);
        commonParam.put("live_id", mLiveId);
        commonParam.put("grab_type", mRedModl);
        commonParam.put("total_amount", price);
        showLoading();
        mPresenter.giveRedEnvelopes(message, commonParam);
    }

    /**
     * Types 3 and 4 open the password dialog and the others open the plain dialog. The chosen type
     * stays in mRedType for the send.
     */
    private void showRedEvelopeTypeDialog(GetEnvelopeConfig config) {
        RedEvlopeSettingDialog dialog = RedEvlopeSettingDialog.create(this);
        dialog.initData(new RedEvlopeSettingDialog.OnClickRedListener() {
            @Override
            public void onClick(int index) {
                mRedType = index;
                if (mRedType == 3 || mRedType == 4) {
                    showPasswordRedEnvelopeDialog(config);
                } else {
                    showGiveRedEnvelopeDialog(config);
                }
            }
        });
        dialog.show();
    }

    //发红包的弹窗
    private void showPasswordRedEnvelopeDialog(GetEnvelopeConfig config) {
        // Send is marked ready only when amount, count and password text are all filled. Leading
        // zeros are stripped one at a time as each deletion fires the watcher again; example:
        // "007" becomes "7".
        Dialog dialog = new Dialog(this, R.style.video_dialog);
        dialog.setContentView(R.layout.dialog_ydzb_give_red_envelope_new1);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = PixelUtil.getScreenWidth(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        EditText amountEt = dialog.findViewById(R.id.envelope_amount_input); //金额
        EditText numberEt = dialog.findViewById(R.id.envelope_count_input); //红包个数
        EditText text2 = dialog.findViewById(R.id.contentEt);//红包口号
        View send = dialog.findViewById(R.id.send_envelope);
        //获取红包金额
        amountEt.addTextChangedListener(new SimleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if ("0".equals(s)) {
                    s.delete(0, 1);
                } else if (s.length() > 1 && s.charAt(0) == '0') {
                    s.delete(0, 1);
                }

                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(text2.getText().toString().trim()) || TextUtils.isEmpty(numberEt.getText().toString().trim())) {
                    //按钮不可点击
                    send.setSelected(false);
                } else {
                    //按钮可以点击
                    send.setSelected(true);
                }
            }
        });
        //获取红包个数
        numberEt.addTextChangedListener(new SimleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if ("0".equals(s)) {
                    s.delete(0, 1);
                } else if (s.length() > 1 && s.charAt(0) == '0') {
                    s.delete(0, 1);
                }

                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(text2.getText().toString().trim()) || TextUtils.isEmpty(amountEt.getText().toString().trim())) {
                    //按钮不可点击
                    send.setSelected(false);
                } else {
                    //按钮可以点击
                    send.setSelected(true);
                }
            }
        });

        text2.addTextChangedListener(new SimleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(numberEt.getText().toString().trim()) || TextUtils.isEmpty(amountEt.getText().toString().trim())) {
                    //按钮不可点击
                    send.setSelected(false);
                } else {
                    //按钮可以点击
                    send.setSelected(true);
                }
            }
        });
        //关闭按钮点击
        View close = dialog.findViewById(R.id.envelope_close);
        close.setOnClickListener(v -> {
            Tracker.onClick(v);
            dialog.dismiss();
        });

        TextView envelope_type_text = dialog.findViewById(R.id.envelope_type_text);
        TextView remain_count = dialog.findViewById(R.id.remain_count);
        TextView give_envelope_tips = dialog.findViewById(R.id.give_envelope_tips);
        TextView tipsTv = dialog.findViewById(R.id.tipsTv);
        TextView amountType = dialog.findViewById(R.id.amountType);
        TextView envelope_type = dialog.findViewById(R.id.envelope_type);
        {

            // The grab mode is shared with the other envelope dialog and kept between openings, so
            // the labels start from its current value.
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

            if (mRedModl == 1) {
                amountType.setText("单个金额");
                envelope_type.setText("改为手气红包");
                tipsTv.setText("当前为普通红包，");
            } else {
                envelope_type.setText("改为普通红包");
                tipsTv.setText("当前为手气红包，");
                amountType.setText("总金额");
            }
        }
        give_envelope_tips.setText(config.msg);
        if (mRedType == 2 || mRedType == 4) {
            remain_count.setText("当前剩余花生币：" + config.coin_num);
            envelope_type_text.setText("花生币");
        } else {
            remain_count.setText("当前剩余积分：" + config.score);
            envelope_type_text.setText("积分");
        }

        // The button is disabled while checking and re-enabled 200 ms after a valid send, or right
        // away when the input is invalid. The dialog and button are kept so the send reply can
        // dismiss or re-enable them.
        send.setOnClickListener(v -> {
            Tracker.onClick(v);
            send.setClickable(false);
            if (checkArgs(amountEt, numberEt, config)) {
                mSendEnvelope = send;
                mGiveEnvelopeDialog = dialog;
                giveRedEnvelope(amountEt.getEditableText().toString(),
                        numberEt.getEditableText().toString(), text2.getText().toString());
                close.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        send.setClickable(true);
                    }
                }, 200);
            } else {
                send.setClickable(true);
            }
        });
        dialog.show();
    }

    //发红包的弹窗
    private void showGiveRedEnvelopeDialog(GetEnvelopeConfig config) {
        // Every opening of this dialog starts in mode 2, whatever the last choice was.
        mRedModl = 2;
        Dialog dialog = new Dialog(this, R.style.video_dialog);
        dialog.setContentView(R.layout.dialog_ydzb_give_red_envelope_new);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = PixelUtil.getScreenWidth(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        EditText amountEt = dialog.findViewById(R.id.envelope_amount_input); //金额
        amountEt.addTextChangedListener(new SimleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if ("0".equals(s)) {
                    s.delete(0, 1);
                } else if (s.length() > 1 && s.charAt(0) == '0') {
                    s.delete(0, 1);
                }
            }
        });
        EditText numberEt = dialog.findViewById(R.id.envelope_count_input); //红包个数
        numberEt.addTextChangedListener(new SimleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if ("0".equals(s)) {
                    s.delete(0, 1);
                } else if (s.length() > 1 && s.charAt(0) == '0') {
                    s.delete(0, 1);
                }
            }
        });
        EditText text2 = dialog.findViewById(R.id.contentEt);
        //关闭按钮点击
        View close = dialog.findViewById(R.id.envelope_close);
        close.setOnClickListener(v -> {
            Tracker.onClick(v);
            dialog.dismiss();
        });
        TextView envelope_type_text = dialog.findViewById(R.id.envelope_type_text);
        TextView remain_count = dialog.findViewById(R.id.remain_count);
        TextView envelope_type = dialog.findViewById(R.id.envelope_type);
        TextView give_envelope_tips = dialog.findViewById(R.id.give_envelope_tips);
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
        if (mRedType == 2) {
            remain_count.setText("余额：" + config.coin_num);
            envelope_type_text.setText("花生币");
        } else {
            remain_count.setText("余额：" + config.score);
            envelope_type_text.setText("积分");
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

        View send = dialog.findViewById(R.id.send_envelope);
        // Unlike the password dialog, the button stays disabled after a valid send until the
        // reply's failure path re-enables it.
        send.setOnClickListener(v -> {
            Tracker.onClick(v);
            send.setClickable(false);
            if (checkArgs(amountEt, numberEt, config)) {
                mSendEnvelope = send;
                mGiveEnvelopeDialog = dialog;
                giveRedEnvelope(amountEt.getEditableText().toString(),
                        numberEt.getEditableText().toString(), text2.getText().toString());
            } else {
                send.setClickable(true);
            }
        });
        dialog.show();
    }

    /**
     * Both fields must be integers above 0, and the count may not exceed config.max_num. Example:
     * amount 12 with count 30 and max_num 20 is refused with the maximum in the toast.
     */
    private boolean checkArgs(EditText amountEt, EditText numberEt, GetEnvelopeConfig config) {
        if (TextUtils.isEmpty(amountEt.getEditableText())) {
            shortToast("请先填写金额");
            return false;
        }

        if (TextUtils.isEmpty(numberEt.getEditableText())) {
            shortToast("请先填写红包个数");
            return false;
        }

        try {
            int amount = Integer.valueOf(amountEt.getEditableText().toString());
            if (amount <= 0) {
                shortToast("请填写正确的金额");
                return false;
            }
        } catch (NumberFormatException e) {
            shortToast("请填写正确的金额");
            return false;
        }

        try {
            int number = Integer.valueOf(numberEt.getEditableText().toString());
            if (number <= 0) {
                shortToast("请填写正确的红包个数");
                return false;
            }

            if (number > config.max_num) {
                shortToast("红包个数最多" + config.max_num + "个");
                return false;
            }

        } catch (NumberFormatException e) {
            shortToast("请填写正确的红包个数");
            return false;
        }

        return true;
    }

    /**
     * Counts one share for this room when the share started here, then clears the flag so repeated
     * events do not count twice.
     */
    @Subscriber(tag = "17")
    public void onShareEvent(String content) {
        if (liveShare) {
            CommonParam param = new CommonParam();
            param.put("id", mLiveId);
            param.put("type", 1);
            me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
            msg.arg1 = ADDSHARE;
            mPresenter.addShareCount(msg, param);
            liveShare = false;
        }
    }

    @Subscriber(tag = "64")
    public void onShareCancleEvent(String content) {
        liveShare = false;

    }

    /**
     * Sends the page and, when set, the keyword. The reply's handling depends on mPage and
     * showPop.
     */
    private void getTopicData() {
        CommonParam commonParam = new CommonParam();
        if (!TextUtils.isEmpty(keyWord)) {
            commonParam.put("keyword", keyWord);
        }
        commonParam.put("page", mPage);
        mPresenter.getTopicListInLive(me.jessyan.art.mvp.Message.obtain(this, GET_TOPIC), commonParam);
    }

    /**
     * With no data yet it fetches page 1 and returns, and the reply reopens it. Load more, search
     * and refresh all go through getTopicData with mPage adjusted first.
     */
    private void showTopicPop() {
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
            public void search(String keyWord) {
                mPage = 1;
                YDZBNetLiveActivity.this.keyWord = keyWord;
                getTopicData();

            }

            @Override
            public void addTopic() {
                if (addTopicDialog == null) {
                    addTopicDialog = AddTopicDialog.create(YDZBNetLiveActivity.this);
                }
                addTopicDialog.setListener(new AddTopicDialog.addTopicClickListener() {
                    @Override
                    public void addTopic(String topicName, String topicTitle) {
                        YDZBNetLiveActivity.this.addTopic(topicName, topicTitle);
                        addTopicDialog.dismiss();
                    }
                });
                addTopicDialog.show();

            }

            @Override
            public void publishTopic(TopicEntity topicEntity) {
                YDZBNetLiveActivity.this.publishTopic(topicEntity.getId() + "");

            }

            @Override
            public void refresh() {
                mPage = 1;
                getTopicData();

            }
        });
        topicPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Looks the gift up in the local cache, and in the network cache only when the local one is
     * empty. Unmatched gifts or gifts without an image show nothing, and every match is held for
     * 2000 ms.
     */
    private void ifGift(String s) {
        if (s.contains("foshan=")) {
            int id = Integer.valueOf(s.split("foshan=")[1]);
            Gift giftBean = null;
            String local = SPUtils.getAnyByKey("foshan_local_gift", "");
            if (!TextUtils.isEmpty(local)) {

                List<Gift> gifts = JSON.parseArray(local, Gift.class);
                for (Gift gift : gifts) {
                    if (gift != null&& gift.id==id) {
                        giftBean = gift;
                        break;
                    }
                }
            } else {
                String net = SPUtils.getAnyByKey("foshan_net_gift", "");
                if (!TextUtils.isEmpty(net)) {
                    List<Gift> gifts = JSON.parseArray(net, Gift.class);

                    for (Gift gift : gifts) {
                        if (gift != null&& gift.id==id) {
                            giftBean = gift;
                            break;
                        }
                    }
                }
            }
            if (giftBean != null && !TextUtils.isEmpty(giftBean.gif)) {
                animImg.setVisibility(View.VISIBLE);
                if (giftBean != null && !TextUtils.isEmpty(giftBean.gif)) {
                    animImg.setVisibility(View.VISIBLE);
                    if (giftBean.gif.endsWith("gif")) {
                        handleRewardMsgNew(giftBean.gif, 2000, true);
                    } else {
                        handleRewardMsgNew(giftBean.gif, 2000, false);
                    }

                }
            }
        }
    }

    /**
     * Wraps the image, hold time and animated flag in a 276 message, so mRewardHandler decides
     * between playing now and queueing.
     */
    protected void handleRewardMsgNew(String url, int time, boolean isOwn) {
        Message message = mRewardHandler.obtainMessage();
        RewardMessage rewardMessage = new RewardMessage();
        rewardMessage.image = url;
        rewardMessage.time = time;
        rewardMessage.isOwn = isOwn;
        message.obj = rewardMessage;
        message.arg1 = 276;
        mRewardHandler.sendMessage(message);
    }

    /**
     * Scales and fades the image in over 1 s with a bounce, holds it for the delay, then shrinks
     * and fades it out over 1 s. The fade-out's end clears isinAnim and posts 277 for the next
     * gift. Each step checks that the activity is still alive.
     */
    private void startAnim(boolean islocal, int delay, String img) {
        if (!isFinishing() && !isDestroyed()) {
            // 缩放、渐显出现
            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0.2f, 1.0f);
            PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0.2f, 1.0f);

            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(animImg, scaleXHolder, scaleYHolder, alphaHolder);
            animator.setDuration(1000);
            animator.setInterpolator(new BounceInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isinAnim = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!isFinishing() && !isDestroyed()) {
                        if (islocal) {
                            mImageManager.ShowImage(img, animImg);
                        }
                        animImg.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing() && !isDestroyed()) {
                                    PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", animImg.getScaleX(), 0.2f);
                                    PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", animImg.getScaleY(), 0.2f);
                                    PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", animImg.getAlpha(), 0.0f);
                                    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(animImg, scaleXHolder, scaleYHolder, alphaHolder);
                                    animator.setDuration(1000);
                                    animator.start();
                                    animator.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            isinAnim = false;
                                            if (mRewardHandler != null) {
                                                Message message = mRewardHandler.obtainMessage();
                                                message.arg1 = 277;
                                                mRewardHandler.sendMessage(message);
                                            }
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        }
                                    });
                                }
                            }
                        }, delay);
                    }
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
    }

    /**
     * Animated gifts play once, and their hold time is the sum of all frame delays, read from the
     * decoder by reflection. Example: 20 frames of 50 ms give 1000 ms. Static images load through
     * ImageManager and use the passed delay.
     */
    private void showImg(boolean islocal, int delay, String img) {
        if (islocal) {
            Glide.with(YDZBNetLiveActivity.this).asGif().load(img).
                    listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            try {
                                Field state = GifDrawable.class.getDeclaredField("state");
                                state.setAccessible(true);
                                Field frameLoader = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                                frameLoader.setAccessible(true);
                                Field gifDecoder = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                                gifDecoder.setAccessible(true);

                                Class<?> GifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                                Object gifCoder = gifDecoder.get(frameLoader.get(state.get(resource)));
                                Method getDelayMethod = GifDecoderClass.getDeclaredMethod("getDelay", int.class);
                                getDelayMethod.setAccessible(true);
                                resource.setLoopCount(1);
                                // 获取当前gif动画的总时长
                                int gifAllDuration = 0;
                                for (int i = 0, frameCount = resource.getFrameCount(); i < frameCount; i++) {
                                    int gifCurrentFrameDuration = (int) getDelayMethod.invoke(gifCoder, i);
                                    gifAllDuration = gifAllDuration + gifCurrentFrameDuration;
                                }
                                startAnim(true, gifAllDuration, img);
                            } catch (NoSuchFieldException | ClassNotFoundException | IllegalAccessException
                                    | NoSuchMethodException | InvocationTargetException e) {
                            }
                            return false;
                        }
                    }).into(animImg);
        } else {
            mImageManager.ShowImage(img, animImg);
            startAnim(islocal, delay, img);
        }
    }

    /**
     * Type 1 labels the left action replace and leads to the replace prompt; anything else labels
     * it close. View opens the heartbeat topic when it has an id, and otherwise shows the wait
     * toast.
     */
    private void showChooseDialog(final String topicId, final int type) {
        TipsDialog.Builder builder = new TipsDialog.Builder(this);
        builder.setConfirmBackGround(R.drawable.bg_unattention, -1);
        String title = "关闭话题";
        if (type == 1) {
            title = "替换话题";
        }
        builder.setConfirmText(title);
        builder.setCancleText("查看话题");
        builder.setContent("请选择");
        TipsDialog tipsDialog = builder.build();
        tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {
                if (type == 1) {
                    showTopicDialog();
                } else {
                    showCloseTopicDialog(topicId);
                }
            }

            @Override
            public void onCancle() {
                if (curTopic != null && curTopic.id > 0) {
                    TopicDialog topicDialog = TopicDialog.newInstance(curTopic.id, mLiveId);
                    topicDialog.setPageTrackParams(mPageParams);
                    topicDialog.show(getSupportFragmentManager(), "topic_fm");
                } else {
                    longToast("正在与观众同步数据，刚发布的话题需要等待10-20秒钟后才能查看");
                }
            }
        });
        tipsDialog.show();
    }

    /**
     * Needs curTopic at call time for the header. Paging and refresh dismiss the popup once
     * curTopic is null. Posting is refused while broadcasting, and comments and likes remember the
     * post and row first.
     */
    private void showTopicListPop(List<CircleEntity> list) {
        if (topicListPopWindow == null) {
            topicListPopWindow = new TopicListPopWindow(this);
        }
        topicListPopWindow.setData(list, curTopic.title, curTopic.intro, curTopic.views);
        topicListPopWindow.setTopicListListener(new TopicListPopWindow.setTopicListListener() {
            @Override
            public void loadMore() {
                if (curTopic == null) {
                    topicListPopWindow.dismiss();
                    return;
                }
                mListPage++;
                mPresenter.getTopicDetailList(me.jessyan.art.mvp.Message.obtain(YDZBNetLiveActivity.this, GET_TOPICLIST),
                        curTopic.id, mListPage);
            }

            @Override
            public void addPost() {
                TipsDialog.Builder builder = new TipsDialog.Builder(YDZBNetLiveActivity.this);
                builder.setContent("您当前正在推流，无法发贴");
                builder.setCancleText("确认");
                builder.isShowSure(false);
                builder.build().show();
            }

            @Override
            public void refresh() {
                if (curTopic == null) {
                    topicListPopWindow.dismiss();
                    return;
                }
                mListPage = 1;
                mPresenter.getTopicDetailList(me.jessyan.art.mvp.Message.obtain(YDZBNetLiveActivity.this, GET_TOPICLIST),
                        curTopic.id, mListPage);
            }

            @Override
            public void sendComment(long id, int position, int tourist) {
                postId = id;
                postPos = position;
                commentTourist = tourist;
                reqComments(true, 20L);
            }

            @Override
            public void addLike(long id, int position) {
                postId = id;
                postPos = position;
                CommonParam commonParam = new CommonParam();
                commonParam.put("cid", id);
                commonParam.put("type", 4);
                mPresenter.addLike(me.jessyan.art.mvp.Message.obtain(YDZBNetLiveActivity.this, ADD_COMMENTLIKE), commonParam);
            }
        });
        topicListPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Clears the quoted comment so sendComment tracks this as a direct comment on postId.
     */
    protected void showCommentView() {
        if (curTopic == null) {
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

    /**
     * Sends the comment on postId. A positive parent id tracks it as a quote of the stored
     * comment, and tracking errors are swallowed.
     */
    @Override
    public void sendComment(String txt, long pCommentId) {
        CommonParam commonParam = new CommonParam();
        commonParam.put("cid", "" + postId);
        commonParam.put("content", "" + txt);
        commonParam.put("type", 1);
        mPresenter.sendComment(me.jessyan.art.mvp.Message.obtain(this, ADD_COMMENT), commonParam);
        try {
            String CommentsCategory = "直接评论";
            String replyComment_ID = "";
            String replyComment_Text = "";
            String replyCommentAuthor_id = "";
            if (pCommentId > 0) {
                CommentsCategory = "引用评论";
                replyComment_ID = String.valueOf(comment.id);
                replyComment_Text = comment.content;
                replyCommentAuthor_id = String.valueOf(comment.user.userid);
            }
            BytedanceTrackerUtil.sendSortComment(CommentsCategory, txt, "",
                    replyComment_ID, replyComment_Text, replyCommentAuthor_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays two loops but hides the view at the first repeat, so one cycle shows. A decode error
     * hides it at once.
     */
    private void loadAnimation(String path) {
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
        SVGAParser sVGAParser = SVGAParser.Companion.shareParser();
        sVGAParser.setFrameSize(100, 100);
        sVGAParser.decodeFromAssets(path, new SVGAParser.ParseCompletion() {

            @Override
            public void onError() {
                svgaImg.setVisibility(View.GONE);
            }

            @Override
            public void onComplete(SVGAVideoEntity sVGAVideoEntity) {
                svgaImg.setVideoItem(sVGAVideoEntity);
                svgaImg.stepToFrame(0, true);
            }
        });

    }

    /**
     * Users who are not logged in are sent to login before commenting, unless commentTourist is 1.
     * With no list yet it requests one, and the reply opens the popup.
     */
    private void showCommentPoPwindow() {
        if (commentPopWindow == null) {
            commentPopWindow = new CommentPopWindow(this, mPageParams.toBundle());
        }
        commentPopWindow.setCommentItemListener(new CommentPopWindow.CommentItemListener() {
            @Override
            public void onItemClick(Comment comment) {
                if (!LoginManager.getInstance().isLoginValid() && commentTourist != 1) {
                    LoginActivity.launch(YDZBNetLiveActivity.this, new LoginManager.DefaultListener() {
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
                    LoginActivity.launch(YDZBNetLiveActivity.this, new LoginManager.DefaultListener() {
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
                commentPage = commentPage + 1;
                reqComments(false, 20L);
            }

            @Override
            public void like(int position, int id) {
                CommonParam commonParam = new CommonParam();
                commonParam.put("cid", id);
                commonParam.put("type", 3);
                me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(YDZBNetLiveActivity.this);
                message.arg2 = position;
                message.arg1 = ADD_COMMNTLIKE;
                mPresenter.addLike(message, commonParam);
                try {
                    String CommentsCategory = "点赞";
                    String comment_ID = "";
                    String comment_Text = "";
                    String comment_PushTime = "";
                    String replyComment_ID = "";
                    String replyComment_Text = "";
                    String replyCommentAuthor_id = "";
                    comment = commentList.data.get(position);
                    if (comment != null) {
                        comment_ID = String.valueOf(comment.id);
                        comment_Text = comment.content;
                        comment_PushTime = comment.create_time;
                        List<Comment> children = comment.comment;
                        if (children != null && children.size() > 0) {
                            replyComment_ID = String.valueOf(children.get(0).id);
                            replyComment_Text = children.get(0).content;
                            replyCommentAuthor_id = String.valueOf(children.get(0).user.userid);
                        }
                    }
                    if (commentPopWindow.getLikeStatus(position) != 0) {
                        CommentsCategory = "取消点赞";
                    }
                    BytedanceTrackerUtil.likeSortComment(CommentsCategory, comment_PushTime, comment_Text, comment_ID,
                            replyComment_ID, replyComment_Text, replyCommentAuthor_id);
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
            commentPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
            bgAlpha(0.6f);
        }
    }

    /**
     * Does nothing without a post or while a request is in flight. A refresh resets to page 1, and
     * each request asks for pcount items (20 from every caller here).
     */
    private void reqComments(boolean isRefresh, long pcount) {
        if (postId > 0 && !mIsReqFirst) {
            mIsReqFirst = true;
            CommonParam commonParam = new CommonParam();
            commonParam.put("cid", postId);
            if (isRefresh) {
                commentPage = 1;
                commonParam.put("page", "1");
            } else {
                commonParam.put("page", "" + commentPage);
            }
            commonParam.put("type", "1");
            commonParam.put("pcount", "" + pcount);
            me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
            message.arg1 = GET_TOPIC_COMMENTLIST;
            mPresenter.getCommentList(message, commonParam);
        }
    }

    /**
     * Stores the comment so sendComment can track it as a quoted reply.
     */
    protected void showCommentView(Comment comment) {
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
     * Passes the current linked members, or null when none, so the dialog can mark them. Unlike
     * the other invite flow, the member is recorded as linked before the request, and reject,
     * timeout and error remove the record again.
     */
    private void inveteLianmai() {
        Collection<TCSimpleUserInfo> collection = mLinkedMemebers.values();
        ArrayList<TCSimpleUserInfo> linkMember = null;
        if (mLinkedMemebers.size() > 0) {
            linkMember = new ArrayList<TCSimpleUserInfo>(collection);
        }
        LinkMemberDialog dialog = new LinkMemberDialog(this, mMemberList, true, new LinkMemberDialog.LinkMicOprate() {
            @Override
            public void link(TCSimpleUserInfo userInfo) {
                mLinkedMemebers.put(userInfo.userid, userInfo);
                allocLinkView(userInfo.userid, userInfo.nickname);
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
                        boolean isLinking = mIsVideo ? mPlayerVideoViewList.getVideoView(userInfo.userid) != null : mPlayerVoiceViewList.getVideoView(userInfo.userid) != null;
                        if (isLinking) {
                            userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                            recycleLinkView(userInfo.userid);
                            shortToast("观众未接受邀请，取消连麦");
                            mLiveRoom.kickoutJoinAnchor(userInfo.userid);
                        }
                        mLinkedMemebers.remove(userInfo.userid);
                    }

                    @Override
                    public void onError(int errorCode, String errorInfo) {
                        boolean isLinking = mIsVideo ? mPlayerVideoViewList.getVideoView(userInfo.userid) != null : mPlayerVoiceViewList.getVideoView(userInfo.userid) != null;
                        if (isLinking) {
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
            public void unlink(TCSimpleUserInfo userInfo) {
                if (userInfo == null)
                    return;
                for (AnchorInfo anchorInfo : mPusherList) {
                    if (userInfo.userid.equalsIgnoreCase(anchorInfo.userID)) {
                        onAnchorExit(anchorInfo);
                        break;
                    }
                }
                userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                mLiveRoom.kickoutJoinAnchor(userInfo.userid);
                mLinkedMemebers.remove(userInfo.userid);
            }
        }, linkMember);
        dialog.show();
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Creates the upload folder under external storage if needed and returns its path with a
     * trailing slash.
     */
    private String getPath() {
        String uploadPath = FileUtil.EXTERNAL_STORAGE + "/fm/image/";
        File pathFile = new File(uploadPath);
        pathFile.mkdirs();
        return uploadPath;
    }

    /**
     * Compresses the entry at cropIndex into getPath, with GIF paths filtered out by the
     * predicate. Output is renamed to the MD5 of the source path in base 32. The result is
     * uploaded with a name part, the file and the session id.
     */
    private void uploadImage() {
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
                MultipartBody.Part typePart = MultipartBody.Part.createFormData("pic_name", "Filedata");
                MultipartBody.Part sessionidPart = MultipartBody.Part.createFormData("sessionid", LoginManager.getInstance().getUserSession());
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part imagePart = MultipartBody.Part.createFormData("Filedata", file.getName(), requestBody);
                List<MultipartBody.Part> parts = new ArrayList<>();
                parts.add(typePart);
                parts.add(imagePart);
                parts.add(sessionidPart);
                me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(YDZBNetLiveActivity.this, ADD_IMAGE);
                msg.arg2 = 2;
                mPresenter.upLoadImage(msg, parts);
            }

            @Override
            public void onError(Throwable e) {
            }
        }).launch();
    }

    /**
     * Opens the picker with request code 100. onActivityResult handles the result.
     */
    public void onViewClicked() {
        ChooseImageOrTakePhotoActivity.launchForResult(this, null, 100, "发送", 1);
    }

    /**
     * On a successful pick every path becomes an entry marked for cropping, and uploadImage starts
     * on the entry at cropIndex. An empty pick only clears the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 100) {
            ArrayList<String> uploadImage = data.getStringArrayListExtra("images");
            if (uploadImageEntities == null) {
                uploadImageEntities = new ArrayList<>();
            }
            uploadImageEntities.clear();
            if (CommonUtil.isNotEmpty(uploadImage)) {
                for (String url : uploadImage) {
                    UploadImageEntity entity = new UploadImageEntity(url);
                    entity.setNeedCrop(true);
                    uploadImageEntities.add(entity);
                }
                uploadImage();
            }
        }
    }

    /**
     * An index past the end deletes the last entry's file and stops. Otherwise it crops the entry
     * into a fresh file, and the CROP_IMAGE reply uploads it.
     */
    private synchronized void startCrop(int cropIndex) {
        if (cropIndex >= uploadImageEntities.size()) {
            File topicFile = new File(uploadImageEntities.get(uploadImageEntities.size() - 1).getUrl());
            if (topicFile.exists()) {
                topicFile.delete();
            }
            return;
        }
        showLoading(String.format("发送中"));
        cropUri = createCoverUri("_crop", true);
        mPresenter.cropImage(me.jessyan.art.mvp.Message.obtain(YDZBNetLiveActivity.this, CROP_IMAGE),
                Uri.fromFile(new File(uploadImageEntities.get(cropIndex).getUrl())), cropUri, getContentResolver(), new LetterSettingEntity());
    }

    /**
     * Reuses one file per user and suffix, deleting any old copy first. It returns a plain file
     * URI or the helper's shared URI.
     */
    private Uri createCoverUri(String cropName, boolean isFileUri) {
        File imageDir = FileUtil.createFile(8, LoginManager.getInstance().getUser().id + cropName + ".jpg");
        try {
            if (imageDir.exists()) {
                imageDir.delete();
            }
            imageDir.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isFileUri ? Uri.fromFile(imageDir) : Utils.getUriFromFile(this, imageDir);
    }

    /**
     * Sends the text and tracks it as a comment on this room.
     */
    @Override
    public void onSendClicked(String content) {
        sendText(content);
        InteractiveTracker.trackSubmitComment(mPageParams.getSource(), enterRoomInfo, content);
    }

    @Override
    public void onChooseImage() {
        onViewClicked();
    }

    private void startRecordAnimation() {
    }

    @Override
    public void loadMore() {
    }

    @Override
    public void onRequestRoomPK(AnchorInfo anchorInfo) {
    }

    @Override
    public void onQuitRoomPK(AnchorInfo anchorInfo) {
    }

    @Override
    public void onKickoutJoinAnchor() {
    }

    @Override
    public void onAudienceEnter(AudienceInfo userInfo) {
    }

    @Override
    public void onAudienceExit(AudienceInfo userInfo) {
    }

    @Override
    public void onDebugLog(String log) {
    }

    @Override
    public void onWarning(int code, String msg, Bundle extraInfo) {
    }

    @Override
    public void onVideoChange(int index) {
    }

    /**
     * Ticks on mVideoTimer's thread, adding one second and posting to mHandler so updateWallTime
     * runs on the handler's thread.
     */
    private class VideoTimerTask extends TimerTask {
 // 整个直播的生命周期
        @Override
        public void run() {
            Log.i(TAG, "timeTask ");
            mSecond += 1;
            mHandler.sendEmptyMessage(UPDAT_WALL_TIME_TIMER_TASK);
        }
    }

    /**
     * Shows the shared tips dialog at the top when no active network is available, and dismisses
     * it when one returns. Heartbeat replies show and dismiss the same dialog, so either source
     * clears the other's warning.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                if (tipsDialog != null && tipsDialog.isShowing()) {
                    tipsDialog.dismiss();
                }
            } else {
                if (tipsDialog == null) {
                    tipsDialog = new NetTipsDialog(YDZBNetLiveActivity.this);
                }
                Window dialogWindow = tipsDialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = PixelUtil.dp2px(289.0F);
                dialogWindow.setAttributes(lp);
                tipsDialog.show();
                dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            }
        }
    }

}
