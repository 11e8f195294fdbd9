/*
 * Unlike the classes in the events package, this one is not Serializable; it holds one flag, which
 * is false unless the sender calls setRefresh(true).
 */
package com.dravovel.xlyt.module.anchor.info.dynamic;

/**
 * Posted when an anchor publishes a new dynamic; refresh tells the anchor page to reload its list.
 */
public class DynamicRefreshEvent {
    private boolean refresh;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
