/*
 * Turns playback and interaction moments in the app into calls on BytedanceTracker. For radio
 * live, network live, audio and video, a start method stores the current item as JSON in a static
 * field of Constants, stamped with start_play_time. The matching stop method reads that JSON back
 * to work out the content length and the listening time in seconds. clearCache, run by most start
 * methods, uses Constants.TRACK_CONTENT_TYPE to stop and empty the stored sessions of every other
 * kind. The like, collect, comment, share and reward methods use the same TRACK_CONTENT_TYPE to
 * pick which stored item supplies the title, id, anchors and publish time. Most methods catch and
 * drop every exception, so a failed lookup usually means that no event is sent.
 */
package com.calratra.radiopeanut.util.tracker;

import android.media.MediaPlayer;
import android.text.TextUtils;

import cn.markmjw.platform.util.GsonUtil;

import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.modle.info.NextVideo;
import com.calratra.radiopeanut.mvp.modle.info.VideoDetailInfo;
import com.calratra.radiopeanut.mvp.modle.info.detail.MusicAlbumDetail;
import com.calratra.radiopeanut.mvp.modle.info.detail.MusicDetail;
import com.calratra.radiopeanut.mvp.modle.info.detail.NewsDetail;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;
import com.calratra.radiopeanut.mvp.modle.info.detail.Video;
import com.calratra.radiopeanut.mvp.modle.info.detail.VideoDetail;
import com.calratra.radiopeanut.mvp.modle.info.detail.ZhiboDetail;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioEntity;
import com.calratra.radiopeanut.mvp.modle.reward.Gift;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleEntity;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.MathUtil;
import com.calratra.radiopeanut.util.TimeUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.TinyPref;

/**
 * Has only static members and keeps no state of its own apart from the shared formatter; the
 * session state it works on lives in static fields of Constants.
 */
public class BytedanceTrackerUtil {

    public static final boolean PAY_SUCCESS = true;
    public static final boolean PAY_FAIL = false;
    public static final String PAY_TYPE_MEMBER = "会员";
    public static final String PAY_TYPE_FMB = "花生币";
    /**
     * Shared pattern for the date part of publish and end times. The live methods append the start
     * or end of an "HH:mm-HH:mm" range and ":00", always on the current day.
     */
    public static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Play and stop type labels sent as play_type or stop_type. yinPinStop writes AUTO_PLAY and
     * AUTO_STOP back into the Constants music flags, startOrStopYinPin writes HANDLE_PLAY or
     * HANDLE_STOP into them, room switches use SWITCH_PROGRAM and the clear methods use AUTO_STOP.
     */
    public static final String ZHI_BO = "直播";
    public static final String COMPLETE_PLAY = "播放完毕";
    public static final String HUI_FANG = "回放";
    public static final String HANDLE_PLAY = "主动播放";
    public static final String HANDLE_STOP = "主动停止";
    public static final String HANDLE_EXIT = "主动退出";
    public static final String AUTO_TIME_STOP = "定时停止";
    public static final String SWITCH_PROGRAM = "切换节目";
    public static final String AUTO_PLAY = "系统自动播放";
    public static final String AUTO_STOP = "系统自动停止";
    public static final String EXIT_APP = "退出APP";

    /**
     * Content kinds compared with Constants.TRACK_CONTENT_TYPE in the switch statements below, and
     * also sent as the come-from value of interaction and reward events. Because they are string
     * case labels, they must stay distinct compile-time constants; a duplicate value would not
     * compile.
     */
    public static final String COME_FROM_ZB_FM = "电台直播";
    public static final String COME_FROM_ZB_NET = "网红直播";
    public static final String COME_FROM_ZB_ACTIVITY = "活动直播";
    public static final String COME_FROM_ARTICLE = "文章";
    public static final String COME_FROM_YIN_PIN = "音频";
    public static final String COME_FROM_YIN_PIN_ALBUM = "音频专辑";
    public static final String COME_FROM_PAI_VIDEO = "拍客短视频";
    public static final String COME_FROM_VIDEO = "视频";
    public static final String COME_FROM_VIDEO_ALBUM = "视频专辑";
    public static final String COME_FROM_ARTICLE_SUBJECT = "文章专题";
    public static final String COME_FROM_TOPIC = "话题";
    public static final String COME_FROM_POST = "帖子";
    public static final String COME_FROM_ACTIVITY = "活动";

    /**
     * Action labels for interaction events. shareClick maps its platform keys onto all six share
     * labels.
     */
    public static final String ACTION_LIKE = "点赞";
    public static final String ACTION_UNLIKE = "取消点赞";
    public static final String ACTION_COLLECT = "收藏";
    public static final String ACTION_UNCOLLECT = "取消收藏";
    public static final String ACTION_SUBSCRIBE = "订阅";
    public static final String ACTION_UNSUBSCRIBE = "取消订阅";
    public static final String ACTION_COMMENT = "直接评论";
    public static final String ACTION_QUOTE_COMMENT = "引用评论";
    public static final String ACTION_SHARE_QQ = "QQ";
    public static final String ACTION_SHARE_POSTER = "海报分享";
    public static final String ACTION_SHARE_QZONE = "Qzone";
    public static final String ACTION_SHARE_WECHAT_FRIEND = "微信好友";
    public static final String ACTION_SHARE_COPY = "复制链接";
    public static final String ACTION_SHARE_CIRCLE = "朋友圈";
    public static final String ACTION_GIVE_FM_GIFT = "花生币礼物";
    public static final String ACTION_GIVE_INTEGRAL_GIFT = "积分礼物";

    /**
     * Collects each anchor's nickname in list order, keeping duplicates and null nicknames. A null
     * or empty input gives a new empty list and never null, so the tracker calls always get a
     * list.
     */
    public static List<String> convertAnchorNameString(List<AnchorInfo> anchors) {
        List<String> list = new ArrayList<>();
        if (anchors == null || anchors.size() <= 0) {
            return list;
        }
        for (int i = 0; i < anchors.size(); i++) {
            list.add(anchors.get(i).nickname);
        }
        return list;
    }

    /**
     * UserBean version of convertAnchorNameString, for the anchor lists held in audio and video
     * details.
     */
    public static List<String> convertUserAnchorNameString(List<UserBean> anchors) {
        List<String> list = new ArrayList<>();
        if (anchors == null || anchors.size() <= 0) {
            return list;
        }
        for (int i = 0; i < anchors.size(); i++) {
            list.add(anchors.get(i).nickname);
        }
        return list;
    }

    /**
     * Collects AnchorInfo.userid values in list order. A null entry throws NullPointerException,
     * which every shown caller catches, so no event is sent in that case.
     */
    public static List<String> convertAnchorIdString(List<AnchorInfo> anchors) {
        List<String> list = new ArrayList<>();
        if (anchors == null || anchors.size() <= 0) {
            return list;
        }
        for (int i = 0; i < anchors.size(); i++) {
            list.add(anchors.get(i).userid);
        }
        return list;
    }

    /**
     * UserBean counterpart of convertAnchorIdString. It reads the id field, which
     * convertMusicDetail fills from AnchorInfo.userid.
     */
    public static List<String> convertUserAnchorIdString(List<UserBean> anchors) {
        List<String> list = new ArrayList<>();
        if (anchors == null || anchors.size() <= 0) {
            return list;
        }
        for (int i = 0; i < anchors.size(); i++) {
            list.add(anchors.get(i).id);
        }
        return list;
    }

    /**
     * Joins the strings with the separator between them but not after the last one. For example,
     * ["a","b","c"] with "," gives "a,b,c", and a single element comes back unchanged. A null or
     * empty list gives "", and StringBuilder appends a null element as the text "null".
     */
    public static String listToString(List<String> list, String separator) {
        if (list == null || list.size() == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i));
            // The separator is added only while another element follows, which keeps it off the
            // end.
            if (i < list.size() - 1) {
                builder.append(separator);
            }
        }
        return builder.toString();
    }

    /**
     * Turns a programme time range "HH:mm-HH:mm" into its length in seconds. Any parse failure
     * returns 0 through the catch, for example a missing "-" or ":" or a part that is not a
     * number. With minutes in 0..59 the result is never negative: a positive hour difference adds
     * at least 3600 and the minute part can take off at most 3540.
     */
    public static float getContentLength(String timeStr) {
        BigDecimal bigDecimal = new BigDecimal(0);
        try {
            if (!TextUtils.isEmpty(timeStr)) {
                // Only the first two "-" pieces and the first two ":" pieces are read, so a
                // trailing seconds field such as "08:00:30" is ignored.
                String start_time = timeStr.split("-")[0];
                String start_time_hour = start_time.split(":")[0];
                String start_time_minute = start_time.split(":")[1];

                String stop_time = timeStr.split("-")[1];
                String stop_time_hour = stop_time.split(":")[0];
                String stop_time_minute = stop_time.split(":")[1];

                // Hours and minutes are subtracted separately and combined below. A part that is
                // not numeric makes the BigDecimal constructor throw, and the method then returns
                // 0 through the catch.
                BigDecimal content_hour = (new BigDecimal(stop_time_hour)).subtract(new BigDecimal(start_time_hour));

                BigDecimal content_minute = (new BigDecimal(stop_time_minute)).subtract(new BigDecimal(start_time_minute));

                // A negative minute difference is taken off the hours. For example, "08:30-09:00"
                // has an hour difference of 1 and a minute difference of -30, so the result is
                // 1800. A span past midnight such as "23:00-01:00" gives 0.
                if (content_hour.floatValue() > 0) {
                    bigDecimal = content_hour.multiply(new BigDecimal(3600));
                }
                // With no whole hours, only a positive minute difference counts. "09:15-09:45"
                // gives 30 × 60 = 1800, while "10:50-10:20" gives -30 and the result stays 0.
                if (content_minute.floatValue() > 0 || bigDecimal.floatValue() > 0) {
                    if (bigDecimal.floatValue() > 0) {
                        bigDecimal = bigDecimal.add(content_minute.multiply(new BigDecimal(60)));
                    } else {
                        bigDecimal = content_minute.multiply(new BigDecimal(60));
                    }
                }
            }
        } catch (Exception e) {
        }
        // Returns 0 when timeStr is null or empty, because bigDecimal starts at zero.
        return bigDecimal.floatValue();
    }

    /******************************************************************电台*********************************************************************/
    public static void zbDianTaiEnterRoom(EnterLiveInfo enterLiveInfo, String play_type, String start_source) {
        // Starts radio live tracking for a room. The previous room is read from
        // Constants.live_room_info_json before clearCache runs. If its live_id differs, its stop
        // is sent with SWITCH_PROGRAM and the new room is stamped, stored and tracked. Entering
        // the same live_id again sends nothing and keeps the original start time.
        try {
            EnterLiveInfo last_live_room_info = GsonUtil.fromJson(Constants.live_room_info_json, EnterLiveInfo.class);
            // clearCache ends the sessions of the other kinds. When TRACK_CONTENT_TYPE is one of
            // the five other known kinds, it also stops the radio room with AUTO_STOP and empties
            // its JSON. The SWITCH_PROGRAM stop below then finds that JSON empty and sends
            // nothing.
            clearCache();
            if (last_live_room_info != null) {
                if (!last_live_room_info.live_id.equals(enterLiveInfo.live_id)) {
                    zbDianTaiStop(SWITCH_PROGRAM);
                }
            }
            // Taken only on a first entry or a change of room. The live_id comparison is the same
            // one that decided the switch stop above.
            if (last_live_room_info == null || !last_live_room_info.live_id.equals(enterLiveInfo.live_id)) {
                enterLiveInfo.start_play_time = System.currentTimeMillis();
                enterLiveInfo.play_type = play_type;
                enterLiveInfo.start_source = start_source;
                if (!TextUtils.isEmpty(enterLiveInfo.time)) {
                    // publish_time is today's date plus the start of the range, so a time of
                    // "08:00-10:00" becomes today's date followed by " 08:00:00". Without a time,
                    // publish_time keeps whatever the passed object already holds.
                    enterLiveInfo.publish_time = formatter.format(System.currentTimeMillis()) + " " + enterLiveInfo.time.split("-")[0] + ":00";
                }
                // zbDianTaiStop, zbDianTaiStart and the interaction methods read this stored JSON
                // back. Its start_play_time is the base for the listening time.
                Constants.live_room_info_json = GsonUtil.toJson(enterLiveInfo);
                // The value stored under TinyPref key "pre_main_tab_click" goes with every play
                // start event, with a fixed default label when it is unset.
                BytedanceTracker.trackRadioPlayStart("",
                        enterLiveInfo.live_id,
                        TinyPref.getInstance().getString("pre_main_tab_click", "首页"),
                        enterLiveInfo.play_type,
                        "",
                        enterLiveInfo.bs_name,
                        enterLiveInfo.bsid,
                        enterLiveInfo.title,
                        convertAnchorNameString(enterLiveInfo.anchor),
                        convertAnchorIdString(enterLiveInfo.anchor),
                        enterLiveInfo.publish_time,
                        TimeUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                        enterLiveInfo.start_source
                );
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends another radio start for the room already stored, with a new play_type and
     * start_source. It does not store them or reset start_play_time, so the next zbDianTaiStop
     * still measures from room entry and reports the play_type saved at entry.
     */
    public static void zbDianTaiStart(String play_type, String start_source) {
        try {
            EnterLiveInfo enterLiveInfo = GsonUtil.fromJson(Constants.live_room_info_json, EnterLiveInfo.class);
            // enterLiveInfo is parsed before clearCache runs, so the start event is still sent
            // when clearCache stops and empties the radio JSON because TRACK_CONTENT_TYPE names
            // another kind. A later zbDianTaiStop then has nothing to stop.
            clearCache();
            BytedanceTracker.trackRadioPlayStart("",
                    enterLiveInfo.live_id,
                    TinyPref.getInstance().getString("pre_main_tab_click", "首页"),
                    play_type,
                    "",
                    enterLiveInfo.bs_name,
                    enterLiveInfo.bsid,
                    enterLiveInfo.title,
                    convertAnchorNameString(enterLiveInfo.anchor),
                    convertAnchorIdString(enterLiveInfo.anchor),
                    enterLiveInfo.publish_time,
                    TimeUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                    start_source
            );
        } catch (Exception e) {
        }
    }

    /**
     * Sends the stop event for the stored radio room and leaves the JSON in place; clearFmLiveJson
     * empties it. Nothing is sent when the JSON is empty.
     */
    public static void zbDianTaiStop(String stop_type) {
        try {
            if (!TextUtils.isEmpty(Constants.live_room_info_json)) {
                EnterLiveInfo last_live_room_info = GsonUtil.fromJson(Constants.live_room_info_json, EnterLiveInfo.class);
                String end_time = "";
                if (!TextUtils.isEmpty(last_live_room_info.time)) {
                    String[] times = last_live_room_info.time.split("-");
                    // The end time is today's date plus the end of the range, so "08:00-10:00"
                    // gives today's date followed by " 10:00:00". A time without "-" throws here,
                    // and no stop is sent.
                    end_time = formatter.format(System.currentTimeMillis()) + " " + times[1] + ":00";
                }
                // Milliseconds since the stored start_play_time. Below, MathUtil.divide turns this
                // into seconds with two decimals, so 125430 ms becomes 125.43.
                long listening_time = System.currentTimeMillis() - last_live_room_info.start_play_time;
                // Programme length in seconds from the time range. It is 0 when the range is
                // missing or does not parse.
                float duration = getContentLength(last_live_room_info.time);
                BytedanceTracker.trackRadioPlayStop(
                        "",
                        last_live_room_info.live_id,
                        last_live_room_info.play_type,
                        "",
                        last_live_room_info.bs_name,
                        last_live_room_info.bsid,
                        last_live_room_info.title,
                        convertAnchorNameString(last_live_room_info.anchor),
                        convertAnchorIdString(last_live_room_info.anchor),
                        last_live_room_info.publish_time,
                        end_time,
                        duration,
                        Float.parseFloat(MathUtil.divide(String.valueOf(listening_time), "1000", 2)),
                        stop_type
                );
            }
        } catch (Exception e) {
        }
    }




    /**
     * Builds an EnterLiveInfo that carries only the station name, title and live id. With no time
     * or anchors, the range-based publish and end times are skipped, the stop length is 0 and the
     * anchor lists are empty.
     */
    public static EnterLiveInfo convertLiveInfo(String bsName, String title, String liveid) {
        EnterLiveInfo enterLiveInfo = new EnterLiveInfo();
        try {
            enterLiveInfo.bs_name = bsName;
            enterLiveInfo.title = title;
            enterLiveInfo.live_id = liveid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enterLiveInfo;
    }

    /******************************************************************音频*********************************************************************/
    public static void yinPinStart(String play_type) {
        // Starts audio tracking from the detail already stored in
        // Constants.music_detail_info_json, as saveMusicDetail or switchYinPin write it. The only
        // input is play_type.
        try {
            MusicDetail musicDetail = GsonUtil.fromJson(Constants.music_detail_info_json, MusicDetail.class);
            // If PlayManager is already playing this same audio, nothing is sent, so repeated
            // calls during playback do not restart the session. Audios are matched by contentid
            // and id joined as text: contentid 12 and id 345 give "12345".
            if (PlayManager.getPlayingMusic() != null && PlayManager.isPlaying()
                    && ("" + musicDetail.audio.contentid + musicDetail.audio.id)
                    .equals("" + PlayManager.getPlayingMusic().contentid + PlayManager.getPlayingMusic().id)) {
                return;
            }
            // A missing audio, or an id of 0 or less, means there is no track to report.
            if (musicDetail == null || musicDetail.audio == null || musicDetail.audio.id <= 0) {
                return;
            }
            // Other kinds' sessions are ended only once this call is known to send a start.
            clearCache();
            // start_play_time is stamped on the detail and saved back so that yinPinStop can
            // compute the listening time.
            musicDetail.audio.start_play_time = System.currentTimeMillis();
            Constants.music_detail_info_json = GsonUtil.toJson(musicDetail);

            BytedanceTracker.trackAudioPlayStart(musicDetail.audio.title,
                    String.valueOf(musicDetail.audio.id),
                    TinyPref.getInstance().getString("pre_main_tab_click", "首页"),
                    musicDetail.audio.albumName,
                    String.valueOf(musicDetail.audio.contentid),
                    convertUserAnchorNameString(musicDetail.anchor),
                    convertUserAnchorIdString(musicDetail.anchor),
                    TimeUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                    play_type
            );
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the stored audio detail with a fresh MusicDetail built from the track and its
     * album's anchors, without sending a stop for what was stored before. A null track or an id of
     * 0 leaves audio unset, and yinPinStart and yinPinStop then report nothing. An album without
     * anchors leaves anchor unset, which the converters turn into empty lists.
     */
    public static void saveMusicDetail(MusicAlbumDetail albumDetail, Music music) {
        try {
            MusicDetail mMusicDetail = new MusicDetail();

            if (music != null && music.id != 0) {
                mMusicDetail.audio = music;
            }
            if (albumDetail != null && albumDetail.anchor != null && albumDetail.anchor.size() > 0) {
                mMusicDetail.anchor = albumDetail.anchor;
            }
            Constants.music_detail_info_json = GsonUtil.toJson(mMusicDetail);
        } catch (Exception e) {
        }
    }

    /**
     * Wraps a track that belongs to a live room in a MusicDetail, copying each AnchorInfo into a
     * UserBean: userid becomes id and nickname is kept. If infoBean is null, the
     * NullPointerException is swallowed after audio has been set, so the result still carries the
     * track with no anchors.
     */
    public static MusicDetail convertMusicDetail(EnterLiveInfo infoBean, Music audio) {
        MusicDetail musicDetail = new MusicDetail();
        try {
            musicDetail.audio = audio;
            List<AnchorInfo> list = infoBean.anchor;
            if (list != null && list.size() > 0) {
                List<UserBean> mList = new ArrayList<>();
                for (AnchorInfo infoBean1 : list) {
                    UserBean userBean = new UserBean();
                    userBean.id = infoBean1.userid;
                    userBean.nickname = infoBean1.nickname;
                    mList.add(userBean);
                }
                musicDetail.anchor = mList;
            }
            musicDetail.audio = audio;
        } catch (Exception e) {
        }

        return musicDetail;
    }

    /**
     * Sets the stop flag to HANDLE_STOP while PlayManager reports playing, and the start flag to
     * HANDLE_PLAY otherwise. Within this class, only yinPinStop sets them back to AUTO_PLAY and
     * AUTO_STOP, and it does so after it sends a stop.
     */
    public static void startOrStopYinPin() {
        if (PlayManager.isPlaying()) {
            Constants.music_detail_auto_stop_or_handle = HANDLE_STOP;
        } else {
            Constants.music_detail_auto_start_or_handle = HANDLE_PLAY;
        }
    }

    /**
     * Moves the stored album session to the track at position in the stored detail's extend list;
     * equal indexes do nothing. The new detail is the stored one with only audio replaced, so the
     * anchors and the extend list carry over.
     */
    public static void switchCurrentAlbumMusic(int currentIndex, int position) {
        if (currentIndex != position) {
            MusicDetail musicDetail = GsonUtil.fromJson(Constants.music_detail_info_json, MusicDetail.class);
            // position must index the stored extend list. Otherwise the exception reaches the
            // caller, because the catch lies only inside switchYinPin.
            musicDetail.audio = musicDetail.extend.get(position);
            switchYinPin(musicDetail);
        }
    }

    /**
     * Makes mMusicDetail the stored audio detail, ending the previous audio first when it is a
     * different track. The previous track must be stopped before the JSON is overwritten at the
     * end, because yinPinStop reads the stored JSON and not an argument.
     */
    public static void switchYinPin(MusicDetail mMusicDetail) {
        try {
            MusicDetail last_music_Detail = GsonUtil.fromJson(Constants.music_detail_info_json, MusicDetail.class);

            if (last_music_Detail != null && last_music_Detail.audio != null) {
                // A switch needs both ids to be non-zero and the contentid-plus-id keys to differ.
                // A stored "12345" and a new "12346" ends the old track, while an equal key falls
                // through to the branch below.
                if (last_music_Detail.audio.id != 0 && mMusicDetail != null && mMusicDetail.audio != null && mMusicDetail.audio.id != 0
                        && !("" + last_music_Detail.audio.contentid + last_music_Detail.audio.id)
                        .equals("" + mMusicDetail.audio.contentid + mMusicDetail.audio.id)) {
                    //切换播放音频的上一个
                    AliTrackerHelper.trackAudioPlay(false);

                    // Sends the stop for the outgoing track with SWITCH_PROGRAM and resets the
                    // music start and stop flags to AUTO_PLAY and AUTO_STOP.
                    yinPinStop(SWITCH_PROGRAM);
                } else if (PlayManager.isPlaying()) {
                    // Same track while playing: the new detail takes over the old start_play_time,
                    // so this refresh does not cut short the listening time.
                    mMusicDetail.audio.start_play_time = last_music_Detail.audio.start_play_time;
                }
            }
            // Reached whenever no step above throws, including when nothing was stored before.
            Constants.music_detail_info_json = GsonUtil.toJson(mMusicDetail);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the stop for the stored audio. The content length comes from the audio's playtime and
     * the listening time from start_play_time. The JSON stays in place for clearMusicJson to
     * empty.
     */
    public static void yinPinStop(String stop_type) {
        try {
            if (!TextUtils.isEmpty(Constants.music_detail_info_json)) {
                MusicDetail last_music_Detail = GsonUtil.fromJson(Constants.music_detail_info_json, MusicDetail.class);
                if (last_music_Detail == null || last_music_Detail.audio == null || last_music_Detail.audio.id <= 0) {
                    return;
                }
                // Milliseconds since the start_play_time that yinPinStart stamped or that
                // switchYinPin carried over.
                long study_time = System.currentTimeMillis() - last_music_Detail.audio.start_play_time;
                String duration = last_music_Detail.audio.playtime;
                float content_length = 0;
                if (!TextUtils.isEmpty(duration)) {
                    String[] times = duration.split(":");
                    // playtime is read as minutes:seconds, so "03:25" gives 3 × 60 + 25 = 205.
                    // Only the first two fields are used, and text without ":" throws, so the
                    // event is skipped and the flags stay as they are.
                    content_length = ((new BigDecimal(times[0]))).multiply(new BigDecimal(60)).add(new BigDecimal(times[1])).floatValue();
                }
                BytedanceTracker.trackAudioPlayStop(last_music_Detail.audio.title,
                        String.valueOf(last_music_Detail.audio.id),
                        last_music_Detail.audio.albumName,
                        String.valueOf(last_music_Detail.audio.contentid),
                        convertUserAnchorNameString(last_music_Detail.anchor),
                        convertUserAnchorIdString(last_music_Detail.anchor),
                        TimeUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                        content_length,
                        Float.parseFloat(MathUtil.divide(String.valueOf(study_time), "1000", 2)),
                        stop_type
                );
                // Both flags go back to their automatic values only after a stop has been sent, so
                // a mark set by startOrStopYinPin lasts until the next tracked stop.
                Constants.music_detail_auto_start_or_handle = AUTO_PLAY;
                Constants.music_detail_auto_stop_or_handle = AUTO_STOP;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends an audio start for a RadioEntity, identified only by its id, with a blank title and
     * album, no anchors and a fixed HANDLE_PLAY type. Nothing is stored in Constants, so
     * yinPinStop and clearCache never see this playback; postAudioStop sends its stop.
     */
    public static void postAudioPlay(RadioEntity mCurRadioEntity) {
        try {
            BytedanceTracker.trackAudioPlayStart("",
                    String.valueOf(mCurRadioEntity.getId()),
                    TinyPref.getInstance().getString("pre_main_tab_click", "首页"),
                    "",
                    "",
                    new ArrayList<>(),
                    new ArrayList<>(),
                    TimeUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                    HANDLE_PLAY
            );
        } catch (Exception e) {
        }
    }

    /**
     * Sends the stop for a RadioEntity played through a MediaPlayer. The player duration goes
     * through AliTrackerHelper.getTotalTimeSecondByScale at scale 2. The entity's play_time string
     * is divided by 1000 to two decimals, so "90500" gives 90.5.
     */
    public static void postAudioStop(RadioEntity mCurRadioEntity, MediaPlayer player, Boolean isSystemStop) {
        try {
            float duration = AliTrackerHelper.getTotalTimeSecondByScale(player.getDuration(), 2);
            float play_length = Float.parseFloat(MathUtil.divide((mCurRadioEntity.getPlay_time()), "1000", 2));
            // A system stop reports the full duration as the played length, with AUTO_STOP. A user
            // stop reports the entity's own play time, with HANDLE_STOP. A null isSystemStop fails
            // on unboxing here, and no event is sent.
            if (isSystemStop) {
                play_length = duration;
            }
            BytedanceTracker.trackAudioPlayStop("",
                    String.valueOf(mCurRadioEntity.getId()),
                    "",
                    "",
                    new ArrayList<>(),
                    new ArrayList<>(),
                    TimeUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                    duration,
                    play_length,
                    isSystemStop ? AUTO_STOP : HANDLE_STOP
            );
        } catch (Exception e) {
        }
    }

    /***************************************************************************************视频*****************************************************************/

    public static void videoStart(VideoDetail videoDetail, String type) {
        // Starts video tracking. A detail without a video, or with video id 0, is rejected before
        // clearCache runs, so it neither ends other sessions nor replaces the stored video.
        try {
            if (videoDetail == null || videoDetail.video == null || videoDetail.video.id == 0) {
                return;
            }
            // When TRACK_CONTENT_TYPE is COME_FROM_VIDEO, clearCache keeps the stored video, and
            // the save below overwrites it without a stop event.
            clearCache();
            String title = videoDetail.video.title;
            // The video's own title wins and the detail title is the fallback. videoStop and the
            // interaction methods use the same rule, so start and stop report the same title.
            if (TextUtils.isEmpty(videoDetail.video.title)) {
                title = videoDetail.title;
            }
            videoDetail.video.start_play_time = System.currentTimeMillis();
            // Saved with start_play_time set so that videoStop can work out the watch time.
            Constants.video_detail_info_json = GsonUtil.toJson(videoDetail);

            // The detail title goes in the slot where the audio start passes the album name,
            // followed by video.contentid.
            BytedanceTracker.trackVideoPlayStart(
                    title,
                    String.valueOf(videoDetail.video.id),
                    TinyPref.getInstance().getString("pre_main_tab_click", "首页"),
                    videoDetail.title,
                    String.valueOf(videoDetail.video.contentid),
                    convertUserAnchorNameString(videoDetail.anchor),
                    convertUserAnchorIdString(videoDetail.anchor),
                    TimeUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                    type
            );
        } catch (Exception e) {
        }
    }

    /**
     * Adapts a NextVideo for videoStart: its subtitle becomes the detail title and its video
     * object is reused as is. A null nextVideo gives an empty detail, which videoStart rejects
     * because video is null.
     */
    public static VideoDetail convertVideoDetail(NextVideo nextVideo) {
        VideoDetail videoDetail = new VideoDetail();
        try {
            videoDetail.title = nextVideo.subtitle;
            videoDetail.video = nextVideo.video;
        } catch (Exception e) {
        }
        return videoDetail;
    }

    /**
     * Builds a detail from a VideoDetailInfo, copying only the title and a fresh Video that holds
     * the id. No other field is copied, so videoStart falls back to the detail title.
     */
    public static VideoDetail convertVideoDetail(VideoDetailInfo videoDetailInfo) {
        VideoDetail videoDetail = new VideoDetail();
        try {
            videoDetail.title = videoDetailInfo.title;
            Video video = new Video();
            video.id = videoDetailInfo.id;
            videoDetail.video = video;
        } catch (Exception e) {
        }
        return videoDetail;
    }

    /**
     * Sends the stop for the stored video and leaves the JSON for clearVideoJson to empty. A
     * stored value with no video, or with video id 0, sends nothing.
     */
    public static void videoStop(String stop_type) {
        try {
            VideoDetail videoDetail = GsonUtil.fromJson(Constants.video_detail_info_json, VideoDetail.class);
            if (videoDetail == null || videoDetail.video == null || videoDetail.video.id == 0) {
                return;
            }
            String title = videoDetail.video.title;
            if (TextUtils.isEmpty(videoDetail.video.title)) {
                title = videoDetail.title;
            }
            // Watch time in milliseconds since videoStart stamped the stored detail.
            long watchtime = System.currentTimeMillis() - videoDetail.video.start_play_time;
            float content_length = 0;
            String duration = videoDetail.video.playtime;
            if (!TextUtils.isEmpty(duration)) {
                // With a ":" the minutes times 60 and the seconds are passed to MathUtil.add at
                // scale 2. Without one, the string goes through MathUtil.multiply by "1", which
                // normalises it to scale 2 before parsing.
                if (duration.contains(":")) {
                    String[] times = duration.split(":");
                    // For "02:30" this gives 2 × 60 = 120 plus 30, that is "150.00" and 150.0; a
                    // bare "95" gives 95.0.
                    content_length = Float.parseFloat(MathUtil.add(MathUtil.multiply(times[0], "60", 2), times[1], 2));
                } else {
                    content_length = Float.parseFloat(MathUtil.multiply("1", duration, 2));
                }
            }
            BytedanceTracker.trackVideoPlayStop(
                    title,
                    String.valueOf(videoDetail.video.id),
                    videoDetail.title,
                    String.valueOf(videoDetail.video.contentid),
                    convertUserAnchorNameString(videoDetail.anchor),
                    convertUserAnchorIdString(videoDetail.anchor),
                    TimeUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                    content_length,
                    Float.parseFloat(MathUtil.divide(String.valueOf(watchtime), "1000", 2)),
                    stop_type
            );

        } catch (Exception e) {
        }
    }

    /***************************************************************************************拍客短视频*****************************************************************/
    public static void posterVideoPlay(CircleEntity mCircleEntity, boolean isAuto) {
        // Sends a video start for a short-video circle post, with the post author as the only
        // anchor and no album or content id. Nothing is stored in Constants, so clearCache and
        // videoStop never touch this playback. isAuto picks AUTO_PLAY or HANDLE_PLAY.
        List<String> anchor_name = new ArrayList<>();
        List<String> anchor_id = new ArrayList<>();
        anchor_id.add(String.valueOf(mCircleEntity.getUser().getUserid()));
        anchor_name.add(mCircleEntity.getUser().getNickname());
        BytedanceTracker.trackVideoPlayStart(
                mCircleEntity.getTitle(),
                String.valueOf(mCircleEntity.getId()),
                TinyPref.getInstance().getString("pre_main_tab_click", "首页"),
                "",
                "",
                anchor_name,
                anchor_id,
                TimeUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                isAuto ? AUTO_PLAY : HANDLE_PLAY
        );
    }

    /**
     * Sends the stop for a short-video post, converting both lengths with
     * AliTrackerHelper.getTotalTimeSecondByScale at scale 2. The last parameter is the stop-type
     * string and is sent as is.
     */
    public static void posterVideoStop(CircleEntity mCircleEntity, long duration, long play_length, String isSystemStop) {
        List<String> anchor_name = new ArrayList<>();
        List<String> anchor_id = new ArrayList<>();
        anchor_id.add(String.valueOf(mCircleEntity.getUser().getUserid()));
        anchor_name.add(mCircleEntity.getUser().getNickname());
        BytedanceTracker.trackVideoPlayStop(
                mCircleEntity.getTitle(),
                String.valueOf(mCircleEntity.getId()),
                "",
                "",
                anchor_name,
                anchor_id,
                TimeUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                AliTrackerHelper.getTotalTimeSecondByScale(duration, 2),
                AliTrackerHelper.getTotalTimeSecondByScale(play_length, 2),
                isSystemStop
        );
    }

    /***************************************************************************************网红直播*****************************************************************/

    public static void zbNetEnterRoom(EnterLiveInfo enterLiveInfo, String play_type, String start_source) {
        // Network live counterpart of zbDianTaiEnterRoom, keyed on
        // Constants.net_live_room_info_json. A different live_id first stops the old room with
        // SWITCH_PROGRAM, unless clearCache has already stopped it with AUTO_STOP because another
        // kind is current. The same live_id sends nothing.
        try {

            EnterLiveInfo last_live_room_info = GsonUtil.fromJson(Constants.net_live_room_info_json, EnterLiveInfo.class);
            clearCache();
            if (last_live_room_info != null) {
                if (!last_live_room_info.live_id.equals(enterLiveInfo.live_id)) {
                    zbNetStop(SWITCH_PROGRAM);
                }
            }

            if (last_live_room_info == null || !last_live_room_info.live_id.equals(enterLiveInfo.live_id)) {
                enterLiveInfo.start_play_time = System.currentTimeMillis();
                enterLiveInfo.play_type = play_type;
                enterLiveInfo.start_source = start_source;
                // publish_time is cleared first, so a room without a usable time reports "" and
                // not a value carried in the passed object.
                enterLiveInfo.publish_time = "";
                // A time holding the literal text "null" counts as no time. Otherwise
                // "20:00-22:00" gives today's date followed by " 20:00:00".
                if (!TextUtils.isEmpty(enterLiveInfo.time) && !"null".equals(enterLiveInfo.time)) {
                    enterLiveInfo.publish_time = formatter.format(System.currentTimeMillis()) + " " + enterLiveInfo.time.split("-")[0] + ":00";
                }
                Constants.net_live_room_info_json = GsonUtil.toJson(enterLiveInfo);
                BytedanceTracker.trackLivePlayStart(
                        enterLiveInfo.title,
                        enterLiveInfo.live_id,
                        TinyPref.getInstance().getString("pre_main_tab_click", "首页"),
                        enterLiveInfo.play_type,
                        convertAnchorNameString(enterLiveInfo.anchor),
                        convertAnchorIdString(enterLiveInfo.anchor),
                        enterLiveInfo.publish_time,
                        TimeUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                        enterLiveInfo.start_source
                );
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends another network live start for the stored room with a new play_type and start_source.
     * It does not call clearCache, reset start_play_time or store the new values. With no stored
     * room, or an empty live_id, it returns without sending.
     */
    public static void zbNetStart(String play_type, String start_source) {
        try {

            EnterLiveInfo enterLiveInfo = GsonUtil.fromJson(Constants.net_live_room_info_json, EnterLiveInfo.class);
            if (enterLiveInfo == null || TextUtils.isEmpty(enterLiveInfo.live_id)) {
                return;
            }
            BytedanceTracker.trackLivePlayStart(
                    enterLiveInfo.title,
                    enterLiveInfo.live_id,
                    TinyPref.getInstance().getString("pre_main_tab_click", "首页"),
                    play_type,
                    convertAnchorNameString(enterLiveInfo.anchor),
                    convertAnchorIdString(enterLiveInfo.anchor),
                    enterLiveInfo.publish_time,
                    TimeUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                    start_source
            );
        } catch (Exception e) {
        }
    }

    /**
     * Sends the stop for the stored network live room and leaves the JSON for clearNetLiveJson to
     * empty. The listening time runs from room entry and is sent in seconds with two decimals.
     */
    public static void zbNetStop(String stop_type) {
        try {
            if (!TextUtils.isEmpty(Constants.net_live_room_info_json)) {
                EnterLiveInfo last_live_room_info = GsonUtil.fromJson(Constants.net_live_room_info_json, EnterLiveInfo.class);
                float content_length = 0;

                if (!TextUtils.isEmpty(last_live_room_info.time)) {
                    content_length = getContentLength(last_live_room_info.time);
                    // A time that is not an "HH:mm-HH:mm" range, such as "5400", makes
                    // getContentLength return 0 and is then read as a number of seconds, giving
                    // 5400. A range that yields 0, such as one past midnight, fails that parse,
                    // and the catch drops the stop event.
                    if (content_length == 0) {
                        content_length = Float.parseFloat(last_live_room_info.time);
                    }
                }
                long listening_time = System.currentTimeMillis() - last_live_room_info.start_play_time;

                BytedanceTracker.trackLivePlayStop(
                        last_live_room_info.title,
                        last_live_room_info.live_id,
                        TinyPref.getInstance().getString("pre_main_tab_click", "首页"),
                        last_live_room_info.play_type,
                        convertAnchorNameString(last_live_room_info.anchor),
                        convertAnchorIdString(last_live_room_info.anchor),
                        last_live_room_info.publish_time,
                        content_length,
                        Float.parseFloat(MathUtil.divide(String.valueOf(listening_time), "1000", 2)),
                        stop_type
                );
            }

        } catch (Exception e) {
        }
    }

    /*********************************************************************************活动直播界面********************************************************************/
    public static void zbActivityStart(ZhiboDetail zhiboDetail, String play_type, String start_source) {
        // Starts activity live tracking on the passed ZhiboDetail alone. start_play_time is
        // stamped on that object and not saved to Constants.activity_info_json, so zbActivityStop
        // must receive the same object to measure the listening time.
        if (zhiboDetail == null) {
            return;
        }
        try {
            // With TRACK_CONTENT_TYPE COME_FROM_ZB_ACTIVITY, the activity JSON that the
            // interaction methods read is kept; each of the other five known kinds empties it.
            clearCache();
            zhiboDetail.start_play_time = System.currentTimeMillis();
            BytedanceTracker.trackEventPlayStart(
                    zhiboDetail.title,
                    String.valueOf(zhiboDetail.id),
                    TinyPref.getInstance().getString("pre_main_tab_click", "首页"),
                    play_type,
                    convertAnchorNameString(zhiboDetail.anchor),
                    convertAnchorIdString(zhiboDetail.anchor),
                    TimeUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                    start_source
            );

        } catch (Exception e) {
        }
    }

    /**
     * Sends the activity stop. The content length comes from the time argument through
     * AliTrackerHelper.getTotalTimeSecondByScale at scale 2. The publish time is blank, and the
     * listening time is measured from the object's start_play_time.
     */
    public static void zbActivityStop(ZhiboDetail zhiboDetail, int time, String play_type, String stop_type) {
        if (zhiboDetail == null) {
            return;
        }
        try {

            long listening_time = System.currentTimeMillis() - zhiboDetail.start_play_time;
            BytedanceTracker.trackEventPlayStop(
                    zhiboDetail.title,
                    String.valueOf(zhiboDetail.id),
                    TinyPref.getInstance().getString("pre_main_tab_click", "首页"),
                    play_type,
                    convertAnchorNameString(zhiboDetail.anchor),
                    convertAnchorIdString(zhiboDetail.anchor),
                    "",
                    AliTrackerHelper.getTotalTimeSecondByScale(time, 2),
                    Float.parseFloat(MathUtil.divide(String.valueOf(listening_time), "1000", 2)),
                    stop_type
            );
        } catch (Exception e) {
        }
    }

    /*********************************************************************************互动相关********************************************************************/
    public static void clickSortLike(String platform) {
        // Sends a content like for whatever kind TRACK_CONTENT_TYPE names, taking the title, id,
        // anchors and publish time from the matching stored JSON. A kind with no case here, or a
        // stored value that parses to null, still sends the event, with a blank title and id and
        // empty anchor lists.
        try {
            List<String> anchor_name = new ArrayList<>();
            List<String> anchor_id = new ArrayList<>();
            String title = "";
            String id = "";
            String publish_time = "";
            // publish_time is filled only for the radio and network live kinds; the other cases
            // leave it blank.
            switch (Constants.TRACK_CONTENT_TYPE) {
                case COME_FROM_ZB_FM:
                    EnterLiveInfo live_room_info_json = GsonUtil.fromJson(Constants.live_room_info_json, EnterLiveInfo.class);
                    if (live_room_info_json == null) {
                        break;
                    }
                    title = live_room_info_json.title;
                    id = live_room_info_json.live_id;
                    publish_time = live_room_info_json.publish_time;
                    anchor_name = convertAnchorNameString(live_room_info_json.anchor);
                    anchor_id = convertAnchorIdString(live_room_info_json.anchor);
                    break;
                case COME_FROM_ZB_NET:
                    EnterLiveInfo net_live_room_info_json = GsonUtil.fromJson(Constants.net_live_room_info_json, EnterLiveInfo.class);
                    if (net_live_room_info_json == null) {
                        break;
                    }
                    title = net_live_room_info_json.title;
                    id = net_live_room_info_json.live_id;
                    publish_time = net_live_room_info_json.publish_time;
                    anchor_name = convertAnchorNameString(net_live_room_info_json.anchor);
                    anchor_id = convertAnchorIdString(net_live_room_info_json.anchor);
                    break;
                case COME_FROM_PAI_VIDEO:
                    com.calratra.radiopeanut.mvp.modle.video.VideoDetailInfo shortVideoDetailInfo = GsonUtil.fromJson(Constants.short_video_detail_info_json, com.calratra.radiopeanut.mvp.modle.video.VideoDetailInfo.class);
                    if (shortVideoDetailInfo != null) {
                        title = shortVideoDetailInfo.title;
                        id = String.valueOf(shortVideoDetailInfo.id);
                        // The anchor lists are added to here and not replaced.
                        anchor_name.add(shortVideoDetailInfo.user.nickname);
                        anchor_id.add(String.valueOf(shortVideoDetailInfo.user.userid));
                    }
                    break;
                case COME_FROM_ZB_ACTIVITY:
                    ZhiboDetail zhiboDetail = GsonUtil.fromJson(Constants.activity_info_json, ZhiboDetail.class);
                    if (zhiboDetail == null) {
                        break;
                    }
                    title = zhiboDetail.title;
                    id = String.valueOf(zhiboDetail.id);
                    anchor_name = convertAnchorNameString(zhiboDetail.anchor);
                    anchor_id = convertAnchorIdString(zhiboDetail.anchor);
                    break;
                case COME_FROM_YIN_PIN:
                    MusicDetail musicDetail = GsonUtil.fromJson(Constants.music_detail_info_json, MusicDetail.class);
                    if (musicDetail == null) {
                        break;
                    }
                    title = musicDetail.audio.title;
                    id = String.valueOf(musicDetail.audio.id);
                    anchor_name = convertUserAnchorNameString(musicDetail.anchor);
                    anchor_id = convertUserAnchorIdString(musicDetail.anchor);
                    break;
                case COME_FROM_VIDEO:
                    VideoDetail videoDetail = GsonUtil.fromJson(Constants.video_detail_info_json, VideoDetail.class);
                    if (videoDetail == null) {
                        break;
                    }
                    title = videoDetail.video.title;
                    if (TextUtils.isEmpty(videoDetail.video.title)) {
                        title = videoDetail.title;
                    }
                    // For a video the id sent is the detail's own id, while the title prefers the
                    // video's own title.
                    id = String.valueOf(videoDetail.id);
                    anchor_name = convertUserAnchorNameString(videoDetail.anchor);
                    anchor_id = convertUserAnchorIdString(videoDetail.anchor);
                    break;
            }
            // come_from is TRACK_CONTENT_TYPE itself. clickLike takes the publish time before
            // come_from, which differs from the argument order of clickCollect.
            clickLike(platform, title, id, publish_time, Constants.TRACK_CONTENT_TYPE, anchor_name, anchor_id);
        } catch (Exception e) {
        }
    }


    /**
     * Sends the like event together with the TinyPref values for the main tab and the home top
     * tab. These reads pass no default value, unlike the play events.
     */
    public static void clickLike(String action, String title, String id, String time, String come_from, List<String> anchor_name, List<String> anchor_id) {
        try {
            BytedanceTracker.trackContentLike(action,
                    title,
                    id,
                    come_from,
                    anchor_name,
                    anchor_id,
                    time,
                    TinyPref.getInstance().getString("pre_main_tab_click"),
                    TinyPref.getInstance().getString("pre_homepage_top_tab_click")
            );
        } catch (Exception e) {
        }
    }

    /**
     * Same lookup as clickSortLike, sent as a collect event through clickCollect.
     */
    public static void clickSortCollect(String platform) {
        try {
            List<String> anchor_name = new ArrayList<>();
            List<String> anchor_id = new ArrayList<>();
            String title = "";
            String id = "";
            String publish_time = "";
            switch (Constants.TRACK_CONTENT_TYPE) {
                case COME_FROM_ZB_FM:
                    EnterLiveInfo live_room_info_json = GsonUtil.fromJson(Constants.live_room_info_json, EnterLiveInfo.class);
                    if (live_room_info_json == null) {
                        break;
                    }
                    title = live_room_info_json.title;
                    id = live_room_info_json.live_id;
                    publish_time = live_room_info_json.publish_time;
                    anchor_name = convertAnchorNameString(live_room_info_json.anchor);
                    anchor_id = convertAnchorIdString(live_room_info_json.anchor);
                    break;
                case COME_FROM_ZB_NET:
                    EnterLiveInfo net_live_room_info_json = GsonUtil.fromJson(Constants.net_live_room_info_json, EnterLiveInfo.class);
                    if (net_live_room_info_json == null) {
                        break;
                    }
                    title = net_live_room_info_json.title;
                    id = net_live_room_info_json.live_id;
                    publish_time = net_live_room_info_json.publish_time;
                    anchor_name = convertAnchorNameString(net_live_room_info_json.anchor);
                    anchor_id = convertAnchorIdString(net_live_room_info_json.anchor);
                    break;
                case COME_FROM_PAI_VIDEO:
                    com.calratra.radiopeanut.mvp.modle.video.VideoDetailInfo shortVideoDetailInfo = GsonUtil.fromJson(Constants.short_video_detail_info_json, com.calratra.radiopeanut.mvp.modle.video.VideoDetailInfo.class);
                    if (shortVideoDetailInfo != null) {
                        title = shortVideoDetailInfo.title;
                        id = String.valueOf(shortVideoDetailInfo.id);
                        anchor_name.add(shortVideoDetailInfo.user.nickname);
                        anchor_id.add(String.valueOf(shortVideoDetailInfo.user.userid));
                    }
                    break;
                case COME_FROM_ZB_ACTIVITY:
                    ZhiboDetail zhiboDetail = GsonUtil.fromJson(Constants.activity_info_json, ZhiboDetail.class);
                    if (zhiboDetail == null) {
                        break;
                    }
                    title = zhiboDetail.title;
                    id = String.valueOf(zhiboDetail.id);
                    anchor_name = convertAnchorNameString(zhiboDetail.anchor);
                    anchor_id = convertAnchorIdString(zhiboDetail.anchor);
                    break;
                case COME_FROM_YIN_PIN:
                    MusicDetail musicDetail = GsonUtil.fromJson(Constants.music_detail_info_json, MusicDetail.class);
                    if (musicDetail == null) {
                        break;
                    }
                    title = musicDetail.audio.title;
                    id = String.valueOf(musicDetail.audio.id);
                    anchor_name = convertUserAnchorNameString(musicDetail.anchor);
                    anchor_id = convertUserAnchorIdString(musicDetail.anchor);
                    break;
                case COME_FROM_VIDEO:
                    VideoDetail videoDetail = GsonUtil.fromJson(Constants.video_detail_info_json, VideoDetail.class);
                    if (videoDetail == null) {
                        break;
                    }
                    title = videoDetail.video.title;
                    if (TextUtils.isEmpty(videoDetail.video.title)) {
                        title = videoDetail.title;
                    }
                    id = String.valueOf(videoDetail.id);
                    anchor_name = convertUserAnchorNameString(videoDetail.anchor);
                    anchor_id = convertUserAnchorIdString(videoDetail.anchor);
                    break;
            }
            // clickCollect takes come_from before the anchors and the publish time last.
            clickCollect(platform, title, id, Constants.TRACK_CONTENT_TYPE, anchor_name, anchor_id, publish_time);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the collect event with the same two TinyPref tab values as clickLike.
     */
    public static void clickCollect(String action, String title, String id, String come_from, List<String> anchor_name, List<String> anchor_id, String time) {
        try {
            BytedanceTracker.trackContentCollect(action,
                    title,
                    id,
                    come_from,
                    anchor_name,
                    anchor_id,
                    time,
                    TinyPref.getInstance().getString("pre_main_tab_click"),
                    TinyPref.getInstance().getString("pre_homepage_top_tab_click")
            );
        } catch (Exception e) {
        }
    }

    /**
     * Sends a comment event for the current content. The title, content id, anchors and publish
     * time come from the stored JSON for TRACK_CONTENT_TYPE, as in clickSortLike. The comment's
     * ids, text and quoted comment come from the caller.
     */
    public static void sendSortComment(String platform, String id, String inner_content_id, String comment_content, String quote_id, String quote_content) {
        try {
            List<String> anchor_name = new ArrayList<>();
            List<String> anchor_id = new ArrayList<>();
            String title = "";
            String content_id = "";
            String publish_time = "";
            switch (Constants.TRACK_CONTENT_TYPE) {
                case COME_FROM_ZB_FM:
                    EnterLiveInfo live_room_info_json = GsonUtil.fromJson(Constants.live_room_info_json, EnterLiveInfo.class);
                    if (live_room_info_json == null) {
                        break;
                    }
                    title = live_room_info_json.title;
                    content_id = live_room_info_json.live_id;
                    publish_time = live_room_info_json.publish_time;
                    anchor_name = convertAnchorNameString(live_room_info_json.anchor);
                    anchor_id = convertAnchorIdString(live_room_info_json.anchor);
                    break;
                case COME_FROM_ZB_NET:
                    EnterLiveInfo net_live_room_info_json = GsonUtil.fromJson(Constants.net_live_room_info_json, EnterLiveInfo.class);
                    if (net_live_room_info_json == null) {
                        break;
                    }
                    title = net_live_room_info_json.title;
                    content_id = net_live_room_info_json.live_id;
                    publish_time = net_live_room_info_json.publish_time;
                    anchor_name = convertAnchorNameString(net_live_room_info_json.anchor);
                    anchor_id = convertAnchorIdString(net_live_room_info_json.anchor);
                    break;
                case COME_FROM_PAI_VIDEO:
                    com.calratra.radiopeanut.mvp.modle.video.VideoDetailInfo shortVideoDetailInfo = GsonUtil.fromJson(Constants.short_video_detail_info_json, com.calratra.radiopeanut.mvp.modle.video.VideoDetailInfo.class);
                    if (shortVideoDetailInfo != null) {
                        title = shortVideoDetailInfo.title;
                        content_id = String.valueOf(shortVideoDetailInfo.id);
                        anchor_name.add(shortVideoDetailInfo.user.nickname);
                        anchor_id.add(String.valueOf(shortVideoDetailInfo.user.userid));
                    }
                    break;
                case COME_FROM_ZB_ACTIVITY:
                    ZhiboDetail zhiboDetail = GsonUtil.fromJson(Constants.activity_info_json, ZhiboDetail.class);
                    if (zhiboDetail == null) {
                        break;
                    }
                    title = zhiboDetail.title;
                    content_id = String.valueOf(zhiboDetail.id);
                    anchor_name = convertAnchorNameString(zhiboDetail.anchor);
                    anchor_id = convertAnchorIdString(zhiboDetail.anchor);
                    break;
                case COME_FROM_YIN_PIN:
                    MusicDetail musicDetail = GsonUtil.fromJson(Constants.music_detail_info_json, MusicDetail.class);
                    if (musicDetail == null) {
                        break;
                    }
                    title = musicDetail.audio.title;
                    content_id = String.valueOf(musicDetail.audio.id);
                    anchor_name = convertUserAnchorNameString(musicDetail.anchor);
                    anchor_id = convertUserAnchorIdString(musicDetail.anchor);
                    break;
                case COME_FROM_VIDEO:
                    VideoDetail videoDetail = GsonUtil.fromJson(Constants.video_detail_info_json, VideoDetail.class);
                    if (videoDetail == null) {
                        break;
                    }
                    title = videoDetail.video.title;
                    if (TextUtils.isEmpty(videoDetail.video.title)) {
                        title = videoDetail.title;
                    }
                    content_id = String.valueOf(videoDetail.id);
                    anchor_name = convertUserAnchorNameString(videoDetail.anchor);
                    anchor_id = convertUserAnchorIdString(videoDetail.anchor);
                    break;
            }
            sendComment(platform, title, content_id, Constants.TRACK_CONTENT_TYPE, anchor_name, anchor_id, publish_time, inner_content_id, id, comment_content, quote_id, quote_content);
        } catch (Exception e) {
        }
    }

    /**
     * Passes every field to BytedanceTracker.trackContentComment, with the two TinyPref tab values
     * added at the end.
     */
    public static void sendComment(String action, String title, String content_id, String come_from, List<String> anchor_name, List<String> anchor_id, String time, String id, String inner_content_id, String comment_content, String quote_id, String quote_comment) {
        try {
            BytedanceTracker.trackContentComment(action,
                    title,
                    content_id,
                    come_from,
                    anchor_name,
                    anchor_id,
                    time,
                    id,
                    inner_content_id,
                    comment_content,
                    quote_id,
                    quote_comment,
                    TinyPref.getInstance().getString("pre_main_tab_click"),
                    TinyPref.getInstance().getString("pre_homepage_top_tab_click")
            );
        } catch (Exception e) {
        }
    }

    /**
     * Share counterpart of clickSortLike. For audio it reads the title and id from the MusicDetail
     * itself. A failure here is printed before being dropped.
     */
    public static void shareSortClick(String platform) {
        try {
            List<String> anchor_name = new ArrayList<>();
            List<String> anchor_id = new ArrayList<>();
            String title = "";
            String id = "";
            String publish_time = "";
            switch (Constants.TRACK_CONTENT_TYPE) {
                case COME_FROM_ZB_FM:
                    EnterLiveInfo live_room_info_json = GsonUtil.fromJson(Constants.live_room_info_json, EnterLiveInfo.class);
                    if (live_room_info_json == null) {
                        break;
                    }
                    title = live_room_info_json.title;
                    id = live_room_info_json.live_id;
                    publish_time = live_room_info_json.publish_time;
                    anchor_name = convertAnchorNameString(live_room_info_json.anchor);
                    anchor_id = convertAnchorIdString(live_room_info_json.anchor);
                    break;
                case COME_FROM_ZB_NET:
                    EnterLiveInfo net_live_room_info_json = GsonUtil.fromJson(Constants.net_live_room_info_json, EnterLiveInfo.class);
                    if (net_live_room_info_json == null) {
                        break;
                    }
                    title = net_live_room_info_json.title;
                    id = net_live_room_info_json.live_id;
                    publish_time = net_live_room_info_json.publish_time;
                    anchor_name = convertAnchorNameString(net_live_room_info_json.anchor);
                    anchor_id = convertAnchorIdString(net_live_room_info_json.anchor);
                    break;
                case COME_FROM_ZB_ACTIVITY:
                    ZhiboDetail zhiboDetail = GsonUtil.fromJson(Constants.activity_info_json, ZhiboDetail.class);
                    if (zhiboDetail == null) {
                        break;
                    }
                    title = zhiboDetail.title;
                    id = String.valueOf(zhiboDetail.id);
                    anchor_name = convertAnchorNameString(zhiboDetail.anchor);
                    anchor_id = convertAnchorIdString(zhiboDetail.anchor);
                    break;
                case COME_FROM_YIN_PIN:
                    MusicDetail musicDetail = GsonUtil.fromJson(Constants.music_detail_info_json, MusicDetail.class);
                    if (musicDetail == null) {
                        break;
                    }
                    title = musicDetail.title;
                    id = String.valueOf(musicDetail.id);
                    anchor_name = convertUserAnchorNameString(musicDetail.anchor);
                    anchor_id = convertUserAnchorIdString(musicDetail.anchor);
                    break;
                case COME_FROM_VIDEO:
                    VideoDetail videoDetail = GsonUtil.fromJson(Constants.video_detail_info_json, VideoDetail.class);
                    if (videoDetail == null) {
                        break;
                    }
                    title = videoDetail.video.title;
                    if (TextUtils.isEmpty(videoDetail.video.title)) {
                        title = videoDetail.title;
                    }
                    id = String.valueOf(videoDetail.id);
                    anchor_name = convertUserAnchorNameString(videoDetail.anchor);
                    anchor_id = convertUserAnchorIdString(videoDetail.anchor);
                    break;
                case COME_FROM_PAI_VIDEO:
                    com.calratra.radiopeanut.mvp.modle.video.VideoDetailInfo shortVideoDetailInfo = GsonUtil.fromJson(Constants.short_video_detail_info_json, com.calratra.radiopeanut.mvp.modle.video.VideoDetailInfo.class);
                    if (shortVideoDetailInfo != null) {
                        title = shortVideoDetailInfo.title;
                        id = String.valueOf(shortVideoDetailInfo.id);
                        anchor_name.add(shortVideoDetailInfo.user.nickname);
                        anchor_id.add(String.valueOf(shortVideoDetailInfo.user.userid));
                    }
                    break;
            }
            shareClick(platform, title, id, Constants.TRACK_CONTENT_TYPE, anchor_name, anchor_id, publish_time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the platform key to a share label. "qq", "qzone", "wechat", "wechat_timeline", "other"
     * and "haibao" each send one share event; "weibo" and any other key send nothing. A null
     * platform throws in the string switch and is swallowed.
     */
    public static void shareClick(String platform, String title, String id, String come_from, List<String> anchor_name, List<String> anchor_id, String time) {
        try {
            switch (platform) {
                case "weibo":
                    break;
                case "qq":
                    BytedanceTracker.trackContentShare(ACTION_SHARE_QQ, title, id, come_from, anchor_name, anchor_id, time,
                            TinyPref.getInstance().getString("pre_main_tab_click"),
                            TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
                    break;
                case "qzone":
                    BytedanceTracker.trackContentShare(ACTION_SHARE_QZONE, title, id, come_from, anchor_name, anchor_id, time,
                            TinyPref.getInstance().getString("pre_main_tab_click"),
                            TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
                    break;
                case "wechat":
                    BytedanceTracker.trackContentShare(ACTION_SHARE_WECHAT_FRIEND, title, id, come_from, anchor_name, anchor_id, time,
                            TinyPref.getInstance().getString("pre_main_tab_click"),
                            TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
                    break;
                case "wechat_timeline":
                    BytedanceTracker.trackContentShare(ACTION_SHARE_CIRCLE, title, id, come_from, anchor_name, anchor_id, time,
                            TinyPref.getInstance().getString("pre_main_tab_click"),
                            TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
                    break;
                case "other":
                    BytedanceTracker.trackContentShare(ACTION_SHARE_COPY, title, id, come_from, anchor_name, anchor_id, time,
                            TinyPref.getInstance().getString("pre_main_tab_click"),
                            TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
                    break;
                case "haibao":
                    BytedanceTracker.trackContentShare(ACTION_SHARE_POSTER, title, id, come_from, anchor_name, anchor_id, time,
                            TinyPref.getInstance().getString("pre_main_tab_click"),
                            TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends a like on a comment. The content title, id and anchors come from the stored JSON for
     * TRACK_CONTENT_TYPE, but the publish time is the caller's argument and is not read from
     * storage.
     */
    public static void likeSortComment(String action, String id, String comment_content, String publish_time, String inner_content_id, String quote_id, String quote_content) {
        try {
            List<String> anchor_name = new ArrayList<>();
            List<String> anchor_id = new ArrayList<>();
            String title = "";
            String content_id = "";
            switch (Constants.TRACK_CONTENT_TYPE) {
                case COME_FROM_ZB_FM:
                    EnterLiveInfo live_room_info_json = GsonUtil.fromJson(Constants.live_room_info_json, EnterLiveInfo.class);
                    if (live_room_info_json == null) {
                        break;
                    }
                    title = live_room_info_json.title;
                    content_id = live_room_info_json.live_id;
                    anchor_name = convertAnchorNameString(live_room_info_json.anchor);
                    anchor_id = convertAnchorIdString(live_room_info_json.anchor);
                    break;
                case COME_FROM_ZB_NET:
                    EnterLiveInfo net_live_room_info_json = GsonUtil.fromJson(Constants.net_live_room_info_json, EnterLiveInfo.class);
                    if (net_live_room_info_json == null) {
                        break;
                    }
                    title = net_live_room_info_json.title;
                    content_id = net_live_room_info_json.live_id;
                    anchor_name = convertAnchorNameString(net_live_room_info_json.anchor);
                    anchor_id = convertAnchorIdString(net_live_room_info_json.anchor);
                    break;
                case COME_FROM_ZB_ACTIVITY:
                    ZhiboDetail zhiboDetail = GsonUtil.fromJson(Constants.activity_info_json, ZhiboDetail.class);
                    if (zhiboDetail == null) {
                        break;
                    }
                    title = zhiboDetail.title;
                    content_id = String.valueOf(zhiboDetail.id);
                    anchor_name = convertAnchorNameString(zhiboDetail.anchor);
                    anchor_id = convertAnchorIdString(zhiboDetail.anchor);
                    break;
                case COME_FROM_YIN_PIN:
                    MusicDetail musicDetail = GsonUtil.fromJson(Constants.music_detail_info_json, MusicDetail.class);
                    if (musicDetail == null) {
                        break;
                    }
                    title = musicDetail.title;
                    content_id = String.valueOf(musicDetail.id);
                    anchor_name = convertUserAnchorNameString(musicDetail.anchor);
                    anchor_id = convertUserAnchorIdString(musicDetail.anchor);
                    break;
                case COME_FROM_VIDEO:
                    VideoDetail videoDetail = GsonUtil.fromJson(Constants.video_detail_info_json, VideoDetail.class);
                    if (videoDetail == null) {
                        break;
                    }
                    title = videoDetail.video.title;
                    if (TextUtils.isEmpty(videoDetail.video.title)) {
                        title = videoDetail.title;
                    }
                    content_id = String.valueOf(videoDetail.id);
                    anchor_name = convertUserAnchorNameString(videoDetail.anchor);
                    anchor_id = convertUserAnchorIdString(videoDetail.anchor);
                    break;
                case COME_FROM_PAI_VIDEO:
                    com.calratra.radiopeanut.mvp.modle.video.VideoDetailInfo shortVideoDetailInfo = GsonUtil.fromJson(Constants.short_video_detail_info_json, com.calratra.radiopeanut.mvp.modle.video.VideoDetailInfo.class);
                    if (shortVideoDetailInfo != null) {
                        title = shortVideoDetailInfo.title;
                        content_id = String.valueOf(shortVideoDetailInfo.id);
                        anchor_name.add(shortVideoDetailInfo.user.nickname);
                        anchor_id.add(String.valueOf(shortVideoDetailInfo.user.userid));
                    }
                    break;
            }
            likeComment(action, title, content_id, id, Constants.TRACK_CONTENT_TYPE, anchor_name, anchor_id, publish_time, comment_content, inner_content_id, quote_id, quote_content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the fields to BytedanceTracker.trackCommentLike. In that call the comment id comes
     * after the anchors, and the publish time comes after the two tab values.
     */
    public static void likeComment(String action, String title, String content_id, String id, String come_from, List<String> anchor_name, List<String> anchor_id, String time, String comment_content, String inner_content_id, String quote_id, String quote_comment) {
        try {
            BytedanceTracker.trackCommentLike(
                    action,
                    title,
                    content_id,
                    come_from,
                    anchor_name,
                    anchor_id,
                    id,
                    TinyPref.getInstance().getString("pre_main_tab_click"),
                    TinyPref.getInstance().getString("pre_homepage_top_tab_click"),
                    time,
                    comment_content,
                    inner_content_id,
                    quote_id,
                    quote_comment
            );
        } catch (Exception e) {
        }
    }

    /*********************************************************************************礼物********************************************************************/

    public static void reward(String action, Gift giftBean) {
        // Sends a gift event. A null gift sends nothing. Otherwise the gift's title, id, price and
        // count describe the event, and only the anchors and publish time come from the stored
        // content.
        if (giftBean == null) {
            return;
        }
        try {
            String publish_time = "";
            List<String> anchor_name = new ArrayList<>();
            List<String> anchor_id = new ArrayList<>();
            // This lookup also covers articles, reading the author from
            // Constants.news_detail_info_json. It has no audio or video case, so those kinds send
            // empty anchor lists and a blank publish time.
            switch (Constants.TRACK_CONTENT_TYPE) {
                case COME_FROM_ZB_FM:
                    EnterLiveInfo live_room_info_json = GsonUtil.fromJson(Constants.live_room_info_json, EnterLiveInfo.class);
                    if (live_room_info_json != null) {
                        publish_time = live_room_info_json.publish_time;
                        anchor_name = convertAnchorNameString(live_room_info_json.anchor);
                        anchor_id = convertAnchorIdString(live_room_info_json.anchor);
                    }
                    break;
                case COME_FROM_ZB_NET:
                    EnterLiveInfo net_live_room_info_json = GsonUtil.fromJson(Constants.net_live_room_info_json, EnterLiveInfo.class);
                    if (net_live_room_info_json != null) {
                        publish_time = net_live_room_info_json.publish_time;
                        anchor_name = convertAnchorNameString(net_live_room_info_json.anchor);
                        anchor_id = convertAnchorIdString(net_live_room_info_json.anchor);
                    }
                    break;
                case COME_FROM_ZB_ACTIVITY:
                    ZhiboDetail zhiboDetail = GsonUtil.fromJson(Constants.activity_info_json, ZhiboDetail.class);
                    if (zhiboDetail != null) {
                        anchor_name = convertAnchorNameString(zhiboDetail.anchor);
                        anchor_id = convertAnchorIdString(zhiboDetail.anchor);
                    }
                    break;
                case COME_FROM_PAI_VIDEO:
                    com.calratra.radiopeanut.mvp.modle.video.VideoDetailInfo shortVideoDetailInfo = GsonUtil.fromJson(Constants.short_video_detail_info_json, com.calratra.radiopeanut.mvp.modle.video.VideoDetailInfo.class);
                    if (shortVideoDetailInfo != null) {
                        anchor_name.add(shortVideoDetailInfo.user.nickname);
                        anchor_id.add(String.valueOf(shortVideoDetailInfo.user.userid));
                    }
                    break;
                case COME_FROM_ARTICLE:
                    NewsDetail newsDetail = GsonUtil.fromJson(Constants.news_detail_info_json, NewsDetail.class);
                    if (newsDetail != null) {
                        anchor_id.add(newsDetail.user.id);
                        anchor_name.add(newsDetail.user.nickname);
                    }
                    break;
            }
            // The gift count is sent as text, so a giftCount of 3 becomes "3", and come_from is
            // TRACK_CONTENT_TYPE.
            BytedanceTracker.trackContentReward(
                    action,
                    giftBean.title,
                    String.valueOf(giftBean.id),
                    giftBean.price,
                    String.valueOf(giftBean.giftCount),
                    Constants.TRACK_CONTENT_TYPE,
                    anchor_name,
                    anchor_id,
                    publish_time,
                    TinyPref.getInstance().getString("pre_main_tab_click"),
                    TinyPref.getInstance().getString("pre_homepage_top_tab_click")
            );
        } catch (Exception e) {
        }
    }


    /**
     * Ends every stored session except the one for the current TRACK_CONTENT_TYPE. Radio, network
     * live, audio and video are stopped with AUTO_STOP before being emptied; activity and short
     * video are only emptied. Any other type, such as an article or a post, matches no case and
     * clears nothing.
     */
    public static void clearCache() {
        switch (Constants.TRACK_CONTENT_TYPE) {
            case COME_FROM_VIDEO:
                clearFmLiveJson();
                clearNetLiveJson();
                clearActivityJson();
                clearMusicJson();
                clearShortVideoJson();
                break;
            case COME_FROM_YIN_PIN:
                clearFmLiveJson();
                clearNetLiveJson();
                clearActivityJson();
                clearVideoJson();
                clearShortVideoJson();
                break;
            case COME_FROM_PAI_VIDEO:
                clearFmLiveJson();
                clearNetLiveJson();
                clearActivityJson();
                clearMusicJson();
                clearVideoJson();
                break;
            case COME_FROM_ZB_FM:
                clearNetLiveJson();
                clearActivityJson();
                clearMusicJson();
                clearVideoJson();
                clearShortVideoJson();
                break;
            case COME_FROM_ZB_NET:
                clearFmLiveJson();
                clearActivityJson();
                clearMusicJson();
                clearVideoJson();
                clearShortVideoJson();
                break;
            case COME_FROM_ZB_ACTIVITY:
                clearFmLiveJson();
                clearNetLiveJson();
                clearMusicJson();
                clearVideoJson();
                clearShortVideoJson();
                break;
        }
    }

    /**
     * The stop must come before the emptying, because zbDianTaiStop reads the JSON that is being
     * cleared. An already empty JSON sends nothing.
     */
    public static void clearFmLiveJson() {
        if (!TextUtils.isEmpty(Constants.live_room_info_json)) {
            zbDianTaiStop(AUTO_STOP);
            Constants.live_room_info_json = "";
        }
    }

    /**
     * Same order as clearFmLiveJson: zbNetStop reads the network live JSON before it is emptied.
     */
    public static void clearNetLiveJson() {
        if (!TextUtils.isEmpty(Constants.net_live_room_info_json)) {
            zbNetStop(AUTO_STOP);
            Constants.net_live_room_info_json = "";
        }
    }

    /**
     * Only the stored JSON is dropped, with no stop event; zbActivityStop works from the object
     * its caller holds.
     */
    public static void clearActivityJson() {
        if (!TextUtils.isEmpty(Constants.activity_info_json)) {
            Constants.activity_info_json = "";
        }
    }

    /**
     * yinPinStop also resets the music start and stop flags to their automatic values before the
     * JSON is emptied.
     */
    public static void clearMusicJson() {
        if (!TextUtils.isEmpty(Constants.music_detail_info_json)) {
            yinPinStop(AUTO_STOP);
            Constants.music_detail_info_json = "";
        }
    }

    /**
     * videoStop reads the stored video before it is emptied, so the stop carries its title and
     * watch time.
     */
    public static void clearVideoJson() {
        if (!TextUtils.isEmpty(Constants.video_detail_info_json)) {
            videoStop(AUTO_STOP);
            Constants.video_detail_info_json = "";
        }
    }

    /**
     * Only the stored JSON is dropped, with no stop event; posterVideoStop works from its own
     * arguments.
     */
    public static void clearShortVideoJson() {
        if (!TextUtils.isEmpty(Constants.short_video_detail_info_json)) {
            Constants.short_video_detail_info_json = "";
        }
    }


}
