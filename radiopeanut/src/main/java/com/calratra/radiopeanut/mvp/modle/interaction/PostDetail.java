/*
 * Holds one post as public fields, with media given as lists of image, video and audio strings and
 * with topics as TopicItem entries. ShareInfo, held in can_share, carries a status code and an
 * error message.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

import java.util.List;

public class PostDetail {

    public String content;
    public String share_url;
    public ShareInfo can_share;
    public String create_time;
    public String create_uid;
    public String type1;
    public boolean follow;
    public List<String> image;
    public boolean is_like;
    public boolean is_fav;
    public int fav;
    public int like;
    public PostUser user;
    public int id;
    public int cid;
    public List<TopicItem> topic;
    public int comment_num;
    public int model;
    public int type;
    public List<String> video;
    public List<String> audio;
    public int video_type;
    public int video_id;
    public String title;


    public static class ShareInfo{
        public int status;
        public String error_msg;
    }

}
