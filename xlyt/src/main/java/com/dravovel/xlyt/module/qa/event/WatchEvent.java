/*
 * Carries only the id of the question that was paid for, so listeners can unlock that one
 * question.
 */
package com.dravovel.xlyt.module.qa.event;

import java.io.Serializable;

/**
 * Posted when the user paid to listen to a question.
 */
public class WatchEvent implements Serializable {

    private String questionId;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
