/*
 * Carries a change to a question to listeners: an int type for asked, paid or removed, and the
 * question as a QARecommendBean.
 */
package com.dravovel.xlyt.module.qa.event;

import java.io.Serializable;

/**
 * Posted when a question was asked, paid or removed.
 */
public class QuestionEvent implements Serializable {

    private int type;
    private com.dravovel.xlyt.Api.qa.model.QARecommendBean bean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public com.dravovel.xlyt.Api.qa.model.QARecommendBean getBean() {
        return bean;
    }

    public void setBean(com.dravovel.xlyt.Api.qa.model.QARecommendBean bean) {
        this.bean = bean;
    }
}
