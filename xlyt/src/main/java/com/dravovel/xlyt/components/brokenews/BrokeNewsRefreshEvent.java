/*
 * A plain event holding type and action, both 0 until set; what values they take is up to the code
 * that posts and receives it.
 */
package com.dravovel.xlyt.components.brokenews;

import java.io.Serializable;

/**
 * Posted when a citizen report was published or removed, so the report lists reload (type).
 */
public class BrokeNewsRefreshEvent implements Serializable {

    private int type;
    private int action;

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
}
