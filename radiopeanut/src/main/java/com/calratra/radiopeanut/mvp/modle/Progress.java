/*
 * Mutable record of one download: status takes one of the constants NONE to FINISH, and the other
 * fields carry what the download and its display use.
 */
package com.calratra.radiopeanut.mvp.modle;

/**
 * The state of one audio download.
 */
public class Progress {
    /**
     * Values for status; a new Progress starts with status 0, which is NONE.
     */
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String url;
    public int priority;
    public long date;
    public long contentId;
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
