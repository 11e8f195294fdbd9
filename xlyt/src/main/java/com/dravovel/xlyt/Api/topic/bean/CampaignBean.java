/*
 * Holds one activity entry: its id, title, logo and cover, link address, creation time, body text
 * in conent, and two int kinds, activityType and type. It is a Serializable data holder with no
 * logic.
 */
package com.dravovel.xlyt.Api.topic.bean;

import java.io.Serializable;
import java.util.List;

public class CampaignBean implements Serializable {
    /**
     * activityType and type are separate ints. Unset values read as 0, and nothing here relates
     * one to the other.
     */
    private int activityType;
    private String url;
    private String title;
    private String id;
    private String logo;
    /**
     * A String with no format enforced here.
     */
    private String createTime;
    private int type;
    /**
     * Spelled conent, and the getter and setter use the same spelling, so keep it when binding
     * fields.
     */
    private String conent;
    private String cover;

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getConent() {
        return conent;
    }

    public void setConent(String conent) {
        this.conent = conent;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
