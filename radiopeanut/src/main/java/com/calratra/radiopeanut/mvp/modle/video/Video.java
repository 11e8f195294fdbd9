/*
 * Models one video with counts and a like flag; the JSON key is_like fills isLike.
 */
package com.calratra.radiopeanut.mvp.modle.video;

import com.alibaba.fastjson.annotation.JSONField;

public class Video {
    public int id;

    public String video;

    public String content;

    public int comment;

    @JSONField(name = "is_like")
    public boolean isLike;

    public int like;
}
