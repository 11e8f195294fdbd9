/*
 * Holds the reply to getColumnContent: a BaseBean whose con list has one ConBean per content item.
 * Each item carries its title, description, link image and URL, visit count, creation time and the
 * anchors tied to it. Only getters and setters are defined; nothing is computed or checked, and
 * fields never set keep Java's defaults (null for objects, 0 for ints).
 */
package com.dravovel.xlyt.Api.live.mode;

import com.solvitor.sdk.net.BaseBean;
import com.dravovel.xlyt.Api.radio.AnchorpersonListEntity;

import java.util.List;

public class ColumnContentBean extends BaseBean {

    /**
     * getCon returns null until setCon has been called, so readers must handle null before
     * iterating.
     */
    private List<ConBean> con;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    /**
     * Declared as an inner, non-static class, so every ConBean is bound to an enclosing
     * ColumnContentBean. Code outside cannot create one with new unless it has an outer instance,
     * unlike the static ConBean in ColumnResourceListBean.
     */
    public class ConBean {

        /**
         * Anchor entries reuse AnchorpersonListEntity from the radio package. anchorpersonName is
         * a separate single string kept alongside the list, and nothing here keeps the two in
         * step.
         */
        private List<AnchorpersonListEntity> anchorpersonList;
        private String anchorpersonName;
        /**
         * contentId and contentType are ints, so a value that was never set reads as 0 rather than
         * null.
         */
        private int contentId;
        /**
         * 內容的名字
         */
        private String contentTitle;
        /**
         * 內容的描述
         */
        private String contentIntroduction;
        private int contentType;
        /**
         * link图片的路径
         */
        private String linkImg;
        /**
         * link到的地址
         */
        private String linkUrl;
        /**
         * 被访问次数
         */
        private int statisticalData;
        /**
         * 时间
         */
        private String createTime;

        public List<AnchorpersonListEntity> getAnchorpersonList() {
            return anchorpersonList;
        }

        public void setAnchorpersonList(List<AnchorpersonListEntity> anchorpersonList) {
            this.anchorpersonList = anchorpersonList;
        }

        public String getAnchorpersonName() {
            return anchorpersonName;
        }

        public void setAnchorpersonName(String anchorpersonName) {
            this.anchorpersonName = anchorpersonName;
        }

        public int getContentId() {
            return contentId;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public String getContentTitle() {
            return contentTitle;
        }

        public void setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
        }

        public String getContentIntroduction() {
            return contentIntroduction;
        }

        public void setContentIntroduction(String contentIntroduction) {
            this.contentIntroduction = contentIntroduction;
        }

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public String getLinkImg() {
            return linkImg;
        }

        public void setLinkImg(String linkImg) {
            this.linkImg = linkImg;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public int getStatisticalData() {
            return statisticalData;
        }

        public void setStatisticalData(int statisticalData) {
            this.statisticalData = statisticalData;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

    }
}
