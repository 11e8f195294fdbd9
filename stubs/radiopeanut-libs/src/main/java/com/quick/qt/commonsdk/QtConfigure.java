// Stand-in for Umeng QuickTracking's QtConfigure (com.quick.qt.commonsdk): no-op statics with the called signatures;
// no data leaves the device and no device id is issued.
package com.quick.qt.commonsdk;

import android.content.Context;

public final class QtConfigure {
    private QtConfigure() {
    }

    public static void resetStorePath() {
    }

    public static void setCustomDomain(String primaryDomain, String standbyDomain) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    /**
     * Nothing is started here, while the real QtConfigure.init starts the SDK's collection.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static String getUMIDString(Context context) {
        return null;
    }
}
