/*
 * Groups an author, a Video, a cover, a token, a tag and two int fields.
 */
package com.calratra.radiopeanut.mvp.modle.video;

public class VideoInfo {
    public VideoAuthor author;

    public Video video;

    public String cover;

    public String token;

    public int comment_tourist;

    public int isCollect;

    public Tag tag;
}
