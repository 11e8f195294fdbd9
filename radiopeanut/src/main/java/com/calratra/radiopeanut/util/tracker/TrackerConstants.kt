/*
 * Turns app state and codes into the fixed labels the trackers send, one function per kind of
 * value. Each on/off state has a Boolean form and an Int form that forwards to it. @JvmStatic
 * makes the object's functions callable from Java as static methods.
 */
package com.calratra.radiopeanut.util.tracker

import com.calratra.radiopeanut.mvp.modle.info.BaseContent

/**
 * Names the trackers send for a click. Each state is the one before the click: a followed user's
 * button unfollows, so its click is "取消关注".
 */
object TrackerConstants {

    @JvmStatic
    fun getFollowDesc(followed: Int): String = getFollowDesc(followed == 1)

    @JvmStatic
    fun getFollowDesc(followed: Boolean): String = if (followed) "取消关注" else "关注"

    @JvmStatic
    fun getLikeDesc(liked: Int): String = getLikeDesc(liked == 1)

    @JvmStatic
    fun getLikeDesc(liked: Boolean): String = if (liked) "取消点赞" else "点赞"

    @JvmStatic
    fun getCollectionDesc(collected: Int): String = getCollectionDesc(collected == 1)

    @JvmStatic
    fun getCollectionDesc(collected: Boolean): String = if (collected) "取消收藏" else "收藏"

    /** 用户类型 1 普通用户 2 主播 */
    @JvmStatic
    fun getUserType(userType: Int): String {
        // Unknown user types give an empty string rather than a label.
        return when (userType) {
            1 -> "普通用户"
            2 -> "主播"
            else -> ""
        }
    }

    /** The platform keys are those the share dialogs hand on (see AliQtTracker.getShareParams). */
    @JvmStatic
    fun getSharePlatformName(platform: String?): String {
        // A null key and unknown platform keys both fall through to the empty string.
        return when (platform) {
            "qq" -> "QQ"
            "qzone" -> "QQ空间"
            "wechat" -> "微信"
            "wechat_timeline" -> "朋友圈"
            "weibo" -> "微博"
            "haibao" -> "海报"
            "other" -> "复制链接"
            else -> ""
        }
    }

    /** What a banner opens, by the content's modelid; a plain link when it has only an url. */
    @JvmStatic
    fun getContentJumpType(content: BaseContent?): String {
        // A null content gives an empty string, unlike an unknown modelid, which falls back to the
        // same label as 0 without a url.
        if (content == null) {
            return ""
        }
        return when (content.modelid) {
            // isNullOrEmpty treats a null and an empty url alike, so modelid 0 becomes a link only
            // with a non-empty url.
            0 -> if (content.url.isNullOrEmpty()) "资讯" else "链接"
            2 -> "组图"
            3 -> "链接"
            4 -> "视频"
            5, 9, 19 -> "专题"
            6 -> "直播"
            7 -> "攻略"
            14 -> "帖子"
            15 -> "音频"
            16 -> "音频专辑"
            17 -> "视频专辑"
            18 -> "短视频"
            20 -> "电台直播"
            21 -> "网红直播"
            else -> "资讯"
        }
    }
}
