/*
 * Static entry points that pass user-action, start, login and logout counts to CountBehaviorApi,
 * plus a helper that reads the Wi-Fi MAC address. The public page-event appTracker overloads put
 * "-" in place of absent values before they delegate to private overloads. No state is kept
 * between calls.
 */
package com.dravovel.xlyt.components.useraction;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.dravovel.xlyt.Api.countBehavior.CountBehaviorApi;

/**
 * 用户行为实现类
 */
public class UploadUserAction {
    public static final String APP_TRACKER_TAG = "MobileAppTracker";

    /**
     * channelType is not passed on; this overload sends null as the last countUserAction argument,
     * while the six-argument one sends channelCodeType.
     */
    public static void UploadAction(final String freqCode, final String freqCode1,
                                    final String providerCode, final String actionCode,
                                    final String channelType) {

        CountBehaviorApi.getInstance().countUserAction(freqCode, freqCode1, providerCode, actionCode, null);
    }

    public static void UploadAction(final String freqCode, final String freqCode1,
                                    final String providerCode, final String actionCode,
                                    final String channelType, final String channelCodeType) {

        CountBehaviorApi.getInstance().countUserAction(freqCode, freqCode1, providerCode, actionCode, channelCodeType);
    }

    /**
     * 获取物理地址(MAC C地址)
     *
     * @return
     */
    public static String getMacAddress(Context context) {
        // Twelve zeros is the fallback returned when Wi-Fi is unavailable, when no address is
        // reported, or when any call throws.
        String macAddress = "000000000000";
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // A null system service gives a null WifiInfo instead of an exception, which leads to
            // the same fallback.
            WifiInfo wifiInfo = wm == null ? null : wm.getConnectionInfo();
            if (null != wifiInfo && !TextUtils.isEmpty(wifiInfo.getMacAddress())) {
                // Colons are stripped, so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff", the same
                // 12-character form as the fallback.
                macAddress = wifiInfo.getMacAddress().replace(":", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macAddress;
    }


    /**
     * 页面事件采集，elementName 与 eventResult 为空时以"-"代替
     *
     * @param activity
     * @param elementName
     * @param eventCode
     * @param elementType
     * @param eventResult
     * @param versionCode
     * @param versionInfo
     */
    public static void appTracker(final Activity activity, final String elementName,
                                  final String eventCode, final String elementType,
                                  final String eventResult, final String versionCode,
                                  final String versionInfo) {

        // eventType and componentName are always "-"; only elementName and eventResult depend on
        // the arguments, and only null is replaced, not an empty string.
        String eventType = "-";
        String componentName = "-";
        String elementNameValue = elementName == null ? "-" : elementName;
        String eventResultValue = eventResult == null ? "-" : eventResult;
        // With nine String arguments, this resolves to the private Activity overload below, and
        // the values are passed by position.
        appTracker(activity, eventType, elementNameValue, componentName, eventCode, elementType, eventResultValue, versionCode, versionInfo);

    }

    /**
     * 页面事件采集，elementName 与 eventResult 为空时以"-"代替
     *
     * @param fragment
     * @param elementName
     * @param eventCode
     * @param elementType
     * @param eventResult
     * @param versionCode
     * @param versionInfo
     */
    public static void appTracker(final Fragment fragment, final String elementName, final String eventCode,
                                  final String elementType, final String eventResult,
                                  final String versionCode, final String versionInfo) {
        String eventType = "-";
        String componentName = "-";
        String elementNameValue = elementName == null ? "-" : elementName;
        String eventResultValue = eventResult == null ? "-" : eventResult;
        // Same delegation for a support-library Fragment; it resolves to the private Fragment
        // overload.
        appTracker(fragment, eventType, elementNameValue, componentName, eventCode, elementType, eventResultValue, versionCode, versionInfo);
    }

    /**
     * 采集上报的预留实现，目前不做任何处理
     */
    private static void appTracker(final Activity activity, final String eventCode, final String componentName,
                                   final String elementName, final String elementType, final String versionCode,
                                   final String versionInfo, final String eventType, final String userCode) {
    }

    /**
     * 采集上报的预留实现，目前不做任何处理
     */
    private static void appTracker(final Fragment fragment, final String eventCode, final String componentName,
                                   final String elementName, final String elementType, final String versionCode,
                                   final String versionInfo, final String eventType, final String userCode) {
    }


    /**
     * 用户上线事件
     */
    public static void IphoneStart() {
        // Each of these three forwards one parameterless count call, for start, login and logout
        // in that order.
        CountBehaviorApi.getInstance().countUserStart();
    }


    public static void IphoneOnline() {
        CountBehaviorApi.getInstance().countUserLogin();
    }

    public static void IphoneClose() {
        CountBehaviorApi.getInstance().countUserLogout();
    }


}
