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

public class YDZBFMLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener,ShopPopWindow.ShopItemListener,
        CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {

    @BindView(com.calratra.radiopeanut.R.id.contentView)
    View contentView;

    @BindView(com.calratra.radiopeanut.R.id.live_members_count)
    TextView tvMembers;
    @BindView(com.calratra.radiopeanut.R.id.svgaImg)
    SVGAImageView svgaImg;
    @BindView(com.calratra.radiopeanut.R.id.rightmenu)
    View rightMenu;
    private String mTitle;
    protected MLVBLiveRoom mLiveRoom;
    private GoodList myGoodList;
    private List<UploadImageEntity> uploadImageEntities;
    List<TopicEntity> items;
    private RewardConfig rewardConfig;

    private int topicId;
    private String keyWord;
    private TopicPopWindow topicPopWindow;
    private int drawMaxId;
    private int drawId;
    private boolean mIsReqFirst;
    private boolean liveShare;
    private boolean showPop;
    private ShareDialog mShareDialog;
    private static final int TIMEOUT_INVITE = 2;
    /**
     * 500 ms is the shortest gap between two refreshes, so at most two refreshes happen per
     * second.
     */
    private static final int MINFRESHINTERVAL = 500;  //Millisecond
    //上报在线心跳
    private static final int HEARTBEAT_INTERVAL = 10000;  //Millisecond
    //更新直播时间
    private static final int UPDAT_WALL_TIME_TIMER_TASK = 1;
    private static final int REPORT_CREATE_ROOM = 272;
    private static final int REPORT_CLOSE_ROOM = 273;
    /**
     * Shares the value 272 with REPORT_CREATE_ROOM, so these two codes can only be told apart by
     * the handler or message field that carries them.
     */
    private static final int NEW_REWARD = 272;
    /**
     * Shares the value 273 with REPORT_CLOSE_ROOM, and the same rule applies.
     */
    private static final int SHOW_REWARD_FINISH = 273;
    private static final int SEND_HEARTBEAT = 274;
    /**
     * Shares 277 with FINISH_REWARD1. A message with arg1 of 277 sent to mRewardHandler is treated
     * as a reward finish.
     */
    private static final int OPEN_SHOPPING = 277;//開通購物車
    /**
     * Shares 276 with GIVE_RED_ENVELOPE. Any message reaching mRewardHandler with arg1 of 276 is
     * read as a reward, and msg.obj is cast to RewardMessage.
     */
    private static final int NEW_REWARD1 = 276;//打賞
    private static final int FINISH_REWARD1 = 277;//打賞回調
    private static final int RED_MODL_NORMAL = 1;//手慢無
    private static final int RED_MODL_LUCKY = 2;//拼運氣
    private static final int RED_TYPE_SCORE = 1;//赠送福币
    private static final int RED_TYPE_BEANS = 2;//赠送花生豆
    private static final int RED_TYPE_SCORE_PASSWORD = 3;//赠送福币
    private static final int RED_TYPE_BEANS_PASSWORD = 4;//赠送花生豆
    private static final int GET_ENVELOPE_CONFIG = 275;//红包充值配置
    /**
     * Same value as NEW_REWARD1, so it must not be sent to mRewardHandler in arg1.
     */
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
     * Set while a refresh is locked, so that the refresh can run later instead of being dropped.
     */
    private boolean mBoolNeedRefresh;   //是否需要刷新
    /**
     * While this is true, refresh requests only set mBoolNeedRefresh.
     */
    private boolean mBoolRefreshLock;   //刷新锁定
    private static final int REQ_SHOP_URL = 336;
    protected int mCurrentMemberCount = 0;
    protected int mHeartCount = 0;
    /**
     * Volatile because the room state is checked from timer and callback threads as well as the UI
     * thread, and each must see the latest write.
     */
    private volatile boolean bInAvRoom;
    private TimerTask mTimerTask;
    private TimerTask mHeartbeatTask;
    @BindView(com.calratra.radiopeanut.R.id.noticeTv)
    TextView noticeTv;
    @BindView(com.calratra.radiopeanut.R.id.animImg)
    ImageView animImg;
    /**
     * Built with the application instance rather than the activity, so the manager can outlive
     * this screen without holding on to it.
     */
    ImageManager mImageManager = new ImageManager(BaseApp.getInstance());

    private List<TCSimpleUserInfo> mMemberList = new ArrayList<>();
    /**
     * Lookup companion to mMemberList. The two must be updated together or counts and lookups
     * drift apart.
     */
    private HashMap<String, TCSimpleUserInfo> mMemberMap = new HashMap<>();
    private List<TCSimpleUserInfo> mLinkRequest = new ArrayList<>();
    /**
     * Keyed by string, so a member linked twice under the same key replaces the earlier entry
     * rather than being added again.
     */
    private HashMap<String, TCSimpleUserInfo> mLinkedMemebers = new HashMap<>();
    private List<TCChatEntity> mMessageList = new ArrayList<>();
    /**
     * Staging list for chat entries before they are moved into mMessageList.
     */
    private ArrayList<TCChatEntity> mTmpChatList = new ArrayList<>();
    EnterLiveInfo enterRoomInfo;
    /**
     * Each java.util.Timer owns one background thread that keeps running until it is cancelled, so
     * both timers must be cancelled when the activity ends.
     */
    private Timer mTimer = new Timer();
    /**
     * Kept apart from mTimer, so that cancelling the wall-clock timer does not stop the heartbeat,
     * and the other way round.
     */
    private Timer mHeartbeatTimer = new Timer();
    private int mIntimacyNum;
    private boolean mIsMicOn = true;
    private boolean mIsVideo = true;
    /**
     * Sender name shown for messages this user sends. The text means "me".
     */
    private static final String SELF_MESSAGE_NAME = "我";
    private boolean mIsNotShowSummary = false;
    private String mPushUrl;
    /**
     * Starts empty rather than null, so string operations on it before a share URL arrives do not
     * throw.
     */
    private String mShareUrl = "";


    @BindView(com.calratra.radiopeanut.R.id.ll_round_points)
    MagicIndicator indicator;


    private VertHostAdapter vertHostAdapter;
    private String mUserId;
    private String mNickName;
    private String mAvatarPicUrl;
    private String mCoverPicUrl;
    private int mLiveVideoQuality = 2;
    private String mRoomId;
    private String mLiveId;
    private String mLiveType = "video";
    private String mLocation;

    Comment comment;
    CommentList commentList;
    CommentDialog mCommentDlg;
    Dialog dialog;
    int screen;
    private ObjectAnimator mObjAnim;
    /**
     * Checked by mRewardHandler. While true, incoming rewards are queued rather than shown.
     */
    private boolean isinAnim;
    private int shopRecommendId;
    private String mCurrentAudienceCount;
    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);
    private TCVoiceViewMgr mPlayerVoiceViewList;
    private List<AnchorInfo> mPusherList;
    private String redContent;
    private int mRedId;
    private int mBeansCount;
    /**
     * next, open, openDraw and drawPage start at 0 or 1 and act as paging or state values for draw
     * requests.
     */
    private int next = 0;
    private int open = 1;
    private int openDraw = 1;
    /**
     * Draw list paging starts at page 1.
     */
    private int drawPage = 1;
    private DrawDialog drawDialog;
    TopicListPopWindow topicListPopWindow;
    private boolean mIsLoginByOtherDevice = false;
    /**
     * Marks a request that is still in flight.
     */
    private boolean mPendingRequest;
    private RedEnvelopeInfo evlopeInfo;
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter intentFilter;
    private DrawListPopWindow drawListPopWindow;
    private DrwaInfo drwazInfo;
    private List<DrawInfo> drawInfos;
    private int mListPage;
    private boolean isLoading;
    private String formatTime;
    private AddTopicDialog addTopicDialog;
    private NetTipsDialog tipsDialog;
    private TopicItem curTopic;
    ShopPopWindow mShopPopWindow;
    private String shopUserId;
    private int postPos;
    private int commentTourist;
    private long postId;
    private int likeCount;
    private TCVideoViewMgr mPlayerVideoViewList;
    CommentPopWindow commentPopWindow;
    private String followId;
    private int  followPos;
    private Goods recommendGood;
    private int cropIndex;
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
    private ImgAdapter imgAdapter;
    @BindView(com.calratra.radiopeanut.R.id.text)
    TextView numTv;
    @BindView(com.calratra.radiopeanut.R.id.advLayout)
    View advLayout;
    @BindView(com.calratra.radiopeanut.R.id.advVp)
    AutoScrollViewPager advVp;
    @BindView(com.calratra.radiopeanut.R.id.host_info_container)
    AutoScrollVerticalViewPager verticalViewPager;
    @BindView(com.calratra.radiopeanut.R.id.bottom_area)
    View mBottomArea;
    @BindView(com.calratra.radiopeanut.R.id.shoplayout)
    View shoplayout;
    @BindView(com.calratra.radiopeanut.R.id.drwaImg)
    View drwaImg;
    @BindView(com.calratra.radiopeanut.R.id.hdzb_praise)
    View mPraise;
    private VideoTimerTask mVideoTimerTask;
    private Timer mVideoTimer;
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
    @BindView(com.calratra.radiopeanut.R.id.hdzb_reward)
    View mSwitchCamera;
    @BindView(com.calratra.radiopeanut.R.id.hdzb_link_mic)
    ImageView mSwitchMic;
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

    private LiveMessageListAdapter mMessageListAdapter;

    private Paint mPaint = new Paint();
    /**
     * Linked lists give first-in, first-out order for the Queue interface. poll returns null when
     * empty instead of throwing.
     */
    private Queue<RewardMessage> mRewardQueue = new LinkedList<>();
    /**
     * Rewards waiting for the running animation to end. It is filled and drained only through
     * mRewardHandler.
     */
    private Queue<RewardMessage> mGiftList = new LinkedList<>();
    /**
     * Starts true so the first reward can play at once.
     */
    private boolean mIsAnimFinished = true;

    /**
     * Created during field initialisation on the thread that builds the activity, so it binds to
     * that thread's looper and messages are handled there. It switches on arg1, not on what, so
     * senders must put the code in arg1.
     */
    private Handler mRewardHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // A new reward is queued while an animation runs or while older rewards still
                // wait, so rewards are shown in arrival order and a new one never jumps ahead of
                // the queue.
                case NEW_REWARD1:
                    RewardMessage rewardMessage= (RewardMessage) msg.obj;
                    //如果是在动画，先将动画放到list里，完成后再显示
                    if (isinAnim||mGiftList.size()>0) {
                        // Held until a FINISH_REWARD1 message drains the queue one item at a time.
                        mGiftList.add(rewardMessage);
                    } else {
                        showImg(rewardMessage.isOwn,rewardMessage.time,rewardMessage.image);
                    }

                    break;
                // Each finish message takes at most one queued reward, so the queue empties only
                // if every shown reward is followed by another finish message.
                case FINISH_REWARD1:

                    if(mGiftList.size()>0){
                        // poll returns null on an empty queue, and the size check above keeps that
                        // from happening on this thread.
                        RewardMessage poll = mGiftList.poll();
                        if(poll!=null) {
                            // The argument order here is image, time, isOwn, which differs from
                            // the isOwn, time, image order of showImg above.
                            handleRewardMsgNew(poll.image, poll.time, poll.isOwn);
                        }
                    }
                    break;
            }
        }
    };
    /* Task实现 */
    private class VideoTimerTask extends TimerTask {
        @Override
        public void run() {
            Log.i(TAG, "timeTask ");
            // mSecond is written on the timer thread and read where the UI message is handled. It
            // counts whole seconds only if the task is scheduled at one-second steps.
            ++mSecond;
            // An empty message carries only the code, so the handler has to read the current count
            // from mSecond itself.
            mHandler.sendEmptyMessage(UPDAT_WALL_TIME_TIMER_TASK);
        }
    }

}
