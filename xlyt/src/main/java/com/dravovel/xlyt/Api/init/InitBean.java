/*
 * InitApi.init names this class as the type its "/system/init" reply is read into. columnPo and
 * videoInfo are nested Serializable objects, and campaing is a list of CampaignBean from the topic
 * package; all three stay null until set. Nothing here enforces which fields go with which value
 * of type, so a reader must check for null on whichever nested object its case needs.
 */
package com.dravovel.xlyt.Api.init;

import com.solvitor.sdk.net.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Start data: the splash picture and what tapping it opens (type: web page, album, video, radio...), the ad source (adView) and the campaigns.
 */
public class InitBean extends BaseBean {

    /**
     * An int that reads 0 on a new object. This class maps no value to a target, so callers hold
     * that mapping.
     */
    private int type;
    /**
     * A string, not an enum, so any comparison must be textual and null-aware.
     */
    private String adView;
    private String picAddress;
    private String popPic;
    private String urlName;
    private String urlInfo;
    /**
     * url, urlName and urlInfo are separate strings; which one a tap uses is left to the caller.
     */
    private String url;
    /**
     * relationId and pageId are plain strings kept alongside the nested objects; nothing here
     * relates them to columnPo or videoInfo.
     */
    private String relationId;
    private String pageId;
    /**
     * needPay, isExpired, listenType and isAudition are ints whose meaning this class does not
     * define, and all read 0 until set.
     */
    private int needPay;
    private int isExpired;
    private int listenType;
    private int isAudition;
    /**
     * The element type is fully qualified from the topic package, and the list is null until
     * setCampaing runs.
     */
    private List<com.dravovel.xlyt.Api.topic.bean.CampaignBean> campaing;
    /**
     * Null until set. Nothing here ties it to a value of type, so check for null before use.
     */
    private ColumnPo columnPo;
    private VideoInfo videoInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAdView() {
        return adView;
    }

    public void setAdView(String adView) {
        this.adView = adView;
    }

    public String getPicAddress() {
        return picAddress;
    }

    public void setPicAddress(String picAddress) {
        this.picAddress = picAddress;
    }

    public String getPopPic() {
        return popPic;
    }

    public void setPopPic(String popPic) {
        this.popPic = popPic;
    }

    public String getUrlName() {
        return urlName;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    public String getUrlInfo() {
        return urlInfo;
    }

    public void setUrlInfo(String urlInfo) {
        this.urlInfo = urlInfo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public int getNeedPay() {
        return needPay;
    }

    public void setNeedPay(int needPay) {
        this.needPay = needPay;
    }

    public int getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(int isExpired) {
        this.isExpired = isExpired;
    }

    public int getListenType() {
        return listenType;
    }

    public void setListenType(int listenType) {
        this.listenType = listenType;
    }

    public int getIsAudition() {
        return isAudition;
    }

    public void setIsAudition(int isAudition) {
        this.isAudition = isAudition;
    }

    public List<com.dravovel.xlyt.Api.topic.bean.CampaignBean> getCampaing() {
        return campaing;
    }

    public void setCampaing(List<com.dravovel.xlyt.Api.topic.bean.CampaignBean> campaing) {
        this.campaing = campaing;
    }

    public ColumnPo getColumnPo() {
        return columnPo;
    }

    public void setColumnPo(ColumnPo columnPo) {
        this.columnPo = columnPo;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    /** The column the splash opens. */
    public static class ColumnPo implements Serializable {

        /**
         * Both ids are strings, so a caller needing numbers must parse them and handle null.
         */
        private String channelId;
        private String columnId;

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getColumnId() {
            return columnId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }
    }

    /** The video the splash opens. */
    public static class VideoInfo implements Serializable {

        private String videoId;
        private String videoTitle;
        private String videoIcon;
        private String videoIntroduce;
        /**
         * A string, not a count, so any number shown or compared must be parsed first.
         */
        private String videoPv;
        /**
         * playUrl and linkUrl are both kept, and nothing here says which one applies; callers
         * choose.
         */
        private String playUrl;
        private String linkUrl;
        /**
         * startTime and endTime stay raw strings, and no parsing or check that start comes first
         * happens here.
         */
        private String startTime;
        private String endTime;
        /**
         * The element type comes from the radio package, fully qualified. The list is null until
         * setAnchorpersonList runs, and the getter returns the stored list itself.
         */
        private List<com.dravovel.xlyt.Api.radio.AnchorpersonListEntity> anchorpersonList;

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }

        public String getVideoIcon() {
            return videoIcon;
        }

        public void setVideoIcon(String videoIcon) {
            this.videoIcon = videoIcon;
        }

        public String getVideoIntroduce() {
            return videoIntroduce;
        }

        public void setVideoIntroduce(String videoIntroduce) {
            this.videoIntroduce = videoIntroduce;
        }

        public String getVideoPv() {
            return videoPv;
        }

        public void setVideoPv(String videoPv) {
            this.videoPv = videoPv;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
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
