// Stand-in for LiteAV UGC's camera recorder. There is no camera pipeline and no licence here:
// the preview shows nothing, starting or resuming a recording is refused with -5 (licence
// check failed), zoom and torch are unavailable.
package com.tencent.ugc;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXUGCRecord {
    /** Custom video processing hook (no processing runs here). */
    public interface VideoCustomProcessListener {
    }

    private static TXUGCRecord instance;

    private final TXUGCPartsManager partsManager = new TXUGCPartsManager();
    private TXRecordCommon.ITXVideoRecordListener recordListener;
    private VideoCustomProcessListener processListener;
    private TXCloudVideoView previewView;
    private TXRecordCommon.TXUGCSimpleConfig config;
    private int recordSpeed;
    private int aspectRatio;
    private int homeOrientation;
    private int renderRotation;
    private boolean front;

    private TXUGCRecord() {
    }

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) {
            instance = new TXUGCRecord();
        }
        return instance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        recordListener = listener;
    }

    public void setVideoProcessListener(VideoCustomProcessListener listener) {
        processListener = listener;
    }

    /**
     * Stores config and view and returns 0, but no camera opens and the view shows nothing.
     */
    public int startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView view) {
        this.config = config;
        this.previewView = view;
        this.front = config != null && config.isFront;
        return 0;
    }

    public void stopCameraPreview() {
        previewView = null;
    }

    /** @return -5: the licence check fails, nothing is recorded */
    public int startRecord(String videoPath, String partsFolder, String coverPath) {
        return -5;
    }

    /** @return -5: the licence check fails, nothing is recorded */
    public int resumeRecord() {
        return -5;
    }

    /** @return -1: no recording is running */
    public int pauseRecord() {
        return -1;
    }

    /** @return -1: no recording is running */
    public int stopRecord() {
        return -1;
    }

    public TXUGCPartsManager getPartsManager() {
        return partsManager;
    }

    public void setRecordSpeed(int speed) {
        recordSpeed = speed;
    }

    public void setAspectRatio(int ratio) {
        aspectRatio = ratio;
    }

    public void setHomeOrientation(int orientation) {
        homeOrientation = orientation;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    /**
     * Only records the side and returns true; no camera switches.
     */
    public boolean switchCamera(boolean isFront) {
        front = isFront;
        return true;
    }

    /** No torch: always false. */
    public boolean toggleTorch(boolean enable) {
        return false;
    }

    /** No camera: 0, so zooming is not possible. */
    public int getMaxZoom() {
        return 0;
    }

    public boolean setZoom(int value) {
        return false;
    }

    /**
     * Does nothing; there is no camera to focus.
     */
    public void setFocusPosition(float eventX, float eventY) {
    }

    public boolean pauseBGM() {
        return false;
    }

    public boolean stopBGM() {
        return false;
    }

    /**
     * Clears the listeners and view but keeps the shared instance and its parts manager.
     */
    public void release() {
        recordListener = null;
        processListener = null;
        previewView = null;
    }
}
