package com.calratra.radiopeanut.mvp.modle.interaction;

/**
 * A video a post refers to.
 */
public class VideoEntity {
    public String orientation;

    public String getOrientation() {
        return orientation;
    }
}
