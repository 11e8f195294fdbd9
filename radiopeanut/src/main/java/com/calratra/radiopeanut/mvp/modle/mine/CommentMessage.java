/*
 * Comment-type message-center entry adding a string id and status, a User and a CommentMsg to the
 * BaseMessage fields.
 */
package com.calratra.radiopeanut.mvp.modle.mine;

import com.calratra.radiopeanut.mvp.modle.User;
import com.calratra.radiopeanut.mvp.modle.reward.CommentMsg;

public class CommentMessage extends BaseMessage {

    public String id;
    public String status;
    public User user;
    public CommentMsg comment;
}
