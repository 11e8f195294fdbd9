/*
 * Holds a list of hot search entries in con. Each hotSearchItem describes one resource with its
 * name, type, id, URL, author, click count, creation time and logo, plus two int flags. Only
 * getters and setters exist, and the items implement Serializable with String and int fields only.
 */
package com.dravovel.xlyt.Api.search;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class HotSearchBean extends BaseBean {
    /**
     * This is null until it is set, which is different from an empty list, so readers should check
     * for both.
     */
    private List<hotSearchItem> con;

    public List<hotSearchItem> getCon() {
        return con;
    }

    public void setCon(List<hotSearchItem> con) {
        this.con = con;
    }
    public static class hotSearchItem implements Serializable {
        private String resourceName;
        /**
         * resourceType and the showMore and isHot flags are ints whose meanings are not defined
         * here. When unset, each reads 0.
         */
        private int resourceType;
        private String resourceId;
        private String resourceUrl;
        private int showMore;
        private String author;
        /**
         * clickNum is a String, so sorting by it compares text, and "9" sorts after "10" unless
         * the values are parsed first.
         */
        private String clickNum;
        /**
         * createTime is likewise a String with no format checked here.
         */
        private String createTime;
        private String resourceLogo;
        private int isHot;

        public String getResourceName() {
            return resourceName;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public int getResourceType() {
            return resourceType;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        public void setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
        }

        public int getShowMore() {
            return showMore;
        }

        public void setShowMore(int showMore) {
            this.showMore = showMore;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getClickNum() {
            return clickNum;
        }

        public void setClickNum(String clickNum) {
            this.clickNum = clickNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getResourceLogo() {
            return resourceLogo;
        }

        public void setResourceLogo(String resourceLogo) {
            this.resourceLogo = resourceLogo;
        }

        public int getIsHot() {
            return isHot;
        }

        public void setIsHot(int isHot) {
            this.isHot = isHot;
        }
    }
}
