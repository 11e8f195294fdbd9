// Stand-in for Umeng QuickTracking's QtTrackAgent (com.quick.qt.analytics): no-op statics with the called signatures.
package com.quick.qt.analytics;

import android.content.Context;

import java.util.Map;

public final class QtTrackAgent {
    private QtTrackAgent() {
    }

    /**
     * Events and page calls are dropped here, while the real QtTrackAgent records and reports
     * them.
     */
    public static void setPageCollectionMode(MobclickAgent.PageMode mode) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignOff() {
    }

    public static void registerGlobalProperties(Context context, Map<String, Object> properties) {
    }

    public static void onPageStart(String page) {
    }

    public static void setPageProperty(Context context, String page, Map<String, Object> properties) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params, String page) {
    }
}
