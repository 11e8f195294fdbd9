/*
 * Reply bean that wraps one DynamicBean in object. The nested class holds the item's fields as
 * plain strings, ints and an image list, each reached only through its getter and setter. Nothing
 * here validates or converts values: times stay strings, counts stay ints, and isPraise is an int
 * rather than a boolean, so callers decide what its values mean.
 */
package com.dravovel.xlyt.Api.dynamic.bean;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class DynamicInfoBean extends BaseBean {
    /**
     * Null until setObject is called, and getObject returns it as is, so callers must check for
     * null before reading the nested fields.
     */
    private DynamicBean object;

    public DynamicBean getObject() {
        return object;
    }

    public void setObject(DynamicBean object) {
        this.object = object;
    }
    /**
     * Implements Serializable, while the outer class extends BaseBean instead. Every field is a
     * String, an int or a List whose element type comes from another package.
     */
    public static class DynamicBean implements Serializable {
        /**
         * Kept as the raw string given to setCreateTime. No date parsing happens here, so format
         * and time zone are whatever the setter received.
         */
        private String createTime;

        private String anchorImg;
        private String anchorName;
        /**
         * Counts are plain ints that read 0 on a new object. The setters accept any value,
         * negatives included, with no range check.
         */
        private int praiseCount;
        private int commentNum;
        private String content;
        /**
         * An int, not a boolean: getIsPraise returns exactly what setIsPraise stored, so any
         * meaning of its values belongs to the callers.
         */
        private int isPraise;
        private String type;
        /**
         * Fully qualified type instead of an import. The getter hands out the stored list itself,
         * so changes made through it are seen by this bean.
         */
        private List<com.dravovel.xlyt.Api.ImgListBean> imgList;
        private String title;
        private String cover;
        private String linkUrl;

        public String getAnchorImg() {
            return anchorImg;
        }

        public void setAnchorImg(String anchorImg) {
            this.anchorImg = anchorImg;
        }

        public String getAnchorName() {
            return anchorName;
        }

        public void setAnchorName(String anchorName) {
            this.anchorName = anchorName;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(int isPraise) {
            this.isPraise = isPraise;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<com.dravovel.xlyt.Api.ImgListBean> getImgList() {
            return imgList;
        }

        public void setImgList(List<com.dravovel.xlyt.Api.ImgListBean> imgList) {
            this.imgList = imgList;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
