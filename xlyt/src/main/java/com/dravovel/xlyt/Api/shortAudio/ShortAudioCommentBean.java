/*
 * Holds a page of short-audio comments: curcount and a list con of ConBean entries. Each entry
 * describes one comment with its author's name, id and icon, its text or voice content, images,
 * praise data, reply count and creation time. There are getters and setters only. ConBean
 * implements Serializable, so the ImgListBean objects in imgList must also be serializable for an
 * entry to serialize.
 */
package com.dravovel.xlyt.Api.shortAudio;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ShortAudioCommentBean extends BaseBean {
    /**
     * curcount is an Integer, not an int, so it is null when never set. Unboxing it, as in int n =
     * getCurcount(), throws NullPointerException in that case.
     */
    private Integer curcount;
    private List<ConBean> con;

    public Integer getCurcount() {
        return curcount;
    }

    public void setCurcount(Integer curcount) {
        this.curcount = curcount;
    }

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }
    public static class ConBean implements Serializable {
        private String discussantName;
        /**
         * contentType is a String with no values defined here. content and voiceUrl with
         * voiceDuration sit side by side, and nothing in this class ties which of them are filled
         * to contentType.
         */
        private String contentType;
        private String voiceUrl;
        private String content;
        /**
         * This is the only boolean field, and its getter is named isUserComment, following the
         * JavaBean rule for booleans.
         */
        private boolean userComment;
        private String id;
        /**
         * correlateId is separate from id, and no relation between them is enforced here.
         */
        private String correlateId;
        private String discussantIcon;
        /**
         * ishot, isPraise, praiseCount and detailsCount are ints that read 0 when unset. Nothing
         * here keeps praiseCount in step with isPraise, so code that toggles a praise locally must
         * update both through their setters.
         */
        private int ishot;
        private int detailsCount;
        /**
         * voiceDuration is a String, so computing with it needs parsing and handling of null.
         */
        private String voiceDuration;
        private List<com.dravovel.xlyt.Api.ImgListBean> imgList;
        private String discussantId;
        private int isPraise;
        private int praiseCount;
        private String createTime;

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

        public boolean isUserComment() {
            return userComment;
        }

        public void setUserComment(boolean userComment) {
            this.userComment = userComment;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCorrelateId() {
            return correlateId;
        }

        public void setCorrelateId(String correlateId) {
            this.correlateId = correlateId;
        }

        public String getDiscussantIcon() {
            return discussantIcon;
        }

        public void setDiscussantIcon(String discussantIcon) {
            this.discussantIcon = discussantIcon;
        }

        public int getIshot() {
            return ishot;
        }

        public void setIshot(int ishot) {
            this.ishot = ishot;
        }

        public int getDetailsCount() {
            return detailsCount;
        }

        public void setDetailsCount(int detailsCount) {
            this.detailsCount = detailsCount;
        }

        public String getVoiceDuration() {
            return voiceDuration;
        }

        public void setVoiceDuration(String voiceDuration) {
            this.voiceDuration = voiceDuration;
        }

        public List<com.dravovel.xlyt.Api.ImgListBean> getImgList() {
            return imgList;
        }

        public void setImgList(List<com.dravovel.xlyt.Api.ImgListBean> imgList) {
            this.imgList = imgList;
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
