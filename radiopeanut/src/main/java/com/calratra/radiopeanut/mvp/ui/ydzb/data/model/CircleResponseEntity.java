package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

/**
 * The answer of a post list.
 */
public class CircleResponseEntity {
    public String posts;

    public String getPosts() {
        return posts;
    }
}
