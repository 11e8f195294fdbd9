/*
 * Finds lists in a view tree and brings their rows into view the way a user would: each lookup
 * scrolls to a position, runs the main looper for a frame's worth of time so the list lays out,
 * and then reads the laid-out child. RecyclerView and AbsListView lists get parallel helpers, and
 * the text lookups rely on CommunityTest's text search. drag sends one touch gesture, with looper
 * idles between its events so that the gesture's timing looks real.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

/** Lists as a person sees them: laid out in their window, rows brought into view by scrolling. */
public final class ListHost {
    private ListHost() {
    }

    /** The first list under a view. */
    public static RecyclerView list(View view) {
        // The search is depth-first and checks the view itself before its children, which are
        // visited in index order. With nested lists, the outermost and earliest child list is
        // returned. The result is null when the tree holds no RecyclerView.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list as its window lays it out (a frame run). */
    public static RecyclerView laidOut(RecyclerView list) {
        // Moving the main looper's clock 100 ms ahead lets posted layout and traversal work run.
        // Without it, a list that was just bound can still have no children.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return list;
    }

    /** The row that shows a text, as the list lays it out once scrolled to it; null when none does. */
    public static View shownRow(RecyclerView list, String text) {
        // The adapter is read again on every pass, so a null adapter ends the loop at once and a
        // count that changes during scrolling is picked up. Each position is scrolled to and idled
        // before its holder is asked for, because holders exist only for rows that have been laid
        // out.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && CommunityTest.withText(row.itemView, text) != null) return row.itemView;
        }
        return null;
    }

    /** The same for a list or grid of adapter rows. */
    public static View shownRow(android.widget.AbsListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = cell(list, i);
            if (row != null && CommunityTest.withText(row, text) != null) return row;
        }
        return null;
    }

    /** The row or cell at that place of a list or grid, as it lays it out once scrolled to it (pictures show no text). */
    static View cell(android.widget.AbsListView list, int position) {
        list.setSelection(position);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Children are indexed from the first visible position. For example, position 7 with row 5
        // at the top is child 2; an index outside the visible range gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The texts of the list's rows. */
    static List<String> texts(RecyclerView list) {
        return CommunityTest.texts(laidOut(list));
    }

    /** The row that shows a text, or null. */
    static View row(RecyclerView list, String text) {
        // texts runs a layout pass first, and withText is called only when some row's whole text
        // equals the string.
        View v = texts(list).contains(text) ? CommunityTest.withText(list, text) : null;
        return v == null ? null : CommunityTest.rowOf(v);
    }

    /** A finger drawn down or up a view, between two heights given as parts of its height (ten moves a frame apart), then let go. */
    static void drag(View view, float fromPart, float toPart) {
        // Both heights scale the view's current height. For example, parts 0.8 to 0.2 on a 1000-px
        // view go from 800 to 200, an upward swipe. A view not yet measured gives 0 for both.
        float from = view.getHeight() * fromPart, to = view.getHeight() * toPart;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, from, 0));
        for (int i = 1; i <= 10; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            // Every move keeps the original down time, so all events form one gesture. Each one
            // moves 16 ms later and a tenth of the way further; move 5 of an 800→200 drag is at
            // 500.
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, view.getWidth() / 2f, from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, view.getWidth() / 2f, to, 0));
        // A full second after the finger lifts lets fling and settle animations finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
