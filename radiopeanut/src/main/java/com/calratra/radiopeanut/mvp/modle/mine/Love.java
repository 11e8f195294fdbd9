/*
 * Liked-item record holding a date, a status, the related Content, a UserBean and a CommentMsg,
 * with no behaviour of its own.
 */
package com.calratra.radiopeanut.mvp.modle.mine;

import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;
import com.calratra.radiopeanut.mvp.modle.reward.CommentMsg;
import com.calratra.radiopeanut.mvp.modle.reward.Content;

/**
 * 喜欢
 */
public class Love  {

    public String date;
    /**
     * 内容
     */
    public Content content;


    public int status;
    public UserBean user;

    public CommentMsg comment;
}
