/*
 * Shows likes as small coloured circles. Each circle rises from the bottom centre, drifts sideways
 * and fades over 2.5 seconds, then removes itself. mFlying counts the circles in the air:
 * addFavorForced raises it when it adds one, and the animation end lowers it. addFavor uses that
 * count to cap the circles at MAX_HEARTS.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * The likes of a live room: each like is a coloured heart that floats up from the bottom and
 * fades. addFavor leaves out a like while too many hearts are in the air; addFavorForced always
 * adds one.
 */
public class HeartLayout extends FrameLayout {

    static final int MAX_HEARTS = 12;
    /**
     * Each heart picks one of these colours at random.
     */
    static final int[] COLORS = {0xFFFF4081, 0xFFFFC107, 0xFF7C4DFF, 0xFF00BCD4, 0xFF8BC34A};

    private final Random mRandom = new Random();
    /**
     * Raised in addFavorForced and lowered when that heart's animation ends.
     */
    private int mFlying;

    public HeartLayout(Context context) {
        super(context);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addFavor() {
        if (mFlying < MAX_HEARTS) {
            addFavorForced();
        }
    }

    public void addFavorForced() {
        // 24 dp in pixels; at density 3 this is a 72 px circle.
        int size = Math.round(24 * getResources().getDisplayMetrics().density);
        final View heart = new View(getContext());
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(COLORS[mRandom.nextInt(COLORS.length)]);
        shape.setStroke(1, Color.WHITE);
        heart.setBackground(shape);
        addView(heart, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mFlying++;
        // Rises to the top of the layout, or four heart sizes when the layout is shorter or not
        // yet laid out. With height 0 and size 72, the heart rises 288 px.
        float rise = -Math.max(getHeight() - size, size * 4);
        AnimatorSet set = new AnimatorSet();
        // The sideways drift spans up to 1.5 sizes either way, because the random factor runs from
        // -0.5 to 0.5 and is multiplied by three sizes.
        set.playTogether(
                ObjectAnimator.ofFloat(heart, View.TRANSLATION_Y, 0, rise),
                ObjectAnimator.ofFloat(heart, View.TRANSLATION_X, 0, (mRandom.nextFloat() - 0.5f) * size * 3),
                ObjectAnimator.ofFloat(heart, View.ALPHA, 1f, 0f));
        set.setDuration(2500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view and lowering the count together keeps mFlying equal to the
                // hearts still on screen.
                removeView(heart);
                mFlying--;
            }
        });
        set.start();
    }
}
