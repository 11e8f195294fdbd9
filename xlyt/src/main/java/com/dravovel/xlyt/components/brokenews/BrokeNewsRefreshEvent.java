package com.dravovel.xlyt.components.brokenews;

/**
 * Posted after a report is published; type 0 tells the report lists to reload from the top.
 */
public class BrokeNewsRefreshEvent {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
