// Stand-in for castorflex's VerticalViewPager in androidx terms (the served library takes
// support-library types): an androidx ViewPager whose pages are stacked and swiped vertically.
// Touches are handed to the pager with x and y swapped, and every page is moved from the
// horizontal slot the pager gives it to the vertical one before the app's transformer runs.
package fr.castorflex.android.verticalviewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Castorflex's class extends ViewGroup directly, while this one is an androidx ViewPager and
 * answers instanceof ViewPager.
 */
public class VerticalViewPager extends ViewPager {
    private PageTransformer appTransformer;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        super.setPageTransformer(false, this::transformVertical);
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        appTransformer = transformer;
        super.setPageTransformer(reverseDrawingOrder, this::transformVertical);
    }

    private void transformVertical(@NonNull View page, float position) {
        page.setTranslationX(page.getWidth() * -position);
        page.setTranslationY(page.getHeight() * position);
        if (appTransformer != null) {
            appTransformer.transformPage(page, position);
        }
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            float newX = ev.getY() / height * width;
            float newY = ev.getX() / width * height;
            ev.setLocation(newX, newY);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
