/*
 * Passes orientation and reverse layout straight to LinearLayoutManager and adds no behavior of
 * its own, so lists using it lay out exactly as with LinearLayoutManager.
 */
package com.calratra.radiopeanut.base.ui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The vertical/horizontal list layout of the refreshing lists. */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
