/*
 * Describes an anchor or user profile through getters and setters on mostly private fields, plus a
 * few public fields that code uses directly. Two fastjson annotations let parsing accept a second
 * key name, one for the background image and one for the fan count. isRadioAnchor and isNormalUser
 * turn the anchor_type and user_type codes into booleans; they only compare values and never
 * change state.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

import com.alibaba.fastjson.annotation.JSONField;

public class AnchorEntity {

    /**
     * userid is the user id and is separate from id further down, which holds the anchor id, so
     * keep the two apart.
     */
    private long userid;//用户id
    private int anchor_type;//主播类型
    private String phone;//手机号
    private String nickname;//用户昵称
    private String image;//头像地址
    private int score;//评分
    private String level;//用户等级
    private String ip_attribution;//用户ip归属地
    private int tips;//兄弟或者姐妹
    private String gender;//性别
    private String coin_num;//金币数量

    /**
     * Parsing accepts either back_image or background as the key for this field, and back_image is
     * the name used when writing it out.
     */
    @JSONField(alternateNames = "background",name = "back_image")
    private String back_image;//背景图片（针对macbook type）
    private long focus;//关注数量（针对macbook type）
    /**
     * Parsing accepts fans or fens as the key; the value is kept as a String, unlike the numeric
     * focus count above it.
     */
    @JSONField(alternateNames = "fens",name = "fans")
    private String fans;//粉丝数量（针对macbook type）
    /**
     * slogan, description, share_url and xcx_url are public and have no accessors, so code reads
     * and writes them directly.
     */
    public String slogan;//签名（针对macbook type）
    private boolean is_live;
    private String anchor_name;//主播名字
    public String description;//主播简介

    /**
     * Booleans such as follow and circleblock default to false when the data omits them.
     */
    private boolean follow;//是否关注（针对macbook type）
    private boolean circleblock;//是否圈子屏蔽

    private boolean is_zhubo;
    private boolean playbill;
    private boolean show_private;
    private long all_num;
    private long dingyue_num;
    private long id;//主播id
    private String tag;//主播标签
    public String share_url;
    public String xcx_url;

    private int user_type;

    public String getIp_attribution() {
        return ip_attribution;
    }

    public void setIp_attribution(String ip_attribution) {
        this.ip_attribution = ip_attribution;
    }

    /**
     * A long count with its own accessors, separate from the String field fans.
     */
    private long fens;//粉丝数量

    public long getFens() {
        return fens;
    }

    public void setFens(long fens) {
        this.fens = fens;
    }

    public String getAnchor_name() {
        return anchor_name;
    }

    public void setAnchor_name(String anchor_name) {
        this.anchor_name = anchor_name;
    }

    /**
     * Boolean getters named isIs_xxx keep the field names as they stand; for example, isIs_live
     * returns is_live unchanged.
     */
    public boolean isIs_live() {
        return is_live;
    }

    public void setIs_live(boolean is_live) {
        this.is_live = is_live;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getUserid() {
        return userid;
    }

    /**
     * True only when anchor_type is exactly 2; an unset type of 0 or any other code gives false.
     */
    public boolean isRadioAnchor(){
        return anchor_type == 2;
    }
    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getTips() {
        return tips;
    }

    public void setTips(int tips) {
        this.tips = tips;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCoin_num() {
        return coin_num;
    }

    public void setCoin_num(String coin_num) {
        this.coin_num = coin_num;
    }

    public String getBack_image() {
        return back_image;
    }

    public void setBack_image(String back_image) {
        this.back_image = back_image;
    }

    public long getFocus() {
        return focus;
    }

    public void setFocus(long focus) {
        this.focus = focus;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isCircleblock() {
        return circleblock;
    }

    public void setCircleblock(boolean circleblock) {
        this.circleblock = circleblock;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isIs_zhubo() {
        return is_zhubo;
    }

    public void setIs_zhubo(boolean is_zhubo) {
        this.is_zhubo = is_zhubo;
    }

    public boolean isPlaybill() {
        return playbill;
    }

    public void setPlaybill(boolean playbill) {
        this.playbill = playbill;
    }

    /**
     * Returns the raw code that isRadioAnchor compares against 2.
     */
    public int getAnchor_type() {
        return anchor_type;
    }

    public void setAnchor_type(int anchor_type) {
        this.anchor_type = anchor_type;
    }

    public boolean isShow_private() {
        return show_private;
    }

    public void setShow_private(boolean show_private) {
        this.show_private = show_private;
    }

    public long getAll_num() {
        return all_num;
    }

    public void setAll_num(long all_num) {
        this.all_num = all_num;
    }

    public long getDingyue_num() {
        return dingyue_num;
    }

    public void setDingyue_num(long dingyue_num) {
        this.dingyue_num = dingyue_num;
    }

    /**
     * Returns the raw code that isNormalUser compares against 1.
     */
    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    /**
     * Any user_type other than 1 counts as not normal, including the default 0 when the field is
     * missing.
     */
    public boolean isNormalUser(){
        return user_type == 1;//用户类型 1 普通用户 2 主播
    }
}
