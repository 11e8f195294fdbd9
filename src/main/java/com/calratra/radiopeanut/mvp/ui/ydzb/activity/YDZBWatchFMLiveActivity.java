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

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Screen for watching an FM live room as an audience member. It implements the live-room, shop,
 * comment, send-message and ad callbacks so this one activity receives all of those events
 * directly.
 */
public class YDZBWatchFMLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener,
        ShopPopWindow.ShopItemListener,
        CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {

    //房间号
    String roomID;
    private ImageManager mImageManager = new ImageManager();
    private MLVBLiveRoom mLiveRoom;
    private String mLiveId;
    /**
     * Kept as a String so it can be shown as-is. It starts at "0" before any count arrives.
     */
    private String mCurrentAudienceCount = "0";
    private boolean mPlaying = false;
    /**
     * The IDs and strings below start as empty strings, not null, so they can be concatenated or
     * compared before the room data arrives.
     */
    private String mGroupId = "";
    private String mUserId = "";
    private String mNickname = "";
    private String mAvatarUrl = "";
    private String mFileId = "";
    private String notice = "";
    private String mTimeStamp = "";
    private String mCoverUrl = "";
    //直播标题
    private String mTitle = "";
    //主播id
    private String mPusherId;
    // 主播昵称
    private String mPusherNickname;
    private boolean mIsVideo = true;
    //是否关注
    private boolean mIsFollow = false;
    private boolean mIsStop;
    //    红包总人数
    private TextView mGetCount;
    //    是否关注主播
    private TextView mAttentionTips;
    //    是否领取红包
    private View mGetEnvelopeBtn;
    //    提示是否关注主播
    private TextView mGetEnvelopeTips;
    //    提示是否关注主播图标
    private ImageView mGetEnvelopeAddAttention;
    //获取商品列表
    GoodList goodList;
    //关注id
    private String followId;
    private int followPos;
    //    默认无关注
    private int isFollow = 0;
    private String mMsg = "";
    private boolean inPut = false;
    //分享链接
    private String mShareUrl;
    private int commentTourist;
    Comment comment;
    /**
     * A java.util.Timer starts its own background thread as soon as it is built, so each instance
     * of this activity owns one timer thread from construction on. Its tasks run off the main
     * thread, so UI work has to be posted back.
     */
    private Timer mTimer = new Timer();
    private long mSecond = 0;
    private int mTime;
    // 上麦列表
    private List<AnchorInfo> mPusherList = new ArrayList<>();
    private boolean mIsMicOn = true;
    private int mBeautyRate = 3;
    private int mWhiteRate = 5;
    // 连麦心跳间隔时间
    private static final int HEARTBEAT_INTERVAL = 10 * 1000;
    // 连麦心跳控制器
    private Timer mHeartbeatTimer = new Timer();
    private TimerTask mHeartbeatTask;
    private TimerTask mTimerTask;
    private boolean mIsRequestLink = false;
    private String mGenderStr = "";
    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);
    /**
     * This is a boxed Boolean rather than a primitive. It starts as false, and comparing it with
     * == against another Boolean compares references.
     */
    private Boolean finish = false;
    /**
     * Paging for the list starts at 1, not 0.
     */
    private int mListPage = 1;
    private boolean gotoOther;
    private boolean mIsFirstHeartbeat = true;
    private boolean mIsLoginByOtherDevice = false;
    /**
     * Blank final, so every constructor must assign it exactly once. The field initializers above
     * do not set it.
     */
    private final int REQUEST_PHONE_PERMISSIONS;
    String fileName;
    String filePath;
    Dialog sendTxtdialog;
    PosterTypeDialog posterTypeDialog;
    int drawMaxId;
    int index;
    public  List<DrawTask> drawTasks;
    private DrawPopWindow drawPopWindow;
    DrawDialog drawDialog;
    int drawPage;
    private int drawId;
    private ImgAdapter imgAdapter;
    private List<UploadImageEntity> uploadImageEntities;
    private boolean liveShare;
    private CommonTipsDialog mInviteLinkDialog;
    //断开连接弹窗
    private CommonTipsDialog mUnlinkDialog;
    private CommonTipsDialog mConfirmRequestLinkDialod;
    private boolean showResult;
    private boolean isClear;

    int delay;
    private boolean shouldPlay;
    //房间id
    String liveId;
    //视频播放路径
    String playUrl;
    private String videoUrl;
    private String musicUrl;
    private boolean isPlayMusic;
    /**
     * Written with its full name because the imported simple name AnchorInfo already refers to the
     * ydzb.data type used by mPusherList. The two lists hold different classes.
     */
    private List<com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo> data = new ArrayList<>();
    //是否可上麦
    boolean isLink = false;
    boolean isFullscreen = false;
    //电台id
    private int mFmId;
    private String fmName;
    EnterLiveInfo enterRoomInfo;
    //    刷新列表
    private static final int REFRESH_LISTVIEW = 5;
    private boolean mBoolRefreshLock;
    private boolean mBoolNeedRefresh;
    /**
     * Sender name shown for messages the viewer sends, so they display under this fixed label
     * rather than the viewer's nickname.
     */
    private static final String SELF_MESSAGE_NAME = "我";
    // 上麦按钮
    @BindView(R.id.hdzb_link_mic)
    View lookRecrod;
    // 花瓣效果组件
    @BindView(R.id.ownClikHeart)
    FlutteringLayout clcikHeart;
    // 显示在线人数布局
    @BindView(R.id.member_count_container)
    View mMemberCountContainer;
    @BindView(R.id.live_members_count)
    TextView tvMembers;
    // 送礼布局
    @BindView(R.id.reward_text)
    TextView mRewardText;
    // 点赞数
    @BindView(R.id.live_praise_count)
    TextView mPraiseCount;
    // 分享Dialog
    private ShareDialog mShareDialog;
    private boolean isPlay = true;
    private int likeCount = 0;
    private int drawLikeCount = 0;
    /**
     * Maps a task id to its DrawTask, so a later status for the same id replaces the earlier
     * entry.
     */
    HashMap<Integer, DrawTask> taskStatus = new HashMap<>();
    CommentPopWindow commentPopWindow;
    private boolean isDrawFirst = true;
    private boolean isDrawRefresh;
    /**
     * -1 means no task is selected yet.
     */
    private int nowTask = -1;

    private long postId;
    private Queue<RewardMessage> mRewardQueue;
    private Queue<RewardMessage> mOwnRewardQueue;
    private Queue<Notice> mNoticeQueue;
    private boolean mIsAnimFinished;
    private boolean isinAnim;
    private Handler mRewardHandler;
    private Handler mHandler;
    private RewardConfig rewardConfig;
    //抽奖
    DrwaInfo drwazInfo;
    private boolean isGetDrawFirst = true;
    private int postPos;

    @BindView(R.id.view)
    View blockView;

    String noticeId;
    @BindView(R.id.animImg)
    ImageView animImg;
    private LiveMessageListAdapter mMessageListAdapter;
    @BindView(R.id.list_view)
    ListView mListViewMsgItems;
    private int commentPage;
    private Paint mPaint;
    @BindView(R.id.host_info_container)
    AutoScrollVerticalViewPager verticalViewPager;
    private VertHostAdapter vertHostAdapter;
    @BindView(R.id.ll_round_points)
    MagicIndicator indicator;
    //    评论
    CommentList commentList;
    CommentDialog mCommentDlg;
    private boolean topicLoading;
    private boolean isLoading;
    /**
     * Badoo's WeakHandler keeps posted runnables weakly, so pending callbacks do not keep the
     * activity alive after it is gone.
     */
    private WeakHandler mWeakHandler;
    private Runnable mRunnable;
    private String nextLiveId;
    private int next;
    private boolean bInAvRoom;
    private String anchorInfo;
    private String redContent;
    private String redUserId = "";
    private String mRedId;
    private RedEnvelopeInfo evlopeInfo;
    private boolean showEvlopeDialog;
    private String shopUserId = "";
    private int drawTask;
    //    图片裁剪地址
    private Uri cropUri;
    private int cropIndex;

    private boolean showAdv;
    private boolean isVisible;
    private boolean isShowShop;
    private Goods recommendGood;
    ShopPopWindow mShopPopWindow;
    private TopicItem curTopic;
    private int isSub;
    private String formatTime;
    private RelativeLayout.LayoutParams layoutParams1;
    private RelativeLayout.LayoutParams layoutParams2;

    private List<TCChatEntity> mMessageList = new ArrayList<>();
    /**
     * Collects incoming chat entries apart from mMessageList. Along with mBoolRefreshLock and
     * mBoolNeedRefresh it lets list refreshes be batched rather than redrawn per message.
     */
    private ArrayList<TCChatEntity> mTmpChatList = new ArrayList<>();

    //礼物弹出队列
    private Queue<RewardMessage> mGiftList = new LinkedList<>();

    private IntimacyTaskAdapter.OnViewClickListener mViewClickListener;

    private TCVideoViewMgr mVideoViewMgr;
    private TCVoiceViewMgr mVoiceViewMgr;

    private final static int GET_TOPIC_COMMENTLIST = 307;
    private final static int ADD_COMMENTLIKE = 305;
    private final static int ADD_COMMENT = 304;

    //关注
    private final static int ADD_ATTENTION = 275;
    /**
     * Has the same value, 276, as NEW_REWARD1. A handler that switches on the message's what field
     * alone cannot tell these two apart.
     */
    private final static int CHECK_LINK = 276;
    /**
     * Has the same value, 272, as ENTER_ROOM. Only the receiving Handler distinguishes them.
     */
    private final static int NEW_REWARD = 272;
    private final static int NEW_REWARD1 = 276;

    private final static int CHANGE_COLLECT = 296;
    private final static int CHANGE_SUB = 297;

    /**
     * UPDAT_WALL_TIME_TIMER_TASK and TIMEOUT_INVITE use small values, 1 and 2. They do not overlap
     * the 27x to 3xx range used by the other codes.
     */
    private final static int UPDAT_WALL_TIME_TIMER_TASK = 1;
    // 超时邀请拒绝
    private final static int TIMEOUT_INVITE = 2;
    //刷新心跳
    private final static int SEND_HEARTBEAT = 274;
    /**
     * Has the same value, 277, as REQ_INTIMACY_TASK.
     */
    private final static int FINISH_REWARD1 = 277;

    private final static int ADDSHARE = 290;


    //销毁页面
    private static final int DESOTRY_ROOM = 312;

    //隐藏滚动文字
    private final static int HIDE_NOTICE = 275;

    //显示滚动文字
    private final static int SHOW_NOTICE = 274;
    //跳转下一个直播间
    private final static int NEXT_ROOM = 294;
    //进入下一个直播间
    private final static int ENTER_NEXT_ROOM = 295;
    private final static int GET_RED_ENVELOPE = 278;
    private final static int REQ_SHOP_URL = 288;
    //获取用户任务
    private final static int GET_USERTASK = 313;

    private final static int REQ_INTIMACY_TASK = 277;
    // 进入直播间
    private final static int ENTER_ROOM = 272;
    // 退出直播间
    private final static int EXIT_ROOM = 273;
    /**
     * Has the same value, 273, as EXIT_ROOM.
     */
    private final static int SHOW_REWARD_FINISH = 273;

    /**
     * Used as the minimum gap between refreshes. It is kept at 500 so bursts of events are
     * coalesced.
     */
    private final static int MINFRESHINTERVAL = 500;

    //获取红包详情
    private final static int GET_EVLOPE_INFO = 289;

    private final static int GET_BEANS_COUNT = 291;

    private final static int GET_RED_INFO = 292;

    //获取活动
    private final static int GET_TOPICLIST = 293;

    //获取抽奖
    private final static int GET_DRAW = 279;

    private final static int GET_DRAW_INFO = 280;

    //获得任务人数榜单
    private final static int GET_DRAW_USERS = 306;

    //    上传图片
    private final static int ADD_IMAGE = 310;
    private final static int TASK_REPORT = 320;
    //    剪切图片
    private final static int CROP_IMAGE = 311;


    //获取商品信息
    private final static int GET_GOODS = 281;
    /**
     * A separate code from ADD_COMMENTLIKE (305), with value 308. Despite the similar spelling,
     * the two are not interchangeable.
     */
    private final static int ADD_COMMNTLIKE = 308;
    //获取话题详情
    private final static int GET_TOPIC_EDTIAL = 309;

    //开启话题列表
    TopicListPopWindow topicListPopWindow;

    private int nowStatus;

    /**
     * Blank final like REQUEST_PHONE_PERMISSIONS, so it must be assigned in every constructor.
     */
    private final int CHOOSE_PIC;

    @BindView(R.id.bottom_area)
    View mBottomArea;

    private long mHeartCount;

    private boolean mIsBeingLinkMic;
    @BindView(R.id.intimacy_container)
    View mIntimacyContainer;
    @BindView(R.id.intimacy_count)
    TextView mIntimacyCount;

    private int mIntimacyNum;

    private boolean mIsReqFirst;

    private TCFrequeControl mLikeFrequeControl;

    private boolean showDialog;

    //    显示滚动消息
    private boolean noticeInShow;

    @BindView(R.id.advLayout)
    View advLayout;
    @BindView(R.id.advVp)
    AutoScrollViewPager advVp;
    @BindView(R.id.collectTv)
    ImageView collectImg;
    @BindView(R.id.contentView)
    View contentView;
    @BindView(R.id.unlink_bottom_view_container)
    View mBottomViewContainer;
    @BindView(R.id.exit_room)
    View mExitRoom;
    @BindView(R.id.drwaImg)
    View mGetDraw;
    @BindView(R.id.give_envelope_btn)
    View mGetEnvelope;
    @BindView(R.id.hdzb_share)
    View mGetShop;
    @BindView(R.id.heart_layout)
    HeartLayout mHeartLayout;
    @BindView(R.id.link_beauty)
    View mLinkBeauty;
    @BindView(R.id.link_bottom_view_container)
    View mLinkBottomViewContainer;
    @BindView(R.id.link_exit)
    View mLinkExit;
    @BindView(R.id.link_fullscreen)
    View mLinkFullscreen;
    @BindView(R.id.link_praise)
    View mLinkPraise;
    @BindView(R.id.link_send_message)
    View mLinkSendMessage;
    @BindView(R.id.link_share)
    View mLinkShare;
    @BindView(R.id.link_switch_camera)
    View mLinkSwitchCamera;
    @BindView(R.id.link_switch_mic)
    ImageView mLinkSwitchMic;
    @BindView(R.id.message_content)
    TextView mMessageContent;
    @BindView(R.id.message_sender_name)
    TextView mMessageSender;
    @BindView(R.id.newest_message_container)
    View mNewestMessageContainer;
    @BindView(R.id.hdzb_praise)
    View mPraise;
    @BindView(R.id.hdzb_reward)
    View mReward;
    @BindView(R.id.send_message)
    TextView mSendMessage;
    @BindView(R.id.anchor_video_view)
    TXCloudVideoView mTXCloudVideoView;
    @BindView(R.id.video_link_bottom_view_container)
    View mVideoLinkBottomView;
    @BindView(R.id.voice_link_bottom_view_container)
    View mVoiceLinkBottomView;
    @BindView(R.id.voice_link_send_message)
    TextView mVoiceLinkSend;
    @BindView(R.id.voice_link_share)
    ImageView mVoiceLinkShare;
    @BindView(R.id.voice_live_cover)
    ImageView mVoiceLiveCover;
    @BindView(R.id.voice_link_switch_mic)
    ImageView mVoiceSwitchMic;
    @BindView(R.id.noticeTv)
    TextView noticeTv;
    @BindView(R.id.text)
    TextView numTv;
    @BindView(R.id.hdzb_praise1)
    View parise1;
    @BindView(R.id.playView)
    ImageView playView;
    @BindView(R.id.recommednShoplayout)
    View recommednShoplayout;
    @BindView(R.id.recommendImg)
    RoundedImageView recommendImg;
    @BindView(R.id.recommendTv)
    TextView recommendTv;
    @BindView(R.id.rightmenu)
    View rightMenu;
    @BindView(R.id.subTv)
    ImageView subImg;
    @BindView(R.id.svgaImg)
    SVGAImageView svgaImg;
    @BindView(R.id.tip)
    View tip;
    @BindView(R.id.topicLayout)
    View topicLayout;
    @BindView(R.id.topicTv)
    TextView topicTv;
}
