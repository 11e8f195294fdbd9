/*
 * Response body of GiftBoxApi.getCoupon; con carries the returned Coupon entries.
 */
package com.dravovel.xlyt.Api.giftbox;

import com.solvitor.sdk.net.BaseBean;

import java.util.List;

public class CouponBean extends BaseBean {


    private List<Coupon> con;

    public List<Coupon> getCon() {
        return con;
    }

    public void setCon(List<Coupon> con) {
        this.con = con;
    }
}
