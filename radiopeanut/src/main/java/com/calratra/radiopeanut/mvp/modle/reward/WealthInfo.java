/*
 * Wraps a single coin amount, kept as a string rather than a number.
 */
package com.calratra.radiopeanut.mvp.modle.reward;

public class WealthInfo {
    /**
     * "coin": "0",     //可用货币
     * */

    public String coin;

}
