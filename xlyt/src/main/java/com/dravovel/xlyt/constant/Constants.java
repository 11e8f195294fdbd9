/*
 * Plain public static fields shared by the whole process and written directly by whichever screen
 * or service has the data. Nothing here synchronizes, checks or saves them, so they return to
 * these defaults when the process restarts. UserInfo and PlayerConstant wrap the user and playing
 * fields with null-safe reads.
 */
package com.dravovel.xlyt.constant;

import com.dravovel.xlyt.Api.User.UserMode;
import com.dravovel.xlyt.Api.User.account.UserBean;
import com.dravovel.xlyt.Api.User.bean.LabelBean;
import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.Api.listen.TVDemandBean;
import com.dravovel.xlyt.Api.live.mode.ColumnHistoryBean;
import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.Api.shortAudio.ShortAudioBean;

import java.util.ArrayList;
import java.util.List;

/**
 * State the app shares between its screens and services: the logged-in user, what is playing,
 * the server switches and the device.
 */
public class Constants {

    /** rt of a payment refused because the balance is too low. */
    public static final int CODE_ERROR_BALANCE_NOT_ENOUGH = 3;

    // ---- user ----
    public static boolean isLogin = false;
    /** The logged-in user (first entry of the login answer); null when logged out. */
    public static UserMode userMode;
    /** The logged-in user's profile (accounts, pay info, counts). */
    public static UserBean userBean;
    /** Device id, sent as user id by anonymous devices. */
    public static String MAC = "";
    /**
     * These start as empty strings, not null, so equals and length calls on them work before they
     * are assigned.
     */
    public static String LocalUserId = "";
    public static String IP = "";
    public static String WX_JUZHEN_USERID = "";
    public static String levelIcon = "";
    public static String levelName = "";
    /** Name of the points (server setting). */
    public static String scoreName = "积分";
    /**
     * A text flag starting at "0"; compare it as a string.
     */
    public static String replyedUserIsAnchor = "0";
    /**
     * The lists start empty, so readers can iterate before anything is loaded, unless null is
     * later assigned.
     */
    public static List<LabelBean.Label> labelList = new ArrayList<>();

    // ---- playing ----
    /** Programme of the radio being played. */
    public static ProgramListModel.ProgramItem.ProgamlistEntity curEntity;
    /** Song being played. */
    public static AlbumInfoBean.AlbumSongInfo curSong;
    /** Album of the song being played. */
    public static AlbumInfoBean curAlbum;
    /** Id of the album/column being played; "-1" while a radio plays. */
    public static String curColumnId = "";
    public static String currentInteractiveType = "";
    /**
     * Unlike its neighbours, this starts null; compare it with a constant on the left of equals.
     */
    public static String modelType;
    public static int albumSortType = 0;
    public static boolean isStartPaySong = false;
    public static boolean needLoadLastSongProgress = false;
    /**
     * Shared mutable lists: a screen that edits or replaces one changes it for every reader.
     */
    public static List<ColumnHistoryBean.ColumnBean> columnList = new ArrayList<>();
    public static List<TVDemandBean.TVDemandItem> tvDemandList = new ArrayList<>();
    public static List<ShortAudioBean> shortAudioBeanList = new ArrayList<>();
    /**
     * These counters start at 0, and nothing here keeps shortAudioIndex within shortAudioBeanList.
     */
    public static int shortAudioEnterType = 0;
    public static int shortAudioIndex = 0;
    public static int shortAudioPosition = 0;
    public static String shortAudioName = "";
    public static boolean shortAudioIsVisible = false;

    // ---- sleep timer ----
    public static boolean is_open_timer = false;
    /** "1".."4": which stop-playing preset is chosen. */
    public static String closeSelfType = "0";
    /** Seconds left on the sleep timer. */
    public static int allTimer = 0;

    // ---- server switches ----
    public static boolean switchGiftOpen = false;
    /**
     * Switches start false, so a feature checked before the server's values arrive counts as off.
     */
    public static boolean switchAdViewOpen = false;
    public static boolean switchTagOpen = false;
    public static boolean switchForceUpdate = false;
    public static String adview_key = "";

    // ---- misc ----
    public static int bannerDelayTime = 3000;
    public static boolean clickTab = false;
    public static boolean isBackground = false;
    public static boolean is_can = false;
    public static boolean is_ok = false;
    public static long curMilliseconds = 0;
    public static String modulesId = "";
    public static String modulesName = "";
    public static String shareDes = "";
    /**
     * Both are 0 until assigned; anything that sizes views or divides by them must run afterwards.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    /** Folder of the pictures the app writes (avatars, photos). */
    public static String filePath = "xlyt/pic";
}
