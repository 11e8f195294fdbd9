/*
 * Holds a radio live-change message's content as plain getter and setter pairs with no checks; it
 * is Serializable directly since all six fields are String or int.
 */
package com.dravovel.xlyt.module.nim.custom;

import java.io.Serializable;

/**
 * Content of a message that the station's live programme changed: its title and video stream.
 */
public class MsgRadioLiveInfo implements Serializable {

    private String columnTitle;
    /**
     * broadcastVideo is kept as a string exactly as received; nothing here checks that it can be
     * played.
     */
    private String broadcastVideo;
    /**
     * showType, userName, presentName and presentNum share name and type with the other content
     * classes of this package.
     */
    private int showType;
    private String userName;
    private String presentName;
    private int presentNum;

    public String getColumnTitle() {
        return columnTitle;
    }

    public void setColumnTitle(String columnTitle) {
        this.columnTitle = columnTitle;
    }

    public String getBroadcastVideo() {
        return broadcastVideo;
    }

    public void setBroadcastVideo(String broadcastVideo) {
        this.broadcastVideo = broadcastVideo;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPresentName() {
        return presentName;
    }

    public void setPresentName(String presentName) {
        this.presentName = presentName;
    }

    public int getPresentNum() {
        return presentNum;
    }

    public void setPresentNum(int presentNum) {
        this.presentNum = presentNum;
    }
}
