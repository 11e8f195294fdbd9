/*
 * Sends a command to the video player as three int codes (event, type and videoType) plus the
 * VideosBean it concerns. Nothing checks the codes or the bean, so the receiver gets null for bean
 * if the sender never set it, and 0 for any unset code.
 */
package com.dravovel.xlyt.events;

import java.io.Serializable;

/**
 * Posted to the video player: what to do (event, type) with which video.
 */
public class VideoPlayEvent implements Serializable {

    private int event;
    private int type;
    private int videoType;
    private com.dravovel.xlyt.Api.video.bean.VideoListBean.VideosBean bean;

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public com.dravovel.xlyt.Api.video.bean.VideoListBean.VideosBean getBean() {
        return bean;
    }

    public void setBean(com.dravovel.xlyt.Api.video.bean.VideoListBean.VideosBean bean) {
        this.bean = bean;
    }
}
