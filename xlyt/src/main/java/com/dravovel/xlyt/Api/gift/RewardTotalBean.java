package com.dravovel.xlyt.Api.gift;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class RewardTotalBean extends BaseBean {
    private List<AnchorAccountListBean> con;
    private String anchorAccountList;

    public List<AnchorAccountListBean> getCon() {
        return con;
    }

    public void setCon(List<AnchorAccountListBean> con) {
        this.con = con;
    }

    public String getAnchorAccountList() {
        return anchorAccountList;
    }

    public void setAnchorAccountList(String anchorAccountList) {
        this.anchorAccountList = anchorAccountList;
    }
    public static class AnchorAccountListBean implements Serializable {
        private String moneyType;
        private String moneyName;
        private double balance;
        private String summoney;
        private List<AnchorAccountPoBean> anchorAccountPo;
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

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public String getSummoney() {
            return summoney;
        }

        public void setSummoney(String summoney) {
            this.summoney = summoney;
        }

        public List<AnchorAccountPoBean> getAnchorAccountPo() {
            return anchorAccountPo;
        }

        public void setAnchorAccountPo(List<AnchorAccountPoBean> anchorAccountPo) {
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

    public static class AnchorAccountPoBean implements Serializable {
    }
}
