/*
 * Carries two String values, alipayOrderNo and id, the same pair AlipayOrderBean declares, without
 * the other six fields that class adds.
 */
package com.dravovel.xlyt.Api.qa.model;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ReplyResultBean extends BaseBean {
    private String alipayOrderNo;
    private String id;

    public String getAlipayOrderNo() {
        return alipayOrderNo;
    }

    public void setAlipayOrderNo(String alipayOrderNo) {
        this.alipayOrderNo = alipayOrderNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
