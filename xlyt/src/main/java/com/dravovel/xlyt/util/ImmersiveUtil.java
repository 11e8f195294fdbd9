package com.dravovel.xlyt.util;

import android.app.Activity;
import android.view.View;

/**
 * Heights a screen drawn under the status bar needs: the status bar's and a view's.
 */
public class ImmersiveUtil {

    /** Height of the status bar in pixels. */
    public static int getWindowStateHeight(Activity activity) {
        // Looks up the platform's own dimension by name. An id of 0 means no such resource, and
        // the height is then 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Height the view takes when measured without limits. */
    public static int getViewHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED in both directions lets the view report its natural size even before layout,
        // ignoring any parent limits.
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
