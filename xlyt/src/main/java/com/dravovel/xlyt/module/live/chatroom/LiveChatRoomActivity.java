/*
 * Runs the live chat room screen for one column program. It reads the room, column, program and
 * broadcast ids and a status from the intent, then loads column info, anchors, the reward switch
 * and interactive resources from the backend. It also enters an IM chat room, whose custom
 * messages update gifts, totals, resource tags, red packets, welfare gifts and video. The status
 * field picks the mode: "3" shows a paged comment list with a seek bar, and other values show the
 * chat fragment. onNewIntent and the countdown in initTimer switch modes in place by running
 * initStatus again. anchorDataList is shared by the auto-scrolling vertical pager, gift totals,
 * sharing and replies, with curPagePosition as the index into it.
 */
package com.dravovel.xlyt.module.live.chatroom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.ActivityStackManager;
import com.solvitor.sdk.util.DateUtil;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YLog;
import com.solvitor.sdk.util.YTextWatcher;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.comment.CommentApi;
import com.dravovel.xlyt.Api.comment.CommentBean;
import com.dravovel.xlyt.Api.comment.SendCommentBean;
import com.dravovel.xlyt.Api.flower.FlowerApi;
import com.dravovel.xlyt.Api.flower.FlowerBean;
import com.dravovel.xlyt.Api.gift.GiftApi;
import com.dravovel.xlyt.Api.gift.ReqGiftBean;
import com.dravovel.xlyt.Api.gift.ReqGiftSend;
import com.dravovel.xlyt.Api.gift.RewardSwitchBean;
import com.dravovel.xlyt.Api.live.LiveInteractiveApi;
import com.dravovel.xlyt.Api.live.mode.AnchorAccountBean;
import com.dravovel.xlyt.Api.live.mode.ColumnAnchorInfo;
import com.dravovel.xlyt.Api.live.mode.ColumnHistoryBean;
import com.dravovel.xlyt.Api.live.mode.ColumnResourceBean;
import com.dravovel.xlyt.Api.live.mode.ProgramColumnInfo;
import com.dravovel.xlyt.Api.live.mode.WelfareResultBean;
import com.dravovel.xlyt.Api.nim.NimApi;
import com.dravovel.xlyt.Api.nim.mode.NimUserBean;
import com.dravovel.xlyt.Api.radio.AnchorpersonListEntity;
import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.Api.radio.RadioApi;
import com.dravovel.xlyt.Api.redpaper.GetRedpaperBean;
import com.dravovel.xlyt.Api.redpaper.RedpaperApi;
import com.dravovel.xlyt.Api.subscribe.SubscribeApi;
import com.dravovel.xlyt.Api.topic.bean.AdBean;
import com.dravovel.xlyt.Api.topic.bean.CampaignBean;
import com.dravovel.xlyt.Api.topic.bean.RedPaperBean;
import com.dravovel.xlyt.Api.topic.bean.ShopBean;
import com.dravovel.xlyt.Api.topic.bean.TopicBean;
import com.dravovel.xlyt.Api.topic.bean.VoteInfoBean;
import com.dravovel.xlyt.Api.topic.bean.WelfareInfoBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.gift.GiftFragment;
import com.dravovel.xlyt.components.service.PlayerService;
import com.dravovel.xlyt.components.useraction.AppUserRecord;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.components.useraction.UserBehaviourHttp;
import com.dravovel.xlyt.components.webinfo.MusicHtmlActivity;
import com.dravovel.xlyt.constant.AdHubConstant;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.events.CommentGetFirstEvent;
import com.dravovel.xlyt.events.CommentGetSecondEvent;
import com.dravovel.xlyt.events.CommentRefreshEvent;
import com.dravovel.xlyt.events.RefreshEvent;
import com.dravovel.xlyt.module.anchor.redpager.RedpaperDetailActivity;
import com.dravovel.xlyt.module.anchor.redpager.SendRedpaperActivity;
import com.dravovel.xlyt.module.banner.AdImageLoader;
import com.dravovel.xlyt.module.banner.BannerClickHandler;
import com.dravovel.xlyt.module.comment.CommentAdapter;
import com.dravovel.xlyt.module.live.chatroom.content.ColumnContentActivity;
import com.dravovel.xlyt.module.live.chatroom.popupwindow.PopupWindowManager;
import com.dravovel.xlyt.module.live.chatroom.popupwindow.VoteEvent;
import com.dravovel.xlyt.module.live.history.ColumnHistoryActivity;
import com.dravovel.xlyt.module.live.rank.RankingActivity;
import com.dravovel.xlyt.module.mine.subscribe.SubscribeEvent;
import com.dravovel.xlyt.module.nim.cache.DemoCache;
import com.dravovel.xlyt.module.nim.custom.CustomBaseMode;
import com.dravovel.xlyt.module.nim.custom.CustomMsgType;
import com.dravovel.xlyt.module.nim.custom.CustomMsgUtil;
import com.dravovel.xlyt.module.nim.custom.MsgColumnLiveInfo;
import com.dravovel.xlyt.module.nim.custom.MsgFollowInfo;
import com.dravovel.xlyt.module.nim.custom.MsgGiftInfo;
import com.dravovel.xlyt.module.nim.custom.MsgPraiseInfo;
import com.dravovel.xlyt.module.nim.custom.MsgProgramInfo;
import com.dravovel.xlyt.module.nim.custom.MsgRadioLiveInfo;
import com.dravovel.xlyt.module.nim.gift.GiftControl;
import com.dravovel.xlyt.module.nim.gift.GiftFrameLayout;
import com.dravovel.xlyt.module.nim.gift.GiftModel;
import com.dravovel.xlyt.module.nim.gift.GiftScreenControl;
import com.dravovel.xlyt.module.nim.gift.GiftScreenFrameLayout;
import com.dravovel.xlyt.module.nim.periscope.PeriscopeLayout;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.play.reply.ReplyActivity;
import com.dravovel.xlyt.module.qa.event.VoiceEvent;
import com.dravovel.xlyt.module.radio.FixedSpeedScroller;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.module.video.VideoEvent;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.FormatUtil;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.dravovel.xlyt.util.PlayWxShareUtil;
import com.dravovel.xlyt.util.ShareUtil;
import com.dravovel.xlyt.util.TimerUtils;
import com.dravovel.xlyt.view.DialogShow;
import com.dravovel.xlyt.view.ExpandLayout;
import com.dravovel.xlyt.view.TVOffAnimation;
import com.dravovel.xlyt.view.TVOnAnimation;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.kaelaela.verticalviewpager.VerticalViewPager;
import me.kaelaela.verticalviewpager.transforms.DefaultTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for every tappable view wired in initView and as the send listener of
 * the gift sheet opened by sendGift. It also receives the player callbacks onPosChange,
 * onSongChange and onStateChange from its superclass, and the EventBus events taken by the methods
 * marked Subscribe.
 */
public class LiveChatRoomActivity extends AppActivity implements View.OnClickListener, GiftFragment.OnGiftSendListener {

    /**
     * Chat room id from the launching intent, kept across onNewIntent. It filters incoming
     * messages and online status changes, is used to fetch the online count, and is the target of
     * the win announcements sent after a red packet or welfare grab.
     */
    private String roomId;
    private String columnId;
    /**
     * Unlike the other ids, this one is replaced by onNewIntent. Comment paging, tracking records,
     * replies and share links therefore follow the newest program after a state switch.
     */
    private String programId;
    private String broadcastId;
    private String broadcastName;

    private TextView tvTopTitle, tvSubscribe, tvSend, tvScoreNum, tvRmbNum, tvPraiseNum, tvOnlineNum;
    private TextView tvTagVote, tvTagContent, tvTagTopic, tvTagEvent, tvTagShop;
    private LinearLayout llRmb, llScore, llVideo, llOnline;
    private ImageView imgThree, imgSignal, imgRedPaper, imgPraiseFlower, imgPraiseAnim, imgWelfare, imgGift, imgAnchorRedPaper;
    private RelativeLayout praiseLayout, adLayout, pbLayout;
    private PeriscopeLayout periscopeLayout;
    private PLVideoView videoView;
    private View loadingView;
    private ExpandLayout expandTop;

    /**
     * Vertical touch position recorded on ACTION_DOWN over the video view. On ACTION_UP the
     * difference is stored in offsetY: a move of more than 5 px up collapses expandTop, more than
     * 5 px down expands it, and smaller moves change nothing.
     */
    private float startY;
    private float offsetY;
    private TextView tvCurrentTime, tvTotalTime;
    private ProgressBar progressBar;
    private SeekBar seekBar;
    private View seekBarLayout;
    /**
     * Hides seekBarLayout after a quiet period. initCloserSeekTimer cancels the previous instance
     * before it creates a new one, so one countdown runs at a time.
     */
    private CountDownTimer seekTimer;

    /**
     * Two display paths for reward messages. giftControl feeds the two banner slots
     * giftFrameLayout1 and giftFrameLayout2, and giftScreenControl feeds the full-screen layout.
     * finish clears both.
     */
    private GiftScreenControl giftScreenControl;
    private GiftControl giftControl;
    private GiftFragment giftFragment;

    private Banner banner;
    private View adhubTag;

    private LiveChatRoomMsgFragment messageFragment;
    private FrameLayout frameLayout;
    private ListView listView;
    private TextView tvEmpty;
    private PtrClassicFrameLayout ptrFrameLayout;
    private View layoutComment, layoutSend;
    private EditText editText;
    private CommentAdapter commentAdapter;

    /**
     * Static so that the static AutoScrollHandler can move the pager without a strong reference to
     * the activity. initView assigns it, so it points at the pager of the most recently created
     * instance.
     */
    private static VerticalViewPager viewPager;
    private LiveChatRoomAnchorInfoAdapter pagerAdapter;
    private static int autoScrollTime = 5000;
    /**
     * Created together with the activity and set to null in finish, which is why every caller
     * checks it for null first. Its pause flag follows the pager's drag state.
     */
    private AutoScrollHandler autoSkipHandler = new AutoScrollHandler(this);
    /**
     * False while an enter request is pending and true once one succeeds. The online status
     * observer reads the enter error code for UNLOGIN only when this is true.
     */
    private boolean hasEnterSuccess = false;
    private List<ColumnAnchorInfo.ColumnAnchorBean> anchorDataList = new ArrayList<>();
    /**
     * Last shown online count, equal to the server's online user count plus roomBaseNum.
     */
    private int onLineNum = 0;
    /**
     * Length of one pager page switch in milliseconds. It is handed to the reflected scroller and
     * is also the delay before the totals of the new anchor are redrawn.
     */
    private int scrollDuration = 800;
    /**
     * Index into anchorDataList for the anchor on screen, not a pager position. Gift totals,
     * sharing, replies and the redrawn account figures all read the anchor at this index.
     */
    private int curPagePosition = 0;

    /**
     * Pending request returned by enterChatRoomEx. Each of its callbacks clears it through
     * onLoginDone.
     */
    private AbortableFuture<EnterChatRoomResultData> enterRequest;
    private Context context;
    /**
     * initData overwrites the "2" default with the intent extra. playUrl and videoUrl come from
     * getProgramColumnInfo, and a broadcast video message can also replace videoUrl while video is
     * on.
     */
    private String playUrl, videoUrl, status = "2";
    /**
     * noNeedEnter makes initStatus skip entering the room. toLogin is set by gotoLogin and
     * consumed by onResume, which then re-enters the room and reloads state for the newly
     * logged-in user.
     */
    private boolean noNeedEnter, toLogin;
    /**
     * Countdown to the next program state change. initTimer cancels and recreates it, and finish
     * cancels it.
     */
    private CountDownTimer timer;
    private TVOnAnimation animOn;
    private TVOffAnimation animOff;
    /**
     * Paging cursor for the replay comment list. After each page, fId takes the server's current
     * count, and lastId and lastReplyTime take the id and creation time of the last comment
     * received.
     */
    private int fId = 0;
    private String lastId = "0", lastReplyTime = "";
    /**
     * List handed to the CommentAdapter when it is built. getCommentList clears and refills it
     * together with the adapter's own list.
     */
    private List<CommentBean.ConBean> dataList = new ArrayList<>();
    /**
     * This reply target field and the ones below it, plus contentType, are filled by the
     * CommentGetFirstEvent and CommentGetSecondEvent handlers and passed as they are to
     * publishToServer.
     */
    private String replyCommentId;
    private String replyUserId;
    private String replyUserName;
    private String contentType;
    private String beReplyCommentId;
    /**
     * Data behind the topic, event and shop popups. Each comes either from the first list item in
     * getColumnResource or from a custom data message.
     */
    private TopicBean topicBean;
    private CampaignBean campaignBean;
    private ShopBean shopBean;
    /**
     * Cached popups. Each is set to null when a new resource of its kind arrives, so the next tap
     * builds it again from the new bean.
     */
    private PopupWindow voteWindow, shopWindow, eventWindow, topicWindow;
    private PopupWindowManager popupWindowManager;
    /**
     * Coordination flags for the two grab dialogs. bothShow means a red packet and a welfare gift
     * were both offered, and the two Showed flags record which result the user has already closed.
     * Closing one result then offers the other only if that one has not been seen yet.
     */
    private boolean redPapgerShowed, welfareShowed, bothShow;
    private VoteInfoBean voteInfoBean;
    private Dialog welfareDialog;
    private Dialog redPapgerDialog;
    private WelfareInfoBean welfareBean;
    private RedPaperBean redPaperBean;
    /**
     * True when the reward switch answered "1". While it is false, the gift button and the RMB and
     * JF totals stay hidden, and page changes do not redraw the totals.
     */
    private boolean switchStatus;
    private GiftScreenFrameLayout screenGiftLayout;
    private GiftFrameLayout giftFrameLayout1, giftFrameLayout2;
    /**
     * Trimmed column name from getProgramColumnInfo, used in the title, tracking records, the
     * history screen and sharing. It stays empty until that request answers with a name.
     */
    private String columnName = "";
    /**
     * Offset added to the server's online count. It is -1 until getProgramColumnInfo answers and 0
     * if that request returned nothing.
     */
    private int roomBaseNum = -1;
    /**
     * Whether the anchor is currently broadcasting video. It is set from the program info and from
     * program messages, and a changed video address is taken over only while it is true.
     */
    private boolean ifOpenVideo = false;
    /**
     * Backing list of the ad banner. Click and page callbacks index it by banner position, so it
     * must keep the order of the images given to the banner, including the extra slot setAdData
     * may insert.
     */
    private List<AdBean> adBeanList = new ArrayList<>();

    /**
     * Sets up views first, then reads the intent and starts requests, then applies the status.
     * Network callbacks touch views, and initStatus reads the status that initData stores.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_chat_room_activity);
        // Keeps the display on for the whole visit, not only while video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        popupWindowManager = new PopupWindowManager();
        // context is set before initView because setViewPagerSpeed and the pager adapter built
        // there use it.
        context = this;
        initView();
        initData();
        checkSubscribeStatus();
        // false tells initStatus that initData has already requested the program column info.
        initStatus(false);
    }

    /**
     * Switches the screen between live mode and replay mode. Status "3" shows the comment list and
     * the replay progress bar. Any other status shows the chat room and enters it unless
     * noNeedEnter is set.
     */
    private void initStatus(boolean isNewIntent) {
        if (status.equals("3")) {
            praiseLayout.setVisibility(View.GONE);
            imgSignal.setVisibility(View.GONE);
            llOnline.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
            ptrFrameLayout.setVisibility(View.VISIBLE);
            // The replay progress bar is shown only when the global current entity has a play URL
            // for the player to report on.
            if (Constants.curEntity != null && Constants.curEntity.getPlayUrl() != null) {
                pbLayout.setVisibility(View.VISIBLE);
            } else {
                pbLayout.setVisibility(View.GONE);
            }
            // Starts watching the root view height, so the comment bar and the input bar swap as
            // the keyboard opens and closes.
            setListenerToRootView();
            // The adapter is rebuilt and paging restarts from fId 0, so a switch to status "3"
            // always reloads the comment list from the first page.
            initCommentAdapter();
            fId = 0;
            lastId = "0";
            lastReplyTime = "";
            getCommentList();
        } else {
            // Preview and live share this branch. The chat fragment replaces the comment list, and
            // the replay progress bar is hidden.
            llOnline.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.VISIBLE);
            ptrFrameLayout.setVisibility(View.GONE);
            pbLayout.setVisibility(View.GONE);
            // onCreate already asked for the column info in initData, so it is fetched again here
            // only when a new intent arrives.
            if (isNewIntent) {
                getProgramColumnInfo();
            }
            if (status.equals("2")) {
                praiseLayout.setVisibility(View.VISIBLE);
            } else {
                // imgSignal is hidden here only for preview. In live mode its visibility is left
                // to the program info request and the video messages.
                imgSignal.setVisibility(View.GONE);
                praiseLayout.setVisibility(View.GONE);
            }
            // Unregistering before registering keeps each observer registered once, even when this
            // runs again after onNewIntent.
            if (!noNeedEnter) {
                registerObservers(false);
                registerObservers(true);
                enterRoom(true);
            }
        }
    }

    /**
     * Looks up each view once and wires its listeners. It runs before initData, so every view
     * exists by the time a network callback or IM message reaches it.
     */
    private void initView() {
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        imgThree = (ImageView) findViewById(R.id.img_list);
        tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        tvSubscribe = (TextView) findViewById(R.id.tv_subscribe);
        tvSubscribe.setOnClickListener(this);
        tvTopTitle.requestFocus();
        TextView tvComment = (TextView) findViewById(R.id.tv_comment);
        imgSignal = (ImageView) findViewById(R.id.img_signal);
        // Tag "0" is the audio state of the video toggle, so the first tap on imgSignal opens
        // video.
        imgSignal.setTag("0");
        ImageView imgShare = (ImageView) findViewById(R.id.img_share);
        praiseLayout = (RelativeLayout) findViewById(R.id.praise_layout);
        imgPraiseFlower = (ImageView) findViewById(R.id.img_praise_flower);
        imgPraiseAnim = (ImageView) findViewById(R.id.img_praise_anim);
        pbLayout = (RelativeLayout) findViewById(R.id.pb_layout);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        pbLayout.setOnClickListener(this);
        seekBarLayout = findViewById(R.id.seek_bar_layout);
        // Returning true consumes a long press on the seek bar area, so it triggers nothing
        // further.
        seekBarLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        tvCurrentTime = (TextView) findViewById(R.id.tv_current_time);
        tvTotalTime = (TextView) findViewById(R.id.tv_total_time);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(seekListener);

        imgGift = (ImageView) findViewById(R.id.img_gift);
        adLayout = (RelativeLayout) findViewById(R.id.ad_layout);
        banner = (Banner) findViewById(R.id.banner);
        adhubTag = findViewById(R.id.adhub_tag);
        imgWelfare = (ImageView) findViewById(R.id.img_welfare);
        imgRedPaper = (ImageView) findViewById(R.id.img_red_paper);
        imgAnchorRedPaper = (ImageView) findViewById(R.id.img_anchor_red_paper);

        giftFrameLayout1 = (GiftFrameLayout) findViewById(R.id.gift_layout1);
        giftFrameLayout2 = (GiftFrameLayout) findViewById(R.id.gift_layout2);
        screenGiftLayout = (GiftScreenFrameLayout) findViewById(R.id.screen_gift_layout);
        // Each control is given the layouts it animates in. handleCustomMessage later queues
        // incoming gifts through them.
        giftControl = new GiftControl(giftFrameLayout1, giftFrameLayout2);
        giftScreenControl = new GiftScreenControl(screenGiftLayout);
        imgThree.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        imgSignal.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        imgGift.setOnClickListener(this);
        imgRedPaper.setOnClickListener(this);
        imgAnchorRedPaper.setOnClickListener(this);
        imgPraiseFlower.setOnClickListener(this);
        imgWelfare.setOnClickListener(this);

        llRmb = (LinearLayout) findViewById(R.id.ll_rmb);
        llScore = (LinearLayout) findViewById(R.id.ll_score);
        LinearLayout llPraise = (LinearLayout) findViewById(R.id.ll_praise);
        llRmb.setOnClickListener(this);
        llScore.setOnClickListener(this);
        llPraise.setOnClickListener(this);

        tvRmbNum = (TextView) findViewById(R.id.tv_rmb_num);
        tvScoreNum = (TextView) findViewById(R.id.tv_score_num);
        tvPraiseNum = (TextView) findViewById(R.id.tv_praise_num);
        tvOnlineNum = (TextView) findViewById(R.id.tv_online_num);
        llOnline = (LinearLayout) findViewById(R.id.ll_online);

        tvTagVote = (TextView) findViewById(R.id.tv_tag_vote);
        tvTagContent = (TextView) findViewById(R.id.tv_tag_content);
        tvTagTopic = (TextView) findViewById(R.id.tv_tag_topic);
        tvTagEvent = (TextView) findViewById(R.id.tv_tag_event);
        tvTagShop = (TextView) findViewById(R.id.tv_tag_shop);
        // All five resource tags start disabled. They become tappable only through
        // updateResourceStatus, once getColumnResource or a data message reports the resource.
        tvTagVote.setEnabled(false);
        tvTagContent.setEnabled(false);
        tvTagTopic.setEnabled(false);
        tvTagEvent.setEnabled(false);
        tvTagShop.setEnabled(false);
        tvTagVote.setOnClickListener(this);
        tvTagContent.setOnClickListener(this);
        tvTagTopic.setOnClickListener(this);
        tvTagEvent.setOnClickListener(this);
        tvTagShop.setOnClickListener(this);

        periscopeLayout = (PeriscopeLayout) findViewById(R.id.periscope);
        llVideo = (LinearLayout) findViewById(R.id.ll_video);
        videoView = (PLVideoView) findViewById(R.id.video_view);
        loadingView = findViewById(R.id.loading_view);
        expandTop = (ExpandLayout) findViewById(R.id.expand_top);

        // The video view consumes every touch, so taps never pass through it. Only the vertical
        // swipe below is acted on.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        offsetY = event.getY() - startY;
                        if (offsetY < -5) {
                            if (expandTop.isExpand()) {
                                expandTop.collapse();
                            }
                        } else if (offsetY > 5) {
                            if (!expandTop.isExpand()) {
                                expandTop.expand();
                            }
                        }
                        break;
                }
                return true;
            }
        });
        viewPager = (VerticalViewPager) findViewById(R.id.view_pager);
        // DefaultTransformer from the vertical pager library lays the anchor pages out as vertical
        // slides.
        viewPager.setPageTransformer(true, new DefaultTransformer());
        // The scroller is swapped before the adapter is set, so the first page switch already uses
        // scrollDuration.
        setViewPagerSpeed(scrollDuration);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter is built on the same anchorDataList instance that later requests refill in
        // place, so each change to that list is followed by notifyDataSetChanged.
        pagerAdapter = new LiveChatRoomAnchorInfoAdapter(context, anchorDataList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Near either end of the pager's range, jump back to the same anchor at the start
                // index plus its offset, so swiping and auto-scrolling never run out of pages in
                // either direction.
                if (position <= 2 || position >= pagerAdapter.getCount() - 3) {
                    int page = pagerAdapter.getItemIndexForPosition(position);
                    int newPosition = pagerAdapter.getStartPageIndex() + page;
                    viewPager.setCurrentItem(newPosition, true);
                }
                // The pager positions run past the list size; the modulo turns a pager position
                // into an index into anchorDataList.
                curPagePosition = position % anchorDataList.size();
                if (autoSkipHandler != null) {
                    // The account figures are refreshed only after scrollDuration, once the page
                    // switch has finished animating, and only when the reward switch is on.
                    autoSkipHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (switchStatus) {
                                if (anchorDataList.size() > 0) {
                                    List<AnchorAccountBean> accountList = anchorDataList.get(curPagePosition).getAnchorAccountPo();
                                    for (int i = 0; i < accountList.size(); i++) {
                                        if ("RMB".equals(accountList.get(i).getMoneyType())) {
                                            tvRmbNum.setText(StringUtils.formatMoney(accountList.get(i).getSummoney()));
                                            llRmb.setVisibility(View.VISIBLE);
                                        } else if ("JF".equals(accountList.get(i).getMoneyType())) {
                                            tvScoreNum.setText(StringUtils.formatScore(accountList.get(i).getSummoney()));
                                            llScore.setVisibility(View.VISIBLE);
                                        } else {
                                            llRmb.setVisibility(View.GONE);
                                            llScore.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                    }, scrollDuration);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Scroll states: 0 is idle and resumes auto-scrolling, 1 is dragging and pauses
                // it, 2 is settling and changes nothing.
                switch (state) {
                    case 0:
                        if (autoSkipHandler != null) {
                            autoSkipHandler.pause = false;
                        }
                        break;
                    case 1:
                        if (autoSkipHandler != null) {
                            autoSkipHandler.pause = true;
                        }
                        break;
                    case 2:
                        break;
                }
            }
        });
        // The send button is enabled and coloured only while the input holds some text.
        editText = (EditText) findViewById(R.id.et_input);
        tvSend = (TextView) findViewById(R.id.tv_send);
        editText.addTextChangedListener(new YTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    tvSend.setEnabled(false);
                    tvSend.setTextColor(getResources().getColor(R.color.font_gray));
                } else {
                    tvSend.setEnabled(true);
                    tvSend.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
        tvSend.setOnClickListener(this);
        layoutComment = findViewById(R.id.layout_comment);
        layoutSend = findViewById(R.id.layout_send);
        listView = (ListView) findViewById(R.id.comment_list_view);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        // Pull-to-refresh for the replay comment list. Pulling down restarts from the first page,
        // and pulling up loads the next one.
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Both pull checks test whether the comment list itself can scroll further, not
                // the content view passed in.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more keeps the current cursor, so the next page continues after the last
                // comment received.
                getCommentList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fId = 0;
                lastId = "0";
                lastReplyTime = "";
                getCommentList();
            }
        });
        // A tap on the heart area adds three hearts at once, on top of the steady stream started
        // by sendHeart.
        periscopeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                periscopeLayout.addHeart();
                periscopeLayout.addHeart();
                periscopeLayout.addHeart();
            }
        });
    }

    /**
     * Prepares the video player for the current videoUrl, and playback starts in onPrepared. It
     * runs each time the user switches from audio to video with the signal button.
     */
    private void initVideoLive() {
        YLog.i("videoUrl = " + videoUrl);
        videoView.setVideoPath(videoUrl);
        videoView.setDisplayAspectRatio(2);
        videoView.setScreenOnWhilePlaying(true);
        loadingView.setVisibility(View.VISIBLE);
        // The loading view is shown now and is also handed to the player as its buffering
        // indicator, so the player toggles it while buffering.
        videoView.setBufferingIndicator(loadingView);

        videoView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer plMediaPlayer) {
                // The audio player is paused the moment video is ready, so the two do not play at
                // the same time.
                MyPlayer.getInstance(context).mPause();
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(PLMediaPlayer plMediaPlayer, int i) {
                // Errors are acted on only while the video layout is visible, and are swallowed
                // otherwise. For the two listed codes the same URL is reopened and started, and
                // for any other code only the loading view is shown. Returning true marks the
                // error as handled.
                if (llVideo.getVisibility() == View.VISIBLE) {
                    loadingView.setVisibility(View.VISIBLE);
                    if (i == -2002) {
                        videoView.setVideoPath(videoUrl);
                        videoView.start();
                    } else if (i == -104) {
                        videoView.setVideoPath(videoUrl);
                        videoView.start();
                    }
                }
                return true;
            }
        });
        // The options are set as integer flags under the player's option keys before the stream
        // opens.
        AVOptions options = new AVOptions();
        options.setInteger("live-streaming", 1);
        options.setInteger("mediacodec", 2);
        videoView.setAVOptions(options);
    }

    // Replaces the pager's scroller so page switches take the given duration
    private void setViewPagerSpeed(int duration) {
        // Replaces ViewPager's private scroller by reflection so page switches last the given
        // duration. If the field cannot be reached, the error is only logged and the default speed
        // stays.
        try {
            // If the private field cannot be found or set, the lookup throws and the catch below
            // keeps the default scroll speed.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(context,
                    new AccelerateInterpolator());
            field.set(viewPager, scroller);
            // The duration is applied to the scroller instance now installed in the pager, so
            // later page switches use it.
            scroller.setmDuration(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one page of comments. fId, lastId and lastReplyTime form the paging cursor, and
     * resetting all three to 0, "0" and "" restarts from the first page.
     */
    private void getCommentList() {
        // Sends the program id, the three cursor values, the anchor user id and "8", the same type
        // literal used by the subscribe, reply and comment-sending calls in this class.
        new CommentApi().getSpecialCommentList(context, "", "", programId, String.valueOf(fId), lastId,
                lastReplyTime, "8", UserInfo.getAnchorpersonUserId(),
                new CallBack<CommentBean>(context) {
                    @Override
                    public void onResultOk(CommentBean result) {
                        super.onResultOk(result);
                        // Type 2 tells the handler in this class to end the pull-to-refresh
                        // spinner. It is posted on success and on an empty result alike, so the
                        // spinner always stops.
                        CommentRefreshEvent event = new CommentRefreshEvent();
                        event.setType(2);
                        EventBus.getDefault().post(event);
                        // A cursor of 0 means a fresh load, so both the adapter's list and
                        // dataList are cleared before the page is added.
                        if (fId == 0) {
                            commentAdapter.getList().clear();
                            dataList.clear();
                        }
                        // The server's current count becomes the next fId. lastId and
                        // lastReplyTime come from the last item of the page, and they stay
                        // unchanged when the page is empty.
                        fId = result.getCurcount();
                        // Example: after a page whose server count is 20 and whose last comment
                        // has id "57", the next load-more sends fId "20" and lastId "57" together
                        // with that comment's creation time.
                        if (result.getCon() != null && result.getCon().size() > 0) {
                            commentAdapter.getList().addAll(result.getCon());
                            dataList.addAll(result.getCon());
                            lastId = result.getCon().get(result.getCon().size() - 1).getId();
                            lastReplyTime = result.getCon().get(result.getCon().size() - 1).getCreateTime();
                        }
                        commentAdapter.notifyDataSetChanged();
                        // The "no more data" toast is shown only for a load-more (non-zero cursor)
                        // that returned no items.
                        if (fId != 0) {
                            if (result.getCon() == null || result.getCon().size() == 0) {
                                YToast.shortToast(context,
                                        getResources().getString(R.string.no_more_date_to_load));
                            }
                        }
                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                        CommentRefreshEvent event = new CommentRefreshEvent();
                        event.setType(2);
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * Reads the launch parameters, sets the tracking ids, starts the heart stream and fires the
     * first data requests. status is compared with equals right away, so the launching intent must
     * supply it.
     */
    private void initData() {
        roomId = getIntent().getStringExtra("roomId");
        YLog.i("roomId = " + roomId);
        columnId = getIntent().getStringExtra("columnId");
        programId = getIntent().getStringExtra("programId");
        status = getIntent().getStringExtra("status");
        broadcastId = getIntent().getStringExtra("broadcastId");
        broadcastName = getIntent().getStringExtra("broadcastName");
        // Tracking ids are set only while the program is live (status "2"). Otherwise they are
        // cleared.
        if (status.equals("2")) {
            TrackerPath.columnId = columnId;
            TrackerPath.programId = programId;
        } else {
            TrackerPath.columnId = "";
            TrackerPath.programId = "";
        }
        // Starts the endless floating-heart animation one second after creation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendHeart();
            }
        }, 1000);
        // Four independent requests. getRewardSwitch(true) in turn calls getAnchorInfo(true),
        // which is what starts the pager's auto-scroll.
        getColumnHistory();
        getRewardSwitch(true);
        getProgramColumnInfo();
        getColumnResource();
    }

    /**
     * Reuses this activity when the program changes state, for example from preview to live or
     * from live to replay. Only status and programId are read from the new intent; roomId,
     * columnId and broadcastId stay as they were.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        status = intent.getStringExtra("status");
        // When switching to live, noNeedEnter makes initStatus skip entering the room again.
        if ("2".equals(status)) {
            noNeedEnter = true;
        }
        programId = intent.getStringExtra("programId");
        // Resources, subscription state and tracking ids are refreshed for the new program before
        // initStatus rebuilds the layout.
        getColumnResource();
        checkSubscribeStatus();
        if (status.equals("2")) {
            TrackerPath.columnId = columnId;
            TrackerPath.programId = programId;
        } else {
            TrackerPath.columnId = "";
            TrackerPath.programId = "";
        }
        // Any running video is stopped before the layout is rebuilt for the new status.
        if (llVideo.getVisibility() == View.VISIBLE) {
            closeVideo();
            videoView.stopPlayback();
        }
        initStatus(true);
    }

    /**
     * Posts a heart about every 333 ms and then reschedules itself. No reference to the timer is
     * kept; the chain ends once the activity is finishing.
     */
    private void sendHeart() {
        // With a duration of 333 ms and a one-second interval, onFinish fires after about 333 ms.
        // Each onFinish draws one heart and starts a new timer, which gives roughly three hearts a
        // second until the activity finishes.
        CountDownTimer timer = new CountDownTimer(333, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (isFinishing()) {
                    return;
                }
                periscopeLayout.addHeart();
                sendHeart();
            }
        };
        timer.start();
    }


    /**
     * Enters the chat room, retrying up to 3 times. A fresh message fragment is attached only on
     * the first entry.
     */
    private void enterRoom(boolean isFirst) {
        // Cleared first, so the UNLOGIN branch of the status observer does not read an error code
        // during the new attempt.
        hasEnterSuccess = false;
        if (isFirst) {
            // A re-entry after an IM re-login also passes true and so gets a new fragment. The
            // re-entry from onResume passes false and keeps the existing one.
            initMessageFragment();
        }
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        // Logged-in users enter with their nickname and the user-info extension map. Everyone else
        // enters as a guest.
        if (Constants.userMode != null && Constants.isLogin) {
            data.setNick(Constants.userMode.getNickName());
            CustomMsgUtil.getInstance();
            data.setNotifyExtension(CustomMsgUtil.getUserInfoMap());
        } else {
            data.setNick("游客");
        }
        enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 3);
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                // The online count is requested right after entering, but it stays hidden until
                // roomBaseNum is known.
                onLoginDone();
                getChatRoomOnlineNumber();
                hasEnterSuccess = true;
                YLog.i("chat room 进入聊天室成功 ");
            }

            @Override
            public void onFailed(int code) {
                YLog.i("enter chat room failed, callback code=" + code);
                onLoginDone();
                YToast.shortToast(context, "进入聊天室失败，正在重试...");
                // For codes 1000 and 302 a new IM account is created and logged in, and imLogin
                // then calls enterRoom again. Other failure codes only show a toast.
                if (code == 1000 || code == 302) {
                    createImUser();
                }
            }

            @Override
            public void onException(Throwable exception) {
                onLoginDone();
                // A null roomId gets its own toast. In both cases the activity then closes.
                if (roomId == null) {
                    YToast.shortToast(context, "聊天室不存在!");
                } else {
                    YToast.shortToast(context, "进入聊天室异常!");
                }
                YLog.i("onException = " + exception.getMessage());
                // Any exception while entering closes the activity.
                finish();
            }
        });
    }

    /**
     * Builds the replay comment adapter over dataList. It is given the anchor user id, whether the
     * user hosts this program, and the "8" type. Voice comments are played by posting a VoiceEvent
     * rather than directly.
     */
    private void initCommentAdapter() {
        commentAdapter = new CommentAdapter(context, R.layout.item_live_comment,
                true, dataList, UserInfo.getAnchorpersonUserId(),
                UserInfo.isProgramHost(programId), "8");
        listView.setEmptyView(tvEmpty);
        listView.setAdapter(commentAdapter);
        commentAdapter.setiPlayVoice(new CommentAdapter.IPlayVoice() {
            @Override
            public void play(String url) {
                VoiceEvent event = new VoiceEvent();
                event.setUrl(url);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Attaches a new chat fragment for this roomId in place of any earlier one. It is skipped
     * while the activity is finishing.
     */
    private void initMessageFragment() {
        if (!isFinishing()) {
            messageFragment = new LiveChatRoomMsgFragment();
            Bundle bundle = new Bundle();
            bundle.putString("roomId", roomId);
            messageFragment.setArguments(bundle);
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // commitAllowingStateLoss allows the fragment to be swapped even after the state has
            // been saved, for example after a retry that finishes in the background.
            transaction.replace(R.id.frame_layout, messageFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Passing the same three observer objects each time means that false removes exactly what an
     * earlier true added.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(onlineStatus, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeMsgStatus(msgStatus, register);
    }

    /**
     * Observes the status of messages this user sent. Successful custom messages are forwarded to
     * the message fragment. Plain text with no extension, or with the isCommentText key, is left
     * out.
     */
    Observer<ChatRoomMessage> msgStatus = new Observer<ChatRoomMessage>() {
        @Override
        public void onEvent(ChatRoomMessage message) {
            // Only successful sends from the current IM account are forwarded. imLogin updates
            // DemoCache, so this comparison follows a re-created account.
            if (message.getFromAccount().equals(DemoCache.getAccount()) &&
                    message.getStatus() == MsgStatusEnum.success) {
                if (message.getMsgType() == MsgTypeEnum.text && (message.getRemoteExtension() == null
                        || message.getRemoteExtension().containsKey("isCommentText"))) {
                    return;
                }
                ChatRoomMsgEvent event = new ChatRoomMsgEvent();
                event.setSendComplete(true);
                event.setMessage(message);
                EventBus.getDefault().post(event);
            }
        }
    };
    /**
     * Batches from the IM SDK go through onIncomingMessage. Null or empty batches are dropped
     * before any per-message work.
     */
    Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            if (messages != null && !messages.isEmpty()) {
                onIncomingMessage(messages);
            }
        }
    };

    /**
     * Logs connection changes for this room and shows a toast when the network drops. UNLOGIN only
     * logs the enter error code once an entry has succeeded.
     */
    Observer<ChatRoomStatusChangeData> onlineStatus = new Observer<ChatRoomStatusChangeData>() {
        @Override
        public void onEvent(ChatRoomStatusChangeData chatRoomStatusChangeData) {
            // Status changes for other rooms are ignored.
            if (chatRoomStatusChangeData.roomId.equals(roomId)) {
                if (chatRoomStatusChangeData.status == StatusCode.CONNECTING) {
                    YLog.d("连接中...");
                } else if (chatRoomStatusChangeData.status == StatusCode.LOGINING) {
                    YLog.d("登录中...");
                } else if (chatRoomStatusChangeData.status == StatusCode.UNLOGIN) {
                    if (hasEnterSuccess) {
                        int code = NIMClient.getService(ChatRoomService.class).getEnterErrorCode(roomId);
                        YLog.d("chat room enter error code:" + code);

                    }
                } else if (chatRoomStatusChangeData.status == StatusCode.NET_BROKEN) {
                    YToast.shortToast(context, "网络中断");
                }

                YLog.d("chat room online status changed to " + chatRoomStatusChangeData.status.name());
            }
        }

    };

    /**
     * In replay mode (status "3") all room traffic is ignored. Notifications refresh the online
     * count, and custom messages drive the interactive widgets.
     */
    public void onIncomingMessage(List<ChatRoomMessage> messages) {
        if (status.equals("3")) {
            return;
        }
        for (ChatRoomMessage message : messages) {
            // Messages for other rooms or other session types are skipped one by one.
            if (isMyMessage(message)) {
                if (message.getMsgType() == MsgTypeEnum.notification) {
                    // Any notification message for this room only triggers a new online count
                    // request.
                    getChatRoomOnlineNumber();
                } else if (message.getMsgType() == MsgTypeEnum.custom) {
                    // A malformed custom message is logged and skipped so that it cannot break
                    // handling of the rest of the batch.
                    try {
                        handleCustomMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The remote extension is turned back into JSON and parsed as CustomBaseMode. Its content
     * field holds a nested JSON string that is parsed again according to the message type.
     */
    private void handleCustomMessage(ChatRoomMessage message) {
        // The extension map is serialized back to JSON so that Gson can fill CustomBaseMode's
        // message type, action type, data type and content. The content is itself a JSON string
        // and is decoded a second time below.
        String json = new Gson().toJson(message.getRemoteExtension());
        YLog.i("数据变化自定义消息： " + json);
        CustomBaseMode customMsgMode = new Gson().fromJson(json, CustomBaseMode.class);
        String msgType = customMsgMode.getMsgType();
        // Two families: action messages, told apart by actionType (reward, follow, praise), and
        // data messages, told apart by the numeric dataType.
        if (CustomMsgType.MsgType.action.toString().equals(msgType)) {
            if (String.valueOf(customMsgMode.getActionType()).equals(CustomMsgType.ActionType.reward.toString())) {
                MsgGiftInfo info = new Gson().fromJson(customMsgMode.getContent(), MsgGiftInfo.class);
                // Show type 2 goes to the two-slot gift banner, and show type 3 goes to the
                // full-screen gift animation. In both cases the anchor totals are updated.
                if (info.getShowType() == 2) {
                    GiftModel giftModel = new GiftModel(info.getShowType(), info.getPresentName(),
                            info.getPresentName(), info.getPresentNum(),
                            info.getPresentIcon(), info.getUserName(),
                            info.getUserName(), System.currentTimeMillis());
                    giftControl.loadGift(giftModel);
                } else if (info.getShowType() == 3) {
                    GiftModel giftModel = new GiftModel(info.getShowType(), info.getPresentName(),
                            info.getPresentName(), info.getPresentNum(),
                            info.getScreenGif(), info.getUserName(),
                            info.getUserName(), System.currentTimeMillis());
                    giftScreenControl.loadScreenGift(giftModel);
                }
                handleScoreAndMoney(info);
            } else if (String.valueOf(customMsgMode.getActionType()).equals(CustomMsgType.ActionType.follow.toString())) {
                MsgFollowInfo info = new Gson().fromJson(customMsgMode.getContent(), MsgFollowInfo.class);
                // Every anchor with the matching id gets the new fan total, since the loop does
                // not stop at the first match.
                for (int i = 0; i < anchorDataList.size(); i++) {
                    if (info.getAnchorId().equals(anchorDataList.get(i).getAnchorpersonId())) {
                        // A non-numeric total throws here. onIncomingMessage catches the
                        // exception, and the rest of the batch is still handled.
                        anchorDataList.get(i).setFansNum(Integer.valueOf(info.getTotal()));
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
            } else if (String.valueOf(customMsgMode.getActionType()).equals(CustomMsgType.ActionType.praise.toString())) {
                MsgPraiseInfo info = new Gson().fromJson(customMsgMode.getContent(), MsgPraiseInfo.class);
                // The praise total is shown as the text sent, without formatting.
                tvPraiseNum.setText(info.getTotal());
            }
        } else if (CustomMsgType.MsgType.data.toString().equals(msgType)) {
            // A content of "-1" means the resource of that data type was withdrawn. Any other
            // content carries the new resource.
            if (customMsgMode.getContent().equals("-1")) {
                // The tag indexes passed to updateResourceStatus are 0 vote, 1 content, 2 topic, 3
                // event and 4 shop.
                if (customMsgMode.getDataType() == 24) {
                    updateResourceStatus(false, 0);
                    if (voteWindow != null && voteWindow.isShowing()) {
                        voteWindow.dismiss();
                    }
                    YLog.i("IM消息_删除投票");
                } else if (customMsgMode.getDataType() == 11 || customMsgMode.getDataType() == 6) {
                    updateResourceStatus(false, 1);
                    YLog.i("IM消息_删除内容");
                } else if (customMsgMode.getDataType() == 19) {
                    updateResourceStatus(false, 2);
                    if (topicWindow != null && topicWindow.isShowing()) {
                        topicWindow.dismiss();
                    }
                    YLog.i("IM消息_删除话题");
                } else if (customMsgMode.getDataType() == 5) {
                    updateResourceStatus(false, 3);
                    if (eventWindow != null && eventWindow.isShowing()) {
                        eventWindow.dismiss();
                    }
                    YLog.i("IM消息_删除活动");
                } else if (customMsgMode.getDataType() == 26) {
                    updateResourceStatus(false, 4);
                    if (shopWindow != null && shopWindow.isShowing()) {
                        shopWindow.dismiss();
                    }
                    YLog.i("IM消息_删除购物");
                } else if (customMsgMode.getDataType() == 25) {
                    imgWelfare.setVisibility(View.GONE);
                    if (welfareDialog != null && welfareDialog.isShowing()) {
                        welfareDialog.dismiss();
                    }
                    YLog.i("IM消息_删除福利");
                } else if (customMsgMode.getDataType() == 30) {
                    imgRedPaper.setVisibility(View.GONE);
                    if (redPapgerDialog != null && redPapgerDialog.isShowing()) {
                        redPapgerDialog.dismiss();
                    }
                    YLog.i("IM消息_撤销红包");
                } else if (customMsgMode.getDataType() == 311 || customMsgMode.getDataType() == 31) {
                    banner.stopAutoPlay();
                    adLayout.setVisibility(View.GONE);
                    YLog.i("IM消息_删除广告位");
                }
            } else {
                // Data message that carries content. Each resource type is parsed into its bean,
                // its tag is enabled and its cached popup is dropped.
                if (customMsgMode.getDataType() == 24) {
                    voteInfoBean = new Gson().fromJson(customMsgMode.getContent(), VoteInfoBean.class);
                    updateResourceStatus(true, 0);
                    // The cached popup is dropped so that the next tap builds it from the new
                    // data.
                    voteWindow = null;
                    YLog.i("IM消息_新增投票");
                } else if (customMsgMode.getDataType() == 11 || customMsgMode.getDataType() == 6) {
                    // No bean is kept for content messages (types 11 and 6). The content tag opens
                    // a screen that receives only the column and program ids.
                    updateResourceStatus(true, 1);
                    YLog.i("IM消息_新增内容");
                } else if (customMsgMode.getDataType() == 19) {
                    topicBean = new Gson().fromJson(customMsgMode.getContent(), TopicBean.class);
                    updateResourceStatus(true, 2);
                    topicWindow = null;
                    YLog.i("IM消息_新增话题");
                } else if (customMsgMode.getDataType() == 5) {
                    campaignBean = new Gson().fromJson(customMsgMode.getContent(), CampaignBean.class);
                    updateResourceStatus(true, 3);
                    eventWindow = null;
                    YLog.i("IM消息_新增活动");
                } else if (customMsgMode.getDataType() == 26) {
                    shopBean = new Gson().fromJson(customMsgMode.getContent(), ShopBean.class);
                    updateResourceStatus(true, 4);
                    shopWindow = null;
                    YLog.i("IM消息_新增购物");
                } else if (customMsgMode.getDataType() == 311) {
                    // Auto-play stops before the list is replaced, and setAdData starts the banner
                    // again with the new list.
                    banner.stopAutoPlay();
                    List<AdBean> adList = new Gson().fromJson(customMsgMode.getContent(),
                            new TypeToken<List<AdBean>>() {
                            }.getType());
                    // Only a null parse result hides the banner. An empty list still shows the ad
                    // layout with whatever setAdData adds.
                    if (adList != null) {
                        adLayout.setVisibility(View.VISIBLE);
                        adBeanList.clear();
                        adBeanList.addAll(adList);
                        setAdData();
                        YLog.i("IM消息_新增广告位 size = " + adList.size());
                    } else {
                        adLayout.setVisibility(View.GONE);
                        YLog.i("IM消息_广告位没有了");
                    }
                } else if (customMsgMode.getDataType() == 25) {
                    // The welfare icon is shown and the grab dialog opens at once. showWelfare
                    // then applies its own role check to the icon.
                    imgWelfare.setVisibility(View.VISIBLE);
                    welfareBean = new Gson().fromJson(customMsgMode.getContent(), WelfareInfoBean.class);
                    showWelfare();
                    YLog.i("IM消息_发福利了");
                } else if (customMsgMode.getDataType() == 30) {
                    // A host who is also one of this program's anchors gets no grab icon.
                    // showRedPager still runs and applies its own role check.
                    if (UserInfo.isProgramHost(programId) && UserInfo.isAnchor(getAnchorPersonList())) {
                        imgRedPaper.setVisibility(View.GONE);
                    } else {
                        imgRedPaper.setVisibility(View.VISIBLE);
                    }
                    redPaperBean = new Gson().fromJson(customMsgMode.getContent(), RedPaperBean.class);
                    showRedPager();
                    YLog.i("IM消息_发红包了");
                } else if (customMsgMode.getDataType() == 9) {
                    MsgProgramInfo info = new Gson().fromJson(customMsgMode.getContent(), MsgProgramInfo.class);
                    // A video status of 1 turns the toggle on with tag "0", so the next tap opens
                    // video. Any other value closes open video and resumes audio.
                    if (info.getVideoStatus() == 1) {
                        ifOpenVideo = true;
                        imgSignal.setTag("0");
                        imgSignal.setVisibility(View.VISIBLE);
                        imgSignal.setImageResource(R.drawable.icon_chat_video);
                        YToast.shortToast(this, "主播已开启视频直播");
                        YLog.i("IM消息_开启视频");
                    } else {
                        ifOpenVideo = false;
                        imgSignal.setVisibility(View.GONE);
                        if (llVideo.getVisibility() == View.VISIBLE) {
                            closeVideo();
                            YToast.shortToast(context, "视频直播已结束");
                            videoView.stopPlayback();
                        }
                        if (Constants.curEntity != null && Constants.curEntity.getPlayUrl() != null) {
                            // Audio resumes from the global current entity's play URL, and only if
                            // it has one.
                            MyPlayer.getInstance(context).play(Constants.curEntity.getPlayUrl());
                        }
                        YLog.i("IM消息_关闭视频");
                    }
                } else if (customMsgMode.getDataType() == 7) {
                    // For a broadcast info message, any open video is closed first, whatever the
                    // new address is.
                    MsgRadioLiveInfo info = new Gson().fromJson(customMsgMode.getContent(), MsgRadioLiveInfo.class);

                    if (llVideo.getVisibility() == View.VISIBLE) {
                        closeVideo();
                        videoView.stopPlayback();
                    }
                    imgSignal.setTag("0");
                    // An empty broadcast video address falls back to audio playback of the current
                    // entity. A new address is used only while video is on.
                    if (TextUtils.isEmpty(info.getBroadcastVideo())) {
                        YLog.i("IM消息_视频地址清空了");
                        imgSignal.setVisibility(View.GONE);
                        if (Constants.curEntity != null && Constants.curEntity.getPlayUrl() != null) {
                            MyPlayer.getInstance(context).play(Constants.curEntity.getPlayUrl());
                        }
                    } else if (ifOpenVideo) {
                        YLog.i("IM消息_视频地址变化,频道已开启视频直播");
                        imgSignal.setVisibility(View.VISIBLE);
                        imgSignal.setImageResource(R.drawable.icon_chat_video);
                        videoUrl = info.getBroadcastVideo();
                    } else {
                        YLog.i("IM消息_视频地址变化,频道没有开启视频直播");
                    }
                } else if (customMsgMode.getDataType() == 8) {
                    MsgColumnLiveInfo info = new Gson().fromJson(customMsgMode.getContent(), MsgColumnLiveInfo.class);
                    setTopTitle(info.getColumnTitle());
                    YLog.i("IM消息_栏目标题变化");
                } else if (customMsgMode.getDataType() == 12) {
                    // The content is a JSON array, decoded element by element into
                    // ColumnAnchorBean objects.
                    JsonParser parser = new JsonParser();
                    JsonArray jsonArray = parser.parse(customMsgMode.getContent()).getAsJsonArray();
                    Gson gson = new Gson();
                    ArrayList<ColumnAnchorInfo.ColumnAnchorBean> beanList = new ArrayList<>();
                    for (JsonElement element : jsonArray) {
                        ColumnAnchorInfo.ColumnAnchorBean bean = gson.fromJson(element, ColumnAnchorInfo.ColumnAnchorBean.class);
                        beanList.add(bean);
                    }
                    // Anchor updates are copied field by field only when the counts match. A count
                    // change is not applied here and waits for getAnchorInfo.
                    if (anchorDataList.size() == beanList.size()) {
                        for (int i = 0; i < anchorDataList.size(); i++) {
                            anchorDataList.get(i).setAnchorpersonId(beanList.get(i).getAnchorpersonId());
                            anchorDataList.get(i).setAnchorpersonName(beanList.get(i).getAnchorpersonName());
                            anchorDataList.get(i).setAnchorpersonPic(beanList.get(i).getAnchorpersonPic());
                            anchorDataList.get(i).setAnchorAccountPo(beanList.get(i).getAnchorAccountPo());
                            anchorDataList.get(i).setRewardRankingList(beanList.get(i).getRewardRankingList());
                            anchorDataList.get(i).setFansNum(beanList.get(i).getFansNum());
                            anchorDataList.get(i).setFansNickName(beanList.get(i).getFansNickName());
                        }
                    }
                    // Runs even when the counts differed, in which case the list is unchanged.
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Builds the title as "title（column name）" when both are present, otherwise shows whichever
     * one is non-empty. Example: "Morning" with "News" gives "Morning（News）".
     */
    private void setTopTitle(String columnTitle) {
        if (!TextUtils.isEmpty(columnTitle) && !TextUtils.isEmpty(columnName)) {
            tvTopTitle.setText(columnTitle.trim() + "（" + columnName + "）");
        } else {
            if (TextUtils.isEmpty(columnTitle)) {
                tvTopTitle.setText(columnName);
            } else {
                tvTopTitle.setText(columnTitle.trim());
            }
        }
    }

    /**
     * Cancels a running open animation first, so the two never run together. The layout is hidden
     * only when the close animation ends, and the top area is expanded again.
     */
    private void closeVideo() {
        if (animOn != null) {
            animOn.cancel();
        }
        animOff = new TVOffAnimation();
        animOff.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llVideo.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        llVideo.startAnimation(animOff);
        if (!expandTop.isExpand()) {
            expandTop.expand();
        }
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Counterpart of closeVideo. The video layout becomes visible as soon as the opening animation
     * starts.
     */
    private void openVideo() {
        if (animOff != null) {
            animOff.cancel();
        }
        animOn = new TVOnAnimation();
        animOn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                llVideo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        llVideo.startAnimation(animOn);
    }

    /**
     * Adds a gift to the matching anchor's JF or RMB total and shows the result if that anchor is
     * the current page. Only the first matching account is changed.
     */
    private synchronized void handleScoreAndMoney(MsgGiftInfo info) {
        // Synchronized on the activity. Anchors are matched by anchorpersonId, and anchors without
        // an account list are skipped.
        for (int i = 0; i < anchorDataList.size(); i++) {
            if (info.getAnchorpersonId().equals(anchorDataList.get(i).getAnchorpersonId())
                    && anchorDataList.get(i).getAnchorAccountPo() != null) {
                for (int j = 0; j < anchorDataList.get(i).getAnchorAccountPo().size(); j++) {
                    // JF totals are parsed as integers and RMB totals as doubles. An unparsable
                    // summoney throws NumberFormatException, which is caught, and the next account
                    // of that anchor is tried.
                    String mType = info.getPresentType();
                    if ("JF".equals(mType)) {
                        try {
                            if ("JF".equals(anchorDataList.get(i).getAnchorAccountPo().get(j).getMoneyType())) {
                                int sum = Integer.valueOf(anchorDataList.get(i).getAnchorAccountPo().get(j).getSummoney());
                                // The gift's value is its unit price times its count. Example: a
                                // price of 10 JF times 3 gifts adds 30 to the total.
                                sum += info.getPresentCast() * info.getPresentNum();
                                if (i == curPagePosition) {
                                    tvScoreNum.setText(StringUtils.formatScore(String.valueOf(sum)));
                                }
                                anchorDataList.get(i).getAnchorAccountPo().get(j).setSummoney(String.valueOf(sum));
                                YLog.i("sum JF = " + StringUtils.formatScore(String.valueOf(sum)));
                                pagerAdapter.notifyDataSetChanged();
                                // Returns after the first matching account so the same gift is
                                // never counted twice.
                                return;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else if ("RMB".equals(mType)) {
                        try {
                            if ("RMB".equals(anchorDataList.get(i).getAnchorAccountPo().get(j).getMoneyType())) {
                                // Example: a stored "12.5" plus a cast of 2 times 3 gifts gives
                                // 18.5, which is written back as "18.5" and shown formatted if
                                // this anchor is on screen.
                                double sum = Double.valueOf(anchorDataList.get(i).getAnchorAccountPo().get(j).getSummoney());
                                sum += info.getPresentCast() * info.getPresentNum();
                                if (i == curPagePosition) {
                                    tvRmbNum.setText(StringUtils.formatMoney(String.valueOf(sum)));
                                }
                                anchorDataList.get(i).getAnchorAccountPo().get(j).setSummoney(String.valueOf(sum));
                                YLog.i("sum RMB = " + StringUtils.formatMoney(String.valueOf(sum)));
                                pagerAdapter.notifyDataSetChanged();
                                return;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Drives the anchor pager's auto-scroll. It holds the activity weakly so a pending message
     * does not keep a finished activity alive.
     */
    private static class AutoScrollHandler extends Handler {
        /**
         * Weak reference to the owner, read on each tick.
         */
        WeakReference<LiveChatRoomActivity> mActivityReference;
        boolean pause = false;

        AutoScrollHandler(LiveChatRoomActivity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity is gone the loop stops, because no further message is posted.
            LiveChatRoomActivity activity = mActivityReference.get();
            if (activity != null) {
                // While paused, the loop keeps re-posting itself without moving the page, so it
                // resumes as soon as pause is cleared.
                if (!pause) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
                // Reschedules itself with the same message id every autoScrollTime milliseconds
                // (5000 by default).
                sendEmptyMessageDelayed(msg.what, autoScrollTime);
            }
        }

        /**
         * Clears the pause flag and starts a fresh loop with message id 1.
         */
        void startLoop() {
            pause = false;
            // Clears any pending tick first so that calling startLoop twice never runs two loops
            // at once.
            removeCallbacksAndMessages(null);
            sendEmptyMessageDelayed(1, autoScrollTime);
        }

        /**
         * Removes pending ticks. The loop stays stopped until a new message is posted.
         */
        void stopLoop() {
            removeCallbacksAndMessages(null);
        }
    }

    /**
     * A message belongs to this screen only if it is a chat room message whose session id equals
     * roomId. A null session id is rejected.
     */
    public boolean isMyMessage(IMMessage message) {
        return message.getSessionType() == SessionTypeEnum.ChatRoom && message.getSessionId() != null
                && message.getSessionId().equals(roomId);
    }

    /**
     * Leaves the chat room for roomId. It is called from finish.
     */
    private void logoutChatRoom() {
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
    }

    /**
     * The displayed count is the server count plus roomBaseNum. It stays hidden until roomBaseNum
     * is known, since -1 means not loaded yet. Example: 12 online plus a base of 500 shows
     * "512在线".
     */
    public void getChatRoomOnlineNumber() {
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(roomId).setCallback(new RequestCallbackWrapper<ChatRoomInfo>() {
            @Override
            public void onResult(int code, ChatRoomInfo result, Throwable exception) {
                if (result != null && roomBaseNum != -1) {
                    onLineNum = result.getOnlineUserCount() + roomBaseNum;
                    tvOnlineNum.setText(onLineNum + "在线");
                }
            }
        });
    }

    /**
     * Only drops the reference to the finished enter request.
     */
    private void onLoginDone() {
        enterRequest = null;
    }

    /**
     * Dispatches on view id. Actions that need an account call gotoLogin instead, which sets
     * toLogin so that onResume reloads after login.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment:
                // Opening the reply screen from a live program marks the tracker as coming from
                // the live room. WHERE is 4 here and in onClickShare.
                if (status.equals("2")) {
                    TrackerPath.isFromLiveRoom = true;
                }
                TrackerPath.WHERE = 4;
                if (Constants.isLogin && Constants.userMode != null) {
                    startReplyActivity(0, false);
                } else {
                    gotoLogin();
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_send:
                if (Constants.userMode != null && Constants.isLogin) {
                    publishToServer(editText.getText().toString());
                } else {
                    gotoLogin();
                }
                break;

            case R.id.tv_subscribe:
                if (Constants.isLogin && Constants.userMode != null) {
                    // The subscribe tag is null until checkSubscribeStatus answers, and taps are
                    // ignored until then. "0" means not subscribed and "1" means subscribed.
                    if (tvSubscribe.getTag() == null) {
                        return;
                    }
                    if (tvSubscribe.getTag().equals("0")) {
                        addSubscribe();
                    } else if (tvSubscribe.getTag().equals("1")) {
                        removeSubscribe();
                    }
                } else {
                    gotoLogin();
                }
                // The subscribe tracking record is sent after any tap, including one that only led
                // to the login screen.
                if (Constants.curEntity != null) {
                    UploadUserAction.appTracker(this, columnName, TrackerPath.PAGE_NAME, "-",
                            Constants.curEntity.getBroadcastName(), "-", "订阅");
                }
                break;
            case R.id.img_anchor_red_paper:
                if (Constants.userMode != null && Constants.isLogin) {
                    anchorSendRedPaper();
                } else {
                    gotoLogin();
                }
                break;
            case R.id.img_signal:
                // The imgSignal tag tracks the mode: "0" means audio is playing and a tap starts
                // video, "1" means video is playing and a tap returns to audio.
                if (imgSignal.getTag().equals("0")) {
                    // Switching to video stops the voice service and pauses the audio player
                    // before the video layout animates in.
                    PlayerService.getInstance().stopVoice();
                    initVideoLive();
                    MyPlayer.getInstance(context).mPause();
                    openVideo();
                    imgSignal.setImageResource(R.drawable.icon_chat_signal);
                    imgSignal.setTag("1");
                } else if (imgSignal.getTag().equals("1")) {
                    imgSignal.setImageResource(R.drawable.icon_chat_video);
                    imgSignal.setTag("0");
                    videoView.stopPlayback();
                    closeVideo();
                    // Going back to audio replays the global current entity's URL, if it has one.
                    if (Constants.curEntity != null && Constants.curEntity.getPlayUrl() != null) {
                        MyPlayer.getInstance(context).play(Constants.curEntity.getPlayUrl());
                    }
                }
                break;
            case R.id.pb_layout:
                // Each tap toggles the seek bar. Showing it starts the 5-second hide timer.
                if (seekBarLayout.getVisibility() == View.VISIBLE) {
                    seekBarLayout.setVisibility(View.GONE);
                } else {
                    seekBarLayout.setVisibility(View.VISIBLE);
                    initCloserSeekTimer();
                }
                break;
            case R.id.img_share:
                TrackerPath.isFromLiveRoom = true;
                onClickShare();
                break;
            case R.id.img_praise_flower:
                if (Constants.isLogin && Constants.userMode != null) {
                    sendAppraise();
                    if (Constants.curEntity != null) {
                        UploadUserAction.appTracker(this, columnName, TrackerPath.PAGE_NAME, "-",
                                Constants.curEntity.getBroadcastName(), "-", "点赞");
                    }
                } else {
                    gotoLogin();
                }
                break;
            case R.id.img_gift:
                sendGift();
                break;
            case R.id.ll_rmb:
                // The ranking screen is told which list to show: "RMB", "JF" or "3".
                Intent intent = new Intent(context, RankingActivity.class);
                intent.putExtra("rankingType", "RMB");
                startActivity(intent);
                break;
            case R.id.ll_score:
                intent = new Intent(context, RankingActivity.class);
                intent.putExtra("rankingType", "JF");
                startActivity(intent);
                break;
            case R.id.ll_praise:
                intent = new Intent(context, RankingActivity.class);
                intent.putExtra("rankingType", "3");
                startActivity(intent);
                break;
            case R.id.img_red_paper:
                if (Constants.userMode != null && Constants.isLogin) {
                    // The button stays disabled until the grab request answers, so repeated taps
                    // do not send more requests.
                    imgRedPaper.setEnabled(false);
                    userRobRedPaper();
                } else {
                    gotoLogin();
                }
                break;
            case R.id.img_welfare:
                if (Constants.userMode != null && Constants.isLogin) {
                    imgWelfare.setEnabled(false);
                    userRobWelfare();
                } else {
                    gotoLogin();
                }
                break;
            case R.id.img_list:
                // The history screen gets the column, broadcast and program, plus the interactive
                // model type "2".
                intent = new Intent(context, ColumnHistoryActivity.class);
                intent.putExtra("interactiveModelType", "2");
                intent.putExtra("columnId", columnId);
                intent.putExtra("columnName", columnName);
                intent.putExtra("broadcastName", broadcastName);
                intent.putExtra("programId", programId);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_open, R.anim.activity_closes);
                break;
            case R.id.tv_tag_vote:
                // Unlike the topic, event and shop popups, the vote popup is built anew on each
                // tap.
                voteWindow = popupWindowManager.createVotePopupWindow(context, tvTagVote, voteInfoBean, programId);
                if (status.equals("2")) {
                    // Behaviour records are sent only in live mode. Each tag passes its own
                    // resource id and its own numeric code.
                    UserBehaviourHttp.liveRecord(columnId, programId, voteInfoBean.getId(), 202);
                }
                if (Constants.curEntity != null) {
                    UploadUserAction.appTracker(this, voteInfoBean.getTitle(), TrackerPath.PAGE_NAME, "-",
                            Constants.curEntity.getBroadcastName(), "-", "投票");
                }
                break;
            case R.id.tv_tag_content:
                intent = new Intent(context, ColumnContentActivity.class);
                intent.putExtra("columnId", columnId);
                intent.putExtra("programId", programId);
                // The content screen is given only the column and program ids.
                context.startActivity(intent);
                if (status.equals("2")) {
                    UserBehaviourHttp.liveRecord(columnId, programId, "", 211);
                }
                if (Constants.curEntity != null) {
                    UploadUserAction.appTracker(this, "内容", TrackerPath.PAGE_NAME, "-",
                            Constants.curEntity.getBroadcastName(), "-", "内容");
                }
                break;
            case R.id.tv_tag_topic:
                // Topic, event and shop popups are built once and then re-shown. A new resource
                // message clears the cached window so it is built again.
                if (topicWindow == null) {
                    topicWindow = popupWindowManager.createTopicPopupWindow(context, tvTagVote, topicBean, programId);
                } else {
                    topicWindow.showAsDropDown(tvTagVote);
                }
                if (status.equals("2")) {
                    UserBehaviourHttp.liveRecord(columnId, programId, String.valueOf(topicBean.getId()), 210);
                }
                if (Constants.curEntity != null) {
                    UploadUserAction.appTracker(this, topicBean.getTitle(), TrackerPath.PAGE_NAME, "-",
                            Constants.curEntity.getBroadcastName(), "-", "话题");
                }
                break;
            case R.id.tv_tag_event:
                if (eventWindow == null) {
                    eventWindow = popupWindowManager.createEventPopupWindow(context, tvTagVote, campaignBean);
                } else {
                    eventWindow.showAsDropDown(tvTagVote);
                }
                if (status.equals("2")) {
                    UserBehaviourHttp.liveRecord(columnId, programId, campaignBean.getId(), 212);
                }
                if (Constants.curEntity != null) {
                    UploadUserAction.appTracker(this, campaignBean.getTitle(), TrackerPath.PAGE_NAME, "-",
                            Constants.curEntity.getBroadcastName(), "-", "活动");
                }
                break;
            case R.id.tv_tag_shop:
                if (shopWindow == null) {
                    shopWindow = popupWindowManager.createShopPopupWindow(context, tvTagShop, shopBean);
                } else {
                    shopWindow.showAsDropDown(tvTagVote);
                }
                if (status.equals("2")) {
                    UserBehaviourHttp.liveRecord(columnId, programId, String.valueOf(shopBean.getShoppingId()), 213);
                }
                if (Constants.curEntity != null) {
                    UploadUserAction.appTracker(this, shopBean.getLinkUrl(), TrackerPath.PAGE_NAME, "-",
                            Constants.curEntity.getBroadcastName(), "-", "购物");
                }
                break;
        }
    }

    /**
     * Subscribes to the column and updates the button tag, its text, the user's subscribed-column
     * count and listeners through a SubscribeEvent.
     */
    private void addSubscribe() {
        new SubscribeApi().addSubscribe(context, columnId, "8", new CallBack<BaseBean>(context) {
            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                if (result != null) {
                    tvSubscribe.setTag("1");
                    tvSubscribe.setText("已订阅");
                    YToast.shortToast(context, "订阅成功！");
                    // The subscribed-column count in the global user bean is adjusted locally by
                    // one, without a refetch.
                    Constants.userBean.getCon().getUserExtendInfo()
                            .setColumnNum(Constants.userBean.getCon().getUserExtendInfo().getColumnNum() + 1);
                    SubscribeEvent event = new SubscribeEvent();
                    event.setAddColumn(true);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                YToast.shortToast(context, result.getDes());
            }
        });
    }

    /**
     * Mirror of addSubscribe. It sets tag "0", lowers the stored column count by one and posts a
     * SubscribeEvent with removeColumn.
     */
    private void removeSubscribe() {
        new SubscribeApi().removeSubscribe(context, columnId, "8", new CallBack<BaseBean>(context) {
            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                if (result != null) {
                    tvSubscribe.setTag("0");
                    tvSubscribe.setText("订阅");
                    YToast.shortToast(context, "取消订阅成功！");
                    Constants.userBean.getCon().getUserExtendInfo()
                            .setColumnNum(Constants.userBean.getCon().getUserExtendInfo().getColumnNum() - 1);
                    SubscribeEvent event = new SubscribeEvent();
                    event.setRemoveColumn(true);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                YToast.shortToast(context, result.getDes());
            }
        });
    }

    /**
     * Success means the column is subscribed. Any error response is taken to mean it is not.
     */
    private void checkSubscribeStatus() {
        new SubscribeApi().columnIsSubscribed(context, columnId, "8", new CallBack<BaseBean>(context) {
            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                tvSubscribe.setTag("1");
                tvSubscribe.setText("已订阅");

            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                tvSubscribe.setTag("0");
                tvSubscribe.setText("订阅");
            }
        });
    }

    /**
     * Lets the anchor who is logged in send a red packet, or view one already sent, using that
     * anchor's JF balance. Tag "1" opens the send screen and tag "2" opens the detail screen.
     */
    private void anchorSendRedPaper() {
        // Nothing happens until anchors have loaded. The logged-in user's anchor id must match one
        // of them.
        if (anchorDataList.size() > 0) {
            String moneyCount = "", moneyName = "";
            for (int i = 0; i < anchorDataList.size(); i++) {
                if (anchorDataList.get(i).getAnchorpersonId().equals(Constants.userMode.getAnchorpersonId())) {
                    for (int j = 0; j < anchorDataList.get(i).getAnchorAccountPo().size(); j++) {
                        if (anchorDataList.get(i).getAnchorAccountPo().get(j).getMoneyType().equals("JF")) {
                            // If the anchor has more than one JF account, the balance and name of
                            // the last one are passed on.
                            moneyCount = anchorDataList.get(i).getAnchorAccountPo().get(j).getBalance();
                            moneyName = anchorDataList.get(i).getAnchorAccountPo().get(j).getMoneyName();
                        }
                    }
                    if (imgAnchorRedPaper.getTag().equals("1")) {
                        Intent intent2 = new Intent(this, SendRedpaperActivity.class);
                        intent2.putExtra("anchorId", Constants.userMode.getAnchorpersonId());
                        intent2.putExtra("anchorIcon", Constants.userMode.getIcon());
                        intent2.putExtra("anchorName", Constants.userMode.getNickName());
                        intent2.putExtra("broadcastId", broadcastId);
                        intent2.putExtra("moneyName", moneyName);
                        intent2.putExtra("moneyCount", moneyCount);
                        startActivity(intent2);
                    } else if (imgAnchorRedPaper.getTag().equals("2")) {
                        Intent intent2 = new Intent(this, RedpaperDetailActivity.class);
                        intent2.putExtra("anchorId", Constants.userMode.getAnchorpersonId());
                        intent2.putExtra("broadcastId", broadcastId);
                        intent2.putExtra("moneyName", moneyName);
                        intent2.putExtra("moneyCount", moneyCount);
                        startActivity(intent2);
                    }
                }
            }
        }
    }

    /**
     * Reads whether rewards are enabled for this broadcast. Gift, red-packet and total widgets are
     * shown or hidden to match, and the anchor info is then loaded.
     */
    private void getRewardSwitch(final boolean isFirst) {
        // The switch is requested for this broadcast and the current user's anchor id. Its answer
        // also decides what the host is offered.
        new GiftApi().getRewardSwitch(this, broadcastId, UserInfo.getUser().getAnchorpersonId(),
                new CallBack<RewardSwitchBean>(this) {
                    @Override
                    public void onResultOk(RewardSwitchBean result) {
                        super.onResultOk(result);
                        if (result.getSwitchStatus().equals("1")) {
                            switchStatus = true;
                            imgGift.setVisibility(View.VISIBLE);
                            if (UserInfo.isProgramHost(programId)) {
                                // In replay mode the host does not get the red packet button.
                                if (!status.equals("3")) {
                                    imgAnchorRedPaper.setVisibility(View.VISIBLE);
                                } else {
                                    imgAnchorRedPaper.setVisibility(View.GONE);
                                }
                                // Without a red gift bag flag of "1" the anchor sees the send
                                // entry (tag "1"). With it, the anchor sees the detail entry (tag
                                // "2").
                                if (TextUtils.isEmpty(result.getGetRedGiftBag()) || !result.getGetRedGiftBag().equals("1")) {
                                    imgAnchorRedPaper.setTag("1");
                                    if (!TextUtils.isEmpty(result.getRedGiftBagIcon())) {
                                        YPic.with(context).into(imgAnchorRedPaper)
                                                .shape(YPic.Shape.CIRCLE).load(result.getRedGiftBagIcon());
                                    } else {
                                        imgAnchorRedPaper.setImageResource(R.drawable.send_redpaper);
                                    }
                                } else {
                                    imgAnchorRedPaper.setTag("2");
                                    if (!TextUtils.isEmpty(result.getRedGiftBagIcon())) {
                                        YPic.with(context).into(imgAnchorRedPaper)
                                                .shape(YPic.Shape.CIRCLE).load(result.getRedGiftBagIcon());
                                    } else {
                                        imgAnchorRedPaper.setImageResource(R.drawable.send_redpaper);
                                    }
                                }
                            }
                        } else {
                            switchStatus = false;
                            imgAnchorRedPaper.setVisibility(View.GONE);
                            imgGift.setVisibility(View.GONE);
                            llRmb.setVisibility(View.GONE);
                            llScore.setVisibility(View.GONE);
                        }
                        // getAnchorInfo reads switchStatus, so the anchor info is loaded only
                        // after the switch is known.
                        getAnchorInfo(isFirst);
                    }
                });
    }

    /**
     * Sends the welfare grab with the user's id, nickname, phone and the welfare id, then shows
     * the result dialog.
     */
    private void userRobWelfare() {
        new LiveInteractiveApi().robWelfare(context, welfareBean.getAnchorpersonId(), UserInfo.getUser().getId(),
                UserInfo.getUser().getNickName(), UserInfo.getUser().getPhone(), String.valueOf(welfareBean.getWelfareId()),
                new CallBack<WelfareResultBean>(context) {
                    @Override
                    public void onResultOk(WelfareResultBean result) {
                        super.onResultOk(result);
                        DialogShow.getRobWelfareDialog(context, result, new DialogShow.IBackCallBack() {
                            @Override
                            public void OnChoose(boolean bFinish) {
                                welfareShowed = true;
                                // bFinish closes the result. If both a red packet and a welfare
                                // gift were pending, the other dialog is offered next. Otherwise
                                // the welfare link page opens.
                                if (bFinish) {
                                    if (bothShow && !redPapgerShowed) {
                                        showRedPager();
                                    }
                                } else
                                {
                                    Intent intent = new Intent(context, MusicHtmlActivity.class);
                                    intent.putExtra("htmlurl", welfareBean.getLinkUrl());
                                    intent.putExtra("htmltitle", welfareBean.getWelfareName());
                                    intent.putExtra("eventid", String.valueOf(welfareBean.getWelfareId()));
                                    intent.putExtra("type", String.valueOf(25));
                                    context.startActivity(intent);
                                }
                            }
                        });
                        // Re-enabled after any answer, including an empty one, so the button can
                        // be tapped again.
                        imgWelfare.setEnabled(true);
                        // A status of 1 with welfare info means the user got the gift, and the win
                        // is announced in the room as a text message.
                        if (result.getStatus() == 1 && result.getWelfareInfo() != null) {
                            CustomMsgUtil.getInstance().sendTextMessage(null, roomId, "我在主播福利中抢到了" + result.getWelfareInfo().getWelfareName());
                        }
                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                        imgWelfare.setEnabled(true);
                    }
                });
    }

    /**
     * Sends the red packet grab for the packet's anchor and the current user, then shows the
     * result dialog.
     */
    private void userRobRedPaper() {
        new RedpaperApi().getRedpaper(this, redPaperBean.getAnchorpersonId(),
                Constants.userMode.getId(), new CallBack<GetRedpaperBean>(this) {
                    @Override
                    public void onResultOk(GetRedpaperBean result) {
                        super.onResultOk(result);
                        DialogShow.getRedPaperDialog(LiveChatRoomActivity.this, true, result.getAnchorIcon(),
                                result.getAnchorName(), result.getAdLinkUrl(), result.getAdLogoUrl(),
                                result.getRedgiftbagName(), result.getStatus(), result.getIntegral(),
                                result.getIntegralAlias(), result.getRedgiftbagType(), new DialogShow.IBackCallBack() {
                                    @Override
                                    public void OnChoose(boolean bFinish) {
                                        redPapgerShowed = true;
                                        if (bothShow && !welfareShowed) {
                                            showWelfare();
                                        }
                                    }
                                });
                        // The button is usable again once the result dialog is up.
                        imgRedPaper.setEnabled(true);
                        if (result.getStatus() == 1) {
                            // Red gift bag type 0 is points and is shown as is. Type 1 is stored
                            // in hundredths and divided by 100, so 250 becomes 2.50.
                            if (result.getRedgiftbagType() == 0) {
                                CustomMsgUtil.getInstance().sendTextMessage(null, roomId, "我在主播红包中抢到了" + result.getIntegral() + result.getIntegralAlias());
                            } else if (result.getRedgiftbagType() == 1) {
                                CustomMsgUtil.getInstance().sendTextMessage(null, roomId, "我在主播红包中抢到了" +
                                        FormatUtil.getFormatMoney(result.getIntegral() / 100.0) + result.getIntegralAlias());
                            }
                        }
                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                        imgRedPaper.setEnabled(true);
                    }
                });
    }

    /**
     * Loads the program's column info for the current status. It sets the countdown, praise total,
     * title, video toggle, online base and stream URLs.
     */
    public void getProgramColumnInfo() {
        new LiveInteractiveApi().getProgramColumnInfo(context, columnId, programId, status, UserInfo.getUser().getId(),
                new CallBack<ProgramColumnInfo>(context) {
                    @Override
                    public void onResultOk(ProgramColumnInfo result) {
                        super.onResultOk(result);
                        if (result.getObject() != null) {
                            // Each answer restarts the state countdown with the server's remaining
                            // seconds.
                            initTimer(result.getObject().getNextChangeTime());
                            tvPraiseNum.setText(String.valueOf(result.getObject().getPraiseNum()));
                            if (!TextUtils.isEmpty(result.getObject().getColumnName())) {
                                columnName = result.getObject().getColumnName().trim();
                            }
                            setTopTitle(result.getObject().getColumnTitle());

                            String videoStatus = result.getObject().getVideoStatus();
                            // Video is offered only when the program reports video on and is live
                            // (status "2").
                            if ("1".equals(videoStatus) && status.equals("2")) {
                                ifOpenVideo = true;
                                imgSignal.setVisibility(View.VISIBLE);
                                imgSignal.setTag("0");
                                YToast.shortToast(LiveChatRoomActivity.this, "主播正在视频直播");
                            } else {
                                imgSignal.setVisibility(View.GONE);
                                ifOpenVideo = false;
                            }

                            // roomBaseNum is only set here, or to 0 on an empty result. Until then
                            // the online count stays hidden.
                            roomBaseNum = result.getObject().getRoomBaseNum();
                            getChatRoomOnlineNumber();
                            // playUrl is kept for the preview-to-live switch in initTimer, and
                            // videoUrl for the video toggle.
                            videoUrl = result.getObject().getVideoUrl();
                            playUrl = result.getObject().getPlayUrl();
                        }
                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                        roomBaseNum = 0;
                    }
                });
    }

    /**
     * Replaces the anchor list for this column. isFirst decides whether auto-scroll starts.
     */
    public void getAnchorInfo(final boolean isFirst) {
        new LiveInteractiveApi().getColumnAnchorInfo(context, columnId, UserInfo.getUser().getId(),
                new CallBack<ColumnAnchorInfo>(context) {
                    @Override
                    public void onResultOk(ColumnAnchorInfo result) {
                        super.onResultOk(result);
                        // An empty result leaves the current anchor list as it is.
                        if (result.getCon() != null && result.getCon().size() > 0) {
                            anchorDataList.clear();
                            anchorDataList.addAll(result.getCon());
                            // Example: if the index was 3 and the new list has 2 anchors, it
                            // becomes the pager's current item modulo 2.
                            if (curPagePosition >= anchorDataList.size()) {
                                curPagePosition = viewPager.getCurrentItem() % anchorDataList.size();
                            }
                            pagerAdapter.notifyDataSetChanged();
                            if (switchStatus) {
                                if (anchorDataList.size() > 0) {
                                    List<AnchorAccountBean> accountList = anchorDataList.get(curPagePosition).getAnchorAccountPo();
                                    for (int i = 0; i < accountList.size(); i++) {
                                        if ("RMB".equals(accountList.get(i).getMoneyType())) {
                                            tvRmbNum.setText(StringUtils.formatMoney(accountList.get(i).getSummoney()));
                                            llRmb.setVisibility(View.VISIBLE);
                                        } else if ("JF".equals(accountList.get(i).getMoneyType())) {
                                            tvScoreNum.setText(StringUtils.formatScore(accountList.get(i).getSummoney()));
                                            llScore.setVisibility(View.VISIBLE);
                                        } else {
                                            llRmb.setVisibility(View.GONE);
                                            llScore.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                            // Auto-scroll starts only on the first load and only with more than
                            // one anchor. The pager is first moved to the adapter's start index so
                            // it can scroll both ways.
                            if (isFirst && autoSkipHandler != null && anchorDataList.size() > 1) {
                                viewPager.setCurrentItem(pagerAdapter.getStartPageIndex());
                                viewPager.setVisibility(View.VISIBLE);
                                autoSkipHandler.sendEmptyMessageDelayed(1, autoScrollTime);
                            }
                        }
                    }
                });
    }

    /**
     * Loads the current vote, content, topic, event, shop, ad and red-packet/welfare state. Each
     * tag is enabled only when its resource exists.
     */
    private void getColumnResource() {
        // Requests resources for the broadcast, column, program and status, passing the literal
        // "-1" as the last filter.
        new LiveInteractiveApi().getColumnResource(context, broadcastId, columnId, programId,
                UserInfo.getUser().getId(), status, "-1", new CallBack<ColumnResourceBean>(context) {
                    @Override
                    public void onResultOk(ColumnResourceBean result) {
                        super.onResultOk(result);
                        if (result != null) {
                            if (result.getVoteInfo() != null && result.getVoteInfo().size() > 0) {
                                updateResourceStatus(true, 0);
                                // Only the first entry of each resource list is used.
                                voteInfoBean = result.getVoteInfo().get(0);
                            } else {
                                updateResourceStatus(false, 0);
                            }
                            // A content flag of 1 enables the content tag, and any other value
                            // disables it.
                            updateResourceStatus(result.getContent() == 1, 1);
                            if (result.getTopicInfo() != null && result.getTopicInfo().size() > 0) {
                                topicBean = result.getTopicInfo().get(0);
                                updateResourceStatus(true, 2);
                            } else {
                                updateResourceStatus(false, 2);
                            }
                            if (result.getCampaignInfo() != null && result.getCampaignInfo().size() > 0) {
                                campaignBean = result.getCampaignInfo().get(0);
                                updateResourceStatus(true, 3);
                            } else {
                                updateResourceStatus(false, 3);
                            }
                            if (result.getShoppingInfo() != null && result.getShoppingInfo().size() > 0) {
                                shopBean = result.getShoppingInfo().get(0);
                                updateResourceStatus(true, 4);
                            } else {
                                updateResourceStatus(false, 4);
                            }
                            if (result.getAdvertInfo() != null && result.getAdvertInfo().size() > 0) {
                                adLayout.setVisibility(View.VISIBLE);
                                // The list is cleared first, so calling this again replaces the
                                // ads instead of adding them a second time.
                                adBeanList.clear();
                                adBeanList.addAll(result.getAdvertInfo());
                                setAdData();
                            } else {
                                adLayout.setVisibility(View.GONE);
                            }
                            showRedPagerOrWelfare(result);
                        }
                    }
                });
    }

    /**
     * When enabled, one extra ad slot is inserted at position 2, or at the end if the list has 2
     * or fewer items. Click and page listeners index into this same list.
     */
    private void setAdData() {
        // The extra slot is only added when the ad feature is on and an ad unit id is configured.
        if (AdHubConstant.showAdHub && !TextUtils.isEmpty(AdHubConstant.LIVE_AD_UNIT_ID)) {
            AdBean adBean = new AdBean();
            adBean.setAdHub(true);
            if (adBeanList.size() > 2) {
                // Example: with ads A, B, C, D the list becomes A, B, extra, C, D. With A, B it
                // becomes A, B, extra.
                adBeanList.add(2, adBean);
            } else {
                adBeanList.add(adBeanList.size(), adBean);
            }
        }
        banner.setImageLoader(new AdImageLoader());
        banner.setImages(adBeanList);
        banner.setDelayTime(Constants.bannerDelayTime);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The tapped position indexes adBeanList, so the list must match the images given
                // to the banner.
                BannerClickHandler.getInstance().onAdClick(LiveChatRoomActivity.this,
                        adBeanList.get(position), status);
            }
        });

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The extra ad's marker is shown only while that slot is on screen.
                if (adBeanList.get(position).isAdHub()) {
                    adhubTag.setVisibility(View.VISIBLE);
                } else {
                    adhubTag.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // start() uses the images, loader, delay and listeners set above, so those calls come
        // first.
        banner.start();
    }

    /**
     * Decides which grab dialogs to show. The user's own anchor items stay hidden. When both can
     * be grabbed, the one that compares first by creation time is shown, and bothShow makes the
     * other follow.
     */
    private void showRedPagerOrWelfare(final ColumnResourceBean result) {

        // Both a red packet and a welfare gift exist, so both beans are stored before any
        // visibility or dialog decision.
        if (result.getRedGiftBagInfo() != null && result.getWelfareInfo() != null) {
            redPaperBean = result.getRedGiftBagInfo();
            welfareBean = result.getWelfareInfo();
            if (Constants.userMode != null && Constants.isLogin) {
                if (Constants.userMode.getRole() == 1 && Constants.userMode.getAnchorpersonId().equals(redPaperBean.getAnchorpersonId())) {
                    imgRedPaper.setVisibility(View.GONE);
                } else {
                    imgRedPaper.setVisibility(View.VISIBLE);
                }
                if (Constants.userMode.getRole() == 1 && Constants.userMode.getAnchorpersonId().equals(welfareBean.getAnchorpersonId())) {
                    imgWelfare.setVisibility(View.GONE);
                } else {
                    imgWelfare.setVisibility(View.VISIBLE);
                }
                if (!status.equals("3")) {
                    if (redPaperBean.getIfUserCanRob() == 1 && welfareBean.getIfUserCanRob() == 1) {
                        bothShow = true;
                        // compareTime reads both creation times with the given pattern. When it
                        // returns true the red packet dialog comes first, and otherwise the
                        // welfare dialog does.
                        if (DateUtil.compareTime(redPaperBean.getCreateTime(), welfareBean.getCreateTime(),
                                "yy-MM-dd HH:mm:ss")) {
                            showRedPager();
                        } else {
                            showWelfare();
                        }
                    } else if (redPaperBean.getIfUserCanRob() == 1) {
                        showRedPager();
                    } else if (welfareBean.getIfUserCanRob() == 1) {
                        showWelfare();
                    }
                }
            } else {
                // A logged-out user sees both icons, and the first dialog is picked by creation
                // time alone, without the ifUserCanRob flags.
                imgWelfare.setVisibility(View.VISIBLE);
                imgRedPaper.setVisibility(View.VISIBLE);
                if (!status.equals("3")) {
                    if (DateUtil.compareTime(redPaperBean.getCreateTime(), welfareBean.getCreateTime(),
                            "yy-MM-dd HH:mm:ss")) {
                        showRedPager();
                    } else {
                        showWelfare();
                    }
                }
            }
        } else {
            // Only one or neither item exists, so no follow-up dialog is chained.
            bothShow = false;
            if (result.getRedGiftBagInfo() != null) {
                redPaperBean = result.getRedGiftBagInfo();
                if (!status.equals("3") && redPaperBean.getIfUserCanRob() == 1) {
                    showRedPager();
                }
                if (Constants.userMode != null && Constants.isLogin) {
                    if (Constants.userMode.getRole() == 1 && Constants.userMode.getAnchorpersonId().equals(redPaperBean.getAnchorpersonId())) {
                        imgRedPaper.setVisibility(View.GONE);
                    } else {
                        imgRedPaper.setVisibility(View.VISIBLE);
                    }
                } else {
                    imgRedPaper.setVisibility(View.VISIBLE);
                }
            } else {
                imgRedPaper.setVisibility(View.GONE);
            }
            if (result.getWelfareInfo() != null) {
                welfareBean = result.getWelfareInfo();
                if (!status.equals("3") && welfareBean.getIfUserCanRob() == 1) {
                    showWelfare();
                }
                if (Constants.userMode != null && Constants.isLogin) {
                    if (Constants.userMode.getRole() == 1 && Constants.userMode.getAnchorpersonId().equals(welfareBean.getAnchorpersonId())) {
                        imgWelfare.setVisibility(View.GONE);
                    } else {
                        imgWelfare.setVisibility(View.VISIBLE);
                    }
                } else {
                    imgWelfare.setVisibility(View.VISIBLE);
                }
            } else {
                imgWelfare.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the welfare grab dialog, or hides the icon when the logged-in user is the welfare's
     * own anchor.
     */
    private void showWelfare() {
        // Any result dialog still open from an earlier grab is closed first.
        if (DialogShow.welfareResultDialog != null) {
            DialogShow.welfareResultDialog.dismiss();
        }
        if (Constants.userMode != null && Constants.isLogin) {
            // Any role other than 0 that matches the welfare anchor hides the entry. The
            // showRedPagerOrWelfare checks use role 1 only.
            if (Constants.userMode.getRole() != 0 && Constants.userMode.getAnchorpersonId().equals(welfareBean.getAnchorpersonId())) {
                imgWelfare.setVisibility(View.GONE);
            } else {
                imgWelfare.setVisibility(View.VISIBLE);
                welfareDialog = DialogShow.showRobWelfareDialog(LiveChatRoomActivity.this,
                        new DialogShow.IBackCallBack() {
                            @Override
                            public void OnChoose(boolean bFinish) {
                                if (Constants.isLogin && Constants.userMode != null) {
                                    userRobWelfare();
                                    if (status.equals("2")) {
                                        UserBehaviourHttp.liveRecord(columnId, programId, String.valueOf(welfareBean.getWelfareId()),
                                                215);
                                    }
                                } else {
                                    gotoLogin();
                                }
                            }
                        });
            }
        } else {
            // A logged-out user gets the same dialog, but its button leads only to login.
            welfareDialog = DialogShow.showRobWelfareDialog(LiveChatRoomActivity.this,
                    new DialogShow.IBackCallBack() {
                        @Override
                        public void OnChoose(boolean bFinish) {
                            gotoLogin();
                        }
                    });
        }
    }

    /**
     * Shows the red packet grab dialog, or hides the icon when the logged-in user is the packet's
     * own anchor.
     */
    private void showRedPager() {
        if (DialogShow.redBagResultDialog != null) {
            DialogShow.redBagResultDialog.dismiss();
        }
        if (Constants.userMode != null && Constants.isLogin) {
            if (Constants.userMode.getRole() != 0 && Constants.userMode.getAnchorpersonId().equals(redPaperBean.getAnchorpersonId())) {
                imgRedPaper.setVisibility(View.GONE);
            } else {
                imgRedPaper.setVisibility(View.VISIBLE);
                // Confirming runs the grab request and, in live mode, sends a behaviour record
                // with the red packet id.
                redPapgerDialog = DialogShow.showRobRedpaperDialog(LiveChatRoomActivity.this, 1,
                        new DialogShow.IBackCallBack() {
                            @Override
                            public void OnChoose(boolean bFinish) {
                                userRobRedPaper();
                                if (status.equals("2")) {
                                    UserBehaviourHttp.liveRecord(columnId, programId, String.valueOf(redPaperBean.getRedgiftbagId()),
                                            214);
                                }
                            }
                        });
            }
        } else {
            redPapgerDialog = DialogShow.showRobRedpaperDialog(LiveChatRoomActivity.this, 1,
                    new DialogShow.IBackCallBack() {
                        @Override
                        public void OnChoose(boolean bFinish) {
                            gotoLogin();
                        }
                    });
        }
    }

    /**
     * Enables a resource tag and colours it white, or disables it and greys it. resType runs from
     * 0 (vote) to 4 (shop), and other values change nothing.
     */
    private void updateResourceStatus(boolean clickable, int resType) {
        int color;
        if (clickable) {
            color = getResources().getColor(R.color.white);
        } else {
            color = getResources().getColor(R.color.font_gray);
        }
        switch (resType) {
            case 0:
                tvTagVote.setEnabled(clickable);
                tvTagVote.setTextColor(color);
                break;
            case 1:
                tvTagContent.setEnabled(clickable);
                tvTagContent.setTextColor(color);
                break;
            case 2:
                tvTagTopic.setEnabled(clickable);
                tvTagTopic.setTextColor(color);
                break;
            case 3:
                tvTagEvent.setEnabled(clickable);
                tvTagEvent.setTextColor(color);
                break;
            case 4:
                tvTagShop.setEnabled(clickable);
                tvTagShop.setTextColor(color);
                break;
        }
    }

    /**
     * Plays a pop animation on the praise icon and sends one praise for this program.
     */
    private void sendAppraise() {
        // true makes both parts of the set share one interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        // The praise icon grows to 1.4 times its size around its centre while fading out over 600
        // ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(600);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(600);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        // The animation starts before the request, so the tap shows feedback whatever the server
        // answers.
        imgPraiseAnim.startAnimation(animationSet);
        String userId = Constants.userMode.getId();
        new FlowerApi().addLiveAppraise(context, programId, "2", "1", userId, new CallBack<FlowerBean>(context) {
            @Override
            public void onResultOk(FlowerBean result) {
                super.onResultOk(result);
                YToast.shortToast(context, result.getDes());
                // The total returned by the server replaces the shown praise count.
                tvPraiseNum.setText(String.valueOf(result.getObject()));
                if (status.equals("2")) {
                    UserBehaviourHttp.liveRecord(columnId, programId, columnId, 203);
                }
            }

            @Override
            public void onResultError(FlowerBean result) {
                super.onResultError(result);
                YToast.shortToast(context, result.getDes());
            }
        });
    }

    /**
     * Opens the gift sheet. It needs a login and at least one loaded anchor; with no anchors the
     * tap does nothing.
     */
    private void sendGift() {
        if (Constants.userMode != null && Constants.isLogin) {
            if (anchorDataList.size() > 0) {
                ReqGiftBean rgb = new ReqGiftBean();
                rgb.setCorrelateId(programId);
                rgb.setObjectType("1");
                rgb.setRewardObjectId(columnId);
                rgb.setRewardObjectName(columnName);
                // The sender's own anchor id is set only when the user has one.
                if (!TextUtils.isEmpty(Constants.userMode.getAnchorpersonId())) {
                    rgb.setUserAnchorId(Constants.userMode.getAnchorpersonId());
                }
                rgb.setUserId(Constants.userMode.getId());
                rgb.setUserName(Constants.userMode.getNickName());
                rgb.setUserLevelIcon(Constants.levelIcon);
                // The sheet gets the request bean, the broadcast id and the anchors in pager
                // order, and reports each send back through onSend.
                giftFragment = GiftFragment.getInstance(rgb,
                        broadcastId, getAnchorPersonList());
                giftFragment.setOnGiftSendListener(this);
                giftFragment.show(getSupportFragmentManager(), "LiveChatRoomActivity");
            }
        } else {
            gotoLogin();
        }
    }


    /**
     * Builds a share link for the channel, column and program, and shares it with the current
     * anchor's id.
     */
    private synchronized void onClickShare() {
        TrackerPath.WHERE = 4;
        // The share link carries the channel, column and program ids.
        String curUrl = HttpClentLinkNet.UMENG_SHARE_IP + "/audio?channelId=" + broadcastId
                + "&providerCode=13010&version=3.4.6&appCode=13010&columnId=" + columnId + "&programId=" + programId;
        // Left empty when the current entity has no logo URL.
        String imageUrl = "";
        if (Constants.curEntity != null) {
            if (Constants.curEntity.getLogoList() != null && Constants.curEntity.getLogoList().size() > 0
                    && Constants.curEntity.getLogoList().get(0).getUrl() != null) {
                imageUrl = Constants.curEntity.getLogoList().get(0).getUrl();
            }
            // The share type is 27 when the current entity's type is "2" and 9 otherwise.
            int curShareType = 9;
            if ("2".equals(Constants.curEntity.getType())) {
                curShareType = 27;
            }
            // Sharing needs at least one anchor, and the anchor at curPagePosition goes with the
            // share.
            if (anchorDataList.size() > 0) {
                String content = "#" + columnName + "#正在“花生FM”直播，粤听悦欣赏";
                PlayWxShareUtil.getInstance(this).share(true, curUrl, imageUrl, "花生FM", content,
                        anchorDataList.get(curPagePosition).getAnchorpersonId(), columnId, curShareType, new ShareUtil.OnPlatformClickListener() {
                            @Override
                            public void onPlatformClick() {
                                AppUserRecord.record(LiveChatRoomActivity.this, AppUserRecord.ActionType.SHARE,
                                        columnId, programId, AppUserRecord.ObjType.LIVE_COLUMN);
                            }
                        });
            }
        } else {
            // Without a current entity, sharing is refused with a toast.
            YToast.shortToast(context, "暂不支持分享");
        }
    }

    /**
     * Builds a list with the id, name and picture of each anchor, in pager order, for the gift and
     * reply screens.
     */
    private List<AnchorpersonListEntity> getAnchorPersonList() {
        List<AnchorpersonListEntity> anchorpersonList = new ArrayList<>();
        for (int i = 0; i < anchorDataList.size(); i++) {
            AnchorpersonListEntity entity = new AnchorpersonListEntity();
            entity.setAnchorpersonId(anchorDataList.get(i).getAnchorpersonId());
            entity.setAnchorpersonName(anchorDataList.get(i).getAnchorpersonName());
            entity.setAnchorpersonPic(anchorDataList.get(i).getAnchorpersonPic());
            anchorpersonList.add(entity);
        }
        return anchorpersonList;
    }

    /**
     * Opens the reply screen aimed at the anchor on screen. With no anchors loaded nothing
     * happens.
     */
    public void startReplyActivity(int startType, boolean bPrivateReply) {
        if (anchorDataList != null && anchorDataList.size() > 0) {
            String anchorId = anchorDataList.get(curPagePosition).getAnchorpersonId();
            Intent intent = new Intent(this, ReplyActivity.class);
            intent.putExtra("roomId", roomId);
            intent.putExtra("replyUserId", anchorId);
            intent.putExtra("bPrivateReply", bPrivateReply);
            intent.putExtra("startType", startType);
            intent.putExtra("correlateId", programId);
            intent.putExtra("type", "8");
            // ArrayList is serializable, and the cast picks the Serializable overload of putExtra.
            intent.putExtra("anchorpersonList", (Serializable) getAnchorPersonList());
            if (Constants.curEntity != null) {
                intent.putExtra("albumName", Constants.curEntity.getBroadcastName());
            }
            startActivity(intent);
            // 0 means no exit animation for this screen.
            overridePendingTransition(R.anim.activity_open, 0);
        }
    }

    /**
     * Loads the column's history and shows the history button only when the server sets ifShow to
     * 1.
     */
    private void getColumnHistory() {
        new LiveInteractiveApi().getColumnHistory(this, columnId, new CallBack<ColumnHistoryBean>(context) {
            @Override
            public void onResultOk(ColumnHistoryBean result) {
                super.onResultOk(result);
                // The button needs both a history list and ifShow of 1.
                if (result.getCon() != null && result.getIfShow() == 1) {
                    imgThree.setVisibility(View.VISIBLE);
                } else {
                    imgThree.setVisibility(View.GONE);
                }
                if (result.getCon() != null) {
                    Constants.columnList = result.getCon();
                }
            }
        });
    }

    /**
     * Opens login and flags toLogin so that onResume refreshes state when the user returns.
     */
    private void gotoLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        toLogin = true;
    }

    /**
     * Called by the gift sheet after a send. It records tracking and, in live mode, a behaviour
     * record for the receiving anchor.
     */
    @Override
    public void onSend(ReqGiftSend giftSend) {
        if (Constants.curEntity != null) {
            UploadUserAction.appTracker(this, giftSend.getGiftInfo().getPresentName(), TrackerPath.PAGE_NAME, "-",
                    Constants.curEntity.getBroadcastName(), "-", "礼物");
        }
        // The receiving anchor id is read outside replay and recorded only in live mode.
        if (!status.equals("3")) {
            String anchorId = giftSend.getAnchorBean().getAnchorId();
            if (status.equals("2")) {
                UserBehaviourHttp.liveRecord(columnId, programId, anchorId, 209);
            }
        }
    }

    /**
     * For an event flagged isPlayCommented, a visible but stopped video restarts while this
     * activity is on top of the stack. Otherwise the global entity's audio plays again. The
     * adapter's pause flag is then cleared.
     */
    @Subscribe
    public void onEvent(VoiceEvent event) {
        if (event.isPlayCommented()) {
            if (llVideo.getVisibility() == View.VISIBLE && !videoView.isPlaying()) {
                if (ActivityStackManager.getInstance().getCurrentActivity() instanceof LiveChatRoomActivity) {
                    videoView.start();
                }
            } else if (Constants.curEntity != null && Constants.curEntity.getPlayUrl() != null) {
                MyPlayer.getInstance(context).play(Constants.curEntity.getPlayUrl());
            }
            if (commentAdapter != null) {
                commentAdapter.setbPauseByCommentListern(false);
            }
        }
    }

    /**
     * Event codes 301 and 302 pause visible video. Code 304 restarts it only when this activity is
     * on top and the video is not already playing.
     */
    @Subscribe
    public void onEvent(final VideoEvent event) {
        if (event.getEvent() == 302) {
            if (llVideo.getVisibility() == View.VISIBLE) {
                videoView.pause();
            }
        } else if (event.getEvent() == 304) {
            if (ActivityStackManager.getInstance().getCurrentActivity() instanceof LiveChatRoomActivity) {
                if (llVideo.getVisibility() == View.VISIBLE && !videoView.isPlaying()) {
                    videoView.start();
                }
            }
        } else if (event.getEvent() == 301) {
            if (llVideo.getVisibility() == View.VISIBLE) {
                videoView.pause();
            }
        }
    }

    /**
     * Keeps the vote popup in step with vote events from the popup manager.
     */
    @Subscribe
    public void onEvent(VoteEvent event) {
        // The cached vote window is dismissed and dropped.
        if (event.isUnLogin()) {
            if (voteWindow != null) {
                voteWindow.dismiss();
                voteWindow = null;
            }
        }
        // After a completed vote, the returned bean replaces voteInfoBean, and the next tap builds
        // the popup from it.
        if (event.isVoteCompleted()) {
            voteWindow = null;
            voteInfoBean = event.getVoteInfoBean();
        }
    }

    /**
     * Only used in replay mode. Type 2 ends the refresh spinner, and type 0, posted after sending
     * a comment, reloads comments from the first page along with the anchor totals.
     */
    @Subscribe
    public void onEvent(CommentRefreshEvent event) {
        if (status.equals("3")) {
            if (event.getType() == 2) {
                if (ptrFrameLayout != null) {
                    ptrFrameLayout.refreshComplete();
                }
            } else if (event.getType() == 0) {
                fId = 0;
                lastId = "0";
                lastReplyTime = "";
                getCommentList();
                getAnchorInfo(false);
            }
        }
    }

    /**
     * Replying to a top-level comment clears beReplyCommentId, so no earlier second-level reply
     * is kept.
     */
    @Subscribe
    public void onEvent(CommentGetFirstEvent event) {
        contentType = event.getComment().getContentType();
        String name = event.getComment().getDiscussantName();
        showInputLayout(name);
        replyCommentId = event.getComment().getId();
        beReplyCommentId = null;
        replyUserId = event.getComment().getReplyUserId();
        replyUserName = event.getComment().getReplyUserName();
    }

    /**
     * Replying to a second-level comment targets its parent through replyCommentId and its author
     * as the reply user, and records the comment itself as beReplyCommentId.
     */
    @Subscribe
    public void onEvent(CommentGetSecondEvent event) {
        String name = event.getSecondComment().getDiscussantName();
        contentType = event.getSecondComment().getContentType();
        showInputLayout(name);
        replyCommentId = event.getSecondComment().getReplyCommentId();
        replyUserId = event.getSecondComment().getDiscussantId();
        replyUserName = event.getSecondComment().getDiscussantName();
        beReplyCommentId = event.getSecondComment().getId();
    }

    /**
     * Prepares the input for a reply and opens the keyboard. The keyboard listener then swaps the
     * comment bar for the input bar.
     */
    private void showInputLayout(String name) {
        // A missing name falls back to the anonymous-user hint.
        if (StringUtils.isNotEmpty(name)) {
            editText.setHint("回复  " + name + ":");
        } else {
            editText.setHint("回复  匿名用户:");
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodUtils.show(this, editText);
    }

    /**
     * Whitespace-only text is rejected. The send button stays disabled until the request returns.
     */
    private void publishToServer(String text) {
        if (TextUtils.isEmpty(text.trim())) {
            YToast.shortToast(context, "评论不能为空");
        } else {
            // Disabled until the send request answers, so repeated taps cannot send twice.
            tvSend.setEnabled(false);
            // The comment's target is the global current entity's id and name, so
            // Constants.curEntity must be set before sending.
            new CommentApi().sendComment(this, "" , contentType, text,
                    Constants.curEntity.getId(), null, replyCommentId, replyUserId,
                    replyUserName, Constants.curEntity.getName(), "13010",
                    "8", beReplyCommentId, "", "", "",
                    "", new CallBack<SendCommentBean>(this) {
                        @Override
                        public void onResultOk(SendCommentBean result) {
                            super.onResultOk(result);
                            YToast.shortToast(context, result.getDes());
                            CommentRefreshEvent event = new CommentRefreshEvent();
                            // The type 0 event is acted on by onEvent(CommentRefreshEvent) only in
                            // replay mode, where it reloads the first page.
                            event.setType(0);
                            EventBus.getDefault().post(event);
                            editText.setText("");
                            InputMethodUtils.hide(context);
                            UserBehaviourHttp.User_Program("8", Constants.curEntity.getChannelId(),
                                    Constants.curEntity.getBroadcastName(), Constants.curEntity.getColumnId(),
                                    Constants.curEntity.getName());
                            tvSend.setEnabled(true);
                        }

                        @Override
                        public void onNull() {
                            super.onNull();
                            // The send button is re-enabled on an empty answer too.
                            DialogUtils.dismissDialog();
                            tvSend.setEnabled(true);
                        }
                    });
        }
    }

    /**
     * True after the keyboard was seen open. It lets the closing branch run once per opening.
     */
    boolean isOpened = false;

    /**
     * Infers the soft keyboard from the root view's height loss. More than 350 px counts as open,
     * and this swaps the comment bar for the input bar. The closing branch runs only once after
     * each opening.
     */
    public void setListenerToRootView() {
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Example: a root view height of 1920 and a content height of 1100 give
                        // 820, which is more than 350 and counts as the keyboard being open.
                        int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                        if (heightDiff > 350) {
                            isOpened = true;
                            layoutSend.setVisibility(View.VISIBLE);
                            layoutComment.setVisibility(View.GONE);
                            seekBarLayout.setVisibility(View.GONE);
                            editText.setEnabled(true);
                            tvSend.setEnabled(true);
                        } else if (isOpened) {
                            editText.setEnabled(false);
                            tvSend.setEnabled(false);
                            layoutComment.setVisibility(View.VISIBLE);
                            layoutSend.setVisibility(View.GONE);
                            editText.setHint("");
                            isOpened = false;
                        }
                    }
                });
    }

    /**
     * Cleanup is done in finish rather than onDestroy. It leaves the room, unregisters the
     * observers and stops media and timers, and nulls the handler so later page callbacks skip
     * auto-scrolling.
     */
    @Override
    public void finish() {
        // super.finish runs first, and the cleanup below follows in the same call.
        super.finish();
        logoutChatRoom();
        // Observers are removed after leaving the room, so later SDK events no longer reach this
        // activity.
        registerObservers(false);
        if (PlayerService.getInstance() != null) {
            PlayerService.getInstance().stopVoice();
        }
        if (giftControl != null) {
            giftControl.cleanAll();
        }
        if (giftScreenControl != null) {
            giftScreenControl.cleanAll();
        }
        // Video playback stops whether or not video was showing.
        videoView.stopPlayback();
        if (giftFragment != null) {
            giftFragment.unBindFragment();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (messageFragment != null) {
            messageFragment = null;
        }
        // pause is set and pending ticks removed before the handler is dropped, so no scheduled
        // tick moves the pager afterwards.
        if (autoSkipHandler != null) {
            autoSkipHandler.pause = true;
            autoSkipHandler.removeCallbacksAndMessages(null);
            autoSkipHandler = null;
        }
        // These dialog fields are static on DialogShow, so they are cleared here for the next
        // screen.
        DialogShow.redBagResultDialog = null;
        DialogShow.welfareResultDialog = null;
        TrackerPath.isFromLiveRoom = false;
        TrackerPath.programId = "";
    }

    /**
     * Restarts visible video and refreshes the reward switch on every resume. After a login it
     * also re-enters the room and reloads resources.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Visible video that is not playing is started again.
        if (llVideo.getVisibility() == View.VISIBLE && !videoView.isPlaying()) {
            videoView.start();
        }
        // Coming back from login re-enters the room, unless in replay mode, and reloads the
        // resources and subscription. The reward switch is refreshed on every resume.
        if (Constants.isLogin && Constants.userMode != null) {
            if (toLogin) {
                if (!"3".equals(status)) {
                    enterRoom(false);
                }
                toLogin = false;
                getColumnResource();
                checkSubscribeStatus();
            }
            // Passing false keeps auto-scroll as it is when getAnchorInfo reloads the anchors.
            getRewardSwitch(false);
            // For a program host, any grab dialog still on screen is dismissed on resume.
            if (UserInfo.isProgramHost(programId)) {
                if (welfareDialog != null && welfareDialog.isShowing()) {
                    welfareDialog.dismiss();
                }
                if (redPapgerDialog != null && redPapgerDialog.isShowing()) {
                    redPapgerDialog.dismiss();
                }
            }
        }
    }

    /**
     * Counts down nextChangeTime seconds to the next state change. In preview ("1") it then offers
     * to start the live show, and when live ("2") it offers to switch to replay. Example: 90 gives
     * 90000 ms.
     */
    private void initTimer(int nextChangeTime) {
        // Without a global current entity no countdown is started.
        if (Constants.curEntity != null) {
            if ("1".equals(status)) {
                YLog.p("LiveChat_" + Constants.curEntity.getName() + "_预告状态_直播即将开始倒计时 =" +
                        " " + nextChangeTime + "秒");
                if (this.timer != null) {
                    this.timer.cancel();
                }
                // onTick does nothing; only onFinish acts, once nextChangeTime seconds have
                // passed.
                this.timer = new CountDownTimer(nextChangeTime * 1000, 1000L) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        // The dialog is shown only while the activity is still alive.
                        if (!isFinishing()) {
                            DialogShow.showLiveEndDialog(LiveChatRoomActivity.this, "直播开始", "收听精彩",
                                    new DialogShow.ICallBack() {
                                        @Override
                                        public void onOkClick() {
                                            Intent intent = new Intent();
                                            intent.putExtra("status", "2");
                                            intent.putExtra("programId", programId);
                                            // noNeedEnter is set because the room was already
                                            // entered during the preview.
                                            noNeedEnter = true;
                                            onNewIntent(intent);
                                            // After the switch, the global column id, entity type,
                                            // play URL and room id are set, then live audio starts
                                            // from playUrl.
                                            Constants.curColumnId = "-1";
                                            if (Constants.curEntity != null) {
                                                Constants.curEntity.setType("1");
                                                Constants.curEntity.setPlayUrl(playUrl);
                                                Constants.curEntity.setColumnRoomId(roomId);
                                            }
                                            MyPlayer.getInstance(context).play(playUrl);
                                        }

                                        @Override
                                        public void onCancel() {
                                            LiveChatRoomActivity.this.finish();
                                        }
                                    });
                            // The refresh event is posted as soon as the countdown ends, before
                            // the user answers the dialog.
                            RefreshEvent event = new RefreshEvent();
                            event.setRefresh(true);
                            EventBus.getDefault().post(event);
                        }
                    }
                };
                this.timer.start();
            } else if ("2".equals(status)) {
                YLog.p("LiveChat_" + Constants.curEntity.getName() + "_直播状态_直播结束倒计时 = "
                        + nextChangeTime + "秒");
                if (this.timer != null) {
                    this.timer.cancel();
                }
                this.timer = new CountDownTimer(nextChangeTime * 1000, 1000L) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        // Live audio is paused when the live show ends, even if the activity is
                        // finishing.
                        MyPlayer.getInstance(context).mPause();
                        if (!isFinishing()) {

                            DialogShow.showLiveEndDialog(LiveChatRoomActivity.this, "直播结束", "更多精彩",
                                    new DialogShow.ICallBack() {
                                        @Override
                                        public void onOkClick() {
                                            Intent intent = new Intent();
                                            intent.putExtra("status", "3");
                                            intent.putExtra("programId", programId);
                                            // Leaving the live show clears noNeedEnter. Replay
                                            // mode does not enter the room anyway.
                                            noNeedEnter = false;
                                            onNewIntent(intent);
                                            // Switches to replay, then finds this program in
                                            // today's schedule to play its recording.
                                            getProgramList(broadcastId);
                                        }

                                        @Override
                                        public void onCancel() {
                                            LiveChatRoomActivity.this.finish();
                                        }
                                    });
                            RefreshEvent event = new RefreshEvent();
                            event.setRefresh(true);
                            EventBus.getDefault().post(event);

                        }
                    }
                };
                this.timer.start();
            }
        }
    }

    /**
     * Finds today's program with this programId in the station schedule, makes it the current
     * entity, and plays its replay if a play URL exists.
     */
    private void getProgramList(final String broadcastId) {
        // Start and end date are both today, so only today's schedule is fetched.
        String startdate = DateUtil.getYMD(new Date());
        String enddate = DateUtil.getYMD(new Date());
        String userId;
        if (Constants.userMode != null && Constants.isLogin) {
            userId = Constants.userMode.getId();
        } else {
            userId = Constants.MAC;
        }
        // The device MAC is sent as well. The user id is the account id when logged in and the MAC
        // otherwise.
        new RadioApi().getProgramList(context, Constants.MAC, broadcastId,
                startdate, enddate, userId, new CallBack<ProgramListModel>(context) {
                    @Override
                    public void onResultOk(ProgramListModel result) {
                        super.onResultOk(result);
                        // Only the first day entry of the result is read.
                        if (result == null || result.getCon() == null || result.getCon().get(0) == null
                                || result.getCon().get(0).getProgamlist() == null) {
                            return;
                        }
                        for (int i = 0; i < result.getCon().get(0).getProgamlist().size(); i++) {
                            // Each item visited before the match gets the broadcast name from the
                            // result.
                            result.getCon().get(0).getProgamlist().get(i).setBroadcastName(result.getBroadcastName());
                            if (result.getCon().get(0).getProgamlist().get(i).getId().equals(programId)) {
                                Constants.curEntity = result.getCon().get(0).getProgamlist().get(i);
                                if (!TextUtils.isEmpty(result.getCon().get(0).getProgamlist().get(i).getPlayUrl())) {
                                    pbLayout.setVisibility(View.VISIBLE);
                                    MyPlayer.getInstance(context).play(result.getCon().get(0).getProgamlist().get(i).getPlayUrl());
                                } else {
                                    YToast.shortToast(context, "精彩内容正在生成，请稍后");
                                    pbLayout.setVisibility(View.GONE);
                                }
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * Hides the seek bar 5 seconds after the last interaction. Each call restarts the countdown.
     */
    private void initCloserSeekTimer() {
        if (seekTimer != null) {
            seekTimer.cancel();
        }
        // Example: 5 * 1000L is 5000 ms, so the seek bar hides 5 seconds after the last tap or
        // seek.
        long seekCloseDuration = 5 * 1000L;
        seekTimer = new CountDownTimer(seekCloseDuration, 1000L) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                seekBarLayout.setVisibility(View.GONE);
            }
        };
        seekTimer.start();
    }

    /**
     * Player progress callback. isActive comes from the superclass, and nothing is drawn while it
     * is false.
     */
    @Override
    public void onPosChange(int position, int total) {
        if (isActive) {
            if (total > 0) {
                // The maximum changes only for a positive total that differs from the current one.
                // Both bars share it, so the same position fills both equally.
                if (seekBar.getMax() != total) {
                    seekBar.setMax(total);
                    progressBar.setMax(total);
                }
            }
            seekBar.setProgress(position);
            progressBar.setProgress(position);
            tvCurrentTime.setText(TimerUtils.intToTime(position));
            tvTotalTime.setText(TimerUtils.intToTime(total));

        }
    }

    /**
     * When the track changes, both times and both bars are reset to zero while active.
     */
    @Override
    public void onSongChange() {
        if (isActive) {
            tvCurrentTime.setText("00:00");
            tvTotalTime.setText("00:00");
            seekBar.setProgress(0);
            progressBar.setProgress(0);
        }
    }

    @Override
    public void onStateChange(int state) {
        if (!isActive) {

        }
    }

    /**
     * The seek happens only when the drag is released, not on each progress change. The hide timer
     * then restarts.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            MyPlayer.getInstance(context).mSeekTo(seekBar.getProgress());
            initCloserSeekTimer();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }
    };

    /**
     * Pauses visible video and stops the ad banner while the screen is not visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // The video is paused, not stopped, so onStart can resume it.
        if (llVideo.getVisibility() == View.VISIBLE) {
            videoView.pause();
        }
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    /**
     * Resumes visible video after pausing the audio player, and restarts the ad banner.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (llVideo.getVisibility() == View.VISIBLE) {
            MyPlayer.getInstance(context).mPause();
            videoView.start();
        }
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    /**
     * Creates an IM account for the logged-in user, or for the device MAC otherwise, then logs in
     * and enters the room again.
     */
    private void createImUser() {
        // Uses the device MAC unless a user is logged in, in which case the account id is used.
        String userId = Constants.MAC;
        if (Constants.isLogin && Constants.userMode != null) {
            userId = Constants.userMode.getId();
        }
        new NimApi().createUser(this, userId, new CallBack<NimUserBean>(this) {
            @Override
            public void onResultOk(NimUserBean result) {
                super.onResultOk(result);
                YLog.i("==IM 生成新的token成功===");
                // The returned account id and token are used to log in to IM before the room is
                // entered again.
                imLogin(result.getEntity().getAccid(), result.getEntity().getToken());
            }

            @Override
            public void onNull() {
                super.onNull();
                YLog.i("==IM 生成新的token失败===");
            }
        });
    }

    /**
     * Logs in to IM with fresh credentials and, on success, enters the room again with a new
     * fragment. Failures are only logged.
     */
    private void imLogin(final String account, final String token) {
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // The account is stored before entering, so the msgStatus observer compares sends
                // against the new account.
                DemoCache.setAccount(account);
                YLog.i("IM 重新创建用户 Login onSuccess ");
                enterRoom(true);
            }

            @Override
            public void onFailed(int code) {
                YLog.i("IM 重新创建用户 Login onFailed : " + code);
            }

            @Override
            public void onException(Throwable exception) {
                YLog.i("IM 重新创建用户 Login onException : " + exception.toString());
            }
        };
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }
}
