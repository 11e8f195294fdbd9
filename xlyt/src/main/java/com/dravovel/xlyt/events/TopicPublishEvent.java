/*
 * Carries two int codes and a showLayout flag, with storage only. type and action are independent
 * ints with no set range, and showLayout stays false unless the sender sets it.
 */
package com.dravovel.xlyt.events;

import java.io.Serializable;

/**
 * Posted when a topic or vote was published or removed (type).
 */
public class TopicPublishEvent implements Serializable {

    private int type;
    private int action;
    private boolean showLayout;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public boolean isShowLayout() {
        return showLayout;
    }

    public void setShowLayout(boolean showLayout) {
        this.showLayout = showLayout;
    }
}
