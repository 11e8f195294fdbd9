/*
 * A thin progress bar. onDraw paints the whole view as a white or light grey track, then draws an
 * orange thumb whose width and position scale the screen width and the current offset against a
 * total width. The total and offset setters invalidate the view, while setBlack waits for the next
 * draw. Until a nonzero total is set, only the track appears.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import me.jessyan.art.utils.PixelUtil;

public class RewardProgressBar extends View {

    private Paint mPaint;
    private RectF mRectF;

    private int mTotalWidth; //总长度
    private int mCurrentOffset; // 当前偏移量
    private boolean mIsBlack;

    private int mScreenWidth;
    private int mRadius;

    public RewardProgressBar(Context context) {
        super(context);
        init(context);
    }

    public RewardProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RewardProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setBlack(boolean isBlack) {
        mIsBlack = isBlack;
    }

    public void setTotalWidth(int totalWidth) {
        mTotalWidth = totalWidth;
        invalidate();
    }

    public void setCurrentOffset(int currentOffset) {
        mCurrentOffset = currentOffset;
        invalidate();
    }

    private void init(Context context) {
        mScreenWidth = PixelUtil.getScreenWidth(context);

        // 创建画笔
        mPaint = new Paint();
        // 设置画笔风格
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);

        mRectF = new RectF();
        mRadius = PixelUtil.dp2px(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIsBlack) {
            mPaint.setColor(Color.WHITE);
        } else {
            mPaint.setColor(0xFFEEEEEE);
        }
        mRectF.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRectF, mRadius, mRadius, mPaint);

        if (mTotalWidth == 0) {
            return;
        }

        // The thumb width is the screen's share of the total. A 1080px screen over a 3240px total
        // on a 300px-wide view gives 100px.
        float p = mScreenWidth * 1.0f / mTotalWidth * getWidth();
        // When the total fits within one screen, the thumb covers the whole track.
        if (p >= getWidth()) {
            mPaint.setColor(0xFFFFAF00);
            canvas.drawRoundRect(mRectF, mRadius, mRadius, mPaint);
            canvas.drawRoundRect(mRectF, mRadius, mRadius, mPaint);
        } else {
            // 偏移量占总长度的比例乘以整个View的长度即为在View上的偏移量
            float offset = mCurrentOffset * 1.0f / mTotalWidth * getWidth();
            mPaint.setColor(0xFFFFAF00);
            mRectF.set(offset, 0, p + offset, getHeight());

            canvas.drawRoundRect(mRectF, mRadius, mRadius, mPaint);
        }
    }

}
