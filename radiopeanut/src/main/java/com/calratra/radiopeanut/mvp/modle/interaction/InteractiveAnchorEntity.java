package com.calratra.radiopeanut.mvp.modle.interaction;

/**
 * The anchor board answer (paged).
 */
public class InteractiveAnchorEntity {
    public String banner;
    public String data;

    public String getBanner() {
        return banner;
    }

    public String getData() {
        return data;
    }
}
