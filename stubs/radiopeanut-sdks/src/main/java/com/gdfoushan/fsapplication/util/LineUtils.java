// Stand-in for a line-count helper from another app: the number of lines a text takes in the
// given paint and width, measured with StaticLayout.
package com.gdfoushan.fsapplication.util;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class LineUtils {
    public static int getLineNumbers(String text, TextPaint paint, int width) {
        if (text == null || text.isEmpty() || width <= 0) {
            return text == null || text.isEmpty() ? 0 : 1;
        }
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setIncludePad(false)
                .build();
        return layout.getLineCount();
    }
}
