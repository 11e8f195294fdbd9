/*
 * Carries the next video with its counts, flags and links; equality and hashing use only the
 * nested video's id.
 */
package com.calratra.radiopeanut.mvp.modle.info;

import com.calratra.radiopeanut.mvp.modle.info.detail.Video;

import java.util.Objects;

public class NextVideo {
    public Video video;
    public String comments;
    public int loves;
    public String subtitle;
    public int id;
    public String shareUrl;
    public String desc;
    public int is_love;
    public int is_follow;
    //0:自带标题  1：带标题
    public int adv_type;
    //0:下一期 1：有下载
    public int is_audio;
   public String xcx_url;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NextVideo)) return false;
        NextVideo nextVideo = (NextVideo) o;
        // Both objects need a non-null video, or this throws NullPointerException; instanceof also
        // lets subclasses compare.
        return video.id == nextVideo.video.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(video.id);
    }

}
