/*
 * Turns app model objects and JSON snapshots held in Constants into the labelled fields passed to
 * AliQtTracker for list and search clicks, audio and video playback, and gift rewards. The click
 * methods check the runtime class of the clicked item and pick id, title, floor and status fields
 * from it. The playback and reward methods parse whichever detail JSON Constants holds, with
 * Constants.TRACK_CONTENT_TYPE choosing the branch, so those strings must describe the current
 * content before a tracking call. Small helpers map integer codes to the label strings sent with
 * each event and convert milliseconds to seconds. Most tracking methods wrap their work in try
 * blocks, so a failed parse or missing field drops that one event.
 */
package com.calratra.radiopeanut.util.tracker

import android.media.MediaPlayer
import android.text.TextUtils
import android.util.Log

import cn.markmjw.platform.util.GsonUtil

import com.calratra.radiopeanut.app.Constants
import com.calratra.radiopeanut.mvp.modle.InteractiveLiveEntity
import com.calratra.radiopeanut.mvp.modle.info.BaseContent
import com.calratra.radiopeanut.mvp.modle.info.Music
import com.calratra.radiopeanut.mvp.modle.info.detail.MusicDetail
import com.calratra.radiopeanut.mvp.modle.info.detail.NewsDetail
import com.calratra.radiopeanut.mvp.modle.info.detail.VideoDetail
import com.calratra.radiopeanut.mvp.modle.info.detail.ZhiboDetail
import com.calratra.radiopeanut.mvp.modle.interaction.ActiveEntity
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorFmEntity
import com.calratra.radiopeanut.mvp.modle.interaction.InteractiveLiveReviewEntity
import com.calratra.radiopeanut.mvp.modle.interaction.RadioEntity
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo
import com.calratra.radiopeanut.mvp.modle.reward.Gift
import com.calratra.radiopeanut.mvp.modle.video.VideoDetailInfo
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleEntity
import com.calratra.radiopeanut.util.MathUtil

import java.math.BigDecimal

import kotlin.jvm.JvmStatic

import me.jessyan.art.utils.TinyPref

/**
 * Holds no state of its own; the only state read is the JSON strings and flags in Constants and
 * the TinyPref click category.
 */
object AliTrackerHelper {
    /**
     * Converts a "minutes:seconds" play time into total seconds as a string; "3:25" gives 3*60+25
     * = "205". A value without a colon throws, which trackAudioPlay catches.
     */
    fun getContentTotalTime(playTime: String): String {
        // Empty input yields an empty string, which trackAudioPlay sends unchanged for audio that
        // is not type 7.
        if (playTime.length == 0)
            return ""
        val playArray = playTime.split(":")
        return BigDecimal(playArray[0]).multiply(BigDecimal(60)).add(BigDecimal(playArray[1])).toString()
    }

    /**
     * Reports a click in the interactive live list under source 16; type is the list tab and also
     * drives getInteractZhiBoType and getRewardType. Tabs 0 to 2 expect an InteractiveLiveEntity
     * and tab 3 an InteractiveLiveReviewEntity. An item of another class, or any other tab, sends
     * nothing, and exceptions are swallowed.
     */
    @JvmStatic
    fun trackLiveZhiboListContentClick(channelType: Int, type: Int, item: Any?, position: Int) {
        when (type) {
            0, 1, 2 -> try {
                if (item !is InteractiveLiveEntity)
                    return

                var type2 = item.live_status_name
                // A status name equal to "回顾" is replaced by the ended label from
                // getPlayStatus(2); any other name is sent unchanged.
                if ("回顾" == type2)
                    type2 = getPlayStatus(2)
                var id = item.bsid.toString()
                var floorId = item.live_id
                // The floor id falls back to contentid when the entry has no live_id.
                if (floorId == null)
                    floorId = item.contentid
                var content = ""
                var floorName = item.title
                // For model types 1 and 4 the entry itself is the content: its live or content id
                // and its title go into the id and content slots, and the floor fields are
                // cleared. For other types the id stays bsid, and the live id and title describe
                // the floor.
                if (item.model_type == 1 || item.model_type == 4) {
                    id = if (item.live_id == null)
                        item.contentid
                    else
                        item.live_id
                    floorId = ""
                    content = item.title
                    floorName = ""
                }
                AliQtTracker.trackLiveClick(AliQtTracker.getSourceDesc(16), getInteractChannel(channelType),
                        getInteractZhiBoType(type), id, content, floorId, floorName, getRewardType(type), type2)
            } catch (e: Exception) {

            }

            // Review tab: reported as ended, with the vod_info id and title and no floor; an entry
            // without vod_info is skipped.
            3 -> try {
                if (item !is InteractiveLiveReviewEntity) {
                    return
                }

                val vod_info = item.vod_info

                if (vod_info == null) {
                    return
                }

                AliQtTracker.trackLiveClick(AliQtTracker.getSourceDesc(16), getInteractChannel(channelType),
                        getInteractZhiBoType(type), vod_info.id, vod_info.title, "", "",
                        getRewardType(type), getPlayStatus(2))
            } catch (e: Exception) {

            }

        }
    }

    /**
     * Reports a click in the activity list under source 16, labelling the tab through
     * getInteractActivityType; reward type and play status are sent empty. Items that are not
     * ActiveEntity are ignored.
     */
    @JvmStatic
    fun trackLiveActiveListContentClick(channelType: Int, type: Int, item: Any?, position: Int) {
        try {
            if (item !is ActiveEntity)
                return

            val id = item.activity_id
            val content = item.title

            AliQtTracker.trackLiveClick(AliQtTracker.getSourceDesc(16), getInteractChannel(channelType),
                    getInteractActivityType(type), id, content, "", "",
                    "", "")
        } catch (e: Exception) {

        }

    }

    /**
     * Reports a radio-station click under source 13 with empty channel and tab, as reward type 1
     * and status 3, using the show's live_id and show_name as the floor.
     */
    @JvmStatic
    fun trackDianTaiContentClick(radioInfo: RadioInfo) {
        try {
            AliQtTracker.trackLiveClick(AliQtTracker.getSourceDesc(13), "", "",
                    radioInfo.id.toString(), radioInfo.name, radioInfo.live_id, radioInfo.show_name,
                    getRewardType(1), getPlayStatus(3))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Reports a click on a search result under source 23, with the channel read from the TinyPref
     * key "key_click_classfy". The item's class decides how id, name, floor, reward type and
     * status are built; null, or an item of any other class, sends nothing.
     */
    @JvmStatic
    fun trackSearchResultDianTaiContentClick(item: Any?, type: Int) {
        try {
            if (item == null)
                return
            var floorId = ""
            var floorName = ""
            var id = ""
            var name = ""
            var rewardType = 0
            var status = 0
            if (item is AnchorFmEntity) {
                // Anchor entries with no type or with type "fm" count as reward type 1; any other
                // type counts as reward type 3.
                rewardType = if (item.type.isNullOrEmpty() || "fm" == item.type)
                    1
                else
                    3

                val tag = item.getTag();
                // With a positive type the anchor's status code is mapped: 1 gives live (3), 4
                // gives not started (1), and any other value gives ended (2).
                if (type > 0) {
                    status = if (item.status == 1)
                        3
                    else if (item.status == 4)
                        1
                    else
                        2
                } else {
                    if ("1" == tag) {
                        status = 3
                    } else if ("0" == tag) {
                        status = 3
                    } else if ("2" == tag) {
                        status = 3
                    } else {
                        status = 3
                    }
                }

                // bs_id is the reported id and getTitle() is the name, while the live id and
                // anchor name fill the floor fields.
                id = item.bs_id.toString();
                name = item.getTitle()
                floorId = item.live_id ?: ""
                floorName = item.name

                AliQtTracker.trackLiveClick(AliQtTracker.getSourceDesc(23), TinyPref.getInstance().getString("key_click_classfy"), "", id, name, floorId, floorName, getRewardType(rewardType), getPlayStatus(status))
            } else if (item is BaseContent) {
                // When either live timestamp is set, the timestamps are compared in epoch seconds,
                // which is why currentTimeMillis is divided by 1000. A start time in the future
                // gives not started (1); a past start gives ended (2) once the end time is past,
                // else live (3). When no timestamps are set, live_type decides, and unknown values
                // count as live.
                status = if (item.live_time > 0 || item.live_end_time > 0) {
                    if (item.live_time <= System.currentTimeMillis() / 1000) {
                        if (item.live_end_time < System.currentTimeMillis() / 1000) {
                            2
                        } else {
                            3
                        }
                    } else {
                        1//未开始
                    }
                } else {
                    if (item.live_type == 1) {// 1正在直播
                        3
                    } else {
                        if (item.live_type == 0) {// 0未开始
                            1
                        } else if (item.live_type == 2) {// 2已结束
                            2
                        } else {
                            3
                        }
                    }
                }
                // Reward type 3 applies to modelid 21, or to live content of modelid 20 whose
                // bs_type is 4; everything else is 1. Only the labels are sent for BaseContent,
                // with id, name and floor left empty.
                rewardType = if (item.live_type == 1 && item.modelid == 20)
                    if (item.bs_type == 4) 3 else 1
                else if (item.modelid == 21)
                    3
                else
                    1

                AliQtTracker.trackLiveClick(AliQtTracker.getSourceDesc(23), TinyPref.getInstance().getString("key_click_classfy"), "", "", "", "", "", getRewardType(rewardType), getPlayStatus(status))

            } else if (item is com.calratra.radiopeanut.mvp.modle.info.InteractiveLiveEntity) {
                // Same timestamp rule as the BaseContent branch, but live_status replaces
                // live_type when no timestamps are set.
                status = if (item.live_time > 0 || item.live_end_time > 0) {
                    if (item.live_time <= System.currentTimeMillis() / 1000) {
                        if (item.live_end_time < System.currentTimeMillis() / 1000) {
                            2
                        } else {
                            3
                        }
                    } else {
                        1//未开始
                    }
                } else {
                    if (item.live_status == 1) {// 1正在直播
                        3
                    } else {
                        if (item.live_status == 0) {// 0未开始
                            1
                        } else if (item.live_status == 2) {
                            2
                        } else {
                            3
                        }
                    }
                }
                // These entries always count as reward type 1. Model types 2 and 3 report bsid
                // with the live id and title as the floor. Types 1 and 4 report the live id (or
                // contentid) and title as the content. Other model types send empty ids.
                rewardType = 1
                if (item.model_type == 2 || item.model_type == 3) {
                    id = item.bsid.toString()
                    floorId = item.live_id ?: ""
                    floorName = item.title
                } else if (item.model_type == 1 || item.model_type == 4) {
                    id = item.live_id ?: item.contentid
                    name = item.title
                }

                AliQtTracker.trackLiveClick(AliQtTracker.getSourceDesc(23), TinyPref.getInstance().getString("key_click_classfy"), "", id, name, floorId, floorName, getRewardType(rewardType), getPlayStatus(status))

            } else if (item is RadioInfo) {

                // Radio results are reported as reward type 1 and live now, the same as
                // trackDianTaiContentClick.
                id = item.id.toString()
                name = item.name
                floorId = item.live_id ?: ""
                // A null or empty show_name is passed through unchanged; one containing "正在直播" has
                // its first five characters dropped before it is used as the floor name.
                floorName = if (item.show_name.isNullOrEmpty())
                    item.show_name
                else
                    if (item.show_name.contains("正在直播"))
                        item.show_name.substring(5)
                    else
                        item.show_name

                AliQtTracker.trackLiveClick(AliQtTracker.getSourceDesc(23), TinyPref.getInstance().getString("key_click_classfy"), "", id, name, floorId, floorName, getRewardType(1), getPlayStatus(3))

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 音频播放
     */
    @JvmStatic
    fun trackAudioPlay(isComplete: Boolean) {
        // Reports an audio play under source 10 from the MusicDetail JSON in Constants. It falls
        // back to the live-radio Music JSON when the detail is missing, or its audio is missing,
        // or its audio id is not positive. isComplete marks whether playback reached the end.
        // Nothing is sent when neither JSON yields a detail.
        try {
            var audioDetail: Music? = null
            var musicDetail: MusicDetail? = null
            if (Constants.music_detail_info_json.length > 0)
                musicDetail = GsonUtil.fromJson(Constants.music_detail_info_json, MusicDetail::class.java)

            if (musicDetail == null || musicDetail.audio == null || musicDetail.audio.id <= 0) {//电台直播
                if (Constants.zhibo_music_detail_info_json.length > 0) {
                    audioDetail = GsonUtil.fromJson(Constants.zhibo_music_detail_info_json, Music::class.java)
                    if (audioDetail != null) {
                        // The fallback Music is wrapped in a fresh MusicDetail so the code below
                        // reads both sources through musicDetail.audio.
                        musicDetail = MusicDetail()
                        musicDetail.audio = audioDetail
                    }
                }
            }

            if (musicDetail == null)
                return

            var contentType = ""
            var subType = ""
            var albumId = ""
            var title = ""
            // getPlayStatus(0) is the empty label, so the end status stays blank unless the
            // content is radio live or the audio has type 7.
            var endStatus = getPlayStatus(0)
            val isDianTai = "电台直播" == Constants.TRACK_CONTENT_TYPE
            if (isDianTai) {
                endStatus = getPlayStatus(if (musicDetail.complete || isComplete) 2 else 3)
            }

            // Single-audio details send the detail id and audio title in the first two slots and
            // leave album id and title empty. Album audio sends the content id, album name, audio
            // id and title.
            if (musicDetail.singleAudio == 1) {//单音频
                contentType = musicDetail.id.toString()
                subType = musicDetail.audio.title
                albumId = ""
                title = ""
            } else {
                contentType = musicDetail.audio.contentid.toString()
                subType = musicDetail.audio.albumName
                albumId = musicDetail.audio.id.toString()
                title = musicDetail.audio.title
            }

            val interactiveTotalTime: String
            // Type 7 audio reads its length from audio.time in milliseconds (185000 gives 185) and
            // is reported as ended. Other audio parses the "m:ss" playtime string, and a null
            // playtime gives an empty total.
            if (musicDetail.audio.type == 7) {
                interactiveTotalTime = getTotalTimeSecond(musicDetail.audio.time).toString()
                endStatus = getPlayStatus(2)
            } else {
                interactiveTotalTime = getContentTotalTime(musicDetail.audio.playtime ?: "")
            }

            // Type 7 audio with an empty or zero length is dropped rather than reported.
            if (musicDetail.audio.type == 7 && (interactiveTotalTime.length == 0 || "0" == interactiveTotalTime))
                return
            // Play time is the number of seconds since audio.start_play_time. The play type is
            // automatic only when Constants.music_detail_auto_start_or_handle equals "系统自动播放".
            AliQtTracker.trackAudioPlay(AliQtTracker.getSourceDesc(10), contentType, subType, albumId, title, getAudioType(musicDetail.audio.audioType), endStatus, interactiveTotalTime, getPlayTime(musicDetail.audio.start_play_time), isComplete,
                    getPlayType(Constants.music_detail_auto_start_or_handle == "系统自动播放"))

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 帖子音频播放
     */
    @JvmStatic
    fun trackPostAudioPlay(radioInfo: RadioEntity, pageName: String, mediaPlayer: MediaPlayer, isComplete: Boolean) {
        // Reports playback of a post's audio under the caller's page name, using the MediaPlayer
        // for both the total length and the current position. radioInfo.play_time holds the
        // position in milliseconds at the previous report, so each call sends only the seconds
        // played since then.
        try {
            var interactiveTotalTime = getTotalTimeSecond(mediaPlayer.duration).toString()
            // A zero-second duration is sent as an empty string.
            if (interactiveTotalTime == "0") {
                interactiveTotalTime = ""
            }
            // The played seconds are computed before play_time is updated below. For example, a
            // stored play_time of "12000" and a position of 42000 report 30 seconds.
            AliQtTracker.trackAudioPlay(pageName, "", "", "", "", getAudioType(3), "", interactiveTotalTime, getPlayTimeSecond(mediaPlayer.currentPosition, radioInfo.play_time.toInt()),
                    isComplete, getPlayType(false))
            // Unfinished playback stores the current position for the next report, and completion
            // resets it to "0". If play_time is not a number, toInt throws above, and the caught
            // exception skips both the report and this update.
            if (!isComplete) {
                radioInfo.play_time = (mediaPlayer.currentPosition.toString())
            } else {
                radioInfo.play_time = "0"
            }
        } catch (e: Exception) {

        }

    }

    /**
     * Reports a video play under source 10 from the VideoDetail JSON in Constants. Nothing is sent
     * when the JSON parses to null, and any exception is swallowed.
     */
    @JvmStatic
    fun trackVideoPlay(topicName: String, videoType: Int, playStatus: Int, whetherEnd: Boolean, totalTime: Float, playType: String) {
        var videoType = videoType
        try {
            val videoDetail = GsonUtil.fromJson(Constants.video_detail_info_json, VideoDetail::class.java) ?: return
            var contentType = ""
            var contentName = ""
            var contentId = videoDetail.video.id.toString()
            var title = videoDetail.video.title

            // Some videos belong to a content item: TRACK_CONTENT_TYPE is "视频" and contentid is
            // positive. For these the content's id and title take the main slots, the video's own
            // id and title move to the secondary slots, and the video type is forced to 1.
            if (Constants.TRACK_CONTENT_TYPE == "视频" && videoDetail.video.contentid > 0) {//内容的视频
                videoType = 1
                contentId = videoDetail.video.contentid.toString()
                title = videoDetail.title
                contentType = videoDetail.video.id.toString()
                contentName = videoDetail.video.title

            }

            // The float total is truncated toward zero, so 12.9 seconds is sent as 12.
            val duration = totalTime.toInt()

            AliQtTracker.trackVideoPlay(AliQtTracker.getSourceDesc(10), topicName, contentId, title, contentType, contentName, getVideoType(videoType), getPlayStatus(playStatus), duration, getPlayTime(videoDetail.video.start_play_time), whetherEnd,
                    playType)

        } catch (e: Exception) {

        }

    }

    /**
     * 直播视频播放
     *
     * @param totalTime 视频总时长，取不到直播时长时使用
     */
    @JvmStatic
    fun trackZhiBoVideoPlay(isDiantai: Boolean, pageName: String, topicName: String, title: String?, videoType: Int, playStatus: Int,
                            whetherEnd: Boolean, playType: String, totalTime: Int = 0, isVideo: Boolean) {
        // Returns for non-video playback before any parsing.
        if (!isVideo)
            return

        try {
            // Radio live reads the room JSON from live_room_info_json; any other live reads
            // net_live_room_info_json instead.
            var videoDetail = GsonUtil.fromJson(Constants.live_room_info_json, EnterLiveInfo::class.java)
            if (!isDiantai)
                videoDetail = GsonUtil.fromJson(Constants.net_live_room_info_json, EnterLiveInfo::class.java)
            if (videoDetail == null)
                return
            Log.d("trackZhiBoVideoPlay", "videoDetail=========$videoDetail")
            var contentId = videoDetail.live_id
            var contentTitle = videoDetail.title
            var albumId = videoDetail.live_id
            var albumName = videoDetail.title
            // A length derived from the room's time string; when it is non-zero it overrides the
            // totalTime argument, which serves only as a fallback.
            val duration = BytedanceTrackerUtil.getContentLength(videoDetail.time ?: "").toInt()

            // Titles are tried in this order: the room title, then the caller's title, then, for
            // radio live, bs_name. The album name keeps the room title as it was, because it is
            // read before these fallbacks.
            if (contentTitle.isNullOrEmpty() && !TextUtils.isEmpty(title)) {
                contentTitle = title
            }

            // Radio live reports the station bsid as the content id, with the live id and title as
            // the album. Other live rooms send empty album fields.
            if (isDiantai) {
                contentId = videoDetail.bsid
                if (contentTitle.isNullOrEmpty())
                    contentTitle = videoDetail.bs_name
            } else {
                albumId = ""
                albumName = ""
            }

            var totalTime = totalTime
            if (duration != 0) totalTime = duration

            AliQtTracker.trackVideoPlay(pageName, topicName, contentId, contentTitle, albumId, albumName, getVideoType(videoType),
                    getPlayStatus(playStatus), totalTime, getPlayTime(videoDetail.start_play_time), whetherEnd, playType)

        } catch (e: Exception) {

        }

    }


    /**
     * Reports a post's video with type 6 and an empty status label, using the duration and play
     * time the caller passes. There is no try block, so any exception reaches the caller.
     */
    @JvmStatic
    fun trackPosterVideoPlay(pageName: String, tagCircleEntity: CircleEntity, whetherEnd: Boolean, duration: Int, playTime: Int, playType: String) {
        AliQtTracker.trackVideoPlay(pageName, tagCircleEntity.getTopic().getTitle(), tagCircleEntity.getId().toString(), tagCircleEntity.getTitle(),
                "", "", getVideoType(6), getPlayStatus(0), duration, playTime, whetherEnd,
                playType)
    }

    /**
     * 打赏
     */
    @JvmStatic
    fun trackRewardGift(pageName: String, giftType: String, gift: Gift?) {
        // Reports a gift reward; a null gift sends nothing. The price is the gift count times the
        // unit price as an Int, so 3 gifts at 10 give 30. TRACK_CONTENT_TYPE picks which detail
        // JSON supplies the content, associated item, status and anchors.
        var pageName = pageName
        if (gift == null)
            return
        try {
            val price = gift.giftCount * gift.price.toInt()

            // These defaults are sent when the content type matches no branch or its JSON parses
            // to null: empty status and reward type labels, and empty ids and names.
            var status = getPlayStatus(0)
            var associateType = getRewardType(0)
            var associateId = ""
            var associateName = ""
            var contentId = ""
            var contentName = ""
            var authorId = ""
            var authorName = ""

            when (Constants.TRACK_CONTENT_TYPE) {
                "电台直播" -> {
                    val liveInfo = GsonUtil.fromJson(Constants.live_room_info_json, EnterLiveInfo::class.java)
                    if (liveInfo != null) {
                        status = getPlayStatus(3)
                        associateType = getRewardType(1)

                        contentId = liveInfo.bsid
                        contentName = liveInfo.bs_name
                        associateId = liveInfo.live_id
                        associateName = liveInfo.title

                        // Anchor names and anchor ids are each joined with commas by
                        // BytedanceTrackerUtil.
                        authorName = BytedanceTrackerUtil.listToString(BytedanceTrackerUtil.convertAnchorNameString(liveInfo.anchor), ",")
                        authorId = BytedanceTrackerUtil.listToString(BytedanceTrackerUtil.convertAnchorIdString(liveInfo.anchor), ",")
                    }
                }
                "网红直播" -> {
                    val netlive = GsonUtil.fromJson(Constants.net_live_room_info_json, EnterLiveInfo::class.java)
                    if (netlive != null) {
                        status = getPlayStatus(3)
                        associateType = getRewardType(3)

                        contentId = netlive.live_id
                        contentName = netlive.title

                        authorName = BytedanceTrackerUtil.listToString(BytedanceTrackerUtil.convertAnchorNameString(netlive.anchor), ",")
                        authorId = BytedanceTrackerUtil.listToString(BytedanceTrackerUtil.convertAnchorIdString(netlive.anchor), ",")
                    }
                }
                "活动直播" -> {
                    val activityDetail = GsonUtil.fromJson(Constants.activity_info_json, ZhiboDetail::class.java)
                    if (activityDetail != null) {
                        // Activity status 1 maps to not started, 2 maps to live, and any other
                        // value maps to ended.
                        status = getPlayStatus(if (activityDetail.status == 1) 1 else if (activityDetail.status == 2) 3 else 2)
                        associateType = getRewardType(2)
                        contentId = activityDetail.id.toString()
                        contentName = activityDetail.title

                        authorName = BytedanceTrackerUtil.listToString(BytedanceTrackerUtil.convertAnchorNameString(activityDetail.anchor), ",")
                        authorId = BytedanceTrackerUtil.listToString(BytedanceTrackerUtil.convertAnchorIdString(activityDetail.anchor), ",")
                    }
                }
                "文章" -> {
                    // Articles keep the empty status and reward type. They send the article id and
                    // title as both the content and the associated item, and the article's user as
                    // the author.
                    val newsDetail = GsonUtil.fromJson(Constants.news_detail_info_json, NewsDetail::class.java)
                    if (newsDetail != null) {
                        contentId = newsDetail.id.toString()
                        contentName = newsDetail.title.toString()
                        associateId = newsDetail.id.toString()
                        associateName = newsDetail.title.toString()

                        authorId = newsDetail.user.id
                        authorName = newsDetail.user.nickname
                    }
                }
                "拍客短视频" -> {
                    val shortVideoDetail = GsonUtil.fromJson(Constants.short_video_detail_info_json, VideoDetailInfo::class.java)
                    // Short-video rewards are reported under source 37 even when the video JSON
                    // fails to parse.
                    pageName = AliQtTracker.getSourceDesc(37)

                    if (shortVideoDetail != null) {
                        status = getPlayStatus(0)
                        associateType = getRewardType(4)

                        contentId = shortVideoDetail.id.toString()
                        contentName = shortVideoDetail.content

                        authorId = shortVideoDetail.user.userid.toString()
                        authorName = shortVideoDetail.user.nickname
                    }

                }
            }
            AliQtTracker.trackRewardGift(pageName, contentId, contentName, associateId, associateName, associateType, status, authorId, authorName,
                    giftType, gift.title, price)
        } catch (e: Exception) {

        }

    }

    /**
     * 1=电台直播 2=活动直播 3=网红直播 4=拍客视频
     */
    @JvmStatic
    fun getRewardType(type: Int): String {
        // Unmapped codes, including the 0 used as a default by the callers here, give an empty
        // string.
        when (type) {
            1 -> return "电台直播"
            2 -> return "活动直播"
            3 -> return "网红直播"
            4 -> return "拍客视频"
        }
        return ""
    }

    /**
     * 音频类型 1单音频  2电台直播  3帖子音频 4资讯音频
     */
    @JvmStatic
    fun getAudioType(type: Int): String {
        // Any code outside 1 to 4 falls through to the album label "音频专辑".
        when (type) {
            1 -> return "单音频"
            2 -> return "电台直播"
            3 -> return "帖子音频"
            4 -> return "资讯音频"
        }
        return "音频专辑"
    }

    /**
     * 播放状态
     */
    @JvmStatic
    fun getPlayStatus(type: Int): String {
        // Codes 1 to 3 follow the not started, ended, live order used by the status calculations
        // above. 0 and any other code give an empty label.
        when (type) {
            1 -> return "待开始"
            2 -> return "已结束"
            3 -> return "直播中"
        }

        return ""
    }

    /**
     * 播放方式
     */
    @JvmStatic
    fun getPlayType(autoPlay: Boolean): String {
        // Post audio passes false here; detail audio passes the stored autoplay flag comparison.
        if (autoPlay)
            return "自动播放"
        else
            return "点击播放"
    }


    /**
     * 任务名称
     */
    @JvmStatic
    fun getSignTaskName(type: Int): String {
        // Codes outside 1 to 5 give an empty name.
        when (type) {
            1 -> return "绑定微信"
            2 -> return "每日签到"
            3 -> return "浏览资讯"
            4 -> return "音频播放"
            5 -> return "视频播放"
        }
        return ""
    }

    /**
     * 任务类型
     */
    @JvmStatic
    fun getSignTaskType(type: Int): String {
        // Only 1 and 2 are mapped; any other code gives an empty string.
        when (type) {
            1 -> return "新手任务"
            2 -> return "每日任务"
        }
        return ""
    }

    /**
     * 视频类型
     */
    @JvmStatic
    fun getVideoType(type: Int): String {
        // Code 0 and every other unmapped code give the single-video label "单视频", so this never
        // returns an empty string.
        when (type) {
            1 -> return "视频专辑"
            2 -> return "电台直播"
            3 -> return "活动直播"
            4 -> return "网红直播"
            5 -> return "拍客视频"
            6 -> return "帖子视频"
        }
        return "单视频"
    }

    /**
     * 内容子类型 1=音频专辑 2=视频专辑 3=电台 4=花生号
     */
    @JvmStatic
    fun getSubContentType(type: Int): String {
        // Codes outside 1 to 4 give an empty string.
        when (type) {
            1 -> return "音频专辑"
            2 -> return "视频专辑"
            3 -> return "电台"
            4 -> return "花生号"
        }
        return ""
    }

    /**
     * Seconds elapsed since a start timestamp in epoch milliseconds. The difference is divided by
     * 1000 at scale 0 through MathUtil.divide and then parsed as an Int; a start 5000 ms ago gives
     * 5.
     */
    @JvmStatic
    fun getPlayTime(startPlayTime: Long): Int {
        val playtime = MathUtil.divide((System.currentTimeMillis() - startPlayTime).toString(), "1000", 0)
        return Integer.parseInt(playtime)
    }

    /**
     * Converts milliseconds to whole seconds for any value whose toString is numeric, such as an
     * Int duration or a Long; 185000 gives 185.
     */
    @JvmStatic
    fun getTotalTimeSecond(totalTime: Any): Int {
        val playtime = MathUtil.divide(totalTime.toString(), "1000", 0)
        return Integer.parseInt(playtime)
    }

    /**
     * Works like getTotalTimeSecond but keeps scale decimal places; 1500 with scale 1 gives 1.5.
     */
    @JvmStatic
    fun getTotalTimeSecondByScale(totalTime: Any, scale: Int): Float {
        val playtime = MathUtil.divide(totalTime.toString(), "1000", scale)
        return java.lang.Float.parseFloat(playtime)
    }

    /**
     * Seconds between two millisecond positions, with the later position first; trackPostAudioPlay
     * passes the current position and the stored one.
     */
    @JvmStatic
    fun getPlayTimeSecond(totalTime: Int, playTime: Int): Int {
        val playtime = MathUtil.divide((totalTime - playTime).toString(), "1000", 0)
        return Integer.parseInt(playtime)
    }

    //频道 1=推荐 2=订阅 3=全部
    fun getShortVideoChannel(type: Int): String {
        // This mapper and the ones after it lack @JvmStatic, so Java callers reach them through
        // AliTrackerHelper.INSTANCE.
        when (type) {
            1 -> return "推荐"
            2 -> return "订阅"
            3 -> return "全部"
            else -> return ""
        }
    }

    /**
     * Maps the channelType passed to the list-click methods; unmapped values give an empty string.
     */
    fun getInteractChannel(type: Int): String {
        when (type) {
            1 -> return "直播"
            2 -> return "话题"
            3 -> return "活动"
            4 -> return "主题"
            else -> return ""
        }
    }

    /**
     * Uses the same tab codes as trackLiveZhiboListContentClick, which handles tabs 0 to 3.
     */
    fun getInteractZhiBoType(type: Int): String {
        when (type) {
            0 -> return "直播中"
            1 -> return "预估"
            2 -> return "活动直播"
            3 -> return "网红直播"
            else -> return ""
        }
    }

    //1=进行中 2=预告，3=已结束 4=我的报名
    fun getInteractActivityType(type: Int): String {
        // Labels the activity tab for trackLiveActiveListContentClick; other codes give an empty
        // string.
        when (type) {
            1 -> return "进行中"
            2 -> return "预告"
            3 -> return "已结束"
            4 -> return "我的报名"
            else -> return ""
        }
    }

}
