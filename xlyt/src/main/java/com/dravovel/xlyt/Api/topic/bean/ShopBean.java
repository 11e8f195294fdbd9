/*
 * Plain holder for one shopping entry: a long id, a cover image string and a link string. Each has
 * a getter and setter with no checks, so unset fields stay null or 0.
 */
package com.dravovel.xlyt.Api.topic.bean;

public class ShopBean {

    //链接地址
    private String linkUrl;
    //购物icon
    private String shoppingCover;
    //购物id
    private long shoppingId;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getShoppingCover() {
        return shoppingCover;
    }

    public void setShoppingCover(String shoppingCover) {
        this.shoppingCover = shoppingCover;
    }

    public long getShoppingId() {
        return shoppingId;
    }

    public void setShoppingId(long shoppingId) {
        this.shoppingId = shoppingId;
    }
}
