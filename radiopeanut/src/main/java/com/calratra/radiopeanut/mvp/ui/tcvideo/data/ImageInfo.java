/*
 * Pairs one picture path with a selection flag that starts false.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.data;

/** A picture on the phone offered by the picture picker, and whether the user picked it. */
public class ImageInfo {
    public String path;
    public boolean selected;

    public ImageInfo(String path) {
        this.path = path;
    }
}
