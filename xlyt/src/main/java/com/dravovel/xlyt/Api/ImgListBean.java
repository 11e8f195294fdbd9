/*
 * Serializable holder of one picture's url and id, plus a screen rectangle that is left out of
 * serialization; each field has a plain getter and setter, and the no-argument constructor leaves
 * all three null.
 */
package com.dravovel.xlyt.Api;

import android.graphics.Rect;

import java.io.Serializable;

/**
 * One picture of a list (logos, covers, pictures of a post): its address, and the place on the
 * screen a preview zooms from.
 */
public class ImgListBean implements Serializable {

    private String url;
    private String id;
    /**
     * Transient, so Java serialization skips it: a copy made by serializing this bean reads back
     * with null bounds, and the rectangle has to be set again on that copy.
     */
    private transient Rect bounds;

    public ImgListBean() {
    }

    public ImgListBean(String url, String id) {
        this.url = url;
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }
}
