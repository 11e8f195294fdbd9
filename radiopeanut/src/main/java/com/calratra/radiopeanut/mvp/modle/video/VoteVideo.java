/*
 * Holds a total, an error code with its message, and a list of video items.
 */
package com.calratra.radiopeanut.mvp.modle.video;

import java.util.List;

public class VoteVideo {

    public int total;

    public int error_code;

    public String error_msg;

    public List<VideoItem> video;
}
