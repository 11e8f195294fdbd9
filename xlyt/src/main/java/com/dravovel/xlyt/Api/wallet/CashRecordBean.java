/*
 * Response for a user's cash details: the withdrawable amount, the minimum withdrawal, and a list
 * of cash entries. The top-level amounts are doubles, while each entry's cash is a String, so
 * comparing an entry with the totals needs a parse first.
 */
package com.dravovel.xlyt.Api.wallet;

import com.solvitor.sdk.net.BaseBean;

import java.util.List;

public class CashRecordBean extends BaseBean {
    private double withdrawCash;
    /**
     * Paired with withdrawCash. Nothing here compares the two, so any check that the withdrawable
     * amount reaches this minimum is left to callers.
     */
    private double withdrawMinCash;
    private List<CashListBean> cashList;

    public double getWithdrawCash() {
        return withdrawCash;
    }

    public void setWithdrawCash(double withdrawCash) {
        this.withdrawCash = withdrawCash;
    }

    public List<CashListBean> getCashList() {
        return cashList;
    }

    public double getWithdrawMinCash() {
        return withdrawMinCash;
    }

    public void setWithdrawMinCash(double withdrawMinCash) {
        this.withdrawMinCash = withdrawMinCash;
    }

    public void setCashList(List<CashListBean> cashList) {
        this.cashList = cashList;
    }

    /**
     * One cash movement, with every field held as a String. It is static, so it can be built
     * without an outer CashRecordBean instance.
     */
    public static class CashListBean {


        private String cash;
        private String cashInfo;
        private String cashType;
        private String createTime;
        private String objectId;
        private String objectName;

        public String getCashInfo() {
            return cashInfo;
        }

        public void setCashInfo(String cashInfo) {
            this.cashInfo = cashInfo;
        }

        public String getCashType() {
            return cashType;
        }

        public void setCashType(String cashType) {
            this.cashType = cashType;
        }

        public String getCash() {
            return cash;
        }

        /**
         * This setter writes the same cash field that getCash reads.
         */
        public void setCasth(String cash) {
            this.cash = cash;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getObjectId() {
            return objectId;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public String getObjectName() {
            return objectName;
        }

        public void setObjectName(String objectName) {
            this.objectName = objectName;
        }
    }
}
