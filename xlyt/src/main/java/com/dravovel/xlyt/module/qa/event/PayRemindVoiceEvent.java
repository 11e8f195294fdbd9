/*
 * Carries only an int type to listeners of the pay reminder. The type values are set by the
 * poster.
 */
package com.dravovel.xlyt.module.qa.event;

import java.io.Serializable;

/**
 * Posted when paid content stops at the end of its free part, so the pay reminder plays.
 */
public class PayRemindVoiceEvent implements Serializable {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
