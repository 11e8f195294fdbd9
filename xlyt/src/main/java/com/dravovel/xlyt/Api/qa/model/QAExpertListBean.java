/*
 * Carries a list of QAExpertBean records under con; the getter returns that same list, which is
 * null until set.
 */
package com.dravovel.xlyt.Api.qa.model;

import com.solvitor.sdk.net.BaseBean;

import java.util.List;

public class QAExpertListBean extends BaseBean {

    private List<QAExpertBean> con;

    public List<QAExpertBean> getCon() {
        return con;
    }

    public void setCon(List<QAExpertBean> con) {
        this.con = con;
    }

    public static class ConBean {
    }
}
