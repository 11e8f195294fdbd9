/*
 * Immutable pair of flags fixed at construction, read through the two getters: whether the music
 * is prepared and whether it is playing.
 */
package com.calratra.radiopeanut.event;

/** Posted by the music service when the playing music is prepared, starts, pauses or stops. */
public class StatusChangedEvent {
    private final boolean isPrepared;
    private final boolean isPlaying;

    public StatusChangedEvent(boolean isPrepared, boolean isPlaying) {
        this.isPrepared = isPrepared;
        this.isPlaying = isPlaying;
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    public boolean isPlaying() {
        return isPlaying;
    }
}
