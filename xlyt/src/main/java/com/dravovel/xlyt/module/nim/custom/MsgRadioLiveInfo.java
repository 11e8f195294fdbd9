package com.dravovel.xlyt.module.nim.custom;

/**
 * Content of a station live-state message: the video stream of the studio, empty when there is
 * none (the room then plays the audio stream).
 */
public class MsgRadioLiveInfo {
    private String broadcastVideo;

    public String getBroadcastVideo() {
        return broadcastVideo;
    }
}
