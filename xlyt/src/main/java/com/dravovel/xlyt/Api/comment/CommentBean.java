/*
 * Models a page of comments: an int curcount plus a list of ConBean comments, each of which nests
 * its own list of DetailsBean replies. A comment carries the author's name, icon and id, text or
 * voice content, images, praise and top flags, reply fields, and a block of column and video
 * fields. DetailsBean is declared inside ConBean, so it is referenced as
 * CommentBean.ConBean.DetailsBean. Every level is a passive holder: no method derives or checks a
 * value, and getters return the stored references unchanged.
 */
package com.dravovel.xlyt.Api.comment;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class CommentBean extends BaseBean {
    /**
     * curcount is set separately from con, and nothing here keeps it equal to con.size(), so a
     * page with 3 entries can still report any curcount.
     */
    private int curcount;
    private List<ConBean> con;

    public int getCurcount() {
        return curcount;
    }

    public void setCurcount(int curcount) {
        this.curcount = curcount;
    }

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }
    /**
     * Field declarations are spread between groups of accessors. Java does not depend on this
     * order, so a new field can go anywhere in the class body without changing behavior.
     */
    public static class ConBean implements Serializable {
        /**
         * replyUserId, replyUserName and isBeReplyAnchor are separate strings. Nothing here
         * requires them to be set together, so any of them may be null on its own.
         */
        private String replyUserId;

        public String getReplyUserId() {
            return replyUserId;
        }

        public void setReplyUserId(String replyUserId) {
            this.replyUserId = replyUserId;
        }

        /**
         * praiseNum is a separate field from praiseCount below. Both are ints defaulting to 0, and
         * neither is derived from the other, so the two can disagree.
         */
        private int praiseNum;
        /**
         * nextChangeTime is an uninterpreted string; no parsing or time arithmetic happens here.
         */
        private String nextChangeTime;
        private String columnName;
        private String columnTitle;
        /**
         * videoStatus is an int with no range check, so any value the setter receives is kept as
         * is.
         */
        private int videoStatus;
        /**
         * roomBaseNum is kept as a String, so any arithmetic on it needs parsing first.
         */
        private String roomBaseNum;
        /**
         * videoUrl and playUrl are stored independently; nothing here picks one over the other or
         * falls back from one to the other.
         */
        private String videoUrl;
        private String playUrl;

        public int getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public String getNextChangeTime() {
            return nextChangeTime;
        }

        public void setNextChangeTime(String nextChangeTime) {
            this.nextChangeTime = nextChangeTime;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnTitle() {
            return columnTitle;
        }

        public void setColumnTitle(String columnTitle) {
            this.columnTitle = columnTitle;
        }

        public int getVideoStatus() {
            return videoStatus;
        }

        public void setVideoStatus(int videoStatus) {
            this.videoStatus = videoStatus;
        }

        public String getRoomBaseNum() {
            return roomBaseNum;
        }

        public void setRoomBaseNum(String roomBaseNum) {
            this.roomBaseNum = roomBaseNum;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }
        /**
         * detailsCount is independent of details: a comment holding 2 entries in details may
         * report a detailsCount of 5. It is not safe to assume detailsCount equals details.size().
         */
        private int detailsCount;
        private String id;
        private String createTime;
        private String discussantName;
        /**
         * contentType and type are distinct strings. Nothing in this class links contentType to
         * whether content or voiceUrl is filled, so both may be set, or neither.
         */
        private String contentType;
        private String voiceUrl;
        private String content;
        private String discussantIcon;
        /**
         * isPresenter is a String flag, while isTop and isPraise further down are ints, so each
         * must be compared using its own type.
         */
        private String isPresenter;
        /**
         * voiceDuration is a String, so it must be parsed before any numeric use, such as
         * formatting minutes and seconds.
         */
        private String voiceDuration;
        private String type;
        private List<DetailsBean> details;
        private List<com.dravovel.xlyt.Api.ImgListBean> imgList;
        /**
         * isTop and isPraise read 0 when unset, which is the same value a real 0 from the server
         * would give.
         */
        private int isTop;
        private String discussantId;
        private int isPraise;
        private int praiseCount;
        private String replyUserName;
        private String isBeReplyAnchor;

        public int getDetailsCount() {
            return detailsCount;
        }

        public void setDetailsCount(int detailsCount) {
            this.detailsCount = detailsCount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDiscussantName() {
            return discussantName;
        }

        public void setDiscussantName(String discussantName) {
            this.discussantName = discussantName;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public String getVoiceDuration() {
            return voiceDuration;
        }

        public void setVoiceDuration(String voiceDuration) {
            this.voiceDuration = voiceDuration;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        /**
         * Stores the caller's list reference itself. No copy is made, so later edits to that list
         * change this comment's replies.
         */
        public void setDetails(List<DetailsBean> details) {
            this.details = details;
        }

        public List<com.dravovel.xlyt.Api.ImgListBean> getImgList() {
            return imgList;
        }

        public void setImgList(List<com.dravovel.xlyt.Api.ImgListBean> imgList) {
            this.imgList = imgList;
        }

        public int getIsTop() {
            return isTop;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public String getDiscussantId() {
            return discussantId;
        }

        public void setDiscussantId(String discussantId) {
            this.discussantId = discussantId;
        }

        public int getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(int isPraise) {
            this.isPraise = isPraise;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getReplyUserName() {
            return replyUserName;
        }

        public void setReplyUserName(String replyUserName) {
            this.replyUserName = replyUserName;
        }

        public String getIsBeReplyAnchor() {
            return isBeReplyAnchor;
        }

        public void setIsBeReplyAnchor(String isBeReplyAnchor) {
            this.isBeReplyAnchor = isBeReplyAnchor;
        }
        /**
         * Declared inside ConBean rather than beside it, so outside code refers to it as
         * CommentBean.ConBean.DetailsBean. Because it is static, it needs no ConBean instance to
         * be created.
         */
        public static class DetailsBean implements Serializable {
        /**
         * replyCommentId appears only on DetailsBean, not on ConBean.
         */
        private String replyCommentId;

        public String getReplyCommentId() {
            return replyCommentId;
        }

        public void setReplyCommentId(String replyCommentId) {
            this.replyCommentId = replyCommentId;
        }

        /**
         * Unlike ConBean, a reply has no discussantIcon, createTime, image, voice or praise
         * fields, so those values are not available per reply from this bean.
         */
        private String discussantName;
        private String isPresenter;
        private String replyUserId;
        private String replyUserName;
        /**
         * isBeReplyAnchor and isPresenter are strings here too, matching the types ConBean uses
         * for the same names.
         */
        private String isBeReplyAnchor;
        private String contentType;
        private String content;
        private String id;
        private String discussantId;

        public String getDiscussantName() {
            return discussantName;
        }

        public void setDiscussantName(String discussantName) {
            this.discussantName = discussantName;
        }

        public String getIsPresenter() {
            return isPresenter;
        }

        public void setIsPresenter(String isPresenter) {
            this.isPresenter = isPresenter;
        }

        public String getReplyUserId() {
            return replyUserId;
        }

        public void setReplyUserId(String replyUserId) {
            this.replyUserId = replyUserId;
        }

        public String getReplyUserName() {
            return replyUserName;
        }

        public void setReplyUserName(String replyUserName) {
            this.replyUserName = replyUserName;
        }

        public String getIsBeReplyAnchor() {
            return isBeReplyAnchor;
        }

        public void setIsBeReplyAnchor(String isBeReplyAnchor) {
            this.isBeReplyAnchor = isBeReplyAnchor;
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDiscussantId() {
            return discussantId;
        }

        public void setDiscussantId(String discussantId) {
            this.discussantId = discussantId;
        }
        }
    }
}
