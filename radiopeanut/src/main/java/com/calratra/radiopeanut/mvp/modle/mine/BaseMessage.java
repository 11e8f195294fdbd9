/*
 * Shared fields for message-center entries; the message classes here extend it with fields for
 * each kind.
 */
package com.calratra.radiopeanut.mvp.modle.mine;

/**
 * 消息中心
 */
public class BaseMessage {

    public int msgType;
    public String msg;
    public int error_code;
    public String error_msg;
    public int is_read;
    public String create_time;
}
