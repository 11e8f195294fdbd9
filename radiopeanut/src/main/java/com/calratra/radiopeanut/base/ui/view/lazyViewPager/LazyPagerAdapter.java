/*
 * Keeps made pages in a SparseArray keyed by position, and never removes them here.
 * instantiateItem gives the pager the stored page, or the boxed position when none exists yet.
 * setPrimaryItem makes the page when it becomes current, so pages next to the current one are not
 * built ahead of time.
 */
package com.calratra.radiopeanut.base.ui.view.lazyViewPager;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter for {@link LazyViewPager} whose pages are made only when they are switched to:
 * until then instantiateItem leaves them out, and addLazyItem makes and keeps them.
 */
public abstract class LazyPagerAdapter<T> extends PagerAdapter {

    protected SparseArray<T> mLazyItems = new SparseArray<>();
    private T mCurrentItem;

    /** Makes the page's content in container. */
    protected abstract T createLazyItem(ViewGroup container, int position);

    public boolean isLazyItem(int position) {
        // True while no page is stored for position, that is, while the page has not been made.
        return mLazyItems.get(position) == null;
    }

    /** The page for position, made now if it was not made yet. */
    public T addLazyItem(ViewGroup container, int position) {
        T item = mLazyItems.get(position);
        if (item == null) {
            item = createLazyItem(container, position);
            mLazyItems.put(position, item);
        }
        return item;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        T item = mLazyItems.get(position);
        // For a page not yet made, the pager's key object is the Integer position itself.
        return item != null ? item : Integer.valueOf(position);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // ViewPager calls this for the page being shown, so the page is made the first time it
        // becomes current and mCurrentItem follows it.
        mCurrentItem = addLazyItem(container, position);
    }

    public T getCurrentItem() {
        return mCurrentItem;
    }
}
