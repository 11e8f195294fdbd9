/*
 * A plain holder: each field has a getter and setter with no checks, so unset strings read null
 * and unset numbers 0. It is Serializable whole because every field is a String or an int.
 */
package com.dravovel.xlyt.module.nim.custom;

import java.io.Serializable;

/**
 * Content of a message that a column went live: its title and listeners.
 */
public class MsgColumnLiveInfo implements Serializable {

    private String columnTitle;
    private int total;
    /**
     * showType, userName, presentName and presentNum have the same names and types in
     * MsgFollowInfo, MsgPraiseInfo and MsgRadioLiveInfo, so code reading those four fields works
     * alike for each kind.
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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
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
