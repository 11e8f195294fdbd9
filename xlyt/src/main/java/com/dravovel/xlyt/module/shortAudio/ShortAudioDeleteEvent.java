/*
 * Tells listeners which position left the short audio list, so they can drop the same entry.
 */
package com.dravovel.xlyt.module.shortAudio;

/**
 * Posted when a short audio is removed from the player's list; index is the position it had.
 */
public class ShortAudioDeleteEvent {

    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
