/*
 * Draws a round record button that animates between an idle look (a translucent white ring around
 * a white disc) and a recording look (a pulsing translucent red ring around a red rounded square).
 * setStartAnim switches the mode and resets the shared fields. Each draw call then advances the
 * animation one step: it changes mAlpha and mLastRadius and posts mRunnable to the main-thread
 * Handler, which calls invalidateSelf to request another draw about 16 ms later. While idle,
 * frames are posted only until the fade finishes; while recording, every draw posts another frame
 * so the ring keeps pulsing.
 */
package com.calratra.radiopeanut.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import me.jessyan.art.utils.PixelUtil;

public class VideoRecordDrawable extends Drawable {
    private Paint mPaint;
    /**
     * True in recording mode; it picks which branch of draw runs.
     */
    private boolean mIsStartAnim = false;
    /**
     * False while the cross-fade between the disc and the square is still running; draw sets it
     * once mAlpha reaches its end value.
     */
    private boolean mHasInit = false;
    private boolean mIsZoomIn = true;
    private int mLastRadius = 0;
    /**
     * Fade progress from 0 to 255: the disc is drawn with this alpha and the rounded square with
     * 255 minus it.
     */
    private int mAlpha = 255;
    Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mRunnable = () -> {
        invalidateSelf();
    };

    public VideoRecordDrawable() {
        this.mPaint = new Paint();
        this.mPaint.setColor(0xFFFF4C67);
        this.mPaint.setAntiAlias(true);
    }

    /**
     * A call with the current state is ignored, so a running animation isn't restarted. Starting
     * sets mAlpha to 255 so the recording fade runs down from a full disc, and zeroes mLastRadius
     * so draw restarts the pulse at the outer radius. Stopping sets mAlpha to 0 so the idle fade
     * runs up.
     */
    public void setStartAnim(boolean state) {
        if (state == mIsStartAnim) return;
        this.mIsStartAnim = state;
        if (state) {
            mHasInit = false;
            mIsZoomIn = true;
            mAlpha = 255;
            mLastRadius = 0;
        } else {
            mAlpha = 0;
            mHasInit = false;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawColor(Color.TRANSPARENT);
        if (!this.mIsStartAnim) {
            // One Paint is shared by every shape, so color, style and stroke are set again before
            // each shape is drawn. setColor also overwrites the alpha left by an earlier setAlpha.
            this.mPaint.setColor(0x80FFFFFF);
            this.mPaint.setStrokeWidth(PixelUtil.dp2px(4));
            int r = bounds.width() / 2 - PixelUtil.dp2px(4);
            this.mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(bounds.width() / 2, bounds.height() / 2, r, this.mPaint);
            if (mHasInit) {
                this.mPaint.setColor(Color.WHITE);
                this.mPaint.setStyle(Paint.Style.FILL);
                r = bounds.width() / 2 - PixelUtil.dp2px(8);
                canvas.drawCircle(bounds.width() / 2, bounds.height() / 2, r, this.mPaint);
            } else {
                // Steps of 34 take 8 frames from 0 to 255: 34, 68, ... 238, then 272 clamped to
                // 255.
                mAlpha += 34;
                if (mAlpha >= 255) {
                    mHasInit = true;
                    mAlpha = 255;
                }
                int rectAlpha = 255 - mAlpha;
                this.mPaint.setStyle(Paint.Style.FILL);
                this.mPaint.setColor(Color.WHITE);
                this.mPaint.setAlpha(mAlpha);
                int maxR = bounds.width() / 2 - PixelUtil.dp2px(8);
                int minR = (int) (bounds.width() / 5f);
                // The disc grows as it fades in. For example, with width 200 and dp2px(8) of 16,
                // minR is 40 and maxR is 84, so at mAlpha 136 the radius is 40 + 44 * 136 / 255 =
                // 63.
                r = minR + (maxR - minR) * mAlpha / 255;
                canvas.drawCircle(bounds.width() / 2, bounds.height() / 2, r, this.mPaint);

                int x_radius = PixelUtil.dp2px(6);
                // width / 5 is integer division done before the float scale: width 200 gives 40 *
                // 1.5 = 60, so the square spans the middle 80 px.
                int off = (int) (bounds.width() / 5 * 1.5f);
                RectF rectF = new RectF(bounds.left + off, bounds.top + off, bounds.right - off, bounds.bottom - off);
                this.mPaint.setAlpha(rectAlpha);
                canvas.drawRoundRect(rectF, x_radius, x_radius, this.mPaint);

                // Schedules the next fade frame; once mHasInit is set, the other branch runs and
                // no more frames are posted.
                mHandler.postDelayed(mRunnable, 16);


            }
        } else {
            // Zero marks a fresh start, so the pulse begins at the outer radius, the same radius
            // the idle ring uses.
            if (mLastRadius == 0)
                mLastRadius = bounds.width() / 2 - PixelUtil.dp2px(4);


            // the outer ring pulses between the min and max radius
            int curR = mLastRadius;
            // Each frame moves the ring by half a dp, down to width / 2 minus 10 dp and back up to
            // width / 2 minus 4 dp, flipping direction at each clamp.
            if (mIsZoomIn) {
                int minRadius = bounds.width() / 2 - PixelUtil.dp2px(10);
                curR = (mLastRadius - PixelUtil.dp2px(0.5f));
                if (curR <= minRadius) {
                    mIsZoomIn = false;
                    curR = minRadius;
                }
            } else {
                int maxRadius = bounds.width() / 2 - PixelUtil.dp2px(4);
                curR = (mLastRadius + PixelUtil.dp2px(0.5f));
                if (curR >= maxRadius) {
                    mIsZoomIn = true;
                    curR = maxRadius;
                }
            }
            mLastRadius = curR;

            this.mPaint.setColor(0x80FF4C67);
            this.mPaint.setStrokeWidth(PixelUtil.dp2px(4));
            this.mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(bounds.width() / 2, bounds.height() / 2, curR, this.mPaint);

            if (mHasInit) {
                int x_radius = PixelUtil.dp2px(6);
                int off = (int) (bounds.width() / 5 * 1.5f);
                RectF rectF = new RectF(bounds.left + off, bounds.top + off, bounds.right - off, bounds.bottom - off);
                this.mPaint.setColor(0xFFFF4C67);
                this.mPaint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(rectF, x_radius, x_radius, this.mPaint);
            } else {
                // Mirrors the idle fade: 255 stepping down by 34 reaches 0 after 8 frames (221,
                // 187, ... 17, then -17 clamped to 0). Over those frames the red disc shrinks and
                // fades while the square fades in.
                mAlpha -= 34;
                if (mAlpha <= 0) {
                    mHasInit = true;
                    mAlpha = 0;
                }
                int rectAlpha = 255 - mAlpha;
                this.mPaint.setStyle(Paint.Style.FILL);
                this.mPaint.setColor(0xFFFF4C67);
                this.mPaint.setAlpha(mAlpha);
                int maxR = bounds.width() / 2 - PixelUtil.dp2px(8);
                int minR = (int) (bounds.width() / 5f);
                int r = minR + (maxR - minR) * mAlpha / 255;
                canvas.drawCircle(bounds.width() / 2, bounds.height() / 2, r, this.mPaint);

                int x_radius = PixelUtil.dp2px(6);
                int off = (int) (bounds.width() / 5 * 1.5f);
                RectF rectF = new RectF(bounds.left + off, bounds.top + off, bounds.right - off, bounds.bottom - off);
                this.mPaint.setAlpha(rectAlpha);
                canvas.drawRoundRect(rectF, x_radius, x_radius, this.mPaint);
            }

            // Posted on every recording frame, so the pulse keeps running until
            // setStartAnim(false) switches branches.
            mHandler.postDelayed(mRunnable, 16);
        }


    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
