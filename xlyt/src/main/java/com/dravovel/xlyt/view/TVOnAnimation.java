/*
 * Grows a view about its centre, from a thin horizontal line to its full height, over 500 ms with
 * the width unchanged; fill-after keeps the full size once the animation is done.
 */
package com.dravovel.xlyt.view;

import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Opens a view like an old TV switched on: from a line to the full picture.
 */
public class TVOnAnimation extends Animation {

    private int halfWidth;
    private int halfHeight;

    public TVOnAnimation() {
        setDuration(500);
        setFillAfter(true);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        halfWidth = width / 2;
        halfHeight = height / 2;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        // The 0.01 floor makes the first frame a one-percent line rather than a zero scale; at t =
        // 0.5 the view is half its height.
        matrix.preScale(1, Math.max(0.01f, interpolatedTime), halfWidth, halfHeight);
    }
}
