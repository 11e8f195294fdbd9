/*
 * A colour matrix with zero saturation, set on a paint once, turns colours into greys. When grey
 * mode is on, dispatchDraw draws the children into an offscreen layer, which is composited through
 * that paint.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calratra.radiopeanut.util.SPUtils;

/**
 * Frame that draws its content in grey while the app's mourning mode is on (the
 * "foshan_key_color_gray_udid" setting the server switches).
 */
public class GrayFrameLayout extends FrameLayout {

    private final Paint paint = new Paint();

    public GrayFrameLayout(Context context) {
        this(context, null);
    }

    public GrayFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
    }

    private boolean gray() {
        // Read on every draw, so a change shows at the next redraw. Only a Boolean true turns grey
        // on; any other value leaves the colours as they are.
        return Boolean.TRUE.equals(SPUtils.getAnyByKey("foshan_key_color_gray_udid", false));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (gray()) {
            // A null bounds layer covers the whole canvas; restore composites it through the
            // filter.
            canvas.saveLayer(null, paint);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
