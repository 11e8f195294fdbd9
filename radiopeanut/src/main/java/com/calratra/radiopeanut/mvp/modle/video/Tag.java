package com.calratra.radiopeanut.mvp.modle.video;

/**
 * This Tag differs from com.calratra.radiopeanut.mvp.modle.Tag used elsewhere.
 */
public class Tag {
    public int id;

    public int rate;

    public String title;
}
