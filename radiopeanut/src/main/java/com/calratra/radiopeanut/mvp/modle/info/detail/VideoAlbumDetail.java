/*
 * Video album page data: counts, tags, share fields, cover and text, anchors as UserBean entries
 * and the episode list as Video objects. Unlike VideoDetail, it does not extend BaseDetail.
 */
package com.calratra.radiopeanut.mvp.modle.info.detail;

import java.util.List;

public class VideoAlbumDetail {

    public String comments;
    public String view;
    public int sum;
    public int pcount;
    public int is_follow;
    public String tags;
    public String color;
    public String share_image;//右上角分享图片
    public String share_url;
    public String xcx_url;
    public int video_type;
    public int is_vip;//是否免费 0 免费 1收费

    public String thumb;//封面图
    public String title;
    public String description;
    public String subtitle;


    public List<UserBean> anchor;
    public List<Video> extend;
}
