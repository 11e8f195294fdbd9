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

public class YDZBNetLiveActivity extends BaseActivity<YDZBPresenter>
        implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener {


    /**
     * Shares the value 277 with FINISH_REWARD1, so in mRewardHandler both codes select the same
     * case. The finish signal and OPEN_SHOPPING cannot be told apart there.
     */
    private static final int OPEN_SHOPPING = 277;

    private static final int CHECK_RED_STATUS = 289;///获取红包状态
    private static final int CLOSE_REDEVELOPE = 290;///添加或关闭红包结果


    private static final int GET_MYGOODS = 295;

    private static final int ADDSHARE = 278;
    private static final int ADD_ATTENTION = 306;
    private static final int ADD_COMMENT = 310;
    private static final int ADD_COMMENTLIKE = 309;
    private static final int ADD_COMMNTLIKE = 338;
    private static final int ADD_IMAGE = 340;
    private static final int ADD_TOPIC = 292;
    private static final int CLOSE_DRAW = 297;
    private static final int CLOST_TOPIC = 293;
    private static final int CROP_IMAGE = 341;
    private static final int ENTER_ROOM = 279;
    private static final int EXIT_ROOM = 280;
    private static final int FINISH_REWARD1 = 277;
    private static final int GET_DRAWLIST = 304;
    private static final int GET_DRAWSTATUS = 305;
    private static final int GET_DRAW_INFO = 313;
    private static final int GET_DRAW_USERS = 329;
    private static final int GET_ENVELOPE_CONFIG = 275;
    private static final int GET_RED_INFO = 311;
    private static final int GET_TOPIC = 288;
    private static final int GET_TOPICINFO = 291;
    private static final int GET_TOPICLIST = 308;
    private static final int GET_TOPIC_COMMENTLIST = 337;
    private static final int GET_TOPIC_EDTIAL = 339;
    private static final int GIVE_RED_ENVELOPE = 276;
    private static final int MINFRESHINTERVAL = 500;
    private static final int NEW_REWARD1 = 276;
    private static final int OPEN_DRAW = 296;
    private static final int PUBLISH_TOPIC = 294;
    private static final int RECOMMEND_GOOD = 307;
    /**
     * mRedModl starts at 1, which is RED_MODL_NORMAL.
     */
    private static final int RED_MODL_LUCKY = 2;
    private static final int RED_MODL_NORMAL = 1;
    /**
     * Types 1 and 2 are score and beans, and 3 and 4 are the password forms of the same. mRedType
     * starts at 2, which is RED_TYPE_BEANS.
     */
    private static final int RED_TYPE_BEANS = 2;
    private static final int RED_TYPE_BEANS_PASSWORD = 4;
    private static final int RED_TYPE_SCORE = 1;
    private static final int RED_TYPE_SCORE_PASSWORD = 3;
    /**
     * Several codes here share values: 272 (REPORT_CREATE_ROOM, NEW_REWARD), 273
     * (REPORT_CLOSE_ROOM, SHOW_REWARD_FINISH) and 276 (GIVE_RED_ENVELOPE, NEW_REWARD1). Codes
     * meant to be told apart in one switch need distinct values.
     */
    private static final int REPORT_CLOSE_ROOM = 273;
    private static final int REPORT_CREATE_ROOM = 272;
    private static final int REQ_SHOP_URL = 336;
    private static final int SHOW_REWARD_FINISH = 273;
    private static final int SWITCH_DRAW = 281;
    private static final int TIMEOUT_INVITE = 2;

    /**
     * 直播子线程消息通信
     */
    private static final int UPDAT_WALL_TIME_TIMER_TASK = 1;
    private static final int SEND_HEARTBEAT = 274;
    private static final int NEW_REWARD = 272;
    private final int CHOOSE_PIC = 100;
    /**
     * UPDAT_WALL_TIME_TIMER_TASK (1) and REFRESH_LISTVIEW (5) are read from msg.what by mHandler.
     * That is a separate field from the arg1 codes, so overlapping values such as TIMEOUT_INVITE
     * (2) do not collide there.
     */
    private static final int REFRESH_LISTVIEW = 5;
    private static final String SELF_MESSAGE_NAME = "我";

    /**
     * 直播、连麦流程控制
     */
    private NetTipsDialog tipsDialog;
    /**
     * Volatile, so a change made on one thread is seen by other threads without locking.
     */
    private volatile boolean bInAvRoom;                    // 标识音视频房间的创建和销毁
    private static final int HEARTBEAT_INTERVAL = 10000;
    /**
     * 连麦信息
     */
    private HashMap<String, TCSimpleUserInfo> mLinkedMemebers = new HashMap<>();// 已经接受连麦的用户列表

    /**
     * User id, nickname and avatar are read from TCUserMgr when launch runs, so they belong to
     * whoever is logged in at that moment. The extra keys must match the keys the activity reads
     * back.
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
        // The intent has no FLAG_ACTIVITY_NEW_TASK, so the context passed in should be an
        // Activity; Android rejects this start from other contexts.
        context.startActivity(intent);
    }


    @BindView(R.id.contentView)
    View contentView;
    /**
     * 视图元素
     */
    @BindView(R.id.anchor_video_view)
    TXCloudVideoView mVideoView; // 视频界面

    @BindView(R.id.member_count_container)
    View mMemberCountContainer; // 直播间人数
    @BindView(R.id.live_members_count)
    TextView tvMembers; // 直播间人数
    @BindView(R.id.voice_live_cover)
    ImageView mVoiceLiveCover;

    @BindView(R.id.exit_room)
    View mExitRoom; // 退出按钮
    @BindView(R.id.exit_fullscreen)
    View mExitFullscreen; // 退出全屏按钮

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
    @BindView(R.id.send_message)
    TextView mSendMessage;
    @BindView(R.id.hdzb_praise)
    View mPraise;
    @BindView(R.id.hdzb_reward)
    View mSwitchCamera;
    @BindView(R.id.hdzb_share)
    View mShare;
    @BindView(R.id.hdzb_link_mic)
    ImageView mSwitchMic;
    @BindView(R.id.voice_switch_mic)
    ImageView mVoiceSwitchMic1;

    @BindView(R.id.voice_link_share)
    ImageView mVoiceLinkShare;
    @BindView(R.id.voice_link_send_message)
    TextView mVoiceLinkSend;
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


    @BindView(R.id.voice_share)
    View mVoiceShare;

    @BindView(R.id.voice_bottom_btn_container)
    View voiceContainer;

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
    @BindView(R.id.topicTv)
    TextView topicTv;
    /**
     * 界面控制变量
     */
    private String mPushUrl;
    private String mRoomId;
    private int mLiveVideoQuality = 2;
    protected int mCurrentMemberCount = 0;
    protected int mHeartCount = 0;
    ImageManager mImageManager = new ImageManager(BaseApp.getInstance());
    private List<TCSimpleUserInfo> mMemberList = new ArrayList<TCSimpleUserInfo>();
    private HashMap<String, TCSimpleUserInfo> mMemberMap = new HashMap<>();
    private List<TCSimpleUserInfo> mLinkRequest = new ArrayList<TCSimpleUserInfo>();// 所有的连麦请求列表
    private List<TCChatEntity> mMessageList = new ArrayList<TCChatEntity>();
    private ArrayList<TCChatEntity> mTmpChatList = new ArrayList<TCChatEntity>();
    /**
     * Each java.util.Timer starts its own background thread when it is constructed. Both timer
     * threads therefore exist from the moment the activity is created.
     */
    private Timer mTimer = new Timer();
    private Timer mHeartbeatTimer = new Timer();
    private TimerTask mTimerTask;
    private TimerTask mHeartbeatTask;
    private TCVoiceViewMgr mVoiceViewMgr;
    private TCVideoViewMgr mVideoViewMgr;
    private TCVideoViewMgr mPlayerVideoViewList;
    private TCVoiceViewMgr mPlayerVoiceViewList;
    private LiveMessageListAdapter mMessageListAdapter;

    private boolean mIsMicOn = true;
    private boolean mIsVideo = true;


    private String mTitle;
    private String mCoverPicUrl;
    private String mAvatarPicUrl;
    private String mLiveId;
    private String mUserId;
    private String mNickName;
    private String mLocation;
    private int mBeansCount;
    protected MLVBLiveRoom mLiveRoom;
    private boolean mIsNotShowSummary = false;
    private String mShareUrl = "";
    private final PageTrackParams mPageParams = PageTrackParams.getParams(38);
    private int mListPage;


    private int open = 1;
    private int openDraw = 1;
    int delay = 3000;
    private boolean mBoolRefreshLock;
    private boolean mBoolNeedRefresh;
    private boolean mIsLoginByOtherDevice = false;
    private boolean mPendingRequest;
    private boolean mIsReqFirst;
    private int mMicVoluem;
    private int mIntimacyNum;
    private int likeCount;
    private String formatTime;
    private ObjectAnimator mObjAnim;
    private ShareDialog mShareDialog;
    EnterLiveInfo enterRoomInfo;
    Dialog dialog;
    int screen;
    /**
     * 视频播放列表信息
     * 直播间信息
     * 主播列表
     */
    private String mCurrentAudienceCount;
    private List<AnchorInfo> mPusherList;


    /**
     * 礼物队列
     */
    private Paint mPaint = new Paint();

    private Queue<RewardMessage> mRewardQueue = new LinkedList<>();
    /**
     * Gifts wait here while an animation is playing; mRewardHandler is the only shown code that
     * adds to it or takes from it.
     */
    private Queue<RewardMessage> mGiftList = new LinkedList<>();
    @BindView(R.id.reward_text)
    TextView mRewardText;
    private boolean mIsAnimFinished = true;
    private boolean isinAnim;

    /**
     * A Handler built without a Looper binds to the thread that constructs the activity, the main
     * thread. Gift handling therefore runs on the UI thread.
     */
    private Handler mRewardHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dispatches on arg1, not what. A sender that only sets what matches neither case, and
            // the message is ignored.
            switch (msg.arg1) {
                case NEW_REWARD1:
                    RewardMessage rewardMessage = (RewardMessage) msg.obj;
                    // A gift plays at once only when no animation is running and nothing is
                    // waiting. Otherwise it goes to the back of mGiftList, so gifts play in
                    // arrival order instead of overlapping.
                    if (!isinAnim && mGiftList.size() <= 0) {
                        showImg(rewardMessage.isOwn, rewardMessage.time, rewardMessage.image);
                    } else {
                        mGiftList.add(rewardMessage);
                    }

                    break;
                // Each message of this kind takes out at most one queued gift. If the queue is
                // empty it does nothing.
                case OPEN_SHOPPING:
                    if (!mGiftList.isEmpty()) {
                        RewardMessage message = mGiftList.poll();

                        // LinkedList accepts null elements, so a null that was queued is dropped
                        // here instead of being played.
                        if (message != null) {
                            handleRewardMsgNew(message.image, message.time, message.isOwn);
                        }
                    }

                    break;
            }
        }
    };


    /**
     * Runs on the Timer's own thread. Each run adds one second and posts to mHandler, so the
     * wall-time display is updated on the handler's thread; after 65 runs mSecond is 65.
     */
    private class VideoTimerTask extends TimerTask {
        @Override
        public void run() {
            Log.i(TAG, "timeTask ");
            mSecond += 1;
            mHandler.sendEmptyMessage(UPDAT_WALL_TIME_TIMER_TASK);
        }
    }

    /**
     * Written by the timer thread and read by updateWallTime on the handler's thread.
     */
    private long mSecond = 0; // 直播开播经过的时间（以秒为单位）
    /**
     * Keyed on msg.what. Returning false lets Handler.handleMessage run after the callback as
     * well, which for this plain Handler does nothing.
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
    private Dialog mFinishDialog = null;

    private int mBeautyRate = 3;
    private int mWhiteRate = 5;

    private Dialog mGiveEnvelopeDialog = null;

    private VideoTimerTask mVideoTimerTask;
    private Timer mVideoTimer;
    private boolean mIsStop = false;
    /**
     * 红包相关字段
     */

    private String redContent;
    private String keyWord;
    private boolean liveShare;
    private View mSendEnvelope = null;
    private int mRedType = 2;
    private int mRedModl = 1;

    /**
     * Stays 0 until it is assigned; getRedList sends whatever value it holds at the time.
     */
    private int mRedId; ///红包id
    private RedEnvelopeInfo evlopeInfo;
    private int mPage = 1;
    private int commentPage = 1;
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
    @BindView(R.id.host_info_container)
    AutoScrollVerticalViewPager verticalViewPager;
    private VertHostAdapter vertHostAdapter;

    @BindView(R.id.subLayout)
    View subLayout;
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
    List<TopicEntity> items;
    Comment comment;
    CommentList commentList;
    int topicId;
    private TopicItem curTopic;
    private int commentTourist;
    private long postId;
    private int postPos;
    private String followId;
    private int followPos;
    private boolean isLoading;
    private int shopRecommendId;
    private String shopUserId;
    private Goods recommendGood;
    private boolean showPop;
    private List<DrawInfo> drawInfos;
    private int drawId;
    private int drawMaxId;
    private int drawPage = 1;
    private DrwaInfo drwazInfo;//当前抽中的抽奖
    private int cropIndex;//裁剪参数
    private Uri cropUri;
    private List<UploadImageEntity> uploadImageEntities;
    private GoodList myGoodList;


    private void getRedList() {
        // arg1 tags the request with GET_EVLOPE_INFO (312), so the presenter's reply can be routed
        // by that code. 312 is not used by any other code here.
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = GET_EVLOPE_INFO;
        CommonParam params = new CommonParam();
        params.put("red_id", mRedId);
        mPresenter.getRedList(msg, params);

    }

    /**
     * Because it is a static constant, getRedList above can use it even though it is declared
     * after that method.
     */
    private static final int GET_EVLOPE_INFO = 312;//获取红包列表


}
