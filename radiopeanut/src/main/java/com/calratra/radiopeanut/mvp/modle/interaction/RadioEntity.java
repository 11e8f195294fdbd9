/*
 * Holds one radio item a post refers to, with its id, play time and audio link, plus a selected
 * flag that is the only field the screen sets.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

/**
 * A radio station, programme or audio a post refers to.
 */
public class RadioEntity {
    public int id;
    public String play_time;
    public String audio;
    public boolean selected;

    public int getId() {
        return id;
    }

    public String getPlay_time() {
        return play_time;
    }

    public String getAudio() {
        return audio;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
