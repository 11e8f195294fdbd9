/*
 * Shows a vertically paged feed of short videos in which each page owns its own player, and
 * handles likes, comments, sharing and downloads for the visible video. initData wires up the
 * pager and asks the presenter for videos around the launch id. Every presenter reply comes back
 * through handleMessage, keyed by message.arg1, which appends later videos, prepends earlier ones
 * and updates counts on screen. Pager positions are list indexes shifted by UPWARD_RESERVED plus
 * mReservedOffset, so earlier videos can be inserted without moving the current page. The page
 * transformer starts the settled page's player, onPageSelected stops the previous one, and
 * onDestroy stops every player and unregisters the call listener.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.markmjw.platform.ShareModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.event.CollectChangeEvent;
import com.calratra.radiopeanut.event.RewardEvent;
import com.calratra.radiopeanut.index.util.IndexTracker;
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
import com.calratra.radiopeanut.mvp.modle.info.VideoDetailInfo;
import com.calratra.radiopeanut.mvp.modle.info.detail.VideoDetail;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ReportActivity;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.tcvideo.VideoWorkProgressFragment;
import com.calratra.radiopeanut.util.DownloadUtil;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.CommentPopWindow;
import com.calratra.radiopeanut.widget.CustomVerticalViewPager;
import com.calratra.radiopeanut.widget.FlutteringLayout;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.ShareShortVideoDialog;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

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
 * The activity is the single listener for every page's player events, for the comment popup and
 * comment dialog callbacks, and for refresh; presenter replies for all of these arrive in
 * handleMessage.
 */
public class VideoPageDetailActivity extends BaseActivity<IndexPresent> implements ITXVodPlayListener, CommentPopWindow.CommentItemListener, CommentDialog.CommentClickListener, SwipeRefreshLayout.OnRefreshListener {

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // FLAG_KEEP_SCREEN_ON keeps the display awake while videos play on this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_videopage_detail;
    }


    /**
     * Puts the start video id, type and tid into the intent; tid travels as an int under the key
     * extra_stringinfo and is later sent as cate_id when fetching videos.
     */
    public static void launch(Context context, final int id, final int type, final int tid) {
        Intent intent = new Intent(context, VideoPageDetailActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_stringinfo", tid);
        context.startActivity(intent);
    }


    /**
     * Also sets IS_PERSONA; when it is true, restartPlay pauses at the end of a video instead of
     * resuming it.
     */
    public static void launch(Context context, final int id, final int type, final int tid, boolean isPersonal) {
        Intent intent = new Intent(context, VideoPageDetailActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_stringinfo", tid);
        intent.putExtra("IS_PERSONA", isPersonal);
        context.startActivity(intent);
    }
    /**
     * orderid is read back into the stat field by parseIntent.
     */
    public static void launch(Context context, final int id, final int type, final int tid ,final int orderid) {
        Intent intent = new Intent(context, VideoPageDetailActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_stringinfo", tid);
        intent.putExtra("extra_orderid",orderid);
        context.startActivity(intent);
    }
    /**
     * These three views belong to the currently settled page; the page transformer reassigns them
     * whenever a page reaches offset 0.
     */
    TXCloudVideoView mTXCloudVideoView;
    ImageView mIvCover;
    CommentPopWindow commentPopWindow;
    /**
     * Comment last chosen as a reply target in showCommentView; null means a top-level comment,
     * and the value is passed to the submit tracker.
     */
    private Comment mLastChooseComment;
    CommentList commentList;

    private TXVideoInfoReader mVideoInfoReader;

    /**
     * Request codes carried in message.arg1 so that handleMessage can tell which presenter call a
     * reply belongs to.
     */
    private final static int GET_DOWNWARD = 272;
    private final static int GET_UPWARD = 273;

    /**
     * Number of pager positions kept in front of the first loaded video. Pager position = list
     * index + UPWARD_RESERVED + mReservedOffset, so index 2 with offset 0 is page 10002; positions
     * below the first real page become empty placeholders.
     */
    private final static int UPWARD_RESERVED = 10000;

    private final static int ADD_PRAISE = 275;
    private final static int BLOCK_USER = 276;
    private final static int DEL_VIDEO = 277;

    private final static int DELETE_PRAISE = 278;

    private final static int ADD_COMMENT_LIKE = 279;
    private final static int ADD_FAV = 1;
    private final static int DEL_FAV = 2;
    /**
     * Id of a video pending deletion; it is put back to -1 once the delete reply arrives.
     */
    private int mLaseDeleteVideoId = -1;

    private CommentDialog mCommentDlg; //评论界面


    String shareUrl;
    /**
     * Play-type label sent to tracking. It is set to the automatic label when the transformer or
     * onResume starts playback, and to the manual label on a single tap.
     */
    private String playType = "系统自动播放";
    /**
     * Player of the settled page. Activity-level play, pause and tracking calls target it, and the
     * page transformer swaps it.
     */
    private TXVodPlayer mTXVodPlayer;
    private float duration;
    /**
     * Index into mTCLiveInfoList of the visible video, not a pager position.
     */
    private int mCurrentPosition;  //视频的位置
    /**
     * True after PLAY_EVT_PLAY_END and false again on the first I-frame; reported to tracking as
     * whether the video finished.
     */
    private boolean finish;
    /**
     * Videos in display order. Every insertion at the front must be paired with a change to
     * mReservedOffset and mCurrentPosition, or pages jump.
     */
    private List<VideoDetailInfo> mTCLiveInfoList;
    /**
     * Running count that handleMessage uses to decide whether to keep prefetching downward; it is
     * reset to 0 on the first load and when the user nears the end.
     */
    private int loadCount = 0;
    private int upwardLoadCount = 0;
    /**
     * Set when a downward reply ends with an item whose video url is empty; it stops further
     * downward prefetch.
     */
    private boolean loadEnd;
    /**
     * Set when upward loading reaches the front of the feed; reqSlideUpVideos returns early once
     * it is true.
     */
    private boolean upwardLoadEnd = false;
    private int tid;
    private int type;
    private int videoId;
    /**
     * True until the first non-empty downward reply, which clears the list and jumps to the launch
     * video.
     */
    private boolean isFirst = true;
    private boolean isFirstLoad;
    private boolean isInResume;
    private boolean mIsOwn = false;
    private boolean mIsPersonal;//是否为我的页面跳过来的
    
    private final PageTrackParams mPageParams = PageTrackParams.getParams(10);

    @BindView(R.id.back)
    View back;
    @BindView(R.id.view_main)
    CustomVerticalViewPager mVerticalViewPager;
    private MyPagerAdapter mAdapter;
    ImageView playImg;

    @BindView(R.id.loadingView)
    View loadingView;
    ShareShortVideoDialog mShareDialog;
    private ShareUrl.ShareInfo mShareInfo;
    ImageManager imageManager;

    private boolean isLoading;
    private boolean comment;
    private VideoDetailInfo mLastFavInfo;
    private boolean likeLoding;
    /**
     * Comment page to request. reqComments resets it to 1 on refresh, and loadMore increments it.
     */
    private int mPage = 1;
    /**
     * Comments requested per page, sent as pcount.
     */
    private int count = 20;
    private int stat;
    /**
     * When set, the next downward reply replaces the adapter and clears the list before appending.
     */
    private boolean isNewAdapter;
    /**
     * Guards that keep only one downward and one upward request in flight; handleMessage clears
     * them on success and on failure.
     */
    private boolean mIsReqDown = false;
    private boolean mIsReqUp = false;
    /**
     * Zero or negative shift applied on top of UPWARD_RESERVED. Each video prepended by an upward
     * reply lowers it by one, so the pager index of every existing video stays the same. Example:
     * with five videos, offset 0 and current index 2 at page 10002, three prepended videos give
     * offset -3 and index 5, which is still page 10002.
     */
    private int mReservedOffset = 0;

    /**
     * Call-state listener, registered in initPhoneListener and unregistered in onDestroy.
     */
    private PhoneStateListener mPhoneListener = null;
    /**
     * Set by the back button or the back key so that onPause reports the stop as a user exit
     * rather than an automatic stop.
     */
    private boolean clickBack = false;

    /**
     * Order matters here: parseIntent must run before the first reqSlideDownVideos(videoId), and
     * the list must exist before the adapter because getCount reads it.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setNavigationBarColor(Color.BLACK);
        initDrawable();
        parseIntent();
        initSwipeRefresh();

        back.setVisibility(View.VISIBLE);
        mTCLiveInfoList = new ArrayList<>();

        initPhoneListener();
        mAdapter = new MyPagerAdapter();
        mVerticalViewPager.setAdapter(mAdapter);
        // Keeps one page alive on each side, so neighbouring pages are instantiated and each
        // creates and prepares its own player before the user swipes.
        mVerticalViewPager.setOffscreenPageLimit(1);
        // Pauses music played elsewhere in the app and remembers doing so, so that onDestroy
        // resumes only music this screen paused.
        if (PlayManager.isPlaying()){
            PlayManager.playPause();
            hasPausedOuterMusic=true;
            EventBusManager.getInstance().post("1", "21");
        }
        mVerticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Converts the pager position into a list index; a negative result is a reserved
                // placeholder and is ignored.
                position = position - UPWARD_RESERVED - mReservedOffset;
                if (position < 0 ) {
                    return;
                }
                mCurrentPosition = position;
                Log.d(TAG, "mCurrentPosition=" + mCurrentPosition);

                VideoDetailInfo info = mTCLiveInfoList.get(mCurrentPosition);
                // Selecting a page reloads the first comment page for its video.
                reqComments(info, true);
                if (mTXVodPlayer != null) {
                    // Stops the player that was current before the swipe. When the page above
                    // holds that same player, it is stopped and marked isStop, so the transformer
                    // restarts it from its URL if the user returns, and its cover is shown again.
                    // Otherwise the old player is rewound and paused.
                    if (mCurrentPosition > 0) {
                        PlayerInfo playerInfo = mAdapter.findPlayerInfo(mCurrentPosition-1);
                        BytedanceTrackerUtil.videoStop("切换节目");
                        AliTrackerHelper.trackVideoPlay("",0,0,finish,mTXVodPlayer.getDuration(), AliTrackerHelper.getPlayType("系统自动播放".equals(playType)));
                        if (playerInfo != null && playerInfo.txVodPlayer == mTXVodPlayer) {
                            playerInfo.isStop = true;
                            playerInfo.txVodPlayer.stopPlay(false);
                            if (playerInfo != null && playerInfo.cover != null) {
                                playerInfo.cover.setVisibility(View.VISIBLE);
                            }

                        } else {
                            mTXVodPlayer.seek(0);
                            mTXVodPlayer.pause();
                        }
                    } else {
                        mTXVodPlayer.seek(0);
                        mTXVodPlayer.pause();
                        BytedanceTrackerUtil.videoStop("切换节目");
                        AliTrackerHelper.trackVideoPlay("",0,0,finish,mTXVodPlayer.getDuration(), AliTrackerHelper.getPlayType("系统自动播放".equals(playType)));
                    }
                }
                // Prefetch step: reaching the second-to-last video asks for more videos after the
                // last one. Example: with 8 videos, selecting index 6 requests videos after index
                // 7's id unless loadEnd is set. loadCount is reset so that handleMessage may chain
                // further requests.
                if (position == mTCLiveInfoList.size() - 2 && !loadEnd) {
                    VideoDetailInfo info1 = mTCLiveInfoList.get(mTCLiveInfoList.size() - 1);
                    loadCount = 0;
                    reqSlideDownVideos(info1.id);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs for every page on every scroll step; only a page at exactly offset 0, the settled
        // one, is handled.
        mVerticalViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                if (position != 0) {
                    return;
                }
                Log.d(TAG, "transformPage:position=" + position);
                ViewGroup v = (ViewGroup) page;
                // Rebinds the activity-wide view fields to the settled page, so onPlayEvent and
                // the tap handlers act on this page.
                mIvCover = v.findViewById(R.id.player_iv_cover);
                playImg = v.findViewById(R.id.playImg);
                mTXCloudVideoView = v.findViewById(R.id.player_cloud_view);

                PlayerInfo playerInfo = mAdapter.findPlayerInfo(mCurrentPosition);

                if (playerInfo != null) {
                    // A player that is not already playing counts as a new automatic start for
                    // tracking, with its duration reported as playtime.
                    if (!playerInfo.txVodPlayer.isPlaying()) {
                        playType = "系统自动播放";
                        VideoDetail videoDetail = BytedanceTrackerUtil.convertVideoDetail(mTCLiveInfoList.get(mCurrentPosition));
                        videoDetail.video.playtime = String.valueOf(playerInfo.txVodPlayer.getDuration());

                        BytedanceTrackerUtil.videoStart(videoDetail, playType);

                    }

                    // A page stopped by onPageSelected must start again from its URL; otherwise
                    // its prepared or paused player is resumed.
                    if (!playerInfo.isStop) {
                        playerInfo.txVodPlayer.resume();
                        mTXVodPlayer = playerInfo.txVodPlayer;
                    } else {
                        playerInfo.txVodPlayer.startPlay(playerInfo.playURL);
                        mTXVodPlayer = playerInfo.txVodPlayer;

                    }
                    // Points the call-state listener at the new current player, so an incoming
                    // call mutes the video that is on screen.
                    if (mPhoneListener instanceof TXPhoneStateListener) {
                        ((TXPhoneStateListener) mPhoneListener).mPlayer = new WeakReference<TXVodPlayer>(mTXVodPlayer);
                    }

                    if (playImg !=null)
                        playImg.setVisibility(View.GONE);
                }
            }
        });


        imageManager = new ImageManager(this);

        // The first request asks for videos around the launch id; its reply also decides the start
        // page.
        showLoading();
        reqSlideDownVideos(videoId);
    }


    @Override
    protected boolean isImmersionBlack() {
        return false;
    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        shortToast(message);
    }

    /**
     * Single entry point for presenter replies. what 1001 takes the branch that logs success; any
     * other value takes the failure branch, which mostly clears in-flight flags and loading state.
     * arg1 selects the request type.
     */
    @Override
    public void handleMessage(Message message) {
        // Every reply, whether it succeeded or failed, hides the loading views.
        loadingView.setVisibility(View.GONE);
        hideLoading();
        if (message.what == 1001) {
            if (message.arg1 == GET_DOWNWARD) {
                Log.d("reqSlideDownVideos", "success");
                mIsReqDown = false;
                List<VideoDetailInfo> list = (List<VideoDetailInfo>) message.obj;
                if (isNewAdapter) {
                    mAdapter = new MyPagerAdapter();
                    mVerticalViewPager.setAdapter(mAdapter);
                    mTCLiveInfoList.clear();
                    isNewAdapter = false;
                }
                int delayPos = 0;
                // On the first non-empty reply the list is rebuilt from scratch and delayPos takes
                // arg2, which reqSlideDownVideos set to the requested video id; later replies
                // leave delayPos at 0. Comments load for the first item, or for the second one if
                // the first is null.
                if (isFirst && list != null && list.size() > 0) {
                    isFirst = false;
                    loadCount = 0;
                    mTCLiveInfoList.clear();
                    delayPos = message.arg2;
                    if (list.get(0) != null) {
                        reqComments(list.get(0), true);
                    } else {
                        reqComments(list.get(1), true);
                    }
                }
                // Later downward replies overlap the loaded list, so items are appended only after
                // the entry whose id matches the current last video. Example: if the list ends at
                // id 40 and the reply holds 38, 40, 41, 42, only 41 and 42 are added. A reply
                // without id 40 adds nothing.
                if (delayPos <= 0 && !mTCLiveInfoList.isEmpty()) {
                    VideoDetailInfo lastInfo = mTCLiveInfoList.get(mTCLiveInfoList.size() - 1);
                    //只追加返回列表中位于当前最后一个视频之后的视频
                    boolean existed = false;
                    for (int i = 0; list != null && i < list.size(); i++) {
                        if (list.get(i) != null) {
                            if (!existed) {
                                if (!TextUtils.isEmpty(list.get(i).video) && list.get(i).id == lastInfo.id) {
                                    existed = true;
                                }
                            } else {
                                if (!TextUtils.isEmpty(list.get(i).video)) {
                                    mTCLiveInfoList.add(list.get(i));
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } else {
                    // On the first load, or while the list is empty, every item with a video url
                    // is appended.
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i) != null && !TextUtils.isEmpty(list.get(i).video)) {
                                mTCLiveInfoList.add(list.get(i));
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                // Finds the launch video by id and jumps to its pager page. Example: at index 3
                // with offset 0 this is page 10003. If the id is missing, index stays at the list
                // size.
                if (delayPos > 0 && !mTCLiveInfoList.isEmpty()) {
                    int index = mTCLiveInfoList.size();
                    for(int i = 0; i < mTCLiveInfoList.size(); i++) {
                        if(mTCLiveInfoList.get(i).id == delayPos) {
                            index = i;
                            break;
                        }
                    }
                    mVerticalViewPager.setCurrentItem(index + UPWARD_RESERVED + mReservedOffset);
                    // The custom pager is given the pager position of the first real video.
                    mVerticalViewPager.mCannotScrollCount=UPWARD_RESERVED+mReservedOffset;
                    if(mTCLiveInfoList.get(0).id == delayPos) {
                        //如果加载到的第一条正好就是要开始播放的，则认为已经加载到最前了
                        upwardLoadEnd = true;
                    }
                }
                // A reply whose last item has no video url marks the end of downward data.
                if (list != null && !list.isEmpty() && TextUtils.isEmpty(list.get(list.size() - 1).video)) {
                    loadEnd = true;
                }

                if (mTCLiveInfoList.isEmpty()) {
                    return;
                }
                // Prefetch chaining: after each reply loadCount grows by the current list size,
                // and while it is at most 6 another batch after the last video is requested.
                // Example: a first reply of 3 videos gives 3, so another request goes out. If the
                // list then holds 10, the count is 13 and requests stop unless the current page is
                // within two of the end.
                loadCount += mTCLiveInfoList.size();
                if (loadCount <= 6) {
                    reqSlideDownVideos(mTCLiveInfoList.get(mTCLiveInfoList.size() - 1).id);
                } else {
                    if (mCurrentPosition + UPWARD_RESERVED + mReservedOffset >= mAdapter.getCount() - 2 && !loadEnd) {
                        reqSlideDownVideos(mTCLiveInfoList.get(mTCLiveInfoList.size() - 1).id);
                    }

                }
                // Every successful downward reply also tries to load earlier videos before the
                // first one; reqSlideUpVideos ignores the call once upwardLoadEnd is set or while
                // a request is pending.
                reqSlideUpVideos(mTCLiveInfoList.get(0).id);

            } else if (message.arg1 == GET_UPWARD) {
                Log.d("reqSlideUpVideos", "success");
                mIsReqUp = false;
                List<VideoDetailInfo> list = (List<VideoDetailInfo>) message.obj;
                //查看列表中是否存在当前列表的第一个视频，不存在则从列表头补充
                boolean existed = false;
                // Upward requests go out only from a successful reply that left the list
                // non-empty, so index 0 exists here.
                int firstInfoId = mTCLiveInfoList.get(0).id;
                // Walks the reply from its end until the current first video is found, then
                // inserts each earlier item at index 0. Walking backward keeps their order: a
                // reply A, B, C, F, where F is already first in the list, inserts C, then B, then
                // A, giving A, B, C, F.
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (!TextUtils.isEmpty(list.get(i).video)) {
                        if (!existed) {
                            if (firstInfoId == list.get(i).id) {
                                existed = true;
                            }
                        } else {
                            mTCLiveInfoList.add(0, list.get(i));
                            // Each prepend shifts every list index by one, so the offset drops and
                            // the current index rises; together they keep the visible video at the
                            // same pager position.
                            mReservedOffset--;
                            mCurrentPosition++;
                            mVerticalViewPager.mCannotScrollCount=UPWARD_RESERVED+mReservedOffset;
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // An empty video url on the reply's first item marks the front of the feed.
                if (!list.isEmpty() && TextUtils.isEmpty(list.get(0).video)) {
                    upwardLoadEnd = true;
                }
                // Keeps loading upward while the user is within one video of the front.
                if (mCurrentPosition <= 1) {
                    reqSlideUpVideos(mTCLiveInfoList.get(0).id);
                }

            } else if (message.arg1 == 12) {
                // arg1 12 carries a comment page requested by reqComments. Page 1 replaces the
                // cached list; later pages are appended to the popup only while it is showing.
                CommentList list = (CommentList) message.obj;
                if (mPage == 1) {
                    commentList = list;
                }
                if (commentPopWindow != null && commentPopWindow.isShowing() && mPage == 1) {
                    commentPopWindow.setData(commentList);
                } else if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    commentPopWindow.addData(list);
                }
            } else if (message.arg1 == 3) {
                // arg1 3 answers sendComment. It shows the server message or a default text,
                // reloads the comments and bumps the visible count. The page view is found by id
                // because instantiateItem sets each view's id to its pager position.
                CommentResult commentResult = (CommentResult) message.obj;
                if (TextUtils.isEmpty(commentResult.msg))
                    commentResult.msg = getString(R.string.comment_success);
                shortToast(commentResult.msg);
                VideoDetailInfo info = mTCLiveInfoList.get(mCurrentPosition);
                reqComments(info, true);
                info.comments = info.comments + 1;
                View view = mVerticalViewPager.findViewById(mCurrentPosition + UPWARD_RESERVED + mReservedOffset);
                TextView commentNumTv = view.findViewById(R.id.commentNumTv);
                commentNumTv.setText(info.comments + "");
                mAdapter.notifyDataSetChanged();

            } else if (message.arg1 == 14) {
                updateAllUser(mCurrentPosition);
            } else if (message.arg1 == ADD_PRAISE) {
                // Clears the double-tap guard. isPlaying tells instantiateItem that a rebuilt
                // current page should reuse its running player rather than create a new one.
                likeLoding = false;
                isPlaying = true;
                hideLoading();
                // arg2 holds the liked video's id, so the right entry is updated even if the user
                // has scrolled away. That page's view may already have been destroyed, hence the
                // null check.
                int praisePos = findInfoPosition(message.arg2);
                if (praisePos >= 0) {
                    VideoDetailInfo info = mTCLiveInfoList.get(praisePos);
                    info.is_love = true;
                    info.loves = info.loves + 1;
                    View view = mVerticalViewPager.findViewById(praisePos + UPWARD_RESERVED + mReservedOffset);
                    if (view != null) {
                        ImageView praiseImg = view.findViewById(R.id.praiseImg);
                        praiseImg.setImageResource(R.mipmap.icon_praised);
                        TextView praiseNumTv = view.findViewById(R.id.praiseNumTv);
                        praiseNumTv.setText(info.loves + "");
                    }
                    mAdapter.notifyDataSetChanged();
                }
            } else if (message.arg1 == DELETE_PRAISE) {
                isPlaying = true;
                hideLoading();
                // Unlike ADD_PRAISE, removing a like applies to the current video, and the count
                // is clamped at 0.
                VideoDetailInfo info = mTCLiveInfoList.get(mCurrentPosition);
                info.is_love = false;
                info.loves = info.loves - 1;
                if (info.loves < 0) {
                    info.loves = 0;
                }
                View view = mVerticalViewPager.findViewById(mCurrentPosition + UPWARD_RESERVED + mReservedOffset);
                ImageView praiseImg = view.findViewById(R.id.praiseImg);
                praiseImg.setImageResource(R.mipmap.icon_praise_white);
                TextView praiseNumTv = view.findViewById(R.id.praiseNumTv);
                praiseNumTv.setText(info.loves + "");
                mAdapter.notifyDataSetChanged();
            } else if (message.arg1 == ADD_COMMENT_LIKE) {
                shortToast("点赞成功");
                // commentPos is the row that like() saved before sending the request.
                commentPopWindow.updateLike(commentPos);
            } else if (message.arg1 == ADD_FAV) {
                hideLoading();
                shortToast("收藏成功");
                // Both favourite replies post a CollectChangeEvent on the event bus after the
                // toast.
                EventBusManager.getInstance().post(new CollectChangeEvent(1));
            } else if (message.arg1 == DEL_FAV) {
                hideLoading();
                shortToast("取消收藏成功");
                EventBusManager.getInstance().post(new CollectChangeEvent(1));
            } else if (message.arg1 == BLOCK_USER) {
                hideLoading();
                ResponseBase msg = (ResponseBase) message.obj;
                // Shows error_msg, then msg, then a default text, in that order of preference, and
                // only when error_code is 0.
                if (msg.error_code == 0) {
                    if (!TextUtils.isEmpty(msg.error_msg)) {
                        shortToast(msg.error_msg);
                    } else {
                        if (!TextUtils.isEmpty(msg.msg))
                            shortToast(msg.msg);
                        else
                            shortToast("屏蔽成功");
                    }
                }

            } else if (message.arg1 == DEL_VIDEO) {
                // After a delete reply the screen closes, whichever message is shown.
                ResponseBase responseBase = (ResponseBase) message.obj;
                if (responseBase != null && !TextUtils.isEmpty(responseBase.error_msg)) {
                    shortToast(responseBase.error_msg);
                } else if (responseBase != null && !TextUtils.isEmpty(responseBase.msg)) {
                    shortToast(responseBase.msg);
                } else {
                    shortToast("删除成功");
                }

                if (mLaseDeleteVideoId > 0) {
                    mLaseDeleteVideoId = -1;
                }
                finish();

            } else if (message.arg1 == 16) {
                // arg1 16 stores the share link and the share gate info; both become null when the
                // reply object is null. shareUrl is the fallback for videos that have no share
                // link of their own.
                ShareUrl info = (ShareUrl) message.obj;
                mShareInfo = info == null ? null : info.share;
                shareUrl = info == null ? null : info.url;
            } else if (message.arg1 == 20) {
                // arg1 20 ends the isLoading guard used by reqData.
                isLoading = false;
            }
        } else {
            if (message.arg1 == GET_DOWNWARD) {
                Log.d("reqSlideDownVideos", "failed");
                mIsReqDown = false;
            } else if (message.arg1 == ADD_PRAISE) {
                likeLoding = false;
                hideLoading();
            } else if (message.arg1 == DELETE_PRAISE) {
                hideLoading();
            } else if (message.arg1 == ADD_FAV) {
                hideLoading();
            } else if (message.arg1 == DEL_FAV) {
                hideLoading();
            } else if (message.arg1 == BLOCK_USER) {
                hideLoading();
            } else if (message.arg1 == GET_UPWARD) {
                Log.d("reqSlideUpVideos", "failed");
                mIsReqUp = false;
            }
        }
    }

    /**
     * Shared by all page players, so wherever the UI is touched, events from players other than
     * the current one are filtered out by comparing with mTXVodPlayer.
     */
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {
            // A resolution change re-reads the duration and reapplies the adjust-resolution render
            // mode.
            duration = player.getDuration(); // 获取视频总长度
            player.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {//播放完毕
            finish = true;
            BytedanceTrackerUtil.videoStop("播放完毕");
            AliTrackerHelper.trackVideoPlay("",0,0,finish,mTXVodPlayer.getDuration(), AliTrackerHelper.getPlayType("系统自动播放".equals(playType)));

            // After the finished play is tracked, restartPlay either resumes the player or pauses
            // it.
            restartPlay();
        } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            finish = false;
            // isBegin marks a player that has rendered a frame; PLAY_EVT_PLAY_BEGIN hides the play
            // icon only for such players.
            PlayerInfo playerInfo = mAdapter.findPlayerInfo(player);
            if (playerInfo != null) {
                playerInfo.isBegin = true;
            }
            if (mTXVodPlayer == player) {
                mIvCover.setVisibility(View.INVISIBLE);
                playImg.setVisibility(View.GONE);
            }
        } else if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
            // Players are created with auto play off, so a prepared player stays paused unless it
            // is the current one. Every branch resumes it. On mobile data without the preference
            // set, a data-usage toast is shown and a flag is stored so the toast appears only
            // once.
            if (mTXVodPlayer == player) {
                boolean play = TinyPref.getInstance().getBoolean("pre_key_videoitem", false);
                boolean isFirstTip = TinyPref.getInstance().getBoolean("pre_key_item_first_tip", false);
                if ((!NetworkUtil.isWifiConnected(this) && play) || (NetworkUtil.isWifiConnected(this))) {
                    mTXVodPlayer.resume();
                } else if (!isFirstTip) {
                    shortToast("当前为非Wi-Fi环境，请注意流量消耗");
                    TinyPref.getInstance().putBoolean("pre_key_item_first_tip", true);
                    mTXVodPlayer.resume();
                } else {

                    mTXVodPlayer.resume();

                }


            }

        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            PlayerInfo playerInfo = mAdapter.findPlayerInfo(player);
            if (playerInfo != null && playerInfo.isBegin) {
                playImg.setVisibility(View.GONE);

            }

        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
    }

    /**
     * Called at the end of a video. Opened from the personal page, it pauses and shows the play
     * icon; opened from anywhere else, it resumes the player and hides the icon.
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

    /**
     * Row index of the comment being liked, read back when the ADD_COMMENT_LIKE reply arrives.
     */
    private int commentPos;

    /**
     * A logged-out user goes through login first, and the dialog opens in the success callback;
     * the check is skipped while the comment field is true.
     */
    @Override
    public void onItemClick(final Comment comment) {
        if (!LoginManager.getInstance().isLoginValid()&&!this.comment) {
            LoginActivity.launch(this, new LoginManager.DefaultListener() {
                @Override
                public void onSuccess(Context context) {
                    showCommentView(comment);
                }
            });
        }else {
            showCommentView(comment);
        }
    }

    @Override
    public void onBottomClick() {
        if (!LoginManager.getInstance().isLoginValid() && !comment) {
            LoginActivity.launch(this, new LoginManager.DefaultListener() {
                @Override
                public void onSuccess(Context context) {
                    showCommentView(null);
                }
            });
        }else {
            showCommentView(null);
        }
    }

    /**
     * Requests the next comment page for the current video; passing isRefresh false keeps mPage,
     * so the reply is appended.
     */
    @Override
    public void loadMore() {
        mPage++;
        reqComments(mTCLiveInfoList.get(mCurrentPosition), false);
    }

    /**
     * type 3 marks a comment like; the row is kept in commentPos for the reply.
     */
    @Override
    public void like(int pos, int cid) {
        commentPos = pos;
        CommonParam params = new CommonParam();
        params.put("cid", cid);
        params.put("type", 3);
        mPresenter.addLikeComment(Message.obtain(this, ADD_COMMENT_LIKE), params);
    }

    /**
     * A replyId of -1 means a new top-level comment, so no replyId is sent. The user id and
     * nickname are added only for a valid login.
     */
    @Override
    public void sendComment(String content, long replyId) {

        VideoDetailInfo info = mTCLiveInfoList.get(mCurrentPosition);
        CommonParam params = new CommonParam();
        params.put("cid", info.id);
        params.put("content", content + "");
        if (replyId != -1) {
            params.put("replyId", replyId + "");
        }
        if (LoginManager.getInstance().isLoginValid()) {
            params.put("uid", LoginManager.getInstance().getUser().id);
            params.put("userName", LoginManager.getInstance().getUser().nickname);
        }
        params.put("type", 0);
        mPresenter.sendComment(Message.obtain(this, 3), params);
        IndexTracker.trackSubmitComment(mPageParams.getSource(), info, content, mLastChooseComment);
    }

    @Override
    public void onRefresh() {
        // Reloads the first comment page of the current video.
        reqComments(mTCLiveInfoList.get(mCurrentPosition), true);
    }

    private void reqAdvClick(int itemid) {
        CommonParam params = new CommonParam();
        params.put("id", itemid);
    }

    @Subscriber
    public void onEvent(RewardEvent event) {
        reqData();
    }

    private void reqData() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        Message message = Message.obtain(this);

        CommonParam params = new CommonParam();
        params.put("type", 3);

    }

    private void initDrawable() {
    }

    private void initSwipeRefresh() {
    }


    /**
     * A null comment opens a top-level dialog with tempcid -1 and an empty reply name. The dialog
     * is created once and reused, and this activity handles its clicks.
     */
    protected void showCommentView(final Comment comment) {
        mLastChooseComment = comment;
        int tempcid = comment != null ? comment.id : -1;
        String username = comment != null ? comment.user.name : "";
        VideoDetailInfo videoDetail = mTCLiveInfoList.get(mCurrentPosition);
        if (mCommentDlg == null) {
            mCommentDlg = CommentDialog.create(this);
        }
        mCommentDlg.initData(videoDetail.id, tempcid, username, 5, 0);
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();

    }

    /**
     * 展示分享弹窗
     */
    protected void showShareDialog(final VideoDetailInfo videoInfo, String title, final String url, String desc, final String share) {
        // The share dialog is created once, but its listeners are replaced on every call so they
        // capture the video being shared.
        if (mShareDialog == null) {
            mShareDialog = new ShareShortVideoDialog(this, false);
        }

        Timber.e("showShareDialog:" + title + "," + desc + "," + url + "," + share);
        // Fills a blank description from the title and a blank title from the description.
        // Example: title "Trip" and desc " " give desc "Trip". When both are blank, a desc of a
        // single space is copied into the title.
        if (" ".equalsIgnoreCase(desc) || TextUtils.isEmpty(desc)) {
            if (!TextUtils.isEmpty(title)) {
                desc = title;
            } else if (!TextUtils.isEmpty(desc)) {
                title = desc;
            }
        } else {
            if ((" ".equalsIgnoreCase(title) || TextUtils.isEmpty(title))) {
                title = desc;
            }
        }
        final String shareTitle = title;
        final String shareDesc = desc;
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(final String platform) {
                mShareDialog.dismiss();
                if ("collect".equals(platform)) {
                    if (LoginManager.getInstance().isLoginValid()) {
                        CommonParam params = new CommonParam();
                        params.put("cid", videoInfo.id);
                        params.put("type", 200 + 100);
                    } else {
                        LoginActivity.launch(VideoPageDetailActivity.this, new LoginManager.DefaultListener() {
                            @Override
                            public void onSuccess(Context context) {

                            }
                        });
                    }
                } else if ("report".equals(platform)) {
                    // Reporting needs a valid login and reports this video with type 2.
                    if (LoginManager.getInstance().isLoginValid()) {
                        ReportActivity.launch(VideoPageDetailActivity.this, 2, videoInfo.id + "");
                    } else {
                        LoginActivity.launch(VideoPageDetailActivity.this);
                    }
                } else if (platform.equals("like")) {
                    // Toggles the like of the current video: is_love chooses between DELETE_PRAISE
                    // and ADD_PRAISE, and arg2 carries the id for handleMessage.
                    if (!LoginManager.getInstance().isLoginValid()) {
                        LoginActivity.launch(VideoPageDetailActivity.this);
                        return;
                    }
                    VideoDetailInfo info = mTCLiveInfoList.get(mCurrentPosition);
                    CommonParam params = new CommonParam();
                    params.put("cid", info.id);
                    params.put("type", 1);
                    Message message = Message.obtain(VideoPageDetailActivity.this);
                    message.arg2 = info.id;
                    if (info.is_love) {
                        message.arg1 = DELETE_PRAISE;
                    } else {
                        message.arg1 = ADD_PRAISE;
                    }
                    mPresenter.addLike(message, params);
                } else {
                    // Share gate: when the last share info says pass is false, its message is
                    // shown and nothing is shared.
                    if (mShareInfo != null && !mShareInfo.pass) {
                        shortToast(mShareInfo.msg);
                        return;
                    }
                    // The share link is converted for the chosen platform before any share model
                    // is built.
                    final String finalUrl = IndexTracker.convertShareUrl(share, platform, videoInfo);

                    IndexTracker.trackShareIconClick(mPageParams.getSource(), videoInfo, platform);
                    ShareManager manager = new ShareManager(VideoPageDetailActivity.this);

                    manager.setShareContentProvider(new IShareContentProvider() {
                        @Override
                        public ShareModel getWeiboShareModel() {
                            ShareModel model = new ShareModel();
                            model.setText(shareDesc + share);
                            model.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDesc))
                                model.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                            // url here is the cover image address passed in by the share button,
                            // used as the share image.
                            model.setImageUrl(url);
                            model.setImageUri("");
                            return model;
                        }

                        @Override
                        public ShareModel getWeChatShareModel() {
                            ShareModel model = new ShareModel();
                            model.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDesc))
                                model.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                            model.setShareUrl(finalUrl);
                            model.setImageUrl(url);
                            model.setXcxUrl(videoInfo.xcx_url);
                            model.setImageUri("");
                            return model;
                        }

                        @Override
                        public ShareModel getQQShareModel() {
                            ShareModel model = new ShareModel();
                            model.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDesc))
                                model.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                            model.setShareUrl(finalUrl);
                            model.setImageUrl(url);
                            model.setImageUri("");
                            return model;
                        }

                        @Override
                        public ShareModel getQzoneShareModel() {
                            ShareModel model = new ShareModel();
                            model.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDesc))
                                model.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                            model.setShareUrl(finalUrl);
                            model.setImageUrl(url);
                            model.setImageUri("");
                            return model;
                        }

                        @Override
                        public String copy() {
                            return finalUrl;
                        }

                        @Override
                        public ShareModel generatePoster() {
                            // The poster model sets model to 4, uses the converted link, and
                            // passes the cover address as the image URI.
                            ShareModel model = new ShareModel();
                            model.setTitle(shareTitle);
                            model.model=4;
                            model.setShareUrl(finalUrl);
                            model.setImageUri(url);
                            return model;
                        }
                    });
                    manager.shareTo(platform);
                    reportShare(videoInfo.id);
                }

            }
        });
        mShareDialog.setButtonClickedListener(new ShareShortVideoDialog.OnButtonClickedListener() {
            @Override
            public void onDownloadClicked() {
                // Passing false saves the download to the gallery rather than handing it to the
                // record flow.
                downloadVideo(false);
            }

            @Override
            public void onReportClicked() {
                if (LoginManager.getInstance().isLoginValid()) {
                    // The report button uses type 3 for the current video, while the platform row
                    // reports with type 2.
                    ReportActivity.launch(VideoPageDetailActivity.this, 3, mTCLiveInfoList.get(mCurrentPosition).id + "");
                } else {
                    LoginActivity.launch(VideoPageDetailActivity.this);
                }
            }

            @Override
            public void onCopyLinkClicked() {
                // Copies the link converted for the "other" platform to the clipboard and confirms
                // with a toast.
                VideoDetailInfo info = mTCLiveInfoList.get(mCurrentPosition);
                if (info != null) {
                    ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("text", IndexTracker.convertShareUrl(share, "other", videoInfo));
                    mClipboardManager.setPrimaryClip(mClipData);
                    shortToast("复制成功");
                }
            }
        });
        mShareDialog.show();
    }

    @OnClick(R.id.back)
    public void back() {
        // clickBack must be set before finish so that onPause tracks a user exit.
        clickBack=true;
        finish();
    }

    @Override
    public void onBackPressed() {
        clickBack = true;
        super.onBackPressed();
    }

    private boolean hasPausedOuterMusic;
    private void parseIntent() {
        // Missing extras default to -1, and IS_PERSONA defaults to false.
        if (getIntent() != null) {
            videoId = getIntent().getIntExtra("extra_id", -1);
            type = getIntent().getIntExtra("extra_type", -1);
            tid = getIntent().getIntExtra("extra_stringinfo", -1);
            stat = getIntent().getIntExtra("extra_orderid", -1);
            mIsPersonal = getIntent().getBooleanExtra("IS_PERSONA", false);
        }
    }

    private void reqSlideDownVideos(int id) {
        Log.d("reqSlideDownVideos", "videoId=" + id + ",mIsReqDown = " + mIsReqDown);
        // Only one downward request runs at a time. arg2 keeps the requested id, which the first
        // reply uses as the video to jump to.
        if (mIsReqDown) {
            return;
        }
        mIsReqDown = true;
        CommonParam params = new CommonParam();
        params.put("cid", id);
        params.put("cate_id", tid);

        Message message = Message.obtain(this);
        message.arg1 = GET_DOWNWARD;
        message.arg2 = id; //记录要跳到视频的id
        mPresenter.shortVideoDetail(message, params);
    }

    private void reqSlideUpVideos(int id) {
        Log.d("reqSlideUpVideos", "videoId=" + id + ",mIsReqUp = " + mIsReqUp);
        // Asks for videos around the current first video; handleMessage keeps only those that come
        // before it.
        if (upwardLoadEnd) {
            return;
        }
        if (mIsReqUp) {
            return;
        }
        mIsReqUp = true;
        CommonParam params = new CommonParam();
        params.put("cid", id);
        params.put("cate_id", tid);
        Message message = Message.obtain(this);
        message.arg1 = GET_UPWARD;
        message.arg2 = id; //记录要跳到视频的id
        mPresenter.shortVideoDetail(message, params);
    }

    private void reqComments(VideoDetailInfo info, boolean isRefresh) {
        if (info == null) {
            return;
        }
        // A refresh resets the page to 1, so the reply replaces the popup contents instead of
        // being appended.
        if (isRefresh) {
            mPage = 1;
        }
        CommonParam params = new CommonParam();
        params.put("cid", info.id);
        params.put("page", mPage + "");
        params.put("type", "0");
        params.put("pcount", count + "");
        mPresenter.getCommentList(Message.obtain(this, 12), params);
        CommonParam stat = new CommonParam();
        stat.put("id", info.id);
    }

    private void showPoPwindow() {
        // The popup is built once, and dismissing it sets mPage to 0. Cached comments are shown at
        // once, before any new reply arrives.
        if (commentPopWindow == null) {
            commentPopWindow = new CommentPopWindow(this, mPageParams.toBundle());
            commentPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mPage = 0;
                }
            });
        }
        commentPopWindow.setCommentItemListener(this);
        if(commentList!=null)
            commentPopWindow.setData(commentList);
        commentPopWindow.showAtLocation(mVerticalViewPager, Gravity.BOTTOM, 0, 0);
    }


    private void initPhoneListener() {
        // 监听来电，来电时静音
        if (mPhoneListener == null) {
            // The listener is created before any player exists, so its weak reference starts
            // empty; the page transformer later points it at the current player.
            mPhoneListener = new TXPhoneStateListener(mTXVodPlayer);
        }
        TelephonyManager telephonyManager = (TelephonyManager) BaseApplication.getInstance().getSystemService(Service.TELEPHONY_SERVICE);
        telephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Static, so it holds no reference to the activity, and it holds the player only through a
     * WeakReference. It mutes during ringing or an active call and unmutes when the line is idle.
     */
    static class TXPhoneStateListener extends PhoneStateListener {
        WeakReference<TXVodPlayer> mPlayer;

        public TXPhoneStateListener(TXVodPlayer player) {
            mPlayer = new WeakReference<TXVodPlayer>(player);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            TXVodPlayer player = mPlayer.get();
            switch (state) {
                //电话等待接听
                case TelephonyManager.CALL_STATE_RINGING:
                    if (player != null)
                        player.setMute(true);
                    break;
                //电话接听
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (player != null)
                        player.setMute(true);
                    break;
                //电话挂机
                case TelephonyManager.CALL_STATE_IDLE:
                    if (player != null)
                        player.setMute(false);
                    break;
            }
        }

    }

    @Override
    protected void onResume() {
        // Resumes the current video and reports it as a new automatic start; it also removes a
        // download progress fragment that was left marked as dismissed.
        super.onResume();
        Constants.TRACK_CONTENT_TYPE = "视频";
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onResume();
        }
        if (mTXVodPlayer != null) {

            playType = "系统自动播放";
            BytedanceTrackerUtil.videoStart(BytedanceTrackerUtil.convertVideoDetail(mTCLiveInfoList.get(mCurrentPosition)), playType);
            mTXVodPlayer.resume();
        }
        if (playImg != null )
            playImg.setVisibility(View.GONE);

        checkLoadingProgress();
    }

    @Override
    protected void onPause() {
        // Only a video that is playing gets paused and tracked; clickBack picks the stop reason.
        super.onPause();
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onPause();
        }
        if (mTXVodPlayer != null) {
            if (mTXVodPlayer.isPlaying()) {
                if (!clickBack) {
                    BytedanceTrackerUtil.videoStop("系统自动停止");
                } else {
                    BytedanceTrackerUtil.videoStop("主动退出");
                }
                AliTrackerHelper.trackVideoPlay("", 0, 0, finish, mTXVodPlayer.getDuration(), AliTrackerHelper.getPlayType("系统自动播放".equals(playType)));

                mTXVodPlayer.pause();
            }
        }
    }

    protected void stopPlay(boolean clearLastFrame) {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.stopPlay(clearLastFrame);
        }
    }

    @Override
    protected void onDestroy() {
        // Resumes outside music only if this screen paused it. Players are then stopped through
        // the adapter, and the view, the current player and the call listener, unregistered with
        // LISTEN_NONE, are released.
        if (hasPausedOuterMusic){
            if (PlayManager.isPause())PlayManager.playPause();
        }
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
        super.onDestroy();
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onDestroy();
            mTXCloudVideoView = null;
        }
        stopPlay(true);
        mTXVodPlayer = null;
        if (mPhoneListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
            telephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
            mPhoneListener = null;
        }
    }

    /**
     * 点击下载视频
     */
    private void downloadVideo(final boolean isIntune) {
        // isIntune chooses between passing the file to startRecordActivity with its frame rate and
        // audio sample rate, and saving it; saving broadcasts a media scan so the gallery lists
        // the file.
        if(mVideoInfoReader == null)
            mVideoInfoReader = TXVideoInfoReader.getInstance();
        VideoDetailInfo info = mTCLiveInfoList.get(mCurrentPosition);
        File pathDir = new File(FileUtil.EXTERNAL_STORAGE, FileUtil.EXTERNAL_STORAGE + FileUtil.DIR_VIDEO);
        // The file name is the current time in milliseconds, an underscore, and the name taken
        // from the video URL.
        File file = new File(pathDir, System.currentTimeMillis() + "_" + DownloadUtil.getNameFromUrl(info.video));
        if (file.exists()) {
            if(isIntune){
                TXVideoEditConstants.TXVideoInfo videoInfo = mVideoInfoReader.getVideoFileInfo(file.getAbsolutePath());
                startRecordActivity(file.getPath(), (int)videoInfo.fps, (int)videoInfo.audioSampleRate);
            } else {
                Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                localIntent.setData(Uri.fromFile(new File(file.getAbsolutePath())));
                sendBroadcast(localIntent);
                Toast.makeText(VideoPageDetailActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if(isIntune)
            showLoading("视频加载中");
        else
            showLoading("正在下载");
        // Download callbacks post to the UI thread before touching views or dialogs.
        DownloadUtil.get().download(info.video, FileUtil.DIR_VIDEO, new DownloadUtil.DownloadListener() {
            @Override
            public void onDownloadSuccess(final String path) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mWorkLoadingProgress != null) {
                            mWorkLoadingProgress.dismiss();
                        }
                        hideLoading();
                        if(isIntune){
                            TXVideoEditConstants.TXVideoInfo videoInfo = mVideoInfoReader.getVideoFileInfo(path);
                            startRecordActivity(path, (int)videoInfo.fps, (int)videoInfo.audioSampleRate);
                        } else {
                            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                            localIntent.setData(Uri.fromFile(new File(path)));
                            sendBroadcast(localIntent);
                            Toast.makeText(VideoPageDetailActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onDownloading(final int progress) {
                TXCLog.i(TAG, "downloadVideo, progress = " + progress);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mWorkLoadingProgress != null) {
                            mWorkLoadingProgress.setProgress(progress);
                        }
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismisLoadingProgress();
                        hideLoading();
                        shortToast(R.string.tc_vod_player_activity_download_video_download_failed);
                    }
                });
            }
        });
    }

    /**
     * Linear search by video id; returns -1 when the id is absent, which handleMessage treats as
     * nothing to update.
     */
    private int findInfoPosition(int id) {
        for (int i = 0; i < mTCLiveInfoList.size(); i++) {
            if (mTCLiveInfoList.get(i).id == id) {
                return i;
            }
        }
        return -1;
    }

    private void reportShare(int id) {
        CommonParam params = new CommonParam();
        params.put("id", id);
    }


    /**
     * Builds one page per video and one TXVodPlayer per page, and keeps the players in
     * playerInfoList; pages below the first real position are empty placeholders.
     */
    class MyPagerAdapter extends PagerAdapter {
        ArrayList<PlayerInfo> playerInfoList = new ArrayList<PlayerInfo>();

        private int getReallyPosition(int position) {
            // Inverse of the pager mapping: page 10002 with offset -3 is list index 5.
            return position - UPWARD_RESERVED- mReservedOffset;
        }

        protected PlayerInfo instantiatePlayerInfo(int position) {
            // Each player renders in portrait, adapts to the video's resolution, reports to the
            // activity, caches no items and does not auto-play; pos stores the pager position.
            PlayerInfo playerInfo = new PlayerInfo();
            TXVodPlayer vodPlayer = new TXVodPlayer(VideoPageDetailActivity.this);
            vodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            vodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
            vodPlayer.setVodListener(VideoPageDetailActivity.this);
            TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
            mPlayConfig.setMaxCacheItems(0);
            vodPlayer.setConfig(mPlayConfig);
            vodPlayer.setAutoPlay(false);

            String playURL = mTCLiveInfoList.get(getReallyPosition(position)).video;
            playerInfo.playURL =playURL;
            playerInfo.txVodPlayer = vodPlayer;
            playerInfo.reviewstatus = 1;
            playerInfo.pos = position;
            playerInfoList.add(playerInfo);
            return playerInfo;
        }

        protected void destroyPlayerInfo(int position) {
            // Placeholder positions own no player. The loop removes every PlayerInfo that matches
            // the position, stopping each one and detaching its listener, so duplicates are
            // cleaned up as well.
            if (getReallyPosition(position) < 0) {
                return;
            }
            while (true) {
                PlayerInfo playerInfo = findPlayerInfo(position);
                if (playerInfo != null) {
                    playerInfo.txVodPlayer.stopPlay(true);
                    playerInfo.txVodPlayer.setVodListener(null);
                    playerInfoList.remove(playerInfo);
                } else {
                    break;
                }
            }
        }

        public PlayerInfo findPlayerInfo(int position) {
            for (int i = 0; i < playerInfoList.size(); ++i) {
                PlayerInfo playerInfo = playerInfoList.get(i);
                // Matches either a pager position or a list index, because the activity passes
                // list indexes such as mCurrentPosition while destroyPlayerInfo passes pager
                // positions.
                if (playerInfo.pos == position || getReallyPosition(playerInfo.pos) == position) {
                    return playerInfo;
                }
            }
            return null;
        }

        public PlayerInfo findPlayerInfo(TXVodPlayer player) {
            // Used by onPlayEvent to map an event back to the page that owns the player.
            for (int i = 0; i < playerInfoList.size(); ++i) {
                PlayerInfo playerInfo = playerInfoList.get(i);
                if (playerInfo.txVodPlayer == player) {
                    return playerInfo;
                }
            }
            return null;
        }

        public void onDestroy() {
            // Stops every player with its last frame cleared and forgets all of them.
            for (PlayerInfo playerInfo : playerInfoList) {
                playerInfo.txVodPlayer.stopPlay(true);
            }
            playerInfoList.clear();
        }

        @Override
        public int getCount() {
            // Zero for an empty list; otherwise the pager position just past the last video.
            // Example: 5 videos with offset -3 give 5 + 10000 - 3 = 10002 pages, with the first
            // real video at 9997.
            return mTCLiveInfoList == null || mTCLiveInfoList.isEmpty() ? 0 : mTCLiveInfoList.size() + UPWARD_RESERVED + mReservedOffset;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            final int rPosition = getReallyPosition(position);
            // Placeholder positions return a plain Object that is never added to the container;
            // getItemPosition later marks it for rebuilding.
            if (rPosition < 0) {
                return new Object();
            }

            TXCLog.i(TAG, "MyPagerAdapter instantiateItem, reallyPosition = " + rPosition);
            final VideoDetailInfo tcLiveInfo = mTCLiveInfoList.get(rPosition);

            View view = LayoutInflater.from(VideoPageDetailActivity.this).inflate(R.layout.view_player_content, null);
            // Id and tag hold the pager position, so handleMessage can find this page with
            // findViewById and the player check below can recover its list index.
            view.setId(position);
            view.setTag(position);
            final ImageView  playImg = view.findViewById(R.id.playImg);
            final ImageView  coverImageView = view.findViewById(R.id.player_iv_cover);
            coverImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // A tap on the cover toggles the current player. The data-usage preference
                    // checks mirror those in onPlayEvent, and every branch that resumes also hides
                    // the play icon.
                    if (mTXVodPlayer !=null && mTXVodPlayer.isPlaying()) {
                        mTXVodPlayer.pause();
                        if (mTXCloudVideoView != null) {
                            mTXCloudVideoView.onPause();
                        }
                        playImg.setVisibility(View.VISIBLE);
                    } else if (mTXVodPlayer != null){
                        boolean play = TinyPref.getInstance().getBoolean("pre_key_videoitem", false);
                        boolean isFirstTip = TinyPref.getInstance().getBoolean("pre_key_item_first_tip", false);
                        if ((!NetworkUtil.isWifiConnected(VideoPageDetailActivity.this) && play) || (NetworkUtil.isWifiConnected(VideoPageDetailActivity.this))) {
                            mTXVodPlayer.resume();
                            if (mTXCloudVideoView != null) {
                                mTXCloudVideoView.onResume();
                            }
                            playImg.setVisibility(View.GONE);
                        } else {
                            if(!isFirstTip){
                                shortToast("当前为非Wi-Fi环境，请注意流量消耗");
                                TinyPref.getInstance().putBoolean("pre_key_item_first_tip", true);
                                mTXVodPlayer.resume();
                                if (mTXCloudVideoView != null) {
                                    mTXCloudVideoView.onResume();
                                }
                                playImg.setVisibility(View.GONE);
                            } else{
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
            TextView contentTv = view.findViewById(R.id.contentTv);
            contentTv.setText(tcLiveInfo.description);
            TextView authorTv = view.findViewById(R.id.authorTv);
            authorTv.setText(tcLiveInfo.title);
            TextView praiseNumTv = view.findViewById(R.id.praiseNumTv);
            // A liked video never shows 0: a count of zero or less is raised to 1.
            if (tcLiveInfo.is_love) {
                if (tcLiveInfo.loves <= 0) {
                    tcLiveInfo.loves = 1;
                }
                praiseNumTv.setText(tcLiveInfo.loves + "");
            } else {
                praiseNumTv.setText(tcLiveInfo.loves + "");
            }

            TextView commentNumTv = view.findViewById(R.id.commentNumTv);
            commentNumTv.setText(tcLiveInfo.comments + "");

            ImageView praiseImg = view.findViewById(R.id.praiseImg);
            if (tcLiveInfo.is_love) {
                praiseImg.setImageResource(R.mipmap.icon_praised);
            } else {
                praiseImg.setImageResource(R.mipmap.icon_addparise);
            }
            praiseImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (!LoginManager.getInstance().isLoginValid()) {
                        LoginActivity.launch(VideoPageDetailActivity.this);
                        return;
                    }
                    // isFastClick drops rapid repeat taps before a second like request can go out.
                    if(isFastClick())
                        return;

                    CommonParam params = new CommonParam();
                    params.put("cid", tcLiveInfo.id);
                    params.put("type", 1);
                    Message message = Message.obtain(VideoPageDetailActivity.this);
                    message.arg2 = tcLiveInfo.id;
                    if (tcLiveInfo.is_love) {
                        message.arg1 = DELETE_PRAISE;
                    } else {
                        message.arg1 = ADD_PRAISE;
                    }
                    mPresenter.addLike(message, params);
                    IndexTracker.trackLikeClick(mPageParams.getSource(), tcLiveInfo);
                }
            });

            View commentImg = view.findViewById(R.id.commentImg);
            commentImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    showPoPwindow();
                }
            });
            View shareImg = view.findViewById(R.id.shareImg);
            shareImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    String url = tcLiveInfo.cover;
                    Log.d("share_url", "share_url=" + tcLiveInfo.share);
                    showShareDialog(tcLiveInfo, tcLiveInfo.title, url, tcLiveInfo.description, TextUtils.isEmpty(tcLiveInfo.share)?shareUrl:tcLiveInfo.share);
                }
            });

            final TXCloudVideoView videoView = view.findViewById(R.id.player_cloud_view);
            PlayerInfo playerInfo = null;
            // After a praise reply has rebuilt the current page, isPlaying is set: the existing
            // player is moved onto the new video view and resumed instead of being replaced, and
            // the flag is cleared.
            if (mCurrentPosition == getReallyPosition((Integer) view.getTag()) && isPlaying) {
                isPlaying = false;
                playerInfo = findPlayerInfo(mCurrentPosition);
                playerInfo.txVodPlayer.setPlayerView(videoView);
                playerInfo.txVodPlayer.resume();
            } else {

                // The cover load is skipped while the activity is finishing.
                if (!isFinishing())
                    Glide.with(VideoPageDetailActivity.this).load(tcLiveInfo.cover).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // A cover whose height-to-width ratio exceeds 12/9 fills the view with
                            // CENTER_CROP; any other cover uses FIT_CENTER. Example: 1080x1920
                            // gives 17280 > 12960 and is cropped, while 1920x1080 gives 9720 <
                            // 23040 and is fitted.
                            if (resource.getIntrinsicHeight() * 9 > resource.getIntrinsicWidth() * 12) {
                                coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            } else {
                                coverImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                            return false;
                        }
                    }).into(coverImageView);
                // Otherwise a new player is created for this page and started from its URL; with
                // auto play off it only prepares until onPlayEvent resumes the current one.
                playerInfo = instantiatePlayerInfo(position);
                playerInfo.playerView = videoView;
                playerInfo.cover = coverImageView;
                playerInfo.txVodPlayer.setPlayerView(videoView);
                playerInfo.txVodPlayer.startPlay(playerInfo.playURL);
            }


            final FlutteringLayout rootView = view.findViewById(R.id.heart_layout);
            final PlayerInfo finalPlayerInfo = playerInfo;


            // A double tap floats three or four hearts at the touch point, but sends a like only
            // when the video is not yet liked and no double-tap like is pending; login is required
            // first.
            final GestureDetector gestureDetector = new GestureDetector(VideoPageDetailActivity.this, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (!LoginManager.getInstance().isLoginValid()) {

                        LoginActivity.launch(VideoPageDetailActivity.this);
                        return true;
                    }

                    float x = e.getRawX();
                    float y = e.getRawY();
                    rootView.setmStartPointF(new PointF(x, y));
                    if (Math.random() > 0.5) {
                        rootView.addHeart();
                    }
                    rootView.addHeart();
                    rootView.addHeart();
                    rootView.addHeart();

                    if (!tcLiveInfo.is_love && !likeLoding) {
                        likeLoding = true;
                        CommonParam params = new CommonParam();
                        params.put("cid", tcLiveInfo.id);
                        params.put("type", 1);
                        Message message = Message.obtain(VideoPageDetailActivity.this);
                        message.arg2 = tcLiveInfo.id;
                        message.arg1 = ADD_PRAISE;
                        mPresenter.addLike(message, params);
                        IndexTracker.trackLikeClick(mPageParams.getSource(), tcLiveInfo);
                        return super.onDoubleTap(e);
                    } else {
                        return true;
                    }

                }

                // onDown returns true so the detector keeps receiving the gesture and can report
                // taps.
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // A single tap pauses this page's own player if it is playing; otherwise it
                    // resumes the current player and reports a manual start.
                    if (finalPlayerInfo.txVodPlayer != null && finalPlayerInfo.txVodPlayer.isPlaying()) {
                        BytedanceTrackerUtil.videoStop("主动停止");
                        AliTrackerHelper.trackVideoPlay("", 0, 0, finish, mTXVodPlayer.getDuration(), AliTrackerHelper.getPlayType("系统自动播放".equals(playType)));
                        finalPlayerInfo.txVodPlayer.pause();
                        if (playImg != null) {
                            playImg.setVisibility(View.VISIBLE);
                        }
                    } else if (mTXVodPlayer != null) {
                        playType = "主动播放";
                        VideoDetail videoDetail = BytedanceTrackerUtil.convertVideoDetail(mTCLiveInfoList.get(mCurrentPosition));
                        videoDetail.video.playtime = String.valueOf(mTXVodPlayer.getDuration());
                        BytedanceTrackerUtil.videoStart(videoDetail, playType);
                        mTXVodPlayer.resume();
                        if (mTXCloudVideoView != null) {
                            mTXCloudVideoView.onResume();
                        }
                        playImg.setVisibility(View.GONE);
                    }
                    return super.onSingleTapConfirmed(e);

                }

            });
            rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return gestureDetector.onTouchEvent(event);
                }
            });

            final RecyclerView mRecyclerView = view.findViewById(R.id.recycler_reward);
            final TextView rewardTv = view.findViewById(R.id.rewardTv);
            final View rewardLayout = view.findViewById(R.id.rewardLv);

            final View tagLayout = view.findViewById(R.id.tagLayout);
            final TextView card_tag1 = view.findViewById(R.id.card_tag1);
            final TextView card_tag2 = view.findViewById(R.id.card_tag2);
            final TextView card_tag3 = view.findViewById(R.id.card_tag3);

            // Items with adv_type above 0 are ads: they show their tags and hide the share,
            // comment and like controls. All other items show those controls.
            if (tcLiveInfo.adv_type > 0) {
                // 视频类型的广告
                tagLayout.setVisibility(View.VISIBLE);
                initTagView(card_tag1,card_tag2,card_tag3,tcLiveInfo.tags);
                view.findViewById(R.id.shareImg).setVisibility(View.GONE);
                view.findViewById(R.id.commentImg).setVisibility(View.GONE);
                praiseImg.setVisibility(View.GONE);
                praiseNumTv.setVisibility(View.GONE);
                commentNumTv.setVisibility(View.GONE);
            } else {
                tagLayout.setVisibility(View.GONE);
                view.findViewById(R.id.tagTv1).setVisibility(View.GONE);
                praiseNumTv.setVisibility(View.VISIBLE);
                commentNumTv.setVisibility(View.VISIBLE);
                view.findViewById(R.id.shareImg).setVisibility(View.VISIBLE);
                view.findViewById(R.id.commentImg).setVisibility(View.VISIBLE);
                praiseImg.setVisibility(View.VISIBLE);
            }

            container.addView(view);

            return view;
        }

        private void initTagView(TextView card_tag1, TextView card_tag2, TextView card_tag3,List<Tag> tags) {
            // One or two tags fill that many labels. An empty list hides all three. Any other
            // count fills all three and reads tags 0 to 2.
            if (tags.size() == 1) {
                card_tag1.setVisibility(View.VISIBLE);
                card_tag2.setVisibility(View.GONE);
                card_tag3.setVisibility(View.GONE);
                setTagView(card_tag1,tags.get(0));
            } else if (tags.size() == 2) {
                card_tag1.setVisibility(View.VISIBLE);
                card_tag2.setVisibility(View.VISIBLE);
                card_tag3.setVisibility(View.GONE);
                setTagView(card_tag1,tags.get(0));
                setTagView(card_tag2, tags.get(1));

            } else if (tags.isEmpty()) {
                card_tag1.setVisibility(View.GONE);
                card_tag2.setVisibility(View.GONE);
                card_tag3.setVisibility(View.GONE);
            } else  {
                card_tag1.setVisibility(View.VISIBLE);
                card_tag2.setVisibility(View.VISIBLE);
                card_tag3.setVisibility(View.VISIBLE);
                setTagView(card_tag1, tags.get(0));
                setTagView(card_tag2, tags.get(1));
                setTagView(card_tag3, tags.get(2));

            }

        }

        private void setTagView(TextView tagView, Tag tag) {
            // mutate gives this view its own background state, so recolouring it leaves other
            // views that share the drawable untouched. The fill is transparent with a 1-pixel
            // border in the tag's colour; Color.parseColor throws IllegalArgumentException on a
            // colour string it cannot parse.
            GradientDrawable gradientDrawable = (GradientDrawable) tagView.getBackground().mutate();
            int colorTmp = Color.parseColor(tag.border_color);
            gradientDrawable.setColor(Color.parseColor("#00000000"));
            gradientDrawable.setStroke(1, colorTmp);
            gradientDrawable.setCornerRadius(PixelUtil.dp2px(2));
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            tagView.setPadding(PixelUtil.dp2px(3),PixelUtil.dp2px(2),PixelUtil.dp2px(3),PixelUtil.dp2px(2));
            tagView.setTextColor(Color.parseColor(tag.getFont_color()));
            tagView.setText(tag.name);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Stops and removes the page's players; the view is removed only for real pages, since
            // placeholders were never added.
            destroyPlayerInfo(position);
            if (object instanceof View) {
                container.removeView((View) (object));
            }

        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reserved placeholders are rebuilt so a video prepended onto them gets a real page.
            return object instanceof View ? POSITION_UNCHANGED : POSITION_NONE;
        }
    }

    /**
     * Progress fragment for downloads; it can be null, so every download callback checks it first.
     */
    private VideoWorkProgressFragment mWorkLoadingProgress;
    /**
     * One-shot flag set by praise replies that makes instantiateItem reuse the current page's
     * player.
     */
    private boolean isPlaying;

    /**
     * Per-page state: pos is the pager position, isStop marks a player stopped by a swipe that
     * must restart from playURL, isBegin is set on the first I-frame, and cover is shown again
     * when the page is left.
     */
    class PlayerInfo {
        public TXVodPlayer txVodPlayer;
        public String playURL;
        public ImageView cover;
        public View playerView;
        public boolean isBegin;
        public boolean isStop;
        public int pos;
        public int reviewstatus;
    }

    private void initWorkLoadingProgress() {
        // Creates the fragment once, with no stop listener, and resets its progress to 0 on every
        // call.
        if (mWorkLoadingProgress == null) {
            mWorkLoadingProgress = VideoWorkProgressFragment.newInstance("正在下载");
            mWorkLoadingProgress.setOnClickStopListener(null);
        }
        mWorkLoadingProgress.setProgress(0);

    }

    private void dismisLoadingProgress() {
        // Removes the fragment only while it is attached, then marks it dismissed.
        if (mWorkLoadingProgress != null && mWorkLoadingProgress.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(mWorkLoadingProgress)
                    .commit();
            mWorkLoadingProgress.setDismissed(true);
        }

    }

    private void startRecordActivity(String videoPath, int framerate, int bitrate) {
    }

    private void updateAllUser(int position) {
    }

    private void checkLoadingProgress() {
        if (mWorkLoadingProgress == null) {
            return;
        }
        // Run from onResume to remove a fragment that was marked dismissed while it was still
        // attached.
        if (mWorkLoadingProgress.isAdded() && mWorkLoadingProgress.isDismissed()) {
            dismisLoadingProgress();
        }
    }

    @Subscriber(tag = "16")
    public void loginOk(String action) {
        // An event with tag 16 and a string payload reloads the current video's first comment
        // page.
        onRefresh();//刷新评论列表
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

}
