/*
 * Holds one page of an anchor's profile answer: error_code and error_msg for the outcome, max_id
 * and total with the page, the anchor as user, two share links and the posts as CircleEntity
 * items.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleEntity;

import java.util.List;

/**
 * The answer of an anchor's page (user/others): the anchor, its share links and a page of its posts.
 */
public class AnchorHomeEntity {
    public int error_code;
    public String error_msg;
    public int max_id;
    public int total;
    public AnchorEntity user;
    public String share_url;
    public String xcx_url;
    public List<CircleEntity> posts;

    public AnchorEntity getUser() {
        return user;
    }

    public List<CircleEntity> getPosts() {
        return posts;
    }
}
