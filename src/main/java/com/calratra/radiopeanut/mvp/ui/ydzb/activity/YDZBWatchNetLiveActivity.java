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
    @BindView(R.id.heart_layout)
    HeartLayout mHeartLayout;
    @BindView(R.id.member_count_container)
    View mMemberCountContainer;
    @BindView(R.id.exit_room)
    View mExitRoom;//退出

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

    @BindView(R.id.ownClikHeart)
    FlutteringLayout clcikHeart;


    @BindView(R.id.noticeTv)
    TextView noticeTv;

    @BindView(R.id.hdzb_praise1)
    View parise1;

    @BindView(R.id.live_praise_count)
    TextView mPraiseCount;

    @BindView(R.id.reward_text)
    TextView mRewardText;


    @BindView(R.id.text)
    TextView numTv;

    @BindView(R.id.subLayout)
    View subLayout;

    @BindView(R.id.rightmenu)
    View rightMenu;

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
     * This is the display name used for messages this user sends.
     */
    private static final String SELF_MESSAGE_NAME = "我";
    /**
     * This is the minimum gap used to throttle list refreshes. The unit follows the postDelayed
     * and Timer calls that use it.
     */
    private static final int MINFRESHINTERVAL = 500;
    /**
     * These are what codes for mHandler and arg1 codes for mRewardHandler. Both ranges overlap
     * with the request constants below, so a value's meaning depends on which handler or callback
     * reads it.
     */
    private static final int UPDAT_WALL_TIME_TIMER_TASK = 1;
    private static final int REFRESH_LISTVIEW = 5;
    private static final int NEW_REWARD = 272;
    private static final int SHOW_REWARD_FINISH = 273;
    private static final int SHOW_NOTICE = 274;
    private static final int HIDE_NOTICE = 275;
    private static final int NEW_REWARD1 = 276;
    private static final int REQ_INTIMACY_TASK = 277;

    /**
     * The request codes below are a separate numbering. ENTER_ROOM, EXIT_ROOM, CHECK_LINK,
     * FINISH_REWARD1 and ADD_ATTENTION reuse the values of the reward and notice codes above, so a
     * switch must never mix the two groups.
     */
    public List<DrawTask> drawTasks;
    private static final int REQ_SHOP_URL = 288;
    private static final int GET_EVLOPE_INFO = 289;
    private static final int ENTER_ROOM = 272;
    private static final int EXIT_ROOM = 273;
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

    private int drawTask;


    Comment comment;
    CommentList commentList;
    private RedEnvelopeInfo evlopeInfo;
    private int likeCount = 0;
    private boolean mIsFirstHeartbeat = true;
    /**
     * 10 * 1000 ms gives a heartbeat every 10 seconds.
     */
    private static final int HEARTBEAT_INTERVAL = 10 * 1000;
    /**
     * This has the same value as SHOW_NOTICE (274). It must be kept out of mRewardHandler's arg1
     * switch.
     */
    private static final int SEND_HEARTBEAT = 274;
    private static final int TIMEOUT_INVITE = 2;
    private ImgAdapter imgAdapter;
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
    @BindView(R.id.unlink_bottom_view_container)
    View mBottomViewContainer;


    PosterTypeDialog posterTypeDialog;
    private String followId;

    private int isSub;


    /**
     * This starts empty rather than null, so string comparisons before the room info arrives do
     * not fail.
     */
    private String mHostUserId = "";

    private int commentTourist;

    boolean isLink = false;

    DrwaInfo drwazInfo;

    private Goods recommendGood;

    EnterLiveInfo enterRoomInfo;

    GoodList goodList;

    CommentDialog mCommentDlg;

    String playUrl;

    private TopicItem curTopic;

    private int cropIndex;

    private int drawId;

    private int drawMaxId;

    private DrawPopWindow drawPopWindow;

    private boolean isinAnim;

    private boolean noticeInShow;

    private String redContent;

    private SendMessageDialog sendTxtdialog;

    private boolean shouldPlay;

    private boolean showAdv;


    private ImageManager mImageManager = new ImageManager();
    private TCVideoViewMgr mVideoViewMgr;
    private TCVoiceViewMgr mVoiceViewMgr;
    private List<AnchorInfo> mPusherList = new ArrayList<>();
    private IntimacyTaskAdapter.OnViewClickListener mViewClickListener;
    private WeakHandler mWeakHandler;
    private MLVBLiveRoom mLiveRoom;

    private String mLiveId;                     // 房间号id
    private String mCurrentAudienceCount = "0";//观众人数
    private TCFrequeControl mLikeFrequeControl;

    private boolean mIsBeingLinkMic;
    private boolean mIsReqFirst;
    private boolean mPlaying = false;
    ShopPopWindow mShopPopWindow;
    TopicListPopWindow topicListPopWindow;
    private boolean isShowShop;

    private String mPusherId;
    private String mPusherNickname;
    private int isFollow;

    private String mGroupId = "";
    private String mUserId = "";
    private String mNickname = "";
    private String mAvatarUrl = "";
    private String mFileId = "";
    private String notice = "";
    private String mTimeStamp = "";
    private String mCoverUrl = "";
    private String mTitle = "";
    private boolean mIsVideo = true;

    private String shopUserId = "";
    private String redUserId = "";


    private boolean mIsFollow = false;


    private CommonTipsDialog mConfirmRequestLinkDialod;

    /**
     * Gift image rewards wait here while isinAnim is set or earlier gifts are still pending.
     * FINISH_REWARD1 drains the queue one entry at a time.
     */
    private Queue<RewardMessage> mGiftList = new LinkedList<>();
    private List<TCChatEntity> mMessageList = new ArrayList<>();//评论列表
    private ArrayList<TCChatEntity> mTmpChatList = new ArrayList<>();
    private LiveMessageListAdapter mMessageListAdapter;

    /**
     * java.util.Timer starts its background thread as soon as it is constructed, so both timers
     * exist for the whole activity lifetime. Tasks run off the main thread and must post back to
     * mHandler before touching views.
     */
    private Timer mTimer = new Timer();
    private TimerTask mTimerTask;
    private Runnable mRunnable;
    private Handler mHandler;

    /**
     * These are elapsed seconds advanced by the wall-time tick.
     */
    private long mSecond = 0;
    private long mHeartCount;
    /**
     * The refresh lock and need-refresh flags work as a pair. While the lock is held, further
     * refresh requests only set mBoolNeedRefresh, so one refresh follows when the lock is
     * released.
     */
    private boolean mBoolRefreshLock;
    private boolean mBoolNeedRefresh;

    private boolean mIsLoginByOtherDevice = false;

    private Timer mHeartbeatTimer = new Timer();
    private TimerTask mHeartbeatTask;
    private ShareDialog mShareDialog;
    private boolean mIsMicOn = true;
    /**
     * These are the default beauty and whitening levels handed to the pusher.
     */
    private int mBeautyRate = 3;
    private int mWhiteRate = 5;

    private boolean mIsRequestLink = false;

    private boolean isGetDrawFirst = true;

    private int drawPage = 1;

    private boolean isDrawFirst = true;

    /**
     * This holds task state keyed by the task's integer id, so a repeated id overwrites the
     * earlier entry.
     */
    HashMap<Integer, DrawTask> taskStatus = new HashMap<>();

    private String mGenderStr = "";

    private int mIntimacyNum;
    private String playType = "系统自动播放";
    private int mFmId;
    private int followPos;
    private int postPos;
    private long postId;
    private String mShareUrl;

    private int drawLikeCount;

    /**
     * This is a boxed Boolean initialised to false. Unboxing is safe only as long as it is never
     * set to null.
     */
    private Boolean finish = false;
    private final PageTrackParams mPageParams = PageTrackParams.getParams(38);

    private int mListPage = 1;

    private String formatTime;

    boolean isFullscreen = false;
    private boolean isPlay = true;
    private boolean isClear;

    private int nowStatus;

    private boolean inPut;

    private List<UploadImageEntity> uploadImageEntities;

    private Uri cropUri;

    private NetTipsDialog tipsDialog;

    private boolean showDialog;

    private boolean isLoading;

    private String fmName;

    Dialog dialog;

    private int nowTask = -1;

    private boolean showEvlopeDialog;


    CommentPopWindow commentPopWindow;

    private boolean bInAvRoom;

    DrawDialog drawDialog;

    private boolean isDrawRefresh;


    private int mTime;
    String noticeId;


    private boolean liveShare;
    private List<com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo> data = new ArrayList<>();


    private final int REQUEST_PHONE_PERMISSIONS = 4097;

    private Paint mPaint;
    /**
     * Rewards sent by this user get their own queue. SHOW_REWARD_FINISH always drains it before
     * mRewardQueue.
     */
    private Queue<RewardMessage> mRewardQueue;
    private Queue<RewardMessage> mOwnRewardQueue;
    private Queue<Notice> mNoticeQueue;
    /**
     * This starts true so the very first reward is animated directly instead of waiting for a
     * finish message that will never come.
     */
    private boolean mIsAnimFinished;
    private Handler mRewardHandler;
    private CommonTipsDialog mInviteLinkDialog;
    private CommonTipsDialog mUnlinkDialog;
    private String mRedId;
    private View mGetEnvelopeBtn;
    private TextView mAttentionTips;
    private TextView mGetCount;
    private TextView mGetEnvelopeTips;
    private ImageView mGetEnvelopeAddAttention;
    private boolean mIsStop;
    int delay;
    int index;
    private int commentPage;
    /**
     * This is a final field without an initialiser, so the constructor must assign it exactly
     * once. It is set to 100 at the end of the constructor.
     */
    private final int CHOOSE_PIC;

    public YDZBWatchNetLiveActivity() {
        // Queues and handlers are built in the constructor rather than in onCreate, so messages
        // posted by early callbacks already find their targets.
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
                    // Each finish message starts at most one queued animation. Only when both
                    // queues are empty does mIsAnimFinished go back to true, which lets the next
                    // reward start directly instead of being queued.
                    case SHOW_REWARD_FINISH: {
                        // own rewards are shown before the others
                        if (!mOwnRewardQueue.isEmpty()) {
                            RewardMessage rewardMessage = mOwnRewardQueue.poll();
                            if (rewardMessage != null) {
                                showRewardAnim(rewardMessage);
                            }
                            // The break keeps the own queue ahead of the general queue. One item
                            // is taken per finish, and the next finish picks up the rest.
                            break;
                        }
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
                    // Only one notice is shown at a time. noticeInShow is the gate, and it is
                    // cleared only by HIDE_NOTICE once the queue has drained.
                    case SHOW_NOTICE: {
                        Notice obj = (Notice) msg.obj;
                        if (!noticeInShow) {
                            noticeInShow = true;
                            showNotice(obj.notice);
                            break;
                        }
                        // Duplicates are dropped using Notice.equals, so the same notice queued
                        // twice while another is showing appears once.
                        if (!mNoticeQueue.contains(obj)) {
                            mNoticeQueue.add(obj);
                        }
                        break;
                    }
                    // Hiding a notice chains straight into the next queued one without hiding the
                    // view first. The view is hidden and the gate is cleared only when nothing
                    // valid is left.
                    case HIDE_NOTICE: {
                        if (!mNoticeQueue.isEmpty()) {
                            Notice nextNotice = mNoticeQueue.poll();
                            if (nextNotice != null) {
                                showNotice(nextNotice.notice);
                                break;
                            }
                            // A null polled from a non-empty LinkedList means a null entry had
                            // been queued. That is treated like an empty queue so the gate cannot
                            // stay stuck at true.
                            noticeInShow = false;
                            noticeTv.setVisibility(View.GONE);
                            break;
                        }
                        noticeInShow = false;
                        noticeTv.setVisibility(View.GONE);
                        break;
                    }
                    // The gift is shown at once only when no gift animation is running and nothing
                    // is waiting. Otherwise it is appended, so gifts keep their arrival order.
                    case NEW_REWARD1: {
                        RewardMessage obj = (RewardMessage) msg.obj;
                        if (!isinAnim && mGiftList.size() <= 0) {
                            showImg(obj.isOwn, obj.time, obj.image);
                            break;
                        }
                        mGiftList.add(obj);
                        break;
                    }
                    // This shares the value 277 with REQ_INTIMACY_TASK. It is safe only because
                    // this handler reads arg1. It takes one waiting gift per finish. An empty
                    // queue does nothing, and isinAnim is left as it is.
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
        // This handler, by contrast, dispatches on msg.what and carries only the wall-time tick
        // and the list refresh.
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
                // Returning false lets Handler.handleMessage run after the callback. The anonymous
                // Handler overrides nothing, so that call has no effect.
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
        // This is the default delay of 3000 ms.
        delay = 3000;
        index = 0;
        // Comment paging is 1-based, like mListPage and drawPage.
        commentPage = 1;
        CHOOSE_PIC = 100;
    }

}
