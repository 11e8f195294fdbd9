/*
 * Maps a numeric home-page module type to its Chinese display name for tracking.
 */
package com.calratra.radiopeanut.util.tracker

object MainPageType {
    // 1：轮播图、2：快捷入口、3：电台、4：直播-横向滚动、5：直播-单条、6：音频-横向滚动、7：音频-1行1条、8：音频专辑、9：视频-横向滚动、10：视频-1行1条、11：视频-1行2条、12：主播、13：播客、14：资讯、15：子分类、16：猜你喜欢-音频、17：猜你喜欢-视频、18：短视频、19：视频大图、20：音频一行三列、21：拍客推荐
    @JvmStatic
    fun getMainPGTypeName(type: Int): String {
        // Types outside 1 to 21, for example 0 or 22, give an empty name rather than null.
        return when (type) {
            1 -> "轮播图"
            2 -> "快捷入口"
            3 -> "电台"
            4 -> "直播-横向滚动"
            5 -> "直播-单条"
            6 -> "音频-横向滚动"
            7 -> "音频-1行1条"
            8 -> "音频专辑"
            9 -> "视频-横向滚动"
            10 -> "视频-1行1条"
            11 -> "视频-1行2条"
            12 -> "主播"
            13 -> "播客"
            14 -> "资讯"
            15 -> "子分类"
            16 -> "猜你喜欢-音频"
            17 -> "猜你喜欢-视频"
            18 -> "短视频"
            19 -> "视频大图"
            20 -> "音频一行三列"
            21 -> "拍客推荐"
            else -> ""
        }
    }
}
