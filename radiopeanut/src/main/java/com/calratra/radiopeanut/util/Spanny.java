/*
 * Extends SpannableStringBuilder so that every append returns this Spanny, which lets calls chain,
 * and attaches the given span objects to exactly the range just appended. Every span set inside
 * goes through the private setSpan, which reads the flag field, so setFlag only affects spans set
 * after it. findAndSpan marks each occurrence of a search text, while the static spanText helpers
 * wrap one whole string instead.
 */
package com.calratra.radiopeanut.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

public class Spanny extends SpannableStringBuilder {

    private int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

    /**
     * findAndSpan asks for a span for each match because setting the same span object again moves
     * it rather than copying it.
     */
    public interface GetSpan {
        Object getSpan();
    }

    public Spanny() {
        super("");
    }

    public Spanny(CharSequence text) {
        super(text);
    }

    public Spanny(CharSequence text, Object what) {
        super(text);

        setSpan(what, 0, text.length());
    }

    public Spanny(CharSequence text, Object... what) {
        super(text);
        for (Object s : what) {
            setSpan(s, 0, this.length());
        }
    }

    public Spanny append(CharSequence text, Object... what) {
        append(text);

        for (Object s : what) {
            // The range is computed after the text is appended: with 5 existing characters and
            // text "abc", the spans cover 5 to 8.
            setSpan(s, this.length() - text.length(), this.length());
        }

        return this;
    }

    public Spanny append(CharSequence text, Object what) {
        append(text);

        setSpan(what, this.length() - text.length(), this.length());

        return this;
    }


    /**
     * A "." is put in front of the text and only that one character gets the ImageSpan, so the
     * image replaces the dot. With 3 existing characters and text "hi", the span covers 3 to 4 and
     * "hi" stays plain.
     */
    public Spanny  append(CharSequence text, ImageSpan what) {
        String t = "." + text;
        append(t);

        setSpan(what, this.length() - t.length(), this.length() - t.length() + 1);

        return this;
    }

    // If we don't override this, we don't get a Spanny for appending another Spanny!
    @Override
    public Spanny append(CharSequence text) {
        super.append(text);

        return this;
    }

    @Deprecated
    public Spanny appendText(CharSequence text) {
        append(text);

        return this;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    private void setSpan(Object what, int start, int end) {
        setSpan(what, start, end, flag);
    }

    public Spanny findAndSpan(CharSequence search, GetSpan getSpan) {
        // an empty search text would never advance the loop
        if (search.length() == 0) {
            return this;
        }
        int pos = 0;
        while (pos != -1) {
            pos = toString().indexOf(search.toString(), pos);
            if (pos != -1) {
                setSpan(getSpan.getSpan(), pos, pos + search.length());
                // Moving past each match means overlapping hits are not counted: searching "aa" in
                // "aaa" spans only 0 to 2.
                pos += search.length();
            }
        }
        return this;
    }


    /**
     * 为整段文字设置样式
     *
     * @param source
     * @return
     */
    public static SpannableString spanText(CharSequence source, Object... what) {
        SpannableString ss = new SpannableString(source);
        for (Object s : what) {
            ss.setSpan(s, 0, source.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }


    /**
     * 为整段文字设置样式
     *
     * @param source
     * @return
     */
    public static SpannableString spanText(CharSequence source, Object what) {
        SpannableString ss = new SpannableString(source);
        ss.setSpan(what, 0, source.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
