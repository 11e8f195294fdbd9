/*
 * Callers pass the position first and then the duration, both as longs.
 */
package com.calratra.radiopeanut.player.playback;

/** Told the playing position (ms) of the music service about twice a second while it plays. */
public interface PlayProgressListener {
    void onProgressUpdate(long position, long duration);
}
