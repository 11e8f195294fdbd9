/*
 * Holds one VideoTracker for the process and builds the VideoInfo objects and play sessions that
 * the playback proxies report through. getInstance creates the helper on first use with the
 * Context passed at that moment; later contexts are ignored. getVideoInfo reads the current item
 * from Constants, the web channel from TrackerPath and device details from DeviceUtil, and sets
 * the tracker's static device attributes on every call.
 */
package com.dravovel.xlyt.components.useraction;

import android.content.Context;

import com.gridsum.videotracker.VideoTracker;
import com.gridsum.videotracker.entity.VideoInfo;
import com.gridsum.videotracker.play.LivePlay;
import com.gridsum.videotracker.play.VodPlay;
import com.gridsum.videotracker.provider.ILiveInfoProvider;
import com.gridsum.videotracker.provider.IVodInfoProvider;
import com.solvitor.sdk.util.YLog;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.homepage.CntCenteApp;
import com.dravovel.xlyt.util.DeviceUtil;

/**
 * 获取VideoTracker实例
 */
public class VideoTrackerHelper {

    private static VideoTrackerHelper mHelper;
    private VideoTracker tracker;

    public VideoTrackerHelper(Context context) {
        tracker = VideoTracker.getInstance("YOUR_VOD_PROFILE_ID", "YOUR_SITE_PROFILE_ID", context);
    }

    public static VideoTrackerHelper getInstance(Context context) {
        if (mHelper == null) {
            mHelper = new VideoTrackerHelper(context);
        }

        return mHelper;
    }

    /**
     * The two getVodPlay overloads differ only by provider type: an IVodInfoProvider yields a
     * VodPlay and an ILiveInfoProvider yields a LivePlay.
     */
    public VodPlay getVodPlay(VideoInfo videoInfo, IVodInfoProvider iVodInfoProvider) {
        return tracker.newVodPlay(videoInfo, iVodInfoProvider);
    }

    public LivePlay getVodPlay(VideoInfo videoInfo, ILiveInfoProvider iVodInfoProvider) {
        return tracker.newLivePlay(videoInfo, iVodInfoProvider);
    }

    /**
     * 获取VideoInfo
     *
     * @param clickFromWhere
     * @param isCustomAttr   是否自定义数据收集字段
     * @return
     */
    public VideoInfo getVideoInfo(int clickFromWhere, boolean isCustomAttr) {
        VideoInfo videoInfo = new VideoInfo("123456");
        /**
         * 自定义数据收集字段赋值
         */
        if (isCustomAttr) {//自定义视频属性是否正确接入，测试时使用
            // A clickFromWhere of 1 reads Constants.curEntity and 2 reads Constants.curSong, which
            // must be non-null for that value; any other value leaves VideoID, VideoName, VideoUrl
            // and VideoTVChannel as the constructor set them.
            if (clickFromWhere == 1) {
                videoInfo.VideoID = Constants.curEntity.getId();
                videoInfo.VideoName = Constants.curEntity.getBroadcastName();
                videoInfo.VideoUrl = Constants.curEntity.getPlayUrl();
                videoInfo.VideoTVChannel = Constants.curEntity.getBroadcastName();
            } else if (clickFromWhere == 2) {
                videoInfo.VideoID = Constants.curSong.getId();
                videoInfo.VideoName = Constants.curSong.getName();
                videoInfo.VideoUrl = Constants.curSong.getPlayUrl();
                videoInfo.VideoTVChannel = Constants.curSong.getName();
            }
        } else {
            // Same as the branches above except that VideoTVChannel is "-" instead of the item
            // name, so isCustomAttr changes only that field.
            if (clickFromWhere == 1) {
                videoInfo.VideoID = Constants.curEntity.getId();
                videoInfo.VideoName = Constants.curEntity.getBroadcastName();
                videoInfo.VideoUrl = Constants.curEntity.getPlayUrl();
                videoInfo.VideoTVChannel = "-";
            } else if (clickFromWhere == 2) {
                videoInfo.VideoID = Constants.curSong.getId();
                videoInfo.VideoName = Constants.curSong.getName();
                videoInfo.VideoUrl = Constants.curSong.getPlayUrl();
                videoInfo.VideoTVChannel = "-";
            }
        }
        /**
         * 自定义数据收集字段赋值
         */
        videoInfo.VideoOriginalName = "-";
        videoInfo.Cdn = "ali";
        // Every "null" substring is replaced, so the text "null" becomes "-" and "null/news"
        // becomes "-/news"; TrackerPath.videoWebChannel itself must be non-null.
        videoInfo.VideoWebChannel = TrackerPath.videoWebChannel.replace("null", "-");
        videoInfo.extendProperty1 = "花生FMAPP_Android";
        videoInfo.extendProperty2 = "花生FMAPP_Android_" + CntCenteApp.getAppVersionName();
        videoInfo.extendProperty3 = DeviceUtil.getNetworkType(CntCenteApp.getInstance());
        // These three setters are static on VideoTracker, so they apply to the whole tracker and
        // are set again on each getVideoInfo call.
        VideoTracker.setMfrs(DeviceUtil.getPhoneModel());
        VideoTracker.setDevice("Android");
        VideoTracker.setChip("Android_" + DeviceUtil.getBuildVersion());

        YLog.e("MobileAppTrackervideoWebChannel = " + videoInfo.VideoWebChannel);
        YLog.e("MobileAppTrackervideoInfo.VideoID = " + videoInfo.VideoID + "videoInfo.VideoName = " + videoInfo.VideoName + "videoInfo.VideoTVChannel = " + videoInfo.VideoTVChannel + "videoInfo.VideoUrl = " + videoInfo.VideoUrl);

        return videoInfo;
    }

}
