// Stand-in for NetEase IM (nimlib) MsgTypeEnum: the kinds of message the in-process IM carries.
package com.netease.nimlib.sdk.msg.constant;

/**
 * The SDK's enum also has kinds such as video, file and location.
 */
public enum MsgTypeEnum {
    text, image, audio, tip, notification, custom
}
