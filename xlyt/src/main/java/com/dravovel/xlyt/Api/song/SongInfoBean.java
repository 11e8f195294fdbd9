/*
 * Wraps one song's details under songInfo as a BaseBean result. These cover play and logo
 * addresses, its column, access fields such as isExpired, needPay, isAudition and listenType,
 * counts, download and collect state, and the anchorperson list. All fields are plain holders and
 * no method computes anything, so any rule about whether a song may play or be downloaded lives in
 * the code that reads them.
 */
package com.dravovel.xlyt.Api.song;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class SongInfoBean extends BaseBean {
    /**
     * Null until set, so callers must check it before reading its fields.
     */
    private SongInfo songInfo;

    public SongInfo getSongInfo() {
        return songInfo;
    }

    public void setSongInfo(SongInfo songInfo) {
        this.songInfo = songInfo;
    }
    public static class SongInfo implements Serializable {
        private String id;
        private String playUrl;
        private String name;
        private String columnId;
        private String logoUrl;
        private String columnName;
        /**
         * isExpired, needPay, isAudition and listenType are ints. Unset values read as 0, the same
         * as an explicit 0, so absence cannot be told apart here.
         */
        private int isExpired;
        private int needPay;
        private int isAudition;
        private int listenType;
        /**
         * A String, while listenNum and praiseCount are ints, so mixing them in arithmetic needs
         * parsing.
         */
        private String replyNum;
        private int listenNum;
        /**
         * A String with no format enforced here, so parse it before using it for timing.
         */
        private String duration;
        /**
         * ifDownload, isCollect and isPraise are ints too, so each reads as 0 when never set.
         */
        private int ifDownload;
        /**
         * The element type comes from the radio package by its full name. The getter returns this
         * same list, not a copy.
         */
        private List<com.dravovel.xlyt.Api.radio.AnchorpersonListEntity> anchorpersonList;
        private int isCollect;
        private int isPraise;
        private int praiseCount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getColumnId() {
            return columnId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public int getIsExpired() {
            return isExpired;
        }

        public void setIsExpired(int isExpired) {
            this.isExpired = isExpired;
        }

        public int getNeedPay() {
            return needPay;
        }

        public void setNeedPay(int needPay) {
            this.needPay = needPay;
        }

        public int getIsAudition() {
            return isAudition;
        }

        public void setIsAudition(int isAudition) {
            this.isAudition = isAudition;
        }

        public int getListenType() {
            return listenType;
        }

        public void setListenType(int listenType) {
            this.listenType = listenType;
        }

        public String getReplyNum() {
            return replyNum;
        }

        public void setReplyNum(String replyNum) {
            this.replyNum = replyNum;
        }

        public int getListenNum() {
            return listenNum;
        }

        public void setListenNum(int listenNum) {
            this.listenNum = listenNum;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public int getIfDownload() {
            return ifDownload;
        }

        public void setIfDownload(int ifDownload) {
            this.ifDownload = ifDownload;
        }

        public List<com.dravovel.xlyt.Api.radio.AnchorpersonListEntity> getAnchorpersonList() {
            return anchorpersonList;
        }

        public void setAnchorpersonList(List<com.dravovel.xlyt.Api.radio.AnchorpersonListEntity> anchorpersonList) {
            this.anchorpersonList = anchorpersonList;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }

        public int getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(int isPraise) {
            this.isPraise = isPraise;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }
    }
}
