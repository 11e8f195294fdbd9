// Stand-in for NetEase IM (nimlib) NotificationType: the chat-room notices the in-process room sends.
package com.netease.nimlib.sdk.msg.constant;

/**
 * The SDK's enum has many more notice kinds, for teams and rooms.
 */
public enum NotificationType {
    ChatRoomMemberIn, ChatRoomMemberExit
}
