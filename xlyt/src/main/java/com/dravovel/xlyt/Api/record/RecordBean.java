/*
 * A plain holder for one history entry: ten fields, each with a getter and setter, and no logic
 * beyond them. It implements Serializable and every field is an int or a String, so a whole entry
 * can be serialized as it is.
 */
package com.dravovel.xlyt.Api.record;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of the listening history, kept in the local database (RecordDBHelper); id is the
 * database key, recordId the song's id.
 */
public class RecordBean implements Serializable {
    /**
     * Because this is an int, an entry whose key was never set reads 0, not null.
     */
    private int id;
    /**
     * Kept as a String with no format enforced here, so any ordering or parsing of dates is left
     * to the code that reads it.
     */
    private String date;
    private String columnId;
    private String name;
    private String recordId;
    private String providerCode;
    private String columnName;
    private String playUrl;
    private String picUrl;
    private String describe;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
