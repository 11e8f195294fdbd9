package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

/**
 * The answer of a post list of a topic.
 */
public class CircleListEntity {
    public String posts;

    public String getPosts() {
        return posts;
    }
}
