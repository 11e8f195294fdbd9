/*
 * Maps the start screen's resolution labels to three push quality levels, numbered 1 to 3.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.constant;

/**
 * Constants of the live rooms.
 */
public class LiveConstant {

    public static final int RESOLUTION_SMOOTH = 1;
    public static final int RESOLUTION_STANDARD = 2;
    public static final int RESOLUTION_HIGH = 3;

    /** The push quality for a resolution label of the start screen; the standard one otherwise. */
    public static int getHostResolutionByDescription(String description) {
        // The comparison is made on the literal, so a null label falls through to the standard
        // level, as does any label other than the two matched here.
        if ("流畅".equals(description)) {
            return RESOLUTION_SMOOTH;
        } else if ("高清".equals(description)) {
            return RESOLUTION_HIGH;
        }
        return RESOLUTION_STANDARD;
    }
}
