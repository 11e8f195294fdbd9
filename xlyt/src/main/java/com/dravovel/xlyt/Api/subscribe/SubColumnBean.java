/*
 * Lists subscribed columns as a BaseBean result. Each ConBean holds the column's name, logo images
 * and anchorperson list, plus status and schedule strings. It also holds ids for programme, room,
 * column and broadcast, a play address and an interactiveModelType. The class only stores values,
 * and its getters return stored lists by reference.
 */
package com.dravovel.xlyt.Api.subscribe;

import com.dravovel.xlyt.Api.ImgListBean;
import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class SubColumnBean extends BaseBean {
    /**
     * Null until set. This is the only top-level field, so there is no total as in SubAlbumBean.
     */
    private List<ConBean> con;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }
    public static class ConBean implements Serializable {
        /**
         * The full name is used because only ImgListBean is imported. The returned list is this
         * field itself.
         */
        private List<com.dravovel.xlyt.Api.radio.AnchorpersonListEntity> anchorpersonList;
        private String columnName;
        /**
         * A list of images, not a single address as in SubAlbumBean.ConBean.pic.
         */
        private List<ImgListBean> columnLogo;
        /**
         * A String, not an int, so comparisons must match the text exactly.
         */
        private String resourceStatus;
        /**
         * startTime and endTime are Strings with no format checked here, so parse them before
         * comparing times.
         */
        private String startTime;
        private String endTime;
        /**
         * programId, columnRoomId, columnId and broadcastId are all Strings, so they are compared
         * as text and never parsed to numbers here.
         */
        private String programId;
        private String columnRoomId;
        private String columnId;
        private String broadcastId;
        private String playUrl;
        /**
         * An int, so an unset value reads as 0.
         */
        private int interactiveModelType;

        public List<com.dravovel.xlyt.Api.radio.AnchorpersonListEntity> getAnchorpersonList() {
            return anchorpersonList;
        }

        public void setAnchorpersonList(List<com.dravovel.xlyt.Api.radio.AnchorpersonListEntity> anchorpersonList) {
            this.anchorpersonList = anchorpersonList;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public List<ImgListBean> getColumnLogo() {
            return columnLogo;
        }

        public void setColumnLogo(List<ImgListBean> columnLogo) {
            this.columnLogo = columnLogo;
        }

        public String getResourceStatus() {
            return resourceStatus;
        }

        public void setResourceStatus(String resourceStatus) {
            this.resourceStatus = resourceStatus;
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

        public String getBroadcastId() {
            return broadcastId;
        }

        public void setBroadcastId(String broadcastId) {
            this.broadcastId = broadcastId;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public int getInteractiveModelType() {
            return interactiveModelType;
        }

        public void setInteractiveModelType(int interactiveModelType) {
            this.interactiveModelType = interactiveModelType;
        }
    }

}
