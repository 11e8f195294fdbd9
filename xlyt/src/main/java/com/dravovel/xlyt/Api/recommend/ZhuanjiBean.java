/*
 * Holds a list of album entries, each item a flat record of album and song fields with a getter
 * and setter per field. The outer class extends BaseBean and keeps its items in con. The nested
 * ZhuanjiItem implements Serializable, so an item can be serialized on its own. No method does
 * more than read or write one field, and there is no state shared between items.
 */
package com.dravovel.xlyt.Api.recommend;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ZhuanjiBean extends BaseBean {
    /**
     * Stays null until setCon is called or the field is filled from outside, and nothing here
     * substitutes an empty list. Callers must check for null before iterating.
     */
    private List<ZhuanjiItem> con;

    public List<ZhuanjiItem> getCon() {
        return con;
    }

    public void setCon(List<ZhuanjiItem> con) {
        this.con = con;
    }
    /**
     * Every field is a String or an int, so Java serialization of an item needs no further work.
     * Adding a field of a non-serializable type would make serializing an item fail at run time.
     */
    public static class ZhuanjiItem implements Serializable {
        private String logo;
        private String albumName;
        private String songName;
        private String anchorpersonName;
        private String albumId;
        private String providerId;
        private String songId;
        private String songUrl;
        private String songLogo;
        /**
         * These four int fields keep Java's default 0 when never set, so an unset flag reads the
         * same as an explicit 0.
         */
        private int isExpired;
        private int needPay;
        private int isAudition;
        private int listenType;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getAlbumName() {
            return albumName;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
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

        public String getAlbumId() {
            return albumId;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public String getProviderId() {
            return providerId;
        }

        public void setProviderId(String providerId) {
            this.providerId = providerId;
        }

        public String getSongId() {
            return songId;
        }

        public void setSongId(String songId) {
            this.songId = songId;
        }

        public String getSongUrl() {
            return songUrl;
        }

        public void setSongUrl(String songUrl) {
            this.songUrl = songUrl;
        }

        public String getSongLogo() {
            return songLogo;
        }

        public void setSongLogo(String songLogo) {
            this.songLogo = songLogo;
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
