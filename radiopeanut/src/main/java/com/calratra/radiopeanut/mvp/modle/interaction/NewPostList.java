/*
 * Holds one page of NewPostDetail posts with max_id from the response.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

import java.util.List;

public class NewPostList {
    public int max_id;
    public List<NewPostDetail> posts;
}
