// Stand-in for MVPArt's NetworkUtil (me.jessyan.art.utils), written from program A's callers: asks the
// ConnectivityManager about the active network.
package me.jessyan.art.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import me.jessyan.art.base.BaseApplication;

public final class NetworkUtil {
    private NetworkUtil() {
    }

    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** For the running application. */
    public static boolean isConnected() {
        return isConnected(BaseApplication.getInstance());
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Whether mobile data is the connected network; args is kept for the callers' form and not read. */
    public static boolean getMobileDataState(Context context, Object[] args) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
