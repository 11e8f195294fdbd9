/*
 * An ImageView whose height follows its width. The "ratio" attribute, read from the res-auto
 * namespace when the view is inflated, divides the measured width to give an exact height.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import timber.log.Timber;

public class RatioImageView extends ImageView {

    public static String NAMESPACE = "http://schemas.android.com/apk/res-auto";
    private final float ratio;

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratio = attrs.getAttributeFloatValue(NAMESPACE, "ratio", 0f);
        Timber.e("======================ratio = " + ratio);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度按宽度除以宽高比计算
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Adding 0.5 rounds to the nearest pixel. For example, a 300px width with ratio 1.5 gives
        // a height of 200px.
        int height = MeasureSpec.makeMeasureSpec((int) (width * 1.0f / ratio + 0.5f), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, height);
    }
}
