/*
 * Reuses the vertical transformer and the x/y swap of AutoScrollVerticalViewPager, without auto
 * scrolling. Any transformer set on it is wrapped so that the vertical placement always runs
 * first. A page change listener added in the constructor moves the pager on whenever a page before
 * mCannotScrollCount is selected.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Vertical pager for full-screen videos. Pages before mCannotScrollCount are reserved slots: the
 * pager does not stay on them and returns to the first real page.
 */
public class CustomVerticalViewPager extends ViewPager {

    /**
     * Public and set by callers; 0, the default, reserves no page. Changing it does not move a
     * pager already on a reserved page until the next selection.
     */
    public int mCannotScrollCount;

    public CustomVerticalViewPager(Context context) {
        this(context, null);
    }

    public CustomVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new AutoScrollVerticalViewPager.VerticalTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With a count of 2, selecting page 0 or 1 moves on to page 2. The setCurrentItem
                // call selects again, and that selection passes this check.
                if (position < mCannotScrollCount) {
                    setCurrentItem(mCannotScrollCount);
                }
            }
        });
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        // Transforms set absolute values, so the transformer passed in can add alpha or scale on
        // top. A VerticalTransformer passed in, as the constructor does, is not run twice.
        final PageTransformer vertical = new AutoScrollVerticalViewPager.VerticalTransformer();
        super.setPageTransformer(reverseDrawingOrder, (page, position) -> {
            vertical.transformPage(page, position);
            if (!(transformer instanceof AutoScrollVerticalViewPager.VerticalTransformer)) {
                transformer.transformPage(page, position);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(AutoScrollVerticalViewPager.swapXY(this, ev));
        // Swapped back so the children see the real touch point.
        AutoScrollVerticalViewPager.swapXY(this, ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(AutoScrollVerticalViewPager.swapXY(this, ev));
    }
}
