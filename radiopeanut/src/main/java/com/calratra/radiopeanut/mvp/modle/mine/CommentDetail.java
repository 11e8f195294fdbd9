/*
 * Detail data for one comment: id, status, del flag with del_msg, msg, date, share and space urls,
 * plus a UserBean, a CommentMsg and a Content object.
 */
package com.calratra.radiopeanut.mvp.modle.mine;

import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;
import com.calratra.radiopeanut.mvp.modle.reward.CommentMsg;
import com.calratra.radiopeanut.mvp.modle.reward.Content;

public class CommentDetail {
    public int id;
    public int status;
    public int del;
    public String del_msg;
    public String msg;
    public String date;
    public String share_url;
    public String space_url;
    public UserBean user;
    public CommentMsg comment;
    public Content content;
}
