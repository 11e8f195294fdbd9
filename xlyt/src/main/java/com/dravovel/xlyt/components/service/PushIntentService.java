/*
 * Receives messages from the push SDK in its callbacks and turns each pass-through payload into a
 * system notification. onReceiveMessageData acknowledges the message back to the push service,
 * keeps a running copy of every payload in a shared buffer and hands the text to
 * raiseNotification. raiseNotification reads JSON fields, uses the type field to choose which ids
 * go into the Intent for StartActivity, and posts a notification whose tap opens that activity.
 * The other callbacks only log the client id or do nothing.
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

/**
 * 类说明：继承GTIntentService接收来自个推的消息,所有消息在线程中回调,如果注册了该服务,
 * 则务必要在AndroidManifext中声明,否则无法接受消息 onReceiveMessageData 处理透传消息
 */
public class PushIntentService extends GTIntentService {

	public PushIntentService() {

	}

	@Override
	public void onReceiveServicePid(Context context, int pid) {
	}

	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		// 透传消息的处理，透传消息需要开发者自己处理
		byte[] payload = msg.getPayload();

		String taskid = msg.getTaskId();
		String messageid = msg.getMessageId();
		// Reports receipt of this task and message back to the push service; the result is only
		// logged.
		boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
		YLog.i("第三方回执接口调用111" + (result ? "成功" : "失败"));
		// 用户自己解析消息这里打印消息
		if (payload != null) {
			// Decoded with the platform default charset.
			String data = new String(payload);
			Log.d("ISpush", "receiver payload : " + data);

			// Each payload is appended with a trailing newline; the buffer is static, so all
			// instances share it for the life of the process.
			payloadData.append(data);
			payloadData.append("\n");

			raiseNotification(data);

		}
	}

	@Override
	public void onReceiveClientId(Context context, String clientid) {
		Log.e(GTIntentService.class.getSimpleName(), "onReceiveClientId -> " + "clientid = " + clientid);
	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {
	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
	}

	public static StringBuilder payloadData = new StringBuilder();


	private void raiseNotification(String payload) {
		Notification.Builder b = new Notification.Builder(this);
		String title = "";
		String content = "";
		String type = "";
		String albumId = "";
		String songId = "";
		String anchorId = "";
		// Unlike the other fields, these three stay null when their key is absent, so the matching
		// extra is put as null.
		String videoId = null;
		String channelId = null;
		String columnId = null;

		YLog.i("PushIntentService push info == "+payload);

		Intent intent = new Intent(this, StartActivity.class);

		try {
			// If the payload is not valid JSON, the catch below skips all extras, and a
			// notification with an empty title still goes out.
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
			if (type == null)
				return;
			if (type.equals("1")) {
				// getString throws when url is missing; the catch then leaves the Intent without
				// the type extra, but the notification is still posted.
				String url = jsonObject.getString("url");
				intent.putExtra("webUrl", url);
				intent.putExtra("tittle", title);
				// 保证每条消息的ACTION字符不同
				intent.setAction(System.currentTimeMillis() + "");
			} else if (type.equals("2")) {// 专栏或频道
				intent.putExtra("columnId", columnId);
				intent.putExtra("channelId", channelId);
				// A distinct action makes each Intent unequal to earlier ones, so
				// FLAG_UPDATE_CURRENT cannot overwrite the extras of a notification already shown.
				intent.setAction(System.currentTimeMillis() + "");
			} else if (type.equals("3")) {// 专辑
				intent.putExtra("albumId", albumId);
				intent.setAction(System.currentTimeMillis() + "");
			} else if (type.equals("4")) {// 资源
				intent.putExtra("songId", songId);
				intent.setAction(System.currentTimeMillis() + "");
			} else if (type.equals("5")||type.equals("6")) {// 视频
				intent.putExtra("videoId", videoId);
				intent.setAction(System.currentTimeMillis() + "");
			} else if (type.equals("7")) {// 直播
				intent.putExtra("anchorId", anchorId);
				intent.setAction(System.currentTimeMillis() + "");
			} else if (type.equals("")) {
			}
			// Every type that reaches here, unknown ones included, is passed on; for example,
			// {"type":"3","albumId":"A","title":"T"} yields the extras albumId=A and type=3.
			intent.putExtra("type", type);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Tapping clears the notification; DEFAULT_ALL turns on the default sound, vibration and
		// lights.
		b.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL);
		// Without content, the title doubles as the ticker, so the example above shows T in both
		// places.
		if (StringUtils.isNotEmpty(content)) {
			b.setContentTitle(title).setContentText(content).setSmallIcon(R.drawable.logopic).setTicker(content);
		} else {

			b.setContentTitle(title).setSmallIcon(R.drawable.logopic).setTicker(title);
		}

		// The cast keeps the low 32 bits of the time; the same value serves as request code and
		// notification id, so each push gets its own entry unless two arrive in the same
		// millisecond.
		int requestid = (int) System.currentTimeMillis();
		PendingIntent pendingIntent = PendingIntent.getActivity(this, requestid, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		b.setContentIntent(pendingIntent);
		intent.getStringExtra("type");
		NotificationManager mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(requestid, b.getNotification());
		YLog.e("推送结束");
	}
}
