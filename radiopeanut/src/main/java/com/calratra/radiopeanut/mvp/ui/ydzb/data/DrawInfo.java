/*
 * Holds a draw's numeric id and its title.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data;

/**
 * A prize draw an anchor can open in a live room, as the draw list shows it.
 */
public class DrawInfo {
    public int id;
    public String title;
}
