/*
 * Holds one review media record behind getters and setters. Every field is a String except lor and
 * file_type, so values that look numeric, such as thumbup and memsize, must be parsed by the
 * caller.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

/**
 * Description :点赞的网络视频回顾的实体
 */
public class NetReviewVideoEntity {
    /**
     * id, host_uid and file_id are kept as strings, so compare them with equals rather than as
     * numbers.
     */
    private String id;
    private String host_uid;
    private String file_id;
    private String title;
    private String cover;
    /**
     * thumbup stays a String; an empty or non-numeric value fails any Integer.parseInt done on it.
     */
    private String thumbup;
    private String play_url;
    private String kai_time;
    private String share_url;
    /**
     * memsize is also a String, and this class does no unit conversion on it.
     */
    private String memsize;
    /**
     * lor is an int that defaults to 0 when absent.
     */
    private int lor;
    private int file_type;//media-video and audio-audio

    public int getLor() {
        return lor;
    }

    public void setLor(int lor) {
        this.lor = lor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHost_uid() {
        return host_uid;
    }

    public void setHost_uid(String host_uid) {
        this.host_uid = host_uid;
    }

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getThumbup() {
        return thumbup;
    }

    public void setThumbup(String thumbup) {
        this.thumbup = thumbup;
    }

    public String getMemsize() {
        return memsize;
    }

    public void setMemsize(String memsize) {
        this.memsize = memsize;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public String getKai_time() {
        return kai_time;
    }

    public void setKai_time(String kai_time) {
        this.kai_time = kai_time;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    /**
     * Returns the int code directly; 0 means the field was absent or zero.
     */
    public int getFile_type() {
        return file_type;
    }

    public void setFile_type(int file_type) {
        this.file_type = file_type;
    }
}
