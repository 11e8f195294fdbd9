/*
 * Reply bean holding two lists of the same element type, con and anchorAccountList, each set and
 * read on its own. Every AnchorAccountListBean carries money fields kept as strings and a nested
 * list of AnchorAccountBean from the live package, so one entry can hold many accounts.
 */
package com.dravovel.xlyt.Api.gift;

import com.dravovel.xlyt.Api.live.mode.AnchorAccountBean;
import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class RewardTotalBean extends BaseBean {
    private List<AnchorAccountListBean> con;
    /**
     * Same type as con, but the class never copies between the two, so code must read whichever
     * list its reply fills.
     */
    private List<AnchorAccountListBean> anchorAccountList;

    public List<AnchorAccountListBean> getCon() {
        return con;
    }

    public void setCon(List<AnchorAccountListBean> con) {
        this.con = con;
    }

    public List<AnchorAccountListBean> getAnchorAccountList() {
        return anchorAccountList;
    }

    public void setAnchorAccountList(List<AnchorAccountListBean> anchorAccountList) {
        this.anchorAccountList = anchorAccountList;
    }
    public static class AnchorAccountListBean implements Serializable {
        private String moneyType;
        private String moneyName;
        /**
         * balance and summoney are strings, so any sum or comparison needs parsing first, and a
         * null or non-numeric value must be handled by the caller.
         */
        private String balance;
        private String summoney;
        /**
         * Null until set; the getter returns the stored list itself, not a copy.
         */
        private List<AnchorAccountBean> anchorAccountPo;
        private String anchorImg;
        private String anchorName;

        public String getMoneyType() {
            return moneyType;
        }

        public void setMoneyType(String moneyType) {
            this.moneyType = moneyType;
        }

        public String getMoneyName() {
            return moneyName;
        }

        public void setMoneyName(String moneyName) {
            this.moneyName = moneyName;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getSummoney() {
            return summoney;
        }

        public void setSummoney(String summoney) {
            this.summoney = summoney;
        }

        public List<AnchorAccountBean> getAnchorAccountPo() {
            return anchorAccountPo;
        }

        public void setAnchorAccountPo(List<AnchorAccountBean> anchorAccountPo) {
            this.anchorAccountPo = anchorAccountPo;
        }

        public String getAnchorImg() {
            return anchorImg;
        }

        public void setAnchorImg(String anchorImg) {
            this.anchorImg = anchorImg;
        }

        public String getAnchorName() {
            return anchorName;
        }

        public void setAnchorName(String anchorName) {
            this.anchorName = anchorName;
        }
    }

}
