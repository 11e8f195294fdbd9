/*
 * Scales each visible child by how far its center is from the list's center, so the centered item
 * keeps full size and items shrink toward the edges; sizes are recomputed after each horizontal
 * scroll step.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScaleLayoutManager extends LinearLayoutManager {

    private final float mShrinkAmount = 0.33f;
    private final float mShrinkDistance = 1f;

    public ScaleLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() == HORIZONTAL) {
            int orientation = super.scrollHorizontallyBy(dx, recycler, state);
            float midpoint = getWidth() / 2.f;
            float d0 = mShrinkDistance * midpoint;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child == null) {
                    break;
                }
                float childMidpoint =  (getDecoratedRight(child) + getDecoratedLeft(child)) / 2.f;
                float d = Math.min(d0, Math.abs(midpoint - childMidpoint));
                // With d capped at half the width, scale falls linearly from 1 at the center to
                // 0.67 at or past an edge; for width 1000, a child centered at 750 gets 1 - 0.33 ×
                // 250/500 = 0.835.
                float scale = 1 + (-1 * mShrinkAmount) * (d - 0) / (d0 - 0);
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
            return orientation;
        }
        // In vertical orientation no horizontal scroll happens and zero pixels are reported
        // consumed.
        return 0;
    }
}
