/*
 * Forwards user-center and account events to two analytics trackers, BytedanceTracker and
 * AliQtTracker, through @JvmStatic calls that keep no state. Some events go to one tracker and the
 * rest to both, with numeric source codes turned into text by each tracker's own getSourceDesc.
 * Profile views are checked against the logged-in user from LoginManager, and trackUserInfo works
 * out an age, a sex and an account-type label before reporting.
 */
package com.calratra.radiopeanut.user.util

import com.calratra.radiopeanut.manager.LoginManager
import com.calratra.radiopeanut.mvp.modle.LoginInfo
import com.calratra.radiopeanut.mvp.modle.User
import com.calratra.radiopeanut.mvp.modle.comment.CommentUser
import com.calratra.radiopeanut.mvp.modle.mine.UserLevel
import com.calratra.radiopeanut.util.TimeUtil
import com.calratra.radiopeanut.util.tracker.AliQtTracker
import com.calratra.radiopeanut.util.tracker.BytedanceTracker

object UserTracker {

    /**
     * 进入用户中心首页
     */
    @JvmStatic
    fun trackUserHomeClick() {
        BytedanceTracker.trackPersonalClickEnter()
    }

    /**
     * 查看用户信息
     */
    @JvmStatic
    fun trackUserInfoClick() {
        BytedanceTracker.trackPersonalInfoClick()
    }

    /**
     * 查看用户消息
     */
    @JvmStatic
    fun trackUserMsgClick() {
        BytedanceTracker.trackPersonalMsgClick()
        AliQtTracker.trackMpButtonClick("消息")
    }

    /**
     * 点击设置
     */
    @JvmStatic
    fun trackSettingClick() {
        BytedanceTracker.trackPersonalSetClick()
        AliQtTracker.trackMpButtonClick("设置")
    }

    /**
     * 个人信息区域（头像，昵称以及部分基本信息）的点击事件（黄钻/升级等）
     */
    @JvmStatic
    fun trackUserInfoAreaClick(source: Int, iconName:String) {
        // The same iconName goes to both trackers, but only Bytedance also gets the described
        // source.
        BytedanceTracker.trackPersonalIconClick(iconName, BytedanceTracker.getSourceDesc(source))
        AliQtTracker.trackMpButtonClick(iconName)
    }

    /**
     * 点击个人首页快捷功能区图标
     */
    @JvmStatic
    fun trackUserQuickIconClick(source: Int, iconName: String) {
        // Source 2 is reported as an Mlp button click and any other value as an Mp click, while
        // the Bytedance event below is sent for every source.
        if (2 == source) {
            AliQtTracker.trackMlpButtonClick(iconName)
        } else {
            AliQtTracker.trackMpButtonClick(iconName)
        }
        BytedanceTracker.trackPersonalIconClick(iconName, BytedanceTracker.getSourceDesc(source))
    }

    /**
     * 点击开通vip
     */
    @JvmStatic
    fun trackUserVipClick() {
        BytedanceTracker.trackVipClickEnter()
        AliQtTracker.trackMpButtonClick("立即开通")
    }

    /**
     * 点击列表按钮
     */
    @JvmStatic
    fun trackUserItemButtonClick(itemName: String) {
        BytedanceTracker.trackPersonalButtonIconClick(itemName)
        AliQtTracker.trackMpButtonClick(itemName)
    }


    /**
     * 查看别人信息
     */
    @JvmStatic
    fun trackUserEnter(source: Int, user: CommentUser?) {
        if (user == null) {
            return
        }
        //字节
        BytedanceTracker.trackUserCheck(user.name, user.userid.toString(), "普通用户", null, null)

        //阿里
        val comment: Boolean = user.userid.toString() == LoginManager.getInstance().user?.userid
        AliQtTracker.trackPersonalCommInfoClick(AliQtTracker.getSourceDesc(source), comment,
                user.userid.toString(), user.name)
    }


    @JvmStatic
    fun trackUserEnter(source:Int, user: UserLevel?) {
        if (user == null) {
            return
        }
        //字节
        BytedanceTracker.trackUserCheck(user.name, "${user.id}", "普通用户", null, null)

        //阿里
        val comment: Boolean = user.id.toString() == LoginManager.getInstance().user?.userid
        AliQtTracker.trackPersonalCommInfoClick(AliQtTracker.getSourceDesc(source), comment,
                user.id.toString(), user.name)
    }

    /**
     * 登录
     */
    @JvmStatic
    fun trackSignIn(info: LoginInfo?) {
        // A null info or a null info.user skips both trackers, and this check also lets info.user
        // be used below without null handling.
        if (info?.user == null) {
            return
        }
        //字节
        BytedanceTracker.signIn(info.user.userid)
        //阿里
        AliQtTracker.signIn(info.user.userid)
    }

    /**
     * 登出
     */
    @JvmStatic
    fun trackSignOut() {
        BytedanceTracker.signOut()
        AliQtTracker.signOut()
    }

    /**
     * 查看当前用户信息
     */
    @JvmStatic
    fun trackUserInfo(user: User?) {
        if (user == null) { return }

        val currentYear = TimeUtil.getYear(System.currentTimeMillis())
        // A missing or non-numeric birth falls back to the current year, so the age comes out as 0
        // and nothing fails.
        val bithYear = user.birth?.toIntOrNull() ?: currentYear
        val age = currentYear - bithYear
        var sex = "未知"
        if ("f" == user.gender) {
            sex = "女"
        } else if ("m" == user.gender) {
            sex = "男"
        }
        // The first matching branch wins, so tips 2 outranks is_zhubo, which outranks is_vip 1;
        // for example, a VIP who is also a host is reported as 主播.
        val typeDesc = when {
            user.tips == 2 -> "官方账号"
            user.is_zhubo -> "主播"
            user.is_vip == 1 -> "VIP会员"
            else -> "注册用户"
        }
        // A null nickname or birth is sent as an empty string, and birth is passed as the raw
        // string even though age comes from the parsed value.
        AliQtTracker.trackUserInfo(typeDesc, user.nickname
                ?: "", user.birth
                ?: "", sex, age)
    }
}
