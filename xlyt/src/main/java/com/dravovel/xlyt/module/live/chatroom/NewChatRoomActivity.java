/*
 * Runs a live chat room screen for a radio column in one of three states read from the "status"
 * extra: "1" counts down to the start, "2" is live and "3" is a topic page with a comment list.
 * onCreate builds the views, fires the column, anchor, resource, ad and history requests, and
 * either enters the NIM chat room or loads the comment list. Incoming room messages are parsed in
 * handleCustomMessage, which drives the gift animations, anchor balances, praise count, ads,
 * welfare and red packets, video toggling and resource reloads. Countdown timers switch state by
 * calling onNewIntent with a built intent. Shared state such as anchorDataList, curPagePosition,
 * status and programId is read by the click handlers. Teardown of the room, observers, handlers
 * and players happens in finish().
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
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.dravovel.xlyt.Api.live.mode.ColumnResourceListBean;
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
import com.dravovel.xlyt.Api.topic.bean.RedPaperBean;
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
import com.dravovel.xlyt.module.live.history.ColumnHistoryActivity;
import com.dravovel.xlyt.module.live.rank.RankingActivity;
import com.dravovel.xlyt.module.mine.subscribe.SubscribeEvent;
import com.dravovel.xlyt.module.nim.cache.DemoCache;
import com.dravovel.xlyt.module.nim.custom.CustomBaseMode;
import com.dravovel.xlyt.module.nim.custom.CustomMsgType;
import com.dravovel.xlyt.module.nim.custom.CustomMsgUtil;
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
import com.dravovel.xlyt.view.RoundProgressBar;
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
 * 聊天室完整版
 */
public class NewChatRoomActivity extends AppActivity implements View.OnClickListener, GiftFragment.OnGiftSendListener {

    /**
     * Pending enter request. enterRoom assigns it, and each of its three callbacks calls
     * onLoginDone, which sets it back to null, so a non-null value means an enter is still in
     * flight.
     */
    private AbortableFuture<EnterChatRoomResultData> enterRequest; // 进入聊天室请求

    private PeriscopeLayout periscopeLayout;

    private ImageView imgGift, imgRedPaper, imgPraiseAnim, imgPbCover, imgSignal, imgWelfare, imgAnchorRedPaper,
            imgThree, imgPraiseFlower;
    private GiftFragment giftFragment;
    private LinearLayout llOnline, llRmb, llScore;
    private View layoutComment, layoutSend;
    private EditText editText;
    private TextView tvPraiseNum,tvOnlineNum, tvSend, tvRmbNum, tvScoreNum, tvCurrentTime, tvTotalTime,
            tvEmpty;

    private RelativeLayout pbLayout, adLayout, praiseLayout;
    private View seekBarLayout, loadingView;
    private Banner banner;
    private RoundProgressBar pbRound;
    private SeekBar seekBar;

    /**
     * Red packet currently offered in the room. It is filled by showRedPagerOrWelfare or by an
     * incoming data message, and userRobRedPaper and showRedPager read its anchor id, so it must
     * be set before either runs.
     */
    private RedPaperBean redPaperBean;
    /**
     * Welfare currently offered in the room. It is set the same way as redPaperBean and read by
     * userRobWelfare, showWelfare and the welfare result dialog callback for its id, link and
     * name.
     */
    private WelfareInfoBean welfareBean;
    private Context context;

    private String roomId;
    private String playUrl;
    private String videoUrl;
    private String broadcastId;
    private String broadcastName;
    private String columnId;
    private String programId;
    private String columnName;
    /**
     * Mode flag compared against "1", "2" and "3" throughout. onCreate and onNewIntent overwrite
     * it from the intent, so the "2" initial value only stands until then.
     */
    private String status = "2"; // 直播状态
    /**
     * Reply target for the next comment sent from the input box. The CommentGetFirstEvent and
     * CommentGetSecondEvent handlers fill this field and the three below it, and publishToServer
     * passes all four to sendComment.
     */
    private String replyCommentId;
    private String replyUserId;
    private String replyUserName;
    private String beReplyCommentId;
    private String contentType;
    /**
     * Paging cursor for the topic comment list, together with lastId and fId. All three are reset
     * to "", "0" and 0 before a first-page load and advanced from the last item of each page.
     */
    private String lastReplyTime = "";

    // 礼物动画控制
    private GiftScreenControl giftScreenControl;
    private GiftControl giftControl;
    private Animation rotateAnim;


    // 主播区域ViewPager
    private static VerticalViewPager viewPager, resInfoViewPager;
    private LiveChatRoomAnchorInfoAdapter pagerAdapter;
    /**
     * Drives the anchor pager auto-scroll. finish() sets it to null, which is why the page
     * listener checks it for null before use.
     */
    private AutoScrollHandler autoSkipHandler = new AutoScrollHandler(this);
    /**
     * Delay in milliseconds between automatic page turns, shared by both auto-scroll handlers and
     * used as the first delay when a loop starts.
     */
    private static int autoScrollTime = 5000;
    /**
     * Index into anchorDataList of the anchor now shown. It is used for the balance display, gift
     * tallies, sharing and replies, and getAnchorInfo resets it to 0 when a new list is shorter.
     */
    private int curPagePosition = 0;
    private List<ColumnAnchorInfo.ColumnAnchorBean> anchorDataList = new ArrayList<>(); // bean

    // 内容列表ViewPager
    private NewChatRoomResInfoAdapter resInfoPagerAdapter; // adapter
    private ResInfoAutoScrollHandler resInfoAutoSkipHandler = new ResInfoAutoScrollHandler(this);
    private List<ColumnResourceListBean.ConBean> resInfoList = new ArrayList<>();
    private LinearLayout llResLayout;

    private Dialog welfareDialog, redPapgerDialog;
    private LiveChatRoomMsgFragment messageFragment; // 文本显示fragment

    /**
     * switchStatus is the reward switch from getRewardSwitch and gates the balance display.
     * toLogin is set by gotoLogin and consumed by onResume. noNeedEnter stops initStatus from
     * re-entering the room after a built intent switches the state to live.
     */
    private boolean switchStatus, toLogin, noNeedEnter;
    /**
     * Reset before every enter attempt and set on success. The online status observer reads the
     * enter error code only when this is true.
     */
    private boolean hasEnterSuccess = false; // 进入聊天室成功
    private boolean bCheckingState = false;
    /**
     * Last computed online figure, which is the room's online count plus roomBaseNum.
     */
    private int onLineNum = 0; // 直播间在线人数
    /**
     * Scroll animation length in milliseconds for both pagers. It is also the delay before the
     * anchor balance is redrawn after a page change, so the redraw lands after the animation.
     */
    private int scrollDuration = 800;

    // 弹题
    private FrameLayout frameLayout;
    private PtrClassicFrameLayout ptrFrameLayout; // 下拉刷新
    private ListView listView;
    private CommentAdapter commentAdapter;
    /**
     * Id of the last loaded comment, sent as the cursor for the next page. "0" asks for the first
     * page.
     */
    private String lastId = "0";
    /**
     * Count returned by the server after each page. Zero means the next response replaces the list
     * instead of appending to it.
     */
    private int fId = 0; // 下拉加载更多序号
    private List<CommentBean.ConBean> dataList = new ArrayList<>();
    /**
     * True while the soft keyboard is judged open by the layout listener. It makes the close
     * branch run once per close instead of on every layout pass.
     */
    boolean isOpened = false;

    private PLVideoView videoView;
    private LinearLayout llVideo;
    private ExpandLayout expandTop;
    /**
     * Finger Y at ACTION_DOWN on the video view. offsetY holds the up-minus-down difference that
     * decides whether the top area collapses or expands.
     */
    private float startY;
    private float offsetY;
    private TVOnAnimation animOn;
    private TVOffAnimation animOff;
    /**
     * Extra count added to the room's online number. It stays -1 until program info arrives, and
     * getChatRoomOnlineNumber skips updating while it is -1. onNull sets it to 0 so the count can
     * still appear.
     */
    private int roomBaseNum = -1;
    /**
     * Whether the anchor has video live on, from program info or a data message. A video address
     * change only updates videoUrl while this is true.
     */
    private boolean ifOpenVideo = false;

    /**
     * Subscription state shown by the more-menu dialog. checkSubscribeStatus sets it, and the add
     * and remove calls flip it on success.
     */
    private boolean isSubscribe = false;//是否关注
    private List<AdBean> adBeanList =new ArrayList<>();
    private boolean bothShow;
    /**
     * bothShow marks that a red packet and a welfare were both robbable, so closing one dialog
     * opens the other. redPapgerShowed and welfareShowed record which dialog was already handled
     * so the other is not reopened twice.
     */
    private boolean redPapgerShowed;
    private boolean welfareShowed;
    /**
     * seekTimer hides the seek bar after 5 s of no use. timer is the state change countdown armed
     * by initTimer and cancelled in finish().
     */
    private CountDownTimer seekTimer,timer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call in initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_chat_room_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        context = this;

        // Loaded before initView because initView starts this animation on the cover image.
        rotateAnim = AnimationUtils.loadAnimation(context, R.anim.tips);
        roomId = getIntent().getStringExtra("roomId");
        YLog.i("roomId = " + roomId);
        columnId = getIntent().getStringExtra("columnId");
        programId = getIntent().getStringExtra("programId");
        status = getIntent().getStringExtra("status");
        broadcastId = getIntent().getStringExtra("broadcastId");
        broadcastName = getIntent().getStringExtra("broadcastName");
        // Views must exist before initData and initStatus, since both write to them, and the first
        // API callbacks also touch views.
        initView();
        initData();
        checkSubscribeStatus();
        initStatus(false);
        EventBus.getDefault().register(this); // a comment sent reloads the topic-mode list
    }

    /**
     * Sets up one of two layouts for the current status. Topic mode ("3") hides the praise,
     * signal, online count and message area and shows the pull-to-refresh comment list. Any other
     * status shows the message area and enters the chat room unless noNeedEnter is set. The
     * isNewIntent flag reloads program info, which onCreate already requested through initData.
     */
    private void initStatus(boolean isNewIntent) {
        if (status.equals("3")) {
            praiseLayout.setVisibility(View.GONE);
            imgSignal.setVisibility(View.GONE);
            llOnline.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
            ptrFrameLayout.setVisibility(View.VISIBLE);
            // The playback progress area is only offered when a current entity with a play URL
            // exists to play.
            if (Constants.curEntity != null && Constants.curEntity.getPlayUrl() != null) {
                pbLayout.setVisibility(View.VISIBLE);
            }else {
                pbLayout.setVisibility(View.GONE);
            }
            // The keyboard listener swaps between the comment button bar and the send bar. It is
            // only needed where the input box is used, which is topic mode.
            setListenerToRootView();
            initCommentAdapter();
            // The cursors are reset so that getCommentList treats this as a first page and clears
            // the old list.
            fId = 0;
            lastId = "0";
            lastReplyTime = "";
            getCommentList();
        } else {
            llOnline.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.VISIBLE);
            ptrFrameLayout.setVisibility(View.GONE);
            pbLayout.setVisibility(View.GONE);

            if (isNewIntent) {
                getProgramColumnInfo();
            }
            // Only live status shows the praise area. The preview status also hides the video
            // signal icon.
            if (status.equals("2")) {
                praiseLayout.setVisibility(View.VISIBLE);
            } else {
                imgSignal.setVisibility(View.GONE);
                praiseLayout.setVisibility(View.GONE);
            }
            // Observers are removed before they are added, so a second run of initStatus does not
            // leave the same observer registered twice.
            if (!noNeedEnter) {
                registerObservers(false);
                registerObservers(true);
                enterRoom(true);
            }
        }
    }

    /**
     * Looks up every view, wires click listeners to this activity's onClick, and sets up the
     * touch, pager, text and pull-to-refresh listeners. It must run before any method that writes
     * to these fields.
     */
    private void initView() {
        ImageView imgMore = (ImageView) findViewById(R.id.img_more);
        imgThree = (ImageView) findViewById(R.id.img_list);
        TextView tvComment = (TextView) findViewById(R.id.tv_comment);
        imgSignal = (ImageView) findViewById(R.id.img_signal);
        // The tag records video state for the signal icon: "0" means audio is playing and a click
        // opens video, "1" means video is showing and a click returns to audio.
        imgSignal.setTag("0");
        ImageView imgShare = (ImageView) findViewById(R.id.img_share);
        praiseLayout = (RelativeLayout) findViewById(R.id.praise_layout);
        imgPraiseFlower = (ImageView) findViewById(R.id.img_praise_flower);
        imgPraiseAnim = (ImageView) findViewById(R.id.img_praise_anim);
        pbLayout = (RelativeLayout) findViewById(R.id.pb_layout);
        pbLayout.setOnClickListener(this);
        imgPbCover = (ImageView) findViewById(R.id.img_pb_cover);
        imgPbCover.startAnimation(rotateAnim);
        // The cover shows the first logo of the current entity, and each level of the chain is
        // checked because any part may be absent.
        if (Constants.curEntity != null && Constants.curEntity.getLogoList() != null && Constants.curEntity.getLogoList().size() > 0 && Constants.curEntity.getLogoList().get(0) != null) {
            YPic.with(this).into(imgPbCover).placeHolder(R.drawable.default_no).shape(YPic.Shape.CIRCLE).load(Constants.curEntity.getLogoList().get(0).getUrl());
        }
        pbRound = (RoundProgressBar) findViewById(R.id.pb_round);
        seekBarLayout = findViewById(R.id.seek_bar_layout);
        // Consuming long presses stops them from reaching views behind the seek bar area.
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
        imgWelfare = (ImageView) findViewById(R.id.img_welfare);
        imgRedPaper = (ImageView) findViewById(R.id.img_red_paper);
        imgAnchorRedPaper = (ImageView) findViewById(R.id.img_anchor_red_paper);
        GiftFrameLayout giftFrameLayout1 = (GiftFrameLayout) findViewById(R.id.gift_layout1);
        GiftFrameLayout giftFrameLayout2 = (GiftFrameLayout) findViewById(R.id.gift_layout2);
        GiftScreenFrameLayout screenGiftLayout = (GiftScreenFrameLayout) findViewById(R.id.screen_gift_layout);
        // Banner-style gifts go to GiftControl with its two slots, and full-screen gifts go to
        // GiftScreenControl.
        giftControl = new GiftControl(giftFrameLayout1, giftFrameLayout2);
        giftScreenControl = new GiftScreenControl(screenGiftLayout);
        llResLayout = (LinearLayout) findViewById(R.id.ll_res_layout);
        llResLayout.setOnClickListener(this);
        imgMore.setOnClickListener(this);
        imgThree.setOnClickListener(this);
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
        LinearLayout llPraise=(LinearLayout)findViewById(R.id.ll_praise);
        llRmb.setOnClickListener(this);
        llScore.setOnClickListener(this);
        llPraise.setOnClickListener(this);

        tvRmbNum = (TextView) findViewById(R.id.tv_rmb_num);
        tvScoreNum = (TextView) findViewById(R.id.tv_score_num);
        tvPraiseNum=(TextView)findViewById(R.id.tv_praise_num);
        tvOnlineNum = (TextView) findViewById(R.id.tv_online_num);
        llOnline = (LinearLayout) findViewById(R.id.ll_online);
        periscopeLayout = (PeriscopeLayout) findViewById(R.id.periscope);
        llVideo = (LinearLayout) findViewById(R.id.ll_video);
        videoView = (PLVideoView) findViewById(R.id.video_view);
        loadingView = findViewById(R.id.loading_view);
        expandTop = (ExpandLayout) findViewById(R.id.expand_top);

        // Vertical swipes on the video toggle the top area. For example, a finger that lifts 40 px
        // above where it went down gives offsetY -40, which is below -5 and collapses an expanded
        // top. A drop of more than 5 px expands it. Returning true consumes every touch on the
        // video.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction( )) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY( );
                        break;
                    case MotionEvent.ACTION_UP:
                        offsetY = event.getY( ) - startY;
                        if (offsetY < -5) {
                            if (expandTop.isExpand( )) {
                                expandTop.collapse( );
                            }
                        } else if (offsetY > 5) {
                            if (!expandTop.isExpand( )) {
                                expandTop.expand( );
                            }
                        }
                        break;
                }
                return true;
            }
        });

        // 内容资源列表
        resInfoViewPager = (VerticalViewPager) findViewById(R.id.res_info_view_pager);
        resInfoViewPager.setPageTransformer(true, new DefaultTransformer());
        // Swaps in a fixed-duration scroller so that both automatic and manual page changes take
        // scrollDuration ms.
        setViewPagerSpeed(resInfoViewPager, scrollDuration);
        resInfoViewPager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        resInfoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (null == resInfoPagerAdapter) {
                    return;
                }
                // Keeps the pager looping: when the selected position comes within three pages of
                // either end, it jumps to the same item counted from the adapter's start index.
                // The adapter may still be null before the resource list loads, hence the guard
                // above.
                if (position <= 2 || position >= resInfoPagerAdapter.getCount() - 3) {
                    int page = resInfoPagerAdapter.getItemIndexForPosition(position);
                    int newPosition = resInfoPagerAdapter.getStartPageIndex() + page;
                    resInfoViewPager.setCurrentItem(newPosition, true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging pauses the auto-scroll handler and returning to idle resumes it. The
                // handler keeps posting messages either way, but skips the page turn while paused.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (null != resInfoAutoSkipHandler) {
                            resInfoAutoSkipHandler.pause = false;
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        if (null != resInfoAutoSkipHandler) {
                            resInfoAutoSkipHandler.pause = true;
                        }
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });

        // 主播区域
        viewPager = (VerticalViewPager) findViewById(R.id.view_pager);
        viewPager.setPageTransformer(true, new DefaultTransformer());
        setViewPagerSpeed(viewPager, scrollDuration);
        viewPager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        pagerAdapter = new LiveChatRoomAnchorInfoAdapter(context, anchorDataList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Same wrap-around as the resource pager, so the anchor pager can loop in either
                // direction.
                if (position <= 2 || position >= pagerAdapter.getCount() - 3) {
                    int page = pagerAdapter.getItemIndexForPosition(position);
                    int newPosition = pagerAdapter.getStartPageIndex() + page;
                    viewPager.setCurrentItem(newPosition, true);
                }

                // 设置当前页为选中位置
                curPagePosition = position % anchorDataList.size();

                if (null != autoSkipHandler) {
                    // Posted scrollDuration ms later so the balance texts change after the page
                    // animation finishes. switchStatus must be true, so the figures stay hidden
                    // when rewards are off.
                    autoSkipHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Each account of the anchor is visited. An RMB account shows the
                            // money row and a JF account shows the score row, while an account of
                            // any other type hides both rows, including one shown earlier in the
                            // same loop.
                            if (switchStatus && anchorDataList.size() > 0) {
                                // 设置该主播的 打赏余额和积分数量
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
                    }, scrollDuration);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (null != autoSkipHandler) {
                            autoSkipHandler.pause = false;
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        if (null != autoSkipHandler) {
                            autoSkipHandler.pause = true;
                        }
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });

        editText = (EditText) findViewById(R.id.et_input);
        tvSend = (TextView) findViewById(R.id.tv_send);
        // The send button is enabled and coloured only while the box holds text.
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
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        // Pull up loads the next page from the current cursors, and pull down resets the cursors
        // so the list reloads from the start. getCommentList's CommentRefreshEvent then ends
        // either animation.
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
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
        periscopeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the heart area floats three hearts.
                periscopeLayout.addHeart();
                periscopeLayout.addHeart();
                periscopeLayout.addHeart();
            }
        });
    }

    /**
     * Prepares the video view for the live stream at videoUrl with its buffering indicator.
     * Playback starts from the prepared callback, which first pauses the audio player so the two
     * do not play at once.
     */
    private void initVideoLive() {
        YLog.i("videoUrl = " + videoUrl);
        videoView.setVideoPath(videoUrl);
        // 设置显示的模式
        videoView.setDisplayAspectRatio(2);
        // 设置播放过程中屏幕常亮
        videoView.setScreenOnWhilePlaying(true);
        loadingView.setVisibility(View.VISIBLE);
        videoView.setBufferingIndicator(loadingView);
        videoView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener( ) {
            @Override
            public void onPrepared(PLMediaPlayer plMediaPlayer) {
                MyPlayer.getInstance(context).mPause();
                videoView.start();
            }
        });

        videoView.setOnErrorListener(new PLMediaPlayer.OnErrorListener( ) {
            @Override
            public boolean onError(PLMediaPlayer plMediaPlayer, int i) {
                // Errors are only handled while the video box is on screen. For the two listed
                // error codes the same URL is set again and started. Returning true marks every
                // error as handled.
                if (llVideo.getVisibility( ) == View.VISIBLE) {
                    loadingView.setVisibility(View.VISIBLE);
                    if (i == -2002 || i == -104) {
                        videoView.setVideoPath(videoUrl);
                        videoView.start();
                    }
                }
                return true;
            }
        });


        AVOptions options = new AVOptions( );
        // 1 -> 直播
        options.setInteger("live-streaming", 1);

        videoView.setAVOptions(options);
    }
    /**
     * Uses reflection to replace ViewPager's private mScroller with a FixedSpeedScroller. If the
     * field is missing or not accessible, the exception is printed and the pager keeps its default
     * scroll speed.
     */
    private void setViewPagerSpeed(ViewPager viewPager, int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(context, new AccelerateInterpolator());
            field.set(viewPager, scroller);
            // The duration is set on the scroller object already installed, so the order of these
            // two lines does not matter.
            scroller.setmDuration(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 调专题获取评论接口
     */
    private void getCommentList() {
        // Requests one page of topic comments using fId, lastId and lastReplyTime as the cursor.
        // Both outcomes post a CommentRefreshEvent of type 2, which ends the pull-to-refresh
        // animation in the event handler below.
        new CommentApi().getSpecialCommentList(context, "", "", programId,
                String.valueOf(fId), lastId, lastReplyTime, "8", UserInfo.getAnchorpersonUserId(), new CallBack<CommentBean>(context) {
                    @Override
                    public void onResultOk(CommentBean result) {
                        super.onResultOk(result);
                        CommentRefreshEvent event = new CommentRefreshEvent( );
                        event.setType(2);
                        EventBus.getDefault().post(event);
                        // An fId of 0 marks a first-page load, so both the adapter's list and
                        // dataList are emptied before the new page is added.
                        if (fId == 0) {
                            commentAdapter.getList().clear();
                            dataList.clear();
                        }

                        // The server's running count becomes the next fId, so later calls append
                        // instead of replacing.
                        fId = result.getCurcount();

                        if (result.getCon() != null && result.getCon().size() > 0) {
                            commentAdapter.getList().addAll(result.getCon());
                            dataList.addAll(result.getCon());
                            // The cursor moves to the id and creation time of the last comment in
                            // this page.
                            lastId = result.getCon().get(result.getCon().size() - 1).getId();
                            lastReplyTime = result.getCon().get(result.getCon().size() - 1).getCreateTime();
                        }
                        commentAdapter.notifyDataSetChanged();
                        // The no-more toast appears only on a load-more that returned nothing. An
                        // empty first page shows the list's empty view instead.
                        if (fId != 0 && (result.getCon() == null || result.getCon().size() == 0)) {
                            YToast.shortToast(context, getResources().getString(R.string.no_more_date_to_load));
                        }
                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                        CommentRefreshEvent event = new CommentRefreshEvent( );
                        event.setType(2);
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * Sets the tracking ids, which only carry values in live status, starts the floating hearts
     * after 1 s and fires the initial data requests. getRewardSwitch also chains getAnchorInfo
     * once the switch is known.
     */
    private void initData() {
        if (status.equals("2")) {
            TrackerPath.columnId = columnId;
            TrackerPath.programId = programId;
        } else {
            TrackerPath.columnId = "";
            TrackerPath.programId = "";
        }

        // 点赞动效
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendHeart( );
            }
        }, 1000);

        getColumnHistory();
        getRewardSwitch(true);
        getProgramColumnInfo();
        getColumnResource();
        getColumnResourceList();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        status = intent.getStringExtra("status");
        // A switch to live status suppresses re-entering the room in initStatus. Other statuses
        // leave noNeedEnter as the caller set it.
        if ("2".equals(status)) {
            noNeedEnter = true;
        }
        programId = intent.getStringExtra("programId");
        getColumnResource();
        checkSubscribeStatus();
        getColumnResourceList();

        if (status.equals("2")) {
            TrackerPath.columnId = columnId;
            TrackerPath.programId = programId;
        } else {
            TrackerPath.columnId = "";
            TrackerPath.programId = "";
        }
        // The video box is closed and stopped before the layout changes, so no stream keeps
        // playing under the new state.
        if (llVideo.getVisibility() == View.VISIBLE) {
            closeVideo();
            videoView.stopPlayback( );
        }
        initStatus(true);

    }

    private void sendHeart() {
        // The timer counts down 333 ms with a 1000 ms tick, so onTick never fires and only
        // onFinish runs. onFinish starts a fresh timer, which gives roughly three hearts a second
        // until the activity is finishing, when the chain stops itself.
        final CountDownTimer timer = new CountDownTimer(333, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (isFinishing()) {
                    return;
                }
                periscopeLayout.addHeart( );
                sendHeart( );
            }
        };
        timer.start();
    }

    /**
     * 进入聊天室
     */
    private void enterRoom(boolean isFirst) {
        hasEnterSuccess = false;
        if (isFirst) {
            initMessageFragment();
        }

        EnterChatRoomData data = new EnterChatRoomData(roomId);
        // A logged-in user enters with their nickname and the extension map from CustomMsgUtil.
        // Anyone else enters under a fixed guest nickname.
        if (Constants.userMode != null && Constants.isLogin) {
            data.setNick(Constants.userMode.getNickName());
            data.setNotifyExtension(CustomMsgUtil.getInstance().getUserInfoMap());
        } else {
            data.setNick("游客");
        }
        // The returned future is kept in enterRequest, and each callback below clears it through
        // onLoginDone.
        enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 3);
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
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

                // Only these two failure codes lead to creating a new IM user. Other codes just
                // show the retry toast.
                if (code == 1000 || code == 302) {
                    createImUser();
                }
            }

            @Override
            public void onException(Throwable exception) {
                // The toast distinguishes a missing roomId from other errors before the activity
                // closes.
                onLoginDone();
                if (roomId == null) {
                    YToast.shortToast(context, "聊天室不存在!");
                } else {
                    YToast.shortToast(context, "进入聊天室异常!");
                }
                YLog.i("onException = " + exception.getMessage());
                finish();
            }
        });
    }

    /**
     * 弹题
     */
    private void initCommentAdapter() {
        // The adapter is built over dataList with the anchor user id, whether the current user
        // hosts programId and the content type "8". Voice clicks are posted as a VoiceEvent rather
        // than played here.
        commentAdapter = new CommentAdapter(context, R.layout.item_live_comment, true,
                dataList, UserInfo.getAnchorpersonUserId(), UserInfo.isProgramHost(programId),"8");
        listView.setEmptyView(tvEmpty);
        listView.setAdapter(commentAdapter);
        commentAdapter.setiPlayVoice(new CommentAdapter.IPlayVoice() {
            @Override
            public void play(String url) {
                VoiceEvent event = new VoiceEvent( );
                event.setUrl(url);
                EventBus.getDefault().post(event);
            }
        });
    }

    private void initMessageFragment() {
        // The transaction is skipped once the activity is finishing. commitAllowingStateLoss lets
        // it run from async callbacks such as imLogin even after the state has been saved.
        if (isFinishing()) {
            return;
        }
        messageFragment = new LiveChatRoomMsgFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        messageFragment.setArguments(bundle);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.frame_layout, messageFragment).commitAllowingStateLoss();
    }

    // 注册监听
    private void registerObservers(boolean register) {
        // Adds or removes the status, incoming and message-status observers together. finish()
        // calls this with false to undo the registration made in initStatus.
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(onlineStatus, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeMsgStatus(msgStatus, register);
    }

    /**
     * 消息状态变化
     */
    Observer<ChatRoomMessage> msgStatus = new Observer<ChatRoomMessage>() {
        // Forwards the user's own successfully sent messages as a ChatRoomMsgEvent. A text message
        // passes only when it carries an extension map without the isCommentText key, while
        // messages of other types need only be from this account and successful.
        @Override
        public void onEvent(ChatRoomMessage message) {
            // 只处理自己发送成功的非评论消息
            if (!message.getFromAccount().equals(DemoCache.getAccount())
                    || message.getStatus() != MsgStatusEnum.success
                    || (message.getMsgType() == MsgTypeEnum.text && (message.getRemoteExtension() == null || message.getRemoteExtension().containsKey("isCommentText"))) ) {
                return;
            }
            ChatRoomMsgEvent event = new ChatRoomMsgEvent( );
            event.setSendComplete(true);
            event.setMessage(message);
            EventBus.getDefault().post(event);
        }
    };

    /**
     * 传入消息
     */
    Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            // Empty or null batches are dropped before any per-message work.
            if (messages == null || messages.isEmpty()) {
                return;
            }
            onIncomingMessage(messages);
        }
    };

    /**
     * 数据变化自定义消息
     *
     * @param messages
     */
    public void onIncomingMessage(List<ChatRoomMessage> messages) {
        // 如果为专题，不处理
        if (status.equals("3")) {
            return;
        }

        for (ChatRoomMessage message : messages) {
            if (!isMyMessage(message)) {
                continue;
            }
            if (message.getMsgType() == MsgTypeEnum.notification) {
                //更新人数
                getChatRoomOnlineNumber();
                continue;
            }
            if (message.getMsgType() == MsgTypeEnum.custom) {
                try {
                    handleCustomMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 处理自定义消息
     */
    private void handleCustomMessage(ChatRoomMessage message) {
        // The remote extension map is serialized to JSON and parsed back into CustomBaseMode to
        // get the message type, action type, data type and content string.
        String json = new Gson( ).toJson(message.getRemoteExtension( ));
        YLog.i("数据变化自定义消息： " + json);
        CustomBaseMode customMsgMode = new Gson( ).fromJson(json, CustomBaseMode.class);
        MsgGiftInfo giftInfo;
        MsgFollowInfo followInfo;
        MsgPraiseInfo praiseInfo;
        String msgType = customMsgMode.getMsgType( );
        // Action messages carry gifts, follows and praise. Data messages report column data being
        // removed or added.
        if (CustomMsgType.MsgType.action.toString( ).equals(msgType)) {
            // 文字、动画、点赞、礼物、关注
            if (String.valueOf(customMsgMode.getActionType( )).equals(CustomMsgType.ActionType.reward.toString( ))) {
                // 礼物消息
                giftInfo = new Gson( ).fromJson(customMsgMode.getContent( ), MsgGiftInfo.class);
                if (giftInfo.getShowType( ) == 2) { // 2——banner显示，3——全屏显示
                    // The current time is passed as the gift's identifying stamp, and the banner
                    // gift uses the present icon as its image.
                    GiftModel giftModel = new GiftModel(
                            giftInfo.getShowType( ),
                            giftInfo.getPresentName( ),
                            giftInfo.getPresentName( ),
                            giftInfo.getPresentNum( ),
                            giftInfo.getPresentIcon( ),
                            giftInfo.getUserName( ),
                            giftInfo.getUserName( ),
                            System.currentTimeMillis( )); // 标识

                    // 加载左右两个框
                    giftControl.loadGift(giftModel);
                } else if (giftInfo.getShowType( ) == 3) {
                    // The full-screen gift uses the screen gif in place of the icon.
                    GiftModel giftModel = new GiftModel(
                            giftInfo.getShowType( ),
                            giftInfo.getPresentName( ),
                            giftInfo.getPresentName( ),
                            giftInfo.getPresentNum( ),
                            giftInfo.getScreenGif( ),
                            giftInfo.getUserName( ),
                            giftInfo.getUserName( ),
                            System.currentTimeMillis( ));
                    // 加载全屏礼物
                    giftScreenControl.loadScreenGift(giftModel);
                }

                // 打赏金额、积分
                handleScoreAndMoney(giftInfo);
            } else if (String.valueOf(customMsgMode.getActionType( )).equals(CustomMsgType.ActionType.follow.toString( ))) {
                // 关注
                followInfo = new Gson( ).fromJson(customMsgMode.getContent( ), MsgFollowInfo.class);
                // Every anchor whose id matches the follow message gets the new fan total, parsed
                // from a string with Integer.valueOf.
                for (int i = 0; i < anchorDataList.size( ); i++) {
                    if (followInfo.getAnchorId( ).equals(anchorDataList.get(i).getAnchorpersonId( ))) {
                        // 设置当前主播的粉丝量
                        anchorDataList.get(i).setFansNum(Integer.valueOf(followInfo.getTotal( )));
                        pagerAdapter.notifyDataSetChanged( );
                    }
                }
            } else if (String.valueOf(customMsgMode.getActionType( )).equals(CustomMsgType.ActionType.praise.toString( ))) {
                // 点赞
                praiseInfo = new Gson( ).fromJson(customMsgMode.getContent( ), MsgPraiseInfo.class);
                tvPraiseNum.setText(praiseInfo.getTotal());
            }
        } else if (CustomMsgType.MsgType.data.toString( ).equals(msgType)) {
            // 栏目内容变化、删除
            if (customMsgMode.getContent( ).equals("-1")) {
                // 删除
                if (customMsgMode.getDataType( ) == 24) {
                    // 删除投票
                    updateResourceStatus();
                    YLog.i("IM消息_删除投票");
                } else if (customMsgMode.getDataType( ) == 11
                        || customMsgMode.getDataType( ) == 6) {
                    // 删除内容
                    updateResourceStatus();
                    YLog.i("IM消息_删除内容");
                } else if (customMsgMode.getDataType( ) == 19) {
                    // 删除话题
                    updateResourceStatus();
                    YLog.i("IM消息_删除话题");
                } else if (customMsgMode.getDataType( ) == 5) {
                    // 删除活动
                    updateResourceStatus();
                    YLog.i("IM消息_删除活动");
                } else if (customMsgMode.getDataType( ) == 26) {
                    // 删除购物
                    updateResourceStatus();
                    YLog.i("IM消息_删除购物");
                } else if (customMsgMode.getDataType( ) == 25) {
                    // 删除福利
                    imgWelfare.setVisibility(View.GONE);
                    if (null != welfareDialog && welfareDialog.isShowing()) {
                        welfareDialog.dismiss();
                    }
                    YLog.i("IM消息_删除福利");
                } else if (customMsgMode.getDataType( ) == 30) {
                    // 撤销红包
                    imgRedPaper.setVisibility(View.GONE);
                    if (null != redPapgerDialog && redPapgerDialog.isShowing()) {
                        redPapgerDialog.dismiss();
                    }
                    YLog.i("IM消息_撤销红包");
                } else if (customMsgMode.getDataType( ) == 311
                        || customMsgMode.getDataType( ) == 31) {
                    // 移除广告位
                    banner.stopAutoPlay();
                    adLayout.setVisibility(View.GONE);
                    YLog.i("IM消息_删除广告位");
                }
            } else {
                // 新增
                if (customMsgMode.getDataType( ) == 24) {
                    // 新增投票
                    updateResourceStatus();
                    YLog.i("IM消息_新增投票");
                } else if (customMsgMode.getDataType( ) == 11
                        || customMsgMode.getDataType( ) == 6) {
                    // 新增内容
                    updateResourceStatus();
                    YLog.i("IM消息_新增内容");
                } else if (customMsgMode.getDataType( ) == 19) {
                    // 新增话题
                    updateResourceStatus();
                    YLog.i("IM消息_新增话题");
                } else if (customMsgMode.getDataType( ) == 5) {
                    // 新增活动
                    updateResourceStatus();
                    YLog.i("IM消息_新增活动");
                } else if (customMsgMode.getDataType( ) == 26) {
                    // 新增购物
                    updateResourceStatus();
                    YLog.i("IM消息_新增购物");
                } else if (customMsgMode.getDataType( ) == 311) {
                    // 新增广告位
                    banner.stopAutoPlay();
                    List<AdBean> adList = new Gson().fromJson(customMsgMode.getContent(), new TypeToken<List<AdBean>>(){}.getType());
                    if (adList != null && adList.size() > 0) {
                        adLayout.setVisibility(View.VISIBLE);
                        adBeanList.clear();
                        adBeanList.addAll(adList);
                        setAdData();
                        YLog.i("IM消息_新增广告位 size = " + adList.size());
                    }else {
                        adLayout.setVisibility(View.GONE);
                        YLog.i("IM消息_广告位没有了");
                    }
                } else if (customMsgMode.getDataType( ) == 25) {
                    // 新增福利
                    imgWelfare.setVisibility(View.VISIBLE);
                    welfareBean = new Gson( ).fromJson(customMsgMode.getContent( ), WelfareInfoBean.class);
                    showWelfare();
                    YLog.i("IM消息_发福利了");
                } else if (customMsgMode.getDataType( ) == 30) {
                    // 新增红包
                    // 判断用户是否为主播，并且是该节目的主播
                    if (UserInfo.isProgramHost(programId) && UserInfo.isAnchor(getAnchorPersonList())) {
                        imgRedPaper.setVisibility(View.GONE);
                    } else {
                        imgRedPaper.setVisibility(View.VISIBLE);
                    }

                    redPaperBean = new Gson( ).fromJson(customMsgMode.getContent( ), RedPaperBean.class);
                    showRedPager();
                    YLog.i("IM消息_发红包了");
                } else if (customMsgMode.getDataType( ) == 9) {
                    // 开启关闭视频
                    MsgProgramInfo programInfo = new Gson( ).fromJson(customMsgMode.getContent( ), MsgProgramInfo.class);
                    // A video status of 1 resets the signal icon to its "0" state, meaning a click
                    // opens video. Any other value closes the video if it is showing and resumes
                    // the live audio from the current entity.
                    if (programInfo.getVideoStatus( ) == 1) {
                        ifOpenVideo = true;
                        imgSignal.setTag("0");
                        imgSignal.setVisibility(View.VISIBLE);
                        imgSignal.setImageResource(R.drawable.icon_new_chat_room_video_on);
                        YToast.shortToast(this, "主播已开启视频直播");
                        YLog.i("IM消息_开启视频");
                    } else {
                        ifOpenVideo = false;
                        imgSignal.setVisibility(View.GONE);
                        if (llVideo.getVisibility( ) == View.VISIBLE) {
                            closeVideo();
                            YToast.shortToast(context, "视频直播已结束");
                            videoView.stopPlayback( );
                        }
                        if (Constants.curEntity != null && Constants.curEntity.getPlayUrl() != null) {
                            MyPlayer.getInstance( context ).play( Constants.curEntity.getPlayUrl( ) ); // 播放直播音频
                        }
                        YLog.i("IM消息_关闭视频");
                    }

                } else if (customMsgMode.getDataType( ) == 7) {
                    // 栏目视频状态变化
                    MsgRadioLiveInfo radioLiveInfo = new Gson( ).fromJson(customMsgMode.getContent( ), MsgRadioLiveInfo.class);
                    // Any video address change closes the video box and resets the signal tag to
                    // "0". An empty address hides the signal and resumes audio. A new address is
                    // stored only while ifOpenVideo is true.
                    if (llVideo.getVisibility( ) == View.VISIBLE) {
                        closeVideo();
                        videoView.stopPlayback( );
                    }
                    imgSignal.setTag("0");
                    if (TextUtils.isEmpty(radioLiveInfo.getBroadcastVideo( ))) {
                        YLog.i("IM消息_视频地址清空了");
                        imgSignal.setVisibility(View.GONE);
                        if (Constants.curEntity != null && Constants.curEntity.getPlayUrl() != null) {
                            MyPlayer.getInstance(context).play( Constants.curEntity.getPlayUrl( ) ); // 播放直播音频
                        }
                    } else {
                        if (ifOpenVideo) {
                            YLog.i("IM消息_视频地址变化,频道已开启视频直播");
                            imgSignal.setVisibility(View.VISIBLE);
                            imgSignal.setImageResource(R.drawable.icon_new_chat_room_video_on);
                            videoUrl = radioLiveInfo.getBroadcastVideo( );
                        }else {
                            YLog.i("IM消息_视频地址变化,频道没有开启视频直播");
                        }
                    }
                } else if (customMsgMode.getDataType( ) == 8) {
                    // 栏目主题变化
                    updateResourceStatus();
                    YLog.i("IM消息_栏目标题变化");
                } else if (customMsgMode.getDataType( ) == 12) {
                    // The content is a JSON array of anchors. The beans are copied field by field
                    // into anchorDataList only when both lists have the same size, for example 2
                    // entries against 2 held, so a list of a different size leaves the anchors
                    // unchanged while the adapter is still notified.
                    JsonParser parser = new JsonParser();
                    JsonArray jsonArray = parser.parse(customMsgMode.getContent()).getAsJsonArray();
                    Gson gson = new Gson();
                    ArrayList<ColumnAnchorInfo.ColumnAnchorBean> list = new ArrayList<>();
                    for (JsonElement user : jsonArray) {
                        //转换javabean
                        ColumnAnchorInfo.ColumnAnchorBean bean = gson.fromJson(user, ColumnAnchorInfo.ColumnAnchorBean.class);
                        list.add(bean);
                    }

                    if (anchorDataList.size( ) == list.size( )) {
                        for (int i = 0; i < anchorDataList.size( ); i++) {
                            anchorDataList.get(i).setAnchorpersonId(list.get(i).getAnchorpersonId( ));
                            anchorDataList.get(i).setAnchorpersonName(list.get(i).getAnchorpersonName( ));
                            anchorDataList.get(i).setAnchorpersonPic(list.get(i).getAnchorpersonPic( ));
                            anchorDataList.get(i).setAnchorAccountPo(list.get(i).getAnchorAccountPo( ));
                            anchorDataList.get(i).setRewardRankingList(list.get(i).getRewardRankingList( ));
                            anchorDataList.get(i).setFansNum(list.get(i).getFansNum( ));
                            anchorDataList.get(i).setFansNickName(list.get(i).getFansNickName( ));
                        }
                    }

                    pagerAdapter.notifyDataSetChanged( );
                }
            }
        }
    }


    /**
     * 将视频框收回
     */
    private void closeVideo() {
        if (null != animOn) {
            animOn.cancel();
        }
        animOff = new TVOffAnimation();
        animOff.setAnimationListener(new Animation.AnimationListener( ) {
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

        // 直播间加载打开主页面
        if (!expandTop.isExpand()) {
            expandTop.expand();
        }
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Cancels any closing animation. The box is made visible when the opening animation starts,
     * not after it ends.
     */
    private void openVideo() {
        if (null != animOff) {
            animOff.cancel();
        }
        animOn = new TVOnAnimation();
        animOn.setAnimationListener(new Animation.AnimationListener( ) {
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
     * 处理打赏资金和积分
     */
    private synchronized void handleScoreAndMoney(MsgGiftInfo giftInfo) {
        for (int i = 0; i < anchorDataList.size( ); i++) {
            // 修改该主播的余额
            if (giftInfo.getAnchorpersonId( ).equals(anchorDataList.get(i).getAnchorpersonId( ))
                    && anchorDataList.get(i).getAnchorAccountPo( ) != null) {
                for (int j = 0; j < anchorDataList.get(i).getAnchorAccountPo( ).size( ); j++) {
                    String mType = giftInfo.getPresentType( );
                    if ("JF".equals(mType)) {
                        // 积分
                        try {
                            if ("JF".equals(anchorDataList.get(i).getAnchorAccountPo( ).get(j).getMoneyType( ))) {
                                // A balance that does not parse is caught below, and the loop
                                // moves on to the next account.
                                int sum = Integer.valueOf(anchorDataList.get(i).getAnchorAccountPo( ).get(j).getSummoney( ));
                                // 当前余额累加
                                sum = (int) (sum + giftInfo.getPresentCast( ) * giftInfo.getPresentNum( ));

                                if (i == curPagePosition) {
                                    tvScoreNum.setText(StringUtils.formatScore(String.valueOf(sum)));
                                }
                                anchorDataList.get(i).getAnchorAccountPo( ).get(j).setSummoney(String.valueOf(sum));
                                YLog.i("sum JF = " + StringUtils.formatScore(String.valueOf(sum)));

                                pagerAdapter.notifyDataSetChanged( );
                                return;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace( );
                        }
                    } else if ("RMB".equals(mType)) {
                        // 人民币
                        try {
                            if ("RMB".equals(anchorDataList.get(i).getAnchorAccountPo( ).get(j).getMoneyType( ))) {
                                double sum = Double.valueOf(anchorDataList.get(i).getAnchorAccountPo( ).get(j).getSummoney( ));
                                // 当前余额累加
                                sum += giftInfo.getPresentCast( ) * giftInfo.getPresentNum( );

                                if (i == curPagePosition) {
                                    tvRmbNum.setText(StringUtils.formatMoney(String.valueOf(sum)));
                                }
                                anchorDataList.get(i).getAnchorAccountPo( ).get(j).setSummoney(String.valueOf(sum));
                                YLog.i("sum RMB = " + StringUtils.formatMoney(String.valueOf(sum)));
                                pagerAdapter.notifyDataSetChanged( );
                                return;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace( );
                        }
                    }
                }
            }
        }
    }

    /**
     * 传入的消息是否是自己所在的聊天室内容
     */
    public boolean isMyMessage(IMMessage message) {
        return message.getSessionType() == SessionTypeEnum.ChatRoom
                && message.getSessionId() != null
                && message.getSessionId().equals(roomId);
    }

    /**
     * 注销IM房间
     */
    private void logoutChatRoom() {
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
    }

    /**
     * 获取IM房间在线人数
     */
    public void getChatRoomOnlineNumber() {
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(roomId)
                .setCallback(new RequestCallbackWrapper<ChatRoomInfo>() {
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
     * 进入结束
     */
    private void onLoginDone() {
        enterRequest = null;
    }

    /**
     * 连接状态监听器
     */
    Observer<ChatRoomStatusChangeData> onlineStatus = new Observer<ChatRoomStatusChangeData>() {
        // Reacts only to status changes of this room. Connecting and logging-in states are logged.
        // A drop to unlogged reads the enter error code only after a successful entry, and a
        // broken network shows a toast.
        @Override
        public void onEvent(ChatRoomStatusChangeData chatRoomStatusChangeData) {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment:
                // 弹出键盘
                if (status.equals("2")) {
                    TrackerPath.isFromLiveRoom = true;
                }
                TrackerPath.WHERE = 4;
                if (Constants.isLogin && Constants.userMode != null) {
                    // Comments are written in ReplyActivity, which is opened only when at least
                    // one anchor is loaded.
                    startReplyActivity(0, false);
                } else {
                    gotoLogin();
                }
                break;
            case R.id.tv_send:
                if (Constants.userMode == null || !Constants.isLogin) {
                    gotoLogin();
                    return;
                }
                // 发表评论
                String text = editText.getText().toString();
                publishToServer(text);
                break;
            case R.id.img_anchor_red_paper:
                if (Constants.userMode == null || !Constants.isLogin) {
                    gotoLogin();
                } else {
                    anchorSendRedPaper();
                }
                break;
            case R.id.img_signal:
                // The tag decides the direction. "0" opens video: it prepares the stream, stops
                // voice playback, pauses the audio player, animates the box in and flips the tag
                // to "1". "1" stops the video, closes the box and resumes the live audio.
                if (imgSignal.getTag( ).equals("0")) {
                    // 点击切换成视频直播
                    initVideoLive( );
                    PlayerService.getInstance().stopVoice();
                    MyPlayer.getInstance(context).mPause();
                    openVideo();
                    imgSignal.setImageResource(R.drawable.icon_new_chat_room_video_off);
                    imgSignal.setTag("1");
                } else if (imgSignal.getTag( ).equals("1")) {
                    // 点击切换成音频直播
                    imgSignal.setImageResource(R.drawable.icon_new_chat_room_video_on);
                    imgSignal.setTag("0");
                    videoView.stopPlayback( );
                    closeVideo();
                    if (Constants.curEntity != null && Constants.curEntity.getPlayUrl() != null) {
                        MyPlayer.getInstance(context).play( Constants.curEntity.getPlayUrl( ) );
                    }
                }
                break;
            case R.id.pb_layout:
                // Opening the seek bar also arms the 5 s timer that hides it again.
                if (seekBarLayout.getVisibility( ) == View.VISIBLE) {
                    seekBarLayout.setVisibility(View.GONE);
                } else {
                    seekBarLayout.setVisibility(View.VISIBLE);
                    initCloserSeekTimer();
                }
                break;
            case R.id.img_share:// 分享
                TrackerPath.isFromLiveRoom = true;
                onClickShare();
                break;
            case R.id.img_praise_flower://点赞
                if (!Constants.isLogin || Constants.userMode == null) {
                    gotoLogin();
                } else {
                    sendAppraise();
                    if (Constants.curEntity != null) {
                        UploadUserAction.appTracker(this, columnName, TrackerPath.PAGE_NAME, "-", Constants.curEntity.getBroadcastName(), "-", "点赞");
                    }
                }
                break;
            case R.id.img_gift://礼物
                sendGift();
                break;
            case R.id.ll_rmb:
                Intent intent1 = new Intent(context, RankingActivity.class);
                intent1.putExtra("rankingType", "RMB");
                startActivity(intent1);
                break;
            case R.id.ll_score:
                Intent intent2 = new Intent(context, RankingActivity.class);
                intent2.putExtra("rankingType", "JF");
                startActivity(intent2);
                break;
            case R.id.ll_praise:
                Intent intent3 = new Intent(context, RankingActivity.class);
                intent3.putExtra("rankingType", "3");
                startActivity(intent3);
                break;
            case R.id.img_red_paper:
                if (Constants.userMode == null || !Constants.isLogin) {
                    gotoLogin();
                } else {
                    // The icon stays disabled until the rob request answers. Both of its callbacks
                    // enable it again.
                    imgRedPaper.setEnabled(false);
                    userRobRedPaper();
                }
                break;
            case R.id.img_welfare:
                if (Constants.userMode == null || !Constants.isLogin) {
                    gotoLogin();
                } else {
                    // Disabled for the same reason, and re-enabled in both userRobWelfare
                    // callbacks.
                    imgWelfare.setEnabled(false);
                    userRobWelfare();
                }
                break;
            case R.id.img_list:
                // 跳转到历史记录
                Intent intent = new Intent( context, ColumnHistoryActivity.class );
                intent.putExtra( "interactiveModelType", "3" );
                intent.putExtra( "columnId", columnId );
                intent.putExtra( "columnName", columnName );
                intent.putExtra( "broadcastName", broadcastName );
                intent.putExtra( "programId", programId );
                startActivity( intent );
                overridePendingTransition( R.anim.activity_open, R.anim.activity_closes );
                break;
            case R.id.img_more:
                // The menu shows the current subscription state. Choosing subscribe toggles it for
                // a logged-in user, and choosing exit finishes the activity.
                DialogShow.openLiveMenuDialog(context, isSubscribe, new DialogShow.LiveMenuOption() {
                    @Override
                    public void onSubscribe() {
                        if (Constants.isLogin && Constants.userMode != null) {
                            if (!isSubscribe) {
                                addSubscribe();
                            } else {
                                removeSubscribe();
                            }
                        } else {
                            gotoLogin();
                        }
                    }

                    @Override
                    public void onExit() {
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * Subscribes to columnId with type "8". On success it flips isSubscribe, raises the user's
     * stored column count by one and posts a SubscribeEvent so other screens can update.
     */
    private void addSubscribe() {
        new SubscribeApi().addSubscribe(context, columnId, "8", new CallBack<BaseBean>(context) {
            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                if (result != null) {
                    isSubscribe = true;
                    YToast.shortToast(context, "订阅成功！");
                    Constants.userBean.getCon().getUserExtendInfo().setColumnNum(Constants.userBean.getCon().getUserExtendInfo().getColumnNum( ) + 1);
                    SubscribeEvent event = new SubscribeEvent( );
                    event.setAddColumn(true);
                    EventBus.getDefault( ).post(event);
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
     * The reverse of addSubscribe: it lowers the stored column count by one and posts a
     * SubscribeEvent with the remove flag.
     */
    private void removeSubscribe() {
        new SubscribeApi().removeSubscribe(context, columnId, "8", new CallBack<BaseBean>(context) {
            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                if (result != null) {
                    isSubscribe = false;
                    YToast.shortToast(context, "取消订阅成功！");
                    Constants.userBean.getCon().getUserExtendInfo().setColumnNum(Constants.userBean.getCon().getUserExtendInfo().getColumnNum( ) - 1);
                    SubscribeEvent event = new SubscribeEvent( );
                    event.setRemoveColumn(true);
                    EventBus.getDefault( ).post(event);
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
     * 是否关注
     */
    private void checkSubscribeStatus() {
        // An OK result means the column is subscribed and an error result means it is not. Nothing
        // changes when neither callback fires.
        new SubscribeApi().columnIsSubscribed(context, columnId, "8", new CallBack<BaseBean>(context) {
            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                isSubscribe = true;
            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                isSubscribe = false;
            }
        });
    }

    /**
     * 当前主播红包
     */
    private void anchorSendRedPaper() {
        if (anchorDataList.size() > 0) {
            String moneyCount = "";
            String moneyName = "";
            for (int i = 0; i < anchorDataList.size( ); i++) {
                if (anchorDataList.get(i).getAnchorpersonId( ).equals(Constants.userMode.getAnchorpersonId( ))) {
                    // 获取当前主播的积分信息
                    for (int j = 0; j < anchorDataList.get(i).getAnchorAccountPo( ).size( ); j++) {
                        if (anchorDataList.get(i).getAnchorAccountPo( ).get(j).getMoneyType( ).equals("JF")) {
                            moneyCount = anchorDataList.get(i).getAnchorAccountPo( ).get(j).getBalance();
                            moneyName = anchorDataList.get(i).getAnchorAccountPo( ).get(j).getMoneyName( );
                        }
                    }
                    if (imgAnchorRedPaper.getTag().equals("1")) {
                        // 发红包
                        Intent intent2 = new Intent(this, SendRedpaperActivity.class);
                        // 作为参数 发给下一个页面
                        intent2.putExtra( "anchorId", Constants.userMode.getAnchorpersonId( ) );
                        intent2.putExtra( "anchorIcon", Constants.userMode.getIcon( ) );
                        intent2.putExtra( "anchorName", Constants.userMode.getNickName( ) );
                        intent2.putExtra( "broadcastId", broadcastId );
                        intent2.putExtra("moneyName", moneyName);
                        intent2.putExtra("moneyCount", moneyCount);
                        startActivity( intent2 );
                    } else if (imgAnchorRedPaper.getTag().equals("2")) {
                        // 红包详情
                        Intent intent2 = new Intent(this, RedpaperDetailActivity.class);
                        // 作为参数 发给下一个页面
                        intent2.putExtra( "anchorId", Constants.userMode.getAnchorpersonId( ) );
                        intent2.putExtra( "broadcastId", broadcastId );
                        intent2.putExtra("moneyName", moneyName);
                        intent2.putExtra("moneyCount", moneyCount);
                        startActivity( intent2 );

                    }
                }
            }
        }
    }

    /**
     * 获取打赏开关
     */
    private void getRewardSwitch(final boolean isFirst) {
        new GiftApi().getRewardSwitch(this, broadcastId, UserInfo.getUser().getAnchorpersonId(),
                new CallBack<RewardSwitchBean>(this) {
                    @Override
                    public void onResultOk(RewardSwitchBean result) {
                        super.onResultOk(result);
                        // 设置打赏开关（1-0）
                        if (result.getSwitchStatus().equals("1")) {
                            switchStatus = true;
                            imgGift.setVisibility(View.VISIBLE);

                            // 是该节目的主播 才能发红包
                            if (UserInfo.isProgramHost( programId )) {
                                if (!status.equals("3")) {
                                    imgAnchorRedPaper.setVisibility(View.VISIBLE);
                                } else {
                                    imgAnchorRedPaper.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty( result.getGetRedGiftBag() ) && result.getGetRedGiftBag().equals("1")) {
                                    imgAnchorRedPaper.setTag("2");
                                    if (!TextUtils.isEmpty(result.getRedGiftBagIcon())) {
                                        YPic.with(context).into(imgAnchorRedPaper).shape(YPic.Shape.CIRCLE).load(result.getRedGiftBagIcon());
                                    } else {
                                        imgAnchorRedPaper.setImageResource(R.drawable.send_redpaper);
                                    }
                                } else {
                                    imgAnchorRedPaper.setTag("1");
                                    if (!TextUtils.isEmpty(result.getRedGiftBagIcon())) {
                                        YPic.with(context).into(imgAnchorRedPaper).shape(YPic.Shape.CIRCLE).load(result.getRedGiftBagIcon());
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
                        getAnchorInfo(isFirst);
                    }
                });
    }

    /**
     * 抢福利
     */
    private void userRobWelfare() {
        new LiveInteractiveApi( ).robWelfare(context, welfareBean.getAnchorpersonId( ), UserInfo.getUser( ).getId( ),
                UserInfo.getUser( ).getNickName( ), UserInfo.getUser( ).getPhone( ), String.valueOf(welfareBean.getWelfareId( )),
                new CallBack<WelfareResultBean>(context) {
                    @Override
                    public void onResultOk(WelfareResultBean result) {
                        super.onResultOk(result);
                        DialogShow.getRobWelfareDialog(context, 1, result, new DialogShow.IBackCallBack() {
                            @Override
                            public void OnChoose(boolean bFinish) {
                                welfareShowed = true;
                                if (bFinish) {
                                    if (bothShow && !redPapgerShowed) {
                                        showRedPager();
                                    }
                                } else {
                                    // 跳转网页
                                    Intent intent = new Intent(context, MusicHtmlActivity.class);
                                    intent.putExtra("htmlurl", welfareBean.getLinkUrl());
                                    intent.putExtra("htmltitle", welfareBean.getWelfareName());
                                    intent.putExtra("eventid", String.valueOf(welfareBean.getWelfareId()));
                                    intent.putExtra("type", String.valueOf(25));
                                    context.startActivity(intent);
                                }
                            }
                        });
                        imgWelfare.setEnabled(true);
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
     * 抢红包
     */
    private void userRobRedPaper() {
        new RedpaperApi().getRedpaper(this, redPaperBean.getAnchorpersonId( ), Constants.userMode.getId( ),
                new CallBack<GetRedpaperBean>(this) {
                    @Override
                    public void onResultOk(GetRedpaperBean result) {
                        super.onResultOk(result);
                        DialogShow.getRedPaperDialog(NewChatRoomActivity.this, true, result.getAnchorIcon(),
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
                        imgRedPaper.setEnabled(true);
                        if (result.getStatus() == 1) {
                            if (result.getRedgiftbagType() == 0) {
                                CustomMsgUtil.getInstance( ).
                                        sendTextMessage(null, roomId, "我在主播红包中抢到了" + result.getIntegral() + result.getIntegralAlias());
                            } else if (result.getRedgiftbagType() == 1) {
                                CustomMsgUtil.getInstance( ).
                                        sendTextMessage(null, roomId, "我在主播红包中抢到了" + FormatUtil.getFormatMoney(result.getIntegral()/100.00) + result.getIntegralAlias());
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
     * 获取节目栏目信息
     */
    public void getProgramColumnInfo() {
        new LiveInteractiveApi().getProgramColumnInfo(context, columnId, programId, status, UserInfo.getUser().getId(),
                new CallBack<ProgramColumnInfo>(context) {
            @Override
            public void onResultOk(ProgramColumnInfo result) {
                super.onResultOk(result);
                if (result.getObject( ) != null) {
                    initTimer(result.getObject().getNextChangeTime());
                    tvPraiseNum.setText(String.valueOf(result.getObject().getPraiseNum()));
                    if (!TextUtils.isEmpty(result.getObject().getColumnTitle())) {
                    }
                    if (!TextUtils.isEmpty(result.getObject().getColumnName())) {
                        columnName = result.getObject().getColumnName().trim();
                    }

                    if ("1".equals(result.getObject().getVideoStatus()) && status.equals("2")) {
                        ifOpenVideo = true;
                        imgSignal.setVisibility(View.VISIBLE);
                        imgSignal.setTag("0");
                        YToast.shortToast( NewChatRoomActivity.this, "主播正在视频直播");
                    } else {
                        imgSignal.setVisibility(View.GONE);
                        ifOpenVideo = false;
                    }

                    // roomBaseNum is set before the count is fetched, so the first fetch can
                    // already show the total.
                    roomBaseNum = result.getObject().getRoomBaseNum();
                    getChatRoomOnlineNumber();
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
     * 主播信息
     * 获取栏目主播
     */
    public void getAnchorInfo(final boolean isFirst) {
        new LiveInteractiveApi().getColumnAnchorInfo(context, columnId, UserInfo.getUser().getId(), new CallBack<ColumnAnchorInfo>(context) {
            @Override
            public void onResultOk(ColumnAnchorInfo result) {
                super.onResultOk(result);
                if (result.getCon( ) != null && result.getCon().size() > 0) {
                    // 更新数据
                    anchorDataList.clear( );
                    anchorDataList.addAll(result.getCon( ));
                    if (curPagePosition >= anchorDataList.size( )) {
                        curPagePosition = 0;
                    }
                    pagerAdapter.notifyDataSetChanged( );

                    // 设置当前主播的打赏信息
                    if (switchStatus && anchorDataList.size( ) > 0) {
                        // curPagePosition is left over from any earlier list. If the new list is
                        // shorter it is reset to 0 above; in the normal case it is 0 from the
                        // field's initial value.
                        List<AnchorAccountBean> accountList = anchorDataList.get(curPagePosition).getAnchorAccountPo( );
                        for (int i = 0; i < accountList.size( ); i++) {
                            if ("RMB".equals(accountList.get(i).getMoneyType( ))) {
                                tvRmbNum.setText(StringUtils.formatMoney(accountList.get(i).getSummoney( )));
                                llRmb.setVisibility(View.VISIBLE);
                            } else if ("JF".equals(accountList.get(i).getMoneyType( ))) {
                                tvScoreNum.setText(StringUtils.formatScore(accountList.get(i).getSummoney( )));
                                llScore.setVisibility(View.VISIBLE);
                            } else {
                                llRmb.setVisibility(View.GONE);
                                llScore.setVisibility(View.GONE);
                            }
                        }
                    }

                    if (isFirst) {
                        // 开始轮播
                        if (null != autoSkipHandler && anchorDataList.size() > 1) {
                            viewPager.setCurrentItem(pagerAdapter.getStartPageIndex());
                            viewPager.setVisibility(View.VISIBLE);
                            autoSkipHandler.sendEmptyMessageDelayed(1, autoScrollTime);
                        }
                    }
                }
            }
        });
    }

    /**
     * 内容简介
     */
    private void getColumnResource() {
        // 加载直播间广告位和福利红包
        new LiveInteractiveApi().getColumnResource(context, broadcastId, columnId, programId,
                UserInfo.getUser().getId(), status, "-1", new CallBack<ColumnResourceBean>(context) {
            @Override
            public void onResultOk(ColumnResourceBean result) {
                super.onResultOk(result);
                if (result != null) {
                    // 设置广告位
                    if (result.getAdvertInfo() != null && result.getAdvertInfo().size() > 0) {
                        adLayout.setVisibility(View.VISIBLE);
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
     * 内容列表
     */
    private void getColumnResourceList() {
        // 栏目下的资源列表
        new LiveInteractiveApi().getColumnResourceList(context, broadcastId, columnId, programId,
                UserInfo.getUser().getId(), status, new CallBack<ColumnResourceListBean>(context) {
                    @Override
                    public void onResultOk(ColumnResourceListBean result) {
                        super.onResultOk(result);
                        if (result != null && result.getCon( ) != null) {
                            // 播放数据，设置布局数据
                            resInfoList.clear( );
                            resInfoList.addAll(result.getCon( ));
                            resInfoPagerAdapter = new NewChatRoomResInfoAdapter(context, resInfoList, programId, columnId);
                            resInfoViewPager.setAdapter(resInfoPagerAdapter);

                            if (null != resInfoAutoSkipHandler) {
                                resInfoAutoSkipHandler.stopLoop( );
                                if (resInfoList.size( ) > 1) {
                                    resInfoViewPager.setCurrentItem(resInfoPagerAdapter.getStartPageIndex( ));
                                    resInfoAutoSkipHandler.sendEmptyMessageDelayed(1, autoScrollTime);
                                }
                            }
                            llResLayout.setVisibility(View.VISIBLE);
                        } else {
                            llResLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Binds adBeanList to the banner. A click passes the item at that position and the current
     * status to the shared click handler.
     */
    private void setAdData() {
        banner.setImageLoader(new AdImageLoader());
        banner.setImages(adBeanList);
        // 轮播时间
        banner.setDelayTime(Constants.bannerDelayTime);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                BannerClickHandler.getInstance().onAdClick(
                        NewChatRoomActivity.this, adBeanList.get(position), status);
            }
        });
        banner.start();
    }

    /**
     * Decides which of red packet and welfare to show. With both present, an anchor of role 1 who
     * owns an item does not see that item's icon. When both are robbable and the status is not
     * topic, bothShow is set and DateUtil.compareTime on the two creation times picks which dialog
     * opens first. A guest sees both icons, and that comparison alone picks the dialog.
     */
    private void showRedPagerOrWelfare(ColumnResourceBean result) {
        if (result.getRedGiftBagInfo() != null && result.getWelfareInfo() != null) {
            redPaperBean = result.getRedGiftBagInfo();
            welfareBean = result.getWelfareInfo();
            if (Constants.userMode != null && Constants.isLogin) {
                if (Constants.userMode.getRole() == 1
                        && Constants.userMode.getAnchorpersonId().equals(redPaperBean.getAnchorpersonId())) {
                    imgRedPaper.setVisibility(View.GONE);
                } else {
                    imgRedPaper.setVisibility(View.VISIBLE);
                }
                if (Constants.userMode.getRole() == 1
                        && Constants.userMode.getAnchorpersonId().equals(welfareBean.getAnchorpersonId())) {
                    imgWelfare.setVisibility(View.GONE);
                } else {
                    imgWelfare.setVisibility(View.VISIBLE);
                }

                if (!status.equals("3")) {
                    if (redPaperBean.getIfUserCanRob() == 1 && welfareBean.getIfUserCanRob() == 1) {
                        bothShow = true;
                        if (DateUtil.compareTime(redPaperBean.getCreateTime(), welfareBean.getCreateTime(),
                                "yy-MM-dd HH:mm:ss")) {
                            showRedPager();
                        } else {
                            showWelfare();
                        }
                    } else {
                        if (redPaperBean.getIfUserCanRob() == 1) {
                            showRedPager();
                        } else if (welfareBean.getIfUserCanRob() == 1) {
                            showWelfare();
                        }
                    }
                }
            } else {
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
            // With at most one item present the two are handled on their own. Each dialog opens
            // only when that item is robbable outside topic mode, and each icon is hidden for its
            // owning anchor or when the item is missing.
            bothShow = false;
            if (result.getRedGiftBagInfo() != null) {
                redPaperBean = result.getRedGiftBagInfo();
                if (!status.equals("3")) {
                    if (redPaperBean.getIfUserCanRob() == 1) {
                        showRedPager();
                    }
                }
                // 判断用户是否为主播，并且是该节目的主播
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
                if (!status.equals("3")) {
                    if (welfareBean.getIfUserCanRob() == 1) {
                        showWelfare();
                    }
                }
                // 判断用户是否为主播，并且是该节目的主播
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
     * 显示抢福利
     */
    private void showWelfare() {
        if (null != DialogShow.welfareResultDialog) {
            DialogShow.welfareResultDialog.dismiss();
        }
        if (Constants.userMode != null && Constants.isLogin) {
            // 判断用户是否为主播，并且是该节目的主播
            if (Constants.userMode.getRole() != 0 && Constants.userMode.getAnchorpersonId().equals(welfareBean.getAnchorpersonId())) {
                imgWelfare.setVisibility(View.GONE);
            } else {
                imgWelfare.setVisibility(View.VISIBLE);
                welfareDialog = DialogShow.showRobWelfareDialog(this, 1, new DialogShow.IBackCallBack() {
                    @Override
                    public void OnChoose(boolean bFinish) {
                        if (!Constants.isLogin || Constants.userMode == null) {
                            gotoLogin();
                        } else {
                            userRobWelfare();
                            if (status.equals("2")) {
                                UserBehaviourHttp.liveRecord(columnId, programId, String.valueOf(welfareBean.getWelfareId()), 215);
                            }
                        }
                    }
                });
            }
        } else {
            welfareDialog = DialogShow.showRobWelfareDialog(this, 1, new DialogShow.IBackCallBack() {
                @Override
                public void OnChoose(boolean bFinish) {
                    gotoLogin();
                }
            });
        }
    }

    /**
     * 显示抢红包
     */
    private void showRedPager() {
        if (null != DialogShow.redBagResultDialog) {
            DialogShow.redBagResultDialog.dismiss();
        }
        if (Constants.userMode != null && Constants.isLogin) {
            // 判断用户是否为主播，并且是该节目的主播
            if (Constants.userMode.getRole() != 0 && Constants.userMode.getAnchorpersonId().equals(redPaperBean.getAnchorpersonId())) {
                imgRedPaper.setVisibility(View.GONE);
            } else {
                imgRedPaper.setVisibility(View.VISIBLE);
                redPapgerDialog = DialogShow.showRobRedpaperDialog(this, 1, new DialogShow.IBackCallBack() {
                    @Override
                    public void OnChoose(boolean bFinish) {
                        userRobRedPaper();
                        if (status.equals("2")) {
                            UserBehaviourHttp.liveRecord(columnId, programId, String.valueOf(redPaperBean.getRedgiftbagId()), 214);
                        }
                    }
                });
            }
        } else {
            redPapgerDialog = DialogShow.showRobRedpaperDialog(this, 1, new DialogShow.IBackCallBack() {
                @Override
                public void OnChoose(boolean bFinish) {
                    gotoLogin();
                }
            });
        }
    }

    /**
     * 更新资源信息
     */
    private void updateResourceStatus() {
        getColumnResourceList();
    }

    /**
     * 发送点赞
     */
    private void sendAppraise() {
        //点赞放大缩小动画
        AnimationSet animationSet = new AnimationSet( true );
        ScaleAnimation scaleAnimation = new ScaleAnimation( 1, 2, 1, 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f );
        scaleAnimation.setDuration( 600 );
        AlphaAnimation alphaAnimation = new AlphaAnimation( 1.0f, 0.0f );
        alphaAnimation.setDuration( 600 );
        animationSet.addAnimation( alphaAnimation );
        animationSet.addAnimation( scaleAnimation );
        imgPraiseAnim.startAnimation( animationSet );

        String userId = Constants.userMode.getId( );
        new FlowerApi().addLiveAppraise(context, programId, "2", "1", userId, new CallBack<FlowerBean>(context) {
            @Override
            public void onResultOk(FlowerBean result) {
                super.onResultOk(result);
                YToast.shortToast(context, result.getDes());
                tvPraiseNum.setText(String.valueOf(result.getObject()));

                // status为2是直播中，status为3是专题
                if (status.equals("2")) {
                    //埋点（点赞）
                    UserBehaviourHttp.liveRecord(columnId, programId, columnId, 203);
                }

            }

            @Override
            public void onResultError(FlowerBean result) {
                super.onResultError(result);
                YToast.shortToast(context, result.getDes( ));
            }
        });
    }


    /**
     * 发送礼物
     */
    private void sendGift() {
        if (Constants.userMode == null || !Constants.isLogin) {
            gotoLogin();
        } else {
            if (anchorDataList.size() > 0) {
                ReqGiftBean rgb = new ReqGiftBean( );
                rgb.setCorrelateId(programId);
                rgb.setObjectType("1"); // 节目
                rgb.setRewardObjectId(columnId);
                rgb.setRewardObjectName(columnName);
                if (!TextUtils.isEmpty(Constants.userMode.getAnchorpersonId())) {
                    rgb.setUserAnchorId(Constants.userMode.getAnchorpersonId()); // 用户作为主播，主播id
                }
                rgb.setUserId(Constants.userMode.getId());
                rgb.setUserName(Constants.userMode.getNickName());
                rgb.setUserLevelIcon(Constants.levelIcon);

                giftFragment = GiftFragment.getInstance(rgb, broadcastId, getAnchorPersonList());
                giftFragment.setOnGiftSendListener(this);
                giftFragment.show(getSupportFragmentManager(), "LiveChatRoomActivity");
            }
        }
    }

    /**
     * 分享点击
     */
    private synchronized void onClickShare() {
        TrackerPath.WHERE = 4;
        String curUrl = HttpClentLinkNet.UMENG_SHARE_IP + "/audio?channelId=" + broadcastId + "&providerCode=13010&version="
                + "3.4.6" + "&appCode=13010&columnId=" + columnId + "&programId=" + programId;

        String imageUrl = "";
        if (null != Constants.curEntity) {
            if (Constants.curEntity.getLogoList() != null && Constants.curEntity.getLogoList().size( ) > 0) {
                if (Constants.curEntity.getLogoList( ).get(0).getUrl( ) != null) {
                    imageUrl = Constants.curEntity.getLogoList( ).get(0).getUrl( );
                }
            }
            int curShareType = 1;// 专辑分享
            if ("2".equals(Constants.curEntity.getType())) {
                curShareType = 2;// 节目分享
            }
            if (anchorDataList.size() > 0) {
                String content = "#" + columnName + "#" + "正在“花生FM”直播，粤听悦欣赏";
                PlayWxShareUtil.getInstance(this).share(true, curUrl, imageUrl,
                        "花生FM", content, anchorDataList.get(curPagePosition).getAnchorpersonId(),
                        programId, curShareType, new ShareUtil.OnPlatformClickListener() {
                            @Override
                            public void onPlatformClick() {
                                // 直播分享调用
                                AppUserRecord.record(NewChatRoomActivity.this, AppUserRecord.ActionType.SHARE, columnId,
                                        programId, AppUserRecord.ObjType.LIVE_COLUMN);
                            }
                        });
            }
        } else {
            YToast.shortToast(context, "暂不支持分享");
        }
    }

    /**
     * Builds a new list on each call, copying only the id, name and picture of every loaded
     * anchor.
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
     * 直播评论
     */
    public void startReplyActivity(int startType, boolean bPrivateReply) {
        if (null != anchorDataList && anchorDataList.size( ) > 0) {
            String anchorId = anchorDataList.get(curPagePosition).getAnchorpersonId( );
            Intent intent = new Intent(this, ReplyActivity.class);
            intent.putExtra("roomId", roomId);
            intent.putExtra("replyUserId", anchorId);
            intent.putExtra("bPrivateReply", bPrivateReply);
            intent.putExtra("startType", startType);
            intent.putExtra("correlateId", programId);
            intent.putExtra("type", "8");
            intent.putExtra("anchorpersonList", (Serializable) getAnchorPersonList());
            if (Constants.curEntity != null) {
                intent.putExtra("albumName", Constants.curEntity.getBroadcastName());
            }
            startActivity(intent);
            overridePendingTransition(R.anim.activity_open, 0);
        }
    }

    /**
     * Shows the history button only when a list exists and ifShow is 1, and stores any returned
     * list in Constants.columnList.
     */
    private void getColumnHistory() {
        new LiveInteractiveApi().getColumnHistory(this, columnId, new CallBack<ColumnHistoryBean>(context) {
            @Override
            public void onResultOk(ColumnHistoryBean result) {
                super.onResultOk(result);
                if (result.getCon() != null && result.getIfShow() == 1) {
                    imgThree.setVisibility(View.VISIBLE);
                } else {
                    imgThree.setVisibility(View.GONE);
                }

                if (result.getCon() != null) {
                    Constants.columnList = result.getCon( );
                }
            }
        });
    }

    /**
     * The flag tells onResume that the user came back from login, so the room and user-specific
     * data are refreshed.
     */
    private void gotoLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        toLogin = true;
    }

    @Override
    public void onSend(ReqGiftSend giftSend) {
        if (Constants.curEntity != null) {
            UploadUserAction.appTracker(this, giftSend.getGiftInfo().getPresentName(), TrackerPath.PAGE_NAME, "-",
                    Constants.curEntity.getBroadcastName(), "-", "礼物");
        }

        if (!status.equals("3")) {
            String anchorId = giftSend.getAnchorBean().getAnchorId();
            if (status.equals("2")) {
                UserBehaviourHttp.liveRecord(columnId, programId, anchorId, 209);
            }
        }
    }

    @Subscribe
    public void onEvent(VoiceEvent event) {
        if (event.isPlayCommented( )) {
            if (llVideo.getVisibility( ) == View.VISIBLE && !videoView.isPlaying( )) {
                if (ActivityStackManager.getInstance( ).getCurrentActivity( ) instanceof NewChatRoomActivity) {
                    videoView.start( );
                }
            } else {
                if (Constants.curEntity != null && Constants.curEntity.getPlayUrl() != null) {
                    MyPlayer.getInstance(context).play( Constants.curEntity.getPlayUrl( ) );
                }
            }

            if (commentAdapter != null) {
                commentAdapter.setbPauseByCommentListern(false);
            }
        }
    }

    @Subscribe
    public void onEvent(VideoEvent event) {
        if (event.getEvent( ) == 302) {
            if (llVideo.getVisibility( ) == View.VISIBLE) {
                videoView.pause( );
            }
        } else if (event.getEvent( ) == 304) {
            if (ActivityStackManager.getInstance( ).getCurrentActivity( ) instanceof NewChatRoomActivity) {
                if (llVideo.getVisibility( ) == View.VISIBLE && !videoView.isPlaying( )) {
                    videoView.start( );
                }
            }
        } else if (event.getEvent( ) == 301) {
            if (llVideo.getVisibility( ) == View.VISIBLE) {
                videoView.pause( );
            }
        }
    }

    /**
     * 评论列表刷新
     */
    @Subscribe
    public void onEvent(CommentRefreshEvent event) {
        if (status.equals("3")) {
            if (event.getType( ) == 2) {
                if (ptrFrameLayout != null) {
                    ptrFrameLayout.refreshComplete( );
                }
            } else if (event.getType( ) == 0) {
                fId = 0;
                lastId = "0";
                lastReplyTime = "";
                getCommentList( );
                getAnchorInfo(false);
            }
        }
    }

    /**
     * 点击评论点弹出键盘
     *
     * @param event
     */
    @Subscribe
    public void onEvent(CommentGetFirstEvent event) {
        // Opens the input box for a reply to a top-level comment, naming its author in the hint.
        contentType = event.getComment( ).getContentType( );
        String name = event.getComment( ).getDiscussantName( );
        showInputLayout(name);

        // A top-level reply uses the comment's own id as the thread. beReplyCommentId is cleared
        // here, so no value from an earlier second-level reply is kept.
        replyCommentId = event.getComment( ).getId( );
        beReplyCommentId = null;
        replyUserId = event.getComment( ).getReplyUserId( );
        replyUserName = event.getComment( ).getReplyUserName( );
    }

    /**
     * 点击评论中回复，弹出键盘
     *
     * @param event
     */
    @Subscribe
    public void onEvent(CommentGetSecondEvent event) {
        // A reply to a second-level comment keeps the parent thread id from replyCommentId,
        // targets this comment's author, and records this comment's id as the comment being
        // replied to.
        String name = event.getSecondComment( ).getDiscussantName( );
        contentType = event.getSecondComment( ).getContentType( );
        showInputLayout(name);

        replyCommentId = event.getSecondComment( ).getReplyCommentId( );
        replyUserId = event.getSecondComment( ).getDiscussantId( );
        replyUserName = event.getSecondComment( ).getDiscussantName( );
        beReplyCommentId = event.getSecondComment( ).getId( );
    }

    /**
     * Sets the reply hint, falling back to an anonymous name when none is given, then focuses the
     * box and shows the keyboard. The root layout listener then swaps in the send bar.
     */
    private void showInputLayout(String name) {
        if (StringUtils.isNotEmpty(name)) {
            editText.setHint("回复  " + name + ":");
        } else {
            editText.setHint("回复  匿名用户" + ":");
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodUtils.show(this, editText);
    }

    /**
     * 调用接口发表评论
     */
    private void publishToServer(String text) {
        // Text made only of whitespace counts as empty and is not sent.
        if (TextUtils.isEmpty(text.trim())) {
            YToast.shortToast(context, "评论不能为空");
        } else {
            // The send button stays disabled during the request, and both callbacks enable it
            // again.
            tvSend.setEnabled(false);
            // The comment is tied to the current entity's id and name with type "8", plus whatever
            // reply target the last comment event stored.
            new CommentApi().sendComment(this, "", contentType, text, Constants.curEntity.getId(), null, replyCommentId,
                    replyUserId, replyUserName, Constants.curEntity.getName(), "13010", "8", beReplyCommentId, "", "", "", "",
                    new CallBack<SendCommentBean>(this) {
                        @Override
                        public void onResultOk(SendCommentBean result) {
                            super.onResultOk(result);
                            YToast.shortToast(context, result.getDes( ));

                            // 刷新数据
                            CommentRefreshEvent event = new CommentRefreshEvent( );
                            // Type 0 makes the refresh handler reload the first page, so the new
                            // comment appears.
                            event.setType(0);
                            EventBus.getDefault( ).post(event);
                            editText.setText("");
                            InputMethodUtils.hide(context);

                            // 用户操作埋点(评论专辑)
                            UserBehaviourHttp.User_Program(
                                    "8", Constants.curEntity.getChannelId( ), Constants.curEntity.getBroadcastName( ),
                                    Constants.curEntity.getColumnId( ), Constants.curEntity.getName( ));
                            tvSend.setEnabled(true);
                        }

                        @Override
                        public void onNull() {
                            super.onNull();
                            DialogUtils.dismissDialog();
                            tvSend.setEnabled( true );
                        }
                    });
        }
    }


    /**
     * 监听进度
     *
     * @param total 总共
     * @param curr  当前进度
     */
    @Override
    public void onPosChange(int curr, int total) {
        if (isActive) {
            if (total > 0) {
                if (seekBar.getMax() != total) {
                    seekBar.setMax(total);
                    pbRound.setMax(total);
                }
            }
            pbRound.setValue(curr);
            seekBar.setProgress(curr);
            tvCurrentTime.setText(TimerUtils.intToTime(curr));
            tvTotalTime.setText(TimerUtils.intToTime(total));
        }
    }


    /**
     * 监听滑动栏变化
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

        // The seek happens only when the finger lifts, and the hide timer restarts so the bar
        // stays 5 s after use.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            MyPlayer.getInstance(context).mSeekTo(seekBar.getProgress());
            initCloserSeekTimer();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }
    };

    /**
     * 当前节目有变化时候调用
     */
    @Override
    public void onSongChange() {
        if (isActive) {
            tvCurrentTime.setText("00:00");
            tvTotalTime.setText("00:00");
            pbRound.setValue(0);
            seekBar.setProgress(0);
        }
    }

    @Override
    public void onStateChange(int status) {
        if (isActive) {
            if (status == 1) {
                imgPbCover.startAnimation(rotateAnim);
            } else {
                imgPbCover.clearAnimation();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 界面不可见的时候，若视频直播开启，则暂停
        if (llVideo.getVisibility() == View.VISIBLE) {
            videoView.pause();
        }
        if (null != banner) {
            banner.stopAutoPlay();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 若视频直播开着，则暂停音频并播放视频
        if (llVideo.getVisibility() == View.VISIBLE) {
            MyPlayer.getInstance(context).mPause();
            videoView.start();
        }
        if (null != banner) {
            banner.startAutoPlay();
        }
    }

    // 注销聊天室，取消注册消息
    @Override
    public void finish() {
        super.finish();
        // 注销IM
        logoutChatRoom();
        // 取消注册消息
        registerObservers(false);
        EventBus.getDefault().unregister(this);

        if (PlayerService.getInstance( ) != null) {
            PlayerService.getInstance().stopVoice();
        }
        if (null != giftControl) {
            giftControl.cleanAll();
        }
        if (null != giftScreenControl) {
            giftScreenControl.cleanAll();
        }
        videoView.stopPlayback( );

        if (null != giftFragment) {
            giftFragment.unBindFragment();
        }
        if (null != rotateAnim) {
            imgPbCover.clearAnimation();
            rotateAnim.cancel();
        }
        if (timer != null) {
            timer.cancel( );
            timer = null;
        }
        if (messageFragment != null) {
            messageFragment = null;
        }

        if (autoSkipHandler != null) {
            autoSkipHandler.pause = true;
            autoSkipHandler.removeCallbacksAndMessages(null);
            autoSkipHandler = null;
        }

        if (resInfoAutoSkipHandler != null) {
            resInfoAutoSkipHandler.pause = true;
            resInfoAutoSkipHandler.removeCallbacksAndMessages(null);
            resInfoAutoSkipHandler = null;
        }

        DialogShow.redBagResultDialog = null;
        DialogShow.welfareResultDialog = null;

        TrackerPath.isFromLiveRoom = false;
        TrackerPath.programId = "";
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 若视频直播开着，则播放
        if (llVideo.getVisibility() == View.VISIBLE && !videoView.isPlaying()) {
            videoView.start();
        }

        // 需要重新验证登录状态
        if (Constants.isLogin && Constants.userMode != null) {
            if (toLogin) {
                if (!"3".equals(status)) {
                    enterRoom(false);
                }
                toLogin = false;
                getColumnResource();
                checkSubscribeStatus();
            }
            getRewardSwitch(false);
            if (UserInfo.isProgramHost(programId)) {
                // 登录后自己不能抢红包、福利
                if (null != welfareDialog && welfareDialog.isShowing()) {
                    welfareDialog.dismiss();
                }
                if (null != redPapgerDialog && redPapgerDialog.isShowing()) {
                    redPapgerDialog.dismiss();
                }
            }
        }
    }

    /**
     * Counts down nextChangeTime seconds, for example 90 gives 90000 ms, cancelling any earlier
     * timer first. In status "1" the end offers to start listening: it switches to live through
     * onNewIntent with noNeedEnter set, updates the current entity and plays playUrl. In status
     * "2" it pauses audio and offers to switch to topic mode with replay. Both post a
     * RefreshEvent, and cancel finishes the activity.
     */
    private void initTimer(int nextChangeTime) {
        if (Constants.curEntity != null) {
            if ("1".equals(status)) {
                // 直播开始倒计时
                YLog.p("NewChat_" + Constants.curEntity.getName() + "_预告状态_直播即将开始倒计时 = " + (nextChangeTime) + "秒");
                if (null != timer) {
                    timer.cancel( );
                }
                timer = new CountDownTimer(nextChangeTime * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        if (!isFinishing()) {
                            DialogShow.showLiveEndDialog(NewChatRoomActivity.this, "直播开始", "收听精彩", new DialogShow.ICallBack() {
                                @Override
                                public void onOkClick() {
                                    Intent intent = new Intent( );
                                    intent.putExtra( "status", "2" );
                                    intent.putExtra( "programId", programId );
                                    noNeedEnter = true;
                                    onNewIntent( intent );

                                    // 设置当前播放的栏目为-1
                                    Constants.curColumnId = "-1";

                                    // 设置状态和播放地址
                                    if (null != Constants.curEntity) {
                                        Constants.curEntity.setType( "1" );
                                        Constants.curEntity.setPlayUrl(playUrl);
                                        Constants.curEntity.setColumnRoomId(roomId);
                                    }
                                    MyPlayer.getInstance(context).play(playUrl);
                                }

                                @Override
                                public void onCancel() {
                                    finish();
                                }
                            });
                            RefreshEvent event = new RefreshEvent();
                            event.setRefresh(true);
                            EventBus.getDefault().post(event);
                        }
                    }
                };
                timer.start( );
            } else if ("2".equals(status)) {
                // 直播结束倒计时
                YLog.p("NewChat_" + Constants.curEntity.getName() + "_直播状态_直播结束倒计时 = " + (nextChangeTime) + "秒");
                if (null != timer) {
                    timer.cancel( );
                }
                timer = new CountDownTimer(nextChangeTime * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        MyPlayer.getInstance(context).mPause();
                        if (!isFinishing()) {
                            DialogShow.showLiveEndDialog(NewChatRoomActivity.this, "直播结束", "更多精彩", new DialogShow.ICallBack() {
                                @Override
                                public void onOkClick() {
                                    Intent intent = new Intent();
                                    intent.putExtra("status", "3");
                                    intent.putExtra("programId", programId);
                                    noNeedEnter = false;
                                    onNewIntent(intent);
                                    getProgramList(broadcastId);
                                }

                                @Override
                                public void onCancel() {
                                    finish();
                                }
                            });
                            RefreshEvent event = new RefreshEvent();
                            event.setRefresh(true);
                            EventBus.getDefault().post(event);
                        }
                    }
                };
                timer.start( );
            }
        }
    }

    /**
     * 获取节目列表
     */
    private void getProgramList(String mBroadcastId) {
        // Start and end are both today, so only today's schedule is fetched.
        String startDate = DateUtil.getYMD(new Date());
        String endDate = DateUtil.getYMD(new Date());
        String userId;
        if (Constants.userMode != null && Constants.isLogin) {
            userId = Constants.userMode.getId();
        } else {
            userId = Constants.MAC;
        }
        new RadioApi().getProgramList(context, Constants.MAC, mBroadcastId, startDate, endDate, userId,
                new CallBack<ProgramListModel>(context) {
                    @Override
                    public void onResultOk(ProgramListModel result) {
                        super.onResultOk(result);
                        // Walks today's first schedule entry and stamps the broadcast name on each
                        // program up to the one matching programId. That program becomes
                        // Constants.curEntity and is played when it has a URL. Otherwise the
                        // progress area is hidden with a toast.
                        if (result != null && result.getCon() != null && result.getCon().get(0) != null
                                && result.getCon().get(0).getProgamlist() != null) {
                            // 将当前节目赋值给Constants
                            for (int i = 0; i < result.getCon().get(0).getProgamlist().size(); i++) {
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
                                    return;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Restarts a 5 s countdown that hides the seek bar. Repeated calls cancel the old one first,
     * so the bar hides 5 s after the last call.
     */
    private void initCloserSeekTimer() {
        if (seekTimer != null) {
            seekTimer.cancel();
        }
        long seekCloseDuration = 5 * 1000;
        seekTimer = new CountDownTimer(seekCloseDuration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                seekBarLayout.setVisibility(View.GONE);
            }
        };
        seekTimer.start();
    }

    /**
     * 监听软键盘弹出和收起，切换输入框
     */
    public void setListenerToRootView() {
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                if (heightDiff > 350) {
                    isOpened = true;
                    layoutSend.setVisibility(View.VISIBLE);
                    layoutComment.setVisibility(View.GONE);
                    seekBarLayout.setVisibility(View.GONE);
                    editText.setEnabled(true);
                    tvSend.setEnabled(true);
                } else if (isOpened == true) {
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

    //自动轮播主播信息
    private static class AutoScrollHandler extends Handler {
        WeakReference<NewChatRoomActivity> mActivityReference;
        boolean pause = false;

        AutoScrollHandler(NewChatRoomActivity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final NewChatRoomActivity activity = mActivityReference.get();
            if (activity != null) {
                if (!pause) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
                sendEmptyMessageDelayed(msg.what, autoScrollTime);
            }
        }

        /**
         * Clears any queued turn before posting one, so only one loop runs.
         */
        void startLoop() {
            pause = false;
            removeCallbacksAndMessages(null);
            sendEmptyMessageDelayed(1, autoScrollTime);
        }

        void stopLoop() {
            removeCallbacksAndMessages(null);
        }
    }

    //自动轮播互动内容
    private static class ResInfoAutoScrollHandler extends Handler {
        WeakReference<NewChatRoomActivity> mActivityReference;
        boolean pause = false;

        ResInfoAutoScrollHandler(NewChatRoomActivity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final NewChatRoomActivity activity = mActivityReference.get();
            if (activity != null) {
                if (!pause) {
                    resInfoViewPager.setCurrentItem(resInfoViewPager.getCurrentItem() + 1);
                }
                sendEmptyMessageDelayed(msg.what, autoScrollTime);
            }
        }

        void startLoop() {
            pause = false;
            removeCallbacksAndMessages(null);
            sendEmptyMessageDelayed(1, autoScrollTime);
        }

        void stopLoop() {
            removeCallbacksAndMessages(null);
        }
    }

    //生成一个新的token  生成新的用户
    private void createImUser() {
        String user;
        if (Constants.isLogin && Constants.userMode != null) {
            user = Constants.userMode.getId();
        } else {
            user = Constants.MAC;
        }

        new NimApi().createUser(this, user, new CallBack<NimUserBean>(this) {
            @Override
            public void onResultOk(NimUserBean result) {
                super.onResultOk( result );
                YLog.i( "==IM 生成新的token成功===" );
                imLogin( result.getEntity( ).getAccid( ), result.getEntity( ).getToken( ) );
            }

            @Override
            public void onNull() {
                super.onNull( );
                YLog.i( "==IM 生成新的token失败===" );
            }
        });
    }

    /**
     * 监听IM re-login
     *
     * @param account 用户id
     * @param token   用户token
     */
    private void imLogin(final String account, final String token) {
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        //登录成功后
                        DemoCache.setAccount(account);
                        YLog.i("IM 重新创建用户 Login onSuccess ");
                        //进入房间
                        enterRoom(true);
                    }

                    @Override
                    public void onFailed(int code) {
                        //登录失败
                        YLog.i("IM 重新创建用户 Login onFailed : " + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        //登录异常
                        YLog.i("IM 重新创建用户 Login onException : " + exception.toString());
                    }
                };
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }
}
