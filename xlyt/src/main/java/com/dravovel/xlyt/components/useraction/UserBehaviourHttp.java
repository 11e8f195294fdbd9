/*
 * Static wrappers that pass counting requests to CountBehaviorApi and live-play records to
 * LiveInteractiveApi, sending the user id when a user model exists and Constants.MAC otherwise.
 * liveListenTimeRecord keeps state across calls in private static fields. A first upload with an
 * empty playId creates a record whose id goes to TrackerPath.recordId. Later uploads that carry a
 * playId reuse the user, column and program remembered from that first successful upload.
 */
package com.dravovel.xlyt.components.useraction;

import android.content.Context;
import android.text.TextUtils;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YLog;
import com.dravovel.xlyt.Api.countBehavior.CountBehaviorApi;
import com.dravovel.xlyt.Api.live.LiveInteractiveApi;
import com.dravovel.xlyt.Api.live.mode.LiveListenTimeBean;
import com.dravovel.xlyt.constant.Constants;

public class UserBehaviourHttp {

    /**
     * Video status strings are "0" for live and "1" for replay. The PROGRAM_* and VIDEO_* codes
     * below are separate sets that reuse the same strings for different actions: "5" is both
     * PROGRAM_CLICK_COUNT and VIDEO_PRAISE, so a value means nothing without knowing its set.
     */
    public static final String STATUS_VIDEO_LIVE = "0";//在直播 中

    public static final String STATUS_VIDEO_REPLAY = "1";//在重播中

    //节目点击
    public static final String PROGRAM_CLICK_COUNT = "5";

    //点赞
    public static final String PROGRAM_PRAISE = "9";

    //投票
    public static final String PROGRAM_VOTE = "10";

    //送花（积分有关）
    public static final String PROGRAM_FLOWER = "1";

    //评论
    public static final String PROGRAM_COMMENT = "8";

    //送礼物
    public static final String PROGRAM_GIFT = "11";


    //节目点击数
    public static final String VIDEO_CLICK_COUNT = "2";

    //节目退出数（广播退出统计秒用）
    public static final String VIDEO_EXIT_COUNT = "3";

    //点赞
    public static final String VIDEO_PRAISE = "5";

    //评论
    public static final String VIDEO_COMMENT = "4";

    //投票
    public static final String VIDEO_VOTE = "6";

    //送花（积分有关）
    public static final String VIDEO_FLOWER = "7";

    //送礼物
    public static final String VIDEO_GIFT = "8";
    /**
     * oldUserId, oldColumnId and oldProgramId are written only in the liveListenTimeRecord success
     * callback for a first upload, and read by later uploads that carry a playId; they are null
     * until that first upload succeeds.
     */
    private static String oldUserId = null;
    /**
     * Recomputed at the start of each liveListenTimeRecord call, and also read by its response
     * callback.
     */
    private static String appUserId = null;
    private static String oldColumnId = null;
    private static String oldProgramId = null;


    /**
     * 用户中心签到功能
     *
     * @param titile
     */
    public static void User_App(String titile, Context mCtx) {
        CountBehaviorApi.getInstance().countApp(mCtx, titile);
    }

    /**
     * 用户进入的栏目
     *
     * @param freqPathcode
     * @param freqName
     * @param keyWord
     */
    public static void User_Freq(String freqPathcode, String freqName, String keyWord) {
        CountBehaviorApi.getInstance().countFreq(freqPathcode, freqName, keyWord);
    }

    /**
     * 精选点击的专辑
     *
     * @param freqPathcode
     * @param freqName
     * @param keyWord
     */
    public static void User_Album(String freqPathcode, String freqName, String keyWord) {
        CountBehaviorApi.getInstance().countAlbum(freqPathcode, freqName, keyWord);
    }

    /**
     * 精选播放的单曲
     *
     * @param freqPathcode
     * @param freqName
     */
    public static void User_Single(String freqPathcode, String freqName, String programPathCode, String programName, String keyWord) {
        CountBehaviorApi.getInstance().countSingle(freqPathcode, freqName, programPathCode, programName, keyWord);
    }


    /**
     * 精选点击的资讯或者新闻
     *
     * @param newsPathCode
     * @param newsName
     * @param keyWord
     */
    public static void User_News(String newsPathCode, String newsName, String keyWord) {
        CountBehaviorApi.getInstance().countNews(newsPathCode, newsName, keyWord);
    }

    /**
     * 功能圈操作量
     *
     * @param moduleCode
     * @param moduleName
     * @param keyWord
     */
    public static void User_Modules(String moduleCode, String moduleName, String keyWord) {
        CountBehaviorApi.getInstance().countModules(moduleCode, moduleName, keyWord);
    }


    /**
     * 记录播放时长
     *
     * @param playState
     * @param freqPathCode
     * @param freqName
     * @param duration
     */
    public static void User_Duration(String playState, String freqPathCode, String freqName, String duration) {
        CountBehaviorApi.getInstance().countDuration(playState, freqPathCode, freqName, duration);
    }

    /**
     * 统计直播状态
     *
     * @param playState
     * @param freqPathcode
     * @param freqName
     * @param programPathcode
     * @param programName
     */
    public static void User_Program(String playState, String freqPathcode, String freqName, String programPathcode, String programName) {
        CountBehaviorApi.getInstance().countProgram(playState, freqPathcode, freqName, programPathcode, programName);
        // The column path code and name are passed as such, with the play state as the keyword.
        User_Freq(freqPathcode, freqName, playState);
    }

    /**
     * 视频模块特殊统计
     *
     * @param mediaId
     * @param mediaName
     * @param keyWord
     * @param mediaType
     */
    public static void countVideo(String mediaId, String mediaName, String keyWord, String mediaType) {
        CountBehaviorApi.getInstance().countVideo(mediaId, mediaName, keyWord, mediaType);
    }

    /**
     * 分享行为
     *
     * @param userId
     * @param areaTimeNumber
     * @param shareBusinessCode
     * @param shareBusinessId
     * @param shareBusinessType
     * @param shareTrench
     */
    public static void User_Share(String userId, String areaTimeNumber, String shareBusinessCode,
                                  String shareBusinessId, int shareBusinessType, int shareTrench) {
        CountBehaviorApi.getInstance().countShare(userId, areaTimeNumber, shareBusinessCode, shareBusinessId,
                shareBusinessType, shareTrench);
    }

    /**
     * 直播记录播放状态
     *
     * @param columnId
     * @param programId
     * @param resourceId
     * @param businessType
     */
    public static void liveRecord(String columnId, String programId, String resourceId, int businessType) {
        String phoneNum;
        // The user id is used only when a user model exists and Constants.isLogin is true;
        // otherwise the MAC string identifies the device.
        if (Constants.userMode != null && Constants.isLogin) {
            phoneNum = Constants.userMode.getId();
        } else {
            phoneNum = Constants.MAC;
        }
        // A new LiveInteractiveApi is created on each call; no instance is kept.
        LiveInteractiveApi liveInteractiveApi = new LiveInteractiveApi();
        liveInteractiveApi.record(phoneNum, columnId, programId, resourceId, businessType);
    }

    /**
     * 直播播放时长记录
     *
     * @param listenTime
     */
    public static void liveListenTimeRecord(final Context context, String columnId, String programId, final long listenTime, final String playId) {
        // Captured before the parameters are overwritten below, so the callback remembers the
        // caller's column and program, not the substituted ones.
        final String finalColumnId = columnId;
        final String columnProgramId = programId;
        // Unlike liveRecord, this checks only userMode and not isLogin.
        if (Constants.userMode != null) {
            appUserId = Constants.userMode.getId();
        } else {
            appUserId = Constants.MAC;
        }
        // With a playId, the net effect is appUserId = oldUserId whichever way the comparison
        // goes; oldUserId must be non-null here, so a call with a playId needs an earlier
        // successful call without one.
        if (!TextUtils.isEmpty(playId)) {
            if (!oldUserId.equals(appUserId)) {
                appUserId = oldUserId;
            }
        }
        // Follow-up uploads ignore the column and program arguments and reuse the remembered ones,
        // so every upload with a playId sends the same user, column and program as the first.
        if (!TextUtils.isEmpty(playId)) {
            columnId = oldColumnId;
            programId = oldProgramId;
        }
        YLog.e("liveListenTimeRecord : columnId = " + columnId + " ,programId = " + programId + " ,listenTime = " + listenTime + " ,recordId = " + playId);
        LiveInteractiveApi liveInteractiveApi = new LiveInteractiveApi();
        // listenTime is sent as a decimal string, for example 125000L as "125000"; playId is
        // passed as given and is empty on a first upload.
        liveInteractiveApi.uploadListenTime(context, appUserId, columnId, String.valueOf(listenTime), programId, playId, new CallBack<LiveListenTimeBean>(context) {
            @Override
            public void onResultOk(LiveListenTimeBean bean) {
                super.onResultOk(bean);
                // Only a first upload (empty playId) updates the stored record id and the
                // remembered values; responses to later uploads change nothing here.
                if (TextUtils.isEmpty(playId)) {
                    TrackerPath.recordId = bean.getId();
                    oldUserId = appUserId;
                    oldColumnId = finalColumnId;
                    oldProgramId = columnProgramId;
                }
            }
        });
    }
}
