/*
 * Models a reply listing TV resources: con holds TVResourceItem entries, each pairing a resource
 * id and name with an icon URL and a resource URL, all as strings. Its shape matches TVDemandBean,
 * but the field names differ.
 */
package com.dravovel.xlyt.Api.listen;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class TVResourceBean extends BaseBean {
    /**
     * Null until setCon runs; callers check it before iterating.
     */
    private List<TVResourceItem> con;

    public List<TVResourceItem> getCon() {
        return con;
    }

    public void setCon(List<TVResourceItem> con) {
        this.con = con;
    }
    public static class TVResourceItem implements Serializable {
        private String resourceUrl;
        private String resourceName;
        private String resourceIcon;
        /**
         * The id is a String, so matching two items by id needs equals rather than ==.
         */
        private String resourceId;

        public String getResourceUrl() {
            return resourceUrl;
        }

        public void setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
        }

        public String getResourceName() {
            return resourceName;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public String getResourceIcon() {
            return resourceIcon;
        }

        public void setResourceIcon(String resourceIcon) {
            this.resourceIcon = resourceIcon;
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }
    }
}
