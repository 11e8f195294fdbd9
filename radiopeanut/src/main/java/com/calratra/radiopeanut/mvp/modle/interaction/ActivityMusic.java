/*
 * Holds one audio entry as public fields, with a checked flag and an index alongside its url,
 * counts and title.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

public class ActivityMusic {
    public long id;
    public String url;
    public String views;
    public boolean checked;
    public String comments;
    public String image;
    public String title;
    public String playtime;
    public int complete;
    public int contentid;
    public int index;
    public int is_audition;
}
