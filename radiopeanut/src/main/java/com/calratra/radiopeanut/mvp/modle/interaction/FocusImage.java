package com.calratra.radiopeanut.mvp.modle.interaction;

/**
 * A banner picture of the community home.
 */
public class FocusImage {
    public String id;
    public String title;
    /** Set once the banner was reported as seen (InteractiveTracker). */
    public boolean isExposed;
    public String image;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
