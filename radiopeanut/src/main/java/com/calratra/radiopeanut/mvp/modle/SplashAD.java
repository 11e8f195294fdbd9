/*
 * Plain data holder with public snake_case fields such as cid_type and video_url; image is a list,
 * so one ad can hold one or more pictures.
 */
package com.calratra.radiopeanut.mvp.modle;

import java.util.List;

/**
 * The start-screen ad (startup/get) and the screen ad (startup/tan): picture(s) or video, what a tap opens, how long it stays.
 */
public class SplashAD {
    public List<String> image;
    public int id;
    public int status;
    public int modelid;
    public int cid_type;
    public int live_type;
    public int cid;
    public String bs_type;
    public String bs_id;
    public String content_id;
    public String title;
    public String url;
    public String video_url;
    public int keep;
    public int adv_type;
}
