/*
 * Thin readers of the Build fields and of the network kind. The network kind delegates to
 * NetWorkUtil.GetNetworkType, so both classes report connections the same way.
 */
package com.dravovel.xlyt.util;

import android.content.Context;
import android.os.Build;

/**
 * The device as the video tracker and the notification describe it.
 */
public class DeviceUtil {

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * Returns the user-visible release string, not the API level.
     */
    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    /** "WIFI", "MOBILE" or "" (no connection). */
    public static String getNetworkType(Context context) {
        return NetWorkUtil.GetNetworkType(context);
    }
}
