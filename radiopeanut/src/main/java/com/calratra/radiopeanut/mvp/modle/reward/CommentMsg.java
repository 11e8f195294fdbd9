package com.calratra.radiopeanut.mvp.modle.reward;

/**
 * Comment attached to a reward record; del and modelid are ints here.
 */
public class CommentMsg {
    /**
     * content :
     * msg : 这是一条评论
     * type : 1
     * cid : 1
     * share_url :
     * del : 0
     * modelid : 0
     */

    public Content content;
    public String msg;
    public int type;
    public int cid;
    public String share_url;
    public int del;
    public int modelid;
}
