package com.calratra.radiopeanut.mvp.modle.interaction;

/**
 * The posts page of an anchor (paged answer).
 */
public class AnchorHomeEntity {
    public String xcx_url;
    public String share_url;
    public String user;

    public String getUser() {
        return user;
    }
}
