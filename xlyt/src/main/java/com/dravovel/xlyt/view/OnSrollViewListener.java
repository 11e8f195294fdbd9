/*
 * Receives an ObservableScrollView's new and previous scroll offsets.
 */
package com.dravovel.xlyt.view;

/**
 * 观察的scrollview
 */
public interface OnSrollViewListener {

    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);

}
