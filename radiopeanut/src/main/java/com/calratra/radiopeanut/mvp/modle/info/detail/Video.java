/*
 * One playable video episode, with a nullable Long localId kept apart from the server id. It also
 * carries playback-state fields (isPlay, persent, time, start_play_time) that sit alongside the
 * server data. The 21-argument constructor sets every field except start_play_time, and toString
 * prints that same set.
 */
package com.calratra.radiopeanut.mvp.modle.info.detail;

import com.alibaba.fastjson.annotation.JSONField;

public class Video {

    /**
     * A boxed Long, so it can be null until a key is assigned. GetLocalId may then return null,
     * and unboxing that into a long throws.
     */
    public Long localId;

    /**
     * Id is a long but contentid is an int, so a content id beyond int range cannot be stored
     * here.
     */
    public long id;
    public int contentid;
    public String video;
    public String playtime;
    public String content;
    public String editor;
    public String video_image;
    ///判断是否是直播
    public String video_status;
    /**
     * Fromby is read from a fromby key or, when the response uses it, a loves key. Both land in
     * this one string.
     */
    @JSONField(name = "fromby", alternateNames = {"loves"})
    public String fromby;
    public int sort;
    public String views;
    /**
     * Vid likewise accepts a size key, so its content depends on which key the response sent.
     */
    @JSONField(name = "vid", alternateNames = {"size"})
    public String vid;
    public String title;
    /*是否免费*/
    public int is_vip;

    public long time;
    //判断是否在播放
    public boolean isPlay = false;

    /**
     * Persent starts as the display text "0%" rather than a number. SetPersent stores whatever
     * string it is given without checking its format.
     */
    public String persent = "0%";

    /**
     * No JSON alias is declared for userID. It is set through setUserID or the full constructor.
     */
    public String userID;


    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }



    /**
     * Leaves the field defaults: null objects, zero numbers, isPlay false, persent "0%" and
     * comments "0".
     */
    public Video() {

    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String albumName;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getContentid() {
        return contentid;
    }

    public void setContentid(int contentid) {
        this.contentid = contentid;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getPlaytime() {
        return playtime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getVideo_image() {
        return video_image;
    }

    public void setVideo_image(String video_image) {
        this.video_image = video_image;
    }

    public String getVideo_status() {
        return video_status;
    }

    public void setVideo_status(String video_status) {
        this.video_status = video_status;
    }

    public String getFromby() {
        return fromby;
    }

    public void setFromby(String fromby) {
        this.fromby = fromby;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean getIsPlay() {
        return isPlay;
    }

    public void setIsPlay(boolean play) {
        isPlay = play;
    }

    public String getPersent() {
        return persent;
    }

    public void setPersent(String persent) {
        this.persent = persent;
    }

    /**
     * Comments defaults to the string "0", like the other counters here, such as views, that are
     * kept as text.
     */
    public String comments = "0";

    /**
     * Assigns the fields in parameter order. Callers must match this exact order, since many
     * neighbors share a type and a swap such as views with vid still compiles.
     */
    public Video(Long localId, long id, int contentid, String video, String playtime, String content,
                 String editor, String video_image, String video_status, String fromby, int sort, String views, String vid,
                 String title, String comments, int is_vip, long time, boolean isPlay, String persent, String userID, String albumName) {
        this.localId = localId;
        this.id = id;
        this.contentid = contentid;
        this.video = video;
        this.playtime = playtime;
        this.content = content;
        this.editor = editor;
        this.video_image = video_image;
        this.video_status = video_status;
        this.fromby = fromby;
        this.sort = sort;
        this.views = views;
        this.vid = vid;
        this.title = title;
        this.comments = comments;
        this.is_vip = is_vip;
        this.time = time;
        this.isPlay = isPlay;
        this.persent = persent;
        this.userID = userID;
        this.albumName = albumName;
    }

    /**
     * Prints every field the full constructor sets, so start_play_time does not appear.
     */
    @Override
    public String toString() {
        return "Video{" +
                "localId=" + localId +
                ", id=" + id +
                ", contentid=" + contentid +
                ", video='" + video + '\'' +
                ", playtime='" + playtime + '\'' +
                ", content='" + content + '\'' +
                ", editor='" + editor + '\'' +
                ", video_image='" + video_image + '\'' +
                ", video_status='" + video_status + '\'' +
                ", fromby='" + fromby + '\'' +
                ", sort=" + sort +
                ", views='" + views + '\'' +
                ", vid='" + vid + '\'' +
                ", title='" + title + '\'' +
                ", comments='" + comments + '\'' +
                ", is_vip=" + is_vip +
                ", time=" + time +
                ", isPlay=" + isPlay +
                ", persent='" + persent + '\'' +
                ", userID='" + userID + '\'' +
                ", albumName='" + albumName + '\'' +
                '}';
    }

    /**
     * Start_play_time defaults to 0 and changes only through its setter or direct field access.
     */
    public long start_play_time;

    public long getStart_play_time() {
        return start_play_time;
    }

    public void setStart_play_time(long start_play_time) {
        this.start_play_time = start_play_time;
    }
}
