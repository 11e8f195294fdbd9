/*
 * Shows and controls the playback page for the program held in Constants.curEntity: a header with
 * host info, play controls, a start countdown, a reward list and topics, above a paged comment
 * list with a bottom input bar. Playback itself goes through MyPlayer, which reports back through
 * onStateChange, onPosChange and onSongChange; onSongChange reloads comments, subscription state
 * and the topic fragment whenever the program id differs from curId. Comment paging keeps fId,
 * lastId and lastReplyTime, and every fresh load resets them to 0, "0" and "". EventBus events
 * from the comment list fill the reply fields that publishToServer sends. Each finished comment
 * load posts a type-2 refresh event back to this same page, which ends the pull animation and
 * reloads the reward totals.
 */
package com.dravovel.xlyt.module.play;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.SPUtils;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YLog;
import com.solvitor.sdk.util.YTextWatcher;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.User.ForbidBean;
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.comment.CommentApi;
import com.dravovel.xlyt.Api.comment.CommentBean;
import com.dravovel.xlyt.Api.comment.SendCommentBean;
import com.dravovel.xlyt.Api.flower.FlowerApi;
import com.dravovel.xlyt.Api.flower.FlowerBean;
import com.dravovel.xlyt.Api.gift.GiftApi;
import com.dravovel.xlyt.Api.gift.ReqGiftBean;
import com.dravovel.xlyt.Api.gift.ReqGiftSend;
import com.dravovel.xlyt.Api.gift.RewardSwitchBean;
import com.dravovel.xlyt.Api.gift.RewardTotalBean;
import com.dravovel.xlyt.Api.live.LiveInteractiveApi;
import com.dravovel.xlyt.Api.live.mode.ProgramColumnInfo;
import com.dravovel.xlyt.Api.radio.AnchorpersonListEntity;
import com.dravovel.xlyt.Api.subscribe.SubscribeApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.gift.GiftFragment;
import com.dravovel.xlyt.components.useraction.AppUserRecord;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UserBehaviourHttp;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.PlayerConstant;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.events.CommentGetFirstEvent;
import com.dravovel.xlyt.events.CommentGetSecondEvent;
import com.dravovel.xlyt.events.CommentRefreshEvent;
import com.dravovel.xlyt.module.anchor.info.AnchorInfoDetailActivity;
import com.dravovel.xlyt.module.comment.CommentAdapter;
import com.dravovel.xlyt.module.mine.subscribe.SubscribeEvent;
import com.dravovel.xlyt.module.play.programorder.MPlayMainActivitys;
import com.dravovel.xlyt.module.play.reply.ReplyActivity;
import com.dravovel.xlyt.module.play.topic.EmptyDataEvent;
import com.dravovel.xlyt.module.play.topic.TopicFragment;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.dravovel.xlyt.util.PlayWxShareUtil;
import com.dravovel.xlyt.util.ShareUtil;
import com.dravovel.xlyt.util.TimerUtils;
import com.dravovel.xlyt.view.AtMostListView;
import com.dravovel.xlyt.view.DialogShow;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnClickListener for every header and bottom-bar button, routed by view id in onClick,
 * and OnGiftSendListener so the gift dialog can report a sent gift through onSend.
 */
public class PlayActivity extends AppActivity implements View.OnClickListener, GiftFragment.OnGiftSendListener {

    //当前专辑Id
    private String columnId;
    //回放（直播）媒资ID
    private String curId = "";
    /**
     * Login state seen at the last check; onResume compares it with Constants.isLogin so that a
     * login made in LoginActivity rebuilds the adapter and reloads private-message and
     * subscription state once.
     */
    private boolean loginTag;
    //是否被滚动（影响回复状态栏自动回到顶部）
    private boolean isScrolled;
    /**
     * Set to this in LoadFram before initView, which inflates the header with it; the network
     * callbacks and helpers use it as their context.
     */
    private Context context;
    /**
     * Total shown in the header count, parsed from the first page's des text and lowered locally
     * when a delete succeeds.
     */
    private int commentCount;
    private GiftFragment giftFragment;
    private View flowerLayout;
    private View viewInput;
    private EditText editText;
    private ListView listView;
    private TextView tvSend;
    private TextView tvHostName;
    private TextView tvHostProgram;
    private TextView tvPrivate;
    private TextView tvSubscribe;
    private ImageView ivHostHead;
    private ImageView ivPlayBackground;
    private ImageView ivPlayPause;
    private TextView tvCurrentTime;
    private TextView tvTotalTime;
    private TextView tvFlowerNum;
    private TextView tvOnLive;
    private SeekBar songSeekBar;
    private RelativeLayout rlSeek;
    private RelativeLayout guideLayout;
    private ImageView guideImg;
    private ImageView imgShare;
    private TextView play_comment_count;
    private RelativeLayout timeLeftLayout;
    private TextView timeLeftTxt;
    private AtMostListView rewardListView;
    private RewardInfoAdapter rewardInfoAdapter;
    private ImageView ivReward;
    private Animation loadingAnimation;
    private boolean isInteractive;
    private CommentAdapter commentAdapter;
    private PtrClassicFrameLayout ptrFrameLayout;
    private List<RewardTotalBean.AnchorAccountListBean> rewardList = new ArrayList<>();
    /**
     * Backing list given to each new CommentAdapter; getCommentList clears and refills it, so a
     * rebuilt adapter starts from the comments already loaded.
     */
    private List<CommentBean.ConBean> dataList = new ArrayList<>();
    /**
     * Paging cursor: 0 means the next load is a first page that clears the list; otherwise it
     * holds the curcount from the last response and is sent back with the next request.
     */
    private int fId = 0;
    // 翻页标识与标识最后一个id和时间
    private String lastId = "0";
    /**
     * Create time of the last loaded comment, sent together with lastId as the anchor for the next
     * page.
     */
    private String lastReplyTime = "";
    //被回复评论的ID
    private String replyCommentId;
    //被回复评论的类型
    private String contentType;
    //被回复的用户ID
    private String replyUserId;
    //被回复人的用户名
    private String replyUserName;
    //如果是二级回复，那么是一级回复评论的ID
    private String beReplyCommentId;
    //主播ID
    private String anchorId;
    private FrameLayout topicFrameLayout;

    /**
     * Separate player for comment voice clips; stopVoice may release and null it, and playVoice
     * creates a new one when it is null.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    //0表示stop,1表示正在loading,2表示start
    private int mediaState = 0;
    //当前播放url
    private String currentVoiceUrl = "";

    /**
     * Countdown to the start of a pending program; initTimer replaces it on each call and finish
     * cancels it.
     */
    private CountDownTimer timer;

    /**
     * Comma-joined ids of all hosts, built in updateZhiBoUI and passed to the share helper.
     */
    private String anchorpersonId = "";

    /**
     * True while a forbid-state request started by beforestartReplyActivity is still pending.
     */
    private boolean bCheckingState = false;

    @Override
    protected void LoadFram() {
        // Without a current program there is nothing to show, so the page closes before any view
        // is set up; onResume repeats this check.
        if (Constants.curEntity == null) {
            finish();
        } else {
            setContentView(R.layout.activity_play);
            // The page takes the comment, reward and topic events it subscribes to while it lives.
            EventBus.getDefault().register(this);
            setListenerToRootView();
            initHeader("");
            rightImg.setVisibility(View.VISIBLE);
            rightImg.setImageResource(R.drawable.play_orders);
            context = this;
            // Snapshot taken here so onResume can detect a login that happens while this page sits
            // in the back stack.
            loginTag = Constants.isLogin;
            // Starts the asynchronous praise-count request; its result is written to tvFlowerNum,
            // which initView assigns next.
            getFlowerNum();
            initView();
        }
    }

    @Subscribe
    public void onEvent(CommentRefreshEvent event) {
        //播放页评论刷新只更新主播账户列表信息
        if (event.getType() == 2) {
            refreshComplete();
            getAnchorAccountSum();
        } else if (event.getType() == 0) {
            fId = 0;
            lastId = "0";
            lastReplyTime = "";
            getCommentList();
        }
    }

    /**
     * Ends both the pull-to-refresh header or footer animation and any loading dialog opened
     * through DialogUtils.
     */
    public void refreshComplete() {
        if (ptrFrameLayout != null) {
            ptrFrameLayout.refreshComplete();
        }
        DialogUtils.dismissDialog();
    }

    @Subscribe
    public void onEvent(CommentGetFirstEvent event) {
        beReplyCommentId = null;
        contentType = event.getComment().getContentType();
        String name = event.getComment().getDiscussantName();
        showInputLayout(name);
        replyCommentId = event.getComment().getId();
        replyUserId = event.getComment().getReplyUserId();
        replyUserName = event.getComment().getReplyUserName();
    }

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
     * Binds the header and footer views, wires listeners and the pull handler, then builds the
     * comment adapter. Program text, images, comments and rewards are filled in later by
     * onSongChange.
     */
    protected void initView() {
        listView = (ListView) findViewById(R.id.play_list_view);
        View headView = View.inflate(context, R.layout.play_header, null);
        // Added as a non-selectable header so the player info scrolls together with the comments.
        listView.addHeaderView(headView, null, false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Any scroll state change, including the first touch, marks the list as scrolled,
                // after which onResume stops resetting its position.
                isScrolled = true;
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        ivPlayBackground = (ImageView) headView.findViewById(R.id.iv_play_background);
        //操作引导
        guideLayout = (RelativeLayout) headView.findViewById(R.id.guide_layout);
        guideImg = (ImageView) headView.findViewById(R.id.guide_img);
        guideImg.setOnClickListener(this);
        //主持人信息
        View hostInfoLayer = headView.findViewById(R.id.host_info);
        ivHostHead = (ImageView) hostInfoLayer.findViewById(R.id.iv_host_head);
        ivHostHead.setOnClickListener(this);
        tvHostName = (TextView) hostInfoLayer.findViewById(R.id.tv_host_name);
        tvHostProgram = (TextView) hostInfoLayer.findViewById(R.id.tv_host_program);
        tvPrivate = (TextView) hostInfoLayer.findViewById(R.id.tv_private);
        tvSubscribe = (TextView) hostInfoLayer.findViewById(R.id.tv_subscribe);
        ivPlayPause = (ImageView) findViewById(R.id.iv_play_pause);
        tvOnLive = (TextView) findViewById(R.id.tv_on_live);
        rlSeek = (RelativeLayout) findViewById(R.id.rl_seek);
        tvCurrentTime = (TextView) findViewById(R.id.tv_current_time);
        tvTotalTime = (TextView) findViewById(R.id.tv_total_time);
        songSeekBar = (SeekBar) findViewById(R.id.seekbar_song);
        songSeekBar.setOnSeekBarChangeListener(songSeekListener);
        //互动评论
        play_comment_count = (TextView) headView.findViewById(R.id.play_comment_count);
        //待播layout
        timeLeftLayout = (RelativeLayout) headView.findViewById(R.id.timeleft_layout);
        timeLeftTxt = (TextView) headView.findViewById(R.id.timeleft_txt);
        //礼物榜单
        rewardListView = (AtMostListView) headView.findViewById(R.id.list_view);
        rewardInfoAdapter = new RewardInfoAdapter(this, rewardList);
        rewardListView.setAdapter(rewardInfoAdapter);
        //话题
        topicFrameLayout = (FrameLayout) findViewById(R.id.fl_topic);
        //各种刷新
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        //献花个数
        flowerLayout = findViewById(R.id.flower_layout);
        tvFlowerNum = (TextView) findViewById(R.id.tv_flower_num);
        //分享
        imgShare = (ImageView) findViewById(R.id.img_share);
        //评论框
        editText = (EditText) findViewById(R.id.et_input);
        tvSend = (TextView) findViewById(R.id.tv_send);
        // Send is enabled and shown in the primary color only while the box holds text;
        // publishToServer also rejects text that is only whitespace.
        editText.addTextChangedListener(new YTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    tvSend.setEnabled(false);
                    tvSend.setTextColor(getResources().getColor(R.color.font_gray));
                } else {
                    tvSend.setEnabled(true);
                    tvSend.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
        viewInput = findViewById(R.id.view_input);
        //打赏按钮
        ivReward = (ImageView) findViewById(R.id.iv_reward);
        ivReward.setOnClickListener(this);
        tvSubscribe.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        rightImg.setOnClickListener(this);
        ivPlayPause.setOnClickListener(this);
        flowerLayout.setOnClickListener(this);
        findViewById(R.id.ll_text).setOnClickListener(this);
        //刷新加载函数回调
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Both pull directions are refused while the program id is "-1", the same id for
                // which comments and flowers show an unsupported toast.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, footer) && !Constants.curEntity.getId().equals("-1");
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load more keeps fId, lastId and lastReplyTime, so the request continues after
                // the last loaded comment.
                getCommentList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header) && !Constants.curEntity.getId().equals("-1");
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down refresh resets paging to the first page and also reloads the reward
                // switch and the topic fragment's data.
                getRewardSwitch();
                fId = 0;
                lastId = "0";
                lastReplyTime = "";
                getCommentList();
                if (topicFragment != null)
                    topicFragment.getTopic();
            }
        });

        // Tag "-1" makes the first tap start playback from the program URL; onStateChange changes
        // the tag as the player reports its states.
        ivPlayPause.setTag("-1");
        initGuide();
        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_faster);
        initCommentAdapter();
    }

    // 播放评论语音
    public void playVoice(String url) {
        if (mediaState == 1 && currentVoiceUrl.equals(url)) {

        } else {
            if (mediaPlayer == null)
                mediaPlayer = new MediaPlayer();
            try {
                currentVoiceUrl = url;
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.prepareAsync();
                mediaState = 1;
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                        mediaState = 2;
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaState = 0;
                        // If the adapter paused the main program to play this clip, the main
                        // program resumes when the clip ends; the flag is cleared either way.
                        if (commentAdapter.isbPauseByCommentListern()) {
                            MyPlayer.getInstance(context).play();
                        }
                        commentAdapter.setbPauseByCommentListern(false);
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        mediaState = 0;
                        // Returning false makes MediaPlayer also call the completion listener
                        // after an error, which resets the adapter's pause flag.
                        return false;
                    }
                });
            } catch (Exception e) {
                // If setDataSource or prepareAsync throws, the error is printed and mediaState
                // keeps whatever value it had before this call.
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts only while a clip is actually playing: the player is stopped, released and dropped, so
     * the next playVoice builds a fresh one. A clip that is still preparing is left alone.
     */
    public void stopVoice() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            mediaState = 0;
            commentAdapter.setbPauseByCommentListern(false);
        }
    }

    /**
     * True when the user hosts this program by id or appears in the given host list; the result is
     * passed to CommentAdapter when it is built.
     */
    private boolean isProgramAnchor(List<AnchorpersonListEntity> list) {
        return UserInfo.isProgramHost(Constants.curEntity.getId()) || UserInfo.isAnchor(list);
    }

    /**
     * 操作引导
     */
    private void initGuide() {
        SPUtils.getInstance(this).getBoolean("program_guide", true);
    }

    /**
     * 待播节目开播倒计时
     */
    private void initTimer() {
        if (Constants.curEntity.getType().equals("2") || Constants.curEntity.getType().equals("1")) {
            timeLeftLayout.setVisibility(View.GONE);
            ivPlayPause.setVisibility(View.VISIBLE);
        } else {
            timeLeftLayout.setVisibility(View.VISIBLE);
            ivPlayPause.setVisibility(View.GONE);
            if (StringUtils.isNotEmpty(Constants.curEntity.getStartTime())) {
                // getTodayTimeLeft returns milliseconds, as the division by 1000 in the log shows;
                // for example 90000 gives a 90-second countdown that ticks once per second.
                timeLeft = TimerUtils.getTodayTimeLeft(Constants.curEntity.getStartTime());
                YLog.p("PlayActivity_" + Constants.curEntity.getName() + "_待播状态_直播即将开始倒计时 = " + (timeLeft / 1000) + "秒");
            }
            if (timer != null) {//先清理，再计数
                timer.cancel();
            }
            timer = new CountDownTimer(timeLeft, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick converts the remaining milliseconds to whole seconds for display;
                    // for example 65500 ms gives 65 seconds, which douToTime formats.
                    timeLeftTxt.setText(TimerUtils.douToTime(millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, and only if isActive is set, the program is marked
                    // live ("1") and live playback starts. onSongChange then redraws the header
                    // for the live state.
                    if (isActive) {//计时器结束后，更新开播信息
                        ivPlayPause.setVisibility(View.VISIBLE);
                        timeLeftLayout.setVisibility(View.GONE);
                        //开始直播播放
                        Constants.curEntity.setType("1");
                        MyPlayer.getInstance(context).mPlayZhibo(context, false, Constants.curEntity);
                        onSongChange();
                    }
                }
            };
            timer.start();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_play_pause:
                Play_Song();
                break;
            case R.id.guide_img:
                guideLayout.setVisibility(View.GONE);
                // Dismissing the guide stores false under program_guide.
                SPUtils.getInstance(this).putBoolean("program_guide", false);
                break;
            case R.id.right_img:
                Intent intent = new Intent(context, MPlayMainActivitys.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_open, R.anim.activity_closes);
                break;
            case R.id.iv_host_head:
                if (!TextUtils.isEmpty(anchorId)) {
                    Intent intent1 = new Intent(this, AnchorInfoDetailActivity.class);
                    intent1.putExtra("anchorId", anchorId);
                    startActivity(intent1);
                }
                break;
            case R.id.tv_private:
                beforestartReplyActivity(0, true);
                break;
            case R.id.tv_subscribe:
                if (Constants.isLogin && Constants.userMode != null) {
                    // The tag stays null until checkSubscribeStatus answers, so a tap before then
                    // does nothing; "0" subscribes and "1" unsubscribes.
                    if (tvSubscribe.getTag() != null) {
                        if (tvSubscribe.getTag().equals("0")) {
                            addSubscribe();
                        } else if (tvSubscribe.getTag().equals("1")) {
                            removeSubscribe();
                        }
                    }

                } else {
                    loginInfo();
                }
                break;
            case R.id.flower_layout:
                if (TextUtils.isEmpty(Constants.curEntity.getId()) || Constants.curEntity.getId().equals("-1")) {
                    YToast.shortToast(context, "暂不支持献花");
                } else {
                    if (Constants.userMode != null && Constants.isLogin) {
                        sendFlowers();
                    } else {
                        loginInfo();
                    }
                }
                break;
            case R.id.ll_text:
                beforestartReplyActivity(2, false);
                break;
            case R.id.img_share:
                onClickWXShare();
                break;
            case R.id.tv_send:
                if (Constants.isLogin && Constants.userMode != null) {
                    // The keyboard is hidden before sending; the global layout listener then sees
                    // the height return and shows the bottom input bar again.
                    InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(editText.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    publishToServer(editText.getText().toString());
                } else {
                    loginInfo();
                }
                break;
            case R.id.iv_reward:
                if (Constants.userMode != null && Constants.isLogin) {
                    // The gift request ties the reward to this program id and its column;
                    // userAnchorId is set only when the current user has a host id.
                    ReqGiftBean rgb = new ReqGiftBean();
                    rgb.setCorrelateId(Constants.curEntity.getId());
                    rgb.setObjectType("1");
                    rgb.setRewardObjectId(Constants.curEntity.getColumnId());
                    rgb.setRewardObjectName(Constants.curEntity.getName());
                    if (!TextUtils.isEmpty(Constants.userMode.getAnchorpersonId())) {
                        rgb.setUserAnchorId(Constants.userMode.getAnchorpersonId());
                    }
                    rgb.setUserId(Constants.userMode.getId());
                    rgb.setUserName(Constants.userMode.getNickName());
                    rgb.setUserLevelIcon(Constants.levelIcon);
                    giftFragment = GiftFragment.getInstance(rgb, Constants.curEntity.getChannelId(), Constants.curEntity.getAnchorpersonList());
                    giftFragment.setOnGiftSendListener(this);
                    giftFragment.show(getSupportFragmentManager(), "PlayActivity");
                } else {
                    loginInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理点击事件出现的情况
     *
     * @param startType
     * @param bPrivateReply 是否是私信
     */
    public void beforestartReplyActivity(int startType, boolean bPrivateReply) {
        // startType 0 comes from the private-message button with bPrivateReply true, and 2 from
        // the bottom text bar; both go through the forbid check before ReplyActivity opens.
        if (TextUtils.isEmpty(Constants.curEntity.getId()) || Constants.curEntity.getId().equals("-1")) {
            YToast.shortToast(context, "暂不支持评论");
        } else {
            if (Constants.isLogin && Constants.userMode != null) {
                // bCheckingState blocks a second forbid check while one is in flight, so repeated
                // taps open only one ReplyActivity. The callbacks clear it once the answer
                // arrives.
                if (!bCheckingState) {
                    getForbidState(startType, bPrivateReply);
                    bCheckingState = true;
                }
            } else {
                loginInfo();
            }
        }
    }

    /**
     * 判断用户是否被禁言
     */
    public void getForbidState(final int startType, final boolean bPrivateReply) {
        UserApi userApi = new UserApi();
        userApi.getForbidState(PlayActivity.this, Constants.userMode.getId(), new CallBack<ForbidBean>(PlayActivity.this) {
            @Override
            public void onResultOk(ForbidBean forbidBean) {
                super.onResultOk(forbidBean);
                if (forbidBean.getIfgag() == 1) {
                    DialogShow.showForbidDialog(PlayActivity.this, forbidBean.getDes());
                } else {
                    startReplyActivity(startType, bPrivateReply);
                }
                bCheckingState = false;

            }

            @Override
            public void onNull() {
                super.onNull();
                startReplyActivity(startType, bPrivateReply);
                bCheckingState = false;
            }

            @Override
            public void onResultError(ForbidBean forbidBean) {
                super.onResultError(forbidBean);
                bCheckingState = false;
            }
        });
    }

    /**
     * The reply target is the first host's anchorId, and the full host list travels with the
     * intent; the cast throws if that list object is not Serializable.
     */
    public void startReplyActivity(int type, boolean bPrivateReply) {
        Intent intent = new Intent(this, ReplyActivity.class);
        intent.putExtra("replyUserId", anchorId);
        intent.putExtra("bPrivateReply", bPrivateReply);
        intent.putExtra("startType", type);
        intent.putExtra("correlateId", Constants.curEntity.getId());
        intent.putExtra("type", "8");
        intent.putExtra("anchorpersonList", (Serializable) Constants.curEntity.getAnchorpersonList());
        startActivity(intent);
        overridePendingTransition(R.anim.activity_open, 0);
    }

    /**
     * On success the flower count is replaced by the total in the response object rather than
     * incremented locally, and the action is recorded. On error the server's description is shown.
     */
    private void sendFlowers() {
        String userId = Constants.userMode.getId();
        FlowerApi flowerApi = new FlowerApi();
        flowerApi.addAppraise(context, Constants.curEntity.getId(), "2", "1", userId, new CallBack<FlowerBean>(context) {
            @Override
            public void onResultOk(FlowerBean flowerBean) {
                super.onResultOk(flowerBean);
                YToast.shortToast(context, "献花成功！");
                tvFlowerNum.setText(String.valueOf(flowerBean.getObject()));
                UserBehaviourHttp.User_Program("1", Constants.curEntity.getChannelId(), Constants.curEntity.getBroadcastName(), Constants.curEntity.getColumnId(), Constants.curEntity.getName());
            }

            @Override
            public void onResultError(FlowerBean bean) {
                super.onResultError(bean);
                YToast.shortToast(context, bean.getDes());
            }
        });
    }

    /**
     * Requests one page after the cursor held in fId, lastId and lastReplyTime. A first page (fId
     * 0) clears both lists and sets the header count, and each non-empty page appends its items
     * and moves lastId and lastReplyTime to its last item. For example, a page whose last item has
     * id 57 makes the next load send lastId "57". An empty page after the first shows the
     * no-more-data toast.
     */
    private void getCommentList() {
        CommentApi commentApi = new CommentApi();
        commentApi.getSpecialCommentList(context, "", "", Constants.curEntity.getId(), String.valueOf(fId), lastId, lastReplyTime, "8", UserInfo.getAnchorpersonUserId(), new CallBack<CommentBean>(context) {

            @Override
            public void onResultOk(CommentBean commentBean) {
                super.onResultOk(commentBean);
                CommentRefreshEvent commentRefreshEvent = new CommentRefreshEvent();
                // Posted before the list is updated, and on empty responses too, so this page's
                // own type-2 handler always stops the pull animation.
                commentRefreshEvent.setType(2);
                EventBus.getDefault().post(commentRefreshEvent);
                if (commentBean != null) {
                    if (fId == 0) {
                        commentAdapter.getList().clear();
                        dataList.clear();
                        // des carries the total count as text; Integer.valueOf throws if it is not
                        // a number.
                        commentCount = Integer.valueOf(commentBean.getDes());
                        play_comment_count.setVisibility(View.VISIBLE);
                        play_comment_count.setText("互动评论 (" + commentBean.getDes() + "条)");
                    }
                    // fId takes curcount even when the page is empty, and the toast test below
                    // runs afterwards, so an empty first response with curcount 0 shows no toast.
                    fId = commentBean.getCurcount();
                    if (commentBean.getCon() != null && commentBean.getCon().size() > 0) {
                        commentAdapter.getList().addAll(commentBean.getCon());
                        dataList.addAll(commentBean.getCon());
                        lastId = commentBean.getCon().get(commentBean.getCon().size() - 1).getId();
                        lastReplyTime = commentBean.getCon().get(commentBean.getCon().size() - 1).getCreateTime();
                    }
                    commentAdapter.notifyDataSetChanged();
                    if (fId != 0 && (commentBean.getCon() == null || commentBean.getCon().size() == 0)) {
                        YToast.shortToast(context, getResources().getString(R.string.no_more_date_to_load));
                    }
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                CommentRefreshEvent commentRefreshEvent = new CommentRefreshEvent();
                commentRefreshEvent.setType(2);
                EventBus.getDefault().post(commentRefreshEvent);
            }
        });
    }

    /**
     * Sharing needs at least one logo, whose first URL becomes the thumbnail. The share type is 2
     * for a replay and 1 otherwise, and the link carries the channel, column and program ids.
     * Picking a platform records a share action for columnId.
     */
    private synchronized void onClickWXShare() {
        if (Constants.curEntity.getLogoList() == null || Constants.curEntity.getLogoList().size() == 0) {
            YToast.shortToast(context, "暂不支持分享");
        } else {
            int curShareType = 1;
            if (Constants.curEntity.getType().equals("2")) {
                curShareType = 2;
            }
            String curUrl = HttpClentLinkNet.UMENG_SHARE_IP
                    + "/audio?channelId=" + Constants.curEntity.getChannelId()
                    + "&providerCode=13010&version=3.4.6&appCode=13010&columnId=" + Constants.curEntity.getColumnId()
                    + "&programId=" + Constants.curEntity.getId();
            PlayWxShareUtil.getInstance(this).share(curUrl, Constants.curEntity.getLogoList().get(0).getUrl(), Constants.curEntity.getName(), Constants.curEntity.getBroadcastName(), anchorpersonId, Constants.curEntity.getId(), curShareType, new ShareUtil.OnPlatformClickListener() {
                @Override
                public void onPlatformClick() {
                    AppUserRecord.record(context, AppUserRecord.ActionType.SHARE, columnId, TrackerPath.programId, AppUserRecord.ObjType.LIVE_PROGRAM);
                }
            });
        }
    }

    private void loginInfo() {
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Redraws the header from Constants.curEntity: the seek bar only for replays, the live badge
     * only for live programs, then the title, program name, background, countdown and hosts. It
     * also sets anchorId from the first host, which the reward, host-head and reply actions use.
     */
    private void updateZhiBoUI() {
        if (Constants.curEntity.getType().equals("2")) {//是回放
            rlSeek.setVisibility(View.VISIBLE);
            tvOnLive.setVisibility(View.GONE);
        } else {
            rlSeek.setVisibility(View.GONE);
            if (Constants.curEntity.getType().equals("1"))//直播
                tvOnLive.setVisibility(View.VISIBLE);
            else //待播
                tvOnLive.setVisibility(View.GONE);
        }

        titleTxt.setText(Constants.curEntity.getBroadcastName());
        tvHostProgram.setText(Constants.curEntity.getName());
        if (Constants.curEntity.getLogoList() != null && Constants.curEntity.getLogoList().size() > 0 && Constants.curEntity.getLogoList().get(0) != null) {
            // The background is loaded at screen width by 200, and only when a first logo exists.
            YPic.with(this).into(ivPlayBackground).resize(YPic.screenWidth, 200).load(Constants.curEntity.getLogoList().get(0).getUrl());
        }
        //获取倒计时信息
        initTimer();
        //主持人头像显示
        if (Constants.curEntity.getAnchorpersonList() != null && Constants.curEntity.getAnchorpersonList().size() > 0) {
            anchorId = Constants.curEntity.getAnchorpersonList().get(0).getAnchorpersonId();
            if (!TextUtils.isEmpty(Constants.curEntity.getAnchorpersonList().get(0).getAnchorpersonPic()))
                YPic.with(context).shape(YPic.Shape.CIRCLE).into(ivHostHead).placeHolder(R.drawable.default_no).load(Constants.curEntity.getAnchorpersonList().get(0).getAnchorpersonPic());
            //主持人名字显示
            StringBuffer sb = new StringBuffer();
            StringBuffer sbids = new StringBuffer();
            for (int i = 0; i < Constants.curEntity.getAnchorpersonList().size(); i++) {
                if (Constants.curEntity.getAnchorpersonList().get(i) != null) {
                    sb.append(Constants.curEntity.getAnchorpersonList().get(i).getAnchorpersonName());
                    sb.append(",");
                    sbids.append(Constants.curEntity.getAnchorpersonList().get(i).getAnchorpersonId());
                    sbids.append(",");
                }
            }
            // Each host adds its name and id followed by a comma, and the last comma is cut off;
            // for example, hosts A and B give "A,B," and then "A,B".
            anchorpersonId = sbids.toString().substring(0, sbids.length() - 1);
            final String anchorsb = sb.toString().substring(0, sb.length() - 1);
            tvHostName.setText(anchorsb);
        }
    }

    /*
    播放暂停
     */
    public void Play_Song() {
        if (Constants.curEntity.getType().equals("2") && Constants.curEntity.getPlayUrl() == null) {
            return;
        }
        if (ivPlayPause.getTag().equals("1")) {
            MyPlayer.getInstance(this).mPause();
        } else if (ivPlayPause.getTag().equals("0")) {
            stopVoice();
            MyPlayer.getInstance(this).play();
        } else if (ivPlayPause.getTag().equals("-1")) {
            if (Constants.curEntity != null) {
                MyPlayer.getInstance(context).play(Constants.curEntity.getPlayUrl());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Constants.curEntity == null || curId == null) {
            finish();
            return;
        }
        if (Constants.userMode != null && Constants.isLogin && !loginTag) {//之前没登录这会登录了
            loginTag = true;
            initCommentAdapter();
            setPrivateState();
            checkSubscribeStatus();
        }
        if (!TextUtils.isEmpty(Constants.curEntity.getId()) && !curId.equals(Constants.curEntity.getId())) {//栏目节目发生变化
            onSongChange();
        }
        if (!isScrolled) {
            listView.setSelectionAfterHeaderView();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loginTag = Constants.isLogin;
        getFlowerNum();
        if (!TextUtils.isEmpty(Constants.curEntity.getId()) && !curId.equals(Constants.curEntity.getId())) {//栏目节目发生变化
            onSongChange();
        }
    }

    /**
     * 获取打赏开关
     */
    private void getRewardSwitch() {
        GiftApi giftApi = new GiftApi();
        giftApi.getRewardSwitch(this, Constants.curEntity.getChannelId(), anchorId, new CallBack<RewardSwitchBean>(this) {
            @Override
            public void onResultOk(RewardSwitchBean rewardSwitchBean) {
                super.onResultOk(rewardSwitchBean);
                //开关为"0"时，关闭打赏，为"1"时，打开打赏功能
                if (rewardSwitchBean.getSwitchStatus().equals("1")) {
                    ivReward.setVisibility(View.VISIBLE);
                    rewardListView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(rewardSwitchBean.getRewardIcon())) {
                        YPic.with(context).into(ivReward).shape(YPic.Shape.CIRCLE).load(rewardSwitchBean.getRewardIcon());
                    }
                } else {
                    ivReward.setVisibility(View.GONE);
                    rewardListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNull() {
                super.onNull();
            }
        });
    }

    /**
     * 获取打赏信息
     */
    private void getAnchorAccountSum() {
        GiftApi giftApi = new GiftApi();
        giftApi.getAnchorAccountSum(PlayActivity.this, anchorId, Constants.curEntity.getId(), "1", new CallBack<RewardTotalBean>(PlayActivity.this) {
            @Override
            public void onResultOk(RewardTotalBean bean) {
                super.onResultOk(bean);
                if (bean.getAnchorAccountList() != null && bean.getAnchorAccountList().size() > 0) {
                    rewardList.clear();
                    rewardList.addAll(bean.getAnchorAccountList());
                    rewardInfoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNull() {
                super.onNull();
            }
        });
    }

    /**
     * 私信按钮权限
     */
    public void setPrivateState() {
        if (isThisProgramAnchor(UserInfo.getAnchorId())) {//主持人在播放页不给私信
            tvPrivate.setVisibility(View.GONE);
        } else {
            tvPrivate.setOnClickListener(this);
        }
    }

    /**
     * 发表评论
     */
    private void publishToServer(String text) {
        if (TextUtils.isEmpty(text.trim())) {
            YToast.shortToast(context, "评论不能为空");
        } else {
            // Send is disabled while the request is in flight to prevent double posts. The OK,
            // empty and error callbacks all enable it again.
            tvSend.setClickable(false);
            CommentApi commentApi = new CommentApi();
            commentApi.sendComment(this, "", contentType, text, Constants.curEntity.getId(), null, replyCommentId, replyUserId, replyUserName, Constants.curEntity.getName(), "13010", "8", beReplyCommentId, "", "", "", "", new CallBack<SendCommentBean>(this) {
                @Override
                public void onResultOk(SendCommentBean bean) {
                    super.onResultOk(bean);
                    YToast.shortToast(context, bean.getDes());
                    fId = 0;
                    lastId = "0";
                    lastReplyTime = "";
                    getCommentList();
                    editText.setText("");
                    InputMethodUtils.hide(context);
                    UserBehaviourHttp.User_Program("8", Constants.curEntity.getChannelId(), Constants.curEntity.getBroadcastName(), Constants.curEntity.getColumnId(), Constants.curEntity.getName());
                    tvSend.setClickable(true);
                }


                @Override
                public void onNull() {
                    super.onNull();
                    DialogUtils.dismissDialog();
                    tvSend.setClickable(true);
                }

                @Override
                public void onResultError(SendCommentBean bean) {
                    super.onResultError(bean);
                    tvSend.setClickable(true);
                }
            });
        }
    }

    /**
     * Whether the last layout pass saw the keyboard as open; the bar is restored only on the
     * change from open to closed, not on every layout.
     */
    boolean isOpened = false;

    /**
     * 监听键盘弹没弹出，用于切换底部输入栏的显示
     */
    public void setListenerToRootView() {
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                if (heightDiff > 350) {
                    isOpened = true;
                    viewInput.setVisibility(View.GONE);
                } else if (isOpened) {
                    viewInput.setVisibility(View.VISIBLE);
                    editText.setHint("");
                    isOpened = false;
                }
            }
        });
    }

    //话题碎片
    TopicFragment topicFragment;

    /**
     * 当节目发生变化时
     */
    @Override
    public void onSongChange() {
        if (isActive) {
            updateZhiBoUI();
            if (!TextUtils.isEmpty(anchorId)) {
                getRewardSwitch();
                getAnchorAccountSum();

                setPrivateState();
            }
            if (Constants.curEntity.getId() != null && !Constants.curEntity.getId().equals(curId) && !Constants.curEntity.getId().equals("-1")) {
                columnId = Constants.curEntity.getColumnId();
                curId = Constants.curEntity.getId();
                initCommentAdapter();
                fId = 0;
                lastId = "0";
                lastReplyTime = "";
                getCommentList();
                checkSubscribeStatus();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                topicFragment = TopicFragment.getInstance(Constants.curEntity.getId(), Constants.curEntity.getColumnId(), Constants.curEntity.getChannelId(), "", Constants.curEntity.getAnchorpersonList());
                // commitAllowingStateLoss lets the swap go through even after the activity state
                // has been saved, where a plain commit would throw.
                transaction.replace(R.id.fl_topic, topicFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * 话题无数据时不显示话题list
     *
     * @param event
     */
    @Subscribe
    public void onEvent(EmptyDataEvent event) {
        if (topicFrameLayout != null) {
            if (event.isShowLayout()) {
                topicFrameLayout.setVisibility(View.VISIBLE);
            } else {
                topicFrameLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * commentAdapter,聊天ListView设置adapter
     */
    private void initCommentAdapter() {
        commentAdapter = new CommentAdapter(context, dataList, UserInfo.getAnchorpersonUserId(), isProgramAnchor(Constants.curEntity.getAnchorpersonList()), "8");
        listView.setAdapter(commentAdapter);
        commentAdapter.setiPlayVoice(new CommentAdapter.IPlayVoice() {
            @Override
            public void play(String url) {
                playVoice(url);
            }
        });
        commentAdapter.setiDeleteCommentSuc(new CommentAdapter.IDeleteCommentSuc() {
            @Override
            public void onSucess(int supPosition, boolean bSecondComent) {
                if (bSecondComent) {
                    commentCount = commentCount - 1;
                } else {
                    // Deleting a top-level comment also removes its replies: with 10 in total and
                    // a comment holding 3 replies, the count becomes 10 - 3 - 1 = 6. Deleting a
                    // reply subtracts one.
                    commentCount = commentCount - commentAdapter.getList().get(supPosition).getDetailsCount() - 1;
                }
                play_comment_count.setText("互动评论 (" + commentCount + "条)");
            }
        });
    }

    /**
     * 播放状态改变回调，改动暂停开始按钮及状态
     * public static final int  PLAY_STATE_PAUSE = 1;
     * public static final int  PLAY_STATE_START = 2;
     * public static final int  PLAY_STATE_LOADING = 3;
     * <p>
     * ivPlayPause.setTag的值为0、1、2分别表示播放暂停状态
     *
     * @param state
     */
    @Override
    public void onStateChange(int state) {
        if (isActive) {
            if (state == 1) {
                ivPlayPause.setTag("1");
                ivPlayPause.clearAnimation();
                ivPlayPause.setImageResource(R.drawable.play_ondemand_image_pause);
            } else if (state == 2) {
                ivPlayPause.setTag("0");
                ivPlayPause.clearAnimation();
                ivPlayPause.setImageResource(R.drawable.play_ondemand_image_play);
            } else if (state == 3 && !ivPlayPause.getTag().equals("2")) {
                ivPlayPause.setImageResource(R.drawable.playactivity_loading);
                ivPlayPause.startAnimation(loadingAnimation);
                ivPlayPause.setTag("2");
            } else if (state == 0) {
                ivPlayPause.setTag("-1");
                ivPlayPause.clearAnimation();
                ivPlayPause.setImageResource(R.drawable.play_ondemand_image_play);
            }
        }

    }

    /**
     * 播放时间改变回调，改动播放进度条及当前时间
     *
     * @param pos
     * @param duration
     */
    @Override
    public void onPosChange(int pos, int duration) {
        if (isActive) {
            if (duration > 0 && songSeekBar.getMax() != duration) {
                songSeekBar.setMax(duration);
            }
            songSeekBar.setProgress(pos);
            tvCurrentTime.setText(TimerUtils.intToTime(pos));
            tvTotalTime.setText(TimerUtils.intToTime(duration));
        }

    }

    /**
     * 拖动结束后调转方法
     */
    private SeekBar.OnSeekBarChangeListener songSeekListener = new SeekBar.OnSeekBarChangeListener() {


        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        // Seeks once when the drag ends, using the bar's progress in the same units that
        // onPosChange fed it.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            MyPlayer.getInstance(context).mSeekTo(seekBar.getProgress());
        }


    };

    @Override
    public void finish() {
        super.finish();
        InputMethodUtils.hide(this);
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 打赏界面打赏成功回调，
     *
     * @param reqGiftSend
     */
    @Override
    public void onSend(ReqGiftSend reqGiftSend) {
        UserBehaviourHttp.User_Program("11", PlayerConstant.getEntity().getChannelId(), PlayerConstant.getEntity().getBroadcastName(), PlayerConstant.getEntity().getColumnId(), PlayerConstant.getEntity().getName());
        //刷新打赏信息
        getAnchorAccountSum();
    }

    /**
     * contentType "6" prefixes reply hints with the private-message label; any other type, or
     * null, adds nothing.
     */
    private String getPrivateCommentTag() {
        return contentType != null && contentType.equals("6") ? "私信" : "";
    }

    /**
     * Shows the reply hint with the target's name, with the private prefix when needed, and falls
     * back to an anonymous label for an empty name. It then focuses the box and opens the
     * keyboard, which hides viewInput through the layout listener.
     */
    private void showInputLayout(String name) {
        if (StringUtils.isNotEmpty(name)) {
            editText.setHint(getPrivateCommentTag() + "回复  " + name + ":");
        } else {
            editText.setHint(getPrivateCommentTag() + "回复  " + "匿名用户:");
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodUtils.show(this, editText);
    }

    /**
     * Linear search of the program's hosts for the given id; false for an empty id or an empty
     * host list.
     */
    private boolean isThisProgramAnchor(String anchorpersonId) {
        boolean isAnchor = false;
        if (TextUtils.isEmpty(anchorpersonId)) {
            return isAnchor;
        }
        if (Constants.curEntity.getAnchorpersonList() != null && Constants.curEntity.getAnchorpersonList().size() > 0) {
            for (int i = 0; i < Constants.curEntity.getAnchorpersonList().size(); i++) {
                if (anchorpersonId.equals(Constants.curEntity.getAnchorpersonList().get(i).getAnchorpersonId())) {
                    isAnchor = true;
                    break;
                }
            }
        }
        return isAnchor;
    }

    /**
     * 添加订阅
     */
    private void addSubscribe() {
        SubscribeApi subscribeApi = new SubscribeApi();
        subscribeApi.addSubscribe(context, columnId, "8", new CallBack<BaseBean>(context) {
            @Override
            public void onResultOk(BaseBean baseBean) {
                super.onResultOk(baseBean);
                if (baseBean != null) {
                    tvSubscribe.setTag("1");
                    tvSubscribe.setText("已订阅");
                    YToast.shortToast(context, "订阅成功！");
                    Constants.userBean.getCon().getUserExtendInfo().setColumnNum(Constants.userBean.getCon().getUserExtendInfo().getColumnNum() + 1);
                    SubscribeEvent subscribeEvent = new SubscribeEvent();
                    subscribeEvent.setAddColumn(true);
                    EventBus.getDefault().post(subscribeEvent);
                }
            }

            @Override
            public void onResultError(BaseBean baseBean) {
                super.onResultError(baseBean);
                YToast.shortToast(context, baseBean.getDes());
            }
        });
    }

    /**
     * 取消订阅
     */
    private void removeSubscribe() {
        SubscribeApi subscribeApi = new SubscribeApi();
        subscribeApi.removeSubscribe(context, columnId, "8", new CallBack<BaseBean>(context) {
            @Override
            public void onResultOk(BaseBean baseBean) {
                super.onResultOk(baseBean);
                if (baseBean != null) {
                    tvSubscribe.setTag("0");
                    tvSubscribe.setText("订阅");
                    YToast.shortToast(context, "取消订阅成功！");
                    Constants.userBean.getCon().getUserExtendInfo().setColumnNum(Constants.userBean.getCon().getUserExtendInfo().getColumnNum() - 1);
                    SubscribeEvent subscribeEvent = new SubscribeEvent();
                    subscribeEvent.setRemoveColumn(true);
                    EventBus.getDefault().post(subscribeEvent);
                }
            }

            @Override
            public void onResultError(BaseBean baseBean) {
                super.onResultError(baseBean);
                YToast.shortToast(context, baseBean.getDes());
            }
        });
    }

    /**
     * 检查订阅状态
     */
    private void checkSubscribeStatus() {
        SubscribeApi subscribeApi = new SubscribeApi();
        subscribeApi.columnIsSubscribed(context, columnId, "8", new CallBack<BaseBean>(context) {
            @Override
            public void onResultOk(BaseBean baseBean) {
                super.onResultOk(baseBean);
                tvSubscribe.setTag("1");
                tvSubscribe.setText("已订阅");
            }

            @Override
            public void onResultError(BaseBean baseBean) {
                super.onResultError(baseBean);
                tvSubscribe.setTag("0");
                tvSubscribe.setText("订阅");
            }
        });
    }

    /**
     * 获取赞（献花）数量
     */
    public void getFlowerNum() {
        if (Constants.curEntity != null) {
            LiveInteractiveApi liveInteractiveApi = new LiveInteractiveApi();
            liveInteractiveApi.getProgramColumnInfo(context, Constants.curEntity.getColumnId(), Constants.curEntity.getId(), "", UserInfo.getUser().getId(), new CallBack<ProgramColumnInfo>(context) {
                @Override
                public void onResultOk(ProgramColumnInfo programColumnInfo) {
                    super.onResultOk(programColumnInfo);
                    if (programColumnInfo.getObject() != null) {
                        tvFlowerNum.setText(String.valueOf(programColumnInfo.getObject().getPraiseNum()));
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (giftFragment != null) {
            giftFragment.unBindFragment();
        }
        // The comment voice clip is stopped when the page is destroyed, and the player is
        // released whatever its state.
        stopVoice();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Milliseconds until a pending program starts, set by initTimer from startTime; -1 until then.
     */
    private long timeLeft = -1;
}
