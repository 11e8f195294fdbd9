/*
 * A thin subclass of the library's color-transition title view: the constructor and the selected
 * and deselected callbacks only forward to the superclass, so all color behavior comes from the
 * parent.
 */
package com.calratra.radiopeanut.widget.magic;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * pager title view, support color change
 */
public class ColorPagerTitleView extends ColorTransitionPagerTitleView {

    public ColorPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
    }
}
