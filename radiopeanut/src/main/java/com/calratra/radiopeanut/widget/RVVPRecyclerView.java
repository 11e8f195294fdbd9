/*
 * A RecyclerView that, once enabled with setit(true), decides on each touch move whether its
 * parent may intercept, from the main direction of travel since the down point. Horizontal drags
 * release the event to the parent. Downward drags stay here while the list can still scroll toward
 * its top. Upward drags stay here only while the view's top on screen is at or above maxY. When
 * disabled, every event lets the parent intercept.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 解决recyclerview和viewpager嵌套滑动冲突使用的RecyclerView
 */
public class RVVPRecyclerView extends RecyclerView {

    private float downX;
    private float downY;
    private boolean isOk;//true 自己处理滑动冲突, false 允许父布局拦截事件
    /**
     * Screen Y threshold in pixels, compared with the view's top from getLocationOnScreen; it
     * defaults to 0.
     */
    private int maxY;

    public RVVPRecyclerView(Context context) {
        super(context);
    }

    public RVVPRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RVVPRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isOk) {
            float x = ev.getX();
            float y = ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = x;
                    downY = y;
                    // Blocking the parent on down makes sure the following moves reach this view
                    // so they can be classified.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    float distanceX = x - downX;
                    float distanceY = y - downY;
                    // Direction is measured from the down point, not from the previous move, so
                    // the whole drag's displacement decides.
                    int ori = getOrientation(distanceX, distanceY);
                    int location[] = new int[2];
                    this.getLocationOnScreen(location);
                    switch (ori) {
                        case 'u':
                            // Returning true skips super, so the list does not scroll while its
                            // top sits below maxY. For example, with maxY 300 and the top at 450,
                            // the parent may intercept instead.
                            if (location[1] > maxY) {
                                this.getParent().requestDisallowInterceptTouchEvent(false);
                                return true;
                            } else {
                                this.getParent().requestDisallowInterceptTouchEvent(true);
                            }
                            break;
                        case 'd'://手指往下
                            if (canScrollVertically(-1)) {//没有滑到头部
                                this.getParent().requestDisallowInterceptTouchEvent(true);
                            } else {// 滑到了头部了,分发事件处理
                                this.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                            break;
                        case 'l':
                            this.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                        case 'r':
                            this.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                break;
            }
        } else {
            this.getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Every other action, and any move not returned early, goes through RecyclerView's own
        // dispatch.
        return super.dispatchTouchEvent(ev);
    }

    public void setMaxY(int maxy) {
        maxY = maxy;
    }

    private int getOrientation(float dx, float dy) {
        if (Math.abs(dx) > Math.abs(dy)) {
            // When abs(dx) equals abs(dy), the move counts as vertical, so zero movement yields
            // 'u'. The char codes come back as ints and match the char cases above.
            if (dx > 0) return 'r';
            else return 'l';  //向左
        } else {
            if (dy > 0) return 'd';
            else return 'u';
        }
    }

    /**
     * isOk starts false, so until this is called the parent is always allowed to intercept.
     */
    public void setit(boolean ok) {
        isOk = ok;
    }
}
