/*
 * Searches posts by keyword and shows them in a list, with inline video, post audio, likes, shares
 * and a comment popup. setData stores a new keyword and refreshes; loadData sends the search to
 * InteractivePresent, and the result pages come back through handleMessage, which fills mItems.
 * Every presenter reply arrives in handleMessage and is routed by msg.arg1. One SimpleExoPlayer is
 * shared by all rows and bound to one PlayerView at a time; curPos, playerView, coverImg and
 * playIcon track that row. A single MediaPlayer plays one post's audio at a time, and both players
 * pause PlayManager's outer music and resume it later.
 */
package com.calratra.radiopeanut.mvp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ui.adapter.itemDecoration.HorizontalDividerItemDecoration;
import com.calratra.radiopeanut.base.ui.fragment.BaseStateRefreshLoadingFragment;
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
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PostDetailActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.CircleTypeAdater;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleListEntity;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.CommentPopWindow;
import com.calratra.radiopeanut.widget.dialog.FullDialog;
import com.calratra.radiopeanut.widget.dialog.NewCommentDialog;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import com.tencent.tauth.Tencent;

import java.util.List;
import java.util.Optional;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.NetworkUtil;
import me.jessyan.art.utils.TinyPref;

import org.simple.eventbus.Subscriber;

/*
 * 更多 --- 帖子
 * */
public class PosterSearchFragment extends BaseStateRefreshLoadingFragment<CircleEntity, InteractivePresent> implements Player.EventListener {

    /**
     * Builds the fragment with no arguments. The keyword arrives later through setData, so nothing
     * loads until that is called.
     */
    public static PosterSearchFragment getInstance() {
        PosterSearchFragment fragment = new PosterSearchFragment();
        return fragment;
    }
    /**
     * Play icon of the row now bound to the video player. It is shown again when playback ends or
     * moves to another row.
     */
    private View playIcon;
    /**
     * Set when starting post audio paused PlayManager. Audio stop and completion resume outer
     * music only when this is set and PlayManager is paused.
     */
    private boolean isStopOuterPlayer;
    /**
     * PlayerView currently attached to mPlayer, or null before any video has played.
     */
    private PlayerView playerView;
    @Override
    protected void initView() {
        // When scrolling stops, pauses the video unless its view is still fully on screen.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 在这里处理 RecyclerView 停止滚动的情况
                    // 正在播放的 View 没有完整显示时暂停播放
                    if (playerView != null) {
                        // getLocalVisibleRect fills the part of the view that is visible, in the
                        // view's own coordinates. A fully visible view has top 0 and bottom equal
                        // to its height. For example, a 300 px view scrolled half off the top
                        // gives top 150 and bottom 300, so playback pauses.
                        Rect scrollBounds = new Rect();
                        playerView.getLocalVisibleRect(scrollBounds);
                        int playHeight = playerView.getHeight();
                        if (scrollBounds.top != 0 || scrollBounds.bottom != playHeight) {
                            mPlayer.pause();
                        }
                    } else {
                        // With no bound view there is nothing to check, so any playback is paused.
                        if (mPlayer.isPlaying())
                            mPlayer.pause();
                    }

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        // The player is created once the scroll listener is in place, so it exists before any row
        // can request video.
        initPlayer();
    }


    /**
     * 调用时机：
     * 分享成功
     */
    @Subscriber(tag = "17")
    public void onShareEvent(String param) {
        // Reports a share only if onShare started it from this list and set tagCircleEntity.
        // Clearing showShare first means a repeated event is not counted twice.
        if(tagCircleEntity != null && showShare){
            showShare = false;
            CommonParam commonParam = new CommonParam();
            commonParam.put("cid",tagCircleEntity.getId());
            commonParam.put("type",200);
            mPresenter.addNewsShare(Message.obtain(this), commonParam);
        }
    }

    /**
     * 调用时机：
     * 分享取消
     */
    @Subscriber(tag = "64")
    public void onShareCancleEvent(String param) {
        // A cancelled share clears the flag, so a later share event from elsewhere is not reported
        // against this post.
        showShare = false;
    }


    private boolean showShare;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the activity result to the Tencent SDK with the shared QQ listener, so QQ share
        // results reach their callbacks.
        Tencent.onActivityResultData(requestCode, resultCode, data, QQUiListener.getStance());
    }


    /**
     * Data source factory used by both the HLS and the progressive media sources built in
     * PlayVideo.
     */
    DefaultDataSourceFactory dataSourceFactory;

    /**
     * Rebuilds the data source factory on every call, but builds the player only when none exists.
     * With repeat off, playback ends in STATE_ENDED, which onPlaybackStateChanged uses to show the
     * cover again and resume outer music.
     */
    private void initPlayer() {
        // get a DataSourceFactory
        dataSourceFactory = new DefaultDataSourceFactory(
                BaseApp.getInstance(),
                Util.getUserAgent(BaseApp.getInstance(), "com.calratra.radiopeanut"));
        if (null == mPlayer) {
            mPlayer = new SimpleExoPlayer.Builder(BaseApp.getInstance()).build();
            mPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
            mPlayer.addListener(this);
        }
    }


    @Override
    protected CircleTypeAdater getAdapter() {
        // The adapter shares mItems with the fragment, so list changes in handleMessage show
        // through notifyItemChanged.
        CircleTypeAdater adapter = new CircleTypeAdater(mContext, mItems);
        adapter.setFragmentManager(getFragmentManager());
        adapter.setListener(new CircleTypeAdater.OnLikeCommentListener() {
            @Override
            public void onLike(CircleEntity item, int position) {
                // beUnLogin returns true when the user must log in first; the like is then
                // dropped.
                if (CommonUtil.beUnLogin(mContext)) {
                    return;
                }
                // Remembers the post so the reply handled under arg1 3 can flip its like state and
                // count.
                tagCircleEntity = item;
                showLoading();
                getPresenter().addLikeForType(
                        Message.obtain(PosterSearchFragment.this),
                        item.getId(),
                        TypeEnum.LikeType.CIRCLE
                );
            }

            @Override
            public void onComment(CircleEntity item, int position) {
                showPoPwindow(item);
            }

            @Override
            public void onShare(CircleEntity item, int position) {
                // tagCircleEntity is also read by mShareListener and mShareUrlConverter, so it
                // must be set before the dialog opens. showShare marks that the next share-success
                // event belongs to this post.
                tagCircleEntity = item;
                showShare = true;
                if (mShareDialog == null) {
                    mShareDialog = ShareDialog.create(mContext);
                }
                // The topic title is wrapped in '#' as the share title, and the post content is
                // used as the description.
                CommonUtil.showShareDialog(getActivity(), mShareDialog,
                        "#" + item.getTopic().getTitle() + "#",
                        CommonUtil.getShareImage(item),
                        item.getContent(),
                        item.getShare_url(),
                        item.xcx_url,
                        mShareListener, 14,mShareUrlConverter);
            }

            @Override
            public void onVideoItem(CircleEntity item, int position) {
                // findViewByPosition returns null for a row that is not laid out. PlayVideo
                // returns at once for null, so nothing plays in that case.
                LinearLayout layout = (LinearLayout) linearLayoutManager.findViewByPosition(position);
                if (layout == null) {
                    PlayVideo(layout);
                    return;
                }
                // A user tap marks playback as manual; the tracking code reports the play type and
                // stop reason from isAutoPlay.
                isAutoPlay = false;
                PlayerView _playerView = (PlayerView) layout.findViewById(R.id.video_view);
                // A tap on the row that already owns the player toggles playback. A tap on any
                // other row moves the player there.
                if ((_playerView == playerView) && (curPos == position)) {
                    if (null != coverImg) {
                        coverImg.setVisibility(View.GONE);
                        playIcon.setVisibility(View.GONE);
                    }
                    if (mPlayer.isPlaying()) {
                        mPlayer.pause();
                    } else {
                        // After the video ended, a tap seeks back to 0 and clears isEnd instead of
                        // resuming.
                        if (isEnd) {
                            mPlayer.seekTo(0);
                            isEnd = false;
                        } else {
                            mPlayer.setPlayWhenReady(true);
                        }
                    }
                } else {
                    // curPos must be set before PlayVideo, because PlayVideo reads the video URL
                    // from the item at curPos.
                    curPos = position;
                    PlayVideo(layout);
                }
            }
        });
        return adapter;
    }


    /**
     * Moves the shared player to itemView's PlayerView. It detaches the old view, shows the old
     * row's cover again, takes over the new row's cover, icon and tip views, and builds a source
     * from the first video of the item at curPos. Rows without a video_view are ignored.
     */
    void PlayVideo(View itemView) {
        if (itemView == null) return;
        PlayerView _playerView = (PlayerView) itemView.findViewById(R.id.video_view);
        if(_playerView==null)return;
        // Detaches the previous view so only one PlayerView renders mPlayer.
        if (null != playerView) {
            playerView.onPause();
            playerView.setPlayer(null);
        }
        // Restores the cover and play icon of the row being left, before the fields are pointed at
        // the new row.
        if (null != coverImg) {
            coverImg.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
        }

        ImageView cover = itemView.findViewById(R.id.img_cover);
        View play = itemView.findViewById(R.id.play);
        TextView tv = itemView.findViewById(R.id.tipsTv);

        playerView = _playerView;
        coverImg = cover;
        playIcon = play;
        tipsTv = tv;
        coverImg.setVisibility(View.GONE);
        playIcon.setVisibility(View.GONE);

        playerView.setPlayer(mPlayer);

        // Expects curPos to be a valid item index and that item to have at least one video.
        String video = ((CircleTypeAdater) mAdapter).getItems().get(curPos).getVideo().get(0).getVideo();
        ImageView fullScreen = itemView.findViewById(R.id.exo_fullscreen);
        fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fullscreen pauses inline playback and passes the current position and URL to
                // FullDialog. onCloseFull later receives the position to resume from, or "-1".
                Tracker.onClick(v);
                mPlayer.pause();
                playerView.onPause();
                FullDialog.create(getActivity(), mPlayer.getCurrentPosition(), video).show();
            }
        });
        // Create a media source using the supplied URI
        MediaSource mediaSource;
        Uri uri = Uri.parse(video);
        // Any URL containing "m3u8" is treated as HLS; everything else is played as a progressive
        // file.
        if (video.contains("m3u8")) {
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory).
                    createMediaSource(uri);
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(uri);
        }

        // The source is kept in mediaSourceHls whatever its type.
        mediaSourceHls = mediaSource;
        // Prepare the player with the source.
        mPlayer.prepare(mediaSource);
        mPlayer.setPlayWhenReady(true);
    }

    CommentList commentList;
    LinearLayoutManager linearLayoutManager;
    MediaSource mediaSourceHls;


    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        // When video is about to play, post audio stops and its row is unselected, and PlayManager
        // is paused. hasPausedOuterMusic records that so the end of the video can resume the
        // music.
        if (playWhenReady) {
            //停止音乐播放
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                // playVoicePos is the row index of the playing audio, used here to unselect it and
                // refresh the adapter's voice position.
                mediaPlayer.pause();
                ((CircleTypeAdater) mAdapter).getItems().get(playVoicePos).getAudio().get(0).setSelected(false);
                ((CircleTypeAdater) mAdapter).setVoicePos(playVoicePos);
            }
            // Only music that was playing is paused and flagged, so music the user had already
            // stopped is not restarted later.
            if (PlayManager.isPlaying()) {
                hasPausedOuterMusic = true;
                PlayManager.playPause();
            }
        }
    }

    private long startPlayTime;


    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // On stop, reports the duration and the time watched since startPlayTime, the play type
        // and whether it ended. Any exception from these tracking calls, such as an out-of-range
        // curPos, is caught so the player callback goes on.
        if (!isPlaying) {
            try {

                AliTrackerHelper.trackPosterVideoPlay(
                        AliQtTracker.getSourceDesc(TrackParamUtil.findPageParams(requireView()).getSource()),
                        getAdapter().getItems().get(curPos),
                        isEnd,
                        AliTrackerHelper.getTotalTimeSecond((int) mPlayer.getDuration()),
                        AliTrackerHelper.getPlayTimeSecond((int) mPlayer.getCurrentPosition(), (int) startPlayTime),
                        AliTrackerHelper.getPlayType(isAutoPlay)
                );
                // Stop reason comes from isAutoPlay: automatic playback reports a system stop, a
                // user tap reports a manual stop.
                String stopReason = "系统自动停止";
                if (!isAutoPlay) {
                    stopReason = "主动停止";
                }
                {
                    // 字节埋点
                    BytedanceTrackerUtil.posterVideoStop(getAdapter().getItems().get(curPos),mPlayer.getDuration(),mPlayer.getCurrentPosition(),stopReason);
                }
            } catch (Exception e) {

            }

        } else {
            // Records where playback started, so the time watched can be measured when it stops.
            startPlayTime=mPlayer.getCurrentPosition();
            // 播放开始  字节跳动埋点
            BytedanceTrackerUtil.posterVideoPlay(getAdapter().getItems().get(curPos),isAutoPlay);
        }
    }


    private ImageView coverImg;
    private TextView tipsTv;
    private boolean isEnd;
    private boolean hasPausedOuterMusic;


    /**
     * On READY, hides the cover and icon and resets startPlayTime to 0. It keeps playing on Wi-Fi
     * or when the always-play preference is set. Otherwise it plays only while the first-tip
     * preference, true by default, holds, and hides the tip text; with neither, playWhenReady is
     * left as it is.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_READY) {
            if (null != coverImg) {
                coverImg.setVisibility(View.GONE);
            }
            if (null != playIcon) {
                playIcon.setVisibility(View.GONE);
            }
            //流量播放风险提示
            boolean alwaysPlay = TinyPref.getInstance().getBoolean("pre_key_videoitem", false);
            boolean showTips = TinyPref.getInstance().getBoolean("pre_key_item_first_tip", true);
            startPlayTime=0;
            if (NetworkUtil.isWifiConnected(getActivity()) || alwaysPlay) {
                mPlayer.setPlayWhenReady(true);
            } else if (showTips) {
                if (null != tipsTv) {
                    tipsTv.setVisibility(View.GONE);
                }
                mPlayer.setPlayWhenReady(true);
            }
        } else if (playbackState == Player.STATE_ENDED) {
            // Posts an event on the bus when playback finishes, before restoring the row's cover.
            EventBusManager.getInstance().post("0", "21");
            //播放完重开播
            if (null != coverImg) {
                coverImg.setVisibility(View.VISIBLE);
            }
            if (null != playIcon) {
                playIcon.setVisibility(View.VISIBLE);
            }

            // isEnd makes the next tap on this row seek to 0 rather than resume.
            isEnd = true;
            //恢复播放音乐
            if (hasPausedOuterMusic) {
                hasPausedOuterMusic = false;
                PlayManager.playPause();
            }
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Playback errors show a failure message in the row's tip text, if a row is bound.
        if (null != tipsTv) {
            tipsTv.setVisibility(View.VISIBLE);
            tipsTv.setText("链接错误，播放失败");
        }
    }


    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // The manager is kept so onVideoItem can look up row views by adapter position.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        return linearLayoutManager;
    }

    private CommentPopWindow commentPopWindow;

    /**
     * Opens the comment popup for a post. commentList is cleared first, so the first page is
     * always requested fresh. The popup is built once with the page tracking bundle, but its
     * listener is set again on each call so every callback uses this circleEntity.
     */
    private void showPoPwindow(final CircleEntity circleEntity) {
        if (circleEntity == null) {
            return;
        }
        commentList = null;
        if (commentPopWindow == null) {
            PageTrackParams pageTrackParams = TrackParamUtil.findPageParams(
                    requireView()
            );
            commentPopWindow = new CommentPopWindow(mContext,pageTrackParams.toBundle());
        }
        commentPopWindow.setCommentItemListener(new CommentPopWindow.CommentItemListener() {
            @Override
            public void onItemClick(final Comment comment) {
                // Guests must log in unless comment_tourist is 1. After a successful login the
                // comment dialog opens with the same comment and post.
                if (!LoginManager.getInstance().isLoginValid() && circleEntity.getComment_tourist() != 1) {//comment_tourist 1表示可以游客评论
                    LoginActivity.launch(mContext, new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(final Context context) {
                            showCommentDialog(comment, circleEntity);
                        }
                    });
                } else {
                    showCommentDialog(comment, circleEntity);
                }
            }

            @Override
            public void onBottomClick() {
                if (!LoginManager.getInstance().isLoginValid() && circleEntity.getComment_tourist() != 1) {
                    LoginActivity.launch(mContext, new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(final Context context) {
                            showCommentDialog(null, circleEntity);
                        }
                    });
                } else {
                    showCommentDialog(null, circleEntity);
                }
            }

            @Override
            public void loadMore() {
                // No more pages are requested while the first-page request is pending.
                if (mIsReqFirst) {
                    return;
                }
                // mPage is advanced before the request, and reqComments sends it as the page
                // number.
                mPage += 1;
                BytedanceTracker.trackSearchMoreResults(TinyPref.getInstance().getString("key_click_classfy","综合"));
                reqComments(false, 20, circleEntity);
            }

            @Override
            public void like(int position, int commentId) {
                if (circleEntity == null) {
                    return;
                }
                // arg1 33 routes the reply to updateLike on the popup, and arg2 carries the
                // comment's list position.
                showLoading("处理中...");
                CommonParam commonParam = new CommonParam();
                commonParam.put("cid", commentId);
                commonParam.put("type", 3);
                Message message = Message.obtain(PosterSearchFragment.this);
                message.arg2 = position;
                message.arg1 = 33;
                mPresenter.addLikeComment(message, commonParam);
            }

            @Override
            public void onRefresh() {
                // Resets paging to page 1; reqComments also sets mIsReqFirst until the reply
                // arrives.
                mPage = 1;
                reqComments(true, 20, circleEntity);
            }
        });
        // Dismissing the popup restores full window opacity after the 0.6 dimming.
        commentPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
        // commentList was just set to null, so this always takes the request branch. The popup is
        // shown when the reply is handled under arg1 19.
        if (commentList == null) {
            showLoading();
            reqComments(true, 20, circleEntity);
        } else {
            commentPopWindow.setData(commentList);
            commentPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            bgAlpha(0.6f);
        }
    }

    private NewCommentDialog mCommentDlg;

    /**
     * parentId is 0 for a top-level comment, or the replied-to comment's id. The dialog is created
     * once and its listener set again, so each send uses this post and comment.
     */
    private void showCommentDialog(final Comment comment, CircleEntity entity) {
        long parentId = comment != null ? comment.id : 0;
        if (CommonUtil.beUnLogin(mContext)) return;
        if (mCommentDlg == null) {
            mCommentDlg = new NewCommentDialog(getActivity());
            mCommentDlg.setActivity(getActivity());
        }
        mCommentDlg.setListener(new NewCommentDialog.OnCommentListener() {
            @Override
            public void onComment(CommonParam param) {
                Message message = Message.obtain(PosterSearchFragment.this);
                // arg1 13 routes the reply to the branch that increments the post's comment count
                // and reloads the first page.
                message.arg1 = 13;
                message.objs = new Object[]{entity};
                showLoading();
                getPresenter().sendComment(message, param);

                InteractiveTracker.trackSubmitComment(
                        TrackParamUtil.findPageParams(PosterSearchFragment.this.requireView()).getSource(),
                        entity,
                        param.get("content"),
                        comment
                );
            }
        });
        mCommentDlg.show(entity.getId(), null, parentId, TypeEnum.ReplyType.CIRCLE);
    }

    /**
     * Changes the whole activity window's alpha: 0.6 dims it while the popup is up, and 1 restores
     * it.
     */
    private void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * True while a first-page comment request is outstanding. The page-1 reply clears it, and it
     * blocks loadMore and non-reset requests meanwhile.
     */
    private boolean mIsReqFirst;

    /**
     * Builds the comment page request for a post. resetPage forces page 1. A non-reset call
     * returns while the first page is pending, for example a loadMore fired just after the popup
     * opens. Any page-1 request sets mIsReqFirst.
     */
    private void reqComments(boolean resetPage, long pcount, CircleEntity entity) {

        if (entity == null) {
            return;
        }
        if (!resetPage && mIsReqFirst) {
            return;
        }
        if (resetPage || mPage == 1) {
            mIsReqFirst = true;
        }
        CommonParam commonParam = new CommonParam();
        commonParam.put("cid", entity.getId() + "");
        if (resetPage) {
            mPage = 1;
            commonParam.put("page", "1");
        } else {
            commonParam.put("page", mPage + "");
        }
        commonParam.put("type", "1");
        commonParam.put("pcount", pcount + "");
        // arg1 19 routes the reply to the comment-list branch of handleMessage.
        Message message = Message.obtain(this);
        message.arg1 = 19;
        Log.d("comment_page", "rep:page=" + message.arg2);
        mPresenter.getCommentList(message, commonParam);
    }

    /**
     * 音频播放器
     */
    private MediaPlayer mediaPlayer;

    /**
     * 记录正在播放位置防止播放其他
     */
    int playVoicePos = -1;

    private ShareDialog mShareDialog;
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, final CircleEntity item, final int playVoicePos) {
        super.onItemClick(view, viewHolder, item, playVoicePos);
        // Rapid repeat taps are ignored, which keeps start and pause from interleaving.
        if (beFastClick()) return;
        if (view.getId() == R.id.ll_radio) {   //播放音频
            if (CommonUtil.isNotEmpty(item.getAudio())) {
                final RadioEntity radioInfo = item.getAudio().get(0);
                // Moving to a different row unselects and refreshes the old row, releases its
                // player and creates a new one for this audio. A tap on the same row reuses the
                // existing player.
                if (playVoicePos != this.playVoicePos) {
                    if (this.playVoicePos >= 0) {
                        mItems.get(this.playVoicePos).getAudio().get(0).setSelected(false);
                        mAdapter.notifyItemChanged(this.playVoicePos);
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                    }
                    // MediaPlayer.create returns null when creation fails; the null check below
                    // then skips playback.
                    mediaPlayer = MediaPlayer.create(mContext, Uri.parse(radioInfo.getAudio()));
                    this.playVoicePos = playVoicePos;
                }
                if (mediaPlayer != null) {
                    // The completion listener is set again on every tap, so it always refers to
                    // this row's radioInfo and item.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            radioInfo.setSelected(false);
                            mediaPlayer.pause();
                            // Outer music is resumed only when it is paused and this code paused
                            // it.
                            if (PlayManager.isPause() && isStopOuterPlayer) {
                                PlayManager.playPause();
                            }
                            ((CircleTypeAdater) mAdapter).setVoicePos(mItems.indexOf(item));

                            PageTrackParams pageTrackParams = TrackParamUtil.findPageParams(
                                    requireView()
                            );


                            AliTrackerHelper.trackPostAudioPlay(
                                    radioInfo,
                                    AliQtTracker.getSourceDesc(pageTrackParams.getSource()),
                                    mediaPlayer,
                                    true
                            );

                            BytedanceTrackerUtil.postAudioStop(radioInfo,mediaPlayer,true);
                        }
                    });
                    // A selected item means its audio is playing, so this tap pauses it and
                    // reports an audio stop that did not reach the end.
                    if (radioInfo.isSelected()) {
                        radioInfo.setSelected(false);
                        mediaPlayer.pause();
                        if (PlayManager.isPause() && isStopOuterPlayer) {
                            PlayManager.playPause();
                        }

                        AliTrackerHelper.trackPostAudioPlay(
                                radioInfo,
                                AliQtTracker.getSourceDesc(
                                        TrackParamUtil.findPageParams(
                                                requireView()
                                        ).getSource()),
                                mediaPlayer,
                                false
                        );

                        BytedanceTrackerUtil.postAudioStop(radioInfo,mediaPlayer,false);

                    } else {
                        // Pauses any inline video and shows its cover before audio starts, so the
                        // two do not play together.
                        if (mPlayer != null && mPlayer.isPlaying()) {
                            mPlayer.pause();
                            if (null != coverImg) {
                                coverImg.setVisibility(View.VISIBLE);
                            }
                            if (null != playIcon) {
                                playIcon.setVisibility(View.VISIBLE);
                            }
                        }
                        radioInfo.setSelected(true);
                        mediaPlayer.start();
                        // Pauses playing outer music and sets isStopOuterPlayer, so pause or
                        // completion can resume it.
                        if (PlayManager.isPlaying()) {
                            isStopOuterPlayer = true;
                            PlayManager.playPause();
                        }


                        BytedanceTrackerUtil.postAudioPlay(radioInfo);
                    }
                    ((CircleTypeAdater) mAdapter).setVoicePos(mItems.indexOf(item));
                }
            }
        } else { //帖子详情
            // Any tap outside the audio area opens the post's detail screen.
            PostDetailActivity.launch(mContext, item.getId());
        }
    }

    @Override
    protected void loadData(int page) {
        // Without a keyword no search is sent, so the list stays as it is.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        CommonParam commonParam = new CommonParam();
        commonParam.put("page", page);
        commonParam.put("keyword", keyWord);
        getPresenter().searchCircle(Message.obtain(this), commonParam);
    }

    private boolean isAutoPlay = true;
    private int mPage = 1;
    private int curPos;
    private SimpleExoPlayer mPlayer;

    private String keyWord;

    @Override
    public void setData(Object data) {
        super.setData(data);
        String keyWord = (String) data;
        // Only a non-empty keyword that differs from the current one triggers a refresh; repeats
        // are ignored.
        if (!TextUtils.isEmpty(keyWord) && !keyWord.equals(this.keyWord)) {
            this.keyWord = keyWord;
            onRefresh();
        }
    }

    @Override
    public InteractivePresent obtainPresenter() {
        return new InteractivePresent(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    private CircleEntity tagCircleEntity;

    @Override
    public void handleMessage(Message msg) {
        // Routes presenter replies by msg.arg1. In each branch, what 1001 takes the update path,
        // and otherwise msg.obj is shown as a toast.
        switch (msg.arg1) {
            case 3:
                hideLoading();
                if (msg.what == 1001) {
                    // Flips the like state and moves the count with it. For example, an unliked
                    // post with 10 likes becomes liked with 11.
                    tagCircleEntity.setIs_like(!tagCircleEntity.isIs_like());
                    tagCircleEntity.setLike(tagCircleEntity.isIs_like() ? tagCircleEntity.getLike() + 1 : tagCircleEntity.getLike() - 1);
                    mAdapter.notifyItemChanged(mItems.indexOf(tagCircleEntity));
                } else {
                    shortToast((String) msg.obj);
                }
                break;
            case 33:
                hideLoading();
                if (msg.what == 1001) {
                    commentPopWindow.updateLike(msg.arg2);
                } else {
                    shortToast((String) msg.obj);
                }
                break;
            case 13://发表评论
                hideLoading();
                if (msg.what == 1001) {
                    CircleEntity entity = (CircleEntity) msg.objs[0];
                    // Increments the comment count on the entity carried in msg.objs, then reloads
                    // the first page so the new comment appears.
                    entity.setComment_num(entity.getComment_num() + 1);
                    mAdapter.notifyItemChanged(mItems.indexOf(entity));
                    reqComments(true, 20, entity);
                } else {
                    shortToast((String) msg.obj);
                }
                break;
            case 19:
                hideLoading();
                if (msg.what == 1001) {
                    CommentList commentList1 = (CommentList) msg.obj;
                    Log.d("comment_page", "rep:page=" + msg.arg2);
                    // A page-1 reply replaces the cached commentList and ends the first-page
                    // block. Later pages are appended to the showing popup.
                    if (mPage == 1) {
                        mIsReqFirst = false;
                        commentList = commentList1;
                    }
                    // The popup is shown before data is set, so the isShowing checks below pass.
                    commentPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    if (commentPopWindow != null && commentPopWindow.isShowing() && mPage == 1) {
                        commentPopWindow.setData(commentList);
                    } else {
                        if (commentPopWindow != null && commentPopWindow.isShowing()) {
                            commentPopWindow.addData(commentList1);
                        }
                    }
                }
                // The window is dimmed after both success and failure replies.
                bgAlpha(0.6f);
                break;
            case 11:
                if (msg.what == 1001) {
                    CircleListEntity circleList = (CircleListEntity) msg.obj;
                    List<CircleEntity> circleEntities = circleList.getPosts();
                    // An empty result leaves the items unchanged, but loadingComplete still runs
                    // below.
                    if (circleEntities != null && circleEntities.size() > 0) {
                        ((CircleTypeAdater) mAdapter).setKeyWord(keyWord);
                        // A first page clears the list and resets playback state: covers shown
                        // again, no video row, audio player released and no audio row.
                        if (mCurrPage == 1) {
                            if (null != coverImg) {
                                coverImg.setVisibility(View.VISIBLE);
                            }
                            if (null != playIcon) {
                                playIcon.setVisibility(View.VISIBLE);
                            }
                            // -1 means no row owns the video player; onVideoItem then treats any
                            // tap as a new row.
                            curPos = -1;
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                            playVoicePos = -1;
                            mItems.clear();
                        }
                        if (CommonUtil.isNotEmpty(circleEntities)) {
                            mItems.addAll(circleEntities);
                        }
                    }
                    // CommonUtil.isPageMore decides from the returned posts whether more pages can
                    // load.
                    loadingComplete(true, CommonUtil.isPageMore(circleEntities));
                } else {
                    loadingComplete(false, false);
                }
                break;
        }

    }

    /**
     * Returns the logged-in user's id as a long, or 0 when there is no user. Long.parseLong throws
     * on an id that is not numeric.
     */
    public long getMyId() {
        return Long.parseLong(
                Optional.ofNullable(LoginManager.getInstance().getUser())
                        .map(entity -> entity.id)
                        .orElse("0")
        );
    }


    @Override
    protected void setDivider() {
        // Separates rows with a 6 dp divider in the divider color and no margin.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.color_divider)
                .sizeResId(R.dimen.dp_6)
                .margin(0)
                .build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter, the audio player and the video player are released with the fragment.
        if (mAdapter != null) {
            ((CircleTypeAdater) mAdapter).onDestory();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (mPlayer != null) {
            // The listener is removed before release so no callback reaches the fragment
            // afterwards.
            mPlayer.removeListener(this);
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Reports which share platform was picked, for the post in tagCircleEntity.
     */
    private final OnPlatformClickListener mShareListener = new OnPlatformClickListener() {
        @Override
        public void onPlatformClick(String platformName) {
            InteractiveTracker.trackShareIconClick(
                    TrackParamUtil.findPageParams(requireView()).getSource(),
                    tagCircleEntity,
                    platformName
            );
        }
    };

    /**
     * Passes share URLs through InteractiveTracker with tagCircleEntity, so the link shared
     * carries that post.
     */
    private final IShareUrlConverter mShareUrlConverter = (shareUrl, shareTitle) -> {
        return InteractiveTracker.convertShareUrl(shareUrl, shareTitle, tagCircleEntity);
    };

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // When the fragment pauses, the exposure records for the listed posts are cleared.
        if (null != mAdapter && mAdapter instanceof CircleTypeAdater) {
            InteractiveTracker.clearPostExpose(
                    ((CircleTypeAdater) mAdapter).getItems()
            );
        }
    }

    @Subscriber(tag = "49")
    public void onPostRefresh(String param) {
        // Reloads the first page, which also resets playback state in the search-result branch of
        // handleMessage.
        mCurrPage = 1;
        loadData(mCurrPage);
    }

    @Subscriber(tag = "50")
    public void onCloseFull(String param) {
        // "-1" from the fullscreen view means the video finished: the cover returns, isEnd is set
        // and outer music resumes. Any other value is a position in milliseconds, and Long.valueOf
        // throws if it is not numeric.
        if (("-1").equals(param)) {//播放完重新开始，
            if (null != coverImg) {
                coverImg.setVisibility(View.VISIBLE);
            }
            if (null != playIcon) {
                playIcon.setVisibility(View.VISIBLE);
            }
            isEnd = true;
            //恢复播放音乐
            if (hasPausedOuterMusic) {
                hasPausedOuterMusic = false;
                PlayManager.playPause();
            }
        } else {
            if (null != playerView) {
                // Resumes the inline view paused when fullscreen opened, then seeks to where
                // fullscreen stopped.
                playerView.onResume();
            }
            if (null != mPlayer) {
                mPlayer.seekTo(Long.valueOf(param));
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_my_post;
    }

    @Override
    public boolean useEventBus() {
        // Registers with the event bus, which the @Subscriber methods for share, refresh and
        // fullscreen events need.
        return true;
    }
}
