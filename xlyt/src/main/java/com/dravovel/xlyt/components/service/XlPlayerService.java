/*
 * Runs a background Android service that plays audio through two engines: a PLMediaPlayer for
 * entries that isHls judges live, and a reused MediaPlayer for everything else. Playback requests
 * come in through mPlay, which resumes a paused player on the same URL or hands the URL to start,
 * which tears down the old engine and prepares the right one. Every state change passes through
 * stateChange, which records state, posts a PlayUpdateEvent, and notifies the IChange listener and
 * both tracking proxies. The static Constants fields curColumnId, curEntity, curSong and curAlbum
 * decide the engine, looping, progress saving and reporting. One main-thread Handler drives the
 * one-second progress tick, the listen-duration counter, notification refreshes, the live
 * program-list refresh, network-wait retries and the sleep-timer countdown.
 */
package com.dravovel.xlyt.components.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.gridsum.videotracker.entity.LiveMetaInfo;
import com.gridsum.videotracker.entity.VodMetaInfo;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.ActivityStackManager;
import com.solvitor.sdk.util.DateUtil;
import com.solvitor.sdk.util.SPUtils;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YLog;
import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.Api.radio.RadioApi;
import com.dravovel.xlyt.Api.record.RecordBean;
import com.dravovel.xlyt.Api.song.SongApi;
import com.dravovel.xlyt.components.download.DownloadService;
import com.dravovel.xlyt.components.screenLock.ScreenLockActivity;
import com.dravovel.xlyt.components.useraction.LivePlayProxy;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.components.useraction.UserBehaviourHttp;
import com.dravovel.xlyt.components.useraction.VodPlayProxy;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.NoticeConstant;
import com.dravovel.xlyt.events.PlayUpdateEvent;
import com.dravovel.xlyt.module.mine.record.RecordDBHelper;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.module.qa.event.PayRemindVoiceEvent;
import com.dravovel.xlyt.util.NetWorkUtil;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;
import com.dravovel.xlyt.util.TimerUtils;
import com.dravovel.xlyt.util.Util;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class XlPlayerService extends Service {
    private MediaPlayer mediaPlayer;
    /**
     * Dispatches the service's message codes: 9999 posts a bare PlayUpdateEvent and refreshes the
     * notification bar, 1698 refetches the current channel's program list, 1066 retries playback
     * through PlayOrWait, and 1068 reruns callSongChange; returning true marks every message as
     * handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 9999:
                    PlayUpdateEvent playUpdateEvent = new PlayUpdateEvent();
                    EventBus.getDefault().post(playUpdateEvent);
                    NoticePlayBar.getInstance(XlPlayerService.this.getApplicationContext()).setNoticeContent();
                    NoticePlayBar.getInstance(XlPlayerService.this.getApplicationContext()).showNotification();
                    break;
                case 1698:
                    getProgramList(Constants.curEntity.getChannelId());
                    break;
                case 1066:
                    PlayOrWait();
                    break;
                case 1068:
                    callSongChange();
                    break;
            }
            return true;
        }
    });
    /**
     * Static tracking proxies; when non-null, start ends their session on a user-started play and
     * stateChange forwards every state to them.
     */
    public static VodPlayProxy vodPlayProxy = null;
    public static LivePlayProxy livePlayProxy = null;
    /**
     * Last successful program list, kept so onNull can step to the following program using
     * curIndex.
     */
    private ProgramListModel oldResult;
    /**
     * Position in oldResult's program list of the entry last made curEntity.
     */
    private int curIndex;
    /**
     * Set in onCreate; the screen-off receiver reads the state through it.
     */
    public static XlPlayerService instance;
    public Boolean isRun = false; //进度条是否在运行
    IChange change;
    ITimerChange iTimerChange;
    private AudioManager mAm;
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;
    private String curPlayUrl = ""; //当前播放地址
    private int state = 0; //0停止，1播放，2暂停，3缓冲
    /**
     * Snapshot of state taken on focus loss; focus regain resumes playback only when this was 1
     * (playing).
     */
    private int stateBeforeFocusLoss = 0;
    /**
     * One-shot copy of Constants.needLoadLastSongProgress, taken at each mPlay and read in
     * onPrepared to seek to the song's saved position.
     */
    private static boolean mLoadLastSongProgress = false;//加载上次歌曲进度

    private PLMediaPlayer hlsPlayer;
    private final int UPDATE_NOTICE_PLAY = 9999;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; this service only runs as a started service.
        return null;
    }

    @Override
    public void onCreate() {
        // Assigned before anything else so code reached from the callbacks below can use the
        // static instance.
        instance = this;

        // The options must exist before start builds a PLMediaPlayer with them.
        initAVOptions();

        mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // On a transient loss the state is remembered; mPause then sets state to 2, so a
                // later mPlay of curPlayUrl takes the resume path.
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    stateBeforeFocusLoss = state;
                    if (state == 1) {
                        mPause();
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    // A permanent loss also abandons focus, so no further focus callbacks arrive
                    // until mPlay requests focus again.
                    stateBeforeFocusLoss = state;
                    if (state == 1) {
                        mPause();
                    }
                    if (mAm != null) {
                        mAm.abandonAudioFocus(mAudioFocusChangeListener);
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    // Example: playing when focus was lost, stateBeforeFocusLoss is 1 and the same
                    // URL is replayed; if already paused by the user it stays 2 and nothing
                    // restarts.
                    if (stateBeforeFocusLoss == 1) {
                        mPlay(curPlayUrl);
                    }
                }
            }
        };
        // mPlay and mUserPause check mAm for null, so they can run even if this lookup has not
        // produced a manager.
        mAm = (AudioManager) getSystemService(AUDIO_SERVICE);
        //显示通知
        Util.showNotification(this);
        //初始化通知广播接收者
        initNoticePlayReceiver();

        BroadcastReceiver mReceiver;
        // Starting an activity from a Service context needs FLAG_ACTIVITY_NEW_TASK because the
        // service has no task of its own.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //锁屏事件
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    YLog.e("收到锁屏广播");
                    // The lock screen opens only when a live entry or a song is current and the
                    // service is in state 1; paused, buffering or stopped players do not trigger
                    // it.
                    if (!(Constants.curEntity == null && Constants.curSong == null) && 1 == instance.getState()) {
                        Intent lockscreen = new Intent(XlPlayerService.this, ScreenLockActivity.class);
                        lockscreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        XlPlayerService.this.startActivity(lockscreen);
                    }

                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mReceiver, filter);

        //监听电话状态
        listenPhoneState();

    }

    /**
     * Built once and passed to every PLMediaPlayer that start creates.
     */
    private void initAVOptions() {
        mAVOptions = new AVOptions();
        mAVOptions.setInteger("delay-optimization", 1);
        mAVOptions.setInteger("mediacodec", 2);
        mAVOptions.setInteger("start-on-prepared", 0);
        mAVOptions.setInteger("live-streaming", 1);
    }

    AVOptions mAVOptions;

    /**
     * Three paths: refuse when the URL is empty or the device is offline with an undownloaded
     * current song; resume when the same URL is paused; otherwise do a full start followed by
     * callSongChange.
     */
    public void mPlay(String playUrl) {

        // The flag is consumed here, copied and cleared, so only the prepare that follows this
        // call seeks to saved progress.
        mLoadLastSongProgress = Constants.needLoadLastSongProgress;
        Constants.needLoadLastSongProgress = false;
        PlayerService.getInstance().stopVoice();//停掉问答的语音文件
        YLog.p("准备开始播放地址：" + playUrl);
        // Example: no network and curSong's id is not downloaded, so it returns without touching
        // curPlayUrl, and an active MediaPlayer is rewound to 0 and paused.
        if (TextUtils.isEmpty(playUrl) || (NetWorkUtil.GetNetworkType(this).isEmpty() && Constants.curSong != null && !PlayerUtil.isDownloaded(Constants.curSong.getId()))) {
            YLog.p("播放地址为空或网络异且没下载...");
            if (isMediaPlaying()) {
                mediaPlayer.seekTo(0);
                mPause();
            }
            return;
        }

        // Focus is requested before playback starts so the focus listener can pause it later.
        if (mAm != null) {
            mAm.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        // Example: curPlayUrl "x", playUrl "x" and state 2 restart the existing player without
        // preparing again; any other state or URL goes to the full start path.
        if (!TextUtils.isEmpty(curPlayUrl) && curPlayUrl.equals(playUrl) && state == 2) {
            YLog.p("即将从暂停状态切换为播放..");
            if (isHls(curPlayUrl) && hlsPlayer != null) {
                YLog.p("开始准备直播..");
                hlsPlayer.start();

                // For a type "2" entity the progress tick is restarted; for a type "1" entity a
                // listen-time record is reopened when the entity has a room id, otherwise any open
                // record is closed.
                if (Constants.curEntity != null && "2".equals(Constants.curEntity.getType())) {
                    isRun = true;
                    handler.postDelayed(runnable, 1000);
                }

                if (Constants.curEntity != null && "1".equals(Constants.curEntity.getType())) {

                    if (!TextUtils.isEmpty(Constants.curEntity.getColumnRoomId())) {
                        recordListenTime();
                    } else {
                        endRecord();
                    }
                }


            } else if (mediaPlayer != null) {
                // The MediaPlayer resumes and the one-second tick is restarted; the tick stops
                // itself once isRun becomes false.
                mediaPlayer.start();
                isRun = true;
                handler.postDelayed(runnable, 1000);
            }
            // Type 0 skips the endPreparing report that stateChange sends for a freshly prepared
            // player.
            stateChange(1, 0);
        } else {
            // curPlayUrl must be set before start, because start's MediaPlayer path plays
            // curPlayUrl rather than its own argument.
            curPlayUrl = playUrl;
            start(curPlayUrl, true);

            // A song that needs payment and is neither downloaded nor in column "-7" is paused
            // through MyPlayer right after start is called.
            if (Constants.curSong != null && Constants.curAlbum != null &&
                    PlayerUtil.isNeedPaySong(Constants.curAlbum.getNeedPay(), Constants.curAlbum.getIsExpired(), Constants.curSong.getIsAudition(), Constants.curSong.getListenType())) {
                if (!PlayerUtil.isDownloaded(Constants.curSong.getId()) && !Constants.curColumnId.equals("-7")) {
                    MyPlayer.getInstance(this).mPause();
                }
            }
            // Runs after start so listeners, reports and the history record see the new item.
            callSongChange();
        }
    }

    /**
     * Unlike focus-driven pauses, a user pause gives up audio focus, so regaining focus later
     * cannot resume playback by itself.
     */
    public void mUserPause() {
        if (mAm != null) {
            mAm.abandonAudioFocus(mAudioFocusChangeListener);
        }
        mPause();
    }

    /**
     * Pauses whichever engines exist, closes any live listen record, stops the progress tick and
     * reports state 2.
     */
    public void mPause() {
        if (hlsPlayer != null) {
            hlsPlayer.pause();
            YLog.p("直播暂停..");
        }
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        endRecord();
        isRun = false;
        stateChange(2, 0);
    }

    /**
     * Takes seconds; example 90 seeks to 90000 ms. Offline seeks are skipped unless the current
     * song is downloaded, and live streams are never sought.
     */
    public void mSeekTo(int mesc) {
        if (mediaPlayer != null && !(NetWorkUtil.GetNetworkType(this).isEmpty() && !(Constants.curSong != null && PlayerUtil.isDownloaded(Constants.curSong.getId())))) {
            mediaPlayer.seekTo(mesc * 1000);
        }
    }

    /**
     * startByUser is true from mPlay, which ends the proxies' previous sessions and opens new
     * tracking; it is false from PlayOrWait, so a reconnect keeps the current sessions.
     */
    private void start(String url, boolean startByUser) {
        if (livePlayProxy != null && startByUser) {
            livePlayProxy.endPlay(true);
        }
        if (vodPlayProxy != null && startByUser) {
            vodPlayProxy.endPlay(true);
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // A PLMediaPlayer is never reused: it is stopped and released here and a new one is built
        // for every live start.
        if (hlsPlayer != null) {
            hlsPlayer.stop();
            hlsPlayer.release();
            hlsPlayer = null;
        }
        isRun = false;
        // Live streams have no progress, so the listener is reset to 0/0 and the tick stays off.
        if (isHls(url)) {
            if (change != null) {
                change.onPosChange(0, 0);
            }
            hlsPlayer = new PLMediaPlayer(this, mAVOptions);
            //统计直播监听时长
            //判断直播开始
            if (Constants.curEntity != null && "1".equals(Constants.curEntity.getType()) && startByUser) {
                initVideoTracker(1, true);
                if (livePlayProxy != null) {
                    livePlayProxy.beginPreparing();
                }

                if (!TextUtils.isEmpty(Constants.curEntity.getColumnRoomId())) {
                    recordListenTime();
                } else {
                    endRecord();
                }
            } else if (Constants.curEntity != null && "2".equals(Constants.curEntity.getType()) && startByUser) {
                initVideoTracker(1, false);
                if (vodPlayProxy != null) {
                    vodPlayProxy.beginPreparing();
                }
            }

            hlsPlayer.setOnPreparedListener(onPrepare);
            hlsPlayer.setOnCompletionListener(OnCompletion);
            hlsPlayer.setOnErrorListener(OnError);
            // The partial wake lock keeps the CPU running for the stream while the screen is off.
            hlsPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            try {
                YLog.i("直播 playUrl =  " + url);
                hlsPlayer.setDataSource(url);
                hlsPlayer.prepareAsync();
                // State 3 (buffering) holds until onPrepare; if setDataSource throws, the
                // exception is printed and the state is left unchanged.
                stateChange(3, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            // Any open live listen record is closed before an on-demand item starts.
            endRecord();
            playDemandMusic(curPlayUrl);
        }
    }

    /**
     * Seconds counted by trackerDuration since the current live listen record opened; reset to 0
     * each time it is reported.
     */
    private long duration;

    /**
     * With no record id it opens a record with duration 1 and starts the counter. With an id and
     * counted seconds it reports them; for a live stream it then opens a new record and restarts
     * the counter. Example: recordId "r" and duration 42 report 42 against "r", then duration goes
     * back to 0.
     */
    private void recordListenTime() {
        //直播上排
        if (Constants.curEntity != null) {
            if (!TextUtils.isEmpty(Constants.curEntity.getColumnRoomId()) && "1".equals(Constants.curEntity.getType())) {
                if (TrackerPath.recordId == null) {
                    UserBehaviourHttp.liveListenTimeRecord(this, Constants.curEntity.getColumnId(), Constants.curEntity.getId(), 1, "");
                    handler.postDelayed(trackerDuration, 1000);
                } else if (duration > 0) {
                    UserBehaviourHttp.liveListenTimeRecord(this, Constants.curEntity.getColumnId(), Constants.curEntity.getId(), duration, TrackerPath.recordId);
                    if (isHls(curPlayUrl)) {
                        UserBehaviourHttp.liveListenTimeRecord(this, Constants.curEntity.getColumnId(), Constants.curEntity.getId(), 1, "");
                        duration = 0;
                        // Removing before posting keeps a single counter loop running.
                        handler.removeCallbacks(trackerDuration);
                        handler.postDelayed(trackerDuration, 1000);
                    }
                }
            } else {
                endRecord();
            }

        }
    }

    /**
     * Reports the counted seconds, clears the record id and stops the counter; with duration 0 it
     * does nothing.
     */
    private void endRecord() {
        //统计下排
        if (duration > 0 && Constants.curEntity != null) {
            UserBehaviourHttp.liveListenTimeRecord(this, Constants.curEntity.getColumnId(), Constants.curEntity.getId(), duration, TrackerPath.recordId);
            TrackerPath.recordId = null;
            handler.removeCallbacks(trackerDuration);
            duration = 0;
        }
    }

    /**
     * Offline it checks again every 3 seconds through message 1066; online it restarts curPlayUrl
     * without user-start tracking.
     */
    public void PlayOrWait() {
        if (NetWorkUtil.GetNetworkType(this).isEmpty()) {
            handler.sendEmptyMessageDelayed(1066, 3000);
        } else {
            start(curPlayUrl, false);
        }
    }

    /**
     * Builds a play-history record from the album when curAlbum's column matches curColumnId,
     * otherwise from the song for columns "-2" and "-6"; if neither applies the name stays empty
     * and nothing is stored. The caller checks curSong for null first.
     */
    public void saveToLocal() {
        final RecordBean bean = new RecordBean();
        // Stored as epoch milliseconds in string form.
        bean.setDate(String.valueOf(new Date().getTime()));
        if (Constants.curAlbum != null && !TextUtils.isEmpty(Constants.curAlbum.getColumnId()) && Constants.curAlbum.getColumnId().equals(Constants.curColumnId)) {
            bean.setName(Constants.curSong.getName());
            bean.setRecordId(Constants.curSong.getId());
            bean.setPlayUrl(Constants.curSong.getPlayUrl());
            // Falls back to the album logo when the song has none.
            if (StringUtils.isEmpty(Constants.curSong.getLogoUrl())) {
                bean.setPicUrl(Constants.curAlbum.getLogoUrl());
            } else {
                bean.setPicUrl(Constants.curSong.getLogoUrl());
            }
            bean.setDescribe(Constants.curAlbum.getColumnName());
            bean.setColumnId(Constants.curAlbum.getColumnId());
            bean.setColumnName(Constants.curAlbum.getColumnName());
            bean.setProviderCode(String.valueOf(Constants.curAlbum.getProviderCode()));
        } else if (Constants.curColumnId.equals("-2") || Constants.curColumnId.equals("-6")) {
            bean.setDescribe(Constants.curSong.getAnchorperson());
            bean.setName(Constants.curSong.getName());
            bean.setRecordId(Constants.curSong.getId());
            bean.setColumnId(Constants.curColumnId);
            bean.setColumnName(Constants.curSong.getAnchorperson());
            bean.setProviderCode(Constants.curSong.getProviderName());
            bean.setPicUrl(Constants.curSong.getLogoUrl());
            bean.setPlayUrl(Constants.curSong.getPlayUrl());
        }
        if (!TextUtils.isEmpty(bean.getName())) {
            // The database insert runs on a new thread, keeping disk work off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    RecordDBHelper.getInstance(XlPlayerService.this).insert(bean);
                }
            }).start();
        }
    }

    /**
     * Decided by state, not by URL format: true only for a non-empty URL in column "-1" with a
     * current entity whose type is not "2". Example: type "1" plays through PLMediaPlayer, type
     * "2" through MediaPlayer.
     */
    public boolean isHls(String url) {
        return !TextUtils.isEmpty(url) && Constants.curColumnId.equals("-1") && Constants.curEntity != null && !"2".equals(Constants.curEntity.getType());
    }

    /**
     * One MediaPlayer is reused; stop and reset return it to the idle state, where setDataSource
     * is allowed, and the listeners are attached again before each prepare.
     */
    private void playDemandMusic(String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.stop();
        mediaPlayer.reset();
        setMediaListener();
        // Looping is enabled only for a type "2" live-column entity with a room id, and for column
        // "-7".
        if (Constants.curColumnId.equals("-1") && Constants.curEntity != null && "2".equals(Constants.curEntity.getType()) && !TextUtils.isEmpty(Constants.curEntity.getColumnRoomId())) {
            mediaPlayer.setLooping(true); //设置循环播放
        } else if (Constants.curColumnId.equals("-7")) {
            mediaPlayer.setLooping(true); //设置循环播放
        } else {
            mediaPlayer.setLooping(false); //设置不循环播放
        }

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);

        try {
            // Spaces in remote URLs become %20 (example "a b.mp3" becomes "a%20b.mp3"); paths
            // under /storage/ are local files and stay unchanged.
            if (!url.startsWith("/storage/")) {
                url = url.replace(" ", "%20");
            }
            YLog.i("playUrl =  " + url);
            mediaPlayer.setDataSource(url);
            // Preparation is asynchronous; the prepared listener starts playback.
            mediaPlayer.prepareAsync();
            stateChange(3, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fires once a second while isRun is true. Example: position 125000 ms and duration 300000 ms
     * give current 125 and total 300, stored as play_pos 125 and "125/300" under the song id,
     * except in columns "-1" and "-7".
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the loop; callers set isRun true before posting
            // again.
            if (!isRun) {
                return;
            } else {
                long curPos = 0;
                long current = 0;
                long total = 0;
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    current = mediaPlayer.getCurrentPosition() / 1000;
                    total = mediaPlayer.getDuration() / 1000;
                    if (!Constants.curColumnId.equals("-1") && !Constants.curColumnId.equals("-7") && Constants.curSong != null) {
                        SPUtils.getInstance(getApplicationContext()).putInt("play_pos", (int) current);
                        SPUtils.getInstance(getApplicationContext()).putString(Constants.curSong.getId(), current + "/" + total);
                    }

                    //付费内容试听120秒后暂停
                    if (current >= 120 && mediaPlayer.isPlaying() && !("-6".equals(Constants.curColumnId)) && Constants.curSong != null && 1 == Constants.curSong.getListenType() && PlayerUtil.isNeedPayAlbum(Constants.curSong.getNeedPay(), Constants.curSong.getIsExpired()) && !PlayerUtil.isDownloaded(Constants.curSong.getId())) {
                        mPause();
                        // The reported position is held at 120 so the listener shows exactly the
                        // trial limit.
                        current = 120;
                        PayRemindVoiceEvent event = new PayRemindVoiceEvent();
                        event.setType(1);
                        EventBus.getDefault().post(event);
                    }
                }
                // While buffering both values stay 0 and 0/0 is reported; a position above total
                // is not reported.
                if (change != null) {
                    curPos = current;
                    if (curPos <= total)
                        change.onPosChange((int) curPos, (int) total);
                }

                // Reposts every second even while not playing, as long as isRun stays true.
                handler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * 记录播放时长
     */
    private Runnable trackerDuration = new Runnable() {
        @Override
        public void run() {
            // Reposting before incrementing keeps the count running until endRecord or
            // recordListenTime removes this callback.
            handler.postDelayed(this, 1000);
            duration++;
        }
    };

    /**
     * Listeners are bound to the current mediaPlayer and must be set again whenever onError
     * replaces it.
     */
    private void setMediaListener() {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                // Type 2 makes stateChange send a VodMetaInfo built from this player's duration.
                mp.start();
                isRun = true;
                stateChange(1, 2);

                handler.postDelayed(runnable, 1000);

                // The global play_pos wins when play_songid matches the current song; otherwise,
                // if a resume was requested, the per-song "current/total" string is parsed.
                // Example: "75/300" seeks to 75000 ms. A missing or malformed value is caught and
                // leaves progress 0.
                if (!(Constants.curColumnId.equals("-1")) && !Constants.curColumnId.equals("-7") && Constants.curSong != null) {
                    String songId = SPUtils.getInstance(getApplicationContext()).getString("play_songid");
                    int playProgress = SPUtils.getInstance(getApplicationContext()).getInt("play_pos");

                    if (songId != null && songId.equals(Constants.curSong.getId()) && playProgress > 0) {
                        mp.seekTo(playProgress * 1000); //从上次播放的位置播放
                    } else if (mLoadLastSongProgress) {
                        String tempProgress = SPUtils.getInstance(XlPlayerService.this).getString(Constants.curSong.getId());
                        int progress = 0;
                        try {
                            progress = Integer.parseInt(tempProgress.split("/")[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                            YLog.e("播放进度解析异常：tempProgress=" + tempProgress);
                        }
                        mp.seekTo(progress * 1000);
                    }

                    // Saving the song id lets the next prepare of the same song match play_songid
                    // and resume.
                    SPUtils.getInstance(getApplicationContext()).putInt("play_total", mp.getDuration() / 1000);
                    SPUtils.getInstance(getApplicationContext()).putString("play_songid", Constants.curSong.getId());

                    // When the song's metadata has no duration ("" or "00:00"), the measured
                    // duration is uploaded.
                    if ((TextUtils.isEmpty(Constants.curSong.getDuration())) || ("00:00".equals(Constants.curSong.getDuration()))) {
                        if (instance != null) {
                            uploadSongDuration(Constants.curSong.getId());
                        }
                    }
                }

                //专辑类上报点播
                if (Constants.curColumnId.equals("-3")) {
                    initVideoTracker(2, true);
                    if (livePlayProxy != null) {
                        livePlayProxy.beginPreparing();
                    }
                } else if (!Constants.curColumnId.equals("-1") && !Constants.curColumnId.equals("-4")) {
                    initVideoTracker(2, false);
                    if (vodPlayProxy != null) {
                        vodPlayProxy.beginPreparing();
                    }
                }
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                // Clears the saved position so the next start of a song does not resume at its
                // end.
                if (!Constants.curColumnId.equals("-1")) {
                    SPUtils.getInstance(getApplicationContext()).putInt("play_pos", 0);
                }
                // If MyPlayer moves to another song it takes over, and this listener stops here.
                if (MyPlayer.getInstance(XlPlayerService.this).mNextSong(false)) {
                    return;
                }

                if (mediaPlayer.isLooping()) {
                    return;
                }

                // Clearing curPlayUrl makes a later mPlay of the same URL take the full start path
                // instead of resume.
                stateChange(0, 0);
                curPlayUrl = "";
                if (change != null) {
                    isRun = false;
                    change.onPosChange(0 , mediaPlayer.getDuration() / 1000);
                }
            }
        });

        // Each completed seek is reported to both proxies as "seeking".
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {

                if (livePlayProxy != null) {
                    livePlayProxy.onStateChanged("seeking");
                }
                if (vodPlayProxy != null) {
                    vodPlayProxy.onStateChanged("seeking");
                }
            }
        });
        // The failed player is released and nulled, so playDemandMusic builds a fresh one. For
        // what -38 with extra 0 it retries curPlayUrl when there is no song or album, when the
        // song needs no payment, or when it is downloaded; other errors are not retried.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                stateChange(0, 0);
                switch (what) {
                    case -38:
                        if (Constants.curSong == null || Constants.curAlbum == null) {
                            if (extra == 0) {
                                playDemandMusic(curPlayUrl);
                            }
                            break;
                        }
                        if (!PlayerUtil.isNeedPaySong(Constants.curAlbum.getNeedPay(), Constants.curAlbum.getIsExpired(), Constants.curSong.getIsAudition(), Constants.curSong.getListenType())) {
                            if (extra == 0) {
                                playDemandMusic(curPlayUrl);
                            }
                            break;
                        }
                        if (PlayerUtil.isDownloaded(Constants.curSong.getId())) {
                            if (extra == 0) {
                                playDemandMusic(curPlayUrl);
                            }
                            break;
                        }
                }
                return false;
            }
        });
        // Maps the framework's buffering start and end to states 3 and 1.
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        stateChange(3, 0);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        stateChange(1, 0);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 点播
     *
     * @return 点播当前位置 单位:s
     */
    public long getCurrentPosition() {
        // Counts only the MediaPlayer; returns 0 when none exists, and live streams are not
        // included.
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() / 1000 : 0;
    }

    /**
     * Checks only the MediaPlayer; a playing PLMediaPlayer returns false here.
     */
    public boolean isMediaPlaying() {
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    /**
     * Type 1 makes stateChange read the live player's duration for the endPreparing report.
     */
    private PLMediaPlayer.OnPreparedListener onPrepare = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer plMediaPlayer) {
            hlsPlayer.start();
            stateChange(1, 1);
            YLog.p("直播开始..");
        }
    };

    /**
     * When a type "1" live stream ends while state is 1, this counts as a dropped connection: the
     * state goes to buffering and PlayOrWait restarts the stream, waiting for network if needed.
     */
    private PLMediaPlayer.OnCompletionListener OnCompletion = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            if (Constants.curEntity != null && "1".equals(Constants.curEntity.getType())) {
                if (state == 1) {
                    stateChange(3, 0);
                    PlayOrWait();
                    YLog.p("直播断线重连..");
                }
            }

        }
    };
    /**
     * Error codes -2 and -5 are reported as handled by returning true; all other codes return
     * false.
     */
    private PLMediaPlayer.OnErrorListener OnError = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
            Log.e("IJKMEDIA", "PLMediaPlayer.OnErrorListener errorCode is: " + errorCode);
            YLog.p("直播播放异常..错误码：" + errorCode);
            if (errorCode == -2 || errorCode == -5) {
                return true;
            } else {
                return false;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the engine chosen by isHls for the current URL is released.
        if (isHls(curPlayUrl)) {
            if (hlsPlayer != null) {
                hlsPlayer.stop();
                hlsPlayer.release();
                hlsPlayer = null;
            }
        } else {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    public void uploadSongDuration(String songId) {
        // Reads the MediaPlayer's duration in seconds, formats it with TimerUtils.douToTime and
        // uploads it for the song, so the player must already be prepared.
        new SongApi().uploadSongDuration(TimerUtils.douToTime(mediaPlayer.getDuration() / 1000), songId);
    }

    public String getCurPlayUrl() {
        return curPlayUrl;
    }

    public int getState() {
        return state;
    }

    /**
     * Notifies the listener and refreshes the notification 100 ms later, cancels any pending
     * program refresh, schedules a new one for the end of a live program, sends reports, saves
     * history, and stores the last column and item.
     */
    public void callSongChange() {
        if (change != null) {
            change.onSongChange();
            handler.sendEmptyMessageDelayed(9999, 100);
        }
        if (handler.hasMessages(1698)) {
            handler.removeMessages(1698);
        }
        //直播上报
        if (Constants.curColumnId.equals("-1") && Constants.curEntity != null) {
            if ("1".equals(Constants.curEntity.getType())) {
                if (!TextUtils.isEmpty(Constants.curEntity.getEndTime())) {
                    Date curDate = new Date();
                    // endTime is read as "HH:mm". Example: end "14:30" at 14:10 gives 870 and 850
                    // minutes, so the refresh comes in 1200 s; a program already over or ending
                    // within a minute is refreshed after 60 s.
                    String endTimes[] = Constants.curEntity.getEndTime().split(":");
                    int endMinites = Integer.parseInt(endTimes[0]) * 60 + Integer.parseInt(endTimes[1]);
                    int curMinites = curDate.getHours() * 60 + curDate.getMinutes();
                    int secondsLeft = (endMinites - curMinites) * 60;
                    if (secondsLeft < 60)
                        secondsLeft = 60;
                    // Message 1698 fetches the program list, which sets the next live entity and
                    // sends 1068, so each refresh schedules the next one.
                    handler.sendEmptyMessageDelayed(1698, secondsLeft * 1000);
                }
            }
            if (!TextUtils.isEmpty(Constants.curEntity.getId()) && !TextUtils.isEmpty(Constants.curEntity.getColumnId()) && !TextUtils.isEmpty(Constants.curEntity.getChannelId())) {
                UploadUserAction.UploadAction(Constants.curEntity.getChannelId(), Constants.curEntity.getId(), "13010", "14", "", "4");
                UserBehaviourHttp.User_Program("5", Constants.curEntity.getChannelId(), Constants.curEntity.getBroadcastName(), Constants.curEntity.getColumnId(), Constants.curEntity.getName());
            }
        }
        //点播上报
        if (Constants.curAlbum != null && !TextUtils.isEmpty(Constants.curAlbum.getColumnId()) && Constants.curAlbum.getColumnId().equals(Constants.curColumnId) && Constants.curSong != null) {
            UploadUserAction.UploadAction(Constants.curAlbum.getColumnId(), Constants.curSong.getId(), "13010", "2", "", "5");
            if (String.valueOf(Constants.curAlbum.getProviderCode()).equals("13010")) {
                //专辑---单曲
                UserBehaviourHttp.User_Album("2", Constants.curAlbum.getColumnId(), Constants.curAlbum.getColumnName());
                UserBehaviourHttp.User_Single("2", Constants.curAlbum.getColumnId(), Constants.curAlbum.getColumnName(), Constants.curSong.getId(), Constants.curSong.getName());
            }
        } else if (Constants.curSong != null) {
            // 单曲点播上报
            UserBehaviourHttp.User_Single("2", "", "", Constants.curSong.getId(), Constants.curSong.getName());
        }
        //本地文件 不放入播放列表
        if (!Constants.curColumnId.equals("-3") && !Constants.curColumnId.equals("-5") && (Constants.curSong != null)) {
            saveToLocal();
        }
        //资讯不保存最近播放的栏目Id
        if (!Constants.curColumnId.equals("-7"))
            SharePreferenceDataUtil.setSharedStringData(this, "curColumnId", Constants.curColumnId);
        //保存最后播放的栏目的json
        if (Constants.curColumnId.equals("-1") && Constants.curEntity != null) {
            //直播
            Util.saveZhiboToJson();
        } else if (!Constants.curColumnId.equals("-7") && Constants.curSong != null) {
            //点播
            Util.saveSongToJson();
        }
    }

    /**
     * Holds a single listener; each call replaces the previous one, and null turns off listener
     * callbacks.
     */
    public void setChange(IChange mChange) {
        change = mChange;
    }
    public ITimerChange getiTimerChange() {
        return iTimerChange;
    }

    public void setiTimerChange(ITimerChange iTimerChange) {
        this.iTimerChange = iTimerChange;
    }

    /**
     * Fetches today's schedule, using the same start and end date. The user id is the logged-in
     * user's id, or Constants.MAC otherwise.
     */
    private void getProgramList(String radioId) {
        YLog.p("正在获取节目单..");
        String startdate = DateUtil.getYMD(new Date());
        String enddate = DateUtil.getYMD(new Date());
        String userId = "";
        if (Constants.userMode != null && Constants.isLogin) {
            userId = Constants.userMode.getId();
        } else {
            userId = Constants.MAC;
        }
        new RadioApi().getProgramList(this, Constants.MAC, radioId, startdate, enddate, userId, new CallBack<ProgramListModel>(XlPlayerService.this) {
            @Override
            public void onResultOk(ProgramListModel result) {
                super.onResultOk(result);
                // Each nested level is checked because any of them can be missing in the response.
                if (result != null && result.getCon() != null && !result.getCon().isEmpty() && result.getCon().get(0) != null && result.getCon().get(0).getProgamlist() != null) {
                    YLog.p("获取节目单成功..");
                    oldResult = result;
                    List<ProgramListModel.ProgramItem.ProgamlistEntity> programList = result.getCon().get(0).getProgamlist();
                    for (int i = 0; i < programList.size(); i++) {
                        // The first type "1" program gets the broadcast name and the channel's
                        // live URL, becomes curEntity and triggers callSongChange through message
                        // 1068; earlier items only get the name.
                        programList.get(i).setBroadcastName(result.getBroadcastName());
                        if ("1".equals(programList.get(i).getType())) {
                            programList.get(i).setPlayUrl(result.getBroadcastPlayUrl());
                            Constants.curEntity = programList.get(i);
                            handler.sendEmptyMessage(1068);
                            curIndex = i;
                            return;
                        }
                    }
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                // With an empty result the cached list advances one entry, forced to type "1".
                // Example: curIndex 2 of 5 moves to 3; the last index is never passed.
                if (oldResult != null && curIndex < oldResult.getCon().get(0).getProgamlist().size() - 1) {
                    curIndex += 1;
                    Constants.curEntity = oldResult.getCon().get(0).getProgamlist().get(curIndex);
                    Constants.curEntity.setType("1");
                    handler.sendEmptyMessage(1068);
                }
            }
        });
    }

    /**
     * mediaPlayerType 0 is an ordinary change; 1 and 2 mark a freshly prepared live or on-demand
     * player and send endPreparing with a duration from hlsPlayer or mediaPlayer.
     */
    public void stateChange(int curState, int mediaPlayerType) {
        PlayUpdateEvent playUpdateEvent = new PlayUpdateEvent();
        playUpdateEvent.setType(curState);
        playUpdateEvent.setIndex(Constants.shortAudioIndex);
        if (Constants.curSong != null) {
            playUpdateEvent.setId(Constants.curSong.getId());
        }

        // The event is posted before state is updated, so subscribers delivered on the posting
        // thread still see the previous value through getState.
        EventBus.getDefault().post(playUpdateEvent);
        state = curState;
        if (change != null) {
            change.onStateChange(curState);
            handler.sendEmptyMessageDelayed(9999, 100);
        }
        if (livePlayProxy != null) {
            livePlayProxy.onStateChanged(getGSVideoState(curState));
            // A stop (state 0) also ends each proxy's play session.
            if (curState == 0) {
                livePlayProxy.endPlay(true);
            }
        }
        if (vodPlayProxy != null) {
            vodPlayProxy.onStateChanged(getGSVideoState(curState));
            if (curState == 0) {
                vodPlayProxy.endPlay(true);
            }
        }
        //辅助直播end响应 不使用end方法
        if (mediaPlayerType == 1 || mediaPlayerType == 2) {
            if (livePlayProxy != null) {
                livePlayProxy.endPreparing(true, new LiveMetaInfo());
            }
            long duration = 0;
            if (mediaPlayerType == 1 && hlsPlayer != null) {
                duration = hlsPlayer.getDuration();
            } else if (mediaPlayer != null) {
                duration = mediaPlayer.getDuration();
            }
            if (vodPlayProxy != null) {
                VodMetaInfo vodMetaInfo = new VodMetaInfo();
                // Milliseconds become seconds; example 183000 becomes 183.
                vodMetaInfo.videoDuration = duration / 1000;
                vodPlayProxy.endPreparing(true, vodMetaInfo);
            }

        }
    }

    public String getGSVideoState(int curState) {
        // Maps 0 to 3 to the proxies' state names; any other code maps to "buffering".
        return curState == 0 ? "stopped" : curState == 1 ? "playing" : curState == 2 ? "paused" : curState == 3 ? "buffering" : "buffering";
    }


    private void initVideoTracker(int mediaType, boolean isLive) {

    }

    /**
     * Single UI listener: onPosChange takes seconds, and onStateChange takes the codes 0 to 3 used
     * by state.
     */
    public interface IChange {
        void onPosChange(int curPos, int total);

        void onSongChange();

        void onStateChange(int state);
    }

    /**
     * Called at each countdown step of closeApp.
     */
    public interface ITimerChange {
        void onChange();
    }

    //notice
    private void initNoticePlayReceiver() {
        // Registers a receiver for the notification bar's action broadcasts.
        NoticePlayBroadcastReceiver receiver = new NoticePlayBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NoticeConstant.INTENT_ACTION);
        registerReceiver(receiver, intentFilter);
    }


    private void listenPhoneState() {
        TelephonyManager phonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Registers a listener for call-state changes.
        phonyManager.listen(new MyPhoneStateListener(), PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Posts the runnable matching closeSelfType "1" to "4"; any other value starts no timer.
     */
    public void startCloseTimer() {

        if (Constants.closeSelfType.equals("1")) {
            handler.post(closeSelfRunnable1);
        } else if (Constants.closeSelfType.equals("2")) {
            handler.post(closeSelfRunnable2);
        } else if (Constants.closeSelfType.equals("3")) {
            handler.post(closeSelfRunnable3);
        } else if (Constants.closeSelfType.equals("4")) {
            handler.post(closeSelfRunnable4);
        }

    }

    /**
     * The four runnables differ only in the type they check; each calls closeApp every 100 ms
     * until is_open_timer is cleared or closeSelfType changes.
     */
    private Runnable closeSelfRunnable1 = new Runnable() {
        @Override
        public void run() {
            if (Constants.is_open_timer && Constants.closeSelfType.equals("1")) {
                closeApp();
                handler.postDelayed(this, 100);
            }
        }
    };

    private Runnable closeSelfRunnable2 = new Runnable() {
        @Override
        public void run() {
            if (Constants.is_open_timer && Constants.closeSelfType.equals("2")) {
                closeApp();
                handler.postDelayed(this, 100);
            }
        }
    };

    private Runnable closeSelfRunnable3 = new Runnable() {
        @Override
        public void run() {
            if (Constants.is_open_timer && Constants.closeSelfType.equals("3")) {
                closeApp();
                handler.postDelayed(this, 100);
            }
        }
    };

    private Runnable closeSelfRunnable4 = new Runnable() {
        @Override
        public void run() {
            if (Constants.is_open_timer && Constants.closeSelfType.equals("4")) {
                closeApp();
                handler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Each call decrements allTimer and notifies iTimerChange; once it is 0 or below, both
     * services are stopped, all activities popped and the process killed. Example: allTimer 3
     * exits on the fourth call.
     */
    public void closeApp() {
        if (Constants.allTimer <= 0) {
            Intent intent4 = new Intent(this, XlPlayerService.class);
            stopService(intent4);
            Intent downloadIntent = new Intent(this, DownloadService.class);
            stopService(downloadIntent);
            ActivityStackManager.getInstance().popAllActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            if (iTimerChange != null)
                iTimerChange.onChange();
            Constants.allTimer--;
        }
    }
}
