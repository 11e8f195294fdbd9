// Stand-in for NetEase IM (nimlib) ChatRoomNotificationAttachment: the body of a room notice (a member came in or
// left): who did it, with their nick names and the extension they entered with.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.Map;

public class ChatRoomNotificationAttachment implements MsgAttachment {
    private final NotificationType type;
    private final ArrayList<String> targets = new ArrayList<>();
    private final ArrayList<String> targetNicks = new ArrayList<>();
    private final Map<String, Object> extension;

    public ChatRoomNotificationAttachment(NotificationType type, String account, String nick,
                                          Map<String, Object> extension) {
        this.type = type;
        targets.add(account);
        targetNicks.add(nick);
        this.extension = extension;
    }

    public NotificationType getType() {
        return type;
    }

    public String getOperator() {
        return targets.get(0);
    }

    public String getOperatorNick() {
        return targetNicks.get(0);
    }

    public ArrayList<String> getTargets() {
        return targets;
    }

    public ArrayList<String> getTargetNicks() {
        return targetNicks;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }
}
