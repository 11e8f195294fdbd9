/*
 * Gathers the int source codes as constants numbered 0 to 37 with no gaps; the private constructor
 * keeps the class from being instantiated.
 */
package com.calratra.radiopeanut.util.tracker;

/**
 * Where a page or played item was opened from, as the trackers report it (values of @PageSourceType,
 * in its order).
 */
public final class PageSourceResourceType {
    /**
     * As compile-time constants these are inlined into Java callers, so a changed value reaches a
     * caller only when that caller is compiled again.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_MUSIC_BY_MUSIC = 1;
    public static final int TYPE_MUSIC_BY_ALBUM = 2;
    public static final int TYPE_VIDEO_BY_VIDEO = 3;
    public static final int TYPE_VIDEO_BY_ALBUM = 4;
    public static final int TYPE_RADIO = 5;
    public static final int TYPE_RADIO_BY_MUSIC = 6;
    public static final int TYPE_RADIO_BY_VIDEO = 7;
    public static final int TYPE_RADIO_BY_PODCAST = 8;
    public static final int TYPE_RADIO_BY_PRESENTER = 9;
    public static final int TYPE_LIVE = 10;
    public static final int TYPE_LIVE_DETAIL_TIP_DIALOG = 11;
    public static final int TYPE_MY_COLLECTION_PODCAST = 12;
    public static final int TYPE_MY_COLLECTION_CELEBRITY_LIVE = 13;
    public static final int TYPE_MY_COLLECTION_ACTIVITY_LIVE = 14;
    public static final int TYPE_HOME_PAGE_CELEBRITY_LIVE = 15;
    public static final int TYPE_HOME_PAGE_RADIO = 16;
    public static final int TYPE_HOME_PAGE_ACTIVITY_LIVE = 17;
    public static final int TYPE_HOME_TAB_OPERATION_CELEBRITY_LIVE = 18;
    public static final int TYPE_HOME_TAB_OPERATION_ACTIVITY_LIVE = 19;
    public static final int TYPE_HOME_TAB_PODCAST = 20;
    public static final int TYPE_HOME_TAB_VIDEO = 21;
    public static final int TYPE_HOME_TAB_WORKS = 22;
    public static final int TYPE_HOME_TAB_CELEBRITY_LIVE = 23;
    public static final int TYPE_HOME_TAB_ACTIVITY_LIVE = 24;
    public static final int TYPE_HOME_TAB_RADIO = 25;
    public static final int TYPE_HOME_TAB_PRESENTER = 26;
    public static final int TYPE_PODCAST_PAGE = 27;
    public static final int TYPE_PODCAST_PAGE_DIALOG = 28;
    public static final int TYPE_HOME_TAB_RECOMMEND = 29;
    public static final int TYPE_OPERATION_CELEBRITY_LIVE = 30;
    public static final int TYPE_MY = 31;
    public static final int TYPE_BILL_PAGE = 32;
    public static final int TYPE_MY_NUCLEIN = 33;
    public static final int TYPE_MY_COLLECTION_HUMPBACK_WHALE = 34;
    public static final int TYPE_HUMPBACK_WHALE = 35;
    public static final int TYPE_MY_HUMPBACK_WHALE = 36;
    /**
     * A new source would take 38, keeping the sequence without gaps.
     */
    public static final int TYPE_MY_COLLECTION_MUSIC_BY_MUSIC = 37;

    private PageSourceResourceType() {
    }
}
