/*
 * Forwards on-demand playback events to a VodPlay session taken from the shared
 * VideoTrackerHelper, and logs each one. Unlike LivePlayProxy, it has no null checks, so the
 * session the helper returns must be non-null for any method to work.
 */
package com.dravovel.xlyt.components.useraction;

import android.content.Context;

import com.gridsum.videotracker.entity.LiveMetaInfo;
import com.gridsum.videotracker.entity.VideoInfo;
import com.gridsum.videotracker.entity.VodMetaInfo;
import com.gridsum.videotracker.play.VodPlay;
import com.gridsum.videotracker.provider.IVodInfoProvider;
import com.solvitor.sdk.util.YLog;

/**
 * 点播视频采集
 */
public class VodPlayProxy implements IVideoTracer {
    private VodPlay vodPlay;
    public static final String TAG = "点播";
    public static final String TAG_LOG = "点播";


    public VodPlayProxy(Context context, VideoInfo videoInfo, IVodInfoProvider iVodInfoProvider) {
        vodPlay = VideoTrackerHelper.getInstance(context).getVodPlay(videoInfo, iVodInfoProvider);
    }


    public void beginPreparing() {
        vodPlay.beginPerparing();
        YLog.e(TAG_LOG + "beginPreparing()");
    }

    /**
     * vodMetaInfo must be non-null, because its videoDuration is read for the log after the
     * tracker call.
     */
    public void endPreparing(Boolean isSuccess, VodMetaInfo vodMetaInfo) {
        vodPlay.endPerparing(isSuccess, vodMetaInfo);
        YLog.e(TAG_LOG + "endPreparing(): " + isSuccess + ", duration: " + vodMetaInfo.videoDuration);
    }

    /**
     * On-demand sessions take VodMetaInfo; this live overload does nothing.
     */
    @Override
    public void endPreparing(Boolean availability, LiveMetaInfo vodMetaInfo) {

    }

    @Override
    public void onStateChanged(String state) {
        vodPlay.onStateChanged(state);
        YLog.e(TAG_LOG + "onStateChanged(): " + state);
    }

    /**
     * Each call starts a new thread so the caller is not held up; nothing orders that thread
     * against later calls on this proxy.
     */
    public void endPlay(final Boolean isSeek) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                vodPlay.endPlay(isSeek);
                YLog.e(TAG_LOG + "endPlay(): " + String.valueOf(isSeek));
            }
        }).start();
    }

    public void setVisibility(boolean b) {
        vodPlay.setVisibility(b);
        YLog.e(TAG_LOG + "setVisibility(): " + b);
    }
}
