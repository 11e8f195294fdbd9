/*
 * Adds gutters for a two-column grid or staggered list, skipping headerNum leading header rows.
 * Even span indices get 16dp on the outer left and 4dp inside, odd ones the mirror image, giving
 * an 8dp middle gap. The first two items after the headers also get top spacing, 12dp by default.
 * isGrid picks which LayoutParams type is cast, so it must match the RecyclerView's layout
 * manager.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import me.jessyan.art.utils.PixelUtil;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int top = 12;
    private boolean isGrid = false;
    private int headerNum;

    public SpacesItemDecoration() {
    }

    public SpacesItemDecoration(int headerNum) {
        this.headerNum = headerNum;
    }

    public SpacesItemDecoration(boolean isGrid, int top) {
        this.top = top;
        this.isGrid = isGrid;
    }


    @Override
    public void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
        int adapterPosition = parent.getChildAdapterPosition(itemView);
        // With headerNum 1, adapter position 1 becomes 0 and gets the top gap, while headers go
        // negative and receive no offsets.
        adapterPosition -= headerNum;
        if (adapterPosition >= 0) {
            // Positions 0 and 1 form the first row in two columns, so only they get the top
            // spacing.
            if (adapterPosition == 0 || adapterPosition == 1) {
                outRect.top = PixelUtil.dp2px(top);
            }
            if (isGrid) {
                if (((GridLayoutManager.LayoutParams) itemView.getLayoutParams()).getSpanIndex() % 2 == 0) {
                    outRect.left = PixelUtil.dp2px(16);
                    outRect.right = PixelUtil.dp2px(4);
                } else {
                    outRect.right = PixelUtil.dp2px(16);
                    outRect.left = PixelUtil.dp2px(4);
                }
            } else {
                // Staggered mode also adds an 8dp bottom gap to every item, since it has no row
                // spacing of its own.
                if (((StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams()).getSpanIndex() % 2 == 0) {
                    outRect.left = PixelUtil.dp2px(16);
                    outRect.right = PixelUtil.dp2px(4);
                    outRect.bottom = PixelUtil.dp2px(8);

                } else {
                    outRect.right = PixelUtil.dp2px(16);
                    outRect.left = PixelUtil.dp2px(4);
                    outRect.bottom = PixelUtil.dp2px(8);
                }
            }
        }

    }
}
