// Stand-in for Gridsum VideoTracker: makes play sessions (see play.Play); nothing is sent to Gridsum's cloud.
package com.gridsum.videotracker;

import android.content.Context;

import com.gridsum.videotracker.entity.VideoInfo;
import com.gridsum.videotracker.play.LivePlay;
import com.gridsum.videotracker.play.VodPlay;
import com.gridsum.videotracker.provider.ILiveInfoProvider;
import com.gridsum.videotracker.provider.IVodInfoProvider;

public class VideoTracker {
    private static VideoTracker instance;
    private static String mfrs;
    private static String device;
    private static String chip;

    private VideoTracker() {
    }

    /**
     * Profile ids and context are dropped and one tracker serves every call; the Gridsum SDK
     * reports to the profiles it gets.
     */
    public static synchronized VideoTracker getInstance(String vodProfileId, String siteProfileId, Context context) {
        if (instance == null) {
            instance = new VideoTracker();
        }
        return instance;
    }

    public static void setMfrs(String value) {
        mfrs = value;
    }

    public static void setDevice(String value) {
        device = value;
    }

    public static void setChip(String value) {
        chip = value;
    }

    public VodPlay newVodPlay(VideoInfo videoInfo, IVodInfoProvider provider) {
        return new VodPlay(videoInfo, provider);
    }

    public LivePlay newLivePlay(VideoInfo videoInfo, ILiveInfoProvider provider) {
        return new LivePlay(videoInfo, provider);
    }
}
