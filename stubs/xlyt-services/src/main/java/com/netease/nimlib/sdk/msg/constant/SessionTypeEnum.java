// Stand-in for NetEase IM (nimlib) SessionTypeEnum: where a message belongs.
package com.netease.nimlib.sdk.msg.constant;

/**
 * The SDK's enum also has None and System.
 */
public enum SessionTypeEnum {
    P2P, Team, ChatRoom
}
