/*
 * Requires a pair of animations, one played when a view is shown and one when it is hidden. Both
 * implementations here build a new Animation on every call.
 */
package com.calratra.radiopeanut.base.ui.view.emptyprovider;

import android.view.animation.Animation;

/**
 * 因为View初始化是一次性的, 当从显示状态切换到隐藏状态, 再从隐藏切换到显示时, 需Provider一个view出现和隐藏的动画，让view的展现更加自然。
 * 对于View的动画，可选择的效果有：
 * 1.仅淡入淡出的动画效果(FadeViewAnimProvider)。
 * 2.同时兼有淡入淡出+缩放的动画效果(FadeScaleViewAnimProvider)
 */
public interface ViewAnimProvider {
    Animation showAnimation();

    Animation hideAnimation();
}
