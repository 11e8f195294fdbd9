/*
 * Carries an int type plus the data needed to find what changed: an id string and three positions.
 * Positions are stored unchecked, so a receiver should bound them against its own lists. An unset
 * position reads 0, which is also a valid first row.
 */
package com.dravovel.xlyt.events;

import java.io.Serializable;

/**
 * Posted by the player when what plays or its state changes (index: the short audio, tagPos/radioPos: the radio shown).
 */
public class PlayUpdateEvent implements Serializable {

    private int type;
    private int index;
    private String id;
    private int tagPos;
    private int radioPos;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTagPos() {
        return tagPos;
    }

    public void setTagPos(int tagPos) {
        this.tagPos = tagPos;
    }

    public int getRadioPos() {
        return radioPos;
    }

    public void setRadioPos(int radioPos) {
        this.radioPos = radioPos;
    }
}
