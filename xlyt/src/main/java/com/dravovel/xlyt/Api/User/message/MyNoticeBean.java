/*
 * Carries one page of notices: the entries in con together with currentPage and totalPage. Each
 * ConBean mixes String fields with the int fields type, correlateType, replyId and isPresenter.
 * Those ints read 0 whenever they are never set, so a stored 0 cannot be told apart from an absent
 * value. The class only stores and returns values and has no checks or derived state.
 */
package com.dravovel.xlyt.Api.User.message;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MyNoticeBean extends BaseBean {
    /**
     * Null until setCon runs, so a caller that iterates must guard against null as well as against
     * an empty list.
     */
    private List<ConBean> con;
    /**
     * Both counters are plain ints with no range check. For example, currentPage 3 with totalPage
     * 2 is kept exactly as set.
     */
    private int currentPage;
    private int totalPage;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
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
     * ConBean implements Serializable while MyNoticeBean itself does not declare it, so an entry
     * can be put into a Serializable holder on its own.
     */
    public static class ConBean implements Serializable {
        private String icon;
        private String replyUserName;
        private int type;
        private int correlateType;
        private String title;
        private String createTime;
        private String correlateLogo;
        private String correlateId;
        private String replyContent;
        /**
         * replyId is an int here, but replyCommentId and replyUserId are Strings, so the three ids
         * need different handling when they are compared or passed on.
         */
        private int replyId;
        private String replyCommentId;
        private String replyUserId;
        /**
         * isPresenter is an int, not a boolean. Any value is stored as given, and it reads 0 if
         * never set.
         */
        private int isPresenter;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCorrelateType() {
            return correlateType;
        }

        public void setCorrelateType(int correlateType) {
            this.correlateType = correlateType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCorrelateLogo() {
            return correlateLogo;
        }

        public void setCorrelateLogo(String correlateLogo) {
            this.correlateLogo = correlateLogo;
        }

        public String getCorrelateId() {
            return correlateId;
        }

        public void setCorrelateId(String correlateId) {
            this.correlateId = correlateId;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public int getReplyId() {
            return replyId;
        }

        public void setReplyId(int replyId) {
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

        public int getIsPresenter() {
            return isPresenter;
        }

        public void setIsPresenter(int isPresenter) {
            this.isPresenter = isPresenter;
        }
    }
}
