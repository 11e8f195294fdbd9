/*
 * Row object for the history table of network live rooms and replays. localId is the boxed key,
 * null until the row is stored, and id is the room's string id, unlike the numeric ids of the
 * audio records. The full constructor fills every field in one call, and the empty one leaves them
 * at their defaults for the setters. Unlike Music, it does not implement Parcelable.
 */
package com.calratra.radiopeanut.mvp.modle.info;

/**
 * A watched network (video-show) live room or replay in the history (table NET_LIVE_INFO). type: 1 live,
 * 2 replay.
 */
public class NetLiveInfo {

    /**
     * A boxed Long, so a record can be built without a key.
     */
    public Long localId;
    public String id;
    /**
     * Takes 1 or 2 as the class comment gives; a new object holds 0.
     */
    public int type;
    public String title;
    public String image;
    public String url;
    public String views;
    public String anchorName;
    public String anchorImg;
    public boolean isVideo;
    public long time;

    public NetLiveInfo(Long localId, String id, int type, String title, String image, String url, String views, String anchorName, String anchorImg, boolean isVideo, long time) {
        this.localId = localId;
        this.id = id;
        this.type = type;
        this.title = title;
        this.image = image;
        this.url = url;
        this.views = views;
        this.anchorName = anchorName;
        this.anchorImg = anchorImg;
        this.isVideo = isVideo;
        this.time = time;
    }

    public NetLiveInfo() {
    }

    public Long getLocalId() {
        return this.localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getViews() {
        return this.views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getAnchorName() {
        return this.anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getAnchorImg() {
        return this.anchorImg;
    }

    public void setAnchorImg(String anchorImg) {
        this.anchorImg = anchorImg;
    }

    /**
     * Named getIsVideo rather than isVideo, following the field name.
     */
    public boolean getIsVideo() {
        return this.isVideo;
    }

    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
