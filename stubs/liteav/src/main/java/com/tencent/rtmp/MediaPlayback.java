// Part of the LiteAV stand-in: the playback both players share. It plays the URL with
// android.media.MediaPlayer and turns its callbacks into LiteAV play events: prepared, begin,
// first frame, resolution, progress at the configured interval, end, and a network error when
// the source cannot be opened or played.
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

class MediaPlayback {
    interface EventSink {
        void onEvent(int event, Bundle param);
    }

    private final Context context;
    private final EventSink sink;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private boolean prepared;
    private boolean paused;
    private boolean autoPlay = true;
    private boolean mute;
    private float rate = 1f;
    private int progressInterval = 500;
    private Map<String, String> headers;
    /** Set while the player is to go on playing (started, not paused, not ended). */
    private boolean playing;
    /** Set once the current source has started playing. */
    private boolean started;
    /** Buffered share of the source in percent (a local file is all there). */
    private int bufferPercent;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (player == null || !playing) {
                return;
            }
            reportProgress();
            handler.postDelayed(this, progressInterval);
        }
    };

    MediaPlayback(Context context, EventSink sink) {
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.sink = sink;
    }

    void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    void setProgressInterval(int ms) {
        progressInterval = ms > 0 ? ms : 500;
    }

    void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    int start(String url) {
        stop();
        if (url == null || url.isEmpty()) {
            return -1;
        }
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        prepared = false;
        started = false;
        paused = !autoPlay;
        mp.setOnPreparedListener(p -> {
            if (p != player) {
                return;
            }
            prepared = true;
            applyVolume();
            sink.onEvent(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, message("prepared"));
            if (!paused) {
                begin(true);
            }
        });
        bufferPercent = url.startsWith("http") || url.startsWith("rtmp") ? 0 : 100;
        mp.setOnBufferingUpdateListener((p, percent) -> bufferPercent = percent);
        mp.setOnVideoSizeChangedListener((p, width, height) -> {
            if (p != player || width <= 0 || height <= 0) {
                return;
            }
            Bundle b = message("resolution changed");
            b.putInt(TXLiveConstants.EVT_PARAM1, width);
            b.putInt(TXLiveConstants.EVT_PARAM2, height);
            sink.onEvent(TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION, b);
        });
        mp.setOnCompletionListener(p -> {
            if (p != player) {
                return;
            }
            playing = false;
            handler.removeCallbacks(progressTick);
            reportProgress();
            sink.onEvent(TXLiveConstants.PLAY_EVT_PLAY_END, message("play end"));
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (p == player) {
                fail("play error " + what + "/" + extra);
            }
            return true;
        });
        // Android's MediaPlayer cannot play RTMP, which LiteAV's live player does play. An rtmp
        // URL therefore ends in fail(), either from the catch below or from the error listener,
        // and reaches the listener as the net-disconnect error.
        try {
            Uri uri = Uri.parse(url);
            if (context != null && (headers != null || uri.getScheme() != null && !uri.getScheme().equals("file"))) {
                mp.setDataSource(context, uri, headers);
            } else {
                mp.setDataSource(uri.getScheme() == null ? url : uri.getPath());
            }
            mp.prepareAsync();
        } catch (Exception | LinkageError e) {
            handler.post(() -> {
                if (mp == player) {
                    fail("cannot open " + url + ": " + e);
                }
            });
        }
        return 0;
    }

    /** Starts or resumes playing; the first frame is reported only at the first start. */
    private void begin(boolean first) {
        MediaPlayer mp = player;
        mp.start();
        applyRate();
        playing = true;
        started = true;
        sink.onEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, message("play begin"));
        // LiteAV sends this event when the first video key frame arrives. Here it follows
        // MediaPlayer.start at once, so it also comes for a source that has no video.
        if (first) {
            sink.onEvent(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, message("first frame"));
        }
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }

    private void fail(String msg) {
        playing = false;
        handler.removeCallbacks(progressTick);
        release();
        sink.onEvent(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, message(msg));
    }

    private void reportProgress() {
        if (player == null || !prepared) {
            return;
        }
        int position = safePosition();
        int duration = safeDuration();
        Bundle b = message("progress");
        b.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, position);
        b.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, duration);
        b.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, position / 1000);
        b.putInt(TXLiveConstants.EVT_PLAY_DURATION, duration / 1000);
        sink.onEvent(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, b);
    }

    private static Bundle message(String msg) {
        Bundle b = new Bundle();
        b.putString(TXLiveConstants.EVT_MSG, msg);
        return b;
    }

    void pause() {
        paused = true;
        if (player != null && prepared && playing) {
            player.pause();
            playing = false;
            handler.removeCallbacks(progressTick);
        }
    }

    void resume() {
        paused = false;
        if (player != null && prepared && !playing) {
            begin(!started);
        }
    }

    /** @param seconds position in seconds */
    void seek(float seconds) {
        if (player != null && prepared) {
            player.seekTo(Math.max(0, (int) (seconds * 1000)));
            reportProgress();
        }
    }

    boolean isPlaying() {
        return player != null && playing;
    }

    void setMute(boolean mute) {
        this.mute = mute;
        applyVolume();
    }

    void setRate(float rate) {
        this.rate = rate;
        applyRate();
    }

    private void applyVolume() {
        if (player != null) {
            float v = mute ? 0f : 1f;
            player.setVolume(v, v);
        }
    }

    private void applyRate() {
        if (player != null && prepared && playing && rate != 1f) {
            try {
                player.setPlaybackParams(new PlaybackParams().setSpeed(rate));
            } catch (RuntimeException e) {
                // the device cannot change the speed: plays at normal speed
            }
        }
    }

    /** Seconds. */
    float getCurrentPlaybackTime() {
        return player != null && prepared ? safePosition() / 1000f : 0f;
    }

    /** Seconds. */
    float getDuration() {
        return player != null && prepared ? safeDuration() / 1000f : 0f;
    }

    /** Seconds. */
    float getPlayableDuration() {
        if (player == null || !prepared) {
            return 0f;
        }
        return Math.max(safePosition(), safeDuration() * bufferPercent / 100) / 1000f;
    }

    private int safePosition() {
        try {
            return Math.max(0, player.getCurrentPosition());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private int safeDuration() {
        try {
            return Math.max(0, player.getDuration());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    void stop() {
        playing = false;
        handler.removeCallbacks(progressTick);
        release();
    }

    private void release() {
        MediaPlayer mp = player;
        player = null;
        prepared = false;
        if (mp != null) {
            try {
                mp.reset();
                mp.release();
            } catch (RuntimeException e) {
                // already released
            }
        }
    }
}
