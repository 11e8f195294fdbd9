/*
 * Response holding the points rules as a list of ConBean. Each entry has a rule text, a type
 * string and an int amount, and WalletApi.getScoreRule parses its result into this class.
 */
package com.dravovel.xlyt.Api.wallet;

import com.solvitor.sdk.net.BaseBean;

import java.util.List;

public class ScoreRuleBean extends BaseBean {

    private List<ConBean> con;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    public static class ConBean {


        private String integralRule;
        private String integralType;
        /**
         * The only numeric field of an entry. Its accessors use the same spelling: getIntrgralNum
         * and setIntrgralNum.
         */
        private int intrgralNum;

        public String getIntegralRule() {
            return integralRule;
        }

        public void setIntegralRule(String integralRule) {
            this.integralRule = integralRule;
        }

        public String getIntegralType() {
            return integralType;
        }

        public void setIntegralType(String integralType) {
            this.integralType = integralType;
        }

        public int getIntrgralNum() {
            return intrgralNum;
        }

        public void setIntrgralNum(int intrgralNum) {
            this.intrgralNum = intrgralNum;
        }
    }
}
