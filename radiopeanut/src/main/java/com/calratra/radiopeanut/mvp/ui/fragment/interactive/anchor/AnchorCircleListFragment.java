/*
 * Shows a profile's list of circle posts and handles likes, sharing, comment popups and inline
 * video and audio playback for the rows. Requests go through InteractivePresent with a Message
 * whose arg1 picks the branch of handleMessage that later applies the reply to the list, the
 * comment popup or the liked or shared post. One ExoPlayer instance is shared by all rows:
 * PlayVideo rebinds it to the tapped row's PlayerView, and the Player.EventListener callbacks
 * toggle that row's cover, tips and play icon. A separate MediaPlayer plays post audio clips. Both
 * players pause PlayManager's outer music and record that in flags so it is resumed only when this
 * page paused it.
 */
package com.calratra.radiopeanut.mvp.ui.fragment.interactive.anchor;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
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

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.NetworkUtil;
import me.jessyan.art.utils.TinyPref;

import org.simple.eventbus.Subscriber;

/**
 * <p>描述：个人主页热门动态列表</p>
 */
public class AnchorCircleListFragment extends BaseStateRefreshLoadingFragment<CircleEntity, InteractivePresent>
        implements Player.EventListener {

    /**
     * PlayerView of the row the shared player is currently bound to; coverImg, playIcon and tipsTv
     * below belong to that same row.
     */
    private PlayerView playerView;
    private ImageView coverImg;
    private View playIcon;
    private TextView tipsTv;
    /**
     * Set when starting an audio clip paused the outer music, so pausing or finishing the clip
     * resumes it.
     */
    private boolean isStopOuterPlayer;
    private boolean hasPausedOuterMusic;//是否有由于本页面主动暂停了外部音乐
    /**
     * Adapter position of the row whose video source is loaded; set to -1 when the first page is
     * reloaded, so the next tap on any row loads a fresh source.
     */
    private int curPos;//当前第几个播放
    /**
     * True after playback ends or the full-screen view closes with "-1"; the next tap on the same
     * row then restarts from 0 instead of resuming.
     */
    private boolean isEnd;//播放完成

    /**
     * Reports which share platform was picked, for the post stored in tagCircleEntity, tagged with
     * this page's tracking source.
     */
    private final OnPlatformClickListener mShareListener = new OnPlatformClickListener() {
        @Override
        public void onPlatformClick(String platform) {
            InteractiveTracker.trackShareIconClick(TrackParamUtil.findPageParams(requireView()).getSource(),
                    tagCircleEntity, platform);
        }
    };
    /**
     * Passes each share URL through InteractiveTracker for tagCircleEntity, so onShare must set
     * that field before the dialog opens, as it does.
     */
    private final IShareUrlConverter mShareUrlConverter = (platform, url) -> InteractiveTracker.convertShareUrl(platform, url,
            this.tagCircleEntity);

    /**
     * The id is stored under "value_1" and the type under "value_2"; getContentViewId reads both
     * back, so the fragment must be built here to have its arguments.
     */
    public static AnchorCircleListFragment getInstance(int type, long id) {
        AnchorCircleListFragment fragment = new AnchorCircleListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("value_1", id);
        bundle.putInt("value_2", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {

        // Arguments are read here because the base class asks for the layout before any data is
        // loaded, and loadData needs type and id.
        type = getArguments().getInt("value_2");
        id = getArguments().getLong("value_1");
        return R.layout.fragment_anchor_home_active;
    }

    DefaultDataSourceFactory dataSourceFactory;
    private SimpleExoPlayer mPlayer;
    MediaSource mediaSourceHls;

    /**
     * Only the player is built here; the list and its adapter come from the base class through
     * getAdapter and getLayoutManager.
     */
    @Override
    protected void initView() {
        initPlayer();

    }

    /**
     * A newly created post reloads the list from the first page.
     */
    @Subscriber
    public void onEvent(NewPostEvent e) {
        onRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, QQUiListener.getStance());
    }

    private int type;
    private long id;

    /**
     * Acts only while showShare is set by onShare and clears it first, so repeated tag "17" events
     * record a single share (type 200) for the post in tagCircleEntity.
     */
    @Subscriber(tag = "17")
    public void onShareEvent(String msg) {
        if (tagCircleEntity != null && showShare) {
            showShare = false;
            CommonParam params = new CommonParam();
            params.put("cid", tagCircleEntity.getId());
            params.put("type", 200);
            mPresenter.addNewsShare(Message.obtain(this), params);
        }
    }

    @Subscriber(tag = "64")
    public void onShareCancleEvent(String event_id) {
        // Clears the pending share so a later tag "17" event is not counted for this post.
        showShare = false;
    }

    @Override
    protected CircleTypeAdater getAdapter() {
        CircleTypeAdater adapter = new CircleTypeAdater(mContext, mItems, -1);
        adapter.setFragmentManager(getFragmentManager());
        adapter.setListener(new CircleTypeAdater.OnLikeCommentListener() {
            @Override
            public void onLike(CircleEntity circleEntity, int position) {
                // Liking requires login; the post is kept in tagCircleEntity so the reply handled
                // in handleMessage case 3 can toggle its like state.
                if (CommonUtil.beUnLogin(mContext)) {
                    return;
                }
                tagCircleEntity = circleEntity;
                showLoading();
                getPresenter().addLikeForType(Message.obtain(AnchorCircleListFragment.this), circleEntity.getId(), TypeEnum.LikeType.CIRCLE);
            }

            @Override
            public void onComment(CircleEntity circleEntity, int position) {
                showPoPwindow(circleEntity);
            }

            @Override
            public void onShare(CircleEntity circleEntity, int position) {
                // The flag and tagCircleEntity are set before the dialog opens because the share
                // listener, URL converter and onShareEvent all read them.
                AnchorCircleListFragment.this.showShare = true;
                tagCircleEntity = circleEntity;
                if (mShareDialog == null) {
                    mShareDialog = ShareDialog.create(mContext);
                }
                // The topic title is wrapped in hashes, e.g. topic "Music" gives "#Music#"; the
                // post must have a topic.
                String title = "#" + circleEntity.getTopic().getTitle() + "#";
                String content = circleEntity.getContent();
                String shareImage = CommonUtil.getShareImage(circleEntity);
                String shareUrl = circleEntity.getShare_url();
                CommonUtil.showShareDialog(getActivity(),
                        mShareDialog,
                        title,
                        shareImage,
                        content,
                        shareUrl,
                        circleEntity.xcx_url,
                        mShareListener,
                        14, mShareUrlConverter);
            }

            @Override
            public void onVideoItem(CircleEntity circleEntity, int position) {

                //播放视频
                LinearLayout layout = (LinearLayout) linearLayoutManager.findViewByPosition(position);
                if (layout == null) {
                    PlayVideo(layout);
                    return;
                }
                // Marks playback as user-started; only this line changes isAutoPlay, and the
                // tracking calls read it.
                isAutoPlay = false;
                //如果当前视图存在代表非全屏播放
                PlayerView playView = layout.findViewById(R.id.video_view);
                // A different PlayerView or a different position loads a new source; a repeat tap
                // on the loaded row toggles pause and resume.
                if (playView != playerView || curPos != position) {
                    curPos = position;
                    PlayVideo(layout);

                } else {
                    if (coverImg != null) {
                        coverImg.setVisibility(View.GONE);
                        playIcon.setVisibility(View.GONE);
                    }
                    if (mPlayer.isPlaying()) {
                        mPlayer.pause();
                    } else {
                        if (isEnd) {
                            // After the end the player still has playWhenReady set, so seeking to
                            // 0 restarts playback.
                            mPlayer.seekTo(0);
                            isEnd = false;
                        } else {
                            mPlayer.setPlayWhenReady(true);
                        }

                    }

                }
            }
        });

        return adapter;
    }

    /**
     * Moves the shared player onto the given row: it detaches the previous PlayerView, shows that
     * row's cover again, binds the new row's views and prepares the first video of the item at
     * curPos, so curPos must be set before the call.
     */
    void PlayVideo(View view) {
        if (view == null) return;
        PlayerView playView = view.findViewById(R.id.video_view);
        if (playView == null) {
            return;
        }
        // Detaching the old view keeps the one player attached to a single surface.
        if (playerView != null) {
            playerView.onPause();
            playerView.setPlayer(null);
        }
        if (coverImg != null) {
            coverImg.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
        }
        ImageView cover = view.findViewById(R.id.img_cover);
        View play = view.findViewById(R.id.play);
        TextView tips = view.findViewById(R.id.tipsTv);
        this.playerView = playView;
        this.coverImg = cover;
        this.playIcon = play;
        this.tipsTv = tips;
        cover.setVisibility(View.GONE);
        play.setVisibility(View.GONE);
        playerView.setPlayer(mPlayer);
        // Uses the first entry of the post's video list, so the item needs at least one video.
        String video = ((CircleTypeAdater) mAdapter).getItems().get(curPos).getVideo()
                .get(0).getVideo();
        ImageView fullScreen = view.findViewById(R.id.exo_fullscreen);
        // Full screen pauses inline playback and hands the current position in ms and the URL to
        // FullDialog.
        fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                mPlayer.pause();
                playerView.onPause();
                FullDialog.create(getActivity(), mPlayer.getCurrentPosition(), video).show();
            }
        });

        // HLS streams need their own source, everything else is progressive
        Uri uri = Uri.parse(video);
        // Any URL containing "m3u8", e.g. ".../index.m3u8?t=1", is treated as HLS.
        if (video.contains("m3u8")) {

            mediaSourceHls =
                    new HlsMediaSource.Factory(dataSourceFactory)
                            .createMediaSource(uri);
        } else {
            mediaSourceHls = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(uri);

        }
        // Preparing with the new source replaces whatever the player was playing for the previous
        // row.
        mPlayer.prepare(mediaSourceHls);
        mPlayer.setPlayWhenReady(true);
    }

    /**
     * The data source factory is rebuilt on each call, but the player is built only once while
     * mPlayer is null and registers this fragment for its events.
     */
    private void initPlayer() {
        // Produces DataSource instances through which media data is loaded.
        dataSourceFactory = new DefaultDataSourceFactory(BaseApp.getInstance(),
                Util.getUserAgent(BaseApp.getInstance(), "com.calratra.radiopeanut"));


        if (mPlayer == null) {

            mPlayer = new SimpleExoPlayer.Builder(BaseApp.getInstance()).build();
            mPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
            mPlayer.addListener(this);
        }
    }

    /**
     * Kept so onVideoItem can find the row view for an adapter position.
     */
    LinearLayoutManager linearLayoutManager;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        return linearLayoutManager;
    }

    private boolean isAutoPlay = true;

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        // When video is set to play, a playing audio clip is paused and its row deselected, and
        // outer music is paused with hasPausedOuterMusic recorded for later resume.
        if (playWhenReady) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                ((CircleTypeAdater) mAdapter).getItems().get(playVoicePos).getAudio()
                        .get(0).setSelected(false);
                ((CircleTypeAdater) mAdapter).setVoicePos(playVoicePos);
            }
            if (PlayManager.isPlaying()) {
                hasPausedOuterMusic = true;
                PlayManager.playPause();
            }
        }
    }

    /**
     * Player position in ms where the current stretch of playback began; it is set when playback
     * starts and reset to 0 when the player becomes ready.
     */
    private long startPlayTime;

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // On stop, play and total times are sent to the tracking helpers; exceptions are swallowed
        // so a failed report, such as an item lookup while curPos is -1, cannot crash playback.
        if (!isPlaying) {

            //停止播放，上传信息
            try {
                PageTrackParams pageParams = TrackParamUtil.findPageParams(requireView());
                AliTrackerHelper.trackPosterVideoPlay(AliQtTracker.getSourceDesc(pageParams.getSource()),
                        getAdapter().getItems().get(curPos),
                        isEnd,
                        AliTrackerHelper.getTotalTimeSecond((int) mPlayer.getDuration()),
                        AliTrackerHelper.getPlayTimeSecond((int) mPlayer.getCurrentPosition(), (int) startPlayTime),
                        AliTrackerHelper.getPlayType(isAutoPlay));

                // The stop reason depends on isAutoPlay, which turns false after the first user
                // tap.
                String stpoType = isAutoPlay ? "系统自动停止" : "主动停止";
                BytedanceTrackerUtil.posterVideoStop(getAdapter().getItems().get(curPos), mPlayer.getDuration(), mPlayer.getCurrentPosition(), stpoType);
            } catch (Exception ignored) {
            }
        } else {
            //开始播放，做bi上报
            startPlayTime = mPlayer.getCurrentPosition();
            BytedanceTrackerUtil.posterVideoPlay(getAdapter().getItems().get(curPos), isAutoPlay);
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // Idle and buffering need no handling; READY and ENDED change row views and playback.
        switch (state) {
            case Player.STATE_IDLE:
                break;
            case Player.STATE_BUFFERING:
                break;
            case Player.STATE_READY:
                if (coverImg != null) {
                    coverImg.setVisibility(View.GONE);
                }
                if (playIcon != null) {
                    playIcon.setVisibility(View.GONE);
                }

                // On READY playback continues on Wi-Fi or when the "pre_key_videoitem" preference
                // is set; otherwise only while "pre_key_item_first_tip" holds, which defaults to
                // true, and in other cases this branch leaves playWhenReady unchanged.
                boolean isVideoPlay = TinyPref.getInstance().getBoolean("pre_key_videoitem", false);
                boolean isFirst = TinyPref.getInstance().getBoolean("pre_key_item_first_tip", true);
                startPlayTime = 0;
                if (NetworkUtil.isWifiConnected(mContext) || isVideoPlay) {
                    mPlayer.setPlayWhenReady(true);
                } else {

                    if (isFirst) {
                        if (tipsTv != null) {
                            tipsTv.setVisibility(View.GONE);
                        }
                        mPlayer.setPlayWhenReady(true);
                    }
                }

                break;
            // On end, "0" is posted under tag "21", the cover and play icon return, isEnd is set,
            // and outer music resumes only if this page had paused it.
            case Player.STATE_ENDED:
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
    protected void setDivider() {
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.color_divider).sizeResId(R.dimen.dp_6).margin(0).build());
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Errors are shown in the tips view of the row the player is bound to.
        if (tipsTv != null) {
            tipsTv.setVisibility(View.VISIBLE);
            tipsTv.setText("链接错误，播放失败");

        }
    }

    /**
     * Built once and reused; its listeners are replaced on each showPoPwindow call so they refer
     * to the post last tapped.
     */
    private CommentPopWindow commentPopWindow;

    private void showPoPwindow(final CircleEntity circleEntity) {
        if (circleEntity == null) return;
        // With commentList cleared, the popup is shown only after the first comment page arrives
        // in handleMessage case 19.
        commentList = null;
        if (commentPopWindow == null) {
            PageTrackParams pageTrackParams = TrackParamUtil.findPageParams(requireView());
            commentPopWindow = new CommentPopWindow(mContext, pageTrackParams.toBundle());
        }
        commentPopWindow.setCommentItemListener(new CommentPopWindow.CommentItemListener() {
            @Override
            public void onItemClick(final Comment comment) {
                // Commenting is allowed when logged in or when the post allows guest comments
                // (getComment_tourist() == 1); otherwise the dialog opens after a successful
                // login.
                if (LoginManager.getInstance().isLoginValid() || circleEntity.getComment_tourist() == 1) {
                    showCommentDialog(comment, circleEntity);
                } else {
                    // 未登录状态下点击了“评论”输入框
                    LoginActivity.launch(mContext, new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(Context context) {
                            showCommentDialog(comment, circleEntity);
                        }
                    });
                }
            }

            @Override
            public void onBottomClick() {
                if (LoginManager.getInstance().isLoginValid() || circleEntity.getComment_tourist() == 1) {
                    showCommentDialog(null, circleEntity);
                } else {
                    // 未登录状态下点击了“评论”输入框
                    LoginActivity.launch(mContext, new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(Context context) {
                            showCommentDialog(null, circleEntity);
                        }
                    });
                }
            }

            @Override
            public void loadMore() {
                // Ignored while the first page is still loading; the page counter is advanced
                // before the request.
                if (mIsReqFirst) return;
                mPage++;
                reqComments(false, 20, circleEntity);
            }

            @Override
            public void like(int pos, int commentId) {
                if (circleEntity == null) return;
                showLoading("处理中...");
                CommonParam param = new CommonParam();
                param.put("cid", commentId);

                //评论点赞操作
                param.put("type", 3);
                // arg1 33 routes the reply to case 33, and arg2 carries the comment's position so
                // updateLike marks the right row.
                Message message = Message.obtain(AnchorCircleListFragment.this);

                message.arg2 = pos;
                message.arg1 = 33;
                mPresenter.addLikeComment(message, param);

            }

            @Override
            public void onRefresh() {
                // A popup refresh restarts comment paging from page 1.
                mPage = 1;
                reqComments(true, 20, circleEntity);
            }
        });

        commentPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity once the popup is dismissed.
                bgAlpha(1f);
            }
        });


        if (commentList == null) {
            showLoading();
            reqComments(true, 20, circleEntity);
        } else {
            commentPopWindow.setData(commentList);
            commentPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            bgAlpha(0.6f);
        }
    }

    CommentList commentList;

    /**
     * Changes the opacity of the whole activity window: 0.6 dims it while the comment popup is
     * shown and 1 restores it.
     */
    private void bgAlpha(float bgAlpha) {

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 评论列表查询
     */
    private void reqComments(boolean isRefresh, long pageCount, CircleEntity circleEntity) {

        // Does nothing for a null post, and a load-more call is dropped while the first page is
        // pending; a refresh or page 1 marks the first page pending until case 19 clears it.
        // Example: refresh sends page "1"; a later loadMore raises mPage to 2 and sends "2".
        if (circleEntity == null) return;
        if (!isRefresh && mIsReqFirst) return;
        if (isRefresh || mPage == 1) {
            mIsReqFirst = true;
        }

        CommonParam params = new CommonParam();
        params.put("cid", circleEntity.getId() + "");
        if (isRefresh) {
            mPage = 1;
            params.put("page", "1");
        } else {
            params.put("page", mPage + "");
        }
        params.put("type", "1");
        params.put("pcount", pageCount + "");
        Message message = Message.obtain(this);
        // arg1 19 routes the reply to the comment-list branch of handleMessage.
        message.arg1 = 19;
        Log.d("comment_page", "rep:page=" + message.arg2);
        mPresenter.getCommentList(message, params);
    }


    /**
     * mCommentDlg is created once and reused; mIsReqFirst is true while a first comment page is
     * pending; mPage is the comment page last requested.
     */
    private NewCommentDialog mCommentDlg;
    private boolean mIsReqFirst;
    private int mPage = 1;

    /**
     * 显示评论对话框
     */
    private void showCommentDialog(Comment comment, final CircleEntity circleEntity) {

        // 0 means a top-level comment; otherwise the dialog replies to that comment's id.
        long commentId = comment != null ? comment.id : 0;

        if (CommonUtil.beUnLogin(mContext)) return;

        if (mCommentDlg == null) {
            mCommentDlg = new NewCommentDialog(getActivity());
            mCommentDlg.setActivity(getActivity());
        }
        // The post travels in message.objs so case 13 can raise its comment count after the send
        // succeeds.
        mCommentDlg.setListener(new NewCommentDialog.OnCommentListener() {
            @Override
            public void onComment(CommonParam params) {
                Message message = Message.obtain(AnchorCircleListFragment.this);
                message.arg1 = 13;
                message.objs = new Object[]{circleEntity};

                showLoading();
                getPresenter().sendComment(message, params);
                PageTrackParams pageParams = TrackParamUtil.findPageParams(requireView());
                InteractiveTracker.trackSubmitComment(pageParams.getSource(), circleEntity, params.get("content"), comment);
            }
        });
        mCommentDlg.show(circleEntity.getId(), null, commentId, TypeEnum.ReplyType.CIRCLE);
    }

    @Override
    protected void loadData(int page) {
        // Requests one page of this profile's posts using the id and type from the arguments.
        getPresenter().getAnchorActiveLsit(Message.obtain(this), id, page, type, 0);
    }

    @Override
    public InteractivePresent obtainPresenter() {
        return new InteractivePresent(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    /**
     * Post last liked or shared; read by case 3 and by the share listener, converter and share
     * event.
     */
    private CircleEntity tagCircleEntity;

    @Override
    public void handleMessage(Message msg) {
        // Branches on arg1 as set when the request was made; in each branch what == 1001 is
        // treated as success and otherwise msg.obj holds the message to show.
        switch (msg.arg1) {
            case 3:
                hideLoading();
                if (msg.what == 1001) {
                    // Toggles the like and adjusts the count to match, e.g. 10 likes and not liked
                    // becomes liked with 11.
                    tagCircleEntity.setIs_like(!tagCircleEntity.isIs_like());
                    tagCircleEntity.setLike(tagCircleEntity.isIs_like() ? tagCircleEntity.getLike() + 1 : tagCircleEntity.getLike() - 1);
                    mAdapter.notifyDataSetChanged();
                } else {
                    shortToast((String) msg.obj);
                }
                break;
            case 11:
                if (1001 == msg.what) {
                    List<CircleEntity> entities = (List<CircleEntity>) msg.obj;
                    // The first page replaces the list, so the player is stopped, covers are shown
                    // again and curPos is set to -1 before the old items are cleared.
                    if (mCurrPage == 1) {
                        if (coverImg != null) {
                            coverImg.setVisibility(View.VISIBLE);
                        }
                        if (playIcon != null) {
                            playIcon.setVisibility(View.VISIBLE);
                        }

                        if (mPlayer != null) {
                            mPlayer.stop();
                        }
                        curPos = -1;
                        mItems.clear();
                    }
                    if (CommonUtil.isNotEmpty(entities)) {
                        mItems.addAll(entities);
                    }
                    // CommonUtil.isPageMore decides from the returned page whether more pages can
                    // be loaded.
                    loadingComplete(true, CommonUtil.isPageMore(entities));
                } else {
                    loadingComplete(false, false);
                }
                break;
            case 13:
                hideLoading();
                if (msg.what == 1001) {
                    CircleEntity circleEntity = (CircleEntity) msg.objs[0];
                    // Raises the post's comment count, redraws its row and reloads the first
                    // comment page so the new comment appears.
                    circleEntity.setComment_num(circleEntity.getComment_num() + 1);
                    //修改list 中显示的评论数，并刷新
                    mAdapter.notifyItemChanged(mItems.indexOf(circleEntity));
                    reqComments(true, 20, circleEntity);
                } else {
                    shortToast((String) msg.obj);
                }
                break;
            case 19:
                hideLoading();
                if (msg.what == 1001) {
                    CommentList comments = (CommentList) msg.obj;

                    //数据填充
                    Log.d("comment_page", "rep:page=" + msg.arg2);
                    // Page 1 replaces the cached list and clears the pending flag; later pages are
                    // appended to the popup.
                    if (mPage == 1) {
                        mIsReqFirst = false;
                        commentList = comments;
                    }
                    commentPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    if (commentPopWindow != null && commentPopWindow.isShowing() && mPage == 1) {
                        commentPopWindow.setData(commentList);
                    } else if (commentPopWindow != null && commentPopWindow.isShowing()) {
                        commentPopWindow.addData(comments);
                    }

                    // The background is dimmed only when the request succeeds.
                    bgAlpha(0.6f);
                }
                break;
            case 33:
                hideLoading();
                if (msg.what == 1001) {
                    // arg2 holds the position sent with the like request.
                    commentPopWindow.updateLike(msg.arg2);
                } else {
                    shortToast((String) msg.obj);
                }
                break;
        }
    }

    /**
     * mediaPlayer plays post audio clips; playVoicePos is the row index of the loaded clip, or -1
     * when none is loaded.
     */
    private MediaPlayer mediaPlayer;
    int playVoicePos = -1;

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder holder, CircleEntity item, int type) {
        super.onItemClick(v, holder, item, type);
        if (beFastClick()) return;
        // Opens the post detail first; a click on the radio area of a post with audio also toggles
        // its clip, using the type argument as the row index.
        PostDetailActivity.launch(mContext, item.getId());

        if (v.getId() == R.id.ll_radio && CommonUtil.isNotEmpty(item.getAudio())) {
            final RadioEntity radioInfo = item.getAudio().get(0);

            // Moving to another row deselects and redraws the old row and releases its player
            // before a player is created for the new clip.
            if (type != playVoicePos) {
                if (playVoicePos >= 0) {
                    mItems.get(playVoicePos).getAudio().get(0).setSelected(false);
                    mAdapter.notifyItemChanged(playVoicePos);
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                }

                mediaPlayer = MediaPlayer.create(mContext, Uri.parse(radioInfo.getAudio()));
                playVoicePos = type;
            }

            // MediaPlayer.create returns null when the clip cannot be prepared, and then nothing
            // more happens.
            if (mediaPlayer == null) return;
            // On completion the clip is deselected, outer music resumes if this page paused it,
            // and the stop is reported as finished.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    radioInfo.setSelected(false);
                    mediaPlayer.pause();
                    if (PlayManager.isPause() && isStopOuterPlayer) {
                        // 恢复外部音乐播放
                        PlayManager.playPause();
                    }
                    ((CircleTypeAdater) mAdapter).setVoicePos(mItems.indexOf(item));
                    PageTrackParams pageParams = TrackParamUtil.findPageParams(requireView());
                    AliTrackerHelper.trackPostAudioPlay(radioInfo, AliQtTracker.getSourceDesc(pageParams.getSource()), mediaPlayer, true);
                    BytedanceTrackerUtil.postAudioStop(radioInfo, mediaPlayer, true);
                }
            });

            // Tapping a selected clip pauses it, resumes outer music if this page paused it, and
            // reports an unfinished stop.
            if (radioInfo.isSelected()) {
                radioInfo.setSelected(false);
                mediaPlayer.pause();
                if (PlayManager.isPause() && isStopOuterPlayer) {
                    PlayManager.playPause();
                }
                PageTrackParams pageParams = TrackParamUtil.findPageParams(requireView());
                AliTrackerHelper.trackPostAudioPlay(radioInfo, AliQtTracker.getSourceDesc(pageParams.getSource()), mediaPlayer, false);
                BytedanceTrackerUtil.postAudioStop(radioInfo, mediaPlayer, false);
            } else {
                //audioplayer正在播放时，暂停视频播放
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
                    // Recorded so pause or completion resumes the outer music only when this page
                    // stopped it.
                    isStopOuterPlayer = true;
                    PlayManager.playPause();
                }
                BytedanceTrackerUtil.postAudioPlay(radioInfo);
            }
            ((CircleTypeAdater) mAdapter).setVoicePos(mItems.indexOf(item));
        }
    }

    @Override
    public boolean useEventBus() {
        // Enables registration of the @Subscriber methods above.
        return true;
    }

    /**
     * The audio MediaPlayer and the video player are released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter!=null){
            ((CircleTypeAdater)mAdapter).onDestory();
        }
        if (null != mediaPlayer) {
            mediaPlayer.release();
        }
        if (mPlayer != null) {
            // The listener is removed before release so no callbacks reach the fragment, and
            // mPlayer is nulled so later null checks skip it.
            mPlayer.removeListener(this);
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Leaving the page clears the post exposure list kept for tracking.
        if (mAdapter != null && mAdapter instanceof CircleTypeAdater) {
            //切页面时清除帖子曝光列表
            InteractiveTracker.clearPostExpose(((CircleTypeAdater) mAdapter).getItems());
        }
    }

    @Subscriber(tag = "49")
    public void onPostRefresh(String message) {
        // A tag "49" event reloads from page 1, which case 11 handles as a fresh list and stops
        // the video.
        mCurrPage = 1;
        loadData(1);

    }

    @Subscriber(tag = "50")
    public void onCloseFull(String message) {
        // "-1" is handled like the end of playback; any other message is read as a position in ms
        // to seek to after resuming the inline view.
        if ("-1".equals(message)) {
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

            if (mPlayer != null) {
                mPlayer.seekTo(Long.valueOf(message));
            }
        }

    }

    /**
     * mShareDialog is built on the first share and reused; showShare stays true from a share tap
     * until a tag "17" or "64" event.
     */
    private ShareDialog mShareDialog;
    private boolean showShare;

}
