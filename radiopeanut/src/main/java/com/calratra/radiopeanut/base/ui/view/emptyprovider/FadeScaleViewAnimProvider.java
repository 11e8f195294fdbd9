/*
 * Builds 200 ms show and hide animations that fade a view and scale it about its own centre at the
 * same time. Both animations slow down toward their end.
 */
package com.calratra.radiopeanut.base.ui.view.emptyprovider;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * 同时进行两种动画效果(淡入效果+缩放)
 */
public class FadeScaleViewAnimProvider implements ViewAnimProvider {
    @Override
    public Animation showAnimation() {
        // Passing true makes the set's interpolator apply to both children, so the fade and the
        // scale follow the same decelerating curve set below.
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        // Grows from 10% to full size on both axes around the pivot point (0.5, 0.5) of the view's
        // own size, which is its centre.
        ScaleAnimation scale = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // A duration set on the set is passed on to every child, so the fade and the scale start
        // and finish together.
        animationSet.setDuration(200);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.addAnimation(alpha);
        animationSet.addAnimation(scale);
        return animationSet;
    }

    @Override
    public Animation hideAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        // Mirrors the show animation: it shrinks toward the centre to 10% while fading out.
        ScaleAnimation scale = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.setDuration(200);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.addAnimation(alpha);
        animationSet.addAnimation(scale);
        return animationSet;
    }
}
