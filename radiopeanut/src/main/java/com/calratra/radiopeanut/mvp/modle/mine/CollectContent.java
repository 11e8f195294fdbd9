/*
 * Content card model parsed with fastjson, where @JSONField lets several fields be filled from
 * either of two JSON keys, and built as a MultiItemEntity so a multi-type list adapter can pick a
 * layout per item. getItemType derives the view type from adv_type and the parsed card type. The
 * rest of the class is public fields plus a few plain getters and setters over them. The content
 * field nests further CollectContent items, so one card can carry child cards.
 */
package com.calratra.radiopeanut.mvp.modle.mine;

import com.alibaba.fastjson.annotation.JSONField;
import com.calratra.radiopeanut.base.baseAdapter.util.MultiItemEntity;
import com.calratra.radiopeanut.mvp.modle.AdvLiveData;
import com.calratra.radiopeanut.mvp.modle.Tag;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;

import java.util.List;

/**
 * 资讯
 */
public class CollectContent implements MultiItemEntity {

    /**
     * Read from card_type, or from app_card when that key is used instead; it is protected, so
     * outside code reaches it through getCardType and setCardType, and getItemType returns it
     * whenever adv_type is not positive.
     */
    @JSONField(name = "card_type", alternateNames = {"app_card"})
    protected int cardType;
    public String subtitle;
    /**
     * Filled from image or, instead, from thumb.
     */
    @JSONField(name = "image", alternateNames = {"thumb"})
    public String image;
    public String partner_num;
    public List<Tag> tags;
    public List<CollectContent> content;
    public long id;
    public String title;
    public int type;
    public int types;
    public int img_width;
    public int img_height;
    public List<String> images;
    public int adv_type;
    public int is_follow;
    public int is_status;
    public int is_vip;
    public int modelid;
    public int app_cate_id;
    public int img_num;
    public String views;//浏览数
    public String share_url;
    public UserBean user;
    /**
     * Filled from user_list or, instead, from the anchor key.
     */
    @JSONField(name = "user_list", alternateNames = {"anchor"})
    public List<UserBean> user_list;
    public String nums;//计数，发帖数
    public String num;
    public String fans;
    public int status;
    public String name;
    public int color_depth;
    public String message;//内容
    public String color;//背景颜色
    public int is_color;//是否有背景颜色，0无 1有
    public int bs_id;
    public String content_id;
    public String content_url;
    public String pub_time;
    public String video_duration;
    public String video_image;

    public long live_time;
    public long live_end_time;
    public int live_type;
    public String live_id;
    public AdvLiveData adv_data;
    public String msg;
    public String user_name;
    public List<Music> audio;
    public String bs_name;
    /**
     * 内容详情
     */
    @JSONField(name = "url", alternateNames = {"detail_url"})
    public String url;

    /**
     * Debug text labelled BaseCard listing cardType, id, title, type and the msg field under the
     * label desc; the other fields are left out.
     */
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

    /**
     * Any positive adv_type overrides the card type: adv_type 2 gives view type 0, and any other
     * positive value, say 1 or 3, gives 2. With adv_type 0 or negative the parsed cardType comes
     * back unchanged, so cardType 5 with adv_type 0 yields 5.
     */
    @Override
    public int getItemType() {
        if(adv_type > 0){
            if(adv_type == 2){
                return 0;
            }else {
                return 2;
            }
        }else {
            return cardType;
        }
    }

    public List<Tag> getTags() {
        return tags;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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
}
