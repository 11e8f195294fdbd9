/*
 * Models a reply thread result. con is the list of replies, each a ConBean with author, text,
 * praise data and reply-target fields, and replyInfo is the single comment object held beside
 * them, with its images and voice clip. Both nested types only hold fields, and the outer bean
 * returns its list and object by reference, without copying. Several same-named fields differ in
 * type between the two nested classes, so code that moves values from one to the other must
 * convert them.
 */
package com.dravovel.xlyt.Api.shortAudio;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ShortAudioSecondCommentBean extends BaseBean {
    /**
     * The list of replies as set. It is null when never set, and the getter hands out this same
     * list.
     */
    private List<ConBean> con;
    /**
     * A separate object, not an element of con, so iterating con never reaches it.
     */
    private ReplyInfoBean replyInfo;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    public ReplyInfoBean getReplyInfo() {
        return replyInfo;
    }

    public void setReplyInfo(ReplyInfoBean replyInfo) {
        this.replyInfo = replyInfo;
    }
    /**
     * One reply. Its counts are split between String and int fields, so detailsCount needs parsing
     * before arithmetic while praiseCount does not.
     */
    public static class ConBean implements Serializable {
        private String content;
        /**
         * A String here but an int in ReplyInfoBean, so one cannot be assigned to the other
         * without conversion.
         */
        private String detailsCount;
        private int praiseCount;
        /**
         * ishot and isPraise are ints, so an absent value reads as 0, the same as an explicit 0.
         */
        private int ishot;
        private int isPraise;
        private String id;
        private String discussantName;
        private String discussantId;
        private String discussantIcon;
        private String createTime;
        /**
         * Held separately from content and discussantName, so one reply carries both its own
         * author fields and the replyUser fields.
         */
        private String replyContent;
        private String replyUserName;
        private String replyUserId;
        /**
         * Kept as a String and not parsed here. Any branching on it compares text.
         */
        private String contentType;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDetailsCount() {
            return detailsCount;
        }

        public void setDetailsCount(String detailsCount) {
            this.detailsCount = detailsCount;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getIshot() {
            return ishot;
        }

        public void setIshot(int ishot) {
            this.ishot = ishot;
        }

        public int getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(int isPraise) {
            this.isPraise = isPraise;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDiscussantName() {
            return discussantName;
        }

        public void setDiscussantName(String discussantName) {
            this.discussantName = discussantName;
        }

        public String getDiscussantId() {
            return discussantId;
        }

        public void setDiscussantId(String discussantId) {
            this.discussantId = discussantId;
        }

        public String getDiscussantIcon() {
            return discussantIcon;
        }

        public void setDiscussantIcon(String discussantIcon) {
            this.discussantIcon = discussantIcon;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public String getReplyUserName() {
            return replyUserName;
        }

        public void setReplyUserName(String replyUserName) {
            this.replyUserName = replyUserName;
        }

        public String getReplyUserId() {
            return replyUserId;
        }

        public void setReplyUserId(String replyUserId) {
            this.replyUserId = replyUserId;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }
    }
    /**
     * Unlike ConBean, it has imgList, voiceUrl and voiceDuration. Here isPraise is a String while
     * detailsCount is an int.
     */
    public static class ReplyInfoBean implements Serializable {
        private String replyUserId;
        private String replyUserName;
        private String discussantIcon;
        private String discussantName;
        private String content;
        private int detailsCount;
        /**
         * The element type is referenced by its full name rather than imported. The getter returns
         * this list itself.
         */
        private List<com.dravovel.xlyt.Api.ImgListBean> imgList;
        private String voiceUrl;
        /**
         * Kept as a String, so any length arithmetic needs parsing first, and the caller must
         * handle a null or non-numeric value.
         */
        private String voiceDuration;
        /**
         * A String here while ConBean.isPraise is an int, so comparing the two requires converting
         * one side.
         */
        private String isPraise;
        private int praiseCount;
        private String id;
        private String createTime;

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

        public String getDiscussantIcon() {
            return discussantIcon;
        }

        public void setDiscussantIcon(String discussantIcon) {
            this.discussantIcon = discussantIcon;
        }

        public String getDiscussantName() {
            return discussantName;
        }

        public void setDiscussantName(String discussantName) {
            this.discussantName = discussantName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getDetailsCount() {
            return detailsCount;
        }

        public void setDetailsCount(int detailsCount) {
            this.detailsCount = detailsCount;
        }

        public List<com.dravovel.xlyt.Api.ImgListBean> getImgList() {
            return imgList;
        }

        public void setImgList(List<com.dravovel.xlyt.Api.ImgListBean> imgList) {
            this.imgList = imgList;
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

        public String getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(String isPraise) {
            this.isPraise = isPraise;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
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
    }
}
