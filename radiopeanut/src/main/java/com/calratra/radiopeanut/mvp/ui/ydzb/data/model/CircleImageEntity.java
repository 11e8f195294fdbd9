package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

/**
 * A picture of a post.
 */
public class CircleImageEntity {
    public String image;

    public String getImage() {
        return image;
    }
}
