/*
 * A mutable bean holding one download's identity (songId, name, column), its urls and its progress
 * counters; DownloadEvent and TaskChangeEvent carry it. Nothing here ties the fields together:
 * setters accept any values, and a new task has its sizes at 0 until the download fills them.
 */
package com.dravovel.xlyt.components.download;

import java.io.Serializable;

/**
 * One song to download, kept in the local database (DownloadDBHelpler): id is the database key, state a DownConstants value (a new
 * task waits in the queue: WAITING, which DownloadService starts), sizes in bytes (breakSize: what an earlier, paused run already fetched).
 */
public class DownloadTask implements Serializable {

    private int id;
    private String songId;
    private String name;
    private String playUrl;
    private String picUrl;
    private String describe;
    private String columnId;
    private String columnName;
    /**
     * A freshly made task is already WAITING, so putting it in the queue needs no setState call.
     */
    private int state = DownConstants.WAITING;
    /**
     * The sizes are long, so files past 2 GB fit; for example, progressSize 3000000 of totalSize
     * 6000000 is half done.
     */
    private long totalSize;
    private long progressSize;
    private long breakSize;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getProgressSize() {
        return progressSize;
    }

    public void setProgressSize(long progressSize) {
        this.progressSize = progressSize;
    }

    public long getBreakSize() {
        return breakSize;
    }

    public void setBreakSize(long breakSize) {
        this.breakSize = breakSize;
    }
}
