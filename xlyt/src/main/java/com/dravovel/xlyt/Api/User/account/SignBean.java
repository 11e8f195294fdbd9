/*
 * Reply bean of integralChange, holding the points value and its alias as strings next to the
 * BaseBean fields.
 */
package com.dravovel.xlyt.Api.User.account;

import com.solvitor.sdk.net.BaseBean;

public class SignBean extends BaseBean {

    /**
     * Kept as text, so arithmetic needs a parse first.
     */
    private String integral;
    private String integralAlias;


    public String getIntegralAlias() {
        return integralAlias;
    }

    public void setIntegralAlias(String integralAlias) {
        this.integralAlias = integralAlias;
    }


    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

}
