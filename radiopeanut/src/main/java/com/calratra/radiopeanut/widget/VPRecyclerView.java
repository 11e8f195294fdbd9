/*
 * Provides a RecyclerView that yields mainly horizontal drags to its parent. Interception and
 * touch handling share the running totals: interception resets them on down, then both add the
 * absolute x and y movement of each event. Once the total x movement exceeds the total y movement,
 * the view returns false and lets the parent intercept again; otherwise RecyclerView handles the
 * event normally.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class VPRecyclerView extends RecyclerView {
    /**
     * Running totals of absolute movement since the last down, plus the previous pointer position
     * used to compute each step.
     */
    private float xDistance, yDistance, xLast, yLast;

    public VPRecyclerView(Context context) {
        super(context);
    }

    public VPRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VPRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //拦截条件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset only here; onTouchEvent keeps adding to whatever this pass started.
                xDistance = yDistance = 0f;
                xLast = event.getX();
                yLast = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = event.getX();
                final float curY = event.getY();
                // For example, a down at (100, 200) then a move to (112, 205) gives xDistance 12
                // and yDistance 5, so the gesture counts as horizontal and is released to the
                // parent.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                int orientation = getOrientation(xDistance, yDistance);
                if (orientation == 'r' || orientation == 'l') {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        final float curX = event.getX();
        final float curY = event.getY();

        // This adds movement for every action, including up and cancel, using the position left by
        // the last event seen in either method.
        xDistance += Math.abs(curX - xLast);
        yDistance += Math.abs(curY - yLast);
        xLast = curX;
        yLast = curY;
        int orientation = getOrientation(xDistance, yDistance);
        if (orientation == 'r' || orientation == 'l') {
            getParent().requestDisallowInterceptTouchEvent(false);
            return false;
        }
        return super.onTouchEvent(event);
    }


    /**
     * Horizontal wins only when |dx| is strictly greater, so a tie such as dx = 5, dy = 5 gives
     * 'd', and the callers keep scrolling vertically.
     */
    private int getOrientation(float dx, float dy) {
        if (Math.abs(dx) > Math.abs(dy)) {
            //右移为x+  左移为x-
            return dx > 0 ? 'r' : 'l';
        }
        return dy > 0 ? 'd' : 'u';
    }

}
