/*
 * Wraps a single BrokeNewsBean in object; setCon writes that field and getObject reads it.
 */
package com.dravovel.xlyt.Api.brokenews;

import com.solvitor.sdk.net.BaseBean;

public class BrokeNewsDetailBean extends BaseBean {


    private BrokeNewsBean object;

    public BrokeNewsBean getObject() {
        return object;
    }

    public void setCon(BrokeNewsBean object) {
        this.object = object;
    }
}
