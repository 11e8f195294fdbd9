/*
 * Carries one video's details as public fields that fastjson binds by name. Cover, video and share
 * also accept a second key name.
 */
package com.calratra.radiopeanut.mvp.modle.info;

import com.alibaba.fastjson.annotation.JSONField;
import com.calratra.radiopeanut.mvp.modle.Tag;

import java.util.List;

public class VideoDetailInfo {

    public int id;
    public String title;
    public String description;

    /**
     * Fastjson fills cover from either a cover or an img key, so both response shapes end up in
     * this one field.
     */
    @JSONField(name = "cover", alternateNames = {"img"})
    public String cover;

    @JSONField(name = "video", alternateNames = {"videoaddress"})
    public String video;


    public int loves;
    public int comments;

    public boolean is_love;

    public String author;
    public int status;
    public int modelid;
    public int adv_type;
    public int bind;
    public int live_type;
    public int cid;
    public int cid_type;
    public String url;
    public int comment_tourist;
    public String xcx_url;
    public List<Tag> tags;

    /**
     * The single alternate name is written without braces, which Java treats as a one-element
     * array.
     */
    @JSONField(name = "share", alternateNames = "shareaddres")
    public String share;


}
