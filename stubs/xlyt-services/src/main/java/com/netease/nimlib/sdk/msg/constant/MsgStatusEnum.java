// Stand-in for NetEase IM (nimlib) MsgStatusEnum: the send state of a message.
package com.netease.nimlib.sdk.msg.constant;

/**
 * The SDK's enum also has draft, read and unread.
 */
public enum MsgStatusEnum {
    sending, success, fail
}
