/*
 * Models one item inside a card, filled by fastjson from server JSON in which many fields arrive
 * under alternative keys. getItemType routes advertising items by adv_type and all other items by
 * cardType. Items can nest, since content holds further BaseContent. user_list, audio and
 * content_video carry attached users, music and a video.
 */
package com.calratra.radiopeanut.mvp.modle.info;

import com.alibaba.fastjson.annotation.JSONField;
import com.calratra.radiopeanut.base.baseAdapter.util.MultiItemEntity;
import com.calratra.radiopeanut.mvp.modle.AdvLiveData;
import com.calratra.radiopeanut.mvp.modle.BaseBean;
import com.calratra.radiopeanut.mvp.modle.Tag;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;
import com.calratra.radiopeanut.mvp.modle.info.detail.VideoItem;

import java.util.List;

public class BaseContent extends BaseBean implements MultiItemEntity{

    public int img_height;
    public int img_width;

    public String cid;
    //    客户端决定是什么界面
    @JSONField(alternateNames = "app_card", name = "card_type")
    protected int cardType;
    public String title;
    /**
     * fastjson fills image from an image key or a thumb key.
     */
    @JSONField(alternateNames = "thumb", name = "image")
    public String image;
    /**
     * fastjson fills url from a url key or an h5_redirect_url key.
     */
    @JSONField(alternateNames = "h5_redirect_url", name = "url")
    public String url;
    public String content_id;
    /**
     * id reads from an id key or a contentid key. The content_id string above is a separate field.
     */
    @JSONField(alternateNames = "contentid", name = "id")
    public long id;
    public int status;
    /**
     * fastjson fills pub_time from a pub_time key or a create_time key.
     */
    @JSONField(alternateNames = "create_time", name = "pub_time")
    public String pub_time;
    /**
     * fastjson fills nums from a nums key or a sum key.
     */
    @JSONField(alternateNames = "sum", name = "nums")
    public String nums;
    public String video_url;

    public List<BaseContent> content;

    public int adv_type;
    public int color_depth;
    public UserBean user;
    /**
     * fastjson fills video_image from a video_image key or a video_img key.
     */
    @JSONField(alternateNames = "video_img", name = "video_image")
    public String video_image;

    //中图时为描述字段
    public String message;


    public String msg;
    public String desc;
    public String name;

    public int type;


    public int modelid;

    /**
     * This is the VideoItem from the info.detail package imported above. It is a different class
     * from com.calratra.radiopeanut.mvp.modle.VideoItem.
     */
    public VideoItem content_video;

    public String video_duration;


    public String views;



    //图片
    public List<String> images;

    /**
     * fastjson fills user_list from a user_list key or an anchor key.
     */
    @JSONField(alternateNames = "anchor", name = "user_list")
    public List<UserBean> user_list;

    public List<Tag> tags;

    public String color;
    public int is_color;
    public String bs_name;
    public int bs_id;


//    几种类型， 转发 ，填写1  是正常评论0

    public int types;

    public String partner_num;

    public int is_follow;

    public int img_num;

    public int read;

    public long live_time;
    public String live_id;

    public int live_type;
    public List<Music> audio;
    public String audio_title;
    public AdvLiveData adv_data;

    public int bs_type;
    public long live_end_time;

    public int app_cate_id;

    public String share_url;

    public String album_image;

    public String background;
    public String content_url;
    public String contentid_aid;
    public String contentid_vid;
    public String fans;
    public int is_status;
    public int is_vip;
    public String kai_time;
    public String live;
    public String num;
    public String review;
    public String source_title;
    public String subtitle;
    public String user_name;
    public String vertical_image;
    public int video_type;

    public List<Tag> getTags() {
        return tags;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns the raw cardType. For advertising items this can differ from what getItemType
     * reports.
     */
    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getImg_num() {
        return img_num;
    }

    public void setImg_num(int img_num) {
        this.img_num = img_num;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getPartner_num() {
        return partner_num;
    }

    public void setPartner_num(String partner_num) {
        this.partner_num = partner_num;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


    @Override
    public String toString() {
        return "BaseCard{" +
                "cardType=" + cardType +
                ", id=" + id +
                ", title='" + title + '\'' +
                ", desc='" + msg + '\'' +
                ", type='" + type + '\'' +
                '}';
    }




    public boolean isSelected;

    public String notice_content;

    /**
     * Any positive adv_type overrides cardType. For example, adv_type 2 returns 0, adv_type 1 or 3
     * returns 2, and adv_type 0 or below returns cardType, as sent under card_type or app_card.
     */
    @Override
    public int getItemType() {

        if (adv_type > 0) {
            if (adv_type == 2) {
                return 0;
            }
            return 2;
        }
        return cardType;
    }


}
