/*
 * Draws row dividers in two steps. getItemOffsets reserves size pixels below each row except the
 * last, and onDraw paints a rectangle into that gap. The Builder gathers colour, size and margin
 * from resources, and the private constructor copies them, so a decoration never changes after
 * build.
 */
package com.calratra.radiopeanut.base.ui.adapter.itemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/** A line of the builder's colour and size under each row but the last, inset by the margin on both sides. */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;
    private final int margin;

    private HorizontalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        size = builder.size;
        margin = builder.margin;
    }

    private static boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        // The adapter position is compared with the state's item count, so only the adapter's
        // final row is skipped, not merely the last row on screen.
        return parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent, state) ? 0 : size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            // translationY is added so the divider moves with its row during item animations.
            int top = child.getBottom() + (int) child.getTranslationY();
            // Left and right edges follow the list's padding plus the margin. For example, with
            // padding 16 and margin 8, a 400 px wide list gets a divider from x 24 to 376.
            c.drawRect(parent.getPaddingLeft() + margin, top, parent.getWidth() - parent.getPaddingRight() - margin, top + size, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int color;
        /**
         * One pixel unless sizeResId is called.
         */
        private int size = 1;
        private int margin;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder colorResId(int colorRes) {
            color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder sizeResId(int dimenRes) {
            size = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        /** Both side insets: a dimension resource, or pixels when the value is no resource id. */
        public Builder margin(int dimenResOrPx) {
            // App resource ids have 0x7f in their top byte. So 0x7f070042 is read as a dimension
            // resource, while 24 has top byte 0 and is used as 24 pixels.
            margin = (dimenResOrPx >>> 24) == 0x7f
                    ? context.getResources().getDimensionPixelSize(dimenResOrPx) : dimenResOrPx;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
