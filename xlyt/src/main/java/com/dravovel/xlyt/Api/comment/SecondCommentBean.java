/*
 * Pairs one ReplyInfoBean record with a con list of ConBean rows. ReplyInfoBean carries the fuller
 * set of fields, including images, praise values, voice data and a correlateId. ConBean rows carry
 * only names, content, a time, an icon and ids. Both levels are passive Serializable holders.
 * replyInfo and con are set and read independently, so either can be null while the other is
 * filled.
 */
package com.dravovel.xlyt.Api.comment;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class SecondCommentBean extends BaseBean {
    /**
     * replyInfo is declared first, but its accessors sit at the end of the class. getReplyInfo
     * returns null until setReplyInfo is called.
     */
    private ReplyInfoBean replyInfo;

    private List<ConBean> con;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }
    /**
     * A different type from CommentBean.ConBean despite sharing the simple name. Code that imports
     * ConBean must name the outer class to pick the right one.
     */
    public static class ConBean implements Serializable {
        private String discussantName;
        /**
         * Only replyUserName is carried here; there is no replyUserId or isBeReplyAnchor field as
         * there is on CommentBean.ConBean.
         */
        private String replyUserName;
        private String contentType;
        private String content;
        /**
         * createTime is stored as an unparsed string, so ordering rows by it compares text.
         */
        private String createTime;
        private String discussantIcon;
        private String isPresenter;
        private String discussantId;
        private String id;

        public String getDiscussantName() {
            return discussantName;
        }

        public void setDiscussantName(String discussantName) {
            this.discussantName = discussantName;
        }

        public String getReplyUserName() {
            return replyUserName;
        }

        public void setReplyUserName(String replyUserName) {
            this.replyUserName = replyUserName;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDiscussantIcon() {
            return discussantIcon;
        }

        public void setDiscussantIcon(String discussantIcon) {
            this.discussantIcon = discussantIcon;
        }

        public String getIsPresenter() {
            return isPresenter;
        }

        public void setIsPresenter(String isPresenter) {
            this.isPresenter = isPresenter;
        }

        public String getDiscussantId() {
            return discussantId;
        }

        public void setDiscussantId(String discussantId) {
            this.discussantId = discussantId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
    /**
     * Has detailsCount but no details list. Nothing links detailsCount to the size of the outer
     * con, so a count of 12 alongside 10 rows in con can be represented.
     */
    public static class ReplyInfoBean implements Serializable {
        private int detailsCount;
        private String discussantName;
        private String discussantIcon;
        private String isPresenter;
        private String contentType;
        private String content;
        private List<com.dravovel.xlyt.Api.ImgListBean> imgList;
        private String createTime;
        /**
         * praiseCount and isPraise are ints defaulting to 0. Unlike CommentBean.ConBean, there is
         * no separate praiseNum.
         */
        private int praiseCount;
        private int isPraise;
        private String discussantId;
        private String id;
        /**
         * voiceUrl and voiceDuration are both strings and are stored independently of contentType,
         * so they may be set whatever contentType holds.
         */
        private String voiceUrl;
        private String voiceDuration;
        /**
         * correlateId exists only on ReplyInfoBean among the comment beans and is stored exactly
         * as given.
         */
        private String correlateId;
        private String type;

        public int getDetailsCount() {
            return detailsCount;
        }

        public void setDetailsCount(int detailsCount) {
            this.detailsCount = detailsCount;
        }

        public String getDiscussantName() {
            return discussantName;
        }

        public void setDiscussantName(String discussantName) {
            this.discussantName = discussantName;
        }

        public String getDiscussantIcon() {
            return discussantIcon;
        }

        public void setDiscussantIcon(String discussantIcon) {
            this.discussantIcon = discussantIcon;
        }

        public String getIsPresenter() {
            return isPresenter;
        }

        public void setIsPresenter(String isPresenter) {
            this.isPresenter = isPresenter;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<com.dravovel.xlyt.Api.ImgListBean> getImgList() {
            return imgList;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so later edits to that list show
         * through getImgList.
         */
        public void setImgList(List<com.dravovel.xlyt.Api.ImgListBean> imgList) {
            this.imgList = imgList;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(int isPraise) {
            this.isPraise = isPraise;
        }

        public String getDiscussantId() {
            return discussantId;
        }

        public void setDiscussantId(String discussantId) {
            this.discussantId = discussantId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }

        public String getVoiceDuration() {
            return voiceDuration;
        }

        public void setVoiceDuration(String voiceDuration) {
            this.voiceDuration = voiceDuration;
        }

        public String getCorrelateId() {
            return correlateId;
        }

        public void setCorrelateId(String correlateId) {
            this.correlateId = correlateId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public ReplyInfoBean getReplyInfo() {
        return replyInfo;
    }

    /**
     * Replaces the held record outright. Passing null clears it, after which getReplyInfo returns
     * null.
     */
    public void setReplyInfo(ReplyInfoBean replyInfo) {
        this.replyInfo = replyInfo;
    }
}
