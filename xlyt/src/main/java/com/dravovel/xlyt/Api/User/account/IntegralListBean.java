/*
 * Serializable list of point records, each holding its text, creation time, amount and id as
 * strings. Unlike the answer beans beside it, this class does not extend BaseBean, so it carries
 * no BaseBean fields.
 */
package com.dravovel.xlyt.Api.User.account;

import java.io.Serializable;
import java.util.List;

public class IntegralListBean implements Serializable {
    /**
     * Null until set; a caller must check it before iterating.
     */
    private List<Integral> integralList;

    public List<Integral> getIntegralList() {
        return integralList;
    }

    public void setIntegralList(List<Integral> integralList) {
        this.integralList = integralList;
    }
    public static class Integral implements Serializable {
        private String integralContent;
        private String createTime;
        /**
         * The amount is text, so turning it into a number with Integer.parseInt throws
         * NumberFormatException on null or non-numeric text, and a sign such as "+5" is accepted
         * while "5.0" is not.
         */
        private String integral;
        private String id;

        public String getIntegralContent() {
            return integralContent;
        }

        public void setIntegralContent(String integralContent) {
            this.integralContent = integralContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
