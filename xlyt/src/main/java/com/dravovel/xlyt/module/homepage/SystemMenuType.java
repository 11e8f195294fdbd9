/*
 * Integer codes for the system menu tab types, one constant per tab. The Chinese comments give
 * each tab's label, and codes 8–10 are the "new" radio, live and recommend tabs.
 */
package com.dravovel.xlyt.module.homepage;

public class SystemMenuType {
    public static final int MENU_MINE = 1; //我的
    public static final int MENU_RECOMMEND = 2; //精选
    public static final int MENU_RADIO = 3; //电台
    public static final int MENU_CLASSIFY = 4; //分类
    public static final int MENU_VIDEO = 5; //视频
    public static final int MENU_QA = 6; //问答
    public static final int MENU_LIVE = 7; //直播
    public static final int MENU_NEW_RADIO = 8; //新电台
    public static final int MENU_NEW_LIVE = 9; //新直播
    public static final int MENU_NEW_RECOMMEND = 10; //新精选

}
