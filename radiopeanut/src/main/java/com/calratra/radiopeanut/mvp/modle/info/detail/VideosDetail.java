/*
 * Video collection detail on top of BaseDetail, with the main clip in VideoExtend and two
 * RecommendItem lists in video and recom.
 */
package com.calratra.radiopeanut.mvp.modle.info.detail;

import java.io.Serializable;
import java.util.List;

/**
 * 视频集详情
 */
public class VideosDetail extends BaseDetail implements Serializable {

    public VideoExtend extend;
    public List<RecommendItem> video;
    public List<RecommendItem> recom;

    public static class VideoExtend implements Serializable {
        public String image;
        public String video;
        public String video_image;
        public String playtime;
        public String content;
    }

    /**
     * This nested Video is separate from the top-level Video class, and inside this file the
     * simple name Video means this one.
     */
    public static class Video implements Serializable {
        public long id;
        public String thumb;
        public String title;
        public String views;
        public String tag;
        public String share_url;
    }

    /**
     * Labels the video list as "list", prints extend as Object's default text, then appends
     * BaseDetail's summary.
     */
    @Override
    public String toString() {
        return "VideosDetail{" +
                "extend=" + extend +
                ", list=" + video +
                "} " + super.toString();
    }
}
