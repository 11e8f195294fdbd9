/*
 * Holds a list of video items with an int key_adv value.
 */
package com.calratra.radiopeanut.mvp.modle.video;

import java.util.List;

public class VideoList {

    public List<VideoItem> data;

    public int key_adv;
}
