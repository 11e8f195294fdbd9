/*
 * Has the same three int codes and VideosBean as VideoPlayEvent, plus a whole VideoListBean for a
 * change to the list itself. All fields are stored as given; unset codes read 0 and unset beans
 * read null.
 */
package com.dravovel.xlyt.events;

import java.io.Serializable;

/**
 * Posted when the video list or the video playing changes.
 */
public class VideoRefreshEvent implements Serializable {

    private int type;
    private int event;
    private int videoType;
    private com.dravovel.xlyt.Api.video.bean.VideoListBean.VideosBean bean;
    /**
     * The full list bean, separate from bean, which holds a single video; either, both or neither
     * may be set.
     */
    private com.dravovel.xlyt.Api.video.bean.VideoListBean videoListBean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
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

    public com.dravovel.xlyt.Api.video.bean.VideoListBean getVideoListBean() {
        return videoListBean;
    }

    public void setVideoListBean(com.dravovel.xlyt.Api.video.bean.VideoListBean videoListBean) {
        this.videoListBean = videoListBean;
    }
}
