/*
 * Describes the hole of a guide layer and works out its rectangle relative to the overlay at
 * layout time, from the window positions of both views.
 */
package com.calratra.radiopeanut.util.guide.clip;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/** The bright hole of a guide layer: the on-screen rectangle of a view, grown by the padding, with rounded corners. */
public class ViewRectClip {

    private View dstView;
    private float padding;
    private float radius;

    public static ViewRectClip newClipPos() {
        return new ViewRectClip();
    }

    public ViewRectClip setDstView(View view) {
        this.dstView = view;
        return this;
    }

    /** Grows (or, when negative, shrinks) the hole on every side, in pixels. */
    public ViewRectClip setPadding(float padding) {
        this.padding = padding;
        return this;
    }

    /**
     * Same as setPadding.
     */
    public ViewRectClip setPadding1(float padding) {
        return setPadding(padding);
    }

    public ViewRectClip clipRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public float getRadius() {
        return radius;
    }

    /** The hole in the coordinates of the given overlay view; empty when there is no view. */
    public RectF rectIn(View overlay) {
        if (dstView == null) {
            return new RectF();
        }
        int[] target = new int[2];
        int[] origin = new int[2];
        dstView.getLocationInWindow(target);
        overlay.getLocationInWindow(origin);
        // Window positions are subtracted so the rectangle is in overlay coordinates; e.g. a
        // 200x50 view at (100,300) in the window, an overlay at (0,80) and padding 10 give
        // (90,210)-(310,280).
        Rect r = new Rect(target[0] - origin[0], target[1] - origin[1],
                target[0] - origin[0] + dstView.getWidth(), target[1] - origin[1] + dstView.getHeight());
        return new RectF(r.left - padding, r.top - padding, r.right + padding, r.bottom + padding);
    }
}
