/*
 * Shows a vertical pager of short videos that the user swipes through, giving each page its own
 * Tencent VOD player, like, comment, follow, share, reward and delete controls, or an advert
 * layout. Loading starts from the launched video id in reqSlideDownVideos. The presenter's replies
 * reach handleMessage, which appends later videos, prepends earlier ones, and picks the page to
 * show. Every pager position is the list index shifted by UPWARD_RESERVED plus reservedOffset, and
 * the page listener, the page transformer, the adapter and the view lookups by id in handleMessage
 * all share this mapping. The transformer starts or resumes the settled page's player,
 * onPageSelected stops or rewinds the one left behind, and onPlayEvent reacts to player events.
 * Lifecycle callbacks pause and resume the current player, and onDestroy stops every adapter
 * player and drops the phone listener added in initData.
 */
package com.calratra.radiopeanut.mvp.ui.video;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.markmjw.platform.ShareModel;
import cn.markmjw.platform.util.GsonUtil;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.app.GlobalVariable;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.event.CollectChangeEvent;
import com.calratra.radiopeanut.event.DeleteShortVideoEvent;
import com.calratra.radiopeanut.event.LikeVideoEvent;
import com.calratra.radiopeanut.event.RewardEvent;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.ShareManager;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.mvp.modle.CommentResult;
import com.calratra.radiopeanut.mvp.modle.Tag;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.info.ShareUrl;
import com.calratra.radiopeanut.mvp.modle.reward.RewardHistory;
import com.calratra.radiopeanut.mvp.modle.reward.RewardHistoryList;
import com.calratra.radiopeanut.mvp.modle.video.RewardInfo;
import com.calratra.radiopeanut.mvp.modle.video.ShareMsg;
import com.calratra.radiopeanut.mvp.modle.video.VideoDetailInfo;
import com.calratra.radiopeanut.mvp.presenter.VideoPresenter;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ReportActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ShopWebActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.mvp.ui.tcvideo.activity.TCVideoRecordActivity;
import com.calratra.radiopeanut.mvp.ui.tcvideo.dialog.ShareShortVideoDialog;
import com.calratra.radiopeanut.mvp.ui.video.adapter.AwardShortVideoUserAdapter;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.shortvideo.util.ShortVideoTracker;
import com.calratra.radiopeanut.tcvideo.VideoWorkProgressFragment;
import com.calratra.radiopeanut.util.DownloadUtil;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.util.PermissionHelper;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.CommentPopWindow;
import com.calratra.radiopeanut.widget.CustomVerticalViewPager;
import com.calratra.radiopeanut.widget.FlutteringLayout;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.RewardDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.NetworkUtil;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

import org.simple.eventbus.Subscriber;

import timber.log.Timber;

/**
 * Implements the player listener so each page's player can report events back here, the comment
 * popup and comment dialog callbacks for listing, liking and sending comments, and the
 * swipe-refresh callback that rebuilds the whole list.
 */
public class VideoDetailActivity extends BaseActivity<VideoPresenter> implements ITXVodPlayListener,
        CommentPopWindow.CommentItemListener, CommentDialog.CommentClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Tracking parameters for this screen. Its source is passed to every ShortVideoTracker call,
     * and its bundle goes to the topic, profile and comment screens opened from here.
     */
    private final PageTrackParams mPageParams = PageTrackParams.getParams(37);

    @BindView(R.id.back)
    View back;

    @BindView(R.id.loadingView)
    View loadingView;
    @BindView(R.id.animation_view)
    View mAnimationView;
    /**
     * Created on first use in showPoPwindow and then reused, so comment pages loaded later can be
     * added to the same popup.
     */
    CommentPopWindow commentPopWindow;
    private MyPagerAdapter mAdapter;
    /**
     * Holds only the first page of comments, because it is replaced only when mPage is 1.
     * sendComment reads the quoted comment from it by commentPos.
     */
    CommentList commentList;

    /**
     * Set by showCommentView to the comment being replied to, or to null for a top-level comment.
     * It is handed to the tracker only when sendComment gets a reply id.
     */
    private Comment mLastChooseComment;
    /**
     * Copied from the comment field of each downward response. When it is set, onItemClick opens
     * the reply box without asking the user to log in first.
     */
    private boolean comment;
    private boolean loadEnd;//是否加载完成

    @BindView(R.id.fragment_container)
    View mFragmentContainer;
    @BindView(R.id.view_main)
    CustomVerticalViewPager mVerticalViewPager;
    /**
     * Index into mTCLiveInfoList of the page on screen, not its pager position. Each prepended
     * video raises it by one, so it keeps pointing at the same item.
     */
    private int mCurrentPosition;
    /**
     * Set to -1 when no deletion is pending. deleteVideo stores the id, and the DEL_VIDEO reply
     * posts it in a DeleteShortVideoEvent and then resets it.
     */
    private int mLaseDeleteVideoId = -1;

    /**
     * type, videoId, tid and stat come from the launch extras and default to -1. type decides
     * which keys the list requests send: type 100 sends model_id, and type 2 also sends stat.
     */
    private int type;
    private int videoId;
    private int tid;
    private int commentPos;
    /**
     * Added to after each downward response. While it stays at 6 or below, the next downward page
     * is requested straight away.
     */
    private int loadCount = 0;
    private int stat;
    private int upwardLoadCount = 0;
    /**
     * Set when an upward reply starts with an item that has no video, or when the first item is
     * the launched video. Once set, reqSlideUpVideos does nothing until onRefresh clears it.
     */
    private boolean upwardLoadEnd = false;
    private TXVideoInfoReader mVideoInfoReader;
    private VideoWorkProgressFragment mWorkLoadingProgress;

    /**
     * True until the first downward response with data arrives. It decides whether a request
     * carries its id in arg2, and whether handleMessage clears the list and jumps to that id.
     */
    private boolean isFirst = true;


    private List<VideoDetailInfo> mTCLiveInfoList;      // 视频内容

    /**
     * Worked out once in initData. When true, every normal page shows the delete button and hides
     * the follow button, whatever the item's author is.
     */
    private boolean mIsOwn = false;
    private boolean mIsPersonal = false;
    private int mLastSlidePlay = -1;   //限定上下滑动事件只执行一次
    private PageTrackParams mReferPage;


    /**
     * Request codes placed in arg1 of each presenter Message. handleMessage switches on them to
     * tell the replies apart.
     */
    private static final int ADD_FAV = 1;
    private static final int DEL_FAV = 2;
    private static final int ADD_PRAISE = 275;
    private static final int BLOCK_USER = 276;
    private static final int DEL_VIDEO = 277;
    private static final int DELETE_PRAISE = 278;
    private static final int SHARE_STATUS = 279;
    private static final int GET_DOWNWARD = 272;
    private static final int GET_UPWARD = 273;
    /**
     * Number of empty pager positions kept above the first video. Up to this many earlier videos
     * can be prepended by lowering reservedOffset, without moving the page on screen.
     */
    private static final int UPWARD_RESERVED = 10000;

    /**
     * mPage is the comment page counter, shared with the reward history request. count is the
     * number of comments asked for per page.
     */
    private int mPage = 1;
    private int count = 20;

    /**
     * Set while a double-tap like is in flight, so repeated double taps send only one request.
     * Both the success and failure replies of ADD_PRAISE clear it.
     */
    private boolean likeLoding;
    /**
     * Duration of the last player that sent event 2009. startRecordActivity passes it to
     * follow-shot recording.
     */
    private float duration;
    /**
     * Remembers that background music was playing when this screen opened, so onDestroy can toggle
     * it back on.
     */
    private boolean playMusic;
    private ShareShortVideoDialog mShareDialog;
    /**
     * The item whose favourite state is being changed. The ADD_FAV or DEL_FAV reply updates is_fav
     * on it and then clears it.
     */
    private VideoDetailInfo mLastFavInfo;
    /**
     * Guards reqData so only one reward history request runs at a time. The reply with arg1 20
     * clears it.
     */
    private boolean isLoading;
    /**
     * Set by onRefresh so the next downward reply installs a fresh adapter and empties the list
     * before merging.
     */
    private boolean isNewAdapter;

    private CommentDialog mCommentDlg;
    /**
     * In-flight flags for the downward and upward list requests. They are cleared by both success
     * and failure replies.
     */
    private boolean mIsReqDown = false;
    private boolean mIsReqUp = false;
    /**
     * Share info and link from the reply with arg1 16. showShareDialog checks mShareInfo.pass
     * before it shares.
     */
    ShareUrl.ShareInfo mShareInfo;
    String shareUrl;
    /**
     * Reply to the SHARE_STATUS request sent for each selected page. The share button checks its
     * id against the page's video, and the WeChat model reads xcx_url from it.
     */
    private ShareMsg shareMsg;
    ImageManager imageManager;

    /**
     * These views and mTXVodPlayer belong to the page that last settled in transformPage.
     * onPlayEvent, the lifecycle methods and the tap handlers act on them.
     */
    TXCloudVideoView mTXCloudVideoView;
    ImageView mIvCover;
    ImageView playImg;
    private TXVodPlayer mTXVodPlayer;
    /**
     * Starts at 0 and only decreases, by one for each prepended video. Adapter position = list
     * index + UPWARD_RESERVED + reservedOffset.
     */
    private int reservedOffset = 0;


    /**
     * Starts this screen for video id with the list type and tid. The bundle holds the referring
     * page's tracking parameters, which parseIntent reads back.
     */
    public static void launch(Context mContext, int id, int type, int string, Bundle bundle) {
        Intent intent = new Intent(mContext, VideoDetailActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_stringinfo", string);
        intent.putExtra("intent_extra_type", bundle);
        mContext.startActivity(intent);
    }

    /**
     * Same as the first launch, plus IS_PERSONA. When that flag is true, restartPlay pauses at the
     * end of a video and shows the play icon instead of resuming.
     */
    public static void launch(Context mContext, int id, int type, int string,boolean isPersona, Bundle bundle) {
        Intent intent = new Intent(mContext, VideoDetailActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_stringinfo", string);
        intent.putExtra("IS_PERSONA", isPersona);
        intent.putExtra("intent_extra_type", bundle);
        mContext.startActivity(intent);
    }

    /**
     * Same as the first launch, plus an order value that parseIntent stores in stat. It is sent
     * only when type is 2.
     */
    public static void launch(Context mContext, int id, int type, int string, int order,Bundle bundle) {
        Intent intent = new Intent(mContext, VideoDetailActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_stringinfo", string);
        intent.putExtra("extra_orderid",order);
        intent.putExtra("intent_extra_type", bundle);
        mContext.startActivity(intent);
    }

    /**
     * Must run before anything that reads type, tid or videoId. initData calls it before computing
     * mIsOwn and before the first fetch.
     */
    private void parseIntent() {
        if (getIntent() != null) {
            videoId = getIntent().getIntExtra("extra_id", -1);
            type = getIntent().getIntExtra("extra_type", -1);
            tid = getIntent().getIntExtra("extra_stringinfo", -1);
            stat = getIntent().getIntExtra("extra_orderid",-1);
            mIsPersonal = getIntent().getBooleanExtra("IS_PERSONA",false);
            mReferPage = PageTrackParams.getParams(getIntent().getBundleExtra("intent_extra_type"));
        } else {
            mReferPage = new PageTrackParams();
        }
    }

    /**
     * Keeps the screen awake for as long as this window is shown, then hands back the layout to
     * inflate.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_video_detail1;
    }

    @Override
    protected boolean isImmersionBlack() {
        return false;
    }

    /**
     * 初始化手机电话监听器
     */
    private PhoneStateListener mPhoneListener = null;
    private void initPhoneListener() {
        if (mPhoneListener == null) {
            // The listener is bound to whatever player mTXVodPlayer holds right now, which may be
            // null at this point. That binding does not change later.
            mPhoneListener = new TXPhoneStateListener(mTXVodPlayer);
        }
        // The listener is registered on the application's TelephonyManager for call-state changes.
        // onDestroy unregisters it with LISTEN_NONE.
        TelephonyManager tm = (TelephonyManager) BaseApplication.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Asks for one page of comments on liveInfo. A refresh resets mPage to 1. Otherwise the
     * current mPage is used, which loadMore has already raised.
     */
    private void reqComments(VideoDetailInfo liveInfo, boolean isRefresh) {
        if (liveInfo == null) {
            return;
        }
        if (isRefresh) {
            mPage = 1;
        }
        CommonParam param = new CommonParam();
        param.put("cid", liveInfo.id);
        param.put("page", "" + mPage);
        param.put("type", "5");
        param.put("pcount", "" + count);
        mPresenter.getCommentList(Message.obtain(this), param);
        // This block builds a parameter set that is never sent anywhere.
        if (mPage == 1) {//只获取第一个
            param = new CommonParam();
            param.put("id", liveInfo.id);
        }
    }

    /**
     * Order matters here: parseIntent must run before mIsOwn is computed, and the list and adapter
     * must exist before the pager listeners can fire. The first downward request is sent last.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Constants.TRACK_CONTENT_TYPE = "拍客短视频";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }

        // Background music is paused, and playMusic records that so onDestroy can start it again.
        if (PlayManager.isPlaying()) {
            playMusic = true;
            PlayManager.playPause();
        }
        initDrawable();
        showLoading("加载中");
        parseIntent();

        // "Own" means a logged-in user viewing type 3 with a tid equal to their own user id.
        mIsOwn = LoginManager.getInstance().isLoginValid() && (type == 3) && (String.valueOf(tid).equals(LoginManager.getInstance().getUser().id));

        initSwipeRefresh();
        back.setVisibility(View.VISIBLE);
        mTCLiveInfoList = new ArrayList<>();
        initPhoneListener();

        // offscreen limit 1 keeps one page on each side of the current one instantiated. Since
        // instantiateItem creates a player per page, the next and previous videos are already
        // loading.
        mAdapter = new MyPagerAdapter();

        mVerticalViewPager.setAdapter(mAdapter);
        mVerticalViewPager.setOffscreenPageLimit(1);
        mVerticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {

                // Adapter positions are shifted by UPWARD_RESERVED plus reservedOffset so that
                // items can be prepended above the first video without renumbering pages. With
                // reservedOffset at -3, page 9997 maps to list index 0. Pages below that map to
                // negative indexes and carry no video, so they are ignored here.
                int realPosition = position - UPWARD_RESERVED - reservedOffset;
                if (realPosition < 0) {
                    return;
                }
                Log.d(TAG, "onPageSelected, position: " + realPosition + ", mCurrentPosition: " + mCurrentPosition);
                int lastMCurrentPosition = mCurrentPosition;
                mCurrentPosition = realPosition;
                Log.d(TAG, "mCurrentPosition=" + mCurrentPosition);

                // Every selected page reports a view through addShortVideo with SHARE_STATUS. That
                // refreshes shareMsg for this video, and the page's comments are reloaded from
                // page 1.
                VideoDetailInfo liveInfo = mTCLiveInfoList.get(mCurrentPosition);
                CommonParam param = new CommonParam();
                param.put("id", liveInfo.id);
                mPresenter.addShortVideo(Message.obtain(VideoDetailActivity.this, SHARE_STATUS), param, liveInfo.id);

                reqComments(liveInfo, true);

                // The player of the page being left is stopped if it belongs to the previous item,
                // and its cover is shown again. Otherwise it is rewound and paused. This covers
                // swipes in both directions.
                if (mTXVodPlayer != null) {
                    // At index 0 there is no previous item, so the current player is simply
                    // rewound and paused.
                    if (mCurrentPosition > 0){
                        PlayerInfo info = mAdapter.findPlayerInfo(mCurrentPosition - 1);
                        if (info != null && info.txVodPlayer == mTXVodPlayer) {
                            info.isStop = true;
                            info.txVodPlayer.stopPlay(false);
                            if (info.cover != null)
                                info.cover.setVisibility(View.VISIBLE);
                        }else {
                            mTXVodPlayer.seek(0);
                            mTXVodPlayer.pause();
                        }
                    }else{
                        mTXVodPlayer.seek(0);
                        mTXVodPlayer.pause();
                    }
                    // Cause 4 marks a forward swipe and cause 5 a backward swipe. trackVideoPlay
                    // uses these two causes to clear mLastSlidePlay so the page can start playing
                    // again.
                    trackVideoPlay(false, lastMCurrentPosition, mTXVodPlayer, lastMCurrentPosition < realPosition ? 4 : 5);
                }

                try {
                    // A static copy of the current item as JSON is kept in Constants. A
                    // serialisation failure is only printed and does not stop the page switch.
                    Constants.short_video_detail_info_json = GsonUtil.toJson(liveInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reaching the second-to-last item starts a downward fetch anchored on the last
                // video's id.
                if (realPosition == mTCLiveInfoList.size() - 2 && !loadEnd) {
                    VideoDetailInfo liveInfo1 = mTCLiveInfoList.get(mTCLiveInfoList.size() - 1);
                    loadCount = 0;
                    reqSlideDownVideos(liveInfo1.id);
                }

                // Being within three items of the top starts a preload of the videos above.
                if (realPosition <= 2) {//接近顶部时预加载上方视频
                    reqSlideUpVideos(mTCLiveInfoList.get(0).id);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mVerticalViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                // transformPage runs repeatedly during a scroll. Only the settled page at offset 0
                // acts, and only once for each position, which is guarded by mLastSlidePlay.
                if (position != 0) {
                    return;
                } else {
                    if (-1 != mLastSlidePlay && mCurrentPosition == mLastSlidePlay) {
                        return;
                    } else {
                        mLastSlidePlay = mCurrentPosition;
                    }
                }
                Log.d(TAG, "transformPage:position=" + position);
                ViewGroup currPage = (ViewGroup) view;
                // The cover, play icon and video view found here become the shared fields that
                // onPlayEvent and the tap handlers use for the page on screen.
                mIvCover = currPage.findViewById(R.id.player_iv_cover);
                playImg = currPage.findViewById(R.id.playImg);
                mTXCloudVideoView = (TXCloudVideoView) currPage.findViewById(R.id.player_cloud_view);
                // findPlayerInfo matches on the real index here. No player is found, and nothing
                // starts, if the adapter has not built this page yet.
                PlayerInfo playerInfo = mAdapter.findPlayerInfo(mCurrentPosition);
                if (playerInfo != null) {
                    // A player that was stopped needs startPlay with its URL again. A player that
                    // was only paused is resumed.
                    if (playerInfo.isStop) {
                        playerInfo.txVodPlayer.startPlay(playerInfo.playURL);
                        mTXVodPlayer = playerInfo.txVodPlayer;
                    } else {
                        playerInfo.txVodPlayer.resume();
                        mTXVodPlayer = playerInfo.txVodPlayer;
                    }
                    trackVideoPlay(true, mCurrentPosition, playerInfo.txVodPlayer, 12);
                    if (playImg != null)
                        playImg.setVisibility(View.GONE);
                }

            }
        });
        imageManager = new ImageManager(this);
        // First load, anchored on the launched video id. Because isFirst is true, the request also
        // carries that id in arg2.
        reqSlideDownVideos(videoId);
    }

    @Override
    public VideoPresenter obtainPresenter() {
        return new VideoPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        shortToast(message);
    }

    /**
     * Marks every item whose author has the same user id as followed, then rebinds the pages.
     * Pages instantiated later then hide their follow button.
     */
    private void updateAllUser(int position) {
        VideoDetailInfo liveInfo2 = mTCLiveInfoList.get(position);
        for (int i = 0; i < mTCLiveInfoList.size(); i++) {
            if (mTCLiveInfoList.get(i).user.userid == liveInfo2.user.userid) {
                mTCLiveInfoList.get(i).user.follow = true;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleMessage(Message msg) {
        // hideLoading runs for every reply, success or failure, before any branch runs.
        hideLoading();
        // what 1001 marks a successful reply. Any other value drops to the failure branch at the
        // end, which only clears flags and loading states.
        if (msg.what == 1001) {

            if (msg.arg1 == GET_DOWNWARD) {
                Log.d("reqSlideDownVideos", "success");
                mIsReqDown = false;
                // The reply data is cast straight to a list of VideoDetailInfo. It may be null,
                // and the merge steps below check for that.
                ResponseBase base = (ResponseBase) msg.obj;
                List<VideoDetailInfo> liveList = (List<VideoDetailInfo>) base.data;
                comment = base.comment;
                int targetVideoId = -1;
                // A refresh replaces the adapter and clears the list before the new first page is
                // merged.
                if (isNewAdapter) {
                    mAdapter = new MyPagerAdapter();
                    mVerticalViewPager.setAdapter(mAdapter);
                    mTCLiveInfoList.clear();
                    isNewAdapter = false;
                }
                // The first successful load resets the list and uses msg.arg2, the id that was
                // requested, as the page to select. If the first item has no video,
                // liveList.get(1) is used when the list holds a second entry.
                if (isFirst) {
                    // An empty first reply leaves isFirst set, so targetVideoId stays -1 and the
                    // next request still carries arg2.
                    if (liveList != null && liveList.size() > 0) {
                        isFirst = false;
                        loadCount = 0;
                        mTCLiveInfoList.clear();
                        targetVideoId = msg.arg2;
                        // For the first non-empty reply, comments and share status are requested
                        // for item 0, or for item 1 when item 0 has no video.
                        if (!TextUtils.isEmpty(liveList.get(0).video)) {
                            reqComments(liveList.get(0), true);

                            CommonParam param = new CommonParam();
                            param.put("id", liveList.get(0).id);
                            mPresenter.addShortVideo(Message.obtain(VideoDetailActivity.this, SHARE_STATUS), param, liveList.get(0).id);
                        } else if (liveList.size() > 1) {
                            reqComments(liveList.get(1), true);
                            CommonParam param = new CommonParam();
                            param.put("id", liveList.get(1).id);
                            mPresenter.addShortVideo(Message.obtain(VideoDetailActivity.this, SHARE_STATUS), param, liveList.get(1).id);
                        }
                    }
                }


                // For a follow-up downward page, only the items that come after the current last
                // video in the response are appended. Items before or at that match are already in
                // the list.
                if (targetVideoId <= 0 && !mTCLiveInfoList.isEmpty()) {
                    // Example: the list is [A, B, C] and the reply is [B, C, D, E]. Matching stops
                    // at C, so D and E are appended. If C is not in the reply, nothing is
                    // appended.
                    VideoDetailInfo lastInfo = mTCLiveInfoList.get(mTCLiveInfoList.size() - 1);
                    if (liveList != null) {
                        boolean find = false;
                        for (int i = 0; i < liveList.size(); i++) {
                            if (liveList.get(i) == null) {
                                //请求服务器返回的数据为null
                                continue;
                            }
                            Log.e("tag", "----------------address data 2" + liveList.get(i).author + " " + liveList.get(i).address + " " + liveList.get(i).id + " " + liveList.get(i).content);
                            if (!find) {
                                if (!TextUtils.isEmpty(liveList.get(i).video)) {
                                    find = (liveList.get(i).id == lastInfo.id);
                                }
                            } else {
                                if (!TextUtils.isEmpty(liveList.get(i).video)) {
                                    mTCLiveInfoList.add(liveList.get(i));
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } else {
                    // The first load, or a load into an empty list, takes every non-null item that
                    // has a video address.
                    if (liveList != null) {
                        for (int i = 0; i < liveList.size(); i++) {
                            Log.e("tag", "----------------address data 1" + liveList.get(i).author + " " + liveList.get(i).address + " " + liveList.get(i).id + " " + liveList.get(i).content);
                            if (liveList.get(i) != null) {
                                if (!TextUtils.isEmpty(liveList.get(i).video)) {//去掉没有视频地址的条目
                                    mTCLiveInfoList.add(liveList.get(i));
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }

                // Example: the list ids are [5, 9, 12], the target is 9 and the offset is 0.
                // positionTarget becomes 1 and the pager moves to 10001.
                if (targetVideoId > 0 && !mTCLiveInfoList.isEmpty()) {
                    int positionTarget = mTCLiveInfoList.size();
                    for (int i = 0; i < mTCLiveInfoList.size(); i++) {
                        if (mTCLiveInfoList.get(i).id == targetVideoId) {
                            positionTarget = i;
                            break;
                        }
                    }
                    // The pager is moved to the target video's shifted page. If the target id is
                    // not in the list, positionTarget stays at size(), which is one page past the
                    // last video.
                    mVerticalViewPager.setCurrentItem(positionTarget + UPWARD_RESERVED + reservedOffset);
                    // mCannotScrollCount is kept equal to the first real page so the pager cannot
                    // scroll into the empty reserved pages above the first video.
                    mVerticalViewPager.mCannotScrollCount = reservedOffset + UPWARD_RESERVED;
                    // When the launched video is the first in the list, upward loading is marked
                    // finished and no earlier videos are fetched.
                    if (mTCLiveInfoList.get(0).id == targetVideoId) {
                        upwardLoadEnd = true;
                    }
                }

                // The downward list is treated as finished when the last item in the response has
                // no video address.
                if (liveList != null && !liveList.isEmpty()) {
                    // The check reads only the last element of the reply. Empty and null replies
                    // leave loadEnd unchanged.
                    if (TextUtils.isEmpty(liveList.get(liveList.size() - 1).video)) {
                        loadEnd = true;
                    }
                }
                // loadCount counts the list size after each response, not the number of items that
                // were added.
                loadCount += mTCLiveInfoList.size();

                try {
                    // The JSON copy is refreshed for the current item after every merge. This
                    // relies on mCurrentPosition still being inside the list.
                    if (mTCLiveInfoList != null && mTCLiveInfoList.size() > 0) {
                        Constants.short_video_detail_info_json = GsonUtil.toJson(mTCLiveInfoList.get(mCurrentPosition));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (mTCLiveInfoList.isEmpty()) {
                    return;
                }
                // Downward pages keep being fetched in a chain until loadCount passes 6. After
                // that, a fetch happens only when the current page is within two pages of the end.
                if (loadCount <= 6) {
                    // Example: a first reply adds 4 items, so loadCount is 4 and another page is
                    // requested. If the list then holds 8, loadCount becomes 12 and chaining
                    // stops.
                    VideoDetailInfo liveInfo1 = mTCLiveInfoList.get(mTCLiveInfoList.size() - 1);
                    reqSlideDownVideos(liveInfo1.id);
                } else {
                    // Because getCount is size + UPWARD_RESERVED + reservedOffset, this test
                    // reduces to mCurrentPosition >= size - 2. It is the same trigger
                    // onPageSelected uses.
                    if (mCurrentPosition + UPWARD_RESERVED + reservedOffset >= mAdapter.getCount() - 2 && !loadEnd) {
                        VideoDetailInfo liveInfo1 = mTCLiveInfoList.get(mTCLiveInfoList.size() - 1);
                        reqSlideDownVideos(liveInfo1.id);
                    }
                }

                // Every downward response also starts an upward fetch from the current first
                // video. This is a no-op once upwardLoadEnd is set or while an upward request is
                // in flight.
                reqSlideUpVideos(mTCLiveInfoList.get(0).id);


            } else if (msg.arg1 == GET_UPWARD) {
                Log.d("reqSlideUpVideos", "success");
                mIsReqUp = false;
                ResponseBase base = (ResponseBase) msg.obj;
                List<VideoDetailInfo> liveList = (List<VideoDetailInfo>) base.data;

                // Reads the current first id to anchor the merge, so this branch relies on the
                // list holding at least one item.
                int firstid = mTCLiveInfoList.get(0).id;
                boolean find = false;
                // The upward response is walked from the end toward the start until the current
                // first id is found. Every later entry that has a video is then inserted at index
                // 0, which keeps the server's order above the existing list.
                for (int i = liveList.size() - 1; i >= 0; i--) {
                    // Entries with no video are skipped completely. They are neither matched nor
                    // inserted.
                    if (!TextUtils.isEmpty(liveList.get(i).video)) {
                        if (!find) {
                            find = (firstid == liveList.get(i).id);
                        } else {
                            // Example: the list is [C, D] with offset 0 and index 0, and the reply
                            // is [A, B, C]. After the walk the list is [A, B, C, D], the offset is
                            // -2, the index is 2, and the screen still shows page 10000.
                            mTCLiveInfoList.add(0, liveList.get(i));
                            // Every prepended video lowers reservedOffset by one and raises
                            // mCurrentPosition by one. Because of this, the first real page moves
                            // up one slot and the page on screen keeps its adapter position. For
                            // example, with offset 0 and current index 0, one insert gives offset
                            // -1 and index 1, and the page stays at 10000.
                            reservedOffset--;
                            mCurrentPosition++;
                            mVerticalViewPager.mCannotScrollCount = reservedOffset + UPWARD_RESERVED;
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }


                // The upward direction is treated as finished when the first response item has no
                // video address.
                if (!liveList.isEmpty() && TextUtils.isEmpty(liveList.get(0).video)) {
                    // Only the reply's first element decides the end. An empty reply leaves
                    // upwardLoadEnd as it was.
                    upwardLoadEnd = true;
                }

                // Fetching upward continues while the viewer is within one item of the top.
                if (mCurrentPosition <= 1) {
                    // After a merge mCurrentPosition has already risen by the number of inserts.
                    // Chaining therefore continues only if fewer than two items were prepended
                    // above the viewer.
                    reqSlideUpVideos(mTCLiveInfoList.get(0).id);
                }
            } else if (msg.arg1 == 12) {
                // A comment list reply. Page 1 replaces the cached list and the popup contents,
                // while later pages are only added to an open popup and are not cached.
                CommentList list = (CommentList) msg.obj;
                if (mPage == 1) {
                    commentList = list;
                }
                if (commentPopWindow != null && commentPopWindow.isShowing() && mPage == 1) {
                    commentPopWindow.setData(commentList);
                } else if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    commentPopWindow.addData(list);
                }
            } else if (msg.arg1 == 3) {

                // Reply to a sent comment. The server message is shown, or a default text when it
                // is empty, and the comment count on the visible page goes up by one.
                CommentResult bean = (CommentResult) msg.obj;
                if (TextUtils.isEmpty(bean.msg)) {
                    bean.msg = getString(R.string.comment_success);
                }
                shortToast(bean.msg);
                // The count is applied to whatever item is current when the reply arrives, and
                // comments reload from page 1.
                VideoDetailInfo liveInfo = mTCLiveInfoList.get(mCurrentPosition);
                reqComments(liveInfo, true);
                liveInfo.comment++;
                // Commenting, liking and following update the visible page directly through its
                // shifted position id, then refresh the adapter.
                View view = mVerticalViewPager.findViewById(mCurrentPosition + UPWARD_RESERVED + reservedOffset);
                TextView commentNumTv = view.findViewById(R.id.commentNumTv);
                commentNumTv.setText("" + liveInfo.comment);
                mAdapter.notifyDataSetChanged();
            } else if (msg.arg1 == 14) {
                // Follow reply. The page is found by its shifted position id, which
                // instantiateItem set with setId.
                View view = mVerticalViewPager.findViewById(mCurrentPosition + UPWARD_RESERVED + reservedOffset);
                View addFollowImg = view.findViewById(R.id.addFollowImg);
                addFollowImg.setVisibility(View.GONE);
                VideoDetailInfo liveInfo = mTCLiveInfoList.get(mCurrentPosition);

                // Follow buttons are also hidden on the neighbouring pages when they show the same
                // author. updateAllUser then marks every item by that author as followed.
                if (mTCLiveInfoList.size() - 1 != mCurrentPosition) {
                    // Example: at index 3 in a list of 5, index 4 is checked when it is not the
                    // last. The page id used is the current adapter position + 1.
                    VideoDetailInfo tcLiveInfo2 = mTCLiveInfoList.get(mCurrentPosition + 1);
                    if (liveInfo.user.userid == tcLiveInfo2.user.userid) {
                        View view2 = mVerticalViewPager.findViewById(mCurrentPosition + UPWARD_RESERVED + reservedOffset + 1);
                        View addFollowImg2 = view2.findViewById(R.id.addFollowImg);
                        addFollowImg2.setVisibility(View.GONE);
                    }
                }
                if (mCurrentPosition != 0) {
                    VideoDetailInfo tcLiveInfo2 = mTCLiveInfoList.get(mCurrentPosition - 1);
                    if (liveInfo.user.userid == tcLiveInfo2.user.userid) {
                        View view2 = mVerticalViewPager.findViewById(mCurrentPosition + UPWARD_RESERVED + reservedOffset - 1);
                        View addFollowImg2 = view2.findViewById(R.id.addFollowImg);
                        addFollowImg2.setVisibility(View.GONE);
                    }
                }
                // The neighbour pages are handled directly, and all other items by the same author
                // get their follow flag through updateAllUser.
                updateAllUser(mCurrentPosition);
            } else if (msg.arg1 == ADD_PRAISE) {

                // Both a like-icon tap and a double tap end here. likeLoding is cleared so another
                // double tap can send again.
                likeLoding = false;
                hideLoading();
                VideoDetailInfo tcLiveInfo1 = mTCLiveInfoList.get(mCurrentPosition);
                tcLiveInfo1.is_like = true;
                tcLiveInfo1.like++;
                View view = mVerticalViewPager.findViewById(mCurrentPosition + UPWARD_RESERVED + reservedOffset);
                ImageView praiseImg = view.findViewById(R.id.praiseImg);
                praiseImg.setImageResource(R.mipmap.icon_praise_yellow);
                TextView praiseNumTv = view.findViewById(R.id.praiseNumTv);
                praiseNumTv.setText("" + tcLiveInfo1.like);

                mAdapter.notifyDataSetChanged();
                EventBusManager.getInstance().post(new LikeVideoEvent(tcLiveInfo1.id, true));
            } else if (msg.arg1 == DELETE_PRAISE) {
                hideLoading();
                // Unlike reply. The item is marked unliked and the icon and count on the visible
                // page are updated directly.
                VideoDetailInfo tcLiveInfo1 = mTCLiveInfoList.get(mCurrentPosition);
                tcLiveInfo1.is_like = false;
                tcLiveInfo1.like--;
                // The like count is clamped at zero, so an unlike never shows a negative number.
                if (tcLiveInfo1.like < 0) {
                    tcLiveInfo1.like = 0;
                }
                View view = mVerticalViewPager.findViewById(mCurrentPosition + UPWARD_RESERVED + reservedOffset);
                ImageView praiseImg = view.findViewById(R.id.praiseImg);
                praiseImg.setImageResource(R.mipmap.icon_addparise);
                TextView praiseNumTv = view.findViewById(R.id.praiseNumTv);
                praiseNumTv.setText("" + tcLiveInfo1.like);

                mAdapter.notifyDataSetChanged();
                EventBusManager.getInstance().post(new LikeVideoEvent(tcLiveInfo1.id, false));
            } else if (msg.arg1 == 15) {
                // Comment like reply. commentPos was stored by like() when the request was sent.
                commentPopWindow.updateLike(commentPos);
            } else if (msg.arg1 == ADD_FAV) {
                hideLoading();
                shortToast("收藏成功");
                EventBusManager.getInstance().post(new CollectChangeEvent(1));
                // is_fav is changed only on the item the dialog acted on, and mLastFavInfo is
                // cleared so a later reply cannot change it again.
                if (mLastFavInfo != null) {
                    mLastFavInfo.is_fav = true;
                    mLastFavInfo = null;
                }
            } else if (msg.arg1 == DEL_FAV) {
                hideLoading();
                shortToast("取消收藏成功");
                EventBusManager.getInstance().post(new CollectChangeEvent(1));
                if (mLastFavInfo != null) {
                    mLastFavInfo.is_fav = false;
                    mLastFavInfo = null;
                }
            } else if (msg.arg1 == BLOCK_USER) {//屏蔽
                hideLoading();
                ResponseBase result = (ResponseBase) msg.obj;
                // A toast appears only when error_code is 0, preferring error_msg, then msg, then
                // a fixed text.
                if (result.error_code == 0) {
                    if (!TextUtils.isEmpty(result.error_msg)) {
                        shortToast(result.error_msg);
                    } else if (!TextUtils.isEmpty(result.msg)) {
                        shortToast(result.msg);
                    } else {
                        shortToast("屏蔽成功");
                    }
                }
            } else if (msg.arg1 == DEL_VIDEO) {
                // Delete reply. It shows error_msg, msg or a fixed text, in that order, posts the
                // deleted id if one was recorded, and always closes the screen.
                ResponseBase result = (ResponseBase) msg.obj;
                if (result != null && !TextUtils.isEmpty(result.error_msg)) {
                    shortToast(result.error_msg);
                } else if (result != null && !TextUtils.isEmpty(result.msg)) {
                    shortToast(result.msg);
                } else {
                    shortToast("删除成功");
                }
                if (mLaseDeleteVideoId > 0) {
                    EventBusManager.getInstance().post(new DeleteShortVideoEvent(mLaseDeleteVideoId));
                    mLaseDeleteVideoId = -1;
                }
                finish();
            } else if (msg.arg1 == 16) {
                // Share link reply. A null body clears both mShareInfo and shareUrl.
                ShareUrl shareUrl = (ShareUrl) msg.obj;
                mShareInfo = shareUrl == null ? null : shareUrl.share;
                this.shareUrl = shareUrl == null ? null : shareUrl.url;
            } else if (msg.arg1 == 20) {//获取打赏人
                // Reward history reply. isLoading is cleared first, so reqData can run again.
                isLoading = false;
                // The reward list is written into the current item, so it expects an item to be at
                // mCurrentPosition.
                VideoDetailInfo t = mAdapter.getItem(mCurrentPosition);
                t.reward = new RewardInfo();
                t.reward.image = new ArrayList<>();
                ResponseBase<RewardHistoryList> result = (ResponseBase<RewardHistoryList>) msg.obj;
                // At most three distinct reward avatars are kept, and the count comes from the
                // server's total.
                if (result.data.list != null && result.data.list.size() > 0) {
                    for (RewardHistory rewardHistory : result.data.list) {

                        // Example: avatars [a, b, a, c, d] give [a, b, c]. The duplicate is
                        // skipped, and the loop stops at three.
                        if (t.reward.image.size() >= 3) {
                            break;
                        }

                        if (!t.reward.image.contains(rewardHistory.user.image)) {
                            t.reward.image.add(rewardHistory.user.image);
                        }
                    }
                    // The count is written only when the list has entries. An empty history leaves
                    // count at its default and the image list empty.
                    t.reward.count = result.data.num;
                }
                mAdapter.notifyDataSetChanged();


            } else if (msg.arg1 == SHARE_STATUS) {//分享信息
                // Stored whatever video it belongs to. The share button compares shareMsg.id with
                // its own video before it uses it.
                shareMsg = (ShareMsg) msg.obj;

            }

        } else {
            // Failures for like, unlike, favourite and block only hide the loading state. List
            // failures clear their in-flight flag so a later swipe can request again.
            if (msg.arg1 == GET_DOWNWARD) {
                Log.d("reqSlideDownVideos", "failed");
                mIsReqDown = false;
            } else if (msg.arg1 == ADD_PRAISE) {
                likeLoding = false;
                hideLoading();
            } else if (msg.arg1 == DELETE_PRAISE) {
                hideLoading();
            } else if (msg.arg1 == ADD_FAV) {
                hideLoading();
            } else if (msg.arg1 == DEL_FAV) {
                hideLoading();
            } else if (msg.arg1 == BLOCK_USER) {
                hideLoading();
            } else if (msg.arg1 == GET_UPWARD) {
                Log.d("reqSlideUpVideos", "failed");
                mIsReqUp = false;
            }
        }
    }

    /**
     * Called for every event from every page's player, through the forwarding listener set in
     * instantiateItem. Most branches act only when the player is the current one.
     */
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // Event 2009 carries a resolution change. Its duration is stored and later handed to
        // follow-shot recording.
        if (event == 2009) {
            duration = player.getDuration();
            int videoWidth = param.getInt("EVT_PARAM1");
            int videoHeight = param.getInt("EVT_PARAM2");
            // Render mode 1 is applied again to the player that sent the event.
            // instantiatePlayerInfo set the same mode at creation.
            player.setRenderMode(1);
        } else if (event == 2006) {
            // On event 2006 the play is tracked as stopped with cause 9, restartPlay runs, and the
            // play is tracked as started with cause 11.
            trackVideoPlay(false, mCurrentPosition, mTXVodPlayer, 9);
            restartPlay();
            trackVideoPlay(true, mCurrentPosition, mTXVodPlayer, 11);
        } else if (event == 2003) {
            // On event 2003 the page's player is marked as begun, which event 2004 later checks.
            // The cover and play icon are hidden only for the current player.
            PlayerInfo info = mAdapter.findPlayerInfo(player);
            if (info != null) {
                info.isBegin = true;
            }
            if (mTXVodPlayer == player) {
                mIvCover.setVisibility(View.INVISIBLE);
                playImg.setVisibility(View.GONE);
            }
        } else if (event == 2013) {
            // On event 2013 the current player is resumed. The local isFirst here is a preference
            // flag and shadows the load flag.
            if (mTXVodPlayer == player) {
                // pre_key_item_first_tip is written after the first non-Wi-Fi toast, so that
                // warning appears once per install. Every path still resumes.
                boolean isShow = TinyPref.getInstance().getBoolean("pre_key_videoitem", false);
                boolean isFirst = TinyPref.getInstance().getBoolean("pre_key_item_first_tip", false);
                if (NetworkUtil.isWifiConnected(this) || isShow) {
                    mTXVodPlayer.resume();
                } else {
                    if (isFirst) {//进行过弹窗
                        mTXVodPlayer.resume();
                    } else {
                        shortToast("当前为非Wi-Fi环境，请注意流量消耗");
                        TinyPref.getInstance().putBoolean("pre_key_item_first_tip", true);
                        mTXVodPlayer.resume();
                    }
                }
            }
        } else if (event == 2004) {
            // On event 2004 the play icon is hidden, but only for a player that has already passed
            // event 2003.
            PlayerInfo info = mAdapter.findPlayerInfo(player);
            if (info != null && info.isBegin) {
                playImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs when a video reaches its end, from event 2006. Personal mode pauses and shows the play
     * icon, while other modes resume and hide the icon.
     */
    private void restartPlay() {
        if (mIsPersonal) {
            if (mTXVodPlayer != null) {
                mTXVodPlayer.pause();
                if (playImg != null)
                    playImg.setVisibility(View.VISIBLE);
            }
        } else {
            if (mTXVodPlayer != null) {
                mTXVodPlayer.resume();
                if (playImg != null)
                    playImg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {

    }

    /**
     * Reply to a listed comment. Login is skipped when the server's comment flag is set, and
     * otherwise the dialog opens once login succeeds.
     */
    @Override
    public void onItemClick(Comment comment) {
        if (!LoginManager.getInstance().isLoginValid() && !this.comment) {
            LoginActivity.launch(VideoDetailActivity.this, new LoginManager.DefaultListener() {
                @Override
                public void onSuccess(Context context) {
                    showCommentView(comment);
                }
            });
        } else {
            showCommentView(comment);
        }
    }

    /**
     * The popup's own comment box always needs a logged-in user. After login it opens a top-level
     * comment.
     */
    @Override
    public void onBottomClick() {
        if (LoginManager.getInstance().isLoginValid()) {
            showCommentView(null);
        } else {
            LoginActivity.launch(VideoDetailActivity.this, new LoginManager.DefaultListener() {
                @Override
                public void onSuccess(Context context) {
                    showCommentView(null);
                }
            });
        }
    }

    /**
     * Loads the next comment page for the current item. Example: after the popup is closed mPage
     * is 0, so this asks for page 1 again.
     */
    @Override
    public void loadMore() {
        mPage++;
        VideoDetailInfo relateDetailInfo = mTCLiveInfoList.get(mCurrentPosition);
        reqComments(relateDetailInfo, false);
    }

    /**
     * Likes a comment. pos is stored so the reply with arg1 15 can update that row in the popup.
     */
    @Override
    public void like(int pos, int id) {
        commentPos = pos;
        CommonParam param = new CommonParam();
        param.put("cid", id);
        param.put("type", 3);
        mPresenter.addLikeComment(Message.obtain(this), param);
    }


    /**
     * Posts a comment or a reply on the current item. The reply arrives in handleMessage, which
     * refreshes the comment list.
     */
    @Override
    public void sendComment(String comment, long commentId) {
        VideoDetailInfo tcLiveInfo2 = mTCLiveInfoList.get(mCurrentPosition);
        CommonParam param = new CommonParam();
        param.put("cid", tcLiveInfo2.id);
        param.put("content", comment + "");
        // A commentId of -1 means a top-level comment, so no replyId is sent.
        if (commentId != -1) {
            param.put("replyId", commentId + "");
        }
        if (LoginManager.getInstance().isLoginValid()) {
            param.put("uid", LoginManager.getInstance().getUser().id);
            param.put("userName", LoginManager.getInstance().getUser().nickname);
        }
        param.put("type", 5);
        // create_uid is left out when the video author's id is 0.
        if (Integer.valueOf(tcLiveInfo2.user.userid) != 0) {
            param.put("create_uid", tcLiveInfo2.user.userid);
        }
        mPresenter.sendComment(Message.obtain(this), param);

        // The chosen comment goes to the tracker only for replies. For top-level comments it
        // passes null.
        ShortVideoTracker.trackSubmitComment(mPageParams.getSource(), tcLiveInfo2, comment, commentId != -1 ? mLastChooseComment : null);

        try {
            String commentType = "直接评论";
            String replyIds = "";
            String contents = "";
            String replyUsers = "";
            // Only a reply, where commentId is greater than 0, adds the quoted comment's details
            // to the tracking call. It reads the comment at commentPos from the first page.
            if (commentId > 0) {
                // Any exception here, such as a missing cached list or an out-of-range commentPos,
                // only skips the tracking call. The comment has already been sent above.
                Comment item = commentList.data.get(commentPos);
                commentType = "引用评论";
                replyIds = String.valueOf(item.id);
                contents = item.content;
                replyUsers = String.valueOf(item.user.userid);

            }
            BytedanceTrackerUtil.sendSortComment(commentType, comment, "", replyIds, contents, replyUsers);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh rebuilds from the original video id, with a new adapter and first-load
        // handling.
        isNewAdapter = true;
        isFirst = true;
        upwardLoadEnd = false;
        loadEnd = false;
        // Because isFirst is true again, the reply is handled as a first load and the pager jumps
        // back to the launched video.
        reqSlideDownVideos(videoId);
    }


    private void reqSlideDownVideos(int videoId) {
        Log.d("reqSlideDownVideos", "videoId=" + videoId + ",mIsReqDown = " + mIsReqDown);
        // Only one downward request runs at a time. The flag is cleared on success or failure.
        if (mIsReqDown) {
            return;
        }
        mIsReqDown = true;
        CommonParam param = new CommonParam();
        param.put("id", videoId);
        // Type 100 sends tid as model_id. Other types send type and a positive tid, and type 2
        // also sends stat.
        if (type != 100) {
            param.put("type", type);
            if (tid > 0) {
                param.put("tid", tid);
            }
            if (type == 2) {
                param.put("stat",stat);
            }
        } else {
            param.put("model_id", tid);
        }

        // Message.obtain(this) targets this view, so the reply comes back to handleMessage with
        // arg1 set to GET_DOWNWARD.
        Message message = Message.obtain(this);
        message.arg1 = GET_DOWNWARD;
        // arg2 carries the requested id only on the first load. handleMessage uses it to choose
        // which page to select.
        if (isFirst) {
            message.arg2 = videoId;
        }
        // The type is passed separately as well as in the parameters, and type 100 sends tid as
        // model_id instead.
        mPresenter.shortVideoDetail(message, param, type);
    }

    private void reqSlideUpVideos(int videoId) {
        Log.d("reqSlideUpVideos", "videoId=" + videoId + ",mIsReqUp = " + mIsReqUp);
        // Upward requests stop once the top is reached, and only one can be in flight at a time.
        if (upwardLoadEnd) {
            return;
        }
        if (mIsReqUp) {
            return;
        }
        mIsReqUp = true;
        CommonParam param = new CommonParam();
        param.put("id", videoId);
        if (type != 100) {
            param.put("type", type);
            if (tid > 0) {
                param.put("tid", tid);
            }
            if (type == 2) {
                param.put("stat",stat);
            }
        } else {
            param.put("model_id", tid);
        }
        Message message = Message.obtain(this);
        message.arg1 = GET_UPWARD;
        // The upward request sends the same keys as the downward one. Only arg1 differs, so
        // handleMessage can tell the two replies apart.
        message.arg2 = videoId;
        mPresenter.shortVideoDetail(message, param, type);
    }

    /**
     * Shows the comment popup at the bottom of the pager. It is built once, and the cached first
     * page is loaded into it if one has arrived.
     */
    private void showPoPwindow() {
        if (commentPopWindow == null) {
            commentPopWindow = new CommentPopWindow(this, mPageParams.toBundle());

            commentPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Closing the comment popup sets mPage to 0. The next reqComments call made
                    // without refresh therefore requests page 0.
                    mPage = 0;
                }
            });

        }
        // The listener is set on every show, so the popup always reports to this activity.
        commentPopWindow.setCommentItemListener(this);
        if (commentList != null) {
            commentPopWindow.setData(commentList);
        }
        commentPopWindow.showAtLocation(mVerticalViewPager, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Constants.TRACK_CONTENT_TYPE = "拍客短视频";
        AliQtTracker.onPageStart("hs_video_page");
        // The video view and the current player are resumed, the start is tracked with cause 1,
        // and a progress fragment that was dismissed but is still added gets removed.
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onResume();
        }

        if (mTXVodPlayer != null) {
            mTXVodPlayer.resume();
            trackVideoPlay(true, mCurrentPosition, mTXVodPlayer, 1);
        }

        if (playImg != null)
            playImg.setVisibility(View.GONE);
        // checkLoadingProgress removes a progress fragment that a download finished while the
        // screen was paused.
        checkLoadingProgress();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AliQtTracker.onPageEnd("hs_video_page");
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onPause();
        }

        // Pausing tracks the current player as stopped with cause 7. onResume resumes the same
        // player.
        if (mTXVodPlayer != null) {
            mTXVodPlayer.pause();
            trackVideoPlay(false, mCurrentPosition, mTXVodPlayer, 7);
        }


    }

    /**
     * Stops only the current player. The other page players are stopped by the adapter's
     * onDestroy.
     */
    protected void stopPlay(boolean clearLastFrame) {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.stopPlay(clearLastFrame);
        }
    }

    /**
     * Teardown order: music is restored, every adapter player is stopped, then the current video
     * view is destroyed and its player stopped with the last frame cleared.
     */
    @Override
    protected void onDestroy() {
        // Music that was paused when the screen opened is resumed when it is destroyed.
        if (playMusic) {
            PlayManager.playPause();
        }
        if (null != mAdapter) {
            // Every player owned by the adapter is stopped before the activity tears down.
            mAdapter.onDestroy();
        }
        super.onDestroy();
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onDestroy();
            mTXCloudVideoView = null;
        }
        stopPlay(true);
        mTXVodPlayer = null;

        // mPhoneListener is nulled after unregistering, so a later call to initPhoneListener would
        // create a new one.
        if (mPhoneListener != null) {
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // The phone listener is removed with LISTEN_NONE so it stops getting call-state
            // updates.
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
            mPhoneListener = null;
        }
    }

    /**
     * Downloads the current item's video. With ischase true the file is opened for follow-shot
     * recording. Otherwise it is sent to the media scanner and a save toast is shown.
     */
    private void downloadVideo(boolean ischase) {
        if (mVideoInfoReader == null) {
            mVideoInfoReader = TXVideoInfoReader.getInstance();
        }
        // The item is read when the method starts, so a swipe during the download does not change
        // which video is saved.
        VideoDetailInfo tcLiveInfo1 = mTCLiveInfoList.get(mCurrentPosition);
        // The file name is prefixed with a millisecond timestamp, so the exists check only matches
        // a file written in that same millisecond.
        File dcimDir = new File(FileUtil.EXTERNAL_STORAGE, FileUtil.EXTERNAL_STORAGE + FileUtil.DIR_VIDEO);
        File downLoadFile = new File(dcimDir, System.currentTimeMillis() + "_" + DownloadUtil.getNameFromUrl(tcLiveInfo1.video));
        TXVideoEditConstants.TXVideoInfo info;
        // If the file already exists, the result is used at once, without showing the progress
        // fragment.
        if (downLoadFile.exists()) {
            if (ischase) {
                info = mVideoInfoReader.getVideoFileInfo(downLoadFile.getAbsolutePath());
                startRecordActivity(downLoadFile.getPath(), (int) info.fps, info.audioSampleRate);
            } else {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(downLoadFile.getAbsolutePath()));
                intent.setData(uri);
                sendBroadcast(intent);
                Toast.makeText(VideoDetailActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Only the title of the progress fragment differs between the two modes. Both call
            // showLoadingProgress, which adds the fragment to the container.
            if (ischase) {
                showLoadingProgress("视频加载中");
            } else {
                showLoadingProgress("正在下载");
            }
            // The download writes into FileUtil.DIR_VIDEO. The path given to onDownloadSuccess is
            // used, not downLoadFile.
            DownloadUtil.get().download(tcLiveInfo1.video, FileUtil.DIR_VIDEO, new DownloadUtil.DownloadListener() {
                @Override
                public void onDownloadSuccess(String path) {
                    // The listener methods post to the UI thread because they touch the progress
                    // fragment and show toasts.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // mWorkLoadingProgress is dismissed directly on success, while failure
                            // goes through dismisLoadingProgress. checkLoadingProgress later
                            // removes a fragment that is still added but already dismissed.
                            mWorkLoadingProgress.dismiss();
                            if (ischase) {
                                TXVideoEditConstants.TXVideoInfo info = mVideoInfoReader.getVideoFileInfo(path);
                                startRecordActivity(path, (int) info.fps, info.audioSampleRate);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.fromFile(new File(path));
                                intent.setData(uri);
                                sendBroadcast(intent);
                                Toast.makeText(VideoDetailActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

                @Override
                public void onDownloading(final int progress) {
                    TXCLog.i(TAG, "downloadVideo, progress = " + progress);
                    // Progress values are passed to the fragment unchanged.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWorkLoadingProgress.setProgress(progress);
                        }
                    });
                }

                @Override
                public void onDownloadFailed() {
                    // A failed download removes the progress fragment through
                    // dismisLoadingProgress and shows the failure string.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismisLoadingProgress();
                            shortToast(R.string.tc_vod_player_activity_download_video_download_failed);
                        }
                    });
                }
            });
        }
    }

    /**
     * Reports a share of the video id after a platform was chosen. It is called only when the
     * share went through.
     */
    private void reportShare(int id) {
        CommonParam param = new CommonParam();
        param.put("id", id);
        mPresenter.reportShareVideo(Message.obtain(this), param);
    }

    /**
     * Opens the comment dialog for the current item. A null comment gives reply id -1 and an empty
     * target user.
     */
    protected void showCommentView(Comment comment) {
        mLastChooseComment = comment;
        int replyId = -1;
        String targetUser = "";
        if (comment != null) {
            replyId = comment.id;
            if (comment.user != null) {
                targetUser = comment.user.name;
            }
        }
        VideoDetailInfo tcliveInfo2 = mTCLiveInfoList.get(mCurrentPosition);
        // The dialog is created once and rebound on each call with the current item's id.
        if (mCommentDlg == null) {
            mCommentDlg = CommentDialog.create(VideoDetailActivity.this);
        }
        mCommentDlg.initData(tcliveInfo2.id, replyId, targetUser, 5, 0);
        mCommentDlg.setCommentClickListener(VideoDetailActivity.this);
        mCommentDlg.show();
    }

    /**
     * Shows the share sheet for one item. Its favourite state sets the collect button, and the
     * platform and button callbacks capture this item.
     */
    protected void showShareDialog(VideoDetailInfo tcLiveInfo, String title, String picUrl, String content, String url) {
        if (mShareDialog == null) {
            mShareDialog = new ShareShortVideoDialog(VideoDetailActivity.this, tcLiveInfo.is_fav);
        } else {
            mShareDialog.setFav(tcLiveInfo.is_fav);
        }
        // Example: title " " with content "hi" becomes title "hi". Content " " with title "x"
        // becomes content "x". An empty title has already been replaced by the default text.
        if (TextUtils.isEmpty(title)) {
            title = "我刚发布了一个视频，一起来看看吧~";
        }
        Timber.e("showShareDialog:" + title + "," + content + "," + picUrl + "," + url);

        //标题与内容为空白时互相补全
        if (!(" ".equalsIgnoreCase(content) || TextUtils.isEmpty(content)) && (" ".equalsIgnoreCase(title) || TextUtils.isEmpty(title))) {
            title = content;
        }
        if ((" ".equalsIgnoreCase(content) || TextUtils.isEmpty(content)) && !TextUtils.isEmpty(title)) {
            content = title;
        }
        // Final copies are made because the anonymous listeners below capture them.
        final String finalTitle = title;
        final String finalContent = content;
        final String finalUrl = url;
        final VideoDetailInfo finalLiveInfo = tcLiveInfo;

        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platformName) {

                // The sheet closes before the share is checked, so a blocked share only shows a
                // toast.
                mShareDialog.dismiss();

                // A share is blocked when the server share info says it did not pass. Its message
                // is shown instead.
                if (mShareInfo != null && !mShareInfo.pass) {
                    shortToast(mShareInfo.msg);
                } else {
                    // The link is converted for each platform, and that converted link is what the
                    // WeChat, QQ, Qzone and poster models use.
                    String shareUrl = ShortVideoTracker.convertShareUrl(finalUrl, platformName, finalLiveInfo);
                    ShortVideoTracker.trackShareIconClick(mPageParams.getSource(), finalLiveInfo, platformName);
                    ShareManager shareManager = new ShareManager(VideoDetailActivity.this);
                    // ShareManager asks this provider for the model of whichever platform shareTo
                    // names.
                    shareManager.setShareContentProvider(new IShareContentProvider() {
                        @Override
                        public ShareModel getWeiboShareModel() {
                            ShareModel model = new ShareModel();
                            // Weibo gets the content followed by the unconverted url in its text,
                            // and no separate share URL.
                            model.setText(finalContent + finalUrl);
                            model.setTitle(finalTitle);
                            if (!TextUtils.isEmpty(finalContent)) {
                                // Descriptions are cut to at most 140 characters.
                                model.setDescription(finalContent.substring(0, Math.min(finalContent.length(), 140)));
                            }
                            model.setImageUrl(picUrl);
                            model.setImageUri("");

                            return model;
                        }

                        @Override
                        public ShareModel getWeChatShareModel() {
                            ShareModel model = new ShareModel();
                            model.setTitle(finalTitle);
                            if (!TextUtils.isEmpty(finalContent)) {
                                model.setDescription(finalContent.substring(0, Math.min(finalContent.length(), 140)));
                            }
                            model.setShareUrl(shareUrl);
                            model.setImageUrl(picUrl);
                            // The WeChat model reads shareMsg, which the share button already
                            // checked was non-null for this video.
                            model.setXcxUrl(shareMsg.xcx_url);
                            model.setImageUri("");


                            return model;
                        }

                        @Override
                        public ShareModel getQQShareModel() {
                            ShareModel model = new ShareModel();
                            model.setTitle(finalTitle);
                            if (!TextUtils.isEmpty(finalContent)) {
                                model.setDescription(finalContent.substring(0, Math.min(finalContent.length(), 140)));
                            }
                            model.setShareUrl(shareUrl);
                            model.setImageUrl(picUrl);
                            model.setImageUri("");

                            return model;
                        }

                        @Override
                        public ShareModel getQzoneShareModel() {
                            ShareModel model = new ShareModel();
                            model.setTitle(finalTitle);
                            if (!TextUtils.isEmpty(finalContent)) {
                                model.setDescription(finalContent.substring(0, Math.min(finalContent.length(), 140)));
                            }
                            model.setShareUrl(shareUrl);
                            model.setImageUrl(picUrl);
                            model.setImageUri("");

                            return model;
                        }

                        @Override
                        public String copy() {
                            // Copy returns the unconverted url. The copy-link button converts it
                            // itself with "other".
                            return finalUrl;
                        }

                        @Override
                        public ShareModel generatePoster() {
                            // The poster model gets the converted link and uses the picture as its
                            // image URI.
                            ShareModel mShareModel = new ShareModel();
                            mShareModel.setTitle(finalTitle);
                            mShareModel.setShareUrl(shareUrl);
                            mShareModel.setImageUri(picUrl);
                            mShareModel.model = 4;
                            return mShareModel;
                        }
                    });
                    // The share is reported to the server right after shareTo is called.
                    shareManager.shareTo(platformName);
                    reportShare(finalLiveInfo.id);
                }

            }
        });
        mShareDialog.setButtonClickedListener(new ShareShortVideoDialog.OnButtonClickedListener() {
            @Override
            public void onIntuneClicked() {
                // Follow-shot from the share sheet acts on the current item, guarded against an
                // index past the list end.
                if (mTCLiveInfoList != null && mCurrentPosition < mTCLiveInfoList.size()) {
                    VideoDetailInfo data = mTCLiveInfoList.get(mCurrentPosition);
                    if (data.by_img == 1) {
                        shortToast("暂不支持图片视频合拍");
                    } else {
                        if (!LoginManager.getInstance().isLoginValid()) {
                            LoginActivity.launch(VideoDetailActivity.this);
                        } else {
                            downloadVideo(true);
                        }
                    }
                }
            }

            @Override
            public void onDownloadClicked() {
                downloadVideo(false);
            }

            @Override
            public void onCollectClicked() {
                if (LoginManager.getInstance().isLoginValid()) {
                    mLastFavInfo = finalLiveInfo;

                    ShortVideoTracker.trackCollectionClick(mPageParams.getSource(), finalLiveInfo);
                    // The favourite request is chosen from the item's is_fav at tap time. The
                    // reply then updates is_fav through mLastFavInfo.
                    if (finalLiveInfo.is_fav == true) {
                        Message message = Message.obtain(VideoDetailActivity.this);
                        message.arg1 = DEL_FAV;
                        CommonParam param = new CommonParam();
                        param.put("type", 300);
                        param.put("cid", finalLiveInfo.id);
                        param.put("uid", LoginManager.getInstance().getUser().id);
                        showLoading("处理中");
                        mPresenter.delCollect(message, param);
                    } else {
                        Message message = Message.obtain(VideoDetailActivity.this);
                        message.arg1 = ADD_FAV;
                        CommonParam param = new CommonParam();
                        param.put("type", 300);
                        param.put("cid", finalLiveInfo.id);
                        param.put("uid", LoginManager.getInstance().getUser().id);
                        showLoading("处理中");
                        mPresenter.coolect(message, param);
                    }
                } else {
                    LoginActivity.launch(VideoDetailActivity.this);
                }
            }

            @Override
            public void onReportClicked() {
                if (LoginManager.getInstance().isLoginValid()) {
                    ReportActivity.launch(VideoDetailActivity.this, 3, String.valueOf(mTCLiveInfoList.get(mCurrentPosition).id));
                } else {
                    LoginActivity.launch(VideoDetailActivity.this);
                }
            }

            @Override
            public void onCopyLinkClicked() {
                if (mTCLiveInfoList.get(mCurrentPosition) != null) {
                    ClipboardManager cmb = (ClipboardManager) VideoDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The copied link uses the url captured when the dialog was shown and the
                    // current item's copy check. The tracker data comes from finalLiveInfo.
                    String shareUrl = ShortVideoTracker.convertShareUrl(url, "other", finalLiveInfo);
                    cmb.setPrimaryClip(ClipData.newPlainText("text", shareUrl));
                    shortToast("复制成功");
                }
            }

            @Override
            public void onBlockClicked() {
                // Blocks the current item's author. The reply shows a toast only when error_code
                // is 0.
                if (LoginManager.getInstance().isLoginValid()) {
                    Message message = Message.obtain(VideoDetailActivity.this);
                    message.arg1 = BLOCK_USER;
                    CommonParam param = new CommonParam();
                    param.put("type", 1);
                    param.put("uid_block", mTCLiveInfoList.get(mCurrentPosition).user.userid);
                    showLoading("处理中");
                    mPresenter.blockUser(message, param);
                } else {
                    LoginActivity.launch(VideoDetailActivity.this);
                }
            }
        });
        // The dialog is shown after both listeners are set again, because the same dialog object
        // is reused for every item.
        mShareDialog.show();

    }


    /**
     * 启动拍客录制界面
     */
    private void startRecordActivity(String path, int fps, int audioSampleRate) {
        // fps falls back to 20 when it is 0 or below. A sample rate other than 8000, 16000, 32000
        // or 44100 is mapped to 48000.
        int mFps = fps > 0 ? fps : 20;
        int audioSampleRate1 = 44100;
        if (audioSampleRate == 8000) {
            audioSampleRate1 = 8000;
        } else if (audioSampleRate == 16000) {
            audioSampleRate1 = 16000;
        } else if (audioSampleRate == 32000) {
            audioSampleRate1 = 32000;
        } else if (audioSampleRate == 44100) {
            audioSampleRate1 = 44100;
        } else {
            audioSampleRate1 = 48000;
        }

        int finalAudioSampleRate = audioSampleRate1;
        int finalMFps = mFps;
        // PermissionHelper runs the lambda only after capture permission is granted. The lambda
        // returns Unit.INSTANCE because the callback is a Kotlin function type.
        PermissionHelper.checkCaptureVideoPermission(VideoDetailActivity.this,
                null,
                () -> {
                    // The stored player duration is passed along with the clip.
                    TCVideoRecordActivity.launchForFollowShot(this, path, duration, finalAudioSampleRate, finalMFps);
                    return Unit.INSTANCE;
                }
        );
    }

    /**
     * Deletes one video. The id is recorded before the request, so the DEL_VIDEO reply can post a
     * DeleteShortVideoEvent for it.
     */
    private void deleteVideo(VideoDetailInfo videoDetailInfo) {
        CommonParam param = new CommonParam();
        param.put("id", videoDetailInfo.id);
        Message message = Message.obtain(VideoDetailActivity.this);
        message.arg1 = DEL_VIDEO;
        mLaseDeleteVideoId = videoDetailInfo.id;
        mPresenter.delVideo(message, param);
    }

    /**
     * The back view closes the screen, which runs onDestroy and its player cleanup.
     */
    @OnClick({R.id.back})
    public void back() {
        finish();
    }

    /**
     * 拍客详情页，删除
     */
    private void showDeleteDialog(VideoDetailInfo videoDetailInfo) {

        // The labels are swapped: the button labelled "确认" fires onCancle, and that callback is
        // what deletes the video.
        TipsDialog t = new TipsDialog.Builder(this)
                .setContent("是否删除当前拍客？")
                .setConfirmText("取消")
                .setCancleText("确认")
                .build();

        // A new dialog is built on each call, and its listener captures the item to delete.
        t.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onCancle() {
                deleteVideo(videoDetailInfo);

            }

            @Override
            public void onSure() {
            }
        });
        t.show();


    }

    /**
     * Creates the progress fragment once, with no stop listener, and resets progress to 0 on every
     * call.
     */
    private void initWorkLoadingProgress() {
        if (mWorkLoadingProgress == null) {
            mWorkLoadingProgress = VideoWorkProgressFragment.newInstance("正在下载");
            mWorkLoadingProgress.setOnClickStopListener(null);
        }
        mWorkLoadingProgress.setProgress(0);
    }

    /**
     * Shows the download progress fragment with a title. It cannot be cancelled, and the container
     * is made visible.
     */
    private void showLoadingProgress(String title) {
        if (mWorkLoadingProgress == null)
            initWorkLoadingProgress();
        mWorkLoadingProgress.setProgress(0);
        mWorkLoadingProgress.setTitle(title);
        mWorkLoadingProgress.setCancelable(false);
        mWorkLoadingProgress.setCanCancel(false);
        // The progress fragment is added to the container each time this is shown.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mWorkLoadingProgress).commit();
        mFragmentContainer.setVisibility(View.VISIBLE);
        // The dismissed flag is cleared so checkLoadingProgress does not remove the fragment while
        // it is in use.
        mWorkLoadingProgress.setDismissed(false);
    }

    /**
     * Removes the fragment, hides the container and marks the fragment as dismissed. It does
     * nothing when the fragment is not added.
     */
    private void dismisLoadingProgress() {
        // Removal happens only when the fragment is actually added.
        if (mWorkLoadingProgress != null && mWorkLoadingProgress.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(mWorkLoadingProgress).commit();
            mFragmentContainer.setVisibility(View.GONE);
            mWorkLoadingProgress.setDismissed(true);
        }
    }

    /**
     * 检查loading是否创建，检测是否需要dismiss而没有dismiss
     */
    private void checkLoadingProgress() {
        // Returns early when no download has ever been shown.
        if (mWorkLoadingProgress == null) return;

        // Example: a download finishes while the screen is paused and dismiss() runs, but the
        // fragment stays added. The next onResume removes it here.
        if (mWorkLoadingProgress.isAdded() && mWorkLoadingProgress.isDismissed()) {
            dismisLoadingProgress();
        }
    }

    /**
     * An event with tag "16" rebuilds the whole list, in the same way as a swipe refresh.
     */
    @Subscriber(tag = "16")
    public void loginOk(String o) {
        onRefresh();
    }


    /**
     * Reports an advert link click for the item id. The web page opens whatever the reply is.
     */
    private void reqAdvClick(int id) {
        CommonParam param = new CommonParam();
        param.put("id", id);
        mPresenter.addAdvClick(Message.obtain(this), param);
    }

    /**
     * Every RewardEvent reloads the current item's reward history.
     */
    @Subscriber
    public void onEvent(RewardEvent event) {
        reqData();
    }

    /**
     * 获取打赏数据
     */
    private void reqData() {

        // A second call while a request is pending is dropped. The reply with arg1 20 clears
        // isLoading.
        if (isLoading) {
            return;
        }
        isLoading = true;
        Message message = Message.obtain(this);
        CommonParam param = new CommonParam();
        param.put("type", 3);
        // The reward history request uses the comment page counter mPage.
        param.put("id", mAdapter.getItem(mCurrentPosition).id);
        param.put("page", mPage);
        param.put("pcount", 10);
        // isLoading stays set if mPresenter is null, so no later reward request is sent until the
        // flag is cleared.
        if (mPresenter != null) {
            mPresenter.getRewardHistory(message, param);
        }
    }

    /**
     * Reports a play start or stop for the item at a real list index, with the player's duration
     * and a numeric cause.
     */
    private void trackVideoPlay(boolean isPlay, int position, TXVodPlayer player, int cause) {
        // Positions outside the list, or a null player, are ignored.
        if (player == null || position < 0 || position >= mTCLiveInfoList.size()) return;
        VideoDetailInfo info = mTCLiveInfoList.get(position);

        // Only after tracking is the slide guard possibly cleared, so the report always goes out
        // first.
        ShortVideoTracker.trackVideoStartAndStop(mPageParams.getSource(), isPlay, info, player.getDuration(), cause);

        // After a swipe stop, the slide guard is reset so that returning to this page plays it
        // again.
        if (5 == cause || 4 == cause) {
            if (position == mLastSlidePlay) {
                mLastSlidePlay = -1;
            }
        }
    }

    /**
     * The player is held through a weak reference so this listener does not keep it alive. It
     * mutes the player while the phone rings or a call is active, and unmutes it when the call
     * ends.
     */
    static class TXPhoneStateListener extends PhoneStateListener {
        WeakReference<TXVodPlayer> mPlayer;

        /**
         * The player may be null when the listener is built. Each callback then reads null and
         * does nothing.
         */
        public TXPhoneStateListener(TXVodPlayer player) {
            mPlayer = new WeakReference<>(player);
        }

        /**
         * IDLE unmutes the player, and RINGING and OFFHOOK mute it. Other states are ignored.
         */
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            TXVodPlayer player = mPlayer.get();
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE: //电话挂断
                    if (player != null)
                        player.setMute(false);
                    break;
                case TelephonyManager.CALL_STATE_RINGING: //电话响铃
                    if (player != null)
                        player.setMute(true);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK://通话中
                    if (player != null)
                        player.setMute(true);
                    break;
                default:
                    break;
            }
        }
    }

    private void initDrawable() {

    }

    private void initSwipeRefresh() {

    }

    /**
     * One record per instantiated page, kept in the adapter's playerInfoList.
     */
    class PlayerInfo {
        /**
         * Player owned by this page. destroyPlayerInfo stops it and detaches its listener.
         */
        public TXVodPlayer txVodPlayer;
        public String playURL;
        public int reviewstatus;
        public View playerView;
        public ImageView cover;
        /**
         * Adapter position of the page, not its list index. findPlayerInfo matches on either form.
         */
        public int pos;
        /**
         * Set by onPageSelected when this page's player was stopped. The transformer then calls
         * startPlay again instead of resume.
         */
        public boolean isStop;
        /**
         * Set on event 2003. Event 2004 hides the play icon only after it.
         */
        public boolean isBegin;
    }

    /**
     * Maps pager positions to list items through reservedOffset, builds the page views and owns
     * every page player.
     */
    class MyPagerAdapter extends PagerAdapter {
        /**
         * All live page players. onDestroy stops them and clears the list.
         */
        ArrayList<PlayerInfo> playerInfoList = new ArrayList<>();

        /**
         * Example: position 10002 with offset -2 gives list index 4. Reserved pages give negative
         * values.
         */
        private int getReallyPosition(int position) {
            return position - UPWARD_RESERVED - reservedOffset;
        }

        /**
         * Takes a real list index, not an adapter position, and returns null outside the list.
         */
        public VideoDetailInfo getItem(int position) {
            if (position >= 0 && position < mTCLiveInfoList.size()) {
                return mTCLiveInfoList.get(position);
            }
            return null;
        }


        /**
         * Creates and registers the player for adapter position pos. The URL is read from the list
         * at the matching real index.
         */
        protected PlayerInfo instantiatePlayerInfo(int pos) {
            PlayerInfo playerInfo = new PlayerInfo();
            // Each player reports to the activity at first. instantiateItem later replaces that
            // listener with a forwarding one.
            TXVodPlayer txVodPlayer = new TXVodPlayer(VideoDetailActivity.this);
            txVodPlayer.setRenderRotation(0);
            txVodPlayer.setRenderMode(1);
            txVodPlayer.setVodListener(VideoDetailActivity.this);
            // Each page gets its own player. It is registered in playerInfoList with the adapter
            // position and is released in destroyPlayerInfo.
            TXVodPlayConfig config = new TXVodPlayConfig();
            // Setting setMaxCacheItems to 0 turns off the SDK's on-disk cache of played items.
            // setAutoPlay(false) leaves startPlay loading the video without starting playback
            // until resume is called.
            config.setMaxCacheItems(0);
            txVodPlayer.setConfig(config);
            txVodPlayer.setAutoPlay(false);

            // This read throws if pos maps outside the list. instantiateItem calls it only after
            // rejecting reserved positions.
            playerInfo.playURL = mTCLiveInfoList.get(getReallyPosition(pos)).video;
            playerInfo.txVodPlayer = txVodPlayer;
            playerInfo.reviewstatus = 1;
            playerInfo.pos = pos;
            playerInfoList.add(playerInfo);
            return playerInfo;

        }

        /**
         * Releases the players of one adapter position when the pager drops the page. Reserved
         * positions never had a player.
         */
        protected void destroyPlayerInfo(int position) {
            if (getReallyPosition(position) < 0) {
                // 预留区位置没有播放器
                return;
            }

            PlayerInfo playerInfo;
            // The loop removes every player registered for the position, in case instantiateItem
            // ran more than once for the same page.
            do {
                playerInfo = findPlayerInfo(position);
                if (playerInfo != null) {
                    playerInfo.txVodPlayer.stopPlay(true);
                    playerInfo.txVodPlayer.setVodListener(null);
                    playerInfoList.remove(playerInfo);
                } else {
                    break;
                }
            }
            while (true);
        }

        /**
         * Returns the first matching player. Example: a player registered at 10003 with offset -2
         * matches 10003 or 5.
         */
        public PlayerInfo findPlayerInfo(int pos) {
            PlayerInfo playerInfo;
            for (int i = 0; i < playerInfoList.size(); i++) {
                playerInfo = playerInfoList.get(i);
                // A player matches on either its stored adapter position or its real list index.
                // Callers pass both kinds of position.
                if (playerInfo.pos == pos || getReallyPosition(playerInfo.pos) == pos) {
                    return playerInfo;
                }
            }
            return null;
        }

        /**
         * Used by onPlayEvent to find the page that sent an event. It returns null once
         * destroyPlayerInfo has removed that player.
         */
        public PlayerInfo findPlayerInfo(TXVodPlayer player) {
            PlayerInfo playerInfo;
            for (int i = 0; i < playerInfoList.size(); i++) {
                playerInfo = playerInfoList.get(i);
                if (playerInfo.txVodPlayer == player) {
                    return playerInfo;
                }
            }
            return null;
        }


        /**
         * Stops every remaining player and clears the list. Players already destroyed by
         * destroyItem are no longer in it.
         */
        public void onDestroy() {
            for (PlayerInfo playerInfo : playerInfoList) {
                playerInfo.txVodPlayer.stopPlay(true);
            }
            playerInfoList.clear();
        }

        @Override
        public int getCount() {
            // The count is 0 for an empty list. Otherwise it is the list size plus the shifted
            // offset, so the last page always maps to the last list index.
            return mTCLiveInfoList == null || mTCLiveInfoList.isEmpty() ? 0 : mTCLiveInfoList.size() + UPWARD_RESERVED + reservedOffset;
        }

        /**
         * Real pages are their own View objects. The Object returned for reserved pages never
         * matches any view.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Builds a video page: it binds the item's text, counts and controls, creates its player
         * and starts loading the video, then adds the view to the pager.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Reserved pages get a placeholder Object that isViewFromObject never matches, and no
            // player is created for them.
            int reallyPosition = getReallyPosition(position);
            if (reallyPosition < 0) {
                return new Object();
            }

            TXCLog.i(TAG, "MyPagerAdapter instantiateItem, reallyPosition = " + reallyPosition);

            final VideoDetailInfo tcLiveInfo = mTCLiveInfoList.get(reallyPosition);
            // A new view is inflated for every page, so every listener below captures this page's
            // item and views.
            View view = (LayoutInflater.from(VideoDetailActivity.this)).inflate(R.layout.view_player_content1, null);
            TextView addressTv = view.findViewById(R.id.addressTv);
            if (TextUtils.isEmpty(tcLiveInfo.address)) {
                addressTv.setVisibility(View.GONE);
            } else {
                addressTv.setVisibility(View.VISIBLE);
                addressTv.setText(tcLiveInfo.address);
            }

            Timber.e("----------------address " + tcLiveInfo.address);


            // The view's id and tag hold the adapter position. handleMessage looks pages up with
            // findViewById using that shifted position, and getItemPosition reads the tag.
            view.setId(position);
            view.setTag(position);
            final ImageView playImg = view.findViewById(R.id.playImg);
            ImageView player_iv_cover = view.findViewById(R.id.player_iv_cover);
            // The cover is made transparent, and its click toggles the current player, not
            // necessarily this page's own player.
            player_iv_cover.setImageResource(R.color.transparent);
            player_iv_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // Example: on mobile data with neither preference set, a tap shows the
                    // data-use toast once, stores the flag and still resumes.
                    if (mTXVodPlayer != null && mTXVodPlayer.isPlaying()) {
                        mTXVodPlayer.pause();
                        if (mTXCloudVideoView != null) {
                            mTXCloudVideoView.onPause();
                        }
                        playImg.setVisibility(View.VISIBLE);
                    } else if (mTXVodPlayer != null) {
                        boolean isShow = TinyPref.getInstance().getBoolean("pre_key_videoitem", false);
                        boolean isFirst = TinyPref.getInstance().getBoolean("pre_key_item_first_tip", false);
                        if (NetworkUtil.isWifiConnected(VideoDetailActivity.this) || isShow) {
                            mTXVodPlayer.resume();
                            if (mTXCloudVideoView != null) {
                                mTXCloudVideoView.onResume();
                            }
                            playImg.setVisibility(View.GONE);
                        } else {
                            if (isFirst) {//进行过弹窗
                                mTXVodPlayer.resume();
                                if (mTXCloudVideoView != null) {
                                    mTXCloudVideoView.onResume();
                                }
                                playImg.setVisibility(View.GONE);
                            } else {
                                shortToast("当前为非Wi-Fi环境，请注意流量消耗");
                                TinyPref.getInstance().putBoolean("pre_key_item_first_tip", true);
                                mTXVodPlayer.resume();
                                if (mTXCloudVideoView != null) {
                                    mTXCloudVideoView.onResume();
                                }
                                playImg.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
            ImageView deleteImg = (ImageView) view.findViewById(R.id.iv_delete);
            ImageView headImg = view.findViewById(R.id.headImg);
            ImageView intuneImg = view.findViewById(R.id.intuneImg);

            // The avatar, author name and "from" line are filled only when the item has a user.
            // The avatar opens the author's profile after login.
            if (tcLiveInfo.user != null) {
                imageManager.showCircleImage(tcLiveInfo.user.image, headImg);
                headImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        if (!LoginManager.getInstance().isLoginValid()) {
                            LoginActivity.launch(VideoDetailActivity.this);
                        } else {
                            ShortVideoTracker.trackUserEnter(mPageParams.getSource(), tcLiveInfo.user);

                            PersonHomeActivity.launch(VideoDetailActivity.this, tcLiveInfo.user.userid, mPageParams.toBundle());
                        }
                    }
                });
                TextView authorTv = view.findViewById(R.id.authorTv);
                TextView tvIpAddress = view.findViewById(R.id.tvIpAddress);

                authorTv.setText("@" + tcLiveInfo.user.nickname);
                String ipAddressText = tcLiveInfo.user.ipAddress;
                // When ipAddress is empty the text is set to null, so the line shows nothing.
                tvIpAddress.setText(TextUtils.isEmpty(ipAddressText) ? null : getString(R.string.common_comeFrom, ipAddressText));
            }

            TextView contentTv = (TextView) view.findViewById(R.id.contentTv);
            contentTv.setText(tcLiveInfo.content);

            View rewardIcon = view.findViewById(R.id.icon_reward);

            TextView praiseNumTv = (TextView) view.findViewById(R.id.praiseNumTv);
            if (tcLiveInfo.is_like) {
                // A liked video always shows at least 1 like, even if the server reports 0.
                if (tcLiveInfo.like <= 0) {
                    tcLiveInfo.like = 1;
                }
                praiseNumTv.setText("" + tcLiveInfo.like);
            } else {
                praiseNumTv.setText("" + tcLiveInfo.like);
            }

            TextView commentNumTv = (TextView) view.findViewById(R.id.commentNumTv);
            commentNumTv.setText("" + tcLiveInfo.comment);

            // The icon follows is_like when the page is built. The like replies later swap it
            // directly on the visible page.
            ImageView praiseImg = view.findViewById(R.id.praiseImg);
            if (tcLiveInfo.is_like) {
                praiseImg.setImageResource(R.mipmap.icon_praise_yellow);
            } else {
                praiseImg.setImageResource(R.mipmap.icon_addparise);
            }
            praiseImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (!LoginManager.getInstance().isLoginValid()) {
                        LoginActivity.launch(VideoDetailActivity.this);
                    } else {

                        ShortVideoTracker.trackLikeClick(mPageParams.getSource(), tcLiveInfo);

                        // Both branches send addPraise with type "2". Only arg1 differs, choosing
                        // whether handleMessage applies a like or an unlike.
                        if (tcLiveInfo.is_like) {//删除赞
                            CommonParam p = new CommonParam();
                            p.put("cid", tcLiveInfo.id);
                            p.put("type", "2");
                            Message message = Message.obtain(VideoDetailActivity.this);
                            message.arg1 = DELETE_PRAISE;
                            showLoading("处理中");
                            mPresenter.addPraise(message, p);
                        } else {
                            CommonParam p = new CommonParam();
                            p.put("cid", tcLiveInfo.id);
                            p.put("type", "2");
                            Message message = Message.obtain(VideoDetailActivity.this);
                            message.arg1 = ADD_PRAISE;
                            showLoading("处理中");
                            mPresenter.addPraise(message, p);
                        }

                    }
                }
            });
            // Opens the comment popup with whatever first page is cached. onPageSelected already
            // reloaded it for the current item.
            View commentImg = view.findViewById(R.id.commentImg);
            commentImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    showPoPwindow();
                }
            });
            intuneImg = view.findViewById(R.id.intuneImg);
            // Picture-based videos (by_img 1) cannot be used for follow-shot. Others download the
            // current item and open recording after login.
            intuneImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (tcLiveInfo.by_img == 1) {
                        shortToast("暂不支持图片视频合拍");
                    } else {
                        if (!LoginManager.getInstance().isLoginValid()) {
                            LoginActivity.launch(VideoDetailActivity.this);
                        } else {
                            downloadVideo(true);
                        }
                    }
                }
            });
            // The share button needs a shareMsg for this exact video. If the SHARE_STATUS reply
            // has not arrived, the tap does nothing.
            View shareImg = view.findViewById(R.id.shareImg);
            shareImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // Sharing opens only when shareMsg belongs to this page's video. shareMsg is
                    // set by the SHARE_STATUS reply for the current item.
                    if (shareMsg != null && shareMsg.id == tcLiveInfo.id) {
                        // A failed share check shows the server's message instead of the sheet.
                        if (shareMsg.share.pass) {
                            showShareDialog(tcLiveInfo, tcLiveInfo.content, tcLiveInfo.cover, tcLiveInfo.content, shareMsg.url);
                        } else {
                            shortToast(shareMsg.share.msg);
                        }
                    }
                }
            });
            TXCloudVideoView txCloudVideoView = (TXCloudVideoView) view.findViewById(R.id.player_cloud_view);
            // The player is created and registered with this page's adapter position before the
            // gesture handlers that capture it.
            PlayerInfo playerInfo = instantiatePlayerInfo(position);
            playerInfo.playerView = txCloudVideoView;
            playerInfo.cover = player_iv_cover;
            //手势动作监听器
            FlutteringLayout heartView = view.findViewById(R.id.heart_layout);
            GestureDetector detector;
            // The detector is fed from the heart layout's touch events. A double tap likes the
            // video and adds hearts, and a single confirmed tap toggles playback.
            detector = new GestureDetector(VideoDetailActivity.this, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (!LoginManager.getInstance().isLoginValid()) {
                        LoginActivity.launch(VideoDetailActivity.this);
                        return true;
                    } else {
                        // Tapping adds three or four hearts at the touch point. A like request is
                        // sent only when the video is not already liked and no like is in flight,
                        // guarded by likeLoding.
                        float x = e.getRawX();
                        float y = e.getRawY();
                        heartView.setmStartPointF(new PointF(x, y));
                        if (Math.random() > 0.5) {
                            heartView.addHeart();
                        }
                        heartView.addHeart();
                        heartView.addHeart();
                        heartView.addHeart();
                        if (tcLiveInfo.is_like) {//已点赞
                        } else {
                            if (likeLoding) {
                                return true;
                            }
                            likeLoding = true;

                            CommonParam p = new CommonParam();
                            p.put("cid", tcLiveInfo.id);
                            p.put("type", "2");
                            if (!TextUtils.isEmpty(tcLiveInfo.request_id)) {
                                p.put("request_id", tcLiveInfo.request_id);
                            }
                            Message message = Message.obtain(VideoDetailActivity.this);
                            message.arg1 = ADD_PRAISE;
                            mPresenter.addPraise(message, p);
                            return super.onDoubleTap(e);
                        }
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // A tap pauses this page's player when it is playing. Otherwise it resumes the
                    // current player and hides the play icon.
                    if (playerInfo.txVodPlayer != null && playerInfo.txVodPlayer.isPlaying()) {
                        playerInfo.txVodPlayer.pause();

                        trackVideoPlay(false, mCurrentPosition, mTXVodPlayer, 10);

                        if (playImg != null)
                            playImg.setVisibility(View.VISIBLE);
                    } else if (mTXVodPlayer != null) {
                        mTXVodPlayer.resume();
                        trackVideoPlay(true, mCurrentPosition, mTXVodPlayer, 2);
                        if (mTXCloudVideoView != null) {
                            mTXCloudVideoView.onResume();
                        }
                        playImg.setVisibility(View.GONE);
                    }
                    return super.onSingleTapConfirmed(e);
                }

                // Returning true from onDown lets the detector receive the rest of the gesture.
                // Without it, a double tap is never recognised.
                @Override
                public boolean onDown(MotionEvent e) {//关键的一步在这个地方呢，要是没有这个即使监听到了双击
                    return true;    //最终的结果也只是一个单击事件，因为一旦  return false，后续的动作就不会继续了
                }
            });
            //双击生爱心
            heartView.setOnTouchListener(new View.OnTouchListener() {//为爱心容器加事件，由于需要拿到点击的位置，所有事件加在容器上

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return detector.onTouchEvent(event);    //触摸事件交给手势检测器处理
                }
            });


            // The player draws into this page's video view. With autoplay off, startPlay only
            // loads the video until the transformer calls resume.
            playerInfo.txVodPlayer.setPlayerView(txCloudVideoView);
            // 播放地址
            playerInfo.txVodPlayer.startPlay(playerInfo.playURL);
            // This listener replaces the activity listener set in instantiatePlayerInfo. It
            // forwards every event to the activity and records the progress from event 2005.
            playerInfo.txVodPlayer.setVodListener(new ITXVodPlayListener() {
                // Last progress value from event 2005 for this page's player. It is kept only
                // inside this listener.
                private int mLastPosition;

                @Override
                public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
                    VideoDetailActivity.this.onPlayEvent(txVodPlayer, i, bundle);
                    if (i == 2005) {
                        mLastPosition = bundle.getInt("EVT_PLAY_PROGRESS");
                    }
                }

                @Override
                public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
                    VideoDetailActivity.this.onNetStatus(txVodPlayer, bundle);
                }
            });


            TextView rewardTv = view.findViewById(R.id.rewardTv);
            RecyclerView reward_recycler = view.findViewById(R.id.recycler_reward);
            View rewardLyaout = view.findViewById(R.id.rewardLv);
            final ImageView addFollowImg = view.findViewById(R.id.addFollowImg);
            TextView tagTv = view.findViewById(R.id.tagTv);
            View tagLayout = view.findViewById(R.id.tagLayout);
            TextView CARD_TAG1 = view.findViewById(R.id.card_tag1);
            TextView CARD_TAG2 = view.findViewById(R.id.card_tag2);
            TextView CARD_TAG3 = view.findViewById(R.id.card_tag3);

            // Advert items, where adv_type is greater than 0, hide every social control and show
            // only tags and an optional link. The link click is reported before the web page
            // opens.
            if (tcLiveInfo.adv_type > 0) {//广告

                headImg.setVisibility(View.GONE);
                tagLayout.setVisibility(View.VISIBLE);

                // Advert pages show up to three coloured tags from the item's tag list, using
                // initTagView.
                initTagView(CARD_TAG1, CARD_TAG2, CARD_TAG3, tcLiveInfo.tags);

                headImg.setVisibility(View.GONE);
                view.findViewById(R.id.shareImg).setVisibility(View.GONE);
                view.findViewById(R.id.commentImg).setVisibility(View.GONE);
                view.findViewById(R.id.intuneImg).setVisibility(View.GONE);
                praiseImg.setVisibility(View.GONE);
                praiseNumTv.setVisibility(View.GONE);
                commentNumTv.setVisibility(View.GONE);
                addFollowImg.setVisibility(View.GONE);
                view.findViewById(R.id.tag).setVisibility(View.GONE);//话题图标
                tagTv.setVisibility(View.GONE);//标签图像
                // The advert link label shows only when the item has a url. Its click reports the
                // advert and opens the url in ShopWebActivity.
                if (TextUtils.isEmpty(tcLiveInfo.url)) {
                    view.findViewById(R.id.tagTv1).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.tagTv1).setVisibility(View.VISIBLE);
                }
                view.findViewById(R.id.tagTv1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//广告
                        Tracker.onClick(v);
                        //上报接口
                        reqAdvClick(tcLiveInfo.id);
                        ShopWebActivity.launch(VideoDetailActivity.this, tcLiveInfo.url, tcLiveInfo.title, true);
                    }
                });

            } else {//普通

                // Normal pages hide the advert tag row and link, and show the topic label only
                // when the item's tag has a title.
                tagLayout.setVisibility(View.GONE);

                view.findViewById(R.id.tagTv1).setVisibility(View.GONE);

                if (tcLiveInfo.tag != null && !TextUtils.isEmpty(tcLiveInfo.tag.title)) {

                    tagTv.setText(tcLiveInfo.tag.title);
                    tagTv.setVisibility(View.VISIBLE);
                    tagTv.setOnClickListener(v -> {
                        Tracker.onClick(v);
                        ShortVideoTracker.trackTopicClick(mPageParams.getSource(), tcLiveInfo);
                        VideoTopicActivity.launch(VideoDetailActivity.this, tcLiveInfo.tag.id, tcLiveInfo.tag.rate == 1, mPageParams.toBundle());
                    });
                } else {
                    tagTv.setVisibility(View.INVISIBLE);
                }

                // Every social control is made visible again, because a reused item could have
                // been laid out as an advert earlier.
                headImg.setVisibility(View.VISIBLE);
                praiseNumTv.setVisibility(View.VISIBLE);
                commentNumTv.setVisibility(View.VISIBLE);
                view.findViewById(R.id.shareImg).setVisibility(View.VISIBLE);
                view.findViewById(R.id.commentImg).setVisibility(View.VISIBLE);
                view.findViewById(R.id.intuneImg).setVisibility(View.VISIBLE);
                praiseImg.setVisibility(View.VISIBLE);
                view.findViewById(R.id.tag).setVisibility(View.VISIBLE);
                // The owner's own videos replace the avatar and follow buttons with a delete
                // button.
                if (mIsOwn || (LoginManager.getInstance().isLoginValid() && LoginManager.getInstance().getUser().id.equals(String.valueOf(tcLiveInfo.user.userid)))) {
                    headImg.setVisibility(View.INVISIBLE);
                    addFollowImg.setVisibility(View.INVISIBLE);
                    deleteImg.setVisibility(View.VISIBLE);
                    deleteImg.setOnClickListener(v -> {
                        Tracker.onClick(v);
                        showDeleteDialog(tcLiveInfo);
                    });

                } else {
                    deleteImg.setVisibility(View.GONE);

                }

                // The follow button is considered only when the viewer is not the author. A follow
                // tap needs login and sends addAttention.
                if (!mIsOwn && (!LoginManager.getInstance().isLoginValid() || !LoginManager.getInstance().getUser().id.equals(String.valueOf(tcLiveInfo.user.userid)))) {
                    // Already-followed authors show no button. updateAllUser sets this flag after
                    // a follow reply.
                    if (tcLiveInfo.user.follow) {
                        addFollowImg.setVisibility(View.INVISIBLE);
                    } else {
                        addFollowImg.setVisibility(View.VISIBLE);
                        addFollowImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {//关注
                                Tracker.onClick(v);
                                if (!LoginManager.getInstance().isLoginValid()) {
                                    LoginActivity.launch(VideoDetailActivity.this);
                                } else {
                                    ShortVideoTracker.trackUserFollowClick(mPageParams.getSource(), tcLiveInfo);
                                    CommonParam param = new CommonParam();
                                    param.put("f_uid", tcLiveInfo.user.userid);
                                    mPresenter.addAttention(Message.obtain(VideoDetailActivity.this), param);
                                }

                            }
                        });
                    }
                }


            }

            //打赏功能开启关闭状态
            if (GlobalVariable.REWARD_CONFIG_INFO != null && GlobalVariable.REWARD_CONFIG_INFO.short_video.on == 1) {
                //打赏状态
                if (null != tcLiveInfo.reward && tcLiveInfo.reward.image.size() > 0) {
                    //获得打赏区域
                    rewardLyaout.setVisibility(View.VISIBLE);
                    // The reward strip appears only when rewards are on and the item already has
                    // reward avatars. A tap opens the reward list for the video.
                    view.findViewById(R.id.rewardLyaout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tracker.onClick(v);
                            RewardPersonActivity.launch(VideoDetailActivity.this, 3, tcLiveInfo.id);
                        }
                    });
                    //没有打赏区域
                    rewardIcon.setVisibility(View.GONE);
                    //打赏显示
                    rewardTv.setText("已获得" + tcLiveInfo.reward.count + "次打赏");
                    //打赏信息
                    AwardShortVideoUserAdapter awardShortVideoUserAdapter = new AwardShortVideoUserAdapter();
                    // The avatars run in a horizontal row, and the decoration pulls each one after
                    // the first 8dp to the left.
                    LinearLayoutManager ll = new LinearLayoutManager(VideoDetailActivity.this);
                    ll.setOrientation(LinearLayoutManager.HORIZONTAL);
                    reward_recycler.setLayoutManager(ll);
                    reward_recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            if (parent.getChildAdapterPosition(view) != 0) {
                                // Every avatar after the first is given a negative left offset of
                                // 8dp, so the avatars overlap.
                                outRect.left = -PixelUtil.dp2px(8);
                            }
                        }
                    });
                    reward_recycler.setAdapter(awardShortVideoUserAdapter);
                    // The list holds at most three distinct avatars, as built by the arg1 20
                    // reply.
                    awardShortVideoUserAdapter.setNewData(tcLiveInfo.reward.image);

                    // The last argument is 1 with no config or with both coin and score, 2 with
                    // coin only, and 3 with score only. With neither set, no dialog opens.
                    view.findViewById(R.id.icon_reward1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tracker.onClick(v);
                            if (LoginManager.getInstance().isLoginValid()) {
                                if (GlobalVariable.REWARD_CONFIG_INFO == null) {
                                    RewardDialog rewardDialog = RewardDialog.newInstance(false, 3, tcLiveInfo.user.userid, tcLiveInfo.id, 1);
                                    rewardDialog.setPageTrackParams(mPageParams);
                                    rewardDialog.show(getSupportFragmentManager(), "short_video_reward");
                                } else if (GlobalVariable.REWARD_CONFIG_INFO.short_video.coin == 1
                                        && GlobalVariable.REWARD_CONFIG_INFO.short_video.score == 1) {//虚拟币积分都有
                                    RewardDialog rewardDialog = RewardDialog.newInstance(false, 3, tcLiveInfo.user.userid, tcLiveInfo.id, 1);
                                    rewardDialog.setPageTrackParams(mPageParams);
                                    rewardDialog.show(getSupportFragmentManager(), "short_video_reward");
                                } else if (GlobalVariable.REWARD_CONFIG_INFO.short_video.coin == 1) {//只有虚拟币
                                    RewardDialog rewardDialog = RewardDialog.newInstance(false, 3, tcLiveInfo.user.userid, tcLiveInfo.id, 2);
                                    rewardDialog.setPageTrackParams(mPageParams);
                                    rewardDialog.show(getSupportFragmentManager(), "short_video_reward");

                                } else if (GlobalVariable.REWARD_CONFIG_INFO.short_video.score == 1) {//只有积分
                                    RewardDialog rewardDialog = RewardDialog.newInstance(false, 3, tcLiveInfo.user.userid, tcLiveInfo.id, 3);
                                    rewardDialog.setPageTrackParams(mPageParams);
                                    rewardDialog.show(getSupportFragmentManager(), "short_video_reward");
                                }
                            } else {
                                LoginActivity.launch(VideoDetailActivity.this);
                            }
                        }
                    });
                } else {
                    // With rewards on but no avatars yet, only the reward icon shows. It opens the
                    // same dialog choice as above.
                    rewardLyaout.setVisibility(View.GONE);

                    rewardIcon.setVisibility(View.VISIBLE);
                    //打赏位置
                    rewardIcon.setOnClickListener(v -> {
                        Tracker.onClick(v);
                        if (LoginManager.getInstance().isLoginValid()) {

                            if (GlobalVariable.REWARD_CONFIG_INFO == null) {
                                RewardDialog rewardDialog = RewardDialog.newInstance(false, 3, tcLiveInfo.user.userid, tcLiveInfo.id, 1);
                                rewardDialog.setPageTrackParams(mPageParams);
                                rewardDialog.show(getSupportFragmentManager(), "short_video_reward");
                            } else if (GlobalVariable.REWARD_CONFIG_INFO.short_video.coin == 1
                                    && GlobalVariable.REWARD_CONFIG_INFO.short_video.score == 1) {//虚拟币积分都有
                                RewardDialog rewardDialog = RewardDialog.newInstance(false, 3, tcLiveInfo.user.userid, tcLiveInfo.id, 1);
                                rewardDialog.setPageTrackParams(mPageParams);
                                rewardDialog.show(getSupportFragmentManager(), "short_video_reward");
                            } else if (GlobalVariable.REWARD_CONFIG_INFO.short_video.coin == 1) {//只有虚拟币
                                RewardDialog rewardDialog = RewardDialog.newInstance(false, 3, tcLiveInfo.user.userid, tcLiveInfo.id, 2);
                                rewardDialog.setPageTrackParams(mPageParams);
                                rewardDialog.show(getSupportFragmentManager(), "short_video_reward");
                            } else if (GlobalVariable.REWARD_CONFIG_INFO.short_video.score == 1) {//只有积分
                                RewardDialog rewardDialog = RewardDialog.newInstance(false, 3, tcLiveInfo.user.userid, tcLiveInfo.id, 3);
                                rewardDialog.setPageTrackParams(mPageParams);
                                rewardDialog.show(getSupportFragmentManager(), "short_video_reward");
                            }

                        } else {
                            LoginActivity.launch(VideoDetailActivity.this);
                        }
                    });
                }

            } else {
                //打赏关闭
                rewardLyaout.setVisibility(View.GONE);
                //没有打赏区域
                rewardIcon.setVisibility(View.GONE);
                //宽度调整
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentTv.getLayoutParams();
                // removeRule needs API 17. When rewards are off, the content text loses its
                // LEFT_OF constraint and is given a 58dp right margin instead.
                if (Build.VERSION.SDK_INT > 16) {
                    layoutParams.removeRule(RelativeLayout.LEFT_OF);
                    layoutParams.rightMargin = PixelUtil.dp2px(58);
                    contentTv.setLayoutParams(layoutParams);
                }
            }

            // The view is added to the container and returned as the page object, which
            // isViewFromObject matches by identity.
            container.addView(view);
            return (view);
        }

        private void initTagView(TextView cARDTAG1, TextView cARDTAG2, TextView cARDTAG3, List<Tag> tagList) {
            // A tag list of three or more fills all three slots. One or two entries fill only
            // those slots, and an empty list hides all three.
            if (tagList.isEmpty()) {
                cARDTAG1.setVisibility(View.GONE);
                cARDTAG2.setVisibility(View.GONE);
                cARDTAG3.setVisibility(View.GONE);
            } else if (tagList.size() == 1) {
                cARDTAG1.setVisibility(View.VISIBLE);
                cARDTAG2.setVisibility(View.GONE);
                cARDTAG3.setVisibility(View.GONE);
                setTagView(cARDTAG1, tagList.get(0));
            } else if (tagList.size() == 2) {
                cARDTAG1.setVisibility(View.VISIBLE);
                cARDTAG2.setVisibility(View.VISIBLE);
                cARDTAG3.setVisibility(View.GONE);
                setTagView(cARDTAG1, tagList.get(0));
                setTagView(cARDTAG2, tagList.get(1));
            } else {
                cARDTAG1.setVisibility(View.VISIBLE);
                cARDTAG2.setVisibility(View.VISIBLE);
                cARDTAG3.setVisibility(View.VISIBLE);
                setTagView(cARDTAG1, tagList.get(0));
                setTagView(cARDTAG2, tagList.get(1));
                setTagView(cARDTAG3, tagList.get(2));
            }
        }

        /**
         * Styles one tag: transparent fill, a 1px border in the tag's border colour, 2dp corners,
         * 9dip text in its font colour, and its name.
         */
        private void setTagView(TextView tagV, Tag tag) {
            // mutate() gives this view its own copy of the background state, so styling one tag
            // does not recolour the other tags.
            GradientDrawable shape_tag_video = (GradientDrawable) tagV.getBackground().mutate();
            // The border and font colours are parsed with Color.parseColor, which throws on a
            // malformed colour string.
            int color = Color.parseColor(tag.border_color);
            shape_tag_video.setColor(Color.parseColor("#00000000"));
            shape_tag_video.setStroke(1, color);
            shape_tag_video.setCornerRadius(PixelUtil.dp2px(2));
            tagV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
            tagV.setPadding(PixelUtil.dp2px(3), PixelUtil.dp2px(2), PixelUtil.dp2px(3), PixelUtil.dp2px(2));
            tagV.setTextColor(Color.parseColor(tag.getFont_color()));
            tagV.setText(tag.name);
        }

        @Override
        public int getItemPosition(Object object) {
            int pos;
            // The placeholder Object of a reserved page, or a view with no tag, throws here and is
            // reported as unchanged.
            try {
                View view = (View) object;
                // Only a view whose tag equals mCurrentPosition is reported as POSITION_NONE.
                // Because the tag holds the shifted adapter position, this comparison matches only
                // when the offset happens to make them equal.
                pos = mCurrentPosition == (int) view.getTag() ? POSITION_NONE : POSITION_UNCHANGED;
            } catch (Exception e) {
                Log.e("tag", "-----------------------e " + e.getMessage());
                pos = POSITION_UNCHANGED;
            }
            return pos;
        }

        /**
         * The player cleanup runs first and returns early for reserved positions. Only real page
         * views are removed from the container.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            destroyPlayerInfo(position);
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }
    }
}
