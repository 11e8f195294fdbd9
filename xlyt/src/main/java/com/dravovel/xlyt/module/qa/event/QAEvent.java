/*
 * Bundles what a paid question's order step needs into one posted object. This covers the question
 * id, the charge type, the order number and an AlipayOrderBean. Every field is null until its
 * setter runs. type is a String, so listeners must compare it with equals, not ==.
 */
package com.dravovel.xlyt.module.qa.event;

import java.io.Serializable;

/**
 * Posted with an order of a paid question (to pay or to listen).
 */
public class QAEvent implements Serializable {

    private String type;
    private String questionId;
    private String chargeType;
    private String orderNo;
    private com.dravovel.xlyt.Api.qa.model.AlipayOrderBean alipayOrderBean;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public com.dravovel.xlyt.Api.qa.model.AlipayOrderBean getAlipayOrderBean() {
        return alipayOrderBean;
    }

    public void setAlipayOrderBean(com.dravovel.xlyt.Api.qa.model.AlipayOrderBean alipayOrderBean) {
        this.alipayOrderBean = alipayOrderBean;
    }
}
