/*
 * Stacks a horizontal row of thumbnail slots under a RangeSliderViewContainer that fills the
 * frame, and turns the cutting screen's calls into slider calls. setCount gives both the row and
 * the slider the width count × unitWidth, so times map across exactly the thumbnails.
 * setMediaFileInfo starts the range at 0, and setMinDuration and setMaxDuration push the length
 * bounds on to the slider. A touch-down on the slider becomes onCutChangeKeyDown, and its release
 * becomes onCutChangeKeyUp with the start and end.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calratra.radiopeanut.mvp.ui.tcvideo.util.Edit;
import com.tencent.ugc.TXVideoEditConstants;

/**
 * Cut strip of the cutting screen: count thumbnail slots of unitWidth px across the whole clip,
 * with a range whose length stays between the minimum and maximum duration. Grabbing a handle
 * and releasing it are reported to the OnCutChangeListener.
 */
public class TCVideoEditView extends FrameLayout {
    private final LinearLayout mThumbnails;
    private final RangeSliderViewContainer mRange;
    private Edit.OnCutChangeListener mListener;
    /**
     * All in ms. A mMaxDuration of 0 means no cap, and a mVideoDuration of 0 means no clip has
     * been given yet.
     */
    private long mMinDuration;
    private long mMaxDuration;
    private long mVideoDuration;

    public TCVideoEditView(Context context) {
        this(context, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public TCVideoEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbnails = new LinearLayout(context);
        mThumbnails.setOrientation(LinearLayout.HORIZONTAL);
        addView(mThumbnails, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mRange = new RangeSliderViewContainer(context);
        mRange.setDurationChangeListener((start, end) -> {
            if (mListener != null) {
                // The third argument is always 0 from this view.
                mListener.onCutChangeKeyUp(start, end, 0);
            }
        });
        mRange.setOnTouchListener((v, event) -> {
            // The listener hears the key-down before the slider's onTouchEvent picks a handle.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && mListener != null) {
                mListener.onCutChangeKeyDown();
            }
            // Returning false lets the slider's own onTouchEvent still handle the touch. With
            // true, dragging would stop working.
            return false;
        });
        addView(mRange, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMinDuration(long minDuration) {
        mMinDuration = minDuration;
        mRange.setLengthBounds(mMinDuration, mMaxDuration);
    }

    public void setMaxDuration(long maxDuration) {
        mMaxDuration = maxDuration;
        mRange.setLengthBounds(mMinDuration, mMaxDuration);
        // The range is only rebuilt once a clip is known. It keeps the start and shortens the
        // length to the new maximum: the range 2000..12000 with a max of 5000 becomes 2000..7000.
        // The controller is passed as null.
        if (mVideoDuration > 0) {
            mRange.init(null, mRange.getStartTime(), Math.min(mRange.getEndTime() - mRange.getStartTime(), maxDuration), mVideoDuration);
        }
    }

    public void setCutChangeListener(Edit.OnCutChangeListener listener) {
        mListener = listener;
    }

    /** The clip: the range starts at 0 and spans the maximum duration or the whole clip. */
    public void setMediaFileInfo(TXVideoEditConstants.TXVideoInfo info) {
        mVideoDuration = info.duration;
        // Example: max 15000 and a 60000 ms clip give a 15000 ms range. With no max set, the range
        // covers the whole clip.
        long length = mMaxDuration > 0 ? Math.min(mMaxDuration, mVideoDuration) : mVideoDuration;
        mRange.init(null, 0, length, mVideoDuration);
    }

    /** Makes count empty slots of unitWidth px for the thumbnails. */
    public void setCount(int count, int unitWidth) {
        // Old slots and their bitmaps are dropped, so addBitmap indexes refer to the new count.
        mThumbnails.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView slot = new ImageView(getContext());
            slot.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mThumbnails.addView(slot, new LinearLayout.LayoutParams(unitWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        ViewGroup.LayoutParams params = mRange.getLayoutParams();
        // The slider width matches the row, for example 10 slots × 60 px = 600 px. Its layout
        // params exist because the constructor added it with params.
        params.width = count * unitWidth;
        mRange.setLayoutParams(params);
    }

    /** Shows the thumbnail in slot index (ignored when there is no such slot). */
    public void addBitmap(int index, Bitmap bitmap) {
        // Indexes below 0 or at or above the slot count are ignored silently.
        if (index >= 0 && index < mThumbnails.getChildCount()) {
            ((ImageView) mThumbnails.getChildAt(index)).setImageBitmap(bitmap);
        }
    }

    public long getSegmentFrom() {
        return mRange.getStartTime();
    }

    public long getSegmentTo() {
        return mRange.getEndTime();
    }
}
