/*
 * Shows the user's collected posts in a paged, refreshable list and plays each post's media
 * inline. A single ExoPlayer instance is moved between the rows' PlayerViews for video, a
 * MediaPlayer plays a row's audio clip, and a popup loads the post's comments page by page. List
 * pages, likes, comments and share records are requested through the presenter, and its replies
 * come back to handleMessage, routed by message.arg1. Video and audio pause each other and the
 * app's outer player, and two flags remember whether that outer player should be resumed. initView
 * must run before any video row is tapped, because it builds the player and the data source
 * factory that PlayVideo uses.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.calratra.radiopeanut.mvp.modle.User;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioEntity;
import com.calratra.radiopeanut.mvp.presenter.InteractivePresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PostDetailActivity;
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
import com.tencent.tauth.Tencent;

import java.util.List;
import java.util.Optional;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.NetworkUtil;
import me.jessyan.art.utils.TinyPref;

import org.simple.eventbus.Subscriber;

/**
 * The fragment registers itself as the player's event listener in initPlayer, so the playback
 * callbacks below arrive for whichever row is currently bound to mPlayer.
 */
public class MyCollectPosterFragment extends BaseStateRefreshLoadingFragment<CircleEntity, InteractivePresent> implements Player.EventListener {

    /**
     * The one player shared by all rows; PlayVideo detaches it from the previous row's view and
     * attaches it to the tapped row's view instead of creating a new player.
     */
    private SimpleExoPlayer mPlayer;
    /**
     * The row views in this group belong to the row currently bound to mPlayer. They are replaced
     * together in PlayVideo, so the player callbacks can toggle that row's cover, play icon and
     * tip text.
     */
    private PlayerView playerView;
    MediaSource mediaSourceHls;
    /**
     * Starts true and is set to false when the user taps a video item. The trackers use it to
     * label a play or stop as automatic or user-initiated.
     */
    private boolean isAutoPlay = true;
    DefaultDataSourceFactory dataSourceFactory;
    LinearLayoutManager linearLayoutManager;

    /**
     * Adapter position of the row bound to the player; PlayVideo and the tracking callbacks use it
     * to look up that row's post.
     */
    private int curPos;
    private ImageView coverImg;
    private View playIcon;
    private TextView tipsTv;

    /**
     * Set when playback reaches STATE_ENDED or full-screen playback reports completion. A later
     * tap then restarts from 0 instead of resuming.
     */
    private boolean isEnd;
    private boolean hasPausedOuterMusic;// outer music was paused by video playback

    /**
     * The post last liked or shared. The like reply (arg1 3) toggles its like state, and the share
     * event and share trackers report on it.
     */
    private CircleEntity tagCircleEntity;

    private ShareDialog mShareDialog;
    /**
     * True only between opening the share dialog and the share-complete or share-cancel event. A
     * share record is then sent at most once per opening.
     */
    private boolean showShare;
    private final OnPlatformClickListener mShareListener = new OnPlatformClickListener() {
        @Override
        public void onPlatformClick(String platform) {
            // Reports which share platform was picked, tagged with the page source and the post
            // being shared.
            PageTrackParams pageTrackParams = TrackParamUtil.findPageParams(requireView());
            InteractiveTracker.trackShareIconClick(pageTrackParams.getSource(), tagCircleEntity, platform);
        }
    };
    /**
     * Lets the tracker rewrite the share URL for each platform, using the post being shared.
     */
    private final IShareUrlConverter mShareUrlConverter = (url, platform) -> InteractiveTracker.convertShareUrl(url, platform, tagCircleEntity);

    public static MyCollectPosterFragment getInstance() {
        MyCollectPosterFragment myPostFragment = new MyCollectPosterFragment();
        return myPostFragment;
    }

    @Override
    protected void initView() {
        // Only the player is built here; the list, adapter and layout manager come from the base
        // class through getAdapter and getLayoutManager.
        initPlayer();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK with its shared listener, so share callbacks still
        // arrive after the external share screen returns.
        Tencent.onActivityResultData(requestCode, resultCode, data, QQUiListener.getStance());
    }

    /**
     * Completes a share. The showShare check ignores share events that were not started from this
     * fragment's dialog, and resetting the flag stops a repeated event from recording the share
     * twice.
     */
    @Subscriber(tag = "17")
    public void onShareEvent(String s) {
        if (null != tagCircleEntity && showShare) {
            showShare = false;
            CommonParam param = new CommonParam();
            param.put("cid", tagCircleEntity.getId());
            param.put("type", 200);
            mPresenter.addNewsShare(Message.obtain(this), param);
        }
    }

    @Subscriber(tag = "64")
    public void onShareCancleEvent(String s) {
        // A cancelled share clears the flag, so a later share event does not record this post.
        showShare = false;
    }

    @Override
    protected CircleTypeAdater getAdapter() {
        // The base class calls this to obtain its adapter, and this fragment also calls it again
        // later. Each call builds a new adapter over mItems with fresh listeners.
        CircleTypeAdater circleTypeAdapter = new CircleTypeAdater(mContext, mItems);
        circleTypeAdapter.setFragmentManager(getFragmentManager());
        circleTypeAdapter.setListener(new CircleTypeAdater.OnLikeCommentListener() {
            @Override
            public void onLike(CircleEntity circleEntity, int pos) {
                // The like request is skipped when the user is not logged in. tagCircleEntity is
                // set before the request so the reply handler knows which post to update.
                if(CommonUtil.beUnLogin(mContext))
                    return;
                tagCircleEntity = circleEntity;
                showLoading();
                getPresenter().addLikeForType(Message.obtain(MyCollectPosterFragment.this), circleEntity.getId(), TypeEnum.LikeType.CIRCLE);
            }

            @Override
            public void onComment(CircleEntity circleEntity, int pos) {
                showPoPwindow(circleEntity);
            }

            @Override
            public void onShare(CircleEntity circleEntity, int pos) {
                // The flag is set before the dialog opens so the share-complete event that follows
                // is accepted by onShareEvent. The dialog is created once and reused.
                showShare = true;
                tagCircleEntity = circleEntity;
                if (mShareDialog == null) {
                    mShareDialog = ShareDialog.create(mContext);
                }
                String shareContent = circleEntity.getContent();
                CommonUtil.showShareDialog(getActivity(), mShareDialog,
                        circleEntity.getTopic().getTitle(), CommonUtil.getShareImage(circleEntity),
                        shareContent, circleEntity.getShare_url(), circleEntity.xcx_url, mShareListener, -1, mShareUrlConverter);
            }

            @Override
            public void onVideoItem(CircleEntity circleEntity, int pos) {
                // findViewByPosition returns null for rows that are not laid out, for example
                // scrolled off screen. In that case no row is bound and nothing plays.
                LinearLayout linearLayout = (LinearLayout) linearLayoutManager.findViewByPosition(pos);
                if (linearLayout != null) {
                    isAutoPlay = false;
                    PlayerView vv = linearLayout.findViewById(R.id.video_view);
                    // Tapping the row that already owns the player toggles pause and resume. A
                    // different row is rebound through PlayVideo, with curPos updated first
                    // because PlayVideo reads the post at curPos.
                    if (vv == playerView && curPos == pos) {// same item already bound to the player
                        if (coverImg != null) {
                            coverImg.setVisibility(View.GONE);
                            playIcon.setVisibility(View.GONE);
                        }
                        if (mPlayer.isPlaying()) {
                            mPlayer.pause();
                        } else {
                            // After STATE_ENDED, seeking to 0 with playWhenReady set restarts
                            // playback; isEnd is cleared so the next tap pauses
                            // normally.
                            if (isEnd) {
                                mPlayer.seekTo(0);
                                mPlayer.setPlayWhenReady(true);
                                isEnd = false;
                            } else {
                                mPlayer.setPlayWhenReady(true);
                            }
                        }
                    } else {
                        curPos = pos;
                        PlayVideo(linearLayout);
                    }
                } else {
                    PlayVideo(linearLayout);
                }
            }
        });
        return circleTypeAdapter;
    }

    /**
     * Moves the shared player to the given row. The previous row's view is paused and detached,
     * and its cover and play icon are shown again. The new row's views become the current ones and
     * its first video URL is prepared and started.
     */
    void PlayVideo(View linearLayout) {
        if (linearLayout == null) {
            return;
        }
        PlayerView vv = linearLayout.findViewById(R.id.video_view);
        if (vv == null) {
            return;
        }
        // Detaching the player from the old PlayerView stops that view from rendering the new
        // row's video.
        if (playerView != null) {
            playerView.onPause();
            playerView.setPlayer(null);
        }
        // coverImg and playIcon still point at the previous row here. They are set to VISIBLE so
        // that row returns to its cover state before the fields are reassigned.
        if (coverImg != null) {
            coverImg.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
        }
        ImageView mCoverImg = linearLayout.findViewById(R.id.img_cover);
        View mPlayIcon = linearLayout.findViewById(R.id.play);
        TextView mTipTv = linearLayout.findViewById(R.id.tipsTv);

        playerView = vv;
        coverImg = mCoverImg;
        playIcon = mPlayIcon;
        tipsTv = mTipTv;
        coverImg.setVisibility(View.GONE);
        playIcon.setVisibility(View.GONE);
        playerView.setPlayer(mPlayer);

        // Only the post's first video is played, read from the post at curPos, so curPos must be
        // set before this call.
        CircleEntity item = getAdapter().getItems().get(curPos);
        String video = item.getVideo().get(0).getVideo();

        ImageView fullScreen = linearLayout.findViewById(R.id.exo_fullscreen);
        // Full-screen playback pauses the inline player and hands the current position in
        // milliseconds to the dialog. The dialog reports back through the "50" event handled in
        // onCloseFull.
        fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                mPlayer.pause();
                playerView.onPause();
                FullDialog fullDialog = FullDialog.create(getActivity(), mPlayer.getCurrentPosition(), video);
                fullDialog.show();
            }
        });

        Uri uri = Uri.parse(video);
        // A URL containing "m3u8", such as an HLS playlist path, uses the HLS source; any other
        // URL, such as an mp4 file, uses the progressive source.
        if (video.contains("m3u8")) {
            mediaSourceHls = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        } else {
            mediaSourceHls = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        }
        // isEnd is cleared because this is a fresh source, so the next tap on this row pauses
        // instead of seeking back to 0.
        isEnd = false;
        mPlayer.prepare(mediaSourceHls);
        mPlayer.setPlayWhenReady(true);
    }

    private void initPlayer() {
        // The data source factory is rebuilt on every call, but the player is built only once. A
        // repeated initView therefore keeps the same player and its single listener registration.
        dataSourceFactory = new DefaultDataSourceFactory(BaseApp.getInstance(),
                Util.getUserAgent(BaseApp.getInstance(), "com.calratra.radiopeanut"));
        if (mPlayer == null) {
            SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(BaseApp.getInstance());
            mPlayer = builder.build();
            // Repeat is off, so each video reaches STATE_ENDED, which restores the cover and
            // resumes any outer music.
            mPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
            mPlayer.addListener(this);
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // The manager is kept so onVideoItem can map an adapter position to its row view.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        return linearLayoutManager;
    }

    /**
     * Plays one row's audio clip at a time. It is released and recreated when a different row's
     * audio is tapped.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Adapter position of the row whose audio mediaPlayer holds; -1 means no audio has been loaded
     * yet.
     */
    private int playVoicePos = -1;

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        // When the video is about to play, the row's audio and the app's outer player are paused
        // so only one source is heard. The audio row is deselected and the adapter is told the
        // voice position so it redraws.
        if (playWhenReady) {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    ((CircleTypeAdater) mAdapter).getItems()
                            .get(playVoicePos).getAudio().get(0).setSelected(false);
                    ((CircleTypeAdater) mAdapter).setVoicePos(playVoicePos);
                }
            }
            if (PlayManager.isPlaying()) {
                // The flag records that the video paused the outer player, so STATE_ENDED or the
                // end of full-screen playback can toggle it back on. playPause toggles, so it must
                // only be called again in that case.
                hasPausedOuterMusic = true;
                PlayManager.playPause();
            }
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // On stop, the play and stop trackers get the total duration and the seconds watched since
        // startPlayTime, plus whether playback reached the end. Any exception from the lookup or
        // tracking is swallowed, so a tracking failure never interrupts playback.
        if (!isPlaying) {
            try {
                PageTrackParams pageTrackParams = TrackParamUtil.findPageParams(requireView());
                String source = AliQtTracker.getSourceDesc(pageTrackParams.getSource());
                CircleEntity circleEntity = getAdapter().getItems().get(curPos);
                int totalTimeSecond = AliTrackerHelper.getTotalTimeSecond((int) mPlayer.getDuration());
                int playTimeSecond = AliTrackerHelper.getPlayTimeSecond((int) mPlayer.getCurrentPosition(), (int) startPlayTime);
                String playType = AliTrackerHelper.getPlayType(isAutoPlay);
                AliTrackerHelper.trackPosterVideoPlay(source, circleEntity, isEnd, totalTimeSecond, playTimeSecond, playType);
                // The stop reason depends on whether the user has tapped a video (isAutoPlay
                // false) or playback is still automatic.
                String way = isAutoPlay ? "\u7cfb\u7edf\u81ea\u52a8\u505c\u6b62" : "\u4e3b\u52a8\u505c\u6b62";
                BytedanceTrackerUtil.posterVideoStop(circleEntity, mPlayer.getDuration(), mPlayer.getCurrentPosition(), way);
            } catch (Exception e) {

            }
        } else {
            // The position where playing resumed is the baseline for the seconds-watched figure
            // reported at the next stop.
            startPlayTime = mPlayer.getCurrentPosition();
            BytedanceTrackerUtil.posterVideoPlay(getAdapter().getItems().get(curPos), isAutoPlay);
        }
    }

    private long startPlayTime;

    @Override
    public void onPlaybackStateChanged(int state) {
        switch (state) {
            case Player.STATE_ENDED:
                // The ended state also posts a "21" event with payload "0" on the event bus, for
                // other subscribers.
                EventBusManager.getInstance().post("0", "21");
                if (coverImg != null) {
                    coverImg.setVisibility(View.VISIBLE);
                }
                if (playIcon != null) {
                    playIcon.setVisibility(View.VISIBLE);
                }
                isEnd = true;
                // The outer player is resumed only if the video paused it, and the flag is cleared
                // first so the toggle happens once.
                if (hasPausedOuterMusic) {
                    hasPausedOuterMusic = false;
                    PlayManager.playPause();
                }
                break;
            case Player.STATE_READY:
                // Once ready, the first frame can render, so the row's cover and play icon are
                // hidden.
                if (coverImg != null) {
                    coverImg.setVisibility(View.GONE);
                }
                if (playIcon != null) {
                    playIcon.setVisibility(View.GONE);
                }
                // Two saved preferences decide auto-play off Wi-Fi: "pre_key_videoitem" defaults
                // to false and "pre_key_item_first_tip" defaults to true.
                boolean appPre = TinyPref.getInstance().getBoolean("pre_key_videoitem", false);
                boolean useTips = TinyPref.getInstance().getBoolean("pre_key_item_first_tip", true);

                startPlayTime = 0;
                // On Wi-Fi, or when the saved preference allows it, playback starts. Otherwise it
                // starts only if the tip preference is true, in which case the tip text is hidden
                // first. If both preferences are false off Wi-Fi, playWhenReady is left unchanged.
                if (NetworkUtil.isWifiConnected(mContext) || appPre) {
                    mPlayer.setPlayWhenReady(true);
                } else if (useTips) {
                    if (tipsTv != null) {
                        tipsTv.setVisibility(View.GONE);
                    }
                    mPlayer.setPlayWhenReady(true);
                }
                break;
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // A playback error shows a fixed message in the bound row's tip view; nothing happens if
        // no row has been bound yet.
        if (tipsTv != null) {
            tipsTv.setVisibility(View.VISIBLE);
            tipsTv.setText("\u94fe\u63a5\u9519\u8bef\uff0c\u64ad\u653e\u5931\u8d25");
        }
    }

    /**
     * Created once, on the first comment tap, with the page's tracking parameters. Its listener is
     * replaced on every showPoPwindow call so the callbacks refer to the current post.
     */
    private CommentPopWindow commentPopWindow;

    private NewCommentDialog mCommentDlg;
    /**
     * True while a first-page comment request is pending. loadMore and reqComments refuse to fetch
     * later pages until the first-page reply clears it.
     */
    private boolean mIsReqFirst;
    /**
     * Current comment page. It starts at 1, loadMore increments it, and refresh resets it. For
     * example, after page 1 a loadMore requests page "2" with pcount "20".
     */
    private int mPage = 1;

    private void showPoPwindow(CircleEntity circleEntity) {
        if (circleEntity == null) {
            return;
        }
        // commentList is cleared first, so the popup is filled from a fresh first-page request and
        // the window is shown from the reply handler (arg1 19).
        commentList = null;
        if (commentPopWindow == null) {
            PageTrackParams pageTrackParams = TrackParamUtil.findPageParams(requireView());
            commentPopWindow = new CommentPopWindow(mContext, pageTrackParams.toBundle());
        }
        commentPopWindow.setCommentItemListener(new CommentPopWindow.CommentItemListener() {
            @Override
            public void onItemClick(Comment comment) {
                // A guest must log in first, unless the post allows guest comments
                // (comment_tourist equal to 1). After a successful login the comment dialog opens
                // for the tapped comment.
                if (!LoginManager.getInstance().isLoginValid() && circleEntity.getComment_tourist() != 1) {
                    LoginActivity.launch(mContext, new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(Context activity) {
                            showCommentDialog(comment, circleEntity);
                        }
                    });
                } else {
                    showCommentDialog(comment, circleEntity);
                }
            }

            @Override
            public void onBottomClick() {
                // The same login rule applies to the bottom input, but with no target comment, so
                // the dialog posts a top-level comment.
                if (!LoginManager.getInstance().isLoginValid() && circleEntity.getComment_tourist() != 1) {
                    LoginActivity.launch(mContext, new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(Context activity) {
                            showCommentDialog(null, circleEntity);
                        }
                    });
                } else {
                    showCommentDialog(null, circleEntity);
                }
            }

            @Override
            public void loadMore() {
                // wait until the first page has arrived
                if (mIsReqFirst) {
                    return;
                }
                mPage++;
                reqComments(false, 20L, circleEntity);
            }

            @Override
            public void like(int pos, int id) {
                if(circleEntity == null) return;
                // The popup position goes in arg2 so the reply handler (arg1 33) can update that
                // row's like state in the popup. The comment id goes in the request as "cid".
                showLoading("\u5904\u7406\u4e2d...");
                CommonParam p = new CommonParam();
                p.put("cid", id);
                p.put("type", 3);
                Message message = Message.obtain(MyCollectPosterFragment.this);
                message.arg2 = pos;
                message.arg1 = 33;
                mPresenter.addLikeComment(message, p);
            }

            @Override
            public void onRefresh() {
                // A refresh goes back to page 1, which also sets mIsReqFirst inside reqComments
                // until the reply arrives.
                mPage = 1;
                reqComments(true, 20L, circleEntity);
            }
        });
        commentPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing the popup restores full window opacity, undoing the 0.6 dim applied
                // when it was shown.
                bgAlpha(1f);
            }
        });
        if (commentList == null) {
            showLoading();
            reqComments(true, 20L, circleEntity);
        } else {
            commentPopWindow.setData(commentList);
            commentPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            bgAlpha(0.6f);
        }
    }

    private void showCommentDialog(Comment comment, CircleEntity circleEntity) {
        // reply id 0 means a top-level comment
        final long reply_id = comment != null ? comment.id : 0;
        // The reply id is computed before the login check; a guest who is not logged in gets no
        // dialog.
        if(CommonUtil.beUnLogin(mContext))
            return;
        if (mCommentDlg == null) {
            mCommentDlg = new NewCommentDialog(getActivity());
            // The dialog is reused, but the listener is replaced each time so it captures the
            // current target comment and post.
            mCommentDlg.setActivity(getActivity());
        }
        mCommentDlg.setListener(new NewCommentDialog.OnCommentListener() {
            @Override
            public void onComment(CommonParam p) {
                Message message = Message.obtain(MyCollectPosterFragment.this);
                message.arg1 = 13;
                // The post travels in objs so the reply handler (arg1 13) can increase that post's
                // comment count and reload its comments.
                message.objs = new Object[]{circleEntity};
                showLoading();
                getPresenter().sendComment(message, p);

                PageTrackParams pageTrackParams = TrackParamUtil.findPageParams(requireView());
                InteractiveTracker.trackSubmitComment(pageTrackParams.getSource(), circleEntity, p.get("content"), comment);
            }
        });
        mCommentDlg.show(circleEntity.getId(), null,
                reply_id,
                TypeEnum.ReplyType.CIRCLE);
    }

    CommentList commentList;

    private void bgAlpha(float bgAlpha) {

        // Changes the alpha of the whole activity window: 0.6 dims everything behind the popup,
        // and 1 restores it.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();

        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Requests one page of comments for the post with pcount as the page size. A page-1 or refresh
     * request marks mIsReqFirst, so later-page requests are refused until the first page arrives.
     */
    private void reqComments(boolean isRefresh, long pcount, CircleEntity circleEntity) {
        if (circleEntity == null) {
            return;
        }
        // Later pages are refused while the first page is still pending, so pages cannot arrive
        // out of order.
        if (!isRefresh && mIsReqFirst) {
            return;
        }
        if (isRefresh || mPage == 1) {
            mIsReqFirst = true;
        }
        CommonParam p = new CommonParam();
        p.put("cid", circleEntity.getId() + "");
        // A refresh always requests page "1" and resets mPage. Otherwise the current mPage is
        // sent, for example "3" after two loadMore calls.
        if (isRefresh) {
            mPage = 1;
            p.put("page", "1");
        } else {
            p.put("page", mPage + "");
        }
        p.put("type", "1");
        p.put("pcount", pcount + "");
        Message message = Message.obtain(this);
        message.arg1 = 19;
        Log.d("comment_page", "rep:page=" + message.arg2);
        mPresenter.getCommentList(message, p);
    }

    private boolean isStopOuterPlayer;// outer player was paused by post audio

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, CircleEntity item, int pos) {
        super.onItemClick(view, holder, item, pos);
        // Fast repeated clicks are ignored before any navigation or playback happens.
        if (beFastClick()) {
            return;
        }
        // The detail page opens on every item click except taps on the audio row.
        if (view.getId() != R.id.ll_radio) {
            PostDetailActivity.launch(mContext, item.getId());
        }
        if (view.getId() == R.id.ll_radio) {
            if (CommonUtil.isNotEmpty(item.getAudio())) {
                RadioEntity radioInfo = item.getAudio().get(0);
                // Tapping a different row's audio deselects and redraws the old row and releases
                // its player before creating one for the new URL. Tapping the same row reuses the
                // existing player.
                if (pos != playVoicePos) {
                    if (playVoicePos >= 0) {
                        mItems.get(playVoicePos).getAudio().get(0).setSelected(false);
                        mAdapter.notifyItemChanged(playVoicePos);
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                    }
                    mediaPlayer = MediaPlayer.create(mContext, Uri.parse(radioInfo.getAudio()));
                    playVoicePos = pos;
                }
                // MediaPlayer.create returns null when the clip cannot be prepared, so there is
                // nothing to play or stop.
                if (mediaPlayer == null) {
                    return;
                }
                // When the clip finishes, the row is deselected, the outer player is resumed if
                // this audio paused it, the adapter is told the row's position, and a completed
                // play is reported.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        radioInfo.setSelected(false);
                        mediaPlayer.pause();
                        if (PlayManager.isPause() && isStopOuterPlayer) {
                            PlayManager.playPause();
                        }
                        ((CircleTypeAdater) mAdapter).setVoicePos(mItems.indexOf(item));
                        PageTrackParams pageTrackParams = TrackParamUtil.findPageParams(requireView());
                        AliTrackerHelper.trackPostAudioPlay(radioInfo, AliQtTracker.getSourceDesc(pageTrackParams.getSource()), mediaPlayer, true);
                        BytedanceTrackerUtil.postAudioStop(radioInfo, mediaPlayer, true);
                    }
                });
                // A selected row toggles to stopped. Otherwise the inline video is paused with its
                // cover restored, the clip starts, and the outer player is paused with
                // isStopOuterPlayer recording that it was.
                if (radioInfo.isSelected()) {// currently playing: stop it
                    radioInfo.setSelected(false);
                    mediaPlayer.pause();
                    // The outer player is toggled back on only if it is paused and this audio was
                    // recorded as having paused it.
                    if (PlayManager.isPause() && isStopOuterPlayer) {
                        PlayManager.playPause();
                    }
                    PageTrackParams pageTrackParams = TrackParamUtil.findPageParams(requireView());
                    AliTrackerHelper.trackPostAudioPlay(radioInfo, AliQtTracker.getSourceDesc(pageTrackParams.getSource()), mediaPlayer, false);
                    BytedanceTrackerUtil.postAudioStop(radioInfo, mediaPlayer, false);
                } else {
                    if(mPlayer != null && mPlayer.isPlaying()){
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
                ((CircleTypeAdater) mAdapter).setVoicePos(mItems.indexOf(item));
            }
        }
    }

    @Override
    protected void loadData(int page) {
        // Requests one page of collected posts. The reply arrives in handleMessage under arg1 11.
        getPresenter().getCollectPostList(Message.obtain(this), page);
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Leaving the page clears the exposure records kept for the current items.
        if (mAdapter != null && mAdapter instanceof CircleTypeAdater) {
            InteractiveTracker.clearPostExpose(((CircleTypeAdater) mAdapter).getItems());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed before release and both players are nulled, so no callbacks
        // reach the destroyed fragment.
        if (mPlayer != null) {
            mPlayer.removeListener(this);
            mPlayer.release();
            mPlayer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public InteractivePresent obtainPresenter() {
        return new InteractivePresent(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    @Override
    public void handleMessage(Message message) {
        // Routes presenter replies by the arg1 the request set: 11 list page, 3 post like, 19
        // comment page, 13 sent comment, 33 comment like. In each case, what equal to 1001 takes
        // the result path; otherwise message.obj is shown as a toast string, or the list is marked
        // as failed.
        switch (message.arg1) {
            case 11:
                if (1001 == message.what) {
                    List<CircleEntity> resultList = (List<CircleEntity>) message.obj;
                    // Page 1 replaces the list and later pages append to it. isPageMore decides
                    // from the returned page whether more pages can be loaded.
                    if (mCurrPage == 1) {
                        mItems.clear();
                    }
                    if (CommonUtil.isNotEmpty(resultList)) {
                        mItems.addAll(resultList);
                    }
                    loadingComplete(true, CommonUtil.isPageMore(resultList));
                } else {
                    loadingComplete(false, false);
                }
                break;
            case 3:
                hideLoading();
                if(message.what == 1001){
                    // The like state is flipped and the count is moved with it. For example, not
                    // liked with 5 likes becomes liked with 6, and liked with 6 becomes not liked
                    // with 5.
                    tagCircleEntity.setIs_like(!tagCircleEntity.isIs_like());
                    tagCircleEntity.setLike(tagCircleEntity.isIs_like() ? tagCircleEntity.getLike()+1: tagCircleEntity.getLike()-1);
                    mAdapter.notifyItemChanged(mItems.indexOf(tagCircleEntity));
                }else{
                    shortToast((String) message.obj);
                }
                break;
            case 19:
                hideLoading();
                if (message.what == 1001) {
                    CommentList commentList = (CommentList) message.obj;
                    Log.d("comment_page", "rep:page=" + message.arg2);
                    // Only a first-page reply clears mIsReqFirst and caches the list; that cached
                    // list replaces the popup's data. A later page is appended to what is already
                    // shown.
                    if (mPage == 1) {
                        mIsReqFirst = false;
                        this.commentList = commentList;
                    }
                    commentPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    if (commentPopWindow != null && commentPopWindow.isShowing() && mPage == 1) {
                        commentPopWindow.setData(this.commentList);
                    } else if (commentPopWindow != null && commentPopWindow.isShowing()) {
                        commentPopWindow.addData(commentList);
                    }
                    // The window is dimmed only when the popup is shown.
                    bgAlpha(0.6f);
                }
                break;
            case 13:
                hideLoading();
                if(message.what == 1001){
                    CircleEntity entity = (CircleEntity) message.objs[0];
                    // The post's comment count goes up by one on screen, and its comments are
                    // reloaded from page 1 so the new comment appears in the popup.
                    entity.setComment_num(entity.getComment_num()+1);
                    mAdapter.notifyItemChanged(mItems.indexOf(entity));
                    reqComments(true, 20L, entity);
                }else{
                    shortToast((String) message.obj);
                }
                break;
            case 33:
                hideLoading();
                if(message.what == 1001){
                    // arg2 is the popup position that like() stored, so the matching row in the
                    // popup is updated.
                    commentPopWindow.updateLike(message.arg2);
                }else{
                    shortToast((String) message.obj);
                }
                break;
        }
    }

    public long getMyId() {
        // A missing user maps to "0", so the result is 0. Any other id must be a decimal string
        // for parseLong.
        User user = LoginManager.getInstance().getUser();
        String userId = Optional.ofNullable(user).map(t -> t.id).orElse("0");
        return Long.parseLong(userId);
    }

    @Override
    protected void setDivider() {
        // Adds a 6dp divider in the divider colour between rows, with no side margin.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.color_divider)
                .sizeResId(R.dimen.dp_6)
                .margin(0)
                .build());
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_my_post;
    }

    @Subscriber(tag = "50")
    public void onCloseFull(String start) {
        // "-1" means full-screen playback reached the end, which is handled like STATE_ENDED. Any
        // other value is a position passed to seekTo in milliseconds, and the inline view resumes
        // from there.
        if ("-1".equals(start)) {// full-screen playback finished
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
                playerView.onResume();
            }
            if(mPlayer != null){
                mPlayer.seekTo(Long.valueOf(start));
            }
        }
    }
}
