/*
 * Describes a list of items on top of BaseBean. con holds ZhiBoInfoItem entries, each with pic,
 * name, frequency, id and playUrl strings, stored and returned as given with no checks.
 */
package com.dravovel.xlyt.Api.zhibo;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ZhiBoInfoBean extends BaseBean {
    /**
     * Null until set, so callers must check for null before iterating.
     */
    private List<ZhiBoInfoItem> con;

    public List<ZhiBoInfoItem> getCon() {
        return con;
    }

    public void setCon(List<ZhiBoInfoItem> con) {
        this.con = con;
    }
    public static class ZhiBoInfoItem implements Serializable {
        private String pic;
        private String name;
        /**
         * frequency is kept as a String, so numeric use needs parsing.
         */
        private String frequency;
        private String id;
        /**
         * playUrl is stored unchecked; a null value stays null.
         */
        private String playUrl;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFrequency() {
            return frequency;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }
    }
}
