/*
 * FavouriteApi.getNewsList names this class as the type its reply is read into. ConBean keeps each
 * entry's fields as plain strings, with no parsing of time or URL, plus one boolean that starts
 * false on every new object.
 */
package com.dravovel.xlyt.Api.favourite;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply holding the user's favourite news in con.
 */
public class FavouriteNewsListBean extends BaseBean {
    /**
     * Null until setCon runs, so callers must handle both null and an empty list.
     */
    private List<ConBean> con;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    public static class ConBean implements Serializable {
        private String newsId;
        private String newsTitle;
        private String newsIcon;
        private String newsUrl;
        /**
         * Stays a raw string; no parsing or format check happens here.
         */
        private String createTime;
        /** Local edit-mode state, not part of the reply. */
        private boolean checked;

        public String getNewsId() {
            return newsId;
        }

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        public String getNewsTitle() {
            return newsTitle;
        }

        public void setNewsTitle(String newsTitle) {
            this.newsTitle = newsTitle;
        }

        public String getNewsIcon() {
            return newsIcon;
        }

        public void setNewsIcon(String newsIcon) {
            this.newsIcon = newsIcon;
        }

        public String getNewsUrl() {
            return newsUrl;
        }

        public void setNewsUrl(String newsUrl) {
            this.newsUrl = newsUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Changes only this object. Nothing in this class resets it, so a reused list keeps its
         * marks until callers clear them.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
