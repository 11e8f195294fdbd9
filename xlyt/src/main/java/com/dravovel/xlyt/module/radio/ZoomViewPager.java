/*
 * Adds no behaviour of its own to ViewPager; it only provides the code constructor and the XML
 * constructor that layout inflation calls.
 */
package com.dravovel.xlyt.module.radio;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of programme cards (and song covers); the zoom comes from the page transformer its users set.
 */
public class ZoomViewPager extends ViewPager {

    public ZoomViewPager(Context context) {
        super(context);
    }

    public ZoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
