/*
 * Holds the reply of the user trade-detail request: a total, its money unit and the list of
 * records, on top of the fields BaseBean supplies.
 */
package com.dravovel.xlyt.Api.User.account;

import com.solvitor.sdk.net.BaseBean;

import java.util.List;

public class RewardListBean extends BaseBean {


    /**
     * Whole number; reads 0 when the reply leaves it out.
     */
    private int totalTradeSum;
    private String moneyUnit;
    private List<RewardRecordBean> con;


    public String getMoneyUnit() {
        return moneyUnit;
    }

    public void setMoneyUnit(String moneyUnit) {
        this.moneyUnit = moneyUnit;
    }

    public int getTotalTradeSum() {
        return totalTradeSum;
    }

    public void setTotalTradeSum(int totalTradeSum) {
        this.totalTradeSum = totalTradeSum;
    }


    public List<RewardRecordBean> getCon() {
        return con;
    }

    public void setCon(List<RewardRecordBean> con) {
        this.con = con;
    }


}
