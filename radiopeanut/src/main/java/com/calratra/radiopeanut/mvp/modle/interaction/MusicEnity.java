/*
 * Holds one local audio file found for the audio picker, filled field by field through setters;
 * only url, name and time have getters, and the other fields are read directly.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

/**
 * A local audio file in the audio picker.
 */
public class MusicEnity {
    public String title;
    public String name;
    public String singer;
    public String album;
    /**
     * size and time are longs holding whatever the caller sets; no unit is fixed here.
     */
    public long size;
    public long time;
    public String url;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }
}
