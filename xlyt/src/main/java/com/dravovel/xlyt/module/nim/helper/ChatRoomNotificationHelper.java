package com.dravovel.xlyt.module.nim.helper;

import android.content.Context;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.List;

/**
 * The line a live room's chat shows for a member notification: who came in or left.
 */
public class ChatRoomNotificationHelper {

    public static String getNotificationText(Context context, ChatRoomNotificationAttachment attachment) {
        if (attachment == null) {
            return "";
        }
        String who = names(attachment.getTargetNicks());
        if (who.isEmpty()) {
            who = attachment.getOperatorNick() == null ? "" : attachment.getOperatorNick();
        }
        if (attachment.getType() == NotificationType.ChatRoomMemberIn) {
            return "欢迎 " + who + " 进入直播间";
        } else if (attachment.getType() == NotificationType.ChatRoomMemberExit) {
            return who + " 离开了直播间";
        }
        return "";
    }

    private static String names(List<String> nicks) {
        StringBuilder sb = new StringBuilder();
        if (nicks != null) {
            for (String nick : nicks) {
                if (nick == null || nick.isEmpty()) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append("，");
                }
                sb.append(nick);
            }
        }
        return sb.toString();
    }
}
