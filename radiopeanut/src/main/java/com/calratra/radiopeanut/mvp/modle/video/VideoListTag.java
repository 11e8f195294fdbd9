/*
 * Describes a list tag with an index, title, rate, tid, description and background strings.
 */
package com.calratra.radiopeanut.mvp.modle.video;

import java.util.List;

public class VideoListTag {
    public int index;

    public String title;

    public int rate;

    public int tid;

    public String desc;

    public List<String> bg;
}
