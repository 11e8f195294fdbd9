/*
 * Plays a vertically swiped feed of videos from one album, with a Tencent VOD player for each
 * instantiated page, and lets the user like, comment on, collect, report, share and change the
 * speed of the selected video. Start-up requests the first video, and handleMessage routes each
 * presenter reply by arg1. Page selection then triggers chained requests for videos below and
 * above the current one. MyPagerAdapter maps pager positions to indexes in mTCLiveInfoList through
 * a large reserved offset, so videos can be prepended without moving existing pages; it creates a
 * PlayerInfo per page and destroys it when the page leaves. The page transformer picks the current
 * player in mTXVodPlayer, the lifecycle methods pause and resume it, and onDestroy saves viewing
 * progress to the local database for logged-in users.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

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

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.markmjw.platform.ShareModel;

import com.badoo.mobile.util.WeakHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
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
import com.calratra.radiopeanut.manager.provider.QQUiListener;
import com.calratra.radiopeanut.mvp.modle.CommentResult;
import com.calratra.radiopeanut.mvp.modle.Tag;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.info.NextVideo;
import com.calratra.radiopeanut.mvp.modle.info.ShareUrl;
import com.calratra.radiopeanut.mvp.modle.info.VideoDetailInfo;
import com.calratra.radiopeanut.mvp.modle.info.detail.Video;
import com.calratra.radiopeanut.mvp.modle.info.detail.VideoDetail;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ReportActivity;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.tcvideo.VideoWorkProgressFragment;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.DownloadUtil;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.CommentPopWindow;
import com.calratra.radiopeanut.widget.CustomVerticalViewPager;
import com.calratra.radiopeanut.widget.FlutteringLayout;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import com.calratra.radiopeanut.widget.dialog.SpeedDialog;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.tauth.Tencent;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
 * 视频垂直滑动
 */

public class VideoVerticalDetailActivity extends BaseActivity<IndexPresent> implements ITXVodPlayListener, CommentPopWindow.CommentItemListener, CommentDialog.CommentClickListener, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Custom vertical pager. Its mCannotScrollCount is set to the first real pager position
     * (UPWARD_RESERVED + mReservedOffset) each time that position changes.
     */
    @BindView(R.id.view_main)
    CustomVerticalViewPager mVerticalViewPager;

    @BindView(R.id.back)
    View back;

    @BindView(R.id.loadingView)
    View loadingView;

    /**
     * Views of the page the transformer last saw at rest. onPlayEvent, onResume, onPause and the
     * tap handlers act on these fields, which are reassigned each time a page settles.
     */
    TXCloudVideoView mTXCloudVideoView;
    ImageView mIvCover;
    ImageView playImg;

    /**
     * Player of the selected page. It is one of the PlayerInfo players owned by mAdapter, not a
     * separate instance. The page transformer reassigns it, and the lifecycle, tap, speed and
     * tracking code act on it.
     */
    private TXVodPlayer mTXVodPlayer;

    /**
     * Loaded videos in display order. Downward results are appended and upward results are
     * inserted at index 0, so an index here differs from a pager position by UPWARD_RESERVED +
     * mReservedOffset.
     */
    private List<NextVideo> mTCLiveInfoList;

    /**
     * Index into mTCLiveInfoList of the selected video, not its pager position. An upward insert
     * increments it so it keeps pointing at the same video.
     */
    private int mCurrentPosition;
    CommentList commentList;
    ImageManager imageManager;
    private int videoId;
    int view_prize;
    private int sort;

    WeakHandler mWeakHandler;

    private int mLaseDeleteVideoId = -1;

    /**
     * Request codes passed with each presenter call. handleMessage matches the reply on arg1
     * against the same value; some requests use bare literals instead (3, 12, 14, 16, 20).
     */
    private static final int ADD_FAV = 1;//收藏
    private static final int DEL_FAV = 2;//取消收藏

    private static final int ADD_PRAISE = 275;//点赞
    private static final int BLOCK_USER = 276;//屏蔽用户
    private static final int DEL_VIDEO = 277;//删除视频
    private static final int DELETE_PRAISE = 278;//取消点赞
    private static final int ADD_COMMENT_LIKE = 279;
    private static final int FIRST_VIDEO = 280;

    private int tid;

    private boolean isInResume;

    private boolean isFirstLoad;

    private boolean isPlaying;

    /**
     * Total length stored when a player reports event 2009.
     */
    private float duration;

    /**
     * Set when initData paused the app's audio player, so onDestroy resumes only audio that this
     * screen itself paused.
     */
    private boolean hasPausedOuterMusic;

    /**
     * Becomes true when a player reports event 2006 and false again on event 2003. It is passed to
     * trackVideoPlay as the finished flag.
     */
    private boolean finish;

    private boolean isLoading;

    private VideoWorkProgressFragment mWorkLoadingProgress;
    CommentPopWindow commentPopWindow;
    private MyPagerAdapter mAdapter;
    private CommentDialog mCommentDlg;

    /**
     * Wall-clock start of the current play span. Each tracked start resets it, and it is passed
     * through AliTrackerHelper.getPlayTime when the span is reported.
     */
    private long currentPlayTime;

    private static final int GET_DOWNWARD = 272;
    private static final int GET_UPWARD = 273;

    private static final PageTrackParams mPageParams = PageTrackParams.getParams(10);

    /**
     * Pager positions kept free above the first loaded video. The first video sits at
     * UPWARD_RESERVED + mReservedOffset, and each prepended video takes the free slot just above
     * it, so this many upward inserts are possible before the first real position reaches zero.
     */
    private static final int UPWARD_RESERVED = 10000;
    /**
     * List size after the latest downward reply. While it is at most 6, each reply immediately
     * requests the next video, which fills a short buffer ahead of the user.
     */
    private int loadCount = 0;
    private int upwardLoadCount = 0;
    /**
     * Set when a reply for that direction carries no playable video; page selection then stops
     * asking for more in that direction.
     */
    private boolean loadEnd;
    private boolean upwardLoadEnd = false;
    private boolean isFirst = true;

    private boolean mIsOwn = false;
    private boolean mIsPersonal = false;
    /**
     * When true, commenting from the popup skips the login check.
     */
    private boolean comment;
    /**
     * Comment page being requested. reqComments resets it to 1 on refresh and loadMore advances
     * it; count is the page size sent as pcount.
     */
    private int mPage = 1;
    private int count = 20;

    /**
     * In-flight flags. Each is set when a request goes out and cleared by its success or failure
     * reply, so repeated page selections do not issue a second request in the same direction.
     */
    private boolean mIsReqDown = false;
    private boolean mIsReqUp = false;
    ShareDialog mShareDialog;
    /**
     * Id of the item in the share dialog last opened. onShareEvent reports a share for it and
     * ignores the event while it is 0.
     */
    private int shareId;
    String shareUrl;
    private ShareUrl.ShareInfo mShareInfo;

    /**
     * Zero or negative; each upward insert decrements it by one. Example: list [A] with offset 0
     * has A at pager 10000 and getCount 10001. After prepending B the list is [B, A] with offset
     * -1, so B is at 9999, A is still at 10000, and getCount is still 10001.
     */
    private int mReservedOffset = 0;
    private PhoneStateListener mPhoneListener = null;
    private boolean isNewAdapter;

    /**
     * Tracking label. It is set to system auto-play for automatic starts and to active play after
     * a tap, and comparing it to the auto-play literal selects the play type that trackVideoPlay
     * reports.
     */
    private String playType = "系统自动播放";
    /**
     * Playback rate chosen in the speed dialog. It is applied to the current player at once and to
     * every player started later in instantiateItem or the page transformer.
     */
    private float speed = 1.0F;
    /**
     * Set by the back button and by onBackPressed before finishing, so onPause reports the stop as
     * a user exit rather than a system stop.
     */
    private boolean clickBack = false;
    /**
     * Set after a comment is sent. The next comment-list reply clears it and writes the new total
     * into the current page's comment counter.
     */
    private boolean addOk;
    private int commentPos;
    /**
     * Comment being replied to, or null for a top-level comment. showCommentView records it and
     * sendComment passes it to the tracker.
     */
    private Comment mLastChooseComment;
    private VideoDetailInfo mLastFavInfo;
    private String albumName;
    private TXVideoInfoReader mVideoInfoReader;
    /**
     * Tracking snapshot of the video whose play span started last. trackVideoPlay returns without
     * reporting while it is null.
     */
    private VideoDetail curVideoDetail;
    /**
     * Delay in seconds before addContentViews sends its request, copied from the first video's
     * detail.
     */
    int second;

    /**
     * Returns true only when the given epoch-millisecond time is more than 24 hours before the
     * start of today in the local time zone. Midnight is found by formatting now as a date and
     * parsing it back. With midnight T, T minus 25 hours gives true, T minus 1 hour gives false,
     * and any time after T gives a negative difference and false.
     */
    private boolean isYeaterday(long time) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String startTime = sdf.format(date);
        try {
            date = sdf.parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        long time1 = date.getTime() - time;
        if (time1 > 0) {
            if (time1 > 24 * 60 * 60 * 1000L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Schedules one addContentViews request for videoId, to run after second seconds. The stored
     * key holds seconds, hence the multiplication by 1000 before the date check. The request is
     * scheduled only when the stored value is 0 or isYeaterday accepts it, and the key is written
     * back to 0 first.
     */
    protected void addContentViews() {
        long time = TinyPref.getInstance().getLong("content_view_over");
        if (time == 0 || isYeaterday(time * 1000)) {
            TinyPref.getInstance().putLong("content_view_over", 0);
            mWeakHandler = new WeakHandler();
            // videoId is read when the runnable fires, not when it is posted; with second at 0 it
            // runs on the next pass of the handler.
            mWeakHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CommonParam commonParam = new CommonParam();
                    commonParam.put("cid", videoId);
                    commonParam.put("type", 3);
                    mPresenter.addContentViews(Message.obtain(VideoVerticalDetailActivity.this), commonParam);
                }
            }, second * 1000);
        }

    }

    /**
     * Keeps the screen on for the whole activity while videos play, and returns the layout to
     * inflate.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_videopage_detail;
    }


    /**
     * Starts the screen for one video. sort decides which presenter call counts as downward in
     * reqSlideDownVideos, and tid (stored under extra_stringinfo) is sent as cid in each album
     * request.
     */
    public static void launch(Context context, int videoId, int sort, int tid) {
        Intent intent = new Intent(context, VideoVerticalDetailActivity.class);
        intent.putExtra("extra_id", videoId);
        intent.putExtra("extra_type", sort);
        intent.putExtra("extra_stringinfo", tid);
        context.startActivity(intent);
    }

    /**
     * Same extras plus IS_PERSONA. When it is true, restartPlay pauses at the end of a video
     * instead of resuming.
     */
    public static void launch(Context context, int videoId, int orderType, int tid, boolean isPersonal) {
        Intent intent = new Intent(context, VideoVerticalDetailActivity.class);
        intent.putExtra("extra_id", videoId);
        intent.putExtra("extra_type", orderType);
        intent.putExtra("extra_stringinfo", tid);
        intent.putExtra("IS_PERSONA", isPersonal);
        context.startActivity(intent);
    }

    public static void launch(Context context, int videoId, int orderType, int tid, int orderId) {
        Intent intent = new Intent(context, VideoVerticalDetailActivity.class);
        intent.putExtra("extra_id", videoId);
        intent.putExtra("extra_type", orderType);
        intent.putExtra("extra_stringinfo", tid);
        intent.putExtra("extra_orderid", orderId);
        context.startActivity(intent);
    }

    /**
     * Missing extras fall back to -1, and to false for IS_PERSONA. Any sort other than 0,
     * including -1, selects the swapped pair of presenter calls in reqSlideDownVideos and
     * reqSlideUpVideos.
     */
    private void parseIntent() {
        if (getIntent() != null) {
            videoId = getIntent().getIntExtra("extra_id", -1);
            sort = getIntent().getIntExtra("extra_type", -1);
            tid = getIntent().getIntExtra("extra_stringinfo", -1);
            mIsPersonal = getIntent().getBooleanExtra("IS_PERSONA", false);
        }
    }

    /**
     * Registers for call-state changes. The listener mutes the player it was built with while the
     * phone rings or a call is active, and unmutes it on idle. It is built once and unregistered
     * in onDestroy.
     */
    private void initPhoneListener() {
        if (mPhoneListener == null) {
            mPhoneListener = new TXPhoneStateListener(mTXVodPlayer);
        }
        TelephonyManager tm = (TelephonyManager) BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }


    /**
     * Requests page mPage of comments for the item's video, with request code 12 and page size
     * count; handleMessage processes the reply under arg1 12. A null item is ignored.
     */
    private void reqComments(NextVideo item, boolean isRef) {
        if (item == null)
            return;

        if (isRef)
            mPage = 1;
        CommonParam commonParam = new CommonParam();
        commonParam.put("content_id", item.video.id);
        commonParam.put("cid", tid);
        commonParam.put("page", "" + mPage);
        commonParam.put("type", "0");
        commonParam.put("pcount", "" + count);
        mPresenter.getCommentList(Message.obtain(this, 12), commonParam);
        CommonParam param = new CommonParam();
        param.put("id", item.video.id);
    }

    /**
     * Order matters here. The intent is parsed before anything reads videoId, tid or sort, and the
     * list and adapter exist before the first-video request, whose reply replaces the adapter and
     * positions the pager.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK); // 设置底部状态条颜色
        }
        initDrawable();
        parseIntent();
        initSwipeRefresh();
        back.setVisibility(View.VISIBLE);
        mTCLiveInfoList = new ArrayList<>();
        initPhoneListener();
        mAdapter = new MyPagerAdapter();
        mVerticalViewPager.setAdapter(mAdapter);
        // Only one page on each side of the selection is kept, so players are created just for the
        // selected page and its neighbours.
        mVerticalViewPager.setOffscreenPageLimit(1);

        // If the app's audio player is playing, it is paused and an event with tag 21 is posted.
        // hasPausedOuterMusic lets onDestroy resume it later.
        if (PlayManager.isPlaying()) {
            PlayManager.playPause();
            hasPausedOuterMusic = true;
            EventBusManager.getInstance().post("1", "21");
        }
        mVerticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Converts the pager position to a list index, stops the video being left, loads
            // comments for the new one, and tops up the list in either direction. Reserved
            // placeholder positions map to negative indexes and are ignored.
            @Override
            public void onPageSelected(int position) {
                int pos = (position - UPWARD_RESERVED - mReservedOffset);
                if (pos < 0) return;
                mCurrentPosition = pos;
                NextVideo video = mTCLiveInfoList.get(mCurrentPosition);
                Log.e(TAG, "mCurrentPosition=" + mCurrentPosition + " " + video.video.title + " " + video.video.video);
                reqComments(video, true);
                // Only the player found at the new index minus one is stopped outright; isStop
                // then makes the transformer restart it with startPlay. Swiping from index 3 to 4
                // finds index 3's player, which is mTXVodPlayer, and stops it. Swiping up from 3
                // to 2 finds index 1's player, which is not mTXVodPlayer, so the else branch
                // rewinds and pauses mTXVodPlayer, still index 3's player.
                if (mTXVodPlayer != null && mTXVodPlayer.isPlaying()) {
                    if (mCurrentPosition > 0) {
                        PlayerInfo player = mAdapter.findPlayerInfo(mCurrentPosition - 1);
                        if (player != null && player.txVodPlayer == mTXVodPlayer) {
                            player.isStop = true;
                            player.txVodPlayer.stopPlay(false);
                            if (player.cover != null)
                                player.cover.setVisibility(View.VISIBLE);
                        } else {
                            mTXVodPlayer.seek(0);
                            mTXVodPlayer.pause();
                        }
                    } else {
                        mTXVodPlayer.seek(0);
                        mTXVodPlayer.pause();
                    }
                    BytedanceTrackerUtil.videoStop("切换节目");
                    trackVideoPlay("", 0, 0, finish, mTXVodPlayer.getDuration(), AliTrackerHelper.getPlayType("系统自动播放".equals(playType)));
                }

                // Requests more videos below when the new index is second to last, or while fewer
                // than 6 videos are loaded. Example: with 8 videos, selecting index 6 asks for the
                // video after index 7.
                if (((position - UPWARD_RESERVED - mReservedOffset) == mTCLiveInfoList.size() - 2 && !loadEnd) ||
                        (!loadEnd && mTCLiveInfoList.size() < 6)) {

                    NextVideo lastVideo = mTCLiveInfoList.get(mTCLiveInfoList.size() - 1);
                    loadCount = 0;
                    reqSlideDownVideos(lastVideo.video.id);
                }

                // Requests more videos above whenever the selection is within the first three
                // indexes. reqSlideUpVideos drops the call when upwardLoadEnd is set or a request
                // is already pending.
                if ((position - UPWARD_RESERVED - mReservedOffset) <= 2 && !upwardLoadEnd) {
                    reqSlideUpVideos(mTCLiveInfoList.get(0).video.id);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Serves as the hook for a page coming to rest, because only calls with position exactly 0
        // proceed. It points mIvCover, playImg and mTXCloudVideoView at that page and opens a
        // tracking span if its player is not playing. It then restarts a player stopped by
        // onPageSelected with startPlay at the current speed, or resumes a paused one, and makes
        // it mTXVodPlayer.
        mVerticalViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                if (position != 0) return;
                Log.d(TAG, "transformPage:position=" + position);
                ViewGroup parent = (ViewGroup) page;
                mIvCover = parent.findViewById(R.id.player_iv_cover);
                playImg = parent.findViewById(R.id.playImg);
                mTXCloudVideoView = parent.findViewById(R.id.player_cloud_view);

                // The lookup uses mCurrentPosition, which onPageSelected has already updated. The
                // method returns early when no player is recorded for it.
                PlayerInfo player = mAdapter.findPlayerInfo(mCurrentPosition);
                if (player == null) return;
                if (!player.txVodPlayer.isPlaying()) {
                    playType = "系统自动播放";
                    curVideoDetail = BytedanceTrackerUtil.convertVideoDetail(mTCLiveInfoList.get(mCurrentPosition));
                    curVideoDetail.video.playtime = String.valueOf(player.txVodPlayer.getDuration());
                    currentPlayTime = System.currentTimeMillis();
                    BytedanceTrackerUtil.videoStart(curVideoDetail, playType);
                }

                if (player.isStop) {
                    player.txVodPlayer.setRate(speed);
                    player.txVodPlayer.startPlay(player.playURL);
                    mTXVodPlayer = player.txVodPlayer;
                } else {
                    player.txVodPlayer.resume();
                    mTXVodPlayer = player.txVodPlayer;
                }
                if (playImg != null) {
                    playImg.setVisibility(View.GONE);
                }

                if (mIvCover != null)
                    mIvCover.setVisibility(View.INVISIBLE);
            }
        });

        isNewAdapter = true;

        imageManager = new ImageManager(this);

        showLoading();
        // The first request carries the album as cid and the video id; FIRST_VIDEO tags the reply,
        // and arg2 carries the id.
        CommonParam param = new CommonParam();
        param.put("cid", tid);
        param.put("id", videoId);
        Message obtain = Message.obtain(VideoVerticalDetailActivity.this, FIRST_VIDEO);
        obtain.arg2 = videoId;
        mPresenter.getAlbumVideoDetial(obtain, param);

    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        shortToast(message);
    }

    /**
     * Single entry point for presenter replies. A reply with what 1001 is dispatched on arg1 to
     * the matching request code. Any other what goes to the second branch, which only clears
     * in-flight flags and loading state so the same action can run again. Loading views are hidden
     * before either branch.
     */
    @Override
    public void handleMessage(Message msg) {
        loadingView.setVisibility(View.GONE);
        hideLoading();
        if (msg.what == 1001) {
            if (msg.arg1 == FIRST_VIDEO) {
                // Copies the detail into a NextVideo and replaces the adapter with an empty one.
                // The video is placed at pager position UPWARD_RESERVED + mReservedOffset, which
                // also becomes the scroll limit. Moving the pager there fires onPageSelected, and
                // with one video at index 0 that starts both the downward and upward request
                // chains.
                VideoDetail videoDetail = (VideoDetail) msg.obj;
                // The prize flag and delay come from this detail. addContentViews is scheduled
                // only when the flag is 1 and the login is valid.
                second = videoDetail.view_content_prize_second;
                if (videoDetail.view_content_prize == 1 && LoginManager.getInstance().isLoginValid()) {
                    view_prize = videoDetail.view_content_prize;
                    addContentViews();
                }
                NextVideo video = new NextVideo();
                video.video = videoDetail.video;
                video.comments = videoDetail.comments;
                video.is_love = videoDetail.is_love;
                video.desc = videoDetail.desc;
                video.xcx_url = videoDetail.xcx_url;
                video.shareUrl = videoDetail.share_url;
                mAdapter = new MyPagerAdapter();
                mVerticalViewPager.setAdapter(mAdapter);
                mTCLiveInfoList.clear();
                albumName = videoDetail.title;
                if (video.video != null && !TextUtils.isEmpty(video.video.video)) {
                    mTCLiveInfoList.add(video);
                    mAdapter.notifyDataSetChanged();
                    mVerticalViewPager.setCurrentItem(mReservedOffset + UPWARD_RESERVED);
                    mVerticalViewPager.mCannotScrollCount = mReservedOffset + UPWARD_RESERVED;
                }
                video.shareUrl = videoDetail.share_url;
                // These lines run even when the video was not added. They read video.video, so a
                // reply without a video object skips them.
                if (video.video == null) return;
                // Marks the record and tags it with the album name before it goes into the local
                // video table, where onDestroy later queries it to store progress.
                video.video.editor = "1";
                videoDetail.video.albumName = albumName;
                DaoUtils.getDbVideoManager().insertVideoModel(videoDetail.video);
            } else if (msg.arg1 == GET_DOWNWARD) {
                // mIsReqDown is cleared first so the follow-up request below can go out. An empty
                // reply marks the end below. A real video is saved locally and appended. While the
                // list holds at most 6 videos the next one is requested at once; beyond that,
                // another is requested only if the selection is within two pages of the end.
                // Example: a list of 4 after this reply asks for a fifth straight away.
                mIsReqDown = false;
                NextVideo videoInfo = (NextVideo) msg.obj;
                if (videoInfo == null || videoInfo.video == null || TextUtils.isEmpty(videoInfo.video.video)) {
                    loadEnd = true;
                    return;
                }
                videoInfo.video.albumName = albumName;
                videoInfo.video.contentid = tid;
                videoInfo.video.editor = "1";
                DaoUtils.getDbVideoManager().insertVideoModel(videoInfo.video);
                mTCLiveInfoList.add(videoInfo);
                mAdapter.notifyDataSetChanged();
                loadCount = mTCLiveInfoList.size();
                if (loadCount <= 6) {
                    reqSlideDownVideos(mTCLiveInfoList.get(mTCLiveInfoList.size() - 1).video.id);
                } else {
                    if ((mCurrentPosition + UPWARD_RESERVED + mReservedOffset) >= mAdapter.getCount() - 2 && !loadEnd) {
                        reqSlideDownVideos(mTCLiveInfoList.get(mTCLiveInfoList.size() - 1).video.id);
                    }
                }
            } else if (msg.arg1 == GET_UPWARD) {
                // An empty reply ends upward loading, and a video already in the list (by
                // NextVideo equality) is dropped after being saved. Otherwise the video is
                // prepended. Decrementing mReservedOffset and incrementing mCurrentPosition
                // together keep every existing video at its old pager position and keep the
                // selection on the same video.
                mIsReqUp = false;
                NextVideo videoInfo = (NextVideo) msg.obj;
                if (videoInfo == null || videoInfo.video == null || TextUtils.isEmpty(videoInfo.video.video)) {
                    upwardLoadEnd = true;
                    return;
                }
                videoInfo.video.albumName = albumName;
                videoInfo.video.contentid = tid;
                videoInfo.video.editor = "1";
                DaoUtils.getDbVideoManager().insertVideoModel(videoInfo.video);
                if (mTCLiveInfoList.contains(videoInfo)) {
                    return;
                }
                List<NextVideo> tempList = new ArrayList<>();
                tempList.addAll(mTCLiveInfoList);
                mTCLiveInfoList.clear();
                mTCLiveInfoList.add(videoInfo);
                mTCLiveInfoList.addAll(tempList);
                mReservedOffset--;
                mCurrentPosition++;
                mVerticalViewPager.mCannotScrollCount = mReservedOffset + UPWARD_RESERVED;
                mAdapter.notifyDataSetChanged();
                Log.e("mCurrentPosition", "--------------------------prevideo " + mCurrentPosition + " " + mTCLiveInfoList.size());
                // Keeps prepending while the selection is at index 0 or 1, so a short history
                // above fills in without further swipes.
                if (mCurrentPosition <= 1) {
                    reqSlideUpVideos(mTCLiveInfoList.get(0).video.id);
                }
            } else if (msg.arg1 == 12) {
                // A page-1 reply replaces the cached commentList and the data of an open popup.
                // Later pages are appended to the open popup only, so the cache holds page 1
                // alone. A closed popup receives the cache the next time showPoPwindow runs.
                CommentList list = (CommentList) msg.obj;
                if (mPage == 1)
                    commentList = list;
                if (commentPopWindow != null && commentPopWindow.isShowing() && mPage == 1) {
                    commentPopWindow.setData(commentList);
                } else {
                    if (commentPopWindow != null && commentPopWindow.isShowing()) {
                        commentPopWindow.addData(list);
                    }
                }
                // Handles the reload that follows a sent comment. The current page view is found
                // by its id, which instantiateItem set to its pager position, and its counter is
                // set to the reply's total.
                if (addOk) {
                    addOk = false;
                    View reallyPosition = mVerticalViewPager.findViewById(mCurrentPosition + UPWARD_RESERVED + mReservedOffset);
                    TextView commentNumTv = reallyPosition.findViewById(R.id.commentNumTv);
                    commentNumTv.setText("" + list.total);
                    mAdapter.notifyDataSetChanged();
                }
            } else if (msg.arg1 == 3) {
                // The comment was accepted. The server message is shown, or a default text if it
                // is empty. Page 1 of comments is reloaded, and addOk makes that reload update the
                // counter.
                CommentResult result = (CommentResult) msg.obj;
                if (TextUtils.isEmpty(result.msg)) {
                    result.msg = getString(R.string.comment_success);
                }
                shortToast(result.msg);
                reqComments(mTCLiveInfoList.get(mCurrentPosition), true);
                addOk = true;
            } else if (msg.arg1 == 14) {
                updateAllUser(mCurrentPosition);
            } else if (msg.arg1 == ADD_PRAISE) {//点爱
                // The like succeeded. fromby holds the like count as a decimal string, so it is
                // parsed, incremented and stored back; "12" becomes "13". isPlaying makes
                // instantiateItem reattach the existing player when notifyDataSetChanged rebuilds
                // the current page. Clearing likeLoding lets a later double tap send again.
                likeLoding = false;
                isPlaying = true;
                hideLoading();
                NextVideo video = mTCLiveInfoList.get(mCurrentPosition);
                video.is_love = 1;
                video.video.fromby = "" + (Integer.valueOf(video.video.fromby) + 1);
                View reallyPosition = mVerticalViewPager.findViewById(mCurrentPosition + UPWARD_RESERVED + mReservedOffset);
                ImageView praiseImg = reallyPosition.findViewById(R.id.praiseImg);
                praiseImg.setImageResource(R.mipmap.icon_praised);
                TextView praiseNumTv = reallyPosition.findViewById(R.id.praiseNumTv);
                praiseNumTv.setText("" + video.video.fromby);
                mAdapter.notifyDataSetChanged();
            } else if (msg.arg1 == DELETE_PRAISE) {//取消爱
                // The unlike succeeded. The count is decremented and clamped at zero, so "0"
                // becomes "-1" and then "0". isPlaying again keeps the existing player when the
                // page is rebuilt.
                isPlaying = true;
                hideLoading();
                NextVideo video = mTCLiveInfoList.get(mCurrentPosition);
                video.is_love = 0;
                video.video.fromby = "" + (Integer.valueOf(video.video.fromby) - 1);
                if (Integer.valueOf(video.video.fromby) < 0)
                    video.video.fromby = "0";
                View reallyPosition = mVerticalViewPager.findViewById(mCurrentPosition + UPWARD_RESERVED + mReservedOffset);
                ImageView praiseImg = reallyPosition.findViewById(R.id.praiseImg);
                praiseImg.setImageResource(R.mipmap.icon_praise_white);
                TextView praiseNumTv = reallyPosition.findViewById(R.id.praiseNumTv);
                praiseNumTv.setText("" + video.video.fromby);

                mAdapter.notifyDataSetChanged();
            } else if (msg.arg1 == ADD_COMMENT_LIKE) {
                shortToast("点赞成功");
                // commentPos was recorded by like() when the request was sent.
                commentPopWindow.updateLike(commentPos);
            } else if (msg.arg1 == ADD_FAV) {
                hideLoading();
                shortToast("收藏成功");
                // is_audio serves as the collected flag for the current video, and showShareDialog
                // reads it to choose between collect and delCollect. The event tells other screens
                // that the collection changed.
                mTCLiveInfoList.get(mCurrentPosition).is_audio = 1;
                EventBusManager.getInstance().post(new CollectChangeEvent(1));
            } else if (msg.arg1 == DEL_FAV) {
                hideLoading();
                shortToast("取消收藏成功");
                mTCLiveInfoList.get(mCurrentPosition).is_audio = 0;
                EventBusManager.getInstance().post(new CollectChangeEvent(1));
            } else if (msg.arg1 == BLOCK_USER) {
                hideLoading();
                ResponseBase base = (ResponseBase) msg.obj;
                // A toast appears only when error_code is 0. It uses error_msg if present, then
                // msg, then a default text.
                if (base.error_code == 0) {
                    if (!TextUtils.isEmpty(base.error_msg)) {
                        shortToast(base.error_msg);
                    } else if (!TextUtils.isEmpty(base.msg)) {
                        shortToast(base.msg);
                    } else {
                        shortToast("屏蔽成功");
                    }
                }
            } else if (msg.arg1 == DEL_VIDEO) {
                // Shows the first non-empty message or a default text, then closes the screen in
                // every case.
                ResponseBase base = (ResponseBase) msg.obj;
                if (base != null && !TextUtils.isEmpty(base.error_msg)) {
                    shortToast(base.error_msg);
                } else if (base != null && !TextUtils.isEmpty(base.msg)) {
                    shortToast(base.msg);
                } else {
                    shortToast("删除成功");
                }
                if (mLaseDeleteVideoId > 0) {
                    mLaseDeleteVideoId = -1;
                }
                finish();
            } else if (msg.arg1 == 16) {
                // Stores the share gating info and URL. A ShareInfo whose pass is false makes the
                // share dialog show its msg instead of sharing.
                ShareUrl shareUrl = (ShareUrl) msg.obj;
                mShareInfo = shareUrl == null ? null : shareUrl.share;
                this.shareUrl = shareUrl != null ? shareUrl.url : null;
            } else if (msg.arg1 == 20) {
                // Clears the guard set by reqData.
                isLoading = false;
            }
        } else {
            if (msg.arg1 == GET_DOWNWARD) {
                Log.d("reqSlideDownVideos", "failed");
                mIsReqDown = false;
            } else if (msg.arg1 == ADD_PRAISE) {
                // likeLoding is cleared on failure as well, otherwise double-tap likes would stay
                // blocked.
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
     * True while a double-tap like request is pending. Double taps still animate hearts but send
     * no second request.
     */
    private boolean likeLoding;

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        if (mIvCover != null)
            mIvCover.setVisibility(View.INVISIBLE);
        // By code: 2009 stores the duration and re-applies render mode 1. 2006 marks the video
        // finished, closes the tracking span and calls restartPlay. 2003 clears finished and marks
        // the page's PlayerInfo as begun. 2013 resumes the current player only. 2004 hides the
        // play icon once the page has begun. 2005 reads the progress values, and negative codes
        // are logged.
        if (event == 2009) {
            duration = player.getDuration();
            player.setRenderMode(1);
        } else if (event == 2006) {
            finish = true;
            BytedanceTrackerUtil.videoStop("播放完毕");
            trackVideoPlay("", 0, 0, finish, mTXVodPlayer.getDuration(), AliTrackerHelper.getPlayType("系统自动播放".equals(playType)));
            restartPlay();
        } else if (event == 2003) {
            finish = false;
            PlayerInfo playerInfo = mAdapter.findPlayerInfo(player);
            if (null != playerInfo) {
                playerInfo.isBegin = true;
            }
        } else if (event == 2013) {
            // Players are created with auto-play off, so this resume starts playback of the
            // current page. On mobile data, when neither the Wi-Fi preference nor the first-tip
            // flag is set, a traffic warning appears once and the flag is stored. Playback resumes
            // in every branch.
            if (mTXVodPlayer == player) {
                boolean wifiPlay = TinyPref.getInstance().getBoolean("pre_key_videoitem", false);
                final boolean isFirstTip = TinyPref.getInstance().getBoolean("pre_key_item_first_tip", false);
                if (NetworkUtil.isWifiConnected(this) || wifiPlay) {
                    mTXVodPlayer.resume();
                } else {
                    if (isFirstTip) {
                        mTXVodPlayer.resume();
                    } else {
                        shortToast("当前为非Wi-Fi环境，请注意流量消耗");
                        TinyPref.getInstance().putBoolean("pre_key_item_first_tip", true);
                        mTXVodPlayer.resume();
                    }
                }
            }

        } else if (event == 2004) {
            PlayerInfo playerInfo = mAdapter.findPlayerInfo(player);
            if (null != playerInfo && playerInfo.isBegin) {
                playImg.setVisibility(View.GONE);
            }
        } else if (event == 2005) {
            param.getInt("EVT_PLAY_PROGRESS_MS");
            param.getInt("EVT_PLAY_DURATION_MS");
        } else if (event < 0) {
            Timber.e("------------------play error " + event + " " + param.toString());
        }
    }

    /**
     * Runs when a video reaches its end. In personal mode it pauses and shows the play icon;
     * otherwise it resumes the current player and hides the icon.
     */
    private void restartPlay() {
        if (mIsPersonal) {
            if (null != mTXVodPlayer) {
                mTXVodPlayer.pause();
                if (playImg!=null)
                playImg.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != mTXVodPlayer) {
                mTXVodPlayer.resume();
                if (playImg!=null)
                playImg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {

    }

    /**
     * Replying to a comment needs a valid login unless comment is true. After a successful login,
     * the reply dialog opens for the same comment.
     */
    @Override
    public void onItemClick(final Comment comment) {
        if (!LoginManager.getInstance().isLoginValid() && !this.comment) {
            LoginActivity.launch(this, new LoginManager.DefaultListener() {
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
     * Same login gate for a top-level comment; null means there is no reply target.
     */
    @Override
    public void onBottomClick() {
        if (!LoginManager.getInstance().isLoginValid() && !comment) {
            LoginActivity.launch(VideoVerticalDetailActivity.this, new LoginManager.DefaultListener() {
                @Override
                public void onSuccess(Context context) {
                    showCommentView(null);
                }
            });
        } else {
            showCommentView(null);
        }
    }

    /**
     * Loads the next comment page for the current video. A refresh through reqComments with isRef
     * true starts again at page 1.
     */
    @Override
    public void loadMore() {
        //加载下面
        mPage++;
        reqComments(mTCLiveInfoList.get(mCurrentPosition), false);
    }

    /**
     * Likes a comment. pos is kept so the success reply can update that row in the popup.
     */
    @Override
    public void like(int pos, int cid) {
        commentPos = pos;
        CommonParam commonParam = new CommonParam();
        commonParam.put("cid", cid);
        commonParam.put("type", 3);
        mPresenter.addLikeComment(Message.obtain(this, ADD_COMMENT_LIKE), commonParam);
    }

    /**
     * An oid of -1 means a top-level comment; any other value is sent as replyId. User id and
     * nickname are added only with a valid login. The reply arrives under arg1 3.
     */
    @Override
    public void sendComment(String comment, long oid) {
        NextVideo item = mTCLiveInfoList.get(mCurrentPosition);
        CommonParam commonParam = new CommonParam();
        commonParam.put("content_id", item.video.id);
        commonParam.put("cid", tid);
        commonParam.put("content", "" + comment);
        if (oid != -1)
            commonParam.put("replyId", "" + oid);
        if (LoginManager.getInstance().isLoginValid()) {
            commonParam.put("uid", LoginManager.getInstance().getUser().id);
            commonParam.put("userName", LoginManager.getInstance().getUser().nickname);
        }
        commonParam.put("type", 0);
        mPresenter.sendComment(Message.obtain(this, 3), commonParam);

        IndexTracker.trackSubmitComment(mPageParams.getSource(), item, comment, mLastChooseComment);
    }

    /**
     * Reloads page 1 of comments for the current video. loginOk also calls it after a login.
     */
    @Override
    public void onRefresh() {
        reqComments(mTCLiveInfoList.get(mCurrentPosition), true);
    }

    /**
     * Pager adapter over mTCLiveInfoList whose count is raised by UPWARD_RESERVED +
     * mReservedOffset. Positions below the first real one yield placeholder objects with no view
     * or player. Each real page gets its own player recorded in playerInfoList, and destroyItem
     * stops and removes it.
     */
    class MyPagerAdapter extends PagerAdapter {

        /**
         * Players of the pages currently instantiated, in creation order; findPlayerInfo returns
         * the first match.
         */
        ArrayList<PlayerInfo> playerInfoList = new ArrayList<>();

        /**
         * Converts a pager position to a list index. With an offset of -2, pager 9998 is index 0
         * and 10000 is index 2. A negative result means a placeholder.
         */
        private int getReallyPosition(int pos) {
            return (pos - UPWARD_RESERVED - mReservedOffset);
        }

        /**
         * Creates an unstarted player for the page: rotation 0, render mode 1, a cache of 0 items,
         * auto-play off, this activity as listener, and the URL of the list entry at the page's
         * index. The entry is added to playerInfoList, and pos keeps the pager position.
         */
        protected PlayerInfo instantiatePlayerInfo(final int pos) {

            PlayerInfo playerInfo = new PlayerInfo();
            TXVodPlayer player;

            player = new TXVodPlayer(VideoVerticalDetailActivity.this);
            player.setRenderRotation(0);
            player.setRenderMode(1);
            player.setVodListener(VideoVerticalDetailActivity.this);
            TXVodPlayConfig config = new TXVodPlayConfig();
            config.setMaxCacheItems(0);
            player.setConfig(config);
            player.setAutoPlay(false);
            playerInfo.playURL = mTCLiveInfoList.get(getReallyPosition(pos)).video.video;

            playerInfo.txVodPlayer = player;
            playerInfo.reviewstatus = 1;
            playerInfo.pos = pos;

            playerInfoList.add(playerInfo);

            return playerInfo;
        }

        /**
         * Stops each matching player with its last frame cleared, detaches the listener, and
         * removes the entry. It loops until findPlayerInfo finds no further match for pos, and
         * skips placeholder positions.
         */
        protected void destroyPlayerInfo(int pos) {
            int reallyPosition = getReallyPosition(pos);
            if (reallyPosition < 0) {
                return;
            }
            while (true) {
                PlayerInfo playerInfo;
                playerInfo = findPlayerInfo(pos);
                if (playerInfo == null) {
                    break;
                }
                playerInfo.txVodPlayer.stopPlay(true);
                playerInfo.txVodPlayer.setVodListener(null);
                playerInfoList.remove(playerInfo);
            }
        }

        /**
         * Matches an entry whose stored pager position equals pos, or whose position converted to
         * a list index equals pos, so a caller may pass either form. The activity's callers pass
         * list indexes such as mCurrentPosition. Returns null when nothing matches.
         */
        public PlayerInfo findPlayerInfo(int pos) {
            for (int i = 0; i < playerInfoList.size(); i++) {
                PlayerInfo playerInfo = playerInfoList.get(i);
                if (playerInfo.pos == pos || getReallyPosition(playerInfo.pos) == pos) {
                    return playerInfo;
                }
            }
            return null;
        }

        /**
         * Maps a callback's player back to its page entry by identity.
         */
        public PlayerInfo findPlayerInfo(TXVodPlayer player) {
            for (int i = 0; i < playerInfoList.size(); i++) {
                PlayerInfo playerInfo = playerInfoList.get(i);
                if (playerInfo.txVodPlayer == player) {
                    return playerInfo;
                }
            }
            return null;
        }

        /**
         * Stops every page player and empties the list; the activity's onDestroy calls it.
         */
        public void onDestroy() {
            for (int i = 0; i < playerInfoList.size(); i++) {
                PlayerInfo playerInfo = playerInfoList.get(i);
                playerInfo.txVodPlayer.stopPlay(true);
            }
            playerInfoList.clear();
        }


        /**
         * An empty list gives 0 pages. Otherwise, for example, 3 videos with offset -1 give 3 +
         * 10000 - 1 = 10002 pages, and the last video sits at pager 10001.
         */
        @Override
        public int getCount() {
            if (mTCLiveInfoList == null || mTCLiveInfoList.isEmpty()) {
                return 0;
            }
            return mTCLiveInfoList.size() + UPWARD_RESERVED + mReservedOffset;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * Builds one video page. A placeholder position returns a bare Object, which
         * isViewFromObject never matches. A real page inflates the layout and gets the pager
         * position as both its id and its tag, which getItemPosition and the reply handlers use.
         * It then binds the title, counts and like state, wires the controls, and attaches either
         * the existing player or a new one.
         */
        @Override
        public Object instantiateItem(ViewGroup parent, final int position) {
            final int reallyPosition = getReallyPosition(position);
            if (reallyPosition < 0) {
                return new Object();
            }
            final NextVideo tcLiveInfo = mTCLiveInfoList.get(reallyPosition);
            Timber.e("mCurrentPosition " + position + " " + reallyPosition + " " + tcLiveInfo.video.title + " " + mVerticalViewPager.getCurrentItem() + "  " + mTCLiveInfoList.size() + "  " + mCurrentPosition);
            View view = LayoutInflater.from(VideoVerticalDetailActivity.this).inflate(R.layout.view_player_content, null);
            view.setId(position);
            view.setTag(position);
            final ImageView playImg = view.findViewById(R.id.playImg);
            final ImageView coverImageView = view.findViewById(R.id.player_iv_cover);
            // Toggles mTXVodPlayer. If it is playing, it is paused and the icon is shown.
            // Otherwise it resumes, with the same one-time mobile-data warning as onPlayEvent.
            coverImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mTXVodPlayer && mTXVodPlayer.isPlaying()) {
                        mTXVodPlayer.pause();
                        if (mTXCloudVideoView != null) {
                            mTXCloudVideoView.onPause();
                        }
                        playImg.setVisibility(View.VISIBLE);
                    } else {
                        if (null != mTXVodPlayer) {
                            boolean wifiPlay = TinyPref.getInstance().getBoolean("pre_key_videoitem", false);
                            final boolean isFirstTip = TinyPref.getInstance().getBoolean("pre_key_item_first_tip", false);
                            if (NetworkUtil.isWifiConnected(VideoVerticalDetailActivity.this) || wifiPlay) {
                                mTXVodPlayer.resume();
                                if (mTXCloudVideoView != null) {
                                    mTXCloudVideoView.onResume();
                                }
                                playImg.setVisibility(View.GONE);
                            } else {
                                if (isFirstTip) {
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
                }
            });
            final TextView contentTv = (TextView) view.findViewById(R.id.contentTv);
            final TextView authorTv = (TextView) view.findViewById(R.id.authorTv);
            authorTv.setText(tcLiveInfo.video.title);
            final TextView praiseNumTv = (TextView) view.findViewById(R.id.praiseNumTv);
            // fromby is displayed as the like count and comments as the comment count.
            praiseNumTv.setText(tcLiveInfo.video.fromby);
            final TextView commentNumTv = (TextView) view.findViewById(R.id.commentNumTv);
            commentNumTv.setText("" + tcLiveInfo.comments);
            final ImageView praiseImg = (ImageView) view.findViewById(R.id.praiseImg);
            if (tcLiveInfo.is_love == 1) {
                praiseImg.setImageResource(R.mipmap.icon_praised);
            } else {
                praiseImg.setImageResource(R.mipmap.icon_addparise);
            }
            // Requires login and drops rapid repeat taps. It then sends an add or delete like
            // depending on the current is_love, and the reply updates the count and icon.
            praiseImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点赞
                    if (!LoginManager.getInstance().isLoginValid()) {
                        LoginActivity.launch(VideoVerticalDetailActivity.this);
                        return;
                    }
                    if (isFastClick()) return;

                    IndexTracker.trackLikeClick(mPageParams.getSource(), tcLiveInfo);

                    CommonParam commonParam = new CommonParam();
                    commonParam.put("cid", tcLiveInfo.video.id);
                    commonParam.put("type", 24);
                    Message message = Message.obtain(VideoVerticalDetailActivity.this);
                    if (tcLiveInfo.is_love == 1) {
                        message.arg1 = DELETE_PRAISE;
                    } else {
                        message.arg1 = ADD_PRAISE;
                    }
                    mPresenter.addLike(message, commonParam);
                }
            });

            View commentImg = view.findViewById(R.id.commentImg);
            commentImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPoPwindow();
                }
            });

            View shareImg = view.findViewById(R.id.shareImg);
            shareImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //分享
                    showShareDialog(tcLiveInfo, tcLiveInfo.video.title, tcLiveInfo.video.video_image, tcLiveInfo.desc, tcLiveInfo.shareUrl,tcLiveInfo.subtitle);
                }
            });
            final TXCloudVideoView playerCloudView = view.findViewById(R.id.player_cloud_view);
            PlayerInfo player = null;
            // isPlaying is set only by the like replies, just before notifyDataSetChanged. When it
            // is set and this page is the selected one, the existing player is moved to the new
            // view and resumed, and the flag is cleared. Otherwise the page loads its cover and
            // gets a new player started at the current speed.
            if (mCurrentPosition == getReallyPosition((Integer) view.getTag())
                    && isPlaying) {
                isPlaying = false;
                player = findPlayerInfo(mCurrentPosition);
                player.txVodPlayer.setPlayerView(playerCloudView);
                player.txVodPlayer.resume();
            } else {
                // The cover load is skipped once the activity is finishing.
                if (!isFinishing()) {
                    Glide.with(VideoVerticalDetailActivity.this).load(tcLiveInfo.video.video_image).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Tall covers are cropped to fill and others are fitted, using the
                            // test height/width > 12/9. A 1080x1920 cover gives 17280 > 12960, so
                            // CENTER_CROP; 1920x1080 gives 9720 against 23040, so FIT_CENTER.
                            // Returning false lets Glide still set the image.
                            if (resource.getIntrinsicHeight() * 9 > resource.getIntrinsicWidth() * 12) {
                                coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            } else {
                                coverImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                            return false;
                        }
                    }).into(coverImageView);
                }
                player = instantiatePlayerInfo(position);
                player.playerView = playerCloudView;
                player.cover = coverImageView;
                player.txVodPlayer.setPlayerView(playerCloudView);
                player.txVodPlayer.setRate(speed);
                player.txVodPlayer.startPlay(player.playURL); // 播放地址
            }

            final FlutteringLayout heartView = (FlutteringLayout) view.findViewById(R.id.heart_layout);
            final PlayerInfo finalPlayer = player;
            // Gestures on the heart overlay. onDown returns true so the detector keeps receiving
            // the rest of the gesture.
            GestureDetector.SimpleOnGestureListener xiaoaiInnerOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (null != finalPlayer.txVodPlayer && finalPlayer.txVodPlayer.isPlaying()) {
                        BytedanceTrackerUtil.videoStop("主动停止");
                        trackVideoPlay("", 0, 0, finish, finalPlayer.txVodPlayer.getDuration(), AliTrackerHelper.getPlayType("系统自动播放".equals(playType)));
                        finalPlayer.txVodPlayer.pause();
                        if (playImg!=null)
                        playImg.setVisibility(View.VISIBLE);
                    } else {
                        if (null != mTXVodPlayer) {
                            playType = "主动播放";
                            currentPlayTime = System.currentTimeMillis();
                            BytedanceTrackerUtil.videoStart(curVideoDetail, playType);
                            mTXVodPlayer.resume();
                            if (mTXCloudVideoView != null) {
                                mTXCloudVideoView.onResume();
                            }
                            playImg.setVisibility(View.GONE);
                        }
                    }
                    return super.onSingleTapConfirmed(e);
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (!LoginManager.getInstance().isLoginValid()) {
                        LoginActivity.launch(VideoVerticalDetailActivity.this);
                        return true;
                    }
                    float x = e.getRawX();
                    float y = e.getRawY();
                    heartView.setmStartPointF(new PointF(x, y));
                    if (Math.random() > 0.5)
                        heartView.addHeart();
                    heartView.addHeart();
                    heartView.addHeart();
                    heartView.addHeart();
                    if (tcLiveInfo.is_love == 1 || likeLoding) {
                        return true;
                    }

                    //点赞
                    likeLoding = true;
                    CommonParam commonParam = new CommonParam();
                    commonParam.put("cid", tcLiveInfo.video.id);
                    commonParam.put("type", 24);
                    Message message = Message.obtain(VideoVerticalDetailActivity.this);
                    message.arg1 = ADD_PRAISE;
                    mPresenter.addLike(message, commonParam);
                    return super.onDoubleTap(e);
                }
            };

            // Each page builds its own detector, bound to that page's PlayerInfo and NextVideo
            // through finalPlayer and tcLiveInfo.
            GestureDetector zhuiHongInCircleGestureDetector = new GestureDetector(VideoVerticalDetailActivity.this,
                    xiaoaiInnerOnGestureListener);
            heartView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return zhuiHongInCircleGestureDetector.onTouchEvent(event);
                }
            });

            TextView rewardTv = (TextView) view.findViewById(R.id.rewardTv);
            RecyclerView rewardRecycler = (RecyclerView) view.findViewById(R.id.recycler_reward);
            View rewardLv = view.findViewById(R.id.rewardLv);
            View tagLayout = view.findViewById(R.id.tagLayout);
            final TextView cardTag1 = (TextView) view.findViewById(R.id.card_tag1);
            final TextView cardTag2 = (TextView) view.findViewById(R.id.card_tag2);
            final TextView cardTag3 = (TextView) view.findViewById(R.id.card_tag3);

            // Items with adv_type above 0 show the tag row and hide the share, comment and like
            // controls. Other items show those controls and hide the tag row and tagTv1.
            if (tcLiveInfo.adv_type > 0) {
                tagLayout.setVisibility(View.VISIBLE);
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

            parent.addView(view);
            return view;
        }

        /**
         * Called during notifyDataSetChanged. A View whose tag equals mCurrentPosition is reported
         * as POSITION_NONE, so it is destroyed and rebuilt; other Views stay. Placeholder objects
         * fail the cast to View and are reported as POSITION_NONE as well.
         */
        @Override
        public int getItemPosition(Object object) {
            try {
                View v = (View) object;
                if (mCurrentPosition == (int) v.getTag()) {
                    return POSITION_NONE;
                }
                return POSITION_UNCHANGED;
            } catch (Exception e) {
                return POSITION_NONE;
            }
        }

        /**
         * Shows one, two or three tag views according to the list size. Any size other than 1 or 2
         * reads three entries, so the list must hold at least three in that case.
         */
        private void initTagView(TextView cardTag1, TextView cardTag2, TextView cardTag3, List<Tag> tags) {
            if (tags.size() == 1) {
                cardTag1.setVisibility(View.VISIBLE);
                cardTag2.setVisibility(View.GONE);
                cardTag3.setVisibility(View.GONE);
                setTagView(cardTag1, tags.get(0));
            } else if (tags.size() == 2) {
                cardTag1.setVisibility(View.VISIBLE);
                cardTag2.setVisibility(View.VISIBLE);
                cardTag3.setVisibility(View.GONE);
                setTagView(cardTag1, tags.get(0));
                setTagView(cardTag2, tags.get(1));
            } else {
                cardTag1.setVisibility(View.VISIBLE);
                cardTag2.setVisibility(View.VISIBLE);
                cardTag3.setVisibility(View.VISIBLE);
                setTagView(cardTag1, tags.get(0));
                setTagView(cardTag2, tags.get(1));
                setTagView(cardTag3, tags.get(2));
            }
        }

        /**
         * Restyles the view's existing GradientDrawable background with a transparent fill, a
         * 1-pixel border in tag.border_color and 2dp corners, and sets 9dp text in the tag's font
         * color. The background must be a GradientDrawable, and both colors must be strings that
         * Color.parseColor accepts, or the call throws.
         */
        private void setTagView(TextView tv, Tag tag) {
            GradientDrawable drawable = (GradientDrawable) tv.getBackground();
            int color = Color.parseColor(tag.border_color);
            drawable.setColor(Color.parseColor("#00000000"));
            drawable.setStroke(1, color);
            drawable.setCornerRadius(PixelUtil.dp2px(2.0F));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            tv.setPadding(PixelUtil.dp2px(3.0F), PixelUtil.dp2px(2.0F), PixelUtil.dp2px(3.0F), PixelUtil.dp2px(2.0F));
            tv.setTextColor(Color.parseColor(tag.getFont_color()));
            tv.setText(tag.name);
        }

        /**
         * Releases the page's player before removing its view; placeholders have neither a view
         * nor a player.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            destroyPlayerInfo(position);
            if (object instanceof View) {
                container.removeView(((View) object));
            }
        }
    }

    /**
     * Per-page player record. pos is the pager position. onPageSelected sets isStop when it stops
     * the player, which tells the transformer to call startPlay again. Event 2003 sets isBegin,
     * which gates hiding the play icon on event 2004. cover is shown again when the player is
     * stopped.
     */
    class PlayerInfo {
        public TXVodPlayer txVodPlayer;
        public int reviewstatus;
        public int pos;
        public ImageView cover;
        public View playerView;
        public String playURL;
        public boolean isStop;
        public boolean isBegin;
    }

    /**
     * Opens the shared comment dialog for the current video, as a reply to the given comment (its
     * id and user name) or as a top-level comment with id -1 and an empty name. The dialog is
     * created once and reused.
     */
    protected void showCommentView(Comment comment) {
        mLastChooseComment = comment;
        int did = -1;
        String toUid = comment == null ? "" : comment.user.name;
        if (comment != null) {
            did = comment.id;
        }
        NextVideo item = mTCLiveInfoList.get(mCurrentPosition);
        if (mCommentDlg == null) {
            mCommentDlg = CommentDialog.create(this);
        }
        mCommentDlg.initData(item.video.id, did, toUid, 5, 0);
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }

    /**
     * Requests the video after id unless a downward request is already pending. Which presenter
     * call counts as downward depends on sort: getNextVideo for 0, getPreVideo otherwise;
     * reqSlideUpVideos uses the opposite pair. The reply arrives under GET_DOWNWARD with the id in
     * arg2.
     */
    private void reqSlideDownVideos(long id) {
        Log.d("reqSlideDownVideos", "videoId=" + id + ",mIsReqDown = " + mIsReqDown);
        if (mIsReqDown) return;
        mIsReqDown = true;
        CommonParam param = new CommonParam();
        param.put("cid", tid);
        param.put("id", id);
        Message msg = Message.obtain(this);
        msg.arg1 = GET_DOWNWARD;
        msg.arg2 = (int) id;
        if (sort == 0) {
            mPresenter.getNextVideo(msg, param);
        } else {
            mPresenter.getPreVideo(msg, param);
        }
    }

    /**
     * Upward counterpart of reqSlideDownVideos. It also returns at once after upwardLoadEnd,
     * whereas downward callers check loadEnd themselves.
     */
    private void reqSlideUpVideos(long id) {
        Log.d("reqSlideUpVideos", "videoId=" + id + ",mIsReqUp = " + mIsReqUp);
        if (upwardLoadEnd) {
            return;
        }
        if (mIsReqUp) return;
        mIsReqUp = true;
        CommonParam param = new CommonParam();
        param.put("cid", tid);
        param.put("id", id);
        Message msg = Message.obtain(this);
        msg.arg1 = GET_UPWARD;
        msg.arg2 = (int) id;
        if (sort == 0) {
            mPresenter.getPreVideo(msg, param);
        } else {
            mPresenter.getNextVideo(msg, param);
        }
    }

    /**
     * Creates the comment popup once, fills it with the cached first page if there is one, and
     * shows it at the bottom over the pager.
     */
    private void showPoPwindow() {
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
        if (commentList != null) {
            commentPopWindow.setData(commentList);
        }
        commentPopWindow.showAtLocation(mVerticalViewPager, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Resumes the current view and player and opens a tracking span for the selected video. On the
     * first resume no player has been chosen yet, so only the loading-fragment check has an
     * effect.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Constants.TRACK_CONTENT_TYPE = "视频";
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onResume();
        }
        if (mTXVodPlayer != null) {
            playType = "系统自动播放";
            currentPlayTime = System.currentTimeMillis();
            BytedanceTrackerUtil.videoStart(BytedanceTrackerUtil.convertVideoDetail(mTCLiveInfoList.get(mCurrentPosition)), playType);
            mTXVodPlayer.resume();
        }
        if (playImg!=null)
            playImg.setVisibility(View.GONE);
        checkLoadingProgress();

    }

    /**
     * Closes the tracking span only if the player is playing, labelled as a user exit when
     * clickBack is set and as a system stop otherwise, then pauses the player.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onPause();
        }

        if (mTXVodPlayer != null && mTXVodPlayer.isPlaying()) {
            if (!clickBack) {
                BytedanceTrackerUtil.videoStop("系统自动停止");
            } else {
                BytedanceTrackerUtil.videoStop("主动退出");
            }
            trackVideoPlay("", 0, 0, finish, mTXVodPlayer.getDuration(), AliTrackerHelper.getPlayType("系统自动播放".equals(playType)));
            mTXVodPlayer.pause();
        }
    }

    protected void stopPlay(boolean clearLastFrame) {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.stopPlay(clearLastFrame);
        }
    }


    @Override
    protected boolean isImmersionBlack() {
        return false;
    }

    /**
     * For a logged-in user, saves progress for the selected video, then restores outer music,
     * stops all page players, releases the view and unregisters the phone listener. The percent is
     * current time over playable time, capped at 1; 30 of 120 seconds gives "25.00%". sort
     * truncates to whole seconds before multiplying, so 12.7 s is stored as 12000.
     */
    @Override
    protected void onDestroy() {
        if (mTCLiveInfoList != null && mTCLiveInfoList.size() > 0) {
            if (LoginManager.getInstance().isLoginValid()) {
                NextVideo video = mTCLiveInfoList.get(mCurrentPosition);
                Video dbVideo = DaoUtils.getDbVideoManager().queryData(video.video.id, tid);
                float currentPlaybackTime = mTXVodPlayer.getCurrentPlaybackTime();
                float v = mTXVodPlayer.getCurrentPlaybackTime() / mTXVodPlayer.getPlayableDuration();
                float v1 = v > 1.0f ? 1.0f : v;
                dbVideo.persent = new DecimalFormat("0.00%").format(v1);
                dbVideo.sort = (int) currentPlaybackTime * 1000;
                dbVideo.time = System.currentTimeMillis();
                dbVideo.editor = "1";
                DaoUtils.getDbVideoManager().updateVideoModel(dbVideo);
                EventBusManager.getInstance().post(dbVideo);
            }
        }
        // Resumes only audio that initData paused and that is still paused.
        if (hasPausedOuterMusic && PlayManager.isPause()) {
            PlayManager.playPause();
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
            TelephonyManager tm = (TelephonyManager) getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
            mPhoneListener = null;
        }
    }

    /**
     * Static, with a weak reference, so the registered listener holds neither the activity nor the
     * player. Once the player has been collected, call-state changes have no effect.
     */
    static class TXPhoneStateListener extends PhoneStateListener {
        WeakReference<TXVodPlayer> mPlayer;

        public TXPhoneStateListener(TXVodPlayer player) {
            mPlayer = new WeakReference<>(player);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            TXVodPlayer player = mPlayer.get();
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING: //来电
                    if (player != null) {
                        player.setMute(true);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK: //接电话
                    if (player != null) {
                        player.setMute(true);
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE: //挂机
                    if (player != null) {
                        player.setMute(false);
                    }
                    break;
            }
        }
    }

    private void startRecordActivity(String path, int fps, int audioSampleRate) {

    }

    private void updateAllUser(int pos) {

    }


    /**
     * Saves the current video under a timestamped name, using the file directly if it already
     * exists and otherwise downloading it with a progress fragment. With bIntune, the file's fps
     * and sample rate go to startRecordActivity; without it, the file is handed to the media
     * scanner and a toast confirms the save. Download callbacks switch to the UI thread before
     * touching views.
     */
    private void downloadVideo(final boolean bIntune) {
        if (null == mVideoInfoReader) {
            mVideoInfoReader = TXVideoInfoReader.getInstance();
        }
        final NextVideo videoInfo = mTCLiveInfoList.get(mCurrentPosition);
        File dir = new File(FileUtil.EXTERNAL_STORAGE, FileUtil.EXTERNAL_STORAGE + FileUtil.DIR_VIDEO);
        // The name combines the current time in milliseconds with the file name taken from the
        // video URL.
        final File file = new File(dir, System.currentTimeMillis() + "_" + DownloadUtil.getNameFromUrl(videoInfo.video.video));
        if (file.exists()) {
            if (bIntune) {
                TXVideoEditConstants.TXVideoInfo info = mVideoInfoReader.getVideoFileInfo(file.getAbsolutePath());
                startRecordActivity(file.getPath(), (int) (info.fps), info.audioSampleRate);
            } else {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(file.getAbsolutePath()));
                intent.setData(uri);
                sendBroadcast(intent);
                Toast.makeText(VideoVerticalDetailActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
            }

        } else {
            if (bIntune) {
                showLoading("视频加载中");
            } else {
                showLoading("正在下载");
            }

            DownloadUtil.get().download(videoInfo.video.video, FileUtil.DIR_VIDEO, new DownloadUtil.DownloadListener() {
                @Override
                public void onDownloadSuccess(final String path) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWorkLoadingProgress.dismiss();
                            if (bIntune) {
                                TXVideoEditConstants.TXVideoInfo info = mVideoInfoReader.getVideoFileInfo(path);
                                startRecordActivity(path, (int) (info.fps), info.audioSampleRate);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.fromFile(new File(path));
                                intent.setData(uri);
                                sendBroadcast(intent);
                                Toast.makeText(VideoVerticalDetailActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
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
                            mWorkLoadingProgress.setProgress(progress);
                        }
                    });

                }

                @Override
                public void onDownloadFailed() {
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

    private void reportShare(int id) {
        CommonParam param = new CommonParam();
        param.put("id", id);
    }

    /**
     * Creates the share dialog once and afterwards only updates its collected and liked state. A
     * title that is empty or a single space is replaced by shareDesc. The collect, speed, report
     * and like keys are handled here and return. Any other key is a share: it is blocked when
     * mShareInfo is not passed, and otherwise ShareManager builds it per platform.
     */
    protected void showShareDialog(final NextVideo videoInfo, String title, String image, final String shareDesc, final String shareUrl, final String subtitle) {
        // Recorded for onShareEvent, which reports the share when the event with tag 17 arrives.
        shareId = videoInfo.id;
        if (mShareDialog == null) {
            mShareDialog = ShareDialog.create(this, 4, videoInfo.is_audio, videoInfo.is_love);
        } else {
            mShareDialog.setStatus(videoInfo.is_audio, videoInfo.is_love);
        }
        Timber.e("showShareDialog:" + title + "," + shareDesc + "," + image + "," + shareUrl);
        if (!TextUtils.isEmpty(shareDesc) && (" ".equalsIgnoreCase(title) || TextUtils.isEmpty(title)))
            title = shareDesc;
        final String shareTitle = title;
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platform) {
                mShareDialog.dismiss();

                if ("collect".equals(platform)) {
                    if (LoginManager.getInstance().isLoginValid()) {
                        IndexTracker.trackCollectionClick(mPageParams.getSource(), videoInfo);
                        CommonParam params = new CommonParam();
                        params.put("cid", videoInfo.video.id);
                        params.put("type", 52);
                        if (videoInfo.is_audio == 1) {
                            mPresenter.delCollect(Message.obtain(VideoVerticalDetailActivity.this, DEL_FAV), params);
                        } else {
                            mPresenter.collect(Message.obtain(VideoVerticalDetailActivity.this, ADD_FAV), params);
                        }
                    } else {
                        LoginActivity.launch(VideoVerticalDetailActivity.this, new LoginManager.DefaultListener() {
                            @Override
                            public void onSuccess(Context context) {

                            }

                        });
                    }
                    return;
                }
                // The chosen rate is stored in speed and applied to the current player, and pages
                // started later use it too.
                if (platform.equals("speed")) {
                    SpeedDialog speedDialog = SpeedDialog.create(VideoVerticalDetailActivity.this, speed + "X");
                    speedDialog.setOnClickSettingSpeedListener(new SpeedDialog.OnClickSettingSpeedListener() {
                        @Override
                        public void onClick(float rate) {
                            speed = rate;
                            mTXVodPlayer.setRate(rate);
                        }
                    });
                    speedDialog.show();
                    return;
                }
                if ("report".equals(platform)) {
                    if (!LoginManager.getInstance().isLoginValid()) {
                        LoginActivity.launch(VideoVerticalDetailActivity.this);
                        return;
                    }
                    ReportActivity.launch(VideoVerticalDetailActivity.this, 2, String.valueOf(tid));
                    return;
                }
                if (platform.equals("like")) {//点赞
                    if (!LoginManager.getInstance().isLoginValid()) {
                        LoginActivity.launch(VideoVerticalDetailActivity.this);
                        return;
                    }
                    NextVideo tcLiveInfo = mTCLiveInfoList.get(mCurrentPosition);
                    IndexTracker.trackLikeClick(mPageParams.getSource(), tcLiveInfo);

                    CommonParam commonParam = new CommonParam();
                    commonParam.put("cid", tcLiveInfo.video.id);
                    commonParam.put("type", 24);
                    Message message = Message.obtain(VideoVerticalDetailActivity.this);
                    if (tcLiveInfo.is_love == 1) {
                        message.arg1 = DELETE_PRAISE;
                    } else {
                        message.arg1 = ADD_PRAISE;
                    }
                    mPresenter.addLike(message, commonParam);
                    return;
                }

                if (mShareInfo != null && !mShareInfo.pass) {
                    shortToast(mShareInfo.msg);
                    return;
                }

                // text is the tracked share URL for this platform. Each platform model except
                // Weibo shares it, while Weibo puts the description followed by shareUrl in its
                // text.
                final String text = IndexTracker.convertShareUrl(shareUrl, platform, videoInfo);
                IndexTracker.trackShareIconClick(mPageParams.getSource(), videoInfo, platform);

                ShareManager shareManager = new ShareManager(VideoVerticalDetailActivity.this);
                shareManager.setShareContentProvider(new IShareContentProvider() {
                    @Override
                    public ShareModel getWeiboShareModel() {
                        ShareModel model = new ShareModel();
                        model.setText(shareDesc + shareUrl);
                        model.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc))
                            model.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        model.setImageUrl(image);
                        model.setImageUri("");
                        return model;
                    }

                    @Override
                    public ShareModel getWeChatShareModel() {
                        ShareModel model = new ShareModel();
                        model.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc))
                            model.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        model.setShareUrl(text);
                        model.setImageUrl(image);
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
                        model.setShareUrl(text);
                        model.setImageUrl(image);
                        model.setImageUri("");
                        return model;
                    }

                    @Override
                    public ShareModel getQzoneShareModel() {
                        ShareModel model = new ShareModel();
                        model.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc))
                            model.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        model.setShareUrl(text);
                        model.setImageUrl(image);
                        model.setImageUri("");
                        return model;
                    }

                    @Override
                    public String copy() {
                        return text;
                    }

                    @Override
                    public ShareModel generatePoster() {
                        ShareModel model = new ShareModel();
                        model.setShareUrl(text);
                        model.setImageUri(image);
                        model.setDescription(shareDesc);
                        // The poster uses the image as its URI and appends "fs=" plus the subtitle
                        // to the title when a subtitle exists.
                        model.model = 4;
                        if (TextUtils.isEmpty(subtitle)){
                            model.setTitle(shareTitle);
                        }else {
                            model.setTitle(shareTitle+"fs="+subtitle);
                        }
                        return model;
                    }

                });
                shareManager.shareTo(platform);

                reportShare(videoInfo.id);
            }
        });
        mShareDialog.show();
    }

    /**
     * clickBack is set before finishing so onPause labels the stop as a user exit.
     */
    @OnClick(R.id.back)
    public void back() {
        clickBack = true;
        finish();
    }

    @Override
    public void onBackPressed() {
        clickBack = true;
        super.onBackPressed();
    }

    private void initDrawable() {
    }

    /**
     * Creates the progress fragment once and resets its progress to 0.
     */
    private void initWorkLoadingProgress() {
        if (mWorkLoadingProgress == null) {
            mWorkLoadingProgress = VideoWorkProgressFragment.newInstance("正在下载");
            mWorkLoadingProgress.setOnClickStopListener(null);
        }
        mWorkLoadingProgress.setProgress(0);
    }

    /**
     * Removes the fragment only when it is added, then marks it dismissed.
     */
    private void dismisLoadingProgress() {
        if (mWorkLoadingProgress != null && mWorkLoadingProgress.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(mWorkLoadingProgress).commit();
            mWorkLoadingProgress.setDismissed(true);
        }
    }


    /**
     * Called from onResume to remove a progress fragment that was marked dismissed but is still
     * attached.
     */
    private void checkLoadingProgress() {
        if (mWorkLoadingProgress == null) {
            return;
        }
        if (mWorkLoadingProgress.isAdded() && mWorkLoadingProgress.isDismissed()) {
            dismisLoadingProgress();
        }
    }

    private void initSwipeRefresh() {
    }

    /**
     * After a login posted with tag 16, the current video's comments are reloaded.
     */
    @Subscriber(tag = "16")
    public void loginOk(String str) {
        onRefresh();
    }

    private void reqAdvClick(int id) {
        CommonParam param = new CommonParam();
        param.put("id", id);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscriber
    public void onEvent(RewardEvent event) {
        reqData();
    }

    /**
     * isLoading stays set until a reply with arg1 20 clears it; until then, further calls return
     * at once.
     */
    private void reqData() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        Message msg = Message.obtain(this);

        CommonParam commonParam = new CommonParam();
        commonParam.put("type", 3);
    }

    /**
     * Posted with tag 17 after a share. It reports the share against shareId and is ignored before
     * any share dialog has been opened.
     */
    @Subscriber(tag = "17")
    public void onShareEvent(String msg) {
        if (shareId == 0) {
            return;
        }
        Log.e("tag", "-------------share " + shareId);
        CommonParam commonParam = new CommonParam();
        commonParam.put("cid", shareId);
        commonParam.put("type", 1);
        mPresenter.addNewsShare(Message.obtain(this), commonParam);
    }

    /**
     * Forwards every result to the Tencent SDK together with the shared QQUiListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, QQUiListener.getStance());
    }

    /**
     * Reports one play span for curVideoDetail: album and video ids, the span time from
     * currentPlayTime, the duration and the finished flag. It returns when no span has started,
     * and any exception is caught so tracking cannot interrupt playback.
     */
    protected void trackVideoPlay(String _m, int status, int nextstatus, boolean isFinish, float duration, String playType) {
        try {
            if (curVideoDetail == null) return;
            AliQtTracker.trackVideoPlay(AliQtTracker.getSourceDesc(mPageParams.getSource()), _m, String.valueOf(tid), albumName, String.valueOf(curVideoDetail.video.id), curVideoDetail.video.title, AliTrackerHelper.getVideoType(status), AliTrackerHelper.getPlayStatus(nextstatus), (int) duration, AliTrackerHelper.getPlayTime(currentPlayTime), isFinish, playType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
