/*
 * A ViewPager whose swipe paging stays off until setScanScroll(true); while it is off, its touch
 * and intercept handlers decline every event. dispatchTouchEvent also negotiates with the parent.
 * A down claims the gesture. Once accumulated horizontal movement outweighs vertical movement, the
 * parent may intercept and the move is not passed on.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPagerNew extends ViewPager {
    private float yLast;
    private float xLast;
    /**
     * x accumulates signed movement and y accumulates absolute movement; both reset on each down.
     */
    private float yDistance;
    private float xDistance;
    private boolean isCanScroll = false;

    public NoScrollViewPagerNew(Context context) {
        super(context);
    }

    public NoScrollViewPagerNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /**
     * 根据坐标相对大小判断方向
     *
     * @param xMove x坐标位移
     * @param yMove y坐标位移
     * @return 滑动的上下左右方向
     */
    private int getOrientation(float xMove, float yMove) {
        if (Math.abs(xMove) > Math.abs(yMove)) {
            return xMove > 0 ? 'r' : 'l';
        } else {
            return yMove > 0 ? 'd' : 'u';
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.getParent().requestDisallowInterceptTouchEvent(true);
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                xDistance += curX - xLast;
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                // yDistance never goes negative, so only 'l' or 'r' returns early. For example,
                // moves of +30 in x and -5 in y give xDistance 30 against yDistance 5, which
                // yields 'r'.
                int orientation = getOrientation(xDistance, yDistance);
                switch (orientation) {
                    case 'l':
                    case 'r':
                        this.getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        if (isCanScroll) {
            return super.onTouchEvent(arg0);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        if (isCanScroll) {
            return super.onInterceptTouchEvent(arg0);
        } else {
            // With paging disabled, the parent may intercept freely.
            this.getParent().requestDisallowInterceptTouchEvent(false);
            return false;
        }
    }
}
