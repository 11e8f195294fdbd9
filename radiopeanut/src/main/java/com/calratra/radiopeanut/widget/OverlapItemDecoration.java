/*
 * Gives every item in a RecyclerView the same left and right inset of margin pixels, so two
 * neighbouring items end up 2 * margin apart.
 */
package com.calratra.radiopeanut.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 重叠效果中间设置间隔
 */
public class OverlapItemDecoration extends RecyclerView.ItemDecoration {

    private int margin;

    public OverlapItemDecoration(int margin) {
        this.margin = margin;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Top and bottom stay at zero, so only horizontal spacing changes.
        outRect.left = margin;
        outRect.right = margin;
    }
}
