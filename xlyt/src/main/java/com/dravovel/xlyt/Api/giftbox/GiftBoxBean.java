/*
 * Response body of GiftBoxApi.getGiftBox; con carries the returned GiftBox entries.
 */
package com.dravovel.xlyt.Api.giftbox;

import com.solvitor.sdk.net.BaseBean;

import java.util.List;

public class GiftBoxBean extends BaseBean {


    private List<GiftBox> con;

    public List<GiftBox> getCon() {
        return con;
    }

    public void setCon(List<GiftBox> con) {
        this.con = con;
    }
}
