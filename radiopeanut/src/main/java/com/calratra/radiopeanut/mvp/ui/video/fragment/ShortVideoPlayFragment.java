/*
 * Plays a vertically paged feed of short videos, with one TXVodPlayer for each page the pager
 * holds, and runs likes, follows, comments, sharing, rewards, downloads and follow-shot recording
 * from each page. Feed pages, comment pages and every user action go out through VideoPresenter.
 * All replies come back to handleMessage, which picks the request by Message.arg1 and updates
 * mTCLiveInfoList, the adapter and the current page view. The page transformer binds the view
 * fields and mTXVodPlayer to the settled page, and nearly every pause, resume and tracking call
 * acts on that one player. Lifecycle callbacks, setUserVisibleHint, onHiddenChanged and the host's
 * setSelected together decide when it may play, pause shared audio while it does, and report
 * counted watch seconds when it stops.
 */
package com.calratra.radiopeanut.mvp.ui.video.fragment;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.markmjw.platform.ShareModel;
import cn.markmjw.platform.util.GsonUtil;

import com.gyf.immersionbar.ImmersionBar;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.app.GlobalVariable;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.event.AttentionEvent;
import com.calratra.radiopeanut.event.RewardEvent;
import com.calratra.radiopeanut.manager.CardManager;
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
import com.calratra.radiopeanut.mvp.modle.video.VideoData;
import com.calratra.radiopeanut.mvp.modle.video.VideoDetailInfo;
import com.calratra.radiopeanut.mvp.presenter.VideoPresenter;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ReportActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ShopWebActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.mvp.ui.tcvideo.activity.TCVideoRecordActivity;
import com.calratra.radiopeanut.mvp.ui.tcvideo.dialog.ShareShortVideoDialog;
import com.calratra.radiopeanut.mvp.ui.video.RewardPersonActivity;
import com.calratra.radiopeanut.mvp.ui.video.VideoTopicActivity;
import com.calratra.radiopeanut.mvp.ui.video.adapter.AwardShortVideoUserAdapter;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.shortvideo.util.ShortVideoTracker;
import com.calratra.radiopeanut.tcvideo.VideoWorkProgressFragment;
import com.calratra.radiopeanut.util.DownloadUtil;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.util.PermissionHelper;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.CommentPopWindow;
import com.calratra.radiopeanut.widget.FlutteringLayout;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.RewardDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

import org.simple.eventbus.Subscriber;

import timber.log.Timber;

/**
 * Implements the player listener, so every page's player reports its events to onPlayEvent. The
 * comment popup, the comment dialog and the swipe-refresh callbacks also route back into this
 * fragment, where they read mCurrentPosition to know which video they concern.
 */
public class ShortVideoPlayFragment extends SimpleFragment<VideoPresenter>
        implements ITXVodPlayListener, CommentPopWindow.CommentItemListener,
        CommentDialog.CommentClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set when this screen paused the shared audio player on becoming visible. It is used to
     * resume that audio only when this screen was the one that paused it.
     */
    private boolean playMusic;

    @Override
    public void onResume() {
        super.onResume();
        // Any audio playing elsewhere is paused while the video screen is in front.
        if (isFragmentVisible()) {
            if (PlayManager.isPlaying()) {
                playMusic = true;
                PlayManager.playPause();
            }
        }
        // The bar style is set again on every resume, and again in setUserVisibleHint(true).
        // keyboardEnable lets the bar library adjust the layout for the soft keyboard.
        ImmersionBar.with(this)
                .navigationBarColor(R.color.black)
                .keyboardEnable(true)
                .statusBarDarkFont(false)
                .init();
        Log.d("logout_play", "onResume");
        Log.d("setUserVisibleHint", "onResume.visible=" + mIsVisibleToUser + ",getUserVisibleHint()=" + getUserVisibleHint());
        // Playback resumes only when the page is both visible and selected by its host. Otherwise
        // it waits for setSelected or setUserVisibleHint.
        if (mIsVisibleToUser && mIsSelected) {
            if (playImg != null)
                playImg.setVisibility(View.GONE);
            if (mTXVodPlayer != null) {
                Log.d("logout_play", "146");
                // checkNetStateAndPlay does nothing until the transformer has bound a video view,
                // so on the very first resume nothing plays until a page settles.
                checkNetStateAndPlay(null);
                // Each start is tracked against the current index with reason 1, the same reason
                // that setSelected, setUserVisibleHint and onHiddenChanged pass when they resume.
                trackVideoPlay(true, mCurrentPosition, mTXVodPlayer, 1);
            }
        }
        // Runs last, whether or not playback resumed, so a progress page that a download finished
        // while paused is removed.
        checkLoadingProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only audio that this fragment paused is toggled back on. The flag is cleared first, so a
        // later hide path cannot toggle the shared player a second time.
        if (playMusic) {
            playMusic = false;
            PlayManager.playPause();
        }
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onPause();
        }
        if (mTXVodPlayer != null) {
            // The player is paused before tracking, so the stop event records the state at the
            // moment of leaving.
            mTXVodPlayer.pause();
            if (isFragmentVisible()) {
                // The stop reason is 8 when the activity is finishing and 7 for an ordinary pause.
                int reason = getActivity() != null && getActivity().isFinishing() ? 8 : 7;
                trackVideoPlay(false, mCurrentPosition, mTXVodPlayer, reason);
            }
        }
        // Seconds watched so far are reported when leaving, then reset, so the same seconds are
        // not sent twice when the page comes back.
        if (mTXVodPlayer != null && mCurrentVideoPlayTime > 0) {
            // The lookup by player also pauses every other page's player, which are being left
            // anyway.
            PlayerInfo info = mAdapter.findPlayerInfo(mTXVodPlayer);
            if (info != null) {
                int position = info.pos;
                VideoDetailInfo videoInfo = mTCLiveInfoList.get(position);
                // The map entry is checked before the call because its Float value is unboxed into
                // reportPlayTime's float parameter.
                if (videoInfo != null && mDurationMap.get(videoInfo.video) != null) {
                    reportPlayTime(videoInfo.request_id, videoInfo.id, mCurrentVideoPlayTime, mDurationMap.get(videoInfo.video));
                }
            }
        }
        // Reset even when nothing was reported, so seconds counted before a pause are never
        // carried into the next session.
        mCurrentVideoPlayTime = 0;
    }

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Routes the SmartRefreshLayout pull-down to onRefresh, which the fragment also implements for
     * SwipeRefreshLayout, so both paths share one reset.
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ShortVideoPlayFragment.this.onRefresh();
            }
        });
    }

    /**
     * The refresh header closes half a second after a response. The null check is repeated because
     * the view may be gone by the time the delay runs.
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                }
            }, 500);
        }
    }

    /**
     * Called by the host when this tab is chosen or left. A resume deferred from
     * setUserVisibleHint is carried out here, and the screen is kept on only while selected.
     */
    public void setSelected(boolean selected) {
        mIsSelected = selected;
        if (mIsSelected && mNeedResumePlayerWhenSelected) {
            mNeedResumePlayerWhenSelected = false;
            Log.d("logout_play", "205");
            checkNetStateAndPlay(null);
            trackVideoPlay(true, mCurrentPosition, mTXVodPlayer, 1);
            // setFlags with the same value and mask turns on FLAG_KEEP_SCREEN_ON for the host
            // window.
            if (getActivity() != null)
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (!mIsSelected && getActivity() != null) {
            // A value of 0 with the keep-screen-on mask clears only that flag and leaves the
            // window's other flags as they are.
            getActivity().getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

    /**
     * Starts true, so onResume and onPlayEvent treat the page as visible until
     * setUserVisibleHint(false) says otherwise.
     */
    private boolean mIsVisibleToUser = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("setUserVisibleHint", "setUserVisibleHint.visible=" + isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // Sets the shared content-type label that like() later passes to comment-like
            // tracking. It is written on every visible hint, so whichever tab last became visible
            // owns the value.
            Constants.TRACK_CONTENT_TYPE = "拍客短视频";
            // If onResume already paused the audio, isPlaying is false here and playMusic keeps
            // its earlier true value, so one later toggle still resumes it.
            if (PlayManager.isPlaying()) {
                playMusic = true;
                PlayManager.playPause();
            }
            // If the fragment becomes visible while not yet selected, the resume is deferred until
            // setSelected(true).
            if (mIsSelected) {
                mNeedResumePlayerWhenSelected = false;
                Log.d("logout_play", "217");
                checkNetStateAndPlay(null);
                trackVideoPlay(true, mCurrentPosition, mTXVodPlayer, 1);
                if (getActivity() != null)
                    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                mNeedResumePlayerWhenSelected = true;
            }
            if (getActivity() != null)
                ImmersionBar.with(this)
                        .navigationBarColor(R.color.black)
                        .keyboardEnable(true)
                        .statusBarDarkFont(false)
                        .init();
        } else {
            if (playMusic) {
                playMusic = false;
                PlayManager.playPause();
            }
            if (getActivity() != null) {
                getActivity().getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            // Clearing the deferred resume stops a later setSelected(true) from starting playback
            // on a page the user can no longer see.
            mNeedResumePlayerWhenSelected = false;
            // The play overlay is hidden rather than shown on hide, so the page comes back without
            // it.
            if (playImg != null)
                playImg.setVisibility(View.GONE);
            if (mTXCloudVideoView != null) {
                mTXCloudVideoView.onPause();
            }
            if (mTXVodPlayer != null) {
                mTXVodPlayer.pause();
                // Reason 6 marks a stop caused by the page being hidden. It is also used in
                // onHiddenChanged.
                trackVideoPlay(false, mCurrentPosition, mTXVodPlayer, 6);
            }
            // The same report-and-reset step as in onPause, so seconds watched before the tab is
            // hidden are sent once and not again on pause.
            if (mTXVodPlayer != null && mCurrentVideoPlayTime > 0) {
                PlayerInfo info = mAdapter.findPlayerInfo(mTXVodPlayer);
                if (info != null) {
                    int position = info.pos;
                    VideoDetailInfo videoInfo = mTCLiveInfoList.get(position);
                    if (videoInfo != null && mDurationMap.get(videoInfo.video) != null) {
                        Log.d("request_id", "url=" + videoInfo.video);
                        reportPlayTime(videoInfo.request_id, videoInfo.id, mCurrentVideoPlayTime, mDurationMap.get(videoInfo.video));
                    }
                }
            }
            mCurrentVideoPlayTime = 0;

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("logout_play", "128 " + hidden + " " + mIsVisibleToUser);
        // This is treated as hidden when either the fragment is hidden or its visible hint is
        // false.
        if (hidden || !mIsVisibleToUser) {
            if (playMusic) {
                playMusic = false;
                PlayManager.playPause();
            }
            if (mTXCloudVideoView != null) {
                mTXCloudVideoView.onPause();
            }
            if (mTXVodPlayer != null) {
                mTXVodPlayer.pause();
                trackVideoPlay(false, mCurrentPosition, mTXVodPlayer, 6);
            }
        } else {
            if (PlayManager.isPlaying()) {
                playMusic = true;
                PlayManager.playPause();
            }
            // This branch resumes the current player without checking mIsSelected, unlike onResume
            // and setUserVisibleHint.
            checkNetStateAndPlay(null);
            trackVideoPlay(true, mCurrentPosition, mTXVodPlayer, 1);
        }
    }

    /**
     * Values placed in Message.arg1 so that handleMessage knows which request answered. They sit
     * beside the literal codes 3, 11, 12, 14, 15, 16 and 20 that handleMessage also compares.
     */
    private static final int ADD_FAV = 0X01;
    private static final int DEL_FAV = 0X02;
    private static final int BLOCK_USER = 0X110;
    private static final int ADD_PRAISE = 0X111;
    private static final int DELETE_PRAISE = 0X112;
    private static final int SHARE_STATUS = 0X113;

    /**
     * Tracking parameters built once for this page. Their source is passed to every tracker call,
     * and their bundle goes to the comment popup and to launched screens.
     */
    private final PageTrackParams mPageParams = PageTrackParams.getParams(30);

    /**
     * Index of the page in view. It is written both while scrolling and on selection, and every
     * action that reads mTCLiveInfoList.get(mCurrentPosition) depends on it being inside the list.
     */
    private int mCurrentPosition;

    @BindView(R.id.view_main)
    VerticalViewPager mVerticalViewPager;

    /**
     * Feed entries in page order. Only entries with a video URL are stored, and the page index,
     * the page view id and PlayerInfo.pos all index into this list.
     */
    private List<VideoDetailInfo> mTCLiveInfoList;

    /**
     * Views of the page at offset 0, rebound by the page transformer. They are null until the
     * first page settles, which is why most uses check for null first.
     */
    ImageView mIvCover, playImg;

    /**
     * Replaced by a new instance after a refresh, so code must read this field again rather than
     * keep an older adapter.
     */
    private MyPagerAdapter mAdapter;

    /**
     * The video view of the settled page, set by the transformer. onResume, onPause and the tap
     * handlers resume or pause its rendering alongside the player.
     */
    TXCloudVideoView mTXCloudVideoView;
    /**
     * The player of the settled page, borrowed from that page's PlayerInfo. The fragment does not
     * create it, and each page owns its own player.
     */
    private TXVodPlayer mTXVodPlayer;

    @BindView(R.id.back_container)
    View mBackContainer;

    /**
     * Whole seconds counted for the current player since the last report. It is advanced only by
     * progress events and zeroed whenever a report is attempted or the player changes.
     */
    private int mCurrentVideoPlayTime = 0;
    /**
     * Last progress value seen from the current player, used to spot exact one-second steps.
     */
    private int mCurrentLastPlayPosition = 0;
    /**
     * Duration per play URL, filled when a video's first frame arrives. Two entries with the same
     * URL share one value.
     */
    private HashMap<String, Float> mDurationMap = new HashMap<>();

    /**
     * Both start as if the page were selected with nothing deferred, so a host that never calls
     * setSelected still gets playback.
     */
    private boolean mIsSelected = true;
    private boolean mNeedResumePlayerWhenSelected = false;

    @BindView(R.id.loadingView)
    View loadingView;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the root's XML layout parameters are not
        // resolved against a container here.
        return inflater.inflate(R.layout.fragment_shortvideo_play, null);
    }

    /**
     * Called in initData before any page has settled, so mTXVodPlayer is still null and the
     * listener starts with an empty reference. The transformer later points it at each new current
     * player.
     */
    private void initPhoneListener() {
        if (mPhoneListener == null)
            mPhoneListener = new TXPhoneStateListener(mTXVodPlayer);
        TelephonyManager tm = (TelephonyManager) BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        // Only call-state changes are requested from the system.
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Comments are fetched 20 per page for content type 5. With reset, paging restarts from page
     * 1. The second parameter set built here is not sent.
     */
    private void reqComments(VideoDetailInfo info, boolean reset) {
        if (reset)
            mPage = 1;
        CommonParam param = new CommonParam();
        param.put("cid", info.id);
        param.put("page", "" + mPage);
        param.put("type", "5");
        param.put("pcount", "" + count);
        // The reply comes back to handleMessage, where page 1 replaces the stored list and later
        // pages are appended to the open popup.
        mPresenter.getCommentList(Message.obtain(this), param);

        param = new CommonParam();
        param.put("id", info.id);
        if (!TextUtils.isEmpty(info.request_id)) {
            param.put("request_id", info.request_id);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The loading indicator stays up until the first reply reaches handleMessage, which hides
        // it on every message.
        showLoading("加载中");
        mBackContainer.setVisibility(View.GONE);
        initRefresh();
        // The list must exist before the adapter is set, because getCount reads its size.
        mTCLiveInfoList = new ArrayList<>();
        initPhoneListener();
        mVerticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag, position is the page at the top of the viewport, so the index
                // follows the scroll before a page is selected. The transformer relies on this
                // when a page reaches offset 0.
                mCurrentPosition = position;
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("tag", "---------------onPageselect " + position + "  " + loadCount);
                // Pull-to-refresh works only on the first page, so a downward swipe elsewhere
                // pages the list instead.
                if (position == 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
                // old keeps the index being left, and pos and mCurrentPosition both move to the
                // new index. The stop tracking below needs old because mCurrentPosition already
                // points at the new page.
                int old = ShortVideoPlayFragment.this.pos;
                pos = position;
                ShortVideoPlayFragment.this.mCurrentPosition = position;
                // Leaving a page rewinds and pauses the current player. The stop step applies only
                // when the page above holds that same player, and isStop makes the transformer
                // restart it with startPlay instead of resume.
                if (mTXVodPlayer != null) {
                    PlayerInfo info = mAdapter.findPlayerInfo(mCurrentPosition - 1);
                    if (info != null && info.txVodPlayer == mTXVodPlayer) {
                        info.isStop = true;
                        info.txVodPlayer.stopPlay(false);
                    }
                    mTXVodPlayer.seek(0);
                    mTXVodPlayer.pause();
                    // The stop is tracked against the page being left. Reason 4 is used when
                    // moving to a higher index and 5 when moving to a lower one.
                    int reason = old < position ? 4 : 5;
                    trackVideoPlay(false, old, mTXVodPlayer, reason);
                }
                // This local shadows nothing from the player block above. It is the feed entry of
                // the newly selected page.
                VideoDetailInfo info = mTCLiveInfoList.get(mCurrentPosition);
                CommonParam param = new CommonParam();
                param.put("id", info.id);
                // Asks for the new video's share status. The reply, stored under SHARE_STATUS,
                // decides whether that page's share button opens the dialog.
                mPresenter.addShortVideo(Message.obtain(ShortVideoPlayFragment.this, SHARE_STATUS), param, info.id);

                // Comments restart at page 1 for the new video, so an open popup receives a fresh
                // list when the reply arrives.
                reqComments(info, true);
                try {
                    // The selected entry is also kept as JSON in a shared constant. A
                    // serialisation failure is only printed, and page selection carries on.
                    Constants.short_video_detail_info_json = GsonUtil.toJson(info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A prefetch is triggered when the selected page reaches three before loadCount.
                // loadCount is then reset so the same position does not fire again before the next
                // batch updates it.
                if (position == loadCount - 3 && !loadEnd) {
                    loadCount = 0;
                    // The last item's id is passed, but reqVideos uses it only to decide whether
                    // to skip while a request is in flight. The page number is what gets sent.
                    VideoDetailInfo last = mAdapter.getItem(mAdapter.getCount() - 1);
                    reqVideos(last.id);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mVerticalViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            // The transformer runs for every page on every scroll frame. Only the page at offset
            // 0, the one fully settled on screen, is handled, so the view fields and mTXVodPlayer
            // get rebound once per settle.
            @Override
            public void transformPage(@NonNull View page, float position) {
                if (position != 0) {
                    return;
                }
                // During the first load, page 0 is ignored until the list has arrived. This stops
                // the first frame from binding views whose player is not yet in place.
                if (mCurrentPosition == 0 && !isFirstLoad && inLoaidng) {
                    return;
                }
                // Once any other page has settled, isFirstLoad is set, so coming back to page 0 is
                // not skipped even while inLoaidng is still true.
                if (mCurrentPosition != 0)
                    isFirstLoad = true;
                // The views are looked up inside the settled page. They replace the fields that
                // onPlayEvent and the tap handlers use.
                ViewGroup pageView = (ViewGroup) page;
                mIvCover = pageView.findViewById(R.id.player_iv_cover);
                playImg = pageView.findViewById(R.id.playImg);
                mTXCloudVideoView = pageView.findViewById(R.id.player_cloud_view);
                PlayerInfo info = mAdapter.findPlayerInfo(mCurrentPosition);
                if (info != null) {
                    // Clearing the flag after page 0 is bound makes later settles on page 0 skip
                    // again while a load is still marked as in progress.
                    if (mCurrentPosition == 0)
                        isFirstLoad = false;
                    // This reads the framework's hint rather than mIsVisibleToUser. A settle while
                    // that hint is false binds the player but starts nothing.
                    if (getUserVisibleHint()) {
                        if (info.isStop) {
                            info.txVodPlayer.startPlay(info.playURL);
                        } else {
                            info.txVodPlayer.resume();
                        }
                        // The transformer's start is tracked with reason 12, separate from the
                        // reason 1 that lifecycle resumes use.
                        trackVideoPlay(true, mCurrentPosition, info.txVodPlayer, 12);
                        if (playImg != null)
                            playImg.setVisibility(View.GONE);
                    }

                    // Switching to another page's player closes the play-time count of the old
                    // one. It is reported against the old player's own position, and then both
                    // counters are zeroed for the new video.
                    if (mTXVodPlayer != null && mTXVodPlayer != info.txVodPlayer) {
                        mCurrentLastPlayPosition = 0;
                        if (mCurrentVideoPlayTime > 0) {
                            PlayerInfo lastInfo = mAdapter.findPlayerInfo(mTXVodPlayer);
                            if (lastInfo != null) {
                                int lastPos = lastInfo.pos;
                                VideoDetailInfo videoInfo = mTCLiveInfoList.get(lastPos);
                                if (videoInfo != null && mDurationMap.get(videoInfo.video) != null) {
                                    reportPlayTime(videoInfo.request_id, videoInfo.id, mCurrentVideoPlayTime, mDurationMap.get(videoInfo.video));
                                }
                            }
                        }
                        mCurrentVideoPlayTime = 0;
                    }
                    // From here on, mTXVodPlayer is the player of the page at offset 0. Every
                    // pause, resume and tracking call in the fragment targets this one.
                    mTXVodPlayer = info.txVodPlayer;
                    // The phone listener follows the current player, so a call mutes whichever
                    // page is in view. The instanceof check allows the cast because the field is
                    // typed as the base listener.
                    if (mPhoneListener instanceof TXPhoneStateListener) {
                        ((TXPhoneStateListener) mPhoneListener).mPlayer = new WeakReference<TXVodPlayer>(mTXVodPlayer);
                    }
                }
            }
        });
        mAdapter = new MyPagerAdapter();

        mVerticalViewPager.setAdapter(mAdapter);
        // Keeps one page on each side alive, so at most three players exist and the next video is
        // already buffering when the user swipes.
        mVerticalViewPager.setOffscreenPageLimit(1);
        // Created before any page exists, since pages are instantiated only once the list is
        // non-empty, and then each page uses it for the author's avatar.
        imageManager = new ImageManager(getContext());

        // Marks that the first reply should install a fresh adapter, the same as after a refresh.
        isNewAdapter = true;
        // Id 0 bypasses the in-flight check, and videoPage goes from 0 to 1, so the first request
        // asks for page 1.
        reqVideos(0);
        initDrawable();
    }

    private void reqVideos(int id) {
        Log.d("reqSlideDownVideos", "videoId=" + (videoPage + 1) + ",mIsReq = " + mIsReq);
        // A request already in flight blocks only paging requests. A refresh passes id 0 and
        // always goes through, which restarts from page 1 because callers reset videoPage to 0
        // first.
        if (mIsReq && id != 0) return;
        // The page counter advances before the request is made. The first call after a reset
        // therefore sends page 1, and each later call sends the next page.
        videoPage++;
        mIsReq = true;
        CommonParam param = new CommonParam();
        param.put("page", videoPage);
        mPresenter.getShortVideoInfo(Message.obtain(this), param);
    }

    @Override
    public VideoPresenter obtainPresenter() {
        return new VideoPresenter(ArtUtils.obtainAppComponentFromContext(getContext()));
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void showMessage(String message) {
        shortToast(message);
    }

    /**
     * Single entry point for presenter replies. Replies whose what is 1001 update data and UI
     * according to arg1. Any other what falls to the last branch, which only resets busy flags and
     * indicators. The refresh header and the loading indicator are closed on every reply, whatever
     * it was for.
     */
    @Override
    public void handleMessage(Message message) {
        finishRefresh();
        hideLoading();
        if (message.what == 1001) {
            if (message.arg1 == 11) {//短视频列表
                mIsReq = false;
                ResponseBase obj = (ResponseBase) message.obj;
                // The feed list sits in VideoData inside the response body. A null list is handled
                // further down as the end of the feed.
                List<VideoDetailInfo> info = ((VideoData) obj.data).data;
                Log.e("reqSlideDownVideos", "success " + isNewAdapter + "   " + info.size());
                comment = obj.comment;
                // After a refresh, a fresh adapter replaces the old one and the list is cleared.
                // This drops all existing pages and their players before the new results are
                // added.
                if (isNewAdapter) {
                    mAdapter = new MyPagerAdapter();
                    mTCLiveInfoList.clear();
                    mVerticalViewPager.setAdapter(mAdapter);
                    isNewAdapter = false;
                }

                // On the first batch, comments and the view report go to the first entry that has
                // a video. If entry 0 has no video and the batch has a second item, entry 1 is
                // used.
                if (isFirst && info != null && info.size() > 0) {
                    isFirst = false;
                    loadCount = 0;
                    // The list is cleared again here, so the first batch after start or refresh
                    // always begins from an empty list.
                    mTCLiveInfoList.clear();
                    if (TextUtils.isEmpty(info.get(0).video) && info.size() > 1) {
                        reqComments(info.get(1), true);
                        CommonParam param = new CommonParam();
                        param.put("id", info.get(1).id);
                        mPresenter.addShortVideo(Message.obtain(this, SHARE_STATUS), param, info.get(1).id);
                    } else {
                        reqComments(info.get(0), true);
                        CommonParam param = new CommonParam();
                        param.put("id", info.get(0).id);
                        mPresenter.addShortVideo(Message.obtain(this, SHARE_STATUS), param, info.get(0).id);
                    }
                    // Lets the transformer bind page 0 once this batch's pages exist, instead of
                    // skipping it during the first load.
                    isFirstLoad = true;
                }

                // An empty or missing batch means the feed is exhausted, and no further paging is
                // attempted.
                if (info == null || info.size() <= 0) {
                    loadEnd = true;
                    inLoaidng = false;
                    return;
                }
                for (int i = 0; i < info.size(); i++) {
                    // An entry without a video URL is never added. When it is the last item of a
                    // batch, it also marks the end of the feed.
                    if (i == info.size() - 1 && TextUtils.isEmpty(info.get(i).video)) {
                        loadEnd = true;
                        inLoaidng = false;
                    }
                    if (TextUtils.isEmpty(info.get(i).video)) {
                        continue;
                    }
                    mTCLiveInfoList.add(info.get(i));
                }
                // loadCount is set to the list's total size after this batch, not just the new
                // items. For example, batches of 5 then 4 give 5, then 9.
                loadCount = mTCLiveInfoList.size();

                // With the default getItemPosition, existing pages are kept as they are, and only
                // positions without a page inside the offscreen range are created.
                mAdapter.notifyDataSetChanged();
                try {
                    if (mTCLiveInfoList != null && mTCLiveInfoList.size() > 0)
                        Constants.short_video_detail_info_json = GsonUtil.toJson(mTCLiveInfoList.get(mCurrentPosition));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // While loadCount is 6 or less, the next page is fetched straight away, so a short
                // first batch is topped up without the user scrolling.
                if (loadCount <= 6) {
                    reqVideos(mTCLiveInfoList.get(mTCLiveInfoList.size() - 1).id);
                } else {

                    // Past that point, another page is fetched only when the user is within the
                    // last three pages and the feed has not ended.
                    if (mCurrentPosition >= mAdapter.getCount() - 3 && !loadEnd) {
                        reqVideos(mTCLiveInfoList.get(mTCLiveInfoList.size() - 1).id);
                    }
                    // inLoaidng is cleared only here or when the feed ends. While the list holds
                    // six or fewer entries it stays true, and the transformer keeps skipping page
                    // 0 unless isFirstLoad allows it.
                    inLoaidng = false;
                }
            } else if (message.arg1 == 12) {//获取评论
                CommentList list = (CommentList) message.obj;
                // Only page 1 replaces the stored list. Later pages are appended to the popup if
                // it is open.
                if (mPage == 1)
                    commentList = list;


                // The popup is updated only while it is showing. Otherwise the stored page-1 list
                // is handed over when showPoPwindow opens it next.
                if (commentPopWindow != null && commentPopWindow.isShowing() && mPage == 1) {
                    commentPopWindow.setData(commentList);
                } else if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    commentPopWindow.addData(list);
                }
            } else if (message.arg1 == 3) {
                // A CommentResult without a message gets the default success text before the
                // toast.
                CommentResult cr = (CommentResult) message.obj;
                if (TextUtils.isEmpty(cr.msg)) {
                    cr.msg = getString(R.string.comment_success);
                }
                shortToast(cr.msg);
                // After a comment is sent, the first page is reloaded and the count on the current
                // page is raised by one locally instead of being fetched.
                VideoDetailInfo info = mTCLiveInfoList.get(mCurrentPosition);
                reqComments(info, true);
                info.comment += 1;
                // Reaches the current page view through the position id given in instantiateItem,
                // then its count label.
                TextView tv = mVerticalViewPager.findViewById(mCurrentPosition).findViewById(R.id.commentNumTv);
                tv.setText("" + info.comment);
            } else if (message.arg1 == 14) {
                // After a follow succeeds, the follow button is hidden on the current page and on
                // its direct neighbours by the same author. updateAllUser then marks every loaded
                // video by that author as followed.
                View v = mVerticalViewPager.findViewById(mCurrentPosition).findViewById(R.id.addFollowImg);
                v.setVisibility(View.GONE);
                VideoDetailInfo info = mTCLiveInfoList.get(mCurrentPosition);
                if ((mTCLiveInfoList.size() - 1) != mCurrentPosition) {
                    VideoDetailInfo next = mTCLiveInfoList.get(mCurrentPosition + 1);
                    if (info.user.userid == next.user.userid) {
                        mVerticalViewPager.findViewById(mCurrentPosition + 1).findViewById(R.id.addFollowImg).setVisibility(View.GONE);
                    }
                }
                if (mCurrentPosition != 0) {
                    VideoDetailInfo before = mTCLiveInfoList.get(mCurrentPosition - 1);
                    if (info.user.userid == before.user.userid) {
                        mVerticalViewPager.findViewById(mCurrentPosition - 1).findViewById(R.id.addFollowImg).setVisibility(View.GONE);
                    }
                }
                updateAllUser(mCurrentPosition);
            } else if (message.arg1 == ADD_PRAISE) {
                // likeLoding is cleared first, so the next tap can send a request. The reply is
                // applied to whichever page is current when it arrives, and its count, flag, icon
                // and label are updated locally.
                likeLoding = false;
                hideLoading();
                VideoDetailInfo info = mTCLiveInfoList.get(mCurrentPosition);
                info.like += 1;
                info.is_like = true;
                View view = mVerticalViewPager.findViewById(mCurrentPosition);
                ImageView iv = view.findViewById(R.id.praiseImg);
                iv.setImageResource(R.mipmap.icon_praise_yellow);
                TextView tv = view.findViewById(R.id.praiseNumTv);
                tv.setText("" + info.like);
                ResponseBase response = (ResponseBase) message.obj;
                // The server's msg takes priority over error_msg. With neither, no toast is shown
                // after a like.
                if (response != null && !TextUtils.isEmpty(response.msg)) {
                    shortToast(response.msg);
                } else if (response != null && !TextUtils.isEmpty(response.error_msg)) {
                    shortToast(response.error_msg);
                }
            } else if (message.arg1 == DELETE_PRAISE) {
                likeLoding = false;
                hideLoading();
                VideoDetailInfo info = mTCLiveInfoList.get(mCurrentPosition);
                info.like -= 1;
                // The like count never drops below zero locally.
                if (info.like < 0)
                    info.like = 0;
                // The icon and label of the current page switch back to the not-liked state, and a
                // fallback toast is shown when the reply has no text.
                info.is_like = false;
                View view = mVerticalViewPager.findViewById(mCurrentPosition);
                ImageView iv = view.findViewById(R.id.praiseImg);
                iv.setImageResource(R.mipmap.icon_addparise);
                TextView tv = view.findViewById(R.id.praiseNumTv);
                tv.setText("" + info.like);
                ResponseBase response = (ResponseBase) message.obj;
                if (response != null && !TextUtils.isEmpty(response.msg)) {
                    shortToast(response.msg);
                } else if (response != null && !TextUtils.isEmpty(response.error_msg)) {
                    shortToast(response.error_msg);
                } else {
                    shortToast("取消点赞成功");
                }

            } else if (message.arg1 == 15) {
                // The popup updates the comment at commentPos, which like() saved before sending
                // the request.
                commentPopWindow.updateLike(commentPos);
            } else if (message.arg1 == 16) {
                ShareUrl shareUrl = (ShareUrl) message.obj;
                // Stores the returned URL, or null when the reply has no body. showShareDialog
                // receives its own URL from the share status instead.
                this.shareUrl = shareUrl != null ? shareUrl.url : null;
            } else if (message.arg1 == BLOCK_USER) {
                hideLoading();
                blocking = false;
                mVerticalViewPager.setEnabled(true);
                ResponseBase response = (ResponseBase) message.obj;
                // Only error_code 0 shows the success toast, but the feed is refreshed in either
                // case.
                if (response.error_code == 0) {
                    shortToast("屏蔽成功");
                }
                onRefresh();
            } else if (message.arg1 == ADD_FAV) {
                // Confirms and then flips is_fav on the entry remembered when the request was
                // sent. That entry is then forgotten, so a second reply changes nothing.
                shortToast("收藏成功");
                hideLoading();
                if (mLastFavInfo != null) {
                    mLastFavInfo.is_fav = true;
                    mLastFavInfo = null;
                }
            } else if (message.arg1 == DEL_FAV) {
                hideLoading();
                shortToast("取消收藏成功");
                if (mLastFavInfo != null) {
                    mLastFavInfo.is_fav = false;
                    mLastFavInfo = null;
                }
            } else if (message.arg1 == 20) {
                // Clears the guard set in reqData, so the next reward event can request again.
                isLoading = false;
                // The reward info is rebuilt for whichever page is current when the reply arrives,
                // replacing any earlier reward data on that entry.
                VideoDetailInfo videoInfo = mAdapter.getItem(mCurrentPosition);
                videoInfo.reward = new RewardInfo();
                videoInfo.reward.image = new ArrayList<>();
                ResponseBase response = (ResponseBase) message.obj;
                // Up to three distinct rewarder avatars are kept, in response order, and the total
                // count comes from num. With an empty list, the reward stays with no images and
                // the page shows the plain reward button.
                if (((RewardHistoryList) response.data).list != null && ((RewardHistoryList) response.data).list.size() > 0) {
                    for (RewardHistory history : ((RewardHistoryList) response.data).list) {
                        if (videoInfo.reward.image.size() >= 3) {
                            break;
                        }
                        if (!videoInfo.reward.image.contains(history.user.image)) {
                            videoInfo.reward.image.add(history.user.image);
                        }
                    }
                    videoInfo.reward.count = ((RewardHistoryList) response.data).num;
                }
                mAdapter.notifyDataSetChanged();
            } else if (message.arg1 == SHARE_STATUS) {
                // Only one share status is kept, so after a swipe the previous video's status is
                // replaced by the new one.
                shareMsg = (ShareMsg) message.obj;
            }
        } else {
            // A failed feed request ends paging until the next refresh resets loadEnd.
            if (message.arg1 == 11) {
                mIsReq = false;
                loadEnd = true;
            } else if (message.arg1 == ADD_PRAISE) {
                likeLoding = false;
                hideLoading();
            } else if (message.arg1 == DELETE_PRAISE) {
                likeLoding = false;
                hideLoading();
            } else if (message.arg1 == ADD_FAV) {
                hideLoading();
            } else if (message.arg1 == DEL_FAV) {
                hideLoading();
            } else if (message.arg1 == BLOCK_USER) {
                // Re-enables the paging that onBlockClicked disabled, and clears its guard, so
                // another block can be tried.
                blocking = false;
                mVerticalViewPager.setEnabled(true);
                hideLoading();
            }
        }
    }

    /**
     * The parameter shadows the field of the same name. Comparison is by user id, and the full
     * rebind from notifyDataSetChanged applies the new follow state.
     */
    private void updateAllUser(int mCurrentPosition) {
        // 将同一作者的所有视频标记为已关注
        VideoDetailInfo currentInfo = mTCLiveInfoList.get(mCurrentPosition);
        for (VideoDetailInfo info : mTCLiveInfoList) {
            if (info.user.userid == currentInfo.user.userid) {
                info.user.follow = true;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
    }

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
        // Player events are ignored unless this fragment is both visible and selected, so a hidden
        // tab cannot resume playback or change the UI.
        if (mIsVisibleToUser && mIsSelected) {
            // Every event except progress updates is logged, which keeps the log readable while
            // playing.
            if (i != 2005) {
                Log.d("play_event", "event=" + i);
            }
            if (i == 2009) {// 分辨率改变
                int width = bundle.getInt("EVT_PARAM1");
                int height = bundle.getInt("EVT_PARAM2");
                // Applies the same render mode that instantiatePlayerInfo sets on every new
                // player.
                txVodPlayer.setRenderMode(1);
            } else if (i == 2006) {// 播放结束
                // At the end of a video, the stop is tracked, playback resumes, and a new start is
                // tracked, so each loop counts as a separate play.
                trackVideoPlay(false, mCurrentPosition, mTXVodPlayer, 9);
                restartPlay();
                trackVideoPlay(true, mCurrentPosition, mTXVodPlayer, 1);
            } else if (i == 2003) {// 收到首帧
                PlayerInfo info = mAdapter.findPlayerInfo(txVodPlayer);
                if (info != null) {
                    info.isBegin = true;
                    Log.d("request_id", "duration=" + txVodPlayer.getDuration());
                    // Durations are keyed by play URL and only filled once a first frame arrives.
                    // Play time is reported only for videos that reached this point.
                    mDurationMap.put(info.playURL, txVodPlayer.getDuration());
                }
                // Only the current player's overlay and cover change. A neighbour's first frame
                // just records its duration and isBegin.
                if (mTXVodPlayer == txVodPlayer) {
                    playImg.setVisibility(View.GONE);
                    mIvCover.setVisibility(View.INVISIBLE);
                }
            } else if (i == 2013) {// 点播准备完成
                // Only the current page's player is resumed when it becomes ready. Neighbours that
                // finish preparing stay paused.
                if (mTXVodPlayer == txVodPlayer) {
                    checkNetStateAndPlay(txVodPlayer);
                }
            } else if (i == 2004) {// 开始播放
                PlayerInfo info = mAdapter.findPlayerInfo(txVodPlayer);
                // isBegin, set by the first-frame event, means the overlay is hidden only once the
                // player has drawn a frame.
                if (info != null && info.isBegin) {
                    playImg.setVisibility(View.GONE);
                }
                // A "playing" event while the current player is not playing triggers another
                // resume.
                if (!mTXVodPlayer.isPlaying())
                    checkNetStateAndPlay(null);
            } else if (i == 2005) {
                // Play time is counted in whole seconds, and only when progress advances by
                // exactly one. For example, 3→4 adds a second, while a seek from 3→9 or a loop
                // back to 0 adds nothing and just moves the baseline.
                int progress = bundle.getInt("EVT_PLAY_PROGRESS");//播放进度
                if (txVodPlayer == mTXVodPlayer) {
                    if ((progress - mCurrentLastPlayPosition) == 1) {
                        mCurrentVideoPlayTime++;
                    }
                    mCurrentLastPlayPosition = progress;
                }
            }
        }
    }

    /**
     * The player argument is not read, and the method always resumes mTXVodPlayer. It does nothing
     * without a context or before the transformer has bound a video view, so early calls from
     * onResume or prepare events have no effect.
     */
    private void checkNetStateAndPlay(TXVodPlayer player) {
        if (mContext == null) return;

        if (mTXCloudVideoView != null) {
            // The video view's rendering resumes before the player, matching the order that
            // onPause reverses.
            if (mTXCloudVideoView != null) {
                mTXCloudVideoView.onResume();
            }
            if (mTXVodPlayer != null) {
                Log.d("logout_play", "749");
                mTXVodPlayer.resume();
            }
            if (playImg != null)
                playImg.setVisibility(View.GONE);
        }
    }

    //重新播放
    private void restartPlay() {

        if (mTXVodPlayer != null) {
            Log.d("logout_play", "760");
            mTXVodPlayer.resume();
        }
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onResume();
        }
        if (playImg != null)
            playImg.setVisibility(View.GONE);
    }


    @Override
    public void onItemClick(Comment mLastChooseComment) {
        if (LoginManager.getInstance().isLoginValid()) {
            showCommentView(mLastChooseComment);
        } else {
            LoginActivity.launch(getActivity(), new LoginManager.DefaultListener() {
                @Override
                public void onSuccess(Context context) {
                    showCommentView(mLastChooseComment);
                }
            });
        }
    }

    @Override
    public void onBottomClick() {
        if (LoginManager.getInstance().isLoginValid()) {
            showCommentView(null);
        } else {
            LoginActivity.launch(getActivity(), new LoginManager.DefaultListener() {
                @Override
                public void onSuccess(Context context) {
                    showCommentView(null);
                }
            });
        }
    }

    @Override
    public void loadMore() {
        mPage += 1;
        VideoDetailInfo info = mTCLiveInfoList.get(mCurrentPosition);
        reqComments(info, false);
    }

    @Override
    public void like(int commentPos, int id) {
        this.commentPos = commentPos;
        // commentList holds only page 1 of the comments, so commentPos indexes into that first
        // page.
        this.mLastChooseComment = commentList.data.get(commentPos);
        CommonParam param = new CommonParam();
        param.put("cid", id);
        param.put("type", 3);
        mPresenter.addLikeComment(Message.obtain(this), param);
        // The like action label reads the popup's like state at the video index pos, not at
        // commentPos.
        String action = commentPopWindow.getLikeStatus(pos) == 1 ? "取消点赞" : "点赞";
        // Tracking lists the video's author as the single name and uid, not the author of the
        // comment.
        List<String> names = new ArrayList<>();
        List<String> uids = new ArrayList<>();
        names.add(mTCLiveInfoList.get(mCurrentPosition).user.nickname);
        uids.add(String.valueOf(mTCLiveInfoList.get(mCurrentPosition).user.userid));
        String commentId = "", commentContent = "", createTime = "";
        String replyId = "", replyContent = "", replyUid = "";
        // The comment fields stay empty strings when no comment is found. The first reply under
        // the comment supplies the reply fields.
        if (mLastChooseComment != null) {
            commentId = String.valueOf(mLastChooseComment.id);
            commentContent = mLastChooseComment.content;
            createTime = mLastChooseComment.create_time;
            if (mLastChooseComment.comment != null && mLastChooseComment.comment.size() > 0) {
                Comment replyComment = mLastChooseComment.comment.get(0);
                replyId = String.valueOf(replyComment.id);
                replyContent = replyComment.content;
                replyUid = String.valueOf(replyComment.user.userid);
            }
        }
        BytedanceTrackerUtil.likeComment(action,
                mTCLiveInfoList.get(mCurrentPosition).title,
                String.valueOf(mTCLiveInfoList.get(mCurrentPosition).id), createTime,
                Constants.TRACK_CONTENT_TYPE, names, uids, commentId,
                commentContent, replyId, replyContent, replyUid);
    }

    /**
     * Page 1 of the current video's comments. It is replaced on each reset load and handed to the
     * popup when the popup opens.
     */
    CommentList commentList;

    @Override
    public void sendComment(String content, long replyId) {
        // The comment goes to the video on the current page at the moment of sending.
        VideoDetailInfo info = mTCLiveInfoList.get(mCurrentPosition);
        CommonParam param = new CommonParam();
        param.put("cid", info.id);
        param.put("content", "" + content);
        // A reply carries replyId. Only a top-level comment carries the request id.
        if (replyId != -1) {
            param.put("replyId", "" + replyId);
        } else {
            if (!TextUtils.isEmpty(info.request_id)) {
                param.put("request_id", info.request_id);
            }
        }
        Log.d("request_id", "comment.request_id=" + String.valueOf(param.get("request_id")));
        if (LoginManager.getInstance().isLoginValid()) {
            // Logged-in users also send their id and nickname with the comment.
            param.put("uid", LoginManager.getInstance().getUser().id);
            param.put("userName", LoginManager.getInstance().getUser().nickname);
        }
        param.put("type", 5);
        // An author id of 0 leaves create_uid out of the request.
        if (Integer.valueOf(info.user.userid) != 0) {
            param.put("create_uid", info.user.userid);
        }
        mPresenter.sendComment(Message.obtain(this), param);

        // Tracking gets the chosen comment only for replies. mLastChooseComment is whatever
        // showCommentView or like() last stored.
        ShortVideoTracker.trackSubmitComment(mPageParams.getSource(), info, content,
                replyId != -1 ? mLastChooseComment : null);
    }

    @Override
    public void onRefresh() {
        isNewAdapter = true;
        isFirst = true;
        isLoading = false;
        loadEnd = false;
        videoPage = 0;
        reqVideos(0);
    }

    /**
     * True from start until a batch leaves the list above six entries, or until the feed ends. The
     * transformer reads it to hold off binding page 0, and onRefresh does not set it back to true.
     */
    private boolean inLoaidng = true;

    /**
     * Set when a batch is empty, ends without a video, or fails. Only onRefresh clears it, and
     * while it is set no prefetch is sent.
     */
    private boolean loadEnd;
    /**
     * True until the first non-empty batch after start or refresh has been handled.
     */
    private boolean isFirst = true;
    /**
     * Lets the transformer bind page 0 during loading. It is set by the first batch or by settling
     * on another page, and cleared once page 0 is bound.
     */
    private boolean isFirstLoad;
    /**
     * Tells the next feed reply to install a fresh adapter and clear the list.
     */
    private boolean isNewAdapter;
    /**
     * True while a feed request is in flight. Only paging calls are blocked by it.
     */
    private boolean mIsReq = false;
    /**
     * Selected page index, kept alongside mCurrentPosition. like() passes it to the popup's
     * like-status lookup.
     */
    private int pos;
    /**
     * Comment page size, sent as pcount.
     */
    private int count = 20;
    /**
     * Comment page number, reset to 1 on each new video and raised by loadMore.
     */
    private int mPage = 1;
    /**
     * Index of the liked comment, kept until the popup is updated from the reply.
     */
    private int commentPos;

    /**
     * Created on the first open and reused afterwards. Its listener is set again each time it
     * opens.
     */
    CommentPopWindow commentPopWindow;

    private void showPoPwindow() {
        if (commentPopWindow == null) {
            commentPopWindow = new CommentPopWindow(getActivity(), mPageParams.toBundle());
        }
        commentPopWindow.setCommentItemListener(this);
        // With no comments loaded yet, the popup opens with whatever it showed before, and the
        // page-1 reply fills it if it is still showing.
        if (commentList != null) {
            commentPopWindow.setData(commentList);
        }
        commentPopWindow.showAtLocation(mVerticalViewPager, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Progress page shown during downloads. It is created once and reused, and it is added and
     * removed as a child fragment.
     */
    private VideoWorkProgressFragment mWorkLoadingProgress;
    /**
     * Reads fps and audio sample rate from downloaded files for follow-shot recording.
     */
    private TXVideoInfoReader mVideoInfoReader;

    private void downloadVideo(final boolean isIntune) {
        // Stops when the list is empty or the index is past its end, for example before the first
        // batch arrives.
        if (mTCLiveInfoList == null || mCurrentPosition >= mTCLiveInfoList.size()) {
            return;
        }
        if (mVideoInfoReader == null) {
            mVideoInfoReader = TXVideoInfoReader.getInstance();
        }
        VideoDetailInfo info = mTCLiveInfoList.get(mCurrentPosition);

        File dir = new File(FileUtil.EXTERNAL_STORAGE, FileUtil.EXTERNAL_STORAGE + FileUtil.DIR_VIDEO);
        // The file name starts with the current time, so each download gets a new name.
        final File file = new File(dir, System.currentTimeMillis() + "_" + DownloadUtil.getNameFromUrl(info.video));
        if (file.exists()) {
            // isIntune chooses between follow-shot recording and saving to the gallery. The same
            // split repeats in the success callback.
            if (isIntune) {
                TXVideoEditConstants.TXVideoInfo videoInfo = mVideoInfoReader.getVideoFileInfo(file.getAbsolutePath());
                startRecordActivity(file.getPath(), (int) videoInfo.fps, (int) videoInfo.audioSampleRate);
            } else {
                // Broadcasting ACTION_MEDIA_SCANNER_SCAN_FILE asks the system to index the file,
                // so it shows up in media apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(file.getAbsolutePath()));
                intent.setData(uri);
                getActivity().sendBroadcast(intent);
                Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (isIntune) {
            showLoadingProgress("视频加载中");
        } else {
            showLoadingProgress("正在下载");
        }

        // Download callbacks are moved to the UI thread. They are dropped if the fragment no
        // longer has an activity.
        DownloadUtil.get().download(info.video, FileUtil.DIR_VIDEO, new DownloadUtil.DownloadListener() {
            @Override
            public void onDownloadSuccess(final String videoPath) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismisLoadingProgress();
                            if (isIntune) {
                                // The downloaded file's fps and sample rate are read from the
                                // file, then normalised in startRecordActivity.
                                TXVideoEditConstants.TXVideoInfo videoInfo = mVideoInfoReader.getVideoFileInfo(videoPath);
                                startRecordActivity(videoPath, (int) videoInfo.fps, (int) videoInfo.audioSampleRate);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.fromFile(new File(videoPath));
                                intent.setData(uri);
                                getActivity().sendBroadcast(intent);
                                Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }

            @Override
            public void onDownloading(final int progress) {
                TXCLog.i(TAG, "downloadVideo, progress = " + progress);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The progress page was created by showLoadingProgress before the
                            // download started, so it exists when progress arrives.
                            mWorkLoadingProgress.setProgress(progress);
                        }
                    });
                }
            }

            @Override
            public void onDownloadFailed() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismisLoadingProgress();
                            shortToast(R.string.tc_vod_player_activity_download_video_download_failed);
                        }
                    });
                }
            }
        });
    }

    /**
     * Comment last chosen for a reply or a like. sendComment passes it to tracking for replies.
     */
    private Comment mLastChooseComment;

    protected void showCommentView(final Comment comment) {
        mLastChooseComment = comment;
        // -1 marks a top-level comment, the same value that sendComment checks for.
        int replyId = -1;
        String replyName = "";
        if (comment != null) {
            replyId = comment.id;
            if (comment.user != null)
                replyName = comment.user.name;
        }
        VideoDetailInfo info = mTCLiveInfoList.get(mCurrentPosition);
        // The dialog is built once and reused. initData loads it for the current video with type
        // 5, the content type that comment requests use.
        if (mCommentDlg == null) {
            // Requires the host activity to be a BaseActivity, otherwise the cast fails.
            mCommentDlg = CommentDialog.create((BaseActivity) getActivity());
        }
        mCommentDlg.initData(info.id, replyId, replyName, 5, 0);
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }

    private void startRecordActivity(String videoPath, int fps, int audioSampleRate) {
        if (fps <= 0) {
            fps = 20;
        }
        switch (audioSampleRate) {
            case 8000:
                audioSampleRate = 8000;
                break;
            case 16000:
                audioSampleRate = 16000;
                break;
            // Only 8, 16, 32 and 44.1 kHz pass through. Any other rate, including 0, becomes
            // 48000. An fps of 0 or below becomes 20.
            case 32000:
                audioSampleRate = 32000;
                break;
            case 44100:
                audioSampleRate = 44100;
                break;
            default:
                audioSampleRate = 48000;
                break;
        }
        // Final copies are needed because the permission lambda captures them.
        final int finalFps = fps;
        final int finalAudioSampleRate = audioSampleRate;
        // The launch runs only after capture permissions are granted. The lambda returns Unit
        // because the helper takes a Kotlin function.
        PermissionHelper.checkCaptureVideoPermission(requireActivity(), null, () -> {
            // The follow-shot duration is taken from the current player, not read from the
            // downloaded file.
            TCVideoRecordActivity.launchForFollowShot(getActivity(), videoPath, mTXVodPlayer.getDuration(), finalAudioSampleRate, finalFps);
            return Unit.INSTANCE;
        });
    }

    protected void showShareDialog(final VideoDetailInfo videoInfo, String desc, final String image, String content, final String shareUrl) {
        // The dialog is built once and reused, and only its favourite state is refreshed on later
        // opens. Both listeners are replaced on each call, so they capture this call's video and
        // URL.
        if (mShortVideoDialog != null) {
            mShortVideoDialog.setFav(videoInfo.is_fav);
        } else {
            mShortVideoDialog = new ShareShortVideoDialog(getActivity(), videoInfo.is_fav);
        }
        // The share button passes a single space as desc, so the title then becomes the content. A
        // null or empty desc gets the default share text.
        if (TextUtils.isEmpty(desc)) {
            desc = "我刚发布了一个视频，一起来看看吧~";
        }
        Timber.e("showShareDialog:" + desc + "," + content + "," + image + "," + shareUrl);
        final String shareDesc;
        final String shareTitle;
        // Content that is empty or a single space falls back to desc for both title and
        // description.
        if (!" ".equalsIgnoreCase(content) && !TextUtils.isEmpty(content)) {
            shareDesc = content;
            // For example, with desc " " and content "Nice", title and description are both
            // "Nice". With desc "Hi" and content "Nice", the title is "Hi" and the description is
            // "Nice".
            shareTitle = " ".equalsIgnoreCase(desc) ? content : desc;
        } else {
            shareDesc = desc;
            shareTitle = desc;
        }
        mShortVideoDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String type) {
                // The dialog closes first, then the share runs with the URL converted for the
                // chosen platform type.
                mShortVideoDialog.dismiss();

                String url = ShortVideoTracker.convertShareUrl(shareUrl, type, videoInfo);

                ShortVideoTracker.trackShareIconClick(mPageParams.getSource(), videoInfo, type);

                IShareContentProvider shareContentProvider = new IShareContentProvider() {

                    @Override
                    public ShareModel getWeiboShareModel() {
                        ShareModel shareModel = new ShareModel();
                        // The Weibo text joins the description and the raw share URL. The other
                        // platforms use the converted url instead.
                        shareModel.setText(shareDesc + shareUrl);
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc))
                            shareModel.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getWeChatShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc))
                            shareModel.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        shareModel.setShareUrl(url);
                        shareModel.setImageUrl(image);
                        // This model alone also carries xcx_url from the stored share status.
                        shareModel.setXcxUrl(shareMsg.xcx_url);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getQQShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc))
                            shareModel.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        shareModel.setShareUrl(url);
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getQzoneShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc))
                            shareModel.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        shareModel.setShareUrl(url);
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public String copy() {
                        // copy returns the raw URL, while onCopyLinkClicked copies the URL
                        // converted for the type "other".
                        return shareUrl;
                    }

                    @Override
                    public ShareModel generatePoster() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        shareModel.setShareUrl(url);
                        // The poster model uses the cover image as its URI, and it sets model 4.
                        shareModel.setImageUri(image);
                        shareModel.model = 4;
                        return shareModel;
                    }
                };
                // A new ShareManager is built for each click, bound to the host activity.
                ShareManager shareManager = new ShareManager((BaseActivity) getActivity());
                shareManager.setShareContentProvider(shareContentProvider);
                shareManager.shareTo(type);
                // The share is reported right after shareTo is called, without waiting for the
                // platform to finish.
                reportShare(videoInfo.id);
            }

        });
        mShortVideoDialog.setButtonClickedListener(new ShareShortVideoDialog.OnButtonClickedListener() {
            @Override
            public void onIntuneClicked() {
                // Repeats the checks of the page's follow-shot button: picture videos are refused,
                // and users who are not logged in go to login.
                if (mTCLiveInfoList != null && mCurrentPosition < mTCLiveInfoList.size()) {
                    if (mTCLiveInfoList.get(mCurrentPosition).by_img == 1) {
                        shortToast("暂不支持图片视频合拍");
                        return;
                    }
                    if (!LoginManager.getInstance().isLoginValid()) {
                        LoginActivity.launch(getActivity());
                        return;
                    }
                    downloadVideo(true);
                }
            }

            @Override
            public void onDownloadClicked() {
                // Saving needs no login, unlike the follow shot.
                downloadVideo(false);
            }

            @Override
            public void onCollectClicked() {
                if (LoginManager.getInstance().isLoginValid()) {
                    // Remembers which video the favourite request is for, so the reply can flip
                    // its is_fav even if the page changes.
                    mLastFavInfo = videoInfo;
                    ShortVideoTracker.trackCollectionClick(mPageParams.getSource(), videoInfo);
                    // The request follows the stored is_fav. A favourited video is removed, and
                    // any other is added with its request id when present.
                    if (videoInfo.is_fav) {
                        Message m = Message.obtain(ShortVideoPlayFragment.this);
                        m.arg1 = DEL_FAV;
                        CommonParam params = new CommonParam();
                        params.put("type", 300);
                        params.put("cid", videoInfo.id);
                        params.put("uid", LoginManager.getInstance().getUser().id);
                        mPresenter.delCollect(m, params);
                    } else {
                        Message m = Message.obtain(ShortVideoPlayFragment.this);
                        m.arg1 = ADD_FAV;
                        CommonParam params = new CommonParam();
                        params.put("type", 300);
                        params.put("cid", videoInfo.id);
                        params.put("uid", LoginManager.getInstance().getUser().id);
                        if (!TextUtils.isEmpty(videoInfo.request_id)) {
                            params.put("request_id", videoInfo.request_id);
                        }
                        Log.d("request_id", "fav.request_id=" + String.valueOf(params.get("request_id")));
                        mPresenter.coolect(m, params);
                    }
                    // The indicator is shown after the request is sent, and handleMessage hides it
                    // on any reply.
                    showLoading("处理中");
                } else {
                    LoginActivity.launch(mContext);
                }
            }

            @Override
            public void onReportClicked() {
                if (LoginManager.getInstance().isLoginValid()) { //举报
                    // Reports the current page's video by its id.
                    ReportActivity.launch(mContext, 3, String.valueOf(mTCLiveInfoList.get(mCurrentPosition).id));
                } else {
                    LoginActivity.launch(mContext);
                }
            }

            @Override
            public void onCopyLinkClicked() {
                VideoDetailInfo info = mTCLiveInfoList.get(mCurrentPosition);
                if (info != null) {
                    if (getActivity() != null) {
                        ClipboardManager cm = (ClipboardManager) BaseApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                        // The link is built from the dialog's video, not from the current page's
                        // entry.
                        ClipData textCd = ClipData.newPlainText("text", ShortVideoTracker.convertShareUrl(shareUrl, "other", videoInfo));
                        cm.setPrimaryClip(textCd);
                        shortToast("复制成功");
                    }
                }
            }

            @Override
            public void onBlockClicked() {
                if (LoginManager.getInstance().isLoginValid()) {
                    // Only one block request can be in flight. Paging is disabled until the reply
                    // or error comes back, and a successful block refreshes the whole feed.
                    if (blocking) return;
                    blocking = true;
                    mVerticalViewPager.setEnabled(false);
                    Message m = Message.obtain(ShortVideoPlayFragment.this);
                    m.arg1 = BLOCK_USER;
                    CommonParam params = new CommonParam();
                    params.put("type", 1);
                    // The block targets the author of the video on the current page.
                    params.put("UidBlock", mTCLiveInfoList.get(mCurrentPosition).user.userid);
                    showLoading("处理中");
                    mPresenter.blockUser(m, params);
                } else {
                    LoginActivity.launch(mContext);
                }
            }
        });
        mShortVideoDialog.show();
    }

    private ShareMsg shareMsg;
    private ShareShortVideoDialog mShortVideoDialog;
    private VideoDetailInfo mLastFavInfo;

    private void reportShare(int id) {
        CommonParam param = new CommonParam();
        param.put("id", id);
        mPresenter.reportShareVideo(Message.obtain(this), param);
    }

    private boolean blocking;

    String shareUrl;
    private CommentDialog mCommentDlg;

    @Override
    public void onDestroy() {
        // The video view is destroyed first and the current player stopped. The adapter then stops
        // and detaches every player it still holds.
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onDestroy();
            mTXCloudVideoView = null;
        }
        stopPlay(true);
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
        // The field is cleared so that no later callback acts on a stopped player.
        mTXVodPlayer = null;
        // The call listener is unregistered on destroy so it stops firing for this fragment.
        if (mPhoneListener != null) {
            TelephonyManager tm = (TelephonyManager) BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
            mPhoneListener = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    protected void stopPlay(boolean clearLastState) {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.stopPlay(clearLastState); // true代表清除最后一帧画面
        }
    }

    @Subscriber(tag = "16")
    public void loginOk(String event) {
        onRefresh();
    }

    @Subscriber
    public void attention(AttentionEvent event) {
        // Each child page is matched to its list entry through its position id, and its follow
        // button is updated when that entry's author matches.
        for (int i = 0; i < mVerticalViewPager.getChildCount(); i++) {
            View child = mVerticalViewPager.getChildAt(i);
            // child.getId() is the position set in instantiateItem. getItem returns null for an id
            // outside the list, and that child is skipped.
            VideoDetailInfo item = child != null ? mAdapter.getItem(child.getId()) : null;
            if (item != null && item.user != null && item.user.userid == (event.userId)) {
                if (child != null) {
                    View followView = child.findViewById(R.id.addFollowImg);
                    if (event.isAttention) {
                        // A followed author's button is hidden here with GONE, while
                        // instantiateItem uses INVISIBLE.
                        followView.setVisibility(View.GONE);
                    } else {
                        followView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Subscriber(tag = "9")
    public void logout(String event) {
        onRefresh();
    }

    private void initWorkLoadingProgress() {
        // Created once and reused, with no stop listener attached. Its progress is set back to 0
        // each time.
        if (mWorkLoadingProgress == null) {
            mWorkLoadingProgress = VideoWorkProgressFragment.newInstance("正在下载");
            mWorkLoadingProgress.setOnClickStopListener(null);
        }
        mWorkLoadingProgress.setProgress(0);
    }

    private void showLoadingProgress(String title) {
        if (mWorkLoadingProgress == null) {
            initWorkLoadingProgress();
        }
        mWorkLoadingProgress.setTitle(title);
        mWorkLoadingProgress.setProgress(0);
        mWorkLoadingProgress.setCancelable(false);
        mWorkLoadingProgress.setCanCancel(false);
        // Adds the progress page into the fragment_container view and shows that container. This
        // uses commit, so it must run before the fragment's state is saved.
        getChildFragmentManager().beginTransaction().add(R.id.fragment_container, mWorkLoadingProgress).commit();
        mFragmentContainer.setVisibility(View.VISIBLE);
        // Marks the page as live, so checkLoadingProgress will not remove it.
        mWorkLoadingProgress.setDismissed(false);
    }

    private void dismisLoadingProgress() {
        // The isAdded check makes a second call do nothing.
        if (mWorkLoadingProgress != null && mWorkLoadingProgress.isAdded()) {
            mWorkLoadingProgress.setDismissed(true);
            // Allows state loss, since the removal can run from a download callback after the
            // state is saved.
            getChildFragmentManager().beginTransaction().remove(mWorkLoadingProgress).commitAllowingStateLoss();
            mFragmentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A progress page marked dismissed while the fragment was paused is removed when it resumes.
     */
    private void checkLoadingProgress() {
        if (mWorkLoadingProgress == null) return;
        // 已标记关闭但仍挂载时移除进度页
        if (mWorkLoadingProgress.isAdded() && mWorkLoadingProgress.isDismissed()) {
            dismisLoadingProgress();
        }
    }

    /**
     * Nothing is sent without a request id or with less than one counted second. The duration goes
     * out as a string in play_integrity.
     */
    private void reportPlayTime(String requestId, int id, int playTime, float duration) {
        if (TextUtils.isEmpty(requestId)) return;
        if (playTime < 1) return;
        CommonParam param = new CommonParam();
        param.put("id", id);
        param.put("request_id", requestId);
        param.put("play_time", playTime);
        param.put("play_integrity", String.valueOf(duration));
        // Skipped when the presenter is gone, so a late report after teardown sends nothing.
        if (mPresenter != null) {
            mPresenter.reportPlayTime(Message.obtain(this), param);
        }
    }

    /**
     * Reports an advert click by entry id before the advert link opens.
     */
    private void reqAdvClick(int id) {
        CommonParam param = new CommonParam();
        param.put("id", id);
        mPresenter.addAdvClick(Message.obtain(this), param);
    }

    @Subscriber
    public void onEvent(RewardEvent event) {
        reqData();
    }

    private void reqData() {
        // Only one reward-history request runs at a time. isLoading is cleared when the reply
        // arrives.
        if (isLoading) return;
        isLoading = true;
        Message msg = Message.obtain(this);
        CommonParam param = new CommonParam();
        param.put("type", 3);
        // Requires a current entry, since getItem returns null for an empty list or an index
        // outside it.
        param.put("id", mAdapter.getItem(mCurrentPosition).id);
        param.put("page", mPage);
        param.put("pcount", 10);
        if (mPresenter != null) {
            mPresenter.getRewardHistory(msg, param);
        }
    }

    private void trackVideoPlay(boolean start, int position, TXVodPlayer player, int reason) {
        // Positions outside the list and a null player are ignored, so callers can pass the
        // previous index freely.
        if (player != null && position >= 0 && position < mTCLiveInfoList.size()) {
            ShortVideoTracker.trackVideoStartAndStop(mPageParams.getSource(), start, mTCLiveInfoList.get(position),
                    player.getDuration(), reason);
            Log.d(TAG, "start: " + start + ", reason: " + reason);
        }
    }

    /**
     * Builds one page per feed entry, each with its own player, and keeps PlayerInfo holders so
     * the fragment can map between positions and players. The count always follows
     * mTCLiveInfoList, so the list must not change without notifyDataSetChanged.
     */
    class MyPagerAdapter extends PagerAdapter {
        /**
         * Holders are added in instantiateItem and removed in destroyItem.
         */
        ArrayList<PlayerInfo> playerInfoList = new ArrayList<>();

        @Override
        public int getCount() {
            return mTCLiveInfoList.size();
        }

        /**
         * Returns null outside the list instead of throwing, and attention relies on this.
         */
        public VideoDetailInfo getItem(int pos) {
            if (pos >= 0 && pos < mTCLiveInfoList.size())
                return mTCLiveInfoList.get(pos);
            return null;
        }

        /**
         * Builds a player that fills the view without rotation and reports its events to this
         * fragment. The holder is registered in playerInfoList so the lookups can find it.
         */
        protected PlayerInfo instantiatePlayerInfo(int position) {
            PlayerInfo info = new ShortVideoPlayFragment.PlayerInfo();
            TXVodPlayer player = new TXVodPlayer(getContext());
            player.setRenderRotation(0);
            player.setRenderMode(1);
            player.setVodListener(ShortVideoPlayFragment.this);
            player.setConfig(new TXVodPlayConfig());
            player.setAutoPlay(false);
            info.playURL = mTCLiveInfoList.get(position).video;
            info.txVodPlayer = player;
            info.reviewstatus = 1;
            info.pos = position;
            playerInfoList.add(info);
            return info;
        }

        /**
         * This loops until no holder with this position is left. Every player for the page is
         * stopped, cleared and detached from the listener before the page view is removed.
         */
        protected void destroyPlayerInfo(int position) {
            PlayerInfo info;
            for (; ; ) {
                info = findPlayerInfo(position);
                if (info == null) {
                    return;
                }
                info.txVodPlayer.stopPlay(true);
                playerInfoList.remove(info);
                info.txVodPlayer.setVodListener(null);
            }
        }

        /**
         * Returns the first holder at this position, or null. Unlike the overload that takes a
         * player, it pauses nothing.
         */
        public PlayerInfo findPlayerInfo(int position) {
            for (int i = 0; i < playerInfoList.size(); i++) {
                PlayerInfo info = playerInfoList.get(i);
                if (info.pos == position) {
                    return info;
                }
            }
            return null;
        }

        /**
         * Looks up the holder of the given player, and as a side effect pauses every other player
         * the adapter owns. Callers rely on this to keep only one neighbouring page audible. A
         * lookup made just to read a position therefore also silences the off-screen players.
         */
        public PlayerInfo findPlayerInfo(TXVodPlayer player) {
            PlayerInfo playerInfo = null;
            for (int i = 0; i < playerInfoList.size(); i++) {
                PlayerInfo info = playerInfoList.get(i);
                if (info.txVodPlayer != player) {
                    if (info.txVodPlayer != null)
                        info.txVodPlayer.pause();
                } else {
                    playerInfo = info;
                }
            }
            return playerInfo;
        }

        /**
         * Stops and detaches every player, then forgets all holders.
         */
        public void onDestroy() {
            for (PlayerInfo info : playerInfoList) {
                info.txVodPlayer.stopPlay(true);
                info.txVodPlayer.setVodListener(null);
            }
            playerInfoList.clear();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            VideoDetailInfo tcLiveInfo = mTCLiveInfoList.get(position);

            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            View view = inflater.inflate(R.layout.short_video_play_layout, null);
            // Each page view is given its list position as id. This is how
            // findViewById(mCurrentPosition) elsewhere reaches a page's follow, praise and comment
            // views. It only finds pages the pager currently holds.
            view.setId(position);
            ImageView playImg = view.findViewById(R.id.playImg);
            ImageView ivCover = view.findViewById(R.id.player_iv_cover);
            ivCover.setVisibility(View.GONE);
            ivCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The handler acts on mTXVodPlayer, the current page's player, which may not
                    // be this page's own.
                    if (mTXVodPlayer != null && mTXVodPlayer.isPlaying()) {
                        mTXVodPlayer.pause();
                        if (mTXCloudVideoView != null)
                            mTXCloudVideoView.onPause();
                        playImg.setVisibility(View.VISIBLE);
                    } else if (mTXVodPlayer != null) {
                        checkNetStateAndPlay(null);
                        playImg.setVisibility(View.GONE);
                    }
                }
            });

            final TextView contentTv = view.findViewById(R.id.contentTv);
            contentTv.setText(tcLiveInfo.content);

            final View rewardBtn = view.findViewById(R.id.icon_reward);
            // The reward button is wired only when the short-video reward switch is on. Otherwise
            // it is hidden and the content text widens.
            if (GlobalVariable.REWARD_CONFIG_INFO != null && GlobalVariable.REWARD_CONFIG_INFO.short_video.on == 1) {
                rewardBtn.setOnClickListener(v -> {
                    if (LoginManager.getInstance().isLoginValid()) {

                        if (GlobalVariable.REWARD_CONFIG_INFO == null) {
                            RewardDialog rewardDialog = RewardDialog.newInstance(false, 3, tcLiveInfo.user.userid, tcLiveInfo.id, 1);
                            rewardDialog.setPageTrackParams(mPageParams);
                            rewardDialog.show(getChildFragmentManager(), "short_video_reward");
                        } else {
                            // The dialog mode is 1 when both coin and score rewards are on, 2 for
                            // coin only, and 3 for score only. With neither on, no dialog opens.
                            if (GlobalVariable.REWARD_CONFIG_INFO.short_video.coin == 1 && GlobalVariable.REWARD_CONFIG_INFO.short_video.score == 1) {
                                RewardDialog rewardDialog = RewardDialog.newInstance(false, 3, tcLiveInfo.user.userid, tcLiveInfo.id, 1);
                                rewardDialog.setPageTrackParams(mPageParams);
                                rewardDialog.show(getChildFragmentManager(), "short_video_reward");
                            } else if (GlobalVariable.REWARD_CONFIG_INFO.short_video.coin == 1) {
                                RewardDialog rewardDialog = RewardDialog.newInstance(false, 3, tcLiveInfo.user.userid, tcLiveInfo.id, 2);
                                rewardDialog.setPageTrackParams(mPageParams);
                                rewardDialog.show(getChildFragmentManager(), "short_video_reward");
                            } else if (GlobalVariable.REWARD_CONFIG_INFO.short_video.score == 1) {
                                RewardDialog rewardDialog = RewardDialog.newInstance(false, 3, tcLiveInfo.user.userid, tcLiveInfo.id, 3);
                                rewardDialog.setPageTrackParams(mPageParams);
                                rewardDialog.show(getChildFragmentManager(), "short_video_reward");
                            }
                        }

                    } else {
                        LoginActivity.launch(getContext());
                    }
                });
            } else {
                rewardBtn.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentTv.getLayoutParams();
                // This applies only on API levels above Jelly Bean. Without the reward button, the
                // text loses its left-of rule and keeps a 58dp right margin.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    params.removeRule(RelativeLayout.LEFT_OF);
                    params.rightMargin = PixelUtil.dp2px(58f);
                    contentTv.setLayoutParams(params);
                }
            }

            TextView authorTv = view.findViewById(R.id.authorTv);
            final TextView tvIpAddress = view.findViewById(R.id.tvIpAddress);
            // Entries without a user are labelled by title. Adverts, with adv_type above 0, show
            // the title as it is, and other entries prefix it with @.
            if (tcLiveInfo.user != null) {
                authorTv.setText("@" + tcLiveInfo.user.nickname);
                String ip = tcLiveInfo.user.ipAddress;
                // The origin line shows the formatted location text only when one is present.
                // Otherwise it is cleared.
                tvIpAddress.setText(!TextUtils.isEmpty(ip) ? getString(R.string.common_comeFrom, ip) : null);
            } else {
                if (!TextUtils.isEmpty(tcLiveInfo.title)) {
                    tvIpAddress.setText(null);
                    if (tcLiveInfo.adv_type > 0) {
                        authorTv.setText(tcLiveInfo.title);
                    } else {
                        authorTv.setText("@" + tcLiveInfo.title);
                    }
                }
            }
            final TextView tagName = view.findViewById(R.id.tagTv);
            if (tcLiveInfo.tag != null && !TextUtils.isEmpty(tcLiveInfo.tag.title)) {
                tagName.setText(tcLiveInfo.tag.title);
                tagName.setVisibility(View.VISIBLE);
                // For non-advert entries, the branch further down sets a new listener on this
                // view, replacing this one with a listener that opens the topic without tracking.
                tagName.setOnClickListener(v -> {
                    ShortVideoTracker.trackTopicClick(mPageParams.getSource(), tcLiveInfo);
                    VideoTopicActivity.launch(getActivity(), tcLiveInfo.tag.id, tcLiveInfo.tag.rate == 1, mPageParams.toBundle());
                });
            } else {
                tagName.setVisibility(View.INVISIBLE);
            }
            final ImageView headImg = view.findViewById(R.id.headImg);
            if (tcLiveInfo.user != null) {
                // The avatar is loaded as a circle only when the entry has a user.
                imageManager.showCircleImage(tcLiveInfo.user.image, headImg);
            }
            headImg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Opening the author's home needs a login, and the visit is tracked first.
                    if (!LoginManager.getInstance().isLoginValid()) {
                        LoginActivity.launch(getActivity());
                        return;
                    }
                    ShortVideoTracker.trackUserEnter(mPageParams.getSource(), tcLiveInfo.user);
                    PersonHomeActivity.launch(getActivity(), tcLiveInfo.user.userid, mPageParams.toBundle());
                }
            });

            //点赞
            final TextView praiseNum = view.findViewById(R.id.praiseNumTv);
            // A liked video always shows at least one like, even if the server count is zero.
            if (tcLiveInfo.is_like) {
                if (tcLiveInfo.like <= 0)
                    tcLiveInfo.like = 1;
                praiseNum.setText("" + tcLiveInfo.like);
            } else {
                praiseNum.setText("" + tcLiveInfo.like);
            }
            //评论
            final TextView commentNum = view.findViewById(R.id.commentNumTv);
            commentNum.setText("" + tcLiveInfo.comment);
            final ImageView addFollow = view.findViewById(R.id.addFollowImg);
            // The non-advert branch below applies this state again and replaces the click listener
            // with one that also refuses following oneself.
            if (tcLiveInfo.user != null && tcLiveInfo.user.follow) {
                addFollow.setVisibility(View.INVISIBLE);
            } else {
                addFollow.setVisibility(View.VISIBLE);
                addFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!LoginManager.getInstance().isLoginValid()) {
                            LoginActivity.launch(getActivity());
                            return;
                        }
                        ShortVideoTracker.trackUserFollowClick(mPageParams.getSource(), tcLiveInfo);
                        CommonParam param = new CommonParam();
                        param.put("f_uid", tcLiveInfo.user.userid);
                        mPresenter.addAttention(Message.obtain(ShortVideoPlayFragment.this), param);
                    }
                });
            }
            final ImageView praise = view.findViewById(R.id.praiseImg);
            if (tcLiveInfo.is_like) {
                praise.setImageResource(R.mipmap.icon_praise_yellow);
            } else {
                praise.setImageResource(R.mipmap.icon_addparise);
            }
            praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!LoginManager.getInstance().isLoginValid()) {
                        LoginActivity.launch(getActivity());
                        return;
                    }
                    // likeLoding is shared with the double-tap like, so only one like or unlike
                    // request is in flight across all pages.
                    if (likeLoding) {
                        return;
                    }
                    ShortVideoTracker.trackLikeClick(mPageParams.getSource(), tcLiveInfo);
                    likeLoding = true;
                    // Both liking and unliking send type 2 with the video id as cid, and the arg1
                    // tag tells handleMessage which way to update.
                    if (tcLiveInfo.is_like) {
                        CommonParam param = new CommonParam();
                        param.put("cid", tcLiveInfo.id);
                        param.put("type", "2");
                        Message msg = Message.obtain(ShortVideoPlayFragment.this);
                        msg.arg1 = DELETE_PRAISE;
                        mPresenter.addPraise(msg, param);
                    } else {
                        CommonParam param = new CommonParam();
                        param.put("cid", tcLiveInfo.id);
                        param.put("type", "2");
                        if (!TextUtils.isEmpty(tcLiveInfo.request_id)) {
                            param.put("request_id", tcLiveInfo.request_id);
                        }
                        Message msg = Message.obtain(ShortVideoPlayFragment.this);
                        msg.arg1 = ADD_PRAISE;
                        mPresenter.addPraise(msg, param);
                    }
                }
            });
            final View commentImg = view.findViewById(R.id.commentImg);
            commentImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup shows the comments fetched for the selected page.
                    showPoPwindow();
                }
            });

            final View intune = view.findViewById(R.id.intuneImg);
            intune.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tcLiveInfo.by_img == 1) {
                        shortToast("暂不支持图片视频合拍");
                        return;
                    }
                    if (!LoginManager.getInstance().isLoginValid()) {
                        LoginActivity.launch(getActivity());
                        return;
                    }
                    downloadVideo(true);
                }
            });

            final View shareImg = view.findViewById(R.id.shareImg);
            shareImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("share_url", "share_url=" + tcLiveInfo.share);
                    // Sharing opens only once the share status for this exact video has arrived,
                    // and only if it is allowed. Otherwise the server message is shown.
                    if (shareMsg == null || shareMsg.id != tcLiveInfo.id) return;
                    if (shareMsg.share.pass) {
                        showShareDialog(tcLiveInfo, " ", tcLiveInfo.cover, tcLiveInfo.content, shareMsg.url);
                    } else {
                        shortToast(shareMsg.share.msg);
                    }
                }
            });
            TXCloudVideoView playerView = view.findViewById(R.id.player_cloud_view);
            // Each instantiated page gets its own player, which starts loading at once. Autoplay
            // is off, so nothing is heard until the page is resumed as the current one.
            PlayerInfo info = instantiatePlayerInfo(position);
            info.playerView = playerView;
            info.cover = ivCover;
            info.txVodPlayer.setPlayerView(playerView);
            info.txVodPlayer.startPlay(info.playURL);

            FlutteringLayout ll = view.findViewById(R.id.heart_layout);

            final GestureDetector detector = new GestureDetector(getActivity(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDown(MotionEvent e) {
                            // Returning true from onDown lets the detector receive the taps that
                            // follow.
                            return true;
                        }

                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent event) {
                            // A single tap pauses this page's own player when it is playing.
                            // Otherwise it resumes the current player, tracked with reason 2.
                            if (info.txVodPlayer != null && info.txVodPlayer.isPlaying()) {
                                info.txVodPlayer.pause();
                                // Tracking uses the current page's index and player, which match
                                // this page when it is the one in view.
                                trackVideoPlay(false, mCurrentPosition, mTXVodPlayer, 10);
                                if (playImg != null)
                                    playImg.setVisibility(View.VISIBLE);
                            } else if (mTXVodPlayer != null) {
                                checkNetStateAndPlay(null);
                                trackVideoPlay(true, mCurrentPosition, mTXVodPlayer, 2);
                            }
                            return super.onSingleTapConfirmed(event);
                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent event) {
                            if (!LoginManager.getInstance().isLoginValid()) {
                                LoginActivity.launch(getActivity());
                                return true;
                            }
                            float x = event.getRawX();  //View外幕起始點xy座標
                            float y = event.getRawY();
                            // Hearts start at the touch point in screen coordinates.
                            ll.setmStartPointF(new PointF(x, y));

                            // A double tap always shows three hearts, plus a fourth half of the
                            // time. A like is sent only if the video is not yet liked and no like
                            // request is pending.
                            if (Math.random() > 0.5) {
                                ll.addHeart();
                            }
                            ll.addHeart();
                            ll.addHeart();
                            ll.addHeart();
                            if (tcLiveInfo.is_like || likeLoding) {
                                return true;
                            }
                            likeLoding = true;
                            CommonParam param = new CommonParam();
                            param.put("cid", tcLiveInfo.id);
                            param.put("type", "2");
                            if (!TextUtils.isEmpty(tcLiveInfo.request_id)) {
                                param.put("request_id", tcLiveInfo.request_id);
                            }
                            Message msg = Message.obtain(ShortVideoPlayFragment.this);
                            msg.arg1 = ADD_PRAISE;
                            mPresenter.addPraise(msg, param);
                            BytedanceTrackerUtil.clickSortLike("点赞");
                            return super.onDoubleTap(event);
                        }
                    });

            // All touches on the heart layer go to this detector, which consumes them from onDown
            // onwards.
            ll.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    return detector.onTouchEvent(event);
                }
            });

            TextView addressTv = view.findViewById(R.id.addressTv);
            // The address line is shown only when the entry has an address.
            if (TextUtils.isEmpty(tcLiveInfo.address)) {
                addressTv.setVisibility(View.GONE);
            } else {
                addressTv.setVisibility(View.VISIBLE);
                addressTv.setText(tcLiveInfo.address);
            }

            TextView rewardTv = view.findViewById(R.id.rewardTv);

            RecyclerView mRecyclerView = view.findViewById(R.id.recycler_reward);

            final View rewardLv = view.findViewById(R.id.rewardLv);

            final View tagLayout = view.findViewById(R.id.tagLayout);
            final TextView tagTv1 = view.findViewById(R.id.card_tag1);
            final TextView tagTv2 = view.findViewById(R.id.card_tag2);
            final TextView tagTv3 = view.findViewById(R.id.card_tag3);
            // Advert entries (adv_type > 0) hide the social controls and show up to three tags.
            // The link button appears only when a URL is present.
            if (tcLiveInfo.adv_type > 0) {
                headImg.setVisibility(View.GONE);
                tagLayout.setVisibility(View.VISIBLE);
                // Adverts show their own tag chips instead of the author controls.
                initTagView(tagTv1, tagTv2, tagTv3, tcLiveInfo.tags);
                shareImg.setVisibility(View.GONE);
                commentImg.setVisibility(View.GONE);
                intune.setVisibility(View.GONE);
                praise.setVisibility(View.GONE);
                praiseNum.setVisibility(View.GONE);
                commentNum.setVisibility(View.GONE);
                addFollow.setVisibility(View.GONE);
                view.findViewById(R.id.tag).setVisibility(View.GONE);
                tagName.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(tcLiveInfo.url)) {
                    view.findViewById(R.id.tagTv1).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.tagTv1).setVisibility(View.GONE);
                }
                view.findViewById(R.id.tagTv1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reqAdvClick(tcLiveInfo.id);
                        // Status 0 opens the URL in the web page. Any other status goes through
                        // the card click handler.
                        if (tcLiveInfo.status == 0) {
                            ShopWebActivity.launch(getActivity(), tcLiveInfo.url, tcLiveInfo.title, true);
                        } else {
                            CardManager.launchCardClick(tcLiveInfo.modelid, tcLiveInfo.cid, tcLiveInfo.content_id, tcLiveInfo.url, tcLiveInfo.title, getActivity());
                        }
                    }
                });
            } else {
                tagLayout.setVisibility(View.GONE);
                view.findViewById(R.id.tagTv1).setVisibility(View.GONE);
                if (tcLiveInfo.tag != null && !TextUtils.isEmpty(tcLiveInfo.tag.title)) {
                    tagName.setText(tcLiveInfo.tag.title);
                    tagName.setVisibility(View.VISIBLE);
                    tagName.setOnClickListener(v -> {
                        VideoTopicActivity.launch(getActivity(), tcLiveInfo.tag.id, tcLiveInfo.tag.rate == 1, mPageParams.toBundle());
                    });
                } else {
                    tagName.setVisibility(View.INVISIBLE);
                }
                headImg.setVisibility(View.VISIBLE);
                praiseNum.setVisibility(View.VISIBLE);
                commentNum.setVisibility(View.VISIBLE);
                shareImg.setVisibility(View.VISIBLE);
                commentImg.setVisibility(View.VISIBLE);
                intune.setVisibility(View.VISIBLE);
                praise.setVisibility(View.VISIBLE);
                view.findViewById(R.id.tag).setVisibility(View.VISIBLE);
                if (tcLiveInfo.user != null && tcLiveInfo.user.follow) {
                    addFollow.setVisibility(View.INVISIBLE);
                } else {
                    addFollow.setVisibility(View.VISIBLE);
                    addFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!LoginManager.getInstance().isLoginValid()) {
                                LoginActivity.launch(getActivity());
                                return;
                            }
                            // The author id is compared as a string with the logged-in user's id,
                            // and following oneself is refused.
                            if (("" + tcLiveInfo.user.userid).equals(LoginManager.getInstance().getUser().id)) {
                                shortToast("自己不能关注自己");
                                return;
                            }
                            ShortVideoTracker.trackUserFollowClick(mPageParams.getSource(), tcLiveInfo);
                            CommonParam param = new CommonParam();
                            param.put("f_uid", tcLiveInfo.user.userid);
                            mPresenter.addAttention(Message.obtain(ShortVideoPlayFragment.this), param);
                        }
                    });
                }
            }

            // The reward UI applies only to non-advert entries with the switch on. With at least
            // one rewarder avatar, the summary row replaces the button and shows reward.count.
            if (GlobalVariable.REWARD_CONFIG_INFO != null && GlobalVariable.REWARD_CONFIG_INFO.short_video.on == 1
                    && tcLiveInfo.adv_type <= 0) {
                if (tcLiveInfo.reward != null && tcLiveInfo.reward.image.size() > 0) {
                    rewardLv.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.rewardLyaout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RewardPersonActivity.launch(getActivity(), 3, tcLiveInfo.id);
                        }
                    });

                    rewardBtn.setVisibility(View.GONE);
                    rewardTv.setText("已获得" + tcLiveInfo.reward.count + "次打赏");

                    // A new adapter and layout manager are created for each page, because each
                    // page view is freshly inflated.
                    AwardShortVideoUserAdapter rewardAdapter = new AwardShortVideoUserAdapter();
                    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    mRecyclerView.setLayoutManager(manager);
                    // The decoration is added once per freshly inflated list, so the negative
                    // offset is not stacked.
                    mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            // Every avatar after the first is shifted 8dp left, so the avatars
                            // overlap.
                            if (parent.getChildAdapterPosition(view) != 0) {
                                outRect.left = -PixelUtil.dp2px(8f);
                            }
                        }
                    });
                    mRecyclerView.setAdapter(rewardAdapter);
                    rewardAdapter.setNewData(tcLiveInfo.reward.image);

                    // The small reward button in the summary row opens the same dialog modes as
                    // the main button.
                    view.findViewById(R.id.icon_reward1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (LoginManager.getInstance().isLoginValid()) {

                                if (GlobalVariable.REWARD_CONFIG_INFO == null) {
                                    RewardDialog rewardDialog = RewardDialog.newInstance(false, 3, tcLiveInfo.user.userid, tcLiveInfo.id, 1);
                                    rewardDialog.setPageTrackParams(mPageParams);
                                    rewardDialog.show(getChildFragmentManager(), "short_video_reward");
                                } else {
                                    if (GlobalVariable.REWARD_CONFIG_INFO.short_video.coin == 1 && GlobalVariable.REWARD_CONFIG_INFO.short_video.score == 1) {
                                        RewardDialog rewardDialog = RewardDialog.newInstance(false, 3, tcLiveInfo.user.userid, tcLiveInfo.id, 1);
                                        rewardDialog.setPageTrackParams(mPageParams);
                                        rewardDialog.show(getChildFragmentManager(), "short_video_reward");
                                    } else if (GlobalVariable.REWARD_CONFIG_INFO.short_video.coin == 1) {
                                        RewardDialog rewardDialog = RewardDialog.newInstance(false, 3, tcLiveInfo.user.userid, tcLiveInfo.id, 2);
                                        rewardDialog.setPageTrackParams(mPageParams);
                                        rewardDialog.show(getChildFragmentManager(), "short_video_reward");
                                    } else if (GlobalVariable.REWARD_CONFIG_INFO.short_video.score == 1) {
                                        RewardDialog rewardDialog = RewardDialog.newInstance(false, 3, tcLiveInfo.user.userid, tcLiveInfo.id, 3);
                                        rewardDialog.setPageTrackParams(mPageParams);
                                        rewardDialog.show(getChildFragmentManager(), "short_video_reward");
                                    }
                                }
                            } else {
                                LoginActivity.launch(getContext());
                            }
                        }
                    });

                } else {
                    rewardLv.setVisibility(View.GONE);
                    rewardBtn.setVisibility(View.VISIBLE);
                    rewardBtn.setOnClickListener(v -> {
                        if (LoginManager.getInstance().isLoginValid()) {

                            if (GlobalVariable.REWARD_CONFIG_INFO == null) {
                                RewardDialog rewardDialog = RewardDialog.newInstance(false, 3, tcLiveInfo.user.userid, tcLiveInfo.id, 1);
                                rewardDialog.setPageTrackParams(mPageParams);
                                rewardDialog.show(getChildFragmentManager(), "short_video_reward");
                            } else {
                                if (GlobalVariable.REWARD_CONFIG_INFO.short_video.coin == 1 && GlobalVariable.REWARD_CONFIG_INFO.short_video.score == 1) {
                                    RewardDialog rewardDialog = RewardDialog.newInstance(false, 3, tcLiveInfo.user.userid, tcLiveInfo.id, 1);
                                    rewardDialog.setPageTrackParams(mPageParams);
                                    rewardDialog.show(getChildFragmentManager(), "short_video_reward");
                                } else if (GlobalVariable.REWARD_CONFIG_INFO.short_video.coin == 1) {
                                    RewardDialog rewardDialog = RewardDialog.newInstance(false, 3, tcLiveInfo.user.userid, tcLiveInfo.id, 2);
                                    rewardDialog.setPageTrackParams(mPageParams);
                                    rewardDialog.show(getChildFragmentManager(), "short_video_reward");
                                } else if (GlobalVariable.REWARD_CONFIG_INFO.short_video.score == 1) {
                                    RewardDialog rewardDialog = RewardDialog.newInstance(false, 3, tcLiveInfo.user.userid, tcLiveInfo.id, 3);
                                    rewardDialog.setPageTrackParams(mPageParams);
                                    rewardDialog.show(getChildFragmentManager(), "short_video_reward");
                                }
                            }
                        } else {
                            LoginActivity.launch(getContext());
                        }
                    });
                }
            } else {
                // Adverts and a switched-off reward hide both the row and the button, with the
                // same layout change to the content text as above.
                rewardLv.setVisibility(View.GONE);
                rewardBtn.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentTv.getLayoutParams();
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    params.removeRule(RelativeLayout.LEFT_OF);
                    params.rightMargin = PixelUtil.dp2px(58f);
                    contentTv.setLayoutParams(params);
                }
            }
            // The view is added before it is returned, because the pager expects instantiateItem
            // to attach the page itself.
            container.addView(view);
            return view;
        }

        private void initTagView(TextView tagTv1, TextView tagTv2, TextView tagTv3, List<Tag> tags) {
            // One or two tags show that many chips, and no tags hide all three. Three or more
            // fill all three chips.
            if (tags == null || tags.isEmpty()) {
                tagTv1.setVisibility(View.GONE);
                tagTv2.setVisibility(View.GONE);
                tagTv3.setVisibility(View.GONE);
            } else if (tags.size() == 1) {
                tagTv1.setVisibility(View.VISIBLE);
                tagTv2.setVisibility(View.GONE);
                tagTv3.setVisibility(View.GONE);
                setTagView(tagTv1, tags.get(0));
            } else if (tags.size() == 2) {
                tagTv1.setVisibility(View.VISIBLE);
                tagTv2.setVisibility(View.VISIBLE);
                tagTv3.setVisibility(View.GONE);
                setTagView(tagTv1, tags.get(0));
                setTagView(tagTv2, tags.get(1));
            } else {
                tagTv1.setVisibility(View.VISIBLE);
                tagTv2.setVisibility(View.VISIBLE);
                tagTv3.setVisibility(View.VISIBLE);
                setTagView(tagTv1, tags.get(0));
                setTagView(tagTv2, tags.get(1));
                setTagView(tagTv3, tags.get(2));
            }
        }

        private void setTagView(TextView tagTv, Tag tag) {
            // mutate gives this view its own drawable state, so changing the stroke does not alter
            // other views that share the same background.
            GradientDrawable g = (GradientDrawable) tagTv.getBackground().mutate();
            // Border and font colours must be strings that Color.parseColor accepts. The fill is
            // fully transparent, so only a 1px outline is drawn.
            int color = Color.parseColor(tag.border_color);
            g.setColor(Color.parseColor("#00000000"));
            g.setStroke(1, color);
            g.setCornerRadius(PixelUtil.dp2px(2));
            // Chips use 9dp text with 3dp by 2dp padding and a 2dp corner radius.
            tagTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            tagTv.setPadding(PixelUtil.dp2px(3), PixelUtil.dp2px(2), PixelUtil.dp2px(3), PixelUtil.dp2px(2));
            // The font colour comes through the getter and must also be a colour string that
            // parseColor accepts.
            tagTv.setTextColor(Color.parseColor(tag.getFont_color()));
            tagTv.setText(tag.name);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            TXCLog.i(TAG, "MyPagerAdapter destroyItem, position = " + position);
            // Players are stopped and detached before the view leaves the container.
            destroyPlayerInfo(position);
            container.removeView((View) object);
        }
    }


    /**
     * Per-page holder linking a feed position to its player, video view and cover. instantiateItem
     * fills it, then onPlayEvent sets isBegin and onPageSelected sets isStop.
     */
    class PlayerInfo {
        public TXVodPlayer txVodPlayer;
        public String playURL;
        public View playerView;
        public boolean isBegin;
        public boolean isStop;
        public int reviewstatus;
        public int pos;
        public ImageView cover;
    }

    /**
     * Static, so it holds no reference to the fragment. The transformer swaps the player through
     * the package-visible mPlayer field.
     */
    static class TXPhoneStateListener extends PhoneStateListener {
        WeakReference<TXVodPlayer> mPlayer;

        /**
         * Holds the player weakly so the listener does not keep it alive after the fragment drops
         * it.
         */
        public TXPhoneStateListener(TXVodPlayer player) {
            mPlayer = new WeakReference<TXVodPlayer>(player);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // player is null when none has been set yet or when it has been collected, and each
            // case then does nothing.
            TXVodPlayer player = mPlayer.get();
            // Ringing and an ongoing call mute the player, and it is unmuted when the line goes
            // idle again.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (player != null) {
                        player.setMute(false);
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    if (player != null) {
                        player.setMute(true);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (player != null) {
                        player.setMute(true);
                    }
                    break;
            }

        }
    }

    ImageManager imageManager;

    @BindView(R.id.animation_view)
    View mAnimView;

    @BindView(R.id.fragment_container)
    View mFragmentContainer;

    private void initDrawable() {
    }


    /**
     * Registered in initData and unregistered in onDestroy.
     */
    private PhoneStateListener mPhoneListener = null;

    /**
     * likeLoding guards like requests across all pages, and isLoading guards reward-history
     * requests.
     */
    private boolean likeLoding, isLoading;

    private boolean comment;

    /**
     * Feed page last requested. onRefresh sets it to 0, so the next request sends page 1.
     */
    private int videoPage;

    /**
     * Size of the list after the last batch. onPageSelected zeroes it after firing a prefetch, and
     * while it is 0 the trigger index is -3, which no page has.
     */
    private int loadCount = 0;
}
