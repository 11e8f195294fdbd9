/*
 * Answer carrying BaseBean's fields plus one int flag, which is 0 until set.
 */
package com.dravovel.xlyt.Api.User;

import com.solvitor.sdk.net.BaseBean;

/**
 * Comment ban of a user: ifgag 1 when the user may not comment (des gives the reason).
 */
public class ForbidBean extends BaseBean {

    private int ifgag;

    public int getIfgag() {
        return ifgag;
    }

    public void setIfgag(int ifgag) {
        this.ifgag = ifgag;
    }
}
