/*
 * Holds a page of video items, recommended tags, and an error code with its message.
 */
package com.calratra.radiopeanut.mvp.modle.video;

import java.util.List;

public class SubscribeVideoListInfo {

    public List<VideoItem> data;

    public List<VideoListTag> rec;

    public int error_code;

    public String error_msg;

}
