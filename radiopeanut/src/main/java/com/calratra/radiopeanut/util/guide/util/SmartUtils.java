/*
 * Turns dip into whole pixels, rounded to nearest: 10 dip at density 2.75 gives 28.
 */
package com.calratra.radiopeanut.util.guide.util;

import android.content.Context;

public class SmartUtils {

    public static int dip2px(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
