package com.dravovel.xlyt.Api.video.bean;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class VideoListBean extends BaseBean {
    public static class VideosBean implements Serializable {
    }
}
