/*
 * Models one video detail entry read from JSON, with its author, media links, counters, ad data
 * and tags.
 */
package com.calratra.radiopeanut.mvp.modle.video;

import com.alibaba.fastjson.annotation.JSONField;
import com.calratra.radiopeanut.mvp.modle.AdvLiveData;

import java.util.List;

public class VideoDetailInfo {

    public VideoAuthor user;

    public String content_id;

    public int aid;

    public int by_img;

    public String share;

    public String video;

    public String title;

    public int bind;

    public int cid_type;

    /**
     * Filled from the cover key or, as an alternate, the image key.
     */
    @JSONField(alternateNames = {"image"}, name = "cover")
    public String cover;


    /**
     * Filled from the content key or, as an alternate, the des key.
     */
    @JSONField(alternateNames = {"des"}, name = "content")
    public String content;

    public int id;

    public int cid;

    public String author;

    public String url;

    public int comment;
    public int like;
    public String address;

    /**
     * These tags use the Tag from the parent model package, while the single tag field below uses
     * this package's Tag.
     */
    public List<com.calratra.radiopeanut.mvp.modle.Tag> tags;
    public String request_id;

    public RewardInfo reward;

    public AdvLiveData adv_data;
    public int adv_type;

    public int comment_tourist;

    public String xcx_url;
    public boolean is_like;
    public boolean is_fav;

    public int modelid;
    public int status;
    public int live_type;

    public Tag tag;

}
