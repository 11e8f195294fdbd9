/*
 * Plays radio audio through two ExoPlayer instances chosen by a numeric type. Type 3 goes to
 * exoPlayer, with an optional fallback stream and m3u8 detected anywhere in the URL. Every other
 * type goes to exoPlayer1, with m3u8 detected only as a URL suffix, and loading either player
 * pauses the other. The engine listens to both players and turns their state changes and errors
 * into numbered messages on the Handler given to setHandler. The type from the latest
 * setDataSource call decides which player start, isPlaying and the error handling act on.
 * Position, duration, seek and speed always address exoPlayer1.
 */
package com.calratra.radiopeanut.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.Utils;

import java.lang.ref.WeakReference;

import me.jessyan.art.integration.EventBusManager;

public class MusicPlayerEngine implements Player.EventListener {
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * A weak reference, so get() can return null once the service is collected; it is read only in
     * the STATE_ENDED branch.
     */
    private final WeakReference<MusicPlayerService> mService;
    /**
     * True when the latest setDataSource call got a non-empty path and preparing raised no
     * exception; cleared by stop and onPlayerError.
     */
    private boolean mIsInitialized = false;
    /**
     * Reset on every new source and set by the first STATE_READY callback, so message 8 is sent
     * once per source.
     */
    private boolean mIsPrepared = false;
    private Handler mHandler;
    private boolean isLoading;
    private String TAG = "MusicPlayerEngine";

    private DefaultTrackSelector trackSelector;
    private ExoPlayer exoPlayer;
    private ExoPlayer exoPlayer1;
    DefaultDataSourceFactory dataSourceFactory;
    private boolean isPrepare;
    // alternate stream to try if the primary one fails (type 3 only)
    private String otherPath;
    /**
     * Type of the current item: 3 routes to exoPlayer, any other value to exoPlayer1.
     */
    private int type;

    int streamVolume;
    private HlsMediaSource hlsMediaSource;

    /**
     * Both players are built by setOption before the data source factory exists, which works
     * because the factory is only read when a source is loaded.
     */
    MusicPlayerEngine(final MusicPlayerService service) {
        mService = new WeakReference<MusicPlayerService>(service);
        setOption();
        dataSourceFactory = new DefaultDataSourceFactory(BaseApp.getInstance(), Util.getUserAgent(BaseApp.getInstance(), "com.calratra.radiopeanut"));
    }


    private void initMediaPlayer() {
        DefaultTrackSelector.Parameters trackSelectorParameters =
                new DefaultTrackSelector.ParametersBuilder().build();
        trackSelector = new DefaultTrackSelector(BaseApp.getInstance());
        trackSelector.setParameters(trackSelectorParameters);
        exoPlayer = new SimpleExoPlayer.Builder(BaseApp.getInstance()).build();
        // Both players share this listener, so the callbacks below cannot tell which player fired
        // and rely on type instead.
        exoPlayer.addListener(this);

        exoPlayer1 = new SimpleExoPlayer.Builder(BaseApp.getInstance()).build();
        exoPlayer1.addListener(this);

    }

    private void setOption() {
        initMediaPlayer();
    }

    /**
     * With both URLs present, other plays first and path is kept in otherPath as the single
     * fallback that onPlayerError uses. With one of them empty, the non-empty one plays and no
     * fallback remains. Example: path empty and other set gives other with no fallback.
     */
    public void setDataSource(int type, String path, String other) {
        this.type = type;
        if (type == 3) {
            // Silences the on-demand player before the live one starts, so the two do not play
            // together.
            exoPlayer1.pause();
            if (TextUtils.isEmpty(path)) {
                otherPath = "";
                mIsInitialized = setDataSourceImpl1(exoPlayer, other);
            } else if (TextUtils.isEmpty(other)) {
                otherPath = "";
                mIsInitialized = setDataSourceImpl1(exoPlayer, path);
            } else {
                otherPath = path;
                mIsInitialized = setDataSourceImpl1(exoPlayer, other);
            }
        } else {
            // Mirror case: the live player is paused before exoPlayer1 loads the new item.
            exoPlayer.pause();
            mIsInitialized = setDataSourceImpl(exoPlayer1, path);
        }

    }

    /**
     * Leaves otherPath untouched, so onPlayerError may still use a fallback set by an earlier
     * three-argument call unless stop or release cleared it.
     */
    public void setDataSource(int type, String path) {
        this.type = type;
        if (type == 3) {
            exoPlayer1.pause();
            mIsInitialized = setDataSourceImpl1(exoPlayer, path);
        } else {
            exoPlayer.pause();
            mIsInitialized = setDataSourceImpl(exoPlayer1, path);

        }

    }


    /**
     * Loads path into the given player and starts playback once it is ready. Returns false for an
     * empty path or when building or preparing the source throws. HLS is picked only when the URL
     * ends in m3u8, so a URL with a query string after .m3u8 goes to the progressive source.
     */
    private boolean setDataSourceImpl(ExoPlayer player, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            // Cleared so the next STATE_READY counts as the first for this source.
            mIsPrepared = false;
            isPrepare = false;
            BaseMediaSource mediaSource;
            if (path.endsWith("m3u8")) {
                HlsMediaSource.Factory hlsMediaSourceFactory = new HlsMediaSource.Factory(dataSourceFactory);
                mediaSource = hlsMediaSourceFactory.createMediaSource(Uri.parse(path));
            } else {
                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(path));
            }
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same as setDataSourceImpl, except that m3u8 anywhere in the URL selects HLS, which also
     * matches playlist URLs that carry query parameters.
     */
    private boolean setDataSourceImpl1(ExoPlayer player, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            mIsPrepared = false;
            isPrepare = false;
            BaseMediaSource mediaSource;
            if (path.contains("m3u8")) {
                HlsMediaSource.Factory hlsMediaSourceFactory = new HlsMediaSource.Factory(dataSourceFactory);
                mediaSource = hlsMediaSourceFactory.createMediaSource(Uri.parse(path));
            } else {
                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(path));
            }
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Classifies a URL by scheme and substring, checked in order: rtmp gives 0, http or https
     * containing .flv gives 1, containing .mp4 gives 4, containing .aac gives 5, anything else
     * gives 3. Example: an https URL containing both .flv and .aac returns 1, because the .flv
     * test comes first.
     */
    private int livePlay(String urlData) {
        int type = 3;
        if (urlData.startsWith("rtmp://")) {
            type = 0;
        } else if (
                (urlData.startsWith("http://") || urlData.startsWith("https://"))
                        && urlData.contains(".flv")) {
            type = 1;
        } else if ((urlData.startsWith("http://") || urlData.startsWith("https://"))
                && (urlData.contains(".mp4") || urlData.contains(",mp3"))) {
            type = 4;
        } else if ((urlData.startsWith("http://") || urlData.startsWith("https://"))
                && urlData.contains(".aac")) {
            type = 5;
        }

        return type;
    }


    /**
     * Must be called before any source is loaded, because the listener callbacks use mHandler
     * without a null check.
     */
    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    public boolean isPrepared() {
        return mIsPrepared;
    }

    /**
     * Type 3 does not resume the paused player. It reloads the current item from PlayManager on
     * the UI thread, which also restores its fallback URL through the three-argument
     * setDataSource.
     */
    public void start() {
        if (type == 3) {
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Music music = PlayManager.getPlayingMusic();
                    setDataSource(music.type, music.url, music.url_other);

                }
            });

        } else {
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Resumes the on-demand player and keeps the live one silent.
                    exoPlayer1.setPlayWhenReady(true);
                    exoPlayer.pause();
                }
            });

        }
    }

    public void stop() {
        try {
            // Cleared so that a later error cannot retry a fallback left from an earlier item.
            otherPath = "";
            exoPlayer.stop();
            exoPlayer1.stop();
            mIsInitialized = false;
            mIsPrepared = false;
        } catch (Exception ignored) {
        }
    }

    /**
     * After this the engine cannot play again, since the players are only built from the
     * constructor.
     */
    public void release() {
        otherPath = "";
        exoPlayer.release();
        exoPlayer1.release();
    }

    /**
     * Pauses both players whatever the type. The call is posted to the UI thread, so the pause may
     * take effect after this method returns.
     */
    public void pause() {
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    exoPlayer.pause();
                    exoPlayer1.pause();
                } catch (Exception e) {
                    Log.e("tag", "--------------click error " + e.getMessage());
                }
            }
        });

    }

    /**
     * Reports the player chosen by the last type, since setDataSource pauses the other one.
     */
    public boolean isPlaying() {
        if (type == 3) return exoPlayer.isPlaying();
        return exoPlayer1.isPlaying();
    }

    /**
     * Returns 0 while the length is unknown (not prepared yet) or when the player throws.
     */
    public long duration() {
        try {
            long duration = exoPlayer1.getDuration();
            return duration == C.TIME_UNSET ? 0 : duration;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Position of exoPlayer1 in milliseconds, or 0 if it throws; it does not reflect a type-3
     * stream, which plays on exoPlayer.
     */
    public long position() {
        try {
            return exoPlayer1.getCurrentPosition();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Posted to the UI thread and applied only to exoPlayer1, so seeking does not move a type-3
     * stream.
     */
    public void seek(long whereto) {
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                exoPlayer1.seekTo(whereto);
            }
        });
    }

    public void setVolume(float vol) {
    }

    public void setSpeed(float v) {
        setPlaySpeed(v);
    }


    /**
     * Plain holder pairing an audio id with a track name.
     */
    private class TrackErrorInfo {
        private String audioId;
        private String trackName;

        public TrackErrorInfo(String audioId, String trackName) {
            this.audioId = audioId;
            this.trackName = trackName;
        }

        public String getAudioId() {
            return audioId;
        }

        public void setAudioId(String audioId) {
            this.audioId = audioId;
        }

        public String getTrackName() {
            return trackName;
        }

        public void setTrackName(String trackName) {
            this.trackName = trackName;
        }
    }

    @Override
    public void onPlaybackStateChanged(int changedState) {
        switch (changedState) {
            case Player.STATE_BUFFERING: {
                // The buffered percentage (0 to 100) of exoPlayer1 travels as the obj of message
                // 7, even when the buffering player is exoPlayer.
                Message message = mHandler.obtainMessage(7, exoPlayer1.getBufferedPercentage());
                mHandler.sendMessage(message);
                break;
            }
            case Player.STATE_ENDED: {
                // End of media is ignored for type 3; other types notify the handler.
                if (type != 3) {
                    if (exoPlayer1 != null) {
                        mHandler.sendEmptyMessage(2);
                    } else {
                        mService.get().mWakeLock.acquire(30000);
                        mHandler.sendEmptyMessage(4);
                        mHandler.sendEmptyMessage(3);
                    }
                }
                break;
            }
            case Player.STATE_READY:
                // READY repeats after every buffering pause, so this flag limits message 8 to the
                // first one after a new source.
                if (!mIsPrepared) {
                    mIsPrepared = true;
                    Message message = mHandler.obtainMessage(8);
                    mHandler.sendMessage(message);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.e("tag", "------------onerror " + error.getMessage());
        // Type 3 gets one retry: the fallback is loaded on exoPlayer and otherPath is cleared. A
        // second failure then posts the failure text to EventBus with tag 34.
        mIsInitialized = false;
        if (type == 3) {
            if (!TextUtils.isEmpty(otherPath)) {
                setDataSourceImpl1(exoPlayer, otherPath);
                otherPath = "";
            } else {
                EventBusManager.getInstance().post(AppUtil.getPhoneMsg() + "播放失败" + error.getMessage(), "34");
            }
        } else {
            // Other types report the error text as message 5 after 500 ms.
            Message msg = mHandler.obtainMessage(5, error.getMessage());
            mHandler.sendMessageDelayed(msg, 500);
        }
    }


    /**
     * Applies the speed to exoPlayer1 only, and the result is always false.
     */
    private boolean setPlaySpeed(float speed) {
        PlaybackParameters p = new PlaybackParameters(speed);
        exoPlayer1.setPlaybackParameters(p);
        return false;
    }

    public void OpenVolume() {

    }

}
