/*
 * Describes a video topic; count and views are strings, while rate, num and active are ints.
 */
package com.calratra.radiopeanut.mvp.modle.video;

public class VideoTopic {
    public int id;

    public String title;

    public int active;

    public String description;

    public String count;

    public String img;

    public String views;

    public int rate;

    public int num;

}
