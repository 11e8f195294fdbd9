/*
 * Parses the HTML with an ImageGetter that reads each img src as a drawable resource id. Each
 * drawable is sized to the text height and keeps its aspect ratio.
 */
package com.dravovel.xlyt.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

/**
 * Comment texts given as HTML whose &lt;img&gt; are drawable resource ids (the tags before a
 * name), drawn at the text's height.
 */
public class TextViewUtils {

    public static void showImageInTextView(final Context context, final TextView textView, String html) {
        if (html == null) {
            textView.setText("");
            return;
        }
        textView.setText(Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Only all-digit sources are read as ids; any other source gets no drawable.
                if (source == null || !source.matches("\\d+")) {
                    return null;
                }
                Drawable d = context.getResources().getDrawable(Integer.parseInt(source));
                int h = (int) textView.getTextSize();
                // The width scales with the height: a 48×32 drawable at 16 px text becomes 24×16.
                // A drawable with no intrinsic height is drawn square.
                int w = d.getIntrinsicHeight() > 0 ? d.getIntrinsicWidth() * h / d.getIntrinsicHeight() : h;
                d.setBounds(0, 0, w, h);
                return d;
            }
        }, null));
    }
}
