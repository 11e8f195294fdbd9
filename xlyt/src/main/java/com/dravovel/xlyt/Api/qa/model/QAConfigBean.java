/*
 * Wraps a list of configuration settings, each a numeric type paired with a String value.
 */
package com.dravovel.xlyt.Api.qa.model;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class QAConfigBean extends BaseBean {
    private List<ConBean> con;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    /** One setting: type 4 holds the platform's question price. */
    public static class ConBean implements Serializable {
        /**
         * An int, so an entry with no type set reads as 0.
         */
        private int type;
        /**
         * Kept as text whatever the setting, so numeric values need parsing by whoever reads them.
         */
        private String value;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
