/*
 * A ViewPager that, when its adapter is a LazyPagerAdapter, makes that adapter build a lazy page
 * just before moving to it. setAdapter keeps the adapter only if it has that type. setCurrentItem
 * checks isLazyItem and adds the page inside a startUpdate/finishUpdate pair before the normal
 * switch. An offset in (0, 1], 0.5 by default, can be set from XML or in code.
 */
package com.calratra.radiopeanut.base.ui.view.lazyViewPager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calratra.radiopeanut.R;

/**
 * 延迟加载ViewPager
 * <p>
 * 配合LazyPagerAdapter使用，切换到延迟加载的Item时先由LazyPagerAdapter创建该Item
 */

public class LazyViewPager extends ViewPager {
    private LazyPagerAdapter mLazyPagerAdapter;

    private static final float DEFAULT_OFFSET = 0.5f;

    /**
     * Stays in (0, 1]. For example, 0 or 1.5 passed to setInitLazyItemOffset is ignored, and 0.5
     * stays in place.
     */
    private float mInitLazyItemOffset = DEFAULT_OFFSET;

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LazyViewPager);

        // Index 0 is the first attribute of the LazyViewPager styleable. The current value is
        // passed as the fallback, so a missing attribute keeps 0.5.
        setInitLazyItemOffset(ta.getFloat(0, mInitLazyItemOffset));

        ta.recycle();
    }

    public void setInitLazyItemOffset(float offset) {
        if (offset > 0 && offset <= 1.0f) {
            mInitLazyItemOffset = offset;
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter, or null, clears the field, so setCurrentItem then acts like a plain
        // ViewPager.
        mLazyPagerAdapter = adapter != null && adapter instanceof LazyPagerAdapter ? (LazyPagerAdapter) adapter : null;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mLazyPagerAdapter != null && mLazyPagerAdapter.isLazyItem(item)) {
            // Adding the page between startUpdate and finishUpdate follows PagerAdapter's update
            // sequence, so the page exists before super.setCurrentItem moves to it.
            mLazyPagerAdapter.startUpdate(this);
            mLazyPagerAdapter.addLazyItem(this, item);
            mLazyPagerAdapter.finishUpdate(this);
        }

        super.setCurrentItem(item);
    }

}
