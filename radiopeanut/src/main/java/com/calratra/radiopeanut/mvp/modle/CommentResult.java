package com.calratra.radiopeanut.mvp.modle;

/**
 * msg is a success message when type is 0 and an error message otherwise.
 */
public class CommentResult {
    public String content;
    public String msg; //type 为0 是成功时的消息,不为0时的错误消息
    public int status;
    public int type;//0 成功 1 欢迎语 2不能连续发送评论
}
