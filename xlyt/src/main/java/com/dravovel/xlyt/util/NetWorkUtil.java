/*
 * Reads the active network from ConnectivityManager. Every method treats a missing manager, no
 * active network, or a network that is not connected as no connection.
 */
package com.dravovel.xlyt.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's connection: whether there is one, and of which kind.
 */
public class NetWorkUtil {

    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing system service yields null, which every caller reads as offline.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean hasNet(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** "WIFI" or "MOBILE" (the connected network's kind), "" without a connection. */
    public static String GetNetworkType(Context context) {
        NetworkInfo info = active(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Any connected type other than Wi-Fi, Ethernet for example, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
