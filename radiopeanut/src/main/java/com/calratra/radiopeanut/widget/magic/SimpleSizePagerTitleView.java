/*
 * A MagicIndicator tab title built like SimplePagerTitleView: it inflates tab_item_msg with a main
 * and a message label. It differs in holding its colours as parsed ints and in measuring text with
 * the main label's own paint. onEnter paints both labels with selectColor and onLeave with
 * unSelectColor, and the message label is recoloured only while it is visible. The getContent*
 * methods give the indicator a box around the title text instead of the whole view.
 */
package com.calratra.radiopeanut.widget.magic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calratra.radiopeanut.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class SimpleSizePagerTitleView extends RelativeLayout implements IMeasurablePagerTitleView {

    /**
     * Both colours default to the same opaque value, so until setUnSelectColor is called, entering
     * and leaving make no visible change; only the unselected colour has a setter.
     */
    private int unSelectColor = 0xff222222;
    private int selectColor = 0xff222222;
    private boolean chooseBold;
    private TextView tab_text;
    private TextView msgTv;
    private int index;
    public SimpleSizePagerTitleView(Context context) {
        super(context, null);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 8);
        setPadding(padding, 0, padding, 0);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_item_msg, null);
        addView(view);
        tab_text = (TextView) view.findViewById(R.id.tab_text);
        msgTv = (TextView) view.findViewById(R.id.msgTv);
        // 16 is in sp, and because getPaint reads this label's paint, the content measurements
        // follow this size.
        tab_text.setTextSize(16);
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
        // Unlike the string-based variant, no colour parsing happens per callback and the typeface
        // is never changed.
        tab_text.setTextColor(unSelectColor);
        if (msgTv.getVisibility() == View.VISIBLE) {
            msgTv.setTextColor(unSelectColor);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        tab_text.setTextColor(selectColor);
        if (msgTv.getVisibility() == View.VISIBLE) {
            msgTv.setTextColor(selectColor);
        }


    }

    public void setUnSelectColor(String color) {
        // Parsing happens before assignment, so a rejected string throws IllegalArgumentException
        // and leaves the previous colour in place.
        unSelectColor = Color.parseColor(color);
        tab_text.setTextColor(Color.parseColor(color));
    }

    @Override
    public int getContentLeft() {
        int contentWidth = 0;
        String text = "";
        Rect bound = new Rect();
        // The longest line by character count is measured, and the first of equally long lines
        // wins: "ab\ncde\nfg" picks "cde".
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
        // Parent coordinates: getLeft 100, width 80 and text width 40 give 100 + 40 - 20 = 120.
        return getLeft() + getWidth() / 2 - contentWidth / 2;
    }

    private Paint getPaint() {
        // Bounds and font metrics therefore reflect tab_text's current size and typeface.
        Paint paint = tab_text.getPaint();
        return paint;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        // A view height of 100 and a metrics span of 30 give 35 here and 65 in getContentBottom,
        // both relative to the view itself.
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

        // Mirrors getContentLeft: the same numbers give 100 + 40 + 20 = 160.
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
     * Supplies the string the getContent* methods measure, independent of tab_text's content.
     */
    private String getText(){
        return "";
    }


}
