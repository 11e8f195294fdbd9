/*
 * Converts between sp, dp and pixels using the densities in Screen, adding 0.5 before truncating
 * to int so that positive results round to nearest.
 */
package com.solvitor.sdk.util;

import com.solvitor.sdk.constant.Screen;

public class ScreenUtils {

    public static int sp2px(float spValue) {
        return (int) (spValue * Screen.scaledDensity + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 转成为 sp
     */
    public static int px2sp(float pxValue) {
        return (int) (pxValue / Screen.scaledDensity + 0.5f);
    }

    public static int dip2px(int dip) {
        // With density 1.5, dip 3 gives 4.5 + 0.5 = 5.0, which becomes 5; negative values truncate
        // toward zero instead.
        return (int) (dip * Screen.density + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 转成为 dp
     */
    public static int px2dip(float pxValue) {
        return (int) (pxValue / Screen.density + 0.5f);
    }

}
