/*
 * Draws one small round dot per page of a ViewPager in a centred horizontal row and listens to
 * that pager, recolouring every dot whenever a page is selected. Only onPageSelected matters;
 * scrolling progress is ignored.
 */
package com.dravovel.xlyt.view.indicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Dots under a pager: one per page, the current page's dot filled white, the others grey.
 */
public class CircleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private static final int SELECTED = 0xFFFFFFFF;
    /**
     * An alpha of 0x80 makes the unselected dots half transparent.
     */
    private static final int NORMAL = 0x80999999;

    private ViewPager viewPager;

    public CircleIndicator(Context context) {
        super(context);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager pager) {
        // Detaching from the old pager stops it from also repainting these dots.
        if (viewPager != null) viewPager.removeOnPageChangeListener(this);
        viewPager = pager;
        removeAllViews();
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        // Dots are 6 dp square, and margins of half a dot on each side leave a full dot's width
        // between neighbours.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            addView(dot, lp);
        }
        pager.addOnPageChangeListener(this);
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each dot gets a fresh oval drawable on every call so it can carry its own colour; a
            // position past the last dot leaves all of them grey.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? SELECTED : NORMAL);
            getChildAt(i).setBackground(dot);
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
