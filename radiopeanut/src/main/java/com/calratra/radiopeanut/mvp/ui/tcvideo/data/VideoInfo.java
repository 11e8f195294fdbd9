/*
 * Carries a video's id, path, name, thumb and duration, set together by the constructor and
 * exposed as public mutable fields.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.data;

public class VideoInfo {
    public VideoInfo(long id, String path, String name, String thumb, long duration){
        this.id = id;
        this.path = path;
        this.name = name;
        this.thumb = thumb;
        this.duration = duration;
    }

    public long id;
    public String path;
    public String name;
    public String thumb;
    public long duration;
}
