package com.calratra.radiopeanut.mvp.ui.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

/**
 * Lists as a person sees them. The placeholder layouts of some screens leave a list no height on the test's small
 * screen, so a list is laid out on a phone-sized screen before its rows are read (as MineHost does).
 */
public final class ListHost {
    private ListHost() {
    }

    /** The first list under a view. */
    public static RecyclerView list(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list laid out on a phone-sized screen. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list;
    }

    /** The texts of the list's rows. */
    static List<String> texts(RecyclerView list) {
        return CommunityTest.texts(laidOut(list));
    }

    /** The row that shows a text, or null. */
    static View row(RecyclerView list, String text) {
        View v = texts(list).contains(text) ? CommunityTest.withText(list, text) : null;
        return v == null ? null : CommunityTest.rowOf(v);
    }

    /** A finger drawn down or up a view, between two heights given as parts of its height (ten moves a frame apart), then let go. */
    static void drag(View view, float fromPart, float toPart) {
        float from = view.getHeight() * fromPart, to = view.getHeight() * toPart;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, from, 0));
        for (int i = 1; i <= 10; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, view.getWidth() / 2f, from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, view.getWidth() / 2f, to, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
