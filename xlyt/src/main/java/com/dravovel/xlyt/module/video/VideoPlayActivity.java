/*
 * Plays a live video, an on-demand video or a video collection on one screen, together with its
 * comment list, like count, sharing, gifts and sliding info panels. onCreate inflates the layout,
 * binds the views and calls initView, which reads the launch Intent, adds the player fragment and
 * three hidden panel fragments, and loads the first comment page and the like state. Later changes
 * arrive as EventBus events: a VideoRefreshEvent switches the current video and reloads its state,
 * a VideoEvent switches full screen, header and pausing, and the comment events open the inline
 * reply bar or reload the list. Comment paging shares the fId, lastId and lastReplyTime cursor
 * between getCommentList and the places that reset it, and one MediaPlayer plays voice comments,
 * with its progress tracked in mediaState.
 */
package com.dravovel.xlyt.module.video;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.ActivityStackManager;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YLog;
import com.solvitor.sdk.util.YTextWatcher;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.User.ForbidBean;
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.comment.CommentApi;
import com.dravovel.xlyt.Api.comment.CommentBean;
import com.dravovel.xlyt.Api.comment.PraiseBean;
import com.dravovel.xlyt.Api.comment.SendCommentBean;
import com.dravovel.xlyt.Api.gift.GiftApi;
import com.dravovel.xlyt.Api.gift.ReqGiftBean;
import com.dravovel.xlyt.Api.gift.ReqGiftSend;
import com.dravovel.xlyt.Api.gift.RewardSwitchBean;
import com.dravovel.xlyt.Api.radio.AnchorpersonListEntity;
import com.dravovel.xlyt.Api.video.bean.VideoListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.gift.GiftFragment;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.components.useraction.AppUserRecord;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.components.useraction.UserBehaviourHttp;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.events.CommentGetFirstEvent;
import com.dravovel.xlyt.events.CommentGetSecondEvent;
import com.dravovel.xlyt.events.CommentRefreshEvent;
import com.dravovel.xlyt.events.VideoRefreshEvent;
import com.dravovel.xlyt.module.comment.CommentAdapter;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.play.reply.ReplyActivity;
import com.dravovel.xlyt.module.play.topic.CreateVoteActivity;
import com.dravovel.xlyt.module.play.topic.NewTopicActivity;
import com.dravovel.xlyt.module.play.topic.TopicFragment;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.util.ConvertUtils;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.PlayWxShareUtil;
import com.dravovel.xlyt.util.ShareUtil;
import com.dravovel.xlyt.util.TimerUtils;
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
 * Serves as the click listener for every header, tab and action view, so onClick routes all taps,
 * and as the gift fragment's send listener through onSend.
 */
public class VideoPlayActivity extends AppActivity implements View.OnClickListener,GiftFragment.OnGiftSendListener{


    /**
     * The bound fields are package-private so the binder in this package can assign them. They are
     * null before ButterKnife.bind runs in onCreate and again after the binder's unbind.
     */
    @Bind(R.id.video_area_layout)
    FrameLayout videoAreaLayout;
    @Bind(R.id.head_layout)
    LinearLayout headerLayout;
    @Bind(R.id.reward_img)
    ImageView rewardImg;
    @Bind(R.id.input_layout)
    RelativeLayout inputLayout;
    @Bind(R.id.et_input)
    EditText commentEdt;
    @Bind(R.id.view_input)
    View viewInput;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.comment_layout)
    LinearLayout commentBtn;
    @Bind(R.id.iv_share)
    ImageView shareImg;
    @Bind(R.id.iv_gift)
    ImageView giftImg;
    @Bind(R.id.tv_send)
    TextView sendBtn;
    @Bind(R.id.video_tab_host_img)
    ImageView videoTabHostImg;
    @Bind(R.id.video_tab_live_txt)
    TextView videoTabLiveTxt;
    @Bind(R.id.video_tab_other_txt)
    TextView videoTabOtherTxt;
    @Bind(R.id.video_tab_info_img)
    ImageView videoTabInfoImg;
    @Bind(R.id.video_tab_interact_img)
    ImageView videoTabInteractImg;
    @Bind(R.id.ptr_layout)
    PtrClassicFrameLayout ptrLayout;
    @Bind(R.id.praise_img)
    ImageView praiseImg;
    @Bind(R.id.praise_num_txt)
    TextView praiseNumTxt;
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.right_txt)
    TextView rightTxt;
    @Bind(R.id.title_txt)
    TextView titleTxt;
    /**
     * videoFragment owns playback and is replaced whenever a type 3 VideoRefreshEvent switches
     * video. The three panel fragments are added hidden and then toggled by the tab views.
     */
    private VideoFragment videoFragment;
    private TopicFragment topicFragment;
    private FragmentManager fragmentManager;
    private HostListFragment hostListFragment;
    private VideoListFragment videoListFragment;
    private VideoInfoFragment videoInfoFragment;
    private GiftFragment giftFragment;

    /**
     * type is the comment category sent with the comment, reply, like-count and behaviour calls:
     * "9" for a live video that is not a collection, otherwise "10". It is recomputed whenever the
     * video changes.
     */
    private String url, channelId, endTime, replyUserId, replyUserName, videoTitle, coverUrl, collectionUrl, videoContent, replyCommentId, type, beReplyCommentId;
    private List<AnchorpersonListEntity> hostList;

    private boolean isLive, isCollection;
    /**
     * id is the current video's id. It changes when another video is chosen and, for collections,
     * when the video info's expand id arrives. collectionId keeps the launch value and is never
     * reassigned after getIntentData.
     */
    private int id, videoType, collectionId, plateId;

    /**
     * The player is created eagerly, but stopVoice and onDestroy release it and set it to null,
     * which is why playVoice recreates it on demand.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Written by the global layout listener, it lets that listener restore the input placeholder
     * only once for each keyboard close.
     */
    boolean isOpened = false;//打开本窗口的时候，键盘是关闭状态的
    private boolean isBroadcasting = true;
    /**
     * Passed to CommentAdapter when the adapter is created; getCommentList then reads and fills
     * the adapter's list through getList().
     */
    private List<CommentBean.ConBean> dataList = new ArrayList<>();
    private CommentAdapter commentAdapter;
    /**
     * Paging cursor. When fId is 0, the next load is treated as a first page and clears the list.
     * After each load, fId holds the server's curcount, while lastId and lastReplyTime hold the id
     * and create time of the last comment shown.
     */
    private int fId = 0;
    private String lastId = "0";
    private String lastReplyTime = "";
    /**
     * Together with currentVoiceUrl, state 1 lets playVoice ignore a repeat tap on a clip that is
     * still preparing.
     */
    private int mediaState = 0;// 0表示停止状态，1表示准备状态，2表示正在播放状态
    private String currentVoiceUrl = "";
    /**
     * Counts down to a live video's start or end time; its onFinish posts a VideoRefreshEvent.
     * onDestroy cancels whichever timer the field holds last.
     */
    private CountDownTimer timer;
    View emptyView;
    /**
     * Guards beforestartReplyActivity so a second tap during the mute-state request starts no
     * second request. Each of that request's four overridden callbacks clears it.
     */
    private boolean bCheckingState = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is shown, so a playing video is not
        // cut off by the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_play);
        // Must follow setContentView so the views exist; initView dereferences the bound fields
        // straight away.
        ButterKnife.bind(this);
        initView();
    }

    //初始化view
    private void initView() {
        // getIntentData must run first, because initHead, initVideoTab and the fragment set-up
        // below read the isLive, isCollection, hostList and title values it fills in.
        getIntentData();
        initHead();
        initRefresh();
        initVideoTab(0);
        //这里直接给监听
        commentBtn.setOnClickListener(this);
        shareImg.setOnClickListener(this);
        giftImg.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        praiseImg.setOnClickListener(this);
        // A collection starts its player with false and true in place of the Intent's isLive and
        // isBroadcasting values.
        if (isCollection)
            videoFragment = VideoFragment.getInstance(url, false, true);
        else
            videoFragment = VideoFragment.getInstance(url, isLive, isBroadcasting);
        fragmentManager = getSupportFragmentManager();
        // commitAllowingStateLoss lets the transaction go through even after state has been saved;
        // such a change can be lost if the activity is restored.
        fragmentManager.beginTransaction()
                .add(R.id.video_area_layout, videoFragment)
                .commitAllowingStateLoss();

        videoListFragment = VideoListFragment.getInstance(videoType, id, plateId);

        // The same objType rule is repeated in onRefreshBegin, which rebuilds the host panel, so
        // the two places must stay in agreement.
        String objType;
        if (isLive) {
            objType = "2";
        } else {
            objType = "3";
        }
        hostListFragment = HostListFragment.getInstance(hostList, String.valueOf(id), objType);
        videoInfoFragment = VideoInfoFragment.getInstance(videoTitle, videoContent, coverUrl);
        // Each panel container is replaced and its fragment hidden in the same transaction, so all
        // panels start invisible. setCustomAnimations applies only to the operations after it, and
        // with 0 for enter and exit, nothing visibly animates in this initial set-up.
        fragmentManager.beginTransaction()
                .replace(R.id.video_list_layout, videoListFragment)
                .replace(R.id.host_list_layout, hostListFragment)
                .replace(R.id.video_info_layout, videoInfoFragment)
                .setCustomAnimations(0, 0, R.anim.in_from_bottom, R.anim.out_from_bottom)
                .hide(videoListFragment)
                .hide(hostListFragment)
                .hide(videoInfoFragment)
                .commitAllowingStateLoss();

        // For a collection the video list panel is shown at once, which matches tab 0 being
        // relabelled to the program list.
        if (isCollection) fragmentManager.beginTransaction()
                .show(videoListFragment)
                .commitAllowingStateLoss();

        // The adapter gets the shared dataList, the comment type, and whether the current user is
        // one of hostList's anchors.
        commentAdapter = new CommentAdapter(this, dataList, UserInfo.getAnchorpersonUserId(), UserInfo.isAnchor(hostList), type);
        // Voice comments tapped in the list go through playVoice, so every clip shares this
        // activity's single MediaPlayer.
        commentAdapter.setiPlayVoice(new CommentAdapter.IPlayVoice() {
            @Override
            public void play(String url) {
                playVoice(url);
            }
        });

        // Send is enabled only while the box holds text; an empty box greys it out. Text made only
        // of spaces still enables it, and publishToServer then rejects it with a toast.
        commentEdt.addTextChangedListener(new YTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    sendBtn.setEnabled(false);
                    sendBtn.setTextColor(getResources().getColor(R.color.font_gray));
                } else {
                    sendBtn.setEnabled(true);
                    sendBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });

        // Live videos get the interact header at the top of the list and a TopicFragment. Passing
        // false for isSelectable keeps the header from being clicked as a list item.
        if (isLive) {
            View header = LayoutInflater.from(this).inflate(R.layout.header_interact, null);
            topicFragment = TopicFragment.getInstance("", "", channelId, String.valueOf(id), hostList);
            listView.addHeaderView(header, null, false);
            fragmentManager.beginTransaction()
                    .replace(R.id.interact_fragment, topicFragment)
                    .commitAllowingStateLoss();
        } else {
            // Non-live videos hide the gift button. For live videos, getRewardSwitch later sets
            // its visibility once the channel is known.
            giftImg.setVisibility(View.GONE);
        }

        // The empty placeholder is added as a non-selectable footer and starts hidden.
        // getCommentList shows it only when the list ends up with no comments.
        View view = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        emptyView = view.findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);
        listView.addFooterView(view, null, false);
        listView.setAdapter(commentAdapter);

        //视频集不走这个
        if (!isCollection) {
            getCommentList();
            getIsParse();
        }

        setListenerToRootView();

        if (!isCollection) {
            // Reports the view after a two-second delay on a Handler created on the main thread.
            // The Runnable reads id when it runs, so if the video is switched within that delay,
            // the new id is the one reported.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UploadUserAction.UploadAction("0", String.valueOf(id), HttpClentLinkNet.providerCode, (isLive ? "17" : "18"), "0");
                }
            }, 2000);
        }
    }

    /**
     * Shows the title in white, with a white back icon over a transparent header background; a tap
     * on the back icon goes to backOrFinish.
     */
    private void initHead() {
        titleTxt.setText(videoTitle);
        titleTxt.setTextColor(getResources().getColor(R.color.white));

            backImg.setOnClickListener(this);
            backImg.setImageResource(R.drawable.icon_back_white);
            headerLayout.setBackgroundResource(R.drawable.icon_backgroung_trans);
    }

    /**
     * Called with 0 at start-up and with 0 or 1 from the two text tabs. It re-applies listeners
     * and visibility each time, then highlights the chosen tab by colour, a text size of 16
     * against 13, and a 500 ms vertical pulse. Any other index leaves the styling unchanged.
     */
    private void initVideoTab(int index) {
        videoTabHostImg.setOnClickListener(this);
        videoTabInfoImg.setOnClickListener(this);
        videoTabInteractImg.setOnClickListener(this);
        videoTabLiveTxt.setOnClickListener(this);
        videoTabOtherTxt.setOnClickListener(this);

        // Plain on-demand videos have no text tabs and no interact icon.
        if (!isLive && !isCollection) {
            videoTabLiveTxt.setVisibility(View.GONE);
            videoTabOtherTxt.setVisibility(View.GONE);
            videoTabInteractImg.setVisibility(View.GONE);
        }

        // Together with the check above, the interact icon is hidden unless the video is live, is
        // not a collection, and the user is one of its anchors.
        if (!UserInfo.isAnchor(hostList) || isCollection) {
            videoTabInteractImg.setVisibility(View.GONE);
        }

        // Collections relabel the tabs as program and comment; in onClick, tab 0 then shows the
        // video list instead of hiding it.
        if (isCollection) {
            videoTabLiveTxt.setText("节目");
            videoTabOtherTxt.setText("评论");
        }
        ObjectAnimator anim;
        switch (index) {
            case 0:
                videoTabLiveTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
                videoTabOtherTxt.setTextColor(getResources().getColor(R.color.font_gray_dark));
                anim = ObjectAnimator.ofFloat(videoTabLiveTxt, "scaleY", 1.0f, 1.1f, 1.0f);
                anim.setDuration(500);
                anim.start();
                videoTabLiveTxt.setTextSize(16);
                videoTabOtherTxt.setTextSize(13);
                break;
            case 1:
                videoTabLiveTxt.setTextColor(getResources().getColor(R.color.font_gray_dark));
                videoTabOtherTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
                anim = ObjectAnimator.ofFloat(videoTabOtherTxt, "scaleY", 1.0f, 1.1f, 1.0f);
                anim.setDuration(500);
                anim.start();
                videoTabLiveTxt.setTextSize(13);
                videoTabOtherTxt.setTextSize(16);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the launch extras. isCollection calls equals on the videoType string, so the Intent
     * must carry that extra or this line throws.
     */
    private void getIntentData() {
        isLive = getIntent().getBooleanExtra("isLive", false);
        isCollection = getIntent().getStringExtra("videoType").equals(String.valueOf(16));
        url = getIntent().getStringExtra("url");
        hostList = (List<AnchorpersonListEntity>) getIntent().getSerializableExtra("hostList");
        type = (isLive && !isCollection) ? "9" : "10";
        // id and collectionId both come from the "id" extra. Only id later moves to another video,
        // so collectionId keeps the launch value for sharing, liking, commenting and counting.
        id = getIntent().getIntExtra("id", 0);
        collectionId = getIntent().getIntExtra("id", 0);
        videoTitle = getIntent().getStringExtra("videoTitle");
        coverUrl = getIntent().getStringExtra("coverUrl");
        // collectionUrl keeps the launch cover, so a collection's share picture stays the same
        // after coverUrl is replaced by a later video's icon.
        collectionUrl = getIntent().getStringExtra("coverUrl");
        videoContent = getIntent().getStringExtra("videoContent");
        isBroadcasting = getIntent().getBooleanExtra("isBroadcasting", true);
        TrackerPath.COMMENT_EVENT_NAME = videoTitle;
        // videoType is 11 for live, 12 otherwise, and 16 for collections.
        // onEvent(VideoRefreshEvent) ignores any event whose video type differs.
        videoType = isLive ? 11 : 12;
        if (isCollection) videoType = 16;
        plateId = getIntent().getIntExtra("plateId", 0);
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * Pulling down reloads page one, the like state and the host panel; pulling up loads the next
     * comment page. Both checks test listView rather than the content view, so a gesture starts
     * only when the list is at its top or bottom.
     */
    private void initRefresh() {
        ptrLayout.setPtrHandler(new PtrHandler2() {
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
                // Resetting the cursor makes getCommentList treat the result as a first page and
                // clear the old list.
                fId = 0;
                lastId = "0";
                lastReplyTime = "";
                getCommentList();

                getIsParse();

                // For a live video the refresh is broadcast, tagged with this activity's TAG, so
                // other subscribers reload. This activity's own handler skips events with that
                // tag, which avoids a second load.
                if (isLive) {
                    CommentRefreshEvent event = new CommentRefreshEvent();
                    event.setType(0);
                    event.setTag(TAG);
                    EventBus.getDefault().post(event);
                }

                String objType;
                if (isLive) {
                    objType = "2";
                } else {
                    objType = "3";
                }
                // The host panel is rebuilt from the current hostList, which video events may have
                // replaced, and hidden again.
                hostListFragment = HostListFragment.getInstance(hostList, String.valueOf(id), objType);
                fragmentManager.beginTransaction()
                        .replace(R.id.host_list_layout, hostListFragment)
                        .hide(hostListFragment)
                        .commitAllowingStateLoss();
            }
        });
    }

    /**
     * Requests one page of comments for the current id and type, using the current cursor. Each of
     * the three overridden callbacks ends the pull indicator.
     */
    private void getCommentList() {
        new CommentApi().getSpecialCommentList(this, "", "5", String.valueOf(id), String.valueOf(fId), lastId, lastReplyTime, type, UserInfo.getAnchorpersonUserId(), new CallBack<CommentBean>(this){
            @Override
            public void onResultOk(CommentBean result) {
                super.onResultOk(result);
                ptrLayout.refreshComplete();
                // fId 0 marks a first page, so the old comments are cleared before new ones are
                // added. Example: on a pull down fId is 0 and the list is cleared; a reply with
                // curcount 10 then leaves fId at 10, so the next pull up appends.
                if (fId == 0) commentAdapter.getList().clear();
                fId = result.getCurcount();
                if (result.getCon() != null) commentAdapter.getList().addAll(result.getCon());
                commentAdapter.notifyDataSetChanged();
                if (commentAdapter.getList().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    // The id and create time of the last comment shown become the cursor for the
                    // next page.
                    lastId = commentAdapter.getList().get(commentAdapter.getList().size() - 1).getId();
                    lastReplyTime = commentAdapter.getList().get(commentAdapter.getList().size() - 1).getCreateTime();
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                // fId now holds this reply's curcount, so a non-zero count that brings no items is
                // reported as no more data to load.
                if (fId != 0 && (result.getCon() == null || result.getCon().size() == 0)) {
                    YToast.shortToast(VideoPlayActivity.this, getResources().getString(R.string.no_more_date_to_load));
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                ptrLayout.refreshComplete();
                CommentRefreshEvent event = new CommentRefreshEvent();
                event.setType(2);
                EventBus.getDefault().post(event);
                if (commentAdapter.getList().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResultError(CommentBean result) {
                super.onResultError(result);
                ptrLayout.refreshComplete();
            }
        });
    }


    /**
     * Returns a new empty list when the list fragment has not been created.
     */
    public List<VideoListBean.VideosBean> getPlaybackVideos() {
        return videoListFragment != null ? videoListFragment.getPlaybackVideos() : new ArrayList<VideoListBean.VideosBean>();
    }

    /**
     * Called once from initView; nothing in this class removes the listener afterwards.
     */
    public void setListenerToRootView() {
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The keyboard is inferred from the height gap between the window root and
                        // the content view. Example: a root of 1920 and content of 1100 give 820,
                        // which is over 350, so the keyboard counts as open and the placeholder is
                        // hidden. Once the gap falls to 350 or less, the placeholder returns and
                        // the reply hint is cleared.
                        int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                        if (heightDiff > 350) { // if more than 350 pixels, its probably a keyboard...
                            isOpened = true;
                            viewInput.setVisibility(View.GONE);
                        } else if (isOpened) {
                            viewInput.setVisibility(View.VISIBLE);
                            commentEdt.setHint("");
                            isOpened = false;
                        }
                    }
                });
    }

    /**
     * Builds a minimal bean holding only id, url and title. url keeps its launch value because
     * switching video does not update it.
     */
    public VideoListBean.VideosBean setBean() {

        VideoListBean.VideosBean bean = new VideoListBean.VideosBean();
        bean.setId(id);
        bean.setVideoUrl(url);
        bean.setVideoTitle(videoTitle);
        return bean;

    }

    @Subscribe
    public void onEvent(VideoRefreshEvent event) {
        if (videoType != event.getVideoType()) return;

        if (event.getType() == 3) {//重新刷新界面上的节点信息
            VideoListBean.VideosBean bean = event.getBean();
            // Switching video updates id, hosts, the live flag and the texts, then resets the page
            // cursor and reloads the comments.
            id = bean.getId();
            hostList = bean.getAnchorpersonList();
            isLive = bean.getType() == 0;
            videoContent = bean.getVideoIntroduce();
            type = (isLive && !isCollection) ? "9" : "10";
            videoTitle = bean.getVideoTitle();
            TrackerPath.COMMENT_EVENT_NAME = videoTitle;
            videoContent = bean.getVideoIntroduce();
            coverUrl = bean.getVideoIcon();
            fId = 0;
            lastId = "0";
            getCommentList();
            // Non-collection videos hide the title. Collections show the new title and view count,
            // and report the view with collectionId as the parent.
            if (!isCollection)
                titleTxt.setVisibility(View.GONE);
            else {
                titleTxt.setVisibility(View.VISIBLE);
                titleTxt.setText(bean.getVideoTitle());
                rightTxt.setText(ConvertUtils.getFormatNumString(String.valueOf(bean.getVideoPv())) + "人参与");
                countVideo(String.valueOf(collectionId), String.valueOf(bean.getId()));
            }

            UserBehaviourHttp.countVideo(String.valueOf(id), videoTitle, "2", "1");

            // The old player is stopped before a new fragment replaces it in the video area. A
            // collection is always started as non-live, with the third flag set to true.
            videoFragment.stop();
            videoFragment = VideoFragment.getInstance(bean.getVideoUrl(), isLive && !isCollection, isCollection || isBroadcasting);
            fragmentManager.beginTransaction().replace(R.id.video_area_layout, videoFragment).commitAllowingStateLoss();
            getIsParse();
        }
        // For a collection, a type 2 event with a non-empty list titles the screen with its first
        // video and reports it under the info's id and expand id.
        if (isCollection && event.getType() == 2) {
            if (event.getVideoListBean() != null && event.getVideoListBean().getVideoList() != null && event.getVideoListBean().getVideoList().size() > 0) {
                titleTxt.setText(event.getVideoListBean().getVideoList().get(0).getVideoTitle());
                countVideo(String.valueOf(event.getVideoListBean().getVideoInfo().getId()), String.valueOf(event.getVideoListBean().getVideoInfo().getExpandId()));
            }
        }

        if (event.getVideoListBean() != null && event.getVideoListBean().getVideoInfo() != null) {
            VideoListBean bean = event.getVideoListBean();
            // channelId feeds the reward switch and the gift panel. hostList is kept as it is when
            // the info carries no anchors.
            channelId = bean.getVideoInfo().getChannelId();
            if (bean.getVideoInfo().getAnchorpersonList() != null)
                hostList = bean.getVideoInfo().getAnchorpersonList();

            // Only live, non-collection videos check the reward switch and schedule a countdown
            // timer.
            if (isLive && !isCollection) {
                getRewardSwitch();
                endTime = bean.getVideoInfo().getEndTime();

                // Before the start time, the player shows the not-started state and stops. After
                // it, the started state and a restart happen only if the info belongs to the
                // current id.
                if (TimerUtils.isFuture(bean.getVideoInfo().getStartTime())) {
                    videoFragment.showNotStart(bean.getVideoInfo().getStartTime(), false);
                    videoFragment.stop();
                } else {
                    if (String.valueOf(bean.getVideoInfo().getId()).equals(String.valueOf(id))) {
                        videoFragment.showNotStart(bean.getVideoInfo().getStartTime(), true);
                        videoFragment.setNeedsRestart(true);
                        videoFragment.restart();
                    }
                }

                // During the broadcast the timer runs to the end time, and otherwise to the start
                // time, with 3000 ms added in both cases and a tick each second. Example: an end
                // time 60000 ms away gives a 63000 ms timer. On finish, either timer posts a type
                // 0 refresh for video type 11 when the list fragment exists.
                if (TimerUtils.isDuringTime(bean.getVideoInfo().getStartTime(), bean.getVideoInfo().getEndTime())) {
                    if (timer != null) {

                    }
                    timer = new CountDownTimer(TimerUtils.getTimeLeftLong(bean.getVideoInfo().getEndTime()) + 3000, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            if (videoListFragment != null) {
                                VideoRefreshEvent event = new VideoRefreshEvent();
                                event.setType(0);
                                event.setVideoType(11);
                                EventBus.getDefault().post(event);
                                timer.cancel();
                            }
                        }
                    };
                    timer.start();
                } else {
                    timer = new CountDownTimer(TimerUtils.getTimeLeftLong(bean.getVideoInfo().getStartTime()) + 3000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            YLog.i("tvPlayTime start:" + millisUntilFinished / 1000);
                        }

                        public void onFinish() {
                            if (videoListFragment != null) {
                                VideoRefreshEvent event = new VideoRefreshEvent();
                                event.setType(0);
                                event.setVideoType(11);
                                EventBus.getDefault().post(event);
                                timer.cancel();
                            }
                        }
                    };
                    timer.start();
                }
            }

            // Shows the view count, formatted by ConvertUtils and followed by the participants
            // label, in white over the outlined background.
            if (!TextUtils.isEmpty(String.valueOf(bean.getVideoInfo().getVideoPv()))) {
                rightTxt.setVisibility(View.VISIBLE);
                rightTxt.setTextColor(getResources().getColor(R.color.white));
                rightTxt.setBackgroundResource(R.drawable.shape_white_square_empty);
                rightTxt.setText(ConvertUtils.getFormatNumString(String.valueOf(bean.getVideoInfo().getVideoPv())) + "人参与");
            }

            // For a collection, the comment and like target becomes the info's expand id, and both
            // are loaded now, since initView skipped them.
            if (isCollection) {
                id = bean.getVideoInfo().getExpandId();
                getCommentList();
                getIsParse();
            }
        }
    }

    /**
     * Collections always report with the same fixed code; other videos choose their code by
     * isLive.
     */
    private void countVideo(String pId, String cId) {
        if (isCollection)
            UploadUserAction.UploadAction(pId, cId, HttpClentLinkNet.providerCode, "18", "0");
        else
            UploadUserAction.UploadAction(pId, cId, HttpClentLinkNet.providerCode, isLive ? "17" : "18", "0");
    }

    @Subscribe
    public void onEvent(VideoEvent event){
        switch (event.getEvent()){
            case 101:
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.video_play_height));
                videoAreaLayout.setLayoutParams(lp1);
                inputLayout.setVisibility(View.VISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case 102:
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                videoAreaLayout.setLayoutParams(lp2);
                inputLayout.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(commentEdt.getWindowToken(), 0);
                // Resetting isOpened here keeps the layout listener from treating the keyboard
                // hidden by this event as a close to react to.
                isOpened=false;
                commentEdt.setVisibility(View.GONE);
                viewInput.setVisibility(View.VISIBLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                rewardImg.setVisibility(View.GONE);
                break;
            case 202:
                headerLayout.setVisibility(View.VISIBLE);
                break;
            case 201:
                // The header stays visible for a live video that is not broadcasting, because 201
                // returns early in that case.
                if (isLive && !isBroadcasting)
                    return;
                headerLayout.setVisibility(View.GONE);
                break;
            case 301:
                videoFragment.pause();
                break;
            case 302:
                // Marks the adapter as having paused the video, so the voice completion listener
                // resumes it afterwards.
                videoFragment.pauseByReply();
                if (commentAdapter != null)
                    commentAdapter.setbPauseByCommentListern(true);
                break;
            case 303:
                stopVoice();
                break;
            case 401:
                setParse();
                break;
        }
    }


    @Subscribe
    public void onEvent(CommentGetFirstEvent event) {
        showCommentBar(event, null);
    }

    @Subscribe
    public void onEvent(CommentGetSecondEvent event) {
        showCommentBar(null, event);
    }

    /**
     * Fills the reply target from either a first-level or a second-level comment, then opens the
     * inline input with a reply hint, gives it focus and shows the keyboard. A first-level reply
     * clears beReplyCommentId; a second-level one stores that comment's id there and takes
     * replyCommentId from its getReplyCommentId. If both events are null, the previous target is
     * kept.
     */
    private void showCommentBar(CommentGetFirstEvent first, CommentGetSecondEvent second) {
        String name = "";
        if (first != null) {
            name = first.getComment().getDiscussantName();
            replyCommentId = first.getComment().getId();
            beReplyCommentId = null;
            replyUserId = first.getComment().getReplyUserId();
            replyUserName = first.getComment().getReplyUserName();
        } else if (second != null) {
            name = second.getSecondComment().getDiscussantName();
            replyCommentId = second.getSecondComment().getReplyCommentId();
            replyUserId = second.getSecondComment().getDiscussantId();
            replyUserName = second.getSecondComment().getDiscussantName();
            beReplyCommentId = second.getSecondComment().getId();
        }

        // An empty name falls back to the anonymous user label.
        if (StringUtils.isNotEmpty(name)) {
            commentEdt.setHint("回复" + "  " + name + ":");
        } else {
            commentEdt.setHint("回复" + "  " + "匿名用户" + ":");
        }

        commentEdt.setVisibility(View.VISIBLE);
        //获取焦点
        commentEdt.setFocusable(true);
        commentEdt.setFocusableInTouchMode(true);
        commentEdt.requestFocus();
        //显示输入软键盘
        InputMethodManager inputManager =
                (InputMethodManager) commentEdt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(commentEdt, 0);

        // Hiding the placeholder uncovers the input; the layout listener brings it back when the
        // keyboard closes.
        viewInput.setVisibility(View.GONE);
    }

    @Subscribe
    public void onEvent(CommentRefreshEvent event) {
        if (event.getType() == 0) {
            if (TAG.equals(event.getTag())) {

            } else {
                fId = 0;
                lastId = "0";
                lastReplyTime = "";
                getCommentList();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backImg) {
            backOrFinish();
        } else if (v == commentBtn) {
            beforestartReplyActivity(2);
        } else if (v == shareImg) {
            share();
        } else if (v == giftImg) {
            showGift();
        } else if (v == rightImg) {
            share();
        } else if (v == sendBtn) {
            // Sending needs a logged-in user. The keyboard is hidden first, and flag 2 is
            // InputMethodManager.HIDE_NOT_ALWAYS.
            if (Constants.isLogin && Constants.userMode != null) {
                InputMethodManager inputManager =
                        (InputMethodManager) commentEdt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(commentEdt.getWindowToken(), 2);
                publishToServer(commentEdt.getText().toString());
            } else {
                turnToLogin();
            }
        } else if (v == videoTabLiveTxt) {
            // Tab 0 hides every panel for a live video but shows the video list for a collection;
            // tab 1 reverses that for the list. The host and info panels are hidden on every tab
            // change.
            initVideoTab(0);
            if (!isCollection)
                fragmentManager.beginTransaction()
                        .hide(videoListFragment)
                        .hide(hostListFragment)
                        .hide(videoInfoFragment)
                        .commitAllowingStateLoss();
            else
                fragmentManager.beginTransaction()
                        .show(videoListFragment)
                        .hide(hostListFragment)
                        .hide(videoInfoFragment)
                        .commitAllowingStateLoss();
        } else if (v == videoTabOtherTxt) {
            initVideoTab(1);
            if (!isCollection)
                fragmentManager.beginTransaction()
                        .show(videoListFragment)
                        .hide(hostListFragment)
                        .hide(videoInfoFragment)
                        .commitAllowingStateLoss();
            else
                fragmentManager.beginTransaction()
                        .hide(videoListFragment)
                        .hide(hostListFragment)
                        .hide(videoInfoFragment)
                        .commitAllowingStateLoss();
        } else if (v == videoTabHostImg) {
            // The host and info icons each toggle their own panel, and showing one hides the
            // other, so at most one of the two is up at a time.
            if (hostListFragment.isHidden())
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.in_from_bottom, R.anim.out_from_bottom)
                        .show(hostListFragment)
                        .hide(videoInfoFragment)
                        .commitAllowingStateLoss();
            else
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.in_from_bottom, R.anim.out_from_bottom)
                        .hide(hostListFragment)
                        .commitAllowingStateLoss();
        } else if (v == videoTabInfoImg) {
            if (videoInfoFragment.isHidden())
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.in_from_bottom, R.anim.out_from_bottom)
                        .show(videoInfoFragment)
                        .hide(hostListFragment)
                        .commitAllowingStateLoss();
            else
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.in_from_bottom, R.anim.out_from_bottom)
                        .hide(videoInfoFragment)
                        .commitAllowingStateLoss();
        } else if (v == videoTabInteractImg) {
            showInteractDialog();
        } else if (v == praiseImg) {
            setParse();
        }
    }

    /**
     * Opens a menu anchored on the interact icon. Each option starts a creation screen, passing
     * the current id as liveVideoId.
     */
    private void showInteractDialog() {
        VideoInteractPopupWindow window = new VideoInteractPopupWindow(this, new VideoInteractPopupWindow.OnOptionSelectListener() {
            @Override
            public void onTopicSelected() {
                startActivity(new Intent(VideoPlayActivity.this, NewTopicActivity.class).putExtra("liveVideoId", String.valueOf(id)));
            }

            @Override
            public void onVoteSeleted() {
                startActivity(new Intent(VideoPlayActivity.this, CreateVoteActivity.class).putExtra("liveVideoId", String.valueOf(id)));
            }
        });
        window.show(videoTabInteractImg);
    }

    /**
     * Builds the gift request with the current id as both correlate and reward object, object type
     * "2", and the user's data. The anchor id is added only when the user has one. A user who is
     * not logged in is sent to login instead.
     */
    private void showGift() {
        if (Constants.userMode != null && Constants.isLogin) {
            ReqGiftBean rgb = new ReqGiftBean();
            rgb.setCorrelateId("" + id);
            rgb.setObjectType("2");
            rgb.setRewardObjectId("" + id);
            rgb.setRewardObjectName(videoTitle);
            if (!TextUtils.isEmpty(Constants.userMode.getAnchorpersonId())) {
                rgb.setUserAnchorId(Constants.userMode.getAnchorpersonId());
            }
            rgb.setUserId(Constants.userMode.getId());
            rgb.setUserName(Constants.userMode.getNickName());
            rgb.setUserLevelIcon(Constants.levelIcon);
            giftFragment = GiftFragment.getInstance(rgb, channelId, hostList);
            // This activity then receives onSend after a gift is sent.
            giftFragment.setOnGiftSendListener(this);
            giftFragment.show(getSupportFragmentManager(), "VideoPlayActivity");
        } else {
            turnToLogin();
        }
    }

    /**
     * In landscape, the back icon first returns the player to normal size; only in any other
     * orientation does it close the screen.
     */
    private void backOrFinish() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoFragment.toNormalScreen();
        } else {
            finish();
        }
    }

    /**
     * startType is passed through to ReplyActivity; the comment button passes 2. A tap while a
     * check is still in progress is dropped.
     */
    public void beforestartReplyActivity(int startType) {
        if (Constants.isLogin && Constants.userMode != null) {
            //校验禁言
            if (!bCheckingState) {
                getForbidState(startType);
                bCheckingState = true;
            }
        } else {
            turnToLogin();
        }
    }

    //禁言校验
    public void getForbidState(final int startType) {
        // A muted user, shown by ifgag 1, gets a dialog with the server's description. Any other
        // result, or an empty reply, opens the reply screen. Errors only clear the guard.
        new UserApi().getForbidState(this, Constants.userMode.getId(), new CallBack<ForbidBean>(this) {
            @Override
            public void onResultOk(ForbidBean result) {
                super.onResultOk(result);
                if (result.getIfgag() == 1)
                    DialogShow.showForbidDialog(VideoPlayActivity.this, result.getDes());
                else
                    startReplyActivity(startType);
                bCheckingState = false;
            }

            @Override
            public void onNull() {
                super.onNull();
                startReplyActivity(startType);
                bCheckingState = false;
            }

            @Override
            public void onResultError(ForbidBean result) {
                super.onResultError(result);
                bCheckingState = false;
            }

            @Override
            public void onNetError() {
                super.onNetError();
                bCheckingState = false;
            }
        });
    }

    /**
     * Checks login again before opening the reply screen. hostList is cast to Serializable so it
     * can travel in the Intent.
     */
    private void startReplyActivity(int startType) {
        if (Constants.isLogin && Constants.userMode != null) {
            Intent intent = new Intent(this, ReplyActivity.class);
            intent.putExtra("startType", startType);
            intent.putExtra("correlateId", String.valueOf(id));
            intent.putExtra("type", type);
            intent.putExtra("anchorpersonList", (Serializable) hostList);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_open, 0);
        } else {
            turnToLogin();
        }
    }

    /**
     * Rejects text that is blank after trimming. Otherwise it sends the comment with collectionId
     * and the reply target that showCommentBar last set; those fields are null if no reply bar has
     * been opened. On success the box is cleared, the comments reload from page one, and the
     * comment is counted.
     */
    public void publishToServer(String text) {
        if (TextUtils.isEmpty(text.trim())) {
            YToast.shortToast(this, "评论不能为空");
        } else {
            new CommentApi().sendComment(this, "",
                    "",
                    text,
                    String.valueOf(id),
                    null,
                    replyCommentId,
                    replyUserId,
                    replyUserName,
                    videoTitle,
                    HttpClentLinkNet.providerCode,
                    type,
                    beReplyCommentId,
                    "",
                    "",
                    "",
                    String.valueOf(collectionId),
                    new CallBack<SendCommentBean>(this) {
                        @Override
                        public void onResultOk(SendCommentBean result) {
                            super.onResultOk(result);
                            YToast.shortToast(VideoPlayActivity.this, result.getDes());
                            commentEdt.setText("");
                            fId = 0;
                            lastId = "0";
                            lastReplyTime = "";
                            getCommentList();
                            countUserBehaviour(String.valueOf(id), videoTitle, "4", type);
                        }

                        @Override
                        public void onNull() {
                            super.onNull();
                            // An empty reply only dismisses the shared progress dialog.
                            DialogUtils.dismissDialog();
                        }
                    });
        }
    }

    /**
     * Maps the comment type flag to the count call's video type: "9" gives "0", "10" gives "1",
     * and anything else gives an empty string. The id and type parameters hide the fields of the
     * same names.
     */
    private void countUserBehaviour(String id, String name, String type, String flag) {
        String videoType = "";
        if ("9".equals(flag)) {
            videoType = "0";
        } else if ("10".equals(flag)) {
            videoType = "1";
        }

        UserBehaviourHttp.countVideo(id, name, type, videoType);
    }

    /**
     * Builds the share link from the base address and the user id, which is "-1" when logged out.
     * It then appends one target: gatherId with collectionId for a collection (share type 8),
     * broadcastId for live (type 7), or videoId otherwise (type 8).
     */
    private void share() {
        String userid = "-1";
        if (Constants.isLogin && Constants.userMode != null) {
            userid = Constants.userMode.getId();
        }
        String curUrl = HttpClentLinkNet.UMENG_SHARE_IP
                +  "/video?mobileId=" + userid
                +  "&providerCode=13010&inApp=0&version=3.4.6"
                +  "&appCode=13010";
        //&broadcastId=重播Id
        //&videoId=点播Id
        //&gatherId=视频集Id

        int curShareType;
        if (isCollection)
        {
            curUrl += "&gatherId=" + collectionId;
            curShareType = 8;
        }
        else
        {
            if (isLive)
            {
                curUrl += "&broadcastId=" + id;
                curShareType = 7;
            }
            else
            {
                curUrl += "&videoId=" + id;
                curShareType = 8;
            }
        }

        // Joins the anchor ids of non-null hosts with commas and drops the trailing one. Example:
        // hosts 12 and 34 build "12,34," which is cut to "12,34"; with no hosts the result stays
        // empty.
        String anchorpersonId = "";
        if (hostList != null) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < hostList.size(); i++) {
                if (hostList.get(i) != null) {
                    sb.append(hostList.get(i).getAnchorpersonId());
                    sb.append(",");
                }
            }
            // 去掉末尾的逗号
            if (sb.length() > 0) {
                anchorpersonId = sb.toString().substring(0, sb.length() - 1);
            }
        }

        String title = videoTitle;
        String content = videoContent;
        String picUrl = coverUrl;
        // A collection shares the on-screen title, the current video's title as the text, and the
        // launch cover.
        if (isCollection)
        {
            title = titleTxt.getText().toString();
            content = videoTitle;
            picUrl = collectionUrl;
        }

        PlayWxShareUtil.getInstance(this).share(curUrl, picUrl, title, content, anchorpersonId, String.valueOf(id), curShareType, new ShareUtil.OnPlatformClickListener() {
            @Override
            public void onPlatformClick() {
                // The share is recorded as live or media purely by isLive, including for
                // collections.
                if (isLive) {
                    AppUserRecord.record(VideoPlayActivity.this, AppUserRecord.ActionType.SHARE, String.valueOf(id), "", AppUserRecord.ObjType.VIDEO_LIVE);
                } else {
                    AppUserRecord.record(VideoPlayActivity.this, AppUserRecord.ActionType.SHARE, String.valueOf(id), "", AppUserRecord.ObjType.VIDEO_MEDIA);
                }
            }
        });
    }

    private void turnToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Plays a voice comment by URL through the shared player. A repeat call for the clip that is
     * still preparing is ignored. Any other call resets the player and prepares the new URL,
     * cutting off whatever was playing. Example: tapping clip A twice while it loads does nothing
     * the second time, while tapping B switches to B.
     */
    public void playVoice(String url) {
        if (mediaState == 1 && currentVoiceUrl.equals(url)) {
            return;
        }

        // stopVoice and onDestroy set the player to null, so it is recreated here.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            currentVoiceUrl = url;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
            mediaState = 1;
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    mediaState = 2;
                }
            });
            // On completion the video resumes only if a voice clip had paused it, and the flag is
            // then cleared.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaState = 0;
                    if (commentAdapter.isbPauseByCommentListern() && videoFragment != null)
                        videoFragment.resumePlay();
                    commentAdapter.setbPauseByCommentListern(false);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false makes MediaPlayer also call the completion listener, which
                    // resumes the video if the clip had paused it.
                    mediaState = 0;
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Slides the video list panel away with the same animations the host and info panels use.
     */
    public void hideVideoList() {
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.in_from_bottom, R.anim.out_from_bottom)
                .hide(videoListFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Loads the like state and total for the current id, sending "5" for live and "6" otherwise. A
     * tag of 1 shows the selected icon. Totals above 999 show as "999+", so 1000 shows "999+" and
     * 999 shows "999".
     */
    public void getIsParse() {
        String parseType = "6";
        if (isLive)
            parseType = "5";
        new CommentApi().getIsPraise(this, String.valueOf(id), "13010", parseType, new CallBack<PraiseBean>(this) {
            @Override
            public void onResultOk(PraiseBean result) {
                super.onResultOk(result);
                if (result.getTag() == 1) {
                    praiseImg.setImageResource(R.drawable.icon_praise_selected);
                } else {
                    praiseImg.setImageResource(R.drawable.icon_praise_gray);
                }
                if (result.getSum()>999)
                    praiseNumTxt.setText("999+");
                else
                    praiseNumTxt.setText(String.valueOf(result.getSum()));
            }
        });
    }

    /**
     * Sends a like toggle for the current id with collectionId and updates the icon and count from
     * the reply, the same way getIsParse does. A resulting tag of 1 is also counted, with video
     * type "0" when type is "9" and "1" otherwise.
     */
    public void setParse() {
        String parseType = "6";
        if (isLive)
            parseType = "5";
        if (Constants.isLogin && Constants.userMode != null) {
            new CommentApi().sendPraise(this, String.valueOf(id), parseType, "13010" , String.valueOf(collectionId),  new CallBack<PraiseBean>(this) {
                @Override
                public void onResultOk(PraiseBean result) {
                    if (result.getTag() == 1) {
                        praiseImg.setImageResource(R.drawable.icon_praise_selected);
                        if ("9".equals(type)){
                            UserBehaviourHttp.countVideo(String.valueOf(id), videoTitle, "5", "0");
                        }else {
                            UserBehaviourHttp.countVideo(String.valueOf(id), videoTitle, "5", "1");
                        }
                    } else {
                        praiseImg.setImageResource(R.drawable.icon_praise_gray);
                    }
                    if (result.getSum()>999)
                        praiseNumTxt.setText("999+");
                    else
                        praiseNumTxt.setText(String.valueOf(result.getSum()));
                    super.onResultOk(result);
                }
            });
        } else {
            // A user who is not logged in is sent to login, and the icon is left unchanged.
            turnToLogin();
        }
    }

    /**
     * Shows the gift button only when the channel's switch status is "1". An empty reply leaves
     * its visibility as it was.
     */
    private void getRewardSwitch() {
        new GiftApi().getRewardSwitch(this, channelId, "", new CallBack<RewardSwitchBean>(this) {
            @Override
            public void onResultOk(RewardSwitchBean result) {
                super.onResultOk(result);
                if (result.getSwitchStatus().equals("1")) {
                    giftImg.setVisibility(View.VISIBLE);
                } else {
                    giftImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNull() {
                super.onNull();
            }
        });
    }

    /**
     * Acts only while a clip is playing: it stops and releases the player and clears the pause
     * flag. A clip that is still preparing is not stopped here.
     */
    public void stopVoice() {
        if (mediaPlayer!=null&&mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            mediaState = 0;
            commentAdapter.setbPauseByCommentListern(false);
        }
    }


    /**
     * Hides both player proxies and pauses the video, marking the player to restart. onResume
     * makes only the on-demand proxy visible again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoFragment != null) {
            if (videoFragment.vodPlayProxy != null)
                videoFragment.vodPlayProxy.setVisibility(false);
            if (videoFragment.livePlayProxy != null)
                videoFragment.livePlayProxy.setVisibility(false);
            videoFragment.pauseByReply();
            videoFragment.setNeedsRestart(true);
        }
    }

    @Override
    protected void onDestroy() {
        // The player fragment is destroyed before super.onDestroy; the gift fragment, timer and
        // voice player are released afterwards.
        if (videoFragment != null) {
            videoFragment.destroy();
        }
        super.onDestroy();
        if (giftFragment != null) {
            giftFragment.unBindFragment();
        }
        if (timer != null) {
            timer.cancel();
        }
        // stopVoice releases only a playing player, so the block below releases a paused or idle
        // one as well.
        stopVoice();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            mediaState = 0;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback whenever the screen is hidden. onRestart restarts it only when this
        // activity is the current one on the stack.
        videoFragment.stop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (ActivityStackManager.getInstance().getCurrentActivity() instanceof VideoPlayActivity)
            videoFragment.restart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pauses MyPlayer when the player service exists and reports state 1, then makes the
        // on-demand proxy visible and resumes the video.
        if (XlPlayerService.instance != null && XlPlayerService.instance.getState() == 1)
            MyPlayer.getInstance(this).mPause();
        if (videoFragment != null) {
            if (videoFragment.vodPlayProxy != null)
                videoFragment.vodPlayProxy.setVisibility(true);
            videoFragment.resumePlay();
        }
    }

    @Override
    public void onSend(ReqGiftSend send) {
        if (isLive)
            UserBehaviourHttp.countVideo(String.valueOf(id), videoTitle, "8", "0");
        else
            UserBehaviourHttp.countVideo(String.valueOf(id), videoTitle, "8", "1");
        if (send!=null&&"RMB".equals(send.getGiftInfo().getPresentType())) {
            fId = 0;
            lastId = "0";
            lastReplyTime = "";
            getCommentList();
        }
    }
}
