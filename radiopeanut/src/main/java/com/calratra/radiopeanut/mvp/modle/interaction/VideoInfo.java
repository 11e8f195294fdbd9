/*
 * Holds one local video entry with path, name, thumb, rotation and duration, plus a selected flag
 * that no constructor sets.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

public class VideoInfo {

    public int id;
    public String path;
    public String name;
    public String thumb;
    public String rotation;
    public long duration;

    public boolean selected;

    public VideoInfo() {
    }

    /**
     * Sets only path; the other fields stay null or 0.
     */
    public VideoInfo(String path) {
        this.path = path;
    }

    /**
     * Sets every field except selected, so a new instance always starts unselected; the argument
     * order puts duration before rotation.
     */
    public VideoInfo(int id, String path, String name, String thumb, long duration, String rotation) {
        this.id = id;
        this.path = path;
        this.name = name;
        this.thumb = thumb;
        this.duration = duration;
        this.rotation = rotation;
    }

    @Override
    public String toString() {
        return "VideoInfo{" +
                "id=" + id +
                ", path='" + path + '\'' +
                ", name='" + name + '\'' +
                ", thumb='" + thumb + '\'' +
                ", rotation='" + rotation + '\'' +
                ", duration=" + duration +
                ", selected=" + selected +
                '}';
    }
}
