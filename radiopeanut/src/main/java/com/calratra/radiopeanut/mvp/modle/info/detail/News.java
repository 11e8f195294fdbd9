/*
 * A news list entry that adapters read through getters mapped onto differently named fields: getId
 * reads contentid, getUrl reads share_url, getType reads modelid, getImage reads thumb and getDesc
 * reads source_title. getItemType returns app_card to pick the row layout.
 */
package com.calratra.radiopeanut.mvp.modle.info.detail;

import com.alibaba.fastjson.annotation.JSONField;
import com.calratra.radiopeanut.base.baseAdapter.util.MultiItemEntity;
import com.calratra.radiopeanut.mvp.modle.Tag;

import java.io.Serializable;
import java.util.List;

public class News implements MultiItemEntity, Serializable {

    public String contentid;
    public int modelid;
    public int img_num;
    public int app_card;
    public String title;
    public String thumb;
    public String share_url;
    public String show_txt;
    /**
     * Pub_time is bound to the show_txt key rather than a pub_time key, the same key the show_txt
     * field above is named for.
     */
    @JSONField(name = "show_txt")
    public String pub_time;
    public String views;
    public int status;
    public String source_title;
    public String url;
    public String wap_url;
    public String detail_url;


    /**
     * Images is the only private field, so outside code reaches it through getImages and
     * setImages.
     */
    private List<String> images;

    @JSONField(name = "tag")
    public List<Tag> tag;

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getId() {
        return contentid;
    }


    public List<Tag> getTags() {
        return tag;
    }

    public String getUrl() {
        return share_url;
    }

    public int getType() {
        return modelid;
    }

    public String getImage() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getViews() {
        return views;
    }

    public String getDesc() {
        return source_title;
    }

    @Override
    public int getItemType() {
        return app_card;
    }
}
