/*
 * A tab title for a MagicIndicator common navigator: a RelativeLayout that inflates tab_item_msg
 * and holds a main label and a message label. The indicator calls onEnter and onLeave as pages
 * change. These swap the label colours between a fixed dark tint and unSelectColor, and when
 * setBold(true) was called they also switch the main label between bold and a medium-weight face.
 * The four getContent* methods report a box around the title text so the indicator can fit the
 * text rather than the whole view.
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

public class SimplePagerTitleView extends RelativeLayout implements IMeasurablePagerTitleView {

    /**
     * Stored as a string and parsed with Color.parseColor on every onLeave, so it must be in a
     * form that method accepts, such as #RRGGBB.
     */
    private String unSelectColor = "#222222";
    /**
     * False by default, in which case onEnter and onLeave leave the main label's typeface as
     * inflated.
     */
    private boolean chooseBold;
    private TextView tab_text;
    private TextView msgTv;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 8);
        setPadding(padding, 0, padding, 0);
        // Inflating with a null root drops the layout root's own layout_* attributes, so addView
        // gives it RelativeLayout's default wrap_content params, and gravity CENTER centres it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_item_msg, null);
        addView(view);
        tab_text = (TextView) view.findViewById(R.id.tab_text);
        msgTv = (TextView) view.findViewById(R.id.msgTv);
    }

    public void setTextSize(int size) {
        tab_text.setTextSize(size);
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

    /**
     * Both labels return to the configured unselected colour. The message label is recoloured only
     * while it is visible.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        tab_text.setTextColor(Color.parseColor(unSelectColor));
        if (msgTv.getVisibility() == View.VISIBLE) {
            msgTv.setTextColor(Color.parseColor(unSelectColor));
        }
        // Leaving restores a sans-serif-medium normal face, the counterpart of the DEFAULT_BOLD
        // applied in onEnter.
        if (chooseBold){
            tab_text.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // A fixed opaque colour independent of unSelectColor, so with the default "#222222" both
        // states share one colour and only the bold switch, if enabled, is visible.
        tab_text.setTextColor(0xff222222);
        if (msgTv.getVisibility() == View.VISIBLE) {
            msgTv.setTextColor(0xff222222);
        }
        if (chooseBold){
            tab_text.setTypeface(Typeface.DEFAULT_BOLD);
        }


    }

    public void setUnSelectColor(String color) {
        unSelectColor = color;
        // The field is assigned before parsing, so a string Color.parseColor rejects is still
        // stored when the IllegalArgumentException is thrown.
        tab_text.setTextColor(Color.parseColor(color));
    }

    @Override
    public int getContentLeft() {
        int contentWidth = 0;
        String text = "";
        Rect bound = new Rect();
        // A multi-line title is measured by its longest line by character count, not pixel width,
        // and the strict > keeps the first of equal lines: "ab\ncde\nfg" picks "cde".
        if (getText().toString().contains("\n")) {
            String[] texts = getText().toString().split("\\n");
            int lastLen = 0;
            for (String s : texts) {
                if (s.length() > lastLen) {
                    lastLen = s.length();
                    text = s;

                }
            }

        } else {
            text = getText().toString();
        }
        // getPaint builds a new TextPaint with default settings, so the bounds use that default
        // size rather than the label's.
        getPaint().getTextBounds(text, 0, text.length(), bound);
        contentWidth = bound.width();
        // Centres the text width on the view's middle in parent coordinates: getLeft 100, width 80
        // and text width 40 give 100 + 40 - 20 = 120, with integer division dropping half pixels.
        return getLeft() + getWidth() / 2 - contentWidth / 2;
    }

    private Paint getPaint() {
        Paint paint = new TextPaint();
        return paint;
    }

    @Override
    public int getContentTop() {
        // Height comes from the font metrics' top-to-bottom span, and no getTop is added, so the
        // result is in the view's own coordinates: a height of 100 and a span of 30 give 35.
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        int contentWidth = 0;
        String text = "";
        Rect bound = new Rect();
        if (getText().toString().contains("\n")) {
            String[] texts = getText().toString().split("\\n");
            int lastLen = 0;
            for (String s : texts) {
                if (s.length() > lastLen) {
                    lastLen = s.length();
                    text = s;
                }
            }
        } else {
            text = getText().toString();
        }
        getPaint().getTextBounds(text, 0, text.length(), bound);
        contentWidth = bound.width();

        // The same example as getContentLeft gives 100 + 40 + 20 = 160.
        return getLeft() + getWidth() / 2 + contentWidth / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    public void setBold(boolean chooseBold) {
        this.chooseBold = chooseBold;
    }

    /**
     * The string the getContent* methods measure comes from here, not from tab_text.
     */
    private String getText(){
        return "";
    }
}
