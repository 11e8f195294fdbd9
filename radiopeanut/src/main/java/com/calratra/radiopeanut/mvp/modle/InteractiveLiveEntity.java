/*
 * Holds a live album item: a list of AnchorEntity hosts, title bars, title, thumbnail, a status
 * number with a name, a model type with a name, time values, text fields, views and several IDs.
 * It extends BaseBean, so it also carries the hasExpose flag. Most fields are private behind
 * getters and setters. kaibo_time, content, intro, notice_content, background and bsid are public
 * and have no accessors, so callers read them directly.
 */
package com.calratra.radiopeanut.mvp.modle;

import com.calratra.radiopeanut.mvp.modle.interaction.AnchorEntity;

import java.util.List;

/**
 * 订阅直播专辑
 */
public class InteractiveLiveEntity extends BaseBean {
    private List<AnchorEntity> host;
    private List<String> titleBars;
    private String title;
    private String thumb;
    /**
     * live_id, contentid and room_id are separate string IDs, each with its own accessor; bsid is
     * a separate public int.
     */
    private String live_id;
    /**
     * live_status is a raw int, and live_status_name holds a name string for it; nothing here
     * keeps the two consistent.
     */
    private int live_status;
    private String live_status_name;
    private int model_type;
    private String model_name;
    /**
     * Time is held in two forms, live_time as a long and kai_time as a string, and they are set
     * independently.
     */
    private long live_time;
    private String kai_time;
    /**
     * kaibo_time is a third time value, a public long with no getter or setter.
     */
    public long kaibo_time;

    public String content;
    public String intro;
    public String notice_content;

    public String background;

    /**
     * views is held as a String rather than a number.
     */
    private String views;
    public int bsid;
    private String contentid; //直播id
    private String room_id;

    public long getLive_time() {
        return live_time;
    }

    public void setLive_time(long live_time) {
        this.live_time = live_time;
    }

    public List<String> getTitleBars() {
        return titleBars;
    }

    public void setTitleBars(List<String> titleBars) {
        this.titleBars = titleBars;
    }

    public List<AnchorEntity> getHost() {
        return host;
    }

    public void setHost(List<AnchorEntity> host) {
        this.host = host;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getLive_status() {
        return live_status;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public String getLive_status_name() {
        return live_status_name;
    }

    public void setLive_status_name(String live_status_name) {
        this.live_status_name = live_status_name;
    }

    public int getModel_type() {
        return model_type;
    }

    public void setModel_type(int model_type) {
        this.model_type = model_type;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getKai_time() {
        return kai_time;
    }

    public void setKai_time(String kai_time) {
        this.kai_time = kai_time;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
}
