/*
 * Shrinks a view about its centre over 500 ms on an ease-in-out curve, and keeps the end state
 * because fill-after is set. Height collapses while width grows, then the last fifth squeezes the
 * remaining thin line's width to nothing.
 */
package com.dravovel.xlyt.view;

import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Closes a view like an old TV switched off: it flattens to a line, then to a point.
 */
public class TVOffAnimation extends Animation {

    private int halfWidth;
    private int halfHeight;

    public TVOffAnimation() {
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
        // The two phases meet at t = 0.8. There the width is 1 + 0.625 × 0.8 = 1.5 and the height
        // is 0.01. After that point the width falls as 7.5 × (1 − t), which is 1.5 at 0.8 and 0 at
        // 1.
        if (interpolatedTime < 0.8f) {
            matrix.preScale(1 + 0.625f * interpolatedTime, 1 - interpolatedTime / 0.8f + 0.01f, halfWidth, halfHeight);
        } else {
            matrix.preScale(7.5f * (1 - interpolatedTime), 0.01f, halfWidth, halfHeight);
        }
    }
}
