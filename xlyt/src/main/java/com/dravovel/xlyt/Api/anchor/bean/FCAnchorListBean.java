/*
 * Carries a list of ConBean entries, each giving an anchor's nickName, profile, icon and anchorId
 * as plain strings with no checks.
 */
package com.dravovel.xlyt.Api.anchor.bean;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class FCAnchorListBean extends BaseBean {
    private List<ConBean> con;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    /**
     * Uses anchorId where AnchorListBean.AnchorBean uses anchorpersonId, and nickName and icon
     * where that bean uses anchorpersonName and anchorpersonPic, so code moving data between the
     * two must map the names itself.
     */
    public static class ConBean implements Serializable {
        private String nickName;
        /**
         * profile is kept exactly as given; no length limit or trimming applies.
         */
        private String profile;
        private String icon;
        private String anchorId;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(String anchorId) {
            this.anchorId = anchorId;
        }
    }
}
