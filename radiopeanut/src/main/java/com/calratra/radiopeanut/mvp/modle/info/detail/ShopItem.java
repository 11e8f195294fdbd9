/*
 * A shop listing in which every field, price and ids included, is a string, so any arithmetic
 * needs parsing first.
 */
package com.calratra.radiopeanut.mvp.modle.info.detail;

public class ShopItem {

    public String id;
    public String title;
    public String cid;
    public String price;
    public String reprice;
    public String stat;
    public String image;
    public String link;
    public String sort;
    public String publish;
    public String created;
    public String userid;
}
