/*
 * Holds one page of the anchor board answer: error_code and error_msg, max_id and total, the
 * banner list as FocusImage items and the anchors as AnchorEntity items.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

import java.util.List;

/**
 * The answer of the anchor board (interaction/anchor): its banner and a page of anchors.
 */
public class InteractiveAnchorEntity {
    public int error_code;
    public String error_msg;
    public int max_id;
    public int total;
    public List<FocusImage> banner;
    public List<AnchorEntity> data;

    public List<FocusImage> getBanner() {
        return banner;
    }

    public List<AnchorEntity> getData() {
        return data;
    }
}
