package com.dravovel.xlyt.Api.service;

import com.solvitor.sdk.net.BaseBean;

/**
 * The newest published version of the app and where its package is downloaded.
 */
public class UpdateItem extends BaseBean {
    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
