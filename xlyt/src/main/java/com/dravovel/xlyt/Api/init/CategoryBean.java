/*
 * InitApi.getCategoryList names this class as the type its reply for a channelId is read into.
 * Besides the category list in con, the reply carries a play URL and an interactive model type as
 * top-level strings, and both stay null when not set.
 */
package com.dravovel.xlyt.Api.init;

import com.solvitor.sdk.net.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Categories of a channel (radio or live).
 */
public class CategoryBean extends BaseBean {

    /**
     * Null until setCon runs, so check for null before iterating.
     */
    private List<ConBean> con;
    private String broadcastPlayUrl;
    private String interactiveModelType;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    public String getBroadcastPlayUrl() {
        return broadcastPlayUrl;
    }

    public void setBroadcastPlayUrl(String broadcastPlayUrl) {
        this.broadcastPlayUrl = broadcastPlayUrl;
    }

    public String getInteractiveModelType() {
        return interactiveModelType;
    }

    public void setInteractiveModelType(String interactiveModelType) {
        this.interactiveModelType = interactiveModelType;
    }

    /** One category. */
    public static class ConBean implements Serializable {
        /**
         * An int declared apart from the other fields. A new ConBean reads 0, and the class gives
         * its values no meaning.
         */
        private int categoryType;

        public int getCategoryType() {
            return categoryType;
        }

        public void setCategoryType(int categoryType) {
            this.categoryType = categoryType;
        }

        private String categoryId;
        private String categoryName;

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}
