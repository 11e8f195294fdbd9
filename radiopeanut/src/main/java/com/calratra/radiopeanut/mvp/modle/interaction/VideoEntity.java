/*
 * Holds one video a post refers to, with its file link, picture, poster, tag and orientation, all
 * read through getters.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

/**
 * A video a post refers to: its file, cover and orientation ("1" portrait).
 */
public class VideoEntity {
    public int id;
    public String video;
    public String image;
    public String poster;
    public String tag;
    /**
     * orientation is text, so checks compare strings, not numbers.
     */
    public String orientation;

    public int getId() {
        return id;
    }

    public String getVideo() {
        return video;
    }

    public String getImage() {
        return image;
    }

    public String getTag() {
        return tag;
    }

    public String getOrientation() {
        return orientation;
    }
}
