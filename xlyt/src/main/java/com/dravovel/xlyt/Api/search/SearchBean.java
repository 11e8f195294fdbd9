/*
 * Holds search keyword entries in con, each a key string paired with an int count. When never set,
 * count reads 0 and key reads null, and there is no other logic.
 */
package com.dravovel.xlyt.Api.search;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class SearchBean extends BaseBean {
    private List<searchItem> con;

    public List<searchItem> getCon() {
        return con;
    }

    public void setCon(List<searchItem> con) {
        this.con = con;
    }
    public static class searchItem implements Serializable {
        private String key;
        private int count;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
