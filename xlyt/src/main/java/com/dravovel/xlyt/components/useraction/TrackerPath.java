/*
 * Static mutable fields shared across the app, which screens set and tracking code reads; for
 * instance, getVideoInfo reads videoWebChannel and liveListenTimeRecord fills recordId.
 */
package com.dravovel.xlyt.components.useraction;

public class TrackerPath {


    public static String PAGE_NAME = "";         //点播:0,直播1,精选2,图文3
    public static String LEVEL_NAME = "";        //最新，最热，栏目
    public static String COMMENT_EVENT_NAME = "-";


    public static final int MINE = 0;
    public static final int CHOICENESS = 1;
    public static final int RADIO = 2;
    public static final int CLASSIFY = 3;
    public static final int LIVE = 4;
    public static final int SEARCH = 5;
    /**
     * Holds one of the six constants above and starts at MINE.
     */
    public static int WHERE = MINE;
    public static String recordId;//播放记录的id
    //直播  电台  点播 要用到的属性
    public static String resourceId;
    public static String columnId;
    public static String programId;
    public static boolean isFromLiveRoom = false;//是从直播间进入
    public static String videoWebChannel = "";//视频web频道
    public static String POSITION_NAME = "";//栏目名称


}
