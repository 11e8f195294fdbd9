/*
 * Holds an article's feed data and exposes it to a multi-item list adapter through
 * MultiItemEntity. Getters wrap the public fields.
 */
package com.calratra.radiopeanut.mvp.modle;

import com.calratra.radiopeanut.base.baseAdapter.util.MultiItemEntity;

import java.util.List;

public class Article implements MultiItemEntity {
    public int cate;
    public List<Tag> tags;
    public List<String> images;

    public String url;
    public String share_url;
    public String title;
    public String desc;
    public String addon_text;
    public String pub_time;
    public String views;
    public String album_id;
    public String image;
    public int app_card;

    public String video;

    public int img_num;

    public long id;
    public int type;

    public String getUrl() {
        return url;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public long getId() {
        return id;
    }

    public String getShare_url() {
        return share_url;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getViews() {
        return views;
    }

    public int getCate() {
        return cate;
    }

    public int getType() {
        return type;
    }

    public String getPub_time() {
        return pub_time;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The adapter's view type comes from app_card, not from type; type is returned only by
     * getType. Changing which card layout an article uses therefore means changing app_card.
     */
    @Override
    public int getItemType() {
        return app_card;
    }

    /**
     * Returns the images list, not the single image string field, despite the getter's name.
     */
    public List<String> getImage() {
        return images;
    }

    public int getImg_num() {
        return img_num;
    }
}
