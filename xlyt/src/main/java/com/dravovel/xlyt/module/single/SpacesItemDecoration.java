/*
 * Pads each item except the first on its left by space pixels. For example, with space 20, three
 * items get 0, 20 and 20.
 */
package com.dravovel.xlyt.module.single;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space between the items of a horizontal row: every item but the first gets it on its left.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the left edge is set, so the top, right and bottom offsets stay 0.
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? 0 : space;
    }
}
