/*
 * Describes one column as a single ConBean under object rather than a list: its name and title, a
 * praise count, a room base number, a video status, a video URL, a play URL and nextChangeTime.
 * The counts and nextChangeTime are ints that read 0 when never set.
 */
package com.dravovel.xlyt.Api.live.mode;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ProgramColumnInfo extends BaseBean {
    /**
     * A single object, null until setObject runs, so callers check it before reading any field.
     */
    private ConBean object;

    public ConBean getObject() {
        return object;
    }

    public void setObject(ConBean object) {
        this.object = object;
    }

    public static class ConBean implements Serializable {
        private int nextChangeTime;
        private int praiseNum;
        private String columnName;
        private String columnTitle;
        /**
         * A string code, so it is compared with equals; it is null when never set.
         */
        private String videoStatus;
        private int roomBaseNum;
        /**
         * videoUrl and playUrl are separate fields, so a caller picks one as needed; either may be
         * null by itself.
         */
        private String videoUrl;
        private String playUrl;

        public int getNextChangeTime() {
            return nextChangeTime;
        }

        public void setNextChangeTime(int nextChangeTime) {
            this.nextChangeTime = nextChangeTime;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnTitle() {
            return columnTitle;
        }

        public void setColumnTitle(String columnTitle) {
            this.columnTitle = columnTitle;
        }

        public String getVideoStatus() {
            return videoStatus;
        }

        public void setVideoStatus(String videoStatus) {
            this.videoStatus = videoStatus;
        }

        public int getRoomBaseNum() {
            return roomBaseNum;
        }

        public void setRoomBaseNum(int roomBaseNum) {
            this.roomBaseNum = roomBaseNum;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }
    }
}
