/*
 * A recommended item shown with a detail page, carrying both id and contentid along with display
 * text, a thumbnail, counts and links.
 */
package com.calratra.radiopeanut.mvp.modle.info.detail;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RecommendItem implements Serializable {
    public long id;// 跳转加载内容用
    public long contentid;// 跳转加载内容用
    public String tag;
    public String title;
    public String createdby;
    public String description;
    public String subtitle;
    /**
     * Fastjson fills thumb from either a thumb key or an image key.
     */
    @JSONField(alternateNames = {"image"})
    public String thumb;
    public String views;
    public String share_url;
    public String wap_url;
    public long published;
    public String duration;
    public int loves;
    public int modelid;
    public int is_status;
}
