/*
 * Declares only the listener through which the cut strip reports a plain tap, the grab of a handle
 * and the released range to its host.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.util;

/** Callbacks of the cut strip (TCVideoEditView). */
public class Edit {

    public interface OnCutChangeListener {
        /** A tap on the strip without dragging a handle. */
        void onCutClick();

        /** A handle is grabbed. */
        void onCutChangeKeyDown();

        /** A handle is released; start and end of the chosen range in ms. */
        void onCutChangeKeyUp(long startTime, long endTime, int speedIndex);
    }
}
