// Stand-in for NetEase IM (nimlib) ChatRoomMessage: a message of the in-process chat room (see LocalChatRooms).
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/**
 * Here ChatRoomMessage is a class with a public constructor and public setters, while in the NIM
 * SDK it is an interface.
 */
public class ChatRoomMessage implements IMMessage {
    private final String roomId;
    private final MsgTypeEnum msgType;
    private final String content;
    private final MsgAttachment attachment;
    private final String fromAccount;
    private long time;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private Map<String, Object> remoteExtension;

    /** Made by ChatRoomMessageBuilder, or by the room for its notices. */
    public ChatRoomMessage(String roomId, MsgTypeEnum msgType, String content, MsgAttachment attachment,
                           String fromAccount) {
        this.roomId = roomId;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        this.fromAccount = fromAccount;
        this.time = System.currentTimeMillis();
    }

    @Override
    public String getSessionId() {
        return roomId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return SessionTypeEnum.ChatRoom;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }
}
