/*
 * Keeps the current maintenance state in memory, backed by a JSON copy in TinyPref so it can be
 * restored later. updateMaintainStatus writes both copies. Every reader goes through
 * requireMaintainInfo, which reloads from preferences only while the in-memory value is null.
 * Callers then act on the state string: a positive number counts as maintaining, "3" starts
 * MaintainActivity, and "2" gives a tip dialog whose cancel button opens the info's intentUrl.
 */
package com.calratra.radiopeanut.util

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import cn.markmjw.platform.util.GsonUtil

import com.calratra.radiopeanut.app.Constants
import com.calratra.radiopeanut.mvp.modle.MaintainInfo
import com.calratra.radiopeanut.mvp.ui.activity.MaintainActivity
import com.calratra.radiopeanut.widget.dialog.TipsDialog

import me.jessyan.art.utils.TinyPref

object MaintainHelper {

    private var maintainInfo: MaintainInfo? = null

    /**
     * 更新系统维护状态
     */
    @JvmStatic
    fun updateMaintainStatus(info: MaintainInfo?) {
        // Memory and preferences are written together, so later requireMaintainInfo calls and a
        // fresh process see the same value.
        this.maintainInfo = info
        TinyPref.getInstance().putString(Constants.PRE_MAINTAIN_INFO, GsonUtil.toJson(info))
    }

    /**
     * 当前是否维护中
     */
    @JvmStatic
    fun isMaintaining(): Boolean {
        requireMaintainInfo()
        // Elvis binds tighter than >, so this reads as (state as Int, or 0) > 0; "2" gives true,
        // while a null or non-numeric state gives false.
        return maintainInfo?.state?.toIntOrNull() ?: 0 > 0
    }

    /**
     *检查并且显示 app 级别的维护页
     */
    @JvmStatic
    fun checkAndShowAppMaintainPage(context: Context?) {
        if (context == null) {
            return
        }

        requireMaintainInfo()?.let {
            if ("3" == it.state) {
                context.startActivity(MaintainActivity.getStartIntent(context, it))
            }
        }
    }

    /**
     * 直播维护中时返回维护提示弹窗，否则返回 null
     */
    @JvmStatic
    fun checkAndGetLivingMaintainDialog(context: Context?): Dialog? {
        if (context == null) {
            return null
        }

        // Only state "2" produces a dialog, which the caller still has to show; any other state,
        // or no saved info, returns null.
        requireMaintainInfo()?.let {
            return if ("2" == it.state) {
                getLivingMaintainTip(context, it)
            } else {
                null
            }
        }

        return null
    }

    /**
     * 请求跳转到app（可以使用系统浏览器打开，也可以使用应用市场打开，也可以使用动态url打开）
     *
     * 如果没有填写对应 url， 则不跳转
     */
    @JvmStatic
    fun startToApp(context: Context, url: String?) {
        // Null, empty and whitespace-only urls return early, but the untrimmed url is the one that
        // gets parsed.
        if (url?.trim().isNullOrEmpty()) { return }
        val uri = Uri.parse(url);
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri));
        } catch (e: ActivityNotFoundException) {
            // No app can open this url; nothing is opened.
        }
    }

    interface OnNeedMaintainListener {
        fun checkNeedMaintain(): Boolean
    }

    private fun getLivingMaintainTip(context: Context, info: MaintainInfo): Dialog {
        val dialog = TipsDialog.Builder(context)
                .setContent(info.content)
                .setCancleText("打开佛山+")
                .canTouchCancle(true)
                .setConfirmText("再看看")
                .build()

        // onSure does nothing here, so only the cancel action calls startToApp with the info's
        // intentUrl.
        dialog.setOnDialogClick(object : TipsDialog.OnDialogClickListener {
            override fun onSure() {

            }

            override fun onCancle() {
                startToApp(context, info.intentUrl)
            }

        })
        return dialog
    }

    private fun requireMaintainInfo(): MaintainInfo? {
        // Once a value is cached, preferences are not read again until updateMaintainStatus
        // replaces it with null.
        if (maintainInfo == null) {
            maintainInfo = GsonUtil.fromJson(
                    TinyPref.getInstance().getString(Constants.PRE_MAINTAIN_INFO, ""),
                    MaintainInfo::class.java
            )
        }

        return maintainInfo
    }
}
