/*
 * Holds gift-panel constants and one mutable point whose x is the selected page and y the position
 * on that page.
 */
package com.dravovel.xlyt.components.gift;

import android.graphics.Point;

public class GiftConstant {
    public static Point point = new Point(0, 0);
    public static final int DOT_SIZE = 8;
    public static final int PAGE_LENGTH = 10;
    public static final int GIFT_MIN = 1;
    public static final String GIFT_MIN_STRING = "1";
    public static final int GIFT_MAX = 999;

}
