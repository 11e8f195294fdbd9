/*
 * Plain public-field holder for one activity entry: ids, title, url, image, start and end times,
 * tag, time and an int type.
 */
package com.calratra.radiopeanut.mvp.modle.mine;

public class ActionItem {

    public int id;
    public int activity_id;
    public String title;
    public String url;
    public String img;
    public String start_time;
    public String end_time;
    public String tag;
    public String time;
    public int type;

}
