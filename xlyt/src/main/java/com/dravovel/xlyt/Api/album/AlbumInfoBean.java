/*
 * Carries one album. Its own fields are columnName, columnId, logoUrl, the provider fields, the
 * two prices, needPay, isExpired, isSubscribe, expireTime, descriptions and count. It also holds
 * two lists: anchorpersonList of AnchorpersonListEntity and con of AlbumSongInfo entries. The
 * album and each entry keep their own needPay, isExpired and logoUrl, so a caller has both an
 * album-level value and an entry-level value to consult. Nothing here derives one field from
 * another or checks them against each other.
 */
package com.dravovel.xlyt.Api.album;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class AlbumInfoBean extends BaseBean {
    private String columnName;
    /**
     * needPay and isExpired are ints, not booleans. Any value is kept, and both read 0 if never
     * set.
     */
    private int needPay;
    private int isExpired;
    private String columnId;
    private String logoUrl;
    private String providerCode;
    /**
     * The type is named in full from the radio package rather than imported. The list is null
     * until setAnchorpersonList runs.
     */
    private List<com.dravovel.xlyt.Api.radio.AnchorpersonListEntity> anchorpersonList;
    /**
     * originalPrice and discountedPrice are doubles, so sums of prices may carry binary rounding:
     * 0.1 + 0.2 gives 0.30000000000000004. Nothing here ensures that discountedPrice is not above
     * originalPrice.
     */
    private double originalPrice;
    private double discountedPrice;
    /**
     * expireTime is a String and no date is parsed, so it cannot be compared with the current time
     * without a conversion.
     */
    private String expireTime;
    /**
     * con is null until setCon runs. count is a separate int that is not derived from con, so the
     * two can disagree, for example count 20 with a con of 10 entries.
     */
    private List<AlbumSongInfo> con;
    private int isSubscribe;
    private String descriptions;
    private int count;
    private String providerName;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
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

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public List<com.dravovel.xlyt.Api.radio.AnchorpersonListEntity> getAnchorpersonList() {
        return anchorpersonList;
    }

    public void setAnchorpersonList(List<com.dravovel.xlyt.Api.radio.AnchorpersonListEntity> anchorpersonList) {
        this.anchorpersonList = anchorpersonList;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(double discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public List<AlbumSongInfo> getCon() {
        return con;
    }

    public void setCon(List<AlbumSongInfo> con) {
        this.con = con;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }
    /**
     * Each entry carries its own needPay, isExpired and logoUrl, separate from the album's fields
     * of the same names. duration is a String here, while OnePrivateMessageItem keeps its duration
     * as an int.
     */
    public static class AlbumSongInfo implements Serializable {
        private String providerName;
        private String duration;
        private String artist;
        private String playUrl;
        private String name;
        private String anchorperson;
        private String logoUrl;
        private String id;
        private int isExpired;
        private int needPay;
        /**
         * isAudition, listenType, listenNum and ifDownload are ints with no range check, each
         * reading 0 when never set. replyNum, by contrast, is a String.
         */
        private int isAudition;
        private int listenType;
        private int listenNum;
        private String replyNum;
        private int ifDownload;

        public String getProviderName() {
            return providerName;
        }

        public void setProviderName(String providerName) {
            this.providerName = providerName;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getArtist() {
            return artist;
        }

        public void setArtist(String artist) {
            this.artist = artist;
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

        public String getAnchorperson() {
            return anchorperson;
        }

        public void setAnchorperson(String anchorperson) {
            this.anchorperson = anchorperson;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public int getListenNum() {
            return listenNum;
        }

        public void setListenNum(int listenNum) {
            this.listenNum = listenNum;
        }

        public String getReplyNum() {
            return replyNum;
        }

        public void setReplyNum(String replyNum) {
            this.replyNum = replyNum;
        }

        public int getIfDownload() {
            return ifDownload;
        }

        public void setIfDownload(int ifDownload) {
            this.ifDownload = ifDownload;
        }
    }
}
