/*
 * Carries one list entry as public fields, which can be read directly or through the accessors.
 * The entry may be an article, topic, video, live item, ad or history record. It implements
 * MultiItemEntity, and getItemType maps ad entries onto two fixed view types and otherwise passes
 * cardType through. The full constructor fills every field in one call. The empty constructor
 * leaves numbers at 0, references null and persent at "0%".
 */
package com.calratra.radiopeanut.mvp.modle.info;

import com.calratra.radiopeanut.base.baseAdapter.util.MultiItemEntity;

import java.util.List;

public class HistoryContent  implements MultiItemEntity {
    /**
     * num is a String id, kept apart from the long id field used for topics.
     */
    public String num;//文章id
    // 0:转向  1：普通图文下载 2:专题  3:热点
    //4:2张图  5：3张图
    //6：自带播放器视频  7：转向播放器
    //8:多图(3张以上，包括3张)  20:点播下载  21：公告'",
    public int type;
    /**
     * pub_time, fans, nums and views are Strings, so any numeric use needs parsing first.
     */
    public String pub_time;
    public String fans;//粉丝
    public String nums;//单张图片评论数
    public String name;//单张图片标题
    public String message;//单张图片描述
    /**
     * bs_id is an int, while userId further down is a String.
     */
    public int bs_id;//视频三联点用户id bs_id
    public String bs_name;//视频三联点用户 bs_name
    /**
     * getItemType returns cardType as the view type whenever adv_type is 0 or below.
     */
    public int cardType;
    public long id;//专题id
    public String title;
    public String msg;
    public int types;//专题 type 暂时没用
    public String content_id;//专题content_id
    public int modelid;//文章：10 专题：11 直播：22 直播每日精选:30 视频 1 音频：2 三联3
    public String content_url;//专题跳转url
    public String image;//新闻单独的1张图片
    /**
     * images is null after the empty constructor. The setter stores the caller's list itself, not
     * a copy.
     */
    public List<String> images;
    public int img_num;//tv资讯数字
    public String views;//资讯阅读数
    public int is_vip;
    public String url;//轮播url
    public String subtitle;//轮播 subtitle
    public String video_duration;//视频时长单位s
    public String video_image;//首图
    public int status;
    public String user_name;//单独直播标题
    public int adv_type;//广告:6大图广告 0安智广告，1 HTML广告，2 广点通广告，3 百度广告，4 穿山甲广告，5 穿山甲sdk
    public int live_type;//1:预约 2:回顾
    public int is_follow;
    public int is_status;
    public String live_id;
    /**
     * lastPlay defaults to false when the empty constructor is used.
     */
    public boolean lastPlay;//直播标签是不是上次播放的
    //我的直播预约要用的字段
    public long time;
    //我关注用户
    public String userId;
    //历史记录音频百分比
    public String persent = "0%";
    /**
     * comments is an int, unlike the String counters nums and views.
     */
    public int comments;

    /**
     * Leaves every field at its default: numbers 0, booleans false, references null, and persent
     * "0%".
     */
    public HistoryContent(){

    }

    /**
     * Arguments must be passed in exactly this order. Many neighbouring parameters share a type,
     * such as the runs of String and int, so swapping two of them still compiles. persent takes
     * whatever is passed, even null, so the "0%" default only survives the empty constructor.
     */
    public HistoryContent(String num, int type, String pub_time, String fans, String nums, String name, String message, int bs_id, String bs_name, int cardType, long id, String title, String msg,int types, String content_id, int modelid, String content_url, String image, List<String> images, int img_num, String views, int is_vip, String url, String subtitle, String video_duration, String video_image, int status, String user_name, int adv_type, int live_type, int is_follow, int is_status, String live_id, boolean lastPlay, long time, String userId,String persent,int comments) {
        this.num = num;
        this.type = type;
        this.pub_time = pub_time;
        this.fans = fans;
        this.nums = nums;
        this.name = name;
        this.message = message;
        this.bs_id = bs_id;
        this.bs_name = bs_name;
        this.cardType = cardType;
        this.id = id;
        this.title = title;
        this.msg = msg;
        this.types = types;
        this.content_id = content_id;
        this.modelid = modelid;
        this.content_url = content_url;
        this.image = image;
        this.images = images;
        this.img_num = img_num;
        this.views = views;
        this.is_vip = is_vip;
        this.url = url;
        this.subtitle = subtitle;
        this.video_duration = video_duration;
        this.video_image = video_image;
        this.status = status;
        this.user_name = user_name;
        this.adv_type = adv_type;
        this.live_type = live_type;
        this.is_follow = is_follow;
        this.is_status = is_status;
        this.live_id = live_id;
        this.lastPlay = lastPlay;
        this.time = time;
        this.userId = userId;
        this.persent = persent;
        this.comments = comments;
    }


    /**
     * Returns the long topic id, not the String num.
     */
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

    public  int getImg_num(){
        return  img_num;
    }

    public  void  setImg_num(int img_num){
        this.img_num=img_num;

    }

    public  String getViews(){
        return  views;
    }

    public  void setViews(String views){
        this.views=views;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this entry.
     */
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        // Labels the output BaseCard and prints msg under the name desc; most fields are left out.
        return "BaseCard{" +
                "cardType=" + cardType +
                ", id=" + id +
                ", title='" + title + '\'' +
                ", desc='" + msg + '\'' +
                ", type='" + type + '\'' +
                ", isfollow='" + is_follow + '\'' +
                '}';
    }

    /**
     * Ads take priority: any adv_type above 0 overrides cardType. adv_type 2 gives view type 0,
     * and any other positive value, such as 1 or 4, gives 2. An adv_type of 0 or below falls
     * through to cardType; for example, cardType 7 with adv_type 0 gives 7. An ad can therefore
     * share view type 0 or 2 with non-ad entries whose cardType is also 0 or 2.
     */
    @Override
    public int getItemType() {
        if (adv_type > 0) {
            if (adv_type == 2) {
                return 0;
            } else {
                return 2;
            }
        } else {
            return cardType;
        }
    }

    /**
     * These accessors read and write the same public fields, so setting a field directly and
     * calling its setter have the same effect.
     */
    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPub_time() {
        return pub_time;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getBs_id() {
        return bs_id;
    }

    public void setBs_id(int bs_id) {
        this.bs_id = bs_id;
    }

    public String getBs_name() {
        return bs_name;
    }

    public void setBs_name(String bs_name) {
        this.bs_name = bs_name;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getTypes() {
        return types;
    }

    public void setTypes(int types) {
        this.types = types;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public int getModelid() {
        return modelid;
    }

    public void setModelid(int modelid) {
        this.modelid = modelid;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(String video_duration) {
        this.video_duration = video_duration;
    }

    public String getVideo_image() {
        return video_image;
    }

    public void setVideo_image(String video_image) {
        this.video_image = video_image;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getAdv_type() {
        return adv_type;
    }

    public void setAdv_type(int adv_type) {
        this.adv_type = adv_type;
    }

    public int getLive_type() {
        return live_type;
    }

    public void setLive_type(int live_type) {
        this.live_type = live_type;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getIs_status() {
        return is_status;
    }

    public void setIs_status(int is_status) {
        this.is_status = is_status;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public boolean getLastPlay() {
        return lastPlay;
    }

    public void setLastPlay(boolean lastPlay) {
        this.lastPlay = lastPlay;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * persent is kept as text such as "0%", not as a number.
     */
    public String getPersent() {
        return persent;
    }

    public void setPersent(String persent) {
        this.persent = persent;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }
}
