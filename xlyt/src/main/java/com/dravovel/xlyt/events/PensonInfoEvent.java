/*
 * Carries four independent int counters with no link enforced between them. msgNum is stored as
 * given and is not computed from the notice, comment and private counts, so a sender must set
 * every count it wants shown; unset counters read 0.
 */
package com.dravovel.xlyt.events;

import java.io.Serializable;

/**
 * Posted with the counts of the user's unread messages.
 */
public class PensonInfoEvent implements Serializable {

    private int msgNum;
    private int noticeMsgNum;
    private int commentMsgNum;
    private int privateMsgNum;

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public int getNoticeMsgNum() {
        return noticeMsgNum;
    }

    public void setNoticeMsgNum(int noticeMsgNum) {
        this.noticeMsgNum = noticeMsgNum;
    }

    public int getCommentMsgNum() {
        return commentMsgNum;
    }

    public void setCommentMsgNum(int commentMsgNum) {
        this.commentMsgNum = commentMsgNum;
    }

    public int getPrivateMsgNum() {
        return privateMsgNum;
    }

    public void setPrivateMsgNum(int privateMsgNum) {
        this.privateMsgNum = privateMsgNum;
    }
}
