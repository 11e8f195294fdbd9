/*
 * Wraps a list of category entries, each a Serializable ConBean whose type, classifyId and
 * classifyName are all kept as Strings.
 */
package com.dravovel.xlyt.Api.qa.model;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class QAClassifyListBean extends BaseBean {
    private List<ConBean> con;

    /**
     * Hands back the stored list itself rather than a copy, so edits through it change this bean;
     * null until setCon runs.
     */
    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }
    public static class ConBean implements Serializable {
        /**
         * type is a String here, unlike the int type in QAConfigBean.ConBean, so compare it with
         * equals, not ==.
         */
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
        private String classifyId;
        private String classifyName;

        public String getClassifyId() {
            return classifyId;
        }

        public void setClassifyId(String classifyId) {
            this.classifyId = classifyId;
        }

        public String getClassifyName() {
            return classifyName;
        }

        public void setClassifyName(String classifyName) {
            this.classifyName = classifyName;
        }

    }
}
