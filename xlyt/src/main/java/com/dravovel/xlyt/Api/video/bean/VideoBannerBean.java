package com.dravovel.xlyt.Api.video.bean;

import java.io.Serializable;
import java.util.List;

public class VideoBannerBean implements Serializable {
    public static class BannerListBean implements Serializable {
        public static class VideoInfoBean implements Serializable {
        }
        public static class VideoExpandBean implements Serializable {
        }
    }
}
