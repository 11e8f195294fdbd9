/*
 * Plain holder of four public ints with no checks; since the fields are not final, a receiver may
 * change them.
 */
package com.calratra.radiopeanut.event;

/**
 * Where the selected tab of the interactive tab strip is drawn (left, top, its text width and
 * height), so a floating hint can point at it.
 */
public class PositionEvent {

    public int left;
    public int top;
    public int width;
    public int height;

    public PositionEvent(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}
