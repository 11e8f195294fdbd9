/*
 * Carries the list con of entries in one private-message exchange, each an OnePrivateMessageItem
 * of Strings plus the int duration. The item also holds bShowTime, a boolean that only
 * setbShowTime changes. Nothing in this class computes it, so it stays false until a caller sets
 * it.
 */
package com.dravovel.xlyt.Api.User.privatemessage;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class OnePrivateMessageBean extends BaseBean {
    /**
     * Null until setCon runs, so callers must guard before iterating.
     */
    private List<OnePrivateMessageItem> con;

    public List<OnePrivateMessageItem> getCon() {
        return con;
    }

    public void setCon(List<OnePrivateMessageItem> con) {
        this.con = con;
    }
    public static class OnePrivateMessageItem implements Serializable {
        /**
         * bShowTime is declared apart from the other fields but is an ordinary instance field that
         * defaults to false. Its accessors are named isbShowTime and setbShowTime, as written.
         */
        private boolean bShowTime;

        public boolean isbShowTime() {
            return bShowTime;
        }

        public void setbShowTime(boolean bShowTime) {
            this.bShowTime = bShowTime;
        }
        private String id;
        private String createTime;
        private String discussantId;
        private String contentType;
        private String content;
        /**
         * duration is an int and reads 0 if never set. The code attaches no unit to it.
         */
        private int duration;
        private String discussantIcon;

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

        public String getDiscussantId() {
            return discussantId;
        }

        public void setDiscussantId(String discussantId) {
            this.discussantId = discussantId;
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

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getDiscussantIcon() {
            return discussantIcon;
        }

        public void setDiscussantIcon(String discussantIcon) {
            this.discussantIcon = discussantIcon;
        }
    }
}
