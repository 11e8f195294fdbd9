/*
 * Wraps a list of VideoDetailInfo entries with an int key_adv value.
 */
package com.calratra.radiopeanut.mvp.modle.video;

import java.util.List;

public class VideoData {
    public int key_adv;

    public List<VideoDetailInfo> data;
}
