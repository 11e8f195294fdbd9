/*
 * Holds one post of a list as public fields: content, media, location, counters, like and
 * favourite flags, tags and advertising data. Parsing accepts either image_cover or adv_image for
 * the cover, and adv_type and adv_data carry the advertising side of a post.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

import com.alibaba.fastjson.annotation.JSONField;
import com.calratra.radiopeanut.mvp.modle.AdvLiveData;
import com.calratra.radiopeanut.mvp.modle.Tag;

import java.util.List;

/**
 * Description : 广播吧帖子详情
 */
public class NewPostDetail {
    public String content;
    public int topic_id;
    /**
     * Either key, image_cover or adv_image, fills this field when parsing; image_cover is the name
     * written out.
     */
    @JSONField(alternateNames = "adv_image",name = "image_cover")
    public String image_cover;//如果不是视频 image_cover为空，是视频image_cover为视频封面
    public AdvLiveData adv_data;//如果video_id为空 adv_data为广告数据
    public String create_time;
    public String address;
    public int video_type; //1视频 2音频
    public int status;
    public int cid;
    public int cid_type;
    public int live_type;
    public String video_url;//如果不是视频video_url为空，是视频为视频的播放地址
    public int image_height;
    public int image_width;
    public int plate_id;
    /**
     * lon and lat are strings, so any maths on location needs parsing first.
     */
    public String lon;
    public String lat;
    public PostUser user;
    public int fav;
    public int id;
    public boolean is_like;
    public boolean is_fav;
    public int create_uid;
    public int like;
    public int comment_num;
    public int modelid;
    public String url;
    public String title;
    public List<Tag> tags;//广播吧标签
    public String share_url;
    public String reason;
    public boolean reject;
    public int top_plate_status;
    public int top_index_status;
    public String thumb;
    public int adv_type;//0=普通广告   5=H5活动   3= 竞价直播
    public String space_url;
    public String request_id;//用来关联广告点击记录
}
