/*
 * Shows the subscription feed as a paged list with pull-to-refresh and load-more, and auto-plays a
 * muted inline video for list items whose modelid is 4. Requests go through IndexPresent, and the
 * results come back to handleMessage, which fills newAdapter (the main list) and the header's rank
 * and hot lists. One TXVodPlayer is shared by all rows: when scrolling stops, playVideo picks a
 * fully visible video row and posts a delayed PlayRunnable, which binds that row's view to the
 * player. Player events then switch the row's cover, play icon and loading views, and the
 * lifecycle methods pause, resume or stop that same player.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.badoo.mobile.util.WeakHandler;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.info.Channel;
import com.calratra.radiopeanut.mvp.modle.info.RankItem;
import com.calratra.radiopeanut.mvp.modle.info.RecommendList;
import com.calratra.radiopeanut.mvp.modle.info.SubscribeItem;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.AllSubActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.ApplySubActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.MySubActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.SubHomeActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.SubRankActivity;
import com.calratra.radiopeanut.mvp.ui.first.adapter.RankAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.SubscribeContentAdapter;
import com.calratra.radiopeanut.mvp.ui.mine.activity.SettingActivity;
import com.calratra.radiopeanut.util.HoriSpacesItemDecoration1;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.widget.dialog.TipsTouchDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.NetworkUtil;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

/**
 * Serves as both the list's load-more listener and the VOD player's event listener, so paging and
 * playback state share one object.
 */
public class SubscribeFragment extends BaseChannelFragment<IndexPresent> implements BaseQuickAdapter.RequestLoadMoreListener, ITXVodPlayListener {

    @BindView(R.id.view_main)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private SubscribeContentAdapter newAdapter;
    private SubscribeContentAdapter hotAdapter;

    private int lastVisibleItem;
    /**
     * Page size sent as "pcount" with every page request.
     */
    private int COUNT = 20;
    /**
     * 1-based page number shared by reqData, onLoadMoreRequested and handleMessage; handleMessage
     * replaces the list only when it is 1.
     */
    private int mPage = 1;
    /**
     * Vertical screen band in pixels; a video starts only when its centre lies between these
     * values inclusive. Both are set in initData.
     */
    int playTop, playBottom;
    private boolean reqHot, reqNew;

    private View mySubLayout, applySubLayout, allSubLayout;
    RecyclerView rankRv, hotRv;
    RankAdapter rankAdapter;
    private TextView rankTv;
    private View mRankHeader, mHotHeader;

    public static final String EXTRA_CHANNEL_ID = "extra_channel_id";
    public static final String EXTRA_CHANNEL = "extra_channel";

    /**
     * Puts both the channel id and the Parcelable channel into the arguments, so channel must be
     * non-null.
     */
    public static SubscribeFragment newInstance(Channel channel) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_CHANNEL_ID, channel.getId());
        args.putParcelable(EXTRA_CHANNEL, channel);
        SubscribeFragment newsFragment = new SubscribeFragment();
        newsFragment.setArguments(args);
        return newsFragment;
    }

    ImageManager imageManager;
    LinearLayoutManager linearLayoutManager;

    private int firstVisibleItem, visibleCount;
    /**
     * View currently bound to mPlayer, or null until the first PlayRunnable runs; the resume paths
     * use it to tell whether anything was ever played.
     */
    private TXCloudVideoView playerView;
    private TXVodPlayer mPlayer;
    private PlayRunnable runnable;
    private boolean isPause;
    /**
     * Adapter index of the row chosen for playback; onPlayEvent reads
     * newAdapter.getItem(curPos).image from it to restore the cover.
     */
    private int curPos;
    /**
     * Cover, play icon and (below) loading views taken from the last row playVideo inspected;
     * onPlayEvent and the wifi dialog toggle them.
     */
    private ImageView coverImg, playIcon;
    /**
     * Holds the pending PlayRunnable so it can be cancelled when another row is chosen or the
     * fragment is destroyed.
     */
    private WeakHandler playHandler = new WeakHandler();
    private View loading;

    @Override
    public void onRefresh() {
        // Resets paging before reloading, so handleMessage treats the reply as page 1 and replaces
        // the list instead of appending.
        mPage = 1;
        reqData();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subscribe, null);
    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    /**
     * Scans visibleCount rows from firstVisibleItem and takes the first modelid 4 row whose video
     * view is fully on screen. It then schedules that row or, if none qualifies, pauses playback
     * and cancels any pending start. Both index fields are filled by the scroll listener in
     * initData.
     */
    void playVideo(LinearLayoutManager linearLayoutManager, SubscribeContentAdapter subscribeContentAdapter) {
        boolean visible = false;
        TXCloudVideoView myPlayer = null;
        int i = 0;
        for (; i < visibleCount; i++) {
            if (subscribeContentAdapter.getItem(i + firstVisibleItem) != null && subscribeContentAdapter.getItem(i + firstVisibleItem).modelid == 4) {
                // Adapter indexes exclude header rows, while layout positions include them, so the
                // header count is added to find the row's view.
                LinearLayout linearLayout = (LinearLayout) linearLayoutManager.findViewByPosition(i + firstVisibleItem + subscribeContentAdapter.getHeaderLayoutCount());
                if (linearLayout != null) {
                    myPlayer = linearLayout.findViewById(R.id.jz_video);
                    coverImg = linearLayout.findViewById(R.id.big_img);
                    playIcon = linearLayout.findViewById(R.id.playIcon);
                    loading = linearLayout.findViewById(R.id.load_progress);
                    if (myPlayer != null) {
                        Rect bounds = new Rect();
                        myPlayer.getLocalVisibleRect(bounds);
                        int height = myPlayer.getHeight();
                        // A view counts as fully visible only when its visible rect spans its
                        // whole height. With a height of 600, a row clipped by 100 px at the top
                        // gives bounds.top 100 and is skipped.
                        if (bounds.top == 0 && bounds.bottom == height) {
                            visible = true;
                            curPos = firstVisibleItem + i;
                            break;
                        }
                    }

                }
            }
        }

        if (myPlayer != null && visible) {
            // Hides the cover and icon and shows the loading indicator right away, before the
            // delayed start.
            coverImg.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);

            if (runnable != null) {
                // The same view is already playing, so the method returns instead of restarting
                // the video.
                if (runnable.gsyBaseVideoPlayer == myPlayer && mPlayer.isPlaying()) {
                    return;
                }
                playHandler.removeCallbacks(runnable);
                runnable = null;
            }

            runnable = new PlayRunnable(myPlayer, subscribeContentAdapter.getItem(curPos).url);
            // The 400 ms delay lets the layout settle, and PlayRunnable checks the view's position
            // again before it plays.
            playHandler.postDelayed(runnable, 400);

        } else {
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pause();
            }

            if (runnable != null) {
                // Clearing the view makes run() do nothing even if it executes.
                runnable.gsyBaseVideoPlayer = null;
                playHandler.removeCallbacks(runnable);
                runnable = null;
            }
        }
    }

    /**
     * 开始播放视频
     */
    private void startPlayLogic(TXCloudVideoView player, Context context, String playUrl) {
        // Records the view before either branch, so later pause and resume calls reach it even
        // when only the dialog was shown.
        playerView = player;

        // The preference defaults to true and is cleared the first time the dialog is shown on
        // wifi, so the dialog appears only while it is still set; otherwise the video is bound and
        // started directly.
        boolean isPlayBg = TinyPref.getInstance().getBoolean("pre_key_app_first_start", true);
        if (NetworkUtil.isWifiConnected(context) && isPlayBg) {
            TinyPref.getInstance().putBoolean("pre_key_app_first_start", false);
            showWifiDialog(player, context);
        } else {
            mPlayer.setPlayerView(player);
            mPlayer.startPlay(playUrl);
        }
    }

    /**
     * Delayed start task for one row's video view and url; playVideo and onDestroy cancel it
     * through playHandler.
     */
    private class PlayRunnable implements Runnable {
        TXCloudVideoView gsyBaseVideoPlayer;
        private String url;

        public PlayRunnable(TXCloudVideoView gsyBaseVideoPlayer, String url) {
            this.gsyBaseVideoPlayer = gsyBaseVideoPlayer;
            this.url = url;
        }

        @Override
        public void run() {
            if (gsyBaseVideoPlayer != null) {
                int[] array = new int[2];
                gsyBaseVideoPlayer.getLocationOnScreen(array);
                // Uses the view's vertical centre in screen pixels. With playTop 0 and playBottom
                // 1500, a 600 px view whose top is at 600 has centre 900 and starts; one whose top
                // is at 1300 has centre 1600 and the player is paused instead.
                int center = array[1] + gsyBaseVideoPlayer.getHeight() / 2;
                boolean isStart = center < playTop || center > playBottom ? false : true;
                if (isStart) {
                    startPlayLogic(gsyBaseVideoPlayer, gsyBaseVideoPlayer.getContext(), url);
                } else {
                    mPlayer.pause();
                }
            }
        }
    }

    /**
     * Sure opens the settings screen. Cancel binds the player to the view and shows the loading
     * indicator, but calls no start method itself.
     */
    private void showWifiDialog(TXCloudVideoView player, Context context) {
        TipsTouchDialog dialog = TipsTouchDialog.create(getActivity());
        dialog.setOnDialogClick(new TipsTouchDialog.OnDialogClickListener() {
            @Override
            public void onSure() {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }

            @Override
            public void onCancle() {
                mPlayer.setPlayerView(player);

                if (coverImg != null) {
                    coverImg.setVisibility(View.GONE);
                }
                if (playIcon != null) {
                    playIcon.setVisibility(View.GONE);
                }
                if (loading != null) {
                    loading.setVisibility(View.VISIBLE);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void initData() {
        super.initData();

        // Wires the pull-to-refresh listener before the first request, so a pull during the
        // initial load reaches onRefresh.
        initRefresh();

        playTop = 0;
        imageManager = new ImageManager(getActivity());
        // Half the screen height plus 180 dp. For example, a 1920 px screen at density 3 gives 960
        // + 540 = 1500.
        playBottom = PixelUtil.getScreenHeight(getActivity()) / 2 + PixelUtil.dp2px(180);

        mPlayer = new TXVodPlayer(getActivity());
        mPlayer.setRenderRotation(0);
        mPlayer.setRenderMode(1);
        mPlayer.setVodListener(this);
        // Playback is muted and auto-play is off, so startPlay only prepares the stream. The
        // prepared event case in onPlayEvent calls resume to begin playing.
        mPlayer.setMute(true);

        TXVodPlayConfig config = new TXVodPlayConfig();
        mPlayer.setConfig(config);
        mPlayer.setAutoPlay(false);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        newAdapter = new SubscribeContentAdapter();
        newAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early when isFastClick reports a repeated tap, so one item is not opened
                // twice.
                if (isFastClick()) {
                    return;
                }

                SubscribeItem item = newAdapter.getItem(position);
                // Sends the click event only while the stored main-tab value equals its default,
                // which is the same literal.
                if ("首页".equals(TinyPref.getInstance().getString("pre_main_tab_click", "首页"))) {
                    BytedanceTracker.trackHomepageContentClick(item.title, "" + item.contentid, "" + item.url, "热门文章", "",
                            "", TinyPref.getInstance().getString("pre_homepage_top_tab_click"), "" + position);
                }
                CardManager.launchCardClick(item.modelid, item.contentid, item.share_url, item.title, getActivity());
            }
        });
        newAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(newAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // The difference between the last and first visible positions; playVideo uses it
                // as its loop bound.
                visibleCount = lastVisibleItem - firstVisibleItem;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Auto-play logic runs only once scrolling stops and while the "pre_key_videolist"
                // preference (default true) allows it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && TinyPref.getInstance().getBoolean("pre_key_videolist", true)) {
                    // When nothing is playing, a new row is looked for.
                    if (playerView == null || mPlayer == null || !mPlayer.isPlaying()) {
                        playVideo(linearLayoutManager, newAdapter);
                    } else {
                        int[] array = new int[2];
                        playerView.getLocationOnScreen(array);
                        int top = array[1];
                        // Centre of the playing view in screen pixels, computed the same way
                        // PlayRunnable does.
                        int center = top + playerView.getHeight() / 2;

                        Log.e("tag", "-----------------scroll " + center + " " + playTop + " " + playBottom + "  " + (center - playerView.getHeight() / 2 * 2));
                        // The first term is roughly the view's top. If the top has moved above
                        // playTop, or the centre below playBottom, playVideo runs again and either
                        // moves playback to another row or pauses it.
                        if (center - playerView.getHeight() / 2 * 2 < playTop || center > playBottom) {
                            playVideo(linearLayoutManager, newAdapter);
                        }
                    }
                }
            }
        });

        mPage = 1;
        // Shows the loading state for the first request; the page 1 reply or error in
        // handleMessage replaces it.
        stateLoading();
        reqData();
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                SubscribeFragment.this.onRefresh();
            }
        });
    }

    private void finishRefresh() {
        if (refreshLayout != null) {
            // Waits 500 ms before closing the refresh header and checks the field again inside the
            // runnable, since it may have changed during the delay.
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
     * Builds a header with entry rows, a horizontal rank list and a vertical hot list. It stores
     * the views and adapters that the arg1 11 branch of handleMessage fills.
     */
    private View initHeader() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.recycler_header_subscribe, null);

        mySubLayout = view.findViewById(R.id.mySubLayout);
        mySubLayout.setOnClickListener(v -> {
            Tracker.onClick(v);
            // My-subscription and apply-subscription need a valid login; otherwise the login
            // screen opens.
            if (LoginManager.getInstance().isLoginValid()) {
                startActivity(new Intent(getActivity(), MySubActivity.class));
            } else {
                LoginActivity.launch(getActivity());
            }
        });

        applySubLayout = view.findViewById(R.id.applySubLayout);
        applySubLayout.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (LoginManager.getInstance().isLoginValid()) {
                startActivity(new Intent(getActivity(), ApplySubActivity.class));
            } else {
                LoginActivity.launch(getActivity());
            }
        });

        allSubLayout = view.findViewById(R.id.allSubLayout);
        allSubLayout.setOnClickListener(v -> {
            Tracker.onClick(v);
            startActivity(new Intent(getActivity(), AllSubActivity.class));
        });

        rankRv = (RecyclerView) view.findViewById(R.id.rankRv);
        LinearLayoutManager rankLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        rankRv.setLayoutManager(rankLayoutManager);
        rankRv.addItemDecoration(new HoriSpacesItemDecoration1());
        rankAdapter = new RankAdapter(getContext());
        rankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RankItem item = rankAdapter.getItem(position);
                // Opens the author's page using the rank item's media_user id as a string.
                SubHomeActivity.luanchActivity(getActivity(), "" + item.media_user.userid, 0);
            }
        });
        rankRv.setAdapter(rankAdapter);

        mRankHeader = view.findViewById(R.id.hot_rank_header);
        rankTv = view.findViewById(R.id.rankTv);
        hotRv = (RecyclerView) view.findViewById(R.id.hotRv);
        mHotHeader = view.findViewById(R.id.hot_article_header);

        mRankHeader = view.findViewById(R.id.hot_rank_header);

        LinearLayoutManager rankLayoutManager1 = new LinearLayoutManager(getActivity());
        hotRv.setLayoutManager(rankLayoutManager1);
        hotAdapter = new SubscribeContentAdapter();

        view.findViewById(R.id.allsub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                startActivity(new Intent(getActivity(), AllSubActivity.class));
            }
        });
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isFastClick()) {
                    return;
                }

                SubscribeItem item = hotAdapter.getItem(position);
                CardManager.launchCardClick(item.modelid, item.contentid, item.title, item.share_url, item.url, getActivity());
            }
        });

        rankTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                startActivity(new Intent(getActivity(), SubRankActivity.class));
            }
        });

        // Nested scrolling is turned off so the hot list, inside a header of the outer list,
        // scrolls with it instead of on its own.
        hotRv.setNestedScrollingEnabled(false);
        hotRv.setHasFixedSize(true);
        hotRv.setAdapter(hotAdapter);

        return view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 1001 is handled as a response; any other value falls to the failure branch.
        // arg1 tells which request replied: 11 carries a RecommendList for the header, and 12
        // carries a page of the main list.
        if (msg.what == 1001) {
            if (msg.arg1 == 11) {
                reqHot = true;
                if (reqNew) {
                    stateMain();
                    EventBusManager.getInstance().post("36", "36");
                }

                RecommendList dataCls = (RecommendList) msg.obj;
                List<RankItem> rankList = dataCls.rank_list;
                // Hides the rank section first, so it stays hidden unless the list is non-empty.
                mRankHeader.setVisibility(View.GONE);
                rankRv.setVisibility(View.GONE);

                if (rankList != null && !rankList.isEmpty()) {
                    mRankHeader.setVisibility(View.VISIBLE);
                    rankRv.setVisibility(View.VISIBLE);
                    // Builds the link label from rank_num.
                    rankTv.setText("第" + dataCls.rank_num + "期完整榜单");
                    rankAdapter.setNewData(dataCls.rank_list);
                } else {
                    mRankHeader.setVisibility(View.GONE);
                    rankRv.setVisibility(View.GONE);
                }

                List<SubscribeItem> hotList = dataCls.data;
                // The hot list is replaced whatever it holds; only the header's visibility depends
                // on whether the list is empty.
                hotAdapter.setNewData(dataCls.data);
                if (hotList != null && !hotList.isEmpty()) {
                    mHotHeader.setVisibility(View.VISIBLE);
                } else {
                    mHotHeader.setVisibility(View.GONE);
                }


            } else if (msg.arg1 == 12) {
                stateMain();
                EventBusManager.getInstance().post("36", "36");

                // On page 1 the list is replaced, even with an empty or null result, and refresh
                // is closed. Later pages only append non-empty results.
                List<SubscribeItem> newList = (List<SubscribeItem>) msg.obj;
                if(mPage == 1) {
                    finishRefresh();
                    newAdapter.setNewData(newList);
                }else{
                    if (newList != null && !newList.isEmpty()) {
                        newAdapter.addData(newList);
                    }
                }

                // Any non-empty page keeps load-more open, and an empty or null page ends it. For
                // example, if page 3 returns nothing, loadMoreEnd is called and no further pages
                // are requested.
                if (newList != null && newList.size() > 0) {
                    newAdapter.loadMoreComplete();
                } else {
                    newAdapter.loadMoreEnd();
                }
            }
        } else {
            // A failure on page 1 shows the error state. Failures on later pages mark
            // load-more as failed and step mPage back, so a retry asks for the same page.
            if(mPage == 1) {
                finishRefresh();
                stateError();
            }else{
                mPage--;
                newAdapter.loadMoreFail();
            }
        }

    }

    /**
     * Requests the current mPage. Callers set mPage first: initData and onRefresh set it to 1.
     */
    private void reqData() {
        CommonParam param = new CommonParam();
        param.put("page", mPage);
        param.put("pcount", COUNT);
        mPresenter.getNewSubscribe(Message.obtain(this), param);
    }

    @Override
    public void onLoadMoreRequested() {
        // mPage is incremented before the request. A failed page steps it back in handleMessage,
        // and onRefresh resets it to 1.
        mPage++;
        CommonParam param = new CommonParam();
        param.put("page", mPage);
        param.put("pcount", COUNT);
        mPresenter.getNewSubscribe(Message.obtain(this), param);
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
        // When the video-list preference is off, every event, whatever its code, pauses the player
        // and restores the cover, icon and loading views, then returns.
        if (!TinyPref.getInstance().getBoolean("pre_key_videolist", true)) {
            if (playerView != null) {
                playerView.onPause();
            }
            if (mPlayer != null) {
                mPlayer.pause();
            }
            if (coverImg != null) {
                coverImg.setVisibility(View.VISIBLE);
                imageManager.ShowImagedefault(newAdapter.getItem(curPos).image, coverImg);
            }
            if (playIcon != null) {
                playIcon.setVisibility(View.VISIBLE);
            }
            if (loading != null) {
                loading.setVisibility(View.GONE);
            }
            return;
        }

        switch (event) {
            // These codes are received but change nothing.
            case 2009:
            case 2003:
            case 2004:
                break;
            case 2006://视频播放结束
                if (coverImg != null) {
                    coverImg.setVisibility(View.VISIBLE);
                    imageManager.ShowImagedefault(newAdapter.getItem(curPos).image, coverImg);
                }
                if (playIcon != null) {
                    playIcon.setVisibility(View.VISIBLE);
                }
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                break;
            case 2013://视频播放准备ok
                mPlayer.resume();
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                break;
            case 2005://视频播放中
                // isPause is set by onPause and cleared by onResume, so a playing event that
                // arrives while the fragment is paused, for example from a delayed start, is
                // paused again.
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
                // Any negative event code gets the same view restore as the end-of-playback case.
                if (event < 0) {
                    if (coverImg != null) {
                        coverImg.setVisibility(View.VISIBLE);
                        imageManager.ShowImagedefault(newAdapter.getItem(curPos).image, coverImg);
                    }
                    if (playIcon != null) {
                        playIcon.setVisibility(View.VISIBLE);
                    }
                    if (loading != null) {
                        loading.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    @Override
    public int getChannelId() {
        // Returns a constant, independent of the channel passed to newInstance.
        return -100;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Marks the fragment as paused so onPlayEvent re-pauses any playback that begins later.
        isPause = true;
        if (playerView != null) {
            playerView.onPause();
        }
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Resumes only when a view has been bound, so a fragment that never played a video stays
        // idle when shown.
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
    public void onResume() {
        super.onResume();
        // Clearing the flag lets playing events run without being paused.
        isPause = false;
    }

    @Override
    public void onDestroy() {
        // Cancels pending start tasks before stopping the player, so no PlayRunnable can bind a
        // view after the player is stopped.
        playHandler.removeCallbacksAndMessages(null);
        runnable = null;
        if (mPlayer != null) {
            mPlayer.stopPlay(true);
        }
        if (playerView != null) {
            playerView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Mirrors setUserVisibleHint for show/hide transactions: showing resumes the bound view
        // and player, and hiding pauses both.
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
}
