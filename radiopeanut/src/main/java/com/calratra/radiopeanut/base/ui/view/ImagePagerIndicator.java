/*
 * Draws one bitmap as the tab indicator of a MagicIndicator common navigator.
 * onPositionDataProvide hands over the tab bounds. onPageScrolled moves the bitmap's centre
 * between two tabs' centres and asks for a redraw, and onDraw paints the bitmap there. Nothing is
 * drawn until bounds have arrived.
 */
package com.calratra.radiopeanut.base.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.calratra.radiopeanut.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/** Tab indicator drawn as a small picture centred under the selected title, sliding with the pages. */
public class ImagePagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private Bitmap bitmap;
    private List<PositionData> positions;
    /**
     * Horizontal centre of the bitmap in view pixels; stays 0 until bounds arrive or a scroll
     * moves it.
     */
    private float centerX;

    public ImagePagerIndicator(Context context) {
        super(context);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.widget_tab_indicator);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || positions == null || positions.isEmpty()) {
            return;
        }
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        // The bitmap keeps its own size, centred on centerX and resting on the bottom edge: a
        // 40x10 bitmap at centerX 100 in a view 50 high fills (80,40)-(120,50).
        rect.set(centerX - w / 2, getHeight() - h, centerX + w / 2, getHeight());
        canvas.drawBitmap(bitmap, null, rect, paint);
    }

    private float center(int index) {
        // The index is clamped into the list, so position + 1 on the last tab reuses the last tab
        // instead of going out of range.
        PositionData d = positions.get(Math.max(0, Math.min(positions.size() - 1, index)));
        return (d.mLeft + d.mRight) / 2f;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        float from = center(position);
        float to = center(position + 1);
        // Linear step between the two centres: from 60 to 180 at offset 0.25 gives 90.
        centerX = from + (to - from) * positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
        // Only bounds that arrive while centerX is still 0 set the start position; later lists
        // leave the indicator where the scroll put it.
        if (!dataList.isEmpty() && centerX == 0) {
            centerX = center(0);
        }
    }
}
