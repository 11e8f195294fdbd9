/*
 * Wraps a ranking list of anchors, each a Serializable item holding a nickname, icon and income as
 * Strings, kept in the order set with no sorting here.
 */
package com.dravovel.xlyt.Api.rank;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class AnchorRankBean extends BaseBean {
    private List<AnchorRankItem> con;

    public List<AnchorRankItem> getCon() {
        return con;
    }

    public void setCon(List<AnchorRankItem> con) {
        this.con = con;
    }
    public static class AnchorRankItem implements Serializable {
        private String nickName;
        private String icon;
        /**
         * income is text, so ranking by it as Strings would put "90" above "100"; parse to a
         * number before comparing.
         */
        private String income;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }
    }
}
