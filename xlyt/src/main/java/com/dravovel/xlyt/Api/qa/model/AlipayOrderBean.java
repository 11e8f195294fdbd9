/*
 * Holds one payment-order reply as eight String fields, each written by its setter and read back
 * unchanged by its getter, with no checks, parsing or defaults beyond null.
 */
package com.dravovel.xlyt.Api.qa.model;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class AlipayOrderBean extends BaseBean {
    /**
     * ReplyResultBean declares the same pair, alipayOrderNo and id, with the same String types, so
     * values can be copied across field by field.
     */
    private String alipayOrderNo;
    private String appId;
    private String partnerId;
    private String prePayId;
    private String nonceStr;
    /**
     * timeStamp is a String, not a number, so whatever text arrives is kept as is and any
     * arithmetic on it needs parsing first.
     */
    private String timeStamp;
    private String sign;
    private String id;

    public String getAlipayOrderNo() {
        return alipayOrderNo;
    }

    public void setAlipayOrderNo(String alipayOrderNo) {
        this.alipayOrderNo = alipayOrderNo;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrePayId() {
        return prePayId;
    }

    public void setPrePayId(String prePayId) {
        this.prePayId = prePayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
