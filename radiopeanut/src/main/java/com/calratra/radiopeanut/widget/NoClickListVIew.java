/*
 * Takes over touch dispatch for a ListView inside another scrolling parent, measuring each move
 * from the down point to decide whether the parent may intercept. Horizontal drags and short
 * vertical drags go to the parent. Vertical drags over 100 pixels are consumed without reaching
 * the list. Up events never reach the list, so its release handling, including item clicks, does
 * not complete.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ListView;

public class NoClickListVIew extends ListView {
    public NoClickListVIew(Context context) {
        super(context);
    }

    public NoClickListVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoClickListVIew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private float downX;
    private float downY;
    /**
     * True when the latest move was a vertical drag longer than 100 pixels, which makes the next
     * up event be consumed; only a move resets it.
     */
    private boolean isOk = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        float x = ev.getX(); // 当前点击的x的坐标
        float y = ev.getY(); // 当前点击的y的坐标
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = x;
                downY = y;
                Log.e("tag", "------------------location downY" + downY + "  " + downX);
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                isOk = false;
                float moveX = x - downX;// 获取x方向的偏移量
                float moveY = y - downY;// 获取y方向的偏移量
                int orientation = getOrientation(moveX, moveY);
                int[] location = new int[2];
                getLocationOnScreen(location);
                Log.e("tag", "------------------location " + orientation + "  " + moveY);
                switch (orientation) {
                    // 100 and 117 are the char codes of 'd' and 'u' from getOrientation. For
                    // example, a down at y=200 followed by a move to y=350 with little x change
                    // gives moveY=150, which is over 100, so the move is consumed.
                    case 100:
                    case 117: {
                        if (Math.abs(moveY) > 100) {
                            isOk = true;
                            getParent().requestDisallowInterceptTouchEvent(true);
                            return true;
                        }

                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                    // 108 and 114 are 'l' and 'r': horizontal drags let the parent intercept.
                    case 108:
                    case 114: {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (isOk) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            }

        }

        return super.dispatchTouchEvent(ev);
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
}
