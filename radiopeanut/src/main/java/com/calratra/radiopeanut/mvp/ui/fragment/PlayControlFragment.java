/*
 * Shows a compact now-playing control: a round cover image that spins while audio plays, a
 * play/pause view with a progress ring, and a looping Lottie animation. A tap on the host
 * activity's R.id.fragment view becomes navigation to the detail screen that matches the current
 * or last-played item. Play state is read from PlayManager when the activity is created, and after
 * that it arrives through event bus subscribers for metadata changes, status changes and tag "47".
 * Progress comes from MusicPlayerService between onAttach and onDetach. For type 3 items a tap
 * runs two presenter calls, getLastLive and then enterLiveRoomNew; their results reach
 * handleMessage and end in enterRoom or enterRoom1, which register a room with MLVBLiveRoom and
 * open a live room activity, while isLoading blocks a second lookup until the chain ends.
 */
package com.calratra.radiopeanut.mvp.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.event.MetaChangedEvent;
import com.calratra.radiopeanut.event.StatusChangedEvent;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;
import com.calratra.radiopeanut.mvp.modle.radio.NextLive;
import com.calratra.radiopeanut.mvp.presenter.RadioPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LiveWebActivity;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.MainActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.MusicDetailActivity;
import com.calratra.radiopeanut.mvp.ui.second.activity.OtherRadioActivity;
import com.calratra.radiopeanut.mvp.ui.second.activity.VirtualRadioDetailActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBPlayRecordActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivityForLiver;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.RoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.player.MusicPlayerService;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.player.playback.PlayProgressListener;
import com.calratra.radiopeanut.util.MaintainHelper;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.PlayPauseView;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.TinyPref;

import org.simple.eventbus.Subscriber;

import timber.log.Timber;

public class PlayControlFragment extends SimpleFragment<RadioPresent> implements PlayProgressListener {
    @BindView(R.id.showImg)
    ImageView showImg;
    @BindView(R.id.playStatus)
    PlayPauseView playStatus;
    @BindView(R.id.animImg)
    LottieAnimationView animImg;
    @BindView(R.id.rootView)
    View rootView;
    @BindView(R.id.playIcon)
    View playIcon;
    Animation animation;
    /**
     * Loaded fresh from R.anim.rotate_anim each time the view switches to playing, and cancelled
     * when it switches to stopped; this is the spin actually started on showImg.
     */
    Animation rotateAnimation;
    /**
     * The item the last tap resolved to, taken from PlayManager or from the saved last-played
     * JSON. enterRoom reads its contentid, title and image, so it has to be set before a type 0
     * live lookup finishes.
     */
    private Music playingMusic;
    /**
     * Last play state applied to the views. onEvent(StatusChangedEvent) compares against it, so
     * repeated events with the same state do not restart the animations.
     */
    private boolean nowStatu;
    /**
     * True while a live-room lookup is in flight. The tap handler and getlastid(String) return
     * early while it is set; it is cleared on failure, on a non-positive live id, or 500 ms after
     * a room activity is launched.
     */
    private boolean isLoading;
    /**
     * Radio parsed by getlastid(int, String); enterRoom1 takes id, show_name and img from here
     * instead of from playingMusic.
     */
    private RadioInfo radioInfo;
    /**
     * 0 for lookups started by a tap, or the caller's value for getlastid(int, String);
     * handleMessage sends the result to enterRoom1 only when this is above 0.
     */
    private int type;
    /**
     * Kept so that the previous maintenance dialog is dismissed before a new check and when the
     * view is destroyed.
     */
    private Dialog mLivingMaintainDialog;

    /**
     * Created lazily in several places with the application instance, so image loading does not
     * hold this fragment's context.
     */
    private ImageManager imageManager;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play_control, container, false);
    }

    @Override
    public RadioPresent obtainPresenter() {
        return new RadioPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered here and removed in onDetach, so progress reaches the play view for as long
        // as the fragment is attached.
        MusicPlayerService.addProgressListener(this);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void initData() {
        if (imageManager == null) {
            imageManager = new ImageManager(BaseApp.getInstance());
        }
        // One full turn over 6000 ms.
        animation = new RotateAnimation(0, 360);
        animation.setDuration(6000);
        animation.setRepeatMode(Animation.INFINITE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The click target lives in the activity's layout, not this fragment's, so the listener is
        // set here, after the activity's views exist.
        getActivity().findViewById(R.id.fragment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Taps are ignored when isFastClick reports a quick repeat or when the fragment is
                // not marked visible to the user.
                if (!isFastClick() && getUserVisibleHint()) {
                    if (mLivingMaintainDialog != null) {
                        mLivingMaintainDialog.dismiss();
                    }
                    // A non-null result is shown and ends the tap before any tracking or
                    // navigation.
                    mLivingMaintainDialog = MaintainHelper.checkAndGetLivingMaintainDialog(getActivity());
                    if (mLivingMaintainDialog != null) {
                        mLivingMaintainDialog.show();
                        return;
                    }

                    //头条
                    BytedanceTracker.trackArtButtonTab("当前播放");

                    // The tracking call above still runs while a lookup is pending; only the steps
                    // below are skipped.
                    if (isLoading) return;

                    //阿里系统追踪工具来源页数据
                    TinyPref.getInstance().putString("pre_main_tab_click", "当前播放");
                    TinyPref.getInstance().putString("pre_homepage_top_tab_click", "无");

                    // The source comes from page params found on this fragment's view. When
                    // AliQtTracker has no description for it, the last stored main-tab value is
                    // used, falling back to "首页".
                    int source = TrackParamUtil.findPageParams(requireView()).getSource();
                    String smpSource = AliQtTracker.getSourceDesc(source);
                    if (TextUtils.isEmpty(smpSource)) {
                        smpSource = TinyPref.getInstance().getString("pre_ali_main_tab_click", "首页");
                    }
                    AliQtTracker.trackPlayBtnClick(smpSource);

                    // Falls back to the persisted last-played item when the player has none or its
                    // id is 0 or less. An empty stored string leaves playingMusic as returned by
                    // PlayManager.
                    playingMusic = PlayManager.getPlayingMusic();
                    if (playingMusic == null || playingMusic.id <= 0) {
                        String lstPlay = SPUtils.getAnyByKey("foshan_key_lastplaymusic_udid", "");
                        if (!TextUtils.isEmpty(lstPlay)) {
                            playingMusic = JSON.parseObject(lstPlay, Music.class);
                        }
                        Timber.e("---------------------onActivityPaused" + lstPlay);
                    }
                    // While MainActivity shows its iv_index view, the tap ends here, after
                    // tracking and after playingMusic has been resolved.
                    if (getActivity() instanceof MainActivity && getActivity().findViewById(R.id.iv_index).getVisibility() == View.VISIBLE) {
                        return;
                    }
                    Timber.e("---------------------onActivityPaused" + (playingMusic == null ? "null" : String.valueOf(playingMusic.downStatus)) + "  " + PlayManager.isPause());
                    // A paused item with downStatus above 0 and a type other than 6 is resumed
                    // before navigating; for example, a paused type 4 item with downStatus 1
                    // starts playing and its detail screen then opens.
                    if (playingMusic != null && PlayManager.isPause() && playingMusic.downStatus > 0 && playingMusic.type != 6) {
                        PlayManager.playOnline(playingMusic);

                    }
                    // Chooses the screen by type: 4 and 1 open the first-tab detail with the
                    // stored sort id, 6 opens virtual radio detail, 7 opens the play record (or
                    // LoginActivity without login), 5 opens other radio, 8 opens the second-tab
                    // detail with activityId, and 3 starts a live lookup. Any other type opens the
                    // detail by id only when contentid is -1.
                    if (playingMusic != null && (playingMusic.type == 4 || playingMusic.type == 1)) {
                        int sortId = SPUtils.getAnyByKey("foshan_key_musicsort_udid", 0);
                        if (playingMusic.type == 4) {
                            MusicDetailActivity.launchActivity(getContext(), "" + playingMusic.contentid, playingMusic.id + "", sortId);
                        } else if (playingMusic.contentid == -1) {
                            MusicDetailActivity.launchActivity(getContext(), playingMusic.id + "");
                        } else {
                            MusicDetailActivity.launchActivity(getContext(), "" + playingMusic.contentid, "" + playingMusic.id, sortId);
                        }

                    } else if (playingMusic != null && playingMusic.type == 6) {
                        VirtualRadioDetailActivity.launch(getActivity(), playingMusic.contentid, "");
                    } else if (playingMusic != null && playingMusic.type == 7) {
                        if (LoginManager.getInstance().isLoginValid()) {
                            YDZBPlayRecordActivity.launch(getActivity(), "" + playingMusic.id, playingMusic.contentid, playingMusic.title, false);
                        } else {
                            LoginActivity.launch(getActivity());
                        }

                    } else if (playingMusic != null && playingMusic.type == 5) {
                        OtherRadioActivity.launch(getActivity(), (int) playingMusic.id, playingMusic.title);
                    } else if (playingMusic != null && playingMusic.type == 8) {
                        com.calratra.radiopeanut.mvp.ui.second.activity.MusicDetailActivity.launchActivity(getContext(), "" + playingMusic.contentid, playingMusic.id + "", playingMusic.activityId);

                    } else if (playingMusic != null) {
                        if (playingMusic.type == 3) {
                            // Starts the live chain with contentid as bsid; the result comes back
                            // through handleMessage.
                            getlastid(playingMusic.contentid + "");
                        } else if (playingMusic.contentid == -1) {
                            MusicDetailActivity.launchActivity(getContext(), playingMusic.id + "");
                        }
                    }
                }
            }
        });
        // Initial state: when something is playing, show the playing views with its cover;
        // otherwise show the saved last-played item in the paused look.
        if (PlayManager.isPlaying() && PlayManager.getPlayingMusic() != null) {
            Music musicInfo = PlayManager.getPlayingMusic();
            animImg.setVisibility(View.VISIBLE);
            playStatus.play();
            playIcon.setVisibility(View.GONE);
            if (imageManager == null) {
                imageManager = new ImageManager(BaseApp.getInstance());
            }
            // The cover URL falls back to creat_time when image is empty;
            // onEvent(MetaChangedEvent) and the branches below use the same rule.
            if (TextUtils.isEmpty(musicInfo.image)) {
                imageManager.showCircleImage(musicInfo.creat_time, showImg);
            } else {
                imageManager.showCircleImage(musicInfo.image, showImg);
            }
            if (animation == null) {
                animation = new RotateAnimation(0, 360);
                animation.setDuration(6000);
                animation.setRepeatMode(Animation.INFINITE);
            }
            // Setting nowStatu before the view update means a following StatusChangedEvent
            // reporting playing does nothing.
            nowStatu = true;
            updatePlayStatus(true);
        } else {
            //默认显示的是上次播放结束的音乐信息
            String lstPlay = SPUtils.getAnyByKey("foshan_key_lastplaymusic_udid", "");
            if (!TextUtils.isEmpty(lstPlay)) {
                Music musicInfo = JSON.parseObject(lstPlay, Music.class);
                // Only a saved item with id above 0 is shown. The paused look is set directly
                // instead of through updatePlayStatus, and nowStatu stays false, so a later
                // playing event will start the animations.
                if (musicInfo != null && musicInfo.id > 0) {
                    animImg.setVisibility(View.GONE);
                    playStatus.pause();
                    playIcon.setVisibility(View.VISIBLE);
                    if (imageManager == null) {
                        imageManager = new ImageManager(BaseApp.getInstance());
                    }
                    if (TextUtils.isEmpty(musicInfo.image)) {
                        imageManager.showCircleImage(musicInfo.creat_time, showImg);
                    } else {
                        imageManager.showCircleImage(musicInfo.image, showImg);
                    }
                }
            }

            if (PlayManager.getPlayingMusic() != null && PlayManager.isPlaying() && !(getActivity() instanceof MainActivity)) {
                if (imageManager == null) {
                    imageManager = new ImageManager(BaseApp.getInstance());
                }
                if (TextUtils.isEmpty(PlayManager.getPlayingMusic().image)) {
                    imageManager.showCircleImage(PlayManager.getPlayingMusic().creat_time, showImg);
                } else {
                    imageManager.showCircleImage(PlayManager.getPlayingMusic().image, showImg);
                }
                if (animation == null) {
                    animation = new RotateAnimation(0, 360);
                    animation.setDuration(6000);
                    animation.setRepeatMode(Animation.INFINITE);
                }
                nowStatu = true;
                updatePlayStatus(true);
            }
        }
    }

    /**
     * Tap entry of the live chain. It refuses to run while loading, sets type 0 so the result goes
     * to enterRoom with playingMusic, and shows loading until handleMessage, enterRoom or the
     * login callback clears it.
     */
    public void getlastid(String bsid) {
        if (isLoading) return;
        isLoading = true;
        type = 0;
        showLoading();

        CommonParam param = new CommonParam();
        param.put("bsid", bsid);
        mPresenter.getLastLive(Message.obtain(this, 1), param);
    }

    /**
     * Entry for callers holding a radio as JSON. It keeps radioInfo and type so that a type above
     * 0 sends the result to enterRoom1. This overload neither checks nor sets isLoading and does
     * not show loading.
     */
    public void getlastid(int type, String radioInfo) {
        this.radioInfo = JSON.parseObject(radioInfo, RadioInfo.class);
        this.type = type;
        CommonParam param = new CommonParam();
        param.put("bsid", this.radioInfo.id);
        mPresenter.getLastLive(Message.obtain(this, 1), param);
    }

    /**
     * Second step of the chain: asks the presenter to enter the live show live_id. Without a valid
     * login it adds is_login 1 to the request.
     */
    private void reqData(String live_id) {
        Message msg = Message.obtain(this, 2);
        CommonParam param = new CommonParam();
        param.put("live_id", live_id);
        if (!LoginManager.getInstance().isLoginValid()) {
            param.put("is_login", 1);
        }
        mPresenter.enterLiveRoomNew(msg, param);
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Log.e("tag", "--------------handleMessage " + message.what);
        // Result 1001 carries either step of the chain; arg1 1 is cast to NextLive from
        // getLastLive, and any other arg1 to EnterLiveInfo from enterLiveRoomNew.
        switch (message.what) {
            case 1001:
                if (message.arg1 == 1) {
                    //直播id获取成功
                    NextLive msgResult = (NextLive) message.obj;
                    // live_id is a string parsed as an int. A value of 0 or less ends the chain:
                    // playback is paused if running, loading is cleared and "暂无直播" is shown.
                    if (Integer.valueOf(msgResult.live_id) <= 0) {
                        if (PlayManager.isPlaying()) {
                            PlayManager.playPause();
                        }
                        hideLoading();
                        isLoading = false;
                        shortToast("暂无直播");
                        return;
                    } else {
                        reqData(msgResult.live_id);
                    }

                } else {
                    EnterLiveInfo info = (EnterLiveInfo) message.obj;
                    if (LoginManager.getInstance().isLoginValid()) {
                        String rul = info.play_url;
                        boolean isVideo = false;
                        // Stream status 2 keeps play_url and marks the room as video; any other
                        // status switches to bs_stream_backup as audio.
                        if (info.stream_status == 2) {
                            isVideo = true;
                        } else {
                            rul = info.bs_stream_backup;
                        }


                        // type above 0 means the lookup came from getlastid(int, String), so radio
                        // data is used instead of playingMusic.
                        if (type > 0) {
                            enterRoom1(info, rul, isVideo);
                        } else {
                            enterRoom(info, rul, isVideo);
                        }
                    } else {
                        // Without login the live opens as a web page. Anchor names are each
                        // followed by "、", so anchors A and B give "A、B、"; here the trailing mark
                        // is kept.
                        StringBuffer stringBuffer = new StringBuffer();
                        if (info.anchor != null && info.anchor.size() > 0) {
                            for (AnchorInfo anchorInfo : info.anchor) {
                                stringBuffer.append(anchorInfo.nickname + "、");
                            }
                        }
                        LiveWebActivity.launch(getActivity(), info.h5_ur, info.title, info.live_id + "", info.bsid, info.cover, info.bs_stream, info.bs_stream_backup, stringBuffer.toString());
                        isLoading = false;
                        hideLoading();
                    }
                }
                break;
            default:
                // Any other message ends the chain: loading is cleared and playback is paused if
                // it was running.
                isLoading = false;
                hideLoading();
                if (PlayManager.isPlaying()) {
                    PlayManager.playPause();
                }
                break;
        }
    }

    /**
     * Registers the room with MLVBLiveRoom, then launches the room screen: the viewer activity for
     * role 2 and the liver activity for any other role. If the live-service login is not valid, it
     * logs in first and launches only on success.
     */
    private void enterRoom(EnterLiveInfo enterLiveInfo, String playUrl, boolean isVideo) {
        // Joins anchor nicknames, each followed by "、"; at launch the last character is removed,
        // so A and B give "A、B", and an empty list passes "".
        StringBuffer stringBuffer = new StringBuffer();
        if (enterLiveInfo.anchor != null && enterLiveInfo.anchor.size() > 0) {
            for (AnchorInfo anchorInfo : enterLiveInfo.anchor) {
                stringBuffer.append(anchorInfo.nickname + "、");
            }
        }
        RoomInfo roomInfo = new RoomInfo();
        // mixedPlayURL is set only for video rooms; audio rooms keep RoomInfo's default.
        if (isVideo) {
            roomInfo.mixedPlayURL = playUrl;
        }
        roomInfo.roomID = enterLiveInfo.room_id;
        roomInfo.roomCreator = enterLiveInfo.live_id;
        MLVBLiveRoom im = MLVBLiveRoom.sharedInstance(getActivity());
        im.addRoom(roomInfo);
        if (YDZBLoginManager.getInstance().isLoginValid()) {
            // The live-service nickname is synced to the app user's nickname before entering.
            if (!YDZBLoginManager.getInstance().userInfo.nickname.equals(LoginManager.getInstance().getUser().nickname)) {
                YDZBLoginManager.getInstance().setNickName(LoginManager.getInstance().getUser().nickname);
            }
            if (enterLiveInfo.role == 2) {
                YDZBWatchFMLiveActivity.launch(getActivity(), playUrl, playingMusic.contentid, enterLiveInfo.notice, playingMusic.title, enterLiveInfo.like_count, enterLiveInfo.viewer_count,
                        enterLiveInfo.room_id, playingMusic.image, enterLiveInfo.bs_stream, playingMusic.title, enterLiveInfo.live_id, isVideo, false, "", stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString() : "", enterLiveInfo.title);
            } else {
                YDZBWatchFMLiveActivityForLiver.launch(getActivity(), playUrl, playingMusic.contentid, enterLiveInfo.notice, playingMusic.title, enterLiveInfo.like_count, enterLiveInfo.viewer_count,
                        enterLiveInfo.room_id, playingMusic.image, enterLiveInfo.bs_stream, playingMusic.title, enterLiveInfo.live_id, isVideo, false, "", stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString() : "", enterLiveInfo.title);
            }

            // isLoading stays true for 500 ms after the launch, so taps during the activity
            // transition do not start another lookup.
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isLoading = false;
                }
            }, 500);
            hideLoading();
        } else {
            YDZBLoginManager.getInstance().login(new YDZBLoginManager.OnLoginListener() {
                @Override
                public void onSuccess() {
                    if (enterLiveInfo.role == 2) {
                        YDZBWatchFMLiveActivity.launch(getActivity(), playUrl, playingMusic.contentid, enterLiveInfo.notice, playingMusic.title, enterLiveInfo.like_count, enterLiveInfo.viewer_count,
                                enterLiveInfo.room_id, playingMusic.image, enterLiveInfo.bs_stream, playingMusic.title, enterLiveInfo.live_id + "", isVideo, false, "", stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString() : "", enterLiveInfo.title);
                    } else {
                        YDZBWatchFMLiveActivityForLiver.launch(getActivity(), playUrl, playingMusic.contentid, enterLiveInfo.notice, playingMusic.title, enterLiveInfo.like_count, enterLiveInfo.viewer_count,
                                enterLiveInfo.room_id, playingMusic.image, enterLiveInfo.bs_stream, playingMusic.title, enterLiveInfo.live_id + "", isVideo, false, "", stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString() : "", enterLiveInfo.title);
                    }
                    hideLoading();
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isLoading = false;
                        }
                    }, 500);
                }

                @Override
                public void onFailed() {
                    // On a failed login, loading and isLoading are cleared at once and a retry
                    // message is shown.
                    hideLoading();
                    isLoading = false;
                    shortToast("网络不太稳定进入失败，稍后请重新尝试。");
                }
            });
        }
    }

    /**
     * Same flow as enterRoom, but id, name and image come from radioInfo. The 500 ms post at the
     * end clears isLoading and hides loading on every path, including while a login is still
     * pending.
     */
    private void enterRoom1(EnterLiveInfo enterLiveInfo, String playUrl, boolean isVideo) {
        StringBuffer stringBuffer = new StringBuffer();
        if (enterLiveInfo.anchor != null && enterLiveInfo.anchor.size() > 0) {
            for (AnchorInfo anchorInfo : enterLiveInfo.anchor) {
                stringBuffer.append(anchorInfo.nickname + "、");
            }
        }
        RoomInfo roomInfo = new RoomInfo();
        if (isVideo) {
            roomInfo.mixedPlayURL = playUrl;
        }
        roomInfo.roomID = enterLiveInfo.room_id;
        roomInfo.roomCreator = enterLiveInfo.live_id;
        MLVBLiveRoom im = MLVBLiveRoom.sharedInstance(getActivity());
        im.addRoom(roomInfo);
        if (YDZBLoginManager.getInstance().isLoginValid()) {
            if (!YDZBLoginManager.getInstance().userInfo.nickname.equals(LoginManager.getInstance().getUser().nickname)) {
                YDZBLoginManager.getInstance().setNickName(LoginManager.getInstance().getUser().nickname);
            }
            // Role 2 opens the viewer activity; any other role opens the liver activity, the same
            // rule as in enterRoom.
            if (enterLiveInfo.role == 2) {
                YDZBWatchFMLiveActivity.launch(getActivity(), playUrl, radioInfo.id, enterLiveInfo.notice, radioInfo.show_name, enterLiveInfo.like_count, enterLiveInfo.viewer_count,
                        enterLiveInfo.room_id, radioInfo.img, enterLiveInfo.bs_stream, radioInfo.show_name, enterLiveInfo.live_id, isVideo, false, "", stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString() : "", enterLiveInfo.title);
            } else {
                YDZBWatchFMLiveActivityForLiver.launch(getActivity(), playUrl, radioInfo.id, enterLiveInfo.notice, radioInfo.show_name, enterLiveInfo.like_count, enterLiveInfo.viewer_count,
                        enterLiveInfo.room_id, radioInfo.img, enterLiveInfo.bs_stream, radioInfo.show_name, enterLiveInfo.live_id + "", isVideo, false, "", stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString() : "", enterLiveInfo.title);
            }
            hideLoading();
        } else {
            YDZBLoginManager.getInstance().login(new YDZBLoginManager.OnLoginListener() {
                @Override
                public void onSuccess() {
                    if (enterLiveInfo.role == 2) {
                        YDZBWatchFMLiveActivity.launch(getActivity(), playUrl, radioInfo.id, enterLiveInfo.notice, radioInfo.show_name, enterLiveInfo.like_count, enterLiveInfo.viewer_count,
                                enterLiveInfo.room_id, radioInfo.img, enterLiveInfo.bs_stream, radioInfo.show_name, enterLiveInfo.live_id, isVideo, false, "", stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString() : "", enterLiveInfo.title);
                    } else {
                        YDZBWatchFMLiveActivityForLiver.launch(getActivity(), playUrl, radioInfo.id, enterLiveInfo.notice, radioInfo.show_name, enterLiveInfo.like_count, enterLiveInfo.viewer_count,
                                enterLiveInfo.room_id, radioInfo.img, enterLiveInfo.bs_stream, radioInfo.show_name, enterLiveInfo.live_id + "", isVideo, false, "", stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString() : "", enterLiveInfo.title);
                    }
                    hideLoading();
                }

                @Override
                public void onFailed() {
                    hideLoading();
                    shortToast("网络不太稳定进入失败，稍后请重新尝试。");
                }
            });
        }

        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoading = false;
                hideLoading();
            }
        }, 500);
    }


    /**
     * Refreshes only the cover when metadata changes; play state and animations are left as they
     * are.
     */
    @Subscriber
    public void onEvent(MetaChangedEvent event) {
        if (PlayManager.getPlayingMusic() == null) return;
        if (imageManager == null) {
            imageManager = new ImageManager(BaseApp.getInstance());
        }
        if (TextUtils.isEmpty(PlayManager.getPlayingMusic().image)) {
            imageManager.showCircleImage(PlayManager.getPlayingMusic().creat_time, showImg);
        } else {
            imageManager.showCircleImage(PlayManager.getPlayingMusic().image, showImg);
        }
    }

    @Subscriber
    public void onEvent(StatusChangedEvent event) {
        // Events that repeat the current state are dropped, so the Lottie animation and the spin
        // are not restarted.
        if (event.isPlaying() == nowStatu) return;
        updatePlayStatus(event.isPlaying());
        nowStatu = event.isPlaying();
    }

    public void updatePlayStatus(boolean isPlay) {
        // Returns when views are not bound, for example when an event arrives before or after the
        // view exists.
        if (showImg == null || animImg == null) return;
        if (isPlay) {
            // The spin animation is reloaded and given a linear interpolator so the cover turns at
            // a constant speed.
            rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            rotateAnimation.setInterpolator(linearInterpolator);
            showImg.startAnimation(rotateAnimation);
            playStatus.play();
            playIcon.setVisibility(View.GONE);
            animImg.setVisibility(View.VISIBLE);
            // Lottie loads playmusic.json from assets and loops it while playing.
            animImg.setAnimation("playmusic.json");
            animImg.loop(true);
            animImg.playAnimation();

        } else {
            if (!isPlay) {
                // Stopping hides the Lottie view, pauses it only if it is running, and cancels the
                // cover spin when one was started.
                animImg.setVisibility(View.GONE);
                if (animImg.isAnimating()) {
                    animImg.pauseAnimation();
                }
                if (rotateAnimation != null) {
                    rotateAnimation.cancel();
                }
                playStatus.pause();
                playIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onProgressUpdate(long progressTime, long duration) {
        // Type 3 items report no progress, so the play view keeps its last value.
        if (PlayManager.getPlayingMusic() != null && PlayManager.getPlayingMusic().type == 3) {
            return;
        }

        // Progress is a fraction of duration; for example, 30000 of 120000 ms gives 0.25. It is
        // applied while MainActivity is in the foreground or while a host activity is not
        // finishing.
        if (getActivity() instanceof MainActivity && MainActivity.isForeground) {
            playStatus.setProgress(progressTime * 1.0f / duration);
        } else if (!getActivity().isFinishing()) {
            playStatus.setProgress(progressTime * 1.0f / duration);
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissed here so that no dialog window outlives the view that showed it.
        if (mLivingMaintainDialog != null) {
            mLivingMaintainDialog.dismiss();
            mLivingMaintainDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        if (animation != null) {
            animation = null;
        }
        // Matches the registration in onAttach so the service stops calling this fragment once it
        // is detached.
        MusicPlayerService.removeProgressListener(this);
        super.onDetach();
    }

    /**
     * The event with tag "47" shows the stopped state and records it in nowStatu.
     */
    @Subscriber(tag = "47")//停止播放
    public void closeMusic() {
        // Unlike the status event, this applies the stopped views even when nowStatu is already
        // false.
        updatePlayStatus(false);
        nowStatu = false;
    }
}
