package com.calratra.radiopeanut.mvp.modle.reward;

/**
 * Fields passed to the WeChat Pay request; timestamp is in seconds, and packagestr is the fixed
 * value "Sign=WXPay".
 */
public class WxAppResponse {
    /**
     * "appid": "WX_APP_ID",          //微信开放平台审核通过的移动应用的AppId
     * "timestamp": 1501764066,                   //时间戳，单位为秒
     * "noncestr": "NONCE_STR",                 //生成的随机字符串
     * "packagestr": "Sign=WXPay",                 //固定值
     * "partnerid": "WX_PARTNER_ID",            //微信支付商户号
     * "prepayid": "PREPAY_ID",                 //调用统一下单接口返回的prepay_id参数值
     * "sign": "SIGN"                  //签名
     */

    public String appid;
    /**
     * Seconds, not milliseconds; multiply by 1000 before using as a Java date.
     */
    public long timestamp;
    public String noncestr;
    public String packagestr;
    public String partnerid;
    public String prepayid;
    public String sign;
}
