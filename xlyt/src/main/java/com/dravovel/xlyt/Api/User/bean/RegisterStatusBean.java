/*
 * A registration-status reply: BaseBean's fields plus one int, object, which is 0 until set.
 */
package com.dravovel.xlyt.Api.User.bean;

import com.solvitor.sdk.net.BaseBean;

public class RegisterStatusBean extends BaseBean {
    private int object;

    public int getObject() {
        return object;
    }

    public void setObject(int object) {
        this.object = object;
    }
}
