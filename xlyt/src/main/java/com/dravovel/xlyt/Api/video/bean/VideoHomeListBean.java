package com.dravovel.xlyt.Api.video.bean;

import java.io.Serializable;
import java.util.List;

public class VideoHomeListBean implements Serializable {
    public static class VideoPlateListBean implements Serializable {
        public static class VideoExpandBean implements Serializable {
        }
        public static class VideoInfoBean implements Serializable {
        }
    }
}
