/*
 * Holds one String, icon, which is read back through getIcon and has no setter here.
 */
package com.dravovel.xlyt.Api.User.bean;

import com.solvitor.sdk.net.BaseBean;

/**
 * Answer of an avatar upload: the new avatar's address.
 */
public class UpdateIconBean extends BaseBean {

    private String icon;

    public String getIcon() {
        return icon;
    }
}
