/*
 * Keeps a FrameLayout at a fixed width-to-height ratio: when exactly one dimension is EXACTLY,
 * onMeasure derives the other from proporty and measures the children with both set to EXACTLY.
 * The ratio comes from XML attributes at construction or from the setters afterwards. A positive
 * standardConvertWidth divided by 1000000 overrides the float ratio attribute. A ratio that is not
 * positive falls back to plain FrameLayout measuring.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calratra.radiopeanut.R;

/**
 * 按宽高比例换算的FrameLayout
 */
public class ProportionFrameLayout extends FrameLayout {

    private float proporty = 1.7777777F;
    private int standardConvertWidth = 0;

    public ProportionFrameLayout(Context context) {
        super(context);
    }

    public ProportionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProporty(context, attrs);
    }

    public ProportionFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initProporty(context, attrs);
    }


    private void initProporty(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProportionFrameLayout);
        // 索引1：标准转换宽度；索引0：宽高比例
        standardConvertWidth = a.getInt(1, this.standardConvertWidth);
        // A standard width of 0 or less means the float attribute is read. Otherwise it is divided
        // down, so 1500000 gives a ratio of 1.5.
        if (standardConvertWidth <= 0) {
            proporty = a.getFloat(0, proporty);
        } else {
            proporty = standardConvertWidth / 1000000f;
        }
        a.recycle();
    }


    /**
     * 设置宽高比例
     *
     * @param proportion 宽高比例
     */
    public void setProporty(float proportion) {
        this.proporty = proportion;
        this.postInvalidate();
    }

    /**
     * 设置以多少的标准转换，除以 1000000 得到宽高比例
     * 尽量以1000000的倍数设置
     *
     * @param standardConvertWidth 标准转换值，小于0时忽略
     */
    public void setStandardConvertWidth(int standardConvertWidth) {
        // Zero is accepted and gives a ratio of 0, which turns off proportional measuring in
        // onMeasure.
        if (standardConvertWidth < 0) return;
        this.standardConvertWidth = standardConvertWidth;
        this.setProporty(standardConvertWidth / 1000000f);
    }

    /**
     * @return 比例
     */
    public float getProporty() {
        return proporty;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Written as a negated comparison so that NaN, zero and negative ratios all take default
        // measuring.
        if (!(proporty > 0)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode != MeasureSpec.EXACTLY) {
                int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
                // The height is the width divided by the ratio, rounded to nearest: 1200 wide at
                // 1.5 gives 800.5, truncated to 800.
                super.onMeasure(MeasureSpec.makeMeasureSpec(widthSpecSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) (widthSpecSize / proporty + 0.5F), MeasureSpec.EXACTLY));
            } else if (heightSpecMode == MeasureSpec.EXACTLY && widthSpecMode != MeasureSpec.EXACTLY) {
                int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
                // The width is the height times the ratio, rounded to nearest: 900 tall at 1.5
                // gives 1350.
                super.onMeasure(MeasureSpec.makeMeasureSpec((int) (heightSpecSize * proporty + 0.5F), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSpecSize, MeasureSpec.EXACTLY));
            } else {
                // When both dimensions or neither are exact, the ratio is ignored.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }
}
