/*
 * Holds the author details attached to a comment, as fastjson maps them from server JSON.
 */
package com.calratra.radiopeanut.mvp.modle.comment;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CommentUser implements Serializable {

    public int id;
    public int userid;
    /**
     * Filled from a name or nickname key. Comment shows this value as both the author name and the
     * reply name.
     */
    @JSONField(alternateNames = "nickname", name = "name")
    public String name;
    public String gender;
    public String phone;
    public String pwd;
    public String image;
    public String create_time;
    public String stat;
    public String intro;
    public String score;
    public String salt;
    public String comment_num;
    @JSONField(name = "ip_attribution")
    public String ipAddress;//ip归属地
}
