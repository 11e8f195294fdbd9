/*
 * Describes the video home banner reply as nested plain data: a list of banners, each with an
 * image url, a linkType number, a linkUrl, a title and two optional detail objects. Those are
 * videoInfo with broadcast fields and videoExpand with video fields. Every level only stores and
 * returns references as given, with no checks. All types implement Serializable, so serializing a
 * banner walks into both detail objects and their anchorperson lists, whose element type must be
 * serializable too. Unlike VideoListBean, it does not extend BaseBean.
 */
package com.dravovel.xlyt.Api.video.bean;

import java.io.Serializable;
import java.util.List;

public class VideoBannerBean implements Serializable {
    /**
     * Null until set. Callers that iterate it need a null check, since nothing here supplies an
     * empty list.
     */
    private List<BannerListBean> bannerList;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }
    /**
     * One banner entry. Which of linkUrl, videoInfo or videoExpand applies is left to the code
     * that reads linkType; nothing here ties them together.
     */
    public static class BannerListBean implements Serializable {
        private String url;
        /**
         * An int, so a banner whose linkType was never set reads as 0.
         */
        private int linkType;
        private String linkUrl;
        private String title;
        /**
         * Both detail objects may be null at the same time; nothing here requires either to be
         * present.
         */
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
        /**
         * Broadcast details for a banner. VideoHomeListBean.VideoPlateListBean.VideoInfoBean has
         * the same fields, but the two are separate types and cannot be assigned to each other, so
         * a change to one must be repeated in the other by hand.
         */
        public static class VideoInfoBean implements Serializable {
            /**
             * broadcastId is an int here, while the plate ids in VideoHomeListBean are Strings, so
             * matching them needs a conversion such as String.valueOf.
             */
            private int broadcastId;
            private String broadcastName;
            private String broadcastUrl;
            private String broadcastIcon;
            /**
             * Kept as text, not a number. Sorting or summing needs parsing first, and a
             * non-numeric value makes Integer.parseInt throw NumberFormatException.
             */
            private String broadcastPv;
            private String broadcastIntroduce;
            private String h5Url;
            /**
             * Start and end times are raw strings with no format check, so compareTo orders them
             * by characters, not by time.
             */
            private String startTime;
            private String endTime;
            /**
             * Fully qualified because the type lives in another package and is not imported; the
             * other video beans use the same list type.
             */
            private List<com.dravovel.xlyt.Api.radio.AnchorpersonListEntity> anchorpersonList;

            public int getBroadcastId() {
                return broadcastId;
            }

            public void setBroadcastId(int broadcastId) {
                this.broadcastId = broadcastId;
            }

            public String getBroadcastName() {
                return broadcastName;
            }

            public void setBroadcastName(String broadcastName) {
                this.broadcastName = broadcastName;
            }

            public String getBroadcastUrl() {
                return broadcastUrl;
            }

            public void setBroadcastUrl(String broadcastUrl) {
                this.broadcastUrl = broadcastUrl;
            }

            public String getBroadcastIcon() {
                return broadcastIcon;
            }

            public void setBroadcastIcon(String broadcastIcon) {
                this.broadcastIcon = broadcastIcon;
            }

            public String getBroadcastPv() {
                return broadcastPv;
            }

            public void setBroadcastPv(String broadcastPv) {
                this.broadcastPv = broadcastPv;
            }

            public String getBroadcastIntroduce() {
                return broadcastIntroduce;
            }

            public void setBroadcastIntroduce(String broadcastIntroduce) {
                this.broadcastIntroduce = broadcastIntroduce;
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
        }
        /**
         * Video details for a banner, with an int id where VideoInfoBean has broadcastId. It
         * repeats the field set of VideoHomeListBean.VideoPlateListBean.VideoExpandBean, but as a
         * separate type.
         */
        public static class VideoExpandBean implements Serializable {
            private int id;
            private String videoTitle;
            private String videoUrl;
            private String videoIcon;
            /**
             * Like broadcastPv, videoPv is a string, so '9' sorts after '10' when the values are
             * compared as text.
             */
            private String videoPv;
            private String videoIntroduce;
            /**
             * h5Url and the time fields mirror those in VideoInfoBean; a setter given null simply
             * clears the field.
             */
            private String h5Url;
            private String startTime;
            private String endTime;
            private List<com.dravovel.xlyt.Api.radio.AnchorpersonListEntity> anchorpersonList;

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
        }
    }
}
