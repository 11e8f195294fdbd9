/*
 * Title and URL pairs for the app's agreement documents: privacy policy, user protocol,
 * cancellation notice and business terms. It also holds three login title and URL pairs named
 * yidong, liantong and dianxin.
 */
package com.calratra.radiopeanut.mvp.modle;

/**
 * app 相关协议
 */
public class AppAgreement {
    public String login_yidong_title;
    public String privacy_policy_url;
    public String user_protocol_title;
    public String cancellation_notice_url;
    public String business_url;
    public String login_liantong_title;
    public String login_liantong_url;
    public String privacy_policy_title;
    public String cancellation_notice_title;
    public String login_dianxin_url;
    public String business_title;
    public String user_protocol_url;
    public String login_dianxin_title;
    public String login_yidong_url;
}
