// Stand-in for LiteAV's live player: plays the stream URL through android.media.MediaPlayer
// (see MediaPlayback) and reports begin, first frame, progress, end and errors to the
// ITXLivePlayListener. A stream the platform cannot open (e.g. rtmp) reports a network error.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bitmap);
    }

    private final MediaPlayback playback;
    private ITXLivePlayListener listener;
    private TXCloudVideoView playerView;
    private TXLivePlayConfig config;
    private int renderMode;
    private int renderRotation;

    public TXLivePlayer(Context context) {
        playback = new MediaPlayback(context, (event, param) -> {
            ITXLivePlayListener l = listener;
            if (l != null && event != TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
                l.onPlayEvent(event, param);
            }
        });
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setAutoPlay(boolean autoPlay) {
        playback.setAutoPlay(autoPlay);
    }

    /** @return 0 when playback starts, -1 for an empty URL */
    public int startPlay(String url, int playType) {
        // playType is ignored here, while LiteAV uses it to pick the stream protocol.
        return playback.start(url);
    }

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

    /** @param seconds position in seconds (recorded streams) */
    public int seek(int seconds) {
        playback.seek(seconds);
        return 0;
    }

    public boolean isPlaying() {
        return playback.isPlaying();
    }

    public void setMute(boolean mute) {
        playback.setMute(mute);
    }

    public void setRenderMode(int mode) {
        // Stored only; nothing here reads renderMode or renderRotation, so neither changes the
        // picture.
        renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public boolean enableHardwareDecode(boolean enable) {
        // The flag is ignored and true is always returned.
        return true;
    }

    /** Draws the player view as it is now; null when there is no view or it has no size. */
    public void snapshot(ITXSnapshotListener snapshotListener) {
        // Copies the view as it is drawn, not a decoded video frame as LiteAV does.
        TXCloudVideoView view = playerView;
        Bitmap bitmap = null;
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
        }
        Bitmap result = bitmap;
        new Handler(Looper.getMainLooper()).post(() -> snapshotListener.onSnapshot(result));
    }
}
