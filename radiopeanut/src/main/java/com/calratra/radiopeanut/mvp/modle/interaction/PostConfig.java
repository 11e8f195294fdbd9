/*
 * Holds video and audio size limits and an interval as strings; parsing also accepts
 * video_size_limit and audio_size_limit as keys.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Description :发布配置信息
 * 配置项接口
 */
public class PostConfig {

    @JSONField(alternateNames = {"video_size_limit"},name = "videoSize")
    public String videoSize; //单位字节
    @JSONField(alternateNames = {"audio_size_limit"},name = "aduioSize")
    public String aduioSize;//单位字节
    public String intervals;
}
