/*
 * Bundles what is needed to act on a reminder change without another lookup: the on/off flag, the
 * programme's id, name and picture, its play URL, and the station's name and ids. Fields are plain
 * strings and flags with no checks. Unset strings arrive as null and unset flags as false, so a
 * receiver that gets an event with only ding set sees null ids.
 */
package com.dravovel.xlyt.events;

import java.io.Serializable;

/**
 * Posted when a programme reminder is set or cleared, with the programme and its radio.
 */
public class DingEvent implements Serializable {

    /**
     * An unread-message count that travels with the reminder change; it is 0 when the sender
     * leaves it unset.
     */
    private int msgNum;
    /**
     * False is also the default, so an event built without setDing reads as a cleared reminder.
     */
    private boolean ding;
    private boolean fromChoicness;
    private String programId;
    private String programName;
    private String broadcastId;
    private String pic;
    private String playurl;
    private String radioName;
    private String radioStationId;

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public boolean isDing() {
        return ding;
    }

    public void setDing(boolean ding) {
        this.ding = ding;
    }

    public boolean isFromChoicness() {
        return fromChoicness;
    }

    public void setFromChoicness(boolean fromChoicness) {
        this.fromChoicness = fromChoicness;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getBroadcastId() {
        return broadcastId;
    }

    public void setBroadcastId(String broadcastId) {
        this.broadcastId = broadcastId;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public String getRadioName() {
        return radioName;
    }

    public void setRadioName(String radioName) {
        this.radioName = radioName;
    }

    public String getRadioStationId() {
        return radioStationId;
    }

    public void setRadioStationId(String radioStationId) {
        this.radioStationId = radioStationId;
    }
}
