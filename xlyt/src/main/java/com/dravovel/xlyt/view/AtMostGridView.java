/*
 * Full height comes from onMeasure alone. The listener matters only for touches, and only once it
 * is set; with no listener, every touch takes GridView's normal path.
 */
package com.dravovel.xlyt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A grid that shows all its rows at full height, for grids inside a list row or a scrolling
 * page. A touch between the cells goes to the OnTouchInvalidPositionListener, which can let the
 * touch through to the row (answer false).
 */
public class AtMostGridView extends GridView {

    public interface OnTouchInvalidPositionListener {
        /** A touch (the MotionEvent action) outside every cell; true when it was handled. */
        boolean onTouchInvalidPosition(int motionEvent);
    }

    private OnTouchInvalidPositionListener touchInvalidPositionListener;

    public AtMostGridView(Context context) {
        super(context);
    }

    public AtMostGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        touchInvalidPositionListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so the size must fit in 30 bits, and
        // MAX_VALUE >> 2 is the largest that does. AT_MOST makes GridView measure every row
        // instead of scrolling.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchInvalidPositionListener != null && !isEnabled()) {
            // Matches how a disabled View reports touches: swallowed when clickable, otherwise
            // passed on.
            return isClickable() || isLongClickable();
        }
        if (touchInvalidPositionListener != null
                && pointToPosition((int) event.getX(), (int) event.getY()) == INVALID_POSITION) {
            // Answering false on ACTION_DOWN ends this view's part in the gesture, so its later
            // events go to the parent row instead.
            return touchInvalidPositionListener.onTouchInvalidPosition(event.getActionMasked());
        }
        return super.onTouchEvent(event);
    }
}
