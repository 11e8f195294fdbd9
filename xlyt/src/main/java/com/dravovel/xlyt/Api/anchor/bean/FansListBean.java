/*
 * Holds a list of FansBean rows, each with an icon, a nickName and a rewardTotal, all strings.
 */
package com.dravovel.xlyt.Api.anchor.bean;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class FansListBean extends BaseBean {
    private List<FansBean> con;

    public List<FansBean> getCon() {
        return con;
    }

    public void setCon(List<FansBean> con) {
        this.con = con;
    }
    public static class FansBean implements Serializable {
        private String icon;
        private String nickName;
        /**
         * rewardTotal is a String, not a number, so summing or sorting by it needs parsing first;
         * a plain string sort would put "10" before "9".
         */
        private String rewardTotal;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getRewardTotal() {
            return rewardTotal;
        }

        public void setRewardTotal(String rewardTotal) {
            this.rewardTotal = rewardTotal;
        }
    }
}
