/*
 * Turns short-video user actions into analytics events: play start and stop, tab and topic clicks,
 * publishing, user visits, follows, comments, likes, favorites and shares. Each action goes to
 * BytedanceTracker and/or AliQtTracker, with numeric source and play/stop codes turned into the
 * Chinese labels those trackers receive. The object holds state shared across calls.
 * trackVideoStartAndStop keeps the time of the last call and whether the last start was automatic,
 * so a stop must follow its own start for the reported play time and start reason to belong to
 * that video. Two reused lists back the user-name and user-id helpers, and the share-URL helpers
 * append tracking query parameters.
 */
package com.calratra.radiopeanut.shortvideo.util

import com.calratra.radiopeanut.manager.LoginManager
import com.calratra.radiopeanut.mvp.modle.comment.Comment
import com.calratra.radiopeanut.mvp.modle.track.TrackVideoInfo
import com.calratra.radiopeanut.mvp.modle.video.TopicVideo
import com.calratra.radiopeanut.mvp.modle.video.VideoAuthor
import com.calratra.radiopeanut.mvp.modle.video.VideoDetailInfo
import com.calratra.radiopeanut.mvp.modle.video.VideoListTag
import com.calratra.radiopeanut.mvp.modle.video.VideoTopic
import com.calratra.radiopeanut.util.TimeUtil
import com.calratra.radiopeanut.util.tracker.AliQtTracker
import com.calratra.radiopeanut.util.tracker.BytedanceTracker
import com.calratra.radiopeanut.util.tracker.ShareType
import com.calratra.radiopeanut.util.tracker.TrackerConstants

/**
 * @desc ：短视频相关埋点
 */
object ShortVideoTracker {

    /**
     * Fixed labels sent as event fields: NAME_SHORT_VIDEO2 is the content type in Bytedance
     * comment, like, favorite and share events, while NAME_SHORT_VIDEO is the content type in
     * AliQt events.
     */
    private const val NAME_BOTTOM_TAB = "拍客"
    private const val NAME_SUBSCRIBE_TAB = "推荐"
    private const val NAME_SHORT_VIDEO = "拍客视频"
    private const val NAME_SHORT_VIDEO2 = "拍客短视频"
    private const val NAME_TOPIC_TYPE = "拍客话题"

    /**自动播放*/
    const val TYPE_START_AUTO = 1
    /**手动播放*/
    const val TYPE_START_MANUAL = 2
    /**点击播放*/
    private const val TYPE_START_MANUAL2 = 3
    /**重播时自动播放，也算自动播放。*/
    const val TYPE_START_REPLAY_AUTO = 11
    /**滑动后自动播放，也算自动播放。*/
    const val TYPE_START_SLIDE_AUTO = 12
    /**向上滑动*/
    const val TYPE_STOP_SLIDE_UP = 4
    /**向下滑动*/
    const val TYPE_STOP_SLIDE_DOWN = 5
    /**切换tab*/
    const val TYPE_STOP_CHANGE_TAB = 6
    /**切换页面*/
    const val TYPE_STOP_CHANGE_PAGE = 7
    /**退出APP*/
    const val TYPE_STOP_EXIT_APP = 8
    /**视频播放完成*/
    const val TYPE_STOP_PLAY_FINISH = 9
    /**手动停止*/
    const val TYPE_STOP_MANUAL = 10

    /**
     * Scratch lists reused by getUserNames and getUserIds; every call clears and refills them, so
     * a returned list holds only the result of the most recent call.
     */
    private val userNames = ArrayList<String>()
    private val userIds = ArrayList<String>()
    /**
     * Time in milliseconds of the last start or stop handled by trackVideoStartAndStop; it starts
     * at 0.
     */
    private var lastTimestamp: Long = 0
    /**
     * True when the most recent start used one of the three automatic codes; the stop branch reads
     * it to choose the start reason sent to AliQt.
     */
    private var lastStartAuto: Boolean = false

    /**视频开始、停止播放*/
    @JvmStatic
    fun trackVideoStartAndStop(source: Int, isPlay: Boolean, item: VideoDetailInfo?,
                               allDuration: Float, stopType: Int) {
        // Returning here also skips the lastTimestamp update, so a null item does not reset the
        // play timer.
        if (item == null) {
            return
        }
        if (isPlay) {
            BytedanceTracker.trackShortVideoPlayStart(item.content, item.id.toString(),
                item.tag?.title, NAME_BOTTOM_TAB, getUserNames(item),
                getUserIds(item), TimeUtil.getCurrentAllTime(), getPlayReason(stopType))
            // 要记录本次的开始是否为自动播放
            lastStartAuto = stopType == TYPE_START_AUTO || stopType == TYPE_START_REPLAY_AUTO
                    || stopType == TYPE_START_SLIDE_AUTO
        } else {
            // Seconds since the previous start or stop: a start at 10,000 ms and a stop at 25,500
            // ms give 15.5, which AliQt later receives truncated to 15.
            val duration = (System.currentTimeMillis() - lastTimestamp).toFloat() / 1000
            // Bytedance gets the stop reason; AliQt gets a finished flag, which is true only for
            // TYPE_STOP_PLAY_FINISH, and a start reason, so a TYPE_START_MANUAL start ("主动播放")
            // reaches AliQt as "点击播放".
            BytedanceTracker.trackShortVideoPlayStop(item.content,item.id.toString(),
                item.tag?.title, getUserNames(item), getUserIds(item),
                TimeUtil.getCurrentAllTime(), allDuration, duration,
                getPlayReason(stopType))
            // 前一次为自动播放，则当前埋点type值设置为1，否则为3点击播放
            AliQtTracker.trackVideoPlay(AliQtTracker.getSourceDesc(source), item.tag?.title ?: "",
                item.id.toString(), item.content, "", "", NAME_SHORT_VIDEO, "",
                allDuration.toInt(), duration.toInt(), stopType == TYPE_STOP_PLAY_FINISH,
                getPlayReason(if (lastStartAuto) TYPE_START_AUTO else TYPE_START_MANUAL2))
        }
        // Runs after both branches, so a start sets the baseline for the next stop's duration, and
        // a stop resets it as well.
        lastTimestamp = System.currentTimeMillis()
    }

    /**顶部tab点击*/
    @JvmStatic
    fun trackTopTabClick(tabName: String?) {
        // The bottom tab label is fixed, and the AliQt source code is always 30 here.
        BytedanceTracker.trackNewsTopTab(tabName, NAME_BOTTOM_TAB)
        // Aliyun
        AliQtTracker.trackChannelClick(AliQtTracker.getSourceDesc(30), tabName, "")
    }

    /**视频发布*/
    @JvmStatic
    fun trackVideoSubmit(item: TrackVideoInfo?) {
        if (item == null) {
            return
        }
        // Local lists that shadow the shared ones, holding only the poster's name and id from the
        // submitted info.
        val userNames = ArrayList<String>().apply {
            add(item.posterName)
        }
        val userIds = ArrayList<String>().apply {
            add(item.posterId)
        }
        // Bytedance receives the publish time and duration from the item; AliQt uses the fixed
        // source 32 and an empty second field.
        BytedanceTracker.trackShortVideoSubmitClick(item.content, item.tagName, userNames, userIds,
            item.publishTime, item.duration, item.videoFromDesc)
        // Aliyun
        AliQtTracker.trackVideoPublishSuccess(AliQtTracker.getSourceDesc(32),
            "", item.content, item.videoFromDesc, item.tagName)
    }

    /**发布视频点击*/
    @JvmStatic
    fun trackVideoAddClick(source: Int) {
        AliQtTracker.trackVideoPublishClick(AliQtTracker.getSourceDesc(source))
    }

    /**话题点击*/
    @JvmStatic
    fun trackTopicClick(source: Int, item: VideoDetailInfo?) {
        // Returns when the item or its tag is null; after this check item.tag can be read without
        // a null check.
        item?.tag ?: return
        AliQtTracker.trackTopicClick(AliQtTracker.getSourceDesc(source), NAME_TOPIC_TYPE,
            item.tag.title, item.content, item.id.toString())
    }

    /**话题页面*/
    @JvmStatic
    fun trackTopicPage(referSource: Int, item: TopicVideo?) {
        item?.tag ?: return
        AliQtTracker.trackTopicDetailPage(AliQtTracker.getSourceDesc(referSource), item.tag.title,
            NAME_TOPIC_TYPE)
    }

    /**话题点击*/
    @JvmStatic
    fun trackTopicClick(source: Int, item: VideoTopic?) {
        item ?: return
        AliQtTracker.trackTopicClick(AliQtTracker.getSourceDesc(source), NAME_TOPIC_TYPE,
            item.title, "", "")
    }

    /**话题点击*/
    @JvmStatic
    fun trackTopicClick(source: Int, item: VideoListTag?) {
        item ?: return
        AliQtTracker.trackTopicClick(AliQtTracker.getSourceDesc(source), NAME_TOPIC_TYPE,
            item.title, "", "")
    }

    /**用户进入*/
    @JvmStatic
    fun trackUserEnter(source: Int, user: VideoAuthor?) {
        user ?: return
        // The user type is always "普通用户". AliQt's second argument is true only when the author id
        // string equals the logged-in user's id; with nobody logged in, the comparison is against
        // null and gives false.
        BytedanceTracker.trackUserCheck(user.nickname, user.userid.toString(), "普通用户",
            getBaseTab(source), getTopTab(source))
        // Aliyun
        AliQtTracker.trackPersonalCommInfoClick(AliQtTracker.getSourceDesc(source), user.userid.toString() == LoginManager.getInstance().getUser()?.userid,
            user.userid.toString(), user.nickname)
    }

    /**用户关注*/
    @JvmStatic
    fun trackUserFollowClick(source: Int, item: VideoDetailInfo?) {
        item?.user ?: return
        // The Bytedance event is sent for either follow state, labelled from item.user.follow.
        BytedanceTracker.trackUserFollow(TrackerConstants.getFollowDesc(item.user.follow),
            item.user.nickname, item.user.userid.toString(), "普通用户",
            getBaseTab(source), getTopTab(source))
        // AliQt is told only when follow is false.
        if (item.user.follow) {
            return
        }
        // Aliyun
        AliQtTracker.trackVppRegardClick(AliQtTracker.getSourceDesc(source), "", "", item.id.toString(),
            item.content, item.user.userid.toString(), item.user.nickname)
    }

    /**提交评论*/
    @JvmStatic
    fun trackSubmitComment(source: Int, item: VideoDetailInfo?, content: String?, replyComment: Comment?) {
        item ?: return
        // A non-null replyComment marks a quoted reply; its id, content and author id are then
        // sent, and each is "" when absent.
        val commentType = if (replyComment == null) "直接评论" else "引用评论"
        BytedanceTracker.trackContentComment(commentType, item.content, item.id.toString(),
            NAME_SHORT_VIDEO2, getUserNames(item),
            getUserIds(item), TimeUtil.getCurrentAllTime(), "", content,
            replyComment?.id?.toString() ?: "", replyComment?.content ?: "",
            replyComment?.user?.userid?.toString() ?: "",
            getBaseTab(source), getTopTab(source))
        // Aliyun
        AliQtTracker.trackComment(AliQtTracker.getSourceDesc(source), item.tag?.title ?: "",
            "", "", item.id.toString(), item.content, NAME_SHORT_VIDEO)
    }

    /**点赞点击*/
    @JvmStatic
    fun trackLikeClick(source: Int, item: VideoDetailInfo?) {
        item ?: return
        BytedanceTracker.trackContentLike(TrackerConstants.getLikeDesc(item.is_like),
            item.content, item.id.toString(), NAME_SHORT_VIDEO2, getUserNames(item),
            getUserIds(item), "", getBaseTab(source), getTopTab(source))
        // Bytedance gets the like state either way; AliQt records the tap only when is_like is
        // false.
        if (item.is_like) {
            return
        }
        // Aliyun
        AliQtTracker.trackThumbUpClick(AliQtTracker.getSourceDesc(source), item.tag?.title ?: "",
            "", "", item.id.toString(), item.content, NAME_SHORT_VIDEO)
    }

    /**收藏点击*/
    @JvmStatic
    fun trackCollectionClick(source: Int, item: VideoDetailInfo?) {
        item ?: return
        BytedanceTracker.trackContentCollect(TrackerConstants.getCollectionDesc(item.is_fav), item.content,
            item.id.toString(), NAME_SHORT_VIDEO2, getUserNames(item),
            getUserIds(item), "", getBaseTab(source), getTopTab(source))
        // Same rule as likes: AliQt records a favorite only when is_fav is false.
        if (item.is_fav) {
            return
        }
        // Aliyun
        AliQtTracker.trackCollectionClick(AliQtTracker.getSourceDesc(source), item.tag?.title ?: "",
            "", "", item.id.toString(), item.content, NAME_SHORT_VIDEO)
    }

    /**分享点击*/
    @JvmStatic
    fun trackShareIconClick(source: Int, item: VideoDetailInfo?, shareType: String?) {
        item ?: return
        BytedanceTracker.trackContentShare(TrackerConstants.getSharePlatformName(shareType), item.content,
            item.id.toString(), NAME_SHORT_VIDEO2, getUserNames(item),
            getUserIds(item), "", getBaseTab(source), getTopTab(source))
        // Aliyun
        AliQtTracker.trackShareClick(AliQtTracker.getSourceDesc(source), item.tag?.title ?: "",
            "", "", item.id.toString(), item.content, NAME_SHORT_VIDEO)
    }

    /**添加分享参数*/
    @JvmStatic
    fun convertShareUrl(shareUrl: String?, shareType: String?, item: VideoDetailInfo?): String? {
        // A null or empty URL is returned unchanged. Otherwise the parameters are joined with "&"
        // when a "?" already exists: "/v?id=1" becomes "/v?id=1&…", while "/v" becomes "/v?…".
        return if (shareUrl.isNullOrEmpty()) {
            shareUrl
        } else {
            val suffix = if (shareUrl.contains("?")) {
                "&"
            } else {
                "?"
            }
            shareUrl + suffix + AliQtTracker.getShareParams(ShareType.TYPE_SHORT_VIDEO, shareType, item?.id?.toString())
        }
    }

    /**添加分享参数*/
    @JvmStatic
    fun convertShareUrl(shareUrl: String?, shareType: String?, item: TopicVideo?): String? {
        return if (shareUrl.isNullOrEmpty()) {
            shareUrl
        } else {
            val suffix = if (shareUrl.contains("?")) {
                "&"
            } else {
                "?"
            }
            // The topic variant uses ShareType.TYPE_TOPIC and the topic tag's id instead of the
            // video id.
            shareUrl + suffix + AliQtTracker.getShareParams(ShareType.TYPE_TOPIC, shareType, item?.tag?.id?.toString())
        }
    }

    /**
     * Returns the shared list holding the author's nickname, or an empty list when the item or its
     * user is null.
     */
    private fun getUserNames(item: VideoDetailInfo?): List<String> {
        userNames.clear()
        if (item?.user != null) {
            userNames.add(item.user.nickname)
        }
        return userNames
    }

    /**
     * Same as getUserNames, but holds the author id converted to a string.
     */
    private fun getUserIds(item: VideoDetailInfo?): List<String> {
        userIds.clear()
        if (item?.user != null) {
            userIds.add(item.user.userid.toString())
        }
        return userIds
    }

    /**
     * Source 37 gets empty tab labels in Bytedance events; every other source gets the fixed top
     * and bottom tab names.
     */
    private fun getTopTab(source: Int): String {
        return if (source == 37) {
            ""
        } else NAME_SUBSCRIBE_TAB
    }

    private fun getBaseTab(source: Int): String {
        return if (source == 37) {
            ""
        } else NAME_BOTTOM_TAB
    }

    /**
     * One table for start codes (1–3, 11, 12) and stop codes (4–10); the three automatic start
     * codes share one label, and any other value gives "".
     */
    private fun getPlayReason(type: Int): String {
        return when (type) {
            TYPE_START_AUTO, TYPE_START_REPLAY_AUTO, TYPE_START_SLIDE_AUTO -> "自动播放"
            TYPE_START_MANUAL -> "主动播放"
            TYPE_START_MANUAL2 -> "点击播放"
            TYPE_STOP_SLIDE_UP -> "向上滑走"
            TYPE_STOP_SLIDE_DOWN -> "向下滑走"
            TYPE_STOP_CHANGE_TAB -> "切换tab"
            TYPE_STOP_CHANGE_PAGE -> "切换页面"
            TYPE_STOP_EXIT_APP -> "退出APP"
            TYPE_STOP_PLAY_FINISH -> "播放完毕"
            TYPE_STOP_MANUAL -> "点击停止"
            else -> ""
        }
    }
}
