/*
 * Immutable carrier of the music that is now current, read through getMusic.
 */
package com.calratra.radiopeanut.event;

import com.calratra.radiopeanut.mvp.modle.info.Music;

/** Posted by the music service when it switches to another music (or stops: music is null). */
public class MetaChangedEvent {
    private final Music music;

    public MetaChangedEvent(Music music) {
        this.music = music;
    }

    public Music getMusic() {
        return music;
    }
}
