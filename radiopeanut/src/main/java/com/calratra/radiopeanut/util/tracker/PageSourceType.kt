/*
 * Defines PageSourceType, an Android IntDef that limits an annotated Int, such as
 * PageTrackParams.source, to the listed PageSourceResourceType constants. That field records where
 * a page was opened from. Lint flags any other value, but nothing is checked at run time. A new
 * source needs its constant added here as well as in PageSourceResourceType, or lint will reject
 * it.
 */
package com.calratra.radiopeanut.util.tracker

import androidx.annotation.IntDef

/**
 * Without flag = true, lint treats these values as single choices rather than bit flags that can
 * be combined.
 */
@IntDef(
    PageSourceResourceType.TYPE_UNKNOWN,
    PageSourceResourceType.TYPE_MUSIC_BY_MUSIC,
    PageSourceResourceType.TYPE_MUSIC_BY_ALBUM,
    PageSourceResourceType.TYPE_VIDEO_BY_VIDEO,
    PageSourceResourceType.TYPE_VIDEO_BY_ALBUM,
    PageSourceResourceType.TYPE_RADIO,
    PageSourceResourceType.TYPE_RADIO_BY_MUSIC,
    PageSourceResourceType.TYPE_RADIO_BY_VIDEO,
    PageSourceResourceType.TYPE_RADIO_BY_PODCAST,
    PageSourceResourceType.TYPE_RADIO_BY_PRESENTER,
    PageSourceResourceType.TYPE_LIVE,
    PageSourceResourceType.TYPE_LIVE_DETAIL_TIP_DIALOG,
    PageSourceResourceType.TYPE_MY_COLLECTION_PODCAST,
    PageSourceResourceType.TYPE_MY_COLLECTION_CELEBRITY_LIVE,
    PageSourceResourceType.TYPE_MY_COLLECTION_ACTIVITY_LIVE,
    PageSourceResourceType.TYPE_HOME_PAGE_CELEBRITY_LIVE,
    PageSourceResourceType.TYPE_HOME_PAGE_RADIO,
    PageSourceResourceType.TYPE_HOME_PAGE_ACTIVITY_LIVE,
    PageSourceResourceType.TYPE_HOME_TAB_OPERATION_CELEBRITY_LIVE,
    PageSourceResourceType.TYPE_HOME_TAB_OPERATION_ACTIVITY_LIVE,
    PageSourceResourceType.TYPE_HOME_TAB_PODCAST,
    PageSourceResourceType.TYPE_HOME_TAB_VIDEO,
    PageSourceResourceType.TYPE_HOME_TAB_WORKS,
    PageSourceResourceType.TYPE_HOME_TAB_CELEBRITY_LIVE,
    PageSourceResourceType.TYPE_HOME_TAB_ACTIVITY_LIVE,
    PageSourceResourceType.TYPE_HOME_TAB_RADIO,
    PageSourceResourceType.TYPE_HOME_TAB_PRESENTER,
    PageSourceResourceType.TYPE_PODCAST_PAGE,
    PageSourceResourceType.TYPE_PODCAST_PAGE_DIALOG,
    PageSourceResourceType.TYPE_HOME_TAB_RECOMMEND,
    PageSourceResourceType.TYPE_OPERATION_CELEBRITY_LIVE,
    PageSourceResourceType.TYPE_MY,
    PageSourceResourceType.TYPE_BILL_PAGE,
    PageSourceResourceType.TYPE_MY_NUCLEIN,
    PageSourceResourceType.TYPE_MY_COLLECTION_HUMPBACK_WHALE,
    PageSourceResourceType.TYPE_HUMPBACK_WHALE,
    PageSourceResourceType.TYPE_MY_HUMPBACK_WHALE,
    PageSourceResourceType.TYPE_MY_COLLECTION_MUSIC_BY_MUSIC
)
/**
 * SOURCE retention keeps the annotation only for lint and the compiler, so it is absent from the
 * built classes and reflection cannot see it.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PageSourceType
