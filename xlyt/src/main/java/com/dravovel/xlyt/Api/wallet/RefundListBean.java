/*
 * Describes a list of refund applications on top of BaseBean. Each ConBean in con holds one
 * application: its type code and name, time, amount, status, failure reason and qaId. Every member
 * only stores and returns what it is given.
 */
package com.dravovel.xlyt.Api.wallet;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class RefundListBean extends BaseBean {
    /**
     * Null until set; nothing here replaces it with an empty list.
     */
    private List<ConBean> con;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }
    public static class ConBean implements Serializable {
        private String applyTypeName;
        private String applyTime;
        /**
         * money is a double, so sums use binary floating point: 0.1 + 0.2 gives
         * 0.30000000000000004, and exact totals need BigDecimal or rounding.
         */
        private double money;
        private String failReason;
        private String applyType;
        private String qaId;
        /**
         * applyStatus is a String, unlike the int withdrawalStatus in WithDrawRecordBean, so
         * status checks must compare text with equals, not ==.
         */
        private String applyStatus;

        public String getApplyTypeName() {
            return applyTypeName;
        }

        public void setApplyTypeName(String applyTypeName) {
            this.applyTypeName = applyTypeName;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getFailReason() {
            return failReason;
        }

        public void setFailReason(String failReason) {
            this.failReason = failReason;
        }

        public String getApplyType() {
            return applyType;
        }

        public void setApplyType(String applyType) {
            this.applyType = applyType;
        }

        public String getQaId() {
            return qaId;
        }

        public void setQaId(String qaId) {
            this.qaId = qaId;
        }

        public String getApplyStatus() {
            return applyStatus;
        }

        public void setApplyStatus(String applyStatus) {
            this.applyStatus = applyStatus;
        }
    }
}
