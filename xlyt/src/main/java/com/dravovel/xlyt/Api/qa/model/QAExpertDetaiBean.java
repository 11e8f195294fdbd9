/*
 * Wraps a single ExpertDetail under object. ExpertDetail is a nested type that extends
 * QAExpertBean with money totals, a longer intro, a rating, a resolved count and an availability
 * status. Every member is a plain field with a pass-through getter and setter, so nothing here
 * checks or converts values.
 */
package com.dravovel.xlyt.Api.qa.model;

import com.solvitor.sdk.net.BaseBean;

public class QAExpertDetaiBean extends BaseBean {

    private ExpertDetail object;

    public ExpertDetail getObject() {
        return object;
    }

    public void setObject(ExpertDetail object) {
        this.object = object;
    }

    /**
     * Everything inherited from QAExpertBean comes along, so one instance serves wherever a
     * QAExpertBean is expected.
     */
    public static class ExpertDetail extends QAExpertBean {

        /**
         * Amounts of money, which may have a fractional part.
         */
        private double balanceMoney;
        private double sumMoney;
        private String detailIntro;
        /** Average rating of the expert's answers, 0 while unrated. */
        private double start_level;
        /**
         * Defaults to 0 until set, the same as a real count of zero.
         */
        private int resolveNum;
        /** Non-zero while the expert takes questions. */
        private int expertStatus;

        public double getBalanceMoney() {
            return balanceMoney;
        }

        public void setBalanceMoney(double balanceMoney) {
            this.balanceMoney = balanceMoney;
        }

        public double getSumMoney() {
            return sumMoney;
        }

        public void setSumMoney(double sumMoney) {
            this.sumMoney = sumMoney;
        }

        public String getDetailIntro() {
            return detailIntro;
        }

        public void setDetailIntro(String detailIntro) {
            this.detailIntro = detailIntro;
        }

        public double getStart_level() {
            return start_level;
        }

        public void setStart_level(double start_level) {
            this.start_level = start_level;
        }

        public int getResolveNum() {
            return resolveNum;
        }

        public void setResolveNum(int resolveNum) {
            this.resolveNum = resolveNum;
        }

        public int getExpertStatus() {
            return expertStatus;
        }

        /**
         * Any non-zero value, not only 1, counts as taking questions.
         */
        public void setExpertStatus(int expertStatus) {
            this.expertStatus = expertStatus;
        }
    }

}
