/*
 * Holds the new-message count reply. con lists one messageNum per message type, and entity carries
 * one more int, which is 0 when the reply leaves it out.
 */
package com.dravovel.xlyt.Api.User.message;

import com.solvitor.sdk.net.BaseBean;

import java.util.List;

public class NewMsgBean extends BaseBean {
    private List<NewMsgItem> con;
    private int entity;

    public int getEntity() {
        return entity;
    }

    public void setEntity(int entity) {
        this.entity = entity;
    }

    public List<NewMsgItem> getCon() {
        return con;
    }

    public void setCon(List<NewMsgItem> con) {
        this.con = con;
    }

    public static class NewMsgItem{
        /**
         * Count for the type in the same item; 0 when the reply leaves it out.
         */
        private int messageNum;
        private int type;

        public int getMessageNum() {
            return messageNum;
        }

        public void setMessageNum(int messageNum) {
            this.messageNum = messageNum;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
