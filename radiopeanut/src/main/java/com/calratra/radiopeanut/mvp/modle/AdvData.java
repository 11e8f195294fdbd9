/*
 * Public-field data holder for a content item. It holds play, video, share and link URLs, a list
 * of image strings, a view count and several integer IDs and type codes. live_type and module
 * carry the coded values noted inline.
 */
package com.calratra.radiopeanut.mvp.modle;

import java.util.List;

public class AdvData {
    public int bs_id;
    public String bs_play_url;
    public String title;
    public String bs_type;
    public String money;
    public int cid;
    public int cid_type;
    public int status;
    public int content_id;
    public String url;
    public int views;
    public int id;
    public String share_url;
    public List<String> image;
    public String video_image;
    public String video_url;

    public int live_type;//直播type 0图文/1普通/2接口

    public int modelid; //小程序id
    public int module; //小程序类型 0正常/1h5
}
