/*
 * Sends analytics to the QtTrackAgent SDK through ITrackHandler: user sign-in and sign-out, global
 * properties, manually reported page start, property and end, and custom events. preInit sets the
 * storage path, domain and logging and pre-initializes with the application and key. init then
 * finishes setup, switches page collection to manual mode and signs in a user already logged in
 * through LoginManager. Each reporting method catches exceptions, logs them with Timber and
 * returns normally; preInit, init and getDeceivedId do not catch.
 */
package com.calratra.radiopeanut.util.tracker

import android.app.Application
import android.text.TextUtils
import com.calratra.radiopeanut.manager.LoginManager
import com.garlevel.tracker.ITrackHandler
import com.quick.qt.analytics.MobclickAgent
import com.quick.qt.analytics.QtTrackAgent
import com.quick.qt.commonsdk.QtConfigure
import timber.log.Timber

class AliQtTrackHandler(private val application: Application, private val key: String) : ITrackHandler {

    @Override
    override fun preInit() {
        // Resets the default storage path.
        QtConfigure.resetStorePath()

        // Overrides the default domain for the private cloud deployment.
        QtConfigure.setCustomDomain("https://analytics-api.example", null)

        // Enables printing logs.
        QtConfigure.setLogEnabled(true)

        // Pre-initialize the SDK before the init method.
        QtConfigure.preInit(application, key, "DEFAULT")
    }

    @Override
    override fun init() {
        // Uses the same key and the "DEFAULT" channel string that preInit passed.
        QtConfigure.init(application, key, "DEFAULT", 1, "")
        QtTrackAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
        // The ?. chain yields null when there is no login info or user, and TextUtils.isEmpty
        // treats null like an empty id, so only a non-empty id is signed in.
        val userId = LoginManager.getInstance().getLoginInfo()?.user?.userid
        if (!TextUtils.isEmpty(userId)) {
            signIn(userId)
        }
    }

    /**
     * 登录统计用户id
     */
    @Override
    override fun signIn(userId: String?) {
        try {
            QtTrackAgent.onProfileSignIn(userId)
            Timber.d("signIn, userId: " + userId)
        } catch (e: Exception) {
            Timber.e("signIn, userId: " + userId + ", message: " + e.message)
        }
    }

    /**
     * 退出登录
     */
    @Override
    override fun signOut() {
        try {
            QtTrackAgent.onProfileSignOff()
            Timber.d("signOut")
        } catch (e: Exception) {
            Timber.e("signOut, message: " + e.message)
        }
    }

    /**
     * 设置全局属性，之后上传的 event 事件都会带上这个属性
     */
    @Override
    override fun registerGlobalProperties(params: Map<String, Any?>?) {
        // Null or empty maps are dropped before reaching the SDK, and nothing is logged for them.
        if (params == null || params.isEmpty()) {
            return
        }
        try {
            QtTrackAgent.registerGlobalProperties(application, params)
            Timber.d("registerGlobalProperties, params: " + params)
        } catch (e: Exception) {
            Timber.e("registerGlobalProperties, params: " + params + ", message: " + e.message)
        }
    }

    /**
     * 统计某个页面的启动（由于需要配置 MobclickAgent.PageMode.MANUAL 手动模式，所以需要对每个页面都调用）
     */
    @Override
    override fun onPageStart(page: String?) {
        try {
            QtTrackAgent.onPageStart(page)
            Timber.d("onPageStart, page: " + page)
        } catch (e: Exception) {
            Timber.e("onPageStart, page: " + page + ", message: " + e.message)
        }
    }

    /**
     * 设置进入当前页面时提交的 Property 属性
     */
    @Override
    override fun setPageProperty(page: String?, params: Map<String, Any?>?) {
        try {
            // Unlike registerGlobalProperties, null or empty params are passed to the SDK
            // unchanged.
            QtTrackAgent.setPageProperty(application, page, params)
            Timber.d("setPageProperty, page: " + page + ", params: " + params)
        } catch (e: Exception) {
            Timber.e("setPageProperty, page: " + page + ", params: " + params + ", message: " + e.message)
        }
    }

    /**
     * 统计某个页面的停止
     */
    @Override
    override fun onPageEnd(page: String?) {
        try {
            QtTrackAgent.onPageEnd(page)
            Timber.d("onPageEnd, page: " + page)
        } catch (e: Exception) {
            Timber.e("onPageEnd, page: " + page + ", message: " + e.message)
        }
    }

    /**
     * 自定义事件
     */
    @Override
    override fun trackEvent(eventId: String, page: String?, params: Map<String, Any?>?) {
        try {
            // The SDK takes params before page, the reverse of this method's parameter order; null
            // params are passed through.
            QtTrackAgent.onEventObject(application, eventId, params, page)
            Timber.d("trackEvent, eventId: " + eventId + ", page: " + page + ", params: " + params)
        } catch (e: Exception) {
            Timber.e("trackEvent, eventId: " + eventId + ", page: " + page + ", params: " + params + ", message: " + e.message)
        }
    }

    /**
     * 获取设备的 UMID
     */
    fun getDeceivedId(): String? {
        // Not wrapped in try/catch, so an SDK exception reaches the caller.
        return QtConfigure.getUMIDString(application)
    }
}
