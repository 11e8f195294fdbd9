/*
 * Payment reply holding an error code, an error message and a WxResponseData payload.
 */
package com.calratra.radiopeanut.mvp.modle.reward;

public class WxPayInfo {
    public int errorCode;
    public String errorMsg;
    public WxResponseData responseData;
}
