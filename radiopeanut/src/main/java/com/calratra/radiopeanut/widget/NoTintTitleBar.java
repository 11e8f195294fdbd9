/*
 * Overrides TitleBar's left-image setter so the left view gets the drawable straight from its
 * resource id through setImageResource, with no tint applied in this override.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class NoTintTitleBar extends TitleBar {
    public NoTintTitleBar(Context context) {
        super(context);
    }

    public NoTintTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTintTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setLeftImageResource(int resId) {
        Drawable left = getResources().getDrawable(resId);
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());

        mLeftText.setImageResource(resId);
    }
}
