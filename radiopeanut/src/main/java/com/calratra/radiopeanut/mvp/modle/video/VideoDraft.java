/*
 * Holds draft video data: video, text, cover, tag, ids and a file id.
 */
package com.calratra.radiopeanut.mvp.modle.video;

public class VideoDraft {
    public String video;

    public String content;

    public String cover;

    public Tag tag;

    // 文字图片
    public int by_img;

    public int id;

    public String file_id;

}
