/*
 * FavouriteApi.getFavouriteSongList names this class as the type its reply is read into. Each
 * SongBean holds strings for names, URLs and ids, four int flags, and a checked boolean. All
 * members are plain getter and setter pairs with no checks, so a value that was never set reads as
 * null for strings, 0 for ints and false for checked.
 */
package com.dravovel.xlyt.Api.favourite;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class FavouriteSongListBean extends BaseBean {
    /**
     * Null until setCon runs, so callers must check for null as well as for an empty list.
     */
    private List<SongBean> con;

    public List<SongBean> getCon() {
        return con;
    }

    public void setCon(List<SongBean> con) {
        this.con = con;
    }
    public static class SongBean implements Serializable {
        private String logo;
        private String songName;
        private String albumName;
        private String playUrl;
        /**
         * songId and id are separate strings, and nothing here relates them, so pick the one the
         * receiving call expects before passing it on.
         */
        private String songId;
        private String albumId;
        private String providerCode;
        private String id;
        /**
         * isExpired, needPay, isAudition and listenType are ints, not booleans. This class stores
         * whatever value is set and gives none of them a meaning, so any test such as equality
         * with 1 lives in the callers.
         */
        private int isExpired;
        private int needPay;
        private int isAudition;
        private int listenType;
        /**
         * Has no matching getter or setter among the other fields' data and starts false; only
         * setChecked changes it, and nothing here clears it again.
         */
        private boolean checked;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getSongName() {
            return songName;
        }

        public void setSongName(String songName) {
            this.songName = songName;
        }

        public String getAlbumName() {
            return albumName;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getSongId() {
            return songId;
        }

        public void setSongId(String songId) {
            this.songId = songId;
        }

        public String getAlbumId() {
            return albumId;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public String getProviderCode() {
            return providerCode;
        }

        public void setProviderCode(String providerCode) {
            this.providerCode = providerCode;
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

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
