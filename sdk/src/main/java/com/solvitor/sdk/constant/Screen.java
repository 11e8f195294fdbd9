/*
 * Keeps display size and density in static fields that other code reads directly. Until init
 * copies the real DisplayMetrics values, they hold defaults of 480x800 pixels at 160 dpi with
 * density 1.
 */
package com.solvitor.sdk.constant;

import android.content.Context;
import android.util.DisplayMetrics;

public class Screen {
    public static int width = 480;
    public static int height = 800;
    public static int densityDpi = 160;
    public static float density = 1;
    public static float scaledDensity = 1;


    private static DisplayMetrics metrics;

    /**
     * Must run before the ScreenUtils conversions, which read density and scaledDensity.
     */
    public static void init(Context context) {
        metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        densityDpi = metrics.densityDpi;
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
    }
}
