/*
 * Shows one user's articles in a paged, pull-to-refresh list and plays inline video rows through
 * one shared TXVodPlayer. initData builds the player, adapter and scroll listener, then asks the
 * presenter for page 1. handleMessage fills or extends the adapter and, when row 0 is a video row,
 * starts it once layout is done. When a scroll settles, playVideo picks the first fully visible
 * video row and posts a delayed PlayRunnable, which starts playback only if that view's middle
 * lies in the play band. Lifecycle and visibility callbacks pause or resume the same player, and
 * onPlayEvent shows or hides the row's cover image and play icon.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.badoo.mobile.util.WeakHandler;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.Article;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.mvp.ui.activity.ShopWebActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.ImagePageActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.NewsPageActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.SpecialActivity_new;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoDetailActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.ZhiboActivity;
import com.calratra.radiopeanut.mvp.ui.first.adapter.SubContentAdapter;
import com.calratra.radiopeanut.mvp.ui.mine.activity.SettingActivity;
import com.calratra.radiopeanut.widget.dialog.TipsTouchDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.NetworkUtil;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

/**
 * Acts as its own adapter item-click listener, load-more listener and player event listener, so
 * all three kinds of callback share the fields below.
 */
public class SubArticleFragment extends SimpleFragment<PersonPresenter> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, ITXVodPlayListener {
    @BindView(R.id.view_main)
    RecyclerView mRecyclerView;
    /**
     * Created in initData; used to redraw a row's cover image when playback stops or fails.
     */
    ImageManager imageManager;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private SubContentAdapter mAdapter;
    /**
     * One-based page number; a pull-to-refresh resets it to 1, which tells handleMessage to
     * replace the list instead of appending to it.
     */
    private int mPage = 1;
    /**
     * Page size sent as "pcount"; a reply shorter than this ends load-more.
     */
    public static final int COUNT = 10;

    /**
     * Screen-Y band in which a video view's middle must lie to play; initData sets it to 0 and
     * half the screen height plus 180dp, e.g. 960 + 540 = 1500 on a 1920px screen at 3x density.
     */
    int playTop, playBottom;

    /**
     * These three are refreshed only in onScrolled, so before the first scroll visibleCount is 0
     * and playVideo checks no rows.
     */
    private int lastVisibleItem;
    private int firstVisibleItem;
    private int visibleCount;

    LinearLayoutManager manager;

    private TXCloudVideoView playerView;
    /**
     * The single player reused for every row; playVideo and firstPlayVideo only choose which view
     * it renders into.
     */
    private TXVodPlayer mPlayer;
    /**
     * Last posted PlayRunnable; its gsyBaseVideoPlayer marks the view currently targeted, which
     * lets playVideo skip a restart of the same row.
     */
    private PlayRunnable runnable;
    private WeakHandler playHandler = new WeakHandler();

    /**
     * Adapter position of the chosen video row; startPlayLogic takes the video from it and
     * onPlayEvent takes the cover image from it.
     */
    private int curPos;

    private String mUid;
    /**
     * Cover image and play icon of the chosen row, hidden while it plays and shown again when it
     * stops.
     */
    private ImageView coverImg;
    private ImageView playIcon;

    /**
     * True between onPause and onResume; onPlayEvent uses it to pause again if an event arrives
     * while the fragment is paused.
     */
    private boolean isPause;

    /**
     * Deferred play check: by the time it runs the list may have moved, so it re-measures the view
     * before starting or pausing.
     */
    private class PlayRunnable implements Runnable {
        TXCloudVideoView gsyBaseVideoPlayer;

        public PlayRunnable(TXCloudVideoView videoPlayer) {
            this.gsyBaseVideoPlayer = videoPlayer;
        }

        @Override
        public void run() {
            if (gsyBaseVideoPlayer != null) {
                int[] location = new int[2];
                gsyBaseVideoPlayer.getLocationOnScreen(location);
                // Uses the view's vertical middle: a view at screen Y 300 that is 400px tall gives
                // topY 500, inside a 0..1500 band, so it plays.
                int height = gsyBaseVideoPlayer.getHeight() / 2;
                int topY = location[1] + height;
                boolean isPlayView = topY >= playTop && topY <= playBottom;
                if (isPlayView) {
                    startPlayLogic(gsyBaseVideoPlayer, gsyBaseVideoPlayer.getContext());
                } else {
                    // The view left the band during the delay, so the shared player is paused
                    // rather than started.
                    mPlayer.pause();
                }
            }
        }
    }

    /**
     * Stores the uid under "uid" in the fragment arguments.
     */
    public static SubArticleFragment newInstance(String uid) {
        Bundle args = new Bundle();
        args.putString("uid", uid);
        SubArticleFragment fragment = new SubArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initVariables(Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        // mUid is later sent as the "uid" request parameter by reqContents.
        mUid = savedInstanceState.getString("uid");
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }


    /**
     * Runs when scrolling goes idle and the video-list preference is on, and picks at most one row
     * to play.
     */
    void playVideo() {
        TXCloudVideoView videoView = null;
        boolean needChange = false;
        int j;
        for (j = 0; j < visibleCount; j++) {
            // Only rows with getType 4 and getItemType 2 are candidates.
            if (mAdapter.getItem(firstVisibleItem + j) != null && mAdapter.getItem(firstVisibleItem + j).getType() == 4
                    && mAdapter.getItem(firstVisibleItem + j).getItemType() == 2) {
                // Rows in the range may have no attached view yet; those are skipped.
                LinearLayout recyclerView = (LinearLayout) manager.findViewByPosition(firstVisibleItem + j);
                if (recyclerView == null) {
                    continue;
                }

                videoView = recyclerView.findViewById(R.id.jz_video);
                ImageView img = recyclerView.findViewById(R.id.big_img);
                ImageView playicon = recyclerView.findViewById(R.id.playIcon);
                if (videoView == null) {
                    continue;
                }
                videoView.setVisibility(View.VISIBLE);
                Rect rect = new Rect();
                videoView.getLocalVisibleRect(rect);

                int size = videoView.getHeight();
                // Fully visible test: the local visible rect must span the whole view, e.g. a
                // 400px view with 100px clipped at the top gives rect.top 100 and is skipped.
                if (rect.top == 0 && rect.bottom == size) {
                    needChange = true;
                    curPos = j + firstVisibleItem;
                    coverImg = img;
                    playIcon = playicon;
                    // The first fully visible candidate wins; later rows are not checked.
                    break;
                }
            }
        }

        // videoView can be set by a partly visible candidate while needChange stays false, so both
        // are checked.
        if (videoView != null && needChange) {
            //做播放处理
            if (runnable != null) {
                // Same view and already playing: leave it alone instead of restarting the video.
                if (runnable.gsyBaseVideoPlayer == videoView) {
                    if (mPlayer.isPlaying()) {
                        return;
                    }
                }
                playHandler.removeCallbacks(runnable);
                runnable = null;
            }

            runnable = new PlayRunnable(videoView);
            // The 400ms delay lets the list settle; PlayRunnable re-checks the position when it
            // runs.
            playHandler.postDelayed(runnable, 400);

        } else {
            // No fully visible video row: pause if playing, otherwise drop any pending play
            // request.
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pause();
            } else {
                if (runnable != null) {
                    runnable.gsyBaseVideoPlayer = null;
                    playHandler.removeCallbacks(runnable);
                    runnable = null;
                }
            }
        }

    }

    /**
     * Starts row 0 after the first page is laid out; unlike playVideo it does no visibility test
     * and returns if row 0 is already targeted, whether playing or not.
     */
    void firstPlayVideo(View view) {
        if (view == null) {
            return;
        }
        boolean needChange = false;
        TXCloudVideoView videoView = view.findViewById(R.id.jz_video);
        ImageView img = view.findViewById(R.id.big_img);
        ImageView playicon = view.findViewById(R.id.playIcon);
        if (videoView == null) {
            return;
        }
        videoView.setVisibility(View.VISIBLE);
        needChange = true;
        // Always row 0, because handleMessage only calls this for adapter position 0.
        curPos = 0;
        coverImg = img;
        playIcon = playicon;

        if (videoView != null && needChange) {
            //做播放处理
            if (runnable != null) {
                if (runnable.gsyBaseVideoPlayer == videoView) {
                    return;
                }
                playHandler.removeCallbacks(runnable);
                runnable = null;
            }

            runnable = new PlayRunnable(videoView);
            playHandler.postDelayed(runnable, 400);

        } else {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            }
            if (runnable != null) {
                runnable.gsyBaseVideoPlayer = null;
                playHandler.removeCallbacks(runnable);
                runnable = null;
            }
        }

    }

    /**
     * When the video-list preference is off (default true here), every event first stops playback
     * and restores the cover, then the event switch still runs.
     */
    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
        if (!TinyPref.getInstance().getBoolean("pre_key_videolist", true)) {
            if (playerView != null) {
                playerView.onPause();
            }
            if (mPlayer != null) {
                mPlayer.pause();
            }
            if (coverImg != null) {
                coverImg.setVisibility(View.VISIBLE);
                imageManager.ShowImagedefault(mAdapter.getItem(curPos).image, coverImg);
            }
            if (playIcon != null) {
                playIcon.setVisibility(View.VISIBLE);
            }
        }

        // The first three codes need no action; the next case shows the cover and icon again.
        switch (event) {
            case 2009:
            case 2003:
            case 2004:
                break;
            case 2006:
                if (coverImg != null) {
                    coverImg.setVisibility(View.VISIBLE);
                }
                if (playIcon != null) {
                    playIcon.setVisibility(View.VISIBLE);
                }
                break;
            // Hides the cover and icon and resumes; initData turns auto-play off, so this resume
            // is what starts playback after startPlay.
            case 2013:
                if (coverImg != null) {
                    coverImg.setVisibility(View.GONE);
                }
                if (playIcon != null) {
                    playIcon.setVisibility(View.GONE);
                }
                mPlayer.resume();
                break;
            case 2005:
                // Keeps the player paused when an event of this code arrives while the fragment is
                // paused.
                if (isPause) {
                    if (playerView != null) {
                        playerView.onPause();
                    }
                    if (mPlayer != null) {
                        mPlayer.pause();
                    }
                }
                break;
            default:
                // Any negative event code restores the cover image and play icon.
                if (event < 0) {
                    if (coverImg != null) {
                        coverImg.setVisibility(View.VISIBLE);
                        imageManager.ShowImagedefault(mAdapter.getItem(curPos).image, coverImg);
                    }
                    if (playIcon != null) {
                        playIcon.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * isPause is set before pausing so onPlayEvent can catch events that still arrive afterwards.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        if (playerView != null) {
            playerView.onPause();
        }
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        // Resumes only if this page is the visible one, so pages hidden in a pager stay paused.
        if (getUserVisibleHint()) {
            if (playerView != null) {
                playerView.onResume();
            }
            // playerView is set only in startPlayLogic, so nothing resumes before a video has been
            // chosen.
            if (mPlayer != null && playerView != null) {
                mPlayer.resume();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (playerView != null) {
                playerView.onResume();
            }
            if (mPlayer != null && playerView != null) {
                mPlayer.resume();
            }
        } else {
            if (playerView != null) {
                playerView.onPause();
            }
            if (mPlayer != null) {
                mPlayer.pause();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (playerView != null) {
                playerView.onResume();
            }
            if (mPlayer != null && playerView != null) {
                mPlayer.resume();
            }
        } else {
            if (playerView != null) {
                playerView.onPause();
            }
            if (mPlayer != null) {
                mPlayer.pause();
            }
        }

    }

    /**
     * The pending runnable is cancelled first so it cannot start the player after stopPlay; the
     * listener is cleared before the view is destroyed.
     */
    @Override
    public void onDestroy() {
        if (runnable != null) {
            playHandler.removeCallbacks(runnable);
            runnable = null;
        }
        if (mPlayer != null) {
            mPlayer.stopPlay(true);
            mPlayer.setVodListener(null);
        }
        if (playerView != null) {
            playerView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Records playerView, then either plays the chosen row's video or, with no Wi-Fi and the
     * video-list preference off (default false here), shows the Wi-Fi dialog instead.
     */
    private void startPlayLogic(TXCloudVideoView videoPlayer, Context context) {
        playerView = videoPlayer;
        boolean isVideoList = TinyPref.getInstance().getBoolean("pre_key_videolist", false);
        if (!NetworkUtil.isWifiConnected(context) && !isVideoList) {
            // Writes "pre_key_app_first_start" as false before the dialog is shown.
            TinyPref.getInstance().putBoolean("pre_key_app_first_start", false);
            showWifiDialog(videoPlayer, context);
            return;
        }
        // The view is attached before startPlay so the video renders into the chosen row.
        mPlayer.setPlayerView(videoPlayer);
        mPlayer.startPlay(mAdapter.getItem(curPos).video);
    }

    /**
     * Confirming opens SettingActivity; cancelling attaches the view and hides the cover and icon
     * without calling startPlay.
     */
    private void showWifiDialog(final TXCloudVideoView gsyBaseVideoPlayer, Context context) {
        TipsTouchDialog tipsTouchDialog = TipsTouchDialog.create(getActivity());
        tipsTouchDialog.setOnDialogClick(new TipsTouchDialog.OnDialogClickListener() {
            @Override
            public void onSure() {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }

            @Override
            public void onCancle() {
                mPlayer.setPlayerView(gsyBaseVideoPlayer);
                if (coverImg != null) {
                    coverImg.setVisibility(View.GONE);
                }
                if (playIcon != null) {
                    playIcon.setVisibility(View.GONE);
                }
            }
        });
        tipsTouchDialog.show();
    }

    /**
     * Order matters: the player and adapter must exist before the scroll listener and reqContents,
     * because handleMessage and playVideo use both.
     */
    @Override
    public void initData() {
        super.initData();
        imageManager = new ImageManager(getActivity());
        playTop = 0;
        playBottom = PixelUtil.getScreenHeight(getActivity()) / 2 + PixelUtil.dp2px(180f);

        // Muted, and auto-play off so startPlay only prepares the video until onPlayEvent calls
        // resume.
        mPlayer = new TXVodPlayer(getActivity());
        mPlayer.setMute(true);
        mPlayer.setRenderRotation(0);
        mPlayer.setRenderMode(1);
        mPlayer.setVodListener(this);
        TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
        mPlayer.setConfig(mPlayConfig);
        mPlayer.setAutoPlay(false);
        mRecyclerView.setBackgroundResource(R.color.white);
        mAdapter = new SubContentAdapter();
        mAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null));
        manager=new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        // Registers this fragment for load-more requests when the list reaches its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only an idle state triggers selection, so rows passed during a fling do not
                // start playing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    boolean isVideoist2 = TinyPref.getInstance().getBoolean("pre_key_videolist", true);
                    if ( isVideoist2 ){
                        playVideo();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps the visible window current for playVideo, e.g. rows 3 to 6 give
                // visibleCount 4.
                firstVisibleItem = manager.findFirstVisibleItemPosition();
                lastVisibleItem = manager.findLastVisibleItemPosition();
                visibleCount = lastVisibleItem - firstVisibleItem + 1;
            }
        });
        // The loading state stays until handleMessage calls stateMain or stateError.
        stateLoading();
        reqContents();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes handleMessage replace the data and run the row-0
                // autoplay check again.
                mPage = 1;
                reqContents();
            }
        });

    }

    /**
     * Sends page, page size and uid to the presenter; Message.obtain(this) routes the reply back
     * to handleMessage.
     */
    private void reqContents() {
        CommonParam params = new CommonParam();
        params.put("page", "" + mPage);
        params.put("pcount", "" + COUNT);
        params.put("uid", mUid);
        mPresenter.getMyArticles(Message.obtain(this), params);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_refresh_recycler, container, false);
    }

    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void setData(Object data) {

    }

    /**
     * Opens a screen chosen by the article's getType; types not listed here do nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Article articlesBean = mAdapter.getItem(position);
        Log.e("tag", "----------article " + articlesBean.title + " " + articlesBean.getType() + " " + articlesBean.getId());
        switch (articlesBean.getType()) {
            case 1:
                NewsPageActivity.launch(getActivity(), articlesBean.getId(), articlesBean.getShare_url());
                break;
            case 3:
                ShopWebActivity.launch(getActivity(), articlesBean.url, articlesBean.getTitle(), false);
                break;
            case 5:
                SpecialActivity_new.launch(getActivity(), articlesBean.getId(), articlesBean.getTitle());
                break;
            case 117:
                // Same screen as types 1 and 118, with an extra false argument.
                NewsPageActivity.launch(getActivity(), articlesBean.getId(), articlesBean.getShare_url(), false);
                break;
            case 118:
                NewsPageActivity.launch(getActivity(), articlesBean.getId(), articlesBean.getShare_url());
                break;
            case 4:
                VideoDetailActivity.launchActivity(getActivity(), articlesBean.getId() + "");
                break;
            case 6:
                ZhiboActivity.launch(getActivity(), articlesBean.getId());
                break;
            case 2:
                ImagePageActivity.launch(getActivity(), articlesBean.getId());
                break;
            case 0:
                ShopWebActivity.launch(getActivity(), articlesBean.getUrl(), articlesBean.getTitle(), false);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number advances before the request and steps back if that request fails.
        mPage++;
        reqContents();
    }

    @Override
    public void handleMessage(Message msg) {
        // Called first so the refresh indicator stops on success and on error alike.
        refreshLayout.finishRefresh();
        // 1001 is the success reply carrying a list of Article; any other value is handled as a
        // failure.
        if (msg.what == 1001) {
            List<Article> articlesBeans = (List<Article>) msg.obj;
            if (mPage == 1) {
                stateMain();
                mAdapter.setNewData(articlesBeans);
                boolean isVideoist2 = TinyPref.getInstance().getBoolean("pre_key_videolist", true);
                if (articlesBeans != null && articlesBeans.size() > 0 && articlesBeans.get(0).getType() == 4
                        && isVideoist2 && articlesBeans.get(0).getItemType() == 2) {
                    // Row 0 has no view until the list is laid out, so the check waits for the
                    // next layout and removes its listener to run once.
                    mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            View view = manager.findViewByPosition(0);
                            // Row 0 may have no view when layout completes; firstPlayVideo checks
                            // for that.
                            Log.i(TAG, "onCreate: view = " + view);
                            firstPlayVideo(view);

                        }
                    });

                }
            } else {
                // Later pages are appended; a null or empty page adds nothing.
                if (articlesBeans != null && !articlesBeans.isEmpty()) {
                    mAdapter.addData(articlesBeans);
                }
            }
            // A full page of 10 or more rows leaves load-more open; e.g. 7 rows calls
            // loadMoreEnd(true) and no further page is requested.
            if (articlesBeans != null && articlesBeans.size() >= COUNT) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd(true);
            }
        } else {
            if (mPage == 1) {
                // A failed first page shows the error state instead of an empty list.
                stateError();
            } else {
                mPage--;
                mAdapter.loadMoreFail();
            }
        }
    }
}
