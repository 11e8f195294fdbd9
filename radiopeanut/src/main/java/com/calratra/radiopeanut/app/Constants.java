/*
 * Holds fixed settings and mutable static fields that screens and trackers read and write
 * directly. The final values are computed once, when the class is first loaded: the web host may
 * be overridden by a system property, and the image path is built from the external storage
 * directory at that moment. The non-final fields start empty or at their defaults and change
 * whenever any code assigns them; nothing here resets them, so a value lasts until it is
 * overwritten or the process ends.
 */
package com.calratra.radiopeanut.app;

import android.os.Environment;

import com.calratra.radiopeanut.mvp.modle.AppAgreement;

/**
 * App-wide settings and the state the screens share: the agreement titles loaded at start, the
 * last played or watched item of each kind (as JSON, for the trackers and the mini player), and
 * the tracker's current content type and stop reasons.
 */
public class Constants {

    /** Web pages of the station (H5 news, spaces, apply pages); the property points it at a local server. */
    public static final String URL_WEB_HOST = System.getProperty("radiopeanut.webHost", "https://api.station.example/");
    /** Part of the host of the station's own links (an ad whose url lacks it opens in the web view). */
    public static final String AREA = "station.example";
    /** Picture shared when the shared item has none. */
    public static String SHARE_IMAGE_URL = "";
    /** Saved pictures. */
    public static final String PATH_IMG = Environment.getExternalStorageDirectory().getPath() + "/fm/image/";
    /** Pictures under this size (KB) are uploaded without compression. */
    public static final int DEFAULT_SIZE = 100;
    /** 1: the start screen ad shows once a day. */
    public static final int ADV_TYPE = 1;
    /** Whether the server's grey (mourning) mode may be applied. */
    public static boolean canGray = true;
    public static boolean showPrivateMessage = true;

    /** User and privacy agreement titles and links (user/agreementSetting). */
    public static AppAgreement APP_AGREEMENT;

    /** Page name the trackers report for the current screen. */
    public static String currentActivity = "";
    /** Content type of what is playing, for the trackers ("音频", "音频专辑", "电台直播"…). */
    public static String TRACK_CONTENT_TYPE = "";
    public static String PRE_SEARCH_CHANNEL = "";
    /** TinyPref key of the last maintenance notice (MaintainHelper). */
    public static final String PRE_MAINTAIN_INFO = "pre_maintain_info";

    /**
     * Each *_info_json field holds one item as JSON text and starts as the empty string, so a
     * reader must handle the case where nothing has been assigned yet.
     */
    public static String music_detail_info_json = "";
    public static String music_detail_auto_start_or_handle = "";
    public static String music_detail_auto_stop_or_handle = "";
    public static String zhibo_music_detail_info_json = "";
    public static String video_detail_info_json = "";
    public static String short_video_detail_info_json = "";
    public static String news_detail_info_json = "";
    public static String activity_info_json = "";
    public static String circle_detail_info_json = "";
    public static String live_room_info_json = "";
    /**
     * The *_stop_type fields go with the live room JSON field above each and hold the stop reason
     * the trackers report for that room.
     */
    public static String live_room_stop_type = "";
    public static String net_live_room_info_json = "";
    public static String net_live_room_stop_type = "";
    /** Whether a live room is playing in the mini player. */
    public static boolean is_live_mini = false;
}
