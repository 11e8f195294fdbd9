// Stand-in for Umeng QuickTracking's QtConfigure (com.quick.qt.commonsdk): keeps the settings; no data leaves the device.
package com.quick.qt.commonsdk;

import android.content.Context;

public final class QtConfigure {
    private static volatile String sAppKey;
    private static volatile String sChannel;
    private static volatile String sDomain;
    private static volatile boolean sLogEnabled;

    private QtConfigure() {
    }

    public static void resetStorePath() {
    }

    public static void setCustomDomain(String primaryDomain, String standbyDomain) {
        sDomain = primaryDomain;
    }

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static void preInit(Context context, String appKey, String channel) {
        sAppKey = appKey;
        sChannel = channel;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sAppKey = appKey;
        sChannel = channel;
    }

    /** No device id is issued without the service. */
    public static String getUMIDString(Context context) {
        return null;
    }
}
