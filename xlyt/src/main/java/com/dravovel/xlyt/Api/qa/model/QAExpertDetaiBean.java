package com.dravovel.xlyt.Api.qa.model;

import com.solvitor.sdk.net.BaseBean;

/**
 * Response wrapper for one expert's detail, extending the list item with money totals.
 */
public class QAExpertDetaiBean extends BaseBean {

    private ExpertDetail object;

    public ExpertDetail getObject() {
        return object;
    }

    public void setObject(ExpertDetail object) {
        this.object = object;
    }

    /**
     * Adds balance and total amounts on top of the fields shared with expert list entries.
     */
    public static class ExpertDetail extends QAExpertBean {

        /**
         * Both amounts are ints, so any fractional value in the response cannot be held here.
         */
        private int balanceMoney;
        private int sumMoney;

        public int getBalanceMoney() {
            return balanceMoney;
        }

        public void setBalanceMoney(int balanceMoney) {
            this.balanceMoney = balanceMoney;
        }

        public int getSumMoney() {
            return sumMoney;
        }

        public void setSumMoney(int sumMoney) {
            this.sumMoney = sumMoney;
        }
    }

}
