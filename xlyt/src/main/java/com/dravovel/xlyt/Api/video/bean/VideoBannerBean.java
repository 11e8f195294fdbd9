package com.dravovel.xlyt.Api.video.bean;

import java.io.Serializable;
import java.util.List;

public class VideoBannerBean implements Serializable {
    private List<BannerListBean> bannerList;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }
    public static class BannerListBean implements Serializable {
        private String url;
        private int linkType;
        private String linkUrl;
        private String title;
        private VideoInfoBean videoInfo;
        private VideoExpandBean videoExpand;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getLinkType() {
            return linkType;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public VideoInfoBean getVideoInfo() {
            return videoInfo;
        }

        public void setVideoInfo(VideoInfoBean videoInfo) {
            this.videoInfo = videoInfo;
        }

        public VideoExpandBean getVideoExpand() {
            return videoExpand;
        }

        public void setVideoExpand(VideoExpandBean videoExpand) {
            this.videoExpand = videoExpand;
        }
        public static class VideoInfoBean implements Serializable {
        }
        public static class VideoExpandBean implements Serializable {
        }
    }
}
