/*
 * Builds one centred text tab per page of a ViewPager inside a horizontal row and keeps the tabs
 * and the pager in step both ways. A tap sets the pager's item. The pager's page-selected callback
 * restyles the tabs, scrolls the chosen one toward the middle and forwards the position to an
 * optional extra listener. setViewPager must come first, because setIsFrist only schedules its
 * deferred centring when a pager is already set.
 */
package com.dravovel.xlyt.view.categorytab;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of tabs over a pager: one tab per page titled by the pager's adapter; a tap turns the pager,
 * the current page's tab is shown selected (bold, in the tab colour) and kept in view.
 */
public class CategoryTabStrip extends HorizontalScrollView {

    public interface OnExtraPageChangeListener {
        void onExtraPageSelected(int position);
    }

    /**
     * Holds the tabs in page order, so a child's index equals its page position.
     */
    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private int textColor = Color.DKGRAY;
    private OnExtraPageChangeListener extraListener;
    /**
     * While this is true, select restyles the tabs without scrolling; the runnable posted in
     * setIsFrist clears it after doing its own scroll.
     */
    private boolean isFirst;

    public CategoryTabStrip(Context context) {
        this(context, null);
    }

    public CategoryTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager, int colorRes) {
        this.pager = pager;
        this.textColor = getResources().getColor(colorRes);
        tabsContainer.removeAllViews();
        // A pager without an adapter gets no tabs.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            // The position is copied into a final local on each loop pass, so each tab's listener
            // turns the pager to its own page.
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = pager.getAdapter().getPageTitle(i);
            // A missing title falls back to the 1-based page number, so page 0 reads "1".
            tab.setText(title == null ? String.valueOf(i + 1) : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CategoryTabStrip.this.pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
                if (extraListener != null) {
                    extraListener.onExtraPageSelected(position);
                }
            }
        });
        // Styles the pager's current page at once, because no page-selected callback fires for the
        // page already showing.
        select(pager.getCurrentItem());
    }

    public void setOnExtraPageChangeListener(OnExtraPageChangeListener listener) {
        this.extraListener = listener;
    }

    /** On the first showing the strip scrolls its current tab into view once laid out. */
    public void setIsFrist(boolean isFirst) {
        this.isFirst = isFirst;
        if (isFirst && pager != null) {
            // The runnable is scheduled only when a pager is set; the scroll and the clearing of
            // the flag then happen together, later, on the main thread.
            post(new Runnable() {
                @Override
                public void run() {
                    scrollToTab(pager.getCurrentItem());
                    CategoryTabStrip.this.isFirst = false;
                }
            });
        }
    }

    private void select(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            // Unselected tabs are always grey; the selected tab takes the colour resolved in
            // setViewPager.
            tab.setTextColor(selected ? textColor : Color.GRAY);
            tab.getPaint().setFakeBoldText(selected);
        }
        if (!isFirst) {
            scrollToTab(position);
        }
    }

    private void scrollToTab(int position) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab: a left edge of 400, a tab width of 100 and a strip width of 300
            // give 400 − 100 = 300. Near the start the result is clamped at 0, and an index with
            // no tab does nothing.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }
}
