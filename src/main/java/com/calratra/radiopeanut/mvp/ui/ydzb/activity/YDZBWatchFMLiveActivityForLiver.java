package com.calratra.radiopeanut.mvp.ui.ydzb.activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.badoo.mobile.util.WeakHandler;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.RewardConfig;
import com.calratra.radiopeanut.mvp.modle.UploadImageEntity;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.modle.reward.RewardMessage;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.ImgAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.IntimacyTaskAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.LiveMessageListAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.VertHostAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.DrawInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrwaInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GoodList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Goods;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Notice;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.DrawDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.im.TCChatEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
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
import com.calratra.radiopeanut.widget.DrawListPopWindow;
import com.calratra.radiopeanut.widget.FlutteringLayout;
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.TopicListPopWindow;
import com.calratra.radiopeanut.widget.TopicPopWindow;
import com.calratra.radiopeanut.widget.dialog.AddTopicDialog;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.CommonTipsDialog;
import com.calratra.radiopeanut.widget.dialog.PosterTypeDialog;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Host-side screen of an FM live room.
 */
public class YDZBWatchFMLiveActivityForLiver extends BaseActivity<YDZBPresenter>
        implements
        IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener,
        CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {

 
    /**
     * Being final with no initializer, this must be assigned exactly once in every constructor
     * before use, or the class does not compile.
     */
    private final int REQUEST_PHONE_PERMISSIONS;
    /**
     * Message codes in this block run in hexadecimal steps: 272 is 0x110, 288 is 0x120, 304 is
     * 0x130.
     */
    private static final int NEW_REWARD = 272;
    private static final int SHOW_REWARD_FINISH = 273;
    private static final int SEND_HEARTBEAT = 274;
    private static final int SHOW_NOTICE = 274;
    private static final int HIDE_NOTICE = 275;
    private static final int NEW_REWARD1 = 276;
    private static final int FINISH_REWARD1 = 277;
    private static final int GET_RED_ENVELOPE = 278;
    private static final int GET_DRAW = 279;
    private static final int GET_DRAW_INFO = 280;
    private static final int GET_GOODS = 281;
    /**
     * Red envelope kinds pair a currency with an optional password: 1 and 2 are score and beans,
     * and 3 and 4 are the same two with a password.
     */
    private static final int RED_TYPE_SCORE = 1;
    private static final int RED_TYPE_BEANS = 2;
    private static final int RED_TYPE_SCORE_PASSWORD = 3;
    private static final int RED_TYPE_BEANS_PASSWORD = 4;
    private static final int REFRESH_LISTVIEW = 5;
    /**
     * Red envelope distribution mode; the default for mRedModl below is 2, the lucky mode.
     */
    private static final int RED_MODL_NORMAL = 1;
    private static final int RED_MODL_LUCKY = 2;
    
    /**
     * Final and unassigned here, so like REQUEST_PHONE_PERMISSIONS it has to be set in every
     * constructor.
     */
    private final int CHOOSE_PIC;

    /**
     * These codes keep counting in hexadecimal. After 297 (0x129) the next value is 304 (0x130),
     * not 298, and after 313 (0x139) comes 320 (0x140).
     */
    private static final int ENTER_ROOM = 272;
    private static final int EXIT_ROOM = 273;
    /**
     * Small codes (1, 2, 5) sit outside the 0x110-based range. Keep them apart from it when adding
     * new codes, so they do not reuse a value a handler already switches on.
     */
    private static final int UPDAT_WALL_TIME_TIMER_TASK = 1;
    private static final int TIMEOUT_INVITE = 2;
    private static final int ADD_ATTENTION = 275;
    private static final int CHECK_LINK = 276;
    private static final int REQ_SHOP_URL = 288;
    private static final int GET_EVLOPE_INFO = 289;
    private static final int ADDSHARE = 290;
    private static final int GET_BEANS_COUNT = 291;
    private static final int GET_ENVELOPE_CONFIG = 292;
    private static final int GIVE_RED_ENVELOPE = 293;
    private static final int OPEN_SHOPPING = 294;
    private static final int SWITCH_DRAW = 295;
    private static final int GET_TOPIC = 296;
    private static final int CHECK_RED_STATUS = 297;
    private static final int CLOSE_REDEVELOPE = 304;
    private static final int GET_TOPICINFO = 305;
    private static final int ADD_TOPIC = 306;
    private static final int CLOST_TOPIC = 307;
    private static final int PUBLISH_TOPIC = 308;
    private static final int GET_MYGOODS = 309;
    private static final int OPEN_DRAW = 310;
    private static final int CLOSE_DRAW = 311;
    private static final int GET_DRAWLIST = 312;
    private static final int GET_DRAWSTATUS = 313;
    private static final int GET_RED_INFO = 320;
    private static final int NEXT_ROOM = 321;
    private static final int ENTER_NEXT_ROOM = 322;
    private static final int CHANGE_COLLECT = 323;
    private static final int CHANGE_SUB = 324;
    private static final int RECOMMEND_GOOD = 325;
    private static final int GET_TOPICLIST = 326;
    private static final int ADD_COMMENTLIKE = 327;
    private static final int ADD_COMMENT = 328;
    private static final int GET_DRAW_USERS = 329;
    private static final int GET_TOPIC_COMMENTLIST = 336;
    private static final int ADD_COMMNTLIKE = 337;

    private static final int GET_TOPIC_EDTIAL = 338;
    private static final int ADD_IMAGE = 339;


    private static final int CROP_IMAGE = 340;
    private static final int DESOTRY_ROOM = 341;

    /**
     * If handed to java.util.Timer scheduling, which counts in milliseconds, this is a heartbeat
     * every 10 seconds.
     */
    private static final int HEARTBEAT_INTERVAL = 10000;
    /**
     * A minimum gap of 500 between refreshes, in the same unit as the timer it is used with.
     */
    private static final int MINFRESHINTERVAL = 500;


    /**
     * Fixed display label for the local user's own chat entries, used instead of looking up a
     * nickname.
     */
    private static final String SELF_MESSAGE_NAME = "我";
    /**
     * WeakHandler holds posted Runnables only weakly, so each posted task must stay referenced
     * elsewhere, for example through mRunnable, or it may be collected before it runs.
     */
    private WeakHandler mWeakHandler;
    private Uri cropUri;
    private int cropIndex;

    @BindView(R.id.recommendImg)
    RoundedImageView recommendImg;
    @BindView(R.id.recommendTv)
    TextView recommendTv;
    @BindView(R.id.text)
    TextView numTv;
    @BindView(R.id.shopStatusTv)
    TextView shopStatusTv;
    @BindView(R.id.noticeTv)
    TextView noticeTv;

    private View mGetEnvelopeBtn;
    private TextView mGetEnvelopeTips;
    private TextView mAttentionTips;
    private ImageView mGetEnvelopeAddAttention;
    private TextView mGetCount;
    private int mRedId;


    /**
     * Kept as a long so a heavily liked room cannot wrap the count the way an int could.
     */
    private long mHeartCount = 0;
    private String mShareUrl;

    @BindView(R.id.recommednShoplayout)
    View recommednShoplayout;
    @BindView(R.id.topicLayout)
    View topicLayout;
    @BindView(R.id.shoplayout)
    View shoplayout;

    @BindView(R.id.drwaImg)
    View drwaImg;
    @BindView(R.id.hdzb_reward)
    View mReward;
    @BindView(R.id.hdzb_praise)
    View mPraise;
    @BindView(R.id.hdzb_praise1)
    View parise1;

    @BindView(R.id.collectTv)
    ImageView collectImg;
    @BindView(R.id.hdzb_link_mic)
    View lookRecrod;
    @BindView(R.id.subTv)
    ImageView subImg;
    @BindView(R.id.topicTv)
    TextView topicTv;
    @BindView(R.id.advLayout)
    View advLayout;
    @BindView(R.id.advVp)
    AutoScrollViewPager advVp;
    private boolean isLoading;
    DrwaInfo drwazInfo;

    // UI Related

    @BindView(R.id.contentView)
    View contentView;

    @BindView(R.id.live_praise_count)
    TextView mPraiseCount;

    @BindView(R.id.give_envelope_btn)
    View mGiveEnvelopeBtn;

    @BindView(R.id.reward_text)
    TextView mRewardText;

    @BindView(R.id.live_members_count)
    TextView tvMembers;

    @BindView(R.id.unlink_bottom_view_container)
    View mBottomViewContainer;

    @BindView(R.id.link_bottom_view_container)
    View mLinkBottomViewContainer;

    @BindView(R.id.video_link_bottom_view_container)
    View mVideoLinkBottomView;

    @BindView(R.id.voice_link_bottom_view_container)
    View mVoiceLinkBottomView;

    @BindView(R.id.send_message)
    TextView mSendMessage;

    @BindView(R.id.voice_link_send_message)
    TextView mVoiceLinkSend;

    @BindView(R.id.message_content)
    TextView mMessageContent;

    @BindView(R.id.message_sender_name)
    TextView mMessageSender;

    @BindView(R.id.host_info_container)
    AutoScrollVerticalViewPager verticalViewPager;

    @BindView(R.id.anchor_video_view)
    TXCloudVideoView mTXCloudVideoView;

    @BindView(R.id.svgaImg)
    SVGAImageView svgaImg;

    @BindView(R.id.animImg)
    ImageView animImg;

    @BindView(R.id.link_switch_mic)
    ImageView mLinkSwitchMic;

    @BindView(R.id.voice_link_switch_mic)
    ImageView mVoiceSwitchMic;

    @BindView(R.id.voice_link_share)
    ImageView mVoiceLinkShare;

    @BindView(R.id.voice_live_cover)
    ImageView mVoiceLiveCover;

    @BindView(R.id.link_switch_camera)
    View mLinkSwitchCamera;

    @BindView(R.id.exit_fullscreen)
    View mExitFullscreen;

    @BindView(R.id.exit_room)
    View mExitRoom;

    @BindView(R.id.link_fullscreen)
    View mLinkFullscreen;

    @BindView(R.id.link_beauty)
    View mLinkBeauty;

    @BindView(R.id.link_exit)
    View mLinkExit;

    @BindView(R.id.link_share)
    View mLinkShare;

    @BindView(R.id.hdzb_share)
    View mGetShop;

    @BindView(R.id.link_praise)
    View mLinkPraise;

    @BindView(R.id.link_send_message)
    View mLinkSendMessage;

    @BindView(R.id.list_view)
    ListView mListViewMsgItems;

    @BindView(R.id.bottom_area)
    View mBottomArea;

    @BindView(R.id.heart_layout)
    HeartLayout mHeartLayout;
    @BindView(R.id.newest_message_container)
    View mNewestMessageContainer;

    @BindView(R.id.member_count_container)
    View mMemberCountContainer;

    @BindView(R.id.get_envelope_icon)
    ImageView mGetEnvelope;

    @BindView(R.id.get_draw_icon)
    ImageView mGetDraw;
    @BindView(R.id.intimacy_count)
    TextView mIntimacyCount;
    @BindView(R.id.intimacy_container)
    View mIntimacyContainer;


    @BindView(R.id.ownClikHeart)
    FlutteringLayout clcikHeart;

    private boolean isShowShop;
    CommentPopWindow commentPopWindow;
    private AddTopicDialog addTopicDialog;



    private int nowStatus;
    TopicListPopWindow topicListPopWindow;

    @BindView(R.id.view)
    View blockView;
    private boolean showPop;
    private ImgAdapter imgAdapter;

    @BindView(R.id.ll_round_points)
    MagicIndicator indicator;

    @BindView(R.id.tip)
    View tip;

    @BindView(R.id.tipsTv)
    View tipsTv;

    private RelativeLayout.LayoutParams layoutParams2;
    private RelativeLayout.LayoutParams layoutParams1;
    private String anchorInfo;
    DrawDialog drawDialog;
    EnterLiveInfo enterRoomInfo;
    private List<UploadImageEntity> uploadImageEntities;


    private VertHostAdapter vertHostAdapter;
    private TopicPopWindow topicPopWindow;
    private long postId;
    Comment comment;
    CommentList commentList;
    CommentDialog mCommentDlg;
    private int commentTourist;
    private int postPos;
    private String redContent;

    private RewardConfig rewardConfig;

    private String followId;
    private int followPos;
    ShopPopWindow mShopPopWindow;
    ShopPopWindow myShopPopWindow;
    GoodList goodList;
    GoodList myGoodList;
    private Goods recommendGood;
    private String shopUserId;
    private boolean liveShare;

    private int shopRecommendId;

    PosterTypeDialog posterTypeDialog;
    int topicId;
    String topitTitle;
    private TopicItem curTopic;
    List<TopicEntity> items;
    private String keyWord;
    private int open;
    private boolean showDialog;
    private boolean showEvlopeDialog;
    private RedEnvelopeInfo evlopeInfo;
    Dialog dialog;


    private boolean bInAvRoom;
    private int openDraw;
    private int drawId;
    private int drawMaxId;
    private List<DrawInfo> drawInfos;
    private DrawListPopWindow drawListPopWindow;
    /**
     * Guards the notice display so that only one notice from mNoticeQueue shows at a time.
     */
    private boolean noticeInShow = false;
    String noticeId;

    private IntimacyTaskAdapter.OnViewClickListener mViewClickListener;
    /**
     * 亲密度
     */
    private int mIntimacyNum;

    private String formatTime;
    private boolean gotoOther;
    private boolean isClear;
    private int isFollow;
    private boolean isMine;
    private boolean isPlayMusic;
    private int isSub;
    private boolean isinAnim;
    String liveId;
    String roomID;
    String playUrl;
    private String videoUrl;
    private boolean shouldPlay;
    private boolean showAdv;
    private int next;
    private String nextLiveId;
    private boolean mBoolNeedRefresh;
    private boolean mBoolRefreshLock;
    private int mFmId;
    private String mFmName;
    private TimerTask mHeartbeatTask;
    private boolean mIsBeingLinkMic;
    private boolean mIsReqFirst;
    /**
     * Limits how often likes are sent, so rapid taps on the praise button are throttled rather
     * than each becoming a request.
     */
    private TCFrequeControl mLikeFrequeControl;
    private int mListPage;
    private String mLiveId;
    private MLVBLiveRoom mLiveRoom;
    private LiveMessageListAdapter mMessageListAdapter;
    private String mMsg;
    private String mPusherId;
    private String mPusherNickname;
    private Runnable mRunnable;
    private ShareDialog mShareDialog;
    private int mTime;
    private TimerTask mTimerTask;
    private TCVideoViewMgr mVideoViewMgr;
    private TCVoiceViewMgr mVoiceViewMgr;

    private boolean isPlay = true;
    private ImageManager mImageManager = new ImageManager();
    /**
     * Held as a String because it is shown directly in the member count text. It starts at "0" so
     * the view never shows a null count.
     */
    private String mCurrentAudienceCount = "0";
    private boolean mPlaying = false;
    /**
     * The identity and media fields below start as empty strings rather than null, so string
     * operations on them before the room data arrives cannot throw.
     */
    private String mGroupId = "";
    private String mUserId = "";
    private String mNickname = "";
    private String mAvatarUrl = "";
    private String mFileId = "";
    private String mTimeStamp = "";
    private String mCoverUrl = "";
    private String mTitle = "";
    private boolean mIsVideo = true;
    private boolean mIsFollow = false;
    private String mHostUserId = "";
    /**
     * mMessageList backs the visible message list, while mTmpChatList buffers incoming entries
     * between refreshes so the list is not redrawn for every message.
     */
    private List<TCChatEntity> mMessageList = new ArrayList<>();
    private ArrayList<TCChatEntity> mTmpChatList = new ArrayList<>();
    /**
     * Constructing a java.util.Timer starts its thread at once, so this and mHeartbeatTimer each
     * create a thread as soon as the activity object exists. A cancelled Timer cannot be scheduled
     * again and must be replaced with a new one.
     */
    private Timer mTimer = new Timer();
    private long mSecond = 0L;
    private List<AnchorInfo> mPusherList = new ArrayList<>();
    private boolean mIsMicOn = true;
    /**
     * Initial beauty and whitening levels passed to the pusher until the host changes them.
     */
    private int mBeautyRate = 3;
    private int mWhiteRate = 5;
    private Timer mHeartbeatTimer = new Timer();
    private boolean mIsRequestLink = false;
    private String mGenderStr = "";
    /**
     * Built at field initialization, so the tracking parameters exist before any lifecycle
     * callback runs.
     */
    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);
    private String playType = "系统自动播放";
    /**
     * A boxed Boolean that starts as false, so unboxing it in a condition cannot throw before the
     * first assignment.
     */
    private Boolean finish = false;
    private int likeCount = 0;
    boolean isLink = false;
    boolean isFullscreen = false;
    /**
     * Lets the first heartbeat be handled differently from the periodic ones that follow.
     */
    private boolean mIsFirstHeartbeat = true;
    private boolean mIsLoginByOtherDevice = false;
    /**
     * Draw list paging starts at page 1, not 0.
     */
    private int drawPage = 1;
    /**
     * Defaults to 2, a beans red envelope without a password (see RED_TYPE_BEANS).
     */
    private int mRedType = 2;
    private int mRedModl = 2;
    private View mSendEnvelope = null;
    private Dialog mGiveEnvelopeDialog = null;
    private Paint mPaint;
    /**
     * Gift messages are split into separate queues so that the host's own rewards and others'
     * rewards can be animated in order without one stream dropping the other.
     */
    private Queue<RewardMessage> mRewardQueue;
    private Queue<RewardMessage> mOwnRewardQueue;
    private Queue<Notice> mNoticeQueue;
    /**
     * Set once a reward animation ends, so the next queued reward is only started after the
     * current one finishes.
     */
    private boolean mIsAnimFinished;
    private Queue<RewardMessage> mGiftList;
    private Handler mRewardHandler;
    private Handler mHandler;
    private CommonTipsDialog mInviteLinkDialog;
    private CommonTipsDialog mUnlinkDialog;
    private CommonTipsDialog mConfirmRequestLinkDialod;
    private boolean mIsStop;
    private int mPage;
    private int commentPage;

}
