/*
 * Sender and receiver must use this same action, since the broadcast is matched by it.
 */
package com.dravovel.xlyt.constant;

/**
 * Broadcast action of the buttons of the playing notification (NoticePlayBar to the player).
 */
public class NoticeConstant {
    public static final String INTENT_ACTION = "com.dravovel.xlyt.notice.play";
}
