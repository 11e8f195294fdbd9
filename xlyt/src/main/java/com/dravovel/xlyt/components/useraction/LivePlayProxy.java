/*
 * Forwards live-stream playback events to a LivePlay tracking session taken from the shared
 * VideoTrackerHelper, and logs each call. When no session was created, each forward is skipped but
 * the log line is still written.
 */
package com.dravovel.xlyt.components.useraction;

import android.content.Context;

import com.gridsum.videotracker.entity.LiveMetaInfo;
import com.gridsum.videotracker.entity.VideoInfo;
import com.gridsum.videotracker.entity.VodMetaInfo;
import com.gridsum.videotracker.play.LivePlay;
import com.gridsum.videotracker.provider.ILiveInfoProvider;
import com.solvitor.sdk.util.YLog;

/**
 * 直播视频采集
 */
public class LivePlayProxy implements IVideoTracer {
    private LivePlay livePlay;
    public static final String TAG = "直播";
    public static final String TAG_LOG = "直播";


    /**
     * The provider is an ILiveInfoProvider, so overload resolution picks the
     * VideoTrackerHelper.getVodPlay variant that returns a LivePlay.
     */
    public LivePlayProxy(Context context, VideoInfo videoInfo, ILiveInfoProvider iVodInfoProvider) {
        livePlay = VideoTrackerHelper.getInstance(context).getVodPlay(videoInfo, iVodInfoProvider);
    }


    public void beginPreparing() {
        if (livePlay != null) {
            livePlay.beginPerparing();
        }
        YLog.e(TAG_LOG + "beginPreparing()");
    }

    /**
     * Live sessions take LiveMetaInfo; this VodMetaInfo overload forwards nothing.
     */
    @Override
    public void endPreparing(Boolean availability, VodMetaInfo vodMetaInfo) {

    }

    @Override
    public void endPreparing(Boolean availability, LiveMetaInfo vodMetaInfo) {
        if (livePlay != null) {
            livePlay.endPerparing(availability, vodMetaInfo);
        }
        YLog.e(TAG_LOG + "endPreparing(): " + availability);
    }

    @Override
    public void onStateChanged(String state) {
        if (livePlay != null) {
            livePlay.onStateChanged(state);
        }
        YLog.e(TAG_LOG + "onStateChanged(): " + state);
    }

    /**
     * Each call starts a new thread so the caller returns at once; nothing orders that thread
     * against later calls on this proxy.
     */
    public void endPlay(final Boolean isSeek) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (livePlay != null) {
                    livePlay.endPlay(isSeek);
                }
                YLog.e(TAG_LOG + "endPlay(): " + String.valueOf(isSeek));
            }
        }).start();
    }

    public void setVisibility(boolean b) {
        if (livePlay != null) {
            livePlay.setVisibility(b);
        }
        YLog.e(TAG_LOG + "setVisibility(): " + b);
    }
}
