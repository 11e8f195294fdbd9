/*
 * Sends text, image and audio messages to a chat room through the NIM ChatRoomService, tagging
 * each with the local user's profile. Every send builds the message, replaces its remote extension
 * with getUserInfoMap and sends it with the shared logging callback. It then calls
 * noticeCommentsIM without waiting for the send result. Profile data comes from Constants and
 * UserInfo, which must already be filled in.
 */
package com.dravovel.xlyt.module.nim.custom;

import com.solvitor.sdk.util.YLog;
import com.dravovel.xlyt.Api.live.LiveInteractiveApi;
import com.dravovel.xlyt.Api.nim.mode.NimAccount;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.live.chatroom.ChatRoomMsgEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CustomMsgUtil {

    private static CustomMsgUtil instance;

    private CustomMsgUtil() {}

    /**
     * Creates the single shared instance on first call.
     */
    public static CustomMsgUtil getInstance() {
        if (instance == null)
            instance = new CustomMsgUtil();
        return instance;
    }

    /**
     * Shared by every send. It only logs, so a failed send is neither reported to the caller nor
     * retried.
     */
    RequestCallback callback = new RequestCallback<Void>() {
        @Override
        public void onSuccess(Void param) {
            YLog.i("==send message onSuccess==");
        }

        @Override
        public void onFailed(int code) {
            YLog.i("==send message onFailed==" + code);
        }

        @Override
        public void onException(Throwable exception) {
            YLog.i("==send message onException==" + exception.toString());
        }
    };

    /**
     * 普通文本消息
     */
    public void sendTextMessage(String commentId, String roomId, String text) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, text);
        message = addUserInfo(message);
        if (commentId != null) {
            // Added after addUserInfo, because addUserInfo sets a whole new map and would drop
            // anything put in earlier.
            Map<String, Object> remote = message.getRemoteExtension();
            remote.put("isCommentText", true);
            message.setRemoteExtension(remote);
        }
        NIMClient.getService(ChatRoomService.class)
                .sendMessage(message, false)
                .setCallback(callback);
        // The time passed on is the message's own timestamp, read right after the send starts
        // rather than in the callback.
        noticeCommentsIM(commentId, roomId, message.getFromAccount(), String.valueOf(message.getTime()));
    }

    /**
     * 图片
     */
    public void sendImageMessage(String commentId, String roomId, File file) {
        // The file's name is used as the display name, so file must not be null.
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomImageMessage(roomId, file, file.getName());
        message = addUserInfo(message);
        NIMClient.getService(ChatRoomService.class)
                .sendMessage(message, false)
                .setCallback(callback);
        noticeCommentsIM(commentId, roomId, message.getFromAccount(), String.valueOf(message.getTime()));
    }

    public void sendAudioMessage(String commentId, String roomId, int duration, File file) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomAudioMessage(roomId, file, duration);
        message = addUserInfo(message);
        NIMClient.getService(ChatRoomService.class)
                .sendMessage(message, false)
                .setCallback(callback);
        noticeCommentsIM(commentId, roomId, message.getFromAccount(), String.valueOf(message.getTime()));
    }

    private void noticeCommentsIM(String commentId, String roomId, String accId, String time) {
        // With a null commentId the server is not told. Otherwise the ids, sender account and time
        // go to LiveInteractiveApi.noticeIMComments.
        if (commentId != null) {
            YLog.d("commentId = " + commentId + ", roomId = " + roomId + ", accId = " + accId + ", tvPlayTime = " + time);
            LiveInteractiveApi liveInteractiveApi = new LiveInteractiveApi();
            liveInteractiveApi.noticeIMComments(commentId, roomId, accId, time);
        }
    }

    /**
     * 为消息增加自己的服务器中也的用户信息
     */
    public static ChatRoomMessage addUserInfo(ChatRoomMessage message) {
        message.setRemoteExtension(getUserInfoMap());
        return message;
    }

    /**
     * Copies nickname, icon, level logo and role into a NimAccount, then into a fresh map under
     * four fixed keys. isAnchor holds the role as a string.
     */
    public static Map<String, Object> getUserInfoMap() {
        Map<String, Object> data = new HashMap<>();
        NimAccount account = new NimAccount();
        account.setNickName(Constants.userMode.getNickName());
        account.setIcon(Constants.userMode.getIcon());
        account.setLevelLogo(Constants.levelIcon);
        account.setIsAnchor(String.valueOf(UserInfo.getUser().getRole()));
        data.put("nickName", account.getNickName());
        data.put("icon", account.getIcon());
        data.put("levelLogo", account.getLevelLogo());
        data.put("isAnchor", account.getIsAnchor());
        return data;
    }

    /**
     * Wraps a message in a ChatRoomMsgEvent marked sendComplete and posts it on the default
     * EventBus.
     */
    private void postEvent(ChatRoomMessage message) {
        ChatRoomMsgEvent event = new ChatRoomMsgEvent();
        event.setSendComplete(true);
        event.setMessage(message);
        EventBus.getDefault().post(event);
    }
}
