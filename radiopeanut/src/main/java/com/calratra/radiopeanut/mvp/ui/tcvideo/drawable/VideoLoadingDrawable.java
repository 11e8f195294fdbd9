/*
 * Draws a loading indicator as two centred horizontal lines: a thin translucent background line
 * and a thicker opaque foreground line. Their widths swing in opposite directions between fixed
 * fractions of the screen width. Each draw paints the current widths, steps them, and posts a
 * runnable to the main-thread Handler that calls invalidateSelf, so drawing keeps itself going
 * until stopped. setStop(true) makes draw return without posting, which ends the loop, and
 * setStop(false) resets the widths and invalidates to restart it.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calratra.radiopeanut.base.BaseApp;

import me.jessyan.art.utils.PixelUtil;

public class VideoLoadingDrawable extends Drawable {

    private int color = 0xffff4c67;
    private int background = 0x80ff4c67;

    Handler mHandler = new Handler(Looper.getMainLooper());


    private Runnable mRunnable = () -> invalidateSelf();


    private boolean mIsStop = false;

    /**
     * The limits come from the screen width, not the bounds. With a 1080 px screen, the foreground
     * ranges from 270 to 540 and the background from 540 to 810.
     */
    private final int MAX_FOREGROUND_WIDTH = PixelUtil.getScreenWidth(BaseApp.getInstance()) / 2;
    private final int MIN_FOREGROUND_WIDTH = PixelUtil.getScreenWidth(BaseApp.getInstance()) / 4;

    private final int MAX_BACKGROUND_WIDTH = PixelUtil.getScreenWidth(BaseApp.getInstance()) * 3 / 4;
    private final int MIN_BACKGROUND_WIDTH = PixelUtil.getScreenWidth(BaseApp.getInstance()) / 2;

    private int mForegroundHeight = PixelUtil.dp2px(1.5f);
    private int mBackgroundHeight = PixelUtil.dp2px(1f);


    /**
     * Both start at the same values that setStop restores.
     */
    private int mForegroundWidth = MIN_FOREGROUND_WIDTH;
    private int mBackgroundWidth = MAX_FOREGROUND_WIDTH;

    /**
     * Each frame moves each width by one tenth of its range, which is 27 px per frame on a 1080 px
     * screen.
     */
    private int mBackgroundOffset = (MAX_BACKGROUND_WIDTH - MIN_BACKGROUND_WIDTH) / 10;
    private int mForegroundOffset = (MAX_FOREGROUND_WIDTH - MIN_FOREGROUND_WIDTH) / 10;


    private boolean mIsZoomOut = true;


    private Paint mForgroundPaint, mBackgroudPaint;

    public VideoLoadingDrawable() {
        mForgroundPaint = new Paint();
        mForgroundPaint.setColor(color);
        mForgroundPaint.setStrokeWidth(mForegroundHeight);
        mBackgroudPaint = new Paint();
        mBackgroudPaint.setColor(background);
        mBackgroudPaint.setStrokeWidth(mBackgroundHeight);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (null == canvas) {
            return;
        }
        // A stopped drawable draws nothing visible and posts no runnable, so frames stop until
        // setStop or an outside invalidate.
        if (mIsStop) {
            canvas.drawColor(Color.TRANSPARENT);
            return;
        }
        // The lines are centred in the bounds both ways, while their lengths use screen-based
        // limits, so they can extend past narrow bounds.
        Rect bounds = getBounds();
        int width = bounds.right - bounds.left;
        int height = bounds.bottom - bounds.top;

        // Growing phase: the foreground widens and the background narrows. On a 1080 px screen,
        // the starting background of 540 drops to 513 on the first frame, already at or below its
        // minimum, so the phase flips at once with both widths clamped to 540.
        if (mIsZoomOut) {
            // background
            canvas.drawLine((width - mBackgroundWidth) * 1f / 2, (height - mBackgroundHeight) * 1f / 2, (width - mBackgroundWidth) * 1f / 2 + mBackgroundWidth,
                    (height - mBackgroundHeight) * 1f / 2, mBackgroudPaint);
            //foreground
            canvas.drawLine((width - mForegroundWidth) * 1f / 2, (height - mForegroundHeight) * 1f / 2, (width - mForegroundWidth) * 1f / 2 + mForegroundWidth,
                    (height - mForegroundHeight) * 1f / 2, mForgroundPaint);

            mForegroundWidth += mForegroundOffset;
            mBackgroundWidth -= mBackgroundOffset;
            // Reaching either limit ends the phase. Both widths are then clamped to the phase's
            // end values, so the next phase starts from exact limits.
            if (mForegroundWidth >= MAX_FOREGROUND_WIDTH || mBackgroundWidth <= MIN_BACKGROUND_WIDTH) {
                mForegroundWidth = MAX_FOREGROUND_WIDTH;
                mBackgroundWidth = MIN_BACKGROUND_WIDTH;
                mIsZoomOut = false;
            }
            // Posting instead of invalidating inside draw defers the next frame to a later
            // main-loop pass.
            mHandler.post(mRunnable);
        } else {

            // background
            canvas.drawLine((width - mBackgroundWidth) * 1f / 2, (height - mBackgroundHeight) * 1f / 2, (width - mBackgroundWidth) * 1f / 2 + mBackgroundWidth,
                    (height - mBackgroundHeight) * 1f / 2, mBackgroudPaint);
            //foreground
            canvas.drawLine((width - mForegroundWidth) * 1f / 2, (height - mForegroundHeight) * 1f / 2, (width - mForegroundWidth) * 1f / 2 + mForegroundWidth,
                    (height - mForegroundHeight) * 1f / 2, mForgroundPaint);

            // Shrinking phase: starting from 540 and 540, it takes ten steps of 27 to reach a
            // foreground of 270 and a background of 810, then flips back.
            mForegroundWidth -= mForegroundOffset;
            mBackgroundWidth += mBackgroundOffset;
            if (mForegroundWidth <= MIN_FOREGROUND_WIDTH|| mBackgroundWidth >= MAX_BACKGROUND_WIDTH) {
                mForegroundWidth = MIN_FOREGROUND_WIDTH;
                mBackgroundWidth = MAX_BACKGROUND_WIDTH;
                mIsZoomOut = true;
            }
            mHandler.post(mRunnable);

        }

    }

    /**
     * Resets to the growing phase whether stopping or restarting, so a restart always begins from
     * the starting widths.
     */
    public void setStop(boolean isStop) {
        mIsStop = isStop;
        mForegroundWidth = MIN_FOREGROUND_WIDTH;
        mBackgroundWidth = MAX_FOREGROUND_WIDTH;
        mIsZoomOut = true;
        invalidateSelf();
    }

    /**
     * Alpha and colour filters are ignored, and the paints keep their fixed colours.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
