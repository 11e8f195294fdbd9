/*
 * Holds a list of ClassifyItemBean entries, each a logo, a name and an int id.
 */
package com.dravovel.xlyt.Api.classify;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ClassificationBean extends BaseBean {
    private List<ClassifyItemBean> con;

    public List<ClassifyItemBean> getCon() {
        return con;
    }

    public void setCon(List<ClassifyItemBean> con) {
        this.con = con;
    }
    /**
     * Static and Serializable, so a single item can be handed around without its outer bean.
     */
    public static class ClassifyItemBean implements Serializable {
        private String logo;
        private String name;
        /**
         * Primitive int, so an entry whose id was never set reads 0, which cannot be told apart
         * from a real id of 0.
         */
        private int id;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
