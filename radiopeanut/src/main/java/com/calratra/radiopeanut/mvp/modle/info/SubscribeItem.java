/*
 * Holds one subscription feed entry as plain public fields, with its author nested in
 * SubscribeUser. A multi-type list adapter calls getItemType to choose the row layout.
 */
package com.calratra.radiopeanut.mvp.modle.info;

import com.calratra.radiopeanut.base.baseAdapter.util.MultiItemEntity;

import java.util.List;

public class SubscribeItem implements MultiItemEntity {

    public long contentid;
    public long catid;
    public String title;
    public String created;
    public String createdby;
    public String sourceid;
    public String source_title;
    public String source_link;
    public int is_recommend;
    public String is_video;
    public int img_num;
    public String image;
    public int modelid;
    public int app_card;
    public String is_comment;
    public String views;
    public String addon_text;
    public String tags;
    public SubscribeUser user;
    public int news_show;

    public int siteid;
    public int allowcomment;
    public int comments;
    public int loves;
    public int favs;
    public int pv;
    public int shares;
    public int comments_ops;
    public List<String> images;
    public long published;
    public String published_des;

    public String unpublished;
    public String publishedby;
    public String tag;

    public static class SubscribeUser {
        public int id;
        public String name;
        public String realname;
        public String nickname;
        public String image;
    }

    public String share_url;
    public String url;

    public int note;
    public int check_share;


    /**
     * Returns app_card unchanged, so the server's card value decides the row layout. An entry with
     * no app_card value keeps the int default 0.
     */
    @Override
    public int getItemType() {
        return app_card;
    }
}
