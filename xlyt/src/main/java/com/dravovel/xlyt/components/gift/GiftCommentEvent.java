/*
 * A plain holder for type and tag, 0 and null until set; what values they take is up to the code
 * that posts it.
 */
package com.dravovel.xlyt.components.gift;

import java.io.Serializable;

/**
 * Posted when the comments of a gift list must reload (type).
 */
public class GiftCommentEvent implements Serializable {

    private int type;
    private String tag;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
