/*
 * Holds a list of column entries, each with a play URL, a name, a list of logos, an int interval
 * and three string ids. Nothing is derived or checked; getters hand back exactly the references
 * the setters stored.
 */
package com.dravovel.xlyt.Api.anchor.bean;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class AnchorColumnInfo extends BaseBean {
    /**
     * getCon returns null, not an empty list, when setCon was never called, so iterating it
     * directly can throw.
     */
    private List<ConBean> con;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }
    /**
     * Static and Serializable, so an entry can be created and passed on without an outer
     * AnchorColumnInfo; serializing it also writes the logoList elements, which are Serializable
     * too.
     */
    public static class ConBean implements Serializable {
        private String columnId;

        private String broadcastPlayUrl;
        private String columnName;
        private List<LogoListBean> logoList;
        /**
         * Primitive int, so it reads 0 when never set, and 0 cannot be told apart from a real
         * value of 0; no unit or range is enforced here.
         */
        private int interval;
        private String broadcastId;
        private String programId;

        public String getBroadcastPlayUrl() {
            return broadcastPlayUrl;
        }

        public void setBroadcastPlayUrl(String broadcastPlayUrl) {
            this.broadcastPlayUrl = broadcastPlayUrl;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public List<LogoListBean> getLogoList() {
            return logoList;
        }

        /**
         * Stores the caller's list itself rather than a copy, so later changes the caller makes to
         * that list show through getLogoList.
         */
        public void setLogoList(List<LogoListBean> logoList) {
            this.logoList = logoList;
        }

        public int getInterval() {
            return interval;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public String getBroadcastId() {
            return broadcastId;
        }

        public void setBroadcastId(String broadcastId) {
            this.broadcastId = broadcastId;
        }

        public String getProgramId() {
            return programId;
        }

        public void setProgramId(String programId) {
            this.programId = programId;
        }

        public String getColumnId() {
            return columnId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }
    }

    /**
     * Wraps one url string per logo; the value is kept exactly as set.
     */
    public static class LogoListBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
