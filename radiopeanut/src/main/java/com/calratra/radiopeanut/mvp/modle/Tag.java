/*
 * Plain holder of a label's name and its two colour strings, with getters for the two colours
 * only.
 */
package com.calratra.radiopeanut.mvp.modle;

/**
 * A coloured label on a card (name, text and border colour).
 */
public class Tag {
    public String border_color;
    public String name;
    public String font_color;

    public String getFont_color() {
        return font_color;
    }

    public String getBorder_color() {
        return border_color;
    }
}
