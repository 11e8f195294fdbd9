/*
 * Recharge options with an agreement title and text, plus an int remain.
 */
package com.calratra.radiopeanut.mvp.modle.reward;

import java.util.List;

public class RechargeList {
    public String agreement_title;
    public String agreement;
    public List<RechargeItem> coins;
    public int remain;
}
