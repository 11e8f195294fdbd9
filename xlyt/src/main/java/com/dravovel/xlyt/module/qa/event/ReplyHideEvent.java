/*
 * Carries one boolean, isContentEmpty, which stays false until setContentEmpty changes it.
 */
package com.dravovel.xlyt.module.qa.event;

public class ReplyHideEvent {

    private boolean isContentEmpty;

    public boolean isContentEmpty() {
        return isContentEmpty;
    }

    public void setContentEmpty(boolean contentEmpty) {
        isContentEmpty = contentEmpty;
    }
}
