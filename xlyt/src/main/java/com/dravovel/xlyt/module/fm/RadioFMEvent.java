/*
 * Carries the chosen radio as two positions, tagPos for the category tab and radioPos for the row
 * inside it, plus an eventType code. RadioFMListActivity reacts only when eventType is 1; other
 * codes leave it open.
 */
package com.dravovel.xlyt.module.fm;

/**
 * 选台事件：选台列表点中一台后发出，RadioInfoFragment 按标签位置和电台位置切换电台，RadioFMListActivity 随之关闭。
 */
public class RadioFMEvent {
    /** 1: 选中了一个电台 */
    private int eventType;
    private int radioPos;
    private int tagPos;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getRadioPos() {
        return radioPos;
    }

    public void setRadioPos(int radioPos) {
        this.radioPos = radioPos;
    }

    public int getTagPos() {
        return tagPos;
    }

    public void setTagPos(int tagPos) {
        this.tagPos = tagPos;
    }
}
