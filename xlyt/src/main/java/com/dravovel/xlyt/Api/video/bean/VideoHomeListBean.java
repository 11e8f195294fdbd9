package com.dravovel.xlyt.Api.video.bean;

import java.io.Serializable;
import java.util.List;

public class VideoHomeListBean implements Serializable {
    private String videoPlateList;

    public String getVideoPlateList() {
        return videoPlateList;
    }

    public void setVideoPlateList(String videoPlateList) {
        this.videoPlateList = videoPlateList;
    }
    public static class VideoPlateListBean implements Serializable {
        private String title;
        private String cover;
        private String type;
        private String clickNum;
        private String liveStartTime;
        private String playUrl;
        private String playDescribe;
        private String id;
        private VideoExpandBean videoExpand;
        private VideoInfoBean videoInfo;
        private String sort;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getClickNum() {
            return clickNum;
        }

        public void setClickNum(String clickNum) {
            this.clickNum = clickNum;
        }

        public String getLiveStartTime() {
            return liveStartTime;
        }

        public void setLiveStartTime(String liveStartTime) {
            this.liveStartTime = liveStartTime;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getPlayDescribe() {
            return playDescribe;
        }

        public void setPlayDescribe(String playDescribe) {
            this.playDescribe = playDescribe;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public VideoExpandBean getVideoExpand() {
            return videoExpand;
        }

        public void setVideoExpand(VideoExpandBean videoExpand) {
            this.videoExpand = videoExpand;
        }

        public VideoInfoBean getVideoInfo() {
            return videoInfo;
        }

        public void setVideoInfo(VideoInfoBean videoInfo) {
            this.videoInfo = videoInfo;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
        public static class VideoExpandBean implements Serializable {
        }
        public static class VideoInfoBean implements Serializable {
        }
    }
}
