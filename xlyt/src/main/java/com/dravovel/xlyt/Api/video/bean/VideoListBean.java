/*
 * Describes the video list reply on top of BaseBean: one videoInfo object for the current video
 * and a videoList of entries. VideoApi.getVideoList passes this class as the reply type for the
 * /video/list request. Every nested type is Serializable and only stores and returns what it is
 * given. No field is computed, checked or defaulted beyond Java's own null and 0.
 */
package com.dravovel.xlyt.Api.video.bean;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class VideoListBean extends BaseBean {
    /**
     * Null until set. It holds a single object, whereas videoList holds many.
     */
    private VideoInfoBean videoInfo;
    /**
     * May be null or empty, and callers must handle both, since nothing here fills in an empty
     * list.
     */
    private List<VideosBean> videoList;

    public VideoInfoBean getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfoBean videoInfo) {
        this.videoInfo = videoInfo;
    }

    public List<VideosBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideosBean> videoList) {
        this.videoList = videoList;
    }
    /**
     * One video in the list. It carries videoDuration and type, which VideoInfoBean lacks, and it
     * lacks VideoInfoBean's expandId and channelId.
     */
    public static class VideosBean implements Serializable {
        /**
         * videoDuration is text, so totals or comparisons need parsing first; nothing here fixes
         * its format.
         */
        private String videoDuration;
        private String videoPv;
        private String videoIcon;
        /**
         * An int that defaults to 0, so an unset type reads as 0.
         */
        private int type;
        private String startTime;
        private String endTime;
        private List<com.dravovel.xlyt.Api.radio.AnchorpersonListEntity> anchorpersonList;
        private String h5Url;
        private String videoIntroduce;
        /**
         * id is an int, while VideoApi.getVideoList takes its ids as Strings; String.valueOf(42)
         * gives '42'.
         */
        private int id;
        /**
         * videoUrl is stored unchecked, so a null value stays null.
         */
        private String videoUrl;
        private String videoTitle;

        public String getVideoDuration() {
            return videoDuration;
        }

        public void setVideoDuration(String videoDuration) {
            this.videoDuration = videoDuration;
        }

        public String getVideoPv() {
            return videoPv;
        }

        public void setVideoPv(String videoPv) {
            this.videoPv = videoPv;
        }

        public String getVideoIcon() {
            return videoIcon;
        }

        public void setVideoIcon(String videoIcon) {
            this.videoIcon = videoIcon;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public List<com.dravovel.xlyt.Api.radio.AnchorpersonListEntity> getAnchorpersonList() {
            return anchorpersonList;
        }

        public void setAnchorpersonList(List<com.dravovel.xlyt.Api.radio.AnchorpersonListEntity> anchorpersonList) {
            this.anchorpersonList = anchorpersonList;
        }

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public String getVideoIntroduce() {
            return videoIntroduce;
        }

        public void setVideoIntroduce(String videoIntroduce) {
            this.videoIntroduce = videoIntroduce;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }
    }

    /**
     * Details of the current video: the VideoExpandBean field set of the other beans plus expandId
     * and channelId. Despite its name, it has no broadcast fields.
     */
    public static class VideoInfoBean implements Serializable {
        /**
         * Both id and expandId are ints that start at 0, so an unset value reads as 0.
         */
        private int id;
        private String videoTitle;
        private String videoUrl;
        private String videoIcon;
        private String videoPv;
        private String videoIntroduce;
        private String h5Url;
        /**
         * The time fields are raw strings, and nothing checks the order of start and end.
         */
        private String startTime;
        private String endTime;
        /**
         * Null when absent. Serializing needs the list's elements to be serializable too.
         */
        private List<com.dravovel.xlyt.Api.radio.AnchorpersonListEntity> anchorpersonList;
        /**
         * expandId is an int while channelId is a String, so the two kinds of id need different
         * handling when compared or sent.
         */
        private int expandId;
        /**
         * channelId stays null until set, unlike the int ids, which read 0.
         */
        private String channelId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoIcon() {
            return videoIcon;
        }

        public void setVideoIcon(String videoIcon) {
            this.videoIcon = videoIcon;
        }

        public String getVideoPv() {
            return videoPv;
        }

        public void setVideoPv(String videoPv) {
            this.videoPv = videoPv;
        }

        public String getVideoIntroduce() {
            return videoIntroduce;
        }

        public void setVideoIntroduce(String videoIntroduce) {
            this.videoIntroduce = videoIntroduce;
        }

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public List<com.dravovel.xlyt.Api.radio.AnchorpersonListEntity> getAnchorpersonList() {
            return anchorpersonList;
        }

        public void setAnchorpersonList(List<com.dravovel.xlyt.Api.radio.AnchorpersonListEntity> anchorpersonList) {
            this.anchorpersonList = anchorpersonList;
        }

        public int getExpandId() {
            return expandId;
        }

        public void setExpandId(int expandId) {
            this.expandId = expandId;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }
    }
}
