/*
 * Records user interactions (opening a user page, following, commenting, liking, collecting and
 * sharing) by sending each one to both BytedanceTracker and AliQtTracker, and appends tracking
 * query parameters to share URLs. Each action has one overload per content model: BaseDetail
 * subclasses, NextVideo, VideoDetailInfo, MusicAlbumDetail and VideoAlbumDetail. For BaseDetail
 * and NextVideo input, getShowInfo first derives the show and content fields and a content-type
 * label, and the BaseDetail path also builds author lists with getUserNames/getUserId. In the
 * follow, like and collect paths, the Bytedance event is sent before the state check, while the
 * AliQt event is skipped when the item was already followed, liked or collected. The author
 * helpers share two lists that are cleared and refilled on every call.
 */
package com.calratra.radiopeanut.index.util

import com.calratra.radiopeanut.manager.LoginManager
import com.calratra.radiopeanut.mvp.modle.comment.Comment
import com.calratra.radiopeanut.mvp.modle.info.NextVideo
import com.calratra.radiopeanut.mvp.modle.info.VideoDetailInfo
import com.calratra.radiopeanut.mvp.modle.info.detail.BaseDetail
import com.calratra.radiopeanut.mvp.modle.info.detail.ImagesDetail
import com.calratra.radiopeanut.mvp.modle.info.detail.MusicAlbumDetail
import com.calratra.radiopeanut.mvp.modle.info.detail.MusicDetail
import com.calratra.radiopeanut.mvp.modle.info.detail.NewsDetail
import com.calratra.radiopeanut.mvp.modle.info.detail.SpecialDetail
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean
import com.calratra.radiopeanut.mvp.modle.info.detail.Video
import com.calratra.radiopeanut.mvp.modle.info.detail.VideoAlbumDetail
import com.calratra.radiopeanut.mvp.modle.info.detail.VideoDetail
import com.calratra.radiopeanut.mvp.modle.info.detail.ZhiboDetail
import com.calratra.radiopeanut.mvp.modle.track.TrackShowInfo
import com.calratra.radiopeanut.util.TimeUtil
import com.calratra.radiopeanut.util.tracker.AliQtTracker
import com.calratra.radiopeanut.util.tracker.BytedanceTracker
import com.calratra.radiopeanut.util.tracker.ShareType
import com.calratra.radiopeanut.util.tracker.TrackerConstants

object IndexTracker {

    /**
     * Fixed content-type labels passed to both trackers for album and video content;
     * getShowInfo(BaseDetail) writes its own literal labels instead of these constants.
     */
    private const val NAME_MUSIC_ALBUM = "音频专辑"
    private const val NAME_VIDEO = "视频"
    private const val NAME_SINGLE_VIDEO = "单视频"
    private const val NAME_VIDEO_ALBUM = "视频专辑"

    /**进入用户主页*/
    @JvmStatic
    fun trackUserEnter(enterSource: Int, user: UserBean?) {
        // Without a user there is no id or nickname to report, so neither tracker is called.
        if (user == null) {
            return
        }
        BytedanceTracker.trackUserCheck(user.nickname, user.id.toString(), "普通用户", null, null)

        // The second argument is true only when the visited user's id, as a string, equals the
        // logged-in user's userid; with nobody logged in, the right side is null and the result is
        // false.
        AliQtTracker.trackPersonalCommInfoClick(
            AliQtTracker.getSourceDesc(enterSource),
            user.id.toString() == LoginManager.getInstance().user?.userid,
            user.id.toString(), user.nickname
        )
    }

    /**点击用户关注按钮*/
    @JvmStatic
    fun trackUserFollowClick(followSource: Int, user: UserBean?, detail: MusicAlbumDetail?, contentId: String?) {
        // The MusicAlbumDetail overload, which needs an explicit contentId because the album
        // detail carries only a title for the AliQt event.
        if (user == null) {
            return
        }
        // Sent whatever the current follow state is, with getFollowDesc turning is_follow into the
        // action description, so Bytedance sees both follow and unfollow clicks.
        BytedanceTracker.trackUserFollow(
            TrackerConstants.getFollowDesc(user.is_follow),
            user.nickname,
            user.id.toString(),
            "普通用户",
            null,
            null
        )
        // An is_follow of 1 means the click is an unfollow, so AliQt only ever counts new follows.
        if(user.is_follow == 1) {
            //这里表示点击之前已经关注了，不再记录，这里只记录点击关注的
            return
        }
        // The AliQt event needs both the album title and contentId; if either is missing, only the
        // Bytedance event is recorded.
        if (detail == null || contentId == null) {
            return
        }
        // Album-level follows send empty strings for the two item fields, leaving contentId and
        // the album title to identify the content.
        AliQtTracker.trackVppRegardClick(
            AliQtTracker.getSourceDesc(followSource),
            "",
            "",
            contentId,
            detail.title,
            user.id.toString(),
            user.nickname
        )
    }

    /**点击用户关注按钮*/
    @JvmStatic
    fun trackUserFollowClick(followSource: Int, user: UserBean?, detail: VideoAlbumDetail?, contentId: String?) {
        // Same flow as the MusicAlbumDetail overload, but with the album title taken from a
        // VideoAlbumDetail.
        if (user == null) {
            return
        }
        BytedanceTracker.trackUserFollow(
            TrackerConstants.getFollowDesc(user.is_follow),
            user.nickname,
            user.id.toString(),
            "普通用户",
            null,
            null
        )
        if(user.is_follow == 1) {
            //这里表示点击之前已经关注了，不再记录，这里只记录点击关注的
            return
        }
        if (detail == null || contentId == null) {
            return
        }
        AliQtTracker.trackVppRegardClick(
            AliQtTracker.getSourceDesc(followSource),
            "",
            "",
            contentId,
            detail.title,
            user.id.toString(),
            user.nickname
        )
    }

    /**点击用户关注按钮*/
    @JvmStatic
    fun trackUserFollowClick(followSource: Int, user: UserBean?, detail: MusicDetail?) {
        // Single-audio overload: the item id, title, contentid and albumName all come from
        // detail.audio.
        if (user == null) {
            return
        }
        BytedanceTracker.trackUserFollow(
            TrackerConstants.getFollowDesc(user.is_follow),
            user.nickname,
            user.id.toString(),
            "普通用户",
            null,
            null
        )
        if(user.is_follow == 1) {
            //这里表示点击之前已经关注了，不再记录，这里只记录点击关注的
            return
        }
        // The safe call covers a null detail and a detail with no audio; either way the AliQt
        // follow event is skipped.
        if (detail?.audio == null) {
            return
        }
        AliQtTracker.trackVppRegardClick(
            AliQtTracker.getSourceDesc(followSource),
            detail.audio.id.toString(),
            detail.audio.title,
            detail.audio.contentid.toString(),
            detail.audio.albumName,
            user.id.toString(),
            user.nickname
        )
    }

    /**点击用户关注按钮*/
    @JvmStatic
    fun trackUserFollowClick(followSource: Int, user: UserBean?, detail: VideoDetail?) {
        // Single-video counterpart of the MusicDetail overload, reading the same fields from
        // detail.video.
        if (user == null) {
            return
        }
        BytedanceTracker.trackUserFollow(
            TrackerConstants.getFollowDesc(user.is_follow),
            user.nickname,
            user.id.toString(),
            "普通用户",
            null,
            null
        )
        if(user.is_follow == 1) {
            //这里表示点击之前已经关注了，不再记录，这里只记录点击关注的
            return
        }
        if (detail?.video == null) {
            return
        }
        AliQtTracker.trackVppRegardClick(
            AliQtTracker.getSourceDesc(followSource),
            detail.video.id.toString(),
            detail.video.title,
            detail.video.contentid.toString(),
            detail.video.albumName,
            user.id.toString(),
            user.nickname
        )
    }

    /**点击提交评论按钮*/
    @JvmStatic
    fun trackSubmitComment(source: Int, item: BaseDetail?, content: String?, replyComment: Comment?) {
        // The BaseDetail comment path: getShowInfo decides the type label and album fields, and
        // getUserNames/getUserId supply author lists for Bytedance.
        if (item == null) {
            return
        }
        //先提取ALI LOG需要的信息
        val showInfo = getShowInfo(item)
        //用于字节统计 拿到ALI LOG先处理如果有albumTitle用这个，没有用markTitle
        val title = if(showInfo.showName.isNullOrEmpty()) showInfo.contentTitle else showInfo.showName
        //直接评论还是引用评论
        val type = if(null == replyComment) "直接评论" else "引用评论"

        // The reply id, content and author id are sent only for a quoted comment and become empty
        // strings for a direct one; the time sent is the current time, not the item's creation
        // time.
        BytedanceTracker.trackContentComment(
            type,
            title,
            item.id.toString(),
            showInfo.contentType,
            getUserNames(item),
            getUserId(item),
            TimeUtil.getCurrentAllTime(),
            "",
            content,
            replyComment?.id?.toString() ?: "",
            replyComment?.content ?: "",
            replyComment?.user?.userid?.toString() ?: "",
            "",
            ""
        )

        // AliQt receives the raw show fields rather than the merged title, so it can tell album
        // and item apart.
        AliQtTracker.trackComment(
            AliQtTracker.getSourceDesc(source), "",
            showInfo.showId, showInfo.showName, showInfo.contentCode, showInfo.contentTitle, showInfo.contentType
        )
    }

    /**点击点赞按钮*/
    @JvmStatic
    fun trackLikeClick(source: Int, item: BaseDetail?) {
        // The like flow mirrors the collect flow: Bytedance first with the like/unlike
        // description, then AliQt only for new likes.
        if (item == null) {
            return
        }

        //先提取ALI LOG需要的信息
        val showInfo = getShowInfo(item)
        //用于字节统计 拿到ALI LOG先处理如果有albumTitle用这个，没有用markTitle
        val title = if(showInfo.showName.isNullOrEmpty()) showInfo.contentTitle else showInfo.showName

        // A null or empty create_time is sent as an empty string.
        BytedanceTracker.trackContentLike(
            TrackerConstants.getLikeDesc(item.is_love),
            title,
            item.id.toString(),
            showInfo.contentType,
            getUserNames(item),
            getUserId(item),
            if(item.create_time.isNullOrEmpty()) "" else item.create_time,
            "", ""
        )

        // is_love reflects the state before the click, so 1 means this click removes the like and
        // AliQt is not told.
        if(item.is_love == 1) {
            //这里之前点过 这里直接返回
            return
        }

        AliQtTracker.trackThumbUpClick(
            AliQtTracker.getSourceDesc(source), "",
            showInfo.showId, showInfo.showName, showInfo.contentCode, showInfo.contentTitle, showInfo.contentType
        )
    }

    /**点击收藏按钮*/
    @JvmStatic
    fun trackCollectionClick(source: Int, item: BaseDetail?) {
        // Collect flow for BaseDetail, driven by is_faved instead of is_love.
        if (item == null) {
            return
        }

        //先提取ALI LOG需要的信息
        val showInfo = getShowInfo(item)
        //用于字节统计 拿到ALI LOG先处理如果有albumTitle用这个，没有用markTitle
        val title = if(showInfo.showName.isNullOrEmpty()) showInfo.contentTitle else showInfo.showName

        BytedanceTracker.trackContentCollect(
            TrackerConstants.getCollectionDesc(item.is_faved),
            title,
            item.id.toString(),
            showInfo.contentType,
            getUserNames(item),
            getUserId(item),
            if(item.create_time.isNullOrEmpty()) "" else item.create_time,
            "", ""
        )

        // is_faved of 1 means the item was already collected, so this click un-collects it and
        // only Bytedance records it.
        if(item.is_faved == 1) {
            //之前收藏过
            return
        }

        AliQtTracker.trackCollectionClick(
            AliQtTracker.getSourceDesc(source), "",
            showInfo.showId, showInfo.showName, showInfo.contentCode, showInfo.contentTitle, showInfo.contentType
        )
    }

    /**
     * Share clicks have no on/off state, so both trackers always fire once the item is non-null;
     * the platform only changes the Bytedance platform name.
     */
    @JvmStatic
    fun trackShareIconClick(source: Int, item: BaseDetail?, platform: String?) {
        if (item == null) {
            return
        }

        //先提取ALI LOG需要的信息
        val showInfo = getShowInfo(item)
        //用于字节统计 拿到ALI LOG先处理如果有albumTitle用这个，没有用markTitle
        val title = if(showInfo.showName.isNullOrEmpty()) showInfo.contentTitle else showInfo.showName

        // getSharePlatformName maps the raw platform string to the value sent as the share
        // channel.
        BytedanceTracker.trackContentShare(
            TrackerConstants.getSharePlatformName(platform),
            title,
            item.id.toString(),
            showInfo.contentType,
            getUserNames(item),
            getUserId(item),
            if(item.create_time.isNullOrEmpty()) "" else item.create_time,
            "", ""
        )

        AliQtTracker.trackShareClick(
            AliQtTracker.getSourceDesc(source), "",
            showInfo.showId, showInfo.showName, showInfo.contentCode, showInfo.contentTitle, showInfo.contentType
        )
    }

    /**
     * Appends AliQt share parameters to shareUrl, choosing the separator by whether a query
     * already exists: "page?a=1" becomes "page?a=1&<params>", and "page" becomes "page?<params>".
     */
    @JvmStatic
    fun convertShareUrl(shareUrl: String?, platform: String?, item: BaseDetail?): String? {
        //如果shareUrl有参数则追加&拼接，否则追加?拼接
        if (shareUrl.isNullOrEmpty() || item == null) {
            // A null or empty URL, or a missing item, leaves nothing to decorate, so the input is
            // returned as is, null included.
            return shareUrl
        }

        // Types with no ShareType mapping, which is any BaseDetail subclass that getShareType does
        // not list, keep their URL unchanged.
        val shareType = getShareType(item) ?: return shareUrl

        return if (shareUrl.contains("?")) {
            "$shareUrl&${AliQtTracker.getShareParams(shareType, platform, item.id.toString())}"
        } else {
            "$shareUrl?${AliQtTracker.getShareParams(shareType, platform, item.id.toString())}"
        }
    }

    /**
     * NextVideo overloads always report the video label regardless of album membership for
     * Bytedance, with the video's userID as the only author and no author names.
     */
    @JvmStatic
    fun trackSubmitComment(source: Int, item: NextVideo?, content: String?, replyComment: Comment?) {
        // Both item and its video must exist, since every field sent is read from item.video.
        if (item?.video == null) {
            return
        }

        //直接评论还是引用评论
        val type = if(null == replyComment) "直接评论" else "引用评论"

        //先提取ALI LOG需要的信息
        val showInfo = getShowInfo(item.video)

        // The title here is the video's own title, not the album-aware merged title used in the
        // BaseDetail path.
        BytedanceTracker.trackContentComment(
            type,
            item.video.title,
            item.video.id.toString(),
            NAME_VIDEO,
            null,
            arrayListOf(item.video.userID.toString()),
            TimeUtil.getCurrentAllTime(),
            "",
            content,
            replyComment?.id?.toString() ?: "",
            replyComment?.content ?: "",
            replyComment?.user?.userid?.toString() ?: "",
            "",
            ""
        )

        // The show fields come from getShowInfo(Video), so album videos still carry their album id
        // and name to AliQt even though the type argument is fixed to the video label.
        AliQtTracker.trackComment(
            AliQtTracker.getSourceDesc(source), "",
            showInfo.showId, showInfo.showName, showInfo.contentCode, showInfo.contentTitle, NAME_VIDEO
        )
    }

    /**
     * Only item is null-checked here; item.video is read directly by getShowInfo and the Bytedance
     * call.
     */
    @JvmStatic
    fun trackLikeClick(source: Int, item: NextVideo?) {
        if (item == null) {
            return
        }

        //先提取ALI LOG需要的信息
        val showInfo = getShowInfo(item.video)

        // NextVideo likes send empty strings for the creation time and the two trailing fields.
        BytedanceTracker.trackContentLike(
            TrackerConstants.getLikeDesc(item.is_love),
            item.video.title,
            item.video.id.toString(),
            NAME_VIDEO,
            null,
            arrayListOf(item.video.userID.toString()),
            "", "", ""
        )

        // Same rule as the BaseDetail like: a prior like (is_love 1) suppresses the AliQt event.
        if(item.is_love == 1) {
            //这里之前点过 这里直接返回
            return
        }

        AliQtTracker.trackThumbUpClick(
            AliQtTracker.getSourceDesc(source), "",
            showInfo.showId, showInfo.showName, showInfo.contentCode, showInfo.contentTitle, NAME_VIDEO
        )
    }

    @JvmStatic
    fun trackCollectionClick(source: Int, item: NextVideo?) {
        if (item == null) {
            return
        }

        //先提取ALI LOG需要的信息
        val showInfo = getShowInfo(item.video)

        // The collect description and the skip check below both read is_audio from the NextVideo
        // item.
        BytedanceTracker.trackContentCollect(
            TrackerConstants.getCollectionDesc(item.is_audio),
            item.video.title,
            item.video.id.toString(),
            NAME_VIDEO,
            null,
            arrayListOf(item.video.userID.toString()),
            "", "", ""
        )

        // When is_audio is 1, only the Bytedance event is recorded.
        if(item.is_audio == 1) {
            //之前收藏过
            return
        }

        AliQtTracker.trackCollectionClick(
            AliQtTracker.getSourceDesc(source), "",
            showInfo.showId, showInfo.showName, showInfo.contentCode, showInfo.contentTitle, NAME_VIDEO
        )
    }

    /**
     * Share tracking for NextVideo; both trackers fire whenever item is non-null.
     */
    @JvmStatic
    fun trackShareIconClick(source: Int, item: NextVideo?, platform: String?) {
        if (item == null) {
            return
        }

        //先提取ALI LOG需要的信息
        val showInfo = getShowInfo(item.video)

        BytedanceTracker.trackContentShare(
            TrackerConstants.getSharePlatformName(platform),
            item.video.title,
            item.video.id.toString(),
            NAME_VIDEO,
            null,
            arrayListOf(item.video.userID.toString()),
            "", "", ""
        )

        AliQtTracker.trackShareClick(
            AliQtTracker.getSourceDesc(source), "",
            showInfo.showId, showInfo.showName, showInfo.contentCode, showInfo.contentTitle, NAME_VIDEO
        )
    }

    /**
     * Unlike the BaseDetail overload, a null item does not stop the append: the type is always
     * TYPE_VIDEO and the id passed becomes null.
     */
    @JvmStatic
    fun convertShareUrl(shareUrl: String?, platform: String?, item: NextVideo?): String? {
        //如果shareUrl有参数则追加&拼接，否则追加?拼接
        if (shareUrl.isNullOrEmpty()) {
            return shareUrl
        }

        // Separator rule as in the BaseDetail overload: & after an existing query, otherwise ?.
        return if (shareUrl.contains("?")) {
            "$shareUrl&${AliQtTracker.getShareParams(ShareType.TYPE_VIDEO, platform, item?.video?.id?.toString())}"
        } else {
            "$shareUrl?${AliQtTracker.getShareParams(ShareType.TYPE_VIDEO, platform, item?.video?.id?.toString())}"
        }
    }

    /**
     * VideoDetailInfo overloads use the item's own id and title, with no show fields and no author
     * lists.
     */
    @JvmStatic
    fun trackSubmitComment(source: Int, item: VideoDetailInfo?, content: String?, replyComment: Comment?) {
        // item.video must be present even though only item.id and item.title are sent afterwards.
        if (item?.video == null) {
            return
        }

        //直接评论还是引用评论
        val type = if(null == replyComment) "直接评论" else "引用评论"

        BytedanceTracker.trackContentComment(
            type,
            item.title,
            item.id.toString(),
            NAME_VIDEO,
            null,
            null,
            TimeUtil.getCurrentAllTime(),
            "",
            content,
            replyComment?.id?.toString() ?: "",
            replyComment?.content ?: "",
            replyComment?.user?.userid?.toString() ?: "",
            "",
            ""
        )

        // The show id and show name are empty strings, so AliQt sees only the content code and
        // title.
        AliQtTracker.trackComment(
            AliQtTracker.getSourceDesc(source), "",
            "", "", item.id.toString(), item.title, NAME_VIDEO
        )
    }

    /**
     * Here is_love is a Boolean, not the 0/1 integer used by the other models.
     */
    @JvmStatic
    fun trackLikeClick(source: Int, item: VideoDetailInfo?) {
        if (item == null) {
            return
        }

        BytedanceTracker.trackContentLike(
            TrackerConstants.getLikeDesc(item.is_love),
            item.title,
            item.id.toString(),
            NAME_VIDEO,
            null,
            null,
            "", "", ""
        )

        // A true value means the item was already liked, so the AliQt thumb-up is skipped.
        if(item.is_love) {
            //这里之前点过 这里直接返回
            return
        }

        AliQtTracker.trackThumbUpClick(
            AliQtTracker.getSourceDesc(source), "",
            "", "", item.id.toString(), item.title, NAME_VIDEO
        )
    }

    /**
     * Share tracking for VideoDetailInfo; the author arguments are null and the creation time is
     * empty.
     */
    @JvmStatic
    fun trackShareIconClick(source: Int, item: VideoDetailInfo?, platform: String?) {
        if (item == null) {
            return
        }

        BytedanceTracker.trackContentShare(
            TrackerConstants.getSharePlatformName(platform),
            item.title,
            item.id.toString(),
            NAME_VIDEO,
            null,
            null,
            "", "", ""
        )

        AliQtTracker.trackShareClick(
            AliQtTracker.getSourceDesc(source), "",
            "", "", item.id.toString(), item.title, NAME_VIDEO
        )
    }

    /**
     * Always tags the URL with TYPE_VIDEO; a null item gives a null id to getShareParams.
     */
    @JvmStatic
    fun convertShareUrl(shareUrl: String?, platform: String?, item: VideoDetailInfo?): String? {
        //如果shareUrl有参数则追加&拼接，否则追加?拼接
        if (shareUrl.isNullOrEmpty()) {
            return shareUrl
        }

        // & is used when shareUrl already has a query, otherwise ? starts one.
        return if (shareUrl.contains("?")) {
            "$shareUrl&${AliQtTracker.getShareParams(ShareType.TYPE_VIDEO, platform, item?.id?.toString())}"
        } else {
            "$shareUrl?${AliQtTracker.getShareParams(ShareType.TYPE_VIDEO, platform, item?.id?.toString())}"
        }
    }

    /**点击分享图标：埋点*/
    @JvmStatic
    fun trackShareIconClick(source: Int, item: MusicAlbumDetail?, platform: String?) {
        if(item == null) {
            return
        }

        // The album's content id is the contentid of its first extend entry; an empty or null
        // extend list gives "", so the events still go out without an id.
        val contentId = if(item.extend.isNullOrEmpty()) "" else item.extend[0].contentid.toString()

        // Authors come from the album's anchor list through the UserBean-list helpers.
        BytedanceTracker.trackContentShare(
            TrackerConstants.getSharePlatformName(platform),
            item.title,
            contentId,
            NAME_MUSIC_ALBUM,
            getUserNames(item.anchor),
            getUserId(item.anchor),
            "", "", ""
        )

        // Album shares have no separate show id or show name, so contentId and the album title
        // fill the content fields.
        AliQtTracker.trackShareClick(
            AliQtTracker.getSourceDesc(source), "",
            "", "", contentId, item.title, NAME_MUSIC_ALBUM
        )
    }

    /**音频专辑Url拼装参数*/
    @JvmStatic
    fun convertShareUrl(shareUrl: String?, platform: String?, item: MusicAlbumDetail?): String? {
        //如果shareUrl有参数则追加&拼接，否则追加?拼接
        if (shareUrl.isNullOrEmpty()) {
            return shareUrl
        }
        // Unlike the tracking overload, a missing item or extend list gives null here rather than
        // an empty string.
        val contentId = if(null == item || item.extend.isNullOrEmpty()) null else item.extend[0].contentid.toString()
        // The URL is tagged TYPE_MUSIC_ALBUM, with the separator chosen by whether a query already
        // exists.
        return if (shareUrl.contains("?")) {
            "$shareUrl&${AliQtTracker.getShareParams(ShareType.TYPE_MUSIC_ALBUM, platform, contentId)}"
        } else {
            "$shareUrl?${AliQtTracker.getShareParams(ShareType.TYPE_MUSIC_ALBUM, platform, contentId)}"
        }
    }

    /**点击分享图标：埋点*/
    @JvmStatic
    fun trackShareIconClick(source: Int, item: VideoAlbumDetail?, platform: String?) {
        // Video-album counterpart of the MusicAlbumDetail share tracker, labelled with
        // NAME_VIDEO_ALBUM.
        if(item == null) {
            return
        }

        // The first extend entry's contentid identifies the album, or "" when there are no
        // entries.
        val contentId = if(item.extend.isNullOrEmpty()) "" else item.extend[0].contentid.toString()

        BytedanceTracker.trackContentShare(
            TrackerConstants.getSharePlatformName(platform),
            item.title,
            contentId,
            NAME_VIDEO_ALBUM,
            getUserNames(item.anchor),
            getUserId(item.anchor),
            "", "", ""
        )

        AliQtTracker.trackShareClick(
            AliQtTracker.getSourceDesc(source), "",
            "", "", contentId, item.title, NAME_VIDEO_ALBUM
        )
    }

    /**视频专辑Url拼装参数*/
    @JvmStatic
    fun convertShareUrl(shareUrl: String?, platform: String?, item: VideoAlbumDetail?): String? {
        //如果shareUrl有参数则追加&拼接，否则追加?拼接
        if (shareUrl.isNullOrEmpty()) {
            return shareUrl
        }
        // Null when item or its extend list is missing, and passed to getShareParams as is.
        val contentId = if(null == item || item.extend.isNullOrEmpty()) null else item.extend[0].contentid.toString()
        return if (shareUrl.contains("?")) {
            "$shareUrl&${AliQtTracker.getShareParams(ShareType.TYPE_VIDEO_ALBUM, platform, contentId)}"
        } else {
            "$shareUrl?${AliQtTracker.getShareParams(ShareType.TYPE_VIDEO_ALBUM, platform, contentId)}"
        }
    }

    /**
     * Buffers reused by every author helper: each call clears them and returns the same list
     * object, so a caller must use the result before the next helper call overwrites it.
     */
    private val userNames: MutableList<String> = mutableListOf()
    private val userIds: MutableList<String> = mutableListOf()

    /**
     * Gets the names from anchor for MusicDetail, VideoDetail and ZhiboDetail when that list is
     * non-empty, otherwise from item.user. A null nickname in an anchor becomes "", while a null
     * user nickname is left out.
     */
    private fun getUserNames(item: BaseDetail?): List<String> {
        userNames.clear()
        // The checks run in order, so an anchored item never falls through to item.user; with an
        // empty anchor list the user branch is tried instead.
        if(item is MusicDetail && !item.anchor.isNullOrEmpty()) {
            item.anchor.forEach {
                userNames.add(it.nickname ?: "")
            }
        } else if (item is VideoDetail && !item.anchor.isNullOrEmpty()) {
            item.anchor.forEach {
                userNames.add(it.nickname ?: "")
            }
        } else if (item is ZhiboDetail && !item.anchor.isNullOrEmpty()) {
            item.anchor.forEach {
                userNames.add(it.nickname ?: "")
            }
        } else if (item?.user != null) {
            item.user.nickname?.let { userNames.add(it) }
        }
        // For a null item, or one with neither anchors nor user, the result is an empty list.
        return userNames
    }

    /**
     * Same branches as getUserNames, so for anchored items the ids line up with the names by
     * position; a null id in an anchor becomes "".
     */
    private fun getUserId(item: BaseDetail?): List<String> {
        userIds.clear()
        if(item is MusicDetail && !item.anchor.isNullOrEmpty()) {
            item.anchor.forEach {
                userIds.add(it.id ?: "")
            }
        } else if (item is VideoDetail && !item.anchor.isNullOrEmpty()) {
            item.anchor.forEach {
                userIds.add(it.id ?: "")
            }
        } else if (item is ZhiboDetail && !item.anchor.isNullOrEmpty()) {
            // ZhiboDetail anchors are identified by userid rather than id.
            item.anchor.forEach {
                userIds.add(it.userid ?: "")
            }
        } else if (item?.user != null) {
            // A null user id adds nothing, so the list can be shorter than the names list for that
            // case.
            item.user.id?.let { userIds.add(it) }
        }
        return userIds
    }

    /**字节调用*/
    private fun getUserNames(items: List<UserBean>?): List<String> {
        // Overload for album anchors given as a UserBean list; a null or empty list yields an
        // empty result.
        userNames.clear()
        if(!items.isNullOrEmpty()) {
            items.forEach {
                userNames.add(it.nickname)
            }
        }
        return userNames
    }

    /**字节调用*/
    private fun getUserId(items: List<UserBean>?): List<String> {
        // Fills the shared userIds list from each UserBean id, in list order.
        userIds.clear()
        if(!items.isNullOrEmpty()) {
            items.forEach {
                userIds.add(it.id)
            }
        }
        return userIds
    }

    /**
     * Derives the AliQt show fields and type label for a BaseDetail. Defaults: contentCode is the
     * item id, showName is the title, and the type falls back to the catch-all label for unlisted
     * subclasses.
     */
    private fun getShowInfo(item: BaseDetail): TrackShowInfo {
        var showId = ""
        var contentTitle = ""
        var contentCode = item.id.toString()
        var showName = item.title ?: ""
        var contentType = "其他"

        // Audio with a positive contentid counts as part of an album: with audio.id 12 and
        // contentid 5, showId becomes "12", contentCode "5" and showName the album name.
        if(item is MusicDetail && null != item.audio && item.audio.contentid > 0) {
            //这里音频专辑
            showId = item.audio.id.toString()
            contentTitle = item.audio.title ?: ""
            contentCode = item.audio.contentid.toString()
            showName = item.audio.albumName ?: ""
            contentType = "音频专辑"
        } else if(item is MusicDetail) {
            contentType = "单音频"
        } else if(item is VideoDetail && null != item.video && item.video.contentid > 0) {
            //视频专辑
            showId = item.video.id.toString()
            contentTitle = item.video.title ?: ""
            contentCode = item.video.contentid.toString()
            showName = item.video.albumName ?: ""
            contentType = "视频专辑"
        } else if(item is VideoDetail) {
            contentType = "单视频"
        } else if(item is NewsDetail) {
            contentType = "资讯"
        } else if (item is ImagesDetail) {
            contentType = "图集"
        } else if (item is ZhiboDetail) {
            contentType = "活动直播"
        } else if (item is SpecialDetail) {
            contentType = "专题"
        }

        // The callers use showName as the Bytedance title, falling back to contentTitle when it is
        // empty; so an album entry with a null albumName reports the audio or video title instead.
        return TrackShowInfo(showId, contentTitle, contentCode, showName, contentType)
    }

    /**
     * Maps a content model to the ShareType used in share URLs; ImagesDetail and SpecialDetail
     * share TYPE_NEWS with NewsDetail, and any other subclass gives null.
     */
    private fun getShareType(item: BaseDetail): ShareType? {
        return when (item) {
            is MusicDetail -> ShareType.TYPE_MUSIC
            is VideoDetail -> ShareType.TYPE_VIDEO
            is NewsDetail -> ShareType.TYPE_NEWS
            is ImagesDetail -> ShareType.TYPE_NEWS
            is ZhiboDetail -> ShareType.TYPE_ACTIVITY_LIVE
            is SpecialDetail -> ShareType.TYPE_NEWS
            else -> null
        }
    }

    /**
     * Video-only variant used by the NextVideo trackers; the type label follows the same
     * positive-contentid album rule.
     */
    private fun getShowInfo(item: Video): TrackShowInfo {
        var showId = ""
        var contentTitle = ""
        var contentCode = ""
        var showName = ""
        var contentType = ""

        // With contentid 7 and id 30, showId is "30", contentCode "7" and the label is
        // NAME_VIDEO_ALBUM.
        if(item.contentid > 0) {
            //这里视频专辑
            showId = item.id.toString()
            contentTitle = item.title ?: ""
            contentCode = item.contentid.toString()
            showName = item.albumName ?: ""
            contentType = NAME_VIDEO_ALBUM
        } else {
            // A standalone video has no show id, and the video id and title fill contentCode and
            // showName.
            contentType = NAME_SINGLE_VIDEO
            contentCode = item.id.toString()
            showName = item.title ?: ""
        }

        return TrackShowInfo(showId, contentTitle, contentCode, showName, contentType)
    }
}
