package com.calratra.radiopeanut.mvp.modle;

/**
 * The state of one audio download.
 */
public class Progress {
    public int contentId;
    public String currentPos;
    public int duration;
    public int status;
    public String exception;
    public String albumName;
    public String contentName;
    public int albumId;
    public int count;
    public int totalSize;
    public String playTime;
    public String tag;
    public String filePath;
    public String allSize;
    public String image;
    public String currentSize;
    public String fraction;
}
