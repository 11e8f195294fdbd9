// Stand-in for PhotoView: an ImageView that reports single taps to an OnViewTapListener
// (zooming is not rebuilt); a click without a touch counts as a tap in the middle.
package com.github.chrisbanes.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private OnViewTapListener onViewTapListener;
    private final GestureDetector detector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // With a tap listener set, a touch tap here reaches only that listener and skips
                // the view's OnClickListener; PhotoView calls the OnClickListener first and then
                // the tap listener.
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                    return true;
                }
                return performClick();
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        onViewTapListener = listener;
    }

    /** A click made without a touch (accessibility, code) counts as a tap in the middle. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (onViewTapListener != null) {
            onViewTapListener.onViewTap(this, getWidth() / 2f, getHeight() / 2f);
            return true;
        }
        return handled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
