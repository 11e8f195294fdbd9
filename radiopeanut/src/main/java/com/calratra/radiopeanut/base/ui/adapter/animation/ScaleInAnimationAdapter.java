/*
 * Supplies AnimationAdapter with two animators that scale a row's view on both axes from FROM to
 * full size. They play together, so each row grows in place over the wrapper's duration.
 */
package com.calratra.radiopeanut.base.ui.adapter.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Rows grow from half size to full size as they appear. */
public class ScaleInAnimationAdapter extends AnimationAdapter {

    private static final float FROM = 0.5f;

    public ScaleInAnimationAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "scaleX", FROM, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", FROM, 1f)};
    }
}
