package com.dravovel.xlyt.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Player page helpers: the blurred cover behind the album and song pages.
 */
public class PlayUtil {

    private static final int SIZE = 48;
    private static final int RADIUS = 3;

    /** Shows a blurred, shrunk copy of the cover in the view (its picture, or its background). */
    public static void blur(Context context, Bitmap bitmap, View view) {
        if (bitmap == null || view == null) return;
        int w = SIZE, h = Math.max(1, SIZE * bitmap.getHeight() / Math.max(1, bitmap.getWidth()));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] px = new int[w * h];
        small.getPixels(px, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                        int xx = x + dx, yy = y + dy;
                        if (xx < 0 || yy < 0 || xx >= w || yy >= h) continue;
                        int c = px[yy * w + xx];
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        Bitmap blurred = Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(blurred);
        } else {
            view.setBackground(new BitmapDrawable(context.getResources(), blurred));
        }
    }
}
