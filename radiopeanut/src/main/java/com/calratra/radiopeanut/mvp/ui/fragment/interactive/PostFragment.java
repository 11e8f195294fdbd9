/*
 * Shows a paged feed of posts in a RecyclerView and plays the video or audio attached to them,
 * while coordinating with the app-wide PlayManager player. Presenter requests carry a Message
 * whose arg1 selects the branch of handleMessage that processes the reply: feed pages, post likes,
 * sent comments, comment pages and comment likes. One shared ExoPlayer is moved between item
 * PlayerViews by PlayVideo, tracked through curPos, playerView, coverImg and playIcon, while a
 * separate MediaPlayer plays post audio, tracked through playVoicePos. Pausing PlayManager is
 * recorded in hasPausedOuterMusic or isStopOuterPlayer so it can be resumed later. Comments open
 * in one reused CommentPopWindow paged by mPage and mIsReqFirst, and event-bus subscribers reload
 * the feed or resume video after full screen.
 */
package com.calratra.radiopeanut.mvp.ui.fragment.interactive;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.base.ui.adapter.itemDecoration.HorizontalDividerItemDecoration;
import com.calratra.radiopeanut.event.DeletePosterEvent;
import com.calratra.radiopeanut.event.NewPostEvent;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.provider.IShareUrlConverter;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.manager.provider.QQUiListener;
import com.calratra.radiopeanut.mvp.modle.TypeEnum;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioEntity;
import com.calratra.radiopeanut.mvp.presenter.InteractivePresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.CircleTypeAdater;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleEntity;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.CommentPopWindow;
import com.calratra.radiopeanut.widget.dialog.FullDialog;
import com.calratra.radiopeanut.widget.dialog.NewCommentDialog;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.NetworkUtil;
import me.jessyan.art.utils.TinyPref;

import org.simple.eventbus.Subscriber;

/**
 * @description 动态贴
 */
public class PostFragment extends SimpleFragment<InteractivePresent> implements Player.EventListener, MultiItemTypeAdapter.OnItemClickListener {


    /**
     * Cover image and play icon of the item currently bound to mPlayer. PlayVideo sets them, and
     * they stay null until the first video starts, so every use checks for null.
     */
    private ImageView coverImg;
    private View playIcon;
    /**
     * Bundle key under which newInstance stores the sort value.
     */
    private static final String KEY_SORT = "sort";
    @BindView(R.id.view_main)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty)
    View emptyView;
    CircleTypeAdater mAdapter;
    LinearLayoutManager linearLayoutManager;

    /**
     * Adapter position of the item whose video mPlayer is attached to. PlayVideo and
     * onIsPlayingChanged index mAdapter items with it, and a fresh first page resets it to -1.
     */
    private int curPos;
    /**
     * Starts true and is cleared once the user taps a video item. It only feeds the play type and
     * stop type sent to the trackers.
     */
    private boolean isAutoPlay = true;

    /**
     * Sort value passed with every feed page request.
     */
    private int sort;
    /**
     * PlayerView that currently holds mPlayer. PlayVideo detaches it before binding the player to
     * another item.
     */
    private PlayerView playerView;
    /**
     * Single ExoPlayer shared by all video items. initPlayer creates it once and onDestroy
     * releases it.
     */
    private SimpleExoPlayer mPlayer;
    DefaultDataSourceFactory dataSourceFactory;
    /**
     * Media source last prepared by PlayVideo. It is HLS or progressive, depending on the URL.
     */
    MediaSource mediaSourceHls;


    /**
     * Set when playback ends or full screen closes with "-1". The next tap on the same item then
     * seeks to 0 instead of resuming.
     */
    private boolean isEnd;
    /**
     * True when video playback paused PlayManager. Playback end or full-screen close resumes
     * PlayManager once and clears the flag.
     */
    private boolean hasPausedOuterMusic;
    /**
     * Created lazily in showPoPwindow and reused for every post. Its listeners are rebound each
     * time it opens.
     */
    private CommentPopWindow commentPopWindow;
    /**
     * Blocks further post-like taps until the like reply, case 3 in handleMessage, clears it.
     */
    private boolean likeLoading;

    /**
     * Share dialog, created on the first share and reused afterwards.
     */
    ShareDialog mShareDialog;
    /**
     * Post last liked or shared. The share listener, the URL converter, onShareEvent and the like
     * reply all read it, and it is cleared after a successful like.
     */
    CircleEntity tagCircleEntity;


    ///////////帖子音频///////////
    private MediaPlayer mediaPlayer;
    /**
     * Post that a comment is being written for. Case 13 increments its comment count once the
     * comment is sent.
     */
    private CircleEntity commentEntity;
    private Comment mComment;
    private NewCommentDialog mCommentDlg;
    /**
     * First page of comments for the post shown in the popup. showPoPwindow clears it, so each
     * opening requests the comments again.
     */
    CommentList commentList;
    /**
     * Set when starting post audio paused PlayManager. It is checked before PlayManager is resumed
     * after the audio stops.
     */
    private boolean isStopOuterPlayer;
    /**
     * Adapter position of the post whose comment popup was opened. It is refreshed with
     * notifyItemChanged after a comment is sent.
     */
    private int commentPos;

    /**
     * @description 分享平台回调
     */
    private final OnPlatformClickListener mShareListener = platform -> InteractiveTracker.trackShareIconClick(TrackParamUtil.findPageParams(requireView()).getSource(),
            tagCircleEntity, platform);


    /**
     * @description 针对服务器的分享地址转化
     */
    private final IShareUrlConverter mShareUrlConverter = (shareUrl, platform) ->
            InteractiveTracker.convertShareUrl(shareUrl, platform, tagCircleEntity);

    /**
     * Stores sort in the fragment arguments under KEY_SORT.
     */
    public static PostFragment newInstance(int sort) {
        Bundle args = new Bundle();
        PostFragment fragment = new PostFragment();
        args.putInt(KEY_SORT, sort);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Reads sort from savedInstanceState under KEY_SORT. Bundle.getInt yields 0 when the key is
     * absent.
     */
    @Override
    public void initVariables(Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        sort = savedInstanceState.getInt(KEY_SORT);
    }

    /**
     * Builds the data source factory on every call, but builds the player only when none exists.
     * This keeps a single listener registration on the player.
     */
    private void initPlayer() {
        dataSourceFactory = new DefaultDataSourceFactory(BaseApp.getInstance(), Util.getUserAgent(BaseApp.getInstance(), "com.calratra.radiopeanut"));
        if (mPlayer == null) {
            mPlayer = new SimpleExoPlayer.Builder(BaseApp.getInstance()).build();
            // With repeat off, playback reaches STATE_ENDED, which onPlaybackStateChanged uses to
            // show the cover again and resume outer music.
            mPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
            mPlayer.addListener(this);
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_refresh_recycler, container, false);

    }


    /**
     * Forwards activity results to the Tencent SDK with the shared QQUiListener, so QQ share
     * callbacks are delivered.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Tencent.onActivityResultData(requestCode, resultCode, intent, QQUiListener.getStance());
    }

    /**
     * Reports a share of tagCircleEntity to the presenter. It does nothing when no post has been
     * chosen through onShare.
     */
    @Subscriber(tag = "17")
    public void onShareEvent(String msg) {
        //分享
        if (tagCircleEntity == null) return;
        CommonParam param = new CommonParam();
        param.put("cid", tagCircleEntity.getId());
        param.put("type", 200);
        mPresenter.addNewsShare(Message.obtain(this), param);
    }

    /**
     * Sets up the player, the adapter, the item listeners and the scroll-pause logic, then shows
     * the loading state and requests page 1. Pull-to-refresh is off, and only load-more paging is
     * enabled.
     */
    @Override
    public void initData() {
        super.initData();
        initPlayer();
        mAdapter = new CircleTypeAdater(mContext, new ArrayList<>());
        mAdapter.setFragmentManager(getFragmentManager());
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.color_divider).sizeResId(R.dimen.dp_6).margin(0).build());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setListener(new CircleTypeAdater.OnLikeCommentListener() {
            @Override
            public void onLike(CircleEntity circleEntity, int position) {
                if (CommonUtil.beUnLogin(mContext)) return;
                if (likeLoading) return;
                likeLoading = true;
                tagCircleEntity = circleEntity;
                mPresenter.addLikeForType(Message.obtain(PostFragment.this), circleEntity.getId(), TypeEnum.LikeType.CIRCLE);
            }

            @Override
            public void onComment(CircleEntity circleEntity, int position) {
                commentPos = position;
                showPoPwindow(circleEntity);
            }

            @Override
            public void onShare(CircleEntity circleEntity, int position) {
                // The share title wraps the topic title in '#' characters. The dialog is created
                // once and then reused.
                tagCircleEntity = circleEntity;

                if (mShareDialog == null) {
                    mShareDialog = ShareDialog.create(mContext);

                }
                CommonUtil.showShareDialog(getActivity(),
                        mShareDialog,
                        "#" + circleEntity.getTopic().getTitle() + "#",
                        CommonUtil.getShareImage(circleEntity),
                        circleEntity.getContent(),
                        circleEntity.getShare_url(),
                        circleEntity.xcx_url,
                        mShareListener,
                        14,
                        mShareUrlConverter);
            }

            @Override
            public void onVideoItem(CircleEntity circleEntity, int position) {
                LinearLayout item = (LinearLayout) linearLayoutManager.findViewByPosition(position);
                if (item != null) {
                    isAutoPlay = false;
                    PlayerView playerView2 = item.findViewById(R.id.video_view);
                    if (playerView2 == playerView && curPos == position) {
                        if (coverImg != null) {
                            coverImg.setVisibility(View.GONE);
                            playIcon.setVisibility(View.GONE);
                        }
                        if (mPlayer.isPlaying()) {

                            mPlayer.pause();
                        } else {
                            // Pauses the app-wide player and remembers doing so, so that playback
                            // end can resume it.
                            if (PlayManager.isPlaying()) {
                                hasPausedOuterMusic = true;
                                PlayManager.playPause();
                            }
                            // After the end of the video, seeking to 0 restarts it from the
                            // beginning and clears isEnd.
                            if (isEnd) {
                                mPlayer.seekTo(0);
                                isEnd = false;
                            } else {
                                mPlayer.setPlayWhenReady(true);
                            }
                        }
                    } else {
                        curPos = position;
                        PlayVideo(item);
                    }

                } else {
                    PlayVideo(item);
                }

            }

        });

        // When scrolling stops, the bound video is paused unless its PlayerView is fully visible.
        // getLocalVisibleRect gives the visible part, and a full view has top 0 and bottom equal
        // to its height. For example, a 300px view with 40px scrolled off the top gets top 40 and
        // is paused. When no view is bound, any playback is paused.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (playerView != null) {
                            Rect videoRect = new Rect();
                            playerView.getLocalVisibleRect(videoRect);
                            int videoItemInVisibleHeight = playerView.getHeight();
                            if (videoRect.top != 0 || videoRect.bottom != videoItemInVisibleHeight) {
                                mPlayer.pause();
                            }
                        } else {
                            if (mPlayer.isPlaying()) {
                                mPlayer.pause();
                            }
                        }

                        break;

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        });
        // First page request; handleMessage case 1 ends the loading state.
        stateLoading();
        loadData(1);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Each load-more raises mCurrPage first, so case 1 appends the reply rather than
                // replacing the list.
                mCurrPage++;
                Log.e("tag", "---------------????" + mCurrPage);
                loadData(mCurrPage);
            }
        });


    }

    /**
     * Detaches the player from the previous item and shows that item's cover again, then binds the
     * player to this item and starts it. The URL comes from the first video of the item at curPos,
     * so callers must update curPos first.
     */
    void PlayVideo(View item) {
        if (item == null) return;
        PlayerView playerView = item.findViewById(R.id.video_view);
        if (playerView == null) return;
        if (this.playerView != null) {
            this.playerView.onPause();
            this.playerView.setPlayer(null);
        }
        // coverImg and playIcon still point to the previous item here, so this restores its cover.
        if (coverImg != null) {
            coverImg.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
        }
        String video = mAdapter.getItems().get(curPos).getVideo().get(0).getVideo();
        ImageView full = item.findViewById(R.id.exo_fullscreen);
        // Pauses the video and opens full screen at the current position. onCloseFull handles the
        // return.
        full.setOnClickListener(v -> {
            mPlayer.pause();
            this.playerView.onPause();
            FullDialog.create(getActivity(), mPlayer.getCurrentPosition(), video).show();
        });
        ImageView coverImg = item.findViewById(R.id.img_cover);
        View playIcon = item.findViewById(R.id.play);
        TextView tipsTv = item.findViewById(R.id.tipsTv);
        this.playerView = playerView;
        this.coverImg = coverImg;
        this.playIcon = playIcon;
        this.tipsTv = tipsTv;
        // Hides the new item's cover at once; STATE_READY hides it again.
        coverImg.setVisibility(View.GONE);
        playIcon.setVisibility(View.GONE);
        Uri uri = Uri.parse(video);
        // URLs containing "m3u8" are played as HLS, and all others as progressive media.
        if (video.contains("m3u8")) {
            mediaSourceHls = (MediaSource) new HlsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(uri);
        } else {
            mediaSourceHls = (MediaSource) new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(uri);
        }

        playerView.getPlayer();
        this.playerView.setPlayer(mPlayer);
        mPlayer.prepare(mediaSourceHls);
        mPlayer.setPlayWhenReady(true);

    }


    @Override
    public InteractivePresent obtainPresenter() {
        return new InteractivePresent(ArtUtils.obtainAppComponentFromContext(getActivity()));

    }

    /**
     * arg1 identifies the request, and what == 1001 selects the success branch. In cases 3, 13 and
     * 33, other replies carry a message string in obj, which is shown as a toast.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.arg1) {
            case 1:
                if (1001 == msg.what) {
                    stateMain();
                    List<CircleEntity> datas = (List<CircleEntity>) msg.obj;
                    // A first page replaces the list, so the old video item's cover is shown again
                    // and curPos is reset to -1.
                    if (mCurrPage == 1) {
                        if (coverImg != null)
                            coverImg.setVisibility(View.VISIBLE);
                        if (playIcon != null)
                            playIcon.setVisibility(View.VISIBLE);
                        curPos = -1;
                    }
                    // A non-empty page replaces the list when mCurrPage is 1 and is appended
                    // otherwise.
                    if (CommonUtil.isNotEmpty(datas) && mAdapter != null) {
                        emptyView.setVisibility(View.GONE);
                        if (mCurrPage == 1) {
                            mAdapter.setmItems(datas);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mAdapter.addItems(datas);
                            // The range starts at the old size, worked out after addItems has
                            // already appended, so with 10 old items and 5 new ones it covers
                            // positions 10 to 14.
                            mAdapter.notifyItemRangeInserted(mAdapter.getItems().size() - datas.size(), datas.size());
                            refreshLayout.finishLoadMore(true);
                            refreshLayout.setEnableLoadMore(true);
                        }

                    } else {
                        // An empty first page shows the empty view. Any empty page ends paging by
                        // turning load-more off.
                        if (mCurrPage == 1) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        refreshLayout.finishLoadMore(true);
                        refreshLayout.setEnableLoadMore(false);
                    }

                } else {
                    // A failed page request also turns load-more off.
                    refreshLayout.setEnableLoadMore(false);
                }
                break;

            // Flips the like flag and moves the count by one. An unliked post with 5 likes becomes
            // liked with 6, and a liked post with 6 becomes unliked with 5.
            case 3:
                likeLoading = false;
                if (1001 == msg.what) {
                    tagCircleEntity.setIs_like(!tagCircleEntity.isIs_like());
                    tagCircleEntity.setLike(tagCircleEntity.isIs_like() ? tagCircleEntity.getLike() + 1 : tagCircleEntity.getLike() - 1);
                    mAdapter.notifyDataSetChanged();
                    tagCircleEntity = null;
                } else {
                    shortToast((String) msg.obj);
                }
                break;
            // A sent comment raises the post's count, redraws its row at commentPos and reloads
            // the comment list from page 1.
            case 13:
                hideLoading();
                if (1001 == msg.what) {
                    commentEntity.setComment_num(commentEntity.getComment_num() + 1);
                    mAdapter.notifyItemChanged(commentPos);
                    reqComments(true, 20, commentEntity);
                } else {
                    shortToast((String) msg.obj);
                }
                break;
            // On page 1, the reply becomes commentList and mIsReqFirst is cleared, so loadMore
            // works again. Later pages are appended to the showing popup.
            case 19:
                hideLoading();
                if (1001 == msg.what) {
                    CommentList datas = (CommentList) msg.obj;
                    Log.d("comment_page", "rep:page=" + msg.arg2);
                    if (mPage == 1) {
                        mIsReqFirst = false;
                        commentList = datas;
                    }
                    commentPopWindow.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
                    if (commentPopWindow != null && commentPopWindow.isShowing()) {
                        if (mPage == 1) { //列表刷新
                            commentPopWindow.setData(commentList);
                        } else if (commentPopWindow != null && commentPopWindow.isShowing()) { //列表加载
                            commentPopWindow.addData(datas);
                        }
                    }
                }
                // The window is dimmed for every successful reply to request 19; the
                // popup's dismiss listener restores full alpha.
                if (1001 == msg.what) {
                    bgAlpha(0.6f);
                }
                break;
            // arg2 carries the comment position that like() stored in the request message.
            case 33:
                hideLoading();
                if (1001 == msg.what) {
                    commentPopWindow.updateLike(msg.arg2);
                } else {
                    shortToast((String) msg.obj);
                }
                break;
        }
    }

    ////////动态贴刷新/////////
    @Subscriber
    public void onEvent(NewPostEvent newPostEvent) {
        // Reloads the feed from page 1, so the reply replaces the list.
        onRefresh();
    }


    /**
     * Reloads only after initData has built the adapter.
     */
    @Subscriber
    public void onEvent(DeletePosterEvent deletePosterEvent) {
        if (deletePosterEvent != null) {
            if (mAdapter != null) {
                onRefresh();
            }
        }
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Handles only taps on an item's audio area, and fast repeated taps are ignored. A tap on a
     * new position deselects the old audio row, releases the old MediaPlayer and creates one for
     * the first audio URL. A tap on the same position toggles pause and start.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
        if (isFastClick()) {
            return;
        }
        CircleEntity circleEntity = (CircleEntity) o;

        /////////音频帖子//////////
        if (view.getId() == R.id.ll_radio) {
            RadioEntity target = null;
            if (CommonUtil.isNotEmpty(circleEntity.getAudio())) {
                target = circleEntity.getAudio().get(0);
            } else {
                return;
            }
            RadioEntity finalTarget = target;
            // For example, with audio playing at position 2, a tap at position 5 deselects row 2,
            // releases its player, creates a new one and sets playVoicePos to 5.
            if (position != playVoicePos) {
                if (playVoicePos >= 0) {
                    mAdapter.getItems().get(playVoicePos).getAudio().get(0).setSelected(false);
                    mAdapter.notifyItemChanged(playVoicePos);
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                }
                mediaPlayer = MediaPlayer.create(mContext, Uri.parse(finalTarget.getAudio()));
                playVoicePos = position;
            }

            // MediaPlayer.create returns null when the player cannot be created, so nothing is
            // played.
            if (mediaPlayer == null) {
                return;
            }
            // When the audio ends, the row is deselected, PlayManager is resumed if this fragment
            // paused it, and the stop is tracked as complete.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    finalTarget.setSelected(false);
                    PostFragment.this.mediaPlayer.pause();

                    if (PlayManager.isPause() && isStopOuterPlayer) {
                        PlayManager.playPause();
                    }
                    //设置定位播放项
                    mAdapter.setVoicePos(mAdapter.getItems().indexOf(circleEntity));
                    PageTrackParams trackParams = TrackParamUtil.findPageParams(requireView());
                    AliTrackerHelper.trackPostAudioPlay(finalTarget, AliQtTracker.getSourceDesc(trackParams.getSource()), PostFragment.this.mediaPlayer, true);
                    //字节track
                    BytedanceTrackerUtil.postAudioStop(finalTarget, PostFragment.this.mediaPlayer, true);
                }
            });
            // A second tap on playing audio pauses it, resumes PlayManager when this fragment
            // stopped it, and tracks the stop as not complete.
            if (finalTarget.isSelected()) {
                finalTarget.setSelected(false);
                mediaPlayer.pause();
                if (PlayManager.isPause() && isStopOuterPlayer) {
                    PlayManager.playPause();
                }
                //阿里track
                AliTrackerHelper.trackPostAudioPlay(finalTarget, AliQtTracker.getSourceDesc(TrackParamUtil.findPageParams(requireView()).getSource()), mediaPlayer, false);
                //字节track
                BytedanceTrackerUtil.postAudioStop(finalTarget, mediaPlayer, false);

            } else {
                // Starting audio pauses any playing video and shows its cover, then pauses
                // PlayManager and records that in isStopOuterPlayer.
                if (mPlayer != null) {
                    if (mPlayer.isPlaying()) {
                        mPlayer.pause();
                        if (coverImg != null)
                            coverImg.setVisibility(View.VISIBLE);
                        if (playIcon != null)
                            playIcon.setVisibility(View.VISIBLE);
                    }

                }
                finalTarget.setSelected(true);
                mediaPlayer.start();
                if (PlayManager.isPlaying()) {
                    isStopOuterPlayer = true;
                    PlayManager.playPause();
                }
                //字节track
                BytedanceTrackerUtil.postAudioPlay(finalTarget);
            }
            mAdapter.setVoicePos(mAdapter.getItems().indexOf(circleEntity));
        }
    }

    /**
     * 刷新动态贴列表
     */
    public void onRefresh() {
        // Feed refresh always restarts at page 1 with the current sort.
        mCurrPage = 1;
        mPresenter.getCircleTopicList(Message.obtain(this), mCurrPage, sort);
    }


    /**
     * When the page is hidden, both the audio and the video players pause.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.pause();
            }
            if (mPlayer != null) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    playerView.onPause();
                }
            }
        }
    }

    /**
     * Only the video player is paused when the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mPlayer != null) {
            if (mPlayer.isPlaying())
                mPlayer.pause();
        }
    }

    /**
     * Releases both players and lets the adapter clean up.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.release();
        }
        if (mAdapter != null) {
            mAdapter.onDestory();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Clears the exposure state of the posts shown before pausing.
     */
    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        if (mAdapter == null) return;
        InteractiveTracker.clearPostExpose(mAdapter.getItems());
    }

    protected void loadData(int pageNum) {
        mPresenter.getCircleTopicList(Message.obtain(this), pageNum, sort);
    }

    /**
     * Tagged event that reloads the feed from page 1.
     */
    @Subscriber(tag = "49")
    public void onPostRefresh(String notice) {
        onRefresh();
    }


    /**
     * "-1" is treated like playback end: the cover is shown, isEnd is set and outer music is
     * resumed. Any other value is parsed as a position in milliseconds to seek to after full
     * screen; a non-numeric value throws NumberFormatException.
     */
    @Subscriber(tag = "50")
    public void onCloseFull(String time) {
        if ("-1".equals(time)) {
            if (coverImg != null)
                coverImg.setVisibility(View.VISIBLE);
            if (playIcon != null)
                playIcon.setVisibility(View.VISIBLE);
            isEnd = true;
            if (hasPausedOuterMusic) {
                hasPausedOuterMusic = false;
                PlayManager.playPause();
            }

        } else {

            if (playerView != null) {
                playerView.onResume();
            }
            if (mPlayer != null) {
                mPlayer.seekTo(Long.valueOf(time));
            }
        }

    }

    @Override
    public void showMessage(@NonNull String message) {
        super.showMessage(message);
        shortToast(message);
    }

    /**
     * Clears commentList, so the first comment page is requested again, and rebinds the popup's
     * listeners to this post because the popup is reused. With the list just cleared, the popup is
     * shown by case 19 once the first page arrives.
     */
    private void showPoPwindow(CircleEntity circleEntity) {
        if (circleEntity == null) return;
        commentList = null;
        if (commentPopWindow == null) {
            PageTrackParams pageTrackParams = TrackParamUtil.findPageParams(requireView());
            commentPopWindow = new CommentPopWindow(mContext, pageTrackParams.toBundle());
        }
        commentPopWindow.setCommentItemListener(new CommentPopWindow.CommentItemListener() {
            @Override
            public void onItemClick(Comment comment) {
                commentEntity = circleEntity;
                mComment = comment;
                if (!LoginManager.getInstance().isLoginValid() && circleEntity.getComment_tourist() != 1) {
                    LoginActivity.launch(mContext, new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(Context context) {
                            showCommentDialog(comment, circleEntity);
                        }
                    });
                } else {
                    showCommentDialog(comment, circleEntity);
                }
            }

            @Override
            public void onBottomClick() {
                commentEntity = circleEntity;
                if (!LoginManager.getInstance().isLoginValid() && circleEntity.getComment_tourist() != 1) {
                    LoginActivity.launch(mContext, new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(Context context) {
                            showCommentDialog(null, circleEntity);
                        }
                    });
                } else {
                    showCommentDialog(null, circleEntity);
                }
            }

            @Override
            public void loadMore() {
                if (mIsReqFirst) return;
                mPage++;
                reqComments(false, 20, circleEntity);
            }

            @Override
            public void like(int position, int commentId) {
                if (circleEntity == null) return;
                showLoading("处理中...");
                CommonParam param = new CommonParam();
                param.put("cid", commentId);
                param.put("type", 3);
                Message commentMsg = Message.obtain(PostFragment.this);
                commentMsg.arg2 = position;
                commentMsg.arg1 = 33;
                mPresenter.addLikeComment(commentMsg, param);
                try {
                    mComment = commentList.data.get(position);
                    String id = "";
                    String content = "";
                    String pTime = "";
                    String replyContent = "";
                    String replyUserId = "";
                    String replyId = "";
                    if (mComment != null) {
                        id = String.valueOf(mComment.id);
                        content = mComment.content;
                        pTime = mComment.create_time;
                        List<Comment> comments = mComment.comment;
                        if (comments != null && comments.size() > 0) {
                            replyId = String.valueOf(comments.get(0).id);
                            replyContent = comments.get(0).content;
                            replyUserId = String.valueOf(comments.get(0).user.userid);
                        }
                    }
                    List<String> topicName = new ArrayList<>();
                    topicName.add(circleEntity.getUser().getNickname());
                    List<String> topicId = new ArrayList<>();
                    topicId.add(String.valueOf(circleEntity.getUser().getUserid()));
                    //字节跳动track
                    BytedanceTrackerUtil.likeComment(
                            mComment == null || mComment.is_like != 1 ? "点赞" : "取消点赞"
                            , circleEntity.getContent(),
                            String.valueOf(circleEntity.getId()),
                            pTime,
                            Constants.TRACK_CONTENT_TYPE,
                            topicName,
                            topicId,
                            id,
                            content, replyId, replyContent, replyUserId);
                    // The comment's own like state is flipped by the popup once the server answers.
                    // Any exception in this block is swallowed, so a bad index cannot stop the
                    // like request that was already sent.
                } catch (Exception e) {
                }

            }

            @Override
            public void onRefresh() {
                mPage = 1;
                reqComments(true, 20, circleEntity);
            }
        });
        // Restores full window brightness, undoing the 0.6 dimming applied while the popup shows.
        commentPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
        if (commentList == null) {
            showLoading();
            reqComments(true, 20, circleEntity);
            return;
        }
        commentPopWindow.setData(commentList);
        commentPopWindow.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
        bgAlpha(0.6f);

    }


    /**
     * On stop, it tracks the duration and the seconds played since startPlayTime, and tracking
     * errors are ignored. On start, it records the start position and tracks the play.
     */
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (!isPlaying) {
            try {
                PageTrackParams trackParams = TrackParamUtil.findPageParams(requireView());
                AliTrackerHelper.trackPosterVideoPlay(AliQtTracker.getSourceDesc(trackParams.getSource()),
                        mAdapter.getItems().get(curPos),
                        isEnd,
                        AliTrackerHelper.getTotalTimeSecond((int) mPlayer.getDuration()),
                        AliTrackerHelper.getPlayTimeSecond((int) mPlayer.getCurrentPosition(), (int) startPlayTime),
                        AliTrackerHelper.getPlayType(isAutoPlay));

                String stopType = !isAutoPlay ? "主动停止" : "系统自动停止";
                BytedanceTrackerUtil.posterVideoStop(mAdapter.getItems().get(curPos), mPlayer.getDuration(), mPlayer.getCurrentPosition(), stopType);
            } catch (Exception e) {
            }
        } else {
            startPlayTime = mPlayer.getCurrentPosition();
            BytedanceTrackerUtil.posterVideoPlay(mAdapter.getItems().get(curPos), isAutoPlay);
        }
    }

    /**
     * Playback position in milliseconds when playing last started. STATE_READY resets it to 0.
     */
    private long startPlayTime;


    /**
     * READY hides the cover and may start playback. ENDED posts a tagged event, shows the cover,
     * sets isEnd and resumes outer music paused by the video.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        switch (state) {
            case Player.STATE_READY:
                if (coverImg != null)
                    coverImg.setVisibility(View.GONE);
                if (playIcon != null)
                    playIcon.setVisibility(View.GONE);
                boolean videoItemTip = TinyPref.getInstance().getBoolean("pre_key_videoitem", false);
                boolean firstTip = TinyPref.getInstance().getBoolean("pre_key_item_first_tip", true);
                startPlayTime = 0;
                // On Wi-Fi, or with the pre_key_videoitem preference set, the video plays. On
                // mobile data without it, the video plays and the tip is hidden only while
                // pre_key_item_first_tip is true. Otherwise playWhenReady is left unchanged.
                if (!NetworkUtil.isWifiConnected(mContext) && !videoItemTip) {
                    if (firstTip) {
                        if (tipsTv != null)
                            tipsTv.setVisibility(View.GONE);
                        mPlayer.setPlayWhenReady(true);
                        return;

                    }
                } else {
                    mPlayer.setPlayWhenReady(true);
                }
                break;
            case Player.STATE_ENDED:
                EventBusManager.getInstance().post("0", "21");
                if (coverImg != null)
                    coverImg.setVisibility(View.VISIBLE);
                if (playIcon != null)
                    playIcon.setVisibility(View.VISIBLE);
                isEnd = true;
                if (hasPausedOuterMusic) {
                    hasPausedOuterMusic = false;
                    PlayManager.playPause();
                }

                break;

        }
    }

    /**
     * Shows an error text on the current item's tips view.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if (tipsTv != null) {
            tipsTv.setVisibility(View.VISIBLE);
            tipsTv.setText("链接错误，播放失败");
        }

    }


    /**
     * Before a video plays, playing post audio is paused and its row deselected, and PlayManager
     * is paused and noted for resuming later.
     */
    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        if (playWhenReady) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                CircleEntity circleEntity = mAdapter.getItems().get(playVoicePos);
                circleEntity.getAudio().get(0).setSelected(false);
                mAdapter.setVoicePos(playVoicePos);
            }
            if (PlayManager.isPlaying()) {
                hasPausedOuterMusic = true;
                PlayManager.playPause();
            }
        }
    }

    /**
     * Changes the activity window's alpha: 0.6 dims it behind the popup, and 1 restores it.
     */
    private void bgAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);

    }


    /**
     * Adapter position of the post whose audio is loaded, or -1 when there is none.
     */
    int playVoicePos = -1;
    /**
     * Tips view of the bound item, used for the mobile-data tip and error text.
     */
    private TextView tipsTv;

    /**
     * 显示回复框
     */
    private void showCommentDialog(Comment comment, CircleEntity circleEntity) {
        // A topCommentId of 0 means a new top-level comment; otherwise it is the id of the comment
        // being replied to. The dialog is reused and its listener is rebound, so the sent comment
        // belongs to this post.
        long topCommentId = 0;
        if (comment != null) {
            topCommentId = comment.id;
        }
        if (CommonUtil.beUnLogin(mContext)) return;
        if (mCommentDlg == null) {
            mCommentDlg = new NewCommentDialog(getActivity());
            mCommentDlg.setActivity(getActivity());
        }

        mCommentDlg.setListener(new NewCommentDialog.OnCommentListener() {
            @Override
            public void onComment(CommonParam param) {
                Message msg = Message.obtain(PostFragment.this);
                // arg1 13 routes the send reply to the count update in handleMessage.
                msg.arg1 = 13;
                showLoading();
                mPresenter.sendComment(msg, param);
                //平台track
                InteractiveTracker.trackSubmitComment(TrackParamUtil.findPageParams(requireView()).getSource(), circleEntity, param.get("content"), comment);
            }
        });
        mCommentDlg.show(circleEntity.getId(), null, topCommentId, TypeEnum.ReplyType.CIRCLE);
    }

    /**
     * Feed page counter: it is set to 1 by onRefresh and raised by load-more.
     */
    private int mCurrPage = 1;
    /**
     * True while a refresh or first-page comment request is pending. It blocks loadMore until case
     * 19 clears it.
     */
    private boolean mIsReqFirst;
    /**
     * 评论列表分页
     */
    private int mPage = 1;


    /**
     * 加载评论列表
     */
    private void reqComments(boolean isRefresh, long pcount, CircleEntity circleEntity) {
        // Ignores a null post, and skips load-more while a first-page request is pending. A
        // refresh always asks for page 1 and resets mPage; for example, with mPage at 3, a refresh
        // sends page "1" and sets mPage to 1. pcount is the page size, 20 from every caller.
        if (circleEntity == null)
            return;
        if (!isRefresh && mIsReqFirst) {
            return;
        }
        if (isRefresh || mPage == 1) {
            mIsReqFirst = true;
        }
        CommonParam param = new CommonParam();
        param.put("cid", "" + circleEntity.getId());
        if (isRefresh) {
            mPage = 1;
            param.put("page", "" + 1);
        } else {
            param.put("page", "" + mPage);
        }

        param.put("type", "1");
        param.put("pcount", "" + pcount);
        Message msg = Message.obtain(this);
        // Routes the reply to case 19 in handleMessage.
        msg.arg1 = 19;
        Log.d("comment_page", "rep:page=" + msg.arg2);
        mPresenter.getCommentList(msg, param);
    }

}
