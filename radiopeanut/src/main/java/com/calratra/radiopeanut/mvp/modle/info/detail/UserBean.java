/*
 * A user or anchor profile whose id, nickname and date fields accept several response key names
 * through fastjson aliases.
 */
package com.calratra.radiopeanut.mvp.modle.info.detail;

import com.alibaba.fastjson.annotation.JSONField;

public class UserBean {

    @JSONField(name = "id", alternateNames = {"userid"})
    public String id;
    @JSONField(name = "nickname", alternateNames = {"name"})
    public String nickname;
    public String gender;
    public String image;
    public String score;
    public String level;
    public String coin;
    public int is_live;
    public int anchor_type;
    public String fans;
    public int is_follow;
    /**
     * Data is filled from a data, create_time or date key.
     */
    @JSONField(alternateNames = {"create_time", "date"})
    public String data;
    public int both;
    public String anchor_name;
}
