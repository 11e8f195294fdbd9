// Part of the NetEase IM stand-in (not in the original SDK): the chat rooms, kept in this process. A room is made when
// its first member enters. It keeps its members and its messages; it hands each message sent to it to the receive
// observers of the other accounts, and tells everyone when a member comes in or leaves. Several accounts can take part
// by logging in one after another (AuthService.login): an observer belongs to the account logged in when it registered
// (one registered before any login belongs to the account logged in at delivery). With -Dnim.server (the IM's server
// side, the local API server's /nim), a room with members also takes in what the program's server relays into it (a
// live room's comments): those that came before the first member entered are its history, later ones reach everyone.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalIm;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalChatRooms implements ChatRoomService, ChatRoomServiceObserver {
    private static final LocalChatRooms INSTANCE = new LocalChatRooms();

    private final Map<String, Room> rooms = new HashMap<>();
    private final Map<String, Integer> enterErrors = new HashMap<>();
    private final List<Observer<ChatRoomStatusChangeData>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<ChatRoomMessage>> msgStatusObservers = new CopyOnWriteArrayList<>();
    private final List<Receiver> receivers = new CopyOnWriteArrayList<>();

    private static final class Room {
        final Map<String, String> members = new LinkedHashMap<>();
        final List<ChatRoomMessage> messages = new ArrayList<>();
        boolean following;
        boolean synced;
        long after;
    }

    private static final class Receiver {
        final Observer<List<ChatRoomMessage>> observer;
        final String account;

        Receiver(Observer<List<ChatRoomMessage>> observer, String account) {
            this.observer = observer;
            this.account = account;
        }
    }

    private LocalChatRooms() {
    }

    public static LocalChatRooms get() {
        return INSTANCE;
    }

    /** Forgets every room and observer (NIMClient.init: a new start of the program). */
    public synchronized void clear() {
        rooms.clear();
        enterErrors.clear();
        statusObservers.clear();
        msgStatusObservers.clear();
        receivers.clear();
    }

    @Override
    public AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        return enterChatRoomEx(data, 0);
    }

    /** Entering needs no retries here: the room answers at once. */
    @Override
    public AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        final String roomId = data.getRoomId();
        if (roomId == null) {
            return LocalIm.thrown(new IllegalArgumentException("room id is null"));
        }
        String account = LocalIm.account();
        synchronized (this) {
            if (account == null) {
                enterErrors.put(roomId, LocalIm.CODE_NOT_LOGGED_IN);
                return LocalIm.failed(LocalIm.CODE_NOT_LOGGED_IN);
            }
            enterErrors.remove(roomId);
            Room room = rooms.get(roomId);
            if (room == null) {
                room = new Room();
                rooms.put(roomId, room);
            }
            room.members.put(account, data.getNick());
            if (!room.following) {
                room.following = true;
                follow(roomId, room);
            }
        }
        status(roomId, StatusCode.CONNECTING);
        status(roomId, StatusCode.LOGINING);
        status(roomId, StatusCode.LOGINED);
        notice(roomId, NotificationType.ChatRoomMemberIn, account, data.getNick(), data.getNotifyExtension());
        return LocalIm.succeeded(new EnterChatRoomResultData(roomId, info(roomId)));
    }

    @Override
    public void exitChatRoom(String roomId) {
        String account = LocalIm.account();
        String nick;
        synchronized (this) {
            Room room = rooms.get(roomId);
            if (room == null || account == null || !room.members.containsKey(account)) {
                return;
            }
            nick = room.members.remove(account);
        }
        notice(roomId, NotificationType.ChatRoomMemberExit, account, nick, null);
    }

    @Override
    public synchronized int getEnterErrorCode(String roomId) {
        Integer code = enterErrors.get(roomId);
        return code == null ? 0 : code;
    }

    @Override
    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        ChatRoomInfo info = info(roomId);
        return info == null ? LocalIm.<ChatRoomInfo>failed(LocalIm.CODE_NOT_FOUND) : LocalIm.succeeded(info);
    }

    @Override
    public InvocationFuture<Void> sendMessage(final ChatRoomMessage message, boolean resend) {
        String account = message.getFromAccount();
        boolean member;
        synchronized (this) {
            Room room = rooms.get(message.getSessionId());
            member = account != null && account.equals(LocalIm.account()) && room != null
                    && room.members.containsKey(account);
            if (member) {
                message.setTime(System.currentTimeMillis());
                message.setStatus(MsgStatusEnum.success);
                room.messages.add(message);
            }
        }
        if (!member) {
            message.setStatus(MsgStatusEnum.fail);
        }
        for (final Observer<ChatRoomMessage> o : msgStatusObservers) {
            LocalIm.post(new Runnable() {
                @Override
                public void run() {
                    o.onEvent(message);
                }
            });
        }
        if (!member) {
            return LocalIm.failed(LocalIm.account() == null ? LocalIm.CODE_NOT_LOGGED_IN : LocalIm.CODE_NOT_FOUND);
        }
        deliver(message, account);
        return LocalIm.succeeded(null);
    }

    /** Messages sent before startTime (0: now), newest first. */
    @Override
    public synchronized InvocationFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, long startTime,
                                                                                    int limit) {
        Room room = rooms.get(roomId);
        List<ChatRoomMessage> result = new ArrayList<>();
        if (room != null) {
            for (int i = room.messages.size() - 1; i >= 0 && result.size() < limit; i--) {
                ChatRoomMessage m = room.messages.get(i);
                if (startTime == 0 || m.getTime() < startTime) {
                    result.add(m);
                }
            }
        }
        return LocalIm.succeeded(result);
    }

    @Override
    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        if (register) {
            statusObservers.add(observer);
        } else {
            statusObservers.remove(observer);
        }
    }

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        for (Receiver r : receivers) {
            if (r.observer == observer) {
                receivers.remove(r);
            }
        }
        if (register) {
            receivers.add(new Receiver(observer, LocalIm.account()));
        }
    }

    @Override
    public void observeMsgStatus(Observer<ChatRoomMessage> observer, boolean register) {
        if (register) {
            msgStatusObservers.add(observer);
        } else {
            msgStatusObservers.remove(observer);
        }
    }

    private synchronized ChatRoomInfo info(String roomId) {
        Room room = rooms.get(roomId);
        return room == null ? null : new ChatRoomInfo(roomId, room.members.size());
    }

    private void status(String roomId, StatusCode code) {
        final ChatRoomStatusChangeData data = new ChatRoomStatusChangeData(roomId, code);
        for (final Observer<ChatRoomStatusChangeData> o : statusObservers) {
            LocalIm.post(new Runnable() {
                @Override
                public void run() {
                    o.onEvent(data);
                }
            });
        }
    }

    private void notice(String roomId, NotificationType type, String account, String nick,
                        Map<String, Object> extension) {
        ChatRoomMessage m = new ChatRoomMessage(roomId, MsgTypeEnum.notification, null,
                new ChatRoomNotificationAttachment(type, account, nick, extension), account);
        m.setStatus(MsgStatusEnum.success);
        deliver(m, null);
    }

    /** Reads the server's messages for the room while it is kept and has members. */
    private void follow(final String roomId, final Room room) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    synchronized (LocalChatRooms.this) {
                        if (rooms.get(roomId) != room || room.members.isEmpty()) {
                            room.following = false;
                            return;
                        }
                    }
                    String server = System.getProperty("nim.server");
                    try {
                        if (server != null) {
                            relayed(roomId, room, server);
                        }
                        Thread.sleep(200);
                    } catch (Exception e) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException stop) {
                            return;
                        }
                    }
                }
            }
        }, "nim-room-" + roomId);
        t.setDaemon(true);
        t.start();
    }

    private void relayed(String roomId, Room room, String server) throws Exception {
        String body;
        try (InputStream in = new URL(server + "/chatroom/messages?roomId=" + URLEncoder.encode(roomId, "UTF-8")
                + "&after=" + room.after).openStream()) {
            body = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        JSONArray list = new JSONArray(body);
        for (int i = 0; i < list.length(); i++) {
            JSONObject m = list.getJSONObject(i);
            ChatRoomMessage message = new ChatRoomMessage(roomId, MsgTypeEnum.text, m.getString("text"), null,
                    m.getString("from"));
            Map<String, Object> member = new HashMap<>();
            for (String key : new String[]{"nickName", "icon", "levelLogo", "isAnchor"}) {
                member.put(key, m.optString(key));
            }
            message.setRemoteExtension(member);
            message.setStatus(MsgStatusEnum.success);
            synchronized (this) {
                room.after = Math.max(room.after, m.getLong("id"));
                room.messages.add(message);
            }
            if (room.synced) {
                deliver(message, null);
            }
        }
        room.synced = true;
    }

    /** Hands the message to every receive observer but those of the sender (null: to all). */
    private void deliver(ChatRoomMessage message, String sender) {
        // Receivers get the message whatever room it is for, and whether or not their account
        // entered that room; the SDK only receives messages of rooms the client has entered.
        final List<ChatRoomMessage> batch = Collections.singletonList(message);
        for (final Receiver r : receivers) {
            String owner = r.account != null ? r.account : LocalIm.account();
            if (sender != null && sender.equals(owner)) {
                continue;
            }
            LocalIm.post(new Runnable() {
                @Override
                public void run() {
                    r.observer.onEvent(batch);
                }
            });
        }
    }
}
