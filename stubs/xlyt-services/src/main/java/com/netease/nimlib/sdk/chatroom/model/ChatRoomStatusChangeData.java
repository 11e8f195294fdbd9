// Stand-in for NetEase IM (nimlib) ChatRoomStatusChangeData: a room's connection state changed.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.StatusCode;

import java.io.Serializable;

public class ChatRoomStatusChangeData implements Serializable {
    public final String roomId;
    public final StatusCode status;

    public ChatRoomStatusChangeData(String roomId, StatusCode status) {
        this.roomId = roomId;
        this.status = status;
    }
}
