/*
 * String constants passed as the "PwdType" intent extra to choose a password flow; both wallet
 * screens here send TYPE_NEW_PWD to FindPasswordStep1Activity.
 */
package com.dravovel.xlyt.module.wallet;

public class PwdType {
    public static final String TAG = "PwdType";

    public static final String TYPE_NEW_ACCOUNT = "TYPE_NEW_ACCOUNT";//设置新账号
    public static final String TYPE_MODIFY_OLD = "TYPE_MODIFY_OLD";//修改（输入旧密码）
    public static final String TYPE_MODIFY_NEW = "TYPE_MODIFY_NEW";//修改（输入新密码）
    public static final String TYPE_NEW_PWD = "TYPE_NEW_PWD";//设置新密码

    public static final String TYPE_FORGET_RESET = "TYPE_FORGET_RESET";//忘记密码重设支付密码
}
