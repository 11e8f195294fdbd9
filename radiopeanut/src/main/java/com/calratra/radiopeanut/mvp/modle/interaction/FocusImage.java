package com.calratra.radiopeanut.mvp.modle.interaction;

/**
 * A banner picture of the community home.
 */
public class FocusImage {
    public String title;
    public String image;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
