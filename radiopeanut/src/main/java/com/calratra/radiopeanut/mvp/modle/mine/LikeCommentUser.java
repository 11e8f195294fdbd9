/*
 * User shown with a comment: numeric userid, nickname and image.
 */
package com.calratra.radiopeanut.mvp.modle.mine;

/**
 * 评论用户体
 */

public class LikeCommentUser {
    public int userid;
    public String nickname;
    public String image;
}
