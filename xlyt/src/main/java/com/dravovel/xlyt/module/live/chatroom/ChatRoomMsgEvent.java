/*
 * Pairs a chat room message with a flag that says whether sending it has finished, so both can
 * travel together as one object.
 */
package com.dravovel.xlyt.module.live.chatroom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

public class ChatRoomMsgEvent {
    private ChatRoomMessage message;
    private boolean isSendComplete;

    public ChatRoomMessage getMessage() {
        return message;
    }

    public void setMessage(ChatRoomMessage message) {
        this.message = message;
    }

    public boolean isSendComplete() {
        return isSendComplete;
    }

    public void setSendComplete(boolean sendComplete) {
        isSendComplete = sendComplete;
    }
}
