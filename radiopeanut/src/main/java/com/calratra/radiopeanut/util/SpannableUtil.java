package com.calratra.radiopeanut.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import me.jessyan.art.utils.PixelUtil;

/**
 * Each method applies one span over [start, end). A range outside the text, or start after end,
 * makes setSpan throw IndexOutOfBoundsException.
 */
public class SpannableUtil {


    /**
     * 改变文本字体大小
     *
     * @param content 内容文本
     * @param start   起始索引
     * @param end     终止索引(不包含)
     * @param size    文本大小, 单位为 Px
     * @return
     */
    public static SpannableString getSizeSpanUsePx(String content, int start, int end, int size) {
        SpannableString spanString = new SpannableString(content);
        // The one-argument AbsoluteSizeSpan takes pixels. The overload below passes true, so its
        // size is read as dip.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(size);
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 改变文本字体大小
     *
     * @param content 内容文本
     * @param start   起始索引
     * @param end     终止索引(不包含)
     * @param size    文本大小, 单位为 Dip
     * @return
     */
    public static SpannableString getSizeSpanUseDip(String content, int start, int end, int size) {
        SpannableString spanString = new SpannableString(content);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(size, true);
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 改变文本字体大小
     *
     * @param content 内容文本
     * @param start   起始索引
     * @param end     终止索引(不包含)
     * @param size    文本大小, 单位为 sp
     * @return
     */

    public static SpannableString getSizeSpanSpToPx(String content, int start, int end, int size) {
        SpannableString spanString = new SpannableString(content);
        // The one-argument constructor takes pixels, so the sp value goes through PixelUtil.sp2px
        // first.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(PixelUtil.sp2px(size));
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 文本加粗, size 参数不使用
     *
     * @param content 内容文本
     * @param start   起始索引
     * @param end     终止索引(不包含)
     * @param size    未使用
     * @return
     */

    public static SpannableString getSizeSpanSpToPx1(String content, int start, int end, int size) {
        SpannableString spanString = new SpannableString(content);
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * This overload changes the SpannableString passed in and returns that same object, so several
     * spans can be stacked on one instance.
     */
    public static SpannableString getSizeSpanSpToPx(SpannableString spanString, int start, int end, int size) {
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(PixelUtil.sp2px(size));
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 改变文本字体大小
     *
     * @param content    内容文本
     * @param start      起始索引
     * @param end        终止索引(不包含)
     * @param proportion 文本大小比例
     * @return
     */

    public static SpannableString getRelativeSizeSpan(String content, int start, int end, float proportion) {
        SpannableString spanString = new SpannableString(content);
        RelativeSizeSpan span = new RelativeSizeSpan(proportion);
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 改变文本字体大小(上标, 18dip)
     *
     * @param content 内容文本
     * @param start   起始索引
     * @param end     终止索引(不包含)
     * @return
     */

    public static SpannableString getAbsoluteSizeSpan(String content, int start, int end) {
        SpannableString spanString = new SpannableString(content);
        SuperscriptSpan spanS = new SuperscriptSpan();
        // A SpannableString cannot grow, so these inclusive flags only matter once the text is
        // copied into an editable that takes insertions.
        spanString.setSpan(spanS, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 18 is in dip because of the true argument.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(18, true);
        spanString.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 改变文本字体大小(上标)
     *
     * @param content 内容文本
     * @param start   起始索引
     * @param end     终止索引(不包含)
     * @param size    文本大小, 单位为 Dip
     * @return
     */

    public static SpannableString getAbsoluteSizeSpan(String content, int start, int end, int size) {
        SpannableString spanString = new SpannableString(content);
        SuperscriptSpan spanS = new SuperscriptSpan();
        spanString.setSpan(spanS, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(size, true);
        spanString.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 改变文本字体样式
     *
     * @param content    内容文本
     * @param start      起始索引
     * @param end        终止索引(不包含)
     * @param fontFamily 字体family
     * @return
     */
    public static SpannableString getTypeFaceSpan(String content, int start, int end, String fontFamily) {
        SpannableString spanString = new SpannableString(content);
        TypefaceSpan span = new TypefaceSpan(fontFamily);
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 改变文本字体样式
     *
     * @param content 内容文本
     * @param start   起始索引
     * @param end     终止索引(不包含)
     * @param style   样式: Typeface.NORMAL, Typeface.BOLD, Typeface.ITALIC, Typeface.BOLD_ITALIC
     * @return
     */

    public static SpannableString getStyleSpan(String content, int start, int end, int style) {
        SpannableString spanString = new SpannableString(content);
        StyleSpan span = new StyleSpan(style);
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 改变文本字体样式
     *
     * @param start 起始索引
     * @param end   终止索引(不包含)
     * @param style 样式: Typeface.NORMAL, Typeface.BOLD, Typeface.ITALIC, Typeface.BOLD_ITALIC
     * @return
     */

    public static SpannableString getStyleSpan(SpannableString spanString, int start, int end, int style) {
        StyleSpan span = new StyleSpan(style);
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 添加下划线
     *
     * @param content - 内容文本
     * @param start   - 起始索引
     * @param end     - 终止索引(不包含)
     * @return
     */

    public static SpannableString getUnderLineSpan(String content, int start, int end) {
        SpannableString spanString = new SpannableString(content);
        UnderlineSpan span = new UnderlineSpan();
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 添加删除线
     *
     * @param content - 内容文本
     * @param start   - 起始索引
     * @param end     - 终止索引(不包含)
     * @return
     */

    public static SpannableString getDeleteLineSpan(String content, int start, int end) {
        SpannableString spanString = new SpannableString(content);
        StrikethroughSpan span = new StrikethroughSpan();
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 改变文本的位置(上标)
     *
     * @param content 内容文本
     * @param start   起始索引
     * @param end     终止索引(不包含)
     * @return
     */

    public static SpannableString getSuperscriptSpan(String content, int start, int end) {
        SpannableString spanString = new SpannableString(content);
        SuperscriptSpan span = new SuperscriptSpan();
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 使文本在水平方向横向拉伸
     *
     * @param content    内容文本
     * @param start      起始索引
     * @param end        终止索引(不包含)
     * @param proportion 文本横向拉伸比例
     * @return
     */

    public static SpannableString getScaleSpan(String content, int start, int end, float proportion) {
        SpannableString spanString = new SpannableString(content);
        ScaleXSpan span = new ScaleXSpan(proportion);
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 改变文本的位置(下标)
     *
     * @param content - 内容文本
     * @param start   - 起始索引
     * @param end     - 终止索引(不包含)
     * @return
     */

    public static SpannableString getSubscriptSpan(String content, int start, int end) {
        SpannableString spanString = new SpannableString(content);
        SubscriptSpan span = new SubscriptSpan();
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 改变文本背景色
     *
     * @param content 内容文本
     * @param start   起始索引
     * @param end     终止索引(不包含)
     * @param color   颜色, 如: 0xffffffff
     * @return
     */

    public static SpannableString getBackGroundColorSpan(String content, int start, int end, int color) {
        SpannableString spanString = new SpannableString(content);
        BackgroundColorSpan span = new BackgroundColorSpan(color);
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 改变文本背景色
     *
     * @param content 内容文本
     * @param start   起始索引
     * @param end     终止索引(不包含)
     * @param color   您需要改变的颜色的16进制值, 如 "#ff0000"
     * @return Spannable
     */

    public static SpannableString getBackGroundColorSpan(String content, int start, int end, String color) {
        SpannableString spanString = new SpannableString(content);
        // Color.parseColor throws IllegalArgumentException for an unknown colour string, e.g.
        // "ff0000" without the leading '#'.
        BackgroundColorSpan span = new BackgroundColorSpan(Color.parseColor(color));
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 改变文本前景色
     *
     * @param content 内容文本
     * @param start   起始索引
     * @param end     终止索引(不包含)
     * @param color   颜色, 如: 0xffffffff
     * @return
     */
    public static SpannableString getForegroundColorSpan(String content, int start, int end, int color) {
        SpannableString spanString = new SpannableString(content);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 改变文本前景色
     *
     * @param content 内容文本
     * @param start   起始索引
     * @param end     终止索引(不包含)
     * @param color   您需要改变的颜色的16进制值, 如 "#ff0000"
     * @return
     */
    public static SpannableString getForegroundColorSpan(String content, int start, int end, String color) {
        SpannableString spanString = new SpannableString(content);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(color));
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 改变文本前景色, 从 start 文本长度处到内容末尾
     *
     * @param content 内容文本
     * @param start   前缀文本, 其长度为起始索引
     * @param color   颜色
     */
    public static SpannableString getForegroundColorSpan(String content, String start, String color) {
        SpannableString spanString = new SpannableString(content);
        // An empty prefix returns the text uncoloured rather than colouring all of it.
        if (TextUtils.isEmpty(start)) {
            return spanString;
        }
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(color));
        // Only the prefix length is used; content is not checked to start with it. Example:
        // "Total: 12" with prefix "Total: " colours indices 7 to 9. A prefix longer than content
        // throws.
        spanString.setSpan(span, start.length(), content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanString;
    }

    /**
     * 改变特定文本前景色
     *
     * @param content 内容文本     * @param color   颜色
     */
    public static SpannableString getForegroundColorSpan1(String content, String textNumber, String color) {
        // Empty content gives null, while empty search text gives a plain copy; callers must
        // handle both.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (TextUtils.isEmpty(textNumber)) {
            return new SpannableString(content);
        }

        //小写转大写
        String textNumber1 = textNumber.toUpperCase();
        // A null colour throws NullPointerException here.
        String color1 = color.toUpperCase();
        // The colour is upper-cased before this check, so lowercase input is replaced by the other
        // colour too.
        if (color1.equals("#FF4F53")) {
            color1 = "#F79200";
        }
        SpannableString spanString = new SpannableString(content);
        int startNum = 0;
        // Only the search text is upper-cased. Content is searched as given, so "abc" with "b"
        // finds no match, because "B" is searched.
        while (content.indexOf(textNumber1, startNum) >= 0) {
            int start = content.indexOf(textNumber1, startNum);
            if (start < 0) {
                break;
            }
            int end = start + textNumber1.length();
            // The search resumes after the end of each match, so matches never overlap. "aaa" with
            // "aa" colours only indices 0 to 2.
            startNum = end;
            // A new span is built for each match. Setting one span object again would move it
            // instead of adding a second range.
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(color1));
            spanString.setSpan(span, start, start + textNumber1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        }

        return spanString;
    }

    /**
     * 改变特定文本前景色
     *
     * @param content 内容文本     * @param color   颜色
     */
    public static SpannableString getForegroundColorSpan2(String content, String textNumber, String color) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (TextUtils.isEmpty(textNumber)) {
            return new SpannableString(content);
        }

        //小写转大写
        String textNumber1 = textNumber.toUpperCase();
        // Same as the method above, but the colour is used as given, with no replacement.
        String color1 = color.toUpperCase();

        SpannableString spanString = new SpannableString(content);
        int startNum = 0;
        while (content.indexOf(textNumber1, startNum) >= 0) {
            int start = content.indexOf(textNumber1, startNum);
            if (start < 0) {
                break;
            }
            int end = start + textNumber1.length();
            startNum = end;
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(color1));
            spanString.setSpan(span, start, start + textNumber1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        }

        return spanString;
    }

    /**
     * Match positions come from content but are applied to spanString, so both must hold the same
     * text. An offset past spanString's length throws.
     */
    public static SpannableString getForegroundColorSpan(String content, String textNumber, SpannableString spanString, int color) {
        // an empty search text would never advance the loop
        if (TextUtils.isEmpty(textNumber)) {
            return spanString;
        }
        int startNum = 0;
        // This search is case-sensitive, unlike the two variants above.
        while (content.indexOf(textNumber, startNum) >= 0) {
            int start = content.indexOf(textNumber, startNum);
            if (start < 0) {
                break;
            }
            int end = start + textNumber.length();
            startNum = end;

            ForegroundColorSpan span = new ForegroundColorSpan(color);
            spanString.setSpan(span, start, start + textNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        }
        return spanString;
    }
}
