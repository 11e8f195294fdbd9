// Stand-in for LiteAV's VOD player: plays through android.media.MediaPlayer (see MediaPlayback)
// and reports prepared, begin, progress, end and errors to the ITXVodPlayListener.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private final MediaPlayback playback;
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private TXVodPlayConfig config;
    private int renderMode;
    private int renderRotation;

    public TXVodPlayer(Context context) {
        playback = new MediaPlayback(context, (event, param) -> {
            ITXVodPlayListener l = listener;
            if (l != null) {
                l.onPlayEvent(this, event, param);
            }
        });
    }

    /**
     * Stored only; the view is never handed to playback, so no picture is rendered into it.
     */
    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
        if (config != null) {
            playback.setProgressInterval(config.progressInterval);
            playback.setHeaders(config.headers);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        playback.setAutoPlay(autoPlay);
    }

    /** @return 0 when playback starts, -1 for an empty URL */
    public int startPlay(String url) {
        return playback.start(url);
    }

    /**
     * clearLastFrame is ignored.
     */
    public int stopPlay(boolean clearLastFrame) {
        playback.stop();
        return 0;
    }

    public void pause() {
        playback.pause();
    }

    public void resume() {
        playback.resume();
    }

    /** @param seconds position in seconds */
    public void seek(float seconds) {
        playback.seek(seconds);
    }

    public boolean isPlaying() {
        return playback.isPlaying();
    }

    public void setMute(boolean mute) {
        playback.setMute(mute);
    }

    public void setRate(float rate) {
        playback.setRate(rate);
    }

    public void setRenderMode(int mode) {
        // Stored only; nothing here reads renderMode or renderRotation.
        renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    /** Decoding is the platform's here; the flag is accepted. */
    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    /** Seconds. */
    public float getCurrentPlaybackTime() {
        return playback.getCurrentPlaybackTime();
    }

    /** Seconds. */
    public float getDuration() {
        return playback.getDuration();
    }

    /** Seconds. */
    public float getPlayableDuration() {
        return playback.getPlayableDuration();
    }
}
