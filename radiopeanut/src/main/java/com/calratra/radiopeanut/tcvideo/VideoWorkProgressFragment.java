/*
 * Subclasses the editor's progress fragment without adding behaviour; newInstance creates this
 * subclass, passes it with the title through the parent's withTitle and returns the result.
 */
package com.calratra.radiopeanut.tcvideo;

/**
 * The progress panel under the package the short-video and post screens import; it is the same
 * panel as the editor's.
 */
public class VideoWorkProgressFragment extends com.calratra.radiopeanut.mvp.ui.tcvideo.fragment.VideoWorkProgressFragment {

    public static VideoWorkProgressFragment newInstance(String title) {
        return withTitle(new VideoWorkProgressFragment(), title);
    }
}
