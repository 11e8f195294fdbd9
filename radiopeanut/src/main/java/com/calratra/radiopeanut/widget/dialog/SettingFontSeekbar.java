/*
 * Four-stop font-size slider: a thumb view inside the inflated layout follows the finger while
 * dragged and snaps to the nearest stop on release. onSizeChanged works out the stop spacing and
 * the touch band from the view size. setProgress places the thumb, sets its label and notifies the
 * listener after a short delay. onLayout puts the thumb back at the current stop after every
 * layout pass.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.calratra.radiopeanut.R;

import me.jessyan.art.utils.PixelUtil;

public class SettingFontSeekbar extends RelativeLayout {

    /**
     * Progress values. setProgress and onLayout map them to thumb left edges at 0, 2, 4 and 6
     * spacing units.
     */
    public static final int PROGRESS_SMALL = 0;
    public static final int PROGRESS_MEDIAN = 1;
    public static final int PROGRESS_LARGE = 2;
    public static final int PROGRESS_SPECIAL_LARGE = 3;
    public static final String TAG = "SettingFontSeekbar";

    TextView mThumbTxt;
    TextView mSpecialText;
    RelativeLayout mThumbLayout;

    private Context mContext;
    private int mHeight;
    private int mWidth;
    private int mDistance;

    /**
     * Extra pixels of touch slack around the thumb: 8 above and below it for starting a drag, and
     * 2 at each end of the track.
     */
    private int expandOffsetY = 8;
    private int expandOffsetX = 2;

    private int mMinX;
    private int mMaxX;
    private int mMinY;
    private int mMaxY;

    private WeakHandler mWeakHandler;

    private boolean mScrolling = false;
    private int mCurrentProgress = 0;
    private OnProgressChangeListener mProgressChangeListener;
    private int mThumbWidth;
    private int mThumbHeight;

    public interface OnProgressChangeListener {
        void onProgressChanged(SettingFontSeekbar seekBar, int progress);
    }

    public SettingFontSeekbar(Context context) {
        super(context);
        init();
    }

    public SettingFontSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SettingFontSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mContext = getContext();
        LayoutInflater.from(mContext).inflate(R.layout.layout_setting_seekbar, this, true);

        // Assumes a 20dp square thumb. This value drives the geometry in onSizeChanged, while the
        // drag code uses the thumb view's measured width for its right edge.
        mThumbWidth = mThumbHeight = PixelUtil.dp2px(20.0f);
        mThumbLayout = findViewById(R.id.rl_font_move);
        mThumbTxt = findViewById(R.id.tv_font_text);
        mSpecialText =  findViewById(R.id.tv_special_font_text);

        mWeakHandler = new WeakHandler();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        // Example with h = 60, w = 620 and a 20px thumb: the touch band is y 12 to 48, the thumb
        // centre may move between x 12 and 608, and mDistance is (620 - 20) / 6 = 100. That gives
        // stop left edges of 0, 200, 400 and 600.
        mMinY = (h - mThumbHeight) / 2 - expandOffsetY;
        mMaxY = (h + mThumbHeight) / 2 + expandOffsetY;
        mMinX = mThumbWidth / 2 + expandOffsetX;
        mMaxX = mWidth - mThumbWidth / 2 - expandOffsetX;
        mDistance = (mWidth - mThumbWidth) / 6;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // A parent layout pass would otherwise put the thumb back where the layout file places it,
        // so the left edge for the current stop is set again after each pass.
        int left = mCurrentProgress == PROGRESS_MEDIAN ? mDistance * 2
                : mCurrentProgress == PROGRESS_LARGE ? mDistance * 4
                : mCurrentProgress == PROGRESS_SPECIAL_LARGE ? mWidth - mThumbWidth : 0;
        mThumbLayout.layout(left, mThumbLayout.getTop(), left + mThumbLayout.getWidth(), mThumbLayout.getBottom());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:

                // A down outside the vertical band around the thumb, or while a drag is under way,
                // goes to the default handling. Otherwise a drag starts and the thumb jumps under
                // the finger.
                if (event.getY() < mMinY || event.getY() > mMaxY || mScrolling) {
                    return super.onTouchEvent(event);
                }
                mScrolling = true;
                trackMove(event);
                break;
            // Release and cancel both snap the thumb to a stop and end the drag.
            case MotionEvent.ACTION_UP:
                trackStop(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackMove(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                trackStop(event);
                break;

        }
        return true;
    }

    /**
     * 拖动过程中的效果
     * @param event
     */
    private void trackMove(MotionEvent event) {

        // A position that would push the thumb past either end is ignored, leaving the thumb where
        // it last was; otherwise the thumb's centre follows the finger.
        if (event.getX() < mMinX || event.getX() > mMaxX) {
            return;
        }
        int left = (int) (event.getX() - mThumbWidth / 2);
        int right = left + mThumbLayout.getWidth();
        mThumbLayout.layout(left, mThumbLayout.getTop(), right, mThumbLayout.getBottom());

    }

    /**
     * 停止拖动后的效果
     * @param event
     */
    private void trackStop(MotionEvent event) {
        int stop = 0;
        float x = event.getX();
        // The cut-offs sit halfway between stop centres. With a 20px thumb and mDistance 100 the
        // centres are 10, 210, 410 and 610, so x up to 110 is small, up to 310 medium, up to 510
        // large, and beyond that special large.
        if (x <= mThumbWidth / 2 + mDistance) {
            stop = PROGRESS_SMALL;
        } else if (x <= mThumbWidth / 2 + mDistance * 3) {
            stop = PROGRESS_MEDIAN;
        } else if (x <= mThumbWidth / 2 + mDistance * 5) {
            stop = PROGRESS_LARGE;
        } else {
            stop = PROGRESS_SPECIAL_LARGE;
        }
        setProgress(stop);
        mScrolling = false;
    }

    public void setProgress(final int progress) {
        mCurrentProgress = progress;
        int left = 0;
        // The small label is the default, so an unknown value keeps left 0 and that label,
        // although mCurrentProgress still stores the unknown value.
        String text= getResources().getString(R.string.small);
        switch (progress) {
            case PROGRESS_SMALL:
                left = 0;
                break;
            case PROGRESS_MEDIAN:
                left = mDistance * 2;
                text = getResources().getString(R.string.median);
                break;
            case PROGRESS_LARGE:
                left = mDistance * 4;
                text = getResources().getString(R.string.large);
                break;
            case PROGRESS_SPECIAL_LARGE:
                left = mWidth - mThumbWidth;
                text = getResources().getString(R.string.special_large);
                break;
            default:
                break;
        }
        int right = left + mThumbLayout.getWidth();
        mThumbTxt.setText(text);
        mThumbLayout.layout(left, mThumbLayout.getTop(), right, mThumbLayout.getBottom());
        // The listener runs 100ms later and reads mCurrentProgress at that time, so calls made in
        // quick succession all report the latest value.
        mWeakHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mProgressChangeListener != null) {
                    mProgressChangeListener.onProgressChanged(SettingFontSeekbar.this, mCurrentProgress);
                }
            }
        }, 100);

    }



    public void setProgressChangeListener(OnProgressChangeListener progressChangeListener) {
        this.mProgressChangeListener = progressChangeListener;
    }
}
