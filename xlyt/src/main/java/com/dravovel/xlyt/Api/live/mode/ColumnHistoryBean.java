/*
 * Describes a broadcast and its programme list: top-level fields give the broadcast's id and name,
 * its interactive model type and an ifShow number, while con lists ColumnBean programmes. Each
 * programme carries its time window and date, its programme, column and room ids, a play URL, a
 * type code, an anchor list and a logo list. The two list element types come from other packages
 * and are written with full names instead of imports.
 */
package com.dravovel.xlyt.Api.live.mode;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ColumnHistoryBean extends BaseBean {
    private List<ColumnBean> con;
    /**
     * Kept as a string code, so it is compared with equals.
     */
    private String interactiveModelType;
    private String broadcastName;
    private String broadcastId;
    /**
     * An int, 0 when never set, so an absent value reads the same as 0.
     */
    private int ifShow;

    public List<ColumnBean> getCon() {
        return con;
    }

    public void setCon(List<ColumnBean> con) {
        this.con = con;
    }

    public String getInteractiveModelType() {
        return interactiveModelType;
    }

    public void setInteractiveModelType(String interactiveModelType) {
        this.interactiveModelType = interactiveModelType;
    }

    public String getBroadcastName() {
        return broadcastName;
    }

    public void setBroadcastName(String broadcastName) {
        this.broadcastName = broadcastName;
    }

    public String getBroadcastId() {
        return broadcastId;
    }

    public void setBroadcastId(String broadcastId) {
        this.broadcastId = broadcastId;
    }

    public int getIfShow() {
        return ifShow;
    }

    public void setIfShow(int ifShow) {
        this.ifShow = ifShow;
    }
    public static class ColumnBean implements Serializable {
        /**
         * An int code, 0 when never set.
         */
        private int programType;
        /**
         * Start and end times are text in whatever form the server sends; they must be parsed
         * before any time arithmetic, and programDate is kept apart from them.
         */
        private String startTime;
        private String endTime;
        private String programId;
        /**
         * Element type from the radio package, one entry for each anchor of the programme.
         */
        private List<com.dravovel.xlyt.Api.radio.AnchorpersonListEntity> anchorpersonList;
        /**
         * Element type from the Api package; the list holds the programme's logo images.
         */
        private List<com.dravovel.xlyt.Api.ImgListBean> logoList;
        private String programName;
        /**
         * columnRoomId and columnId are two separate strings, so one cannot stand in for the
         * other.
         */
        private String columnRoomId;
        private String columnId;
        /**
         * Each programme entry carries its own play URL, so each history item can be played by
         * itself.
         */
        private String playUrl;
        private String programDate;

        public int getProgramType() {
            return programType;
        }

        public void setProgramType(int programType) {
            this.programType = programType;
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

        public String getProgramId() {
            return programId;
        }

        public void setProgramId(String programId) {
            this.programId = programId;
        }

        public List<com.dravovel.xlyt.Api.radio.AnchorpersonListEntity> getAnchorpersonList() {
            return anchorpersonList;
        }

        public void setAnchorpersonList(List<com.dravovel.xlyt.Api.radio.AnchorpersonListEntity> anchorpersonList) {
            this.anchorpersonList = anchorpersonList;
        }

        public List<com.dravovel.xlyt.Api.ImgListBean> getLogoList() {
            return logoList;
        }

        public void setLogoList(List<com.dravovel.xlyt.Api.ImgListBean> logoList) {
            this.logoList = logoList;
        }

        public String getProgramName() {
            return programName;
        }

        public void setProgramName(String programName) {
            this.programName = programName;
        }

        public String getColumnRoomId() {
            return columnRoomId;
        }

        public void setColumnRoomId(String columnRoomId) {
            this.columnRoomId = columnRoomId;
        }

        public String getColumnId() {
            return columnId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getProgramDate() {
            return programDate;
        }

        public void setProgramDate(String programDate) {
            this.programDate = programDate;
        }
    }

}
