package com.calratra.radiopeanut.mvp.modle;

/**
 * The state of one audio download.
 */
public class Progress {
    public int contentId;
    public int currentPos;
    public int duration;
    public int status;
    public Throwable exception;
    public String albumName;
    public String contentName;
    public int albumId;
    public int count;
    public int totalSize;
    public String playTime;
    public String tag;
    public String filePath;
    public long allSize;
    public String image;
    public long currentSize;
    public float fraction;
}
