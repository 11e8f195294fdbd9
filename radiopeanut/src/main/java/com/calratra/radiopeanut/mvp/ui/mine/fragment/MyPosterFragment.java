/*
 * Shows a paged list of the signed-in user's posts, or notice entries when the type argument is
 * not 0, with inline video, short audio clips, likes, comments and sharing. loadData asks
 * InteractivePresent for a page, and every reply comes back through handleMessage, routed by
 * msg.arg1. Adapter callbacks drive PlayVideo, the comment popup and the share dialog. One
 * SimpleExoPlayer is moved between item views, with curPos, playerView, coverImg and playIcon
 * tracking the item it is bound to, while one MediaPlayer plays audio tracked by playVoicePos.
 * Both players pause the app's PlayManager music and may resume it later. initView must register
 * the event bus and build the player before any item is clicked, and onDestroy releases both
 * players and unregisters.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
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
import com.calratra.radiopeanut.event.DeletePosterEvent;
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
import com.calratra.radiopeanut.mvp.ui.mine.activity.NoticeSysSecondActivity;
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
 * Implements Player.EventListener so the fragment itself receives mPlayer's callbacks; initPlayer
 * adds it as the listener.
 */
public class MyPosterFragment extends BaseStateRefreshLoadingFragment<CircleEntity, InteractivePresent>implements Player.EventListener {


    /**
     * Holds the first comment page for the popup, stored by handleMessage case 19. showPoPwindow
     * sets it to null before checking it, so each opening of the popup requests page 1 again.
     */
    CommentList commentList;
    private CommentPopWindow commentPopWindow;


    private ImageView coverImg;//当前列表页播放器icon图片

    /**
     * Adapter index of the item whose video is bound to mPlayer. PlayVideo reads the URL at this
     * index, so it must be set before that call. It becomes -1 when page 1 reloads.
     */
    private int curPos;//当前播放视频的位置
    private NewCommentDialog mCommentDlg;
    /**
     * True while a page-1 comment request is pending; case 19 clears it when page 1 arrives, and
     * until then loadMore and non-refresh requests are ignored.
     */
    private boolean mIsReqFirst;
    private ShareDialog mShareDialog;
    /**
     * Armed by onShare and consumed by onShareEvent, so one share report is sent per opened
     * dialog; the cancel event disarms it.
     */
    private boolean showShare;

    private long id;

    @Override
    public int getContentViewId() {
        // type comes from the arguments written by getInstance, so getArguments() must not be null
        // here; loadData and onItemClick branch on it.
        type = getArguments().getInt("value_1");
        return R.layout.fragment_my_post;
    }

    /**
     * The value becomes type: 0 gives post items that play audio or open the post detail, and any
     * other value sends item clicks to NoticeSysSecondActivity.
     */
    public static MyPosterFragment getInstance(int value) {
        MyPosterFragment fragment = new MyPosterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("value_1", value);
        fragment.setArguments(bundle);
        return fragment;
    }

    LinearLayoutManager linearLayoutManager;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // The manager is kept so onVideoItem can look up an item's view by adapter position.
        return linearLayoutManager = new LinearLayoutManager(getActivity());
    }


    @Override
    protected void initView() {
        // Needed for the @Subscriber methods to receive events; onDestroy unregisters.
        EventBusManager.getInstance().register(this);
        //播放器初始化
        initPlayer();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, the video pauses unless its view is fully visible.
                // getLocalVisibleRect gives the clipped part, so a 300px view with its top 100px
                // scrolled off gives top 100 and bottom 300, and that triggers the pause.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滑动
                    if (playerView != null) {
                        Rect rect = new Rect();
                        playerView.getLocalVisibleRect(rect);//播放View的可见范围
                        int mHeight = playerView.getHeight();
                        if (rect.top != 0 || rect.bottom != mHeight) {
                            mPlayer.pause();
                        }
                    } else {
                        if (mPlayer.isPlaying()) {
                            mPlayer.pause();
                        }
                    }
                }
            }
        });
    }

    //播放器
    private SimpleExoPlayer mPlayer;
    MediaSource mediaSourceHls;
    DefaultDataSourceFactory dataSourceFactory;
    private void initPlayer() {
        // The data source factory is rebuilt on every call, but the player is built only once.
        // PlayVideo uses the factory to create HLS or progressive sources.
        dataSourceFactory = new DefaultDataSourceFactory(BaseApp.getInstance(), Util.getUserAgent(BaseApp.getInstance(), "com.calratra.radiopeanut"));
        if (mPlayer == null) {
            mPlayer = new SimpleExoPlayer.Builder(BaseApp.getInstance()).build();
            // With repeat off, reaching the end produces STATE_ENDED, which sets isEnd and
            // restores any paused outer music.
            mPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
            mPlayer.addListener(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the Tencent SDK so QQ share results reach QQUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, QQUiListener.getStance());
    }

    @Subscriber(tag = "17")
    public void onShareEvent(String cid) {
        // The event's string is not used; the share is reported for tagCircleEntity, which onShare
        // set, and only while showShare is armed.
        if (tagCircleEntity != null && showShare) {
            showShare = false;
            CommonParam param = new CommonParam();
            param.put("cid", tagCircleEntity.getId());
            param.put("type", 200);
            mPresenter.addNewsShare(Message.obtain(this), param);
        }

    }

    @Subscriber(tag = "64")
    public void onShareCancleEvent(String msg) {
        showShare = false;
    }

    /**
     * Reports which share platform was picked, for the post held in tagCircleEntity.
     */
    private final OnPlatformClickListener mShareListener = new OnPlatformClickListener() {
        @Override
        public void onPlatformClick(String platform) {
            InteractiveTracker.trackShareIconClick(TrackParamUtil.findPageParams(requireView()).getSource(), tagCircleEntity, platform);
        }
    };
    /**
     * Lets InteractiveTracker rewrite each share URL using the post currently being shared.
     */
    private final IShareUrlConverter mShareUrlConverter = (url, shareTag) -> {
        return InteractiveTracker.convertShareUrl(url, shareTag, this.tagCircleEntity);
    };

    @Override
    protected CircleTypeAdater getAdapter() {
        // Callbacks on this adapter receive the item's entity and its adapter position.
        CircleTypeAdater adapter = new CircleTypeAdater(mContext, mItems);
        adapter.setFragmentManager(getFragmentManager());
        adapter.setListener(new CircleTypeAdater.OnLikeCommentListener() {
            @Override
            public void onLike(CircleEntity circleEntity, int pos) {
                // Stops when CommonUtil.beUnLogin returns true. Otherwise the post is remembered
                // so handleMessage case 3 can flip its like state when the reply arrives.
                if(CommonUtil.beUnLogin(mContext)){
                    return;
                }
                tagCircleEntity = circleEntity;
                showLoading();
                getPresenter().addLikeForType(Message.obtain(MyPosterFragment.this), circleEntity.getId(), TypeEnum.LikeType.CIRCLE);
            }

            @Override
            public void onComment(CircleEntity circleEntity, int pos) {
                showPoPwindow(circleEntity);

            }

            @Override
            public void onShare(CircleEntity circleEntity, int pos) {
                // showShare is armed before the dialog opens. The topic title is wrapped in hashes
                // for the share title, so a topic "Music" gives "#Music#"; getTopic() must not be
                // null.
                showShare = true;
                tagCircleEntity = circleEntity;
                if (mShareDialog == null) {
                    mShareDialog = ShareDialog.create(mContext);
                }
                CommonUtil.showShareDialog(getActivity(), mShareDialog, "#" + circleEntity.getTopic().getTitle() + "#", CommonUtil.getShareImage(circleEntity), circleEntity.getContent(), circleEntity.getShare_url(), circleEntity.xcx_url, mShareListener, 14, mShareUrlConverter);
            }

            @Override
            public void onVideoItem(CircleEntity circleEntity, int pos) {
                //点击
                LinearLayout linearLayout = (LinearLayout) linearLayoutManager.findViewByPosition(pos);
                if(linearLayout != null){
                    // A tap marks the play as manual; the stop tracking in onIsPlayingChanged
                    // labels stops by this flag.
                    isAutoPlay = false;
                    PlayerView videoView = linearLayout.findViewById(R.id.video_view);
                    // Tapping the item already bound to the player toggles pause and resume. After
                    // the video has ended, seekTo(0) restarts it, because playWhenReady is still
                    // true after STATE_ENDED.
                    if (videoView == playerView && curPos == pos) {
                        //相同item
                        if (coverImg != null) {
                            coverImg.setVisibility(View.GONE);
                            playIcon.setVisibility(View.GONE);
                        }
                        //暂停和播放
                        if (mPlayer.isPlaying()) {
                            mPlayer.pause();
                        } else {
                            if (isEnd) {
                                mPlayer.seekTo(0);
                                isEnd = false;
                            } else {
                                mPlayer.setPlayWhenReady(true);
                            }
                        }
                    } else {
                        // curPos is updated first because PlayVideo reads the video URL at curPos.
                        curPos = pos;
                        PlayVideo(linearLayout);
                    }

                }else{
                    PlayVideo(linearLayout);
                }
            }
        });
        return adapter;
    }

    private PlayerView playerView;
    private View playIcon;
    private TextView tipsTv;
    private long startPlayTime;

    /**
     * Moves the shared player onto an item view. It unbinds and restores the previous item, reads
     * the first video URL of the item at curPos, captures the new item's cover, play icon and tip
     * views, then prepares and starts the source. The view passed in must belong to the item at
     * curPos.
     */
    void PlayVideo(View player) {
        if (player == null) {
            return;
        }
        PlayerView videoView = player.findViewById(R.id.video_view);
        if (videoView == null) {
            return;
        }
        // Unbinding the old view leaves only one PlayerView attached to mPlayer.
        if (playerView != null) {
            playerView.onPause();
            playerView.setPlayer(null);
        }
        // The previous item gets its cover and play icon back before these fields are overwritten
        // with the new item's views.
        if (coverImg != null) {
            coverImg.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
        }
        // The item must have at least one video; only the first entry is played.
        String video = ((CircleTypeAdater) mAdapter).getItems().get(curPos).getVideo().get(0).getVideo();
        ImageView exoFullscreen = player.findViewById(R.id.exo_fullscreen);
        exoFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                mPlayer.pause();
                playerView.onPause();
                // Full screen continues from the current position in a FullDialog, while the
                // inline player stays paused.
                FullDialog.create(getActivity(), mPlayer.getCurrentPosition(), video).show();
            }
        });
        ImageView iv = (ImageView) player.findViewById(R.id.img_cover);
        View playIc = player.findViewById(R.id.play);
        TextView tv = player.findViewById(R.id.tipsTv);
        playerView = videoView;
        coverImg = iv;
        playIcon = playIc;
        tipsTv = tv;

        coverImg.setVisibility(View.GONE);
        playIcon.setVisibility(View.GONE);

        playerView.setPlayer(mPlayer);
        Uri uri = Uri.parse(video);
        // Any URL containing "m3u8" anywhere is treated as HLS. For example, ".../index.m3u8?t=1"
        // uses HlsMediaSource, while ".../a.mp4" uses ProgressiveMediaSource.
        if (video.contains("m3u8")) {
            mediaSourceHls = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        } else {
            mediaSourceHls = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(uri);
        }
        // Clearing isEnd makes a later tap on this item resume playback rather than seek back to
        // the start.
        isEnd = false;
        mPlayer.prepare(mediaSourceHls);
        mPlayer.setPlayWhenReady(true);
    }

    /**
     * Player for a post's audio clip. onItemClick creates a new one and releases the old one
     * whenever a different audio item is tapped.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set when starting an audio clip paused PlayManager. When the clip completes or is paused,
     * PlayManager is resumed only if this flag is set and PlayManager is paused.
     */
    private boolean isStopOuterPlayer;
    private boolean hasPausedOuterMusic; // 当视频播放时，关闭软件内部播放的外部音乐
    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        if (playWhenReady) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                ((CircleTypeAdater) mAdapter).getItems().get(playVoicePos).getAudio().get(0).setSelected(false);
                ((CircleTypeAdater) mAdapter).setVoicePos(playVoicePos);
            }
            if (PlayManager.isPlaying()) {
                hasPausedOuterMusic = true;
                PlayManager.playPause();
            }
        }
    }

    /**
     * True from STATE_ENDED until PlayVideo prepares a new source or a tap restarts the video with
     * seekTo(0).
     */
    private boolean isEnd;
    private boolean isAutoPlay = true;
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (!isPlaying) {
            // Any exception from the tracking calls is swallowed here, including an index lookup
            // when curPos is -1 after a reload.
            try {
                AliTrackerHelper.trackPosterVideoPlay(
                        AliQtTracker.getSourceDesc(TrackParamUtil.findPageParams(requireView()).getSource()),
                        getAdapter().getItems().get(curPos),
                        isEnd,
                        AliTrackerHelper.getTotalTimeSecond((int) mPlayer.getDuration()),
                        AliTrackerHelper.getPlayTimeSecond((int) mPlayer.getCurrentPosition(), (int) startPlayTime),
                        AliTrackerHelper.getPlayType(isAutoPlay));

                String labelName = "";
                if (!isAutoPlay) {
                    labelName = "主动停止";
                } else {
                    labelName = "系统自动停止";
                }
                BytedanceTrackerUtil.posterVideoStop(getAdapter().getItems().get(curPos), mPlayer.getDuration(), mPlayer.getCurrentPosition(), labelName);
            } catch (Exception e) {

            }
        } else {
            startPlayTime = mPlayer.getCurrentPosition();
            // The bounds check skips tracking when curPos is -1 or past the end of a refreshed
            // list.
            if (curPos >= 0 && curPos < mItems.size()) {
                BytedanceTrackerUtil.posterVideoPlay(getAdapter().getItems().get(curPos), isAutoPlay);
            }
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        switch (playbackState) {
            case Player.STATE_READY:
                // 开始播放
                if (coverImg != null) {
                    coverImg.setVisibility(View.GONE);
                }
                if (playIcon != null) {
                    playIcon.setVisibility(View.GONE);
                }
                // On Wi-Fi, or when the pref_key_videoitem flag is true, playback is confirmed.
                // Off Wi-Fi with the first-tip flag still at its default of true, the tip view is
                // hidden and playback is confirmed. Otherwise this case leaves playWhenReady as it
                // was.
                boolean isSecondTime = TinyPref.getInstance().getBoolean("pre_key_videoitem", false);
                boolean isFieRstTip = TinyPref.getInstance().getBoolean("pre_key_item_first_tip", true);
                startPlayTime = 0;
                if (NetworkUtil.isWifiConnected(mContext) || isSecondTime) {
                    mPlayer.setPlayWhenReady(true);
                } else  if(isFieRstTip){
                    if (tipsTv != null) {
                        tipsTv.setVisibility(View.GONE);
                    }
                    mPlayer.setPlayWhenReady(true);
                }

                break;
            case Player.STATE_ENDED:
                // 播放结束
                EventBusManager.getInstance().post("0", "21");
                if (coverImg != null) {
                    coverImg.setVisibility(View.VISIBLE);
                }
                if (playIcon != null) {
                    playIcon.setVisibility(View.VISIBLE);
                }
                // isEnd makes the next tap on the same item restart the video from 0.
                isEnd = true;
                // 当内部播放器播放完成，如果有暂停外部播放器状态，重新打开
                if (hasPausedOuterMusic) {
                    hasPausedOuterMusic = false;
                    PlayManager.playPause();
                }
                break;
        }
    }


    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // The error text appears on the item bound most recently; the player itself is not reset
        // here.
        if (tipsTv != null) {
            tipsTv.setVisibility(View.VISIBLE);
            tipsTv.setText("链接错误，播放失败");
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, CircleEntity emitRadio, int position) {
        super.onItemClick(view, holder, emitRadio, position);
        // Repeated clicks within beFastClick's window are ignored.
        if (beFastClick()) {
            return;
        }
        // For type 0, a tap on the audio row toggles its clip and a tap anywhere else opens the
        // post detail. For any other type, the notice page opens with the item's notice id.
        if (type == 0) {
            int id1 = view.getId();
            if (id1 == R.id.ll_radio) {
                if (CommonUtil.isNotEmpty(emitRadio.getAudio())) {
                    final RadioEntity radioInfo = emitRadio.getAudio().get(0);
                    // Tapping a different audio item unselects and redraws the old row and
                    // releases its player, then creates a player for the new URL. playVoicePos
                    // then follows the new item.
                    if (position != playVoicePos) {
                        if (playVoicePos >= 0) {
                            RadioEntity oldRadioInfo = mItems.get(playVoicePos).getAudio().get(0);
                            oldRadioInfo.setSelected(false);
                            mAdapter.notifyItemChanged(playVoicePos);
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                            }
                        }
                        mediaPlayer = MediaPlayer.create(mContext, Uri.parse(radioInfo.getAudio()));
                        playVoicePos = position;
                    }
                    // MediaPlayer.create returns null when it cannot prepare the URL, and nothing
                    // is played in that case.
                    if (mediaPlayer == null) {
                        return;
                    }
                    // The listener is set on every tap so it captures this tap's radioInfo.
                    // Completion unselects the item, resumes outer music, and reports the clip as
                    // fully played (true).
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            radioInfo.setSelected(false);
                            mediaPlayer.pause();
                            if (PlayManager.isPause() && isStopOuterPlayer) {
                                PlayManager.playPause();
                            }
                            ((CircleTypeAdater) mAdapter).setVoicePos(mItems.indexOf(emitRadio));
                            PageTrackParams pageParams = TrackParamUtil.findPageParams(requireView());
                            AliTrackerHelper.trackPostAudioPlay(radioInfo, AliQtTracker.getSourceDesc(pageParams.getSource()), mediaPlayer, true);
                            BytedanceTrackerUtil.postAudioStop(radioInfo, mediaPlayer, true);
                        }
                    });
                    // A selected clip is playing, so the tap pauses it, resumes PlayManager if
                    // this clip paused it, and reports a partial play (false).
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
                        // Starting audio pauses a running video and shows that item's cover and
                        // play icon again.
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
                    ((CircleTypeAdater) mAdapter).setVoicePos(mItems.indexOf(emitRadio));
                }
            } else {
                PostDetailActivity.launch(mContext, emitRadio.getId());
            }
        } else {
            NoticeSysSecondActivity.launch(mContext, emitRadio.getNotice_id());
        }

    }


    @Override
    protected void loadData(int currPage) {
        // Requests the given page of posts for the id from getMyId (0 when no user is signed in),
        // passing type.
        getPresenter().getAnchorActiveLsit(Message.obtain(this), getMyId(), currPage, 1, type);
    }

    @Override
    public InteractivePresent obtainPresenter() {
        return new InteractivePresent(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    @Override
    public void handleMessage(Message msg) {
        // Replies are routed by arg1. reqComments sets 19 and the comment like sets 33. For each
        // handled case, what equal to 1001 takes the result path, and any other value shows
        // msg.obj as a toast.
        switch (msg.arg1) {
            case 11: {
                if (1001 == msg.what) {
                    List<CircleEntity> items = (List<CircleEntity>) msg.obj;
                    // A page-1 result resets all position-based state, because old indices would
                    // point at the new items. The video cover is shown again, curPos becomes -1,
                    // the audio player is released and playVoicePos becomes -1, then the list is
                    // cleared.
                    if (mCurrPage == 1) {
                        //如果是第一页重置播放器
                        if (coverImg != null) {
                            coverImg.setVisibility(View.VISIBLE);
                        }
                        if (playIcon != null) {
                            playIcon.setVisibility(View.VISIBLE);
                        }
                        curPos = -1;
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        playVoicePos = -1;
                        mItems.clear();
                    }
                    if (CommonUtil.isNotEmpty(items)) {
                        mItems.addAll(items);
                    }
                    // CommonUtil.isPageMore on the returned items decides whether another page can
                    // be loaded.
                    loadingComplete(true, CommonUtil.isPageMore(items));
                } else {
                    loadingComplete(false, false);
                }
            }
            break;
            case 3: {
                hideLoading();
                if (msg.what == 1001) {
                    // Flips the like and adjusts the count to match: an unliked post with 4 likes
                    // becomes liked with 5, and a liked post with 5 becomes unliked with 4.
                    tagCircleEntity.setIs_like(!tagCircleEntity.isIs_like());
                    tagCircleEntity.setLike(tagCircleEntity.isIs_like() ? tagCircleEntity.getLike() + 1 : tagCircleEntity.getLike() - 1);
                    mAdapter.notifyItemChanged(mItems.indexOf(tagCircleEntity));
                } else {
                    shortToast((String) msg.obj);
                }
            }
            break;
            case 33:
                hideLoading();
                if (msg.what == 1001) {
                    // arg2 carries the comment position that like() put on the message.
                    commentPopWindow.updateLike(msg.arg2);
                } else {
                    shortToast((String) msg.obj);
                }
                break;
            //评论
            case 13:
                hideLoading();
                if (msg.what == 1001) {
                    // objs[0] is the post that showCommentDialog attached. Its comment count goes
                    // up by one, and page 1 of its comments is requested again.
                    CircleEntity data = ((CircleEntity) ((Object[]) msg.objs)[0]);
                    data.setComment_num(data.getComment_num() + 1);
                    mAdapter.notifyItemChanged(mItems.indexOf(data));

                    reqComments(true, 20, data);
                } else {
                    shortToast((String) msg.obj);
                }

                break;
            case 19:
                hideLoading();
                if (msg.what == 1001) {
                    CommentList commentList = (CommentList) msg.obj;

                    Log.d("comment_page", "rep:" + "page=" + msg.arg2);
                    // Page 1 is cached and clears mIsReqFirst so loadMore is allowed again. Later
                    // pages are appended to the popup. The popup is shown and the window dimmed on
                    // every reply.
                    if (mPage == 1) {
                        mIsReqFirst = false;
                        this.commentList = commentList;
                    }
                    commentPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    bgAlpha(0.6f);
                    if (commentPopWindow != null && commentPopWindow.isShowing()) {
                        if (mPage == 1) {
                            commentPopWindow.setData(this.commentList);
                        } else {
                            commentPopWindow.addData(commentList);
                        }
                    }


                }
                break;
            default:
                break;
        }
    }

    public long getMyId() {
        // Returns 0 when there is no user or no id; an id that is not numeric makes Long.parseLong
        // throw NumberFormatException.
        return LoginManager.getInstance().getUser() != null && LoginManager.getInstance().getUser().id != null ? Long.parseLong(LoginManager.getInstance().getUser().id) : 0;
    }

    @Override
    protected void setDivider() {
        // Adds a 6dp divider in the divider color between items, with no side margin.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.color_divider).sizeResId(R.dimen.dp_6).margin(0).build());
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    /**
     * 设置添加屏幕的背景透明度
     */
    private void bgAlpha(float bgAlpha) {
        // Dims or restores the whole activity window: 0.6 while the comment popup is open, and 1
        // from its dismiss listener.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }


    private CircleEntity tagCircleEntity;

    /**
     * The popup is created once and reused. Its listeners are replaced on each call so they act on
     * this post. It is shown only after comments arrive in handleMessage case 19.
     */
    private void showPoPwindow(CircleEntity circleEntity) {
        if (circleEntity == null) {
            return;
        }
        commentList = null;
        if (commentPopWindow == null) {
            PageTrackParams pageParams = TrackParamUtil.findPageParams(requireView());
            commentPopWindow = new CommentPopWindow(mContext, pageParams.toBundle());
        }
        commentPopWindow.setCommentItemListener(new CommentPopWindow.CommentItemListener() {
            @Override
            public void onItemClick(Comment comment) {
                // Visitors may comment when comment_tourist is 1. Otherwise an invalid login opens
                // LoginActivity, and the comment dialog opens after a successful login.
                if (!LoginManager.getInstance().isLoginValid()  && circleEntity.getComment_tourist() != 1) {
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
                if (!LoginManager.getInstance().isLoginValid()  && circleEntity.getComment_tourist() != 1) {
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
                // Paging is blocked while page 1 is pending; otherwise the next page is requested.
                if (mIsReqFirst) {
                    return;
                }
                mPage++;
                reqComments(false, 20, circleEntity);
            }

            @Override
            public void like(int pos, int id) {
                if (circleEntity == null) {
                    return;
                }
                showLoading("处理中...");
                CommonParam param = new CommonParam();
                // The comment id and type 3 are sent; arg1 33 routes the reply to the case that
                // updates the popup.
                param.put("cid", id);
                param.put("type", 3);
                Message msg = Message.obtain(MyPosterFragment.this);
                msg.arg2 = pos;
                msg.arg1 = 33;
                mPresenter.addLikeComment(msg, param);

            }

            @Override
            public void onRefresh() {
                // A refresh starts again from page 1.
                mPage = 1;
                reqComments(true, 20, circleEntity);
            }
        });
        commentPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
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

    private void showCommentDialog(Comment comment, CircleEntity circleEntity) {
        // replyId is 0 for a comment on the post itself, and the tapped comment's id for a reply.
        long replyId = comment == null ? 0 : comment.id;

        if(CommonUtil.beUnLogin(mContext)){
            return;
        }
        // The dialog is created once; its listener is swapped on each call to capture this post
        // and comment.
        if (mCommentDlg == null) {
            mCommentDlg = new NewCommentDialog(getActivity());
            mCommentDlg.setActivity(getActivity());
        }
        mCommentDlg.setListener(new NewCommentDialog.OnCommentListener() {
            @Override
            public void onComment(CommonParam param) {
                Message message = Message.obtain(MyPosterFragment.this);
                // The post travels in objs so handleMessage case 13 can raise its comment count.
                message.objs = new Object[]{circleEntity};
                showLoading();
                getPresenter().sendComment(message, param);
                PageTrackParams pageParams = TrackParamUtil.findPageParams(requireView());
                InteractiveTracker.trackSubmitComment(pageParams.getSource(), circleEntity, param.get("content"), comment);

            }
        });
        mCommentDlg.show(circleEntity.getId(), null, replyId, TypeEnum.ReplyType.CIRCLE);
    }

    private int mPage = 1;

    /**
     * Builds a comment request for the post with all values as strings, and arg1 19 so the reply
     * reaches that case. refresh forces page 1, while a non-refresh request uses mPage and is
     * dropped while page 1 is pending. Callers pass a page size of 20.
     */
    private void reqComments(boolean refresh, long pcount, CircleEntity circleEntity) {
        if (circleEntity == null) {
            return;
        }
        if (!refresh && mIsReqFirst) {
            return;
        }
        if (refresh || mPage == 1) {
            mIsReqFirst = true;
        }
        CommonParam param = new CommonParam();
        param.put("cid", "" + circleEntity.getId());
        if (refresh) {
            mPage = 1;
            param.put("page", "1");
        } else {
            param.put("page", "" + mPage);
        }
        param.put("type", "1");
        param.put("pcount", "" + pcount);
        Message message = Message.obtain(this);
        message.arg1 = 19;
        Log.d("comment_page", "rep:" + "page=" + message.arg2);
        mPresenter.getCommentList(message, param);
    }

    //当前播放语音的位置
    int playVoicePos = -1;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is told first, then both players are released, and the event bus
        // registration from initView is removed.
        if(mAdapter != null)
        {
            ((CircleTypeAdater) mAdapter).onDestory();
        }
        // The voice MediaPlayer and the ExoPlayer are released here.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (mPlayer != null) {
            mPlayer.release();
            // The player is set to null so initPlayer would build a new one if it runs again.
            mPlayer = null;
        }

        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Clears the adapter items' exposure records when the fragment pauses.
        if (mAdapter != null && mAdapter instanceof CircleTypeAdater) {
            InteractiveTracker.clearPostExpose(((CircleTypeAdater) mAdapter).getItems());
        }
    }

    /**
     * Set from the arguments in getContentViewId; 0 selects post behaviour and any other value
     * selects notice behaviour.
     */
    private int type;


    /**
     * 删除帖子
     */
    @Subscriber
    public void onEvent(DeletePosterEvent event) {
        // Reloads from page 1; since mCurrPage is 1, handleMessage clears the list and the player
        // positions before adding the items.
        mCurrPage = 1;
        loadData(mCurrPage);
    }


    /**
     * 刷新帖子列表
     */
    @Subscriber(tag = "49")
    public void onPostRefresh(String msg) {
        // Reloads the list from page 1 when a post refresh event arrives, the same way as after a
        // delete.
        mCurrPage = 1;
        loadData(mCurrPage);
    }

}
