/*
 * Keeps a full-screen window's content above the keyboard. It listens to every global layout of
 * the content's first child and sets that child's height to the bottom of the window's visible
 * frame. The listener holds the instance, so assistActivity needs no returned reference.
 */
package com.dravovel.xlyt.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * For a full-screen screen, where adjustResize does not work: shrinks the content to the part the
 * keyboard leaves visible.
 */
public class AndroidAdjustResizeBugFix {

    private final View child;
    /**
     * Starts at 0, so the first positive reading always applies.
     */
    private int usableHeightPrevious;

    public static void assistActivity(View content) {
        new AndroidAdjustResizeBugFix(content);
    }

    private AndroidAdjustResizeBugFix(View content) {
        // content must be a ViewGroup because of the cast. Without children, content itself is
        // resized.
        child = ((ViewGroup) content).getChildCount() > 0 ? ((ViewGroup) content).getChildAt(0) : content;
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect visible = new Rect();
        child.getWindowVisibleDisplayFrame(visible);
        // bottom is used rather than height, so with a 1920 px screen and an 800 px keyboard, the
        // visible bottom of 1120 becomes the height.
        int usableHeight = visible.bottom;
        // Skipping unchanged heights stops the requestLayout from triggering endless layout
        // passes; a reading of 0 is ignored.
        if (usableHeight != usableHeightPrevious && usableHeight > 0) {
            ViewGroup.LayoutParams params = child.getLayoutParams();
            params.height = usableHeight;
            child.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }
}
