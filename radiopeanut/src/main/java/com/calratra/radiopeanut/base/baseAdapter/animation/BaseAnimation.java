/*
 * Supplies the animators to run on a given view.
 */
package com.calratra.radiopeanut.base.baseAdapter.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
