/*
 * Clipping runs in two steps: onSizeChanged hands the new size to the current manager's
 * setupClipLayout and keeps the Path its createMask returns, then dispatchDraw cuts the children
 * to that stored path. Until a first size arrives the path is null and children draw unclipped.
 * setClipManager swaps the manager and repeats the size step at once for a view that already has a
 * size.
 */
package com.calratra.radiopeanut.widget.arclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calratra.radiopeanut.widget.arclayout.manager.ClipManager;

/**
 * A frame whose content is cut to a shape from its clip manager; by default the bottom edge is an
 * outward arc 24dp deep, as under the home page header.
 */
public class ArcLayout extends FrameLayout {

    private ClipManager clipManager;
    private Path clipPath;

    public ArcLayout(Context context) {
        this(context, null);
    }

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The depth in pixels is 24dp times the screen density, so a density of 3 gives 72px.
        final float arcHeight = 24 * getResources().getDisplayMetrics().density;
        clipManager = new ClipManager() {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            private Path path;

            @Override
            public void setupClipLayout(int width, int height) {
                // This is a second Path object from the one the view stores, since onSizeChanged
                // calls createMask again; this one is returned only by getShadowConvexPath.
                path = createMask(width, height);
            }

            @Override
            public boolean requiresBitmap() {
                return false;
            }

            @Override
            public Path createMask(int width, int height) {
                Path p = new Path();
                p.moveTo(0, 0);
                p.lineTo(0, height - arcHeight);
                // The curve's control point sits arcHeight below the bottom, so the curve's
                // midpoint lands exactly on the bottom edge at the centre. With height 300 and
                // arcHeight 72, both ends are at 228 and the midpoint y is (228 + 2 * 372 + 228) /
                // 4 = 300.
                p.quadTo(width / 2f, height + arcHeight, width, height - arcHeight);
                p.lineTo(width, 0);
                p.close();
                return p;
            }

            @Override
            public Path getShadowConvexPath() {
                return path;
            }

            @Override
            public Paint getPaint() {
                return paint;
            }
        };
    }

    public void setClipManager(ClipManager clipManager) {
        this.clipManager = clipManager;
        // A view already laid out gets no new size, so the new manager is set up here.
        if (getWidth() > 0 && getHeight() > 0) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
            invalidate();
        }
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipManager.setupClipLayout(w, h);
        clipPath = clipManager.createMask(w, h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (clipPath == null) {
            super.dispatchDraw(canvas);
            return;
        }
        // The clip is pushed and popped around the children only, so later drawing on this canvas
        // is not cut. The view's own background is drawn before dispatchDraw and keeps its full
        // rectangle.
        canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
