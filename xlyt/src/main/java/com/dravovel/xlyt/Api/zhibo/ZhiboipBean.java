/*
 * Data holder adding a blacklisted flag and an ip string to the BaseBean fields, read and written
 * through plain getters and setters.
 */
package com.dravovel.xlyt.Api.zhibo;

import com.solvitor.sdk.net.BaseBean;

public class ZhiboipBean extends BaseBean {
    private boolean blacklisted;

    private String ip;

    public boolean isBlacklisted() {
        return blacklisted;
    }

    public void setBlacklisted(boolean blacklisted) {
        this.blacklisted = blacklisted;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

}
