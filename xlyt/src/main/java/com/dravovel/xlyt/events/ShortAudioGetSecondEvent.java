/*
 * Wraps one bean from ShortAudioSecondCommentBean, a type separate from the top-level short-audio
 * comment, so a reply cannot be passed where a parent is expected. If setComment was never called,
 * getComment returns null.
 */
package com.dravovel.xlyt.events;

import java.io.Serializable;

/**
 * Posted when a reply under a short audio's comment is tapped to answer it.
 */
public class ShortAudioGetSecondEvent implements Serializable {

    private com.dravovel.xlyt.Api.shortAudio.ShortAudioSecondCommentBean.ConBean comment;

    public com.dravovel.xlyt.Api.shortAudio.ShortAudioSecondCommentBean.ConBean getComment() {
        return comment;
    }

    public void setComment(com.dravovel.xlyt.Api.shortAudio.ShortAudioSecondCommentBean.ConBean comment) {
        this.comment = comment;
    }
}
