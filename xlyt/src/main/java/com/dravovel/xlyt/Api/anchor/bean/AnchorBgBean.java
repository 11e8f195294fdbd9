/*
 * Carries a single string payload in its object field, with no parsing or validation of what it
 * holds.
 */
package com.dravovel.xlyt.Api.anchor.bean;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class AnchorBgBean extends BaseBean {
    private String object;

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

}
