/*
 * Event with a single flag saying whether a layout should be shown.
 */
package com.dravovel.xlyt.module.play.topic;

public class EmptyDataEvent {

    private boolean showLayout;

    public boolean isShowLayout() {
        return showLayout;
    }

    public void setShowLayout(boolean showLayout) {
        this.showLayout = showLayout;
    }
}
