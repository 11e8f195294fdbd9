// Stand-in for LiteAV's live pusher. Pushing needs LiteAV's encoder and a licence, which are
// not here: starting a push is refused (-5, licence check failed) and background music reports
// that it finished with an error.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    public interface OnBGMNotify {
        void onBGMStart();

        void onBGMProgress(long progress, long duration);

        void onBGMComplete(int err);
    }

    private OnBGMNotify bgmNotify;
    private TXCloudVideoView previewView;

    public TXLivePusher(Context context) {
    }

    /**
     * Only keeps the view; no camera preview starts, unlike LiteAV.
     */
    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        previewView = null;
    }

    /** @return -5: the licence check fails, nothing is pushed */
    public int startPusher(String url) {
        return -5;
    }

    public void stopPusher() {
    }

    public boolean isPushing() {
        return false;
    }

    public void setBGMNofify(OnBGMNotify notify) {
        bgmNotify = notify;
    }

    /** No push runs, so the music cannot be mixed in: reports completion with an error. */
    public boolean playBGM(String path) {
        OnBGMNotify n = bgmNotify;
        if (n != null) {
            new Handler(Looper.getMainLooper()).post(() -> n.onBGMComplete(-1));
        }
        return false;
    }

    public boolean stopBGM() {
        return false;
    }
}
