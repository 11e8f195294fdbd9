/*
 * Wraps a list of ActivityMusic entries, held in the audio field.
 */
package com.calratra.radiopeanut.mvp.modle.info.detail;

import com.calratra.radiopeanut.mvp.modle.interaction.ActivityMusic;

import java.util.List;

public class ActivityMusicList {
    public List<ActivityMusic> audio;
}
