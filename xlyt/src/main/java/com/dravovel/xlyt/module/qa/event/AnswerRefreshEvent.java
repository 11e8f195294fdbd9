/*
 * Plain mutable holder of two int fields, answerAccount and type, set and read through getters and
 * setters; both start at 0.
 */
package com.dravovel.xlyt.module.qa.event;

public class AnswerRefreshEvent {

    private int answerAccount;
    private int type;

    public int getAnswerAccount() {
        return answerAccount;
    }

    public void setAnswerAccount(int answerAccount) {
        this.answerAccount = answerAccount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
