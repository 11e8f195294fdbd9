/*
 * Makes a blurred background by shrinking the cover to a sixteenth per side and scaling it back up
 * with filtering.
 */
package com.dravovel.xlyt.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * The player pages' blurred cover background.
 */
public class PlayUtil {

    /** Blurs the cover and puts it behind the view. */
    public static void blur(Context context, Bitmap bitmap, View view) {
        if (bitmap == null) {
            return;
        }
        // shrink, then grow back: a cheap blur
        int w = Math.max(1, bitmap.getWidth() / 16), h = Math.max(1, bitmap.getHeight() / 16);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        // Before layout the view reports 0, so the cover's own size is used instead.
        int outW = view.getWidth() > 0 ? view.getWidth() : bitmap.getWidth();
        int outH = view.getHeight() > 0 ? view.getHeight() : bitmap.getHeight();
        Bitmap blurred = Bitmap.createScaledBitmap(small, outW, outH, true);
        view.setBackground(new BitmapDrawable(context.getResources(), blurred));
    }
}
