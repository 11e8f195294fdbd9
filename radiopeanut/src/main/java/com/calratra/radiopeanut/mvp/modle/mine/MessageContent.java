/*
 * Message-center summary response: an error code and message plus one BaseMessage or subclass
 * instance for each message category.
 */
package com.calratra.radiopeanut.mvp.modle.mine;

public class MessageContent {
    public int error_code;
    public String error_msg;
    /** 系统消息 */
    public BaseMessage letter;
    /** @我的 */
    public CommentMessage comment;
    /** 喜欢 */
    public LoveMessage love;
    /** 我的粉丝 */
    public MyFansMessage my_fans;
    /** 钱包 */
    public MoneyMessage money;
    /** 动态 */
    public NoticeMessage notice;
}
