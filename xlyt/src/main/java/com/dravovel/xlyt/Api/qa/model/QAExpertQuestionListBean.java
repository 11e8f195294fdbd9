/*
 * Holds one list of QARecommendBean entries together with two int counters, count and
 * answeredCount, that default to 0.
 */
package com.dravovel.xlyt.Api.qa.model;

import com.solvitor.sdk.net.BaseBean;

import java.util.List;

public class QAExpertQuestionListBean extends BaseBean {
    private List<QARecommendBean> con;
    /**
     * Set independently of con, so count need not equal con.size(); neither setter checks the
     * other.
     */
    private int count;
    private int answeredCount;

    public List<QARecommendBean> getCon() {
        return con;
    }

    public void setCon(List<QARecommendBean> con) {
        this.con = con;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getAnsweredCount() {
        return answeredCount;
    }

    public void setAnsweredCount(int answeredCount) {
        this.answeredCount = answeredCount;
    }

}
