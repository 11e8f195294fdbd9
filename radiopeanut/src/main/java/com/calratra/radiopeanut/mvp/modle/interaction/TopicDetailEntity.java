/*
 * Holds one community topic as parsed, with share links, a view count as text and an int sum; only
 * title, image and intro have getters, and the rest are read directly.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

/**
 * A community topic: title, picture, introduction, counts.
 */
public class TopicDetailEntity {
    public long id;
    public String share_url;
    public String xcx_url;
    public String share_image;
    public String views;
    public int sum;
    public String title;
    public String image;
    public String intro;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getIntro() {
        return intro;
    }
}
