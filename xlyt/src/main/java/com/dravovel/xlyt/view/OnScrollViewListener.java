/*
 * Callback used by ObservableScrollView to report the new and previous scroll offsets.
 */
package com.dravovel.xlyt.view;

public interface OnScrollViewListener {

    public void onScrollChanged(ObservableScrollView scrollView,
                                 int x, int y, int oldx, int oldy);
}
