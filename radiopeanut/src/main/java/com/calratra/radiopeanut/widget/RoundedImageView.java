/*
 * Clips an image view's drawing to a rounded rectangle. The corner radius is read once from XML in
 * the constructor, and the clip path is rebuilt on every draw from the view's current size. The
 * normal image drawing then runs inside that clip.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.calratra.radiopeanut.R;

/** An image view whose picture is clipped to rounded corners (widget_corner_radius, default 6dp). */
public class RoundedImageView extends AppCompatImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        // The fallback of 6dp is converted to pixels; at density 3 it gives an 18px radius.
        radius = a.getDimension(R.styleable.RoundedImageView_widget_corner_radius,
                6 * getResources().getDisplayMetrics().density);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle follows the current size on every draw, so a resize needs no separate
        // hook.
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save/restore keeps the rounded clip from staying on the canvas after the image has been
        // drawn.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
