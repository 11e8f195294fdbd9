// Stand-in for MagicIndicator's CircleNavigator (net.lucode.hackware.magicindicator.buildins.circlenavigator), written
// from program A's callers: a centred row of dots, one per page; the other pages' dots are drawn in the normal colour
// (outlined in the circle colour when none is set) and a filled dot in the circle colour slides to the current page.
// A tap on a dot reports its index.
package net.lucode.hackware.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class CircleNavigator extends View implements IPagerNavigator {
    private int mRadius;
    private int mCircleColor = 0xff000000;
    private Integer mNormalCircleColor;
    private int mStrokeWidth;
    private int mCircleSpacing;
    private int mCircleCount;
    private int mCurrentIndex;
    private float mIndicatorX;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCircleClickListener mCircleClickListener;
    private float mDownX;
    private float mDownY;

    public interface OnCircleClickListener {
        void onClick(int index);
    }

    public CircleNavigator(Context context) {
        super(context);
        mRadius = UIUtil.dip2px(context, 3);
        mCircleSpacing = UIUtil.dip2px(context, 8);
        mStrokeWidth = UIUtil.dip2px(context, 1);
    }

    private float circleX(int index) {
        float rowWidth = mCircleCount * 2 * mRadius + Math.max(0, mCircleCount - 1) * mCircleSpacing;
        float start = (getWidth() - rowWidth) / 2f + mRadius;
        return start + index * (2 * mRadius + mCircleSpacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = mCircleCount * 2 * mRadius + Math.max(0, mCircleCount - 1) * mCircleSpacing + 2 * mStrokeWidth
                + getPaddingLeft() + getPaddingRight();
        int height = 2 * mRadius + 2 * mStrokeWidth + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mCircleCount > 0) mIndicatorX = circleX(Math.min(mCurrentIndex, mCircleCount - 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        for (int i = 0; i < mCircleCount; i++) {
            if (mNormalCircleColor != null) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mNormalCircleColor);
            } else {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(mStrokeWidth);
                mPaint.setColor(mCircleColor);
            }
            canvas.drawCircle(circleX(i), y, mRadius, mPaint);
        }
        if (mCircleCount > 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mCircleColor);
            canvas.drawCircle(mIndicatorX, y, mRadius, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCircleClickListener == null) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int nearest = -1;
                float best = Float.MAX_VALUE;
                for (int i = 0; i < mCircleCount; i++) {
                    float d = Math.abs(circleX(i) - mDownX);
                    if (d < best) {
                        best = d;
                        nearest = i;
                    }
                }
                // A tap counts when the finger moved less than one dot pitch sideways, with
                // vertical movement ignored, and it picks the dot nearest the down point.
                // MagicIndicator instead checks both axes against the system touch slop.
                if (nearest >= 0 && Math.abs(event.getX() - mDownX) < 2 * mRadius + mCircleSpacing) {
                    mCircleClickListener.onClick(nearest);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mCircleCount <= 0) return;
        int current = Math.min(Math.max(position, 0), mCircleCount - 1);
        int next = Math.min(current + 1, mCircleCount - 1);
        mIndicatorX = circleX(current) + (circleX(next) - circleX(current)) * positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        requestLayout();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    public void setCircleCount(int count) {
        mCircleCount = count;
        if (mCurrentIndex >= count) mCurrentIndex = Math.max(0, count - 1);
        notifyDataSetChanged();
    }

    public void setCircleColor(int circleColor) {
        mCircleColor = circleColor;
        invalidate();
    }

    public void setNormalCircleColor(int normalCircleColor) {
        mNormalCircleColor = normalCircleColor;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        mStrokeWidth = strokeWidth;
        invalidate();
    }

    public void setCircleSpacing(int circleSpacing) {
        mCircleSpacing = circleSpacing;
        requestLayout();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        mCircleClickListener = listener;
    }
}
