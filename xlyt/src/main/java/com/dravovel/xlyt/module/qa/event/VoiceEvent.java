/*
 * Tells the voice player what to do. type picks play or stop, url names the audio, and
 * playCommented is a flag that defaults to false.
 */
package com.dravovel.xlyt.module.qa.event;

import java.io.Serializable;

/**
 * Posted to play or stop a voice answer (url).
 */
public class VoiceEvent implements Serializable {

    private int type;
    private String url;
    private boolean playCommented;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isPlayCommented() {
        return playCommented;
    }

    public void setPlayCommented(boolean playCommented) {
        this.playCommented = playCommented;
    }
}
