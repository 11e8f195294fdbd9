/*
 * Wraps one ShortAudioCommentBean.ConBean, the same bean type that CommentRefreshEvent carries in
 * commentBean. The holder does nothing else, so an event posted without setComment delivers null.
 */
package com.dravovel.xlyt.events;

import java.io.Serializable;

/**
 * Posted when a short audio's comment is tapped to reply to it.
 */
public class ShortAudioGetFirstEvent implements Serializable {

    private com.dravovel.xlyt.Api.shortAudio.ShortAudioCommentBean.ConBean comment;

    public com.dravovel.xlyt.Api.shortAudio.ShortAudioCommentBean.ConBean getComment() {
        return comment;
    }

    public void setComment(com.dravovel.xlyt.Api.shortAudio.ShortAudioCommentBean.ConBean comment) {
        this.comment = comment;
    }
}
