/*
 * Reply bean whose con list holds album entries; FavouriteApi.getFavouriteAlbumList names this
 * class as the type its reply is read into. Each AlbumBean is a flat set of strings plus the int
 * songNum, with getters and setters and no logic.
 */
package com.dravovel.xlyt.Api.favourite;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class FavouriteAlbumListBean extends BaseBean {
    /**
     * Null until setCon runs, so callers should check for null as well as for an empty list.
     */
    private List<AlbumBean> con;

    public List<AlbumBean> getCon() {
        return con;
    }

    public void setCon(List<AlbumBean> con) {
        this.con = con;
    }
    public static class AlbumBean implements Serializable {
        /**
         * columnId and id are separate strings, and this class never relates them, so use
         * whichever one the receiving call expects.
         */
        private String columnId;
        private String providerCode;
        private String id;
        private String pic;
        private String columnName;
        /**
         * songNum reads 0 on a new object, so an entry that was never filled looks the same as an
         * album with no songs.
         */
        private int songNum;
        private String anchorpersonName;
        private String updateTime;

        public String getColumnId() {
            return columnId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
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

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public int getSongNum() {
            return songNum;
        }

        public void setSongNum(int songNum) {
            this.songNum = songNum;
        }

        public String getAnchorpersonName() {
            return anchorpersonName;
        }

        public void setAnchorpersonName(String anchorpersonName) {
            this.anchorpersonName = anchorpersonName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
