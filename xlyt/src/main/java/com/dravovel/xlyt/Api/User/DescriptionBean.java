/*
 * Answer carrying BaseBean's fields plus an object holding one description string, read through
 * getObject().getDescription().
 */
package com.dravovel.xlyt.Api.User;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;

/**
 * A text of the app, such as the invitation or refund rules.
 */
public class DescriptionBean extends BaseBean {

    /**
     * There is no setter, so nothing in this code fills the field; until it is filled, getObject()
     * returns null and a caller must check before reading the description.
     */
    private Description object;

    public Description getObject() {
        return object;
    }

    public static class Description implements Serializable {
        private String description;

        public String getDescription() {
            return description;
        }
    }
}
