/*
 * Adds a single tag string to the fields inherited from BaseDetail.
 */
package com.calratra.radiopeanut.mvp.modle.info.detail;

public class ShopDetail extends BaseDetail {

    public String tag;

}
