/*
 * Anchor list response kept in private fields behind plain getters and setters: an AnchorEntity
 * list, a FocusImage banner list, and an error code and message. Setters store the list references
 * directly, so a list passed in stays shared with the caller.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

import com.calratra.radiopeanut.mvp.modle.interaction.AnchorEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.FocusImage;

import java.util.List;

public class InteractiveAnchorEntity {

    private List<AnchorEntity> data;

    private List<FocusImage> banner;

    private int error_code;

    private String error_msg;

    public List<AnchorEntity> getData() {
        return data;
    }

    public void setData(List<AnchorEntity> data) {
        this.data = data;
    }

    public List<FocusImage> getBanner() {
        return banner;
    }

    public void setBanner(List<FocusImage> banner) {
        this.banner = banner;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
