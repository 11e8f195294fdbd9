/*
 * Carries one isTransparent flag, set in the constructor, for the receiver to act on.
 */
package com.calratra.radiopeanut.event;

public class VideoFragmentSwithEvent {

    public boolean isTransparent;

    public VideoFragmentSwithEvent(boolean isTransparent) {
        this.isTransparent = isTransparent;
    }
}
