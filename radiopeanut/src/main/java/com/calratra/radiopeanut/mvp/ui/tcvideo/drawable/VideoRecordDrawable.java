/*
 * Draws a record button with an idle white look and a recording amber look, and animates the
 * change between them. When idle, a translucent white ring surrounds a filled white circle. When
 * recording, an amber ring pulses around a filled amber rounded square. setStartAnim flips the
 * state and resets the counters used for an eight-frame crossfade between circle and square.
 * Frames come from a runnable that calls invalidateSelf 16 ms later; the idle state stops posting
 * once its crossfade ends, while the recording state posts on every draw.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.jessyan.art.utils.PixelUtil;

/**
 * @Description: video record drawable
 */
public class VideoRecordDrawable extends Drawable {

    /**
     * mHasInit becomes true once the current state's crossfade has finished. mAlpha is the
     * circle's alpha during the crossfade. mLastRadius is the pulsing ring's radius, with 0
     * meaning not yet set.
     */
    private boolean mIsStartAnim = false;
    private boolean mHasInit = false;
    private boolean mIsZoomIn = true;
    private int mLastRadius = 0;

    private int mAlpha = 255;

    Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable mRunnable = () -> invalidateSelf();

    private Paint mPaint;

    public VideoRecordDrawable() {
        mPaint = new Paint();
        mPaint.setColor(0xffffaf00);
        mPaint.setAntiAlias(true);
    }

    /**
     * Repeated calls with the same value are ignored, so a running crossfade is not restarted.
     * This method does not invalidate, so the new state appears on the next draw.
     */
    public void setStartAnim(boolean needStartAnim) {
        if (needStartAnim == mIsStartAnim) {
            return;
        }
        mIsStartAnim = needStartAnim;
        if (mIsStartAnim) {
            // Recording starts from full alpha so its crossfade fades the circle out.
            mHasInit = false;
            mIsZoomIn = true;
            mAlpha = 255;
            mLastRadius = 0;
        } else {
            // Stopping starts from zero alpha so the idle crossfade fades the circle back in.
            mAlpha = 0;
            mHasInit = false;
        }
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawColor(Color.TRANSPARENT);
        if (!mIsStartAnim) {
            mPaint.setColor(0x80ffffff);
            mPaint.setStrokeWidth(PixelUtil.dp2px(4));
            int ringRadius = bounds.width() / 2 - PixelUtil.dp2px(4);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(bounds.width() / 2, bounds.height() / 2, ringRadius, mPaint);
            // After its crossfade the idle state is static and posts no runnable, so it redraws
            // only when something else invalidates it.
            if (mHasInit) {
                mPaint.setColor(0xffffffff);
                mPaint.setStyle(Paint.Style.FILL);
                int radius = bounds.width() / 2 - PixelUtil.dp2px(8);
                canvas.drawCircle(bounds.width() / 2, bounds.height() / 2, radius, mPaint);
            } else {

                // Steps of 34 from 0 give 34, 68 and so on up to 238, then 272 clamped to 255, so
                // the fade takes eight frames. A fresh drawable starts at 255, so its first draw
                // finishes at once.
                mAlpha += 34;
                if (mAlpha >= 255) {
                    mHasInit = true;
                    mAlpha = 255;
                }
                int subAlpha = 255 - mAlpha;
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(0xffffffff);
                // Set after setColor, because setColor also replaces the paint's alpha.
                mPaint.setAlpha(mAlpha);
                int maxRadius = bounds.width() / 2 - PixelUtil.dp2px(8);
                int minRadius = bounds.width() / 5;
                // The radius follows alpha linearly. For example, a width of 200 px with 8 dp
                // equal to 24 px gives 40 at alpha 0 and 76 at alpha 255.
                int radius = minRadius + (maxRadius - minRadius) * mAlpha / 255;
                canvas.drawCircle(bounds.width() / 2, bounds.height() / 2, radius, mPaint);

                int rectRadius = PixelUtil.dp2px(6);
                // Integer division happens before scaling. A width of 200 gives 40 × 1.5 = 60, so
                // the square is 80 px, inset 60 px on each side.
                int delwidth = (int)(bounds.width() / 5 * 1.5f);
                RectF rectF = new RectF(bounds.left + delwidth, bounds.top + delwidth, bounds.right - delwidth, bounds.bottom - delwidth);

                // The square takes the remaining alpha, so it fades out as the circle fades in.
                mPaint.setAlpha(subAlpha);
                canvas.drawRoundRect(rectF, rectRadius, rectRadius, mPaint);
                mHandler.postDelayed(mRunnable, 16);
            }
        } else {

            int smallRadius;
            // The first recording frame starts the pulse at the idle ring's radius, 4 dp inside
            // half the width.
            if (mLastRadius == 0) {
                mLastRadius = bounds.width() / 2 - PixelUtil.dp2px(4);
            }
            // The ring shrinks 0.5 dp per frame down to half the width minus 10 dp, then grows
            // back to half the width minus 4 dp. When it reaches a bound, the bound itself is
            // drawn and the direction flips.
            if (mIsZoomIn) {
                smallRadius = bounds.width() / 2 - PixelUtil.dp2px(10);
                mLastRadius -= PixelUtil.dp2px(0.5f);
                if (mLastRadius <= smallRadius) {
                    mIsZoomIn = false;
                } else {
                    smallRadius = mLastRadius;
                }
            } else {
                smallRadius = bounds.width() / 2 - PixelUtil.dp2px(4);
                mLastRadius += PixelUtil.dp2px(0.5f);
                if (mLastRadius >= smallRadius) {
                    mIsZoomIn = true;
                } else {
                    smallRadius = mLastRadius;
                }
            }
            // Stores the drawn radius, so a value clamped at a bound becomes the next frame's
            // starting point.
            mLastRadius = smallRadius;
            mPaint.setColor(0x80ffaf00);
            mPaint.setStrokeWidth(PixelUtil.dp2px(4));
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(bounds.width() / 2, bounds.height() / 2, smallRadius, mPaint);
            if (mHasInit) {
                int rectRadius = PixelUtil.dp2px(6);
                int delwidth = (int)(bounds.width() / 5 * 1.5f);
                RectF rectF = new RectF(bounds.left + delwidth, bounds.top + delwidth, bounds.right - delwidth, bounds.bottom - delwidth);
                mPaint.setColor(0xffffaf00);
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(rectF, rectRadius, rectRadius, mPaint);
            } else {

                // Same eight-step count as the idle fade, but running down from 255 to 0, so the
                // amber circle shrinks toward width / 5 and vanishes while the square appears.
                mAlpha -= 34;
                if (mAlpha <= 0) {
                    mHasInit = true;
                    mAlpha = 0;
                }
                int subAlpha = 255 - mAlpha;
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(0xffffaf00);
                mPaint.setAlpha(mAlpha);
                int maxRadius = bounds.width() / 2 - PixelUtil.dp2px(8);
                int minRadius = bounds.width() / 5;
                int radius = minRadius + (maxRadius - minRadius) * mAlpha / 255;
                canvas.drawCircle(bounds.width() / 2, bounds.height() / 2, radius, mPaint);

                int rectRadius = PixelUtil.dp2px(6);
                int delwidth = (int)(bounds.width() / 5 * 1.5f);
                RectF rectF = new RectF(bounds.left + delwidth, bounds.top + delwidth, bounds.right - delwidth, bounds.bottom - delwidth);

                mPaint.setAlpha(subAlpha);
                canvas.drawRoundRect(rectF, rectRadius, rectRadius, mPaint);
            }
            // Recording keeps posting even after its crossfade, because the ring pulses
            // continuously.
            mHandler.postDelayed(mRunnable, 16);
        }
    }

    /**
     * Alpha and colour filters are ignored, since colours and alpha are set inside draw.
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
