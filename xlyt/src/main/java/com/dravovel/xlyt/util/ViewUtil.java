/*
 * Both helpers change the layout params of views that already exist. They return quietly when the
 * params or children are not of the expected kind, and neither keeps any state.
 */
package com.dravovel.xlyt.util;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Layout helpers: a view's margins, and the width of a tab bar's indicator.
 */
public class ViewUtil {

    /** Sets the view's margins in pixels (when its layout params take margins). */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // instanceof is false for null params too, so a detached view or a plain LayoutParams is
        // left alone. requestLayout makes the params edited in place take effect.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /** Narrows the tab indicator by giving each tab the left and right margins (dp). */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Relies on the tab strip being TabLayout's first child. Any other layout makes the call
        // do nothing.
        if (tabs.getChildCount() == 0 || !(tabs.getChildAt(0) instanceof LinearLayout)) {
            return;
        }
        LinearLayout strip = (LinearLayout) tabs.getChildAt(0);
        float density = tabs.getResources().getDisplayMetrics().density;
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            // Width 0 with weight 1 splits the strip evenly and replaces each tab's own params;
            // the margins narrow each tab and so its indicator. The cast truncates: 10 dp at
            // density 2.75 is 27 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = (int) (leftDip * density);
            params.rightMargin = (int) (rightDip * density);
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }
}
