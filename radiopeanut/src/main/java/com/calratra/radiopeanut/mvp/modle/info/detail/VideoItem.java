/*
 * A short-video entry in which every field but id, counts such as comment, like and views
 * included, is a string, so numeric use needs parsing.
 */
package com.calratra.radiopeanut.mvp.modle.info.detail;

public class VideoItem {

    public int id;
    public String comment;
    public String like;
    public String recommend;
    public String video;//视频地址
    public String user_image;
    public String cover;
    public String views;
    public String file_id;
    public String content;
    public String duration;
    public String cover_list;
    public String author;
    public String gender;
    public String create_time;
    public String user_name;
    public String need_review;
}
