// Stand-in for MVPArt's PixelUtil (me.jessyan.art.utils), written from program A's callers: dp/sp to pixels and the
// screen size, from the display metrics.
package me.jessyan.art.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class PixelUtil {
    private PixelUtil() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return Math.round(dp * metrics().density);
    }

    public static int sp2px(float sp) {
        return Math.round(sp * metrics().scaledDensity);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Height of a live-room cover at this width: the 16:9 video frame. */
    public static int getLiveImageHeight(int width) {
        return width * 9 / 16;
    }
}
