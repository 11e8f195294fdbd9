/*
 * initialize supplies the view's size before any frame is drawn, and applyTransformation uses the
 * centre it stores. The Camera is reused across frames.
 */
package com.dravovel.xlyt.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * Turns a view once around its vertical axis (the red packet's "open" coin).
 */
public class RotateYAnimation extends Animation {

    private final Camera camera = new Camera();
    private int centerX;
    private int centerY;

    public RotateYAnimation() {
        setDuration(800);
        setInterpolator(new LinearInterpolator());
        // INFINITE, so the turn repeats every 800 ms until the animation is cancelled or cleared.
        setRepeatCount(INFINITE);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2;
        centerY = height / 2;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        camera.save();
        // With a linear interpolator, time maps straight to angle: at 0.25 the view is edge-on at
        // 90°.
        camera.rotateY(360 * interpolatedTime);
        camera.getMatrix(matrix);
        // save and restore keep each frame's rotation from adding to the last one.
        camera.restore();
        // The camera turns about the origin. Shifting the centre there and back turns the view
        // about its middle instead; a 120 px wide view turns around x = 60.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
