/*
 * Wraps one QARecommendBean question record in object, which stays null until setObject is called.
 */
package com.dravovel.xlyt.Api.qa.model;

import com.solvitor.sdk.net.BaseBean;

public class QADetailBean extends BaseBean {

    private QARecommendBean object;

    public QARecommendBean getObject() {
        return object;
    }

    public void setObject(QARecommendBean object) {
        this.object = object;
    }
}
