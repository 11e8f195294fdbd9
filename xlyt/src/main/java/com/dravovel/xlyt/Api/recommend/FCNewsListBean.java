/*
 * Wraps a list of news entries, each a Serializable ConBean with title, author, creation time,
 * icon, page URL and id, all kept as Strings with no parsing or checks.
 */
package com.dravovel.xlyt.Api.recommend;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class FCNewsListBean extends BaseBean {
    private List<ConBean> con;

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this bean;
     * null until setCon runs.
     */
    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }
    public static class ConBean implements Serializable {
        private String newsTitle;
        private String author;
        /**
         * createTime is text; sorting by it compares characters, which only follows time order
         * when every value shares one fixed-width format.
         */
        private String createTime;
        private String newsIcon;
        private String newsUrl;
        private String newsId;

        public String getNewsTitle() {
            return newsTitle;
        }

        public void setNewsTitle(String newsTitle) {
            this.newsTitle = newsTitle;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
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

        public String getNewsId() {
            return newsId;
        }

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }
    }
}
