// Stand-in for the Bytedance AppLog SDK entry (com.bytedance.applog.AppLog): keeps the user id and the settings it is
// given; events are not sent anywhere.
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

public final class AppLog {
    private static volatile String sUserUniqueId;
    private static volatile InitConfig sConfig;
    private static volatile boolean sEncryptAndCompress;

    private AppLog() {
    }

    public static void init(Context context, InitConfig config) {
        sConfig = config;
    }

    public static void setEncryptAndCompress(boolean enable) {
        sEncryptAndCompress = enable;
    }

    public static void setUserUniqueID(String id) {
        sUserUniqueId = id;
    }

    /**
     * Events are dropped here, while the real AppLog queues them for upload.
     */
    public static void onEventV3(String event) {
    }

    public static void onEventV3(String event, JSONObject params) {
    }
}
