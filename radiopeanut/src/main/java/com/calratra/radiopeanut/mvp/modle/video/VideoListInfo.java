/*
 * Holds recommended tags, a SubData page, max_id, and an error code with its message.
 */
package com.calratra.radiopeanut.mvp.modle.video;

import java.util.List;

public class VideoListInfo {

    public List<VideoListTag> rec;

    public SubData data;

    public int max_id;

    public int error_code;

    public String error_msg;

}
