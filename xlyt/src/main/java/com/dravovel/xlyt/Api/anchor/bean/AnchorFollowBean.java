/*
 * Reply that adds a single focusIcon string to BaseBean.
 */
package com.dravovel.xlyt.Api.anchor.bean;

import com.solvitor.sdk.net.BaseBean;

public class AnchorFollowBean extends BaseBean {


    private String focusIcon;

    public String getFocusIcon() {
        return focusIcon;
    }

    public void setFocusIcon(String focusIcon) {
        this.focusIcon = focusIcon;
    }
}
