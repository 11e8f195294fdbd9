/*
 * Shows one anchor's profile page: it loads the anchor's details, then fills a single ListView
 * whose header views and adapter change across three main tabs: live columns with comments, posts,
 * and products with short-audio and album sub-tabs. Network callbacks write into field lists and
 * paging cursors, and the adapters are built over those lists, so a reload is a cursor reset
 * followed by a request. getAnchorIfo drives the flow: its reply sets index, liveShowTag and
 * switchStatus, then initTabsData picks the adapter and starts the tab loads. Pull-to-refresh,
 * load-more, EventBus events and returning activities all re-enter through getAnchorIfo,
 * loadDataByIndex or getCommentList. EventBus registration in LoadFram is paired with
 * unregistration in onDestroy.
 */
package com.dravovel.xlyt.module.anchor.info;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvitor.sdk.constant.Screen;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YTextWatcher;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.User.ForbidBean;
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.anchor.AnchorListApi;
import com.dravovel.xlyt.Api.anchor.bean.AnchorColumnInfo;
import com.dravovel.xlyt.Api.anchor.bean.AnchorDynamicListBean;
import com.dravovel.xlyt.Api.anchor.bean.AnchorFollowBean;
import com.dravovel.xlyt.Api.anchor.bean.AnchorInfo;
import com.dravovel.xlyt.Api.anchor.bean.AnchorProductListBean;
import com.dravovel.xlyt.Api.comment.CommentApi;
import com.dravovel.xlyt.Api.comment.CommentBean;
import com.dravovel.xlyt.Api.comment.SendCommentBean;
import com.dravovel.xlyt.Api.gift.GiftApi;
import com.dravovel.xlyt.Api.gift.ReqGiftBean;
import com.dravovel.xlyt.Api.gift.ReqGiftSend;
import com.dravovel.xlyt.Api.gift.RewardSwitchBean;
import com.dravovel.xlyt.Api.gift.RewardTotalBean;
import com.dravovel.xlyt.Api.radio.AnchorpersonListEntity;
import com.dravovel.xlyt.Api.redpaper.GetRedpaperBean;
import com.dravovel.xlyt.Api.redpaper.RedpaperApi;
import com.dravovel.xlyt.Api.shortAudio.ShortAudioBean;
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
import com.dravovel.xlyt.module.anchor.info.dynamic.AnchorDynamicAdapter;
import com.dravovel.xlyt.module.anchor.info.dynamic.AnchorDynamicDetailActivity;
import com.dravovel.xlyt.module.anchor.info.dynamic.CreateImageTextActivity;
import com.dravovel.xlyt.module.anchor.info.dynamic.CreateLinkActivity;
import com.dravovel.xlyt.module.anchor.info.dynamic.DynamicRefreshEvent;
import com.dravovel.xlyt.module.anchor.info.product.AnchorProductAdapter;
import com.dravovel.xlyt.module.anchor.info.product.AnchorShortAudioAdapter;
import com.dravovel.xlyt.module.anchor.redpager.RedpaperDetailActivity;
import com.dravovel.xlyt.module.anchor.redpager.SendRedpaperActivity;
import com.dravovel.xlyt.module.comment.CommentAdapter;
import com.dravovel.xlyt.module.live.rank.FansRankingActivity;
import com.dravovel.xlyt.module.live.rank.RankNamesAdapter;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.play.reply.ReplyActivity;
import com.dravovel.xlyt.module.play.topic.EmptyDataEvent;
import com.dravovel.xlyt.module.play.topic.TopicFragment;
import com.dravovel.xlyt.module.shortAudio.ShortAudioActivity;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.util.AndroidAdjustResizeBugFix;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.dravovel.xlyt.util.PlayWxShareUtil;
import com.dravovel.xlyt.util.ShareUtil;
import com.dravovel.xlyt.util.Util;
import com.dravovel.xlyt.util.ViewUtil;
import com.dravovel.xlyt.view.DialogShow;
import com.dravovel.xlyt.view.NoScrollViewPager;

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
 * 主播详情
 */

public class AnchorInfoDetailActivity extends AppActivity implements View.OnClickListener, GiftFragment.OnGiftSendListener {
    /**
     * Set to this in LoadFram; network callbacks and listeners use it for toasts, intents and
     * image loading.
     */
    private Context context;
    /**
     * Read from the intent extra "anchorId" in LoadFram and later replaced by the server's value
     * in setAnchorInfo. isAnchor, setPrivateShow and setDynamicText call equals on it, so the
     * extra must be present.
     */
    public String anchorId;
    private String anchorIcon;
    private String anchorName;
    private PtrClassicFrameLayout ptrFrameLayout;
    private ListView listView;
    private ImageView ivAnchorBG;
    /**
     * tvNoLive lives in header2 and is shown only while liveList is empty after a column info
     * reply.
     */
    private TextView tvAnchorName, tvFansNum, tvNoLive;
    private TextView tvEmpty;
    private GiftFragment giftFragment;
    private ImageView imgChangeCover, followImg, ivReward;
    private RelativeLayout rlTabLive;
    private TextView tvTabLive, tvTabDynamic, tvTabProduct;
    private TextView tvTabLiveLine, tvTabDynamicLine, tvTabProductLine;
    private LinearLayout llRewardJf, llRewardRmb, llTabComment;
    private TextView tvRewardJf, tvRewardRmb;
    private String broadcastName;
    public String broadcastId;
    private AnchorDynamicAdapter anchorDynamicAdapter;
    private AnchorProductAdapter anchorAlbumAdapter;
    /**
     * Holds exactly one entry, built in setAnchorInfo, and is handed to the gift fragment and the
     * reply screen.
     */
    private List<AnchorpersonListEntity> anchorpersonList = new ArrayList<>();
    /**
     * The follow action that the next tap will send: "1" follows and "0" unfollows. It is set from
     * isFollow in setAnchorInfo and flipped after each successful follow request.
     */
    private String careType = "1";
    /**
     * Set by gotoLogin and consumed once in onResume, which reloads the page after a successful
     * login.
     */
    private boolean toLogin = false;
    private ImageView imgDropDown;
    private TextView tvCreateDynamic;
    private View viewInput, viewEditText;
    private EditText editText;
    private TextView tvSend;
    private TextView tvLiveCommentCount;
    /**
     * Name and balance of the JF account from getAnchorAccountSum; passed to the red packet
     * screens and still empty until that reply arrives.
     */
    private String moneyName = "", moneyCount = "";
    private TextView albumTv, shortAudioTv;


    /**
     * Main tab: 0 live columns, 1 posts, 2 products. It is chosen in getAnchorIfo and changed
     * through setAnchorTab.
     */
    private int index = 0;
    private int commentTabIndex = 0;//评论下拉中的互动评论和打赏动态 0 互动评论，1 打赏动态；
    /**
     * Product sub-tab: 0 short audio, 1 albums. The row click handler uses it to pick which list a
     * position indexes.
     */
    private int productIndex = 0;

    /**
     * header2 carries the live pager and the comment sub-tab bar, and header3 carries the product
     * switch. setAnchorTab adds and removes them, and other code reads
     * listView.getHeaderViewsCount() to tell which are attached.
     */
    private View header2, header3;
    /**
     * Current cover image URL, passed to the change-cover screen and updated from its result.
     */
    private String oldBgUrl;

    /**
     * True while the global layout listener last saw the keyboard open, so the close branch runs
     * once per close.
     */
    boolean isOpened = false;
    /**
     * Sent as the type argument to the comment API, the comment adapter and the reply screen.
     */
    private String type = "8";
    private int liveShowTag = 0; //0隐藏直播，1显示直播
    /**
     * Computed only on refresh, by comparing liveShowTag before and after the info request.
     */
    private boolean isLiveShowChanged = false;
    private ImageView iv_redpaper;
    private NoScrollViewPager viewPager;
    private TextView productEmpty;
    private LivePagerAdapter pagerAdapter;
    /**
     * Live columns backing the pager; currentPos is the selected page and indexes this list in
     * setTopicFragment.
     */
    private List<AnchorColumnInfo.ConBean> liveList = new ArrayList<>();
    private int currentPos = 0;
    private FrameLayout topicFrameLayout;
    private TopicFragment topicFragment;
    /**
     * Shared by comment loading, which writes "" or "5", and by replying, where the comment events
     * write the tapped comment's type and publishToServer sends it.
     */
    private String contentType;
    private String programId;
    private String columnId;
    /**
     * Paging cursors; "0" means the first page. The two comment cursors take the server's
     * curcount, while dynamicFid takes the id of the last post received.
     */
    private String commentFid = "0", rewardCommentFid = "0", dynamicFid = "0";
    /**
     * Along with the fid, the id and create time of the last comment of each sub-tab go into the
     * next page request; resets set them back to "0" and "".
     */
    private String commentLastId = "0";
    private String rewardCommentLastId = "0";
    private String commentLastReplyTime = "";
    private String rewardLastReplyTime = "";
    private String fansNickName;
    private int fansNum;
    private String switchStatus;
    /**
     * Plays voice clips from comments. stopVoice releases it and sets it to null, and playVoice
     * creates a new one when it finds null.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private int mediaState = 0;
    private CommentAdapter commentAdapter;
    private List<CommentBean.ConBean> commentList = new ArrayList<>();
    private List<CommentBean.ConBean> rewardCommentList = new ArrayList<>();
    /**
     * Totals shown in the sub-tab label: taken from des on a first page and lowered when a comment
     * is deleted.
     */
    private int commentCount, commentGiftCount;
    /**
     * URL of the clip being prepared or played; playVoice compares it so a repeated tap on the
     * same clip while it is preparing is ignored.
     */
    private String currentVoiceUrl = "";
    /**
     * For posts and products, true makes the next reply replace the list and false appends to it.
     * Comment replies decide clearing from the fid instead.
     */
    private boolean isRefresh = true;
    private List<AnchorDynamicListBean.ConBean> dynamicList = new ArrayList<>();
    private List<AnchorProductListBean.ConBean> albumList = new ArrayList<>();

    private View private_text;

    private String anchorPic;
    private List<ShortAudioBean> shortAudioList = new ArrayList<>();
    private AnchorShortAudioAdapter anchorShortAudioAdapter;
    /**
     * replyCommentId, replyUserId, replyUserName and beReplyCommentId describe the comment being
     * answered; the CommentGet events fill them and publishToServer sends them.
     */
    private String replyCommentId;
    private String replyUserId;
    private String replyUserName;
    private String beReplyCommentId;
    private String songName;
    /**
     * Stays true until the first post request is sent, so setAnchorTab(1) does not show the empty
     * placeholder before any data could arrive.
     */
    private boolean firstLoadDynamic = true;
    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_info_detail);
        AndroidAdjustResizeBugFix.assistActivity(
                findViewById(android.R.id.content));
        // Must be read before InitView runs, because view setup and the first info request both
        // use anchorId.
        anchorId = getIntent().getStringExtra("anchorId");
        // The listener registered here touches viewInput and editText, which initTabsView assigns,
        // so it relies on layout passes coming after InitView.
        setListenerToRootView();
        context = this;
        EventBus.getDefault().register(this); // a post published or deleted refreshes the posts' tab
    }


    @Override
    protected void InitView() {
        // initHeader, backImg, rightImg, headerLayout and titleLine come from AppActivity.
        initHeader("");
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setOnClickListener(this);
        setHeaderLayoutColorAndIcon(R.color.transparent, R.drawable.icon_back_white, R.drawable.icon_share);
        final View headerFrameLayout = findViewById(R.id.head_frame_layout);
        // The top header frame is revealed 500 ms after setup rather than immediately.
        headerFrameLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                headerFrameLayout.setVisibility(View.VISIBLE);
            }

        }, 500);
        // Order matters: the views are found first, then the scroll and refresh handlers that use
        // listView, ivAnchorBG and ptrFrameLayout are attached, and the info request starts last
        // because its callbacks touch all of them.
        initAnchorInfoView();
        initTabsView();
        handleTransparentChange();
        initRefreshLoadMore();
        // The wait dialog is dismissed in both the success and the null callback of getAnchorIfo.
        DialogUtils.showWaitDialog(context, "正在加载...");
        getAnchorIfo(true);
    }

    /**
     * Runs on every scroll event from handleTransparentChange. It installs a new colour background
     * each time, and the caller then sets alpha on that fresh drawable.
     */
    private void setHeaderLayoutColorAndIcon(int resColorId, int resIconBack, int resIconShare) {
        headerLayout.setBackgroundColor(getResources().getColor(resColorId));
        backImg.setImageResource(resIconBack);
        rightImg.setImageResource(resIconShare);
    }

    private void initAnchorInfoView() {
        // The pull frame wraps listView and serves both pull-to-refresh and load-more.
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records that the tap happened while logged out, so onResume can treat a later
                // login as a return from the login screen and reload.
                isClickItem = Constants.userMode == null || !Constants.isLogin;
                // The size check allows position == size + 1, so it is not a strict bound on
                // position - 1.
                if (index == 1 && dynamicList.size() >= position) {
                    Intent intent = new Intent(context, AnchorDynamicDetailActivity.class);
                    // Row positions include the header views; on the dynamic tab only header1 is
                    // attached, so list item n sits at position n + 1.
                    intent.putExtra("dynamicId", dynamicList.get(position - 1).getId());
                    intent.putExtra("anchorId", anchorId);
                    startActivity(intent);

                } else if (index == 2) {

                    // Starting the short audio in the shared player before opening
                    // ShortAudioActivity means the new screen receives an item that is already
                    // playing, along with its index in shortAudioList.
                    if (productIndex == 0 && shortAudioList.size() >= position - 1) {
                        // On the product tab header1 and header3 are attached, so a short audio or
                        // album row at position p maps to list index p - 2.
                        MyPlayer.getInstance().playShortAudio(shortAudioList.get(position - 2), shortAudioList, 1);
                        Intent shortIntent = new Intent(context, ShortAudioActivity.class);
                        shortIntent.putExtra("id", shortAudioList.get(position - 2).getId());
                        shortIntent.putExtra("position", position - 2);
                        Constants.shortAudioPosition = position - 2;
                        startActivity(shortIntent);
                    } else if (productIndex == 1 && albumList.size() >= position - 1) {
                        Intent intent = Util.getAlbumIntent(context);
                        intent.putExtra("zjId", albumList.get(position - 2).getColumnId());
                        intent.putExtra("providerCode", "13010");
                        startActivity(intent);
                    }
                }

            }
        });

        // header1 is added first and never removed, so it is always header position 0. Passing
        // false to addHeaderView makes it unselectable, so taps on it never reach onItemClick.
        View header1 = View.inflate(this, R.layout.anchor_info_header1, null);
        listView.addHeaderView(header1, null, false);
        tvEmpty = (TextView) header1.findViewById(R.id.tv_empty);
        ivAnchorBG = (ImageView) header1.findViewById(R.id.iv_anchor_bg);
        tvAnchorName = (TextView) header1.findViewById(R.id.tv_anchor_name);
        tvFansNum = (TextView) header1.findViewById(R.id.tv_fans_num);
        imgChangeCover = (ImageView) header1.findViewById(R.id.img_change_cover);
        followImg = (ImageView) header1.findViewById(R.id.follow_img);

        tvRewardJf = (TextView) header1.findViewById(R.id.tv_reward_jf);
        tvRewardRmb = (TextView) header1.findViewById(R.id.tv_reward_rmb);
        llRewardJf = (LinearLayout) header1.findViewById(R.id.ll_reward_jf);
        llRewardRmb = (LinearLayout) header1.findViewById(R.id.ll_reward_rmb);
        // ivReward and iv_redpaper are looked up in the activity layout, not in header1, so they
        // stay on screen while the list scrolls.
        ivReward = (ImageView) findViewById(R.id.iv_reward);

        iv_redpaper = (ImageView) findViewById(R.id.iv_redpaper);
        llRewardJf.setOnClickListener(this);
        llRewardRmb.setOnClickListener(this);
        ivReward.setOnClickListener(this);

        imgChangeCover.setOnClickListener(this);
        followImg.setOnClickListener(this);
        iv_redpaper.setOnClickListener(this);

        private_text = header1.findViewById(R.id.private_text);
        // setPrivateShow compares anchorId with the logged-in anchor's id, which is why anchorId
        // has to be read first.
        setPrivateShow();

        // After init all three headers are attached; the first setAnchorTab call trims them to the
        // set that matches the chosen tab.
        header2 = View.inflate(this, R.layout.anchor_info_header2, null);
        listView.addHeaderView(header2, null, false);
        tvNoLive = (TextView) header2.findViewById(R.id.tv_no_live);
        topicFrameLayout = (FrameLayout) header2.findViewById(R.id.fl_topic);
        viewPager = (NoScrollViewPager) header2.findViewById(R.id.live_viewpager);
        // The pager adapter shares liveList, so getAnchorColumnInfo only refills that list and
        // calls notifyDataSetChanged.
        pagerAdapter = new LivePagerAdapter(context, liveList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching live columns changes programId and columnId, so both comment lists are
                // emptied and reloaded for the new column.
                currentPos = position;
                setTopicFragment(currentPos);
                commentTabIndex = 0;
                commentList.clear();
                rewardCommentList.clear();
                initCommentTab();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter reports the tapped page; isPosNeedPlus moves the pager one page forward,
        // otherwise one page back.
        pagerAdapter.setListener(new LivePagerAdapter.IPositionClickListener() {
            @Override
            public void onClick(int pos, boolean isPosNeedPlus) {
                if (isPosNeedPlus) {
                    viewPager.setCurrentItem(pos + 1);
                } else {
                    viewPager.setCurrentItem(pos - 1);
                }
            }
        });
        llTabComment = (LinearLayout) header2.findViewById(R.id.ll_tab_comment);
        tvLiveCommentCount = (TextView) header2.findViewById(R.id.tv_live_comment_count);
        imgDropDown = (ImageView) header2.findViewById(R.id.img_drop_down);


        // isAnchor() is evaluated once here; onResume builds a new adapter after a login so the
        // flag matches the new user.
        commentAdapter = new CommentAdapter(this, commentList, UserInfo.getAnchorpersonUserId(), isAnchor(), type);
        commentAdapter.setiPlayVoice(new CommentAdapter.IPlayVoice() {
            @Override
            public void play(String url) {
                playVoice(url);
            }
        });

        // Keeps the counter and the cached commentList in step with deletions made inside the
        // adapter.
        commentAdapter.setiDeleteCommentSuc(new CommentAdapter.IDeleteCommentSuc() {
            @Override
            public void onSucess(int position, boolean bSecondComent) {
                if(bSecondComent){
                    commentCount-- ;
                }else {
                    // Deleting a top-level comment also removes all of its replies, so the count
                    // drops by getDetailsCount() plus one. For example, 40 comments minus a
                    // comment with 3 replies leaves 36.
                    commentCount = commentCount - commentAdapter.getList().get(position).getDetailsCount() - 1;
                }
                tvLiveCommentCount.setText("互动评论 (" + commentCount + "条)");
                // The adapter and commentList are separate lists, so the index is checked before
                // it is applied to commentList.
                if(commentList.size() > position){
                    commentList.remove(position);
                }

            }
        });


        // header3 holds the short audio and album switches and the product placeholder text.
        header3 = View.inflate(this, R.layout.anchor_info_header3, null);
        listView.addHeaderView(header3, null, false);
        productEmpty = (TextView) header3.findViewById(R.id.product_empty_tv);

        shortAudioTv = (TextView) header3.findViewById(R.id.anchor_shortAudio_tv);
        // The short audio tab label comes from the shared constant rather than a string resource.
        shortAudioTv.setText(Constants.shortAudioName);
        albumTv = (TextView) header3.findViewById(R.id.anchor_album_tv);
        shortAudioTv.setOnClickListener(this);
        albumTv.setOnClickListener(this);

        // These adapters wrap the field lists directly, so callbacks only change the lists and
        // call notifyDataSetChanged.
        anchorDynamicAdapter = new AnchorDynamicAdapter(this, dynamicList, true);
        anchorAlbumAdapter = new AnchorProductAdapter(this, albumList);
        anchorShortAudioAdapter = new AnchorShortAudioAdapter(this, shortAudioList);
    }

    /**
     * True only for a logged-in user whose anchorperson id equals anchorId, meaning the viewer
     * owns this page.
     */
    private boolean isAnchor(){
        return (Constants.userMode != null && Constants.isLogin && (anchorId.equals(Constants.userMode.getAnchorpersonId())));
    }

    /**
     * On the viewer's own page the private-message entry is hidden. Elsewhere it gets a click
     * listener that opens the private reply screen through the ban check.
     */
    public void setPrivateShow() {
        if (anchorId.equals(UserInfo.getAnchorId())) {
            private_text.setVisibility(View.GONE);
        } else {
            private_text.setOnClickListener(this);
        }
    }

    public void playVoice(final String url) {
        //判断当前的url是否已经在播放，已经在播放就return
        if (mediaState == 1 && currentVoiceUrl.equals(url)) {
            return;
        }


        // stopVoice releases and nulls the player, so a new instance is created on demand.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            currentVoiceUrl = url;
            // reset() returns the player to the idle state; setDataSource would fail on a player
            // that already holds a source.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
            // mediaState: 0 idle or finished, 1 preparing, 2 playing.
            mediaState = 1;
            // Registering the listeners after prepareAsync still catches the prepared event,
            // because MediaPlayer delivers it through the calling thread's looper only after this
            // method returns.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    mediaState = 2;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaState = 0;
                    // The main player is resumed only if the comment adapter paused it to play
                    // this clip.
                    if (commentAdapter.isbPauseByCommentListern()) {
                        MyPlayer.getInstance(context).play();
                    }
                    commentAdapter.setbPauseByCommentListern(false);

                }
            });
            //处理异常
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mediaState = 0;
                    // Returning false makes MediaPlayer also call the completion listener, so the
                    // pause flag is cleared there as well.
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hiding the keyboard when leaving keeps it from staying up over the next screen.
        InputMethodUtils.hide(this);
    }

    /**
     * 停止播放
     */
    public void stopVoice() {
        // Only a player that is playing is released; one that is still preparing or has finished
        // is left in place.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            mediaState = 0;
            // Clearing the flag means this activity no longer resumes the main player when the
            // clip ends.
            commentAdapter.setbPauseByCommentListern(false);
        }
    }


    /**
     * tabIndex 0 loads interactive comments (empty contentType), 1 loads reward activity
     * (contentType "5"). Each tab keeps its own fid, last id and last reply time cursor.
     */
    private void getCommentList(final int tabIndex) {
        String fId;
        String lastId;
        String lastReplyTime;
        if (tabIndex == 0) {
            contentType = "";
            fId = commentFid;
            lastId = commentLastId;
            lastReplyTime = commentLastReplyTime;
        } else {
            contentType = "5";
            fId = rewardCommentFid;
            lastId = rewardCommentLastId;
            lastReplyTime = rewardLastReplyTime;
        }
        // Captures the fid used for this request; the shared field is overwritten when the reply
        // arrives, and the "no more data" toast needs the value sent.
        final String s1 = fId;
        // programId is the current live column's id from setTopicFragment, so a request made
        // before column info arrives sends whatever programId holds at that time.
        new CommentApi().getSpecialCommentList(this, anchorId,
                contentType, programId, fId, lastId, lastReplyTime, type, UserInfo.getAnchorpersonUserId(),
                new CallBack<CommentBean>(this) {
                    @Override
                    public void onResultOk(CommentBean result) {
                        super.onResultOk(result);
                        // refreshComplete ends the pull indicator for either direction, refresh or
                        // load-more.
                        ptrFrameLayout.refreshComplete();
                        if (tabIndex == 0) {
                            if (result.getCon() != null) {
                                // Fid "0" means the first page, so old rows are dropped and the
                                // total count is taken from des. A des that is not numeric would
                                // throw here.
                                if (commentFid.equals("0")) {
                                    commentList.clear();
                                    // The adapter list is cleared as well as the cache;
                                    // setCommentTab at the end rebuilds it from the cache of
                                    // whichever sub-tab is shown.
                                    commentAdapter.getList().clear();
                                    tvLiveCommentCount.setText("互动评论 (" + result.getDes() + ")");
                                    commentCount = Integer.valueOf(result.getDes());
                                }
                                // The next page continues from curcount, plus the id and create
                                // time of the last row received.
                                commentFid = result.getCurcount() + "";
                                if (result.getCon() != null && result.getCon().size() > 0) {
                                    // Rows go into both the adapter and the cache; the adapter
                                    // copy is replaced when setCommentTab runs below.
                                    commentAdapter.getList().addAll(result.getCon());
                                    commentList.addAll(result.getCon());
                                    commentLastId = result.getCon().get(result.getCon().size() - 1).getId();
                                    commentLastReplyTime = result.getCon().get(result.getCon().size() - 1).getCreateTime();
                                }
                            } else {
                                // A null con on a first page only zeroes the count; rows already
                                // cached stay.
                                if (commentFid.equals("0")) commentCount = 0;
                            }
                        } else {
                            if (result.getCon() != null) {
                                if (rewardCommentFid.equals("0")) {
                                    rewardCommentList.clear();
                                    commentAdapter.getList().clear();
                                    // The reward total is parsed from des the same way as the
                                    // comment total; setCommentTab writes the label when sub-tab 1
                                    // is shown.
                                    commentGiftCount = Integer.valueOf(result.getDes());
                                }
                                rewardCommentFid = result.getCurcount() + "";
                                if (result.getCon() != null && result.getCon().size() > 0) {
                                    commentAdapter.getList().addAll(result.getCon());
                                    rewardCommentList.addAll(result.getCon());
                                    rewardCommentLastId = result.getCon().get(result.getCon().size() - 1).getId();
                                    rewardLastReplyTime = result.getCon().get(result.getCon().size() - 1).getCreateTime();
                                }
                            } else {
                                if (rewardCommentFid.equals("0")) commentGiftCount = 0;
                            }
                        }
                        // Redraws the tab the user is viewing, even if this reply was for the
                        // other tab.
                        setCommentTab(commentTabIndex);
                        // The "no more data" toast is shown only for load-more requests, never on
                        // a first page.
                        if (!s1.equals("0") && (result.getCon() == null || result.getCon().size() == 0)) {
                            YToast.shortToast(context, getResources().getString(R.string.no_more_date_to_load));
                        }
                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                        // A null reply stops the pull indicator and leaves lists and cursors as
                        // they were.
                        ptrFrameLayout.refreshComplete();
                    }
                });
    }

    private void getAnchorColumnInfo(final boolean tag) {
        new AnchorListApi().getAnchorColumnInfo(this, anchorId, new CallBack<AnchorColumnInfo>(this) {
            @Override
            public void onResultOk(AnchorColumnInfo result) {
                super.onResultOk(result);
                if (result.getCon() != null) {
                    // Columns are replaced wholesale. currentPos is kept, so after a refresh the
                    // pager stays on the same index if that index still exists.
                    liveList.clear();
                    liveList.addAll(result.getCon());
                    pagerAdapter.notifyDataSetChanged();
                    setTopicFragment(currentPos);
                    // tag is true only on the first load; on a refresh the comments are reloaded
                    // by loadDataByIndex instead.
                    if (tag) initCommentTab();
                }
                // This runs even when con is null, so an empty reply with no earlier columns shows
                // the no-live message.
                if (liveList.size() == 0) {
                    tvNoLive.setVisibility(View.VISIBLE);
                } else {
                    tvNoLive.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initCommentTab() {
        // switchStatus "1" means rewards are on, so both lists load and the dropdown is enabled.
        // Otherwise only comments load and the dropdown is disabled.
        if ("1".equals(switchStatus)) {
            tvLiveCommentCount.setVisibility(View.VISIBLE);
            imgDropDown.setVisibility(View.VISIBLE);
            llTabComment.setOnClickListener(this);
            llTabComment.setClickable(true);
            //加载全部评论
            isRefresh = true;
            commentFid = "0";
            commentLastId = "0";
            commentLastReplyTime = "";
            // Both requests run at once. Each reply calls setCommentTab with the visible sub-tab,
            // so whichever arrives last decides what is drawn.
            getCommentList(0);
            rewardCommentFid = "0";
            rewardCommentLastId = "0";
            rewardLastReplyTime = "";
            getCommentList(1);

        } else {
            commentFid = "0";
            commentLastId = "0";
            commentLastReplyTime = "";
            getCommentList(0);
            //没有开通打赏,首先加载评论，不显示动态
            imgDropDown.setVisibility(View.GONE);
            llTabComment.setOnClickListener(null);
            llTabComment.setClickable(false);
            tvLiveCommentCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the adapter contents with the cached list for the chosen sub-tab without a network
     * call.
     */
    private void setCommentTab(int index) {
        // Called from every comment reply with the current value, and from the popup with the
        // user's choice.
        commentTabIndex = index;
        isRefresh = true;
        switch (index) {
            case 0:
                commentAdapter.getList().clear();
                commentAdapter.getList().addAll(commentList);
                commentAdapter.notifyDataSetChanged();
                tvLiveCommentCount.setText("互动评论 (" + commentCount + "条)");
                break;
            case 1:
                commentAdapter.getList().clear();
                commentAdapter.getList().addAll(rewardCommentList);
                commentAdapter.notifyDataSetChanged();
                tvLiveCommentCount.setText("打赏动态 (" + commentGiftCount + "条)");
                break;
        }
    }

    private void setTopicFragment(int position) {
        // liveList may be empty or shorter than position; the exception is swallowed so an empty
        // list leaves the ids unchanged.
        try {
            programId = liveList.get(position).getProgramId();
            columnId = liveList.get(position).getColumnId();
            // The topic fragment is placed only while the live tab is shown with header2 attached,
            // i.e. exactly two header views.
            if (listView.getHeaderViewsCount() == 2 && index == 0) {
                //正在直播栏目tab
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                // The fragment is built for the selected column's programId and columnId plus the
                // broadcast and anchor ids, and replaces whatever sits in fl_topic.
                topicFragment = TopicFragment.getSingleInstance(programId, columnId, broadcastId, anchorId);
                // commitAllowingStateLoss lets this run from network callbacks after
                // onSaveInstanceState without throwing.
                transaction.replace(R.id.fl_topic, topicFragment).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(EmptyDataEvent event) {
        // The null check covers events that arrive before initAnchorInfoView has found the topic
        // container.
        if (topicFrameLayout != null) {
            if (event.isShowLayout()) {
                topicFrameLayout.setVisibility(View.VISIBLE);
            } else {
                topicFrameLayout.setVisibility(View.GONE);
            }
        }
    }

    private void initTabsView() {
        rlTabLive = (RelativeLayout) findViewById(R.id.rl_tab_live);
        tvTabLive = (TextView) findViewById(R.id.tv_tab_live);
        tvTabLiveLine = (TextView) findViewById(R.id.tv_tab_live_line);
        RelativeLayout rlTabDynamic = (RelativeLayout) findViewById(R.id.rl_tab_dynamic);
        tvTabDynamic = (TextView) findViewById(R.id.tv_tab_dynamic);

        tvTabDynamicLine = (TextView) findViewById(R.id.tv_tab_dynamic_line);
        RelativeLayout rlTabProduct = (RelativeLayout) findViewById(R.id.rl_tab_product);
        tvTabProduct = (TextView) findViewById(R.id.tv_tab_product);
        tvTabProductLine = (TextView) findViewById(R.id.tv_tab_product_line);
        rlTabLive.setOnClickListener(this);
        rlTabDynamic.setOnClickListener(this);
        rlTabProduct.setOnClickListener(this);

        tvCreateDynamic = (TextView) findViewById(R.id.tv_create_dynamic);
        tvCreateDynamic.setOnClickListener(this);
        viewInput = findViewById(R.id.view_input);
        viewEditText = findViewById(R.id.view_edit_text);
        editText = (EditText) findViewById(R.id.et_input);
        tvSend = (TextView) findViewById(R.id.tv_send);
        tvSend.setOnClickListener(this);
        // Send is enabled only while the field has text; publishToServer still rejects text that
        // is only whitespace.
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
        // Tapping the comment bar opens the reply screen for the current live column, as long as
        // one exists.
        findViewById(R.id.comment_layout).setOnClickListener(this);
    }

    private void handleTransparentChange() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Header colour tracks how far the cover image has scrolled. At y = 0 it is
                // transparent, for y >= image height it is solid, and in between it is partly
                // transparent.
                int y = getScrollY();
                int dY = ivAnchorBG.getHeight();
                if (y > 0 && y < dY) {
                    // Maps the scroll offset to an alpha from 0 to 255. For example, y = 150 and
                    // dY = 600 give alpha 63 (hex "3f").
                    int alpha = y * 255 / dY;
                    // Colour and icons are set again before alpha, because
                    // setHeaderLayoutColorAndIcon replaces the background drawable that setAlpha
                    // acts on.
                    setHeaderLayoutColorAndIcon(R.color.colorPrimary, R.drawable.icon_back_white, R.drawable.icon_share);
                    headerLayout.getBackground().setAlpha(alpha);
                    titleLine.setVisibility(View.GONE);
                    String ha = Integer.toHexString(alpha);
                    // Pads to two hex digits so the colour string is #AARRGGBB.
                    if (ha != null && ha.length() < 2) ha = "0" + ha;
                    // Takes the RGB part of the primary colour's ARGB hex. substring(2, 8) assumes
                    // an opaque colour whose hex string is eight characters long.
                    String tac = "#" + ha + Integer.toHexString(getResources().getColor(R.color.colorPrimary)).substring(2, 8);
                    // The status bar gets the same partial transparency as the header, so both
                    // fade together.
                    setStatusBarColor(Color.parseColor(tac));
                } else if (y >= dY) {
                    setHeaderLayoutColorAndIcon(R.color.colorPrimary, R.drawable.icon_back_white, R.drawable.icon_share);
                    titleLine.setVisibility(View.VISIBLE);
                    setStatusBarColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    setHeaderLayoutColorAndIcon(R.color.transparent, R.drawable.icon_back_white, R.drawable.icon_share);
                    titleLine.setVisibility(View.GONE);
                    setStatusBarColor(getResources().getColor(R.color.transparent));
                }
            }
        });
    }

    private void setStatusBarColor(int color) {
        // Window.setStatusBarColor exists only from API 21, so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // Drops the translucent flag, lays the content out under the status bar, and enables
            // drawing the bar background, in that order; setStatusBarColor needs the last flag to
            // take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    public int getScrollY() {
        int scrollY = 0;
        View c = listView.getChildAt(0); //this is the first visible row
        if (c != null) {
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            // Offset is only measurable while the first row (header1) is visible. Any deeper
            // position reports a fixed 500dp, which is past the cover, so the header stays opaque.
            if (firstVisiblePosition == 0) {
                // Since firstVisiblePosition is 0 in this branch, the product term is zero and the
                // result is the header's negative top. For example, a top of -150 gives 150.
                scrollY = -c.getTop() + c.getHeight() * firstVisiblePosition;
            } else {
                scrollY = (int) (500 * Screen.density);
            }
        }
        return scrollY;
    }

    private void initRefreshLoadMore() {
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Load-more starts only when the list can no longer scroll down, i.e. at its end.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more appends to the list, so isRefresh is cleared so callbacks do not wipe
                // the existing rows.
                isRefresh = false;
                loadDataByIndex();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh resets the cursors of the current tab to the first page, then
                // reloads the anchor info, which calls loadDataByIndex.
                isRefresh = true;
                // The product tab resets no cursor; its reload replaces both product lists because
                // isRefresh is true.
                if (index == 0) {
                    commentFid = "0";
                    commentLastId = "0";
                    commentLastReplyTime = "";
                    rewardCommentFid = "0";
                    rewardCommentLastId = "0";
                    rewardLastReplyTime = "";
                } else if (index == 1) {
                    dynamicFid = "0";
                }
                getAnchorIfo(false);
            }
        });
    }

    private void loadDataByIndex() {
        // Dispatches on the main tab: comments load the visible sub-tab from its own cursors,
        // posts continue from dynamicFid, and products reload in full.
        if (index == 0) {
            getCommentList(commentTabIndex);
        } else if (index == 1) {
            getAnchorDynamicList();
        } else if (index == 2) {
            getAnchorProductList();
        }
    }

    private void getAnchorIfo(final boolean isFirst) {
        // Saves the live flag before the request so a refresh can tell whether the live tab
        // appeared or disappeared.
        int lastLiveState = liveShowTag;
        // Logged-out users are identified by the device MAC constant.
        String userId = Constants.userMode != null && Constants.isLogin ? Constants.userMode.getId() : Constants.MAC;
        new AnchorListApi().getAnchorInfo(this, anchorId, userId, "", new CallBack<AnchorInfo>(this) {
            @Override
            public void onResultOk(AnchorInfo result) {
                super.onResultOk(result);
                // The wait dialog from InitView ends here on success; later refreshes call
                // dismissDialog even when no dialog is showing.
                DialogUtils.dismissDialog();
                if (result.getEntity() != null) {
                    AnchorInfo.AnchorEntity entity = result.getEntity();
                    broadcastId = entity.getBroadcastId();
                    switchStatus = entity.getSwitchStatus();
                    if ("1".equals(switchStatus)) {
                        // The reward icon, red packet and account totals are fetched only when
                        // rewards are on; otherwise those views keep their layout defaults.
                        getRewardSwitch();
                        getAnchorAccountSum();
                    }
                    // Model type "1" enables the live-column tab. The first load opens on it;
                    // otherwise the first load opens on the dynamic tab.
                    if (!TextUtils.isEmpty(entity.getAnchorzoneModelType()) && entity.getAnchorzoneModelType().equals("1")) {
                        //显示正在直播栏目的tab
                        rlTabLive.setVisibility(View.VISIBLE);
                        if (isFirst) index = 0;
                        liveShowTag = 1;
                    } else {
                        liveShowTag = 0;
                        rlTabLive.setVisibility(View.GONE);
                        if (isFirst) index = 1;
                    }
                    // Only refreshes compare against the previous state; the first load always
                    // builds the tabs from scratch.
                    if (!isFirst) isLiveShowChanged = liveShowTag != lastLiveState;
                    // initTabsData runs before setAnchorInfo, so requests started inside it on the
                    // first load still use the anchorId from the intent; setAnchorInfo then
                    // overwrites it with the server's value.
                    initTabsData(isFirst);
                    setAnchorInfo(entity);
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                DialogUtils.dismissDialog();
                // With no reply, the first load falls back to the posts tab and the header fields
                // stay empty.
                if (isFirst) index = 1;
                initTabsData(isFirst);
            }
        });
    }

    /**
     * First load: choose the initial adapter and fetch dynamics and products. Refresh: if the live
     * tab vanished while it was shown, fall back to the dynamic tab.
     */
    private void initTabsData(boolean isFirst) {
        if (isFirst) {
            if (liveShowTag == 1) {
                // The comment adapter is installed before getAnchorColumnInfo, so the first
                // comment replies fill an adapter that is already attached.
                listView.setAdapter(commentAdapter);
                getAnchorColumnInfo(true);
                // setAnchorTab(0) runs before setAnchorTab(index). Index is 0 on this path, so the
                // live tab also gets its header2 and fragment set up.
                setAnchorTab(0);
            } else {
                // Without a live tab the page opens on posts, and setAnchorTab(index) then removes
                // header2 and header3.
                listView.setAdapter(anchorDynamicAdapter);
            }
            setAnchorTab(index);
            // Posts and products load on the first visit whatever tab is shown, so switching tabs
            // later shows cached rows at once.
            getAnchorDynamicList();
            getAnchorProductList();
        } else {
            isRefresh = true;
            if (isLiveShowChanged) {
                if (liveShowTag == 1) {
                    setAnchorTab(index);
                    loadDataByIndex();
                } else {
                    // The live tab disappeared while it was shown, so the page moves to posts and
                    // reloads them.
                    if (index == 0) {
                        setAnchorTab(1);
                        getAnchorDynamicList();
                    } else {
                        loadDataByIndex();
                    }
                }
            } else {
                loadDataByIndex();
            }
            // On refresh the columns reload with tag false, so comments are not fetched a second
            // time here.
            if (liveShowTag == 1) getAnchorColumnInfo(false);
        }
    }

    private void getAnchorDynamicList() {
        String userId = Constants.userMode != null && Constants.isLogin ? Constants.userMode.getId() : Constants.MAC;
        // Set before the request returns, so the empty placeholder on the dynamic tab is shown
        // only after a load was tried.
        firstLoadDynamic = false;
        new AnchorListApi().getAnchorDynamicList(this, anchorId, dynamicFid, userId, new CallBack<AnchorDynamicListBean>(this) {
            @Override
            public void onResultOk(AnchorDynamicListBean result) {
                super.onResultOk(result);
                ptrFrameLayout.refreshComplete();
                if (result.getCon() != null && result.getCon().size() > 0) {
                    // The list is replaced only when the reply has rows, so an empty first page
                    // keeps the rows from before.
                    if (isRefresh) dynamicList.clear();
                    dynamicList.addAll(result.getCon());
                    anchorDynamicAdapter.notifyDataSetChanged();
                    // The id of the last item is the cursor for the next page; "0" means start
                    // from the top.
                    dynamicFid = result.getCon().get(result.getCon().size() - 1).getId();
                }
                // The placeholder appears only while the posts tab is showing, and only with no
                // cached posts.
                if (dynamicList.size() == 0 && index == 1) {
                    tvEmpty.setVisibility(View.VISIBLE);
                    // 100 dp above and 150 dp below keep the placeholder text clear of the header
                    // area.
                    tvEmpty.setPadding(0, Util.dip2px(context, 100), 0, Util.dip2px(context, 150));
                    setDynamicText();
                } else {
                    tvEmpty.setVisibility(View.GONE);
                }
                // After the first page dynamicFid is not "0", so an empty later page shows "no
                // more data".
                if (!dynamicFid.equals("0") && (result.getCon() == null || result.getCon().size() == 0)) {
                    YToast.shortToast(context, getResources().getString(R.string.no_more_date_to_load));
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                ptrFrameLayout.refreshComplete();
                if (dynamicList.size() == 0 && index == 1) {
                    tvEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setPadding(0, Util.dip2px(context, 100), 0, Util.dip2px(context, 150));
                    setDynamicText();
                } else {
                    tvEmpty.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setAnchorInfo(AnchorInfo.AnchorEntity entity) {
        // The viewer's own page shows the change-cover button instead of the follow button;
        // logged-out viewers always see follow.
        if (Constants.userMode != null && Constants.isLogin) {
            if (anchorId.equals(Constants.userMode.getAnchorpersonId())) {
                followImg.setVisibility(View.GONE);
                imgChangeCover.setVisibility(View.VISIBLE);
            } else {
                followImg.setVisibility(View.VISIBLE);
                imgChangeCover.setVisibility(View.GONE);
            }
        } else {
            followImg.setVisibility(View.VISIBLE);
            imgChangeCover.setVisibility(View.GONE);
        }
        // isFollow 1 means already followed, so the next tap sends careType "0" to unfollow.
        // Otherwise the tap sends "1" to follow.
        if (entity.getIsFollow() == 1) {
            careType = "0";
            if (TextUtils.isEmpty(entity.getFocusIcon())) {
                followImg.setImageResource(R.drawable.anchor_default_follow);
            } else {
                // A server icon, when given, replaces the built-in follow images for this state.
                YPic.with(context).into(followImg).scaleType(YPic.Scale.FIT).load(entity.getFocusIcon());
            }
        } else {
            careType = "1";
            if (TextUtils.isEmpty(entity.getUnfocusIcon())) {
                followImg.setImageResource(R.drawable.anchor_default_unfollow);
            } else {
                YPic.with(context).into(followImg).scaleType(YPic.Scale.FIT).load(entity.getUnfocusIcon());
            }
        }
        anchorIcon = entity.getAnchorpersonPic();
        // anchorId is overwritten with the server's value, so later requests use the id returned
        // by the server.
        anchorId = entity.getAnchorpersonId();
        anchorName = entity.getAnchorpersonName();
        broadcastName = entity.getBroadcastName();
        AnchorpersonListEntity aen = new AnchorpersonListEntity();
        aen.setAnchorpersonId(entity.getAnchorpersonId());
        aen.setAnchorpersonName(anchorName);
        aen.setAnchorpersonPic(entity.getAnchorpersonPic());
        anchorpersonList.clear();
        anchorpersonList.add(aen);
        // Stored globally so publishToServer can pass it to behaviour tracking.
        TrackerPath.COMMENT_EVENT_NAME = broadcastName;
        tvAnchorName.setText(anchorName);
        fansNum = entity.getFansNum();
        if (!TextUtils.isEmpty(entity.getFansNickName())) {
            fansNickName = entity.getFansNickName();
        } else {
            fansNickName = "粉丝";
        }
        // The count and the nickname are joined with no space; for example, 12 and the default
        // "粉丝" display as "12粉丝".
        tvFansNum.setText(fansNum + fansNickName);

        if (!TextUtils.isEmpty(entity.getBgUrl())) {
            YPic.with(context).into(ivAnchorBG).load(entity.getBgUrl());
            oldBgUrl = entity.getBgUrl();
        } else {
            // Without a server URL the default background resource is used and oldBgUrl is left as
            // it was.
            ivAnchorBG.setBackgroundResource(R.drawable.icon_anchor_detail_bg);
        }
    }

    /**
     * Switches the main tab by swapping header views and the adapter. header1 always stays,
     * header2 only appears on the live tab, and header3 only on the product tab.
     */
    private void setAnchorTab(int index) {
        tvTabLive.setTextColor(getResources().getColor(R.color.font_brown));
        tvTabDynamic.setTextColor(getResources().getColor(R.color.font_brown));
        tvTabProduct.setTextColor(getResources().getColor(R.color.font_brown));
        tvTabLiveLine.setVisibility(View.INVISIBLE);
        tvTabDynamicLine.setVisibility(View.INVISIBLE);
        tvTabProductLine.setVisibility(View.INVISIBLE);
        // The field is updated before the switch, so code that reads index during the switch
        // already sees the new tab.
        this.index = index;
        // Every tab starts with refresh and load-more enabled; the product sub-tabs narrow this to
        // refresh only.
        ptrFrameLayout.setMode(PtrFrameLayout.Mode.BOTH);
        ptrFrameLayout.refreshComplete();
        switch (index) {
            case 0:
                if (header3 != null) listView.removeHeaderView(header3);
                // Header count 1 means only header1 is attached, so header2 is added once, never
                // twice.
                if (listView.getHeaderViewsCount() == 1) {
                    listView.addHeaderView(header2, null, false);
                    if (topicFragment == null) setTopicFragment(currentPos);
                }
                // The comment input bar appears only on the live tab; the 50 dp bottom margin
                // keeps the last row above it.
                viewInput.setVisibility(View.VISIBLE);
                viewEditText.setVisibility(View.VISIBLE);
                tvCreateDynamic.setVisibility(View.GONE);
                ViewUtil.setMargins(listView, 0, 0, 0, Util.dip2px(context, 50));
                tvTabLive.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvTabLiveLine.setVisibility(View.VISIBLE);
                if (commentTabIndex == 0) {
                    commentAdapter.getList().clear();
                    commentAdapter.getList().addAll(commentList);
                } else {
                    commentAdapter.getList().clear();
                    commentAdapter.getList().addAll(rewardCommentList);
                }
                // The adapter is reset because ListView requires headers added before setAdapter
                // to be wrapped again.
                listView.setAdapter(commentAdapter);
                tvEmpty.setVisibility(View.GONE);
                break;
            case 1:
                if (header2 != null) listView.removeHeaderView(header2);
                if (header3 != null) listView.removeHeaderView(header3);
                viewInput.setVisibility(View.GONE);
                viewEditText.setVisibility(View.GONE);
                // Sets the create-post button and the list's bottom margin from the ownership
                // check.
                setCreateButtonStatue();
                tvTabDynamic.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvTabDynamicLine.setVisibility(View.VISIBLE);
                //动态页可以进行刷新和加载

                listView.setAdapter(anchorDynamicAdapter);
                if (dynamicList.size() == 0 && !firstLoadDynamic) {
                    tvEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setPadding(0, Util.dip2px(context, 100), 0, Util.dip2px(context, 150));
                    setDynamicText();
                } else {
                    tvEmpty.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (header2 != null) listView.removeHeaderView(header2);
                // header3 is added only when just header1 is present, which keeps one copy.
                if (listView.getHeaderViewsCount() == 1) listView.addHeaderView(header3, null, false);
                viewInput.setVisibility(View.GONE);
                viewEditText.setVisibility(View.GONE);
                tvCreateDynamic.setVisibility(View.GONE);
                ViewUtil.setMargins(listView, 0, 0, 0, 0);
                tvTabProduct.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvTabProductLine.setVisibility(View.VISIBLE);
                // The product tab always opens on the short audio sub-tab, whatever was chosen
                // last time.
                setAnchorProductTab(0);
                break;
        }
    }

    private void setAnchorProductTab(int productIndex) {
        // Both switches are reset to grey before the chosen one is highlighted.
        shortAudioTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.anchor_short_gray_bg));
        shortAudioTv.setTextColor(getResources().getColor(R.color.dark_black));

        albumTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.anchor_short_gray_bg));
        albumTv.setTextColor(getResources().getColor(R.color.dark_black));

        // The posts placeholder in header1 is hidden on every product sub-tab, even when that
        // sub-tab's list is empty.
        tvEmpty.setVisibility(View.GONE);
        this.productIndex = productIndex;
        ptrFrameLayout.refreshComplete();
        switch (productIndex) {
            case 0:
                shortAudioTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.anchor_short_red_bg));
                shortAudioTv.setTextColor(getResources().getColor(R.color.font_red_dark));

                albumTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.anchor_short_gray_bg));
                albumTv.setTextColor(getResources().getColor(R.color.dark_black));

                // Changing the adapter makes the list show the chosen product kind, with header1
                // and header3 still attached.
                listView.setAdapter(anchorShortAudioAdapter);


                if (shortAudioList.size() == 0) {
                    productEmpty.setVisibility(View.VISIBLE);
                    productEmpty.setPadding(0, Util.dip2px(context, 100), 0, Util.dip2px(context, 150));
                    productEmpty.setText(getResources().getString(R.string.product_empty_view));
                } else {
                    productEmpty.setVisibility(View.GONE);
                }
                // Product lists are not paged, so only pull-to-refresh is enabled.
                ptrFrameLayout.setMode(PtrFrameLayout.Mode.REFRESH);
                break;
            case 1:
                shortAudioTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.anchor_short_gray_bg));
                shortAudioTv.setTextColor(getResources().getColor(R.color.dark_black));

                albumTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.anchor_short_red_bg));
                albumTv.setTextColor(getResources().getColor(R.color.font_red_dark));

                listView.setAdapter(anchorAlbumAdapter);

                if (albumList.size() == 0) {
                    productEmpty.setVisibility(View.VISIBLE);
                    productEmpty.setPadding(0, Util.dip2px(context, 100), 0, Util.dip2px(context, 150));
                    productEmpty.setText(getResources().getString(R.string.product_empty_view));
                } else {
                    productEmpty.setVisibility(View.GONE);
                }
                ptrFrameLayout.setMode(PtrFrameLayout.Mode.REFRESH);
                break;
        }
    }

    public void setDynamicText() {
        // Owners and visitors get different empty-posts texts.
        if (anchorId.equals(UserInfo.getAnchorId())) {
            tvEmpty.setText(getResources().getString(R.string.dynamic_empty_view_self));
        } else {
            tvEmpty.setText(getResources().getString(R.string.dynamic_empty_view));
        }
    }


    private void clickShare() {
        // The share link carries the anchor and broadcast ids along with fixed provider, app and
        // version query values.
        String curUrl = HttpClentLinkNet.UMENG_SHARE_IP + "/anchorZone?" +
                "anchorId=" + anchorId +
                "&broadcastId=" + broadcastId +
                "&providerCode=13010" +
                "&version=3.4.6" +
                "&appCode=13010";
        // The anchor's id is passed in both id arguments of the share call.
        PlayWxShareUtil.getInstance(this).share(curUrl, anchorPic, anchorName + "--" + broadcastName + "主播", broadcastName, anchorId, anchorId, 0, new ShareUtil.OnPlatformClickListener() {

            @Override
            public void onPlatformClick() {
                // A share action is recorded only when the user actually picks a platform.
                AppUserRecord.record(AnchorInfoDetailActivity.this, AppUserRecord.ActionType.SHARE, anchorId, "", AppUserRecord.ObjType.ANCHOR);
            }
        });
    }

    private void gotoLogin() {
        // onResume treats the next resume with a logged-in user as a return from login and
        // reloads.
        toLogin = true;
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    public void followAnchor() {
        // Callers check the login state first, because the request below reads
        // Constants.userMode.getId().
        followImg.setClickable(false);
        // Disabling the button prevents a second follow request while one is in flight. An error
        // reply does not re-enable it.
        new AnchorListApi().followAnchor(this, anchorId, careType, Constants.userMode.getId(), new CallBack<AnchorFollowBean>(this) {
            @Override
            public void onResultOk(AnchorFollowBean result) {
                super.onResultOk(result);
                followImg.setClickable(true);
                // careType holds the action just sent; "0" was an unfollow. The fan count and the
                // global follow count move by one, then careType flips for the next tap.
                if (careType.equals("0")) {
                    YToast.shortToast(context, "已取消关注");
                    fansNum--;
                    tvFansNum.setText(fansNum + fansNickName);
                    careType = "1";
                    // The logged-in user's global follow count is kept in step, which is why the
                    // follow tap also requires userBean.
                    Constants.userBean.getCon().getUserExtendInfo().setFollowNum(Constants.userBean.getCon().getUserExtendInfo().getFollowNum() - 1);
                } else {
                    YToast.shortToast(context, "关注成功");
                    fansNum++;
                    tvFansNum.setText(fansNum + fansNickName);
                    careType = "0";
                    Constants.userBean.getCon().getUserExtendInfo().setFollowNum(Constants.userBean.getCon().getUserExtendInfo().getFollowNum() + 1);
                }
                if (TextUtils.isEmpty(result.getFocusIcon())) {
                    if (careType.equals("0")) {
                        followImg.setImageResource(R.drawable.anchor_default_follow);
                    } else {
                        followImg.setImageResource(R.drawable.anchor_default_unfollow);
                    }
                } else {
                    // When the reply has a focus icon, that single icon is shown for both follow
                    // states.
                    YPic.with(context).into(followImg).scaleType(YPic.Scale.FIT).load(result.getFocusIcon());
                }
            }

            @Override
            public void onResultError(AnchorFollowBean result) {
                super.onResultError(result);
                YToast.shortToast(context, result.getDes());
            }

            @Override
            public void onNull() {
                super.onNull();
                followImg.setClickable(true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any current column id other than "-1" refreshes the pager pages when the screen comes
        // back.
        if(!Constants.curColumnId.equals("-1") && pagerAdapter != null){
            pagerAdapter.notifyDataSetChanged();
        }
        // A user who tapped a row while logged out and has since logged in is handled like a
        // return from gotoLogin.
        if (Constants.userMode != null && Constants.isLogin && isClickItem) {
            toLogin = true;
            isClickItem = false;
        }
        if (Constants.userMode != null && Constants.isLogin && toLogin) {
            toLogin = false;
            if(liveShowTag == 1) {
                // The adapter is rebuilt because the anchor-ownership flag passed to it depends on
                // the login that just happened.
                commentAdapter = new CommentAdapter(this, commentList, UserInfo.getAnchorpersonUserId(), isAnchor(), type);
                commentAdapter.setiPlayVoice(new CommentAdapter.IPlayVoice() {
                    @Override
                    public void play(String url) {
                        playVoice(url);
                    }
                });
                commentAdapter.setiDeleteCommentSuc(new CommentAdapter.IDeleteCommentSuc() {
                    @Override
                    public void onSucess(int position, boolean bSecondComent) {
                        if(bSecondComent){
                            commentCount-- ;
                        }else {
                            commentCount = commentCount - commentAdapter.getList().get(position).getDetailsCount() - 1;
                        }
                        tvLiveCommentCount.setText("互动评论 (" + commentCount + "条)");
                        if(commentList.size() > position){
                            commentList.remove(position);
                        }
                    }
                });
                if (index == 0) {
                    listView.setAdapter(commentAdapter);
                }
                // commentTabIndex is used here as the main tab index, so a value of 1 opens the
                // dynamic tab.
                setAnchorTab(commentTabIndex);
            }
            // After a login, anchor info reloads as a refresh, so follow state, reward state and
            // the current tab's list match the new user.
            getAnchorIfo(false);
            // The create-post button depends on who is logged in, so it is recomputed here.
            setCreateButtonStatue();

            setPrivateShow();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 999 is the request code for the cover change, and a result code of 999 carries the new
        // image URL. 888 returns from the red packet screens, so the red packet state is fetched
        // again.
        if (requestCode == 999 && resultCode == 999) {
            if (data != null) {
                String newBgImg = data.getStringExtra("newBgImg");
                oldBgUrl = newBgImg;
                YPic.with(context).into(ivAnchorBG).load(newBgImg);
            }
        } else if (requestCode == 888) {
            getRewardSwitch();
        }
    }

    @Subscribe
    public void onEvent(CommentRefreshEvent event) {
        // Only events of type 0 are handled; others are ignored.
        if (event.getType() == 0) {
            isRefresh = true;
            // New comments and pinned comments reload the comment list. A reply reloads whichever
            // sub-tab is shown.
            if ("comment".equals(event.getTag()) || "top".equals(event.getTag())) {
                commentFid = "0";
                commentLastId = "0";
                commentLastReplyTime = "";
                getCommentList(0);
            } else if ("reply".equals(event.getTag())) {
                isRefresh = true;
                if (commentTabIndex == 0) {
                    commentFid = "0";
                    commentLastId = "0";
                    commentLastReplyTime = "";
                    getCommentList(0);
                } else if (commentTabIndex == 1) {
                    rewardCommentFid = "0";
                    rewardCommentLastId = "0";
                    rewardLastReplyTime = "";
                    getCommentList(1);
                }
            }
        }
    }

    @Subscribe
    public void onEvent(DynamicRefreshEvent event) {
        if (event.isRefresh()) {
            isRefresh = true;
            dynamicFid = "0";
            getAnchorDynamicList();
            // The placeholder is hidden until the reload's reply decides again whether the list is
            // empty.
            tvEmpty.setVisibility(View.GONE);
        }
    }

    private void getRewardSwitch() {
        new GiftApi().getRewardSwitch(this, broadcastId, anchorId, new CallBack<RewardSwitchBean>(this) {
            @Override
            public void onResultOk(RewardSwitchBean result) {
                super.onResultOk(result);
                // The tag on iv_redpaper drives onClick: "0" grabs a packet, "1" sends one, "2"
                // opens the details (owner with an active packet), and "-1" means a grab is in
                // progress.
                if (result.getSwitchStatus().equals("1")) {
                    // With rewards on, the gift icon appears and takes the server's round icon
                    // when one is given.
                    ivReward.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(result.getRewardIcon())) {
                        YPic.with(context).into(ivReward).shape(YPic.Shape.CIRCLE).load(result.getRewardIcon());
                    }
                    if (!TextUtils.isEmpty(result.getGetRedGiftBag()) && result.getGetRedGiftBag().equals("1")) {
                        iv_redpaper.setVisibility(View.VISIBLE);
                        // Owner with an active packet: the tap opens the packet details.
                        if (Constants.userMode != null && Constants.isLogin && Constants.userMode.getAnchorpersonId() != null && Constants.userMode.getAnchorpersonId().equals(anchorId)) {
                            iv_redpaper.setTag("2");
                            if (!TextUtils.isEmpty(result.getRedGiftBagIcon())) {
                                YPic.with(context).into(iv_redpaper).shape(YPic.Shape.CIRCLE).load(result.getRedGiftBagIcon());
                            } else {
                                iv_redpaper.setImageResource(R.drawable.send_redpaper);
                            }
                        } else {
                            iv_redpaper.setTag("0");
                            if (!TextUtils.isEmpty(result.getGetRedGiftBagIcon())) {
                                YPic.with(context).into(iv_redpaper).shape(YPic.Shape.CIRCLE).load(result.getGetRedGiftBagIcon());
                            }
                        }
                    } else {
                        if (Constants.userMode != null && Constants.isLogin && Constants.userMode.getAnchorpersonId() != null && Constants.userMode.getAnchorpersonId().equals(anchorId)) {
                            iv_redpaper.setVisibility(View.VISIBLE);
                            iv_redpaper.setTag("1");
                            if (!TextUtils.isEmpty(result.getRedGiftBagIcon())) {
                                YPic.with(context).into(iv_redpaper).shape(YPic.Shape.CIRCLE).load(result.getRedGiftBagIcon());
                            } else {
                                iv_redpaper.setImageResource(R.drawable.send_redpaper);
                            }
                        } else if ("2".equals(result.getGetRedGiftBag())) {
                            iv_redpaper.setTag("0");
                            iv_redpaper.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(result.getGetRedGiftBagIcon())) {
                                YPic.with(context).into(iv_redpaper).shape(YPic.Shape.CIRCLE).load(result.getGetRedGiftBagIcon());
                            }
                        } else {
                            // With no packet available and no owner rights, the red packet icon
                            // stays hidden but keeps its space.
                            iv_redpaper.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // Rewards off hides only the gift icon; iv_redpaper keeps whatever state it
                    // had.
                    ivReward.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onNull() {
                super.onNull();
            }
        });

    }

    private void getAnchorAccountSum() {
        // The anchor id is passed as both id arguments.
        new GiftApi().getAnchorAccountSum(this, anchorId, anchorId, "", new CallBack<RewardTotalBean>(this) {
            @Override
            public void onResultOk(RewardTotalBean result) {
                super.onResultOk(result);
                if (result.getCon() != null && result.getCon().size() > 0) {
                    llRewardJf.setVisibility(View.GONE);
                    llRewardRmb.setVisibility(View.GONE);
                    // Both rows are hidden first; each money type present in the reply shows its
                    // row. Only the JF balance is kept to pass on to the red packet screens.
                    for (int i = 0; i < result.getCon().size(); i++) {
                        if (result.getCon().get(i).getMoneyType().equals("JF")) {
                            llRewardJf.setVisibility(View.VISIBLE);
                            moneyName = result.getCon().get(i).getMoneyName();
                            moneyCount = result.getCon().get(i).getBalance();
                            // The label joins the money name and the total with a full-width
                            // colon; for example, "积分" and 120 display as "积分：120".
                            tvRewardJf.setText(moneyName + "：" + result.getCon().get(i).getSummoney());
                        } else if (result.getCon().get(i).getMoneyType().equals("RMB")) {
                            llRewardRmb.setVisibility(View.VISIBLE);
                            tvRewardRmb.setText(result.getCon().get(i).getMoneyName() + "：" + result.getCon().get(i).getSummoney());
                        }
                    }
                }
            }

            @Override
            public void onNull() {
                super.onNull();
            }
        });

    }

    private void getRedPaper() {
        // Tag "-1" matches no branch in onClick, so repeated taps are ignored until the reply
        // resets the tag to "0".
        iv_redpaper.setTag("-1");
        DialogUtils.showWaitDialog(this, "正在加载...");
        new RedpaperApi().getRedpaper(this, anchorId, Constants.userMode.getId(), new CallBack<GetRedpaperBean>(this) {
            @Override
            public void onResultOk(GetRedpaperBean result) {
                super.onResultOk(result);
                iv_redpaper.setTag("0");
                DialogUtils.dismissDialog();
                // The dialog shows the grab result with the anchor's details, an ad link and logo,
                // and the reward amount and its alias.
                DialogShow.getRedPaperDialog(AnchorInfoDetailActivity.this,false, result.getAnchorIcon(), result.getAnchorName(), result.getAdLinkUrl(), result.getAdLogoUrl(), result.getRedgiftbagName(), result.getStatus(), result.getIntegral(), result.getIntegralAlias(), result.getRedgiftbagType(),null);
            }
            @Override
            public void onNull() {
                iv_redpaper.setTag("0");
                DialogUtils.dismissDialog();
                YToast.shortToast(context, "抢红包失败");
                super.onNull();
            }
        });
    }

    @Override
    public void onSend(ReqGiftSend giftSend) {
        UserBehaviourHttp.User_Program("11", broadcastId, broadcastName, columnId, PlayerConstant.getEntity().getName());
        // A sent gift changes the anchor's totals, so those are fetched again.
        getAnchorAccountSum();
        isRefresh = true;
        rewardCommentFid = "0";
        rewardCommentLastId = "0";
        rewardLastReplyTime = "";
        // A sent gift shows up as reward activity, so that list reloads from its first page.
        getCommentList(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in LoadFram, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (giftFragment != null) {
            giftFragment.unBindFragment();
        }
        // The dialog reference is static, so it is cleared so it does not outlive this screen.
        DialogShow.redBagResultDialog = null;
        // stopVoice releases the player only if it is playing at this moment.
        stopVoice();
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the static dialog reference as soon as the screen starts finishing, before
        // onDestroy.
        DialogShow.redBagResultDialog = null;
    }

    public void setListenerToRootView() {
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        // A height gap over 350px between the root and the content view is taken
                        // to mean the soft keyboard is open. The input bar is hidden while it is
                        // up and comes back only on the live tab.
                        int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                        if (heightDiff > 350) {
                            isOpened = true;
                            viewInput.setVisibility(View.GONE);
                        } else if (isOpened) {
                            if(liveShowTag == 1) {
                                viewInput.setVisibility(View.VISIBLE);
                            }
                            // Only the hint is cleared when the keyboard closes; the reply fields
                            // keep their values for the next send.
                            editText.setHint("");
                            isOpened = false;
                        }

                    }
                });
    }

    @Subscribe
    public void onEvent(CommentGetFirstEvent event) {
        // Reply targets are kept in fields and reused by publishToServer. beReplyCommentId is set
        // only for second-level replies and is cleared for top-level replies.
        contentType = event.getComment().getContentType();
        beReplyCommentId = null;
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
        // replyCommentId points at the parent comment, while beReplyCommentId holds the reply that
        // was tapped.
        replyCommentId = event.getSecondComment().getReplyCommentId();
        replyUserId = event.getSecondComment().getDiscussantId();
        replyUserName = event.getSecondComment().getDiscussantName();
        beReplyCommentId = event.getSecondComment().getId();
    }

    private void showInputLayout(String name) {
        if (StringUtils.isNotEmpty(name)) {
            // The hint reads "回复  name:", with the private tag in front for private messages; a
            // blank name uses the anonymous label.
            editText.setHint(getPrivateCommentTag() + "回复  " + name + ":");
        } else {
            editText.setHint(getPrivateCommentTag() +"回复  匿名用户:");
        }
        editText.setVisibility(View.VISIBLE);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Showing the keyboard makes the global layout listener hide viewInput while typing.
        InputMethodUtils.show(this, editText);

    }

    private String getPrivateCommentTag(){
        // contentType "6" marks a private message, so the hint gets the private tag.
        return (contentType != null && contentType.equals("6")) ? "私信" : "";
    }

    public void publishToServer(String text) {
        songName = "";
        // The current song name, if any, is sent with the comment and with the tracking call.
        if (Constants.curSong != null) songName = Constants.curSong.getName();
        // Text made only of whitespace counts as empty and is not sent.
        if (TextUtils.isEmpty(text.trim())) {
            YToast.shortToast(this, "评论不能为空");
        } else {
            // The comment goes to the current column's programId with the stored reply target;
            // empty strings and null fill the unused arguments.
            new CommentApi().sendComment(this, "", contentType, text, programId, null, replyCommentId, replyUserId, replyUserName, songName, HttpClentLinkNet.providerCode, type, beReplyCommentId, "", "", "","", new CallBack<SendCommentBean>(this) {
                @Override
                public void onResultOk(SendCommentBean result) {
                    super.onResultOk(result);
                    YToast.shortToast(context, result.getDes());
                    CommentRefreshEvent event = new CommentRefreshEvent();
                    event.setType(0);
                    event.setTag("reply");
                    // The reply event makes this activity reload the comment sub-tab currently
                    // shown.
                    EventBus.getDefault().post(event);
                    // The input is cleared only after the server accepts the comment, so a failed
                    // send keeps the text.
                    editText.setText("");
                    InputMethodUtils.hide(context);
                    UserBehaviourHttp.User_Program("8", broadcastId, TrackerPath.COMMENT_EVENT_NAME, programId, songName);
                }

                @Override
                public void onNull() {
                    super.onNull();
                    DialogUtils.dismissDialog();
                }
            });
        }
    }

    /**
     * 设置创建动态按钮的状态
     */
    public void setCreateButtonStatue() {
        // The create-post button and its 50 dp bottom margin are shown only when the logged-in
        // user owns this page.
        if (Constants.userMode != null && Constants.isLogin) {
            if (Constants.userMode.getAnchorpersonId() != null && Constants.userMode.getAnchorpersonId().equals(anchorId)) {
                //当前用户就是该主播
                tvCreateDynamic.setVisibility(View.VISIBLE);
                ViewUtil.setMargins(listView, 0, 0, 0, Util.dip2px(context, 50));
            } else {
                tvCreateDynamic.setVisibility(View.GONE);
                ViewUtil.setMargins(listView, 0, 0, 0, 0);
            }
        } else {
            tvCreateDynamic.setVisibility(View.GONE);
            ViewUtil.setMargins(listView, 0, 0, 0, 0);
        }
    }

    private void getAnchorProductList() {
        // One request returns both albums and short audios, so both lists refresh together.
        new AnchorListApi().getAnchorProductList(this, anchorId, new CallBack<AnchorProductListBean>(this) {
            @Override
            public void onResultOk(AnchorProductListBean result) {
                super.onResultOk(result);
                ptrFrameLayout.refreshComplete();
                //专辑
                if (result.getCon() != null) {
                    if (isRefresh) albumList.clear();
                    albumList.addAll(result.getCon());
                    anchorAlbumAdapter.notifyDataSetChanged();
                }
                //短音频
                if (result.getShortAudioList() != null) {
                    if (isRefresh) shortAudioList.clear();
                    shortAudioList.addAll(result.getShortAudioList());
                    anchorShortAudioAdapter.notifyDataSetChanged();
                }
                // The "no more data" toast on a load-more looks only at the short audio part of
                // the reply.
                if (!isRefresh && (result.getShortAudioList() == null || result.getShortAudioList().size() == 0)) {
                    YToast.shortToast(context, getResources().getString(R.string.no_more_date_to_load));
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                ptrFrameLayout.refreshComplete();
            }
        });
    }


    /**
     * Set by every list row tap to whether the user was logged out at that moment; onResume
     * consumes it.
     */
    private boolean isClickItem = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_reward://打赏图标点击
                if (Constants.userMode != null && Constants.isLogin) {
                    // The gift request ties the reward to the current column (programId), uses
                    // object type "3", and targets this anchor.
                    ReqGiftBean rgb = new ReqGiftBean();
                    rgb.setCorrelateId(programId);
                    rgb.setObjectType("3");
                    rgb.setRewardObjectId(anchorId);
                    rgb.setRewardObjectName(anchorName);
                    if(!TextUtils.isEmpty(Constants.userMode.getAnchorpersonId())){
                        rgb.setUserAnchorId(Constants.userMode.getAnchorpersonId());
                    }
                    rgb.setUserId(Constants.userMode.getId());
                    rgb.setUserName(Constants.userMode.getNickName());
                    rgb.setUserLevelIcon(Constants.levelIcon);
                    //打赏界面
                    giftFragment = GiftFragment.getInstance(rgb, broadcastId, anchorpersonList);
                    giftFragment.setOnGiftSendListener(this);
                    // The fragment calls onSend after a gift is sent, which reloads totals and
                    // reward activity.
                    giftFragment.show(getSupportFragmentManager(), "AnchorDetailActivity");
                } else {
                    gotoLogin();
                }
                break;
            case R.id.iv_redpaper://抢红包
                if (Constants.userMode != null && Constants.isLogin) {
                    if (iv_redpaper.getTag().equals("0")) {//抢红包
                        getRedPaper();
                    } else if (iv_redpaper.getTag().equals("1")) {//发红包
                        Intent intent2 = new Intent(this, SendRedpaperActivity.class);
                        intent2.putExtra("anchorId", anchorId);
                        intent2.putExtra("anchorName", anchorName);
                        intent2.putExtra("anchorIcon", anchorIcon);
                        intent2.putExtra("broadcastId", broadcastId);
                        intent2.putExtra("moneyName", moneyName);
                        intent2.putExtra("moneyCount", moneyCount);
                        // Returning with request code 888 makes onActivityResult fetch the red
                        // packet state again.
                        startActivityForResult(intent2, 888);
                    } else if (iv_redpaper.getTag().equals("2")) {//红包详情
                        Intent intent2 = new Intent(this, RedpaperDetailActivity.class);
                        intent2.putExtra("anchorId", anchorId);
                        intent2.putExtra("broadcastId", broadcastId);
                        intent2.putExtra("moneyName", moneyName);
                        intent2.putExtra("moneyCount", moneyCount);
                        startActivityForResult(intent2, 888);
                    }
                } else {
                    gotoLogin();
                }
                break;
            case R.id.tv_create_dynamic://创建动态
                // clickGallery opens CreateLinkActivity and clickCamera opens
                // CreateImageTextActivity, each for this anchor.
                DialogShow.showDynamicDialog(context, new DialogShow.ISelectPhotoCallback() {
                    @Override
                    public void clickGallery() {
                        Intent intent = new Intent(context, CreateLinkActivity.class);
                        intent.putExtra("anchorId", anchorId);
                        startActivity(intent);
                    }

                    @Override
                    public void clickCamera() {
                        Intent intent = new Intent(context, CreateImageTextActivity.class);
                        intent.putExtra("anchorId", anchorId);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.tv_send://发送私信(发送留言)
                if (!(Constants.isLogin && Constants.userMode != null)) {
                    gotoLogin();
                } else {
                    InputMethodUtils.hide(context);
                    // Sends whatever is in the field to the comment or reply target currently
                    // stored in the fields.
                    publishToServer(editText.getText().toString());
                }
                break;
            case R.id.follow_img://关注，取消关注
                if (Constants.userMode == null || !Constants.isLogin || Constants.userBean == null) {
                    gotoLogin();
                } else {
                    followAnchor();
                }
                break;
            case R.id.private_text://查看私信列表
                // startType 0 with bPrivateReply true opens the private message list.
                beforestartReplyActivity(0,true);
                break;
            case R.id.img_change_cover://更换背景图片
                Intent intent = new Intent(context, AnchorChangeBgActivity.class);
                intent.putExtra("anchorId", anchorId);
                intent.putExtra("oldBgUrl", oldBgUrl);
                // Request code 999 pairs with the result handling that installs the new cover.
                startActivityForResult(intent, 999);
                break;
            case R.id.ll_reward_jf://JF排行榜
                Intent intentJF = new Intent(context, FansRankingActivity.class);
                intentJF.putExtra("anchorId", anchorId);
                intentJF.putExtra("rankingType", "JF");
                startActivity(intentJF);
                break;
            case R.id.ll_reward_rmb://RMB排行榜
                Intent intentRMB = new Intent(context, FansRankingActivity.class);
                intentRMB.putExtra("anchorId", anchorId);
                intentRMB.putExtra("rankingType", "RMB");
                startActivity(intentRMB);
                break;
            case R.id.ll_tab_comment:
                // The popup is placed relative to the comment count label.
                createPopupWindow(context, tvLiveCommentCount);
                break;
            case R.id.anchor_shortAudio_tv:
                setAnchorProductTab(0);
                break;
            case R.id.anchor_album_tv:
                setAnchorProductTab(1);
                break;
            case R.id.rl_tab_live:
                setAnchorTab(0);
                break;
            case R.id.rl_tab_dynamic:
                setAnchorTab(1);
                break;
            case R.id.rl_tab_product:
                setAnchorTab(2);
                break;
            case R.id.comment_layout:
                // The reply screen needs a live column's programId, so commenting is refused while
                // no columns are loaded.
                if(liveList.size() == 0){
                    YToast.shortToast(context, "暂无直播内容,无法评论!");
                    return;
                }
                beforestartReplyActivity(2,false);
                break;

            case R.id.right_img:
                clickShare();
                break;
        }
    }

    /**
     * Set while a ban check is in flight and cleared in both of its callbacks.
     */
    private boolean bCheckingState = false;
    public void beforestartReplyActivity(final int startType,final boolean bPrivateReply){
        if (!Constants.isLogin || Constants.userMode == null) {
            gotoLogin();
        } else {
            // bCheckingState blocks further taps until the ban check answers. A failed check still
            // opens the reply screen.
            if(bCheckingState)return;
            getForbidState(startType, bPrivateReply);
            bCheckingState = true;
        }
    }

    public void getForbidState(final int startType, final boolean bPrivateReply){
        new UserApi().getForbidState(this, Constants.userMode.getId(), new CallBack<ForbidBean>(this) {
            @Override
            public void onResultOk(ForbidBean result) {
                super.onResultOk(result);
                // A banned user (ifgag 1) sees the ban dialog with the server's message instead of
                // the reply screen.
                if(result.getIfgag() == 1){
                    DialogShow.showForbidDialog(AnchorInfoDetailActivity.this,result.getDes());
                }else{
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
        });
    }

    public void startReplyActivity(int startType, boolean bPrivateReply){
        Intent intent = new Intent(this, ReplyActivity.class);
        intent.putExtra("anchorId", anchorId);
        intent.putExtra("bPrivateReply", bPrivateReply);
        // The anchor's id goes in as both anchorId and replyUserId, with the current column as
        // correlateId.
        intent.putExtra("replyUserId", anchorId);
        intent.putExtra("startType", startType);
        intent.putExtra("correlateId", programId);
        intent.putExtra("type", type);
        intent.putExtra("anchorpersonList", (Serializable) anchorpersonList);
        startActivity(intent);
        // The reply screen slides in with the open animation and no exit animation for this
        // screen.
        overridePendingTransition(R.anim.activity_open, 0);
    }

    public PopupWindow createPopupWindow(Context context, View anchorView) {
        View view = View.inflate(context, R.layout.popup_window_rank_names, null);
        // A fixed 196 dp width with wrap-content height.
        final PopupWindow window = new PopupWindow(view, Util.dip2px(context, 196), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // The empty background drawable lets outside touches and the back key dismiss the
        // focusable popup.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.update();
        // Only the y from calculatePopWindowPos is used; x is a fixed 30px from the left.
        window.showAtLocation(view, Gravity.TOP + Gravity.LEFT, 30, calculatePopWindowPos(anchorView, view)[1]);

        ListView listView = (ListView) view.findViewById(R.id.list_view);
        List<String> rankNameList = new ArrayList<>();
        rankNameList.add("互动评论");
        rankNameList.add("打赏动态");
        // Two rows, in the same order as the sub-tab indices.
        listView.setAdapter(new RankNamesAdapter(context, rankNameList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Popup rows line up with the sub-tab indices: 0 interactive comments, 1 reward
                // activity.
                setCommentTab(position);
                window.dismiss();
            }
        });
        return window;
    }

    /**
     * 计算出来的位置，y+往上弹，y-往下弹
     * @param anchorView 　底对应的view
     * @param contentView 　需要显示的popwindow的view
     * @return
     */
    private static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = Screen.height;
        final int screenWidth = Screen.width;
        // Measuring with UNSPECIFIED gives the popup's natural size before it has been laid out.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            // windowPos[0] holds the popup width, not a position; callers use only index 1.
            windowPos[0] = windowWidth;  //x坐标不需要变化
            final int offY = 30;
            windowPos[1] = anchorLoc[1] - windowHeight - offY;
        } else {
            windowPos[0] = windowWidth; //x坐标不需要变化
            // Opening downward puts the popup's top right at the anchor's bottom edge.
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

}
