/*
 * Has no constructor, so whoever posts it sets id and money directly on the new instance.
 */
package com.calratra.radiopeanut.event;

/**
 * 兑换会员
 */
public class BuyEvent {
    public int id;
    public int money;
}
