/*
 * Album page data for audio: title and cover text, episode counts, VIP and download flags, share
 * links, the track list in extend and the anchors as UserBean entries. It does not extend
 * BaseDetail, so it uses Object identity for equals.
 */
package com.calratra.radiopeanut.mvp.modle.info.detail;

import com.calratra.radiopeanut.mvp.modle.info.Music;

import java.util.List;

public class MusicAlbumDetail {

    public String albumId;
    public String thumb;
    public String title;
    public String description;
    public String subtitle;

    public String comments;
    public String view;
    public int sum;
    public int pcount;
    public int is_vip;

    /**
     * 账户是否是VIP
     */
    public int member_vip;
    public int is_download;
    public int user_audio;
    public int is_follow;
    /** 1 when the user keeps the album in 我的收藏. */
    public int is_faved;
    public String money;
    public String color;
    public String vip_image;
    public String share_image;
    public String share_url;
    public String xcx_url;
    public boolean process;
    public List<Music> extend;
    public List<UserBean> anchor;
    public String tags;

    public int is_status;
    public int complete;
}
