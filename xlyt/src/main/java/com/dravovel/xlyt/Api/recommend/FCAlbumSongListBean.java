/*
 * Describes a paged list of album tracks: a header with turnTitle and turnIntroduction, a total
 * count, the page position in currentPage and totalPage, and the tracks themselves in con. Each
 * track is a Serializable ConBean carrying names, ids, image and play URLs, a listen count and
 * four int flags. The page fields, count and list are set separately and never cross-checked, so
 * count need not match con.size() and a caller deciding whether another page exists compares the
 * page fields itself.
 */
package com.dravovel.xlyt.Api.recommend;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class FCAlbumSongListBean extends BaseBean {
    private String turnTitle;
    private String turnIntroduction;
    /**
     * count is stored apart from con and defaults to 0; it is never derived from the list size.
     */
    private int count;
    private List<ConBean> con;
    /**
     * Both page fields default to 0 when unset, so a reply without them reads as zero pages and
     * page zero.
     */
    private int totalPage;
    private int currentPage;

    public String getTurnTitle() {
        return turnTitle;
    }

    public void setTurnTitle(String turnTitle) {
        this.turnTitle = turnTitle;
    }

    public String getTurnIntroduction() {
        return turnIntroduction;
    }

    public void setTurnIntroduction(String turnIntroduction) {
        this.turnIntroduction = turnIntroduction;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
    /**
     * With no serialVersionUID declared, the JVM derives one from the fields; adding, removing or
     * renaming any of them stops previously serialized tracks from loading.
     */
    public static class ConBean implements Serializable {
        private String albumName;
        /**
         * listenNum is an int, unlike String counters such as RecommendBean's clickCount, so it
         * compares directly, but values beyond 2147483647 cannot be held.
         */
        private int listenNum;
        private String songName;
        private String anchorpersonName;
        private String logoUrl;
        private String songId;
        private String playUrl;
        private String albumId;
        /**
         * songLogourl and logoUrl are separate fields; a caller choosing an image picks one
         * explicitly, as nothing here falls back from one to the other.
         */
        private String songLogourl;
        private String providerCode;
        /**
         * isExpired, needPay, isAudition and listenType default to 0 and accept any int; nothing
         * here restricts them to particular values.
         */
        private int isExpired;
        private int needPay;
        private int isAudition;
        private int listenType;

        public String getAlbumName() {
            return albumName;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }

        public int getListenNum() {
            return listenNum;
        }

        public void setListenNum(int listenNum) {
            this.listenNum = listenNum;
        }

        public String getSongName() {
            return songName;
        }

        public void setSongName(String songName) {
            this.songName = songName;
        }

        public String getAnchorpersonName() {
            return anchorpersonName;
        }

        public void setAnchorpersonName(String anchorpersonName) {
            this.anchorpersonName = anchorpersonName;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getSongId() {
            return songId;
        }

        public void setSongId(String songId) {
            this.songId = songId;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getAlbumId() {
            return albumId;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public String getSongLogourl() {
            return songLogourl;
        }

        public void setSongLogourl(String songLogourl) {
            this.songLogourl = songLogourl;
        }

        public String getProviderCode() {
            return providerCode;
        }

        public void setProviderCode(String providerCode) {
            this.providerCode = providerCode;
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
    }
}
