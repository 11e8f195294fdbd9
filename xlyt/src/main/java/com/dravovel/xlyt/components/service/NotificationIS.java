/*
 * Handles push-service callbacks, of which only the message-data callback does anything. Each
 * transmitted message is acknowledged with feedback code 90001. When it has a payload, the text is
 * appended to PushDemoReceiver.payloadData and turned into a system notification. The payload is
 * parsed as JSON, and its "type" field chooses which extras the StartActivity intent carries when
 * the notification is tapped.
 */
package com.dravovel.xlyt.components.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YLog;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.module.homepage.StartActivity;

import org.json.JSONObject;

public class NotificationIS extends GTIntentService {


    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    @Override
    public void onReceiveClientId(Context context, String s) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {

        byte[] payload = gtTransmitMessage.getPayload();
        String taskid = gtTransmitMessage.getTaskId();
        String messageid = gtTransmitMessage.getMessageId();

        // Feedback is sent before the payload is checked, so messages without a payload are
        // acknowledged too; the result is only logged.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        YLog.i("第三方回执接口调用111" + (result ? "成功" : "失败"));
        if (payload != null) {
            // Decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);

            Log.d("ISpush", "receiver payload : " + data);

            // Shared static buffer that grows with every message; nothing here clears it.
            PushDemoReceiver.payloadData.append(data);
            PushDemoReceiver.payloadData.append("\n");
            // 发送到通知栏
            raiseNotification(data);
        }

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }


    /**
     * 发送通知
     *
     * @param payload 格式：{"title":"通知标题"，"content":"通知内容","type":"1网页 2频道  3专辑  4单曲 5节目 6视频"}
     */
    @SuppressWarnings("ResourceAsColor")
    private void raiseNotification(String payload) {

        Notification.Builder builder = new Notification.Builder(this);

        // Title, content and type start empty, so missing keys give empty text. videoId, channelId
        // and columnId start null and are put as null extras when absent.
        String title = "";// 标题
        String content = "";// 内容
        String type = "";// 跳转类型
        String albumId = "";
        String songId = "";
        String anchorId = "";
        String videoId = null;
        String channelId = null;
        String columnId = null;

        YLog.i("NotificationIS push info == " + payload);

        Intent outbound = new Intent(this, StartActivity.class);
        try {
            JSONObject jsonObject = new JSONObject(payload);
            if (jsonObject.has("title")) {
                title = jsonObject.getString("title");
            }
            if (jsonObject.has("content")) {
                content = jsonObject.getString("content");
            }
            if (jsonObject.has("type")) {
                type = jsonObject.getString("type");
            }
            if (jsonObject.has("albumId")) {
                albumId = jsonObject.getString("albumId");
            }
            if (jsonObject.has("songId")) {
                songId = jsonObject.getString("songId");
            }
            if (jsonObject.has("videoId")) {
                videoId = jsonObject.getString("videoId");
            }
            if (jsonObject.has("anchorId")) {
                anchorId = jsonObject.getString("anchorId");
            }
            if (jsonObject.has("channelId")) {
                channelId = jsonObject.getString("channelId");
            }
            if (jsonObject.has("columnId")) {
                columnId = jsonObject.getString("columnId");
            }

            if(type==null){
                return;
            }

            if(type.equals("1")){

                // Type "1" requires a "url" key. Without it getString throws, the catch skips the
                // remaining puts including "type", and the notification is still posted opening
                // StartActivity.
                String url = jsonObject.getString("url");
                outbound.putExtra("webUrl", url);
                outbound.putExtra("tittle", title);
                outbound.setAction("" + System.currentTimeMillis()); // 传一个不一样的action过去，Ext才有效
            }else if(type.equals("2")){// 频道
                outbound.putExtra("columnId",columnId);
                outbound.putExtra("channelId",channelId);
                outbound.setAction("" + System.currentTimeMillis()); // 传一个不一样的action过去，Ext才有效
            }else if(type.equals("3")){// 专辑
                outbound.putExtra("albumId",albumId);
                outbound.setAction("" + System.currentTimeMillis()); // 传一个不一样的action过去，Ext才有效
            }else if(type.equals("4")){// 单曲
                outbound.putExtra("songId",songId);
                outbound.setAction("" + System.currentTimeMillis()); // 传一个不一样的action过去，Ext才有效
            }else if(type.equals("5") || type.equals("6")){// 节目 点播、直播
                // Types "5" and "6" both pass only videoId; an unknown type such as "8" gets only
                // the type extra and keeps the default action.
                outbound.putExtra("videoId",videoId);
                outbound.setAction("" + System.currentTimeMillis()); // 传一个不一样的action过去，Ext才有效
            }else if(type.equals("7")){// 主播
                outbound.putExtra("anchorId",anchorId);
                outbound.setAction("" + System.currentTimeMillis()); // 传一个不一样的action过去，Ext才有效
            }else if(type.equals("")){
                // 首页
            }
            // Put last, so it is set only when parsing reached this point.
            outbound.putExtra("type",type);

        } catch (Exception e) {
            // Malformed JSON is swallowed. The notification is still built from whatever fields
            // were read before the failure, with an empty title if none were.
            e.printStackTrace();
        }

        // Tapping dismisses the notification, and the system default sound, vibration and lights
        // are used.
        builder.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL);

        // With content, the ticker shows the content; otherwise only the title is set and used as
        // the ticker.
        if (StringUtils.isNotEmpty(content)) {
            builder.setContentTitle(title).setContentText(content).setSmallIcon(R.drawable.logopic).setTicker(content);
        } else {
            builder.setContentTitle(title).setSmallIcon(R.drawable.logopic).setTicker(title);
        }

        // The current time in milliseconds is cast to int and used both as the request code and as
        // the notification id. Each push then gets its own notification and PendingIntent; two
        // pushes in the same millisecond would share them and the later would replace the earlier.
        int genId = (int) System.currentTimeMillis();

        builder.setContentIntent(PendingIntent.getActivity(this, genId, outbound, PendingIntent.FLAG_UPDATE_CURRENT));

        String type2 = outbound.getStringExtra("type");

        NotificationManager mgr = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mgr.notify(genId, builder.getNotification());
        YLog.e("推送结束");

    }

}
