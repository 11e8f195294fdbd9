/*
 * Carries a single balance amount as a double, which reads as 0.0 whenever setBalance was never
 * called.
 */
package com.dravovel.xlyt.Api.qa.model;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class PayNoticeBean extends BaseBean {
    private double balance;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
