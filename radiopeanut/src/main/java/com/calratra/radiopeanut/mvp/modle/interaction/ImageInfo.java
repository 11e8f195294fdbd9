package com.calratra.radiopeanut.mvp.modle.interaction;

/**
 * A local picture in the picture picker.
 */
public class ImageInfo {
    public String path;
    public boolean selected;
}
