package com.dravovel.xlyt.Api.sms;

/**
 * 验证码使用常量
 */


public class SMSType {
    /**
     * 注册时发送验证码
     */

    public static final String REGISTER = "1001";

    /**
     * 重置密码时发送验证码
     */
    public static final String RESET_PWD = "1002";

    /**
     * 设备绑定发送验证码
     */
    public static final String DEVICE_BINDING = "1003";

    /**
     * 活动参与发送验证码
     */
    public static final String ACTIVITY_JOIN = "1004";

    /**
     * 活动兑换发送验证码
     */
    public static final String ACTIVITY_EXCHANGE = "1005";
    /**
     * 绑定手机号
     */
    public static final String BINDING_PHONE = "1006";
    /**
     * 更换手机号
     */
    public static final String CHANGE_PHONE = "1007";
    /**
     * 解绑手机号
     */
    public static final String UNBIND_PHONE = "1008";
    /**
     * 设置提现密码
     */
    public static final String SET_WITHDRAW_PWD = "1009";

    /**
     * 重置提现密码
     */
    public static final String RESET_WITHDRAW_PWD = "1010";


}
