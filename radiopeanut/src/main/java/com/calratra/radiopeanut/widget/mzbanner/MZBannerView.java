/*
 * A RelativeLayout that holds one ViewPager and gives it an adapter whose pages are built by
 * holders from a data list. When looping is on and the list has more than one item, the adapter
 * reports 500 copies of the list, and setPages jumps to a page in the middle, so the pager index
 * can move far either way without reaching an end. Every position reported outward is reduced
 * modulo the list size. Auto-turning is a Runnable that reposts itself while the running flag is
 * set; start begins it, and pause or detaching from the window stops it. Turning touch off leaves
 * the timer running.
 */
package com.calratra.radiopeanut.widget.mzbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calratra.radiopeanut.widget.mzbanner.holder.MZHolderCreator;
import com.calratra.radiopeanut.widget.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pages made by holders from a list. With looping on, it can be swiped round and
 * round and, once started, turns to the next page every 3 seconds; page listeners and page clicks
 * get the index in the list.
 */
public class MZBannerView<T> extends RelativeLayout {

    /**
     * Gap in milliseconds before the first turn after start, and between later turns.
     */
    private static final long DELAY = 3000;
    private final ViewPager viewPager;
    private final List<ViewPager.OnPageChangeListener> pageListeners = new ArrayList<>();
    private MZPagerAdapter<T> adapter;
    private boolean canLoop = true;
    private boolean canTouch = true;
    /**
     * Checked by turn before each step, so a run that was already queued when pause cleared it
     * neither turns nor reposts.
     */
    private boolean running;
    private BannerPageClickListener pageClickListener;
    /**
     * Each run moves one page forward with animation and reposts itself, so one start gives a
     * chain of turns. The chain ends by itself once running is false or the list has fewer than
     * two items.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (running && adapter != null && adapter.getRealCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                postDelayed(this, DELAY);
            }
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When canTouch is off, both overrides return false without calling super, so drags are
        // neither stolen from children nor handled. Clicks on the page views still reach their own
        // listeners.
        viewPager = new ViewPager(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return canTouch && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return canTouch && super.onTouchEvent(ev);
            }
        };
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Passes pager events on to the registered listeners, with the pager position reduced to a
        // list index. For example, with 4 items, pager position 1002 is reported as 2.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int real = realPosition(position);
                for (ViewPager.OnPageChangeListener l : pageListeners) {
                    l.onPageScrolled(real, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int real = realPosition(position);
                for (ViewPager.OnPageChangeListener l : pageListeners) {
                    l.onPageSelected(real);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (ViewPager.OnPageChangeListener l : pageListeners) {
                    l.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * Maps a pager position to a list index. It returns 0 when there is no adapter or the list is
     * empty, so there is never a modulo by zero.
     */
    private int realPosition(int position) {
        int count = adapter == null ? 0 : adapter.getRealCount();
        return count == 0 ? 0 : position % count;
    }

    /**
     * Builds a new adapter on every call, so the pages and views of an earlier list are dropped. A
     * null list gives no pages.
     */
    public void setPages(List<T> datas, MZHolderCreator creator) {
        adapter = new MZPagerAdapter<>(datas, creator);
        viewPager.setAdapter(adapter);
        int count = adapter.getRealCount();
        // Without looping, or with a single item, the pager stays on its first page.
        if (canLoop && count > 1) {
            // start in the middle so the banner can be swiped back as well
            int middle = adapter.getCount() / 2;
            // The middle is always count*250, which is already a multiple of count. For example, 4
            // items give 2000 pages and the banner starts at 1000, which maps to index 0.
            viewPager.setCurrentItem(middle - middle % count, false);
        }
    }

    /**
     * The adapter reads canLoop whenever it counts its pages, so it is told that its count may
     * have changed. The current pager position is left as it is.
     */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes effect from the next touch event; the auto-turn timer does not depend on it.
     */
    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.pageClickListener = listener;
    }

    /**
     * Listeners can only be added, never removed, and they receive list indices rather than pager
     * positions.
     */
    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListeners.add(listener);
    }

    /**
     * Calls pause first, so repeated calls never queue two chains of turns. When looping is off,
     * that is all it does.
     */
    public void start() {
        pause();
        if (canLoop) {
            running = true;
            postDelayed(turn, DELAY);
        }
    }

    /**
     * Can be called when the banner was never started; it only clears the flag and any queued
     * turn.
     */
    public void pause() {
        running = false;
        removeCallbacks(turn);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public MZPagerAdapter<T> getAdapter() {
        return adapter;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the queued turn but leaves running as it was. Turning resumes only after another
        // start, because only turn itself reposts.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    /**
     * position is the list index of the clicked page, not the pager position.
     */
    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    /** Pages of the banner: the list repeated while looping. */
    public class MZPagerAdapter<D> extends PagerAdapter {
        private final List<D> datas;
        private final MZHolderCreator creator;
        /**
         * The views that exist right now, keyed by pager position rather than list index.
         * instantiateItem adds to it, destroyItem removes from it, and getCurrentView reads it.
         */
        private final SparseArray<View> views = new SparseArray<>();

        MZPagerAdapter(List<D> datas, MZHolderCreator creator) {
            // A null list is replaced by an empty one, so the count methods never fail on it.
            this.datas = datas == null ? new ArrayList<D>() : datas;
            this.creator = creator;
        }

        public int getRealCount() {
            return datas.size();
        }

        /** The view shown for a page (by pager position), or null when it is not made. */
        public View getCurrentView(int position) {
            return views.get(position);
        }

        @Override
        public int getCount() {
            // Gives 500 copies of the list when looping with at least two items. For example, 3
            // items give 1500 pages with canLoop and 3 without it. It reads the outer view's
            // canLoop every time it is asked.
            return canLoop && datas.size() > 1 ? datas.size() * 500 : datas.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the page key.
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // getCount is 0 for an empty list, so the pager never asks for a page then, and this
            // modulo never divides by zero.
            final int real = position % datas.size();
            // A new holder and a new view are made for every page; views are not reused between
            // positions.
            MZViewHolder<D> holder = creator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), real, datas.get(real));
            // The click reports real, captured when the page was made, so every copy of one item
            // reports the same index.
            view.setOnClickListener(v -> {
                if (pageClickListener != null) {
                    pageClickListener.onPageClick(v, real);
                }
            });
            container.addView(view);
            views.put(position, view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            views.remove(position);
        }
    }
}
