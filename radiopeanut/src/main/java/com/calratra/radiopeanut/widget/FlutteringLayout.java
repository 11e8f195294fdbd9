/*
 * Each addHeart call creates a new 48 dp heart, places it and runs four animations together for
 * one second. The heart removes itself when the set ends, so hearts do not pile up. Calls can
 * overlap, with each heart animating on its own. The start point stays until it is replaced, so
 * all later hearts use it.
 */
package com.calratra.radiopeanut.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calratra.radiopeanut.R;

import java.util.Random;

/**
 * Layout over a video that lets hearts float up from a start point (the last tap, set with
 * setmStartPointF, or the bottom right corner) and fade out.
 */
public class FlutteringLayout extends RelativeLayout {

    private final Random random = new Random();
    private PointF mStartPointF;

    public FlutteringLayout(Context context) {
        super(context);
    }

    public FlutteringLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlutteringLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmStartPointF(PointF startPointF) {
        mStartPointF = startPointF;
    }

    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.widget_heart);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        addView(heart, new LayoutParams(size, size));
        // Centres the heart on the start point. Without one it sits 1.5 sizes in from the right
        // and bottom: at density 3 the size is 144 px, so on a 1080 px wide view x is 864.
        float x = mStartPointF != null ? mStartPointF.x - size / 2f : getWidth() - size * 1.5f;
        float y = mStartPointF != null ? mStartPointF.y - size / 2f : getHeight() - size * 1.5f;
        heart.setX(x);
        heart.setY(y);
        // nextInt(40) gives 0 to 39, so the tilt runs from -20 to 19 degrees.
        heart.setRotation(random.nextInt(40) - 20);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(heart, "translationY", y, y - size * 3),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(heart, "scaleX", 0.6f, 1.2f),
                ObjectAnimator.ofFloat(heart, "scaleY", 0.6f, 1.2f));
        set.setDuration(1000);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        set.start();
    }
}
