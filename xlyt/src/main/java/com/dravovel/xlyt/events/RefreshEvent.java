/*
 * Holds two int codes, a y value, a refresh flag, and a comment with an optional reply, with only
 * getters and setters and no checks between them. Which fields matter depends on the codes the
 * sender picks, and anything it did not set arrives as 0, false or null.
 */
package com.dravovel.xlyt.events;

import java.io.Serializable;

/**
 * Posted to a live room: what to refresh (type, event), where (y) and the comment concerned.
 */
public class RefreshEvent implements Serializable {

    private int type;
    private int event;
    /**
     * An int y value; it is 0 when unset, which cannot be told apart from a real 0.
     */
    private int y;
    private boolean refresh;
    private com.dravovel.xlyt.Api.comment.CommentBean.ConBean comment;
    private com.dravovel.xlyt.Api.comment.CommentBean.ConBean.DetailsBean secondComment;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public com.dravovel.xlyt.Api.comment.CommentBean.ConBean getComment() {
        return comment;
    }

    public void setComment(com.dravovel.xlyt.Api.comment.CommentBean.ConBean comment) {
        this.comment = comment;
    }

    public com.dravovel.xlyt.Api.comment.CommentBean.ConBean.DetailsBean getSecondComment() {
        return secondComment;
    }

    public void setSecondComment(com.dravovel.xlyt.Api.comment.CommentBean.ConBean.DetailsBean secondComment) {
        this.secondComment = secondComment;
    }
}
