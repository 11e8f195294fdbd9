/*
 * A magic-indicator title view that inflates a layout holding a tab label and a message label,
 * centers it with horizontal padding, and passes its setters straight through to those labels. The
 * indicator drives onEnter and onLeave: when setBold has turned bolding on, entering switches the
 * tab label to the bold default typeface and leaving switches it back. onSelected and onDeselected
 * do nothing. The four content-bound getters report a box centered on the view, sized from a fresh
 * TextPaint's text bounds and font metrics rather than from the labels' own paints.
 */
package com.calratra.radiopeanut.widget.magic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calratra.radiopeanut.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * pager title view with a message label, optionally bold while entered
 */
public class BoldPagerTitleView extends RelativeLayout implements IMeasurablePagerTitleView {
    /**
     * Tab title label, looked up in the inflated layout by init during construction.
     */
    private TextView tab_text;
    private TextView msgTv;
    private float mMinScale = 0.8f;
    private boolean isBold;


    public BoldPagerTitleView(Context context) {
        super(context, null);
        init(context);

    }
    /**
     * Uses the given padding in pixels on left and right instead of the 16dp that the one-argument
     * constructor applies.
     */
    public BoldPagerTitleView(Context context, int padding) {
        super(context, null);
        init(context, padding);

    }
    private void init(Context context) {
        setGravity(Gravity.CENTER);
        // 16dp converted to pixels for the current density, applied to left and right only.
        int padding = UIUtil.dip2px(context, 16);
        setPadding(padding, 0, padding, 0);
        // Inflating with a null root drops the layout root's own params, so addView gives it
        // RelativeLayout's default wrap-content params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_item_msg, null);
        addView(view);
        tab_text = view.findViewById(R.id.tab_text);
        msgTv = view.findViewById(R.id.msgTv);
    }

    private void init(Context context, int padding) {
        setGravity(Gravity.CENTER);
        setPadding(padding, 0, padding, 0);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_item_msg, null);
        addView(view);
        tab_text = view.findViewById(R.id.tab_text);
        msgTv = view.findViewById(R.id.msgTv);
    }

    public void setTextSize(int textSize) {
        tab_text.setTextSize(textSize);
    }

    public void setText(String text) {
        tab_text.setText(text);
    }

    public void setMsgText(String text) {
        msgTv.setText(text);
    }

    @Override
    public void onSelected(int index, int totalCount) {

    }

    @Override
    public void onDeselected(int index, int totalCount) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Only the typeface changes, gated by the flag from setBold; leavePercent is not read, so
        // the switch happens at once rather than gradually.
        if (isBold) {
            tab_text.setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (isBold) {
            tab_text.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public int getContentLeft() {
        Rect bounds = new Rect();
        String text;
        // For multi-line text, keeps the line with the most characters (the first one on ties) as
        // the measured text; with the empty string from getText this branch is skipped.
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
        // Horizontal center in parent coordinates plus or minus half the width, e.g.
        // getLeft()=100, getWidth()=80 and contentWidth=0 give 140.
        return getLeft() + getWidth() / 2 - contentWidth / 2;
    }

    /**
     * Each call returns a new TextPaint with default settings, so measurements do not follow the
     * label's text size or typeface.
     */
    private Paint getPaint() {
        return new TextPaint();
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        // Relative to this view rather than its parent (no getTop()); centers the font's
        // top-to-bottom height inside getHeight() and truncates to int.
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
     * Color.parseColor throws IllegalArgumentException when the string is not a recognized color.
     */
    public void setTextColor(String color){
        tab_text.setTextColor(Color.parseColor(color));
    }

    public void setBold(boolean isBold) {
        this.isBold = isBold;
    }

    // content bounds are measured against an empty text
    private String getText() {
        return "";
    }
}
