/*
 * Has getters but no setters, so these methods cannot fill the two fields. Unless something
 * outside sets them, both stay null.
 */
package com.dravovel.xlyt.Api.service;

import com.solvitor.sdk.net.BaseBean;

/**
 * The newest published version of the app and where its package is downloaded from.
 */
public class UpdateItem extends BaseBean {
    private String version;
    private String downloadUrl;

    public String getVersion() {
        return version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
