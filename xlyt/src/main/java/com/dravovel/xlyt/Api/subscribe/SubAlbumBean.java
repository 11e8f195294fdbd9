/*
 * Carries a list of subscribed-album rows plus a total, as a BaseBean result. Each ConBean pairs
 * column fields with one song's name, id, play address and logo, and access ints such as needPay
 * and listenType. The class holds data only, so paging or access decisions based on these fields
 * are made by callers.
 */
package com.dravovel.xlyt.Api.subscribe;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class SubAlbumBean extends BaseBean {
    /**
     * Null until set. The getter returns this list itself.
     */
    private List<ConBean> con;
    /**
     * Kept apart from con, and nothing here ties it to con.size(), so a count of the rows actually
     * held must come from the list.
     */
    private int total;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
    /**
     * Serializable so a row can be passed on through Java serialization. That holds only while
     * every field stays Serializable or primitive.
     */
    public static class ConBean implements Serializable {
        private String columnName;
        private String songName;
        private String pic;
        /**
         * An int, so an unset value reads as 0.
         */
        private int songNum;
        private String songId;
        private String playUrl;
        private String columnId;
        private String songLogourl;
        private String providerCode;
        /**
         * isExpired, needPay, isAudition and listenType share names and int type with
         * SongInfoBean.SongInfo. Unset values read as 0.
         */
        private int isExpired;
        private int needPay;
        private int isAudition;
        private int listenType;

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getSongName() {
            return songName;
        }

        public void setSongName(String songName) {
            this.songName = songName;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getSongNum() {
            return songNum;
        }

        public void setSongNum(int songNum) {
            this.songNum = songNum;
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

        public String getColumnId() {
            return columnId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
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
