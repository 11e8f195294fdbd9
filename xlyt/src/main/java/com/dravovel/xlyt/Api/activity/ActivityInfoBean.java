/*
 * Reply to the sign-up status request, adding two flags on top of BaseBean.
 */
package com.dravovel.xlyt.Api.activity;

import com.solvitor.sdk.net.BaseBean;

public class ActivityInfoBean extends BaseBean {

    /**
     * Both flags are strings, so compare them with "0" or "1" rather than with ints. Either one
     * stays null if it is never set.
     */
    private String ifCanSignUp; // 0 不能报名 1 可以报名
    private String ifUserSignUp; // 0 未报名 1 已报名


    public String getIfCanSignUp() {
        return ifCanSignUp;
    }

    public void setIfCanSignUp(String ifCanSignUp) {
        this.ifCanSignUp = ifCanSignUp;
    }

    public String getIfUserSignUp() {
        return ifUserSignUp;
    }

    public void setIfUserSignUp(String ifUserSignUp) {
        this.ifUserSignUp = ifUserSignUp;
    }
}
