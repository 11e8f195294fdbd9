/*
 * Carries the list con of welfare items. Each WelfareItem holds the int welfareStatus and text
 * fields, with getters and setters and no logic. startTime, endTime and createTime are kept as
 * Strings, so no date is parsed or checked here. Nothing ensures that startTime comes before
 * endTime.
 */
package com.dravovel.xlyt.Api.User.welfare;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class WelfareBean extends BaseBean {
    /**
     * Null until setCon runs, so callers must check it before iterating.
     */
    private List<WelfareItem> con;

    public List<WelfareItem> getCon() {
        return con;
    }

    public void setCon(List<WelfareItem> con) {
        this.con = con;
    }
    public static class WelfareItem implements Serializable {
        /**
         * welfareStatus is an int with no range check. It reads 0 when never set, so a 0 also
         * stands for an unset status.
         */
        private int welfareStatus;
        private String welfareId;
        private String adminIcon;
        private String adminName;
        private String createTime;
        private String broadcastName;
        private String welfareIcon;
        private String welfareName;
        /**
         * Both times are stored as given. Comparing them as Strings orders them correctly only if
         * they share one fixed-width format.
         */
        private String startTime;
        private String endTime;

        public int getWelfareStatus() {
            return welfareStatus;
        }

        public void setWelfareStatus(int welfareStatus) {
            this.welfareStatus = welfareStatus;
        }

        public String getWelfareId() {
            return welfareId;
        }

        public void setWelfareId(String welfareId) {
            this.welfareId = welfareId;
        }

        public String getAdminIcon() {
            return adminIcon;
        }

        public void setAdminIcon(String adminIcon) {
            this.adminIcon = adminIcon;
        }

        public String getAdminName() {
            return adminName;
        }

        public void setAdminName(String adminName) {
            this.adminName = adminName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getBroadcastName() {
            return broadcastName;
        }

        public void setBroadcastName(String broadcastName) {
            this.broadcastName = broadcastName;
        }

        public String getWelfareIcon() {
            return welfareIcon;
        }

        public void setWelfareIcon(String welfareIcon) {
            this.welfareIcon = welfareIcon;
        }

        public String getWelfareName() {
            return welfareName;
        }

        public void setWelfareName(String welfareName) {
            this.welfareName = welfareName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
