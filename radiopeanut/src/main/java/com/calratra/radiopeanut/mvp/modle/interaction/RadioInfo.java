/*
 * Describes one radio list entry as public fields with getters and setters: station data, stream
 * and live ids, a selection flag, a message text and a type code. The full constructor sets every
 * field in declaration order. The no-arg constructor leaves all fields at their defaults.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Description :电台实体
 */

public class RadioInfo {

    /**
     * localId is a boxed Long, so it is null until set, and code that unboxes it must check for
     * null first.
     */
    public Long localId;//电台直播记录id

    public int id;//电台id
    public String name;//电台名称
    public String img;//电台图片
    public String views;//电台热度
    /**
     * Either key, show_name or audio_title, fills this field when parsing; show_name is used when
     * writing.
     */
    @JSONField(alternateNames = {"audio_title"},name = "show_name")
    public String show_name;//电台节目名称
    public String did;//电台设备号
    public String cate_name;//电台分类名称
    public String live_id;//电台直播id


    public String stream;//电台流id

    /**
     * selected defaults to false with the no-arg constructor; the full constructor takes it as a
     * parameter.
     */
    public boolean selected;//是否被选中

    public String msg;//常用语内容

    /** 2:常用语 3：电台 4：主题 7：错误未知
     * type
     * 2
     * 3
     */
    public int type;
    public String userId;//登录的用户id

    /**
     * A plain long with no unit conversion here; it stays 0 unless set by the full constructor or
     * setTime.
     */
    public long time;//记录被选中的时间

    /**
     * Takes all fifteen values in declaration order; localId may be passed as null because its
     * parameter is a boxed Long.
     */
    public RadioInfo(Long localId, int id, String name, String img, String views, String show_name, String did,
            String cate_name, String live_id, String stream, boolean selected, String msg, int type, String userId,
            long time) {
        this.localId = localId;
        this.id = id;
        this.name = name;
        this.img = img;
        this.views = views;
        this.show_name = show_name;
        this.did = did;
        this.cate_name = cate_name;
        this.live_id = live_id;
        this.stream = stream;
        this.selected = selected;
        this.msg = msg;
        this.type = type;
        this.userId = userId;
        this.time = time;
    }

    public RadioInfo() {
    }

    public Long getLocalId() {
        return localId;
    }

    /**
     * The long overload autoboxes its argument, so it never stores null; use the Long overload to
     * clear localId.
     */
    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    /**
     * Named getSelected rather than isSelected, so the boolean is read under a get-style name.
     */
    public boolean getSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Accepts a Long and may store null; a call with a literal null picks this overload because
     * null cannot convert to long.
     */
    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    /**
     * Lists every field and quotes the string ones; a null string prints inside quotes, for
     * example name='null'.
     */
    @Override
    public String toString() {
        return "RadioInfo{" +
                "localId=" + localId +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", img='" + img + '\'' +
                ", views='" + views + '\'' +
                ", show_name='" + show_name + '\'' +
                ", did='" + did + '\'' +
                ", cate_name='" + cate_name + '\'' +
                ", live_id='" + live_id + '\'' +
                ", stream='" + stream + '\'' +
                ", selected=" + selected +
                ", msg='" + msg + '\'' +
                ", type=" + type +
                ", userId='" + userId + '\'' +
                ", time=" + time +
                '}';
    }
}
