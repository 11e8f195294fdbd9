/*
 * Plays one live or on-demand stream in a PLVideoView inside VideoPlayActivity and keeps the
 * overlay views, tracking proxies, audio focus and EventBus traffic in step with the player.
 * onCreateView reads the url and live/broadcasting flags stored by getInstance. It then either
 * shows a waiting state for a live show that is not on air, or sets up the player with prepare,
 * error, completion and seek listeners. Afterwards the host drives it through start, stop, pause,
 * restart, pauseByReply/resumePlay and showNotStart, while progress keeps the last position so
 * on-demand playback can seek back after a reload. Audio focus is requested before each start and
 * abandoned on a controller pause or teardown.
 */
package com.dravovel.xlyt.module.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gridsum.videotracker.VideoTracker;
import com.gridsum.videotracker.entity.LiveMetaInfo;
import com.gridsum.videotracker.entity.VideoInfo;
import com.gridsum.videotracker.entity.VodMetaInfo;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.DateUtil;
import com.solvitor.sdk.util.YLog;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.video.bean.VideoListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.components.useraction.LivePlayProxy;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.VodPlayProxy;
import com.dravovel.xlyt.events.VideoPlayEvent;
import com.dravovel.xlyt.events.VideoRefreshEvent;
import com.dravovel.xlyt.module.homepage.CntCenteApp;
import com.dravovel.xlyt.util.DeviceUtil;
import com.dravovel.xlyt.util.NetWorkUtil;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoFragment extends AppFragment implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreateView and nulled by unbind in onDestroyView, which is
     * why several callbacks test videoview before use.
     */
    @Bind(R.id.videoview) PLVideoView videoview;
    @Bind(R.id.loadingView) LinearLayout loadingView;
    @Bind(R.id.media_controller) MediaControl mediaController;
    @Bind(R.id.control_area_view) View controlAreaView;
    @Bind(R.id.cover_img) ImageView coverImg;
    @Bind(R.id.not_start_txt) TextView notStartTxt;
    @Bind(R.id.reload_txt) TextView reloadTxt;
    @Bind(R.id.reload_layout) LinearLayout reloadLayout;
    @Bind(R.id.reload_img) ImageView reloadImg;
    @Bind(R.id.playback_btn) Button playbackBtn;
    @Bind(R.id.not_start_layout) LinearLayout notStartLayout;

    /**
     * Set in onAttach by casting the host, so attaching to any other activity type throws
     * ClassCastException.
     */
    private VideoPlayActivity activity;
    private String url;
    private View view;
    private boolean isLive;
    /**
     * A single event object is reused for every VideoEvent post; only its code is overwritten
     * before each post.
     */
    private VideoEvent event = new VideoEvent();
    /**
     * Set by destroy and setNeedsRestart and cleared by stop; restart replays only while it is
     * true.
     */
    private boolean needsRestart = false;
    private boolean isBroadcasting = false;
    public VodPlayProxy vodPlayProxy = null;
    public LivePlayProxy livePlayProxy = null;
    private VideoListBean.VideosBean videosBean;
    /**
     * Last player position in milliseconds, saved on error, controller pause and destroy; reload
     * paths and start seek back to it for on-demand video.
     */
    private long progress;
    /**
     * True only while paused by pauseByReply, so resumePlay does not restart a video the user
     * paused some other way.
     */
    private boolean bPauseByReply = false;
    /**
     * Guards onPrepared: only a prepared callback that arrives while this is true starts playback
     * and hides the overlays.
     */
    private boolean bPreparing = false;
    /**
     * Time of the last showReload call, starting at construction; showReload compares against it
     * to limit silent reloads.
     */
    private long currentTime = System.currentTimeMillis();
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = null;
    /**
     * Fetched lazily in requestAudioFocus and nulled in abandonAudioFocus, so each new request
     * looks the service up again.
     */
    private AudioManager mAudioMgr;
    private String TAG = "VideoFragment_Audio";

    /**
     * Order matters: bind must come first because initData and initView use the bound views.
     * initData must precede initView, which reads url and the flags. activity is already set by
     * onAttach.
     */
    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video, null);
        ButterKnife.bind(this, view);
        initData();
        initView();
        initAudioManager();
        return view;
    }

    /**
     * Stores the three values in the arguments Bundle that initData reads back, so the fragment
     * must be created here rather than by its bare constructor.
     */
    public static final VideoFragment getInstance(String url, boolean isLive, boolean isBroadcasting) {
        VideoFragment fragment = new VideoFragment();
        Bundle bundle = new Bundle(3);
        bundle.putString("url", url);
        bundle.putBoolean("isLive", isLive);
        bundle.putBoolean("isBroadcasting", isBroadcasting);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The registration is paired with unregister in onDestroyView; onEvent is the subscriber
     * method EventBus finds.
     */
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (VideoPlayActivity) activity;
        EventBus.getDefault().register(this);
    }

    private void initData() {
        url = getArguments().getString("url");
        isLive = getArguments().getBoolean("isLive");
        isBroadcasting = getArguments().getBoolean("isBroadcasting");
        // videosBean must be non-null by the time initVideoView passes it to initVideoInfo, which
        // dereferences it.
        videosBean = activity.setBean();
    }

    private void initView() {
        initMediaController(isLive);
        playbackBtn.setOnClickListener(this);
        // A live show that is not on air gets an empty path and a paused player with the loading
        // view hidden, and the controller is locked hidden; code 202 is the same code onShown
        // posts.
        if (isLive && !isBroadcasting) {
            videoview.setVideoPath("");
            videoview.pause();
            loadingView.setVisibility(View.GONE);
            event.setEvent(202);
            mediaController.setShowHideAble(false);
            EventBus.getDefault().post(event);
        } else {
            initVideoView(isLive, url);
        }
        if (isLive && isBroadcasting) {
            mediaController.setLiveStateLable("正在直播");
        }
        // The cover comes from the host's cover url; setCoverView lets the player use coverImg as
        // its cover.
        YPic.with(activity).into(coverImg).load(activity.getCoverUrl());
        videoview.setCoverView(coverImg);
    }

    /**
     * With isBrocasting true, the waiting views and cover are hidden and the controller is
     * unlocked and shown. Otherwise, and only when time is non-empty, the controller is hidden and
     * locked, and the cover and waiting message are shown with the time formatted by
     * DateUtil.getHourMinute. The playback button appears only if the host has at least one
     * playback video. With false and an empty time, only the flag changes.
     */
    public void showNotStart(String time, boolean isBrocasting) {
        this.isBroadcasting = isBrocasting;
        if (isBroadcasting) {
            notStartTxt.setVisibility(View.GONE);
            playbackBtn.setVisibility(View.GONE);
            mediaController.setLiveStateLable("正在直播");
            coverImg.setVisibility(View.GONE);
            mediaController.setShowHideAble(true);
            mediaController.show();
            notStartLayout.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(time)) {
            event.setEvent(202);
            mediaController.hide();
            mediaController.setShowHideAble(false);
            EventBus.getDefault().post(event);
            notStartTxt.setVisibility(View.VISIBLE);
            mediaController.setLiveStateLable("");
            coverImg.setVisibility(View.VISIBLE);
            notStartLayout.setVisibility(View.VISIBLE);
            notStartTxt.setText("本次直播将于" + DateUtil.getHourMinute(time) + "开始");
            if (activity.getPlaybackVideos() != null && activity.getPlaybackVideos().size() > 0) {
                playbackBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Any running tracking session is ended before a new VideoInfo is built and preparing begins.
     * Each proxy step is skipped when that proxy is null.
     */
    private void initVideoView(final boolean isLive, final String url) {
        if (vodPlayProxy != null) {
            vodPlayProxy.endPlay(true);
        }
        if (livePlayProxy != null) {
            livePlayProxy.endPlay(true);
        }
        VideoInfo videoInfo = initVideoInfo(videosBean);
        initVideoTracker(videoInfo, isLive);// 盖世 统计
        if (vodPlayProxy != null) {
            vodPlayProxy.beginPreparing();
        }
        if (livePlayProxy != null) {
            livePlayProxy.beginPreparing();
        }

        controlAreaView.setOnClickListener(this);
        reloadImg.setOnClickListener(this);
        reloadTxt.setOnClickListener(this);
        videoview.setVideoPath(url);
        videoview.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_PAVED_PARENT); // 设置宽高比
        videoview.setBufferingIndicator(loadingView);
        videoview.setScreenOnWhilePlaying(true);
        // Set before the listeners so the first prepared callback for this path starts playback.
        bPreparing = true;
        videoview.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override public void onPrepared(PLMediaPlayer plMediaPlayer) {
                if (bPreparing) {
                    // Cleared at once so later prepared callbacks do nothing until a reload, start
                    // or error retry sets the flag again.
                    bPreparing = false;
                    if (videoview != null) {
                        requestAudioFocus();
                        videoview.start();
                        reloadLayout.setVisibility(View.GONE);
                        reloadImg.setVisibility(View.GONE);
                        coverImg.setVisibility(View.GONE);
                    }
                    // Vod stream callback
                    if (vodPlayProxy != null) {
                        final VodMetaInfo vodMetaInfo = new VodMetaInfo();
                        // Duration is reported in seconds, e.g. 125000 ms gives 125.
                        vodMetaInfo.videoDuration = videoview.getDuration() / 1000;
                        vodPlayProxy.endPreparing(true, vodMetaInfo);
                        vodPlayProxy.onStateChanged("playing");
                    }
                    // Live stream callback
                    if (livePlayProxy != null) {
                        livePlayProxy.endPreparing(true, new LiveMetaInfo());
                        livePlayProxy.onStateChanged("playing");
                    }
                }
            }
        });
        videoview.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
            @Override public boolean onError(PLMediaPlayer plMediaPlayer, int errorcode) {
                YLog.e("errorcode========" + errorcode);
                // The position is saved first so that an on-demand retry below can seek back to
                // it.
                setProgress(plMediaPlayer.getCurrentPosition());
                switch (errorcode) {
                    case -2002:
                    case -104:
                        // showReload(false) returns false when the previous showReload call was at
                        // most 10 s ago, so the stream is reopened silently. After a longer gap
                        // the reload layout is shown and nothing is reopened. start is called only
                        // while broadcasting, and live streams skip the seek.
                        if (videoview != null && !showReload(false)) {
                            videoview.setVideoPath(url);
                            if (isBroadcasting) {
                                requestAudioFocus();
                                bPreparing = true;
                                videoview.start();
                            }
                            if (!isLive) {
                                Log.i("ijk", "progress=" + progress);
                                videoview.seekTo(progress);
                            }
                        }
                        break;
                    // These codes always show the reload layout and a network toast without
                    // reopening the stream.
                    case -5:
                    case -110:
                    case -103:
                        showReload(true);
                        YToast.shortToast(activity, "请检查网络状态！");
                        break;
                }
                // Every error, including codes not listed above, reports buffering to whichever
                // proxy exists.
                if (vodPlayProxy != null) {
                    vodPlayProxy.onStateChanged("buffering");
                }
                if (livePlayProxy != null) {
                    livePlayProxy.onStateChanged("buffering");
                }
                return true;
            }
        });

        videoview.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
            @Override public void onCompletion(PLMediaPlayer plMediaPlayer) {
                if (vodPlayProxy != null) {
                    vodPlayProxy.endPlay(true);
                    vodPlayProxy.onStateChanged("stopped");
                }
                if (livePlayProxy != null) {
                    livePlayProxy.endPlay(true);
                    livePlayProxy.onStateChanged("stopped");
                }

                // On-demand video ends with the cover and replay image shown. A live stream that
                // completes with no network shows the reload layout. A VideoPlayEvent of type 0 is
                // posted in every case.
                if (!isLive) {
                    coverImg.setVisibility(View.VISIBLE);
                    reloadImg.setVisibility(View.VISIBLE);
                }
                if (!NetWorkUtil.hasNet(activity) && isLive) {
                    showReload(true);
                }
                VideoPlayEvent event = new VideoPlayEvent();
                event.setType(0);
                EventBus.getDefault().post(event);
            }
        });

        // Follows the seekTo calls in the reload and start paths: overlays are hidden and playback
        // resumes at the restored position.
        videoview.setOnSeekCompleteListener(new PLMediaPlayer.OnSeekCompleteListener() {
            @Override public void onSeekComplete(PLMediaPlayer plMediaPlayer) {
                if (videoview != null) {
                    coverImg.setVisibility(View.GONE);
                    reloadImg.setVisibility(View.GONE);
                    reloadLayout.setVisibility(View.GONE);
                    if (vodPlayProxy != null) {
                        vodPlayProxy.onStateChanged("seeking");
                    }
                    if (livePlayProxy != null) {
                        livePlayProxy.onStateChanged("seeking");
                    }
                    videoview.start();
                }
            }
        });
        AVOptions options = new AVOptions();
        // 设置直播模式
        if (isLive) {
            // Only live streams set this option, to 1; on-demand playback uses default options.
            options.setInteger(AVOptions.KEY_LIVE_STREAMING, 1);
        }
        videoview.setAVOptions(options);
    }

    /**
     * Returns false and hides the layout only when isShow is false and at most 10000 ms have
     * passed since the last call; otherwise it shows the layout and returns true. Every call
     * resets currentTime. E.g. with currentTime at t, a false call at t+8 s returns false and
     * moves currentTime to t+8 s; the next at t+20 s is 12 s later and returns true.
     */
    private boolean showReload(boolean isShow) {
        boolean flag = false;
        if (System.currentTimeMillis() - currentTime <= 10 * 1000 && !isShow) {
            currentTime = System.currentTimeMillis();
            reloadLayout.setVisibility(View.GONE);
        } else {
            flag = true;
            currentTime = System.currentTimeMillis();
            reloadLayout.setVisibility(View.VISIBLE);
        }
        return flag;
    }

    private void initMediaController(boolean isLive) {
        // The full-screen button toggles by checking the orientation the activity last requested,
        // not the device's actual rotation.
        mediaController.setScreenListener(new MediaControl.ScreenListener() {
            @Override public void onFullScreenChanged() {
                if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    toNormalScreen();
                } else {
                    toFullScreen();
                }
            }
        });
        // Controller visibility is mirrored to subscribers as code 202 when shown and 201 when
        // hidden.
        mediaController.setOnShownHideListener(new MediaControl.OnShownHideListener() {
            @Override public void onShown() {
                event.setEvent(202);
                EventBus.getDefault().post(event);
            }

            @Override public void onHidden() {
                event.setEvent(201);
                EventBus.getDefault().post(event);
            }
        });
        mediaController.setHideListener(new MediaControl.HideListener() {
            @Override public void onhide() {
            }
        });
        // 播放视频样式  ： 回放 or 直播
        if (isLive) {
            // Live playback disables the progress bar, since there is no position to seek to.
            mediaController.setDisableProgress(true);
            mediaController.setType(MediaControl.PlayType.LIVE);
        } else {
            mediaController.setType(MediaControl.PlayType.REPLAY);
        }
        mediaController.setListener(new MediaControl.PlayListener() {
            @Override public void onResume() {
                requestAudioFocus();
                if (vodPlayProxy != null) {
                    vodPlayProxy.onStateChanged("playing");
                }
                if (livePlayProxy != null) {
                    livePlayProxy.onStateChanged("playing");
                }
                coverImg.setVisibility(View.GONE);
            }

            // Pausing releases audio focus, reports paused and saves the position that later
            // reloads and start seek back to.
            @Override public void onPause() {
                abandonAudioFocus();
                if (vodPlayProxy != null) {
                    vodPlayProxy.onStateChanged("paused");
                }
                if (livePlayProxy != null) {
                    livePlayProxy.onStateChanged("paused");
                }
                setProgress(videoview.getCurrentPosition());
            }
        });
        videoview.setMediaController(mediaController);
    }

    /**
     * Requests landscape and posts code 102; toNormalScreen is the portrait counterpart with code
     * 101.
     */
    public void toFullScreen() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        event.setEvent(102);
        EventBus.getDefault().post(event);
    }

    public void toNormalScreen() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        event.setEvent(101);
        EventBus.getDefault().post(event);
    }

    @Override public void onClick(View v) {
        // Tapping the control area toggles the controller and posts the same 201/202 codes as the
        // controller's own listener.
        if (v == controlAreaView) {
            if (mediaController.isShowing()) {
                mediaController.hide();
                event.setEvent(201);
                EventBus.getDefault().post(event);
            } else {
                mediaController.show();
                event.setEvent(202);
                EventBus.getDefault().post(event);
            }
        } else if (v == reloadImg) {
            // Setting bPreparing means onPrepared starts a live stream too, even though start is
            // called here only for on-demand video. Unlike reloadTxt, this path makes no seek.
            bPreparing = true;
            reloadImg.setVisibility(View.GONE);
            reloadLayout.setVisibility(View.GONE);
            if (videoview != null) {
                videoview.setVideoPath(url);
                if (!isLive) {
                    requestAudioFocus();
                    bPreparing = true;
                    videoview.start();
                }
            }
        } else if (v == reloadTxt) {
            // Reopens the stream; on-demand video then seeks to the saved progress, and
            // onSeekComplete resumes it.
            bPreparing = true;
            if (videoview != null) {
                videoview.setVideoPath(url);
                if (isBroadcasting) {
                    requestAudioFocus();
                    bPreparing = true;
                    videoview.start();
                }
                if (!isLive) {
                    Log.i("ijk", "progress=" + progress);
                    videoview.seekTo(progress);
                }
            }
        } else if (v == playbackBtn) {
            // Opens the first playback video as non-live with videoType 12. Both "id" and
            // "plateId" carry the bean id, and "pv" carries its video url.
            if (activity.getPlaybackVideos() != null && activity.getPlaybackVideos().size() > 0) {
                VideoListBean.VideosBean bean = activity.getPlaybackVideos().get(0);
                startActivity(new Intent(activity, VideoPlayActivity.class).putExtra("isLive", false)
                    .putExtra("videoType", String.valueOf(12))
                    .putExtra("url", bean.getVideoUrl())
                    .putExtra("hostList", (Serializable) bean.getAnchorpersonList())
                    .putExtra("videoTitle", bean.getVideoTitle())
                    .putExtra("id", bean.getId())
                    .putExtra("plateId", bean.getId())
                    .putExtra("h5Url", bean.getH5Url())
                    .putExtra("coverUrl", bean.getVideoIcon())
                    .putExtra("videoContent", bean.getVideoIntroduce())
                    .putExtra("pv", bean.getVideoUrl()));
            }
        }
    }

    /**
     * Clears needsRestart so a later restart call does nothing until destroy or
     * setNeedsRestart(true).
     */
    public void stop() {
        if (videoview != null) {
            needsRestart = false;
            videoview.pause();
            coverImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Saves the position and stops playback, marking the fragment so restart reopens it. videoview
     * is dereferenced without a check, so this must run while the views are bound.
     */
    public void destroy() {
        needsRestart = true;
        setProgress(videoview.getCurrentPosition());
        videoview.stopPlayback();
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    private void setProgress(long progress) {
        YLog.i("progress ============" + progress);
        this.progress = progress;
    }

    public void setNeedsRestart(boolean needsRestart) {
        this.needsRestart = needsRestart;
    }

    /**
     * Replays only after destroy or setNeedsRestart(true) with no stop in between.
     */
    public void restart() {
        if (videoview != null && needsRestart) {
            start();
        }
    }

    /**
     * Reopens the path rather than resuming, so it also works after stopPlayback. On-demand video
     * seeks to the saved progress, and onSeekComplete then starts it again.
     */
    public void start() {
        videoview.setVideoPath(url);
        requestAudioFocus();
        bPreparing = true;
        videoview.start();
        coverImg.setVisibility(View.GONE);
        if (!isLive) {
            videoview.seekTo(progress);
        }
    }

    public void pause() {
        if (videoview != null) {
            videoview.pause();
        }
    }

    /**
     * Pauses only if actually playing, so resumePlay later restarts just what this call paused.
     */
    public void pauseByReply() {
        if (videoview != null && videoview.isPlaying()) {
            videoview.pause();
            bPauseByReply = true;
        }
    }

    public void resumePlay() {
        if (videoview != null && bPauseByReply) {
            requestAudioFocus();
            videoview.start();
            coverImg.setVisibility(View.GONE);
            bPauseByReply = false;
        }
    }

    /**
     * Tears down in order: views are unbound, the EventBus registration made in onAttach is
     * removed, playback stops, and each tracking session is closed as stopped.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        if (videoview != null) {
            videoview.stopPlayback();
        }
        if (vodPlayProxy != null) {
            vodPlayProxy.endPlay(true);
            vodPlayProxy.onStateChanged("stopped");
        }
        if (livePlayProxy != null) {
            livePlayProxy.endPlay(true);
            livePlayProxy.onStateChanged("stopped");
        }

        // Abandons focus, then drops the listener and manager. Focus is also released through
        // abandonAudioFocus on a controller pause.
        abandonAudioFocus();
        if (mAudioFocusChangeListener != null) {
            mAudioFocusChangeListener = null;
        }
        if (mAudioMgr != null) {
            mAudioMgr = null;
        }
    }

    private void initVideoTracker(VideoInfo videoInfo, boolean isLive) {
    }

    /**
     * The VideoInfo fields come from bean. Channel fields use "-", and any "null" in the web
     * channel path becomes "-", e.g. "home/null" becomes "home/-". The static device fields on
     * VideoTracker are also set as a side effect.
     */
    private VideoInfo initVideoInfo(VideoListBean.VideosBean bean) {
        VideoInfo videoInfo = new VideoInfo("123456");
        videoInfo.VideoID = bean.getId() + "";

        videoInfo.VideoName = bean.getVideoTitle();
        videoInfo.VideoUrl = bean.getVideoUrl();
        videoInfo.VideoTVChannel = "-";
        videoInfo.VideoOriginalName = "-";
        videoInfo.Cdn = "ali";
        videoInfo.VideoWebChannel = TrackerPath.videoWebChannel.replace("null", "-");
        videoInfo.extendProperty1 = "花生FMAPP_Android";
        videoInfo.extendProperty2 = "花生FMAPP_Android" + "_" + CntCenteApp.getAppVersionName();
        videoInfo.extendProperty3 = DeviceUtil.getNetworkType(CntCenteApp.getInstance());
        VideoTracker.setMfrs(DeviceUtil.getPhoneModel());
        VideoTracker.setDevice("Android");
        VideoTracker.setChip("Android_" + DeviceUtil.getBuildVersion());

        return videoInfo;
    }

    @Subscribe public void onEvent(VideoRefreshEvent event) {
        // Only type 3 is handled: it swaps the bean and recomputes isLive as bean type 0. The
        // stream is not reloaded, but later seeks in start and the next initVideoInfo use the new
        // values.
        if (event.getType() == 3) {
            VideoListBean.VideosBean bean = event.getBean();
            isLive = (bean.getType() == 0);
            videosBean = bean;
        }
    }

    private void initAudioManager() {
        // Only a permanent focus loss pauses; gain and transient losses are ignored, so playback
        // resumes only through the controller or the start paths.
        mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        pause();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void requestAudioFocus() {
        if (mAudioMgr == null) {
            mAudioMgr = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        }
        if (mAudioMgr != null) {
            Log.i(TAG, "Request audio focus");
            int ret =
                mAudioMgr.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (ret != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Log.i(TAG, "request audio focus fail. " + ret);
            }
        }
    }

    private void abandonAudioFocus() {
        if (mAudioMgr != null) {
            Log.i("VideoFragment", "Abandon audio focus");
            mAudioMgr.abandonAudioFocus(mAudioFocusChangeListener);
            // Nulling the manager makes a second abandon a no-op and forces requestAudioFocus to
            // fetch it again.
            mAudioMgr = null;
        }
    }
}
