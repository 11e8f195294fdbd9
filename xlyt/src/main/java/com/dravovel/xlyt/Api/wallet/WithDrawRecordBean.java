/*
 * Describes withdrawal records on top of BaseBean. Each ConBean in con holds one record's amount,
 * status and time, stored and returned as given.
 */
package com.dravovel.xlyt.Api.wallet;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class WithDrawRecordBean extends BaseBean {
    private List<ConBean> con;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }
    public static class ConBean implements Serializable {
        /**
         * The amount is text, not a number, so it must be parsed before any arithmetic.
         */
        private String withdrawalCash;
        /**
         * An int that defaults to 0, so an unset status reads as 0.
         */
        private int withdrawalStatus;
        private String withdrawalTime;

        public String getWithdrawalCash() {
            return withdrawalCash;
        }

        public void setWithdrawalCash(String withdrawalCash) {
            this.withdrawalCash = withdrawalCash;
        }

        public int getWithdrawalStatus() {
            return withdrawalStatus;
        }

        public void setWithdrawalStatus(int withdrawalStatus) {
            this.withdrawalStatus = withdrawalStatus;
        }

        public String getWithdrawalTime() {
            return withdrawalTime;
        }

        public void setWithdrawalTime(String withdrawalTime) {
            this.withdrawalTime = withdrawalTime;
        }
    }
}
