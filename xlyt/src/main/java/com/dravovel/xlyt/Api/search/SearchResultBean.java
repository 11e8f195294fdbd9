/*
 * Holds a list of search results in con. Each searchResultItem carries a name, logo URL, provider
 * name and code, an int type, an id, a play URL and a parentId, all reached through plain getters
 * and setters.
 */
package com.dravovel.xlyt.Api.search;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class SearchResultBean extends BaseBean {
    private List<searchResultItem> con;

    public List<searchResultItem> getCon() {
        return con;
    }

    public void setCon(List<searchResultItem> con) {
        this.con = con;
    }
    public static class searchResultItem implements Serializable {
        private String name;
        private String logoUrl;
        private String providerName;
        /**
         * type is an int with no constants defined here. Nothing in this class ties which fields
         * are filled to type, so read each String as possibly null.
         */
        private int type;
        private String id;
        private String providerCode;
        private String playUrl;
        /**
         * parentId is a separate String from id, and no link between the two is checked here.
         */
        private String parentId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getProviderName() {
            return providerName;
        }

        public void setProviderName(String providerName) {
            this.providerName = providerName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProviderCode() {
            return providerCode;
        }

        public void setProviderCode(String providerCode) {
            this.providerCode = providerCode;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }
    }
}
