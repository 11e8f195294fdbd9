/*
 * Public-field holder for a live-stream record. It holds timing values, title, cover and
 * background images, FLV and plain play URLs, and file details. Host data is kept twice: as a
 * LiveHostInfo object and as a separate host_uid string. live_type carries the code noted inline.
 */
package com.calratra.radiopeanut.mvp.modle;

import com.calratra.radiopeanut.mvp.modle.interaction.LiveHostInfo;

public class AdvLiveData {
    public long createTime;
    public String title;
    public int thumbup;
    public String background;
    public int id;
    public String cover;

    public long start_time;
    public String name;
    public String play_url_flv;
    public long fileSize;
    public int file_type;

    public String videoId;

    public LiveHostInfo user;

    public String host_uid;
    public String content;
    public String kai_time;
    public int memsize;
    public String notice_content;
    public String roomnum;

    public String play_url;

    public String duration;

    public int live_type;//0 图文直播 1 普通直播 2云直播
    public String share_url;

    public int lor;
}
