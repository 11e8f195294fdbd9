/*
 * Holds one gift as parsed: title, price text, id, count, animation and picture links, and im.
 */
package com.calratra.radiopeanut.mvp.modle.reward;

/**
 * A gift of the live rooms (picture, animation, price).
 */
public class Gift {
    public String title;
    public String price;
    public int id;
    public int giftCount;
    public String gif;
    public String image;
    public String im;
}
