/*
 * Shows a paged feed of posts for one topic, chosen by the id and sort arguments, in a
 * RecyclerView with pull-to-refresh and load-more. Each post can be liked, commented on, shared,
 * and have its inline video or voice clip played. Requests go through InteractivePresent with a
 * Message addressed to this fragment, and replies come back to handleMessage, keyed on arg1, with
 * msg.what 1001 taken as success. One ExoPlayer is moved between row PlayerViews, and a separate
 * MediaPlayer plays voice clips. Both pause the app's PlayManager playback and resume it later
 * through flags, while event-bus subscribers refresh the list and react to share and full-screen
 * events.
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

import com.bytedance.applog.tracker.Tracker;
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
import com.calratra.radiopeanut.mvp.modle.interaction.VideoEntity;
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
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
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
 * Implements Player.EventListener so the single ExoPlayer reports its state changes here, and
 * OnItemClickListener so the adapter can route voice-clip taps to onItemClick.
 */
public class PostTopicFragment extends SimpleFragment<InteractivePresent> implements Player.EventListener, MultiItemTypeAdapter.OnItemClickListener
{
    @BindView(R.id.view_main)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty)
    View emptyView;
    LinearLayoutManager linearLayoutManager;
    CircleTypeAdater mAdapter;
    /**
     * Starting backing list handed to the adapter. Later pages go through setmItems and addItems,
     * so rows should be read through mAdapter.getItems().
     */
    List<CircleEntity> mItems;
    /**
     * First page of comments for the open popup. showPoPwindow nulls it first, so opening the
     * popup always fires a new request.
     */
    CommentList commentList;
    /**
     * Post and adapter position whose comment count is raised after a send succeeds (arg1 13).
     */
    private CircleEntity commentEntity;
    private int commentPos;
    /**
     * likeLoading and likeEntity form a one-at-a-time guard. The flag is cleared on any arg1 3
     * reply, but the entity is cleared only on success.
     */
    private boolean likeLoading;
    private CircleEntity likeEntity;
    ShareDialog mShareDialog;
    /**
     * Page of the post list. Page 1 replaces the adapter contents, and any higher page appends to
     * them.
     */
    private int mCurrPage = 1;
    /**
     * Set when this fragment paused PlayManager for video, so that the end or pause of the video
     * resumes the outer audio once and then clears the flag.
     */
    private boolean hasPausedOuterMusic;
    /**
     * Set when the video reached STATE_ENDED or full screen closed with "-1". The next tap on the
     * same row then seeks to 0 instead of resuming.
     */
    private boolean isEnd;
    /**
     * Set when a voice clip paused PlayManager. Stopping or finishing the clip resumes the outer
     * player only when this flag is set.
     */
    private boolean isStopOuterPlayer;
    /**
     * Views of the row currently bound to mPlayer. They are swapped together in PlayVideo, so
     * coverImg and playerView are either both null or both set.
     */
    private PlayerView playerView;
    private ImageView coverImg;
    MediaSource mediaSourceHls;
    private View playIcon;
    private TextView tipsTv;
    private int curPos;//当前要播放的位置
    /**
     * Player position, in ms, when playback last started. onIsPlayingChanged uses it to work out
     * the seconds played for tracking.
     */
    private long startPlayTime;//开始播放时间
    private boolean isAutoPlay = true;//是否自动播放 默认true
    private int sort;
    private long id;
    /**
     * Post being shared. The share listener, the URL converter and the tag "17" event all read it.
     */
    CircleEntity tagCircleEntity;
    /**
     * True from onShare until a tag "17" or "64" event arrives, so only a share started here gets
     * reported.
     */
    private boolean isSharePoster;
    /**
     * The only ExoPlayer. It is created in initPlayer and released in onDestroy and onDetach.
     */
    private SimpleExoPlayer mPlayer;
    DefaultDataSourceFactory dataSourceFactory;
    /**
     * Reports which share platform was tapped, using the page source and the post in
     * tagCircleEntity.
     */
    private final OnPlatformClickListener mShareListener = new OnPlatformClickListener() {
        @Override
        public void onPlatformClick(String platform) {
            InteractiveTracker.trackShareIconClick(getPageResource().getSource(), tagCircleEntity, platform);
        }
    };
    /**
     * Rewrites share URLs per channel for the post being shared.
     */
    private final IShareUrlConverter mShareUrlConverter = (url, channel) -> InteractiveTracker.convertShareUrl(url, channel, tagCircleEntity);

    /**
     * Stores sort and id under the keys that initVariables reads back.
     */
    public static PostTopicFragment newInstance(int sort, long id) {
        Bundle bundle = new Bundle();
        PostTopicFragment fragment = new PostTopicFragment();
        bundle.putInt("sort", sort);
        bundle.putLong("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
        Log.e("tag", "-----------message " + message);
        shortToast(message);
    }

    @Override
    public void initVariables(Bundle data) {
        super.initVariables(data);
        sort = data.getInt("sort");
        id = data.getLong("id");
    }

    /**
     * The data-source factory is rebuilt on every call, but the player is built only once. Repeat
     * mode is off so STATE_ENDED is reached, and the listener registration is what drives the
     * callbacks below.
     */
    private void initPlayer() {
        dataSourceFactory = new DefaultDataSourceFactory(BaseApp.getInstance(),
                Util.getUserAgent(BaseApp.getInstance(), "com.calratra.radiopeanut"));
        if (mPlayer == null) {
            mPlayer = new SimpleExoPlayer.Builder(BaseApp.getInstance()).build();
            mPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
            mPlayer.addListener(this);
        }
    }

    @Subscriber(tag = "17")
    public void onShareEvent(String value) {
        if (isSharePoster) {
            CommonParam params = new CommonParam();
            params.put("cid", tagCircleEntity.getId());
            params.put("type", 200);
            mPresenter.addNewsShare(Message.obtain(this), params);
            isSharePoster = false;
        }
    }

    @Subscriber(tag = "64")
    public void onShareCancleEvent(String value) {
        isSharePoster = false;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_refresh_recycler, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, QQUiListener.getStance());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Finds the tracking parameters from the view tree. requireView throws if the view does not
     * exist yet.
     */
    private PageTrackParams getPageResource() {
        return TrackParamUtil.findPageParams(requireView());
    }

    @Override
    public void initData() {
        super.initData();
        initPlayer();
        mItems = new ArrayList<>();
        mAdapter = new CircleTypeAdater(mContext, mItems);
        mAdapter.setFragmentManager(getFragmentManager());
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.color_divider)
                .sizeResId(R.dimen.dp_6)
                .margin(0)
                .build();
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setListener(new CircleTypeAdater.OnLikeCommentListener() {

            @Override
            public void onLike(CircleEntity entity, int pos) {
                // A user who is not logged in is stopped here and sent on by CommonUtil.beUnLogin.
                if (CommonUtil.beUnLogin(mContext)) {
                    return;
                }
                // Drops taps while a like request is in flight. likeEntity must stay pointed
                // at the post until the arg1 == 3 response toggles it.
                if (likeLoading) {
                    return;
                }
                likeLoading = true;
                likeEntity = entity;
                mPresenter.addLikeForType(Message.obtain(PostTopicFragment.this), entity.getId(), TypeEnum.LikeType.CIRCLE);
            }

            @Override
            public void onComment(CircleEntity entity, int pos) {
                // Records the row so that handleMessage can refresh only that item after a comment
                // is sent.
                commentPos = pos;
                showPoPwindow(entity);
            }

            @Override
            public void onShare(CircleEntity entity, int pos) {
                // Both the entity and the flag are set before the dialog opens, so the share
                // callbacks and the tag "17" event see this post. The title wraps the topic title
                // in #, so "Music" becomes "#Music#".
                tagCircleEntity = entity;
                isSharePoster = true;
                if (mShareDialog == null) {
                    mShareDialog = ShareDialog.create(mContext);
                }
                String title = "#" + entity.getTopic().getTitle() + "#";
                String thumb = CommonUtil.getShareImage(entity);
                String detail = entity.getContent();
                String webUrl = entity.getShare_url();
                String xcxUrl = entity.xcx_url;
                CommonUtil.showShareDialog(getActivity(), mShareDialog, title, thumb, detail,
                        webUrl, xcxUrl, mShareListener, 14, mShareUrlConverter);
            }

            @Override
            public void onVideoItem(CircleEntity entity, int pos) {
                //如果之前播放的是同个播放器  停止
                Log.e("tag", "---------------position " + pos);
                // findViewByPosition returns null when the row is not laid out, for example when
                // it is scrolled off screen.
                LinearLayout view = (LinearLayout) linearLayoutManager.findViewByPosition(pos);
                if (view != null) {
                    // The user started this playback, so tracking reports a manual play or stop
                    // from now on.
                    isAutoPlay = false;
                    PlayerView playerView = view.findViewById(R.id.video_view);
                    // Same PlayerView at the same position means toggling the current video
                    // instead of rebinding: pause if playing, otherwise pause outer audio and
                    // resume.
                    if (playerView == PostTopicFragment.this.playerView && curPos == pos) {
                        if (coverImg != null) {
                            coverImg.setVisibility(View.GONE);
                            playIcon.setVisibility(View.GONE);
                        }
                        if (mPlayer.isPlaying()) {
                            mPlayer.pause();
                        } else {
                            if (PlayManager.isPlaying()) {
                                hasPausedOuterMusic = true;
                                PlayManager.playPause();
                            }
                            PostTopicFragment.this.playerView.setVisibility(View.VISIBLE);
                            // After the video ends, playback restarts from the beginning rather
                            // than from the end position.
                            if (isEnd) {
                                mPlayer.seekTo(0);
                                isEnd = false;
                            } else {
                                mPlayer.setPlayWhenReady(true);
                            }
                        }
                    } else {
                        // A different row: the old row gets its cover back, curPos moves to the
                        // new row, and PlayVideo rebinds the player there.
                        if (coverImg != null) {
                            coverImg.setVisibility(View.VISIBLE);
                            playIcon.setVisibility(View.VISIBLE);
                        }
                        curPos = pos;
                        PlayVideo(view);
                    }
                } else {
                    if (coverImg != null) {
                        coverImg.setVisibility(View.VISIBLE);
                        playIcon.setVisibility(View.VISIBLE);
                    }
                    PlayVideo(view);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mPlayer.isPlaying()) {
                    if (playerView != null) {
                        Rect bounds = new Rect();
                        playerView.getLocalVisibleRect(bounds);
                        int height = playerView.getHeight();
                        //播放器不再完整可见时暂停播放
                        if (bounds.top != 0 || bounds.bottom != height) {
                            playerView.setVisibility(View.GONE);
                            if (coverImg != null) {
                                coverImg.setVisibility(View.VISIBLE);
                                playIcon.setVisibility(View.VISIBLE);
                            }
                            mPlayer.pause();
                        }
                    }
                } else {
                    if (coverImg != null) {
                        if (coverImg.getVisibility() != View.VISIBLE) {
                            coverImg.setVisibility(View.VISIBLE);
                            playIcon.setVisibility(View.VISIBLE);
                            playerView.setVisibility(View.GONE);
                        }
                    }

                }
            }
        });
        // Shows the loading state, then requests page 1. The reply arrives in handleMessage under
        // arg1 1.
        stateLoading();
        loadData(mCurrPage);

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page counter advances before the request. A failed load rolls it back, so
                // the next load-more asks for the same page again.
                mCurrPage++;
                loadData(mCurrPage);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh goes through onRefresh, which resets the page counter to 1.
                PostTopicFragment.this.onRefresh();
            }
        });
    }

    /**
     * Moves the shared player onto the given row. It detaches the old PlayerView, restores the old
     * cover, reads the first video URL of the item at curPos, swaps the row references, picks a
     * media source and starts playback. curPos must point at the row in view before this is
     * called.
     */
    void PlayVideo(View view) {
        if (view == null)
            return;
        PlayerView userView = view.findViewById(R.id.video_view);
        if (userView == null) {
            return;
        }
        if (playerView != null) {
            playerView.onPause();
            playerView.setPlayer(null);
        }
        if (coverImg != null) {
            coverImg.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
        }
        // The item at curPos needs at least one video entry, or get(0) throws.
        final String video = mAdapter.getItems().get(curPos).getVideo().get(0).getVideo();
        ImageView fullScreen = view.findViewById(R.id.exo_fullscreen);
        fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                mPlayer.pause();
                playerView.onPause();
                // The full-screen dialog gets the current position and URL. Its close comes back
                // on bus tag "50" in onCloseFull.
                FullDialog.create(getActivity(), mPlayer.getCurrentPosition(), video).show();
            }
        });

        View coverView = view.findViewById(R.id.img_cover);
        View playView = view.findViewById(R.id.play);
        View tipsView = view.findViewById(R.id.tipsTv);
        playerView = userView;
        coverImg = (ImageView) coverView;
        playIcon = playView;
        tipsTv = (TextView) tipsView;
        coverImg.setVisibility(View.GONE);
        playView.setVisibility(View.GONE);
        Uri uri = Uri.parse(video);
        playerView.setVisibility(View.VISIBLE);
        // A plain substring test: ".../index.m3u8?x=1" plays as HLS, while ".../clip.mp4" uses the
        // progressive source.
        if (video.contains("m3u8")) {
            mediaSourceHls = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        } else {
            mediaSourceHls = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        }
        playerView.setPlayer(mPlayer);
        mPlayer.prepare(mediaSourceHls);
        // Setting playWhenReady fires onPlayWhenReadyChanged, which stops any voice clip and
        // pauses outer audio.
        mPlayer.setPlayWhenReady(true);
    }

    @Override
    public InteractivePresent obtainPresenter() {
        return new InteractivePresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.arg1) {
            case 3:
                // Cleared on success and on failure alike, so a failed like can be tried again.
                likeLoading = false;
                if (msg.what == 1001) {
                    // Flips the state and then adjusts the count to match. For example, is_like
                    // false with like 10 becomes is_like true with like 11.
                    likeEntity.setIs_like(!likeEntity.isIs_like());
                    likeEntity.setLike(likeEntity.isIs_like() ? likeEntity.getLike() + 1 : likeEntity.getLike() - 1);
                    mAdapter.notifyDataSetChanged();
                    likeEntity = null;
                } else {
                    shortToast((String) msg.obj);
                }
                break;
            case 13:
                hideLoading();
                if (msg.what == 1001) {
                    // After a successful send, the count goes up by one, only that row is redrawn,
                    // and the first page of comments is reloaded so the popup shows the new
                    // comment.
                    commentEntity.setComment_num(commentEntity.getComment_num() + 1);
                    mAdapter.notifyItemChanged(commentPos);
                    reqComments(true, 20, commentEntity);
                } else {
                    shortToast((String) msg.obj);
                }
                break;
            case 1:
                // The refresh spinner is stopped on every reply, whatever the page or the result.
                refreshLayout.finishRefresh();
                if (1001 == msg.what) {
                    if (null != mAdapter) {
                        stateMain();
                        List<CircleEntity> datas = (List<CircleEntity>) msg.obj;
                        // Page 1 replaces every row, so the old bound row's cover is restored.
                        // curPos becomes -1 so later tracking does not point at a row that no
                        // longer exists.
                        if (mCurrPage == 1) {
                            if (coverImg != null) {
                                coverImg.setVisibility(View.VISIBLE);
                            }
                            if (playIcon != null) {
                                playIcon.setVisibility(View.VISIBLE);
                            }
                            curPos = -1;
                        }
                        if (CommonUtil.isNotEmpty(datas)) {
                            emptyView.setVisibility(View.GONE);
                            if (mCurrPage == 1) {
                                mAdapter.setmItems(datas);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mAdapter.addItems(datas);
                                // The start index is the list size before the append. With 10 items
                                // plus 5 new ones it passes start 10 and count 5.
                                mAdapter.notifyItemRangeInserted(mAdapter.getItems().size() - datas.size(), datas.size());
                            }
                            // A non-empty page keeps load-more on. An empty page turns it off, and
                            // on page 1 it also shows the empty view.
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            if (mCurrPage == 1) {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            refreshLayout.setEnableLoadMore(false);
                        }
                        refreshLayout.finishLoadMore(true);
                    }
                } else {
                    // The counter never goes below 1, because a failed page 1 is not decremented.
                    if (mCurrPage > 1) {
                        mCurrPage--;
                    }
                    refreshLayout.finishLoadMore(false);
                }
                break;
            case 19:
                hideLoading();
                if (msg.what == 1001) {
                    // Page 1 replaces commentList and clears mIsReqFirst, which lets the popup
                    // load more pages. Later pages are appended as they arrive.
                    CommentList commentList1 = (CommentList) msg.obj;
                    Log.d("comment_page", "rep:page=" + msg.arg2);
                    if (mPage == 1) {
                        mIsReqFirst = false;
                        commentList = commentList1;
                    }
                    commentPopWindow.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
                    if (commentPopWindow != null && commentPopWindow.isShowing() && mPage == 1) {
                        commentPopWindow.setData(commentList);
                    } else if (commentPopWindow != null && commentPopWindow.isShowing()) {
                        commentPopWindow.addData(commentList1);
                    }
                    // Runs only on success, so the background dims only when the popup is shown.
                    bgAlpha(0.6f);
                }
                break;
            case 33:
                hideLoading();
                if (msg.what == 1001) {
                    // arg2 carries the comment position that like() put into the request message.
                    commentPopWindow.updateLike(msg.arg2);
                } else {
                    shortToast((String) msg.obj);
                }
                break;
        }
    }

    @Subscriber
    public void onEvent(NewPostEvent event) {
        onRefresh();
    }

    @Subscriber
    public void onEvent(DeletePosterEvent event) {
        if (event != null && mAdapter != null) {
            onRefresh();
        }
    }

    /**
     * Player for the current voice clip. It is recreated each time a different row's clip is
     * tapped and released in onDestroy and onDetach.
     */
    private MediaPlayer mediaPlayer;
    /**
     * True while a first-page comment request is pending, which blocks loadMore until that reply
     * lands.
     */
    private boolean mIsReqFirst;
    /**
     * Page of the comment list shown in the popup.
     */
    private int mPage = 1;

    @Override
    public void setData(Object data) {

    }

    /**
     * Adapter position of the row whose clip is loaded in mediaPlayer, or -1 if none. It is set
     * alongside mediaPlayer, so it is at least 0 whenever a clip has been loaded.
     */
    int playVoicePos = -1;

    // 播放录音相关逻辑
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
        // Only taps on R.id.ll_radio with at least one audio entry are handled. A new row releases
        // the previous clip, while the same row toggles pause and play.
        if (isFastClick()) {
            // 抖动防重复点击
            return;
        }
        final CircleEntity item = (CircleEntity) o;
        if (view.getId() == R.id.ll_radio) {
            if (!CommonUtil.isNotEmpty(item.getAudio())) {
                return;
            }
            final RadioEntity radioInfo = item.getAudio().get(0);
            // Tapping another row deselects and redraws the old one and releases its player before
            // creating a player for the new row's first audio URL.
            if (position != playVoicePos) {
                if (playVoicePos >= 0) {
                    RadioEntity playItem = mAdapter.getItems().get(playVoicePos).getAudio().get(0);
                    playItem.setSelected(false);
                    mAdapter.notifyItemChanged(playVoicePos);
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                }
                mediaPlayer = MediaPlayer.create(mContext, Uri.parse(radioInfo.getAudio()));

                playVoicePos = position;
            }
            // MediaPlayer.create returns null when the clip cannot be prepared, and then nothing
            // plays.
            if (mediaPlayer == null) {
                return;
            }
            // Set again on each tap so it captures this row's item and audio entry.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    radioInfo.setSelected(false);
                    mediaPlayer.pause();
                    // Outer audio resumes only if it is paused and a voice clip was what paused
                    // it.
                    if (PlayManager.isPause() && isStopOuterPlayer) {
                        PlayManager.playPause();
                    }
                    mAdapter.setVoicePos(mAdapter.getItems().indexOf(item));
                    // 播放完成 上报
                    AliTrackerHelper.trackPostAudioPlay(radioInfo, AliQtTracker.getSourceDesc(getPageResource().getSource()), mediaPlayer, true);
                    BytedanceTrackerUtil.postAudioStop(radioInfo, mediaPlayer, true);
                }
            });
            // A selected clip is stopped and reported as a manual stop. Otherwise the video is
            // paused, the clip starts and outer audio is paused.
            if (radioInfo.isSelected()) {
                radioInfo.setSelected(false);
                mediaPlayer.pause();
                if (PlayManager.isPause() && isStopOuterPlayer) {
                    PlayManager.playPause();
                }
                // 停止播放 上报
                AliTrackerHelper.trackPostAudioPlay(radioInfo, AliQtTracker.getSourceDesc(getPageResource().getSource()), mediaPlayer, false);
                BytedanceTrackerUtil.postAudioStop(radioInfo, mediaPlayer, false);
            } else {
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.pause();
                    if (coverImg != null) {
                        coverImg.setVisibility(View.VISIBLE);
                    }
                    if (playIcon != null) {
                        playIcon.setVisibility(View.VISIBLE);
                    }
                }
                radioInfo.setSelected(true);
                mediaPlayer.start();
                if (PlayManager.isPlaying()) {
                    isStopOuterPlayer = true;
                    PlayManager.playPause();
                }
                BytedanceTrackerUtil.postAudioPlay(radioInfo);
            }
            // Redraws the row holding this item, so its selected state shows.
            mAdapter.setVoicePos(mAdapter.getItems().indexOf(item));
        }
    }

    /**
     * Same request as loadData(1), but it also resets mCurrPage, so a later load-more asks for
     * page 2.
     */
    private void onRefresh() {
        mCurrPage = 1;
        mPresenter.getTopicDetailList(Message.obtain(this), id, mCurrPage, sort);
    }

    /**
     * 不可见时暂停音频和视频播放
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pause();
                playerView.onPause();
            }
        }
    }

    @Override
    public void onStop() {
        // Pauses only the video. A playing voice clip keeps playing.
        super.onStop();
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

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

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        if (mAdapter == null) return;
        InteractiveTracker.clearPostExpose(mAdapter.getItems());
    }

    /**
     * Does not change mCurrPage. Callers set the page they want before calling it.
     */
    protected void loadData(int page) {
        mPresenter.getTopicDetailList(Message.obtain(this), id, page, sort);
    }

    @Subscriber(tag = "49")
    public void onPostRefresh(String value) {
        onRefresh();
    }

    @Subscriber(tag = "50")
    public void onCloseFull(String time) {
        if ("-1".equals(time)) {
            if (coverImg != null) {
                coverImg.setVisibility(View.VISIBLE);
            }
            if (playIcon != null) {
                playIcon.setVisibility(View.VISIBLE);
            }
            isEnd = true;
            if (hasPausedOuterMusic) {
                hasPausedOuterMusic = false;
                PlayManager.playPause();
            }
        } else {
            if (playerView != null) {
                playerView.setVisibility(View.VISIBLE);
                playerView.onResume();
            }
            if (mPlayer != null) {
                mPlayer.seekTo(Long.valueOf(time));
            }
        }
    }

    /**
     * Comment popup, created once and reused for every post. It is given fresh listeners each time
     * it opens.
     */
    private CommentPopWindow commentPopWindow;
    private Comment mComment;
    private NewCommentDialog mCommentDlg;

    /**
     * Binds the popup's callbacks to this post, then fetches page 1 of comments. The popup is
     * shown in handleMessage under arg1 19.
     */
    private void showPoPwindow(final CircleEntity entity) {
        if (entity == null) {
            return;
        }
        commentList = null;
        if (commentPopWindow == null) {
            final Bundle pageParams = getPageResource().toBundle();
            commentPopWindow = new CommentPopWindow(mContext, pageParams);
        }
        commentPopWindow.setCommentItemListener(new CommentPopWindow.CommentItemListener() {
            @Override
            public void onItemClick(Comment comment) {
                // Guests may comment only when getComment_tourist() is 1. Otherwise login is
                // launched first and the reply dialog opens after it succeeds.
                commentEntity = entity;
                mComment = comment;
                if (!LoginManager.getInstance().isLoginValid() && entity.getComment_tourist() != 1) {
                    LoginActivity.launch(mContext, new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(Context context) {
                            showCommentDialog(comment, entity);
                        }
                    });
                } else {
                    showCommentDialog(comment, entity);
                }
            }

            @Override
            public void onBottomClick() {
                // Same login rule as above, but opens the dialog with no comment, so the new
                // comment goes on the post itself.
                commentEntity = entity;
                if (!LoginManager.getInstance().isLoginValid() && entity.getComment_tourist() != 1) {
                    LoginActivity.launch(mContext, new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(Context context) {
                            showCommentDialog(null, entity);
                        }
                    });
                } else {
                    showCommentDialog(null, entity);
                }
            }

            @Override
            public void loadMore() {
                // Ignored while the first page is still loading, so pages cannot be requested out
                // of order.
                if (mIsReqFirst) {
                    return;
                }
                mPage++;
                reqComments(false, 20, entity);
            }

            @Override
            public void like(int position, int commentId) {
                if (entity == null) {
                    return;
                }
                showLoading("处理中...");
                CommonParam params = new CommonParam();
                params.put("cid", commentId);
                params.put("type", 3);
                Message message = Message.obtain(PostTopicFragment.this);
                message.arg2 = position;
                message.arg1 = 33;
                mPresenter.addLikeComment(message, params);

                try {
                    mComment = commentList.data.get(position);
                    String commentId2 = "";
                    String commentContent = "";
                    String replyId = "";
                    String replyContent = "";
                    String replyUserId = "";
                    String postCommentDate = "";
                    if (mComment != null) {
                        commentId2 = String.valueOf(mComment.id);
                        commentContent = mComment.content;
                        postCommentDate = mComment.create_time;
                        List<Comment> den = mComment.comment;
                        if (den != null && den.size() > 0) {
                            replyId = String.valueOf(den.get(0).id);
                            replyContent = den.get(0).content;
                            replyUserId = String.valueOf(den.get(0).user.userid);
                        }
                    }
                    List<String> postUser = new ArrayList<>();
                    postUser.add(entity.getUser().getNickname());
                    List<String> postUserId = new ArrayList<>();
                    postUserId.add(String.valueOf(entity.getUser().getUserid()));
                    // The label uses is_like from before the reply, so 0 is recorded as a like and
                    // anything else as an un-like.
                    BytedanceTrackerUtil.likeComment((mComment.is_like == 0 ? "点赞" : "取消点赞"),
                            entity.getContent(), String.valueOf(entity.getId()),
                            postCommentDate, Constants.TRACK_CONTENT_TYPE, postUser,
                            postUserId, commentId2, commentContent,
                            replyId, replyContent, replyUserId);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onRefresh() {
                mPage = 1;
                reqComments(true, 20, entity);
            }
        });
        // Restores the window brightness that bgAlpha(0.6f) lowered when the popup opened.
        commentPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
        // Shows a loading indicator and requests the first page of comments.
        if (commentList == null) {
            showLoading();
            reqComments(true, 20, entity);
        } else {
            commentPopWindow.setData(commentList);
            commentPopWindow.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
            bgAlpha(0.6f);
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (!isPlaying) {
            try {
                AliTrackerHelper.trackPosterVideoPlay(AliQtTracker.getSourceDesc(TrackParamUtil.findPageParams(requireView()).getSource()), mAdapter.getItems().get(curPos),
                        isEnd, AliTrackerHelper.getTotalTimeSecond((int) mPlayer.getDuration()),
                        //时间一致播放为0秒
                        AliTrackerHelper.getPlayTimeSecond((int) mPlayer.getCurrentPosition(), (int) startPlayTime),
                        AliTrackerHelper.getPlayType(isAutoPlay));
                String stopReason;
                if (!isAutoPlay) {
                    stopReason = "主动停止";
                } else {
                    stopReason = "系统自动停止";
                }
                BytedanceTrackerUtil.posterVideoStop(mAdapter.getItems().get(curPos), mPlayer.getDuration(), mPlayer.getCurrentPosition(), stopReason);
            } catch (Exception ignored) {

            }
        } else {
            startPlayTime = mPlayer.getCurrentPosition();
            if (curPos >= 0 && curPos < mAdapter.getItems().size()) {
                BytedanceTrackerUtil.posterVideoPlay(mAdapter.getItems().get(curPos), isAutoPlay);
            }
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        switch (state) {
            case Player.STATE_READY:
                if (coverImg != null) {
                    coverImg.setVisibility(View.GONE);
                }
                if (playIcon != null) {
                    playIcon.setVisibility(View.GONE);
                }
                //wifi是否上网或上次选择总是播放
                boolean isAlways = TinyPref.getInstance().getBoolean("pre_key_videoitem", false);
                boolean isFirstTip = TinyPref.getInstance().getBoolean("pre_key_item_first_tip", true);
                startPlayTime = 0;
                if (!NetworkUtil.isWifiConnected(mContext) && !isAlways) {
                    if (isFirstTip) {
                        if (null != tipsTv) {
                            tipsTv.setVisibility(View.GONE);
                        }
                        mPlayer.setPlayWhenReady(true);
                        return;
                    }
                } else {
                    mPlayer.setPlayWhenReady(true);
                }
                break;
            case Player.STATE_ENDED:
                // On STATE_ENDED, posts "0" with tag "21", brings back the cover, sets isEnd and
                // resumes outer audio that the video paused.
                EventBusManager.getInstance().post("0", "21");
                if (coverImg != null) {
                    coverImg.setVisibility(View.VISIBLE);
                }
                if (playIcon != null) {
                    playIcon.setVisibility(View.VISIBLE);
                }
                isEnd = true;
                if (hasPausedOuterMusic) {
                    hasPausedOuterMusic = false;
                    PlayManager.playPause();
                }
                break;
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if (tipsTv != null) {
            tipsTv.setVisibility(View.VISIBLE);
            tipsTv.setText("链接错误，播放失败");
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        if (playWhenReady) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                // playVoicePos is set whenever mediaPlayer is, so this index points at the row
                // that owns the playing clip.
                RadioEntity playItem = mAdapter.getItems().get(playVoicePos).getAudio().get(0);
                playItem.setSelected(false);
                mAdapter.setVoicePos(playVoicePos);
            }
            if (PlayManager.isPlaying()) {
                hasPausedOuterMusic = true;
                PlayManager.playPause();
            }
        } else {
            if (hasPausedOuterMusic) {
                PlayManager.playPause();
                hasPausedOuterMusic = false;
            }
        }
    }


    /**
     * Changes the alpha of the whole activity window: 0.6 dims it while the popup is open, and 1
     * restores it.
     */
    private void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * userId takes the id of the comment being replied to, or 0 for a comment on the post. The
     * dialog is built once and gets a fresh listener bound to this post and comment.
     */
    private void showCommentDialog(Comment c, CircleEntity entity) {
        long userId;
        if (c == null) {
            userId = 0;
        } else {
            userId = c.id;
        }
        // The login check is skipped for posts that allow guest comments.
        if (entity.getComment_tourist() != 1 && CommonUtil.beUnLogin(mContext)) {
            return;
        }
        if (mCommentDlg == null) {
            mCommentDlg = new NewCommentDialog(getActivity());
            mCommentDlg.setActivity(getActivity());
        }
        mCommentDlg.setListener(new NewCommentDialog.OnCommentListener() {
            @Override
            public void onComment(CommonParam params) {
                Message msg = Message.obtain(PostTopicFragment.this);
                // Tags the send with arg1 13, so the reply raises the post's comment count.
                msg.arg1 = 13;
                showLoading();
                mPresenter.sendComment(msg, params);
                InteractiveTracker.trackSubmitComment(getPageResource().getSource(), entity, params.get("content"), c);
            }
        });
        mCommentDlg.show(entity.getId(), null, userId, TypeEnum.ReplyType.CIRCLE);
    }

    /**
     * Builds a comment-list request tagged arg1 19. All parameters are strings; for example, mPage
     * 3 with isRefresh false sends page "3" and pcount "20".
     */
    private void reqComments(boolean isRefresh, long pageCount, CircleEntity entity) {
        if (entity == null) {
            return;
        }
        // A load-more is dropped while the first page is pending. A refresh or a request for page
        // 1 marks the first page as pending.
        if (!isRefresh && mIsReqFirst) {
            return;
        }
        if (isRefresh || mPage == 1) {
            mIsReqFirst = true;
        }
        CommonParam params = new CommonParam();
        params.put("cid", entity.getId() + "");
        if (isRefresh) {
            mPage = 1;
            params.put("page", "1");
        } else {
            params.put("page", mPage + "");
        }
        params.put("type", "1");
        params.put("pcount", pageCount + "");
        Message message = Message.obtain(this);
        message.arg1 = 19;
        Log.d("comment_page", "rep:page=" + message.arg2);
        mPresenter.getCommentList(message, params);
    }
    @Override
    public void onDetach() {
        super.onDetach();
        if (mAdapter != null) {
            mAdapter.onDestory();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
