/*
 * Supplies 200 ms animations for showing and hiding a view that change only its alpha, with no
 * scaling.
 */
package com.calratra.radiopeanut.base.ui.view.emptyprovider;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

/**
 * 仅仅一种动画效果(淡入效果)
 */
public class FadeViewAnimProvider implements ViewAnimProvider {
    @Override
    public Animation showAnimation() {
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(200);
        // The fade-in slows toward its end, so the view appears quickly and then settles.
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    @Override
    public Animation hideAnimation() {
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(200);
        // Unlike the fade-in, the fade-out both speeds up and slows down, so the view is close to
        // full opacity at the start and end of the 200 ms.
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        return animation;
    }
}
