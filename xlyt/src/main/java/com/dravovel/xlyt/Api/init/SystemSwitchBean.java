/*
 * Carries server switches as an ordered list of key/value string pairs rather than a map, so a
 * caller finds a switch by scanning getCon() for its key. Nothing here stops a key from appearing
 * twice, and in that case the scan order decides which match is used.
 */
package com.dravovel.xlyt.Api.init;

import com.solvitor.sdk.net.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Server switches as key/value pairs (KEY_GIFTBOX, KEY_ADVIEW, USER_LABEL, KEY_FORCE_UPLEVEL).
 */
public class SystemSwitchBean extends BaseBean {

    private List<ConBean> con;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    /** One switch. */
    public static class ConBean implements Serializable {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
