/*
 * Puts a LinearLayout row of thumbnails inside a HorizontalScrollView with its scroll bar hidden,
 * filling the frame. Each addThumbnail call appends one CENTER_CROP image whose width equals the
 * view's height, so thumbnails are square once the view has been laid out. setThumbnailData clears
 * the row before a new set is added, and getScrollView hands the scroller to callers that follow
 * or set the scroll position.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Scrollable strip of video thumbnails (one square per thumbnail, as high as the view); a range
 * slider may lie over it (VideoProgressController.addRangeSliderView).
 */
public class VideoProgressView extends FrameLayout {
    private final HorizontalScrollView mScrollView;
    private final LinearLayout mThumbnails;

    public VideoProgressView(Context context) {
        this(context, null);
    }

    public VideoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mThumbnails = new LinearLayout(context);
        mThumbnails.setOrientation(LinearLayout.HORIZONTAL);
        // The row wraps its content, so it can grow wider than the screen and the scroll view has
        // something to scroll.
        mScrollView.addView(mThumbnails, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public HorizontalScrollView getScrollView() {
        return mScrollView;
    }

    /** Empties the strip before the thumbnails are (re)added. */
    public void setThumbnailData() {
        mThumbnails.removeAllViews();
    }

    public void addThumbnail(Bitmap bitmap) {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageBitmap(bitmap);
        // Before layout the height is 0, so a 56 dp fallback is used (168 px at density 3).
        // Thumbnails added that early keep that width even after layout.
        int size = getHeight() > 0 ? getHeight() : (int) (56 * getResources().getDisplayMetrics().density);
        mThumbnails.addView(image, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addAllThumbnail(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            addThumbnail(bitmap);
        }
    }

    public int getThumbnailCount() {
        // Counts the images in the row, meaning the thumbnails added since the last
        // setThumbnailData.
        return mThumbnails.getChildCount();
    }
}
