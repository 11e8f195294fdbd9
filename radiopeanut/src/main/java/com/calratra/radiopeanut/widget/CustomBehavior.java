/*
 * An app bar behavior that puts its own OverScroller into the inherited fling logic and stops
 * leftover flings when a new nested scroll begins. Only the XML constructor performs the swap, by
 * reflection. With the no-argument constructor mScroller stays null, and the checks below then
 * skip it.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class CustomBehavior extends AppBarLayout.Behavior {
    public CustomBehavior() {}
    public CustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        getParentScroller(context);
    }

    private OverScroller mScroller;

    //通过反射替换父类的mScroller属性
    private void getParentScroller(Context context){
        if(mScroller!=null){
            return;
        }

        mScroller=new OverScroller(context);
        try {
            Class<?> clazz = getClass().getSuperclass().getSuperclass();
            Field field  =clazz.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this,mScroller);
        }catch (Exception e){}
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        // A new pre-scroll aborts a fling still running on the shared scroller, so the app bar
        // does not keep moving under the new drag.
        if(mScroller!=null&&mScroller.computeScrollOffset()){
            mScroller.abortAnimation();
        }

        //非触摸（惯性）滑动且未偏移时，停止嵌套滑动
        if (type == ViewCompat.TYPE_NON_TOUCH&& getTopAndBottomOffset() == 0 ) {
            ViewCompat.stopNestedScroll(target, type);
        }
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
    }
    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout abl, MotionEvent ev) {
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
        }
        return super.onTouchEvent(parent, abl, ev);
    }
}
