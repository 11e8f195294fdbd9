/*
 * Wraps a list of BrokeNewsBean items in con, which stays null until assigned.
 */
package com.dravovel.xlyt.Api.brokenews;

import com.solvitor.sdk.net.BaseBean;

import java.util.List;

public class BrokeNewsListBean extends BaseBean {


    private List<BrokeNewsBean> con;

    public List<BrokeNewsBean> getCon() {
        return con;
    }

    public void setCon(List<BrokeNewsBean> con) {
        this.con = con;
    }

}
