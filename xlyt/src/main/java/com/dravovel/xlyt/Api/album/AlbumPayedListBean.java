/*
 * Carries the list con of albums. Each ConBean holds columnName, columnId, logoUrl, listenNum, an
 * anchor list, amount, expireDate and two int status fields. Values are stored and returned as
 * set, and nothing derives or checks them.
 */
package com.dravovel.xlyt.Api.album;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class AlbumPayedListBean extends BaseBean {
    /**
     * Null until setCon runs, so callers must check it before iterating.
     */
    private List<ConBean> con;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }
    public static class ConBean implements Serializable {
        private String columnName;
        private int listenNum;
        /**
         * Holds AnchorpersonListEntity items from the radio package, the same type as
         * AlbumInfoBean.anchorpersonList. It is null until set.
         */
        private List<com.dravovel.xlyt.Api.radio.AnchorpersonListEntity> anchorpersonList;
        /**
         * amount is a double, so adding several amounts may leave binary rounding: three amounts
         * of 0.1 sum to 0.30000000000000004.
         */
        private double amount;
        private String logoUrl;
        /**
         * deleteStatus and status are separate ints, both 0 when never set. This class does not
         * tie one to the other.
         */
        private int deleteStatus;
        private int status;
        /**
         * expireDate is a String. Its counterpart in AlbumInfoBean is named expireTime, so the two
         * beans need different getters for that value.
         */
        private String expireDate;
        private String columnId;

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public int getListenNum() {
            return listenNum;
        }

        public void setListenNum(int listenNum) {
            this.listenNum = listenNum;
        }

        public List<com.dravovel.xlyt.Api.radio.AnchorpersonListEntity> getAnchorpersonList() {
            return anchorpersonList;
        }

        public void setAnchorpersonList(List<com.dravovel.xlyt.Api.radio.AnchorpersonListEntity> anchorpersonList) {
            this.anchorpersonList = anchorpersonList;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public int getDeleteStatus() {
            return deleteStatus;
        }

        public void setDeleteStatus(int deleteStatus) {
            this.deleteStatus = deleteStatus;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public String getColumnId() {
            return columnId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }
    }
}
