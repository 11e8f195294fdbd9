/*
 * Holds one page of search results split into video, audio and text lists, plus error fields and
 * offset.
 */
package com.calratra.radiopeanut.mvp.modle.info;

import java.util.List;

public class SearchMedium {

    public int error_code;
    public String error_msg;
    //分页偏移id
    public int max_id;
    //视频列表
    public List<BaseContent> video;
    //音频列表
    public List<BaseContent> audio;
    //图文列表
    public List<BaseContent> data;

}
