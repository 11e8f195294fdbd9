/*
 * An ImageView whose height is always its width from the spec divided by mRate, ignoring the
 * drawable size and the height spec.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class FixScaleImageView extends ImageView {

    /**
     * Width-to-height ratio, 1 for a square; setRate does not request layout, so a new value shows
     * at the next measure pass.
     */
    private float mRate = 1f;

    public FixScaleImageView(Context context) {
        super(context);
    }

    public FixScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRate(float rate) {
        mRate = rate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 1080 and rate 1.5 give a height of 720.
        setMeasuredDimension(width, (int)(width / mRate));
    }
}
