/*
 * One comment record: ids, modelid, type, text, created time and share url, with title as a
 * LikeCommentTarget and user as a LikeCommentUser.
 */
package com.calratra.radiopeanut.mvp.modle.mine;

public class MyComment {

    public int id;
    public int modelid;
    public int cid;
    public int type;
    public String content;
    public String created;
    public String share_url;
    public LikeCommentTarget title;
    public LikeCommentUser user;
}
