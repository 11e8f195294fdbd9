package com.calratra.radiopeanut.mvp.ui.tcvideo;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.calratra.radiopeanut.mvp.ui.tcvideo.widget.RangeSliderViewContainer;
import com.calratra.radiopeanut.mvp.ui.tcvideo.widget.VideoProgressView;

/**
 * Ties the thumbnail strip to the clip's time line: scrolling the strip seeks (the scroll
 * position over the scrollable width stands for 0..duration), and the current preview time
 * scrolls it.
 */
public class VideoProgressController {
    private final long mDuration;
    private VideoProgressView mVideoProgressView;
    private VideoProgressSeekListener mSeekListener;
    private int mThumbnailCount;
    private int mDisplayWidth;
    private boolean mTouching;
    private long mCurrentTimeMs;

    public interface VideoProgressSeekListener {
        void onVideoProgressSeek(long currentTimeMs);

        void onVideoProgressSeekFinish(long currentTimeMs);
    }

    public VideoProgressController(long duration) {
        mDuration = duration;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setVideoProgressView(VideoProgressView view) {
        mVideoProgressView = view;
        HorizontalScrollView scroll = view.getScrollView();
        scroll.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            if (!mTouching) {
                return;
            }
            mCurrentTimeMs = timeAt(x);
            if (mSeekListener != null) {
                mSeekListener.onVideoProgressSeek(mCurrentTimeMs);
            }
        });
        scroll.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mTouching = true;
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mTouching = false;
                mCurrentTimeMs = timeAt(v.getScrollX());
                if (mSeekListener != null) {
                    mSeekListener.onVideoProgressSeekFinish(mCurrentTimeMs);
                }
            }
            return false;
        });
    }

    private long timeAt(int scrollX) {
        HorizontalScrollView scroll = mVideoProgressView.getScrollView();
        int range = scroll.getChildCount() == 0 ? 0 : scroll.getChildAt(0).getWidth() - scroll.getWidth();
        return range <= 0 ? 0 : Math.min(mDuration, mDuration * scrollX / range);
    }

    /** Number of thumbnails the strip shows. */
    public void setThumbnailPicListDisplayWidth(int count) {
        mThumbnailCount = count;
    }

    public void setVideoProgressDisplayWidth(int width) {
        mDisplayWidth = width;
    }

    public void setVideoProgressSeekListener(VideoProgressSeekListener listener) {
        mSeekListener = listener;
    }

    /** Lays the slider over the whole strip. */
    public void addRangeSliderView(RangeSliderViewContainer slider) {
        if (mVideoProgressView != null) {
            mVideoProgressView.addView(slider, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Scrolls the strip to the preview time, unless the user is dragging it. */
    public void setCurrentTimeMs(long timeMs) {
        mCurrentTimeMs = timeMs;
        if (mVideoProgressView == null || mTouching || mDuration <= 0) {
            return;
        }
        HorizontalScrollView scroll = mVideoProgressView.getScrollView();
        int range = scroll.getChildCount() == 0 ? 0 : scroll.getChildAt(0).getWidth() - scroll.getWidth();
        scroll.scrollTo((int) (range * timeMs / mDuration), 0);
    }

    public long getCurrentTimeMs() {
        return mCurrentTimeMs;
    }

    public long getDuration() {
        return mDuration;
    }
}
