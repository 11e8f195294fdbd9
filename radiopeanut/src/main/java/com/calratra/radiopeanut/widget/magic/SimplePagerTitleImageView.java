/*
 * A magic-indicator title view whose label is either plain text or, when the string starts with
 * "http", an image loaded by Glide at a fixed height. init inflates the layout holding an image
 * view and a text view, and setText picks one of the two and clears the other. Selection callbacks
 * set the text color outright, while onEnter and onLeave blend between mNormalColor and
 * mSelectedColor and can swap the typeface, but they skip all of this while the label text is
 * empty, as it is in image mode. The content-bound getters measure an empty string with a default
 * TextPaint.
 */
package com.calratra.radiopeanut.widget.magic;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.calratra.radiopeanut.R;

import me.jessyan.art.utils.PixelUtil;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * simple pager title view, shows either text or an image loaded from a url
 */
public class SimplePagerTitleImageView extends RelativeLayout implements IMeasurablePagerTitleView {
    private ImageView tab_img;
    private TextView tab_text;
    private float mMinScale = 0.8f;
    private boolean isBold;

    /**
     * Both colors start at the same ARGB value, so blending shows no change until setTextColor or
     * setNormalColor makes them differ.
     */
    int mSelectedColor = 0xff222222;
    int mNormalColor = 0xff222222;

    public SimplePagerTitleImageView(Context context) {
        super(context, null);
        init(context);

    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        // 5dp converted to pixels, applied to left and right only.
        int padding = UIUtil.dip2px(context, 5);
        setPadding(padding, 0, padding, 0);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_item_blod, null);
        // Explicit params make the inflated root wrap its width and fill this view's height, since
        // inflating with a null root drops the layout's own params.
        view.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(view);
        tab_img = view.findViewById(R.id.tab_img);
        tab_text = view.findViewById(R.id.tab_text);
        // Value in scaled pixels, the default unit of TextView.setTextSize(float).
        tab_text.setTextSize(16);
    }

    /**
     * Builds new options for each load: no animation, memory cache bypassed, decode size of
     * original width at 16dp height, and one drawable used both while loading and on failure.
     */
    public RequestOptions requestOptions(){
        return new RequestOptions().dontAnimate()
                .skipMemoryCache(true)
                .fitCenter()
                .override(Target.SIZE_ORIGINAL,PixelUtil.dp2px(16))
                .placeholder(R.drawable.shape_default_image_bg)
                .error(R.drawable.shape_default_image_bg);
    }
    public void setText(String text) {
        // Any string with the "http" prefix, https included, is treated as an image URL; a null
        // text throws NullPointerException here.
        if (text.startsWith("http")) {
            // Emptying the label makes onEnter and onLeave return early, so image tabs get no
            // color blend or typeface change.
            tab_text.setText("");
            Glide.with(getContext()).asBitmap()
                    .load(text)
                    .apply(requestOptions())
                    .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL,PixelUtil.dp2px(16)) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tab_img.getLayoutParams();
                            // Width keeps the bitmap's aspect ratio at a 16dp height, e.g. a
                            // 200x50 bitmap with 16dp = 48px gives 192px; the height is set
                            // separately to 25dp.
                            layoutParams.width = resource.getWidth()*PixelUtil.dp2px(16)/resource.getHeight();
                            layoutParams.height = PixelUtil.dp2px(25);
                            tab_img.setImageBitmap(resource);
                        }
                    });
            // Same as enterPercent 1 in the scale formula, so the scale becomes 1.0 whatever
            // mMinScale is.
            float scale = mMinScale + (1.0f - mMinScale) * 1;
            setScaleX(scale);
            setScaleY(scale);
        } else {
            // Clears any earlier loaded image when the view switches back to showing text.
            tab_img.setImageResource(R.color.transparent);
            tab_text.setText(text);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Sets the final color outright, regardless of the progress last reported through onEnter
        // or onLeave.
        tab_text.setTextColor(mSelectedColor);
    }


    @Override
    public void onDeselected(int index, int totalCount) {
        tab_text.setTextColor(mNormalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (TextUtils.isEmpty(tab_text.getText().toString())) return;
        // leavePercent 0 yields mSelectedColor and 1 yields mNormalColor, with each ARGB channel
        // interpolated in between.
        int color = ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor);
        tab_text.setTextColor(color);
        if (isBold) {
            tab_text.setTypeface(Typeface.DEFAULT);
        }
    }

    public void setIsBold(boolean isBold) {
        this.isBold = isBold;
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (TextUtils.isEmpty(tab_text.getText().toString())) return;
        int color = ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor);
        tab_text.setTextColor(color);
        if (isBold) {
            // Entering uses medium-weight sans-serif rather than bold; onLeave resets the label to
            // the default typeface.
            tab_text.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
    }



    /**
     * Scales the label from 1 to 1.25 over 200 ms around its horizontal center and bottom edge, so
     * it grows upward; pivots come from the label's current size, and index is not read.
     */
    private void selectBigAnimText(int index) {
        tab_text.setPivotX(tab_text.getWidth()/2);
        tab_text.setPivotY(tab_text.getHeight());
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator objectAnim = ObjectAnimator.ofFloat(tab_text, "scaleX", 1f,1.25f);
        ObjectAnimator objectAnim2 = ObjectAnimator.ofFloat(tab_text, "scaleY", 1f,1.25f);
        set.setDuration(200);
        set.setInterpolator(new DecelerateInterpolator());
        set.play(objectAnim).with(objectAnim2);
        set.start();
    }

    /**
     * Runs the same 200 ms animation in reverse, from 1.25 back to 1, without setting a pivot, so
     * the label keeps whatever pivot it last had.
     */
    private void selectSamllAnimText() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator objectAnim = ObjectAnimator.ofFloat(tab_text, "scaleX", 1.25f,1f);
        ObjectAnimator objectAnim2 = ObjectAnimator.ofFloat(tab_text, "scaleY", 1.25f,1f);
        set.setDuration(200);
        set.setInterpolator(new DecelerateInterpolator());
        set.play(objectAnim).with(objectAnim2);
        set.start();
    }


    @Override
    public int getContentLeft() {
        Rect bounds = new Rect();
        String text;
        if (getText().toString().contains("\n")) {
            String[] split = getText().toString().split("\\n");
            text = "";
            for (String s: split) {
                if (s.length() > text.length()) {
                    text = s;
                }
            }
        } else {
            text = getText().toString();
        }
        Paint p = getPaint();
        p.getTextBounds(text, 0, text.length(), bounds);
        // Because the measured text is empty, contentWidth is 0, so left and right both equal
        // getLeft() + getWidth() / 2.
        int contentWidth = bounds.width();
        return getLeft() + getWidth() / 2 - contentWidth / 2;
    }

    private Paint getPaint() {
        return new TextPaint();
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        // Relative to this view rather than its parent; centers the default paint's font height,
        // bottom minus top, inside getHeight().
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        Rect bounds = new Rect();
        String text;
        if (getText().toString().contains("\n")) {
            String[] split = getText().toString().split("\\n");
            text = "";
            for (String s: split) {
                if (s.length() > text.length()) {
                    text = s;
                }
            }
        } else {
            text = getText().toString();
        }
        Paint p = getPaint();
        p.getTextBounds(text, 0, text.length(), bounds);
        int contentWidth = bounds.width();
        return getLeft() + getWidth() / 2 + contentWidth / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }


    /**
     * Also sets the selected color that the transitions blend toward; an invalid string throws
     * before either the field or the label changes.
     */
    public void setTextColor(String color){
        mSelectedColor = Color.parseColor(color);
        tab_text.setTextColor(Color.parseColor(color));
    }

    public void setNormalColor(String normalColor){
        // Only stored; it takes effect at the next onDeselected, onEnter or onLeave call.
        mNormalColor = Color.parseColor(normalColor);
    }

    // content bounds are measured against an empty text
    private String getText() {
        return "";
    }
}
