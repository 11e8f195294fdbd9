package com.calratra.radiopeanut.mvp.modle.reward;

/**
 * app_response carries the signed request; notify_url is the pay result callback address.
 */
public class WxResponseData {
    /**
     * "app_response": {
     * "appid": "WX_APP_ID",          //微信开放平台审核通过的移动应用的AppId
     * "timestamp": 1501764066,                   //时间戳，单位为秒
     * "noncestr": "NONCE_STR",                 //生成的随机字符串
     * "packagestr": "Sign=WXPay",                 //固定值
     * "partnerid": "WX_PARTNER_ID",            //微信支付商户号
     * "prepayid": "PREPAY_ID",                 //调用统一下单接口返回的prepay_id参数值
     * "sign": "SIGN"                  //签名
     * },
     * "notify_url": ""                 //支付结果回调地址
     * }
     */

    public WxAppResponse app_response;
    public String notify_url;


}
