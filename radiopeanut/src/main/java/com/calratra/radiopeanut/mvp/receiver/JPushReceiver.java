/*
 * Receives JPush callbacks: it logs each event, stores the registration id through SPUtils, and
 * turns push payloads into navigation. Custom messages and opened notifications both pass their
 * JSON extras to processCustomMessage. That method either opens a room through MainActivity or
 * dispatches a card click, depending on the payload type and on whether MainActivity reports being
 * in the foreground. Notification arrival and connection changes only log, and command results go
 * straight to the superclass.
 */
package com.calratra.radiopeanut.mvp.receiver;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.mvp.ui.activity.MainActivity;
import com.calratra.radiopeanut.util.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class JPushReceiver extends JPushMessageReceiver {

    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
        Log.e("JPushReceiver", "[JPushReceiver] 接收Registration Id : " + s);
        // Keeps the id delivered here under a fixed preferences key so other code can read it
        // later.
        SPUtils.putAnyCommit("foshan_key_jiguang_registerid", s);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        Log.e("JPushReceiver", "[JPushReceiver] 接收到推送下来的自定义消息: " + customMessage);

        // Custom messages take the same routing path as tapped notifications, using the message's
        // extra string.
        processCustomMessage(context, customMessage.extra);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        Log.e("JPushReceiver", "[JPushReceiver] 接收到推送下来的通知的: " + notificationMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        Log.e("JPushReceiver", "[JPushReceiver] 用户点击打开了通知: " + notificationMessage);
        // Only a tapped notification triggers navigation; onNotifyMessageArrived above just logs,
        // so arrival alone opens nothing.
        processCustomMessage(context, notificationMessage.notificationExtras);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        super.onConnected(context, b);
        Log.e("JPushReceiver", "[JPushReceiver] connected state change to " + b);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
    }

    private void processCustomMessage(Context context, String extra) {
        try {
            // A null extra is replaced before parsing. Text that is not a JSON object throws and
            // lands in the catch, so a bad payload is logged and dropped instead of escaping the
            // receiver.
            JSONObject jsonObject = new JSONObject(extra == null ? "" : extra);
            //极光推送跳转
            int type = jsonObject.optInt("type");
            // optInt yields 0 for a missing type, so such payloads take the else branch. Example:
            // {"type":102,"room":"8"} launches MainActivity with 102 and "8", while type 106 or
            // 100 falls through to the card fields below.
            if (type >= 101 && type != 106) {
                if (type > 100) {
                    String roomNum = jsonObject.optString("room");
                    MainActivity.launch(context,type, roomNum);
                }
            } else {
                // The opt getters return defaults instead of throwing, so a payload missing any of
                // these keys still reaches the launch calls.
                int id = jsonObject.optInt("id");
                String content_id = jsonObject.optString("content_id");
                String url = jsonObject.optString("url");
                String title = jsonObject.optString("title");

                // When MainActivity flags itself as foreground, CardManager handles the click in
                // place; otherwise MainActivity is launched carrying the same id, content_id,
                // type, url and title.
                if (MainActivity.isForeground) {
                    CardManager.launchCardClick(type, id,content_id, url, title, context);
                } else {
                    MainActivity.launch(context,id,content_id, type, url, title);
                }
            }
        } catch (JSONException e) {
            Timber.e("Get message extra JSON error!");
        }
    }
}
