package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

import java.util.List;

/**
 * The answer of a page of posts: the posts and the cursor of the next page (max_id, 0 at the end).
 */
public class CircleResponseEntity {
    public int error_code;
    public String error_msg;
    public int max_id;
    public int total;
    public List<CircleEntity> posts;

    public List<CircleEntity> getPosts() {
        return posts;
    }
}
