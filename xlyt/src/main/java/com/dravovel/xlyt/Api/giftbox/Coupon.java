/*
 * Bean that extends BaseBean and stores one coupon's id, title, text, use rule and validity range
 * as strings. No method does more than read or write its field.
 */
package com.dravovel.xlyt.Api.giftbox;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class Coupon extends BaseBean {
    private String id;
    private String content;
    private String useRule;
    /**
     * Start and end dates stay raw strings with no parsing or ordering check, so code comparing
     * them with today must parse them itself and handle null.
     */
    private String effectiveStartDate;
    private String effectiveEndDate;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUseRule() {
        return useRule;
    }

    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }

    public String getEffectiveStartDate() {
        return effectiveStartDate;
    }

    public void setEffectiveStartDate(String effectiveStartDate) {
        this.effectiveStartDate = effectiveStartDate;
    }

    public String getEffectiveEndDate() {
        return effectiveEndDate;
    }

    public void setEffectiveEndDate(String effectiveEndDate) {
        this.effectiveEndDate = effectiveEndDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
