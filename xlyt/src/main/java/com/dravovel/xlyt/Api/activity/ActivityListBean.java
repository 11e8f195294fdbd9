/*
 * Carries the list con of activity items, each an activityListItem of Strings plus the int type,
 * all stored and returned unchanged.
 */
package com.dravovel.xlyt.Api.activity;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ActivityListBean extends BaseBean {
    /**
     * Null until setCon runs, so callers must check it before iterating.
     */
    private List<activityListItem> con;

    public List<activityListItem> getCon() {
        return con;
    }

    public void setCon(List<activityListItem> con) {
        this.con = con;
    }
    public static class activityListItem implements Serializable {
        private String cover;
        private String title;
        private String startDate;
        private String endDate;
        /**
         * browseVolume is a String, not a number, so summing or sorting by it needs a conversion
         * first.
         */
        private String browseVolume;
        /**
         * type is an int with no range check and reads 0 when never set.
         */
        private int type;
        /**
         * The field and its accessors are named conent, getConent and setConent. Any code that
         * reads it must use those names exactly as written.
         */
        private String conent;
        private String id;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getBrowseVolume() {
            return browseVolume;
        }

        public void setBrowseVolume(String browseVolume) {
            this.browseVolume = browseVolume;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getConent() {
            return conent;
        }

        public void setConent(String conent) {
            this.conent = conent;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
