/*
 * Bundles a Music item with an image string and an album id. The constructor stores all three
 * exactly as they are passed.
 */
package com.calratra.radiopeanut.event;

import com.calratra.radiopeanut.mvp.modle.info.Music;

/**
 * 音乐播放相关事件
 */
public class MusicEvent {
    public String image;
    public Music music;
    public String albmuId;

    public MusicEvent(String image, Music music, String albmuId) {
        this.image = image;
        this.music = music;
        this.albmuId = albmuId;
    }
}
