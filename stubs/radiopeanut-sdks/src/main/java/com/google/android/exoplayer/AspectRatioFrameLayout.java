// Stand-in for ExoPlayer v1's AspectRatioFrameLayout: a FrameLayout that keeps the aspect ratio it
// is given by shrinking one side of its measured size.
package com.google.android.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AspectRatioFrameLayout extends FrameLayout {
    private float videoAspectRatio;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** @param widthHeightRatio width / height; 0 keeps the measured size */
    public void setAspectRatio(float widthHeightRatio) {
        if (videoAspectRatio != widthHeightRatio) {
            videoAspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (videoAspectRatio <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float viewRatio = (float) width / height;
        // Any ratio mismatch, however small, resizes the view here. ExoPlayer v1 instead leaves
        // the measured size alone when the two ratios differ by no more than about one percent.
        if (viewRatio > videoAspectRatio) {
            width = (int) (height * videoAspectRatio);
        } else if (viewRatio < videoAspectRatio) {
            height = (int) (width / videoAspectRatio);
        } else {
            return;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
