/*
 * Carries a list of discovery-page entries, each a ConBean of plain strings: type, status, title,
 * play URL and user name. A caller walks getCon() and decides from each entry's status whether to
 * show it, so a null list or a null status is the caller's case to handle.
 */
package com.dravovel.xlyt.Api.init;

import com.solvitor.sdk.net.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Entries of the discovery page and whether each is shown (status "1").
 */
public class SwitchBean extends BaseBean {

    private List<ConBean> con;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    /** One entry. */
    public static class ConBean implements Serializable {

        private String type;
        /**
         * Status is text, not a flag: "1".equals(status) is false for a null status, so under that
         * test an entry without a status stays hidden.
         */
        private String status;
        private String title;
        private String playUrl;
        private String userName;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
