/*
 * Exists only to be started; onBind returns null, so a client that binds gets no interface from
 * it.
 */
package com.dravovel.xlyt.components.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送的常驻服务：StartActivity、登录和“我的”页把它交给 PushManager.initialize，推送 SDK 在其中保持连接；
 * 消息本身由 PushIntentService 处理。
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
