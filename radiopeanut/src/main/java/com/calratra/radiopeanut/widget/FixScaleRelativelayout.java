/*
 * A RelativeLayout held to a fixed aspect ratio: its width comes from the parent's width spec, and
 * its height is that width divided by mRate. Both sizes are passed on as exact specs.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class FixScaleRelativelayout extends RelativeLayout {
    /**
     * Width-to-height ratio, 1 by default for a square; setRate does not request a new layout, so
     * the change shows at the next measure.
     */
    private float mRate = 1f;

    public FixScaleRelativelayout(Context context) {
        super(context);
    }

    public FixScaleRelativelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixScaleRelativelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRate(float rate) {
        mRate = rate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is taken whatever the spec's mode is; example: 720 px with rate 2 gives a
        // layout 360 px tall.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // The height follows the width at mRate, and the children are measured within that size.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int)(width / mRate), View.MeasureSpec.EXACTLY));
    }

}
