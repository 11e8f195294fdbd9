/*
 * Holds a praise message's content in plain fields with getters and setters and no logic; unset
 * fields read 0 or null.
 */
package com.dravovel.xlyt.module.nim.custom;

import java.io.Serializable;

/**
 * Content of a "praise" message: a listener liked the programme; total is its likes now.
 */
public class MsgPraiseInfo implements Serializable {

    /**
     * total is kept as the message gives it; this class neither increments nor validates it.
     */
    private int total;
    /**
     * broadcastId is text, unlike total and the other counters, which are int.
     */
    private String broadcastId;
    /**
     * showType and the sender and present fields have the same shape as in the column, follow and
     * radio content classes.
     */
    private int showType;
    private String userName;
    private String presentName;
    private int presentNum;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getBroadcastId() {
        return broadcastId;
    }

    public void setBroadcastId(String broadcastId) {
        this.broadcastId = broadcastId;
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
