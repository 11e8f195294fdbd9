/*
 * Describes one audio or video entry with ids, titles, counters, images, author, user and share
 * link, added as public fields on top of BaseBean.
 */
package com.calratra.radiopeanut.mvp.modle.info;

import com.calratra.radiopeanut.mvp.modle.BaseBean;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;

public class SubMusic extends BaseBean {
    /**
     * id is an int, while contentid is a String; views and nums are text as well.
     */
    public int id;

    public String title;

    public String contentid;

    public String pub_time;

    public String views;

    public String nums;

    public String author;
    //直播状态，1直播中，0预约
    public int is_status;

    public String subtitle;
    //视频图片
    public String image;
    //分集描述
    public String description;
    //旧字段
    public String arc_title;

    public String thumb;

    public int modelid;
    //分享字段
    public String share_url;

    public UserBean user;

    public int is_vip;
    public int status; //收藏 1 已收藏，0未收藏



}
