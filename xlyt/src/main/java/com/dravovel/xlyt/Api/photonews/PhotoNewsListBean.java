/*
 * One page of a photo-news list: con holds the items, and currentPage with totalPage tell where
 * this page sits, so with currentPage 2 and totalPage 5 a caller knows three pages remain. Each
 * item has a title, an int type, a text con, an id and a cover.
 */
package com.dravovel.xlyt.Api.photonews;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class PhotoNewsListBean extends BaseBean {
    /**
     * This con is a list of items, while each item's own con is a String; the same name means
     * different things at the two levels.
     */
    private List<photoNewsListItem> con;
    private int currentPage;
    private int totalPage;

    public List<photoNewsListItem> getCon() {
        return con;
    }

    public void setCon(List<photoNewsListItem> con) {
        this.con = con;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
    public static class photoNewsListItem implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * An int code, 0 when never set.
         */
        private int type;
        private String con;
        private String id;
        private String cover;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCon() {
            return con;
        }

        public void setCon(String con) {
            this.con = con;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }

}
