/*
 * An ImageView subclass that adds no behaviour: each constructor passes its arguments straight to
 * the matching ImageView constructor, so it inflates and draws exactly as a plain ImageView.
 */
package com.solvitor.sdk.pic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ImageView the layouts name for pictures loaded through YPic.
 */
public class YImageView extends ImageView {

    public YImageView(Context context) {
        super(context);
    }

    public YImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
