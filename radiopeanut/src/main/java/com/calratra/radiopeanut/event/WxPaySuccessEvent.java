/*
 * Reports a successful payment of the kind given by payType, which is set once in the constructor.
 */
package com.calratra.radiopeanut.event;

public class WxPaySuccessEvent {
    /**
     * 1 vip支付
     * 2 打赏
     */
    public  int payType;

    public WxPaySuccessEvent(int payType) {
        this.payType = payType;
    }
}
