/*
 * Feed-type message entry adding ids, status, content text, a live value, reject code, url and a
 * delete flag to BaseMessage.
 */
package com.calratra.radiopeanut.mvp.modle.mine;

/**
 * 动态消息
 */

public class NoticeMessage extends BaseMessage {

    public int id;
    public int status;
    public String content;
    public int live;
    /** 直播状态：-1审核被拒绝 1-审核没通过*/
    public int reject;
    /** 动态id */
    public int rid;
    /** 直播内容详情  */
    public String url;
    /**  删除状态*/
    public boolean delete;
}
