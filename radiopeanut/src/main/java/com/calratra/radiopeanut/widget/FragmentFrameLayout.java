/*
 * The adapter owns the FragmentManager and builds the fragments; the layout decides which one is
 * visible. Fragments are looked up by a tag made from the layout's id and the position. A fragment
 * already in the manager, for instance one it restored, is reused instead of built again. The
 * layout needs an id, since it is both part of the tag and the container the fragments are added
 * to.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * A frame that shows one of its adapter's fragments at a time, like a pager without swiping:
 * setCurrentItem adds the fragment on first use and hides the others.
 */
public class FragmentFrameLayout extends FrameLayout {

    private Adapter mAdapter;
    /**
     * Stays -1 until a page is chosen; setFrameAdapter resets it and picks page 0 when the adapter
     * has any.
     */
    private int mCurrentItem = -1;

    public FragmentFrameLayout(Context context) {
        super(context);
    }

    public FragmentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFrameAdapter(Adapter adapter) {
        mAdapter = adapter;
        mCurrentItem = -1;
        if (adapter != null && adapter.getCount() > 0) {
            setCurrentItem(0);
        }
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int position) {
        // Out-of-range positions and a missing adapter are ignored, and the current page stays.
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        mCurrentItem = position;
        mAdapter.mCurrentPosition = position;
        FragmentManager fm = mAdapter.mFragmentManager;
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Only fragments already added are hidden, since positions never shown have none yet.
            // With 3 pages and position 2, pages 0 and 1 are hidden if they exist, then 2 is
            // shown.
            Fragment f = fm.findFragmentByTag(Adapter.tag(this, i));
            if (f != null && i != position) {
                ft.hide(f);
            }
        }
        // instantFragment commits its own add at once, before this transaction, so the show below
        // finds the fragment in the manager.
        Fragment current = mAdapter.instantFragment(this, position);
        ft.show(current);
        // Runs the switch at once, even after the activity saved its state, at the cost of the
        // switch not being kept in that saved state.
        ft.commitNowAllowingStateLoss();
    }

    public static abstract class Adapter {
        final FragmentManager mFragmentManager;
        int mCurrentPosition;

        public Adapter(FragmentManager fm) {
            mFragmentManager = fm;
        }

        public abstract int getCount();

        public abstract Fragment getItem(int position);

        /** The position the layout shows now (0 before any is chosen). */
        public int getCurrentPosition() {
            return mCurrentPosition;
        }

        static String tag(FragmentFrameLayout layout, int position) {
            return "frame:" + layout.getId() + ":" + position;
        }

        /** Adds the fragment for position to the layout (hidden) unless it is already there. */
        public Fragment instantFragment(FragmentFrameLayout layout, int position) {
            String tag = tag(layout, position);
            Fragment fragment = mFragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = getItem(position);
                // Added hidden so that it appears only when setCurrentItem shows it.
                mFragmentManager.beginTransaction().add(layout.getId(), fragment, tag).hide(fragment)
                        .commitNowAllowingStateLoss();
            }
            return fragment;
        }
    }
}
