/*
 * One recharge option: id, an Android count, price text and title.
 */
package com.calratra.radiopeanut.mvp.modle.reward;

public class RechargeItem {
    public int id;
    public int android_num;
    public String price;
    public String title;
}
