/*
 * Holds the parsed response of the old classification request: a list of banners that reuses
 * RecommendBean's banner type, and a list of columns, each with its own list of album entries. The
 * nested types only store values through getters and setters. The lists are stored and returned as
 * given, not copied, so a caller that changes a returned list changes this bean.
 */
package com.dravovel.xlyt.Api.classify;

import com.solvitor.sdk.net.BaseBean;
import com.dravovel.xlyt.Api.PayAlbumInfoBean;
import com.dravovel.xlyt.Api.recommend.RecommendBean;

import java.util.List;

/**
 * @ClassName: OldClassificationBean
 * @Description: 获取默认旧分类的列表
 */

public class OldClassificationBean extends BaseBean {

    /**
     * Stays null until a setter or the response parser fills it, so callers check before
     * iterating.
     */
    private List<RecommendBean.BannerListBean> bannerList;
    private List<columnItem> columns;

    public List<RecommendBean.BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<RecommendBean.BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<columnItem> getColumns() {
        return columns;
    }

    public void setColumns(List<columnItem> columns) {
        this.columns = columns;
    }

    /**
     * One column of the page; its atypeId is a String while albumDetailItem.atypeId is an int, so
     * matching an album to its column needs a conversion.
     */
    public static class columnItem {
        private String atypeId;
        private String atypeName;
        private int channelId;
        private List<albumDetailItem> albumDetailList;

        public String getAtypeId() {
            return atypeId;
        }

        public void setAtypeId(String atypeId) {
            this.atypeId = atypeId;
        }

        public String getAtypeName() {
            return atypeName;
        }

        public void setAtypeName(String atypeName) {
            this.atypeName = atypeName;
        }

        public int getChannelId() {
            return channelId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public List<albumDetailItem> getAlbumDetailList() {
            return albumDetailList;
        }

        public void setAlbumDetailList(List<albumDetailItem> albumDetailList) {
            this.albumDetailList = albumDetailList;
        }

        /**
         * Extends PayAlbumInfoBean, so each album entry also carries the fields that class
         * defines, in addition to those below.
         */
        public static class albumDetailItem extends PayAlbumInfoBean {
            private int id;
            private int atypeId;
            /**
             * albumId is a long, unlike the int id beside it, so album ids beyond the int range
             * fit only here.
             */
            private long albumId;
            private String albumName;
            private int providerId;
            private String providerName;
            private String logo;
            private String dDate;
            /**
             * sortNum is kept as a String, so sorting by it as text puts "10" before "9"; parse it
             * first for numeric order.
             */
            private String sortNum;
            /**
             * placeTop is an int but placeBottom is a String, so the two cannot be compared
             * without converting one of them.
             */
            private int placeTop;
            private String placeBottom;
            private String songId;
            private String songLogo;
            private String songName;
            private String songUrl;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getAtypeId() {
                return atypeId;
            }

            public void setAtypeId(int atypeId) {
                this.atypeId = atypeId;
            }

            public long getAlbumId() {
                return albumId;
            }

            public void setAlbumId(long albumId) {
                this.albumId = albumId;
            }

            public String getAlbumName() {
                return albumName;
            }

            public void setAlbumName(String albumName) {
                this.albumName = albumName;
            }

            public int getProviderId() {
                return providerId;
            }

            public void setProviderId(int providerId) {
                this.providerId = providerId;
            }

            public String getProviderName() {
                return providerName;
            }

            public void setProviderName(String providerName) {
                this.providerName = providerName;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            /**
             * The getter keeps the field's lowercase d, giving getdDate rather than getDDate.
             */
            public String getdDate() {
                return dDate;
            }

            public void setdDate(String dDate) {
                this.dDate = dDate;
            }

            public String getSortNum() {
                return sortNum;
            }

            public void setSortNum(String sortNum) {
                this.sortNum = sortNum;
            }

            public int getPlaceTop() {
                return placeTop;
            }

            public void setPlaceTop(int placeTop) {
                this.placeTop = placeTop;
            }

            public String getPlaceBottom() {
                return placeBottom;
            }

            public void setPlaceBottom(String placeBottom) {
                this.placeBottom = placeBottom;
            }

            public String getSongId() {
                return songId;
            }

            public void setSongId(String songId) {
                this.songId = songId;
            }

            public String getSongLogo() {
                return songLogo;
            }

            public void setSongLogo(String songLogo) {
                this.songLogo = songLogo;
            }

            public String getSongName() {
                return songName;
            }

            public void setSongName(String songName) {
                this.songName = songName;
            }

            public String getSongUrl() {
                return songUrl;
            }

            public void setSongUrl(String songUrl) {
                this.songUrl = songUrl;
            }
        }
    }

}
