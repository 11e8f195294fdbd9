/*
 * Can carry two kinds of comment beans: the comment and secondComment pair from the general
 * comment API, and in commentBean a short-audio comment from a different bean family. Only getters
 * and setters are here, so which fields are filled depends on the sender and on type; the rest
 * stay null or 0.
 */
package com.dravovel.xlyt.events;

import java.io.Serializable;

/**
 * Posted when a comment list must reload (type: what happened, tag: which list).
 */
public class CommentRefreshEvent implements Serializable {
    /**
     * Typed from ShortAudioCommentBean rather than CommentBean, so it cannot be swapped with
     * comment; each has its own getter and setter, and either may be null.
     */
    private com.dravovel.xlyt.Api.shortAudio.ShortAudioCommentBean.ConBean commentBean;


    private int type;
    private String tag;
    private com.dravovel.xlyt.Api.comment.CommentBean.ConBean comment;
    private com.dravovel.xlyt.Api.comment.CommentBean.ConBean.DetailsBean secondComment;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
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

    public com.dravovel.xlyt.Api.shortAudio.ShortAudioCommentBean.ConBean getCommentBean() {
        return commentBean;
    }

    public void setCommentBean(com.dravovel.xlyt.Api.shortAudio.ShortAudioCommentBean.ConBean commentBean) {
        this.commentBean = commentBean;
    }
}
