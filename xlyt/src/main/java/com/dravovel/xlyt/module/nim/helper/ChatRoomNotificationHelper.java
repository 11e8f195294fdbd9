/*
 * getNotificationText picks a display name and wraps it in a fixed phrase for member-in and
 * member-exit notices; any other notice type, or a null attachment, gives an empty string.
 */
package com.dravovel.xlyt.module.nim.helper;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.List;

/**
 * The line a chat room shows for a room notice: who came in or left.
 */
public class ChatRoomNotificationHelper {

    public static String getNotificationText(Context context, ChatRoomNotificationAttachment attachment) {
        if (attachment == null) {
            return "";
        }
        // Target nicks win over target accounts; only when both give nothing is the operator's
        // nick, then the operator's account, used.
        String who = names(attachment.getTargetNicks(), attachment.getTargets());
        if (TextUtils.isEmpty(who)) {
            who = !TextUtils.isEmpty(attachment.getOperatorNick()) ? attachment.getOperatorNick() : attachment.getOperator();
        }
        // The name is HTML-escaped, so a nick such as a<b appears as a&lt;b in the returned text.
        who = TextUtils.htmlEncode(who == null ? "" : who);
        if (attachment.getType() == NotificationType.ChatRoomMemberIn) {
            return "欢迎 " + who + " 进入直播间";
        }
        if (attachment.getType() == NotificationType.ChatRoomMemberExit) {
            return who + " 离开了直播间";
        }
        return "";
    }

    private static String names(List<String> nicks, List<String> accounts) {
        List<String> list = nicks != null && !nicks.isEmpty() ? nicks : accounts;
        // Several names are joined with 、, e.g. [a, b] gives a、b.
        return list == null ? "" : TextUtils.join("、", list);
    }
}
