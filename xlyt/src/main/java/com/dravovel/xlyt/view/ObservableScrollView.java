/*
 * Scrolls as a normal ScrollView and only reports each change. The listener is optional and can be
 * swapped at any time.
 */
package com.dravovel.xlyt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that tells its OnScrollViewListener how far it scrolled.
 */
public class ObservableScrollView extends ScrollView {

    private OnScrollViewListener scrollViewListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(OnScrollViewListener listener) {
        scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The parent runs first, so the scroll position is already updated when the listener is
        // told.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // x and y are the new scroll offsets and oldx and oldy the previous ones, in pixels;
            // the listener also receives this view.
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
