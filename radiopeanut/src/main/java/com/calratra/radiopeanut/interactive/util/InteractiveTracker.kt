/*
 * Turns user actions on the interactive screens into analytics events, most of them sent to both
 * BytedanceTracker and AliQtTracker with arguments arranged differently for each. Callers pass an
 * integer source, which AliQtTracker.getSourceDesc turns into a description and which
 * getTopicBaseTab, getTopicTopTab and getShowInfo map to tab or live-type labels. Banner and post
 * exposures are reported once through an isExposed flag, and the matching clear method must run
 * before the same items can be reported again. The userNames and userIds fields are shared buffers
 * that the private extractors clear and refill on every call.
 */
package com.calratra.radiopeanut.interactive.util

import com.calratra.radiopeanut.manager.LoginManager
import com.calratra.radiopeanut.mvp.modle.InteractiveLiveEntity
import com.calratra.radiopeanut.mvp.modle.comment.Comment
import com.calratra.radiopeanut.mvp.modle.info.BaseContent
import com.calratra.radiopeanut.mvp.modle.info.detail.ZhiboDetail
import com.calratra.radiopeanut.mvp.modle.interaction.ActiveEntity
import com.calratra.radiopeanut.mvp.modle.interaction.ActivityInfo
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorEntity
import com.calratra.radiopeanut.mvp.modle.interaction.FocusImage
import com.calratra.radiopeanut.mvp.modle.interaction.InteractiveLiveReviewEntity
import com.calratra.radiopeanut.mvp.modle.interaction.TopicDetailEntity
import com.calratra.radiopeanut.mvp.modle.track.SimplePostInfo
import com.calratra.radiopeanut.mvp.modle.track.TrackShowInfo
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleEntity
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.LiveHostInfo
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity
import com.calratra.radiopeanut.util.TimeUtil
import com.calratra.radiopeanut.util.tracker.AliQtTracker
import com.calratra.radiopeanut.util.tracker.BytedanceTracker
import com.calratra.radiopeanut.util.tracker.ShareType
import com.calratra.radiopeanut.util.tracker.TrackerConstants

/**
 * @describe 互动界面埋点统计
 */
object InteractiveTracker {
    /**
     * Labels sent as categories or tabs to the trackers; NAME_FM_LIVE and NAME_NET_LIVE also
     * become the contentType chosen by getShowInfo.
     */
    private const val NAME_POST = "帖子"
    private const val NAME_TOPIC_TYPE = "帖子话题" // 话题类型
    private const val NAME_LIVE = "直播"
    private const val NAME_TOPIC = "话题"
    private const val NAME_INTERACTIVE = "互动"
    private const val NAME_ANCHOR = "主播"
    private const val NAME_FM_LIVE = "电台直播"
    private const val NAME_NET_LIVE = "网红直播"
    private const val NAME_ACTIVITY = "活动"

    /**
     * Reusable buffers filled by the getUserNames and getUserIds overloads. Each call clears them
     * first, so a returned list holds only the users of the latest item and changes again on the
     * next extraction.
     */
    private val userNames = ArrayList<String>()
    private val userIds = ArrayList<String>()

    /**
     * 主页Tab栏点击
     */
    @JvmStatic
    fun trackTopTabClick(tabName: String?) {
        // For BytedanceTracker the clicked name is the tab itself, with NAME_INTERACTIVE as its
        // parent. For AliQtTracker it is the channel, with an empty sub-channel.
        BytedanceTracker.trackNewsTopTab(tabName, NAME_INTERACTIVE)
        AliQtTracker.trackChannelClick(
            AliQtTracker.getSourceDesc(16),
            tabName,
            ""
        )
    }

    /**
     * 直播二级Tab栏点击
     */
    @JvmStatic
    fun trackLiveTabClick(tabName: String?) {
        // For second-level tabs the AliQtTracker order is reversed relative to trackTopTabClick:
        // the parent category goes in the channel slot and the clicked tab in the sub-channel
        // slot. The topic and activity tab methods follow the same pattern.
        BytedanceTracker.trackInteractionSecondaryIconClick(tabName, NAME_LIVE)
        AliQtTracker.trackChannelClick(
            AliQtTracker.getSourceDesc(16),
            NAME_LIVE,
            tabName
        )
    }

    /**
     * 话题二级Tab栏点击
     */
    @JvmStatic
    fun trackTopicTabClick(tabName: String?) {
        BytedanceTracker.trackInteractionSecondaryIconClick(tabName, NAME_TOPIC)
        AliQtTracker.trackChannelClick(
            AliQtTracker.getSourceDesc(16),
            NAME_TOPIC,
            tabName
        )
    }

    /**
     * 活动二级Tab栏点击
     */
    @JvmStatic
    fun trackActivityTabClick(tabName: String?) {
        BytedanceTracker.trackInteractionSecondaryIconClick(tabName, NAME_ACTIVITY)
        AliQtTracker.trackChannelClick(
            AliQtTracker.getSourceDesc(16),
            NAME_ACTIVITY,
            tabName
        )
    }

    /**
     * 直播列表——直播内容点击
     */
    @JvmStatic
    fun trackLiveListContentClick(type: Int, item: Any?, position: Int) {
        // Types 0, 1 and 2 carry InteractiveLiveEntity items and type 3 carries
        // InteractiveLiveReviewEntity. Any other type, or an item of the wrong class, sends
        // nothing. Position is reported as passed, not shifted to 1-based as the banner methods
        // do.
        if (0 == type || 1 == type || 2 == type) {
            if (item !is InteractiveLiveEntity) return
            val title = item.title
            val contentId = item.contentid
            var userName: String? = null
            var userId: String? = null
            // Only the first host is reported; a null or empty host list leaves both name and id
            // null.
            item.host?.let { hosts ->
                if (hosts.isNotEmpty()) {
                    userName = hosts[0].nickname
                    userId = hosts[0].userid.toString()
                }
            }
            // Type 2 is labelled by its model_name, and types 0 and 1 by their live status name.
            val hierarchyName = if (2 == type) {
                item.model_name
            } else {
                item.live_status_name
            }
            BytedanceTracker.trackLiveContentClick(
                title,
                contentId,
                userName,
                userId,
                hierarchyName,
                position.toString()
            )
        } else if (3 == type) { // 网红直播
            if (item !is InteractiveLiveReviewEntity) return
            // Without vod_info there is no title or id to report, so the click is dropped; a
            // missing uid_info only nulls the user fields.
            val vodInfo = item.vod_info ?: return
            val uidInfo = item.uid_info

            BytedanceTracker.trackLiveContentClick(
                vodInfo.title,
                vodInfo.id,
                uidInfo?.nickname,
                uidInfo?.userid,
                NAME_NET_LIVE,
                position.toString()
            )
        }
    }

    /**
     * 头部Banner点击
     */
    @JvmStatic
    fun trackTopicBannerClick(source: Int, banner: FocusImage?, content: BaseContent?, position: Int) {
        if (null == banner) return
        // Position is reported 1-based: index 0 is sent as "1", index 4 as "5".
        BytedanceTracker.trackUcgClickBanner(banner.title, banner.id, (position + 1).toString())
        // Source 40 labels the banner NAME_TOPIC and 41 labels it NAME_ANCHOR; every other source
        // sends an empty label.
        val sourceName = when(source) {
            40 -> NAME_TOPIC
            41 -> NAME_ANCHOR
            else -> ""
        }
        AliQtTracker.trackBannerClick(
            AliQtTracker.getSourceDesc(16), sourceName,
            TrackerConstants.getContentJumpType(content), banner.id, banner.title, (position + 1).toString()
        )
    }

    /**
     * 头部Banner曝光
     */
    @JvmStatic
    fun trackTopicBannerExpose(source: Int, banner: FocusImage?, content: BaseContent?, position: Int) {
        // The flag is set before reporting, so each banner is exposed once until
        // clearTopicBannerExpose resets it; scrolling it back into view sends nothing more.
        if (null == banner || banner.isExposed) return
        banner.isExposed = true
        val sourceName = when(source) {
            40 -> NAME_TOPIC
            41 -> NAME_ANCHOR
            else -> ""
        }
        AliQtTracker.trackBannerExpose(
            AliQtTracker.getSourceDesc(16), sourceName,
            TrackerConstants.getContentJumpType(content), banner.id, banner.title, (position + 1).toString()
        )
    }

    /**
     * 清除头部Banner曝光
     */
    @JvmStatic
    fun clearTopicBannerExpose(bannerList: List<FocusImage>?) {
        // Resetting the flags lets the next trackTopicBannerExpose call report each banner again;
        // a null or empty list is ignored.
        if (bannerList.isNullOrEmpty()) return
        for (item in bannerList) {
            item.isExposed = false
        }
    }

    /**
     * 话题列表——更多按钮点击
     */
    @JvmStatic
    fun trackTopicMoreClick() {
        BytedanceTracker.trackUcgHotListMoreClick()
    }

    /**
     * 话题列表——话题项点击
     */
    @JvmStatic
    fun trackTopicClick(source: Int, topic: TopicEntity?, position: Int) {
        if (null == topic) return
        // BytedanceTracker receives the raw position, unlike the 1-based banner index.
        // AliQtTracker gets an empty post id and content because the click is on the topic itself.
        BytedanceTracker.trackUcgHotListClick(topic.title, topic.id.toString(), position.toString())

        AliQtTracker.trackTopicClick(
            AliQtTracker.getSourceDesc(source), NAME_TOPIC_TYPE, topic.title, "", ""
        )
    }

    /**
     * 帖子列表——帖子曝光
     */
    @JvmStatic
    fun trackPostExpose(source: Int, item: CircleEntity?) {
        // Same once-only rule as banners: isExposed is set before reporting, and only
        // clearPostExpose resets it.
        if (null == item || item.isExposed) return
        item.isExposed = true
        AliQtTracker.trackPostExpose(AliQtTracker.getSourceDesc(source), item.id.toString(), item.content)
    }

    /**
     * 清除帖子列表——帖子曝光
     */
    @JvmStatic
    fun clearPostExpose(items: List<CircleEntity>?) {
        if (items.isNullOrEmpty()) return
        for (item in items) {
            item.isExposed = false
        }
    }

    /**
     * 添加帖子——点击进入
     */
    @JvmStatic
    fun trackAddPostEnter(source: Int) {
        // The caller's source reaches only AliQtTracker; the BytedanceTracker event takes no
        // arguments.
        BytedanceTracker.trackPostClick()
        AliQtTracker.trackPostPublishClick(AliQtTracker.getSourceDesc(source))
    }

    /**
     * 添加帖子——帖子提交成功
     */
    @JvmStatic
    fun trackAddPostSuccess(item: SimplePostInfo?) {
        if (null == item) return
        // getPostTypeName maps the numeric type to a label, and any value outside 1 to 3 counts as
        // text.
        val typeName = getPostTypeName(item.type)
        BytedanceTracker.trackPostSubmitClick(item.topic, item.content, typeName)
        // The source description is fixed to code 31 here instead of coming from a caller
        // argument.
        AliQtTracker.trackPostPublishPublishSuccess(
            AliQtTracker.getSourceDesc(31), "",
            item.content, typeName, item.topic
        )
    }

    /**
     * 举报——帖子举报提交成功
     */
    @JvmStatic
    fun trackSubmitPostComplaintSuccess(item: SimplePostInfo?, complaintIndex: Int) {
        // A negative complaint index or a null item sends nothing; otherwise the index is reported
        // as a string.
        if (complaintIndex < 0 || null == item) return
        BytedanceTracker.trackPostComplaintSubmit(
            complaintIndex.toString(), item.postId.toString(), item.content,
            item.posterName, item.posterId.toString(), getPostTypeName(item.type)
        )
    }

    /**
     * 话题页面
     */
    @JvmStatic
    fun trackTopicPage(referSource: Int, item: TopicDetailEntity?) {
        if (null == item) return
        // Only AliQtTracker records the topic page view, with the kind given as NAME_TOPIC_TYPE.
        AliQtTracker.trackTopicDetailPage(AliQtTracker.getSourceDesc(referSource), item.title, NAME_TOPIC_TYPE)
    }

    /**
     * 点击话题图标
     */
    @JvmStatic
    fun trackPostTopicClick(source: Int, item: CircleEntity?) {
        if (null == item) return
        // Topic fields become null when the post has no topic. The post's model value, not a type
        // field, chooses the type label through getPostTypeName.
        BytedanceTracker.trackPostTagClick(
            item.topic?.title, item.topic?.id?.toString(), item.id.toString(),
            item.content, getPostTypeName(item.model)
        )

        val sourceDesc = AliQtTracker.getSourceDesc(source)
        AliQtTracker.trackTopicClick(
            sourceDesc, NAME_TOPIC_TYPE, item.topic?.title, item.id.toString(), item.content
        )
    }

    /**
     * 忽略用户——忽略成功
     */
    @JvmStatic
    fun trackIgnoreUserSuccess(item: SimplePostInfo?) {
        if (null == item) return
        // Only BytedanceTracker records a successful ignore.
        BytedanceTracker.trackIgnoreUser(item.posterName, item.posterId.toString(), item.postId.toString(), item.content)
    }

    /**
     * 活动详情
     */
    @JvmStatic
    fun trackActiveClick(source: Int, item: ActiveEntity?, tabType: Int, position: Int) {
        if (null == item) return
        // getStatusName gives a label only for tab types 1 to 4 and null otherwise. AliQtTracker
        // also receives a status from getStatusNameByTime, which falls back to the activity's
        // dates for other types.
        val status = getStatusName(tabType)
        BytedanceTracker.trackEventClickEnter(
            item.activity_id, item.title, item.start_time, item.end_time, item.typeName, item.tag, status, position.toString())

        AliQtTracker.trackActivityClick(
            AliQtTracker.getSourceDesc(source), NAME_ACTIVITY, status,
            item.activity_id, item.title, item.typeName, getStatusNameByTime(tabType, item.start_time, item.end_time)
        )
    }

    /**
     * 个人主页页面
     */
    // ===================HomeTracker===================
    @JvmStatic
    fun trackPersonHomePage(referSource: Int, user: AnchorEntity?) {
        if (null == user) return
        // Compares the viewed user's id, as a string, with the logged-in user's id. When nobody is
        // logged in, the right side is null and isMe is false.
        val isMe = user.userid.toString() == LoginManager.getInstance().user?.userid
        AliQtTracker.trackPersonalCommPage(
            AliQtTracker.getSourceDesc(referSource), isMe, user.userid.toString(),
            user.nickname)
    }

    /**
     * 进入人员主页
     */
    @JvmStatic
    fun trackUserEnter(source: Int, user: AnchorEntity?) {
        if (null == user) return
        // Both tab labels come from the source. For example, source 41 yields NAME_INTERACTIVE and
        // NAME_ANCHOR, while an unmapped source yields two empty strings.
        BytedanceTracker.trackUserCheck(user.nickname, user.userid.toString(),
            TrackerConstants.getUserType(user.user_type), getTopicBaseTab(source), getTopicTopTab(source))

        val isMe = user.userid.toString() == LoginManager.getInstance().user?.userid
        AliQtTracker.trackPersonalCommInfoClick(
            AliQtTracker.getSourceDesc(source), isMe, user.userid.toString(), user.nickname)
    }

    /**
     * 关注人员——点击关注按钮
     */
    @JvmOverloads
    @JvmStatic
    fun trackUserFollowClick(source: Int, user: AnchorEntity?, content: Any? = null) {
        if (null == user) return
        // BytedanceTracker gets every click, described by the follow state at the moment of the
        // click.
        BytedanceTracker.trackUserFollow(TrackerConstants.getFollowDesc(user.isFollow), user.nickname,
            user.userid.toString(), TrackerConstants.getUserType(user.user_type), getTopicBaseTab(source),
            getTopicTopTab(source))

        // Already-followed users return here, so an unfollow click reaches only BytedanceTracker.
        if (user.isFollow) return
        // Content id and title are filled only when the extra argument is an
        // InteractiveLiveEntity; any other value, or null, leaves them empty.
        val item = content as? InteractiveLiveEntity
        AliQtTracker.trackVppRegardClick(
            AliQtTracker.getSourceDesc(source), "", "", item?.contentid ?: "", item?.title ?: "",
            user.userid.toString(), user.nickname
        )
    }
    // ===================ZhiboTracker===================
    /**
     * 进入人员主页
     */
    @JvmStatic
    fun trackUserEnter(source: Int, user: AnchorInfo?) {
        if (null == user) return
        // Anchors from the live-room models are always typed as NAME_ANCHOR and sent without tab
        // labels.
        BytedanceTracker.trackUserCheck(user.nickname, user.userid.toString(),
            NAME_ANCHOR, null,  null)

        val isMe = user.userid.toString() == LoginManager.getInstance().user?.userid
        AliQtTracker.trackPersonalCommInfoClick(
            AliQtTracker.getSourceDesc(source), isMe, user.userid.toString(), user.nickname)
    }

    /**
     * 进入人员主页
     */
    @JvmStatic
    fun trackUserEnter(source: Int, user: LiveHostInfo?) {
        if (null == user) return
        // Same reporting as the AnchorInfo overload, applied to LiveHostInfo.
        BytedanceTracker.trackUserCheck(user.nickname, user.userid.toString(),
            NAME_ANCHOR, null,  null)

        val isMe = user.userid.toString() == LoginManager.getInstance().user?.userid
        AliQtTracker.trackPersonalCommInfoClick(
            AliQtTracker.getSourceDesc(source), isMe, user.userid.toString(), user.nickname)
    }

    /**
     * 关注人员——点击关注按钮
     */
    @JvmStatic
    fun trackUserFollowClick(source: Int, user: AnchorInfo?, item: ZhiboDetail?) {
        if (null == user) return
        BytedanceTracker.trackUserFollow(TrackerConstants.getFollowDesc(user.is_follow), user.nickname,
            user.userid.toString(), NAME_ANCHOR, null,  null)

        // is_follow is an integer here; only the value 1 counts as already followed and suppresses
        // the AliQtTracker event.
        if (user.is_follow == 1) return
        AliQtTracker.trackVppRegardClick(
            AliQtTracker.getSourceDesc(source), "", "", item?.id?.toString() ?: "",
            item?.title?.toString() ?: "", user.userid.toString(), user.nickname
        )
    }

    /**
     * 关注人员——点击关注按钮
     */
    @JvmStatic
    fun trackUserFollowClick(source: Int, user: AnchorInfo?, liveInfo: EnterLiveInfo?) {
        if (null == user) return
        BytedanceTracker.trackUserFollow(TrackerConstants.getFollowDesc(user.is_follow), user.nickname,
            user.userid.toString(), NAME_ANCHOR, null,  null)

        if (user.is_follow == 1) return
        // Show id and name are filled only when source is 39; other sources report the live as
        // NAME_NET_LIVE with empty show fields.
        val showInfo = getShowInfo(source, liveInfo)
        AliQtTracker.trackVppRegardClick(
            AliQtTracker.getSourceDesc(source), showInfo.showId, showInfo.showName,
            showInfo.contentCode, showInfo.contentTitle, user.userid.toString(), user.nickname
        )
    }
    // ===================ActivityTracker===================
    /**
     * 活动详情——提交评论
     */
    @JvmStatic
    fun trackSubmitComment(source: Int, item: ActivityInfo?, content: String?, replyComment: Comment?) {
        if (null == item) return
        val title = item.title
        val activityId = item.id
        // A reply target switches the comment type to the quoted form and supplies the quote
        // fields, which stay empty strings for a direct comment.
        val commentType = if (null == replyComment) "直接评论" else "引用评论"
        // These locals shadow the object's fields but hold the same shared lists. They must be
        // consumed by the tracker call below before another extraction runs.
        val userNames =  getUserNames(item)
        val userIds =  getUserIds(item)
        // The comment time is taken from the clock when tracking happens.
        val commentTime = TimeUtil.getCurrentAllTime()
        val quoteCommentId = replyComment?.id?.toString() ?: ""
        val quoteContent = replyComment?.content ?: ""
        // quoteUserName is filled with the quoted author's userid, not a nickname.
        val quoteUserName = replyComment?.user?.userid?.toString() ?: ""

        BytedanceTracker.trackContentComment(commentType, title, activityId, NAME_ACTIVITY,
            userNames, userIds, commentTime, "", content, quoteCommentId, quoteContent, quoteUserName, "", "")
        AliQtTracker.trackComment(AliQtTracker.getSourceDesc(source), "",
            "", "", item.id, item.title, NAME_ACTIVITY)
    }

    /**
     * 活动详情——点赞
     */
    @JvmStatic
    fun trackLikeClick(source: Int, item: ActivityInfo?) {
        if (null == item) return
        // The like description reflects is_love before the click. AliQtTracker is told only when
        // is_love was not 1, that is, when the click adds a like.
        BytedanceTracker.trackContentLike(TrackerConstants.getLikeDesc(item.is_love), item.title, item.id,
            NAME_ACTIVITY, getUserNames(item), getUserIds(item), "", "", "")

        if (item.is_love == 1) return
        AliQtTracker.trackThumbUpClick(AliQtTracker.getSourceDesc(source), "", "",
            "", item.id, item.title, NAME_ACTIVITY)
    }

    /**
     * 活动详情——收藏
     */
    @JvmStatic
    fun trackCollectionClick(source: Int, item: ActivityInfo?) {
        if (null == item) return
        // Same split as likes: the collection is described from is_faved, and only a click on an
        // activity whose is_faved is not 1 reaches AliQtTracker.
        BytedanceTracker.trackContentCollect(TrackerConstants.getCollectionDesc(item.is_faved), item.title, item.id,
            NAME_ACTIVITY, getUserNames(item), getUserIds(item), "", "", "")

        if (item.is_faved == 1) return
        AliQtTracker.trackCollectionClick(AliQtTracker.getSourceDesc(source), "", "",
            "", item.id, item.title, NAME_ACTIVITY)
    }

    /**
     * 活动详情——点击分享
     */
    @JvmStatic
    fun trackShareIconClick(source: Int, item: ActivityInfo?, platform: String?) {
        if (null == item) return
        // The platform key is translated by TrackerConstants.getSharePlatformName for
        // BytedanceTracker only; AliQtTracker's share event carries no platform.
        val platformName = TrackerConstants.getSharePlatformName(platform)
        BytedanceTracker.trackContentShare(platformName, item.title, item.id, NAME_ACTIVITY,
            getUserNames(item), getUserIds(item), "", "", "")
        AliQtTracker.trackShareClick(AliQtTracker.getSourceDesc(source), "",
            "", "", item.id, item.title, NAME_ACTIVITY)
    }

    /**
     * 分享链接添加相关参数
     */
    @JvmStatic
    fun convertShareUrl(shareUrl: String?, platform: String?, item: ActivityInfo?): String? {
        // A null or empty URL comes back unchanged. Otherwise the parameters follow "?", or "&"
        // when the URL already has a query. For example, "a/b" becomes "a/b?" plus the parameters,
        // and "a/b?x=1" becomes "a/b?x=1&" plus the parameters.
        return if (null == shareUrl || shareUrl.isEmpty()) shareUrl else StringBuilder().apply {
            append(shareUrl)
            append(if (shareUrl.contains("?")) "&" else "?")
            append(AliQtTracker.getShareParams(ShareType.TYPE_ACTIVITY, platform, item?.id))
        }.toString()
    }
    // ===================LiveTracker===================
    /**
     * 电台直播和网红直播——提交评论
     */
    @JvmStatic
    fun trackSubmitComment(source: Int, item: EnterLiveInfo?, content: String?) {
        if (null == item) return
        // For live rooms, the content type and show fields all come from getShowInfo, so source 39
        // decides between the NAME_FM_LIVE and NAME_NET_LIVE labels.
        val showInfo = getShowInfo(source, item)
        BytedanceTracker.trackContentComment("直接评论", item.title, item.live_id,
            showInfo.contentType, getUserNames(item), getUserIds(item), TimeUtil.getCurrentAllTime(),
            "", content, "", "", "", "", "")
        AliQtTracker.trackComment(AliQtTracker.getSourceDesc(source), item.topic?.title ?: "",
            showInfo.showId, showInfo.showName, showInfo.contentCode, showInfo.contentTitle, showInfo.contentType)
    }

    /**
     * 电台直播和网红直播——点赞
     */
    @JvmStatic
    fun trackLikeClick(source: Int, item: EnterLiveInfo?) {
        if (null == item) return
        val showInfo = getShowInfo(source, item)
        // Unlike the other like methods, the description is always built from false and
        // AliQtTracker is always called, because no like state is read from the item.
        BytedanceTracker.trackContentLike(TrackerConstants.getLikeDesc(false), item.title, item.live_id,
            showInfo.contentType, getUserNames(item), getUserIds(item), item.publish_time, "", "")
        AliQtTracker.trackThumbUpClick(AliQtTracker.getSourceDesc(source), item.topic?.title ?: "",
            showInfo.showId, showInfo.showName, showInfo.contentCode, showInfo.contentTitle, showInfo.contentType)
    }

    /**
     * 电台直播和网红直播——收藏
     */
    @JvmStatic
    fun trackCollectionClick(source: Int, item: EnterLiveInfo?) {
        if (null == item) return
        val showInfo = getShowInfo(source, item)
        BytedanceTracker.trackContentCollect(TrackerConstants.getCollectionDesc(item.is_faved), item.title, item.live_id,
            showInfo.contentType, getUserNames(item), getUserIds(item), item.publish_time, "", "")

        // As with activities, only an is_faved value other than 1 reaches AliQtTracker.
        if (item.is_faved == 1) return
        AliQtTracker.trackCollectionClick(AliQtTracker.getSourceDesc(source), item.topic?.title ?: "",
            showInfo.showId, showInfo.showName, showInfo.contentCode, showInfo.contentTitle, showInfo.contentType)
    }

    /**
     * 电台直播和网红直播——点击分享
     */
    @JvmStatic
    fun trackShareIconClick(source: Int, item: EnterLiveInfo?, platform: String?) {
        if (null == item) return
        val showInfo = getShowInfo(source, item)
        BytedanceTracker.trackContentShare(TrackerConstants.getSharePlatformName(platform), item.title, item.live_id,
            showInfo.contentType, getUserNames(item), getUserIds(item), item.publish_time, "", "")
        AliQtTracker.trackShareClick(AliQtTracker.getSourceDesc(source), item.topic?.title ?: "",
            showInfo.showId, showInfo.showName, showInfo.contentCode, showInfo.contentTitle, showInfo.contentType)
    }

    /**
     * 分享链接添加相关参数
     */
    @JvmStatic
    fun convertShareUrl(shareUrl: String?, type: ShareType, platform: String?, item: EnterLiveInfo?): String? {
        // Uses the same appending rule as the activity overload, but the share type comes from the
        // caller and the id passed on is live_id.
        return if (null == shareUrl || shareUrl.isEmpty()) shareUrl else StringBuilder().apply {
            append(shareUrl)
            append(if (shareUrl.contains("?")) "&" else "?")
            append(AliQtTracker.getShareParams(type, platform, item?.live_id))
        }.toString()
    }
    // ===================PostTracker===================
    /**
     * 帖子详情——提交评论
     */
    @JvmStatic
    fun trackSubmitComment(source: Int, item: CircleEntity?, content: String?, replyComment: Comment?) {
        if (null == item) return
        // A post has no separate title, so its content text serves as the title and its id as the
        // content id.
        val title = item.content
        val postId = item.id.toString()
        val commentType = if (null == replyComment) "直接评论" else "引用评论"
        val userNames =  getUserNames(item)
        val userIds =  getUserIds(item)
        val commentTime = TimeUtil.getCurrentAllTime()
        val quoteCommentId = replyComment?.id?.toString() ?: ""
        val quoteContent = replyComment?.content ?: ""
        val quoteUserName = replyComment?.user?.userid?.toString() ?: ""

        // Posts add the two tab labels derived from the source, which the activity variant sends
        // as empty strings.
        BytedanceTracker.trackContentComment(commentType, title, postId, NAME_POST,
            userNames, userIds, commentTime, "", content, quoteCommentId, quoteContent, quoteUserName,
            getTopicBaseTab(source), getTopicTopTab(source))
        AliQtTracker.trackComment(AliQtTracker.getSourceDesc(source), item.topic?.title ?: "",
            "", "", item.id.toString(), item.content, NAME_POST)
    }

    /**
     * 帖子详情——点赞
     */
    @JvmStatic
    fun trackLikeClick(source: Int, item: CircleEntity?) {
        if (null == item) return
        // isIs_like is a boolean. A true value means the click removes a like, so the return below
        // limits AliQtTracker to new likes.
        BytedanceTracker.trackContentLike(TrackerConstants.getLikeDesc(item.isIs_like), item.content,
            item.id.toString(), NAME_POST, getUserNames(item), getUserIds(item), item.create_time,
            getTopicBaseTab(source), getTopicTopTab(source))

        if (item.isIs_like) return
        AliQtTracker.trackThumbUpClick(AliQtTracker.getSourceDesc(source), item.topic?.title ?: "",
            "", "", item.id.toString(), item.content, NAME_POST)
    }

    /**
     * 帖子详情——收藏
     */
    @JvmStatic
    fun trackCollectionClick(source: Int, item: SimplePostInfo?) {
        if (null == item) return
        // The id list is built inline from posterId because no getUserIds overload takes
        // SimplePostInfo. getUserNames still fills the shared buffer.
        BytedanceTracker.trackContentCollect(TrackerConstants.getCollectionDesc(item.isFavors), item.content,
            item.postId.toString(), NAME_POST, getUserNames(item), arrayListOf(item.posterId.toString()),
            item.createTime, getTopicBaseTab(source), getTopicTopTab(source))

        if (item.isFavors) return
        // SimplePostInfo's topic is already a string, so it is passed directly, as an empty string
        // when null.
        AliQtTracker.trackCollectionClick(AliQtTracker.getSourceDesc(source), item.topic ?: "",
            "", "", item.postId.toString(), item.content, NAME_POST)
    }

    /**
     * 帖子详情——点击分享
     */
    @JvmStatic
    fun trackShareIconClick(source: Int, item: CircleEntity?, platform: String?) {
        if (null == item) return
        val platformName = TrackerConstants.getSharePlatformName(platform)
        BytedanceTracker.trackContentShare(platformName, item.content, item.id.toString(), NAME_POST,
            getUserNames(item), getUserIds(item), item.create_time, getTopicBaseTab(source), getTopicTopTab(source))
        AliQtTracker.trackShareClick(AliQtTracker.getSourceDesc(source), item.topic?.title ?: "",
            "", "", item.id.toString(), item.content, NAME_POST)
    }

    /**
     * 分享链接添加相关参数
     * 分享——帖子详情
     */
    @JvmStatic
    fun convertShareUrl(shareUrl: String?, platform: String?, item: CircleEntity?): String? {
        return if (null == shareUrl || shareUrl.isEmpty()) shareUrl else StringBuilder().apply {
            append(shareUrl)
            append(if (shareUrl.contains("?")) "&" else "?")
            // The post id is converted with toString before being passed on, and becomes null when
            // the item is missing; the same holds for the topic overload below.
            append(AliQtTracker.getShareParams(ShareType.TYPE_POST, platform, item?.id?.toString()))
        }.toString()
    }

    /**
     * 分享链接添加相关参数
     * 分享——话题详情
     */
    @JvmStatic
    fun convertShareUrl(shareUrl: String?, platform: String?, item: TopicDetailEntity?): String? {
        return if (null == shareUrl || shareUrl.isEmpty()) shareUrl else StringBuilder().apply {
            append(shareUrl)
            append(if (shareUrl.contains("?")) "&" else "?")
            append(AliQtTracker.getShareParams(ShareType.TYPE_TOPIC, platform, item?.id?.toString()))
        }.toString()
    }

    // ===================Others===================
    /**
     * 获取类型名称（进行中、待开始、已结束）
     */
    private fun getStatusNameByTime(type: Int, startTime: String?, endTime: String?): String {
        // Tab types 1, 2 and 3 fix the status directly. Any other type, for example 4, is resolved
        // from the activity's dates below.
        return if (1 == type) {
            "进行中"
        } else if (2 == type) {
            "待开始"
        } else if (3 == type) {
            "已结束"
        } else {
            // Start and end are parsed by TimeUtil.getYMDLongTime. A time before the start gives
            // the type-2 label, a time after the end gives the type-3 label, and anything between,
            // equal times included, gives the type-1 label. For example, with start 10:00, end
            // 12:00 and a clock reading 11:00, the result is the type-1 label.
            if (System.currentTimeMillis() < TimeUtil.getYMDLongTime(startTime)) {
                "待开始"
            } else if (System.currentTimeMillis() > TimeUtil.getYMDLongTime(endTime)) {
                "已结束"
            } else {
                "进行中"
            }
        }
    }

    /**
     * 抽取列表item中的用户昵称
     */
    private fun getUserNames(item: ActivityInfo) : List<String> {
        // Clearing first keeps names from piling up across calls; a null user or an empty nickname
        // leaves the list empty.
        userNames.clear()
        val userName = item.user?.nickname
        if (!userName.isNullOrEmpty()) userNames.add(userName)
        return userNames
    }

    /**
     * 抽取列表item中的用户id
     */
    private fun getUserIds(item: ActivityInfo) : List<String> {
        userIds.clear()
        // The id is added whenever a user exists, even if its nickname was skipped, so names and
        // ids can differ in length.
        item.user?.let { userIds.add(it.userid.toString()) }
        return userIds
    }

    /**
     * 抽取列表item中的用户昵称
     */
    private fun getUserNames(item: CircleEntity) : List<String> {
        userNames.clear()
        val userName = item.user?.nickname
        if (!userName.isNullOrEmpty()) userNames.add(userName)
        return userNames
    }

    /**
     * 抽取列表item中的用户id
     */
    private fun getUserIds(item: CircleEntity) : List<String> {
        userIds.clear()
        item.user?.let { userIds.add(it.userid.toString()) }
        return userIds
    }

    /**
     * 抽取列表item中的用户昵称
     */
    private fun getUserNames(item: SimplePostInfo) : List<String> {
        userNames.clear()
        val userName = item.posterName
        if (!userName.isNullOrEmpty()) userNames.add(userName)
        return userNames
    }

    /**
     * 抽取列表item中的用户昵称
     */
    private fun getUserNames(item: EnterLiveInfo) : List<String> {
        userNames.clear()
        item.anchor?.let { anchors ->
            for(anchor in anchors) {
                // Every anchor adds one entry, and a missing nickname is added as an empty string,
                // so the list size equals the anchor count.
                val userName = anchor.nickname ?: ""
                userNames.add(userName)
            }
        }
        return userNames
    }

    /**
     * 抽取列表item中的用户id
     */
    private fun getUserIds(item: EnterLiveInfo) : List<String> {
        userIds.clear()
        item.anchor?.let { anchors ->
            for(anchor in anchors) {
                // Each anchor likewise adds one id, empty when userid is null, which keeps ids
                // aligned index by index with getUserNames(EnterLiveInfo).
                val userId = anchor.userid ?: ""
                userIds.add(userId)
            }
        }
        return userIds
    }

    /**
     * 电台直播带节目信息，其余按网红直播处理
     */
    private fun getShowInfo(source: Int, item: EnterLiveInfo?) : TrackShowInfo {
        // Source 39 takes show id and name from bsid and bs_name with type NAME_FM_LIVE. Every
        // other source reports NAME_NET_LIVE with empty show fields. Missing item fields become
        // empty strings, and a null item yields all-empty fields apart from the type.
        val showInfo = if (39 == source) {
            TrackShowInfo(
                item?.bsid ?: "", item?.bs_name ?: "", item?.live_id ?: "",
                item?.title ?: "", NAME_FM_LIVE
            )
        } else {
            TrackShowInfo(
                "", "", item?.live_id ?: "", item?.title ?: "", NAME_NET_LIVE
            )
        }
        return showInfo
    }

    /**
     * 获取类型名称：text、image、audio、video
     */
    private fun getPostTypeName(type: Int): String? {
        // 1, 2 and 3 map to the image, video and audio labels; 0, negatives and any other value
        // fall to the text label.
        return when(type) {
            1 -> "图片"
            2 -> "视频"
            3 -> "音频"
            else -> "文字"
        }
    }

    /**
     * 获取状态名称：进行中、预告、已结束、我的报名
     */
    private fun getStatusName(type: Int): String? {
        // Any type outside 1 to 4 returns null, which callers pass on as the status unchanged.
        return when(type) {
            1 -> "进行中"
            2 -> "预告"
            3 -> "已结束"
            4 -> "我的报名"
            else -> null
        }
    }

    /**
     * 获取话题类型的上级一级Tab名称
     */
    private fun getTopicBaseTab(source: Int) : String? {
        // Sources 16, 40, 41 and 42 belong under NAME_INTERACTIVE; every other source gets an
        // empty string rather than null.
        return if (40 == source || 41 == source
                || 16 == source || 42 == source) {
            NAME_INTERACTIVE
        } else {
            ""
        }
    }

    /**
     * 获取话题类型的上级二级Tab名称
     */
    private fun getTopicTopTab(source: Int) : String? {
        // Only 40, 41 and 42 have a second-level tab. Source 16 shares the first-level label from
        // getTopicBaseTab but gets an empty string here.
        return if (40 == source) {
            NAME_TOPIC
        } else if (41 == source) {
            NAME_ANCHOR
        } else if (42 == source) {
            NAME_LIVE
        } else {
            ""
        }
    }
}
