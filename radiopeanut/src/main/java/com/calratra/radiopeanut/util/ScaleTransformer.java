/*
 * Styles ViewPager pages by their offset from the centre slot. The page nearest the centre is
 * widest and tallest and is drawn on top, and pages further out shrink and sit lower in elevation.
 */
package com.calratra.radiopeanut.util;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.28f;

    private static final float MIN_ALPHA = 0.3f;

    public ScaleTransformer() {

    }

    @Override
    public void transformPage(View view, float position) {
        // Offsets past 0.35 either way, such as a neighbour page at 1.0, get the smallest size and
        // the lowest elevation.
        if (position < -0.35000002f || position > 0.35000002f) {
            view.setScaleX(MIN_SCALE);
            view.setScaleY(0.6f);
            view.setElevation(1);
        } else if (position <= 1) {
            if (position > -0.1f && position < 0.1f) {
                view.setScaleX(0.4f);
                view.setScaleY(1f);
                view.bringToFront();
                view.setElevation(3);
            } else {
                view.setScaleX(0.3f);
                view.setScaleY(0.75f);
                view.setElevation(2);
            }

        }

    }
}
