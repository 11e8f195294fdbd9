/*
 * Holds a page of red-packet history: a points total, its alias, a count, and the item list in
 * con. Each ReadpaperHistoryItem carries one packet's id, name, points, send count and creation
 * time. Both classes are plain holders without logic, so a list that was never set reads as null
 * rather than empty, and callers should check it before iterating.
 */
package com.dravovel.xlyt.Api.redpaper;

import com.solvitor.sdk.net.BaseBean;

import java.util.List;

public class RedpaperHistoryBean extends BaseBean {

    /**
     * integralTotal is a double while each item's integral is a String, so summing the items
     * yourself needs parsing.
     */
    private double integralTotal;
    private String integralAlias;
    /**
     * count is a separate field, and nothing here ties it to the size of con.
     */
    private int count;
    private List<ReadpaperHistoryItem> con;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getIntegralAlias() {
        return integralAlias;
    }

    public void setIntegralAlias(String integralAlias) {
        this.integralAlias = integralAlias;
    }

    public double getIntegralTotal() {
        return integralTotal;
    }

    public void setIntegralTotal(double integralTotal) {
        this.integralTotal = integralTotal;
    }

    public List<ReadpaperHistoryItem> getCon() {
        return con;
    }

    public void setCon(List<ReadpaperHistoryItem> con) {
        this.con = con;
    }

    public static class ReadpaperHistoryItem {

        private String integral;
        /**
         * redgiftbagId is an int, but RedpaperDao methods take it as a String, so convert it with
         * String.valueOf before passing it back.
         */
        private int redgiftbagId;
        private String sendNum;
        private String redgiftbagName;
        private String createTime;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public int getRedgiftbagId() {
            return redgiftbagId;
        }

        public void setRedgiftbagId(int redgiftbagId) {
            this.redgiftbagId = redgiftbagId;
        }

        public String getRedgiftbagName() {
            return redgiftbagName;
        }

        public void setRedgiftbagName(String redgiftbagName) {
            this.redgiftbagName = redgiftbagName;
        }

        public String getSendNum() {
            return sendNum;
        }

        public void setSendNum(String sendNum) {
            this.sendNum = sendNum;
        }
    }
}
