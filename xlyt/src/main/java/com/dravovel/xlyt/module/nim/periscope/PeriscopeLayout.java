/*
 * addHeart builds a small oval view in one of five fixed colours, adds it at the bottom centre and
 * runs a 3000 ms ValueAnimator whose BezierEvaluator moves it from start to end through two random
 * control points while alpha falls; the view removes itself when the animation ends.
 */
package com.dravovel.xlyt.module.nim.periscope;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * The likes of a live room: each addHeart sends a coloured heart up from the bottom along a
 * random Bezier curve (BezierEvaluator), fading out as it rises.
 */
public class PeriscopeLayout extends RelativeLayout {

    private static final int[] COLORS = {Color.rgb(0xE5, 0x39, 0x35), Color.rgb(0xFB, 0x8C, 0x00),
            Color.rgb(0x1E, 0x88, 0xE5), Color.rgb(0x43, 0xA0, 0x47), Color.rgb(0x8E, 0x24, 0xAA)};
    private final Random random = new Random();

    public PeriscopeLayout(Context context) {
        super(context);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart() {
        final View heart = new View(getContext());
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(COLORS[random.nextInt(COLORS.length)]);
        heart.setBackground(shape);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(heart, params);

        // Width and height are at least the heart size, so nextInt gets a positive bound even
        // before layout, when getWidth is 0.
        int width = Math.max(getWidth(), size), height = Math.max(getHeight(), size);
        // For a 300 x 600 layout and a 48 px heart (24 dp at density 2), start is (126, 552), and
        // end has y 0 and a random x below 300.
        PointF start = new PointF((width - size) / 2f, height - size);
        PointF end = new PointF(random.nextInt(width), 0);
        // p1 lies in the lower half and p2 in the upper half, e.g. y from 300 to 599 and from 0 to
        // 299 for height 600; Math.max(1, …) keeps the bound positive for very small heights.
        PointF p1 = new PointF(random.nextInt(width), random.nextInt(Math.max(1, height / 2)) + height / 2f);
        PointF p2 = new PointF(random.nextInt(width), random.nextInt(Math.max(1, height / 2)));
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(p1, p2), start, end);
        animator.setDuration(3000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                heart.setX(point.x);
                heart.setY(point.y);
                // Alpha follows the animated fraction, so at fraction 0.5 the heart is half
                // transparent.
                heart.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing each finished heart keeps the children from piling up as likes arrive.
                removeView(heart);
            }
        });
        animator.start();
    }
}
