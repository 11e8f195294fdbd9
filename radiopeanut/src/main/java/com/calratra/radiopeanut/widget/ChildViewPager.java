/*
 * ViewPager meant to sit inside another scrolling parent; on each move it decides whether the
 * parent may take over the drag. Each gesture builds a signed horizontal total and an unsigned
 * vertical total in the shared floats, reset on ACTION_DOWN, and getOrientation turns the totals
 * into one of four codes. Vertical drags go to the parent, and horizontal drags stay in the pager
 * except at the edges. On the first page a drag more than 50 px to the right goes to the parent,
 * and on the last page any drag that is not more than 50 px to the right does. dispatchTouchEvent
 * applies this through requestDisallowInterceptTouchEvent, while onInterceptTouchEvent and
 * onTouchEvent repeat the same test for the pager's own handling.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class ChildViewPager extends ViewPager {
    /**
     * xDistance adds signed x steps, so moving back and forth cancels out. yDistance adds absolute
     * y steps and is never negative. xLast and yLast hold the previous event's point.
     */
    private float xDistance, yDistance, xLast, yLast;

    public ChildViewPager(@NonNull Context context) {
        super(context);
    }

    public ChildViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture at once, so the parent cannot intercept before there is
                // enough movement to judge the direction.
                getParent().requestDisallowInterceptTouchEvent(true);
                xDistance = yDistance = 0f;
                xLast = event.getX();
                yLast = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int currentItem;
                currentItem = getCurrentItem();
                final float curX = event.getX();
                final float curY = event.getY();
                // For the same event, dispatchTouchEvent runs before onInterceptTouchEvent and
                // onTouchEvent and has already moved xLast and yLast to this point. Their own
                // diffs therefore come out as 0, and they reuse these totals.
                final float xDiff = curX - xLast;
                xDistance += xDiff;
                final float yDiff = Math.abs(curY - yLast);
                yDistance += yDiff;

                xLast = curX;
                yLast = curY;
                int orientation = getOrientation(xDistance, yDistance);

                // Example on page 0: moving 60 px right and 10 px down gives xDistance 60,
                // yDistance 10 and code 114. Since 60 > 50, the parent is allowed to intercept; at
                // 40 px right the pager keeps the drag.
                switch (orientation) {
                    case 114:
                    case 108:
                        // 左右滑动时的操作
                        if (currentItem == 0) {
                            // 第一页时的操作
                            if (xDistance > 50) {
                                // 向右滑动事件传递给父View，父布局做处理

                                getParent().requestDisallowInterceptTouchEvent(false);
                            } else {
                                // 向左滑动时，ViewPager处理

                                getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        } else if (currentItem == getAdapter().getCount() - 1) {
                            // 最后一页时的操作
                            if (xDistance > 50) {
                                // 向右滑动，ViewPager处理

                                getParent().requestDisallowInterceptTouchEvent(true);
                            } else {
                                // 向左滑动，事件传递给父View，父布局做处理

                                getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        } else {
                            // 不是第一页也不是最后一页，ViewPager处理

                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        break;

                    case 117:
                    case 100:
                        // 上下滑动时，事件传递给父布局
                        getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int currentItem;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ViewPager must see DOWN to record where the gesture began, so DOWN goes straight
                // to its own logic.
                return super.onInterceptTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                currentItem = getCurrentItem();
                final float curX = event.getX();
                final float curY = event.getY();
                final float xDiff = curX - xLast;
                xDistance += xDiff;
                final float yDiff = Math.abs(curY - yLast);
                yDistance += yDiff;

                xLast = curX;
                yLast = curY;
                int orientation = getOrientation(xDistance, yDistance);
                switch (orientation) {
                    // Returning true takes the move away from the children and sends it to
                    // onTouchEvent; false leaves it with them. The 50 px edge rule matches the one
                    // in dispatchTouchEvent.
                    case 114:
                    case 108:
                        // 左右滑动事件
                        if (currentItem == 0) {
                            // 第一页时的操作
                            return !(xDistance > 50);
                        } else if (currentItem == getAdapter().getCount() - 1) {
                            // 最后一页时的操作
                            return xDistance > 50;
                        } else {
                            // 不是第一页也不是最后一页时的操作
                            // 拦截左右滑动事件给ViewPager自己处理
                            return true;
                        }
                    // Vertical moves are not intercepted, so a child or the parent can scroll.
                    case 117:
                    case 100:
                        // 上下滑动事件，传递给父布局
                        return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                return super.onInterceptTouchEvent(event);
        }
        return super.onInterceptTouchEvent(event);
    }

    private int getOrientation(float xDistance, float yDistance) {
        // The horizontal code wins only on a strict comparison, so equal totals count as vertical.
        // Since yDistance is never negative, 117 comes back only when both totals are 0, and every
        // caller treats 117 and 100 in the same vertical branch.
        if (Math.abs(xDistance) > Math.abs(yDistance))
            return xDistance > 0 ? 114 : 108;
        else
            return yDistance > 0 ? 100 : 117;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int currentItem;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                currentItem = getCurrentItem();
                final float curX = event.getX();
                final float curY = event.getY();
                final float xDiff = curX - xLast;
                xDistance += xDiff;
                final float yDiff = Math.abs(curY - yLast);
                yDistance += yDiff;

                xLast = curX;
                yLast = curY;
                int orientation = getOrientation(xDistance, yDistance);

                // Returning false declines the move, so ViewPager does not scroll the page while
                // the parent handles the drag.
                switch (orientation) {
                    case 114:
                    case 108:
                        // 左右滑动事件
                        if (currentItem == 0) {
                            // 第一页时的操作
                            if (xDistance > 50) {
                                return false;
                            } else {
                                return super.onTouchEvent(event);
                            }
                        } else if (currentItem == getAdapter().getCount() - 1) {
                            // 最后一页时的操作
                            if (xDistance > 50) {
                                return super.onTouchEvent(event);
                            } else {
                                return false;
                            }
                        } else {
                            // 其他页的操作
                            return super.onTouchEvent(event);
                        }
                    case 117:
                    case 100:
                        // 上下滑动事件
                        return false;
                }
                break;
            // UP and any other action go on to ViewPager, so a drag it has begun is still
            // completed.
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onTouchEvent(event);
    }
}
