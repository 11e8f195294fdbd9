/*
 * Sets horizontal insets for each card in a row. The outer sides of the first and last cards get
 * the edge inset, and every inner side gets half the space, so two neighbours add up to the full
 * space. Both values are converted from dp to pixels once, in the constructor.
 */
package com.calratra.radiopeanut.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import me.jessyan.art.utils.PixelUtil;

/**
 * Spacing for a horizontal row of cards: edge dp before the first and after the last card, space
 * dp between cards (12 and 8 unless given).
 */
public class HoriSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int edge;
    private final int space;

    public HoriSpacesItemDecoration() {
        this(12, 8);
    }

    public HoriSpacesItemDecoration(int edgeDp, int spaceDp) {
        this.edge = PixelUtil.dp2px(edgeDp);
        this.space = PixelUtil.dp2px(spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.left = position == 0 ? edge : space / 2;
        // With the defaults, each inner side gets 8 / 2 = 4dp, and a lone card gets the edge inset
        // on both sides.
        outRect.right = position == count - 1 ? edge : space / 2;
    }
}
