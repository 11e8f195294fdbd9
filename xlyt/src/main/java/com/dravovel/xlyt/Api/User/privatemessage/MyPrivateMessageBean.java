/*
 * Carries a list of private-message items in con. Unlike MyMessageBean and MyNoticeBean, it has no
 * currentPage or totalPage counters. Each PrivateMessageItem holds plain values with getters and
 * setters and no logic.
 */
package com.dravovel.xlyt.Api.User.privatemessage;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MyPrivateMessageBean extends BaseBean {
    /**
     * Null until setCon is called, so check it before iterating.
     */
    private List<PrivateMessageItem> con;

    public List<PrivateMessageItem> getCon() {
        return con;
    }

    public void setCon(List<PrivateMessageItem> con) {
        this.con = con;
    }
    public static class PrivateMessageItem implements Serializable {
        private String userIcon;
        private String userName;
        private String content;
        private String contentType;
        /**
         * messageNum is the only int field in the item and reads 0 when never set.
         */
        private int messageNum;
        private String userId;
        /**
         * isAnchorperson is kept as a String, not a boolean or int, so any test on it must compare
         * text. AnchorListApi.getAnchorInfo also sends a parameter of that name as a String.
         */
        private String isAnchorperson;
        private String id;

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public int getMessageNum() {
            return messageNum;
        }

        public void setMessageNum(int messageNum) {
            this.messageNum = messageNum;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getIsAnchorperson() {
            return isAnchorperson;
        }

        public void setIsAnchorperson(String isAnchorperson) {
            this.isAnchorperson = isAnchorperson;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
