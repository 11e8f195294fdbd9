/*
 * Builds one TextView per adapter page inside a horizontal LinearLayout that fills this scroll
 * view, and keeps it in step with a ViewPager through a page change listener. Scrolling stores
 * currentPosition and currentPositionOffset, scrolls the strip so the moving tab stays centred,
 * and redraws. Selecting a page stores selectedPosition and recolours the titles. setViewPager
 * must come before notifyDataSetChanged, because the rebuild reads the pager and its adapter.
 * onDraw runs before the children are drawn, so an opaque tab background covers the underline and
 * indicator.
 */
package com.calratra.radiopeanut.base.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Locale;

/**
 * A row of tab titles over a ViewPager: tapping a tab turns to its page, and an indicator under
 * the selected tab follows the pages while they are swiped. Subclasses restyle it through
 * drawSelf, updateTabStyles and addTab and the protected fields.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** ITEM_MATCH: tabs share the width equally; ITEM_WARP: each tab is as wide as its text. */
    public enum TabAddWay {
        ITEM_MATCH, ITEM_WARP
    }

    public interface OnTabClickListener {
        void onClick(int position);
    }

    protected LinearLayout tabsContainer;
    protected ViewPager pager;
    protected int tabCount;
    /**
     * Left-hand page of the current swipe, as reported by onPageScrolled; drawSelf starts the
     * indicator from its tab.
     */
    protected int currentPosition;
    /**
     * Page whose title uses selectedTabTextColor; it changes only on onPageSelected or on a
     * rebuild.
     */
    protected int selectedPosition;
    /**
     * Fraction from 0 to 1 of the way from currentPosition towards the next page.
     */
    protected float currentPositionOffset;
    protected Paint rectPaint;
    protected Paint dividerPaint;
    protected int indicatorColor = Color.parseColor("#F79200");
    protected int underlineColor = Color.TRANSPARENT;
    protected int dividerColor = Color.TRANSPARENT;
    protected boolean shouldExpand;
    protected boolean textAllCaps;
    protected boolean isDrawDivider;
    protected boolean clear;
    protected int indicatorHeight;
    protected int underlineHeight;
    protected int dividerPadding;
    protected int tabPadding;
    protected int tabTextSize;
    protected int tabTextColor = Color.parseColor("#646464");
    protected int selectedTabTextColor = Color.parseColor("#222222");
    protected Typeface tabTypeface;
    /**
     * 0 means tab backgrounds are left as they are.
     */
    protected int tabBackgroundResId;
    protected Locale locale = Locale.getDefault();
    protected TabAddWay tabAddWay = TabAddWay.ITEM_MATCH;
    /**
     * One params object is shared by every tab; setTabAddWay swaps it, and tabs pick up the new
     * one only when they are rebuilt.
     */
    protected LinearLayout.LayoutParams expandedTabLayoutParams;
    protected OnTabClickListener onTabClickListener;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport stretches the container to the strip's width, so ITEM_MATCH weights have
        // room to share even when the titles are short.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this call the underline and indicator would
        // never be painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(3);
        underlineHeight = dp(1);
        dividerPadding = dp(12);
        tabPadding = dp(12);
        // Kept in pixels; updateTabStyles applies it with COMPLEX_UNIT_PX so it is not scaled a
        // second time.
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStrokeWidth(dp(1));
        setTabAddWay(TabAddWay.ITEM_MATCH);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setTabAddWay(TabAddWay way) {
        tabAddWay = way;
        // ITEM_MATCH gives each tab width 0 with weight 1, so tabs get equal shares; ITEM_WARP
        // sizes each tab to its content.
        shouldExpand = way == TabAddWay.ITEM_MATCH;
        expandedTabLayoutParams = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Rebuilds only once a pager exists, since notifyDataSetChanged reads the pager.
        if (pager != null) {
            notifyDataSetChanged();
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Scroll target that puts the tab's centre, shifted by the swipe fraction of
                    // its width, at the middle of the strip. For example, tab left 300, width 100,
                    // offset 0.5 and strip width 400 give 300 + 50 - 200 + 50 = 200.
                    smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - getWidth() / 2 + tab.getWidth() / 2, 0);
                }
                // The indicator position is read only in drawSelf, so every scroll step needs a
                // redraw.
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                updateTabStyles();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // All old tabs are removed, so the count and titles always match the adapter as it is now.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gives zero tabs, and drawSelf then draws nothing.
        tabCount = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            addTab(i, tab);
        }
        // Both positions follow the pager, so the colours and indicator start on the page that is
        // shown rather than on page 0.
        currentPosition = selectedPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    protected void addTab(final int position, View tabView) {
        tabView.setFocusable(true);
        tabView.setOnClickListener(v -> {
            // A tap only asks the pager to turn. Colours and the indicator then change through the
            // page listener, and afterwards the optional listener hears the position.
            pager.setCurrentItem(position);
            if (onTabClickListener != null) {
                onTabClickListener.onClick(position);
            }
        });
        tabView.setPadding(tabPadding, 0, tabPadding, 0);
        // Inserted at its own index with the shared params, so the child order matches page order
        // for getChildAt.
        tabsContainer.addView(tabView, position, expandedTabLayoutParams);
    }

    protected void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            // Applied on every style pass, so a background set later reaches tabs that already
            // exist.
            if (tabBackgroundResId != 0) {
                v.setBackgroundResource(tabBackgroundResId);
            }
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                tab.setTypeface(tabTypeface, Typeface.NORMAL);
                tab.setAllCaps(textAllCaps);
                // Only the selected title gets the selected colour; all others are reset, which
                // clears the previous selection.
                tab.setTextColor(i == selectedPosition ? selectedTabTextColor : tabTextColor);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSelf(canvas);
    }

    /** Draws the underline, the indicator under the current tab (sliding towards the next) and the dividers. */
    protected void drawSelf(Canvas canvas) {
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int height = getHeight();
        rectPaint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        // Starts from the current tab's edges; getChildAt relies on currentPosition being below
        // tabCount.
        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // With no swipe, or on the last tab, the indicator sits exactly under the current tab.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            // Both edges blend towards the next tab. With current 0..100, next 100..250 and offset
            // 0.4, left is 40 and right is 160, so the width changes as it slides.
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);
        if (isDrawDivider) {
            dividerPaint.setColor(dividerColor);
            // A divider goes at every tab's right edge except the last, inset by dividerPadding at
            // top and bottom.
            for (int i = 0; i < tabCount - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
            }
        }
    }
}
