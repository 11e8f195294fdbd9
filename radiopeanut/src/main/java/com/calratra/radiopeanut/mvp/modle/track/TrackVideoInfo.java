/*
 * Collects the facts about a published short video through setters and exposes them as public
 * fields, with getVideoFromDesc turning the numeric source into the label the trackers send.
 */
package com.calratra.radiopeanut.mvp.modle.track;

/**
 * What the trackers report about a published short video.
 */
public class TrackVideoInfo {
    public String content;
    public String tagName;
    public String posterId;
    public String posterName;
    public float duration;
    public String publishTime;
    public int videoFrom;

    public void setContent(String content) {
        this.content = content;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setPosterId(String posterId) {
        this.posterId = posterId;
    }

    public void setPosterName(String posterName) {
        this.posterName = posterName;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setVideoFrom(int videoFrom) {
        this.videoFrom = videoFrom;
    }

    /** How the video was made, as the trackers name it: 3 recorded, 5 follow shot, else picked from the phone. */
    public String getVideoFromDesc() {
        // Example: videoFrom 3 gives "拍摄", 5 gives "合拍", and any other value, including the
        // default 0, gives "本地上传".
        return videoFrom == 3 ? "拍摄" : videoFrom == 5 ? "合拍" : "本地上传";
    }
}
