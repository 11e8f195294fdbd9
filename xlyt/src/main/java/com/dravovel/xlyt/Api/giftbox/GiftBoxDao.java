/*
 * Contract for the gift box requests. Three methods deliver a typed bean through a CallBack, while
 * giftboxClick only reports a click and returns nothing to its caller.
 */
package com.dravovel.xlyt.Api.giftbox;

import android.content.Context;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;

public interface GiftBoxDao {
    void getGiftBox(Context ctx, CallBack<GiftBoxBean> callBack);

    void getCoupon(Context ctx, String contentId, String type, CallBack<CouponBean> callBack);

    void bingCoupon(Context ctx, String couponId, CallBack<BaseBean> callBack);

    void giftboxClick(String giftId, String partType, String partCount);
}
