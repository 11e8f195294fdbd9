/*
 * Models a reply listing on-demand TV items; the list sits in con, and each TVDemandItem holds an
 * id, a name, a logo URL and a play URL, all as strings.
 */
package com.dravovel.xlyt.Api.listen;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class TVDemandBean extends BaseBean {
    /**
     * Null until setCon runs, so callers check it before iterating.
     */
    private List<TVDemandItem> con;

    public List<TVDemandItem> getCon() {
        return con;
    }

    public void setCon(List<TVDemandItem> con) {
        this.con = con;
    }
    /**
     * Serializable, so a single item can be written out and read back on its own, apart from the
     * reply.
     */
    public static class TVDemandItem implements Serializable {
        private String playUrl;
        private String id;
        private String name;
        private String logoUrl;

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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
    }
}
