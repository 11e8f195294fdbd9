/*
 * A title view that keeps the library's color transition and adds scaling: onEnter and onLeave
 * first call the superclass for color, then set X and Y scale linearly between mMinScale and 1
 * from the indicator's percent.
 */
package com.calratra.radiopeanut.widget.magic;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * pager title view, support color change and scale animation
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    private float mMinScale = 0.8f;


    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // With mMinScale 0.8, enterPercent 0.5 gives 0.8 + 0.2 * 0.5 = 0.9, and 1 reaches full
        // size.
        float scale = mMinScale + (1.0f - mMinScale) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirrors onEnter: leavePercent 0 keeps 1.0 and 1 shrinks to mMinScale.
        float scale = 1.0f + (mMinScale - 1.0f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    public float getMinScale() {
        return mMinScale;
    }

    /**
     * No range check; the new minimum takes effect from the next onEnter or onLeave.
     */
    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }
}
