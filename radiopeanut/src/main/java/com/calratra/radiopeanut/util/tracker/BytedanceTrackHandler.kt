/*
 * Reports analytics through ByteDance AppLog, implementing only sign-in, sign-out and custom
 * events. preInit and the page and global-property methods are empty, because pages are left to
 * the AppLog auto-tracking that init enables. init builds an InitConfig with a custom URI config,
 * a Picker, auto-tracking and auto start on and H5 collection off. It then sets any logged-in user
 * id and calls AppLog.init. Reporting calls log failures with Timber instead of throwing.
 */
package com.calratra.radiopeanut.util.tracker

import android.app.Application
import android.text.TextUtils
import android.util.Log
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.bytedance.applog.UriConfig
import com.bytedance.applog.picker.Picker
import com.calratra.radiopeanut.manager.LoginManager
import com.garlevel.tracker.ITrackHandler
import org.json.JSONObject
import timber.log.Timber

/**
 * 头条埋点的实现类
 * 页面的统计等不使用此处的方法，而使用自动埋点方案
 */
class BytedanceTrackHandler(private val application: Application, private val enableDebug: Boolean) : ITrackHandler {

    @Override
    override fun preInit() {}

    @Override
    override fun init() {
        val config = InitConfig("YOUR_APPLOG_APP_ID", "DEFAULT")
        config.setUriConfig(UriConfig.createByDomain("https://applog.example",null))
        config.setLogEnable(false)
        // Only with enableDebug are AppLog's log lines forwarded to logcat under the AppLog tag.
        if (enableDebug) {
            config.setLogger { s, _ ->
                Log.d("AppLog", "AppLog------->: " + s)
            }
        }
        // 设置picker
        config.setPicker(Picker(application, config))
        config.setAutoTrackEnabled(true)
        config.setH5CollectEnable(false)
        config.setAutoStart(true)
        // The user id is applied to AppLog before AppLog.init runs, and null or empty ids are
        // skipped.
        val userId = LoginManager.getInstance().getLoginInfo()?.user?.userid
        if (!TextUtils.isEmpty(userId)) {
            signIn(userId)
        }
        AppLog.setEncryptAndCompress(true)
        AppLog.init(application, config)
    }

    @Override
    override fun signIn(userId: String?) {
        try {
            AppLog.setUserUniqueID(userId)
            Timber.d("signIn, userId: " + userId)
        } catch (e: Exception) {
            Timber.e("signIn, userId: " + userId + ", message: " + e.message)
        }
    }

    @Override
    override fun signOut() {
        try {
            // Sign-out is reported by clearing the unique id with null.
            AppLog.setUserUniqueID(null)
            Timber.d("signOut")
        } catch (e: Exception) {
            Timber.e("signOut, message: " + e.message)
        }
    }

    @Override
    override fun registerGlobalProperties(params: Map<String, Any?>?) {}

    @Override
    override fun onPageStart(page: String?) {}

    @Override
    override fun setPageProperty(page: String?, params: Map<String, Any?>?) {}

    @Override
    override fun onPageEnd(page: String?) {}

    @Override
    override fun trackEvent(eventId: String, page: String?, params: Map<String, Any?>?) {
        var json: JSONObject? = null
        try {
            // Null or empty params use the overload without properties; otherwise the map is
            // converted to a JSONObject, and a conversion or SDK failure lands in the catch.
            if (params == null || params.isEmpty()) {
                AppLog.onEventV3(eventId)
            } else {
                json = JSONObject(params)
                AppLog.onEventV3(eventId, json)
            }
            Timber.d("trackEvent, eventId: " + eventId + ", json: " + json)
        } catch (e: Exception) {
            Timber.e("trackEvent, eventId: " + eventId + ": message: " + e.message)
        }
    }
}
