package com.dravovel.xlyt.module.live.chatroom;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvitor.sdk.util.YLog;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.events.CommentRefreshEvent;
import com.dravovel.xlyt.module.nim.cache.DemoCache;
import com.dravovel.xlyt.module.nim.custom.CustomBaseMode;
import com.dravovel.xlyt.module.nim.custom.CustomMsgType;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Chat area of a live room: keeps a bounded list of room messages, fed by one history pull and by
 * the chat room receive observer, and shows a new-message banner while the user is scrolled away
 * from the bottom.
 */
public class LiveChatRoomMsgFragment extends AppFragment {
    private View rootView;
    private Context context;

    private static final int MESSAGE_CAPACITY = 500;
    private LinkedList<ChatRoomMessage> msgList = new LinkedList<>();
    private ListView msgListView;
    private LiveChatRoomMsgAdapter msgAdapter;

    private TextView tvNewMsg;
    private LinearLayout layoutNewMsg;
    private boolean scrollToLast;//滚动最下面
    private int newMsgNum = 0;// 新消息数量
    private String roomId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // roomId must be set before the history pull, which reads the field; a missing "roomId"
        // argument leaves it null and the pull and filter run with null.
        roomId = getArguments().getString("roomId");
        // The callback writes into msgList and the adapter, which are created below; if it arrived
        // before onCreateView returned, msgAdapter would still be null.
        getHistoryMessages();//获取历史消息
        init(roomId);
        rootView=inflater.inflate(R.layout.live_chat_room_msg_fragment, container, false);
        layoutNewMsg = (LinearLayout) rootView.findViewById(R.id.layout_new_msg);
        tvNewMsg = (TextView) rootView.findViewById(R.id.tv_new_msg);
        msgListView = (ListView) rootView.findViewById(R.id.msg_list_view);
        msgAdapter = new LiveChatRoomMsgAdapter(context, msgList);
        msgListView.setAdapter(msgAdapter);

        //聊天区滚动监听
        msgListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // At the bottom only when the last row is visible; an empty list counts as not at
                // the bottom, so totalItemCount 0 never clears the banner.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
                    scrollToLast = true;
                    layoutNewMsg.setVisibility(View.GONE);
                    newMsgNum = 0;
                } else {
                    scrollToLast = false;
                }
            }
        });
        //新消息框点击监听
        tvNewMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgListView.setSelection(msgAdapter.getCount() - 1);
                layoutNewMsg.setVisibility(View.GONE);
                newMsgNum = 0;
            }
        });

        return rootView;
    }

    /**
     * 获取历史消息
     */
    public void getHistoryMessages() {
        // Pulls up to 100 messages starting from time 0 in one request; no further pages are
        // requested.
        NIMClient.getService(ChatRoomService.class).pullMessageHistory(roomId, 0, 100)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMessage>>() {

                    @Override
                    public void onResult(int code, List<ChatRoomMessage> chatRoomMessages, Throwable throwable) {
                        if (chatRoomMessages != null) {
                            for (ChatRoomMessage msg : chatRoomMessages) {
                                // Only text, audio and image survive from history; custom and
                                // notification messages are dropped here, unlike the live path.
                                if (msg.getMsgType() == MsgTypeEnum.text || msg.getMsgType() == MsgTypeEnum.audio || msg.getMsgType() == MsgTypeEnum.image) {
                                    // addFirst reverses the returned order, so a newest-first
                                    // result ends up oldest-first with the newest at the bottom;
                                    // this also bypasses MESSAGE_CAPACITY.
                                    msgList.addFirst(msg);
                                }
                            }
                            msgAdapter.notifyDataSetChanged();
                            msgListView.setSelection(msgAdapter.getCount() - 1);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must mirror the registration made in init, or the observer keeps running against this
        // dead fragment.
        registerObservers(false);
        EventBus.getDefault().unregister(this);
        msgList.clear();
    }

    public void init(String roomId) {
        this.roomId = roomId;
        registerObservers(true);
    }

    private void registerObservers(boolean register) {//注册消息接收监听
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, register);
    }

    /**
     * The SDK may deliver several messages per event; exceptions are swallowed so one malformed
     * message cannot break the observer, but later messages in the same batch are then lost.
     */
    Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }
            try {
                onIncomingMessage(messages);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Each accepted message bumps newMsgNum before saveMessage so the banner count is current when
     * shown; member-join notifications are kept without counting.
     */
    public void onIncomingMessage(List<ChatRoomMessage> messages) {
        for (ChatRoomMessage message : messages) {

            // Messages for other sessions or rooms are skipped entirely.
            if (!isMyMessage(message)) {
                continue;
            }
            YLog.i("IM消息来了 = " + message.getMsgType());
            if (message.getMsgType() == MsgTypeEnum.custom) {
                // The remote extension map is round-tripped through JSON to bind it to
                // CustomBaseMode.
                String content = new Gson().toJson(message.getRemoteExtension());
                YLog.i("聊天区自定义消息 = " + content);
                CustomBaseMode customMsgMode = new Gson().fromJson(content, CustomBaseMode.class);
                String type = customMsgMode.getMsgType();
                // Keeps only reward actions; actionType is compared as a string against the enum
                // name.
                if (CustomMsgType.MsgType.action.toString().equals(type) && String.valueOf(customMsgMode.getActionType()).equals(CustomMsgType.ActionType.reward.toString())) {
                    newMsgNum++;
                    saveMessage(message);
                } else if (CustomMsgType.MsgType.data.toString().equals(type)) {
                    // Data messages are kept only when content is not "-1" and dataType is 30 or
                    // 25; content null would throw and be caught by the observer.
                    if (!customMsgMode.getContent().equals("-1") && (customMsgMode.getDataType() == 30 || customMsgMode.getDataType() == 25)) {
                        newMsgNum++;
                        saveMessage(message);
                    }
                }
            } else if (message.getMsgType() == MsgTypeEnum.notification) {
                ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) message.getAttachment();
                if (attachment.getType() == NotificationType.ChatRoomMemberIn) {
                    saveMessage(message);
                }
            } else if (message.getMsgType() == MsgTypeEnum.text) {
                // Own text messages are skipped because onMsgSend already adds them locally when
                // sending completes.
                if (message.getFromAccount().equals(DemoCache.getAccount())) {
                    continue;
                } else {
                    newMsgNum++;
                    saveMessage(message);
                }
            } else {
                newMsgNum++;
                saveMessage(message);
            }
        }
        // Refresh once per batch, and follow the tail only if the user was already at the bottom.
        msgAdapter.notifyDataSetChanged();
        if (scrollToLast) {
            msgListView.setSelection(msgAdapter.getCount() - 1);
        }
    }

    /**
     * True only for chat room messages whose session id equals this fragment's roomId.
     */
    public boolean isMyMessage(IMMessage message) {
        return message.getSessionType() == SessionTypeEnum.ChatRoom
                && message.getSessionId() != null
                && message.getSessionId().equals(roomId);
    }

    /**
     * 发送消息
     *
     * @param message
     */
    public void onMsgSend(ChatRoomMessage message) {
        saveMessage(message);
        msgAdapter.notifyDataSetChanged();
        // The delay lets the list lay out the new row before jumping to it, otherwise the
        // selection may use the old count.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                msgListView.setSelection(msgAdapter.getCount() - 1);
            }
        }, 200);
    }

    /**
     * 保存message
     *
     * @param message
     */
    public void saveMessage(ChatRoomMessage message) {
        if (message != null) {
            // Drops the oldest head once size exceeds 500, so the list holds at most 501 entries
            // after add.
            if (msgList.size() > MESSAGE_CAPACITY) {
                msgList.poll();
            }
            msgList.add(message);
            //滚动到最下面之前，收到新消息 提示消息框 显出
            if (newMsgNum > 0 && !scrollToLast) {
                layoutNewMsg.setVisibility(View.VISIBLE);
                // Counts of 1000 and above display as "999+"; 999 itself still shows as the exact
                // number.
                if (newMsgNum >= 1000) {
                    SpannableString spannableString = new SpannableString("999+条新消息");
                    tvNewMsg.setText(spannableString);
                } else {
                    tvNewMsg.setText(newMsgNum + "条新消息");
                }
            }
        }
    }

    @Subscribe
    public void onEvent(ChatRoomMsgEvent event) {
        if (event.isSendComplete()) {
            onMsgSend(event.getMessage());
        }
    }

    @Subscribe
    public void onEvent(CommentRefreshEvent e) {
        // Only type 0 with tag "comment" scrolls to the end, after 500 ms so the list has updated
        // first.
        if (e.getType() == 0 && "comment".equals(e.getTag())) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    msgListView.setSelection(msgAdapter.getCount() - 1);
                }
            }, 500);
        }
    }

}
