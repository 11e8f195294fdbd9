package com.calratra.radiopeanut.mvp.modle.reward;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * pay is 0 before and 1 after the trade; payType 1 means Alipay and 2 WeChat.
 */
public class PayExtData {
    /**
     * {
     "pay": 0,             //是否付款 0未交易 1交易完成
     "payType": 1,     //支付平台 1支付宝 2微信
     "total": "2.00",      //支付总价
     "num": "2元",       //支付数量
     "pay_time": "2018-03-09 16:39:45",        //支付时间
     "remain": "30"    //会员剩余数量
     }
     */
    public String pay;
    /**
     * Accepts both "payType" and "pay_type" from the server.
     */
    @JSONField(name = "payType", alternateNames = {"pay_type"})
    public int payType;
    /**
     * total is a price string such as "2.00" and num a display text such as "2元".
     */
    public String total;
    public String num;
    public String pay_time;
}
