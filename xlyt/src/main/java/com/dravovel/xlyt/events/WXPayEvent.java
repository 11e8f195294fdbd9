/*
 * Holds only the int result code; an event built without setType reads 0, which is the paid value.
 */
package com.dravovel.xlyt.events;

import java.io.Serializable;

/**
 * Posted with the result of a WeChat payment (type: 0 paid, else not).
 */
public class WXPayEvent implements Serializable {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
