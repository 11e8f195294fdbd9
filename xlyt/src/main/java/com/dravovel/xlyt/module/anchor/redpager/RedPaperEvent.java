/*
 * Holds one mutable refresh flag, which stays false until setRefresh changes it.
 */
package com.dravovel.xlyt.module.anchor.redpager;

public class RedPaperEvent {
    private boolean isRefresh = false;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
