/*
 * Carries the click position of a child item and of a reply under it. The one-argument constructor
 * leaves grandPos at 0.
 */
package com.calratra.radiopeanut.event;

public class InteractEvent {
    /**
     * 子item点击位置
     */
    public int childPos;

    /**
     * 回复位置
     */
    public int grandPos;

    public InteractEvent(int childPos,int grandPos) {
        this.childPos = childPos;
        this.grandPos = grandPos;
    }

    public InteractEvent(int childPos) {
        this.childPos = childPos;
    }
}
