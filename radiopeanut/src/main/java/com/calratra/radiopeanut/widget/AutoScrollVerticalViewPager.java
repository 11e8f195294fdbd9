/*
 * Makes a horizontal pager page vertically in two steps. A page transformer moves each page from
 * its horizontal slot to a vertical one. Touch events have x and y swapped and rescaled before the
 * horizontal paging logic sees them. Auto scrolling from the superclass works unchanged, since it
 * only sets the current item.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * {@link AutoScrollViewPager} that pages vertically: pages are stacked top to bottom and a
 * vertical swipe turns them.
 */
public class AutoScrollVerticalViewPager extends AutoScrollViewPager {

    public AutoScrollVerticalViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    static final class VerticalTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // position is the page's offset in pages. Cancelling the horizontal shift and adding
            // position heights stacks the pages: position 1 sits one full height below.
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(position * page.getHeight());
        }
    }

    /** Swaps x and y so the horizontal pager logic follows a vertical finger. */
    static MotionEvent swapXY(View view, MotionEvent ev) {
        float w = view.getWidth();
        float h = view.getHeight();
        if (w > 0 && h > 0) {
            // Coordinates swap as fractions of the size: on 1080x1920, a touch at (100, 960)
            // becomes (540, 177.8). With a zero size the event passes through unchanged.
            ev.setLocation(ev.getY() / h * w, ev.getX() / w * h);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(this, ev));
        // The same event object then goes on to the children, so it is swapped back first.
        swapXY(this, ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(this, ev));
    }
}
