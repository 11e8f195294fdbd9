package com.calratra.radiopeanut.util.tracker

/**
 * Each constant carries its content kind; ordinal order follows declaration, so reordering changes
 * ordinals.
 */
enum class ShareType {
    TYPE_NEWS,// 资讯
    TYPE_MUSIC,// 音频
    TYPE_MUSIC_ALBUM,// 音频专辑
    TYPE_VIDEO,// 视频
    TYPE_VIDEO_ALBUM,// 视频专辑
    TYPE_RADIO,// 电台
    TYPE_CELEBRITY_LIVE,// 明星直播
    TYPE_ACTIVITY_LIVE,// 活动直播
    TYPE_POST,// 用户图文（post）
    TYPE_SHORT_VIDEO,// 短视频
    TYPE_TOPIC,// 话题
    TYPE_ACTIVITY,// 活动
}
