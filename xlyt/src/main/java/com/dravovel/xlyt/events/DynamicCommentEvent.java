/*
 * Pairs an int action code with the CommentBean.ConBean it applies to. Only storage is done here,
 * so a comment left unset arrives as null and an unset type as 0.
 */
package com.dravovel.xlyt.events;

import java.io.Serializable;

/**
 * Posted when a comment of an anchor's post is tapped, sent or removed (type).
 */
public class DynamicCommentEvent implements Serializable {

    private int type;
    private com.dravovel.xlyt.Api.comment.CommentBean.ConBean comment;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public com.dravovel.xlyt.Api.comment.CommentBean.ConBean getComment() {
        return comment;
    }

    public void setComment(com.dravovel.xlyt.Api.comment.CommentBean.ConBean comment) {
        this.comment = comment;
    }
}
