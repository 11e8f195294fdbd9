package com.calratra.radiopeanut.mvp.ui.ydzb.data;

/**
 * A winner of a live-room draw.
 */
public class DrawUser {
    public String user_info;
    public String time;
    public String prize;
}
