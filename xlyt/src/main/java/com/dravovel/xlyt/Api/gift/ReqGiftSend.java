/*
 * Groups an anchor bean, a gift request bean and a gift info bean into one object that can be
 * passed around as a single value; each field starts null and its accessors store or return it
 * with no checks.
 */
package com.dravovel.xlyt.Api.gift;

public class ReqGiftSend {
    private ReqGiftAnchorBean anchorBean;
    private ReqGiftBean reqGiftBean;
    private GiftBean giftInfo;

    public ReqGiftAnchorBean getAnchorBean() {
        return anchorBean;
    }

    public void setAnchorBean(ReqGiftAnchorBean anchorBean) {
        this.anchorBean = anchorBean;
    }

    public ReqGiftBean getReqGiftBean() {
        return reqGiftBean;
    }

    public void setReqGiftBean(ReqGiftBean reqGiftBean) {
        this.reqGiftBean = reqGiftBean;
    }

    public void setGiftInfo(GiftBean giftInfo) {
        this.giftInfo = giftInfo;
    }

    public GiftBean getGiftInfo() {
        return giftInfo;
    }
}
