/*
 * Carries one page of a message list: the items in con, plus the currentPage and totalPage
 * counters that a caller can compare to decide whether another page exists. Each item,
 * myMessageItem, is a flat set of Strings with getters and setters and no logic, so every value
 * reaches the caller exactly as it was set. Items implement Serializable, but the outer bean does
 * not declare it.
 */
package com.dravovel.xlyt.Api.User.message;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MyMessageBean extends BaseBean {
    /**
     * con stays null until setCon is called, so callers must check it before iterating. An empty
     * page and an unset list differ only as size 0 versus null.
     */
    private List<myMessageItem> con;
    /**
     * currentPage and totalPage read 0 when never set. With both at 0, a check such as currentPage
     * < totalPage gives false, so no further page is fetched.
     */
    private int currentPage;
    private int totalPage;

    public List<myMessageItem> getCon() {
        return con;
    }

    public void setCon(List<myMessageItem> con) {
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
    /**
     * Every field is a String, including createTime and the id fields, so no date or number is
     * parsed here. Callers that compare or sort by them must convert first.
     */
    public static class myMessageItem implements Serializable {
        private String icon;
        private String replyUserName;
        private String contentType;
        private String content;
        private String replyContent;
        private String createTime;
        private String correlateId;
        private String replyId;
        private String replyCommentId;
        private String replyUserId;
        /**
         * correlateType is a String here, while the ConBean of MyNoticeBean keeps a field of the
         * same name as an int. Values cannot move between the two without a conversion.
         */
        private String correlateType;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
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

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCorrelateId() {
            return correlateId;
        }

        public void setCorrelateId(String correlateId) {
            this.correlateId = correlateId;
        }

        public String getReplyId() {
            return replyId;
        }

        public void setReplyId(String replyId) {
            this.replyId = replyId;
        }

        public String getReplyCommentId() {
            return replyCommentId;
        }

        public void setReplyCommentId(String replyCommentId) {
            this.replyCommentId = replyCommentId;
        }

        public String getReplyUserId() {
            return replyUserId;
        }

        public void setReplyUserId(String replyUserId) {
            this.replyUserId = replyUserId;
        }

        public String getCorrelateType() {
            return correlateType;
        }

        public void setCorrelateType(String correlateType) {
            this.correlateType = correlateType;
        }
    }
}
