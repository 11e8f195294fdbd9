/*
 * Spaces grid cells evenly and paints the gaps. getItemOffsets splits each column gap so every
 * cell loses the same width, and onDraw fills the strip above each child and the strip to its
 * right with the builder's colour. Sizes and colour are copied from the Builder once, so changing
 * the Builder afterwards has no effect.
 */
package com.calratra.radiopeanut.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the cells of a grid: horSize between columns, verSize between rows, painted in
 * the builder's colour. No gap on the outer edges.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int horSize;
    private final int verSize;

    public GridItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        horSize = builder.horSize;
        verSize = builder.verSize;
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Any other layout manager is treated as a single column.
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position (NO_POSITION, -1) gets no offsets.
        if (position < 0) {
            return;
        }
        int spans = spanCount(parent);
        // Deriving the column as position % spans holds only when every item takes one span.
        int column = position % spans;
        outRect.left = column * horSize / spans;
        // Every cell gets horSize * (spans - 1) / spans in total. With 3 spans and horSize 30,
        // column 0 gets 0/20, column 1 gets 10/10 and column 2 gets 20/0, so each gap is 20 + 10 =
        // 30.
        outRect.right = horSize - (column + 1) * horSize / spans;
        // Only the first row has no top gap.
        outRect.top = position >= spans ? verSize : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft() - horSize, child.getTop() - verSize, child.getRight() + horSize, child.getTop(), paint);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + horSize, child.getBottom(), paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int color;
        private int horSize;
        private int verSize;

        public Builder(Context context) {
            this.context = context;
        }

        /** colorRes: a colour resource. */
        public Builder color(int colorRes) {
            this.color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder horSize(int px) {
            this.horSize = px;
            return this;
        }

        public Builder verSize(int px) {
            this.verSize = px;
            return this;
        }
    }
}
