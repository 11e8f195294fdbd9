/*
 * Gives each card 12dp on its right, and the first card another 12dp on its left, so neighbours
 * are 12dp apart. The dp value is converted on every layout pass.
 */
package com.calratra.radiopeanut.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import me.jessyan.art.utils.PixelUtil;

/** Spacing for the ranking row: 12dp before the first card and after each card. */
public class HoriSpacesItemDecoration1 extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = PixelUtil.dp2px(12);
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? space : 0;
        outRect.right = space;
    }
}
