/*
 * Describes a list on top of BaseBean. con holds ZhiboItem entries of itemtype, id and name
 * strings, each with a plain getter and setter.
 */
package com.dravovel.xlyt.Api.zhibo;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ZhiboListBean extends BaseBean {
    /**
     * Null until set. The setter keeps the caller's list, so later edits to that list show up
     * here.
     */
    private List<ZhiboItem> con;

    public List<ZhiboItem> getCon() {
        return con;
    }

    public void setCon(List<ZhiboItem> con) {
        this.con = con;
    }
    public static class ZhiboItem implements Serializable {
        private String itemtype;
        private String id;
        private String name;

        public String getItemtype() {
            return itemtype;
        }

        public void setItemtype(String itemtype) {
            this.itemtype = itemtype;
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
    }
}
