// Stand-in for Gridsum VideoTracker's play session: Gridsum's tracking cloud cannot be reached, so a session only
// keeps its own state (preparing, the last state named, ended) and sends nothing.
package com.gridsum.videotracker.play;

import com.gridsum.videotracker.entity.VideoInfo;

public abstract class Play {
    private final VideoInfo videoInfo;
    private boolean preparing;
    private boolean ended;
    private boolean visible = true;
    private String state;

    Play(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void beginPerparing() {
        preparing = true;
        ended = false;
    }

    void preparedEnded() {
        preparing = false;
    }

    public void onStateChanged(String newState) {
        state = newState;
    }

    public void endPlay(Boolean isSeek) {
        ended = true;
        preparing = false;
    }

    public void setVisibility(boolean isVisible) {
        visible = isVisible;
    }

    public String getState() {
        return state;
    }

    public boolean isEnded() {
        return ended;
    }
}
