/*
 * Response body of InitDao.getSystemMenu. Its con list holds one SystemMenuItem per menu entry,
 * and each entry carries an id, a logo, a name, an int type and an int flag for the home page.
 * Accessors only store and return values, so any list may be null or empty when the reply has no
 * menu.
 */
package com.dravovel.xlyt.Api.init;

import com.solvitor.sdk.net.BaseBean;

import java.util.List;

public class SystemMenuBean extends BaseBean{
    private List<SystemMenuItem> con;

    public List<SystemMenuItem> getCon() {
        return con;
    }

    public void setCon(List<SystemMenuItem> con) {
        this.con = con;
    }

    /**
     * Static, so an item can be built on its own without an enclosing SystemMenuBean instance.
     */
    public static class SystemMenuItem{

        private String appMenuId;
        private String appMenuLogo;
        private String appMenuName;
        /**
         * A plain int whose values are not interpreted in this class; code that reads it decides
         * what each value means.
         */
        private int type;
        private int isHostpage; //是否在主页显示

        public String getAppMenuId() {
            return appMenuId;
        }

        public void setAppMenuId(String appMenuId) {
            this.appMenuId = appMenuId;
        }

        public String getAppMenuLogo() {
            return appMenuLogo;
        }

        public void setAppMenuLogo(String appMenuLogo) {
            this.appMenuLogo = appMenuLogo;
        }

        public String getAppMenuName() {
            return appMenuName;
        }

        public void setAppMenuName(String appMenuName) {
            this.appMenuName = appMenuName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Kept as an int rather than a boolean, so callers test it against numeric values.
         */
        public int getIsHostpage() {
            return isHostpage;
        }

        public void setIsHostpage(int isHostpage) {
            this.isHostpage = isHostpage;
        }
    }
}
