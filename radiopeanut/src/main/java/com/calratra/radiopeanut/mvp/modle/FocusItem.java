/*
 * Public-field record for a focus entry with image, title, link and share URLs, and several ID
 * fields. The type and focustype codes are noted inline.
 */
package com.calratra.radiopeanut.mvp.modle;

public class FocusItem {
    public String image;
    public String title;
    public int type; //type 1图文 2链接
    public String url;
    public int cid;
    public String share_url;
    public int chan_id;

    public String name;
    public int chid;
    public int post_id;

    public int focustype;//1活动专题，2新闻专题
}
