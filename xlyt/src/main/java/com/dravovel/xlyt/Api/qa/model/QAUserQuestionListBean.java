/*
 * Wraps a list of QARecommendBean entries, the same element type used by QARecommendListBean and
 * QAUserWatchListBean.
 */
package com.dravovel.xlyt.Api.qa.model;

import com.solvitor.sdk.net.BaseBean;

import java.util.List;

public class QAUserQuestionListBean extends BaseBean {
    private List<QARecommendBean> con;

    public List<QARecommendBean> getCon() {
        return con;
    }

    public void setCon(List<QARecommendBean> con) {
        this.con = con;
    }

}
