/*
 * Single-video detail on top of BaseDetail, with the playable Video, recommendations and anchors.
 */
package com.calratra.radiopeanut.mvp.modle.info.detail;

import com.alibaba.fastjson.annotation.JSONField;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;

import java.util.List;

public class VideoDetail extends BaseDetail {

    /**
     * Fastjson reads video from either an extend key or a video key into this one Video object.
     */
    @JSONField(name = "extend", alternateNames = {"video"})
    public Video video;
    public String subtitle;
    public String views;
    public String color;
    public int color_type;
    public List<BaseContent> recommend;

    public List<UserBean> anchor;

    /**
     * Prints only its own fields and omits the inherited BaseDetail ones, such as id and type.
     */
    @Override
    public String toString() {
        return "VideoDetail{" +
                "video=" + video +
                ", anchor=" + anchor +
                ", recommend=" + recommend +
                ", color='" + color + '\'' +
                ", views='" + views + '\'' +
                ", color_type=" + color_type +
                ", subtitle='" + subtitle + '\'' +
                '}';
    }
}
