/*
 * Inherits all timing, counting and the free callback from GiftFrameLayout; only the two
 * constructors are declared, so both code and XML creation reach the parent's setup.
 */
package com.dravovel.xlyt.module.nim.gift;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The full-screen gift area of a live room (show type 3): one gift at a time, shown like a banner
 * slot; the animated picture is not played here, the text tells who sent what.
 */
public class GiftScreenFrameLayout extends GiftFrameLayout {

    public GiftScreenFrameLayout(Context context) {
        super(context);
    }

    public GiftScreenFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
